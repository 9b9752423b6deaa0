/*
 * Renders the mail detail screen: a top bar, then either the selected message's sections or an
 * empty placeholder, then an action bar, with delete-confirmation, more-actions and recall sheets
 * whose visibility lives in remembered flags. Folder types come from the selected folder path, the
 * starred or loading context and the folder flags, and in the starred view the body uses the
 * message's own folder instead. MailDetailWebView hosts message HTML in a MailDetailContentWebView
 * through AndroidView. Its factory configures the view and registers JavaScript bridges once,
 * update reloads only when content, editability or theme changes, and onRelease tears the view
 * down. Bridge callbacks arrive off the UI thread, are posted back to the view, and carry the
 * document id they were sent for.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata
import com.android.steadywork.email.original.presentation.adapter.EmailWebViewDocumentAdapter
import com.android.steadywork.email.original.presentation.adapter.MailDetailInlineImages
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.MailDeleteConfirmationBottomSheet
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailFolderItem
import com.android.steadywork.email.presentation.mailbox.paletteBackgroundColor
import com.libmailcore.IMAPMessage

private const val MATCH_UNDERLINE_COLOR_SCRIPT = """{
    const underlined = [];
    for (const element of [document.body, ...document.body.querySelectorAll('*')]) {
        if (!(element instanceof HTMLElement)) continue;
        const style = getComputedStyle(element);
        const lines = style.textDecorationLine.split(' ');
        if (!lines.includes('underline')) continue;
        underlined.push({
            element, lines, color: style.color, decorationColor: style.textDecorationColor,
            decorationStyle: style.textDecorationStyle,
            thickness: style.textDecorationThickness
        });
    }
    const origins = new Set(underlined.map(entry => entry.element));
    for (const { element, lines, color, decorationColor, decorationStyle, thickness } of underlined) {
        if (!element.firstElementChild && lines.length === 1) {
            element.style.setProperty('text-decoration-color', 'currentColor', 'important');
            continue;
        }
        let hasNestedUnderline = false;
        const walker = document.createTreeWalker(element, NodeFilter.SHOW_ELEMENT | NodeFilter.SHOW_TEXT, {
            acceptNode(node) {
                if (node.nodeType === Node.TEXT_NODE) {
                    return node.data ? NodeFilter.FILTER_ACCEPT : NodeFilter.FILTER_SKIP;
                }
                if (node.matches('style, script, template, noscript, textarea, select, svg, math')) {
                    return NodeFilter.FILTER_REJECT;
                }
                const display = getComputedStyle(node).display;
                if (display === 'none' || display.startsWith('inline-')) return NodeFilter.FILTER_REJECT;
                if (origins.has(node)) {
                    hasNestedUnderline = true;
                    return NodeFilter.FILTER_REJECT;
                }
                return NodeFilter.FILTER_SKIP;
            }
        });
        const textNodes = [];
        const colors = new Set();
        while (walker.nextNode()) {
            const node = walker.currentNode;
            textNodes.push(node);
            const parent = node.parentElement;
            if (node.data.trim()) colors.add(parent === element ? color : getComputedStyle(parent).color);
        }
        if (!hasNestedUnderline && colors.size === 1) {
            const textColor = colors.values().next().value;
            if (lines.length === 1) {
                element.style.setProperty(
                    'text-decoration-color', textColor === color ? 'currentColor' : textColor, 'important'
                );
                continue;
            }
            if (textColor === decorationColor) continue;
        }
        // 父元素绘制的下划线无法由子元素覆盖，按文字片段重新绘制下划线。
        element.style.setProperty('text-decoration-line',
            lines.filter(line => line !== 'underline').join(' ') || 'none', 'important');
        for (const node of textNodes) {
            const span = document.createElement('span');
            span.style.setProperty('display', 'inline', 'important');
            span.style.setProperty('color', 'inherit', 'important');
            span.style.setProperty('text-decoration-line', 'underline', 'important');
            span.style.setProperty('text-decoration-style', decorationStyle, 'important');
            span.style.setProperty('text-decoration-thickness', thickness, 'important');
            span.style.setProperty('text-decoration-color', 'currentColor', 'important');
            node.replaceWith(span);
            span.append(node);
        }
    }
}
"""

/**
 * Global names under which the bridges are exposed to page JavaScript; the same constants are used
 * to remove them in onRelease, so both sites stay in step.
 */
