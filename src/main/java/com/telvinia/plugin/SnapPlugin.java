package com.telvinia.plugin;

import android.content.Context;
import android.content.Intent;

import java.util.Date;
import java.util.List;

public class SnapPlugin {


    /**
     * Lifecycle states of a purchase order, carried in PO.status.
     */
    public enum POStatus {
        PO_NEW,
        PO_ORDERED,
        PO_GRN_INFO,
        PO_RECEIVED,
        PO_RETURN_REQUESTED,
        PO_PART_RETURNED,
        PO_CANCELLED
    };

    /**
     * Plain data holder with public mutable fields and no validation. It is handed to
     * SnapPOCallback.onPOList.
     */
    public static class PO {
        public int orderId;
        public int poId;
        public String orderNo;
        public int slot;
        public Date deliveryDate;
        public String supplier;
        public POStatus status;
        public int nItems;
        public Date poDate;
        public float amountToPay;
        public float orderSubTotal;
    }

    public static class POItemInfo {
        public int pId;
        public String name;
        /**
         * Boxed Float, so these can be null. Unboxing them without a check throws
         * NullPointerException.
         */
        public Float costPrice;
        public Float mrp;
        public int orderedQuantity;
        public int acceptedQuantity;
        public int returnedQuantity;
        public long[] barcodes;
    }

    public static class ProductInfo {
        public long barcode;
        public int pId;
        public String name;
        public String categoryName;
        public String subCategoryName;
        public String brandName;
        /**
         * Boxed Double, so any of these prices and rates can be null.
         */
        public Double costPrice;
        public Double mrp;
        public Double tax;
        public Double sgstRate;
        public Double cgstRate;
        public Double igstRate;
        public String hsnCode;
    }

    /**
     * OrderStatus and CallbackStatus declare no constants, so null is the only value callers can
     * pass where they are required.
     */
    public enum OrderStatus {
    }

    public enum CallbackStatus {
    }

    public interface SnapNotifyCallback {
        void onPendingOrder(String storeId, int noOfPending);
    }

    /**
     * The count goes under "PendingPurchaseOrder" when pempdOrders is true, otherwise under
     * "PendingOrder". A receiver must check both keys. The broadcast goes to OnlineOrderReceiver,
     * by name, as a manifest receiver gets no implicit broadcast.
     */
    public static void showBubbleForPO(Context context, int noOfPending, boolean pempdOrders){
        Intent intent = new Intent();
        intent.setAction("com.telvinia.snapbilling.receivers.OnlineOrderReceiver");
        intent.setClassName(context, "com.telvinia.snapbilling.receivers.OnlineOrderReceiver");
        if (pempdOrders)
            intent.putExtra("PendingPurchaseOrder", noOfPending);
        else
        intent.putExtra("PendingOrder", noOfPending);
        context.sendBroadcast(intent);
    }
    /**
     * Results arrive through these methods instead of return values. Each message holds either an
     * error code or the success value described above it.
     */
    public interface SnapPOCallback {

        //-1: Store not found
        //-2: User not found
        //-3: User not associated with the Store
        //-4: Unknown error
        // Otherwise, list of vendorList
        void onPOList(String message, List<PO> poList);

        //message String: Error code or PO No
        void onPODetails(String message, int orderId, List<POItemInfo> poItemInfoList, String status);

        //message String: Error code or TRUE
        void onPOPicked(String message, String status);

        //message String: Error code or TRUE
        void onPOReceive(String message, int orderId, String deliveryStatus, List<POItemInfo> poItemInfoList);

        //message String: Error code or TRUE
        void onPOReturn(String message, String status);

        //message String: Error code or TRUE
        void onPOOrder(String message, String status);

        /**
         * Unlike the other methods, these two carry no message, so no error code reaches them.
         */
        void onProductSearchItemClick(ProductInfo productInfo);

        void onDeletePOItem();

        //message String: Error code or TRUE
        void onPOGRNDetails(String status, String grnData);

        //message String: Error code or TRUE\FALSE
        void onEOD(String message, String inventoryRestored);
    }

