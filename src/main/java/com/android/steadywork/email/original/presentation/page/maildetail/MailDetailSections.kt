/*
 * Builds the mail detail screen from four view-model state flows: a header, an HTML body and a
 * list of attachments. Each state is used only when its session generation, uid and folder path
 * match the arguments, so a result left over from another mail is ignored. The body slot shows one
 * of three things: an error page with a retry button, a spinner, or a web view. When there is no
 * document to show but there are attachments, the web view loads a spacer document instead. The
 * spacer's height comes from the measured heights of the whole viewport, the header and the
 * attachments, which onSizeChanged writes back into state for the next composition.
 * MailDetailExtras draws the attachment rows.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.android.steadywork.email.original.data.mailcore.MailAttachmentExpiry
import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata
import com.android.steadywork.email.original.presentation.adapter.EmailWebViewDocumentAdapter
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.attachmentIcon
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteSurfaceColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryColor
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import com.android.steadywork.email.presentation.mailbox.paletteBackgroundColor
import com.libmailcore.IMAPMessage
import kotlinx.coroutines.delay

/**
 * A zero-height, aria-hidden div that becomes the web view's document when the body has nothing to
 * show; createDetailDocument wraps it once per mail further down.
 */
private const val EMPTY_BODY_SPACER_HTML = "<div data-emailkit-empty-body-spacer aria-hidden=\"true\" style=\"display:block;height:0px;line-height:0\"></div>"

/**
 * Upper bound on the spacer height. The dp value from the density conversion is used as this CSS
 * pixel amount, so a computed 240 becomes 100.
 */
private const val MAX_EMPTY_BODY_SPACER_HEIGHT_CSS_PX = 100f

/**
 * sessionGeneration, uid and folderPath identify the mail being shown. onAttachmentDownload
 * receives attachment clicks from inside the web view, while onAttachmentClick receives clicks on
 * the rows below the body.
 */
