/*
 * Shows a full-height bottom sheet for picking the folder a mail is moved into, and decides which
 * folders qualify as targets. The composable narrows the given folders to those not excluded by
 * path and accepted by isAllowedMoveTarget for every allowed source type. It keeps the picked path
 * in saveable state and passes it to onConfirm only when OK is tapped and that path is still a
 * candidate. isAllowedMoveTarget classifies a target through mailSystemFolderType and checks it
 * against a per-source table, while moveFolderIconName picks each row's icon from the same
 * classification.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.CommonBottomSheet
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import com.android.steadywork.email.original.presentation.page.common.paletteSurfaceColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryPlusColor
import com.android.steadywork.email.original.presentation.viewmodel.MailFolderItem
import com.android.steadywork.email.original.presentation.viewmodel.mailSystemFolderType
import com.android.steadywork.email.original.presentation.viewmodel.SystemFolderType

@Composable
fun MailMoveFolderBottomSheet(
    folders: List<MailFolderItem>,
    currentFolderPath: String,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
    type: MailDetailFolderType? = null,
    types: Set<MailDetailFolderType> = emptySet(),
    paths: Set<String> = emptySet(),
) {
    // A non-empty types set wins over the single type, so type = Junk with empty types gives
    // {Junk}. With neither set, allowedTypes is empty and the all() check below is true for every
    // folder, so only the path exclusion filters.
    val allowedTypes = types.ifEmpty { type?.let { setOf(it) } ?: emptySet() }
    // The current folder is always excluded, even when the source-type table would accept it.
    val excludedPaths = paths + currentFolderPath
    // With several source types a folder must suit all of them. For example, {Inbox, Junk} accepts
    // junk, trash and custom for Inbox and inbox, trash and custom for Junk, which leaves only
    // trash and custom folders.
    val movable = folders.filter { folder ->
        folder.path !in excludedPaths &&
            allowedTypes.all { type -> isAllowedMoveTarget(type, folder) }
    }
    // The state is keyed on the source description, so changing currentFolderPath, type, types or
    // paths resets the choice to the first candidate. A new folders list alone does not reset it.
    // With no candidates the initial value is an empty string.
    var selectedPath by rememberSaveable(currentFolderPath, type, types, paths) {
        mutableStateOf(movable.firstOrNull()?.path ?: "")
    }

    val accent = paletteAccentColor()
    val surface = paletteSurfaceColor()

    CommonBottomSheet(
        onDismiss = onDismiss,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        containerColor = surface,
        windowInsets = { WindowInsets(0) },
        heightRatio = 1f,
        // The folder list scrolls itself: in the sheet's scrolling box its weight left it no height.
        isScrollable = false,
    ) {
        Column {
            // ── Top bar: Cancel ... Title ... OK ───────────────────────────
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 52.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Cancel calls the same onDismiss the sheet uses for its own dismissal.
                Text(
                    text = LanguageManager.text("common.cancel"),
                    color = paletteTextSecondaryPlusColor(),
                    fontSize = 14.sp,
                    modifier = Modifier
                        .clickable(onClick = onDismiss)
                        .padding(16.dp),
                )
                // weight(1f) gives the title all width left over after the Cancel and OK labels.
                Text(
                    text = LanguageManager.text("mail.home.move_folder.title"),
                    color = paletteTextPrimaryColor(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.weight(1f),
                )
                Text(
                    text = LanguageManager.text("common.ok"),
                    color = accent,
                    fontSize = 14.sp,
                    modifier = Modifier
                        .clickable {
                            // The saved path can be missing from movable, for instance after
                            // folders changed without a key change, or when the list is empty. In
                            // that case a tap does nothing and the sheet stays open.
                            if (movable.any { it.path == selectedPath }) {
                                onConfirm(selectedPath)
                            }
                        }
                        .padding(16.dp),
                )
            }

            // ── Folder list (single column) ───────────────────────────────
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp)
                    .weight(1f, fill = false),
            ) {
                // Rows are keyed by path, so folders must have unique paths, because LazyColumn
                // rejects duplicate keys.
                items(movable, key = { it.path }) { folder ->
                    val isSelected = folder.path == selectedPath
                    // background and clickable come before padding, so the selection tint and the
                    // touch area cover the padded row, not just its content.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                if (isSelected) accent.copy(alpha = 0.08f)
                                else surface,
                            )
                            .clickable { selectedPath = folder.path }
                            .padding(horizontal = 16.dp, vertical = 14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        AssetImage(
                            imageName = moveFolderIconName(folder.path),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            colorFilter = ColorFilter.tint(
                                if (isSelected) accent else paletteTextPrimaryColor(),
                            ),
                        )
                        Text(
                            text = folder.displayName,
                            color = if (isSelected) accent else paletteTextPrimaryColor(),
                            fontSize = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 10.dp),
                        )
                        if (isSelected) {
                            // A checkmark is drawn as two strokes in the 20 dp box: from (4, 10)
                            // to (8, 14) dp, then from (8, 14) to (16, 6) dp.
                            Canvas(modifier = Modifier.size(20.dp)) {
                                val s = size
                                drawLine(
                                    color = accent,
                                    start = Offset(s.width * 0.2f, s.height * 0.5f),
                                    end = Offset(s.width * 0.4f, s.height * 0.7f),
                                    strokeWidth = 2.dp.toPx(),
                                    cap = StrokeCap.Round,
                                )
                                drawLine(
                                    color = accent,
                                    start = Offset(s.width * 0.4f, s.height * 0.7f),
                                    end = Offset(s.width * 0.8f, s.height * 0.3f),
                                    strokeWidth = 2.dp.toPx(),
                                    cap = StrokeCap.Round,
                                )
                            }
                        }
                    }
                    // A divider follows every row, the last one included.
                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = paletteSeparatorColor(),
                    )
                }
            }
        }
    }
}

// Whether a mail from a folder of [sourceFolderType] may be moved into [targetFolder].
fun isAllowedMoveTarget(
    sourceFolderType: MailDetailFolderType,
    targetFolder: MailFolderItem,
): Boolean {
    // The starred pseudo-folder gets no system type, so none of the four flags below is true and
    // every source type rejects it as a target.
    val type = if (targetFolder.path == "__starred_mail_folder__") {
        null
    } else {
        mailSystemFolderType(targetFolder.path, targetFolder.flags)
    }
    val inbox = type == SystemFolderType.INBOX
    val trash = type == SystemFolderType.TRASH
    val junk = type == SystemFolderType.JUNK
    val custom = type == SystemFolderType.NONE
    // Sources map to targets as follows. Inbox and Starred share one rule. Sent may only go to
    // custom folders. Drafts may go nowhere. Custom may go to inbox, junk, trash or custom. System
    // folders classified as sent or drafts are never accepted as targets.
    return when (sourceFolderType) {
        MailDetailFolderType.Inbox, MailDetailFolderType.Starred -> junk || trash || custom
        MailDetailFolderType.Junk -> inbox || trash || custom
        MailDetailFolderType.Trash -> inbox || junk || custom
        MailDetailFolderType.Sent -> custom
        MailDetailFolderType.Drafts -> false
        MailDetailFolderType.Custom -> inbox || junk || trash || custom
    }
}

/**
 * Classifies by path only, without the flags that isAllowedMoveTarget passes, and gives each
 * system type its own image. Folders classified as NONE get the closed-picker image.
 */
private fun moveFolderIconName(path: String): String = when (mailSystemFolderType(path)) {
    SystemFolderType.INBOX -> "new/wmail_mail_folder_inbox.png"
    SystemFolderType.DRAFTS -> "new/wmail_mail_folder_draft.png"
    SystemFolderType.SENT -> "new/wmail_mail_folder_sent.png"
    SystemFolderType.JUNK -> "new/wmail_mail_folder_spam.png"
    SystemFolderType.TRASH -> "new/wmail_mail_folder_delete.png"
    SystemFolderType.NONE -> "new/wmail_picker_closed.png"
}
