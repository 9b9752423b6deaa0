/*
 * Builds the preview for one message in a mail list. It fetches the message structure by UID,
 * downloads its plain and HTML text parts, turns them into short preview text and collects
 * attachment metadata. fetchMailListPreview runs the whole path on the IO dispatcher, and the
 * structure fetch and the part downloads share one 30-second budget. textBodyParts picks the text
 * leaves from the MIME tree. selectMailListBodyPreview and mailBodyPreview then choose and clean
 * the text, and htmlBodyLines flattens HTML into lines.
 */
package com.android.steadywork.email.original.data.mailcore

import android.os.SystemClock
import android.util.Log

import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.presentation.viewmodel.MailListPreviewSanitizer
import com.libmailcore.AbstractMessagePart
import com.libmailcore.AbstractMultipart
import com.libmailcore.AbstractPart
import com.libmailcore.IMAPMessage
import com.libmailcore.IMAPPart
import com.libmailcore.IndexSet
import com.libmailcore.MailException
import com.libmailcore.MessageHeader
import com.libmailcore.Operation

import java.util.LinkedHashSet
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.milliseconds

import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode

/**
 * Whole budget in milliseconds. The structure fetch may use all of it, and the part downloads get
 * what is left: if the structure took 4,000 ms, the parts get 26,000 ms.
 */
private const val PREVIEW_TIMEOUT_MILLIS = 30_000L
/**
 * The message is a lambda, so the string is only built when tracing is enabled.
 */
private inline fun traceBody(enabled: Boolean, message: () -> String) {
    if (enabled) Log.d("EmailBody208", "uid=208 ${message()}")
}
/**
 * Passes the operation's start and cancel to awaitMailCoreOperation, sends any error to
 * MailAuthorizationErrors.report with the snapshot, and reads the result through block.
 */
private suspend fun <T> awaitPreviewOperation(
    operation: Operation,
    snapshot: MailSessionSnapshot,
    block: () -> T
): T {
    return awaitMailCoreOperation(
        "mail list preview",
        operation::start,
        operation::cancel,
        { error -> MailAuthorizationErrors.report(error, snapshot) },
        block
    )
}

/**
 * Returns null when the fetch operation can't be created, the structure fetch times out, or no
 * message with this UID comes back. Structure fetch errors are rethrown, while body-part failures
 * only set bodyLoaded to false.
 */
