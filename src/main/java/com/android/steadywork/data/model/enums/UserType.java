/*
 * User roles within a company, from creator and manager through system administrator, each holding
 * an int code.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 用户角色
 */
public enum UserType {

    /**
     * 创建者
     */
    Creator(2),

    /**
     * 管理员
     */
    Manager(3),

    /**
     * 普通员工
     */
    Employee(4),

    /**
     * HRS
     */
    HRS(6),

    /**
     * HRA
     */
    HRA(7),

    /**
     * DIR
     */
    DIR(10),

    /**
     * 绩效
     */
    Performance(11),

    /**
     * 财务
     */
    Financial(12),

    /**
     * 系统二级管理员
     */
    SystemSubAdmin(98),

    /**
     * 系统管理员
     */
    SystemAdmin(99);

    private static final EnumEntries<UserType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<UserType> getEntries() {
        return entries;
    }

    /**
     * The codes are sparse and do not follow the ordinal: Creator has ordinal 0 but type 2,
     * SystemAdmin has ordinal 9 but type 99, and 5, 8 and 9 are unused between 2 and 12, so only
     * getType gives the code.
     */
    private final int type;

    UserType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

}
