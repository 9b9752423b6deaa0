/*
 * Renders the detail pane for one selected mail as a Compose screen: an optional top bar, the
 * message sections or an empty placeholder, a bottom action bar, and three bottom sheets layered
 * over it. The displayed message comes from MailSessionManager's shared selection or the passed
 * message, and is shown only while its uid matches the uid held in MailDetailUiState. Folder
 * paths, folder flags and the starred state are resolved into MailDetailFolderType values that
 * steer the body, the action bar, the more sheet and the delete confirmation. Three remembered
 * booleans drive the sheets, and each sheet action hides its sheet before calling the caller's
 * callback.
 */
package com.android.steadywork.email.original.presentation.page.mail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.presentation.adaptive.AdaptiveLayoutState
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.MailDeleteConfirmationBottomSheet
import com.android.steadywork.email.original.presentation.page.maildetail.MailDetailActionBar
import com.android.steadywork.email.original.presentation.page.maildetail.MailDetailFolderType
import com.android.steadywork.email.original.presentation.page.maildetail.MailDetailMoreBottomSheet
import com.android.steadywork.email.original.presentation.page.maildetail.MailDetailRecallConfirmation
import com.android.steadywork.email.original.presentation.page.maildetail.MailDetailSections
import com.android.steadywork.email.original.presentation.page.maildetail.MailDetailTopBar
import com.android.steadywork.email.original.presentation.page.maildetail.resolveMailDetailFolderType
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailFolderItem
import com.android.steadywork.email.presentation.mailbox.paletteBackgroundColor
import com.libmailcore.IMAPMessage

/**
 * Stateless apart from three local sheet flags: all mail operations go through the lambda
 * parameters or the view model, and every callback defaults to a no-op so callers wire only what
 * they need.
 */
