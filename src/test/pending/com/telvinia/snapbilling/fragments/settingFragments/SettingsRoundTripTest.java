package com.telvinia.snapbilling.fragments.settingFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telvinia.snapbilling.activity.BillingSplashscreenActivity;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The splash screen copies the preferences into the settings table once, and copies the table back
 * into the preferences when a settings update is due (after a restore, say): the values come back
 * as they were.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRoundTripTest {

    private Context context;
    private BillingSplashscreenActivity splash;
    private TelviniaDB db;

    @Before
    public void storeSettings() {
        context = RuntimeEnvironment.getApplication();
        // Each test has its own files: no database stays open from the test before.
        TelviniaDB.closeAllDbs();
        GlobalDB.closeAllDbs();
        SnapSharedUtils.setSortingCheckValue(true, context);
        SnapSharedUtils.storeMultiposDetails(context, 7, "Till 7", "Asha");
        SnapSharedUtils.setBarcodePrinter(context, "TSC");
        SnapSharedUtils.storeKeyboardDevices(context, new ArrayList<>(Arrays.asList("Scanner A", "Scanner B")));
        SnapSharedUtils.setAutoBackUpCount(context, 3);
        SnapSharedUtils.setSettingsMappingRequired(context, true);
        splash = Robolectric.buildActivity(BillingSplashscreenActivity.class).create().get();
        db = TelviniaDB.getInstance(context, false);
    }

    @Test
    public void settingsRowsRoundTripThroughThePreferences() {
        splash.new InsertSettingsValuesIntoTables(db).doInBackground();
        assertFalse(SnapSharedUtils.isSettingsMappingRequired(context));
        assertEquals("true", db.settingsDetailsHelper.getSettingsDetails("sort_looseitems"));
        assertEquals("Till 7", db.settingsDetailsHelper.getSettingsDetails("pos_name"));

        context.getSharedPreferences("device", Context.MODE_PRIVATE).edit().clear().commit();
        new BillingSplashscreenActivity.UpdateSettingsTask(splash, db).doInBackground();
        assertTrue(SnapSharedUtils.getSortingCheckValue(context));
        assertEquals(7, SnapSharedUtils.getPosId(context));
        assertEquals("Till 7", SnapSharedUtils.getPosName(context));
        assertEquals("Asha", SnapSharedUtils.getBillerName(context));
        assertEquals("TSC", SnapSharedUtils.getBarcodePrinter(context));
        assertEquals(Arrays.asList("Scanner A", "Scanner B"), SnapSharedUtils.getKeyboardDevices(context));
        assertEquals(3, SnapSharedUtils.getAutoBackUpCount(context));
        // A preference that was never set is stored as "null" and stays unset.
        assertNull(SnapSharedUtils.getVisibilityUserName(context));
    }

    @Test
    public void theCopyIntoTheTableRunsOnce() {
        splash.new InsertSettingsValuesIntoTables(db).doInBackground();
        db.settingsDetailsHelper.saveSettingsDetails("pos_name", "Front till");
        SnapSharedUtils.setSettingsMappingRequired(context, true);
        splash.new InsertSettingsValuesIntoTables(db).doInBackground();
        assertEquals("Front till", db.settingsDetailsHelper.getSettingsDetails("pos_name"));
    }
}
