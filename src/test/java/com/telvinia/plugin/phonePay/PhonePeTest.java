package com.telvinia.plugin.phonePay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.BillCheckoutFragment;
import com.telvinia.snapbilling.fragments.paymentFragments.PhonePeFragment;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.InvoiceHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Transactions;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.models.PhonePayModels;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import server.SyncServer;

/**
 * Job: a payment for the bill is requested from the customer's phone; the gateway declines it and
 * the bill is handed the payment as not paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class PhonePeTest {

    private SyncServer server;

    /**
     * The host's part: Retrofit hands the gateway's answers to the main thread, as on a device, only
     * when it sees Android's VM by its name.
     */
    @BeforeClass
    public static void answersOnTheMainThread() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
    }

    @After
    public void stop() {
        server.stop();
        TelviniaDB.closeAllDbs();
    }

    @Test
    public void theDeclinedRequestReachesTheBillAsNotPaid() throws Exception {
        server = new SyncServer().start();
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
        BillCheckoutFragment bill = BillingActivity.getBillFragment(billing);
        List<PhonePayModels.PhonePePaymentInfo> results = new ArrayList<>();
        boolean[] closed = {false};
        PhonePayHomeFragment sheet = openSheet(billing, new PhonePeFragment(info -> {
            results.add(info);
            bill.onPaymentResult(info);
        }, 250f, null, () -> closed[0] = true));
        sheet.contentView.findViewById(R.id.createCallBtn).performClick();
        TextView status = sheet.contentView.findViewById(R.id.status_textView);
        for (int i = 0; i < 100 && status.getText().length() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("Failed !! , Please try again", status.getText().toString());

        sheet.contentView.findViewById(R.id.payment_result_btn).performClick();
        idle();
        assertEquals(PhonePayModels.PhonePePaymentStatus.PAYMENT_ERROR, results.get(0).getCurrentStatus());
        assertEquals("9876543210", results.get(0).getCustomerPhone());
        assertTrue(closed[0]);
        assertTrue(bill.getShoppingCart().getPayments().isEmpty());
    }

    /**
     * Job: the payment's status, which this test answers as paid in the gateway's place, pays the
     * bill: the bill saved carries the PhonePe QR payment.
     */
    @Test
    public void aPaidRequestPaysTheBill() throws Exception {
        server = new SyncServer().start();
        server.route("/v3/transaction/", exchange -> {
            byte[] body = "{\"success\":true,\"code\":\"PAYMENT_SUCCESS\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // The merchant id the app loads from the backend at start (InitializeTables), a start this test skips.
        PhonePayModels.Cred.INSTANCE.setMerchantId("M42");
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
        BillCheckoutFragment bill = BillingActivity.getBillFragment(billing);
        Models.ProductInfo tea = Models.ProductInfo.getNewProductInfo(8901000000011L);
        tea.mrp = 25000;
        bill.getShoppingCart().addItemToCart(tea);

        PhonePayHomeFragment sheet = openSheet(billing, new PhonePeFragment(bill, 250f, null, bill));
        sheet.contentView.findViewById(R.id.check_status_btn).performClick();
        TextView status = sheet.contentView.findViewById(R.id.status_textView);
        for (int i = 0; i < 100 && status.getText().length() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("PAYMENT_SUCCESS", status.getText().toString());
        sheet.contentView.findViewById(R.id.payment_result_btn).performClick();
        idle();
        List<Transactions> payments = TelviniaDB.getInstance(billing, false).invoiceHelper.getTransactionsByInvoiceNo(bill.checkout());
        assertEquals(1, payments.size());
        assertEquals(InvoiceHelper.PaymentMode.PHONE_PE_QR.name(), payments.get(0).getPaymentMode());
        assertEquals(25000, payments.get(0).getAmount());
    }

    /** Opens the payment's sheet from its panel and types the customer's phone. */
    private static PhonePayHomeFragment openSheet(BillingActivity billing, PhonePeFragment payment) {
        billing.getFragmentManager().beginTransaction().add(R.id.content_framelayout, payment).commit();
        idle();
        payment.getView().findViewById(R.id.payment_button).performClick();
        idle();
        PhonePayHomeFragment sheet = (PhonePayHomeFragment) billing.getFragmentManager().findFragmentByTag("phonePe_fragment");
        assertEquals(25000, sheet.getAmount());
        ((TextView) sheet.contentView.findViewById(R.id.customer_number)).setText("9876543210");
        return sheet;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
