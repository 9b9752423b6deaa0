/*
 * Draws one day's schedule as a vertically scrolling 24-hour timeline made of three views stacked
 * in a FrameLayout: an hour grid with labels, an event layer inside a horizontal scroller, and a
 * current-time line on top. setDay stores the date and schedules, redraws the grid and now line,
 * and posts a rebind of the event layer at the current viewport width. onSizeChanged posts the
 * same rebind when the width changes. The event layer turns each schedule into a minute range for
 * the day, assigns columns and overlap groups, and stores rectangles that serve both drawing and
 * tap hit-testing. The outer day field is shared: the event layer writes it in bind, and the now
 * line reads it to decide whether to draw. Theme colors are read fresh on every draw.
 */
package com.android.steadywork.app.widget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import androidx.core.graphics.ColorUtils
import androidx.core.widget.NestedScrollView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.HolidayScheduleDisplayUtil
import com.android.steadywork.app.util.ImageTextUtils
import com.android.steadywork.app.util.LeaveScheduleDisplayUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.ui.adapter.calendar.ScheduleCardStyleHelper
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * 自定义 Day 时间轴视图：
 * - Grid Layer：背景网格线 + 左侧小时刻度文字 + 垂直参考线
 * - Event Layer：事件卡片绘制（精确时间定位 + 同时间段重叠分栏 + 冲突紧凑堆叠）
 * - Now Line Layer：当前时间水平线 + 左侧小圆点（仅“今天”显示）
 */
class CalendarDayTimelineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {

    companion object {
        /** 服务器时间已过期时文字的透明度（0~255） */
        private const val EXPIRED_TEXT_ALPHA = 89
    }
    // ---- 常量（densityDpi 统一使用 DensityUtil）----
    private val hourHeight = DensityUtil.dp2pxF(context, 60f)
    /**
     * Added to edgeInset, this gives contentLeft, the x where event content starts: 16dp + 56dp =
     * 72dp.
     */
    private val leftGutter = DensityUtil.dp2pxF(context, 56f)        // 刻度区宽度
    private val edgeInset = DensityUtil.dp2pxF(context, 16f)        // 左右内边距
    private val hourCount = 24
    private val eventGap = DensityUtil.dp2pxF(context, 4f)           // 同组列间距
    /**
     * Floor for every column width in layoutEvents. When the viewport cannot fit all columns of a
     * group at this width, the event layer becomes wider than its scroller and horizontal
     * scrolling takes effect.
     */
    private val minEventWidthPx = DensityUtil.dp2pxF(context, 80f)  // 横向滚动生效的最小展宽
    /**
     * Used in buildCardPath: the left corners are rounded at 12dp and the right corners at 16dp.
     */
    private val cardCornerLeft = DensityUtil.dp2pxF(context, 12f)
    private val cardCornerRight = DensityUtil.dp2pxF(context, 16f)
    private val strokeWidth = DensityUtil.dp2pxF(context, 1f)

    /** 左侧彩色胶囊：贴卡片左内边缘，圆角仅左侧 */
    private val stripOuterRadius = DensityUtil.dp2pxF(context, 12f)
    /**
     * buildStripPath clamps both strip radii to half the card height, so short cards still get
     * valid rounded rects.
     */
    private val stripInnerRadius = DensityUtil.dp2pxF(context, 10f)
    /** 挖空相对边框左缘向右的位移 */
    private val stripInnerOffset = DensityUtil.dp2pxF(context, 4f)

    /** 点击空白事件（hour）+ 点击事件卡片回调 */
    var onBlankHourClick: ((Int) -> Unit)? = null
    /**
     * Called from EventLayer's tap handling with the first laid-out event whose rect contains the
     * tap. onBlankHourClick receives an hour from 0 to 23 when no card is hit.
     */
    var onEventClick: ((ScheduleEventBean.Schedule) -> Unit)? = null

    /**
     * Sole child of this NestedScrollView. It is 24 * hourHeight tall, so vertical scrolling
     * covers the whole day.
     */
    private val root = FrameLayout(context)

