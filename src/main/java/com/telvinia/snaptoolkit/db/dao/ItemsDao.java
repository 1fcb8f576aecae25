/*
 * Maps Items objects to rows of the ITEMS SQLite table and back for greenDAO's AbstractDao, which
 * calls the methods here. createTable and dropTable manage the schema, bindValues fills a prepared
 * statement from an entity, readEntity and readKey turn cursor rows into objects, and
 * updateKeyAfterInsert stores the generated row id on the entity. Every method relies on one fixed
 * column order, ordinal 0 (_id) through 34 (BATCH_ID), shared by Properties, the CREATE TABLE
 * text, the bind indexes (ordinal plus one) and the cursor positions (offset plus ordinal).
 * Primitive-typed fields get NOT NULL columns and are always bound, while boxed fields map to
 * nullable columns that stay unbound when null. Dates are stored as epoch milliseconds in INTEGER
 * columns.
 */
package com.telvinia.snaptoolkit.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ITEMS".
*/
public class ItemsDao extends AbstractDao<Items, Long> {

    /**
     * Table name as reported to greenDAO; createTable, dropTable and the index statement spell
     * "ITEMS" out literally instead of using this constant, so a rename must touch every one of
     * them.
     */
    public static final String TABLENAME = "ITEMS";

    /**
     * Properties of entity Items.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the cursor position relative to offset, and one more than it is the
         * statement bind index, so Id at 0 binds at 1 and BatchId at 34 binds at 35. Only Id is
         * flagged as the primary key, on column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive types such as long here go with NOT NULL columns in createTable and are bound
         * unconditionally; boxed types such as Long for Id and PromotionId go with nullable
         * columns.
         */
        public final static Property InvoiceId = new Property(1, long.class, "invoiceId", false, "INVOICE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ProductCode = new Property(3, long.class, "productCode", false, "PRODUCT_CODE");
        public final static Property Uom = new Property(4, String.class, "uom", false, "UOM");
        public final static Property Measure = new Property(5, int.class, "measure", false, "MEASURE");
        public final static Property Quantity = new Property(6, int.class, "quantity", false, "QUANTITY");
        public final static Property Mrp = new Property(7, int.class, "mrp", false, "MRP");
        public final static Property SalePrice = new Property(8, int.class, "salePrice", false, "SALE_PRICE");
        /**
         * VatRate is a primitive float and so a required REAL column, whereas the later GST and
         * cess rates are boxed Float and may be absent.
         */
        public final static Property VatRate = new Property(9, float.class, "vatRate", false, "VAT_RATE");
        public final static Property VatAmount = new Property(10, int.class, "vatAmount", false, "VAT_AMOUNT");
        public final static Property Savings = new Property(11, int.class, "savings", false, "SAVINGS");
        public final static Property TotalAmount = new Property(12, int.class, "totalAmount", false, "TOTAL_AMOUNT");
        public final static Property PackSize = new Property(13, int.class, "packSize", false, "PACK_SIZE");
        /**
         * Both timestamps are Date fields stored as INTEGER milliseconds from getTime and rebuilt
         * with new Date(long) on read; a stored 0 reads back as the epoch start, not as null.
         */
        public final static Property CreatedAt = new Property(14, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(15, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property BrandDiscount = new Property(16, int.class, "brandDiscount", false, "BRAND_DISCOUNT");
        public final static Property PromotionId = new Property(17, Long.class, "promotionId", false, "PROMOTION_ID");
        public final static Property HsnCode = new Property(18, String.class, "hsnCode", false, "HSN_CODE");
        public final static Property SgstRate = new Property(19, Float.class, "sgstRate", false, "SGST_RATE");
        public final static Property CgstRate = new Property(20, Float.class, "cgstRate", false, "CGST_RATE");
        public final static Property IgstRate = new Property(21, Float.class, "igstRate", false, "IGST_RATE");
        public final static Property CessRate = new Property(22, Float.class, "cessRate", false, "CESS_RATE");
        /**
         * The only Double among the properties; it is read with getDouble, while the Float rates
         * are read with getFloat and so drop the extra precision a REAL column can hold.
         */
        public final static Property AdditionalCessRate = new Property(23, Double.class, "additionalCessRate", false, "ADDITIONAL_CESS_RATE");
        public final static Property SgstAmount = new Property(24, Integer.class, "sgstAmount", false, "SGST_AMOUNT");
        public final static Property CgstAmount = new Property(25, Integer.class, "cgstAmount", false, "CGST_AMOUNT");
        public final static Property IgstAmount = new Property(26, Integer.class, "igstAmount", false, "IGST_AMOUNT");
        public final static Property CessAmount = new Property(27, Integer.class, "cessAmount", false, "CESS_AMOUNT");
        public final static Property AdditionalCessAmount = new Property(28, Integer.class, "additionalCessAmount", false, "ADDITIONAL_CESS_AMOUNT");
        /**
         * BillItemDiscount sits between nullable columns but is a primitive int, so its column is
         * NOT NULL and bindValues writes it without a null check.
         */
        public final static Property BillItemDiscount = new Property(29, int.class, "billItemDiscount", false, "BILL_ITEM_DISCOUNT");
        public final static Property PurchasePrice = new Property(30, Integer.class, "purchasePrice", false, "PURCHASE_PRICE");
        public final static Property CategoryId = new Property(31, Integer.class, "categoryId", false, "CATEGORY_ID");
        public final static Property ActualProfit = new Property(32, Integer.class, "actualProfit", false, "ACTUAL_PROFIT");
        public final static Property EstimatedProfit = new Property(33, Integer.class, "estimatedProfit", false, "ESTIMATED_PROFIT");
        public final static Property BatchId = new Property(34, Long.class, "batchId", false, "BATCH_ID");
    }


    /**
     * Builds the DAO from the table configuration alone, with no DaoSession attached.
     */
    public ItemsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Hands the owning DaoSession to AbstractDao along with the configuration.
     */
    public ItemsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and the index. With ifNotExists true, a
        // repeated call leaves an existing schema alone; with false, a second call fails as soon
        // as the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals and the indexes used by bindValues
        // and readEntity. _id as INTEGER PRIMARY KEY AUTOINCREMENT is SQLite's rowid alias, so a
        // row inserted without an id gets a fresh id that never reuses one from a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"ITEMS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"INVOICE_ID\" INTEGER NOT NULL ," + // 1: invoiceId
                "\"NAME\" TEXT NOT NULL ," + // 2: name
                "\"PRODUCT_CODE\" INTEGER NOT NULL ," + // 3: productCode
                "\"UOM\" TEXT NOT NULL ," + // 4: uom
                "\"MEASURE\" INTEGER NOT NULL ," + // 5: measure
                "\"QUANTITY\" INTEGER NOT NULL ," + // 6: quantity
                "\"MRP\" INTEGER NOT NULL ," + // 7: mrp
                "\"SALE_PRICE\" INTEGER NOT NULL ," + // 8: salePrice
                "\"VAT_RATE\" REAL NOT NULL ," + // 9: vatRate
                "\"VAT_AMOUNT\" INTEGER NOT NULL ," + // 10: vatAmount
                "\"SAVINGS\" INTEGER NOT NULL ," + // 11: savings
                "\"TOTAL_AMOUNT\" INTEGER NOT NULL ," + // 12: totalAmount
                "\"PACK_SIZE\" INTEGER NOT NULL ," + // 13: packSize
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 14: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 15: updatedAt
                "\"BRAND_DISCOUNT\" INTEGER NOT NULL ," + // 16: brandDiscount
                "\"PROMOTION_ID\" INTEGER," + // 17: promotionId
                "\"HSN_CODE\" TEXT," + // 18: hsnCode
                "\"SGST_RATE\" REAL," + // 19: sgstRate
                "\"CGST_RATE\" REAL," + // 20: cgstRate
                "\"IGST_RATE\" REAL," + // 21: igstRate
                "\"CESS_RATE\" REAL," + // 22: cessRate
                "\"ADDITIONAL_CESS_RATE\" REAL," + // 23: additionalCessRate
                "\"SGST_AMOUNT\" INTEGER," + // 24: sgstAmount
                "\"CGST_AMOUNT\" INTEGER," + // 25: cgstAmount
                "\"IGST_AMOUNT\" INTEGER," + // 26: igstAmount
                "\"CESS_AMOUNT\" INTEGER," + // 27: cessAmount
                "\"ADDITIONAL_CESS_AMOUNT\" INTEGER," + // 28: additionalCessAmount
                "\"BILL_ITEM_DISCOUNT\" INTEGER NOT NULL ," + // 29: billItemDiscount
                "\"PURCHASE_PRICE\" INTEGER," + // 30: purchasePrice
                "\"CATEGORY_ID\" INTEGER," + // 31: categoryId
                "\"ACTUAL_PROFIT\" INTEGER," + // 32: actualProfit
                "\"ESTIMATED_PROFIT\" INTEGER," + // 33: estimatedProfit
                "\"BATCH_ID\" INTEGER);"); // 34: batchId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ITEMS_INVOICE_ID ON \"ITEMS\"" +
                " (\"INVOICE_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error; the INVOICE_ID index
        // needs no separate drop because SQLite removes a table's indexes with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ITEMS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Items entity) {
        // Clearing first matters because prepared statements are reused. Any parameter skipped
        // below for a null value would otherwise keep the value bound for the previous entity;
        // after clearing, it is written as NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, hence NULL, which makes SQLite assign the next
        // AUTOINCREMENT key; a non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The parameter index is the ordinal plus one: invoiceId has ordinal 1 and binds at 2. Int
        // getters such as getMeasure widen to long for bindLong without loss.
        stmt.bindLong(2, entity.getInvoiceId());
        // name and uom feed NOT NULL TEXT columns and are bound without a null check, so the
        // entity must carry both strings.
        stmt.bindString(3, entity.getName());
        stmt.bindLong(4, entity.getProductCode());
        stmt.bindString(5, entity.getUom());
        stmt.bindLong(6, entity.getMeasure());
        stmt.bindLong(7, entity.getQuantity());
        stmt.bindLong(8, entity.getMrp());
        stmt.bindLong(9, entity.getSalePrice());
        // The float rate is widened to double for the REAL column, so 0.1f is stored as
        // 0.10000000149011612; getFloat in readEntity narrows it back to 0.1f.
        stmt.bindDouble(10, entity.getVatRate());
        stmt.bindLong(11, entity.getVatAmount());
        stmt.bindLong(12, entity.getSavings());
        stmt.bindLong(13, entity.getTotalAmount());
        stmt.bindLong(14, entity.getPackSize());
        // Dates are written as epoch milliseconds; getCreatedAt and getUpdatedAt must not return
        // null, since getTime is called on the result.
        stmt.bindLong(15, entity.getCreatedAt().getTime());
        stmt.bindLong(16, entity.getUpdatedAt().getTime());
        stmt.bindLong(17, entity.getBrandDiscount());
 
        // From here on, each boxed field is bound only when non-null, and skipped parameters stay
        // NULL because of clearBindings.
        Long promotionId = entity.getPromotionId();
        if (promotionId != null) {
            stmt.bindLong(18, promotionId);
        }
 
        String hsnCode = entity.getHsnCode();
        if (hsnCode != null) {
            stmt.bindString(19, hsnCode);
        }
 
        Float sgstRate = entity.getSgstRate();
        if (sgstRate != null) {
            stmt.bindDouble(20, sgstRate);
        }
 
        Float cgstRate = entity.getCgstRate();
        if (cgstRate != null) {
            stmt.bindDouble(21, cgstRate);
        }
 
        Float igstRate = entity.getIgstRate();
        if (igstRate != null) {
            stmt.bindDouble(22, igstRate);
        }
 
        Float cessRate = entity.getCessRate();
        if (cessRate != null) {
            stmt.bindDouble(23, cessRate);
        }
 
        Double additionalCessRate = entity.getAdditionalCessRate();
        if (additionalCessRate != null) {
            // additionalCessRate is already a Double and is bound without widening.
            stmt.bindDouble(24, additionalCessRate);
        }
 
        Integer sgstAmount = entity.getSgstAmount();
        if (sgstAmount != null) {
            // Integer amounts unbox to int and widen to long; the SGST, CGST, IGST, cess and
            // additional cess amounts occupy parameters 25 through 29.
            stmt.bindLong(25, sgstAmount);
        }
 
        Integer cgstAmount = entity.getCgstAmount();
        if (cgstAmount != null) {
            stmt.bindLong(26, cgstAmount);
        }
 
        Integer igstAmount = entity.getIgstAmount();
        if (igstAmount != null) {
            stmt.bindLong(27, igstAmount);
        }
 
        Integer cessAmount = entity.getCessAmount();
        if (cessAmount != null) {
            stmt.bindLong(28, cessAmount);
        }
 
        Integer additionalCessAmount = entity.getAdditionalCessAmount();
        if (additionalCessAmount != null) {
            stmt.bindLong(29, additionalCessAmount);
        }
        // billItemDiscount is primitive, so parameter 30 is always bound, even though its
        // neighbours are optional.
        stmt.bindLong(30, entity.getBillItemDiscount());
 
        Integer purchasePrice = entity.getPurchasePrice();
        if (purchasePrice != null) {
            stmt.bindLong(31, purchasePrice);
        }
 
        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(32, categoryId);
        }
 
