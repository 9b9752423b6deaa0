/*
 * Validates each distinct attachment URI once and returns the results keyed by URI, in first-seen
 * order.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context
import android.net.Uri

/**
 * 同批选择中 URI 可能重复，需要按唯一 URI 校验。
 */
internal fun validateMailAttachments(
    uris: List<Uri>,
    context: Context,
    maxValidationBytes: Long?
): Map<Uri, MailAttachmentValidation> {
    return uris.distinct().associateWith { uri ->
        validateMailAttachment(context, uri, maxValidationBytes)
    }
}
