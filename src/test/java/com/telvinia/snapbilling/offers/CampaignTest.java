/*
 * Checks that campaigns posted to the campaigns address are synced into the global database and
 * shown under the campaign tab. The test posts three campaigns, one of them disabled, then starts
 * the billing screen. It runs the GlobalSync service that the screen asked to start until two
 * campaigns are stored, then opens the campaign tab. runGlobalSync is public and static, so other
 * tests can drive a sync the same way.
 */
package com.telvinia.snapbilling.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.OfferAndStoreFragment;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.gdb.dao.Campaigns;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.v2.sync.GlobalSync;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.SyncServer;

/**
 * The campaigns the brands' backend publishes are synced into the global database by the
 * sync service the billing screen starts, and listed under the campaign tab of the offers and
 * store screen; a disabled campaign is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CampaignTest {

    /**
     * The test posts its campaigns to this address before the app starts.
     */
    private static final String CAMPAIGNS = "https://brands.vendor.example/api/getVisibilities";

    private SyncServer server;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        server = new SyncServer().start();
        app = RuntimeEnvironment.getApplication();
        // The licence server's answer: the store's id. The store's state id keeps the app's default.
        SnapSharedUtils.setStoreId(42, app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void syncedCampaignsAreListedUnderTheCampaignTab() throws Exception {
        // The ids are 7, 8 and 9 with slots 2, 1 and 3. Only the slot 3 campaign is disabled.
        post(CAMPAIGNS, "[" + campaign(7, "Diwali Dhamaka", 2, false) + "," + campaign(8, "Monsoon Sale", 1, false) + ","
                + campaign(9, "Withdrawn", 3, true) + "]");
        BillingActivity billing = Launcher.start();
        GlobalDB globalDB = GlobalDB.getInstance(app, false);
        // Waits for two rows, not three, because the disabled campaign is never stored.
        runGlobalSync(() -> globalDB.getCampaignList().size() >= 2);

        List<Campaigns> campaigns = globalDB.getCampaignList();
        assertEquals(2, campaigns.size());
        // The slot 1 campaign comes first, although it was posted second.
        assertEquals("Monsoon Sale", campaigns.get(0).getName());
        // The message comes from the single "message" entry in the campaign's contents.
        assertEquals("Visit the brand stall", campaigns.get(0).getMessage());

        assertTrue(shadowOf(billing).clickMenuItem(R.id.campaign_menuitem));
        idle();
        OfferAndStoreFragment screen = (OfferAndStoreFragment) billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
        // The tab's count shows the two stored campaigns, followed by the skus string resource.
        assertEquals("2 " + billing.getString(R.string.skus_text), text(billing.findViewById(R.id.campaign_countTextView)));
        billing.findViewById(R.id.update_brands_layout).performClick();
        idle();
        ListView list = screen.getView().findViewById(R.id.campaign_list);
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.campaign_view).getVisibility());
        assertEquals(3, list.getAdapter().getCount());
        // Index 2 holds the slot 2 campaign.
        assertEquals("Diwali Dhamaka", ((Campaigns) list.getAdapter().getItem(2)).getName());
        Launcher.save(billing.getWindow().getDecorView(), "offers-campaigns");
    }

    /**
     * Runs the sync service the billing screen started until the condition holds, then stops it
     * once the sync step it is running has finished.
     */
    public static void runGlobalSync(BooleanSupplier condition) throws InterruptedException {
        // Keeps the last GlobalSync intent among the started services. If the billing screen
        // started none, started stays null.
        Intent started = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (GlobalSync.class.getName().equals(intent.getComponent().getClassName())) {
                started = intent;
            }
        }
        // Robolectric only records started services, so the test builds the service itself. It
        // calls onCreate and then onStartCommand with flags 0 and start id 1.
        ServiceController<GlobalSync> sync = Robolectric.buildService(GlobalSync.class, started).create().startCommand(0, 1);
        // Polls for at most 600 × 100 ms, about a minute, idling the main looper between checks.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        // After destroy, each thread named "[GlobalSync]" is joined for up to a minute. A sync
        // step still running then finishes before the assertions and before the next test.
        sync.destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("[GlobalSync]")) {
                thread.join(60000);
            }
        }
        // Checks again so that a poll which timed out fails the test instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The start and end dates bracket the present, so the campaign is active whenever the test
     * runs. Only the name, slot and disabled flag vary.
     */
    private static String campaign(long id, String name, int slot, boolean disabled) {
        return "{\"visibility_id\":" + id + ",\"brand_id\":3,\"name\":\"" + name + "\",\"content_position\":\"top\","
                + "\"slot\":" + slot + ",\"n_slots\":4,\"hide_banner\":false,\"disabled\":" + disabled + ","
                + "\"start_date\":\"2020-01-01T00:00:00.000Z\",\"end_date\":\"2099-01-01T00:00:00.000Z\","
                + "\"created_at\":\"2020-01-01T00:00:00.000Z\",\"updated_at\":\"2020-01-02T00:00:00.000Z\","
                + "\"contents\":[{\"content_type\":\"message\",\"content\":\"Visit the brand stall\"}]}";
    }

    private static void post(String url, String json) throws Exception {
        // Closing the response releases its connection. The response body itself is not read.
        new OkHttpClient().newCall(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
