/*
 * Builds outgoing mail content from a draft: the body, signature, inline images, attachments and
 * an optional reply or forward context. It produces either a full MIME message or the HTML and
 * plain-text bodies for scheduled sending. buildMessageData picks the inline tokens still in use
 * and derives the text and HTML bodies. It quotes the original message through the
 * applyReplyForward dispatchers, rewrites token images to download URLs or cid: references, cleans
 * the header, and hands everything to MessageBuilder. The scheduled methods reuse the same body
 * and quoting steps but resolve tokens only to remote download URLs. An htmlBody containing
 * "data-wmail-original-quote" already holds the quote, so no second quote is added.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import android.text.Html
import android.util.Base64
import com.android.steadywork.email.original.data.mailcore.AttachmentHtmlGenerator
import com.android.steadywork.email.original.presentation.adapter.MailForwardHeaderAdapter
import com.android.steadywork.email.original.presentation.adapter.MailReplyHeaderAdapter
import com.libmailcore.Attachment
import com.libmailcore.MessageBuilder
import com.libmailcore.MessageHeader
import java.util.Date
import java.util.UUID
import org.jsoup.nodes.Element
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state; every method works only on its arguments, so one instance can serve any number
 * of messages.
 */
class MailSendContentBuilder {
    fun applyReplyForwardHtml(bodyHtml: String, context: MailReplyForwardContext?): String {
        // FORWARD takes priority over the reply modes, and a null context or any other mode
        // returns bodyHtml unchanged.
        val forwardContext = context?.takeIf { it.mode == MailReplyForwardMode.FORWARD }
        val replyContext =
            context?.takeIf { it.mode == MailReplyForwardMode.REPLY || it.mode == MailReplyForwardMode.REPLY_ALL }
        return when {
            forwardContext != null -> createForwardHtml(bodyHtml, forwardContext)
            replyContext != null -> createReplyHtml(bodyHtml, replyContext)
            else -> bodyHtml
        }
    }

    /**
     * Plain-text counterpart of applyReplyForwardHtml with the same mode dispatch, so both bodies
     * of one message are quoted the same way.
     */
    fun applyReplyForwardText(body: String, context: MailReplyForwardContext?): String {
        val forwardContext = context?.takeIf { it.mode == MailReplyForwardMode.FORWARD }
        val replyContext =
            context?.takeIf { it.mode == MailReplyForwardMode.REPLY || it.mode == MailReplyForwardMode.REPLY_ALL }
        return when {
            forwardContext != null -> createForwardText(body, forwardContext)
            replyContext != null -> createReplyText(body, replyContext)
            else -> body
        }
    }

