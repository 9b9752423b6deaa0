/*
 * Draws the multi-select screens of a mail list: a top bar with a confirm action, a selected-count
 * title and a select-all toggle, a bottom action bar, and a bottom sheet of mark actions. The
 * bottom bar's buttons and their order come from a MailSelectionFolderType. The two mapping
 * functions at the end derive that type from the folder path or, for folders that are not system
 * folders, from the flag bits of the selected rows. The composables keep no state of their own:
 * counts, enabled states and visibility flags arrive as parameters, and every tap goes out through
 * a callback, so the caller owns the selection and must recompose with new values. Labels are
 * looked up by key through LanguageManager each time the composables run.
 */
package com.android.steadywork.email.original.presentation.page.mail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.CommonBottomSheet
import com.android.steadywork.email.original.presentation.page.common.EMAIL_TITLE_BAR_HEIGHT
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteErrorColor
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTitleBarColor
import com.android.steadywork.email.original.presentation.viewmodel.MailListRow
import com.android.steadywork.email.original.presentation.viewmodel.SystemFolderType
import com.android.steadywork.email.original.presentation.viewmodel.mailSystemFolderType

@Composable
fun MailSelectionTopBar(
    selectedCount: Int,
    allSelected: Boolean,
    onToggleSelectAll: () -> Unit,
    onConfirm: () -> Unit
) {
    // The outer column takes the full title bar height while the row gets 1dp less, so the 1dp
    // divider at the bottom fits inside the same height instead of making the bar taller.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(EMAIL_TITLE_BAR_HEIGHT)
            .background(paletteTitleBarColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Three cells with equal weight(1f) keep the title centred however long the side labels
        // are in the current language.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(EMAIL_TITLE_BAR_HEIGHT - 1.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // clickable comes before padding, so the 8dp vertical padding is part of the tap area;
            // the tap only calls onConfirm and leaves ending the selection to the caller.
            Text(
                text = LanguageManager.text("settings.corporate.phone_done"),
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = onConfirm)
                    .padding(vertical = 8.dp),
                color = paletteTextPrimaryColor(),
                fontSize = 16.sp
            )
            Text(
                text = if (selectedCount > 0) {
                    // The {count} placeholder in the localized template is replaced as plain text,
                    // so with selectedCount 3 the template shows 3 in its place; zero or a
                    // negative count falls to the prompt below.
                    LanguageManager.text("mail.home.selected_count")
                        .replace("{count}", selectedCount.toString())
                } else {
                    LanguageManager.text("mail.home.select_email")
                },
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.email_home_1f2937),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
            // allSelected only picks the label; the same onToggleSelectAll fires either way, so
            // the caller decides whether to select or clear all.
            Text(
                text = LanguageManager.text(
                    if (allSelected) "mail.home.cancel_select_all" else "mail.home.select_all"
                ),
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = onToggleSelectAll)
                    .padding(vertical = 8.dp),
                color = paletteAccentColor(),
                fontSize = 16.sp,
                textAlign = TextAlign.End
            )
        }
        HorizontalDivider(thickness = 1.dp, color = paletteSeparatorColor())
    }
}

/**
 * Builds the action items for the folder type, then lays them out in equal-width cells. showMark
 * defaults to off only for Drafts, but passing true still adds Mark there. enabled defaults to
 * false, so callers must pass true once something is selected, or every button stays inert.
 */
