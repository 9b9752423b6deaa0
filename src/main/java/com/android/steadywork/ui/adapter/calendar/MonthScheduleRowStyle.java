package com.android.steadywork.ui.adapter.calendar;

import gf0.l_2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Kept as a single list, so getEntries() returns the same instance on each call.
 */
public enum MonthScheduleRowStyle {
    Schedule,
    Todo;

    private final static EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @l_2
    public final static EnumEntries<MonthScheduleRowStyle> getEntries() {
        return entries;
    }
}
