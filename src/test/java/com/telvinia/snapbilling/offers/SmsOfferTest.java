/*
 * Checks the SMS offer screen's special offer and store-wide offer dialogs against a local sync
 * server that serves three customers and records each SMS. Setup launches the billing screen and
 * opens the offers screen, waiting until it shows its counts. The first test fills both dialogs,
 * sends them, and checks the six recorded texts and the updated counts. The second checks the send
 * button's validation messages. The third stops the server so the screen gets no SMS token. The
 * helpers drive nested dialog fragments and the date picker, and each one idles the main looper
 * after a click.
 */
package com.telvinia.snapbilling.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.telvinia.snapbilling.inventory.ScreenHost.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.PushOffersFragment;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import server.SyncServer;

/**
 * The special (product) offer and the store-wide offer of the SMS offer screen, each sent
 * by SMS to every customer of the store; the screen shows the SMS used. An offer without a product,
 * a discount or its dates is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmsOfferTest {

    /**
     * Started per test. The third test stops it early, so the screen is opened against a backend
     * that no longer answers.
     */
    private SyncServer server;
    private BillingActivity billing;
    private PushOffersFragment screen;

    @Before
    public void openSmsOffers() throws Exception {
        server = new SyncServer().start();
        // The store's customers, held by the backend, come down when the store registers.
        String at = "\"2026-01-01T00:00:00.000Z\"";
        List<String> customers = new ArrayList<>();
        // Three customers, each named after its phone number. Every offer therefore goes out as
        // three SMS.
        for (long phone : new long[]{9000000001L, 9000000002L, 9000000003L}) {
            customers.add("{\"phone\":" + phone + ",\"name\":\"Customer " + phone + "\",\"created_at\":" + at + ",\"updated_at\":" + at + "}");
        }
        server.store("/v3/api/42/customers", "customers", customers, false);
        // The licence server's answer: the store's id.
        SnapSharedUtils.setStoreId(42, RuntimeEnvironment.getApplication());
        billing = Launcher.start();
        // Opening the screen waits for its counts, so every test starts with the SMS service
        // answered.
        screen = openScreen();
        Launcher.save(billing.getWindow().getDecorView(), "offers-sms");
    }

    @After
    public void stopServer() {
        server.stop();
        TelviniaDB.closeAllDbs();
        GlobalDB.closeAllDbs();
    }

    @Test
    public void specialAndStoreWideOffersGoToEveryCustomer() throws Exception {
        // The starting quota: 1000 remaining and none used.
        assertEquals("Sms remaining = 1000\nSms used = 0", text(screen.getView().findViewById(R.id.smsCountText)));

        Dialog special = openCard(R.id.specialOfferCard, "Special Offer Dialog");
        ((EditText) special.findViewById(R.id.productNameET)).setText("Basmati Rice");
        // Both dates are relative to today, one and seven days ahead, so the dialog accepts them
        // whenever the test runs.
        pickDiscount(special, "Special Offer Dialog", R.id.ten_percent_off_button);
        pickDate(special, R.id.startDate, 1);
        pickDate(special, R.id.endDate, 7);
        String specialText = text(special.findViewById(R.id.messageText));
        // The message text is built from the product name and the chosen discount. It is read
        // before sending and compared with what the server received.
        assertTrue(specialText, specialText.startsWith("Purchase Basmati Rice products and get 10"));
        assertTrue(specialText, specialText.endsWith(" Corner Mart 9876543210 - ShopLink"));
        special.findViewById(R.id.sendPushOfferButton).performClick();
        // The send runs off the main thread. Without this wait, the toast and the server records
        // would not be there yet.
        sent();
        assertEquals("Special Offers sent successfully", lastToast());

        Dialog storeWide = openCard(R.id.storeOfferCard, "Store Wide Dialog");
        pickDiscount(storeWide, "Store Wide Dialog", R.id.fity_rupee_off_button);
        pickDate(storeWide, R.id.startDate, 1);
        pickDate(storeWide, R.id.endDate, 3);
        String storeWideText = text(storeWide.findViewById(R.id.messageText));
        assertTrue(storeWideText, storeWideText.startsWith("Discount Offer of 50"));
        storeWide.findViewById(R.id.sendPushOfferButton).performClick();
        sent();
        assertEquals("Store wide Offers sent successfully", lastToast());

        List<String[]> sent = server.sms.sent("42");
        // Three customers times two offers gives six.
        assertEquals(6, sent.size());
        // The special offer's three SMS come before the store-wide offer's, so index 0 is the
        // first customer's special offer and index 5 is the last customer's store-wide offer.
        assertEquals("9000000001", sent.get(0)[0]);
        // The server records the text wrapped in double quotes.
        assertEquals("\"" + specialText + "\"", sent.get(0)[2]);
        assertEquals("\"" + storeWideText + "\"", sent.get(5)[2]);
        // Six sent: 1000 − 6 = 994. The reopened screen fetches the counts again.
        assertEquals("Sms remaining = 994\nSms used = 6", text(openScreen().getView().findViewById(R.id.smsCountText)));
    }

    @Test
    public void offerMissingProductDiscountOrDatesIsNotSent() {
        // The checks run in this order: product name, then discount, then both dates. Each toast
        // appears at once, without idling, so validation runs on the click itself.
        Dialog special = openCard(R.id.specialOfferCard, "Special Offer Dialog");
        special.findViewById(R.id.sendPushOfferButton).performClick();
        assertEquals("Product name is empty", lastToast());
        ((EditText) special.findViewById(R.id.productNameET)).setText("Basmati Rice");
        special.findViewById(R.id.sendPushOfferButton).performClick();
        assertEquals("Discount should be greater than 0", lastToast());
        pickDiscount(special, "Special Offer Dialog", R.id.five_percentage_off_button);
        // Only the start date is set, so the date check still fails.
        pickDate(special, R.id.startDate, 1);
        special.findViewById(R.id.sendPushOfferButton).performClick();
        assertEquals("Select offer start and end dates", lastToast());
        // A refused offer leaves the dialog open and sends nothing.
        assertTrue(special.isShowing());
        assertTrue(server.sms.sent("42").isEmpty());
    }

    @Test
    public void cardsAreDisabledWhenTheSmsServiceGivesNoToken() throws Exception {
        // With the server down, the screen gets no SMS token. openScreen's wait then ends on the
        // disabled card instead of on the counts.
        server.stop();
        PushOffersFragment offline = openScreen();
        assertFalse(offline.getView().findViewById(R.id.specialOfferCard).isEnabled());
        assertFalse(offline.getView().findViewById(R.id.birthdayOfferCard).isEnabled());
        assertEquals("Auth generation failed. Contact administrator.", lastToast());
    }

    /**
     * Each menu click puts a new fragment in the content frame, so callers must use the returned
     * screen.
     */
    private PushOffersFragment openScreen() throws InterruptedException {
        assertTrue(shadowOf(billing).clickMenuItem(R.id.push_offers));
        idle();
        PushOffersFragment screen = (PushOffersFragment) billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
        // The screen asks the SMS service off the main thread: its counts, or disabled cards.
        idleUntil(() -> !text(screen.getView().findViewById(R.id.smsCountText)).isEmpty()
                || !screen.getView().findViewById(R.id.specialOfferCard).isEnabled());
        return screen;
    }

    /** Waits for the send's progress dialog to close: the SMS go out off the main thread. */
    private static void sent() throws InterruptedException {
        // Depends on the send's progress dialog being the most recent dialog shown.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private Dialog openCard(int card, String tag) {
        screen.getView().findViewById(card).performClick();
        idle();
        // The offer dialogs are child fragments of the screen, found by their tag.
        return ((DialogFragment) screen.getChildFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Opens the discount picker of an offer dialog and picks one of its discounts. */
    private void pickDiscount(Dialog offer, String tag, int button) {
        offer.findViewById(R.id.discountAmount).performClick();
        idle();
        // The discount picker is a child of the offer dialog's own fragment, one level below the
        // screen, so both managers are walked.
        DialogFragment offerFragment = (DialogFragment) screen.getChildFragmentManager().findFragmentByTag(tag);
        DialogFragment discount = (DialogFragment) offerFragment.getChildFragmentManager().findFragmentByTag("Discount Dialog");
        discount.getDialog().findViewById(button).performClick();
        idle();
    }

    /**
     * days counts from today. Calendar's zero-based month matches what updateDate expects. The
     * positive button confirms the pick into the offer dialog's field.
     */
    private static void pickDate(Dialog offer, int field, int days) {
        offer.findViewById(field).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, days);
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Takes Object so the result of findViewById can be passed without a cast at the call site.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
