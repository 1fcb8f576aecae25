package com.telvinia.snapbilling.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.telvinia.snapbilling.activity.BillingActivity;
import com.telvinia.snapbilling.fragments.PushOffersFragment;
import com.telvinia.snapbilling.workers.BirthdayAnniversaryNotificationWorker;
import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Customers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import server.SyncServer;

/**
 * Job 3: customers whose birthday or anniversary falls in this month get the wishes of the chosen
 * templates by SMS; the daily worker notifies the shop of today's birthdays and anniversaries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class BirthdayAnniversaryOfferTest {

    private SyncServer server;
    private Application app;

    @Before
    public void customers() throws Exception {
        server = new SyncServer().start();
        app = RuntimeEnvironment.getApplication();
        PushOfferTest.registerStore();

        Calendar today = Calendar.getInstance();
        Calendar otherDayThisMonth = Calendar.getInstance();
        otherDayThisMonth.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        Calendar otherMonth = Calendar.getInstance();
        otherMonth.add(Calendar.MONTH, 2);
        // The birthday screens and the worker read the customers through the readable instance.
        TelviniaDB db = TelviniaDB.getInstance(app, true);
        db.customerHelper.clearAll();
        db.customerHelper.insertOrReplaceCustomers(Arrays.asList(
                customer(9000000001L, "Asha", yearsBefore(today, 30), null),
                customer(9000000002L, "Kiran", yearsBefore(otherDayThisMonth, 25), null),
                customer(9000000003L, "Ravi", null, yearsBefore(today, 5)),
                customer(9000000004L, "Meena", yearsBefore(otherMonth, 40), null)));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void thisMonthsCustomersGetTheirWishes() {
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
        assertTrue(shadowOf(billing).clickMenuItem(R.id.push_offers));
        idle();
        PushOffersFragment screen = (PushOffersFragment) billing.getFragmentManager().findFragmentById(R.id.content_framelayout);
        screen.getView().findViewById(R.id.birthdayOfferCard).performClick();
        idle();
        Dialog wishes = ((DialogFragment) screen.getChildFragmentManager()
                .findFragmentByTag("Birthday Anniversary Dialog")).getDialog();
        assertEquals(3, ((RecyclerView) wishes.findViewById(R.id.recycler)).getAdapter().getItemCount());

        wishes.findViewById(R.id.anniversaryTemplate2).performClick();
        wishes.findViewById(R.id.sendPushOfferButton).performClick();
        idle();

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
    }

    @Test
    public void workerNotifiesTodaysBirthdaysAndAnniversaries() {
        // Run as WorkManager runs a worker: built with its parameters, then doWork.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        assertEquals(ListenableWorker.Result.success(), new BirthdayAnniversaryNotificationWorker(app, parameters).doWork());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            texts.add(notification.extras.getString(Notification.EXTRA_TITLE) + ": "
                    + notification.extras.getString(Notification.EXTRA_TEXT));
        }
        texts.sort(null);
        assertEquals(Arrays.asList("Customer Anniversary: You have 1 customers anniversary today",
                "Customer Birthday: You have 1 customers birthday today"), texts);
    }

    private static Customers customer(long phone, String name, Date birthDate, Date anniversaryDate) {
        Customers customer = new Customers(phone);
        customer.setName(name);
        customer.setBirthDate(birthDate);
        customer.setAnniversaryDate(anniversaryDate);
        customer.setCreatedAt(new Date());
        customer.setUpdatedAt(new Date());
        return customer;
    }

    private static Date yearsBefore(Calendar day, int years) {
        Calendar date = (Calendar) day.clone();
        date.add(Calendar.YEAR, -years);
        return date.getTime();
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
