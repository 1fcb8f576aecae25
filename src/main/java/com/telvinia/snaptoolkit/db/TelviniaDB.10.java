package com.telvinia.snaptoolkit.db;
import android.database.Cursor;
import com.telvinia.snaptoolkit.db.dao.DaoSession;
import java.util.Date;

public class TelviniaDB {

    /**
     * Supplies the database used by rawQuery. It must be set before a report is requested.
     */
    private DaoSession daoSession;

    /**
     * Builds the sales-return report for invoices created between fromDate and toDate inclusive,
     * with one row per returned item.
     */
    public Cursor getR1SalesReturnReport(Date fromDate, Date toDate) {
        Cursor cursor = null;

        // TAXABLE_VALUE is the line value minus its taxes and discount. IGST is used whenever it
        // is not null, and SGST plus CGST only when it is null, so an IGST of 0 counts as zero
        // tax. With no item discount, the line takes a share of the bill discount and coupon,
        // weighted by the line value over NET_AMOUNT + TOTAL_SAVINGS + TOTAL_DISCOUNT +
        // COUPON_AMOUNT. If that sum is zero, SQLite division gives NULL and IFNULL makes the
        // share 0. Otherwise ABS(BILL_ITEM_DISCOUNT) plus COUPON_AMOUNT is subtracted.
        String query = "SELECT IFNULL(a.INVOICES_bILL_TO_GSTIN, '') AS GSTIN,\n" +
                "       IFNULL(c.NAME, '') AS CUSTOMER_NAME,\n" +
                "       IFNULL(substr(a.INVOICES_bILL_TO_GSTIN, 1, 2),'') AS STATE_CODE,\n" +
                "       CASE WHEN (a.INVOICES_REFERENCE_INVOICE_ID IS NULL OR \n" +
                "                  a.INVOICES_paRENT_MEMO_ID IS NOT NULL) THEN a.INVOICE_id ELSE a.INVOICES_REFERENCE_INVOICE_ID END AS INVOICE_ID,\n" +
                "       a.INVOICES_CREATED_AT,\n" +
                "       a.NET_AMOUNT AS INVOICE_VALUE,\n" +
                "       (a.ITEMS_IGST_RATE + a.ITEMS_CESS_RATE + a.ITEMS_ADDITIONAL_CESS_RATE) AS TAX,\n" +
                "       a.TAXABLE_VALUE AS TAXABLE_VALUE,\n" +
                "       CAST (a.CGST_AMOUNT AS VARCHAR (10) ) AS CGST_AMT,\n" +
                "       CAST (a.SGST_AMOUNT AS VARCHAR (10) ) AS SGST_AMT,\n" +
                "       CAST (a.IGST_AMOUNT AS VARCHAR (10) ) AS IGST_AMT,\n" +
                "       CAST ( (a.CESS_AMOUNT + a.ADDITIONAL_CESS_AMOUNT) AS VARCHAR (10) ) AS CESS_AMT,\n" +
                "       CAST ( (a.SGST_AMOUNT + a.CGST_AMOUNT + a.IGST_AMOUNT + a.CESS_AMOUNT + a.ADDITIONAL_CESS_AMOUNT) AS VARCHAR (10) ) AS TOTAL_TAX\n" +
                "  FROM (\n" +
                "           SELECT InVOICES._id AS INVOICE_ID,\n" +
                "                  InVOICES.IS_MEMO AS INVOICES_IS_MEMO,\n" +
                "                  InVOICES.TOTAL_QUANTITY AS INVOICES_TOTAL_QUANTITY,\n" +
                "                  InVOICES.TOTAL_ITEMS AS INVOICES_TOTAL_ITEMS,\n" +
                "                  InVOICES.CREATED_AT AS INVOICES_CREATED_AT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InvoiceS.TOTAL_SAVINGS AS FLOAT) / 100, 2), 0) AS TOTAL_SAVINGS,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_DISCOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_DISCOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_SGST_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_SGST_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InvoiceS.TOTAL_CGST_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_CGST_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_IGST_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_IGST_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_CESS_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InvoiceS.TOTAL_ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_ADDITIONAL_CESS_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_VAT_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_VAT_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.NET_AMOUNT AS FLOAT) / 100, 2), 0) AS NET_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.DELIVERY_CHARGES AS FLOAT) / 100, 2), 0) AS DELIVERY_CHARGES,\n" +
                "                  InVOICES.IS_CREDIT AS INVOICES_IS_CREDIT,\n" +
                "                  InVOICES.CUSTOMER_PHONE AS INVOICES_CUSTOMER_PHONE,\n" +
                "                  InVOICES.IS_GST AS INVOICES_IS_GST,\n" +
                "                  InvoiceS.bILL_TO_GSTIN AS INVOICES_bILL_TO_GSTIN,\n" +
                "                  InVOICES.E_WAY_NUMBER AS INVOICES_E_WAY_NUMBER,\n" +
                "                  INVOICES.REFERENCE_INVOICE_ID AS INVOICES_REFERENCE_INVOICE_ID,\n" +
                "                  InVOICES.pARENT_MEMO_ID AS INVOICES_pARENT_MEMO_ID,\n" +
                "                  ItEMS.PRODUCT_CODE AS ITEMS_PRODUCT_CODE,\n" +
                "                  ItEMS.NAME AS ITEMS_NAME,\n" +
                "                  ItEMS.HSN_CODE AS ITEMS_HSN_CODE,\n" +
                "                  ItEMS.QUANTITY AS ITEMS_QUANTITY,\n" +
                "                  ItEMS.UOM AS ITEMS_UOM,\n" +
                "                  ItEMS.MEASURE AS ITEMS_MEASURE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.MRP AS FLOAT) / 100, 2), 0) AS MRP,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.SALE_PRICE AS FLOAT) / 100, 2), 0) AS SALE_PRICE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.TOTAL_AMOUNT AS FLOAT) / 100, 2), 0) AS ITEMS_TOTAL_AMOUNT,\n" +
                "                  ItEMS.SGST_RATE AS ITEMS_SGST_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.SGST_AMOUNT AS FLOAT) / 100, 2), 0) AS SGST_AMOUNT,\n" +
                "                  ItEMS.CGST_RATE AS ITEMS_CGST_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.CGST_AMOUNT AS FLOAT) / 100, 2), 0) AS CGST_AMOUNT,\n" +
                "                  ItEMS.IGST_RATE AS ITEMS_IGST_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.IGST_AMOUNT AS FLOAT) / 100, 2), 0) AS IGST_AMOUNT,\n" +
                "                  ItEMS.CESS_RATE AS ITEMS_CESS_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS CESS_AMOUNT,\n" +
                "                  ItEMS.ADDITIONAL_CESS_RATE AS ITEMS_ADDITIONAL_CESS_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS ADDITIONAL_CESS_AMOUNT,\n" +
                "                  ItEMS.VAT_RATE AS ITEMS_VAT_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.VAT_AMOUNT AS FLOAT) / 100, 2), 0) AS VAT_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.BILL_ITEM_DISCOUNT AS FLOAT) / 100, 2), 0) AS BILL_ITEM_DISCOUNT,\n" +
                "                  CASE WHEN BILL_ITEM_DISCOUNT = 0 THEN IFNULL(ROUND(CAST ( (CASE WHEN UOM = 'PC' THEN SALE_PRICE *\n" +
                "                  QUANTITY ELSE SALE_PRICE * (CAST (QUANTITY AS FLOAT) / 1000.0) END) AS FLOAT) / 100, 2), 0) - (IFNULL(IFNULL(ROUND(CAST (IGST_AMOUNT AS FLOAT) / 100, 2), NULL), \n" +
                "                  IFNULL(ROUND(CAST (SGST_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST (CGST_AMOUNT AS FLOAT) / 100, 2), 0) ) + IFNULL(ROUND(CAST (CESS_AMOUNT AS FLOAT) / 100, 2), 0) + \n" +
                "                  IFNULL(ROUND(CAST (ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST ( (CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * \n" +
                "                  (CAST (QUANTITY AS FLOAT) / 1000.0) END) * (TOTAL_DISCOUNT + COUPON_AMOUNT) / (NET_AMOUNT + TOTAL_SAVINGS + TOTAL_DISCOUNT + COUPON_AMOUNT) AS FLOAT) / 100, 2), 0) ) \n" +
                "                  ELSE IFNULL(ROUND(CAST ( (CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (CAST (QUANTITY AS FLOAT) / 1000.0) END) AS FLOAT) / 100, 2), 0) -\n" +
                "                   (IFNULL(IFNULL(ROUND(CAST (IGST_AMOUNT AS FLOAT) / 100, 2), NULL), IFNULL(ROUND(CAST (SGST_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST (CGST_AMOUNT AS FLOAT) / 100, 2), 0) ) + \n" +
                "                   IFNULL(ROUND(CAST (CESS_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST (ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST (ABS(BILL_ITEM_DISCOUNT) AS FLOAT) / 100, 2), 0) + \n" +
                "                   COUPON_AMOUNT) END AS TAXABLE_VALUE,\n" +
                "                  group_concat(TRANSACTIONS.PAYMENT_MODE) AS PAYMENT_MODE\n" +
                "             FROM INVOICES,\n" +
                "                  ITEMS\n" +
                "                  LEFT JOIN\n" +
                "                  TRANSACTIONS ON InVOICES._id = TRANSACTIONS.INVOICE_ID\n" +
                "            WHERE InVOICES._id = IteMS.INVOICE_ID AND \n" +
                "                  InVOICES.iS_DELETED = 0 AND \n" +
                "                  InVOICES.CREATED_AT >=  " + fromDate.getTime() + " AND \n" +
                "                  InVOICES.CREATED_AT <= " + toDate.getTime() + " AND \n" +
                "                  IS_EDITED = 0\n" +
                "            GROUP BY ITEMS._id,\n" +
                "                     INVOICES._id\n" +
                "           UNION\n" +
                "           SELECT InVOICES._id AS INVOICE_ID,\n" +
                "                  InVOICES.IS_MEMO AS INVOICES_IS_MEMO,\n" +
                "                  InVOICES.TOTAL_QUANTITY AS INVOICES_TOTAL_QUANTITY,\n" +
                "                  InVOICES.TOTAL_ITEMS AS INVOICES_TOTAL_ITEMS,\n" +
                "                  InVOICES.CREATED_AT AS INVOICES_CREATED_AT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InvoiceS.TOTAL_SAVINGS AS FLOAT) / 100, 2), 0) AS TOTAL_SAVINGS,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_DISCOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_DISCOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_SGST_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_SGST_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InvoiceS.TOTAL_CGST_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_CGST_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_IGST_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_IGST_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_CESS_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InvoiceS.TOTAL_ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_ADDITIONAL_CESS_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.TOTAL_VAT_AMOUNT AS FLOAT) / 100, 2), 0) AS TOTAL_VAT_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.NET_AMOUNT AS FLOAT) / 100, 2), 0) AS NET_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (InVOICES.DELIVERY_CHARGES AS FLOAT) / 100, 2), 0) AS DELIVERY_CHARGES,\n" +
                "                  InVOICES.IS_CREDIT AS INVOICES_IS_CREDIT,\n" +
                "                  InVOICES.CUSTOMER_PHONE AS INVOICES_CUSTOMER_PHONE,\n" +
                "                  InVOICES.IS_GST AS INVOICES_IS_GST,\n" +
                "                  InvoiceS.bILL_TO_GSTIN AS INVOICES_bILL_TO_GSTIN,\n" +
                "                  InVOICES.E_WAY_NUMBER AS INVOICES_E_WAY_NUMBER,\n" +
                "                  INVOICES.REFERENCE_INVOICE_ID AS INVOICES_REFERENCE_INVOICE_ID,\n" +
                "                  InVOICES.pARENT_MEMO_ID AS INVOICES_pARENT_MEMO_ID,\n" +
                "                  ItEMS.PRODUCT_CODE AS ITEMS_PRODUCT_CODE,\n" +
                "                  ItEMS.NAME AS ITEMS_NAME,\n" +
                "                  ItEMS.HSN_CODE AS ITEMS_HSN_CODE,\n" +
                "                  ItEMS.QUANTITY AS ITEMS_QUANTITY,\n" +
                "                  ItEMS.UOM AS ITEMS_UOM,\n" +
                "                  ItEMS.MEASURE AS ITEMS_MEASURE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.MRP AS FLOAT) / 100, 2), 0) AS MRP,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.SALE_PRICE AS FLOAT) / 100, 2), 0) AS SALE_PRICE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.TOTAL_AMOUNT AS FLOAT) / 100, 2), 0) AS ITEMS_TOTAL_AMOUNT,\n" +
                "                  ItEMS.SGST_RATE AS ITEMS_SGST_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.SGST_AMOUNT AS FLOAT) / 100, 2), 0) AS SGST_AMOUNT,\n" +
                "                  ItEMS.CGST_RATE AS ITEMS_CGST_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.CGST_AMOUNT AS FLOAT) / 100, 2), 0) AS CGST_AMOUNT,\n" +
                "                  ItEMS.IGST_RATE AS ITEMS_IGST_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.IGST_AMOUNT AS FLOAT) / 100, 2), 0) AS IGST_AMOUNT,\n" +
                "                  ItEMS.CESS_RATE AS ITEMS_CESS_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS CESS_AMOUNT,\n" +
                "                  ItEMS.ADDITIONAL_CESS_RATE AS ITEMS_ADDITIONAL_CESS_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) AS ADDITIONAL_CESS_AMOUNT,\n" +
                "                  ItEMS.VAT_RATE AS ITEMS_VAT_RATE,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.VAT_AMOUNT AS FLOAT) / 100, 2), 0) AS VAT_AMOUNT,\n" +
                "                  IFNULL(ROUND(CAST (ItEMS.BILL_ITEM_DISCOUNT AS FLOAT) / 100, 2), 0) AS BILL_ITEM_DISCOUNT,\n" +
                "                  CASE WHEN BILL_ITEM_DISCOUNT = 0 THEN IFNULL(ROUND(CAST ( (CASE WHEN UOM = 'PC' THEN SALE_PRICE * \n" +
                "                  QUANTITY ELSE SALE_PRICE * (CAST (QUANTITY AS FLOAT) / 1000.0) END) AS FLOAT) / 100, 2), 0) - (IFNULL(IFNULL(ROUND(CAST (IGST_AMOUNT AS FLOAT) / 100, 2), NULL),\n" +
                "                   IFNULL(ROUND(CAST (SGST_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST (CGST_AMOUNT AS FLOAT) / 100, 2), 0) ) + IFNULL(ROUND(CAST (CESS_AMOUNT AS FLOAT) / 100, 2), 0) +\n" +
                "                    IFNULL(ROUND(CAST (ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST ( (CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * \n" +
                "                    (CAST (QUANTITY AS FLOAT) / 1000.0) END) * (TOTAL_DISCOUNT + COUPON_AMOUNT) / (NET_AMOUNT + TOTAL_SAVINGS + TOTAL_DISCOUNT + COUPON_AMOUNT) AS FLOAT) / 100, 2), 0) )\n" +
                "                     ELSE IFNULL(ROUND(CAST ( (CASE WHEN UOM = 'PC' THEN SALE_PRICE * QUANTITY ELSE SALE_PRICE * (CAST (QUANTITY AS FLOAT) / 1000.0) END) AS FLOAT) / 100, 2), 0) - \n" +
                "                     (IFNULL(IFNULL(ROUND(CAST (IGST_AMOUNT AS FLOAT) / 100, 2), NULL), IFNULL(ROUND(CAST (SGST_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST (CGST_AMOUNT AS FLOAT) / 100, 2), 0) )\n" +
                "                      + IFNULL(ROUND(CAST (CESS_AMOUNT AS FLOAT) / 100, 2), 0) + IFNULL(ROUND(CAST (ADDITIONAL_CESS_AMOUNT AS FLOAT) / 100, 2), 0) +\n" +
                "                       IFNULL(ROUND(CAST (ABS(BILL_ITEM_DISCOUNT) AS FLOAT) / 100, 2), 0) + COUPON_AMOUNT) END AS TAXABLE_VALUE,\n" +
                "                  group_concat(TRANSACTIONS.PAYMENT_MODE) AS PAYMENT_MODE\n" +
                "             FROM INVOICES,\n" +
                "                  ITEMS\n" +
                "                  LEFT JOIN\n" +
                "                  TRANSACTIONS ON InVOICES.paRENT_MEMO_ID = TRANSACTIONS.INVOICE_ID\n" +
                "            WHERE InVOICES.paRENT_MEMO_ID = IteMS.INVOICE_ID AND \n" +
                "                  InVOICES.CREATED_AT >=" + fromDate.getTime() + " AND \n" +
                "                  InVOICES.CREATED_AT <=" + toDate.getTime() + " AND \n" +
                "                  IS_EDITED = 0\n" +
                "            GROUP BY ITEMS._id,\n" +
                "                     INVOICES._id\n" +
                "       )\n" +
                "       a\n" +
                "       LEFT JOIN\n" +
                "       CuSTOMERS c ON a.INVOICES_CUSTOMER_PHONE = c.PHONE\n" +
                " WHERE a.INVOICES_IS_MEMO = 0 AND ITEMS_QUANTITY < 0 AND a.INVOICES_CREATED_AT >= " + fromDate.getTime() + " AND a.INVOICES_CREATED_AT <= " + toDate.getTime() + " \n" +
                " ORDER BY a.INVOICES_CREATED_AT ASC";

        // Any failure, including a null daoSession, is caught here. The method then returns null
        // rather than throwing.
        try {
            // No selection arguments are passed, since all values are already in the string.
            cursor = daoSession.getDatabase().rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null on failure, and callers must check for it. The caller owns the returned
        // cursor and must close it. Rows are ordered by invoice creation time, oldest first.
        return cursor;
    }

}
