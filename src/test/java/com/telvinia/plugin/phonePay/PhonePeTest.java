package com.telvinia.plugin.phonePay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.paymentFragments.PhonePeFragment;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.models.PhonePayModels;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
        List<PhonePayModels.PhonePePaymentInfo> results = new ArrayList<>();
        boolean[] closed = {false};
        PhonePeFragment payment = new PhonePeFragment(results::add, 250f, null, () -> closed[0] = true);
        billing.getFragmentManager().beginTransaction().add(R.id.content_framelayout, payment).commit();
        idle();

        payment.getView().findViewById(R.id.payment_button).performClick();
        idle();
        PhonePayHomeFragment sheet = (PhonePayHomeFragment) billing.getFragmentManager().findFragmentByTag("phonePe_fragment");
        assertEquals(25000, sheet.getAmount());
        ((TextView) sheet.contentView.findViewById(R.id.customer_number)).setText("9876543210");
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
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