    /**
     * 构建真实发送的邮件内容。
     *
     * 参数：
     * - [input]：发送入参，包含正文、签名、内嵌图片和普通附件。
     * - [header]：已组装好的邮件头，本方法会裁剪并追加远端附件头。
     * - [context]：回复/转发上下文；传空表示普通新邮件。
     * - [remoteAttachments]：云端附件描述；带 inlineToken 的用于内联图片，其余用于普通附件和大附件列表。
     *
     * 返回值：完整 MIME 字节。
     */
    fun buildMessageData(
        input: MailSendInput,
        header: MessageHeader,
        context: MailReplyForwardContext? = null,
        remoteAttachments: List<MailSendRemoteAttachment> = emptyList(),
        appendLargeAttachments: Boolean = true
    ): ByteArray {
        // 先识别仍被正文或引用正文使用的内联图片。
        val usedInlineAttachments = input.inlineAttachments
            .filter { attachment ->
                attachment.inlineToken != null && (input.body.contains(attachment.inlineToken) || context?.quotedHtml?.contains(
                    attachment.inlineToken
                ) == true)
            }
            .sortedBy { attachment ->
                val bodyIndex = attachment.inlineToken?.let(input.body::indexOf) ?: -1
                // Sort key puts images by their position in the body. Images found only in the
                // quoted HTML come after every body image: with a body of length 40 and a quote
                // offset of 5, the key is 45. The filter above guarantees such a token is in
                // quotedHtml, so its index is never negative.
                if (bodyIndex >= 0) {
                    bodyIndex
                } else {
                    input.body.length + (context?.quotedHtml?.indexOf(attachment.inlineToken.orEmpty())
                        ?.coerceAtLeast(0)
                        ?: 0)
                }
            }
        // 文本正文保留用户真实输入，避免把内容占位符写进纯文本版本。
        val bodyWithoutInlineTokens = removeInlineTokens(input.body, input.inlineAttachments)
        // With used inline images, a supplied htmlBody wins; otherwise HTML is built from the body
        // with tokens left as raw placeholders. Without used images, a non-blank htmlBody is
        // taken, or a signature alone forces HTML from the escaped body. Any resulting HTML gets
        // the signature appended.
        val inlineHtmlBody = when {
            usedInlineAttachments.isNotEmpty() -> input.htmlBody ?: createInlineHtml(
                input.body,
                usedInlineAttachments
            )

            !input.htmlBody.isNullOrBlank() -> input.htmlBody
            !input.signatureHtml.isNullOrBlank() -> createPlainTextHtml(bodyWithoutInlineTokens)
            else -> null
        }?.let { html -> appendSignatureHtml(html, input.signatureHtml) }
        // HTML 已包含原邮件引用时不再重复追加回复/转发内容。
        val plainQuotedHtmlRequested = input.htmlBody.orEmpty().contains("data-wmail-original-quote")
        // The text version gets the signature after the quoted original, while the HTML version
        // above carries it before the quote.
        val textBody = (if (plainQuotedHtmlRequested) bodyWithoutInlineTokens
        else applyReplyForwardText(bodyWithoutInlineTokens, context)).let { body ->
            appendSignatureText(body, input.signatureHtml)
        }
        // Outside the marker case an HTML body always exists here, because plain text is wrapped
        // in a div; the next branch may still drop it.
        var htmlBody: String? = if (plainQuotedHtmlRequested) inlineHtmlBody.orEmpty()
        else applyReplyForwardHtml(inlineHtmlBody ?: createPlainTextHtml(bodyWithoutInlineTokens), context)
        val inlineRemoteAttachments = remoteAttachments.filter { it.inlineToken != null }
        val ordinaryRemoteAttachments = remoteAttachments.filter { it.inlineToken == null }
        // Local attachments whose sourceKey matches an uploaded remote attachment are skipped
        // below, so a file is not sent both as a MIME part and as a remote entry. Local items with
        // a null sourceKey are always kept.
        val remoteSourceKeys = remoteAttachments.mapNotNull { it.sourceKey }.toSet()
        val inlineImageAttachments =
            usedInlineAttachments.filter { it.sourceKey !in remoteSourceKeys }
        val ordinaryLocalAttachments = input.attachments.filter {
            it.sourceKey !in remoteSourceKeys && it.reusedRemoteAttachment == null
        }
        // Each token gets a random Content-ID. The !! holds because usedInlineAttachments only
        // holds items with a token, and if two items share a token the later UUID wins.
        val contentIds = inlineImageAttachments.associateBy(
            { it.inlineToken!! },
            { UUID.randomUUID().toString() }
        )
        // HTML is kept only if there are remote attachments, derived HTML or non-blank quoted
        // HTML; otherwise the message goes out text-only. Remote inline images are resolved to
        // download URLs first, then local ones to cid: references.
        htmlBody = if (remoteAttachments.isNotEmpty() || inlineHtmlBody != null || !context?.quotedHtml.isNullOrBlank()) {
            var html = inlineRemoteAttachments.fold(htmlBody.orEmpty()) { current, attachment ->
                replaceInlineImageSource(current, attachment.inlineToken.orEmpty(), attachment.downloadUrl)
            }
            html = contentIds.entries.fold(html) { current, (token, contentId) ->
                replaceInlineImageSource(current, token, "cid:$contentId")
            }
            // The large attachment list is appended after token rewriting, so its markup is never
            // scanned for tokens.
            if (appendLargeAttachments) appendLargeAttachmentsHtml(html, remoteAttachments) else html
        } else {
            null
        }
        // Only attachments without a token go into the X-WMail-Attachments header; inline remote
        // images are referenced by URL in the HTML instead.
        applyRemoteAttachmentHeader(header, ordinaryRemoteAttachments)
        header.removeExtraHeader("X-HZYT-Mail-SendFail")
        // Names are collected into a new list before removal, so the header is not changed while
        // its names are being filtered.
        val staleEntityHeaders = header.allExtraHeadersNames().orEmpty().filter { name ->
            name.equals("MIME-Version", ignoreCase = true) || name.startsWith("Content-", ignoreCase = true)
        }
        // 移除 MIME-Version 与 Content-* 扩展头。
        staleEntityHeaders.forEach(header::removeExtraHeader)
        // MessageBuilder gets the header, text, optional HTML, then mixed attachments, then
        // related inline parts.
        val messageBuilder = MessageBuilder().apply {
            setHeader(header)
            setTextBody(textBody)
            htmlBody?.let(::setHTMLBody)
            // Original-message attachments are added even when their sourceKey matches a remote
            // attachment; only those reusing a remote attachment or already added are skipped.
            ordinaryLocalAttachments.forEach { addAttachment(it.toMimeAttachment()) }
            // 补充尚未添加的原邮件附件。
            input.attachments
                .filter { it.isOriginalMessageAttachment && it.reusedRemoteAttachment == null }
                .filterNot(ordinaryLocalAttachments::contains)
                .forEach { addAttachment(it.toMimeAttachment()) }
            // 内联图片作为 related 附件进入 MIME，正文里的 cid 引用才能对应到图片。
            inlineImageAttachments.forEach { attachment ->
                val mimeAttachment = attachment.toMimeAttachment().apply {
                    isInlineAttachment = true
                    // This Content-ID equals the value written into the HTML as "cid:…", which is
                    // how the mail client pairs the img tag with this part.
                    contentID = contentIds.getValue(attachment.inlineToken!!)
                }
                addRelatedAttachment(mimeAttachment)
            }
        }
        // Serializes the assembled message into MIME bytes.
        return messageBuilder.data()
    }

