/*
 * Builds the compose body from quoted content. It uses the quoted HTML, or, if that is blank, the
 * plain text turned into HTML. It then rewrites each prefilled inline image to carry its original
 * attachment's token. Finally it passes the result to prepareComposeQuoteHtml with the quote
 * header and the forward flag.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import com.android.steadywork.email.original.presentation.viewmodel.MailSendAttachment
import org.jsoup.Jsoup

/**
 * Attachments pair up by position, and items past the end of the shorter list are ignored.
 */
private fun buildPreparedHtml(
    quotedHtml: String,
    quotedText: String,
    prefillInlineAttachments: List<MailSendAttachment>,
    originalInlineAttachments: List<MailSendAttachment>,
    quoteHeader: String,
    isForward: Boolean,
): String {
    // Because ifBlank is used, HTML that is only whitespace also falls back to the plain-text
    // conversion.
    val prefillBody = quotedHtml.ifBlank { plainTextComposeHtml(quotedText) }
    // Re-tag each prefilled inline image with the token of its original attachment.
    val preparedBody = prefillInlineAttachments
        .zip(originalInlineAttachments)
        .fold(prefillBody) { body, (prefillInlineAttachment, originalInlineAttachment) ->
            val token = prefillInlineAttachment.inlineToken
                ?: return@fold body
            val parsed = Jsoup.parse(token)
            // The prefill token is itself markup, and a token with no img element leaves the body
            // unchanged.
            val imageElement = parsed.selectFirst("img") ?: return@fold body
            imageElement.attr("data-mail-token", originalInlineAttachment.inlineToken.orEmpty())
            // String.replace swaps every occurrence of the token text, not only the first.
            body.replace(token, imageElement.outerHtml())
        }

    return prepareComposeQuoteHtml(
        source = preparedBody,
        quoteHeader = quoteHeader,
        forward = isForward,
    )
}
