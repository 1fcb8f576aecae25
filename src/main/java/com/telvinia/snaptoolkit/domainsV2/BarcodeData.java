/*
 * Builds the data for one barcode label. The constructor takes product, price, store and date
 * values, zero-pads the barcode to a minimum length, shortens the store name for display, and
 * reads four custom fields through SnapSharedUtils when a Context is given. It then fills a map
 * from TemplateTag keys to these values, which callers fetch through getReplacements alongside the
 * plain getters. Field assignment must finish before initTemplateMap runs, because the map copies
 * the field values as they stand at that moment.
 */
package com.telvinia.snaptoolkit.domainsV2;

import android.content.Context;

import androidx.collection.SimpleArrayMap;

import com.telvinia.snaptoolkit.utils.SnapSharedUtils;

public class BarcodeData {

    /**
     * Store names longer than this are cut by formatStoreName; a name of exactly 25 characters is
     * kept whole.
     */
    private static final int MAX_LENGTH_STORE_NAME = 25;

    private String storeName;
    private String longStoreName;
    private String storeAddr;
    private String storeNumber;
    private String productName;
    private String subcatName;
    private String qty;
    private String uom;
    private String mrp;
    private String sp1;
    private String fssai;
    private String barcode;
    private String noOfCopies;
    /**
     * The empty defaults here are replaced by the constructor; only the four custom fields keep
     * them, and only when the constructor gets a null Context.
     */
    private String mfgDate = "";
    private String expDate = "";
    private String customField1 = "";
    private String customField2 = "";
    private String customField3 = "";
    private String customField4 = "";
    private String barcodeSize = "";
    private int barcodeColumns = 1;
    /**
     * Never reassigned in this class, so getBarcodeLabelGap always returns 3.
     */
    private int barcodeLabelGap = 3;
    /**
     * Must be set before the barcode is padded, since checkBarcodeDataLength reads it.
     */
    private int minBarcodeLength;

    /**
     * Filled by initTemplateMap; maps each TemplateTag key to one field value, and a value is null
     * when the matching constructor argument was null.
     */
    private SimpleArrayMap<String, String> replacements = null;

    public BarcodeData(String productName, String subcatName, String qty, String uom, String mrp, String sp1, String barcode, String noOfCopies, int minBarcodeLength, String storeName, String storeNumber, String storeAddr, String mfgDate, String expDate,String fssai,String barcodeSize,int barcodeColumns, Context context) {
        this.productName = productName;
        this.subcatName = subcatName;
        this.qty = qty;
        this.uom = uom;
        this.mrp = mrp;
        this.sp1 = sp1;
        this.fssai = fssai;
        this.minBarcodeLength = minBarcodeLength;
        // Runs after minBarcodeLength is assigned above; if that assignment moved below this line,
        // padding would see 0 and leave the barcode as passed.
        this.barcode = checkBarcodeDataLength(barcode);
        this.noOfCopies = noOfCopies;
        // storeName must not be null here, as formatStoreName calls length() on it; the shortened
        // form serves getStoreName while longStoreName keeps the full text for the template map.
        this.storeName = formatStoreName(storeName, MAX_LENGTH_STORE_NAME);
        this.longStoreName = storeName;
        this.storeNumber = storeNumber;
        this.storeAddr = storeAddr;
        this.mfgDate = mfgDate;
        this.expDate = expDate;
        this.barcodeSize = barcodeSize;
        this.barcodeColumns = barcodeColumns;

        // With a null Context the four custom fields stay empty strings instead of being read
        // through SnapSharedUtils.
        if (context != null) {
            this.customField1 = SnapSharedUtils.getCustomField1(context);
            this.customField2 = SnapSharedUtils.getCustomField2(context);
            this.customField3 = SnapSharedUtils.getCustomField3(context);
            this.customField4 = SnapSharedUtils.getCustomField4(context);
        }

        // Last step, so the map captures every field assigned above, including the padded barcode.
        initTemplateMap();
    }

    /**
     * Prepends zeros until the length reaches minBarcodeLength, so a minimum of 6 turns "1234"
     * into "001234"; null, empty and already long enough values come back unchanged, and longer
     * ones are never trimmed.
     */
    private String checkBarcodeDataLength(String barcodeData) {
        if (barcodeData != null && !barcodeData.isEmpty()) {
            for (int i = 0; i < minBarcodeLength && barcodeData.length() < minBarcodeLength; i++) {
                barcodeData = "0" + barcodeData;
            }
        }
        return barcodeData;
    }

