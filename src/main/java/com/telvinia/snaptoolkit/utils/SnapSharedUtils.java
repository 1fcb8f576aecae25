/*
 * Stores the app's flags, counters, identifiers, printer settings and payment settings in a single
 * private SharedPreferences file. Each key has a static getter, which returns the stored value or
 * a fixed default, and a setter, which writes it with apply(). Every read and write goes through
 * getPreferences, so that file is the only state the methods share. apply() updates the in-memory
 * copy at once and writes to disk later, so a getter called right after a setter already sees the
 * new value. restoreSettingsValue copies settings-table rows into the same keys, choosing each
 * value's type from three key lists and a few named keys. The retailer record is kept as Gson
 * JSON, and the store, phone and GSTIN getters parse it again on every call.
 */
package com.telvinia.snaptoolkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.telvinia.snaptoolkit.db.dao.SettingsDetails;
import com.telvinia.snaptoolkit.domains.Retailer;
import com.telvinia.snaptoolkit.domains.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's settings and state flags, kept in the "device" preferences file (shared with
 * AmzSharedUtils). Each getter reads the key its setter writes. Keys that are also rows of the
 * settings table carry the same name as the row, so restoreSettingsValue can copy rows back.
 */
public class SnapSharedUtils {

    /**
     * Every method opens the file by this name. Changing the string points the app at a new, empty
     * file, so every getter falls back to its default and all earlier values are no longer read.
     */
    private static final String PREFERENCES_NAME = "device";

    /**
     * These string values are the names stored on disk, and settings-table rows must match them
     * exactly, case included. For example, SUGGESTIONS is "Suggestions" and STATE_CESS is upper
     * case, so a row keyed "suggestions" would not match in restoreSettingsValue. Changing a value
     * here leaves data saved under the old name unread.
     */
    private static final String MULTIPOS_CLIENT = "multipos_client";
    private static final String IS_ADMIN = "is_admin";
    private static final String IS_LOGGED_IN = "is_logged_in";
    private static final String STORE_PAGE_SYNC = "store_page_sync";
    private static final String RETAILER_PORTAL_ENABLED = "retailer_portal_enabled";
    private static final String PORTAL_SYNC_RUNNING = "portal_sync_running";
    private static final String PRN_STATUS = "prn_status";
    private static final String PRINT_EXP_DATE_BARCODE = "print_exp_date_barcode";
    private static final String PRINT_MFG_DATE_BARCODE = "print_mfg_date_barcode";
    private static final String SHOW_SP_IN_BARCODE = "show_sp_in_barcode";
    private static final String GDB_PRODUCTS_UPDATE_REQUIRED = "gdb_products_update_required";
    private static final String GDB_PRODUCTS_RESTORE_REQUIRED = "gdb_products_restore_required";
    private static final String MAP_GST_DETAILS_WITH_GDB_REQUIRED = "map_gst_details_with_gdb_required";
    private static final String SETTINGS_MAPPING_REQUIRED = "settings_mapping_required";
    private static final String SETTINGS_UPDATE_REQUIRED = "settings_update_required";
    private static final String FIREBASE_REGISTERED = "firebase_registered";
    private static final String APP_UPGRADED = "app_upgraded";
    private static final String SUBSCRIPTION_EXPIRED = "subscription_expired";
    private static final String RESET_SNAPORDER_SYNC = "reset_snaporder_sync";
    private static final String UPLOAD_DEVICE_INFORMATION = "upload_device_information";
    private static final String REWARD_POINTS_SWITCH = "reward_points_switch";
    private static final String REWARD_POINT_TYPE = "reward_point_type";
    private static final String UPDATE_BATCH_ID_INTO_INVENTORY = "update_batch_id_into_inventory";
    private static final String UPDATE_PRODUCT_PACKS = "update_product_packs";
    private static final String UPDATE_BATCHES = "update_batches";
    private static final String IS_SNAPORDER_PRODUCT = "is_snaporder_product";
    private static final String SNAPORDER_STATUS = "snaporder_status";
    private static final String SNAPORDER_DEAL_STATUS = "snaporder_deal_status";
    private static final String SNAPORDER_FORCE_SYNC = "snaporder_force_sync";
    private static final String IMAGE_URL_CORRECTION = "image_url_correction";
    private static final String QUICK_ADD_MIGRATION_STATUS = "quick_add_migration_status";
    private static final String FIRST_TIME_DOWNLOAD = "first_time_download";
    private static final String TIMESTAMP_CORRECTION_REQUIRED = "timestamp_correction_required";
    private static final String GST_2_PERCENT_CORRECTION_REQUIRED = "gst_2_percent_correction_required";
    private static final String VERTICAL_QUICK_ADD_STATUS = "vertical_quick_add_status";
    private static final String MELLANIX_DISABLED = "mellanix_disabled";
    private static final String PAYBACK_DISABLED = "payback_disabled";
    private static final String SORT_LOOSEITEMS = "sort_looseitems";
    private static final String ROUNDOFF_LOOSEITEMS = "roundoff_looseitems";
    private static final String DISPLAY_VISIBLITY = "display_visiblity";
    private static final String DISPLAY_OFFER_TAGS = "display_offer_tags";
    private static final String ACTIVE_CART_ON_TOUCH = "active_cart_on_touch";
    private static final String ENABLE_MULTI_SCANNER = "enable_multi_scanner";
    private static final String LOCK_PRICE_CHANGE = "lock_price_change";
    private static final String ENABLE_MULTIPOS = "enable_multipos";
    private static final String ALLOW_NEGATIVE_STOCK = "allow_negative_stock";
    private static final String INVOICE_STATUS = "invoice_status";
    private static final String AUTOMATIC_SUGGESTION_FOR_PURCHASES = "automatic_suggestion_for_purchases";
    private static final String UPDATE_SP = "update_sp";
    private static final String UPDATE_PP = "update_pp";
    private static final String DISABLE_INVOICE = "disable_invoice";
    private static final String SPLIT_BILL_DISCOUNT = "split_bill_discount";
    private static final String AUTO_SAVE_CART = "auto_save_cart";
    private static final String SUGGESTIONS = "Suggestions";
    private static final String DISCOUNT_ON_GST_AMOUNT = "discount_on_gst_amount";
    private static final String ENABLE_BATCH = "enable_batch";
    /**
     * STATE_CESS is a boolean switch, while STATE_CESS_DATA further down holds a float under a
     * different name. The two keys never collide, and restoreSettingsValue treats them as
     * different types.
     */
    private static final String STATE_CESS = "STATE_CESS";
    private static final String CLOSING_BALANCE_SWITCH = "closing_balance_switch";
    private static final String GST_UPDATED_STATUS = "gst_updated_status";
    private static final String PRINTER_VAT = "printer_vat";
    private static final String PRINTER_MRP = "printer_mrp";
    private static final String PRINT_SAVINGS = "print_savings";
    private static final String UOM_IN_PRINT = "uom_in_print";
    private static final String FORMAT_PRICE_IN_PRINT = "format_price_in_print";
    private static final String VAT_AMOUNT_ESTIMATE = "vat_amount_estimate";
    private static final String PRINTER_TOTAL_VAT = "printer_total_vat";
    private static final String PRINTER_FORMAT = "printer_format";
    private static final String PRINT_ESTIMATE = "print_estimate";
    private static final String PRINTER_SUMMARY = "printer_summary";
    private static final String GST_AMOUNT_ESTIMATE = "gst_amount_estimate";
    private static final String PRINTER_GST = "printer_gst";
    private static final String PRINTER_TOTAL_GST = "printer_total_gst";
    private static final String PRINTER_GST_SUMMARY = "printer_gst_summary";
    /**
     * This is stored in upper case, unlike most keys around it, so a settings row must use the
     * same upper-case name to be restored.
     */
    private static final String PRINT_HSN_CODE = "PRINT_HSN_CODE";
    private static final String PRINTER_COMPOSITE_GST = "printer_composite_gst";
    private static final String PRINTER_SPLIT_CGST_SGST = "printer_split_cgst_sgst";
    private static final String PRINT_FSSAI_NUMBER = "print_fssai_number";
    private static final String PRINT_SIGNATURE = "print_signature";
    private static final String PRINT_GSTIN = "print_gstin";
    private static final String INVENTORY_HEADER_ACTIONS = "inventory_header_actions";
    private static final String INVENTORY_HEADER_CATEGORY = "inventory_header_category";
    private static final String INVENTORY_HEADER_GST_RATE = "inventory_header_gst_rate";
    private static final String INVENTORY_HEADER_HSN = "inventory_header_hsn";
    private static final String INVENTORY_HEADER_MBQ = "inventory_header_mbq";
    private static final String INVENTORY_HEADER_PC = "inventory_header_pc";
    private static final String INVENTORY_HEADER_QTY = "inventory_header_qty";
    private static final String INVENTORY_HEADER_REPORT = "inventory_header_report";
    private static final String INVENTORY_HEADER_ROP = "inventory_header_rop";
    private static final String INVENTORY_HEADER_SUB_CATEGORY = "inventory_header_sub_category";
    private static final String INVENTORY_HEADER_UNIT_TYPE = "inventory_header_unit_type";
    private static final String INVENTORY_HEADER_VAT_RATE = "inventory_header_vat_rate";
    private static final String MAX_ADS = "max_ads";
    private static final String SELECTED_PRINTER_WIDTH = "selected_printer_width";
    private static final String LAST_RUN_DATE = "last_run_date";
    private static final String DB_CLEANUP_REQUIRED = "db_cleanup_required";
    private static final String AUTO_BACKUP_COUNT = "auto_backup_count";
    private static final String AUTO_BACKUP_LATEST_FILE_INDEX = "auto_backup_latest_file_index";
    private static final String PUSH_NOTIFICATION_COUNT = "push_notification_count";
    private static final String REWARD_POINT_VALUE = "reward_point_value";
    private static final String POS_ID = "pos_id";
    private static final String CART_COUNT = "cart_count";
    private static final String BARCODE_LABEL_COLUMNS = "barcode_label_columns";
    private static final String PREVIOUS_DB_VERSION = "previous_db_version";
    private static final String PRINTER_SPACING = "printer_spacing";
    private static final String PRINTER_HEADER_FONT = "printer_header_font";
    private static final String PRINTER_CONTENT_FONT = "printer_content_font";
    private static final String PRINTER_FOOTER1_FONT = "printer_footer1_font";
    private static final String PRINTER_FOOTER2_FONT = "printer_footer2_font";
    private static final String PRINTER_FOOTER3_FONT = "printer_footer3_font";
    private static final String STORE_ID = "store_id";
    private static final String SNAPORDER_STORE_ID = "snaporder_store_id";
    private static final String SNAPORDER_FORCE_SYNC_CLICK_TIME = "snaporder_force_sync_click_time";
    private static final String USER_ACCESS_ID = "user_access_id";
    private static final String BILLER_ENDING_CASH_AMOUNT = "biller_ending_cash_amount";
    /**
     * This is written as a float by storeStateCess and by restoreSettingsValue, which parses the
     * row with Float.parseFloat.
     */
    private static final String STATE_CESS_DATA = "STATE_CESS_DATA";
    private static final String FSSAI_NUMBER = "fssai_number";
    private static final String SMS_TOKEN = "sms_token";
    private static final String DEVICE_ID = "device_id";
    private static final String STORE_AUTH_KEY = "store_auth_key";
    private static final String STORE_STATE_ID = "store_state_id";
    private static final String STORED_PIN = "stored_pin";
    private static final String POS_NAME = "pos_name";
    private static final String BILLER_NAME = "biller_name";
    private static final String USER_NAME = "user_name";
    private static final String PASSWORD = "password";
    private static final String PAYBACK_MEMBERID = "payback_memberid";
    private static final String PAYBACK_MERCHANTID = "payback_merchantid";
    private static final String PAYBACK_KEY = "payback_key";
    private static final String PAYBACK_AUTH_KEY = "payback_auth_key";
    private static final String PAYBACK_BRANCHNAME = "payback_branchname";
    private static final String SELECTED_LANGUAGE = "selected_language";
    private static final String JWT_TOKEN = "jwt_token";
    private static final String MERCH_TOKEN = "merch_token";
    private static final String MERCHANT_ID = "merchant_id";
    private static final String ADMIN_PHONE_NUMBER = "admin_phone_number";
    private static final String POS_ID_AUTH_TOKEN = "pos_id_auth_token";
    private static final String VERTICAL_QUICK_ADDS = "vertical_quick_adds";
    private static final String BARCODE_PRINTER_NAME = "barcode_printer_name";
    private static final String BARCODE_LABEL_SIZE = "barcode_label_size";
    private static final String CUSTOM_FIELD_1 = "custom_field_1";
    private static final String CUSTOM_FIELD_2 = "custom_field_2";
    private static final String CUSTOM_FIELD_3 = "custom_field_3";
    private static final String CUSTOM_FIELD_4 = "custom_field_4";
    private static final String VISIBILITY_USERNAME = "visibility_username";
    private static final String VISIBILITY_PASSWORD = "visibility_password";
    private static final String MANUAL_BACKUP_FOLDER = "manual_backup_folder";
    private static final String AUTO_BACKUP_FOLDER = "auto_backup_folder";
    private static final String PRINTER_SPINNER = "printer_spinner";
    private static final String SELECTED_PRINTER_SIZE = "selected_printer_size";
    private static final String SELECTED_USB_PRINTER = "selected_usb_printer";
    private static final String SELECTED_PRINTER_TYPE = "selected_printer_type";
    private static final String SELECTED_PRINTER_ADDRESS = "selected_printer_address";
    private static final String PRINTER_SERIAL_NUM = "printer_serial_num";
    private static final String PRINTER_STORE_NAME = "printer_store_name";
    private static final String PRINTER_STORE_ADDRESS = "printer_store_address";
    private static final String PRINTER_STORE_NUMBER = "printer_store_number";
    private static final String PRINTER_STORE_TIN_NUMBER = "printer_store_tin_number";
    private static final String PRINTER_STORE_CITY = "printer_store_city";
    private static final String PRINTER_FOOTER1 = "printer_footer1";
    private static final String PRINTER_FOOTER2 = "printer_footer2";
    private static final String PRINTER_FOOTER3 = "printer_footer3";
    private static final String WEIGHING_MACHINE_NAME = "weighing_machine_name";
    private static final String WEIGHING_MACHINE_ADDRESS = "weighing_machine_address";
    private static final String WEIGHING_MACHINE_SPINNER = "weighing_machine_spinner";
    private static final String FIREBASE_TOKEN = "firebase_token";
    private static final String SUBSCRIPTION_EXPIRY_DATE = "subscription_expiry_date";

