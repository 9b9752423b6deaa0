/*
 * Sends the view model's event stream to a toast collector. invoke suspends until the events flow
 * completes or the calling coroutine is cancelled, so it needs its own coroutine.
 */
package com.android.steadywork.email.original.presentation.page.mail

import android.content.Context

import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel

import kotlinx.coroutines.CoroutineScope

internal class MailListEventsCollector(
    private val mailListViewModel: MailListViewModel,
    private val context: Context
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        mailListViewModel.events.collect(MailListEventCollector(context))
    }
}
