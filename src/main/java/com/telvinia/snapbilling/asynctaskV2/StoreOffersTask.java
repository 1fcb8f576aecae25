/*
 * Loads the products returned by InventoryUtils.getVisibilityProducts on a background thread while
 * a loading dialog is shown, then hands the list or an error message to the listener. The dialog
 * is built in the constructor, shown in onPreExecute and dismissed in onPostExecute before the
 * listener runs. This means the task must be built with a Context that can host a dialog.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.telvinia.snapbilling.domainsV2.InventoryDetails;
import com.telvinia.snapbilling.utils.InventoryUtils;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;

import java.util.List;

public class StoreOffersTask extends AsyncTask<Void, Void, List<InventoryDetails>> {

    private OnQueryCompleteListener onQueryCompleteListener;
    private int taskCode;
    public ProgressDialog progressDialog;
    private TelviniaDB db;
    private GlobalDB gdb;
    private String errorMsg;

    public StoreOffersTask(
            Context context,
            TelviniaDB db,
            GlobalDB gdb,
            OnQueryCompleteListener onQueryCompleteListener,
            int taskCode) {
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.taskCode = taskCode;
        this.db = db;
        this.gdb = gdb;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loading_please_wait));
        // The error text is resolved here because onPostExecute only has the listener and no
        // Context to look strings up.
        errorMsg = context.getString(R.string.msg_no_products);
    }

    @Override
    public void onPreExecute() {
        progressDialog.show();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public List<InventoryDetails> doInBackground(Void... voids) {
        // This stays null when the lookup throws, and onPostExecute treats null as the error case;
        // an empty list is not an error and still goes to onTaskSuccess.
        List<InventoryDetails> storeOffersList = null;
            try {
                storeOffersList = InventoryUtils.getVisibilityProducts(db, gdb);
            } catch (Exception e) {
                e.printStackTrace();
            }
        return storeOffersList;
    }

    @Override
    public void onPostExecute(List<InventoryDetails> storeOffers) {
        try {
            // Dismissal comes before the listener call so the dialog is gone whatever the listener
            // does next; the isShowing check skips a dialog that is already closed.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException ignored) {
            // The dialog's window was already detached.
        }
        if (storeOffers != null) {
            onQueryCompleteListener.onTaskSuccess(storeOffers, taskCode);
        } else {
            onQueryCompleteListener.onTaskError(errorMsg, taskCode);
        }
    }
}
