/*
 * Holds the field sets exchanged with the sync endpoints. Every class here has public fields and a
 * no-argument constructor, so a deserializer can create an empty instance and fill only the keys
 * present in the JSON. A field absent from a reply keeps its Java default: primitives read 0 or
 * false, boxed types read null, and only the boxed ones let a caller tell a missing value from a
 * real zero. Several classes add positional constructors whose parameter order differs from the
 * field order, so arguments must be matched by name. Wire names mix snake_case and camelCase from
 * class to class.
 */
package com.telvinia.v2.sync;

import java.util.Date;
import java.util.List;

import com.telvinia.v3.LocalSyncDataV3;

/**
 * Request and response bodies of the backend sync API. Gson maps each field by its name, so the
 * field names are the wire names.
 */
public class LocalSyncData {

    /**
     * Body of LocalSyncAPI.getDashboardImageDetailsList; a reply without an images key leaves the
     * list null rather than empty.
     */
    public static class APIDashboardImageDetails {
        public List<DashboardImages> images;

        public APIDashboardImageDetails() {
        }

        public static class DashboardImages {
            /**
             * Boxed Integer, the same type as the imageId parameter of
             * LocalSyncAPI.downloadDashboardImage, so it passes straight through; a null here
             * would drop image_id from that request.
             */
            public Integer image_id;
            public Long image_size;

            public DashboardImages() {
            }
        }
    }

    /**
     * callUploadTabletSettingsAPI copies these three fields into query parameters; store_id is
     * boxed, so null omits the parameter instead of sending 0.
     */
    public static class ApiAuthDetails {
        public String accessToken;
        public String device_id;
        public Long store_id;

        public ApiAuthDetails() {
        }
    }

    /**
     * Element type of the brand portal update list. mrp, product_code and vat are primitives and
     * read 0 when absent, while quantity and the purchase and sale prices are boxed and read null.
     * product_code can be handed to getBrandPortalProductUpdateDelete, which boxes it into its
     * Long productCode.
     */
    public static class ApiBrandPortalUpdatesProductResponse {
        public int mrp;
        public String name;
        public long product_code;
        public Integer purchase_price;
        public Integer quantity;
        public Integer sale_price1;
        public Integer sale_price2;
        public Integer sale_price3;
        public float vat;
        public Date updated_at;

        public ApiBrandPortalUpdatesProductResponse() {
        }
    }

    /**
     * phone is a primitive long and reads 0 when missing, while alt_phone is boxed and reads null,
     * so the two need different absence checks.
     */
    public static class ApiCustomer {
        public String address;
        public String age_range;
        public Long alt_phone;
        public Date anniversary_date;
        public Date birth_date;
        public Date created_at;
        public Integer credit_limit;
        public String email;
        /**
         * A char holds one character, so the wire value must be a one-character string; when
         * absent it stays the zero char, not a letter.
         */
        public char gender;
        public String gstin;
        public boolean is_alt_phone_selected;
        public boolean is_disabled;
        public Boolean is_snaporder_sync;
        public String name;
        public long phone;
        public Date updated_at;

        public ApiCustomer() {
        }

        /**
         * Parameter order differs from field order. created_at and updated_at, and later
         * birth_date and anniversary_date, are adjacent Date pairs, so swapping either pair
         * compiles and stores the dates in the wrong fields.
         */
        public ApiCustomer(String address, String name, long phone, String email, Integer credit_limit, boolean is_disabled, Date created_at, Date updated_at, String gstin, Long alt_phone, boolean is_alt_phone_selected, Boolean is_snaporder_sync, char gender, String age_range, Date birth_date, Date anniversary_date) {
            this.address = address;
            this.name = name;
            this.phone = phone;
            this.email = email;
            this.credit_limit = credit_limit;
            this.is_disabled = is_disabled;
            this.created_at = created_at;
            this.updated_at = updated_at;
            this.gstin = gstin;
            this.alt_phone = alt_phone;
            this.is_alt_phone_selected = is_alt_phone_selected;
            this.is_snaporder_sync = is_snaporder_sync;
            this.gender = gender;
            this.age_range = age_range;
            this.birth_date = birth_date;
            this.anniversary_date = anniversary_date;
        }
    }

