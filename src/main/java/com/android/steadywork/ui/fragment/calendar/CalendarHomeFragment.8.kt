package com.android.steadywork.ui.fragment.calendar

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.databinding.FragmentCalendarHomeBinding
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.state.CalendarHomeViewModel
import com.android.steadywork.viewmodel.state.CalendarViewMode
import com.contrarywind.view.WheelView
import app.theme.ThemeManager
import dr.d
import dr.g
import fr.j
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wb.a_2
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.util.concurrent.atomic.AtomicBoolean
import com.android.steadywork.R

class CalendarHomeFragment : BaseFragment<CalendarHomeViewModel, FragmentCalendarHomeBinding>(), View.OnClickListener {

    private var dayTextColorWhite = 0
    private var dayTextColorPrimary = 0
    private var dayTextColorSecondary = 0
    private var dayTextColorTheme = 0
    private var holidayRestTextColor = 0
    private var holidayWorkTextColor = 0

    /**
     * Fixed when the fragment is created, so it does not roll over if the fragment outlives
     * midnight.
     */
    private val today: LocalDate = LocalDate.now()

    /** 当前选中日期。 */
    lateinit var selectedDate: LocalDate

    private var headerDragStartY = 0f
    private var headerDragStartHeight = 0
    private var headerRowCount: Int = 2

