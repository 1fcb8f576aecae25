package com.telvinia.snapbilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.work.WorkManager;

import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: launches the manifest's launcher activity as the app's user would, goes through the
 * app's own first-run and start-up steps, and saves a PNG of each screen reached under
 * target/screens. Run it with: mvn -B -ntp test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class AppStartTest {

    @Test
    public void launcherReachesTheBillingScreenAndItsMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BillingActivity billing = Launcher.start();
        Launcher.save(billing.getWindow().getDecorView(), "3-billing");

        // The start queued the app's own background workers, each once as unique work.
        for (String work : new String[]{"GetPosIdAuthWorker", "RetailerPortalEnabledCheckWorker",
                "BirthdayAnniversaryNotificationWorker", "DbBackUpWorker"}) {
            assertEquals(work, 1, WorkManager.getInstance(app).getWorkInfosForUniqueWork(work).get().size());
        }

        // The menu as the activity builds it for its action bar.
        Menu menu = new PopupMenu(billing, billing.getWindow().getDecorView()).getMenu();
        assertTrue(billing.onCreateOptionsMenu(menu));
        billing.onPrepareOptionsMenu(menu);
        for (int id : new int[]{R.id.billhistory_menuitem, R.id.reports_menuitem, R.id.customer_payment_menuitem,
                R.id.gst_summary_menuitem, R.id.vat_summary_menuitem, R.id.gst_url, R.id.inventory_update,
                R.id.distributors, R.id.distributor_invoices, R.id.purchase_orders, R.id.stock_transfer,
                R.id.branddashboard_menuitem, R.id.push_offers, R.id.snaporder_menuitem, R.id.amz_menuitem,
                R.id.my_screen_menuitem, R.id.new_settings_fragment}) {
            assertNotNull(menu.findItem(id));
        }
        // The owner who registered the store is its admin and sees the admin's items.
        for (int id : new int[]{R.id.billhistory_menuitem, R.id.reports_menuitem, R.id.inventory_update,
                R.id.distributors, R.id.new_settings_fragment, R.id.push_offers}) {
            assertTrue(menu.findItem(id).isVisible());
        }
        // My screen has no screen to open.
        assertFalse(menu.findItem(R.id.my_screen_menuitem).isVisible());
        saveMenu(billing, menu, "4-menu");
    }

    @Test
    public void registrationRefusesAnEmptyStoreName() {
        Activity splash = Launcher.splash();
        ((EditText) splash.findViewById(R.id.store_phone_edittext)).setText(Launcher.STORE_PHONE);
        splash.findViewById(R.id.register_button).performClick();
        assertEquals(splash.getString(R.string.err_store_name),
                String.valueOf(((EditText) splash.findViewById(R.id.store_name_edittext)).getError()));
        assertTrue(splash.findViewById(R.id.registration_layout).isShown());
        assertNull(SnapSharedUtils.getRetailerV2(splash));
    }

    /**
     * Draws the menu's visible items as the overflow list shows them, one title a row.
     */
    private static void saveMenu(Activity activity, Menu menu, String name) throws IOException {
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                titles.add(menu.getItem(i).getTitle());
            }
        }
        ListView list = new ListView(activity);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titles));
        int width = 320;
        int height = titles.size() * 48 + 16;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, height);
        Launcher.save(list, name);
    }
}
