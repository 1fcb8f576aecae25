package com.telvinia.snapbilling.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.db.dao.Users;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.v2.sync.ToolsAPI;
import com.telvinia.v3.DownloadSyncHelperV3;
import com.telvinia.v3.UploadSyncServiceV3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.Date;
import java.util.List;

/**
 * Multi-POS over loopback: the master serves its sync endpoints on port 1507; a client finds it,
 * logs in, pulls the master's customers and pushes its bills.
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
        Customers customer = new Customers(9000000011L);
        customer.setName("Lata");
        customer.setCreditLimit(0);
        customer.setAltPhone(0L);
        customer.setIsSnapOrderSync(false);
        customer.setCreatedAt(new Date());
        customer.setUpdatedAt(new Date());
        db.customerHelper.insertOrReplaceCustomers(List.of(customer));
        MultiPos.startServer(context, "127.0.0.1");
    }

    @After
    public void tearDown() {
        PreferenceCache.bMultiPosClient = false;
        MultiPos.stopServer();
        TelviniaDB.closeAllDbs();
    }

    @Test
    public void clientFindsTheMasterLogsInAndPullsItsCustomers() throws Exception {
        InetAddress master = MultiPos.findServer(List.of(InetAddress.getLoopbackAddress()));
        assertNotNull(master);
        assertEquals(master, MultiPos.getLastKnownServerAddress());

        ToolsAPI tools = new ToolsAPI(context, "http://127.0.0.1:" + MultiPos.PORT + "/v2/api/");
        ToolsAPI.LoginAPIResponse login = tools.callLoginAPI("cashier", "4321");
        assertEquals("success", login.status);
        assertEquals("Kiran", login.name);
        assertEquals(3, login.role_id);

        PreferenceCache.bMultiPosClient = true;
        DownloadSyncHelperV3 helper = new DownloadSyncHelperV3(context, message -> { }, db);
        assertTrue(helper.doClientDownloadSync());
        assertEquals("Lata", db.customerHelper.getCustomerByPhoneNo(9000000011L).getName());
    }

    @Test
    public void clientPushesItsBillsToTheMaster() throws Exception {
        // The client tablet's own database: another file beside the master's.
        TelviniaDB client = TelviniaDB.getInstance(context, false, true);
        Invoices bill = new Invoices();
        bill.setId(7001L);
        bill.setTotalAmount(4500);
        bill.setNetAmount(4500);
        bill.setTotalItems(1);
        bill.setTotalQuantity(3);
        bill.setCreatedAt(new Date());
        bill.setUpdatedAt(new Date());
        client.invoiceHelper.insertOrReplaceInvoice(List.of(bill));
        Items item = new Items();
        item.setInvoiceId(7001L);
        item.setName("Tea 250g");
        item.setProductCode(8900000000002L);
        item.setUom("PC");
        item.setQuantity(3);
        item.setMrp(1500);
        item.setSalePrice(1500);
        item.setTotalAmount(4500);
        item.setPurchasePrice(1200);
        item.setBatchId(0L);
        item.setCreatedAt(new Date());
        item.setUpdatedAt(new Date());
        client.invoiceHelper.insertItemsList(List.of(item));
        context.getSharedPreferences("device", Context.MODE_PRIVATE).edit().putBoolean("multipos_client", true).commit();
        PreferenceCache.bMultiPosClient = true;
        assertNotNull(MultiPos.findServer(List.of(InetAddress.getLoopbackAddress())));
        UploadSyncServiceV3 upload = new UploadSyncServiceV3(context);

        MultiPos.stopServer();
        upload.startSync(1L, 0L, GlobalDB.getInstance(context, false), client);
        assertEquals("unsent while the master is away", 1, client.invoiceHelper.getReadyToSyncInvoiceList().size());

        MultiPos.startServer(context, "127.0.0.1");
        upload.startSync(2L, 0L, GlobalDB.getInstance(context, false), client);
        assertTrue(client.invoiceHelper.getReadyToSyncInvoiceList().isEmpty());
        assertEquals(4500, db.invoiceHelper.getInvoiceById(7001L).getNetAmount());
        assertEquals("Tea 250g", db.invoiceHelper.getItemsByInvoiceID(7001L).get(0).getName());
    }

    @Test
    public void loginRefusesWrongPasswordsAndDisabledUsers() throws Exception {
        ToolsAPI tools = new ToolsAPI(context, "http://127.0.0.1:" + MultiPos.PORT + "/v2/api/");
        assertEquals("Unknown User/Password", tools.callLoginAPI("cashier", "0000").status);
        assertEquals("disabled", tools.callLoginAPI("former", "1111").status);
        assertEquals("Unknown User/Password", tools.callLoginAPI("nobody", "1").status);
    }

    @Test
    public void noMasterAnswersWhenNoneRuns() {
        MultiPos.stopServer();
        assertNull(MultiPos.findServer(List.of(InetAddress.getLoopbackAddress())));
    }
}
