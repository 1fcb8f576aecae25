/*
 * Writes a spreadsheet of customer credit entries on a background thread while a progress dialog
 * is shown, then reports success or failure to a listener. The list is handed in at construction.
 * doInBackground writes only when the list is non-empty and returns whether it did. onPostExecute
 * closes the dialog and then calls the listener with a null payload either way.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.CustomerCreditModel;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.WriteToXls;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustomerCreditReportExcel extends AsyncTask<Void,Void, Boolean> {

    /**
     * Held weakly so a pending task does not keep a closed Activity alive; the dialog is still
     * built from it in the constructor.
     */
    private final WeakReference<Activity> activityWeakReference;
    private final ProgressDialog progressDialog;
    private final OnQueryCompleteListener onQueryCompleteListener;
    private final int taskCode;
    private List<CustomerCreditModel> customerCreditModels = null;

    public CustomerCreditReportExcel(Activity activity, OnQueryCompleteListener onQueryCompleteListener, int taskCode, List<CustomerCreditModel> customerCreditModels) {
        this.activityWeakReference = new WeakReference<>(activity);
        this.progressDialog = new ProgressDialog(activityWeakReference.get());
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.taskCode = taskCode;
        this.customerCreditModels = customerCreditModels;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage(activityWeakReference.get().getString(R.string.preparing_customer_credit_report));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        if(customerCreditModels != null && !customerCreditModels.isEmpty()){
            // The day-month-year stamp is appended to the file name, so runs on the same day pass
            // the same name to the writer.
            DateFormat dateFormat=new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            String date = dateFormat.format(new Date());
            // Column specs in the form WriteToXls takes: two comma-separated numbers followed by
            // the header title.
            String col[] = { "1,3,Customer Name","2,3,Phone Number", "3,3,Due Amount", "4,3,Last Paid Date", "5,3,Last Paid Amount"};
            WriteToXls.writeCustomerCreditReport("CustomerCreditReport","CustomerCreditReport-"+date,customerCreditModels,col);
            // A null or empty list returns false, so no file is written and onTaskError is called.
            return true;
        }else
            return false;
    }

    @Override
    public void onPostExecute(Boolean status) {
        super.onPostExecute(status);
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException ignored) {
            // The dialog's window was already detached.
        }
        // Never null here, since doInBackground always returns true or false.
        if (status) {
            onQueryCompleteListener.onTaskSuccess(null, taskCode);
        } else {
            onQueryCompleteListener.onTaskError(null, taskCode);
        }
    }

}
