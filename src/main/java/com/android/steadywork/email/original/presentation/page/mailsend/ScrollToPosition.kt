/*
 * Jumps the contact list straight to the given item index, with no scroll animation.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.scrollToPosition(listState: LazyListState, position: Int) {
    listState.scrollToItem(position)
}
