/*
 * Clears a visible popup letter after 250 ms if the index is not being touched; the touch flag is
 * checked only before the delay.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.hidePopupAfterDelay(touchingIndex: MutableState<Boolean>, popupLetter: MutableState<Char?>){
    if (!touchingIndex.value) {
        if (popupLetter.value != null) {
            delay(250)
            popupLetter.value = null
        }
    }
}
