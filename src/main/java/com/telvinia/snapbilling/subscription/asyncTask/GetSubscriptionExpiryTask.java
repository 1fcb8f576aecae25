/*
 * Fetches the store's subscription details by phone number off the UI thread, then on the UI
 * thread saves the expiry flag, expiry date and store id to shared preferences and
 * PreferenceCache. Only a weak reference to the activity is kept, and onPostExecute uses it for
 * the application context. A non-success status instead flags the store as not registered and
 * saves a fixed expiry timestamp.
 */
package com.telvinia.snapbilling.subscription.asyncTask;

import android.app.Activity;
import android.os.AsyncTask;

import com.telvinia.snapbilling.subscription.data.api.NetworkResult;
import com.telvinia.snapbilling.subscription.data.api.SubscriptionApi;
import com.telvinia.snapbilling.subscription.data.model.StoreSubscriptionDetailsByPhoneNum;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.SnapToolkitConstants;

import java.lang.ref.WeakReference;

public class GetSubscriptionExpiryTask extends AsyncTask<Void,Void,NetworkResult<StoreSubscriptionDetailsByPhoneNum>>
{
    /**
     * Weak so the running task does not keep the activity alive; onPostExecute dereferences it for
     * every preference write.
     */
    private final WeakReference<Activity> activityWeakReference;
    private final String storePhoneNum;

    public GetSubscriptionExpiryTask(Activity activity, String storePhoneNum) {
        this.activityWeakReference = new WeakReference<Activity>(activity);
        this.storePhoneNum = storePhoneNum;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public NetworkResult<StoreSubscriptionDetailsByPhoneNum> doInBackground(Void... voids) {
        SubscriptionApi subscriptionApi = new SubscriptionApi();
        NetworkResult<StoreSubscriptionDetailsByPhoneNum> networkResult = null;
        try{
            // A null or non-numeric phone string makes Long.parseLong throw. That, like any API
            // failure, is caught and leaves the result null, so onPostExecute does nothing.
            networkResult = subscriptionApi.getStoreSubsByPh(Long.parseLong(storePhoneNum));
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return networkResult;
    }

    @Override
    public void onPostExecute(NetworkResult<StoreSubscriptionDetailsByPhoneNum> result) {
        super.onPostExecute(result);
        if(result!= null && result.getData() != null)
        {
            if(result.getData().getStatus().equalsIgnoreCase("Success")){
                final String expiry_at = result.getData().getExpires_at();
                SnapSharedUtils.setSubscriptionExpired(result.getData().is_expired(),activityWeakReference.get().getApplicationContext());
                SnapSharedUtils.setSubscriptionExpiryDate(expiry_at,activityWeakReference.get().getApplicationContext());
                // The store's id comes with its subscription.
                SnapSharedUtils.setStoreId(result.getData().getStore_id(),activityWeakReference.get().getApplicationContext());
                PreferenceCache.storeId = result.getData().getStore_id();
            }else{
               // Any other status sets a shared static flag and overwrites only the expiry date,
               // leaving the expired flag and store id as they were.
               SnapToolkitConstants.IsStoreNotRegisteredToSMC = true;
               SnapSharedUtils.setSubscriptionExpiryDate("2015-06-14T06:22:54.000Z",activityWeakReference.get().getApplicationContext());
            }
        }
    }
}
