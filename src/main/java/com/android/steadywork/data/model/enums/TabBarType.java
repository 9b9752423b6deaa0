/*
 * Bottom tab bar items from Mine through Meeting, each holding an int code from 0 to 7 equal to
 * its ordinal.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 底部TabBar类型
 */
public enum TabBarType {

    /**
     * 我的
     */
    Mine(0),

    /**
     * 消息
     */
    Message(1),

    /**
     * 日程
     */
    Schedule(2),

    /**
     * 工作台
     */
    WorkTable(3),

    /**
     * 通讯录
     */
    AddressBook(4),

    /**
     * 邮箱
     */
    Email(5),

    /**
     * 云盘
     */
    CloudDrive(6),

    /**
     * 会议
     */
    Meeting(7);

    /**
     * Read-only list of all eight tab kinds in declaration order, created once from values().
     */
    private static final EnumEntries<TabBarType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<TabBarType> getEntries() {
        return entries;
    }

    private final int type;

    TabBarType(int type) {
        this.type = type;
    }

    /**
     * Returns the constructor code, which stays with its constant even if the constants are
     * reordered, unlike ordinal().
     */
    public final int getType() {
        return type;
    }

}
