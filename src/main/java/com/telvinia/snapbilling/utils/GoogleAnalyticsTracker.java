/*
 * Sends analytics events for billing, product, customer, distributor, invoice and menu actions
 * through the application's shared FirebaseAnalytics instance. Each static log method first calls
 * getInstance, whose one-time construction copies PreferenceCache.storeId into the static storeId
 * field. Each method then builds a Bundle carrying that store id as "affiliation" plus the
 * caller's source string, adds event-specific keys, and logs it. Some methods choose the event
 * name from their input: cart events other than BILL_HIGH_VALUE, and product events that need a
 * product but get null, are recorded as "fault_event". Event holds the names callers pass in.
 */
package com.telvinia.snapbilling.utils;

import android.app.Activity;
import android.os.Bundle;

import com.telvinia.snapbilling.activity.SnapBillingApplication;
import com.telvinia.snaptoolkit.db.dao.Customers;
import com.telvinia.snaptoolkit.db.dao.Invoices;
import com.telvinia.snaptoolkit.domains.ShoppingCart;
import com.telvinia.snaptoolkit.domainsV2.Models;
import com.telvinia.snaptoolkit.utils.PreferenceCache;

public class GoogleAnalyticsTracker
{
    public static class Param
    {
    }
    
    /**
     * Each value is passed unchanged to logEvent as the event name, so the string, not the field
     * name, is what gets recorded in analytics.
     */
    public static class Event
    {
        public static final String BILL_DELETE = "bill_delete";
        public static final String BILL_SEND_SMS = "bill_send_sms";
        public static final String BILL_SEND_EMAIL = "bill_send_email";
        public static final String BILL_CONVERT_TO_INVOICE = "bill_covert_to_invoice";
        public static final String BILL_PRINTS = "bill_prints";
        public static final String BILL_HIGH_VALUE = "bill_high_value";
        public static final String BILL_EDIT = "bill_edit";
        
        public static final String PUSH_OFFER_SEND = "push_offer_send";
        public static final String PUSH_OFFER_BIRTH_ANNIVERSARY = "push_offer_birth_anniversary";
        
        public static final String PUSH_OFFER_SO_SEND = "push_offer_so_send";
        public static final String PUSH_OFFER_SPECIAL_OFFER = "push_offer_special_offer" ;
        public static final String LOGIN = "login";
        public static final String CUSTOMER_CREATE = "customer_create";
        public static final String CUSTOMER_REMINDER = "customer_reminder";
        public static final String REPORTS_SELECT = "reports_select";
        public static final String GENDER_CLICK = "gender_click";
        public static final String MENU_ITEM_SELECT = "menu_item_select";
        public static final String REPORT_MENU_ITEM_SELECT = "report_menu_item_select";
        
        public static final String CUSTOMER_PAYMENT = "customer_payment";
        public static final String DISTRIBUTOR_PAYMENT = "distributor_payment";
        public static final String PRODUCT_SAVE = "product_save";
        public static final String PRODUCT_EDIT = "product_edit";
        public static final String PRODUCT_ADD = "product_add";
        public static final String PRODUCT_VISIBILITY_CHANGE = "product_visibility_change";
        public static final String PRODUCT_PRINT_BARCODE = "product_print_barcode";
        public static final String PRODUCT_DELETE = "product_delete";
        public static final String PRODUCT_REPORT = "product_report";
        public static final String PRODUCT_SO_CHANGE = "product_so_change";
        public static final String PRODUCT_DEAL_CHANGE = "product_deal_change" ;
        public static final String CART_ACTION = "cart_action";
        public static final String PURCHASE_CART_DATA = "purchase_cart_data";
        public static final String MYSTORE_PUBLISH_SCREEN = "mystore_publish_screen";
        public static final String DISTRIBUTOR_CREATE = "distributor_create";
    }
    
    /**
     * Created lazily by getInstance. The log methods use it only so that the constructor runs once
     * and fills storeId.
     */
    private static GoogleAnalyticsTracker googleAnalyticsTracker;
    /**
     * Static copy of the store id, taken when the singleton is built. Because the constructor runs
     * only once, a later change to PreferenceCache.storeId is not reflected in logged events.
     */
    private static String storeId;
    
    /*##################################################################################################
    *Function : GoogleAnalyticsTracker
    *Purpose : Private constructor, caches the store id
    #####################################################################################################*/
    private GoogleAnalyticsTracker()
    {
        // String.valueOf turns the cached id into the text form that every bundle sends under
        // "affiliation".
        storeId = String.valueOf(PreferenceCache.storeId);
    }
    
    /**
     * Reports the screen name to Firebase. Unlike the log methods, it does not call getInstance,
     * so it neither reads nor initialises storeId.
     */
    public static void fragmentLoaded(String fragmentName, Activity activity)
    {
        SnapBillingApplication.mFirebaseAnalytics.setCurrentScreen(activity, fragmentName, null /* class override */);
    }
    
    /*##################################################################################################
    *Function : getInstance
    *Purpose : To get the singleton instance of the tracker
    #####################################################################################################*/
    public static GoogleAnalyticsTracker getInstance()
    {
        if (googleAnalyticsTracker == null) {
            googleAnalyticsTracker = new GoogleAnalyticsTracker();
        }
        return googleAnalyticsTracker;
    }
    