suspend fun fetchMailListPreview(
    snapshot: MailSessionSnapshot,
    folder: String,
    uid: Long,
    listHeader: MessageHeader?
): MailListPreview? = withContext(Dispatchers.IO) {
    // Start time of the shared budget; the body stage subtracts the time used so far.
    val stageStartedAt = SystemClock.elapsedRealtime()
    // Enables the uid=208 body trace log.
    val debug = false
    val session = snapshot.mailBodySession
    traceBody(debug) { "stage=structure status=start" }
    val operation = session.fetchMessagesByUIDOperation(
        folder,
        518, // request-kind bit mask
        IndexSet.indexSet().apply { addIndex(uid) }
    )
    if (operation == null) {
        traceBody(debug) { "stage=structure status=unavailable" }
        return@withContext null
    }
    // Requests the X-WMail-Attachments header too, so message.header() can carry it for the remote
    // attachment lookup below.
    val messageJob = operation.apply { setExtraHeaders(listOf("X-WMail-Attachments")) }
    val message = try {
        // A timeout gives null, which is handled the same way as a missing message. firstOrNull
        // keeps only the entry whose UID matches.
        withTimeoutOrNull(PREVIEW_TIMEOUT_MILLIS.milliseconds) {
            awaitPreviewOperation(messageJob, snapshot) {
                (messageJob.messages() ?: emptyList<IMAPMessage>()).firstOrNull { it.uid() == uid }
            }
        }
    } catch (error: CancellationException) {
        traceBody(debug) { "stage=structure status=cancelled" }
        // This clause must come before the Exception clause, because CancellationException is an
        // Exception and would otherwise be treated as a failure.
        throw error
    } catch (error: Exception) {
        traceBody(debug) { "stage=structure status=failed errorCode=${(error as? MailException)?.errorCode()}" }
        throw error
    }
    if (message == null) {
        traceBody(debug) { "stage=structure status=no_result" }
        return@withContext null
    }
    // Uses the attachment list from the fetched header and falls back to listHeader only when that
    // list is empty.
    val remoteAttachments = MailBodyRenderer.extractRemoteAttachmentMetadata(message.header()).ifEmpty {
        MailBodyRenderer.extractRemoteAttachmentMetadata(listHeader)
    }
    val remoteNames = remoteAttachments.map { it.fileName }.toSet()
    val mainCoreTextPart = message.mainPart()
    val htmlInlineAttachments = message.htmlInlineAttachments() ?: emptyList<AbstractPart>()
    // Blank IDs are dropped so they can't match attachments later when inline resources are
    // filtered out.
    val inlineUniqueIdentifiers = htmlInlineAttachments.mapNotNull { it.uniqueID()?.takeIf(String::isNotBlank) }.toSet()
    // A mutable set, because the CIDs referenced inside the decoded HTML body are added to it
    // during the download loop.
    val inlineContentIds = htmlInlineAttachments.mapNotNullTo(LinkedHashSet<String>()) {
        it.contentID()?.let(MailBodyRenderer::normalizeInlineResourceName)?.takeIf(String::isNotBlank)
    }
    // Sorting on a Boolean puts false first, so plain parts load before HTML; the sort is stable,
    // so tree order is kept within each group.
    val textParts = textBodyParts(mainCoreTextPart).sortedBy { it.mimeType().equals("text/html", ignoreCase = true) }
    traceBody(debug) { "stage=structure status=success bodyParts=${textParts.count()}" }
    // Can be zero or negative when the structure used the whole budget; withTimeoutOrNull then
    // returns null right away and bodyLoaded becomes false.
    val remainingTimeout = (PREVIEW_TIMEOUT_MILLIS - (SystemClock.elapsedRealtime() - stageStartedAt)).milliseconds
    var plainBody: String? = null
    var htmlBody: String? = null
    // True only if the block finishes in time and every non-empty part decoded.
    val bodyLoaded = try {
        withTimeoutOrNull(remainingTimeout) {
            var loaded = true
            textParts.forEach { part ->
                if (part.size() == 0L) return@forEach
                // A part with no ID gets "1" only if it is the main part itself (a single-part
                // message); any other part gets a blank ID, no fetch, a null body, and loaded
                // becomes false.
                val partId = part.partID().orEmpty().ifBlank { if (part === mainCoreTextPart) "1" else "" }
                val loadingPartOperation = partId.takeIf(String::isNotBlank)?.let {
                    session.fetchMessageAttachmentByUIDOperation(folder, uid, it, part.encoding(), true)
                }
                val data = loadingPartOperation?.let { loadingOperation ->
                    awaitPreviewOperation(loadingOperation, snapshot) { loadingOperation.data() }
                }
                val body = data?.let { MailDisplayTextResolver.decodeBodyBytes(it, part.charset()) }
                traceBody(debug) { "stage=body_part part=$partId bytes=${data?.size} decodedChars=${body?.length}" }
                // One missing part marks the preview as not fully loaded, but the loop goes on
                // with the remaining parts.
                if (body == null) {
                    loaded = false
                    return@forEach
                }
                if (part.mimeType().equals("text/html", ignoreCase = true)) {
                    // Attachments whose CIDs the HTML references are treated as inline resources
                    // below.
                    inlineContentIds += MailBodyRenderer.extractInlineContentIds(body)
                    // Only the first decoded HTML part and the first decoded plain part are kept.
                    if (htmlBody == null) htmlBody = body
                } else if (plainBody == null) {
                    plainBody = body
                }
            }
            loaded
        } == true
    } catch (error: CancellationException) {
        traceBody(debug) { "stage=body_part status=cancelled" }
        throw error
    } catch (error: Exception) {
        traceBody(debug) { "stage=body_part status=failed errorCode=${(error as? MailException)?.errorCode()}" }
        MailDebugLogger.e("MailListPreviewFetcher", "Mail list body part fetch failed: uid=$uid", error)
        // Bodies decoded before the failure are still used for the preview.
        false
    }
    val text = selectMailListBodyPreview(
        plainBody = plainBody.orEmpty(),
        htmlBody = htmlBody,
        remoteNames = remoteNames
    )
    // Drops attachments that match an inline CID or unique ID, so inline images aren't listed as
    // attachments.
    val parsedAttachmentParts = message.attachments().orEmpty().filterNot { attachment ->
        MailBodyRenderer.isInlineResource(
            attachment.contentID(),
            MailBodyRenderer.resolveMimeFilename(attachment),
            attachment.uniqueID(),
            inlineContentIds,
            inlineUniqueIdentifiers
        )
    }
    val remoteParsedAttachments = parsedAttachmentParts.map { attachment ->
        val partId = (attachment as? IMAPPart)?.partID().orEmpty()
        MailAttachmentMetadata(
            MailBodyRenderer.resolveMimeFilename(attachment),
            partId,
            (attachment as? IMAPPart)?.encoding() ?: 0,
            attachment.mimeType().orEmpty(),
            (attachment as? IMAPPart)?.let { MailBodyRenderer.decodedAttachmentSize(it) } ?: 0L
        )
    }
    // The attachment flag is set when either the MIME structure or the header lists an attachment.
    val preview = MailListPreview(
        MailBodyRenderer.listPreview(text, remoteParsedAttachments, remoteAttachments),
        parsedAttachmentParts.isNotEmpty() || remoteAttachments.isNotEmpty(),
        bodyLoaded
    )
    traceBody(debug) {
        "stage=result bodyLoaded=$bodyLoaded plainChars=${plainBody.orEmpty().length} " +
            "htmlChars=${htmlBody.orEmpty().length} bodyPreviewChars=${text.length} " +
            "mimeAttachments=${remoteParsedAttachments.size} namedMimeAttachments=${remoteParsedAttachments.count { it.fileName.isNotBlank() }} " +
            "remoteAttachments=${remoteAttachments.size} previewChars=${preview.text.length}"
    }
    preview
}

