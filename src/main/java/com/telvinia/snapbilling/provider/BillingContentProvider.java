/*
 * Serves billing data to other apps through the ContentProvider interface. query matches the URI
 * against a fixed route table. For routes ending in a number, it parses that last segment as a
 * sub-type and passes control to a per-area helper (cash, customers, sales, stocks, inventory,
 * distributors, profit), which picks a TelviniaDB query method. Some routes instead build
 * in-memory MatrixCursors, from shared preferences or from copying database files. The shared
 * telviniaDB field is refreshed at the start of query and insert, so the helpers are reached only
 * through those entry points.
 */
package com.telvinia.snapbilling.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import static com.telvinia.snapbilling.provider.Constants.*;

public class BillingContentProvider extends ContentProvider {
    public static final String TAG = BillingContentProvider.class.getSimpleName();
    private static final int REMIND_CUSTOMER_CREDIT_TASKCODE = 100;
    /**
     * -1 is the code returned when nothing matches, so an unregistered URI falls to the default
     * branch of query and gives a null cursor.
     */
    private static final UriMatcher URIMatcher = new UriMatcher(-1);
    /**
     * Assigned by query, insert and profitApi; the other helpers read it without a null check, so
     * they depend on one of those having run first.
     */
    private TelviniaDB telviniaDB;

    static {
        // A '#' segment matches only a run of digits, so CASH/309 matches while CASH/abc does not;
        // each helper reads those digits again through getLastPathSegment.
        URIMatcher.addURI(Constants.AUTH, "CUSTOMERS", CUSTOMER_LIST);
        URIMatcher.addURI(Constants.AUTH, "CUSTOMERS/#", CUSTOMER_LIST_ID);
        URIMatcher.addURI(Constants.AUTH, "SALES_DETAILS", SALES_DETAILS);
        URIMatcher.addURI(Constants.AUTH, "INVENTORY/#", INVENTORY);
        URIMatcher.addURI(Constants.AUTH, "DISTRIBUTORS", DISTRIBUTORS_OVERVIEW);
        URIMatcher.addURI(Constants.AUTH, "SALES_DETAILS_OVERVIEW/#", SALES_DETAILS_OVERVIEW);
        URIMatcher.addURI(Constants.AUTH, "STOCKS/#", STOCKS);
        URIMatcher.addURI(Constants.AUTH, "CASH/#", CASH);
        URIMatcher.addURI(Constants.AUTH, "SALES/#", SALES);
        URIMatcher.addURI(Constants.AUTH, "DISTRIBUTORS/#", DISTRIBUTORS);
        URIMatcher.addURI(Constants.AUTH, GET_DATA, AUTH_DATA);
        URIMatcher.addURI(Constants.AUTH, "PROFIT/#", PROFIT_DATA);
        URIMatcher.addURI(Constants.AUTH, COPY_DB_TASK, COPY_TASK_SERIES);
        URIMatcher.addURI(Constants.AUTH, Constants.GET_LAST_STORED_PIN, STORED_PIN_SERIES);

    }


    /**
     * Picks a cash query by the numeric last segment: CASH/309 gives cash in hand, 313 the day's
     * cash data and 314 the month's, each given selectionArgs unchanged; any other number leaves
     * the result null.
     */
    private Cursor cashApi(Uri uri, String[] selectionArgs) {
        // A digit run too long for an int throws NumberFormatException here, which query catches
        // and turns into a null result.
        final int type = Integer.parseInt(uri.getLastPathSegment());
        Cursor cursor = null;
        switch (type) {
            case CASH_IN_HAND:
                Log.d(TAG, "indide cash in hand uri");
                cursor = telviniaDB.dashboardQueryHelper.getCashInHand(selectionArgs);
                break;
            case CASH_TABLE_DATA:
                Log.d(TAG, "indide cash in hand uri");
                cursor = telviniaDB.dashboardQueryHelper.getCashDataForDay(selectionArgs);
                break;
            case CASH_TABLE_DATA_FOR_MONTH:
                Log.d(TAG, "indide cash in hand uri");
                cursor = telviniaDB.dashboardQueryHelper.getCashDataForMonth(selectionArgs);
                break;
        }

        return cursor;
    }

