/*
 * Keeps the local inventory table in step with sales, purchases and product packs. Each inventory
 * row holds a batch id, product code, quantity, minimum base quantity, re-order point, a
 * soft-delete flag and the IsSync and IsUpdated sync flags. Many single-row edits go through
 * updateInventory(Inventory), which stamps UpdatedAt, sets IsUpdated and notifies observers. The
 * pending and updated list queries read rows by the two sync flags, and the mark methods clear
 * those flags again. Bill processing first finds or creates a product pack for each item, then
 * adjusts stock under that pack's batch id. The two maintenance routines copy orphaned or
 * mismatched rows into a SANITIZED_INVENTORY table and delete or correct them, each inside one
 * transaction.
 */
package com.telvinia.snaptoolkit.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import androidx.collection.LongSparseArray;

import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.Inventory;
import com.telvinia.snaptoolkit.db.dao.InventoryDao;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.ProductPacksDao;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.domainsV2.PurchaseOrderData;
import com.telvinia.snaptoolkit.interfaces.UpdatableTask;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Extends java.util.Observable so observers can hear of stock changes. Only
 * updateInventory(Inventory) calls setChanged and notifyObservers, so bulk writes through the DAO
 * and raw SQL updates notify no one.
 */
public class InventoryHelper extends Observable {
    /**
     * The session supplies the raw database used by the SQL-string queries below. The two DAO
     * fields are taken from it once, in the constructor.
     */
    private DaoSession daoSession;
    private InventoryDao inventoryDao;
    private ProductPacksDao productPacksDao;

    /**
     * daoSession must be non-null, because both DAOs are read from it right away.
     */
    public InventoryHelper(final DaoSession daoSession) {
        this.daoSession = daoSession;
        inventoryDao = this.daoSession.getInventoryDao();
        productPacksDao = this.daoSession.getProductPacksDao();
    }

    /**
     * Adds a signed delta to the stored quantity of the non-deleted row for the batch; for
     * example, 7 with qty -2 gives 5. A missing row or a null qty makes this a no-op, and no
     * clamping to zero is applied here.
     */
    private void updateInventory(final Long batchId, final Integer qty) {
        Inventory inv = getInventoryByBatchId(batchId);
        if (inv != null && qty != null) {
            inv.setQuantity(inv.getQuantity() + qty);
            updateInventory(inv);
        }
    }

    /**
     * Public entry for the delta update above. Unlike setInventory and the sales paths, it never
     * clamps a negative result, even when negative stock is disallowed.
     */
    public void addInventoryQuantityByBatchId(Long batchID, Integer qty) {
        updateInventory(batchID, qty);
    }

    /**
     * Replaces rows whose key already exists and inserts the rest, all in one transaction. A null
     * list returns false, an empty list succeeds trivially, and only SQLiteException is caught and
     * turned into false.
     */
    public boolean addOrUpdateInventoryList(final List<Inventory> inventoryList) {
        if (inventoryList == null) {
            return false;
        }
        boolean isReplaceSuccess = true;
        try {
            inventoryDao.insertOrReplaceInTx(inventoryList);
        } catch (final SQLiteException e) {
            isReplaceSuccess = false;
            e.printStackTrace();
        }
        return isReplaceSuccess;
    }

    /**
     * Issues one ProductPacks query per inventory row, so the cost grows with the table size.
     * Packs are matched by product code alone, with no deleted or disabled filter, so a product
     * that has only deleted packs keeps its inventory. Removal is a hard delete, not the soft
     * IsDeleted flag.
     */
    public void cleanProductNotInProductPacks() {
        final List<Inventory> inventories = getAllInventory();
        if (inventories != null && !inventories.isEmpty()) {
            for (Inventory inv : inventories) {
                final List<ProductPacks> pp = productPacksDao.queryBuilder().where(ProductPacksDao.Properties.ProductCode.eq(inv.getProductCode())).list();
                if (pp == null || pp.isEmpty()) {
                    deleteInventory(inv);
                }
            }
        }
    }

    /**
     * Looks the row up by batch id including soft-deleted rows, so a deleted batch is revived
     * instead of gaining a second row. The return value is null when a new row was inserted and
     * the updated row otherwise, so callers cannot use it to fetch a newly created entity.
     */
    public Inventory createInventory(final long pId, final int qty, final Integer mbq, final Integer rop, long batchId) {
        Inventory existingInventoryItem = getAllInventoryByBatchId(batchId);
        if (existingInventoryItem == null) {
            // New rows start with IsDeleted, IsUpdated and IsSync all false, so
            // getPendingInventoryList picks them up as unsynced. Both timestamps are set to the
            // current time.
            existingInventoryItem = new Inventory(pId, qty, mbq, rop, false,
                    new Date(), new Date(), batchId, false, false);
            // Written straight through the DAO, so inserts notify no observers, unlike the update
            // branch below.
            inventoryDao.insertOrReplaceInTx(existingInventoryItem);
            return null;
        } else {
            // The quantity is replaced, not added to. The existing minimum base quantity and
            // re-order point are kept even when mbq or rop are given.
            existingInventoryItem.setQuantity(qty);
            existingInventoryItem.setIsDeleted(false);
            updateInventory(existingInventoryItem);
            return existingInventoryItem;
        }
    }

    /**
     * Partial update keyed by batch id: on an existing row, each null argument leaves its field
     * unchanged. When no row exists, batchID and qty must be non-null, since createInventory takes
     * primitive long and int.
     */
    public void createorUpdateInventoryByBatchId(long pcode, Long batchID, Integer qty, Integer mbq, Integer rop, Boolean isDeleted) {
        Inventory inventoryItem = getAllInventoryByBatchId(batchID);
        if (inventoryItem != null) {
            if (qty != null) {
                inventoryItem.setQuantity(qty);
            }
            if (mbq != null) {
                inventoryItem.setMinimumBaseQuantity(mbq);
            }
            if (rop != null) {
                inventoryItem.setReOrderPoint(rop);
            }
            if (isDeleted != null) {
                inventoryItem.setIsDeleted(isDeleted);
            }
            updateInventory(inventoryItem);
        } else {
            createInventory(pcode, qty, mbq, rop, batchID);
        }
    }

    /**
     * Hard delete of the row. markAsDeleteInventory is the soft delete that keeps the row for
     * sync.
     */
    public void deleteInventory(Inventory inventory) {
        inventoryDao.delete(inventory);
    }

    /**
     * Removes every row at once; nothing is notified and no sync flag is recorded for the removed
     * rows.
     */
    public void deleteInventoryTable() {
        inventoryDao.deleteAll();
    }

    public List<Inventory> getAllInventory() {
        return inventoryDao.loadAll();
    }

    /**
     * Ignores IsDeleted, unlike getInventoryByBatchId. The create and set paths use this lookup so
     * that a soft-deleted row is reused rather than duplicated. Returns null when nothing matches.
     */
    public Inventory getAllInventoryByBatchId(final Long batchId) {
        List<Inventory> inventoryList = inventoryDao.queryBuilder().
                where(InventoryDao.Properties.BatchId.eq(batchId)).limit(1).list();
        if (inventoryList != null && inventoryList.size() > 0) {
            return inventoryList.get(0);
        } else {
            return null;
        }
    }

