/*
 * Builds and runs the SQLite queries behind dashboards, stock reports and product-code
 * maintenance. It reads a local greenDAO database together with two attached files, global.db
 * under the alias GB and search.db under SE. A DashboardQueryHelper keeps the Database taken from
 * its DaoSession, and every method that names GB or SE tables calls attachDb first, while several
 * methods that read only local tables skip it. Most cursor-returning methods register one shared
 * DataSetObserver, so the attachments last until a returned cursor is invalidated, and then
 * detachDb runs; the map, list and void methods instead close their own cursors, if any, and
 * detach in finally. Money columns are divided by 100 or 100.0 and non-PC quantities by 1000
 * before display, and millisecond CREATED_AT values are cut to 'YYYY-MM' or 'YYYY-MM-DD'. Product
 * codes at or above 1000000000000000000 refer to GB products, whose PRODUCT_GID is the code minus
 * that offset.
 */
package com.telvinia.snaptoolkit.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import com.telvinia.snaptoolkit.db.dao.DaoSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * Each instance keeps the Database from its DaoSession and one observer; nothing here is
 * synchronized, so attach and detach calls made from different threads on the same connection can
 * interleave.
 */
public class DashboardQueryHelper {

    /**
     * Holds "class com.telvinia.snaptoolkit.db.DashboardQueryHelper", because Class.toString()
     * puts "class " before the full name; the observer logs under this tag.
     */
    public static final String TAG = DashboardQueryHelper.class.toString();

    // Detaches the GB and SE databases once a cursor handed out by this helper is invalidated.
    public static void onCursorClosed(DashboardQueryHelper helper) {
        // Called from the observer with the helper that owns it; a null helper throws
        // NullPointerException before any SQL runs.
        helper.detachDb();
    }
    /**
     * Result holder filled by getIncorrectGdbProducts and getLdbProductsBarcodePresentInGdb. The
     * list keeps every barcode in cursor order and the map is keyed by the same barcodes, so a
     * barcode returned twice appears twice in the list but only once in the map, with the value
     * put last.
     */
    public static class GdbProduct
    {
        /**
         * Has no initializer; a GdbProduct not built by the two query methods has null fields
         * until the caller assigns them.
         */
        public List<Long> barcodes;
        // Barcode to GDB product code (PRODUCT_GID offset by 1000000000000000000).
        public SimpleArrayMap<Long,Long> productGidMap;

    }
    /**
     * Public and read directly by the maintenance methods, which call daoSession.getDatabase() for
     * each statement instead of using telviniaDB; deleteDuplicateBarcodeEntriesFromProducts also
     * calls clear() on it.
     */
    public DaoSession daoSession;
    /**
     * Assigned once by init; attachDb, detachDb and most report methods run their SQL on it, so GB
     * and SE are attached on this Database object.
     */
    private Database telviniaDB;
    /**
     * Read only by attachDb to resolve the file paths of global.db and search.db;
     * getStockCountCursor uses its own Context parameter instead.
     */
    private Context context;

    /**
     * One instance per helper, registered on every cursor that a report method registers, so the
     * invalidation of any one of them detaches GB and SE for every other cursor still open on this
     * connection.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onInvalidated() {
            // The base DataSetObserver implementation is empty, so the detach below is the only
            // effect of an invalidation.
            super.onInvalidated();
            // Runs once for each invalidated cursor; after the first detach a later call finds GB
            // absent, its DETACH throws, and detachDb drops the exception.
            DashboardQueryHelper.onCursorClosed(DashboardQueryHelper.this);
            // Logged under TAG after the detach attempt, whether the detach succeeded or not.
            Log.i(TAG, "Cursor Closed --------------- ");
        }
    };

    /**
     * The connection is fetched once here; later changes to daoSession.getDatabase() are not seen
     * through telviniaDB.
     */
    public DashboardQueryHelper(DaoSession daoSession, Context context){
        // Must be assigned before init runs, because init reads it.
        this.daoSession = daoSession;
        this.context = context;
        // Only stores the connection; nothing is attached here, since each query method attaches
        // on its own right before it runs.
        init();
    }

    // Attaches the global (GB) and search (SE) databases to the local database connection.
    private void attachDb() {
        try {
            // With a null connection neither statement runs, and any later GB or SE query fails
            // with a no-such-table error.
            if (telviniaDB != null) {
                // The file path is bound as a parameter while the alias and KEY clause are literal
                // SQL. If GB is still attached from an earlier call whose cursor is open, SQLite
                // rejects this second ATTACH and control jumps to the catch, so the SE statement
                // is skipped too and the existing attachments serve the query.
                telviniaDB.execSQL("ATTACH DATABASE ? as GB KEY 'GLOBAL_DB_KEY_PLACEHOLDER'", new Object[]{context.getDatabasePath("global.db").getPath()});
                // Runs only when the GB ATTACH above succeeded, since both statements share this
                // try block.
                telviniaDB.execSQL("ATTACH DATABASE ? as SE KEY ''", new Object[]{context.getDatabasePath("search.db").getPath()});
            }
        }catch (Exception e) {
            // Failures are only printed; the calling method carries on, and its GB or SE query
            // then succeeds or throws depending on what is attached at that moment.
            e.printStackTrace();
        }

    }

    /**
     * Detaches GB first and SE second; every method that attaches depends on this running, either
     * from the observer or from a finally block. If GB is not attached the first DETACH throws, SE
     * is not detached, and the exception is dropped without logging.
     */
    private void detachDb() {
        try {
            if (telviniaDB != null) {
                telviniaDB.execSQL("DETACH DATABASE GB");
                telviniaDB.execSQL("DETACH DATABASE SE");
            }
        }catch (Exception e) {
        }
    }

    /**
     * The null check keeps the first Database it sees, so telviniaDB reflects
     * daoSession.getDatabase() at construction time.
     */
    private void init() {
        if(telviniaDB==null)
            telviniaDB = daoSession.getDatabase();
    }

