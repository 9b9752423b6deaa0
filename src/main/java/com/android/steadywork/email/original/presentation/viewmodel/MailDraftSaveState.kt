/*
 * Reports a draft save as in progress, saved with optional UID and folder, or failed.
 */
package com.android.steadywork.email.original.presentation.viewmodel

sealed interface MailDraftSaveState {
    data object Saving : MailDraftSaveState
    data class Saved(val uid: Long?, val folderPath: String?, val accountEmail: String) : MailDraftSaveState
    data class Failed(val message: String) : MailDraftSaveState
}
