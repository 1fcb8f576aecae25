/*
 * Keeps app settings as key/value rows in a greenDAO table and tracks which rows still need
 * syncing. Writes go through saveSettingsDetails, which updates the row that
 * getExistingSettingsDetails finds or inserts a new one. Changed rows are left with the sync flag
 * false. A caller reads unsynced rows in batches of ten, oldest first, and hands the processed
 * list back to markSyncCompleteForSettingsDetails, while getLastUpdatedTimeFromSettings reports
 * the newest synced timestamp. settingsValuesIntoTables copies values held in shared preferences
 * into the table once, guarded by a flag stored there.
 */
package com.telvinia.snaptoolkit.db;

import android.content.Context;
import android.database.Cursor;

import com.telvinia.snaptoolkit.db.dao.DaoSession;
import com.telvinia.snaptoolkit.db.dao.SettingsDetails;
import com.telvinia.snaptoolkit.db.dao.SettingsDetailsDao;
import com.telvinia.snaptoolkit.utils.PreferenceCache;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;
import com.telvinia.snaptoolkit.utils.ToolkitV2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SettingsHelper {

    /**
     * The entity DAO used for every query and write on the settings table; it is set once in the
     * constructor.
     */
    private SettingsDetailsDao settingsDetailsDao = null;
    /**
     * Kept so getLastUpdatedTimeFromSettings can reach the underlying database for a raw SQL
     * aggregate that the query builder calls here do not express.
     */
    private DaoSession daoSession = null;

    /**
     * The session must be non-null, because the DAO is fetched from it right away and every other
     * method depends on that DAO.
     */
    public SettingsHelper(DaoSession session) {
        daoSession = session;
        settingsDetailsDao = daoSession.getSettingsDetailsDao();
    }

    /**
     * Passes the argument straight to the DAO's delete-by-key, so it removes the row whose entity
     * key equals this value.
     */
    public void deleteSettingByKey(String key) {
        settingsDetailsDao.deleteByKey(key);
    }

    /**
     * Removes every settings row in one call; the table itself stays, and later reads fall back to
     * their empty defaults.
     */
    public void deleteSettingsTable() { settingsDetailsDao.deleteAll(); }

    /**
     * When several rows share a key, the ascending order on UpdatedAt makes this return the one
     * updated earliest. It returns null, not an exception, when no row matches, and
     * saveSettingsDetails relies on that null to choose insert over update.
     */
    public SettingsDetails getExistingSettingsDetails(String key) {
        List<SettingsDetails> existingList = settingsDetailsDao.queryBuilder().where(SettingsDetailsDao.Properties.Key.eq(key))
                .orderAsc(SettingsDetailsDao.Properties.UpdatedAt).list();
        if (existingList != null && !existingList.isEmpty()) {
            return existingList.get(0);
        }
        return null;
    }

    /**
     * Returns the newest UpdatedAt among rows already marked synced, formatted as text. The
     * returned string is empty only when the cursor is null or has no first row.
     */
    public String getLastUpdatedTimeFromSettings() {
        // Created now but overwritten by setTime before use, so its initial value only matters as
        // a mutable holder.
        Date lastUpdatedAtDate = new Date();
        // MAX over the synced rows gives a single aggregate row, so the cursor is read at column 0
        // only.
        String getLastUpdatedAtDateSQL = "SELECT MAX(" + SettingsDetailsDao.Properties.UpdatedAt.columnName + ") "
                + "FROM SETTINGS_DETAILS"
                + " WHERE " + SettingsDetailsDao.Properties.IsSync.columnName + " = 1 ";
        Cursor cursor = daoSession.getDatabase().rawQuery(getLastUpdatedAtDateSQL, null);
        String lastUpdatedStr = "";
        try {
            if (cursor != null && cursor.moveToFirst()) {
                Long updatedAt = Long.valueOf(cursor.getLong(0));
                // Only a positive maximum counts as a real timestamp; a maximum of 0 or less takes
                // the fixed-date branch below.
                if (updatedAt != null && cursor.getLong(0) > 0) {
                    lastUpdatedAtDate.setTime(cursor.getLong(0));
                    // The pattern writes a literal Z; no time zone is set on the formatter, so the
                    // fields come from the device's default zone.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
                    // The formatted text is parsed back through ToolkitV2.getDateFromString, and
                    // the text of that result is what callers receive, rather than the raw
                    // formatter output.
                    lastUpdatedStr = ToolkitV2.getDateFromString(formatter.format(lastUpdatedAtDate)).toString();

                } else {
                    // no synced settings yet, fall back to a fixed start date
                    lastUpdatedStr = ToolkitV2.getDateFromString("2016-02-26T00:00:00.000Z").toString();
                }
            }
        } finally {
            // Closing in finally releases the cursor even if reading or date parsing throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return lastUpdatedStr;
    }

    /**
     * Counts unsynced rows using the same filter as getReadyToSyncSettingsDetailsList but with no
     * limit. For example, 25 pending rows give 25 here while one batch returns only 10. The
     * ordering has no effect on a count.
     */
    public long getPendingSettingsListCount() {
        return settingsDetailsDao.queryBuilder().orderAsc(SettingsDetailsDao.Properties.UpdatedAt)
                .where(SettingsDetailsDao.Properties.IsSync.eq(false)).count();
    }

    /**
     * Returns rows whose key starts with the quick-add slot prefix, or null instead of an empty
     * list when none exist.
     */
    public List<SettingsDetails> getQuickAddSettingsDetailLists() {
        List<SettingsDetails> existingList = settingsDetailsDao.queryBuilder()
                .where(SettingsDetailsDao.Properties.Key.like("qa_slot%"))
                .orderRaw("LENGTH(KEY), KEY ASC").list();
        if (existingList != null && !existingList.isEmpty()) {
            return existingList;
        }
        return null;
    }

    /*
* get list of new updated which are yet to synced
* */
    public List<SettingsDetails> getReadyToSyncSettingsDetailsList() {
        // Oldest unsynced rows come first and at most 10 are returned, so repeated sync passes
        // drain the backlog in update order. A row leaves this result only after
        // markSyncCompleteForSettingsDetails sets its flag, or when it is replaced by a synced
        // copy.
        return settingsDetailsDao.queryBuilder().orderAsc(SettingsDetailsDao.Properties.UpdatedAt)
                .where(SettingsDetailsDao.Properties.IsSync.eq(false)).limit(10).list();
    }

    /**
     * Reads a setting's value from the earliest-updated row for the key and never returns null.
     */
    public String getSettingsDetails(String key) {
        List<SettingsDetails> existingList = settingsDetailsDao.queryBuilder().where(SettingsDetailsDao.Properties.Key.eq(key))
                .orderAsc(SettingsDetailsDao.Properties.UpdatedAt).list();
        // A missing row, a null value, or the text "null" in any letter case all count as unset.
        // This matters because settingsValuesIntoTables stores null preference values as the
        // string "null".
        if (existingList == null || existingList.isEmpty() || existingList.get(0).getValue() == null
                || existingList.get(0).getValue().equalsIgnoreCase("null")) {
            // Unset values default to "0" only for credit_auto_calculate and to the empty string
            // for every other key. Callers test emptiness to detect absence, as
            // settingsValuesIntoTables does with sort_looseitems.
            if (key.equalsIgnoreCase("credit_auto_calculate"))
                return "0";

            else return "";
        } else {
            return existingList.get(0).getValue();
        }
    }

    /**
     * Returns every settings row, oldest update first, whatever its sync state.
     */
    public List<SettingsDetails> getSettingsDetailsList() {
        return settingsDetailsDao.queryBuilder().orderAsc(SettingsDetailsDao.Properties.UpdatedAt).list();
    }

    public void insertOrReplaceSettingsDetails(List<SettingsDetails> settingsDetailsList) {
        // Writes the whole list in one transaction, so a row that already has the same entity key
        // is replaced instead of duplicated.
        settingsDetailsDao.insertOrReplaceInTx(settingsDetailsList);
    }

    /**
     * Returns false only for a null or empty list and true otherwise, even if some updates failed.
     */
    public boolean markSyncCompleteForSettingsDetails(List<SettingsDetails> settingsDetailsList) {
        if (settingsDetailsList == null || settingsDetailsList.isEmpty()) {
            return false;
        }

        for (SettingsDetails settingsDetail : settingsDetailsList) {
            // The flag is set on the in-memory object before the write, so an entity whose update
            // throws still reads as synced in the caller's list while its stored row stays
            // unsynced.
            settingsDetail.setIsSync(true);
            // Each update is tried on its own, so one failing row is logged and the loop goes on
            // to the rest.
            try {
                settingsDetailsDao.update(settingsDetail);
            }catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Uses the current time for both timestamps and leaves the row unsynced, so it is picked up by
     * the next call to getReadyToSyncSettingsDetailsList.
     */
    public void saveSettingsDetails(String key, String value) {
        saveSettingsDetails(key, value, new Date(), new Date(), false, String.valueOf(PreferenceCache.posId));
    }

    /**
     * Copies settings kept in shared preferences into the table as one batch of unsynced rows. It
     * acts only when sort_looseitems has no stored value and the preferences say mapping is still
     * required.
     */
    public void settingsValuesIntoTables(Context context) {
        List<SettingsDetails> settingsDetailsList = new ArrayList<>();
        // An empty result here means the key is absent or holds null or "null", as decided by
        // getSettingsDetails.
        if (getSettingsDetails("sort_looseitems").isEmpty()) {
            if (SnapSharedUtils.isSettingsMappingRequired(context)) {

                // Each value is turned into text with + "", so a boolean becomes "true" or
                // "false", a number becomes its digits, and a null becomes "null", which later
                // reads treat as unset.
                settingsDetailsList.add(new SettingsDetails("sort_looseitems", SnapSharedUtils.getSortingCheckValue(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("roundoff_looseitems", SnapSharedUtils.getRoundoffCheckValue(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("display_visiblity", SnapSharedUtils.getVisiblitySwitchStatus(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("display_offer_tags", SnapSharedUtils.getOfferVisible(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("active_cart_on_touch", SnapSharedUtils.isCartActiveOnTouch(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("enable_multi_scanner", SnapSharedUtils.isMultiScanner(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("lock_price_change", SnapSharedUtils.getPriceChangeLock(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("enable_multipos", SnapSharedUtils.isEnableMultipos(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("allow_negative_stock", SnapSharedUtils.isAllowNegativeStock(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("invoice_status", SnapSharedUtils.getInvoiceSwitchStatus(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("automatic_suggestion_for_purchases", SnapSharedUtils.getAutomaticSuggestion(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("update_sp", SnapSharedUtils.getUpdateSPSwitch(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("update_pp", SnapSharedUtils.getUpdatePPSwitch(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("disable_invoice", SnapSharedUtils.isInvoiceDisabled(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("split_bill_discount", SnapSharedUtils.getSplitBillDiscountSwitch(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("auto_save_cart", SnapSharedUtils.getAutoSaveCartSwitch(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("Suggestions", SnapSharedUtils.getSuggestionCartSwitch(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("discount_on_gst_amount", SnapSharedUtils.isDiscountOnGSTAmount(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("snaporder_status", SnapSharedUtils.isSnapOrderCheckValue(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("fssai_number", SnapSharedUtils.getFSSAINumber(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("enable_batch", SnapSharedUtils.isEnableBatch(context) + "", new Date(), new Date(), false));

                settingsDetailsList.add(new SettingsDetails("weighing_machine_name", SnapSharedUtils.getWeighingMachineName(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("weighing_machine_address", SnapSharedUtils.getWeighingMachineAddress(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("weighing_machine_spinner", SnapSharedUtils.getWeighingMachineType(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("visibility_username", SnapSharedUtils.getVisibilityUserName(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("visibility_password", SnapSharedUtils.getVisibilityPassword(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("store_page_sync", SnapSharedUtils.getStoreVisibilitySync(context) + "", new Date(), new Date(), false));

                settingsDetailsList.add(new SettingsDetails("printer_spinner", SnapSharedUtils.getPrinterType(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("selected_printer_size", SnapSharedUtils.getPrinterSize(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("selected_usb_printer", SnapSharedUtils.getSelectedUsbPrinter(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("selected_printer_type", SnapSharedUtils.getSelectedPrinterName(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("selected_printer_address", SnapSharedUtils.getSeletectedPrinterDeviceAddress(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("selected_printer_size", SnapSharedUtils.getPrinterSize(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_spacing", SnapSharedUtils.getPrinterSpacing(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_serial_num", SnapSharedUtils.getSerialNumber(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_vat", SnapSharedUtils.getPrinterVAT(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_mrp", SnapSharedUtils.getPrinterMRP(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("print_savings", SnapSharedUtils.getPrintCheckValue(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("uom_in_print", SnapSharedUtils.isUomInPrint(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("format_price_in_print", SnapSharedUtils.isFormatPriceInPrint(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("vat_amount_estimate", SnapSharedUtils.getPrinterVatForEstimate(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_total_vat", SnapSharedUtils.getPrinterTotalVAT(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_format", SnapSharedUtils.getTwoLinePrinterFormat(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("print_estimate", SnapSharedUtils.getPrintEstimate(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_summary", SnapSharedUtils.getPrinterSummary(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("gst_amount_estimate", SnapSharedUtils.getPrinterGSTForEstimate(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_gst", SnapSharedUtils.getPrinterGST(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_total_gst", SnapSharedUtils.getPrinterTotalGST(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_gst_summary", SnapSharedUtils.getPrinterGSTSummary(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("PRINT_HSN_CODE", SnapSharedUtils.isHsnCodePrint(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_composite_gst", SnapSharedUtils.isEnableCompositeGST(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_split_cgst_sgst", SnapSharedUtils.isSplitCgstAndSgst(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("print_fssai_number", SnapSharedUtils.isPrintFSSAINumber(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("print_signature", SnapSharedUtils.isPrintSignature(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("print_gstin", SnapSharedUtils.isPrintGSTIN(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_header_font", SnapSharedUtils.getHeaderFontSize(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_content_font", SnapSharedUtils.getContentFontSize(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_footer1_font", SnapSharedUtils.getFooter1FontSize(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_footer2_font", SnapSharedUtils.getFooter2FontSize(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_footer3_font", SnapSharedUtils.getFooter3FontSize(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_store_name", SnapSharedUtils.getPrinterStoreName(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_store_address", SnapSharedUtils.getPrinterStoreAddress(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_store_number", SnapSharedUtils.getPrinterStoreNumber(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_store_tin_number", SnapSharedUtils.getPrinterStoreTinNumber(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_store_city", SnapSharedUtils.getPrinterStoreCity(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_footer1", SnapSharedUtils.getPrinterFooter1(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_footer2", SnapSharedUtils.getPrinterFooter2(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("printer_footer3", SnapSharedUtils.getPrinterFooter3(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("gst_amount_estimate", SnapSharedUtils.getPrinterGSTForEstimate(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("stored_pin", SnapSharedUtils.getLastStoredPin(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("pos_id", SnapSharedUtils.getPosId(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("pos_name", SnapSharedUtils.getPosName(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("biller_name", SnapSharedUtils.getBillerName(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("user_name", SnapSharedUtils.getMultiposUserName(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("password", SnapSharedUtils.getMultiposPassword(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("manual_backup_folder", SnapSharedUtils.getManualBackUpFolder(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("auto_backup_folder", SnapSharedUtils.getAutoBackUpFolder(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("auto_backup_count", SnapSharedUtils.getAutoBackUpCount(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("device_details", SnapSharedUtils.getKeyboardDevices(context) + "", new Date(), new Date(), false));
                settingsDetailsList.add(new SettingsDetails("barcode_printer_name", SnapSharedUtils.getBarcodePrinter(context) + "", new Date(), new Date(), false));
               // All collected rows are written in one transaction before the flag is cleared, so
               // an exception from this call leaves the flag set and the copy runs again on the
               // next call.
               insertOrReplaceSettingsDetails(settingsDetailsList);
                // Clearing the flag stops later calls from copying preference values over settings
                // changed since.
                SnapSharedUtils.setSettingsMappingRequired(context, false);
            }
        }
    }

    /**
     * Upserts one setting by key. On update, createdAt and the isSync argument are ignored: the
     * stored row keeps its creation time and is always flagged unsynced so the change will be
     * sent. Only a new row takes the passed isSync.
     */
    public void saveSettingsDetails(String key, String value, Date createdAt, Date updatedAt, boolean isSync, String posId) {
        // The lookup uses the earliest-updated row for the key, so when duplicates exist only that
        // row is changed and the others stay as they are.
        SettingsDetails existingSettingsDetails = getExistingSettingsDetails(key);
        if (existingSettingsDetails != null) {
            existingSettingsDetails.setValue(value);
            existingSettingsDetails.setUpdatedAt(updatedAt);
            existingSettingsDetails.setIsSync(false);
            settingsDetailsDao.update(existingSettingsDetails);
        } else {
            SettingsDetails settingsDetails = new SettingsDetails(key, value, createdAt, updatedAt, isSync);
            settingsDetailsDao.insert(settingsDetails);
        }
    }

    /**
     * Same slot query as the overload without arguments, limited to rows whose UpdatedAt is
     * strictly after createdDate. The two where calls are combined with AND, so a row needs both
     * the prefix and the later time. A row updated exactly at createdDate is left out.
     */
    public List<SettingsDetails> getQuickAddSettingsDetailLists(Date createdDate) {
        List<SettingsDetails> existingList = settingsDetailsDao.queryBuilder()
                .where(SettingsDetailsDao.Properties.Key.like("qa_slot%"))
                .where(SettingsDetailsDao.Properties.UpdatedAt.gt(createdDate))
                .orderRaw("LENGTH(KEY), KEY ASC").list();
        // An empty result becomes null, so callers must check for null rather than for an empty
        // list.
        if (existingList != null && !existingList.isEmpty()) {
            return existingList;
        }
        return null;
    }
}
