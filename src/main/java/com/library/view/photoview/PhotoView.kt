/*
 * Zooms and pans an image by transforming the view itself rather than its drawable. zoomMatrix
 * holds the accumulated scale and offset, and every gesture edits it. applyMatrix first pulls the
 * matrix back so no edge shows a gap, then copies it into scaleX/Y and translationX/Y around a
 * top-left pivot. onTouchEvent feeds both detectors, then blocks parent interception while zoomed
 * so a parent cannot take over a pan.
 */
package com.library.view.photoview

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * 可缩放的图片（GIF、动图 WebP）：双指缩放、拖动，双击在原始大小和放大之间切换
 */
class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var minimumScale = 1f
    private var maximumScale = 3f
    private var zoomDuration = 200
    /**
     * The current zoom, kept in step with zoomMatrix. zoomTo scales the matrix by the ratio of the
     * new zoom to this value.
     */
    private var scale = 1f
    private val zoomMatrix = Matrix()

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomTo(scale * detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = performClick()

        override fun onLongPress(e: MotionEvent) {
            performLongClick()
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // A double tap returns to the minimum from any zoom. Otherwise it zooms to twice the
            // minimum, capped by the maximum, which is 2 with the defaults 1 and 3.
            zoomTo(if (scale > minimumScale) minimumScale else maximumScale.coerceAtMost(minimumScale * 2), e.x, e.y)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            // At the minimum there is nothing to pan, so the scroll is left unhandled.
            if (scale <= minimumScale) return false
            zoomMatrix.postTranslate(-dx, -dy)
            applyMatrix()
            return true
        }
    })

    fun setMinimumScale(scale: Float) {
        minimumScale = scale
    }

    fun setMaximumScale(scale: Float) {
        maximumScale = scale
    }

    fun setZoomTransitionDuration(duration: Int) {
        zoomDuration = duration
    }

    fun getScale(): Float = scale

    private fun zoomTo(target: Float, focusX: Float, focusY: Float) {
        val newScale = target.coerceIn(minimumScale, maximumScale)
        // Scaling by the ratio keeps zooms from compounding: going from 2 to a pinch target of 3
        // scales the matrix by 1.5 about the focus point.
        zoomMatrix.postScale(newScale / scale, newScale / scale, focusX, focusY)
        scale = newScale
        // Back at the minimum the matrix is reset, which drops any leftover translation.
        if (scale <= minimumScale) zoomMatrix.reset()
        applyMatrix()
    }

    private fun applyMatrix() {
        animate().cancel()
        val values = FloatArray(9).also { zoomMatrix.getValues(it) }
        val bounds = RectF(0f, 0f, width.toFloat(), height.toFloat()).also { zoomMatrix.mapRect(it) }
        // The picture is kept over the view: no gap may open at an edge.
        val dx = when {
            bounds.left > 0 -> -bounds.left
            bounds.right < width -> width - bounds.right
            else -> 0f
        }
        val dy = when {
            bounds.top > 0 -> -bounds.top
            bounds.bottom < height -> height - bounds.bottom
            else -> 0f
        }
        scaleX = values[Matrix.MSCALE_X]
        scaleY = values[Matrix.MSCALE_Y]
        pivotX = 0f
        pivotY = 0f
        translationX = values[Matrix.MTRANS_X] + dx
        translationY = values[Matrix.MTRANS_Y] + dy
        // The edge correction is also stored in the matrix, so the next gesture starts from the
        // clamped position.
        zoomMatrix.postTranslate(dx, dy)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detectors read the fingers in the parent's space, as zoomMatrix is: the event comes in the view's own
        // space, which the zoom scales and moves.
        val parentEvent = MotionEvent.obtain(event).apply { transform(matrix) }
        scaleDetector.onTouchEvent(parentEvent)
        gestureDetector.onTouchEvent(parentEvent)
        parentEvent.recycle()
        parent?.requestDisallowInterceptTouchEvent(scale > minimumScale)
        return true
    }
}
