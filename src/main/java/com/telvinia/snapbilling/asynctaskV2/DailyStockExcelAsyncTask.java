/*
 * Writes an opening and closing stock spreadsheet for a date range from audit rows the caller has
 * already loaded, behind a progress dialog. doInBackground parses the two date strings with the
 * caller's format and builds a title row holding the range plus the column headers. It then hands
 * everything to WriteToXls and records in isCompleted whether the write finished. onPostExecute
 * reads that flag to call the listener and then closes the dialog.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.telvinia.snaptoolkit.db.AuditDataModel;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.WriteToXls;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DailyStockExcelAsyncTask extends AsyncTask<Void,Void,Void>{

    /**
     * Start of the range; replaced in doInBackground by the parsed fromDate string when parsing
     * succeeds.
     */
    private Date fromDateObj;
    private Date toDateObj;
    private final WeakReference<Activity> activityWeakReference;
    private final List<AuditDataModel> auditDataModelList;
    private final String fromDate;
    private final String toDate;
    private final DateFormat dateFormat;
    private final OnQueryCompleteListener onQueryCompleteListener;
    private final int taskCode;
    /**
     * Set on the background thread and read in onPostExecute; stays false when nothing is written.
     */
    private boolean isCompleted = false;
    private final ProgressDialog progressDialog;

    public DailyStockExcelAsyncTask(Date fromDateObj, Date toDateObj, Activity activity, List<AuditDataModel> auditDataModelList,
                                    String fromDate, String toDate, DateFormat dateFormat, OnQueryCompleteListener onQueryCompleteListener, int taskCode) {
        this.fromDateObj = fromDateObj;
        this.toDateObj = toDateObj;
        this.activityWeakReference = new WeakReference<>(activity);
        this.auditDataModelList = auditDataModelList;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.dateFormat = dateFormat;
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.taskCode = taskCode;
        this.progressDialog = new ProgressDialog(activityWeakReference.get());
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (progressDialog != null) {
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Generating Opening or Closing stock report");
            progressDialog.show();
        }
    }

    @Override
    public Void doInBackground(Void... arg0) {
        try {
            // If fromDate fails to parse, toDate is not parsed either and both fields keep their
            // constructor values; if only toDate fails, just toDateObj keeps its constructor
            // value.
            this.fromDateObj=dateFormat.parse(fromDate);
            this.toDateObj = dateFormat.parse(toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An empty list, or a date still null after parsing, leaves isCompleted false and ends in
        // onTaskError with "Failed".
        if(!auditDataModelList.isEmpty()) {
            DateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            if (fromDateObj != null && toDateObj != null) {
                String reportEndDate = df.format(toDateObj);
                String reportStartDate = df.format(fromDateObj);
                // The first entry is the title line covering 12:00AM of the start day to 11:59PM
                // of the end day; the rest are column headers in the same number,number,title
                // form.
                String col[] = {"1,1,Date:" + reportStartDate + " 12:00AM TO " + reportEndDate + " 11:59PM", "1,3,Barcode", "2,3,Product Name", "3,3, Category", "4,3, UOM"
                        , "5,3, Opening Stock", "6,3,Closing Stock", "7,3,Batch ID"};
                try {
                    // The Activity may already have been collected, in which case null is passed
                    // to the writer.
                    WriteToXls.writeDailyStockReport("Opening_Closing Stock Report", "Opening_Closing Stock Report From " + reportStartDate + " To " + reportEndDate, auditDataModelList, col, activityWeakReference.get());
                    isCompleted = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    isCompleted = false;
                }
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (isCompleted) {
            onQueryCompleteListener.onTaskSuccess(null, taskCode);
        } else {
            onQueryCompleteListener.onTaskError("Failed", taskCode);
        }

        // The dialog is dismissed only after the listener runs, so the callbacks see it still
        // showing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
