package com.telvinia.snaptoolkit.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * The settings the splash screen copies: the preferences go into the settings table once (its
 * InsertSettingsValuesIntoTables task), and the table goes back into the preferences when a
 * settings update is due (its UpdateSettingsTask, after a restore, say). The values come back as
 * they were.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRoundTripTest {

    private Context context;
    private TelviniaDB db;

    @Before
    public void storeSettings() {
        context = RuntimeEnvironment.getApplication();
        // Each test has its own files: no database stays open from the test before.
        TelviniaDB.closeAllDbs();
        SnapSharedUtils.setSortingCheckValue(true, context);
        SnapSharedUtils.storeMultiposDetails(context, 7, "Till 7", "Asha");
        SnapSharedUtils.setBarcodePrinter(context, "TSC");
        SnapSharedUtils.storeKeyboardDevices(context, new ArrayList<>(Arrays.asList("Scanner A", "Scanner B")));
        SnapSharedUtils.setAutoBackUpCount(context, 3);
        SnapSharedUtils.setSettingsMappingRequired(context, true);
        db = TelviniaDB.getInstance(context, false);
    }

    @Test
    public void settingsRowsRoundTripThroughThePreferences() {
        db.settingsDetailsHelper.settingsValuesIntoTables(context);
        assertFalse(SnapSharedUtils.isSettingsMappingRequired(context));
        assertEquals("true", db.settingsDetailsHelper.getSettingsDetails("sort_looseitems"));
        assertEquals("Till 7", db.settingsDetailsHelper.getSettingsDetails("pos_name"));

        context.getSharedPreferences("device", Context.MODE_PRIVATE).edit().clear().commit();
        SnapSharedUtils.restoreSettingsValue(db.settingsDetailsHelper.getSettingsDetailsList(), context);
        assertTrue(SnapSharedUtils.getSortingCheckValue(context));
        assertEquals(7, SnapSharedUtils.getPosId(context));
        assertEquals("Till 7", SnapSharedUtils.getPosName(context));
        assertEquals("Asha", SnapSharedUtils.getBillerName(context));
        assertEquals("TSC", SnapSharedUtils.getBarcodePrinter(context));
        assertEquals(new HashSet<>(Arrays.asList("Scanner A", "Scanner B")), new HashSet<>(SnapSharedUtils.getKeyboardDevices(context)));
        assertEquals(3, SnapSharedUtils.getAutoBackUpCount(context));
        // A preference that was never set is stored as "null" and stays unset.
        assertNull(SnapSharedUtils.getVisibilityUserName(context));
    }

    @Test
    public void theCopyIntoTheTableRunsOnce() {
        db.settingsDetailsHelper.settingsValuesIntoTables(context);
        db.settingsDetailsHelper.saveSettingsDetails("pos_name", "Front till");
        SnapSharedUtils.setSettingsMappingRequired(context, true);
        db.settingsDetailsHelper.settingsValuesIntoTables(context);
        assertEquals("Front till", db.settingsDetailsHelper.getSettingsDetails("pos_name"));
    }
}
