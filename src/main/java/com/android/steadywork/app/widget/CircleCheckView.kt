/*
 * Draws a round check control entirely in onDraw. When unchecked it shows only a stroked circle.
 * When checked it shows a filled disc, an optional ring and a two-segment tick. Construction takes
 * theme-based defaults, and XML attributes then override them; widths are kept in dp and converted
 * to px only at draw time. The isChecked setter is where a state change redraws and notifies the
 * listener installed through setOnCheckedAttrChanged, which lets two-way data binding read the new
 * value back.
 */
package com.android.steadywork.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.databinding.InverseBindingListener
import com.android.steadywork.R
import kotlin.math.min
import app.theme.ThemeManager

/**
 * 区别于 CheckBox 的自定义圆形选中框：
 * - 未选中：显示描边圆圈，颜色默认取自主题
 * - 选中：显示实心圆圈 + 绘制清晰的对勾（默认白色）
 * - 支持 DataBinding 的 @InverseBindingAdapter，以 `ccv_checked` 作为绑定字段
 * - 支持 XML 自定义属性（attrs），支持 dp 单位配置
 *
 * 使用说明：
 * 1) XML 中使用时，直接通过 attrs 属性进行配置，单位为 dp：
 *    app:ccv_checked="@{viewModel.selected}"
 *    app:ccv_checkedFillColor="@color/theme_green"（选中时填充色，默认取自主题）
 *    app:ccv_checkedStrokeColor="@color/theme_green"（选中时描边色，默认与填充色一致）
 *    app:ccv_uncheckedStrokeColor="@color/theme_green"（未选中时描边色，默认取自主题）
 *    app:ccv_strokeWidth="1.5dp"（支持 dp 单位，默认 1.5dp）
 *    app:ccv_checkColor="@android:color/white"（选中时对勾颜色，默认白色）
 *    app:ccv_checkLineWidth="1.8dp"（支持 dp 单位，默认 1.8dp，对勾描边宽度）
 *
 * 2) 也可以在代码中直接设置（单位 dp）：
 *    view.setCheckLineWidthDp(dp)
 *    view.setStrokeWidthDp(dp)
 */
