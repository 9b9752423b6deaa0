/*
 * Marks the morning (1) or afternoon (2) half of a day in leave-request parameters, as the int
 * from getType.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 请假参数的上下午标记
 */
public enum HolidayApplyMarkEnum {

    /**
     * No constant uses 0, so 0 matches neither half of the day.
     */
    Am(1),               // 上午
    Pm(2);               // 下午

    private static final EnumEntries<HolidayApplyMarkEnum> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<HolidayApplyMarkEnum> getEntries() {
        return entries;
    }


    private final int type;

    HolidayApplyMarkEnum(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
