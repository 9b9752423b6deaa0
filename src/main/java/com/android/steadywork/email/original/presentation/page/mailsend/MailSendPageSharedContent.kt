/*
 * Holds reusable composable slots for the mail send page that each show one string from
 * LanguageManager, looked up on every composition so the text follows the current language.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.android.steadywork.email.original.common.LanguageManager

/**
 * Has a RowScope receiver, so it can be passed as a button's content.
 */
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = LanguageManager.text("common.cancel"))
}

internal val albumPermissionGoSettingsButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = LanguageManager.text("mail.image.album_permission_go_settings"))
}

/**
 * These have no receiver, so they can fill any plain composable slot, such as a dialog's message
 * or title.
 */
internal val cameraPermissionMessageText: @Composable () -> Unit = {
    Text(text = LanguageManager.text("mail.image.camera_permission_message"))
}

internal val cameraPermissionTitleText: @Composable () -> Unit = {
    Text(text = LanguageManager.text("mail.image.camera_permission_title"))
}
