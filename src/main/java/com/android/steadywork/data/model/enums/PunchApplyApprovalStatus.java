/*
 * Approval states of a clock-in application: initiated, approved, withdrawn, refused and returned,
 * coded 1 to 5.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PunchApplyApprovalStatus {

    /**
     * 发起
     */
    Initiate(1),

    /**
     * 通过
     */
    Approve(2),

    /**
     * 撤回
     */
    Withdraw(3),

    /**
     * 拒绝
     */
    Refuse(4),

    /**
     * 退回
     */
    Return(5);

    private static final EnumEntries<PunchApplyApprovalStatus> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PunchApplyApprovalStatus> getEntries() {
        return entries;
    }

    /**
     * The codes start at 1, so each code is its ordinal plus one; Initiate has ordinal 0 and type
     * 1, and Return has ordinal 4 and type 5.
     */
    private final int type;

    PunchApplyApprovalStatus(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

}
