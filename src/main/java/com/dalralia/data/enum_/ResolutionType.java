/*
 * Same two levels and numbers as ResolutionNumber, LD 720 and HD 1080, read through getType.
 */
package com.dalralia.data.enum_;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ResolutionType
{
    
    LD(720),

    HD(1080);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * Not an index: converting by ordinal() would give 0 and 1 instead of 720 and 1080.
     */
    private final int type;

    private ResolutionType(int type) {
        this.type = type;
    }

    @NonNull
    public static EnumEntries<ResolutionType> getEntries() {
        return entries;
    }

    public final int getType() {
        return this.type;
    }
}
