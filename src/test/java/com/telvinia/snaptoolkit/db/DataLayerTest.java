/*
 * Exercises the local TelviniaDB through the helper objects it exposes (products, packs, invoices,
 * reports, distributor payments and the customer ledger), writing rows with the helpers' own
 * insert calls and reading them back through their queries. Each test fetches the shared instance
 * with getInstance(context, false), and the @After method closes every open database so no handle
 * outlives its test. Amounts are integers in hundredths: an invoice total of 35000 reads back from
 * the sales report as 350.0. The three builders at the end fill the fields the tests need on
 * invoices, invoice items and purchase orders.
 */
package com.telvinia.snaptoolkit.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.telvinia.snaptoolkit.db.dao.DistributorPayments;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.Products;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrders;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The local database through its helpers, as the screens use them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Closes the instances that getInstance opened, so the next test opens the database anew
     * instead of reusing this test's handle.
     */
    @After
    public void closeDatabase() {
        TelviniaDB.closeAllDbs();
    }

    @Test
    public void productWithTwoPacksIsFoundByBarcode() {
        TelviniaDB db = TelviniaDB.getInstance(context, false);
        long barcode = 8901234567890L;
        // Product 501 and both of its packs carry the same barcode, which is the key that both
        // lookups below use.
        db.productsHelper.createProduct(501L, "Tea 250g", 12000, "PC", 0f, 1, null, false, "0902",
                2.5, 2.5, 5.0, 0.0, 0.0, barcode, null, null, null, null);
        // The six-pack is inserted before the single, so the smallest-first order asserted below
        // comes from the query, not from insertion order.
        db.packsHelper.createProductPack(501L, 6, 68000, 68000, 68000, 54000, false, barcode, 72000, null, null, false, false);
        db.packsHelper.createProductPack(501L, 1, 12000, 12000, 12000, 9000, false, barcode, 12000, null, null, false, false);

        Products product = db.productsHelper.getProductByBarcode(barcode);
        assertNotNull(product);
        assertEquals("Tea 250g", product.getName());
        List<ProductPacks> packs = db.packsHelper.getProductPacksByBarcode(barcode);
        assertEquals(2, packs.size());
        // Smallest pack first, each with a batch of its own.
        assertEquals(1, packs.get(0).getPackSize());
        assertEquals(6, packs.get(1).getPackSize());
        assertNotEquals(packs.get(0).getBatchId(), packs.get(1).getBatchId());
    }

    @Test
    public void invoiceWithItemsCountsInTheDaysSales() {
        TelviniaDB db = TelviniaDB.getInstance(context, false);
        Date now = new Date();
        // Invoice 1001 is 35000 less a 2000 discount, so its net is 33000; its two item totals,
        // 24000 and 11000, add up to the 35000 total.
        Invoices invoice = new Invoices(1001L);
        invoice.setNetAmount(33000);
        invoice.setTotalAmount(35000);
        invoice.setTotalDiscount(2000);
        invoice.setBillerName("Ravi");
        invoice.setCreatedAt(now);
        invoice.setUpdatedAt(now);
        invoice.setBillStartedAt(now);
        db.invoiceHelper.insertOrReplaceInvoices(Arrays.asList(invoice));
        // Both items point at invoice id 1001, which is how getInvoiceItemsByInvoiceNo finds the
        // two of them below.
        db.invoiceHelper.insertOrReplaceItems(Arrays.asList(item(1001L, 501L, 2, 24000, now), item(1001L, 502L, 1, 11000, now)));

        // Builds today's range from local midnight to the next midnight, which contains the
        // invoice's createdAt of now.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        Date start = day.getTime();
        day.add(Calendar.DAY_OF_MONTH, 1);
        Date end = day.getTime();

        assertEquals(2, db.invoiceHelper.getInvoiceItemsByInvoiceNo(1001L).size());
        assertEquals(1, db.invoiceHelper.getBillsCount(null, false, start, end, "All"));
        // In the report's first row, column 0 is the bill count, column 1 the total and column 3
        // the net amount, both divided by 100 (35000 becomes 350.0, 33000 becomes 330.0).
        Cursor sales = db.reportsHelper.getSalesDetails(start, end, true);
        try {
            sales.moveToFirst();
            assertEquals(1, sales.getInt(0));
            assertEquals(350.0, sales.getDouble(1), 0.001);
            assertEquals(330.0, sales.getDouble(3), 0.001);
        } finally {
            sales.close();
        }
    }

    @Test
    public void distributorPaymentLowersTheOrdersBalance() {
        TelviniaDB db = TelviniaDB.getInstance(context, false);
        long phone = 9876500001L;
        // Two orders for one distributor phone: 30000 created at 1000 ms and 40000 at 2000 ms, so
        // the earlier one is paid first.
        PurchaseOrders first = purchaseOrder(phone, 30000, new Date(1000));
        PurchaseOrders second = purchaseOrder(phone, 40000, new Date(2000));
        db.distributorHelper.insertOrReplacePurchaseOrder(Arrays.asList(first, second));

        // Paying 50000 clears the 30000 order and puts the remaining 20000 on the second, leaving
        // 20000 of its 40000 pending and nothing unapplied, hence the 0 returned.
        int left = db.distributorHelper.processDistributorPayment(phone, 50000, InvoiceHelper.PaymentMode.CASH,
                null, null, null, null, new Date());

        assertEquals(0, left);
        assertEquals(0, db.distributorHelper.getPurchaseOrderByPoID(first.getId()).getPendingAmount());
        assertEquals(20000, db.distributorHelper.getPurchaseOrderByPoID(second.getId()).getPendingAmount());
        // Only the part applied to an order is recorded against it: the second order gets one
        // payment of 20000, not 50000.
        List<DistributorPayments> payments = db.distributorHelper.getDistributorPaymentsByPoNumber(second.getId());
        assertEquals(1, payments.size());
        assertEquals(20000, payments.get(0).getAmount());
        assertEquals(InvoiceHelper.PaymentMode.CASH.name(), payments.get(0).getPaymentMode());

        // More than is owed: the rest is handed back, not booked against any order.
        assertEquals(10000, db.distributorHelper.processDistributorPayment(phone, 30000, InvoiceHelper.PaymentMode.CHEQUE,
                null, null, null, "000123", new Date()));
        // The 20000 still owed is taken out of the 30000, clearing the order and adding its second
        // payment row.
        assertEquals(0, db.distributorHelper.getPurchaseOrderByPoID(second.getId()).getPendingAmount());
        assertEquals(2, db.distributorHelper.getDistributorPaymentsByPoNumber(second.getId()).size());
    }

    @Test
    public void customerCreditLedgerKeepsTheBalance() {
        TelviniaDB db = TelviniaDB.getInstance(context, false);
        long phone = 9000000001L;
        CustomerLedgerHelper ledger = db.customerLedgerHelper;
        // Goods on credit, then part of it paid in cash; a wallet entry is not counted.
        ledger.insertTransaction(50000, 0, CustomerLedgerHelper.GOODS, phone, CustomerLedgerHelper.BILLING, 0, "bill", "CREDIT", -50000);
        ledger.insertTransaction(0, 20000, InvoiceHelper.PaymentMode.CASH.name(), phone, CustomerLedgerHelper.CUSTOMER_MANAGEMENT, 0, "paid", "CASH", -30000);
        ledger.insertTransaction(0, 5000, InvoiceHelper.PaymentMode.WALLET.name(), phone, CustomerLedgerHelper.BILLING, 5000, "wallet", "CASH", -30000);

        // The -30000 is the 20000 cash credit minus the 50000 goods debit; all three entries, the
        // wallet one included, still appear in the passbook.
        assertEquals(20000 - 50000, ledger.getCustomerLedgerBalance(phone));
        List<CustomerLedgerHelper.Passbook> passbook = ledger.getPassbookData(phone);
        assertEquals(3, passbook.size());
        // Only billing and customer-management entries so far: no auto-calculated one.
        assertNull(ledger.getFirstAutoCalculatedLedger());
    }

    @Test
    public void creditPaymentSettlesOldestBillsFirstAndKeepsTheRestAsAdvance() {
        TelviniaDB db = TelviniaDB.getInstance(context, false);
        long phone = 9000000002L;
        // Two credit bills for one phone, the 30000 one older than the 20000 one, so 50000 is
        // pending in total.
        db.invoiceHelper.insertOrReplaceInvoices(Arrays.asList(creditBill(2001L, phone, 30000, new Date(1000)),
                creditBill(2002L, phone, 20000, new Date(2000))));
        assertEquals(50000, db.invoiceHelper.totalCustomerPendingAmount(phone));

        // 40000 clears the older 30000 bill and takes 10000 off the newer one; nothing is left
        // over, so the advance returned is 0.
        int advance = db.invoiceHelper.processCreditPayment(phone, 40000, InvoiceHelper.PaymentMode.CASH,
                null, null, null, null, null, null, new Date(), 0L);
        assertEquals(0, advance);
        assertEquals(0, db.invoiceHelper.getInvoiceById(2001L).getPendingAmount());
        assertEquals(10000, db.invoiceHelper.getInvoiceById(2002L).getPendingAmount());

        // Paying more than is due leaves the excess with the store, and the next bill is paid from it.
        advance = db.invoiceHelper.processCreditPayment(phone, 15000, InvoiceHelper.PaymentMode.CASH,
                null, null, null, null, null, null, new Date(), 0L);
        // 15000 against the 10000 still pending clears bill 2002 and keeps 5000 as the customer's
        // remaining amount.
        assertEquals(5000, advance);
        assertEquals(0, db.invoiceHelper.totalCustomerPendingAmount(phone));
        assertEquals(5000, db.invoiceHelper.totalRemainingAmount(phone));

        db.invoiceHelper.insertOrReplaceInvoices(Arrays.asList(creditBill(2003L, phone, 8000, new Date(3000))));
        // Bill 2003 for 8000 draws the whole 5000 held amount, which is returned as the sum paid,
        // leaving 3000 pending and WALLET as the bill's payment mode.
        assertEquals(5000, db.invoiceHelper.payFromWallet(2003L, phone, InvoiceHelper.PaymentType.CURRENT));
        assertEquals(3000, db.invoiceHelper.getInvoiceById(2003L).getPendingAmount());
        assertEquals(0, db.invoiceHelper.totalRemainingAmount(phone));
        assertEquals(InvoiceHelper.PaymentMode.WALLET.name(), db.invoiceHelper.getPaymentModesByInvoiceId(2003L));
    }

    /**
     * Builds a credit invoice that is fully unpaid, with total, net and pending all equal to the
     * amount; createdAt fixes its place in the oldest-first settling order.
     */
    private static Invoices creditBill(long id, long phone, int amount, Date createdAt) {
        Invoices invoice = new Invoices(id);
        invoice.setCustomerPhone(phone);
        invoice.setIsCredit(true);
        invoice.setTotalAmount(amount);
        invoice.setNetAmount(amount);
        invoice.setPendingAmount(amount);
        invoice.setCreatedAt(createdAt);
        invoice.setUpdatedAt(createdAt);
        return invoice;
    }

    /**
     * Builds an invoice line tied to invoiceId, named after its product code, with the given
     * quantity and line total.
     */
    private static Items item(long invoiceId, long productCode, int quantity, int totalAmount, Date at) {
        Items item = new Items();
        item.setInvoiceId(invoiceId);
        item.setProductCode(productCode);
        item.setName("item " + productCode);
        item.setUom("PC");
        item.setQuantity(quantity);
        item.setTotalAmount(totalAmount);
        item.setCreatedAt(at);
        item.setUpdatedAt(at);
        return item;
    }

    /**
     * Builds a completed purchase order with its whole amount still pending, using createdAt for
     * every date field.
     */
    private static PurchaseOrders purchaseOrder(long phone, int amount, Date createdAt) {
        PurchaseOrders po = new PurchaseOrders();
        po.setDistributorPhone(phone);
        po.setTotalAmount(amount);
        po.setNetAmount(amount);
        po.setPendingAmount(amount);
        po.setStatus("COMPLETED");
        po.setCreatedAt(createdAt);
        po.setUpdatedAt(createdAt);
        po.setOrderDate(createdAt);
        po.setPoRaisedDate(createdAt);
        return po;
    }
}