        Integer actualProfit = entity.getActualProfit();
        if (actualProfit != null) {
            stmt.bindLong(33, actualProfit);
        }
 
        Integer estimatedProfit = entity.getEstimatedProfit();
        if (estimatedProfit != null) {
            stmt.bindLong(34, estimatedProfit);
        }
 
        Long batchId = entity.getBatchId();
        if (batchId != null) {
            // batchId at parameter 35 is the last one, matching the 35 columns of createTable.
            stmt.bindLong(35, batchId);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for Android's own SQLiteStatement; both
     * bodies must stay identical to each other and to the column order in createTable.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Items entity) {
        // Cleared for the same reason as in the other overload: unbound parameters must read as
        // NULL, not as leftovers.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getInvoiceId());
        stmt.bindString(3, entity.getName());
        stmt.bindLong(4, entity.getProductCode());
        stmt.bindString(5, entity.getUom());
        stmt.bindLong(6, entity.getMeasure());
        stmt.bindLong(7, entity.getQuantity());
        stmt.bindLong(8, entity.getMrp());
        stmt.bindLong(9, entity.getSalePrice());
        stmt.bindDouble(10, entity.getVatRate());
        stmt.bindLong(11, entity.getVatAmount());
        stmt.bindLong(12, entity.getSavings());
        stmt.bindLong(13, entity.getTotalAmount());
        stmt.bindLong(14, entity.getPackSize());
        // The NOT NULL timestamp columns receive milliseconds; a null Date throws
        // NullPointerException here, before the statement runs.
        stmt.bindLong(15, entity.getCreatedAt().getTime());
        stmt.bindLong(16, entity.getUpdatedAt().getTime());
        stmt.bindLong(17, entity.getBrandDiscount());
 
        Long promotionId = entity.getPromotionId();
        if (promotionId != null) {
            stmt.bindLong(18, promotionId);
        }
 
        String hsnCode = entity.getHsnCode();
        if (hsnCode != null) {
            stmt.bindString(19, hsnCode);
        }
 
        Float sgstRate = entity.getSgstRate();
        if (sgstRate != null) {
            stmt.bindDouble(20, sgstRate);
        }
 
        Float cgstRate = entity.getCgstRate();
        if (cgstRate != null) {
            stmt.bindDouble(21, cgstRate);
        }
 
        Float igstRate = entity.getIgstRate();
        if (igstRate != null) {
            stmt.bindDouble(22, igstRate);
        }
 
        Float cessRate = entity.getCessRate();
        if (cessRate != null) {
            stmt.bindDouble(23, cessRate);
        }
 
        Double additionalCessRate = entity.getAdditionalCessRate();
        if (additionalCessRate != null) {
            stmt.bindDouble(24, additionalCessRate);
        }
 
        Integer sgstAmount = entity.getSgstAmount();
        if (sgstAmount != null) {
            stmt.bindLong(25, sgstAmount);
        }
 
        Integer cgstAmount = entity.getCgstAmount();
        if (cgstAmount != null) {
            stmt.bindLong(26, cgstAmount);
        }
 
        Integer igstAmount = entity.getIgstAmount();
        if (igstAmount != null) {
            stmt.bindLong(27, igstAmount);
        }
 
        Integer cessAmount = entity.getCessAmount();
        if (cessAmount != null) {
            stmt.bindLong(28, cessAmount);
        }
 
        Integer additionalCessAmount = entity.getAdditionalCessAmount();
        if (additionalCessAmount != null) {
            stmt.bindLong(29, additionalCessAmount);
        }
        stmt.bindLong(30, entity.getBillItemDiscount());
 
        Integer purchasePrice = entity.getPurchasePrice();
        if (purchasePrice != null) {
            stmt.bindLong(31, purchasePrice);
        }
 
        Integer categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(32, categoryId);
        }
 
