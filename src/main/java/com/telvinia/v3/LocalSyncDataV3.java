package com.telvinia.v3;

import java.util.Date;
import java.util.List;

import com.telvinia.v2.sync.LocalSyncData;

/**
 * Request and response bodies of the backend sync API. Gson maps each field by its name, so the
 * field names are the wire names.
 */
public class LocalSyncDataV3 {

    /**
     * Row delivered in the array of GetAmzProductMapDetailsListAPIResponse. sku_id is boxed and
     * can be null, while batch_id and update_sequence are primitives that read as 0 when nothing
     * sets them.
     */
    public static class ApiAmzProductMapDetails {
        public long batch_id;
        public Date created_at;
        /**
         * A primitive boolean has no absent state: an unset is_active reads as false, not as
         * unknown.
         */
        public boolean is_active;
        public Long sku_id;
        public long update_sequence;
        public Date updated_at;

        /**
         * The no-arg constructor leaves every field at its Java default (0, false, the zero char
         * or null), so an object can be created empty and filled field by field afterwards.
         */
        public ApiAmzProductMapDetails() {
        }

        /**
         * Parameters do not follow the field order: sku_id comes second and is_active third. A
         * positional call must match this signature, or two longs such as batch_id and
         * update_sequence can silently swap.
         */
        public ApiAmzProductMapDetails(long batch_id, Long sku_id, boolean is_active, long update_sequence, Date created_at, Date updated_at) {
            this.batch_id = batch_id;
            this.sku_id = sku_id;
            this.is_active = is_active;
            this.update_sequence = update_sequence;
            this.created_at = created_at;
            this.updated_at = updated_at;
        }
    }

    /**
     * Device and store credentials. The token field is camelCase accessToken here, while
     * ApiGenerateJWTTokenInput uses access_token; because field names are the keys, one body
     * cannot stand in for the other.
     */
    public static class ApiAuthDetails {
        public String device_id;
        /**
         * Boxed Long, so a missing store id stays null instead of turning into 0.
         */
        public Long store_id;
        public String accessToken;

        public ApiAuthDetails() {
        }
    }

    /**
     * Per-category price settings. purchase_price is a primitive int and is never null, while the
     * three sale prices are boxed and can each be missing on their own.
     */
    public static class ApiCategoryDiscounts {
        public Integer category_id;
        public Date created_at;
        /**
         * Unset, this reads as 0, which a reader cannot tell apart from a real zero purchase
         * price.
         */
        public int purchase_price;
        public Integer sale_price1;
        public Integer sale_price2;
        public Integer sale_price3;
        public Date updated_at;

        public ApiCategoryDiscounts() {
        }

        /**
         * purchase_price is the last parameter even though the fields declare it in the middle;
         * callers must pass it after updated_at.
         */
        public ApiCategoryDiscounts(Integer category_id, Integer sale_price1, Integer sale_price2, Integer sale_price3, Date created_at, Date updated_at, int purchase_price) {
            this.category_id = category_id;
            this.sale_price1 = sale_price1;
            this.sale_price2 = sale_price2;
            this.sale_price3 = sale_price3;
            this.created_at = created_at;
            this.updated_at = updated_at;
            this.purchase_price = purchase_price;
        }
    }

    /**
     * Customer record keyed in practice by the primitive phone field, which reads as 0 when
     * absent. Several flags mix primitive and boxed types, so only the boxed ones can be null.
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
         * A char defaults to the zero character, not null, when unset. ApiPaybackRegistration
         * keeps gender as a String instead, so the two classes cannot share a value directly.
         */
        public char gender;
        public String gstin;
        /**
         * Primitive flag, false when unset; contrast is_snaporder_sync below, which is boxed and
         * has a third null state.
         */
        public boolean is_alt_phone_selected;
        public boolean is_disabled;
        /**
         * Boolean, so three states are possible: true, false, or null when the value never
         * arrived.
         */
        public Boolean is_snaporder_sync;
        public String name;
        public long phone;
        public Date updated_at;

        public ApiCustomer() {
        }

        /**
         * The order here (address, name, phone, email, ...) differs from the alphabetical field
         * list. The two Date parameters birth_date and anniversary_date come last, after
         * age_range.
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
     * Running customer totals. purchase_value is a Long while the other money fields are Integer,
     * so large purchase totals fit without overflow where the others are limited to int range.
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
        /**
         * Primitive int, so a missing visit count reads as 0.
         */
        public int total_visits;
        public Date updated_at;

        public ApiCustomerDetails() {
        }

        /**
         * reward_points is the last parameter although it sits mid-list among the fields.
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
     * One ledger line for a customer. Both credit and debit are boxed Integers, so a line can
     * carry either one with the other left null.
     */
    public static class ApiCustomerLedgerDetails {
        public Integer balance;
        public String biller_name;
        public Date created_at;
        public Integer credit;
        public Integer debit;
        public String desc;
        public boolean is_deleted;
        public Long ledger_id;
        public String payment_mode;
        /**
         * Primitive long; a ledger line without a phone reads as 0.
         */
        public long phone;
        public int pos_id;
        public String source;
        public String type;
        public Date updated_at;
        public Integer wallet_payment;
        /**
         * Declared last but passed first to the full constructor below.
         */
        public Long store_id;

        public ApiCustomerLedgerDetails() {
        }

        /**
         * Argument order starts with store_id and ledger_id, then credit and debit; it does not
         * match the declaration order, so check each position when calling.
         */
        public ApiCustomerLedgerDetails(Long store_id, Long ledger_id, Integer credit, Integer debit, long phone, String source, String payment_mode, Integer wallet_payment, boolean is_deleted, String biller_name, String desc, int pos_id, String type, Integer balance, Date created_at, Date updated_at) {
            this.store_id = store_id;
            this.ledger_id = ledger_id;
            this.credit = credit;
            this.debit = debit;
            this.phone = phone;
            this.source = source;
            this.payment_mode = payment_mode;
            this.wallet_payment = wallet_payment;
            this.is_deleted = is_deleted;
            this.biller_name = biller_name;
            this.desc = desc;
            this.pos_id = pos_id;
            this.type = type;
            this.balance = balance;
            this.created_at = created_at;
            this.updated_at = updated_at;
        }
    }

    /**
     * Carries only ledger_id; PutCustomerLedgResponse returns a list of these.
     */
    public static class ApiCustomerLedgerUpdate {
        public Long ledger_id;

        public ApiCustomerLedgerUpdate() {
        }
    }

    /**
     * Monthly customer totals for one phone and month. Unlike ApiDistributorMonthlySummary it has
     * no is_deleted flag.
     */
    public static class ApiCustomerMonthlySummary {
        public Integer amount_due;
        public Integer amount_paid;
        public Date created_at;
        /**
         * Plain int month with no range checking anywhere in this class.
         */
        public int month;
        public long phone;
        public Long purchase_value;
        public Date updated_at;

        public ApiCustomerMonthlySummary() {
        }

        public ApiCustomerMonthlySummary(long phone, Integer amount_due, Long purchase_value, Integer amount_paid, int month, Date created_at, Date updated_at) {
            this.phone = phone;
            this.amount_due = amount_due;
            this.purchase_value = purchase_value;
            this.amount_paid = amount_paid;
            this.month = month;
            this.created_at = created_at;
            this.updated_at = updated_at;
        }
    }

    /**
     * Daily balance row. Every amount is a primitive long, so none can be null and each reads as 0
     * when unset.
     */
    public static class ApiDailySummary {
        public long closing_balance;
        public Date created_at;
        /**
         * The day is kept as a full Date, not a separate date-only type.
         */
        public Date day;
        public boolean is_day_closed;
        public long opening_balance;
        public long payables;
        public long total_purchases;
        public long total_sales;
        public Date updated_at;

        public ApiDailySummary() {
        }

