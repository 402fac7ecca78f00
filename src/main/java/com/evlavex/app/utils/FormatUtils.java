package com.evlavex.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavex.app.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Formatting of amounts, percentages and dates for display.
 */
public class FormatUtils {

    /** Gains are red and losses green, as on Chinese markets. */
    private static final int COLOR_GAIN = Color.parseColor("#EE0000");
    private static final int COLOR_LOSS = Color.parseColor("#1AA034");
    private static final int COLOR_FLAT = Color.parseColor("#333333");

    /** Size of the de-emphasised part (decimals, "%") next to the figures. */
    private static final float SMALL = 0.7f;

    /**
     * One day in milliseconds, 86,400,000; a long, not an int.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /**
     * Shows the amount as given, red when above zero, green below, dark grey at zero or when it
     * is no number. Grouping commas, "%", "+" and "元" are ignored when reading the sign.
     */
    public static void setAmountColor(TextView view, String amount, Context context) {
        view.setText(amount);
        Double value = readNumber(amount);
        // Unboxed comparison, so -0.0 also counts as zero and shows grey.
        if (value == null || value == 0) {
            view.setTextColor(COLOR_FLAT);
        } else if (value > 0) {
            view.setTextColor(COLOR_GAIN);
        } else {
            view.setTextColor(COLOR_LOSS);
        }
    }

    /**
     * Shows the amount with grouping and two decimals ("12345.6" → "12,345.60"), the decimals
     * smaller than the whole part. Text that is no number is shown as it is.
     */
    public static void formatAndHighlight(TextView view, String amount, Context context) {
        Double value = readNumber(amount);
        // A null amount that is no number shows as empty text.
        String text = value == null ? (amount == null ? "" : amount)
                : new DecimalFormat("#,##0.00").format(value);
        SpannableString span = new SpannableString(text);
        // Last dot, so the grouping commas before it stay full size; the span covers the dot and
        // both decimals.
        int dot = text.lastIndexOf('.');
        if (value != null && dot >= 0) {
            span.setSpan(new RelativeSizeSpan(SMALL), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(span);
    }

    /**
     * Shows the text with its last character (the unit, e.g. "%") smaller.
     */
    public static void highlightLastChar(TextView view, String text, Context context) {
        if (text == null || text.length() == 0) {
            view.setText(text);
            return;
        }
        SpannableString span = new SpannableString(text);
        // Exactly one character is shrunk; a unit of two characters is only half shrunk.
        span.setSpan(new RelativeSizeSpan(SMALL), text.length() - 1, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }

    /**
     * Shows a percentage or a range such as "5.00%~12.00%" with every "%" smaller.
     */
    public static void highlightPercent(TextView view, String text, Context context) {
        if (text == null) {
            view.setText(null);
            return;
        }
        SpannableString span = new SpannableString(text);
        // Every "%" gets its own span; text without one is shown unchanged.
        for (int i = text.indexOf('%'); i >= 0; i = text.indexOf('%', i + 1)) {
            span.setSpan(new RelativeSizeSpan(SMALL), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(span);
    }

    /**
     * Date part of a server time: "2024-05-01 10:00:00" → "2024-05-01". Null gives "".
     */
    public static String getDatePart(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        String value = dateTime.trim();
        int space = value.indexOf(' ');
        // No space means the whole text is the date.
        return space < 0 ? value : value.substring(0, space);
    }

    /**
     * Time part of a server time: "2024-05-01 10:00:00" → "10:00:00"; "" when there is none.
     */
    public static String getTimePart(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        String value = dateTime.trim();
        int space = value.indexOf(' ');
        // Trimmed again so extra spaces between date and time are dropped.
        return space < 0 ? "" : value.substring(space + 1).trim();
    }

    /**
     * Short form of a server date, "yyyy/MM/dd": "2024-05-01 10:00:00" → "2024/05/01". Text that
     * is no date is shown as its date part.
     */
    public static String formatShortDate(String dateTime) {
        Date date = ChartUtils.parseDate(dateTime);
        if (date == null) {
            return getDatePart(dateTime);
        }
        // Re-formatted, so "20240501" also comes out as "2024/05/01".
        return new SimpleDateFormat("yyyy/MM/dd").format(date);
    }

    /**
     * Whole calendar days from start to end (end minus start; times of day are ignored), e.g.
     * ("2024-05-11", "2024-05-01") gives 10. 0 when either is no date.
     */
    public static int daysBetween(String end, String start) {
        Date endDate = ChartUtils.parseDate(end);
        Date startDate = ChartUtils.parseDate(start);
        if (endDate == null || startDate == null) {
            return 0;
        }
        // Both are cut to local midnight first, so 23:59 to 00:01 the next day counts as 1.
        long diff = startOfDay(endDate) - startOfDay(startDate);
        // Rounded, so a daylight-saving hour does not lose a day.
        return (int) Math.round((double) diff / DAY_MS);
    }

    /**
     * True when the text is not empty and holds only letters (Chinese included) and digits.
     */
    public static boolean isAlphanumeric(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Any Unicode letter or digit passes, full-width digits included; spaces and
            // punctuation fail.
            if (!Character.isLetterOrDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Icon for a risk level: "1" low, "2" middle, "3" high; any other level shows no icon.
     */
    public static void setRiskIcon(ImageView view, String level) {
        // Levels are compared as strings; "01" or " 1" shows no icon.
        if ("1".equals(level)) {
            view.setImageResource(R.mipmap.icon_risk_low);
        } else if ("2".equals(level)) {
            view.setImageResource(R.mipmap.icon_risk_middle);
        } else if ("3".equals(level)) {
            view.setImageResource(R.mipmap.icon_risk_high);
        } else {
            view.setImageDrawable(null);
        }
    }

    private static long startOfDay(Date date) {
        // Default time zone, the same one parseDate reads in.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static Double readNumber(String text) {
        if (text == null) {
            return null;
        }
        // Only these marks are removed; any other, such as a currency sign, leaves the text
        // unreadable and gives null.
        String cleaned = text.replace(",", "").replace("%", "").replace("+", "").replace("元", "").trim();
        if (cleaned.length() == 0) {
            return null;
        }
        try {
            // Double.valueOf also accepts "NaN" and "Infinity".
            return Double.valueOf(cleaned);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