    /**
     * Checks the CASH route again because insert calls this for every URI; only CASH/308 writes,
     * and every other URI is left without any effect.
     */
    private void cashInsertApi(Uri uri, ContentValues values) {
        if (URIMatcher.match(uri) == CASH) {
            final int cashType = Integer.parseInt(uri.getLastPathSegment());
            switch (cashType) {
                case CASH_TAB:
                    telviniaDB.rawQueryHelper.insertDailyDetails(values);
                    // Runs after the write so observers registered on this URI re-query and see
                    // the new row.
                    getContext().getContentResolver().notifyChange(uri, null);
                    Log.d(TAG, "inside insert provider cash id");
                    break;
            }
        }
    }

    /**
     * Copies the two database files to sibling files with a "-dashboard" suffix, synchronously on
     * the calling thread. It reports one row per source file, holding the file name and the text
     * form of copyFile's result.
     */
    private Cursor copyTask() {
        MatrixCursor matrixCursor = new MatrixCursor(new String[]
                {
                        "DB_NAME",
                        "COPY_STATUS"
                });
        String val = String.valueOf(ToolkitV2.copyFile(getContext().getDatabasePath("snapbizzv2.db").getPath(), getContext().getDatabasePath("snapbizzv2-dashboard.db").getPath(), false));
        String val2 = String.valueOf(ToolkitV2.copyFile(getContext().getDatabasePath("global.db").getPath(), getContext().getDatabasePath("global-dashboard.db").getPath(), false));

        matrixCursor.addRow(new String[]
                {
                        "snapbizzv2.db",
                        val
                });
        matrixCursor.addRow(new String[]
                {
                        "global.db",
                        val2
                });

        return matrixCursor;
    }

    /**
     * CUSTOMERS/300 gives the customer count from dashboardQueryHelper, and 301 and 302 give total
     * credits and credit customers from rawQueryHelper; selection arguments are not consulted.
     */
    private Cursor customerApi(Uri uri) {
        final int type = Integer.parseInt(uri.getLastPathSegment());

        Cursor cursor = null;
        switch (type) {
            case CUSTOMERS_COUNT:
                cursor = telviniaDB.dashboardQueryHelper.getCustomerCount();
                break;
            case TOTAL_CREDITS_OVERVIEW:
                cursor = telviniaDB.rawQueryHelper.getTotalCredits();
                break;
            case CREDITS_CUSTOMERS_OVERVIEW:
                cursor = telviniaDB.rawQueryHelper.getCreditCustomers();
                break;
        }
        return cursor;
    }

    /**
     * DISTRIBUTORS/900 lists all suppliers, while 901 reads args[0]. A 901 query with no selection
     * arguments therefore throws, and query catches it and returns null.
     */
    private Cursor distributorApi(Uri uri, String args[]) {
        final int type = Integer.parseInt(uri.getLastPathSegment());
        Cursor cursor = null;
        switch (type) {
            case GET_ALL:
                cursor = telviniaDB.dashboardQueryHelper.getSupplierDetails();
                break;
            case GET_PRODUCTS:
                String val = args[0];
                cursor = telviniaDB.dashboardQueryHelper.getProductForSuppliers(val);
                break;
        }

        return cursor;
    }


