/*
 * A flow collector that copies each emitted keyboard-visibility value into a Compose MutableState.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

private class KeyboardVisibilityCollector(
    private val isKeyboardVisibleState: MutableState<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Writing the state lets any composable that reads it recompose.
        isKeyboardVisibleState.value = value
    }
}
