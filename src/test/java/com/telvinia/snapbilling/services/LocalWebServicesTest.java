package com.telvinia.snapbilling.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snaptoolkit.db.TelviniaDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import server.SyncServer;

/**
 * The shop's local web services, served by the multi-POS master that the billing screen starts
 * with Multi POS on, on port 1507, asked over loopback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class LocalWebServicesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TelviniaDB db;
    private ServiceController<MultiPos> master;

    @Before
    public void setUp() throws Exception {
        // A coupon pending at the backend, which the campaign sync of the registration brings.
        SyncServer server = new SyncServer().start();
        // The coupon must be stored before the master starts, because the registration that start
        // runs is what pulls it in; the coupon test later looks it up by the code CP77.
        server.store("/get-pending-coupons", "get-pending-coupons", List.of("{\"couponId\":\"CP77\",\"amount\":50,\"status\":\"Pending\","
                + "\"contextualBarcode\":\"8901\",\"createdAt\":\"2026-01-01T00:00:00Z\",\"updatedAt\":\"2026-01-01T00:00:00Z\"}"), false);
        master = MultiPosTest.startMaster(Launcher.start());
        server.stop();
        // Opened after the start so the coupon test can read the status the master wrote.
        db = TelviniaDB.getInstance(context, false);
    }

    @After
    public void tearDown() {
        master.destroy();
        TelviniaDB.closeAllDbs();
    }

    /**
     * Sends one request to the master's port and returns "code body", for example "404 ..." for an
     * unknown path. A null body sends no payload and no Content-Type; otherwise the text is
     * written as UTF-8 JSON.
     */
    static String call(String method, String path, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + MultiPos.PORT + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws from getInputStream for codes of 400 and up, so those bodies
        // are read from the error stream instead.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return connection.getResponseCode() + " " + bytes.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void settingInventoryCouponAndPrintEndpointsAnswer() throws Exception {
        // The setting General settings saved when Multi POS was switched on.
        String setting = call("GET", "/v2/api/get_setting?key=enable_multipos", null);
        assertTrue(setting, setting.startsWith("200 ") && setting.contains("\"value\":\"1\""));

        String stock = call("GET", "/v2/api/inventory?barcode=8900000000001", null);
        // The barcode is matched as a bare JSON number, and a quantity of 0 is expected for it.
        assertTrue(stock, stock.contains("\"barcode\":8900000000001") && stock.contains("\"quantity\":0"));

        String coupon = call("GET", "/v2/api/updatestampeecoupon?code=CP77", null);
        assertTrue(coupon, coupon.contains("CP77"));
        // The GET is not read-only: after it, the stored coupon's status must have changed to
        // Redeemed.
        assertEquals("Redeemed", db.invoiceHelper.getMellanixCouponByCouponCode("CP77").getCouponStatus());

        // No receipt printer is chosen: web print answers without printing.
        String print = call("POST", "/v2/api/print/itc", "{\"items\":[]}");
        assertTrue(print, print.startsWith("200 "));
    }

    @Test
    public void writesToReadOnlyEndpointsAndUnknownPathsAreRefused() throws Exception {
        // A POST with a body to the setting route must come back as 400, not be served.
        assertTrue(call("POST", "/v2/api/get_setting", "[]").startsWith("400 "));
        assertTrue(call("GET", "/v2/api/nothing_here", null).startsWith("404 "));
    }
}
