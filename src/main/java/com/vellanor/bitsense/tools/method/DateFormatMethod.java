/*
 * parse rewrites server text into a form SimpleDateFormat can read, then tries each pattern
 * strictly. The public methods wrap it to format a date, to take milliseconds, or to stamp the
 * current time.
 */
package com.vellanor.bitsense.tools.method;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server times are ISO 8601 ("2021-03-07T14:05:09.123456+08:00", "...Z", or without a zone,
 * then read in the device's zone; a space may stand for the "T"). They are shown in the device's
 * zone.
 */
public class DateFormatMethod {

    /**
     * Tried in order, zoned before unzoned and longest first. The "Z" letter reads offsets such as
     * "+0800".
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mmZ", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd"};

    private static Date parse(String serverDate) {
        // Traced on "2021-03-07 14:05:09.123456+08:00": the space becomes T, the fraction is
        // dropped and "+08:00" becomes "+0800". That gives "2021-03-07T14:05:09+0800", which the
        // first pattern reads. A trailing Z becomes "+0000".
        String text = serverDate.trim().replace(' ', 'T')
                .replaceFirst("(T\\d{2}:\\d{2}:\\d{2})\\.\\d+", "$1")
                .replaceFirst("Z$", "+0000")
                .replaceFirst("([+-]\\d{2}):?(\\d{2})$", "$1$2");
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            // Both checks are needed: non-lenient parsing rejects out-of-range fields, and the end
            // index rejects leftover text.
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        return null;
    }

    /**
     * The server time in the given pattern, e.g. "yyyy/MM/dd HH:mm"; "" for null, and the text
     * itself when it isn't a date.
     */
    public static String serverDateToFullDate(String serverDate, String pattern) {
        if (serverDate == null) return "";
        Date date = parse(serverDate);
        return date == null ? serverDate : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Milliseconds since 1970 of the server time; 0 for "" or text that isn't a date.
     */
    public static long serverDateToTimeMillis(String serverDate) {
        Date date = serverDate == null ? null : parse(serverDate);
        return date == null ? 0 : date.getTime();
    }

    /**
     * The current time to the millisecond as digits, e.g. "20210307140509123" (an order number).
     */
    public static String getNowDate() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }
}
