/*
 * Kinds of result a polling request returns, from the account-lock flag to company invitations,
 * each with an int code from 0 to 6 that matches its ordinal.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 轮询请求返回的类型枚举
 */
public enum PollingEnum {

    /**
     * 账号是否被锁定
     */
    IsLock(0),

    /**
     * 待审批的数量
     */
    WaitToApproveCount(1),

    /**
     * 新邮件数量
     */
    NewEmailCount(2),

    /**
     * 会议
     */
    Meeting(3),

    /**
     * 绩效待办数量
     */
    PerformanceTodoCount(4),

    /**
     * 我的企业信息
     */
    UserTenantInfo(5),

    /**
     * 企业邀请
     */
    CorpInvite(6);

    /**
     * Read-only list of the seven kinds in declaration order, built once at class initialization.
     */
    private static final EnumEntries<PollingEnum> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PollingEnum> getEntries() {
        return entries;
    }

    /**
     * The code is set only by the constructor and never changes afterward.
     */
    private final int type;

    PollingEnum(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
