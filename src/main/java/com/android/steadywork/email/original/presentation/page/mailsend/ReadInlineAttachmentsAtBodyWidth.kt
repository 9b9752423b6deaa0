/*
 * Reads inline images at the body editor's width; the state is read at call time, so a deferred
 * call uses the latest width.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context
import androidx.compose.runtime.MutableIntState
import com.android.steadywork.email.original.presentation.viewmodel.MailSendAttachment

/**
 * 按正文编辑器宽度读取内联图片附件；宽度在读取执行时取当前值。
 */
internal fun readInlineAttachmentsAtBodyWidth(
    context: Context,
    inlineModels: List<MailSendInlineImage>,
    bodyEditorWidthPx: MutableIntState
): List<MailSendAttachment> {
    return readMailSendInlineAttachments(context, inlineModels, bodyEditorWidthPx.intValue)
}
