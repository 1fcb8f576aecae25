/*
 * Queries the content provider declared in the manifest through the ContentResolver, with URIs
 * built from Constants.AUTH and a path. Each test seeds the shop's database through TelviniaDB
 * helpers and reads one query's cursor. Teardown closes both databases so rows do not carry over.
 * An unknown path gives a null cursor.
 */
package com.telvinia.snapbilling.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.InvoiceHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The manifest's content provider answers queries on the shop's data. */
@RunWith(RobolectricTestRunner.class)
public class BillingContentProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TelviniaDB.closeAllDbs();
        GlobalDB.closeAllDbs();
    }

    @Test
    public void customerCountQueryListsTheStoredCustomers() {
        // Created and updated times are set on each customer before the bulk insert.
        Customers asha = new Customers(9000000021L);
        asha.setName("Asha");
        asha.setCreatedAt(new Date());
        asha.setUpdatedAt(new Date());
        Customers ravi = new Customers(9000000022L);
        ravi.setName("Ravi");
        ravi.setCreatedAt(new Date());
        ravi.setUpdatedAt(new Date());
        TelviniaDB.getInstance(context, false).customerHelper.insertOrReplaceCustomers(List.of(asha, ravi));

        try (Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://" + Constants.AUTH + "/CUSTOMERS/" + Constants.CUSTOMERS_COUNT), null, null, null, null)) {
            // One row per stored customer, so two rows.
            assertEquals(2, cursor.getCount());
        }
    }

    /** The stock's purchase value, with the catalogue attached beside the shop's database. */
    @Test
    public void inventoryQueryAnswersTheStockValue() throws Exception {
        // The full app start runs before this query, unlike in the other tests of this class.
        Launcher.start();
        TelviniaDB db = TelviniaDB.getInstance(context, false);
        // Two products with the same prices. Each gets one pack and 10 units of stock in that
        // pack's batch.
        for (long barcode : new long[]{8901000000011L, 8901000000028L}) {
            db.productsHelper.createProduct(barcode, "Tea", 12000, "PC", 0f, 1, null, false, "0902",
                    2.5, 2.5, 5.0, 0.0, 0.0, barcode, null, null, null, null);
            ProductPacks pack = db.packsHelper.createProductPack(barcode, 1, 12000, 12000, 12000, 9000,
                    false, barcode, 12000, null, null, false, false);
            // The pack's batch id ties the stock of 10 to the pack created just above.
            db.inventoryHelper.createorUpdateInventoryByBatchId(barcode, pack.getBatchId(), 10, 0, 0, false);
        }

        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://" + Constants.AUTH + "/INVENTORY/"
                + Constants.TOTAL_INVENTORY_OVERVIEW), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // 2 products × 10 units × 9000 / 100 = 1800. The division by 100 turns paise into
            // rupees.
            assertEquals(2 * 10 * 9000 / 100, cursor.getLong(0));
        }
    }

    /** A bill of 10.50 paid by card counts in full in the month's card sales, and none of it as credit. */
    @Test
    public void monthlySalesCountACardPaymentsPaise() {
        TelviniaDB db = TelviniaDB.getInstance(context, false);
        Date now = new Date();
        // An invoice of 1050 paise, that is 10.50.
        db.invoiceHelper.createInvoiceForMultiPOs(1001L, null, false, 1050, 0, 0, 0, 0, 1050, null, false, 1, 1, 0,
                false, false, false, "Kiran", "POS 1", now, now, now, null, null, null, null, null, null, null, null,
                null, null, null, null, false, false, false, null, null, null, null, null, null, null, null);
        // A single current payment of the full 1050 paise by card.
        db.invoiceHelper.createTransaction(2001L, 1001L, 1050, 0, 1050, null, InvoiceHelper.PaymentType.CURRENT,
                InvoiceHelper.PaymentMode.CARD, null, null, now, now, null, null, now, null, null, null, "Kiran", "POS 1");

        // The single quotes are part of the argument, so the provider receives the month as a
        // quoted year-month string.
        String month = "'" + new SimpleDateFormat("yyyy-MM", Locale.US).format(now) + "'";
        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://" + Constants.AUTH + "/"
                + Constants.SALES_DETAILS_QUERY), null, null, new String[]{month}, null)) {
            assertTrue(cursor.moveToFirst());
            // 1050 paise is read back as 10.5 under digital sales. The 0.001 tolerance absorbs
            // floating-point error.
            assertEquals(10.5, cursor.getDouble(cursor.getColumnIndexOrThrow("TOTAL_DIGITAL_SALES")), 0.001);
            assertEquals(0, cursor.getDouble(cursor.getColumnIndexOrThrow("TOTAL_CREDIT_SALES")), 0.001);
        }
    }

    @Test
    public void unknownPathsAnswerNothing() {
        // A path the provider does not match returns a null cursor instead of throwing.
        assertNull(context.getContentResolver().query(Uri.parse("content://" + Constants.AUTH + "/NOTHING"), null, null, null, null));
    }
}
