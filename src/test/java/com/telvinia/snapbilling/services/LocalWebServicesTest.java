package com.telvinia.snapbilling.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.MellanixCouponDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/** The shop's local web services, served by the multi-POS master on port 1507, asked over loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalWebServicesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TelviniaDB db;

    @Before
    public void setUp() {
        // No receipt printer here: web print answers without printing.
        PrinterService.disconnect();
        db = TelviniaDB.getInstance(context, false);
        MultiPos.startServer(context, "127.0.0.1");
    }

    @After
    public void tearDown() {
        MultiPos.stopServer();
        TelviniaDB.closeAllDbs();
    }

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
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return connection.getResponseCode() + " " + bytes.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void settingInventoryCouponAndPrintEndpointsAnswer() throws Exception {
        db.settingsDetailsHelper.saveSettingsDetails("store_name", "Corner Shop");
        db.invoiceHelper.insertMellanixCouponDetails(new MellanixCouponDetails(null, "CP77", 50, null, "Active",
                new Date(), new Date(), 1, false, "8901"));

        String setting = call("GET", "/v2/api/get_setting?key=store_name", null);
        assertTrue(setting, setting.startsWith("200 ") && setting.contains("\"value\":\"Corner Shop\""));

        String stock = call("GET", "/v2/api/inventory?barcode=8900000000001", null);
        assertTrue(stock, stock.contains("\"barcode\":8900000000001") && stock.contains("\"quantity\":0"));

        String coupon = call("GET", "/v2/api/updatestampeecoupon?code=CP77", null);
        assertTrue(coupon, coupon.contains("CP77"));
        assertEquals("Redeemed", db.invoiceHelper.getMellanixCouponByCouponCode("CP77").getCouponStatus());

        String print = call("POST", "/v2/api/print/itc", "{\"items\":[]}");
        assertTrue(print, print.startsWith("200 "));
    }

    @Test
    public void writesToReadOnlyEndpointsAndUnknownPathsAreRefused() throws Exception {
        assertTrue(call("POST", "/v2/api/get_setting", "[]").startsWith("400 "));
        assertTrue(call("GET", "/v2/api/nothing_here", null).startsWith("404 "));
    }
}