    /**
     * Each boolean getter returns false for a key that was never written unless the call passes
     * another default. Reading a key that holds a different type, such as a string, makes
     * SharedPreferences throw ClassCastException, so one name must always be used with one type.
     */
    public static boolean isClient(Context context) {
        return getPreferences(context).getBoolean(MULTIPOS_CLIENT, false);
    }

    /**
     * apply() returns before the disk write finishes and reports no failure. The in-memory value
     * changes at once, so the next isClient call on this process returns the new value.
     */
    public static void setClient(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(MULTIPOS_CLIENT, value).apply();
    }

    public static boolean isAdmin(Context context) {
        return getPreferences(context).getBoolean(IS_ADMIN, false);
    }

    public static void setIsAdmin(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(IS_ADMIN, value).apply();
    }

    public static boolean isLoggedIn(Context context) {
        return getPreferences(context).getBoolean(IS_LOGGED_IN, false);
    }

    public static void setIsLoggedIn(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(IS_LOGGED_IN, value).apply();
    }

    /**
     * The getter and setter names mention store visibility, but both use STORE_PAGE_SYNC. That key
     * is also in BOOLEAN_SETTINGS, so a settings-table row can overwrite it.
     */
    public static boolean getStoreVisibilitySync(Context context) {
        return getPreferences(context).getBoolean(STORE_PAGE_SYNC, false);
    }

    public static void setStoreVisibilitySync(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(STORE_PAGE_SYNC, value).apply();
    }

    /**
     * This getter takes only the Context, while its setter below takes the Context first and the
     * value second, unlike setters such as setClient.
     */
    public static boolean getIsRetailerPortalEnabled(Context context) {
        return getPreferences(context).getBoolean(RETAILER_PORTAL_ENABLED, false);
    }

    public static void setRetailerPortalEnabled(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(RETAILER_PORTAL_ENABLED, value).apply();
    }

    public static void setIsPortalSyncRunning(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(PORTAL_SYNC_RUNNING, value).apply();
    }

    /**
     * Returns false until setPRNStatus has stored true.
     */
    public static boolean getPRNStatus(Context context) {
        return getPreferences(context).getBoolean(PRN_STATUS, false);
    }

    public static void setPRNStatus(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(PRN_STATUS, value).apply();
    }

    /**
     * The matching setter, setPrintExpDateBarcodeLabel, writes the same PRINT_EXP_DATE_BARCODE
     * key. The key is also restored from settings rows as a boolean.
     */
    public static boolean isPrintExpDateBarcode(Context context) {
        return getPreferences(context).getBoolean(PRINT_EXP_DATE_BARCODE, false);
    }

    public static void setPrintExpDateBarcodeLabel(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(PRINT_EXP_DATE_BARCODE, value).apply();
    }

    /**
     * Reads the key that setPrintMfgDateBarcodeLabel writes; restoreSettingsValue can also set it
     * from a settings row.
     */
    public static boolean isPrintMfgDateBarcode(Context context) {
        return getPreferences(context).getBoolean(PRINT_MFG_DATE_BARCODE, false);
    }

    public static void setPrintMfgDateBarcodeLabel(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(PRINT_MFG_DATE_BARCODE, value).apply();
    }

    /**
     * Reads SHOW_SP_IN_BARCODE, the key setPrintSPBarcodeLabel writes, despite the differing
     * method names.
     */
    public static boolean isPrintSPInBarcode(Context context) {
        return getPreferences(context).getBoolean(SHOW_SP_IN_BARCODE, false);
    }

    public static void setPrintSPBarcodeLabel(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(SHOW_SP_IN_BARCODE, value).apply();
    }

    /**
     * These flags default to false, so a caller checking them does nothing until a matching setter
     * has stored true.
     */
    public static boolean isGDBProductsUpdateRequired(Context context) {
        return getPreferences(context).getBoolean(GDB_PRODUCTS_UPDATE_REQUIRED, false);
    }

