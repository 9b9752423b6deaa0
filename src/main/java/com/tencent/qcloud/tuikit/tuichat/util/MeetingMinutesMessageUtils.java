/*
 * Turns a meeting's ISO-8601 style start and end timestamps into one display range shaped like
 * "M月d日HH:mm-HH:mm". When both ends fall on the same day, the end shows only "HH:mm". parseTime
 * normalizes and parses each side, and formatTime returns an empty string if either side fails.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class MeetingMinutesMessageUtils {

    private MeetingMinutesMessageUtils() {
    }

    public static String formatTime(String timeStart, String timeEnd) {
        try {
            Date startTime = parseTime(timeStart);
            Date endTime = parseTime(timeEnd);
            SimpleDateFormat sameDayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            SimpleDateFormat monthDateFormat = new SimpleDateFormat("M月d日HH:mm", Locale.getDefault());
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String startMonthDate = monthDateFormat.format(startTime);
            // Same-day is judged by comparing yyyyMMdd strings in the default time zone, so a
            // meeting ending on another local day shows month and day on both sides.
            boolean sameDay = sameDayFormat.format(startTime).equals(sameDayFormat.format(endTime));
            String endMonthDate = sameDay ? timeFormat.format(endTime) : monthDateFormat.format(endTime);
            return startMonthDate + "-" + endMonthDate;
        } catch (Exception e) {
            return "";
        }
    }

    private static Date parseTime(String time) throws ParseException {
        if (time == null) {
            throw new ParseException("Missing meeting time", 0);
        }
        // SimpleDateFormat's Z pattern expects an offset like "+0800", so "+08:00" is rewritten to
        // "+0800" and a trailing "Z" to "+0000" before parsing.
        time = time.replaceFirst("([+-]\\d{2}):(\\d{2})$", "$1$2");
        time = time.replaceFirst("Z$", "+0000");
        // A dot is taken to mean the timestamp carries fractional seconds, which picks the pattern
        // with SSS.
        SimpleDateFormat format = time.contains(".")
                ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
                : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        // Non-lenient parsing rejects out-of-range fields, such as hour 25, instead of rolling
        // them into the next day.
        format.setLenient(false);
        return format.parse(time);
    }
}
