/*
 * Animates a Compose ScrollState by a relative distance.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy

private suspend fun animateComposeScrollBy(
    composeScrollState: ScrollState,
    scrollDistance: Float,
) {
    // This suspends until the animation finishes; the distance is relative to the current
    // position, so a negative value scrolls back.
    composeScrollState.animateScrollBy(scrollDistance)
}
