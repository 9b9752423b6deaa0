/*
 * Builds the detail view of a locally stored failed draft from its MIME bytes. It parses the
 * message, picks HTML or escaped plain text, runs the display passes, and returns the WebView
 * document, display HTML, plain text, attachment metadata and stored size.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.mailcore.FailedMailManager
import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata
import com.android.steadywork.email.original.data.mailcore.MailBodyRenderer
import com.android.steadywork.email.original.presentation.adapter.EmailWebViewDocumentAdapter
import com.android.steadywork.email.original.presentation.adapter.WebViewMailDocument
import com.libmailcore.MessageParser
import kotlin.Pair
import kotlin.Triple

// 读取本地草稿的正文、附件和占用空间。
private fun MailDetailViewModel.loadLocalFailedDraftDetail(
    id:String
):Pair<Triple<WebViewMailDocument,String,String>,Pair<List<MailAttachmentMetadata>,Long?>>{
    // A missing draft throws IllegalStateException; no empty result is returned.
    val failedDraft=FailedMailManager.findLocalDraft(id)
        ?: error("Required value was null.")
    val message=MessageParser.messageParserWithData(failedDraft.mime)
    // A null or blank rendered body counts as having no HTML.
    val rawHtml=MailBodyRenderer.renderDetailHtmlBody(message)
    // 没有 HTML 正文时，把转义后的纯文本换行转成 <br>
    val htmlBody=rawHtml?.takeIf(String::isNotBlank)
        ?:escapeHtml(MailBodyRenderer.renderPlainTextBody(message)).replace("\n","<br>")
    // The passes run inside out: inline resources are replaced, remote-attachment HTML is removed,
    // and MDN content is sanitized against the headers, which changes only a read receipt.
    val displayHtml=sanitizeMdnContent(
        MailBodyRenderer.removeRemoteAttachmentHtml(
            MailBodyRenderer.replaceInlineResources(message,htmlBody)
        ),
        message.header()
    )
    val webViewDocument=EmailWebViewDocumentAdapter.createDetailDocument(displayHtml)
    val plainText=MailBodyRenderer.renderPlainTextBody(message)
    val attachmentMetadata=MailBodyRenderer.resolveAttachmentMetadata(message)
    // The size combines the parsed message with the raw MIME length; for example, a 2048-byte
    // draft passes 2048L.
    val storageBytes=MailBodyRenderer.calculateStoredContentSizeBytes(
        message,failedDraft.mime.size.toLong()
    )
    // The values come back as nested pairs: first the document, display HTML and plain text, then
    // the attachments and size.
    return Triple(webViewDocument,displayHtml,plainText) to
        (attachmentMetadata to storageBytes)
}
