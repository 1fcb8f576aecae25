/*
 * Compile-time constants shared across the app: worker tag strings, client sync keys, per-sync
 * item limits, a keystroke timeout, tax label strings and two port numbers. Because they are
 * static final primitives and strings, their values are copied into calling classes at compile
 * time, so changing one needs those callers rebuilt.
 */
package com.telvinia.snaptoolkit.utils;

public class SnapConstants {

    //Worker Tags
    public static final String PRODUCT_SYNC_WORKER_TAG = "SnapOrderProductWorker";
    public static final String ONE_TIME_PRODUCT_SYNC_WORKER_TAG = "OneTimeSnapOrderProductWorker";
    public static final String CUSTOMER_SYNC_WORKER_TAG = "SnapOrderCustomerWorker";
    public static final String IMAGE_UPLOAD_WORKER_TAG = "SnapOrderImageUploadWorker";

    //Client sync keys
    public static final String CLIENT_PRODUCT_SYNC = "client_product_sync";
    public static final String CLIENT_PRODUCT_PACKS_SYNC = "client_product_packs_sync";
    public static final String CLIENT_PRODUCT_CUSTOMIZATION_SYNC = "client_product_customization_sync";

    public static final int MAX_ITEMS_PER_SYNC = 10;
    public static final int MAX_ITEMS_PER_SYNC_SO = 25;
    public static final int MAX_ITEMS_PER_SYNC_SO_NEW = 300;
    public static final int MAX_ITEMS_FOR_FORCE_SYNC = 100;
    public static final int KEY_STROKE_TIMEOUT = 700;
    public static final int MAX_ITEMS_PER_MPOS_SYNC = 100;

    public static final String utgst = "UTGST";

    /**
     * The label contains an apostrophe, so escape it wherever it is embedded in quoted text.
     */
    public static final String additionalCess = "Add'l CESS";

    //GST Percentage
    public static final float GST_PERCENT = 1f;
    public static final int PORT_VISIBILITY = 2017;
    public static final int PORT = 1507;



}
