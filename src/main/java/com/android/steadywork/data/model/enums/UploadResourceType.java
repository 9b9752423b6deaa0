/*
 * Upload categories, coded 0 to 7 in declaration order: default, flow instances, schedule, notice,
 * company registration, email, cloud drive and company logo.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 上传类型
 */
public enum UploadResourceType {

    /**
     * 默认
     */
    Default(0),

    /**
     * 流程实例
     */
    FlowInstances(1),

    /**
     * 日程
     */
    Schedule(2),

    /**
     * 公告
     */
    Notice(3),

    /**
     * 企业注册
     */
    RegisterEnterprise(4),

    /**
     * 邮箱
     */
    Email(5),

    /**
     * 云盘
     */
    CloudDrive(6),
    /**
     * 企业Logo
     */
    EnterpriseLogo(7);

    /**
     * Built once from values() at class initialization; getEntries returns this one read-only
     * list.
     */
    private static final EnumEntries<UploadResourceType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<UploadResourceType> getEntries() {
        return entries;
    }

    /**
     * The code comes from the constructor and here matches the ordinal, e.g. EnterpriseLogo is 7.
     */
    private final int type;

    UploadResourceType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
