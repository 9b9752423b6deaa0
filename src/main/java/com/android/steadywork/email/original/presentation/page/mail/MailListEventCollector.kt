/*
 * Shows a toast for each event emitted by the mail list view model. A move failure shows a fixed
 * localized text, and a delete failure shows the message carried by the event itself.
 */
package com.android.steadywork.email.original.presentation.page.mail

import android.content.Context

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.viewmodel.MailListEvent
import com.android.steadywork.email.util.EmailToast

import kotlinx.coroutines.flow.FlowCollector

internal class MailListEventCollector(
    private val context: Context
) : FlowCollector<MailListEvent> {
    override suspend fun emit(value: MailListEvent) {
        when (value) {
            // MoveError is matched by equality, while DeleteError is matched by type because it
            // carries its own message.
            MailListEvent.MoveError ->
                EmailToast.show(context, LanguageManager.text("mail.detail.move_failed"), 0)
            is MailListEvent.DeleteError ->
                EmailToast.show(context, value.message, 0)
        }
    }
}
