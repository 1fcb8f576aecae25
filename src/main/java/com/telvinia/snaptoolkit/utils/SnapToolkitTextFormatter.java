package com.telvinia.snaptoolkit.utils;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Text for amounts and quantities on screens and bills: amounts with two decimals, after the
 * rupee sign unless asked otherwise; rounded amounts to the nearest rupee.
 */
public class SnapToolkitTextFormatter {

    private static final String RUPEE = "\u20B9 ";

    private static DecimalFormat getPriceFormat() {
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    }

    public static String formatPriceText(double price, Context context) {
        return formatPriceText(price, context, true);
    }

    public static String formatPriceText(double price, Context context, boolean withSymbol) {
        String text = getPriceFormat().format(price);
        return withSymbol ? RUPEE + text : text;
    }

    /**
     * For an amount already rounded to text, as roundOffDecimalPoints gives it.
     */
    public static String formatPriceText(String price, Context context) {
        return formatPriceText(price == null || price.isEmpty() ? 0d : Double.parseDouble(price), context);
    }

    public static String formatRoundedPriceText(double price, Context context) {
        return formatPriceText(getRoundedPrice(price), context);
    }

    public static String formatRoundedAmoutText(double amount) {
        return getPriceFormat().format(getRoundedPrice(amount));
    }

    /**
     * Rounds to the nearest whole rupee, half a rupee up.
     */
    public static float getRoundedPrice(double price) {
        return Math.round(price);
    }

    /**
     * A whole number shows without decimals, a weighed quantity or an average with up to three.
     */
    public static String formatNumberText(double number) {
        return new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(number);
    }

    public static String formatNumberText(double number, Context context) {
        return formatNumberText(number);
    }
}