class CircleCheckView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Used only in the checked state to paint the solid disc; its color is reassigned on every
     * draw, so setters only need to store the value.
     */
    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    /**
     * Shared by both states; onDraw sets its color and width right before each use, so whatever
     * the previous branch left behind never leaks through.
     */
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    /**
     * Round caps and joins keep the tick's two ends and its corner smooth, even at thick line
     * widths.
     */
    private val checkPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    /**
     * Backing state for isChecked; writes should go through isChecked so that the redraw and the
     * listener notification happen.
     */
    private var checked: Boolean = false

    @ColorInt
    private var checkedFillColor: Int = ThemeManager.getInstance().getCurrentTheme().getAccentColor() // 默认取主题色

    /**
     * Parsed after checkedFillColor in parseAttrs, with the parsed fill as its fallback, so when
     * XML gives only a fill color the ring follows it.
     */
    @ColorInt
    private var checkedStrokeColor: Int = checkedFillColor // 默认与填充同色

    @ColorInt
    private var uncheckedStrokeColor: Int = ThemeManager.getInstance().getCurrentTheme().getAccentColor() // 默认取主题色

    // strokeWidthDp 使用 dp 单位存储（与 pxToDp/dpToPx 配合）
    private var strokeWidthDp: Float = 1.5f // 默认 1.5dp

    @ColorInt
    private var checkColor: Int = Color.WHITE

    // checkLineWidthDp 使用 dp 单位存储
    private var checkLineWidthDp: Float = 1.8f // 默认 1.8dp（对勾描边宽度）

    /**
     * Reused on every draw instead of allocating new objects in onDraw.
     */
    private val circleRect = RectF()
    private val checkPath = Path()

    // For two-way DataBinding
    private var checkedChangeListener: InverseBindingListener? = null

    /**
     * Attributes are parsed before the first draw so it uses XML values; the view is not clickable
     * or focusable, so taps never toggle it and state only changes through isChecked, toggle or
     * binding.
     */
    init {
        parseAttrs(attrs)

        isClickable = false
        isFocusable = false
        invalidate()
    }

    private fun parseAttrs(attrs: AttributeSet?) {
        if (attrs == null) return
        context.obtainStyledAttributes(attrs, R.styleable.CircleCheckView).apply {
            // Each getter falls back to the current field value, so a missing attribute keeps the
            // default assigned above.
            checked = getBoolean(R.styleable.CircleCheckView_ccv_checked, checked)

            checkedFillColor = getColor(R.styleable.CircleCheckView_ccv_checkedFillColor, checkedFillColor)
            checkedStrokeColor = getColor(R.styleable.CircleCheckView_ccv_checkedStrokeColor, checkedFillColor)
            uncheckedStrokeColor = getColor(R.styleable.CircleCheckView_ccv_uncheckedStrokeColor, uncheckedStrokeColor)

            // 支持 dp 单位：将 XML 中的 px 转为 dp 存储
            val strokePx = getDimension(R.styleable.CircleCheckView_ccv_strokeWidth, dpToPx(strokeWidthDp))
            // The dimension arrives in px already scaled by density, and dividing gives dp back:
            // 1.5dp at density 2 reads as 3px and is stored as 1.5.
            strokeWidthDp = pxToDp(strokePx)

            checkColor = getColor(R.styleable.CircleCheckView_ccv_checkColor, checkColor)

            // 支持 dp 单位：对勾描边宽度
            val checkPx = getDimension(R.styleable.CircleCheckView_ccv_checkLineWidth, dpToPx(checkLineWidthDp))
            checkLineWidthDp = pxToDp(checkPx)

            // The TypedArray is recycled after the last read and must not be touched afterwards.
            recycle()
        }
    }

    var isChecked: Boolean
        get() = checked
        set(value) {
            // The equality guard means setting the same value neither redraws nor notifies, which
            // stops a binding that writes the value back from looping.
            if (checked != value) {
                checked = value
                invalidate()
                checkedChangeListener?.onChange()
            }
        }

    fun toggle() {
        isChecked = !checked
    }

    fun setCheckedFillColor(@ColorInt color: Int) {
        checkedFillColor = color
        if (checked) invalidate()
    }

    fun setCheckedStrokeColor(@ColorInt color: Int) {
        checkedStrokeColor = color
        if (checked) invalidate()
    }

    fun setUncheckedStrokeColor(@ColorInt color: Int) {
        uncheckedStrokeColor = color
        if (!checked) invalidate()
    }

    /**
     * 设置描边宽度（dp）
     */
    fun setStrokeWidthDp(dp: Float) {
        strokeWidthDp = dp
        // Invalidates unconditionally because the ring is drawn in both states.
        invalidate()
    }

    /**
     * 设置选中时对勾颜色（默认白色，可根据需求调整）
     */
    fun setCheckColor(@ColorInt color: Int) {
        checkColor = color
        if (checked) invalidate()
    }

    /**
     * 设置对勾描边宽度（dp）
     */
    fun setCheckLineWidthDp(dp: Float) {
        checkLineWidthDp = dp
        // Only the checked state draws the tick, so an unchecked view needs no redraw now; the new
        // width is picked up the next time it draws checked.
        if (checked) invalidate()
    }

    // region DataBinding two-way binding
    fun setOnCheckedAttrChanged(listener: InverseBindingListener?) {
        // Passing null detaches the listener, after which state changes notify nobody.
        this.checkedChangeListener = listener
    }
    // endregion

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing can be drawn before layout has given the view a size.
        if (width <= 0 || height <= 0) return

        val contentLeft = paddingLeft.toFloat()
        val contentTop = paddingTop.toFloat()
        val contentRight = (width - paddingRight).toFloat()
        val contentBottom = (height - paddingBottom).toFloat()

        // 计算最大正圆区域
        val availW = (contentRight - contentLeft).coerceAtLeast(0f)
        val availH = (contentBottom - contentTop).coerceAtLeast(0f)
        // Uses the smaller side so the circle stays round in a non-square view.
        val size = min(availW, availH)
        if (size <= 0f) return

        // 若描边过粗，避免溢出
        // 将 dp 转为 px 进行绘制
        val strokePx = dpToPx(strokeWidthDp).coerceIn(0f, size)
        // The stroke is centered on the oval path, so shrinking the diameter by one stroke width
        // keeps the outer half inside the box: a 48px box with a 3px stroke gives diameter 45,
        // left 1.5, and the ring's outer edge lands at 0.
        val diameter = (size - strokePx).coerceAtLeast(0f)

        // 在内容区域内居中放置正圆
        val circleLeft = contentLeft + (availW - diameter) / 2f
        val circleTop = contentTop + (availH - diameter) / 2f

        circleRect.set(circleLeft, circleTop, circleLeft + diameter, circleTop + diameter)

        val cx = circleRect.centerX()
        val cy = circleRect.centerY()
        val radius = diameter / 2f

        // Fill, then ring, then tick, so each later layer paints over the earlier ones.
        if (checked) {
            // 实心填充
            fillPaint.color = checkedFillColor
            canvas.drawOval(circleRect, fillPaint)
            // 描边（默认与填充同色）
            if (strokePx > 0f) {
                strokePaint.color = checkedStrokeColor
                strokePaint.strokeWidth = strokePx
                canvas.drawOval(circleRect, strokePaint)
            }
            // 对勾
            drawCheck(canvas, cx, cy, radius)
        } else {
            // 未选中仅绘制描边
            if (strokePx > 0f) {
                strokePaint.color = uncheckedStrokeColor
                strokePaint.strokeWidth = strokePx
                canvas.drawOval(circleRect, strokePaint)
            }
        }
    }

    /**
     * Points are fractions of the radius measured from the center, so the tick scales with the
     * circle; with radius 22.5 the path runs from (cx-10.1, cy+0.7) down to (cx-2.7, cy+7.65) and
     * up to (cx+9.45, cy-5.4).
     */
    private fun drawCheck(canvas: Canvas, cx: Float, cy: Float, radius: Float) {
        // 用两段线条组成清晰的对勾（Check），避免杂乱
        checkPaint.color = checkColor
        // 将 dp 转为 px 进行绘制
        checkPaint.strokeWidth = dpToPx(checkLineWidthDp)

        // 归一化坐标（基于圆的比例）
        val startX = cx - radius * 0.45f
        val startY = cy + radius * 0.03f
        val midX = cx - radius * 0.12f
        val midY = cy + radius * 0.34f
        val endX = cx + radius * 0.42f
        val endY = cy - radius * 0.24f

        // Reset drops the segments from the previous draw so the path holds only this tick.
        checkPath.reset()
        checkPath.moveTo(startX, startY)
        checkPath.lineTo(midX, midY)
        checkPath.lineTo(endX, endY)
        canvas.drawPath(checkPath, checkPaint)
    }

    /**
     * 将 dp 转换为 px（使用当前设备的 displayMetrics 的密度）
     */
    private fun dpToPx(dp: Float): Float {
        val density = resources.displayMetrics.density
        return dp * density
    }

    /**
     * 将 px 转换为 dp（使用当前设备的 displayMetrics 的密度）
     */
    private fun pxToDp(px: Float): Float {
        val density = resources.displayMetrics.density
        return px / density
    }

}
