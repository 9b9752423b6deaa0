/*
 * Builds the mail detail screen's bottom toolbar, its "more" action sheet and the recall
 * confirmation dialog, along with two plain helpers that classify the open mail.
 * resolveMailDetailFolderType maps a folder path, its flags and the starred flag to a
 * MailDetailFolderType. That value then decides which buttons the toolbar shows and which rows the
 * sheet offers. The toolbar and sheet only report taps through their callbacks, and acting on each
 * choice is left to the caller. The only state held here is the sheet's flag for showing the
 * move-folder picker in place of the action list, while canRecallSentMail separately decides
 * whether a sent message is still within its recall window.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.ActionConfirmationDialog
import com.android.steadywork.email.original.presentation.page.common.CommonBottomSheet
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.paletteErrorColor
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import com.android.steadywork.email.original.presentation.viewmodel.MailFolderItem
import com.android.steadywork.email.original.presentation.viewmodel.SystemFolderType
import com.android.steadywork.email.original.presentation.viewmodel.canMarkMailStarred
import com.android.steadywork.email.original.presentation.viewmodel.mailSystemFolderType
import com.libmailcore.IMAPMessage

import java.util.concurrent.TimeUnit

/** 底部工具栏动作。 */
@Composable
fun MailDetailActionBar(
    deleteEnabled: Boolean,
    onDelete: () -> Unit,
    onForward: () -> Unit,
    onReply: () -> Unit,
    onMore: () -> Unit,
    type: MailDetailFolderType = MailDetailFolderType.Inbox,
    onEdit: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // The modifier parameter goes to the inner Row, not to this Column, so a caller's size or
    // padding changes only the button row and never the divider above it.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A 1dp separator is drawn above the 80dp white button row, so the bar is 81dp tall in
        // total.
        HorizontalDivider(thickness = 1.dp, color = paletteSeparatorColor())
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(80.dp)
                .background(Color.White),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Every branch except Drafts shows four buttons ending with More, and Drafts shows
            // only edit and delete, so this bar offers no More button for drafts.
            when (type) {
                // Inbox and custom folders share one layout, in the order delete, forward, reply,
                // more, with the ordinary delete label.
                MailDetailFolderType.Inbox,
                MailDetailFolderType.Custom -> {
                    // Delete is the only button whose enabled state comes from the caller, through
                    // deleteEnabled, and it is always drawn in the danger style.
                    MailDetailAction(
                        "new/wmail_mail_delete.png",
                        LanguageManager.text("common.delete"),
                        deleteEnabled,
                        true,
                        onDelete
                    )
                    MailDetailAction(
                        "new/wmail_mail_forward.png",
                        LanguageManager.text("mail.detail.forward"),
                        onClick = onForward
                    )
                    MailDetailAction(
                        "new/wmail_mail_reply.png",
                        LanguageManager.text("mail.detail.reply"),
                        onClick = onReply
                    )
                    MailDetailAction(
                        "new/wmail_mail_hor_more.png",
                        LanguageManager.text("mail.detail.more"),
                        onClick = onMore
                    )
                }

                // Trash uses the permanent-delete label and puts reply before forward, which
                // reverses the order used for inbox.
                MailDetailFolderType.Trash -> {
                    MailDetailAction(
                        "new/wmail_mail_delete.png",
                        LanguageManager.text("mail.detail.permanent_delete"),
                        deleteEnabled,
                        true,
                        onDelete
                    )
                    MailDetailAction(
                        "new/wmail_mail_reply.png",
                        LanguageManager.text("mail.detail.reply"),
                        onClick = onReply
                    )
                    MailDetailAction(
                        "new/wmail_mail_forward.png",
                        LanguageManager.text("mail.detail.forward"),
                        onClick = onForward
                    )
                    MailDetailAction(
                        "new/wmail_mail_hor_more.png",
                        LanguageManager.text("mail.detail.more"),
                        onClick = onMore
                    )
                }

                // Junk is laid out exactly like Trash: permanent delete, then reply, forward and
                // more.
                MailDetailFolderType.Junk -> {
                    MailDetailAction(
                        "new/wmail_mail_delete.png",
                        LanguageManager.text("mail.detail.permanent_delete"),
                        deleteEnabled,
                        true,
                        onDelete
                    )
                    MailDetailAction(
                        "new/wmail_mail_reply.png",
                        LanguageManager.text("mail.detail.reply"),
                        onClick = onReply
                    )
                    MailDetailAction(
                        "new/wmail_mail_forward.png",
                        LanguageManager.text("mail.detail.forward"),
                        onClick = onForward
                    )
                    MailDetailAction(
                        "new/wmail_mail_hor_more.png",
                        LanguageManager.text("mail.detail.more"),
                        onClick = onMore
                    )
                }

                // Sent mail gets the same buttons, labels and order as the inbox.
                MailDetailFolderType.Sent -> {
                    MailDetailAction(
                        "new/wmail_mail_delete.png",
                        LanguageManager.text("common.delete"),
                        deleteEnabled,
                        true,
                        onDelete
                    )
                    MailDetailAction(
                        "new/wmail_mail_forward.png",
                        LanguageManager.text("mail.detail.forward"),
                        onClick = onForward
                    )
                    MailDetailAction(
                        "new/wmail_mail_reply.png",
                        LanguageManager.text("mail.detail.reply"),
                        onClick = onReply
                    )
                    MailDetailAction(
                        "new/wmail_mail_hor_more.png",
                        LanguageManager.text("mail.detail.more"),
                        onClick = onMore
                    )
                }

                // The edit icon uses a different asset path from the other buttons, and
                // MailDetailAction compares against that exact string to draw it smaller.
                MailDetailFolderType.Drafts -> {
                    MailDetailAction(
                        "wmail_bottom_menu_edit.png",
                        LanguageManager.text("mail.detail.edit_draft"),
                        onClick = onEdit
                    )
                    // In drafts the delete button follows edit and carries the permanent-delete
                    // label.
                    MailDetailAction(
                        "new/wmail_mail_delete.png",
                        LanguageManager.text("mail.detail.permanent_delete"),
                        deleteEnabled,
                        true,
                        onDelete
                    )
                }

                // The starred view repeats the inbox layout, whatever folder the mail actually
                // lives in.
                MailDetailFolderType.Starred -> {
                    MailDetailAction(
                        "new/wmail_mail_delete.png",
                        LanguageManager.text("common.delete"),
                        deleteEnabled,
                        true,
                        onDelete
                    )
                    MailDetailAction(
                        "new/wmail_mail_forward.png",
                        LanguageManager.text("mail.detail.forward"),
                        onClick = onForward
                    )
                    MailDetailAction(
                        "new/wmail_mail_reply.png",
                        LanguageManager.text("mail.detail.reply"),
                        onClick = onReply
                    )
                    MailDetailAction(
                        "new/wmail_mail_hor_more.png",
                        LanguageManager.text("mail.detail.more"),
                        onClick = onMore
                    )
                }
            }
        }
    }
}

