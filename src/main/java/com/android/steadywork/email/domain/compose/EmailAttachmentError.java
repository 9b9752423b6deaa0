/*
 * Lists the reasons an attachment can fail the attachment policy, grouped roughly as file name and
 * extension checks, size and limit checks, MIME and extension consistency, and rules tied to the
 * chosen route, such as inline needing an image or conversion needing a static image.
 */
package com.android.steadywork.email.domain.compose;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 附件策略校验错误。
 */
public enum EmailAttachmentError {
    /**
     * 不支持超大附件。
     */
    OVERSIZED_NOT_SUPPORTED,

    /**
     * 文件名无效。
     */
    INVALID_FILE_NAME,

    /**
     * 文件名没有扩展名。
     */
    MISSING_EXTENSION,

    /**
     * 扩展名不受支持。
     */
    UNSUPPORTED_EXTENSION,

    /**
     * 扩展名被伪装。
     */
    DISGUISED_EXTENSION,

    /**
     * 无法确定文件大小。
     */
    UNKNOWN_SIZE,

    /**
     * 文件大小为负数。
     */
    NEGATIVE_SIZE,

    /**
     * 大小上限未配置。
     */
    LIMIT_NOT_CONFIGURED,

    /**
     * 上限无效。
     */
    INVALID_LIMIT,

    /**
     * MIME 类型与扩展名不一致。
     */
    MIME_MISMATCH,

    /**
     * 内嵌只支持图片。
     */
    INLINE_REQUIRES_IMAGE,

    /**
     * 内嵌图片超过上限。
     */
    INLINE_TOO_LARGE,

    /**
     * 普通文件超过上限。
     */
    FILE_TOO_LARGE,

    /**
     * 只能转换静态图片。
     */
    CONVERSION_REQUIRES_STATIC_IMAGE;

    @NotNull
    public static EnumEntries<EmailAttachmentError> getEntries() {
        return ENTRIES;
    }

    /**
     * Holds the fourteen constants in declaration order for getEntries.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
