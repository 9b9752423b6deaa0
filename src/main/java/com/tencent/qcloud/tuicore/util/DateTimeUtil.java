package com.tencent.qcloud.tuicore.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the chat screens show them.
 */
public class DateTimeUtil {
    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String getTimeFormatText(Date date) {
        return getTimeFormatText(date, true);
    }

    /**
     * A message time: the hour alone today, "Yesterday" and the hour the day before, the month and
     * day within this year, the full date before it. Without the hour when withTime is false.
     */
    public static String getTimeFormatText(Date date, boolean withTime) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String time = withTime ? " HH:mm" : "";
        String pattern;
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        boolean isYesterday = yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        if (!isYesterday && now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy/MM/dd" + time;
        } else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = withTime ? "HH:mm" : "MM/dd";
        } else if (isYesterday) {
            return "Yesterday" + (withTime ? new SimpleDateFormat(time, Locale.getDefault()).format(date) : "");
        } else {
            pattern = "MM/dd" + time;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatSecondsTo00(int seconds) {
        return formatSecondsTo00((long) seconds);
    }

    /** A duration in seconds as mm:ss, with the hours in front from one hour on. */
    public static String formatSecondsTo00(long seconds) {
        long h = seconds / HOUR;
        long m = seconds % HOUR / MINUTE;
        long s = seconds % MINUTE;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** A duration in seconds in words: days, hours, minutes and seconds, leaving out the zeros. */
    public static String formatSeconds(long seconds) {
        StringBuilder builder = new StringBuilder();
        long[] units = {DAY, HOUR, MINUTE, 1};
        String[] names = {"d", "h", "min", "s"};
        for (int i = 0; i < units.length; i++) {
            long value = seconds / units[i];
            seconds %= units[i];
            if (value > 0) {
                builder.append(builder.length() > 0 ? " " : "").append(value).append(names[i]);
            }
        }
        return builder.length() > 0 ? builder.toString() : "0s";
    }

    /**
     * A self-destruct time: a running countdown as mm:ss (hh:mm:ss from one hour on), or a chosen
     * setting in its largest whole unit.
     */
    public static String formatMessageSelfDestruct(long seconds, boolean countdown) {
        if (countdown) {
            return formatSecondsTo00(seconds);
        }
        if (seconds >= DAY && seconds % DAY == 0) {
            return seconds / DAY + " d";
        } else if (seconds >= HOUR && seconds % HOUR == 0) {
            return seconds / HOUR + " h";
        } else if (seconds >= MINUTE && seconds % MINUTE == 0) {
            return seconds / MINUTE + " min";
        }
        return seconds + " s";
    }

    /** The month and year of a time in milliseconds, such as 2024/05. */
    public static String getMonthYearByTimestamp(long timestamp) {
        return new SimpleDateFormat("yyyy/MM", Locale.getDefault()).format(new Date(timestamp));
    }
}
