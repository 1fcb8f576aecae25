/*
 * Robolectric tests that start the billing activity, open the distributors screen from its menu,
 * work its fields and buttons, and then check what the distributor helper of TelviniaDB holds and
 * which toast appeared last. Before each test, the activity, the screen's root view and the
 * database handle are set up in that order. After each test, the databases are closed and the
 * shared selected-row constant is reset. addDistributor and select are the two ways the tests
 * reach the screen: one types a new distributor into the add form, the other clicks a listed
 * distributor by phone. Amounts are kept in hundredths of a rupee: 50000 is 500 rupees.
 */
package com.telvinia.snapbilling.inventory;

import static com.telvinia.snapbilling.inventory.ScreenHost.idle;
import static com.telvinia.snapbilling.inventory.ScreenHost.latestToast;
import static com.telvinia.snapbilling.inventory.ScreenHost.text;
import static com.telvinia.snapbilling.inventory.ScreenHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.telvinia.snapbilling.Launcher;
import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.DistributorManagementFragment;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.DistributorHelper;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.DistributorDetails;
import com.telvinia.snaptoolkit.db.dao.Distributors;
import com.telvinia.snaptoolkit.utils.SnapToolkitConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Date;

/**
 * Distributors are added and edited on the distributors screen, with their GST numbers;
 * payments are recorded against what is due, and the balance is shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DistributorManagementTest {

    private BillingActivity billing;
    /**
     * Root view of the distributors fragment; every view lookup by id in the tests starts from it.
     */
    private View screen;
    private TelviniaDB telviniaDB;

    /**
     * JUnit runs this after each test, whether it passed or failed.
     */
    @After
    public void closeDatabases() {
        ScreenHost.closeDatabases();
        // The list keeps the selected row in a shared constant, which outlives the database.
        SnapToolkitConstants.DIST_LIST_SELECTED_POS = "0";
    }

    @Before
    public void openDistributors() throws Exception {
        // The activity must exist before its menu can open the distributors screen.
        billing = Launcher.start();
        Fragment fragment = ScreenHost.openMenuScreen(billing, R.id.distributors);
        // Fails at once if the menu item opened some other screen, before any lookup by id can
        // fail with a less clear error.
        assertTrue(fragment instanceof DistributorManagementFragment);
        screen = fragment.getView();
        telviniaDB = TelviniaDB.getInstance(billing, false);
    }

    /**
     * A name the search does not find opens the add form with the fields empty.
     */
    private void addDistributor(String name, String phone, String gstin) throws InterruptedException {
        type(screen, R.id.distributor_search_edittext, name);
        // Polls up to 40 times, 50 ms apart (about 2 seconds), idling the main looper between
        // sleeps until the add form shows. An empty name skips the wait and types into the form as
        // it stands. If the form never shows, typing goes on and the assertions report it.
        for (int i = 0; i < 40 && !name.isEmpty() && !screen.findViewById(R.id.new_distributor_relativelayout).isShown(); i++) {
            Thread.sleep(50);
            idle();
        }
        type(screen, R.id.new_distributor_name_edittext, name);
        type(screen, R.id.new_distributor_number_edittext, phone);
        type(screen, R.id.new_distributor_tin_edittext, gstin);
        screen.findViewById(R.id.new_save_distributor_button).performClick();
        idle();
    }

    @Test
    public void addEditAndPayADistributor() throws Exception {
        // The count is read first because the app starts with a distributor of its own, so the
        // tests compare against this count rather than against a fixed number.
        int distributorsBefore = telviniaDB.distributorHelper.getAllDistributors().size();
        type(screen, R.id.distributor_search_edittext, "Sharma Traders");
        ScreenHost.idleUntil(() -> screen.findViewById(R.id.new_distributor_relativelayout).isShown());
        // A frame passes, so the screen is laid out as it now stands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Launcher.save(billing.getWindow().getDecorView(), "distributors-add");
        addDistributor("Sharma Traders", "9876500001", "29ABCDE1234F1Z5");

        // The phone typed as "9876500001" is the key the helper looks the distributor up by.
        Distributors saved = telviniaDB.distributorHelper.getDistributor(9876500001L);
        assertEquals("Sharma Traders", saved.getName());
        assertEquals("29ABCDE1234F1Z5", saved.getGstin());
        assertEquals(getString(R.string.distributor_created), latestToast());
        // The new distributor is listed beside the one the app starts with.
        ListView list = (ListView) screen.findViewById(R.id.distributors_listview);
        assertEquals(distributorsBefore + 1, list.getAdapter().getCount());
        // The total shown is the list count as text, for example "2" when one distributor existed
        // before.
        assertEquals(String.valueOf(distributorsBefore + 1), text(screen, R.id.total_distributors_value_textview));
        select(list, 9876500001L);
        assertEquals("Sharma Traders", text(screen, R.id.distributor_name_textview));

        // Edit: a new name and GSTIN for the selected distributor.
        screen.findViewById(R.id.edit_distributor_button).performClick();
        // The edit button copies the selected distributor's current name into the editable field.
        assertEquals("Sharma Traders", text(screen, R.id.distributor_name_edittext));
        type(screen, R.id.distributor_name_edittext, "Sharma Wholesale");
        type(screen, R.id.distributor_tin_edittext, "29ABCDE1234F2Z4");
        screen.findViewById(R.id.save_distributor_button).performClick();
        idle();
        saved = telviniaDB.distributorHelper.getDistributor(9876500001L);
        assertEquals("Sharma Wholesale", saved.getName());
        assertEquals("29ABCDE1234F2Z4", saved.getGstin());

        // A received purchase of 500 rupees on credit, as the receive cart's checkout records it,
        // shows in the distributor's order history and leaves 500 due.
        telviniaDB.distributorHelper.createPO(9876500001L, true, 50000, 50000, 0, 0, 50000, 2, 13, 0, new Date(),
                DistributorHelper.POStatus.PO_RECEIVED, "INV-77", null, null, null, null, null, null, null, 0, 0, 0, 0, 0,
                null, true, new Date(), false, null, null, 0, null);
        // Selected again after the direct database write, so the tabs show the current rows; the
        // single order written above is the one history entry expected.
        select(list, 9876500001L);
        screen.findViewById(R.id.history_tab).performClick();
        idle();
        assertEquals(1, ((ListView) screen.findViewById(R.id.distributor_payments_listview)).getAdapter().getCount());
        screen.findViewById(R.id.summary_tab).performClick();
        idle();

        // A cash payment of 200 leaves 300 due.
        DistributorDetails details = telviniaDB.distributorHelper.getDistributorDetails(9876500001L);
        // The distributor may have no details row yet; in that case one is created with nothing
        // paid and nothing due, and then 50000 (500 rupees) is set as due.
        if (details == null) {
            details = new DistributorDetails();
            details.setPhone(9876500001L);
            details.setAmountPaid(0);
            details.setAmountDue(0);
            telviniaDB.distributorHelper.createDistributorDetails(details);
        }
        details.setAmountDue(50000);
        telviniaDB.distributorHelper.updateDistributorDetails(details);
        select(list, 9876500001L);

        // The payment is typed in rupees. 50000 due minus 200 rupees (20000) leaves 30000, which
        // the credit text shows as 300.
        type(screen, R.id.payment_edittext, "200");
        screen.findViewById(R.id.make_payment_textview).performClick();
        idle();
        assertEquals(30000, telviniaDB.distributorHelper.getDistributorDetails(9876500001L).getAmountDue());
        assertTrue(text(screen, R.id.lastpaymentdate_amount_textview).contains("200"));
        assertTrue(text(screen, R.id.distributor_credit_textview).contains("300"));
        Launcher.save(billing.getWindow().getDecorView(), "distributors");
    }

    @Test
    public void aDistributorWithoutNameOrWithABadNumberIsRefused() throws Exception {
        // Every refused attempt must leave the count at this value. Only the first valid add at
        // the end raises it by one.
        int distributorsBefore = telviniaDB.distributorHelper.getAllDistributors().size();
        // With an empty name, addDistributor does not wait for the form.
        addDistributor("", "9876500002", "29ABCDE1234F1Z5");
        assertEquals(getString(R.string.dist_msg_valid_name), latestToast());
        assertNull(telviniaDB.distributorHelper.getDistributor(9876500002L));

        addDistributor("Gupta Agencies", "12345", "29ABCDE1234F1Z5");
        assertEquals(getString(R.string.dist_msg_validnumber), latestToast());

        addDistributor("Gupta Agencies", "9876500002", "29ABCDE");
        assertEquals(getString(R.string.invalid_distributor_gstin_number), latestToast());
        assertEquals(distributorsBefore, telviniaDB.distributorHelper.getAllDistributors().size());

        // The same phone number twice is refused.
        addDistributor("Gupta Agencies", "9876500002", "29ABCDE1234F1Z5");
        addDistributor("Gupta Two", "9876500002", "29ABCDE1234F1Z5");
        assertEquals(getString(R.string.dist_exists), latestToast());
        assertEquals(distributorsBefore + 1, telviniaDB.distributorHelper.getAllDistributors().size());
    }

    /**
     * Finds the row whose distributor has this phone and clicks it with a null view, then idles so
     * the details show. A phone that is not listed fails the test.
     */
    private void select(ListView list, long phone) {
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            if (((Distributors) list.getAdapter().getItem(position)).getPhone() == phone) {
                list.performItemClick(null, position, position);
                idle();
                return;
            }
        }
        throw new AssertionError("distributor " + phone + " is not listed");
    }

    /**
     * Resolves the app's own messages, so toasts are compared with the strings the activity uses.
     */
    private String getString(int id) {
        return billing.getString(id);
    }
}
