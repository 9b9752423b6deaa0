/*
 * Purposes of a scanned QR code, coded 0 to 8 in declaration order: none, adding a friend, login,
 * group, back-end login, Wi-Fi clock-in, URL, single sign-on and business card.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 扫描类型
 */
public enum ScanQRCodeType {

    /**
     * 默认
     */
    None(0),

    /**
     * 添加好友
     */
    Friend(1),

    /**
     * 登录
     */
    Login(2),

    /**
     * 群组
     */
    Group(3),

    /**
     * 登录后台
     */
    LoginBackend(4),

    /**
     * WiFi打卡
     */
    ClockInWifi(5),

    /**
     * URL
     */
    URL(6),

    /**
     * 单点登录
     */
    SSO(7),

    /**
     * 名片分享
     */
    BusinessCard(8);

    /**
     * Read-only list of all nine kinds in declaration order, built once at class initialization.
     */
    private static final EnumEntries<ScanQRCodeType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ScanQRCodeType> getEntries() {
        return entries;
    }

    private final int type;

    ScanQRCodeType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

}
