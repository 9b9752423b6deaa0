/*
 * Pairs the two business card template constants with int codes (Type1 is 1, Type2 is 2) and
 * caches all constants in an entries list at class load.
 */
package com.android.steadywork.data.model.bean.businesscard;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BusinessCardTemplate {
    Type1(1),
    Type2(2);

    @NotNull
    static private final EnumEntries<BusinessCardTemplate> $ENTRIES;
    /**
     * The code is fixed per constant and independent of ordinal, so reordering the constants keeps
     * each code.
     */
    private final int type;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    BusinessCardTemplate(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

    @NotNull
    public static EnumEntries<BusinessCardTemplate> getEntries() {
        return $ENTRIES;
    }
}
