/*
 * Restores database files from a fixed restore directory off the UI thread, then resets app state
 * and reports to an OnQueryCompleteListener. onPreExecute shows a non-cancelable dialog.
 * doInBackground passes each file in the directory to ToolkitV2.restoreBackUp, then closes the
 * TelviniaDB and GlobalDB handles and deletes the search database. onPostExecute dismisses the
 * dialog and reports success or error tagged with taskCode.
 */
package com.telvinia.snaptoolkit.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.SearchDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.SnapToolkitConstants;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.File;
import java.lang.ref.WeakReference;

public class RestoreDbTask extends AsyncTask<Void,String,Boolean>{

    private final WeakReference<Activity> activityWeakReference;
    private final OnQueryCompleteListener onQueryCompleteListener;
    private final ProgressDialog progressDialog;
    private final int taskCode;

    /**
     * The context is cast to Activity, so any other kind of Context throws ClassCastException
     * here; the dialog is built from it at once.
     */
    public RestoreDbTask(final Context activity,final OnQueryCompleteListener onQueryCompleteListener, final int taskCode){
        this.activityWeakReference = new WeakReference<Activity>((Activity) activity);
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.taskCode = taskCode;
        this.progressDialog = new ProgressDialog(activityWeakReference.get());
    }

    @Override
    public void onPreExecute(){
        super.onPreExecute();
        progressDialog.setCancelable(false);
        progressDialog.setTitle(activityWeakReference.get().getResources().getString(R.string.restore_db));
        progressDialog.setMessage(activityWeakReference.get().getResources().getString(R.string.restoring_db));
        progressDialog.show();

    }

    @Override
    public Boolean doInBackground(Void... params) {
        final File restorePath = new File(SnapToolkitConstants.DB_RESTORE_EXTPATH);
        // listFiles returns null when the path is missing or is not a directory; then nothing is
        // closed or deleted and the result is false. An empty directory also gives false, yet
        // still closes the databases and deletes the search database.
        final File[] files = restorePath.listFiles();

        boolean restored = false;
        if (files != null) {
            for (final File file : files) {
                // Every file is attempted, and restored stays true only while each file so far has
                // been restored. Any single failure makes the overall result false.
                restored = ToolkitV2.restoreBackUp(activityWeakReference.get(),file.getPath()) && (restored || file == files[0]);
            }

            TelviniaDB.closeAllDbs();
            GlobalDB.closeAllDbs();


            SearchDB.deleteDB(activityWeakReference.get());

        }

        return restored;
    }

    @Override
    public void onPostExecute(Boolean success){
        super.onPostExecute(success);
        progressDialog.dismiss();
        // On success, the stored last run date is reset to 0 and a settings update is flagged
        // before the listener is told.
        if(success){
            SnapSharedUtils.setLastRunDate(activityWeakReference.get(), 0);
            SnapSharedUtils.setSettingsUpdateRequiredStatus(activityWeakReference.get(), true);
            onQueryCompleteListener.onTaskSuccess(Boolean.TRUE, taskCode);
        }else{
            onQueryCompleteListener.onTaskError(activityWeakReference.get().getResources().getString(R.string.restore_db_failure), taskCode);
        }

    }
}
