package com.telvinia.snaptoolkit.db;

import android.database.Cursor;
import com.telvinia.snaptoolkit.db.dao.DaoSession;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// Report queries that build GST and HSN reports for a date range and read their results from the database.
public class TelviniaDB {

    private DaoSession daoSession;

    /**
     * Returns null if the query fails, otherwise a cursor the caller must close. Both bounds are
     * inclusive and compared as epoch milliseconds against INVOICES_CREATED_AT.
     */
    public Cursor getGST4ReportData(final Date startDate, final Date endDate){
        // The inner query collapses item rows to one row per INVOICE_ID, summing item taxes but
        // keeping NET_AMOUNT once, so an invoice's net is not multiplied by its item count. Memo
        // invoices are left out. The outer SUMs have no GROUP BY, so the result is a single row of
        // range totals.
        String query = "SELECT  GSTIN,  Name_Of_Customer , Address, SUM(NET_AMOUNT) AS TOTAL_INVOICE_VALUE,\n" +
                "SUM(SGST_AMOUNT) AS TOTAL_SGST_AMOUNT, SUM(CGST_AMOUNT) AS TOTAL_CGST_AMOUNT, sum(IGST_AMOUNT) \n" +
                "AS TOTAL_IGST_AMOUNT FROM (SELECT DISTINCT a.INVOICE_ID as ID, c.GSTIN, IFNULL(c.NAME, '')\n" +
                "AS Name_Of_Customer , IFNULL(c.ADDRESS, '') as Address, a.NET_AMOUNT, SUM(a.SGST_AMOUNT) AS SGST_AMOUNT " +
                ", SUM(a.CGST_AMOUNT) AS CGST_AMOUNT ,\n" +
                "SUM(a.IGST_AMOUNT) AS IGST_AMOUNT from ITEM_INVOICE_DETAILS_COMPOSITE a " +
                "LEFT JOIN CuSTOMERS c ON a.INVOICES_CUSTOMER_PHONE = c.PHONE where\n" +
                "a.INVOICES_IS_MEMO = 0 AND a.INVOICES_CREATED_AT >= " + startDate.getTime() + " AND \n" +
                "a.INVOICES_CREATED_AT <= " + endDate.getTime() + " group by a.INVOICE_ID ORDER BY a.INVOICES_CREATED_AT ASC)" ;
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
        }catch (Exception e){
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Purchase lines are those with a positive RECEIVED_QUANTITY. Returns null on failure,
     * otherwise a cursor the caller must close.
     */
    public Cursor getGSTR2PurchaseReport(final Date startDate, final Date endDate)
    {
        // Money columns are stored in hundredths and divided by 100 with two decimals, e.g. 12345
        // becomes 123.45. A line counts under PO_RAISED_DATE, falling back to CREATED_AT when that
        // is null. Rows with a null PO_RAISED_DATE sort first under ORDER BY ASC.
        String query = "SELECT (\n" +
                "           SELECT IFNULL(DISTRIBUTORS.GSTIN, '') \n" +
                "             FROM DISTRIBUTORS\n" +
                "            WHERE DISTRIBUTORS.PHONE = PuRCHASE_ORDERS.DISTRIBUTOR_PHONE\n" +
                "       )\n" +
                "       AS GSTIN,\n" +
                "       (\n" +
                "           SELECT IFNULL(DISTRIBUTORS.NAME, '') \n" +
                "             FROM DISTRIBUTORS\n" +
                "            WHERE DISTRIBUTORS.PHONE = PuRCHASE_ORDERS.DISTRIBUTOR_PHONE\n" +
                "       )\n" +
                "       SUPPLIER_NAME,\n" +
                "       (\n" +
                "           SELECT IFNULL(substr(DISTRIBUTORS.GSTIN , 1, 2),'') \n" +
                "             FROM DISTRIBUTORS\n" +
                "            WHERE DISTRIBUTORS.PHONE = PuRCHASE_ORDERS.DISTRIBUTOR_PHONE\n" +
                "            )\n" +
                "       AS STATE_CODE,       \n" +
                "       IFNULL(pURCHASE_ORDERS.DISTRIBUTOR_INVOICE_NO, '') AS INVOICE_NO,\n" +
                "       IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) AS CREATED_AT,\n" +
                "       IFNULL(ROUND(NET_AMOUNT / 100.0, 2), 0) AS NET_AMOUNT,\n" +
                "       CASE WHEN (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.IGST_AMOUNT / 100.0, 2), 0) == 0) THEN (PuRCHASE_ORDER_DETAILS.CGST_RATE + PuRCHASE_ORDER_DETAILS.SGST_RATE) ELSE PuRCHASE_ORDER_DETAILS.IGST_RATE END AS TOTAL_TAX_PERCENT,\n" +
                "       CASE WHEN PuRCHASE_ORDERS.IS_EXCLUSIVE = 0 THEN (IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT) / 100.0, 2), 0) - (IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.SGST_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.CGST_AMOUNT) / 100.0, 2), 0) ) + IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) + (CASE WHEN PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT = 0 THEN (PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PuRCHASE_ORDERS.TOTAL_DISCOUNT / (PuRCHASE_ORDERS.NET_AMOUNT + PuRCHASE_ORDERS.TOTAL_DISCOUNT) ) / 100.0 ELSE IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0) END) ) ) ELSE IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT) / 100.0, 2), 0) - (CASE WHEN PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT = 0 THEN (PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PuRCHASE_ORDERS.TOTAL_DISCOUNT / (PuRCHASE_ORDERS.NET_AMOUNT + PuRCHASE_ORDERS.TOTAL_DISCOUNT) ) / 100.0 ELSE IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0) END) END AS TAXABLE_VALUE,\n" +
                "       PuRCHASE_ORDER_DETAILS.SGST_RATE,\n" +
                "       CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.SGST_AMOUNT / 100.0, 2), 0) AS VARCHAR (10) ) AS SGST_AMT,\n" +
                "       PuRCHASE_ORDER_DETAILS.CGST_RATE,\n" +
                "       CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.CGST_AMOUNT / 100.0, 2), 0) AS VARCHAR (10) ) AS CGST_AMT,\n" +
                "       PuRCHASE_ORDER_DETAILS.IGST_RATE,\n" +
                "       CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.IGST_AMOUNT / 100.0, 2), 0) AS VARCHAR (10) ) AS IGST_AMT,\n" +
                "       PuRCHASE_ORDER_DETAILS.CESS_RATE,\n" +
                "       CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.CESS_AMOUNT / 100.0, 2), 0) + IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0)  AS VARCHAR (10) ) AS CESS_AMT,\n" +
                "       CAST ( (IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.SGST_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.CGST_AMOUNT) / 100.0, 2), 0) ) + IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) ) AS VARCHAR (10) ) AS TOTAL_TAX\n" +
                "  FROM PuRCHASE_ORDERS\n" +
                "       INNER JOIN\n" +
                "       PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER\n" +
                " WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY > 0  AND \n" +
                "       IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() + " AND \n" +
                "       IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= " + endDate.getTime() + " GROUP BY PuRCHASE_ORDER_DETAILS._id\n" +
                " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
        }catch (Exception e){
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Same shape as getGSTR2PurchaseReport but keeps only lines with a negative RECEIVED_QUANTITY.
     * Any change to the column list should be made in both so readers of either cursor see the
     * same columns.
     */
    public Cursor getGSTR2PurchaseReturnReport(final Date startDate, final Date endDate)
    {
        // TOTAL_TAX_PERCENT is CGST_RATE plus SGST_RATE when the rounded IGST amount is zero or
        // null, otherwise IGST_RATE. IFNULL(IGST, SGST + CGST) takes IGST whenever it is not null,
        // even when it is 0. When BILL_ITEM_SPLIT_DISCOUNT is 0, the order discount is prorated by
        // line. For example, a line total of 10000, a TOTAL_DISCOUNT of 1000 and a NET_AMOUNT of
        // 9000 give 10000 * 1000 / 10000 = 1000, which is 10.00. Inclusive orders (IS_EXCLUSIVE =
        // 0) subtract taxes, cess and discount from the line total. Exclusive orders subtract only
        // the discount. ABS keeps the taxable value positive for negative return lines. TOTAL_TAX
        // here has no ABS, so it keeps the stored sign.
        String query = "SELECT (\n" +
                "           SELECT IFNULL(DISTRIBUTORS.GSTIN, '') \n" +
                "             FROM DISTRIBUTORS\n" +
                "            WHERE DISTRIBUTORS.PHONE = PuRCHASE_ORDERS.DISTRIBUTOR_PHONE\n" +
                "       )\n" +
                "       AS GSTIN,\n" +
                "       (\n" +
                "           SELECT IFNULL(DISTRIBUTORS.NAME, '') \n" +
                "             FROM DISTRIBUTORS\n" +
                "            WHERE DISTRIBUTORS.PHONE = PuRCHASE_ORDERS.DISTRIBUTOR_PHONE\n" +
                "       )\n" +
                "       SUPPLIER_NAME,\n" +
                "       (\n" +
                "           SELECT IFNULL(substr(DISTRIBUTORS.GSTIN , 1, 2),'') \n" +
                "             FROM DISTRIBUTORS\n" +
                "            WHERE DISTRIBUTORS.PHONE = PuRCHASE_ORDERS.DISTRIBUTOR_PHONE\n" +
                "            )\n" +
                "       AS STATE_CODE,       \n" +
                "       IFNULL(pURCHASE_ORDERS.DISTRIBUTOR_INVOICE_NO, '') AS INVOICE_NO,\n" +
                "       IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) AS CREATED_AT,\n" +
                "       IFNULL(ROUND(NET_AMOUNT / 100.0, 2), 0) AS NET_AMOUNT,\n" +
                "       CASE WHEN (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.IGST_AMOUNT / 100.0, 2), 0) == 0) THEN (PuRCHASE_ORDER_DETAILS.CGST_RATE + PuRCHASE_ORDER_DETAILS.SGST_RATE) ELSE PuRCHASE_ORDER_DETAILS.IGST_RATE END AS TOTAL_TAX_PERCENT,\n" +
                "       CASE WHEN PuRCHASE_ORDERS.IS_EXCLUSIVE = 0 THEN (IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT) / 100.0, 2), 0) - (IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.SGST_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.CGST_AMOUNT) / 100.0, 2), 0) ) + IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) + (CASE WHEN PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT = 0 THEN (PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PuRCHASE_ORDERS.TOTAL_DISCOUNT / (PuRCHASE_ORDERS.NET_AMOUNT + PuRCHASE_ORDERS.TOTAL_DISCOUNT) ) / 100.0 ELSE IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0) END) ) ) ELSE IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT) / 100.0, 2), 0) - (CASE WHEN PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT = 0 THEN (PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PuRCHASE_ORDERS.TOTAL_DISCOUNT / (PuRCHASE_ORDERS.NET_AMOUNT + PuRCHASE_ORDERS.TOTAL_DISCOUNT) ) / 100.0 ELSE IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0) END) END AS TAXABLE_VALUE,\n" +
                "       PuRCHASE_ORDER_DETAILS.SGST_RATE,\n" +
                "       CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.SGST_AMOUNT / 100.0, 2), 0) AS VARCHAR (10) ) AS SGST_AMT,\n" +
                "       PuRCHASE_ORDER_DETAILS.CGST_RATE,\n" +
                "       CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.CGST_AMOUNT / 100.0, 2), 0) AS VARCHAR (10) ) AS CGST_AMT,\n" +
                "       PuRCHASE_ORDER_DETAILS.IGST_RATE,\n" +
                "       CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.IGST_AMOUNT / 100.0, 2), 0) AS VARCHAR (10) ) AS IGST_AMT,\n" +
                "       PuRCHASE_ORDER_DETAILS.CESS_RATE,\n" +
                "       CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.CESS_AMOUNT / 100.0, 2), 0) + IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0) AS VARCHAR (10) ) AS CESS_AMT,\n" +
                "\t\tCAST ( (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.IGST_AMOUNT / 100.0, 2), IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.SGST_AMOUNT / 100.0, 2), 0) + IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.CGST_AMOUNT / 100.0, 2), 0) ) + IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.CESS_AMOUNT / 100.0, 2), 0) + IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0) ) AS VARCHAR (10) ) AS TOTAL_TAX\n" +
                "  FROM PuRCHASE_ORDERS\n" +
                "       INNER JOIN\n" +
                "       PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = pURCHASE_ORDER_DETAILS.PO_NUMBER\n" +
                " WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY < 0  AND \n" +
                "       IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + startDate.getTime() + " AND \n" +
                "       IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= " + endDate.getTime() + " GROUP BY PuRCHASE_ORDER_DETAILS._id\n" +
                " ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC";
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
        }catch (Exception e){
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Returns an empty list if the query fails. Rows come back one per PRODUCT_CODE.
     */
    public List<HsnReportData> getHSNInwardReport(final Date startDate, final Date endDate)
    {
        List<HsnReportData> hsnReportDataList = new ArrayList<>();
        // Items are matched to invoices via PARENT_MEMO_ID when it is set, otherwise via the
        // invoice's own _id, so items on a memo count under the parent invoice. Quantities in G or
        // ML are scaled down by 1000, e.g. 2500 G becomes 2.5. Lines with a negative QUANTITY have
        // their amount negated. taxable_amount subtracts only CGST and SGST from the signed
        // amount. Name, uom and rate are not aggregated, so each comes from one of the item rows
        // in the group.
        String query = "SELECT p.HSN_CODE, i.name, i.uom, sum(CASE when i.uom = 'G' or i.uom = 'ML' \n" +
                " then CAST(i.QUANTITY as float)/1000 else i.QUANTITY end) as TOTAL_QUANTITY, " +
                "sum (Case when i.QUANTITY < 0 then -(CAST(i.total_amount as float))/100 else " +
                "(CAST(i.total_amount as float))/100 end )as TOTAL_VALUE, (i.PURCHASE_PRICE)/100 as " +
                "rate, sum(CAST((Case when i.QUANTITY < 0 then -(CAST(i.total_amount as float)) " +
                "else (CAST(i.total_amount as float)) end) - (i.CGST_AMOUNT + i.SGST_AMOUNT) as " +
                "float)/100) as taxable_amount,ifnull(sum(cast(i.IGST_AMOUNT as float)/100),0) as " +
                "integrated_tax, sum(cast(i.CGST_AMOUNT as float)/100) as central_tax,sum(cast" +
                "(i.sgst_amount as float)/100) as state_tax, sum(i.CESS_AMOUNT) as CESS_AMOUNT from " +
                "items i join PRODUCTS p on i.PRODUCT_CODE = p.BARCODE join invoices " +
                "it on (case when PARENT_MEMO_ID is not null then PARENT_MEMO_ID else it._id end) = " +
                "i.INVOICE_ID where it.IS_DELETED = 0 and IS_EDITED = 0 and i.CREATED_AT >= " + startDate.getTime() +
                " and i.CREATED_AT <= " + endDate.getTime() + " group by i.PRODUCT_CODE order by i.CREATED_AT desc";
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
            if(cursor != null){
                while (cursor.moveToNext())
                {
                    long h_code = cursor.getLong(cursor.getColumnIndex("HSN_CODE"));
                    String product_name = cursor.getString(cursor.getColumnIndex("NAME"));
                    String uom = cursor.getString(cursor.getColumnIndex("UOM"));
                    // getInt drops any fraction produced by the divide by 1000 above, e.g. 2.5 is
                    // read as 2.
                    int total_qtn = cursor.getInt(cursor.getColumnIndex("TOTAL_QUANTITY"));
                    float total_value = cursor.getFloat(cursor.getColumnIndex("TOTAL_VALUE"));
                    float rate = cursor.getFloat(cursor.getColumnIndex("rate"));
                    float taxable_amount = cursor.getFloat(cursor.getColumnIndex("taxable_amount"));
                    float integrated_tax = cursor.getFloat(cursor.getColumnIndex("integrated_tax"));
                    float central_tax = cursor.getFloat(cursor.getColumnIndex("central_tax"));
                    float state_tax = cursor.getFloat(cursor.getColumnIndex("state_tax"));
                    float cess_amount = cursor.getFloat(cursor.getColumnIndex("CESS_AMOUNT"));
                    hsnReportDataList.add(new HsnReportData(
                            h_code, product_name,uom,total_qtn,total_value,
                            rate, taxable_amount, integrated_tax, central_tax,
                            state_tax, cess_amount));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return hsnReportDataList;
    }

}
