/*
 * Turns the home view model's loaded events into one flat list of month headers, day headers,
 * schedule or to-do rows and empty-day rows, filtered by the home filter state. Any change to the
 * events, the filters or the visibility revision rebuilds the whole list and diffs it in. A change
 * of selected date scrolls the list to that date. Ticking a to-do sends the status request and
 * queues the change. When an answer arrives, the oldest queued change is published as an event if
 * the request succeeded.
 */
package com.android.steadywork.ui.fragment.calendar

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.event.CalendarTodoStatusChangedEvent
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.localDateToCalendar
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.databinding.FragmentCalendarMonthBinding
import com.android.steadywork.ui.adapter.calendar.CalendarMonthScheduleAdapter
import com.android.steadywork.ui.adapter.calendar.MonthScheduleListItem
import com.android.steadywork.ui.adapter.calendar.MonthScheduleListItemDiffCallback
import com.android.steadywork.ui.adapter.calendar.MonthScheduleRowStyle
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.android.steadywork.viewmodel.state.CalendarHomeFilterState
import com.android.steadywork.viewmodel.state.CalendarHomeViewModel
import com.android.steadywork.viewmodel.state.CalendarPrimaryFilter
import com.android.steadywork.viewmodel.state.CalendarViewMode
import com.android.steadywork.viewmodel.state.CalendarViewModel
import java.time.LocalDate
import java.time.YearMonth
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 首页列表视图（页 0）：已加载日期范围内的日程或待办，按月、按日分组成一条列表；点左侧日期栏进入该日的日视图。
 */
class CalendarMonthFragment : BaseFragment<CalendarViewModel, FragmentCalendarMonthBinding>() {

    /**
     * Taken from the parent fragment's view model store, so this page reads the same home state as
     * its parent.
     */
    internal lateinit var homeVm: CalendarHomeViewModel

    /** The account the shown schedules belong to; changed schedules are stored under it. */
    var currentSteadyWorkId: String = ""

    private val adapter by lazy { CalendarMonthScheduleAdapter() }

    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()

    /** The to-dos whose ticks were pressed, and whether each is now done, in the order sent, until their answers come. */
    private val pendingTicks = ArrayDeque<CalendarTodoStatusChangedEvent>()

    override fun initView(savedInstanceState: Bundle?) {
        homeVm = ViewModelProvider(requireParentFragment())[CalendarHomeViewModel::class.java]
        currentSteadyWorkId = appViewModel.getSteadyWorkUserId()
        mDatabind.rvScheduleMonth.layoutManager = LinearLayoutManager(context)
        mDatabind.rvScheduleMonth.adapter = adapter
        // The diff callback must be in place before refreshRows calls setDiffNewData.
        adapter.setDiffCallback(MonthScheduleListItemDiffCallback())
        adapter.onDateColumnClick = { navigateToDayViewForDate(it) }
        adapter.setOnItemClickListener { _, _, position ->
            (adapter.getItem(position) as? MonthScheduleListItem.ScheduleRowLike)?.let { openScheduleDetail(it.rowSchedule) }
        }
        // The tick flips the current state: a done to-do is sent as 2 and marked not done, and an
        // open one is sent as 1 and marked done. The event is queued before the request, so the
        // answer always finds it.
        adapter.onCompleteClick = { schedule ->
            val done = isCalendarTodoCompleted(schedule)
            pendingTicks.addLast(CalendarTodoStatusChangedEvent(schedule.scheduleId, schedule.startTime, !done))
            requestScheduleViewModel.todoSchedule(
                schedule.scheduleId, schedule.startTime, schedule.repeat, if (done) 2 else 1, !done, appViewModel.currentTenantId.value ?: 0
            )
        }
    }

    /** Opens a row's schedule, as the day and month views do. */
    private fun openScheduleDetail(schedule: ScheduleEventBean.Schedule) {
        startContainerActivity(ScheduleDetailFragment::class.java.canonicalName, Bundle().apply {
            putSerializable("fullData", schedule)
            putString("scheduleId", schedule.scheduleId)
            putLong("calendarId", schedule.calendarId)
            putString("scheduleStartTime", schedule.startTime)
            putInt("repeat", schedule.repeat)
            putInt("tenantId", appViewModel.currentTenantId.value ?: 0)
        })
    }