        public ApiDailySummary(Date day, long opening_balance, long total_sales, long payables, long total_purchases, long closing_balance, boolean is_day_closed, Date created_at, Date updated_at) {
            this.day = day;
            this.opening_balance = opening_balance;
            this.total_sales = total_sales;
            this.payables = payables;
            this.total_purchases = total_purchases;
            this.closing_balance = closing_balance;
            this.is_day_closed = is_day_closed;
            this.created_at = created_at;
            this.updated_at = updated_at;
        }
    }

    /**
     * Distributor record. DistributorsFileDownloadSync parses a list of these from each downloaded
     * JSON file, and GetDistributorsAPIResponse carries them per page.
     */
    public static class ApiDistributor {
        public String address;
        public Date created_at;
        public String email;
        public String gstin;
        public boolean is_disabled;
        /**
         * camelCase key, unlike the snake_case keys around it; renaming the field changes the key
         * it binds to.
         */
        public String landlineNumber;
        public String name;
        /**
         * Primitive long, 0 when absent.
         */
        public long phone;
        public String salesperson_name;
        /**
         * Primitive long, so a distributor without a tin reads as 0, not null.
         */
        public long tin;
        public Date updated_at;

        public ApiDistributor() {
        }

        /**
         * phone comes first and the contact fields gstin, landlineNumber and email come last,
         * after updated_at.
         */
        public ApiDistributor(long phone, String name, String salesperson_name, long tin, String address, boolean is_disabled, Date created_at, Date updated_at, String gstin, String landlineNumber, String email) {
            this.phone = phone;
            this.name = name;
            this.salesperson_name = salesperson_name;
            this.tin = tin;
            this.address = address;
            this.is_disabled = is_disabled;
            this.created_at = created_at;
            this.updated_at = updated_at;
            this.gstin = gstin;
            this.landlineNumber = landlineNumber;
            this.email = email;
        }
    }

    /**
     * Running totals for one distributor, matched by phone. All money fields are boxed Integers
     * and can be null.
     */
    public static class ApiDistributorDetails {
        public Integer amount_due;
        public Integer amount_paid;
        public Date created_at;
        public Integer last_payment_amount;
        public Date last_payment_date;
        public Integer last_purchase_amount;
        public Date last_purchase_date;
        public long phone;
        public Date updated_at;

        public ApiDistributorDetails() {
        }

        /**
         * The two dates precede the two last-amount fields here, while the field list interleaves
         * them alphabetically.
         */
        public ApiDistributorDetails(long phone, Integer amount_due, Integer amount_paid, Date last_purchase_date, Date last_payment_date, Integer last_purchase_amount, Integer last_payment_amount, Date created_at, Date updated_at) {
            this.phone = phone;
            this.amount_due = amount_due;
            this.amount_paid = amount_paid;
            this.last_purchase_date = last_purchase_date;
            this.last_payment_date = last_payment_date;
            this.last_purchase_amount = last_purchase_amount;
            this.last_payment_amount = last_payment_amount;
            this.created_at = created_at;
            this.updated_at = updated_at;
        }
    }

    /**
     * Monthly totals per distributor. GetDistributorMonthlySummaryResonse carries an array of
     * these, and DistributorsMonthlySummaryApiDownloadSync passes that response to its converter
     * page by page.
     */
    public static class ApiDistributorMonthlySummary {
        public Integer amount_due;
        public Integer amount_paid;
        public Date created_at;
        public int month;
        public long phone;
        public Long purchase_value;
        public Date updated_at;
        /**
         * Primitive boolean, so rows without the flag read as not deleted.
         */
        public boolean is_deleted;

        public ApiDistributorMonthlySummary() {
        }

        /**
         * is_deleted is the last parameter, matching its place as the last field.
         */
        public ApiDistributorMonthlySummary(long phone, Integer amount_due, Long purchase_value, Integer amount_paid, int month, Date created_at, Date updated_at, boolean is_deleted) {
            this.phone = phone;
            this.amount_due = amount_due;
            this.purchase_value = purchase_value;
            this.amount_paid = amount_paid;
            this.month = month;
            this.created_at = created_at;
            this.updated_at = updated_at;
            this.is_deleted = is_deleted;
        }
    }

    /**
     * Carries only a boxed payment_id; PutDistributorPaymentResponse returns a list of these.
     */
    public static class ApiDistributorPaymentUpdate {
        public Long payment_id;

        public ApiDistributorPaymentUpdate() {
        }
    }

    /**
     * Distributor payment record. DistributorPaymentsFileDownloadSync reads a list of these from
     * each payment file, and GetDistributorPaymentAPIResponse carries them per page.
     */
    public static class ApiDistributorsPayment {
        public int amount;
        public Date created_at;
        public long distributor_phone;
        public Date payment_date;
        public String payment_desc;
        /**
         * Primitive long here, while ApiDistributorPaymentUpdate holds payment_id as a boxed Long.
         */
        public long payment_id;
        public String payment_mode;
        public String payment_no;
        public String payment_reference;
        public String payment_type;
        public long po_number;
        /**
         * Primitive int beside amount; both read as 0 when missing.
         */
        public int tendered_amount;
        public Date updated_at;
        public boolean is_deleted;

        public ApiDistributorsPayment() {
        }

        /**
         * payment_id, po_number and distributor_phone are three long parameters in a row; swapping
         * two of them still compiles, so check the order when calling.
         */
        public ApiDistributorsPayment(long payment_id, long po_number, long distributor_phone, int amount, int tendered_amount, String payment_type, String payment_mode, String payment_reference, Date created_at, Date updated_at, Date payment_date, String payment_no, String payment_desc, boolean is_deleted) {
            this.payment_id = payment_id;
            this.po_number = po_number;
            this.distributor_phone = distributor_phone;
            this.amount = amount;
            this.tendered_amount = tendered_amount;
            this.payment_type = payment_type;
            this.payment_mode = payment_mode;
            this.payment_reference = payment_reference;
            this.created_at = created_at;
            this.updated_at = updated_at;
            this.payment_date = payment_date;
            this.payment_no = payment_no;
            this.payment_desc = payment_desc;
            this.is_deleted = is_deleted;
        }
    }

    /**
     * Purchase order line. Its status is an int, unlike the String status fields on the response
     * wrappers.
     */
    public static class ApiFGPurchaseOrder {
        public String article_id;
        public long batch_id;
        public Date created_at;
        public String order_id;
        /**
         * Primitive int quantity; 0 when missing.
         */
        public int qty;
        public int status;
        public Date updated_at;

        public ApiFGPurchaseOrder() {
        }

        /**
         * order_id and article_id are both Strings and come first, so a swap between them compiles
         * without error.
         */
        public ApiFGPurchaseOrder(String order_id, String article_id, long batch_id, int qty, int status, Date created_at, Date updated_at) {
            this.order_id = order_id;
            this.article_id = article_id;
            this.batch_id = batch_id;
            this.qty = qty;
            this.status = status;
            this.created_at = created_at;
            this.updated_at = updated_at;
        }
    }

    /**
     * One result row. Both id and is_exist are boxed, so either can be null.
     */
    public static class ApiForceInvoiceTransactionSyncResponse {
        public Long id;
        public Boolean is_exist;

        public ApiForceInvoiceTransactionSyncResponse() {
        }
    }

    /**
     * Wrapper with a data list and a status string. It has no offset field, so it cannot drive the
     * offset paging the download steps use.
     */
    public static class ApiForceInvoiceTransactionSyncResponseStatus {
        public List<ApiForceInvoiceTransactionSyncResponse> data;
        public String status;

        public ApiForceInvoiceTransactionSyncResponseStatus() {
        }
    }

    /**
     * Same shape as ApiForceTransactionUpload: an id and a creation date.
     */
    public static class ApiForceInvoiceUpload {
        public Long id;
        public Date created_at;

        public ApiForceInvoiceUpload() {
        }

        /**
         * Both fields are set, so an instance built here carries no defaults.
         */
        public ApiForceInvoiceUpload(Long id, Date created_at) {
            this.id = id;
            this.created_at = created_at;
        }
    }

    /**
     * Same shape as ApiForceInvoiceUpload, kept as a separate type.
     */
    public static class ApiForceTransactionUpload {
        public Long id;
        public Date created_at;

