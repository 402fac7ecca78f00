package com.evlavex.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads the month labels of the history screens.
 */
public class DateParser {

    /**
     * Parses a "yyyy-M" or "yyyy-MM" label, e.g. "2024-3" or "2024-03", to the first day of that
     * month. A label that is not a month (e.g. empty) gives the current time.
     */
    public static Date parseMonth(String text) {
        if (text != null) {
            // A single M also reads "03", so one pattern covers both label forms; non-lenient
            // rejects month 13.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M");
            format.setLenient(false);
            try {
                // parse reads only as far as it can, so trailing text after the month is ignored.
                return format.parse(text.trim());
            } catch (ParseException e) {
                // falls through to the current month
            }
        }
        return new Date();
    }
}
