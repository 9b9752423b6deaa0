/*
 * Parses server time strings. It strips a trailing Z and then tries each pattern in turn, in
 * strict mode with UTC as the time zone.
 */
package com.im.imsdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 服务端时间格式的解析
 */
public class DateUtils {
    /**
     * Longer patterns come first, because parse can stop before the end of the text; a shorter
     * pattern tried first would read only the prefix of a value with milliseconds and drop them.
     */
    private static final String[] SERVER_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss"};

    /**
     * 服务端时间（UTC，可带 Z 或毫秒）转为毫秒时间戳，无法解析时为 0
     */
    public static long formatServerTimeToLong(String serverTime) {
        String text = serverTime.endsWith("Z") ? serverTime.substring(0, serverTime.length() - 1) : serverTime;
        for (String pattern : SERVER_PATTERNS) {
            // A new formatter is built for each attempt, because SimpleDateFormat is not
            // thread-safe and this method is static.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(text).getTime();
            } catch (ParseException ignored) {
            }
        }
        // 0 signals failure, and FileExpiryUtil treats that result as never expired.
        return 0L;
    }
}
