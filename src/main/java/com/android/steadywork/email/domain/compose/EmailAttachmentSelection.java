/*
 * The caller's requested handling for an attachment: AUTO leaves the route to be chosen, INLINE
 * and FILE force one of the two routes, and OVERSIZED marks a file above the limit.
 */
package com.android.steadywork.email.domain.compose;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 附件发送方式的选择。
 */
public enum EmailAttachmentSelection {

    /**
     * 自动选择路由。
     */
    AUTO,

    /**
     * 指定作为内联图片发送。
     */
    INLINE,

    /**
     * 指定作为普通附件发送。
     */
    FILE,

    /**
     * 超过上限的附件。
     */
    OVERSIZED;

    @NotNull
    public static EnumEntries<EmailAttachmentSelection> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