    /**
     * IsDeleted is compared with 1 because booleans are stored as integers. Returns the first
     * soft-deleted row for the product, or null.
     */
    public Inventory getDeletedInventoryByPId(final Long productCode) {
        List<Inventory> inventoryList = inventoryDao.queryBuilder().
                where(InventoryDao.Properties.ProductCode.eq(productCode),
                        InventoryDao.Properties.IsDeleted.eq(1)).limit(1).list();
        if (inventoryList != null && inventoryList.size() > 0) {
            return inventoryList.get(0);
        } else {
            return null;
        }
    }

    //get stock of the latest batch(enabled and not deleted)
    public int getEnabledLatestBatchQty(long productCode) {
        int qty = 0;
        // Sorting by batch id descending makes the highest batch id count as the latest batch. The
        // join keeps only rows whose pack belongs to the product and is neither deleted nor
        // disabled; with no match the result is 0. The inventory row's own IsDeleted is not
        // checked.
        QueryBuilder<Inventory> inventoryQueryBuilder = inventoryDao.queryBuilder().orderDesc(InventoryDao.Properties.BatchId);
        inventoryQueryBuilder.join(ProductPacks.class, ProductPacksDao.Properties.BatchId).where(ProductPacksDao.Properties.ProductCode.eq(productCode),
                ProductPacksDao.Properties.IsDeleted.eq(Boolean.FALSE), ProductPacksDao.Properties.IsDisabled.eq(Boolean.FALSE));
        List<Inventory> inventoryList = inventoryQueryBuilder.list();
        if (inventoryList != null && inventoryList.size() > 0) {
            qty = inventoryList.get(0).getQuantity();
        }
        return qty;
    }

    /**
     * Matches only non-deleted rows, so the delta update never adjusts a soft-deleted batch.
     */
    public Inventory getInventoryByBatchId(final Long batchId) {
        List<Inventory> inventoryList = inventoryDao.queryBuilder().
                where(InventoryDao.Properties.BatchId.eq(batchId), InventoryDao.Properties.IsDeleted.eq(0)).limit(1).list();
        if (inventoryList != null && inventoryList.size() > 0) {
            return inventoryList.get(0);
        } else {
            return null;
        }
    }

    /**
     * A product can have several batches. No order is set, so this returns whichever non-deleted
     * row the query yields first.
     */
    public Inventory getInventoryByPId(final Long productCode) {
        List<Inventory> inventoryList = inventoryDao.queryBuilder().
                where(InventoryDao.Properties.ProductCode.eq(productCode),
                        InventoryDao.Properties.IsDeleted.eq(0)).limit(1).list();
        if (inventoryList != null && inventoryList.size() > 0) {
            return inventoryList.get(0);
        } else {
            return null;
        }
    }

    /**
     * The single code passes through an IN clause, which here acts as a plain equality match. Rows
     * come newest batch first, and an empty result is returned as null rather than an empty list,
     * so callers must check for null.
     */
    public List<Inventory> getInventoryByPIds(long productCode) {
        List<Inventory> inventoryList = inventoryDao.queryBuilder().
                where(InventoryDao.Properties.ProductCode.in(productCode), InventoryDao.Properties.IsDeleted.eq(0)).orderDesc(InventoryDao.Properties.BatchId).list();
        if (inventoryList != null && inventoryList.size() > 0) {
            return inventoryList;
        } else {
            return null;
        }
    }

    /**
     * Compares against the current instant, not the start of the day, so only rows whose created
     * or updated time is later than now match.
     */
    public List<Inventory> getInventoryGreaterThanToday() {
        QueryBuilder<Inventory> inventoryQueryBuilder = inventoryDao.queryBuilder();
        inventoryQueryBuilder.whereOr(InventoryDao.Properties.CreatedAt.gt(new Date()),
                InventoryDao.Properties.UpdatedAt.gt(new Date()));
        return inventoryQueryBuilder.list();
    }

    /**
     * The bound is inclusive: a row updated exactly at date is returned.
     */
    public List<Inventory> getInventoryList(final Date date) {
        return inventoryDao.queryBuilder().where(InventoryDao.Properties.UpdatedAt.ge(date)).list();
    }

    /**
     * The ids are matched against BatchId, and soft-deleted rows are included.
     */
    public List<Inventory> getInventoryListById(final List<Long> idsList) {
        return inventoryDao.queryBuilder().where(InventoryDao.Properties.BatchId.in(idsList)).list();
    }

    /**
     * Soft-deleted rows are included in the result.
     */
    public List<Inventory> getInventoryListByProductCode(final List<Long> pCodeList) {
        return inventoryDao.queryBuilder().where(InventoryDao.Properties.ProductCode.in(pCodeList)).list();
    }

