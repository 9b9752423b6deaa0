package com.android.steadywork.ui.fragment.calendar

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.localDateToCalendar
import com.android.steadywork.app.ext.roundToHighNearestMinutes
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.LunarCalendar
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.data.model.bean.calendar.TodoListType
import com.android.steadywork.databinding.FragmentCalendarHomeBinding
import com.android.steadywork.ui.adapter.calendar.CalendarHomeSecondaryFilterItem
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.state.CalendarHomeFilterState
import com.android.steadywork.viewmodel.state.CalendarHomeViewModel
import com.android.steadywork.viewmodel.state.CalendarPrimaryFilter
import dr.d
import app.support.t
import java.time.LocalDate
import java.time.YearMonth
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class CalendarHomeFragment : BaseFragment<CalendarHomeViewModel, FragmentCalendarHomeBinding>(), View.OnClickListener {
    private lateinit var selectedDate: LocalDate

    val todayCalendar: Calendar = Calendar.getInstance()
    private var festivalTextCache: CalendarHomeFestivalTextCache? = null
    private var useChineseFestivalName = false
    private val eventsCache: MutableMap<LocalDate, List<ScheduleEventBean.Schedule>> = mutableMapOf()
    private var hasCalendarListSnapshot = false
    private lateinit var selectedCalendarIdsSnapshot: Set<Long>
    private var calendarSelectionReady = false
    private var selectDate = ""
    private var pageSize = 0
    private var headerRowCount = 0
    private val pendingCalendarUiRefresh = AtomicBoolean(false)

    private fun initRefreshLayout() {
        mDatabind.smartRefreshLayout.k0(false)
        mDatabind.smartRefreshLayout.V {
            // Incremented before the request, so the first load-more sends 1.
            pageSize++
            getRequestCalendarViewModel().getHomeTodoPageList(TodoListType.all.type, pageSize, mViewModel.searchKey.get())
        }
    }

    private fun initSharedHeader() {
        // An existing view model date takes precedence over selectDate, so a recreated view keeps
        // the user's selection.
        selectedDate = if (selectDate.isNotEmpty()) DatetimeUtil.stringToLocalDate(selectDate) else LocalDate.now()
        if (mViewModel.selectedLocalDate.value == null) {
            mViewModel.selectedLocalDate.value = selectedDate
        } else {
            selectedDate = mViewModel.selectedLocalDate.value ?: selectedDate
        }
        if (mViewModel.selectCalendar.value == null) {
            // Only the time of day comes from todayCalendar, which is captured when the fragment
            // is created.
            mViewModel.selectCalendar.value = localDateToCalendar(selectedDate).apply {
                set(Calendar.HOUR_OF_DAY, todayCalendar.get(Calendar.HOUR_OF_DAY))
                set(Calendar.MINUTE, todayCalendar.get(Calendar.MINUTE))
                set(Calendar.SECOND, todayCalendar.get(Calendar.SECOND))
            }
        }

        syncSharedHeaderDateTitle(selectedDate, "initSharedHeader")

        festivalTextCache = CalendarHomeFestivalTextCache(requireContext())
        LunarCalendar.init(requireContext().applicationContext)
        val lang = t.a.a(requireContext())
        // Locale equality compares language and country, so only these two exact locales use
        // Chinese festival names.
        useChineseFestivalName = lang == Locale.TRADITIONAL_CHINESE || lang == Locale.SIMPLIFIED_CHINESE
        ensureWeekDayCellStyleCache()

        refreshCalendarBindingMetadata(false)
        val daysOfWeek = d()
        val currentMonth = YearMonth.now()
        // The week calendar spans 100 months either side of the current month, 201 months in
        // total.
        val startMonth = currentMonth.minusMonths(100)
        val endMonth = currentMonth.plusMonths(100)

        setupWeekCalendar(startMonth, endMonth, daysOfWeek)
        mDatabind.exOneWeekCalendar.s(selectedDate)
        mDatabind.exOneWeekCalendar.setWeekScrollListener { week ->
            week.days.firstOrNull()?.date?.let { d ->
                syncSharedHeaderDateTitle(d, "week_scroll")
            }
            scheduleEnsureForVisibleWeek("week_scroll")
        }

        headerRowCount = CacheUtil.getCalendarHomeHeaderRowCount()
        applyCalendarSharedHeaderVisibility()
        setupHeaderDragHandle()
        val titleDropdownClick = View.OnClickListener { onDateTitleOrArrowClick() }
        mDatabind.tvDateTitle.setOnClickListener(titleDropdownClick)
        mDatabind.ivDateDropdown.setOnClickListener(titleDropdownClick)
    }

    /**
     * Stale responses are dropped when a newer request exists or when the calendar set changed
     * after the request was sent.
     */
    private fun isLatestScheduleRangeRequest(request: RequestCalendarViewModel.HomeScheduleRangeRequest): Boolean {
        return getRequestCalendarViewModel().isLatestHomeScheduleRangeRequest(request) &&
            request.calendarIds == mViewModel.networkCalendarIds
    }

    private fun isMonthYearPickerShowing(): Boolean = monthYearPickerOverlay().visibility == View.VISIBLE

    private fun jumpToToday() {
        if (isMonthYearPickerShowing()) {
            // The picker is closed first so it does not stay over the jumped-to date.
            dismissMonthYearPicker(false)
        }
        val today = LocalDate.now()
        logMonthTitle("jumpToToday selected=$selectedDate today=$today view=${mViewModel.filterState.value?.viewMode}")

        syncSharedHeaderDateTitle(today, "jumpToToday")
        mViewModel.selectCalendar.value = localDateToCalendar(today)
        mViewModel.selectedLocalDate.value = today

        mDatabind.exOneWeekCalendar.s(today)
        // A fresh timestamp makes repeated taps distinct values for observers.
        mViewModel.jumpToTodayEvent.value = System.currentTimeMillis()
    }

    private fun latestScheduleRangeRequest(value: Any?): RequestCalendarViewModel.HomeScheduleRangeRequest? {
        val request = value as? RequestCalendarViewModel.HomeScheduleRangeRequest ?: return null
        if (!isLatestScheduleRangeRequest(request)) return null
        return request
    }

    // Logging hook for the month title; intentionally does nothing.
    private fun logMonthTitle(message: String) {}

    private fun matchesSelectedCalendarSnapshot(schedule: ScheduleEventBean.Schedule): Boolean {
        // Without a snapshot every schedule matches. With one, an empty selection matches nothing,
        // and a schedule matches through its own or its parent calendar id.
        return !hasCalendarListSnapshot ||
            selectedCalendarIdsSnapshot.isNotEmpty() &&
            (schedule.calendarId in selectedCalendarIdsSnapshot ||
                schedule.parentCalendarId in selectedCalendarIdsSnapshot)
    }

    private fun monthYearPickerOverlay(): ViewGroup {
        return mDatabind.root.findViewById(R.id.month_year_picker_overlay)
    }

    private fun onDateTitleOrArrowClick() {
        if (isMonthYearPickerShowing()) {
            dismissMonthYearPicker()
        } else {
            showMonthYearPicker()
        }
    }

    private fun onTodoTabClick(item: CalendarHomeSecondaryFilterItem) {
        val tabIndex = item.todoTabIndex ?: return
        val current = mViewModel.filterState.value ?: return
        mViewModel.filterState.value = current.copy(todoTab = tabIndex)
    }

    private fun openNewScheduleFromHeader() {
        val selected = mViewModel.selectCalendar.value
            ?: localDateToCalendar(mViewModel.selectedLocalDate.value ?: selectedDate)
        val startLocal = ScheduleTimeZoneUtil.nowCalendarForUi()
        // selected is the same Calendar instance held by selectCalendar when that value is set, so
        // these calls change it before it is reassigned.
        selected.set(Calendar.HOUR_OF_DAY, startLocal.get(Calendar.HOUR_OF_DAY))
        selected.set(Calendar.MINUTE, startLocal.get(Calendar.MINUTE))
        selected.set(Calendar.SECOND, startLocal.get(Calendar.SECOND))
        val startCalendar = selected.roundToHighNearestMinutes(30)
        mViewModel.selectCalendar.value = startCalendar
        // Cloned because add() mutates in place; the end is always one hour after the rounded
        // start.
        val endCalendar = (startCalendar.clone() as Calendar).apply {
            add(Calendar.HOUR, 1)
        }
        val args = Bundle()
        args.putSerializable("selectTimePair", Pair(startCalendar, endCalendar))
        if (mViewModel.filterState.value?.primary == CalendarPrimaryFilter.Todo) {
            args.putInt("createType", 3)
        }
        startContainerActivity(NewScheduleFragment::class.java.canonicalName, args)
    }

    private fun performBottomTabScheduleRefresh() {
        // Nothing is fetched until calendar selection is ready and a non-blank cache id exists.
        if (!calendarSelectionReady) return
        val steadyWorkId = resolveSteadyWorkIdForScheduleCache()
        if (steadyWorkId.isNullOrBlank()) return
        val centerDate = selectedDate
        var targetMonths =
            listOf(
                YearMonth.from(centerDate).minusMonths(1),
                YearMonth.from(centerDate),
                YearMonth.from(centerDate).plusMonths(1),
            )
        // While months are still loading, the refresh is deferred rather than stacked on top. The
        // window is the selected month and its neighbours; a day in March gives February, March
        // and April.
        if (mViewModel.pendingMonths.isNotEmpty()) {
            deferSoftRefresh(1L)
            return
        }
        startScheduleNetworkRequest(targetMonths)
    }

    private fun postPendingWeekCalendarRefresh() {
        // Coalesces refresh requests: only the caller that flips the flag from false to true posts
        // a runnable, and later calls return until that runnable clears it.
        if (!pendingCalendarUiRefresh.compareAndSet(false, true)) return
        mDatabind.exOneWeekCalendar.post {
            // The flag is cleared on every exit path, including this one, so a bail-out never
            // blocks later refresh requests.
            databindIsNull() ?: run {
                pendingCalendarUiRefresh.set(false)
                return@post
            }
            // Cleared before the layout check so the re-post below can pass compareAndSet again.
            pendingCalendarUiRefresh.set(false)
            // RecyclerView rejects adapter updates during layout, so the refresh is retried on the
            // next frame instead.
            if (mDatabind.exOneWeekCalendar.isComputingLayout) {
                postPendingWeekCalendarRefresh()
                return@post
            }
            refreshPendingWeekCalendar()
        }
    }

    internal fun publishEventsMap() {
        // Observers get a snapshot: a new map with copied lists, so later edits to eventsCache do
        // not change what was already published.
        mViewModel.eventsMap.value = LinkedHashMap<LocalDate, List<ScheduleEventBean.Schedule>>(eventsCache.size).also { snapshot ->
            eventsCache.forEach { (date, list) ->
                snapshot[date] = list.toList()
            }
        }
    }

    private fun rebuildTodoTabs(state: CalendarHomeFilterState, counts: CalendarHomeDayCounts) {
        if (state.primary == CalendarPrimaryFilter.Schedule) {
            bindSecondaryFilterChips(emptyList())
            return
        }
        val labels = when (state.primary) {
            CalendarPrimaryFilter.Schedule -> emptyList()
            CalendarPrimaryFilter.Todo ->
                if (!isTodoCalendarTypeSelectedFromCache()) {
                    emptyList()
                } else {
                    val baseLabels = listOf(
                        getString(R.string.home_todo_unfinished),
                        getString(R.string.home_todo_completed),
                        getString(R.string.home_todo_created_by_me),
                    )
                    val counts = listOf(
                        counts.todoUnfinished,
                        counts.todoCompleted,
                        counts.todoMyCreated,
                    )
                    // Tab ids run 1000000 to 1000002.
                    baseLabels.mapIndexed { index, label ->
                        CalendarHomeSecondaryFilterItem(
                            id = 1_000_000 + index.toLong(),
                            // Only the first tab shows its count.
                            label = if (index == 0) CalendarHomeFilterCountFormat.labelWithOptionalCount(label, counts[index]) else label,
                            selected = state.todoTab == index,
                            todoTabIndex = index,
                        )
                    }
                }
        }
        bindSecondaryFilterChips(labels)
    }

    private fun reconcileScheduleCalendarIds(calendarIds: Set<Long>) {
        // A changed calendar set invalidates everything loaded so far: in-flight work is cancelled
        // and month bookkeeping cleared, so the next load refetches every month for the new ids.
        if (calendarIds == mViewModel.networkCalendarIds) return
        getRequestCalendarViewModel().cancelHomeScheduleRangeRequest()
        cancelScheduleRangeApply()
        mViewModel.pendingMonths.clear()
        mViewModel.networkLoadedMonths.clear()
        mViewModel.networkCalendarIds = calendarIds
    }

    private fun onHomeTabCountChanged(count: Int?) {
        // Null or non-positive counts trigger no refresh.
        if ((count ?: 0) <= 0) return
        refreshFilterCounts()
    }

    private fun onHomeTabDateChanged(date: LocalDate?) {
        if (date == null) return
        if (date != selectedDate) {
            val oldDate = selectedDate
            selectedDate = date
            mDatabind.exOneWeekCalendar.l(oldDate)
            mDatabind.exOneWeekCalendar.l(selectedDate)
            scrollSharedWeekCalendarToDateIfNeeded(selectedDate)
            syncSharedHeaderDateTitle(selectedDate, "selectedLocalDate")
            ensureAnchorMonthsLoaded(selectedDate)
        }
        // Counts refresh even when the date is unchanged.
        refreshFilterCounts()
    }

    // Turns off overscroll on the pager's inner RecyclerView.
    private fun applyPagerOverScrollMode(binding: FragmentCalendarHomeBinding) {
        databindIsNull() ?: return
        val pagerRecycler = binding.viewPager.getChildAt(0) as? RecyclerView
        pagerRecycler?.overScrollMode = View.OVER_SCROLL_NEVER
    }
}
