/*
 * Static helpers for the order screens: relative order-age text, an emptiness test for server
 * strings and a connectivity check. getMonthAndDate shows a Date as month and day followed by
 * getTimeDateAgo's relative text. getTimeDateAgo sorts the minutes from getTimeDistanceInMinutes
 * into minute, hour, day, month or year buckets, using string resources for the units. Every time
 * comparison reads the current moment through currentDate.
 */
package com.telvinia.plugin.snaporder;

import android.content.Context;
import android.net.ConnectivityManager;

import com.telvinia.snapbillingv2.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SnapOrderUtils {

    public static Date currentDate()
    {
        // Reads the current moment from a Calendar in the default time zone.
        Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }

    public static String getMonthAndDate(Date orderDate, Context context)
    {
        // The pattern matches Date.toString() output in English, so the Date is round-tripped
        // through its own text to get a second Date for the day number.
        SimpleDateFormat format = new SimpleDateFormat("EE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);

        String newDate = null;
        try {
            Date date = format.parse(String.valueOf(orderDate));
            // getTimeDateAgo runs twice here. A null result, for a future or non-positive date,
            // falls back to the literal "0 minutes ago".
            if(SnapOrderUtils.getTimeDateAgo(orderDate , context)!= null)
            {
                newDate = new SimpleDateFormat("MMM", Locale.US).format(orderDate.getTime()) + " " + new SimpleDateFormat("dd", Locale.US).format(date) +" - " + SnapOrderUtils.getTimeDateAgo(orderDate , context);
            }
            else
            {
                newDate = new SimpleDateFormat("MMM", Locale.US).format(orderDate.getTime()) + " " + new SimpleDateFormat("dd", Locale.US).format(date) +" - " + "0 minutes ago";
            }

            System.out.println("Corrected Date = " + newDate);

        } catch (ParseException p) {
            // On a parse failure, newDate stays null and null is returned.
            p.printStackTrace();
        }

        return newDate;
    }

    /**
     * Describes how long ago the given date was.
     * @param millis :the date to describe
     * @return relative time text, or null for a missing, non-positive or future date
     */
    public static String getTimeDateAgo(Date millis, Context context) {
        if (millis == null) {
            return null;
        }
        long time = millis.getTime();
        long now = SnapOrderUtils.currentDate().getTime();
        // Rejects future times and times at or before the epoch, so only past moments get a
        // description.
        if (time > now || time <= 0) {
            return null;
        }
        // Minutes are truncated, so 119 seconds counts as 1 minute.
        int dim = SnapOrderUtils.getTimeDistanceInMinutes(time);

        String timeDistance = "";

        if (dim == 0) {
            timeDistance = dim + " " + context.getResources().getString(R.string.date_util_unit_minute);

        } else if (dim == 1) {
            // The one-minute case returns at once, so unlike the branches below it gets no suffix.
            return "1" + " " + context.getResources().getString(R.string.date_util_unit_minute);
        } else if (dim >= 2 && dim <= 60) {
            timeDistance = dim + " " + context.getResources().getString(R.string.date_util_unit_minutes);
        } else if (dim >= 61 && dim <= 119) {
            // Integer division truncates before rounding, so 150 minutes gives 150/60 = 2 hours.
            timeDistance = Math.round(dim / 60) + " " + context.getResources().getString(R.string.date_util_unit_hour);
        } else if (dim >= 120 && dim <= 1439) {
            timeDistance = Math.round(dim / 60) + " " + context.getResources().getString(R.string.date_util_unit_hours);
        } else if (dim >= 1440 && dim <= 2519) {
            timeDistance = "1" + " " + context.getResources().getString(R.string.date_util_unit_day);
        } else if (dim >= 2520 && dim <= 43199) {
            // Days count as 1440 minutes each, so 3000 minutes gives 2 days.
            timeDistance = Math.round(dim / (1440)) + " " + context.getResources().getString(R.string.date_util_unit_days);
        } else if (dim >= 43200 && dim <= 86399) {
            timeDistance = "1" + " " + context.getResources().getString(R.string.date_util_unit_month);
        } else if (dim >= 86400 && dim <= 525599) {
            // Months count as 43200 minutes each, so 100000 minutes gives 2 months.
            timeDistance = Math.round(dim / (43200)) + " " + context.getResources().getString(R.string.date_util_unit_months);
        } else if (dim >= 525600 && dim <= 655199) {
            timeDistance = context.getResources().getString(R.string.date_util_unit_year);
        } else if (dim >= 655200 && dim <= 914399) {
            timeDistance = " " + context.getResources().getString(R.string.date_util_unit_year);
        } else if (dim >= 914400 && dim <= 1051199) {
            timeDistance = " " + "2" + " " + context.getResources().getString(R.string.date_util_unit_years);
        } else {
            // Beyond the fixed ranges, years round up: 1100000 minutes is about 2.09 years and
            // shows 3.
            timeDistance = (int) Math.ceil(dim / 525600.0) + " " + context.getResources().getString(R.string.date_util_unit_years);
        }
        // Every branch that falls through gets the shared suffix resource appended.
        timeDistance += " " + context.getResources().getString(R.string.date_util_suffix);
        return timeDistance;
    }

    private static int getTimeDistanceInMinutes(long time) {
        long currentTime = SnapOrderUtils.currentDate().getTime();
        // The absolute difference drops the sign. getTimeDateAgo has already filtered out future
        // times.
        long timeDistance = currentTime - time;
        System.out.println("getTimeDistanceInMinutes = " + Math.round(Math.abs(timeDistance) / 1000 / 60));
        // Converts milliseconds to whole minutes by integer division, so 90500 ms gives 1.
        return Math.round(Math.abs(timeDistance) / 1000 / 60);
    }

    public static boolean isEmpty(String pValue) {
        // True for null, for the text "null" and for blank or whitespace-only input after
        // trimming, so "  null " also counts as empty.
        return (pValue == null || pValue.trim().equals("null") || pValue.trim().equals("") || pValue.trim().equals(" ") || pValue.trim().equals(null) ? true : false);
    }

    public static boolean isNetworkAvailable(Context context) {

        // A null context reports no network.
        boolean isAvailable = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // Checks mobile, Wi-Fi and Ethernet in turn. Any one that is connected or connecting
            // makes the result true, and a network type that is absent is skipped.
            if ((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null)
                    && (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                    .isConnectedOrConnecting())) {
                isAvailable = true;
            }
            if ((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null)
                    && (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    .isConnectedOrConnecting())) {
                isAvailable = true;
            }
            if ((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET) != null)
                    && (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)
                    .isConnectedOrConnecting())) {
                isAvailable = true;
            }

        }

        return isAvailable;
    }
}
