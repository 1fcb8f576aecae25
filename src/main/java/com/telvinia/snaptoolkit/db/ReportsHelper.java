/*
 * Builds the store's reports by running hand-written SQL against the session's database and
 * turning the rows into report models or handing back open cursors. Sales, purchase, GST, payment
 * and ledger totals come back as cursors that the caller reads by column position and must close.
 * The profit-and-loss, sales and purchase summary, expiry, customer credit and daily stock reports
 * build model lists inside the method and close their own cursors. The expiry, credit and
 * profit-and-loss reports wrap their query in attachDb and detachDb, because the expiry query
 * reads GB tables. The daily stock report fills in missing names, barcodes, units and categories
 * through the product lookups, which try the local PRODUCTS table first and then GlobalDB.
 */
package com.telvinia.snaptoolkit.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.InventoryDao;
import com.telvinia.snaptoolkit.db.dao.Items;
import com.telvinia.snaptoolkit.db.dao.Products;
import com.telvinia.snaptoolkit.db.dao.ProductsDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every query runs on daoSession's database, so one instance serves all reports. Dates are
 * compared as epoch milliseconds taken from Date.getTime(), and those values are written straight
 * into the SQL text rather than bound as parameters.
 */
public class ReportsHelper {
    private Context context;
    /**
     * Session whose database runs every raw query. It is also the connection that GB and SE are
     * attached to. The constructor calls methods on it straight away, so it must not be null
     * there.
     */
    public DaoSession daoSession = null;
    /**
     * Taken from the session in the constructor. Its database runs only the daily stock report's
     * final query for products with no audit rows.
     */
    private InventoryDao inventoryDao;
    /**
     * Second source for product barcode, name, unit and category. The lookups use it only when the
     * local PRODUCTS table has no row for the code.
     */
    public GlobalDB globalDB;

    /**
     * Caches the inventory DAO and the GlobalDB singleton once, so later report calls make no
     * extra setup calls.
     */
    public ReportsHelper(DaoSession daoSessionLocal, Context context) {
        this.context = context;
        daoSession = daoSessionLocal;
        inventoryDao = daoSession.getInventoryDao();
        globalDB = GlobalDB.getInstance(context, false);
    }

    /**
     * Makes the global and search databases reachable as GB and SE on the session's connection,
     * from the app's database folder. Queries that name GB tables must run between attachDb and
     * detachDb.
     */
    private void attachDb() {
        if (daoSession != null) {
            // Both files are resolved through getDatabasePath, so they must sit in the same app
            // database folder as the main database. In SQLite, attaching the alias GB a second
            // time before it is detached fails, so every caller pairs this with detachDb in a
            // finally block.
            daoSession.getDatabase().execSQL("ATTACH DATABASE ? as GB KEY 'DATABASE_KEY_PLACEHOLDER'", new Object[]{context.getDatabasePath("global.db").getPath()});
            daoSession.getDatabase().execSQL("ATTACH DATABASE ? as SE KEY ''", new Object[]{context.getDatabasePath("search.db").getPath()});
        }
    }

    /**
     * Detaches both aliases together, so it expects attachDb to have attached both. Detaching an
     * alias that is not attached is an SQLite error.
     */
    private void detachDb() {
        if (daoSession != null) {
            daoSession.getDatabase().execSQL("DETACH DATABASE GB");
            daoSession.getDatabase().execSQL("DETACH DATABASE SE");
        }
    }

    /**
     * Reads at most one local PRODUCTS row with this product code. If none exists, it asks
     * GlobalDB using the code passed through productCodeSplitter, so the global table is queried
     * with the shortened form of the code. With one local row, that row's barcode is returned.
     */
    public Long getProductBarcodeByPCode(long pCode) {
        List<Products> products = daoSession.getProductsDao().queryBuilder()
                .where(ProductsDao.Properties.ProductCode.eq(pCode))
                .limit(1)
                .list();

        if (products.size() == 0) {
            // Example: a local miss on 1000234 asks GlobalDB for the barcode of 234. A code made
            // only of a 1 and zeros makes productCodeSplitter throw before GlobalDB is asked.
            return globalDB.getProductBarcodeByPCode(productCodeSplitter(pCode));
        } else if (products.size() > 0) {
            return products.get(0).getBarcode();
        }
        return null;
    }

    /**
     * Follows the same local-then-global order as the barcode lookup, returning the product name.
     * The daily stock report calls it once for every row it builds.
     */
    public String getProductNameByPCode(long pCode) {
        List<Products> products = daoSession.getProductsDao().queryBuilder()
                .where(ProductsDao.Properties.ProductCode.eq(pCode))
                .limit(1)
                .list();

        if (products.size() == 0) {
            return globalDB.getProductNameByPCode(productCodeSplitter(pCode));

        } else if (products.size() > 0) {
            return products.get(0).getName();
        }
        return null;
    }

    /**
     * Follows the same local-then-global order, returning the unit of measure. The daily stock
     * report uses it when an audit row's UOM is "0" or a product's UOM is null.
     */
    public String getProductUOMByPCode(long pCode) {
        List<Products> products = daoSession.getProductsDao().queryBuilder()
                .where(ProductsDao.Properties.ProductCode.eq(pCode))
                .limit(1)
                .list();

        if (products.size() == 0) {
            return globalDB.getProductUOMByPCode((productCodeSplitter(pCode)));

        } else if (products.size() > 0) {
            return products.get(0).getUom();
        }
        return null;
    }

    /**
     * Follows the same local-then-global order, returning the category id as an Integer. The daily
     * stock report calls it only when a product's CAT_ID column is null.
     */
    public Integer getProductCategoryByPCode(long pCode) {
        List<Products> products = daoSession.getProductsDao().queryBuilder()
                .where(ProductsDao.Properties.ProductCode.eq(pCode))
                .limit(1)
                .list();

        if (products.size() == 0) {
            return globalDB.getProductCategoryByPCode(productCodeSplitter(pCode));

        } else if (products.size() > 0) {
            return products.get(0).getCategoryId();
        }
        return null;
    }


