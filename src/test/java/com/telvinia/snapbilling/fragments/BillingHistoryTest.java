package com.telvinia.snapbilling.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hoin.usbsdk.UsbController;
import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.db.ProductsHelper;
import com.telvinia.snapbilling.services.PrinterService;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.InvoiceHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.Transactions;
import com.telvinia.snaptoolkit.domains.ShoppingCart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;

import java.util.Date;
import java.util.List;

/**
 * Billing history: the day's bills (cash memos) are listed, a bill opened shows its items and
 * can be cancelled or edited; a customer's credit bill is paid from the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class BillingHistoryTest {

    private static final long TEA = 8901000000011L, SOAP = 8901000000028L;

    private BillingActivity activity;
    private TelviniaDB db;

    @Before
    public void setUp() throws Exception {
        TelviniaDB.closeAllDbs();
        activity = Launcher.start();
        db = TelviniaDB.getInstance(RuntimeEnvironment.getApplication(), false);
        BillCheckoutTest.product(db, 501L, "Tea 250g", 12000, 10000, TEA);
        BillCheckoutTest.product(db, 502L, "Soap", 4000, 3500, SOAP);
    }

    @After
    public void tearDown() {
        TelviniaDB.closeAllDbs();
    }

    /**
     * From the launcher: the history lists the day's bills, a tap opens one with its items, its
     * PRINT button sends it to the USB printer and CANCEL BILL, once confirmed, takes it off the
     * list and puts its items back in stock.
     */
    @Test
    public void billsAreListedOpenedReprintedAndCancelledWithTheirStockBack() throws Exception {
        // The host's part: a USB printer is attached and the app may use it.
        RuntimeEnvironment.getApplication().getSharedPreferences("device", Context.MODE_PRIVATE).edit().putString("printer_spinner", "USB").commit();
        UsbDevice printer = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(printer, "mName", "/dev/bus/usb/001/002");
        shadowOf((UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(printer, true);
        // The host runs the printer service that the billing screen started.
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (PrinterService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(PrinterService.class, service).create().startCommand(0, 1);
            }
        }
        BillingActivity billing = activity;
        BillCheckoutFragment bill = BillingActivity.getBillFragment(billing);
        ShoppingCart cart = bill.getShoppingCart();
        cart.addItemToCart(ProductsHelper.getProductInfo(TEA, false, false));
        cart.addItemToCart(ProductsHelper.getProductInfo(SOAP, false, false));
        assertNotNull(bill.checkout());
        cart.addItemToCart(ProductsHelper.getProductInfo(SOAP, false, false));
        assertNotNull(bill.checkout());
        ProductPacks soap = db.packsHelper.getProductPacksByBarcode(SOAP).get(0);
        int soapLeft = db.inventoryHelper.getAllInventoryByBatchId(soap.getBatchId()).getQuantity();

        BillingHistoryFragment history = openMemos();
        RecyclerView billList = history.binding.billlistRview;
        waitFor(billList, 2);
        assertEquals(2, billList.getAdapter().getItemCount());

        // The newest bill comes first; a tap on the older one shows its two items.
        billList.getChildAt(1).performClick();
        RecyclerView items = history.binding.billRview;
        waitFor(items, 2);
        assertTrue(items.getAdapter().getItemCount() >= 2);
        Launcher.save(billing.getWindow().getDecorView(), "bill-history");

        for (int i = 0; i < 100 && !PrinterService.isConnected(); i++) {
            Thread.sleep(50);
        }
        UsbController.SENT.reset();
        history.getView().findViewById(R.id.print_bill_button).performClick();
        // The printer service sends the receipt line by line on its own thread.
        for (int i = 0; i < 100 && !new String(UsbController.SENT.toByteArray(), StandardCharsets.UTF_8).contains("Tea 250g"); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(new String(UsbController.SENT.toByteArray(), StandardCharsets.UTF_8).contains("Tea 250g"));

        long cancelled = history.selectedTransaction.getId();
        history.binding.cancelBillButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.telvinia.snaptoolkit.R.id.confirm_btn).performClick();
        idle();
        assertTrue(db.invoiceHelper.getInvoiceById(cancelled).getIsDeleted());
        assertEquals(1, billList.getAdapter().getItemCount());
        assertEquals(soapLeft + 1, db.inventoryHelper.getAllInventoryByBatchId(soap.getBatchId()).getQuantity());
    }

    /**
     * A bill an admin opens from the history for editing is billed again with one more product:
     * the new version points at the first, which stays as edited; stock and cash count the
     * difference only.
     */
    @Test
    public void aBillEditedFromHistoryReplacesItsFirstVersion() throws Exception {
        BillCheckoutFragment bill = BillingActivity.getBillFragment(activity);
        bill.getShoppingCart().addItemToCart(ProductsHelper.getProductInfo(TEA, false, false));
        Long first = bill.checkout();

        BillingHistoryFragment history = openMemos();
        waitFor(history.binding.billlistRview, 1);
        history.onLongClick(db.invoiceHelper.getInvoiceById(first), 0);
        ShadowDialog.getLatestDialog().findViewById(com.telvinia.snaptoolkit.R.id.confirm_btn).performClick();
        idle();
        BillCheckoutFragment edit = BillingActivity.getBillFragment(activity);
        assertEquals(first, edit.getShoppingCart().getEditedInvoiceId());
        edit.getShoppingCart().addItemToCart(ProductsHelper.getProductInfo(SOAP, false, false));
        Long second = edit.checkout();

        assertTrue(db.invoiceHelper.getInvoiceById(first).getIsEdited());
        Invoices edited = db.invoiceHelper.getInvoiceById(second);
        assertEquals(first, edited.getReferenceInvoiceId());
        assertEquals(13500, edited.getNetAmount());
        assertEquals(3500, db.invoiceHelper.getTotalPaymentsForInvoice(second).totCashPayment);
        ProductPacks tea = db.packsHelper.getProductPacksByBarcode(TEA).get(0);
        assertEquals(19, db.inventoryHelper.getAllInventoryByBatchId(tea.getBatchId()).getQuantity());
    }

    /**
     * A customer's delivery bill on credit is paid in part from the history when it is marked
     * delivered: the bill's pending amount and the customer's due go down by the payment.
     */
    @Test
    public void aCreditBillIsPaidInPartWhenDelivered() throws Exception {
        BillCheckoutFragment bill = BillingActivity.getBillFragment(activity);
        ShoppingCart cart = bill.getShoppingCart();
        cart.addItemToCart(ProductsHelper.getProductInfo(TEA, false, false));
        Date now = new Date();
        cart.setCustomer(db.customerHelper.createCustomer(9876500002L, "Ravi", null, null, null, false, now, now, null,
                0L, false, null, null, now, now));
        cart.setDelivery(true);
        cart.setIsAutoCash(false);
        cart.setCashPaid(0);
        Long invoiceId = bill.checkout();
        assertEquals(10000, db.customerHelper.getCustomerDueByPhoneNo(9876500002L));

        BillingHistoryFragment history = openMemos();
        RecyclerView billList = history.binding.billlistRview;
        waitFor(billList, 1);
        billList.getChildAt(0).findViewById(R.id.imgbtn_delivered_status).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_amountpaid)).setText("40");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        Invoices paid = db.invoiceHelper.getInvoiceById(invoiceId);
        assertTrue(paid.getIsDelivered());
        assertEquals(6000, paid.getPendingAmount());
        assertEquals(6000, db.customerHelper.getCustomerDueByPhoneNo(9876500002L));
        List<Transactions> payments = db.invoiceHelper.getTransactionsByInvoiceNo(invoiceId);
        assertEquals(1, payments.size());
        assertEquals(InvoiceHelper.PaymentType.CREDIT.name(), payments.get(0).getPaymentType());
        assertEquals(4000, payments.get(0).getAmount());
    }

    /**
     * Opens the bill history from the menu. The checkout saves cash memos; a long press on the
     * title turns the list from bills to memos.
     */
    private BillingHistoryFragment openMemos() {
        shadowOf(activity).clickMenuItem(R.id.billhistory_menuitem);
        idle();
        BillingHistoryFragment history = (BillingHistoryFragment) activity.getFragmentManager().findFragmentById(R.id.content_framelayout);
        activity.findViewById(R.id.title_layout).performLongClick();
        idle();
        return history;
    }

    private static void waitFor(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < count); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
