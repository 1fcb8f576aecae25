package com.telvinia.snapbilling.inventory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbillingv2.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Opens the billing screen and its menu screens the way the user does, for the inventory part's
 * and the partners' tests.
 */
public final class ScreenHost {

    private ScreenHost() {
    }

    public static BillingActivity startBilling() {
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
        idle();
        return billing;
    }

    /**
     * The app keeps its databases open in static instances; each test closes them so the next
     * starts on its own files, and drops the brand discounts' instance that holds them, as the
     * end of the app's process does.
     */
    public static void closeDatabases() {
        com.telvinia.snaptoolkit.db.TelviniaDB.closeAllDbs();
        com.telvinia.snaptoolkit.db.GlobalDB.closeAllDbs();
        try {
            java.lang.reflect.Field instance = com.telvinia.snapbilling.db.BrandDiscountHelper.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Fragment openMenuScreen(BillingActivity billing, int menuItemId) {
        shadowOf(billing).clickMenuItem(menuItemId);
        idle();
        return billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for work the screens hand to background
     * threads; fails when it does not hold in time.
     */
    public static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        org.junit.Assert.assertTrue(condition.getAsBoolean());
    }

    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }
}
