package com.telvinia.snaptoolkit.asynctasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.activity.BillingSplashscreenActivity;
import com.telvinia.snapbilling.fragments.SettingsFragment;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.SnapToolkitConstants;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Settings > Database backup: the manual backup goes to the picked folder when the app restarts,
 * and a backup put in the restore folder is brought back at the next start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DbBackupRestoreTest {

    private BillingActivity billing;

    @Test
    public void backUpToThePickedFolderAndRestore() throws Exception {
        billing = Launcher.start();
        File folder = folder("shop-backups");
        View screen = backUpSettings(billing);
        screen.findViewById(R.id.swManualBackup).performClick();
        pick(billing, folder);
        screen.findViewById(R.id.btnSave_dbBackUpSettings).performClick();
        Launcher.save(billing.getWindow().getDecorView(), "db-backup-settings");
        restart();
        File backUp = backUpOf(folder);
        assertNotNull(backUp);

        // A change after the backup: three automatic backups kept instead of one.
        screen = backUpSettings(billing);
        ((Spinner) screen.findViewById(R.id.spAutoBackUpCount)).setSelection(2);
        screen.findViewById(R.id.btnSave_dbBackUpSettings).performClick();
        assertEquals("3", TelviniaDB.getInstance(billing, false).settingsDetailsHelper.getSettingsDetails("auto_backup_count"));

        // The user puts the backup in the restore folder; the next start brings it back.
        FileUtils.copyFileToDirectory(backUp, new File(SnapToolkitConstants.DB_RESTORE_EXTPATH));
        restart();
        assertEquals("1", TelviniaDB.getInstance(billing, false).settingsDetailsHelper.getSettingsDetails("auto_backup_count"));
        assertEquals("1", ((Spinner) backUpSettings(billing).findViewById(R.id.spAutoBackUpCount)).getSelectedItem());
        assertEquals(0, new File(SnapToolkitConstants.DB_RESTORE_EXTPATH).list().length);
    }

    /** Settings > Database backup, from the billing screen's menu. */
    public static View backUpSettings(BillingActivity billing) {
        assertTrue(shadowOf(billing).clickMenuItem(R.id.new_settings_fragment));
        Launcher.idle();
        SettingsFragment settings = (SettingsFragment) billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
        ((ListView) settings.getView().findViewById(R.id.drawer_list)).performItemClick(null, 12, 12);
        Launcher.idle();
        return settings.getChildFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    /** The host's part: the folder picker the screen started answers with a folder. */
    public static void pick(BillingActivity billing, File folder) {
        Intent picker = shadowOf(billing).getNextStartedActivityForResult().intent;
        assertEquals("com.nononsenseapps.filepicker.FilePickerActivity", picker.getComponent().getClassName());
        shadowOf(billing).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(folder)));
        Launcher.idle();
    }

    /** Confirms the restart prompt and starts the launcher that the app opens in its place. */
    private void restart() throws Exception {
        Launcher.idle();
        ShadowDialog.getLatestDialog().findViewById(com.telvinia.snaptoolkit.R.id.confirm_btn).performClick();
        Intent launch;
        do {
            launch = shadowOf(billing).getNextStartedActivity();
        } while (!BillingSplashscreenActivity.class.getName().equals(launch.getComponent().getClassName()));
        Activity splash = Robolectric.buildActivity(BillingSplashscreenActivity.class, launch).setup().get();
        billing = Robolectric.buildActivity(BillingActivity.class, Launcher.nextActivity(splash)).setup().get();
        Launcher.idle();
    }

    public static File folder(String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), name);
        folder.mkdirs();
        return folder;
    }

    /** The backup of the main database in a folder, or null. */
    private static File backUpOf(File folder) {
        File[] files = folder.listFiles((dir, name) -> name.contains("snapbizzv2"));
        return files == null || files.length == 0 ? null : files[0];
    }
}
