/*
 * Renders the month-grid page of the calendar home screen on a paged month calendar, keeping its
 * selection and title in step with a CalendarHomeViewModel shared through the parent fragment.
 * Each day cell is bound by a MonthDayBinder that reads the fragment's selectedDate,
 * visibleYearMonth, eventsMap and visibilitySnapshot, so changes to these are followed by
 * notifyDateChanged or notifyCalendarChanged to rebind the affected cells. Schedules from the
 * eventsMap observer are filtered per cell and drawn as up to three rows of tinted pills, with a
 * "+N more" row when they overflow. Paging updates the title and asks the view model to preload
 * nearby months, and tapping a cell opens a bottom sheet that leads to schedule detail or
 * creation. initView must run before anything else touches homeVm, because it is lateinit and both
 * the calendar setup and the observers use it.
 */
package com.android.steadywork.ui.fragment.calendar

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.applyBottomInsetForMainTab
import com.android.steadywork.app.ext.localDateToCalendar
import com.android.steadywork.app.ext.roundToHighNearestMinutes
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ImageTextUtils
import com.android.steadywork.app.App
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.shapeCircle
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.databinding.CalendarMonthGridDayItemBinding
import com.android.steadywork.databinding.FragmentCalendarMonthGridBinding
import com.android.steadywork.ui.adapter.calendar.CalendarTodoDisplayUtils
import com.android.steadywork.ui.adapter.calendar.ScheduleCardStyleHelper
import com.android.steadywork.viewmodel.state.CalendarHomeViewModel
import com.android.steadywork.viewmodel.state.CalendarPrimaryFilter
import com.android.steadywork.viewmodel.state.CalendarViewMode
import com.android.steadywork.viewmodel.state.CalendarViewModel
import app.theme.ThemeManager
import com.base.baselib.theme.ThemeColor
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.core.yearMonth
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.ViewContainer
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.util.Calendar

/**
 * 首页月历表格：宫格 + 本月/非本月日期 + 农历/节日、工作/休息 + 日程标题行（每日最多三条，超过时第三行为「+N 更多」）。点按日期弹出 Bottom Sheet。
 */
