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
 * tests.
 */
final class ScreenHost {

    private ScreenHost() {
    }

    static BillingActivity startBilling() {
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
        idle();
        return billing;
    }

    static Fragment openMenuScreen(BillingActivity billing, int menuItemId) {
        shadowOf(billing).clickMenuItem(menuItemId);
        idle();
        return billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for work the screens hand to background
     * threads.
     */
    static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    static String latestToast() {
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
