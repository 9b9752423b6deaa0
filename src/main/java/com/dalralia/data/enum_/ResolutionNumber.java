/*
 * Two resolution levels whose stored numbers, 720 for LD and 1080 for HD, are returned by getType;
 * the constants and numbers match ResolutionType.
 */
package com.dalralia.data.enum_;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ResolutionNumber
{
    
    LD(720),

    HD(1080);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * Holds a plain number rather than a sequential code, so it differs from ordinal().
     */
    private final int type;

    private ResolutionNumber(int type) {
        this.type = type;
    }

    @NonNull
    public static EnumEntries<ResolutionNumber> getEntries() {
        return entries;
    }

    public final int getType() {
        return this.type;
    }
}
