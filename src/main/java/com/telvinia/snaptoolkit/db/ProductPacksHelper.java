/*
 * Reads and writes the product pack table through a greenDAO session. Each row ties a product code
 * and pack size to three sale prices, a purchase price, an MRP, a barcode, an expiry date and a
 * batch id, plus deletion, disable, sync and snap-order flags. Most local edits go through
 * updateProductPack, which stamps UpdatedAt and sets IsUpdated, while the client paths store rows
 * as already synced; the pending, updated and last-updated queries read those flags back.
 * Creations, deletions and updates are broadcast to Observable listeners as Models.Notification
 * objects. Maintenance routines copy leftover temporary tables, mark duplicate or mismatched rows
 * as deleted and repair the snap-order flag, reporting progress through an UpdatableTask.
 */
package com.telvinia.snaptoolkit.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.telvinia.snaptoolkit.R;
import com.telvinia.snaptoolkit.db.dao.CategoryDiscounts;
import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.Inventory;
import com.telvinia.snaptoolkit.db.dao.InventoryDao;
import com.telvinia.snaptoolkit.db.dao.ProductPacks;
import com.telvinia.snaptoolkit.db.dao.ProductPacksDao;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.interfaces.UpdatableTask;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Listeners registered on an instance receive a Models.Notification whose first argument is a
 * code: 1 with a barcode after a pack is created, inserted or restored, 2 with a barcode after a
 * deletion, and 6 with the pack itself after every updateProductPack call. Several operations
 * therefore fire two notifications, a 6 followed by a 1 or a 2. Listeners are called synchronously
 * on the thread that made the change.
 */
public class ProductPacksHelper extends Observable {
  
  private final static String TAG = "[ProductPacksHelper]";
  /**
   * Caps every list query that applies it at 20 rows. Those queries sort by pack size first, so a
   * product or barcode with more packs returns only its 20 smallest.
   */
  private static int MAX_RESULTS = 20;
  private DaoSession daoSession;
  private ProductPacksDao productPacksDao;
  private InventoryDao inventoryDao;
  
  /**
   * Both DAOs come from the same session, and the raw SQL in this class goes to
   * daoSession.getDatabase(), so DAO calls and raw statements hit one database.
   */
  public ProductPacksHelper(DaoSession session) {
    daoSession = session;
    productPacksDao = daoSession.getProductPacksDao();
    inventoryDao = daoSession.getInventoryDao();
  }
  
  /**
   * Goes through createProductPack with no discount. An existing pack of the default size, even a
   * deleted one, is revived and its sale prices are capped at the MRP; otherwise a new pack is
   * inserted with every price equal to the MRP.
   */
  private void createDefaultPack(final Models.ProductInfo productInfo) {
    createProductPack(productInfo.productId,
        ToolkitV2.DEFAULT_PACK_SIZE, productInfo.mrp, null,
        productInfo.barcode, true);
  }
  
  private List<ProductPacks> getEnabledProductPacks(final long productId, Boolean deleted,
      Boolean disabled) {
    // A null deleted or disabled argument leaves that flag unfiltered; true or false keeps only
    // rows whose flag equals it.
    QueryBuilder<ProductPacks> queryBuilder =
        productPacksDao.queryBuilder().where(ProductPacksDao.Properties.ProductCode.eq(productId))
            .orderAsc(ProductPacksDao.Properties.PackSize).limit(MAX_RESULTS);
    if (deleted != null) {
      queryBuilder = queryBuilder.where(ProductPacksDao.Properties.IsDeleted.eq(deleted));
    }
    if (disabled != null) {
      queryBuilder = queryBuilder.where(ProductPacksDao.Properties.IsDisabled.eq(disabled));
    }
    return queryBuilder.list();
  }
  
  /**
   * When deleted is false only live rows are returned; when it is true the deletion flag is not
   * filtered, so live and deleted rows both come back.
   */
  private List<ProductPacks> getProductPacksByBarcode(long barcode, Boolean deleted) {
    QueryBuilder<ProductPacks> queryBuilder =
        productPacksDao.queryBuilder()
            .where(ProductPacksDao.Properties.Barcode.eq(barcode))
            .orderAsc(ProductPacksDao.Properties.PackSize).limit(MAX_RESULTS);
    if (!deleted) {
      queryBuilder = queryBuilder.where(ProductPacksDao.Properties.IsDeleted.eq(deleted));
    }
    return queryBuilder.list();
  }


  /**
   * Returns [mrp, SalePrice1, SalePrice2, SalePrice3]. Element 0 is the mrp argument supplied by
   * the caller, not a value read from the pack.
   */
  public static Integer[] getSellingPricesAsArray(ProductPacks productPacks, int mrp) {
    Integer purchasePrice = mrp;
    Integer sellingPrice = productPacks.getSalePrice1();
    Integer salePrice2 = productPacks.getSalePrice2();
    Integer salePrice3 = productPacks.getSalePrice3();
    return new Integer[] { purchasePrice, sellingPrice, salePrice2, salePrice3 };
  }
  
  /**
   * Keeps one batch per distinct MRP and expiry date, scanning from the end of the list, then
   * returns every pack belonging to a kept batch in the original order. Example with packs A(MRP
   * 50, expiry D1, batch 1), B(MRP 50, expiry D2, batch 2) and C(MRP 60, expiry D1, batch 3): C is
   * kept because the map is empty, B is kept because MRP 50 and D2 are both unseen, and A is
   * skipped because MRP 50 is already present, so [B, C] is returned.
   */
  private List<ProductPacks> removeDuplicateBatches(List<ProductPacks> productPacks) {
    Map<Integer, Date> filterBatches = new HashMap<>();
    Set<Long> batchIds = new HashSet<>();
    
    //for duplicate batches
    for (int i = productPacks.size() - 1; i >= 0; i--) {
      ProductPacks pack = productPacks.get(i);
      // Since && binds tighter than ||, a pack is kept when the map is empty, or when its MRP is
      // unseen and its expiry is either null or not among the recorded expiries.
      if (filterBatches.isEmpty()
          || !filterBatches.containsKey(pack.getMrp())
          && (pack.getExpDate() == null || !filterBatches.containsValue(pack.getExpDate()))) {
  
        Date nextExp = pack.getExpDate();
        // A pack without an expiry is recorded under the current time, so no null is ever stored
        // as a map value.
        if (pack.getExpDate() == null) {
          nextExp = new Date();
        }
        filterBatches.put(pack.getMrp(), nextExp);
        batchIds.add(pack.getBatchId());
      }
    }
    //for duplicate packs
    List<ProductPacks> duplicatePacks = new ArrayList<>();
    // The second pass works by batch id, so every pack sharing a kept batch id is returned, not
    // only the pack that was tested.
    for (ProductPacks pack : productPacks) {
      if (batchIds.contains(pack.getBatchId())) {
        duplicatePacks.add(pack);
      }
    }
    return duplicatePacks;
  }

  /**
   * Stores a row received from the server: IsSync true and IsUpdated false keep it out of the
   * pending and updated queries. No notification is sent.
   */
  private void updateProductPackForClient(ProductPacks clientPack) {
    clientPack.setUpdatedAt(new Date());
    clientPack.setIsSnapOrderSync(false);
    clientPack.setIsUpdated(false);
    clientPack.setIsSync(true);
    productPacksDao.update(clientPack);
  }

  /**
   * Hard delete of every row, with no notification and no flag changes.
   */
  public void deleteAllProductPacks(){
    productPacksDao.deleteAll();
  }

