/*
 * Returns the LinkedMailStore instance that getInstance gives for the view model's context.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.local.LinkedMailStore

internal suspend fun EmailHomeViewModel.loadLinkedMailStore(): LinkedMailStore {
    return LinkedMailStore.getInstance(context)
}