    /*##################################################################################################
    *Function : logCartEvent
    *Purpose : To log events corresponding to cart
    #####################################################################################################*/
    public static void logCartEvent(final String cartEvent, ShoppingCart cart, String source)
    {
        // Called only for its side effect: it ensures storeId is populated before it is put into
        // the bundle.
        getInstance();
        // cartEvent must be non-null because equals is called on it. Only BILL_HIGH_VALUE is
        // logged under its own name. For example, passing BILL_DELETE records "fault_event" with
        // just affiliation and source, and cart is never read.
        if (cartEvent.equals(Event.BILL_HIGH_VALUE)) {
            Bundle dataBundle = new Bundle();
            // The cart's net value is sent as text, so the parameter arrives as a string rather
            // than a number.
            dataBundle.putString("value", String.valueOf(cart.netValue()));
            dataBundle.putString("affiliation", storeId);
            dataBundle.putString("source", source);
            SnapBillingApplication.mFirebaseAnalytics.logEvent(cartEvent, dataBundle);
        } else {
            Bundle dataBundle = new Bundle();
            dataBundle.putString("affiliation", storeId);
            dataBundle.putString("source", source);
            // The caller's event name is dropped here; only "fault_event" with affiliation and
            // source reaches Firebase.
            SnapBillingApplication.mFirebaseAnalytics.logEvent("fault_event", dataBundle);
        }
    }
    
    /*##################################################################################################
    *Function : logProductEvent
    *Purpose : To log events corresponding to products
    #####################################################################################################*/
    public static void logProductEvent(final String productEvent, Models.ProductInfo product, String source)
    {
        getInstance();
        // These two events carry no product details, so product may be null for them.
        if (productEvent.equals(Event.PRODUCT_ADD) || productEvent.equals(Event.PRODUCT_VISIBILITY_CHANGE)) {
            Bundle dataBundle = new Bundle();
            dataBundle.putString("affiliation", storeId);
            dataBundle.putString("source", source);
            SnapBillingApplication.mFirebaseAnalytics.logEvent(productEvent, dataBundle);
        } else if (product != null) {
            Bundle dataBundle = new Bundle();
            // productId is converted with String.valueOf, so it is sent as text under "item_id".
            dataBundle.putString("item_id", String.valueOf(product.productId));
            dataBundle.putString("item_name", product.name);
            dataBundle.putString("affiliation", storeId);
            dataBundle.putString("source", source);
            SnapBillingApplication.mFirebaseAnalytics.logEvent(productEvent, dataBundle);
        } else {
            Bundle dataBundle = new Bundle();
            dataBundle.putString("affiliation", storeId);
            dataBundle.putString("source", source);
            SnapBillingApplication.mFirebaseAnalytics.logEvent("fault_event", dataBundle);
        }
    }
    
    /*##################################################################################################
    *Function : logCustomerEvent
    *Purpose : To log events corresponding to customers
    #####################################################################################################*/
    public static void logCustomerEvent(final String customerEvent, Customers customer, String source)
    {
        getInstance();
        // A null event name logs nothing. Otherwise customer must be non-null because getPhone is
        // called on it.
        if (customerEvent != null) {
            Bundle dataBundle = new Bundle();
            // If getPhone returns a null reference, String.valueOf stores the text "null" as the
            // value.
            dataBundle.putString("value", String.valueOf(customer.getPhone()));
            dataBundle.putString("affiliation", storeId);
            dataBundle.putString("source", source);
            SnapBillingApplication.mFirebaseAnalytics.logEvent(customerEvent, dataBundle);
        }
    }
    
    /*##################################################################################################
    *Function : logDistributorEvent
    *Purpose : To log events corresponding to distributors
    #####################################################################################################*/
    public static void logDistributorEvent(final String distributorEvent, long distributorId, String source)
    {
        getInstance();
        // Uses the same null guard as logCustomerEvent. The id is a primitive, so a value is
        // always present; for example, 42 is sent as "42".
        if (distributorEvent != null) {
            Bundle dataBundle = new Bundle();
            dataBundle.putString("value", String.valueOf(distributorId));
            dataBundle.putString("affiliation", storeId);
            dataBundle.putString("source", source);
            SnapBillingApplication.mFirebaseAnalytics.logEvent(distributorEvent, dataBundle);
        }
    }
    
    /*##################################################################################################
    *Function : logInvoiceEvent
    *Purpose : To log events corresponding to invoices
    #####################################################################################################*/
    public static void logInvoiceEvent(final String invoiceEvent, Invoices invoice, String source)
    {
        getInstance();
        // When an invoice is given, its id and net amount are sent. Without one, the event is
        // still logged under the caller's name, with invoice_id set to "ALL" and no amount key.
        // invoiceEvent itself is not checked here.
        if (invoice != null) {
            Bundle dataBundle = new Bundle();
            dataBundle.putString("invoice_id", String.valueOf(invoice.getId()));
            dataBundle.putString("invoice_amount", String.valueOf(invoice.getNetAmount()));
            dataBundle.putString("affiliation", storeId);
            dataBundle.putString("source", source);
            SnapBillingApplication.mFirebaseAnalytics.logEvent(invoiceEvent, dataBundle);
        } else {
            Bundle dataBundle = new Bundle();
            dataBundle.putString("invoice_id", "ALL");
            dataBundle.putString("affiliation", storeId);
            dataBundle.putString("source", source);
            SnapBillingApplication.mFirebaseAnalytics.logEvent(invoiceEvent, dataBundle);
        }
    }
    
    
    /*##################################################################################################
    *Function : logUserActionEvent
    *Purpose : To log events corresponding to main page, for example menu item selected
    #####################################################################################################*/
    public static void logUserActionEvent(final String mainPageEvent, String menuItem, String source)
    {
        // There are no checks: the event is always logged, and the menu item goes under the
        // "content_type" key next to affiliation and source.
        getInstance();
        Bundle dataBundle = new Bundle();
        dataBundle.putString("affiliation", storeId);
        dataBundle.putString("content_type", menuItem);
        dataBundle.putString("source", source);
        SnapBillingApplication.mFirebaseAnalytics.logEvent(mainPageEvent, dataBundle);
    }
    
}