  /**
   * Copies rows from a TEMP_INVENTORY table, if one exists, into the inventory table and then
   * drops the temporary table. Each row's batch id is looked up in PRODUCT_PACKS, so the ids come
   * from whatever pack rows exist when this runs. A product with no pack row gets batch id 0.
   */
  public void addNonBatchIdProductsIntoInventory(TelviniaDB telviniaDB){
    // COUNT(1) always yields exactly one row: 0 when the table is absent and 1 when it exists, so
    // the loop below reads a single value.
    String sCheck = "SELECT COUNT(1) FROM sqlite_master WHERE type='table' AND name = 'TEMP_INVENTORY'";
    Cursor cursorCheck = daoSession.getDatabase().rawQuery(sCheck,null);
    boolean flag = false;

    try {
      if(cursorCheck.moveToFirst())
      {
        do
        {
          if(cursorCheck.getInt(0) == 0){
            flag = false;
          }else{
            flag = true;
          }

        }
        while(cursorCheck.moveToNext());
      }
    }catch(Exception e){
      e.printStackTrace();
    }finally {
      if (cursorCheck != null) {
        cursorCheck.close();
      }
    }

    // When the check query threw, flag stays false and nothing is copied.
    if(flag) {
      String sQuery = "SELECT * FROM TEMP_INVENTORY";
      Cursor cursor = daoSession.getDatabase().rawQuery(sQuery, null);
      List<Inventory> invList = new ArrayList<>();

      try {
        if (cursor.moveToFirst()) {
          do {
            Inventory inventory = null;
            // Uses the batch id of the first pack row found for the product, deleted and disabled
            // rows included, or 0 when there is none.
            long batchId = getBatchIdByProductCode(cursor.getLong(cursor.getColumnIndex("PRODUCT_CODE")));
            // IS_DELETED is read as an int where nonzero means true, and CREATED_AT as epoch
            // milliseconds. UpdatedAt is set to now and the last two constructor flags are fixed
            // to true.
            inventory = new Inventory(cursor.getLong(cursor.getColumnIndex("PRODUCT_CODE"))
                ,cursor.getInt(cursor.getColumnIndex("QUANTITY"))
                ,cursor.getInt(cursor.getColumnIndex("MINIMUM_BASE_QUANTITY"))
                ,cursor.getInt(cursor.getColumnIndex("RE_ORDER_POINT"))
                ,cursor.getInt(cursor.getColumnIndex("IS_DELETED")) != 0
                ,new Date(cursor.getLong(cursor.getColumnIndex("CREATED_AT")))
                ,new Date()
                ,batchId
                ,true
                , true);

            invList.add(inventory);
          } while (cursor.moveToNext());
        }

        // insertOrReplace overwrites any inventory row that already has the same key.
        if (!invList.isEmpty())
          inventoryDao.insertOrReplaceInTx(invList);

        // The drop runs in the same try after the insert, so if reading or inserting throws, the
        // temporary table survives and a later call tries again. Once it is dropped, later calls
        // find a count of 0 and do nothing.
        daoSession.getDatabase().execSQL("DROP TABLE IF EXISTS TEMP_INVENTORY");
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    }
  }

  /**
   * Copies rows from a TEMP_PRODUCT_PACKS table, if one exists, into PRODUCT_PACKS, giving each
   * row a fresh batch id, and then drops the temporary table. The existence check and the drop
   * behave as in addNonBatchIdProductsIntoInventory.
   */
  public void addNonBatchIdProductsIntoPP(TelviniaDB telviniaDB){
    String sCheck = "SELECT COUNT(1) FROM sqlite_master WHERE type='table' AND name = 'TEMP_PRODUCT_PACKS'";
    Cursor cursorCheck = daoSession.getDatabase().rawQuery(sCheck,null);
    boolean flag = false;

    try {
      if(cursorCheck.moveToFirst())
      {
        do
        {
          if(cursorCheck.getInt(0) == 0){
            flag = false;
          }else{
            flag = true;
          }

        }
        while(cursorCheck.moveToNext());
      }
    }catch(Exception e){
      e.printStackTrace();
    }finally {
      if (cursorCheck != null) {
        cursorCheck.close();
      }
    }

    Database db = daoSession.getDatabase();
    if(flag) {
      String sQuery = "SELECT * FROM TEMP_PRODUCT_PACKS";
      Cursor cursor = daoSession.getDatabase().rawQuery(sQuery, null);
      List<ProductPacks> ppList = new ArrayList<>();
      // The batch id is computed once and then incremented per row at the end of the loop. No rows
      // are written until the loop finishes, so calling generateBatchIdInPP for each row would
      // return the same max+1 every time. Example: a current max of 41 gives the copied rows 42,
      // 43, 44 and so on.
      long batchId = generateBatchIdInPP();

      try {
        if (cursor.moveToFirst()) {
          do {

            long productCode = cursor.getLong(cursor.getColumnIndex("PRODUCT_CODE"));
            int packSize = cursor.getInt(cursor.getColumnIndex("PACK_SIZE"));
            Integer salePrice1 = cursor.getInt(cursor.getColumnIndex("SALE_PRICE1"));
            Integer salePrice2 = cursor.getInt(cursor.getColumnIndex("SALE_PRICE2"));
            Integer salePrice3 = cursor.getInt(cursor.getColumnIndex("SALE_PRICE3"));
            Integer purchasePrice = cursor.getInt(cursor.getColumnIndex("PURCHASE_PRICE"));
            boolean isDefault = cursor.getInt(cursor.getColumnIndex("IS_DEFAULT")) != 0;
            boolean isDeleted = cursor.getInt(cursor.getColumnIndex("IS_DELETED")) != 0;
            long tempCreatedAt = cursor.getLong(cursor.getColumnIndex("CREATED_AT"));
            Date createdAt = new Date(tempCreatedAt);
            Date updatedAt = new Date();
            Long barcode = cursor.getLong(cursor.getColumnIndex("BARCODE"));
            Integer mrp = cursor.getInt(cursor.getColumnIndex("MRP"));
            Boolean isSnapOrderSync = cursor.getLong(cursor.getColumnIndex("IS_SNAP_ORDER_SYNC")) != 0;
            long tempExpDtMFG = cursor.getLong(cursor.getColumnIndex("EXP_DATE"));
            Date expDtMFG = new Date(tempExpDtMFG);
            long tempExpDateVal = cursor.getLong(cursor.getColumnIndex("EXP_DATE"));
            // isNull keeps a NULL EXP_DATE as a null Date instead of a Date built from whatever
            // getLong yields for NULL.
            Date expDate = cursor.isNull(cursor.getColumnIndex("EXP_DATE")) ? null : new Date(tempExpDateVal);
            Boolean isDisabled = cursor.getLong(cursor.getColumnIndex("IS_DISABLED")) != 0;
            Boolean isSnapOrderProduct = cursor.getLong(cursor.getColumnIndex("IS_SNAP_ORDER_PRODUCT")) != 0;
            // Copied rows are stored as both synced and updated, so getUpdatedProductPacksList
            // will pick them up.
            boolean isUpdated = true;
            boolean isSync = true;


            // The null id lets the DAO assign the row id. The constructor order used here is: id,
            // product code, pack size, three sale prices, purchase price, isDefault, isDeleted,
            // created, updated, barcode, MRP, isSnapOrderSync, a date, expDate, isDisabled,
            // isSnapOrderProduct, batchId, isSync, isUpdated.
            ProductPacks newProductPack = new ProductPacks(null, productCode, packSize, salePrice1, salePrice2, salePrice3, purchasePrice, isDefault, isDeleted, createdAt, updatedAt, barcode, mrp, isSnapOrderSync, null, expDate, isDisabled, isSnapOrderProduct, batchId, isSync, isUpdated);

            ppList.add(newProductPack);
            batchId++;

          } while (cursor.moveToNext());
        }

        if (!ppList.isEmpty())
          productPacksDao.insertOrReplaceInTx(ppList);

        // Dropped only after a successful insert, for the same retry reason as in the inventory
        // copy.
        daoSession.getDatabase().execSQL("DROP TABLE IF EXISTS TEMP_PRODUCT_PACKS");
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    }
  }

  /**
   * Takes the first row of an unordered query, with any deletion or disable state, so a product
   * with several batches gets whichever row SQLite returns first. Returns 0 when the product has
   * no rows.
   */
  public long getBatchIdByProductCode(long productCode) {
    List<ProductPacks> ppList = productPacksDao.queryBuilder()
        .where(ProductPacksDao.Properties.ProductCode.eq(productCode))
        .list();
    if(ppList != null && ppList.size() > 0) {
      return (ppList.get(0).getBatchId());
    }
    return 0;
  }

  /**
   * Matches both product code and pack size. With isIncludeDeleted false, deleted rows are
   * excluded through the IsDeleted = 0 condition. Disabled rows are never filtered. Returns the
   * first match or null.
   */
  public ProductPacks findProductPack(final long productId, final int packSize,
      boolean isIncludeDeleted) {
    QueryBuilder<ProductPacks> queryBuilder =
        productPacksDao.queryBuilder()
            .where(ProductPacksDao.Properties.ProductCode.eq(productId),
                ProductPacksDao.Properties.PackSize.eq(packSize)).limit(1);
    if (!isIncludeDeleted) {
      queryBuilder =
          queryBuilder.where(ProductPacksDao.Properties.IsDeleted.eq(0));
    }
    List<ProductPacks> result = queryBuilder.list();
    return (result != null && !result.isEmpty()) ? result.get(0) : null;
  }

  /**
   * Marks a live local pack as deleted when another row has the same nonzero barcode under a
   * different product code. T is the alias greenDAO gives the main table, and b is a second scan
   * of the same table with no deletion filter, so even a deleted row under another code triggers
   * the match. Example: code 5 and code 10^18+7 both have barcode 890, so the row for code 5 is
   * marked deleted.
   */
  public void cleanLocalProductsThatGotConvertedToGdb() {
    // First find products codes, barcode of local products (pc) that may
    // already exist
    // in database as GDB products
    List<ProductPacks> lst = productPacksDao.queryBuilder()
        .where(new WhereCondition.StringCondition("EXISTS (" + "SELECT 1 FROM " + ProductPacksDao.TABLENAME
            + " b WHERE b." + ProductPacksDao.Properties.Barcode.columnName
            + " = T." + ProductPacksDao.Properties.Barcode.columnName
            + " AND   " + "b." + ProductPacksDao.Properties.ProductCode.columnName
            + " <> T." + ProductPacksDao.Properties.ProductCode.columnName + " " + ")" + " "))
        .where(ProductPacksDao.Properties.Barcode.notEq(0))
        .where(ProductPacksDao.Properties.IsDeleted.eq(false))
        .where(ProductPacksDao.Properties.ProductCode.lt(1000000000000000000L))
        .list();
    
    if (lst != null && !lst.isEmpty()) {
      Log.i(TAG, "Total candidates to be marked as deleted : " + lst.size());
      for (ProductPacks pp : lst) {
        pp.setIsDeleted(true);
        pp.setUpdatedAt(new Date());
        pp.setIsUpdated(true);
        pp.setIsSnapOrderSync(false);
        Log.i(TAG, "isDeleted --> Product code : " + pp.getProductCode());
        try {
          // Sleeping between rows spaces the new Date() stamps at least 2 ms apart, so each row in
          // the batch gets a distinct, increasing UpdatedAt.
          TimeUnit.MILLISECONDS.sleep(2);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      // All changed rows are written in one transaction after the loop, so a failure in the write
      // leaves none of them changed.
      productPacksDao.updateInTx(lst);
    }
  }
  
  /**
   * For every row with a product code below 10^18 whose barcode differs from its product code,
   * copies the product code into the barcode, deleted rows included. Example: code 1234 with
   * barcode 99 ends with barcode 1234. The rows are flagged as updated and written in one
   * transaction.
   */
  public void cleanMismatchProductCodeBarcode() {
    List<ProductPacks> lst = productPacksDao.queryBuilder()
        .where(ProductPacksDao.Properties.ProductCode.lt(1000000000000000000L))
        .where(new WhereCondition.StringCondition(ProductPacksDao.Properties.ProductCode.columnName + " <> "
            + ProductPacksDao.Properties.Barcode.columnName)).list();
    if (lst != null && !lst.isEmpty()) {
      for (ProductPacks pp : lst) {
        pp.setBarcode(pp.getProductCode());
        pp.setUpdatedAt(new Date());
        pp.setIsUpdated(true);
        pp.setIsSnapOrderSync(false);
        try {
          TimeUnit.MILLISECONDS.sleep(2);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      productPacksDao.updateInTx(lst);
    }
  }
  
  /**
   * Marks product packs with negative barcodes as deleted.
   */
  public void cleanNegativeBarcodes() {
    List<ProductPacks> lst = productPacksDao.queryBuilder()
        .where(ProductPacksDao.Properties.Barcode.lt(0))
        .where(ProductPacksDao.Properties.IsDeleted.eq(false))
        .list();
    
    // The changed rows are also flagged IsUpdated and have IsSnapOrderSync cleared, so the
    // updated-list queries pick them up.
    if (lst != null && !lst.isEmpty()) {
      for (ProductPacks pp : lst) {
        pp.setIsDeleted(true);
        pp.setUpdatedAt(new Date());
        pp.setIsUpdated(true);
        pp.setIsSnapOrderSync(false);
        try {
          TimeUnit.MILLISECONDS.sleep(2);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      productPacksDao.updateInTx(lst);
    }
  }
  
  /**
   * Returns true when the product code has no rows at all, or when it has fewer rows than
   * currentPackCount, deleted and disabled rows included. Example: 2 rows with currentPackCount 3
   * gives true; 3 rows with 3 gives false.
   */
  public boolean convertNonGdbToGdbFirstTime(long productCode, int currentPackCount) {
    List<ProductPacks> lst =
        productPacksDao.queryBuilder().where(ProductPacksDao.Properties.ProductCode.eq(productCode))
            .list();
    if (lst != null && lst.size() == 0) {
      return true;
    } else {
      return lst != null && lst.size() < currentPackCount;
    }
  }
  
  /**
   * Reuses the pack with this product code and size if one exists, deleted or not, and otherwise
   * inserts a new one with the next batch id. Both paths end in a code-1 notification carrying the
   * barcode argument, not the barcode stored on the pack.
   */
  public ProductPacks createProductPack(final long productId, final int productSize,
      int price, CategoryDiscounts discount, final long barcode, final boolean isDefault) {
    // find if it exists, if not then create a new one
    ProductPacks pp = findProductPack(productId, productSize, true);
    if (pp != null) {
      pp.setIsDeleted(false);
      
      // cap all sale prices at the given price
      if (pp.getSalePrice1() > price) {
        pp.setSalePrice1(price);
      }
      if (pp.getSalePrice2() > price) {
        pp.setSalePrice2(price);
      }
      if (pp.getSalePrice3() > price) {
        pp.setSalePrice3(price);
      }
      // updateProductPack already sends a code-6 notification, so a reused pack produces a 6
      // followed by a 1.
      updateProductPack(pp);
      // setChanged must come before notifyObservers, or Observable skips the observers.
      setChanged();
      notifyObservers(new Models.Notification(1, barcode));
    } else {
      // Without a discount, all three sale prices and the purchase price equal the given price.
      // Following the constructor order shown in the temp-table copy, the last two arguments leave
      // isSync and isUpdated false, which is what getPendingProductPacksList selects.
      if (discount == null) {
        pp = new ProductPacks(null, productId, productSize, price, price, price,price,
            true, false, new Date(), new Date(), barcode, price, false, null, null,
            /* check for disable and SP */false, isDefault, generateBatchIdInPP(), false,false);
      } else {
        // With a discount, each price is derived by ToolkitV2.calculateSalesPrices from the given
        // price and the matching field of the discount; the MRP stays equal to the given price.
        pp =
            new ProductPacks(null, productId, productSize, ToolkitV2.calculateSalesPrices(price,
                discount.getSalePrice1()),
                ToolkitV2.calculateSalesPrices(price, discount.getSalePrice2()),
                ToolkitV2.calculateSalesPrices(price, discount.getSalePrice3()),
                ToolkitV2.calculateSalesPrices(price, discount.getPurchasePrice()),
                true, false, new Date(),
                new Date(), barcode, price, false, null, null, /* check for disable and SP */false,
                isDefault, generateBatchIdInPP(), false,false);
      }
      productPacksDao.insert(pp);
      setChanged();
      notifyObservers(new Models.Notification(1, barcode));
    }
    return pp;
  }
  
  /**
   * Soft delete: the row stays in the table with IsDeleted set, and listeners get a code 6 from
   * updateProductPack followed by a code 2 with the pack's barcode.
   */
  public void deleteProductPack(ProductPacks productPack) {
    productPack.setIsDeleted(true);
    updateProductPack(productPack);
    setChanged();
    notifyObservers(new Models.Notification(2, productPack.getBarcode()));
  }
  
  /**
   * Leaves out the code-2 notification, but updateProductPack still sends code 6. The pack also
   * loses its snap-order flags.
   */
  public void deleteProductPackWithoutNotification(ProductPacks productPack) {
    productPack.setIsDeleted(true);
    productPack.setIsSnapOrderSync(false);
    productPack.setIsSnapOrderProduct(false);
    updateProductPack(productPack);
  }
  
  /**
   * Hard-deletes every row, deleted ones included, of any product code that has no row in
   * PRODUCTS, and of any product code that has more than one pack row. Example: a product with
   * three pack rows loses all three even when it exists in PRODUCTS.
   */
  public void deleteProductPacksNotInLdb() {
    productPacksDao.getDatabase().execSQL("delete from PRODUCT_PACKS where PRODUCT_CODE in ( "
        + "select pp.PRODUCT_CODE from PRODUCT_PACKS as pp " + "left join PRODUCTS as p "
        + "on pp.PRODUCT_CODE = p.PRODUCT_CODE " + "where p.PRODUCT_CODE is NULL "
        + "union " + "select PRODUCT_CODE from PRODUCT_PACKS " + "group by PRODUCT_CODE "
        + "having count(PRODUCT_CODE) > 1 " + ")");
    // The raw DELETE bypasses greenDAO's identity scope, so cached ProductPacks objects are
    // detached here. Without this, later loads could hand back objects for rows that no longer
    // exist.
    productPacksDao.detachAll();
  }
  
  /**
   * Drops the object from the DAO's identity scope, so the next load of that row builds a fresh
   * object from the database.
   */
  public void detach(ProductPacks pp) {
    productPacksDao.detach(pp);
  }
  
  /**
   * Disables the first live, enabled pack of each batch id. If any of them held the snap-order
   * flag, the flag moves to another enabled pack with the same barcode.
   */
  public void disableProductPackOrBatch(List<Long> batchIds) {
    List<ProductPacks> lst = new ArrayList<>();
    boolean snapOrderEnableFlag = false;
    for (Long batchId : batchIds) {
      // The two-argument getBatchById with false never re-enables anything. A batch that is
      // already disabled yields an empty list and is skipped.
      lst = getBatchById(batchId, false);
      if (lst != null && !lst.isEmpty()) {
        ProductPacks pp = lst.get(0);
        pp.setIsDisabled(true);
        if (pp.getIsSnapOrderProduct()) {
          pp.setIsSnapOrderProduct(false);
          snapOrderEnableFlag = true;
        }
        updateProductPack(pp);
      }
    }
    
    // lst still holds the list from the last batch id in the loop. The flag is moved only when
    // that list is non-empty, and the barcode of its first pack picks the target.
    if (snapOrderEnableFlag && lst != null && !lst.isEmpty()) {
      // Runs after the disable writes, so the packs just disabled are excluded by the IsDisabled =
      // false filter of the lookup. The newest created enabled pack with that barcode gets the
      // flag, even if it is deleted.
      ProductPacks lastCreatedPack = getLatestCreatedProductPack(lst.get(0).getBarcode());
      if (lastCreatedPack != null) {
        lastCreatedPack.setIsSnapOrderSync(false);
        lastCreatedPack.setIsSnapOrderProduct(true);
        updateProductPack(lastCreatedPack);
      }
    }
  }
  
  /**
   * A null or non-positive batch id does nothing. Otherwise the first row of an unordered lookup
   * by batch id is re-enabled through updateProductPack.
   */
  public void enableProductPackOrBatch(Long batchId) {
    // Enabling the product pack
    if (batchId != null && batchId > 0) {
      ProductPacks pp = getProductPacksByBatchId(batchId);
      pp.setIsDisabled(false);
      updateProductPack(pp);
    }
  }
  
  /**
   * Returns the largest batch id in the whole table, deleted rows included, plus one. Example: a
   * max of 41 gives 42. The id is not reserved, so two calls made before an insert return the same
   * value.
   */
  public long generateBatchIdInPP() {
    long batchId = 1;
    String query =
        "select max(" + ProductPacksDao.Properties.BatchId.columnName + ") from "
            + ProductPacksDao.TABLENAME;
    Cursor cursor = daoSession.getDatabase().rawQuery(query, null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        batchId = cursor.getLong(0);
      }
      cursor.close();
      batchId++;
    }
    return batchId;
  }
  
  /**
   * Live, enabled packs of one product, highest batch id first, with no row cap.
   */
  public List<ProductPacks> getAllBatchList(long productCode) {
    QueryBuilder<ProductPacks> ppList = productPacksDao.queryBuilder();
    
    ppList = ppList.where(ProductPacksDao.Properties.ProductCode.eq(productCode),
        ProductPacksDao.Properties.IsDeleted.eq(false),
        ProductPacksDao.Properties.IsDisabled.eq(false)).orderDesc(
        ProductPacksDao.Properties.BatchId);
    return ppList.list();
  }
  
  /**
   * 
   * @param getGdbProducts false to collect GDB products, true to collect local products
   * @return [0][] - GDB product codes without the GDB offset (filled when getGdbProducts is
   *         false) | [1][] - local product codes (filled when getGdbProducts is true)
   */
  public Long[][] getAllGdbProductsInStore(boolean getGdbProducts) {
    // When getGdbProducts is false, product codes above 10^18 are collected with that offset
    // subtracted. When it is true, codes below 10^18 are collected as they are.
    List<Long> disabledGdbProducts = new ArrayList<>();
    List<Long> nonDisabledLocalProducts = new ArrayList<>();
    
    // Distinct product codes of live rows; disabled rows are counted.
    String productPackQuery =
        "select distinct(" + ProductPacksDao.Properties.ProductCode.columnName + 
        ") from " + ProductPacksDao.TABLENAME + " where " + 
            ProductPacksDao.Properties.IsDeleted.columnName + "= 0";
    
    Cursor cursor = productPacksDao.getDatabase().rawQuery(productPackQuery, null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        do {
          Long product_code = cursor.getLong(0);
          if (product_code != null) {
            // A code equal to 10^18 lands in neither list, because the tests are strict. Example:
            // code 10^18+42 adds 42 to results[0]. The unused slot is returned as an empty array,
            // and both arrays are sorted ascending.
            if (!getGdbProducts && product_code > 1000000000000000000L) {
              disabledGdbProducts.add(product_code - 1000000000000000000L);
            } else if (getGdbProducts && product_code < 1000000000000000000L) {
              nonDisabledLocalProducts.add(product_code);
            }
          }
        } while (cursor.moveToNext());
      }
      cursor.close();
    }
    Long[][] results = new Long[2][];
    results[0] = disabledGdbProducts.toArray(new Long[disabledGdbProducts.size()]);
    Arrays.sort(results[0]);
    results[1] = nonDisabledLocalProducts.toArray(new Long[nonDisabledLocalProducts.size()]);
    Arrays.sort(results[1]);
    return results;
  }
  
  /**
   * Returns only rows whose CreatedAt or UpdatedAt is later than the current time. whereOr changes
   * the builder in place, so its result does not need to be reassigned.
   */
  public List<ProductPacks> getAllProductPacks() {
    QueryBuilder<ProductPacks> ppList = productPacksDao.queryBuilder();
    ppList.whereOr(ProductPacksDao.Properties.CreatedAt.gt(new Date()),
        ProductPacksDao.Properties.UpdatedAt.gt(new Date()));
    return ppList.list();
  }
  
  /**
   * Packs of one batch id with any flag state, smallest pack size first, capped at MAX_RESULTS.
   */
  public List<ProductPacks> getAllProductsPacksByBatchId(long id) {
    return productPacksDao.queryBuilder().where(ProductPacksDao.Properties.BatchId.eq(id))
        .orderAsc(ProductPacksDao.Properties.PackSize).limit(MAX_RESULTS).list();
  }
  
  /**
   * A null deleted or disabled argument leaves that flag unfiltered.
   */
  public List<ProductPacks> getBatchById(final long id, Boolean deleted, Boolean disabled) {
    QueryBuilder<ProductPacks> queryBuilder =
        productPacksDao.queryBuilder()
            .where(ProductPacksDao.Properties.BatchId.eq(id))
            .orderAsc(ProductPacksDao.Properties.PackSize).limit(MAX_RESULTS);
    if (deleted != null) {
      queryBuilder = queryBuilder.where(ProductPacksDao.Properties.IsDeleted.eq(deleted));
    }
    if (disabled != null) {
      queryBuilder = queryBuilder.where(ProductPacksDao.Properties.IsDisabled.eq(disabled));
    }
    return queryBuilder.list();
  }
  
  /**
   * Requires an exact match on product code and MRP. A null expDate matches only rows with no
   * expiry, not any expiry. Returns the first match in unordered results, deleted and disabled
   * rows included, or null.
   */
  public ProductPacks getBatchIfExists(long productId, long mrp, Date expDate) {
    WhereCondition expDateCondition = ProductPacksDao.Properties.ExpDate.isNull();
    if (expDate != null) {
      expDateCondition = ProductPacksDao.Properties.ExpDate.eq(expDate);
    }
    
    List<ProductPacks> existBatch =
        productPacksDao.queryBuilder()
            .where(ProductPacksDao.Properties.ProductCode.eq(productId),
                ProductPacksDao.Properties.Mrp.eq(mrp), expDateCondition).list();
    
    if (existBatch != null && existBatch.size() > 0) {
      return existBatch.get(0);
    }
    return null;
  }
  
  public ProductPacks getExistingBatch(long productID, long mrp, String selectedExpiryDate) {
    
    List<ProductPacks> lstProductPack;
    // Keeps rows with the requested MRP or with an MRP of zero or less, of any deletion state,
    // ordered by expiry with the latest first.
    lstProductPack =
        productPacksDao.queryBuilder().where(ProductPacksDao.Properties.ProductCode.eq(productID))
            .whereOr(ProductPacksDao.Properties.Mrp.eq(mrp), ProductPacksDao.Properties.Mrp.le(0))
            .orderDesc(ProductPacksDao.Properties.ExpDate).list();
    if (lstProductPack != null && lstProductPack.size() > 0) {
      for (ProductPacks productPack : lstProductPack) {
        String dateText = null;
        if (productPack.getExpDate() != null) {
          // Expiries are compared as dd/MM/yyyy text in the default time zone, so two expiry
          // timestamps on the same calendar day count as equal.
          SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
          dateText = sdf.format(productPack.getExpDate().getTime());
        }
        
        // The first row reached with an MRP of zero or less is returned whatever its expiry, even
        // when a later row would match the MRP exactly.
        if (productPack.getMrp() <= 0) {
          return productPack;
        }
        // A missing expiry on the row, or a null or empty selectedExpiryDate, counts as a match.
        // Example: MRP 50 with an empty selectedExpiryDate returns the first row whose MRP is 50.
        if (productPack.getMrp() == mrp
            && (dateText == null || selectedExpiryDate == null || selectedExpiryDate.isEmpty() || dateText
                .equals(selectedExpiryDate))) {
          return productPack;
        }
      }
    }
    return null;
  }
  
  /**
   * Finds the latest UpdatedAt among rows with IS_SYNC = 1 and IS_UPDATED = 0, the state left by
   * the client-sync and sync-complete paths. Returns it as a string, or an empty string when the
   * cursor is null or has no row.
   */
  public String getLastUpdatedTimeFromPP() {
    Date date = new Date();
    String lastUpdatedAt = "";
    String query =
        "SELECT MAX("
            + ProductPacksDao.Properties.UpdatedAt.columnName
            + ")"
            + " FROM "
            + ProductPacksDao.TABLENAME
            + " WHERE "
            + ProductPacksDao.Properties.IsSync.columnName
            + " = 1"
            + " and "
            + ProductPacksDao.Properties.IsUpdated.columnName
            + " = 0";
    Cursor cursor = daoSession.getDatabase().rawQuery(query, null);
    if (cursor != null) {
      try {
        if (cursor.moveToFirst()) {
          Long tsLong = cursor.getLong(0);
          // MAX yields NULL when no row matches. Any value not above 0 is treated as absent and
          // replaced by the fixed default timestamp.
          if (tsLong != null && cursor.getLong(0) > 0) {
            date.setTime(cursor.getLong(0));
            // The pattern writes a literal Z, but SimpleDateFormat formats in the device's default
            // time zone. The text is parsed back by ToolkitV2.getDateFromString and the returned
            // string is that object's toString.
            lastUpdatedAt =
                ToolkitV2
                    .getDateFromString(
                        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
                            .format(date)).toString();

          } else {
            // default date
            lastUpdatedAt = ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z").toString();
          }
          
        }
      } finally {
        cursor.close();
      }
    }
    return lastUpdatedAt;
  }
  
  /**
   * The last element of an ascending batch-id order is the live, enabled pack with the highest
   * batch id. Each list() call runs the query again.
   */
  public ProductPacks getLatestBatch(long productCode) {
    QueryBuilder<ProductPacks> ppList = productPacksDao.queryBuilder();
    
    QueryBuilder<ProductPacks> ppList2 =
        ppList
            .where(ProductPacksDao.Properties.ProductCode.eq(productCode),
                ProductPacksDao.Properties.IsDeleted.eq(false),
                ProductPacksDao.Properties.IsDisabled.eq(false))
            .orderAsc(ProductPacksDao.Properties.BatchId);
    if (ppList2.list() != null && ppList2.list().size() > 0) {
      return ppList2.list().get(ppList2.list().size() - 1);
    }
    return null;
  }

  /**
   * Newest CreatedAt among the enabled packs with this barcode; deleted packs are not excluded.
   */
  public ProductPacks getLatestCreatedProductPack(final long barcode) {
    List<ProductPacks> latestPPList =
        productPacksDao.queryBuilder().where(ProductPacksDao.Properties.Barcode.eq(barcode))
            .where(ProductPacksDao.Properties.IsDisabled.eq(false))
            .orderDesc(ProductPacksDao.Properties.CreatedAt).limit(1).list();
    return (latestPPList != null && !latestPPList.isEmpty()) ? latestPPList.get(0) : null;
  }
  
  /**
   * Rows never synced (IsSync false), oldest UpdatedAt first, at most maxLimit.
   */
  public List<ProductPacks> getPendingProductPacksList(int maxLimit) {
    return productPacksDao.queryBuilder()
        .where(ProductPacksDao.Properties.IsSync.eq(false))
        .orderAsc(ProductPacksDao.Properties.UpdatedAt).limit(maxLimit).list();
  }

  /**
   * Counts the union of both outgoing sets: rows with IsSync false, plus rows with IsSync true and
   * IsUpdated true.
   */
  public long getPendingProductPacksListCount(Date lastSyncDate) {
      return productPacksDao.queryBuilder()
              .orderAsc(ProductPacksDao.Properties.UpdatedAt)
              .whereOr(ProductPacksDao.Properties.IsSync.eq(false),
                      productPacksDao.queryBuilder().and(ProductPacksDao.Properties.IsSync.eq(true),
                              ProductPacksDao.Properties.IsUpdated.eq(true)))
              .count();
  }

  /**
   * Live rows only; disabled rows can still match.
   */
  public ProductPacks getProductPack(final long productId, final int packSize) {
    return findProductPack(productId, packSize, false);
  }
  
  /**
   * Batch id of the smallest live pack with this barcode, or 0L when there is none.
   */
  public Long getProductPackBatchIdByBarcode(final long barcode) {
    List<ProductPacks> productPackList =
        productPacksDao.queryBuilder().where(ProductPacksDao.Properties.Barcode.eq(barcode))
            .where(ProductPacksDao.Properties.IsDeleted.eq(false))
            .orderAsc(ProductPacksDao.Properties.PackSize).limit(MAX_RESULTS).list();
    if (productPackList.size() > 0) {
      return productPackList.get(0).getBatchId();
    }
    return 0L;
  }
  
  /**
   * First pack of the batch by pack size, with any flag state, or null. Each list() call runs the
   * query again.
   */
  public ProductPacks getProductPackByBatchId(final long id)
  {
    QueryBuilder<ProductPacks> ppList = productPacksDao.queryBuilder().where(ProductPacksDao.Properties.BatchId.eq(id)).
        orderAsc(ProductPacksDao.Properties.PackSize).limit(MAX_RESULTS);
    if(ppList.list() != null && !ppList.list().isEmpty())
    {
      return ppList.list().get(0);
    }
    return null;
  }
  
  /**
   * First row flagged as the snap-order product for this product code, whether deleted or
   * disabled, or null.
   */
  public ProductPacks getProductPackOfSnapOrderProduct(final long productId) {
    ProductPacks productPack = null;
    List<ProductPacks> latestPPList =
        productPacksDao.queryBuilder().where(ProductPacksDao.Properties.ProductCode.eq(productId))
            .where(ProductPacksDao.Properties.IsSnapOrderProduct.eq(true)).limit(1).list();
    if (latestPPList != null && !latestPPList.isEmpty()) {
      productPack = latestPPList.get(0);
    }
    return productPack;
  }
  
  public List<ProductPacks> getProductPacks(final long productId, Boolean deleted) {
    // Returns null rather than an empty list for a non-positive id, so callers must check for
    // null.
    if (productId <= 0) {
      return null;
    }
    
    QueryBuilder<ProductPacks> queryBuilder =
        productPacksDao.queryBuilder()
            .where(ProductPacksDao.Properties.ProductCode.eq(productId))
            .orderAsc(ProductPacksDao.Properties.PackSize).limit(MAX_RESULTS);
    // A null deleted argument returns live and deleted rows together.
    if (deleted != null) {
      queryBuilder = queryBuilder.where(ProductPacksDao.Properties.IsDeleted.eq(deleted));
    }
    return queryBuilder.list();
  }

  /**
   * Unlike getProductPackByBatchId, there is no ordering or cap here, so the first row is
   * whichever SQLite returns first. Any flag state; null when nothing matches.
   */
  public ProductPacks getProductPacksByBatchId(long batchId) {
      List<ProductPacks> productPack = productPacksDao.queryBuilder()
            .where(ProductPacksDao.Properties.BatchId.eq(batchId)).list();
      if(productPack != null && productPack.size() > 0) {
          return productPack.get(0);
      }
    return null;
  }

    /**
     * First row of an unordered query for the product, with any flag state, or null.
     */
    public ProductPacks getProductPacksByProductCode(long productID) {
        List<ProductPacks> lstProductPack;
        lstProductPack =
                productPacksDao.queryBuilder().where(ProductPacksDao.Properties.ProductCode.eq(productID)).list();
        if (lstProductPack != null && lstProductPack.size() > 0) {
           return lstProductPack.get(0);
        }
        return null;
    }
    
    public List<ProductPacks> getProductPacksListByBarcode(List<Long> barcodeList) {
      // Every row whose barcode is in the list, with any flag state and no cap.
      return productPacksDao.queryBuilder().where(ProductPacksDao.Properties.Barcode.in(barcodeList)).list();
    }
  
    public List<ProductPacks> getProductPacksListById(List<Long> idList) {
      // Every row whose batch id is in the list, with any flag state and no cap.
      return productPacksDao.queryBuilder().where(ProductPacksDao.Properties.BatchId.in(idList)).list();
    }
    
    /**
     * Counts distinct product codes among live rows, disabled ones included. Returns 0 when the
     * cursor is null or has no row.
     */
    public int getProductsCount() {
      int noOfProducts = 0;
      String query =
          "select count(distinct("
              + ProductPacksDao.Properties.ProductCode.columnName
              + ")) from "
              + ProductPacksDao.TABLENAME
              + " where "
              + ProductPacksDao.Properties.IsDeleted.columnName
              + "= 0";
      Cursor cursor = productPacksDao.getDatabase().rawQuery(query, null);
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          noOfProducts = cursor.getInt(0);
        }
        cursor.close();
      }
      return noOfProducts;
    }
    
    public Long[] getProductsNotInLdb() {
      List<Long> productListNotInDB = new ArrayList<>();
      String query =
          "select pp.PRODUCT_CODE from product_packs as pp left join PRODUCTS as p on pp.PRODUCT_CODE=p.PRODUCT_CODE where p.PRODUCT_CODE is NULL and pp.IS_DELETED=0";
      Cursor cursor = productPacksDao.getDatabase().rawQuery(query, null);
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          do {
            // Only codes of 10^18 or more are kept, with that offset subtracted; smaller codes are
            // skipped. The result is sorted ascending, so any repeats sit next to each other.
            if (cursor.getLong(0) >= 1000000000000000000L) {
              Long product_code = (cursor.getLong(0) - 1000000000000000000L);
              if (product_code != null) {
                productListNotInDB.add(product_code);
              }
            }
          } while (cursor.moveToNext());
        }
        cursor.close();
      }
      Long[] results = productListNotInDB.toArray(new Long[productListNotInDB.size()]);
      Arrays.sort(results);
      return results;
    }
  
    public List<ProductPacks> getReadyToUpdateProductPackList() {
        // The ten oldest rows with IsUpdated true, whatever their IsSync value, unlike
        // getUpdatedProductPacksList which also requires IsSync true.
        return productPacksDao.queryBuilder().orderAsc(ProductPacksDao.Properties.UpdatedAt)
                .where(ProductPacksDao.Properties.IsUpdated.eq(true)).limit(10).list();
    }
    
    // to fetch product packs updated after the given time
    public List<ProductPacks> getUpdatedProductPacks(Date updateTime, int maxLimit,
      final Integer offset) {
        // The comparison is strict, so a row whose UpdatedAt equals updateTime is left out. offset
        // pages through the ascending order, and greenDAO accepts an offset only together with a
        // limit, which the return line supplies.
        QueryBuilder<ProductPacks> queryBuilder = productPacksDao.queryBuilder().where(
            ProductPacksDao.Properties.UpdatedAt.gt(updateTime));

        if (offset != null) {
            queryBuilder = queryBuilder.offset(offset);
        }

        return queryBuilder.orderAsc(ProductPacksDao.Properties.UpdatedAt).limit(maxLimit).list();
    }

    public List<ProductPacks> getUpdatedProductPacksList(int maxLimit) {
        // Rows changed locally after they were synced: IsUpdated and IsSync both true, oldest
        // first, at most maxLimit.
        return productPacksDao.queryBuilder()
                .where(ProductPacksDao.Properties.IsUpdated.eq(true))
                .where(ProductPacksDao.Properties.IsSync.eq(true))
                .orderAsc(ProductPacksDao.Properties.UpdatedAt)
                .limit(maxLimit).list();
    }

    public void insertOrReplaceProductPacks(final List<ProductPacks> lstProductPacks) {
        // Rows whose primary key already exists are overwritten. No flags are set and no
        // notification is sent.
        productPacksDao.insertOrReplaceInTx(lstProductPacks);
    }

    public void insertProductPack(final ProductPacks productPacks) {
        // A pack size of 0 is replaced by ToolkitV2.DEFAULT_PACK_SIZE before the write.
        if (productPacks.getPackSize() == 0) {
            productPacks.setPackSize(ToolkitV2.DEFAULT_PACK_SIZE);
        }
        // insertOrReplace overwrites a row with the same key, and listeners then get code 1 with
        // the pack's barcode.
        productPacksDao.insertOrReplace(productPacks);
        setChanged();
        notifyObservers(new Models.Notification(1, productPacks.getBarcode()));
    }
  
    public void insertProductPackForClient(ProductPacks productPacks) {
        if (productPacks.getPackSize() == 0) {
            productPacks.setPackSize(ToolkitV2.DEFAULT_PACK_SIZE);
        }
      // Stored as already synced, so the row stays out of the pending and updated queries. A plain
      // insert is used here instead of insertOrReplace.
      productPacks.setIsUpdated(false);
      productPacks.setIsSync(true);
      productPacksDao.insert(productPacks);
      setChanged();
      notifyObservers(new Models.Notification(1, productPacks.getBarcode()));
    }
  
    /**
     * Marks each batch id for a fresh upload by resetting IS_UPDATED and IS_SYNC to 0, which makes
     * the rows pending again. It uses the database of the session passed in as db.
     */
    public void markReSyncForProductPacks(Set<Long> batchIds, TelviniaDB db) {
      Database database  = db.getDaoSession().getDatabase();
      if (batchIds != null && !batchIds.isEmpty()) {
        try {
          // If any statement throws, setTransactionSuccessful is skipped and endTransaction rolls
          // back every batch in the set.
          database.beginTransaction();
          for (Long batchId : batchIds) {
            // Raw SQL bypasses greenDAO's identity scope, so ProductPacks objects already loaded
            // keep their old flag values until reloaded.
            database.execSQL("UPDATE PRODUCT_PACKS SET IS_UPDATED = 0, IS_SYNC = 0 WHERE BATCH_ID = "
                + batchId);
          }
          database.setTransactionSuccessful();
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          database.endTransaction();
        }
      }
    }
  
    /**
     * Sets IsSync true and IsUpdated false on every pack and writes them in one transaction.
     * Returns true for any non-empty list even when the write throws, because the exception is
     * only printed; returns false for null or empty input.
     */
    public boolean markSyncCompleteForProductPacks(List<ProductPacks> lstProductPacks) {
      if (lstProductPacks != null && !lstProductPacks.isEmpty()) {
        for (ProductPacks productPack : lstProductPacks) {
          productPack.setIsUpdated(false);
          productPack.setIsSync(true);
        }
        try {
          productPacksDao.updateInTx(lstProductPacks);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return true;
      }
      return false;
    }
  
    /**
     * Clears IsUpdated on every pack. A pack whose batch id is removed from batchIds also gets
     * IsSync false, so it becomes pending again. Example: batchIds {7} with packs for batches 7
     * and 8 leaves pack 7 unsynced and pack 8 synced, and empties the set. batchIds is changed in
     * place and must not be null for a non-empty list.
     */
    public boolean markUpdateCompleteForProductPacks(List<ProductPacks> lstProductPacks,
        Set<Long> batchIds) {
      if (lstProductPacks != null && !lstProductPacks.isEmpty()) {
        for (ProductPacks productPack : lstProductPacks) {
          // remove returns true only the first time, so a second pack with the same batch id keeps
          // its IsSync value.
          if (batchIds.remove(productPack.getBatchId())) {
            productPack.setIsSync(false);
          }
          productPack.setIsUpdated(false);
        }
        try {
          productPacksDao.updateInTx(lstProductPacks);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return true;
      }
      return false;
    }
    
    /**
     * Restores deleted packs of a product. Only deleted rows are fetched, up to 20 by pack size,
     * and they are reduced to one batch per MRP and expiry first. Each restored pack fires code 6
     * through updateProductPack and then code 1. Returns true when at least one deleted row
     * existed.
     */
    public boolean reAddProductInProductPacks(final long productCode) {
      List<ProductPacks> productPackList = getProductPacks(productCode, true);
      if (productPackList != null && productPackList.size() > 0) {
        List<ProductPacks> nonDuplicateProductPacks = removeDuplicateBatches(productPackList);
        for (ProductPacks pack : nonDuplicateProductPacks) {
          pack.setIsDeleted(false);
          pack.setUpdatedAt(new Date());
          updateProductPack(pack);
          setChanged();
          notifyObservers(new Models.Notification(1, pack.getBarcode()));
        }
        return true;
      }
      return false;
    }

    /**
     * Marks duplicate live batches as deleted. A duplicate is a row with the same product code,
     * MRP, purchase price and expiry as another live row of a different batch. Progress is
     * reported as step 0 with a string resource, step 1 with the total and step 2 with a running
     * index from 0.
     */
    public void removeDuplicates(UpdatableTask updatableTask) {
        updatableTask.doProgress(0, R.string.sanitize_database);
        // The inner query picks, for each group of live, enabled duplicates sharing product code,
        // MRP and expiry, the highest batch id, and the condition excludes those ids so they
        // survive. IS compares expiries so that two NULLs count as equal. Example: product 10 with
        // live batches 4, 5 and 6 sharing MRP, purchase price and expiry keeps 6 and marks 4 and 5
        // deleted.
        WhereCondition nestedCondition = new WhereCondition.StringCondition(
                ProductPacksDao.Properties.BatchId.columnName
                        + " NOT IN (" + "SELECT MAX("
                        + ProductPacksDao.Properties.BatchId.columnName + ") FROM "
                        + ProductPacksDao.TABLENAME + " a " + "WHERE EXISTS (" + "SELECT 1 FROM "
                        + ProductPacksDao.TABLENAME + " b " + "WHERE b."
                        + ProductPacksDao.Properties.ProductCode.columnName + " = a."
                        + ProductPacksDao.Properties.ProductCode.columnName + " " + "AND b."
                        + ProductPacksDao.Properties.BatchId.columnName + " <> a."
                        + ProductPacksDao.Properties.BatchId.columnName + " " + "AND b."
                        + ProductPacksDao.Properties.Mrp.columnName + " = a."
                        + ProductPacksDao.Properties.Mrp.columnName + " " + "AND b."
                        + ProductPacksDao.Properties.PurchasePrice.columnName + " = a."
                        + ProductPacksDao.Properties.PurchasePrice.columnName + " " + "AND b."
                        + ProductPacksDao.Properties.ExpDate.columnName + " IS a."
                        + ProductPacksDao.Properties.ExpDate.columnName + " " + "AND b."
                        + ProductPacksDao.Properties.IsDeleted.columnName + " = 0 "
                        + " AND a." + ProductPacksDao.Properties.IsDeleted.columnName + " = 0 "
                        + " AND a." + ProductPacksDao.Properties.IsDisabled.columnName + " = 0 "
                        + ") GROUP BY a." + ProductPacksDao.Properties.ProductCode.columnName + ", a."
                        + ProductPacksDao.Properties.Mrp.columnName + ", a."
                        + ProductPacksDao.Properties.ExpDate.columnName + " " + ")");

        // T is greenDAO's alias for the main table. The outer condition does not check IsDisabled,
        // so a disabled duplicate can be marked deleted, but it is never the one kept.
        QueryBuilder<ProductPacks> querybuilder = productPacksDao.queryBuilder()
                .where(
                        new WhereCondition.StringCondition("EXISTS (" + "SELECT 1 FROM "
                                + ProductPacksDao.TABLENAME + " b " + "WHERE b."
                                + ProductPacksDao.Properties.ProductCode.columnName + " = T."
                                + ProductPacksDao.Properties.ProductCode.columnName
                                + " AND b." + ProductPacksDao.Properties.BatchId.columnName
                                + " <> T." + ProductPacksDao.Properties.BatchId.columnName
                                + " AND b." + ProductPacksDao.Properties.Mrp.columnName
                                + " = T." + ProductPacksDao.Properties.Mrp.columnName
                                + " AND b." + ProductPacksDao.Properties.PurchasePrice.columnName
                                + " = T." + ProductPacksDao.Properties.PurchasePrice.columnName
                                + " AND b." + ProductPacksDao.Properties.ExpDate.columnName
                                + " IS T." + ProductPacksDao.Properties.ExpDate.columnName + " "
                                + "AND b." + ProductPacksDao.Properties.IsDeleted.columnName
                                + " = 0 " + " AND T." + ProductPacksDao.Properties.IsDeleted.columnName
                                + " = 0 "
                                        + ") ")).where(nestedCondition);

        Log.i(TAG, "BEFORE QUERY --------------------------------->");
        List<ProductPacks> productPacks = querybuilder.list();
        if (productPacks != null && !productPacks.isEmpty()) {
            Log.i(TAG, "Total duplicates to set is_deleted : " + productPacks.size());
            updatableTask.doProgress(1, productPacks.size());
            int i = 0;
            for (ProductPacks pp : productPacks) {
                // IsSnapOrderSync is not touched here, unlike the other cleanups; the snap-order
                // flag is repaired separately by updateIsSnapOrderProductAfterRemoveDuplicate.
                pp.setIsDeleted(true);
                pp.setUpdatedAt(new Date());
                pp.setIsUpdated(true);
                Log.i(TAG,
                        "isDeleted --> _id : " + pp.getId() + " | product_code : " + pp.getProductCode());
                updatableTask.doProgress(2, i++);
                try {
                    TimeUnit.MILLISECONDS.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // All marked rows are written in one transaction after the loop.
            productPacksDao.updateInTx(productPacks);
        }
        Log.i(TAG, "AFTER QUERY  <---------------------------------");
    }
  
    public void resetSnapOrderSyncStatus() {
      // Loads every row into memory and clears only IsSnapOrderSync. UpdatedAt and IsUpdated are
      // left as they were.
      List<ProductPacks> lst = productPacksDao.loadAll();
      if (lst != null && !lst.isEmpty()) {
        for (ProductPacks pp : lst) {
          pp.setIsSnapOrderSync(false);
        }
        productPacksDao.updateInTx(lst);
      }
    }

    /**
     * Looks at the enabled packs with this barcode, newest created first. UpdatedAt is not changed
     * on either path, and the whole list is written back in one transaction.
     */
    public void updateActiveInactiveProductSnapOrder(final long barcode,final boolean product_status) {
        List<ProductPacks> productPackList =
                productPacksDao.queryBuilder().where(ProductPacksDao.Properties.Barcode.eq(barcode))
                        .where(ProductPacksDao.Properties.IsDisabled.eq(false))
                        .orderDesc(ProductPacksDao.Properties.CreatedAt).list();
        if (productPackList != null && !productPackList.isEmpty()) {
            for (ProductPacks pack : productPackList) {
                // When product_status is true, only the newest pack gets the snap-order flag and
                // the loop stops, so the other packs keep whatever flag they had. When it is
                // false, every pack loses the flag and gets IsSync false, which puts it back in
                // the pending query.
                if (product_status) {
                    pack.setIsSnapOrderProduct(true);
                    pack.setIsSnapOrderSync(false);
                    break;
                } else {
                    pack.setIsSnapOrderProduct(false);
                    pack.setIsSnapOrderSync(false);
                    pack.setIsSync(false);
                }
            }
            productPacksDao.updateInTx(productPackList);
        }
    }


    /**
     * Gives each barcode exactly one snap-order pack: among all rows with that barcode, the one
     * with the oldest UpdatedAt gets the flag and the others lose it. Every row touched also gets
     * IsSnapOrderSync false and a new UpdatedAt.
     */
    public boolean updateAllProductPacksForSnapOrder(UpdatableTask updatableTask) {
        updatableTask.doProgress(0, R.string.updating_product_pack_snaporder);
        boolean isSuccess = false;
        List<ProductPacks> updatedList = new ArrayList<>();
        QueryBuilder<ProductPacks> querybuilder = productPacksDao.queryBuilder();
        // greenDAO appends this text to the WHERE clause, so the SQL reads WHERE 1 GROUP BY
        // BARCODE followed by the ORDER BY, returning one row per barcode. Only that row's barcode
        // is used afterwards.
        querybuilder =
                querybuilder.where(new WhereCondition.StringCondition("1 GROUP BY BARCODE"))
                        .orderAsc(ProductPacksDao.Properties.ProductCode);

        List<ProductPacks> productPacks = querybuilder.build().list();
        if (productPacks != null && !productPacks.isEmpty()) {
            updatableTask.doProgress(1, productPacks.size());
            int i = 0;
            for (ProductPacks productPack : productPacks) {
                QueryBuilder<ProductPacks> querybuilder1 = productPacksDao.queryBuilder();
                // Every row with the barcode, deleted and disabled ones included, oldest UpdatedAt
                // first; position 0 is the one that gets the flag.
                querybuilder1 =
                        querybuilder1.where(ProductPacksDao.Properties.Barcode.eq(productPack.getBarcode()))
                                .orderAsc(ProductPacksDao.Properties.UpdatedAt);
                List<ProductPacks> sameBarcodeProducts = querybuilder1.list();
                if (sameBarcodeProducts != null && !sameBarcodeProducts.isEmpty()) {
                    for (int j = 0; j < sameBarcodeProducts.size(); j++) {
                        ProductPacks pp = sameBarcodeProducts.get(j);
                        if (j == 0) {
                            pp.setIsSnapOrderProduct(true);
                            pp.setIsSnapOrderSync(false);
                            pp.setUpdatedAt(new Date());
                        } else {
                            pp.setIsSnapOrderProduct(false);
                            pp.setIsSnapOrderSync(false);
                            pp.setUpdatedAt(new Date());
                        }
                        updatedList.add(pp);
                    }
                }
                // The post-increment reports progress after the 1st, 101st, 201st barcode and so
                // on.
                if (i++ % 100 == 0) {
                    updatableTask.doProgress(2, i);
                }
            }
            // All barcodes' rows are collected in memory first and written in a single
            // transaction.
            productPacksDao.updateInTx(updatedList);
            isSuccess = true;
        }
        // An empty table counts as success, so isSuccess ends false only when the query result is
        // null.
        if (productPacks != null && productPacks.isEmpty()) {
            isSuccess = true;
        }
        return isSuccess;
    }

    public void updateAllProductsPacks(UpdatableTask updatableTask, Context context, TelviniaDB telviniaDB) {
        // Loads every row and gives each a new UpdatedAt spaced by the sleep, leaving all other
        // flags alone. The inventory table is refreshed afterwards through the helper on
        // telviniaDB.
        List<ProductPacks> lst = productPacksDao.loadAll();
        updatableTask.doProgress(0, R.string.updating_product_packs);
        if (lst != null && !lst.isEmpty()) {
            updatableTask.doProgress(1, lst.size());
            int i = 0;
            for (ProductPacks pp : lst) {
                pp.setUpdatedAt(new Date());
                try {
                    TimeUnit.MILLISECONDS.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Same progress cadence as in updateAllProductPacksForSnapOrder: reports at 1,
                // 101, 201 and so on.
                if (i++ % 100 == 0) {
                    updatableTask.doProgress(2, i);
                }
            }
            productPacksDao.updateInTx(lst);
        }
        //updating inventory table
        telviniaDB.inventoryHelper.updateAllInventory(updatableTask);
    }

    /**
     * Repairs the snap-order flag for products that have two batches with the same MRP. A product
     * is changed only when more than one of its rows carries the flag, or when a deleted row
     * carries it.
     */
    public void updateIsSnapOrderProductAfterRemoveDuplicate(UpdatableTask updatableTask) {
        updatableTask.doProgress(0, R.string.updating_product_pack_snaporder);
        // Keeps rows that have another batch of the same product with the same MRP; expiry,
        // purchase price and deletion state are not compared. The appended GROUP BY, as in
        // updateAllProductPacksForSnapOrder, leaves one candidate row per product code.
        WhereCondition nestedCondition = new WhereCondition.StringCondition("EXISTS ("+
                "SELECT 1 FROM "+ProductPacksDao.TABLENAME+" b " +
                "WHERE b."+ProductPacksDao.Properties.ProductCode.columnName+" = T."+ProductPacksDao.Properties.ProductCode.columnName+" " +
                "AND b."+ProductPacksDao.Properties.BatchId.columnName+" <> T."+ProductPacksDao.Properties.BatchId.columnName+" " +
                "AND b."+ProductPacksDao.Properties.Mrp.columnName+" = T."+ProductPacksDao.Properties.Mrp.columnName+
                ") ");
        QueryBuilder<ProductPacks> querybuilder = productPacksDao.queryBuilder()
                .where(nestedCondition, new WhereCondition.StringCondition("1 GROUP BY T."+ProductPacksDao.Properties.ProductCode.columnName));

        List<ProductPacks> productPacks = querybuilder.list();
        if (productPacks != null && !productPacks.isEmpty()) {
            int i = 0;
            for (ProductPacks pack : productPacks) {
                List<ProductPacks> sameProductList = productPacksDao.queryBuilder()
                        .where(ProductPacksDao.Properties.ProductCode.eq(pack.getProductCode()))
                        .list();
                if (sameProductList != null && !sameProductList.isEmpty()) {

                    // A flagged deleted row resets the count to 2 and the next test then adds 1,
                    // so any such row pushes the count above 1 regardless of order. Example: a
                    // deleted flagged row followed by one live unflagged row gives 3, which
                    // triggers a repair; a single live flagged row gives 1, which does not.
                    int snapOrderFlagCount = 0;
                    for (ProductPacks productPack : sameProductList) {
                        if (productPack.getIsDeleted() && productPack.getIsSnapOrderProduct()) {
                            snapOrderFlagCount = 2;
                        }
                        if (productPack.getIsSnapOrderProduct()) {
                            snapOrderFlagCount = snapOrderFlagCount + 1;
                        }
                    }
                    // The first non-deleted row in the list order gets the flag and every other
                    // row loses it. If all rows are deleted, none is flagged. Every row is then
                    // marked as updated and waiting for snap-order sync.
                    if (snapOrderFlagCount > 1) {
                        // Step 1 is sent for each repaired product with that product's row count,
                        // and step 2 with a counter of repaired products.
                        updatableTask.doProgress(1, sameProductList.size());
                        boolean isFirst = false;
                        for (ProductPacks productPack : sameProductList) {
                            if (productPack.getIsDeleted() || isFirst) {
                                productPack.setIsSnapOrderProduct(false);
                            } else {
                                productPack.setIsSnapOrderProduct(true);
                                isFirst = true;
                            }
                            productPack.setIsSnapOrderSync(false);
                            productPack.setUpdatedAt(new Date());
                            productPack.setIsUpdated(true);
                        }

                        updatableTask.doProgress(2, i++);
                        try {
                            TimeUnit.MILLISECONDS.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Written in one transaction per product, not once at the end.
                        productPacksDao.updateInTx(sameProductList);
                    }
                }
            }
        }
    }

    /**
     * Every local edit path relies on this stamp: a new UpdatedAt and IsUpdated true put the row
     * into the updated queries, and IsSnapOrderSync false queues it for snap-order sync. Listeners
     * then get code 6 with the pack itself.
     */
    public void updateProductPack(ProductPacks productPack) {
        productPack.setUpdatedAt(new Date());
        productPack.setIsSnapOrderSync(false);
        productPack.setIsUpdated(true);
        productPacksDao.update(productPack);
        setChanged();
        notifyObservers(new Models.Notification(6, productPack));
    }
  
    public void updateProductPackExpDate(ProductPacks productPack, Date expiryDate) {
      // A null date is ignored, so an expiry cannot be cleared through this method.
      if (expiryDate != null) {
        productPack.setExpDate(expiryDate);
        updateProductPack(productPack);
      }
    }
  
    /**
     * Stores a server row as synced, without an update stamp. If the row is deleted and its
     * product has no live, enabled pack left, listeners get code 2 as if the product were removed.
     */
    public void updateProductPackForClientSync(ProductPacks clientPack) {
      updateProductPackForClient(clientPack);
      if (getAllBatchList(clientPack.getProductCode()).size() <= 0 && clientPack.getIsDeleted()) {
        setChanged();
        notifyObservers(new Models.Notification(2, clientPack.getBarcode()));
      }
    }

    /**
     * Changes only the object in memory; the caller must persist it. Price type 0 sets the MRP, 2
     * and 3 set SalePrice2 and SalePrice3, and 4 sets the purchase price.
     */
    public ProductPacks updateProductPackSalePrice(ProductPacks productPack, int prefsPriceType, int price) {
        switch (prefsPriceType) {
            case 0:
                productPack.setMrp(price);
                break;
            case 2:
                productPack.setSalePrice2(price);
                break;
            case 3:
                productPack.setSalePrice3(price);
                break;
            case 4:
                productPack.setPurchasePrice(price);
                break;
            // Type 1 and any unknown type all set SalePrice1.
            default:
                productPack.setSalePrice1(price);
                break;
        }
        return productPack;
    }

    /**
     * Stamps UpdatedAt and marks the rows as synced and updated, which is the state
     * getUpdatedProductPacksList selects. IsSnapOrderSync is untouched and no notification is
     * sent. A null or empty list is a no-op.
     */
    public void updateProductPacks(final List<ProductPacks> productPackList) {
        if (productPackList == null || productPackList.isEmpty()) {
            return;
        }
        for (ProductPacks productPacks : productPackList) {
            productPacks.setUpdatedAt(new Date());
            productPacks.setIsSync(true);
            productPacks.setIsUpdated(true);
        }
        productPacksDao.updateInTx(productPackList);
    }

    public void updateProductPacksInTx(List<ProductPacks> lstPackAppendPrice) {
        // Writes the packs exactly as given: no timestamp, no flag changes, no notification.
        productPacksDao.updateInTx(lstPackAppendPrice);
    }

    /**
     * Boxes the four values into the same [mrp, SalePrice1, SalePrice2, SalePrice3] layout as the
     * overload that takes a pack.
     */
    public static Integer[] getSellingPricesAsArray(int mrp, int salePrice1, int salePrice2, int salePrice3) {
        Integer productMRP = mrp;
        Integer productSP1 = salePrice1;
        Integer productSP2 = salePrice2;
        Integer productSP3 = salePrice3;
        return new Integer[]{productMRP, productSP1, productSP2, productSP3};
    }

    public List<ProductPacks> getProductPacks(final long productId) {
        //By default, do not get deleted products
        return getProductPacks(productId, false);
    }

  /**
   * Returns the live, enabled packs of a batch. If there are none and showDisabledBatch is true,
   * the first live disabled pack of the batch is re-enabled through updateProductPack, which fires
   * code 6, and the query is run again so it is included. With showDisabledBatch false, a disabled
   * batch gives an empty list.
   */
  public List<ProductPacks> getBatchById(final long id, boolean showDisabledBatch) {
      List<ProductPacks> productPackList =
              getBatchById(id, false, false);
      
      if (productPackList == null || productPackList.isEmpty()) {
          List<ProductPacks> disabledPackList =
                  getBatchById(id, false, true);
          if (disabledPackList != null && !disabledPackList.isEmpty()
                  && disabledPackList.get(0).getIsDisabled() && showDisabledBatch) {
              // Enabling the product pack
              disabledPackList.get(0).setIsDisabled(false);
              updateProductPack(disabledPackList.get(0));
          }
          productPackList =
                  getBatchById(id, false, false);
      }
      return productPackList;
  }
  
  /**
   * Live, enabled packs of the product, smallest pack size first, capped at MAX_RESULTS.
   */
  public List<ProductPacks> getEnabledProductPacks(final long productId) {
    return getEnabledProductPacks(productId, false, false);
  }
  
  /**
   * Returns the live packs of a product. When there are none and autofix is true, a default pack
   * is created or revived and the product's other deleted packs are restored before the query is
   * repeated. Without autofix the repeated query returns the same empty list.
   */
  public List<ProductPacks> getProductPacks(final Models.ProductInfo productInfo,
        final boolean autofix) {
            List<ProductPacks> productPacks =
                getProductPacks(productInfo.productId, false);

            // create default row in case it is missing
            if (productPacks == null || productPacks.size() <= 0) {
                if (autofix) {
                    // The default pack is revived first, so it is no longer deleted when
                    // reAddProductInProductPacks fetches the deleted rows, and only the product's
                    // other packs are restored there.
                    createDefaultPack(productInfo);
                    reAddProductInProductPacks(productInfo.productId);
                }
                productPacks = getProductPacks(productInfo.productId, false);
            }
            return productPacks;
    }

    public List<ProductPacks> getProductPacksByBarcode(final long barcode, Boolean deleted, Boolean disabled) {
       // Both flags must match exactly, and only the smallest pack size is returned, as a list of
       // at most one row.
       QueryBuilder<ProductPacks> queryBuilder =
                productPacksDao.queryBuilder()
                        .where(ProductPacksDao.Properties.Barcode.eq(barcode))
                        .where(ProductPacksDao.Properties.IsDeleted.eq(deleted)).where(ProductPacksDao.Properties.IsDisabled.eq(disabled))
                        .orderAsc(ProductPacksDao.Properties.PackSize).limit(1);
        return queryBuilder.list();
    }

    /**
     * Uses the same matching rule as the three-argument getExistingBatch, but searches only rows
     * whose IsDeleted equals isRemoveDeleted, newest batch id first, and does not filter the MRP
     * in SQL.
     */
    public ProductPacks getExistingBatch(long productID, long mrp, String selectedExpiryDate, boolean isRemoveDeleted) {
        List<ProductPacks> lstProductPack = productPacksDao.queryBuilder()
                .where(ProductPacksDao.Properties.ProductCode.eq(productID))
                .where(ProductPacksDao.Properties.IsDeleted.eq(isRemoveDeleted))
                .orderDesc(ProductPacksDao.Properties.BatchId)
                .list();
        if (lstProductPack != null && lstProductPack.size() > 0) {
            for (ProductPacks productPack : lstProductPack) {
                String dateText = null;
                if (productPack.getExpDate() != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                    dateText = sdf.format(productPack.getExpDate().getTime());
                }
    
                // The first row reached with an MRP of zero or less is returned at once, whatever
                // its expiry.
                if (productPack.getMrp() <= 0) {
                    return productPack;
                }
                if (productPack.getMrp() == mrp && (dateText == null || selectedExpiryDate == null
                        || selectedExpiryDate.isEmpty() || dateText.equals(selectedExpiryDate))) {
                    return productPack;
                }
            }
        }
        return null;
    }

    public List<ProductPacks> getProductPacksByBarcode(final long barcode) {
        // Live and disabled rows only, since deleted rows are excluded; up to MAX_RESULTS,
        // smallest pack size first.
        return getProductPacksByBarcode(barcode, false);
    }

    /**
     * Always inserts a new row with the next batch id; it never looks for an existing pack. The
     * row starts with isSync and isUpdated false, so it is pending, and listeners get code 1 with
     * the barcode argument.
     */
    public ProductPacks createProductPack(final long productId, final int productSize, int salePrice1, int salePrice2, int salePrice3, int purchasePrice, final boolean deleted, final long barcode, int mrp, Date expDtMFG,Date expDate, boolean isDisabled, boolean isSnapOrderProduct) {

        ProductPacks pp = new ProductPacks(null, productId, productSize, salePrice1, salePrice2, salePrice3, purchasePrice,
                deleted, false, new Date(), new Date(), barcode, mrp, false, expDtMFG, expDate, isDisabled, isSnapOrderProduct, generateBatchIdInPP(), false,
                false);
        productPacksDao.insert(pp);
        setChanged();
        notifyObservers(new Models.Notification(1, barcode));
        return pp;

    }

    /**
     * Inserts a new row with the next batch id, passing def and deleted in the same constructor
     * positions as the temp-table copy. As in the other overload, the row starts pending and code
     * 1 is sent with the barcode argument.
     */
    public ProductPacks createProductPack(final long productId, final int productSize, int salePrice1, int salePrice2, int salePrice3, int purchasePrice, final boolean deleted, boolean def, final long barcode, int mrp, Date mfgDate, Date expirtyDate, boolean isDisabled, boolean isSnapOrderProduct) {

        ProductPacks pp = new ProductPacks(null, productId, productSize, salePrice1, salePrice2, salePrice3, purchasePrice,
                def, deleted, new Date(), new Date(), barcode, mrp, false, mfgDate, expirtyDate, isDisabled, isSnapOrderProduct, generateBatchIdInPP(), false,
                false);
        productPacksDao.insert(pp);
        setChanged();
        notifyObservers(new Models.Notification(1, barcode));
        return pp;

    }


}