    /**
     * Per-phone totals: phone and total_visits are primitives, while every other number and date
     * is boxed or an object and may be null.
     */
    public static class ApiCustomerDetails {
        public Integer amount_due;
        public Integer amount_saved;
        public Date created_at;
        public Integer last_payment_amount;
        public Date last_payment_date;
        public Integer last_purchase_amount;
        public Date last_purchase_date;
        public long phone;
        public Long purchase_value;
        public Integer reward_points;
        public int total_visits;
        public Date updated_at;

        public ApiCustomerDetails() {
        }

        /**
         * last_purchase_date and last_payment_date sit side by side as Dates, and
         * last_purchase_amount and last_payment_amount as Integers, so a transposed argument
         * compiles without error.
         */
        public ApiCustomerDetails(long phone, Integer amount_due, Long purchase_value, Integer amount_saved, Date last_purchase_date, Date last_payment_date, Integer last_purchase_amount, Integer last_payment_amount, int total_visits, Date created_at, Date updated_at, Integer reward_points) {
            this.phone = phone;
            this.amount_due = amount_due;
            this.purchase_value = purchase_value;
            this.amount_saved = amount_saved;
            this.last_purchase_date = last_purchase_date;
            this.last_payment_date = last_payment_date;
            this.last_purchase_amount = last_purchase_amount;
            this.last_payment_amount = last_payment_amount;
            this.total_visits = total_visits;
            this.created_at = created_at;
            this.updated_at = updated_at;
            this.reward_points = reward_points;
        }
    }

    /**
     * Declares no fields, so any JSON object maps to an empty instance; a caller learns only
     * whether a body came back at all.
     */
    public static class ApiDeviceRegistrationResponse {

        public ApiDeviceRegistrationResponse() {
        }
    }

    /**
     * Shared by ApiInvoiceItem.gst and ApiPurchaseOrderItem.gst. rate is a Double and reads null
     * when absent, while amount is an int and reads 0.
     */
    public static class ApiGSTDetails {
        public int amount;
        public String description;
        public Double rate;

        public ApiGSTDetails() {
        }
    }

    /**
     * barcode and quantity are primitives, so a missing value is indistinguishable from 0; status
     * is the only field that can be null.
     */
    public static class ApiInventoryResponse {
        public long barcode;
        public int quantity;
        public String status;

        public ApiInventoryResponse() {
        }
    }

    /**
     * Totals mix int and Integer: a missing total_cgst_amount reads null, but a missing
     * total_vat_amount reads 0, so sums over them need the null case handled.
     */
    public static class ApiInvoice {
        public Integer additional_total_cess_amount;
        public String age_range;
        public String amazon_card_id;
        public Date bill_started_at;
        public String bill_to_address;
        public String bill_to_gstin;
        public Long bill_to_phone;
        public String biller_name;
        public Integer coupon_amount;
        public String coupon_code;
        public Date created_at;
        public Long customer_phone;
        public int delivery_charges;
        public String eway_number;
        /**
         * Same one-character rule as ApiCustomer.gender.
         */
        public char gender;
        public Long invoice_id;
        public boolean is_converted_into_invoice;
        public boolean is_credit;
        public boolean is_deleted;
        public boolean is_delivered;
        public boolean is_delivery;
        public boolean is_gst;
        public boolean is_memo;
        public boolean is_split_discount_activated;
        /**
         * Null, not an empty list, when the reply has no items key.
         */
        public List<ApiInvoiceItem> items;
        public Long ledger_id;
        public int net_amount;
        public Long parent_memo_id;
        public Integer payback_amount;
        public Boolean payback_status;
        public int pending_amount;
        public String pos_name;
        public String ship_to_address;
        public String ship_to_gstin;
        public Long ship_to_phone;
        public Long snaporder_cart_id;
        public int total_amount;
        public Integer total_cess_amount;
        public Integer total_cgst_amount;
        public int total_discount;
        public Integer total_igst_amount;
        public int total_items;
        public int total_qty;
        public int total_savings;
        public Integer total_sgst_amount;
        public int total_vat_amount;
        public Date updated_at;

