/*
 * Checks the SMS offer screen's birthday and anniversary wishes, and the daily worker that
 * notifies the shop of today's birthdays and anniversaries. Before each test, the local sync
 * server is seeded with four customers: a birthday today, a birthday on another day this month, an
 * anniversary today, and a birthday two months away. The store id is then set and the billing
 * screen is launched. The wishes test sends from the dialog and reads back what the server's SMS
 * service recorded. The worker test polls the notification manager. Both tests share the server,
 * application and activity fields, which are rebuilt for every test.
 */
package com.telvinia.snapbilling.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.telvinia.snapbilling.inventory.ScreenHost.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import server.SyncServer;

/**
 * Customers whose birthday or anniversary falls in this month get the wishes of the chosen
 * templates by SMS; the daily worker, queued at start, notifies the shop of today's birthdays and anniversaries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BirthdayAnniversaryOfferTest {

    /**
     * Rebuilt for each test. Besides serving the store's data, it records every SMS sent through
     * server.sms, keyed by store id.
     */
    private SyncServer server;
    private Application app;
    private BillingActivity billing;

    @Before
    public void customers() throws Exception {
        server = new SyncServer().start();
        app = RuntimeEnvironment.getApplication();
        Calendar today = Calendar.getInstance();
        Calendar otherDayThisMonth = Calendar.getInstance();
        // Picks day 1, or day 2 when today is the 1st, so the date is always in this month but
        // never today. On the 15th this gives the 1st. That customer gets a wish but no
        // notification.
        otherDayThisMonth.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        Calendar otherMonth = Calendar.getInstance();
        // Two months on is always outside the current month. Calendar carries the year, so
        // November plus two gives January.
        otherMonth.add(Calendar.MONTH, 2);
        // The store's customers, held by the backend, come down when the store registers.
        server.store("/v3/api/42/customers", "customers", Arrays.asList(
                customer(9000000001L, "Asha", "birth", yearsBefore(today, 30)),
                customer(9000000002L, "Kiran", "birth", yearsBefore(otherDayThisMonth, 25)),
                customer(9000000003L, "Ravi", "anniversary", yearsBefore(today, 5)),
                customer(9000000004L, "Meena", "birth", yearsBefore(otherMonth, 40))), false);
        // The licence server's answer: the store's id.
        SnapSharedUtils.setStoreId(42, app);
        // Must come after the store is seeded and the store id is set, because registration during
        // start downloads these customers. The start also queues the daily worker that the second
        // test waits for.
        billing = Launcher.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // Closing both databases drops their open instances, so the next test starts with empty
        // data.
        TelviniaDB.closeAllDbs();
        GlobalDB.closeAllDbs();
    }

    @Test
    public void thisMonthsCustomersGetTheirWishes() throws Exception {
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(billing).clickMenuItem(R.id.push_offers));
        idle();
        PushOffersFragment screen = (PushOffersFragment) billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
        // The screen gets its SMS token and counts off the main thread.
        idleUntil(() -> !smsCount(billing).isEmpty());
        screen.getView().findViewById(R.id.birthdayOfferCard).performClick();
        idle();
        Dialog wishes = ((DialogFragment) screen.getChildFragmentManager()
                .findFragmentByTag("Birthday Anniversary Dialog")).getDialog();
        // Three recipients: the two birthdays this month and today's anniversary. The customer
        // whose birthday is two months away is left out.
        assertEquals(3, ((RecyclerView) wishes.findViewById(R.id.recycler)).getAdapter().getItemCount());
        Launcher.save(wishes.getWindow().getDecorView(), "offers-birthday-wishes");

        // Only the anniversary template is changed. The birthday wishes go out with the template
        // the dialog already had selected, as the asserted texts show.
        wishes.findViewById(R.id.anniversaryTemplate2).performClick();
        wishes.findViewById(R.id.sendPushOfferButton).performClick();
        // The wishes go out off the main thread; the dialog closes when they are sent.
        idleUntil(() -> !wishes.isShowing());

        // Each recorded SMS is phone, template id and quoted text. They are joined with spaces so
        // all three can be compared in one assertion, in the order they were sent.
        List<String> sent = new ArrayList<>();
        for (String[] sms : server.sms.sent("42")) {
            sent.add(sms[0] + " " + sms[1] + " " + sms[2]);
        }
        assertEquals(Arrays.asList(
                "9000000001 1107165943569405754 \"Dear Asha!!!! It's your birthday month, Please come and shop at Corner Mart to avail discounts. - ShopMate\"",
                "9000000002 1107165943569405754 \"Dear Kiran!!!! It's your birthday month, Please come and shop at Corner Mart to avail discounts. - ShopMate\"",
                "9000000003 1107165945520027679 \"Dear Ravi wishing you a very Happy anniversary - ShopMate\""), sent);
        assertEquals("Wishes sent successfully", lastToast());
        assertTrue(!wishes.isShowing());
        // Reopening the screen fetches the counts again. Three sent out of the starting quota
        // reads as 997 remaining.
        assertTrue(shadowOf(billing).clickMenuItem(R.id.push_offers));
        idle();
        idleUntil(() -> !smsCount(billing).isEmpty());
        assertEquals("Sms remaining = 997\nSms used = 3", smsCount(billing));
    }

    @Test
    public void dailyWorkerQueuedAtStartNotifiesTodaysBirthdaysAndAnniversaries() throws Exception {
        // The start queued the daily worker; WorkManager runs its first period on its own thread.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls for at most 200 × 50 ms, about ten seconds, and stops early once both
        // notifications exist. Each pass idles the main looper so work the worker posted there
        // runs.
        for (int i = 0; i < 200 && shadowOf(notifications).getAllNotifications().size() < 2; i++) {
            Thread.sleep(50);
            idle();
        }
        List<String> texts = new ArrayList<>();
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            texts.add(notification.extras.getString(Notification.EXTRA_TITLE) + ": "
                    + notification.extras.getString(Notification.EXTRA_TEXT));
        }
        // Sorting removes any dependence on the order in which the notifications were posted.
        texts.sort(null);
        assertEquals(Arrays.asList("Customer Anniversary: You have 1 customers anniversary today",
                "Customer Birthday: You have 1 customers birthday today"), texts);
    }

    /**
     * day is the field prefix, "birth" or "anniversary", giving birth_date or anniversary_date.
     * The time is set to noon UTC so that a local offset of under twelve hours keeps the same
     * calendar date.
     */
    private static String customer(long phone, String name, String day, String date) {
        String at = "\"2026-01-01T00:00:00.000Z\"";
        return "{\"phone\":" + phone + ",\"name\":\"" + name + "\",\"" + day + "_date\":\"" + date
                + "T12:00:00.000Z\",\"created_at\":" + at + ",\"updated_at\":" + at + "}";
    }

    /**
     * Works on a clone so the caller's calendar is not moved. Only the year changes, and %tF
     * formats the result as year-month-day. A leap day lands on the last day of February when the
     * earlier year has none.
     */
    private static String yearsBefore(Calendar day, int years) {
        Calendar date = (Calendar) day.clone();
        date.add(Calendar.YEAR, -years);
        return String.format(Locale.US, "%tF", date);
    }

    /**
     * Looks the fragment up on every call, because each menu click puts a new screen in the
     * content frame.
     */
    private static String smsCount(BillingActivity billing) {
        PushOffersFragment screen = (PushOffersFragment) billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
        return ((TextView) screen.getView().findViewById(R.id.smsCountText)).getText().toString();
    }

    /**
     * Returns null when no toast has been shown yet. Otherwise it reads the text of the toast's
     * view.
     */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /**
     * Runs only the tasks already queued on the main looper. Background threads are not awaited,
     * which is why idleUntil polls.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