/**
 * The type parameter decides which rows appear. moveFolderType defaults to type, and it alone
 * decides whether moving is offered; it is also the type handed to the folder picker.
 */
@Composable
fun MailDetailMoreBottomSheet(
    isStarred: Boolean,
    onDismiss: () -> Unit,
    type: MailDetailFolderType = MailDetailFolderType.Inbox,
    moveFolderType: MailDetailFolderType = type,
    onToggleStar: () -> Unit = {},
    isRead: Boolean = false,
    onToggleRead: () -> Unit = {},
    onReplyAll: () -> Unit = {},
    onExtra1: () -> Unit = {},
    onEditDraft: () -> Unit = {},
    extra: Boolean = false,
    folders: List<MailFolderItem> = emptyList(),
    currentFolderPath: String = "",
    onMoveTo: (String) -> Unit = {},
    onExtra2: () -> Unit = {}
) {
    // Keying on currentFolderPath resets the picker to closed whenever the folder changes.
    // rememberSaveable keeps the picker open across configuration changes.
    var showMoveFolder by rememberSaveable(currentFolderPath) { mutableStateOf(false) }
    // If currentFolderPath is not among folders, the flags fall back to 0, and both helpers below
    // receive 0 as the flags.
    val currentFolderFlags = folders.firstOrNull { it.path == currentFolderPath }?.flags ?: 0
    val canMarkStarred = canMarkMailStarred(currentFolderPath, currentFolderFlags)
    // This is true when at least one listed folder is classified NONE, that is, not a system
    // folder; an empty folder list gives false.
    val canMoveToCustomFolder = folders.any {
        mailSystemFolderType(it.path, it.flags) == SystemFolderType.NONE
    }
    // Sent mail can only be moved when a custom folder exists.
    val canMoveFolder = when (moveFolderType) {
        // Mail in inbox, custom, trash and junk can always be moved; drafts and the starred view
        // never can.
        MailDetailFolderType.Inbox,
        MailDetailFolderType.Custom,
        MailDetailFolderType.Trash,
        MailDetailFolderType.Junk -> true

        MailDetailFolderType.Drafts,
        MailDetailFolderType.Starred -> false

        // For example, if a Sent mail's folder list holds only system folders, this is false and
        // neither the move row nor the picker appears.
        MailDetailFolderType.Sent -> canMoveToCustomFolder
    }

    // The picker replaces the action list instead of stacking on top of it, and the return below
    // stops the list sheet from composing too. isStarred blocks the picker even when
    // showMoveFolder is already true.
    if (showMoveFolder && canMoveFolder && !isStarred) {
        MailMoveFolderBottomSheet(
            folders = folders,
            currentFolderPath = currentFolderPath,
            onDismiss = onDismiss,
            onConfirm = {
                onDismiss()

                onMoveTo(it)
            },
            type = moveFolderType
        )
        return
    }

    CommonBottomSheet(
        onDismiss = onDismiss,
        sheetSwipeEnabled = true,
        isScrollable = false
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.email_home_f8f9fa)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f, fill = false) lets the action rows take their natural height but shrink
            // and scroll when the sheet runs short of space, so the cancel row below stays
            // visible.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (canMoveFolder && !isStarred) {
                    // Tapping this row only flips the local flag; the next recomposition takes the
                    // picker branch above.
                    MoreSheetActionRow(LanguageManager.text("mail.home.move_folder.title"), {
                        showMoveFolder = true
                    })
                }
                // Reply-all appears here for every type except Drafts and Sent, and Sent adds its
                // own entry further down, after edit draft.
                if (type == MailDetailFolderType.Inbox ||
                    type == MailDetailFolderType.Starred ||
                    type == MailDetailFolderType.Custom ||
                    type == MailDetailFolderType.Trash ||
                    type == MailDetailFolderType.Junk
                ) {
                    MoreSheetActionRow(LanguageManager.text("mail.detail.reply_all"), onReplyAll)
                }
                if (
                    type == MailDetailFolderType.Inbox ||
                    type == MailDetailFolderType.Starred ||
                    type == MailDetailFolderType.Custom
                ) {
                    // The label follows isRead: a read mail offers "mark unread", and an unread
                    // one offers "mark read".
                    MoreSheetActionRow(
                        if (isRead) LanguageManager.text("mail.home.mark.unread")
                        else LanguageManager.text("mail.home.mark.read"),
                        onToggleRead
                    )
                }
                // Sent mail gets edit-draft and reply-all rows but no read toggle.
                if (type == MailDetailFolderType.Sent) {
                    MoreSheetActionRow(LanguageManager.text("mail.detail.edit_draft"), onEditDraft)
                    MoreSheetActionRow(LanguageManager.text("mail.detail.reply_all"), onReplyAll)
                }
                // Whether the star row appears depends only on the current folder's path and
                // flags, not on type, so it can show for any layout, drafts included.
                if (canMarkStarred) {
                    MoreSheetActionRow(
                        if (isStarred) LanguageManager.text("mail.home.mark.unstar")
                        else LanguageManager.text("mail.home.mark.star"),
                        onToggleStar
                    )
                }
            }
            // Cancel sits outside the scrolling column, so it stays pinned below the actions in a
            // muted text color and always closes through onDismiss.
            MoreSheetActionRow(LanguageManager.text("common.cancel"), onDismiss, colorResource(R.color.email_home_6b7280))
        }
    }
}