        public ApiInvoice() {
        }

        /**
         * Each line item carries its own gst list. batch_id, promotion_id and product_code are
         * primitive longs, so 0 stands for both missing and zero.
         */
        public static class ApiInvoiceItem {
            public Integer actual_profit;
            public long batch_id;
            public int bill_item_discount;
            public int brand_discount;
            public Integer category_id;
            public Integer estimated_profit;
            public List<ApiGSTDetails> gst;
            public String hsn_code;
            public int measure;
            public int mrp;
            public String name;
            public Integer pack_size;
            public long product_code;
            public long promotion_id;
            public Integer purchase_price;
            public int quantity;
            public int sale_price;
            public int savings;
            public int total_amount;
            public String uom;
            public int vat_amount;
            public float vat_rate;

            public ApiInvoiceItem() {
            }
        }
    }

    /**
     * Element type of the pending-coupon list in LocalSyncAPI; its camelCase names mirror that
     * endpoint's keys, and amount reads 0 when absent.
     */
    public static class ApiMellanixCouponCodeResponse {
        public int amount;
        public Integer chainId;
        public String contextualBarcode;
        public String couponId;
        public Date createdAt;
        public String status;
        public Date updatedAt;

        public ApiMellanixCouponCodeResponse() {
        }
    }

    /**
     * coupenAmount and coupenCode are matched to the JSON keys letter for letter, so renaming
     * either field would stop it being filled.
     */
    public static class ApiMellanixResponse {
        public String barcodes;
        public float coupenAmount;
        public String coupenCode;
        public String status;

        public ApiMellanixResponse() {
        }
    }

    /**
     * camelCase keys; identity nests a PaybackRegistrationIdentity, and pincode is a primitive
     * long that reads 0 when absent.
     */
    public static class ApiPaybackRegistration {
        public String address;
        public String city;
        public Date createdAt;
        public Date dob;
        public String email;
        public String firstName;
        public String gender;
        public PaybackRegistrationIdentity identity;
        public String lastName;
        public long pincode;
        public String region;
        public Date updatedAt;

        public ApiPaybackRegistration() {
        }

        /**
         * Five Strings, firstName through region, run side by side, as do the Dates createdAt and
         * updatedAt, so arguments out of order compile and land in the wrong fields.
         */
        public ApiPaybackRegistration(PaybackRegistrationIdentity identity, String firstName, String lastName, String address, String city, String region, long pincode, String email, Date dob, String gender, Date createdAt, Date updatedAt) {
            this.identity = identity;
            this.firstName = firstName;
            this.lastName = lastName;
            this.address = address;
            this.city = city;
            this.region = region;
            this.pincode = pincode;
            this.email = email;
            this.dob = dob;
            this.gender = gender;
            this.createdAt = createdAt;
            this.updatedAt = updatedAt;
        }
    }

    /**
     * identity here is LocalSyncDataV3.PaybackTransactionIdentity, a different type from the
     * PaybackRegistrationIdentity in ApiPaybackRegistration. amount and the two point counts are
     * boxed, while amountEarned, amountRedeemed and phone are primitives.
     */
    public static class ApiPaybackTransaction {
        public Long amount;
        public long amountEarned;
        public long amountRedeemed;
        public Date createdAt;
        public String enrolledFrom;
        public LocalSyncDataV3.PaybackTransactionIdentity identity;
        public String name;
        public long phone;
        public Long pointEarned;
        public Long pointRedeemed;
        public Boolean status;
        public Date updatedAt;

        public ApiPaybackTransaction() {
        }
    }

    /**
     * cess_rate is declared first here but passed sixteenth in the constructor, so the declaration
     * order is no guide to the argument order.
     */
    public static class ApiProduct {
        public Double cess_rate;
        public long product_code;
        public String name;
        public int mrp;
        public String uom;
        public String image;
        public float vat_rate;
        public boolean is_gdb;
        public Integer category_id;
        public boolean is_deleted;
        public Date created_at;
        public Date updated_at;
        public String hsn_code;
        public Double cgst_rate;
        public Double sgst_rate;
        public Double igst_rate;
        public Double additional_cess_rate;
        public long barcode;
        public Boolean is_snaporder_sync;
        public String brand_name;
        public String company_name;
        public Integer discount_value;
        public Integer item_reward_points;