    override fun createObserver() {
        super.createObserver()
        homeVm.eventsMap.observe(viewLifecycleOwner) { refreshRows() }
        homeVm.filterState.observe(viewLifecycleOwner) { refreshRows() }
        homeVm.visibilityFilterRevision.observe(viewLifecycleOwner) { refreshRows() }
        homeVm.selectedLocalDate.observe(viewLifecycleOwner) { date -> date?.let { scrollToDate(it) } }
        // A tick that the host took changes the home's cached to-do, which redraws this list; each answer is the oldest pending tick's.
        requestScheduleViewModel.todoScheduleResult.observe(viewLifecycleOwner) { result ->
            val tick = pendingTicks.removeFirstOrNull()
            // A failed answer still uses up its queued tick, which keeps later answers matched
            // with later ticks; only a success publishes it.
            parseState(result, { tick?.let { eventViewModel.calendarTodoStatusChanged.value = it } }, { showToast(it) })
        }
    }

    /** Rebuilds the rows from the loaded events with the home filters applied. */
    private fun refreshRows() {
        // Without a stored state, the default filter state is used.
        val state = homeVm.filterState.value ?: CalendarHomeFilterState()
        val style = if (state.primary == CalendarPrimaryFilter.Todo) MonthScheduleRowStyle.Todo else MonthScheduleRowStyle.Schedule
        // Ids of all the user's accounts, which the to-do tab filtering matches against; the set
        // is empty when no user info is loaded.
        val myUserIds = appViewModel.userInfoMap.value?.values?.map { it.userId }?.toSet().orEmpty()
        val rows = mutableListOf<MonthScheduleListItem>()
        var month: YearMonth? = null
        // Sorting by date makes each month header appear once, before its days; dates 3-30 and
        // 4-01, for example, yield a March header and then an April header.
        homeVm.eventsMap.value.orEmpty().toSortedMap().forEach { (date, schedules) ->
            if (YearMonth.from(date) != month) {
                month = YearMonth.from(date)
                rows.add(MonthScheduleListItem.MonthHeaderRow(YearMonth.from(date), style))
            }
            rows.add(MonthScheduleListItem.DayHeaderRow(date))
            val visible = filterHomeSchedules(schedules, state.primary, state.todoTab, myUserIds)
            // A day with nothing left after filtering still gets its header and an empty row, so
            // every loaded date stays in the list.
            if (visible.isEmpty()) {
                rows.add(MonthScheduleListItem.EmptyDayRow(date, style))
            } else {
                // Only a day's first schedule is flagged first; to-do rows take no such flag.
                visible.forEachIndexed { index, schedule -> rows.add(row(date, schedule, style, index == 0)) }
            }
        }
        // Scrolling waits until the diff is applied, so the index is read from the new rows.
        adapter.setDiffNewData(rows) { homeVm.selectedLocalDate.value?.let { scrollToDate(it) } }
    }

    private fun row(date: LocalDate, schedule: ScheduleEventBean.Schedule, style: MonthScheduleRowStyle, first: Boolean): MonthScheduleListItem =
        if (style == MonthScheduleRowStyle.Todo) MonthScheduleListItem.TodoRow(date, schedule)
        else MonthScheduleListItem.ScheduleRow(date, schedule, first)

    private fun scrollToDate(date: LocalDate) {
        val index = MonthListScrollCoordinator.resolveScrollIndex(date, adapter.data)
        // A negative index means there is no row for the date, and the list does not scroll.
        if (index >= 0) (mDatabind.rvScheduleMonth.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
    }

    /** Selects [date] and switches the home page to the day view. */
    fun navigateToDayViewForDate(date: LocalDate) {
        // The filter state is set last, so the home switches to the day view only after the date
        // is already selected.
        homeVm.selectedLocalDate.value = date
        homeVm.selectCalendar.value = date.localDateToCalendar()
        val state = homeVm.filterState.value ?: CalendarHomeFilterState()
        homeVm.filterState.value = state.copy(viewMode = CalendarViewMode.Day)
    }
}
