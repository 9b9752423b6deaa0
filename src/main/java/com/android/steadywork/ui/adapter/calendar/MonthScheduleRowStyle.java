package com.android.steadywork.ui.adapter.calendar;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Kept as a single list, so getEntries() returns the same instance on each call.
 */
public enum MonthScheduleRowStyle {
    Schedule,
    Todo;

    private final static EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public final static EnumEntries<MonthScheduleRowStyle> getEntries() {
        return entries;
    }
}
