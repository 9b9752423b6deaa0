/*
 * Watches the list's first visible item index as a snapshot flow and passes each new value to
 * SectionIndexCollector, which updates the highlighted letter. The collect call suspends for as
 * long as the calling coroutine runs.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.observeSectionIndex(
    listState: LazyListState,
    sections: List<Char>,
    touchingIndex: MutableState<Boolean>,
    sectionPositions: Map<Char, Int>,
    selectedLetter: MutableState<Char?>,
) {
    snapshotFlow { listState.firstVisibleItemIndex }
        .collect(SectionIndexCollector(sections, touchingIndex, sectionPositions, selectedLetter))
}
