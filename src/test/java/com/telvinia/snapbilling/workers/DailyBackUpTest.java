package com.telvinia.snapbilling.workers;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.asynctasks.DbBackupRestoreTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The daily backup keeps the number of copies chosen in Settings > Database backup in the picked
 * automatic backup folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DailyBackUpTest {

    @Test
    public void dailyBackUpKeepsTheChosenNumber() throws Exception {
        BillingActivity billing = Launcher.start();
        File folder = DbBackupRestoreTest.folder("daily-backups");
        View screen = DbBackupRestoreTest.backUpSettings(billing);
        screen.findViewById(R.id.btnSelectFolder).performClick();
        DbBackupRestoreTest.pick(billing, folder);
        ((Spinner) screen.findViewById(R.id.spAutoBackUpCount)).setSelection(1);
        WorkManager workManager = WorkManager.getInstance(billing);
        for (int day = 0; day < 3; day++) {
            // Each save changes the settings rows, so each day's backup differs from the last.
            screen.findViewById(R.id.btnSave_dbBackUpSettings).performClick();
            OneTimeWorkRequest daily = OneTimeWorkRequest.from(DbBackUpWorker.class);
            workManager.enqueue(daily).getResult().get();
            for (int i = 0; i < 200 && !workManager.getWorkInfoById(daily.getId()).get().getState().isFinished(); i++) {
                Thread.sleep(50);
                Launcher.idle();
            }
            assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(daily.getId()).get().getState());
        }
        assertEquals(2, folder.list((dir, name) -> name.contains("snapbizzv2")).length);
    }
}
