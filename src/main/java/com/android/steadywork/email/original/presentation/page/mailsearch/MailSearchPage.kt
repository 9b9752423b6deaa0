/*
 * Builds the mail search screen: a two-pane search list with a mail detail pane, plus overlays for
 * a body-image preview and attachment info. Search input, paging and selection go through the
 * search view model's controller. Detail actions go to the detail view model. Events from both
 * view models come back through collectors that show toasts and patch the search results and main
 * mail list. Tapping a body image writes it to a cache file on the IO dispatcher, then reports the
 * outcome to the attachment view model on the main thread, which drives the preview overlay.
 */
package com.android.steadywork.email.original.presentation.page.mailsearch

import android.content.Context
import android.util.Log
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.presentation.adaptive.rememberAdaptiveLayoutState
import com.android.steadywork.email.original.presentation.page.common.paletteBackgroundColor
import com.android.steadywork.email.original.presentation.page.mail.MailComposeArguments
import com.android.steadywork.email.original.presentation.page.maildetail.MailAttachmentInfoHost
import com.android.steadywork.email.original.presentation.page.maildetail.MailBodyImageLoader
import com.android.steadywork.email.original.presentation.page.maildetail.MailBodyImagePreviewHost
import com.android.steadywork.email.original.presentation.viewmodel.MailAttachmentPageViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailEvent
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardMode
import com.android.steadywork.email.original.presentation.viewmodel.MailSearchViewModel
import com.android.steadywork.email.util.EmailToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** 邮件搜索页面。 */
@Composable
fun MailSearchPage(
    mailListViewModel: MailListViewModel,
    mailDetailViewModel: MailDetailViewModel,
    onClose: () -> Unit,
    searchViewModel: MailSearchViewModel,
    onCompose: (MailComposeArguments) -> Unit = {},
    // The layout follows the adaptive window state; this flag is accepted for the hosts that pass it.
    isTabletLayout: Boolean = false,
) {
    // The pane arrangement comes from this remembered adaptive state, not from isTabletLayout.
    val adaptiveState = rememberAdaptiveLayoutState()
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    val mailListUiState by mailListViewModel.uiState.collectAsStateWithLifecycle()
    val detailUiState by mailDetailViewModel.uiState.collectAsStateWithLifecycle()
    // Scoped to the nearest ViewModelStoreOwner; composition fails with an error if none is
    // provided. Creation extras come from that owner when it has a default factory, otherwise
    // CreationExtras.Empty is used.
    val attachmentViewModel: MailAttachmentPageViewModel = viewModel(
        viewModelStoreOwner = LocalViewModelStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
        extras = (LocalViewModelStoreOwner.current as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty,
    )
    val attachmentState by attachmentViewModel.state.collectAsStateWithLifecycle()
    val searchViewModelState by searchViewModel.uiState.collectAsStateWithLifecycle()
    // Event handlers below read controller.uiState.value at the moment the event arrives. This
    // gives the current search selection rather than the snapshot captured when this page last
    // recomposed.
    val searchActions = searchViewModel.controller
    val listState = rememberLazyListState()

    // Collection runs only while the lifecycle is at least STARTED and restarts on each return to
    // STARTED. Each search event is a text key that is localized before it is toasted.
    LaunchedEffect(searchViewModel, lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            searchViewModel.events.collect { event ->
                EmailToast.show(context, LanguageManager.text(event), android.widget.Toast.LENGTH_SHORT)
            }
        }
    }

    // The when covers each MailDetailEvent case this page handles. Most cases either show a toast
    // with the event's own message or update the search results and main list so they match the
    // detail pane.
    LaunchedEffect(mailDetailViewModel, lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            mailDetailViewModel.events.collect { event ->
                when (event) {
                    is MailDetailEvent.Deleted -> {
                        if (event.isRecall) {
                            EmailToast.show(
                                context,
                                LanguageManager.text("mail.detail.recall_success"),
                                android.widget.Toast.LENGTH_SHORT,
                            )
                        }
                        // The event's uid is paired with the folder path of the current search
                        // selection. When nothing is selected, the folder passed is null.
                        val selectedKey = searchActions.uiState.value.selectedMessageKey
                        searchActions.removeMessage(event.messageUid, selectedKey?.folderPath)
                    }

                    is MailDetailEvent.Moved -> {
                        val selectedKey = searchActions.uiState.value.selectedMessageKey
                        searchActions.removeMessage(event.messageUid, selectedKey?.folderPath)
                    }

                    is MailDetailEvent.StarredChanged -> {
                        EmailToast.show(
                            context,
                            LanguageManager.text(if (event.isStarred) "mail.detail.star_success" else "mail.detail.unstar_success"),
                            android.widget.Toast.LENGTH_SHORT,
                        )
                        val selectedKey = searchActions.uiState.value.selectedMessageKey
                        searchActions.refreshMessageFlags(event.messageUid, selectedKey?.folderPath)
                    }
                    is MailDetailEvent.ReadChanged -> {
                        // The read event carries its own folder and read state. Both the search
                        // results and the main list are updated so the two views agree.
                        searchActions.refreshMessageFlags(event.messageUid, event.folderPath, event.isRead)
                        mailListViewModel.updateReadMessage(event.messageUid, event.isRead, event.folderPath)
                    }
                    is MailDetailEvent.ReadReceiptReceived -> {
                        // A read receipt is matched in the main list by message id, not by uid.
                        mailListViewModel.updateReadReceiptMessage(event.messageId)
                    }
                    is MailDetailEvent.ReadReceiptFeedback -> EmailToast.show(context, event.message, android.widget.Toast.LENGTH_SHORT)
                    is MailDetailEvent.ReadError -> EmailToast.show(context, event.message, android.widget.Toast.LENGTH_LONG)
                    is MailDetailEvent.AttachmentFeedback -> EmailToast.show(context, event.message, android.widget.Toast.LENGTH_SHORT)
                    is MailDetailEvent.DeleteError -> EmailToast.show(context, event.message, android.widget.Toast.LENGTH_LONG)
                }
            }
        }
    }

    // Keyed on errorRevision, so repeating the same error text still shows a new toast. The effect
    // also runs on first composition if an error message is already present.
    LaunchedEffect(detailUiState.errorRevision) {
        detailUiState.errorMessage?.let { EmailToast.show(context, it, android.widget.Toast.LENGTH_LONG) }
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = paletteBackgroundColor(),
    ) {
        // On row selection the keyboard is hidden first. The row is then recorded in the search
        // controller and in MailSessionManager before loadSelectedMail, which takes no arguments,
        // is called. Reply, forward, edit, attachment info and image preview all do nothing while
        // no message uid is selected.
        MailSearchTwoPanePage(
            uiState = searchViewModelState,
            onQueryChange = searchActions::changeInput,
            onSearch = searchActions::searchImmediately,
            onRefreshRequest = { searchActions.refresh(true) },
            onLoadMore = searchActions::loadMore,
            listState = listState,
            onClose = onClose,
            detailState = detailUiState,
            adaptiveState = adaptiveState,
            onSelectRow = { row ->
                keyboardController?.hide()
                searchActions.selectMessage(row)
                MailSessionManager.selectMessage(row.message, row.folderPath, false)
                mailDetailViewModel.loadSelectedMail()
            },
            onBack = searchActions::clearSelection,
            detailViewModel = mailDetailViewModel,
            folders = mailListUiState.folders,
            detailActions = MailSearchDetailActions(
                onReply = { openCompose(onCompose, detailUiState, MailReplyForwardMode.REPLY) },
                onForward = { openCompose(onCompose, detailUiState, MailReplyForwardMode.FORWARD) },
                onDelete = mailDetailViewModel::deleteSelectedMail,
                onToggleStar = mailDetailViewModel::toggleSelectedMailStarred,
                onToggleRead = mailDetailViewModel::toggleSelectedMailRead,
                onReplyAll = { openCompose(onCompose, detailUiState, MailReplyForwardMode.REPLY_ALL) },
                onEdit = { openDraftEditor(onCompose, detailUiState) },
                onAttachmentDownload = mailDetailViewModel::downloadAttachment,
                onAttachmentInfo = { metadata ->
                    detailUiState.selectedMessageUid?.let { uid ->
                        attachmentViewModel.select(uid, metadata)
                    }
                },
                onMoveFolder = mailDetailViewModel::moveSelectedMailToFolder,
                onBodyImageClick = { sourceUrl ->
                    detailUiState.selectedMessageUid?.let { uid ->
                        val imageDir = java.io.File(context.cacheDir, "email/attachment_preview").apply { mkdirs() }
                        // The file name combines the message uid with the URL's hashCode read as
                        // unsigned. For example, hashCode -1 becomes 4294967295, so no minus sign
                        // appears. The same URL in the same message always maps to the same cache
                        // file.
                        val imageFile = java.io.File(imageDir, "${uid}_${sourceUrl.hashCode().toUInt()}.img")
                        // The path is handed over on the main thread before loading starts, so the
                        // preview overlay can appear while the image is still loading.
                        attachmentViewModel.previewBodyImage(imageFile.absolutePath)
                        // The load runs on the IO dispatcher because MailBodyImageLoader.load
                        // writes to a file.
                        scope.launch(Dispatchers.IO) {
                            // The category exists only for the log line, so the full source URL is
                            // never logged. For example, "data:image/png;base64,AAAA" becomes
                            // "data:image/png": the part after "data:" is cut at the first ';' and
                            // then at the first ','.
                            val sourceType = when {
                                sourceUrl.startsWith("data:", ignoreCase = true) -> {
                                    "data:" + sourceUrl.substringAfter("data:").substringBefore(';').substringBefore(',')
                                }
                                sourceUrl.startsWith("cid:", ignoreCase = true) -> "cid"
                                sourceUrl.startsWith("http://", ignoreCase = true) ||
                                    sourceUrl.startsWith("https://", ignoreCase = true) -> "http"
                                else -> "other"
                            }
                            // runCatching captures the failure so the result is still reported
                            // back to the view model below.
                            val result = runCatching { MailBodyImageLoader.load(sourceUrl, imageFile) }
                            result.onFailure { failure ->
                                Log.e(
                                    "MailBodyImagePreview",
                                    "Failed to load body image: sourceType=$sourceType, sourceLength=${sourceUrl.length}, failure=${failure.javaClass.simpleName}",
                                )
                            }
                            // Only success or failure is passed on; the failure itself is used
                            // just for the log line.
                            val success = result.isSuccess
                            // The view model update and the toast are done back on the main
                            // thread.
                            withContext(Dispatchers.Main) {
                                attachmentViewModel.finishBodyImagePreview(success)
                                if (!success) {
                                    // Deleting the file on failure keeps a partial or empty image
                                    // out of the cache, so a later tap loads it again.
                                    imageFile.delete()
                                    EmailToast.show(
                                        context,
                                        LanguageManager.text("mail.detail.attachment.preview_unavailable"),
                                        android.widget.Toast.LENGTH_SHORT,
                                    )
                                }
                            }
                        }
                    }
                },
            ),
        )
    }

    // The preview overlay is composed whenever a body image path is set. It reports a failure
    // state whenever previewError is non-null, even while loading is still in progress.
    attachmentState.bodyImagePath?.let { path ->
        MailBodyImagePreviewHost(
            imageFile = java.io.File(path),
            isLoading = attachmentState.isBodyImageLoading,
            isFailed = attachmentState.previewError != null,
            onBack = attachmentViewModel::closeBodyImagePreview,
        )
    }

    // The attachment info overlay appears only while the attachment view model holds a selected
    // attachment, which onAttachmentInfo sets with the selected uid.
    if (attachmentState.attachment != null) {
        MailAttachmentInfoHost(
            pageState = attachmentState,
            pageViewModel = attachmentViewModel,
            detailState = detailUiState,
            onDownload = mailDetailViewModel::downloadAttachment,
        )
    }
}

