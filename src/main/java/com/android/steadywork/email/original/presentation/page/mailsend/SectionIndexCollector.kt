/*
 * Maps each first-visible-item index to the section letter containing it and writes that letter to
 * selectedLetter.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class SectionIndexCollector(
    private val sections: List<Char>,
    private val touchingIndex: MutableState<Boolean>,
    private val sectionPositions: Map<Char, Int>,
    private val selectedLetter: MutableState<Char?>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // This is skipped while the index is touched, so list scrolling doesn't overwrite the
        // letter. For example, with A at 0 and B at 5, value 7 gives B. A letter with no position
        // counts as 0. If no letter matches, the result is null.
        if (!touchingIndex.value) {
            // Last section that starts at or before the first visible item
            selectedLetter.value = sections.lastOrNull { letter -> (sectionPositions[letter] ?: 0) <= value }
        }
    }
}
