/*
 * Sends explicit broadcasts to the manifest's receivers and checks what each one leaves behind.
 * The effects checked are: a local session broadcast, a database cleanup flag in shared
 * preferences, a started activity or service, and a stored status row. The class runs on a plain
 * Application, so the app's own startup is skipped. The end-of-day test switches to
 * SnapBillingApplication because it launches the billing screen. Shadows of the package manager,
 * activity manager and application stand in for the system state each receiver reads.
 */
package com.telvinia.snapbilling.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.activity.SnapBillingApplication;
import com.telvinia.snapbilling.services.WindowService;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The manifest's receivers, each started by the broadcast the system (or the app) sends them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReceiversTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TelviniaDB.closeAllDbs();
    }

    /**
     * Setting the component makes the broadcast explicit, so only that receiver gets it. Idling
     * the looper lets the delivery happen before the caller asserts.
     */
    private void send(Class<? extends BroadcastReceiver> receiver, Intent intent) {
        intent.setComponent(new ComponentName(context, receiver));
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The returned list fills as local broadcasts arrive. The receiver stays registered for the
     * rest of the test.
     */
    private List<Intent> listenLocally(String action) {
        final List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(action));
        return received;
    }

    /**
     * Reports this package's process as foreground to the shadow activity manager, so a receiver
     * that checks for a running app sees one.
     */
    private void setForeground() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = context.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    @Test
    @Config(application = SnapBillingApplication.class)
    public void endOfDayStartsANewSessionOnlyForALoggedInUserOfTheRunningApp() throws Exception {
        BillingActivity billing = Launcher.start();
        List<Intent> sessions = listenLocally("com.telvinia.createNewSession");
        setForeground();
        // With the billing screen started and the process in the foreground, one end-of-day
        // broadcast yields one session broadcast.
        send(EodEventReceiver.class, new Intent());
        assertEquals(1, sessions.size());

        // The owner logs out from the menu; nobody is logged in.
        shadowOf(billing).clickMenuItem(R.id.logout);
        Dialog logout = ShadowDialog.getLatestDialog();
        ((EditText) logout.findViewById(R.id.logout_cash)).setText("0");
        ((EditText) logout.findViewById(R.id.logout_card)).setText("0");
        // The logout dialog needs the cash and card amounts filled in before it logs out.
        logout.findViewById(R.id.logout_button).performClick();
        send(EodEventReceiver.class, new Intent());
        // The count stays at one, so no session is started without a logged-in user.
        assertEquals("nobody logged in", 1, sessions.size());
    }

    /**
     * Installs a package record with the given version code, then sends the package-replaced
     * broadcast whose data names this package.
     */
    private void upgradeTo(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = context.getPackageName();
        info.versionCode = versionCode;
        shadowOf(context.getPackageManager()).installPackage(info);
        send(AppUpgradeReceiver.class, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + context.getPackageName())));
    }

    @Test
    public void appUpgradeFlagsTheDatabaseCleanupOfItsVersion() {
        upgradeTo(55);
        // Version 55 sets the cleanup flag to 1.
        assertEquals(1, SnapSharedUtils.getDBCleanupRequired(context));

        upgradeTo(57);
        // Version 57 sets the flag back to 0.
        assertEquals("other versions reset the cleanup", 0, SnapSharedUtils.getDBCleanupRequired(context));
    }

    @Test
    public void appUpgradeIgnoresOtherBroadcasts() {
        upgradeTo(55);
        // A package-added broadcast leaves the flag set by the earlier upgrade.
        send(AppUpgradeReceiver.class, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + context.getPackageName())));
        assertEquals(1, SnapSharedUtils.getDBCleanupRequired(context));
    }

    @Test
    public void emailOpensTheComposerWithTheAttachmentOnlyInsideExternalStorage() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        File report = new File(root, "invoice.csv");
        try (FileWriter writer = new FileWriter(report)) {
            writer.write("1,2\n");
        }
        // A path that climbs out of the external storage root starts no activity.
        Intent outside = new Intent().putExtra("email", "a@b.example").putExtra("body", "b")
                .putExtra("pathToMyAttachedFile", "../invoice.csv");
        send(EmailReceiver.class, outside);
        assertNull(shadowOf((Application) context).getNextStartedActivity());

        Intent mail = new Intent().putExtra("email", "a@b.example").putExtra("body", "Bill 7")
                .putExtra("pathToMyAttachedFile", "invoice.csv");
        send(EmailReceiver.class, mail);
        Intent compose = shadowOf((Application) context).getNextStartedActivity();
        assertNotNull(compose);
        assertEquals(Intent.ACTION_SEND, compose.getAction());
        assertEquals("a@b.example", compose.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Bill 7", compose.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.fromFile(report), compose.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void statusIsStoredAndOnlineOrderCountsReachTheOrderBubbles() {
        send(StatusReceiver.class, new Intent().putExtra("DEVICETYPEKEY", "PRINTER").putExtra("STATUSKEY", "OFFLINE"));
        // One status broadcast stores one pending status message.
        assertEquals(1, TelviniaDB.getInstance(context, false).getPendingStatusMessages().size());

        // A count of 2 starts the window service with the same count under the pending-order
        // extra.
        send(OnlineOrderReceiver.class, new Intent().putExtra(context.getString(R.string.pending_order), 2));
        Intent bubbles = shadowOf((Application) context).getNextStartedService();
        assertEquals(WindowService.class.getName(), bubbles.getComponent().getClassName());
        assertEquals(2, bubbles.getIntExtra(context.getString(R.string.pending_order), 0));
        // The broadcast carried no purchase-order count, so the service intent has no such extra.
        assertFalse("a zero count is not passed on", bubbles.hasExtra(context.getString(R.string.pending_purchase_order)));
    }
}
