/*
 * Three share modes, None, Screen and Whiteboard, holding int values 0, 1 and 2 that getValue
 * returns.
 */
package com.dalralia.data.model;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MeetingShareType
{
    
    None(0),

    Screen(1),

    Whiteboard(2);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * Unlike the enum_ package types, this code is read through getValue, not getType.
     */
    private final int value;

    private MeetingShareType(int value) {
        this.value = value;
    }

    @NonNull
    public static EnumEntries<MeetingShareType> getEntries() {
        return entries;
    }

    public final int getValue() {
        return this.value;
    }
}
