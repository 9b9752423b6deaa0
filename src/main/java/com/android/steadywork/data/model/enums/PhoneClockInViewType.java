/*
 * Phone clock-in view states: none, in range, Wi-Fi not connected, and outside the location range,
 * coded 0 to 3 in declaration order.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PhoneClockInViewType {

    /**
     * 无
     */
    None(0),

    /**
     * 范围内
     */
    InRange(1),

    /**
     * 未连接 Wi-Fi
     */
    NotConnectWifi(2),

    /**
     * 不在位置范围内
     */
    NotInLocation(3);

    /**
     * Built once from values(); getEntries returns this one read-only list each time, where
     * values() would return a new array.
     */
    private static final EnumEntries<PhoneClockInViewType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PhoneClockInViewType> getEntries() {
        return entries;
    }

    private final int type;

    PhoneClockInViewType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

}
