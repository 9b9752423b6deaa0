/*
 * Both fields are compile-time constants, so callers inline the values and need recompiling when
 * they change.
 */
package com.android.steadywork.email.domain.compose;

/**
 * 邮件附件的大小上限（50 MiB = 52,428,800 字节）与数量上限。
 */
public final class EmailAttachmentPolicyKt {
    public static final long MAX_MAIL_ATTACHMENT_SIZE_BYTES = 52428800;
    public static final int MAX_MAIL_ATTACHMENT_COUNT = 20;
}
