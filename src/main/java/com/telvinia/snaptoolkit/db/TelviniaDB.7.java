package com.telvinia.snaptoolkit.db;
import android.database.Cursor;
import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.InventoryDao;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Report and lookup queries run as raw SQL on the DAO session's database. The report methods hand
 * back the open cursor rather than mapped entities.
 */
public class TelviniaDB {
    /**
     * Every method dereferences this without a check, so it must be set before any query runs.
     */
    private DaoSession daoSession;

    /**
     * startDate and endDate must be non-null, since getTime() is called while the query is built.
     * The columns are: distinct product count, QT, TAXABLE_VALUE, then the IGST, CGST, SGST, cess
     * and additional cess sums.
     */
    public Cursor getHSNInwardReportSummary(final Date startDate, final Date endDate, int isMemo) {
        Cursor cursor = null;
        // Amounts are stored scaled by 100. Each is divided by 100.0 and rounded to two places
        // before summing, so 12345 reads as 123.45. When UOM is not 'PC', the received quantity is
        // divided by 1000: a price of 4000 on a quantity of 1500 gives 4000 * 1.5 = 6000, shown as
        // 60.00.
        String query = "SELECT " +
                "count (distinct(PuRCHASE_ORDER_DETAILS.PRODUCT_CODE))," +
                " " +
                "CASE WHEN PuRCHASE_ORDERS.IS_EXCLUSIVE = 0 THEN " +
                "SUM((IFNULL(ROUND((CASE WHEN PuRCHASE_ORDER_DETAILS.UOM = 'PC' THEN PuRCHASE_ORDER_DETAILS.PURCHASE_PRICE * PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY ELSE PuRCHASE_ORDER_DETAILS.PURCHASE_PRICE * (PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY/1000.0) END) / 100.0, 2), 0)) -" +
                "(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0) + IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.DISCOUNT_PP) / 100.0, 2), 0))) " +
                "ELSE " +
                "SUM((IFNULL(ROUND((CASE WHEN PuRCHASE_ORDER_DETAILS.UOM = 'PC' THEN PurCHASE_ORDER_DETAILS.PURCHASE_PRICE * PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY ELSE PuRCHASE_ORDER_DETAILS.PURCHASE_PRICE * (PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY/1000.0) END) / 100.0, 2), 0) + " +
                "IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.IGST_AMOUNT) / 100.0, 2)," +
                " " +
                "IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.SGST_AMOUNT) / 100.0, 2), 0) " +
                "+ IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.CGST_AMOUNT) / 100.0, 2), 0)) + " +
                "IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.CESS_AMOUNT) / 100.0, 2), 0) + " +
                "IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) " +
                ") - " +
                "(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0) + " +
                "IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.DISCOUNT_PP) / 100.0, 2), 0)))" +
                " END AS QT," +
                " " +
                "CASE WHEN PuRCHASE_ORDERS.IS_EXCLUSIVE = 0 THEN" +
                " SUM(IFNULL(ROUND((CASE WHEN PuRCHASE_ORDER_DETAILS.UOM = 'PC' THEN PuRCHASE_ORDER_DETAILS.PURCHASE_PRICE * PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY ELSE PuRCHASE_ORDER_DETAILS.PURCHASE_PRICE * (PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY/1000.0) END) / 100.0, 2), 0) - " +
                "(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.IGST_AMOUNT) / 100.0, 2)," +
                " " +
                "IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.SGST_AMOUNT) / 100.0, 2), 0) " +
                "+ IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.CGST_AMOUNT) / 100.0, 2), 0)) + " +
                "IFNULL(ROUND((PurCHASE_ORDER_DETAILS.CESS_AMOUNT) / 100.0, 2), 0) + " +
                "IFNULL(ROUND((PurCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) " +
                "+ (CASE WHEN PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT = 0 THEN (PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PuRCHASE_ORDERS.TOTAL_DISCOUNT / (PuRCHASE_ORDERS.NET_AMOUNT + PuRCHASE_ORDERS.TOTAL_DISCOUNT)) / 100.0 " +
                "ELSE IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0) " +
                "END) + " +
                "IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.DISCOUNT_PP) / 100.0, 2), 0)))" +
                " ELSE " +
                "SUM(IFNULL(ROUND((CASE WHEN PuRCHASE_ORDER_DETAILS.UOM = 'PC' THEN PuRCHASE_ORDER_DETAILS.PURCHASE_PRICE * PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY ELSE PuRCHASE_ORDER_DETAILS.PURCHASE_PRICE * (PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY/1000.0) END) / 100.0, 2), 0) - " +
                "((CASE WHEN PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT = 0 THEN (PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PuRCHASE_ORDERS.TOTAL_DISCOUNT / (PuRCHASE_ORDERS.NET_AMOUNT + PuRCHASE_ORDERS.TOTAL_DISCOUNT)) / 100.0 " +
                "ELSE IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0) END) + " +
                "IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.DISCOUNT_PP) / 100.0, 2), 0)))" +
                " END AS TAXABLE_VALUE," +
                " " +
                "SUM(IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.IGST_AMOUNT / 100.0, 2), 0))," +
                " " +
                "SUM(IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.CGST_AMOUNT / 100.0, 2), 0))," +
                " " +
                "SUM(IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.SGST_AMOUNT / 100.0, 2), 0))," +
                " " +
                "SUM(IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.CESS_AMOUNT / 100.0, 2), 0))," +
                " " +
                "SUM(IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0))" +
                " FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER" +
                " WHERE pURCHASE_ORDERS.iS_DELETED = 0"+
                " AND " + "IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PuRCHASE_ORDERS.creATED_AT) >= " + startDate.getTime() +
                " AND " + "IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PuRCHASE_ORDERS.creATED_AT) <= " + endDate.getTime() +
                " and " + "pURCHASE_ORDERS.IS_MEMO = "+isMemo+
                " GROUP BY  PuRCHASE_ORDERS.is_MEMO " +
                "ORDER BY IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PuRCHASE_ORDERS.creATED_AT)";

        try {
            // Any failure is printed and swallowed, so callers get null instead of an exception
            // and must check for it. A returned cursor is the caller's to close.
            cursor = daoSession.getDatabase().rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

    public Cursor getHSNOutwardReport(final Date startDate, final Date endDate) {
        Cursor cursor = null;
        // The derived table takes each invoice's own items. Through UNION it also adds items whose
        // INVOICE_ID equals another invoice's PARENT_MEMO_ID; those rows carry that invoice's
        // IS_MEMO, date and discount totals. UNION drops rows that match in every selected column.
        // Rows are grouped per product and memo flag, so one product can appear twice.
        String query = "SELECT a.PRODUCT_CODE, a.HSN_CODE, a.bILL_TO_GSTIN, a.is_Memo, a.NAME, " +
                "a.UOM," +
                " sum(CASE WHEN a.UOM = 'PC' THEN a.QUANTITY ELSE a.QUANTITY/1000.0 END)," +
                " " +
                "CASE WHEN a.BILL_ITEM_DISCOUNT = 0 THEN SUM(IFNULL(ROUND((CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END)" +
                " / 100.0, 2), 0) - (((CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END)" +
                " * a.TOTAL_DISCOUNT / (a.NET_AMOUNT + a.TOTAL_DISCOUNT)) / 100.0 " +
                ")) " +
                "ELSE IFNULL(ROUND(ABS(CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END) / 100.0, 2), 0) - (IFNULL(ROUND(ABS(a.BILL_ITEM_DISCOUNT) / 100.0, 2)," +
                " 0)) " +
                "END AS TOT, " +
                " " +
                "CASE WHEN a.BILL_ITEM_DISCOUNT = 0 THEN SUM(IFNULL(ROUND((CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END) / 100.0, 2), 0)" +
                " - " +
                "(IFNULL(ROUND((IGST_AMOUNT) / 100.0, 2)," +
                " " +
                "IFNULL(ROUND((SGST_AMOUNT) / 100.0, 2), 0)" +
                " " +
                "+" +
                " " +
                "IFNULL(ROUND((CGST_AMOUNT) / 100.0, 2), 0) " +
                ") " +
                "+" +
                " " +
                "IFNULL(ROUND((a.CESS_AMOUNT) / 100.0, 2), 0) " +
                "+" +
                " " +
                "IFNULL(ROUND((a.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0)" +
                " + " +
                "((CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END) * a.TOTAL_DISCOUNT / (a.NET_AMOUNT " +
                "+ a.TOTAL_SAVINGS" +
                " + a.TOTAL_DISCOUNT)) / 100.0" +
                ")) " +
                "ELSE " +
                "IFNULL(ROUND(ABS(CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END) / 100.0, 2), 0) -" +
                " " +
                "(IFNULL(ROUND(ABS(IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND(ABS(SGST_AMOUNT) / 100.0, 2), 0) " +
                "+ IFNULL(ROUND(ABS(CGST_AMOUNT) / 100.0, 2), 0)" +
                ")" +
                " + " +
                "IFNULL(ROUND(ABS(a.CESS_AMOUNT) / 100.0, 2), 0)" +
                " " +
                "+" +
                " " +
                "IFNULL(ROUND(ABS(a.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0)" +
                " + " +
                "IFNULL(ROUND(ABS(a.BILL_ITEM_DISCOUNT) / 100.0, 2), 0)" +
                ") " +
                "END AS TAXABLE_VALUE," +
                " " +
                "sum(IFNULL(ROUND(a.IGST_AMOUNT / 100.0, 2), 0))," +
                " " +
                "sum(IFNULL(ROUND(a.CGST_AMOUNT / 100.0, 2), 0)), " +
                "sum(IFNULL(ROUND(a.SGST_AMOUNT / 100.0, 2), 0)), " +
                "sum(IFNULL(ROUND(a.CESS_AMOUNT / 100.0, 2), 0))," +
                " " +
                "sum(IFNULL(ROUND(a.ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0))" +
                " from (select" +
                " ItEMS.SALE_PRICE, ItEMS.PRODUCT_CODE, InVOICES.bILL_TO_GSTIN, InVOICES._id, InVOICES.IS_MEMO, InVOICES.CREATED_AT, ItEMS.HSN_CODE, ItEMS.NAME, " +
                "ItEMS.QUANTITY," +
                " ItEMS.TOTAL_AMOUNT, ItEMS.SGST_AMOUNT, ItEMS.CGST_AMOUNT, ItEMS.IGST_AMOUNT, " +
                "ItEMS.CESS_AMOUNT, ItEMS.ADDITIONAL_CESS_AMOUNT, ItEMS.UOM, ItEMS.BILL_ITEM_DISCOUNT, InVOICES.TOTAL_DISCOUNT," +
                "InVOICES.NET_AMOUNT, InVOICES.TOTAL_SAVINGS " +
                "FROM INVOICES, ITEMS " +
                "WHERE InVOICES._id = IteMS.INVOICE_ID AND InVOICES.iS_DELETED = 0" +
                " AND INVOICES.IS_EDITED = 0" +
                " AND InVOICES.CREATED_AT >= " + startDate.getTime() +
                " AND InVOICES.CREATED_AT <= " + endDate.getTime() +
                " UNION " +
                "SELECT " +
                "ItEMS.SALE_PRICE, ItEMS.PRODUCT_CODE, InVOICES.bILL_TO_GSTIN, InVOICES._id, InVOICES.IS_MEMO, InVOICES.CREATED_AT, ItEMS.HSN_CODE, ItEMS.NAME, " +
                "ItEMS.QUANTITY," +
                " ItEMS.TOTAL_AMOUNT, ItEMS.SGST_AMOUNT, ItEMS.CGST_AMOUNT, ItEMS.IGST_AMOUNT, " +
                "ItEMS.CESS_AMOUNT, ItEMS.ADDITIONAL_CESS_AMOUNT, ItEMS.UOM, ItEMS.BILL_ITEM_DISCOUNT, InVOICES.TOTAL_DISCOUNT, InVOICES.NET_AMOUNT, InVOICES.TOTAL_SAVINGS" +
                " " +
                "FROM INVOICES, ITEMS " +
                "WHERE InVOICES.paRENT_MEMO_ID = IteMS.INVOICE_ID" +
                " " +
                "AND INVOICES.IS_EDITED = 0" +
                " AND InVOICES.CREATED_AT >= " + startDate.getTime() +
                " AND InVOICES.CREATED_AT <= " + endDate.getTime() +
                " ) a " +
                "group by a.PRODUCT_CODE, a.IS_MEMO" +
                " ORDER" +
                " BY a.CREATED_AT";

        try {
            // As in the other reports, failures are printed and null is returned. The caller
            // closes any cursor it gets.
            cursor = daoSession.getDatabase().rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

    public Cursor getHSNOutwardReportSummary(final Date startDate, final Date endDate, int isMemo) {
        Cursor cursor = null;
        // This uses the same derived table as getHSNOutwardReport, but both UNION branches keep
        // only rows with the requested IS_MEMO. Grouping is by IS_MEMO alone, so the result holds
        // at most one row, and its first column counts distinct products.
        String query = "SELECT count (distinct(a.PRODUCT_CODE)), " +
                "CASE WHEN a.BILL_ITEM_DISCOUNT = 0 THEN SUM(IFNULL(ROUND((CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END)" +
                " / 100.0, 2), 0) - (((CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END)" +
                " * a.TOTAL_DISCOUNT / (a.NET_AMOUNT + a.TOTAL_SAVINGS + a.TOTAL_DISCOUNT)) / 100.0" +
                ")) " +
                "ELSE " +
                "SUM(IFNULL(ROUND((CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END) / 100.0, 2), 0) - " +
                "(IFNULL(ROUND((a.BILL_ITEM_DISCOUNT) / 100.0, 2), 0))) " +
                "END AS TOT, " +
                " " +
                "CASE WHEN a.BILL_ITEM_DISCOUNT = 0 THEN SUM(IFNULL(ROUND((CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END) / 100.0, 2), 0)" +
                " - " +
                "(IFNULL(ROUND((IGST_AMOUNT) / 100.0, 2)," +
                " " +
                "IFNULL(ROUND((SGST_AMOUNT) / 100.0, 2), 0)" +
                " " +
                "+" +
                " " +
                "IFNULL(ROUND((CGST_AMOUNT) / 100.0, 2), 0) " +
                ") " +
                "+" +
                " " +
                "IFNULL(ROUND((a.CESS_AMOUNT) / 100.0, 2), 0) " +
                "+" +
                " " +
                "IFNULL(ROUND((a.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0)" +
                " + " +
                "((CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END) * a.TOTAL_DISCOUNT / (a.NET_AMOUNT " +
                "+ a.TOTAL_SAVINGS" +
                " + a.TOTAL_DISCOUNT)) / 100.0" +
                ")) " +
                "ELSE " +
                "SUM(IFNULL(ROUND((CASE WHEN a.UOM = 'PC' THEN a.SALE_PRICE * a.QUANTITY ELSE a.SALE_PRICE * (a.QUANTITY/1000.0) END) / 100.0, 2), 0) -" +
                " " +
                "(IFNULL(ROUND((IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND((SGST_AMOUNT) / 100.0, 2), 0) " +
                "+ IFNULL(ROUND((CGST_AMOUNT) / 100.0, 2), 0)" +
                ")" +
                " + " +
                "IFNULL(ROUND((a.CESS_AMOUNT) / 100.0, 2), 0)" +
                " " +
                "+" +
                " " +
                "IFNULL(ROUND((a.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) " +
                "+ IFNULL(ROUND((a.BILL_ITEM_DISCOUNT) / 100.0, 2), 0)" +
                ")) " +
                "END AS TAXABLE_VALUE, " +
                " " +
                "SUM(IFNULL(ROUND(a.IGST_AMOUNT / 100.0, 2), 0))," +
                " " +
                "SUM(IFNULL(ROUND(a.CGST_AMOUNT / 100.0, 2), 0))," +
                " " +
                "SUM(IFNULL(ROUND(a.SGST_AMOUNT / 100.0, 2), 0)), " +
                " " +
                "SUM(IFNULL(ROUND(a.CESS_AMOUNT / 100.0, 2), 0))," +
                " " +
                "SUM(IFNULL(ROUND(a.ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0))" +
                "from (select" +
                " ItEMS.SALE_PRICE, ItEMS.PRODUCT_CODE, InVOICES.bILL_TO_GSTIN, InVOICES._id, InVOICES.IS_MEMO, InVOICES.CREATED_AT, ItEMS.HSN_CODE, ItEMS.NAME, " +
                "ItEMS.QUANTITY," +
                " ItEMS.TOTAL_AMOUNT, ItEMS.SGST_AMOUNT, ItEMS.CGST_AMOUNT, ItEMS.IGST_AMOUNT, " +
                "ItEMS.CESS_AMOUNT, ItEMS.ADDITIONAL_CESS_AMOUNT, ItEMS.UOM, ItEMS.BILL_ITEM_DISCOUNT, InVOICES.TOTAL_DISCOUNT," +
                "InVOICES.NET_AMOUNT, InVOICES.TOTAL_SAVINGS " +
                "FROM INVOICES, ITEMS " +
                "WHERE InVOICES._id = IteMS.INVOICE_ID AND InVOICES.iS_DELETED = 0" +
                " " +
                "AND INVOICES.IS_EDITED = 0" +
                " " +
                "AND InVOICES.CREATED_AT >= " + startDate.getTime() +
                " AND InVOICES.CREATED_AT <= " + endDate.getTime() +
                " AND IS_MEMO = " + isMemo +

                " UNION " +
                "SELECT " +
                "ItEMS.SALE_PRICE, ItEMS.PRODUCT_CODE, InVOICES.bILL_TO_GSTIN, InVOICES._id, InVOICES.IS_MEMO, InVOICES.CREATED_AT, ItEMS.HSN_CODE, ItEMS.NAME, " +
                "ItEMS.QUANTITY," +
                " ItEMS.TOTAL_AMOUNT, ItEMS.SGST_AMOUNT, ItEMS.CGST_AMOUNT, ItEMS.IGST_AMOUNT, " +
                "ItEMS.CESS_AMOUNT, ItEMS.ADDITIONAL_CESS_AMOUNT, ItEMS.UOM, ItEMS.BILL_ITEM_DISCOUNT, InVOICES.TOTAL_DISCOUNT, InVOICES.NET_AMOUNT, InVOICES.TOTAL_SAVINGS" +
                " " +
                "FROM INVOICES, ITEMS " +
                "WHERE INVOICES.IS_EDITED = 0" +
                " " +
                "AND InVOICES.paRENT_MEMO_ID = IteMS.INVOICE_ID" +
                " " +
                " AND InVOICES.CREATED_AT >= " + startDate.getTime() +
                " AND InVOICES.CREATED_AT <= " + endDate.getTime() +
                " AND IS_MEMO = " + isMemo +
                ") a " +
                "group by a.IS_MEMO " +
                "ORDER BY a.CREATED_AT";

        try {
            // Failures are printed and null is returned; a non-null cursor must be closed by the
            // caller.
            cursor = daoSession.getDatabase().rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

    public List<Long> getInventory() {
        List<Long> productCodes = new ArrayList<>();

        // Column names come from InventoryDao.Properties, so they follow the DAO's mapping; the
        // table name is written out.
        String query = "SELECT " + InventoryDao.Properties.ProductCode.columnName +
                " FROM INVENTORY" +
                " WHERE " +
                InventoryDao.Properties.IsDeleted.columnName +
                " = 0 ";

        // Unlike the report methods, a failing rawQuery is not caught here and reaches the caller.
        Cursor cursor = daoSession.getDatabase().rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Product codes are read as longs from the only selected column.
                    Long code = cursor.getLong(0);
                    productCodes.add(code);

                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }

        // An empty result returns null, not an empty list, so callers must check for null before
        // iterating.
        if(productCodes.size() > 0) {
            return productCodes;
        } else {
            return null;
        }
    }
}
