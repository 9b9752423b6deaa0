/*
 * Four constants naming who may view minutes; they store no code, so they are compared by
 * identity, name or ordinal.
 */
package com.dalralia.data.model;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MeetingMinutesViewPermission
{
    
    FULL_ATTENDEE,

    ALL_ATTENDEE,

    SPECIFIED,

    ORGANIZER_ONLY;

    /**
     * Entries list in declaration order, with FULL_ATTENDEE first.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private MeetingMinutesViewPermission() {
    }

    @NonNull
    public static EnumEntries<MeetingMinutesViewPermission> getEntries() {
        return entries;
    }
}