    /**
     * Names over maxLength are cut to maxLength - 2 characters plus "..", so the result is exactly
     * maxLength long: a 30-character name with a max of 25 becomes its first 23 characters
     * followed by "..".
     */
    private String formatStoreName(String storeName, int maxLength) {
        if (storeName.length() > maxLength) {
            String name = storeName.length() > 0 ? storeName.substring(0, Math.min(storeName.length(), maxLength >= 2 ? maxLength - 2 : 0)) : "";
            storeName = name + "..";
        }
        return storeName;
    }

    public String getBarcode() {
        return barcode;
    }

    public int getBarcodeColumns() {
        return barcodeColumns;
    }

    public int getBarcodeLabelGap() {
        return barcodeLabelGap;
    }

    public String getBarcodeSize() {
        return barcodeSize;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getMfgDate() {
        return mfgDate;
    }

    public String getMrp() {
        return mrp;
    }

    public String getNoOfCopies() {
        return noOfCopies;
    }

    public String getProductName() {
        return productName;
    }

    public String getQty() {
        return qty;
    }

    /**
     * Returns the internal map itself, so changes the caller makes to it show up in this object.
     */
    public SimpleArrayMap<String, String> getReplacements() {
        return replacements;
    }

    public String getSp() {
        return sp1;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getUom() {
        return uom;
    }

    /**
     * Replaces the map with a fresh one built from current field values; the store name entry uses
     * the full longStoreName, not the shortened one, and the barcode entry uses the padded value.
     */
    public void initTemplateMap() {

        replacements = new SimpleArrayMap<>();
        replacements.put(BarcodeData.TemplateTag.STORE_NAME, longStoreName);
        replacements.put(BarcodeData.TemplateTag.PHONE, storeNumber);
        replacements.put(BarcodeData.TemplateTag.STORE_ADDR, storeAddr);
        replacements.put(BarcodeData.TemplateTag.BARCODE, barcode);
        replacements.put(BarcodeData.TemplateTag.ITEM_NAME, productName);
        replacements.put(BarcodeData.TemplateTag.SUBCAT_NAME, subcatName);
        replacements.put(BarcodeData.TemplateTag.MRP, mrp);
        replacements.put(BarcodeData.TemplateTag.SP1, sp1);
        replacements.put(BarcodeData.TemplateTag.QTY, qty);
        replacements.put(BarcodeData.TemplateTag.UOM, uom);
        replacements.put(BarcodeData.TemplateTag.FSSAI, fssai);
        replacements.put(BarcodeData.TemplateTag.PKGD_DATE, mfgDate);
        replacements.put(BarcodeData.TemplateTag.EXP_DATE, expDate);
        replacements.put(BarcodeData.TemplateTag.CUSTOM1, customField1);
        replacements.put(BarcodeData.TemplateTag.CUSTOM2, customField2);
        replacements.put(BarcodeData.TemplateTag.CUSTOM3, customField3);
        replacements.put(BarcodeData.TemplateTag.CUSTOM4, customField4);
        replacements.put(BarcodeData.TemplateTag.NO_COPIES, noOfCopies);
    }

    /**
     * Placeholder keys used in the replacements map; initTemplateMap pairs each one with exactly
     * one field.
     */
    public static class TemplateTag {
        public static final String STORE_NAME = "SB_STRNAM";
        public static final String PHONE = "SB_CONTNO";
        public static final String STORE_ADDR = "SB_STRADR";
        public static final String BARCODE = "SB_BARCOD";
        public static final String ITEM_NAME = "SB_ITMNAM";
        public static final String SUBCAT_NAME = "SB_SUBCAT";
        public static final String MRP = "SB_MRPAMT";
        public static final String SP1 = "SB_SALPR1";
        public static final String QTY = "SB_QTY";
        public static final String UOM = "SB_UOM";
        public static final String FSSAI = "SB_FSSAIN";
        public static final String PKGD_DATE = "SB_PAKDAT";
        public static final String EXP_DATE = "SB_EXPDAT";
        public static final String CUSTOM1 = "SB_CUSTF1";
        public static final String CUSTOM2 = "SB_CUSTF2";
        public static final String CUSTOM3 = "SB_CUSTF3";
        public static final String CUSTOM4 = "SB_CUSTF4";
        public static final String NO_COPIES = "SB_NOFCOP";

    }
}