    /** 背景网格/刻度/参考线 */
    private val gridLayer = GridLayer(context)
    /** 事件卡片的水平滚动容器：内容未超出宽度时不拦截触摸 */
    private val horizontalScroll = object : HorizontalScrollView(context) {
        // True only when the event layer is wider than the scroller, which happens only when
        // columns were widened to minEventWidthPx.
        private fun canScrollContentHorizontally(): Boolean {
            val child = getChildAt(0) ?: return false
            return child.width > width
        }
        // When the content fits, the scroller neither intercepts nor consumes touches. Taps then
        // reach the event layer, and vertical drags go to the outer NestedScrollView.
        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            if (!canScrollContentHorizontally()) return false
            return super.onInterceptTouchEvent(ev)
        }
        override fun onTouchEvent(ev: MotionEvent): Boolean {
            if (!canScrollContentHorizontally()) return false
            return super.onTouchEvent(ev)
        }
    }.apply {
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
        // Stretches the event layer to at least the scroller's width, so taps anywhere in the
        // content area hit it.
        isFillViewport = true
    }
    private val eventLayer = EventLayer(context)
    /** Now 线独立于 touch 层，允许底下事件接收点击 */
    private val nowLineLayer = NowLineLayer(context)

    // ---- state ----
    private var day: LocalDate = LocalDate.now()
    /**
     * The last list passed to setDay. It is reused whenever a width change forces the event layer
     * to rebind.
     */
    private var events: List<ScheduleEventBean.Schedule> = emptyList()


    /**
     * Children draw in the order they are added, so the grid sits at the bottom, event cards in
     * the middle and the now line on top. Every layer is 24 * hourHeight tall, so a given y means
     * the same time of day in each layer.
     */
    init {
        // FrameLayout 分层：背景 Grid → 事件卡片(可水平滚动) → Now 线
        root.layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (hourCount * hourHeight).toInt())
        root.addView(gridLayer, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (hourCount * hourHeight).toInt()))

        // 事件卡片层放在水平滚动容器内
        horizontalScroll.addView(eventLayer, ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, (hourCount * hourHeight).toInt()))
        root.addView(horizontalScroll, FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, (hourCount * hourHeight).toInt()).apply {
            // Offsetting the scroller by contentLeft makes x = 0 inside the event layer line up
            // with the vertical reference line. This is why layoutEvents starts column 0 at x = 0
            // rather than at the gutter.
            marginStart = contentLeft.toInt()
            marginEnd = edgeInset.toInt()
        })

        // Now 线层位于最上层（不拦截点击，卡片与空白处的点击由 EventLayer 的 gestureDetector 处理）
        root.addView(nowLineLayer, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (hourCount * hourHeight).toInt()))

        // WRAP_CONTENT height lets the root's fixed day height decide the vertical scroll range.
        addView(root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        isFillViewport = true
        overScrollMode = OVER_SCROLL_NEVER
    }

    /** 事件内容区域左边界（刻度 + gutter） */
    private val contentLeft: Float get() = edgeInset + leftGutter

    /** 事件内容可显示的横向宽度（用于重叠分栏判断；不包含 scroll 以外部分） */
    private fun eventViewportWidth(): Float {
        // 优先取滚动容器实际宽度，未布局时按视图宽度减去左右边距估算
        return horizontalScroll.width
            .toFloat().takeIf { it > 0 } ?: (width - contentLeft - edgeInset).coerceAtLeast(0f)
    }

    /** 在下一帧按当前宽度重新排布事件卡片 */
    private fun requestLayoutEventLayer() {
        // Posted so that horizontalScroll has been laid out and its width is known. Before layout
        // that width is 0 and eventViewportWidth falls back to width minus both insets; for
        // example 1080 - 216 - 48 = 816 px at 3x density. The scroll is reset to 0 so the first
        // column shows after every rebind.
        post {
            eventLayer.bind(day, events, eventViewportWidth())
            horizontalScroll.scrollTo(0, 0)
        }
    }

    // ---- public API ----
    fun setDay(date: LocalDate, timedEvents: List<ScheduleEventBean.Schedule>) {
        // The fields are set before the posted rebind runs, so the rebind reads this date and list
        // even if setDay is called again before the next frame.
        this.day = date
        this.events = timedEvents
        gridLayer.invalidate()
        nowLineLayer.invalidate()
        requestLayoutEventLayer()
        // 首次/跨日 pre-scroll 到 now line 附近（今天）
        if (date == LocalDate.now()) {
            // Posted so that height is known. Example: at 14:30 with hourHeight = 180 px, y =
            // 2610; with height = 1800 the target is 2610 - 600 = 2010, which places the now line
            // a third of the way down. The coerce keeps early-morning targets at 0.
            post {
                val y = nowLineY()
                val targetScroll = (y.toInt() - height / 3).coerceAtLeast(0)
                smoothScrollTo(0, targetScroll)
            }
        }
    }

    /**
     * Seconds are ignored. 09:45 gives 9.75 * hourHeight.
     */
    private fun nowLineY(): Float {
        val t = LocalTime.now()
        return (t.hour + t.minute / 60f) * hourHeight
    }


    /**
     * Only a width change triggers a rebind, because column widths depend on width alone. Height
     * changes do not affect the layout.
     */
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw && w > 0) {
            requestLayoutEventLayer()
        }
    }

    /**
     * rect is in EventLayer coordinates and is shared by onDraw and tap hit-testing. timeText is
     * the second line drawn on the card.
     */
    data class LaidEvent(
        val schedule: ScheduleEventBean.Schedule,
        val rect: RectF,
        val timeText: String
    )

    /** 内部：事件卡片层（bind + onDraw + click）*/
    inner class EventLayer(context: Context) : View(context) {
        /** 最新一次 layout 完成后的事件矩形表（EventLayer 内坐标） */
        var laidOut: List<LaidEvent> = emptyList()
        /**
         * Viewport width at the last bind. onMeasure uses it as a lower bound for the layer's
         * width.
         */
        private var viewportWidthPx: Float = 0f
        /**
         * Rightmost card edge plus 8dp when cards overflow the viewport, otherwise the viewport
         * width. Set in bind.
         */
        private var contentWidthPx: Int = 0
        private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        /** 卡片描边：颜色在 onDraw 中按主题设置 */
        private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = this@CalendarDayTimelineView.strokeWidth
        }
        /** 左侧撕口胶囊：颜色由 [ScheduleCardStyleHelper.parseStripColor] 每帧计算 */
        private val leftStripPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
        private val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = DensityUtil.dp2pxF(context, 13f)
            isFakeBoldText = true
        }
        private val timePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = DensityUtil.dp2pxF(context, 11f)
        }
        /**
         * The paths and tmpRect are reused on every frame and reset before each build, so drawing
         * allocates no geometry objects.
         */
        private val cardPath = Path()
        private val stripPath = Path()
        private val stripOuterPath = Path()
        private val stripInnerPath = Path()
        private val tmpRect = RectF()

        private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")

        /**
         * Only single taps are handled. Hit-testing walks laidOut in ascending start-minute order
         * and takes the first rect containing the point.
         */
        private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // 优先检查是否点击事件卡片
                val hitEvent = laidOut.firstOrNull { it.rect.contains(e.x, e.y) }
                if (hitEvent != null) {
                    onEventClick?.invoke(hitEvent.schedule)
                    return true
                }
                // 未点击卡片则触发空白小时点击
                val hour = ((e.y) / hourHeight).toInt().coerceIn(0, 23)
                onBlankHourClick?.invoke(hour)
                return true
            }
        })

        /**
         * Cards are drawn in laidOut order, and for each card the order is fill, border, strip,
         * then text, so the strip and text sit above the border.
         */
        public override fun onDraw(canvas: Canvas) {
            // 动态拉取主题色（不缓存快照）—— 事件列表重绘时改用最新主题，无需重新 bind
            val theme = ThemeManager.instance.currentTheme
            borderPaint.color = theme.cardBorderColor
            val cardBgColor = theme.cardBgColor
            val primaryTextColor = theme.textPrimaryColor
            val secondaryTextColor = theme.textSecondaryColor
            val expiredPrimaryTextColor = ColorUtils.setAlphaComponent(primaryTextColor, EXPIRED_TEXT_ALPHA)
            val expiredSecondaryTextColor = ColorUtils.setAlphaComponent(secondaryTextColor, EXPIRED_TEXT_ALPHA)
            // The card background is redrawn at this alpha, so grid lines behind the card stay
            // visible.
            val fillAlpha = 0x80 // 50% 半透明，让网格/now-line 透出
            for (le in laidOut) {
                val expired = ScheduleTimeZoneUtil.isServerTimeExpired(
                    le.schedule.endTime,
                    le.schedule.calendarFestivalType,
                    le.schedule.calendarFestivalTypeId,
                    le.schedule.name
                )
                val baseHex = CacheUtil.getCalendarColorHex(
                    le.schedule.calendarId, le.schedule.color
                )
                // For expired schedules the calendar color gets extra transparency, and
                // parseStripColor is called with false as its second argument.
                val colorHex = if (expired) {
                    ImageTextUtils.add35PercentAlpha(baseHex)
                } else {
                    baseHex
                }
                val stripColor = ScheduleCardStyleHelper.parseStripColor(
                    colorHex, !expired, theme.themeColor
                )
                // 卡片背景填充（cardBgColor 半透明叠加）
                fillPaint.color = ColorUtils.setAlphaComponent(cardBgColor, fillAlpha)
                buildCardPath(le.rect)
                canvas.drawPath(cardPath, fillPaint)
                canvas.drawPath(cardPath, borderPaint)
                buildStripPath(le.rect)
                leftStripPaint.color = stripColor
                canvas.drawPath(stripPath, leftStripPaint)

                titlePaint.color = if (expired) expiredPrimaryTextColor else primaryTextColor
                timePaint.color = if (expired) expiredSecondaryTextColor else secondaryTextColor

                // 标题 + 时间文本（左对齐，紧凑）
                val textLeft = le.rect.left + DensityUtil.dp2pxF(context, 14f)
                val textRight = le.rect.right - textLeft
                // 右侧预留 8dp
                val availableWidthPx = (textRight - DensityUtil.dp2pxF(context, 8f)).coerceAtLeast(0f)
                // A null name becomes an empty string, which ellipsize turns into an empty title.
                val title = ellipsize(le.schedule.name ?: "", titlePaint, availableWidthPx)
                canvas.drawText(title, textLeft, le.rect.top + DensityUtil.dp2pxF(context, 18f), titlePaint)
                // The time line, with its baseline at 34dp, is drawn only on cards at least 36dp
                // tall. Shorter cards show the title only.
                if (le.rect.height() >= DensityUtil.dp2pxF(context, 36f)) {
                    canvas.drawText(le.timeText, textLeft, le.rect.top + DensityUtil.dp2pxF(context, 34f), timePaint)
                }
            }
        }

        /**
         * Path.addRoundRect reads the radii as (x, y) pairs in the order top-left, top-right,
         * bottom-right, bottom-left.
         */
        private fun buildCardPath(r: RectF) {
            cardPath.reset()
            val radii = floatArrayOf(
                cardCornerLeft, cardCornerLeft,
                cardCornerRight, cardCornerRight,
                cardCornerRight, cardCornerRight,
                cardCornerLeft, cardCornerLeft
            )
            cardPath.addRoundRect(r, radii, Path.Direction.CW)
        }

        /** 左撕口：贴卡内左缘挖空的描边环带 */
        private fun buildStripPath(r: RectF) {
            stripPath.reset()
            val h = r.height()
            // A card with zero or negative height gets an empty strip path, so no strip is drawn.
            if (h <= 0f) return
            val outerRad = minOf(stripOuterRadius, h / 2f)
            val innerRad = minOf(stripInnerRadius, h / 2f)
            val stripRight = r.left + stripInnerOffset + innerRad + outerRad

            val outerRadii = floatArrayOf(
                outerRad, outerRad, 0f, 0f, 0f, 0f, outerRad, outerRad
            )
            val innerRadii = floatArrayOf(
                innerRad, innerRad, 0f, 0f, 0f, 0f, innerRad, innerRad
            )

            tmpRect.set(r.left, r.top, stripRight, r.bottom)
            stripOuterPath.reset()
            stripOuterPath.addRoundRect(tmpRect, outerRadii, Path.Direction.CW)

            tmpRect.set(r.left + stripInnerOffset, r.top, stripRight, r.bottom)
            stripInnerPath.reset()
            stripInnerPath.addRoundRect(tmpRect, innerRadii, Path.Direction.CW)

            // If the boolean op fails or yields an empty path, the strip becomes a plain rounded
            // bar stripInnerOffset + 2 px wide.
            if (!stripPath.op(stripOuterPath, stripInnerPath, Path.Op.DIFFERENCE) || stripPath.isEmpty) {
                stripPath.reset()
                tmpRect.set(r.left, r.top, r.left + stripInnerOffset + 2f, r.bottom)
                stripPath.addRoundRect(tmpRect, outerRad, outerRad, Path.Direction.CW)
            }
        }

        /**
         * Tries prefixes from the full length downward and returns the longest one that fits with
         * an appended ellipsis. Cutting is per UTF-16 char. If even one char plus the ellipsis is
         * too wide, the bare ellipsis is returned regardless of width.
         */
        private fun ellipsize(text: String, paint: Paint, maxWidth: Float): String {
            if (maxWidth <= 0 || text.isEmpty()) return ""
            if (paint.measureText(text) <= maxWidth) return text
            // 逐字截断
            for (i in text.length downTo 1) {
                val t = text.substring(0, i) + "\u2026"
                if (paint.measureText(t) <= maxWidth) return t
            }
            return "\u2026"
        }

        /**
         * Height is always the full day. Width is the largest of contentWidthPx, the spec size,
         * viewportWidthPx and minEventWidthPx. For example, viewport 816 and content 1100 give
         * 1100, which lets the scroller scroll.
         */
        public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val h = (hourCount * hourHeight).toInt()
            // 宽度：取内容宽度、测量宽度与可视/最小宽度中的最大值
            val viewW = View.MeasureSpec.getSize(widthMeasureSpec)
            val target = maxOf(contentWidthPx, viewW.coerceAtLeast(viewportWidthPx.toInt().coerceAtLeast(minEventWidthPx.toInt())))
            setMeasuredDimension(maxOf(target, contentWidthPx), h)
        }

        /**
         * Always returns true so that ACTION_DOWN is consumed. Without that, the detector would
         * not receive the later events it needs to report onSingleTapUp.
         */
        override fun onTouchEvent(event: MotionEvent): Boolean {
            gestureDetector.onTouchEvent(event)
            return true
        }

        /** bind 调用：重新计算 laidOut 和 contentWidthPx */
        fun bind(date: LocalDate, list: List<ScheduleEventBean.Schedule>, viewportWidth: Float) {
            // Writes the outer view's day. layoutEvents reads it, and so does NowLineLayer's draw
            // check.
            day = date
            viewportWidthPx = viewportWidth.coerceAtLeast(0f)
            laidOut = layoutEvents(list, viewportWidthPx)
            // 计算 content 实际宽度（最右侧矩形右边界，若未溢出则取 viewport）
            val maxRight = laidOut.maxOfOrNull { it.rect.right } ?: 0f
            // The 0.5 px tolerance absorbs float rounding. With viewport 816, a rightmost edge of
            // 1100 gives 1100 + 8dp, while an edge of 816 gives 816.
            contentWidthPx = if (maxRight > viewportWidthPx + 0.5f)
                (maxRight + DensityUtil.dp2pxF(context, 8f)).toInt()
            else
                viewportWidthPx.toInt()
            // requestLayout lets onMeasure pick up the new content width, and invalidate redraws
            // the new cards.
            requestLayout()
            invalidate()
        }

        private fun layoutEvents(
            events: List<ScheduleEventBean.Schedule>,
            viewportWidth: Float
        ): List<LaidEvent> {
            data class Interval(
                val schedule: ScheduleEventBean.Schedule,
                val startMin: Int,    // minutes from 00:00
                val endMin: Int,
                val timeText: String
            )

            // The day is the half-open span [dayStart, dayEnd), measured in minutes 0 to 1440.
            val dayStart = day.atStartOfDay()
            val dayEnd = day.plusDays(1).atStartOfDay()

            // Schedules with calendarFestivalType 1 take their minute range and label from
            // HolidayScheduleDisplayUtil.dayPart. A null part drops the schedule for this day.
            val intervals = events.mapNotNull { e ->
                if (e.calendarFestivalType == 1) {
                    val part = HolidayScheduleDisplayUtil
                        .dayPart(e.startTime, e.endTime, e.startTimeMark, e.endTimeMark, day)
                        ?: return@mapNotNull null
                    val partText = when (part) {
                        HolidayScheduleDisplayUtil.DayPart.ALL_DAY ->
                            context.getString(R.string.all_day)
                        HolidayScheduleDisplayUtil.DayPart.MORNING ->
                            context.getString(R.string.am)
                        HolidayScheduleDisplayUtil.DayPart.AFTERNOON ->
                            context.getString(R.string.pm)
                    }
                    return@mapNotNull Interval(
                        schedule = e,
                        startMin = part.startMinute,
                        endMin = part.endMinute,
                        timeText = partText
                    )
                }
                /**
                 * For leave schedules, a null from resolve drops the schedule. Its range replaces
                 * the server-time conversion for both start and end.
                 */
                val leaveRange = if (LeaveScheduleDisplayUtil.isLeave(
                        e.calendarFestivalType, e.calendarFestivalTypeId, e.name
                    )
                ) {
                    LeaveScheduleDisplayUtil.resolve(
                        e.startTime, e.endTime, e.timeShowType, e.startTimeMark, e.endTimeMark
                    ) ?: return@mapNotNull null
                } else {
                    null
                }
                val start: LocalDateTime = leaveRange?.start
                    ?: ScheduleTimeZoneUtil.serverTimeToLocalDateTime(
                        e.startTime, e.calendarFestivalType, e.timeShowType,
                        e.calendarFestivalTypeId, e.name
                    )
                val end: LocalDateTime = leaveRange?.end
                    ?: ScheduleTimeZoneUtil.serverTimeToLocalDateTime(
                        e.endTime, e.calendarFestivalType, e.timeShowType,
                        e.calendarFestivalTypeId, e.name
                    )
                /**
                 * Keeps only schedules overlapping the day. One ending exactly at dayStart or
                 * starting exactly at dayEnd is dropped.
                 */
                if (!start.isBefore(dayEnd) || !end.isAfter(dayStart)) {
                    return@mapNotNull null
                }
                /**
                 * For leave schedules, timelineRange supplies explicit minute bounds for this day,
                 * and a null drops the schedule.
                 */
                val leaveSlice = leaveRange?.let {
                    LeaveScheduleDisplayUtil.timelineRange(it, day)
                        ?: return@mapNotNull null
                }
                /**
                 * A start on an earlier day is clamped to minute 0.
                 */
                val startMinute = leaveSlice?.startInclusive ?: if (start.toLocalDate() == day) {
                    start.hour * 60 + start.minute
                } else {
                    0
                }
                /**
                 * An end on this day is held at least 30 minutes after the start, so 09:00–09:10
                 * becomes 540–570. An end on a later day becomes 1440.
                 */
                val endMinute = leaveSlice?.endExclusive ?: if (end.toLocalDate() == day) {
                    val endMin = end.hour * 60 + end.minute
                    maxOf(startMinute + 30, endMin)
                } else {
                    1440
                }
                /**
                 * Leave display text wins when formatDayDisplay returns non-null. Otherwise the
                 * text is the start time if the schedule starts today, "HH:mm" plus the end string
                 * if it only ends today, and "00:00" if it spans the whole day.
                 */
                val timeText = run {
                    if (leaveRange != null) {
                        val leaveDay = LeaveScheduleDisplayUtil.dayDisplay(leaveRange, day)
                        LeaveScheduleDisplayUtil.formatDayDisplay(context, leaveDay)?.let { return@run it }
                    }
                    when {
                        start.toLocalDate() == day -> timeFormatter.format(start)
                        end.toLocalDate() == day -> "${timeFormatter.format(end)} " +
                            context.getString(R.string.end)
                        else -> "00:00"
                    }
                }
                /**
                 * endMin is capped at 1440, so the 30-minute minimum cannot push a card past
                 * midnight.
                 */
                Interval(
                    schedule = e,
                    startMin = startMinute,
                    endMin = minOf(endMinute, 1440),
                    timeText = timeText
                )
            }.sortedBy { it.startMin }


            // Step 1: 全局列索引（用于同组列位置计算）
            val columnEnds = mutableListOf<MutableList<Interval>>() // each col 成员事件列表
            // Column index per interval, aligned with the sorted intervals list.
            val colOfEvent = IntArray(intervals.size)
            // Greedy first fit: each interval joins the first column with no overlapping member,
            // or opens a new column. The overlap test is half-open, so A 540–600, B 570–660 and C
            // 600–690 give columns 0, 1 and 0.
            for ((idx, iv) in intervals.withIndex()) {
                var placed = false
                for (c in columnEnds.indices) {
                    // 检查与该列所有成员是否冲突
                    val members = columnEnds[c]
                    val conflicts = members.any { m ->
                        iv.startMin < m.endMin && m.startMin < iv.endMin
                    }
                    if (!conflicts) {
                        members.add(iv)
                        colOfEvent[idx] = c
                        placed = true
                        break
                    }
                }
                if (!placed) {
                    columnEnds.add(mutableListOf(iv))
                    colOfEvent[idx] = columnEnds.lastIndex
                }
            }

            // Step 2: 并查集合并有重叠的事件 → 同组
            val parent = IntArray(intervals.size) { it }
            // Union-find root lookup with path halving: each step points a node at its
            // grandparent.
            fun find(i: Int): Int {
                var r = i
                while (parent[r] != r) {
                    parent[r] = parent[parent[r]]
                    r = parent[r]
                }
                return r
            }
            fun union(a: Int, b: Int) {
                val ra = find(a); val rb = find(b)
                if (ra != rb) parent[rb] = ra
            }
            // The pairwise O(n²) pass forms groups as transitive overlap chains. If A overlaps B
            // and B overlaps C, all three share a group even when A and C do not overlap.
            for (i in intervals.indices) {
                for (j in i + 1 until intervals.size) {
                    val a = intervals[i]; val b = intervals[j]
                    if (a.startMin < b.endMin && b.startMin < a.endMin) {
                        union(i, j)
                    }
                }
            }

            // Step 3: 同组内最大交叠数
            val groupMaxCols = IntArray(intervals.size) { 1 }
            // A group's column count is its highest member column + 1, stored at the root. This
            // keeps col < totalCols for every member.
            for (i in intervals.indices) {
                val r = find(i)
                if (colOfEvent[i] + 1 > groupMaxCols[r]) groupMaxCols[r] = colOfEvent[i] + 1
            }

            // Step 4: 最终分列
            val result = ArrayList<LaidEvent>()
            for ((idx, iv) in intervals.withIndex()) {
                val col = colOfEvent[idx]
                val r = find(idx)
                val totalCols = maxOf(1, groupMaxCols[r])
                val gapTotal = eventGap * (totalCols - 1)
                // 大展宽时 col 的宽度 = (viewportWidth - gap) / totalCols（不超过填满 viewport）
                // 小展宽时 col 的宽度由 minEventWidthPx 托底
                val colWidth = if (viewportWidth > gapTotal) (viewportWidth - gapTotal) / totalCols else 0f
                val widthPx = maxOf(minEventWidthPx, colWidth)
                val left = col * (widthPx + eventGap)
                // A card spans its start and end minutes scaled by hourHeight and is at least 28dp
                // tall, so short events stay tappable.
                val top = iv.startMin / 60f * hourHeight
                // 高度最低 28dp，以便视觉识别
                val bottom = maxOf(
                    top + DensityUtil.dp2pxF(context, 28f),
                    iv.endMin / 60f * hourHeight
                )
                result.add(
                    LaidEvent(
                        schedule = iv.schedule,
                        rect = RectF(left, top, left + widthPx, bottom),
                        timeText = iv.timeText
                    )
                )
            }
            return result
        }
    }

    /** 内部：Grid 背景层（网格 + 刻度 + 参考线） */
    inner class GridLayer(context: Context) : View(context) {
        /**
         * Grid lines use the theme's card background color, and hour labels use the secondary text
         * color.
         */
        private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = DensityUtil.dp2pxF(context, 0.6f)
        }
        private val hourTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = DensityUtil.dp2pxF(context, 15f)
            isFakeBoldText = true
        }

        init {
            setWillNotDraw(false)
        }

        public override fun onDraw(canvas: Canvas) {
            // 动态拉取主题色
            val theme = ThemeManager.instance.currentTheme
            gridPaint.color = theme.cardBgColor
            hourTextPaint.color = theme.textSecondaryColor

            // Hour lines span the full width minus the edge insets and pass beneath the event
            // layer.
            val left = edgeInset
            val right = width - edgeInset
            val contentLeft = contentLeft
            val labelLeftPad = edgeInset
            // Each label baseline sits 18dp below its hour line. Lines and labels are drawn for
            // hours 0 to 23 only, with no line at 24:00.
            val labelBaseline = DensityUtil.dp2pxF(context, 18f)
            // 每小时横线 + 刻度文字
            for (h in 0 until hourCount) {
                val y = h.toFloat() * hourHeight
                canvas.drawLine(left, y, right, y, gridPaint)
                canvas.drawText(
                    String.format("%02d:00", h),
                    labelLeftPad, y + labelBaseline,
                    hourTextPaint
                )
            }
            // 左侧垂直参考线（刻度区与事件区分界）
            canvas.drawLine(contentLeft, 0f, contentLeft, hourCount * hourHeight, gridPaint)
        }
    }

    /** 内部：Now 线层 — 独立于水平滚动容器之外的当前时间线 */
    inner class NowLineLayer(context: Context) : View(context) {
        private val nowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = DensityUtil.dp2pxF(context, 1.5f)
        }
        private val nowDotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
        /** Now 线透明度（0~255） */
        private val nowLineAlpha = 204  // 80%
        private val nowDotRadius = DensityUtil.dp2pxF(context, 4f)

        init {
            setWillNotDraw(false)
            // Not clickable or focusable, so this layer never takes focus.
            isClickable = false
            isFocusable = false
        }

        public override fun onDraw(canvas: Canvas) {
            // Draws only when the shared day equals today's date at the moment of drawing. Its
            // position is recomputed from the clock on each draw.
            if (day != LocalDate.now()) return
            // 动态拉取主题色
            val redColor = ColorUtils.setAlphaComponent(ThemeManager.instance.currentTheme.warningRedColor, nowLineAlpha)
            nowPaint.color = redColor
            nowDotPaint.color = redColor

            val y = nowLineY()
            val cLeft = contentLeft
            // The line runs from the reference line to the right inset, and the dot is centered on
            // the reference line.
            canvas.drawLine(cLeft, y, width - edgeInset, y, nowPaint)
            canvas.drawCircle(cLeft, y, nowDotRadius, nowDotPaint)
        }

        /**
         * Returning false passes touches down to the scroller and event layer beneath this topmost
         * layer.
         */
        override fun onTouchEvent(event: MotionEvent): Boolean = false
    }

}