    public interface SnapOrderStatusCallback {
        void onOrderStatusUpdate(String message, CallbackStatus callbackStatus, String status);
    }

    /**
     * The status field cannot hold a real value while OrderStatus has no constants.
     */
    public static class OnlineOrder{
        public int orderId;
        public String slot;
        public Date deliveryDate;
        public OrderStatus status;
    };

    /**
     * All order id and status should be in integer
     **/

    public static class OnlineOrderItem{
        public int pId;
        public String name;
        public int quantity;
        public Double mrp;
        public Double salePrice;
        public String description;
    };

    public static class OnlineOrderCustomer{
        public int customerId;
        public String name;
        public String[] address;
        public long phone;
    }

    //All online order actions should take orderId as contract
    public interface SnapOnlineOrderCallback {

        //Send null, if no pending orders
        void onOnlineOrderList(String message, List<OnlineOrder> onlineOrderList);

        void onOnlineOrderDetails(String message, int deliverySlot, List<OnlineOrderItem> orderItems, OnlineOrderCustomer onlineOrderCustomer);
    }

    /**
     * Every call except init reports its result only through the given callback.
     */
    public interface SnapOnlineOrderPlugin {

        //0: Success
        //1: Catalogue data is not available : user should try later
        //-1: Store not found
        //-2: User not found
        //-3: User not associated with the Store
        //-4: Unknown error
        // Otherwise, error message
        String init(Context context, SnapNotifyCallback notifyCallback);

        void getOnlineOrders(SnapOnlineOrderCallback onlineOrderCallback);
        void getOrderDetails(int orderId, SnapOnlineOrderCallback onlineOrderCallback);
        void updateOrderStatus(int orderId, OrderStatus orderStatus, SnapOrderStatusCallback orderStatusCallback);
        void markOrderComplete(int orderId, List<OnlineOrderItem> orderItems, SnapOrderStatusCallback orderStatusCallback);
        void cancelOrder(int orderId, SnapOrderStatusCallback orderStatusCallback);
    }

    /**
     * Mixes direct return values with callback results. Inventory and MBQ calls return at once,
     * while PO list, details, order, receive and return actions report through SnapPOCallback.
     */
    public interface SnapOnlinePOPlugin {

        //0: Success
        //-1: Store not found
        //-2: User not found
        //-3: User not associated with the Store
        //-4: Unknown error
        // Otherwise, error message
        String init(Context context);

        //true if catalogue data is already fetched
        //false: catalogue data is not available
        boolean initStore();
        boolean initStoreDatabase(boolean inventoryAvailable);

        String doUpdateProductMaster();

        boolean isAutoOrder();

        //message String: Error code or TRUE
        void getPOList(SnapPOCallback callback, String supplier);

        int getPIdFromEAN(long ean);

        long getInventory(long ean);
        List<ProductInfo> getInventoryWithZeroQoh();
        /**
         * pId is taken as long here, though PO data uses int. Int values widen implicitly.
         */
        int getMBQ(long pId);
        /**
         * transactionId is a boxed Long, so null can be passed.
         */
        boolean updateInventorySold(long ean, long quantity, Long transactionId);
        boolean addInventory(long pId, long quantity, Long transactionId);
        boolean setInventory(long pId, long quantity);
        boolean setMBQ(long pId, int mbq);

        void  getPODetails(int orderId, SnapPOCallback callback);
        boolean addOrUpdateItemtoPO(int orderId, int pId, int mbq);
        void deletePOItem(int orderId, int pId, SnapPOCallback callback);
        void orderPO(int orderId, SnapPOCallback callback);
        void getGoodsReceivedNotes(int orderId, SnapPOCallback callback);

        void receivePO(int orderId, SnapPOCallback callback);
        boolean updateReceivedItems(int orderId, int pId, int receivedQuantity);

        void doReturnPO(int orderId, SnapPOCallback callback);
        void doReturnItemPick(int orderId, SnapPOCallback callback);
        boolean returnItem(int orderId, int pId, int returnQuantity);

        String doEndOfDay();


        ProductInfo getProductInfo(long ean);

    }
}
