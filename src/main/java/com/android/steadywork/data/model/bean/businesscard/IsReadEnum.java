/*
 * Maps a read state to an int code: Unread is 0 and Read is 1. Here the code equals the ordinal,
 * and all constants are cached in an entries list when the class loads.
 */
package com.android.steadywork.data.model.bean.businesscard;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IsReadEnum {
    Unread(0),
    Read(1);

    @NotNull
    static private final EnumEntries<IsReadEnum> $ENTRIES;
    /**
     * The code is set by the constructor argument, not derived from position.
     */
    private final int type;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    IsReadEnum(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

    @NotNull
    public static EnumEntries<IsReadEnum> getEntries() {
        return $ENTRIES;
    }
}
