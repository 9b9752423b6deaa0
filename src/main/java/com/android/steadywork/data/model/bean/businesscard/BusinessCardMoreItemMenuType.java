/*
 * Names six business card menu choices in declaration order. All constants are cached once, in an
 * entries list built from values() when the class loads.
 */
package com.android.steadywork.data.model.bean.businesscard;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BusinessCardMoreItemMenuType {
    CHANGE_PHOTO,
    SHARE,
    SAVA_IMAGE,
    SAVA_VCF,
    COPY_INFO,
    ADD_FRIEND;

    @NotNull
    static private final EnumEntries<BusinessCardMoreItemMenuType> $ENTRIES;

    static {
        // This runs once at class load, so getEntries() returns the same list on every call.
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    @NotNull
    public static EnumEntries<BusinessCardMoreItemMenuType> getEntries() {
        return $ENTRIES;
    }
}
