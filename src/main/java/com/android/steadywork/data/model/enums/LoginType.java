/*
 * Login methods from Other through Steady, each holding an int code; the codes run 0 to 9 in
 * declaration order, so each code equals its ordinal.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 登录类型
 */
public enum LoginType {

    /**
     * 其他
     */
    Other(0),

    /**
     * 账号登录
     */
    Account(1),

    /**
     * 短信登录
     */
    Phone(2),

    /**
     * 邮箱登录
     */
    Email(3),

    /**
     * Google登录
     */
    Google(4),

    /**
     * Facebook登录
     */
    FaceBook(5),

    /**
     * 推特登录
     */
    Twitter(6),

    /**
     * 苹果ID登录
     */
    AppleID(7),

    /**
     * 扫码登录
     */
    QRCode(8),

    /**
     * 本平台账号登录
     */
    Steady(9);

    /**
     * Built once from values() during class initialization, after the constants exist, so it lists
     * all ten in order.
     */
    private static final EnumEntries<LoginType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<LoginType> getEntries() {
        return entries;
    }

    private final int type;

    LoginType(int type) {
        this.type = type;
    }

    /**
     * Returns the constructor argument, which stays with the constant even if the constants are
     * reordered, unlike ordinal().
     */
    public final int getType() {
        return this.type;
    }

}
