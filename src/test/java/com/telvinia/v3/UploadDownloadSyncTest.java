package com.telvinia.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.telvinia.snapbilling.asynctaskV2.DownloadSyncTask;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.interfaces.OnQueryCompleteListener;
import com.telvinia.snaptoolkit.utils.PreferenceCache;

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

import server.SyncServer;

/**
 * Upload sync sends the shop's bills and customers to the backend stand-in and records the upload times; a fresh
 * install of the same store gets them back through the first-run download.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadDownloadSyncTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SyncServer server;

    @Before
    public void setUp() throws Exception {
        PreferenceCache.storeId = 52L;
        server = new SyncServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
        TelviniaDB.closeAllDbs();
    }

    private static Customers customer(long phone, String name) {
        Customers customer = new Customers(phone);
        customer.setName(name);
        customer.setCreatedAt(new Date());
        customer.setUpdatedAt(new Date());
        return customer;
    }

    /** A bill of one line, as checkout saves it. */
    private static void saveBill(TelviniaDB db, long id) {
        Invoices bill = new Invoices();
        bill.setId(id);
        bill.setTotalAmount(3000);
        bill.setNetAmount(3000);
        bill.setTotalItems(1);
        bill.setTotalQuantity(2);
        bill.setCreatedAt(new Date());
        bill.setUpdatedAt(new Date());
        db.invoiceHelper.insertOrReplaceInvoice(List.of(bill));
        Items item = new Items();
        item.setInvoiceId(id);
        item.setName("Rice 1kg");
        item.setUom("PC");
        item.setQuantity(2);
        item.setMrp(1500);
        item.setSalePrice(1500);
        item.setTotalAmount(3000);
        item.setPurchasePrice(1300);
        item.setBatchId(0L);
        item.setCreatedAt(new Date());
        item.setUpdatedAt(new Date());
        db.invoiceHelper.insertItemsList(List.of(item));
    }

    /** The first-run download of a new install; what it reports to its listener. */
    private List<Object> download(TelviniaDB db) throws Exception {
        final List<Object> outcome = Collections.synchronizedList(new ArrayList<>());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new DownloadSyncTask(activity, GlobalDB.getInstance(context, false), db, 5, new OnQueryCompleteListener() {
            @Override
            public void onTaskSuccess(Object data, int requestCode) {
                outcome.add(data);
            }

            @Override
            public void onTaskError(String errMsg, int requestCode) {
                outcome.add(errMsg);
            }
        }, false, false, "").execute(false).get();
        shadowOf(Looper.getMainLooper()).idle();
        return outcome;
    }

    @Test
    public void uploadedBillsAndCustomersComeBackOnAFreshInstall() throws Exception {
        TelviniaDB db = TelviniaDB.getInstance(context, false);
        db.customerHelper.insertOrReplaceCustomers(List.of(customer(9000000001L, "Asha"), customer(9000000002L, "Ravi")));
        saveBill(db, 5001L);

        assertEquals(Long.valueOf(300L), new UploadSyncServiceV3(context).startSync(300L, 0L, GlobalDB.getInstance(context, false), db));
        assertTrue(db.customerHelper.getPendingSyncCustomerList(10).isEmpty());
        assertTrue(db.invoiceHelper.getReadyToSyncInvoiceList().isEmpty());
        assertNotNull(db.getUploadSyncTime("customer_sync", null));

        // Another data directory: the same store, no local rows.
        TelviniaDB.closeAllDbs();
        context.deleteDatabase("snapbizzv2.db");
        TelviniaDB fresh = TelviniaDB.getInstance(context, false);
        assertNull(fresh.customerHelper.getCustomerByPhoneNo(9000000001L));

        assertEquals(List.of(true), download(fresh));
        // The GDB restore (the bundled global.db, then the catalogue sync) reopens the databases.
        fresh = TelviniaDB.getInstance(context, false);
        assertEquals("Asha", fresh.customerHelper.getCustomerByPhoneNo(9000000001L).getName());
        assertEquals("Ravi", fresh.customerHelper.getCustomerByPhoneNo(9000000002L).getName());
        assertEquals(3000, fresh.invoiceHelper.getInvoiceById(5001L).getNetAmount());
        assertEquals("Rice 1kg", fresh.invoiceHelper.getItemsByInvoiceID(5001L).get(0).getName());
    }

    @Test
    public void unreachableBackendKeepsRowsPendingAndFailsTheDownload() throws Exception {
        server.stop();
        TelviniaDB db = TelviniaDB.getInstance(context, false);
        db.customerHelper.insertOrReplaceCustomers(List.of(customer(9000000003L, "Meena")));

        new UploadSyncServiceV3(context).startSync(400L, 0L, GlobalDB.getInstance(context, false), db);

        assertEquals(1, db.customerHelper.getPendingSyncCustomerList(10).size());
        assertNull(db.getUploadSyncTime("customer_sync", null));
        assertEquals(List.of(context.getString(R.string.download_sync_error_msg)), download(db));
    }
}