    /**
     * 为定时发送保存可回放的正文 HTML。
     *
     * 参数：
     * - [input]：定时任务入参。
     * - [context]：回复/转发上下文，用于把引用内容包进最终正文。
     * - [attachments]：已有云端附件；带 inlineToken 的会把正文中的占位替换为其下载地址的图片。
     *
     * 返回值：最终定时正文；无富文本需求时返回空。
     */
    fun createScheduledHtmlBody(
        input: MailSendInput,
        context: MailReplyForwardContext?,
        attachments: List<MailSendRemoteAttachment>,
    ): String? {
        // Only remote attachments with a token take part; they replace placeholders with their
        // download URL.
        val remoteInlineAttachments = attachments.filter { it.inlineToken != null }
        // Unlike buildMessageData, tokens are only looked for in the body, not in quoted HTML.
        val inlineAttachments = input.inlineAttachments.filter {
            it.inlineToken != null && input.body.contains(it.inlineToken)
        }
        // 没有 htmlBody 时，依次用内联图片或签名生成正文 HTML。
        val baseHtmlBody = input.htmlBody
            ?: inlineAttachments.takeIf(List<*>::isNotEmpty)?.let { createInlineHtml(input.body, it) }
            ?: input.signatureHtml?.takeIf(String::isNotBlank)?.let {
                // Here the body keeps any token text, because tokens are not stripped in the
                // scheduled path.
                createPlainTextHtml(input.body)
            }
        val signedBaseHtmlBody = baseHtmlBody?.let { appendSignatureHtml(it, input.signatureHtml) }
        val preserveQuotedHtml = input.htmlBody.orEmpty().contains("data-wmail-original-quote")
        val htmlBody = if (preserveQuotedHtml) {
            signedBaseHtmlBody.orEmpty()
        } else {
            applyReplyForwardHtml(
                signedBaseHtmlBody ?: createPlainTextHtml(input.body),
                context,
            )
        }
        val scheduledHtmlBody = replaceRemoteInlineTokens(htmlBody, remoteInlineAttachments)
        // Returns null only when no base HTML was derived and there is no context; any reply or
        // forward gets an HTML body.
        return scheduledHtmlBody.takeIf { baseHtmlBody != null || context != null }
    }

