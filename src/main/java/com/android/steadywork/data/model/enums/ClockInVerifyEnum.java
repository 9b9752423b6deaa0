/*
 * Pairs each clock-in verification method with an int code and an Android string resource id for
 * its label. The codes are sparse (0, 1, 4, 15, 98 and 99), so they cannot serve as array indexes
 * or ordinals. getStringResId gives the label's id, which must be resolved through a Context or
 * Resources.
 */
package com.android.steadywork.data.model.enums;

import com.android.steadywork.R;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

// 打卡验证类型
public enum ClockInVerifyEnum {

    None(0, R.string.empty_string),                 // 不验证
    Fingerprint(1, R.string.attendance_method_fingerprint),        // 指纹打卡
    /**
     * Ordinal and code part ways from here: IC has ordinal 2 but code 4, and PhoneLocation has
     * ordinal 5 but code 99.
     */
    IC(4, R.string.attendance_method_ic),                  // IC打卡
    Face(15, R.string.attendance_method_face),    // 刷脸打卡
    PhoneWifi(98, R.string.attendance_method_phone_wifi),        // 手机WiFi打卡
    PhoneLocation(99, R.string.attendance_method_phone_location); // 手机GPS打卡

    private static final EnumEntries<ClockInVerifyEnum> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ClockInVerifyEnum> getEntries() {
        return entries;
    }

    /**
     * Holds a generated R.string id, not the text itself.
     */
    private final int stringResId;

    private final int type;

    ClockInVerifyEnum(int type, int stringResId) {
        this.type = type;
        this.stringResId = stringResId;
    }

    public final int getStringResId() {
        return this.stringResId;
    }

    public final int getType() {
        return this.type;
    }
}
