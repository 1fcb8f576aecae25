/*
 * Process-wide mutable settings and session values held in public static fields with their
 * defaults set here. Any class reads or assigns them directly, and this class adds no locking or
 * saving, so a value lives only as long as the process and concurrent writers must coordinate
 * themselves.
 */
package com.telvinia.snaptoolkit.utils;

import java.util.ArrayList;

public class PreferenceCache {

    public static boolean bIsAdmin = false;

    public static boolean bWeighingMachine = false;
    public static boolean bAllowNegativeStock = false;
    public static boolean bSortQuickAdd = true;

    public static boolean bLockPrice = false;
    public static boolean bOfferVisible = false;

    public static boolean appVersionCheck = false;

    public static boolean bMultiPosClient = false;

    public static int cartCount = 1;
    public static int posId = 98;
    public static String posName;
    public static final String subscriptionAuth="YOUR_SUBSCRIPTION_AUTH_TOKEN";
    /**
     * Shared ArrayList, which is not thread-safe, so additions from several threads need outside
     * locking.
     */
    public static ArrayList<String> keyboardDevices = new ArrayList<String>();

    /**
     * MPOS Credentials
     */
    public static String mPosUser = "";
    public static String mPosPassword = "";

    public static int nPrinterWidth = 2;
    public static boolean bBigBasket = false;
    /**
     * These boxed Longs start null, so callers must check before unboxing them into long
     * arithmetic.
     */
    public static Long lastInvoiceId = null;
    public static Long lastTransactionId = null;
    public static Long lastMemoId = null;
    public static String billerName = "Admin";
    public static String posBillerName = "Admin";
    public static long storeId = -1L;

    public static String deviceId = "ff:ff:ff";

    public static String authToken = "";

    public static boolean isGST = true;

    public static boolean bLoaded = false;

    public static int stateId = 0;
    public static String retailerStateCode = "";

    public static boolean bInvoice = false;
    public static boolean bBillItemDiscount = true;
    public static int printMaxAds = 0;
    public static boolean discountOnGST = false;

    public static String response = "";

    public static boolean bCustDistSuggestion = false;
    public static boolean enableBatch = false;

    public static String jwtToken = "";

    public static boolean isFutureGroupStore = false;

    public static int subscriptionType = 4;

    /**
     * These are boxed Booleans: if one is ever set to null, using it in a condition throws on
     * unboxing.
     */
    public static Boolean IS_SUBSCRIPTION_EXPIRE = false;
    public static Boolean IS_SUBSCRIPTION_SHOW_WARNING = false;
    public static String INVOICE_QR_LINK = "";
    public static String INVOICE_QR_DESCRIPTION = "";
}