        public ApiProduct() {
        }

        /**
         * cgst_rate, sgst_rate, igst_rate, cess_rate and additional_cess_rate are five adjacent
         * Double parameters; a misordered call compiles and writes each rate into the wrong field.
         */
        public ApiProduct(long product_code, String name, int mrp, String uom, String image, float vat_rate, boolean is_gdb, Integer category_id, boolean is_deleted, Date created_at, Date updated_at, String hsn_code, Double cgst_rate, Double sgst_rate, Double igst_rate, Double cess_rate, Double additional_cess_rate, long barcode, Boolean is_snaporder_sync, String brand_name, String company_name, Integer discount_value, Integer item_reward_points) {
            this.product_code = product_code;
            this.name = name;
            this.mrp = mrp;
            this.uom = uom;
            this.image = image;
            this.vat_rate = vat_rate;
            this.is_gdb = is_gdb;
            this.category_id = category_id;
            this.is_deleted = is_deleted;
            this.created_at = created_at;
            this.updated_at = updated_at;
            this.hsn_code = hsn_code;
            this.cgst_rate = cgst_rate;
            this.sgst_rate = sgst_rate;
            this.igst_rate = igst_rate;
            this.cess_rate = cess_rate;
            this.additional_cess_rate = additional_cess_rate;
            this.barcode = barcode;
            this.is_snaporder_sync = is_snaporder_sync;
            this.brand_name = brand_name;
            this.company_name = company_name;
            this.discount_value = discount_value;
            this.item_reward_points = item_reward_points;
        }
    }

    /**
     * The three is_ primitives read false when absent, while is_snaporder and is_snaporder_deal
     * are boxed and read null.
     */
    public static class ApiProductCustomizations {
        public Date updated_at;
        public boolean is_quick_add;
        public boolean is_offer;
        public boolean is_visibility;
        public Date created_at;
        public Boolean is_snaporder;
        public long product_code;
        public Boolean is_snaporder_deal;

        public ApiProductCustomizations() {
        }

        /**
         * updated_at comes first and created_at fifth, and both are Dates, as the three booleans
         * between them are all boolean, so transposed arguments compile.
         */
        public ApiProductCustomizations(Date updated_at, boolean is_quick_add, boolean is_offer, boolean is_visibility, Date created_at, Boolean is_snaporder, long product_code, Boolean is_snaporder_deal) {
            this.updated_at = updated_at;
            this.is_quick_add = is_quick_add;
            this.is_offer = is_offer;
            this.is_visibility = is_visibility;
            this.created_at = created_at;
            this.is_snaporder = is_snaporder;
            this.product_code = product_code;
            this.is_snaporder_deal = is_snaporder_deal;
        }
    }

    /**
     * purchase_price is a primitive int here and reads 0 when absent, while the three sale prices
     * and pack_size are boxed.
     */
    public static class ApiProductPacks {
        public long batch_id;
        public long product_code;
        public Integer pack_size;
        public Integer sale_price1;
        public Integer sale_price2;
        public Integer sale_price3;
        public int purchase_price;
        public boolean is_default;
        public boolean is_deleted;
        public Date created_at;
        public Date updated_at;
        public long barcode;
        public int mrp;
        public Boolean is_snaporder_sync;
        public Date mfg_date;
        public Date exp_date;
        public boolean is_disabled;
        public Boolean is_snaporder_sync_product;

        public ApiProductPacks() {
        }

