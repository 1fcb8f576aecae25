/*
 * Runs hand-written SQLite queries against the greenDAO database behind a DaoSession to build
 * summary figures: outstanding customer and distributor dues, paid versus unpaid distributor
 * amounts, per-day or per-month sale counts, and per-month sales split by payment mode. The
 * constructor stores the session and calls init, which fetches the Database handle once. Each
 * query method then runs its SQL on that handle and returns the raw Cursor, which the caller reads
 * and must close. Amount columns are divided by 100.0 inside the SQL, so callers get decimal
 * values, for example 12345 becomes 123.45. insertDailyDetails is the only method that writes,
 * updating or inserting a DAILY_SUMMARY row for a given day.
 */
package com.telvinia.snaptoolkit.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.telvinia.snaptoolkit.db.dao.DailySummary;
import com.telvinia.snaptoolkit.db.dao.DaoSession;

import java.util.Date;

import org.greenrobot.greendao.database.Database;

public class RawQueryHelper {

    /**
     * Used twice: init takes the database handle from it, and insertDailyDetails takes the
     * DailySummaryDao from it for inserts.
     */
    public DaoSession daoSession;
    /**
     * Stays null until init runs, and every query method uses it without a check, so init must run
     * before any query; the constructor does this.
     */
    private Database telviniaDB;
    /**
     * Class.toString gives "class " followed by the fully qualified name, and that whole string
     * becomes the log tag.
     */
    public static final String TAG = RawQueryHelper.class.toString();

    public RawQueryHelper(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Must come after the assignment above, because init reads daoSession.
        init();
    }


    public Cursor getTotalCredits() {
        // Only rows with a positive AMOUNT_DUE are summed, so zero or negative balances do not
        // offset debts. Dues of 1500 and 250 give one row with 17.5. If no row qualifies, SUM
        // yields NULL, so the single column is null rather than 0.
        String customerCurrentDuesList = " SELECT" +
            " SUM( IFNULL ( CUSTOMER_DETAILS.AMOUNT_DUE, 0 )"
                                        + " )"
                                        + " / 100.0"
                                        + " FROM CUSTOMER_DETAILS"
                                        + " WHERE CUSTOMER_DETAILS.AMOUNT_DUE > 0 "
                                        ;
        Cursor creditCustomersList = telviniaDB.rawQuery(customerCurrentDuesList, null);
        // The caller owns this cursor and must close it; this class keeps no reference to it.
        return creditCustomersList;
    }


    public Cursor getCreditCustomers() {
        // Joins customers to their detail rows through PHONE in the WHERE clause, so a phone with
        // several detail rows gives several result rows. Columns are name, phone and due divided
        // by 100.0, with the largest raw due first.
        String customerCurrentDuesList = " SELECT CUSTOMERS.NAME, "
                                        + "CUSTOMERS.PHONE, "
                                        + " ifnull( CUSTOMER_DETAILS.AMOUNT_DUE, 0 )"
                                        + " / 100.0 "
                                        + " FROM  CUSTOMERS, CUSTOMER_DETAILS"
                                        + " WHERE CUSTOMERS.PHONE"
                                        + " = CUSTOMER_DETAILS.PHONE"
                                        + " AND  CUSTOMER_DETAILS.AMOUNT_DUE"
                                        + " > 0 ORDER BY CUSTOMER_DETAILS.AMOUNT_DUE"
                                        + " DESC"
                                        ;
        Cursor creditCustomersList = telviniaDB.rawQuery(customerCurrentDuesList, null);
        return creditCustomersList;
    }

    public Cursor getOverviewDistributorsDetails() {
        // Same shape as the credit-customer query, but for distributors, and ORDER BY has no DESC,
        // so the smallest positive due comes first.
        String distributorCurrentDuesList = " SELECT DISTRIBUTORS.NAME, "
                + "DISTRIBUTORS.PHONE, "
                + " ifnull( DISTRIBUTOR_DETAILS.AMOUNT_DUE, 0 )"
                + " / 100.0"
                + " FROM DISTRIBUTORS, DISTRIBUTOR_DETAILS"
                + " WHERE  DISTRIBUTORS.PHONE = DISTRIBUTOR_DETAILS.PHONE"
                + " AND DISTRIBUTOR_DETAILS.AMOUNT_DUE > 0"
                + " ORDER BY  DISTRIBUTOR_DETAILS.AMOUNT_DUE "
                ;
        Cursor distributorDetailsList = telviniaDB.rawQuery(distributorCurrentDuesList, null);
        return distributorDetailsList;
    }

