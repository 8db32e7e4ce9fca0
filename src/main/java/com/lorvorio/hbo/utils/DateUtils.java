package com.lorvorio.hbo.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the backend sends them: ISO 8601 in UTC ("2021-03-01T00:00:00.000Z"), and play times as "hh:mm:ss".
 */
public class DateUtils {
    private static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * The ISO date in milliseconds; a missing or unreadable date counts as never ending (Long.MAX_VALUE).
     */
    public static long toMillis(String isoDate) {
        Date date = parse(isoDate);
        return date == null ? Long.MAX_VALUE : date.getTime();
    }

    /**
     * The ISO date as day/month/year, or "" when it cannot be read.
     */
    public static String formatDate(String isoDate) {
        Date date = parse(isoDate);
        return date == null ? "" : format("dd/MM/yyyy").format(date);
    }

    public static String formatTimestamp(long millis) {
        return format(ISO_FORMAT).format(new Date(millis));
    }

    /**
     * Seconds of "hh:mm:ss", "mm:ss" or "ss"; 0 when empty.
     */
    public static long parseSeconds(String time) {
        long seconds = 0;
        if (!TextUtils.isEmpty(time)) {
            for (String part : time.split(":")) {
                seconds = seconds * 60 + Long.parseLong(part.trim());
            }
        }
        return seconds;
    }

    /**
     * Whether the ISO date falls in the current calendar month (UTC); false when it cannot be read.
     */
    public static boolean isInCurrentMonth(String isoDate) {
        Date date = parse(isoDate);
        if (date == null) {
            return false;
        }
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar then = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        then.setTime(date);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.MONTH) == then.get(Calendar.MONTH);
    }

    private static Date parse(String isoDate) {
        if (TextUtils.isEmpty(isoDate)) {
            return null;
        }
        try {
            return format(ISO_FORMAT).parse(isoDate);
        } catch (ParseException e) {
            return null;
        }
    }
}