        /**
         * sale_price1 to sale_price3 are three adjacent Integers, and mfg_date and exp_date two
         * adjacent Dates, so the call must follow this exact order.
         */
        public ApiProductPacks(long batch_id, long product_code, Integer pack_size, Integer sale_price1, Integer sale_price2, Integer sale_price3, int purchase_price, boolean is_default, boolean is_deleted, Date created_at, Date updated_at, long barcode, int mrp, Boolean is_snaporder_sync, Date mfg_date, Date exp_date, boolean is_disabled, Boolean is_snaporder_sync_product) {
            this.batch_id = batch_id;
            this.product_code = product_code;
            this.pack_size = pack_size;
            this.sale_price1 = sale_price1;
            this.sale_price2 = sale_price2;
            this.sale_price3 = sale_price3;
            this.purchase_price = purchase_price;
            this.is_default = is_default;
            this.is_deleted = is_deleted;
            this.created_at = created_at;
            this.updated_at = updated_at;
            this.barcode = barcode;
            this.mrp = mrp;
            this.is_snaporder_sync = is_snaporder_sync;
            this.mfg_date = mfg_date;
            this.exp_date = exp_date;
            this.is_disabled = is_disabled;
            this.is_snaporder_sync_product = is_snaporder_sync_product;
        }
    }

    /**
     * Declares no fields of its own; its only content is the nested item type with its gst list.
     */
    public static class ApiPurchaseOrder {

        public ApiPurchaseOrder() {
        }

        public static class ApiPurchaseOrderItem {
            public List<ApiGSTDetails> gst;

            public ApiPurchaseOrderItem() {
            }
        }
    }

    /**
     * Both values are kept as strings, so a numeric category id from the reply must be parsed by
     * the caller.
     */
    public static class ApiQuickAddCategory {
        public String categoryId;
        public String slot;

        public ApiQuickAddCategory() {
        }
    }

    public static class ApiSettingResponse {
        public String key;
        public String status;
        public String value;

        public ApiSettingResponse() {
        }
    }

    /**
     * Element type of the list that LocalSyncAPI.uploadTabletSettings sends as its request body.
     */
    public static class ApiSettingsDetailsResponse {
        public String device_id;
        public Long store_id;
        public String setting_key;
        public String setting_value;
        public Date created_at;
        public Date updated_at;

        public ApiSettingsDetailsResponse() {
        }

        /**
         * device_id, setting_key and setting_value are three adjacent Strings, and created_at and
         * updated_at two adjacent Dates, so arguments must be placed by name.
         */
        public ApiSettingsDetailsResponse(Long store_id, String device_id, String setting_key, String setting_value, Date created_at, Date updated_at) {
            this.store_id = store_id;
            this.device_id = device_id;
            this.setting_key = setting_key;
            this.setting_value = setting_value;
            this.created_at = created_at;
            this.updated_at = updated_at;
        }
    }

    /**
     * invoice_id and parent_memo_id are boxed and read null when absent; delivery_charges and
     * pending_amount read 0.
     */
    public static class ApiUpdateInvoice {
        public int delivery_charges;
        public Long invoice_id;
        public boolean is_deleted;
        public boolean is_delivered;
        public Long parent_memo_id;
        public int pending_amount;
        public Date updated_at;

        public ApiUpdateInvoice() {
        }
    }

    public static class ApiUpdatePaybackTransaction {
        public Boolean status;
        public Long storeId;
        public Long invoiceId;
        public Date updatedAt;

        public ApiUpdatePaybackTransaction() {
        }

        /**
         * Order is storeId, invoiceId, status, updatedAt, unlike the field order; storeId and
         * invoiceId are both Long, so swapping them compiles.
         */
        public ApiUpdatePaybackTransaction(Long storeId, Long invoiceId, Boolean status, Date updatedAt) {
            this.storeId = storeId;
            this.invoiceId = invoiceId;
            this.status = status;
            this.updatedAt = updatedAt;
        }
    }

    public static class ApiUploadPDFResponse {
        public String status;
        public String url;

        public ApiUploadPDFResponse() {
        }
    }

    public static class CustomerResponse {
        public String status;

        public CustomerResponse() {
        }
    }

    /**
     * Reply of the tablet settings upload, brand portal PUT and coupon status calls in
     * LocalSyncAPI, none of which checks status, so each caller decides what counts as success.
     */
    public static class DefaultAPIResponse {
        public String status;

        public DefaultAPIResponse() {
        }
    }

