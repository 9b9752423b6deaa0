/*
 * Lays the bar out as one row: the folder title with its dropdown on the left, a spacer, then the
 * unread filter and the selection control on the right. All data comes in as parameters and every
 * action goes out through a callback; the only local state is whether the folder menu is open.
 * Tapping the title first asks for the folders and then opens the menu, which lists whatever
 * folders it is given. While multi-select is on, the title and the unread filter ignore taps.
 */
package com.android.steadywork.email.original.presentation.page.mail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryColor
import com.android.steadywork.email.original.presentation.viewmodel.MailFolderItem

/**
 * The bar above the mail list: the open folder, whose menu lists the mailbox's folders, the inbox's
 * unread count, the unread filter and the switch into multi-select.
 */
@Composable
internal fun MailTabBar(
    currentFolderName: String,
    currentFolderPath: String,
    currentAccount: String,
    onSelectClicked: () -> Unit,
    onUnreadClicked: () -> Unit,
    isUnreadFilterActive: Boolean,
    isMessageSelectionControlEnabled: Boolean,
    isMessageSelectionMode: Boolean,
    inboxUnreadCount: Int,
    folders: List<MailFolderItem>,
    onLoadFolders: () -> Unit,
    onFolderSelected: (String) -> Unit,
    onToggleCustomFolders: () -> Unit,
) {
    // Closed again whenever the account changes.
    var menuOpen by rememberSaveable(currentAccount) { mutableStateOf(false) }
    // Read once and reused for the highlighted folder and for the active unread filter.
    val accent = paletteAccentColor()
    Row(
        modifier = Modifier.fillMaxWidth().height(44.dp).padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Box {
            // A blank folder name falls back to the inbox label. The count is added only when it
            // is above zero and the open path is INBOX in any letter case. For example, name
            // "Inbox", path "inbox" and count 3 give "Inbox (3)"; with a count of 0, or in any
            // other folder, no suffix is shown.
            Text(
                text = currentFolderName.ifBlank { LanguageManager.text("mail.list.folder.inbox") } +
                    if (inboxUnreadCount > 0 && currentFolderPath.equals("INBOX", ignoreCase = true)) " ($inboxUnreadCount)" else "",
                color = paletteTextPrimaryColor(),
                fontSize = 16.sp,
                modifier = Modifier.clickable(enabled = !isMessageSelectionMode) {
                    onLoadFolders()
                    // The menu opens at once with the current folders list and redraws when the
                    // caller passes a new one.
                    menuOpen = true
                },
            )
            DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                // The open folder is highlighted by an exact path match, which, unlike the INBOX
                // check above, is case-sensitive.
                folders.forEach { folder ->
                    DropdownMenuItem(
                        text = {
                            Text(
                                folder.displayName,
                                color = if (folder.path == currentFolderPath) accent else paletteTextPrimaryColor(),
                            )
                        },
                        onClick = {
                            // The custom-folder group only folds its folders; the menu stays open.
                            if (folder.path == "__my_folder_group__") {
                                onToggleCustomFolders()
                            } else {
                                // Closed before the callback, so picking a folder always dismisses
                                // the menu.
                                menuOpen = false
                                onFolderSelected(folder.path)
                            }
                        },
                    )
                }
            }
        }
        // Takes the free width, pushing the two controls to the right end.
        Spacer(Modifier.weight(1f))
        Text(
            text = LanguageManager.text("mail.home.mark.unread"),
            color = if (isUnreadFilterActive) accent else paletteTextSecondaryColor(),
            fontSize = 14.sp,
            modifier = Modifier.clickable(enabled = !isMessageSelectionMode, onClick = onUnreadClicked),
        )
        // Enabled by its own flag rather than by selection mode, and drawn in the secondary colour
        // when off.
        Text(
            text = LanguageManager.text("mail.home.select_email"),
            color = if (isMessageSelectionControlEnabled) paletteTextPrimaryColor() else paletteTextSecondaryColor(),
            fontSize = 14.sp,
            modifier = Modifier.clickable(enabled = isMessageSelectionControlEnabled, onClick = onSelectClicked),
        )
    }
}
