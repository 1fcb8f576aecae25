/*
 * Stores products and their EAN barcodes, inventory rows, and purchase orders with their line
 * items in an encrypted greenDAO SQLite database. The first BigBasketDB constructed opens the
 * database and fills static DAO fields, so every later instance and method reads and writes the
 * same session; no method works before one instance exists. Products link to EANs by SKU id, and
 * PO items link to POs by PO number. Updates to PO items are accepted only when the PO's order
 * type matches the product's supplier. A schema upgrade adds GST-related product columns and sets
 * a shared-preference flag saying products need reloading.
 */
package com.telvinia.plugin.bigbasket.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telvinia.plugin.SnapPlugin;
import com.telvinia.plugin.bigbasket.db.dao.BBInventory;
import com.telvinia.plugin.bigbasket.db.dao.BBInventoryDao;
import com.telvinia.plugin.bigbasket.db.dao.BBPO;
import com.telvinia.plugin.bigbasket.db.dao.BBPODao;
import com.telvinia.plugin.bigbasket.db.dao.BBPOItems;
import com.telvinia.plugin.bigbasket.db.dao.BBPOItemsDao;
import com.telvinia.plugin.bigbasket.db.dao.BBProductEANs;
import com.telvinia.plugin.bigbasket.db.dao.BBProductEANsDao;
import com.telvinia.plugin.bigbasket.db.dao.BBProducts;
import com.telvinia.plugin.bigbasket.db.dao.BBProductsDao;
import com.telvinia.plugin.bigbasket.db.dao.DaoMaster;
import com.telvinia.plugin.bigbasket.db.dao.DaoSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.query.QueryBuilder;

public class BigBasketDB {

    /**
     * Key passed to getEncryptedWritableDb when the database is opened.
     */
    private static final String DB_KEY = "<DB_KEY>";
    private static final String TAG = "[BigBasketDB]";
    /**
     * These static fields are filled once by initDB and shared by every BigBasketDB instance, so
     * all instances see the same session and identity cache.
     */
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    private static BBProductsDao bbProductsDao;
    private static BBProductEANsDao bbProductEANsDao;
    private static BBInventoryDao bbInventoryDao;
    private static BBPODao bbPODao;
    private static BBPOItemsDao bbPOItemsDao;
    /**
     * Non-null once the first constructor call has opened the database; the constructor and
     * getDatabaseInstance use it as the "already opened" test.
     */
    private static Database db;
    private static final int BB_DB_VERSION = 1;
    /**
     * Schema step handled in onUpgrade; an upgrade that reaches this value adds the tax columns to
     * BBPRODUCTS.
     */
    private static final int V_2_4_BB_DB_VERSION = 2;
    /**
     * Upper bound on how many SKU ids getBBPONums puts into one IN clause; extra ids are ignored.
     */
    private static final int MAX_ITEMS = 100;

    /**
     * Only the first construction opens the database and builds the DAOs; later constructions
     * reuse the static state and ignore their context.
     */
    public BigBasketDB(Context context) {
        if (db == null) {
            db = getDatabaseInstance(context);
            initDB(context);
        }
    }

    /**
     * Must run after db is set, because DaoMaster wraps that database and each DAO comes from the
     * single session created here.
     */
    private static void initDB(Context context) {
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        bbProductsDao = daoSession.getBBProductsDao();
        bbProductEANsDao = daoSession.getBBProductEANsDao();
        bbInventoryDao = daoSession.getBBInventoryDao();
        bbPODao = daoSession.getBBPODao();
        bbPOItemsDao = daoSession.getBBPOItemsDao();
    }

    /**
     * Opens the schema. It overrides onUpgrade without calling super, so the helper runs only the
     * column changes below.
     */
    public static class BBDBOpenHelper extends DaoMaster.DevOpenHelper {

        /**
         * Used only by onUpgrade to write the update-required preference.
         */
        private Context context = null;

        /**
         * Does not store the context; only the four-argument constructor sets it.
         */
        public BBDBOpenHelper(Context context, String name) {
            super(context, name);
        }

