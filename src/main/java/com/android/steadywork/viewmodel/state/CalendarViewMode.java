/*
 * Three view modes, List, Day and Month; getEntries lists them in declaration order from a list
 * built once.
 */
package com.android.steadywork.viewmodel.state;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 功能 : 视图模式
 */
public enum CalendarViewMode {
    List,
    Day,
    Month;

    private static final EnumEntries<CalendarViewMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<CalendarViewMode> getEntries() {
        return $ENTRIES;
    }
}