/**
 * Wraps ActionConfirmationDialog with the localized recall texts and a fixed confirm color
 * resource, passing both callbacks through unchanged.
 */
@Composable
fun MailDetailRecallConfirmation(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    ActionConfirmationDialog(
        title = LanguageManager.text("mail.detail.recall_confirm_title"),
        message = LanguageManager.text("mail.detail.recall_confirm_message"),
        confirmText = LanguageManager.text("mail.detail.recall_confirm_action"),
        confirmColorRes = R.color.email_home_e14745,
        onDismiss = onDismiss,
        onConfirm = onConfirm
    )
}

/**
 * A full-width text row in which clickable comes before padding, so the 16dp padding is part of
 * the tap area. Every row, cancel included, ends with a separator.
 */
@Composable
private fun MoreSheetActionRow(
    text: String,
    onClick: () -> Unit,
    textColor: Color = colorResource(R.color.email_home_1f2937)
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(vertical = 16.dp, horizontal = 16.dp),
            text = text,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
            color = textColor
        )
        HorizontalDivider(
            thickness = 1.dp, color = paletteSeparatorColor()
        )
    }
}

/**
 * Each toolbar cell is a fixed 72 by 68 dp, which gives all buttons equal tap targets whatever
 * their label length. A label too wide for the cell is cut to one line with an ellipsis.
 */