    /**
     * Returns the given URI whenever no exception is thrown, even when cashInsertApi wrote
     * nothing; null comes back only after an exception during the write.
     */
    public Uri insert(Uri uri, ContentValues values) {
        this.telviniaDB = TelviniaDB.getInstance(getContext(), false);
        try {
            this.cashInsertApi(uri, values);
            return uri;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a one-row cursor from stored preferences rather than the database. Its column names
     * equal the Constants keys STORE_ID, DEVICE_ID, ACCESS_TOKEN, STORE_NAME and STORE_NUMBER, so
     * a rename on either side must be mirrored on the other.
     */
    private Cursor getAuthData(Uri uri) {
        MatrixCursor matrixCursor = new MatrixCursor(new String[]
                {
                        "store_id",
                        "device_id",
                        "access_token",
                        "store_name",
                        "store_number"
                });
        // MatrixCursor rows here are String arrays, so the store id is converted with
        // String.valueOf.
        matrixCursor.addRow(new String[]
                {
                        String.valueOf(SnapSharedUtils.getStoreId(getContext())),
                        SnapSharedUtils.getDeviceId(getContext()),
                        SnapSharedUtils.getStoreAuthKey(getContext()),
                        SnapSharedUtils.getPrinterStoreName(getContext()),
                        SnapSharedUtils.getPrinterStoreNumber(getContext())
                });
        return matrixCursor;


    }

    /**
     * One-row, one-column cursor with the last stored pin from preferences, under the same name as
     * Constants.STORE_PIN.
     */
    private Cursor getStoredKey() {
        MatrixCursor matrixCursor = new MatrixCursor(new String[]
                {
                        "store_pin",
                });
        matrixCursor.addRow(new String[]
                {
                        String.valueOf(SnapSharedUtils.getLastStoredPin(getContext())),
                });
        Log.d("test", "stored pin requested");

        return matrixCursor;


    }


    /**
     * INVENTORY/304 returns the stock count, which needs the Context, and 303 the total inventory
     * value; other numbers give null.
     */
    private Cursor inventoryApi(Uri uri) {
        final int type = Integer.parseInt(uri.getLastPathSegment());
        Cursor cursor = null;
        switch (type) {
            case TOTAL_NO_PRODUCTS_OVERVIEW:
                cursor = telviniaDB.dashboardQueryHelper.getStockCountCursor(getContext());
                break;
            case TOTAL_INVENTORY_OVERVIEW:
                cursor = telviniaDB.dashboardQueryHelper.getTotalInventoryValue();
                break;
        }
        return cursor;
    }

    /**
     * Fetches the database instance itself and catches its own exceptions, so a missing args[0]
     * yields null here without reaching query's handler. PROFIT/321 and 320 pass only args[0],
     * while 319 passes the whole array.
     */
    private Cursor profitApi(Uri uri, String args[]) {
        telviniaDB = TelviniaDB.getInstance(getContext(), false);
        final int type = Integer.parseInt(uri.getLastPathSegment());
        Cursor cursor = null;

        try {
            switch (type) {
                case TOP_PROFIT:
                    cursor = telviniaDB.dashboardQueryHelper.getTop3ProfitData(args[0]);
                    break;
                case PROFIT_TAB_DATA_MONTH:
                    cursor = telviniaDB.dashboardQueryHelper.getProfitDataForMonth(args[0]);
                    break;
                case PROFIT_TAB_DATA_DAY:
                    cursor = telviniaDB.dashboardQueryHelper.getProfitDataDay(args);
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * SALES/310 and 311 pass selectionArgs[0] as the month value, and 315 to 318 pass the whole
     * array on.
     */
    private Cursor salesApi(Uri uri, String[] selectionArgs) {
        final int type = Integer.parseInt(uri.getLastPathSegment());
        Cursor cursor = null;
        switch (type) {
            case SALES_COMPANY_WISE:
                Log.d(TAG, "indide company wise sales");
                String months = selectionArgs[0];
                cursor = telviniaDB.dashboardQueryHelper.getCompanyWiseSalesForMonth(months);
                break;
            case SALES_CATEGORRY_WISE:
                Log.d(TAG, "inside category wise sales");
                String val = selectionArgs[0];
                cursor = telviniaDB.dashboardQueryHelper.getCategoryWiseSalesByMonth(val);
                break;
            case SALES_SUBCATEGORRY_WISE:
                Log.d(TAG, "inside sales subcat month");
                // For SALES/323 both arguments must be numeric: {"4","17"} gives category 4 and
                // subcategory 17, while a missing or non-numeric value throws into query's catch.
                long category = Long.parseLong(selectionArgs[0]);
                long subCategory = Long.parseLong(selectionArgs[1]);
                cursor = telviniaDB.dashboardQueryHelper.getSalesSubCatWiseData(category, subCategory);
                break;
            case SALES_DATA:
                Log.d(TAG, "inside sales subtab");
                cursor = telviniaDB.dashboardQueryHelper.getSalesData(selectionArgs);
                break;
            case SALES_DATA_FOR_MONTH:
                Log.d(TAG, "inside sales subtabform month");
                cursor = telviniaDB.dashboardQueryHelper.getSalesDataForMonth(selectionArgs);
                break;
            case SALES_FOR_CUSTOMER_FOOT_FALL_DATA_DAY:
                Log.d(TAG, "inside sales subtabform month");
                cursor = telviniaDB.rawQueryHelper.getSalesCustomerFootFallDataForDay(selectionArgs);
                break;
            case SALES_FOR_CUSTOMER_FOOT_FALL_DATA_MONTH:
                Log.d(TAG, "inside sales subtabform month");
                cursor = telviniaDB.rawQueryHelper.getSalesCustomerFootFallDataForMonth(selectionArgs);
        }

        return cursor;
    }

    /**
     * Only SALES_DETAILS_OVERVIEW/305 is handled, passing selectionArgs[0] to the top-three sales
     * query.
     */
    private Cursor salesDetailApi(Uri uri, String[] selectionArgs) {
        final int type = Integer.parseInt(uri.getLastPathSegment());
        Cursor cursor = null;
        switch (type) {
            case SALES_DETAILS_OVERVIEW_1:
                String val = selectionArgs[0];
                cursor = telviniaDB.dashboardQueryHelper.getTop3SalesData(val);
                break;
        }
        return cursor;
    }

    /**
     * Does no setup; the database handle is obtained when query or insert runs.
     */
    public boolean onCreate() {
        return false;
    }

    /**
     * Routes by match code, and helpers receive only selectionArgs. Any exception from a helper,
     * such as an out-of-range number in the path or an absent selection argument, is printed and
     * turned into a null result. Unmatched URIs and unknown sub-types also give null.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        this.telviniaDB = TelviniaDB.getInstance(getContext(), false);
        Cursor mCursor = null;

        try {
            switch (URIMatcher.match(uri)) {
                case CUSTOMER_LIST:
                    mCursor = this.telviniaDB.dashboardQueryHelper.getCustomerlist(selectionArgs);
                    break;
                case CUSTOMER_LIST_ID:
                    mCursor = this.customerApi(uri);
                    break;
                // The plain SALES_DETAILS route uses rawQueryHelper's monthly sales, which differs
                // from SALES/316, served by dashboardQueryHelper.
                case SALES_DETAILS:
                    mCursor = this.telviniaDB.rawQueryHelper.getSalesDataForMonth(selectionArgs);
                    break;
                case INVENTORY:
                    mCursor = this.inventoryApi(uri);
                    break;
                case DISTRIBUTORS_OVERVIEW:
                    mCursor = this.telviniaDB.rawQueryHelper.getOverviewDistributorsDetails();
                    break;
                case SALES_DETAILS_OVERVIEW:
                    mCursor = this.salesDetailApi(uri, selectionArgs);
                    break;
                case STOCKS:
                    mCursor = this.stocksApi(uri, selectionArgs);
                    break;
                case CASH:
                    mCursor = this.cashApi(uri, selectionArgs);
                    break;
                case SALES:
                    mCursor = this.salesApi(uri, selectionArgs);
                    break;
                case DISTRIBUTORS:
                    mCursor = this.distributorApi(uri, selectionArgs);
                    break;
                case AUTH_DATA:
                    mCursor = this.getAuthData(uri);
                    break;
                case PROFIT_DATA:
                    mCursor = this.profitApi(uri, selectionArgs);
                    break;
                case COPY_TASK_SERIES:
                    mCursor = this.copyTask();
                    break;
                case STORED_PIN_SERIES:
                    mCursor = this.getStoredKey();
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return mCursor;
    }

    /**
     * STOCKS/306 needs args[0] for the top-three stocks; 307 and 312 take no arguments.
     */
    private Cursor stocksApi(Uri uri, String args[]) {
        final int type = Integer.parseInt(uri.getLastPathSegment());
        Cursor cursor = null;
        switch (type) {
            case STOCKS_OVERVIEW:
                String val = args[0];
                cursor = telviniaDB.dashboardQueryHelper.getTop3stocks(val);
                break;
            case STOCKS_OVERVIEW_PAID_UNPAID:
                cursor = telviniaDB.rawQueryHelper.getPaidUnpaidStocks();
                break;
            case STOCKS_TAB_DATA:
                cursor = telviniaDB.dashboardQueryHelper.getAllStocks();
                break;
        }
        return cursor;
    }

    public String getType(Uri uri) {
        return null;
    }

    /**
     * Changes nothing and reports zero rows affected.
     */
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Deletes nothing and reports zero rows affected.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
