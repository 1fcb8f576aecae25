package com.telvinia.snaptoolkit.db;
import android.database.Cursor;
import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.domainsV2.CombinedReportData;
import com.telvinia.snaptoolkit.gdb.dao.VatCategories;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TelviniaDB {
    private DaoSession daoSession;

    /**
     * Returns one sum over ITEM_INVOICE_DETAILS for a single IGST rate, chosen by columnId: 1
     * taxable value, 2 SGST, 3 CGST, 4 IGST, 5 cess, 6 additional cess. startDate and endDate do
     * not filter rows here. Returns null if the query throws; otherwise the caller owns the cursor
     * and must close it.
     */
    public Cursor getCombinedReportDataForSales(Date startDate, Date endDate, boolean isGstSales, int columnId, float igstRate) {
        String query = "SELECT SUM(ADDITIONAL_CESS_AMOUNT) AS TOTAL_ADDITIONAL_CESS ";

        switch (columnId) {
            case 1:
                query = "SELECT SUM(TAXABLE_VALUE) ";
                break;
            case 2:
                query = "SELECT SUM(SGST_AMOUNT) AS TOTAL_SGST ";
                break;
            case 3:
                query = "SELECT SUM(CGST_AMOUNT) AS TOTAL_CGST ";
                break;
            case 4:
                query = "SELECT SUM(IGST_AMOUNT) AS TOTAL_IGST ";
                break;
            case 5:
                query =  "SELECT SUM(CESS_AMOUNT) AS TOTAL_CESS ";
                break;
            // Keeps the additional-cess SELECT set above the switch.
            case 6:
                break;
            default:
                query = null;
                break;
        }

        // GST sales count only non-memo rows. Since INVOICES_IS_MEMO is fixed at 0, the GROUP BY
        // yields at most one row. The other branch has no GROUP BY and aggregates every row for
        // the rate into one row.
        if (isGstSales) {
            // igstRate is concatenated as a float, so 18 becomes "18.0". SQLite compares it
            // numerically, so it still matches an integer 18.
            query += " FROM ITEM_INVOICE_DETAILS WHERE INVOICES_IS_MEMO = 0 AND ITEMS_IGST_RATE = " + igstRate +
                        " GROUP BY INVOICES_IS_MEMO "
                        + "ORDER BY " + "INVOICES_CREATED_AT";
        }
        else {
            query += " FROM ITEM_INVOICE_DETAILS WHERE ITEMS_IGST_RATE = " + igstRate +
                        " ORDER BY " + "INVOICES_CREATED_AT";
        }

        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return cursor;
    }

    public int  getCurrentTransactionAmtOfEditedBill (Long invoiceID){
        Integer transactionAmt = 0;
        // Sums CURRENT payments made in CASH, COUPONS or OTHERS across edited invoices that are
        // either this invoice or reference it. SQLite's SUBSTR with start 0 and length 12 keeps
        // only the first 11 characters. So ids 123456789010001 and 123456789019999 fall into the
        // same group "12345678901".
        String query = "SELECT AMT FROM\n" +
                "(SELECT SUBSTR(CAST(TRANSACTIONS.INVOICE_ID AS TEXT), 0, 12) AS ID, SUM(IFNULL(TRANSACTIONS.AMOUNT, 0)) AS AMT FROM TRANSACTIONS WHERE TRANSACTIONS.INVOICE_ID IN\n" +
                "(SELECT INVOICES._id FROM INVOICES WHERE (INVOICES.REFERENCE_INVOICE_ID = " + invoiceID +
                " OR INVOICES._id = " + invoiceID + ") AND INVOICES.IS_EDITED = 1) AND TRANSACTIONS.PAYMENT_TYPE \n" +
                "= 'CURRENT' AND (TRANSACTIONS.PAYMENT_MODE = 'CASH' OR TRANSACTIONS.PAYMENT_MODE = 'COUPONS' " +
                "OR TRANSACTIONS.PAYMENT_MODE = 'OTHERS') GROUP BY ID)";

        try{
            Cursor cursor = daoSession.getDatabase().rawQuery(query,null);
            // Only the first group is read. With no matching rows, or on any error, the method
            // returns 0.
            if(cursor.moveToFirst()){
                transactionAmt = cursor.getInt(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return transactionAmt != null ? transactionAmt : 0;
    }

    public Cursor getCustomerCreditTransactions(Date startDate, Date endDate, long customerPhone) {
        // Union of three parts. First, this customer's undeleted, unedited credit invoices with
        // bill amount and remaining credit (net minus CURRENT payments, taken from the parent memo
        // when PARENT_MEMO_ID is set), with no date filter. Second, CREDIT payments against those
        // invoices. Third, ADVANCE payments by phone. The last two keep only payments strictly
        // between startDate and endDate.
        String query = "SELECT INVOICES.CREATED_AT AS BD, INVOICES._id AS INVOICE_ID, INVOICES.NET_AMOUNT AS BILL_AMOUNT, INVOICES.NET_AMOUNT - SUM(IFNULL(TRANSACTIONS.AMOUNT, 0)) AS CREDIT,\n" +
                "SUM(IFNULL(TRANSACTIONS.AMOUNT, 0)) AS CASH_PAID, NULL AS NEW_PAYMENT, TRANSACTIONS.PAYMENT_TYPE AS PAYMENT_TYPE, TRANSACTIONS.PAYMENT_MODE, SUM(CASE WHEN TRANSACTIONS.PAYMENT_MODE = \"WALLET\" THEN TRANSACTIONS.AMOUNT ELSE 0 END) AS WALLET, NULL AS TIME, NULL AS QUAD, INVOICES.REFERENCE_INVOICE_ID FROM INVOICES LEFT JOIN TRANSACTIONS\n" +
                "ON ((TRANSACTIONS.INVOICE_ID = CASE WHEN INVOICES.PARENT_MEMO_ID IS NULL THEN INVOICES._id ELSE INVOICES.PARENT_MEMO_ID END) AND TRANSACTIONS.PAYMENT_TYPE = 'CURRENT') " +
                "WHERE INVOICES.IS_CREDIT = 1 AND INVOICES.IS_EDITED = 0 AND INVOICES.CUSTOMER_PHONE = " + customerPhone + " AND INVOICES.IS_DELETED = 0 GROUP BY INVOICES._id\n" +
                "union\n" +
                "SELECT CREATED_AT, ID, Bill_Amount, CREDIT, CASH_PAID, SUM(NEW_PAYMENT), PAYMENT_TYPE, PAYMENT_MODE, WALLET, TIME, QUAD, NULL AS REFERENCE_INVOICE_ID FROM\n" +
                "(SELECT TRANSACTIONS.CREATED_AT, TRANSACTIONS.INVOICE_ID AS ID, NULL AS Bill_Amount, NULL AS CREDIT, NULL AS CASH_PAID, TRANSACTIONS.AMOUNT AS NEW_PAYMENT, \n" +
                "TRANSACTIONS.PAYMENT_TYPE, TRANSACTIONS.PAYMENT_MODE, NULL AS WALLET, strftime('%d %H:%M', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS TIME," +
                "CASE WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 6 THEN 'I' \n" +
                "     WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 12 THEN 'II'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 18 THEN 'III'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 24 THEN 'IV'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 30 THEN 'V'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 36 THEN 'VI'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 42 THEN 'VII'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 48 THEN 'VIII'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 54 THEN 'IX'\n" +
                "\t ELSE 'X'\t END AS QUAD " +
                "FROM TRANSACTIONS WHERE TRANSACTIONS.PAYMENT_TYPE ='CREDIT' AND ID IN" +
                "(SELECT INVOICES._id AS INVOICE_ID FROM INVOICES \n" +
                "LEFT JOIN TRANSACTIONS ON ((TRANSACTIONS.INVOICE_ID = INVOICES._id) AND TRANSACTIONS.PAYMENT_TYPE = 'CURRENT') WHERE INVOICES.IS_CREDIT = 1 AND INVOICES.IS_EDITED = 0  \n" +
                "AND INVOICES.CUSTOMER_PHONE = " + customerPhone + " GROUP BY INVOICES._id) AND TRANSACTIONS.CREATED_AT > " + startDate.getTime() + " AND TRANSACTIONS.CREATED_AT < " + endDate.getTime() +
                "\nunion\n" +
                "SELECT TRANSACTIONS.CREATED_AT, NULL AS INVOICE_ID, NULL AS Bill_Amount, NULL AS CREDIT, NULL AS CASH_PAID, TRANSACTIONS.AMOUNT AS NEW_PAYMENT, \n" +
                "TRANSACTIONS.PAYMENT_TYPE, TRANSACTIONS.PAYMENT_MODE, NULL AS WALLET, strftime('%d %H:%M', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS TIME,"+
                "CASE WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 6 THEN 'I' \n" +
                "     WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 12 THEN 'II'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 18 THEN 'III'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 24 THEN 'IV'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 30 THEN 'V'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 36 THEN 'VI'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 42 THEN 'VII'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 48 THEN 'VIII'\n" +
                "\t WHEN CAST(strftime('%S', TRANSACTIONS.CREATED_AT / 1000, 'unixepoch') AS INT) <= 54 THEN 'IX'\n" +
                "\t ELSE 'X'\t END AS QUAD " +
                "FROM TRANSACTIONS WHERE TRANSACTIONS.PAYMENT_TYPE ='ADVANCE' AND TRANSACTIONS.CUSTOMER_PHONE = " + customerPhone + " AND TRANSACTIONS.CREATED_AT > " + startDate.getTime() + " AND TRANSACTIONS.CREATED_AT < " + endDate.getTime() + " ORDER BY TRANSACTIONS.CREATED_AT) " +
                "GROUP BY TIME, QUAD";

        // Null on failure; otherwise the caller closes the cursor.
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return cursor;
    }

    public int getCustomerDueBeforeThisDate(Date date, long customerPhone) {
        Cursor cursor = null;
        Integer due = 0;
        // Outstanding credit on undeleted credit invoices created before the date (net minus
        // CURRENT payments), less every CREDIT and ADVANCE payment by this phone before the date.
        String query = "SELECT SUM(CREDIT) - (SELECT SUM(TRANSACTIONS.AMOUNT) FROM TRANSACTIONS WHERE (TRANSACTIONS.PAYMENT_TYPE ='CREDIT' OR TRANSACTIONS.PAYMENT_TYPE ='ADVANCE') \n" +
                "AND TRANSACTIONS.CREATED_AT < " + date.getTime() + " AND TRANSACTIONS.CUSTOMER_PHONE = " + customerPhone + ") " +
                "FROM (SELECT INVOICES.NET_AMOUNT - SUM(IFNULL(TRANSACTIONS.AMOUNT, 0)) AS CREDIT FROM INVOICES LEFT JOIN TRANSACTIONS \n" +
                "ON ((TRANSACTIONS.INVOICE_ID = INVOICES._id) AND TRANSACTIONS.PAYMENT_TYPE = \"CURRENT\") WHERE INVOICES.IS_CREDIT = 1 AND INVOICES.CUSTOMER_PHONE = " + customerPhone + " AND \n" +
                "INVOICES.CREATED_AT < " + date.getTime() + " AND INVOICES.IS_DELETED = 0 GROUP BY INVOICES._id)";

        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
            if (cursor.moveToFirst()) {
                due = cursor.getInt(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            cursor.close();
        }

        return due != null ? due : 0;
    }


    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * One row per order date, distributor invoice number and VAT rate. Only non-memo, non-GST,
     * undeleted purchase orders count, and CREATED_AT is filtered inclusively at both ends. Rows
     * are date, invoice number, total, VAT rate and VAT amount; the two amounts go through
     * convertPaisaToRupee.
     */
    public List<String[]> getDetailedPurchaseReport(Date startDate, Date endDate) {
        List<String[]> reportData = new ArrayList<>();
        String query = "SELECT PURCHASE_ORDERS.ORDER_DATE, PURCHASE_ORDERS.DISTRIBUTOR_INVOICE_NO, " +
                "SUM(PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT), PURCHASE_ORDER_DETAILS.VAT_RATE," +
                "SUM(PURCHASE_ORDER_DETAILS.VAT_AMOUNT), PURCHASE_ORDER_DETAILS.VAT_RATE" +
                " FROM PURCHASE_ORDERS" +
                " INNER JOIN PURCHASE_ORDER_DETAILS" +
                " ON PURCHASE_ORDERS._id = PURCHASE_ORDER_DETAILS.PO_NUMBER" +
                " WHERE " +
                "PURCHASE_ORDERS.IS_MEMO = 0 " +
                "AND PURCHASE_ORDERS.IS_GST = 0 " +
                "AND PURCHASE_ORDERS.IS_DELETED = 0 " +
                "AND PURCHASE_ORDERS.CREATED_AT >= " + startDate.getTime() +
                " AND PURCHASE_ORDERS.CREATED_AT <= " + endDate.getTime() +
                " GROUP BY PURCHASE_ORDERS.ORDER_DATE" +
                ", PURCHASE_ORDERS.DISTRIBUTOR_INVOICE_NO" +
                ", PURCHASE_ORDER_DETAILS.VAT_RATE ";
        // Not wrapped in try: a query failure reaches the caller, unlike the cursor-returning
        // methods above.
        Cursor cursor = daoSession.getDatabase().rawQuery(query, null);
        // "ww" is week-of-year, so a date prints like "2020/01/15 03 10:30:00".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd ww HH:mm:ss", Locale.getDefault());
        try {
            if (cursor.moveToFirst()) {
                do {
                    reportData.add(new String[]{
                            dateFormat.format(new Date(Long.parseLong(cursor.getString(0)))),
                            String.valueOf(cursor.getString(1)),
                            String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(2))),
                            String.valueOf((cursor.getFloat(3))),
                            String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(4)))});
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return reportData;
    }

    /**
     * The second SELECT picks up invoices whose items are stored under PARENT_MEMO_ID instead of
     * their own id. UNION drops rows identical across both parts. Range filtering on CREATED_AT is
     * inclusive at both ends.
     */
    public List<String[]> getDetailedSalesReport(Date startDate, Date endDate,List<VatCategories> vatCategories) {
        List<String[]> reportData = new ArrayList<>();
        StringBuilder query = new StringBuilder("SELECT INVOICES.CREATED_AT, INVOICES._id, " +
                "SUM(ITEMS.TOTAL_AMOUNT), ITEMS.VAT_RATE, SUM(ITEMS.VAT_AMOUNT)" +
                " FROM INVOICES" +
                " INNER JOIN ITEMS" +
                " ON INVOICES._id = ITEMS.INVOICE_ID" +
                " WHERE " +
                "INVOICES.IS_MEMO = 0 " +
                "AND INVOICES.IS_DELETED = 0 " +
                "AND INVOICES.IS_GST = 0 " +
                "AND INVOICES.CREATED_AT >= " + startDate.getTime() +
                " AND INVOICES.CREATED_AT <= " + endDate.getTime() +
                " GROUP BY INVOICES.CREATED_AT" +
                ", INVOICES._id" +
                " , ITEMS.VAT_RATE" +
                " UNION " +
                "SELECT INVOICES.CREATED_AT, INVOICES._id, " +
                "SUM(ITEMS.TOTAL_AMOUNT), ITEMS.VAT_RATE, SUM(ITEMS.VAT_AMOUNT)" +
                " FROM INVOICES" +
                " INNER JOIN ITEMS" +
                " ON INVOICES.PARENT_MEMO_ID = ITEMS.INVOICE_ID" +
                " WHERE " +
                "INVOICES.IS_MEMO = 0 " +
                "AND INVOICES.IS_DELETED = 0 " +
                "AND INVOICES.IS_GST = 0 " +
                "AND INVOICES.CREATED_AT >= " + startDate.getTime() +
                " AND INVOICES.CREATED_AT <= " + endDate.getTime() +
                " GROUP BY INVOICES.CREATED_AT" +
                ", INVOICES._id" +
                " , ITEMS.VAT_RATE");


        Cursor cursor = daoSession.getDatabase().rawQuery(query.toString(), null);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd ww HH:mm:ss", Locale.getDefault());
        try {
            if (cursor.moveToFirst()) {
                do {
                    reportData.add(new String[]{
                            dateFormat.format(new Date(Long.parseLong(cursor.getString(0)))),
                            String.valueOf(cursor.getLong(1)),
                            String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(2))),
                            String.valueOf((cursor.getFloat(3))),
                            String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(4)))});
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return reportData;
    }

    public long getDueOfAllCustomers() {
        long customerDue = 0;
        // The inner join counts only detail rows whose phone matches a customer. It counts a row
        // once per matching CUSTOMERS row, so a phone repeated in CUSTOMERS adds its due again.
        Cursor cursor = daoSession.getDatabase().rawQuery(
                "SELECT SUM(AMOUNT_DUE) \n" +
                        "  FROM CUSTOMER_DETAILS\n" +
                        "       INNER JOIN\n" +
                        "       CUSTOMERS ON CUSTOMER_DETAILS.PHONE = CUSTOMERS.PHONE;", null);
        if (cursor.moveToFirst()) {
            customerDue = cursor.getLong(0);
        }
        cursor.close();
        return customerDue;
    }

    public long getDueOfAllDistributors() {
        long distributorDue = 0;
        Cursor cursor = daoSession.getDatabase().rawQuery("SELECT SUM(AMOUNT_DUE) FROM DISTRIBUTOR_DETAILS", null);
        if (cursor.moveToFirst()) {
            distributorDue = cursor.getLong(0);
        }
        cursor.close();
        return distributorDue;
    }

    /**
     * Builds 24 lists: GST and non-GST, times rates 0, 3, 5, 12, 18 and 28, times the b2b flag
     * (true, then false). Each list passed in is replaced by the returned one.
     */
    public CombinedReportData getFullCombinedReportData(Date startDate, Date endDate){
        List<Float> gst_0b2b = new ArrayList<>();
        List<Float> gst_3b2b = new ArrayList<>();
        List<Float> gst_5b2b = new ArrayList<>();
        List<Float> gst_12b2b = new ArrayList<>();
        List<Float> gst_18b2b = new ArrayList<>();
        List<Float> gst_28b2b = new ArrayList<>();
        List<Float> gst_0b2c = new ArrayList<>();
        List<Float> gst_3b2c = new ArrayList<>();
        List<Float> gst_5b2c = new ArrayList<>();
        List<Float> gst_12b2c = new ArrayList<>();
        List<Float> gst_18b2c = new ArrayList<>();
        List<Float> gst_28b2c = new ArrayList<>();

        List<Float> nongst_0b2b = new ArrayList<>();
        List<Float> nongst_3b2b = new ArrayList<>();
        List<Float> nongst_5b2b = new ArrayList<>();
        List<Float> nongst_12b2b = new ArrayList<>();
        List<Float> nongst_18b2b = new ArrayList<>();
        List<Float> nongst_28b2b = new ArrayList<>();
        List<Float> nongst_0b2c = new ArrayList<>();
        List<Float> nongst_3b2c = new ArrayList<>();
        List<Float> nongst_5b2c = new ArrayList<>();
        List<Float> nongst_12b2c = new ArrayList<>();
        List<Float> nongst_18b2c = new ArrayList<>();
        List<Float> nongst_28b2c = new ArrayList<>();

        gst_0b2b = storeCursorDataIntoList(startDate, endDate, gst_0b2b, 0, true, true);
        gst_3b2b = storeCursorDataIntoList(startDate, endDate, gst_3b2b, 3, true, true);
        gst_5b2b = storeCursorDataIntoList(startDate, endDate, gst_5b2b, 5, true, true);
        gst_12b2b = storeCursorDataIntoList(startDate, endDate, gst_12b2b, 12, true, true);
        gst_18b2b = storeCursorDataIntoList(startDate, endDate, gst_18b2b, 18, true, true);
        gst_28b2b = storeCursorDataIntoList(startDate, endDate, gst_28b2b, 28, true, true);

        gst_0b2c = storeCursorDataIntoList(startDate, endDate, gst_0b2c, 0, true, false);
        gst_3b2c = storeCursorDataIntoList(startDate, endDate, gst_3b2c, 3, true, false);
        gst_5b2c = storeCursorDataIntoList(startDate, endDate, gst_5b2c, 5, true, false);
        gst_12b2c = storeCursorDataIntoList(startDate, endDate, gst_12b2c, 12, true, false);
        gst_18b2c = storeCursorDataIntoList(startDate, endDate, gst_18b2c, 18, true, false);
        gst_28b2c = storeCursorDataIntoList(startDate, endDate, gst_28b2c, 28, true, false);

        nongst_0b2b = storeCursorDataIntoList(startDate, endDate, nongst_0b2b, 0, false, true);
        nongst_3b2b = storeCursorDataIntoList(startDate, endDate, nongst_3b2b, 3, false, true);
        nongst_5b2b = storeCursorDataIntoList(startDate, endDate, nongst_5b2b, 5, false, true);
        nongst_12b2b = storeCursorDataIntoList(startDate, endDate, nongst_12b2b, 12, false, true);
        nongst_18b2b = storeCursorDataIntoList(startDate, endDate, nongst_18b2b, 18, false, true);
        nongst_28b2b = storeCursorDataIntoList(startDate, endDate, nongst_28b2b, 28, false, true);

        nongst_0b2c = storeCursorDataIntoList(startDate, endDate, nongst_0b2c, 0, false, false);
        nongst_3b2c = storeCursorDataIntoList(startDate, endDate, nongst_3b2c, 3, false, false);
        nongst_5b2c = storeCursorDataIntoList(startDate, endDate, nongst_5b2c, 5, false, false);
        nongst_12b2c = storeCursorDataIntoList(startDate, endDate, nongst_12b2c, 12, false, false);
        nongst_18b2c = storeCursorDataIntoList(startDate, endDate, nongst_18b2c, 18, false, false);
        nongst_28b2c = storeCursorDataIntoList(startDate, endDate, nongst_28b2c, 28, false, false);

        // Argument order differs from build order: GST b2b, non-GST b2b, GST b2c, non-GST b2c,
        // each from rate 0 to 28. It must match the constructor's parameter order.
        CombinedReportData combinedReportData = new CombinedReportData(gst_0b2b, gst_3b2b, gst_5b2b, gst_12b2b, gst_18b2b, gst_28b2b, nongst_0b2b, nongst_3b2b, nongst_5b2b, nongst_12b2b, nongst_18b2b, nongst_28b2b, gst_0b2c, gst_3b2c, gst_5b2c, gst_12b2c, gst_18b2c, gst_28b2c, nongst_0b2c, nongst_3b2c, nongst_5b2c, nongst_12b2c, nongst_18b2c, nongst_28b2c);
        return combinedReportData;
    }
}