class CalendarMonthGridFragment :
    BaseFragment<CalendarViewModel, FragmentCalendarMonthGridBinding>() {

    /**
     * Lazy because it needs requireContext(), so it is first touched during binding, once the
     * fragment is attached.
     */
    private val festivalTextCache: CalendarHomeFestivalTextCache by lazy {
        CalendarHomeFestivalTextCache(requireContext())
    }
    /**
     * Taken from the parent fragment's ViewModelProvider in initView, so this page shares
     * selection, filter and event state with its parent.
     */
    internal lateinit var homeVm: CalendarHomeViewModel
    /**
     * Local mirror of homeVm.selectedLocalDate; the day binder compares each cell against it to
     * draw the selected circle.
     */
    private var selectedDate: LocalDate = LocalDate.now()
    /**
     * Captured when the fragment instance is created and compared against each cell's date for the
     * faint today circle.
     */
    private val today: LocalDate = LocalDate.now()
    /**
     * Replaced wholesale by the eventsMap observer; cells read it for pills and for the festival
     * work/rest badge, and a missing date means no schedules.
     */
    private var eventsMap: Map<LocalDate, List<ScheduleEventBean.Schedule>> = emptyMap()
    /**
     * Rebuilt from cache whenever events, the visibility revision or the filter state change, so
     * filterVisible uses the current visibility settings.
     */
    private var visibilitySnapshot = HomeVisibilityFilterSnapshot.fromCache()

    /** 当前可见的月份页，随 monthScrollListener 更新 */
    private var visibleYearMonth: YearMonth = YearMonth.now()

    /**
     * Together with lastCalendarMonth, this is the range passed to the calendar;
     * setupMonthCalendar starts it at 24 months either side, and scrollToMonth only widens it.
     */
    private lateinit var firstCalendarMonth: YearMonth
    private lateinit var lastCalendarMonth: YearMonth

    /**
     * Remembers the previous view mode so the filterState observer can tell a switch into Month
     * mode from other filter changes.
     */
    private var lastFilterViewMode: CalendarViewMode? = null

    /** 将月份页对齐到选中日所在月 */
    private fun alignMonthPageToSelectedDate() {
        // Sets the title at once, then runs applyAlign both now and again through post, so the
        // page check is repeated after the calendar's queued layout work has run.
        val targetYm = YearMonth.from(selectedDate)
        visibleYearMonth = targetYm
        homeVm.dateTitle.set(DatetimeUtil.formatLocalDateToMonthYear(selectedDate))

        fun applyAlign(ym: YearMonth) {
            // Skips the work when the view binding is already gone, which can happen by the time
            // the posted call runs.
            if (databindIsNull() == null) return
            if (homeVm.filterState.value?.viewMode != CalendarViewMode.Month) return
            visibleYearMonth = ym
            // scrollToMonth is skipped when monthCalendar.findFirstVisibleMonth() already reports the target month.
            if (mDatabind.monthCalendar.findFirstVisibleMonth()?.yearMonth != ym) {
                scrollToMonth(ym)
            }
            // Rebinds the selected date so its highlight follows the new visibleYearMonth.
            notifySelectionDateChanged(selectedDate)
            homeVm.dateTitle.set(DatetimeUtil.formatLocalDateToMonthYear(selectedDate))
        }

        applyAlign(targetYm)
        mDatabind.monthCalendar.post {
            applyAlign(targetYm)
        }
    }

    /**
     * Shows at most MAX_EVENT_PILL_ROWS rows per cell: with 3 or fewer visible schedules all are
     * shown; with more, the first two are shown and a third row reads "+N more".
     */
    private fun bindEventPills(llEventPills: LinearLayout, date: LocalDate) {
        fun addPills(
            display: List<ScheduleEventBean.Schedule>,
            all: List<ScheduleEventBean.Schedule>,
            maxBars: Int,
            group: LinearLayout,
            textInt: Int,
            density: Float,
            rowGap: Int,
            theme: ThemeColor,
            finalPillHeight: Int
        ) {
            // Each pill takes its colour from the cached calendar colour; schedules that
            // isServerTimeExpired reports as ended get add35PercentAlpha applied before the strip
            // colour is parsed.
            display.forEachIndexed { index, schedule ->
                var rawHex = CacheUtil.getCalendarColorHex(schedule.calendarId, schedule.color)
                val isActive = !ScheduleTimeZoneUtil.isServerTimeExpired(
                    schedule.endTime,
                    schedule.calendarFestivalType,
                    schedule.calendarFestivalTypeId,
                    schedule.name
                )
                if (!isActive) {
                    rawHex = ImageTextUtils.add35PercentAlpha(rawHex)
                }
                val stripColor = ScheduleCardStyleHelper.parseStripColor(rawHex, isActive, textInt)
                TextView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        finalPillHeight
                    ).apply {
                        // The gap goes only between rows, so the first pill sits flush with the
                        // top of the group.
                        if (index > 0) topMargin = rowGap
                    }
                    text = CalendarTodoDisplayUtils.title(requireContext(), schedule)
                    textSize = 9f
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    gravity = Gravity.CENTER_VERTICAL
                    includeFontPadding = false
                    // The 5dp start padding keeps the text clear of the 2dp coloured strip drawn
                    // by the background layer.
                    setPadding((5 * density).toInt(), 0, (1 * density).toInt(), 0)
                    setTextColor(stripColor)
                    background = buildLeftBorderPillDrawable(stripColor, densityPx = density)
                }.also { group.addView(it) }
            }

            // restCount counts every schedule not drawn as a pill, e.g. 5 schedules give maxBars 2
            // and a "+3 more" row.
            if (all.size > MAX_EVENT_PILL_ROWS) {
                val restCount = all.size - maxBars
                TextView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        finalPillHeight
                    ).apply {
                        topMargin = rowGap
                    }
                    text = "+$restCount ${getString(R.string.more)}"
                    textSize = 9f
                    maxLines = 1
                    gravity = Gravity.CENTER_VERTICAL
                    includeFontPadding = false
                    setTextColor(theme.getTextSecondaryColor())
                }.also { group.addView(it) }
            }
        }

        /**
         * 根据日历格子实测高度计算每行日程条高度：扣除行间距后均分 3 行，最小 11dp
         */
        fun resolvePillHeight(container: LinearLayout, rowGapPx: Int, densityPx: Float): Int {
            val groupH = container.height
            // Example at density 2 with a 90px group: rowGap 4px gives totalRowGaps 8, (90 - 8) /
            // 3 = 27px per row, above the 22px minimum.
            val totalRowGaps = rowGapPx * (MAX_EVENT_PILL_ROWS - 1)
            val minH = (11f * densityPx).toInt()
            // 扣除 totalRowGaps 后均分 3 行；高度不足时用最小 11dp
            return if (groupH > totalRowGaps)
                ((groupH - totalRowGaps) / MAX_EVENT_PILL_ROWS).coerceAtLeast(minH)
            else minH
        }

        // Cells are reused across dates, so old pills are cleared before anything else; a date
        // with no visible schedules ends with an empty group.
        llEventPills.removeAllViews()
        val all = filterVisible(eventsMap[date].orEmpty())
        // With 4 schedules maxBars is 2, leaving the third row for the overflow text; with 3 or
        // fewer maxBars equals the count.
        val maxBars = if (all.size > MAX_EVENT_PILL_ROWS) MAX_EVENT_PILL_ROWS - 1 else all.size
        val group = llEventPills
        val display = all.take(maxBars)
        // Returns only when there are no visible schedules at all, since an overflow always leaves
        // display non-empty.
        if (display.isEmpty() && all.size <= MAX_EVENT_PILL_ROWS) return
        val density = resources.displayMetrics.density
        val rowGap = (2f * density).toInt()
        val theme = ThemeManager.getInstance().getCurrentTheme()
        val textInt = theme.themeColor
        // Row height depends on the measured group height, so an unmeasured cell defers the work
        // until after layout through post.
        if (group.height > 0) {
            val pillH = resolvePillHeight(group, rowGap, density)
            addPills(display, all, maxBars, group, textInt, density, rowGap, theme, pillH)
        } else {
            group.post {
                if (!group.isAttachedToWindow) return@post
                // Clears the group again before adding, so rows are not stacked on top of any
                // added since the post was queued.
                group.removeAllViews()
                val pillH = resolvePillHeight(group, rowGap, density)
                addPills(display, all, maxBars, group, textInt, density, rowGap, theme, pillH)
            }
        }
    }

    /**
     * Builds a two-layer pill background: a rounded rectangle in the colour at alpha 25 of 255,
     * with a solid strip of the same colour at the start edge.
     */
    private fun buildLeftBorderPillDrawable(color: Int, densityPx: Float): LayerDrawable {
        val radius = 2f * densityPx
        // Keeps the strip at least 1px wide, e.g. density 1.5 gives 3px and density 0.4 still
        // gives 1px.
        val strokeWidth = (2f * densityPx).toInt().coerceAtLeast(1)
        // 背景：圆角矩形，纯色低透明度
        val bgColor = ColorUtils.setAlphaComponent(color, 25) // 约 10% 不透明度
        val bgDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius  // 四角圆角
            setColor(bgColor)
        }
        // 左侧色条，仅左侧两角圆角
        val strokeDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = floatArrayOf(
                radius, radius, // 左上
                0f, 0f, // 右上
                0f, 0f, // 右下
                radius, radius  // 左下
            )
            setColor(color) // 纯色无透明
        }

        // Layer index 1 is the strip; only that layer is given a fixed width and start gravity, so
        // layer 0 fills the whole pill.
        return LayerDrawable(arrayOf(bgDrawable, strokeDrawable)).apply {
            // 左侧竖线宽度
            setLayerWidth(1, strokeWidth)
            // 竖线靠左并纵向铺满，背景第一层铺满
            setLayerGravity(1, Gravity.START or Gravity.FILL_VERTICAL)
        }
    }

    private fun filterVisible(list: List<ScheduleEventBean.Schedule>): List<ScheduleEventBean.Schedule> {
        // Before any filter state exists, schedules are shown unfiltered.
        val fs = homeVm.filterState.value ?: return list
        // Collects the user ids from appViewModel's user map; an absent map gives an empty set.
        val familyIds = appViewModel.userInfoMap.value?.values?.map { it.userId }?.toSet().orEmpty()
        return filterHomeSchedules(
            list,
            fs.primary,
            fs.todoTab,
            familyIds,
            visibilitySnapshot
        )
    }

    private fun isDateOnMonthPage(date: LocalDate, pageYm: YearMonth): Boolean {
        // When findFirstVisibleMonth() matches the page, the check covers every cell on the page, including
        // adjacent-month days. Otherwise it falls back to a plain month match.
        val binder = mDatabind.monthCalendar.findFirstVisibleMonth()
        if (binder != null && binder.yearMonth == pageYm) {
            // weekDays holds every cell on the page, so adjacent-month days count as being on it.
            return binder.weekDays.flatten().any { it.date == date }
        }
        return date.yearMonth == pageYm
    }

    /**
     * One date can be drawn as a month day, a leading in-date or a trailing out-date on different
     * pages, so all three positions are rebound to refresh every copy of the cell.
     */
    private fun notifySelectionDateChanged(date: LocalDate) {
        mDatabind.monthCalendar.notifyDateChanged(
            date,
            DayPosition.MonthDate,
            DayPosition.InDate,
            DayPosition.OutDate
        )
    }

    private fun openNewScheduleForDate(date: LocalDate) {
        // Holds App.serverTime read in the default time zone; only its hour, minute and second are
        // copied onto the chosen date.
        val nowCal = Calendar.getInstance().apply { timeInMillis = App.serverTime }
        // The start uses the chosen date with the current time of day (both the device's), passed
        // through roundToHighNearestMinutes with a 30-minute step.
        val startCal = ScheduleTimeZoneUtil.deviceToFormWallClock(roundToHighNearestMinutes(date.localDateToCalendar().apply {
            set(Calendar.HOUR_OF_DAY, nowCal[Calendar.HOUR_OF_DAY])
            set(Calendar.MINUTE, nowCal[Calendar.MINUTE])
            set(Calendar.SECOND, nowCal[Calendar.SECOND])
        }, 30))
        // Clones the start so that adding the one hour for the end does not change the start held
        // in the same Pair.
        val endCal = (startCal.clone() as Calendar).apply { add(Calendar.HOUR, 1) }
        val args = Bundle().apply {
            putSerializable("selectTimePair", Pair(startCal, endCal))
            if (homeVm.filterState.value?.primary == CalendarPrimaryFilter.Todo) {
                putInt("createType", 3)
            }
        }
        startContainerActivity(NewScheduleFragment::class.java.canonicalName, args)
    }

    private fun openScheduleDetail(schedule: ScheduleEventBean.Schedule) {
        val bundle = Bundle().apply {
            putSerializable("fullData", schedule)
            putString("scheduleId", schedule.scheduleId)
            putLong("calendarId", schedule.calendarId)
            putString("scheduleStartTime", schedule.startTime)
            putInt("repeat", schedule.repeat)
            // Falls back to tenant 0 when no current tenant is set.
            putInt("tenantId", appViewModel.currentTenantId.value ?: 0)
        }
        startContainerActivity(ScheduleDetailFragment::class.java.canonicalName, bundle)
    }

    /**
     * Maps a cell to the page it sits on: an in-date such as March 30 shown on the April page
     * belongs to April, and an out-date such as May 2 on that page also belongs to April.
     */
    private fun pageYearMonth(day: CalendarDay): YearMonth = when (day.position) {
        DayPosition.MonthDate -> day.date.yearMonth
        DayPosition.InDate -> day.date.yearMonth.plusMonths(1)
        DayPosition.OutDate -> day.date.yearMonth.minusMonths(1)
    }

    /** 滑动中预加载节流：上次触发预加载的时间戳 */
    private var lastScrollPreloadAtMs: Long = 0L
    /**
     * Requests the months radius either side of the centre, e.g. the default radius 2 around June
     * asks for April through August, 5 months.
     */
    private fun preloadMonthsAround(yearMonth: YearMonth, radius: Long = MONTH_PRELOAD_RADIUS) {
        val months = (-radius..radius)
            .map { yearMonth.plusMonths(it) }
            .toSet()
        homeVm.requestEnsureYearMonths(months)
    }

    private fun scrollToMonth(target: YearMonth) {
        // A month outside the configured range has no page to scroll to, so the range is widened
        // first, e.g. a target two months past lastCalendarMonth becomes the new
        // lastCalendarMonth.
        if (target < firstCalendarMonth || target > lastCalendarMonth) {
            firstCalendarMonth = minOf(firstCalendarMonth, target)
            lastCalendarMonth = maxOf(lastCalendarMonth, target)
            mDatabind.monthCalendar.updateMonthData(
                firstCalendarMonth,
                lastCalendarMonth
            )
        }
        mDatabind.monthCalendar.scrollToMonth(target)
    }

    private fun setupMonthCalendar() {
        // Holds the day last bound into this reused view; clicks before the first bind are ignored
        // through the isInitialized check.
        class DayContainer(view: View) : ViewContainer(view) {
            lateinit var day: CalendarDay
            val binding: CalendarMonthGridDayItemBinding = CalendarMonthGridDayItemBinding.bind(view)

            init {
                view.setOnClickListener {
                    if (!::day.isInitialized) return@setOnClickListener
                    val date = day.date
                    // Writes the selected date only when it differs, so the selectedLocalDate
                    // observer is not re-run for a repeat tap.
                    if (homeVm.selectedLocalDate.value != date) {
                        homeVm.selectedLocalDate.value = date
                    }
                    // selectCalendar is updated on every tap, even on the date that is already
                    // selected, before the bottom sheet opens.
                    homeVm.selectCalendar.value = date.localDateToCalendar()
                    showDayBottomSheet(date)
                }
            }
        }

        // Weeks start on Sunday; daysOfWeek.first() is passed to setup as the first column.
        val daysOfWeek = daysOfWeek(DayOfWeek.SUNDAY)
        mDatabind.monthCalendar.dayBinder = object : MonthDayBinder<DayContainer> {
            override fun create(view: View) = DayContainer(view)
            // Every visual property is set on each bind, in each branch, because containers are
            // reused for other dates while paging.
            override fun bind(container: DayContainer, data: CalendarDay) {
                container.day = data
                val b = container.binding
                val theme = ThemeManager.getInstance().getCurrentTheme()
                val inCurrentPage = data.position == DayPosition.MonthDate
                val date = data.date
                // 仅「当前页月份」的选中日高亮；跨月横滑时不同页同一 yyyy-MM-dd 不高亮
                val isSelected = date == selectedDate && pageYearMonth(data) == visibleYearMonth

                b.tvDayNum.text = "${date.dayOfMonth}"
                // 有节日显示节日名，否则显示农历
                val festivalName = festivalTextCache.getFestivalName(date)
                b.tvLunar.text = festivalName
                    ?: festivalTextCache.getLunarDayText(date.year, date.monthValue, date.dayOfMonth)

                // 本月：工作/休息标记（节日日程 extendValue1 首项为 1 表示休息）
                val festival = eventsMap[date]?.find { it.calendarFestivalType == 1 }
                // Reads the first comma-separated field of extendValue1 as an integer: "1" shows
                // the rest word, another integer such as "0" shows the work word, and a missing or
                // non-numeric field hides the badge.
                val restFlag = festival?.extendValue1?.split(",")?.getOrNull(0)?.toIntOrNull()
                // Adjacent-month cells never show the badge.
                if (restFlag != null && inCurrentPage) {
                    b.tvWorkRest.visibility = View.VISIBLE
                    val isRest = restFlag == 1
                    b.tvWorkRest.text = if (isRest) getString(R.string.rest_word) else getString(R.string.work_word)
                    b.tvWorkRest.setTextColor(if (isRest) theme.getWarningGreenColor() else theme.getWarningYellowColor())
                } else {
                    b.tvWorkRest.visibility = View.GONE
                }

                // 非本月日期使用弱化的文字色
                val mainTextColor = if (inCurrentPage) theme.getTextDarkColor() else theme.getTextHintColor()
                val secTextColor = if (inCurrentPage) theme.getTextWeakColor() else theme.getTextHintColor()

                // Highlight precedence is selected over today over plain; a selected today shows
                // only the solid circle.
                if (isSelected) {
                    b.clDateHeader.shapeCircle(theme.themeColor)
                    b.tvDayNum.setTextColor(Color.WHITE)
                    b.tvLunar.setTextColor(Color.WHITE)
                    b.clMonthGridDayRoot.background = null
                } else if (date == today) {
                    // 今天：淡色圆形背景
                    b.clDateHeader.shapeCircle(theme.themeColor, alpha = 0.1f)
                    b.tvDayNum.setTextColor(theme.themeColor)
                    b.tvLunar.setTextColor(theme.themeColor)
                    b.clMonthGridDayRoot.background = null
                } else {
                    b.clDateHeader.background = null
                    b.tvDayNum.setTextColor(mainTextColor)
                    b.tvLunar.setTextColor(secTextColor)
                    b.clMonthGridDayRoot.background = null
                }

                // Pills are rebuilt on every bind from the filtered schedules of this date.
                bindEventPills(b.llEventPills, date)
            }
        }

        // This local today is the month of selectedDate, and it shadows the today field within
        // this method.
        val today = YearMonth.from(selectedDate)
        visibleYearMonth = today
        // The initial range spans 49 months, 24 before and 24 after the selected month.
        firstCalendarMonth = today.minusMonths(24)
        lastCalendarMonth = today.plusMonths(24)
        mDatabind.monthCalendar.setup(firstCalendarMonth, lastCalendarMonth, daysOfWeek.first())
        mDatabind.monthCalendar.scrollToMonth(today)

        // Runs when the shown month changes; because isSelected depends on visibleYearMonth, the
        // selected date is rebound so its highlight appears only on the new page.
        mDatabind.monthCalendar.monthScrollListener = { calendarMonth ->
            val newYm = calendarMonth.yearMonth
            val oldYm = visibleYearMonth
            visibleYearMonth = newYm
            if (oldYm != newYm) notifySelectionDateChanged(selectedDate)
            if (homeVm.filterState.value?.viewMode == CalendarViewMode.Month) {
                // Keeps the selected day but clamps it to the new month, e.g. a selected January
                // 31 paged to February 2023 gives February 28.
                val viewDate = selectedDate.withYear(newYm.year).withMonth(newYm.monthValue).withDayOfMonth(
                    selectedDate.dayOfMonth.coerceAtMost(newYm.lengthOfMonth())
                )
                homeVm.dateTitle.set(DatetimeUtil.formatLocalDateToMonthYear(viewDate))
                preloadMonthsAround(newYm)
            }
        }

        // 横向滑动中节流预加载：当前可见月及滑动方向上的相邻月
        mDatabind.monthCalendar.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Horizontal drags under 4px, non-Month modes and calls within PRELOAD_THROTTLE_MS of
            // the last preload are ignored.
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (kotlin.math.abs(dx) < 4) return
                if (homeVm.filterState.value?.viewMode != CalendarViewMode.Month) return
                val nowMs = System.currentTimeMillis()
                if (nowMs - lastScrollPreloadAtMs < PRELOAD_THROTTLE_MS) return
                lastScrollPreloadAtMs = nowMs
                val binder = mDatabind.monthCalendar.findFirstVisibleMonth() ?: return
                val centerYm = binder.yearMonth ?: return
                val nextYm = mDatabind.monthCalendar.findLastVisibleMonth()?.yearMonth ?: centerYm
                // Moving forward targets the month after findLastVisibleMonth()'s month. Otherwise it targets the
                // month before centerYm. Each target is loaded with radius 1.
                val targetYm = if (dx > 0) nextYm.plusMonths(1) else centerYm.minusMonths(1)
                // Each fling preloads up to three months around the first visible month and three
                // around the month ahead in the scroll direction.
                preloadMonthsAround(centerYm, radius = 1)
                preloadMonthsAround(targetYm, radius = 1)
            }
        })

        // 首屏预加载以选中日所在月为中心、radius=2
        preloadMonthsAround(today)
    }

    /**
     * The bottom sheet gets two callbacks: a tapped schedule opens its detail page, and a create
     * request opens a new schedule for the chosen date.
     */
    internal fun showDayBottomSheet(date: LocalDate) {
        CalendarMonthDayBottomSheet.show(
            parentFragmentManager, date,
            { openScheduleDetail(it) },
            { openNewScheduleForDate(it) }
        )
    }

    override fun createObserver() {
        super.createObserver()
        // Outside Month mode only selectedDate and the cell highlights are updated; the title,
        // paging and preloading are left unchanged.
        homeVm.selectedLocalDate.observe(viewLifecycleOwner) { date ->
            date ?: return@observe
            val oldDate = selectedDate
            val dateUnchanged = date == oldDate

            if (!dateUnchanged) {
                selectedDate = date
            }

            if (homeVm.filterState.value?.viewMode == CalendarViewMode.Month) {
                // Uses the first visible month when the calendar reports one, otherwise the cached
                // visibleYearMonth.
                val pageYm = mDatabind.monthCalendar.findFirstVisibleMonth()?.yearMonth ?: visibleYearMonth

                val targetOnCurrentPage = isDateOnMonthPage(date, pageYm)
                // A date shown as an adjacent-month cell on the current page keeps the page, e.g.
                // picking March 30 on the April page leaves April visible and titled April.
                if (targetOnCurrentPage && pageYm != date.yearMonth) {
                    visibleYearMonth = pageYm
                    homeVm.dateTitle.set(DatetimeUtil.formatLocalDateToMonthYear(pageYm.atDay(1)))
                    preloadMonthsAround(pageYm)
                } else {
                    homeVm.dateTitle.set(DatetimeUtil.formatLocalDateToMonthYear(date))
                    // Scrolls only when the date's month is not the page already shown.
                    if (pageYm != date.yearMonth) {
                        visibleYearMonth = date.yearMonth
                        scrollToMonth(date.yearMonth)
                    } else {
                        visibleYearMonth = pageYm
                    }
                    preloadMonthsAround(date.yearMonth)
                }
            }

            // Both the old and new dates are rebound so the previous circle is cleared and the new
            // one drawn.
            if (!dateUnchanged) {
                notifySelectionDateChanged(oldDate)
                notifySelectionDateChanged(date)
            }
        }
        // New events invalidate every cell, and the visibility snapshot is refreshed first so the
        // rebind filters with current settings.
        homeVm.eventsMap.observe(viewLifecycleOwner) {
            eventsMap = it ?: emptyMap()
            visibilitySnapshot = HomeVisibilityFilterSnapshot.fromCache()
            mDatabind.monthCalendar.notifyCalendarChanged()
        }
        homeVm.visibilityFilterRevision.observe(viewLifecycleOwner) { rev ->
            if ((rev ?: 0) <= 0) return@observe
            visibilitySnapshot = HomeVisibilityFilterSnapshot.fromCache()
            mDatabind.monthCalendar.notifyCalendarChanged()
        }
        // Sets the shared selection to the current date, which also runs the selectedLocalDate
        // observer, then makes sure the current month's page is shown.
        homeVm.jumpToTodayEvent.observe(viewLifecycleOwner) {
            if (homeVm.filterState.value?.viewMode != CalendarViewMode.Month) return@observe
            val t = LocalDate.now()
            homeVm.selectedLocalDate.value = t
            homeVm.selectCalendar.value =
                t.localDateToCalendar()
            scrollToMonth(t.yearMonth)
        }
        homeVm.filterState.observe(viewLifecycleOwner) { state ->
            state ?: return@observe
            val prevViewMode = lastFilterViewMode
            // A switch into Month mode is detected against the previous mode, so the first Month
            // state after any other mode counts as a switch.
            val switchedToMonth = state.viewMode == CalendarViewMode.Month &&
                prevViewMode != CalendarViewMode.Month
            lastFilterViewMode = state.viewMode
            if (state.viewMode != CalendarViewMode.Month) return@observe
            selectedDate = homeVm.selectedLocalDate.value ?: selectedDate
            visibilitySnapshot = HomeVisibilityFilterSnapshot.fromCache()
            // Only a switch into Month mode realigns the page to the selected date; other filter
            // changes in Month mode keep the current page and only reset the title.
            if (switchedToMonth) {
                alignMonthPageToSelectedDate()
            } else {
                homeVm.dateTitle.set(DatetimeUtil.formatLocalDateToMonthYear(selectedDate))
            }
            // Filter changes alter which schedules pass filterVisible, so every cell is rebound.
            mDatabind.monthCalendar.notifyCalendarChanged()
            val ym = YearMonth.from(selectedDate)
            preloadMonthsAround(ym)
        }
    }

    /**
     * 视图未绑定时返回 [selectedDate] 所在月；
     * 视图已绑定后返回日历首个可见月份的 [YearMonth]。
     */
    fun currentVisibleYearMonth(): YearMonth {
        val binding = databindIsNull() ?: return YearMonth.from(selectedDate)
        return binding.monthCalendar.findFirstVisibleMonth()?.yearMonth ?: YearMonth.from(selectedDate)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The view model is scoped to the parent fragment, and it must be set before
        // setupMonthCalendar, which preloads through homeVm.
        homeVm = ViewModelProvider(requireParentFragment())[CalendarHomeViewModel::class.java]
        mDatabind.viewModel = mViewModel
        mDatabind.root.applyBottomInsetForMainTab(activity)
        // Starts from the shared selection so the first page and title match it, falling back to
        // the current date.
        selectedDate = homeVm.selectedLocalDate.value ?: LocalDate.now()
        visibleYearMonth = YearMonth.from(selectedDate)
        mDatabind.monthCalendar.overScrollMode = View.OVER_SCROLL_NEVER
        setupMonthCalendar()
    }

    companion object {
        /**
         * Counts the overflow row as well, so an overflowing day shows two pills and one "+N more"
         * row.
         */
        private const val MAX_EVENT_PILL_ROWS = 3
        /** 预加载以目标月为中心、前后各 radius 个月 */
        private const val MONTH_PRELOAD_RADIUS = 2L
        /** 滑动中预加载的最小间隔（毫秒） */
        private const val PRELOAD_THROTTLE_MS = 120L
    }
}
