/*
 * Lists four text colours for email editing, black, green, blue and red, as codes 0 to 3. Only the
 * code is stored, with no colour value attached.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum  EmailTextColorType{

    Black(0),
    Green(1),
    Blue(2),
    Red(3);

    private static final EnumEntries<EmailTextColorType> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<EmailTextColorType> getEntries() {
        return entries;
    }


    private final int type;

    EmailTextColorType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