    /** 年月选择器打开时拦截返回键，用于关闭选择器。 */
    private val monthYearPickerBackCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            monthYearPickerOverlay().visibility = View.GONE
            isEnabled = false
            applyCalendarPanelArrow(false)
        }
    }
    private var monthYearPickerYears: IntRange? = null

    /** 已加载的日程数据。供周日历日单元格与周 RecyclerView 复用；键为 [LocalDate]。 */
    private val eventsCache: MutableMap<LocalDate, List<ScheduleEventBean.Schedule>> = mutableMapOf()

    /** 事件缓存版本号。 */
    private var eventsCacheVersion = 0L

    /** 待日历布局完成后重试刷新的日期。 */
    private val pendingCalendarRefreshDates = LinkedHashSet<LocalDate>()

    /** 等待下一帧再跑 [ensureVisibleWeekMonthsLoaded] */
    private val pendingEnsureOnCalendarScroll = AtomicBoolean(false)

    private var refreshAllCalendarDays = false

    private var calendarSelectionReady = false

    /**
     * 在下一帧加载可见周所在月份的日程；日历仍在计算布局时顺延到下一帧。
     */
    private fun scheduleEnsureForVisibleWeek(reason: String) {
        // Only one deferred run may be queued at a time; later calls return until the posted block
        // clears the flag. A destroyed view also skips scheduling.
        if (databindIsNull() == null || !pendingEnsureOnCalendarScroll.compareAndSet(false, true)) return
        mDatabind.exOneWeekCalendar.post {
            if (databindIsNull() == null) return@post
            // The flag is cleared before the layout check so the retry below can queue itself
            // again instead of being rejected by its own pending flag.
            pendingEnsureOnCalendarScroll.set(false)
            // While the calendar is still computing layout, the run moves to the next frame rather
            // than touching adapter state mid-layout.
            if (mDatabind.exOneWeekCalendar.isComputingLayout) {
                scheduleEnsureForVisibleWeek(reason)
                return@post
            }
            ensureVisibleWeekMonthsLoaded()
        }
    }

    /**
     * Returns null when either time string does not parse as an ISO date, so a malformed request
     * yields no range instead of throwing.
     */
    private fun RequestCalendarViewModel.HomeScheduleRangeRequest.scheduleRange(): Pair<LocalDate, LocalDate>? = try {
        LocalDate.parse(this.startTime) to LocalDate.parse(this.endTime)
    } catch (_: Throwable) {
        null
    }

    /**
     * Null dates means refresh every day cell, done at once when no layout is in progress.
     * Specific dates gather in the pending set and always wait for a posted refresh.
     */
    private fun scheduleWeekCalendarRefresh(dates: Collection<LocalDate>? = null) {
        val mDatabind = databindIsNull() ?: return
        mDatabind.exOneWeekCalendar.let { calendarView ->
            if (dates == null) {
                refreshAllCalendarDays = true
                if (!calendarView.isComputingLayout) {
                    refreshPendingWeekCalendar()
                    return
                }
            } else {
                pendingCalendarRefreshDates.addAll(dates)
            }
            postPendingWeekCalendarRefresh()
        }
    }

    private fun scrollSharedWeekCalendarToDate(date: LocalDate) {
        if (mDatabind.clCalendarSharedHeaderRoot.visibility != View.VISIBLE) return
        mDatabind.exOneWeekCalendar.post {
            if (databindIsNull() == null) return@post
            mDatabind.exOneWeekCalendar.s(date)
        }
    }

    /**
     * Scrolls only when the date lies outside the visible first and last days, both inclusive, or
     * when either bound is unknown.
     */
    private fun scrollSharedWeekCalendarToDateIfNeeded(date: LocalDate) {
        val weekCalendarView = mDatabind.exOneWeekCalendar
        val currentStart = weekCalendarView.c()?.date
        val currentEnd = weekCalendarView.e()?.date
        if (currentStart != null && currentEnd != null &&
            !date.isBefore(currentStart) && !date.isAfter(currentEnd)
        ) {
            return
        }
        weekCalendarView.s(date)
    }

    private fun selectedScheduleCalendarIds(): Set<Long> =
        CacheUtil.getCalendarIdList()
            .asSequence()
            .filter { it.selected }
            .map { it.calendarId }
            .toSet()

    private fun setupHeaderDragHandle() {
        val dragHandle = mDatabind.flHeaderDragHandle
        val weekCalendarView = mDatabind.exOneWeekCalendar
        dragHandle.setOnTouchListener { handle, event ->
            val rowHeight = headerCalendarRowHeightPx()
            val minH = rowHeight * 2
            val maxH = rowHeight * 5
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    headerDragStartY = event.rawY
                    // Before the first layout the measured height is 0, so the requested layout
                    // height is the drag baseline.
                    headerDragStartHeight =
                        weekCalendarView.height.takeIf { it > 0 }
                            ?: weekCalendarView.layoutParams.height
                    // Keeps a scrolling parent from taking over the drag gesture until the finger
                    // lifts or the gesture is cancelled.
                    handle.parent?.requestDisallowInterceptTouchEvent(true)
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaY = (event.rawY - headerDragStartY).toInt()
                    // Height stays between 2 and 5 rows while dragging.
                    val newH = (headerDragStartHeight + deltaY).coerceIn(minH, maxH)
                    val params = weekCalendarView.layoutParams as ViewGroup.LayoutParams
                    params.height = newH
                    weekCalendarView.layoutParams = params
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    handle.parent?.requestDisallowInterceptTouchEvent(false)
                    // On release the header snaps to the nearer size. With a 100 px row, the
                    // bounds are 200 and 500 and the midpoint is 350, so a release at 360 px gives
                    // 5 rows.
                    val midH = (minH + maxH) / 2
                    headerRowCount = if (weekCalendarView.height > midH) 5 else 2
                    CacheUtil.setCalendarHomeHeaderRowCount(headerRowCount)
                    applyHeaderCalendarHeight(true)
                    true
                }
                else -> false
            }
        }
    }

    private fun setupWeekCalendar(
        startMonth: YearMonth,
        endMonth: YearMonth,
        daysOfWeek: List<DayOfWeek>,
    ) {
        mDatabind.exOneWeekCalendar.setDayBinder(object : j<WeekDayViewContainer> {

            override fun create(view: View) = WeekDayViewContainer(this@CalendarHomeFragment, view)

            override fun bind(container: WeekDayViewContainer, data: g) {
                container.day = data
                val binding = container.binding
                ensureWeekDayCellStyleCache()
                bindDayText(binding, data.date)
                bindDayScheduleTypeIcons(binding, data.date, eventsCache[data.date].orEmpty())

                // 节假日日程的 extendValue1 首段：1 为休，其余为班
                val festivalEvent = eventsCache[data.date]
                    ?.firstOrNull { it.calendarFestivalType == 1 }
                val festivalInfo = festivalEvent?.extendValue1
                    ?.split(",")
                    ?.getOrNull(0)
                    ?.toIntOrNull()
                if (festivalInfo != null) {
                    // Visibility is only set and the background only cleared when the badge goes
                    // from hidden to shown, which avoids redundant work on rebinding.
                    if (binding.clWorkRestBadge.visibility != View.VISIBLE) {
                        binding.clWorkRestBadge.visibility = View.VISIBLE
                        binding.clWorkRestBadge.background = null
                    }
                    val isRestDay = festivalInfo == 1
                    binding.tvWorkRestBadge.text = getString(
                        if (isRestDay) R.string.rest_word else R.string.work_word
                    )
                    binding.tvWorkRestBadge.setTextColor(
                        if (isRestDay) holidayRestTextColor else holidayWorkTextColor
                    )
                } else if (binding.clWorkRestBadge.visibility == View.VISIBLE) {
                    binding.clWorkRestBadge.visibility = View.GONE
                }

                val isSelected = data.date == selectedDate
                val isToday = data.date == today

                // A selected day wins over today, so selecting today shows the filled circle.
                when {
                    isSelected -> {
                        binding.clCalendarDay.background = weekDayCircleDrawable(true)
                        binding.exOneDayText.setTextColor(dayTextColorWhite)
                        binding.tvLunar.setTextColor(dayTextColorWhite)
                    }
                    isToday -> {
                        binding.clCalendarDay.background = weekDayCircleDrawable(false)
                        binding.exOneDayText.setTextColor(dayTextColorTheme)
                        binding.tvLunar.setTextColor(dayTextColorTheme)
                    }
                    else -> {
                        binding.clCalendarDay.background = null
                        val isWeekend = data.date.dayOfWeek == DayOfWeek.SATURDAY ||
                            data.date.dayOfWeek == DayOfWeek.SUNDAY
                        binding.exOneDayText.setTextColor(
                            if (isWeekend) Color.GRAY else dayTextColorPrimary
                        )
                        binding.tvLunar.setTextColor(dayTextColorSecondary)
                    }
                }
            }
        })

        mDatabind.exOneWeekCalendar.setScrollPaged(true)
        mDatabind.exOneWeekCalendar.w(
            d.a(startMonth),
            endMonth.atEndOfMonth(),
            daysOfWeek.first(),
        )
    }

    private fun showMonthYearPicker() {
        ensureMonthYearPickerBound()
        val overlay = monthYearPickerOverlay()
        val theme = ThemeManager.getInstance().getCurrentTheme()
        val panel = overlay.findViewById<View>(R.id.ll_picker_panel)
        applyMonthYearPickerPanelBackground(panel, theme.getCardBgColor())
        val yearWheel = overlay.findViewById<WheelView>(R.id.year)
        val monthWheel = overlay.findViewById<WheelView>(R.id.month)
        yearWheel.setTextColorCenter(theme.getTextPrimaryColor())
        yearWheel.setTextColorOut(theme.getTextSecondaryColor())
        monthWheel.setTextColorCenter(theme.getTextPrimaryColor())
        monthWheel.setTextColorOut(theme.getTextSecondaryColor())
        // With no filter state yet, the picker treats the view as Day mode.
        val viewMode = mViewModel.filterState.value?.viewMode ?: CalendarViewMode.Day
        val targetMonth = when (viewMode) {
            // In Month mode the month grid's visible month is preferred, falling back to the
            // selected date when that fragment is absent or reports nothing.
            CalendarViewMode.Month -> {
                (getFragments().getOrNull(2) as? CalendarMonthGridFragment)
                    ?.currentVisibleYearMonth()
                    ?: YearMonth.from(selectedDate)
            }
            else -> YearMonth.from(selectedDate)
        }
        val currentYear = LocalDate.now().year
        // Eleven years centred on the current year; the wheel index is the offset from the first
        // one.
        val yearRange = currentYear - 5..currentYear + 5
        monthYearPickerYears = yearRange
        yearWheel.setAdapter(a_2(yearRange.map { it.toString() }))
        // An out-of-range year is clamped, so a target of current year + 8 selects index 10, the
        // last entry.
        yearWheel.setCurrentItem(targetMonth.year.coerceIn(yearRange) - yearRange.first)
        // The month wheel is zero-based: January is index 0.
        monthWheel.setCurrentItem(targetMonth.monthValue - 1)
        overlay.visibility = View.VISIBLE
        // While the picker is open, back closes it instead of leaving the screen.
        monthYearPickerBackCallback.isEnabled = true
        applyCalendarPanelArrow(true)
    }

    /**
     * 刷新选中日期前后 [radiusMonths] 个月的日程数据。
     */
    private fun softRefreshAroundSelectedDate(radiusMonths: Long = 6) {
        refreshCalendarBindingMetadata()
        mViewModel.notifyVisibilityFilterChanged()
        val sw = resolveSteadyWorkIdForScheduleCache()
        val selectedCalendarIds = CacheUtil.getCalendarIdList()
            .filter { it.selected }
            .map { it.calendarId }
        if (calendarSelectionReady) {
            reconcileScheduleCalendarIds(selectedCalendarIds.toSet())
        }
        val centerMonth = YearMonth.from(selectedDate)
        // A negative radius becomes 0. The default of 6 covers 13 months centred on the selected
        // month.
        val radius = radiusMonths.coerceAtLeast(0L)
        val months = (-radius..radius)
            .map { centerMonth.plusMonths(it) }
        val rangeStart = months.first().atDay(1)
        val rangeEnd = months.last().atEndOfMonth()

        // With calendars selected, data comes from the network. If months are still pending, the
        // refresh is deferred so requests do not overlap.
        if (calendarSelectionReady && selectedCalendarIds.isNotEmpty()) {
            if (mViewModel.pendingMonths.isNotEmpty()) {
                deferSoftRefresh(radius)
                return
            }
            startScheduleNetworkRequest(months)
            return
        }

        // Without an id there is nothing to load, so the months are marked done and the current
        // cache is published as is.
        if (sw.isNullOrBlank()) {
            months.forEach { mViewModel.pendingMonths.remove(it) }
            updateLoadedWindow()
            publishEventsMap()
            return
        }
        // If the cache version changes before the main-thread block runs, this result is stale and
        // is dropped.
        val requestVersion = eventsCacheVersion
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                if (eventsCacheVersion != requestVersion) return@withContext
                months.forEach { mViewModel.pendingMonths.remove(it) }
                updateLoadedWindow()
                publishEventsMap()
            }
        }
    }

}
