/*
 * Robolectric tests that drive the billing screen started by Launcher as a cashier would: each
 * test saves one product with BillCheckoutTest.product, scans its barcode as key events, opens
 * settings or payment panels, and then reads the saved invoices and transactions back from
 * TelviniaDB. Tests that reach the card terminal's cloud or PhonePe start a SyncServer and route
 * paths to fixed JSON through answer. Work posted to the main looper runs only when idle pumps it,
 * and idleUntil also waits on background threads. tearDown stops any server and closes every
 * database, so each test opens the app afresh.
 */
package com.telvinia.snapbilling.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;

import com.hoin.usbsdk.UsbController;
import com.sun.net.httpserver.HttpExchange;
import com.telvinia.plugin.phonePay.PhonePayHomeFragment;
import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.paymentFragments.BillCheckoutPaymentFragment;
import com.telvinia.snapbilling.services.PrinterService;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.InvoiceHelper;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.db.dao.Transactions;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.models.PhonePayModels;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.SyncServer;

/**
 * The bill screen's own controls from the launcher: a product with two batches asks which, a bill
 * is paid by card and cash and another by PhonePe (declined, or paid as the test answers), "invoice on" makes the bill a GST invoice and
 * the receipt reaches the printer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class BillPaymentTest {

    /**
     * The barcode that scan types; start stores it under product code 501, so code and barcode
     * differ here.
     */
    private static final long TEA = 8901000000011L;

    /**
     * Set only by the tests that talk to a gateway, so tearDown checks it for null.
     */
    private SyncServer server;
    private BillingActivity billing;
    private TelviniaDB db;

    /**
     * The host's part: Retrofit hands the gateway's answers to the main thread, as on a device, only
     * when it sees Android's VM by its name.
     */
    @BeforeClass
    public static void answersOnTheMainThread() throws ClassNotFoundException {
        // Loading retrofit2.Platform runs its one-time platform choice; the VM name is read then,
        // so it is swapped in just for that load.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform");
        // Put back at once, so code that reads the property later sees the real JVM name.
        System.setProperty("java.vm.name", vm);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        // Without this, the next test's Launcher.start would reuse the database instances this
        // test filled.
        TelviniaDB.closeAllDbs();
    }

    private void start() throws Exception {
        billing = Launcher.start();
        db = TelviniaDB.getInstance(billing, false);
        // MRP Rs 120, sale price Rs 100 and 20 in stock, all in paise, as in BillCheckoutTest.
        BillCheckoutTest.product(db, 501L, "Tea 250g", 12000, 10000, TEA);
    }

    @Test
    public void aProductWithTwoBatchesAsksWhich() throws Exception {
        start();
        // A second batch of the same product and barcode: sale price 11000, MRP 13000, 5 in stock;
        // the batch switch must be on before the scan asks which batch.
        ProductPacks second = db.packsHelper.createProductPack(501L, 1, 11000, 11000, 11000, 9000, false, TEA, 13000, null, null, false, false);
        db.inventoryHelper.createorUpdateInventoryByBatchId(501L, second.getBatchId(), 5, 0, 0, false);
        generalSwitch(R.id.enable_batch);

        scan(TEA);
        // The latest dialog may be a different one, so the wait is for the dialog that holds the
        // batch list.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.batch_listview) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView batches = dialog.findViewById(R.id.batch_listview);
        assertEquals(2, batches.getAdapter().getItemCount());
        Launcher.save(dialog.getWindow().getDecorView(), "bill-batches");
        // Newest batch first: the second batch, Rs 130 MRP, is picked.
        View row = batches.getChildAt(0);
        assertEquals(String.valueOf(second.getBatchId()), ((TextView) row.findViewById(R.id.batch_id)).getText().toString());
        // Clicking the row only selects the batch; the positive button adds it.
        row.performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The batch goes into the first cart, the one scanned into.
        Models.BillItem item = BillingActivity.getShoppingCarts(billing).get(0).getCartItemAt(0);
        assertEquals(second.getBatchId(), item.product.batchId);
        // 13000 is the second batch's MRP; the first batch's is 12000.
        assertEquals(13000, item.mrp);
    }

    @Test
    public void aBillIsPaidByCardAndCash() throws Exception {
        // The server starts before the app, and the Pine Labs settings below are typed before the
        // first scan.
        server = new SyncServer().start();
        // The card terminal's cloud, answered as paid by this test in its place.
        server.route("/API/CloudBasedIntegration/V1/", exchange -> answer(exchange, exchange.getRequestURI().getPath().endsWith("UploadBilledTransaction")
                ? "{\"ResponseCode\":0,\"ResponseMessage\":\"APPROVED\",\"PlutusTransactionReferenceID\":77}"
                : "{\"ResponseCode\":0,\"ResponseMessage\":\"TXN APPROVED\",\"PlutusTransactionReferenceID\":77,"
                + "\"TransactionData\":[{\"Tag\":\"AmountInPaisa\",\"Value\":\"6000\"},{\"Tag\":\"Card Number\",\"Value\":\"XXXX1234\"}]}"));
        start();
        // The terminal's merchant details, typed in the settings' Pine Labs screen.
        View pineLabs = settingsScreen(6);
        type(pineLabs, R.id.merchant_id, "1001");
        type(pineLabs, R.id.security_token_id, "token");
        type(pineLabs, R.id.activation_id, "42");
        type(pineLabs, R.id.imei_edit_text, "3500");
        pineLabs.findViewById(R.id.save_pinelabs_settings).performClick();
        backToBill();
        scan(TEA);
        idleUntil(() -> cart().getCartItemsSortOrder().size() == 1);

        BillCheckoutPaymentFragment modes = openPaymentModes();
        // Six payment modes are listed, with card at row 3 and PhonePe at row 5.
        assertEquals(6, modes.drawerList.getCount());
        View card = panel(modes, 3);
        Launcher.save(modes.getDialog().getWindow().getDecorView(), "bill-card");
        // Typed in rupees: "60" is 6000 paise, the amount the status answer reports.
        type(card, R.id.total_amount_card, "60");
        card.findViewById(R.id.swipe_card_button).performClick();
        idle();
        // Done asks the terminal's cloud for the payment once the swipe's upload has its reference.
        AlertDialog swipe = ShadowAlertDialog.getLatestAlertDialog();
        // Done stays disabled until the upload has its reference, so each pass clicks it only once
        // it is enabled and stops when the dialog closes.
        idleUntil(() -> {
            if (swipe.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled()) {
                swipe.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            return !swipe.isShowing();
        });

        billing.findViewById(R.id.bill_checkout_button).performClick();
        Invoices bill = lastBill();
        Models.InvoicePaymentAmounts paid = db.invoiceHelper.getTotalPaymentsForInvoice(bill.getId());
        assertEquals(6000, paid.totCardPayment);
        // Cash pays the rest of the bill: 10000 - 6000 = 4000.
        assertEquals(4000, paid.totCashPayment);
    }

    @Test
    public void aDeclinedPhonePeRequestLeavesTheBillUnpaid() throws Exception {
        server = new SyncServer().start();
        // No route for the transaction path is added here; the sheet shows the failure text after
        // Create is clicked.
        BillCheckoutPaymentFragment modes = openPhonePe();
        PhonePayHomeFragment sheet = (PhonePayHomeFragment) modes.getChildFragmentManager().findFragmentByTag("phonePe_fragment");
        sheet.contentView.findViewById(R.id.createCallBtn).performClick();
        TextView status = sheet.contentView.findViewById(R.id.status_textView);
        idleUntil(() -> status.getText().length() > 0);
        assertEquals("Failed !! , Please try again", status.getText().toString());
        sheet.contentView.findViewById(R.id.payment_result_btn).performClick();
        idle();
        // A declined request adds no payment to the cart.
        assertTrue(cart().getPayments().isEmpty());
        // The payment panel is closing or already gone once the result button is pressed.
        assertTrue(modes.isRemoving() || !modes.isAdded());
    }

    /** The payment's status, answered as paid by this test in the gateway's place, pays the bill. */
    @Test
    public void aPaidPhonePeRequestPaysTheBill() throws Exception {
        server = new SyncServer().start();
        // Every request under this path is answered PAYMENT_SUCCESS.
        server.route("/v3/transaction/", exchange -> answer(exchange, "{\"success\":true,\"code\":\"PAYMENT_SUCCESS\"}"));
        PhonePayHomeFragment sheet = (PhonePayHomeFragment) openPhonePe().getChildFragmentManager().findFragmentByTag("phonePe_fragment");
        sheet.contentView.findViewById(R.id.check_status_btn).performClick();
        TextView status = sheet.contentView.findViewById(R.id.status_textView);
        idleUntil(() -> status.getText().length() > 0);
        assertEquals("PAYMENT_SUCCESS", status.getText().toString());
        sheet.contentView.findViewById(R.id.payment_result_btn).performClick();
        idle();

        billing.findViewById(R.id.bill_checkout_button).performClick();
        List<Transactions> payments = db.invoiceHelper.getTransactionsByInvoiceNo(lastBill().getId());
        assertEquals(1, payments.size());
        assertEquals(InvoiceHelper.PaymentMode.PHONE_PE_QR.name(), payments.get(0).getPaymentMode());
        // The whole bill, 10000 paise, is saved as one PHONE_PE_QR payment; no cash line is added.
        assertEquals(10000, payments.get(0).getAmount());
    }

    /** An amount typed from its decimal point, 0.50 as ".5", is asked for in paise. */
    @Test
    public void anAmountTypedFromItsDecimalPointIsAskedForByPhonePe() throws Exception {
        server = new SyncServer().start();
        start();
        scan(TEA);
        idleUntil(() -> cart().getCartItemsSortOrder().size() == 1);
        BillCheckoutPaymentFragment modes = openPaymentModes();
        View phonePe = panel(modes, 5);
        EditText amount = ((TextInputLayout) phonePe.findViewById(R.id.amount)).getEditText();
        // Typed in two steps, as a cashier would: the lone point first, then the digit.
        amount.setText(".");
        amount.setText(".5");
        phonePe.findViewById(R.id.payment_button).performClick();
        idle();
        // Rs 0.50 is asked for as 50 paise.
        assertEquals(50, ((PhonePayHomeFragment) modes.getChildFragmentManager().findFragmentByTag("phonePe_fragment")).getAmount());
    }

    /**
     * Starts with the merchant id the backend holds for the store, scans a product and opens the
     * PhonePe panel's sheet for the customer's phone.
     */
    private BillCheckoutPaymentFragment openPhonePe() throws Exception {
        // The backend holds merchant M42 for this store's id; it has to be put there before start,
        // and idleUntil then waits for the app to fetch it.
        server.phonePeMerchants.put(String.valueOf(SnapSharedUtils.getStoreId(RuntimeEnvironment.getApplication())), "M42");
        start();
        idleUntil(() -> "M42".equals(PhonePayModels.Cred.INSTANCE.getMerchantId()));
        scan(TEA);
        idleUntil(() -> cart().getCartItemsSortOrder().size() == 1);

        BillCheckoutPaymentFragment modes = openPaymentModes();
        View phonePe = panel(modes, 5);
        Launcher.save(modes.getDialog().getWindow().getDecorView(), "bill-phonepe");
        phonePe.findViewById(R.id.payment_button).performClick();
        idle();
        PhonePayHomeFragment sheet = (PhonePayHomeFragment) modes.getChildFragmentManager().findFragmentByTag("phonePe_fragment");
        // The sheet opens asking for the whole bill, 10000 paise.
        assertEquals(10000, sheet.getAmount());
        type(sheet.contentView, R.id.customer_number, "9876543210");
        return modes;
    }

    @Test
    public void invoiceOnMakesTheBillAGstInvoice() throws Exception {
        start();
        scan(TEA);
        idleUntil(() -> cart().getCartItemsSortOrder().size() == 1);
        billing.findViewById(R.id.bill_checkout_button).performClick();
        // With invoice on still off, the bill is saved as a memo.
        assertTrue(lastBill().getIsMemo());

        generalSwitch(R.id.invoice_on);
        scan(TEA);
        idleUntil(() -> cart().getCartItemsSortOrder().size() == 1);
        billing.findViewById(R.id.bill_checkout_button).performClick();
        // Invoice on is now set, so the next bill is saved with memo off, a GST invoice.
        assertFalse(lastBill().getIsMemo());
    }

    @Test
    public void theReceiptReachesThePrinterWithTheWholeBillNumber() throws Exception {
        // The host's part: a USB receipt printer is attached and the app may use it; no screen
        // of the app chooses the printer type, so it is stored as the printer settings keep it.
        Context app = RuntimeEnvironment.getApplication();
        // Written where the printer settings keep the printer type, since no screen of the app
        // sets it.
        app.getSharedPreferences("device", Context.MODE_PRIVATE).edit().putString("printer_spinner", "USB").commit();
        UsbDevice printer = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(printer, "mName", "/dev/bus/usb/001/002");
        // The second argument grants the app permission to use the device.
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(printer, true);
        // Clears bytes kept from earlier tests, so the checks below see only this receipt.
        UsbController.SENT.reset();
        start();
        // The platform runs the printer service the billing screen started.
        Intent service;
        // Other services may have been started first; the loop skips them until the printer
        // service's intent comes up.
        do {
            service = shadowOf((Application) app).getNextStartedService();
        } while (!PrinterService.class.getName().equals(service.getComponent().getClassName()));
        // Runs the service's onCreate and onStartCommand with the app's own intent, as the
        // platform would.
        Robolectric.buildService(PrinterService.class, service).create().startCommand(0, 1);
        idleUntil(PrinterService::isConnected);

        scan(TEA);
        idleUntil(() -> cart().getCartItemsSortOrder().size() == 1);
        billing.findViewById(R.id.bill_checkout_button).performClick();
        long billNo = lastBill().getId();
        // The printer service sends the receipt line by line on its own thread.
        idleUntil(() -> new String(UsbController.SENT.toByteArray(), StandardCharsets.UTF_8).contains("100.00"));
        String printed = new String(UsbController.SENT.toByteArray(), StandardCharsets.UTF_8);
        // The whole invoice id is printed after "Bill No: ".
        assertTrue(printed, printed.contains("Bill No: " + billNo));
        assertTrue(printed, printed.contains("Tea 250g"));
    }

    /** Opens a settings screen from the menu and returns it. */
    private View settingsScreen(int row) {
        shadowOf(billing).clickMenuItem(R.id.new_settings_fragment);
        idle();
        SettingsFragment settings = (SettingsFragment) billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
        ((ListView) settings.getView().findViewById(R.id.drawer_list)).performItemClick(null, row, row);
        idle();
        return settings.getChildFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    /** Turns a General settings switch on and goes back to the bill. */
    private void generalSwitch(int id) {
        View general = settingsScreen(0);
        // performClick toggles the switch, so it must start off for the click to turn it on.
        assertFalse(((android.widget.Switch) general.findViewById(id)).isChecked());
        general.findViewById(id).performClick();
        backToBill();
    }

    private void backToBill() {
        shadowOf(billing).clickMenuItem(android.R.id.home);
        idle();
    }

    private BillCheckoutPaymentFragment openPaymentModes() {
        billing.findViewById(R.id.bill_payment_modes_button).performClick();
        idle();
        return (BillCheckoutPaymentFragment) billing.getFragmentManager().findFragmentByTag(BillCheckoutPaymentFragment.class.getSimpleName());
    }

    /**
     * Picks a payment mode from the dialog's drawer and returns the panel it shows in the content
     * frame.
     */
    private static View panel(BillCheckoutPaymentFragment modes, int row) {
        modes.drawerList.performItemClick(null, row, row);
        idle();
        return modes.getChildFragmentManager().findFragmentById(R.id.content_frame_layout).getView();
    }

    private ShoppingCart cart() {
        return BillingActivity.getBillFragment(billing).getShoppingCart();
    }

    private Invoices lastBill() {
        // The last row that loadAll returns is taken to be the bill saved last.
        List<Invoices> bills = db.getDaoSession().getInvoicesDao().loadAll();
        return bills.get(bills.size() - 1);
    }

    /** Types the barcode as a hardware scanner does: its digits, then Enter. */
    private void scan(long barcode) {
        for (char digit : String.valueOf(barcode).toCharArray()) {
            // Digit key codes run in order, so '8' maps to KEYCODE_0 + 8, which is KEYCODE_8.
            int keyCode = KeyEvent.KEYCODE_0 + (digit - '0');
            billing.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }
        billing.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static void answer(HttpExchange exchange, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // Sends status 200 with the exact byte length, so the client reads the whole body; close
        // ends the exchange.
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times, 50 ms apart, about 10 seconds, pumping the main looper each time;
        // the final assert reports a condition still false.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, including any they post in turn.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
