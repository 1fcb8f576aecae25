package com.telvinia.snaptoolkit.asynctasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.telvinia.snapbilling.workers.DbBackUpWorker;
import com.telvinia.snapbilling.workers.DbRestoreWorker;
import com.telvinia.snaptoolkit.R;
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

import java.io.File;
import java.io.RandomAccessFile;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * The database is backed up to a file and restored from it, by hand (into the manual backup folder
 * of the settings) and through the backup and restore workers. A restore from a missing or broken
 * backup is refused and leaves the database as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class DbBackupRestoreTest {

    private Context context;
    private Activity activity;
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
    public void openDatabase() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Each test has its own files: no database stays open from the test before.
        TelviniaDB.closeAllDbs();
        GlobalDB.closeAllDbs();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The backup folder's path is fixed when the app starts, so it outlives a test.
        FileUtils.deleteDirectory(new File(SnapToolkitConstants.DB_BACKUP_EXTPATH));
        FileUtils.deleteDirectory(new File(SnapToolkitConstants.DB_EXTPATH));
        marker("before");
    }

    @Test
    public void backUpByHandAndRestore() throws Exception {
        File manualFolder = manualFolder();
        run(new BackUpTask(activity, result, 1, false, new ProgressDialog(activity)));
        assertEquals(Boolean.TRUE, result.success);
        File backup = backupOf(manualFolder);
        assertNotNull(backup);
        // An automatic backup goes into the default automatic backup folder.
        run(new BackUpTask(activity, result, 1, true, new ProgressDialog(activity)));
        assertNotNull(backupOf(new File(SnapToolkitConstants.DB_EXTPATH)));

        marker("after");
        File restoreFolder = new File(SnapToolkitConstants.DB_RESTORE_EXTPATH);
        restoreFolder.mkdirs();
        FileUtils.copyFileToDirectory(backup, restoreFolder);
        run(new RestoreDbTask(activity, result, 2));
        assertEquals(null, result.error);
        assertEquals(Boolean.TRUE, result.success);
        assertEquals("before", marker());
        // The restored settings are copied back into the preferences on the next start.
        assertTrue(SnapSharedUtils.isSettingsUpdateRequired(context));
        assertNull(backupOf(restoreFolder));
    }

    @Test
    public void missingOrBrokenBackupIsRefused() throws Exception {
        String failure = context.getString(R.string.restore_db_failure);
        run(new RestoreDbTask(activity, result, 2));
        assertEquals(failure, result.error);

        // A backup whose content no longer matches the checksum in its name.
        File manualFolder = manualFolder();
        run(new BackUpTask(activity, result, 1, false, new ProgressDialog(activity)));
        File restoreFolder = new File(SnapToolkitConstants.DB_RESTORE_EXTPATH);
        restoreFolder.mkdirs();
        File broken = new File(restoreFolder, backupOf(manualFolder).getName());
        FileUtils.copyFile(backupOf(manualFolder), broken);
        try (RandomAccessFile file = new RandomAccessFile(broken, "rw")) {
            file.seek(100);
            file.write(new byte[]{1, 2, 3, 4});
        }
        marker("after");
        run(new RestoreDbTask(activity, result, 2));
        assertEquals(failure, result.error);
        assertEquals("after", marker());
    }

    @Test
    public void workersBackUpAndRestore() throws Exception {
        WorkManager.initialize(context, new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).setTaskExecutor(Executors.newSingleThreadExecutor()).build());
        WorkManager workManager = WorkManager.getInstance(context);

        assertEquals(WorkInfo.State.SUCCEEDED, runWork(workManager, DbBackUpWorker.class));
        assertNotNull(backupOf(new File(SnapToolkitConstants.DB_BACKUP_EXTPATH)));

        marker("after");
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(workManager, DbRestoreWorker.class));
        assertEquals("before", marker());
    }

    /** The manual backup folder, as the database backup settings store it. */
    private File manualFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), "shop-backups");
        folder.mkdirs();
        SnapSharedUtils.setManualBackupFolder(context, folder.getPath() + File.separator);
        return folder;
    }

    private void marker(String value) {
        TelviniaDB.getInstance(context, false).settingsDetailsHelper.saveSettingsDetails("backup_marker", value);
    }

    private String marker() {
        return TelviniaDB.getInstance(context, false).settingsDetailsHelper.getSettingsDetails("backup_marker");
    }

    /** The backup of the main database in a folder, or null. */
    private static File backupOf(File folder) {
        File[] files = folder.listFiles((dir, name) -> name.contains("snapbizzv2"));
        return files == null || files.length == 0 ? null : files[0];
    }

    private void run(AsyncTask<Void, ?, ?> task) throws Exception {
        result.success = null;
        result.error = null;
        task.execute();
        idle();
        task.get();
        idle();
    }

    private static WorkInfo.State runWork(WorkManager workManager, Class<? extends ListenableWorker> worker) throws Exception {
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
