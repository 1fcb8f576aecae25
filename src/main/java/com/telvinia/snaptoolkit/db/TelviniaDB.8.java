package com.telvinia.snaptoolkit.db;

import android.database.Cursor;
import com.telvinia.snaptoolkit.db.dao.DailySummary;
import com.telvinia.snaptoolkit.db.dao.DailySummaryDao;
import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.LastSyncTime;
import com.telvinia.snaptoolkit.db.dao.LastSyncTimeDao;
import com.telvinia.snaptoolkit.db.dao.StatusMessages;
import com.telvinia.snaptoolkit.db.dao.StatusMessagesDao;
import com.telvinia.snaptoolkit.utils.ToolkitV2;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Report and summary queries over invoices, purchase orders and pending sync items.
 */
public class TelviniaDB {
    private DailySummaryDao dailySummaryDao = null;
    private StatusMessagesDao statusMessagesDao = null;
    private LastSyncTimeDao lastSyncTimeDao;
    private DaoSession daoSession;

    public Cursor getInventorySKUReport(String from, String to, String productCode) {
        // Despite their names, from is compared with the two-digit month ('%m', for example "03")
        // and to with the four-digit year ('%Y'). Each value is bound twice, once per UNION
        // branch, so the order of args must follow the placeholders.
        String query = "SELECT a.INVOICE_ID, a.CREATED_AT, a.UOM, Sum(a.QUANTITY), Sum(a.SALE_PRICE * a.QUANTITY)\n" +
                "FROM (select IteMS.INVOICE_ID, InVOICES.creATED_AT, IteMS.QUANTITY, ItEMS.SALE_PRICE, IteMS.uOM, " +
                "InVOICES.is_DELETED from InVOICES, ItEMS where (InVOICES._id = iTEMS.INVOICE_ID) and InVOICES.is_EDITED = 0" +
                " and IteMS.PRODUCT_CODE = ? and strftime('%m', ItemS.CREATED_AT/ 1000, 'unixepoch') = " +
                "? and  strftime('%Y', ItemS.CREATED_AT/ 1000, 'unixepoch') =?" +
                "  and INVOICES.is_cONVERTED_INTO_INVOICE = 0" +
                " UNION\n" +
                " select IteMS.INVOICE_ID, InVOICES.creATED_AT, IteMS.QUANTITY, ItEMS.SALE_PRICE, IteMS.uOM, "
                + "InVOICES.is_DELETED from InVOICES, ItEMS where (InVOICES.pARENT_MEMO_ID = iTEMS.INVOICE_ID) and InVOICES" +
                ".is_EDITED = 0 "
                + "and  IteMS.PRODUCT_CODE = ? and strftime('%m', ItemS.CREATED_AT/ 1000, 'unixepoch') = " +
                "? and  strftime('%Y', ItemS.CREATED_AT/ 1000, 'unixepoch') =?" +
                "  and INVOICES.is_cONVERTED_INTO_INVOICE = 0) a  " +
                " GROUP BY strftime('%Y %m %d', a.CREATED_AT/ 1000, 'unixepoch') " +
                "ORDER BY a.CREATED_AT";
        // Values are bound as text, matching the former quoted literals
        String[] args = {String.valueOf(productCode), String.valueOf(from), String.valueOf(to),
                String.valueOf(productCode), String.valueOf(from), String.valueOf(to)};

        Cursor cursor = null;

        try {
            cursor = daoSession.getDatabase().rawQuery(query, args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null if the query threw. Otherwise the caller owns the cursor and must close it.
        return cursor;
    }


    /**
     * Returns seconds, not milliseconds. For example, a timestamp of 1,500,000 ms gives 1500. It
     * returns 0 when no row or no timestamp exists, and only the first matching row is used.
     */
    public Long getLastSyncTime(String syncClass){
        List<LastSyncTime> lastSyncTimes = lastSyncTimeDao.queryBuilder().where(LastSyncTimeDao.Properties.SyncClass.eq(syncClass)).list();
        if(lastSyncTimes != null && lastSyncTimes.size()>0 && lastSyncTimes.get(0).getTimestamp() != null){
            return lastSyncTimes.get(0).getTimestamp().getTime()/1000;
        }
        return 0l;
    }

    public Date getLastUpdatedTimeStamp(String table, String column) {
        Date date = new Date();
        // table and column are concatenated into the SQL, so they must be plain identifiers.
        String query = "SELECT MAX(" + column + ") FROM " + table;
        Cursor cursor = daoSession.getDatabase().rawQuery(query, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    Long lastTimeStamp = cursor.getLong(0);
                    // An empty table or a maximum of zero or below leaves the current time as the
                    // result.
                    if (lastTimeStamp != null && lastTimeStamp > 0)
                        date.setTime(lastTimeStamp);
                }
            }

        } finally {
            cursor.close();
        }
        return date;
    }

