package com.telvinia.snapbilling.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.PushOfferFragment;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.PushOffers;
import com.telvinia.snaptoolkit.domains.Retailer;
import com.telvinia.snaptoolkit.domains.Store;
import com.telvinia.snaptoolkit.fragments.DatePickerFragment;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.SyncServer;

/**
 * Job 1: the older push offer screen, which nothing in the app opens any more. A product offer
 * is composed, sent to the backend's push offer service, stored and listed under previous offers;
 * an offer without a product or ending before it starts is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class PushOfferTest {

    private SyncServer server;
    private BillingActivity billing;
    private PushOfferFragment screen;

    @Before
    public void openPushOffers() throws Exception {
        server = new SyncServer().start();
        // The licence server's answer: the store's id.
        SnapSharedUtils.setStoreId(42, RuntimeEnvironment.getApplication());
        billing = Launcher.start();
        registerStore();
        // Nothing in the app opens this screen (its menu item opens PushOffersFragment).
        screen = new PushOfferFragment();
        billing.getFragmentManager().beginTransaction().replace(R.id.content_framelayout, screen).commit();
        idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void productOfferIsSentStoredAndListed() throws Exception {
        View root = screen.getView();
        ((EditText) root.findViewById(R.id.offer_product_select_text)).setText("Basmati Rice");
        ((EditText) root.findViewById(R.id.offer_discount_value_text)).setText("15%");
        pickDate(root, R.id.offer_from_date_text, 2);
        pickDate(root, R.id.offer_to_date_text, 9);
        root.findViewById(R.id.push_offer_button).performClick();
        waitFor(() -> lastToast() != null && !lastToast().equals(getString(R.string.empty_Product_text)));

        List<PushOffers> offers = TelviniaDB.getInstance(billing, false).pushOffersHepler.getAllPushOffers();
        String message = offers.get(0).getMessage();
        assertTrue(message, message.startsWith("Purchase Basmati Rice products and get 15%"));
        assertTrue(message, message.endsWith("Corner Mart 4711"));
        assertEquals(getString(R.string.success_send_push_offer), lastToast());
        String sent = get("https://apiv2.pos-backend.example/v2/api/42/push_offers");
        assertTrue(sent, sent.contains(message));

        root.findViewById(R.id.previous_offers).performClick();
        idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_previous_offers);
        assertEquals(message, ((PushOffers) list.getAdapter().getItem(0)).getMessage());
    }

    @Test
    public void offerWithoutProductOrEndingBeforeItStartsIsRefused() throws Exception {
        View root = screen.getView();
        int stored = TelviniaDB.getInstance(billing, false).pushOffersHepler.getAllPushOffers().size();
        pickDate(root, R.id.offer_from_date_text, 2);
        pickDate(root, R.id.offer_to_date_text, 9);
        assertEquals(getString(R.string.empty_Product_text), lastToast());
        root.findViewById(R.id.push_offer_button).performClick();
        idle();
        assertEquals(getString(R.string.select_all_fields), lastToast());

        ((EditText) root.findViewById(R.id.offer_product_select_text)).setText("Basmati Rice");
        ((EditText) root.findViewById(R.id.offer_discount_value_text)).setText("15%");
        pickDate(root, R.id.offer_from_date_text, 9);
        pickDate(root, R.id.offer_to_date_text, 2);
        root.findViewById(R.id.push_offer_button).performClick();
        idle();
        assertEquals(getString(R.string.end_date_is_less), lastToast());

        assertEquals(stored, TelviniaDB.getInstance(billing, false).pushOffersHepler.getAllPushOffers().size());
        assertEquals("{\"status\":\"Success\",\"push_offersList\":[],\"offset\":null}",
                get("https://apiv2.pos-backend.example/v2/api/42/push_offers"));
    }

    /** Clicks a date field and picks today plus days in the date picker it opens. */
    private void pickDate(View root, int field, int days) {
        root.findViewById(field).performClick();
        idle();
        DatePickerFragment picker = (DatePickerFragment) billing.getFragmentManager().findFragmentByTag("date picker");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, days);
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String getString(int id) {
        return billing.getString(id);
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    private static String get(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    /**
     * Store 42, Corner Mart, of retailer 4711, as the store server's answer to the registration
     * saves them (nothing on the host gives the store's name).
     */
    static void registerStore() {
        Retailer retailer = new Retailer();
        retailer.setRetailerId("4711");
        retailer.setRetailerPhoneNumber("9876543210");
        Store store = new Store();
        store.setStoreId("42");
        store.setStoreName("Corner Mart");
        retailer.setStore(store);
        SnapSharedUtils.storeRetailerV2(RuntimeEnvironment.getApplication(), retailer);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
