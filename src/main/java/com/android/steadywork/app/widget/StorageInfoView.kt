/*
 * Draws a horizontal pill-shaped storage bar. setStorageData turns byte counts into fractions of
 * the total. onDraw clamps those fractions and fills three segments from left to right: app files,
 * other used space (used minus app), and the remaining free space, all clipped to rounded ends.
 * onMeasure fixes the height at 12dp.
 */
package com.android.steadywork.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.annotation.RequiresApi
import com.android.steadywork.app.util.DensityUtil

class StorageInfoView : View {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipPath = Path()

    private var appSizePercent: Float = 0f
    private var usedSizePercent: Float = 0f

    /**
     * Set to 12dp converted to pixels in init, which runs in every secondary constructor after the
     * super call.
     */
    private var defaultHeight: Int = 0

    init {
        defaultHeight = DensityUtil.dp2px(context, 12)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width.toFloat()
        val height = height.toFloat()
        if (width <= 0 || height <= 0) return

        val appRatio = appSizePercent.coerceIn(0f, 1f)
        val usedRatio = usedSizePercent.coerceIn(0f, 1f)
        // 计算各部分比例
        var adjustedAppPart = appRatio
        // Used space includes the app's share, so the app part is subtracted. For example, total
        // 100, free 40 and app 10 give app 0.1, used 0.6, a grey part of 0.5 and free 0.4.
        var adjustedUsedPart = (usedRatio - appRatio).coerceIn(0f, 1f)

        // 比例之和超过 1 时按比例缩放
        if (1f - adjustedAppPart - adjustedUsedPart < 0f) {
            val sum = adjustedAppPart + adjustedUsedPart
            if (sum > 0.0001f) {
                adjustedAppPart /= sum
                adjustedUsedPart /= sum
            }
        }

        // A corner radius of half the height makes both ends fully round.
        val halfHeight = height / 2
        clipPath.rewind()
        clipPath.addRoundRect(
            RectF(0f, 0f, width, height),
            halfHeight,
            halfHeight,
            Path.Direction.CW
        )
        // save and restore confine the clip to this bar, so it does not affect later drawing on
        // the same canvas.
        canvas.save()
        canvas.clipPath(clipPath)

        var currentX = 0f

        // 3. 蓝色：应用内文件占比
        if (adjustedAppPart * width > 0) {
            paint.color = Color.parseColor("#3B82F6")
            canvas.drawRect(currentX, 0f, currentX + adjustedAppPart * width, height, paint)
            currentX += adjustedAppPart * width
        }


        // 2. 灰色：已用空间
        if (adjustedUsedPart * width > 0) {
            paint.color = Color.parseColor("#99A1AF")
            canvas.drawRect(currentX, 0f, currentX + adjustedUsedPart * width, height, paint)
            currentX += adjustedUsedPart * width
        }

        // 1. 绿色：可用空间
        paint.color = Color.parseColor("#00C950")
        // Green fills whatever width is left, and fills the whole bar when both fractions are
        // zero.
        canvas.drawRect(currentX, 0f, width, height, paint)

        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Both branches give defaultHeight: coerceAtMost and coerceAtLeast with the same bound pin
        // any heightSize to it.
        val measuredHeight = if (heightMode == MeasureSpec.EXACTLY || (heightMode == MeasureSpec.AT_MOST && heightSize > 0)) {
            // 取父容器给定高度与默认高度的较小值，且不低于默认高度
            heightSize.coerceAtMost(defaultHeight).coerceAtLeast(defaultHeight)
        } else {
            defaultHeight
        }

        // The width is taken from the spec size as given, so wrap_content fills the available
        // width.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight)
    }

    fun setStorageData(appSize: Long, freeSize: Long, totalSize: Long) {
        // A zero or negative total would make the division meaningless, so the bar shows only free
        // space.
        if (totalSize <= 0) {
            appSizePercent = 0f
            usedSizePercent = 0f
            invalidate()
            return
        }
        // Inconsistent inputs can produce fractions outside 0..1; onDraw clamps them.
        appSizePercent = appSize.toFloat() / totalSize
        usedSizePercent = (totalSize - freeSize).toFloat() / totalSize
        invalidate()
    }
}
