/*
 * Draws a live microphone waveform as vertical rounded bars centred on the content area, with the
 * newest value at the right edge. Values sit in a growable FloatArray where index 0 is the oldest
 * and only the first amplitudeCount entries count. setAmplitudes replaces the data and
 * appendAmplitude adds one frame. Both clamp values to 0..1, trim the buffer to what fits and call
 * invalidate. Before layout, width is 0 and up to 256 bars are kept; onSizeChanged trims again
 * once the width is known, and onDraw lays the bars out from the right edge leftwards.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import app.theme.ThemeManager
import kotlin.math.max
import kotlin.math.min

/**
 * 录音过程中展示的实时麦克风波形（从右向左平移滚动）。
 *
 * - 使用 **2.5dp** 间距与固定 24dp 波形高度。
 * - 横向宽度由 **padding 内内容区** 决定；若内容区放不下全部竖条，只保留最右侧一段。
 * - [setAmplitudes]：一次性注入波形。
 * - [appendAmplitude]：追加一帧，超出时从左侧滚出。
 */
class VoiceRecordLiveWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Round-capped stroke, so each drawLine becomes a rounded bar as thick as strokeWidth.
     */
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    @ColorInt
    private var themeColor: Int = ThemeManager.getInstance().getCurrentTheme().getThemeColor()

    /**
     * Dimensions are converted from dp once. The step is 2dp + 2.5dp = 4.5dp, so at density 3 each
     * bar takes 13.5px of width.
     */
    private val density = resources.displayMetrics.density
    private val waveHeightPx = WAVE_HEIGHT_DP * density
    private val barWidthPx = BAR_WIDTH_DP * density
    private val barGapPx = BAR_GAP_DP * density
    private val barStepPx = barWidthPx + barGapPx

    /**
     * Starts with 64 slots and only grows. Slots past amplitudeCount may hold stale values and are
     * ignored.
     */
    private var amplitudes = FloatArray(64)
    private var amplitudeCount = 0

    init {
        barPaint.strokeWidth = barWidthPx
        barPaint.color = themeColor
    }

    /**
     * Doubles the size until it is large enough, keeping existing values; for example, 64 with
     * needed 200 goes to 128 and then 256.
     */
    private fun ensureCapacity(needed: Int) {
        if (needed <= amplitudes.size) return
        var capacity = amplitudes.size
        while (capacity < needed) {
            capacity *= 2
        }
        amplitudes = amplitudes.copyOf(capacity)
    }

    /**
     * count defaults to the array length, and a larger count is cut to that length. A null array
     * or count <= 0 leaves the view empty. Existing data is replaced, not appended to.
     */
    fun setAmplitudes(amplitudes: FloatArray?, count: Int = amplitudes?.size ?: 0) {
        amplitudeCount = 0
        if (amplitudes != null && count > 0) {
            val n = count.coerceAtMost(amplitudes.size)
            ensureCapacity(n)
            for (i in 0 until n) {
                this.amplitudes[i] = amplitudes[i].coerceIn(0f, 1f)
            }
            amplitudeCount = n
        }
        trimToVisibleCount()
        invalidate()
    }

    /**
     * Keeps only the newest entries by shifting the tail to the front. For example, 300 entries
     * with an unknown width keep 256: indices 44..299 move to 0..255. System.arraycopy handles the
     * overlap within the same array correctly.
     */
    private fun trimToVisibleCount() {
        val v = visibleBarCount()
        val maxVisible = if (v > 0) v else MAX_PENDING_BARS
        if (amplitudeCount <= maxVisible) return
        val drop = amplitudeCount - maxVisible
        System.arraycopy(amplitudes, drop, amplitudes, 0, maxVisible)
        amplitudeCount = maxVisible
    }

    /** 当前内容区可完整容纳的竖条数量（最小间距 2.5dp）。 */
    private fun visibleBarCount(): Int {
        // With 300px of content and a 13.5px step, 300 / 13.5 gives 22 bars. max(1, …) still
        // allows one bar when the content is narrower than one step.
        val contentWidth = width - paddingLeft - paddingRight
        if (contentWidth <= 0 || barStepPx <= 0f) return 0
        return max(1, (contentWidth.toFloat() / barStepPx).toInt())
    }

    /**
     * Capacity is grown before the write, and the trim afterwards keeps the buffer bounded by the
     * visible count.
     */
    fun appendAmplitude(value: Float) {
        ensureCapacity(amplitudeCount + 1)
        amplitudes[amplitudeCount] = value.coerceIn(0f, 1f)
        amplitudeCount++
        trimToVisibleCount()
        invalidate()
    }

    fun applyThemeFromManager() {
        setThemeColor(ThemeManager.getInstance().getCurrentTheme().getThemeColor())
    }

    /**
     * Only resets the count; the stored values stay but are never drawn. An already empty view
     * skips the redraw.
     */
    fun clear() {
        if (amplitudeCount == 0) return
        amplitudeCount = 0
        invalidate()
    }

    /**
     * Trims with the real width instead of the 256 cap used before layout. Shrinking drops the
     * oldest values for good, and growing does not bring them back.
     */
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        trimToVisibleCount()
    }

    /**
     * Returns early on the same colour to avoid a needless redraw.
     */
    fun setThemeColor(@ColorInt color: Int) {
        if (themeColor == color) return
        themeColor = color
        barPaint.color = color
        invalidate()
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        val w = right - left
        val h = bottom - top
        if (w <= 0 || h <= 0 || amplitudeCount == 0) return

        val centerY = top + h / 2f
        // Used as the full bar length at amplitude 1: up to 24dp, capped at the content height.
        val maxHalfHeight = min(waveHeightPx, h)
        val stepX = barStepPx

        // 从右向左回填：最新值贴右缘，超出内容区的竖条不绘制
        val rightX = right - stepX * (amplitudeCount - 1 + 0.5f)

        barPaint.strokeWidth = barWidthPx
        barPaint.color = themeColor
        for (i in 0 until amplitudeCount) {
            val x = rightX + i * stepX
            // Skips bars more than one bar width outside the content area.
            if (x < left - barWidthPx || x > right + barWidthPx) continue
            // A zero amplitude still draws a bar one bar-width long, which shows as a round dot.
            val amp = max(barWidthPx, amplitudes[i] * maxHalfHeight)
            val half = amp / 2f
            canvas.drawLine(x, centerY - half, x, centerY + half, barPaint)
        }
    }

    companion object {
        /** 波形绘制高度 24dp。 */
        private const val WAVE_HEIGHT_DP = 24f

        /** 竖条线宽 2dp。 */
        private const val BAR_WIDTH_DP = 2f

        /** 相邻竖条间距 2.5dp。 */
        private const val BAR_GAP_DP = 2.5f

        /** 内容区宽度未知时最多保留的竖条数。 */
        private const val MAX_PENDING_BARS = 256
    }
}