        public ApiForceTransactionUpload() {
        }

        public ApiForceTransactionUpload(Long id, Date created_at) {
            this.id = id;
            this.created_at = created_at;
        }
    }

    /**
     * One tax line. ApiInvoiceItem and ApiPurchaseOrderItem each hold a list of these in their gst
     * field.
     */
    public static class ApiGSTDetails {
        public int amount;
        public String description;
        /**
         * Boxed Double, so a tax line can omit its rate while amount still reads as 0.
         */
        public Double rate;

        public ApiGSTDetails() {
        }

        /**
         * description comes first and amount last, the reverse of the declaration order.
         */
        public ApiGSTDetails(String description, Double rate, int amount) {
            this.description = description;
            this.rate = rate;
            this.amount = amount;
        }
    }

    /**
     * Token request body with access_token in snake_case, unlike ApiAuthDetails.accessToken.
     */
    public static class ApiGenerateJWTTokenInput {
        public String access_token;
        public String device_id;
        public Long store_id;

        public ApiGenerateJWTTokenInput() {
        }
    }

    /**
     * Token reply; status is a plain string that this class does not interpret.
     */
    public static class ApiGenerateJWTTokenResponse {
        public String status;
        public String token;

        public ApiGenerateJWTTokenResponse() {
        }
    }

    /**
     * Inventory row. GetInventoryAPIResponse carries an array of these, and
     * InventoryFileDownloadSync parses a list of them from each file and passes it to its
     * converter together with the database.
     */
    public static class ApiInventory {
        public long batch_id;
        public Date created_at;
        public boolean is_deleted;
        /**
         * Boxed Boolean that the full constructor below never sets, so objects built with it leave
         * this field null.
         */
        public Boolean is_original_batch_id;
        public Integer minimum_base_quantity;
        /**
         * A String here, while ApiInventoryForSync holds product_code as a long; the two types do
         * not share this field's type.
         */
        public String product_code;
        /**
         * Primitive int quantity, 0 when absent.
         */
        public int quantity;
        public Integer reorder_point;
        public Date updated_at;

        public ApiInventory() {
        }

        /**
         * Eight parameters for nine fields: is_original_batch_id is left out, and batch_id comes
         * last even though it is declared first.
         */
        public ApiInventory(Integer minimum_base_quantity, Integer reorder_point, int quantity, String product_code, boolean is_deleted, Date created_at, Date updated_at, long batch_id) {
            this.minimum_base_quantity = minimum_base_quantity;
            this.reorder_point = reorder_point;
            this.quantity = quantity;
            this.product_code = product_code;
            this.is_deleted = is_deleted;
            this.created_at = created_at;
            this.updated_at = updated_at;
            this.batch_id = batch_id;
        }
    }

    /**
     * Same field names as ApiInventory, but product_code is a long. It has only the no-arg
     * constructor and fills the typed items array of GetInventoryAPIResponseForSync.
     */
    public static class ApiInventoryForSync {
        public long batch_id;
        public Date created_at;
        public boolean is_deleted;
        public Boolean is_original_batch_id;
        public Integer minimum_base_quantity;
        public long product_code;
        public int quantity;
        public Integer reorder_point;
        public Date updated_at;

        public ApiInventoryForSync() {
        }
    }

    /**
     * Full invoice with its line items. InvoiceApiDownloadSync and InvoiceFileDownloadSync both
     * pass these to ApiHelperV3 converters that also receive the database and return the Invoices
     * rows to write.
     */
    public static class ApiInvoice {
        public Integer additional_total_cess_amount;
        public String age_range;
        public String amazon_card_id;
        public Date bill_edited_at;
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
         * char gender, so an unset value is the zero character rather than null.
         */
        public char gender;
        /**
         * Boxed Long id; null when the body has no invoice_id.
         */
        public Long invoice_id;
        /**
         * The full constructor below has no parameter for this flag, so an invoice built with it
         * always has false here; only the no-arg path can carry a true value.
         */
        public boolean is_converted_into_invoice;
        public boolean is_credit;
        public boolean is_deleted;
        public boolean is_delivered;
        public boolean is_delivery;
        public boolean is_edited;
        public boolean is_gst;
        public boolean is_memo;
        public boolean is_split_discount_activated;
        /**
         * Nested line items; each element is an ApiInvoiceItem. The list itself can be null when
         * an invoice has no items.
         */
        public List<ApiInvoiceItem> items;
        public Long ledger_id;
        /**
         * net_amount, pending_amount and the other int totals are primitive and read as 0 when
         * missing, while the tax totals below are boxed Integers.
         */
        public int net_amount;
        public Long parent_memo_id;
        public Integer payback_amount;
        public Boolean payback_status;
        public int pending_amount;
        public String pos_name;
        public Long reference_invoice_id;
        public String ship_to_address;
        public String ship_to_gstin;
        public Long ship_to_phone;
        /**
         * snaporder_cart_id, stcart_id and ledger_id are all boxed Longs and are passed near the
         * end of the constructor.
         */
        public Long snaporder_cart_id;
        public Long stcart_id;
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
         * Fifty parameters set every field except is_converted_into_invoice. Many neighbouring
         * parameters share a type, such as the run of int totals and the Integer tax amounts, so a
         * misplaced argument still compiles.
         */
        public ApiInvoice(Long invoice_id, Long customer_phone, Long parent_memo_id, String pos_name, boolean is_memo, boolean is_deleted, boolean is_delivery, boolean is_delivered, int delivery_charges, boolean is_credit, String biller_name, int total_items, int total_qty, int total_savings, int net_amount, int total_discount, int total_vat_amount, int total_amount, int pending_amount, Date bill_started_at, Date created_at, Date updated_at, Integer total_cgst_amount, Integer total_sgst_amount, Integer total_igst_amount, Integer total_cess_amount, Integer additional_total_cess_amount, String eway_number, Long bill_to_phone, String bill_to_address, String bill_to_gstin, Long ship_to_phone, String ship_to_address, String ship_to_gstin, boolean is_gst, boolean is_split_discount_activated, boolean is_edited, Long reference_invoice_id, Date bill_edited_at, String coupon_code, Integer coupon_amount, Integer payback_amount, Boolean payback_status, char gender, String age_range, List<ApiInvoiceItem> items, Long snaporder_cart_id, Long ledger_id, Long stcart_id, String amazon_card_id) {
            this.invoice_id = invoice_id;
            this.customer_phone = customer_phone;
            this.parent_memo_id = parent_memo_id;
            this.pos_name = pos_name;
            this.is_memo = is_memo;
            this.is_deleted = is_deleted;
            this.is_delivery = is_delivery;
            this.is_delivered = is_delivered;
            this.delivery_charges = delivery_charges;
            this.is_credit = is_credit;
            this.biller_name = biller_name;
            this.total_items = total_items;
            this.total_qty = total_qty;
            this.total_savings = total_savings;
            this.net_amount = net_amount;
            this.total_discount = total_discount;
            this.total_vat_amount = total_vat_amount;
            this.total_amount = total_amount;
            this.pending_amount = pending_amount;
            this.bill_started_at = bill_started_at;
            this.created_at = created_at;
            this.updated_at = updated_at;
            this.total_cgst_amount = total_cgst_amount;
            this.total_sgst_amount = total_sgst_amount;
            this.total_igst_amount = total_igst_amount;
            this.total_cess_amount = total_cess_amount;
            this.additional_total_cess_amount = additional_total_cess_amount;
            this.eway_number = eway_number;
            this.bill_to_phone = bill_to_phone;
            this.bill_to_address = bill_to_address;
            this.bill_to_gstin = bill_to_gstin;
            this.ship_to_phone = ship_to_phone;
            this.ship_to_address = ship_to_address;
            this.ship_to_gstin = ship_to_gstin;
            this.is_gst = is_gst;
            this.is_split_discount_activated = is_split_discount_activated;
            this.is_edited = is_edited;
            this.reference_invoice_id = reference_invoice_id;
            this.bill_edited_at = bill_edited_at;
            this.coupon_code = coupon_code;
            this.coupon_amount = coupon_amount;
            this.payback_amount = payback_amount;
            this.payback_status = payback_status;
            this.gender = gender;
            this.age_range = age_range;
            this.items = items;
            this.snaporder_cart_id = snaporder_cart_id;
            this.ledger_id = ledger_id;
            this.stcart_id = stcart_id;
            this.amazon_card_id = amazon_card_id;
        }

