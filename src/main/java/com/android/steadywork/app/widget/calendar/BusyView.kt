/*
 * Draws one day as a horizontal bar: busy blocks are filled, a rounded outline is stroked over
 * them, and an optional selected range is drawn last with an orange fill and border. setBusyTimes
 * and setSelectTimeRange turn Calendar times into fractions of a 24-hour span that starts at
 * viewStartMillis, store them, and call invalidate. onDraw maps each fraction to an x position
 * across the width minus the padding on both sides. onMeasure sets outLineWidth and outLineHeight,
 * and the outline and every fill's bottom edge read these, so drawing depends on the last measure
 * pass.
 */
package com.android.steadywork.app.widget.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.android.steadywork.app.ext.roundToHighNearestMinutes
import com.android.steadywork.app.ext.roundToLowNearestMinutes
import com.android.steadywork.data.model.bean.calendar.MeetingTimeRange
import com.android.steadywork.data.model.bean.calendar.MeetingTimeWidthRange
import app.support.AppLog
import me.hgj.jetpackmvvm.ext.util.dp2px
import java.util.Calendar

class BusyView (context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val TAG = "MeetingViewLog"

    /**
     * 视图总时长
     */
    private val viewTotalMillis = 24 * 60 * 60 * 1000L


    /**
     * 当前视图显示的时间
     */
    private var currentDateCalendar: Calendar = Calendar.getInstance()

    /**
     * Inset on the left, top and right; the bar's bottom edge is outLineHeight, and onMeasure adds
     * one more padding below it.
     */
    private val viewPadding = dp2px(2)       // 视图和边界的间隔
    private var cellWidth: Float = 0f  // 每个日历格子宽度
    private var viewHeight: Float = 0f        // 视图高度 = 边框高度 + 间隔
    private var outLineWidth = 0     // 边框宽度
    private var outLineHeight = 0    // 边框高度

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path: Path = Path()

    private var timeWidthList = mutableListOf<MeetingTimeWidthRange>()
    private val roundCorner = dp2px(4).toFloat()

    /**
     * Midnight of the shown day; it is subtracted from every time before scaling, so fractions
     * between 0 and 1 fall inside that day.
     */
    private var viewStartMillis: Long = 0L   //view开始时间戳毫秒
    private var defaultWidth = dp2px(288)    // 默认宽度
    private var defaultHeight = dp2px(24)    // 默认高度

    /**
     * Radii come in Path.addRoundRect order, as x/y pairs for top-left, top-right, bottom-right
     * and bottom-left, so this array rounds only the left corners and the next one only the right
     * corners.
     */
    private val leftCornerFloatArray = floatArrayOf(
        roundCorner, roundCorner, 0f, 0f, 0f, 0f, roundCorner, roundCorner
    )
    private val rightCornerFloatArray = floatArrayOf(
        0f, 0f, roundCorner, roundCorner, roundCorner, roundCorner, 0f, 0f
    )
    private var outlineRect: RectF = RectF()

    init {
        paint.strokeWidth = 3f
        textPaint.color = Color.parseColor("#2D2D2D")
        textPaint.textSize = 48F
        // 初始化当前日期为今天
        currentDateCalendar.set(Calendar.HOUR_OF_DAY, 0)
        currentDateCalendar.set(Calendar.MINUTE, 0)
        currentDateCalendar.set(Calendar.SECOND, 0)
        currentDateCalendar.set(Calendar.MILLISECOND, 0)
        // Until a setter supplies a date, fractions are measured from today's midnight.
        viewStartMillis = currentDateCalendar.timeInMillis
    }


    /**
     * 绘制会议时间排布
     * */
    private fun drawMeetingRange(canvas: Canvas) {
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor("#DDE5F6")
        timeWidthList.forEach {
            // 计算开始位置和绘制宽度
            val startPosition = it.startXPercentage * (width - viewPadding * 2) + viewPadding
            val endPosition = it.endXPercentage * (width - viewPadding * 2) + viewPadding
            path.reset()
            // A block starting at or before the left inset, including a time before midnight,
            // which gives a negative fraction, is drawn from the inset itself with rounded left
            // corners, matching the outline.
            if (startPosition <= viewPadding) {
                // A block reaching both ends fills the whole bar and rounds all four corners.
                if (endPosition >= width - viewPadding) {
                    AppLog.d2(TAG, "drawMeetingRange: 1")
                    path.addRoundRect(
                        0f + viewPadding,
                        0f + viewPadding,
                        (width + 0f - viewPadding),
                        (outLineHeight).toFloat(),
                        roundCorner,
                        roundCorner,
                        Path.Direction.CW
                    )

                } else {
                    AppLog.d2(TAG, "drawMeetingRange: 2")
                    path.addRoundRect(
                        0f + viewPadding,
                        0f + viewPadding,
                        (endPosition),
                        (outLineHeight).toFloat(),
                        leftCornerFloatArray,
                        Path.Direction.CW
                    )
                }
            } else {
                // A block reaching only the right end is cut at the right inset and takes the
                // outline's right-hand rounding.
                if (endPosition >= width - viewPadding) {
                    AppLog.d2(TAG, "drawMeetingRange: 3")
                    path.addRoundRect(
                        startPosition,
                        0f + viewPadding,
                        (width + 0f - viewPadding),
                        (outLineHeight).toFloat(),
                        rightCornerFloatArray,
                        Path.Direction.CW
                    )
                } else {
                    AppLog.d2(TAG, "drawMeetingRange: 4")
                    // A block inside the bar keeps square corners.
                    path.addRect(
                        startPosition,
                        0f + viewPadding,
                        (endPosition),
                        (outLineHeight).toFloat(),
                        Path.Direction.CW
                    )
                }
            }
            // The one shared path is reset for each block, and each block is drawn on its own.
            canvas.drawPath(path, paint)
        }
    }

    /***  绘制圆角外边框**/
    private fun drawScale(canvas: Canvas) {
        path.reset()
        // The stroke width of 3 comes from init; the outline spans the insets to outLineWidth and
        // down to outLineHeight.
        paint.style = Paint.Style.STROKE
        paint.color = Color.parseColor("#C0C6D2")
        outlineRect.set(
            0f + viewPadding,
            0f + viewPadding,
            (outLineWidth.toFloat() - viewPadding),
            (outLineHeight).toFloat()
        )
        path.addRoundRect(
            outlineRect,
            roundCorner,
            roundCorner,
            Path.Direction.CW
        )
        canvas.drawPath(path, paint)
    }


    // 已选中的会议时间段
    private var selectWidthRang: MeetingTimeWidthRange? = null

    /***  绘制选择的会议时间段**/
    @SuppressLint("ResourceType")
    private fun drawSelectTimeRange(canvas: Canvas) {
        selectWidthRang?.let {
            paint.style = Paint.Style.FILL
            // parseColor reads an eight-digit value as alpha first, so this fill is translucent
            // over the busy blocks and the outline.
            paint.color = Color.parseColor("#18FF8021")
            // 计算开始位置和绘制宽度
            var startPosition = it.startXPercentage * (width - viewPadding * 2) + viewPadding
            var endPosition = it.endXPercentage * (width - viewPadding * 2) + viewPadding
            // The selection is clamped to the insets and always keeps four rounded corners, unlike
            // the busy blocks.
            if (startPosition <= viewPadding) {
                startPosition = viewPadding.toFloat()
            }
            // An end within one pixel of the right inset snaps exactly onto it.
            if (endPosition >= width - viewPadding - 1) {
                endPosition = (width - viewPadding).toFloat()
            }
            canvas.drawRoundRect(
                startPosition,
                viewPadding.toFloat(),
                endPosition,
                (outLineHeight).toFloat(),
                roundCorner, roundCorner, paint
            )
            // 画选中时间段的橙色边框
            paint.style = Paint.Style.STROKE
            paint.color = Color.parseColor("#FF8021")
            canvas.drawRoundRect(
                startPosition,
                viewPadding.toFloat(),
                endPosition,
                (outLineHeight).toFloat(),
                roundCorner, roundCorner, paint
            )
        }
    }

    /**
     * EXACTLY uses the given size, and AT_MOST caps contentSize at the limit. UNSPECIFIED uses
     * defaultHeight whatever contentSize is.
     */
    @SuppressLint("ResourceType")
    private fun getHeightSize(measureSpec: Int, contentSize: Int): Int {
        // xml 中有宽高时 先执行onMeasure 再执行 onLayout
        var result = 0
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        when (specMode) {
            MeasureSpec.EXACTLY -> {
                // 这表示确切的尺寸（如：xml中如果写了50dp,或者是match_parent就是代表精确 （预先计算好了精确数值））
                result = specSize
            }

            MeasureSpec.AT_MOST -> {
                // wrap_content后模式会变成AT_MOST 大小会变成parent控件的大小（子view的大小肯定不可能超过父控件）
                result = contentSize.coerceAtMost(specSize)
            }

            MeasureSpec.UNSPECIFIED -> {
                // 这表示大小不确定，（例如在Scrollview中，你的垂直滑动方向的宽和水平滑动方向的宽度就是不确定）
                // Measure Spec被使用来做一些自定义操作
                // 这里直接返回默认大小
                result = defaultHeight
            }

        }
        return result
    }

    /**
     * Works like the height rule, except UNSPECIFIED returns the spec size as given, which may be
     * 0, rather than defaultWidth.
     */
    @SuppressLint("ResourceType")
    private fun getWidthSize(measureSpec: Int, contentSize: Int): Int {
        var result = 0
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        when (specMode) {
            MeasureSpec.EXACTLY -> {
                // 这表示确切的尺寸（如：xml中如果写了50dp,或者是match_parent就是代表精确 （预先计算好了精确数值））
                result = specSize
            }

            MeasureSpec.AT_MOST -> {
                // wrap_content后模式会变成AT_MOST 大小会变成parent控件的大小（子view的大小肯定不可能超过父控件）
                result = contentSize.coerceAtMost(specSize)
            }

            MeasureSpec.UNSPECIFIED -> {
                // 这表示大小不确定，（例如在Scrollview中，你的垂直滑动方向的宽和水平滑动方向的宽度就是不确定）
                // 宽度这里直接返回测量给出的大小
                result = specSize
            }

        }
        return result
    }

    /**
     * 更新当前日期
     */
    private fun setCurrentDate(calendar: Calendar) {
        // The clone keeps the zeroing of the hour fields from changing the caller's Calendar; the
        // given time's day becomes the bar's midnight origin.
        currentDateCalendar = calendar.clone() as Calendar
        currentDateCalendar.set(Calendar.HOUR_OF_DAY, 0)
        currentDateCalendar.set(Calendar.MINUTE, 0)
        currentDateCalendar.set(Calendar.SECOND, 0)
        currentDateCalendar.set(Calendar.MILLISECOND, 0)
        viewStartMillis = currentDateCalendar.timeInMillis
    }

    /****************** 自定义view重写的父类方法 开始 *************************************************/

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawMeetingRange(canvas)
        // Order matters: fills come first, the outline goes over them, and the selection is drawn
        // last so its orange border covers both.
        drawScale(canvas)
        drawSelectTimeRange(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size that super sets is replaced by the setMeasuredDimension call below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        outLineWidth = getWidthSize(widthMeasureSpec, defaultWidth)
        cellWidth =
            (outLineWidth - viewPadding * 2) / 16f
        outLineHeight = getHeightSize(heightMeasureSpec, defaultHeight)
        // The height is one padding taller than the bar's bottom edge, which leaves a gap beneath
        // it equal to the top inset.
        viewHeight = (outLineHeight + viewPadding).toFloat()
        setMeasuredDimension(outLineWidth, viewHeight.toInt())
    }

    /****************** 自定义view重写的父类方法 结束 *************************************************/

    /********************************以下是自定义view给外部提供的的方法*/
    /**
     *  设置忙碌时间段
     */
    fun setBusyTimes(timeList: MutableList<MeetingTimeRange>) {
        // Old blocks are cleared first, so an empty list draws no busy time and keeps the previous
        // day origin.
        timeWidthList.clear()
        if (timeList.isNotEmpty()) {
            // Fractions are measured from the first entry's midnight, so entries on other days
            // fall below 0 or above 1.
            setCurrentDate(timeList[0].startTime)
            timeList.forEach {
                // Both ends go through the 5-minute rounding helpers before conversion.
                val durationStart = roundToLowNearestMinutes(it.startTime, 5)
                val durationEnd = roundToHighNearestMinutes(it.endTime, 5)
                // For example, 09:00 on the origin day gives 9 × 3,600,000 / 86,400,000 = 0.375.
                val startXPercentage =
                    (durationStart.timeInMillis - viewStartMillis).toFloat() / viewTotalMillis
                val endXPercentage =
                    (durationEnd.timeInMillis - viewStartMillis).toFloat() / viewTotalMillis
                timeWidthList.add(
                    MeetingTimeWidthRange(
                        it.userId,
                        startXPercentage,
                        endXPercentage
                    )
                )
            }
        }
        // This only schedules a redraw; onDraw reads timeWidthList when it runs.
        invalidate()
    }

    /**
     *  设置选中的时间段
     */
    fun setSelectTimeRange(timeRange: MeetingTimeRange) {
        // Busy fractions already stored keep the origin they were computed from; only this
        // selection and later conversions use the new day.
        setCurrentDate(timeRange.startTime)
        val durationStart = roundToLowNearestMinutes(timeRange.startTime, 5)
        val durationEnd = roundToHighNearestMinutes(timeRange.endTime, 5)
        val startXPercentage =
            (durationStart.timeInMillis - viewStartMillis).toFloat() / viewTotalMillis
        val endXPercentage =
            (durationEnd.timeInMillis - viewStartMillis).toFloat() / viewTotalMillis
        // The fractions are computed the same way as the busy blocks, so the selection lines up
        // with them when both share a day.
        selectWidthRang = MeetingTimeWidthRange(0L, startXPercentage, endXPercentage)
        invalidate()
    }

}
