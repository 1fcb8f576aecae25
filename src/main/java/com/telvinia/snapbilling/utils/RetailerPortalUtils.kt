/*
 * Converts a UTC timestamp string to the same text pattern in India time. For example,
 * 10:00:00.000 becomes 15:30:00.000, rolling into the next day when needed.
 */
package com.telvinia.snapbilling.utils

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class RetailerPortalUtils {

    companion object GmtToIstConvertor {
        @Throws(ParseException::class)
        fun converter(gmtTime: String): String {
            val sourceDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
            sourceDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val indianDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
            indianDateFormat.timeZone = TimeZone.getTimeZone("Asia/Kolkata")
            // Input that does not match the pattern, including the literal T, Z and milliseconds,
            // makes parse throw ParseException to the caller.
            val sourceDate = sourceDateFormat.parse(gmtTime)!!
            val indianDate: String = indianDateFormat.format(
                    sourceDate)
            // The result is also printed to standard output before it is returned.
            println(indianDate)
            return indianDate
        }
    }
}
