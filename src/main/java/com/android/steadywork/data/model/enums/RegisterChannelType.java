/*
 * Channels through which an account was registered, from Other through the platform's own sign-up,
 * with int codes 0 to 8 in declaration order.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 注册渠道
 */
public enum RegisterChannelType {

    /**
     * 其它
     */
    Other(0),

    /**
     * IOS
     */
    IOS(1),

    /**
     * Android
     */
    Android(2),

    /**
     * Web
     */
    Web(3),

    /**
     * Google
     */
    Google(4),

    /**
     * Facebook
     */
    Facebook(5),

    /**
     * 推特
     */
    Twitter(6),

    /**
     * 苹果ID
     */
    AppleID(7),

    /**
     * 本平台注册
     */
    Steady(8);

    /**
     * Read-only list of the nine channels, built once from values() at class initialization.
     */
    private static final EnumEntries<RegisterChannelType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<RegisterChannelType> getEntries() {
        return entries;
    }

    /**
     * These codes are separate from LoginType's: Steady is 8 here but 9 in LoginType, and IOS and
     * Android have no match there, so the two enums cannot be converted by code.
     */
    private final int type;

    RegisterChannelType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

}
