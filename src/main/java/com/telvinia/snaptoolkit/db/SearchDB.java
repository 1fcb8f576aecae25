package com.telvinia.snaptoolkit.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvinia.snaptoolkit.db.dao.Products;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.interfaces.UpdatableTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Search index of the store's own products: one row per barcode with its name and category, kept
 * in a database of its own so that name and barcode searches need not scan the local database.
 */
public class SearchDB extends SQLiteOpenHelper {

    private static final String DB_NAME = "search.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "PRODUCTS_FTS";
    private static final String COL_BARCODE = "BARCODE";
    private static final String COL_NAME = "NAME";
    private static final String COL_CATEGORY_ID = "CATEGORY_ID";

    private static SearchDB instance;

    private final Context context;
    private UpdatableTask updatableTask;

    private SearchDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * The listener, when given, receives the progress of updateDictionary.
     */
    public static synchronized SearchDB getInstance(Context context, UpdatableTask updatableTask) {
        if (instance == null) {
            instance = new SearchDB(context.getApplicationContext());
        }
        instance.updatableTask = updatableTask;
        return instance;
    }

    /**
     * Drops the index file, for example after the local database was restored from a backup.
     */
    public static synchronized void deleteDB(Context context) {
        if (instance != null) {
            instance.close();
            instance = null;
        }
        context.deleteDatabase(DB_NAME);
    }

    /**
     * Every indexed product, by name. Null until getInstance has been called.
     */
    public static Cursor getMyStoreProductCursor() {
        if (instance == null) {
            return null;
        }
        return instance.getReadableDatabase().query(TABLE, new String[]{COL_BARCODE, COL_NAME, COL_CATEGORY_ID},
                null, null, null, null, COL_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + COL_BARCODE + " TEXT PRIMARY KEY NOT NULL, "
                + COL_NAME + " TEXT, " + COL_CATEGORY_ID + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addUpdateProductInSearch(String barcode, String name, String categoryId) {
        ContentValues values = new ContentValues();
        values.put(COL_BARCODE, barcode);
        values.put(COL_NAME, name);
        values.put(COL_CATEGORY_ID, categoryId);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void removeProductFromSearch(String barcode) {
        getWritableDatabase().delete(TABLE, COL_BARCODE + " = ?", new String[]{barcode});
    }

    /**
     * Brings the index in line with the local products: live products are added or renamed,
     * deleted ones removed.
     */
    public void updateDictionary() {
        List<Products> products = TelviniaDB.getInstance(context, false).productsHelper.getAllProducts();
        if (products == null) {
            return;
        }
        if (updatableTask != null) {
            updatableTask.doProgress(UpdatableTask.COMMAND_RESET_COUNT, products.size());
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            int count = 0;
            for (Products product : products) {
                if (product.getIsDeleted()) {
                    removeProductFromSearch(String.valueOf(product.getBarcode()));
                } else {
                    addUpdateProductInSearch(String.valueOf(product.getBarcode()), product.getName(), String.valueOf(product.getCategoryId()));
                }
                if (updatableTask != null) {
                    updatableTask.doProgress(UpdatableTask.COMMAND_UPDATE_COUNT, ++count);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Products whose name, or barcode when searchBarcode is set, contains key; a null categoryId
     * searches all categories. Column 0 is the barcode.
     */
    public Cursor searchProducts(String key, boolean searchBarcode, Long categoryId) {
        List<String> args = new ArrayList<>();
        String selection = COL_NAME + " LIKE ?";
        args.add("%" + key + "%");
        if (searchBarcode) {
            selection = "(" + selection + " OR " + COL_BARCODE + " LIKE ?)";
            args.add("%" + key + "%");
        }
        if (categoryId != null) {
            selection += " AND " + COL_CATEGORY_ID + " = ?";
            args.add(String.valueOf(categoryId));
        }
        return getReadableDatabase().query(TABLE, new String[]{COL_BARCODE, COL_NAME, COL_CATEGORY_ID},
                selection, args.toArray(new String[0]), null, null, COL_NAME);
    }

    /**
     * The indexed entry of a barcode, or null when the product is not in the store.
     */
    public Models.ProductsFts getProductName(String barcode) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COL_BARCODE, COL_NAME, COL_CATEGORY_ID},
                COL_BARCODE + " = ?", new String[]{barcode}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                Models.ProductsFts productsFts = new Models.ProductsFts();
                productsFts.barcode = cursor.getString(0);
                productsFts.name = cursor.getString(1);
                productsFts.categoryId = cursor.getString(2);
                return productsFts;
            }
        } finally {
            cursor.close();
        }
        return null;
    }
}