        /**
         * Passes the cursor factory to the parent and keeps the context for onUpgrade.
         */
        public BBDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, boolean encrypted) {
            super(context, name, factory);
            this.context = context;
        }

        @Override
        public void onCreate(Database db) {
            super.onCreate(db);
        }

        /**
         * Applies each schema step in turn from oldVersion to newVersion, so a database several
         * versions behind runs every step in between.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.d(TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion + "...");

            int currentVersion = oldVersion;

            // Increments before the switch, so the step for oldVersion itself is skipped. Example:
            // old 1, new 2 runs only case 2, then the loop ends.
            while (currentVersion < newVersion) {
                currentVersion ++;
                switch (currentVersion) {
                    case V_2_4_BB_DB_VERSION:
                        // Creates any tables that are missing (ifNotExists is true) before
                        // BBPRODUCTS is altered, so the ALTER statements have a table to work on.
                        DaoMaster.createAllTables(db, true);
                        db.execSQL("ALTER TABLE BBPRODUCTS" + " ADD COLUMN " + BBProductsDao.Properties.HsnCode.columnName + " TEXT DEFAULT NULL");
                        db.execSQL("ALTER TABLE BBPRODUCTS" + " ADD COLUMN " + BBProductsDao.Properties.CgstRate.columnName + " REAL DEFAULT 0");
                        db.execSQL("ALTER TABLE BBPRODUCTS" + " ADD COLUMN " + BBProductsDao.Properties.SgstRate.columnName + " REAL DEFAULT 0");
                        db.execSQL("ALTER TABLE BBPRODUCTS" + " ADD COLUMN " + BBProductsDao.Properties.IgstRate.columnName + " REAL DEFAULT 0");
                        db.execSQL("ALTER TABLE BBPRODUCTS" + " ADD COLUMN " + BBProductsDao.Properties.Gst.columnName + " REAL DEFAULT 0");
                        db.execSQL("ALTER TABLE BBPRODUCTS" + " ADD COLUMN " + BBProductsDao.Properties.State_code.columnName + " TEXT DEFAULT NULL");
                        db.execSQL("ALTER TABLE BBPRODUCTS" + " ADD COLUMN " + BBProductsDao.Properties.Local_vendor.columnName + " BOOLEAN DEFAULT 0");
                        // Rows already stored lack real values in the new columns, so the flag
                        // tells other code to reload products.
                        markProductsUpdateRequired(context);
                        break;
                    // Reached only when upgrading from version 0; nothing to do.
                    case BB_DB_VERSION:
                        break;
                }
            }
        }
    }

    /**
     * insertInTx writes the whole list in one transaction; a duplicate id fails the insert.
     */
    public void bulkInsertProducts(List<BBProducts> products) {
        bbProductsDao.insertInTx(products);
    }

    public void bulkInsertProductEANs(List<BBProductEANs> productEANs) {
        bbProductEANsDao.insertInTx(productEANs);
    }

    /**
     * Deletes EANs before their products. Inventory is kept unless includeInventory is true.
     */
    public void clearProductTables(boolean includeInventory) {
        bbProductEANsDao.deleteAll();
        bbProductsDao.deleteAll();
        if (includeInventory) {
            bbInventoryDao.deleteAll();
        }
    }

