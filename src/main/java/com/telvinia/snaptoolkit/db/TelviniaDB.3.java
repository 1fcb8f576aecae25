package com.telvinia.snaptoolkit.db;

import android.database.Cursor;
import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TelviniaDB {

    private DaoSession daoSession;

    /**
     * Yields at most one row, since IS_MEMO is fixed by the filter and also grouped on; no
     * matching items gives no rows. Both bounds are inclusive epoch millis from Date.getTime(). A
     * null startDate or endDate throws before the try.
     */
    public Cursor get3BReportData(Date startDate, Date endDate, int isMemo, boolean isSearchByIgstRateZero) {
        String searchByIgstRateCondition;
        // The two queries differ only in ITEMS.IGST_RATE = 0.0 versus != 0.0, so rows whose rate
        // is NULL match neither.
        if (isSearchByIgstRateZero) {
            // Amounts are stored in paisa, so each is divided by 100.0 and rounded to 2 places;
            // 12345 becomes 123.45. For UOM 'PC' QUANTITY is a count, otherwise it is in
            // thousandths, so SALE_PRICE 5000 with QUANTITY 250 gives 1250 paisa, 12.50. When
            // IGST_AMOUNT is not null it replaces SGST plus CGST in the tax deducted. The CASE on
            // BILL_ITEM_DISCOUNT sits outside SUM, so with the GROUP BY it is decided once per
            // group from one row's value, not per item.
            searchByIgstRateCondition = "SELECT CASE WHEN BILL_ITEM_DISCOUNT = 0 THEN SUM(IFNULL(ROUND((CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (QUANTITY/1000.0) END) / 100.0, 2), 0) - (IFNULL(ROUND((IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND((SGST_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND((CGST_AMOUNT) / 100.0, 2), 0)) + IFNULL(ROUND((CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND((ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) + ((CASE WHEN a.UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (QUANTITY/1000.0) END) * (TOTAL_DISCOUNT + COUPON_AMOUNT) / (NET_AMOUNT + TOTAL_SAVINGS + TOTAL_DISCOUNT + COUPON_AMOUNT )) / 100.0))" +
                    " ELSE SUM(IFNULL(ROUND(ABS(CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (QUANTITY/1000.0) END) / 100.0, 2), 0) - (IFNULL(ROUND(ABS(IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND(ABS(SGST_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(CGST_AMOUNT) / 100.0, 2), 0)) + IFNULL(ROUND(ABS(CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(BILL_ITEM_DISCOUNT) / 100.0, 2), 0))) END AS TAXABLE_VALUE," +
                    " SUM(IFNULL(ROUND(IGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_SGST," +
                    " SUM(IFNULL(ROUND(CGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_CGST," +
                    " SUM(IFNULL(ROUND(SGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_IGST," +
                    " SUM(IFNULL(ROUND(CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_CESS," +
                    " SUM(IFNULL(ROUND(ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_ADDITIONAL_CESS from " +
                    "(select InvoiceS.TOTAL_SAVINGS, InvoiceS.bILL_TO_GSTIN, InVOICES._id, InVOICES.IS_MEMO, InVOICES.CREATED_AT, InVOICES.NET_AMOUNT, ItEMS.HSN_CODE, ItEMS.NAME, " +
                    "ItEMS.QUANTITY, ItEMS.TOTAL_AMOUNT, ItEMS.SGST_RATE, ItEMS.SGST_AMOUNT, ItEMS.CGST_RATE, ItEMS.CGST_AMOUNT, ItEMS.IGST_RATE, ItEMS.IGST_AMOUNT, ItEMS.CESS_RATE, ItEMS.CESS_AMOUNT, ItEMS.ADDITIONAL_CESS_RATE, ItEMS.ADDITIONAL_CESS_AMOUNT, InVOICES.IS_GST, " +
                    "InVOICES.IS_CREDIT, InVOICES.CUSTOMER_PHONE, ItEMS.PRODUCT_CODE, ItEMS.UOM, ItEMS.MEASURE, ItEMS.QUANTITY, ItEMS.MRP, ItEMS.SALE_PRICE," +
                    " ItEMS.BILL_ITEM_DISCOUNT, ItEMS.TOTAL_AMOUNT, ItEMS.VAT_RATE, ItEMS.VAT_AMOUNT, InVOICES.TOTAL_QUANTITY, InVOICES.TOTAL_ITEMS," +
                    " InVOICES.DELIVERY_CHARGES, InVOICES.TOTAL_AMOUNT, InVOICES.TOTAL_DISCOUNT, InVOICES.TOTAL_VAT_AMOUNT, InVOICES.TOTAL_SGST_AMOUNT," +
                    " InVOICES.TOTAL_CGST_AMOUNT, InVOICES.TOTAL_IGST_AMOUNT, InVOICES.TOTAL_CESS_AMOUNT, InVOICES.TOTAL_ADDITIONAL_CESS_AMOUNT, " +
                    "InVOICES.E_WAY_NUMBER, INVOICES.REFERENCE_INVOICE_ID, InVOICES.pARENT_MEMO_ID , InVOICES.COUPON_AMOUNT AS COUPON_AMOUNT FROM " +
                    "INVOICES, ITEMS WHERE InVOICES._id = IteMS.INVOICE_ID AND InVOICES.iS_DELETED = 0"
                    + " AND InVOICES.CREATED_AT >= " + startDate.getTime() +
                    " AND InVOICES.CREATED_AT <= " + endDate.getTime() + " AND IS_MEMO = " + isMemo +
                    " AND IS_EDITED = 0 AND ITEMS.IGST_RATE = 0.0" +
                    " UNION SELECT InvoiceS.TOTAL_SAVINGS, InvoiceS.bILL_TO_GSTIN, InVOICES._id, InVOICES.IS_MEMO, InVOICES.CREATED_AT, InVOICES.NET_AMOUNT, ItEMS.HSN_CODE, ItEMS.NAME," +
                    " ItEMS.QUANTITY, ItEMS.TOTAL_AMOUNT, ItEMS.SGST_RATE, ItEMS.SGST_AMOUNT, ItEMS.CGST_RATE, ItEMS.CGST_AMOUNT, ItEMS.IGST_RATE," +
                    " ItEMS.IGST_AMOUNT, ItEMS.CESS_RATE, ItEMS.CESS_AMOUNT, ItEMS.ADDITIONAL_CESS_RATE, ItEMS.ADDITIONAL_CESS_AMOUNT, InVOICES.IS_GST, InVOICES.IS_CREDIT, InVOICES.CUSTOMER_PHONE," +
                    " ItEMS.PRODUCT_CODE, ItEMS.UOM, ItEMS.MEASURE, ItEMS.QUANTITY, ItEMS.MRP, ItEMS.SALE_PRICE, ItEMS.BILL_ITEM_DISCOUNT, ItEMS.TOTAL_AMOUNT, ItEMS.VAT_RATE, ItEMS.VAT_AMOUNT, InVOICES.TOTAL_QUANTITY, " +
                    "InVOICES.TOTAL_ITEMS, InVOICES.DELIVERY_CHARGES, InVOICES.TOTAL_AMOUNT, InVOICES.TOTAL_DISCOUNT, InVOICES.TOTAL_VAT_AMOUNT, InVOICES.TOTAL_SGST_AMOUNT, InVOICES.TOTAL_CGST_AMOUNT," +
                    " InVOICES.TOTAL_IGST_AMOUNT, InVOICES.TOTAL_CESS_AMOUNT, InVOICES.TOTAL_ADDITIONAL_CESS_AMOUNT, InVOICES.E_WAY_NUMBER, INVOICES.REFERENCE_INVOICE_ID, InVOICES.pARENT_MEMO_ID, " +
                    "COUPON_AMOUNT FROM INVOICES, ITEMS WHERE InVOICES.paRENT_MEMO_ID = IteMS.INVOICE_ID " +
                    " AND InVOICES.CREATED_AT >= " + startDate.getTime() + " AND InVOICES.CREATED_AT <= " + endDate.getTime() + " AND IS_MEMO = " + isMemo + " AND IS_EDITED = 0 AND ITEMS.IGST_RATE = 0.0) a group by a.IS_MEMO ORDER BY a.CREATED_AT";
        } else {
            // In the first branch each line also gives up its share of the bill's TOTAL_DISCOUNT
            // plus COUPON_AMOUNT, weighted by line value over NET_AMOUNT + TOTAL_SAVINGS +
            // TOTAL_DISCOUNT + COUPON_AMOUNT. A 10000 paisa line on a bill with 5000 discount and
            // a 100000 denominator gives up 500 paisa, 5.00. A zero denominator yields NULL in
            // SQLite, and that row then adds nothing to the sum.
            searchByIgstRateCondition = "SELECT CASE WHEN BILL_ITEM_DISCOUNT = 0 THEN SUM(IFNULL(ROUND((CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (QUANTITY/1000.0) END) / 100.0, 2), 0) - (IFNULL(ROUND((IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND((SGST_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND((CGST_AMOUNT) / 100.0, 2), 0)) + IFNULL(ROUND((CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND((ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) + ((CASE WHEN a.UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (QUANTITY/1000.0) END) * (TOTAL_DISCOUNT + COUPON_AMOUNT) / (NET_AMOUNT + TOTAL_SAVINGS + TOTAL_DISCOUNT + COUPON_AMOUNT )) / 100.0))" +
                    " ELSE SUM(IFNULL(ROUND(ABS(CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (QUANTITY/1000.0) END) / 100.0, 2), 0) - (IFNULL(ROUND(ABS(IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND(ABS(SGST_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(CGST_AMOUNT) / 100.0, 2), 0)) + IFNULL(ROUND(ABS(CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(BILL_ITEM_DISCOUNT) / 100.0, 2), 0))) END AS TAXABLE_VALUE," +
                    " SUM(IFNULL(ROUND(IGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_SGST," +
                    " SUM(IFNULL(ROUND(CGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_CGST," +
                    " SUM(IFNULL(ROUND(SGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_IGST," +
                    " SUM(IFNULL(ROUND(CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_CESS," +
                    " SUM(IFNULL(ROUND(ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_ADDITIONAL_CESS from " +
                    "(select InvoiceS.TOTAL_SAVINGS, InvoiceS.bILL_TO_GSTIN, InVOICES._id, InVOICES.IS_MEMO, InVOICES.CREATED_AT, InVOICES.NET_AMOUNT, ItEMS.HSN_CODE, ItEMS.NAME, " +
                    "ItEMS.QUANTITY, ItEMS.TOTAL_AMOUNT, ItEMS.SGST_RATE, ItEMS.SGST_AMOUNT, ItEMS.CGST_RATE, ItEMS.CGST_AMOUNT, ItEMS.IGST_RATE, ItEMS.IGST_AMOUNT, ItEMS.CESS_RATE, ItEMS.CESS_AMOUNT, ItEMS.ADDITIONAL_CESS_RATE, ItEMS.ADDITIONAL_CESS_AMOUNT, InVOICES.IS_GST, " +
                    "InVOICES.IS_CREDIT, InVOICES.CUSTOMER_PHONE, ItEMS.PRODUCT_CODE, ItEMS.UOM, ItEMS.MEASURE, ItEMS.QUANTITY, ItEMS.MRP, ItEMS.SALE_PRICE," +
                    " ItEMS.BILL_ITEM_DISCOUNT, ItEMS.TOTAL_AMOUNT, ItEMS.VAT_RATE, ItEMS.VAT_AMOUNT, InVOICES.TOTAL_QUANTITY, InVOICES.TOTAL_ITEMS," +
                    " InVOICES.DELIVERY_CHARGES, InVOICES.TOTAL_AMOUNT, InVOICES.TOTAL_DISCOUNT, InVOICES.TOTAL_VAT_AMOUNT, InVOICES.TOTAL_SGST_AMOUNT," +
                    " InVOICES.TOTAL_CGST_AMOUNT, InVOICES.TOTAL_IGST_AMOUNT, InVOICES.TOTAL_CESS_AMOUNT, InVOICES.TOTAL_ADDITIONAL_CESS_AMOUNT, " +
                    "InVOICES.E_WAY_NUMBER, INVOICES.REFERENCE_INVOICE_ID, InVOICES.pARENT_MEMO_ID, InVOICES.COUPON_AMOUNT AS COUPON_AMOUNT FROM " +
                    "INVOICES, ITEMS WHERE InVOICES._id = IteMS.INVOICE_ID AND InVOICES.iS_DELETED = 0"
                    + " AND InVOICES.CREATED_AT >= " + startDate.getTime() +
                    " AND InVOICES.CREATED_AT <= " + endDate.getTime() + " AND IS_MEMO = " + isMemo +
                    " AND IS_EDITED = 0 AND ITEMS.IGST_RATE != 0.0" +
                    " UNION SELECT InvoiceS.TOTAL_SAVINGS, InvoiceS.bILL_TO_GSTIN, InVOICES._id, InVOICES.IS_MEMO, InVOICES.CREATED_AT, InVOICES.NET_AMOUNT, ItEMS.HSN_CODE, ItEMS.NAME," +
                    " ItEMS.QUANTITY, ItEMS.TOTAL_AMOUNT, ItEMS.SGST_RATE, ItEMS.SGST_AMOUNT, ItEMS.CGST_RATE, ItEMS.CGST_AMOUNT, ItEMS.IGST_RATE," +
                    " ItEMS.IGST_AMOUNT, ItEMS.CESS_RATE, ItEMS.CESS_AMOUNT, ItEMS.ADDITIONAL_CESS_RATE, ItEMS.ADDITIONAL_CESS_AMOUNT, InVOICES.IS_GST, InVOICES.IS_CREDIT, InVOICES.CUSTOMER_PHONE," +
                    " ItEMS.PRODUCT_CODE, ItEMS.UOM, ItEMS.MEASURE, ItEMS.QUANTITY, ItEMS.MRP, ItEMS.SALE_PRICE, ItEMS.BILL_ITEM_DISCOUNT, ItEMS.TOTAL_AMOUNT, ItEMS.VAT_RATE, ItEMS.VAT_AMOUNT, InVOICES.TOTAL_QUANTITY, " +
                    "InVOICES.TOTAL_ITEMS, InVOICES.DELIVERY_CHARGES, InVOICES.TOTAL_AMOUNT, InVOICES.TOTAL_DISCOUNT, InVOICES.TOTAL_VAT_AMOUNT, InVOICES.TOTAL_SGST_AMOUNT, InVOICES.TOTAL_CGST_AMOUNT," +
                    " InVOICES.TOTAL_IGST_AMOUNT, InVOICES.TOTAL_CESS_AMOUNT, InVOICES.TOTAL_ADDITIONAL_CESS_AMOUNT, InVOICES.E_WAY_NUMBER, INVOICES.REFERENCE_INVOICE_ID, InVOICES.pARENT_MEMO_ID, " +
                    "COUPON_AMOUNT FROM INVOICES, ITEMS WHERE InVOICES.paRENT_MEMO_ID = IteMS.INVOICE_ID " +
                    " AND InVOICES.CREATED_AT >= " + startDate.getTime() + " AND InVOICES.CREATED_AT <= " + endDate.getTime() + " AND IS_MEMO = " + isMemo + " AND IS_EDITED = 0 AND ITEMS.IGST_RATE != 0.0) a group by a.IS_MEMO ORDER BY a.CREATED_AT";
        }
        // The second UNION arm reaches items through PARENT_MEMO_ID, so an invoice built from a
        // memo counts the memo's items. UNION drops rows identical across arms, and the outer
        // query takes column names from the first arm, so both arms must keep the same column
        // order.
        Cursor cursor = null;
        try {
            // On any failure the error is printed and null is returned, so callers must check for
            // null and close the cursor themselves.
            cursor = daoSession.getDatabase().rawQuery(searchByIgstRateCondition, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public Cursor get3BReportDataForPurchaseOrder(Date startDate, Date endDate, int isMemo) {
        // The five unnamed sums come back by position: IGST, CGST, SGST, CESS and additional cess
        // at indexes 0 to 4. Orders without PO_RAISED_DATE are dated by CREATED_AT for both the
        // range and the sort.
        String searchByIgstRateCondition ="SELECT sum(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.IGST_AMOUNT) / 100.0, 2), 0)), sum(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.CGST_AMOUNT) / 100.0, 2), 0)), sum(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.SGST_AMOUNT) / 100.0, 2), 0)), sum(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.CESS_AMOUNT) / 100.0, 2), 0)), sum(IFNULL(ROUND((PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0))" +
                " FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER" +
                " WHERE pURCHASE_ORDERS.iS_DELETED = 0" +
                " AND  IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PuRCHASE_ORDERS.creATED_AT) >= "+startDate.getTime()+
                " AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PuRCHASE_ORDERS.creATED_AT) <= "+endDate.getTime()+
                " and PuRCHASE_ORDERS.is_MEMO  = "+isMemo+
                " GROUP BY PuRCHASE_ORDERS.is_MEMO" +
                " ORDER BY IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PuRCHASE_ORDERS.creATED_AT)";
        Cursor cursor = null;
        try {
            // Same contract as above: null on failure, and the caller closes the cursor.
            cursor = daoSession.getDatabase().rawQuery(searchByIgstRateCondition, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Sums TOTAL_AMOUNT minus VAT_AMOUNT, in paisa, over items of non-GST, non-memo, undeleted
     * invoices in the inclusive range, plus items of the memos those invoices point to through
     * PARENT_MEMO_ID. The result is returned in rupees.
     */
    public double getAccessableValue(long startTime, long endTime) {
        String selectQuery = "SELECT SUM(ITEMS.TOTAL_AMOUNT - ITEMS.VAT_AMOUNT) " +
                "FROM ITEMS WHERE ITEMS.INVOICE_ID IN (SELECT INVOICES._id FROM " +
                "INVOICES WHERE INVOICES.IS_MEMO = 0 AND INVOICES.IS_GST = 0 AND" +
                " INVOICES.IS_DELETED = 0 AND INVOICES.CREATED_AT >= " + startTime +
                " AND INVOICES.CREATED_AT <= " + endTime + ") OR ITEMS.INVOICE_ID IN" +
                " (SELECT INVOICES.PARENT_MEMO_ID FROM INVOICES WHERE " +
                "INVOICES.IS_MEMO = 0 AND INVOICES.IS_GST = 0 AND " +
                "INVOICES.IS_DELETED = 0 AND INVOICES.CREATED_AT >= " + startTime +
                "  AND INVOICES.CREATED_AT <= " + endTime + " )";
        Cursor cursor = daoSession.getDatabase().rawQuery(selectQuery, null);
        double accessableValue = 0;
        if (cursor.moveToFirst()) {
            do {
                // SUM always yields a single row, so this runs once and that value is the result.
                accessableValue = ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(0));
            } while (cursor.moveToNext());

            cursor.close();
        }
        return accessableValue;
    }

    /**
     * Distinct non-null additional cess rates on GST, non-memo, undeleted purchase orders in
     * range, ascending; an empty list when none match. Dating falls back to CREATED_AT when
     * PO_RAISED_DATE is null.
     */
    public List<Double> getAddlPurchaseCessRates(long startTime, long endTime) {
        String selectQuery = "SELECT DISTINCT PURCHASE_ORDER_DETAILS.ADDITIONAL_CESS_RATE " +
                "FROM PURCHASE_ORDER_DETAILS WHERE PURCHASE_ORDER_DETAILS.ADDITIONAL_CESS_RATE IS NOT NULL" +
                " AND PURCHASE_ORDER_DETAILS.PO_NUMBER \n" +
                "IN (SELECT PURCHASE_ORDERS._id FROM PURCHASE_ORDERS WHERE PURCHASE_ORDERS.IS_MEMO = 0" +
                " AND PURCHASE_ORDERS.IS_GST = 1 AND PURCHASE_ORDERS.IS_DELETED = 0 AND  \n" +
                "IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " +
                startTime + " AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) " +
                "<= " + endTime + ") ORDER BY ADDITIONAL_CESS_RATE";

        Cursor cursor = daoSession.getDatabase().rawQuery(selectQuery, null);
        List<Double> addlCessPerList = new ArrayList<>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    addlCessPerList.add(cursor.getDouble(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A read failure is logged and the rates gathered so far are returned; the finally
            // closes the cursor either way.
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return addlCessPerList;
    }

    /**
     * Same as the purchase version but for sale items, skipping edited invoices. The second IN
     * also takes items of parent memos referenced by invoices in range.
     */
    public List<Double> getAddlSalesCessRates(long startTime, long endTime) {
        String selectQuery = "SELECT DISTINCT ITEMS.ADDITIONAL_CESS_RATE FROM ITEMS" +
                " WHERE ITEMS.ADDITIONAL_CESS_RATE IS NOT NULL AND ITEMS.INVOICE_ID " +
                "\nIN (SELECT INVOICES._id FROM INVOICES WHERE INVOICES.IS_MEMO = 0 AND " +
                "INVOICES.IS_EDITED = 0 AND INVOICES.IS_GST = 1 AND INVOICES.IS_DELETED = 0 AND  \n" +
                "INVOICES.CREATED_AT >= " + startTime + " AND INVOICES.CREATED_AT <= " + endTime + ")\n" +
                "OR ITEMS.INVOICE_ID IN (SELECT INVOICES.PARENT_MEMO_ID FROM INVOICES" +
                " WHERE INVOICES.IS_MEMO = 0 AND INVOICES.IS_EDITED = 0 AND INVOICES.IS_DELETED" +
                " = 0 AND\nINVOICES.CREATED_AT >= " + startTime + " AND INVOICES.CREATED_AT <= " + endTime + ") ORDER BY ADDITIONAL_CESS_RATE";

        Cursor cursor = daoSession.getDatabase().rawQuery(selectQuery, null);
        List<Double> addlCessPerList = new ArrayList<>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    addlCessPerList.add(cursor.getDouble(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return addlCessPerList;
    }

}