    public static void setGDBProductsUpdateRequiredStatus(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(GDB_PRODUCTS_UPDATE_REQUIRED, value).apply();
    }

    public static boolean isGDBProductsRestoreRequired(Context context) {
        return getPreferences(context).getBoolean(GDB_PRODUCTS_RESTORE_REQUIRED, false);
    }

    public static void setGDBProductsRestoreRequiredStatus(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(GDB_PRODUCTS_RESTORE_REQUIRED, value).apply();
    }

    public static boolean isMapGSTDetailsWithGDBRequired(Context context) {
        return getPreferences(context).getBoolean(MAP_GST_DETAILS_WITH_GDB_REQUIRED, false);
    }

    public static void setMapGSTDetailsWithGDBRequired(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(MAP_GST_DETAILS_WITH_GDB_REQUIRED, value).apply();
    }

    /**
     * The settings mapping flag and the settings update flag below are separate keys, so setting
     * one leaves the other unchanged.
     */
    public static boolean isSettingsMappingRequired(Context context) {
        return getPreferences(context).getBoolean(SETTINGS_MAPPING_REQUIRED, false);
    }

    public static void setSettingsMappingRequired(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(SETTINGS_MAPPING_REQUIRED, value).apply();
    }

    public static boolean isSettingsUpdateRequired(Context context) {
        return getPreferences(context).getBoolean(SETTINGS_UPDATE_REQUIRED, false);
    }

    public static void setSettingsUpdateRequiredStatus(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(SETTINGS_UPDATE_REQUIRED, value).apply();
    }

    public static void setFirebaseRegistered(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(FIREBASE_REGISTERED, value).apply();
    }

    /**
     * Stores the flag under APP_UPGRADED; no getter in this class reads that key.
     */
    public static void setAppUpgraded(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(APP_UPGRADED, value).apply();
    }

    public static void setSubscriptionExpired(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(SUBSCRIPTION_EXPIRED, value).apply();
    }

    /**
     * Returns false until setSubscriptionExpired has stored true.
     */
    public static boolean isSubscriptionExpired(Context context) {
        return getPreferences(context).getBoolean(SUBSCRIPTION_EXPIRED, false);
    }

    public static boolean isResetSnapOrderSyncStatus(Context context) {
        return getPreferences(context).getBoolean(RESET_SNAPORDER_SYNC, false);
    }

    public static void setResetSnapOrderSyncStatus(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(RESET_SNAPORDER_SYNC, value).apply();
    }

    /**
     * Reads UPLOAD_DEVICE_INFORMATION, the key that setUploadDeviceInformationStatus writes.
     */
    public static boolean isDeviceInformationUpdateRequired(Context context) {
        return getPreferences(context).getBoolean(UPLOAD_DEVICE_INFORMATION, false);
    }

    public static void setUploadDeviceInformationStatus(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(UPLOAD_DEVICE_INFORMATION, value).apply();
    }

    /**
     * Reads REWARD_POINTS_SWITCH. Because that key is in BOOLEAN_SETTINGS, a settings row of "1"
     * or "true" turns it on during restore.
     */
    public static boolean isRewardCheckValue(Context context) {
        return getPreferences(context).getBoolean(REWARD_POINTS_SWITCH, false);
    }

    public static void setRewardCheckValue(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(REWARD_POINTS_SWITCH, value).apply();
    }

    /**
     * The reward point type is kept as a boolean rather than a number, so only two types can be
     * represented.
     */
    public static boolean getRewardPointType(Context context) {
        return getPreferences(context).getBoolean(REWARD_POINT_TYPE, false);
    }

    public static void setRewardPointType(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(REWARD_POINT_TYPE, value).apply();
    }

    public static boolean isUpdateBatchIdIntoInventory(Context context) {
        return getPreferences(context).getBoolean(UPDATE_BATCH_ID_INTO_INVENTORY, false);
    }

    /**
     * Despite its verb-like name, this only stores the flag that isUpdateBatchIdIntoInventory
     * reads. It does not touch inventory data.
     */
    public static void updateBatchIdIntoInventory(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(UPDATE_BATCH_ID_INTO_INVENTORY, value).apply();
    }

    public static boolean isUpdateProductPacks(Context context) {
        return getPreferences(context).getBoolean(UPDATE_PRODUCT_PACKS, false);
    }

    /**
     * Like updateBatchIdIntoInventory, this writes a flag only. updateBatches below works the same
     * way for UPDATE_BATCHES.
     */
    public static void updateProductPacks(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(UPDATE_PRODUCT_PACKS, value).apply();
    }

    public static boolean isUpdateBatches(Context context) {
        return getPreferences(context).getBoolean(UPDATE_BATCHES, false);
    }

    public static void updateBatches(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(UPDATE_BATCHES, value).apply();
    }

    public static boolean getIsSnapOrderProduct(Context context) {
        return getPreferences(context).getBoolean(IS_SNAPORDER_PRODUCT, false);
    }

    public static void setIsSnapOrderProduct(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(IS_SNAPORDER_PRODUCT, value).apply();
    }

    /**
     * Reads SNAPORDER_STATUS, which restoreSettingsValue can also set from a settings row.
     */
    public static boolean isSnapOrderCheckValue(Context context) {
        return getPreferences(context).getBoolean(SNAPORDER_STATUS, false);
    }

    public static void setSnapOrderCheckValue(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(SNAPORDER_STATUS, value).apply();
    }

    /**
     * Reads SNAPORDER_DEAL_STATUS; false until a setter or a restored settings row stores true.
     */
    public static boolean getSnapOrderDealNotifyStatus(Context context) {
        return getPreferences(context).getBoolean(SNAPORDER_DEAL_STATUS, false);
    }

    public static void setSnapOrderDealNotifyStatus(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(SNAPORDER_DEAL_STATUS, value).apply();
    }

    public static boolean getSnapOrderForceSyncStatus(Context context) {
        return getPreferences(context).getBoolean(SNAPORDER_FORCE_SYNC, false);
    }

    /**
     * This setter takes the Context first, unlike setSnapOrderDealNotifyStatus just above.
     */
    public static void setSnapOrderForceSyncStatus(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(SNAPORDER_FORCE_SYNC, value).apply();
    }

    public static boolean getImageUrlCorrectionFlag(Context context) {
        return getPreferences(context).getBoolean(IMAGE_URL_CORRECTION, false);
    }

    public static void setImageUrlCorrectionFlag(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(IMAGE_URL_CORRECTION, value).apply();
    }

    /**
     * One-time jobs: a new install has nothing to migrate (true); an upgrade sets it back to
     * false.
     */
    public static boolean getQuickAddMigrationStatus(Context context) {
        return getPreferences(context).getBoolean(QUICK_ADD_MIGRATION_STATUS, true);
    }

    public static void setQuickAddMigrationStatus(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(QUICK_ADD_MIGRATION_STATUS, value).apply();
    }

    /**
     * One-time start-up jobs (first indexing, corrections), cleared once done; nothing sets them
     * again.
     */
    public static boolean getFirstTimeDownload(Context context) {
        return getPreferences(context).getBoolean(FIRST_TIME_DOWNLOAD, true);
    }

    public static void setFirstTimeDownload(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(FIRST_TIME_DOWNLOAD, value).apply();
    }

    /**
     * The default of true means a fresh file reports that the correction is still needed.
     * setIsCorrectionRequired writes this same TIMESTAMP_CORRECTION_REQUIRED key despite its
     * shorter name.
     */
    public static boolean getIsTimeStampCorrectionRequired(Context context) {
        return getPreferences(context).getBoolean(TIMESTAMP_CORRECTION_REQUIRED, true);
    }

    public static void setIsCorrectionRequired(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(TIMESTAMP_CORRECTION_REQUIRED, value).apply();
    }

    /**
     * This also defaults to true, so the correction counts as pending until false is stored.
     */
    public static boolean getIs2PercentageCorrectionRequired(Context context) {
        return getPreferences(context).getBoolean(GST_2_PERCENT_CORRECTION_REQUIRED, true);
    }

    public static void setIs2PercentageCorrectionRequired(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(GST_2_PERCENT_CORRECTION_REQUIRED, value).apply();
    }

    public static boolean getVerticalQuickAddStatus(Context context) {
        return getPreferences(context).getBoolean(VERTICAL_QUICK_ADD_STATUS, false);
    }

    public static void setVerticalQuickAddStatus(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(VERTICAL_QUICK_ADD_STATUS, value).apply();
    }

    /**
     * Both hold the "disabled" flag the campaign sync stores; true, also before the first sync,
     * keeps the payment method out of the checkout drawer.
     */
    public static boolean getMellanixStatus(Context context) {
        return getPreferences(context).getBoolean(MELLANIX_DISABLED, true);
    }

    public static void storeMellanixStatus(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(MELLANIX_DISABLED, value).apply();
    }

    /**
     * Reads PAYBACK_DISABLED, the key setPayBackStatus writes, so it returns exactly the last
     * value passed there, or true when nothing was written.
     */
    public static boolean isPayPackActive(Context context) {
        return getPreferences(context).getBoolean(PAYBACK_DISABLED, true);
    }

    public static void setPayBackStatus(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(PAYBACK_DISABLED, value).apply();
    }

