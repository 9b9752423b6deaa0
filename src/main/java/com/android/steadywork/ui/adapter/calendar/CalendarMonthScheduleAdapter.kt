package com.android.steadywork.ui.adapter.calendar

import android.graphics.Color
import android.graphics.Paint
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.LeaveScheduleDisplayUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.widget.CircleCheckView
import com.android.steadywork.app.widget.calendar.ScheduleColorStripView
import com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.ui.fragment.calendar.isCalendarTodoCompleted
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView
import app.theme.ThemeManager
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

/**
 * 按月拆分后的日程列表 Adapter（多类型行）。
 *
 * 布局约定：
 * - 月标头：item_schedule_month_header
 * - 日标头：item_schedule_day_header
 * - 日程行：item_schedule_month（左侧 clTimeAndBusy）
 * - 待办行：item_calendar_todo_month
 * - 当日无日程：item_schedule_month_empty_day / item_calendar_todo_month_empty_day，复用 clTimeAndBusy
 */
class CalendarMonthScheduleAdapter :
    BaseQuickAdapter<MonthScheduleListItem, BaseViewHolder>(R.layout.item_schedule_month) {

    /**
     * View-type ids must stay distinct, because onCreateDefViewHolder picks one layout per id.
     */
    companion object {
        private const val VT_MONTH_HEADER = 0
        private const val VT_SCHEDULE = 1
        private const val VT_EMPTY_DAY = 2
        private const val VT_TODO = 3
        private const val VT_TODO_EMPTY_DAY = 4
        private const val VT_DAY_HEADER = 5
        /** 已过期内容透明度 */
        private const val EXPIRED_CONTENT_ALPHA = 0.34901962f
    }

    var onCompleteClick: ((ScheduleEventBean.Schedule) -> Unit)? = null

    /**
     * Set by bindDateColumnClick on schedule rows and on both kinds of empty-day row; bindTodoRow
     * never wires it.
     */
    var onDateColumnClick: ((LocalDate) -> Unit)? = null

    // 固定 24 小时格式。
    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    /**
     * Two-digit day of month, e.g. 5 March gives "05".
     */
    private val dayFormatter = DateTimeFormatter.ofPattern("dd")

    /**
     * One avatar adapter per row view, keyed by System.identityHashCode of holder.itemView, so a
     * recycled view gets back the same adapter.
     */
    private val avatarAdapterPool = mutableMapOf<Int, OverlappedMemberAvatarAdapter>()

    /**
     * The when has no else branch, so it compiles only while every row subtype is listed;
     * EmptyDayRow is split again by its style.
     */
    override fun getDefItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is MonthScheduleListItem.MonthHeaderRow -> VT_MONTH_HEADER
            is MonthScheduleListItem.DayHeaderRow -> VT_DAY_HEADER
            is MonthScheduleListItem.ScheduleRow -> VT_SCHEDULE
            is MonthScheduleListItem.TodoRow -> VT_TODO
            is MonthScheduleListItem.EmptyDayRow ->
                if (item.style == MonthScheduleRowStyle.Todo) VT_TODO_EMPTY_DAY else VT_EMPTY_DAY
        }
    }

    /**
     * Inflated with attachToRoot false because RecyclerView attaches the view itself; VT_SCHEDULE
     * and any unlisted id fall through to item_schedule_month.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutId =
            when (viewType) {
                VT_MONTH_HEADER -> R.layout.item_schedule_month_header
                VT_EMPTY_DAY -> R.layout.item_schedule_month_empty_day
                VT_TODO -> R.layout.item_calendar_todo_month
                VT_TODO_EMPTY_DAY -> R.layout.item_calendar_todo_month_empty_day
                VT_DAY_HEADER -> R.layout.item_schedule_day_header
                else -> R.layout.item_schedule_month
            }
        val root = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return createBaseViewHolder(root)
    }

    /**
     * Each typed branch returns early, so the cast to EmptyDayRow near the end is reached only
     * after the other four subtypes have been handled.
     */
    override fun convert(holder: BaseViewHolder, item: MonthScheduleListItem) {
        if (item is MonthScheduleListItem.MonthHeaderRow) {
            holder.setText(R.id.tvMonthHeader, buildMonthHeaderText(item.month))
            return
        }
        if (item is MonthScheduleListItem.DayHeaderRow) {
            // Theme colors are read again on every bind, so a rebound header picks up the current
            // theme.
            val theme = ThemeManager.getInstance().getCurrentTheme()
            holder.setText(R.id.tvDayHeader, DatetimeUtil.formatLocalDateToDoLocalDate(item.date))
            val tvDayHeader = holder.getView<TextView>(R.id.tvDayHeader)
            tvDayHeader.setTextColor(theme.textPrimaryColor)
            tvDayHeader.setBackgroundColor(theme.contentBgColor)
            return
        }
        if (item is MonthScheduleListItem.ScheduleRow) {
            val date = item.date
            val schedule = item.schedule
            // 日期数字仅在每天第一条显示，其余行隐藏以保持"相同日期不重复显示"
            holder.getView<View>(R.id.clTimeAndBusy)
                .visibility = if (item.isFirstInDay) View.VISIBLE else View.INVISIBLE
            // The day number and weekday are still written when the column is INVISIBLE; INVISIBLE
            // keeps its width so the cards of one day line up.
            holder.setText(R.id.tvTime, date.format(dayFormatter))
            // Short weekday name in the display locale, e.g. Monday in an English locale gives
            // "Mon".
            holder.setText(R.id.ivBusyMark, date.dayOfWeek.getDisplayName(TextStyle.SHORT, weekDisplayLocale()))
            applyDateHighlight(holder, date)

            val ivTypeIcon = holder.getView<FastImageView>(R.id.iv_type_icon)
            val ivTypeIconBg = holder.getView<ScheduleTitleTypeIconView>(R.id.iv_type_icon_bg)
            val ivOrganizerMark = holder.getView<FastImageView>(R.id.ivOrganizerMark)
            val ivIsBusy = holder.getView<FastImageView>(R.id.iv_is_busy)

            // Visibility is reset on every bind because a recycled view keeps whatever an earlier
            // row left on it.
            ivTypeIcon.isVisible = true
            // 只有组织者显示组织者标识
            ivOrganizerMark.isVisible = schedule.isOrganizer
            // 类型 4、7 不显示忙碌标识
            val holiday = schedule.calendarFestivalType == 4 || schedule.calendarFestivalType == 7
            // The busy mark shows only when busyType is 0 and the festival type is neither 4 nor
            // 7.
            ivIsBusy.isVisible = (schedule.busyType == 0 && !holiday)

            // One expiry result drives the strip, the title and time colors, the icon alpha and
            // both status icons below.
            val isExpired =
                isTimeExpired(
                    schedule.endTime,
                    schedule.calendarFestivalType,
                    schedule.calendarFestivalTypeId,
                    schedule.name
                )
            ScheduleCardStyleHelper.applyCardRootStyle(holder.getView<ConstraintLayout>(R.id.clCardRoot), context)
            ScheduleCardStyleHelper.applyColorStrip(
                holder.getView<ScheduleColorStripView>(R.id.vScheduleColorStrip),
                schedule.calendarId,
                schedule.color,
                isExpired
            )
            val typeMeta = ScheduleTypeIconStyleHelper.resolveTypeMeta(
                calendarFestivalType = schedule.calendarFestivalType,
                calendarFestivalTypeId = schedule.calendarFestivalTypeId
            )
            ScheduleTypeIconStyleHelper.bind(
                context = context,
                holder = holder,
                icon = ivTypeIconBg,
                legacyIcon = ivTypeIcon,
                resp = typeMeta,
                anchors = ScheduleTypeIconStyleHelper.MONTH_VIEW,
                defaultCalendarFestivalType = schedule.calendarFestivalType
            )
            val tvTitle = holder.getView<TextView>(R.id.tv_title)
            val tvTime = holder.getView<TextView>(R.id.tv_schedule_time)
            tvTitle.setTextColor(
                if (isExpired) Color.parseColor("#CBCBCB") else context.resources.getColor(R.color.color_2D2D2D)
            )
            tvTime.setTextColor(
                if (isExpired) Color.parseColor("#CBCBCB") else Color.parseColor("#7B8290")
            )
            // Only the type icon background is faded by alpha; the title and time fade through the
            // gray color set above instead.
            ivTypeIconBg.alpha = if (isExpired) EXPIRED_CONTENT_ALPHA else 1f
            CalendarWeekScheduleStyleHelper.applyStatusIcon(ivOrganizerMark, isExpired)
            CalendarWeekScheduleStyleHelper.applyStatusIcon(ivIsBusy, isExpired)

            holder.setText(R.id.tv_title, buildScheduleTitle(schedule))

            // The date is passed in so a schedule spanning several days gets different time text
            // on each day's row.
            holder.setText(R.id.tv_schedule_time, buildTimeTextForDate(schedule, date))

            bindDateColumnClick(holder, date)
            return
        }
        if (item is MonthScheduleListItem.TodoRow) {
            bindTodoRow(holder, item.date, item.schedule)
            return
        }
        val emptyRow = item as MonthScheduleListItem.EmptyDayRow
        if (emptyRow.style == MonthScheduleRowStyle.Todo) {
            bindTodoEmptyRow(holder, emptyRow.date)
            return
        }
        // An empty schedule day is the only row for its date, so its date column is always shown.
        val date = emptyRow.date
        holder.getView<View>(R.id.clTimeAndBusy)
            .visibility = View.VISIBLE
        holder.setText(R.id.tvTime, date.format(dayFormatter))
        holder.setText(R.id.ivBusyMark, date.dayOfWeek.getDisplayName(TextStyle.SHORT, weekDisplayLocale()))
        applyDateHighlight(holder, date)
        bindDateColumnClick(holder, date)
    }

    /**
     * Today is taken from LocalDate.now() at bind time. Both branches set colors, so a recycled
     * view that once showed today does not keep the accent color.
     */
    private fun applyDateHighlight(holder: BaseViewHolder, date: LocalDate) {
        val tvDateNumber = holder.getView<TextView>(R.id.tvTime)
        val tvDateWeek = holder.getView<TextView>(R.id.ivBusyMark)
        if (date == LocalDate.now()) {
            val accent = ThemeManager.getInstance().getCurrentTheme().themeColor
            tvDateNumber.setTextColor(accent)
            tvDateWeek.setTextColor(accent)
        } else {
            tvDateNumber.setTextColor(ContextCompat.getColor(context, R.color.calendar_text_primary))
            tvDateWeek.setTextColor(ContextCompat.getColor(context, R.color.calendar_text_weekday))
        }
    }

    /**
     * Replaces any earlier listener and captures this bind's date, so a recycled view reports its
     * current date.
     */
    private fun bindDateColumnClick(holder: BaseViewHolder, date: LocalDate) {
        holder.getView<View>(R.id.clTimeAndBusy).setOnClickListener {
            onDateColumnClick?.invoke(date)
        }
    }

    private fun bindTodoEmptyRow(holder: BaseViewHolder, date: LocalDate) {
        holder.getView<View>(R.id.clTimeAndBusy).visibility = View.VISIBLE
        holder.setText(R.id.tvTime, date.format(dayFormatter))
        holder.setText(
            R.id.ivBusyMark,
            date.dayOfWeek.getDisplayName(TextStyle.SHORT, weekDisplayLocale())
        )
        applyDateHighlight(holder, date)
        bindDateColumnClick(holder, date)
    }

    private fun bindTodoRow(
        holder: BaseViewHolder,
        date: LocalDate,
        schedule: ScheduleEventBean.Schedule
    ) {
        val theme = ThemeManager.getInstance().getCurrentTheme()
        val completed = isCalendarTodoCompleted(schedule)
        val expired =
            isTimeExpired(
                schedule.endTime,
                schedule.calendarFestivalType,
                schedule.calendarFestivalTypeId,
                schedule.name
            )
        val fadedStyle = completed || expired

        val tvTime = holder.getView<TextView>(R.id.tvTime)
        tvTime.text = CalendarTodoDisplayUtils.timeText(context, schedule, date)
        tvTime.setTextColor(
            if (fadedStyle) {
                ColorUtils.setAlphaComponent(theme.textPrimaryColor, 102)
            } else {
                theme.textPrimaryColor
            }
        )

        val ccvComplete = holder.getView<CircleCheckView>(R.id.ccvComplete)
        ccvComplete.isChecked = completed
        ccvComplete.setCheckedFillColor(theme.themeColor)
        ccvComplete.setCheckedStrokeColor(theme.themeColor)
        ccvComplete.setUncheckedStrokeColor(theme.textSecondaryColor)
        ccvComplete.setOnClickListener {
            onCompleteClick?.invoke(schedule)
        }

        ScheduleCardStyleHelper.applyCardRootStyle(holder.getView<ConstraintLayout>(R.id.clCardRoot), context)

        ScheduleCardStyleHelper.applyColorStrip(
            holder.getView<ScheduleColorStripView>(R.id.vScheduleColorStrip),
            schedule.calendarId,
            schedule.color,
            fadedStyle
        )
        val ivOrganizerMark = holder.getView<FastImageView>(R.id.ivOrganizerMark)
        ivOrganizerMark.isVisible = schedule.isOrganizer
        CalendarWeekScheduleStyleHelper.applyStatusIcon(ivOrganizerMark, fadedStyle)

        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        tvTitle.text = buildScheduleTitle(schedule)
        tvTitle.setTextColor(
            if (fadedStyle) {
                ColorUtils.setAlphaComponent(theme.textPrimaryColor, 102)
            } else {
                theme.textPrimaryColor
            }
        )
        // The strike-through flag is cleared as well as set, because paintFlags stay on a recycled
        // TextView.
        if (completed) {
            tvTitle.paintFlags = tvTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            tvTitle.paintFlags = tvTitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        bindTodoMembersAvatars(holder, schedule)
    }

    /**
     * Members are sorted by their sort field and at most five avatars are shown. The rest are
     * counted in tvAvatarMore, e.g. 8 members give 5 avatars and "+3".
     */
    private fun bindTodoMembersAvatars(holder: BaseViewHolder, schedule: ScheduleEventBean.Schedule) {
        val rvAvatars = holder.getView<RecyclerView>(R.id.rvAvatars)
        val tvAvatarMore = holder.getView<TextView>(R.id.tvAvatarMore)
        val members = schedule.members.orEmpty().sortedBy { it.sort }
        rvAvatars.isVisible = members.isNotEmpty()
        tvAvatarMore.isVisible = members.size > 5
        if (members.isNotEmpty()) {
            (rvAvatars.layoutManager ?: LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)).also {
                rvAvatars.layoutManager = it
            }
            val adapterKey = System.identityHashCode(holder.itemView)
            val avatarAdapter = avatarAdapterPool.getOrPut(adapterKey) {
                OverlappedMemberAvatarAdapter()
            }
            // The adapter is assigned only when it differs, so rebinding the same view does not
            // reset the RecyclerView's adapter.
            if (rvAvatars.adapter !== avatarAdapter) {
                rvAvatars.adapter = avatarAdapter
            }
            avatarAdapter.setList(members.take(5))
            if (members.size > 5) {
                val theme = ThemeManager.getInstance().getCurrentTheme()
                tvAvatarMore.text = "+${members.size - 5}"
                tvAvatarMore.setTextColor(theme.textSecondaryColor)
                ShapeViewUtil.applySolid(tvAvatarMore, theme.listBgColor, 16f)
            }
        }
    }

    /**
     * For zh-Hant or zh-Hans the month number is followed by 月, e.g. March gives "3月". Otherwise
     * the best English pattern for "MMM" is applied to the first day of the month, e.g. "Mar".
     */
    private fun buildMonthHeaderText(month: YearMonth): String {
        val language = CacheUtil.language
        return if (language == "zh-Hant" || language == "zh-Hans") {
            "${month.monthValue}月"
        } else {
            DateFormat.getBestDateTimePattern(Locale.ENGLISH, "MMM").let { bestDateTimePattern ->
                month.atDay(1).format(DateTimeFormatter.ofPattern(bestDateTimePattern, Locale.ENGLISH))
            }
        }
    }

    private fun buildScheduleTitle(schedule: ScheduleEventBean.Schedule): String {
        // calendarFestivalType=1：名称后附加休/班标记（取 extendValue1 第一段，缺省为休）
        if (schedule.calendarFestivalType == 1) {
            // For userType 2 a string resource is placed before the name; a null name then appears
            // as "null" in the template, while the other branch turns it into an empty string.
            val namePrefix =
                if (schedule.userType == 2) {
                    "${context.getString(R.string.known_title_prefix)}${schedule.name}"
                } else {
                    schedule.name.orEmpty()
                }
            // Only the first comma-separated segment is read. A missing or non-numeric segment
            // defaults to 1, e.g. "2,5" gives the work mark and "abc" gives the rest mark.
            val extendValue1 = schedule.extendValue1.split(",").firstOrNull()
            val extendValue1Int = extendValue1?.toIntOrNull() ?: 1
            val titleMarkResId =
                if (extendValue1Int == 1) {
                    R.string.holiday_title_rest
                } else {
                    R.string.holiday_title_work
                }
            return "$namePrefix${context.getString(titleMarkResId)}"
        }
        return CalendarTodoDisplayUtils.title(context, schedule)
    }

    /**
     * Defaults apply when a caller passes only endTime; a null endTime is passed on as an empty
     * string.
     */
    private fun isTimeExpired(
        endTime: String?,
        festivalType: Int = 2,
        festivalTypeId: Int = 0,
        eventName: String? = null
    ): Boolean {
        return ScheduleTimeZoneUtil.isServerTimeExpired(
            serverTime = endTime.orEmpty(),
            type = festivalType,
            leaveSubType = festivalTypeId,
            leaveTag = eventName
        )
    }

    /**
     * The first configured locale is used, with Locale.getDefault() as the fallback.
     */
    private fun weekDisplayLocale(): Locale {
        return context.resources.configuration.locales[0] ?: Locale.getDefault()
    }

    /**
     * Checks run in this order: leave, festival type 1, an all-day flag accepted by
     * ScheduleTimeZoneUtil, then a comparison of the row date with the local start and end dates.
     * E.g. a schedule from 10 Mar 09:00 to 12 Mar 18:00 shows "09:00" on the 10th, the whole-day
     * text on the 11th, and "18:00" plus the end text on the 12th.
     */
    private fun buildTimeTextForDate(schedule: ScheduleEventBean.Schedule, date: LocalDate): String {
        if (LeaveScheduleDisplayUtil.isLeave(
                schedule.calendarFestivalType,
                schedule.calendarFestivalTypeId,
                schedule.name
            )
        ) {
            return LeaveScheduleDisplayUtil.formatLeaveDayText(
                context = context,
                startTime = schedule.startTime,
                endTime = schedule.endTime,
                fallbackValue = schedule.timeShowType,
                timeShowType = schedule.startTimeMark,
                attendanceValue = schedule.endTimeMark,
                date = date
            ).orEmpty()
        }
        if (schedule.calendarFestivalType == 1) {
            return buildHolidayTimeTextForDate(schedule, date)
        }
        val wholeDaybyServer = ScheduleTimeZoneUtil.isTrustedAllDay(
            allDay = schedule.isAllDay,
            startTime = schedule.startTime,
            type = schedule.calendarFestivalType
        )
        if (wholeDaybyServer) {
            return context.getString(R.string.whole_day)
        }
        val startDateTime =
            ScheduleTimeZoneUtil.serverTimeToLocalDateTime(
                serverTime = schedule.startTime,
                type = schedule.calendarFestivalType,
                dateSubType = schedule.timeShowType
            )
        val endDateTime =
            ScheduleTimeZoneUtil.serverTimeToLocalDateTime(
                serverTime = schedule.endTime,
                type = schedule.calendarFestivalType,
                dateSubType = schedule.timeShowType
            )
        val startDate = startDateTime.toLocalDate()
        val endDate = endDateTime.toLocalDate()
        if (date.isAfter(startDate) && date.isBefore(endDate)) {
            return context.getString(R.string.whole_day)
        }
        // A one-day schedule shows only its start time, the same text as the start-date branch
        // below.
        if (startDate == date && endDate == date) {
            return startDateTime.format(timeFormatter)
        }
        if (startDate == date) {
            return startDateTime.format(timeFormatter)
        }
        if (endDate == date) {
            return "${endDateTime.format(timeFormatter)} ${context.getString(R.string.end)}"
        }
        // Reached when the row date is before the start or after the end; such a row gets the
        // whole-day text.
        return context.getString(R.string.whole_day)
    }

    /**
     * Festival-type-1 days are labeled from the start and end marks, where a mark equal to 1
     * selects the morning or whole-day text.
     */
    private fun buildHolidayTimeTextForDate(schedule: ScheduleEventBean.Schedule, date: LocalDate): String {
        val startDate = ScheduleTimeZoneUtil.serverTimeToLocalDate(
            serverTime = schedule.startTime,
            type = 1
        )
        val endDate = ScheduleTimeZoneUtil.serverTimeToLocalDate(
            serverTime = schedule.endTime,
            type = 1
        )
        val startTimeMark = schedule.startTimeMark
        val endTimeMark = schedule.endTimeMark
        val amText = context.getString(R.string.am)
        val pmText = context.getString(R.string.pm)
        val wholeDay = context.getString(R.string.all_day)
        val isStartDate = date == startDate
        val isEndDate = date == endDate
        return when {
            // On a one-day holiday, marks that disagree about 1 give the all-day text. Both marks
            // 1 give the am text, and both other than 1 give the pm text.
            isStartDate && isEndDate -> {
                if ((startTimeMark == 1) != (endTimeMark == 1)) {
                    wholeDay
                } else {
                    if (startTimeMark == 1) amText else pmText
                }
            }
            // The first day is whole when its mark is 1 and afternoon otherwise. The last day is
            // morning when its mark is 1 and whole otherwise; days in between are whole.
            isStartDate -> if (startTimeMark == 1) wholeDay else pmText
            isEndDate -> if (endTimeMark == 1) amText else wholeDay
            else -> wholeDay
        }
    }

    /**
     * Returns null for positions outside the list and for month headers; every other row reports
     * its own date.
     */
    fun getDate(position: Int): LocalDate? {
        if (position !in 0 until itemCount) return null
        return when (val item = getItem(position)) {
            is MonthScheduleListItem.MonthHeaderRow -> null
            is MonthScheduleListItem.DayHeaderRow -> item.date
            is MonthScheduleListItem.ScheduleRow -> item.date
            is MonthScheduleListItem.TodoRow -> item.date
            is MonthScheduleListItem.EmptyDayRow -> item.date
        }
    }

    /**
     * Returns a date only when the row at that position is a day header.
     */
    fun getDayHeaderDate(position: Int): LocalDate? {
        if (position !in 0 until itemCount) return null
        return (getItem(position) as? MonthScheduleListItem.DayHeaderRow)?.date
    }

    /**
     * True when the previous row has another date or no date, e.g. position 0 or the row after a
     * month header. A row right after its own day header shares that header's date, so it returns
     * false.
     */
    fun isFirstInDay(position: Int): Boolean {
        if (position !in 0 until itemCount) return false
        val itemDate = getDate(position) ?: return false
        val previous = getDate(position - 1)
        return previous == null || previous != itemDate
    }
}
