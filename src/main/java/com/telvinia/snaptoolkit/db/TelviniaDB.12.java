package com.telvinia.snaptoolkit.db;

import android.database.Cursor;

import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.gdb.dao.VatCategories;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Report queries run as raw SQL on the session's database. Each Cursor-returning method hands back
 * null when the query throws, and the caller owns and must close any cursor it gets.
 */
public class TelviniaDB {

    private DaoSession daoSession;

    /**
     * One row per line of ITEM_INVOICE_DETAILS, oldest invoice first, with the customer name blank
     * when no customer phone matches.
     */
    public Cursor getSalesReport(Date sDate, Date eDate) {
        Cursor cursor = null;
        try {
            // _ID takes the referenced invoice's id only when a reference exists and there is no
            // parent memo, so such lines report under the invoice they point to. For units other
            // than PC, quantity is divided by 1000.0, which keeps the division real: 2500 becomes
            // 2.5 rather than 2. VAT columns are null for GST invoices, and product code -1 shows
            // as '-'.
            cursor = daoSession.getDatabase().rawQuery("SELECT " +
                    "a.INVOICES_bILL_TO_GSTIN, " +
                    "IFNULL(c.NAME, '') AS CUSTOMER_NAME, " +
    "CASE WHEN (a.INVOICES_REFERENCE_INVOICE_ID IS NULL OR a.INVOICES_paRENT_MEMO_ID IS NOT NULL) THEN a.INVOICE_id ELSE a.INVOICES_REFERENCE_INVOICE_ID END AS _ID, " +
    "a.INVOICES_IS_MEMO, " +
    "a.INVOICES_CREATED_AT, " +
    "a.NET_AMOUNT AS INVOICE_VALUE, " +
    "IFNULL(a.ITEMS_HSN_CODE, '') AS HSN, " +
    "IFNULL(a.ITEMS_NAME, '') AS PRODUCT_NAME, " +
    "a.ITEMS_QUANTITY, " +
    "a.TAXABLE_VALUE AS TAXABLE_VALUE, " +
    "a.ITEMS_SGST_RATE, " +
    "CAST(a.SGST_AMOUNT AS VARCHAR(10)) AS SGST_AMT, " +
    "a.ITEMS_CGST_RATE, " +
    "CAST(a.CGST_AMOUNT AS VARCHAR(10)) AS CGST_AMT, " +
    "a.ITEMS_IGST_RATE, " +
    "CAST (a.IGST_AMOUNT AS VARCHAR(10)) AS IGST_AMT, " +
    "a.ITEMS_CESS_RATE, " +
    "CAST (a.CESS_AMOUNT AS VARCHAR(10)) AS CESS_AMT, " +
    "a.ITEMS_ADDITIONAL_CESS_RATE, " +
    "CAST (a.ADDITIONAL_CESS_AMOUNT AS VARCHAR(10)) AS ADD_CESS_AMT, " +
    "IFNULL(a.ITEMS_UOM, ''), " +
    "(CASE WHEN a.ITEMS_UOM = 'PC' THEN a.ITEMS_QUANTITY ELSE a.ITEMS_QUANTITY/1000.0 END), " +
    "a.SALE_PRICE, " +
    "a.INVOICES_IS_CREDIT, " +
    "a.PAYMENT_MODE, " +
    "a.INVOICES_IS_GST, " +
    "a.INVOICES_CUSTOMER_PHONE, " +
    "CASE WHEN a.ITEMS_PRODUCT_CODE = -1 THEN '-' ELSE a.ITEMS_PRODUCT_CODE END AS PRODUCT_CODE, " +
    "a.ITEMS_MEASURE, " +
    "a.MRP, " +
    "a.BILL_ITEM_DISCOUNT, " +
    "a.ITEMS_TOTAL_AMOUNT AS ITEM_TOTAL_AMOUNT, " +
    "CASE WHEN a.INVOICES_IS_GST = 1 THEN NULL ELSE a.ITEMS_VAT_RATE END AS ITEM_VAT_RATE, " +
    "CASE WHEN a.INVOICES_IS_GST = 1 THEN NULL ELSE a.VAT_AMOUNT END AS ITEM_VAT_AMOUNT, " +
    "a.INVOICES_TOTAL_QUANTITY, " +
    "a.INVOICES_TOTAL_ITEMS, " +
    "a.DELIVERY_CHARGES, " +
    "a.TOTAL_AMOUNT AS INVOICE_TOTAL_AMOUNT, " +
    "a.TOTAL_DISCOUNT, " +
    "a.TOTAL_VAT_AMOUNT, " +
    "a.TOTAL_SGST_AMOUNT, " +
    "a.TOTAL_CGST_AMOUNT, " +
    "a.TOTAL_IGST_AMOUNT, " +
    "a.TOTAL_CESS_AMOUNT, " +
    "a.TOTAL_ADDITIONAL_CESS_AMOUNT, " +
    "a.INVOICES_E_WAY_NUMBER " +
    "from ITEM_INVOICE_DETAILS a LEFT JOIN CuSTOMERS c ON a.INVOICES_CUSTOMER_PHONE = c.PHONE ORDER BY a.INVOICES_CREATED_AT ASC", null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Same row layout as the full sales report, but read from the composite view, with a single
     * GST rate and amount taken from the IGST columns.
     */
    public Cursor getSalesReportComposite() {
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery("SELECT " +
                    "a.INVOICES_bILL_TO_GSTIN, " +
                    "IFNULL(c.NAME, '') as Name_Of_Customer, " +
                    "CASE WHEN (a.INVOICES_REFERENCE_INVOICE_ID IS NULL OR a.INVOICES_paRENT_MEMO_ID IS NOT NULL) THEN a.INVOICE_id ELSE a.INVOICES_REFERENCE_INVOICE_ID END AS _ID, " +
                    "a.INVOICES_IS_MEMO, " +
                    "a.INVOICES_CREATED_AT, " +
                    "a.NET_AMOUNT AS INVOICE_VALUE, " +
                    "IFNULL(a.ITEMS_HSN_CODE, '') AS HSN, " +
                    "IFNULL(a.ITEMS_NAME, '') AS PRODUCT_NAME, " +
                    "a.TAXABLE_VALUE AS TAXABLE_VALUE, " +
                    " a.ITEMS_IGST_RATE as GST_RATE, a.IGST_AMOUNT as GST_AMOUNT, " +
                    "IFNULL(a.ITEMS_UOM, '') as UOM, " +
                    "(CASE WHEN a.ITEMS_UOM = 'PC' THEN a.ITEMS_QUANTITY ELSE a.ITEMS_QUANTITY/1000.0 END) as QTY, " +
                    "a.SALE_PRICE, " +
                    "a.TOTAL_DISCOUNT from ITEM_INVOICE_DETAILS_COMPOSITE a " +
                    "LEFT JOIN CuSTOMERS c ON a.INVOICES_CUSTOMER_PHONE = c.PHONE " +
                    "ORDER BY a.INVOICES_CREATED_AT ASC", null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public Cursor getSalesReportSummary(Date sDate, Date eDate, int isMemo) {
        // Taxable value is net amount less tax. The IGST term is used whenever it is not null, and
        // SGST plus CGST only otherwise, so an invoice never has both counted. CREATED_AT bounds
        // are epoch milliseconds, and both ends are inclusive. Deleted and edited invoices are
        // left out.
        String sql = "SELECT count(DISTINCT _id), count(DISTINCT CUSTOMER_PHONE), " +
                "ROUND(SUM(" + toRs("NET_AMOUNT") + "),2) AS TOTAL_INVOICE_VALUE, " +
                "ROUND(SUM(" + toRs("NET_AMOUNT") + " - (IFNULL(" + toRsDefNull("TOTAL_IGST_AMOUNT") + ", " + toRs( "TOTAL_SGST_AMOUNT") + " + " + toRs("TOTAL_CGST_AMOUNT") + ") + " + toRs("TOTAL_CESS_AMOUNT") + " + " + toRs("TOTAL_ADDITIONAL_CESS_AMOUNT") + ")), " + "2) AS TOTAL_TAXABLE_VALUE, " +
                "ROUND(SUM(" + toRs("TOTAL_SGST_AMOUNT") + "),2) AS TOTAL_SGST, " +
                "ROUND(SUM(" + toRs("TOTAL_CGST_AMOUNT") + "),2) AS TOTAL_CGST, " +
                "ROUND(SUM(" + toRs("TOTAL_IGST_AMOUNT") + "),2) AS TOTAL_IGST, " +
                "ROUND(SUM(" + toRs("TOTAL_CESS_AMOUNT") + "),2) AS TOTAL_CESS, " +
                "ROUND(SUM(" + toRs("TOTAL_ADDITIONAL_CESS_AMOUNT") + "),2) AS TOTAL_ADDITIONAL_CESS " +
            "FROM INVOICES WHERE IS_DELETED = 0 AND IS_EDITED = 0 AND IS_MEMO = " + isMemo + " " +
            "AND CREATED_AT >= " + sDate.getTime() + " AND CREATED_AT <= " + eDate.getTime();
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(sql, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public Cursor getSalesReportSummaryComposite(Date sDate, Date eDate, int isMemo) {
        // Tax contained in the net amount at a 1% rate
        String gstValue = toRs("SUM(NET_AMOUNT) - SUM(NET_AMOUNT) " + " * " + 100 + " / (1.0 + " + 100 + ")");
        // With the rate fixed at 1%, a summed net of 10100 splits into 10100 * 100 / 101.0 = 10000
        // taxable and 100 tax. The 1.0 keeps the division from truncating.
        String sql = "SELECT count(DISTINCT _id), count(DISTINCT CUSTOMER_PHONE), " +
                "ROUND(SUM(" + toRs("NET_AMOUNT") + "), 2) AS TOTAL_INVOICE_VALUE," +
                " ROUND(SUM(" + toRs("NET_AMOUNT") + ") - " + gstValue + ", 2) AS TOTAL_TAXABLE_VALUE," +
                " " + gstValue + " AS GST_AMOUNT, " + toRs("SUM(TOTAL_DISCOUNT) ") + " AS TOTAL_DISCOUNT " +
                " FROM INVOICES WHERE IS_DELETED = 0 AND IS_EDITED = 0 AND IS_MEMO = " + isMemo + " " +
                "AND CREATED_AT >= " + sDate.getTime() + " AND CREATED_AT <= " + eDate.getTime();
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(sql, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Per-rate taxable value and SGST or CGST total for non-memo GST invoices with no IGST amount,
     * one row per rate in ascending order.
     */
    public Cursor getRegularSgstOrCgstSummary(Date epochFrom, Date epochTo, boolean sgst) {
        String groupByFieldName;
        String solFieldName = sgst ? "SGST_AMOUNT" : "CGST_AMOUNT";
        groupByFieldName = sgst ? "SGST_RATE" : "CGST_RATE";
        // QUANTITY/abs(QUANTITY) is +1 or -1, so lines with a negative quantity subtract their
        // total. A zero quantity divides by zero, which SQLite turns into NULL, and SUM then skips
        // that line. Without split discount, the invoice discount is spread by the item's share of
        // the gross: item 200, discount 100 and net 900 give 200 * 100 / 1000 = 20. The second IN
        // also takes items whose invoice id is the PARENT_MEMO_ID of a qualifying invoice.
        String sqlQuery = "SELECT " +
                "SUM(TOTAL_AMOUNT - CGST_AMOUNT - SGST_AMOUNT - CESS_AMOUNT - ADDITIONAL_CESS_AMOUNT - BILL_ITEM_DISCOUNT),\n" +
                "       SUM(" + solFieldName + "),\n" +
                groupByFieldName + "\n" +
                "   FROM\n" +
                "  (SELECT ITEMS.QUANTITY/abs(ITEMS.QUANTITY) * ITEMS.TOTAL_AMOUNT as TOTAL_AMOUNT,\n" +
                "          ITEMS.CGST_AMOUNT ,\n" +
                "          ITEMS.SGST_AMOUNT ,\n" +
                "          ITEMS.CESS_AMOUNT ,\n" +
                "          ITEMS.ADDITIONAL_CESS_AMOUNT ,\n" +
                "          ITEMS." + groupByFieldName + "," + "\n\t\t" +
                "   CASE WHEN INVOICES.IS_SPLIT_DISCOUNT_ACTIVATED = 0 THEN\n" +
                "          (ITEMS.TOTAL_AMOUNT * INVOICES.TOTAL_DISCOUNT / (INVOICES.NET_AMOUNT + INVOICES.TOTAL_DISCOUNT)) \t\t\t" +
                "ELSE ITEMS.BILL_ITEM_DISCOUNT END AS BILL_ITEM_DISCOUNT\n" +
                "   FROM ITEMS\n" +
                "   LEFT JOIN INVOICES ON ITEMS.INVOICE_ID = INVOICES._id\n" +
                "   WHERE ITEMS.INVOICE_ID IN\n" +
                "       (SELECT INVOICES._id\n" +
                "        FROM INVOICES\n" +
                "        WHERE INVOICES.IS_MEMO = 0\n" +
                "          AND INVOICES.IS_GST = 1\n" +
                "          AND INVOICES.IS_DELETED = 0\n" +
                "          AND INVOICES.TOTAL_IGST_AMOUNT IS NULL\n" +
                "          AND INVOICES.IS_EDITED = 0\n" +
                "          AND INVOICES.CREATED_AT >= " + epochFrom.getTime() + "\n" +
                "          AND INVOICES.CREATED_AT <= " + epochTo.getTime() + ")\n" +
                "     OR ITEMS.INVOICE_ID IN\n" +
                "       (SELECT INVOICES.PARENT_MEMO_ID\n" +
                "        FROM INVOICES\n" +
                "        WHERE INVOICES.IS_MEMO = 0\n" +
                "          AND INVOICES.IS_DELETED = 0\n" +
                "          AND INVOICES.TOTAL_IGST_AMOUNT IS NULL\n" +
                "          AND INVOICES.IS_GST = 1\n" +
                "          AND INVOICES.IS_EDITED = 0\n" +
                "          AND INVOICES.CREATED_AT >= " + epochFrom.getTime() + "\n" +
                "          AND INVOICES.CREATED_AT <= " + epochTo.getTime() + "))\n" +
                "GROUP BY " + groupByFieldName + "\n" +
                "ORDER BY " + groupByFieldName;
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(sqlQuery, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Distinct cess rates on items of the qualifying invoices. Bounds are raw epoch values,
     * inclusive at both ends, and the list is empty when nothing matches.
     */
    public List<Double> getSalesCessRates(long epochFrom, long epochTo) {
        Cursor cursor;
	    String sqlQuery = "SELECT DISTINCT ITEMS.CESS_RATE " +
                "FROM ITEMS " +
                "WHERE ITEMS.CESS_RATE IS NOT NULL " +
                "AND ITEMS.INVOICE_ID \n" +
                "IN (SELECT INVOICES._id " +
                "FROM INVOICES " +
                "WHERE INVOICES.IS_MEMO = 0 " +
                "AND INVOICES.IS_EDITED = 0 " +
                "AND INVOICES.IS_GST = 1 " +
                "AND INVOICES.IS_DELETED = 0 " +
                "AND  \n" +
                "INVOICES.CREATED_AT >= " + epochFrom + " " +
                "AND INVOICES.CREATED_AT <= " + epochTo +
                ")\n" +
                "OR ITEMS.INVOICE_ID IN " +
                "(SELECT INVOICES.PARENT_MEMO_ID " +
                "FROM INVOICES " +
                "WHERE INVOICES.IS_MEMO = 0 " +
                "AND INVOICES.IS_EDITED = 0 " +
                "AND INVOICES.IS_DELETED = 0 " +
                "AND\n" +
                "INVOICES.CREATED_AT >= " + epochFrom + " " +
                "AND INVOICES.CREATED_AT <= " + epochTo + ")";

        cursor = daoSession.getDatabase().rawQuery(sqlQuery, null);
        List<Double> cessRates = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    cessRates.add(cursor.getDouble(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so the cursor is released even when reading a row throws.
            cursor.close();
        }
        return cessRates;
    }

    /**
     * Maps each VAT rate to { taxable value, VAT amount } in rupees for non-GST sales in the range.
     */
    public HashMap<Float, String[]> getSalesVatSummary(Date sDate, Date eDate, List<VatCategories> vatCategories) {
        // Keys come from GROUP BY, so each rate appears once and no entry is overwritten.
        // Exceptions from the query reach the caller, but the cursor is still closed.
        HashMap<Float, String[]> vatSummary = new HashMap<>();
        String sqlQuery = "SELECT SUM(ITEMS.TOTAL_AMOUNT - ITEMS.VAT_AMOUNT), SUM(ITEMS.VAT_AMOUNT), ITEMS.VAT_RATE " +
                "FROM ITEMS WHERE ITEMS.INVOICE_ID IN (SELECT INVOICES._id  FROM INVOICES " +
                "WHERE INVOICES.IS_MEMO = 0 AND INVOICES.IS_GST = 0 AND INVOICES.IS_DELETED = 0 " +
                "AND INVOICES.CREATED_AT >= " + sDate.getTime() + " AND INVOICES.CREATED_AT <= " + eDate.getTime() + ") " +
                "OR ITEMS.INVOICE_ID IN (SELECT INVOICES.PARENT_MEMO_ID  FROM INVOICES " +
                "WHERE INVOICES.IS_MEMO = 0 AND INVOICES.IS_DELETED = 0 AND INVOICES.IS_GST = 0 " +
                "AND INVOICES.CREATED_AT >= " + sDate.getTime() + " AND INVOICES.CREATED_AT <= " + eDate.getTime() + ") " +
                "GROUP BY ITEMS.VAT_RATE ORDER BY ITEMS.VAT_RATE ";
        Cursor cursor = daoSession.getDatabase().rawQuery(sqlQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Sums are read with getInt before conversion from paisa, so each sum must fit
                    // in an int.
                    String[] amounts = {String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(0))),
                            String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(1)))};
                    vatSummary.put(cursor.getFloat(2), amounts);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return vatSummary;
    }

    /**
     * This returns one row per purchase order line. GROUP BY pod._id folds the extra rows produced
     * when an order has several distributor payments.
     */
    public Cursor getTallyPurchageReport(Date sDate, Date eDate) {
        // Payment mode rules: OTHERS shows the payment description. A pending amount above zero
        // but below the total shows 'CASH/CREDIT', and any other pending amount above zero shows
        // 'CREDIT'. Otherwise the recorded mode is shown. Amounts divided by 100.0 and rounded
        // read 12345 as 123.45. The row date is PO_RAISED_DATE, falling back to CREATED_AT, but
        // ordering uses PO_RAISED_DATE alone, so orders without it sort first.
        String sqlQuery = "SELECT po._id,  IFNULL(d.NAME, '')  AS DISTRIBUTOR_NAME,\n" +
                " IFNULL(po.DISTRIBUTOR_INVOICE_NO, '') AS INVOICE_NO, IFNULL(po.PO_RAISED_DATE,\n" +
                " po.CREATED_AT) AS CREATED_AT, \n" +
                "case when dp.PAYMENT_MODE = 'OTHERS' THEN dp.PAYMENT_DESCRIPTION ELSE\n" +
                "(CASE WHEN po.PENDING_AMOUNT < po.TOTAL_AMOUNT AND po.PENDING_AMOUNT > 0 THEN 'CASH/CREDIT' ELSE \n" +
                "(CASE  WHEN po.PENDING_AMOUNT > 0 THEN 'CREDIT' ELSE dp.PAYMENT_MODE END) END) END AS PAYMENT_MODE \n" +
                " , IFNULL(ROUND(PENDING_AMOUNT / 100.0, 2), 0) AS \n" +
                " PENDING_AMOUNT, IFNULL(ROUND(po.NET_AMOUNT / 100.0, 2), 0)\n" +
                " AS PURCHASE_ORDERS_TOTAL_AMOUNT, d.GSTIN, pod.HSN_CODE, pod.UOM, pod.ORDERED_QUANTITY AS QUANTITY,\n" +
                toRs("  pod.PURCHASE_PRICE ") + " as PURCHASE_PRICE , " +
                toRs(" po.TOTAL_DISCOUNT * 10000 / po.TOTAL_AMOUNT ") +
                " AS DISCOUNT, pod.BATCH_ID, pod.SGST_RATE, pod.CGST_RATE, pod.IGST_RATE,\n" +
                " pod.CESS_RATE, " +
                toRs(" pod.SGST_AMOUNT ") + " as SGST_AMOUNT , " +
                toRs(" pod.CGST_AMOUNT ") + " as CGST_AMOUNT , " +
                toRs(" pod.IGST_AMOUNT ") + " as IGST_AMOUNT , " +
                toRs(" pod.CESS_AMOUNT ") + " as CESS_AMOUNT , pod.VAT_RATE, " +
                toRs(" pod.VAT_AMOUNT ") + " as VAT_AMOUNT , d.GSTIN FROM PURCHASE_ORDERS po INNER JOIN\n" +
                " PuRCHASE_ORDER_DETAILS pod ON po._id = pod.PO_NUMBER left join DISTRIBUTORS d on\n" +
                "  d.PHONE = po.DISTRIBUTOR_PHONE\n" +
                "  left join DISTRIBUTOR_PAYMENTS dp on po._id = dp.PO_NUMBER\n" +
                " WHERE po.iS_DELETED = 0 AND IFNULL(po.PO_RAISED_DATE, po.CREATED_AT)\n" +
                " >= " + sDate.getTime() + " AND IFNULL(po.PO_RAISED_DATE, po.CREATED_AT)\n" +
                " <= " + eDate.getTime() +
                " GROUP BY pod._id ORDER BY po.PO_RAISED_DATE ASC ";
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(sqlQuery, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * This returns one row per invoice and batch. The joins on ITEMS and TRANSACTIONS can repeat
     * rows, and GROUP BY invoice_id, batch_id folds them.
     */
    public Cursor getTallySalesReport(Date sDate, Date eDate) {
        // For OTHERS the transaction description is shown. Otherwise a pending amount above zero
        // appends ', CREDIT' to the mode. Discount is (total discount + coupon amount) * 100 over
        // the invoice total.
        String sqlQuery = "SELECT IFNULL(c.NAME, '') AS CUSTOMER_NAME,\n" +
                " CASE WHEN (a.INVOICES_REFERENCE_INVOICE_ID IS NULL OR a.INVOICES_paRENT_MEMO_ID IS NOT NULL)\n" +
                " THEN a.INVOICE_id ELSE a.INVOICES_REFERENCE_INVOICE_ID END AS _ID, a.INVOICES_CREATED_AT, a.INVOICES_IS_CREDIT, \n" +
                " a.NET_AMOUNT AS INVOICE_VALUE, case when a.PAYMENT_MODE = 'OTHERS' THEN t.TRANSACTION_DESCRIPTION ELSE \n" +
                " (CASE WHEN i.PENDING_AMOUNT > 0 THEN a.PAYMENT_MODE || ', CREDIT' ELSE a.PAYMENT_MODE \n" +
                "  END) END AS PAYMENT_MODE,\n" +
                " a.TOTAL_AMOUNT AS INVOICE_TOTAL_AMOUNT, m.HSN_CODE, m.UOM, m.QUANTITY,\n" +
                toRs(" m.SALE_PRICE ") + " as SALE_PRICE , " +
                toRs(" (I.TOTAL_DISCOUNT + I.COUPON_AMOUNT) * 100 / a.TOTAL_AMOUNT ") +
                " AS DISCOUNT, m.BATCH_ID, m.SGST_RATE,\n" +
                toRs(" m.SGST_AMOUNT ") + " as SGST_AMOUNT , m.CGST_RATE, " +
                toRs(" m.CGST_AMOUNT ") + " as CGST_AMOUNT , m.IGST_RATE,\n" +
                toRs(" m.IGST_AMOUNT ") + " as IGST_AMOUNT , m.CESS_RATE, " +
                toRs(" m.CESS_AMOUNT ") + " as CESS_AMOUNT , m.VAT_RATE, " +
                toRs(" m.VAT_AMOUNT ") + " as VAT_AMOUNT , c.GSTIN , a.INVOICES_IS_MEMO AS IS_MEMO FROM ITEM_INVOICE_DETAILS a LEFT JOIN CuSTOMERS c\n" +
                " ON a.INVOICES_CUSTOMER_PHONE = c.PHONE left JOIN ITEMS m ON a.INVOICE_ID = m.INVOICE_ID LEFT JOIN TRANSACTIONS t ON t.INVOICE_ID = a.INVOICE_ID LEFT JOIN \n" +
                "INVOICES i ON i._ID = t.INVOICE_ID WHERE a.INVOICES_CREATED_AT >= " + sDate.getTime() +
                " AND a.INVOICES_CREATED_AT <= " + eDate.getTime() +
                " group by a.invoice_id, batch_id ORDER BY a.INVOICES_CREATED_AT ASC";
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(sqlQuery, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Product codes ranked by total purchase amount over the distributor's latest purchase orders.
     */
    public List<Long> getTopPurchaseProductCodes(long distributorPhone, int orderLimit, int productLimit) {
        // Only the distributor's orderLimit most recent orders count, and lines with product code
        // 0 or below are ignored. In SQLite a negative LIMIT means no limit.
        List<Long> productCodes = new ArrayList<>();
        String sqlQuery = "SELECT PURCHASE_ORDER_DETAILS.PRODUCT_CODE, SUM(PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT) AS RANK " +
                "FROM PURCHASE_ORDER_DETAILS WHERE PURCHASE_ORDER_DETAILS.PRODUCT_CODE > 0 " +
                "AND PURCHASE_ORDER_DETAILS.PO_NUMBER IN (SELECT PURCHASE_ORDERS._id FROM PURCHASE_ORDERS \n" +
                "WHERE PURCHASE_ORDERS.DISTRIBUTOR_PHONE = " + distributorPhone +
                " ORDER BY PURCHASE_ORDERS.CREATED_AT DESC LIMIT " + orderLimit + ") \n" +
                "GROUP BY PURCHASE_ORDER_DETAILS.PRODUCT_CODE ORDER BY RANK DESC LIMIT " + productLimit;
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(sqlQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    productCodes.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return productCodes;
    }
}