@Composable
fun MailDetailSections(
    model: MailDetailViewModel,
    message: IMAPMessage?,
    sessionGeneration: Long,
    uid: Long,
    folderPath: String?,
    folderType: MailDetailFolderType,
    headerSpacing: Int,
    onAttachmentDownload: (MailAttachmentMetadata) -> Unit,
    onAttachmentClick: (MailAttachmentMetadata) -> Unit,
    onBodyImageClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes afterwards.
    val headerState by model.headerState.collectAsStateWithLifecycle()
    val bodyState by model.bodyState.collectAsStateWithLifecycle()
    val attachmentLinksState by model.attachmentLinksState.collectAsStateWithLifecycle()
    val attachmentState by model.attachmentState.collectAsStateWithLifecycle()
    // Null when the header state belongs to another mail. The header then gets a null state, and
    // the count falls back to the attachment state or 0.
    val header = headerState.takeIf { HeaderState ->
        HeaderState.sessionGeneration ==
                sessionGeneration &&
                HeaderState.uid==uid && HeaderState.folderPath==folderPath
    }
    val body = bodyState.takeIf { MailBodyState ->
        MailBodyState.sessionGeneration==sessionGeneration && MailBodyState.uid==uid && MailBodyState.folderPath==folderPath
    }
    val attachmentLinks = attachmentLinksState.takeIf{MailAttachmentLinksState->
        MailAttachmentLinksState.sessionGeneration==sessionGeneration && MailAttachmentLinksState.uid==uid && MailAttachmentLinksState.folderPath==folderPath
    }
    // The attachments handed to the web view come from the links state, not the attachment state.
    // The list is empty when the links state is for another mail.
    val attachments = attachmentLinks?.attachments ?: emptyList()
    // Besides matching the mail, this state must be resolved. Until then no rows are drawn and the
    // header count uses header.attachmentCount.
    val attachmentsState = attachmentState.takeIf { AttachmentState->
        AttachmentState.sessionGeneration == sessionGeneration && AttachmentState.uid == uid && folderPath==AttachmentState.folderPath && AttachmentState.resolved
    }
    // Keyed on the three inputs, so expiry filtering reruns only when the list, the config or the
    // mail date changes.
    val visibleAttachments = remember(
        attachmentsState?.attachments,
        attachmentsState?.mailConfig,
        attachmentsState?.mailDateMillis,
    ) {
        // With a config, MailAttachmentExpiry.apply filters by retention days, and a negative
        // setting is clamped to 0. Without a config the list is used as it is. A null state gives
        // an empty list.
        attachmentsState?.let { state ->
            state.mailConfig?.let { config ->
                MailAttachmentExpiry.apply(
                    state.attachments,
                    state.mailDateMillis,
                    config.largeAttachmentRetentionDays.coerceAtLeast(0),
                )
            } ?: state.attachments
        } ?: emptyList()
    }
    val downloadedAttachmentIds = attachmentsState?.downloadedIds ?: emptySet()
    // Non-null only when the body should show (showBody true, or undecided but already rendered)
    // and quoteHtml is not blank. For example, showBody false leads to null and the spacer path.
    val documentHtml = body?.takeIf { _ ->
        (body.showBody == true || (body.showBody == null && body.bodyRendered)) && body.quoteHtml?.isNotBlank() == true
    }?.documentHtml
    // True unless the body state exists, is not loading, and either showBody is decided or the
    // body has rendered. A null body, or showBody null with bodyRendered false, counts as loading.
    val bodyIsLoading = !(body != null && !body.loading && (body.showBody != null || body.bodyRendered))
    val fillElasticHeight = documentHtml != null && body?.error == null
    // attachmentsState?.attachments?.isEmpty() == true is false for a null or unresolved state. So
    // the viewport fills the remaining height only once the attachments are known to be none.
    val emptyMessage = documentHtml != null && body?.error==null && !bodyIsLoading && attachmentsState?.attachments?.isEmpty() == true

    // Keying on the mail identity discards the measured heights, the spacer document and the
    // image-loading flags from the previous mail.
    key(sessionGeneration, folderPath,uid) {
        val totalHeight = remember { mutableIntStateOf(0) }
        val metadataHeight = remember { mutableIntStateOf(0) }
        val extrasHeight = remember { mutableIntStateOf(0) }
        val density = LocalDensity.current
        // Spacer height is total minus header minus attachments, floored at 0, converted px to dp,
        // then clamped. For example, at density 2, with 1000 total, 700 header and 200 extras, 100
        // px gives 50. The heights come from the last layout pass, so the first composition sees
        // 0.
        val emptyBodyWebHeight = if (documentHtml == null && visibleAttachments.isNotEmpty()) {
            with(density) {
                (totalHeight.intValue - metadataHeight.intValue - extrasHeight.intValue)
                    .coerceAtLeast(0)
                    .toDp()
                    .value
            }.coerceIn(0f, MAX_EMPTY_BODY_SPACER_HEIGHT_CSS_PX)
        } else {
            0f
        }
        val emptyBodySpacerDocument = remember {
            EmailWebViewDocumentAdapter.createDetailDocument(EMPTY_BODY_SPACER_HTML).documentHtml
        }
        // Inline-image loading state is reset whenever the rendered document changes.
        var inlineImagesLoading by remember(documentHtml) { mutableStateOf(false) }
        // A separate flag that actually drives the overlay spinner, so brief loads never flash it.
        var visibleInlineImagesLoading by remember(documentHtml) { mutableStateOf(false) }
        // The effect restarts whenever the flag or the document changes. If loading ends within
        // the 500 ms, the coroutine is cancelled before the visible flag is set.
        LaunchedEffect(inlineImagesLoading, documentHtml) {
            if (inlineImagesLoading) {
                delay(500)
                visibleInlineImagesLoading = inlineImagesLoading
            } else {
                visibleInlineImagesLoading = false
            }
        }
        // The viewport gets three slots: header, body (which receives the viewport state) and
        // attachments. The outer modifier records the total height used by the spacer.
        MailDetailViewport(
            bodyCanZoom = fillElasticHeight,
            fillRemainingHeight = emptyMessage,
            modifier = modifier.onSizeChanged { totalHeight.intValue = it.height },
            header = {
                Column(
                    modifier = Modifier
                        .then(
                        Modifier.onSizeChanged { metadataHeight.intValue = it.height }
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The header is drawn only when the message object is the one for this uid,
                    // but the spacer is always added.
                    if (message != null && message.uid() == uid) {
                        MailDetailHeader(
                            message = message,
                            state = header?.header,
                            isUnread = header?.starred,
                            searchRelevanceIndicatorCount = attachmentsState?.attachments?.size ?: header?.attachmentCount ?: 0,
                            folderType = folderType
                        )
                    }
                    Spacer(
                        modifier = Modifier.height(headerSpacing.dp)
                    )
                }
            },
            body = { viewport ->
                when {
                    // An error wins over loading: a failed body shows this page even while other
                    // fields are still settling.
                    body?.error != null -> Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 24.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Load failed page.
                        AssetImage(
                            imageName = "wmail_empty_data.png",
                            contentDescription = null,
                            modifier = Modifier.size(120.dp),
                        )
                        // body is non-null here, since body?.error != null implies it.
                        Text(
                            text = body.error,
                            fontSize = 14.sp,
                            lineHeight = 20.sp,
                        )
                        // Fixed at 56×48 dp with no content padding, so the shared retry label
                        // must fit that box.
                        Button(
                            onClick = { model.retrySelectedMailBody() },
                            modifier = Modifier.size(56.dp, 48.dp),
                            shape = RoundedCornerShape(
                                4.dp
                            ),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = paletteAccentColor(),
                                contentColor = Color.White
                            ),
                            contentPadding = PaddingValues(0.dp),
                            content = MailDetailSectionsSharedContent.retryButtonText
                        )
                    }
                    // The centred spinner replaces the whole body slot, unlike the overlays below,
                    // which sit on top of an already-created web view.
                    bodyIsLoading -> Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 48.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        CircularProgressIndicator(color = paletteAccentColor())
                    }
                    else -> {
                        // Render loaded page.
                        val inlineImages = body.inlineImages
                        // The spacer gets a document id unique to each mail, while a real document
                        // passes null.
                        val bodyWebKey = if (documentHtml == null) "empty-body:${sessionGeneration}:${folderPath.orEmpty()}:${uid}" else null
                        // The web view is always present once loaded: either the real document or
                        // the spacer keeps the slot's layout.
                        val webHtml = documentHtml ?: emptyBodySpacerDocument
                        // emptySpace is set only for the spacer; a real document passes null.
                        val webHeight = if (documentHtml == null) emptyBodyWebHeight else null
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            MailDetailWebView(
                                html = webHtml,
                                attachments = attachments,
                                onAttachmentClick = onAttachmentDownload,
                                onLinkClick = onBodyImageClick,
                                viewportState = viewport,
                                documentId = bodyWebKey,
                                emptySpace = webHeight,
                                inlineImages = inlineImages,
                                onLoaded = { if (documentHtml != null && folderPath != null) model.markBodyRendered(sessionGeneration, uid, folderPath, documentHtml) },
                                loadTraceId = uid,
                                loadLabel = folderPath,
                            )
                            // Covers the web view with the background colour and a spinner until
                            // markBodyRendered has taken effect. The web view still loads
                            // underneath so that onLoaded can fire.
                            if (documentHtml != null && body.bodyRendered != true) {
                                Column(
                                    modifier = Modifier
                                        .matchParentSize()
                                        .background(paletteBackgroundColor())
                                        .padding(top = 48.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    CircularProgressIndicator(color = paletteAccentColor())
                                }
                            }
                            // After rendering, a spinner without a background appears over the
                            // content only while the delayed inline-image flag is on.
                            if (documentHtml != null && body.bodyRendered == true && visibleInlineImagesLoading) {
                                Box(
                                    modifier = Modifier
                                        .matchParentSize()
                                        .padding(top = 48.dp),
                                    contentAlignment = Alignment.TopCenter,
                                ) {
                                    CircularProgressIndicator(color = paletteAccentColor())
                                }
                            }
                        }
                    }
                }
            },
            attachments = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(
                        Modifier.onSizeChanged { extrasHeight.intValue = it.height }
                        ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Rows need a resolved state and at least one attachment left after expiry
                    // filtering.
                    if (attachmentsState != null && visibleAttachments.isNotEmpty()) {
                        MailDetailExtras(
                            attachments = visibleAttachments,
                            mailUid = uid,
                            downloadedAttachmentIds = downloadedAttachmentIds,
                            onAttachmentClick = onAttachmentClick
                        )
                    }
                }
            }
        )
    }
}