    /**
     * Unlike most switches, this defaults to true. A restored settings row of "0" or "false" is
     * needed to turn it off.
     */
    public static boolean getSortingCheckValue(Context context) {
        return getPreferences(context).getBoolean(SORT_LOOSEITEMS, true);
    }

    public static void setSortingCheckValue(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(SORT_LOOSEITEMS, value).apply();
    }

    /**
     * This defaults to false, so rounding of loose items stays off until it is stored as true.
     */
    public static boolean getRoundoffCheckValue(Context context) {
        return getPreferences(context).getBoolean(ROUNDOFF_LOOSEITEMS, false);
    }

    public static void setRoundoffCheckValue(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(ROUNDOFF_LOOSEITEMS, value).apply();
    }

    /**
     * Reads DISPLAY_VISIBLITY, with the misspelling kept as part of the stored name that settings
     * rows must match.
     */
    public static boolean getVisiblitySwitchStatus(Context context) {
        return getPreferences(context).getBoolean(DISPLAY_VISIBLITY, false);
    }

    public static void setVisiblitySwitchStatus(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(DISPLAY_VISIBLITY, value).apply();
    }

    public static boolean getOfferVisible(Context context) {
        return getPreferences(context).getBoolean(DISPLAY_OFFER_TAGS, false);
    }

    public static void setOfferVisible(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(DISPLAY_OFFER_TAGS, value).apply();
    }

    public static boolean isCartActiveOnTouch(Context context) {
        return getPreferences(context).getBoolean(ACTIVE_CART_ON_TOUCH, false);
    }

    public static void setCartActiveOnTouch(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(ACTIVE_CART_ON_TOUCH, value).apply();
    }

    public static boolean isMultiScanner(Context context) {
        return getPreferences(context).getBoolean(ENABLE_MULTI_SCANNER, false);
    }

    public static void setMultiScanner(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(ENABLE_MULTI_SCANNER, value).apply();
    }

    /**
     * Returns false until a setter or a restored settings row stores true.
     */
    public static boolean getPriceChangeLock(Context context) {
        return getPreferences(context).getBoolean(LOCK_PRICE_CHANGE, false);
    }

    public static void setPriceChangeLock(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(LOCK_PRICE_CHANGE, value).apply();
    }

    public static boolean isEnableMultipos(Context context) {
        return getPreferences(context).getBoolean(ENABLE_MULTIPOS, false);
    }

    public static void setEnableMultipos(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(ENABLE_MULTIPOS, value).apply();
    }

    public static boolean isAllowNegativeStock(Context context) {
        return getPreferences(context).getBoolean(ALLOW_NEGATIVE_STOCK, false);
    }

    public static void setAllowNegativeStock(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(ALLOW_NEGATIVE_STOCK, value).apply();
    }

    /**
     * INVOICE_STATUS is a different key from DISABLE_INVOICE, which isInvoiceDisabled reads, so
     * the two switches can hold any combination of values.
     */
    public static boolean getInvoiceSwitchStatus(Context context) {
        return getPreferences(context).getBoolean(INVOICE_STATUS, false);
    }

    public static void setInvoiceSwitchStatus(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(INVOICE_STATUS, value).apply();
    }

    public static boolean getAutomaticSuggestion(Context context) {
        return getPreferences(context).getBoolean(AUTOMATIC_SUGGESTION_FOR_PURCHASES, false);
    }

    public static void setAutomaticSuggestion(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(AUTOMATIC_SUGGESTION_FOR_PURCHASES, value).apply();
    }

    public static boolean getUpdateSPSwitch(Context context) {
        return getPreferences(context).getBoolean(UPDATE_SP, false);
    }

    public static void setUpdateSPSwitch(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(UPDATE_SP, value).apply();
    }

    public static boolean getUpdatePPSwitch(Context context) {
        return getPreferences(context).getBoolean(UPDATE_PP, false);
    }

    public static void setUpdatePPSwitch(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(UPDATE_PP, value).apply();
    }

    public static boolean isInvoiceDisabled(Context context) {
        return getPreferences(context).getBoolean(DISABLE_INVOICE, false);
    }

    public static void setInvoiceDisabled(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(DISABLE_INVOICE, value).apply();
    }

    public static boolean getSplitBillDiscountSwitch(Context context) {
        return getPreferences(context).getBoolean(SPLIT_BILL_DISCOUNT, false);
    }

    public static void setSplitBillDiscountSwitch(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(SPLIT_BILL_DISCOUNT, value).apply();
    }

    public static boolean getAutoSaveCartSwitch(Context context) {
        return getPreferences(context).getBoolean(AUTO_SAVE_CART, false);
    }

    public static void setAutoSaveCartSwitch(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(AUTO_SAVE_CART, value).apply();
    }

    /**
     * The key here is "Suggestions" with a capital S, so only a settings row with that exact name
     * restores it.
     */
    public static boolean getSuggestionCartSwitch(Context context) {
        return getPreferences(context).getBoolean(SUGGESTIONS, false);
    }

    public static void setSuggestionCartSwitch(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(SUGGESTIONS, value).apply();
    }

    public static boolean isDiscountOnGSTAmount(Context context) {
        return getPreferences(context).getBoolean(DISCOUNT_ON_GST_AMOUNT, false);
    }

    public static void setDiscountOnGSTAmount(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(DISCOUNT_ON_GST_AMOUNT, value).apply();
    }

    public static boolean isEnableBatch(Context context) {
        return getPreferences(context).getBoolean(ENABLE_BATCH, false);
    }

    public static void setEnableBatch(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(ENABLE_BATCH, value).apply();
    }

    /**
     * setEnabledStateCess writes the same STATE_CESS key that this reads.
     */
    public static boolean isEnableStateCess(Context context) {
        return getPreferences(context).getBoolean(STATE_CESS, false);
    }

    public static void setEnabledStateCess(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(STATE_CESS, value).apply();
    }

    public static boolean getEnableClosingCashSwitch(Context context) {
        return getPreferences(context).getBoolean(CLOSING_BALANCE_SWITCH, false);
    }

    public static void setEnableClosingCashSwitch(boolean value, Context context) {
        getPreferences(context).edit().putBoolean(CLOSING_BALANCE_SWITCH, value).apply();
    }

    public static boolean isGSTUpdatedStatus(Context context) {
        return getPreferences(context).getBoolean(GST_UPDATED_STATUS, false);
    }

    public static void setGSTUpdatedStatus(Context context, boolean value) {
        getPreferences(context).edit().putBoolean(GST_UPDATED_STATUS, value).apply();
    }

    /**
     * In this class, the print option getters from here on are written only by
     * restoreSettingsValue, since each key is in BOOLEAN_SETTINGS. Each one returns false until a
     * row for it has been restored.
     */
    public static boolean getPrinterVAT(Context context) {
        return getPreferences(context).getBoolean(PRINTER_VAT, false);
    }

    public static boolean getPrinterMRP(Context context) {
        return getPreferences(context).getBoolean(PRINTER_MRP, false);
    }

    /**
     * Reads PRINT_SAVINGS, despite the generic method name.
     */
    public static boolean getPrintCheckValue(Context context) {
        return getPreferences(context).getBoolean(PRINT_SAVINGS, false);
    }

    public static boolean isUomInPrint(Context context) {
        return getPreferences(context).getBoolean(UOM_IN_PRINT, false);
    }

    public static boolean isFormatPriceInPrint(Context context) {
        return getPreferences(context).getBoolean(FORMAT_PRICE_IN_PRINT, false);
    }

    public static boolean getPrinterVatForEstimate(Context context) {
        return getPreferences(context).getBoolean(VAT_AMOUNT_ESTIMATE, false);
    }

    public static boolean getPrinterTotalVAT(Context context) {
        return getPreferences(context).getBoolean(PRINTER_TOTAL_VAT, false);
    }

    /**
     * Reads PRINTER_FORMAT; true selects what the method name calls the two-line format.
     */
    public static boolean getTwoLinePrinterFormat(Context context) {
        return getPreferences(context).getBoolean(PRINTER_FORMAT, false);
    }

    public static boolean getPrintEstimate(Context context) {
        return getPreferences(context).getBoolean(PRINT_ESTIMATE, false);
    }

    public static boolean getPrinterSummary(Context context) {
        return getPreferences(context).getBoolean(PRINTER_SUMMARY, false);
    }

    public static boolean getPrinterGSTForEstimate(Context context) {
        return getPreferences(context).getBoolean(GST_AMOUNT_ESTIMATE, false);
    }

    public static boolean getPrinterGST(Context context) {
        return getPreferences(context).getBoolean(PRINTER_GST, false);
    }

    public static boolean getPrinterTotalGST(Context context) {
        return getPreferences(context).getBoolean(PRINTER_TOTAL_GST, false);
    }

    public static boolean getPrinterGSTSummary(Context context) {
        return getPreferences(context).getBoolean(PRINTER_GST_SUMMARY, false);
    }

    public static boolean isHsnCodePrint(Context context) {
        return getPreferences(context).getBoolean(PRINT_HSN_CODE, false);
    }

    public static boolean isEnableCompositeGST(Context context) {
        return getPreferences(context).getBoolean(PRINTER_COMPOSITE_GST, false);
    }

    public static boolean isSplitCgstAndSgst(Context context) {
        return getPreferences(context).getBoolean(PRINTER_SPLIT_CGST_SGST, false);
    }

