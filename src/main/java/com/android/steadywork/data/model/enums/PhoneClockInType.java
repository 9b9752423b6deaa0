/*
 * Phone clock-in methods (none, by location, or by Wi-Fi), each holding an int code equal to its
 * ordinal.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PhoneClockInType {

    /**
     * 无
     */
    None(0),

    /**
     * 位置
     */
    Location(1),

    /**
     * Wi-Fi
     */
    Wifi(2);

    /**
     * Read-only list of the three constants in declaration order, shared by every getEntries call.
     */
    private static final EnumEntries<PhoneClockInType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PhoneClockInType> getEntries() {
        return entries;
    }

    private final int type;

    PhoneClockInType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

}
