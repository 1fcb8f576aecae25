package com.telvinia.snapbilling.fragments.settingFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.Switch;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.domainsV2.CustomBarcode;
import com.telvinia.snapbilling.fragments.SettingsFragment;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The settings menu item opens the settings screen; its menu opens each settings screen, which shows
 * what is stored and saves a change where the code that reads it looks (preferences and the
 * settings table): general switches, the visibility login, the barcode printer, the
 * variable barcode format that the scanner's parser applies and the manual backup folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SettingsMenuTest {

    private Context context;
    private BillingActivity billing;
    private TelviniaDB db;

    @Before
    public void openBilling() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Each test has its own files: no database stays open from the test before.
        TelviniaDB.closeAllDbs();
        GlobalDB.closeAllDbs();
        billing = Launcher.start();
        db = TelviniaDB.getInstance(context, false);
    }

    @Test
    public void settingsScreensSaveWhereTheCodeReadsThem() {
        SettingsFragment settings = openSettings();
        // Every row of the menu opens its screen.
        for (int row = 0; row < 13; row++) {
            assertNotNull(show(settings, row).getView());
        }

        // General: a switch (sorting loose items, on by default) goes to the preference and to
        // the settings table as "0".
        View general = show(settings, 0).getView();
        Switch sort = (Switch) general.findViewById(R.id.sort_switch);
        assertTrue(sort.isChecked());
        sort.performClick();
        assertFalse(SnapSharedUtils.getSortingCheckValue(context));
        assertEquals("0", db.settingsDetailsHelper.getSettingsDetails("sort_looseitems"));
        // A stored setting shows on the next opening.
        assertFalse(((Switch) show(settings, 0).getView().findViewById(R.id.sort_switch)).isChecked());

        // Visibility: the login is stored and shows on the next opening.
        View visibility = show(settings, 2).getView();
        ((EditText) visibility.findViewById(R.id.user_name)).setText("shop-owner");
        ((EditText) visibility.findViewById(R.id.password)).setText("secret");
        visibility.findViewById(R.id.login_button).performClick();
        assertEquals("shop-owner", SnapSharedUtils.getVisibilityUserName(context));
        assertEquals("secret", db.settingsDetailsHelper.getSettingsDetails("visibility_password"));
        assertEquals("shop-owner", ((EditText) show(settings, 2).getView().findViewById(R.id.user_name)).getText().toString());

        // Barcode printer: the printer with its own settings shows them and is remembered.
        View printer = show(settings, 4).getView();
        assertEquals(View.GONE, printer.findViewById(R.id.tcs_barcode_printer_layout).getVisibility());
        ((Spinner) printer.findViewById(R.id.barcode_printer_spinner)).setSelection(1);
        idle();
        assertEquals(View.VISIBLE, printer.findViewById(R.id.tcs_barcode_printer_layout).getVisibility());
        assertEquals("TSC", SnapSharedUtils.getBarcodePrinter(context));
        assertEquals("TSC", db.settingsDetailsHelper.getSettingsDetails("barcode_printer_name"));

        // Variable barcodes: a scale's barcode is read by the saved format.
        saveBarcodeFormat(settings, "13");
        CustomBarcode.SkuDetails sku = CustomBarcode.parse(context, "2112345005009");
        assertEquals(12345L, sku.productCode);
        assertEquals(500, sku.weight);

        // Database backup: the folder picked for manual backups is the one a backup by hand uses.
        View backup = show(settings, 12).getView();
        File folder = new File(Environment.getExternalStorageDirectory(), "shop-backups");
        folder.mkdirs();
        Switch manual = (Switch) backup.findViewById(R.id.swManualBackup);
        if (manual.isChecked()) {
            manual.performClick();
        }
        manual.performClick();
        Intent picker = shadowOf(billing).getNextStartedActivityForResult().intent;
        assertEquals("com.nononsenseapps.filepicker.FilePickerActivity", picker.getComponent().getClassName());
        shadowOf(billing).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(folder)));
        idle();
        backup.findViewById(R.id.btnSave_dbBackUpSettings).performClick();
        idle();
        assertEquals(folder.getPath() + File.separator, SnapSharedUtils.getManualBackUpFolder(context));
        assertEquals(folder.getPath() + File.separator, db.settingsDetailsHelper.getSettingsDetails("manual_backup_folder"));
    }

    @Test
    public void invalidEntriesAreNotSaved() {
        SettingsFragment settings = openSettings();
        View general = show(settings, 0).getView();
        ((EditText) general.findViewById(R.id.fssai_number_et)).setText("1234");
        general.findViewById(R.id.save_fssai_number).performClick();
        assertEquals("", db.settingsDetailsHelper.getSettingsDetails("fssai_number"));
        // A format that does not add up to the length is refused, so scans stay plain barcodes.
        saveBarcodeFormat(settings, "12");
        assertNull(CustomBarcode.parse(context, "2112345005009"));
    }

    /**
     * Switches variable barcodes on and saves the scale's format with a length. The format field's
     * filter adds the "-" that starts the next field; a finished format has it deleted again.
     */
    private void saveBarcodeFormat(SettingsFragment settings, String length) {
        View barcode = show(settings, 11).getView();
        barcode.findViewById(R.id.v_barcode_switch).performClick();
        ((EditText) barcode.findViewById(R.id.barcode_length)).setText(length);
        EditText field = (EditText) barcode.findViewById(R.id.barcode_format);
        field.setText("2%21-5C-5W-1I");
        Editable text = field.getText();
        if (text.toString().endsWith("-")) {
            text.delete(text.length() - 1, text.length());
        }
        barcode.findViewById(R.id.save_variable_barcode_settings).performClick();
    }

    private SettingsFragment openSettings() {
        assertTrue(billing.onOptionsItemSelected(optionsMenu(billing).findItem(R.id.new_settings_fragment)));
        idle();
        return (SettingsFragment) billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
    }

    /**
     * Picks a row of the settings menu and returns the screen it opens.
     */
    private Fragment show(SettingsFragment settings, int position) {
        ListView menu = (ListView) settings.getView().findViewById(R.id.drawer_list);
        menu.performItemClick(null, position, position);
        idle();
        return settings.getChildFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * The billing screen's menu as the activity builds it for its action bar.
     */
    static Menu optionsMenu(BillingActivity billing) {
        Menu menu = new PopupMenu(billing, billing.getWindow().getDecorView()).getMenu();
        assertTrue(billing.onCreateOptionsMenu(menu));
        billing.onPrepareOptionsMenu(menu);
        return menu;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
