/*
 * Plain public-field classes that Gson maps to and from the JSON bodies of the API calls. No field
 * carries @SerializedName, so each field name must equal its JSON key exactly, including case.
 * Several classes nest inside request wrappers: POrder and OrderReturnToVendor each hold their own
 * inner Order with a POItem array. Those inner classes are distinct from the top-level Order that
 * describes pick lists.
 */
package com.telvinia.plugin.bigbasket;

import java.util.List;

public class BigBasketData {

    /**
     * getPOItems fills quantity from either the ordered quantity or the quantity to return. The
     * same element type is sent for new orders and for returns.
     */
    public static class POItem {
        public long sku;
        public int quantity;
    }

    public static class POrder {
        public Order order;

        /**
         * Not the same type as BigBasketData.Order; the API file imports the top-level one for
         * pick lists.
         */
        public static class Order {
            public int po_num;
            public String order_type;
            public POItem[] items;
        }
    }

    public static class OrderResponseItems {
        public long sku;
        public float mrp;
        public float sale_price;
        public int ordered_q;
        public int accepted_q;
    }

    public static class OrderFromPOResponseDetails {
        public int status_code;
        public String message;
        public long order_id;
        public String order_no;
        public String delivery_date;
        public int slot;
        public OrderResponseItems items[];
        public float order_subtotal;
        public float amount_to_pay;
    }

    public static class OrderFromPOResponse {

        /**
         * Null if the response JSON lacks the response_details key, so callers should check it
         * before reading status_code.
         */
        public OrderFromPOResponseDetails response_details;
    }

    public static class BBItem {
        public long sku;
        public int original_quantity; /*ordered_q*/
        public int delivered_quantity; /*accepted_q*/
    }

    public static class BBPOItem extends BBItem {
        /**
         * Each element is a boxed Long, so the registered LongTypeAdapter applies. String-encoded
         * codes are parsed, and unparseable ones become null elements.
         */
        public Long[] EAN_codes;
    }

    public static class BBPickedItem {
        public long sku;
        public int original_quantity;/*quantity_to_pick*/
        public int picked_quantity;  /*quantity_picked*/
    }

    public static class PickedOrder {
        public int order_id;
        public String pick_start_time;
        public String pick_end_time;
        public List<BBPickedItem> picked_items;
    }

    public static class OrderDownload {
        public int order_id;
        public int status_code;
        public String message;
    }

    public static class PickedOrderResponse {
        public List<OrderDownload> response_details;
    }

    public static class POGRNInfo {
        public int order_id;
        public String delivered_time;
        public List<BBPOItem> delivered_items;
        public int status_code;
        public String message;
    }

    public static class OrderReturnToVendor {

        public static class Order {
            public int po_num;
            public POItem[] items;
        }

        public Order order;

        /**
         * Creates the inner order up front, so callers can set po_num and items without a null
         * check.
         */
        public OrderReturnToVendor() {
            order = new Order();
        }
    }

    public static class CreateReturnToVendorPickupResponse {
        public int pickup_order_id;
        public int status_code;
        public String message;

    }

    public static class PickUpInfo {
        public static class DeliveredItem {
            public long sku;
            public int quantity_picked;
            public int quantity_to_pick;
        }

        public int pickup_order_id;
        public String delivered_time;
        public int status_code;
        public String message;
        public List<DeliveredItem> delivered_items;
    }

    public static class StoreInfo {
        public String store_id;
        public String store_name;
        public String store_owner_name;
        public String email_address;
        public String otp;
        public String icm_name;
        public List<String> store_types;
    }

    public static class StoreDropOrderDetails {
        public int order_id;
        public String delivered_time;
        public String customer_pick_time_threshold;
        public int status_code;
        public String otp;
        public String message;

    }

    /**
     * Same fields as StoreDropOrderDetails; getStoreDropOrderDetails deserializes into this class.
     */
    public static class DropOrder {
        public int order_id;
        public String delivered_time;
        public String customer_pick_time_threshold;
        public int status_code;
        public String otp;
        public String message;
    }

    public static class UploadStoreDropOrder {
        public int order_id;
        public String customer_pick_up_time;
    }

    public static class BBResponse {
        public int status_code;
        public String message;
    }

    /**
     * Gson includes superclass fields, so product-master JSON fills every BootstrapMaster field
     * plus these four.
     */
    public static class ProductMaster extends BootstrapMaster {
        public boolean local_vendor;
        public String state_code;
        public Double gst;
        public int mbq;

    }

    public static class BootstrapMaster {
        public String product_description;
        public String supplier;
        public String tax;
        public String brand;
        public String category_name;
        public String weight_in_gms;
        public String hsn_code;
        public String department;
        /**
         * Boxed Doubles stay null when the key is absent, while the primitive fields such as mrp
         * default to 0.
         */
        public Double cgst;
        public Double igst;
        public Double sgst;
        /**
         * A primitive long, so LongTypeAdapter does not apply here. A missing key leaves 0, and a
         * string value uses Gson's default parsing.
         */
        public long bb_sku_id;
        public String[] ean_codes;
        public String sub_category_name;
        public int variable_weight;
        public String pack_size;
        public String pack_type;
        public double mrp;
        public double cost_price;

        public BootstrapMaster() {

        }
    }

    public static class Product {
        public String sku;
        public String p_detail;
        public Double total_quantity;
        public Double mrp;
        public Double sp;
    }

    public static class Order {
        public String name;
        public String address1;
        public String address2;
        public String address3;
        /**
         * Capitalised to match the JSON keys; Gson's default naming matches keys case-sensitively,
         * so "delivery_date" would not bind here.
         */
        public String Delivery_date;
        public int order_no;
        public String Slot;
        public int order_id;
        public Double order_amount_to_collect;
        public Double total_order_amount;
        public List<Product> items;
    }

    public static class OrderDownloadResponse {
        public int order_id;
        public int status_code;
        public String message;
    }


    /**
     * Sent as a list by getUploadEodData to the product end-of-day endpoint.
     */
    public static class EodProduct {
        public long bb_sku_id;
        public int qoh;
        public int units_sold;
        public int mbq;
    }


    /**
     * getEodPos builds these with null-safe defaults, filling delivery_date and po_date with the
     * closing date when the source has none.
     */
    public static class EodPos {
        public long id;
        public int order_state;
        public String order_type;
        public String order_no;
        public long order_id;
        public int slot;
        public String delivery_date;
        public float order_sub_total;
        public float amount_to_pay;
        public long pickup_order_id;
        public String po_date;

    }


    /**
     * getEodPoItems builds these with zero or "" defaults. pickup_order_id is a String here,
     * unlike the long in EodPos.
     */
    public static class EodPoItems {
        public long id;
        public int po_number;
        public long sku_id;
        public int ordered_quantity;
        public int accepted_quantity; /*Accepted quantity is what vendor agreed to provide to the store, which can be same as ordered or lesser*/
        public int delivered_quantity; /*Delivered quantity is what vendor/receiving team actually delivered to the store*/
        public float mrp;
        public float sale_price;
        public int quantity_to_return;  /*Quantity to return after physical items(Accepted_quantity) are verified on receipt of goods*/
        public int quantity_returned;
        public String pickup_order_id;


    }
}
