/*
 * Tests SnapSharedUtils as a store of settings in the app's shared preferences. Each test writes
 * values through setters, through a whole retailer object or through a list of synced settings
 * rows, then reads every value back through the matching getters. Robolectric gives each test
 * fresh preferences, and the null retailer check at the start of the GSTIN test depends on that.
 * The restore test also shows the text forms that sync rows carry: "1"/"true" and "0" for flags,
 * decimal text for numbers, a bracketed comma list for devices, and "null" for a value that was
 * never set.
 */
package com.telvinia.snaptoolkit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.telvinia.snaptoolkit.db.dao.SettingsDetails;
import com.telvinia.snaptoolkit.domains.Retailer;
import com.telvinia.snaptoolkit.domains.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * What the settings screens save through SnapSharedUtils is what the screens and tasks that read
 * it get back: each pair of setter and getter shares its key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SnapSharedUtilsTest {

    private Context context;

    @Before
    public void setUp() {
        // Fetched in setUp so each test reads and writes the preferences of the current
        // Robolectric application.
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * The general settings switches (GeneralSettings.onCheckedChanged) and the values
     * loadSharedPrefSettings reads back.
     */
    @Test
    public void generalSettingsSwitchesAreReadBack() {
        SnapSharedUtils.setRoundoffCheckValue(true, context);
        SnapSharedUtils.setEnabledStateCess(true, context);
        SnapSharedUtils.setSortingCheckValue(false, context);
        SnapSharedUtils.setAllowNegativeStock(true, context);
        SnapSharedUtils.setCartActiveOnTouch(true, context);
        SnapSharedUtils.setEnableBatch(true, context);
        SnapSharedUtils.setDiscountOnGSTAmount(true, context);
        // Here and in the store methods below, context comes first, the reverse of the argument
        // order in the plain setters above.
        SnapSharedUtils.setGSTUpdatedStatus(context, true);
        // A count written as an int must come back as the same int from getCartCount.
        SnapSharedUtils.storeCartCount(context, 4);
        SnapSharedUtils.storeLastStoredPin(context, "4321");
        SnapSharedUtils.storeFSSAINumber(context, "12345678901234");

        assertTrue(SnapSharedUtils.getRoundoffCheckValue(context));
        assertTrue(SnapSharedUtils.isEnableStateCess(context));
        // Sorting was set to false, so this catches a getter that reads the wrong key or ignores
        // the stored value.
        assertFalse(SnapSharedUtils.getSortingCheckValue(context));
        assertTrue(SnapSharedUtils.isAllowNegativeStock(context));
        assertTrue(SnapSharedUtils.isCartActiveOnTouch(context));
        assertTrue(SnapSharedUtils.isEnableBatch(context));
        assertTrue(SnapSharedUtils.isDiscountOnGSTAmount(context));
        assertTrue(SnapSharedUtils.isGSTUpdatedStatus(context));
        assertEquals(4, SnapSharedUtils.getCartCount(context));
        assertEquals("4321", SnapSharedUtils.getLastStoredPin(context));
        assertEquals("12345678901234", SnapSharedUtils.getFSSAINumber(context));
    }

    /**
     * Multi-POS, PayBack, barcode printer and backup screens save several values at once.
     */
    @Test
    public void groupedSettingsScreensAreReadBack() {
        // One call saves three values, which three getters read back: pos id 7, the pos name and
        // the biller name.
        SnapSharedUtils.storeMultiposDetails(context, 7, "Counter 2", "Ravi");
        SnapSharedUtils.storeUserNameAndPassword(context, "pos2", "secret");
        // One call saves six values. The last is passed as the text "25" and must come back from
        // getPayBackPoint as the number 25.
        SnapSharedUtils.setPayBackMerchantDetails(context, "M1", "T1", "K1", "A1", "Main", "25");
        SnapSharedUtils.setPrintSPBarcodeLabel(context, true);
        SnapSharedUtils.setBarcodeLabelColumns(context, 3);
        SnapSharedUtils.setManualBackupFolder(context, "/backups/manual");
        SnapSharedUtils.setAutoBackUpCount(context, 5);
        // The whole list is saved as one value. The assert below uses containsAll, so the order of
        // the names is not checked.
        SnapSharedUtils.storeKeyboardDevices(context, new ArrayList<>(Arrays.asList("Scanner A", "Keyboard B")));

        assertEquals(7, SnapSharedUtils.getPosId(context));
        assertEquals("Counter 2", SnapSharedUtils.getPosName(context));
        assertEquals("Ravi", SnapSharedUtils.getBillerName(context));
        assertEquals("pos2", SnapSharedUtils.getMultiposUserName(context));
        assertEquals("secret", SnapSharedUtils.getMultiposPassword(context));
        assertEquals("M1", SnapSharedUtils.getPayBackMemberId(context));
        assertEquals("T1", SnapSharedUtils.getPayBackMerchantId(context));
        assertEquals("K1", SnapSharedUtils.getPayBackKey(context));
        assertEquals("A1", SnapSharedUtils.getPayBackAuthKey(context));
        assertEquals("Main", SnapSharedUtils.getPayBackBranchName(context));
        assertEquals(25, SnapSharedUtils.getPayBackPoint(context));
        assertTrue(SnapSharedUtils.isPrintSPInBarcode(context));
        assertEquals(3, SnapSharedUtils.getBarcodeLabelColumns(context));
        assertEquals("/backups/manual", SnapSharedUtils.getManualBackUpFolder(context));
        assertEquals(5, SnapSharedUtils.getAutoBackUpCount(context));
        assertTrue(SnapSharedUtils.getKeyboardDevices(context).containsAll(Arrays.asList("Scanner A", "Keyboard B")));
    }

    /**
     * The GSTIN saved on the retailer (GeneralSettings) is the one the reports and the
     * within-state check read.
     */
    @Test
    public void retailerGstinDecidesTheState() {
        // With no retailer stored yet, the getter must give null, not an empty object.
        assertNull(SnapSharedUtils.getRetailerV2(context));

        Retailer retailer = new Retailer();
        Store store = new Store();
        store.setStoreName("Corner Store");
        retailer.setStore(store);
        // The GSTIN is set on the retailer object, and storing the retailer is what makes
        // getRetailerGSTINNumber return it.
        retailer.setGstin("29ABCDE1234F1Z5");
        SnapSharedUtils.storeRetailerV2(context, retailer);

        assertEquals("29ABCDE1234F1Z5", SnapSharedUtils.getRetailerGSTINNumber(context));
        assertEquals("Corner Store", SnapSharedUtils.getStoreDetailsV2(context).getStoreName());
        // A GSTIN that starts with the same two characters as the retailer's is expected to count
        // as within the state; a different prefix is expected not to.
        assertTrue(SnapSharedUtils.isGSTINWithinState("29PQRSX6789K1Z2", context));
        assertFalse(SnapSharedUtils.isGSTINWithinState("27PQRSX6789K1Z2", context));
        // An empty GSTIN is expected to count as within the state.
        assertTrue(SnapSharedUtils.isGSTINWithinState("", context));
    }

    /**
     * Settings rows downloaded by sync (restoreSettingsValue) land under the keys the setters
     * use, in the getters' types; rows never set ("null") change nothing.
     */
    @Test
    public void restoredSettingsRowsAreReadBack() {
        // A retailer is stored first so the restored gstin can be read back through it. The pin
        // 1111 is stored so the test can show that the "null" pin row leaves it alone.
        Retailer retailer = new Retailer();
        retailer.setStore(new Store());
        SnapSharedUtils.storeRetailerV2(context, retailer);
        SnapSharedUtils.storeLastStoredPin(context, "1111");

        List<SettingsDetails> rows = Arrays.asList(
                row("roundoff_looseitems", "1"),
                row("STATE_CESS", "true"),
                row("sort_looseitems", "0"),
                row("cart_count", "3"),
                row("auto_backup_count", "2"),
                row("barcode_printer_name", "TSC"),
                row("stored_pin", "null"),
                row("device_details", "[Scanner A, Keyboard B]"),
                row("gstin", "07ABCDE1234F1Z5"),
                row("payback_point", "10"));
        // Applies each row by its key; the asserts show each value's text converted to the type
        // its getter returns.
        SnapSharedUtils.restoreSettingsValue(rows, context);

        assertTrue(SnapSharedUtils.getRoundoffCheckValue(context));
        assertTrue(SnapSharedUtils.isEnableStateCess(context));
        assertFalse(SnapSharedUtils.getSortingCheckValue(context));
        assertEquals(3, SnapSharedUtils.getCartCount(context));
        assertEquals(2, SnapSharedUtils.getAutoBackUpCount(context));
        assertEquals("TSC", SnapSharedUtils.getBarcodePrinter(context));
        // The "null" pin row left the earlier pin 1111 in place.
        assertEquals("1111", SnapSharedUtils.getLastStoredPin(context));
        // The bracketed text must split into exactly two device names.
        assertEquals(2, SnapSharedUtils.getKeyboardDevices(context).size());
        assertTrue(SnapSharedUtils.getKeyboardDevices(context).containsAll(Arrays.asList("Scanner A", "Keyboard B")));
        assertEquals("07ABCDE1234F1Z5", SnapSharedUtils.getRetailerGSTINNumber(context));
        assertEquals(10, SnapSharedUtils.getPayBackPoint(context));
    }

    private static SettingsDetails row(String key, String value) {
        // Both dates are the current time and the flag is false in every row, so the rows differ
        // only by key and value.
        return new SettingsDetails(key, value, new Date(), new Date(), false);
    }
}
