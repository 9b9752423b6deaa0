/*
 * Five call states, from Call through RejectByBusy, whose int codes 0 to 4 follow declaration
 * order, so getType equals ordinal() for each.
 */
package com.dalralia.data.enum_;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CallType
{
    
    Call(0),

    Calling(1),

    Reject(2),

    Expired(3),

    RejectByBusy(4);

    /**
     * Entries list in the same order as the codes.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final int type;

    private CallType(int type) {
        this.type = type;
    }

    @NonNull
    public static EnumEntries<CallType> getEntries() {
        return entries;
    }

    public final int getType() {
        return this.type;
    }
}
