/*
 * Draws one day's timeline as a fixed-height vertical strip, with hour and half-hour lines and the
 * day's busy or leave periods shaded and labelled. setBusyTimes stores the date, the time zone,
 * the title flag and a copy of the busy list sorted by start time, then requests a redraw. onDraw
 * draws the lines first, then the blocks. visibleBusyRanges converts each entry to minutes within
 * the selected day, and sourceIndex in each range points back into that sorted copy. The companion
 * functions merge overlapping entries and pick which ranges get a label.
 */
package com.android.steadywork.app.widget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.android.steadywork.R
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.ScheduleLeaveRecognitionUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.data.model.bean.calendar.BusyListBean

import java.util.Calendar
import kotlin.math.max
import kotlin.math.min

/**
 * 绘制拖拽类型时间段view
 */
class DragBusyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {

    // 展示范围时间间隔
    private val timeInterval: Float = DensityUtil.dp2pxF(context, 64f)

    // 小时的个数
    private val hourCount: Int = 24

    // 每分钟在view中占据的高度
    private val minuteHeight: Float = timeInterval / 60

    // 上下空出多余的高度
    private val topBottomPadding: Float = DensityUtil.dp2pxF(context, 20f)

    // 文字在矩形中的偏移
    private val textLeftInterval: Float = DensityUtil.dp2pxF(context, 4f)

    // 实线画笔
    private val solidLinePaint = Paint()

    // 虚线画笔
    private val dashedLinePaint = Paint()

    // 忙时间段矩形画笔
    private val busyRectPaint = Paint()

    // 请假时间段矩形画笔（淡绿）
    private val leaveRectPaint = Paint()

    // 矩形内文字画笔
    private val textPaint = TextPaint()

    // 当前日期
    private var selectDateCalendar: Calendar = Calendar.getInstance()

    // 服务端时间为本地墙钟，统一换算到当前选中时区的时间轴
    private var timeZoneIANA: String = "Asia/Shanghai"

    // 是否展示忙时间的主题时间
    private var showScheduleTitle: Boolean = false

    // 忙区间
    private val busyTimes = mutableListOf<BusyListBean.UserBusy>()

    /**
     * Paints are set up once here and reused on every draw, so onDraw allocates no paints.
     */
    init {
        // 绘制线
        solidLinePaint.style = Paint.Style.STROKE
        solidLinePaint.strokeWidth = DensityUtil.dp2pxF(context, 1f)
        solidLinePaint.isAntiAlias = true
        solidLinePaint.color = ContextCompat.getColor(context, R.color.split_line_color1)

        // 绘制虚线
        dashedLinePaint.style = Paint.Style.STROKE
        dashedLinePaint.strokeWidth = DensityUtil.dp2pxF(context, 1f)
        dashedLinePaint.pathEffect = DashPathEffect(
            floatArrayOf(DensityUtil.dp2pxF(context, 2f), DensityUtil.dp2pxF(context, 2f)),
            0f
        )
        dashedLinePaint.isAntiAlias = true
        dashedLinePaint.color = ContextCompat.getColor(context, R.color.split_line_color1)

        // 绘制忙时间段矩形
        busyRectPaint.style = Paint.Style.FILL
        busyRectPaint.isAntiAlias = true
        busyRectPaint.color = Color.argb(15, 0, 0, 0)

        // 绘制请假时间段矩形（淡绿，无色块边框）
        leaveRectPaint.style = Paint.Style.FILL
        leaveRectPaint.isAntiAlias = true
        leaveRectPaint.color = Color.parseColor("#07B9B9")
        // Alpha is set after the colour because setting the colour also replaces the alpha.
        leaveRectPaint.alpha = 35

        // 绘制文字
        textPaint.color = ContextCompat.getColor(context, R.color.text_color_1A1A1A)
        textPaint.textSize = DensityUtil.sp2pxF(context, 12f)
        textPaint.isAntiAlias = true
        textPaint.alpha = 255
    }

    /**
     * 保留服务端墙钟的日程直接换算；其余按北京时间解析后换算到选中时区的墙钟。
     */
    private fun calendarFromServerInBusyZone(
        serverDateTime: String,
        calendarFestivalType: Int,
        meetingName: String?
    ): Calendar {
        // Entries the utility marks as keeping the server wall clock are converted directly; the
        // rest go through an instant so the wall clock follows timeZoneIANA.
        if (ScheduleTimeZoneUtil.preservesServerWallClock(calendarFestivalType, leaveTag = meetingName)) {
            return ScheduleTimeZoneUtil.serverTimeToLocalCalendar(
                serverDateTime,
                calendarFestivalType,
                leaveTag = meetingName
            )
        }
        val instant = ScheduleTimeZoneUtil
            .parseServerTimeAsBeijing(serverDateTime)
            .toInstant()
        return ScheduleTimeZoneUtil.wallClockFromInstant(instant, timeZoneIANA)
    }

