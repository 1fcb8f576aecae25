/*
 * Wraps the app's greenDAO product tables (products, customizations, GST backups, inventory,
 * auto-saved bills, product packs and article maps) in one helper that other code calls for
 * lookups, searches, sync paging and repair passes. Product codes carry meaning throughout. Codes
 * at or above 1000000000000000000 map to a global group id by subtracting that value. Codes
 * between 99999 and that value double as barcodes, and codes below 99999 come from a local
 * sequence. Sync callers page through rows by UpdatedAt, so most writes stamp a fresh date, and
 * the repair loops pause between rows to keep those stamps distinct.
 */
package com.telvinia.snaptoolkit.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.db.dao.AutoSavedBills;
import com.telvinia.snaptoolkit.db.dao.AutoSavedBillsDao;
import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.Inventory;
import com.telvinia.snaptoolkit.db.dao.InventoryDao;
import com.telvinia.snaptoolkit.db.dao.ProductArticleMap;
import com.telvinia.snaptoolkit.db.dao.ProductArticleMapDao;
import com.telvinia.snaptoolkit.db.dao.ProductCustomization;
import com.telvinia.snaptoolkit.db.dao.ProductCustomizationDao;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.ProductPacksDao;
import com.telvinia.snaptoolkit.db.dao.Products;
import com.telvinia.snaptoolkit.db.dao.ProductsDao;
import com.telvinia.snaptoolkit.db.dao.ProductsGSTBackup;
import com.telvinia.snaptoolkit.db.dao.ProductsGSTBackupDao;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.gdb.dao.ProductCategories;
import com.telvinia.snaptoolkit.interfaces.UpdatableTask;
import com.telvinia.snaptoolkit.models.SnapOrderImageUpload;
import com.telvinia.snaptoolkit.utils.ListOperations;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapCommonUtils;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Extends Observable so listeners can follow product changes. Only createProduct, reAddProduct,
 * updateProduct, updateProductForRP and insertOrReplaceProducts call setChanged and
 * notifyObservers, so bulk repairs, syncs and deletes change rows without any notification.
 */
public class ProductsHelper extends Observable {


    private static final String TAG = "[ProductsHelper]";

    /**
     * Each DAO is taken once from the session passed to the constructor and shared by all methods,
     * so every query here runs against that session's database.
     */
    private ProductsDao productsDao = null;
    private ProductCustomizationDao productCustomizationDao = null;
    private ProductsGSTBackupDao productsBackupDao = null;
    private InventoryDao inventoryDao = null;
    private AutoSavedBillsDao autoSavedBillsDao = null;
    private ProductPacksDao productPacksDao = null;
    private ProductArticleMapDao productArticleMapDao = null;
    /**
     * Stored in a pack's MRP when neither the local nor the global product gives a price. The raw
     * pack query also matches this value to find such packs.
     */
    private static final int INVALID_MRP_VALUE = -1;
    /**
     * Used as the "no barcode yet" value in equality filters, and in the raw pack query as the MRP
     * value 0.
     */
    private static final int DEFAULT_BARCODE_VALUE = 0;
    /**
     * Default row cap for both searchProducts overloads when the caller passes no limit.
     */
    private static final int MAX_RESULTS = 20;
    /**
     * Largest number of codes placed in one IN clause by getProductsNotInLdb. Longer arrays are
     * split into chunks of this size.
     */
    private static final int MAX_IN_QUERY = 100;

    public ProductsHelper(DaoSession daoSession) {
        productsDao = daoSession.getProductsDao();
        productCustomizationDao = daoSession.getProductCustomizationDao();
        productsBackupDao = daoSession.getProductsGSTBackupDao();
        inventoryDao = daoSession.getInventoryDao();
        autoSavedBillsDao = daoSession.getAutoSavedBillsDao();
        productPacksDao = daoSession.getProductPacksDao();
        productArticleMapDao= daoSession.getProductArticleMapDao();
    }

    public Products createProduct(Long productCode, String productName, int productMRP, String unit,
                                  float costPrice, Integer productCategory, String hsnCode, boolean isVat,
                                  String productPicUrl, Double sgstRate, Double cgstRate, Double igstRate,
                                  Double cessRate, Double intra, long productBarcode, String articleID, String productDescription,
                                  Integer packSize,Integer sortOrder) {
        // Both dates are set to now and the row is inserted at once, so the new product shows up
        // in the next getPendingProductList call made with any earlier date.
        Products product = new Products(productCode, productName, productMRP,
                unit, costPrice, productCategory, hsnCode, isVat, false,
                new Date(), new Date(), productPicUrl, sgstRate, cgstRate, igstRate,
                cessRate, intra, productBarcode, false, articleID, productDescription, packSize,sortOrder);
        // Observers receive a notification with code 3 and the new entity only after the insert
        // returns. If insert throws, no notification is sent.
        productsDao.insert(product);
        setChanged();
        notifyObservers(new Models.Notification(3, product));
        return product;
    }

    public Products cloneProduct(Long productCode, String productName, int productMRP, String unit,
                                 float costPrice, Integer productCategory, String hsnCode, boolean isVat,
                                 String productPicUrl, Double sgstRate, Double cgstRate, Double igstRate,
                                 Double cessRate, Double intra, long productBarcode, String articleID, String productDescription,
                                 int packSize,int sortOrder) {
        // Builds the same entity as createProduct but neither inserts it nor notifies observers;
        // the caller decides whether and how to store it.
        Products product = new Products(productCode, productName, productMRP,
                unit, costPrice, productCategory, hsnCode, isVat, false,
                new Date(), new Date(), productPicUrl, sgstRate, cgstRate, igstRate,
                cessRate, intra, productBarcode, false, articleID, productDescription, packSize,sortOrder);
        return product;
    }

    public void addProductToBackupTable(ProductsGSTBackup productBackup) {
        // The lookup by product code only decides between update and insert. The fetched row is
        // discarded and the passed object is written as given.
        List<ProductsGSTBackup> list = productsBackupDao.queryBuilder()
                .where(ProductsGSTBackupDao.Properties.ProductCode.eq(productBackup.getProductCode()))
                .limit(1)
                .list();
        if (list != null && list.size() > 0) {
            // Only the update branch stamps UpdatedAt; an inserted backup keeps whatever date the
            // caller set.
            productBackup.setUpdatedAt(new Date());
            productsBackupDao.update(productBackup);
        } else {
            productsBackupDao.insert(productBackup);
        }
    }

    public void cleanIsGDB(){
        // The two passes touch disjoint rows, one selecting codes above the global threshold and
        // the other codes below it, so their order does not change the result.
        setIsGdbForGdbProduct();
        resetIsGdbForNonGdbProduct();
    }