    /**
     * Builds a product row from the arguments and writes it, then maps each EAN in eanCodes to
     * bbSkuId. itemId, is_sellable, isSellableReason, inventorySource and imgUrl do not reach the
     * stored row. Errors are logged, not thrown, and the method returns true in every case.
     */
    public boolean insertOrReplaceProduct(Long bbSkuId, String itemId,
                                                 String descr, String category, String subCategory, String subSubCategory, Double mrp, Boolean is_sellable, String isSellableReason,
                                                 String inventorySource, String supplier, Double costPrice, Double tax, String imgUrl, Integer mbq, long[] eanCodes, boolean update, String state_code, Double cgstRate, Double sgstRate, Double igstRate, Double gst, String hsnCode, boolean local_vendor) {
        BBProducts bbProduct = new BBProducts(bbSkuId, null,
                category, subCategory, subSubCategory, descr, tax, null, null, null,
                null, mrp, costPrice, supplier, mbq, false, hsnCode, sgstRate, cgstRate, igstRate, gst, state_code, local_vendor);

        try {
            // With update true an existing row with the same SKU id is replaced. Otherwise a plain
            // insert is used, which throws on a duplicate id; the catch logs it.
            if (update) {
                bbProductsDao.insertOrReplace(bbProduct);
            } else {
                bbProductsDao.insert(bbProduct);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error inserting BBProduct" + bbProduct.getId());
        }
        // Each EAN is written on its own. insertOrReplace moves an EAN already mapped to another
        // SKU over to this one. A null eanCodes array throws here.
        for (int i = 0; i < eanCodes.length; i++) {
            BBProductEANs bbProductEAN = new BBProductEANs(eanCodes[i],
                    bbSkuId);
            try {
                bbProductEANsDao.insertOrReplace(bbProductEAN);
            } catch (Exception e) {
                Log.e(TAG, "Error inserting BBProduct EAN: " + eanCodes[i]);
            }
        }
        return true;
    }

    /**
     * Looks a product up by its SKU id. Id 0 returns null without a query; this matches
     * getBBSKUId, which returns 0 for an unknown barcode.
     */
    public BBProducts getBBProduct(long bbSkuId) {
        if (bbSkuId == 0) return null;
        QueryBuilder<BBProducts> bbProductsQueryBuilder = bbProductsDao
                .queryBuilder();
        bbProductsQueryBuilder.where(BBProductsDao.Properties.Id
                .eq(bbSkuId));
        List<BBProducts> bbProducts = bbProductsQueryBuilder.list();
        if (bbProducts != null && bbProducts.size() > 0) {
            return bbProducts.get(0);
        }
        return null;
    }

    /**
     * Loads every product row just to count them; true only when there are none.
     */
    public boolean isBBProductTableEmpty() {
        QueryBuilder<BBProducts> bbProductsQueryBuilder = bbProductsDao.queryBuilder();
        List<BBProducts> bbProducts = bbProductsQueryBuilder.list();

        if (bbProducts.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Products with a minimum stock quantity above zero; a null MBQ does not match.
     */
    public List<BBProducts> getBBProductsWithMBQ() {
        QueryBuilder<BBProducts> bbProductsQueryBuilder = bbProductsDao.queryBuilder();
        bbProductsQueryBuilder.where(BBProductsDao.Properties.Mbq.gt(0));
        return bbProductsQueryBuilder.list();
    }

    /**
     * The EAN code is the row id, so an EAN already mapped to another SKU is moved to sku_id.
     */
    public void insertOrReplaceEAN(long sku_id, long ean_code) {
        BBProductEANs bbProductEANs = new BBProductEANs(ean_code, sku_id);
        bbProductEANsDao.insertOrReplace(bbProductEANs);
    }

    // Returns up to 100 product ids whose description contains the search string
    public List<Long> getBBProductByName(String searchString){
        final String sql = "select " + BBProductsDao.Properties.Id.columnName + " from BBPRODUCTS where "
                + BBProductsDao.Properties.ProductDescription.columnName + " like ?"
                + " limit 100";

        List<Long> segment = new ArrayList<>();
        // The search text is wrapped in % on both sides, so it matches anywhere in the
        // description. Any % or _ inside searchString also acts as a wildcard. SQLite's LIKE
        // ignores case for ASCII letters.
        Cursor cursor = daoSession.getDatabase().rawQuery(sql, new String[]{"%" + searchString + "%"});
        if (cursor != null && cursor.getCount() > 0) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                Long value = new Long(cursor.getLong(0));
                if(value!=null) {
                    segment.add(value);
                }
            }
        }
        // Closed whether or not any row matched.
        if(cursor!=null) {
            cursor.close();
        }
        return segment;
    }

    /**
     * Returns every EAN mapped to the SKU, or an empty array (never null) when there are none.
     */
    public long[] getEANCodes(long bbSkuId) {
        QueryBuilder<BBProductEANs> bbProductEANsQueryBuilder = bbProductEANsDao
                .queryBuilder();
        bbProductEANsQueryBuilder
                .where(BBProductEANsDao.Properties.BbSkuId.eq(bbSkuId));
        List<BBProductEANs> eanCodesRaw = bbProductEANsQueryBuilder.list();
        if (eanCodesRaw != null && eanCodesRaw.size() > 0) {
            long[] eanCodes = new long[eanCodesRaw.size()];
            for (int i = 0; i < eanCodesRaw.size(); i++) {
                // The id of an EAN row is the EAN code itself.
                eanCodes[i] = eanCodesRaw.get(i).getId();
            }
            return eanCodes;
        }
        return new long[0];
    }

    /**
     * Reverse of getEANCodes: the barcode is looked up as the EAN row id.
     */
    public long getBBSKUId(long barcode) {
        QueryBuilder<BBProductEANs> bbProductEANsQueryBuilder = bbProductEANsDao
                .queryBuilder();
        bbProductEANsQueryBuilder
                .where(BBProductEANsDao.Properties.Id.eq(barcode));
        List<BBProductEANs> skuIdRaw = bbProductEANsQueryBuilder.list();
        if (skuIdRaw != null && skuIdRaw.size() > 0) {
            long bbSkuId = skuIdRaw.get(0).getBbSkuId();
            return bbSkuId;
        }
        // 0 means the barcode is unknown; getBBProduct treats 0 as "no product".
        return 0;
    }

    /**
     * With orderStatus null any state matches; otherwise the PO must also be in that state, and
     * null is returned when it is not.
     */
    public BBPO getPO(long poNum, Integer orderStatus) {
        QueryBuilder<BBPO> bbPOQueryBuilder = bbPODao.queryBuilder();
        bbPOQueryBuilder.where(BBPODao.Properties.Id
                .eq(poNum));
        if(orderStatus != null) {
            bbPOQueryBuilder.where(BBPODao.Properties.OrderState.eq(orderStatus));
        }
        List<BBPO> bbPO = bbPOQueryBuilder.list();
        if (bbPO != null && bbPO.size() != 0) {
            return bbPO.get(0);
        }
        return null;
    }

    /**
     * Order state is stored as the POStatus ordinal, so reordering that enum would change which
     * rows match.
     */
    public List<BBPO> getBBPOWithStatus(SnapPlugin.POStatus status){
        QueryBuilder<BBPO> bbPOQueryBuilder = bbPODao.queryBuilder();
        bbPOQueryBuilder.where(BBPODao.Properties.OrderState.eq(status.ordinal()));
        List<BBPO> poList = bbPOQueryBuilder.list();
        return poList;
    }

    /**
     * The id is null so the DAO assigns one on insert and sets it on the returned object. The
     * state starts at 0, the order type is poSource, and the date is the current time.
     */
    public BBPO createNewPO(String poSource) {
        BBPO bbPO = new BBPO(null, 0, poSource, null, null, null, null, (float)0, (float)0, new Date(), null);
        bbPODao.insert(bbPO);
        return bbPO;
    }

    /*
    * Create new entry if not in the list. Existing PO item would not be updated. Use update functioning for same.
    * */
    public boolean addPOItem(BBPO poItem, long sku_id, int quantity, Float costPrice, Float mrp) {
        QueryBuilder<BBPOItems> bbPoItemsQueryBuilder = bbPOItemsDao.queryBuilder();
        // The PO id is narrowed to int to match the PoNum column, the same narrowing
        // createNewPOItem and UpdatePOItem apply.
        bbPoItemsQueryBuilder.where(BBPOItemsDao.Properties.PoNum.eq(poItem.getId().intValue()),
                BBPOItemsDao.Properties.SkuId.eq(sku_id));
        List<BBPOItems> pos = bbPoItemsQueryBuilder.list();
        if (pos != null && pos.size() != 0) {
            return false;
        } else {
            createNewPOItem(poItem.getId().intValue(), sku_id, quantity, costPrice, mrp);
        }
        return true;
    }

    /**
     * The id is null so the DAO assigns one. Starts with the ordered quantity and the given
     * prices; the other quantities start at 0.
     */
    private void createNewPOItem(int poNum, long sku_id, int quantity, Float costPrice, Float mrp) {
        BBPOItems bbPoItems = new BBPOItems(null, poNum, sku_id, quantity, 0, 0, costPrice, mrp, null, 0, 0);
        bbPOItemsDao.insert(bbPoItems);
    }

    /**
     * Sets only the ordered, delivered and to-return quantities; the accepted, returned and price
     * fields are passed as null so they stay unchanged.
     */
    public boolean UpdatePOItem(long poNum, long skuId, Integer quantity, Integer deliveredQty, Integer returnedQty) {
        return UpdatePOItem(poNum, skuId, quantity, deliveredQty, returnedQty, null, null, null, null);
    }

    /**
     * Sets only the accepted and returned quantities and the prices; the other three quantities
     * are passed as null so they stay unchanged.
     */
    public boolean UpdatePOItem(long poNum, long skuId, Integer acceptedQty, Integer quantityReturned, Float costPrice, Float mrp) {
        return UpdatePOItem(poNum, skuId, null, null, null, acceptedQty, quantityReturned, costPrice, mrp);
    }

    /**
     * Each non-null argument overwrites its field on the existing item. Returns false when the PO
     * or product is missing or the PO's order type differs from the product's supplier. It also
     * returns false when the item is missing and quantity is null.
     */
    public boolean UpdatePOItem(long poNum, long skuId, Integer quantity, Integer deliveredQty, Integer returnedQty, Integer acceptedQty, Integer quantityReturned, Float costPrice, Float mrp) {

        BBPO bbPO = getPO(poNum, null);
        BBProducts bbProducts = getBBProduct(skuId);
        // getOrderType is called on the PO, so a PO stored with a null order type throws here
        // instead of returning false.
        if(bbPO!=null && bbProducts!=null &&
                (bbPO.getOrderType().equals(bbProducts.getSupplier()))) {
            QueryBuilder<BBPOItems> bbPoItemsQueryBuilder = bbPOItemsDao.queryBuilder();
            bbPoItemsQueryBuilder.where(BBPOItemsDao.Properties.PoNum.eq((int) poNum),
                    BBPOItemsDao.Properties.SkuId.eq(skuId));
            List<BBPOItems> pos = bbPoItemsQueryBuilder.list();
            // Only the first match is updated, since addPOItem never creates a second item for the
            // same PO and SKU.
            if (pos != null && pos.size() > 0) {
                BBPOItems bbPoItems = pos.get(0);
                if (quantity != null) {
                    bbPoItems.setOrderedQuantity(quantity);
                }
                if (deliveredQty != null) {
                    bbPoItems.setDeliveredQuantity(deliveredQty);
                }
                if (returnedQty != null) {
                    bbPoItems.setQuantityToReturn(returnedQty);
                }
                if (acceptedQty != null) {
                    bbPoItems.setAcceptedQuantity(acceptedQty);
                }
                if (quantityReturned != null) {
                    bbPoItems.setQuantityReturned(quantityReturned);
                }

                // costPrice is written through setMrp and mrp through setSalePrice.
                if (costPrice != null) {
                    bbPoItems.setMrp(costPrice);
                }

                if (mrp != null) {
                    bbPoItems.setSalePrice(mrp);
                }
                bbPOItemsDao.update(bbPoItems);
            } else if (quantity != null) {
                createNewPOItem((int) poNum, skuId, quantity, bbProducts.getCostPrice().floatValue(), bbProducts.getMrp().floatValue());
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Sums the item counts of every PO in PO_NEW state. Example: two new POs with 3 and 5 items
     * give 8.
     */
    public int getItemsInPendingOrders() {
        int poItemsCount = 0;
        List<BBPO> pos = getBBPOWithStatus(SnapPlugin.POStatus.PO_NEW);
        for(BBPO po : pos){
            long poItemList = getPOItemsCount(po.getId().intValue());
            poItemsCount += poItemList;
        }
        return poItemsCount;
    }

    /**
     * Returns the first PO_NEW order of this type, creating and inserting one when none exists.
     * The type "BB103" (any case) returns null without a query.
     */
    public BBPO getLatestPOOrCreate(String orderType) {
        if(orderType.equalsIgnoreCase("BB103")){
            return null;
        }
        QueryBuilder<BBPO> bbPOQueryBuilder = bbPODao.queryBuilder();
        bbPOQueryBuilder.where(BBPODao.Properties.OrderState.eq(SnapPlugin.POStatus.PO_NEW.ordinal()),
                BBPODao.Properties.OrderType.eq(orderType));
        List<BBPO> poItem = bbPOQueryBuilder.list();
        if (poItem != null && poItem.size() != 0) {
            return poItem.get(0);
        } else {
            return createNewPO(orderType);
        }
    }

    /**
     * States are sorted in ascending ordinal order; within a state, the newest PO date comes
     * first. At most limit rows are returned.
     */
    public List<BBPO> getAllBBPO(int limit) {
        QueryBuilder<BBPO> bbPoQueryBuilder = bbPODao.queryBuilder();
        bbPoQueryBuilder.orderAsc(BBPODao.Properties.OrderState);
        bbPoQueryBuilder.orderDesc(BBPODao.Properties.PoDate);
        bbPoQueryBuilder.limit(limit);
        return bbPoQueryBuilder.list();
    }

    /**
     * Finds POs containing any of the SKUs, newest first, capped at limit. Only the first
     * MAX_ITEMS SKU ids are searched.
     */
    public List<BBPO> getBBPOWithItems(List<Long> bbSkuIds, int limit){
        List<Long> poNumbers = getBBPONums(bbSkuIds);
        QueryBuilder<BBPO> bbPoQueryBuilder = bbPODao.queryBuilder();
        bbPoQueryBuilder.orderDesc(BBPODao.Properties.PoDate);
        bbPoQueryBuilder.where(BBPODao.Properties.Id.in(poNumbers));
        bbPoQueryBuilder.limit(limit);
        List<BBPO> bbPO = bbPoQueryBuilder.list();
        return bbPO;
    }

    /**
     * Returns one PO number per matching item, so a PO with several matching SKUs appears more
     * than once; the IN clause in getBBPOWithItems ignores the repeats.
     */
    private List<Long> getBBPONums(List<Long> bbSkuIds){
        List<Long> poNums = new ArrayList<>();
        List<BBPOItems> poItems;
        List<Long> finalList;
        // subList is a view of the caller's list, not a copy.
        if(bbSkuIds.size()>MAX_ITEMS){
            finalList = bbSkuIds.subList(0, MAX_ITEMS);
        }else{
            finalList = bbSkuIds;
        }
        QueryBuilder<BBPOItems> bbPOItemsQueryBuilder = bbPOItemsDao.queryBuilder();
        bbPOItemsQueryBuilder.where(BBPOItemsDao.Properties.SkuId.in(finalList))
                .orderDesc(BBPOItemsDao.Properties.PoNum);
        poItems = bbPOItemsQueryBuilder.list();
        if(poItems!=null) {
            for(BBPOItems poItem : poItems){
                poNums.add((long) poItem.getPoNum());
            }
        }
        return poNums;
    }

    /**
     * Items are unique per PO and SKU when created through addPOItem, so the first match is the
     * item.
     */
    public BBPOItems getBBPOItem(long poNum, long skuId){
        QueryBuilder<BBPOItems> poItemsQueryBuilder = bbPOItemsDao.queryBuilder();
        poItemsQueryBuilder.where(BBPOItemsDao.Properties.PoNum.eq(poNum),BBPOItemsDao.Properties.SkuId.eq(skuId));
        List<BBPOItems> items = poItemsQueryBuilder.list();
        if(items!= null && items.size() >0){
            return items.get(0);
        }
        return null;
    }

    /**
     * Returns every PO item for the SKU across all POs, in no set order.
     */
    public List<BBPOItems> getPONUM(long skuid) {
        QueryBuilder<BBPOItems> poItemsQueryBuilder = bbPOItemsDao.queryBuilder();
        poItemsQueryBuilder.where(BBPOItemsDao.Properties.SkuId.eq(skuid));
        List<BBPOItems> items = poItemsQueryBuilder.list();
        return items;
    }

    public List<BBPOItems> getPOItems(int poNum) {
        QueryBuilder<BBPOItems> poItemsQueryBuilder = bbPOItemsDao.queryBuilder();
        poItemsQueryBuilder.where(BBPOItemsDao.Properties.PoNum.eq(poNum));
        return poItemsQueryBuilder.list();
    }

    public List<BBPOItems> getAllBBPOItems(long poNum) {
        QueryBuilder<BBPOItems> poItemsQueryBuilder = bbPOItemsDao.queryBuilder();
        poItemsQueryBuilder.where(BBPOItemsDao.Properties.PoNum.eq(poNum));
        return poItemsQueryBuilder.list();
    }

    /**
     * Moves the items to poNumber with one UPDATE. Their ids are bound as ? parameters, one
     * placeholder per item.
     */
    public void moveBBPOItem(List<BBPOItems> items, int poNumber) {
        String[] presentPo = new String[items.size()];
        for(int i=0;i<items.size();i++){
            presentPo[i] = String.valueOf(items.get(i).getId());
        }
        String sqlToRunSAS = null;
        Database db = daoMaster.getDatabase();
        sqlToRunSAS = "update BBPOITEMS set " +
                BBPOItemsDao.Properties.PoNum.columnName + " = " + poNumber
                + " where " + BBPOItemsDao.Properties.Id.columnName + " in (" +makeSQLPlaceholders(items.size()) + ")";
        db.execSQL(sqlToRunSAS, presentPo);
        // The raw UPDATE bypasses the DAO, so cached entities would still hold the old PO number;
        // detaching them forces later reads to load from the database.
        bbPOItemsDao.detachAll();
    }

    /**
     * Counts rows in SQL without loading the entities.
     */
    public long getPOItemsCount(int poNum) {
        QueryBuilder<BBPOItems> poItemsQueryBuilder = bbPOItemsDao.queryBuilder();
        poItemsQueryBuilder.where(BBPOItemsDao.Properties.PoNum.eq(poNum));
        return poItemsQueryBuilder.count();
    }

    /**
     * Loads every inventory row.
     */
    public List<BBInventory> getAllEODProducts() {
        return bbInventoryDao.loadAll();
    }

    public BBInventory getInventory(long barcode){
        QueryBuilder<BBInventory> bbInventoryQueryBuilder = bbInventoryDao.queryBuilder();
        bbInventoryQueryBuilder.where(BBInventoryDao.Properties.Id.eq(barcode));
        List<BBInventory> inventories = bbInventoryQueryBuilder.list();
        if(inventories!= null && inventories.size() >0) {
            return inventories.get(0);
        }
        return null;
    }

    /**
     * Rows whose quantity on hand is exactly 0; a null QOH does not match.
     */
    public List<BBInventory> getInventoryWithZeroQoh(){
        QueryBuilder<BBInventory> bbInventoryQueryBuilder = bbInventoryDao.queryBuilder();
        bbInventoryQueryBuilder.where(BBInventoryDao.Properties.Qoh.eq(0));
        return bbInventoryQueryBuilder.list();
    }

    /**
     * Inserts the row, or replaces an existing row with the same barcode id.
     */
    public void updateInventory(BBInventory bbInventory){
        bbInventoryDao.insertOrReplace(bbInventory);
    }

    /**
     * Returns false when the SKU has no product row, including SKU id 0.
     */
    public boolean updateMbqProduct(long bbSkuId, int mbq) {
        BBProducts bbProduct = getBBProduct(bbSkuId);
        if (bbProduct == null) {
            return false;
        }
        bbProduct.setMbq(mbq);
        bbProductsDao.update(bbProduct);
        return true;
    }

    public void updateBBPO(BBPO po){
        bbPODao.update(po);
    }

    /**
     * Sets units sold to 0 on every inventory row with one SQL statement.
     */
    public void resetUnitsSold() {
        String sqlToRunSAS = null;
        Database db = daoMaster.getDatabase();
        sqlToRunSAS = "update BBINVENTORY set " + BBInventoryDao.Properties.UnitsSold.columnName + " = 0";
        db.execSQL(sqlToRunSAS);
        // Clears the session cache so entities loaded before the reset do not show old units-sold
        // values.
        daoSession.clear();
    }

    /**
     * Builds a comma-separated list of ? marks. Example: len 3 gives "?,?,?", and the buffer is
     * sized 2*3-1 = 5. Any len below 1 gives an empty string.
     */
    private String makeSQLPlaceholders(int len) {
        if (len < 1) {
            return "";
        }
        StringBuilder sb = new StringBuilder(len * 2 - 1);
        sb.append("?");
        for (int i = 1; i < len; i++) {
            sb.append(",?");
        }
        return sb.toString();
    }

    /**
     * Builds a helper on every call but opens the database only when db is still null, so the
     * first opened handle is always returned.
     */
    public Database getDatabaseInstance(Context context) {
        DatabaseOpenHelper helper = new BBDBOpenHelper(context, "bigbasket.db", null, true);
        if(db == null) {
            db = helper.getEncryptedWritableDb(DB_KEY);
        }
        return db;
    }

    /**
     * Does nothing when the PO has no item for the SKU.
     */
    public void deleteSelectedBBPOItem(long poNumbers, long skuId){
        BBPOItems poItem = getBBPOItem(poNumbers, skuId);
        if(poItem!=null){
            bbPOItemsDao.delete(poItem);
        }
    }

    /**
     * The caller owns the returned cursor and must close it. The result is null when the query
     * throws. The inner join leaves out inventory rows that have no matching product.
     */
    public Cursor getBBInventoryAndBBProductDetails(){
        Cursor cursor = null;

        try {
            // Column order: product id, description (empty when null), QOH, MBQ, tax, SGST, CGST
            // and IGST rates, then MRP and cost price rounded to 2 places with null turned into 0.
            String sqlToRunSAS = "SELECT i._id AS PRODUCT_ID, IFNULL(PRODUCT_DESCRIPTION, ''), QOH, MBQ, TAX, SGST_RATE, CGST_RATE, IGST_RATE, IFNULL(ROUND(MRP, 2), 0), IFNULL(ROUND(COST_PRICE, 2), 0) FROM BBINVENTORY i INNER JOIN BBPRODUCTS p ON i._id = p._id;";
            cursor = daoSession.getDatabase().rawQuery(sqlToRunSAS,null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * Each distinct supplier value appears once; a null supplier comes back as a null entry.
     */
    public List<String> getAllSuppliers(){
        String sqlSuppliers = "select distinct " + BBProductsDao.Properties.Supplier.columnName + " from BBPRODUCTS";
        ArrayList<String> supplier = new ArrayList<>();
        Cursor cursor = daoSession.getDatabase().rawQuery(sqlSuppliers, null);
        if (cursor.moveToFirst()) {
            do {
                supplier.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return supplier;
    }

    public static void markProductsUpdateRequired(Context context) {
        storeOnUpgradeStatusIntoPref(context);
    }

    /**
     * Writes the flag to the private "bb_settings" preferences.
     */
    private static void storeOnUpgradeStatusIntoPref(Context context) {
        SharedPreferences onUpgradeStatus = context.getSharedPreferences("bb_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferenceEditor = onUpgradeStatus.edit();
        preferenceEditor.putBoolean("bb_products_update_required", true);
        // commit writes synchronously, so the flag is stored before the upgrade finishes.
        preferenceEditor.commit();
    }
}
