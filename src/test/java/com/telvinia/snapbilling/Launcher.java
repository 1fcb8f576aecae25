package com.telvinia.snapbilling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.startup.InitializationProvider;

import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.db.BrandDiscountHelper;
import com.telvinia.snapbillingv2.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app from its launcher as its user does: the host's automatic time is on, the splash
 * registers the store's name and phone on the first run, and the billing screen the splash opens is
 * returned. Tests of every part start here and go on through the screens' own controls.
 */
public final class Launcher {

    public static final String STORE_NAME = "Corner Mart";
    public static final String STORE_PHONE = "9876543210";
    private static final File SCREENS = new File("target/screens");

    private Launcher() {
    }

    public static BillingActivity start() throws InterruptedException, IOException {
        Activity splash = splash();
        EditText phone = splash.findViewById(R.id.store_phone_edittext);
        if (phone != null && phone.isShown()) {
            save(splash.getWindow().getDecorView(), "1-splash-registration");
            ((EditText) splash.findViewById(R.id.store_name_edittext)).setText(STORE_NAME);
            phone.setText(STORE_PHONE);
            splash.findViewById(R.id.register_button).performClick();
        }
        Intent next = nextActivity(splash);
        if (!BillingActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the splash opened " + next.getComponent().getClassName());
        }
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class, next).setup().get();
        idle();
        return billing;
    }

    /**
     * Launches the manifest's launcher activity, the splash, with the host's part done.
     */
    public static Activity splash() {
        Application app = RuntimeEnvironment.getApplication();
        // A start is a new process of the app: its static brand-discount helper, which an earlier
        // test's billing screen made on databases closed since, starts empty.
        ReflectionHelpers.setStaticField(BrandDiscountHelper.class, "instance", null);
        // The host's part: the app refuses to start unless the clock is set automatically.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // The manifest's start-up provider, which starts WorkManager for the app's workers; the host
        // does not create providers at start.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.telvinia.snapbillingv2.androidx-startup");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher;
        try {
            launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        idle();
        return splash;
    }

    /**
     * Runs the main looper while the app's background tasks finish, until the activity starts
     * another.
     */
    public static Intent nextActivity(Activity activity) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no activity was started");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws the view as the screen shows it into target/screens/NAME.png.
     */
    public static void save(View root, String name) throws IOException {
        SCREENS.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
