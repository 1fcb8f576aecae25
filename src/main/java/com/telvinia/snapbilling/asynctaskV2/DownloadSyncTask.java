/*
 * Downloads and syncs the app's databases in the background while a blocking dialog is shown, then
 * reports success or failure to the listener under taskCode. doInBackground first requests a
 * token, then either runs only downloadGDB or runs the file-based download through
 * DownloadSyncHelperV3 and follows it with downloadGDB. Progress text from downloadGDB and from
 * the helper, which calls back through progressUpdate, reaches onProgressUpdate on the UI thread.
 * downloadGDB may close and reopen the shared GlobalDB and TelviniaDB instances and reassigns the
 * gdb and sdb fields, so the later steps use the reopened handles.
 */
package com.telvinia.snapbilling.asynctaskV2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.TextView;

import com.telvinia.snapbilling.utils.SnapBillingUtilsV2;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import com.telvinia.v2.sync.CampaignSyncService;
import com.telvinia.v2.sync.SyncGDB;
import com.telvinia.v3.DownloadSyncHelperV3;
import com.telvinia.v3.ToolsAPIV3;

import java.lang.ref.WeakReference;

public class DownloadSyncTask extends AsyncTask<Boolean, String, Boolean> implements DownloadSyncHelperV3.DownloadSyncCallback {
    /**
     * downloadGDB makes at most ten attempts, while retry runs from 0 through 9.
     */
    private static final int MAX_RETRIES = 10;
    private final boolean isClient;
    private final boolean isSkipLDBdownload;
    private final WeakReference<Activity> context;
    private final int taskCode;
    private final OnQueryCompleteListener onQueryCompleteListener;
    private GlobalDB gdb;
    private TelviniaDB sdb;
    private ProgressDialog progressDialog;
    private boolean forceSnapshotSync;
    private Dialog dialog;
    private TextView syncingTextView;
    private String progressMessage;
    /**
     * Shown as "Syncing GDB" in the custom dialog.
     */
    private String SYNC_GDB_MSG = "GDB";
    /**
     * Labels retry messages and is also the key under which sdb stores the last GDB sync time.
     */
    private String SYNC_GDB_CLASS = "[SyncGDB]";
    private String posId = null;

    /**
     * Shows the given progress dialog from inside the constructor, so the task must be built on
     * the UI thread. This form fixes isSkipLDBdownload to true, so only downloadGDB runs, and
     * syncingTextView stays null, so progress messages are not displayed.
     */
    public DownloadSyncTask(Activity context, GlobalDB gdb, TelviniaDB sdb, int taskCode, OnQueryCompleteListener onQueryCompleteListener, boolean isClient, ProgressDialog progressDialog, boolean forceSnapshotSync) {
        this.context = new WeakReference<>(context);
        this.progressDialog = progressDialog;
        this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(this.context.get().getResources().getString(R.string.gdb_product_resync_msg));
        this.progressDialog.show();
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.taskCode = taskCode;
        this.gdb = gdb;
        this.sdb = sdb;
        this.isSkipLDBdownload = true;
        this.isClient = isClient;
        this.forceSnapshotSync = forceSnapshotSync;
    }

