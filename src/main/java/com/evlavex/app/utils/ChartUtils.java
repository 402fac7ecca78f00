package com.evlavex.app.utils;

import com.evlavex.app.view.MyChart;

import java.lang.reflect.Field;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Date parsing for the curve data and the value range of MyChart.
 */
public class ChartUtils {

    /**
     * Tried in order; the first that reads the whole text wins.
     */
    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd"
    };

    /**
     * Parses the server's dates: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
     * "yyyy/MM/dd" or "yyyyMMdd".
     *
     * @return the date, or null for null or text in none of these forms
     */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        for (String pattern : DATE_PATTERNS) {
            // A new format for each attempt, since SimpleDateFormat keeps state while parsing.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Strict, so "2024-02-30" fails instead of rolling into March.
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value, position);
            // The whole text must match, so "2024-05-01 10:00" is not read as a bare date.
            if (date != null && position.getIndex() == value.length()) {
                return date;
            }
        }
        return null;
    }

    /**
     * Sets the chart's y range from the lowest and highest value in both series. Items are
     * curve points (their netValue or netWorth field) or numeric strings; nulls are skipped. With
     * no values at all the range is left as it is.
     */
    public static void updateChartRange(List<?> first, List<?> second, MyChart chart) {
        Double[] range = new Double[2];
        collectRange(first, range);
        collectRange(second, range);
        // Both ends are set together, so checking the low end is enough.
        if (range[0] == null) {
            return;
        }
        chart.setValueRange(range[0], range[1]);
        chart.invalidate();
    }

    private static void collectRange(List<?> items, Double[] range) {
        if (items == null) {
            return;
        }
        for (Object item : items) {
            Double value = valueOf(item);
            if (value == null) {
                continue;
            }
            // Example: values 1.02, 0.98 and 1.10 give the range 0.98 to 1.10.
            if (range[0] == null || value < range[0]) {
                range[0] = value;
            }
            if (range[1] == null || value > range[1]) {
                range[1] = value;
            }
        }
    }

    private static Double valueOf(Object item) {
        if (item == null) {
            return null;
        }
        if (item instanceof Number) {
            return ((Number) item).doubleValue();
        }
        if (item instanceof String) {
            // A string that is no number throws NumberFormatException, out of updateChartRange.
            return Double.valueOf((String) item);
        }
        // Same field names MyChart plots: netValue (IMP curves) or netWorth (ISM curves).
        for (Field field : item.getClass().getDeclaredFields()) {
            if (field.getName().equals("netValue") || field.getName().equals("netWorth")) {
                try {
                    field.setAccessible(true);
                    Object value = field.get(item);
                    // Read through toString, so the field may hold a number or a numeric string.
                    return value == null ? null : Double.valueOf(value.toString());
                } catch (IllegalAccessException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