@Composable
fun MailDetailPane(
    state: MailDetailUiState?,
    model: MailDetailViewModel,
    message: IMAPMessage?,
    adaptiveState: AdaptiveLayoutState,
    modifier: Modifier,
    showTopBar: Boolean = true,
    onBack: () -> Unit = {},
    isPrevEnabled: Boolean = false,
    isNextEnabled: Boolean = false,
    onPrev: () -> Unit = {},
    onNext: () -> Unit = {},
    onMove: () -> Unit = {},
    onArchive: () -> Unit = {},
    onDelete: () -> Unit = {},
    onReply: () -> Unit = {},
    onFlag: () -> Unit = {},
    currentFolderPath: String = "",
    onMarkRead: () -> Unit = {},
    onForward: () -> Unit = {},
    onRecall: () -> Unit = {},
    onCopy: () -> Unit = {},
    isInStarredFolderOverride: Boolean = false,
    onAttachmentOpen: (MailAttachmentMetadata) -> Unit = { },
    onAttachmentSave: (MailAttachmentMetadata) -> Unit = { },
    folders: List<MailFolderItem> = emptyList(),
    onFolderSelect: (String) -> Unit = { },
    onReplyAll: () -> Unit = {},
    onFolderPick: (String) -> Unit = { },
) {
    // A null state becomes a default MailDetailUiState, so later reads such as isDeleting,
    // selectedMessageUid and sessionGeneration need no null checks.
    val safeState = state ?: MailDetailUiState()
    // 优先使用 MailSessionManager 广播的当前选中邮件，缺失时回退到传入的 message。
    val sharedSelection by MailSessionManager.selectedMailFlow.collectAsStateWithLifecycle()
    // The shared flow wins even when a message argument is given; the argument is used only while
    // the flow has no selection or its message is null.
    val activeMessage = sharedSelection?.message ?: message

    // These three flags are remembered across recompositions and are set only by the action bar,
    // the more sheet and their own dismiss or confirm handlers.
    var isDeleteConfirmVisible by remember { mutableStateOf(false) }
    var isRecallVisible by remember { mutableStateOf(false) }
    var isMoreSheetVisible by remember { mutableStateOf(false) }

    // 外部覆盖或界面状态任一标记为星标栏，即按星标栏处理。
    val effectiveIsStarredFolder = isInStarredFolderOverride || safeState.isInStarredFolder
    val effectiveFolderPathForDetail = currentFolderPath
    // A blank or unknown path finds no folder item, so the folder flags below fall back to 0.
    val effectiveSelectedFolderItemForDetail = folders.firstOrNull { it.path == effectiveFolderPathForDetail }
    val detectedTypeForDetail =
        resolveMailDetailFolderType(
            currentFolderPath = effectiveFolderPathForDetail,
            isStarred = effectiveIsStarredFolder,
            flags = effectiveSelectedFolderItemForDetail?.flags ?: 0,
        )
    val effectiveMessageFolderPathForDetail = safeState.selectedMessageFolderPath
    // 星标栏中按邮件实际所在文件夹判断详情类型。
    val effectiveMessageDetailFolderType =
        if (
            detectedTypeForDetail == MailDetailFolderType.Starred &&
            effectiveMessageFolderPathForDetail != null
        ) {
            // Returning null from this lookup falls back to Starred, so the body keeps the starred
            // type when the message's own folder can't be classified.
            resolveMailDetailFolderType(
                currentFolderPath = effectiveMessageFolderPathForDetail,
                flags =
                    folders.firstOrNull {
                            it.path == effectiveMessageFolderPathForDetail
                        }?.flags
                        ?: 0,
            )
                ?: detectedTypeForDetail
        } else {
            detectedTypeForDetail
        }
    // The more sheet's move target type is resolved from the current folder path when the starred
    // view has one, and stays Starred only when that path is blank.
    val moreSheetDetailFolderType =
        if (detectedTypeForDetail == MailDetailFolderType.Starred) {
            if (effectiveFolderPathForDetail.isNotBlank()) {
                resolveMailDetailFolderType(
                    currentFolderPath = effectiveFolderPathForDetail,
                    flags = effectiveSelectedFolderItemForDetail?.flags ?: 0,
                )
            } else {
                MailDetailFolderType.Starred
            }
        } else {
            detectedTypeForDetail
        }
    // Both the current and the original flag sets are merged, so a bit set in either counts; for
    // example flags() 0x04 with originalFlags() 0x10 gives 0x14, which has the 0x10 bit.
    val currentMessageFlags = ((activeMessage?.flags() ?: 0) or (activeMessage?.originalFlags() ?: 0))
    val resolvedDetailType =
        when {
            // In a starred view with a known path, the type used for the delete rule is resolved
            // from that path without the starred argument, so starred mail sitting in a folder
            // such as Trash still asks for confirmation.
            effectiveIsStarredFolder && effectiveFolderPathForDetail.isNotBlank() -> {
                resolveMailDetailFolderType(
                    currentFolderPath = effectiveFolderPathForDetail,
                    flags = effectiveSelectedFolderItemForDetail?.flags ?: 0,
                )
            }

            else -> {
                detectedTypeForDetail
            }
        }
    // 草稿箱、回收站、垃圾箱，或邮件带草稿（0x10）/已删除（0x08）标记时，删除需要二次确认。
    val isDraftFolder =
        resolvedDetailType == MailDetailFolderType.Drafts ||
            resolvedDetailType == MailDetailFolderType.Trash ||
            resolvedDetailType == MailDetailFolderType.Junk ||
            (currentMessageFlags and 0x0010) != 0 ||
            (currentMessageFlags and 0x0008) != 0
    // The uid from state is kept only when it equals the active message's uid; with state uid 42
    // and an active message of uid 41, or no active message, the result is null and the pane shows
    // its empty state.
    val effectiveSelectedMessageUid =
        safeState.selectedMessageUid
            ?.takeIf { stableSelectedUid ->
                activeMessage?.uid() == stableSelectedUid
            }

    // The same null check hides the action bar below, so no delete or move can target a message
    // that isn't displayed.
    val isDetailPaneEmpty = effectiveSelectedMessageUid == null
    // 无选中邮件时空态区域的高度。
    val detailEmptyStateTopHeight = 160.dp
    // clipToBounds keeps the body and sheet content from drawing outside the pane when it shares
    // the screen with other panes in an adaptive layout.
    Column(
        modifier = modifier.background(paletteBackgroundColor()).clipToBounds(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (showTopBar) {
            Box(contentAlignment = Alignment.TopStart) {
                // The trailing top bar action calls the view model directly rather than a callback
                // parameter.
                MailDetailTopBar(
                    onBack = onBack,
                    canNavigatePrevious = isPrevEnabled,
                    canNavigateNext = isNextEnabled,
                    onNavigatePrevious = onPrev,
                    onNavigateNext = onNext,
                    onTrailingClick = model::downloadSelectedOriginal,
                )
            }
        }

        // weight(1f) gives the body all the height left between the optional top bar and the
        // action bar, so the action bar stays pinned at the bottom.
        Box(
            modifier =
                Modifier.weight(1f).fillMaxWidth()
                    .background(paletteBackgroundColor()),
            contentAlignment = Alignment.TopStart,
        ) {
            if (effectiveSelectedMessageUid != null) {
                // effectiveSelectedMessageUid is known non-null here; the body gets the message's
                // own folder path and the type resolved for it, not the current folder's type.
                MailDetailSections(
                    model = model,
                    message = activeMessage,
                    sessionGeneration = safeState.sessionGeneration,
                    uid = effectiveSelectedMessageUid,
                    folderPath = effectiveMessageFolderPathForDetail,
                    folderType = effectiveMessageDetailFolderType,
                    headerSpacing = 16,
                    onAttachmentClick = onAttachmentOpen,
                    onAttachmentDownload = onAttachmentSave,
                    onBodyImageClick = onFolderPick,
                    modifier = Modifier.fillMaxSize(),
                )
            } else {
                Box(
                    modifier = Modifier.fillMaxWidth().height(detailEmptyStateTopHeight),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The same localized text serves as the image's content description and as
                        // the visible label.
                        AssetImage(
                            imageName = "wmail_empty_data.png",
                            contentDescription = LanguageManager.text("mail.home.empty_detail"),
                            modifier = Modifier.size(120.dp),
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

        if (!isDetailPaneEmpty) {
            // Deletion is disabled while the state reports a delete in progress; in the folders
            // and flag cases chosen above, delete opens the confirmation sheet rather than calling
            // onDelete at once.
            MailDetailActionBar(
                deleteEnabled = !safeState.isDeleting,
                onDelete = {
                    if (isDraftFolder) {
                        isDeleteConfirmVisible = true
                    } else {
                        onDelete()
                    }
                },
                onForward = onArchive,
                onReply = onMove,
                onMore = { isMoreSheetVisible = true },
                type = detectedTypeForDetail,
                onEdit = onCopy,
            )
        }
    }

    // Confirming hides the sheet before calling onDelete, so it closes even if the callback
    // changes the selection or removes this pane.
    if (isDeleteConfirmVisible) {
        MailDeleteConfirmationBottomSheet(
            message = LanguageManager.text("mail.detail.permanent_delete_confirm"),
            confirmText = LanguageManager.text("mail.detail.permanent_delete"),
            onDismiss = { isDeleteConfirmVisible = false },
            onConfirm = {
                isDeleteConfirmVisible = false
                onDelete()
            },
        )
    }

    // The star and read values here are computed only while the sheet is open, and they are read
    // again on each recomposition, so they pick up any flag change on the message.
    if (isMoreSheetVisible) {
        // 优先使用本地状态，缺失时回退到邮件 flags（4 = 星标，1 = 已读）。
        val currentMessageFlagsForSheet = ((activeMessage?.flags() ?: 0) or (activeMessage?.originalFlags() ?: 0))
        // A non-null isStarred or isRead in state overrides the flags; with both null and merged
        // flags 0x05, the sheet shows the mail as starred and read.
        val isCurrentlyStarred = safeState.isStarred ?: ((currentMessageFlagsForSheet and 4) != 0)
        val isCurrentlyRead = safeState.isRead ?: ((currentMessageFlagsForSheet and 1) != 0)
        val canRecall = false
        // Each action handler first hides the sheet and then invokes its callback, so the sheet
        // never stays open after an action; the move list gets the folders and the current folder
        // path for its choices.
        MailDetailMoreBottomSheet(
            isStarred = isCurrentlyStarred,
            onDismiss = { isMoreSheetVisible = false },
            type = detectedTypeForDetail,
            moveFolderType = moreSheetDetailFolderType,
            onToggleStar = {
                isMoreSheetVisible = false
                onFlag()
            },
            isRead = isCurrentlyRead,
            onToggleRead = {
                isMoreSheetVisible = false
                onMarkRead()
            },
            onReplyAll = {
                isMoreSheetVisible = false
                onForward()
            },
            onExtra1 = {
                isMoreSheetVisible = false
                if (canRecall) {
                    isRecallVisible = true
                }
            },
            onEditDraft = {
                isMoreSheetVisible = false
                onCopy()
            },
            extra = false,
            folders = folders,
            currentFolderPath = effectiveFolderPathForDetail,
            onMoveTo = onFolderSelect,
            onExtra2 = {
                isMoreSheetVisible = false
                onReplyAll()
            },
        )
    }

    // Confirming hides the dialog before calling onRecall, in the same order as the delete
    // confirmation.
    if (isRecallVisible) {
        MailDetailRecallConfirmation(
            onDismiss = { isRecallVisible = false },
            onConfirm = {
                isRecallVisible = false
                onRecall()
            },
        )
    }
}
