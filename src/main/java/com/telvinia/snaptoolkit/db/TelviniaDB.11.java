package com.telvinia.snaptoolkit.db;

import android.database.Cursor;
import com.telvinia.snaptoolkit.db.dao.DaoSession;
import java.util.Date;

/**
 * Builds GST and cess summary reports as raw SQL over the sales tables (ITEMS, INVOICES) and the
 * purchase tables (PURCHASE_ORDER_DETAILS, PURCHASE_ORDERS). Every method returns a cursor whose
 * columns have no names and are read by position: 0 is the taxable value, 1 is the summed tax, and
 * 2 is the rate of the group.
 */
public class TelviniaDB {
    private DaoSession daoSession;


    /**
     * Returns cursor containing list of regular Cess items purchase bills
     *
     * @param fromDate - Date
     * @param toDate   - Date
     * @return Cursor
     */
    public Cursor getRegularPurchaseCessSummary(Date fromDate, Date toDate) {
        // fromDate and toDate must not be null. getTime() runs while the query is built, outside
        // the try, so a null throws NullPointerException to the caller. Both bounds are inclusive
        // epoch milliseconds, so a toDate at midnight leaves out the rest of that day.
        StringBuilder regularBillsQuery = new StringBuilder();
        // On inclusive bills (IS_EXCLUSIVE = 0) the line total carries the taxes, so GST, cess and
        // additional cess are taken out. On exclusive bills only the discount is taken out.
        // Example: total 118, GST 18, no cess and discount 0 gives a taxable value of 100.
        regularBillsQuery.append("SELECT SUM(TOTAL_AMOUNT - (CASE WHEN IS_EXCLUSIVE = 0 THEN (GST_AMOUNT + CESS_AMOUNT + ADDITIONAL_CESS_AMOUNT) ELSE 0 END) - BILL_ITEM_DISCOUNT),\n");
        regularBillsQuery.append("       SUM(CESS_AMOUNT),\n");
        regularBillsQuery.append("       CESS_RATE\n");
        regularBillsQuery.append("FROM\n");
        regularBillsQuery.append("  (SELECT PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT,\n");
        regularBillsQuery.append("          PURCHASE_ORDER_DETAILS.CESS_AMOUNT,\n");
        regularBillsQuery.append("          PURCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT,\n");
        // An item is taxed either as IGST or as CGST plus SGST, so the two halves are added when
        // IGST_AMOUNT is NULL. If CGST or SGST is also NULL, the row's taxable value becomes NULL
        // and SUM skips it.
        regularBillsQuery.append("          CASE WHEN PURCHASE_ORDER_DETAILS.IGST_AMOUNT IS NULL THEN (PURCHASE_ORDER_DETAILS.CGST_AMOUNT + PURCHASE_ORDER_DETAILS.SGST_AMOUNT) \n");
        regularBillsQuery.append("          ELSE PURCHASE_ORDER_DETAILS.IGST_AMOUNT END AS GST_AMOUNT,\n");
        regularBillsQuery.append("          PURCHASE_ORDER_DETAILS.CESS_RATE,\n");
        regularBillsQuery.append("          PURCHASE_ORDERS.IS_EXCLUSIVE,\n");
        regularBillsQuery.append("          CASE\n");
        // With no per-item split discount, the bill-level discount is spread over the items in
        // proportion to their totals. NET_AMOUNT + TOTAL_DISCOUNT is the bill before discount.
        // Example: an item of 200 on a bill with net 450 and discount 50 gets 200 * 50 / 500 = 20.
        // A zero denominator gives NULL in SQLite, which drops the row from the taxable SUM.
        regularBillsQuery.append("              WHEN PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT = 0 THEN (PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PURCHASE_ORDERS.TOTAL_DISCOUNT / (PURCHASE_ORDERS.NET_AMOUNT + PURCHASE_ORDERS.TOTAL_DISCOUNT))\n");
        regularBillsQuery.append("              ELSE PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT\n");
        regularBillsQuery.append("          END AS BILL_ITEM_DISCOUNT\n");
        regularBillsQuery.append("   FROM PURCHASE_ORDER_DETAILS\n");
        // The IN filter below keeps only lines whose order exists, so this LEFT JOIN always finds
        // a PURCHASE_ORDERS row.
        regularBillsQuery.append("   LEFT JOIN PURCHASE_ORDERS ON PURCHASE_ORDER_DETAILS.PO_NUMBER = PURCHASE_ORDERS._id\n");
        regularBillsQuery.append("   WHERE PURCHASE_ORDER_DETAILS.PO_NUMBER IN\n");
        regularBillsQuery.append("       (SELECT PURCHASE_ORDERS._id\n");
        regularBillsQuery.append("        FROM PURCHASE_ORDERS\n");
        regularBillsQuery.append("        WHERE PURCHASE_ORDERS.IS_MEMO = 0\n");
        regularBillsQuery.append("          AND PURCHASE_ORDERS.IS_GST = 1\n");
        regularBillsQuery.append("          AND PURCHASE_ORDERS.IS_DELETED = 0\n");
        // Orders without a PO_RAISED_DATE are dated by CREATED_AT.
        regularBillsQuery.append("          AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= ").append(fromDate.getTime()).append("\n");
        regularBillsQuery.append("          AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= ").append(toDate.getTime()).append("))\n");
        // The result has one row per distinct rate, in ascending order. A NULL rate forms its own
        // group and sorts first. When no bills match, the cursor is empty rather than a row of
        // zeros.
        regularBillsQuery.append("GROUP BY CESS_RATE\n");
        regularBillsQuery.append("ORDER BY CESS_RATE");
        // Any exception from the query is printed and swallowed. Callers must therefore handle a
        // null cursor and close a non-null one.
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(regularBillsQuery.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }


    /**
     * Returns cursor containing list of regular addl Cess items purchase bills
     *
     * @param fromDate - Date
     * @param toDate   - Date
     * @return Cursor
     */
    public Cursor getRegularAddlPurchaseCessSummary(Date fromDate, Date toDate) {
        // This is the same computation as getRegularPurchaseCessSummary, but it sums the
        // additional cess and groups by ADDITIONAL_CESS_RATE.
        StringBuilder regularBillsQuery = new StringBuilder();
        regularBillsQuery.append("SELECT SUM(TOTAL_AMOUNT - (CASE WHEN IS_EXCLUSIVE = 0 THEN (GST_AMOUNT + CESS_AMOUNT + ADDITIONAL_CESS_AMOUNT) ELSE 0 END) - BILL_ITEM_DISCOUNT),\n");
        regularBillsQuery.append("       SUM(ADDITIONAL_CESS_AMOUNT),\n");
        regularBillsQuery.append("       ADDITIONAL_CESS_RATE\n");
        regularBillsQuery.append("FROM\n");
        regularBillsQuery.append("  (SELECT PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT,\n");
        regularBillsQuery.append("          PURCHASE_ORDER_DETAILS.CESS_AMOUNT,\n");
        regularBillsQuery.append("          PURCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT,\n");
        regularBillsQuery.append("          CASE WHEN PURCHASE_ORDER_DETAILS.IGST_AMOUNT IS NULL THEN (PURCHASE_ORDER_DETAILS.CGST_AMOUNT + PURCHASE_ORDER_DETAILS.SGST_AMOUNT) \n");
        regularBillsQuery.append("          ELSE PURCHASE_ORDER_DETAILS.IGST_AMOUNT END AS GST_AMOUNT,\n");
        regularBillsQuery.append("          PURCHASE_ORDER_DETAILS.ADDITIONAL_CESS_RATE,\n");
        regularBillsQuery.append("          PURCHASE_ORDERS.IS_EXCLUSIVE,\n");
        regularBillsQuery.append("          CASE\n");
        regularBillsQuery.append("              WHEN PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT = 0 THEN (PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PURCHASE_ORDERS.TOTAL_DISCOUNT / (PURCHASE_ORDERS.NET_AMOUNT + PURCHASE_ORDERS.TOTAL_DISCOUNT))\n");
        regularBillsQuery.append("              ELSE PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT\n");
        regularBillsQuery.append("          END AS BILL_ITEM_DISCOUNT\n");
        regularBillsQuery.append("   FROM PURCHASE_ORDER_DETAILS\n");
        regularBillsQuery.append("   LEFT JOIN PURCHASE_ORDERS ON PURCHASE_ORDER_DETAILS.PO_NUMBER = PURCHASE_ORDERS._id\n");
        regularBillsQuery.append("   WHERE PURCHASE_ORDER_DETAILS.PO_NUMBER IN\n");
        regularBillsQuery.append("       (SELECT PURCHASE_ORDERS._id\n");
        regularBillsQuery.append("        FROM PURCHASE_ORDERS\n");
        regularBillsQuery.append("        WHERE PURCHASE_ORDERS.IS_MEMO = 0\n");
        regularBillsQuery.append("          AND PURCHASE_ORDERS.IS_GST = 1\n");
        regularBillsQuery.append("          AND PURCHASE_ORDERS.IS_DELETED = 0\n");
        regularBillsQuery.append("          AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= ").append(fromDate.getTime()).append("\n");
        regularBillsQuery.append("          AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= ").append(toDate.getTime()).append("))\n");
        regularBillsQuery.append("GROUP BY ADDITIONAL_CESS_RATE\n");
        regularBillsQuery.append("ORDER BY ADDITIONAL_CESS_RATE");
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(regularBillsQuery.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * Returns cursor containing cess wise summary of regular bills
     *
     * @param fromDate - Startdate
     * @param toDate   - Enddate
     * @return cursor
     */
    public Cursor getRegularCessSummary(Date fromDate, Date toDate) {
        // This is the sales counterpart. Sales items are tax-inclusive, so every tax and the
        // discount come off the signed line total, with no IS_EXCLUSIVE check. The date bounds
        // work as in the purchase summaries but use INVOICES.CREATED_AT only.
        StringBuilder regularBillsQuery = new StringBuilder();
        regularBillsQuery.append("SELECT SUM(TOTAL_AMOUNT - CESS_AMOUNT - ADDITIONAL_CESS_AMOUNT - GST_AMOUNT - BILL_ITEM_DISCOUNT),\n");
        regularBillsQuery.append("       SUM(CESS_AMOUNT),\n");
        regularBillsQuery.append(" \t\tCESS_RATE \n");
        regularBillsQuery.append("   FROM\n");
        // QUANTITY/abs(QUANTITY) is the sign of the quantity, so returned items with a negative
        // quantity reduce the taxable value. Example: quantity -2 and total 100 give -100. A zero
        // quantity divides by zero, yields NULL and drops the row from the taxable SUM. Only
        // TOTAL_AMOUNT is signed; the tax columns are used as stored.
        regularBillsQuery.append("  (SELECT ITEMS.QUANTITY/abs(ITEMS.QUANTITY) * ITEMS.TOTAL_AMOUNT  as TOTAL_AMOUNT,\n");
        regularBillsQuery.append("          ITEMS.CESS_AMOUNT ,\n");
        regularBillsQuery.append("          ITEMS.ADDITIONAL_CESS_AMOUNT ,\n");
        regularBillsQuery.append("          CASE WHEN ITEMS.IGST_AMOUNT IS NULL THEN (ITEMS.CGST_AMOUNT + ITEMS.SGST_AMOUNT) \n");
        regularBillsQuery.append("          ELSE ITEMS.IGST_AMOUNT END AS GST_AMOUNT,\n");
        regularBillsQuery.append("          ITEMS.CESS_RATE,\n");
        // Unlike the purchase queries, the choice between a prorated discount and the stored item
        // discount follows the invoice flag IS_SPLIT_DISCOUNT_ACTIVATED, not the item's own value.
        regularBillsQuery.append("\t\t   CASE WHEN INVOICES.IS_SPLIT_DISCOUNT_ACTIVATED = 0 THEN\n");
        regularBillsQuery.append("          (ITEMS.TOTAL_AMOUNT * INVOICES.TOTAL_DISCOUNT / (INVOICES.NET_AMOUNT + INVOICES.TOTAL_DISCOUNT)) " +
                "\t\t\tELSE ITEMS.BILL_ITEM_DISCOUNT END AS BILL_ITEM_DISCOUNT\n");
        regularBillsQuery.append("   FROM ITEMS\n");
        regularBillsQuery.append("   LEFT JOIN INVOICES ON ITEMS.INVOICE_ID = INVOICES._id\n");
        regularBillsQuery.append("   WHERE ITEMS.INVOICE_ID IN\n");
        regularBillsQuery.append("       (SELECT INVOICES._id\n");
        regularBillsQuery.append("        FROM INVOICES\n");
        regularBillsQuery.append("        WHERE INVOICES.IS_MEMO = 0\n");
        regularBillsQuery.append("          AND INVOICES.IS_GST = 1\n");
        regularBillsQuery.append("          AND INVOICES.IS_DELETED = 0\n");
        // Edited invoices (IS_EDITED not 0) are left out.
        regularBillsQuery.append("          AND INVOICES.IS_EDITED = 0\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT >= ").append(fromDate.getTime()).append("\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT <= ").append(toDate.getTime()).append(")\n");
        // Items on a memo are also counted when a qualifying GST invoice in the range names that
        // memo as PARENT_MEMO_ID. The memo's own flags and date are not checked. Its discount
        // comes from the memo's own INVOICES row through the join.
        regularBillsQuery.append("     OR ITEMS.INVOICE_ID IN\n");
        regularBillsQuery.append("       (SELECT INVOICES.PARENT_MEMO_ID\n");
        regularBillsQuery.append("        FROM INVOICES\n");
        regularBillsQuery.append("        WHERE INVOICES.IS_MEMO = 0\n");
        regularBillsQuery.append("          AND INVOICES.IS_DELETED = 0\n");
        regularBillsQuery.append("          AND INVOICES.IS_GST = 1\n");
        regularBillsQuery.append("          AND INVOICES.IS_EDITED = 0\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT >= ").append(fromDate.getTime()).append("\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT <= ").append(toDate.getTime()).append("))\n");
        regularBillsQuery.append("GROUP BY CESS_RATE\n");
        regularBillsQuery.append("ORDER BY CESS_RATE");
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(regularBillsQuery.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * Returns cursor containing additional cess wise summary of regular bills
     *
     * @param fromDate - Startdate
     * @param toDate   - Enddate
     * @return cursor
     */
    public Cursor getRegularAddlCessSummary(Date fromDate, Date toDate) {
        // This is the same as getRegularCessSummary, but it sums the additional cess and groups by
        // ADDITIONAL_CESS_RATE.
        StringBuilder regularBillsQuery = new StringBuilder();
        regularBillsQuery.append("SELECT SUM(TOTAL_AMOUNT - CESS_AMOUNT - ADDITIONAL_CESS_AMOUNT - GST_AMOUNT - BILL_ITEM_DISCOUNT),\n");
        regularBillsQuery.append("       SUM(ADDITIONAL_CESS_AMOUNT),\n");
        regularBillsQuery.append(" \t\tADDITIONAL_CESS_RATE \n");
        regularBillsQuery.append("   FROM\n");
        regularBillsQuery.append("  (SELECT ITEMS.QUANTITY/abs(ITEMS.QUANTITY) * ITEMS.TOTAL_AMOUNT as TOTAL_AMOUNT,\n");
        regularBillsQuery.append("          ITEMS.CESS_AMOUNT ,\n");
        regularBillsQuery.append("          ITEMS.ADDITIONAL_CESS_AMOUNT ,\n");
        regularBillsQuery.append("          CASE WHEN ITEMS.IGST_AMOUNT IS NULL THEN (ITEMS.CGST_AMOUNT + ITEMS.SGST_AMOUNT) \n");
        regularBillsQuery.append("          ELSE ITEMS.IGST_AMOUNT END AS GST_AMOUNT,\n");
        regularBillsQuery.append("          ITEMS.ADDITIONAL_CESS_RATE,\n");
        regularBillsQuery.append("\t\t   CASE WHEN INVOICES.IS_SPLIT_DISCOUNT_ACTIVATED = 0 THEN\n");
        regularBillsQuery.append("          (ITEMS.TOTAL_AMOUNT * INVOICES.TOTAL_DISCOUNT / (INVOICES.NET_AMOUNT + INVOICES.TOTAL_DISCOUNT)) " +
                "\t\t\tELSE ITEMS.BILL_ITEM_DISCOUNT END AS BILL_ITEM_DISCOUNT\n");
        regularBillsQuery.append("   FROM ITEMS\n");
        regularBillsQuery.append("   LEFT JOIN INVOICES ON ITEMS.INVOICE_ID = INVOICES._id\n");
        regularBillsQuery.append("   WHERE ITEMS.INVOICE_ID IN\n");
        regularBillsQuery.append("       (SELECT INVOICES._id\n");
        regularBillsQuery.append("        FROM INVOICES\n");
        regularBillsQuery.append("        WHERE INVOICES.IS_MEMO = 0\n");
        regularBillsQuery.append("          AND INVOICES.IS_GST = 1\n");
        regularBillsQuery.append("          AND INVOICES.IS_DELETED = 0\n");
        regularBillsQuery.append("          AND INVOICES.IS_EDITED = 0\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT >= ").append(fromDate.getTime()).append("\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT <= ").append(toDate.getTime()).append(")\n");
        regularBillsQuery.append("     OR ITEMS.INVOICE_ID IN\n");
        regularBillsQuery.append("       (SELECT INVOICES.PARENT_MEMO_ID\n");
        regularBillsQuery.append("        FROM INVOICES\n");
        regularBillsQuery.append("        WHERE INVOICES.IS_MEMO = 0\n");
        regularBillsQuery.append("          AND INVOICES.IS_DELETED = 0\n");
        regularBillsQuery.append("          AND INVOICES.IS_GST = 1\n");
        regularBillsQuery.append("          AND INVOICES.IS_EDITED = 0\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT >= ").append(fromDate.getTime()).append("\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT <= ").append(toDate.getTime()).append("))\n");
        regularBillsQuery.append("GROUP BY ADDITIONAL_CESS_RATE\n");
        regularBillsQuery.append("ORDER BY ADDITIONAL_CESS_RATE");
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(regularBillsQuery.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }


    /**
     * Returns cursor containing list of regular Igst items  purchase bills
     *
     * @param fromDate - Date
     * @param toDate   - Date
     * @return Cursor
     */
    public Cursor getRegularPurchaseIgstSummary(Date fromDate, Date toDate) {
        // Only orders with TOTAL_IGST_AMOUNT set are included. This is the complement of
        // getRegularPurchaseSgstOrCgstSummary, so each GST order lands in exactly one of the two.
        StringBuilder regularBillsQuery = new StringBuilder();
        regularBillsQuery.append("SELECT SUM(TOTAL_AMOUNT - (CASE WHEN IS_EXCLUSIVE = 0 THEN (IGST_AMOUNT + CESS_AMOUNT + ADDITIONAL_CESS_AMOUNT) ELSE 0 END) - BILL_ITEM_DISCOUNT),\n");
        regularBillsQuery.append("       SUM(IGST_AMOUNT),\n");
        regularBillsQuery.append("       IGST_RATE\n");
        regularBillsQuery.append("\tFROM\n");
        regularBillsQuery.append("  (SELECT PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT,\n");
        regularBillsQuery.append("          PURCHASE_ORDER_DETAILS.IGST_AMOUNT,\n");
        regularBillsQuery.append("          PURCHASE_ORDER_DETAILS.CESS_AMOUNT,\n");
        regularBillsQuery.append("          PURCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT,\n");
        regularBillsQuery.append("          PURCHASE_ORDERS.IS_EXCLUSIVE,\n");
        regularBillsQuery.append("          PURCHASE_ORDER_DETAILS.IGST_RATE,\n");
        regularBillsQuery.append("          CASE\n");
        regularBillsQuery.append("              WHEN PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT = 0 THEN (PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PURCHASE_ORDERS.TOTAL_DISCOUNT / (PURCHASE_ORDERS.NET_AMOUNT + PURCHASE_ORDERS.TOTAL_DISCOUNT))\n");
        regularBillsQuery.append("              ELSE PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT\n");
        regularBillsQuery.append("          END AS BILL_ITEM_DISCOUNT\n");
        regularBillsQuery.append("   FROM PURCHASE_ORDER_DETAILS\n");
        regularBillsQuery.append("   LEFT JOIN PURCHASE_ORDERS ON PURCHASE_ORDER_DETAILS.PO_NUMBER = PURCHASE_ORDERS._id\n");
        regularBillsQuery.append("   WHERE PURCHASE_ORDER_DETAILS.PO_NUMBER IN\n");
        regularBillsQuery.append("       (SELECT PURCHASE_ORDERS._id\n");
        regularBillsQuery.append("        FROM PURCHASE_ORDERS\n");
        regularBillsQuery.append("        WHERE PURCHASE_ORDERS.IS_MEMO = 0\n");
        regularBillsQuery.append("          AND PURCHASE_ORDERS.IS_GST = 1\n");
        regularBillsQuery.append("          AND PURCHASE_ORDERS.IS_DELETED = 0\n");
        regularBillsQuery.append("          AND PURCHASE_ORDERS.TOTAL_IGST_AMOUNT IS NOT NULL\n");
        // Orders are dated by PO_RAISED_DATE alone. An order whose PO_RAISED_DATE is NULL fails
        // both comparisons and is left out, unlike the other purchase summaries, which fall back
        // to CREATED_AT.
        regularBillsQuery.append("          AND PURCHASE_ORDERS.PO_RAISED_DATE >= ").append(fromDate.getTime()).append("\n");
        regularBillsQuery.append("          AND PURCHASE_ORDERS.PO_RAISED_DATE <= ").append(toDate.getTime()).append("))\n");
        regularBillsQuery.append("\tGROUP BY IGST_RATE\n");
        regularBillsQuery.append("\tORDER BY IGST_RATE");
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(regularBillsQuery.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;

    }

    /**
     * Returns cursor containing list of regular Sgst/Cgst items  purchase bills
     *
     * @param fromDate - Date
     * @param toDate   - Date
     * @param isSgst   - true for the SGST summary, false for the CGST summary
     * @return Cursor
     */
    public Cursor getRegularPurchaseSgstOrCgstSummary(Date fromDate, Date toDate, boolean isSgst) {
        // The column names put into the SQL come only from these two literals. The variables keep
        // IGST names but hold the SGST or CGST columns, and they set both the summed tax and the
        // grouping rate.
        String IGST_AMOUNT = isSgst ? "SGST_AMOUNT" : "CGST_AMOUNT";
        String IGST_RATE = isSgst ? "SGST_RATE" : "CGST_RATE";
        StringBuilder regularBillsQuery = new StringBuilder();
        // Both CGST and SGST come out of inclusive totals whichever half is summed. So for the
        // same bills, the SGST and CGST calls give the same taxable value per row and differ only
        // in grouping.
        regularBillsQuery.append("SELECT SUM(TOTAL_AMOUNT - (CASE WHEN IS_EXCLUSIVE = 0 THEN (CGST_AMOUNT + SGST_AMOUNT + CESS_AMOUNT + ADDITIONAL_CESS_AMOUNT) ELSE 0 END) - BILL_ITEM_DISCOUNT),\n");
        regularBillsQuery.append("       SUM(").append(IGST_AMOUNT).append("),\n");
        regularBillsQuery.append("        ").append(IGST_RATE).append(" \n");
        regularBillsQuery.append("\tFROM\n");
        regularBillsQuery.append("\t(SELECT PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT,\n");
        regularBillsQuery.append("       PURCHASE_ORDER_DETAILS.CGST_AMOUNT ,\n");
        regularBillsQuery.append("       PURCHASE_ORDER_DETAILS.SGST_AMOUNT ,\n");
        regularBillsQuery.append("       PURCHASE_ORDER_DETAILS.CESS_AMOUNT ,\n");
        regularBillsQuery.append("       PURCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT ,\n");
        regularBillsQuery.append("       PURCHASE_ORDERS.IS_EXCLUSIVE ,\n");
        regularBillsQuery.append("       PURCHASE_ORDER_DETAILS.").append(IGST_RATE).append(" ,\n");
        regularBillsQuery.append("\t   CASE\n");
        regularBillsQuery.append("              WHEN PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT = 0 THEN (PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PURCHASE_ORDERS.TOTAL_DISCOUNT / (PURCHASE_ORDERS.NET_AMOUNT + PURCHASE_ORDERS.TOTAL_DISCOUNT))\n");
        regularBillsQuery.append("              ELSE PURCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT\n");
        regularBillsQuery.append("          END AS BILL_ITEM_DISCOUNT\n");
        regularBillsQuery.append("\tFROM PURCHASE_ORDER_DETAILS\n");
        regularBillsQuery.append("\tLEFT JOIN PURCHASE_ORDERS ON PURCHASE_ORDER_DETAILS.PO_NUMBER = PURCHASE_ORDERS._id\n");
        regularBillsQuery.append("\tWHERE PURCHASE_ORDER_DETAILS.PO_NUMBER IN\n");
        regularBillsQuery.append("    (SELECT PURCHASE_ORDERS._id\n");
        regularBillsQuery.append("     FROM PURCHASE_ORDERS\n");
        regularBillsQuery.append("     WHERE PURCHASE_ORDERS.IS_MEMO = 0\n");
        regularBillsQuery.append("       AND PURCHASE_ORDERS.IS_GST = 1\n");
        regularBillsQuery.append("       AND PURCHASE_ORDERS.IS_DELETED = 0\n");
        // Only orders with no TOTAL_IGST_AMOUNT, those taxed as CGST plus SGST, are included.
        regularBillsQuery.append("       AND PURCHASE_ORDERS.TOTAL_IGST_AMOUNT IS NULL\n");
        regularBillsQuery.append("       AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >=  ").append(fromDate.getTime()).append(" \n");
        regularBillsQuery.append("       AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= ").append(toDate.getTime()).append("))\n");
        regularBillsQuery.append("\tGROUP BY  ").append(IGST_RATE).append(" \n");
        regularBillsQuery.append("\tORDER BY  ").append(IGST_RATE);
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(regularBillsQuery.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Returns cursor containing igst wise summary of regular bills
     *
     * @param fromDate - Startdate
     * @param toDate   - Enddate
     * @return cursor
     */
    public Cursor getRegularIgstSummary(Date fromDate, Date toDate) {
        // IGST_AMOUNT is read directly here with no CGST and SGST fallback, so invoices are
        // limited to those with TOTAL_IGST_AMOUNT set. The direct branch and the PARENT_MEMO_ID
        // branch both repeat every filter.
        StringBuilder regularBillsQuery = new StringBuilder();
        regularBillsQuery.append("SELECT SUM(TOTAL_AMOUNT - IGST_AMOUNT - CESS_AMOUNT - ADDITIONAL_CESS_AMOUNT - BILL_ITEM_DISCOUNT),\n");
        regularBillsQuery.append("       SUM(IGST_AMOUNT),\n");
        regularBillsQuery.append(" \t\tIGST_RATE \n");
        regularBillsQuery.append("   FROM\n");
        regularBillsQuery.append("  (SELECT ITEMS.QUANTITY/abs(ITEMS.QUANTITY) * ITEMS.TOTAL_AMOUNT as TOTAL_AMOUNT,\n");
        regularBillsQuery.append("          ITEMS.IGST_AMOUNT ,\n");
        regularBillsQuery.append("          ITEMS.CESS_AMOUNT ,\n");
        regularBillsQuery.append("          ITEMS.ADDITIONAL_CESS_AMOUNT ,\n");
        regularBillsQuery.append("          ITEMS.IGST_RATE, \t\t   CASE WHEN INVOICES.IS_SPLIT_DISCOUNT_ACTIVATED = 0 THEN\n");
        regularBillsQuery.append("          (ITEMS.TOTAL_AMOUNT * INVOICES.TOTAL_DISCOUNT / (INVOICES.NET_AMOUNT + INVOICES.TOTAL_DISCOUNT)) " +
                "\t\t\tELSE ITEMS.BILL_ITEM_DISCOUNT END AS BILL_ITEM_DISCOUNT\n");
        regularBillsQuery.append("   FROM ITEMS\n");
        regularBillsQuery.append("   LEFT JOIN INVOICES ON ITEMS.INVOICE_ID = INVOICES._id\n");
        regularBillsQuery.append("   WHERE ITEMS.INVOICE_ID IN\n");
        regularBillsQuery.append("       (SELECT INVOICES._id\n");
        regularBillsQuery.append("        FROM INVOICES\n");
        regularBillsQuery.append("        WHERE INVOICES.IS_MEMO = 0\n");
        regularBillsQuery.append("          AND INVOICES.IS_GST = 1\n");
        regularBillsQuery.append("          AND INVOICES.IS_DELETED = 0\n");
        regularBillsQuery.append("          AND INVOICES.TOTAL_IGST_AMOUNT IS NOT NULL\n");
        regularBillsQuery.append("          AND INVOICES.IS_EDITED = 0\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT >= ").append(fromDate.getTime()).append("\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT <= ").append(toDate.getTime()).append(")\n");
        regularBillsQuery.append("     OR ITEMS.INVOICE_ID IN\n");
        regularBillsQuery.append("       (SELECT INVOICES.PARENT_MEMO_ID\n");
        regularBillsQuery.append("        FROM INVOICES\n");
        regularBillsQuery.append("        WHERE INVOICES.IS_MEMO = 0\n");
        regularBillsQuery.append("          AND INVOICES.IS_DELETED = 0\n");
        regularBillsQuery.append("          AND INVOICES.TOTAL_IGST_AMOUNT IS NOT NULL\n");
        regularBillsQuery.append("          AND INVOICES.IS_GST = 1\n");
        regularBillsQuery.append("          AND INVOICES.IS_EDITED = 0\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT >= ").append(fromDate.getTime()).append("\n");
        regularBillsQuery.append("          AND INVOICES.CREATED_AT <= ").append(toDate.getTime()).append("))\n");
        regularBillsQuery.append("GROUP BY IGST_RATE\n");
        regularBillsQuery.append("ORDER BY IGST_RATE");
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(regularBillsQuery.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

}
