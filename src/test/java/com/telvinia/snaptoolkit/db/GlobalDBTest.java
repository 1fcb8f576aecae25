/*
 * Tests GlobalDB, the product catalogue database, first as a fresh file and then as a file left at
 * schema version 1. The fresh-file tests add products through syncAddProduct and read them back by
 * barcode, by group and as the latest list. The upgrade test writes an old-form global.db with raw
 * SQLite, marks it version 1, and lets getInstance run the upgrade before checking old rows
 * through the current DAOs and through a raw query. Every test ends by closing all GlobalDB
 * instances, which the upgrade test also does midway so it can reopen the file directly.
 */
package com.telvinia.snaptoolkit.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvinia.snaptoolkit.gdb.dao.BillMessagesDao;
import com.telvinia.snaptoolkit.gdb.dao.CampaignsDao;
import com.telvinia.snaptoolkit.gdb.dao.GSTDao;
import com.telvinia.snaptoolkit.gdb.dao.ProductCategories;
import com.telvinia.snaptoolkit.gdb.dao.ProductCategoriesDao;
import com.telvinia.snaptoolkit.gdb.dao.Products;
import com.telvinia.snaptoolkit.gdb.dao.ProductsDao;

import java.util.Arrays;
import java.util.Date;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The global product database: a new install, and an upgrade from its first schema version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalDBTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabases() {
        GlobalDB.closeAllDbs();
    }

    @Test
    public void newDatabaseFindsProductsByBarcode() {
        GlobalDB gdb = GlobalDB.getInstance(context, false);
        Date now = new Date();
        // Both products share group 77, so the group lookup returns two rows while each barcode
        // still finds a single product.
        gdb.syncAddProduct(Arrays.asList(
                new Products(8901030000011L, 77L, "Soap 100g", 3500, null, "PC", 100, 5, 12, null, false, null,
                        null, true, false, false, "3401", 3, now, now, 0),
                new Products(8901030000028L, 77L, "Soap 4x100g", 13000, null, "PC", 400, 5, 12, null, false, null,
                        null, true, false, false, "3401", 3, now, now, 0)));

        assertEquals("Soap 4x100g", gdb.getProductByBarcode(8901030000028L).getName());
        assertEquals(2, gdb.getProductsByGroupId(77L).size());
        // A barcode with no row gives null rather than a product.
        assertNull(gdb.getProductByBarcode(1L));
    }

    /** The latest products list a loose product without a group id beside an older grouped one. */
    @Test
    public void latestProductsListAProductWithoutAGroup() {
        GlobalDB gdb = GlobalDB.getInstance(context, false);
        // The grouped soap is a minute older than the loose rice, so the ungrouped product is the
        // newest row in the list.
        Date earlier = new Date(System.currentTimeMillis() - 60000);
        Date now = new Date();
        gdb.syncAddProduct(Arrays.asList(
                new Products(8901030000011L, 77L, "Soap 100g", 3500, null, "PC", 100, 5, 12, null, false, null,
                        null, true, false, false, "3401", 3, earlier, earlier, 0),
                new Products(8901030000035L, null, "Rice 1kg", 6000, null, "PC", 1000, 6, 12, null, false, null,
                        null, true, false, false, "1006", 3, now, now, 0)));

        assertEquals(2, gdb.getLatestGroupedProducts(null).size());
    }

    @Test
    public void upgradesFromTheFirstVersion() {
        // The version 1 tables that the upgrade steps alter, as they were then.
        SQLiteDatabase old = context.openOrCreateDatabase("global.db", Context.MODE_PRIVATE, null);
        StandardDatabase oldDb = new StandardDatabase(old);
        // Version 1 tables are made by creating each current table through its DAO and then
        // dropping every column that the later upgrade steps add back.
        ProductsDao.createTable(oldDb, false);
        old.execSQL("ALTER TABLE PRODUCTS DROP COLUMN " + ProductsDao.Properties.Rating.columnName);
        old.execSQL("ALTER TABLE PRODUCTS DROP COLUMN " + ProductsDao.Properties.HsnCode.columnName);
        old.execSQL("ALTER TABLE PRODUCTS DROP COLUMN " + ProductsDao.Properties.GstId.columnName);
        ProductCategoriesDao.createTable(oldDb, false);
        old.execSQL("ALTER TABLE PRODUCT_CATEGORIES DROP COLUMN " + ProductCategoriesDao.Properties.Margin.columnName);
        old.execSQL("ALTER TABLE PRODUCT_CATEGORIES DROP COLUMN " + ProductCategoriesDao.Properties.Hsn_code.columnName);
        CampaignsDao.createTable(oldDb, false);
        old.execSQL("ALTER TABLE CAMPAIGNS DROP COLUMN " + CampaignsDao.Properties.IsSync.columnName);
        GSTDao.createTable(oldDb, false);
        old.execSQL("ALTER TABLE GST DROP COLUMN " + GSTDao.Properties.AdditionalCess.columnName);
        // BILL_MESSAGES is written out by hand because its first form had a single BRAND_ID
        // column, where the current DAO reads BrandIds and IsAllBills.
        old.execSQL("CREATE TABLE \"BILL_MESSAGES\" (\"_id\" INTEGER PRIMARY KEY NOT NULL ,\"MESSAGE\" TEXT NOT NULL ,"
                + "\"CATEGORY_ID\" INTEGER,\"BRAND_ID\" INTEGER,\"START_AT\" INTEGER NOT NULL ,\"END_AT\" INTEGER NOT NULL ,"
                + "\"IS_DISABLED\" INTEGER NOT NULL ,\"CREATED_AT\" INTEGER NOT NULL ,\"UPDATED_AT\" INTEGER NOT NULL );");
        // Message 5 has brand 12 and an updated time of 2000; category 7 below has an updated time
        // of 5000, which the upgrade must reset.
        old.execSQL("INSERT INTO BILL_MESSAGES VALUES (5, 'Buy 2 get 1', NULL, 12, 0, 4102444800000, 0, 1000, 2000)");
        old.execSQL("INSERT INTO PRODUCT_CATEGORIES (_id, NAME, PARENT_ID, VAT_ID, IS_QUICK_ADD, CREATED_AT, UPDATED_AT)"
                + " VALUES (7, 'Snacks', 0, 1, 1, 1000, 5000)");
        // Marking the file as version 1 makes the later open through GlobalDB an upgrade from that
        // version rather than a fresh create.
        old.setVersion(1);
        old.close();

        GlobalDB gdb = GlobalDB.getInstance(context, false);

        // Old rows are read through the current Daos, so every added column is in place.
        assertEquals(Long.valueOf(2000), gdb.getBillMessageLastUpdatedTime());
        // Category 7 survives the upgrade, and the margin column the upgrade adds is left null for
        // it.
        ProductCategories snacks = gdb.getCategory(7);
        assertNotNull(snacks);
        assertNull(snacks.getMargin());
        // Step 2 resets the category times so that they are downloaded again.
        assertEquals(Long.valueOf(0), gdb.getProdCategoriesLastUpdatedTime());
        Date now = new Date();
        // The last constructor argument, 5, comes back as the rating, so the dropped Rating column
        // is in place again.
        gdb.syncAddProduct(Arrays.asList(new Products(8901L, 1L, "Tea", 1000, null, "PC", 1, 1, 7, null, false, null,
                null, false, false, false, "0902", 4, now, now, 5)));
        assertEquals(Integer.valueOf(5), gdb.getProductByBarcode(8901L).getRating());

        // The single brand id of the first form became the brand id list.
        GlobalDB.closeAllDbs();
        // GlobalDB was closed first so this raw open reads the same file that the upgrade wrote.
        SQLiteDatabase upgraded = context.openOrCreateDatabase("global.db", Context.MODE_PRIVATE, null);
        Cursor message = upgraded.rawQuery("SELECT " + BillMessagesDao.Properties.BrandIds.columnName + ", "
                + BillMessagesDao.Properties.IsAllBills.columnName + " FROM BILL_MESSAGES WHERE _id = 5", null);
        try {
            assertEquals(true, message.moveToFirst());
            // Brand 12 from the old column now sits in BrandIds as the text "12", and IsAllBills
            // is 0 for the migrated row.
            assertEquals("12", message.getString(0));
            assertEquals(0, message.getInt(1));
        } finally {
            message.close();
            upgraded.close();
        }
    }
}
