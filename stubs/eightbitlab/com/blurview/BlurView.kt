// Stand-in for BlurView's eightbitlab.com.blurview.BlurView (not served by a registry): draws the
// part of its BlurTarget that lies under it, scaled down and box-blurred, behind its children.
package eightbitlab.com.blurview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.FrameLayout

class BlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var target: BlurTarget? = null
    private var frameClear: Drawable? = null
    private var radius = 16f
    private var capturing = false
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val onPreDraw = ViewTreeObserver.OnPreDrawListener {
        if (!capturing) invalidate()
        true
    }

    init {
        setWillNotDraw(false)
    }

    fun setupWith(target: BlurTarget): BlurView {
        this.target = target
        return this
    }

    /** Drawn first where the target has no background of its own. */
    fun setFrameClearDrawable(drawable: Drawable?): BlurView {
        frameClear = drawable
        return this
    }

    fun setBlurRadius(radius: Float): BlurView {
        this.radius = radius
        invalidate()
        return this
    }

    /** Redraws the blur whenever the window draws, so that it follows the target. */
    fun setBlurAutoUpdate(enabled: Boolean): BlurView {
        val observer = target?.viewTreeObserver ?: return this
        observer.removeOnPreDrawListener(onPreDraw)
        if (enabled) observer.addOnPreDrawListener(onPreDraw)
        return this
    }

    override fun draw(canvas: Canvas) {
        if (capturing) return
        blurred()?.let { canvas.drawBitmap(it, null, Rect(0, 0, width, height), paint) }
        super.draw(canvas)
    }

    private fun blurred(): Bitmap? {
        val target = target ?: return null
        if (width == 0 || height == 0) return null
        val scale = 4
        // A new bitmap on every draw, where the library keeps one and reuses it until the view's
        // size changes.
        val bitmap = Bitmap.createBitmap(maxOf(1, width / scale), maxOf(1, height / scale), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val mine = IntArray(2).also { getLocationInWindow(it) }
        val theirs = IntArray(2).also { target.getLocationInWindow(it) }
        canvas.scale(1f / scale, 1f / scale)
        canvas.translate((theirs[0] - mine[0]).toFloat(), (theirs[1] - mine[1]).toFloat())
        frameClear?.let {
            it.setBounds(0, 0, target.width, target.height)
            it.draw(canvas)
        }
        capturing = true
        try {
            target.draw(canvas)
        } finally {
            capturing = false
        }
        // A box blur on the CPU, one pass across and one down, where the library uses a Gaussian
        // blur.
        boxBlur(bitmap, maxOf(1, (radius / scale).toInt()))
        return bitmap
    }

    /** Two passes of a box blur, across and down. */
    private fun boxBlur(bitmap: Bitmap, r: Int) {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val out = IntArray(w * h)
        pass(pixels, out, w, h, r, 1, w)
        pass(out, pixels, h, w, r, w, 1)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
    }

    /** Averages each line of [length] pixels (step [step]) over 2r+1 neighbours; lines are [lineStep] apart. */
    private fun pass(src: IntArray, dst: IntArray, length: Int, lines: Int, r: Int, step: Int, lineStep: Int) {
        for (line in 0 until lines) {
            val base = line * lineStep
            for (i in 0 until length) {
                var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
                for (k in maxOf(0, i - r)..minOf(length - 1, i + r)) {
                    val c = src[base + k * step]
                    a += c ushr 24; red += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF; n++
                }
                dst[base + i * step] = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }
}
