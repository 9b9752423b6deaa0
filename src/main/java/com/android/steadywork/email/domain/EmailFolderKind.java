/*
 * Names six folder kinds: inbox, starred, drafts, sent, trash and junk.
 */
package com.android.steadywork.email.domain;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EmailFolderKind {
    /**
     * 收件箱。
     */
    INBOX,

    /**
     * 星标消息。
     */
    STARRED,

    /**
     * 草稿文件夹。
     */
    DRAFTS,

    /**
     * 已发送文件夹。
     */
    SENT,

    /**
     * 回收站文件夹
     */
    TRASH,

    /**
     * 垃圾邮件文件夹。
     */
    JUNK;

    @NotNull
    public static EnumEntries<EmailFolderKind> getEntries() {
        return ENTRIES;
    }

    /**
     * Created once at class load from values(), so getEntries returns the same read-only list on
     * every call rather than copying an array.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