    /**
     * 将背对面时区（如纽约）的服务端忙时段转换为相对页面日期的前置/后置偏移分钟，
     * 再与当天 00:00–24:00 时间轴相交；若与当天无重叠则不绘制。
     */
    private fun visibleBusyRanges(): List<BusyTimeLayout.Range> {
        // Midnight at the start of the selected date; dayEnd is the next midnight, giving a
        // half-open window [dayStart, dayEnd).
        val dayStart = (selectDateCalendar.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val dayEnd = (dayStart.clone() as Calendar).apply {
            add(Calendar.DAY_OF_MONTH, 1)
        }
        val result = mutableListOf<BusyTimeLayout.Range>()
        busyTimes.forEachIndexed { index, bt ->
            if (bt.userId == 0L) return@forEachIndexed
            val startCal = calendarFromServerInBusyZone(
                bt.startTime,
                bt.calendarFestivalType,
                bt.meetingName
            )
            val endCal = calendarFromServerInBusyZone(
                bt.endTime,
                bt.calendarFestivalType,
                bt.meetingName
            )
            // Empty or reversed intervals are dropped, as are intervals that end by dayStart or
            // start at or after dayEnd.
            if (endCal <= startCal) return@forEachIndexed
            if (endCal <= dayStart || startCal >= dayEnd) return@forEachIndexed
            // Example: an entry from 22:00 the previous day to 02:30 today clamps to startMinute 0
            // and endMinute 150. Seconds are dropped, so an interval inside one minute gives equal
            // minutes and is rejected below.
            val startMinute = when {
                startCal <= dayStart -> 0
                else -> startCal[Calendar.HOUR_OF_DAY] * 60 + startCal[Calendar.MINUTE]
            }
            val endMinute = when {
                // An end on or after the next midnight clamps to 1440, the bottom of the timeline.
                endCal >= dayEnd -> hourCount * 60
                else -> endCal[Calendar.HOUR_OF_DAY] * 60 + endCal[Calendar.MINUTE]
            }
            if (endMinute > startMinute) {
                result.add(BusyTimeLayout.Range(startMinute, endMinute, index))
            }
        }
        return result
    }

    /**
     * 绘制忙时间段背景
     */
    private fun drawBusyRect(canvas: Canvas) {
        val visibleRanges = visibleBusyRanges()
        // Without titles, the backgrounds are drawn once per merged range across the full width,
        // and the loop below only adds text.
        if (!showScheduleTitle) {
            drawMergedBusyBackgrounds(canvas, visibleRanges)
        }

        val textRanges = if (showScheduleTitle) {
            visibleRanges
        } else {
            // Without titles, labelled ranges stay separate while unlabelled ones are merged, so
            // the default text appears once per merged block.
            otherUserLabelRanges(visibleRanges, busyTimes)
        }
        // Each returned bound carries its range, its column index and the column count for its
        // group of ranges.
        val drawBounds = BusyTimeLayout.columns(textRanges)
        val busyNowTitle = context.getString(R.string.now_busy)
        drawBounds.forEach { bounds ->
            val bt = busyTimes[bounds.range.sourceIndex]
            // Example: with width 300 and count 3, index 0 spans 0 to 100 and index 1 spans 100 to
            // 200.
            val columnLeft = width.toFloat() * bounds.index / bounds.count
            val columnRight = width.toFloat() * (bounds.index + 1) / bounds.count
            // Every column except the last is narrowed by 1dp, capped at a quarter of the column
            // width, so neighbouring blocks stay visibly apart.
            val gap = if (bounds.index < bounds.count - 1) {
                min(DensityUtil.dp2pxF(context, 1f), (columnRight - columnLeft) / 4f)
            } else {
                0f
            }
            val rectRight = columnRight - gap
            // y = minute × minuteHeight + top padding. For example, minute 90 is 96dp + 20dp down
            // the view.
            val top = bounds.range.startMinute * minuteHeight + topBottomPadding
            val bottom = bounds.range.endMinute * minuteHeight + topBottomPadding
            if (showScheduleTitle) {
                canvas.drawRect(columnLeft, top, rectRight, bottom, paintFor(bt))
            }
            val visibleTitle = visibleBusyTitle(bt, showScheduleTitle)
            // The default busy text is used when no title is visible for this entry.
            val text = visibleTitle ?: busyNowTitle
            // 有主题时单行展示，默认文字可多行
            val singleLine = showScheduleTitle ||
                visibleTitle != null
            drawBlockText(
                canvas,
                text,
                top,
                bottom,
                left = columnLeft,
                right = rectRight,
                singleLine = singleLine
            )
        }
    }

    /**
     * True when the leave utility recognises the entry from its type and meeting name. This
     * decides whether the leave paint or the busy paint is used.
     */
    private fun isLeave(bt: BusyListBean.UserBusy): Boolean =
        ScheduleLeaveRecognitionUtil.isLeave(bt.calendarFestivalType, keyword = bt.meetingName)

    private fun paintFor(bt: BusyListBean.UserBusy): Paint =
        if (isLeave(bt)) leaveRectPaint else busyRectPaint

    /** 忙/请假分别合并背景色块，避免相邻段重复绘制叠加成深色条带 */
    private fun drawMergedBusyBackgrounds(
        canvas: Canvas,
        ranges: List<BusyTimeLayout.Range>
    ) {
        val leaveRanges = mutableListOf<BusyTimeLayout.Range>()
        val busyRanges = mutableListOf<BusyTimeLayout.Range>()
        ranges.forEach { range ->
            if (isLeave(busyTimes[range.sourceIndex])) {
                leaveRanges.add(range)
            } else {
                busyRanges.add(range)
            }
        }
        // Busy ranges are drawn before leave ranges, so leave colour sits on top where the two
        // overlap.
        listOf(busyRanges, leaveRanges).zip(listOf(busyRectPaint, leaveRectPaint))
            .forEach { (groupRanges, paint) ->
                BusyTimeLayout.merge(groupRanges).forEach { range ->
                    val top = range.startMinute * minuteHeight + topBottomPadding
                    val bottom = range.endMinute * minuteHeight + topBottomPadding
                    canvas.drawRect(0f, top, width.toFloat(), bottom, paint)
                }
            }
    }

    /**
     * Lays text out inside the block's column and clips it to the block, so long text never spills
     * into neighbouring hours.
     */
    private fun drawBlockText(
        canvas: Canvas,
        text: String,
        top: Float,
        bottom: Float,
        left: Float = 0f,
        right: Float = width.toFloat(),
        singleLine: Boolean = false
    ) {
        // The usable width loses the left inset on both sides. Nothing is drawn when the block has
        // no positive width or height.
        val maxTextWidth = (right - left - 2 * textLeftInterval).toInt()
        val maxHeight = bottom - top
        if (maxTextWidth <= 0 || maxHeight <= 0f) {
            return
        }
        // In single-line mode, every line break matched by titleLineBreaks becomes a space, so the
        // title fits on one ellipsized line.
        val displayText = if (singleLine) text.replace(titleLineBreaks, " ") else text
        val maxLines = if (singleLine) {
            1
        } else {
            // Multi-line mode fits as many whole lines as the height allows, at least one. For
            // example, a height of 2.5 line spacings gives 2 lines.
            max(1, (maxHeight / textPaint.fontSpacing).toInt())
        }
        val staticLayout = StaticLayout.Builder
            .obtain(displayText, 0, displayText.length, textPaint, maxTextWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1f)
            .setIncludePad(false)
            .setMaxLines(maxLines)
            .setEllipsize(TextUtils.TruncateAt.END)
            .setEllipsizedWidth(maxTextWidth)
            .build()
        // save and restore keep the clip and translation from affecting later draws on the shared
        // canvas.
        canvas.save()
        canvas.clipRect(left, top, right, bottom)
        canvas.translate(left + textLeftInterval, top)
        staticLayout.draw(canvas)
        canvas.restore()
    }

    /**
     * For i from 0 to 24, draws a solid line at each hour and a dashed line half an hour below it,
     * offset by the top padding.
     */
    private fun drawLine(canvas: Canvas) {
        // 绘制实线与虚线
        for (i in 0..hourCount) {
            canvas.drawLine(
                0f,
                timeInterval * i + topBottomPadding,
                width.toFloat(),
                timeInterval * i + topBottomPadding,
                solidLinePaint
            )
            canvas.drawLine(
                0f,
                timeInterval * i + topBottomPadding + timeInterval / 2,
                width.toFloat(),
                timeInterval * i + topBottomPadding + timeInterval / 2,
                dashedLinePaint
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 先绘制线
        drawLine(canvas)
        // 再绘制忙时间段矩形
        drawBusyRect(canvas)
    }

    /**
     * Height is always 24 × 64dp + 2 × 20dp whatever the parent asks for; width is the size the
     * parent supplies.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 固定高度
        val height = hourCount * timeInterval + 2 * topBottomPadding
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            height.toInt()
        )
    }

    /**
     * 设置忙时间段
     */
    /**
     * @param showScheduleTitle 是否在色块内显示主题名称；默认不展示，外部需展示时传 true
     */
    fun setBusyTimes(
        selectDateCalendar: Calendar,
        busyTimes: List<BusyListBean.UserBusy>,
        timeZoneIANA: String = "Asia/Shanghai",
        showScheduleTitle: Boolean = false
    ) {
        this.selectDateCalendar = selectDateCalendar
        this.timeZoneIANA = timeZoneIANA
        this.showScheduleTitle = showScheduleTitle
        this.busyTimes.clear()
        if (busyTimes.isNotEmpty()) {
            // Sorting compares the startTime strings. The indexes used by visibleBusyRanges and
            // the companion helpers refer to this sorted list.
            this.busyTimes.addAll(busyTimes.sortedBy { it.startTime })
        }
        // invalidate is needed because the new data only takes effect on the next onDraw.
        invalidate()
    }

    /**
     * Pairs an entry with its start and end converted to epoch milliseconds, for sorting and
     * overlap checks in mergeOverlappingUserBusy.
     */
    private data class MergeItem(
        val startMillis: Long,
        val endMillis: Long,
        val src: BusyListBean.UserBusy
    )

    companion object {
        /**
         * Matches CRLF as one break, or a lone CR, LF, line separator or paragraph separator.
         */
        private val titleLineBreaks = Regex("\\r\\n|[\\r\\n\\u2028\\u2029]")

        /**
         * Merges entries whose local intervals overlap or touch. Each result is a copy of the
         * first entry in its run, with the run's start string and latest end string.
         */
        fun mergeOverlappingUserBusy(
            userBusyList: List<BusyListBean.UserBusy>
        ): List<BusyListBean.UserBusy> {
            val out = mutableListOf<BusyListBean.UserBusy>()
            if (userBusyList.isEmpty()) return out
            val items = userBusyList.map { bt ->
                val s = ScheduleTimeZoneUtil.serverTimeToLocalCalendar(
                    bt.startTime,
                    bt.calendarFestivalType
                ).timeInMillis
                val e = ScheduleTimeZoneUtil.serverTimeToLocalCalendar(
                    bt.endTime,
                    bt.calendarFestivalType
                ).timeInMillis
                MergeItem(s, e, bt)
            }.sortedBy { it.startMillis }

            var first = items[0]
            var mergedStartTime = first.src.startTime
            var mergedEndMillis = first.endMillis
            var mergedEndTime = first.src.endTime

            for (i in 1 until items.size) {
                val cur = items[i]
                // A start equal to the merged end counts as overlap. For example, 9:00–10:00,
                // 9:30–11:00 and 11:00–12:00 become one entry from 9:00 to 12:00.
                if (cur.startMillis <= mergedEndMillis) {
                    // A contained interval, such as 9:15–9:45 inside 9:00–11:00, leaves the merged
                    // end unchanged.
                    if (cur.endMillis > mergedEndMillis) {
                        mergedEndMillis = cur.endMillis
                        mergedEndTime = cur.src.endTime
                    }
                } else {
                    // A gap closes the current run; the next entry starts a new one.
                    val mergedBt = first.src.copy(
                        startTime = mergedStartTime,
                        endTime = mergedEndTime
                    )
                    out.add(mergedBt)
                    first = cur
                    mergedStartTime = cur.src.startTime
                    mergedEndMillis = cur.endMillis
                    mergedEndTime = cur.src.endTime
                }
            }
            // The last run is closed after the loop, because the loop only emits a run when a
            // later gap appears.
            val mergedBt = first.src.copy(
                startTime = mergedStartTime,
                endTime = mergedEndTime
            )
            out.add(mergedBt)
            return out
        }

        /**
         * 有主题的区间保留，其余区间合并，避免重复绘制默认文字。
         */
        internal fun otherUserLabelRanges(
            ranges: List<BusyTimeLayout.Range>,
            busyTimes: List<BusyListBean.UserBusy>
        ): List<BusyTimeLayout.Range> {
            val labeledRanges = mutableListOf<BusyTimeLayout.Range>()
            val silentRanges = mutableListOf<BusyTimeLayout.Range>()
            ranges.forEach { range ->
                if (visibleBusyTitle(busyTimes[range.sourceIndex], false) != null) {
                    labeledRanges.add(range)
                } else {
                    silentRanges.add(range)
                }
            }
            // Labelled ranges come first, followed by the merged unlabelled ones.
            return labeledRanges + BusyTimeLayout.merge(silentRanges)
        }

        /**
         * Returns the meeting name when titles are requested or the entry type is 5, and only if
         * that name is not blank; otherwise returns null, which tells callers to use the default
         * text.
         */
        internal fun visibleBusyTitle(
            busyTime: BusyListBean.UserBusy,
            showScheduleTitle: Boolean
        ): String? {
            if (showScheduleTitle || busyTime.calendarFestivalType == 5) {
                return busyTime.meetingName?.takeIf { it.isNotBlank() }
            }
            return null
        }
    }
}
