/*
 * Draws a pill-shaped on/off switch whose round thumb slides between the track ends while the
 * track color blends from the off color to the on color. Colors, shadow and thumb inset come from
 * XML attributes at construction and from setters afterwards. The single `animProgress` value ties
 * the pieces together: `onDraw` derives both track color and thumb position from it, `animateTo`
 * drives it toward 0 or 1, and the no-animation setter jumps it there directly. Both state setters
 * notify the data-binding listener and then the user callback.
 */
package com.android.steadywork.app.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.databinding.InverseBindingListener
import app.theme.ThemeManager
import com.android.steadywork.R

/**
 * 自定义开关控件 ThemeSwitchView
 *
 *  - 默认尺寸：50×30dp（另加 padding），轨道全圆角
 *  - 滑块：圆形，距轨道边缘 thumbInsetDp（默认 3dp）
 *  - 滑块位移：checked 时从左端滑到右端
 *  - 关闭轨道色：#E5E7EB（可通过 XML 覆盖）
 *  - 开启轨道色：默认使用当前主题主色（可通过 XML 覆盖）
 *  - 滑块颜色：默认白色（可通过 XML 覆盖）
 *  - 滑块阴影：黑色带透明度，模糊半径默认 2dp（可通过 XML 覆盖）
 */
class ThemeSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_WIDTH_DP = 50f
        private const val DEFAULT_HEIGHT_DP = 30f
        private const val ANIM_DURATION = 200L
        private const val THUMB_INSET_DP = 3f
    }

    // 状态
    private var checked: Boolean = false

    // 双向绑定监听器
    private var checkedChangeListener: InverseBindingListener? = null

    /** 选中状态变化时触发的回调 */
    private var userCheckedChangeListener: ((checked: Boolean) -> Unit)? = null

    // 默认关闭轨道色
    @ColorInt private var trackOffColor: Int = Color.parseColor("#E5E7EB")

    // 默认开启轨道色（跟随当前主题主色）
    @ColorInt private var trackOnColor: Int = ThemeManager.getInstance().getCurrentTheme().getPrimaryColor()

    // 滑块颜色（可配置；默认白色）
    @ColorInt private var thumbColor: Int = Color.WHITE

    // 滑块阴影颜色（可配置）
    @ColorInt private var thumbShadowColor: Int = 0x33000000

    // 滑块阴影模糊半径 dp（0 时不绘制阴影，默认 2dp）
    private var thumbShadowRadiusDp: Float = 2f

    // 滑块距轨道边缘的内边距 dp（可配置，默认 3dp）
    private var thumbInsetDp: Float = THUMB_INSET_DP

    // 背景轨道画笔
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    // 滑块画笔
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    // 阴影画笔复用（setShadowLayer 效果在同一 Paint 上设置即可）
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    // 轨道矩形（复用避免 GC）
    private val trackRect = RectF()

    // 动画进度（0f=关闭位置，1f=开启位置）
    private var animProgress: Float = if (checked) 1f else 0f
    /**
     * Kept so a new state change can cancel a running animation before starting another.
     */
    private var thumbAnimator: ValueAnimator? = null

    init {
        // Runs after all property initializers above, so XML values override those defaults.
        parseAttrs(attrs)
        isClickable = true
        isFocusable = true
    }

    // ─── 工具方法 ─────────────────────────────────────────────────────────

    private fun dpToPx(dp: Float): Float = dp * resources.displayMetrics.density
    private fun pxToDp(px: Float): Float = px / resources.displayMetrics.density

    /**
     * Without an AttributeSet (code construction) every default above stays in effect.
     */
    private fun parseAttrs(attrs: AttributeSet?) {
        attrs ?: return
        val arr = context.obtainStyledAttributes(attrs, R.styleable.ThemeSwitchView)
        checked = arr.getBoolean(R.styleable.ThemeSwitchView_csv_checked, checked)
        trackOffColor = arr.getColor(R.styleable.ThemeSwitchView_csv_trackOffColor, trackOffColor)
        trackOnColor = arr.getColor(R.styleable.ThemeSwitchView_csv_trackOnColor, trackOnColor)
        thumbColor = arr.getColor(R.styleable.ThemeSwitchView_csv_thumbColor, thumbColor)
        thumbShadowColor = arr.getColor(R.styleable.ThemeSwitchView_csv_thumbShadowColor, thumbShadowColor)
        // `getDimension` returns pixels, so the value is converted back to dp; the default is
        // passed in as pixels so an absent attribute round-trips to the same dp value.
        thumbShadowRadiusDp = pxToDp(
            arr.getDimension(
                R.styleable.ThemeSwitchView_csv_thumbShadowRadius,
                dpToPx(thumbShadowRadiusDp)
            )
        )
        thumbInsetDp = pxToDp(
            arr.getDimension(
                R.styleable.ThemeSwitchView_csv_thumbInset,
                dpToPx(thumbInsetDp)
            )
        )
        arr.recycle()
        // Sets the starting position from the XML state with no animation, so a switch declared
        // checked draws already on.
        animProgress = if (checked) 1f else 0f
    }

    /**
     * 对两种颜色进行线性插值。
     *
     * @param from 起始颜色（0f 位置）
     * @param to 目标颜色（1f 位置）
     * @param fraction 插值比例
     * @return 插值后的颜色
     */
    @ColorInt
    private fun blendColor(@ColorInt from: Int, @ColorInt to: Int, fraction: Float): Int {
        // Clamping keeps every channel in 0..255 even if progress overshoots.
        val t = fraction.coerceIn(0f, 1f)
        return Color.argb(
            lerp(Color.alpha(from), Color.alpha(to), t),
            lerp(Color.red(from),   Color.red(to),   t),
            lerp(Color.green(from), Color.green(to), t),
            lerp(Color.blue(from),  Color.blue(to),  t)
        )
    }

    /**
     * Truncates toward zero; for example, red 229 blended to 0 at t = 0.5 gives 229 - 114.5 =
     * 114.5, which becomes 114.
     */
    private fun lerp(a: Int, b: Int, t: Float): Int =
        (a + (b - a) * t).toInt().coerceIn(0, 255)

    // ─── 尺寸测量 ─────────────────────────────────────────────────────────

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no padding at density 2 the default is 100×60 px; `resolveSize` keeps it for
        // UNSPECIFIED, caps it at the spec size for AT_MOST and uses the spec size for EXACTLY.
        val density = resources.displayMetrics.density
        val defaultW = (DEFAULT_WIDTH_DP * density).toInt() + paddingLeft + paddingRight
        val defaultH = (DEFAULT_HEIGHT_DP * density).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            resolveSize(defaultW, widthMeasureSpec),
            resolveSize(defaultH, heightMeasureSpec)
        )
    }

    // ─── 绘制 ─────────────────────────────────────────────────────────────

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width <= 0 || height <= 0) return
        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom
        if (w <= 0 || h <= 0) return

        val cx = paddingLeft.toFloat()
        val cy = paddingTop.toFloat()

        // 1. 背景轨道（全圆角，颜色随动画渐变）
        trackRect.set(cx, cy, cx + w, cy + h)
        // Half the height gives fully rounded ends whatever the width.
        val radius = h / 2f
        trackPaint.color = blendColor(trackOffColor, trackOnColor, animProgress)
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint)

        // 2. 滑块（圆形，距轨道边缘 thumbInsetDp；支持可配置阴影）
        val insetPx = dpToPx(thumbInsetDp)
        // Example: h = 60 px and a 3 dp inset at density 2 (6 px) give a radius of (60 - 12) / 2 =
        // 24 px; an inset of half the height or more leaves nothing to draw but the track.
        val thumbRadius = (h - insetPx * 2f) / 2f
        if (thumbRadius <= 0f) return

        // 滑块左边距（关闭位置）+ 从左到右滑动额度
        val thumbLeft = cx + insetPx + thumbRadius         // thumb 圆心 X（关闭时）
        // Continuing the example with w = 100 px: the off center is at 30 and the on center at 100
        // - 6 - 24 = 70, so the travel is 40 and progress 0.5 puts the center at 50.
        val thumbTravel = (cx + w - insetPx - thumbRadius) - thumbLeft
        val thumbCx = thumbLeft + thumbTravel * animProgress
        val thumbCy = cy + h / 2f

        val shadowRadiusPx = dpToPx(thumbShadowRadiusDp)
        if (shadowRadiusPx > 0f) {
            shadowPaint.color = thumbShadowColor
            // Switches the view to a software layer whenever a shadow is drawn, since the shadow
            // is rendered by `setShadowLayer` on the paint.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            // The shadow is offset downward by half its blur radius and has no horizontal offset.
            shadowPaint.setShadowLayer(shadowRadiusPx, 0f, shadowRadiusPx * 0.5f, thumbShadowColor)
            canvas.drawCircle(thumbCx, thumbCy, thumbRadius, shadowPaint)
            // Clears the layer so the paint carries no shadow into the next frame unless this
            // branch runs again.
            shadowPaint.clearShadowLayer()
        }

        thumbPaint.color = thumbColor
        canvas.drawCircle(thumbCx, thumbCy, thumbRadius, thumbPaint)
    }

    // ─── 触摸 ─────────────────────────────────────────────────────────────

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches are consumed only when the view is enabled and has an OnClickListener attached;
        // otherwise they fall through and the switch does not toggle.
        if (!isEnabled) return false
        if (!hasOnClickListeners()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_UP -> {
                // Toggles before `performClick`, so a click listener already sees the new state.
                toggle()
                performClick()
                return true
            }
            MotionEvent.ACTION_CANCEL -> return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * `super.performClick` dispatches the OnClickListener and accessibility click event.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    // ─── 公共 API ─────────────────────────────────────────────────────────

    fun isChecked(): Boolean = checked

    /**
     * 设置选中状态并触发动画。
     *
     * @param value 目标选中状态
     */
    fun setChecked(value: Boolean) {
        // Repeating the current value does nothing and notifies no one, which stops binding loops
        // when a written-back value is bound again.
        if (checked == value) return
        checked = value
        animateTo(value)
        // Listeners fire right away at the start of the animation, not when it ends.
        checkedChangeListener?.onChange()
        userCheckedChangeListener?.invoke(value)
    }

    /**
     * 设置选中状态但不触发动画（直接跳到目标位置）。
     * 用于初始化或数据绑定，避免动画播放。
     *
     * @param value 目标选中状态
     */
    fun setCheckedNoAnim(value: Boolean) {
        if (checked == value) return
        checked = value
        animProgress = if (checked) 1f else 0f
        invalidate()
        checkedChangeListener?.onChange()
        userCheckedChangeListener?.invoke(value)
    }

    /** 切换选中状态 */
    fun toggle() = setChecked(!checked)

    /** 设置双向绑定监听器（供 @InverseBindingAdapter 调用） */
    fun setOnCheckedAttrChanged(listener: InverseBindingListener?) {
        this.checkedChangeListener = listener
    }

    /**
     * 设置选中状态变化回调。
     * 用户点击和程序化 setChecked()/setCheckedNoAnim() 改变状态时都会触发。
     *
     * @param listener 回调函数，参数为新的选中状态
     */
    fun setOnCheckedChangeListener(listener: ((checked: Boolean) -> Unit)?) {
        this.userCheckedChangeListener = listener
    }

    /** 直接设置开启轨道色，不使用 XML 属性 */
    fun setTrackOnColor(@ColorInt color: Int) {
        trackOnColor = color
        // When unchecked and at rest, progress is 0, so the on color does not show and no redraw
        // is requested.
        if (checked) invalidate()
    }

    /** 直接设置关闭轨道色 */
    fun setTrackOffColor(@ColorInt color: Int) {
        trackOffColor = color
        // When checked and at rest, progress is 1, so the off color does not show and no redraw is
        // requested.
        if (!checked) invalidate()
    }

    /** 直接设置滑块颜色 */
    fun setThumbColor(@ColorInt color: Int) {
        thumbColor = color
        invalidate()
    }

    /** 设置滑块阴影颜色 */
    fun setThumbShadowColor(@ColorInt color: Int) {
        thumbShadowColor = color
        invalidate()
    }

    /** 设置滑块阴影模糊半径（dp），0 时不绘制阴影 */
    fun setThumbShadowRadiusDp(radiusDp: Float) {
        thumbShadowRadiusDp = radiusDp
        invalidate()
    }

    /** 设置滑块距轨道边缘的内边距（dp） */
    fun setThumbInsetDp(insetDp: Float) {
        thumbInsetDp = insetDp
        invalidate()
    }

    // ─── 计算当前插值轨道色（供外部观察） ────────────────────────────────────

    /** 获取当前动画状态下的轨道色 */
    @ColorInt
    fun getCurrentTrackColor(): Int = blendColor(trackOffColor, trackOnColor, animProgress)

    // ─── 动画 ─────────────────────────────────────────────────────────────

    private fun animateTo(targetChecked: Boolean) {
        // Starting from the current `animProgress`, not from 0 or 1, lets a reversal mid-slide
        // continue from where the thumb is.
        thumbAnimator?.cancel()
        val target = if (targetChecked) 1f else 0f
        thumbAnimator = ValueAnimator.ofFloat(animProgress, target).apply {
            duration = ANIM_DURATION
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                animProgress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }
}