        /**
         * One invoice line. Prices and amounts are primitive ints, while pack_size, category_id
         * and the two profit fields are boxed and can be null.
         */
        public static class ApiInvoiceItem {
            public Integer actual_profit;
            public long batch_id;
            public int bill_item_discount;
            public int brand_discount;
            public Integer category_id;
            public Integer estimated_profit;
            /**
             * List of ApiGSTDetails, one per tax component; may be null.
             */
            public List<ApiGSTDetails> gst;
            public String hsn_code;
            public int measure;
            public int mrp;
            public String name;
            public Integer pack_size;
            public long product_code;
            public Long promotion_id;
            public int purchase_price;
            public int quantity;
            public int sale_price;
            public int savings;
            public int total_amount;
            public String uom;
            public int vat_amount;
            /**
             * A float rate, while ApiGSTDetails keeps its rate as a Double.
             */
            public float vat_rate;

            public ApiInvoiceItem() {
            }

            /**
             * All twenty-two fields are set. product_code is first and batch_id last, neither
             * matching the alphabetical field order.
             */
            public ApiInvoiceItem(long product_code, String name, int quantity, String uom, int measure, Integer pack_size, int mrp, int sale_price, int total_amount, int savings, float vat_rate, int vat_amount, int brand_discount, Long promotion_id, String hsn_code, List<ApiGSTDetails> gst, int bill_item_discount, int purchase_price, Integer category_id, Integer actual_profit, Integer estimated_profit, long batch_id) {
                this.product_code = product_code;
                this.name = name;
                this.quantity = quantity;
                this.uom = uom;
                this.measure = measure;
                this.pack_size = pack_size;
                this.mrp = mrp;
                this.sale_price = sale_price;
                this.total_amount = total_amount;
                this.savings = savings;
                this.vat_rate = vat_rate;
                this.vat_amount = vat_amount;
                this.brand_discount = brand_discount;
                this.promotion_id = promotion_id;
                this.hsn_code = hsn_code;
                this.gst = gst;
                this.bill_item_discount = bill_item_discount;
                this.purchase_price = purchase_price;
                this.category_id = category_id;
                this.actual_profit = actual_profit;
                this.estimated_profit = estimated_profit;
                this.batch_id = batch_id;
            }
        }
    }

    /**
     * Coupon record whose keys are camelCase (chainId, couponId, createdAt), unlike the snake_case
     * records elsewhere in this class.
     */
    public static class ApiMellanixCouponCodeResponse {
        public int amount;
        public Integer chainId;
        public String contextualBarcode;
        public String couponId;
        public Date createdAt;
        /**
         * A plain status string carried on the record itself.
         */
        public String status;
        public Date updatedAt;

        public ApiMellanixCouponCodeResponse() {
        }
    }

    /**
     * Login user for a point-of-sale. role_id is a primitive int, so an unset role reads as 0.
     */
    public static class ApiMultiPosUser {
        public Date created_at;
        public boolean is_disabled;
        public String name;
        public String password;
        public int role_id;
        public Date updated_at;
        public String username;

        public ApiMultiPosUser() {
        }

        /**
         * Order is username, password, name, role_id, is_disabled, then the two dates.
         */
        public ApiMultiPosUser(String username, String password, String name, int role_id, boolean is_disabled, Date created_at, Date updated_at) {
            this.username = username;
            this.password = password;
            this.name = name;
            this.role_id = role_id;
            this.is_disabled = is_disabled;
            this.created_at = created_at;
            this.updated_at = updated_at;
        }
    }

    /**
     * Registration details with camelCase keys and no full constructor. Its identity type comes
     * from the v2 LocalSyncData class, while ApiPaybackTransaction uses PaybackTransactionIdentity
     * declared here.
     */
    public static class ApiPaybackRegistration {
        public String address;
        public String city;
        public Date createdAt;
        public Date dob;
        public String email;
        public String firstName;
        public String gender;
        public LocalSyncData.PaybackRegistrationIdentity identity;
        public String lastName;
        /**
         * Primitive long, 0 when absent.
         */
        public long pincode;
        public String region;
        public Date updatedAt;

        public ApiPaybackRegistration() {
        }
    }

    /**
     * Transaction record with camelCase keys. Earned and redeemed points are boxed Longs, while
     * the earned and redeemed amounts are primitive longs that read as 0.
     */
    public static class ApiPaybackTransaction {
        public Long amount;
        public long amountEarned;
        public long amountRedeemed;
        public Date createdAt;
        public String enrolledFrom;
        public PaybackTransactionIdentity identity;
        public String name;
        public long phone;
        public Long pointEarned;
        public Long pointRedeemed;
        /**
         * Boxed Boolean, so true, false and null are all possible.
         */
        public Boolean status;
        public Date updatedAt;

        public ApiPaybackTransaction() {
        }

        /**
         * identity is the first parameter; pointEarned and amountEarned alternate boxed and
         * primitive types, so null can only be passed to the Long ones.
         */
        public ApiPaybackTransaction(PaybackTransactionIdentity identity, String name, long phone, String enrolledFrom, Long pointEarned, long amountEarned, Long pointRedeemed, long amountRedeemed, Long amount, Boolean status, Date createdAt, Date updatedAt) {
            this.identity = identity;
            this.name = name;
            this.phone = phone;
            this.enrolledFrom = enrolledFrom;
            this.pointEarned = pointEarned;
            this.amountEarned = amountEarned;
            this.pointRedeemed = pointRedeemed;
            this.amountRedeemed = amountRedeemed;
            this.amount = amount;
            this.status = status;
            this.createdAt = createdAt;
            this.updatedAt = updatedAt;
        }
    }

    /**
     * Request body holding a list of String arrays; nothing here fixes the length of each array.
     */
    public static class ApiPortalBatchSyncBody {
        public List<String[]> product_code_map;

        public ApiPortalBatchSyncBody() {
        }
    }

    /**
     * Product record. GetProductListAPIResponse carries an array of these. The tax rates are boxed
     * Doubles while vat_rate is a primitive float.
     */
    public static class ApiProduct {
        public Double additional_cess_rate;
        public long barcode;
        public String brand_name;
        public Integer category_id;
        public Double cess_rate;
        public Double cgst_rate;
        public String company_name;
        public Date created_at;
        public Integer discount_value;
        public String hsn_code;
        public Double igst_rate;
        public String image;
        public boolean is_deleted;
        public boolean is_gdb;
        public Boolean is_snaporder_sync;
        public Integer item_reward_points;
        public int mrp;
        public String name;
        /**
         * Primitive long; 0 when absent.
         */
        public long product_code;
        public Double sgst_rate;
        public String uom;
        public Date updated_at;
        public float vat_rate;

        public ApiProduct() {
        }

        /**
         * All twenty-three fields are set; the tax rates run cgst, sgst, igst, cess, additional
         * cess in that order before barcode.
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
     * Maps an article_id string to a primitive long barcode, with a nullable
     * minimum_base_quantity.
     */
    public static class ApiProductArticle {
        public String article_id;
        public long barcode;
        public Date created_at;
        public Integer minimum_base_quantity;
        public Date updated_at;

        public ApiProductArticle() {
        }
    }

    /**
     * Display flags for one product. is_quick_add, is_offer and is_visibility are primitive and
     * default to false, while is_snaporder and is_snaporder_deal are boxed and can be null.
     */
    public static class ApiProductCustomizations {
        public Date created_at;
        public boolean is_offer;
        public boolean is_quick_add;
        public Boolean is_snaporder;
        public Boolean is_snaporder_deal;
        public boolean is_visibility;
        public long product_code;
        public Date updated_at;

