/*
 * Keeps at most one set of compose ViewModels in a private ViewModelStore. open clears the store,
 * then builds a provider whose factory accepts only the three compose classes. It fetches one
 * model of each class and points current at the new set. clear releases the models and resets
 * current to null.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.android.steadywork.email.original.presentation.page.mailsend.MailComposeHtmlEditorState
import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailSendViewModel

/** 持有唯一的一组撰写 ViewModel。 */
internal class EmailComposeController {
    private val store = ViewModelStore()
    var current: EmailComposeModels? = null
        private set

    fun open(): EmailComposeModels {
        // Without this clear, the store would return the previous instances, because the provider
        // hands back models it has already stored under the same key.
        clear()
        val provider = ViewModelProvider(store, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
                MailSendViewModel::class.java -> MailSendViewModel() as T
                MailReplyForwardViewModel::class.java -> MailReplyForwardViewModel() as T
                MailComposeHtmlEditorState::class.java -> MailComposeHtmlEditorState() as T
                else -> error("Unknown email editor model")
            }
        })
        return EmailComposeModels(
            send = provider[MailSendViewModel::class.java],
            reply = provider[MailReplyForwardViewModel::class.java],
            htmlEditor = provider[MailComposeHtmlEditorState::class.java],
        ).also { current = it }
    }

    fun clear() {
        store.clear()
        current = null
    }
}
