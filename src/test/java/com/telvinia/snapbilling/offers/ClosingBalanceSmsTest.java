package com.telvinia.snapbilling.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telvinia.snapbilling.asynctaskV2.ClosingBalanceSMS;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.SyncServer;

/**
 * Job 5: at the close of a shift the admin's phone gets the shift's closing balance by SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class ClosingBalanceSmsTest {

    private SyncServer server;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        server = new SyncServer().start();
        app = RuntimeEnvironment.getApplication();
        PreferenceCache.storeId = 42;
        PreferenceCache.posName = "Counter 1";
        SnapSharedUtils.storeAdminPhoneNum(app, "9811122233");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void adminGetsTheClosingBalanceInRupees() throws Exception {
        new ClosingBalanceSMS().getSMSAuthAndSendSMS(1234599L, app);
        for (int i = 0; i < 100 && server.sms.sent("42").isEmpty(); i++) {
            Thread.sleep(50);
        }
        List<String[]> sent = server.sms.sent("42");
        assertEquals(1, sent.size());
        assertEquals("9811122233", sent.get(0)[0]);
        assertEquals("1107166186011456615", sent.get(0)[1]);
        assertEquals("\"Dear Retailer, Closing balance for Counter 1 In this shift is \u20b912345. Thank you, and have a nice day - ShopLedger\"",
                sent.get(0)[2]);
        assertTrue(!SnapSharedUtils.getSMSToken(app).isEmpty());
    }
}