@Composable
fun MailSelectionBottomBar(
    onMark: () -> Unit,
    onDelete: () -> Unit,
    onMove: () -> Unit = {},
    showMove: Boolean = true,
    showDelete: Boolean = true,
    type: MailSelectionFolderType = MailSelectionFolderType.Default,
    showMark: Boolean = type != MailSelectionFolderType.Drafts,
    enabled: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Each branch uses listOfNotNull, so hidden actions drop out and the rest widen to share the
    // row; the order differs by type, e.g. TrashOrJunk with every flag on yields delete forever,
    // move, mark, while Default yields mark, delete, move.
    val items = when (type) {
        // Drafts has no move action, and its delete uses the delete-forever label.
        MailSelectionFolderType.Drafts -> listOfNotNull(
            if (showMark) {
                // Mark passes the primary text colour as its disabled colour, so when disabled it
                // shows that colour at 40% alpha.
                SelectionBottomBarItem(
                    textKey = "mail.home.mark",
                    enabled = enabled,
                    enabledColor = paletteTextPrimaryColor(),
                    onClick = onMark,
                    disabledColor = paletteTextPrimaryColor()
                )
            } else {
                null
            },
            if (showDelete) {
                SelectionBottomBarItem(
                    textKey = "mail.list.delete.forever",
                    enabled = enabled,
                    enabledColor = paletteErrorColor(),
                    onClick = onDelete
                )
            } else {
                null
            }
        )
        // Sent has the same items in the same order as Default; both use the plain delete label.
        MailSelectionFolderType.Sent -> listOfNotNull(
            if (showMark) {
                SelectionBottomBarItem(
                    textKey = "mail.home.mark",
                    enabled = enabled,
                    enabledColor = paletteTextPrimaryColor(),
                    onClick = onMark,
                    disabledColor = paletteTextPrimaryColor()
                )
            } else {
                null
            },
            if (showDelete) {
                SelectionBottomBarItem(
                    textKey = "mail.list.delete",
                    enabled = enabled,
                    enabledColor = paletteErrorColor(),
                    onClick = onDelete
                )
            } else {
                null
            },
            if (showMove) {
                SelectionBottomBarItem(
                    textKey = "mail.home.move",
                    enabled = enabled,
                    enabledColor = paletteTextPrimaryColor(),
                    onClick = onMove
                )
            } else {
                null
            }
        )
        // Trash and junk put delete forever first and mark last.
        MailSelectionFolderType.TrashOrJunk -> listOfNotNull(
            if (showDelete) {
                SelectionBottomBarItem(
                    textKey = "mail.list.delete.forever",
                    enabled = enabled,
                    enabledColor = paletteErrorColor(),
                    onClick = onDelete
                )
            } else {
                null
            },
            if (showMove) {
                SelectionBottomBarItem(
                    textKey = "mail.home.move",
                    enabled = enabled,
                    enabledColor = paletteTextPrimaryColor(),
                    onClick = onMove
                )
            } else {
                null
            },
            if (showMark) {
                SelectionBottomBarItem(
                    textKey = "mail.home.mark",
                    enabled = enabled,
                    enabledColor = paletteTextPrimaryColor(),
                    onClick = onMark,
                    disabledColor = paletteTextPrimaryColor()
                )
            } else {
                null
            }
        )
        MailSelectionFolderType.Default -> listOfNotNull(
            if (showMark) {
                SelectionBottomBarItem(
                    textKey = "mail.home.mark",
                    enabled = enabled,
                    enabledColor = paletteTextPrimaryColor(),
                    onClick = onMark,
                    disabledColor = paletteTextPrimaryColor()
                )
            } else {
                null
            },
            if (showDelete) {
                SelectionBottomBarItem(
                    textKey = "mail.list.delete",
                    enabled = enabled,
                    enabledColor = paletteErrorColor(),
                    onClick = onDelete
                )
            } else {
                null
            },
            if (showMove) {
                SelectionBottomBarItem(
                    textKey = "mail.home.move",
                    enabled = enabled,
                    enabledColor = paletteTextPrimaryColor(),
                    onClick = onMove
                )
            } else {
                null
            }
        )
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // clickable(enabled = item.enabled) ignores taps on disabled items, so onClick is
            // reached only while the item is enabled.
            items.forEach { item ->
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .height(56.dp)
                        .clickable(enabled = item.enabled) { item.onClick() },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = LanguageManager.text(item.textKey),
                        color = if (item.enabled) {
                            item.enabledColor.copy(alpha = 1f)
                        } else {
                            item.disabledColor.copy(alpha = 0.4f)
                        },
                        fontSize = 16.sp
                    )
                }
            }
        }
    }

}

/**
 * When markAllRead is true, every show flag is ignored and only the read-all action appears,
 * calling onMarkRead. Otherwise each flag adds one action on its own, so several can appear
 * together; with the defaults that is star and read. Cancel is always last.
 */
