/*
 * Two constants, ORGANIZER_ONLY and SPECIFIED, with no stored codes, so reordering them changes
 * their ordinal values.
 */
package com.dalralia.data.model;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MeetingMinutesWritePermission
{
    
    ORGANIZER_ONLY,

    SPECIFIED;

    /**
     * Built once from values() when the class loads.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private MeetingMinutesWritePermission() {
    }

    @NonNull
    public static EnumEntries<MeetingMinutesWritePermission> getEntries() {
        return entries;
    }
}
