/*
 * Statistics periods of a day, a week or a month, coded 1 to 3.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 统计时间
 */
public enum StatisticsTimeType {

    /**
     * 日
     */
    DAY(1),

    /**
     * 周
     */
    WEEK(2),

    /**
     * 月
     */
    MONTH(3);

    private static final EnumEntries<StatisticsTimeType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<StatisticsTimeType> getEntries() {
        return entries;
    }

    /**
     * The codes start at 1, one above the ordinal: DAY has ordinal 0 but type 1, and MONTH has
     * ordinal 2 but type 3.
     */
    private final int type;

    StatisticsTimeType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

}
