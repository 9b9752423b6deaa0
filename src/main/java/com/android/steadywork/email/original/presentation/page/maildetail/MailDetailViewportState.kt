/*
 * Holds the scroll position and body zoom for a mail page that stacks a header, a body and an
 * attachments block. updateLayout supplies the measured pixel heights. updateContentMeasurement
 * supplies the CSS content height, so the body height can be derived from the current scale. A
 * pinch runs as beginBodyPinch, then transformBody repeatedly, then endBodyPinch.
 * finishBodyPinchPreview, called separately, clears the temporary preview transform. Zoom changes
 * go out through the callback properties, and most fields are snapshot state that Compose
 * observes.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.geometry.Offset
import kotlin.math.ceil

class MailDetailViewportState {
    var scrollY by mutableFloatStateOf(0f)
        private set
    var bodyScale by mutableFloatStateOf(1f)
        private set
    var isPinchingBody = false
        private set
    var onBodyZoomChanged: ((scale: Float, horizontalOverflowPx: Float?) -> Unit)? = null
    var onBodyPinchEnded: (() -> Unit)? = null
    var onHorizontalDragChanged: ((Boolean) -> Unit)? = null

    /**
     * Zero means no measurement has arrived yet, so the scroll range falls back to the laid-out
     * bodyHeight.
     */
    private var contentHeightCss = 0.0
    var pixelsPerCssPixel = 1.0
        private set
    /**
     * Stays true after endBodyPinch until finishBodyPinchPreview runs. While it is true, it blocks
     * scrolling and any new pinch.
     */
    var isBodyPinchPreviewActive by mutableStateOf(false)
        private set
    var pinchPreviewScale by mutableFloatStateOf(1f)
        private set
    var pinchPreviewTranslationX by mutableFloatStateOf(0f)
        private set
    var pinchPreviewTranslationY by mutableFloatStateOf(0f)
        private set
    private var pinchStartScale = 1f
    /**
     * Only feeds maxBodyScale.
     */
    private var minimumContentScale by mutableFloatStateOf(1f)
    /**
     * Set only by resetInitialBodyPosition and cleared by resetForDocument. Until it is set,
     * isBodyAt rejects every point.
     */
    private var measurementReady by mutableStateOf(false)

    private var height by mutableIntStateOf(0)
    private var headerHeight by mutableIntStateOf(0)
    private var bodyHeight by mutableIntStateOf(0)
    private var attachmentsHeight by mutableIntStateOf(0)
    private var bodyWidth by mutableIntStateOf(0)
    private var viewportWidth by mutableIntStateOf(0)
    private var minimumBodyHeight = 0

    fun updateLayout(
        height: Int,
        headerHeight: Int,
        bodyHeight: Int,
        attachmentsHeight: Int,
        bodyWidth: Int,
        viewportWidth: Int,
        minimumBodyHeight: Int,
    ) {
        this.height = height
        this.headerHeight = headerHeight
        this.bodyHeight = bodyHeight
        this.attachmentsHeight = attachmentsHeight
        this.bodyWidth = bodyWidth
        this.viewportWidth = viewportWidth
        this.minimumBodyHeight = minimumBodyHeight
        // Reading scrollY and maxScrollY here does not subscribe the caller's observer to them.
        // The clamp pulls scrolling back when content shrinks: header 100 + body 800 + attachments
        // 50 − height 600 gives a maximum of 350, so a scrollY of 500 becomes 350.
        Snapshot.withoutReadObservation {
            scrollY = scrollY.coerceAtMost(maxScrollY)
        }
    }

    val maxScrollY: Float
        get() = maxScrollYFor(bodyScale)

    /**
     * Uses the scaled CSS height once one is known, but never less than minimumBodyHeight. The
     * result is never negative.
     */
    private fun maxScrollYFor(scale: Float): Float {
        val currentBodyHeight = if (contentHeightCss > 0.0) {
            maxOf(minimumBodyHeight, bodyHeightAt(scale))
        } else {
            maxOf(minimumBodyHeight, bodyHeight)
        }
        return (
            headerHeight.toFloat() + currentBodyHeight + attachmentsHeight - height
            ).coerceAtLeast(0f)
    }

    /**
     * Returns the delta actually applied: scrollY 340 with a maximum of 350 and a delta of 30
     * applies only 10. It applies nothing during a pinch or preview.
     */
    fun scrollBy(delta: Float): Float {
        if (isPinchingBody || isBodyPinchPreviewActive) return 0f
        val oldScrollY = scrollY
        scrollY = (scrollY + delta).coerceIn(0f, maxScrollY)
        return scrollY - oldScrollY
    }

    fun isBodyAt(y: Float): Boolean {
        // Tests against the laid-out bodyHeight, not the scaled height.
        if (!measurementReady || bodyHeight <= 0 || bodyWidth <= 0) return false
        val bodyTop = headerHeight - scrollY
        val bodyBottom = bodyTop + bodyHeight
        return y in bodyTop..bodyBottom
    }

    fun beginBodyPinch(y: Float): Boolean {
        if (isBodyPinchPreviewActive) return false
        // Writes false when the point misses the body, which also cancels any earlier pinch flag.
        isPinchingBody = isBodyAt(y)
        if (isPinchingBody) {
            isBodyPinchPreviewActive = true
            pinchStartScale = bodyScale
            pinchPreviewScale = 1f
            pinchPreviewTranslationX = 0f
            pinchPreviewTranslationY = 0f
        }
        return isPinchingBody
    }

    // Scales the body around the pinch focus and keeps the focused content under the focus point.
    fun transformBody(zoomFactor: Float, focus: Offset, newFocus: Offset) {
        if (!isPinchingBody || !zoomFactor.isFinite()) return
        val currentScrollY = scrollY
        val bodyTop = headerHeight - currentScrollY
        val contentLeft = (viewportWidth - bodyWidth) / 2f
        val oldScale = bodyScale
        // Keeps the scale between 0.7 and maxBodyScale.
        val newScale = (oldScale * zoomFactor).coerceIn(0.7f, maxBodyScale)
        val scaleDelta = newScale - oldScale
        val focusDelta = newFocus - focus
        val currentPreviewScale = pinchPreviewScale
        // The preview scale is relative to the scale at pinch start.
        val targetPreviewScale = newScale / pinchStartScale
        // Converts the focus into body-local coordinates by undoing the current preview
        // translation and scale.
        val previousLocalX = (focus.x - contentLeft - pinchPreviewTranslationX) / currentPreviewScale
        val previousLocalY = (focus.y - bodyTop - pinchPreviewTranslationY) / currentPreviewScale
        // The extra width gained at the focus, minus the finger's sideways movement. It is
        // reported to onBodyZoomChanged.
        val horizontalMovement = (targetPreviewScale - currentPreviewScale) * previousLocalX - focusDelta.x
        // Converts to unscaled pixels, clamped to the content height in pixels.
        val contentY = (previousLocalY / pinchStartScale)
            .coerceIn(0f, (contentHeightCss * pixelsPerCssPixel).toFloat())
        // Scrolls by the growth above the focus so the content under it stays put. For example,
        // header 100, scroll 0 and focus y 300 give contentY 200. Zooming from 1 to 1.2 then
        // scrolls 0.2 × 200 = 40.
        val newScrollY = (
            currentScrollY + scaleDelta * contentY - focusDelta.y
            ).coerceIn(0f, maxScrollYFor(newScale))

        // Stored even when nothing else changes.
        bodyScale = newScale
        if (scaleDelta != 0f || horizontalMovement != 0f || newScrollY != currentScrollY) {
            scrollY = newScrollY
            // Chooses the translation that places the same local point under newFocus.
            pinchPreviewTranslationX = newFocus.x - contentLeft - previousLocalX * targetPreviewScale
            pinchPreviewTranslationY = newFocus.y - (headerHeight - newScrollY) -
                previousLocalY * targetPreviewScale
            pinchPreviewScale = targetPreviewScale
            onBodyZoomChanged?.invoke(newScale, horizontalMovement)
        }
    }

    fun endBodyPinch() {
        if (isPinchingBody) {
            isPinchingBody = false
            onBodyPinchEnded?.invoke()
        }
    }

    fun finishBodyPinchPreview() {
        // Applies all the resets as one snapshot, so observers never see a partly cleared preview.
        Snapshot.withMutableSnapshot {
            isBodyPinchPreviewActive = false
            pinchPreviewScale = 1f
            pinchPreviewTranslationX = 0f
            pinchPreviewTranslationY = 0f
            scrollY = scrollY.coerceAtMost(maxScrollY)
        }
    }

    fun resetBodyZoomAt(y: Float) {
        if (isBodyAt(y)) {
            bodyScale = 1f
            scrollY = scrollY.coerceAtMost(maxScrollY)
            onBodyZoomChanged?.invoke(1f, null)
        }
    }

    /**
     * Leaves the layout sizes and the callbacks untouched.
     */
    fun resetForDocument() {
        Snapshot.withMutableSnapshot {
            scrollY = 0f
            bodyScale = 1f
            contentHeightCss = 0.0
            pixelsPerCssPixel = 1.0
            isPinchingBody = false
            isBodyPinchPreviewActive = false
            pinchPreviewScale = 1f
            pinchPreviewTranslationX = 0f
            pinchPreviewTranslationY = 0f
            pinchStartScale = 1f
            minimumContentScale = 1f
            measurementReady = false
        }
    }

    fun updateContentMeasurement(contentHeightCss: Double, pixelsPerCssPixel: Double, minimumScale: Float) {
        this.contentHeightCss = contentHeightCss
        this.pixelsPerCssPixel = pixelsPerCssPixel
        // A non-finite or non-positive minimum falls back to 1.
        minimumContentScale = if (minimumScale.isFinite() && minimumScale > 0f) minimumScale else 1f
        // Applies the same 0.7 floor that transformBody uses.
        if (bodyScale < 0.7f) {
            bodyScale = 0.7f
            onBodyZoomChanged?.invoke(bodyScale, 0f)
        }
    }

    /**
     * Makes the body hittable for pinches and zoom resets.
     */
    fun resetInitialBodyPosition() {
        Snapshot.withMutableSnapshot {
            bodyScale = 1f
            scrollY = scrollY.coerceAtMost(maxScrollY)
            measurementReady = true
        }
    }

    /**
     * Rounds up twice: CSS 1000 at scale 1.25 gives 1250, and × 2.625 gives 3281.25, which becomes
     * 3282. The result is never below 1.
     */
    fun bodyHeightAt(scale: Float): Int {
        val contentHeightAtScale = ceil(contentHeightCss * scale)
        return ceil(contentHeightAtScale * pixelsPerCssPixel)
            .toInt()
            .coerceAtLeast(1)
    }

    private val maxBodyScale: Float
        get() {
            // A minimum content scale of 0.25 gives 8. Including bodyScale means the clamp in
            // transformBody never shrinks the current scale.
            val minimumVisibility = 2f / minimumContentScale
            return maxOf(5f, minimumVisibility, bodyScale)
        }
}
