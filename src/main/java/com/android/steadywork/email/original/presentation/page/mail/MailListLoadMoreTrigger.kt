/*
 * Asks the view model for more messages once the list has scrolled to its last loaded message.
 */
package com.android.steadywork.email.original.presentation.page.mail

import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel

internal class MailListLoadMoreTrigger(
    private val mailListViewModel: MailListViewModel
) {
    fun onPage(page: Triple<Int, Int, Boolean>) {
        val (lastVisibleIndex, visibleMessages, canLoadMore) = page
        // With 20 messages, index 19 triggers a load and index 18 does not. With 0 messages
        // nothing is requested, so an empty list never pages.
        if (canLoadMore && visibleMessages > 0 && lastVisibleIndex >= visibleMessages - 1) {
            mailListViewModel.loadMoreMessages()
        }
    }
}
