/*
 * Holds an enterprise account state as a code: normal (1), disabled (2), under review (3),
 * rejected (5) or trial ended (6), with None as 0.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 企业状态
 */
public enum EnterpriseStatusEnum {
    None(0),
    Normal(1),            // 正常
    Disable(2),           // 禁用
    WaitCheck(3),         // 审核中
    /**
     * No constant has code 4, so from here each code runs one ahead of its ordinal: Reject has
     * ordinal 4 but code 5.
     */
    Reject(5),            // 驳回
    TrialEnd(6);          // 试用结束

    private static final EnumEntries<EnterpriseStatusEnum> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<EnterpriseStatusEnum> getEntries() {
        return entries;
    }


    private final int type;

    EnterpriseStatusEnum(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
