/*
 * The two outcomes once an attachment has passed the policy: embed it as an inline image or send
 * it as an ordinary file.
 */
package com.android.steadywork.email.domain.compose;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 已通过附件策略后的编码路由。
 */
public enum EmailAttachmentRoute {
    /**
     * 作为内联图片发送。
     */
    INLINE,

    /**
     * 文件作为普通附件发送。
     */
    FILE;

    @NotNull
    public static EnumEntries<EmailAttachmentRoute> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
