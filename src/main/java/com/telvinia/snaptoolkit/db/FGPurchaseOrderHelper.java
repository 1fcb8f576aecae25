/*
 * Stores and queries finished-goods purchase order rows, where many rows (one per batch and
 * article) share one order id. createNewPurchaseOrder asks generateOrderId for the next id and
 * inserts every row in one transaction. Other methods query rows by status or order id, change
 * status, or delete rows. Rows with the order id 'FG-MAPPING' are left out of the id counter, the
 * pending product list and the grouped order list. insertOrReplaceFgPo also tells registered
 * observers, through the Observable base, which rows changed.
 */
package com.telvinia.snaptoolkit.db;

import android.database.Cursor;

import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.FGPurchaseOrder;
import com.telvinia.snaptoolkit.db.dao.FGPurchaseOrderDao;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.domainsV2.PurchaseOrderData;
import com.telvinia.snaptoolkit.utils.PreferenceCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;

import org.greenrobot.greendao.query.WhereCondition;

public class FGPurchaseOrderHelper extends Observable {

    private static final String ORDER_ID_PREFIX = "FG";

    private FGPurchaseOrderDao fgPurchaseOrderDao;
    private DaoSession daoSession;

    public FGPurchaseOrderHelper(DaoSession daoSession) {
        fgPurchaseOrderDao = daoSession.getFGPurchaseOrderDao();
        this.daoSession = daoSession;
    }

    /**
     * Each order gets the same status and a fresh updatedAt, and is written in its own
     * transaction.
     */
    public void changeStatusOfFGPO(List<FGPurchaseOrder> purchaseOrders, int status) {
        for (FGPurchaseOrder fgPurchaseOrder : purchaseOrders) {
            fgPurchaseOrder.setStatus(status);
            fgPurchaseOrder.setUpdatedAt(new Date());
            fgPurchaseOrderDao.updateInTx(fgPurchaseOrder);
        }

    }

    public List<FGPurchaseOrder> createNewPurchaseOrder(List<PurchaseOrderData> productInfoList) {
        List<FGPurchaseOrder> fgPurchaseOrderList = new ArrayList<>();
        // All rows built from this call share one order id, so they form a single order.
        String orderId = generateOrderId();
        if(orderId != null) {
            for (PurchaseOrderData purchaseOrderData : productInfoList) {
                FGPurchaseOrder purchaseOrder = new FGPurchaseOrder(null, orderId,
                        purchaseOrderData.getBatchId(),
                        purchaseOrderData.getArticleId(),
                        purchaseOrderData.getOrderedQty(),
                        0,
                        new Date(),
                        new Date());
                fgPurchaseOrderList.add(purchaseOrder);
            }
            // An empty input list inserts nothing and returns an empty list.
            if (!fgPurchaseOrderList.isEmpty()) fgPurchaseOrderDao.insertInTx(fgPurchaseOrderList);
        }
        return fgPurchaseOrderList;
    }

    public void deletePurchaseOrders(List<FGPurchaseOrder> fgPurchaseOrders){
        if(fgPurchaseOrders != null && !fgPurchaseOrders.isEmpty()){
            for(FGPurchaseOrder fgPurchaseOrder : fgPurchaseOrders){
                // Null or empty input is ignored; each row is deleted in its own transaction.
                fgPurchaseOrderDao.deleteInTx(fgPurchaseOrder);
            }
        }
    }

    /**
     * Builds the id as "FG_<storeId>_<n>", where n is one more than the largest stored counter.
     * For example, a stored "FG_12345_7" gives "FG_12345_8". The counter only advances once rows
     * carrying the previous id have been inserted.
     */
    public String generateOrderId() {
        String orderIdString = SQL_GET_MAX_ORDER_ID_RUNNING;
        final Cursor cursor;
        Long tempOrder = 1L;
        cursor = daoSession.getDatabase().rawQuery(orderIdString, null);

        if (cursor != null) {
            // If the query returns no row, the counter stays at 1 and the next id ends in 2; if
            // there is no cursor at all, the id ends in 1.
            if (cursor.moveToFirst())
                tempOrder = cursor.getLong(0);

            cursor.close();

            tempOrder = tempOrder + 1;
        }
        return ORDER_ID_PREFIX + "_" + PreferenceCache.storeId + "_" + tempOrder;
    }

