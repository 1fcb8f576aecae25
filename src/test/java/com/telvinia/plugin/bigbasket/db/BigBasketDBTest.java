/*
 * Checks that the BigBasket product database upgrades from version 1. The test builds a version-1
 * bigbasket.db by creating today's product table and dropping its tax and location columns, then
 * opens BigBasketDB on it. The checks confirm that opening it requests a fresh product download
 * and that a product written with every field can be read back by EAN, by a fragment of its name
 * and by its SKU.
 */
package com.telvinia.plugin.bigbasket.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telvinia.plugin.bigbasket.db.dao.BBProductEANsDao;
import com.telvinia.plugin.bigbasket.db.dao.BBProducts;
import com.telvinia.plugin.bigbasket.db.dao.BBProductsDao;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The partner catalogue database, upgraded from its first version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BigBasketDBTest {

    @Test
    public void upgradesFromTheFirstVersionAndStoresProductsByTheirFields() {
        Context context = RuntimeEnvironment.getApplication();
        // Version 1 had no tax columns on BBPRODUCTS.
        SQLiteDatabase old = context.openOrCreateDatabase("bigbasket.db", Context.MODE_PRIVATE, null);
        // The current table is created and then cut back, so the columns match the current DAO in
        // every respect except the ones dropped below.
        BBProductsDao.createTable(new StandardDatabase(old), false);
        for (String column : new String[]{BBProductsDao.Properties.HsnCode.columnName, BBProductsDao.Properties.CgstRate.columnName,
                BBProductsDao.Properties.SgstRate.columnName, BBProductsDao.Properties.IgstRate.columnName,
                BBProductsDao.Properties.Gst.columnName, BBProductsDao.Properties.State_code.columnName,
                BBProductsDao.Properties.Local_vendor.columnName}) {
            old.execSQL("ALTER TABLE BBPRODUCTS DROP COLUMN " + column);
        }
        // The EAN table is the same in both versions and is created as it stands.
        BBProductEANsDao.createTable(new StandardDatabase(old), false);
        // Stamping version 1 makes the helper run its upgrade path when BigBasketDB opens the
        // file.
        old.setVersion(1);
        old.close();

        BigBasketDB bigBasketDB = new BigBasketDB(context);

        // The upgrade sets this preference so the stored catalogue, which lacks the new fields,
        // gets fetched again.
        assertTrue(context.getSharedPreferences("bb_settings", Context.MODE_PRIVATE).getBoolean("bb_products_update_required", false));
        // Returns true once the row is stored; among these values are the state code "29", the 2.5
        // + 2.5 split of the 5.0 GST and HSN "1006", all of which go into the columns added back
        // by the upgrade.
        assertTrue(bigBasketDB.insertOrReplaceProduct(11L, "I-11", "Sona Masoori Rice 5kg", "Staples", "Rice", "Raw Rice",
                320.0, true, null, "WH", "Local Mill", 280.0, 5.0, null, 3, new long[]{8901000000011L}, false,
                "29", 2.5, 2.5, 0.0, 5.0, "1006", true));

        assertEquals(11L, bigBasketDB.getBBSKUId(8901000000011L));
        // The name search matches a substring, so "Masoori" finds SKU 11.
        assertEquals(Long.valueOf(11L), bigBasketDB.getBBProductByName("Masoori").get(0));
        BBProducts product = bigBasketDB.getBBProduct(11L);
        assertEquals(320.0, product.getMrp(), 0.0);
        assertEquals(280.0, product.getCostPrice(), 0.0);
        assertEquals(5.0, product.getTax(), 0.0);
        assertEquals("Local Mill", product.getSupplier());
        // These two read columns that version 1 lacked, proving the upgrade added them.
        assertEquals("1006", product.getHsnCode());
        assertEquals("29", product.getState_code());
    }
}