    public static boolean isPrintFSSAINumber(Context context) {
        return getPreferences(context).getBoolean(PRINT_FSSAI_NUMBER, false);
    }

    public static boolean isPrintSignature(Context context) {
        return getPreferences(context).getBoolean(PRINT_SIGNATURE, false);
    }

    public static boolean isPrintGSTIN(Context context) {
        return getPreferences(context).getBoolean(PRINT_GSTIN, false);
    }

    /**
     * The inventory list's columns, all shown unless turned off.
     */
    public static boolean isActionsHeader(Context context) {
        return getPreferences(context).getBoolean(INVENTORY_HEADER_ACTIONS, true);
    }

    public static boolean isCategoryHeader(Context context) {
        return getPreferences(context).getBoolean(INVENTORY_HEADER_CATEGORY, true);
    }

    public static boolean isGSTRateHeader(Context context) {
        return getPreferences(context).getBoolean(INVENTORY_HEADER_GST_RATE, true);
    }

    public static boolean isHsnHeader(Context context) {
        return getPreferences(context).getBoolean(INVENTORY_HEADER_HSN, true);
    }

    public static boolean isMbqHeader(Context context) {
        return getPreferences(context).getBoolean(INVENTORY_HEADER_MBQ, true);
    }

    public static boolean isPcHeader(Context context) {
        return getPreferences(context).getBoolean(INVENTORY_HEADER_PC, true);
    }

    public static boolean isQtyHeader(Context context) {
        return getPreferences(context).getBoolean(INVENTORY_HEADER_QTY, true);
    }

    public static boolean isReportHeader(Context context) {
        return getPreferences(context).getBoolean(INVENTORY_HEADER_REPORT, true);
    }

    public static boolean isRopHeader(Context context) {
        return getPreferences(context).getBoolean(INVENTORY_HEADER_ROP, true);
    }

    public static boolean isSubCategoryHeader(Context context) {
        return getPreferences(context).getBoolean(INVENTORY_HEADER_SUB_CATEGORY, true);
    }

    public static boolean isUnitTypeHeader(Context context) {
        return getPreferences(context).getBoolean(INVENTORY_HEADER_UNIT_TYPE, true);
    }

    public static boolean isVatRateHeader(Context context) {
        return getPreferences(context).getBoolean(INVENTORY_HEADER_VAT_RATE, true);
    }

    /**
     * Returns 0 until storeMaxAds has stored a count.
     */
    public static int getMaxAds(Context context) {
        return getPreferences(context).getInt(MAX_ADS, 0);
    }

    public static void storeMaxAds(Context context, int value) {
        getPreferences(context).edit().putInt(MAX_ADS, value).apply();
    }

    /**
     * Defaults to 2. SELECTED_PRINTER_WIDTH is not in INT_SETTINGS, so restoreSettingsValue never
     * changes it.
     */
    public static int getSelectedPrinterWidth(Context context) {
        return getPreferences(context).getInt(SELECTED_PRINTER_WIDTH, 2);
    }

    /**
     * The date is kept as an int, and 0 means nothing has been stored.
     */
    public static int getLastRunDate(Context context) {
        return getPreferences(context).getInt(LAST_RUN_DATE, 0);
    }

    public static void setLastRunDate(Context context, int value) {
        getPreferences(context).edit().putInt(LAST_RUN_DATE, value).apply();
    }

    /**
     * This is an int rather than a boolean, so callers can store more than two states. It is 0
     * when never written.
     */
    public static int getDBCleanupRequired(Context context) {
        return getPreferences(context).getInt(DB_CLEANUP_REQUIRED, 0);
    }

    public static void setDBCleanupRequired(Context context, int value) {
        getPreferences(context).edit().putInt(DB_CLEANUP_REQUIRED, value).apply();
    }

    /**
     * Writes the same key as setDBCleanupRequired, with whatever value the caller passes.
     */
    public static void resetDBCleanupRequired(Context context, int value) {
        getPreferences(context).edit().putInt(DB_CLEANUP_REQUIRED, value).apply();
    }

    /**
     * 1 until the backup settings or an upgrade store a count; the backup screen then falls back
     * to the settings table.
     */
    public static int getAutoBackUpCount(Context context) {
        return getPreferences(context).getInt(AUTO_BACKUP_COUNT, 1);
    }

    public static void setAutoBackUpCount(Context context, int value) {
        getPreferences(context).edit().putInt(AUTO_BACKUP_COUNT, value).apply();
    }

    /**
     * Returns 0 until setAutoBackUpLatestFileIndex has stored an index.
     */
    public static int getAutoBackUpLatestFileIndex(Context context) {
        return getPreferences(context).getInt(AUTO_BACKUP_LATEST_FILE_INDEX, 0);
    }

    public static void setAutoBackUpLatestFileIndex(Context context, int value) {
        getPreferences(context).edit().putInt(AUTO_BACKUP_LATEST_FILE_INDEX, value).apply();
    }

    public static int getPushNotificationCount(Context context) {
        return getPreferences(context).getInt(PUSH_NOTIFICATION_COUNT, 0);
    }

    public static void setPushNotificationCount(int value, Context context) {
        getPreferences(context).edit().putInt(PUSH_NOTIFICATION_COUNT, value).apply();
    }

    /**
     * Also restored from settings rows through Integer.parseInt, so a row of "10" stores 10.
     */
    public static int getRewardPointValue(Context context) {
        return getPreferences(context).getInt(REWARD_POINT_VALUE, 0);
    }

    public static void setRewardPointValue(int value, Context context) {
        getPreferences(context).edit().putInt(REWARD_POINT_VALUE, value).apply();
    }

    /**
     * Returns 0 until a POS id is stored. The value can come from putPosId, storeMultiposDetails
     * or a restored settings row.
     */
    public static int getPosId(Context context) {
        return getPreferences(context).getInt(POS_ID, 0);
    }

    public static void putPosId(Context context, int value) {
        getPreferences(context).edit().putInt(POS_ID, value).apply();
    }

    /**
     * Defaults to 1, not 0, so callers see one cart before any count is stored.
     */
    public static int getCartCount(Context context) {
        return getPreferences(context).getInt(CART_COUNT, 1);
    }

    public static void storeCartCount(Context context, int value) {
        getPreferences(context).edit().putInt(CART_COUNT, value).apply();
    }

    /**
     * Defaults to a single column until setBarcodeLabelColumns or a restored row stores another
     * count.
     */
    public static int getBarcodeLabelColumns(Context context) {
        return getPreferences(context).getInt(BARCODE_LABEL_COLUMNS, 1);
    }

    public static void setBarcodeLabelColumns(Context context, int value) {
        getPreferences(context).edit().putInt(BARCODE_LABEL_COLUMNS, value).apply();
    }

    /**
     * Returns 0 when no earlier database version has been recorded.
     */
    public static int getPreviousDBVersion(Context context) {
        return getPreferences(context).getInt(PREVIOUS_DB_VERSION, 0);
    }

    public static void setPreviousDBVersion(int value, Context context) {
        getPreferences(context).edit().putInt(PREVIOUS_DB_VERSION, value).apply();
    }

    /**
     * The spacing and the five font-size getters below default to 0. In this class they are
     * written only by restoreSettingsValue, because all are in INT_SETTINGS.
     */
    public static int getPrinterSpacing(Context context) {
        return getPreferences(context).getInt(PRINTER_SPACING, 0);
    }

    public static int getHeaderFontSize(Context context) {
        return getPreferences(context).getInt(PRINTER_HEADER_FONT, 0);
    }

    public static int getContentFontSize(Context context) {
        return getPreferences(context).getInt(PRINTER_CONTENT_FONT, 0);
    }

    public static int getFooter1FontSize(Context context) {
        return getPreferences(context).getInt(PRINTER_FOOTER1_FONT, 0);
    }

    public static int getFooter2FontSize(Context context) {
        return getPreferences(context).getInt(PRINTER_FOOTER2_FONT, 0);
    }

    public static int getFooter3FontSize(Context context) {
        return getPreferences(context).getInt(PRINTER_FOOTER3_FONT, 0);
    }

    /**
     * Defaults to -1, unlike the other long ids below that default to 0, so a caller can tell an
     * unset store id apart from 0.
     */
    public static long getStoreId(Context context) {
        return getPreferences(context).getLong(STORE_ID, -1L);
    }

    public static void setStoreId(long value, Context context) {
        getPreferences(context).edit().putLong(STORE_ID, value).apply();
    }

    public static long getSnapOrderStoreID(Context context) {
        return getPreferences(context).getLong(SNAPORDER_STORE_ID, 0L);
    }

    public static void setSnapOrderStoreID(Context context, long value) {
        getPreferences(context).edit().putLong(SNAPORDER_STORE_ID, value).apply();
    }

    /**
     * Stored as a long and 0 until setSnapOrderForceSyncClickTime writes a value.
     */
    public static long getSnapOrderForceSyncClickTime(Context context) {
        return getPreferences(context).getLong(SNAPORDER_FORCE_SYNC_CLICK_TIME, 0L);
    }

    public static void setSnapOrderForceSyncClickTime(Context context, long value) {
        getPreferences(context).edit().putLong(SNAPORDER_FORCE_SYNC_CLICK_TIME, value).apply();
    }