/**
 * Reply, reply-all and forward differ only in the mode passed; the source message is always the
 * selected uid.
 */
private fun openCompose(
    onCompose: (MailComposeArguments) -> Unit,
    detailState: MailDetailUiState,
    mode: MailReplyForwardMode,
) {
    // With no selected message uid, onCompose is not called and nothing opens.
    detailState.selectedMessageUid
        ?.let { uid -> onCompose(MailComposeArguments(replyForwardMode = mode, sourceMessageUid = uid)) }
}

/** 以草稿编辑方式打开选中的邮件。 */
internal fun openDraftEditor(
    onCompose: (MailComposeArguments) -> Unit,
    detailState: MailDetailUiState,
) {
    // Opens the composer in edit mode with the selected uid and no reply or forward mode; it does
    // nothing when no message is selected.
    detailState.selectedMessageUid?.let { uid -> onCompose(MailComposeArguments(editMessageUid = uid)) }
}

/**
 * The localized template's "{action}" placeholder is replaced with the localized text of
 * actionKey. Each occurrence of the placeholder is replaced.
 */
private fun showFeatureInDev(context: Context, actionKey: String) {
    val actionText = LanguageManager.text(actionKey)
    EmailToast.show(
        context,
        LanguageManager.text("mail.detail.feature_in_dev").replace("{action}", actionText),
        android.widget.Toast.LENGTH_SHORT,
    )
}

/**
 * Shows the in-development toast, with the localized text of "mail.detail.more" as its action.
 */
internal fun showMore(context: Context) {
    showFeatureInDev(context, "mail.detail.more")
}
