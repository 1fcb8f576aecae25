package com.telvinia.snapbilling.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.telvinia.plugin.SnapPlugin;
import com.telvinia.plugin.bigbasket.BigBasketPlugin;
import com.telvinia.snapbilling.domains.SmartStore;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.domains.Retailer;
import com.telvinia.snaptoolkit.domains.Store;
import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SnapBillingUtils {

    /**
     * The BigBasket plugin's own settings file, the one BigBasketDB reads.
     */
    private static final String BB_PREFERENCES_NAME = "bb_settings";

    /**
     * Month.ordinal(): the twelve months, then the four calendar quarters.
     */
    private static final int MONTHS_IN_YEAR = 12;
    private static final int FIRST_QUARTER = 12;
    private static final int LAST_QUARTER = 15;

    private static BigBasketPlugin bigBasketPlugin = null;

    public static int getVisibleStatus(boolean isVisible) {
        return isVisible ? View.VISIBLE : View.GONE;
    }

    /**
     * The drawable of that name, or 0 when the app has none.
     */
    public static int getDrawable(String name, Context context) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static SharedPreferences getBBSharedPreferences(Context context) {
        return context.getSharedPreferences(BB_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The one BigBasket plugin of the app, made on first use; callers init it.
     */
    public static BigBasketPlugin getBigBasketPlugin(Context context) {
        if (bigBasketPlugin == null) {
            bigBasketPlugin = new BigBasketPlugin(context.getApplicationContext());
        }
        return bigBasketPlugin;
    }

    /**
     * The purchase-order plugins made so far.
     */
    public static SnapPlugin.SnapOnlinePOPlugin[] getAllPOPlugins() {
        if (bigBasketPlugin == null) {
            return new SnapPlugin.SnapOnlinePOPlugin[0];
        }
        return new SnapPlugin.SnapOnlinePOPlugin[]{bigBasketPlugin};
    }

    /**
     * The first purchase-order plugin, or null when there is none.
     */
    public static SnapPlugin.SnapOnlinePOPlugin getPrimaryPlugin() {
        SnapPlugin.SnapOnlinePOPlugin[] plugins = getAllPOPlugins();
        return plugins.length > 0 ? plugins[0] : null;
    }

    /**
     * The plugin's MBQ for a barcode, or null when the plugin does not know the product.
     */
    public static Integer getPluginMbq(GlobalDB globalDB, SnapPlugin.SnapOnlinePOPlugin plugin, long barcode) {
        int pId = plugin.getPIdFromEAN(barcode);
        if (pId <= 0) {
            return null;
        }
        return plugin.getMBQ(pId);
    }

    /**
     * The plugin's stock for a barcode, or null when the plugin does not know the product.
     */
    public static Long getPluginInventory(GlobalDB globalDB, SnapPlugin.SnapOnlinePOPlugin plugin, long barcode) {
        if (plugin.getPIdFromEAN(barcode) <= 0) {
            return null;
        }
        return plugin.getInventory(barcode);
    }

    /**
     * The store page details: the registered store's name and phone. Empty before
     * registration.
     */
    public static List<SmartStore> getSmartStoreList(Context context) {
        List<SmartStore> smartStores = new ArrayList<>();
        Retailer retailer = SnapSharedUtils.getRetailerV2(context);
        Store store = SnapSharedUtils.getStoreDetailsV2(context);
        if (retailer != null && store != null) {
            SmartStore smartStore = new SmartStore();
            smartStore.storeName = store.getStoreName();
            smartStore.storePhone = retailer.getRetailerPhoneNumber();
            smartStores.add(smartStore);
        }
        return smartStores;
    }

    /**
     * First and last moment of a month (index 0 to 11) or calendar quarter (12 to 15) of the
     * year, in the reports' "yyyy/MM/dd ww HH:mm:ss" form. Null for a year or index that is not
     * one.
     */
    public static String[] getVatReportDates(int index, String year) {
        int selectedYear;
        try {
            selectedYear = Integer.parseInt(year);
        } catch (NumberFormatException e) {
            return null;
        }
        if (selectedYear <= 0 || index < 0 || index > LAST_QUARTER) {
            return null;
        }
        int firstMonth = index < MONTHS_IN_YEAR ? index : (index - FIRST_QUARTER) * 3;
        int lastMonth = index < MONTHS_IN_YEAR ? index : firstMonth + 2;

        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(selectedYear, firstMonth, 1, 0, 0, 0);

        Calendar end = Calendar.getInstance();
        end.clear();
        end.set(selectedYear, lastMonth, 1, 23, 59, 59);
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd ww HH:mm:ss", Locale.getDefault());
        return new String[]{dateFormat.format(start.getTime()), dateFormat.format(end.getTime())};
    }
}