    /**
     * Builds and shows the custom dialog whose downloadText view receives the "Syncing ..." lines.
     * isSkipLDBdownload chooses between the GDB-only path and the full file-based download.
     */
    public DownloadSyncTask(Activity context, GlobalDB gdb, TelviniaDB sdb, int taskCode, OnQueryCompleteListener onQueryCompleteListener, boolean isSkipLDBdownload, boolean isClient, String posId) {
        this.context = new WeakReference<>(context);
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.taskCode = taskCode;
        this.gdb = gdb;
        this.sdb = sdb;
        this.isSkipLDBdownload = isSkipLDBdownload;
        this.isClient = isClient;
        this.posId = posId;
        dialog = new Dialog(this.context.get());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_download_sync);
        syncingTextView = (TextView) dialog.findViewById(R.id.downloadText);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Returns the GDB sync time only once both the GDB sync and the campaign sync return non-null
     * times, and otherwise retries.
     */
    private Long downloadGDB(boolean isForceSnapshotSync) {

        progressUpdate(SYNC_GDB_MSG);

        Long lastGdbSyncTime = null;
        // Attempts that finish with a missing sync time or an exception count as retries
        int retry = 0;
        do {
            if (retry > 0)
                progressUpdate(SYNC_GDB_CLASS + " - Retry:" + retry);
            try {
                // Time in seconds: for example, 1,700,000,000,123 ms becomes 1,700,000,000.
                Long startSyncTime = System.currentTimeMillis() / 1000;

                // The non-snapshot path restores global.db from assets and then syncs from
                // startSyncTime onward. The snapshot path syncs from 0 on the existing databases.
                if (!isForceSnapshotSync) {
                    String pathtoGdb = context.get().getDatabasePath("global.db").getPath();
                    boolean isRestoreSuccess = ToolkitV2.restoreFileFromAssetsFolder(context.get(), "global.db", pathtoGdb);
                    if (isRestoreSuccess) {
                        lastGdbSyncTime = startSyncTime;
                        // Closes every open instance before reopening, so gdb and sdb point at the
                        // restored file and not at handles opened on the file it replaced.
                        GlobalDB.closeAllDbs();
                        TelviniaDB.closeAllDbs();
                        gdb = GlobalDB.getInstance(context.get(), false);
                        sdb = TelviniaDB.getInstance(context.get(), false);
                        SyncGDB syncGDB = new SyncGDB(context.get(), true, false);
                        lastGdbSyncTime = syncGDB.startSync(startSyncTime, startSyncTime, gdb, sdb);
                        SnapBillingUtilsV2.updateMyStoreProductsInGdb(sdb, gdb);
                    } else {
                        // A failed restore counts as a failed attempt and leads to another try.
                        lastGdbSyncTime = null;
                    }
                } else {
                    SyncGDB syncGDB = new SyncGDB(context.get(), true, isForceSnapshotSync);
                    lastGdbSyncTime = syncGDB.startSync(startSyncTime, 0L, gdb, sdb);
                }

                // Campaign sync runs on both paths and always starts from 0.
                Long lastCampaignSyncTime = new CampaignSyncService(context.get()).startSync(startSyncTime, 0L, gdb, sdb);
                if (lastGdbSyncTime != null && lastCampaignSyncTime != null) {
                    // The time is recorded only on full success, so a failed run leaves the stored
                    // time as it was.
                    sdb.setLastSyncTime(SYNC_GDB_CLASS, lastGdbSyncTime);
                    return lastGdbSyncTime;
                }
                retry++;
            } catch (Exception e) {
                e.printStackTrace();
                retry++;
            }
        } while (retry < MAX_RETRIES);

        // Reached after ten failed attempts. The value can still be non-null when the GDB sync
        // returned a time but the campaign sync did not, and doInBackground treats any non-null
        // value as success.
        return lastGdbSyncTime;
    }

    @Override
    public void progressUpdate(String message) {
        String progressMsg = message;
        publishProgress(progressMsg);
    }

    @Override
    public Boolean doInBackground(Boolean... params) {

        boolean serverResponseSuccessful;

        // The token request always runs before any download step.
        ToolsAPIV3.generateJWTTokenAPICall(context.get());

        if (isSkipLDBdownload) {
            serverResponseSuccessful = downloadGDB(params[0]) != null;
        } else {
            DownloadSyncHelperV3 downloadSyncHelper = new DownloadSyncHelperV3(context.get(), this, sdb);
            serverResponseSuccessful = downloadSyncHelper.doAllFileBasedDownloadSync(isClient);
            // Runs whether or not the file-based download succeeded.
            sdb.multiPOsHelper.insertAdminDataIntoUsersTable();
            if (serverResponseSuccessful) {
                // The GDB download runs only after the file download succeeds. A null result from
                // it turns the whole task into a failure.
                if (downloadGDB(params[0]) == null)
                    serverResponseSuccessful = false;
            }
        }

        return serverResponseSuccessful;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Wrapped in a try block so that an exception while dismissing the dialog cannot stop the
        // listener from being notified.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result)
            onQueryCompleteListener.onTaskSuccess(result, taskCode);
        else
            onQueryCompleteListener.onTaskError(context.get().getResources().getString(R.string.download_sync_error_msg), taskCode);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        if (syncingTextView != null)
            syncingTextView.setText("Syncing " + values[0]);
    }
}
