/*
 * Fetches Amz product map rows changed since the stored last upload sync time, writes them to the
 * local database and records a new sync time under the AmzProductMap key. The offset and
 * isMultiPos arguments are not used, and a successful call returns null.
 */
package com.telvinia.v3;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.AmzProductMapDetails;
import com.telvinia.snaptoolkit.db.dao.AmzProductMapDetailsDao;

import java.io.IOException;
import java.util.List;

class AmzProductMapDetailsApiDownloadSync extends DownloadSyncHelperV3.DownloadSync {
    public final DownloadSyncHelperV3 helper;
    
    public AmzProductMapDetailsApiDownloadSync(final DownloadSyncHelperV3 helper) {
        // DownloadSync is an inner class of DownloadSyncHelperV3, so this qualified super call
        // makes helper the enclosing instance of the inherited part.
        helper.super();
        this.helper = helper;
    }
    
    @Override
    public String sync(final LocalSyncV3API localSyncV3API, final String offset, final TelviniaDB telviniaDB, final boolean isMultiPos) throws NumberFormatException, IOException {
        // The stored last upload time is sent unchanged as the only request argument, even when it
        // is null.
        final LocalSyncDataV3.GetAmzProductMapDetailsListAPIResponse response = localSyncV3API.fetchAmzProductMap(this.getLastUploadSyncTime());
        // A null response, a null status or any status other than Success in some letter case
        // (success and SUCCESS both pass) goes on to the IOException below.
        if (response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
            final List<AmzProductMapDetails> productMaps = ApiHelperV3.convertToApiAmzProductMapDetailsDBObjectList(response);
            if (!productMaps.isEmpty()) {
                telviniaDB.amzProductHelper.insertOrReplaceAmzProduct(productMaps);
                // This runs after the insert, so the CreatedAt value read from
                // AMZ_PRODUCT_MAP_DETAILS already includes the rows just written. An empty list
                // leaves both the table and the stored time unchanged.
                telviniaDB.updateUploadSyncTime("AmzProductMap", telviniaDB.getLastUpdatedTimeStamp("AMZ_PRODUCT_MAP_DETAILS", AmzProductMapDetailsDao.Properties.CreatedAt.columnName));
            }
            return null;
        }
        throw new IOException();
    }
    
    @Override
    public String name() {
        return "Amz Product Map";
    }
}
