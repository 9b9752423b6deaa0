/*
 * Three orientation choices with int codes: unspecified -1, landscape 0 and portrait 1, returned
 * by getType.
 */
package com.dalralia.data.enum_;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScreenRotationType
{
    
    unspecified(-1),

    landscape(0),

    portrait(1);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * Codes are offset by one from ordinal(), so unspecified has ordinal 0 but code -1; map
     * through getType, not ordinal().
     */
    private final int type;

    private ScreenRotationType(int type) {
        this.type = type;
    }

    @NonNull
    public static EnumEntries<ScreenRotationType> getEntries() {
        return entries;
    }

    public final int getType() {
        return this.type;
    }
}
