/*
 * Looks up the subscription of the store registered under a phone number and tells a listener
 * whether it has expired. doInBackground returns the expiry flag, or null when the lookup yields
 * no data or throws. onPostExecute maps null to an error callback.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.os.AsyncTask;

import com.telvinia.snapbilling.subscription.data.api.NetworkResult;
import com.telvinia.snapbilling.subscription.data.api.SubscriptionApi;
import com.telvinia.snapbilling.subscription.data.model.StoreSubscriptionDetailsByPhoneNum;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;

public class CheckStoreExpiryStatusTask extends AsyncTask<String,Void, Boolean> {

    private final OnQueryCompleteListener onQueryCompleteListener;
    private final String phone;
    private final int taskCode;

    public CheckStoreExpiryStatusTask(int taskCode , OnQueryCompleteListener onQueryCompleteListener, String phone) {
        this.taskCode = taskCode;
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.phone = phone;
    }

    @Override
    public Boolean doInBackground(String... strings) {
        try{
            SubscriptionApi api = new SubscriptionApi();
            // The phone comes from the constructor and the execute arguments are ignored; a
            // non-numeric phone throws here and ends as an error like any other failure.
            NetworkResult<StoreSubscriptionDetailsByPhoneNum> result = api.getStoreSubsByPh(Long.parseLong(phone));

            if (result.getData()!= null) {
                return result.getData().is_expired();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Boolean is_expired) {
        if(is_expired != null){
            onQueryCompleteListener.onTaskSuccess(is_expired, taskCode);
        }else {
            onQueryCompleteListener.onTaskError("Failed", taskCode);
        }
    }
}
