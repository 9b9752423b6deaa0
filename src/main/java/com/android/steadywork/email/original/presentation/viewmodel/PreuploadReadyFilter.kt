/*
 * Reports ready for pre-upload only once mail config checking has finished.
 */
package com.android.steadywork.email.original.presentation.viewmodel

private class PreuploadReadyFilter {
    suspend operator fun invoke(state: MailSendUiState): Boolean =
        !state.isCheckingMailConfig
}
