package com.android.steadywork.app.widget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.theme.ThemeManager
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.data.model.bean.calendar.BusyListBean
import java.util.Calendar

/**
 * A day's 24-hour time grid in a scroll view, on which a time range is picked: a tap picks the
 * half hour under the finger, dragging the range's lower edge stretches it in quarter hours.
 * Members' busy times are drawn on the grid, and the listeners hear the picked range and the
 * members who are busy in it.
 */
open class BusyDragNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    var timeZoneIANA: String = "Asia/Shanghai"

    protected val density = resources.displayMetrics.density
    protected val hourHeight = 64 * density
    protected val gridPadding = 20 * density
    private val edgeTouch = 16 * density

    /** Midnight of the day the grid shows. */
    protected var dayStart: Calendar = startOfDay(Calendar.getInstance())
    protected var selectStart = 0L
    protected var selectEnd = 0L

    /** Busy ranges drawn on the grid, with the user each belongs to. */
    protected val busyRanges = mutableListOf<Triple<Long, Long, Long>>()

    private var timeSelectedListener: OnDragTimeSelectedListener? = null
    private var rangeBusyListener: OnSelectedRangeBusyListener? = null
    private var resizing = false

    private val linePaint = Paint().apply { color = Color.LTGRAY; strokeWidth = density }
    private val busyPaint = Paint().apply { color = Color.argb(60, 255, 128, 33) }
    private val selectPaint = Paint()
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; textSize = 11 * density }

    private val grid = object : View(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (24 * hourHeight + 2 * gridPadding).toInt())
        }

        override fun onDraw(canvas: Canvas) = drawGrid(canvas, width.toFloat())
    }

    private val tapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val start = timeAt(e.y + scrollY, QUARTER * 2, false)
            select(start, start + QUARTER * 2)
            return true
        }
    })

    init {
        isFillViewport = true
        addView(grid, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun setOnTimeSelectedListener(listener: OnDragTimeSelectedListener?) {
        timeSelectedListener = listener
    }

    fun setOnSelectedRangeBusyListener(listener: OnSelectedRangeBusyListener?) {
        rangeBusyListener = listener
    }

    /**
     * Shows the day of [startMillis] with [startMillis]..[endMillis] picked; false (nothing
     * picked) when the range is empty or runs past the end of that day.
     */
    fun setTime(startMillis: Long, endMillis: Long): Boolean {
        dayStart = startOfDay(Calendar.getInstance().apply { timeInMillis = startMillis })
        val accepted = endMillis > startMillis && endMillis <= dayStart.timeInMillis + DAY
        if (accepted) {
            selectStart = startMillis
            selectEnd = endMillis
            post { smoothScrollTo(0, (yOf(startMillis) - hourHeight).toInt().coerceAtLeast(0)) }
        } else {
            selectStart = 0L
            selectEnd = 0L
        }
        grid.invalidate()
        return accepted
    }

    /** The members' busy times on the day of [selectDate]. */
    fun setUserBusyList(selectDate: Calendar, list: List<BusyListBean>) {
        dayStart = startOfDay(selectDate.clone() as Calendar)
        busyRanges.clear()
        // The grid's hours are the wall clock of timeZoneIANA, so busy times are drawn in it too.
        fun inGrid(time: String) = ScheduleTimeZoneUtil.wallClockFromInstant(
            ScheduleTimeZoneUtil.parseServerTimeAsBeijing(time).toInstant(), timeZoneIANA
        ).timeInMillis
        list.forEach { user ->
            user.userBusy.forEach { busy ->
                busyRanges += Triple(user.userId, inGrid(busy.startTime), inGrid(busy.endTime))
            }
        }
        grid.invalidate()
    }

    /** Tells the listeners the picked range and who is busy in it; null when nothing is picked. */
    fun getSelectTime(): Pair<Long, Long>? {
        if (selectEnd <= selectStart) return null
        timeSelectedListener?.onTimeSelected(selectStart, selectEnd)
        rangeBusyListener?.onSelectedRangeBusy(
            busyRanges.filter { it.second < selectEnd && it.third > selectStart }.map { it.first }.distinct()
        )
        return selectStart to selectEnd
    }

    protected fun select(start: Long, end: Long) {
        selectStart = start.coerceIn(dayStart.timeInMillis, dayStart.timeInMillis + DAY - QUARTER)
        selectEnd = end.coerceIn(selectStart + QUARTER, dayStart.timeInMillis + DAY)
        grid.invalidate()
        getSelectTime()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            resizing = selectEnd > selectStart && kotlin.math.abs(ev.y + scrollY - yOf(selectEnd)) < edgeTouch
        }
        return resizing || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (resizing) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    selectEnd = timeAt(ev.y + scrollY, QUARTER, true).coerceAtLeast(selectStart + QUARTER)
                    grid.invalidate()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    resizing = false
                    select(selectStart, selectEnd)
                }
            }
            return true
        }
        tapDetector.onTouchEvent(ev)
        return super.onTouchEvent(ev)
    }

    protected fun yOf(millis: Long): Float = gridPadding + (millis - dayStart.timeInMillis) / HOUR.toFloat() * hourHeight

    /** The time at grid height [y], rounded to [step] (up or down). */
    private fun timeAt(y: Float, step: Long, up: Boolean): Long {
        val offset = ((y - gridPadding) / hourHeight * HOUR).toLong().coerceIn(0L, DAY)
        val steps = if (up) (offset + step - 1) / step else offset / step
        return dayStart.timeInMillis + steps * step
    }

    protected open fun drawGrid(canvas: Canvas, width: Float) {
        for (hour in 0..24) {
            val y = gridPadding + hour * hourHeight
            canvas.drawLine(0f, y, width, y, linePaint)
            if (hour < 24) canvas.drawText(String.format("%02d:00", hour), 4 * density, y + textPaint.textSize, textPaint)
        }
        busyRanges.forEach { canvas.drawRect(48 * density, yOf(it.second), width, yOf(it.third), busyPaint) }
        if (selectEnd > selectStart) {
            selectPaint.color = ThemeManager.getInstance().currentTheme.themeColor
            selectPaint.alpha = 90
            canvas.drawRect(48 * density, yOf(selectStart), width, yOf(selectEnd), selectPaint)
        }
    }

    protected fun startOfDay(calendar: Calendar): Calendar = calendar.apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    companion object {
        const val QUARTER = 15 * 60 * 1000L
        const val HOUR = 60 * 60 * 1000L
        const val DAY = 24 * HOUR
    }
}
