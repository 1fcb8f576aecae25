package com.telvinia.snapbilling.fragments.settingFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.SettingsFragment;
import com.telvinia.snapbilling.workers.DbBackUpWorker;
import com.telvinia.snapbilling.workers.DbRestoreWorker;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.asynctasks.BackUpTask;
import com.telvinia.snaptoolkit.asynctasks.RestoreDbTask;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.SnapToolkitConstants;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * The database is backed up to a file and restored from it: by hand, into the folder chosen on the
 * database backup settings, and through the backup and restore workers. A restore from a missing
 * or broken backup is refused and leaves the database as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DbBackupRestoreTest {

    private Context context;
    private BillingActivity billing;
    private final Result result = new Result();

    /** What a task reports to its caller. */
    private static class Result implements OnQueryCompleteListener {
        Object success;
        String error;

        @Override
        public void onTaskSuccess(Object o, int taskCode) {
            success = o;
        }

        @Override
        public void onTaskError(String errMsg, int taskCode) {
            error = errMsg;
        }
    }

    @Before
    public void openBilling() {
        context = RuntimeEnvironment.getApplication();
        // Each test has its own files: no database stays open from the test before.
        TelviniaDB.closeAllDbs();
        GlobalDB.closeAllDbs();
        billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
        marker("before");
    }

    @Test
    public void backUpByHandToTheChosenFolderAndRestore() throws Exception {
        File manualFolder = new File(Environment.getExternalStorageDirectory(), "shop-backups");
        assertTrue(manualFolder.mkdirs());
        chooseManualBackupFolder(manualFolder);
        assertEquals(manualFolder.getPath() + File.separator, SnapSharedUtils.getManualBackUpFolder(context));

        run(new BackUpTask(billing, result, 1, false, new ProgressDialog(billing)));
        assertEquals(Boolean.TRUE, result.success);
        File backup = backupOf(manualFolder);
        assertNotNull(backup);

        marker("after");
        File restoreFolder = new File(SnapToolkitConstants.DB_RESTORE_EXTPATH);
        restoreFolder.mkdirs();
        FileUtils.copyFileToDirectory(backup, restoreFolder);
        run(new RestoreDbTask(billing, result, 2));
        assertEquals(Boolean.TRUE, result.success);
        assertEquals("before", TelviniaDB.getInstance(context, false).settingsDetailsHelper.getSettingsDetails("backup_marker"));
        assertTrue(SnapSharedUtils.isSettingsUpdateRequired(context));
    }

    @Test
    public void missingOrBrokenBackupIsRefused() throws Exception {
        // No restore folder at all.
        FileUtils.deleteDirectory(new File(SnapToolkitConstants.DB_RESTORE_EXTPATH));
        run(new RestoreDbTask(billing, result, 2));
        assertEquals(context.getString(com.telvinia.snaptoolkit.R.string.restore_db_failure), result.error);

        // A backup whose content no longer matches its checksum.
        File manualFolder = new File(Environment.getExternalStorageDirectory(), "shop-backups");
        manualFolder.mkdirs();
        SnapSharedUtils.setManualBackupFolder(context, manualFolder.getPath() + File.separator);
        run(new BackUpTask(billing, result, 1, false, new ProgressDialog(billing)));
        File restoreFolder = new File(SnapToolkitConstants.DB_RESTORE_EXTPATH);
        restoreFolder.mkdirs();
        File broken = new File(restoreFolder, backupOf(manualFolder).getName());
        FileUtils.copyFile(backupOf(manualFolder), broken);
        try (RandomAccessFile file = new RandomAccessFile(broken, "rw")) {
            file.seek(100);
            file.write(new byte[]{1, 2, 3, 4});
        }
        marker("after");
        result.error = null;
        run(new RestoreDbTask(billing, result, 2));
        assertEquals(context.getString(com.telvinia.snaptoolkit.R.string.restore_db_failure), result.error);
        assertEquals("after", TelviniaDB.getInstance(context, false).settingsDetailsHelper.getSettingsDetails("backup_marker"));
    }

    @Test
    public void workersBackUpAndRestore() throws Exception {
        WorkManager.initialize(context, new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build());
        WorkManager workManager = WorkManager.getInstance(context);

        assertEquals(WorkInfo.State.SUCCEEDED, runWork(workManager, DbBackUpWorker.class));
        File backupFolder = new File(SnapToolkitConstants.DB_BACKUP_EXTPATH);
        assertNotNull(backupOf(backupFolder));

        marker("after");
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(workManager, DbRestoreWorker.class));
        assertEquals("before", TelviniaDB.getInstance(context, false).settingsDetailsHelper.getSettingsDetails("backup_marker"));
    }

    /**
     * Picks the manual backup folder on the database backup settings and saves.
     */
    private void chooseManualBackupFolder(File folder) {
        assertTrue(shadowOf(billing).clickMenuItem(R.id.new_settings_fragment));
        idle();
        SettingsFragment settings = (SettingsFragment) billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
        ((ListView) settings.getView().findViewById(R.id.drawer_list)).performItemClick(null, 12, 12);
        idle();
        View screen = settings.getChildFragmentManager().findFragmentById(R.id.content_frame).getView();
        Switch manual = (Switch) screen.findViewById(R.id.swManualBackup);
        if (manual.isChecked()) {
            manual.performClick();
        }
        manual.performClick();
        Intent picker = shadowOf(billing).getNextStartedActivityForResult().intent;
        assertEquals("com.nononsenseapps.filepicker.FilePickerActivity", picker.getComponent().getClassName());
        shadowOf(billing).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(folder)));
        idle();
        screen.findViewById(R.id.btnSave_dbBackUpSettings).performClick();
        idle();
    }

    private void marker(String value) {
        TelviniaDB.getInstance(context, false).settingsDetailsHelper.saveSettingsDetails("backup_marker", value);
    }

    /** The backup of the main database in a folder, or null. */
    private static File backupOf(File folder) {
        File[] files = folder.listFiles((dir, name) -> name.contains("snapbizzv2"));
        return files == null || files.length == 0 ? null : files[0];
    }

    private static void run(AsyncTask<Void, ?, ?> task) throws Exception {
        task.execute();
        idle();
        task.get();
        idle();
    }

    private static WorkInfo.State runWork(WorkManager workManager, Class<? extends androidx.work.ListenableWorker> worker) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).build();
        workManager.enqueue(request);
        UUID id = request.getId();
        for (int i = 0; i < 100; i++) {
            idle();
            WorkInfo info = workManager.getWorkInfoById(id).get();
            if (info.getState().isFinished()) {
                return info.getState();
            }
            Thread.sleep(50);
        }
        return workManager.getWorkInfoById(id).get().getState();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