    /**
     * 为定时发送生成最终纯文本正文。
     *
     * 参数：
     * - [input]：定时任务入参，保存用户当前编辑的正文和签名。
     * - [context]：回复/转发上下文；可为空。
     *
     * 返回值：带有签名或引用上下文的最终纯文本正文。
     */
    fun createScheduledTextBody(
        input: MailSendInput,
        context: MailReplyForwardContext?,
    ): String {
        // A marker in htmlBody means the quote is already present, so the raw body is used without
        // a second quote.
        val sourceBody = if (input.htmlBody?.contains("data-wmail-original-quote") == true) {
            input.body
        } else {
            applyReplyForwardText(input.body, context)
        }
        // The signature is always added last, after any quoted text.
        return appendSignatureText(sourceBody, input.signatureHtml)
    }

    /**
     * 替换富文本中的本地内联图片占位，让同一份 HTML 能从本地草稿切换到其他图片地址。
     *
     * 参数：
     * - [html]：包含本地内联图片占位的富文本正文。
     * - [token]：与本地文件关联的内联图片占位。
     * - [source]：图片地址（如下载地址或 cid: 引用）。
     *
     * 返回值：图片来源已更新的富文本正文。
     */
    fun replaceInlineImageSource(
        html: String,
        token: String,
        source: String,
    ): String {
        // token 为空时直接返回原文。
        if (token.isBlank()) return html
        // The backreference requires the closing quote to match the opening one, and escaping
        // makes regex characters in the token literal, so a token "a.b" only matches
        // data-mail-token='a.b' or "a.b".
        val tokenPattern = Regex(
            """data-mail-token\s*=\s*(["'])${Regex.escape(token)}\1""",
        )
        // For each img tag carrying the token attribute, every data-mail-token attribute is
        // removed and an existing src is replaced with the escaped source; other img tags are left
        // untouched.
        val htmlWithSource = Regex("""<img\b[^>]*>""", RegexOption.IGNORE_CASE)
            .replace(html) { imageMatch ->
                if (!tokenPattern.containsMatchIn(imageMatch.value)) return@replace imageMatch.value
                // 移除 data-mail-token 属性并替换 src。
                imageMatch.value
                    .replace(
                        Regex("""\s+data-mail-token\s*=\s*(["'])[^"']*\1""", RegexOption.IGNORE_CASE),
                        "",
                    )
                    .replace(
                        Regex("""\bsrc\s*=\s*(["'])[^"']*\1""", RegexOption.IGNORE_CASE),
                        "src=\"${escapeHtml(source)}\"",
                )
            }
        // 正文中剩余的占位直接替换为图片标签。
        return htmlWithSource.replace(
            token,
            "<img src=\"${escapeHtml(source)}\" style=\"display:block;max-width:100%;height:auto\">",
        )
    }

    /**
     * 在 HTML 末尾追加大附件列表。
     */
    private fun appendLargeAttachmentsHtml(
        html: String,
        remoteAttachments: List<MailSendRemoteAttachment>,
    ): String {
        // Only non-inline remote attachments flagged as large are listed, with the size passed as
        // its decimal string.
        val largeAttachments = remoteAttachments
            .filter { it.inlineToken == null && it.isLargeAttachment }
            .map {
                AttachmentHtmlGenerator.AttachmentItem(
                    url = it.downloadUrl,
                    size = it.size.toString(),
                    name = it.fileName,
                )
            }
        // With no large attachments, the HTML is returned unchanged and no empty list markup is
        // added.
        return if (largeAttachments.isEmpty()) {
            html
        } else {
            html + AttachmentHtmlGenerator.makeHTML(largeAttachments)
        }
    }