    /**
     * Returns a single-row cursor with seven unnamed columns, in this order: bill count, gross
     * item total, discount total, net amount, credit amount, returned item count and returned
     * amount. Callers must read them by index and close the cursor. The cursor is null if rawQuery
     * throws. A true isMemo selects invoices whose IS_MEMO is 0.
     */
    public Cursor getSalesDetails(Date startDate, Date endDate, boolean isMemo) {
        // The innermost query groups invoices by ID, which is PARENT_MEMO_ID when present and the
        // invoice's own _id otherwise, so a child invoice counts toward its parent. Each group's
        // row count becomes NO_OF_BILLS. Positive-quantity items give TOTAL_AMT, and
        // negative-quantity items give the return figures. Amounts are divided by 100.0, so 1250
        // becomes 12.5. TOTAL_DISCOUNT adds discount, coupon and savings. For returns, a PC line
        // counts its absolute quantity and any other unit counts once: -2 PC plus -500 G gives 3.
        String statement = "SELECT\n" +
                "   SUM(NO_OF_BILLS),\n" +
                "   SUM(TOTAL_AMT),\n" +
                "   SUM(TOTAL_DISCOUNT),\n" +
                "   SUM(NET_AMOUNT),\n" +
                "   SUM(CREDIT_AMOUNT),\n" +
                "   ABS(SUM(RETURNED_PRODUCTS)),\n" +
                "   ABS(SUM(RETURNED_AMT)) \n" +
                "FROM\n" +
                "   (\n" +
                "      SELECT\n" +
                "         NO_OF_BILLS,\n" +
                "         TOTAL_AMT,\n" +
                "         TOTAL_DISCOUNT,\n" +
                "         NET_AMOUNT,\n" +
                "         CREDIT_AMOUNT,\n" +
                "         RETURNED_PRODUCTS,\n" +
                "         RETURNED_AMT \n" +
                "      FROM\n" +
                "         (\n" +
                "            SELECT\n" +
                "               CASE\n" +
                "                  WHEN\n" +
                "                     INVOICES.PARENT_MEMO_ID IS NOT NULL \n" +
                "                  THEN\n" +
                "                     INVOICES.PARENT_MEMO_ID \n" +
                "                  ELSE\n" +
                "                     INVOICES._id \n" +
                "               END\n" +
                "               AS ID, COUNT() AS NO_OF_BILLS, TOTAL_SALES.TOTAL_AMT, RETURNED_SALES.RETURNED_PRODUCTS, RETURNED_SALES.RETURNED_AMT, SUM(INVOICES.TOTAL_DISCOUNT / 100.0) + SUM(INVOICES.COUPON_AMOUNT / 100.0) + SUM(INVOICES.TOTAL_SAVINGS / 100.0) AS TOTAL_DISCOUNT, SUM(INVOICES.NET_AMOUNT / 100.0) AS NET_AMOUNT, SUM(INVOICES.PENDING_AMOUNT / 100.0) AS CREDIT_AMOUNT \n" +
                "            FROM\n" +
                "               INVOICES \n" +
                "               LEFT JOIN\n" +
                "                  (\n" +
                "                     SELECT\n" +
                "                        SUM(ITEMS.TOTAL_AMOUNT / 100.0) AS TOTAL_AMT,\n" +
                "                        ITEMS.INVOICE_ID \n" +
                "                     FROM\n" +
                "                        ITEMS \n" +
                "                     WHERE\n" +
                "                        ITEMS.QUANTITY > 0 \n" +
                "                        AND ITEMS.CREATED_AT >= " + startDate.getTime() +
                "                        AND ITEMS.CREATED_AT <= " + endDate.getTime() +
                "                     GROUP BY\n" +
                "                        ITEMS.INVOICE_ID \n" +
                "                  )\n" +
                "                  AS TOTAL_SALES \n" +
                "                  ON TOTAL_SALES.INVOICE_ID = ID \n" +
                "               LEFT JOIN\n" +
                "                  (\n" +
                "                     SELECT\n" +
                "( SUM(ABS( \n" +
                "                        CASE\n" +
                "                           WHEN\n" +
                "                              UOM = 'PC' \n" +
                "                           THEN\n" +
                "                              QUANTITY \n" +
                "                           ELSE\n" +
                "                              1 \n" +
                "                        END\n" +
                ")" +
                ")" +
                ") AS RETURNED_PRODUCTS, SUM(ABS(ITEMS.TOTAL_AMOUNT / 100.0)) AS RETURNED_AMT, ITEMS.INVOICE_ID \n" +
                "                     FROM\n" +
                "                        ITEMS \n" +
                "                     WHERE\n" +
                "                        ITEMS.QUANTITY < 0 \n" +
                "                        AND ITEMS.CREATED_AT >= " + startDate.getTime() +
                "                        AND ITEMS.CREATED_AT <= " + endDate.getTime() +
                "                     GROUP BY\n" +
                "                        ITEMS.INVOICE_ID \n" +
                "                  )\n" +
                "                  AS RETURNED_SALES \n" +
                "                  ON RETURNED_SALES.INVOICE_ID = ID \n" +
                "            WHERE\n" +
                "               INVOICES.IS_MEMO = " + (isMemo ? 0 : 1) +
                "               AND INVOICES.IS_DELETED = 0 \n" +
                "               AND INVOICES.IS_EDITED = 0 \n" +
                "               AND INVOICES.CREATED_AT >= " + startDate.getTime() +
                "               AND INVOICES.CREATED_AT <= " + endDate.getTime() +
                "            GROUP BY\n" +
                "               ID \n" +
                "         )\n" +
                "   )";
        Cursor cursor = null;
        try {
            // Only the query runs inside the try. The cursor is neither moved nor closed here, so
            // ownership passes to the caller.
            cursor = daoSession.getDatabase().rawQuery(statement, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    //P & L report data
    public List<ProfitAndLossDataModel> getPandLReport(long startDate, long endDate) {
        List<ProfitAndLossDataModel> list = new ArrayList<ProfitAndLossDataModel>();
        Cursor cursor = null;
        // Attaches GB and SE before the query runs; the finally block detaches them, so an attach
        // is never left open after this method returns.
        attachDb();

        String query = "SELECT  I.SALES as NET_SALES, \n" +
                "  I.cogs as COGS,\n" +
                "  (I.SALES - I.COGS) as GROSS_PROFIT,\n" +
                " CAST((I.SALES - I.COGS) AS FLOAT)/CAST(I.SALES AS FLOAT)*100 as GROSS_MARGIN,\n" +
                "  P.PURCHASES as TOTAL_PURCHASES, \n" +
                "  S.REVENUE as OTHER_INCOME, \n" +
                "  t.AMOUNT as EXPENSE_AMOUNT\n" +
                "FROM \n" +
                "  (\n" +
                "    select \n" +
                "      ifNULL(\n" +
                "        sum(amount), \n" +
                "        0\n" +
                "      ) as REVENUE \n" +
                "    from \n" +
                "      STORE_EXPENSE_REVENUE_DETAILS s \n" +
                "    where \n" +
                "      s.CREATED_AT >= " +
                startDate +
                " \n" +
                "      and s.CREATED_AT <= " + endDate +
                " \n" +
                "      and s.TYPE_ID = 14 \n" +
                "      and s.IS_DELETED = 0\n" +
                "  ) S, \n" +
                "  (\n" +
                "    SELECT \n" +
                "      ifnull(\n" +
                "        sum(NET_AMOUNT), \n" +
                "        0\n" +
                "      ) AS PURCHASES \n" +
                "    from \n" +
                "      PURCHASE_ORDERS \n" +
                "    where \n" +
                "      CREATED_AT >= " +
                startDate +
                "\n" +
                "      and CREATED_AT <=" + endDate +
                "\n" +
                "      and IS_DELETED = 0\n" +
                "  ) P, \n" +
                "  (\n" +
                "    SELECT \n" +
                "\ti.SALES, it.cogs from(\n" +
                "     (select ifnull(\n" +
                "        sum(NET_AMOUNT), \n" +
                "        0\n" +
                "      ) AS SALES\n" +
                "    from \n" +
                "      INVOICES i\n" +
                "    where \n" +
                "      i.CREATED_AT >= " +
                startDate +
                " \n" +
                "      and i.CREATED_AT <= " + endDate +
                " \n" +
                "      and i.IS_DELETED = 0 \n" +
                "      and i.IS_EDITED = 0\n" +
                "  )i,(select \n" +
                "\t   sum( it.PURCHASE_PRICE * (CASE when UOM ='PC' then quantity\n" +
                "\t  else (CAST (QUANTITY AS FLOAT) / 1000.0) END)) as cogs\n" +
                "    from \n" +
                "      INVOICES i\n" +
                "\t  join items it\n" +
                "     on (SELECT CASE WHEN i.PARENT_MEMO_ID IS NOT NULL THEN i.PARENT_MEMO_ID ELSE i._id END) = it.INVOICE_ID\n" +
                "    where \n" +
                "      i.CREATED_AT >= " +
                startDate +
                " \n" +
                "      and i.CREATED_AT <= " + endDate +
                " \n" +
                "      and i.IS_DELETED = 0 \n" +
                "      and i.IS_EDITED = 0\n" +
                "  )it))I, (\n" +
                "    select \n" +
                "      ifnull(\n" +
                "        sum(amount),0) as Amount\n" +
                "\t  from \n" +
                "      STORE_EXPENSE_REVENUE_DETAILS s \n" +
                "    where \n" +
                "      s.UPDATED_AT >= " +
                startDate +
                " \n" +
                "      and s.UPDATED_AT <= " + endDate +
                " \n" +
                "      and s.TYPE_ID != 14 \n" +
                "      and s.IS_DELETED = 0 \n" +
                "  ) t";

        try {

            // Logs the full SQL text under the "Reports Helper" tag on every call.
            Log.d("Reports Helper", "P&LReport -query> " + query);

            cursor = daoSession.getDatabase().rawQuery(query, null);
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    // Every figure, GROSS_MARGIN included, is read with getLong, so the model
                    // receives whole numbers.
                    ProfitAndLossDataModel model = new ProfitAndLossDataModel(cursor.getLong(cursor.getColumnIndex("NET_SALES")),
                            cursor.getLong(cursor.getColumnIndex("COGS")),
                            cursor.getLong(cursor.getColumnIndex("GROSS_PROFIT")),
                            cursor.getLong(cursor.getColumnIndex("GROSS_MARGIN")),
                            cursor.getLong(cursor.getColumnIndex("TOTAL_PURCHASES")),
                            cursor.getLong(cursor.getColumnIndex("OTHER_INCOME")),
                            cursor.getLong(cursor.getColumnIndex("EXPENSE_AMOUNT"))
                    );
                    list.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor before detaching, so the aliases are released only after the
            // result has been read.
            cursor.close();
            detachDb();
        }
        return list;
    }

    /**
     * Returns one row per PAYMENT_MODE, holding the mode and its summed AMOUNT divided by 100. A
     * true isMemo selects invoices whose IS_MEMO is 0. The caller closes the cursor, which is null
     * if rawQuery throws.
     */
    public Cursor getSalesTransactionsDetails(Date startDate, Date endDate, boolean isMemo) {

        // Transactions are joined to the parent memo id when the invoice has one, otherwise to its
        // own _id. The inner query keeps only CURRENT and CREDIT payment types. The memo flag,
        // deletion flag and date range are applied outside it, on the joined columns.
        String statement = "SELECT PAYMENT_MODE,\n" +
                "       SUM(AMOUNT / 100.0)\n" +
                "  FROM (\n" +
                "           SELECT *\n" +
                "             FROM INVOICES\n" +
                "                  INNER JOIN\n" +
                "                  TRANSACTIONS ON \n" +
                "                    TRANSACTIONS.INVOICE_ID = (SELECT CASE WHEN INVOICES.PARENT_MEMO_ID IS NOT NULL THEN INVOICES.PARENT_MEMO_ID ELSE INVOICES._id END)\n" +
                "            WHERE PAYMENT_TYPE = 'CURRENT' OR \n" +
                "                  PAYMENT_TYPE = 'CREDIT'\n" +
                "            ORDER BY PAYMENT_MODE ASC\n" +
                "       )\n" +
                " WHERE IS_MEMO = " +  (isMemo ? 0 : 1) +   " AND \n" +
                "       IS_DELETED = 0 AND \n" +
                "       CREATED_AT >= " + startDate.getTime() +  " AND \n" +
                "       CREATED_AT <= " + endDate.getTime() + " \n" +
                "\t   GROUP BY PAYMENT_MODE\n" ;


        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(statement, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Returns a one-row cursor holding the summed DEBIT of reward-point ledger rows from customer
     * management within the range. SUM gives NULL when no rows match. The caller closes the
     * cursor.
     */
    public Cursor getRedeemedPointsFromCustomerManagement(long startDate, long endDate) {

        String statement = "SELECT SUM(CUSTOMER_LEDGER_DETAILS.DEBIT)\n" +
                "  FROM CUSTOMER_LEDGER_DETAILS \n" +
                " WHERE CUSTOMER_LEDGER_DETAILS.SOURCE =\"CUSTOMER_MANAGEMENT\" AND \n" +
                "       CUSTOMER_LEDGER_DETAILS.DESC =\"REWARD_POINTS\" AND \n" +
                "       CUSTOMER_LEDGER_DETAILS.CREATED_AT >=" + startDate + " AND \n" +
                "       CUSTOMER_LEDGER_DETAILS.CREATED_AT <= " + endDate + ";\n";


        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(statement, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * isMemo is an int here, compared directly with IS_MEMO, not inverted. Each returned Items
     * carries name, product code, UOM, summed quantity, summed amount, purchase cost, category,
     * profit or loss and batch id, and every other constructor argument is zero or null.
     */
    public List<Items> getSalesSummaryData(Date startDate, Date endDate, int isMemo) {
        List<Items> list = new ArrayList<>();
        long start_date = startDate.getTime();
        // Adds one day in milliseconds, so an end date at midnight still covers that whole day.
        // For example, an end of 00:00 on the 10th becomes 00:00 on the 11th.
        long end_date = endDate.getTime() + 86400000;
        StringBuilder queryBuilder = new StringBuilder();
        // A line's amount is its quantity's sign times TOTAL_AMOUNT, minus BILL_ITEM_DISCOUNT: -3
        // units at 600 gives -600. SQLite makes division by zero NULL, so a zero-quantity line has
        // a NULL amount that SUM skips. The PURCHASE_PRICE column keeps G and ML costs unscaled,
        // while PROFIT_LOSS divides them by 1000. A G line priced 40 with 500 sold shows 20000 and
        // subtracts 20. The join to PRODUCT_PACKS keeps only items whose BATCH_ID appears there.
        queryBuilder.append("SELECT PRO_CODE,\n" +
                "       NAME,\n" +
                "       BATCH_ID,\n" +
                "       CAT_ID,\n" +
                "       UOM,\n" +
                "       SUM(TOTAL_AMOUNT) AS TOTAL_AMOUNT,\n" +
                "       SUM(QUANTITY) AS QUANTITY,\n" +
                "       CASE UOM WHEN 'G' THEN SUM(PP * QUANTITY) \n" +
                "       WHEN 'ML' THEN SUM(PP * QUANTITY) \n" +
                "       WHEN 'PC' THEN SUM(PP * QUANTITY) \n" +
                "       ELSE SUM(PP) END AS PURCHASE_PRICE, \n" +
                "       (SUM(TOTAL_AMOUNT) - (CASE UOM WHEN 'G' THEN SUM(PP * QUANTITY) / 1000.0 WHEN 'ML' THEN SUM(PP * QUANTITY) / 1000.0 WHEN 'PC' THEN SUM(PP * QUANTITY) ELSE SUM(PP) END)) AS PROFIT_LOSS \n" +
                "  FROM (\n" +
                "           SELECT ITEMS.PRODUCT_CODE AS PRO_CODE,\n" +
                "                  ITEMS.NAME AS NAME,\n" +
                "                  ITEMS.BATCH_ID AS BATCH_ID,\n" +
                "                  ITEMS.CATEGORY_ID AS CAT_ID,\n" +
                "                  ITEMS.UOM AS UOM,\n" +
                "                  ( (ITEMS.QUANTITY / abs(ITEMS.QUANTITY) * ITEMS.TOTAL_AMOUNT) - ITEMS.BILL_ITEM_DISCOUNT) AS TOTAL_AMOUNT,\n" +
                "                  ITEMS.QUANTITY AS QUANTITY,\n" +
                "                  INVOICES.IS_MEMO AS IS_MEMO,\n" +
                "                  ITEMS.PURCHASE_PRICE AS PP \n" +
                "             FROM ITEMS\n" +
                "                  JOIN\n" +
                "                  INVOICES ON (\n" +
                "                                  SELECT CASE WHEN INVOICES.PARENT_MEMO_ID IS NOT NULL THEN INVOICES.PARENT_MEMO_ID ELSE INVOICES._id END\n" +
                "                              )\n" +
                "=                             ITEMS.INVOICE_ID\n" +
                "                  JOIN\n" +
                "                  PRODUCT_PACKS ON PRODUCT_PACKS.BATCH_ID = ITEMS.BATCH_ID\n" +
                "            WHERE ");
        // values of 2 and above select both memo and non-memo invoices
        if ( isMemo < 2 ) {

            // Appending "AND" here keeps the next date condition valid whether or not the memo
            // filter is added.
            queryBuilder.append("INVOICES.IS_MEMO = ").append(isMemo).append(" AND ");
        }
        queryBuilder.append("INVOICES.CREATED_AT >= ").append(start_date);
        queryBuilder.append(" AND INVOICES.CREATED_AT <= ").append(end_date);
        // The closing parenthesis ends the FROM subquery opened above, so every WHERE condition
        // filters item rows before the grouping.
        queryBuilder.append(" AND INVOICES.IS_EDITED = 0 AND INVOICES.IS_DELETED = 0)");

        // Groups by batch, product code and unit, so one product sold from two batches gives two
        // rows.
        queryBuilder.append(" GROUP BY BATCH_ID, PRO_CODE, UOM;");
        Cursor cursor = null;
        try {
            Log.d("Reports Helper", "getSalesSummaryData -query> " + queryBuilder.toString());
            cursor = daoSession.getDatabase().rawQuery(queryBuilder.toString(), null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Both log lines read every row and log it before the model is built.
                    Log.d("Reports Helper", "getSalesSummaryData -PURCHASE_PRICE> " + cursor.getInt(cursor.getColumnIndex("PURCHASE_PRICE")));
                    Log.d("Reports Helper", "getSalesSummaryData -TOTAL_AMOUNT> " + cursor.getInt(cursor.getColumnIndex("TOTAL_AMOUNT")));
                    // Arguments are positional. The values read from the cursor land at the name,
                    // code, UOM, quantity, amount, purchase price, category, profit or loss and
                    // batch positions, and getInt drops any fraction from the SQL results.
                    Items items = new Items(Long.valueOf(0), 0L, cursor.getString(cursor.getColumnIndex("NAME")),
                            cursor.getLong(cursor.getColumnIndex("PRO_CODE")),
                            cursor.getString(cursor.getColumnIndex("UOM")),
                            0,
                            cursor.getInt(cursor.getColumnIndex("QUANTITY")),
                            0, 0, 0.0f, 0, 0, cursor.getInt(cursor.getColumnIndex("TOTAL_AMOUNT")),
                            0, null, null, 0, Long.valueOf(0), null, 0f, 0f, 0f, 0f, 0d, 0,
                            0, 0, 0, 0, 0,
                            cursor.getInt(cursor.getColumnIndex("PURCHASE_PRICE")),
                            cursor.getInt(cursor.getColumnIndex("CAT_ID")),
                            cursor.getInt(cursor.getColumnIndex("PROFIT_LOSS")),
                            0, cursor.getLong(cursor.getColumnIndex("BATCH_ID"))
                    );
                    list.add(items);
                }
            }
        } catch (Exception ex) {
            Log.e("Reports Helper", "Exception -> ", ex);
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * Returns the same seven unnamed columns as getSalesDetails, computed from purchase orders and
     * their detail lines. The caller reads them by index and closes the cursor, which is null if
     * rawQuery throws. A true isMemo selects orders whose IS_MEMO is 0.
     */
    public Cursor getPurchaseDetails(Date startDate, Date endDate, boolean isMemo) {
        // Each order counts once, because orders are grouped by their own _id. TOTAL_AMT sums
        // detail lines with positive ORDERED_QUANTITY. For orders with IS_EXCLUSIVE set to 1 it
        // adds the tax and cess amounts, with nulls counted as 0: a line of 1000 with SGST 90 and
        // CGST 90 gives 11.8 after dividing by 100. Return figures come from negative-quantity
        // lines, where PC counts its absolute quantity and other units count once each.
        String statement = "SELECT\n" +
                "   SUM(NO_OF_BILLS),\n" +
                "   SUM(TOTAL_AMT),\n" +
                "   SUM(TOTAL_DISCOUNT),\n" +
                "   SUM(NET_AMOUNT),\n" +
                "   SUM(CREDIT_AMOUNT),\n" +
                "   ABS(SUM(RETURNED_PRODUCTS)),\n" +
                "   ABS(SUM(RETURNED_AMT)) \n" +
                "FROM\n" +
                "   (\n" +
                "      SELECT\n" +
                "         NO_OF_BILLS,\n" +
                "         TOTAL_AMT,\n" +
                "         TOTAL_DISCOUNT,\n" +
                "         NET_AMOUNT,\n" +
                "         CREDIT_AMOUNT,\n" +
                "         RETURNED_PRODUCTS,\n" +
                "         RETURNED_AMT \n" +
                "      FROM\n" +
                "         (\n" +
                "            SELECT\n" +
                "               PURCHASE_ORDERS._id AS ID,\n" +
                "               COUNT() AS NO_OF_BILLS,\n" +
                "               TOTAL_PURCHASE.TOTAL_AMT,\n" +
                "               RETURNED_PURCHASE.RETURNED_PRODUCTS,\n" +
                "               RETURNED_PURCHASE.RETURNED_AMT,\n" +
                "               SUM(PURCHASE_ORDERS.TOTAL_DISCOUNT / 100.0) AS TOTAL_DISCOUNT,\n" +
                "               SUM(PURCHASE_ORDERS.NET_AMOUNT / 100.0) AS NET_AMOUNT,\n" +
                "               SUM(PURCHASE_ORDERS.PENDING_AMOUNT / 100.0) AS CREDIT_AMOUNT \n" +
                "            FROM\n" +
                "               PURCHASE_ORDERS \n" +
                "               LEFT JOIN\n" +
                "                  (\n" +
                "                     SELECT\n" +
                "(\n" +
                "                        CASE\n" +
                "                           WHEN\n" +
                "                              PURCHASE_ORDERS.IS_EXCLUSIVE = 1 \n" +
                "                           THEN\n" +
                "                              SUM((PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT + IFNULL(SGST_AMOUNT, 0) + IFNULL(CGST_AMOUNT, 0) + IFNULL(IGST_AMOUNT, 0) + IFNULL(CESS_AMOUNT, 0) + IFNULL(ADDITIONAL_CESS_AMOUNT, 0)) / 100.0) \n" +
                "                           ELSE\n" +
                "                              SUM(PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT / 100.0) \n" +
                "                        END\n" +
                ") AS TOTAL_AMT, PURCHASE_ORDER_DETAILS.PO_NUMBER \n" +
                "                     FROM\n" +
                "                        PURCHASE_ORDER_DETAILS, PURCHASE_ORDERS \n" +
                "                     WHERE\n" +
                "                        PURCHASE_ORDERS._id = PURCHASE_ORDER_DETAILS.PO_NUMBER \n" +
                "                        AND PURCHASE_ORDER_DETAILS.ORDERED_QUANTITY > 0 \n" +
                "                        AND PURCHASE_ORDER_DETAILS.CREATED_AT >= " + startDate.getTime() +
                "                        AND PURCHASE_ORDER_DETAILS.CREATED_AT <= " + endDate.getTime() +
                "                     GROUP BY\n" +
                "                        PURCHASE_ORDER_DETAILS.PO_NUMBER \n" +
                "                  )\n" +
                "                  AS TOTAL_PURCHASE \n" +
                "                  ON TOTAL_PURCHASE.PO_NUMBER = ID \n" +
                "               LEFT JOIN\n" +
                "                  (\n" +
                "                     SELECT\n" +
                "( SUM(ABS( \n" +
                "                        CASE\n" +
                "                           WHEN\n" +
                "                              UOM = 'PC' \n" +
                "                           THEN\n" +
                "                              ORDERED_QUANTITY \n" +
                "                           ELSE\n" +
                "                              1 \n" +
                "                        END\n" +
                ")" +
                ")" +
                ") AS RETURNED_PRODUCTS, SUM(ABS(PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT / 100.0)) AS RETURNED_AMT, PURCHASE_ORDER_DETAILS.PO_NUMBER \n" +
                "                     FROM\n" +
                "                        PURCHASE_ORDER_DETAILS \n" +
                "                     WHERE\n" +
                "                        PURCHASE_ORDER_DETAILS.ORDERED_QUANTITY < 0 \n" +
                "                        AND PURCHASE_ORDER_DETAILS.CREATED_AT >= " + startDate.getTime() +
                "                        AND PURCHASE_ORDER_DETAILS.CREATED_AT <= " + endDate.getTime() +
                "                     GROUP BY\n" +
                "                        PURCHASE_ORDER_DETAILS.PO_NUMBER \n" +
                "                  )\n" +
                "                  AS RETURNED_PURCHASE \n" +
                "                  ON RETURNED_PURCHASE.PO_NUMBER = _ID \n" +
                "            WHERE\n" +
                "               PURCHASE_ORDERS.IS_MEMO = " + (isMemo ? 0 : 1) +
                "               AND PURCHASE_ORDERS.IS_DELETED = 0 \n" +
                "               AND PURCHASE_ORDERS.CREATED_AT >= " + startDate.getTime() +
                "               AND PURCHASE_ORDERS.CREATED_AT <= " + endDate.getTime() +
                "            GROUP BY\n" +
                "               ID \n" +
                "         )\n" +
                "   )";
        // The cursor is returned unread and still open for the caller.
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(statement, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * isMemo is compared directly with IS_MEMO. Each Items carries name, code, UOM, received
     * quantity, amount, category and batch, with every other argument zero or null.
     */
    public List<Items> getPurchaseSummaryData(Date startDate, Date endDate, int isMemo) {
        List<Items> list = new ArrayList<>();
        // Detail lines join PRODUCTS by matching POD.PRODUCT_CODE against PRODUCTS.BARCODE, so
        // lines with no such barcode are dropped. For orders with IS_EXCLUSIVE set to 1 the amount
        // adds taxes and cess before subtracting the split bill discount. SGST, CGST and
        // additional cess are added without IFNULL, so a NULL in any of them leaves that line's
        // amount NULL, and SUM skips it. The end date is pushed forward one day, as in
        // getSalesSummaryData.
        String query = "SELECT PRODUCT_CODE AS PRO_CODE,\n" +
                "       NAME AS NAME,\n" +
                "       BATCH_ID AS BATCH_ID,\n" +
                "       UOM AS UOM,\n" +
                "       CATEGORY_ID AS CAT_ID,\n" +
                "       SUM(TOTAL_AMOUNT) AS TOT_AMOUNT,\n" +
                "       SUM(TOTAL_QUANTITY) AS TOT_QUANTITY\n" +
                "  FROM (\n" +
                "           SELECT POD.PRODUCT_CODE,\n" +
                "                  POD.NAME,\n" +
                "                  POD.UOM,\n" +
                "                  POD.BATCH_ID,\n" +
                "                  PRODUCTS.CATEGORY_ID,\n" +
                "                  (SELECT CASE WHEN PURCHASE_ORDERS.IS_EXCLUSIVE = 1 \n" +
                "\t\t\t\t\tTHEN (POD.TOTAL_AMOUNT + POD.SGST_AMOUNT + POD.CGST_AMOUNT + IFNULL(POD.IGST_AMOUNT, 0) + IFNULL(POD.CESS_AMOUNT, 0) + POD.ADDITIONAL_CESS_AMOUNT) - POD.BILL_ITEM_SPLIT_DISCOUNT \n" +
                "\t\t\t\t\tELSE (POD.TOTAL_AMOUNT) - POD.BILL_ITEM_SPLIT_DISCOUNT   \n" +
                "\t\t\t\t\tEND) AS TOTAL_AMOUNT,\n" +
                "                  POD.RECEIVED_QUANTITY AS TOTAL_QUANTITY,\n" +
                "                  PURCHASE_ORDERS.IS_MEMO AS MEMO\n" +
                "             FROM PURCHASE_ORDER_DETAILS POD\n" +
                "                  JOIN\n" +
                "                  PURCHASE_ORDERS ON PURCHASE_ORDERS._id = POD.PO_NUMBER\n" +
                "                  JOIN\n" +
                "                  PRODUCTS ON POD.PRODUCT_CODE = PRODUCTS.BARCODE\n" +
                "            WHERE PURCHASE_ORDERS.IS_MEMO = " + isMemo +
                " AND \n" +
                "                  POD.CREATED_AT >= " + startDate.getTime() +
                " AND \n" +
                "                  POD.CREATED_AT <= " + (endDate.getTime() + 86400000) +
                " AND\n" +
                "                  PURCHASE_ORDERS.IS_DELETED = 0 \n" +
                "       )\n" +
                "       GROUP BY PRO_CODE, UOM, BATCH_ID\n";
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    // Reads TOT_QUANTITY and TOT_AMOUNT with getInt, so fractional totals are
                    // truncated in the model.
                    Items item = new Items(Long.valueOf(0), 0L, cursor.getString(cursor.getColumnIndex("NAME")),
                            cursor.getLong(cursor.getColumnIndex("PRO_CODE")),
                            cursor.getString(cursor.getColumnIndex("UOM")),
                            0,
                            cursor.getInt(cursor.getColumnIndex("TOT_QUANTITY")),
                            0, 0, 0.0f, 0, 0, cursor.getInt(cursor.getColumnIndex("TOT_AMOUNT")),
                            0, null, null, 0, Long.valueOf(0), null, 0f, 0f, 0f, 0f, 0d, 0,
                            0, 0, 0, 0, 0, 0,
                            cursor.getInt(cursor.getColumnIndex("CAT_ID")),
                            0, 0, cursor.getLong(cursor.getColumnIndex("BATCH_ID"))
                    );
                    list.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Lists batches in stock whose expiry falls on or before date, with the earliest expiry first.
     * When selected is true, already expired batches are included. Otherwise only batches expiring
     * after this moment are included. Unlike the summary reports, date is used exactly as given,
     * with no extra day.
     */
    public List<ExpiryDataModel> getExpiryStockReport(Date date, Boolean selected) {
        String statement;
        List<ExpiryDataModel> expiryDataModels = new ArrayList<>();
        long timestamp = date.getTime();
        // Captured once, so both the query and its lower bound use the same instant.
        long currentTimestamp = new Date().getTime();

        Cursor cursor = null;
        // Must run before the query, because the statement reads GB.PRODUCTS, GB.GST and
        // GB.PRODUCT_CATEGORIES.
        attachDb();
        if (selected) {
            // The STOCK subquery merges each non-deleted, enabled pack with its local product and,
            // where local values are null or empty, the GB product and GST rows. A missing UOM
            // becomes 'PC', and a missing expiry becomes 0. The outer filter then drops expiry 0
            // and any batch with no positive inventory quantity, which includes batches with no
            // INVENTORY row.
            statement = "SELECT BARCODE, STOCK.PNAME AS NAME,\n" +
                    "BATCH_ID,\n" +
                    "GB.PRODUCT_CATEGORIES.NAME AS CATEGORY,\n" +
                    "PURCHASE_PRICE,\n" +
                    "IFNULL(QUANTITY, 0) AS QUANTITY, UOM, EXP_DATE \n" +
                    "FROM ( SELECT PP.BATCH_ID AS BATCH_ID, \n" +
                    "CASE WHEN PP.BARCODE IS NULL THEN GB.PRODUCTS.BARCODE ELSE PP.BARCODE END AS BARCODE,\n" +
                    "CASE WHEN PP.BARCODE IS NOT NULL AND\n" +
                    "PP.BARCODE < 99999 THEN PP.BARCODE ELSE 0 END AS BARCODE_LOCAL,\n" +
                    "CASE WHEN PRD.NAME IS NULL OR\n" +
                    "PRD.NAME = '' THEN GB.PRODUCTS.NAME ELSE PRD.NAME END AS PNAME,\n" +
                    "CASE WHEN PRD.CATEGORY_ID IS NULL THEN GB.PRODUCTS.CATEGORY_ID ELSE PRD.CATEGORY_ID END AS CATEGORY_ID,\n" +
                    "PP.MRP, PP.SALE_PRICE1, PP.SALE_PRICE2, PP.SALE_PRICE3, PP.PURCHASE_PRICE, INVT.QUANTITY,\n" +
                    "CASE WHEN PRD.UOM IS NULL OR\n" +
                    "PRD.UOM = '' THEN 'PC' ELSE PRD.UOM END AS UOM,\n" +
                    "CASE WHEN PRD.HSN_CODE IS NULL OR\n" +
                    "PRD.HSN_CODE = '' THEN GB.PRODUCTS.HSN_CODE ELSE PRD.HSN_CODE END AS HSN_CODE,\n" +
                    "CASE WHEN PRD.IGST_RATE IS NULL OR\n" +
                    "PRD.IGST_RATE = '' THEN GB.GST.IGST ELSE PRD.IGST_RATE END AS IGST,\n" +
                    "CASE WHEN PRD.CGST_RATE IS NULL OR\n" +
                    "PRD.CGST_RATE = '' THEN GB.GST.CGST ELSE PRD.CGST_RATE END AS CGST,\n" +
                    "CASE WHEN PRD.SGST_RATE IS NULL OR\n" +
                    "PRD.SGST_RATE = '' THEN GB.GST.SGST ELSE PRD.SGST_RATE END AS SGST,\n" +
                    "PRD.CESS_RATE, PRD.ADDITIONAL_CESS_RATE, PRD.VAT_RATE, INVT.MINIMUM_BASE_QUANTITY AS MBQ,\n" +
                    "INVT.RE_ORDER_POINT AS ROP, CASE WHEN PP.EXP_DATE IS NULL THEN 0 ELSE PP.EXP_DATE END AS EXP_DATE,\n" +
                    "CASE WHEN PP.MFG_DATE IS NULL THEN 0 ELSE PP.MFG_DATE END AS MFG_DATE\n" +
                    "FROM PRODUCT_PACKS AS PP LEFT JOIN INVENTORY AS INVT ON INVT.BATCH_ID = PP.BATCH_ID LEFT JOIN\n" +
                    "GB.PRODUCTS ON PP.BARCODE = GB.PRODUCTS.BARCODE LEFT JOIN PRODUCTS AS PRD ON PRD.PRODUCT_CODE = PP.PRODUCT_CODE\n" +
                    "LEFT JOIN GB.GST ON GB.PRODUCTS.GST_ID = GB.GST._ID\n" +
                    "WHERE PP.IS_DELETED = 0 AND PP.IS_DISABLED = 0) AS STOCK\n" +
                    "LEFT JOIN GB.PRODUCT_CATEGORIES ON STOCK.CATEGORY_ID = GB.PRODUCT_CATEGORIES._ID\n" +
                    "WHERE BARCODE IS NOT NULL AND\n"  +
                    "UOM IS NOT NULL AND NAME IS NOT NULL AND EXP_DATE IS NOT NULL AND EXP_DATE > 0 AND QUANTITY > 0 AND EXP_DATE  <= "+ timestamp +"\n"  +
                    "ORDER BY EXP_DATE \n";
        } else {

             // Matches the statement above except for the added EXP_DATE > currentTimestamp bound,
             // so any change to one copy must be repeated in the other.
             statement = "SELECT BARCODE, STOCK.PNAME AS NAME,\n" +
                    "BATCH_ID,\n" +
                    "GB.PRODUCT_CATEGORIES.NAME AS CATEGORY,\n" +
                    "PURCHASE_PRICE,\n" +
                    "IFNULL(QUANTITY, 0) AS QUANTITY, UOM, EXP_DATE \n" +
                    "FROM ( SELECT PP.BATCH_ID AS BATCH_ID, \n" +
                    "CASE WHEN PP.BARCODE IS NULL THEN GB.PRODUCTS.BARCODE ELSE PP.BARCODE END AS BARCODE,\n" +
                    "CASE WHEN PP.BARCODE IS NOT NULL AND\n" +
                    "PP.BARCODE < 99999 THEN PP.BARCODE ELSE 0 END AS BARCODE_LOCAL,\n" +
                    "CASE WHEN PRD.NAME IS NULL OR\n" +
                    "PRD.NAME = '' THEN GB.PRODUCTS.NAME ELSE PRD.NAME END AS PNAME,\n" +
                    "CASE WHEN PRD.CATEGORY_ID IS NULL THEN GB.PRODUCTS.CATEGORY_ID ELSE PRD.CATEGORY_ID END AS CATEGORY_ID,\n" +
                    "PP.MRP, PP.SALE_PRICE1, PP.SALE_PRICE2, PP.SALE_PRICE3, PP.PURCHASE_PRICE, INVT.QUANTITY,\n" +
                    "CASE WHEN PRD.UOM IS NULL OR\n" +
                    "PRD.UOM = '' THEN 'PC' ELSE PRD.UOM END AS UOM,\n" +
                    "CASE WHEN PRD.HSN_CODE IS NULL OR\n" +
                    "PRD.HSN_CODE = '' THEN GB.PRODUCTS.HSN_CODE ELSE PRD.HSN_CODE END AS HSN_CODE,\n" +
                    "CASE WHEN PRD.IGST_RATE IS NULL OR\n" +
                    "PRD.IGST_RATE = '' THEN GB.GST.IGST ELSE PRD.IGST_RATE END AS IGST,\n" +
                    "CASE WHEN PRD.CGST_RATE IS NULL OR\n" +
                    "PRD.CGST_RATE = '' THEN GB.GST.CGST ELSE PRD.CGST_RATE END AS CGST,\n" +
                    "CASE WHEN PRD.SGST_RATE IS NULL OR\n" +
                    "PRD.SGST_RATE = '' THEN GB.GST.SGST ELSE PRD.SGST_RATE END AS SGST,\n" +
                    "PRD.CESS_RATE, PRD.ADDITIONAL_CESS_RATE, PRD.VAT_RATE, INVT.MINIMUM_BASE_QUANTITY AS MBQ,\n" +
                    "INVT.RE_ORDER_POINT AS ROP, CASE WHEN PP.EXP_DATE IS NULL THEN 0 ELSE PP.EXP_DATE END AS EXP_DATE,\n" +
                    "CASE WHEN PP.MFG_DATE IS NULL THEN 0 ELSE PP.MFG_DATE END AS MFG_DATE\n" +
                    "FROM PRODUCT_PACKS AS PP LEFT JOIN INVENTORY AS INVT ON INVT.BATCH_ID = PP.BATCH_ID LEFT JOIN\n" +
                    "GB.PRODUCTS ON PP.BARCODE = GB.PRODUCTS.BARCODE LEFT JOIN PRODUCTS AS PRD ON PRD.PRODUCT_CODE = PP.PRODUCT_CODE\n" +
                    "LEFT JOIN GB.GST ON GB.PRODUCTS.GST_ID = GB.GST._ID\n" +
                    "WHERE PP.IS_DELETED = 0 AND PP.IS_DISABLED = 0) AS STOCK\n" +
                    "LEFT JOIN GB.PRODUCT_CATEGORIES ON STOCK.CATEGORY_ID = GB.PRODUCT_CATEGORIES._ID\n" +
                    "WHERE BARCODE IS NOT NULL AND\n"  +
                    "UOM IS NOT NULL AND NAME IS NOT NULL AND EXP_DATE IS NOT NULL AND EXP_DATE > 0 AND QUANTITY > 0 AND EXP_DATE  > "+ currentTimestamp +"\n" +
                    "AND EXP_DATE  <= "+ timestamp +"\n"  +
                    "ORDER BY EXP_DATE \n";
        }


        try {
            Log.d("", "getExpiryStockReport " +statement );
            cursor = daoSession.getDatabase().rawQuery(statement, null);
            if (cursor != null) {

                while (cursor.moveToNext()) {

                    // EXP_DATE is passed as a string and PURCHASE_PRICE as a double, exactly as
                    // the cursor returns them, with no unit scaling.
                    ExpiryDataModel expiryDataModel = new ExpiryDataModel(
                            cursor.getLong(cursor.getColumnIndex("BARCODE")),
                            cursor.getString(cursor.getColumnIndex("NAME")),
                            cursor.getLong(cursor.getColumnIndex("BATCH_ID")),
                            cursor.getString(cursor.getColumnIndex("CATEGORY")),
                            cursor.getDouble(cursor.getColumnIndex("PURCHASE_PRICE")),
                            cursor.getInt(cursor.getColumnIndex("QUANTITY")),
                            cursor.getString(cursor.getColumnIndex("UOM")),
                            cursor.getString(cursor.getColumnIndex("EXP_DATE")));
                    expiryDataModels.add(expiryDataModel);
                }
                Log.d("", "getExpiryStockReport " +expiryDataModels.size() );
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Runs after the cursor is closed and also after a failed query, so GB and SE are
            // always released.
            detachDb();
        }
        return expiryDataModels;
    }


    /**
     * When the flag is true, it returns customers with a positive AMOUNT_DUE. Otherwise it returns
     * every CUSTOMER_DETAILS row that has a matching CUSTOMERS phone. A missing last payment
     * amount becomes 0 and a missing date becomes '-'. PHONE is read as a long and the amounts as
     * doubles.
     */
    public List<CustomerCreditModel> getCustomerCreditReport(Boolean customerWithCreditOutStanding) {
        List<CustomerCreditModel> customerCreditModels = new ArrayList<>();
        String statement;
        attachDb();
        Cursor cursor = null;
        if (customerWithCreditOutStanding) {
            // A LEFT JOIN keeps debtors even without a CUSTOMERS row, so NAME can be null. The
            // inner sort by amount due is not guaranteed to survive the outer ORDER BY, which sets
            // the final order by last payment date.
            statement = "SELECT *\n" +
                    "   FROM (\n" +
                    "           SELECT NAME,\n" +
                    "                  C2.PHONE,\n" +
                    "                  AMOUNT_DUE,\n" +
                    "                  IFNULL(LAST_PAYMENT_AMOUNT, 0) AS LAST_PAYMENT_AMOUNT,\n" +
                    "                  IFNULL(LAST_PAYMENT_DATE, '-') AS LAST_PAYMENT_DATE\n" +
                    "             FROM CUSTOMER_DETAILS AS C2\n" +
                    "                  LEFT JOIN\n" +
                    "                  CUSTOMERS AS C ON C2.PHONE = C.PHONE\n" +
                    "            WHERE AMOUNT_DUE > 0\n" +
                    "            ORDER BY AMOUNT_DUE DESC\n" +
                    "       )\n" +
                    " ORDER BY LAST_PAYMENT_DATE";
        } else {
            // An inner JOIN with no ORDER BY, so rows come back in whatever order SQLite produces
            // and customers without a CUSTOMERS row are left out.
            statement = "SELECT NAME, \n" +
                    "                  C2.PHONE,\n" +
                    "                  AMOUNT_DUE,\n" +
                    "                  IFNULL(LAST_PAYMENT_AMOUNT, 0) AS LAST_PAYMENT_AMOUNT,\n" +
                    "                  IFNULL(LAST_PAYMENT_DATE, '-') AS LAST_PAYMENT_DATE\n" +
                    "             FROM CUSTOMER_DETAILS AS C2\n" +
                    "                  JOIN\n" +
                    "                  CUSTOMERS AS C ON C2.PHONE = C.PHONE\n" ;
        }
        try {

            cursor = daoSession.getDatabase().rawQuery(statement, null);
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    CustomerCreditModel creditModel = new CustomerCreditModel(cursor.getString(cursor.getColumnIndex("NAME")),
                            cursor.getLong(cursor.getColumnIndex("PHONE")),
                            cursor.getDouble(cursor.getColumnIndex("AMOUNT_DUE")),
                            cursor.getDouble(cursor.getColumnIndex("LAST_PAYMENT_AMOUNT")),
                            cursor.getString(cursor.getColumnIndex("LAST_PAYMENT_DATE")));

                    customerCreditModels.add(creditModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            detachDb();
        }
        return customerCreditModels;
    }

    /**
     * Builds one stock row per audited batch, plus one per remaining product batch. Audited
     * batches report their opening stock from the earliest audit's before-quantity and their
     * closing stock from the latest audit's after-quantity. Unaudited batches report current
     * inventory as both figures. Each nested query has its own try, so one failing batch does not
     * stop the others.
     */
    public List<AuditDataModel> getDailyStockReportData(Date startDateParam, Date endDateParam) {
        long startDate = startDateParam.getTime();
        // The end bound is pushed forward one day in milliseconds, so a whole end day is included,
        // as in the summary reports.
        long endDate = endDateParam.getTime()+ 86400000;
        List<String> batchIdsList = new ArrayList<>();
        List<AuditDataModel> dailyAuditStockList = new ArrayList<>();
        Cursor cursor = null, cursorProduct = null, dateRangeCursor = null;

        // Selects batches with audit rows inside the range, leaving out any batch id that has a
        // deleted pack. DISTINCT on BATCH_ID leaves one entry per batch even though the GROUP BY
        // names more columns.
        String queryDateRange =
                        "SELECT DISTINCT BATCH_ID\n" +
                        "  FROM AUDIT\n" +
                        "  WHERE CREATED_AT >= " + startDate +" AND\n" +
                        "  CREATED_AT <= "+ endDate +" \n" +
                        "  AND BATCH_ID NOT IN (SELECT DISTINCT BATCH_ID FROM PRODUCT_PACKS WHERE IS_DELETED =  1) \n" +
                        " GROUP BY CATEGORY_ID, BATCH_ID, PRODUCT_CODE;";

        // Drops the start bound, so it picks every batch audited at any time up to the end.
        String batchIdQuery =
                        "SELECT DISTINCT BATCH_ID\n" +
                        "  FROM AUDIT\n" +
                        "  WHERE \n" +
                        "  CREATED_AT <= " +endDate+"\n"+
                        "  AND BATCH_ID NOT IN (SELECT DISTINCT BATCH_ID FROM PRODUCT_PACKS WHERE IS_DELETED =  1) \n" +
                        " GROUP BY CATEGORY_ID, BATCH_ID, PRODUCT_CODE;";

        try {
            dateRangeCursor = daoSession.getDatabase().rawQuery(queryDateRange, null);

            // without audit entries in the range, fall back to all batches audited up to the end date
            if (dateRangeCursor == null || dateRangeCursor.getCount() == 0) {
                cursor = daoSession.getDatabase().rawQuery(batchIdQuery, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        batchIdsList.add(cursor.getString(cursor.getColumnIndex("BATCH_ID")));
                    }
                }
            }else {
                while (dateRangeCursor.moveToNext()) {
                    batchIdsList.add(dateRangeCursor.getString(dateRangeCursor.getColumnIndex("BATCH_ID")));
                }
            }
            // Joins the ids with commas and no quotes, such as ["12","15","20"] giving "12,15,20".
            // They are written as bare values into NOT IN below. With an empty list the string
            // stays empty.
            String batchIdString = "";
            if (batchIdsList.size() > 0) {
                for (int i = 0; i < batchIdsList.size(); i++) {
                    batchIdString += batchIdsList.get(i);
                    if (batchIdsList.size() != i + 1) {
                        batchIdString += ",";
                    }
                }
            }

            if (batchIdsList != null && !batchIdsList.isEmpty()) {

                // Uses the same test as the fallback above, so the per-batch query always matches
                // the way the batch list was chosen.
                if (dateRangeCursor != null && dateRangeCursor.getCount() != 0) {
                    for (String batchId : batchIdsList) {
                        // For a batch audited at 09:00 (before 50, after 45) and at 15:00 (before
                        // 45, after 60), the opening stock is 50 and the closing stock is 60. The
                        // outer AUDIT scan is not date-filtered, so a batch gives one row per
                        // category, code and unit combination it ever had.
                        String query = "SELECT PRODUCT_CODE,\n" +
                                "       BATCH_ID,\n" +
                                "       SOURCE,\n" +
                                "       UOM,\n" +
                                "       CATEGORY_ID,\n" +
                                "       OPENING_STOCK,\n" +
                                "       CLOSING_STOCK\n" +
                                "       FROM\n" +
                                "       (SELECT PRODUCT_CODE,\n" +
                                "       BATCH_ID,\n" +
                                "       UOM,\n" +
                                "       CATEGORY_ID,\n" +
                                "       SOURCE,\n" +
                                "       (\n" +
                                "           SELECT BEFORE_UPDATE_STOCK_QUANTITY\n" +
                                "             FROM AUDIT\n" +
                                "            WHERE BATCH_ID = " +batchId+" AND\n" +
                                "            CREATED_AT >= "+ startDate+" AND\n" +
                                "            CREATED_AT <= "+ endDate+"\n" +
                                "            ORDER BY CREATED_AT ASC\n" +
                                "            LIMIT 1\n" +
                                "       )\n" +
                                "       AS OPENING_STOCK,\n" +
                                "       (\n" +
                                "           SELECT AFTER_UPDATE_STOCK_QUANTITY\n" +
                                "             FROM AUDIT\n" +
                                "            WHERE BATCH_ID = " +batchId+" AND\n" +
                                "            CREATED_AT >= "+ startDate+" AND\n" +
                                "            CREATED_AT <= "+ endDate+"\n" +
                                "            ORDER BY CREATED_AT DESC\n" +
                                "            LIMIT 1\n" +
                                "       )\n" +
                                "       AS CLOSING_STOCK\n" +
                                "  FROM AUDIT\n" +
                                " WHERE BATCH_ID = " + batchId +"\n"+
                                " GROUP BY CATEGORY_ID, BATCH_ID, PRODUCT_CODE, UOM);\n";
                        Log.d("daily stock", "cursor 1"+ query);

                        cursorProduct = null;
                        try {

                            cursorProduct = daoSession.getDatabase().rawQuery(query, null);
                            if (cursorProduct != null) {
                                while (cursorProduct.moveToNext()) {
                                    String uom;
                                    // The audit row's UOM "0" triggers a product lookup. Any other
                                    // value is used as stored, and a null UOM here would throw
                                    // inside this batch's try.
                                    if (cursorProduct.getString(cursorProduct.getColumnIndex("UOM")).equals("0")) {
                                        uom = getProductUOMByPCode(cursorProduct.getLong(cursorProduct.getColumnIndex("PRODUCT_CODE")));

                                    } else {

                                        uom = String.valueOf(cursorProduct.getString(cursorProduct.getColumnIndex("UOM")));
                                    }
                                    // Each row triggers separate barcode and name lookups, each
                                    // running a local query and possibly a GlobalDB call. Unused
                                    // fields are 0, and the closing arguments are 0L and 0.0.
                                    AuditDataModel model = new AuditDataModel(
                                            cursorProduct.getLong(cursorProduct.getColumnIndex("PRODUCT_CODE")),
                                            getProductBarcodeByPCode(cursorProduct.getLong(cursorProduct.getColumnIndex("PRODUCT_CODE"))),
                                            cursorProduct.getLong(cursorProduct.getColumnIndex("BATCH_ID")),
                                            0,
                                            0,
                                            cursorProduct.getString(cursorProduct.getColumnIndex("SOURCE")),
                                            0,
                                            0,
                                            getProductNameByPCode(cursorProduct.getLong(cursorProduct.getColumnIndex("PRODUCT_CODE"))),
                                            uom,
                                            cursorProduct.getInt(cursorProduct.getColumnIndex("CATEGORY_ID")),
                                            cursorProduct.getLong(cursorProduct.getColumnIndex("OPENING_STOCK")),
                                            cursorProduct.getLong(cursorProduct.getColumnIndex("CLOSING_STOCK")),
                                            0L,
                                            0.0
                                    );
                                    dailyAuditStockList.add(model);

                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            cursorProduct.close();
                        }

                    }
                }else {
                    for (String batchId : batchIdsList) {
                        // Same shape as the in-range query, but opening and closing come from the
                        // earliest and latest audits up to the end date. The opening stock
                        // therefore reflects the batch's first audit ever.
                        String query = "SELECT PRODUCT_CODE,\n" +
                                "       BATCH_ID,\n" +
                                "       SOURCE,\n" +
                                "       UOM,\n" +
                                "       CATEGORY_ID,\n" +
                                "       OPENING_STOCK,\n" +
                                "       CLOSING_STOCK\n" +
                                "       FROM\n" +
                                "       (SELECT PRODUCT_CODE,\n" +
                                "       BATCH_ID,\n" +
                                "       UOM,\n" +
                                "       CATEGORY_ID,\n" +
                                "       SOURCE,\n" +
                                "       (\n" +
                                "           SELECT BEFORE_UPDATE_STOCK_QUANTITY\n" +
                                "             FROM AUDIT\n" +
                                "            WHERE BATCH_ID = " +batchId+" AND\n" +
                                "            CREATED_AT <= "+ endDate+"\n" +
                                "            ORDER BY CREATED_AT ASC\n" +
                                "            LIMIT 1\n" +
                                "       )\n" +
                                "       AS OPENING_STOCK,\n" +
                                "       (\n" +
                                "           SELECT AFTER_UPDATE_STOCK_QUANTITY\n" +
                                "             FROM AUDIT\n" +
                                "            WHERE BATCH_ID = " +batchId+" AND\n" +
                                "            CREATED_AT <= "+ endDate+"\n" +
                                "            ORDER BY CREATED_AT DESC\n" +
                                "            LIMIT 1\n" +
                                "       )\n" +
                                "       AS CLOSING_STOCK\n" +
                                "  FROM AUDIT\n" +
                                " WHERE BATCH_ID = " + batchId +"\n"+
                                " GROUP BY CATEGORY_ID, BATCH_ID, PRODUCT_CODE, UOM);\n";
                        Log.d("daily stock", "cursor 2 "+ query);

                        cursorProduct = null;
                        try {

                            cursorProduct = daoSession.getDatabase().rawQuery(query, null);
                            if (cursorProduct != null) {
                                while (cursorProduct.moveToNext()) {
                                    String uom;
                                    if (cursorProduct.getString(cursorProduct.getColumnIndex("UOM")).equals("0")) {
                                        uom = getProductUOMByPCode(cursorProduct.getLong(cursorProduct.getColumnIndex("PRODUCT_CODE")));

                                    } else {

                                        uom = String.valueOf(cursorProduct.getString(cursorProduct.getColumnIndex("UOM")));
                                    }
                                    AuditDataModel model = new AuditDataModel(
                                            cursorProduct.getLong(cursorProduct.getColumnIndex("PRODUCT_CODE")),
                                            getProductBarcodeByPCode(cursorProduct.getLong(cursorProduct.getColumnIndex("PRODUCT_CODE"))),
                                            cursorProduct.getLong(cursorProduct.getColumnIndex("BATCH_ID")),
                                            0,
                                            0,
                                            cursorProduct.getString(cursorProduct.getColumnIndex("SOURCE")),
                                            0,
                                            0,
                                            getProductNameByPCode(cursorProduct.getLong(cursorProduct.getColumnIndex("PRODUCT_CODE"))),
                                            uom,
                                            cursorProduct.getInt(cursorProduct.getColumnIndex("CATEGORY_ID")),
                                            cursorProduct.getLong(cursorProduct.getColumnIndex("OPENING_STOCK")),
                                            cursorProduct.getLong(cursorProduct.getColumnIndex("CLOSING_STOCK")),
                                            0L,
                                            0.0
                                    );
                                    dailyAuditStockList.add(model);

                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            cursorProduct.close();
                        }

                    }
                }

            }

            // products without audit entries report their current inventory as opening and closing stock
            String productQuery = "SELECT PRODUCT_CODE,\n" +
                    "       NAME,\n" +
                    "       CAT_ID,\n" +
                    "       UOM,\n" +
                    "       BATCH_ID,\n" +
                    "       BARCODE,\n" +
                    "       QUANTITY\n" +
                    "  FROM (\n" +
                    "           SELECT P.PRODUCT_CODE AS PRODUCT_CODE,\n" +
                    "                  P.NAME AS NAME,\n" +
                    "                  P.CATEGORY_ID AS CAT_ID,\n" +
                    "                  P.UOM AS UOM,\n" +
                    "                  P.BARCODE AS BARCODE,\n" +
                    "                  PP.BATCH_ID AS BATCH_ID,\n" +
                    "                  P.CREATED_AT AS CREATED_AT,\n" +
                    "                  IFNULL((\n" +
                    "                      SELECT INVENTORY.QUANTITY\n" +
                    "                        FROM INVENTORY\n" +
                    "                       WHERE INVENTORY.BATCH_ID = PP.BATCH_ID\n" +
                    "                  ),0)\n" +
                    "                  AS QUANTITY\n" +
                    "                  FROM PRODUCTS P\n" +
                    "                  JOIN\n" +
                    "                  PRODUCT_PACKS PP ON P.BARCODE = PP.BARCODE\n" +
                    "            WHERE P.CREATED_AT < " + endDate+" AND PP.IS_DISABLED = 0 AND PP.IS_DELETED = 0 AND P.IS_DELETED = 0 AND PP.UPDATED_AT < "+ endDate+"\n" +
                    "         GROUP BY P.PRODUCT_CODE,\n" +
                    "                     PP.BATCH_ID\n" +
                    "            ORDER BY P.PRODUCT_CODE\n" +
                    "       )\n" +
                    "WHERE BATCH_ID NOT IN ("+batchIdString +");\n";
            // Takes product batches created and updated before the end date whose batch is not in
            // the audited list, with a missing INVENTORY quantity read as 0. With no audited
            // batches, the clause becomes NOT IN (), which SQLite accepts and which excludes
            // nothing.
            try {
                cursorProduct = inventoryDao.getDatabase().rawQuery(productQuery, null);

                Log.d("daily stock", "inventory  "+ productQuery);

                // Checking the count first skips the loop when no unaudited batches remain. The
                // finally block still closes the cursor.
                if (cursorProduct != null && cursorProduct.getCount() != 0) {


                    while (cursorProduct.moveToNext()) {
                        String uom;
                        Integer category;
                        String productName;
                        long barCode;
                        // Each null column falls back to its own local-then-global lookup.
                        // Non-null values are used as read, and CAT_ID and BARCODE are converted
                        // to int and long.
                        if (cursorProduct.getString(cursorProduct.getColumnIndex("UOM")) == null) {
                            uom = getProductUOMByPCode(cursorProduct.getLong(cursorProduct.getColumnIndex("PRODUCT_CODE")));
                        } else {
                            uom = cursorProduct.getString(cursorProduct.getColumnIndex("UOM"));
                        }
                        if (cursorProduct.getString(cursorProduct.getColumnIndex("CAT_ID")) == null) {
                            category = getProductCategoryByPCode(cursorProduct.getLong(cursorProduct.getColumnIndex("PRODUCT_CODE")));
                        } else {
                            category = cursorProduct.getInt(cursorProduct.getColumnIndex("CAT_ID"));
                        }
                        if (cursorProduct.getString(cursorProduct.getColumnIndex("NAME")) == null) {
                            productName = getProductNameByPCode(cursorProduct.getLong(cursorProduct.getColumnIndex("PRODUCT_CODE")));
                        } else {
                            productName = cursorProduct.getString(cursorProduct.getColumnIndex("NAME"));
                        }
                        if (cursorProduct.getString(cursorProduct.getColumnIndex("BARCODE")) == null) {
                            barCode = getProductBarcodeByPCode(cursorProduct.getLong(cursorProduct.getColumnIndex("PRODUCT_CODE")));
                        } else {
                            barCode = cursorProduct.getLong(cursorProduct.getColumnIndex("BARCODE"));
                        }
                        // Source is fixed to "INVENTORY", and the same current quantity fills both
                        // the opening and closing positions, so these rows show no movement.
                        AuditDataModel model = new AuditDataModel(
                                cursorProduct.getLong(cursorProduct.getColumnIndex("PRODUCT_CODE")),
                                barCode,
                                cursorProduct.getLong(cursorProduct.getColumnIndex("BATCH_ID")),
                                0,
                                0,
                                "INVENTORY",
                                0,
                                0,
                                productName,
                                uom,
                                category,
                                cursorProduct.getInt(cursorProduct.getColumnIndex("QUANTITY")),
                                cursorProduct.getInt(cursorProduct.getColumnIndex("QUANTITY")),
                                0L, 0.0
                        );
                        dailyAuditStockList.add(model);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                cursorProduct.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dateRangeCursor != null)
                dateRangeCursor.close();
            if (cursor != null)
                cursor.close();
        }
        return dailyAuditStockList;
    }
    // strips the leading "1" prefix and the zeros that follow it
    public Long productCodeSplitter(long pCode) {
        String prod = String.valueOf(pCode);
        // replaceFirst removes the first "1" found anywhere in the digits, along with the zeros
        // right after it. For example, 1000234 becomes 234, and 2100 becomes 2.
        prod = prod.replaceFirst("10*", "");
        // If nothing is left, as with 1 or 1000, parseLong throws NumberFormatException to the
        // caller.
        return Long.parseLong(prod);
    }

    /**
     * gstType picks the figure. 0 gives the taxable value of lines at IGST rate GSTRate, 1 gives
     * total cess and 2 gives total additional cess. Any other value leaves statement null. A true
     * isMemo selects orders whose IS_MEMO is 0. The one-row cursor is the caller's to close.
     */
    public Cursor getGSTPurchaseDetails(Date startDate, Date endDate, int gstType, float GSTRate, boolean isMemo) {

        String statement = null;
        int isMemoValue = isMemo ? 0 : 1;
        switch (gstType) {
            case 0: {

                // A line's taxable value is PURCHASE_PRICE times quantity, with non-PC quantities
                // divided by 1000, minus its discount share and DISCOUNT_PP, all divided by 100.
                // The share is the split discount or, when that is 0, TOTAL_AMOUNT × order
                // discount / (net + discount): 2000 × 500 / 5000 = 200. When IS_EXCLUSIVE is 0 the
                // tax amounts are also subtracted, so a price of 11800 carrying 900 SGST and 900
                // CGST gives 100. GSTRate is written as Java prints a float, so 18 appears as
                // 18.0.
                statement =
                        "SELECT\n" +
                                "   SUM(TOTAL_TAXABLE_AMT) \n" +
                                "FROM\n" +
                                "   (\n" +
                                "      SELECT\n" +
                                "         TOTAL_TAXABLE_AMT \n" +
                                "      FROM\n" +
                                "         (\n" +
                                "            SELECT\n" +
                                "(GST.TOTAL_TAXABLE_AMT) \n" +
                                "            FROM\n" +
                                "               (\n" +
                                "                  SELECT\n" +
                                "( \n" +
                                "                     CASE\n" +
                                "                        WHEN\n" +
                                "                           PURCHASE_ORDERS.IS_EXCLUSIVE = 0 \n" +
                                "                        THEN\n" +
                                "( ( PURCHASE_ORDER_DETAILS.PURCHASE_PRICE * ( \n" +
                                "                           CASE\n" +
                                "                              WHEN\n" +
                                "                                 PURCHASE_ORDER_DETAILS.UOM = 'PC' \n" +
                                "                              THEN\n" +
                                "                                 PURCHASE_ORDER_DETAILS.ORDERED_QUANTITY \n" +
                                "                              ELSE\n" +
                                "(PURCHASE_ORDER_DETAILS.ORDERED_QUANTITY / 1000.0) \n" +
                                "                           END\n" +
                                ") - (\n" +
                                "                           CASE\n" +
                                "                              WHEN\n" +
                                "                                 PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT == 0 \n" +
                                "                              THEN\n" +
                                "((PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PURCHASE_ORDERS.TOTAL_DISCOUNT) / (PURCHASE_ORDERS.NET_AMOUNT + PURCHASE_ORDERS.TOTAL_DISCOUNT)) \n" +
                                "                              ELSE\n" +
                                "                                 PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT \n" +
                                "                           END\n" +
                                ") - PURCHASE_ORDER_DETAILS.DISCOUNT_PP  - ( IFNULL(PURCHASE_ORDER_DETAILS.SGST_AMOUNT, 0) + IFNULL(PURCHASE_ORDER_DETAILS.cgsT_AMOUNT, 0) + IFNULL(PURCHASE_ORDER_DETAILS.IGST_AMOUNT, 0) ) ) / 100.0 ) \n" +
                                "                           ELSE\n" +
                                "( ( PURCHASE_ORDER_DETAILS.PURCHASE_PRICE * ( \n" +
                                "                              CASE\n" +
                                "                                 WHEN\n" +
                                "                                    PURCHASE_ORDER_DETAILS.UOM = 'PC' \n" +
                                "                                 THEN\n" +
                                "                                    PURCHASE_ORDER_DETAILS.ORDERED_QUANTITY \n" +
                                "                                 ELSE\n" +
                                "(PURCHASE_ORDER_DETAILS.ORDERED_QUANTITY / 1000.0) \n" +
                                "                              END\n" +
                                ") - (\n" +
                                "                              CASE\n" +
                                "                                 WHEN\n" +
                                "                                    PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT == 0 \n" +
                                "                                 THEN\n" +
                                "((PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PURCHASE_ORDERS.TOTAL_DISCOUNT) / (PURCHASE_ORDERS.NET_AMOUNT + PURCHASE_ORDERS.TOTAL_DISCOUNT)) \n" +
                                "                                 ELSE\n" +
                                "                                    PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT \n" +
                                "                              END\n" +
                                ") - PURCHASE_ORDER_DETAILS.DISCOUNT_PP) / 100.0 ) \n" +
                                "                     END\n" +
                                ") AS TOTAL_TAXABLE_AMT \n" +
                                "                  FROM\n" +
                                "                     PURCHASE_ORDERS \n" +
                                "                     INNER JOIN\n" +
                                "                        PURCHASE_ORDER_DETAILS \n" +
                                "                        ON PURCHASE_ORDER_DETAILS.PO_NUMBER = PURCHASE_ORDERS._ID \n" +
                                "                        AND PURCHASE_ORDER_DETAILS.IGST_RATE = " + GSTRate +
                                "                  WHERE\n" +
                                "                     PURCHASE_ORDERS.IS_MEMO = " + isMemoValue +
                                "                     AND PURCHASE_ORDERS.IS_DELETED = 0 \n" +
                                "                     AND PURCHASE_ORDERS.IS_GST = 1 \n" +
                                "                     AND PURCHASE_ORDERS.CREATED_AT >= " + startDate.getTime() +
                                "                     AND PURCHASE_ORDERS.CREATED_AT <= " + endDate.getTime() +
                                "                     AND PURCHASE_ORDER_DETAILS.IGST_RATE = " + GSTRate +
                                "                     AND PURCHASE_ORDER_DETAILS.CREATED_AT >= " + startDate.getTime() +
                                "                     AND PURCHASE_ORDER_DETAILS.CREATED_AT <= " + endDate.getTime() +
                                "                  ORDER BY\n" +
                                "                     PURCHASE_ORDERS._id \n" +
                                "               )\n" +
                                "               AS GST \n" +
                                "         )\n" +
                                "   )";
                break;
            }
            case 1: {
                // Rounds each line's cess to two decimals after dividing by 100 and counts null as
                // 0. Both the order's and the line's CREATED_AT must fall in the range.
                statement =
                        "SELECT SUM(IFNULL(ROUND(CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_CESS_AMOUNT" +
                                " FROM PURCHASE_ORDER_DETAILS" +
                                " INNER JOIN PURCHASE_ORDERS" +
                                " ON PURCHASE_ORDER_DETAILS.PO_NUMBER = PURCHASE_ORDERS._ID" +
                                " WHERE" +
                                " PURCHASE_ORDERS.IS_MEMO = " + isMemoValue +
                                " AND PURCHASE_ORDERS.IS_DELETED = 0" +
                                " AND PURCHASE_ORDERS.IS_GST = 1" +
                                " AND PURCHASE_ORDERS.CREATED_AT >= " + startDate.getTime() +
                                " AND PURCHASE_ORDERS.CREATED_AT <= " + endDate.getTime() +
                                " AND PURCHASE_ORDER_DETAILS.CREATED_AT >=" + startDate.getTime() +
                                " AND PURCHASE_ORDER_DETAILS.CREATED_AT <= " +  endDate.getTime();
                break;
            }
            case 2: {
                // Same filters as the cess case, summing the additional cess column instead.
                statement =
                        "SELECT SUM(IFNULL(ROUND(ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_ADDITIONAL_CESS_AMOUNT" +
                                " FROM PURCHASE_ORDER_DETAILS" +
                                " INNER JOIN PURCHASE_ORDERS" +
                                " ON PURCHASE_ORDER_DETAILS.PO_NUMBER = PURCHASE_ORDERS._ID" +
                                " WHERE" +
                                " PURCHASE_ORDERS.IS_MEMO = " + isMemoValue +
                                " AND PURCHASE_ORDERS.IS_DELETED = 0" +
                                " AND PURCHASE_ORDERS.IS_GST = 1" +
                                " AND PURCHASE_ORDERS.CREATED_AT >= " + startDate.getTime() +
                                " AND PURCHASE_ORDERS.CREATED_AT <= " + endDate.getTime() +
                                " AND PURCHASE_ORDER_DETAILS.CREATED_AT >=" + startDate.getTime() +
                                " AND PURCHASE_ORDER_DETAILS.CREATED_AT <= " +  endDate.getTime();
                break;
            }

        }
        Cursor cursor = null;
        try
        {
            // With gstType outside 0 to 2, the null statement is passed here. Any exception is
            // printed and a null cursor is returned.
            cursor = daoSession.getDatabase().rawQuery(statement, null);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return cursor;
    }
    /**
     * Sales counterpart of getGSTPurchaseDetails, with the same gstType meanings and the same
     * inverted memo flag. Items match an invoice by its _id or by its PARENT_MEMO_ID, so an item
     * can pair with both a parent and its children.
     */
    public Cursor getGSTSalesDetails(Date startDate, Date endDate, int gstType, float GSTRate, boolean isMemo) {

        String statement = null;
        int isMemoValue = isMemo ? 0 : 1;
        switch (gstType) {
            case 0: {

                // Uses SALE_PRICE times quantity, with non-PC quantities divided by 1000, minus
                // the discount share and all three tax amounts, then divides by 100. The
                // proportional share includes the coupon: an item total of 2000 with discount 300
                // and coupon 200 on net 4500 gives 2000 × 500 / 5000 = 200. Unlike the purchase
                // query, taxes are subtracted with no exclusivity check.
                statement =
                        "SELECT\n" +
                                "   SUM(((SALE_PRICE * (\n" +
                                "   CASE\n" +
                                "      WHEN\n" +
                                "         UOM = 'PC' \n" +
                                "      THEN\n" +
                                "         QUANTITY \n" +
                                "      ELSE\n" +
                                "(QUANTITY / 1000.0) \n" +
                                "   END\n" +
                                ")) - (\n" +
                                "   CASE\n" +
                                "      WHEN\n" +
                                "         ITEMS.BILL_ITEM_DISCOUNT == 0 \n" +
                                "      THEN\n" +
                                "((ITEMS.TOTAL_AMOUNT * (INVOICES.TOTAL_DISCOUNT + INVOICES.COUPON_AMOUNT)) / (INVOICES.NET_AMOUNT + INVOICES.TOTAL_DISCOUNT + INVOICES.COUPON_AMOUNT)) \n" +
                                "      ELSE\n" +
                                "         ITEMS.BILL_ITEM_DISCOUNT \n" +
                                "   END\n" +
                                ") - (IFNULL(SGST_AMOUNT, 0) + IFNULL(CGST_AMOUNT, 0) + IFNULL(IGST_AMOUNT, 0))) / 100.0) AS TOTAL_GST_AMOUNT \n" +
                                "FROM\n" +
                                "   ITEMS \n" +
                                "   INNER JOIN\n" +
                                "      INVOICES \n" +
                                "      ON ITEMS.INVOICE_ID = INVOICES._ID \n" +
                                "      OR ITEMS.INVOICE_ID = INVOICES.PARENT_MEMO_ID \n" +
                                "WHERE\n" +
                                "   INVOICES.IS_MEMO = " + isMemoValue +
                                "   AND INVOICES.IS_DELETED = 0 \n" +
                                "   AND INVOICES.IS_EDITED = 0 \n" +
                                "   AND INVOICES.IS_GST = 1 \n" +
                                "   AND INVOICES.CREATED_AT >= " + startDate.getTime() +
                                "   AND INVOICES.CREATED_AT <= " + endDate.getTime() +
                                "   AND ITEMS.IGST_RATE = " + GSTRate +
                                "   AND ITEMS.CREATED_AT >= " + startDate.getTime() +
                                "   AND ITEMS.CREATED_AT <= " + endDate.getTime();
                break;
            }
            case 1: {
                // Rounds each item's cess after dividing by 100, counting null as 0. Invoices must
                // be non-deleted, unedited, GST-flagged and created in range, and so must the
                // items' CREATED_AT.
                statement =
                        "SELECT SUM(IFNULL(ROUND(CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_CESS_AMOUNT" +
                                " FROM ITEMS" +
                                " INNER JOIN INVOICES" +
                                " ON ITEMS.INVOICE_ID = INVOICES._ID OR ITEMS.INVOICE_ID = INVOICES.PARENT_MEMO_ID" +
                                " WHERE INVOICES.IS_MEMO = " + isMemoValue +
                                " AND INVOICES.IS_DELETED = 0" +
                                " AND INVOICES.IS_EDITED = 0" +
                                " AND INVOICES.IS_GST = 1" +
                                " AND INVOICES.CREATED_AT >= " + startDate.getTime() +
                                " AND INVOICES.CREATED_AT <= " + endDate.getTime() +
                                " AND ITEMS.CREATED_AT >=" + startDate.getTime() +
                                " AND ITEMS.CREATED_AT <= " +  endDate.getTime();
                break;
            }
            case 2: {
                // Same filters as the cess case, summing ADDITIONAL_CESS_AMOUNT.
                statement =
                        "SELECT SUM(IFNULL(ROUND(ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_ADDITIONAL_CESS_AMOUNT" +
                                " FROM ITEMS" +
                                " INNER JOIN INVOICES" +
                                " ON ITEMS.INVOICE_ID = INVOICES._ID OR ITEMS.INVOICE_ID = INVOICES.PARENT_MEMO_ID" +
                                " WHERE INVOICES.IS_MEMO = " + isMemoValue +
                                " AND INVOICES.IS_DELETED = 0" +
                                " AND INVOICES.IS_EDITED = 0" +
                                " AND INVOICES.IS_GST = 1" +
                                " AND INVOICES.CREATED_AT >= " + startDate.getTime() +
                                " AND INVOICES.CREATED_AT <= " + endDate.getTime() +
                                " AND ITEMS.CREATED_AT >=" + startDate.getTime() +
                                " AND ITEMS.CREATED_AT <= " +  endDate.getTime();
                break;
            }
        }
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(statement, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;

    }
    /**
     * Returns a one-row cursor with CASH and OTHERS columns, the distributor payments of each mode
     * summed over the matching purchase orders. Either column is NULL when no payment of that mode
     * matches. A true IS_MEMO selects orders whose IS_MEMO is 0, and the caller closes the cursor.
     */
    public Cursor getDistributorPayments(Date startDate, Date endDate, boolean IS_MEMO) {
        // Each subquery totals one mode's CURRENT and CREDIT payments per PO_NUMBER, divided by
        // 100, so 1250 becomes 12.5. The payment's own CREATED_AT must be in range, and so must
        // the order's CREATED_AT in the outer filter. A payment on an order created outside the
        // range is therefore left out.
        String query = "SELECT\n" +
                "   SUM(AMT) AS CASH,\n" +
                "   SUM(OTHERS_AMT) AS OTHERS \n" +
                "FROM\n" +
                "   (\n" +
                "      SELECT\n" +
                "         PURCHASE_ORDERS._id AS _ID,\n" +
                "         CASH.AMT,\n" +
                "         OTHERS.OTHERS_AMT \n" +
                "      FROM\n" +
                "         PURCHASE_ORDERS \n" +
                "         LEFT JOIN\n" +
                "            (\n" +
                "               SELECT\n" +
                "                  SUM(DISTRIBUTOR_PAYMENTS.AMOUNT / 100.0) AS AMT,\n" +
                "                  DISTRIBUTOR_PAYMENTS.PO_NUMBER \n" +
                "               FROM\n" +
                "                  DISTRIBUTOR_PAYMENTS \n" +
                "               WHERE\n" +
                "                  DISTRIBUTOR_PAYMENTS.PAYMENT_MODE = 'CASH' \n" +
                "                  AND (DISTRIBUTOR_PAYMENTS.PAYMENT_TYPE = 'CURRENT' OR DISTRIBUTOR_PAYMENTS.PAYMENT_TYPE = 'CREDIT') \n" +
                "                  AND DISTRIBUTOR_PAYMENTS.CREATED_AT >= " + startDate.getTime()+ "                  AND DISTRIBUTOR_PAYMENTS.CREATED_AT <= " + endDate.getTime() +
                "               GROUP BY DISTRIBUTOR_PAYMENTS.PO_NUMBER \n" +
                "            )\n" +
                "            AS CASH \n" +
                "            ON CASH.PO_NUMBER = _ID \n" +
                "         LEFT JOIN\n" +
                "            (\n" +
                "               SELECT\n" +
                "                  SUM(DISTRIBUTOR_PAYMENTS.AMOUNT / 100.0) AS OTHERS_AMT,\n" +
                "                  DISTRIBUTOR_PAYMENTS.PO_NUMBER \n" +
                "               FROM\n" +
                "                  DISTRIBUTOR_PAYMENTS \n" +
                "               WHERE\n" +
                "                  DISTRIBUTOR_PAYMENTS.PAYMENT_MODE = 'OTHERS' \n" +
                "                  AND (DISTRIBUTOR_PAYMENTS.PAYMENT_TYPE = 'CURRENT' OR DISTRIBUTOR_PAYMENTS.PAYMENT_TYPE = 'CREDIT') \n" +
                "                  AND DISTRIBUTOR_PAYMENTS.CREATED_AT >= " + startDate.getTime()+ "                  AND DISTRIBUTOR_PAYMENTS.CREATED_AT <= " + endDate.getTime() +
                "               GROUP BY DISTRIBUTOR_PAYMENTS.PO_NUMBER \n" +
                "            )\n" +
                "            AS OTHERS \n" +
                "            ON OTHERS.PO_NUMBER = _ID \n" +
                "      WHERE\n" +
                "         PURCHASE_ORDERS.IS_MEMO = " + (IS_MEMO ? 0 : 1) +
                "         AND PURCHASE_ORDERS.IS_DELETED = 0 \n" +
                "         AND PURCHASE_ORDERS.CREATED_AT >= " + startDate.getTime() +
                "         AND PURCHASE_ORDERS.CREATED_AT <= " + endDate.getTime() +
                "   )";
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }



}