    /**
     * The counter is read from character 10 onward (1-based), which lines up with the number only
     * when "FG_" plus the store id plus "_" is nine characters, i.e. a five-character store id.
     */
    private static final String SQL_GET_MAX_ORDER_ID_RUNNING = "SELECT " +
            "MAX(CAST(SUBSTR(FGPURCHASE_ORDER.ORDER_ID, 10, 10) AS INT)) " +
            "FROM FGPURCHASE_ORDER where FGPURCHASE_ORDER.ORDER_ID != 'FG-MAPPING' " +
            "order by FGPURCHASE_ORDER.ORDER_ID asc";

    public List<FGPurchaseOrder> getFGPOByOrderID(String orderId) {
        return fgPurchaseOrderDao.queryBuilder().where(
                FGPurchaseOrderDao.Properties.OrderId.eq(orderId)).list();
    }

    /**
     * Adds up quantities for the article across all rows whose status is not 3, truncating each
     * quantity to int with intValue before summing.
     */
    public int getOrderedQtyByArticleId(String articleId) {
        int ordered_qty = 0;
        List<FGPurchaseOrder> fgPurchaseOrderList = fgPurchaseOrderDao.queryBuilder().where(
                FGPurchaseOrderDao.Properties.ArticleId.eq(articleId),
                FGPurchaseOrderDao.Properties.Status.notEq(3)).list();
        if (null != fgPurchaseOrderList && !fgPurchaseOrderList.isEmpty()) {
            for (FGPurchaseOrder fgPo : fgPurchaseOrderList) {
                ordered_qty += fgPo.getQty().intValue();
            }
        }
        return ordered_qty;
    }

    /**
     * Counts every status-0 row, including those with the order id 'FG-MAPPING', which
     * getPendingProductList leaves out.
     */
    public long getPendingFgPoCount() {
        return fgPurchaseOrderDao.queryBuilder().where(FGPurchaseOrderDao.Properties.Status.eq(0)).count();
    }

    /**
     * Returns status-0 rows, oldest updatedAt first, at most limit of them.
     */
    public List<FGPurchaseOrder> getPendingProductList(int limit) {
        return fgPurchaseOrderDao.queryBuilder()
                .where(FGPurchaseOrderDao.Properties.Status.eq(0), FGPurchaseOrderDao.Properties.OrderId.notEq("FG-MAPPING"))
                .orderAsc(FGPurchaseOrderDao.Properties.UpdatedAt)
                .limit(limit)
                .list();
    }

    public List<FGPurchaseOrder> getPurchaseOrders() {
        // The raw "1 GROUP BY ORDER_ID" is appended to the WHERE clause, so it returns one row per
        // status-1 order id, newest createdAt first. SQLite chooses which row stands for each
        // group.
        return fgPurchaseOrderDao.queryBuilder().where(FGPurchaseOrderDao.Properties.Status.eq(1),
                FGPurchaseOrderDao.Properties.OrderId.notEq("FG-MAPPING"),
                new WhereCondition.StringCondition("1 GROUP BY " + FGPurchaseOrderDao.Properties.OrderId.columnName))
                .orderDesc(FGPurchaseOrderDao.Properties.CreatedAt)
                .list();
    }

    /**
     * Runs the same query as getFGPOByOrderID.
     */
    public List<FGPurchaseOrder> getPurchaseOrdersByOrderId(String orderId) {
        return fgPurchaseOrderDao.queryBuilder().where(FGPurchaseOrderDao.Properties.OrderId.eq(orderId)).list();
    }

    public void insertOrReplaceFgPo(List<FGPurchaseOrder> fgPurchaseOrderList) {
        fgPurchaseOrderDao.insertOrReplaceInTx(fgPurchaseOrderList);
        setChanged();
        // Observers receive a notification with code 4 that carries the list just written;
        // setChanged must come first, or notifyObservers sends nothing.
        notifyObservers(new Models.Notification(4, fgPurchaseOrderList));
    }

}
