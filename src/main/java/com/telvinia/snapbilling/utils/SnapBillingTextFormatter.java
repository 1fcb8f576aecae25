/*
 * Both methods format a price with SnapToolkitTextFormatter.formatPriceText and put that string
 * into a string resource's format argument.
 */
package com.telvinia.snapbilling.utils;

import android.content.Context;

import com.telvinia.snapbillingv2.R;
import com.telvinia.snaptoolkit.utils.SnapToolkitTextFormatter;

/**
 * Text for the discounts shown under bill items and purchase order lines.
 */
public class SnapBillingTextFormatter {

    /**
     * withSymbol is passed straight on to formatPriceText.
     */
    public static String formatDiscountText(double discount, Context context, boolean withSymbol) {
        return context.getString(R.string.toolkit_discount_text, SnapToolkitTextFormatter.formatPriceText(discount, context, withSymbol));
    }

    /**
     * Calls formatPriceText without a symbol flag, so the caller cannot choose whether a symbol is
     * shown.
     */
    public static String formatBrandDiscountText(double brandDiscount, Context context) {
        return context.getString(R.string.toolkit_brand_discount_text, SnapToolkitTextFormatter.formatPriceText(brandDiscount, context));
    }
}
