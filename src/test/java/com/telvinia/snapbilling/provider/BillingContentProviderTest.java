package com.telvinia.snapbilling.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.db.dao.Customers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.List;

/** The manifest's content provider answers queries on the shop's data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingContentProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TelviniaDB.closeAllDbs();
    }

    @Test
    public void customerCountQueryListsTheStoredCustomers() {
        Customers asha = new Customers(9000000021L);
        asha.setName("Asha");
        asha.setCreatedAt(new Date());
        asha.setUpdatedAt(new Date());
        Customers ravi = new Customers(9000000022L);
        ravi.setName("Ravi");
        ravi.setCreatedAt(new Date());
        ravi.setUpdatedAt(new Date());
        TelviniaDB.getInstance(context, false).customerHelper.insertOrReplaceCustomers(List.of(asha, ravi));

        try (Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://" + Constants.AUTH + "/CUSTOMERS/" + Constants.CUSTOMERS_COUNT), null, null, null, null)) {
            assertEquals(2, cursor.getCount());
        }
    }

    @Test
    public void unknownPathsAnswerNothing() {
        assertNull(context.getContentResolver().query(Uri.parse("content://" + Constants.AUTH + "/NOTHING"), null, null, null, null));
    }
}
