/*
 * Holds the keys shared between the billing provider and its clients. These are the authority and
 * base URI, the route path strings and UriMatcher codes, the numeric sub-type codes sent as the
 * last URI segment, and the column names of the preference-backed cursors.
 */
package com.telvinia.snapbilling.provider;

import android.net.Uri;

public class Constants {
    /**
     * Match code returned for the GET_DATA path.
     */
    public static final int AUTH_DATA = 351;
    /**
     * Every content URI a client sends must carry exactly this authority; the addURI registrations
     * and URI below are built from it.
     */
    public static final String AUTH = "com.telvinia.snapbillingv2.BillingContentProvider";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String COPY_DB_TASK = "COPY_DB_TASK";
    public static final String DEVICE_ID = "device_id";
    public static final String DISTRIBUTORS_QUERY = "DISTRIBUTORS";
    public static final int DISTRIBUTORS_OVERVIEW = 50;
    /**
     * Sub-type codes read from the last segment of a DISTRIBUTORS/# URI.
     */
    public static final int GET_ALL = 900;
    public static final int GET_PRODUCTS = 901;
    public static final int SEND_SMS = 350;
    public static final String GET_DATA = "GET_DATA";
    /**
     * Codes returned by UriMatcher must differ from one another. Sub-type codes only need to
     * differ within the switch that reads them.
     */
    public static final int CUSTOMER_LIST = 10;
    public static final int CUSTOMER_LIST_ID = 20;
    /**
     * Sub-type codes placed as the last path segment; for example, CUSTOMERS/301 selects total
     * credits in customerApi.
     */
    public static final int CUSTOMERS_COUNT = 300;
    public static final int TOTAL_CREDITS_OVERVIEW = 301;
    public static final int CREDITS_CUSTOMERS_OVERVIEW = 302;
    public static final int TOTAL_INVENTORY_OVERVIEW = 303;
    public static final int TOTAL_NO_PRODUCTS_OVERVIEW = 304;
    public static final int SALES_DETAILS_OVERVIEW_1 = 305;
    /**
     * These path strings equal the literals registered in BillingContentProvider, so URIs built
     * from them reach the same routes.
     */
    public static final String SALES_DETAILS_OVERVIEW_QUERY = "SALES_DETAILS_OVERVIEW";
    public static final String SALES_QUERY = "SALES";
    public static final String SALES_DETAILS_QUERY = "SALES_DETAILS";
    public static final int SALES_DETAILS_OVERVIEW = 60;
    public static final int SALES_DETAILS = 30;
    public static final int STOCKS_OVERVIEW = 306;
    public static final int STOCKS_OVERVIEW_PAID_UNPAID = 307;
    public static final int CASH_TAB = 308;
    public static final int CASH_IN_HAND = 309;
    public static final int SALES_COMPANY_WISE = 310;
    public static final int SALES_CATEGORRY_WISE = 311;
    public static final int STOCKS_TAB_DATA = 312;
    public static final int CASH_TABLE_DATA = 313;
    public static final int CASH_TABLE_DATA_FOR_MONTH = 314;
    public static final int SALES_DATA = 315;
    public static final int SALES_DATA_FOR_MONTH = 316;
    public static final int SALES_FOR_CUSTOMER_FOOT_FALL_DATA_DAY = 317;
    public static final int SALES_FOR_CUSTOMER_FOOT_FALL_DATA_MONTH = 318;
    public static final int PROFIT_TAB_DATA_DAY = 319;
    public static final int PROFIT_TAB_DATA_MONTH = 320;
    public static final int TOP_PROFIT = 321;
    public static final int SALES_SUBCATEGORRY_WISE = 323;
    public static final String INVENTORY_QUERY = "INVENTORY";
    public static final int INVENTORY = 40;
    public static final String PROFIT = "PROFIT";
    public static final int PROFIT_DATA = 101;
    public static final String STOCKS_QUERY = "STOCKS";
    public static final int STOCKS = 70;
    public static final String CASH_QUERY = "CASH";
    public static final int CASH = 80;
    public static final int SALES = 90;
    public static final int DISTRIBUTORS = 100;


    public static final String STORE_ID = "store_id";
    public static final String STORE_NAME = "store_name";
    public static final String STORE_NUMBER = "store_number";
    public static final String STORE_PIN = "store_pin";

    public static final String GET_LAST_STORED_PIN = "GET_LAST_STORED_PIN";
    public static final int COPY_TASK_SERIES = 990;
    /**
     * Serves as a UriMatcher code, not a sub-type, so being near the 300 range does not clash with
     * the sub-type codes.
     */
    public static final int STORED_PIN_SERIES = 322;

    public static final String OPENING_BALANCE = "openingBalance";



    /**
     * Base URI of the provider; append a path such as CASH/309 to reach a route.
     */
    public static final Uri URI = Uri.parse("content://" + AUTH);

}
