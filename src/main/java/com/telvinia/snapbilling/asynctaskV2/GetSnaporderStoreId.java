/*
 * Looks up the ordering-service store id for the current store through SnapOrderAPI, saves it into
 * shared settings and reports it to an optional listener. All of this, including the listener
 * callbacks, happens inside doInBackground, so the callbacks run on the background thread. When
 * the response is null or ok is not 1, nothing is saved and no callback fires. An IOException is
 * only printed.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.app.Activity;
import android.os.AsyncTask;

import com.telvinia.snapbilling.models.SnaporderStoreDetails;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.v2.sync.SnapOrderAPI;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class GetSnaporderStoreId
    extends AsyncTask<Void,Void,Void>{

    private final SnapOrderAPI snapOrderAPI;
    /**
     * Weak, so a pending task does not keep the activity alive. get() can return null once the
     * activity has been collected.
     */
    private final WeakReference<Activity> activityWeakReference;
    private final OnQueryCompleteListener onQueryCompleteListener;
    private final Integer taskCode;


    public GetSnaporderStoreId(Activity activity,SnapOrderAPI snapOrderAPI,OnQueryCompleteListener onQueryCompleteListener,Integer taskCode)
    {
        this.activityWeakReference = new WeakReference<>(activity);
        this.snapOrderAPI = snapOrderAPI;
        this.onQueryCompleteListener  = onQueryCompleteListener;
        this.taskCode = taskCode;
    }

    @Override
    public Void doInBackground(Void... voids) {
        try {
                // The store id comes from the in-memory PreferenceCache rather than from the
                // activity, and is sent as a string.
                SnaporderStoreDetails snaporderStoreDetails = snapOrderAPI.getSOStoreID(String.valueOf(PreferenceCache.storeId));

            // Only ok == 1 counts as a valid lookup; any other value ends the task with no
            // callback.
            if (snaporderStoreDetails != null && snaporderStoreDetails.ok == 1) {
                if(snaporderStoreDetails.data.id != null) {
                    SnapSharedUtils.setSnapOrderStoreID(activityWeakReference.get(), snaporderStoreDetails.data.id);
                    if(onQueryCompleteListener!=null){
                        onQueryCompleteListener.onTaskSuccess(snaporderStoreDetails.data.id, taskCode);
                    }
                }else{
                    if(onQueryCompleteListener!=null){
                        // The error text is loaded from the activity's string resources.
                        onQueryCompleteListener.onTaskError(activityWeakReference.get().getString(R.string.so_error_msg),taskCode);

                    }
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
