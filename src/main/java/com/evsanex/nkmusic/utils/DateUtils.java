package com.evsanex.nkmusic.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Play times and clock texts.
 */
public class DateUtils {

    /**
     * Milliseconds as "mm:ss"; minutes are not wrapped into hours, e.g. 90 min gives "90:00".
     */
    public static String timeParse(long duration) {
        // Integer division drops the milliseconds, e.g. 61999 gives 61 s, "01:01".
        long totalSeconds = duration / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /**
     * Same as timeParse for milliseconds given as text.
     */
    public static String stringToTime(String duration) {
        // Throws NumberFormatException for text that is not a whole number.
        return timeParse(Long.parseLong(duration));
    }

    public static String getCurrentDate(String pattern) {
        // A new formatter on every call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Today's weekday name in the current locale.
     */
    public static String weekDay() {
        return getCurrentDate("EEEE");
    }

    public static String getDateToString(long milliseconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(milliseconds));
    }
}
