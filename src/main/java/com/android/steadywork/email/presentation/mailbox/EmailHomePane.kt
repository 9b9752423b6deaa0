/*
 * Cuts an obstacle rectangle out of a container by keeping the larger strip on either side of it:
 * the wider strip in vertical mode, the taller one otherwise.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.compose.ui.geometry.Rect

fun emailHomePane(container: Rect, other: Rect?, vertical: Boolean): Rect {
    // The obstacle is applied only when it lies strictly inside the container on the cut axis and
    // overlaps it on the other axis.
    if (other == null || (container.right - container.left <= 0f) || (container.bottom - container.top <= 0f)) return container
    if (vertical && other.bottom > container.top && other.top < container.bottom && other.left > container.left && other.right < container.right) {
        // Ties keep the left strip; for example, with container x 0..100 and other x 40..60, the
        // result is x 0..40.
        return if (other.left - container.left >= container.right - other.right) Rect(container.left, container.top, other.left, container.bottom) else Rect(other.right, container.top, container.right, container.bottom)
    }
    if (!vertical && other.right > container.left && other.left < container.right && other.top > container.top && other.bottom < container.bottom) {
        return if (other.top - container.top >= container.bottom - other.bottom) Rect(container.left, container.top, container.right, other.top) else Rect(container.left, other.bottom, container.right, container.bottom)
    }
    return container
}
