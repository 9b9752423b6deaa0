/*
 * Notice lifecycle states, from Draft through DeleteContent, with int codes that start at 1 rather
 * than 0.
 */
package com.android.steadywork.data.model.enums;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 公告状态
 */
public enum NoticeStatus {

    /**
     * 草稿
     */
    Draft(1),

    /**
     * 发送成功
     */
    SendSuccessfully(2),

    /**
     * 已撤回
     */
    Withdrawn(3),

    /**
     * 发送失败
     */
    SendFailed(4),

    /**
     * 内容删除
     */
    DeleteContent(5);

    private static final EnumEntries<NoticeStatus> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<NoticeStatus> getEntries() {
        return entries;
    }

    /**
     * The code is one more than the ordinal: Draft has ordinal 0 but type 1, and DeleteContent has
     * ordinal 4 but type 5, so use getType and not ordinal() for the code.
     */
    private final int type;

    NoticeStatus(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

}
