/*
 * Picks which of two nullable dates to treat as a mail's time, preferring the first unless it is
 * missing or drifts from the second.
 */
package com.android.steadywork.email.original.common;

import org.jetbrains.annotations.Nullable;

import java.util.Date;

public final class MailDateTimeKt {
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * 选取邮件「有效时间」：任一为空时取另一个；优先使用 [sentDate]，与 [fallbackDate] 相差 1 天及以上时改用 [fallbackDate]。
     */
    @Nullable
    public static Date effectiveMailDate(@Nullable Date sentDate, @Nullable Date fallbackDate) {
        if (sentDate == null) return fallbackDate;
        if (fallbackDate == null) return sentDate;
        long diff = Math.abs(sentDate.getTime() - fallbackDate.getTime());
        // The comparison is strict, so dates 23 hours apart give sentDate and dates exactly 24
        // hours apart give fallbackDate.
        return diff < DAY_MILLIS ? sentDate : fallbackDate;
    }
}
