package com.telvinia.snapbilling.domainsV2;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvinia.snaptoolkit.db.TelviniaDB;

/**
 * Variable (weighing scale) barcodes. The format reads "N%PREFIX-nX-nX...": a barcode of the
 * saved length that starts with the N-digit PREFIX is split, after the prefix, into fields of n
 * digits each, X naming the field: C product code, W weight in grams (or ml, or pieces), U unit
 * price and P total price (both in paisa), I ignored (a check digit, say). Example: length 13 and
 * format "2%21-5C-5W-1I" read 2112345005009 as product 12345 weighing 500 g.
 */
public class CustomBarcode {

    private static final String PREFS = "custom_barcode";
    private static final String KEY_ENABLED = "custom_barcode_enabled";
    private static final String KEY_LENGTH = "custom_barcode_length";
    private static final String KEY_FORMAT = "custom_barcode_format";

    /**
     * What a variable barcode carries. weight 0 and totalPrice -1 mean the barcode holds none;
     * productCode is the code to look the product up by.
     */
    public static class SkuDetails {
        public long productCode;
        public int weight = 0;
        public int unitPrice = 0;
        public int totalPrice = -1;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isEnable(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, false);
    }

    public static String getLength(Context context) {
        return prefs(context).getString(KEY_LENGTH, "");
    }

    public static String getFormat(Context context) {
        return prefs(context).getString(KEY_FORMAT, "");
    }

    /**
     * Stored locally and in the settings table, so the setting syncs to the other POS.
     */
    public static void enable(Context context, TelviniaDB telviniaDB, boolean enable) {
        prefs(context).edit().putBoolean(KEY_ENABLED, enable).apply();
        telviniaDB.settingsDetailsHelper.saveSettingsDetails(KEY_ENABLED, String.valueOf(enable));
    }

    /**
     * Saves nothing and returns false unless the length is a number from 1 to 30 and the format
     * is complete, names a product code field and adds up to exactly that length.
     */
    public static boolean saveFormat(Context context, TelviniaDB telviniaDB, String length, String format) {
        int barcodeLength;
        try {
            barcodeLength = Integer.parseInt(length.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        if (barcodeLength < 1 || barcodeLength > 30 || !format.matches("^\\d%\\d+(-\\d[CUPIW])+$")
                || !format.contains("C") || formatLength(format) != barcodeLength) {
            return false;
        }
        prefs(context).edit().putString(KEY_LENGTH, String.valueOf(barcodeLength)).putString(KEY_FORMAT, format).apply();
        telviniaDB.settingsDetailsHelper.saveSettingsDetails(KEY_LENGTH, String.valueOf(barcodeLength));
        telviniaDB.settingsDetailsHelper.saveSettingsDetails(KEY_FORMAT, format);
        return true;
    }

    /**
     * Null when variable barcodes are off or the scanned text does not fit the saved length and
     * prefix.
     */
    public static SkuDetails parse(Context context, String barcode) {
        String format = getFormat(context);
        if (!isEnable(context) || format.isEmpty() || barcode == null
                || !String.valueOf(barcode.length()).equals(getLength(context)) || !barcode.matches("\\d+")) {
            return null;
        }
        String[] parts = format.split("-");
        String prefix = parts[0].substring(parts[0].indexOf('%') + 1);
        if (!barcode.startsWith(prefix)) {
            return null;
        }
        SkuDetails skuDetails = new SkuDetails();
        int position = prefix.length();
        for (int i = 1; i < parts.length; i++) {
            int digits = parts[i].charAt(0) - '0';
            String value = barcode.substring(position, position + digits);
            position += digits;
            switch (parts[i].charAt(1)) {
                case 'C':
                    skuDetails.productCode = Long.parseLong(value);
                    break;
                case 'W':
                    skuDetails.weight = Integer.parseInt(value);
                    break;
                case 'U':
                    skuDetails.unitPrice = Integer.parseInt(value);
                    break;
                case 'P':
                    skuDetails.totalPrice = Integer.parseInt(value);
                    break;
                default:
                    break;
            }
        }
        return skuDetails;
    }

    // The prefix digits plus every field's digits: "2%21-5C-5W-1I" gives 2 + 5 + 5 + 1 = 13. A
    // prefix whose length is not the leading digit gives -1.
    private static int formatLength(String format) {
        String[] parts = format.split("-");
        int total = parts[0].substring(parts[0].indexOf('%') + 1).length();
        if (total != parts[0].charAt(0) - '0') {
            return -1;
        }
        for (int i = 1; i < parts.length; i++) {
            total += parts[i].charAt(0) - '0';
        }
        return total;
    }
}
