/*
 * Maps a delete failure to localized text: error code 1 gives the network message, and anything
 * else, including null, gives the generic one.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.LanguageManager
import com.libmailcore.MailException

fun mailDeleteFailureMessage(error: MailException?): String {
    return when (error?.errorCode()) {
        1 -> LanguageManager.text("network_error")
        else -> LanguageManager.text("mail.detail.operation_failed")
    }
}