    public List<DailySummary> getPendingDailySummaryList(Date lastSyncTime, int limit) {
        QueryBuilder<DailySummary> qb = dailySummaryDao.queryBuilder();
        // Strictly after lastSyncTime, in ascending UpdatedAt order. The last row's UpdatedAt can
        // then start the next page.
        qb.where(DailySummaryDao.Properties.UpdatedAt.gt(lastSyncTime)).orderAsc(DailySummaryDao.Properties.UpdatedAt).limit(limit);
        return qb.list();

    }

    public long getPendingDailySummaryListCount(Date lastSyncTime) {
        QueryBuilder<DailySummary> qb = dailySummaryDao.queryBuilder();
        // Counts the same rows that getPendingDailySummaryList would return without a limit.
        qb.where(DailySummaryDao.Properties.UpdatedAt.gt(lastSyncTime)).orderAsc(DailySummaryDao.Properties.UpdatedAt);
        return qb.count();
    }
    public List<StatusMessages> getPendingStatusMessages() {
        QueryBuilder<StatusMessages> qb = statusMessagesDao.queryBuilder();
        // Returns at most 300 messages, with no filter and no defined order.
        return qb.limit(300).list();
    }

    public float getPricePromoAppliedItemsQty(Long id, float maxQty, int invoice_id)
    {
        float mrpQtySum=0;
        int count = String.valueOf(invoice_id).length();
        count = count + 1;
        // The match is on a prefix, not equality. SUBSTR with start 0 returns only count-1
        // characters. For example, invoice_id 123 gives count 4 and keeps the first three
        // characters, so INVOICE_ID 123 and 12345 both match '123'.
        String query = "SELECT SUM((ITEMS.SAVINGS - ((ITEMS.MRP - ITEMS.SALE_PRICE) * CASE WHEN (ITEMS.UOM = 'G' OR ITEMS.UOM = 'ML') " +
                "THEN ITEMS.QUANTITY / 1000.0 ELSE ITEMS.QUANTITY END)) / ITEMS.BRAND_DISCOUNT) FROM ITEMS WHERE ITEMS.PROMOTION_ID = " + id +
                " AND SUBSTR(CAST(ITEMS.INVOICE_ID AS TEXT), 0, "+count+") = '"+invoice_id+"' GROUP BY " +
                "ITEMS.PROMOTION_ID";
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
            if (cursor.moveToFirst()) {
                mrpQtySum = cursor.getFloat(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        // The result is capped at maxQty. A failed query or no matching rows leaves 0.
        if (mrpQtySum >= maxQty) {
            return maxQty;
        } else {
            return mrpQtySum;
        }
    }

    public List<Double> getPurchaseCessRates(long start_time, long end_time) {

        // Returns each distinct non-null cess rate once, for GST, non-memo, non-deleted orders in
        // the inclusive range. It returns an empty list when nothing matches.
        String CESS_RATE_QUERY = "SELECT DISTINCT PURCHASE_ORDER_DETAILS.CESS_RATE FROM PURCHASE_ORDER_DETAILS " +
                "WHERE PURCHASE_ORDER_DETAILS.CESS_RATE IS NOT NULL AND PURCHASE_ORDER_DETAILS.PO_NUMBER \n" +
                "IN (SELECT PURCHASE_ORDERS._id FROM PURCHASE_ORDERS WHERE PURCHASE_ORDERS.IS_MEMO = 0 AND " +
                "PURCHASE_ORDERS.IS_GST = 1 AND PURCHASE_ORDERS.IS_DELETED = 0 AND  \n" +
                "IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + start_time +
                " AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= " + end_time + ")";

        Cursor cursor = daoSession.getDatabase().rawQuery(CESS_RATE_QUERY, null);

        List<Double> cess = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    cess.add(cursor.getDouble(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return cess;
    }

    public Cursor getPurchaseReport(Date fromDate, Date toDate) {

        // Amounts are stored in paisa and divided by 100.0 to give rupees.
        String query = "SELECT pURCHASE_ORDERS._id, (select IFNULL(DISTRIBUTORS.GSTIN, '') from DISTRIBUTORS where DISTRIBUTORS" +
                ".PHONE = PuRCHASE_ORDERS.DISTRIBUTOR_PHONE), (select IFNULL(DISTRIBUTORS.NAME, '') from DISTRIBUTORS where " +
                "DISTRIBUTORS.PHONE = PuRCHASE_ORDERS.DISTRIBUTOR_PHONE), IFNULL(pURCHASE_ORDERS.DISTRIBUTOR_INVOICE_NO, '')," +
                " PuRCHASE_ORDERS.IS_MEMO, IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) AS CREATED_AT, IFNULL(PuRCHASE_ORDER_DETAILS.HSN_CODE, '')," +
                " IFNULL(PuRCHASE_ORDER_DETAILS.NAME, ''), IFNULL(ROUND(NET_AMOUNT / 100.0, 2), 0), " +
                "PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY, CASE WHEN PuRCHASE_ORDERS.IS_EXCLUSIVE = 0 THEN " +
                "(IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT) / 100.0, 2), 0) - (IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS" +
                ".IGST_AMOUNT) / 100.0, 2), IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.SGST_AMOUNT) / 100.0, 2), 0) + " +
                "IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.CGST_AMOUNT) / 100.0, 2), 0)) + IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS" +
                ".CESS_AMOUNT) / 100.0, 2), 0) + IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS" +
                ".ADDITIONAL_CESS_AMOUNT) / 100.0, 2), 0) + (CASE WHEN PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT = 0 THEN" +
                " (PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PuRCHASE_ORDERS.TOTAL_DISCOUNT / (PuRCHASE_ORDERS.NET_AMOUNT + " +
                "PuRCHASE_ORDERS.TOTAL_DISCOUNT)) / 100.0 " +
                "ELSE IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0) END))) \n"
                + "ELSE IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT) / 100.0, 2), 0) - (CASE WHEN PuRCHASE_ORDER_DETAILS" +
                ".BILL_ITEM_SPLIT_DISCOUNT = 0 THEN " +
                "(PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT * PuRCHASE_ORDERS.TOTAL_DISCOUNT / (PuRCHASE_ORDERS.NET_AMOUNT + " +
                "PuRCHASE_ORDERS.TOTAL_DISCOUNT)) / 100.0 ELSE IFNULL(ROUND(ABS(PuRCHASE_ORDER_DETAILS" +
                ".BILL_ITEM_SPLIT_DISCOUNT) / 100.0, 2), 0) END) END AS TT, SGST_RATE," +
                " CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.SGST_AMOUNT / 100.0, 2), 0) AS VARCHAR(10)) AS SGST_AMT, " +
                "PuRCHASE_ORDER_DETAILS.CGST_RATE, CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.CGST_AMOUNT / 100.0, 2), 0) AS " +
                "VARCHAR(10)) AS CGST_AMT, PuRCHASE_ORDER_DETAILS.IGST_RATE, CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS" +
                ".IGST_AMOUNT / 100.0, 2), 0) AS VARCHAR(10)) AS IGST_AMT, PuRCHASE_ORDER_DETAILS.CESS_RATE, CAST (IFNULL(ROUND" +
                "(PuRCHASE_ORDER_DETAILS.CESS_AMOUNT / 100.0, 2), 0) AS VARCHAR(10)) AS CESS_AMT, PuRCHASE_ORDER_DETAILS" +
                ".ADDITIONAL_CESS_RATE, CAST (IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0) AS VARCHAR" +
                "(10)) AS ADDITIONAL_CESS_AMT, IFNULL(PuRCHASE_ORDER_DETAILS.UOM, ''), (CASE WHEN PuRCHASE_ORDER_DETAILS.UOM = 'PC' THEN" +
                " PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY ELSE PuRCHASE_ORDER_DETAILS.RECEIVED_QUANTITY / 1000.0 END), IFNULL" +
                "(ROUND(PuRCHASE_ORDER_DETAILS.PURCHASE_PRICE / 100.0, 2), 0 ), " +
                "(select IFNULL(DISTRIBUTOR_PAYMENTS.PAYMENT_MODE, '') from DISTRIBUTOR_PAYMENTS where PuRCHASE_ORDERS" +
                "._id = DISTRIBUTOR_PAYMENTS.PO_NUMBER),(select IFNULL(ROUND(DISTRIBUTOR_PAYMENTS" +
                ".AMOUNT / 100.0, 2), 0) from DISTRIBUTOR_PAYMENTS where PuRCHASE_ORDERS" +
                "._id = DISTRIBUTOR_PAYMENTS.PO_NUMBER),pURCHASE_ORDERS.DISTRIBUTOR_PHONE, pURCHASE_ORDERS.IS_GST," +
                " pURCHASE_ORDERS.IS_SYNC, CASE WHEN PuRCHASE_ORDER_DETAILS.PRODUCT_CODE = -1 THEN '-'" +
                " ELSE PuRCHASE_ORDER_DETAILS.PRODUCT_CODE END AS PRODUCT_CODE," +
                " PuRCHASE_ORDER_DETAILS.MEASURE, IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.MRP / 100.0, 2), 0), " +
                " IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.TOTAL_AMOUNT / 100.0, 2), 0) AS ITEM_TOTAL_AMOUNT, CASE WHEN pURCHASE_ORDERS.IS_GST = 1 THEN" +
                " NULL ELSE PuRCHASE_ORDER_DETAILS.VAT_RATE END AS ITEM_VAT_RATE, CASE WHEN pURCHASE_ORDERS.IS_GST = 1 THEN NULL" +
                " ELSE IFNULL(ROUND(PuRCHASE_ORDER_DETAILS.VAT_AMOUNT / 100.0, 2), 0) END AS ITEM_VAT_AMOUNT, " +
                "pURCHASE_ORDERS.TOTAL_QUANTITY, pURCHASE_ORDERS.TOTAL_ITEMS, " +
                "IFNULL(ROUND(PENDING_AMOUNT / 100.0, 2), 0), IFNULL(ROUND(PuRCHASE_ORDERS.TOTAL_AMOUNT / 100.0, 2), 0) AS PURCHASE_ORDERS_TOTAL_AMOUNT," +
                " IFNULL(ROUND(pURCHASE_ORDERS.TOTAL_DISCOUNT / 100.0, 2), 0), IFNULL(ROUND(pURCHASE_ORDERS.TOTAL_VAT / 100.0, 2), 0), " +
                "IFNULL(ROUND(pURCHASE_ORDERS.TOTAL_SGST_AMOUNT / 100.0, 2), 0), IFNULL(ROUND(pURCHASE_ORDERS" +
                ".TOTAL_CGST_AMOUNT / 100.0, 2), 0), IFNULL(ROUND(pURCHASE_ORDERS.TOTAL_IGST_AMOUNT / 100.0, 2), 0), " +
                "IFNULL(ROUND(pURCHASE_ORDERS.TOTAL_CESS_AMOUNT / 100.0, 2), 0), IFNULL(ROUND(pURCHASE_ORDERS" +
                ".TOTAL_ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0)" +
                " FROM PuRCHASE_ORDERS INNER JOIN PuRCHASE_ORDER_DETAILS ON pURCHASE_ORDERS._id = " +
                "pURCHASE_ORDER_DETAILS.PO_NUMBER WHERE pURCHASE_ORDERS.iS_DELETED = 0 AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, " +
                "PURCHASE_ORDERS.CREATED_AT) >= " + fromDate.getTime() + " AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS" +
                ".CREATED_AT) <= " + toDate.getTime() + " GROUP BY PuRCHASE_ORDER_DETAILS._id ORDER BY PuRCHASE_ORDERS.PO_RAISED_DATE ASC ";


        // Null if the query threw. Otherwise the caller must close the cursor.
        Cursor cursor = null;

        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }



    public Cursor getPurchaseReportSummary(Date fromDate, Date toDate, int isMemo) {
        // Gives one row: distinct distributors, distinct orders, net value in rupees, taxable
        // value (net less taxes and cess), then each tax total. isMemo selects memo or non-memo
        // orders.
        String query = "SELECT count(DISTINCT DISTRIBUTOR_PHONE), count(DISTINCT _id), SUM(IFNULL(ROUND(NET_AMOUNT / 100.0, 2), 0)) AS " +
                "TOTAL_INVOICE_VALUE, ROUND(SUM(IFNULL(ROUND(NET_AMOUNT / 100.0, 2), 0) - (IFNULL(ROUND(TOTAL_IGST_AMOUNT / 100.0" +
                ", 2), IFNULL(ROUND(TOTAL_SGST_AMOUNT / 100.0, 2), 0) + IFNULL(ROUND(TOTAL_CGST_AMOUNT / 100.0, 2), 0)) + IFNULL" +
                "(ROUND(TOTAL_CESS_AMOUNT / 100.0, 2), 0) + + IFNULL(ROUND(TOTAL_ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0))),2), " +
                "SUM(IFNULL(ROUND(TOTAL_SGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_SGST, SUM(IFNULL(ROUND" +
                "(TOTAL_CGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_CGST, SUM(IFNULL(ROUND(TOTAL_IGST_AMOUNT / 100.0, 2), 0)) AS TOTAL_IGST," +
                " SUM(IFNULL(ROUND(TOTAL_CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_CESS, SUM(IFNULL(ROUND" +
                "(TOTAL_ADDITIONAL_CESS_AMOUNT / 100.0, 2), 0)) AS TOTAL_ADDITIONAL_CESS_AMOUNT " +
                "FROM PuRCHASE_ORDERS WHERE IS_DELETED = 0 AND IS_MEMO = " + isMemo +
                " AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) >= " + fromDate.getTime()
                + " AND IFNULL(PURCHASE_ORDERS.PO_RAISED_DATE, PURCHASE_ORDERS.CREATED_AT) <= " +
                toDate.getTime();

        Cursor cursor = null;

        try {
            cursor = daoSession.getDatabase().rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }


    public HashMap<Float, String[]> getPurchaseVatSummary(Date startTime, Date endTime) {

        // The map is keyed by VAT rate. HashMap keeps no order, so the ORDER BY in the query is
        // lost.
        HashMap<Float, String[]> items = new HashMap<>();

        // Unlike the GST reports, this filters on CREATED_AT only, ignoring PO_RAISED_DATE.
        String query = "SELECT SUM(PURCHASE_ORDER_DETAILS.TOTAL_AMOUNT - PURCHASE_ORDER_DETAILS.VAT_AMOUNT), SUM" +
                "(PURCHASE_ORDER_DETAILS.VAT_AMOUNT), PURCHASE_ORDER_DETAILS.VAT_RATE FROM PURCHASE_ORDER_DETAILS WHERE " +
                "PURCHASE_ORDER_DETAILS.PO_NUMBER IN (SELECT PURCHASE_ORDERS._id " +
                " FROM PURCHASE_ORDERS WHERE PURCHASE_ORDERS.IS_MEMO = 0 AND PURCHASE_ORDERS.IS_DELETED = 0 AND " +
                "PURCHASE_ORDERS.IS_GST = 0 AND PURCHASE_ORDERS.CREATED_AT >= " + startTime.getTime() +
                " AND PURCHASE_ORDERS.CREATED_AT <= " + endTime.getTime()
                + ") GROUP BY PURCHASE_ORDER_DETAILS.VAT_RATE ORDER BY PURCHASE_ORDER_DETAILS.VAT_RATE";

        Cursor cursor = daoSession.getDatabase().rawQuery(query, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    // Sums are in paisa and are converted to rupee strings: taxable value first,
                    // then VAT.
                    String[] values = {String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(0))),
                            String.valueOf(ToolkitV2.ConverterHelper.convertPaisaToRupee(cursor.getInt(1)))};
                    items.put(cursor.getFloat(2),
                            values);

                } while (cursor.moveToNext());
    }
        } finally {
            cursor.close();
        }

        return items;
    }

}
