/*
 * Two item kinds, Share and User, each mapped to a fixed int code (0 and 1) that getType returns.
 */
package com.dalralia.data.enum_;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BigItemType
{
    
    Share(0),

    User(1);

    /**
     * Built once from values() when the class loads, in declaration order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final int type;

    private BigItemType(int type) {
        this.type = type;
    }

    @NonNull
    public static EnumEntries<BigItemType> getEntries() {
        return entries;
    }

    public final int getType() {
        return this.type;
    }
}
