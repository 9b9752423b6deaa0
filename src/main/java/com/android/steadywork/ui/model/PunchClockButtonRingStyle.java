/*
 * Eight ring styles for a punch-clock button, named for on-work, off-work and not-yet-time states;
 * getEntries exposes them as a list in declaration order, created once when the enum loads.
 */
package com.android.steadywork.ui.model;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PunchClockButtonRingStyle {
    PUNCH_ON_WORK,
    MACHINE_PUNCH_ON_WORK,
    PUNCHED_ON_WORK,
    PUNCH_OFF_WORK,
    UPDATE_OFF_WORK,
    MACHINE_PUNCH_OFF_WORK,
    NOT_YET_TIME,
    PUNCHED_OFF_WORK;

    private static final EnumEntries<PunchClockButtonRingStyle> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<PunchClockButtonRingStyle> getEntries() {
        return ENTRIES;
    }
}