private const val MAIL_LAYOUT_BRIDGE_NAME = "WMailEmailLayout"
private const val MAIL_IMAGE_PREVIEW_BRIDGE_NAME = "WMailImagePreview"

@Composable
fun MailDetailPage(
    state: MailDetailUiState,
    model: MailDetailViewModel,
    message: IMAPMessage?,
    onBack: () -> Unit,
    canNavigatePrevious: Boolean = false,
    canNavigateNext: Boolean = false,
    onNavigatePrevious: () -> Unit = {},
    onNavigateNext: () -> Unit = {},
    onTrailingClick: (() -> Unit)? = null,
    onReply: () -> Unit,
    onForward: () -> Unit,
    onDelete: () -> Unit,
    onToggleStar: () -> Unit = {},
    selectedFolderPath: String = "",
    modifier: Modifier = Modifier,
    onToggleRead: () -> Unit = {},
    onReplyAll: () -> Unit = {},
    onRecall: () -> Unit = {},
    onEdit: () -> Unit = {},
    isLoading: Boolean = false,
    onAttachmentDownload: (MailAttachmentMetadata) -> Unit = {},
    onAttachmentInfo: (MailAttachmentMetadata) -> Unit = {},
    folders: List<MailFolderItem> = emptyList(),
    onMoveFolder: (String) -> Unit = {},
    onBodyImageClick: (String) -> Unit = {},
) {
    // Sheet visibility flags, remembered across recompositions; each sheet below is shown only
    // while its flag is true.
    var showDeleteConfirm by remember { mutableStateOf(false) }
    var showRecall by remember { mutableStateOf(false) }
    var showMore by remember { mutableStateOf(false) }

    // Passed as the starred argument to resolveMailDetailFolderType, so a page that is still
    // loading is resolved as if it were in the starred view.
    val isStarredContext = isLoading || state.isInStarredFolder
    // Flags of the folder being browsed; 0 when no folder item has that path, for example with a
    // blank path or an empty folders list.
    val currentFolderFlags = folders.firstOrNull { it.path == selectedFolderPath }?.flags ?: 0
    val mailDetailFolderType = resolveMailDetailFolderType(selectedFolderPath, isStarredContext, currentFolderFlags)
    // 星标视图下，正文区按邮件实际所在文件夹解析类型。
    val sectionsFolderType = if (mailDetailFolderType == MailDetailFolderType.Starred) {
        // When the message's own folder path is unknown (null), the body keeps the Starred type.
        state.selectedMessageFolderPath?.let { messageFolderPath ->
            resolveMailDetailFolderType(
                messageFolderPath,
                flags = folders.firstOrNull { it.path == messageFolderPath }?.flags ?: 0,
            )
        } ?: mailDetailFolderType
    } else {
        mailDetailFolderType
    }
    // Folder type handed to the move sheet: in the starred view with a blank selected path it
    // stays Starred, otherwise the selected path is resolved again without the starred context.
    val mailDetailTargetFolderType = if (mailDetailFolderType == MailDetailFolderType.Starred) {
        if (selectedFolderPath.isBlank()) {
            MailDetailFolderType.Starred
        } else {
            resolveMailDetailFolderType(selectedFolderPath, flags = currentFolderFlags)
        }
    } else {
        mailDetailFolderType
    }
    // IMAP 标记：1 = Seen，4 = Flagged，8 = Deleted，0x10 = Draft。
    val messageFlags = if (message != null) message.flags() or message.originalFlags() else 0
    // Deletion looks at the folder actually being browsed: in a starred or loading context with a
    // non-blank path, that path is resolved without the starred context; otherwise the page's
    // folder type is reused.
    val deleteFolderType = if (isStarredContext && !selectedFolderPath.isBlank()) {
        resolveMailDetailFolderType(selectedFolderPath, flags = currentFolderFlags)
    } else {
        mailDetailFolderType
    }
    // 草稿、废纸篓、垃圾邮件或带删除/草稿标记的邮件，删除前先确认。
    val isDraftLikeForActionBar = deleteFolderType == MailDetailFolderType.Drafts ||
        deleteFolderType == MailDetailFolderType.Trash ||
        deleteFolderType == MailDetailFolderType.Junk ||
        (messageFlags and 0x10) != 0 ||
        (messageFlags and 8) != 0
    // Fixed height of the placeholder shown when no message is selected.
    val detailAttachmentPanelHeight = 160.dp
    // Read once into a local so the null check below smart-casts it to a non-null uid for
    // MailDetailSections.
    val selectedUid = state.selectedMessageUid

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(paletteBackgroundColor()),
        verticalArrangement = Arrangement.Top,
    ) {
        Box {
            MailDetailTopBar(
                onBack = onBack,
                canNavigatePrevious = canNavigatePrevious,
                canNavigateNext = canNavigateNext,
                onNavigatePrevious = onNavigatePrevious,
                onNavigateNext = onNavigateNext,
                onTrailingClick = onTrailingClick,
            )
        }
        // weight(1f) gives the body all height left after the top bar and the action bar, which
        // keeps the action bar pinned at the bottom.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(paletteBackgroundColor()),
        ) {
            if (selectedUid != null) {
                // Arguments are positional and must follow MailDetailSections' parameter order.
                // The body gets sectionsFolderType, not mailDetailFolderType, so in the starred
                // view it follows the message's real folder.
                MailDetailSections(
                    model,
                    message,
                    state.sessionGeneration,
                    selectedUid,
                    state.selectedMessageFolderPath,
                    sectionsFolderType,
                    12,
                    onAttachmentDownload,
                    onAttachmentInfo,
                    onBodyImageClick,
                    Modifier.fillMaxSize(),
                )
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(detailAttachmentPanelHeight),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        AssetImage(
                            "wmail_empty_data.png",
                            LanguageManager.text("mail.home.empty_detail"),
                            Modifier.size(120.dp),
                        )
                        Text(
                            text = LanguageManager.text("mail.home.empty_detail"),
                            modifier = Modifier.padding(top = 16.dp),
                            color = colorResource(R.color.email_home_6b7280),
                            fontSize = 14.sp,
                        )
                    }
                }
            }
        }

        // The action bar appears only with a selected message. Its first argument is false while
        // state.isDeleting is true, and it receives the page-level folder type, not the body's.
        if (state.selectedMessageUid != null) {
            MailDetailActionBar(
                !state.isDeleting,
                {
                    // Draft-like messages go through the confirmation sheet; any other message is
                    // deleted at once via onDelete.
                    if (isDraftLikeForActionBar) showDeleteConfirm = true else onDelete()
                },
                onForward,
                onReply,
                { showMore = true },
                mailDetailFolderType,
                onEdit,
            )
        }
    }

    // Cancel only hides the sheet; confirm hides it first and then calls onDelete, so the sheet
    // cannot trigger a second delete.
    if (showDeleteConfirm) {
        MailDeleteConfirmationBottomSheet(
            LanguageManager.text("mail.detail.permanent_delete_confirm"),
            LanguageManager.text("mail.detail.permanent_delete"),
            { showDeleteConfirm = false },
            {
                showDeleteConfirm = false
                onDelete()
            },
        )
    }
    if (showMore) {
        // Values from state win; when they are null, the message flags decide (bit 4 for starred,
        // bit 1 for read), and with no message both fall back to false.
        val isStarred = state.isStarred
            ?: ((((message?.flags() ?: 0) or (message?.originalFlags() ?: 0)) and 4) != 0)
        val isRead = state.isRead
            ?: ((((message?.flags() ?: 0) or (message?.originalFlags() ?: 0)) and 1) != 0)
        // 撤回入口当前关闭。
        val recallAvailable = false
        // Each wrapped action sets showMore to false before calling its callback. onMoveTo is
        // passed through unwrapped, so this composable does not clear showMore after a move.
        MailDetailMoreBottomSheet(
            isStarred = isStarred,
            onDismiss = { showMore = false },
            type = mailDetailFolderType,
            moveFolderType = mailDetailTargetFolderType,
            onToggleStar = {
                showMore = false
                onToggleStar()
            },
            isRead = isRead,
            onToggleRead = {
                showMore = false
                onToggleRead()
            },
            onReplyAll = {
                showMore = false
                onReplyAll()
            },
            onExtra1 = {
                showMore = false
                if (recallAvailable) showRecall = true
            },
            onEditDraft = {
                showMore = false
                onEdit()
            },
            extra = false,
            folders = folders,
            currentFolderPath = selectedFolderPath,
            onMoveTo = onMoveFolder,
        )
    }

    // Same pattern as the delete sheet: hide first, then call onRecall.
    if (showRecall) {
        MailDetailRecallConfirmation(
            { showRecall = false },
            {
                showRecall = false
                onRecall()
            },
        )
    }
}