        public ApiProductCustomizations() {
        }

        /**
         * updated_at is the first parameter and product_code the seventh, so this order has to be
         * copied from the signature, not the fields.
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
     * Same fields as ApiProduct plus brand, company and discount, which sit beside brand_name,
     * company_name and discount_value. discount is a primitive int and reads as 0 when missing,
     * while discount_value is a boxed Integer.
     */
    public static class ApiProductForSync {
        public Double additional_cess_rate;
        public long barcode;
        public String brand_name;
        public Integer category_id;
        public Double cess_rate;
        public Double cgst_rate;
        public String company_name;
        public Date created_at;
        public Integer discount_value;
        public String hsn_code;
        public Double igst_rate;
        public String image;
        public boolean is_deleted;
        public boolean is_gdb;
        public Boolean is_snaporder_sync;
        public Integer item_reward_points;
        public int mrp;
        public String name;
        public long product_code;
        public Double sgst_rate;
        public String uom;
        public Date updated_at;
        public float vat_rate;
        public String brand;
        public String company;
        public int discount;

        public ApiProductForSync() {
        }
    }

    /**
     * Pack or batch of a product. GetProductPackListAPIResponse carries an array of these.
     */
    public static class ApiProductPacks {
        public long barcode;
        public long batch_id;
        public Date created_at;
        public Date exp_date;
        public boolean is_default;
        public boolean is_deleted;
        public boolean is_disabled;
        /**
         * The full constructor below does not set this field, so objects built with it leave it
         * null.
         */
        public Boolean is_original_batch_id;
        public Boolean is_snaporder_sync;
        public Boolean is_snaporder_sync_product;
        public Date mfg_date;
        public int mrp;
        public Integer pack_size;
        public long product_code;
        public int purchase_price;
        public Integer sale_price1;
        public Integer sale_price2;
        public Integer sale_price3;
        public Date updated_at;

        public ApiProductPacks() {
        }

        /**
         * Eighteen parameters for nineteen fields: is_original_batch_id is left out. batch_id
         * comes before product_code, both longs, so a swap still compiles.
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
     * Field-for-field the same as ApiProductPacks but with only the no-arg constructor; it fills
     * the items array of GetProductPacksListAPIResponseForSync.
     */
    public static class ApiProductPacksForSync {
        public long barcode;
        public long batch_id;
        public Date created_at;
        public Date exp_date;
        public boolean is_default;
        public boolean is_deleted;
        public boolean is_disabled;
        public Boolean is_original_batch_id;
        public Boolean is_snaporder_sync;
        public Boolean is_snaporder_sync_product;
        public Date mfg_date;
        public int mrp;
        public Integer pack_size;
        public long product_code;
        public int purchase_price;
        public Integer sale_price1;
        public Integer sale_price2;
        public Integer sale_price3;
        public Date updated_at;

        public ApiProductPacksForSync() {
        }
    }

    /**
     * Purchase order header with its line items. order_id is a primitive long here, while
     * ApiUpdatePurchaseOrder holds a boxed order_id.
     */
    public static class ApiPurchaseOrder {
        public Integer additional_total_cess_amount;
        public String bill_to_address;
        public String bill_to_gstin;
        public Long bill_to_phone;
        public Date created_at;
        public String distributor_invoice_no;
        public long distributor_phone;
        public String eway_number;
        public String fssai_number;
        public boolean is_deleted;
        public boolean is_exclusive;
        public boolean is_gst;
        public boolean is_memo;
        /**
         * Nested ApiPurchaseOrderItem entries; null when the order has no items list.
         */
        public List<ApiPurchaseOrderItem> items;
        public int net_amount;
        public Date order_date;
        public long order_id;
        public int pending_amount;
        public Long plugin_po_id;
        public Date po_raised_date;
        public String ship_to_address;
        public String ship_to_gstin;
        public Long ship_to_phone;
        /**
         * Order status as a String, unlike ApiFGPurchaseOrder, whose status is an int.
         */
        public String status;
        public Long stcart_id;
        public int total_amount;
        public Integer total_cess_amount;
        public Integer total_cgst_amount;
        public int total_discount;
        public Integer total_igst_amount;
        public int total_items;
        public int total_quantity;
        public Integer total_sgst_amount;
        public Integer total_state_cess_amount;
        public int total_vat;
        public Date updated_at;
        /**
         * Declared last but passed fourth from the end in the constructor, just before items.
         */
        public Long parent_po_id;

        public ApiPurchaseOrder() {
        }

        /**
         * Thirty-seven parameters set all thirty-seven fields. Long runs of int totals and
         * nullable Integer tax totals make positional mistakes easy to miss.
         */
        public ApiPurchaseOrder(long order_id, long distributor_phone, int total_amount, String distributor_invoice_no, int total_discount, int net_amount, int pending_amount, int total_quantity, int total_items, int total_vat, boolean is_deleted, boolean is_memo, String status, Long plugin_po_id, Date order_date, Date created_at, Date updated_at, Integer total_cgst_amount, Integer total_sgst_amount, Integer total_igst_amount, Integer total_cess_amount, Integer additional_total_cess_amount, String eway_number, Long bill_to_phone, String bill_to_address, String bill_to_gstin, Long ship_to_phone, String ship_to_address, String ship_to_gstin, boolean is_gst, boolean is_exclusive, Date po_raised_date, String fssai_number, Long parent_po_id, List<ApiPurchaseOrderItem> items, Integer total_state_cess_amount, Long stcart_id) {
            this.order_id = order_id;
            this.distributor_phone = distributor_phone;
            this.total_amount = total_amount;
            this.distributor_invoice_no = distributor_invoice_no;
            this.total_discount = total_discount;
            this.net_amount = net_amount;
            this.pending_amount = pending_amount;
            this.total_quantity = total_quantity;
            this.total_items = total_items;
            this.total_vat = total_vat;
            this.is_deleted = is_deleted;
            this.is_memo = is_memo;
            this.status = status;
            this.plugin_po_id = plugin_po_id;
            this.order_date = order_date;
            this.created_at = created_at;
            this.updated_at = updated_at;
            this.total_cgst_amount = total_cgst_amount;
            this.total_sgst_amount = total_sgst_amount;
            this.total_igst_amount = total_igst_amount;
            this.total_cess_amount = total_cess_amount;
            this.additional_total_cess_amount = additional_total_cess_amount;
            this.eway_number = eway_number;
            this.bill_to_phone = bill_to_phone;
            this.bill_to_address = bill_to_address;
            this.bill_to_gstin = bill_to_gstin;
            this.ship_to_phone = ship_to_phone;
            this.ship_to_address = ship_to_address;
            this.ship_to_gstin = ship_to_gstin;
            this.is_gst = is_gst;
            this.is_exclusive = is_exclusive;
            this.po_raised_date = po_raised_date;
            this.fssai_number = fssai_number;
            this.parent_po_id = parent_po_id;
            this.items = items;
            this.total_state_cess_amount = total_state_cess_amount;
            this.stcart_id = stcart_id;
        }

        /**
         * One purchase order line. ordered_quantity and accepted_quantity are boxed, while
         * pickedup, returned and received quantities are primitive ints that read as 0.
         */
        public static class ApiPurchaseOrderItem {
            public Integer accepted_quantity;
            public long batch_id;
            public Integer bill_item_split_discount;
            public Date created_at;
            public int discount;
            public Integer discount_pp;
            /**
             * camelCase freeQuantity, unlike the snake_case fields beside it; it is the last
             * constructor parameter.
             */
            public Integer freeQuantity;
            public List<ApiGSTDetails> gst;
            public String hsn_code;
            public boolean is_force_updated_total_amount;
            public int measure;
            public int mrp;
            public String name;
            public Long order_detail_id;
            public Integer ordered_quantity;
            public int pickedup_quantity;
            public int po_number;
            public long product_code;
            public int purchase_price;
            public int received_quantity;
            public int returned_quantity;
            public int total_amount;
            public String uom;
            public Date updated_at;
            public int vat_amount;
            public float vat_rate;

