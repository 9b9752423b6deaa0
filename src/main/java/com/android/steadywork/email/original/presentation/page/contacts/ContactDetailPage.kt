/*
 * Draws the contact page from its parameters alone and hands every action back through callbacks;
 * the only state it keeps is whether the delete confirmation is showing. The loading and failed
 * flags of the contact's detail decide what appears below the address and whether editing is
 * allowed, while isSubmitting locks the star, edit and delete controls during a pending change.
 * Deleting takes two steps: the delete button opens a confirmation, and only that confirmation's
 * delete action reaches onDelete.
 */
package com.android.steadywork.email.original.presentation.page.contacts

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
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
import com.android.steadywork.email.original.presentation.page.common.paletteBackgroundColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryColor

/**
 * One contact of the address book: name, address and remark, with starring, editing, deleting,
 * writing to the contact and the mails exchanged with it. Only a personal contact (one with a
 * custom contact id) can be edited or deleted.
 */
@Composable
fun ContactDetailPage(
    contact: ContactUiModel,
    remark: String,
    isSubmitting: Boolean,
    isLoadingDetail: Boolean,
    isDetailFailed: Boolean,
    onRetry: () -> Unit,
    onBack: () -> Unit,
    onToggleStar: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onSend: () -> Unit,
    onMails: () -> Unit,
) {
    // Keyed by the contact id, so the flag starts false again when another contact is shown. It is
    // saved, so an open confirmation survives a configuration change.
    var confirmDelete by rememberSaveable(contact.id) { mutableStateOf(false) }
    val editable = contact.customContactId != null
    // System back goes to the same onBack as the top bar's arrow.
    BackHandler(onBack = onBack)
    // A Box, so the confirmation can be drawn over the page's column.
    Box(Modifier.fillMaxSize().background(paletteBackgroundColor())) {
        Column(Modifier.fillMaxSize(), Arrangement.Top) {
            ContactPageTopBar(
                title = contact.displayName(),
                onBack = onBack,
                action = {
                    Text(
                        text = if (contact.isStarred) "★" else "☆",
                        color = paletteAccentColor(),
                        fontSize = 20.sp,
                        modifier = Modifier.clickable(enabled = !isSubmitting, onClick = onToggleStar),
                    )
                },
            )
            // weight(1f) gives this column all the height under the top bar. Padding comes after
            // verticalScroll, so it scrolls along with the content.
            Column(
                Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // showPicture is true only for contactSource 1; the picture URL is passed either
                // way.
                ContactAvatar(
                    name = contact.displayName(),
                    modifier = Modifier.size(72.dp),
                    pictureUrl = contact.picture,
                    showPicture = contact.contactSource == 1,
                    email = contact.displayEmail(),
                )
                Text(contact.displayName(), color = paletteTextPrimaryColor(), fontSize = 18.sp)
                Text(contact.displayEmail(), color = paletteTextSecondaryColor(), fontSize = 14.sp)
                // The first true branch wins. Loading hides both a failure and a remark, a failure
                // hides the remark, and a blank remark shows nothing.
                when {
                    isLoadingDetail -> CircularProgressIndicator(Modifier.size(24.dp))
                    isDetailFailed -> Row(Modifier.clickable(onClick = onRetry)) { ContactDetailLoadFailedLabel() }
                    remark.isNotBlank() -> Text(remark, color = paletteTextSecondaryColor(), fontSize = 14.sp)
                }
                ContactActionButton(text = LanguageManager.text("contacts.mails_title"), enabled = true, onClick = onMails)
                // Writing needs an address, so the button is off while displayEmail is blank.
                ContactActionButton(
                    text = LanguageManager.text("mail.home.new_mail"),
                    enabled = contact.displayEmail().isNotBlank(),
                    secondary = true,
                    onClick = onSend,
                )
                if (editable) {
                    // Editing waits for the detail: the button is off while the detail loads or
                    // after it failed, and also during a submit.
                    ContactActionButton(
                        text = LanguageManager.text("contacts.edit"),
                        enabled = !isSubmitting && !isLoadingDetail && !isDetailFailed,
                        secondary = true,
                        onClick = onEdit,
                    )
                    // Only opens the confirmation. The button shows its progress state while
                    // isSubmitting is true.
                    ContactActionButton(
                        text = LanguageManager.text("common.delete"),
                        enabled = !isSubmitting,
                        secondary = true,
                        loading = isSubmitting,
                        onClick = { confirmDelete = true },
                    )
                }
            }
        }
        if (confirmDelete) {
            // Both actions close the dialog; confirming clears the flag before calling onDelete.
            ContactDeleteConfirmation(
                name = contact.displayName(),
                onDismiss = { confirmDelete = false },
                onDelete = {
                    confirmDelete = false
                    onDelete()
                },
            )
        }
    }
}
