/*
 * Two room layouts, small and big, with int codes 0 and 1 that equal their ordinals and are
 * returned by getType.
 */
package com.dalralia.data.enum_;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RoomStyleType
{
    
    small(0),

    big(1);

    /**
     * Entries list in declaration order, built once from values().
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final int type;

    private RoomStyleType(int type) {
        this.type = type;
    }

    @NonNull
    public static EnumEntries<RoomStyleType> getEntries() {
        return entries;
    }

    public final int getType() {
        return this.type;
    }
}