@Composable
fun MailSelectionMarkBottomSheet(
    markAllRead: Boolean,
    showStar: Boolean = true,
    showUnstar: Boolean = false,
    showRead: Boolean = true,
    showUnread: Boolean = false,
    showNotSpam: Boolean = false,
    onDismiss: () -> Unit,
    onMarkStarred: (Boolean) -> Unit,
    onMarkRead: () -> Unit,
    onMarkUnread: () -> Unit,
    onMarkNotSpam: () -> Unit = {},
) {
    // skipPartiallyExpanded opens the sheet fully, with no half-height step.
    // The column below scrolls itself, so the sheet's own scrolling box stays off (nested, it throws).
    CommonBottomSheet(onDismiss, Dp.Unspecified, isScrollable = false) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (markAllRead) {
                SelectionSheetAction(LanguageManager.text("mail.home.mark.read_all"), onMarkRead)
            } else {
                if (showStar) {
                    // Star and unstar share onMarkStarred, passing true and false respectively.
                    SelectionSheetAction(LanguageManager.text("mail.home.mark.star"), { onMarkStarred(true) })
                }
                if (showUnstar) {
                    SelectionSheetAction(LanguageManager.text("mail.home.mark.unstar"), { onMarkStarred(false) })
                }
                if (showRead) {
                    SelectionSheetAction(LanguageManager.text("mail.home.mark.read"), onMarkRead)
                }
                if (showUnread) {
                    SelectionSheetAction(LanguageManager.text("mail.home.mark.unread"), onMarkUnread)
                }
                if (showNotSpam) {
                    SelectionSheetAction(LanguageManager.text("mail.home.mark.not_spam"), onMarkNotSpam)
                }
            }
            // Cancel reuses onDismiss, so this row and dismissing the sheet go through the same
            // callback.
            SelectionSheetAction(
                text = LanguageManager.text("common.cancel"),
                onClick = onDismiss,
                color = colorResource(R.color.email_home_6b7280)
            )
        }
    }
}

/**
 * One full-width, centred row per action with a divider under it; the tap area includes the 16dp
 * vertical padding because clickable comes before padding. The default colour is the same resource
 * as the top bar title.
 */
@Composable
private fun SelectionSheetAction(
    text: String,
    onClick: () -> Unit,
    color: Color = colorResource(R.color.email_home_1f2937)
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(vertical = 16.dp),
            color = color,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        HorizontalDivider(thickness = 1.dp, color = paletteSeparatorColor())
    }
}

/**
 * Only drafts, sent, trash and junk get their own selection type; every other SystemFolderType,
 * NONE included, maps to Default. accountId defaults to 0 when it is not given.
 */
fun mailSelectionFolderType(folderPath: String, accountId: Int = 0): MailSelectionFolderType {
    return when (mailSystemFolderType(folderPath, accountId)) {
        SystemFolderType.DRAFTS -> MailSelectionFolderType.Drafts
        SystemFolderType.SENT -> MailSelectionFolderType.Sent
        SystemFolderType.TRASH, SystemFolderType.JUNK -> MailSelectionFolderType.TrashOrJunk
        else -> MailSelectionFolderType.Default
    }
}

/**
 * Works like mailSelectionFolderType, but in a folder that is not a system folder and has at least
 * one row, it reads the rows' flags; an empty row list or a system folder falls through to the
 * path-based mapping.
 */
fun mailSelectionFolderTypeForRows(
    folderPath: String,
    accountId: Int,
    rows: List<MailListRow>
): MailSelectionFolderType {
    val folderType = mailSystemFolderType(folderPath, accountId)
    // Outside system folders the type follows the message flags: all rows with bit 0x10 count as drafts,
    // otherwise any row with bit 8 counts as trash or junk.
    if (folderType == SystemFolderType.NONE && rows.isNotEmpty()) {
        // Each row's current and original flags are OR-ed, so a bit set in either one counts; for
        // example flags 8 and originalFlags 16 give 24.
        val flags = rows.map { it.message.flags() or it.message.originalFlags() }
        if (flags.isNotEmpty()) {
            // Bit 16 marks a draft: 24 and 16 is 16, which is non-zero, so a row with 24 counts as
            // a draft; a single row without bit 16 makes allDrafts false.
            val allDrafts = flags.all { flag -> flag and (1 shl 4) != 0 }
            if (!allDrafts) {
                // For rows [16, 8], the 8 lacks bit 16, so not all rows are drafts, and 8 and 8 is
                // 8, so the result is TrashOrJunk; [16, 0] gives Default.
                val hasDeleted = flags.any { flag -> flag and 8 != 0 }
                return if (hasDeleted) {
                    MailSelectionFolderType.TrashOrJunk
                } else {
                    MailSelectionFolderType.Default
                }
            }
        }
        // Reached only when every row carries bit 16; the draft check runs first, so rows that
        // also carry bit 8 still count as Drafts.
        return MailSelectionFolderType.Drafts
    }
    return mailSelectionFolderType(folderPath, accountId)
}
