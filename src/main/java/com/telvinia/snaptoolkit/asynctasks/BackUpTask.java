/*
 * Backs up a list of source files into an auto or manual backup folder on a background thread
 * while a non-cancelable progress dialog is shown. The constructor picks mode-specific messages
 * and shows the dialog. In auto mode doInBackground first creates the folder and prunes each
 * source's older copies to stay within the configured count, then both modes call the toolkit's
 * createBackUp for every existing source. Per-file failures and a missing folder go through
 * publishProgress as toasts, and onPostExecute dismisses the dialog and reports the result and
 * task code to the listener.
 */
package com.telvinia.snaptoolkit.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Window;
import android.widget.Toast;

import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.CustomToast;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

public class BackUpTask extends AsyncTask<Void, String, Boolean> {

    private boolean isAutoBackUp;

    private OnQueryCompleteListener onQueryCompleteListener;

    private Context context;

    private int taskCode;

    private ProgressDialog progressDialog;

    private final String errorMessage;

    private final String successMessage;

    public BackUpTask(Context context, OnQueryCompleteListener onQueryCompleteListener,
                      int taskCode, boolean isAutoBackUp, ProgressDialog progressDialog) {
        this.context = context;
        this.onQueryCompleteListener = onQueryCompleteListener;
        this.taskCode = taskCode;
        this.errorMessage = context.getString(isAutoBackUp ? R.string.db_auto_backup_error : R.string.db_manual_backup_error);
        this.successMessage = context.getString(isAutoBackUp ? R.string.auto_db_backup_successful : R.string.db_backup_successful);
        this.progressDialog = progressDialog;
        // A failure here is only logged, so the dialog is still configured and shown.
        try {
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressDialog.setCancelable(false);
        // The context must be an Activity, or this cast throws; the dialog is skipped when that
        // Activity is already finishing.
        if (!((Activity) context).isFinishing())
            this.progressDialog.show();
        this.isAutoBackUp = isAutoBackUp;
    }

    // Deletes the deleteCount oldest files (by last modified time).
    private void deleteOldFiles(int deleteCount, File[] totalFolderFiles) {
        // Sorts the caller's array in place, oldest first, so the prefix taken below holds the
        // oldest files; deleteCount must not exceed the array length.
        Arrays.sort(totalFolderFiles, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                long first = f1.lastModified();
                long second = f2.lastModified();
                return first < second ? -1 : (first == second ? 0 : 1);
            }
        });
        for (File f : Arrays.asList(totalFolderFiles).subList(0, deleteCount)) {
            f.delete();
        }
    }

    @Override
    public Boolean doInBackground(Void... params) {
        String backUpFolder;
        if (isAutoBackUp) {
            backUpFolder = SnapSharedUtils.getAutoBackUpFolder(context);
            if (backUpFolder == null) return false;
            File newFolder = new File(backUpFolder);
            if (!newFolder.exists()) {
                newFolder.mkdirs();
            }
            try {
                for (final String sourceFilePath : ToolkitV2.getSourceFilePathsToBackUp(context)) {
                    final File sourceFile = new File(sourceFilePath);
                    // Matches existing backups whose names contain the source name up to its last
                    // dot; a source name without a dot makes substring throw, which the catch
                    // below turns into a false result.
                    File[] files = newFolder.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            return name.contains(sourceFile.getName().substring(0, sourceFile.getName().lastIndexOf('.')));
                        }
                    });
                    // Frees room for the copy about to be made: with a limit of 5 and 5 matches, 5
                    // - 5 + 1 = 1 file is deleted; with 7 matches, 3 are deleted, leaving 4.
                    if (files != null && files.length >= SnapSharedUtils.getAutoBackUpCount(context)) {
                        deleteOldFiles(files.length - SnapSharedUtils.getAutoBackUpCount(context) + 1, files);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            backUpFolder = SnapSharedUtils.getManualBackUpFolder(context);
        }
        File newFolder = new File(backUpFolder);
        // In manual mode the folder is never created here, so a missing folder yields a toast but
        // a true result and no error toast.
        if (!newFolder.exists()) {
            publishProgress(context.getString(R.string.backup_folder_not_exists, isAutoBackUp ? " Auto" : " Manual"));
            return true;
        }
        for (String sourceFilePath : ToolkitV2.getSourceFilePathsToBackUp(context)) {
            File file = new File(sourceFilePath);
            if (!file.exists()) {
                continue;
            }
            boolean isSuccess = ToolkitV2.createBackUp(context, sourceFilePath, backUpFolder, isAutoBackUp);
            // A failed copy is reported per file but does not change the overall true result.
            if (!isSuccess) {
                publishProgress(new File(sourceFilePath).getName() + (isAutoBackUp ? " Auto" : " Manual") + " Back Up Failed");
            }
        }
        if (isAutoBackUp) {
            // Advanced once per auto run, after all sources have been attempted.
            SnapSharedUtils.setAutoBackUpLatestFileIndex(context, SnapSharedUtils.getAutoBackUpLatestFileIndex(context) + 1);
        }
        return true;
    }

    @Override
    public void onPostExecute(Boolean backUpStatus) {
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only an explicit false shows the error toast; the listener below is called in every
        // case.
        if (backUpStatus != null && !backUpStatus)
            CustomToast.showCustomToast(context, errorMessage, Toast.LENGTH_SHORT, 2);
        onQueryCompleteListener.onTaskSuccess(backUpStatus, taskCode);
    }

    @Override
    public void onProgressUpdate(final String... values) {
        super.onProgressUpdate(values);
        final String msg = values[0];
        // onProgressUpdate runs on the main thread, so this Handler posts there and the toast
        // appears on a later pass of the message loop; only the first value is shown.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                CustomToast.showCustomToast(BackUpTask.this.context, msg, Toast.LENGTH_SHORT, 2);
            }
        });
    }
}