    /**
     * Escapes the body one character at a time and turns newlines into <br>, but copies tokens
     * verbatim so replaceInlineImageSource can later turn them into img tags. For a body "hi\n[T]"
     * with token "[T]", the result is "hi<br>[T]". Unlike createPlainTextHtml, no div wrapper is
     * added.
     */
    private fun createInlineHtml(body: String, attachments: List<MailSendAttachment>): String {
        val inlineTokens = attachments.mapNotNull { it.inlineToken }
        return buildString {
            var index = 0
            while (index < body.length) {
                // 当前位置匹配到多个占位时取最短的一个。
                val matchedToken = inlineTokens.filter { body.startsWith(it, index) }.minByOrNull { it.length }
                if (matchedToken == null) {
                    append(escapeHtml(body[index].toString()).replace("\n", "<br>"))
                    index += 1
                } else {
                    append(matchedToken)
                    index += matchedToken.length
                }
            }
        }
    }

    /**
     * Escapes the text first, so the <br> tags inserted for newlines stay real markup.
     */
    private fun createPlainTextHtml(text: String): String =
        "<div>${escapeHtml(text).replace("\n", "<br>")}</div>"

    /**
     * The signature is trimmed, and a missing or blank one returns the HTML unchanged.
     */
    private fun appendSignatureHtml(html: String, signatureHtml: String?): String {
        val signature = signatureHtml?.trim().orEmpty()
        if (signature.isEmpty()) return html
        // 正文为空时不追加签名。
        return html + (if (html.isBlank()) "" else "<br>$signature")
    }

    /**
     * The HTML signature is flattened to text with Html.fromHtml in legacy mode and trimmed; if it
     * is empty, the body is returned untouched. Otherwise trailing whitespace is cut from the body
     * before the signature line.
     */
    private fun appendSignatureText(body: String, signatureHtml: String?): String {
        val signature = signatureHtml
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?.let { html ->
                @Suppress("DEPRECATION")
                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString()
            }
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?: return body
        // 正文为空时不追加签名。
        return body.trimEnd() + (if (body.isBlank()) "" else "\n$signature")
    }

    /**
     * Always clears the old X-WMail-Attachments value first, so an empty list leaves no stale
     * header behind.
     */
    private fun applyRemoteAttachmentHeader(
        header: MessageHeader,
        remoteAttachments: List<MailSendRemoteAttachment>,
    ) {
        header.removeExtraHeader("X-WMail-Attachments")
        if (remoteAttachments.isEmpty()) return
        // One fallback date is computed per call and shared by every attachment that has no
        // createDate.
        val fallbackCreateDate = formatMailAttachmentCreateDate(Date())
        // Each entry stores fileId under "url", not the download URL, and adds "fileType" only
        // when it is non-null.
        val attachmentJson = JSONArray().apply {
            remoteAttachments.forEach { attachment ->
                put(
                    JSONObject()
                        .put("url", attachment.fileId)
                        .put("size", attachment.size)
                        .put("name", attachment.fileName)
                        .put("isLargeAttachment", attachment.isLargeAttachment)
                        .put("createDate", attachment.createDate ?: fallbackCreateDate)
                        .apply {
                            attachment.fileType?.let { put("fileType", it) }
                        },
                )
            }
        }.toString()
        // Pure ASCII JSON is stored as is; anything else is UTF-8 encoded and Base64'd without
        // line breaks behind a "b64:" prefix, so a file name with non-ASCII characters still
        // yields an ASCII header value.
        val headerValue = if (attachmentJson.all { it.code <= 0x7F }) {
            attachmentJson
        } else {
            // 含非 ASCII 字符时整体 Base64 编码，保证头部值只含 ASCII。
            val bytes = attachmentJson.toByteArray(Charsets.UTF_8)
            "b64:" + Base64.encodeToString(bytes, Base64.NO_WRAP)
        }
        header.setExtraHeader("X-WMail-Attachments", headerValue)
    }

    private fun createReplyHtml(bodyHtml: String, context: MailReplyForwardContext): String {
        // Nothing is quoted when header, quoted HTML and quoted text are all blank. Quoted HTML is
        // preferred; otherwise the quoted text is escaped into a div.
        if (context.quoteHeader.isBlank() && context.quotedHtml.isNullOrBlank() && context.quotedText.isBlank()) return bodyHtml
        val quotedHtml = context.quotedHtml?.takeIf { it.isNotBlank() }
            ?: createPlainTextHtml(context.quotedText)
        val quoteHeaderHtml = MailReplyHeaderAdapter.renderHtml(context.quoteHeader)
        val quotedBlock =
            "<blockquote style=\"border-left:0;padding:0;box-sizing:border-box;margin:12px 0;\">$quotedHtml</blockquote>"
        val trimmedBodyHtml = bodyHtml
        // Layout is body, a line break, the rendered reply header, then the quote in an unbordered
        // blockquote.
        return "$trimmedBodyHtml<br>$quoteHeaderHtml$quotedBlock"
    }

