/*
 * Draws a drawable inline in text and keeps the host TextView redrawing while that drawable
 * animates. Construction posts attach() to the TextView, which installs a drawable callback that
 * routes invalidations into a shared main-thread handler and scheduled frames into the view's own
 * message queue, then starts APNG drawables. Invalidations are merged per TextView through a
 * companion map, so the spans in one view share at most one pending redraw. detach() cancels that
 * redraw, stops the animation and clears the callback; draw() only positions and paints the
 * drawable.
 */
package com.tencent.qcloud.tuikit.tuichat.component.face

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.style.DynamicDrawableSpan
import android.widget.TextView
import com.linecorp.apng.ApngDrawable

/**
 * A Span that can display an animated drawable such as an APNG drawable.
 *
 * This span uses [Drawable.Callback] to re-invalidate the TextView when the animation invalidates.
 */
class AnimatedImageSpan
@JvmOverloads
constructor(
    private val drawable: Drawable,
    private val textView: TextView,
    private val alignToLineBottom: Boolean = false
) : DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {

    // Guards attach and detach so that each one takes effect only once until the other runs.
    private var isAttached = false

    companion object {
        /**
         * Shared by every span instance and keyed by TextView; an entry is removed when its
         * Runnable runs or when detach cancels it.
         */
        private val invalidationMap = mutableMapOf<TextView, Runnable>()
        private val handler = Handler(Looper.getMainLooper())
    }

    init {
        // Attaching is deferred to the view's message queue, so it runs on the UI thread after
        // construction returns.
        textView.post { attach() }
    }

    private fun requestInvalidate() {
        // cancel previous invalidate
        val previousInvalidate = invalidationMap[textView]
        if (previousInvalidate != null) {
            handler.removeCallbacks(previousInvalidate)
        }

        // A new request replaces any still-pending Runnable for the same view, so a burst of frame
        // invalidations ends in a single textView.invalidate().
        val invalidate = Runnable {
            textView.invalidate()
            invalidationMap.remove(textView)
        }
        invalidationMap[textView] = invalidate

        // optimize repeated invalidations
        handler.post(invalidate)
    }

    fun attach() {
        // Makes a second attach call, including the one posted from init, a no-op.
        if (isAttached) return

        drawable.callback =
            object : Drawable.Callback {
                override fun invalidateDrawable(who: Drawable) {
                    requestInvalidate()
                }

                override fun scheduleDrawable(who: Drawable, what: Runnable, whenMillis: Long) {
                    // Converts the absolute uptime deadline into a delay; for example whenMillis
                    // 1016 at uptime 1000 posts the frame 16 ms later.
                    textView.postDelayed(what, whenMillis - SystemClock.uptimeMillis())
                }

                override fun unscheduleDrawable(who: Drawable, what: Runnable) {
                    textView.removeCallbacks(what)
                }
            }

        // Only APNG drawables are started here; other drawables keep whatever running state they
        // already had.
        if (drawable is Animatable && drawable is ApngDrawable) {
            drawable.start()
        }

        isAttached = true
    }

    fun detach() {
        if (!isAttached) return

        // Cancels the pending redraw stored for this TextView before the callback is cleared.
        invalidationMap[textView]?.let {
            handler.removeCallbacks(it)
            invalidationMap.remove(textView)
        }

        if (drawable is Animatable) {
            drawable.stop()
        }
        drawable.callback = null

        isAttached = false
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = drawable
        canvas.save()

        var transY: Int

        // Bottom alignment sets the drawable's bounds bottom on the line bottom.
        if (alignToLineBottom) {
            transY = bottom - drawable.bounds.bottom
        } else {
            val fm = paint.fontMetricsInt
            // Centers the drawable on the text's vertical middle; for example y 100, ascent -30,
            // descent 8 gives a middle of 89, and a 40 px tall drawable gets transY 69.
            transY = y + (fm.ascent + fm.descent) / 2 - drawable.bounds.height() / 2
        }

        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getDrawable(): Drawable {
        return drawable
    }
}
