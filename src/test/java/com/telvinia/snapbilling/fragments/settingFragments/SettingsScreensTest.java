package com.telvinia.snapbilling.fragments.settingFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.telvinia.snapbilling.domainsV2.CustomBarcode;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Settings screens show what is stored and save a change where the code that reads it looks: the
 * visibility login and the variable barcode format that the scanner's parser applies.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private Context context;
    private Activity activity;
    private TelviniaDB db;

    @Before
    public void openHost() {
        context = RuntimeEnvironment.getApplication();
        // Each test has its own files: no database stays open from the test before.
        TelviniaDB.closeAllDbs();
        GlobalDB.closeAllDbs();
        db = TelviniaDB.getInstance(context, false);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(android.R.style.Theme_Material_Light);
        activity = controller.setup().get();
        // The billing screen's action bar, which the settings screens title.
        ActionBar actionBar = activity.getActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(com.telvinia.snaptoolkit.R.layout.actionbar_layout);
    }

    @Test
    public void settingsAreSavedWhereTheCodeReadsThem() {
        View visibility = show(new VisibilitySettings()).getView();
        ((EditText) visibility.findViewById(R.id.user_name)).setText("shop-owner");
        ((EditText) visibility.findViewById(R.id.password)).setText("secret");
        visibility.findViewById(R.id.login_button).performClick();
        assertEquals("shop-owner", SnapSharedUtils.getVisibilityUserName(context));
        assertEquals("secret", db.settingsDetailsHelper.getSettingsDetails("visibility_password"));
        // The stored login shows on the next opening.
        assertEquals("shop-owner", ((EditText) show(new VisibilitySettings()).getView().findViewById(R.id.user_name)).getText().toString());

        View barcode = show(VariableBarcodeSettingsFragment.newInstance(activity)).getView();
        barcode.findViewById(R.id.v_barcode_switch).performClick();
        ((EditText) barcode.findViewById(R.id.barcode_length)).setText("13");
        typeFormat(barcode, "2%21-5C-5W-1I");
        barcode.findViewById(R.id.save_variable_barcode_settings).performClick();
        CustomBarcode.SkuDetails sku = CustomBarcode.parse(context, "2112345005009");
        assertEquals(12345L, sku.productCode);
        assertEquals(500, sku.weight);
    }

    @Test
    public void incompleteEntriesAreNotSaved() {
        // A format that does not add up to the length is refused, so scans stay plain barcodes.
        View barcode = show(VariableBarcodeSettingsFragment.newInstance(activity)).getView();
        barcode.findViewById(R.id.v_barcode_switch).performClick();
        ((EditText) barcode.findViewById(R.id.barcode_length)).setText("12");
        typeFormat(barcode, "2%21-5C-5W-1I");
        barcode.findViewById(R.id.save_variable_barcode_settings).performClick();
        assertNull(CustomBarcode.parse(context, "2112345005009"));
    }

    /**
     * The format field's filter adds the "-" that starts the next field; a finished format has it
     * deleted again.
     */
    private static void typeFormat(View barcode, String format) {
        EditText field = (EditText) barcode.findViewById(R.id.barcode_format);
        field.setText(format);
        Editable text = field.getText();
        if (text.toString().endsWith("-")) {
            text.delete(text.length() - 1, text.length());
        }
        assertEquals(format, text.toString());
    }

    private Fragment show(Fragment settings) {
        activity.getFragmentManager().beginTransaction().replace(android.R.id.content, settings).commit();
        idle();
        return settings;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