    public Cursor getPaidUnpaidStocks() {
        // IFNULL wraps each SUM, so an empty table still gives one row with PAID_STOCK and
        // UNPAID_STOCK both 0. Unlike getTotalCredits, every row's AMOUNT_DUE is summed, including
        // zero or negative ones.
        String paidAmountAndUnpaidAmountQuery = "SELECT"
                                            + " ifnull( SUM( DISTRIBUTOR_DETAILS.AMOUNT_PAID ) / 100.0, 0 )"
                                            + " AS "
                                            + " PAID_STOCK,"
                                            + " ifnull( SUM( DISTRIBUTOR_DETAILS.AMOUNT_DUE ) / 100.0, 0 )"
                                            + " AS "
                                            + " UNPAID_STOCK"
                                            + " FROM DISTRIBUTOR_DETAILS";

        Cursor paidAmountAndUnpaidAmount  = telviniaDB.rawQuery(paidAmountAndUnpaidAmountQuery, null);

        return paidAmountAndUnpaidAmount;
    }

    /**
     * Only dates[0] is read. It is pasted verbatim as a subquery, not bound as a parameter, and
     * must produce a SALES_DAY column in YYYY-MM-DD form to match the join.
     */
    public Cursor getSalesCustomerFootFallDataForDay(String dates[]) {

        // SQLite substr with start 0 and length 11 returns the first ten characters of DATETIME,
        // the YYYY-MM-DD part. With no 'localtime' modifier, days are taken in UTC. Each day
        // counts its invoices that are neither deleted nor edited. Each invoice holding 'Carry
        // forward' items on that day adds a -1 row. For example, 5 invoices, 2 of them with
        // carry-forward items, give 5 - 1 - 1 = 3. The LEFT JOIN keeps every supplied day, and
        // IFNULL turns days with no activity into 0.
        String totalSalesAndFooFallsQuery = "SELECT IFNULL(RES." + "NO_OF_SALES" + ", 0 ) AS NO_OF_SALES, "
                                            + " DATES.SALES_DAY AS SALES_DAY"
                                            + " FROM ( "+ dates[0] + " ) as DATES"
                                            + " LEFT JOIN ( SELECT SUM(NO_OF_SALES) AS NO_OF_SALES, SALES_DAY"
                                            + " FROM ("
                                            + " SELECT"
                                            + " COUNT(*) AS NO_OF_SALES,"
                                            + " SUBSTR(DATETIME(INVOICES.CREATED_AT"
                                            + "/1000, 'UNIXEPOCH' ), 0, 11 )"
                                            + " AS " + "SALES_DAY"
                                            + " FROM INVOICES"
                                            + " WHERE INVOICES.IS_DELETED <> 1"
                                            + " AND INVOICES.IS_EDITED <> 1"
                                            + " GROUP BY " + "SALES_DAY"
                                            + " UNION ALL"
                                            + " SELECT" + " -1 AS NO_OF_SALES,"
                                            + " SUBSTR(DATETIME(ITEMS.CREATED_AT"
                                            + "/1000, 'UNIXEPOCH' ), 0, 11 )"
                                            + " AS " + "SALES_DAY"
                                            + " FROM ITEMS"
                                            + " WHERE ITEMS.NAME = 'Carry forward'"
                                            + " GROUP BY ITEMS.INVOICE_ID"
                                            + ", SALES_DAY"
                                            + " )"
                                            + "GROUP BY SALES_DAY"
                                            + " )"
                                            + " AS RES"
                                            + " ON RES." + "SALES_DAY" + " = DATES." + "SALES_DAY ";

        Cursor salesAndFootFall = telviniaDB.rawQuery(totalSalesAndFooFallsQuery, null);

        return salesAndFootFall;
    }

