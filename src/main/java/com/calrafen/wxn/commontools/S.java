package com.calrafen.wxn.commontools;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串与数字处理工具类: emptiness, number parsing and formatting, version numbers, password
 * rules, dates as text.
 */
public class S {
    /** 6-16 letters and digits, with at least one of each. */
    private static final Pattern PWD_PATTERN =
            Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");

    private S() {
    }

    /**
     * null, "" or only blanks.
     */
    public static boolean isEmpty(CharSequence s) {
        // trim drops only characters up to U+0020, so tabs and newlines count as blank but a
        // full-width space does not.
        return s == null || s.toString().trim().length() == 0;
    }

    /**
     * 解析数字; grouping commas are ignored. null when the text is empty or not a number.
     */
    public static Double getNumber(String s) {
        if (isEmpty(s)) {
            return null;
        }
        try {
            // Double.valueOf also takes "1e3", "NaN", "Infinity" and a trailing d or f. Commas are
            // removed wherever they stand, so "1,2" reads as 12.
            return Double.valueOf(s.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The number rounded half up to two decimals, e.g. 3.456 → "3.46", "5" → "5.00". Takes a
     * Number or its text; anything that is no number gives "0.00".
     */
    public static String get2Decimal(Object value) {
        BigDecimal number = toBigDecimal(value);
        if (number == null) {
            number = BigDecimal.ZERO;
        }
        // HALF_UP on the exact decimal: 2.345 gives "2.35". toPlainString never uses an exponent.
        return number.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Grouped by thousands with up to two decimals, trailing zeros dropped: "12345.60" →
     * "12,345.6". Text that is no number is returned as it is.
     */
    public static String formatNumber(String value) {
        return formatNumberWithoutDecimal(value, 2);
    }

    public static String formatNumber(int value) {
        return formatNumber(String.valueOf(value));
    }

    /**
     * Grouped by thousands, rounded half up to at most {@code decimals} places, trailing zeros
     * dropped: ("1500.0", 2) → "1,500", ("-250.456", 2) → "-250.46", ("8000", 0) → "8,000".
     * Text that is no number is returned as it is.
     */
    public static String formatNumberWithoutDecimal(String value, int decimals) {
        BigDecimal number = toBigDecimal(value);
        if (number == null) {
            return value;
        }
        // For decimals 2 the pattern is "#,##0.##". '#' drops trailing zeros. With decimals 0 or
        // less, the pattern has no fraction part.
        StringBuilder pattern = new StringBuilder("#,##0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('#');
            }
        }
        // Rounding is done by setScale before formatting, so the format has nothing left to round.
        // A negative decimals rounds to tens: ("1234", -1) gives "1,230".
        return decimalFormat(pattern.toString()).format(number.setScale(decimals, RoundingMode.HALF_UP));
    }

    public static String formatNumberWithoutDecimal(int value, int decimals) {
        return formatNumberWithoutDecimal(String.valueOf(value), decimals);
    }

    /**
     * Rounded half up to exactly {@code decimals} places, no grouping: ("1.02345", 4) →
     * "1.0235", ("1", 4) → "1.0000". Text that is no number is returned as it is.
     */
    public static String formatNumberWithDecimal(String value, int decimals) {
        BigDecimal number = toBigDecimal(value);
        if (number == null) {
            return value;
        }
        return number.setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 版本号转为可比较的整数: three dotted parts of up to three digits each, so "2.0.1" →
     * 2000001 and "2.10.0" → 2010000 is greater. Missing parts count 0; digits are read from the
     * start of each part ("1.2.3-beta" → 1002003). null or empty gives 0.
     */
    public static int getVersionNum(String version) {
        if (isEmpty(version)) {
            return 0;
        }
        String[] parts = version.trim().split("\\.");
        int result = 0;
        for (int i = 0; i < 3; i++) {
            int part = 0;
            if (i < parts.length) {
                String p = parts[i];
                // Reading stops at the first non-digit, so a part "v2" counts 0.
                for (int j = 0; j < p.length() && Character.isDigit(p.charAt(j)); j++) {
                    // Capped at 999 so one part never spills into the next: "1.1000.0" reads as
                    // 1.999.0. The largest result, 999999999, fits in an int.
                    part = Math.min(part * 10 + (p.charAt(j) - '0'), 999);
                }
            }
            // "2.10.0": ((0*1000+2)*1000+10)*1000+0 = 2010000.
            result = result * 1000 + part;
        }
        return result;
    }

    /**
     * 密码太过简单: all one character ("111111"), or each character one above or one below the
     * one before ("123456", "abcdef", "654321").
     */
    public static boolean isPwdSimple(String pwd) {
        // Null and one-character passwords count as simple.
        if (pwd == null || pwd.length() < 2) {
            return true;
        }
        boolean same = true;
        boolean ascending = true;
        boolean descending = true;
        for (int i = 1; i < pwd.length(); i++) {
            // Steps are taken on char codes, so a run counts even where it leaves the digits or
            // letters, e.g. "789:;<".
            int step = pwd.charAt(i) - pwd.charAt(i - 1);
            same &= step == 0;
            ascending &= step == 1;
            descending &= step == -1;
        }
        return same || ascending || descending;
    }

    /**
     * 密码须为6-16位字母与数字的组合.
     */
    public static boolean isPwdValid(String pwd) {
        return pwd != null && PWD_PATTERN.matcher(pwd).matches();
    }

    /**
     * Each character as a \\uXXXX escape, e.g. "a1" → "\\u0061\\u0031". null gives "".
     */
    public static String string2Unicode(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length() * 6);
        for (int i = 0; i < s.length(); i++) {
            // Each UTF-16 unit becomes one escape, so a character outside the BMP gives two. The
            // hex digits are lower case.
            sb.append(String.format("\\u%04x", (int) s.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * A byte count as text: "512B", "1.50KB", "2.25MB", "1.00GB".
     */
    public static String getFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = { "KB", "MB", "GB" };
        // 1536 gives 1.5, shown as "1.50KB". Exactly 1024 gives "1.00KB". Negative counts fall in
        // the branch above, e.g. "-5B".
        double size = bytes / 1024.0;
        int unit = 0;
        // GB is the last unit, so 2 TB shows as "2048.00GB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps '.' as the decimal point.
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }

    /**
     * The number's whole part ("1500.8" → 1500); 0 when the text is no number.
     */
    public static int getNumber2Int(String s) {
        Double number = getNumber(s);
        // intValue truncates toward zero ("-1.9" gives -1). Values beyond int clamp to
        // Integer.MAX_VALUE or MIN_VALUE, and the text "NaN" gives 0.
        return number == null ? 0 : number.intValue();
    }

    /**
     * Rounded to the nearest int, so 0.07 * 100 gives 7.
     */
    public static int getIntValue(double value) {
        // Math.round rounds half up: 2.5 gives 3, -2.5 gives -2.
        return (int) Math.round(value);
    }

    /**
     * Whole number text as an int; -1 when it is none.
     */
    public static int getInteger(String s) {
        try {
            // The text "-1" also gives -1, the same as a non-number.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    /**
     * 当前时间, in the given SimpleDateFormat pattern.
     */
    public static String getNowTime(String pattern) {
        // An invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * The date one year before today, yyyy-MM-dd.
     */
    public static String getLastYear() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add clamps the day: one year before Feb 29 is Feb 28.
        calendar.add(Calendar.YEAR, -1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Whether the month {@code start} (yyyy-MM, the month may have one digit) lies before the
     * month {@code end}. false when either is no such month.
     */
    public static boolean compareString(String start, String end) {
        // SimpleDateFormat is lenient and parse ignores trailing text. So "2024-03-15" reads as
        // March 2024, and month 13 rolls into the next year.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        try {
            // Strictly before: the same month gives false.
            return format.parse(start).before(format.parse(end));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /**
     * A yyyy-MM-dd date (month and day may have one digit; a day past the month's end rolls
     * into the next month); null when the text is no date.
     */
    public static Date toDate(String s) {
        try {
            // Lenient, and trailing text is ignored, so "2024-01-31 10:00" gives Jan 31.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(s);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * The parts of {@code s} between the separators (taken literally); null when s is null.
     */
    public static List<String> split2List(String s, String separator) {
        if (s == null) {
            return null;
        }
        // Pattern.quote makes "." or "|" split literally. Limit -1 keeps trailing empty parts:
        // "a,,b," gives [a, "", b, ""]. "" gives [""]. A new ArrayList is made because
        // Arrays.asList cannot grow.
        return new ArrayList<String>(Arrays.asList(s.split(Pattern.quote(separator), -1)));
    }

    /**
     * The items joined with the separator between them; "" for no items.
     */
    public static String integrate2Str(List<String> items, String separator) {
        StringBuilder sb = new StringBuilder();
        // A null item is appended as the text "null".
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(items.get(i));
        }
        return sb.toString();
    }

    private static BigDecimal toBigDecimal(Object value) {
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            // BigDecimal has no NaN or infinity, so these count as no number.
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                return null;
            }
            // Through the shortest decimal text, so 0.1 stays 0.1 rather than its binary value.
            return new BigDecimal(String.valueOf(value));
        }
        // Text goes through getNumber, so grouping commas are accepted here too.
        Double number = value == null ? null : getNumber(value.toString());
        if (number == null || number.isNaN() || number.isInfinite()) {
            return null;
        }
        // valueOf goes through Double.toString, so 0.1 stays 0.1.
        return BigDecimal.valueOf(number);
    }

    private static DecimalFormat decimalFormat(String pattern) {
        // US symbols keep ',' for grouping and '.' for decimals on any device.
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        // DecimalFormat rounds HALF_EVEN by default. HALF_UP matches setScale in the callers.
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }
}
