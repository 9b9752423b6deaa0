/*
 * Single-constant enum whose only value, signCall, holds code 0, so getEntries returns a
 * one-element list.
 */
package com.dalralia.data.enum_;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CallHandlerType
{
    
    signCall(0);

    /**
     * Read-only view of values(), built once when the class loads.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final int type;

    private CallHandlerType(int type) {
        this.type = type;
    }

    @NonNull
    public static EnumEntries<CallHandlerType> getEntries() {
        return entries;
    }

    public final int getType() {
        return this.type;
    }
}