    /**
     * Finds the newest UpdatedAt among rows with IsSync 1 and IsUpdated 0, or a fixed fallback
     * timestamp when there is none.
     */
    public String getLastUpdatedTimeFromInventory() {
        String last_mod_time = "";
        Date date = new Date();
        // MAX over no matching rows yields NULL. getLong reads that NULL as 0, which sends the
        // code to the fallback branch below.
        String selectquery = "SELECT MAX(" + InventoryDao.Properties.UpdatedAt.columnName + ") FROM INVENTORY" +
                " WHERE " + InventoryDao.Properties.IsSync.columnName + " = 1 and " + InventoryDao.Properties.IsUpdated.columnName + " = 0";
        // An aggregate query always returns exactly one row, so the empty string survives only
        // when the cursor itself is null.
        Cursor cursor = daoSession.getDatabase().rawQuery(selectquery, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    if (cursor.getLong(0) > 0) {
                        date.setTime(cursor.getLong(0));
                        // Formats the millisecond value into this pattern and parses it back
                        // through ToolkitV2. The returned string is therefore the toString of that
                        // parsed result, not the pattern text itself.
                        SimpleDateFormat originalDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
                        String dateString = originalDF.format(date);
                        last_mod_time = ToolkitV2.getDateFromString(dateString).toString();
                    } else {
                        last_mod_time = ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z").toString();
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return last_mod_time;
    }

    /**
     * Builds a reorder list from stock rows at or below their re-order point. For example,
     * quantity 4 with point 5 is included, and so is quantity 0 with point 0. Rows are joined
     * through product packs and the article map, and GROUP BY yields one row per barcode, with the
     * other columns taken from one of the grouped rows.
     */
    public List<PurchaseOrderData> getLowStockProducts() {
        List<PurchaseOrderData> purchaseOrderDatas = new ArrayList<>();
        String selectquery = "SELECT\n" +
                "   INV.PRODUCT_CODE, INV.BATCH_ID, INV.QUANTITY, INV.RE_ORDER_POINT, PP.BARCODE, PA.ARTICLE_ID\n" +
                "from\n" +
                "   INVENTORY INV \n" +
                "   inner join\n" +
                "      PRODUCT_PACKS PP \n" +
                "      on INV.PRODUCT_CODE = PP.PRODUCT_CODE \n" +
                "   inner join\n" +
                "      PRODUCT_ARTICLE_MAP PA \n" +
                "      on PA.BARCODE = PP.BARCODE \n" +
                "WHERE\n" +
                "   INV.QUANTITY <= INV.RE_ORDER_POINT group by PP.BARCODE";
        Cursor cursor = daoSession.getDatabase().rawQuery(selectquery, null);
        try {
            // A failure while reading is printed, and the rows read so far are returned. The
            // cursor is closed in every case.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    PurchaseOrderData purchaseOrderData = new PurchaseOrderData();
                    purchaseOrderData.setArticleId(cursor.getString(cursor.getColumnIndex("ARTICLE_ID")));
                    purchaseOrderData.setBarcode(cursor.getLong(cursor.getColumnIndex("BARCODE")));
                    // The re-order point, not the minimum base quantity, is stored in the mbq
                    // field.
                    purchaseOrderData.setMbq(cursor.getInt(cursor.getColumnIndex("RE_ORDER_POINT")));
                    purchaseOrderData.setStockQty(cursor.getInt(cursor.getColumnIndex("QUANTITY")));
                    purchaseOrderData.setProductCode(cursor.getLong(cursor.getColumnIndex("PRODUCT_CODE")));
                    purchaseOrderData.setBatchId(cursor.getLong(cursor.getColumnIndex("BATCH_ID")));
                    purchaseOrderDatas.add(purchaseOrderData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return purchaseOrderDatas;
    }

    /**
     * Returns unsynced rows, oldest first, capped at limit. Repeated calls move through the
     * backlog as earlier rows are marked synced.
     */
    public List<Inventory> getPendingInventoryList(final int limit) {
        return inventoryDao.queryBuilder().where(InventoryDao.Properties.IsSync.eq(false))
                .orderAsc(InventoryDao.Properties.UpdatedAt).limit(limit).list();
    }

    /**
     * Counts rows that still need upload: unsynced rows plus synced rows with IsUpdated set. This
     * is the union of what getPendingInventoryList and getUpdatedInventoryList return, without
     * their limits.
     */
    public long getPendingInventoryListCount(final Date timestamp) {
        return inventoryDao.queryBuilder().orderAsc(InventoryDao.Properties.UpdatedAt).
                whereOr(InventoryDao.Properties.IsSync.eq(false),
                        inventoryDao.queryBuilder().and(InventoryDao.Properties.IsSync.eq(true),
                                InventoryDao.Properties.IsUpdated.eq(true))).count();
    }

    /**
     * Joins on batch id and keeps packs that are not deleted, whether disabled or not. Returns the
     * first matching row's quantity, or 0 when the batch has no live pack.
     */
    public int getQtyByBatchId(Long batchId) {
        List<Inventory> list = null;
        int qty = 0;
        QueryBuilder<Inventory> inventoryQueryBuilder = inventoryDao.queryBuilder();
        inventoryQueryBuilder.join(ProductPacks.class, ProductPacksDao.Properties.BatchId).
                where(ProductPacksDao.Properties.BatchId.eq(batchId), ProductPacksDao.Properties.IsDeleted.eq(Boolean.FALSE));
        list = inventoryQueryBuilder.list();
        if (list != null && list.size() > 0) {
            qty = list.get(0).getQuantity();
        }
        return qty;
    }

    /**
     * Sums the quantities of every batch whose pack belongs to the product and is neither deleted
     * nor disabled. For example, batches holding 3, 0 and -1 give 2, because negative stock is
     * counted as it is. The inventory row's own IsDeleted is not checked.
     */
    public int getTotalStockQty(long productCode) {
        int totalQty = 0;
        QueryBuilder<Inventory> inventoryQueryBuilder = inventoryDao.queryBuilder();
        inventoryQueryBuilder.join(ProductPacks.class, ProductPacksDao.Properties.BatchId).where(ProductPacksDao.Properties.ProductCode.eq(productCode),
                ProductPacksDao.Properties.IsDeleted.eq(Boolean.FALSE), ProductPacksDao.Properties.IsDisabled.eq(Boolean.FALSE));
        List<Inventory> inventoryList = inventoryQueryBuilder.list();
        if (inventoryList != null && inventoryList.size() > 0) {
            for (int i = 0; i < inventoryList.size(); i++) {
                totalQty += inventoryList.get(i).getQuantity();
            }
        }
        return totalQty;
    }

    /**
     * Returns rows that were synced but changed since, oldest first, capped at limit.
     * markSyncCompleteForInventory or markUpdateCompleteForInventory clears IsUpdated afterwards.
     */
    public List<Inventory> getUpdatedInventoryList(final int limit) {
        return inventoryDao.queryBuilder().where(InventoryDao.Properties.IsUpdated.eq(true),
                InventoryDao.Properties.IsSync.eq(true)).orderAsc(InventoryDao.Properties.UpdatedAt).limit(limit).list();
    }

    /**
     * Plain inserts in one transaction: a duplicate key fails the batch. Use
     * insertOrReplaceInventory for upserts.
     */
    public void insertInventory(final List<Inventory> inventoryList) {
        inventoryDao.insertInTx(inventoryList);
    }

    public void insertOrReplaceInventory(Inventory inventory) {
        inventoryDao.insertOrReplace(inventory);
    }

    /**
     * Soft delete: the row stays and its UpdatedAt changes, but IsUpdated is not set and observers
     * are not notified.
     */
    public void markAsDeleteInventory(Inventory inventory) {
        inventory.setIsDeleted(true);
        inventory.setUpdatedAt(new Date());
        inventoryDao.updateInTx(inventory);
    }

    /**
     * Resets both sync flags to 0 for each given batch id, so those rows count as unsynced and
     * return to getPendingInventoryList. Each id gets its own UPDATE inside one transaction. On
     * any exception setTransactionSuccessful is skipped, so endTransaction rolls back every
     * update. A null or empty set returns before the transaction starts.
     */
    public void markReSyncForInventory(Set<Long> inventoryIds, TelviniaDB telviniaDB) {
        Database db = telviniaDB.getDaoSession().getDatabase();

        if (inventoryIds == null || inventoryIds.isEmpty()) {
            return;
        }

        try {
            db.beginTransaction();
            Iterator<Long> iter = inventoryIds.iterator();
            String updateQuery;
            while (iter.hasNext()) {
                updateQuery = "UPDATE INVENTORY SET IS_UPDATED = 0, IS_SYNC = 0 "
                        + "WHERE BATCH_ID = " + iter.next();
                db.execSQL(updateQuery);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Marks every row synced and clears IsUpdated. Returns true for any non-empty list even if
     * updateInTx throws, because the error is only printed; a null or empty list returns false.
     */
    public boolean markSyncCompleteForInventory(final List<Inventory> inventoryList) {
        if (inventoryList != null && !inventoryList.isEmpty()) {
            for (Inventory inv : inventoryList) {
                inv.setIsUpdated(false);
                inv.setIsSync(true);
            }
            try {
                inventoryDao.updateInTx(inventoryList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Batch ids found in the set are removed from it, which mutates the caller's set, and those
     * rows get IsSync false so they come back through getPendingInventoryList. Every row gets
     * IsUpdated false. Example: set {5, 9} with rows 5 and 7 leaves the set as {9}, row 5 unsynced
     * and row 7 synced. inventoryIds must be non-null whenever the list is non-empty.
     */
    public boolean markUpdateCompleteForInventory(final List<Inventory> inventoryList, Set<Long> inventoryIds) {
        if (inventoryList != null && !inventoryList.isEmpty()) {
            for (Inventory inv : inventoryList) {
                if (inventoryIds.remove(inv.getBatchId())) {
                    inv.setIsSync(false);
                }
                inv.setIsUpdated(false);
            }
            try {
                inventoryDao.updateInTx(inventoryList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves inventory rows whose batch id has no product pack into SANITIZED_INVENTORY, deletes
     * them from INVENTORY, then removes packs with product code 0. All of this commits together;
     * any exception rolls it all back and returns false. Progress goes to task in three stages:
     * step 0 with a message id, step 1 with the row count, then step 2 every 100 rows.
     */
    public boolean removeBatchesInInventory(UpdatableTask task, TelviniaDB telviniaDB) {
        task.doProgress(0, R.string.updating_inventory);

        Database db = telviniaDB.getDaoSession().getDatabase();
        List<Inventory> updated = new ArrayList<>();
        List<Inventory> deletable = new ArrayList<>();

        // The correlated subquery counts the packs for each row's batch; a count of 0 marks the
        // row as orphaned.
        final String selectQuery = "SELECT * FROM INVENTORY WHERE(SELECT COUNT(BATCH_ID) FROM PRODUCT_PACKS WHERE INVENTORY.BATCH_ID = PRODUCT_PACKS.BATCH_ID) == 0";

        Cursor cursor = daoSession.getDatabase().rawQuery(selectQuery, null);
        try {
            db.beginTransaction();
            if (cursor != null) {
                task.doProgress(1, cursor.getCount());
                if (cursor.moveToFirst()) {
                    int iteration = 0;
                    do {
                        // Each row yields two equal objects: one goes to deleteInTx and the other
                        // supplies the archived values. UpdatedAt is set to now instead of being
                        // copied from the row.
                        Inventory inv = new Inventory(cursor.getLong(cursor.getColumnIndex("PRODUCT_CODE")),
                                cursor.getInt(cursor.getColumnIndex("QUANTITY")),
                                cursor.getInt(cursor.getColumnIndex("MINIMUM_BASE_QUANTITY")),
                                cursor.getInt(cursor.getColumnIndex("RE_ORDER_POINT")),
                                cursor.getInt(cursor.getColumnIndex("IS_DELETED")) != 0,
                                new Date(cursor.getLong(cursor.getColumnIndex("CREATED_AT"))),
                                new Date(),
                                cursor.getLong(cursor.getColumnIndex("BATCH_ID")),
                                cursor.getInt(cursor.getColumnIndex("IS_UPDATED")) != 0,
                                cursor.getInt(cursor.getColumnIndex("IS_SYNC")) != 0);

                        Inventory clone = new Inventory(cursor.getLong(cursor.getColumnIndex("PRODUCT_CODE")),
                                cursor.getInt(cursor.getColumnIndex("QUANTITY")),
                                cursor.getInt(cursor.getColumnIndex("MINIMUM_BASE_QUANTITY")),
                                cursor.getInt(cursor.getColumnIndex("RE_ORDER_POINT")),
                                cursor.getInt(cursor.getColumnIndex("IS_DELETED")) != 0,
                                new Date(cursor.getLong(cursor.getColumnIndex("CREATED_AT"))),
                                new Date(),
                                cursor.getLong(cursor.getColumnIndex("BATCH_ID")),
                                cursor.getInt(cursor.getColumnIndex("IS_UPDATED")) != 0,
                                cursor.getInt(cursor.getColumnIndex("IS_SYNC")) != 0);

                        updated.add(clone);
                        deletable.add(inv);

                        // The post-increment tests the old value, so progress is reported on rows
                        // 1, 101, 201 and so on, each time with the new count.
                        if ((iteration++ % 100) == 0) {
                            task.doProgress(2, iteration);
                        }
                    } while (cursor.moveToNext());
                }
            }

            if (!deletable.isEmpty()) {
                inventoryDao.deleteInTx(deletable);
            }

            if (!updated.isEmpty()) {
                // The archive table is created on first use, with BATCH_ID as its primary key.
                // Because of INSERT OR REPLACE below, archiving the same batch again overwrites
                // the earlier archive row.
                String createTableQuery = "CREATE TABLE IF NOT EXISTS" +
                        "\"SANITIZED_INVENTORY\"" +
                        " (" + "\"PRODUCT_CODE\" INTEGER NOT NULL ," +
                        "\"QUANTITY\" INTEGER NOT NULL ," +
                        "\"MINIMUM_BASE_QUANTITY\" INTEGER," +
                        "\"RE_ORDER_POINT\" INTEGER," +
                        "\"IS_DELETED\" INTEGER NOT NULL ," +
                        "\"CREATED_AT\" INTEGER NOT NULL ," +
                        "\"UPDATED_AT\" INTEGER NOT NULL ," +
                        "\"BATCH_ID\" INTEGER PRIMARY KEY NOT NULL " +
                        ");";
                db.execSQL(createTableQuery);
                for (Inventory inv : updated) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Values are concatenated in the archive table's column order. Every value is
                    // a number or a 0/1 flag, so no quoting is involved.
                    stringBuilder.append("INSERT OR REPLACE INTO");
                    stringBuilder.append(" ");
                    stringBuilder.append("SANITIZED_INVENTORY");
                    stringBuilder.append(" ");
                    stringBuilder.append("VALUES(");
                    stringBuilder.append(" ");
                    stringBuilder.append(inv.getProductCode());
                    stringBuilder.append(",");
                    stringBuilder.append(inv.getQuantity());
                    stringBuilder.append(",");
                    stringBuilder.append(inv.getMinimumBaseQuantity());
                    stringBuilder.append(",");
                    stringBuilder.append(inv.getReOrderPoint());
                    stringBuilder.append(",");
                    stringBuilder.append(inv.getIsDeleted() ? 1 : 0);
                    stringBuilder.append(",");
                    stringBuilder.append(inv.getCreatedAt().getTime());
                    stringBuilder.append(",");
                    stringBuilder.append(inv.getUpdatedAt().getTime());
                    stringBuilder.append(",");
                    stringBuilder.append(inv.getBatchId());
                    stringBuilder.append(")");
                    db.execSQL(stringBuilder.toString());
                }
            }
            // Runs even when no orphans were found. It sits inside the same transaction, so it
            // rolls back with everything else on failure.
            db.execSQL("delete from PRODUCT_PACKS where PRODUCT_PACKS.PRODUCT_CODE = 0");
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    /**
     * Repairs rows whose product code disagrees with the product pack of the same batch. Each such
     * row is updated in place with the pack's product code and with quantity, minimum base
     * quantity and re-order point set to 0. A copy of the original values goes to
     * SANITIZED_INVENTORY. The transaction, progress and return rules match
     * removeBatchesInInventory.
     */
    public boolean sanitizeInventory(UpdatableTask task, TelviniaDB telviniaDB) {
        task.doProgress(0, R.string.updating_inventory);

        Database db = telviniaDB.getDaoSession().getDatabase();
        List<Inventory> updated = new ArrayList<>();
        List<Inventory> clones = new ArrayList<>();

        // The pack's code is read under the alias ORIGINAL_PRODUCT_CODE so that getColumnIndex can
        // tell it apart from the inventory column of the same name.
        final String selectQuery = "SELECT I.PRODUCT_CODE,I.QUANTITY, I.MINIMUM_BASE_QUANTITY, I.RE_ORDER_POINT, I.IS_DELETED, I.CREATED_AT, I.UPDATED_AT, I.BATCH_ID, I.IS_UPDATED, I.IS_SYNC, PP.PRODUCT_CODE AS ORIGINAL_PRODUCT_CODE FROM INVENTORY I JOIN PRODUCT_PACKS PP on I.BATCH_ID = pp.BATCH_ID WHERE I.PRODUCT_CODE != PP.PRODUCT_CODE";

        Cursor cursor = daoSession.getDatabase().rawQuery(selectQuery, null);
        try {
            db.beginTransaction();
            if (cursor != null) {
                task.doProgress(1, cursor.getCount());
                if (cursor.moveToFirst()) {
                    int iteration = 0;
                    do {
                        Inventory inv = new Inventory(cursor.getLong(cursor.getColumnIndex("PRODUCT_CODE")),
                                cursor.getInt(cursor.getColumnIndex("QUANTITY")),
                                cursor.getInt(cursor.getColumnIndex("MINIMUM_BASE_QUANTITY")),
                                cursor.getInt(cursor.getColumnIndex("RE_ORDER_POINT")),
                                cursor.getInt(cursor.getColumnIndex("IS_DELETED")) != 0,
                                new Date(cursor.getLong(cursor.getColumnIndex("CREATED_AT"))),
                                new Date(),
                                cursor.getLong(cursor.getColumnIndex("BATCH_ID")),
                                cursor.getInt(cursor.getColumnIndex("IS_UPDATED")) != 0,
                                cursor.getInt(cursor.getColumnIndex("IS_SYNC")) != 0);

                        Inventory clone = new Inventory(cursor.getLong(cursor.getColumnIndex("PRODUCT_CODE")),
                                cursor.getInt(cursor.getColumnIndex("QUANTITY")),
                                cursor.getInt(cursor.getColumnIndex("MINIMUM_BASE_QUANTITY")),
                                cursor.getInt(cursor.getColumnIndex("RE_ORDER_POINT")),
                                cursor.getInt(cursor.getColumnIndex("IS_DELETED")) != 0,
                                new Date(cursor.getLong(cursor.getColumnIndex("CREATED_AT"))),
                                new Date(),
                                cursor.getLong(cursor.getColumnIndex("BATCH_ID")),
                                cursor.getInt(cursor.getColumnIndex("IS_UPDATED")) != 0,
                                cursor.getInt(cursor.getColumnIndex("IS_SYNC")) != 0);
                        clones.add(clone);

                        // Setting both IsSync and IsUpdated to true makes getUpdatedInventoryList
                        // pick up the corrected rows; UpdatedAt is set to now.
                        inv.setUpdatedAt(new Date());
                        inv.setQuantity(0);
                        inv.setMinimumBaseQuantity(0);
                        inv.setReOrderPoint(0);
                        inv.setProductCode(cursor.getLong(cursor.getColumnIndex("ORIGINAL_PRODUCT_CODE")));
                        inv.setIsSync(true);
                        inv.setIsUpdated(true);
                        updated.add(inv);

                        if ((iteration++ % 100) == 0) {
                            task.doProgress(2, iteration);
                        }
                    } while (cursor.moveToNext());
                }
            }

            if (!updated.isEmpty()) {
                // Written through the DAO, so no observers are notified.
                inventoryDao.updateInTx(updated);
            }

            if (!clones.isEmpty()) {
                String createTableQuery = "CREATE TABLE IF NOT EXISTS" +
                        "\"SANITIZED_INVENTORY\"" +
                        " (" + "\"PRODUCT_CODE\" INTEGER NOT NULL ," +
                        "\"QUANTITY\" INTEGER NOT NULL ," +
                        "\"MINIMUM_BASE_QUANTITY\" INTEGER," +
                        "\"RE_ORDER_POINT\" INTEGER," +
                        "\"IS_DELETED\" INTEGER NOT NULL ," +
                        "\"CREATED_AT\" INTEGER NOT NULL ," +
                        "\"UPDATED_AT\" INTEGER NOT NULL ," +
                        "\"BATCH_ID\" INTEGER PRIMARY KEY NOT NULL " +
                        ");";
                db.execSQL(createTableQuery);
                for (Inventory clone : clones) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Plain INSERT, unlike the INSERT OR REPLACE in removeBatchesInInventory. A
                    // batch id already in the archive raises a constraint error, which the catch
                    // turns into a rollback of the whole run and a false result.
                    stringBuilder.append("INSERT");
                    stringBuilder.append(" ");
                    stringBuilder.append("INTO");
                    stringBuilder.append(" ");
                    stringBuilder.append("SANITIZED_INVENTORY");
                    stringBuilder.append(" ");
                    stringBuilder.append("VALUES(");
                    stringBuilder.append(" ");
                    stringBuilder.append(clone.getProductCode());
                    stringBuilder.append(",");
                    stringBuilder.append(clone.getQuantity());
                    stringBuilder.append(",");
                    stringBuilder.append(clone.getMinimumBaseQuantity());
                    stringBuilder.append(",");
                    stringBuilder.append(clone.getReOrderPoint());
                    stringBuilder.append(",");
                    stringBuilder.append(clone.getIsDeleted() ? 1 : 0);
                    stringBuilder.append(",");
                    stringBuilder.append(clone.getCreatedAt().getTime());
                    stringBuilder.append(",");
                    stringBuilder.append(clone.getUpdatedAt().getTime());
                    stringBuilder.append(",");
                    stringBuilder.append(clone.getBatchId());
                    stringBuilder.append(")");
                    db.execSQL(stringBuilder.toString());
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Sets absolute values for a batch, creating the row if it is missing. A negative quantity
     * becomes 0 unless PreferenceCache.bAllowNegativeStock is set; for example, -4 is stored as 0.
     * On an existing row, mbq and rop are written even when they are null.
     */
    public void setInventory(final long pId, int newQty, final Integer mbq, final Integer rop, final long batchId) {
        Inventory persistedInv = getAllInventoryByBatchId(batchId);
        if (!PreferenceCache.bAllowNegativeStock && newQty < 0) {
            newQty = 0;
        }
        if (persistedInv != null) {
            persistedInv.setQuantity(newQty);
            persistedInv.setMinimumBaseQuantity(mbq);
            persistedInv.setReOrderPoint(rop);
            updateInventory(persistedInv);
        } else {
            createInventory(pId, newQty, mbq, rop, batchId);
        }
    }

    /**
     * Sets the re-order point on every non-deleted batch of the product and flags IsUpdated.
     * Unlike updateInventory(Inventory), UpdatedAt is not changed and observers are not notified.
     */
    public void updatRop(long productCode, Integer reOrderPoint) {
        List<Inventory> inventories = inventoryDao.queryBuilder().where(InventoryDao.Properties.ProductCode.eq(productCode), InventoryDao.Properties.IsDeleted.eq(0)).list();
        if (inventories != null && inventories.size() > 0) {
            for (Inventory inv : inventories) {
                inv.setReOrderPoint(reOrderPoint);
                inv.setIsUpdated(true);
            }
            inventoryDao.updateInTx(inventories);
        }
    }

    /**
     * Restamps UpdatedAt on every row. The 2 ms sleep per row keeps consecutive timestamps at
     * least that far apart; IsUpdated is not set. The whole list is written in one transaction
     * after the loop, so 1,000 rows take at least about 2 seconds. The progress steps match
     * removeBatchesInInventory.
     */
    public void updateAllInventory(UpdatableTask task) {
        List<Inventory> inventoryList = inventoryDao.loadAll();
        task.doProgress(0, R.string.updating_inventory);
        if (inventoryList == null || inventoryList.isEmpty()) {
            return;
        }
        task.doProgress(1, inventoryList.size());
        int iteration = 0;
        for (Inventory inv : inventoryList) {
            inv.setUpdatedAt(new Date());
            try {
                TimeUnit.MILLISECONDS.sleep(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if ((iteration++ % 100) == 0) {
                task.doProgress(2, iteration);
            }
        }
        inventoryDao.updateInTx(inventoryList);
    }

    /**
     * Copies rows from OLD_INVENTORY into INVENTORY, looking up each batch id through packsHelper
     * from the row's first column. Rows whose lookup returns 0 are skipped. The copies are flagged
     * IsUpdated and IsSync true and written in one insert-or-replace transaction. The
     * shared-preference flag is then set to false, whether or not any row was copied.
     */
    public void updateBatchId(TelviniaDB telviniaDB, Context context) {
        final String selectQuery = "SELECT * FROM OLD_INVENTORY";
        Cursor cursor = daoSession.getDatabase().rawQuery(selectQuery, null);
        List<Inventory> inventories = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    long batchId = telviniaDB.packsHelper.getBatchIdByProductCode(cursor.getLong(0));
                    if (batchId != 0) {
                        Inventory clone = new Inventory(cursor.getLong(cursor.getColumnIndex("PRODUCT_CODE")),
                                cursor.getInt(cursor.getColumnIndex("QUANTITY")),
                                cursor.getInt(cursor.getColumnIndex("MINIMUM_BASE_QUANTITY")),
                                cursor.getInt(cursor.getColumnIndex("RE_ORDER_POINT")),
                                cursor.getInt(cursor.getColumnIndex("IS_DELETED")) != 0,
                                new Date(cursor.getLong(cursor.getColumnIndex("CREATED_AT"))),
                                new Date(),
                                batchId,
                                true,
                                true);
                        inventories.add(clone);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (inventories.size() > 0) {
            inventoryDao.insertOrReplaceInTx(inventories);
        }
        SnapSharedUtils.updateBatchIdIntoInventory(context, false);
    }

    /**
     * Overwrites the quantity on the given row with no negative clamp. A null inventory is
     * ignored.
     */
    public void updateBatchQty(final Inventory inventory, int newQty) {
        if (inventory != null) {
            inventory.setQuantity(newQty);
            updateInventory(inventory);
        }
    }

    /**
     * Forwards to the private partial update, which finds its row with getInventoryByPId. The
     * value is therefore matched against product codes, and only the first non-deleted row for it
     * changes.
     */
    public void updateInventoryQuantity(Long batchID, Integer qty) {
        updateInventory(batchID, qty, null, null, null);
    }

    /**
     * Same pattern as updatRop, and additionally overwrites the minimum base quantity. Null
     * arguments are written as given.
     */
    public void updateMBQAndRop(long productCode, Integer mbq, Integer reOrderPoint) {
        List<Inventory> inventories = inventoryDao.queryBuilder().where(InventoryDao.Properties.ProductCode.eq(productCode), InventoryDao.Properties.IsDeleted.eq(0)).list();
        if (inventories != null && inventories.size() > 0) {
            for (Inventory inv : inventories) {
                inv.setMinimumBaseQuantity(mbq);
                inv.setReOrderPoint(reOrderPoint);
                inv.setIsUpdated(true);
            }
            inventoryDao.updateInTx(inventories);
        }
    }

    /**
     * Subtracts a sold quantity from the given row, clamping at 0 unless negative stock is
     * allowed: stock 3 with 5 sold gives 0, or -2 when allowed. The row is revived and persisted.
     * With no row but a positive product code, it returns a new unsaved Inventory holding
     * -quantity, clamped the same way, and the caller must store it. With neither, it returns
     * null.
     */
    public Inventory updateOrCreateInventoryAfterSales(Inventory inventory, int quantity, long productCode, long batchId) {
        Inventory updatedInventory = inventory;
        if (updatedInventory != null) {
            int newQuantity = updatedInventory.getQuantity() - quantity;
            if (!PreferenceCache.bAllowNegativeStock && newQuantity < 0) {
                newQuantity = 0;
            }
            updatedInventory.setQuantity(newQuantity);
            updatedInventory.setIsDeleted(false);
            updateInventory(updatedInventory);
        } else if (productCode > 0) {
            int newQuantity = -(quantity);
            if (!PreferenceCache.bAllowNegativeStock && newQuantity < 0) {
                newQuantity = 0;
            }
            updatedInventory = new Inventory(productCode, newQuantity, 0, 0, false,
                    new Date(), new Date(), batchId, false, false);
        }
        return updatedInventory;
    }

    /**
     * Gives each row whose UpdatedAt equals the epoch (0 ms) a unique current timestamp.
     * Subtracting the Julian day of the Unix epoch from julianday('now') and multiplying by
     * 86,400,000 yields milliseconds, and adding rowid separates rows stamped in the same instant.
     * detachAll then clears the DAO's cached entities, so later loads read the new values.
     */
    public void updateTimeStampForNewInventory() {
        String sql = "update INVENTORY set " + InventoryDao.Properties.UpdatedAt.columnName + " = " +
                "CAST(ROUND((julianday('now') - 2440587.5)*86400000) + rowid As INTEGER) " +
                "where " + InventoryDao.Properties.UpdatedAt.columnName + " = " + new Date(0).getTime() + "";
        inventoryDao.getDatabase().execSQL(sql);
        inventoryDao.detachAll();
    }

    /**
     * Includes soft-deleted rows, and returns null rather than an empty list when none match.
     */
    public List<Inventory> getInventoryList(long productCode) {
        List<Inventory> inventoryList = inventoryDao.queryBuilder().
                where(InventoryDao.Properties.ProductCode.eq(productCode)).list();
        if (inventoryList != null && inventoryList.size() > 0) {
            return inventoryList;
        } else {
            return null;
        }
    }

    public void insertOrReplaceInventory(List<Inventory> inventory) {
        inventoryDao.insertOrReplaceInTx(inventory);
    }

    /**
     * Returns rows updated strictly after timestamp regardless of their flags, oldest first and
     * capped at limit. Passing the last UpdatedAt seen moves forward through the changes.
     */
    public List<Inventory> getPendingInventoryList(Date timestamp, final int limit) {
        return inventoryDao.queryBuilder().
                where(InventoryDao.Properties.UpdatedAt.gt(timestamp))
                .orderAsc(InventoryDao.Properties.UpdatedAt).limit(limit).list();
    }

    /**
     * Partial update by product code on the first non-deleted row; each null argument keeps its
     * field. Nothing happens when no row matches.
     */
    private void updateInventory(Long pId, Integer qty, Integer mbq, Integer rop, Boolean isDeleted) {
        Inventory inv = getInventoryByPId(pId);
        if (inv != null) {
            if (qty != null) {
                inv.setQuantity(qty);
            }
            if (mbq != null) {
                inv.setMinimumBaseQuantity(mbq);
            }
            if (rop != null) {
                inv.setReOrderPoint(rop);
            }
            if (isDeleted != null) {
                inv.setIsDeleted(isDeleted);
            }
            updateInventory(inv);
        }
    }

    /**
     * Applies a bill to stock item by item, skipping items flagged bOnlyForBilling. Purchases find
     * or create a product pack (batch) and add quantity plus free quantity. Sales make sure a
     * batchless product has a default pack, then subtract. billItemList must be non-null.
     */
    public void updateInventory(final LongSparseArray<Models.BillItem> billItemList, final boolean isPurchase, TelviniaDB telviniaDB, boolean isOpeningStock, boolean isPurchaseOrder, Long purchaseOrderId) {
        for (int i = 0; i < billItemList.size(); i++) {
            Models.BillItem billItem = billItemList.valueAt(i);
            int billItemQty = billItem.quantity;
            int oldQty = billItem.quantityBeforeBillEdit;
            // When a sale is edited, only the difference is applied: quantity 5 with 3 before the
            // edit subtracts 2 more. Purchases always use the full quantity.
            if (oldQty > 0 && !isPurchase && billItemQty > 0) {
                billItemQty = billItemQty - oldQty;
            }
            Models.ProductInfo productInfo = billItem.product;

            if (!productInfo.bOnlyForBilling) {
                if (isPurchase) {
                    // Expiry is expected as dd/MM/yyyy. A parse failure leaves expDate null, and
                    // the purchase still goes ahead.
                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                    Date expDate = null;
                    try {
                        if (billItem.newProductExpDate != null && !billItem.newProductExpDate.isEmpty()) {
                            expDate = df.parse(billItem.newProductExpDate);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    boolean isBatchDetailFilled = false;
                    ProductPacks productPack = null;

                    if (PreferenceCache.enableBatch) {

                        // In batch mode the pack is matched by product, MRP and expiry text. If
                        // that match is soft-deleted, a second lookup with a null expiry and a
                        // false flag is tried instead.
                        productPack = telviniaDB.packsHelper.getExistingBatch(billItem.product.productId, billItem.mrp, billItem.newProductExpDate);

                        if (productPack != null && productPack.getIsDeleted()) {
                            productPack = telviniaDB.packsHelper.getExistingBatch(billItem.product.productId, billItem.mrp, null, false);
                        }

                        if (productPack != null) {
                            isBatchDetailFilled = true;
                        }

                    } else {
                        // Without batch mode, the item's own batchId is used, falling back to
                        // clearedBatchId. If both are 0 there is no batch to update.
                        boolean bNoBatchInfo = (productInfo.batchId == 0) & (productInfo.clearedBatchId == 0);
                        if (!bNoBatchInfo) {
                            isBatchDetailFilled = true;
                            productPack = telviniaDB.packsHelper.getProductPacksByBatchId((productInfo.batchId != 0) ? productInfo.batchId : productInfo.clearedBatchId);
                        }
                    }

                    // With no existing batch, a new pack is created and a stock row added for it.
                    // For purchase orders the per-unit discount is taken off the rate: it is
                    // divided by 1 for pieces and by 1000 for other units.
                    if (!isBatchDetailFilled) {
                        int purchaseRate = billItem.purchasePrice;
                        if (isPurchaseOrder) {
                            purchaseRate -= (billItem.poItemDiscount / (billItem.uom == Models.UOM.PC ? 1 : 1000));
                        }
                        // The new pack is flagged as default only when
                        // getProductPackOfSnapOrderProduct finds no pack for the product.
                        boolean isDefaultPack = telviniaDB.packsHelper.getProductPackOfSnapOrderProduct(billItem.product.productId) == null;
                        ProductPacks pp = telviniaDB.packsHelper.createProductPack(billItem.product.productId, 1, billItem.getSellingPrice(), billItem.getSellingPrice(), billItem.getSellingPrice(), purchaseRate, true, billItem.product.barcode, billItem.mrp, null, expDate, false, isDefaultPack);
                        final int totalQty = billItemQty + billItem.freeQty;
                        createInventory(billItem.product.productId, (totalQty), null, null, pp.getBatchId());
                        // The new batch id is written back onto the bill item's product, and the
                        // purchase order items are updated with it.
                        billItem.product.batchId = pp.getBatchId();
                        telviniaDB.distributorHelper.updateBatchPOItems(purchaseOrderId, billItem.product.barcode, pp.getBatchId(), billItem.mrp);
                    } else if (billItem.freeQty > 0) {
                        // Free goods always get a new batch, priced by spreading the old total
                        // over paid and free units with integer division. For example, a total of
                        // 50.00 with quantity 4 and 1 free, in pieces, gives 5000 / 5 = 1000. For
                        // other units both counts are first divided by 1000, so 2000 and 1000
                        // become 2 + 1 = 3.
                        int ppp = (int) (billItem.billItemOldTotal * 100) / (billItem.quantity / (billItem.uom == Models.UOM.PC ? 1 : 1000) + billItem.freeQty / (billItem.uom == Models.UOM.PC ? 1 : 1000));
                        if (isPurchaseOrder) {
                            ppp -= billItem.poItemDiscount / (billItem.uom == Models.UOM.PC ? 1 : 1000);
                        }
                        boolean isDefaultPack = telviniaDB.packsHelper.getProductPackOfSnapOrderProduct(billItem.product.productId) == null;
                        ProductPacks pp = telviniaDB.packsHelper.createProductPack(billItem.product.productId, 1, billItem.getSellingPrice(), billItem.getSellingPrice(), billItem.getSellingPrice(), ppp, true, billItem.product.barcode, billItem.mrp, null, expDate, false, isDefaultPack);
                        final int totalQty = billItemQty + billItem.freeQty;
                        createInventory(billItem.product.productId, (totalQty), null, null, pp.getBatchId());
                        billItem.product.batchId = pp.getBatchId();
                        telviniaDB.distributorHelper.updatePOItems(purchaseOrderId, billItem.product.barcode, pp.getBatchId());
                    } else {
                        // For an existing batch with a positive quantity, prices are refreshed. If
                        // the MRP changed and no batch with the new MRP and this expiry exists,
                        // the pack's MRP is updated in place. isPurchaseOrder is then forced true,
                        // so the purchase-price update below also runs for a plain purchase.
                        if (productPack != null && billItem.quantity > 0) {
                            if (productPack.getMrp() != billItem.mrp && telviniaDB.packsHelper.getBatchIfExists(productPack.getProductCode(), billItem.mrp, productPack.getExpDate()) == null) {
                                telviniaDB.packsHelper.updateProductPackSalePrice(productPack, 0, billItem.mrp);
                                isPurchaseOrder = true;
                            }

                            telviniaDB.packsHelper.updateProductPackSalePrice(productPack, 1, billItem.sellingPrice);
                            int purchasePrice = billItem.purchasePrice;
                            int discount = billItem.poItemDiscount / (billItem.uom == Models.UOM.PC ? 1 : 1000);
                            int newPrice = purchasePrice - discount;
                            int oldPrice = productPack.getPurchasePrice();

                            // The purchase price is rewritten only when the discounted new price
                            // differs from the stored one and the bill is, or has just been
                            // treated as, a purchase order.
                            if (newPrice != oldPrice) {
                                if (isPurchaseOrder) {
                                    telviniaDB.packsHelper.updateProductPackSalePrice(productPack, 4, billItem.purchasePrice - (billItem.poItemDiscount / (billItem.uom == Models.UOM.PC ? 1 : 1000)));
                                }
                            }
                            telviniaDB.packsHelper.updateProductPack(productPack);
                        }

                        // Buying into a disabled or deleted batch makes it live again.
                        if (productPack != null && (productPack.getIsDisabled() || productPack.getIsDeleted())) {
                            productPack.setIsDisabled(Boolean.FALSE);
                            productPack.setIsDeleted(Boolean.FALSE);
                            telviniaDB.packsHelper.updateProductPack(productPack);
                        }

                        if (productPack != null && expDate != null && telviniaDB.packsHelper.getBatchIfExists(productPack.getProductCode(), billItem.mrp, productPack.getExpDate()) != null) {
                            telviniaDB.packsHelper.updateProductPackExpDate(productPack, expDate);
                        }

                        // This branch runs only with freeQty at 0 or below, so the total is
                        // normally the paid quantity. It goes to updateInventory as a purchase,
                        // together with any edited stock count.
                        final int totalQty = billItemQty + billItem.freeQty;
                        updateInventory(billItem.product.productId, totalQty, isPurchase, billItem.product.batchId, billItem.isStockQtyEdited, billItem.editedStockQty);
                    }

                } else {
                    // Sales of a product with no batch first find or create its default pack and
                    // store that pack's batch id on billItem.product. productInfo is the same
                    // object, so the updateInventory call below reads the new id.
                    if ((productInfo.batchId == 0) && (productInfo.clearedBatchId == 0)) {
                        if (billItem.quantity > 0) {
                            ProductPacks pp = telviniaDB.packsHelper.findProductPack(productInfo.productId, 0, true);
                            if (pp == null) {
                                pp = telviniaDB.packsHelper.createProductPack(billItem.product.productId, 1, billItem.getSellingPrice(), billItem.getSellingPrice(), billItem.getSellingPrice(), billItem.purchasePrice, true, billItem.product.barcode, billItem.mrp, null, billItem.product.expDate, false, true);
                                billItem.product.batchId = pp.getBatchId();
                            } else {
                                pp.setIsDeleted(false);
                                billItem.product.batchId = pp.getBatchId();
                            }
                        }
                    }
                    // Sales pass isPurchase false, so updateInventory negates the quantity and
                    // ignores stock edits.
                    updateInventory(billItem.product.productId, billItemQty, isPurchase, ((productInfo.batchId != 0) ? productInfo.batchId : productInfo.clearedBatchId),false, 0);
                }
            }
        }
    }

    /**
     * Stamps UpdatedAt and sets IsUpdated on each row so they reappear in getUpdatedInventoryList.
     * A failed update is printed and not reported to the caller.
     */
    public void updateAllInventory(List<Inventory> inventoryList) {
        if (inventoryList == null || inventoryList.isEmpty()) {
            return;
        }

        for (Inventory inv : inventoryList) {
            inv.setUpdatedAt(new Date());
            inv.setIsUpdated(true);
        }
        try {
            inventoryDao.updateInTx(inventoryList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a purchase (added) or a sale (subtracted) to the batch's row, soft-deleted or not,
     * creating the row when it is missing. A negative result becomes 0 unless negative stock is
     * allowed.
     */
    public void updateInventory(long pId, int quantity, boolean isPurchase, long batchId, boolean isStockQtyEdited, int editedStockQty) {
        int newQty = quantity;
        if (!isPurchase) {
            newQty = -quantity;
        }
        Inventory inv = getAllInventoryByBatchId(batchId);
        if (inv == null) {
            // For a new row, an edited stock count is added to the purchase: an edit of 20 plus a
            // purchase of 5 gives 25.
            if (isPurchase && isStockQtyEdited) {
                newQty += editedStockQty;
            }
            if (!PreferenceCache.bAllowNegativeStock && newQty < 0) {
                newQty = 0;
            }
            createInventory(pId, (newQty), null, null, batchId);
        } else {
            // an edited stock quantity replaces the stored quantity
            if (isPurchase && isStockQtyEdited) {
                // Example: stored 10, edited 20, purchase 5 gives 25, and the stored 10 plays no
                // part. Without an edit, a sale of 3 from 10 gives -3 + 10 = 7.
                newQty = editedStockQty + newQty;
            } else {
                newQty += inv.getQuantity();
            }
            if (!PreferenceCache.bAllowNegativeStock && newQty < 0) {
                newQty = 0;
            }
            inv.setQuantity(newQty);
            updateInventory(inv);
        }
    }

    /**
     * Main single-row write path. It stamps UpdatedAt, sets IsUpdated so the row is picked up as
     * changed, saves it, then notifies observers with a Models.Notification carrying the row.
     * setChanged must come first, because Observable.notifyObservers does nothing unless the
     * changed flag is set. A null argument is ignored.
     */
    public void updateInventory(final Inventory inventory) {
        if (inventory != null) {
            inventory.setUpdatedAt(new Date());
            inventory.setIsUpdated(true);
            inventoryDao.update(inventory);
            setChanged();
            notifyObservers(new Models.Notification(5, inventory));
        }
    }
}
