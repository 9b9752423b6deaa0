/*
 * Loads the user's default signature of the given type and publishes the outcome to the view
 * model's UI state. Both outcomes clear the loading flag and keep the current sending state.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.business.accountsettings.UserDefaultSignatureType
import com.android.steadywork.email.original.data.network.ApiResult
import kotlinx.coroutines.CoroutineScope

internal class LoadDefaultSignatureJob(
    private val model: MailSendViewModel,
    private val signatureType: UserDefaultSignatureType
) {
    suspend fun run(scope: CoroutineScope) {
        when (val result = model.loadCurrentDefaultSignature(signatureType)) {
            is ApiResult.Success -> model.publish(
                isSending = model.isSending,
                defaultSignature = result.data,
                defaultSignatureVersion = if (result.data == null) {
                    // A missing signature leaves the version as it is, so version 3 stays 3, and
                    // the missing-signature event is raised.
                    model.mutableUiState.value.defaultSignatureVersion
                } else {
                    // A found signature bumps the version, so version 3 becomes 4 and the state
                    // carries the new text.
                    model.mutableUiState.value.defaultSignatureVersion + 1
                },
                isLoadingDefaultSignature = false,
                event = if (result.data == null) MailSendEvent.DefaultSignatureMissing else null
            )

            is ApiResult.Failure -> model.publish(
                isSending = model.isSending,
                isLoadingDefaultSignature = false,
                event = MailSendEvent.Error(LanguageManager.text("network_error"))
            )
        }
    }
}