@Composable
private fun MailDetailAction(
    iconAsset: String,
    label: String,
    enabled: Boolean = true,
    danger: Boolean = false,
    onClick: () -> Unit
) {
    // The danger style tints the icon with the palette error color; a null filter leaves the
    // asset's own colors.
    val tint =
        if (danger) ColorFilter.tint(paletteErrorColor())
        else null
    // A disabled button dims only the icon to 40 percent while the label keeps its color, and
    // clickable(enabled = false) ignores taps.
    val alpha = if (enabled) 1f else 0.4f

    Column(
        modifier = Modifier.size(width = 72.dp, height = 68.dp).clickable(enabled = enabled, onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AssetImage(
            imageName = iconAsset,
            contentDescription = label,
            modifier = Modifier.size(if (iconAsset == "wmail_bottom_menu_edit.png") 20.dp else 22.dp),
            colorFilter = tint,
            alpha = alpha
        )
        Text(
            modifier = Modifier.padding(start = 0.dp, top = 2.dp, end = 0.dp, bottom = 0.dp),
            text = label,
            fontSize = 12.sp,
            color = if (danger) paletteErrorColor() else colorResource(R.color.email_home_1f2937),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Recall is offered only for a non-null message opened from the Sent folder type; a message opened
 * through the starred view resolves to Starred and therefore returns false.
 */
fun canRecallSentMail(message: IMAPMessage?, folderType: MailDetailFolderType): Boolean {
    if (message == null || folderType != MailDetailFolderType.Sent) {
        return false
    }
    // The header date is preferred and the received date is the fallback; when both are missing,
    // the function returns false instead of guessing.
    val sentTime = message.header()?.date()?.time
        ?: message.header()?.receivedDate()?.time
        ?: return false
    val elapsed = System.currentTimeMillis() - sentTime
    // The window includes both ends, from 0 to 86,400,000 ms. A mail sent 23 hours ago gives
    // 82,800,000 and returns true, one sent 25 hours ago returns false, and a date ahead of the
    // device clock gives a negative value and also returns false.
    return elapsed in 0..TimeUnit.HOURS.toMillis(24)
}

/**
 * Maps the current folder and starred state to the layout type used by the toolbar and the sheet.
 */
fun resolveMailDetailFolderType(
    currentFolderPath: String,
    isStarred: Boolean = false,
    flags: Int = 0
): MailDetailFolderType {
    // Starred takes precedence over the folder, so a starred mail in Sent or Drafts resolves to
    // Starred and gets the starred toolbar and sheet instead of its folder's layout.
    if (isStarred) return MailDetailFolderType.Starred
    // The when covers every SystemFolderType constant without an else branch, so adding a constant
    // to that enum forces a new mapping here; NONE becomes Custom.
    return when (mailSystemFolderType(currentFolderPath, flags)) {
        SystemFolderType.INBOX -> MailDetailFolderType.Inbox
        SystemFolderType.SENT -> MailDetailFolderType.Sent
        SystemFolderType.DRAFTS -> MailDetailFolderType.Drafts
        SystemFolderType.TRASH -> MailDetailFolderType.Trash
        SystemFolderType.JUNK -> MailDetailFolderType.Junk
        SystemFolderType.NONE -> MailDetailFolderType.Custom
    }
}
