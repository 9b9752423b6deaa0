/*
 * Gives each approval stage a fixed integer code from 0 to 5, read through getType. The stages run
 * from not submitted through in review, approved, withdrawn and refused, to returned.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 审批状态
 */
public enum ApprovalStatusEnum {

    /**
     * Codes 0 to 5 happen to equal the ordinals, but getType reads the stored code, so reordering
     * the constants leaves each code unchanged.
     */
    Normal(0),               // 未提交
    Initiate(1),             // 已提交，审批中
    Approve(2),              // 己同意
    Withdraw(3),             // 己撤销
    Refuse(4),               // 己拒绝
    Return(5);               // 己退回

    private static final EnumEntries<ApprovalStatusEnum> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ApprovalStatusEnum> getEntries() {
        return entries;
    }


    private final int type;

    ApprovalStatusEnum(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