    /**
     * Returns 0 until setUserAccessId has stored an id.
     */
    public static long getUserAccessId(Context context) {
        return getPreferences(context).getLong(USER_ACCESS_ID, 0L);
    }

    public static void setUserAccessId(long value, Context context) {
        getPreferences(context).edit().putLong(USER_ACCESS_ID, value).apply();
    }

    /**
     * The amount is stored as a long, so any fractional part must be converted by the caller
     * before this call.
     */
    public static void setBillerEndingCashAmount(long value, Context context) {
        getPreferences(context).edit().putLong(BILLER_ENDING_CASH_AMOUNT, value).apply();
    }

    /**
     * Stores under STATE_CESS_DATA, not STATE_CESS, which holds the on/off switch.
     */
    public static void storeStateCess(Context context, float value) {
        getPreferences(context).edit().putFloat(STATE_CESS_DATA, value).apply();
    }

    /**
     * Returns null, not an empty string, when nothing is stored; this key is also restored from
     * settings rows as a string.
     */
    public static String getFSSAINumber(Context context) {
        return getPreferences(context).getString(FSSAI_NUMBER, null);
    }

    public static void storeFSSAINumber(Context context, String value) {
        getPreferences(context).edit().putString(FSSAI_NUMBER, value).apply();
    }

    /**
     * Defaults to an empty string, so callers get no null here.
     */
    public static String getSMSToken(Context context) {
        return getPreferences(context).getString(SMS_TOKEN, "");
    }

    public static void setSMSToken(String value, Context context) {
        getPreferences(context).edit().putString(SMS_TOKEN, value).apply();
    }

    /**
     * When no device id is stored, this returns the literal default given in the call.
     */
    public static String getDeviceId(Context context) {
        return getPreferences(context).getString(DEVICE_ID, "ff:ff:ff");
    }

    public static String getStoreAuthKey(Context context) {
        return getPreferences(context).getString(STORE_AUTH_KEY, "");
    }

    /**
     * The state id is kept as a string, and "0" is returned when none is stored.
     */
    public static String getStoreStateId(Context context) {
        return getPreferences(context).getString(STORE_STATE_ID, "0");
    }

    /**
     * Returns null until storeLastStoredPin or a restored settings row writes a value.
     */
    public static String getLastStoredPin(Context context) {
        return getPreferences(context).getString(STORED_PIN, null);
    }

    public static void storeLastStoredPin(Context context, String value) {
        getPreferences(context).edit().putString(STORED_PIN, value).apply();
    }

    /**
     * Written by storeMultiposDetails together with the POS id and biller name, or by a restored
     * settings row. It is null when never written.
     */
    public static String getPosName(Context context) {
        return getPreferences(context).getString(POS_NAME, null);
    }

    public static String getBillerName(Context context) {
        return getPreferences(context).getString(BILLER_NAME, null);
    }

    public static void setBillerName(String value, Context context) {
        getPreferences(context).edit().putString(BILLER_NAME, value).apply();
    }

    /**
     * Reads USER_NAME, which storeUserNameAndPassword writes together with PASSWORD.
     */
    public static String getMultiposUserName(Context context) {
        return getPreferences(context).getString(USER_NAME, null);
    }

    public static String getMultiposPassword(Context context) {
        return getPreferences(context).getString(PASSWORD, null);
    }

    /**
     * The five PayBack getters return null when unset. setPayBackMerchantDetails writes all of
     * them, plus the point value, in one edit.
     */
    public static String getPayBackMemberId(Context context) {
        return getPreferences(context).getString(PAYBACK_MEMBERID, null);
    }

    public static String getPayBackMerchantId(Context context) {
        return getPreferences(context).getString(PAYBACK_MERCHANTID, null);
    }

    public static String getPayBackKey(Context context) {
        return getPreferences(context).getString(PAYBACK_KEY, null);
    }

    public static String getPayBackAuthKey(Context context) {
        return getPreferences(context).getString(PAYBACK_AUTH_KEY, null);
    }

    public static String getPayBackBranchName(Context context) {
        return getPreferences(context).getString(PAYBACK_BRANCHNAME, null);
    }

    /**
     * Returns "en" when no language has been chosen.
     */
    public static String getSelectedLanguage(Context context) {
        return getPreferences(context).getString(SELECTED_LANGUAGE, "en");
    }

    /**
     * Defaults to an empty string, while getMerchToken below defaults to null, so the two tokens
     * need different emptiness checks.
     */
    public static String getJWTToken(Context context) {
        return getPreferences(context).getString(JWT_TOKEN, "");
    }

    public static void storeJWTToken(String value, Context context) {
        getPreferences(context).edit().putString(JWT_TOKEN, value).apply();
    }

    public static String getMerchToken(Context context) {
        return getPreferences(context).getString(MERCH_TOKEN, null);
    }

    public static void setMerchToken(String value, Context context) {
        getPreferences(context).edit().putString(MERCH_TOKEN, value).apply();
    }

    /**
     * Stores under MERCHANT_ID; no getter in this class reads that key.
     */
    public static void storeMerchantID(String value, Context context) {
        getPreferences(context).edit().putString(MERCHANT_ID, value).apply();
    }

    /**
     * Returns null until storeAdminPhoneNum or a restored settings row writes a value.
     */
    public static String getAdminPhoneNum(Context context) {
        return getPreferences(context).getString(ADMIN_PHONE_NUMBER, null);
    }

    public static void storeAdminPhoneNum(Context context, String value) {
        getPreferences(context).edit().putString(ADMIN_PHONE_NUMBER, value).apply();
    }

    public static String getPosIdAuthToken(Context context) {
        return getPreferences(context).getString(POS_ID_AUTH_TOKEN, null);
    }

    public static void setPosIdAuthToken(Context context, String value) {
        getPreferences(context).edit().putString(POS_ID_AUTH_TOKEN, value).apply();
    }

    /**
     * Returns null when no vertical quick adds have been stored.
     */
    public static String getVerticalQuickAdds(Context context) {
        return getPreferences(context).getString(VERTICAL_QUICK_ADDS, null);
    }

    /**
     * Returns the text "None" when no barcode printer has been chosen.
     */
    public static String getBarcodePrinter(Context context) {
        return getPreferences(context).getString(BARCODE_PRINTER_NAME, "None");
    }

    public static void setBarcodePrinter(Context context, String value) {
        getPreferences(context).edit().putString(BARCODE_PRINTER_NAME, value).apply();
    }

    /**
     * Returns null until a label size is set or restored.
     */
    public static String getBarcodeLabelSize(Context context) {
        return getPreferences(context).getString(BARCODE_LABEL_SIZE, null);
    }

    public static void setBarcodeLabelSize(Context context, String value) {
        getPreferences(context).edit().putString(BARCODE_LABEL_SIZE, value).apply();
    }

    /**
     * The four custom fields default to an empty string and are not part of the restored settings
     * keys.
     */
    public static String getCustomField1(Context context) {
        return getPreferences(context).getString(CUSTOM_FIELD_1, "");
    }

    public static void setCustomField1(String value, Context context) {
        getPreferences(context).edit().putString(CUSTOM_FIELD_1, value).apply();
    }

    public static String getCustomField2(Context context) {
        return getPreferences(context).getString(CUSTOM_FIELD_2, "");
    }

    public static void setCustomField2(String value, Context context) {
        getPreferences(context).edit().putString(CUSTOM_FIELD_2, value).apply();
    }

    public static String getCustomField3(Context context) {
        return getPreferences(context).getString(CUSTOM_FIELD_3, "");
    }

    public static void setCustomField3(String value, Context context) {
        getPreferences(context).edit().putString(CUSTOM_FIELD_3, value).apply();
    }

    public static String getCustomField4(Context context) {
        return getPreferences(context).getString(CUSTOM_FIELD_4, "");
    }

    public static void setCustomField4(String value, Context context) {
        getPreferences(context).edit().putString(CUSTOM_FIELD_4, value).apply();
    }

    /**
     * Both visibility credentials come back null until setVisibilityUserNameAndPassword or a
     * restored row writes them.
     */
    public static String getVisibilityUserName(Context context) {
        return getPreferences(context).getString(VISIBILITY_USERNAME, null);
    }

    public static String getVisibilityPassword(Context context) {
        return getPreferences(context).getString(VISIBILITY_PASSWORD, null);
    }

    public static String getManualBackUpFolder(Context context) {
        return getPreferences(context).getString(MANUAL_BACKUP_FOLDER, null);
    }

    public static void setManualBackupFolder(Context context, String value) {
        getPreferences(context).edit().putString(MANUAL_BACKUP_FOLDER, value).apply();
    }

    /**
     * When no folder is stored, this returns the path constant SnapToolkitConstants.DB_EXTPATH
     * rather than null, unlike getManualBackUpFolder.
     */
    public static String getAutoBackUpFolder(Context context) {
        return getPreferences(context).getString(AUTO_BACKUP_FOLDER, SnapToolkitConstants.DB_EXTPATH);
    }

    public static void setAutoBackupFolder(Context context, String value) {
        getPreferences(context).edit().putString(AUTO_BACKUP_FOLDER, value).apply();
    }

    /**
     * getSavedPrinterType below reads the same PRINTER_SPINNER key, so both always return the same
     * value.
     */
    public static String getPrinterType(Context context) {
        return getPreferences(context).getString(PRINTER_SPINNER, "");
    }