    public static class DefaultSnapOrderAPIResponse {
        /**
         * Boxed Integer rather than a status string, so it reads null when the reply lacks it.
         */
        public Integer ok;

        public DefaultSnapOrderAPIResponse() {
        }
    }

    public static class FirebaseToken {
        public String device_id;
        public Long store_id;
        public String fcm_token;
        public String manufacturer;
        public String os;
        public String app;

        public FirebaseToken() {
        }

        /**
         * device_id is passed fourth, after manufacturer, and five of the six parameters are
         * Strings, so only name matching catches a misplaced argument.
         */
        public FirebaseToken(Long store_id, String fcm_token, String manufacturer, String device_id, String os, String app) {
            this.store_id = store_id;
            this.fcm_token = fcm_token;
            this.manufacturer = manufacturer;
            this.device_id = device_id;
            this.os = os;
            this.app = app;
        }
    }

    public static class GetCustomerAPIResponse {
        /**
         * A List here, while the other customer replies use arrays; both are filled from a JSON
         * array.
         */
        public List<ApiCustomer> customersList;

        public GetCustomerAPIResponse() {
        }
    }

    public static class GetCustomerDetailsAPIResponse {
        public ApiCustomerDetails[] customer_detailsList;

        public GetCustomerDetailsAPIResponse() {
        }
    }

    /**
     * Customers and their details come as two separate arrays; both element types carry phone,
     * which can pair an entry with its details.
     */
    public static class GetCustomerListAPIResponse {
        public ApiCustomerDetails[] customerDetailList;
        public ApiCustomer[] customerList;
        public String status;
        public String timestamp;

        public GetCustomerListAPIResponse() {
        }
    }

    public static class GetProductCustomizationsListAPIResponse {
        /**
         * offset and timestamp are strings. The list is a List here but an array in the product
         * and pack replies, so length is read with size() in one case and length in the others.
         */
        public String offset;
        public List<ApiProductCustomizations> product_customizationsList;
        public String status;
        public String timestamp;

        public GetProductCustomizationsListAPIResponse() {
        }
    }

    public static class GetProductListAPIResponse {
        public String offset;
        public ApiProduct[] productsList;
        public String status;
        public String timestamp;

        public GetProductListAPIResponse() {
        }
    }

    public static class GetProductPackListAPIResponse {
        public String offset;
        public ApiProductPacks[] product_packsList;
        public String status;
        public String timestamp;

        public GetProductPackListAPIResponse() {
        }
    }

    public static class GetQuickAddCategoryListAPIResponse {
        public ApiQuickAddCategory[] categoryList;
        public String status;
        public String timestamp;

        public GetQuickAddCategoryListAPIResponse() {
        }
    }

    public static class PaybackRegistrationIdentity {
        public Long invoiceId;
        public Long phone;
        public Long storeId;

        public PaybackRegistrationIdentity() {
        }

        /**
         * Leaves invoiceId null. storeId and phone are both Long, so swapped arguments compile.
         */
        public PaybackRegistrationIdentity(Long storeId, Long phone) {
            this.storeId = storeId;
            this.phone = phone;
        }
    }

    public static class PushOfferMessage {
        public int distance;
        public String offer_text;

        public PushOfferMessage() {
        }

        /**
         * offer_text is passed first though distance is declared first; distance is a primitive
         * and reads 0 when absent.
         */
        public PushOfferMessage(String offer_text, int distance) {
            this.offer_text = offer_text;
            this.distance = distance;
        }
    }

    public static class VisibilityDownloadAck {
        public Long id;
        public String timestamp;

        public VisibilityDownloadAck() {
        }

        public VisibilityDownloadAck(Long id, String timestamp) {
            this.id = id;
            this.timestamp = timestamp;
        }
    }

    public static class VisibilityStatusAPI {
        public Date timestamp;
        public String status;
        public String reason;

        public VisibilityStatusAPI() {
        }

        /**
         * Takes the two Strings first and the Date last, the reverse of the declaration order.
         */
        public VisibilityStatusAPI(String status, String reason, Date timestamp) {
            this.status = status;
            this.reason = reason;
            this.timestamp = timestamp;
        }
    }

}