/**
 * Wraps a MailDetailContentWebView whose listeners are built once in the factory. They reach the
 * latest callbacks through rememberUpdatedState holders, and document reloads are gated by a
 * MailWebViewTag stored on the view.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun MailDetailWebView(
    html: String?,
    attachments: List<MailAttachmentMetadata> = emptyList(),
    onAttachmentClick: (MailAttachmentMetadata) -> Unit = {},
    onLinkClick: (String) -> Unit = {},
    editable: Boolean = false,
    viewportState: MailDetailViewportState? = null,
    documentId: String? = null,
    emptySpace: Float? = null,
    onQuoteEdit: (String, String) -> Unit = { _, _ -> },
    /** 解析后的内嵌（cid）图。 */
    inlineImages: MailDetailInlineImages? = null,
    onLoaded: () -> Unit = {},
    onSizeChanged: (Boolean) -> Unit = {},
    /** 渲染追踪起点。传了才记录本段 WebView 的加载日志。 */
    loadStartTime: Long? = null,
    /** 加载日志的标签。 */
    loadLabel: String? = null,
    /** 随加载日志一起记录的追踪值。 */
    loadTraceId: Long = 0L,
    modifier: Modifier = Modifier,
) {
    // Captured during composition because the factory lambda ignores the context it receives and
    // uses this one.
    val context = LocalContext.current
    // Read on every recomposition; update reapplies it and includes its ARGB value in the reload
    // key, so a theme change reloads the document.
    val backgroundColor = paletteBackgroundColor()
    val attachmentListState = rememberUpdatedState(newValue = attachments)
    val attachmentActionState = rememberUpdatedState(newValue = onAttachmentClick)
    // The factory runs once per view, so closures created there read .value to call the newest
    // lambdas instead of those from the first composition.
    val linkActionState = rememberUpdatedState(newValue = onLinkClick)
    val quoteEditState = rememberUpdatedState(newValue = onQuoteEdit)
    val loadedActionState = rememberUpdatedState(newValue = onLoaded)
    val sizeChangedActionState = rememberUpdatedState(newValue = onSizeChanged)
    // wrapContentHeight lets the composable's height follow the WebView's own measured height
    // rather than filling the parent.
    AndroidView(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        factory = { _ ->
            MailDetailContentWebView(
                context,
                viewportState,
                { loadedActionState.value() },
                { sizeChanged ->
                    sizeChangedActionState.value(sizeChanged)
                },
            ).apply {
                // MATCH_PARENT width with WRAP_CONTENT height, matching the Compose modifier
                // above.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )

                setBackgroundColor(backgroundColor.toArgb())
                settings.defaultTextEncodingName = "utf-8"
                // Overview mode is off, so pages are not zoomed out to fit their content width.
                settings.loadWithOverviewMode = false
                // 只读详情且有视口状态时才按宽视口渲染，编辑器不缩放。
                settings.useWideViewPort = viewportState != null && !editable
                // All zoom paths are turned off, so the layout depends only on the viewport
                // settings above.
                settings.setSupportZoom(false)
                settings.builtInZoomControls = false
                settings.displayZoomControls = false
                // Required for the JavaScript interfaces registered below and for scripts inside
                // the loaded HTML.
                settings.javaScriptEnabled = true
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                // File and content URLs cannot be loaded; content arrives only through
                // loadDataWithBaseURL.
                settings.allowFileAccess = false
                settings.allowContentAccess = false
                // Scrollbars, overscroll and nested scrolling are all off on the WebView itself.
                isVerticalScrollBarEnabled = false
                isHorizontalScrollBarEnabled = false
                overScrollMode = WebView.OVER_SCROLL_NEVER
                isNestedScrollingEnabled = false

                // Only one bridge set is registered per view: the editor gets the quote-editor
                // bridge, the reader gets the image-preview and layout bridges.
                if (editable) {
                    addJavascriptInterface(
                        MailQuoteEditorBridge { contentHtml, contentText ->
                            quoteEditState.value(contentHtml, contentText)
                        },
                        QUOTE_EDITOR_BRIDGE_NAME,
                    )
                } else {
                    addJavascriptInterface(
                        MailImagePreviewBridge { url ->
                            // 点图片：优先传内嵌图的预览源，否则传原 URL。
                            val target = this@apply.inlineImages?.previewSource(url)
                                ?: url
                            linkActionState.value(
                                target,
                            )
                        },
                        MAIL_IMAGE_PREVIEW_BRIDGE_NAME,
                    )

                    // WebView calls JavaScript interface methods on a background thread, so every
                    // callback is posted to the view's UI thread before it touches view state.
                    addJavascriptInterface(
                        MailLayoutBridge(
                            { submittedDocumentId ->
                                post {
                                    // A request carrying the id of an earlier document is dropped,
                                    // so a late message cannot remeasure the newly loaded page.
                                    if (isCurrentDocumentId(submittedDocumentId)) {
                                        requestLayoutMeasurement()
                                    }
                                }
                            },
                            { submittedDocumentId, scrollHeight, scrollWidth, clientWidth, visualViewportWidth, visualViewportScale ->
                                post {
                                    updateLayoutMeasurement(
                                        submittedDocumentId,
                                        scrollHeight,
                                        scrollWidth,
                                        clientWidth,
                                        visualViewportWidth,
                                        visualViewportScale,
                                    )
                                }
                            },
                            { submittedDocumentId ->
                                post {
                                    onLayoutMeasurementFailed(submittedDocumentId)
                                }
                            },
                            { submittedDocumentId, total ->
                                post {
                                    onInlineImagesStarted(submittedDocumentId, total)
                                }
                            },
                            { submittedDocumentId, failed ->
                                post {
                                    onInlineImagesDecoded(submittedDocumentId, failed)
                                }
                            },
                        ),
                        MAIL_LAYOUT_BRIDGE_NAME,
                    )
                }

                webViewClient = object : WebViewClient() {

                    // Every finished page triggers a layout measurement; the finished log entry is
                    // written only when a trace start time was given.
                    override fun onPageFinished(view: WebView?, url: String?) {
                        (view as? MailDetailContentWebView)?.requestLayoutMeasurement()
                        if (loadStartTime != null) {
                            MailDebugLogger.mailDetail(
                                "webview_load",
                                "finished",
                                loadLabel.orEmpty(),
                                loadStartTime,
                                loadTraceId,
                            )
                        }
                    }
                }
            }
        },
        onRelease = { webView ->
            webView.clearLayoutMeasurement()
            webView.inlineImages = null
            webView.stopLoading()
            webView.loadUrl("about:blank")
            webView.removeJavascriptInterface(QUOTE_EDITOR_BRIDGE_NAME)
            webView.removeJavascriptInterface(MAIL_IMAGE_PREVIEW_BRIDGE_NAME)
            webView.removeJavascriptInterface(MAIL_LAYOUT_BRIDGE_NAME)
            webView.destroy()
        },
        update = { webView ->
            webView.setBackgroundColor(backgroundColor.toArgb())
            val nextHtml = html ?: EMPTY_DOCUMENT_HTML
            val currentTag = webView.tag as? MailWebViewTag
            val themeKey = backgroundColor.toArgb()
            val contentKey = documentId ?: nextHtml.hashCode().toString()
            // 内容、可编辑状态或主题变化时才重新加载文档。
            if (currentTag == null ||
                currentTag.contentKey != contentKey ||
                currentTag.editable != editable ||
                currentTag.themeKey != themeKey
            ) {
                // Reload rule: no tag yet, or a different content key, editability or theme. The
                // content key is documentId, or the HTML's hashCode when documentId is null;
                // example: no documentId and changed HTML give a new hash and a reload.
                // prepareDocument's returned id becomes the base URL.
                val nextDocumentId = webView.prepareDocument()
                // 先设置内嵌图，再加载文档。
                webView.inlineImages = inlineImages
                // Stored in the tag next to the keys as the time this document load began.
                val loadedAt = SystemClock.elapsedRealtime()
                // The tag is written before loading, so a recomposition during the load sees the
                // new keys and does not start the same load again.
                webView.tag = MailWebViewTag(
                    contentKey,
                    editable,
                    themeKey,
                    loadedAt,
                )
                // Inline-image stats are computed only for tracing; each count defaults to 0 when
                // there are no inline images.
                if (loadStartTime != null) {
                    val imageStats = inlineImages?.stats()
                    MailDebugLogger.mailDetail(
                        "webview_load",
                        "started",
                        loadLabel.orEmpty(),
                        loadStartTime,
                        loadTraceId,
                        rawBytes = html?.length?.toLong(),
                        cidImageByteCount = imageStats?.sourceByteCount ?: 0L,
                        cidImageCount = imageStats?.processedCount ?: 0,
                        cidSampledByteCount = imageStats?.sampledByteCount ?: 0L,
                        cidFailedCount = imageStats?.failedCount ?: 0,
                        htmlBytes = nextHtml.length.toLong(),
                    )
                }
                // The detail theme is applied only when viewportState is present. In both branches
                // the document-id placeholder is replaced with the view's currentDocumentToken.
                val renderedHtml = if (viewportState != null) {
                    EmailWebViewDocumentAdapter.applyDetailTheme(nextHtml, backgroundColor.toCssRgba())
                } else {
                    nextHtml
                }.replace("__EMAILKIT_DOCUMENT_ID__", webView.currentDocumentToken)
                // nextDocumentId is the base URL, the data is declared as UTF-8 HTML, and no
                // history URL is given.
                webView.loadDataWithBaseURL(nextDocumentId, renderedHtml, "text/html", "UTF-8", null)
            }
            webView.updateEmptyBodySpacerHeight(emptySpace)
        },
    )
}

/**
 * Converts a Compose color to a CSS rgba() string with 0–255 channels and a 0–1 alpha. Example:
 * opaque white 0xFFFFFFFF becomes "rgba(255,255,255,1.0)".
 */
private fun Color.toCssRgba(): String {
    val argb = toArgb()
    val alpha = android.graphics.Color.alpha(argb) / 255f
    return "rgba(${android.graphics.Color.red(argb)},${android.graphics.Color.green(argb)},${android.graphics.Color.blue(argb)},$alpha)"
}

/**
 * Loaded when html is null; with no documentId, its hashCode then becomes the content key.
 */
private const val EMPTY_DOCUMENT_HTML: String = "<!doctype html><html><body></body></html>"

/**
 * Registered only in editable views, but removed in onRelease like the other two bridge names.
 */
private const val QUOTE_EDITOR_BRIDGE_NAME: String = "WMailQuoteEditor"

private const val BODY_LAYOUT_DEBOUNCE_MS = 50L