/** The mail's attachments under the body: each row opens its attachment; downloaded ones are ticked. */
@Composable
private fun MailDetailExtras(
    attachments: List<MailAttachmentMetadata>,
    mailUid: Long,
    downloadedAttachmentIds: Set<String>,
    onAttachmentClick: (MailAttachmentMetadata) -> Unit,
) {
    // Rows sit 8 dp apart inside 16 dp side padding.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Keyed by mail uid and part id, so each row's state follows its attachment if the list
        // reorders or shrinks.
        attachments.forEach { attachment ->
            key(mailUid, attachment.partId) {
                // The clip comes before background and clickable, so both the fill and the ripple
                // use the rounded corners.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .background(paletteSurfaceColor())
                        .clickable { onAttachmentClick(attachment) }
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon is chosen from the file name alone.
                    AssetImage(
                        imageName = attachmentIcon(attachment.fileName),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                    )
                    // The weight lets the name take the free width and truncate to one line,
                    // keeping the tick at the row's end.
                    Column(Modifier.weight(1f).padding(start = 12.dp)) {
                        Text(
                            text = attachment.fileName,
                            color = paletteTextPrimaryColor(),
                            fontSize = 14.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Text(
                            text = formatAttachmentSize(attachment.decodedSize),
                            color = paletteTextSecondaryColor(),
                            fontSize = 12.sp,
                        )
                    }
                    // A part id found in the downloaded set adds the tick mark.
                    if (attachment.partId in downloadedAttachmentIds) {
                        Text(text = "\u2713", color = paletteAccentColor(), fontSize = 16.sp)
                    }
                }
            }
        }
    }
}
