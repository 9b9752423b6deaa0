/*
 * Names the stages of removing an email account, declared from loading the registry and stopping
 * the runtime, through clearing messages, folders, search index, drafts, failed sends and
 * attachments, to deleting credentials and finally the account's registry entry; ordinal() follows
 * this order.
 */
package com.android.steadywork.email.domain;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EmailAccountCleanupStage {
    /**
     * 读取账号注册表。
     */
    LOAD_ACCOUNTS,

    /**
     * 停止账号 runtime。
     */
    STOP_RUNTIME,

    /**
     * 清理消息。
     */
    MESSAGES,

    /**
     * 清理文件夹记录。
     */
    FOLDERS,

    /**
     * 清理搜索索引。
     */
    SEARCH_INDEX,

    /**
     * 清理草稿。
     */
    DRAFTS,

    /**
     * 清理发送失败的任务。
     */
    FAILED_SENDS,

    /**
     * 清理附件。
     */
    ATTACHMENTS,

    /**
     * 删除凭据。
     */
    CREDENTIALS,

    /**
     * 从注册表删除本账号。
     */
    ACCOUNT_REGISTRY;

    @NotNull
    public static EnumEntries<EmailAccountCleanupStage> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
