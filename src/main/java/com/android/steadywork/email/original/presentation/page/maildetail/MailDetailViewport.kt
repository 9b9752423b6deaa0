/*
 * Stacks a header, a body and attachments in one clipped surface and scrolls them by the offset
 * kept in a MailDetailViewportState, which a ScrollableState feeds through viewport::scrollBy.
 * When bodyCanZoom is true, two pointer handlers watch the Initial pass. The first decides, per
 * gesture, whether a pinch or a horizontal drag claims the touch and forwards zoom steps to the
 * state. The second spots double taps on the body and asks the state to reset zoom there. The
 * measure policy sizes the three children with unbounded height, reports their sizes through
 * updateLayout, then places them shifted by scrollY, using the state's preview scale and
 * translation while a pinch preview is active.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.roundToInt

private const val MIN_BODY_SCALE = 0.7f

/**
 * A vertically scrolling document made of a header, a body and attachments.
 *
 * The viewport owns the scroll position. When [bodyCanZoom] is set, two fingers on the body zoom
 * only the body, a double tap on the body resets its zoom, and a horizontal drag that starts on
 * the body is reported through [MailDetailViewportState.onHorizontalDragChanged].
 */
@Composable
fun MailDetailViewport(
    bodyCanZoom: Boolean,
    fillRemainingHeight: Boolean,
    modifier: Modifier = Modifier,
    header: @Composable () -> Unit,
    body: @Composable (MailDetailViewportState) -> Unit,
    attachments: @Composable () -> Unit,
) {
    // Keyed on bodyCanZoom, so toggling it creates a new state instance and drops any scroll and
    // zoom held by the previous one.
    val viewport = remember(bodyCanZoom) { MailDetailViewportState() }
    val outerScrollable = remember(viewport) {
        // Deltas go to viewport.scrollBy. The overrides bound the scroll: backward only while
        // scrollY is above 0, forward only while it is below maxScrollY.
        object : ScrollableState by ScrollableState(viewport::scrollBy) {
            override val canScrollBackward: Boolean
                get() = viewport.scrollY > 0f

            override val canScrollForward: Boolean
                get() = viewport.scrollY < viewport.maxScrollY
        }
    }

    Layout(
        content = {
            Box { header() }
            // The body's minimum height is passed on to its content, which is clipped to the box.
            Box(
                modifier = Modifier.clipToBounds(),
                propagateMinConstraints = true,
            ) { body(viewport) }
            Box { attachments() }
        },
        modifier = modifier
            .clipToBounds() // Keeps the scrolled and scaled content inside this surface.
            .pointerInput(bodyCanZoom, viewport) {
                // Without zoom this handler installs nothing, leaving scrolling to the scrollable
                // modifier alone.
                if (!bodyCanZoom) return@pointerInput
                awaitEachGesture {
                    // These flags are reset for every gesture. The finally block reads them to
                    // undo exactly what this gesture claimed.
                    var horizontalIntercepted = false
                    var pinchIntercepted = false
                    try {
                        // Uses the Initial pass with requireUnconsumed false, so the down is seen
                        // even if the body content consumes it later.
                        val initial = awaitFirstDown(
                            requireUnconsumed = false,
                            pass = PointerEventPass.Initial,
                        )
                        // A gesture owned by the outer viewport must not become "nested" later.
                        var interceptionDecided = !viewport.isBodyAt(initial.position.y)
                        do {
                            val event = awaitPointerEvent(PointerEventPass.Initial)
                            // Counts pointers still pressed in this event. The count picks between
                            // the pinch branch and the single-finger direction check.
                            val active = event.changes.count { it.pressed }
                            if (active > 1) {
                                // A pinch always outranks horizontal dragging.
                                if (horizontalIntercepted) {
                                    viewport.onHorizontalDragChanged?.invoke(false)
                                    horizontalIntercepted = false
                                }
                                if (!pinchIntercepted) {
                                    // Retried on every multi-touch event until beginBodyPinch
                                    // accepts. The anchor is the mean y of the pressed fingers.
                                    pinchIntercepted = viewport.beginBodyPinch(pressedCentroidY(event))
                                }
                                // Transform only once at least two pointers were already down before this event.
                                if (pinchIntercepted) {
                                    val previouslyPressed = event.changes.count { change ->
                                        change.pressed && change.previousPressed
                                    }
                                    if (previouslyPressed > 1) {
                                        // calculateZoom is the ratio of the current finger spread
                                        // to the previous one. For example, fingers moving from
                                        // 100px to 110px apart give 1.1. Both centroids are passed
                                        // so the state gets the previous and current focal points.
                                        val zoom = event.calculateZoom()
                                        viewport.transformBody(
                                            zoom,
                                            event.calculateCentroid(useCurrent = false),
                                            event.calculateCentroid(),
                                        )
                                    }
                                }
                                // Once two fingers have touched, the single-finger direction check
                                // is skipped for the rest of the gesture, even after one finger
                                // lifts.
                                interceptionDecided = true
                            } else if (!interceptionDecided && active == 1) {
                                val pointer = event.changes.first { it.pressed }
                                val movement = pointer.position - initial.position
                                val horizontal = abs(movement.x)
                                val vertical = abs(movement.y)
                                // With touchSlop 8, a move of (10, 4) exceeds slop and is
                                // horizontal, so the drag is claimed. A move of (3, 9) is settled
                                // as vertical without claiming, leaving it to the outer scroll.
                                if (maxOf(horizontal, vertical) > viewConfiguration.touchSlop) {
                                    if (horizontal > vertical) {
                                        horizontalIntercepted = true
                                        viewport.onHorizontalDragChanged?.invoke(true)
                                    }
                                    interceptionDecided = true
                                }
                            }
                            // During a pinch, every moved change is consumed in the Initial pass,
                            // so handlers that see it later in the pass order find it already
                            // consumed.
                            if (pinchIntercepted) {
                                event.changes.forEach { change ->
                                    if (change.positionChanged()) change.consume()
                                }
                            }
                        } while (event.changes.any { it.pressed })
                    } finally {
                        // Also released when the gesture node is removed while pointers are down.
                        if (horizontalIntercepted) {
                            viewport.onHorizontalDragChanged?.invoke(false)
                        }
                        // endBodyPinch runs only when beginBodyPinch returned true in this
                        // gesture, so begin and end stay paired.
                        if (pinchIntercepted) viewport.endBodyPinch()
                    }
                }
            }
            .pointerInput(bodyCanZoom, viewport) {
                if (!bodyCanZoom) return@pointerInput
                // Observe only qualified taps in the Initial pass; the body text beneath still
                // receives the same pointers, so its selection and link gestures are unaffected.
                var previousTapTime = 0L
                // This position and previousTapTime are declared outside awaitEachGesture, so they
                // carry a first tap into the next gesture. A time of 0 means no first tap is
                // pending.
                var previousTapPosition = Offset.Zero
                awaitEachGesture {
                    val initial = awaitFirstDown(
                        requireUnconsumed = false,
                        pass = PointerEventPass.Initial,
                    )
                    // A gesture counts as a tap only if it stays single-finger, keeps its first
                    // pointer and never moves past touchSlop.
                    var valid = true
                    var releasePosition = initial.position
                    var releaseTime = initial.uptimeMillis
                    do {
                        val event = awaitPointerEvent(PointerEventPass.Initial)
                        // A second finger at any point disqualifies the gesture.
                        if (event.changes.count { it.pressed } > 1) valid = false
                        val pointer = event.changes.firstOrNull { change -> change.id == initial.id }
                        // If the first pointer disappears from the event, the gesture is not
                        // treated as a tap.
                        if (pointer == null) {
                            valid = false
                        } else if (!pointer.pressed) {
                            // The last non-pressed update of the first pointer gives where and
                            // when the tap ended.
                            releasePosition = pointer.position
                            releaseTime = pointer.uptimeMillis
                        } else if ((pointer.position - initial.position).getDistance() > viewConfiguration.touchSlop) {
                            valid = false // Drags are not reset gestures.
                        }
                    } while (event.changes.any { it.pressed })
                    // The tap must end over the body. Any other outcome clears the pending first
                    // tap.
                    if (valid && viewport.isBodyAt(releasePosition.y)) {
                        // This measures from the previous tap's release to this tap's down. For
                        // example, a release at 1000 ms and a down at 1200 ms give 200, which
                        // passes a 300 ms timeout. The lower bound of 1 rejects zero and negative
                        // gaps.
                        val timeDelta = initial.uptimeMillis - previousTapTime
                        val distance = (releasePosition - previousTapPosition).getDistance()
                        if (timeDelta in 1..viewConfiguration.doubleTapTimeoutMillis &&
                            distance <= viewConfiguration.touchSlop * 2f
                        ) {
                            viewport.resetBodyZoomAt(releasePosition.y)
                            // Clearing here keeps a third quick tap from forming another double
                            // tap with the second.
                            previousTapTime = 0L
                        } else {
                            // This tap becomes the first tap of a possible pair.
                            previousTapTime = releaseTime
                            previousTapPosition = releasePosition
                        }
                    } else {
                        previousTapTime = 0L
                    }
                }
            }
            // Reversed once so the content follows the finger, as scroll containers do.
            .scrollable(outerScrollable, Orientation.Vertical, reverseDirection = true),
        measurePolicy = remember(bodyCanZoom, fillRemainingHeight, viewport) {
            // Children arrive in content order: index 0 is the header, 1 the body and 2 the
            // attachments.
            MeasurePolicy { measurables, constraints ->
                val unboundedHeight = constraints.copy(
                    minHeight = 0,
                    maxHeight = Constraints.Infinity,
                )
                // Unbounded height lets each child be taller than the viewport. Scrolling then
                // reveals the overflow.
                val headerPlaceable = measurables[0].measure(unboundedHeight)
                // When filling remaining height, the body starts at the viewport height minus the
                // header, e.g. 800 - 120 = 680px. A zoomable body that does not fill starts at
                // 136dp. Otherwise it has no minimum.
                val initialBodyHeight = when {
                    fillRemainingHeight && constraints.hasBoundedHeight ->
                        (constraints.maxHeight - headerPlaceable.height).coerceAtLeast(0)
                    bodyCanZoom && !fillRemainingHeight -> {
                        136.dp.roundToPx()
                    }
                    else -> 0
                }
                // The padding is capped at half the width, so bodyWidth never goes negative. For
                // example, a width of 20px with 16dp at density 1 gives padding 10 and width 0.
                val bodyHorizontalPadding = if (bodyCanZoom) {
                    16.dp.roundToPx()
                        .coerceAtMost(constraints.maxWidth / 2)
                } else 0
                val bodyWidth = constraints.maxWidth - bodyHorizontalPadding * 2
                val bodyConstraints = if (bodyCanZoom) {
                    unboundedHeight.copy(minWidth = bodyWidth, maxWidth = bodyWidth)
                } else unboundedHeight
                // The minimum height reaches the body content because the wrapping Box propagates
                // min constraints.
                val bodyPlaceable = measurables[1].measure(
                    bodyConstraints.copy(minHeight = initialBodyHeight),
                )
                val attachmentsPlaceable = measurables[2].measure(unboundedHeight)
                // While a pinch preview is active, the layout height is the state's height for the
                // current scale, but never less than the initial minimum. Otherwise it is the
                // measured height.
                val previewHeight = if (viewport.isBodyPinchPreviewActive) {
                    maxOf(
                        initialBodyHeight,
                        viewport.bodyHeightAt(viewport.bodyScale),
                    )
                } else {
                    bodyPlaceable.height
                }

                // Runs on every measure pass, before placement reads scrollY and the preview
                // values from the state.
                viewport.updateLayout(
                    constraints.maxHeight,
                    headerPlaceable.height,
                    previewHeight,
                    attachmentsPlaceable.height,
                    bodyWidth,
                    constraints.maxWidth,
                    initialBodyHeight,
                )
                layout(constraints.maxWidth, constraints.maxHeight) {
                    // Scrolling moves every child up by scrollY.
                    val scroll = -viewport.scrollY
                    val bodyTop = scroll + headerPlaceable.height
                    headerPlaceable.place(0, scroll.roundToInt())
                    if (viewport.isBodyPinchPreviewActive) {
                        // The origin is at the top left, so preview scaling grows right and down
                        // from the body's placed corner, and the translation shifts it from there.
                        bodyPlaceable.placeWithLayer(bodyHorizontalPadding, bodyTop.roundToInt()) {
                            scaleX = viewport.pinchPreviewScale
                            scaleY = viewport.pinchPreviewScale
                            translationX = viewport.pinchPreviewTranslationX
                            translationY = viewport.pinchPreviewTranslationY
                            transformOrigin = TransformOrigin(0f, 0f)
                        }
                    } else {
                        bodyPlaceable.place(bodyHorizontalPadding, bodyTop.roundToInt())
                    }
                    // The attachments follow the effective body height, so they move as the
                    // preview height changes.
                    attachmentsPlaceable.place(
                        0,
                        (bodyTop + previewHeight).roundToInt(),
                    )
                }
            }
        },
    )
}

/**
 * Returns the mean y of the pressed pointers, e.g. 100 and 300 give 200. It is only called when
 * more than one pointer is pressed, so count is never zero.
 */
private fun pressedCentroidY(event: PointerEvent): Float {
    var sum = 0f
    var count = 0
    event.changes.forEach { change ->
        if (change.pressed) {
            sum += change.position.y
            count++
        }
    }
    return sum / count
}
