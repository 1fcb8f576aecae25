/*
 * Static helpers that read and write Amazon order data through two Android SharedPreferences
 * files. Per-order values go in the "amazon" file, each under a key built from the order id, and
 * merchant-wide values plus an on/off flag go in the "device" file. Every setter writes with
 * apply(), which updates the in-memory values at once and saves to disk in the background, so a
 * getter called right after sees the new value. Getters return null for a key that was never set,
 * and the flag reads as false.
 */
package com.telvinia.plugin.amazon.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AmzSharedUtils {
    /**
     * Key names in the "device" file, shared by the matching getter and setter so reads and writes
     * hit the same entry.
     */
    public static final String AMZ_KMS_ARN = "amz_kms_arn";
    public static final String AMZ_MERCHANT_ID = "amz_merchant_id";
    public static final String AMZ_MERCHANT_ACCESS_TOKEN = "amz_merchant_access_token";
    public static final String AMZ_MERCHANT_LOCATION_ID = "amz_merchant_location_id";

    /**
     * Reads the courier details JSON saved under "<order_id>-CourierDetails", or null if none was
     * saved for that order.
     */
    public static String getAmzCourierSupportedAttribute(Context mContext, String order_id) {
        SharedPreferences amazon = mContext.getSharedPreferences("amazon", Context.MODE_PRIVATE);

        String parcel_json = amazon.getString(order_id + "-CourierDetails", null);
        return parcel_json;
    }

    /**
     * Saving again for the same order_id replaces the earlier value, because the key depends only
     * on the order id.
     */
    public static void setAmzCourierSupportedAttribute(Context mContext, String order_id, String parcel_json) {
        SharedPreferences amazon = mContext.getSharedPreferences("amazon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = amazon.edit();
        editor.putString(order_id + "-CourierDetails", parcel_json);
        editor.apply();
    }

    /**
     * Each per-order field has its own suffix, so "42-ChannelName" and "42-ShipType" sit side by
     * side for order 42.
     */
    public static String getAmzMarketPlaceChannelName(Context mContext, String order_id) {
        SharedPreferences amazon = mContext.getSharedPreferences("amazon", Context.MODE_PRIVATE);

        return amazon.getString(order_id + "-ChannelName", null);
    }

    public static void setAmzMarketPlaceChannelName(Context mContext, String order_id, String channelName) {
        SharedPreferences amazon = mContext.getSharedPreferences("amazon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = amazon.edit();
        editor.putString(order_id + "-ChannelName", channelName);
        editor.apply();
    }

    /**
     * Returns null when no ship type was stored for this order.
     */
    public static String getAmzShipType(Context mContext, String order_id) {
        SharedPreferences amazon = mContext.getSharedPreferences("amazon", Context.MODE_PRIVATE);

        return amazon.getString(order_id + "-ShipType", null);
    }

    public static void setAmzShipType(Context mContext, String order_id, String shipType) {
        SharedPreferences amazon = mContext.getSharedPreferences("amazon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = amazon.edit();
        editor.putString(order_id + "-ShipType", shipType);
        editor.apply();
    }

    /**
     * Looks up the package id under "<order_id>-PackageId"; null when absent.
     */
    public static String getAmzPackageId(Context mContext, String order_id) {
        SharedPreferences amazon = mContext.getSharedPreferences("amazon", Context.MODE_PRIVATE);

        return amazon.getString(order_id + "-PackageId", null);
    }

    public static void setAmzPackageId(Context mContext, String order_id, String packageId) {
        SharedPreferences amazon = mContext.getSharedPreferences("amazon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = amazon.edit();
        editor.putString(order_id + "-PackageId", packageId);
        editor.apply();
    }

    /**
     * Unlike the other per-order fields, the pick-up slot id uses the bare order id as its key,
     * with no suffix.
     */
    public static String getAmzPickUpSlotId(Context mContext, String order_id) {
        SharedPreferences amazon = mContext.getSharedPreferences("amazon", Context.MODE_PRIVATE);

        return amazon.getString(order_id, null);
    }


    /**
     * Writes under the bare order id, so it only matches getAmzPickUpSlotId and not the suffixed
     * per-order keys.
     */
    public static void setAmzPickUpSlotId(Context mContext, String order_id, String pickUpSlotId) {
        SharedPreferences amazon = mContext.getSharedPreferences("amazon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = amazon.edit();
        editor.putString(order_id, pickUpSlotId);
        editor.apply();
    }

    /**
     * Merchant-wide values come from the "device" file, not the per-order "amazon" file.
     */
    public static String getAmzMerchantId(Context mContext) {
        SharedPreferences preference = mContext.getSharedPreferences("device", Context.MODE_PRIVATE);
        String merchantId = preference.getString(AMZ_MERCHANT_ID, null);
        return merchantId;
    }

    public static String getAmzMerchantAccessToken(Context mContext) {
        SharedPreferences preference = mContext.getSharedPreferences("device", Context.MODE_PRIVATE);
        return preference.getString(AMZ_MERCHANT_ACCESS_TOKEN, null);
    }

    public static String getAmzMerchantLocationId(Context mContext) {
        SharedPreferences preference = mContext.getSharedPreferences("device", Context.MODE_PRIVATE);
        return preference.getString(AMZ_MERCHANT_LOCATION_ID, null);
    }

    public static String getAmzKmsArn(Context mContext) {
        SharedPreferences preference = mContext.getSharedPreferences("device", Context.MODE_PRIVATE);
        String kmsArn = preference.getString(AMZ_KMS_ARN, null);
        return kmsArn;
    }

    public static void setAmzMerchantId(Context mContext, String merchantId) {
        SharedPreferences amazon = mContext.getSharedPreferences("device", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = amazon.edit();
        editor.putString(AMZ_MERCHANT_ID, merchantId);
        editor.apply();
    }

    public static void setAmzKmsArn(Context mContext, String kmsArn) {
        SharedPreferences amazon = mContext.getSharedPreferences("device", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = amazon.edit();
        editor.putString(AMZ_KMS_ARN, kmsArn);
        editor.apply();
    }

    public static void setAmzMerchantLocationId(Context mContext, String merchantLocationId) {
        SharedPreferences amazon = mContext.getSharedPreferences("device", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = amazon.edit();
        editor.putString(AMZ_MERCHANT_LOCATION_ID, merchantLocationId);
        editor.apply();
    }

    public static void setAmzMerchantAccessToken(Context mContext, String accessToken) {
        SharedPreferences amazon = mContext.getSharedPreferences("device", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = amazon.edit();
        editor.putString(AMZ_MERCHANT_ACCESS_TOKEN, accessToken);
        editor.apply();
    }

    /**
     * Returns a boxed Boolean, but the false default means it is never null.
     */
    public static Boolean isAmazonCheckValue(Context mContext) {
        SharedPreferences device = mContext.getSharedPreferences("device", Context.MODE_PRIVATE);
        Boolean amazonCheckValue = device.getBoolean("amazon_setting_status", false);
        return amazonCheckValue;
    }

    /**
     * Takes the flag before the Context, the reverse of the other setters' argument order.
     */
    public static void setAmazonCheckValue(boolean b, Context mContext) {
        SharedPreferences device = mContext.getSharedPreferences("device", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = device.edit();
        editor.putBoolean("amazon_setting_status", b).apply();
    }
}