            public ApiPurchaseOrderItem() {
            }

            /**
             * Twenty-six parameters for twenty-six fields; batch_id and freeQuantity come last.
             */
            public ApiPurchaseOrderItem(long product_code, String name, String uom, int measure, int mrp, int total_amount, float vat_rate, int vat_amount, Long order_detail_id, Integer ordered_quantity, Integer accepted_quantity, int pickedup_quantity, int returned_quantity, int received_quantity, int discount, int po_number, int purchase_price, Date created_at, Date updated_at, String hsn_code, List<ApiGSTDetails> gst, Integer bill_item_split_discount, Integer discount_pp, boolean is_force_updated_total_amount, long batch_id, Integer freeQuantity) {
                this.product_code = product_code;
                this.name = name;
                this.uom = uom;
                this.measure = measure;
                this.mrp = mrp;
                this.total_amount = total_amount;
                this.vat_rate = vat_rate;
                this.vat_amount = vat_amount;
                this.order_detail_id = order_detail_id;
                this.ordered_quantity = ordered_quantity;
                this.accepted_quantity = accepted_quantity;
                this.pickedup_quantity = pickedup_quantity;
                this.returned_quantity = returned_quantity;
                this.received_quantity = received_quantity;
                this.discount = discount;
                this.po_number = po_number;
                this.purchase_price = purchase_price;
                this.created_at = created_at;
                this.updated_at = updated_at;
                this.hsn_code = hsn_code;
                this.gst = gst;
                this.bill_item_split_discount = bill_item_split_discount;
                this.discount_pp = discount_pp;
                this.is_force_updated_total_amount = is_force_updated_total_amount;
                this.batch_id = batch_id;
                this.freeQuantity = freeQuantity;
            }
        }
    }

    /**
     * A key and value string pair for one point-of-sale, with a boxed id.
     */
    public static class ApiQuickAddCategories {
        public Date created_at;
        public String key;
        public int pos_id;
        public Date updated_at;
        public String value;
        /**
         * Declared last but passed first to the constructor.
         */
        public Long id;

        public ApiQuickAddCategories() {
        }

        public ApiQuickAddCategories(Long id, String key, String value, Date created_at, Date updated_at, int pos_id) {
            this.id = id;
            this.key = key;
            this.value = value;
            this.created_at = created_at;
            this.updated_at = updated_at;
            this.pos_id = pos_id;
        }
    }

    /**
     * One setting as a key string and a value string; any typing of the value is left to the
     * reader of the pair.
     */
    public static class ApiSettingsDetailsResponse {
        public Date created_at;
        public String setting_key;
        public String setting_value;
        public Date updated_at;

        public ApiSettingsDetailsResponse() {
        }
    }

    /**
     * Stock change record with before and after quantities as boxed Integers, so either can be
     * null.
     */
    public static class ApiStockAudit {
        public Integer aft_qty;
        public long batch_id;
        public Integer bef_qty;
        public Integer category_id;
        public Date created_at;
        public int pos_id;
        public long product_code;
        public String source;
        /**
         * uom is a boxed Integer here, while the product and line-item classes keep uom as a
         * String.
         */
        public Integer uom;
        public Date updated_at;

        public ApiStockAudit() {
        }

        /**
         * bef_qty precedes aft_qty, matching the before and after meaning of the names.
         */
        public ApiStockAudit(long product_code, long batch_id, Integer bef_qty, Integer aft_qty, int pos_id, String source, Integer uom, Integer category_id, Date created_at, Date updated_at) {
            this.product_code = product_code;
            this.batch_id = batch_id;
            this.bef_qty = bef_qty;
            this.aft_qty = aft_qty;
            this.pos_id = pos_id;
            this.source = source;
            this.uom = uom;
            this.category_id = category_id;
            this.created_at = created_at;
            this.updated_at = updated_at;
        }
    }

    /**
     * Expense row with a boxed pkey and primitive type_id and amount that read as 0 when missing.
     */
    public static class ApiStoreExpenses {
        public long amount;
        public Date created_at;
        public boolean is_deleted;
        public Long pkey;
        public long type_id;
        public Date updated_at;

        public ApiStoreExpenses() {
        }

        /**
         * pkey comes first, followed by type_id and amount, both longs.
         */
        public ApiStoreExpenses(Long pkey, long type_id, long amount, boolean is_deleted, Date created_at, Date updated_at) {
            this.pkey = pkey;
            this.type_id = type_id;
            this.amount = amount;
            this.is_deleted = is_deleted;
            this.created_at = created_at;
            this.updated_at = updated_at;
        }
    }

    /**
     * Payment transaction, optionally tied to an invoice and a ledger entry. paid_amount is boxed,
     * while remaining_amount and tendered_amount are primitive ints.
     */
    public static class ApiTransaction {
        public String biller_name;
        public Date created_at;
        public Long customer_phone;
        public Long invoice_id;
        public boolean is_deleted;
        public Long ledger_id;
        public Integer paid_amount;
        public Long parent_transaction_id;
        /**
         * Nested PaymentDetails entries; the list can be null.
         */
        public List<PaymentDetails> payment_details;
        public String payment_mode;
        public String payment_reference;
        public String payment_type;
        public String pos_name;
        public int remaining_amount;
        public int tendered_amount;
        public String transaction_bank_name;
        public Date transaction_date;
        public String transaction_desc;
        public Long transaction_id;
        public String transaction_ref_no;
        public String transaction_type;
        public Date updated_at;

        public ApiTransaction() {
        }

        /**
         * Twenty-two parameters set every field; transaction_id, customer_phone and invoice_id
         * lead as three boxed Longs in a row.
         */
        public ApiTransaction(Long transaction_id, Long customer_phone, Long invoice_id, String payment_type, String payment_mode, Integer paid_amount, int remaining_amount, int tendered_amount, Long parent_transaction_id, String payment_reference, Date created_at, Date updated_at, List<PaymentDetails> payment_details, String transaction_type, String transaction_bank_name, Date transaction_date, String transaction_ref_no, String transaction_desc, boolean is_deleted, Long ledger_id, String biller_name, String pos_name) {
            this.transaction_id = transaction_id;
            this.customer_phone = customer_phone;
            this.invoice_id = invoice_id;
            this.payment_type = payment_type;
            this.payment_mode = payment_mode;
            this.paid_amount = paid_amount;
            this.remaining_amount = remaining_amount;
            this.tendered_amount = tendered_amount;
            this.parent_transaction_id = parent_transaction_id;
            this.payment_reference = payment_reference;
            this.created_at = created_at;
            this.updated_at = updated_at;
            this.payment_details = payment_details;
            this.transaction_type = transaction_type;
            this.transaction_bank_name = transaction_bank_name;
            this.transaction_date = transaction_date;
            this.transaction_ref_no = transaction_ref_no;
            this.transaction_desc = transaction_desc;
            this.is_deleted = is_deleted;
            this.ledger_id = ledger_id;
            this.biller_name = biller_name;
            this.pos_name = pos_name;
        }

        /**
         * One count of notes or coins: a nullable denomination and a primitive quantity.
         */
        public static class PaymentDetails {
            public Date created_at;
            public Integer denomination;
            public int quantity;
            public Date updated_at;

            public PaymentDetails() {
            }

            /**
             * denomination is first and quantity second, the reverse of how the fields are
             * declared.
             */
            public PaymentDetails(Integer denomination, int quantity, Date created_at, Date updated_at) {
                this.denomination = denomination;
                this.quantity = quantity;
                this.created_at = created_at;
                this.updated_at = updated_at;
            }
        }
    }

    /**
     * Has no fields at all, so an instance carries no data of its own.
     */
    public static class ApiUpdateFGPurchaseOrder {

        public ApiUpdateFGPurchaseOrder() {
        }
    }

