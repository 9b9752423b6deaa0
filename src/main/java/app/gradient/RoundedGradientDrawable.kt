/*
 * Fills its bounds, optionally with rounded corners, using a linear gradient whose line passes
 * through the centre at the given angle. Each setter stores its values, rebuilds the shader and
 * requests a redraw. onBoundsChange rebuilds the shader on every resize, so the gradient follows
 * the current size. fitRadius sets the line's length so that its ends lie on the nearer edges.
 */
package app.gradient

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * 支持圆角的渐变 drawable
 */
class RoundedGradientDrawable @JvmOverloads constructor(
    var colors: IntArray = intArrayOf(
        Color.parseColor("#E6ECED"),
        Color.parseColor("#E0E4E8"),
        Color.parseColor("#E1E4E7"),
        Color.parseColor("#E0E9F1"),
        Color.parseColor("#D4DFE7")
    ),
    var positions: FloatArray = floatArrayOf(0.0f, 0.13f, 0.34f, 0.63f, 1.00f),
    var cornerRadius: Float = 0f,
    var angle: Float = 45f,
) : Drawable() {

    // 渐变画笔
    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 当前渐变
    var gradient: LinearGradient? = null

    /**
     * The same checks run in setGradient and updateStops, because colours and positions are paired
     * index by index.
     */
    init {
        require(colors.size >= 2) { "colors size must >= 2" }
        require(colors.size == positions.size) { "colors and positions size must match" }
    }

    /**
     * 设置渐变
     *
     * @param colors 节点颜色数组
     * @param positions 颜色节点数组，表示0到100%，使用0到1
     * @param angle 渐变角度，从向右水平开始，单位：度
     * @param cornerRadius 圆角
     */
    fun setGradient(
        colors: IntArray = this.colors,
        positions: FloatArray = this.positions,
        angle: Float = this.angle,
        cornerRadius: Float = this.cornerRadius,
    ) {
        require(colors.size >= 2) { "colors size must >= 2" }
        require(colors.size == positions.size) { "colors and positions size must match" }
        this.colors = colors
        this.positions = positions
        this.angle = angle
        this.cornerRadius = cornerRadius

        // The shader is rebuilt before invalidateSelf, so the next draw uses the new values.
        updateShader()
        invalidateSelf()
    }


    /**
     * 设置角度，并将 [angle] 规范到 0~360 内
     */
    fun setNormalizedAngle(angle: Float) {
        // Kotlin's remainder keeps the dividend's sign, so -90 stays -90 and then becomes 270,
        // while 720 gives 0.
        val angle = angle % 360
        this.angle = if (angle < 0) angle + 360 else angle
        updateShader()
        invalidateSelf()
    }


    fun updateCornerRadius(cornerRadius: Float) {
        // The shader does not depend on the radius, so only a redraw is needed.
        this.cornerRadius = cornerRadius
        invalidateSelf()
    }

    fun updateStops(
        colors: IntArray,
        positions: FloatArray = this.positions,
    ) {
        require(colors.size >= 2) { "colors size must >= 2" }
        require(colors.size == positions.size) { "colors and positions size must match" }
        this.colors = colors
        this.positions = positions
        updateShader()
        invalidateSelf()
    }

    // 更新 Shader
    fun updateShader() {
        val b = bounds
        // With empty bounds the paint keeps its previous shader, which is null at first, until
        // onBoundsChange supplies a size.
        if (b.width() <= 0 || b.height() <= 0) return

        val w = b.width().toFloat()
        val h = b.height().toFloat()

        val cx = b.left + w / 2f
        val cy = b.top + h / 2f

        val rad = Math.toRadians(angle.toDouble())
        val cosA = cos(rad).toFloat()
        val sinA = sin(rad).toFloat()

        // Example: a 200 by 100 box at 45 degrees has cos and sin of about 0.707, so r =
        // min(141.4, 70.7) = 70.7 and dx = dy = 50. Because canvas y grows downward, the line runs
        // from up-left to down-right of the centre.
        val r = fitRadius(w, h, cosA, sinA)
        val dx = cosA * r
        val dy = sinA * r

        // CLAMP carries the end colours past the line's ends into the corners that the line does
        // not reach.
        val gradient = LinearGradient(
            cx - dx,
            cy - dy,
            cx + dx,
            cy + dy,
            colors,
            positions,
            Shader.TileMode.CLAMP
        )
        this.gradient = gradient
        paint.shader = gradient
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        drawBounds.set(bounds)
        updateShader()
    }

    private val drawBounds = RectF()


    override fun draw(canvas: Canvas) {
        canvas.apply {
            if (cornerRadius > 0) {
                drawRoundRect(drawBounds, cornerRadius, cornerRadius, paint)
            } else {
                drawRect(drawBounds, paint)
            }
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * The drawable is reported as translucent because the colours may have alpha and rounded
     * corners leave pixels uncovered.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT


    /**
     * The arrays are copied so that editing one drawable's arrays in place does not change the
     * copy; the copy builds its own shader once it has bounds.
     */
    fun copy(): RoundedGradientDrawable {
        return RoundedGradientDrawable(
            colors.copyOf(),
            positions.copyOf(),
            cornerRadius,
            angle
        )
    }

    /** A new drawable of these colours, for one view's background (a drawable has one owner). */
    fun createDrawable(): RoundedGradientDrawable = copy()


    companion object {
        /**
         * 沿渐变方向，从中心到边框的距离
         */
        fun fitRadius(
            width: Float,
            height: Float,
            cosA: Float,
            sinA: Float,
        ): Float {
            val halfW = width / 2f
            val halfH = height / 2f

            val absCos = abs(cosA)
            val absSin = abs(sinA)

            return when {
                // A near-zero cosine means a vertical line, so only the half height counts and no
                // division by that cosine happens.
                absCos < 1e-6f -> halfH
                absSin < 1e-6f -> halfW
                else -> min(halfW / absCos, halfH / absSin)
            }
        }
    }

}