    /**
     * Monthly version of the day query. The only change is substr length 8, which keeps YYYY-MM,
     * so dates[0] must yield SALES_DAY values in that form.
     */
    public Cursor getSalesCustomerFootFallDataForMonth(String dates[]) {

        // Like the day query, this buckets by UTC month. getSalesDataForMonth uses 'localtime', so
        // a sale near a month boundary can fall into different months in the two methods.
        String totalSalesAndFooFallsQuery = "SELECT IFNULL(RES." + "NO_OF_SALES" + ", 0 ) AS NO_OF_SALES, "
                + " DATES.SALES_DAY AS SALES_DAY"
                + " FROM ( "+ dates[0] + " ) as DATES"
                + " LEFT JOIN ( SELECT SUM(NO_OF_SALES) AS NO_OF_SALES, SALES_DAY"
                + " FROM ("
                + " SELECT"
                + " COUNT(*) AS NO_OF_SALES,"
                + " SUBSTR(DATETIME(INVOICES.CREATED_AT"
                + "/1000, 'UNIXEPOCH' ), 0, 8 )"
                + " AS " + "SALES_DAY"
                + " FROM INVOICES"
                + " WHERE INVOICES.IS_DELETED <> 1"
                + " AND INVOICES.IS_EDITED <> 1 "
                + " GROUP BY " + "SALES_DAY"
                + " UNION ALL"
                + " SELECT" + " -1 AS NO_OF_SALES,"
                + " SUBSTR(DATETIME(ITEMS.CREATED_AT"
                + "/1000, 'UNIXEPOCH' ), 0, 8 )"
                + " AS " + "SALES_DAY "
                + " FROM ITEMS"
                + " WHERE ITEMS.NAME = 'Carry forward'"
                + " GROUP BY ITEMS.INVOICE_ID"
                + ", SALES_DAY"
                + " )"
                + " GROUP BY SALES_DAY"
                + " )"
                + " AS RES"
                + " ON RES." + "SALES_DAY" + " = DATES." + "SALES_DAY ";

        Cursor salesAndFootFall = telviniaDB.rawQuery(totalSalesAndFooFallsQuery, null);

        return salesAndFootFall;
    }

