package com.telvinia.snapbilling.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Users;
import com.telvinia.v2.sync.ToolsAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.Date;
import java.util.List;

/**
 * Multi-POS over loopback: the master serves its sync endpoints on port 1507 and answers a client's
 * search, login and stock questions (GlobalSyncTest runs a client till against it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiPosTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TelviniaDB db;

    @Before
    public void setUp() {
        db = TelviniaDB.getInstance(context, false);
        db.multiPOsHelper.insertOrReplaceUsers(List.of(
                new Users("cashier", "4321", "Kiran", 3, false, new Date(), new Date()),
                new Users("former", "1111", "Old", 3, true, new Date(), new Date())));
        MultiPos.startServer(context, "127.0.0.1");
    }

    @After
    public void tearDown() {
        MultiPos.stopServer();
        TelviniaDB.closeAllDbs();
    }

    @Test
    public void loginAnswersKnownUsersAndRefusesWrongPasswordsAndDisabledUsers() throws Exception {
        ToolsAPI tools = new ToolsAPI(context, "http://127.0.0.1:" + MultiPos.PORT + "/v2/api/");
        ToolsAPI.LoginAPIResponse login = tools.callLoginAPI("cashier", "4321");
        assertEquals("success", login.status);
        assertEquals("Kiran", login.name);
        assertEquals(3, login.role_id);
        assertEquals("Unknown User/Password", tools.callLoginAPI("cashier", "0000").status);
        assertEquals("disabled", tools.callLoginAPI("former", "1111").status);
        assertEquals("Unknown User/Password", tools.callLoginAPI("nobody", "1").status);
    }

    /** The master's stock route answers a barcode's stock and refuses what is not a barcode. */
    @Test
    public void inventoryAnswersABarcodeAndRefusesOtherText() throws Exception {
        assertEquals(200, status("8900000000002"));
        assertEquals(400, status("abc"));
    }

    private static int status(String barcode) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + MultiPos.PORT + "/v2/api/inventory/" + barcode).openConnection();
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    @Test
    public void noMasterAnswersWhenNoneRuns() {
        MultiPos.stopServer();
        assertNull(MultiPos.findServer(List.of(InetAddress.getLoopbackAddress())));
    }
}