    private fun createReplyText(body: String, context: MailReplyForwardContext): String {
        // Header and quoted text are joined by one newline and separated from the body by a blank
        // line; a blank body yields only the quote.
        if (context.quoteHeader.isBlank() && context.quotedText.isBlank()) return body
        val trimmedBody = body.trimEnd()
        val contextText = listOf(context.quoteHeader, context.quotedText)
            .filter { it.isNotBlank() }
            .joinToString("\n")
        return if (trimmedBody.isBlank()) contextText else "$trimmedBody\n\n$contextText"
    }

    private fun createForwardHtml(bodyHtml: String, context: MailReplyForwardContext): String {
        if (context.quotedHtml.isNullOrBlank() && context.quotedText.isBlank() && context.quoteHeader.isBlank()) return bodyHtml
        val quotedHtml = context.quotedHtml?.takeIf { it.isNotBlank() }
            ?: createPlainTextHtml(context.quotedText)
        // The forward header is built into a detached jsoup div, and html() returns only its inner
        // markup, so the div itself is not emitted.
        val headerElement = Element("div")
        MailForwardHeaderAdapter.appendHeader(headerElement, context.quoteHeader)
        val quoteHeaderHtml = headerElement.html()
        val quotedBlock =
            "<blockquote style=\"border-left:0;padding:0;box-sizing:border-box;margin:12px 0;\">$quotedHtml</blockquote>"
        // Unlike a reply, a forward puts a horizontal rule between the body and the original.
        return "$bodyHtml<br><hr>$quoteHeaderHtml$quotedBlock"
    }

    private fun createForwardText(body: String, context: MailReplyForwardContext): String {
        // Header and quoted text are separated by a blank line here, whereas replies use a single
        // newline.
        if (context.quotedText.isBlank() && context.quoteHeader.isBlank()) return body
        val trimmedBody = body.trimEnd()
        val quotedParts = listOf(context.quoteHeader.trimEnd(), context.quotedText)
            .filter { it.isNotBlank() }
            .joinToString("\n\n")
        return if (trimmedBody.isBlank()) quotedParts else "$trimmedBody\n\n$quotedParts"
    }

    /**
     * Removes every occurrence of each token, in attachment order.
     */
    private fun removeInlineTokens(body: String, attachments: List<MailSendAttachment>): String =
        attachments.mapNotNull { it.inlineToken }
            .fold(body) { current, token -> current.replace(token, "") }

    /**
     * Attachments with a null token become an empty token, which replaceInlineImageSource ignores.
     */
    private fun replaceRemoteInlineTokens(
        html: String,
        remoteAttachments: List<MailSendRemoteAttachment>,
    ): String =
        remoteAttachments.fold(html) { current, attachment ->
            replaceInlineImageSource(current, attachment.inlineToken.orEmpty(), attachment.downloadUrl)
        }

    /**
     * A local file is read fully into memory; otherwise the item must carry data through
     * requireData. The MIME type is set after creation in both cases.
     */
    private fun MailSendAttachment.toMimeAttachment(): Attachment {
        val sourceFile = localFile
        val mimeType = mimeType
        val mimeAttachment = if (sourceFile != null) {
            Attachment.attachmentWithData(fileName, sourceFile.readBytes())
        } else {
            Attachment.attachmentWithData(fileName, requireData())
        }
        return mimeAttachment.apply { setMimeType(mimeType) }
    }

    /**
     * The ampersand is replaced first, so entities produced by later steps are not escaped twice:
     * "<" becomes "&lt;", not "&amp;lt;".
     */
    private fun escapeHtml(text: String): String =
        text
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&#39;")
}