    /**
     * Partial invoice update using the same field names as ApiInvoice for the fields it shares.
     */
    public static class ApiUpdateInvoice {
        public Long invoice_id;
        public Long parent_memo_id;
        public boolean is_deleted;
        public boolean is_delivered;
        public boolean is_delivery;
        public int pending_amount;
        public int delivery_charges;
        public Date created_at;
        public Date updated_at;
        public boolean is_edited;
        public Long reference_invoice_id;
        public Date bill_edited_at;
        /**
         * Unlike ApiInvoice's full constructor, this class's constructor does set
         * is_converted_into_invoice.
         */
        public boolean is_converted_into_invoice;

        public ApiUpdateInvoice() {
        }

        /**
         * Thirteen parameters set all thirteen fields; is_converted_into_invoice is the last.
         */
        public ApiUpdateInvoice(Long invoice_id, Long parent_memo_id, boolean is_deleted, boolean is_delivered, boolean is_delivery, int pending_amount, int delivery_charges, Date created_at, Date updated_at, boolean is_edited, Long reference_invoice_id, Date bill_edited_at, boolean is_converted_into_invoice) {
            this.invoice_id = invoice_id;
            this.parent_memo_id = parent_memo_id;
            this.is_deleted = is_deleted;
            this.is_delivered = is_delivered;
            this.is_delivery = is_delivery;
            this.pending_amount = pending_amount;
            this.delivery_charges = delivery_charges;
            this.created_at = created_at;
            this.updated_at = updated_at;
            this.is_edited = is_edited;
            this.reference_invoice_id = reference_invoice_id;
            this.bill_edited_at = bill_edited_at;
            this.is_converted_into_invoice = is_converted_into_invoice;
        }
    }

    /**
     * Partial purchase order update: id, pending amount, deleted flag and update time.
     */
    public static class ApiUpdatePurchaseOrder {
        public Long order_id;
        public int pending_amount;
        public boolean is_deleted;
        public Date updated_at;

        public ApiUpdatePurchaseOrder() {
        }

        public ApiUpdatePurchaseOrder(Long order_id, int pending_amount, boolean is_deleted, Date updated_at) {
            this.order_id = order_id;
            this.pending_amount = pending_amount;
            this.is_deleted = is_deleted;
            this.updated_at = updated_at;
        }
    }

    /**
     * Partial transaction update with remaining_amount as a primitive int, so it reads as 0 when
     * unset.
     */
    public static class ApiUpdateTransaction {
        public Long transaction_id;
        public int remaining_amount;
        public Date created_at;
        public Date updated_at;
        public boolean is_deleted;

        public ApiUpdateTransaction() {
        }

        public ApiUpdateTransaction(Long transaction_id, int remaining_amount, Date created_at, Date updated_at, boolean is_deleted) {
            this.transaction_id = transaction_id;
            this.remaining_amount = remaining_amount;
            this.created_at = created_at;
            this.updated_at = updated_at;
            this.is_deleted = is_deleted;
        }
    }

    /**
     * Per-session sales summary for a user at a point-of-sale. Almost every total is a primitive
     * long and reads as 0 when missing; log_id is the only boxed field.
     */
    public static class ApiUserAccessLog {
        public long advance;
        public long calculated_closing_balance;
        public long cash_sales;
        public long cheque_sales;
        public long coupon_sales;
        public Date created_at;
        public long credit_amount;
        public long credit_payed;
        public long digital_sales;
        public long ending_cash;
        public long ending_coupon;
        public Long log_id;
        public Date loggedin_at;
        public Date loggedout_at;
        public long no_bills;
        public long other_sales;
        public int pos_id;
        public String pos_name;
        /**
         * product_return_qty and return_amount are ints, unlike the long totals around them.
         */
        public int product_return_qty;
        public int return_amount;
        public long starting_cash;
        public long starting_coupon;
        public long total_discount;
        public long total_sales;
        public Date updated_at;
        public long upi_sales;
        public String username;
        public long wallet_sales;

        public ApiUserAccessLog() {
        }

        /**
         * Twenty-eight parameters set all twenty-eight fields. Dozens of adjacent long parameters
         * mean a shifted argument still compiles, so match each position to the signature.
         */
        public ApiUserAccessLog(Long log_id, int pos_id, String username, long starting_cash, long starting_coupon, long ending_cash, long ending_coupon, long digital_sales, long upi_sales, long cheque_sales, long total_sales, Date loggedin_at, Date loggedout_at, Date created_at, Date updated_at, long credit_amount, int product_return_qty, int return_amount, long total_discount, long cash_sales, long other_sales, long coupon_sales, long calculated_closing_balance, String pos_name, long advance, long credit_payed, long wallet_sales, long no_bills) {
            this.log_id = log_id;
            this.pos_id = pos_id;
            this.username = username;
            this.starting_cash = starting_cash;
            this.starting_coupon = starting_coupon;
            this.ending_cash = ending_cash;
            this.ending_coupon = ending_coupon;
            this.digital_sales = digital_sales;
            this.upi_sales = upi_sales;
            this.cheque_sales = cheque_sales;
            this.total_sales = total_sales;
            this.loggedin_at = loggedin_at;
            this.loggedout_at = loggedout_at;
            this.created_at = created_at;
            this.updated_at = updated_at;
            this.credit_amount = credit_amount;
            this.product_return_qty = product_return_qty;
            this.return_amount = return_amount;
            this.total_discount = total_discount;
            this.cash_sales = cash_sales;
            this.other_sales = other_sales;
            this.coupon_sales = coupon_sales;
            this.calculated_closing_balance = calculated_closing_balance;
            this.pos_name = pos_name;
            this.advance = advance;
            this.credit_payed = credit_payed;
            this.wallet_sales = wallet_sales;
            this.no_bills = no_bills;
        }
    }

    /**
     * Bare status-only reply; GetBatchIdSyncResponse extends it without adding fields.
     */
    public static class DefaultAPIResponse {
        public String status;

        public DefaultAPIResponse() {
        }
    }

    /**
     * Array of rows plus status, with no offset field, unlike the paged responses.
     */
    public static class GetAmzProductMapDetailsListAPIResponse {
        public ApiAmzProductMapDetails[] amz_product_map_detailsList;
        public String status;

        public GetAmzProductMapDetailsListAPIResponse() {
        }
    }

    /**
     * Paged list: offset is the next page key as a String, and status is checked before the list
     * is used.
     */
    public static class GetCategoryDiscountsAPIResponse {
        public List<ApiCategoryDiscounts> category_discountsList;
        public String offset;
        public String status;

        public GetCategoryDiscountsAPIResponse() {
        }
    }

    /**
     * Customer page; offset is declared after status but plays the same paging role.
     */
    public static class GetCustomerAPIResponse {
        public List<ApiCustomer> customersList;
        public String status;
        public String offset;

        public GetCustomerAPIResponse() {
        }
    }

    /**
     * Holds an array rather than a List, which changes how a converter must walk it.
     */
    public static class GetCustomerDetailsAPIResponse {
        public ApiCustomerDetails[] customer_detailsList;
        public String offset;
        public String status;

        public GetCustomerDetailsAPIResponse() {
        }
    }

    public static class GetCustomerLedgResponse {
        public List<ApiCustomerLedgerDetails> customer_ledgerList;
        public String offset;
        public String status;

        public GetCustomerLedgResponse() {
        }
    }

    /**
     * Customer monthly summaries as an array beside offset and status.
     */
    public static class GetCustomerMonthlySummaryResonse {
        public String offset;
        public String status;
        public ApiCustomerMonthlySummary[] customer_monthly_summaryList;

        public GetCustomerMonthlySummaryResonse() {
        }
    }

    /**
     * Daily summary page as a List.
     */
    public static class GetDailySummaryAPIResponse {
        public List<ApiDailySummary> dashboard_daily_summaryList;
        public String offset;
        public String status;

        public GetDailySummaryAPIResponse() {
        }
    }

    /**
     * Distributor detail page as a List.
     */
    public static class GetDistributorDetailsListAPIResponse {
        public List<ApiDistributorDetails> distributor_detailsList;
        public String offset;
        public String status;

