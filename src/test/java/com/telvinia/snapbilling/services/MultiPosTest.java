package com.telvinia.snapbilling.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.SettingsFragment;
import com.telvinia.snapbilling.fragments.settingFragments.ManageUsersTest;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.v2.sync.ToolsAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Multi-POS over loopback: with Multi POS on, the billing screen starts the master's service, which
 * serves its sync endpoints on port 1507 and answers a client's search, login and stock questions
 * (MultiPosClientTest runs a client till against a master).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MultiPosTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private BillingActivity billing;
    private ServiceController<MultiPos> master;

    @Before
    public void setUp() throws Exception {
        billing = Launcher.start();
    }

    @After
    public void tearDown() {
        if (master != null) {
            master.destroy();
        }
        TelviniaDB.closeAllDbs();
    }

    /** The settings screen of the settings menu's row. */
    public static View settingsRow(BillingActivity billing, int row) {
        shadowOf(billing).clickMenuItem(R.id.new_settings_fragment);
        Launcher.idle();
        SettingsFragment settings = (SettingsFragment) billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
        ((ListView) settings.getView().findViewById(R.id.drawer_list)).performItemClick(null, row, row);
        Launcher.idle();
        return settings.getChildFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    /** Runs the last started service of the class, once the app has started it. */
    static <T extends Service> ServiceController<T> runStarted(Class<T> service) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 600 && intent == null; i++) {
            Launcher.idle();
            for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
                if (service.getName().equals(started.getComponent().getClassName())) {
                    intent = started;
                }
            }
            Thread.sleep(intent == null ? 100 : 0);
        }
        assertNotNull(service.getName() + " was not started", intent);
        return Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    /** Multi POS on in General settings: the next start's billing screen starts the master. */
    static ServiceController<MultiPos> startMaster(BillingActivity billing) throws Exception {
        settingsRow(billing, 0).findViewById(R.id.enable_multipos).performClick();
        Launcher.start();
        return runStarted(MultiPos.class);
    }

    @Test
    public void loginAnswersKnownUsersAndRefusesWrongPasswordsAndDisabledUsers() throws Exception {
        // Settings > Manage users: a biller, and a former one switched off.
        View screen = settingsRow(billing, 1);
        ManageUsersTest.addUser(screen, "cashier", "4321", "Kiran", "Biller");
        ManageUsersTest.addUser(screen, "former", "1111", "Old", "Biller");
        View users = screen.findViewById(R.id.users);
        for (int i = 0; users.findViewWithTag("username_" + i) != null; i++) {
            if ("former".equals(((TextView) users.findViewWithTag("username_" + i)).getText().toString())) {
                users.findViewWithTag("enable" + i).performClick();
            }
        }
        master = startMaster(billing);

        ToolsAPI tools = new ToolsAPI(context, "http://127.0.0.1:" + MultiPos.PORT + "/v2/api/");
        ToolsAPI.LoginAPIResponse login = tools.callLoginAPI("cashier", "4321");
        assertEquals("success", login.status);
        assertEquals("Kiran", login.name);
        assertEquals(3, login.role_id);
        assertEquals("Unknown User/Password", tools.callLoginAPI("cashier", "0000").status);
        assertEquals("disabled", tools.callLoginAPI("former", "1111").status);
        assertEquals("Unknown User/Password", tools.callLoginAPI("nobody", "1").status);
    }

    /**
     * The master's stock route answers a barcode's stock and refuses what is not a barcode; a barcode
     * by path after one by query, on the same kept-alive connection, gets its own answer.
     */
    @Test
    public void inventoryAnswersABarcodeAndRefusesOtherText() throws Exception {
        master = startMaster(billing);
        assertEquals(200, status("8900000000002"));
        assertEquals(400, status("abc"));
        assertTrue(answer("?barcode=8900000000001").contains("8900000000001"));
        assertTrue(answer("/8900000000002").contains("8900000000002"));
    }

    private static String answer(String request) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + MultiPos.PORT + "/v2/api/inventory" + request).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static int status(String barcode) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + MultiPos.PORT + "/v2/api/inventory/" + barcode).openConnection();
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    /** Once the master's service ends, no master answers a client's hello. */
    @Test
    public void noMasterAnswersWhenNoneRuns() throws Exception {
        master = startMaster(billing);
        master.destroy();
        master = null;
        assertNull(MultiPos.findServer(List.of(InetAddress.getLoopbackAddress())));
    }
}
