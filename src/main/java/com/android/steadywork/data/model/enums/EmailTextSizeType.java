/*
 * Lists three email text sizes, small (0), medium (1) and large (2). Only the code is stored, with
 * no point size attached.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EmailTextSizeType{

    Small(0),
    Medium(1),
    Large(2);

    private static final EnumEntries<EmailTextSizeType> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<EmailTextSizeType> getEntries() {
        return entries;
    }


    private final int type;

    EmailTextSizeType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
