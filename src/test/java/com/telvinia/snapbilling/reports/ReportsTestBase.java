/*
 * Prepares every report test on a 1280x800 landscape screen. setUp opens the billing screen
 * through Launcher. It then writes two products, a category, their batches and stock, three
 * invoices and two purchases straight into the app's databases, and the After method closes both
 * databases. Subclasses open a screen with openReport or openSettings. They set dates through
 * pickDates, and they wait for work that finishes after a click with waitForList and waitForToast;
 * both run the main looper between 50 ms sleeps. Amounts are in hundredths of a rupee, so 10000 is
 * 100.00, and exports are found by file name in external storage.
 */
package com.telvinia.snapbilling.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.ReportsFragment;
import com.telvinia.snapbilling.fragments.SettingsFragment;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrderDetails;
import com.telvinia.snaptoolkit.db.dao.PurchaseOrders;
import com.telvinia.snaptoolkit.db.dao.Transactions;
import com.telvinia.snaptoolkit.gdb.dao.ProductCategories;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's day for the report tests: the billing screen the launcher opens for the store it
 * registers, from which the report menu opens, and three invoices on two days (GST at 5% and 18%,
 * one on credit), saved through the app's database helpers.
 */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public abstract class ReportsTestBase {

    protected BillingActivity billing;
    protected TelviniaDB telviniaDB;
    protected Date yesterday;
    protected Date today;
    /**
     * How many toasts waitForToast has already used up; the next wait accepts only a toast shown
     * after these.
     */
    private int toastsSeen;

    @Before
    public void setUp() throws Exception {
        // The app starts first; the database instance is then fetched for the application context.
        billing = Launcher.start();
        Application app = RuntimeEnvironment.getApplication();
        telviniaDB = TelviniaDB.getInstance(app, false);
        // Both dates fall at 10:00, today and one day earlier.
        today = at(0);
        yesterday = at(-1);
        // Two products of the category Dairy, each with one batch: 101 at 5% GST, 102 at 18%;
        // 101's batch expired yesterday, 102's expires in three days.
        telviniaDB.productsHelper.createProduct(101L, "Product 101", 10000, "PC", 80f, 1, "0401", false, null,
                2.5, 2.5, 5.0, 0.0, 0.0, 101L, null, null, null, null);
        telviniaDB.productsHelper.createProduct(102L, "Product 102", 30000, "PC", 150f, 1, "2201", false, null,
                9.0, 9.0, 18.0, 0.0, 0.0, 102L, null, null, null, null);
        ProductCategories dairy = new ProductCategories(1L);
        dairy.setName("Dairy");
        dairy.setCreatedAt(today);
        dairy.setUpdatedAt(today);
        // Categories go to the global database, not to TelviniaDB.
        GlobalDB.getInstance(app, false).syncProductCategories(new ArrayList<>(Arrays.asList(dairy)));
        // Batch 1 of 101 costs 80.00 and expired yesterday; batch 2 of 102 costs 150.00 and
        // expires in three days.
        insertPack(101L, 1L, 8000, yesterday);
        insertPack(102L, 2L, 15000, at(3));
        telviniaDB.inventoryHelper.setInventory(101L, 17, null, 4, 1L);
        telviniaDB.inventoryHelper.setInventory(102L, 9, null, 4, 2L);
        // Yesterday: two of 101 at 100.00 in cash. Today: one of 102 at 300.00 by card, and one
        // of 101 on credit.
        saveInvoice(1L, yesterday, "CASH", item(101L, 1L, 2, 20000, 8000, 5f, 952));
        saveInvoice(2L, today, "CARD", item(102L, 2L, 1, 30000, 15000, 18f, 4576));
        saveInvoice(3L, today, null, item(101L, 1L, 1, 10000, 8000, 5f, 476));
        // Two purchases, ten of 101 for 500.00 yesterday and five of 102 for 250.00 today.
        savePurchase(1L, yesterday, 101L, 1L, 10, 50000);
        savePurchase(2L, today, 102L, 2L, 5, 25000);
    }

    @After
    public void closeDatabases() {
        // Closes both database singletons after each test, so the next test's setUp opens them
        // again.
        TelviniaDB.closeAllDbs();
        GlobalDB.closeAllDbs();
    }

    /**
     * Opens Reports from the billing screen's menu, then the report whose menu entry is given.
     */
    protected Fragment openReport(java.util.function.Function<ReportsFragment, android.view.View> entry) {
        // clickMenuItem returns false if the menu did not handle the item, which fails the test
        // here.
        assertTrue(shadowOf(billing).clickMenuItem(R.id.reports_menuitem));
        idle();
        ReportsFragment reports = (ReportsFragment) billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
        assertNotNull(reports);
        // The entry function picks the view to click from the reports fragment's binding.
        entry.apply(reports).performClick();
        idle();
        return reports.getChildFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Opens Settings from the billing screen's menu, then the screen of the given row.
     */
    protected android.view.View openSettings(int row) {
        assertTrue(shadowOf(billing).clickMenuItem(R.id.new_settings_fragment));
        idle();
        SettingsFragment settings = (SettingsFragment) billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
        ((ListView) settings.getView().findViewById(R.id.drawer_list)).performItemClick(null, row, row);
        idle();
        return settings.getChildFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    /**
     * Picks the report's dates as the user does: the start date's button and day in its picker,
     * then the end date's.
     */
    protected static void pickDates(Fragment report, Date from, Date to) {
        pickDate(report, R.id.start_date_image, from);
        pickDate(report, R.id.to_date_image, to);
    }

    private static void pickDate(Fragment report, int button, Date date) {
        report.getView().findViewById(button).performClick();
        idle();
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so it is passed unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Runs the main looper while the report's tasks work, until the list holds the given number
     * of rows.
     */
    protected static ListView waitForList(Fragment report, int listId, int count) throws InterruptedException {
        ListView list = (ListView) report.getView().findViewById(listId);
        // Polls up to 100 times at 50 ms, running the main looper before each sleep, until the row
        // count matches; an expected count of 0 also waits for the rows to go.
        for (int i = 0; i < 100 && rows(list) != count; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(count, rows(list));
        return list;
    }

    private static int rows(ListView list) {
        // A list with no adapter yet counts as having 0 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    protected static String cell(ListView list, int row, int id) {
        // Builds a fresh view for the row, with no recycled view, and reads the text with the
        // given id from it.
        return text(list.getAdapter().getView(row, null, list), id);
    }

    /**
     * Runs the main looper until a toast with the given text shows, after those already waited for.
     */
    protected void waitForToast(int message) throws InterruptedException {
        // Both parts must hold: a toast newer than toastsSeen, and the latest toast showing this
        // text. An older toast with the same text therefore does not end the wait.
        for (int i = 0; i < 100 && !(ShadowToast.shownToastCount() > toastsSeen && isLatestToast(billing.getString(message))); i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(billing.getString(message), textOf(ShadowToast.getLatestToast()));
        // Recorded after the assertion, so the next wait needs a toast shown after this one.
        toastsSeen = ShadowToast.shownToastCount();
    }

    private static boolean isLatestToast(String message) {
        // False while no toast has been shown yet.
        return ShadowToast.getLatestToast() != null && message.equals(textOf(ShadowToast.getLatestToast()));
    }

    /**
     * The first sheet of the export whose file name holds the given text.
     */
    protected static Sheet export(String name) throws Exception {
        // Returns the first match in listFiles order, so the name must pick out a single file.
        for (File file : Environment.getExternalStorageDirectory().listFiles()) {
            if (file.getName().contains(name)) {
                return Workbook.getWorkbook(file).getSheet(0);
            }
        }
        throw new AssertionError("no export " + name);
    }

    /**
     * Clicks the report's export button; once the report says so, the first sheet of the export
     * whose file name holds the given text.
     */
    protected Sheet export(Fragment report, int button, String name) throws Exception {
        report.getView().findViewById(button).performClick();
        // Waits for the report's success toast before looking for the file.
        waitForToast(R.string.report_generated_successful);
        return export(name);
    }

    protected static double number(Sheet sheet, int column, int row) {
        // A cell that does not hold a number fails here with a ClassCastException.
        return ((jxl.NumberCell) sheet.getCell(column, row)).getValue();
    }

    protected static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The custom toast's text, or a plain toast's (which has no view of its own here).
     */
    protected static String textOf(Toast toast) {
        assertNotNull(toast);
        // A custom toast's view is read as a TextView; a toast without a view falls back to the
        // latest toast's text, which matches when the toast passed in is the latest one, as in
        // every call here.
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : ((TextView) toast.getView()).getText().toString();
    }

    protected static Date at(int days) {
        Calendar calendar = Calendar.getInstance();
        // The time is set to 10:00 before the days are added, so at(-1) is yesterday at 10:00
        // while the seconds keep the current clock's value.
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    private void insertPack(long productCode, long batchId, int purchasePrice, Date expiry) {
        ProductPacks pack = new ProductPacks();
        pack.setProductCode(productCode);
        pack.setBarcode(productCode);
        pack.setBatchId(batchId);
        pack.setPurchasePrice(purchasePrice);
        // Both batches get an MRP of 100.00, whatever their purchase price.
        pack.setMrp(10000);
        pack.setExpDate(expiry);
        pack.setIsDisabled(false);
        pack.setCreatedAt(today);
        pack.setUpdatedAt(today);
        telviniaDB.getDaoSession().getProductPacksDao().insert(pack);
    }

    protected static Items item(long productCode, long batchId, int quantity, int total, int purchasePrice, float gstRate, int gstAmount) {
        Items item = new Items();
        item.setProductCode(productCode);
        item.setBatchId(batchId);
        item.setName("Product " + productCode);
        item.setUom("PC");
        item.setQuantity(quantity);
        // MRP and sale price are the line total divided by the quantity, in integer division:
        // 20000 / 2 = 10000.
        item.setMrp(total / quantity);
        item.setSalePrice(total / quantity);
        item.setTotalAmount(total);
        item.setCategoryId(1);
        item.setPurchasePrice(purchasePrice);
        // As checkout stores them: the IGST rate and amount carry the whole GST.
        item.setCgstRate(gstRate / 2);
        item.setSgstRate(gstRate / 2);
        item.setIgstRate(gstRate);
        item.setCessRate(0f);
        item.setAdditionalCessRate(0d);
        // Integer halving: 952 gives 476 each for CGST and SGST, and 4576 gives 2288; an odd
        // amount would lose a hundredth.
        item.setCgstAmount(gstAmount / 2);
        item.setSgstAmount(gstAmount / 2);
        item.setIgstAmount(gstAmount);
        item.setCessAmount(0);
        item.setAdditionalCessAmount(0);
        return item;
    }

    private void savePurchase(long id, Date date, long productCode, long batchId, int quantity, int amount) {
        PurchaseOrders purchase = new PurchaseOrders();
        purchase.setId(id);
        // Both purchases share one distributor phone; the distributor invoice number is "D-"
        // followed by the order id.
        purchase.setDistributorPhone(9000000001L);
        purchase.setDistributorInvoiceNo("D-" + id);
        purchase.setTotalAmount(amount);
        purchase.setNetAmount(amount);
        purchase.setTotalItems(1);
        purchase.setTotalQuantity(1);
        purchase.setIsGst(true);
        purchase.setStatus("RECEIVED");
        purchase.setCreatedAt(date);
        purchase.setUpdatedAt(date);
        purchase.setOrderDate(date);
        purchase.setPoRaisedDate(date);
        telviniaDB.distributorHelper.insertOrReplacePurchaseOrder(new ArrayList<>(Arrays.asList(purchase)));
        // The unit price is the amount divided by the quantity: 50000 / 10 = 5000. The order id is
        // cast to int for the line.
        PurchaseOrderDetails line = new PurchaseOrderDetails(null, (int) id, amount, 0, 0, 0f, 10000, "Product " + productCode, "PC", 1,
                quantity, quantity, quantity, 0, 0, productCode, amount / quantity, date, date, null, 0f, 0f, 0f, 0f, 0d, 0, 0, 0, 0, 0, 0,
                0, false, batchId, 0);
        telviniaDB.distributorHelper.insertOrReplacePurchaseOrderDetails(new ArrayList<>(Arrays.asList(line)));
    }

    /**
     * Saves the invoice as checkout does: its items, its payment (none for a credit bill) and, for
     * a credit bill, the customer's due.
     */
    protected void saveInvoice(long id, Date date, String paymentMode, Items... items) {
        // A null payment mode marks a credit bill.
        boolean credit = paymentMode == null;
        Invoices invoice = new Invoices();
        invoice.setId(id);
        int total = 0;
        int quantity = 0;
        // The invoice total and quantity are sums over its items; invoice 1 has one item of 20000
        // and quantity 2.
        for (Items item : items) {
            total += item.getTotalAmount();
            quantity += item.getQuantity();
        }
        invoice.setTotalAmount(total);
        invoice.setNetAmount(total);
        invoice.setTotalItems(items.length);
        invoice.setTotalQuantity(quantity);
        invoice.setIsCredit(credit);
        // A credit bill leaves its whole total pending and is tied to the customer phone
        // 9876543210; a paid bill has nothing pending and no customer.
        invoice.setPendingAmount(credit ? total : 0);
        invoice.setCustomerPhone(credit ? 9876543210L : null);
        invoice.setIsGst(true);
        invoice.setCouponAmount(0);
        invoice.setCreatedAt(date);
        invoice.setUpdatedAt(date);
        telviniaDB.invoiceHelper.insertOrReplaceInvoice(new ArrayList<>(Arrays.asList(invoice)));
        List<Items> list = new ArrayList<>();
        for (Items item : items) {
            item.setInvoiceId(id);
            item.setCreatedAt(date);
            item.setUpdatedAt(date);
            list.add(item);
        }
        telviniaDB.invoiceHelper.insertItemsList(list);
        if (credit) {
            // The credit customer Asha is created and then given the bill's total as her due.
            telviniaDB.customerHelper.createCustomer(9876543210L, "Asha", null, null, null, false, date, date, null, 0L, false, null, null, date, date);
            telviniaDB.customerHelper.updateCustomerDetails(9876543210L, total, 0, 0, 0, total, 0, true, false, 0, false, false, 0);
        } else {
            // A paid bill gets a single CURRENT payment whose amount and tendered amount both
            // equal the total, so no change is given.
            Transactions payment = new Transactions();
            payment.setInvoiceId(id);
            payment.setPaymentType("CURRENT");
            payment.setPaymentMode(paymentMode);
            payment.setAmount(total);
            payment.setTenderedAmount(total);
            payment.setLedgerId(0L);
            payment.setCreatedAt(date);
            payment.setUpdatedAt(date);
            payment.setTransactionDate(date);
            telviniaDB.invoiceHelper.insertOrReplaceTransaction(new ArrayList<>(Arrays.asList(payment)));
        }
    }

    protected static void idle() {
        // Runs every task queued on the main looper; calls from the UI steps above only finish
        // once this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
