/*
 * Two calendar modes, General and Meeting; getEntries returns a list of both constants in
 * declaration order, built once from values().
 */
package com.android.steadywork.ui.fragment.calendar;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 功能 : 日历模式
 */
public enum OrganizerCalendarMode {
    General,
    Meeting;

    private static final EnumEntries<OrganizerCalendarMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<OrganizerCalendarMode> getEntries() {
        return $ENTRIES;
    }
}