/**
 * Strips the markup with the same call that htmlBodyLines uses, so both look at the same HTML.
 */
private fun htmlBodyHasImage(html: String): Boolean =
    org.jsoup.Jsoup.parse(MailBodyRenderer.removeRemoteAttachmentHtml(html)).select("img").isNotEmpty()

// Renders the HTML body as text, breaking lines at block elements and `<br>`;
// text inside `<pre>` keeps its whitespace.
private fun htmlBodyLines(html: String): String {
    val document = org.jsoup.Jsoup.parse(MailBodyRenderer.removeRemoteAttachmentHtml(html))
    val body = document.body()
    // Removed before the traversal, so their text never reaches the preview.
    body.select("script, style, noscript, template, [hidden]").remove()
    val lines = StringBuilder()
    org.jsoup.select.NodeTraversor.traverse(object : org.jsoup.select.NodeVisitor {
        // Block elements add a newline in head and another in tail: for "<p>a</p><p>b</p>", the
        // body and both p elements give "\n\na\n\nb\n\n".
        override fun head(node: Node, depth: Int) {
            when (node) {
                is Element -> if (node.tag().isBlock || node.nodeName() == "br") lines.append('\n')
                is TextNode -> lines.append(if (node.parent()?.nodeName() == "pre") node.wholeText else node.text())
            }
        }
        override fun tail(node: Node, depth: Int) {
            if (node is Element && node.tag().isBlock) lines.append('\n')
        }
    }, body)
    return lines.toString()
}

/**
 * Flattens the body, strips remote-attachment text, sanitizes and plain-previews it, blanks it
 * when it is a mail header artifact, and truncates it for the list.
 */
fun mailBodyPreview(body: String, isHtml: Boolean, remoteNames: Set<String>): String {
    val source = if (isHtml) {
        htmlBodyLines(body)
    } else {
        body
    }.let { MailBodyRenderer.removeRemoteAttachmentText(it, remoteNames) }
    return MailDisplayTextResolver.plainPreview(MailListPreviewSanitizer.sanitize(source))
        .takeUnless(MailBodyRenderer::isMailHeaderArtifact)
        .orEmpty()
        .let(MailBodyRenderer::truncateListPreview)
}

/**
 * A null htmlBody is treated as empty, so its preview is blank and the choice falls through to the
 * plain body.
 */
fun selectMailListBodyPreview(
    plainBody: String,
    htmlBody: String?,
    remoteNames: Set<String>
): String {
    val htmlText = htmlBody.orEmpty()
    // The HTML text wins; an HTML body that shows only images gives an empty preview
    // instead of falling back to the plain body.
    val htmlPreview = mailBodyPreview(htmlText, isHtml = true, remoteNames)
    return when {
        htmlPreview.isNotBlank() -> htmlPreview
        // For example, an HTML body holding only an img element gives a blank text preview but has
        // an image, so the result is "".
        htmlText.isNotBlank() && htmlBodyHasImage(htmlText) -> ""
        else -> mailBodyPreview(plainBody, isHtml = false, remoteNames)
    }
}

/**
 * A part with a filename counts as an attachment and is skipped together with its subtree, before
 * its type is checked. Multiparts are flattened in order, message parts descend into their main
 * part, and only text/plain and text/html IMAPPart leaves are returned.
 */
private fun textBodyParts(part: AbstractPart?): Sequence<IMAPPart> {
    part ?: return emptySequence()
    if (MailBodyRenderer.resolveMimeFilename(part).isNotBlank()) return emptySequence()
    return when (part) {
        is AbstractMultipart -> part.parts().orEmpty().asSequence().flatMap { textBodyParts(it) }
        is AbstractMessagePart -> textBodyParts(part.mainPart())
        is IMAPPart -> if (
            part.mimeType().equals("text/plain", ignoreCase = true) ||
            part.mimeType().equals("text/html", ignoreCase = true)
        ) sequenceOf(part) else emptySequence()
        else -> emptySequence()
    }
}
