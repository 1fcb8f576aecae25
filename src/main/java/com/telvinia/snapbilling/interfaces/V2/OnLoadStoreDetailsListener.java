/*
 * Hands a LocalSyncData.ApiDeviceRegistrationResponse to the implementer through
 * loadAndSaveStoreDetails.
 */
package com.telvinia.snapbilling.interfaces.V2;

import com.telvinia.v2.sync.LocalSyncData;

public interface OnLoadStoreDetailsListener {

    void loadAndSaveStoreDetails(LocalSyncData.ApiDeviceRegistrationResponse registrationResponse);
}
