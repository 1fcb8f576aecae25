/*
 * A Jackson deserializer that turns a timestamp string into a Date. It tries three patterns in
 * turn (three, two or no fraction digits) and reads all of them as UTC; text that matches none
 * yields null instead of an error.
 */
package com.telvinia.v3;

import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateHandler extends StdDeserializer<Date> {

    /**
     * Gives Jackson the no-argument constructor it needs to create this deserializer on its own.
     */
    public DateHandler() {
        this(null);
    }

    public DateHandler(Class<?> vc) {
        super(vc);
    }

    @Override
    public Date deserialize(JsonParser parser, DeserializationContext deserializer) throws IOException {
        String date = parser.getText();
        // The formats are built on every call because SimpleDateFormat is not thread-safe, and
        // sharing one across parsing threads could corrupt results.
        DateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        DateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS'Z'");
        DateFormat simpleDateFormat3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        // The quoted 'Z' is matched as a plain letter, not as a zone, so without these calls the
        // time would be read in the device's own zone.
        simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("UTC"));
        simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("UTC"));
        simpleDateFormat3.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Try each format in turn; null when none matches
        try {
            return simpleDateFormat1.parse(date);
        } catch (ParseException e) {
            try {
                return simpleDateFormat2.parse(date);
            } catch (ParseException pe) {
                try {
                    return simpleDateFormat3.parse(date);
                } catch (ParseException pe2) {
                    Log.d("exception","exception: "+pe2.getMessage());
                    return null;
                }
            }
        }
    }

}
