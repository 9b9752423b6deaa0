package com.android.steadywork.viewmodel.state;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 功能 : 一级筛选项
 */
public enum CalendarPrimaryFilter {
    Schedule,
    Todo;

    /**
     * Built once from values(), so getEntries() returns the same instance on every call.
     */
    private static final EnumEntries<CalendarPrimaryFilter> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<CalendarPrimaryFilter> getEntries() {
        return $ENTRIES;
    }
}