        public GetDistributorDetailsListAPIResponse() {
        }
    }

    /**
     * Array of monthly summaries. DistributorsMonthlySummaryApiDownloadSync returns offset as is,
     * so a non-null value asks for another page and null ends the step.
     */
    public static class GetDistributorMonthlySummaryResonse {
        public ApiDistributorMonthlySummary[] distributor_monthly_summaryList;
        public String offset;
        public String status;

        public GetDistributorMonthlySummaryResonse() {
        }
    }

    /**
     * Page of payments. DistributorPaymentsApiDownloadSync throws IOException when this response
     * is null, when status is null, or when status is not "Success" with case ignored.
     */
    public static class GetDistributorPaymentAPIResponse {
        public List<ApiDistributorsPayment> distributor_paymentsList;
        public String offset;
        public String status;

        public GetDistributorPaymentAPIResponse() {
        }
    }

    /**
     * Page of distributors. DistributorsApiDownloadSync writes the converted rows only when the
     * list is non-empty, then returns offset.
     */
    public static class GetDistributorsAPIResponse {
        public List<ApiDistributor> distributorsList;
        public String offset;
        public String status;

        public GetDistributorsAPIResponse() {
        }
    }

    /**
     * Order lines with status but no offset.
     */
    public static class GetFGPurchaseOrderResponse {
        public List<ApiFGPurchaseOrder> distributorpurchaseordersList;
        public String status;

        public GetFGPurchaseOrderResponse() {
        }
    }

    /**
     * Inventory page as an array. InventoryApiDownloadSync returns a non-null offset at once; only
     * when offset is null does it stamp new inventory before ending.
     */
    public static class GetInventoryAPIResponse {
        public ApiInventory[] inventoriesList;
        public String offset;
        public String status;

        public GetInventoryAPIResponse() {
        }
    }

    /**
     * offset is an Integer here, not a String. Two list fields exist side by side: inventoriesList
     * holds untyped Objects, while items holds typed ApiInventoryForSync rows.
     */
    public static class GetInventoryAPIResponseForSync {
        public List<Object> inventoriesList;
        public Integer offset;
        public String status;
        public ApiInventoryForSync[] items;

        public GetInventoryAPIResponseForSync() {
        }
    }

    /**
     * Invoice page. InvoiceApiDownloadSync passes it with the database to its converter and
     * returns offset unchanged.
     */
    public static class GetInvoiceListAPIResponse {
        public List<ApiInvoice> invoicesList;
        public String offset;
        public String status;

        public GetInvoiceListAPIResponse() {
        }
    }

    /**
     * Users page with offset and status.
     */
    public static class GetMultiPosUserListAPIResponse {
        public List<ApiMultiPosUser> multipos_user_detailsList;
        public String offset;
        public String status;

        public GetMultiPosUserListAPIResponse() {
        }
    }

    /**
     * Holds only a list: no status and no offset, so neither the status check nor offset paging
     * applies to it.
     */
    public static class GetPaybackRegistrationAPIResponse {
        public List<ApiPaybackRegistration> registrationList;

        public GetPaybackRegistrationAPIResponse() {
        }
    }

    /**
     * Also has no status or offset field.
     */
    public static class GetPaybackTransactionAPIResponse {
        public List<ApiPaybackTransaction> transactionList;

        public GetPaybackTransactionAPIResponse() {
        }
    }

    public static class GetProductArticlesAPIResponse {
        public String offset;
        public List<ApiProductArticle> product_articlesList;
        public String status;

        public GetProductArticlesAPIResponse() {
        }
    }

    /**
     * Carries a timestamp string besides offset. If such a value is passed to
     * DownloadSync.setLastUploadSyncTime, it must be a decimal millisecond count, since that
     * method calls Long.parseLong; for example "1500" becomes a Date 1500 ms after the epoch, and
     * a non-numeric value throws NumberFormatException.
     */
    public static class GetProductCustomizationsListAPIResponse {
        public String offset;
        public List<ApiProductCustomizations> product_customizationsList;
        public String status;
        public String timestamp;

        public GetProductCustomizationsListAPIResponse() {
        }
    }

    /**
     * Products arrive as an array with offset, status and a timestamp string.
     */
    public static class GetProductListAPIResponse {
        public String offset;
        public ApiProduct[] productsList;
        public String status;
        public String timestamp;

        public GetProductListAPIResponse() {
        }
    }

    /**
     * Integer offset plus an untyped productsList and a typed items array of ApiProductForSync.
     */
    public static class GetProductListAPIResponseForSync {
        public Integer offset;
        public List<Object> productsList;
        public String status;
        public String timestamp;
        public ApiProductForSync[] items;

        public GetProductListAPIResponseForSync() {
        }
    }

    /**
     * Pack page with offset, status and timestamp.
     */
    public static class GetProductPackListAPIResponse {
        public String offset;
        public ApiProductPacks[] product_packsList;
        public String status;
        public String timestamp;

        public GetProductPackListAPIResponse() {
        }
    }

    /**
     * Only items and an Integer offset: there is no status field to check.
     */
    public static class GetProductPacksListAPIResponseForSync {
        public ApiProductPacksForSync[] items;
        public Integer offset;

        public GetProductPacksListAPIResponseForSync() {
        }
    }

    /**
     * Purchase order page as a List.
     */
    public static class GetPurchaseOrderAPIResponse {
        public String offset;
        public List<ApiPurchaseOrder> purchase_ordersList;
        public String status;

        public GetPurchaseOrderAPIResponse() {
        }
    }

    /**
     * Array of quick-add categories with status and no offset.
     */
    public static class GetQuickAddCategoriesListAPIResponse {
        public ApiQuickAddCategories[] quick_add_categoriesList;
        public String status;

        public GetQuickAddCategoriesListAPIResponse() {
        }
    }

    /**
     * Stock audit array with status and no offset.
     */
    public static class GetStockAuditListAPIResponse {
        public String status;
        public ApiStockAudit[] stock_auditList;

        public GetStockAuditListAPIResponse() {
        }
    }

    /**
     * Expense array with status and no offset.
     */
    public static class GetStoreExpensesListApiResponse {
        public String status;
        public ApiStoreExpenses[] store_expenseList;

        public GetStoreExpensesListApiResponse() {
        }
    }

    /**
     * Transaction page as a List.
     */
    public static class GetTransactionsListAPIResponse {
        public List<ApiTransaction> invoice_transactionsList;
        public String offset;
        public String status;

        public GetTransactionsListAPIResponse() {
        }
    }

    /**
     * Access log page; offset and status are declared before the list.
     */
    public static class GetUserAccessLogAPIResponse {
        public String offset;
        public String status;
        public List<ApiUserAccessLog> user_access_logsList;

        public GetUserAccessLogAPIResponse() {
        }
    }

    /**
     * Pair of boxed ids identifying one transaction; both can be null.
     */
    public static class PaybackTransactionIdentity {
        public Long storeId;
        public Long invoiceId;

        public PaybackTransactionIdentity() {
        }

        /**
         * storeId comes before invoiceId; both are Longs, so a swap still compiles.
         */
        public PaybackTransactionIdentity(Long storeId, Long invoiceId) {
            this.storeId = storeId;
            this.invoiceId = invoiceId;
        }
    }

    /**
     * Reply listing the ledger ids from ApiCustomerLedgerUpdate, plus status.
     */
    public static class PutCustomerLedgResponse {
        public List<ApiCustomerLedgerUpdate> customer_ledgerList;
        public String status;

        public PutCustomerLedgResponse() {
        }
    }

    /**
     * Reply listing the payment ids from ApiDistributorPaymentUpdate, plus status.
     */
    public static class PutDistributorPaymentResponse {
        public List<ApiDistributorPaymentUpdate> distributor_paymentList;
        public String status;

        public PutDistributorPaymentResponse() {
        }
    }

    /**
     * Adds no fields, so its only content is the status inherited from DefaultAPIResponse.
     */
    public static class GetBatchIdSyncResponse extends DefaultAPIResponse {
    }

}