    /**
     * Returns a one-row cursor with the purchase value of stock on hand, or null if the query
     * throws. Each INVENTORY row with QUANTITY above 0 and not deleted is matched by BATCH_ID to a
     * pack price and unit, non-PC quantities are divided by 1000, and QUANTITY × PURCHASE_PRICE is
     * summed and divided by 100. With integer columns SQLite divides as integers: 2500 'G' at
     * price 4000 count 2 × 4000 = 8000, 3 'PC' at 1250 add 3750, and 11750 / 100 gives 117. With
     * no matching rows the single value is NULL.
     */
    public Cursor getTotalInventoryValue(){
        // Must run before rawQuery, because the second half of the union reads GB.PRODUCTS.
        attachDb();
        // Stays null when rawQuery throws, and that null is what the caller receives.
        Cursor cursor = null;
        try {
            // The inner union gives each batch its unit and purchase price: local PRODUCTS first,
            // then GB.PRODUCTS for pack codes at or above the offset that are not live local
            // products, with IS_PC = 1 forcing 'PC'. Pack code 1000000000000000042 matches GB
            // PRODUCT_GID 42. An inventory row with no match gets a NULL price and drops out of
            // SUM, and a NULL UOM makes the CASE test not true, so that quantity is used
            // undivided.
            String query = "SELECT SUM(QUANTITY * PURCHASE_PRICE) / 100 FROM (SELECT INVENTORY.PRODUCT_CODE,CASE WHEN UOM <> 'PC' THEN INVENTORY.QUANTITY / 1000 ELSE INVENTORY.QUANTITY END AS QUANTITY,PRODUCTS_ALIAS.UOM,PRODUCTS_ALIAS.PURCHASE_PRICE FROM INVENTORY LEFT JOIN (" +

                    "SELECT PRODUCTS.PRODUCT_CODE,PRODUCTS.NAME,PRODUCTS.UOM,PRODUCT_PACKS.PURCHASE_PRICE,PRODUCT_PACKS.BATCH_ID " +
                    "FROM PRODUCT_PACKS, PRODUCTS " +
                    "WHERE PRODUCT_PACKS.PRODUCT_CODE = PRODUCTS.PRODUCT_CODE AND PRODUCT_PACKS.IS_DELETED <> 1 " +

                    "UNION SELECT PRODUCT_PACKS.PRODUCT_CODE,GB.PRODUCTS.NAME,CASE WHEN GB.PRODUCTS.IS_PC = 1 THEN 'PC' ELSE GB.PRODUCTS.UOM END AS UOM,PRODUCT_PACKS.PURCHASE_PRICE,PRODUCT_PACKS.BATCH_ID " +
                    "FROM PRODUCT_PACKS,GB.PRODUCTS " +
                    "WHERE PRODUCT_PACKS.PRODUCT_CODE NOT IN (SELECT PRODUCTS.PRODUCT_CODE FROM PRODUCTS WHERE PRODUCTS.IS_DELETED <> 1) AND PRODUCT_PACKS.PRODUCT_CODE >= 1000000000000000000 AND PRODUCT_PACKS.PRODUCT_CODE - 1000000000000000000 = GB.PRODUCTS.PRODUCT_GID AND PRODUCT_PACKS.IS_DELETED <> 1" +

                    ") AS PRODUCTS_ALIAS ON INVENTORY.BATCH_ID = PRODUCTS_ALIAS.BATCH_ID WHERE INVENTORY.QUANTITY > 0 AND INVENTORY.IS_DELETED <> 1)";

            // The only statement inside the try; an absent GB attachment surfaces here as an
            // exception.
            cursor = telviniaDB.rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registration ties the detach to this cursor; when the query failed and cursor is null
        // nothing is registered, and GB and SE stay attached.
        if (cursor != null)
            cursor.registerDataSetObserver(dataSetObserver);
        // The caller owns the cursor; closing an Android AbstractCursor notifies invalidation,
        // which is what triggers detachDb through the observer.
        return cursor;
    }

    /**
     * Returns one row per stocked product: code, name, net sales, quantity sold and quantity in
     * stock as text with units, MBQ, ROP and a YES/NO visibility flag. Quantities are non-PC
     * amounts divided by 1000.0 with 'ML' shown as 'L' and 'G' as 'KG', so 1500 'G' becomes '1.5
     * KG' and 4 'PC' becomes '4 PC'; the unit comes from the stock row, else from the sales row.
     * Absent MBQ or ROP show '--', and VISIBILITY is 'NO' when IS_VISIBILITY is 0 or no
     * PRODUCT_CUSTOMIZATION row exists.
     */
    public Cursor getAllStocks() {
        // Must precede rawQuery, since two stock branches and the barcode filter of the first
        // branch read GB.PRODUCTS.
        attachDb();
        // BC_PRODS has three branches: local products with codes below the offset whose code is no
        // GB barcode; inventory codes above 99999 and below the offset that are GB barcodes; and
        // codes above the offset matched by PRODUCT_GID, with all batches of one code summed by
        // GROUP BY. The final filter drops codes whose product and inventory rows are both marked
        // deleted. Only values differing in some column survive each UNION as separate rows.
        String query = "SELECT * FROM (SELECT\n" +
                "   BC_PRODS.PRODUCT_CODE,\n" +
                "   BC_PRODS.NAME,\n" +
                "   IFNULL(PRODS.SALES, 0),\n" +
                "   CASE\n" +
                "      WHEN\n" +
                "         IFNULL(BC_PRODS.UOM, PRODS.UOM) <> 'PC' \n" +
                "      THEN\n" +
                "         IFNULL(PRODS.QTY_SOLD, 0) / 1000.0 \n" +
                "      ELSE\n" +
                "         IFNULL(PRODS.QTY_SOLD, 0) \n" +
                "   END\n" +
                "   || ' ' || \n" +
                "   CASE\n" +
                "      WHEN\n" +
                "         IFNULL(BC_PRODS.UOM, PRODS.UOM) = 'ML' \n" +
                "      THEN\n" +
                "         'L' \n" +
                "      WHEN\n" +
                "         IFNULL(BC_PRODS.UOM, PRODS.UOM) = 'G' \n" +
                "      THEN\n" +
                "         'KG' \n" +
                "      ELSE\n" +
                "         IFNULL(BC_PRODS.UOM, PRODS.UOM) \n" +
                "   END\n" +
                "   AS QTY_SOLD, \n" +
                "   CASE\n" +
                "      WHEN\n" +
                "         IFNULL(BC_PRODS.UOM, PRODS.UOM) <> 'PC' \n" +
                "      THEN\n" +
                "         IFNULL(BC_PRODS.QUANTITY, 0) / 1000.0 \n" +
                "      ELSE\n" +
                "         IFNULL(BC_PRODS.QUANTITY, 0) \n" +
                "   END\n" +
                "    || ' ' || \n" +
                "   CASE\n" +
                "      WHEN\n" +
                "         IFNULL(BC_PRODS.UOM, PRODS.UOM) = 'ML' \n" +
                "      THEN\n" +
                "         'L' \n" +
                "      WHEN\n" +
                "         IFNULL(BC_PRODS.UOM, PRODS.UOM) = 'G' \n" +
                "      THEN\n" +
                "         'KG' \n" +
                "      ELSE\n" +
                "         IFNULL(BC_PRODS.UOM, PRODS.UOM) \n" +
                "   END\n" +
                "   AS IN_STOCK, IFNULL(BC_PRODS.MBQ, '--') AS MBQ, IFNULL(BC_PRODS.ROP, '--') AS ROP, \n" +
                "   CASE\n" +
                "      WHEN\n" +
                "         BC_PRODS.VISIBILITY = 0 \n" +
                "      THEN\n" +
                "         'NO' \n" +
                "      ELSE\n" +
                "         'YES' \n" +
                "   END\n" +
                "   AS VISIBILITY \n" +
                "FROM\n" +
                "   (\n" +
                "      SELECT\n" +
                "         INVENTORY.PRODUCT_CODE,\n" +
                "         PRODUCTS.NAME,\n" +
                "         INVENTORY.QUANTITY,\n" +
                "         INVENTORY.MINIMUM_BASE_QUANTITY AS MBQ,\n" +
                "         INVENTORY.RE_ORDER_POINT AS ROP,\n" +
                "         PRODUCTS.UOM,\n" +
                "         IFNULL(PRODUCT_CUSTOMIZATION.IS_VISIBILITY, 0) AS VISIBILITY \n" +
                "      FROM\n" +
                "         INVENTORY \n" +
                "         INNER JOIN\n" +
                "            PRODUCTS \n" +
                "            ON INVENTORY.PRODUCT_CODE = PRODUCTS.PRODUCT_CODE \n" +
                "         LEFT JOIN\n" +
                "            PRODUCT_CUSTOMIZATION \n" +
                "            ON INVENTORY.PRODUCT_CODE = PRODUCT_CUSTOMIZATION.PRODUCT_CODE \n" +
                "      WHERE\n" +
                "         INVENTORY.PRODUCT_CODE < 1000000000000000000 \n" +
                "         AND INVENTORY.IS_DELETED <> 1 \n" +
                "         AND PRODUCTS.IS_DELETED <> 1 \n" +
                "         AND INVENTORY.PRODUCT_CODE NOT IN \n" +
                "         (\n" +
                "            SELECT\n" +
                "               GB.PRODUCTS.BARCODE \n" +
                "            FROM\n" +
                "               GB.PRODUCTS\n" +
                "         )\n" +
                "      UNION\n" +
                "      SELECT\n" +
                "         GB.PRODUCTS.BARCODE,\n" +
                "         GB.PRODUCTS.NAME,\n" +
                "         INVENTORY.QUANTITY,\n" +
                "         INVENTORY.MINIMUM_BASE_QUANTITY AS MBQ,\n" +
                "         INVENTORY.RE_ORDER_POINT AS ROP,\n" +
                "         CASE\n" +
                "            WHEN\n" +
                "               GB.PRODUCTS.IS_PC = 1 \n" +
                "            THEN\n" +
                "               'PC' \n" +
                "            ELSE\n" +
                "               GB.PRODUCTS.UOM \n" +
                "         END\n" +
                "         AS UOM, IFNULL(PRODUCT_CUSTOMIZATION.IS_VISIBILITY, 0) AS VISIBILITY \n" +
                "      FROM\n" +
                "         INVENTORY \n" +
                "         INNER JOIN\n" +
                "            GB.PRODUCTS \n" +
                "            ON INVENTORY.PRODUCT_CODE = GB.PRODUCTS.BARCODE \n" +
                "         LEFT JOIN\n" +
                "            PRODUCT_CUSTOMIZATION \n" +
                "            ON INVENTORY.PRODUCT_CODE = PRODUCT_CUSTOMIZATION.PRODUCT_CODE \n" +
                "      WHERE\n" +
                "         INVENTORY.PRODUCT_CODE > 99999 \n" +
                "         AND INVENTORY.PRODUCT_CODE < 1000000000000000000 \n" +
                "         AND INVENTORY.IS_DELETED <> 1 \n" +
                "      UNION\n" +
                "      SELECT\n" +
                "         GB.PRODUCTS.BARCODE,\n" +
                "         GB.PRODUCTS.NAME,\n" +
                "         SUM(INVENTORY.QUANTITY),\n" +
                "         INVENTORY.MINIMUM_BASE_QUANTITY AS MBQ,\n" +
                "         INVENTORY.RE_ORDER_POINT AS ROP,\n" +
                "         CASE\n" +
                "            WHEN\n" +
                "               GB.PRODUCTS.IS_PC = 1 \n" +
                "            THEN\n" +
                "               'PC' \n" +
                "            ELSE\n" +
                "               GB.PRODUCTS.UOM \n" +
                "         END\n" +
                "         AS UOM, IFNULL(PRODUCT_CUSTOMIZATION.IS_VISIBILITY, 0) AS VISIBILITY \n" +
                "      FROM\n" +
                "         INVENTORY \n" +
                "         INNER JOIN\n" +
                "            GB.PRODUCTS \n" +
                "            ON INVENTORY.PRODUCT_CODE - 1000000000000000000 = GB.PRODUCTS.PRODUCT_GID \n" +
                "         LEFT JOIN\n" +
                "            PRODUCT_CUSTOMIZATION \n" +
                "            ON INVENTORY.PRODUCT_CODE = PRODUCT_CUSTOMIZATION.PRODUCT_CODE \n" +
                "      WHERE\n" +
                "         INVENTORY.PRODUCT_CODE > 1000000000000000000 \n" +
                "         AND INVENTORY.IS_DELETED <> 1 GROUP BY INVENTORY.PRODUCT_CODE \n" +
                "   )\n" +
                "   AS BC_PRODS \n" +
                "   LEFT JOIN\n" +
                "      (\n" +
                "         SELECT\n" +
                "            ITEMS.PRODUCT_CODE AS ITEMS_PRODUCT_CODE,\n" +
                "            ITEMS.UOM,\n" +
                "            SUM((ITEMS.TOTAL_AMOUNT - ITEMS.BILL_ITEM_DISCOUNT) * (CASE WHEN ITEMS.QUANTITY > 0 THEN 1 ELSE -1 END)) / 100.0 AS SALES,\n" +
                "            SUM(ITEMS.QUANTITY) AS QTY_SOLD \n" +
                "         FROM\n" +
                "            ITEMS \n" +
                "         WHERE\n" +
                "            ITEMS.PRODUCT_CODE > 0 \n" +
                "            AND ITEMS.INVOICE_ID IN \n" +
                "            (\n" +
                "               SELECT\n" +
                "                  CASE\n" +
                "                     WHEN\n" +
                "                        INVOICES.PARENT_MEMO_ID IS NOT NULL \n" +
                "                     THEN\n" +
                "                        INVOICES.PARENT_MEMO_ID \n" +
                "                     ELSE\n" +
                "                        INVOICES._id \n" +
                "                  END\n" +
                "               FROM\n" +
                "                  INVOICES \n" +
                "               WHERE\n" +
                "                  INVOICES.IS_DELETED <> 1 \n" +
                "                  AND INVOICES.IS_EDITED <> 1 \n" +
                "            )\n" +
                "         GROUP BY\n" +
                "            ITEMS.PRODUCT_CODE \n" +
                "         ORDER BY\n" +
                "            SALES DESC \n" +
                "      )\n" +
                "      AS PRODS \n" +
                "      ON BC_PRODS.PRODUCT_CODE = PRODS.ITEMS_PRODUCT_CODE \n" +
                " WHERE PRODUCT_CODE NOT IN (SELECT PRODUCTS.PRODUCT_CODE FROM  \n" +
                "PRODUCTS INNER JOIN INVENTORY ON PRODUCTS.PRODUCT_CODE=INVENTORY.PRODUCT_CODE \n" +
                "WHERE INVENTORY.IS_DELETED = 1 AND PRODUCTS.IS_DELETED = 1))";

        // Sales come from ITEMS of invoices neither deleted nor edited, where a memo's items are
        // reached through PARENT_MEMO_ID; each line adds TOTAL_AMOUNT minus BILL_ITEM_DISCOUNT,
        // negated when QUANTITY is 0 or less, divided by 100.0, so 5000 with discount 200 gives
        // 48.0. Unlike most cursor methods here this call has no try block, so SQL errors reach
        // the caller and leave GB and SE attached.
        Cursor cursor = telviniaDB.rawQuery(query, null);
        // Only a successfully created cursor gets the observer that later detaches GB and SE.
        if (cursor != null)
            cursor.registerDataSetObserver(dataSetObserver);
        return cursor;
    }


    /**
     * Passes the given context and null to SearchDB.getInstance, discards its result, then returns
     * SearchDB.getMyStoreProductCursor(). The returned cursor is not registered with this helper's
     * observer and nothing is attached here, so closing it never runs detachDb.
     */
    public Cursor getStockCountCursor(Context context) {
        SearchDB.getInstance(context, null);
        return SearchDB.getMyStoreProductCursor();
    }

    /**
     * Returns one row per month named in list[0] with cash, coupon, digital, wallet, credit and
     * total sales, each divided by 100, and then the month; months without data have no row. Only
     * list[0] is read, and it is spliced into IN (...) as SQL text, so it must already be quoted,
     * comma-separated 'YYYY-MM' literals. The SQL reads only local tables, so nothing is attached
     * and the cursor gets no observer.
     */
    public Cursor getSalesDataForMonth(String[] list){

        // Lists invoice ids with their local-time month. SQLite's SUBSTR with start 0 returns one
        // character fewer than the length asked for, so SUBSTR of 'YYYY-MM-DD' with 0 and 8 keeps
        // seven characters, and SQLite lets WHERE use the SALES_DATE alias. EXCEPT then removes
        // invoices that are deleted and not converted, invoices sharing a REFERENCE_INVOICE_ID
        // with such an invoice, and invoices that such an invoice references.
        String query = new StringBuilder().append("SELECT INVOICES._ID AS _ID, SUBSTR(DATE(INVOICES.CREATED_AT / 1000, 'unixepoch', 'localtime'), 0, 8) AS SALES_DATE ")
                .append("FROM INVOICES ")
                .append("WHERE SALES_DATE IN (")
                .append(list[0])
                .append(") ")
                .append("EXCEPT SELECT _ID, SUBSTR(DATE(INVOICES.CREATED_AT / 1000, 'unixepoch', 'localtime'), 0, 8) AS SALES_DATE ")
                .append(" FROM INVOICES ")
                .append("WHERE (IS_DELETED = 1 AND IS_CONVERTED_INTO_INVOICE = 0) OR REFERENCE_INVOICE_ID IN (select reference_invoice_id from invoices where is_deleted=1 and is_converted_into_invoice=0) OR _ID IN (select reference_invoice_id from invoices where is_deleted=1 and is_converted_into_invoice=0)")
                .toString();

        // Pairs each remaining invoice with its TRANSACTIONS rows except PAYMENT_TYPE 'ADVANCE';
        // an invoice with no such transaction drops out at this step.
        String query1 = new StringBuilder().append("SELECT * FROM ( ")
                .append(query)
                .append(" ) AS INVS ")
                .append("INNER JOIN TRANSACTIONS ON TRANSACTIONS.INVOICE_ID = INVS._ID ")
                .append("AND TRANSACTIONS.PAYMENT_TYPE <> 'ADVANCE'")
                .toString();

        // Turns payment modes into columns: each row is one month and one PAYMENT_MODE, with that
        // mode's sum in its own column and NULL in the others. A month with CASH 1000 and CARDS
        // 500 gives one row with CASH_SALES 1000 and one with DIGITAL_SALES 500, each carrying its
        // own TOTAL_SALES. Modes outside the five listed add only to TOTAL_SALES.
        String query2 = new StringBuilder().append("SELECT sum(CASE PAYMENT_MODE WHEN 'CASH' THEN AMOUNT END) AS CASH_SALES, ")
                .append("sum(CASE PAYMENT_MODE WHEN 'COUPONS' THEN AMOUNT END) AS COUPON_SALES, ")
                .append("sum(CASE PAYMENT_MODE WHEN 'CARDS' THEN AMOUNT END) AS DIGITAL_SALES, ")
                .append("sum(CASE PAYMENT_MODE WHEN 'CREDIT' THEN AMOUNT END) AS CREDIT_SALES, ")
                .append("sum(CASE PAYMENT_MODE WHEN 'WALLET' THEN AMOUNT END) AS WALLET_SALES, ")
                .append("SUM(AMOUNT) AS TOTAL_SALES, SALES_DATE ")
                .append("FROM (")
                .append(query1)
                .append(") GROUP BY SALES_DATE, PAYMENT_MODE")
                .toString();

        // Adds each month's PENDING_AMOUNT from invoices neither deleted nor edited as credit,
        // with 0 in the other mode columns; this branch reads INVOICES directly and skips the
        // EXCEPT rules above.
        String query3 = new StringBuilder()
                .append("SELECT 0 AS CASH_SALES, ")
                .append("0 AS COUPON_SALES, ")
                .append("0 AS DIGITAL_SALES, ")
                .append("SUM(INVOICES.PENDING_AMOUNT) AS CREDIT_SALES, ")
                .append("0 AS WALLET_SALES, ")
                .append("SUM(INVOICES.PENDING_AMOUNT) AS TOTAL_SALES, ")
                .append("SUBSTR(DATE(INVOICES.CREATED_AT / 1000, 'unixepoch', 'localtime'), 0, 8) AS SALES_DATE ")
                .append("FROM INVOICES ")
                .append("WHERE SALES_DATE IN (")
                .append(list[0])
                .append(") AND INVOICES.IS_DELETED <> 1 ")
                .append("AND INVOICES.IS_EDITED <> 1 ")
                .append("AND INVOICES.PENDING_AMOUNT <> 0 ")
                .append("GROUP BY SALES_DATE ")
                .toString();

        // UNION drops rows that are equal in every column, so a pending row identical to a
        // payment-mode row would be counted once.
        String query4 = new StringBuilder().append(query2)
                .append(" UNION ")
                .append(query3)
                .toString();

        // Folds the per-mode rows into one row per month, with IFNULL turning absent modes into 0.
        // The columns are unnamed and read by position, and here WALLET comes before CREDIT,
        // unlike the inner queries. Example: cash 1000 plus pending 2500 gives 10, 0, 0, 0, 25 and
        // a total of 3500 / 100 = 35.
        String query5 = new StringBuilder().append("SELECT IFNULL(SUM(CASH_SALES), 0) / 100, ")
                .append("IFNULL(SUM(COUPON_SALES), 0) / 100, ")
                .append("IFNULL(SUM(DIGITAL_SALES), 0) / 100, ")
                .append("IFNULL(SUM(WALLET_SALES), 0) / 100, ")
                .append("IFNULL(SUM(CREDIT_SALES), 0) / 100, ")
                .append("IFNULL(SUM(TOTAL_SALES), 0) / 100, ")
                .append("SALES_DATE ")
                .append("FROM ( ")
                .append(query4)
                .append(" )")
                .append(" GROUP BY SALES_DATE")
                .toString();

        // Not inside a try block, so SQL errors reach the caller.
        return telviniaDB.rawQuery(query5,null);
    }
    /**
     * Returns one row per parent category with its name, net sales for the month bound from
     * format, and the parent id. format must equal a 'YYYY-MM' cut from local time. Items whose
     * category is absent from GB, or has no parent, fall into one NULL group, shown as '
     * Others' with the leading spaces of the literal and a PI of 76.
     */
    public Cursor getCategoryWiseSalesByMonth(String format) {
        // Each item adds TOTAL_AMOUNT minus BILL_ITEM_DISCOUNT, negated when QUANTITY is 0 or
        // less; the sum per parent id is divided by 100.0. Only invoices neither deleted nor
        // edited count, and a memo's items are reached through PARENT_MEMO_ID. The outer LEFT JOIN
        // looks up the parent's own row to get its name.
        String query = new StringBuilder()
                .append("SELECT\n")
                .append("   CASE\n")
                .append("       WHEN\n")
                .append("           GB.PRODUCT_CATEGORIES.NAME IS NULL \n")
                .append("       THEN\n")
                .append("      '    Others' \n")
                .append("       ELSE\n")
                .append("           GB.PRODUCT_CATEGORIES.NAME \n")
                .append("   END\n")
                .append("   AS CAT_NAME,\n")
                .append("   TOTAL_SALES, \n")
                .append("   CASE\n")
                .append("   WHEN\n")
                .append("      PI IS NULL \n")
                .append("   THEN\n")
                .append("      76 \n")
                .append("   ELSE\n")
                .append("      PI \n")
                .append("   END\n")
                .append("   AS PI\n")
                .append("FROM\n")
                .append("   (\n")
                .append("      SELECT\n")
                .append("         IFNULL(SUM((ITEMS.TOTAL_AMOUNT - ITEMS.BILL_ITEM_DISCOUNT) * (CASE WHEN ITEMS.QUANTITY > 0 THEN 1 ELSE -1 END)), 0) / 100.0 AS TOTAL_SALES,\n")
                .append("         GB.PRODUCT_CATEGORIES.PARENT_ID AS PI \n")
                .append("      FROM\n")
                .append("         ITEMS \n")
                .append("         LEFT JOIN\n")
                .append("            GB.PRODUCT_CATEGORIES \n")
                .append("            ON ITEMS.CATEGORY_ID = GB.PRODUCT_CATEGORIES._ID \n")
                .append("      WHERE\n")
                .append("         ITEMS.INVOICE_ID IN \n")
                .append("         (\n")
                .append("            SELECT\n")
                .append("               CASE WHEN INVOICES.PARENT_MEMO_ID IS NOT NULL THEN INVOICES.PARENT_MEMO_ID ELSE INVOICES._ID END AS _ID\n")
                .append("            FROM\n")
                .append("               INVOICES \n")
                .append("            WHERE\n")
                .append("               INVOICES.IS_DELETED <> 1 \n")
                .append("               AND INVOICES.IS_EDITED <> 1 \n")
                .append("               AND SUBSTR(DATE(INVOICES.CREATED_AT / 1000, 'unixepoch', 'localtime' ), 0, 8) = ?\n")
                .append("         )\n")
                .append("      GROUP BY\n")
                .append("         PI \n")
                .append("      ORDER BY\n")
                .append("         TOTAL_SALES DESC\n")
                .append("   )\n")
                .append("   AS CAT_ALIAS \n")
                .append("   LEFT JOIN\n")
                .append("      GB.PRODUCT_CATEGORIES \n")
                .append("      ON GB.PRODUCT_CATEGORIES._ID = CAT_ALIAS.PI")
                .toString();
        // Placed after the string is built and before rawQuery, which is all that the GB
        // references need.
        attachDb();
        Cursor cursor = null;
        try {
            // String.valueOf turns a null format into the text "null", which matches no month,
            // instead of passing null as a bind value.
            cursor = telviniaDB.rawQuery(query, new String[]{String.valueOf(format)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in getTotalInventoryValue, a failed query leaves cursor null, skips registration and
        // keeps GB and SE attached.
        if (cursor != null)
            cursor.registerDataSetObserver(dataSetObserver);
        return cursor;
    }

    /**
     * Follows the same pipeline as getSalesDataForMonth, but every date is cut with SUBSTR and
     * lengths 0 and 11 to 'YYYY-MM-DD', so list[0] must hold quoted, comma-separated day literals;
     * the cursor has one row per day that has data.
     */
    public Cursor getSalesData(String[] list){


        // Same invoice exclusion rules as the monthly query; only the length of the date cut
        // differs.
        String query = new StringBuilder()
                .append("SELECT INVOICES._ID AS _ID, SUBSTR(DATE(INVOICES.CREATED_AT / 1000, 'unixepoch', 'localtime'), 0, 11) AS SALES_DATE ")
                .append("FROM INVOICES ")
                .append("WHERE SALES_DATE IN (")
                .append(list[0])
                .append(") ")
                .append("EXCEPT SELECT _ID, SUBSTR(DATE(INVOICES.CREATED_AT / 1000, 'unixepoch', 'localtime'), 0, 11) AS SALES_DATE ")
                .append(" FROM INVOICES ")
                .append("WHERE (IS_DELETED = 1 AND IS_CONVERTED_INTO_INVOICE = 0) OR REFERENCE_INVOICE_ID IN (select reference_invoice_id from invoices where is_deleted=1 and is_converted_into_invoice=0) OR _ID IN (select reference_invoice_id from invoices where is_deleted=1 and is_converted_into_invoice=0)")
                .toString();

        // Drops ADVANCE payments, and any invoice without a transaction, before the per-mode sums.
        String query1 = new StringBuilder().append("SELECT * FROM ( ")
                .append(query)
                .append(" ) AS INVS ")
                .append("INNER JOIN TRANSACTIONS ON TRANSACTIONS.INVOICE_ID = INVS._ID ")
                .append("AND TRANSACTIONS.PAYMENT_TYPE <> 'ADVANCE'")
                .toString();

        // One row per day and payment mode, that mode's amount in its own column and NULL
        // elsewhere.
        String query2 = new StringBuilder().append("SELECT sum(CASE PAYMENT_MODE WHEN 'CASH' THEN AMOUNT END) AS CASH_SALES, ")
                .append("sum(CASE PAYMENT_MODE WHEN 'COUPONS' THEN AMOUNT END) AS COUPON_SALES, ")
                .append("sum(CASE PAYMENT_MODE WHEN 'CARDS' THEN AMOUNT END) AS DIGITAL_SALES, ")
                .append("sum(CASE PAYMENT_MODE WHEN 'CREDIT' THEN AMOUNT END) AS CREDIT_SALES, ")
                .append("sum(CASE PAYMENT_MODE WHEN 'WALLET' THEN AMOUNT END) AS WALLET_SALES, ")
                .append("SUM(AMOUNT) AS TOTAL_SALES, SALES_DATE ")
                .append("FROM (")
                .append(query1)
                .append(") GROUP BY SALES_DATE, PAYMENT_MODE")
                .toString();

        // Pending amounts per day counted as credit, again without the EXCEPT rules.
        String query3 = new StringBuilder()
                .append("SELECT 0 AS CASH_SALES, ")
                .append("0 AS COUPON_SALES, ")
                .append("0 AS DIGITAL_SALES, ")
                .append("SUM(INVOICES.PENDING_AMOUNT) AS CREDIT_SALES, ")
                .append("0 AS WALLET_SALES, ")
                .append("SUM(INVOICES.PENDING_AMOUNT) AS TOTAL_SALES, ")
                .append("SUBSTR(DATE(INVOICES.CREATED_AT / 1000, 'unixepoch', 'localtime'), 0, 11) AS SALES_DATE ")
                .append("FROM INVOICES ")
                .append("WHERE SALES_DATE IN (")
                .append(list[0])
                .append(") AND INVOICES.IS_DELETED <> 1 ")
                .append("AND INVOICES.IS_EDITED <> 1 ")
                .append("AND INVOICES.PENDING_AMOUNT <> 0 ")
                .append("GROUP BY SALES_DATE")
                .toString();

        // UNION removes rows equal in every column across the two sources.
        String query4 = new StringBuilder().append(query2)
                .append(" UNION ")
                .append(query3)
                .toString();

        // Same positional column order as the monthly version: cash, coupon, digital, wallet,
        // credit, total, then the day.
        String query5 = new StringBuilder().append("SELECT IFNULL(SUM(CASH_SALES), 0) / 100, ")
                .append("IFNULL(SUM(COUPON_SALES), 0) / 100, ")
                .append("IFNULL(SUM(DIGITAL_SALES), 0) / 100, ")
                .append("IFNULL(SUM(WALLET_SALES), 0) / 100, ")
                .append("IFNULL(SUM(CREDIT_SALES), 0) / 100, ")
                .append("IFNULL(SUM(TOTAL_SALES), 0) / 100, ")
                .append("SALES_DATE ")
                .append("FROM ( ")
                .append(query4)
                .append(" )")
                .append(" GROUP BY SALES_DATE")
                .toString();

        // No attach, no observer and no try block, as in the monthly version.
        return telviniaDB.rawQuery(query5,null);
    }

    /**
     * Returns profit figures for invoices created in the months listed in months, quoted,
     * comma-separated 'YYYY-MM' literals spliced into IN (...). The select has aggregates and no
     * GROUP BY, so the cursor holds one row covering all listed months together; PROFIT_DAY comes
     * from one of the matched rows, and is '' when none match, while the sums are then NULL.
     */
    public Cursor getProfitDataForMonth(String months) {

        // Estimated profit is (MRP − PURCHASE_PRICE) × quantity, with non-PC quantities divided by
        // 1000.0, minus each item's share of its invoice's TOTAL_DISCOUNT plus COUPON_AMOUNT. The
        // share is the item's sale value × (discount + coupon) / (NET_AMOUNT + TOTAL_SAVINGS +
        // TOTAL_DISCOUNT + COUPON_AMOUNT): one PC at 200 on an invoice with discount 50, coupon 0,
        // net 950 and savings 0 bears 200 × 50 / 1000 = 10. A zero denominator gives NULL in
        // SQLite, which SUM skips.
        String estimatedProfit = "(SUM(ITEMS.MRP * CASE WHEN ITEMS.UOM <> 'PC' THEN ITEMS.QUANTITY / 1000.0 ELSE ITEMS.QUANTITY END - " +
                "ITEMS.PURCHASE_PRICE * CASE WHEN ITEMS.UOM <> 'PC' THEN ITEMS.QUANTITY / 1000.0 ELSE ITEMS.QUANTITY END) - " +
                "SUM((CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (CAST(QUANTITY AS FLOAT)/1000.0) END) * (TOTAL_DISCOUNT + COUPON_AMOUNT) / (NET_AMOUNT + TOTAL_SAVINGS + TOTAL_DISCOUNT + COUPON_AMOUNT)))" +
                " / 100 AS ESTIMATED_PROFIT";

        // Actual profit uses SALE_PRICE instead of MRP and takes the same discount share: two PC
        // sold at 200 and bought at 150 give 400 − 300 = 100 before the share is taken off.
        String actualProfit = "(SUM(ITEMS.SALE_PRICE * CASE WHEN ITEMS.UOM <> 'PC' THEN ITEMS.QUANTITY / 1000.0 ELSE ITEMS.QUANTITY END - " +
                "ITEMS.PURCHASE_PRICE * CASE WHEN ITEMS.UOM <> 'PC' THEN ITEMS.QUANTITY / 1000.0 ELSE ITEMS.QUANTITY END) - SUM((CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (CAST(QUANTITY AS FLOAT)/1000.0) END) * (TOTAL_DISCOUNT + COUPON_AMOUNT) / (NET_AMOUNT + TOTAL_SAVINGS + TOTAL_DISCOUNT + COUPON_AMOUNT)) )" +
                "/100 AS ACTUAL_PROFIT";

        // COST_OF_GOODS sums purchase value, and TOTAL_AMOUNT sums ITEMS.TOTAL_AMOUNT negated when
        // the converted quantity is 0 or less, both divided by 100. Items join invoices on
        // PARENT_MEMO_ID when set, else on _id, so a memo's row reaches its parent's items; only
        // invoices neither deleted nor edited count.
        String query = "SELECT " + actualProfit + ", " + estimatedProfit + ", " +
                "SUM(ITEMS.PURCHASE_PRICE * CASE WHEN ITEMS.UOM <> 'PC' THEN ITEMS.QUANTITY / 1000.0 ELSE ITEMS.QUANTITY END ) / 100 AS COST_OF_GOODS, " +
                "SUM(ITEMS.TOTAL_AMOUNT * CASE WHEN CASE WHEN ITEMS.UOM <> 'PC' THEN ITEMS.QUANTITY / 1000.0 ELSE ITEMS.QUANTITY END > 0 THEN 1 ELSE -1 END) / 100 AS TOTAL_AMOUNT, "
                + "IFNULL(SUBSTR(DATE(INVOICES.CREATED_AT / 1000, 'unixepoch', 'localtime' ), 0, 8), '') AS PROFIT_DAY" +
                " FROM ITEMS INNER JOIN INVOICES ON ITEMS.INVOICE_ID = CASE WHEN INVOICES.PARENT_MEMO_ID IS NOT NULL THEN INVOICES.PARENT_MEMO_ID ELSE INVOICES._id END WHERE INVOICES.IS_DELETED <> 1" +
                " AND INVOICES.IS_EDITED <> 1" +
                " AND SUBSTR(DATE(INVOICES.CREATED_AT / 1000, 'unixepoch', 'localtime' ), 0, 8) IN (" + months + ") ORDER BY INVOICES.CREATED_AT DESC";

        // Reads local tables only, so nothing is attached; the cursor is not registered and errors
        // are not caught.
        return telviniaDB.rawQuery(query, null);

    }

    /**
     * Returns one row per day named in list[0], quoted, comma-separated 'YYYY-MM-DD' literals
     * spliced as SQL, using the ACTUAL_PROFIT and ESTIMATED_PROFIT values stored on each ITEMS row
     * multiplied by quantity. Non-PC quantities use / 1000, which SQLite runs as integer division
     * on integer columns: 1500 'G' with ACTUAL_PROFIT 50 count as 1 × 50 = 50, while 3 'PC' count
     * as 150. Each sum is then divided by 100.
     */
    public Cursor getProfitDataDay(String[] list) {

        // The inner select maps every kept invoice to the id its items carry, PARENT_MEMO_ID or
        // its own _id, and brings along its CREATED_AT, which sets PROFIT_DAY in local time;
        // TOTAL_AMOUNT subtracts BILL_ITEM_DISCOUNT and is negated for quantities of 0 or less.
        String query = "SELECT SUM(ITEM_ALIAS.ACTUAL_PROFIT) / 100 AS ACTUAL_PROFIT," +
                "SUM(ITEM_ALIAS.ESTIMATED_PROFIT) / 100 AS ESTIMATED_PROFIT," +
                "SUM(ITEM_ALIAS.TOTAL_AMOUNT) / 100 AS TOTAL_AMOUNT," +
                "SUM(ITEM_ALIAS.PURCHASE_PRICE) / 100 AS COST_OF_GOODS," +
                "SUBSTR(DATE(ITEM_ALIAS.CREATED_AT / 1000, 'unixepoch', 'localtime'), 0, 11) AS PROFIT_DAY FROM (" +
                "SELECT ITEMS.ACTUAL_PROFIT * CASE WHEN ITEMS.UOM <> 'PC' THEN ITEMS.QUANTITY / 1000 ELSE ITEMS.QUANTITY END AS ACTUAL_PROFIT," +
                "ITEMS.ESTIMATED_PROFIT * CASE WHEN ITEMS.UOM <> 'PC' THEN ITEMS.QUANTITY / 1000 ELSE ITEMS.QUANTITY END AS ESTIMATED_PROFIT," +
                "ITEMS.PURCHASE_PRICE * CASE WHEN ITEMS.UOM <> 'PC' THEN ITEMS.QUANTITY / 1000 ELSE ITEMS.QUANTITY END AS PURCHASE_PRICE," +
                "(ITEMS.TOTAL_AMOUNT - ITEMS.BILL_ITEM_DISCOUNT) * (CASE WHEN ITEMS.QUANTITY > 0 THEN 1 ELSE -1 END) AS TOTAL_AMOUNT," +
                "INVS.CREATED_AT FROM ITEMS INNER JOIN (SELECT CASE WHEN INVOICES.PARENT_MEMO_ID IS NOT NULL THEN INVOICES.PARENT_MEMO_ID ELSE INVOICES._id END AS ID,INVOICES.CREATED_AT FROM INVOICES WHERE INVOICES.IS_DELETED <> 1" +
                " AND INVOICES.IS_EDITED <> 1 AND SUBSTR(DATE(INVOICES.CREATED_AT / 1000, 'unixepoch', 'localtime'), 0, 11) IN ("
                + list[0] + ")) AS INVS ON ITEMS.INVOICE_ID = INVS.ID ORDER BY INVS.CREATED_AT DESC) AS ITEM_ALIAS GROUP BY PROFIT_DAY";

        return telviniaDB.rawQuery(query, null);

    }
    /**
     * Returns company names with summed month sales and one brand id, highest sales first. date is
     * concatenated into the SQL unquoted, so the caller supplies the quotes, as in "'YYYY-MM'".
     * Per-product sales come from items of invoices neither deleted nor edited; each product
     * reaches a brand through GB.PRODUCTS by barcode, and brands reach companies by COMPANY_ID.
     * The INNER JOIN keeps only companies whose brands have sales, and items with no GB barcode
     * match carry a NULL brand and join nothing.
     */
    public Cursor getCompanyWiseSalesForMonth(String date){
        // GB supplies COMPANIES, BRANDS and PRODUCTS here, so the attachment must exist before
        // rawQuery.
        attachDb();
        // Stays null if building or running the query throws; the caller must handle a null
        // return.
        Cursor cursor = null;
        try {
            // Item sales follow the same sign rule as elsewhere: TOTAL_AMOUNT minus
            // BILL_ITEM_DISCOUNT, negated when QUANTITY is 0 or less, summed per PRODUCT_CODE and
            // divided by 100.0; BRAND_ID in the output comes from one row of each company's group.
            String query = "SELECT\n" +
                    "   GB.COMPANIES.NAME,\n" +
                    "   SUM(IFNULL(SALES_ALIAS.TOTAL_SALES, 0)) AS SALES,\n" +
                    "   GB.BRANDS._ID AS BRAND_ID \n" +
                    "FROM\n" +
                    "   GB.COMPANIES \n" +
                    "   LEFT JOIN\n" +
                    "      BRANDS \n" +
                    "      ON GB.COMPANIES._ID = GB.BRANDS.COMPANY_ID \n" +
                    "   INNER JOIN\n" +
                    "      (\n" +
                    "         SELECT\n" +
                    "            ITEMS.PRODUCT_CODE,\n" +
                    "            IFNULL(SUM((ITEMS.TOTAL_AMOUNT - ITEMS.BILL_ITEM_DISCOUNT) * (CASE WHEN ITEMS.QUANTITY > 0 THEN 1 ELSE -1 END)), 0) / 100.0 AS TOTAL_SALES,\n" +
                    "            GB.PRODUCTS.BRAND_ID AS BRANDS \n" +
                    "         From\n" +
                    "            ITEMS \n" +
                    "            LEFT JOIN\n" +
                    "               GB.PRODUCTS \n" +
                    "               ON PRODUCT_CODE = GB.PRODUCTS.BARCODE \n" +
                    "         WHERE\n" +
                    "            ITEMS.PRODUCT_CODE > 0 \n" +
                    "            AND ITEMS.INVOICE_ID IN \n" +
                    "            (\n" +
                    "               SELECT\n" +
                    "                 CASE WHEN INVOICES.PARENT_MEMO_ID IS NOT NULL THEN INVOICES.PARENT_MEMO_ID ELSE INVOICES._ID END AS _ID \n" +
                    "               FROM\n" +
                    "                  INVOICES \n" +
                    "               WHERE\n" +
                    "                  INVOICES.IS_DELETED <> 1 \n" +
                    "                  AND INVOICES.IS_EDITED <> 1 \n" +
                    "                  AND SUBSTR(DATE(INVOICES.CREATED_AT / 1000, 'unixepoch', 'localtime' ), 0, 8) = " + date + " \n" +
                    "            )\n" +
                    "         GROUP BY\n" +
                    "            ITEMS.PRODUCT_CODE \n" +
                    "         ORDER BY\n" +
                    "            TOTAL_SALES DESC \n" +
                    "      )\n" +
                    "      AS SALES_ALIAS \n" +
                    "      ON BRAND_ID = SALES_ALIAS.BRANDS \n" +
                    "GROUP BY\n" +
                    "   GB.COMPANIES.NAME \n" +
                    "ORDER BY\n" +
                    "   SALES DESC";
            // Errors are printed and null is returned, leaving GB and SE attached.
            cursor = telviniaDB.rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered only on success, so only a real cursor can trigger the detach.
        if (cursor != null)
            cursor.registerDataSetObserver(dataSetObserver);
        return cursor;
    }

    /**
     * Returns the three parent categories with the highest profit in the month bound from format,
     * as name and TOTAL_PROFIT. Each item adds (SALE_PRICE − PURCHASE_PRICE) × quantity, non-PC
     * quantities as float / 1000.0, minus the invoice discount-and-coupon share used in
     * getProfitDataForMonth; sums per parent are divided by 100. LIMIT 3 applies inside, so
     * categories are ranked before names are looked up, and the unnamed group shows 'Others'
     * without the leading spaces the sales queries use.
     */
    public Cursor getTop3ProfitData(String format) {


        String query = new StringBuilder()
                .append("SELECT CASE WHEN GB.PRODUCT_CATEGORIES.NAME IS NULL THEN 'Others' ELSE GB.PRODUCT_CATEGORIES.NAME END AS CAT_NAME, TOTAL_PROFIT ")
                .append("FROM (SELECT GB.PRODUCT_CATEGORIES.PARENT_ID AS PI, ITEMS.INVOICE_ID,ITEMS.CATEGORY_ID,")
                .append("(IFNULL(SUM((ITEMS.SALE_PRICE - ITEMS.PURCHASE_PRICE ) * CASE WHEN ITEMS.UOM <> 'PC' THEN (CAST(QUANTITY AS FLOAT)/1000.0) ELSE ITEMS.QUANTITY END), 0) - SUM((ITEMS.SALE_PRICE * CASE WHEN UOM <> 'PC' THEN (CAST(QUANTITY AS FLOAT)/1000.0) ELSE ITEMS.QUANTITY END) * (TOTAL_DISCOUNT + COUPON_AMOUNT) / (NET_AMOUNT + TOTAL_SAVINGS + TOTAL_DISCOUNT + COUPON_AMOUNT)))/100 AS TOTAL_PROFIT ")
                .append("FROM ITEMS INNER JOIN INVOICES ON ITEMS.INVOICE_ID = CASE WHEN INVOICES.PARENT_MEMO_ID IS NOT NULL THEN INVOICES.PARENT_MEMO_ID ELSE INVOICES._ID END LEFT JOIN GB.PRODUCT_CATEGORIES ON ITEMS.CATEGORY_ID = GB.PRODUCT_CATEGORIES._ID WHERE INVOICES.IS_DELETED <> 1" +
                " AND INVOICES.IS_EDITED <> 1 AND SUBSTR(DATE(INVOICES.CREATED_AT / 1000, 'unixepoch', 'localtime' ), 0, 8) = ?")
                .append(" GROUP BY PI ORDER BY TOTAL_PROFIT DESC LIMIT 3 ")
                .append(") AS CAT_ALIAS LEFT JOIN GB.PRODUCT_CATEGORIES ON GB.PRODUCT_CATEGORIES._ID = CAT_ALIAS.PI")
                .toString();

        // Attaches only after the SQL is built; the order matters only relative to rawQuery.
        attachDb();
        Cursor cursor = null;
        try {
            // String.valueOf keeps a null format from reaching rawQuery as a null bind value.
            cursor = telviniaDB.rawQuery(query, new String[]{String.valueOf(format)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same registration rule as the other report cursors.
        if (cursor != null)
            cursor.registerDataSetObserver(dataSetObserver);
        return cursor;
    }

    /**
     * Returns category name, net sales and category id for invoices whose CREATED_AT lies between
     * month and time inclusive, in the millisecond units the other queries divide by 1000. Two
     * branches are summed per category: items under ordinary invoices and items whose invoice id
     * is another invoice's PARENT_MEMO_ID. A null bound is appended as the word null, every
     * comparison is NULL, and no rows come back. UNION keeps one copy when both branches yield an
     * identical row.
     */
    public Cursor getSalesSubCatWiseData(Long month, Long time) {
        String query = "SELECT NAME, SUM(TOTAL_SALES) as TOTAL_SALES, PI FROM (" + selectQueryForSalesOfItems(month, time, false) +
                " UNION " + selectQueryForSalesOfItems(month, time, true) + ") GROUP BY PI";
        // Attached before rawQuery because both branches join GB.PRODUCT_CATEGORIES.
        attachDb();
        Cursor cursor = null;
        try {
            // Errors are printed and null is returned, with GB and SE still attached.
            cursor = telviniaDB.rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null)
            cursor.registerDataSetObserver(dataSetObserver);
        return cursor;

    }

    /**
     * Builds one branch for getSalesSubCatWiseData. With isCreditCase false, items join the
     * invoice whose _ID is their INVOICE_ID and only invoices without PARENT_MEMO_ID are kept;
     * with true, items join invoices whose PARENT_MEMO_ID equals that id. The WHERE tests on
     * INVOICES columns discard items with no matching invoice, since NULL <> 1 is not true, so the
     * LEFT JOIN behaves as an inner join. PI here is the category's own _id, not its parent.
     */
    private String selectQueryForSalesOfItems(Long month, Long time, boolean isCreditCase) {
        // The Long bounds are appended as decimal text, so they become literal numbers in the SQL.
        String query = new StringBuilder()
                .append("SELECT PRODUCT_CATEGORIES.NAME, ")
                .append(getSumItemsSalesString())
                .append(", GB.PRODUCT_CATEGORIES._id AS PI FROM ITEMS ")
                .append(isCreditCase ? "LEFT JOIN INVOICES ON INVOICES.PARENT_MEMO_ID = ITEMS.INVOICE_ID " : "LEFT JOIN INVOICES ON INVOICES._ID = ITEMS.INVOICE_ID ")
                .append("LEFT JOIN GB.PRODUCT_CATEGORIES ON ITEMS.CATEGORY_ID = GB.PRODUCT_CATEGORIES._ID WHERE INVOICES.IS_DELETED <> 1 AND INVOICES.IS_EDITED <> 1 AND INVOICES.CREATED_AT >= ")
                .append(month)
                .append(" AND INVOICES.CREATED_AT <= ")
                .append(time)
                .append(isCreditCase ? " AND INVOICES.PARENT_MEMO_ID IS NOT NULL " : " AND INVOICES.PARENT_MEMO_ID IS NULL ")
                .append("GROUP BY PI").toString();
        return query;
    }

    /**
     * Returns the TOTAL_SALES expression both branches share. The first sum adds TOTAL_AMOUNT
     * minus BILL_ITEM_DISCOUNT, negated when QUANTITY is 0 or less; the second takes, for items
     * whose BILL_ITEM_DISCOUNT is 0, a share of the invoice's TOTAL_DISCOUNT proportional to the
     * item's sale value over NET_AMOUNT + TOTAL_SAVINGS + TOTAL_DISCOUNT, with no coupon term.
     * Example: two PC at 500, total 1000, invoice discount 200, net 1800, savings 0: share 1000 ×
     * 200 / 2000 = 100, leaving 900, and 900 / 100 = 9.
     */
    private String getSumItemsSalesString() {
        return "IFNULL(sum((ITEMS.TOTAL_AMOUNT - ITEMS.BILL_ITEM_DISCOUNT) * (CASE WHEN ITEMS.QUANTITY > 0 THEN 1 ELSE -1 END)) - sum(CASE " +
                "WHEN ITEMS.BILL_ITEM_DISCOUNT = 0 " +
                "THEN (CASE WHEN UOM = 'PC' THEN ITEMS.SALE_PRICE * ITEMS.QUANTITY ELSE ITEMS.SALE_PRICE * (CAST(ITEMS.QUANTITY AS FLOAT)/1000)END) * INVOICES.TOTAL_DISCOUNT / (INVOICES.NET_AMOUNT + INVOICES.TOTAL_SAVINGS + INVOICES.TOTAL_DISCOUNT) " +
                "ELSE ABS(ITEMS.BILL_ITEM_DISCOUNT) END), 0) / 100 AS TOTAL_SALES";
    }
    /**
     * Returns the top three parent categories by net month sales with name, TOTAL_SALES and PI.
     * format is concatenated unquoted, so callers include the quotes. Each item adds TOTAL_AMOUNT,
     * negated when QUANTITY is 0 or less, minus the invoice discount-and-coupon share, and the sum
     * is divided by 100.0. PI is returned as grouped, NULL for the unassigned group, whose name
     * reads '    Others'.
     */
    public Cursor getTop3SalesData(String format) {
        String query = "SELECT\n" +
                "   CASE\n" +
                "       WHEN\n" +
                "           GB.PRODUCT_CATEGORIES.NAME IS NULL \n" +
                "       THEN\n" +
                "      '    Others' \n" +
                "       ELSE\n" +
                "           GB.PRODUCT_CATEGORIES.NAME \n" +
                "   END\n" +
                "   AS CAT_NAME,\n" +
                "   TOTAL_SALES, \n" +
                "   PI \n" +
                "FROM\n" +
                "   (\n" +
                "      SELECT\n" +
                "         IFNULL(SUM(ITEMS.TOTAL_AMOUNT * (CASE WHEN ITEMS.QUANTITY > 0 THEN 1 ELSE -1 END)) - SUM((CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (CAST(QUANTITY AS FLOAT)/1000.0) END) * (TOTAL_DISCOUNT + COUPON_AMOUNT) / (NET_AMOUNT + TOTAL_SAVINGS + TOTAL_DISCOUNT + COUPON_AMOUNT)), 0) / 100.0 AS TOTAL_SALES,\n" +
                "         GB.PRODUCT_CATEGORIES.PARENT_ID AS PI \n" +
                "      FROM\n" +
                "         ITEMS \n" +
                "\t\t INNER JOIN INVOICES\n" +
                "\t\t ON ITEMS.INVOICE_ID = CASE WHEN INVOICES.PARENT_MEMO_ID IS NOT NULL THEN INVOICES.PARENT_MEMO_ID ELSE INVOICES._ID END \n" +
                "         LEFT JOIN\n" +
                "            GB.PRODUCT_CATEGORIES \n" +
                "            ON ITEMS.CATEGORY_ID = GB.PRODUCT_CATEGORIES._ID \n" +
                "      \n" +
                "            WHERE\n" +
                "               INVOICES.IS_DELETED <> 1 \n" +
                "               AND INVOICES.IS_EDITED <> 1 \n" +
                "               AND SUBSTR(DATE(INVOICES.CREATED_AT / 1000, 'unixepoch', 'localtime' ), 0, 8) = " + format + "         \n" +
                "      GROUP BY\n" +
                "         PI \n" +
                "      ORDER BY\n" +
                "         TOTAL_SALES DESC LIMIT 3\n" +
                "   )\n" +
                "   AS CAT_ALIAS \n" +
                "   LEFT JOIN\n" +
                "      GB.PRODUCT_CATEGORIES \n" +
                "      ON GB.PRODUCT_CATEGORIES._ID = CAT_ALIAS.PI";

        // Attached before rawQuery because the query reads GB.PRODUCT_CATEGORIES twice.
        attachDb();
        // Not inside a try block, so SQL errors reach the caller and leave GB and SE attached.
        Cursor cursor = telviniaDB.rawQuery(query,null);
        if (cursor != null)
            cursor.registerDataSetObserver(dataSetObserver);
        return cursor;
    }

    /**
     * Returns one row per date produced by list[0], which is placed whole as a subquery and must
     * yield a column named DATE holding 'YYYY-MM-DD' values; dates without activity still appear,
     * filled with 0 by the LEFT JOIN and IFNULL. Days here are cut from DATETIME with 'UNIXEPOCH'
     * and no 'localtime', so they follow UTC, unlike the sales and profit queries.
     */
    public Cursor getCashDataForDay(String []list){

        // Each RES source fills one or two columns with zeros elsewhere, then RES is summed per
        // day: DAILY_SUMMARY opening balance, payables and closing balance as stored; CURRENT cash
        // or OTHERS transactions as cash sales; CURRENT coupon transactions; DISTRIBUTOR_PAYMENTS;
        // and non-CURRENT cash or OTHERS as payments received, all but the summary divided by
        // 100.0. Cash sales count only invoices neither deleted nor edited, mapped through
        // PARENT_MEMO_ID, plus originals whose later edit raised NET_AMOUNT. Cash transactions of
        // 1500 and 500 give CASH_SALES 20.0.
        String query="SELECT\n" +
                "   IFNULL ( A.OPENING_BALANCE, 0 ) AS OPENING_BALANCE,\n" +
                "   IFNULL ( A.CASH_SALES, 0 ) AS CASH_SALES,\n" +
                "   IFNULL ( A.COUPON_SALES, 0 ) AS COUPON_SALES,\n" +
                "   IFNULL ( A.PAYMENTS, 0 ) AS PAYMENTS,\n" +
                "   IFNULL ( A.PAYMENT_RECVD, 0 ) AS PAYMENT_RECVD,\n" +
                "   IFNULL ( A.PAYABLES, 0 ) AS PAYABLES,\n" +
                "   DATES.DATE AS CASH_DAY,\n" +
                "   IFNULL ( A.CASH_IN_HAND, 0 ) AS CASH_IN_HAND \n" +
                "FROM\n" +
                "   (\n" +
                list[0]+
                "   )\n" +
                "   AS DATES \n" +
                "   LEFT JOIN\n" +
                "      (\n" +
                "         SELECT\n" +
                "            SUM ( RES.OPENING_BALANCE ) AS OPENING_BALANCE,\n" +
                "            SUM ( RES.CASH_SALES ) AS CASH_SALES,\n" +
                "            SUM ( RES.COUPON_SALES ) AS COUPON_SALES,\n" +
                "            SUM ( RES.PAYMENTS ) AS PAYMENTS,\n" +
                "            SUM ( RES.PAYMENT_RECVD ) AS PAYMENT_RECVD,\n" +
                "            SUM ( RES.PAYABLES ) AS PAYABLES,\n" +
                "            CASH_DAY,\n" +
                "            SUM ( RES.CASH_IN_HAND ) AS CASH_IN_HAND \n" +
                "         FROM\n" +
                "            (\n" +
                "               SELECT\n" +
                "                  DAILY_SUMMARY.OPENING_BALANCE,\n" +
                "                  0 AS CASH_SALES,\n" +
                "                  0 AS COUPON_SALES,\n" +
                "                  0 AS PAYMENTS,\n" +
                "                  0 AS PAYMENT_RECVD,\n" +
                "                  DAILY_SUMMARY.PAYABLES,\n" +
                "                  SUBSTR ( DATETIME ( DAILY_SUMMARY.CREATED_AT / 1000, 'UNIXEPOCH' ), 0, 11 ) as CASH_DAY,\n" +
                "                  DAILY_SUMMARY.CLOSING_BALANCE AS CASH_IN_HAND \n" +
                "               FROM\n" +
                "                  DAILY_SUMMARY \n" +
                "               UNION\n" +
                "               SELECT\n" +
                "                  0 AS OPENING_BALANCE,\n" +
                "                  SUM ( TRANSACTIONS.AMOUNT ) / 100.0 AS CASH_SALES,\n" +
                "                  0 AS COUPON_SALES,\n" +
                "                  0 AS PAYMENTS,\n" +
                "                  0 AS PAYMENT_RECVD,\n" +
                "                  0 AS PAYABLES,\n" +
                "                  SUBSTR ( DATETIME ( TRANSACTIONS.CREATED_AT / 1000, 'UNIXEPOCH'), 0, 11 ) AS CASH_DAY,\n" +
                "                  0 AS CASH_IN_HAND \n" +
                "               FROM\n" +
                "                  TRANSACTIONS \n" +
                "               WHERE\n" +
                "                  TRANSACTIONS.PAYMENT_TYPE = 'CURRENT' \n" +
                "                  AND (TRANSACTIONS.PAYMENT_MODE = 'CASH' OR TRANSACTIONS.PAYMENT_MODE = 'OTHERS') \n" +
                "                  AND TRANSACTIONS.INVOICE_ID IN \n" +
                "            (\n" +
                "               SELECT\n" +
                "                  CASE\n" +
                "                     WHEN\n" +
                "                        INVOICES.PARENT_MEMO_ID IS NOT NULL \n" +
                "                     THEN\n" +
                "                        INVOICES.PARENT_MEMO_ID \n" +
                "                     ELSE\n" +
                "                        INVOICES._ID \n" +
                "                  END\n" +
                "                  AS _ID \n" +
                "               FROM\n" +
                "                  INVOICES \n" +
                "               WHERE\n" +
                "                  INVOICES.IS_DELETED <> 1 \n" +
                "                  AND INVOICES.IS_EDITED <> 1 \n" +
                "            UNION\n" +
                "            SELECT\n" +
                "               REFERENCE_INVOICE_ID AS _ID \n" +
                "            FROM\n" +
                "               (\n" +
                "                  SELECT\n" +
                "                     EDT._ID,\n" +
                "                     EDT.NET_AMOUNT AS NEW_AMT,\n" +
                "                     EDT.REFERENCE_INVOICE_ID,\n" +
                "                     ORG.NET_AMOUNT AS ORG_AMT \n" +
                "                  FROM\n" +
                "                     INVOICES AS EDT \n" +
                "                     INNER JOIN\n" +
                "                        INVOICES AS ORG \n" +
                "                        ON EDT.REFERENCE_INVOICE_ID = ORG._ID \n" +
                "                  WHERE\n" +
                "                     EDT.REFERENCE_INVOICE_ID IS NOT NULL AND EDT.PARENT_MEMO_ID IS NULL\n" +
                "               )\n" +
                "               AS N \n" +
                "            WHERE\n" +
                "               N.NEW_AMT > N.ORG_AMT \n" +
                "            \n" +
                ")" +
                "               GROUP BY\n" +
                "                  CASH_DAY \n" +
                "               UNION\n" +
                "               SELECT\n" +
                "                  0 AS OPENING_BALANCE,\n" +
                "                  0 AS CASH_SALES,\n" +
                "                  SUM ( TRANSACTIONS.AMOUNT ) / 100.0 AS COUPON_SALES,\n" +
                "                  0 AS PAYMENTS,\n" +
                "                  0 AS PAYMENT_RECVD,\n" +
                "                  0 AS PAYABLES,\n" +
                "                  SUBSTR ( DATETIME ( TRANSACTIONS.CREATED_AT / 1000, 'UNIXEPOCH' ), 0, 11 ) AS CASH_DAY,\n" +
                "                  0 AS CASH_IN_HAND \n" +
                "               FROM\n" +
                "                  TRANSACTIONS \n" +
                "               WHERE\n" +
                "                  TRANSACTIONS.PAYMENT_TYPE = 'CURRENT' \n" +
                "                  AND TRANSACTIONS.PAYMENT_MODE = 'COUPONS' \n" +
                "               GROUP BY\n" +
                "                  CASH_DAY \n" +
                "               UNION\n" +
                "               SELECT\n" +
                "                  0 AS OPENING_BALANCE,\n" +
                "                  0 AS CASH_SALES,\n" +
                "                  0 AS COUPON_SALES,\n" +
                "                  SUM(DISTRIBUTOR_PAYMENTS.AMOUNT) / 100.0 AS PAYMENTS,\n" +
                "                  0 AS PAYMENT_RECVD,\n" +
                "                  0 AS PAYABLES,\n" +
                "                  SUBSTR ( DATETIME ( DISTRIBUTOR_PAYMENTS.CREATED_AT / 1000, 'UNIXEPOCH' ), 0, 11 ) AS CASH_DAY,\n" +
                "                  0 AS CASH_IN_HAND \n" +
                "               FROM\n" +
                "                  DISTRIBUTOR_PAYMENTS \n" +
                "               GROUP BY\n" +
                "                  CASH_DAY \n" +
                "               UNION\n" +
                "               SELECT\n" +
                "                  0 AS OPENING_BALANCE,\n" +
                "                  0 AS CASH_SALES,\n" +
                "                  0 AS COUPON_SALES,\n" +
                "                  0 AS PAYMENTS,\n" +
                "                  SUM(TRANSACTIONS.AMOUNT) / 100.0 AS PAYMENT_RECVD,\n" +
                "                  0 AS PAYABLES,\n" +
                "                  SUBSTR ( DATETIME ( TRANSACTIONS.CREATED_AT / 1000, 'UNIXEPOCH' ), 0, 11 ) AS CASH_DAY,\n" +
                "                  0 AS CASH_IN_HAND \n" +
                "               FROM\n" +
                "                  TRANSACTIONS \n" +
                "               WHERE\n" +
                "                  TRANSACTIONS.PAYMENT_TYPE <> 'CURRENT' \n" +
                "                  AND (TRANSACTIONS.PAYMENT_MODE = 'CASH'  OR TRANSACTIONS.PAYMENT_MODE = 'OTHERS') \n" +
                "               GROUP BY\n" +
                "                  CASH_DAY \n" +
                "            )\n" +
                "            AS RES \n" +
                "         WHERE\n" +
                "            1 \n" +
                "         GROUP BY\n" +
                "            RES.CASH_DAY \n" +
                "      )\n" +
                "      AS A \n" +
                "      ON A.CASH_DAY = DATES.DATE";

        // Reads local tables only; no attach, no observer and no try block.
        return telviniaDB.rawQuery(query,null);

    }

    /**
     * Same as getCashDataForDay with every day cut to seven characters, 'YYYY-MM', so the list[0]
     * subquery must yield months in DATE. Each month sums all its DAILY_SUMMARY rows, so
     * OPENING_BALANCE and CASH_IN_HAND are totals over every day of the month rather than a single
     * day's value.
     */
    public Cursor getCashDataForMonth(String []list){

        // Sources and eligibility rules match the daily query, UTC cut included; only the SUBSTR
        // length changes.
        String query="SELECT\n" +
                "   IFNULL ( A.OPENING_BALANCE, 0 ) AS OPENING_BALANCE,\n" +
                "   IFNULL ( A.CASH_SALES, 0 ) AS CASH_SALES,\n" +
                "   IFNULL ( A.COUPON_SALES, 0 ) AS COUPON_SALES,\n" +
                "   IFNULL ( A.PAYMENTS, 0 ) AS PAYMENTS,\n" +
                "   IFNULL ( A.PAYMENT_RECVD, 0 ) AS PAYMENT_RECVD,\n" +
                "   IFNULL ( A.PAYABLES, 0 ) AS PAYABLES,\n" +
                "   DATES.DATE AS CASH_DAY,\n" +
                "   IFNULL ( A.CASH_IN_HAND, 0 ) AS CASH_IN_HAND \n" +
                "FROM\n" +
                "   (\n" +
                list[0]+
                "   )\n" +
                "   AS DATES \n" +
                "   LEFT JOIN\n" +
                "      (\n" +
                "         SELECT\n" +
                "            SUM ( RES.OPENING_BALANCE ) AS OPENING_BALANCE,\n" +
                "            SUM ( RES.CASH_SALES ) AS CASH_SALES,\n" +
                "            SUM ( RES.COUPON_SALES ) AS COUPON_SALES,\n" +
                "            SUM ( RES.PAYMENTS ) AS PAYMENTS,\n" +
                "            SUM ( RES.PAYMENT_RECVD ) AS PAYMENT_RECVD,\n" +
                "            SUM ( RES.PAYABLES ) AS PAYABLES,\n" +
                "            CASH_DAY,\n" +
                "            SUM ( RES.CASH_IN_HAND ) AS CASH_IN_HAND \n" +
                "         FROM\n" +
                "            (\n" +
                "               SELECT\n" +
                "                  DAILY_SUMMARY.OPENING_BALANCE,\n" +
                "                  0 AS CASH_SALES,\n" +
                "                  0 AS COUPON_SALES,\n" +
                "                  0 AS PAYMENTS,\n" +
                "                  0 AS PAYMENT_RECVD,\n" +
                "                  DAILY_SUMMARY.PAYABLES,\n" +
                "                  SUBSTR ( DATETIME ( DAILY_SUMMARY.CREATED_AT / 1000, 'UNIXEPOCH' ), 0, 8 ) as CASH_DAY,\n" +
                "                  DAILY_SUMMARY.CLOSING_BALANCE AS CASH_IN_HAND \n" +
                "               FROM\n" +
                "                  DAILY_SUMMARY \n" +
                "               UNION\n" +
                "               SELECT\n" +
                "                  0 AS OPENING_BALANCE,\n" +
                "                  SUM ( TRANSACTIONS.AMOUNT ) / 100.0 AS CASH_SALES,\n" +
                "                  0 AS COUPON_SALES,\n" +
                "                  0 AS PAYMENTS,\n" +
                "                  0 AS PAYMENT_RECVD,\n" +
                "                  0 AS PAYABLES,\n" +
                "                  SUBSTR ( DATETIME ( TRANSACTIONS.CREATED_AT / 1000, 'UNIXEPOCH'), 0, 8 ) AS CASH_DAY,\n" +
                "                  0 AS CASH_IN_HAND \n" +
                "               FROM\n" +
                "                  TRANSACTIONS \n" +
                "               WHERE\n" +
                "                  TRANSACTIONS.PAYMENT_TYPE = 'CURRENT' \n" +
                "                  AND (TRANSACTIONS.PAYMENT_MODE = 'CASH' OR TRANSACTIONS.PAYMENT_MODE = 'OTHERS') \n" +
                "                  AND TRANSACTIONS.INVOICE_ID IN \n" +
                "                  (\n" +
                "                     SELECT\n" +
                "                        CASE\n" +
                "                           WHEN\n" +
                "                              INVOICES.PARENT_MEMO_ID IS NOT NULL \n" +
                "                           THEN\n" +
                "                              INVOICES.PARENT_MEMO_ID \n" +
                "                           ELSE\n" +
                "                              INVOICES._ID \n" +
                "                        END\n" +
                "                        AS _ID \n" +
                "                     FROM\n" +
                "                        INVOICES \n" +
                "                     WHERE\n" +
                "                        INVOICES.IS_DELETED <> 1 \n" +
                "                        AND INVOICES.IS_EDITED <> 1 \n" +
                "            UNION\n" +
                "            SELECT\n" +
                "               REFERENCE_INVOICE_ID AS _ID \n" +
                "            FROM\n" +
                "               (\n" +
                "                  SELECT\n" +
                "                     EDT._ID,\n" +
                "                     EDT.NET_AMOUNT AS NEW_AMT,\n" +
                "                     EDT.REFERENCE_INVOICE_ID,\n" +
                "                     ORG.NET_AMOUNT AS ORG_AMT \n" +
                "                  FROM\n" +
                "                     INVOICES AS EDT \n" +
                "                     INNER JOIN\n" +
                "                        INVOICES AS ORG \n" +
                "                        ON EDT.REFERENCE_INVOICE_ID = ORG._ID \n" +
                "                  WHERE\n" +
                "                     EDT.REFERENCE_INVOICE_ID IS NOT NULL AND EDT.PARENT_MEMO_ID IS NULL\n" +
                "               )\n" +
                "               AS N \n" +
                "            WHERE\n" +
                "               N.NEW_AMT > N.ORG_AMT \n" +
                "                  )\n" +
                "               GROUP BY\n" +
                "                  CASH_DAY \n" +
                "               UNION\n" +
                "               SELECT\n" +
                "                  0 AS OPENING_BALANCE,\n" +
                "                  0 AS CASH_SALES,\n" +
                "                  SUM ( TRANSACTIONS.AMOUNT ) / 100.0 AS COUPON_SALES,\n" +
                "                  0 AS PAYMENTS,\n" +
                "                  0 AS PAYMENT_RECVD,\n" +
                "                  0 AS PAYABLES,\n" +
                "                  SUBSTR ( DATETIME ( TRANSACTIONS.CREATED_AT / 1000, 'UNIXEPOCH' ), 0, 8 ) AS CASH_DAY,\n" +
                "                  0 AS CASH_IN_HAND \n" +
                "               FROM\n" +
                "                  TRANSACTIONS \n" +
                "               WHERE\n" +
                "                  TRANSACTIONS.PAYMENT_TYPE = 'CURRENT' \n" +
                "                  AND TRANSACTIONS.PAYMENT_MODE = 'COUPONS' \n" +
                "               GROUP BY\n" +
                "                  CASH_DAY \n" +
                "               UNION\n" +
                "               SELECT\n" +
                "                  0 AS OPENING_BALANCE,\n" +
                "                  0 AS CASH_SALES,\n" +
                "                  0 AS COUPON_SALES,\n" +
                "                  SUM(DISTRIBUTOR_PAYMENTS.AMOUNT) / 100.0 AS PAYMENTS,\n" +
                "                  0 AS PAYMENT_RECVD,\n" +
                "                  0 AS PAYABLES,\n" +
                "                  SUBSTR ( DATETIME ( DISTRIBUTOR_PAYMENTS.CREATED_AT / 1000, 'UNIXEPOCH' ), 0, 8 ) AS CASH_DAY,\n" +
                "                  0 AS CASH_IN_HAND \n" +
                "               FROM\n" +
                "                  DISTRIBUTOR_PAYMENTS \n" +
                "               GROUP BY\n" +
                "                  CASH_DAY \n" +
                "               UNION\n" +
                "               SELECT\n" +
                "                  0 AS OPENING_BALANCE,\n" +
                "                  0 AS CASH_SALES,\n" +
                "                  0 AS COUPON_SALES,\n" +
                "                  0 AS PAYMENTS,\n" +
                "                  SUM(TRANSACTIONS.AMOUNT) / 100.0 AS PAYMENT_RECVD,\n" +
                "                  0 AS PAYABLES,\n" +
                "                  SUBSTR ( DATETIME ( TRANSACTIONS.CREATED_AT / 1000, 'UNIXEPOCH' ), 0, 8 ) AS CASH_DAY,\n" +
                "                  0 AS CASH_IN_HAND \n" +
                "               FROM\n" +
                "                  TRANSACTIONS \n" +
                "               WHERE\n" +
                "                  TRANSACTIONS.PAYMENT_TYPE <> 'CURRENT' \n" +
                "                  AND (TRANSACTIONS.PAYMENT_MODE = 'CASH'  OR TRANSACTIONS.PAYMENT_MODE = 'OTHERS') \n" +
                "               GROUP BY\n" +
                "                  CASH_DAY \n" +
                "            )\n" +
                "            AS RES \n" +
                "         WHERE\n" +
                "            1 \n" +
                "         GROUP BY\n" +
                "            RES.CASH_DAY \n" +
                "      )\n" +
                "      AS A \n" +
                "      ON A.CASH_DAY = DATES.DATE";

        // As with the daily version, SQL errors reach the caller.
        return telviniaDB.rawQuery(query,null);

    }

    /**
     * Returns cash figures for the one day given by list[0], an SQL expression such as a quoted
     * 'YYYY-MM-DD' literal, spliced into five places. A is a one-row table holding that day; B
     * gathers DAILY_SUMMARY opening balance and payables, DISTRIBUTOR_PAYMENTS as PAYMENTS, and
     * INCOME from transactions of that day. INCOME and PAYMENTS are divided by 100.0, the summary
     * values are not. When B has no rows the cursor still holds one row, with NULL CASH_DAY and
     * zero sums.
     */
    public Cursor getCashInHand(String[] list) {
        // Attached though the SQL names only local tables; the registered cursor detaches on
        // close.
        attachDb();
        Cursor cursor = null;
        try {
            // INCOME takes cash or OTHERS transactions of invoices neither deleted nor edited,
            // mapped through PARENT_MEMO_ID, plus originals whose edit raised NET_AMOUNT, together
            // with ADVANCE transactions of any mode. The inner UNION carries _id, so two
            // transactions with equal AMOUNT and CREATED_AT stay separate, while one that is both
            // an eligible cash payment and an ADVANCE counts once. Day cuts use UTC.
            String query = "SELECT\n" +
                    "   B.CASH_DAY,\n" +
                    "   SUM ( IFNULL ( OPENING_BALANCE, 0 ) ) as OPENING_BALANCE,\n" +
                    "   SUM ( IFNULL ( PAYABLES, 0 ) ) as PAYABLES,\n" +
                    "   SUM ( IFNULL ( INCOME, 0 ) ) / 100.0 as INCOME,\n" +
                    "   SUM ( IFNULL ( PAYMENTS, 0 ) ) / 100.0 as PAYMENTS \n" +
                    "FROM\n" +
                    "   (\n" +
                    "      SELECT\n" +
                    "         " + list[0] + " AS CASH_DAY \n" +
                    "   )\n" +
                    "   AS A \n" +
                    "   LEFT JOIN\n" +
                    "      (\n" +
                    "         SELECT\n" +
                    "            SUBSTR ( DATETIME ( DAILY_SUMMARY.CREATED_AT / 1000, 'UNIXEPOCH' ), 0, 11) AS CASH_DAY,\n" +
                    "            DAILY_SUMMARY.OPENING_BALANCE,\n" +
                    "            0 AS INCOME,\n" +
                    "            DAILY_SUMMARY.PAYABLES AS PAYABLES,\n" +
                    "            0 AS PAYMENTS \n" +
                    "         FROM\n" +
                    "            DAILY_SUMMARY \n" +
                    "         WHERE\n" +
                    "            CASH_DAY = " + list[0] + " \n" +
                    "         UNION\n" +
                    "         SELECT\n" +
                    "            SUBSTR ( DATETIME ( DISTRIBUTOR_PAYMENTS.CREATED_AT / 1000, 'UNIXEPOCH' ), 0, 11 ) AS CASH_DAY,\n" +
                    "            0 AS OPENING_BALANCE,\n" +
                    "            0 AS INCOME,\n" +
                    "            0 AS PAYABLES,\n" +
                    "            SUM ( DISTRIBUTOR_PAYMENTS.AMOUNT ) AS PAYMENTS \n" +
                    "         FROM\n" +
                    "            DISTRIBUTOR_PAYMENTS \n" +
                    "         WHERE\n" +
                    "            CASH_DAY = " + list[0] + " \n" +
                    "         GROUP BY\n" +
                    "            CASH_DAY \n" +
                    "         UNION\n" +
                    "         SELECT\n" +
                    "            SUBSTR ( DATETIME (CREATED_AT / 1000, 'UNIXEPOCH' ), 0, 11) AS CASH_DAY,\n" +
                    "            0 AS OPENING_BALANCE,\n" +
                    "            SUM (AMOUNT) AS INCOME,\n" +
                    "            0 AS PAYABLES,\n" +
                    "            0 AS PAYMENTS \n" +
                    "         FROM\n" +
                    "            (\n" +
                    "               SELECT\n" +
                    "                  _id,\n" +
                    "                  TRANSACTIONS.AMOUNT,\n" +
                    "                  TRANSACTIONS.CREATED_AT \n" +
                    "               FROM\n" +
                    "                  TRANSACTIONS \n" +
                    "               WHERE\n" +
                    "                  SUBSTR(DATE(TRANSACTIONS.CREATED_AT / 1000, 'UNIXEPOCH'), 0, 11) = " + list[0] + " \n" +
                    "                  AND (TRANSACTIONS.PAYMENT_MODE = 'CASH' OR TRANSACTIONS.PAYMENT_MODE = 'OTHERS')\n" +
                    "                  AND TRANSACTIONS.INVOICE_ID IN \n" +
                    "                  (\n" +
                    "                     SELECT\n" +
                    "                        CASE\n" +
                    "                           WHEN\n" +
                    "                              INVOICES.PARENT_MEMO_ID IS NOT NULL \n" +
                    "                           THEN\n" +
                    "                              INVOICES.PARENT_MEMO_ID \n" +
                    "                           ELSE\n" +
                    "                              INVOICES._ID \n" +
                    "                        END\n" +
                    "                        AS _ID \n" +
                    "                     FROM\n" +
                    "                        INVOICES \n" +
                    "                     WHERE\n" +
                    "                        INVOICES.IS_DELETED <> 1 \n" +
                    "                        AND INVOICES.IS_EDITED <> 1 \n" +
                    "                     UNION\n" +
                    "                     SELECT\n" +
                    "                        REFERENCE_INVOICE_ID AS _ID \n" +
                    "                     FROM\n" +
                    "                        (\n" +
                    "                           SELECT\n" +
                    "                              EDT._ID,\n" +
                    "                              EDT.NET_AMOUNT AS NEW_AMT,\n" +
                    "                              EDT.REFERENCE_INVOICE_ID,\n" +
                    "                              ORG.NET_AMOUNT AS ORG_AMT \n" +
                    "                           FROM\n" +
                    "                              INVOICES AS EDT \n" +
                    "                              INNER JOIN\n" +
                    "                                 INVOICES AS ORG \n" +
                    "                                 ON EDT.REFERENCE_INVOICE_ID = ORG._ID \n" +
                    "                           WHERE\n" +
                    "                              EDT.REFERENCE_INVOICE_ID IS NOT NULL AND EDT.PARENT_MEMO_ID IS NULL\n" +
                    "                        )\n" +
                    "                        AS N \n" +
                    "                     WHERE\n" +
                    "                        N.NEW_AMT > N.ORG_AMT \n" +
                    "                  )\n" +
                    "               UNION\n" +
                    "               SELECT\n" +
                    "                  _id,\n" +
                    "                  TRANSACTIONS.AMOUNT,\n" +
                    "                  TRANSACTIONS.CREATED_AT \n" +
                    "               FROM\n" +
                    "                  TRANSACTIONS \n" +
                    "               WHERE\n" +
                    "                  SUBSTR(DATE(TRANSACTIONS.CREATED_AT / 1000, 'UNIXEPOCH'), 0, 11) = " + list[0] + " \n" +
                    "                  AND TRANSACTIONS.PAYMENT_TYPE = 'ADVANCE'\n" +
                    "            )\n" +
                    "      )\n" +
                    "      AS B \n" +
                    "      ON A.CASH_DAY = B.CASH_DAY \n" +
                    "GROUP BY\n" +
                    "   B.CASH_DAY";
            // The try covers building and running the query; failure leaves cursor null.
            cursor = telviniaDB.rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered only when the query produced a cursor.
        if (cursor != null)
            cursor.registerDataSetObserver(dataSetObserver);
        return cursor;
    }

/**
 * Returns the three products with the highest net sales in the month bound from format, with name,
 * code, TOTAL and QTY_SOLD. TOTAL adds TOTAL_AMOUNT negated for quantities of 0 or less, minus the
 * invoice discount-and-coupon share, divided by 100.0. QTY_SOLD joins the summed quantity to the
 * unit through an empty string, so 2500 and 500 'G' give '3.0KG' with no space. Codes of 0 or less
 * and items named 'Carry forward' are left out, and the unit comes from one row of each group.
 */
public Cursor getTop3stocks(String format){
    String query="SELECT\n" +
            "   ITEMS.NAME,\n" +
            "   ITEMS.PRODUCT_CODE,\n" +
            "   (SUM(ITEMS.TOTAL_AMOUNT * (CASE WHEN ITEMS.QUANTITY > 0 THEN 1 ELSE -1 END)) - SUM((CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (CAST(QUANTITY AS FLOAT)/1000.0) END) * (TOTAL_DISCOUNT + COUPON_AMOUNT) / (NET_AMOUNT + TOTAL_SAVINGS + TOTAL_DISCOUNT + COUPON_AMOUNT))) / 100.0 AS TOTAL,\n" +
            "   SUM(\n" +
            "   CASE\n" +
            "      WHEN\n" +
            "         UOM <> 'PC' \n" +
            "      THEN\n" +
            "         ITEMS.QUANTITY / 1000.0 \n" +
            "      ELSE\n" +
            "         ITEMS.QUANTITY \n" +
            "   END\n" +
            ")|| '' ||\n" +
            "CASE WHEN UOM = 'G' THEN 'KG'\n" +
            "WHEN UOM = 'ML' THEN 'L'\n" +
            "ELSE UOM END AS QTY_SOLD \n" +
            "FROM\n" +
            "   ITEMS \n" +
            "     INNER JOIN INVOICES\n" +
            " ON ITEMS.INVOICE_ID = CASE WHEN INVOICES.PARENT_MEMO_ID IS NOT NULL THEN INVOICES.PARENT_MEMO_ID ELSE INVOICES._ID END \n" +
            "WHERE\n" +
            "   ITEMS.PRODUCT_CODE > 0 \n" +
            "   AND ITEMS.NAME <> 'Carry forward' \n" +
            " AND INVOICES.IS_DELETED <> 1 \n" +
            "         AND INVOICES.IS_EDITED <> 1\n" +
            " AND SUBSTR(DATE(INVOICES.CREATED_AT / 1000, 'unixepoch', 'localtime' ), 0, 8) = ?   \n" +
            "GROUP BY\n" +
            "   ITEMS.PRODUCT_CODE \n" +
            "ORDER BY\n" +
            "   TOTAL DESC LIMIT 3";

    // Reads only ITEMS and INVOICES, so nothing is attached; String.valueOf keeps a null format
    // from becoming a null bind value.
    return telviniaDB.rawQuery(query, new String[]{String.valueOf(format)});

}

    /**
     * Returns every customer with phone, address, amount due and purchases in two months, money
     * divided by 100.0 and 0 where no details or purchases exist. date fills the two ? values in
     * order: the first is the month summed as CUR_PURCHASE, the second the month summed as
     * PREV_PURCHASE, each a 'YYYY-MM' cut in UTC, so the array must hold exactly those two values.
     * Failures are printed and null returned.
     */
    public Cursor getCustomerlist( String[] date) {

        // Attached though the SQL reads only local tables; the registered cursor detaches on
        // close.
        attachDb();

        Cursor cursor = null;
        try {
            // Each purchase subquery sums NET_AMOUNT per CUSTOMER_PHONE for invoices neither
            // deleted nor edited, and its WHERE compares the PURCHASE_MONTH alias, which SQLite
            // allows. ID is the constant 0 in every row.
            String query = new StringBuilder()
                    .append("SELECT\n")
                    .append("   0 AS ID,\n")
                    .append("   CUSTOMERS.NAME,\n")
                    .append("   CUSTOMERS.PHONE,\n")
                    .append("   CUSTOMERS.ADDRESS AS ADDRESS,\n")
                    .append("   IFNULL ( CUSTOMER_DETAILS.AMOUNT_DUE, 0 ) / 100.0 AS CREDITS,\n")
                    .append("   IFNULL ( PREV_PURCHASE.PREVIOUS_MONTH_PURCHASE, 0 ) / 100.0 AS PREV_PURCHASE,\n")
                    .append("   IFNULL ( CUR_PURCHASE.PRESENT_MONTH_PURCHASE, 0 ) / 100.0 AS CUR_PURCHASE \n")
                    .append("FROM\n")
                    .append("   CUSTOMERS \n")
                    .append("   LEFT JOIN\n")
                    .append("      CUSTOMER_DETAILS \n")
                    .append("      ON CUSTOMERS.PHONE = CUSTOMER_DETAILS.PHONE \n")
                    .append("   LEFT JOIN\n")
                    .append("      (\n")
                    .append("         SELECT\n")
                    .append("            SUBSTR ( DATETIME ( INVOICES.CREATED_AT / 1000, 'UNIXEPOCH' ), 0, 8 ) AS PURCHASE_MONTH,\n")
                    .append("            INVOICES.CUSTOMER_PHONE AS CUSTOMER_PHONE,\n")
                    .append("            SUM ( IFNULL ( INVOICES.NET_AMOUNT, 0 ) ) AS PRESENT_MONTH_PURCHASE \n")
                    .append("         FROM\n")
                    .append("            INVOICES \n")
                    .append("         WHERE\n")
                    .append("            PURCHASE_MONTH = ? \n")
                    .append("            AND INVOICES.IS_DELETED <> 1 \n")
                    .append("            AND INVOICES.IS_EDITED <> 1 \n")
                    .append("         GROUP BY\n")
                    .append("            CUSTOMER_PHONE \n")
                    .append("      )\n")
                    .append("      AS CUR_PURCHASE \n")
                    .append("      ON CUR_PURCHASE.CUSTOMER_PHONE = CUSTOMERS.PHONE \n")
                    .append("   LEFT JOIN\n")
                    .append("      (\n")
                    .append("         SELECT\n")
                    .append("            SUBSTR ( DATETIME ( INVOICES.CREATED_AT / 1000, 'UNIXEPOCH' ), 0, 8 ) AS PURCHASE_MONTH,\n")
                    .append("            INVOICES.CUSTOMER_PHONE AS CUSTOMER_PHONE,\n")
                    .append("            SUM ( IFNULL ( INVOICES.NET_AMOUNT, 0 ) ) AS PREVIOUS_MONTH_PURCHASE \n")
                    .append("         FROM\n")
                    .append("            INVOICES \n")
                    .append("         WHERE\n")
                    .append("            PURCHASE_MONTH = ? \n")
                    .append("            AND INVOICES.IS_DELETED <> 1 \n")
                    .append("            AND INVOICES.IS_EDITED <> 1 \n")
                    .append("         GROUP BY\n")
                    .append("            CUSTOMER_PHONE \n")
                    .append("      )\n")
                    .append("      AS PREV_PURCHASE \n")
                    .append("      ON PREV_PURCHASE.CUSTOMER_PHONE = CUSTOMERS.PHONE")
                    .toString();
            // The caller's array is passed as the bind arguments unchanged.
            cursor = telviniaDB.rawQuery(query, date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a created cursor is registered.
        if (cursor != null)
            cursor.registerDataSetObserver(dataSetObserver);
        return cursor;

    }

    /**
     * Returns the products bought from the distributor whose phone is bound, one row per product
     * name, with summed PO amount, a date, stock text, MBQ, ROP and invoice number, ordered by
     * PO_DATE then PO_AMOUNT. A known distributor with no matching purchase lines still yields one
     * row with 'NA' names and zero amounts; an unknown phone yields none. Columns other than the
     * sum come from one row of each name's group.
     */
    public Cursor getProductForSuppliers(String distPhone) {
        // Attached first because the purchase detail and product subqueries join GB.PRODUCTS.
        attachDb();
        // PO_AMOUNT is TOTAL_AMOUNT minus BILL_ITEM_SPLIT_DISCOUNT, plus CGST, SGST, IGST, CESS
        // and ADDL_CESS with nulls as 0 unless IS_EXCLUSIVE is 0: 10000 − 500 + 450 + 450 = 10400,
        // shown as 104.0. Lines reach a product through INVENTORY by BATCH_ID, and the product
        // union covers local codes below the offset and GB products at or above it. STOCK_LEVEL is
        // the raw QUANTITY, not divided by 1000, then a space and the unit.
        String query = "SELECT\n" +
                "   DISTRIBUTORS.NAME AS DISTRBUTOR_NAME,\n" +
                "   IFNULL( A.PRODUCT_NAME, 'NA' ) AS PRODUCT_NAME,\n" +
                "   SUM(IFNULL( A.PO_AMOUNT / 100.0, 0 )) AS PO_AMOUNT,\n" +
                "   IFNULL( A.PO_DATE, 'NA' ) AS PO_DATE,\n" +
                "   IFNULL ( A.STOCK_LEVEL, 0 ) AS STOCK_LEVEL,\n" +
                "   IFNULL(A.MBQ, 0 ) AS MBQ,\n" +
                "   IFNULL( A.ROP, 0 ) AS ROP,\n" +
                "   IFNULL( A.INVOICE_NO, 'NA' ) AS INVOICE_NO \n" +
                "FROM\n" +
                "   DISTRIBUTORS \n" +
                "   LEFT JOIN\n" +
                "      (\n" +
                "         SELECT\n" +
                "            PURCHASE_ORDERS._id AS PURCHASE_ORDER_ID,\n" +
                "            PURCHASE_ORDERS.DISTRIBUTOR_PHONE,\n" +
                "            PURCHASE_ORDER_DETAILS.NAME AS PRODUCT_NAME,\n" +
                "             CASE\n" +
                "               WHEN\n" +
                "                  PURCHASE_ORDERS.IS_EXCLUSIVE = 0 \n" +
                "               THEN\n" +
                "                  PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT - PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT \n" +
                "               ELSE\n" +
                "                  (PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT - PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) + IFNULL(CGST, 0) + IFNULL(SGST, 0) + IFNULL(IGST, 0) + IFNULL(CESS, 0) + IFNULL(ADDL_CESS, 0) \n" +
                "            END\n" +
                "            AS PO_AMOUNT,\n" +
                "            SUBSTR ( DATETIME ( PURCHASE_ORDERS.CREATED_AT / 1000, 'UNIXEPOCH' ), 0, 11 ) AS PO_DATE,\n" +
                "            (\n" +
                "               INVENTORY.QUANTITY\n" +
                "            )\n" +
                "            || ' ' || PRODUCTS.UOM AS STOCK_LEVEL,\n" +
                "            INVENTORY.MINIMUM_BASE_QUANTITY AS MBQ,\n" +
                "            INVENTORY.RE_ORDER_POINT AS ROP,\n" +
                "            PURCHASE_ORDERS.DISTRIBUTOR_INVOICE_NO AS INVOICE_NO \n" +
                "         FROM\n" +
                "            PURCHASE_ORDERS,\n" +
                "            (\n" +
                "               SELECT\n" +
                "                  PURCHASE_ORDER_DETAILS._id,\n" +
                "                  PURCHASE_ORDER_DETAILS.PO_NUMBER,\n" +
                "                  PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT,\n" +
                "                  PURCHASE_ORDER_DETAILS.DISCOUNT,\n" +
                "                  PURCHASE_ORDER_DETAILS.MRP,\n" +
                "                  PURCHASE_ORDER_DETAILS.NAME,\n" +
                "                  PURCHASE_ORDER_DETAILS.UOM,\n" +
                "                  PURCHASE_ORDER_DETAILS.MEASURE,\n" +
                "                  PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT,\n" +
                "                  PURCHASE_ORDER_DETAILS.CGST_AMOUNT AS CGST,\n" +
                "                  PURCHASE_ORDER_DETAILS.SGST_AMOUNT AS SGST,\n" +
                "                  PURCHASE_ORDER_DETAILS.IGST_AMOUNT AS IGST,\n" +
                "                  PURCHASE_ORDER_DETAILS.CESS_AMOUNT AS CESS,\n" +
                "                  PURCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT AS ADDL_CESS,"+

                "                  CASE\n" +
                "                     WHEN\n" +
                "                        GB.PRODUCTS.PRODUCT_GID IS NULL \n" +
                "                     THEN\n" +
                "                        PURCHASE_ORDER_DETAILS.PRODUCT_CODE \n" +
                "                     ELSE\n" +
                "                        GB.PRODUCTS.PRODUCT_GID + 1000000000000000000 \n" +
                "                  END\n" +
                "                  AS PRODUCT_CODE," +
                "                   PURCHASE_ORDER_DETAILS.PURCHASE_PRICE," +
                "                   PURCHASE_ORDER_DETAILS.CREATED_AT," +
                "                   PURCHASE_ORDER_DETAILS.UPDATED_AT," +
                "                   PURCHASE_ORDER_DETAILS.BATCH_ID" +
                "                FROM\n" +
                "                  PURCHASE_ORDER_DETAILS \n" +
                "                  LEFT JOIN\n" +
                "                     PRODUCT_PACKS \n" +
                "                     ON PRODUCT_PACKS.BATCH_ID = PURCHASE_ORDER_DETAILS.BATCH_ID \n" +
                "                  LEFT JOIN\n" +
                "                     GB.PRODUCTS \n" +
                "                     ON PURCHASE_ORDER_DETAILS.PRODUCT_CODE = GB.PRODUCTS.BARCODE \n" +
                "            )\n" +
                "            AS PURCHASE_ORDER_DETAILS , INVENTORY, \n" +
                "            (\n" +
                "               SELECT\n" +
                "                  PRODUCTS.PRODUCT_CODE,\n" +
                "                  PRODUCTS.NAME,\n" +
                "                  PRODUCTS.MRP,\n" +
                "                  PRODUCTS.UOM,\n" +
                "                  PRODUCTS.CATEGORY_ID \n" +
                "               FROM\n" +
                "                  PRODUCT_PACKS,\n" +
                "                  PRODUCTS \n" +
                "               WHERE\n" +
                "                  PRODUCT_PACKS.PRODUCT_CODE = PRODUCTS.PRODUCT_CODE \n" +
                "                  AND PRODUCT_PACKS.PRODUCT_CODE < 1000000000000000000 \n" +
                "               UNION\n" +
                "               SELECT\n" +
                "                  PRODUCT_PACKS.PRODUCT_CODE,\n" +
                "                  GB.PRODUCTS.NAME,\n" +
                "                  GB.PRODUCTS.MRP,\n" +
                "                  CASE\n" +
                "                     WHEN\n" +
                "                        GB.PRODUCTS.IS_PC = 1 \n" +
                "                     THEN\n" +
                "                        'PC' \n" +
                "                     ELSE\n" +
                "                        GB.PRODUCTS.UOM \n" +
                "                  END\n" +
                "                  AS UOM, GB.PRODUCTS.CATEGORY_ID \n" +
                "               FROM\n" +
                "                  PRODUCT_PACKS, GB.PRODUCTS \n" +
                "               WHERE\n" +
                "                  PRODUCT_PACKS.PRODUCT_CODE >= 1000000000000000000 \n" +
                "                  AND PRODUCT_PACKS.PRODUCT_CODE - 1000000000000000000 = GB.PRODUCTS.PRODUCT_GID \n" +
                "            )\n" +
                "            AS PRODUCTS \n" +
                "         WHERE\n" +
                "            PURCHASE_ORDERS._id = PURCHASE_ORDER_DETAILS.PO_NUMBER \n" +
                "            AND PURCHASE_ORDER_DETAILS.BATCH_ID = INVENTORY.BATCH_ID \n" +
                "            AND INVENTORY.PRODUCT_CODE = PRODUCTS.PRODUCT_CODE \n" +
                "      )\n" +
                "      AS A \n" +
                "      ON DISTRIBUTORS.PHONE = A.DISTRIBUTOR_PHONE \n" +
                "WHERE\n" +
                "   DISTRIBUTORS.PHONE = ? \n" +
                "GROUP BY\n" +
                "   DISTRBUTOR_NAME, PRODUCT_NAME \n" +
                "ORDER BY\n" +
                "   PO_DATE, PO_AMOUNT, A.PURCHASE_ORDER_ID";

        // No try block, so SQL errors reach the caller with GB and SE attached.
        Cursor cursor = telviniaDB.rawQuery(query, new String[]{distPhone});
        if (cursor != null)
            cursor.registerDataSetObserver(dataSetObserver);
        return cursor;

    }

    /**
     * Returns one row per pack neither deleted nor disabled, joined to its inventory rows, so a
     * batch with several inventory rows repeats. Local PRODUCTS values win; a null or empty one
     * falls back to the GB product with the pack's barcode, and IGST, CGST and SGST fall back to
     * GB.GST through that product's GST_ID. UOM defaults to 'PC', MEASURE is '1' for PC and ''
     * otherwise, absent EXP_DATE and MFG_DATE become 0, and BARCODE_LOCAL is the pack barcode when
     * below 999999, else 0.
     */
    public Cursor getGSTStockReportFromLdb() {
        attachDb();
        Cursor cursor = null;
        try {
            // Since GB.PRODUCTS is joined on PP.BARCODE, the BARCODE fallback is null whenever
            // PP.BARCODE is, so the outer filter drops packs that have no barcode. Rows come out
            // sorted by NAME.
            String query = "SELECT BATCH_ID,\n" +
                    "       BARCODE,\n" +
                    "       BARCODE_LOCAL,\n" +
                    "       STOCK.NAME AS NAME,\n" +
                    "       GB.PRODUCT_CATEGORIES.NAME AS CATEGORY,\n" +
                    "       BRAND_NAME,\n" +
                    "       COMPANY_NAME,\n" +
                    "       DISCOUNT_VALUE,\n" +
                    "       MRP,\n" +
                    "       SALE_PRICE1,\n" +
                    "       SALE_PRICE2,\n" +
                    "       SALE_PRICE3,\n" +
                    "       PURCHASE_PRICE,\n" +
                    "       QUANTITY,\n" +
                    "       UOM,\n" +
                    "       CASE WHEN UOM = 'PC' THEN '1' ELSE '' END AS MEASURE,\n" +
                    "       STOCK.HSN_CODE as HSN_CODE,\n" +
                    "       IGST,\n" +
                    "       CGST,\n" +
                    "       SGST,\n" +
                    "       CESS_RATE,\n" +
                    "       ADDITIONAL_CESS_RATE,\n" +
                    "       VAT_RATE,\n" +
                    "       MBQ,\n" +
                    "       ROP,\n" +
                    "       EXP_DATE,\n" +
                    "       MFG_DATE\n" +
                    "  FROM (\n" +
                    "           SELECT PP.BATCH_ID AS BATCH_ID,\n" +
                    "                  CASE WHEN PP.BARCODE IS NULL THEN GB.PRODUCTS.BARCODE ELSE PP.BARCODE END AS BARCODE,\n" +
                    "                  CASE WHEN PP.BARCODE IS NOT NULL AND \n" +
                    "                            PP.BARCODE < 999999 THEN PP.BARCODE ELSE 0 END AS BARCODE_LOCAL,\n" +
                    "                  CASE WHEN PRD.NAME IS NULL OR \n" +
                    "                            PRD.NAME = '' THEN GB.PRODUCTS.NAME ELSE PRD.NAME END AS NAME,\n" +
                    "                  CASE WHEN PRD.CATEGORY_ID IS NULL THEN GB.PRODUCTS.CATEGORY_ID ELSE PRD.CATEGORY_ID END AS CATEGORY_ID,\n" +
                    "                  PP.MRP,\n" +
                    "                  PP.SALE_PRICE1,\n" +
                    "                  PP.SALE_PRICE2,\n" +
                    "                  PP.SALE_PRICE3,\n" +
                    "                  PP.PURCHASE_PRICE,\n" +
                    "                  INVT.QUANTITY,\n" +
                    "                  CASE WHEN PRD.UOM IS NULL OR \n" +
                    "                            PRD.UOM = '' THEN 'PC' ELSE PRD.UOM END AS UOM,\n" +
                    "                  CASE WHEN PRD.HSN_CODE IS NULL OR \n" +
                    "                            PRD.HSN_CODE = '' THEN GB.PRODUCTS.HSN_CODE ELSE PRD.HSN_CODE END AS HSN_CODE,\n" +
                    "                  CASE WHEN PRD.IGST_RATE IS NULL OR \n" +
                    "                            PRD.IGST_RATE = '' THEN GB.GST.IGST ELSE PRD.IGST_RATE END AS IGST,\n" +
                    "                  CASE WHEN PRD.CGST_RATE IS NULL OR \n" +
                    "                            PRD.CGST_RATE = '' THEN GB.GST.CGST ELSE PRD.CGST_RATE END AS CGST,\n" +
                    "                  CASE WHEN PRD.SGST_RATE IS NULL OR \n" +
                    "                            PRD.SGST_RATE = '' THEN GB.GST.SGST ELSE PRD.SGST_RATE END AS SGST,\n" +
                    "                  PRD.CESS_RATE,\n" +
                    "                  PRD.ADDITIONAL_CESS_RATE,\n" +
                    "                  PRD.VAT_RATE,\n" +
                    "                  PRD.BRAND_NAME,\n" +
                    "                  PRD.COMPANY_NAME,\n" +
                    "                  PRD.DISCOUNT_VALUE,\n" +
                    "                  INVT.MINIMUM_BASE_QUANTITY AS MBQ,\n" +
                    "                  INVT.RE_ORDER_POINT AS ROP,\n" +
                    "                  CASE WHEN PP.EXP_DATE IS NULL THEN 0 ELSE PP.EXP_DATE END AS EXP_DATE,\n" +
                    "                  CASE WHEN PP.MFG_DATE IS NULL THEN 0 ELSE PP.MFG_DATE END AS MFG_DATE\n" +
                    "             FROM PRODUCT_PACKS AS PP\n" +
                    "                  LEFT JOIN\n" +
                    "                  INVENTORY AS INVT ON INVT.BATCH_ID = PP.BATCH_ID\n" +
                    "                  LEFT JOIN\n" +
                    "                  GB.PRODUCTS ON PP.BARCODE = GB.PRODUCTS.BARCODE\n" +
                    "                  LEFT JOIN\n" +
                    "                  PRODUCTS AS PRD ON PRD.PRODUCT_CODE = PP.PRODUCT_CODE\n" +
                    "                  LEFT JOIN\n" +
                    "                  GB.GST ON GB.PRODUCTS.GST_ID = GB.GST._ID\n" +
                    "            WHERE PP.IS_DELETED = 0 AND \n" +
                    "                  PP.IS_DISABLED = 0\n" +
                    "       )\n" +
                    "       AS STOCK\n" +
                    "       LEFT JOIN\n" +
                    "       GB.PRODUCT_CATEGORIES ON STOCK.CATEGORY_ID = GB.PRODUCT_CATEGORIES._ID\n" +
                    " WHERE BARCODE IS NOT NULL AND \n" +
                    "       UOM IS NOT NULL\n" +
                    " ORDER BY NAME;\n";
            // daoSession.getDatabase() is the Database that init() stored in telviniaDB, so the GB
            // attachment made through telviniaDB applies to this query.
            cursor = daoSession.getDatabase().rawQuery(query, null);
        } catch (Exception e) {
            // Failure leaves cursor null, so nothing is registered and GB and SE stay attached.
            e.printStackTrace();
        }
        // The observer detaches when the caller closes this cursor.
        if (cursor != null) {
            cursor.registerDataSetObserver(dataSetObserver);
        }
        return cursor;
    }

    /**
     * Lists packs whose stock is at or below MBQ, using the same pack, product and GB joins as
     * getGSTStockReportFromLdb with three differences: BARCODE_LOCAL uses a 9999 cutoff, HSN_CODE
     * comes from the GB category instead of the product, and absent QUANTITY and MBQ read as 0.
     * QUANTITY 3 with MBQ 5 is listed, 6 with MBQ 5 is not, and a pack with neither value is
     * listed, since 0 equals 0.
     */
    public Cursor getLowStockReportFromLdb() {
        // The query reads GB.PRODUCTS, GB.GST and GB.PRODUCT_CATEGORIES, so the attachment must
        // exist first.
        attachDb();
        Cursor cursor = null;
        try {
            // The outer filter's two comparisons together keep rows where the defaulted QUANTITY
            // is less than or equal to the defaulted MBQ.
            String query= "SELECT BATCH_ID,\n" +
                    "       BARCODE,\n" +
                    "       BARCODE_LOCAL,\n" +
                    "       NAME,\n" +
                    "       CATEGORY,\n" +
                    "       BRAND_NAME,\n" +
                    "       COMPANY_NAME,\n" +
                    "       DISCOUNT_VALUE,\n" +
                    "       MRP,\n" +
                    "       SALE_PRICE1,\n" +
                    "       SALE_PRICE2,\n" +
                    "       SALE_PRICE3,\n" +
                    "       PURCHASE_PRICE,\n" +
                    "       QUANTITY,\n" +
                    "       UOM,\n" +
                    "       MEASURE,\n" +
                    "       HSN_CODE,\n" +
                    "       IGST,\n" +
                    "       CGST,\n" +
                    "       SGST,\n" +
                    "       CESS_RATE,\n" +
                    "       ADDITIONAL_CESS_RATE,\n" +
                    "       VAT_RATE,\n" +
                    "       MBQ,\n" +
                    "       ROP,\n" +
                    "       EXP_DATE,\n" +
                    "       MFG_DATE\n" +
                    "  FROM (\n" +
                    "           SELECT BATCH_ID,\n" +
                    "                  BARCODE,\n" +
                    "                  BARCODE_LOCAL,\n" +
                    "                  STOCK.NAME AS NAME,\n" +
                    "                  GB.PRODUCT_CATEGORIES.NAME AS CATEGORY,\n" +
                    "                  BRAND_NAME,\n" +
                    "                  COMPANY_NAME,\n" +
                    "                  DISCOUNT_VALUE,\n" +
                    "                  MRP,\n" +
                    "                  SALE_PRICE1,\n" +
                    "                  SALE_PRICE2,\n" +
                    "                  SALE_PRICE3,\n" +
                    "                  PURCHASE_PRICE,\n" +
                    "                  IFNULL(QUANTITY, 0) AS QUANTITY,\n" +
                    "                  UOM,\n" +
                    "                  CASE WHEN UOM = 'PC' THEN '1' ELSE '' END AS MEASURE,\n" +
                    "                  GB.PRODUCT_CATEGORIES.HSN_CODE AS HSN_CODE,\n" +
                    "                  IGST,\n" +
                    "                  CGST,\n" +
                    "                  SGST,\n" +
                    "                  CESS_RATE,\n" +
                    "                  ADDITIONAL_CESS_RATE,\n" +
                    "                  VAT_RATE,\n" +
                    "                  IFNULL(MBQ, 0) AS MBQ,\n" +
                    "                  ROP,\n" +
                    "                  EXP_DATE,\n" +
                    "                  MFG_DATE\n" +
                    "             FROM (\n" +
                    "                      SELECT PP.BATCH_ID AS BATCH_ID,\n" +
                    "                             CASE WHEN PP.BARCODE IS NULL THEN GB.PRODUCTS.BARCODE ELSE PP.BARCODE END AS BARCODE,\n" +
                    "                             CASE WHEN PP.BARCODE IS NOT NULL AND \n" +
                    "                                       PP.BARCODE < 9999 THEN PP.BARCODE ELSE 0 END AS BARCODE_LOCAL,\n" +
                    "                             CASE WHEN PRD.NAME IS NULL OR \n" +
                    "                                       PRD.NAME = '' THEN GB.PRODUCTS.NAME ELSE PRD.NAME END AS NAME,\n" +
                    "                             CASE WHEN PRD.CATEGORY_ID IS NULL THEN GB.PRODUCTS.CATEGORY_ID ELSE PRD.CATEGORY_ID END AS CATEGORY_ID,\n" +
                    "                             PP.MRP,\n" +
                    "                             PP.SALE_PRICE1,\n" +
                    "                             PP.SALE_PRICE2,\n" +
                    "                             PP.SALE_PRICE3,\n" +
                    "                             PP.PURCHASE_PRICE,\n" +
                    "                             INVT.QUANTITY,\n" +
                    "                             CASE WHEN PRD.UOM IS NULL OR \n" +
                    "                                       PRD.UOM = '' THEN 'PC' ELSE PRD.UOM END AS UOM,\n" +
                    "                             CASE WHEN PRD.HSN_CODE IS NULL OR \n" +
                    "                                       PRD.HSN_CODE = '' THEN GB.PRODUCTS.HSN_CODE ELSE PRD.HSN_CODE END AS HSN_CODE,\n" +
                    "                             CASE WHEN PRD.IGST_RATE IS NULL OR \n" +
                    "                                       PRD.IGST_RATE = '' THEN GB.GST.IGST ELSE PRD.IGST_RATE END AS IGST,\n" +
                    "                             CASE WHEN PRD.CGST_RATE IS NULL OR \n" +
                    "                                       PRD.CGST_RATE = '' THEN GB.GST.CGST ELSE PRD.CGST_RATE END AS CGST,\n" +
                    "                             CASE WHEN PRD.SGST_RATE IS NULL OR \n" +
                    "                                       PRD.SGST_RATE = '' THEN GB.GST.SGST ELSE PRD.SGST_RATE END AS SGST,\n" +
                    "                             PRD.CESS_RATE,\n" +
                    "                             PRD.ADDITIONAL_CESS_RATE,\n" +
                    "                             PRD.VAT_RATE,\n" +
                    "                             PRD.BRAND_NAME,\n" +
                    "                             PRD.COMPANY_NAME,\n" +
                    "                             PRD.DISCOUNT_VALUE,\n" +
                    "                             INVT.MINIMUM_BASE_QUANTITY AS MBQ,\n" +
                    "                             INVT.RE_ORDER_POINT AS ROP,\n" +
                    "                             CASE WHEN PP.EXP_DATE IS NULL THEN 0 ELSE PP.EXP_DATE END AS EXP_DATE,\n" +
                    "                             CASE WHEN PP.MFG_DATE IS NULL THEN 0 ELSE PP.MFG_DATE END AS MFG_DATE\n" +
                    "                        FROM PRODUCT_PACKS AS PP\n" +
                    "                             LEFT JOIN\n" +
                    "                             INVENTORY AS INVT ON INVT.BATCH_ID = PP.BATCH_ID\n" +
                    "                             LEFT JOIN\n" +
                    "                             GB.PRODUCTS ON PP.BARCODE = GB.PRODUCTS.BARCODE\n" +
                    "                             LEFT JOIN\n" +
                    "                             PRODUCTS AS PRD ON PRD.PRODUCT_CODE = PP.PRODUCT_CODE\n" +
                    "                             LEFT JOIN\n" +
                    "                             GB.GST ON GB.PRODUCTS.GST_ID = GB.GST._ID\n" +
                    "                       WHERE PP.IS_DELETED = 0 AND \n" +
                    "                             PP.IS_DISABLED = 0\n" +
                    "                  )\n" +
                    "                  AS STOCK\n" +
                    "                  LEFT JOIN\n" +
                    "                  GB.PRODUCT_CATEGORIES ON STOCK.CATEGORY_ID = GB.PRODUCT_CATEGORIES._ID\n" +
                    "            WHERE BARCODE IS NOT NULL AND \n" +
                    "                  UOM IS NOT NULL\n" +
                    "            ORDER BY NAME\n" +
                    "       )\n" +
                    " WHERE QUANTITY = IFNULL(MBQ, 0) OR \n" +
                    "       QUANTITY < IFNULL(MBQ, 0);\n";
            // Runs through daoSession.getDatabase() like the GST report, so it depends on GB being
            // attached on that same Database.
            cursor = daoSession.getDatabase().rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same registration rule as the GST report.
        if (cursor != null) {
            cursor.registerDataSetObserver(dataSetObserver);
        }
        return cursor;
    }

    /**
     * Maps each pack barcode that has a GB product with a non-null IMAGE to that IMAGE string. The
     * cursor is read fully and closed, and GB is detached in finally, so no observer is involved.
     * The map is created before the query, so a failure returns an empty or partly filled map
     * rather than null; with several matches for one barcode the last put wins.
     */
    public SimpleArrayMap<Long, String> getImagesToCopy() {
        // Attached for the join with GB.PRODUCTS; the finally block below always detaches.
        attachDb();
        Cursor cursor = null;
        SimpleArrayMap<Long, String> imagesMap = null;

        try {

            imagesMap = new SimpleArrayMap<>();
            cursor = daoSession.getDatabase().rawQuery("SELECT PP.BARCODE, P.IMAGE FROM PRODUCT_PACKS PP JOIN GB.PRODUCTS P ON PP.BARCODE = P.BARCODE WHERE P.IMAGE IS NOT NULL", null);

            // moveToFirst returns false on an empty result, leaving the map empty.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Column 0 is the barcode read as a long, column 1 the image text; put
                    // replaces any earlier value for the same key.
                    imagesMap.put(cursor.getLong(0), cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed before detaching, so no open statement still reads GB when
            // DETACH runs.
            if (cursor != null) {
                cursor.close();
            }
            // Runs on success and failure alike, so this method never leaves GB or SE attached
            // when detach succeeds.
            detachDb();
        }

        return imagesMap;
    }

    // Maps local product codes of GDB products to their barcodes in the global database.
    public SimpleArrayMap<Long, Long> getAllProductBarcodes() {
        // Fills the map in two passes, PRODUCTS then PRODUCT_PACKS, each matching the code minus
        // the offset to a GB PRODUCT_GID, so code 1000000000000000042 maps to the BARCODE of GID
        // 42. A code found in both tables is put twice and the pack pass overwrites the product
        // pass. Both cursors are closed in finally before GB is detached, and a failure returns
        // the map as filled so far.
        attachDb();
        Cursor productsCursor = null;
        Cursor packsCursor = null;
        SimpleArrayMap<Long, Long> barcodesMap = null;

        try {
            barcodesMap = new SimpleArrayMap<>();
            // The local PRODUCTS pass; codes below the offset find no GID and are skipped by the
            // join.
            productsCursor = daoSession.getDatabase().rawQuery("SELECT PP.PRODUCT_CODE, P.BARCODE FROM PRODUCTS PP JOIN GB.PRODUCTS P ON PP.PRODUCT_CODE - 1000000000000000000 = P.PRODUCT_GID ", null);

            if (productsCursor != null && productsCursor.moveToFirst()) {
                do {
                    barcodesMap.put(productsCursor.getLong(0), productsCursor.getLong(1));
                } while (productsCursor.moveToNext());
            }

            // The PRODUCT_PACKS pass, run on the same attachment and writing into the same map.
            packsCursor = daoSession.getDatabase().rawQuery("SELECT PP.PRODUCT_CODE, P.BARCODE FROM PRODUCT_PACKS PP JOIN GB.PRODUCTS P ON PP.PRODUCT_CODE - 1000000000000000000 = P.PRODUCT_GID ", null);

            if (packsCursor != null && packsCursor.moveToFirst()) {
                do {
                    barcodesMap.put(packsCursor.getLong(0), packsCursor.getLong(1));
                } while (packsCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each cursor is closed on its own, so a failure in the second query still closes the
            // first.
            if (productsCursor != null) {
                productsCursor.close();
            }
            if (packsCursor != null) {
                packsCursor.close();
            }
            // Detaches only after both cursors are closed.
            detachDb();
        }

        return barcodesMap;
    }

    /**
     * Lists barcodes of local products with codes above the offset and IS_DELETED = 0 that have no
     * GB.PRODUCTS row with the same barcode; the LEFT JOIN with GP.BARCODE IS NULL keeps only
     * unmatched rows. The list is created before the query, so a failure yields an empty or
     * partial list rather than null, and GB is detached in finally.
     */
    public List<Long> getMissingGdbProducts()
    {
        attachDb();
        Cursor cursor = null;
        List<Long> barcodes = null;

        try
        {
            barcodes = new ArrayList<>();
            // A product with a NULL barcode also finds no GB row and is listed, read back by
            // getLong.
            cursor = daoSession.getDatabase().rawQuery("SELECT P.BARCODE FROM PRODUCTS P LEFT JOIN GB.PRODUCTS GP ON P.BARCODE = GP.BARCODE WHERE " +
                    "P.PRODUCT_CODE > 1000000000000000000 AND GP.BARCODE IS NULL AND P.IS_DELETED = 0", null);
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    barcodes.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            // Detaches after the cursor is closed, whatever the outcome.
            detachDb();
        }

        return barcodes;
    }

    /**
     * Finds local products above the offset, not deleted, whose barcode is in GB but whose code
     * minus the offset differs from that GB row's PRODUCT_GID; with no GB match the comparison is
     * NULL and the product is left out. Each hit adds the GB barcode to barcodes and maps it to
     * PRODUCT_GID plus the offset: code 1000000000000000042 against GID 57 maps to
     * 1000000000000000057.
     */
    public GdbProduct getIncorrectGdbProducts()
    {
        attachDb();
        Cursor cursor = null;
        GdbProduct product = null;

        try
        {
            // Created before the query, so the caller always gets a holder with both fields set,
            // empty or partial on failure.
            product = new GdbProduct();
            product.barcodes = new ArrayList<>();
            product.productGidMap = new SimpleArrayMap<>();
            cursor = daoSession.getDatabase().rawQuery("SELECT GP.BARCODE, GP.PRODUCT_GID FROM PRODUCTS P LEFT JOIN GB.PRODUCTS GP ON P.BARCODE = GP.BARCODE WHERE " +
                    "P.PRODUCT_CODE > 1000000000000000000 AND P.PRODUCT_CODE - 1000000000000000000 <> GP.PRODUCT_GID AND P.IS_DELETED = 0", null);
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    Long barcode = cursor.getLong(0);
                    product.barcodes.add(barcode);
                    // The L suffix is needed because the offset exceeds int range; the sum stays
                    // within long while PRODUCT_GID is below about 8.2 × 10^18.
                    product.productGidMap.put(barcode, cursor.getLong(1) + 1000000000000000000L);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            // GB is detached once the cursor is closed, on success and failure alike.
            detachDb();
        }

        return product;
    }

    /**
     * Same result shape for local products with IS_GDB = 0 and IS_DELETED = 0 whose barcode exists
     * in GB, found by an INNER JOIN; each barcode maps to that GB row's PRODUCT_GID plus the
     * offset, so GID 42 maps to 1000000000000000042.
     */
    public GdbProduct getLdbProductsBarcodePresentInGdb()
    {
        attachDb();
        Cursor cursor = null;
        GdbProduct product = null;

        try
        {
            product = new GdbProduct();
            product.barcodes = new ArrayList<>();
            product.productGidMap = new SimpleArrayMap<>();
            cursor = daoSession.getDatabase().rawQuery("SELECT GP.BARCODE, GP.PRODUCT_GID FROM PRODUCTS P INNER JOIN GB.PRODUCTS GP ON P.BARCODE = GP.BARCODE " +
                    "WHERE P.IS_GDB = 0 AND P.IS_DELETED = 0", null);
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    Long barcode = cursor.getLong(0);
                    product.barcodes.add(barcode);
                    // Same long arithmetic and duplicate rule as in getIncorrectGdbProducts.
                    product.productGidMap.put(barcode, cursor.getLong(1) + 1000000000000000000L);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            detachDb();
        }

        return product;
    }

    /**
     * Returns barcodes of packs with IS_DELETED = 0 that do not occur as BARCODE_COMPACT in
     * SE.EXTERNAL; EXCEPT also removes duplicate barcodes. This is one of the two methods that
     * read SE, so attachDb must have attached both files.
     */
    public Cursor getPackBarcodesMissingExternal() {
        attachDb();
        Cursor cursor = null;

        try {
            cursor = daoSession.getDatabase().rawQuery("SELECT PP.BARCODE FROM PRODUCT_PACKS PP WHERE PP.IS_DELETED = 0 EXCEPT SELECT P.BARCODE_COMPACT FROM SE.EXTERNAL P", null);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // moveToFirst leaves a non-empty cursor on its first row, so a caller that begins with
            // moveToNext skips one barcode. An empty cursor is closed here, before the observer is
            // registered, so that close does not run detachDb, and the caller still receives the
            // closed cursor.
            if (cursor != null && !cursor.moveToFirst()) {
                cursor.close();
            }
        }

        // Registered even when closed above; only later invalidations reach the observer.
        if (cursor != null) {
            cursor.registerDataSetObserver(dataSetObserver);
        }

        return cursor;
    }

    /**
     * Returns barcodes of local products with IS_DELETED = 0 whose NAME differs from the
     * SE.EXTERNAL name for the same compact barcode. <> uses binary comparison unless the column
     * declares another collation, so 'Milk' against 'MILK' is listed, while a NULL name on either
     * side is not.
     */
    public Cursor getNameMismatchBarcodes() {
        attachDb();
        Cursor cursor = null;

        try {
            cursor = daoSession.getDatabase().rawQuery("SELECT P.BARCODE FROM PRODUCTS P JOIN SE.EXTERNAL SP ON P.BARCODE = SP.BARCODE_COMPACT WHERE P.IS_DELETED = 0 AND P.NAME <> SP.NAME", null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Same rule as getPackBarcodesMissingExternal: non-empty results stay on their first
            // row, empty ones are returned closed without detaching.
            if (cursor != null && !cursor.moveToFirst()) {
                cursor.close();
            }
        }

        if (cursor != null) {
            cursor.registerDataSetObserver(dataSetObserver);
        }

        return cursor;
    }

    /**
     * Both deletes run in one try and GB and SE are detached in finally. The first removes, for
     * each barcode with more than one row where IS_DELETED = 0, only the row with the lowest
     * rowid, so rowids 5, 9 and 12 sharing a barcode lose just 5 per call; NULL barcodes form one
     * group too. The second deletes every non-GDB product whose BARCODE differs from PRODUCT_CODE,
     * deleted or not.
     */
    public void deleteDuplicateBarcodeEntriesFromProducts() {
        try {
            attachDb();
            daoSession.getDatabase().execSQL("delete from PRODUCTS where ROWID in (SELECT min(rowID) from PRODUCTS where IS_DELETED = 0 group by BARCODE HAVING count(1) > 1 )");
            daoSession.getDatabase().execSQL("delete from PRODUCTS where IS_GDB = 0 and BARCODE <> PRODUCT_CODE");
            // Clears greenDAO's session cache so entities loaded before the deletes are not served
            // from memory; it is skipped when either statement throws.
            daoSession.clear();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            detachDb();
        }

    }

    /**
     * Points packs at local products by barcode: a pack whose barcode has a PRODUCTS row and whose
     * PRODUCT_CODE matches none gets that product's code and IS_UPDATED = 1. When several products
     * share the barcode, the scalar subquery uses the first row SQLite returns. If
     * PRODUCTS.PRODUCT_CODE holds any NULL, NOT IN is never true and no pack changes.
     */
    public void updateProductPacksProductCodeFromProducts() {
        try {
            attachDb();
            Log.d("Update Product Packs", "Updating Product Packs, product code and is_sync flag, from products table");
            daoSession.getDatabase().execSQL("update PRODUCT_PACKS set PRODUCT_CODE = (SELECT PRODUCT_CODE from PRODUCTS p where p.BARCODE = PRODUCT_PACKS.BARCODE),\n" +
                    "IS_UPDATED = 1\n" +
                    " where BARCODE in (SELECT BARCODE from PRODUCTS) and PRODUCT_CODE not in (SELECT PRODUCT_CODE from PRODUCTS)");
        } catch (Exception e) {
            Log.d("Update Product Packs", "Error updating Product Packs, product code and is_sync flag, from products table");
            e.printStackTrace();
        }finally {
            // Detaches on both paths; the error is logged under its own tag and printed.
            detachDb();
        }
    }

    /**
     * The inventory counterpart, keyed by BATCH_ID against PRODUCT_PACKS; running it after
     * updateProductPacksProductCodeFromProducts lets inventory take the codes that call wrote. The
     * same NULL rule applies to NOT IN, here over PRODUCT_PACKS.PRODUCT_CODE.
     */
    public void updateInventoryProductCodeFromProductPacks() {
        try {
            Log.d("Update Inventory", "Updating Inventory, product code and is_sync flag, from product packs table");
            attachDb();
            daoSession.getDatabase().execSQL("update INVENTORY set PRODUCT_CODE = (SELECT PRODUCT_CODE from PRODUCT_PACKS p where p.BATCH_ID = INVENTORY.BATCH_ID),\n" +
                    "IS_UPDATED = 1\n" +
                    " where BATCH_ID in (SELECT BATCH_ID from PRODUCT_PACKS)  and PRODUCT_CODE not in (SELECT PRODUCT_CODE from PRODUCT_PACKS)");
        } catch (Exception e) {
            Log.d("Update Inventory", "Error updating Inventory, product code and is_sync flag, from product packs table");
            e.printStackTrace();
        } finally {
            // Detaches whether the update succeeded or not.
            detachDb();
        }

    }

    /**
     * Writes into the attached global file: every GB product whose barcode appears in local
     * PRODUCTS, deleted rows included, gets IS_MYSTORE and IS_GDB_MYSTORE set to 1. Without the GB
     * attachment the UPDATE throws and is only logged.
     */
    public void updateGdbIsMyStoreProduct() {
        try {
            Log.d("Update GDB products", "Updating GDB Products, is_gdb_mystore and is_mystore, present in LDB and GDB both, with 1");
            attachDb();
            // attachDb runs just before this statement inside the same try, so an attach failure
            // shows up here as a no-such-table error.
            daoSession.getDatabase().execSQL("Update GB.PRODUCTS SET IS_MYSTORE = 1, IS_GDB_MYSTORE = 1 where BARCODE in ( SELECT BARCODE from PRODUCTS )");
        } catch (Exception e) {
            Log.d("Update GDB products", "Error updating GDB Products, is_gdb_mystore and is_mystore, present in LDB and GDB both, with 1");
            e.printStackTrace();
        } finally {
            detachDb();
        }
    }

    /**
     * Returns barcode, name, category id and ORDERING for packs with IS_DELETED = 0: first with
     * local product data as ORDERING 1, then with GB data as ORDERING 2, so a barcode in both
     * yields two rows with the local one first. Within one ORDERING value the query sets no order.
     */
    public Cursor getProductPacks() {
        attachDb();
        Cursor cursor = null;

        try {
            // UNION removes only rows equal in all four columns, and the differing ORDERING values
            // keep the local and GB rows apart.
            cursor = daoSession.getDatabase().rawQuery("SELECT PP.BARCODE, P.NAME, P.CATEGORY_ID, 1 as ORDERING " +
                    "FROM PRODUCT_PACKS PP JOIN PRODUCTS P ON PP.BARCODE = P.BARCODE WHERE PP.IS_DELETED = 0 AND P.IS_DELETED = 0 UNION " +
                    "SELECT PP.BARCODE, P.NAME, P.CATEGORY_ID, 2 as ORDERING " +
                    "FROM PRODUCT_PACKS PP JOIN GB.PRODUCTS P ON PP.BARCODE = P.BARCODE WHERE PP.IS_DELETED = 0 ORDER BY ORDERING", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered like the other report cursors, so closing it detaches GB and SE.
        if (cursor != null)
            cursor.registerDataSetObserver(dataSetObserver);
        return cursor;
    }

    /**
     * One row per distributor with name, phone, AMOUNT_DUE / 100.0, or 0 when no details row
     * exists, a constant '-' as due date and ID 0. Reads local tables only; not registered, and
     * SQL errors reach the caller.
     */
    public Cursor getSupplierDetails() {
        String query = "SELECT 0 AS ID, DISTRIBUTORS.NAME, DISTRIBUTORS.PHONE, IFNULL(DISTRIBUTOR_DETAILS.AMOUNT_DUE/100.0,0) AS AMOUNT_DUE, '-' AS DUE_DATE " +
                "FROM DISTRIBUTORS LEFT JOIN DISTRIBUTOR_DETAILS ON DISTRIBUTORS.PHONE = DISTRIBUTOR_DETAILS.PHONE";

        return telviniaDB.rawQuery(query, null);
    }

    /**
     * Returns the name and phone of every customer, one row each; the SQL itself counts nothing.
     */
    public Cursor getCustomerCount(){
        return telviniaDB.rawQuery(" SELECT CUSTOMERS.NAME, CUSTOMERS.PHONE FROM CUSTOMERS ",null);
    }
}
