/*
 * Runs the upload sync and the first-run and catalogue downloads directly against a local
 * SyncServer. Each test stops that server, routes it to a fixed status or loads it with a bad file
 * to shape the backend's answers. setUp fixes the store id and starts a new server; tearDown stops
 * it and closes the databases. Results are read three ways: rows still pending in TelviniaDB, the
 * list a listener collects from DownloadSyncTask, and the messages logged under OkHttp's client
 * logger name. Static PreferenceCache fields carry the store id and tokens, so a test that changes
 * the tokens puts them back.
 */
package com.telvinia.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import com.telvinia.snapbilling.asynctaskV2.DownloadSyncTask;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.ToolkitV3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import server.SyncServer;

/**
 * An unreachable or failing backend: the upload sync keeps the rows pending and the first-run download fails
 * (the syncs that succeed are GlobalSyncTest's, from the launcher); and what the upload sync logs and reads as
 * its oldest watermark.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadDownloadSyncTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SyncServer server;

    @Before
    public void setUp() throws Exception {
        // The paths under /v3/api/52/ that tests route or store match this id.
        PreferenceCache.storeId = 52L;
        server = new SyncServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
        // Closes the databases that TelviniaDB.getInstance opened during the test.
        TelviniaDB.closeAllDbs();
    }

    /**
     * Both timestamps are set to the current time.
     */
    private static Customers customer(long phone, String name) {
        Customers customer = new Customers(phone);
        customer.setName(name);
        customer.setCreatedAt(new Date());
        customer.setUpdatedAt(new Date());
        return customer;
    }

    /** A task listener that collects what the task reports. */
    private static OnQueryCompleteListener collect(final List<Object> outcome) {
        return new OnQueryCompleteListener() {
            @Override
            public void onTaskSuccess(Object data, int requestCode) {
                outcome.add(data);
            }

            @Override
            public void onTaskError(String errMsg, int requestCode) {
                outcome.add(errMsg);
            }
        };
    }

    /** The first-run download of a new install; what it reports to its listener. */
    private List<Object> download(TelviniaDB db) throws Exception {
        final List<Object> outcome = Collections.synchronizedList(new ArrayList<>());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // get() waits for the task's background work. The idle call below then runs what the task
        // posted to the main looper, so outcome is read after both.
        new DownloadSyncTask(activity, GlobalDB.getInstance(context, false), db, 5, collect(outcome), false, false, "").execute(false).get();
        shadowOf(Looper.getMainLooper()).idle();
        return outcome;
    }

    @Test
    public void unreachableBackendKeepsRowsPendingAndFailsTheDownload() throws Exception {
        // Stopped before any request, so every call made by the sync and the download fails to
        // connect.
        server.stop();
        TelviniaDB db = TelviniaDB.getInstance(context, false);
        db.customerHelper.insertOrReplaceCustomers(List.of(customer(9000000003L, "Meena")));

        new UploadSyncServiceV3(context).startSync(400L, 0L, GlobalDB.getInstance(context, false), db);

        // The customer stays pending and no customer_sync watermark is written, so the next sync
        // still sends it.
        assertEquals(1, db.customerHelper.getPendingSyncCustomerList(10).size());
        assertNull(db.getUploadSyncTime("customer_sync", null));
        // The download reports exactly one thing: the generic download error message.
        assertEquals(List.of(context.getString(R.string.download_sync_error_msg)), download(db));
    }

    /** A distributor details file that does not parse fails the first-run download; it is not reported done. */
    @Test
    public void unreadableDistributorDetailsFileFailsTheDownload() throws Exception {
        // The file holds one row whose phone field is not a number.
        server.store("/v3/api/52/distributor_details", "distributor_details", List.of("{\"phone\":\"not a number\"}"), false);

        assertEquals(List.of(context.getString(R.string.download_sync_error_msg)), download(TelviniaDB.getInstance(context, false)));
    }

    /** The catalogue download that a GST change starts, which shows its progress in a progress dialog. */
    @Test
    public void unreachableBackendFailsTheCatalogueDownload() throws Exception {
        server.stop();
        final List<Object> outcome = Collections.synchronizedList(new ArrayList<>());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The same task on the catalogue path, which takes a progress dialog and is run with
        // execute(true).
        new DownloadSyncTask(activity, GlobalDB.getInstance(context, false), TelviniaDB.getInstance(context, false), 6, collect(outcome),
                false, new ProgressDialog(activity), true).execute(true).get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(context.getString(R.string.download_sync_error_msg)), outcome);
    }

    /** A backend error on a ledger entry's update ends the upload sync, and the entry waits for the next one. */
    @Test
    public void backendErrorOnALedgerUpdateEndsTheSyncWithTheEntryPending() throws Exception {
        // Every request to the ledger path gets the same success body. Only PUT gets status 503;
        // other methods get 200.
        server.route("/v3/api/52/customer_ledger", exchange -> {
            byte[] body = "{\"status\":\"Success\"}".getBytes();
            exchange.sendResponseHeaders(exchange.getRequestMethod().equals("PUT") ? 503 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        TelviniaDB db = TelviniaDB.getInstance(context, false);
        long ledgerId = db.customerLedgerHelper.insertTransaction(100, 0, "Cash", 9000000003L, "Passbook", 0, "", "Credit", 100);
        new UploadSyncServiceV3(context).startSync(400L, 0L, GlobalDB.getInstance(context, false), db);
        // Deleting the entry after the first sync leaves an update for the second sync; the final
        // check finds it in the updated list.
        db.customerLedgerHelper.deleteCustomerLedgerDetail(ledgerId);

        // Runs on its own thread, so get with a 60-second limit fails the test rather than hanging
        // if the sync never ends after the 503.
        Future<Long> sync = Executors.newSingleThreadExecutor().submit(
                () -> new UploadSyncServiceV3(context).startSync(401L, 0L, GlobalDB.getInstance(context, false), db));

        // The sync returns 401L, the first value it was given, even though the update failed.
        assertEquals(Long.valueOf(401L), sync.get(60, TimeUnit.SECONDS));
        assertEquals(1, db.customerLedgerHelper.getUpdatedCustomerLedgerList(10).size());
    }

    /**
     * With the JWT refused, the upload sync and the token refresh log their requests, but not the JWT and the
     * access token that their headers and bodies carry.
     */
    @Test
    public void uploadSyncLogsNoTokens() throws Exception {
        // Every customers request is refused with 401 and no body (a length of -1).
        server.route("/v3/api/52/customers", exchange -> {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
        });
        // Distinct token values, so the log can be searched for them below.
        PreferenceCache.jwtToken = "jwt-52";
        PreferenceCache.authToken = "token-52";
        final StringBuilder logged = new StringBuilder();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.append(record.getMessage()).append('\n');
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The handler collects each message logged under this logger name.
        Logger logger = Logger.getLogger("okhttp3.OkHttpClient");
        logger.addHandler(handler);
        try {
            TelviniaDB db = TelviniaDB.getInstance(context, false);
            db.customerHelper.insertOrReplaceCustomers(List.of(customer(9000000004L, "Geeta")));
            new UploadSyncServiceV3(context).startSync(400L, 0L, GlobalDB.getInstance(context, false), db);
        } finally {
            logger.removeHandler(handler);
            PreferenceCache.jwtToken = "";
            PreferenceCache.authToken = "";
        }

        // Both the refused request and the refresh to generate_token must appear, so the checks
        // below run against real log output.
        assertTrue(logged.toString().contains("/v3/api/52/customers") && logged.toString().contains("generate_token"));
        assertFalse(logged.toString().contains("jwt-52"));
        assertFalse(logged.toString().contains("token-52"));
    }

    /** The oldest watermark's text, 2016-01-01 in UTC, is read as that instant on a till outside UTC. */
    @Test
    public void watermarkTextIsReadAsUtcOutsideUtc() {
        // The JVM default zone is global, so it is put back in finally.
        TimeZone zone = TimeZone.getDefault();
        // Kolkata is UTC+5:30. A parse in local time would give 1451606400000 - 19800000 =
        // 1451586600000, 5.5 hours early.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            assertEquals(1451606400000L, ToolkitV3.getDateFromString("2016-01-01T00:00:00.000Z").getTime());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