    public void cleanLocalProductsThatGotConvertedToGdb(){
        // The raw EXISTS clause refers to the outer table as T, the alias greenDAO gives the main
        // table in its generated SELECT. It looks for another PRODUCTS row with the same barcode
        // but a different code. Combined with the filters below, it selects non-deleted rows coded
        // under the global threshold whose nonzero barcode is also held by some other row.
        List<Products> list = ProductsHelper.this.productsDao
                .queryBuilder()
                .where(new WhereCondition.StringCondition("EXISTS (SELECT 1 FROM " +
                        "PRODUCTS b WHERE b." + ProductsDao.Properties.Barcode.columnName + " = T." + ProductsDao.Properties.Barcode.columnName +
                        " AND   b." + ProductsDao.Properties.ProductCode.columnName + " <> " + "T." + ProductsDao.Properties.ProductCode.columnName + " ) "))
                .where(ProductsDao.Properties.Barcode.notEq(0))
                .where(ProductsDao.Properties.IsDeleted.eq(false))
                .where(ProductsDao.Properties.ProductCode.lt(1000000000000000000L)).list();

        if (list == null || list.size() <= 0) {
            return;
        }
        Log.i(TAG, "Total candidates to be marked as deleted : " + list.size());
        // Rows are only soft-deleted: IsDeleted is set, the rows stay in the table, and all of
        // them are written back in one transaction after the loop.
        for (Products products : list) {
            products.setIsDeleted(true);
            products.setUpdatedAt(new Date());
            Log.i(TAG,"isDeleted --> Product code : "+ products.getProductCode());
            try {
                // Date resolves to milliseconds, so the 2 ms pause gives each row in the batch a
                // later UpdatedAt than the one before. This keeps the rows distinct and in loop
                // order when sync code pages by UpdatedAt.
                TimeUnit.MILLISECONDS.sleep(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        ProductsHelper.this.productsDao.updateInTx(list);
    }

    public void cleanMismatchProductCodeBarcode(){
        // Selects every row below the global threshold whose product code and barcode columns
        // differ, deleted rows included, and makes the barcode equal to the code. Example: code
        // 8901234 with barcode 0 ends with barcode 8901234.
        List<Products> list = ProductsHelper.this.productsDao
                .queryBuilder()
                .where(ProductsDao.Properties.ProductCode.lt(1000000000000000000L))
                .where(new WhereCondition.StringCondition(ProductsDao.Properties.ProductCode.columnName +
                        " <> " + ProductsDao.Properties.Barcode.columnName))
                .list();
        if (list != null && !list.isEmpty()) {
            for (Products products : list) {
                products.setBarcode(products.getProductCode());
                products.setUpdatedAt(new Date());
                try {
                    TimeUnit.MILLISECONDS.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            updateAllProducts(list);
        }
    }

    public void cleanNegativeBarcodes(){
        // Only non-deleted rows with a barcode below zero are selected. Each one is soft-deleted
        // rather than given a new barcode.
        List<Products> negativeBarcodeProducts = productsDao.queryBuilder().where(ProductsDao.Properties.Barcode.lt(0),
                ProductsDao.Properties.IsDeleted.eq(false)).list();

        if (negativeBarcodeProducts == null || negativeBarcodeProducts.isEmpty()) return;

        for (Products products : negativeBarcodeProducts) {
            products.setIsDeleted(true);
            products.setUpdatedAt(new Date());
            try {
                TimeUnit.MILLISECONDS.sleep(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        updateAllProducts(negativeBarcodeProducts);
    }

    public void cleanProductCustomization() {
        // Deletes every customization whose product code has no row in PRODUCT_PACKS. One pack
        // query runs per customization, so the cost grows with the size of the table.
        List<ProductCustomization> productCustomizationList = productCustomizationDao.loadAll();
        if (productCustomizationList == null || productCustomizationList.isEmpty()) return;

        for (ProductCustomization productCustomization : productCustomizationList) {
            List<ProductPacks> productPacks = productPacksDao.queryBuilder()
                    .where(ProductPacksDao.Properties.ProductCode.eq(productCustomization.getProductCode()))
                    .list();

            // A match on any pack keeps the customization, since the pack query has no deleted
            // filter.
            if (productPacks != null && !productPacks.isEmpty()) continue;
            productCustomizationDao.delete(productCustomization);
        }
    }

    public void cleanProductNotInProductPacks(){
        // Loads every product, soft-deleted ones included. Unlike deleteProduct(long), the
        // deleteProduct(Products) overload used below removes the row outright, so a product whose
        // barcode matches no pack is gone rather than flagged.
        List<Products> allProducts = getAllProducts();
        if (allProducts == null || allProducts.isEmpty()) return;

        for (Products products : allProducts) {
            List<ProductPacks> productPacks = productPacksDao.queryBuilder()
                    .where(ProductPacksDao.Properties.Barcode.eq(products.getBarcode()))
                    .list();
            if (productPacks != null && !productPacks.isEmpty()) continue;
            deleteProduct(products);
        }
    }

    public void deleteAllTables() {
        // Clears only the products and customization tables; backups, inventory, packs, article
        // maps and auto-saved bills are left as they are.
        productsDao.deleteAll();
        productCustomizationDao.deleteAll();
    }

    /**
     * Soft delete: the row keeps its data and gets IsDeleted plus a fresh UpdatedAt, so
     * pending-list paging picks up the change. reAddProduct reverses it, and an unknown code does
     * nothing.
     */
    public void deleteProduct(long productCode) {
        Products products = getProductByPId(productCode);
        if (products == null) {
            return;
        }
        products.setIsDeleted(true);
        products.setUpdatedAt(new Date());
        productsDao.update(products);
    }

    public List<AutoSavedBills> getAllAutoSavedBills() {
        // Returns only bills whose barcode is still 0. These are the rows
        // restoreBarcodeValuesIntoAutoSavedBillsTables fills in.
        return autoSavedBillsDao.queryBuilder()
                .where(AutoSavedBillsDao.Properties.Barcode.eq(DEFAULT_BARCODE_VALUE))
                .list();
    }

    public List<ProductCustomization> getAllDeletedOfferProducts() {
        // Rows that are no longer offers but whose visibility flag is still marked as synced.
        return productCustomizationDao.queryBuilder()
                .where(ProductCustomizationDao.Properties.IsOffer.eq(false),
                        ProductCustomizationDao.Properties.IsVisibilitySync.eq(true))
                .list();
    }

    public List<ProductsGSTBackup> getAllGstBackupProducts() {
        // Backups with barcode 0, which are the input of
        // restoreBarcodeValuesIntoGstBackupProductsTables.
        return productsBackupDao.queryBuilder()
                .where(ProductsGSTBackupDao.Properties.Barcode.eq(DEFAULT_BARCODE_VALUE))
                .list();
    }

    public List<Products> getAllLdbProductCategories() {
        // The string condition is appended after the WHERE filters, so the SQL ends in "WHERE ...
        // AND 1 GROUP BY CATEGORY_ID" and yields one non-deleted product per category. SQLite
        // picks which product of a category is returned. An empty result is turned into null.
        List<Products> allCategories = productsDao.queryBuilder()
                .where(ProductsDao.Properties.IsDeleted.eq(0))
                .where(new WhereCondition.StringCondition("1 GROUP BY CATEGORY_ID"))
                .list();

        if (allCategories == null || allCategories.isEmpty())
            return null;

        return allCategories;
    }

    private List<Products> getAllLDBProducts() {
        // Products still needing a barcode under the local rules: barcode 0, NULL, or above the
        // global threshold. These rows feed updateBarcodeInProducts.
        return productsDao.queryBuilder()
                .whereOr(ProductsDao.Properties.Barcode.eq(DEFAULT_BARCODE_VALUE), ProductsDao.Properties.Barcode.isNull(),
                        ProductsDao.Properties.Barcode.gt(1000000000000000000L)).list();
    }

    public List<Products> getAllNullHsnCodeProducts() {
        // Treats NULL, the empty string and "0" alike as a missing HSN code.
        return productsDao.queryBuilder().whereOr(ProductsDao.Properties.HsnCode.isNull(),
                ProductsDao.Properties.HsnCode.eq(""), ProductsDao.Properties.HsnCode.eq("0")).list();
    }

    public List<ProductCustomization> getAllOfferProducts() {
        return productCustomizationDao.queryBuilder()
                .where(ProductCustomizationDao.Properties.IsOffer.eq(true))
                .list();
    }

    public List<Products> getAllProducts() {
        return productsDao.loadAll();
    }

    public List<Products> getAllProductsWith2PercentGST() {
        // The OR clause is built from this same builder and nested inside the AND, giving
        // non-deleted AND (SGST = 2.0 OR CGST = 2.0). Null is returned when nothing matches.
        QueryBuilder<Products> queryBuilder = productsDao.queryBuilder();
        queryBuilder.where(ProductsDao.Properties.IsDeleted.eq(false),
                queryBuilder.or(ProductsDao.Properties.SgstRate.eq(2.0), ProductsDao.Properties.CgstRate.eq(2.0)));
        List<Products> list = queryBuilder.list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list;
    }

    public List<Products> getAllProductsWithIncorrectGST() {
        // Filters only on IsDeleted, so every non-deleted product is returned; an empty result
        // becomes null.
        QueryBuilder<Products> queryBuilder = productsDao.queryBuilder();
        queryBuilder.where(ProductsDao.Properties.IsDeleted.eq(false));
        List<Products> list = queryBuilder.list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list;
    }

    private List<ProductPacks> getAllProductsPacks(Context context) {
        // Both queries use T for PRODUCT_PACKS and left-join PRODUCTS on product code. Both select
        // packs with no usable barcode (NULL, 0 or above the global threshold). They differ in the
        // MRP test. With the preference on, SQL precedence reads it as MRP = 0 OR (MRP <> -1 AND
        // MRP <> P.MRP), which catches packs whose price differs from the product's. With it off,
        // only MRP 0 or -1 is selected.
        if (SnapSharedUtils.isUpdateBatchIdIntoInventory(context)) {
            return productPacksDao.queryRaw("LEFT JOIN PRODUCTS P ON T.PRODUCT_CODE = P.PRODUCT_CODE " +
                    "WHERE T.BARCODE IS NULL OR T.BARCODE = 0 OR T.BARCODE > 1000000000000000000 " +
                    "OR (T.MRP = " + DEFAULT_BARCODE_VALUE + " OR T.MRP <> " + INVALID_MRP_VALUE + " AND T.MRP <> P.MRP)");
        } else {
            return productPacksDao.queryRaw("LEFT JOIN PRODUCTS P ON T.PRODUCT_CODE = P.PRODUCT_CODE " +
                    "WHERE T.BARCODE IS NULL OR T.BARCODE = 0 OR T.BARCODE > 1000000000000000000 " +
                    "OR (T.MRP = " + DEFAULT_BARCODE_VALUE + " OR T.MRP = " + INVALID_MRP_VALUE + ")");
        }
    }

    public List<ProductCustomization> getAllQuickAddProducts() {
        // Customizations flagged as quick add, whatever their offer or visibility state.
        return productCustomizationDao.queryBuilder()
                .where(ProductCustomizationDao.Properties.IsQuickAdd.eq(true))
                .list();
    }

    public List<ProductCustomization> getAllSyncedOfferProducts() {
        // Offer rows whose visibility is marked as synced; resetVisibilityStoreOfferSync clears
        // the sync flag on exactly these rows.
        return productCustomizationDao.queryBuilder()
                .where(ProductCustomizationDao.Properties.IsOffer.eq(true),
                        ProductCustomizationDao.Properties.IsVisibilitySync.eq(true))
                .list();
    }

    public String getArticleIdByBarcode(long barcode) {
        // When several map rows share the barcode, the first row the query returns wins; null
        // means no mapping exists.
        List<ProductArticleMap> list = productArticleMapDao.queryBuilder().where(ProductArticleMapDao.Properties.Barcode.eq(barcode)).list();
        String ArticleID = null;
        if (list != null && list.size() > 0)
            ArticleID = list.get(0).getArticleId();
        return ArticleID;
    }

    public Long getBarcodeFromProductArticleMapByArticleID(String ArticleID) {
        // Delegates to getProductArticleMapByArticleID, so the same first-match rule applies; null
        // when no row has the article id.
        ProductArticleMap productArticleMap = getProductArticleMapByArticleID(ArticleID);
        if (productArticleMap != null) {
            return productArticleMap.getBarcode();
        }
        return null;
    }

    public static Long getProductGid(long productCode) {
        // Codes at or above 1000000000000000000 carry a global group id. Example:
        // 1000000000000000042 gives 42, while 8901234 gives null.
        return productCode >= 1000000000000000000L ? productCode - 1000000000000000000L : null;
    }

    public static Long getBarcode(long productCode) {
        // Both bounds are exclusive, so 99999 and anything smaller return null, as do global
        // codes. Example: 8901234 returns 8901234, 500 returns null.
        return productCode > 99999 && productCode < 1000000000000000000L ? productCode : null;
    }

    public static String getBarcodeString(long productCode) {
        // Same range as getBarcode, but returns an empty string where getBarcode returns null, for
        // callers that need text.
        return productCode > 99999 && productCode < 1000000000000000000L ? String.valueOf(productCode) : "";
    }

    public ProductArticleMap getProductArticleMapByArticleID(String ArticleID) {
        // First match only, or null when no row has the article id.
        List<ProductArticleMap> productArticleMaps =
                productArticleMapDao.queryBuilder().where(ProductArticleMapDao.Properties.ArticleId.eq(ArticleID)).list();
        if (productArticleMaps == null || productArticleMaps.isEmpty()) return null;
        return productArticleMaps.get(0);
    }

    public static com.telvinia.snaptoolkit.gdb.dao.Products getGDBProduct(GlobalDB globalDB, long productCode) {
        Long groupId;
        com.telvinia.snaptoolkit.gdb.dao.Products products = null;
        // The group-id test runs first, so a global code is never treated as a barcode. Codes of
        // 99999 or less match neither branch and give null.
        if ((groupId = getProductGid(productCode)) != null) {
            products = globalDB.getFirstProductByGroupId(groupId);
        } else if ((groupId = getBarcode(productCode)) != null) {
            products = globalDB.getProductByBarcode(groupId);
        }
        return products;
    }

    public Inventory getInventory(long productCode) {
        // First inventory row for the code, or null when there is none.
        List<Inventory> list = inventoryDao.queryBuilder().where(InventoryDao.Properties.ProductCode.eq(productCode)).list();
        if (list != null && list.size() > 0)
            return list.get(0);
        return null;
    }

    /**
     * Receives a candidate code from getNextLdbProductId. If no pack uses that code, it is
     * returned as is. Otherwise the result is one past the largest pack code below 99999. Example:
     * candidate 42 is already used by a pack and pack codes go up to 57, so 58 is returned.
     */
    private long getMaxInsertId(long id) {
        List<ProductPacks> productPacksList = productPacksDao
                .queryBuilder()
                .where(ProductPacksDao.Properties.ProductCode.eq(id))
                .limit(1)
                .list();

        if (productPacksList == null || productPacksList.size() <= 0) return id;

        String query = "select max(" + ProductPacksDao.Properties.ProductCode.columnName + ") from PRODUCT_PACKS where " +
                ProductPacksDao.Properties.ProductCode.columnName + " < 99999";

        // The cursor is closed before returning, and a null cursor falls through to 0.
        Cursor cursor = productPacksDao.getDatabase().rawQuery(query, null);
        if (cursor != null) {
            long lastId = 0L;
            if (cursor.moveToFirst()) {
                lastId = cursor.getLong(0);
            }

            cursor.close();
            return lastId + 1;
        }

        return 0;
    }

    public long getNextLdbProductId() {
        // Takes the largest product code below 99999 and adds one, so codes 1 to 41 in use give
        // 42. Only when the result reaches exactly 99999 does it look for a gap with
        // getMissingSequence. Either candidate then goes through getMaxInsertId so it also avoids
        // codes already used by packs.
        String query = "select max(" + ProductsDao.Properties.ProductCode.columnName + ") from PRODUCTS where " +
                ProductsDao.Properties.ProductCode.columnName + " < 99999";

        Cursor cursor = productsDao.getDatabase().rawQuery(query, null);
        long nextNumber = 0L;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                nextNumber = cursor.getLong(0);
            }

            cursor.close();
            nextNumber += 1;
        }

        return getMaxInsertId(nextNumber == 99999 ? getMissingSequence() : nextNumber);
    }

    /**
     * When we reach to a situation that sequence goes up to 99999, we will find the missing sequence
     */
    private long getMissingSequence() {

        // For each code below 99999, checks whether code + 1 is free and takes the smallest such
        // value. Example: with codes 1, 2, 3 and 5 present, 3 + 1 = 4 has no row, so 4 is
        // returned.
        String query = "SELECT  MIN(" + ProductsDao.Properties.ProductCode.columnName + " + 1) from PRODUCTS p1 where NOT EXISTS("
                + "SELECT  NULL FROM PRODUCTS p2 where p2." + ProductsDao.Properties.ProductCode.columnName + " = p1." +
                ProductsDao.Properties.ProductCode.columnName + " + 1) and " + ProductsDao.Properties.ProductCode.columnName + " < 99999";

        Cursor cursor = productsDao.getDatabase().rawQuery(query, null);
        if (cursor != null) {
            long lastNumber = 0L;
            if (cursor.moveToFirst()) {
                lastNumber = cursor.getLong(0);
            }

            cursor.close();
            return lastNumber;
        }

        return 0;
    }

    /**
     * This method returns the count of products with images which need to be uploaded.
     *
     * @return count of products which need to be uploaded.
     */
    public long getPendingImageUploadCount() {
        // Same filter as getUpdatedProductImageList: a non-deleted product whose image path
        // contains "data/data" still points at a local file and counts as pending.
        return productsDao.queryBuilder()
                .where(ProductsDao.Properties.Image.like("%data/data%"), ProductsDao.Properties.IsDeleted.eq(0))
                .count();
    }

    /**
     * Rows strictly after date, oldest first. Passing the last row's UpdatedAt as the next date
     * walks the table in order. A full page is extended with every row sharing its last UpdatedAt.
     */
    public List<ProductCustomization> getPendingProductCustomizationList(Date date, int limit) {
        QueryBuilder<ProductCustomization> queryBuilder = productCustomizationDao.queryBuilder();
        // The second query drops the limit, so the returned list can be longer than limit.
        List<ProductCustomization> list = queryBuilder.where(ProductCustomizationDao.Properties.UpdatedAt.gt(date)).orderAsc(ProductCustomizationDao.Properties.UpdatedAt).limit(limit).list();
        if (!list.isEmpty() && list.size() >= limit) {
            Date last = list.get(list.size() - 1).getUpdatedAt();
            list = productCustomizationDao.queryBuilder()
                    .where(ProductCustomizationDao.Properties.UpdatedAt.gt(date),
                            ProductCustomizationDao.Properties.UpdatedAt.le(last))
                    .orderAsc(ProductCustomizationDao.Properties.UpdatedAt).list();
        }
        return list;
    }

    public long getPendingProductCustomizationListCount(Date date) {
        QueryBuilder<ProductCustomization> queryBuilder = productCustomizationDao.queryBuilder();
        return queryBuilder.where(ProductCustomizationDao.Properties.UpdatedAt.gt(date)).orderAsc(ProductCustomizationDao.Properties.UpdatedAt).count();
    }

    /**
     * Same paging as getPendingProductCustomizationList, applied to products. Example: with limit
     * 3 and rows stamped t1, t2, t3, t3 after date, the first query stops at the first t3. The
     * second query returns all four, and the next call with date t3 continues past both. A result
     * shorter than limit means the end was reached.
     */
    public List<Products> getPendingProductList(Date date, int limit) {
        QueryBuilder<Products> queryBuilder = productsDao.queryBuilder();
        List<Products> list = queryBuilder.where(ProductsDao.Properties.UpdatedAt.gt(date)).orderAsc(ProductsDao.Properties.UpdatedAt).limit(limit).list();
        if (!list.isEmpty() && list.size() >= limit) {
            Date last = list.get(list.size() - 1).getUpdatedAt();
            list = productsDao.queryBuilder()
                    .where(ProductsDao.Properties.UpdatedAt.gt(date),
                            ProductsDao.Properties.UpdatedAt.le(last))
                    .orderAsc(ProductsDao.Properties.UpdatedAt).list();
        }
        return list;
    }

    public long getPendingProductListCount(Date date) {
        // Counts the rows stamped after date; the ordering has no effect on a count.
        QueryBuilder<Products> queryBuilder = productsDao.queryBuilder();
        return queryBuilder.where(ProductsDao.Properties.UpdatedAt.gt(date)).orderAsc(ProductsDao.Properties.UpdatedAt).count();
    }

    private void resetIsGdbForNonGdbProduct(){
        // Clears the global flag on rows whose code is below the global threshold. The rows are
        // then written back in one transaction.
        QueryBuilder<Products> queryBuilder = productsDao.queryBuilder();
        List<Products> list = queryBuilder.where(ProductsDao.Properties.ProductCode.lt(1000000000000000000L))
                .where(ProductsDao.Properties.IsGdb.eq(true)).list();

        if (list == null || list.isEmpty()) return;

        Log.i(TAG, "Total candidates to be marked as deleted : " + list.size());
        for (Products products : list) {
            products.setIsGdb(false);
            products.setUpdatedAt(new Date());
            Log.i(TAG,"isDeleted --> Product code : "+ products.getProductCode());
            try {
                TimeUnit.MILLISECONDS.sleep(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        productsDao.updateInTx(list);
    }

    private void setIsGdbForGdbProduct(){
        // Sets the global flag on rows with a code above the threshold and a nonzero barcode;
        // global rows with barcode 0 are left unflagged.
        QueryBuilder<Products> queryBuilder = productsDao.queryBuilder();
        List<Products> list = queryBuilder.where(ProductsDao.Properties.ProductCode.gt(1000000000000000000L))
                .where(ProductsDao.Properties.IsGdb.eq(false))
                .where(ProductsDao.Properties.Barcode.notEq(0))
                .list();

        if (list == null || list.isEmpty()) return;

        Log.i(TAG, "Total candidates to be marked as deleted : " + list.size());
        for (Products products : list) {
            products.setIsGdb(true);
            products.setUpdatedAt(new Date());
            Log.i(TAG,"isDeleted --> Product code : "+ products.getProductCode());
            try {
                TimeUnit.MILLISECONDS.sleep(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        productsDao.updateInTx(list);
    }

    public Products getProductByBarcode(long productBarcode) {
        QueryBuilder<Products> queryBuilder = productsDao.queryBuilder();
        // Deleted rows are skipped. When several rows share the barcode the highest product code
        // wins, so a global row (code above the threshold) is preferred over a local one.
        List<Products> list = queryBuilder.where(ProductsDao.Properties.Barcode.eq(productBarcode)
                , ProductsDao.Properties.IsDeleted.eq(0)).orderDesc(ProductsDao.Properties.ProductCode).limit(1).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public Products getProductByBarcodeOrProductCode(long productCode) {
        QueryBuilder<Products> queryBuilder = productsDao.queryBuilder();
        // whereOr and where combine with AND whatever the call order, so this reads non-deleted
        // AND (barcode = code OR product code = code). The highest product code among the matches
        // wins.
        List<Products> list = queryBuilder.whereOr(ProductsDao.Properties.Barcode.eq(productCode)
                , ProductsDao.Properties.ProductCode.eq(productCode))
                .orderDesc(ProductsDao.Properties.ProductCode)
                .where(ProductsDao.Properties.IsDeleted.eq(false))
                .limit(1).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public Products getProductByPId(long pId) {
        // Deleted rows are included, which lets reAddProduct and deleteProduct(long) find rows
        // whatever their IsDeleted state.
        List<Products> list = productsDao.queryBuilder().where(ProductsDao.Properties.ProductCode.eq(pId)).limit(1).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public List<Products> getProductByProductCode(long productCode) {
        // Every row with that code, deleted ones included, as a list that may be empty.
        return productsDao.queryBuilder().where(ProductsDao.Properties.ProductCode.eq(productCode)).list();
    }

    public List<Products> getProductBySubCategory(long subCategory) {
        QueryBuilder<Products> queryBuilder = productsDao.queryBuilder();
        // Matches CategoryId against the given id with no deleted filter, and returns null when
        // nothing matches.
        List<Products> list = queryBuilder.where(ProductsDao.Properties.CategoryId.eq(subCategory)).list();

        if (list != null && list.size() > 0) {
            return list;
        }

        return null;
    }

    public int getProductCount(String searchProduct, boolean isBarcode, Long categoryId) {
        QueryBuilder<Products> querybuild = productsDao.queryBuilder();
        // The join on ProductPacks' product code limits the count to products that have a pack
        // row.
        querybuild.join(ProductPacks.class, ProductPacksDao.Properties.ProductCode);

        // With isBarcode the search text also matches inside the barcode. The % wildcards on both
        // sides make every test a substring match.
        if (isBarcode) {
            querybuild.where(querybuild.or(
                    ProductsDao.Properties.Barcode.like("%" + searchProduct + "%"),
                    ProductsDao.Properties.Name.like("%" + searchProduct + "%")
            ), ProductsDao.Properties.IsDeleted.eq(false));
        } else {
            querybuild.where(ProductsDao.Properties.Name.like("%" + searchProduct + "%"),
                    ProductsDao.Properties.IsDeleted.eq(false));
        }

        // A category adds one more AND condition to whichever branch ran above.
        if(categoryId != null) {
            querybuild = querybuild.where(ProductsDao.Properties.CategoryId.eq(categoryId));
        }

        return (int) querybuild.count();
    }

    public ProductCustomization getProductCustomization(long productId) {
        // First customization for the code, or null. The quick-add, visibility, offer and deal
        // updates all start from this lookup.
        List<ProductCustomization> list = productCustomizationDao.queryBuilder().where(ProductCustomizationDao.Properties.ProductCode.eq(productId)).list();
        if (list != null && list.size() > 0)
            return list.get(0);
        return null;
    }

    public List<Products> getProductsByBarcodes(List<Long> barcodes) {
        QueryBuilder<Products> queryBuilder = productsDao.queryBuilder();
        // Barcode IN list with no deleted filter; null is returned when nothing matches.
        List<Products> list = queryBuilder.where(ProductsDao.Properties.Barcode.in(barcodes)).list();

        if (list != null && list.size() > 0) {
            return list;
        }

        return null;
    }

    public List<Products> getProductsByCategory(long categoryId) {
        // Includes deleted rows; null when the category has no products.
        QueryBuilder<Products> queryBuilder = productsDao.queryBuilder();
        List<Products> list = queryBuilder.where(ProductsDao.Properties.CategoryId.eq(categoryId)).list();

        if (list != null && list.size() > 0) {
            return list;
        }

        return null;
    }

    /**
     * This method returns the products greater than today's date .
     */
    public List<Products> getProductsGreaterThanTodayDate() {
        QueryBuilder<Products> productsQueryBuilder = productsDao.queryBuilder();
        // Both comparisons use the time of the call, so rows whose created or updated date lies
        // after now match. Each new Date() is taken separately.
        productsQueryBuilder.whereOr(
                ProductsDao.Properties.CreatedAt.gt(new Date()),
                ProductsDao.Properties.UpdatedAt.gt(new Date())
        );
        return productsQueryBuilder.list();
    }

    public Long[] getProductsNotInLdb(Long[] productCodes) {
        // Takes group ids, not codes. Each id is shifted up by the global threshold to its product
        // code before querying, and ids whose code has a non-deleted row are removed. Example:
        // [42, 43] with only 1000000000000000042 stored returns [43].
        if (productCodes == null || productCodes.length <= 0) return null;

        List<Products> productsList = null;
        Long[] codes = new Long[productCodes.length];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = productCodes[i] + 1000000000000000000L;
        }

        int startIndex = 0;
        int endIndex;
        while (true) {
            // Chunking example: 250 ids give the ranges 0-100, 100-200 and 200-250, which is three
            // queries.
            endIndex = startIndex + MAX_IN_QUERY;
            endIndex = endIndex > codes.length ? codes.length : endIndex;

            Long[] range = Arrays.copyOfRange(codes, startIndex, endIndex);
            List<Products> list = productsDao.queryBuilder()
                    .where(ProductsDao.Properties.ProductCode.in(range), ProductsDao.Properties.IsDeleted.eq(false))
                    .list();

            // Each chunk's results are appended to the list returned by the first chunk.
            if (list != null) {
                if (productsList == null) {
                    productsList = list;
                } else {
                    productsList.addAll(list);
                }
            }

            if (endIndex >= codes.length) break;

            startIndex = endIndex;
        }

        if (productsList != null && !productsList.isEmpty()) {
            ArrayList<Long> codeList = new ArrayList<>(Arrays.asList(productCodes));
            for (Products products : productsList) {
                if (products.getProductCode() == null) continue;
                // The subtraction yields a long that is boxed, so ArrayList.remove(Object) is the
                // overload chosen and the first equal id is removed. If the input repeats an id,
                // only one copy goes per matching row.
                codeList.remove(products.getProductCode() - 1000000000000000000L);
            }

            // When no row matched, the original array is returned unchanged; a null or empty input
            // returns null.
            productCodes = codeList.toArray(new Long[codeList.size()]);
        }

        return productCodes;
    }

    public Long getUpdatedProductArticlesLastUpdatedTime() {
        QueryBuilder<ProductArticleMap> queryBuilder = productArticleMapDao.queryBuilder();
        // Newest UpdatedAt in the article map as epoch milliseconds, or null when the table is
        // empty.
        List<ProductArticleMap> productArticleMapList = queryBuilder.orderDesc(ProductArticleMapDao.Properties.UpdatedAt)
                .limit(1)
                .list();

        if (productArticleMapList != null && productArticleMapList.size() > 0) {
            return productArticleMapList.get(0).getUpdatedAt().getTime();
        }

        return null;
    }

    public List<ProductCustomization> getUpdatedProductCustomizationList(Date date, int limit, Integer offset) {
        QueryBuilder<ProductCustomization> queryBuilder = productCustomizationDao.queryBuilder();
        // Offset paging: the caller moves offset forward itself, and a null offset starts from the
        // first row after date. The page size is always limit.
        if (offset != null) {
            queryBuilder = queryBuilder.where(ProductCustomizationDao.Properties.UpdatedAt.gt(date)).offset(offset);
        } else {
            queryBuilder = queryBuilder.where(ProductCustomizationDao.Properties.UpdatedAt.gt(date));
        }
        return queryBuilder.orderAsc(ProductCustomizationDao.Properties.UpdatedAt).limit(limit).list();
    }

    public List<SnapOrderImageUpload> getUpdatedProductImageList(Context context) {

        List<SnapOrderImageUpload> imageUploadList = new ArrayList<>();
        // Newest edits first. The "data/data" match selects images still stored as local file
        // paths rather than uploaded URLs.
        List<Products> productsList = productsDao.queryBuilder()
                .where(ProductsDao.Properties.Image.like("%data/data%"), ProductsDao.Properties.IsDeleted.eq(0))
                .orderDesc(ProductsDao.Properties.UpdatedAt)
                .list();

        if (productsList == null || productsList.isEmpty()) return imageUploadList;
        for (Products products : productsList) {

            String absolutePath = products.getImage();
            String barcode = String.valueOf(products.getBarcode());
            try {
                // If the file can no longer be decoded, the image reference is cleared and saved,
                // so the product stops counting as pending upload.
                Bitmap bitmap = SnapCommonUtils.getImageBitmap(absolutePath);
                if (bitmap == null) {
                    products.setImage(null);
                    products.setUpdatedAt(new Date());
                    ProductsHelper.this.productsDao.update(products);
                    continue;
                }

                // The cache file name is the store id and barcode. updateProductImageURLs deletes
                // the same file once the uploaded URL is stored, so both must build the name the
                // same way.
                String imageFileName = PreferenceCache.storeId + "_" + barcode + ".jpg";

                File file = new File(context.getCacheDir(), imageFileName);
                // createNewFile does nothing if the file exists; the stream below truncates it, so
                // an earlier copy is overwritten.
                file.createNewFile();

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The bitmap is re-encoded as JPEG at quality 70 before being written, so the
                // upload is this encoding rather than the original file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
                byte[] bitmapdata = bos.toByteArray();

                FileOutputStream fos = new FileOutputStream(file);
                fos.write(bitmapdata);
                fos.flush();
                fos.close();

                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                MultipartBody.Part multipart = MultipartBody.Part.createFormData("files", imageFileName, fileBody);

                SnapOrderImageUpload imageUpload = new SnapOrderImageUpload(multipart, products.getBarcode(), imageFileName);
                imageUploadList.add(imageUpload);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return imageUploadList;
    }

    public List<Products> getUpdatedProducts(Date date, int limit, Integer offset) {
        QueryBuilder<Products> queryBuilder = productsDao.queryBuilder();
        if (offset != null) {
            // Same offset paging as getUpdatedProductCustomizationList, on the products table.
            queryBuilder = queryBuilder.where(ProductsDao.Properties.UpdatedAt.gt(date)).offset(offset);
        } else {
            queryBuilder = queryBuilder.where(ProductsDao.Properties.UpdatedAt.gt(date));
        }
        return queryBuilder.orderAsc(ProductsDao.Properties.UpdatedAt).limit(limit).list();
    }

    public List<Long> getVisibilityProducts() {

        // IsVisibility is compared with 1, the stored form of true. Only product codes are
        // returned, and an empty result becomes null.
        final List<ProductCustomization> list = productCustomizationDao.queryBuilder()
                .where(ProductCustomizationDao.Properties.IsVisibility.eq(1))
                .list();

        if (list == null || list.isEmpty()) return null;

        List<Long> productCodeList = new ArrayList<>();
        for (ProductCustomization customization : list) {
            productCodeList.add(customization.getProductCode());
        }

        return productCodeList;
    }

    public void insertOrReplaceProduct(Products products) {
        // Writes the whole row as given, with no date stamping and no notification.
        productsDao.insertOrReplace(products);
    }

    public void insertOrReplaceProductCustomization(ProductCustomization customization) {
        // Stamps UpdatedAt before writing, so every insert or replace through here is seen by
        // getPendingProductCustomizationList. The list variant below does not stamp.
        customization.setUpdatedAt(new Date());
        productCustomizationDao.insertOrReplace(customization);
    }

    public void insertOrReplaceProductCustomizationList(List<ProductCustomization> customizationList) {
        productCustomizationDao.insertOrReplaceInTx(customizationList);
    }

    public void insertOrReplaceProducts(List<Products> productList) {
        // Bulk upsert in one transaction, then a single notification with code 4 carrying the
        // whole list.
        productsDao.insertOrReplaceInTx(productList);
        setChanged();
        notifyObservers(new Models.Notification(4, productList));
    }

    public boolean insertOrUpdateQuickAdd(long productCode) {
        // Returns false only when the product is already a quick add. A new customization is
        // created when none exists.
        ProductCustomization productCustomization = getProductCustomization(productCode);

        if (productCustomization == null) {
            productCustomization = new ProductCustomization(productCode, true, false, false, false, new Date(), new Date(), false, false);
        } else {
            if (productCustomization.getIsQuickAdd()) return false;
            productCustomization.setIsQuickAdd(true);
        }

        try {
            insertOrReplaceProductCustomization(productCustomization);
        } catch (Exception e) {
        }
        return true;
    }

    public void insertProductArticles(List<ProductArticleMap> list) {
        // Upserts the whole list in one transaction, keyed by each entity's primary key.
        productArticleMapDao.insertOrReplaceInTx(list);
    }

    public void insertProducts(List<Products> products) {
        // Plain insert of the list in one transaction, with no replace and no notification.
        productsDao.insertInTx(products);
    }

    public boolean reAddProduct(long productCode) {
        // Uses getProductByPId, which includes deleted rows, so a soft-deleted product can be
        // found and restored. It then notifies with code 3.
        Products products = getProductByPId(productCode);
        if (products == null) {
            return false;
        }
        products.setIsDeleted(false);
        products.setUpdatedAt(new Date());
        productsDao.update(products);

        setChanged();
        notifyObservers(new Models.Notification(3, products));
        return true;
    }

    public void resetSnapOrderSyncStatus() {
        // Clears the SnapOrder sync flag on every product without touching UpdatedAt, so the
        // pending lists do not pick up this change.
        List<Products> list = productsDao.loadAll();
        if (list == null || list.isEmpty()) return;

        for (Products products : list) {
            products.setIsSnapOrderSync(false);
        }

        productsDao.updateInTx(list);
    }

    public boolean resetVisibilityStoreOfferSync() {
        try {
            // Each row is written separately, outside a transaction. An exception partway leaves
            // earlier rows changed and returns false.
            final List<ProductCustomization> list = getAllSyncedOfferProducts();
            if (list == null) {
                return false;
            }
            for (ProductCustomization customization : list) {
                updateProductCustomizationIsVisibilitySyncFalse(customization);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void restoreBarcodeValuesIntoAutoSavedBillsTables(Context context) {
        // Only bills whose barcode is 0 are touched. The barcode comes from the global product
        // found for the bill's product id, and when none is found the product id itself becomes
        // the barcode. Example: a bill with product id 8901234 and no global match gets barcode
        // 8901234.
        GlobalDB globalDB = GlobalDB.getInstance(context, false);
        List<AutoSavedBills> autoSavedBillsList = getAllAutoSavedBills();
        if (autoSavedBillsList == null || autoSavedBillsList.size() <= 0) return;

        for (AutoSavedBills savedBills : autoSavedBillsList) {
            com.telvinia.snaptoolkit.gdb.dao.Products product = getGDBProduct(globalDB, savedBills.getProductId());
            if (product != null) {
                savedBills.setBarcode(product.getBarcode());
            } else {
                savedBills.setBarcode(savedBills.getProductId());
            }
            autoSavedBillsDao.update(savedBills);
        }
    }

    public void restoreBarcodeValuesIntoGstBackupProductsTables(Context context) {
        // Same rule as for auto-saved bills, and each backup also gets a fresh UpdatedAt.
        GlobalDB globalDB = GlobalDB.getInstance(context, false);
        List<ProductsGSTBackup> gstBackupList = getAllGstBackupProducts();
        if (gstBackupList == null || gstBackupList.size() <= 0) return;

        for (ProductsGSTBackup gstBackup : gstBackupList) {
            com.telvinia.snaptoolkit.gdb.dao.Products product = getGDBProduct(globalDB, gstBackup.getProductCode());
            if (product != null) {
                gstBackup.setBarcode(product.getBarcode());
            } else {
                gstBackup.setBarcode(gstBackup.getProductCode());
            }
            gstBackup.setUpdatedAt(new Date());
            productsBackupDao.update(gstBackup);
        }
    }

    public void restoreHsnCode(Context context) {
        GlobalDB globalDB = GlobalDB.getInstance(context, false);
        List<Products> productsList = getAllNullHsnCodeProducts();
        try {
            // Categories and subcategories are merged into one list for the HSN lookup by category
            // id; a null category list ends the pass early.
            List<ProductCategories> allCategory = globalDB.getAllCategory();
            if (allCategory == null) return;
            allCategory.addAll(globalDB.getAllSubCategory());
            ListOperations listOperations = new ListOperations();
            if (productsList != null && productsList.size() > 0) {
                for (Products products : productsList) {
                    // Products whose category maps to no HSN code are left as they are. Any
                    // exception, such as a null category id, ends the whole pass, and products
                    // already updated keep their new code.
                    Long hsnCode = listOperations.getHsnCodeFromSubCategory(allCategory, products.getCategoryId().intValue());
                    if (hsnCode != null) {
                        products.setHsnCode(String.valueOf(hsnCode));
                        products.setUpdatedAt(new Date());
                        productsDao.update(products);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public List<Products> searchProducts(String productName, boolean byNameFirst, Integer limit, Long categoryId) {
        List<Products> productsList = null;

        QueryBuilder<Products> querybuild = productsDao.queryBuilder();
        // With byNameFirst the text also matches inside the product code.
        if (byNameFirst) {
            querybuild
                    .where(querybuild.or(
                            ProductsDao.Properties.ProductCode.like("%" + productName + "%"),
                            ProductsDao.Properties.Name.like("%" + productName + "%")
                    ), ProductsDao.Properties.IsDeleted.eq(false));
        } else {
            querybuild
                    .where(ProductsDao.Properties.Name.like("%" + productName + "%"),
                            ProductsDao.Properties.IsDeleted.eq(false));
        }

        if(categoryId != null) {
            querybuild = querybuild.where(ProductsDao.Properties.CategoryId.eq(categoryId));
        }

        // Rows are sorted by product code first, so UpdatedAt only orders rows with equal codes.
        // The default limit is MAX_RESULTS (20), and null is returned when nothing matches.
        querybuild.orderAsc(ProductsDao.Properties.ProductCode);
        querybuild.orderDesc(ProductsDao.Properties.UpdatedAt);
        querybuild.limit(limit != null ? limit : MAX_RESULTS);

        productsList = querybuild.list();

        if (productsList != null && productsList.size() > 0) {
            return productsList;
        }
        return null;
    }

    public void syncAddProduct(List<Products> list) {
        // Replaces rows by key in one transaction, with no stamping and no notification.
        productsDao.insertOrReplaceInTx(list);
    }

    private void updateAllProducts(List<Products> products) {
        productsDao.updateInTx(products);
    }

    private void updateAllProductPacks(List<ProductPacks> productPacks) {
        productPacksDao.updateInTx(productPacks);
    }

    public void updateBarcodeValuesIntoTables(Context context, SimpleArrayMap<Long, Long> barcodeByProductId, UpdatableTask task) {
        // The products pass finishes and commits before the pack pass starts. The pack pass reads
        // local products to get their MRP.
        updateBarcodeInProducts(barcodeByProductId, task);
        updateBarcodeInProductPacks(context, barcodeByProductId, task);
    }

    private void updateBarcodeInProductPacks(Context context, SimpleArrayMap<Long, Long> barcodeByProductId,
                                             UpdatableTask task) {
        GlobalDB globalDB = GlobalDB.getInstance(context, false);
        // getAllProductsPacks decides which packs need repair.
        List<ProductPacks> productPacksList = getAllProductsPacks(context);
        if (productPacksList == null || productPacksList.size() <= 0) return;

        // doProgress(1, total) announces the count, and doProgress(2, n) then reports the
        // position.
        task.doProgress(1, productPacksList.size());
        int i = 0;
        for (ProductPacks productPacks : productPacksList) {
            // Barcode rule, shared with updateBarcodeInProducts: the caller's map wins; otherwise
            // a global code gets 0 and any other code becomes its own barcode. Example:
            // 1000000000000000042 not in the map gives 0, and 8901234 gives 8901234.
            Long mappedBarcode = barcodeByProductId.get(productPacks.getProductCode());
            long barcode;
            if (mappedBarcode != null) {
                barcode = mappedBarcode;
            } else if (productPacks.getProductCode() > 1000000000000000000L) {
                barcode = 0L;
            } else {
                barcode = productPacks.getProductCode();
            }

            int ldbMrp;

            // MRP comes from the local product, falling back to the global product looked up by
            // group id or barcode, and then to INVALID_MRP_VALUE (-1) when neither exists.
            Products product = getProductByPId(productPacks.getProductCode());
            if (product != null) {
                ldbMrp = product.getMrp();
            } else {
                com.telvinia.snaptoolkit.gdb.dao.Products gdbProduct = getGDBProduct(globalDB, productPacks.getProductCode());
                ldbMrp = gdbProduct != null ? gdbProduct.getMrp() : INVALID_MRP_VALUE;
            }

            // The null checks come first so the unboxing comparisons never see null. Only changed
            // packs get a new UpdatedAt and the IsUpdated flag, though every pack in the list is
            // written back below.
            if (productPacks.getBarcode() == null || productPacks.getMrp() == null ||
                    barcode != productPacks.getBarcode() || ldbMrp != productPacks.getMrp()) {
                productPacks.setBarcode(barcode);
                productPacks.setMrp(ldbMrp);
                productPacks.setUpdatedAt(new Date());
                productPacks.setIsUpdated(true);
            }

            // report progress every 100 items, starting with the first one
            if (i % 100 == 0) {
                task.doProgress(2, i + 1);
            }
            i++;
        }

        // All packs are written in one transaction, changed or not.
        updateAllProductPacks(productPacksList);
    }

    private void updateBarcodeInProducts(SimpleArrayMap<Long, Long> barcodeByProductId, UpdatableTask task) {
        // Only rows with barcode 0, NULL or above the global threshold are processed.
        List<Products> productsList = getAllLDBProducts();
        if (productsList == null || productsList.size() <= 0) return;

        task.doProgress(1, productsList.size());
        int i = 0;
        for (Products products : productsList) {
            Long mappedBarcode = barcodeByProductId.get(products.getProductCode());
            long barcode;
            if (mappedBarcode != null) {
                barcode = mappedBarcode;
            } else if (products.getProductCode() > 1000000000000000000L) {
                barcode = 0L;
            } else {
                barcode = products.getProductCode();
            }

            // UpdatedAt changes only when the barcode does, though unchanged rows are still
            // written by updateAllProducts.
            if (barcode != products.getBarcode()) {
                products.setBarcode(barcode);
                products.setUpdatedAt(new Date());
            }

            // Progress example: with 250 products, reports are sent at positions 1, 101 and 201.
            if (i % 100 == 0) {
                task.doProgress(2, i + 1);
            }
            i++;
        }

        updateAllProducts(productsList);
    }

    private List<Products> getAllLDBProductsWithoutImages() {
        // Global-coded products that still have no image.
        return productsDao.queryBuilder()
                .where(ProductsDao.Properties.ProductCode.gt(1000000000000000000L))
                .where(ProductsDao.Properties.Image.isNull())
                .list();
    }

    public void updateImagesInProducts(SimpleArrayMap<Long, String> barcodeByProductId, UpdatableTask task) {
        // Step 0 shows a status text resource before the rows are counted.
        task.doProgress(0, R.string.updating_image);

        List<Products> products = getAllLDBProductsWithoutImages();
        if (products == null || products.size() <= 0) return;

        task.doProgress(1, products.size());
        int i = 0;
        for (Products product : products) {
            // Here each product's barcode is the lookup key into the map, and only hits change the
            // row.
            String image = barcodeByProductId.get(product.getBarcode());

            if (image != null) {
                // Clearing the SnapOrder sync flag and stamping UpdatedAt marks the product for
                // the next sync.
                product.setImage(image);
                product.setIsSnapOrderSync(false);
                product.setUpdatedAt(new Date());
            }

            if (i % 100 == 0) {
                task.doProgress(2, i + 1);
            }
            i++;
        }

        updateAllProducts(products);
    }

    public void updateMBQOfFGProductID(String articleID, int mbqValue) {

        // When no article map row has the id, nothing is changed.
        ProductArticleMap productArticleMap = getProductArticleMapByArticleID(articleID);

        if (productArticleMap != null) {
            productArticleMap.setMinimumBaseQuantity(mbqValue);
            productArticleMap.setUpdatedAt(new Date());
            productArticleMapDao.update(productArticleMap);
        }
    }

    public void updateProduct(Products products) {
        // Every edit through here stamps UpdatedAt, clears the SnapOrder sync flag and notifies
        // with code 3; updateProductForRP does the same.
        products.setUpdatedAt(new Date());
        products.setIsSnapOrderSync(false);
        productsDao.update(products);

        setChanged();
        notifyObservers(new Models.Notification(3, products));
    }

    /**
     * The visibility and offer flags are set together to the same value. A missing customization
     * is created with both dates set to now.
     */
    public ProductCustomization updateProductCustomization(long productId, boolean checked) {
        ProductCustomization productCustomization = getProductCustomization(productId);
        if (productCustomization == null) {
            productCustomization = new ProductCustomization();
            productCustomization.setProductCode(productId);
            productCustomization.setIsVisibility(checked);
            productCustomization.setIsOffer(checked);
            productCustomization.setUpdatedAt(new Date());
            productCustomization.setCreatedAt(new Date());
            insertOrReplaceProductCustomization(productCustomization);
        } else {
            productCustomization.setIsVisibility(checked);
            productCustomization.setIsOffer(checked);
            productCustomization.setUpdatedAt(new Date());
            productCustomizationDao.update(productCustomization);
        }
        return productCustomization;
    }

    public void updateProductCustomization(ProductCustomization productCustomization) {
        // Stamps UpdatedAt so the edit is picked up by getPendingProductCustomizationList.
        productCustomization.setUpdatedAt(new Date());
        productCustomizationDao.update(productCustomization);
    }

    public void updateProductCustomizationIsVisibilitySyncFalse(ProductCustomization customization) {
        if (customization != null) {
            // The cleared flag and the new timestamp together make the row show up again in
            // pending-list paging.
            customization.setIsVisibilitySync(false);
            customization.setUpdatedAt(new Date());
            productCustomizationDao.update(customization);
        }
    }

    public void updateProductCustomizationSnapOrderDeal(long productCode, boolean isChecked) {
        // Creates the customization when missing, otherwise sets only the deal flag; both paths
        // stamp UpdatedAt.
        ProductCustomization productCustomization = getProductCustomization(productCode);
        if (productCustomization == null) {
            productCustomization = new ProductCustomization();
            productCustomization.setProductCode(productCode);
            productCustomization.setIsSnapOrderDeal(isChecked);
            productCustomization.setUpdatedAt(new Date());
            productCustomization.setCreatedAt(new Date());
            insertOrReplaceProductCustomization(productCustomization);
        } else {
            productCustomization.setIsSnapOrderDeal(isChecked);
            productCustomization.setUpdatedAt(new Date());
            productCustomizationDao.update(productCustomization);
        }
    }

    public void updateProductForRP(Products products) {
        products.setUpdatedAt(new Date());
        products.setIsSnapOrderSync(false);
        productsDao.update(products);

        setChanged();
        notifyObservers(new Models.Notification(3, products));
    }

    public void updateProductImageURLs(String barcode, String imageURLs, Context context) {
        // The barcode arrives as a string and is compared with the barcode column. Of the matching
        // non-deleted products, only the most recently updated one gets the new image.
        List<Products> products = productsDao.queryBuilder().where(
                ProductsDao.Properties.Barcode.eq(barcode),
                ProductsDao.Properties.IsDeleted.eq(0)
        ).orderDesc(ProductsDao.Properties.UpdatedAt).list();

        if (products == null || products.isEmpty()) return;

        Products product = products.get(0);
        product.setImage(imageURLs);
        product.setIsSnapOrderSync(false);
        product.setUpdatedAt(new Date());
        productsDao.update(product);

        // Only the newest non-deleted pack that is flagged as a SnapOrder product for this barcode
        // is marked for resync.
        List<ProductPacks> productPacksList = productPacksDao.queryBuilder()
                .where(ProductPacksDao.Properties.Barcode.eq(barcode),
                        ProductPacksDao.Properties.IsDeleted.eq(0),
                        ProductPacksDao.Properties.IsSnapOrderProduct.eq(1)
                )
                .orderDesc(ProductPacksDao.Properties.UpdatedAt)
                .list();

        if (productPacksList != null && !productPacksList.isEmpty()) {
            ProductPacks productPacks = productPacksList.get(0);
            productPacks.setIsSnapOrderSync(false);
            productPacks.setUpdatedAt(new Date());
            productPacksDao.update(productPacks);
        }

        String imageFileName = PreferenceCache.storeId + "_" + barcode + ".jpg";
        File file = new File(context.getCacheDir(), imageFileName);
        // Removes the cached upload file written by getUpdatedProductImageList; File.delete
        // returns false and throws nothing when the file is absent.
        file.delete();
    }

    public void updateProductImageUrls() {
        List<Products> products = productsDao.loadAll();
        if(products == null || products.size() == 0)return;

        for(Products product : products){
            if(product.getImage() != null && product.getImage().startsWith("http")){
                // Keeps the text after the first ".net" match as a path and puts it under one of
                // two fixed base URLs, chosen by whether the path contains "production". Images
                // with no such match are left unchanged.
                String[] noteName = product.getImage().split(".net");
                String URl = "";
                if(noteName.length > 1){
                    URl = noteName[1];
                    if(URl != null && URl.contains("production")){
                        URl = "https://images-prod.example" + URl;
                    }else{
                        URl = "https://images-test.example" + URl;
                    }

                    product.setImage(URl);
                    product.setIsSnapOrderSync(false);
                    product.setUpdatedAt(new Date());
                    productsDao.update(product);
                }
            }
        }
    }

    public void updateProductSyncTime(List<Products> products) {
        if (products == null || products.isEmpty()) return;

        for (Products product : products) {
            // Each row gets its own timestamp and write, outside a transaction.
            product.setUpdatedAt(new Date());
            productsDao.insertOrReplace(product);
        }
    }

    public void updateProducts(List<Products> productList) {
        try {
            // A constraint violation is caught and printed rather than passed to the caller.
            productsDao.updateInTx(productList);
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
        }
    }

    public void updateVisibilitySyncInProductCustomization(long productCode, boolean isVisibilitySync) {
        // Changes only the flag and leaves UpdatedAt as it is, so this write does not show up in
        // pending-list paging.
        ProductCustomization productCustomization = getProductCustomization(productCode);

        if (productCustomization != null) {
            productCustomization.setIsVisibilitySync(isVisibilitySync);
            try {
                productCustomizationDao.update(productCustomization);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    public void deleteProduct(Products product) {
        // Hard delete that removes the row itself; deleteProduct(long) only flags it.
        productsDao.delete(product);
    }

    public void deleteProduct(List<Products> products) {
        try {
            // Hard-deletes the list in one transaction; any exception is printed rather than
            // passed on.
            productsDao.deleteInTx(products);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean insertOrUpdateQuickAdd(long productCode, boolean isQuickAdd) {
        // Unlike the single-argument form, this sets the flag to the given value and always
        // returns true. When no customization exists and isQuickAdd is false, nothing is created.
        ProductCustomization productCustomization = getProductCustomization(productCode);

        if (productCustomization == null) {
            if (isQuickAdd) {
                productCustomization = new ProductCustomization(productCode, true, false, false, false, new Date(), new Date(), false, false);
            }
        } else {
            productCustomization.setIsQuickAdd(isQuickAdd);
        }

        try {
            insertOrReplaceProductCustomization(productCustomization);
        } catch (Exception e) {
        }
        return true;
    }

    public List<Products> searchProducts(String prodName, boolean isNameFirst,
                                         Integer limit, Integer offset, Long categoryId) {
        List<Products> productsList = null;

        QueryBuilder<Products> querybuild = productsDao.queryBuilder();
        // With isNameFirst the text also matches inside the barcode rather than the product code.
        if (isNameFirst) {
            querybuild
                    .where(querybuild.or(
                            ProductsDao.Properties.Barcode.like("%" + prodName + "%"),
                            ProductsDao.Properties.Name.like("%" + prodName + "%")
                    ), ProductsDao.Properties.IsDeleted.eq(false));
        } else {
            querybuild
                    .where(ProductsDao.Properties.Name.like("%" + prodName + "%"),
                            ProductsDao.Properties.IsDeleted.eq(false));
        }

        if(categoryId != null) {
            querybuild = querybuild.where(ProductsDao.Properties.CategoryId.eq(categoryId));
        }

        // Rows are sorted by barcode, then by UpdatedAt. Offset defaults to 0 and limit to 20, so
        // callers can page through the results.
        querybuild.orderAsc(ProductsDao.Properties.Barcode);
        querybuild.orderDesc(ProductsDao.Properties.UpdatedAt);

        querybuild.offset(offset != null ? offset : 0);
        querybuild.limit(limit != null ? limit : MAX_RESULTS);

        productsList = querybuild.list();

        if (productsList != null && productsList.size() > 0) {
            return productsList;
        }
        return null;
    }

}
