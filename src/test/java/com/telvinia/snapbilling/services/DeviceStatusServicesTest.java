/*
 * Checks two services that the billing screen starts. Robolectric only records the intents passed
 * to startService, so each test builds and drives the service itself. The cast-status test starts
 * the service, reads the status row it writes to the database, and then syncs it to a local
 * SyncServer that stands behind the vendor host. The Bluetooth test opens a connection to the
 * service's server socket and reads back the time the service writes to the client.
 */
package com.telvinia.snapbilling.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.offers.CampaignTest;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.SyncServer;

/**
 * The billing screen starts the cast-status report, whose status row the campaign sync uploads,
 * and the Bluetooth server, which sends each client the time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DeviceStatusServicesTest {

    @After
    public void closeDbs() {
        // Closes every open database after each test, so the next test opens its own with no rows
        // left from this one.
        TelviniaDB.closeAllDbs();
    }

    @Test
    public void castStatusFromBillingIsUploadedBySync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The licence server's answer: the store's id. The store's state id keeps the app's default.
        SnapSharedUtils.setStoreId(42, app);
        Launcher.start();
        // Each recorded intent names its service class. The check only proves that both services
        // were requested, because none of them ran.
        List<String> started = shadowOf(app).getAllStartedServices().stream()
                .map(intent -> intent.getComponent().getClassName()).collect(Collectors.toList());
        assertTrue(started.toString(), started.contains(BTServerService.class.getName()));
        assertTrue(started.toString(), started.contains(MiracastStatus.class.getName()));

        // The service is created and given one start command (flags 0, start id 1). The main
        // looper then runs, so any work posted there writes the pending status row before it is
        // read.
        Robolectric.buildService(MiracastStatus.class, new Intent(app, MiracastStatus.class)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        TelviniaDB telviniaDB = TelviniaDB.getInstance(app, false);
        assertEquals("Miracast", telviniaDB.getPendingStatusMessages().get(0).getStatus());
        assertEquals("started", telviniaDB.getPendingStatusMessages().get(0).getReason());

        SyncServer server = new SyncServer().start();
        try {
            // The billing screen's sync service uploads the status row.
            CampaignTest.runGlobalSync(() -> telviniaDB.getPendingStatusMessages().isEmpty());
            // The query reads back what the sync posted for store 42. The body must contain the
            // row's status and reason as JSON fields.
            try (Response uploaded = new OkHttpClient().newCall(new Request.Builder()
                    .url("https://api.vendor.example/v2/api/42/visibility_status").build()).execute()) {
                String body = uploaded.body().string();
                assertTrue(body, body.contains("\"status\":\"Miracast\",\"reason\":\"started\""));
            }
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it running
            // for later tests.
            server.stop();
        }
        // A successful upload clears the pending rows, so none is left to send again.
        assertTrue(telviniaDB.getPendingStatusMessages().isEmpty());
    }

    @Test
    public void bluetoothClientReceivesTheTime() throws Exception {
        Launcher.start();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .filter(intent -> intent.getComponent().getClassName().equals(BTServerService.class.getName())).findFirst().get();
        BTServerService service = Robolectric.buildService(BTServerService.class, started).get();
        // The field is read after get() only, without create(), so the socket must already exist
        // once the service object is built.
        BluetoothServerSocket serverSocket = ReflectionHelpers.getField(service, "mmServerSocket");
        // The accept loop never ends: it runs on a thread of its own.
        Thread acceptLoop = new Thread(() -> service.onHandleIntent(started));
        // A daemon thread lets the test JVM exit even though the accept loop stays blocked.
        acceptLoop.setDaemon(true);
        acceptLoop.start();

        long before = System.currentTimeMillis();
        BluetoothSocket client = shadowOf(serverSocket).deviceConnected(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        // The buffer holds as many bytes as the digits of the earlier time. The sent time is read
        // in full only while both times have the same number of digits.
        byte[] time = new byte[String.valueOf(before).length()];
        new DataInputStream(shadowOf(client).getOutputStreamSink()).readFully(time);
        long sent = Long.parseLong(new String(time, StandardCharsets.US_ASCII));
        // The earlier time is taken before connecting, so a time written on connect falls between
        // it and now.
        assertTrue(sent >= before && sent <= System.currentTimeMillis());
    }
}