    /**
     * Only dates[0] is read. It must be a comma-separated list of quoted YYYY-MM strings, because
     * it is pasted into both IN clauses unbound. Months here are computed in local time.
     */
    public Cursor getSalesDataForMonth(String[] dates) {

        // Two branches feed one outer grouping. The first turns each month's 'Carry forward' items
        // into negative credit and total sales, with zero cash, coupon and digital. The second
        // splits each non-deleted, non-edited invoice's NET_AMOUNT by its CURRENT transactions.
        // CASH or WALLET counts as cash, COUPONS as coupon, any other non-null mode as digital,
        // and the remainder as credit. Example: net 50000 with cash 20000 and digital 10000 gives
        // total 500.0, cash 200.0, digital 100.0, credit 200.0. The outer SUM adds both branches
        // per month, newest month first.
        String resultantSalesQuery = " SELECT"
                            + " SUM(TOTAL_CASH_SALES) AS TOTAL_CASH_SALES, "
                            + " SUM ( TOTAL_COUPON_SALES ) AS TOTAL_COUPON_SALES, "
                            + " SUM ( TOTAL_DIGITAL_SALES ) AS TOTAL_DIGITAL_SALES, "
                            + " SUM ( TOTAL_CREDIT_SALES ) as TOTAL_CREDIT_SALES, "
                            + " SUM ( TOTAL_SALES ) as TOTAL_SALES, "
                            + "SALES_DATE from ("
                            + " select "
                            + " 0 as TOTAL_CASH_SALES, "
                            + " 0 as TOTAL_COUPON_SALES, "
                            + " 0 as TOTAL_DIGITAL_SALES, "
                            + " SUM ( TOTAL_AMOUNT / 100.0 * -1 ) as TOTAL_CREDIT_SALES, "
                            + " SUM ( TOTAL_AMOUNT / 100.0 * -1 ) as TOTAL_SALES, "
                            + " substr ( date ( ITEMS.CREATED_AT / 1000, 'unixepoch', 'localtime' ), 0, 8 ) as SALES_DATE "
                            + " from items"
                            + " where name = 'Carry forward'"
                            + " AND substr ( date ( ITEMS.CREATED_AT / 1000, 'unixepoch', 'localtime' ), 0, 8 )" + " in " + "(" + dates[0] + " ) "
                            + " GROUP BY SALES_DATE"
                            + " UNION "
                            + " SELECT "
                            + " SUM(CASH_SALES_FOR_INVOICES) AS TOTAL_CASH_SALES, "
                            + " SUM(COUPON_SALES_FOR_INVOICES) AS TOTAL_COUPON_SALES, "
                            + " SUM(DIGITAL_SALES_FOR_INVOICES) AS TOTAL_DIGITAL_SALES, "
                            + " SUM(CREDIT_SALES_FOR_INVOICES) AS TOTAL_CREDIT_SALES, "
                            + " SUM(TOTAL_SALE_FOR_INVOICE) AS TOTAL_SALES, "
                            + " INVOICES_DATA.INVOICE_DATE AS SALES_DATE "
                            + " FROM "
                            + " ("
                            + "   SELECT "
                            + "  INVOICES._id AS INVOICE_ID, "
                            + "  IFNULL(" + "CASH_TRANSACTIONS" + "." + "CASH_SALES_FOR_INVOICES"  + ",0) AS " + "CASH_SALES_FOR_INVOICES" + ", "
                            + "  IFNULL(" + "COUPON_TRANSACTIONS" + "." + "COUPON_SALES_FOR_INVOICES"  + ",0) AS " + "COUPON_SALES_FOR_INVOICES" + ", "
                            + "  IFNULL(" + "DIGITAL_TRANSACTIONS" + "." + "DIGITAL_SALES_FOR_INVOICES"  + ",0) AS " + "DIGITAL_SALES_FOR_INVOICES" + ", "
                            + "  (INVOICES.NET_AMOUNT / 100.0) - "
                            + "  IFNULL(" + "CASH_TRANSACTIONS" + "." + "CASH_SALES_FOR_INVOICES"  + ",0) - "
                            + "  IFNULL(" + "COUPON_TRANSACTIONS" + "." + "COUPON_SALES_FOR_INVOICES"  + ",0) - "
                            + "  IFNULL(" + "DIGITAL_TRANSACTIONS" + "." + "DIGITAL_SALES_FOR_INVOICES"  + ",0) AS " + "CREDIT_SALES_FOR_INVOICES" + ", "
                            + "  INVOICES.NET_AMOUNT / 100.0 AS TOTAL_SALE_FOR_INVOICE, "
                            + "  substr ( date ( INVOICES.CREATED_AT / 1000, 'unixepoch', 'localtime' ), 0, 8 ) AS INVOICE_DATE, "
                            + "  INVOICES.IS_DELETED AS IS_DELETED, "
                            + "  INVOICES.IS_EDITED AS IS_EDITED"
                            + "   FROM"
                            + "   INVOICES"
                            + "   LEFT JOIN"
                            + "   ("
                            + "    SELECT"
                            + "    TRANSACTIONS._id,"
                            + "    TRANSACTIONS.INVOICE_ID,"
                            + "    SUM(IFNULL(TRANSACTIONS.AMOUNT, 0)) / 100.0 AS " + "CASH_SALES_FOR_INVOICES"
                            + "    FROM"
                            + "    TRANSACTIONS"
                            + "    WHERE"
                            + "    TRANSACTIONS.PAYMENT_TYPE = 'CURRENT' AND"
                            + "    ( TRANSACTIONS.PAYMENT_MODE = 'CASH' OR"
                            + "    TRANSACTIONS.PAYMENT_MODE = 'WALLET' )"
                            + "    GROUP BY TRANSACTIONS.INVOICE_ID"
                            + "   ) AS CASH_TRANSACTIONS"
                            + "   ON INVOICES._id = CASH_TRANSACTIONS.INVOICE_ID"
                            + "   LEFT JOIN"
                            + "   ("
                            + "    SELECT"
                            + "    TRANSACTIONS._id,"
                            + "    TRANSACTIONS.INVOICE_ID,"
                            + "    SUM(IFNULL(TRANSACTIONS.AMOUNT,0)) / 100.0 AS " + "COUPON_SALES_FOR_INVOICES"
                            + "    FROM"
                            + "    TRANSACTIONS"
                            + "    WHERE"
                            + "    TRANSACTIONS.PAYMENT_TYPE = 'CURRENT' AND"
                            + "    TRANSACTIONS.PAYMENT_MODE = 'COUPONS'"
                            + "    GROUP BY TRANSACTIONS.INVOICE_ID"
                            + "   ) AS COUPON_TRANSACTIONS"
                            + "   ON INVOICES._id = COUPON_TRANSACTIONS.INVOICE_ID"
                            + "   LEFT JOIN"
                            + "   ("
                            + "    SELECT"
                            + "    TRANSACTIONS._id,"
                            + "    TRANSACTIONS.INVOICE_ID,"
                            + "    SUM(IFNULL(TRANSACTIONS.AMOUNT,0)) / 100.0 AS " + "DIGITAL_SALES_FOR_INVOICES"
                            + "    FROM"
                            + "    TRANSACTIONS"
                            + "    WHERE"
                            + "    TRANSACTIONS.PAYMENT_TYPE = 'CURRENT' AND"
                            + "    TRANSACTIONS.PAYMENT_MODE <> 'CASH' AND"
                            + "    TRANSACTIONS.PAYMENT_MODE <> 'COUPONS' AND"
                            + "    TRANSACTIONS.PAYMENT_MODE <> 'WALLET' "
                            + "    GROUP BY TRANSACTIONS.INVOICE_ID"
                            + "   ) AS DIGITAL_TRANSACTIONS"
                            + "   ON INVOICES._id = DIGITAL_TRANSACTIONS.INVOICE_ID"
                            + "  ) AS INVOICES_DATA"
                            + "  WHERE"
                            + "  INVOICES_DATA.INVOICE_DATE IN ( " + dates[0] + " ) "
                            + " AND INVOICES_DATA.IS_DELETED <> 1 "
                            + " AND INVOICES_DATA.IS_EDITED <> 1"
                            + "  GROUP BY "
                            + " INVOICES_DATA.INVOICE_DATE "
                            + " ORDER BY INVOICES_DATA.INVOICE_DATE DESC"
                            + " ) AS RESULT "
                            + " GROUP BY SALES_DATE"
                            + " ORDER BY SALES_DATE DESC"
                            ;


        // Cursor columns are, in order, cash, coupon, digital, credit, total and SALES_DATE.
        Cursor cashSalesByDate = telviniaDB.rawQuery(resultantSalesQuery, null);

        return cashSalesByDate;
    }
    /**
     * Calling this again keeps an existing handle and only fetches one while the field is null.
     */
    public void init() {

        if(telviniaDB == null) {
            telviniaDB = daoSession.getDatabase();
        }
    }

