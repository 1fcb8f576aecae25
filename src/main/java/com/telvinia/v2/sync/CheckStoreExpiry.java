/*
 * Periodic sync task that asks the subscription service whether the store tied to the retailer's
 * phone number has expired, and if so announces it with a local broadcast for the app to react to.
 * It reads no database and hands the sync time back unchanged.
 */
package com.telvinia.v2.sync;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telvinia.snapbilling.subscription.data.api.NetworkResult;
import com.telvinia.snapbilling.subscription.data.api.SubscriptionApi;
import com.telvinia.snapbilling.subscription.data.model.StoreSubscriptionDetailsByPhoneNum;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

public class CheckStoreExpiry implements GlobalSync.GlobalSyncService {

    private static final int SYNC_INTERVAL = 60;
    private static final String TAG = "[CheckStoreExpiry]";

    private Context context;

    public CheckStoreExpiry(Context context) {
        this.context = context;
    }

    @Override
    public Long startSync(long lastSyncTime, long currentTime, GlobalDB gdb, TelviniaDB sdb) {
        try {
            String phone = SnapSharedUtils.getRetailerV2(context).getRetailerPhoneNumber();
            // The phone string is parsed as a long, so a null or non-numeric number throws here
            // and the method returns null through the catch.
            NetworkResult<StoreSubscriptionDetailsByPhoneNum> response =  new SubscriptionApi().getStoreSubsByPh(Long.parseLong(phone));
            if(response.getData() != null && response.getData().is_expired()){
                // Sent only when the service returns data flagged expired; a reply with null data
                // sends nothing. Receivers must register for this exact action string and read
                // errorType 4.
                Intent intent = new Intent("com.telvinia.v2.sync.GlobalSync.expirestore");
                intent.putExtra("errorType", 4);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
            return lastSyncTime;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public long getSyncInterval() {
        return SYNC_INTERVAL;
    }
}
