/*
 * Gives the state of an instance through getType: running (1), finished (2), stopped (3), not
 * approved (4), sent back (5) or stopped after approval (6).
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 实例状态
 */
public enum InstanceStatus {

    Running(1),                 // 未完结
    Finished(2),                // 已结束
    Revoked(3),                 // 已中止
    NoAgree(4),                 // 未通过
    Backed(5),                  // 已退回
    /**
     * Has its own code, 6, rather than reusing Revoked's 3, so the two kinds of stop can be told
     * apart by code alone.
     */
    RevokedAfterAgreed(6);      // 同意后中止

    private static final EnumEntries<InstanceStatus> entries   = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<InstanceStatus> getEntries() {
        return entries;
    }


    private final int type;

    InstanceStatus(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