        Integer actualProfit = entity.getActualProfit();
        if (actualProfit != null) {
            stmt.bindLong(33, actualProfit);
        }
 
        Integer estimatedProfit = entity.getEstimatedProfit();
        if (estimatedProfit != null) {
            stmt.bindLong(34, estimatedProfit);
        }
 
        Long batchId = entity.getBatchId();
        if (batchId != null) {
            stmt.bindLong(35, batchId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is in column offset + 0; a NULL _id yields a null key instead of 0, so callers
        // can tell a missing key from id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Items readEntity(Cursor cursor, int offset) {
        // Builds a new Items from one row, where offset is the position of the _id column so the
        // ITEMS columns can follow other columns in a wider row; with offset 5, batchId is read
        // from column 39. Each nullable column is tested with isNull first so that a SQL NULL
        // becomes a null boxed value, while NOT NULL columns are read straight into primitives.
        // The argument order must match the Items constructor's parameter order.
        Items entity = new Items( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // invoiceId
            cursor.getString(offset + 2), // name
            cursor.getLong(offset + 3), // productCode
            cursor.getString(offset + 4), // uom
            cursor.getInt(offset + 5), // measure
            cursor.getInt(offset + 6), // quantity
            cursor.getInt(offset + 7), // mrp
            cursor.getInt(offset + 8), // salePrice
            cursor.getFloat(offset + 9), // vatRate
            cursor.getInt(offset + 10), // vatAmount
            cursor.getInt(offset + 11), // savings
            cursor.getInt(offset + 12), // totalAmount
            cursor.getInt(offset + 13), // packSize
            new java.util.Date(cursor.getLong(offset + 14)), // createdAt
            new java.util.Date(cursor.getLong(offset + 15)), // updatedAt
            cursor.getInt(offset + 16), // brandDiscount
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // promotionId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // hsnCode
            cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19), // sgstRate
            cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20), // cgstRate
            cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21), // igstRate
            cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22), // cessRate
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // additionalCessRate
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // sgstAmount
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // cgstAmount
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // igstAmount
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // cessAmount
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // additionalCessAmount
            cursor.getInt(offset + 29), // billItemDiscount
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // purchasePrice
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // categoryId
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // actualProfit
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // estimatedProfit
            cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34) // batchId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Items entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same offsets and
        // null handling as the constructing overload, so the same entity object is kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInvoiceId(cursor.getLong(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setProductCode(cursor.getLong(offset + 3));
        entity.setUom(cursor.getString(offset + 4));
        entity.setMeasure(cursor.getInt(offset + 5));
        entity.setQuantity(cursor.getInt(offset + 6));
        entity.setMrp(cursor.getInt(offset + 7));
        entity.setSalePrice(cursor.getInt(offset + 8));
        entity.setVatRate(cursor.getFloat(offset + 9));
        entity.setVatAmount(cursor.getInt(offset + 10));
        entity.setSavings(cursor.getInt(offset + 11));
        entity.setTotalAmount(cursor.getInt(offset + 12));
        entity.setPackSize(cursor.getInt(offset + 13));
        // Timestamps are rebuilt from the stored milliseconds into fresh Date objects.
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 14)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 15)));
        entity.setBrandDiscount(cursor.getInt(offset + 16));
        entity.setPromotionId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setHsnCode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSgstRate(cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19));
        entity.setCgstRate(cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20));
        entity.setIgstRate(cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21));
        entity.setCessRate(cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22));
        entity.setAdditionalCessRate(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setSgstAmount(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setCgstAmount(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setIgstAmount(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setCessAmount(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setAdditionalCessAmount(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setBillItemDiscount(cursor.getInt(offset + 29));
        entity.setPurchasePrice(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setCategoryId(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setActualProfit(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setEstimatedProfit(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        // batchId, the last column at offset + 34, is a Long like promotionId and is read with
        // getLong rather than getInt.
        entity.setBatchId(cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Items entity, long rowId) {
        // The row id returned by an insert equals _id because _id is the rowid alias, so it is
        // copied into the entity, and getKey and hasKey see it afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Items entity) {
        // Null-tolerant: a null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Items entity) {
        // True once an id is set, by the caller or by updateKeyAfterInsert; unlike getKey, this
        // dereferences entity, so it must not be null.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Declares to AbstractDao that Items entities are mutable, the counterpart of the in-place
        // readEntity overload and the setId call in updateKeyAfterInsert.
        return true;
    }
    
}
