/*
 * Enumerates two audio output routes, earpiece and speaker, each holding a fixed int code (0 and
 * 1) that getType returns.
 */
package com.dalralia.data.enum_;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AudioType
{
    
    earpiece(0),

    speaker(1);

    /**
     * Kotlin EnumEntries list built once from values(), so its order matches declaration order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final int type;

    private AudioType(int type) {
        this.type = type;
    }

    @NonNull
    public static EnumEntries<AudioType> getEntries() {
        return entries;
    }

    public final int getType() {
        return this.type;
    }
}