    public static String getSavedPrinterType(Context context) {
        return getPreferences(context).getString(PRINTER_SPINNER, "");
    }

    public static String getPrinterSize(Context context) {
        return getPreferences(context).getString(SELECTED_PRINTER_SIZE, "");
    }

    public static String getSelectedUsbPrinter(Context context) {
        return getPreferences(context).getString(SELECTED_USB_PRINTER, "");
    }

    /**
     * Reads SELECTED_PRINTER_TYPE even though the method name speaks of a printer name.
     */
    public static String getSelectedPrinterName(Context context) {
        return getPreferences(context).getString(SELECTED_PRINTER_TYPE, "");
    }

    /**
     * The printer address and the other printer fields below default to an empty string. In this
     * class they are filled by restoreSettingsValue through STRING_SETTINGS.
     */
    public static String getSeletectedPrinterDeviceAddress(Context context) {
        return getPreferences(context).getString(SELECTED_PRINTER_ADDRESS, "");
    }

    public static String getSerialNumber(Context context) {
        return getPreferences(context).getString(PRINTER_SERIAL_NUM, "");
    }

    public static String getPrinterStoreName(Context context) {
        return getPreferences(context).getString(PRINTER_STORE_NAME, "");
    }

    public static String getPrinterStoreAddress(Context context) {
        return getPreferences(context).getString(PRINTER_STORE_ADDRESS, "");
    }

    public static String getPrinterStoreNumber(Context context) {
        return getPreferences(context).getString(PRINTER_STORE_NUMBER, "");
    }

    public static String getPrinterStoreTinNumber(Context context) {
        return getPreferences(context).getString(PRINTER_STORE_TIN_NUMBER, "");
    }

    public static String getPrinterStoreCity(Context context) {
        return getPreferences(context).getString(PRINTER_STORE_CITY, "");
    }

    public static String getPrinterFooter1(Context context) {
        return getPreferences(context).getString(PRINTER_FOOTER1, "");
    }

    public static String getPrinterFooter2(Context context) {
        return getPreferences(context).getString(PRINTER_FOOTER2, "");
    }

    public static String getPrinterFooter3(Context context) {
        return getPreferences(context).getString(PRINTER_FOOTER3, "");
    }

    /**
     * The weighing machine name, address and type default to an empty string and are restored as
     * strings.
     */
    public static String getWeighingMachineName(Context context) {
        return getPreferences(context).getString(WEIGHING_MACHINE_NAME, "");
    }

    public static String getWeighingMachineAddress(Context context) {
        return getPreferences(context).getString(WEIGHING_MACHINE_ADDRESS, "");
    }

    public static String getWeighingMachineType(Context context) {
        return getPreferences(context).getString(WEIGHING_MACHINE_SPINNER, "");
    }

    /**
     * Stores the token under FIREBASE_TOKEN; no getter in this class reads it.
     */
    public static void setFirebaseToken(String value, Context context) {
        getPreferences(context).edit().putString(FIREBASE_TOKEN, value).apply();
    }

    public static void setSubscriptionExpiryDate(String value, Context context) {
        getPreferences(context).edit().putString(SUBSCRIPTION_EXPIRY_DATE, value).apply();
    }

    /**
     * Returns null until setSubscriptionExpiryDate has stored a date.
     */
    public static String getSubscriptionExpiryDate(Context context) {
        return getPreferences(context).getString(SUBSCRIPTION_EXPIRY_DATE, null);
    }
    /**
     * RETAILER_V2 holds JSON, STORE_TYPE and DEVICE_DETAILS hold string sets, and the LAST_
     * numbers hold longs. GSTIN is never a preference of its own; restoreSettingsValue writes it
     * into the retailer JSON instead.
     */
    private static final String RETAILER_V2 = "retailer_v2";
    private static final String STORE_TYPE = "store_type";
    private static final String DEVICE_DETAILS = "device_details";
    private static final String GSTIN = "gstin";
    private static final String PAYBACK_POINT = "payback_point";
    private static final String LAST_INVOICE_NO = "last_invoice_no";
    private static final String LAST_MEMO_NO = "last_memo_no";
    private static final String LAST_TRANSACTION_NO = "last_transaction_no";

    /**
     * Settings-table keys copied back by restoreSettingsValue, by the type their getter reads.
     */
    private static final List<String> BOOLEAN_SETTINGS = Arrays.asList(
            STORE_PAGE_SYNC, PRINT_EXP_DATE_BARCODE, PRINT_MFG_DATE_BARCODE, SHOW_SP_IN_BARCODE,
            REWARD_POINTS_SWITCH, SNAPORDER_STATUS, SNAPORDER_DEAL_STATUS, SORT_LOOSEITEMS, ROUNDOFF_LOOSEITEMS,
            DISPLAY_VISIBLITY, DISPLAY_OFFER_TAGS, ACTIVE_CART_ON_TOUCH, ENABLE_MULTI_SCANNER,
            LOCK_PRICE_CHANGE, ENABLE_MULTIPOS, ALLOW_NEGATIVE_STOCK, INVOICE_STATUS,
            AUTOMATIC_SUGGESTION_FOR_PURCHASES, UPDATE_SP, UPDATE_PP, DISABLE_INVOICE, SPLIT_BILL_DISCOUNT,
            AUTO_SAVE_CART, SUGGESTIONS, DISCOUNT_ON_GST_AMOUNT, ENABLE_BATCH, STATE_CESS,
            CLOSING_BALANCE_SWITCH, GST_UPDATED_STATUS, PRINTER_VAT, PRINTER_MRP, PRINT_SAVINGS, UOM_IN_PRINT,
            FORMAT_PRICE_IN_PRINT, VAT_AMOUNT_ESTIMATE, PRINTER_TOTAL_VAT, PRINTER_FORMAT, PRINT_ESTIMATE,
            PRINTER_SUMMARY, GST_AMOUNT_ESTIMATE, PRINTER_GST, PRINTER_TOTAL_GST, PRINTER_GST_SUMMARY,
            PRINT_HSN_CODE, PRINTER_COMPOSITE_GST, PRINTER_SPLIT_CGST_SGST, PRINT_FSSAI_NUMBER, PRINT_SIGNATURE,
            PRINT_GSTIN);
    /**
     * Each value for these keys is parsed with Integer.parseInt during restore, so a key added
     * here must be read with getInt everywhere.
     */
    private static final List<String> INT_SETTINGS = Arrays.asList(
            AUTO_BACKUP_COUNT, REWARD_POINT_VALUE, POS_ID, CART_COUNT, BARCODE_LABEL_COLUMNS, PRINTER_SPACING,
            PRINTER_HEADER_FONT, PRINTER_CONTENT_FONT, PRINTER_FOOTER1_FONT, PRINTER_FOOTER2_FONT,
            PRINTER_FOOTER3_FONT);
    /**
     * Values for these keys are copied as text unchanged. PAYBACK_POINT is among them, so
     * getPayBackPoint later parses a restored number from text.
     */
    private static final List<String> STRING_SETTINGS = Arrays.asList(
            FSSAI_NUMBER, STORED_PIN, POS_NAME, BILLER_NAME, USER_NAME, PASSWORD, PAYBACK_MEMBERID,
            PAYBACK_MERCHANTID, PAYBACK_KEY, PAYBACK_AUTH_KEY, PAYBACK_BRANCHNAME, ADMIN_PHONE_NUMBER,
            BARCODE_PRINTER_NAME, BARCODE_LABEL_SIZE, VISIBILITY_USERNAME, VISIBILITY_PASSWORD,
            MANUAL_BACKUP_FOLDER, AUTO_BACKUP_FOLDER, PRINTER_SPINNER, SELECTED_PRINTER_SIZE,
            SELECTED_USB_PRINTER, SELECTED_PRINTER_TYPE, SELECTED_PRINTER_ADDRESS, PRINTER_SERIAL_NUM,
            PRINTER_STORE_NAME, PRINTER_STORE_ADDRESS, PRINTER_STORE_NUMBER, PRINTER_STORE_TIN_NUMBER,
            PRINTER_STORE_CITY, PRINTER_FOOTER1, PRINTER_FOOTER2, PRINTER_FOOTER3, WEIGHING_MACHINE_NAME,
            WEIGHING_MACHINE_ADDRESS, WEIGHING_MACHINE_SPINNER,
            PAYBACK_POINT);

    /**
     * Context.getSharedPreferences returns the same object for one name within a process, so
     * calling it on every access loads the file only once. MODE_PRIVATE limits access to this app.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The registered retailer with its store, or null before one has been stored.
     */
    public static Retailer getRetailerV2(Context context) {
        String json = getPreferences(context).getString(RETAILER_V2, null);
        // The JSON is parsed again on each call, so changing the returned object does not change
        // the stored copy until storeRetailerV2 is called. Stored text that is not valid JSON
        // makes Gson throw JsonSyntaxException.
        return json == null ? null : new Gson().fromJson(json, Retailer.class);
    }

    public static void storeRetailerV2(Context context, Retailer retailer) {
        // The whole retailer is serialized and replaces the earlier JSON. Any field that the
        // stored JSON lacks is left at its Java default when fromJson reads it back.
        getPreferences(context).edit().putString(RETAILER_V2, new Gson().toJson(retailer)).apply();
    }

