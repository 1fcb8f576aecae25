package com.telvinia.snapbilling.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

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
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The daily backup that the start queues keeps the number of copies chosen in Settings > Database
 * backup in the picked automatic backup folder. WorkManager's classes are instrumented so that they
 * read the host's clock, which the test moves on a day at a time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", instrumentedPackages = "androidx.work")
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
            FileTime before = Files.getLastModifiedTime(folder.toPath());
            // The host's clock moves on a day: the day's backup is made in the folder, one copy over
            // the chosen number goes, and the work waits for the next day.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
            for (int i = 0; i < 200 && (before.equals(Files.getLastModifiedTime(folder.toPath())) || backUps(folder).size() > 2
                    || workManager.getWorkInfosForUniqueWork("DbBackUpWorker").get().get(0).getState() != WorkInfo.State.ENQUEUED); i++) {
                Thread.sleep(50);
                Launcher.idle();
            }
            assertNotEquals(before, Files.getLastModifiedTime(folder.toPath()));
        }
        assertEquals(2, backUps(folder).size());
    }

    private static List<String> backUps(File folder) {
        return Arrays.asList(folder.list((dir, name) -> name.contains("snapbizzv2")));
    }
}
