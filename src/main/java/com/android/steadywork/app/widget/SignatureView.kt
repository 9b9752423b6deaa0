/*
 * Draws a signature from touch input: each gesture is built up as a live Path, and when the finger
 * lifts that path is copied into an offscreen ARGB bitmap through bitmapCanvas. onDraw paints the
 * stored bitmap first, then the live path, then the centred hint text. The bitmap and its canvas
 * are first created in onSizeChanged, so clearSignature and saveSignatureBitmap must only be
 * called after layout, because both dereference bitmap with !!. A single SignatureListener is
 * called on every move event.
 */
package com.android.steadywork.app.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot
import kotlin.math.max

class SignatureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * The same paint is used for the live path, for copying it into the bitmap and for drawing the
     * bitmap in onDraw, so a change to its width applies to all three.
     */
    private var paint: Paint
    private var path: Path
    /**
     * Holds every finished stroke. It stays null until the first onSizeChanged and is replaced by
     * clearSignature and restoreSignature.
     */
    private var bitmap: Bitmap? = null
    private var bitmapCanvas: Canvas? = null
    
    private var lastX = 0f
    private var lastY = 0f
    private var lastTime: Long = 0

    private var bgColor = Color.parseColor("#efefef")
    /**
     * Background colour filled under the strokes when saveSignatureBitmap exports them.
     */
    private var outColor = Color.parseColor("#ffffff")
    
    private var hintText = "请在此处签名"
    private var hintPaint: Paint
    private var showHint = true

    private var minStrokeWidth = 6f
    private var maxStrokeWidth = 20f
    private var initialStrokeWidth = 20f
    
    private var isFirstMove = true

    // 签名监听
    private var signatureListener: SignatureListener? = null

    init {
        paint = Paint()
        paint.color = Color.BLACK
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        paint.isAntiAlias = true

        path = Path()

        // 初始化提示文字画笔
        hintPaint = Paint().apply {
            color = Color.GRAY
            textSize = 50f
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制已保存的bitmap
        bitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, paint)
        }

        // 绘制当前路径
        canvas.drawPath(path, paint)

        // 如果显示提示，绘制提示文字
        if (showHint) {
            val x = width / 2f
            // Centres the text vertically. Ascent is negative and descent is positive, so
            // subtracting half their sum moves the baseline down by half the glyph height; for
            // example, ascent -46 and descent 12 give y = height/2 + 17.
            val y = height / 2f - (hintPaint.descent() + hintPaint.ascent()) / 2
            canvas.drawText(hintText, x, y, hintPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // On resize, existing strokes are stretched to the new size rather than cropped. The first
        // layout creates a blank transparent bitmap, and the canvas is then rebuilt so it draws
        // into the new bitmap.
        bitmap = bitmap?.let { Bitmap.createScaledBitmap(it, w, h, true) }
            ?: Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmapCanvas = Canvas(bitmap!!)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        val currentTime = System.currentTimeMillis()

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                path.moveTo(x, y)
                lastX = x
                lastY = y
                lastTime = currentTime

                // Each new stroke starts at a fixed width of maxStrokeWidth - 5, which is 15px
                // with the defaults, and keeps that width until the finger lifts.
                initialStrokeWidth = maxStrokeWidth - 5
                paint.strokeWidth = initialStrokeWidth
                isFirstMove = true
            }

            MotionEvent.ACTION_MOVE -> {
                val distance = hypot((x - lastX).toDouble(), (y - lastY).toDouble()).toFloat()
                val timeDiff = max(currentTime - lastTime, 1L)
                // Each ACTION_MOVE adds a straight segment to the previous sample, hides the hint
                // and calls onSigned, so the listener fires many times during one stroke.
                path.lineTo(x, y)
                lastX = x
                lastY = y
                lastTime = currentTime

                // 隐藏提示
                showHint = false

                // 通知签名完成状态
                signatureListener?.onSigned()
            }

            MotionEvent.ACTION_UP -> {
                // The stroke is copied into the bitmap before the path is reset, so after lift it
                // exists only in the bitmap and onDraw does not draw it twice.
                bitmapCanvas?.drawPath(path, paint)
                path.reset()
            }
        }
        invalidate()
        // Returning true for every event keeps this view receiving the MOVE and UP events that
        // follow DOWN.
        return true
    }

    // 获取签名Bitmap
    val signatureBitmap: Bitmap?
        get() = bitmap

    // 清除画布
    fun clearSignature() {
        // Swaps in a blank bitmap of the same size and points the canvas at it.
        bitmap = Bitmap.createBitmap(bitmap!!.width, bitmap!!.height, Bitmap.Config.ARGB_8888)
        bitmapCanvas?.setBitmap(bitmap)
        path.reset()
        showHint = true
        invalidate() // 重绘以显示提示
    }

    fun restoreSignature(bitmap: Bitmap?) {
        bitmap?.let {
            // A mutable copy is made because the canvas can only draw into a mutable bitmap; the
            // caller's bitmap is left untouched. The copy keeps its own size and is not scaled to
            // the view.
            this.bitmap = it.copy(Bitmap.Config.ARGB_8888, true)
            bitmapCanvas?.setBitmap(this.bitmap)
            showHint = false
            invalidate()
        }
    }

    fun saveSignatureBitmap(): Bitmap? {
        // The shared canvas is pointed at the new bitmap, filled with outColor, given the strokes
        // on top, and then pointed back at bitmap. Later strokes depend on that final step.
        val bmp =
            Bitmap.createBitmap(bitmap!!.width, bitmap!!.height, Bitmap.Config.ARGB_8888)
        bitmapCanvas?.setBitmap(bmp)
        bitmapCanvas?.drawColor(outColor)
        bitmapCanvas?.drawBitmap(bitmap!!, 0f, 0f, null)
        bitmapCanvas?.setBitmap(bitmap)

        return bmp
    }

    fun setSignatureListener(listener: SignatureListener) {
        signatureListener = listener
    }

    // 签名监听接口
    interface SignatureListener {
        fun onSigned() // 当有划线操作时回调
    }
}