    /**
     * This and the two getters below each call getRetailerV2, so each one parses the full JSON
     * again.
     */
    public static Store getStoreDetailsV2(Context context) {
        Retailer retailer = getRetailerV2(context);
        return retailer == null ? null : retailer.getStore();
    }

    public static String getRetailerPhoneNumber(Context context) {
        Retailer retailer = getRetailerV2(context);
        return retailer == null ? null : retailer.getRetailerPhoneNumber();
    }

    /**
     * This is the same GSTIN that restoreSettingsValue overwrites when a settings row keyed
     * "gstin" arrives.
     */
    public static String getRetailerGSTINNumber(Context context) {
        Retailer retailer = getRetailerV2(context);
        return retailer == null ? null : retailer.getGstin();
    }

    /**
     * A customer without a GSTIN is billed within the state; otherwise the state codes of the two
     * GSTINs decide.
     */
    public static boolean isGSTINWithinState(String customerGstin, Context context) {
        // An empty or null customer GSTIN returns true before any state code is looked up.
        if (customerGstin == null || customerGstin.isEmpty()) {
            return true;
        }
        // The state codes are compared ignoring case. The retailer's GSTIN comes from the stored
        // JSON and is null when no retailer is stored.
        return SnapCommonUtils.getStateCode(customerGstin)
                .equalsIgnoreCase(SnapCommonUtils.getStateCode(getRetailerGSTINNumber(context)));
    }

    /**
     * The store types (plugins) of the registered store, or null when none are stored.
     */
    public static List<String> getStoreType(Context context) {
        // A null default lets callers tell whether a set was ever stored; an empty stored set
        // returns an empty list instead.
        Set<String> storeTypes = getPreferences(context).getStringSet(STORE_TYPE, null);
        // The set is copied into a new list, so callers can change the result without touching the
        // set the preferences hold. The list order follows the set's iteration order.
        return storeTypes == null ? null : new ArrayList<>(storeTypes);
    }

    public static void setStoreType(Context context, List<String> storeTypes) {
        // A null list makes the HashSet constructor throw. Duplicates collapse, so ["a", "a", "b"]
        // is stored as two entries.
        getPreferences(context).edit().putStringSet(STORE_TYPE, new HashSet<>(storeTypes)).apply();
    }

    public static ArrayList<String> getKeyboardDevices(Context context) {
        // Unlike getStoreType, this never returns null, because the default is an empty set that
        // becomes an empty list.
        return new ArrayList<>(getPreferences(context).getStringSet(DEVICE_DETAILS, new HashSet<String>()));
    }

    public static void storeKeyboardDevices(Context context, ArrayList<String> keyboardDevices) {
        // Building a LinkedHashSet keeps the first copy of each entry in list order, so ["k1",
        // "k2", "k1"] becomes {k1, k2}.
        getPreferences(context).edit().putStringSet(DEVICE_DETAILS, new LinkedHashSet<>(keyboardDevices)).apply();
    }

    /**
     * Null until a number has been recorded.
     */
    public static Long getLastInvoiceNo(Context context) {
        return getLongOrNull(context, LAST_INVOICE_NO);
    }

    public static Long getLastMemoNo(Context context) {
        return getLongOrNull(context, LAST_MEMO_NO);
    }

    public static Long getLastTransactionNo(Context context) {
        return getLongOrNull(context, LAST_TRANSACTION_NO);
    }

    /**
     * contains() separates a key that was never written from one that holds 0. A missing key gives
     * null, while a stored 0 gives 0L. If the key holds a value that is not a long, getLong throws
     * ClassCastException.
     */
    private static Long getLongOrNull(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.contains(key) ? preferences.getLong(key, 0L) : null;
    }

    public static void storeMultiposDetails(Context context, int posId, String posName, String billerName) {
        // All three values go into one editor and one apply(), so readers see the POS id, POS name
        // and biller name change together.
        getPreferences(context).edit()
                .putInt(POS_ID, posId)
                .putString(POS_NAME, posName)
                .putString(BILLER_NAME, billerName)
                .apply();
    }

    public static void storeUserNameAndPassword(Context context, String userName, String password) {
        // The user name and password are written in one apply(), so a reader never sees only one
        // of them updated.
        getPreferences(context).edit()
                .putString(USER_NAME, userName)
                .putString(PASSWORD, password)
                .apply();
    }

    public static void setVisibilityUserNameAndPassword(Context context, String userName, String password) {
        getPreferences(context).edit()
                .putString(VISIBILITY_USERNAME, userName)
                .putString(VISIBILITY_PASSWORD, password)
                .apply();
    }

    public static void setPayBackMerchantDetails(Context context, String memberId, String merchantId, String payBackKey,
                                                 String authKey, String branchName, String point) {
        // All six values land in one apply(). The point value is stored as the given text and
        // parsed only when getPayBackPoint reads it.
        getPreferences(context).edit()
                .putString(PAYBACK_MEMBERID, memberId)
                .putString(PAYBACK_MERCHANTID, merchantId)
                .putString(PAYBACK_KEY, payBackKey)
                .putString(PAYBACK_AUTH_KEY, authKey)
                .putString(PAYBACK_BRANCHNAME, branchName)
                .putString(PAYBACK_POINT, point)
                .apply();
    }

    /**
     * The points are stored as typed; none typed gives 0.
     */
    public static int getPayBackPoint(Context context) {
        // Restored settings rows can also fill this key as text, through STRING_SETTINGS.
        String point = getPreferences(context).getString(PAYBACK_POINT, null);
        // A value of "150" gives 150, and a missing or empty value gives 0. Text such as "12.5" or
        // " 150" makes Integer.parseInt throw NumberFormatException.
        return (point == null || point.isEmpty()) ? 0 : Integer.parseInt(point);
    }

    /**
     * Copies settings-table rows (as downloaded or kept in the database) back into the
     * preferences. Booleans come as "1"/"0" or "true"/"false"; a "null" value was never set and
     * is skipped, as are keys that are no preference.
     */
    public static void restoreSettingsValue(List<SettingsDetails> settingsDetailsList, Context context) {
        // A single editor collects every row, so nothing reaches the preferences until the one
        // apply() after the loop.
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // A null list throws here before anything is written. Rows are handled in list order, so a
        // later row with the same key overrides an earlier one.
        for (SettingsDetails settingsDetails : settingsDetailsList) {
            String key = settingsDetails.getKey();
            String value = settingsDetails.getValue();
            // Rows with a null key or value are skipped too. The check for "null" is
            // case-sensitive, so "NULL" for a string key is stored as that text.
            if (key == null || value == null || value.equals("null")) {
                continue;
            }
            // The lists are tried in order. No key appears in more than one of them, so each key
            // gets exactly one type.
            if (BOOLEAN_SETTINGS.contains(key)) {
                // "1" and any casing of "true" give true. Everything else, such as "0", "yes" or
                // "2", stores false.
                editor.putBoolean(key, value.equals("1") || value.equalsIgnoreCase("true"));
            } else if (INT_SETTINGS.contains(key)) {
                // "5" stores 5. A non-numeric value makes parseInt throw, and the exception leaves
                // the loop before apply(), so no row from this list is saved.
                editor.putInt(key, Integer.parseInt(value));
            } else if (STRING_SETTINGS.contains(key)) {
                editor.putString(key, value);
            } else if (STATE_CESS_DATA.equals(key)) {
                // "2.5" stores 2.5f. A value that is not a number throws like the int case and
                // discards all pending rows.
                editor.putFloat(key, Float.parseFloat(value));
            } else if (DEVICE_DETAILS.equals(key)) {
                // The text is turned back into items by parseList. Repeated items keep only their
                // first position, following the list order.
                editor.putStringSet(key, new LinkedHashSet<>(parseList(value)));
            } else if (GSTIN.equals(key)) {
                // The retailer is read from the stored preferences, not from this editor's pending
                // changes. With two GSTIN rows, each starts from the same stored JSON, and the
                // last row's value wins.
                Retailer retailer = getRetailerV2(context);
                // When no retailer JSON is stored, the GSTIN row is dropped, because there is no
                // record to hold it.
                if (retailer != null) {
                    retailer.setGstin(value);
                    editor.putString(RETAILER_V2, new Gson().toJson(retailer));
                }
            }
        }
        // apply() publishes all collected rows to memory at once. The disk write happens later.
        editor.apply();
    }

    /**
     * Reads a list written as by List.toString(), e.g. "[a, b]".
     */
    private static List<String> parseList(String value) {
        // The result is always a new, modifiable list, which is empty when the text holds no
        // items.
        List<String> list = new ArrayList<>();
        // Outer whitespace is trimmed first, so " [a, b] " is read the same as "[a, b]".
        String items = value.trim();
        // The brackets are removed only when both are present. Text without them, such as "a, b",
        // is split as it stands.
        if (items.startsWith("[") && items.endsWith("]")) {
            items = items.substring(1, items.length() - 1);
        }
        // The items are split on a comma followed by a space, so an item that itself contains ", "
        // is cut in two. "[a, b]" becomes "a, b" and then the items a and b.
        for (String item : items.split(", ")) {
            // "[]" leaves an empty string, which split returns as one empty item; skipping it
            // gives an empty list instead of one blank entry.
            if (!item.isEmpty()) {
                list.add(item);
            }
        }
        return list;
    }
}