    // Updates the summary row of the given day if one exists, otherwise inserts a new one.
    public void insertDailyDetails(ContentValues values) {
        // The day string must equal the first ten characters of the UTC DATETIME of
        // DAILY_SUMMARY.DAY, that is YYYY-MM-DD, or no existing row will match.
        String day = values.getAsString("day");
        Log.d(TAG,"content values payables="+values.getAsString("payables") + " openingbalance ="+values.getAsString("openingBalance"));
        // SQLite lets the WHERE clause refer to the CASH_DAY alias, so the match is on the derived
        // day string, not on the stored millisecond value.
        String getDayRecord = " SELECT" +
                " SUBSTR( " + "DATETIME" + "( " + "DAILY_SUMMARY.DAY"
                + " / 1000, 'UNIXEPOCH' ), 0, 11 )"
                + " AS  CASH_DAY, "
                + "DAILY_SUMMARY.OPENING_BALANCE, "
                + "DAILY_SUMMARY.PAYABLES"
                + " FROM DAILY_SUMMARY "
                + " WHERE CASH_DAY= ?"
                ;
        Cursor cursor = telviniaDB.rawQuery(getDayRecord, new String[] { day });
        // Any positive count takes the update path, and the update below then changes every row
        // whose day matches, not just one.
        if(cursor.getCount() > 0) {
            cursor.close();
            // The two longs are concatenated into the SQL text. A missing key concatenates as the
            // text null, which sets that column to NULL.
            String updateQuery ="update DAILY_SUMMARY"
                    + " SET "
                    + "OPENING_BALANCE = "
                    + values.getAsLong("openingBalance")
                    + "," + " " + "PAYABLES = " +
                    values.getAsLong("payables")
                    + " where "
                    + " SUBSTR( " + "DATETIME" + "( " + "DAILY_SUMMARY.DAY"
                    + " / 1000, 'UNIXEPOCH' ), 0, 11 ) = ?"
                    ;
            // Binds the day again, with the same day expression as the lookup, so the update hits
            // exactly the rows counted above.
            telviniaDB.execSQL(updateQuery, new Object[] { values.getAsString("day") });
        } else {
            // The cursor is closed in both branches before any write, so it is not left open.
            cursor.close();
            // longValue throws NullPointerException when openingBalance or payables is absent. The
            // three Date arguments are the current time, so the new row's day comes from the
            // clock, not from the day value. The remaining arguments are zeros and false.
            daoSession.getDailySummaryDao().insert(new DailySummary(new Date(), values.getAsLong("openingBalance").longValue(), 0L, values.getAsLong("payables").longValue(),
                    0L, 0L, false, new Date(), new Date()));
        }



    }
}
