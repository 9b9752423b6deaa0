package com.android.steadywork.ui.fragment.calendar

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.event.CalendarTodoStatusChangedEvent
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.databinding.FragmentCalendarHomeBinding
import com.android.steadywork.ui.adapter.calendar.CalendarPagerAdapter
import com.android.steadywork.ui.adapter.calendar.TodoAllListAdapter
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.android.steadywork.viewmodel.state.CalendarHomeFilterState
import com.android.steadywork.viewmodel.state.CalendarHomeViewModel
import com.android.steadywork.viewmodel.state.CalendarPrimaryFilter
import com.android.steadywork.viewmodel.state.CalendarViewMode
import java.time.LocalDate
import java.time.YearMonth
import kotlin.math.abs

class CalendarHomeFragment : BaseFragment<CalendarHomeViewModel, FragmentCalendarHomeBinding>(),
    View.OnClickListener {

    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()

    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()

    private var selectedDate: LocalDate = LocalDate.now() // 当前选中的日期
    private var calendarSelectionReady = false
    private var refreshAfterRehomeScheduleRequest = false

    lateinit var pagerAdapter: CalendarPagerAdapter

    /** 待办一级类的二级 Tab 下标。 */
    private var scheduleTabIndex: Int = 0
    private var todoPageIndex = 1

    private var todayDayCircleBg: Drawable? = null
    private var selectedDayCircleBg: Drawable? = null

    private val todoSearchAdapter by lazy {
        TodoAllListAdapter()
    }


    /** key = 日期，value = 该日期的日程 */
    private val eventsCache = mutableMapOf<LocalDate, MutableList<ScheduleEventBean.Schedule>>()

    /**
     * Radius, in months, from the selected month to the farthest loaded month, found by counting
     * months as year * 12 + month. With March selected and January through June loaded, the
     * distances are 2 and 3, so the radius is 3. It is never below 1, and it is 1 when nothing is
     * loaded.
     */
    private fun softRefreshRadiusForLoadedWindow(): Long {
        val loaded = mViewModel.loadedMonths
        if (loaded.isEmpty()) return 1
        val center = YearMonth.from(selectedDate)
        val centerIdx = center.year.toLong() * 12L + center.monthValue
        return loaded.maxOf { ym -> abs(ym.year.toLong() * 12L + ym.monthValue - centerIdx) }.coerceAtLeast(1L)
    }

    /**
     * 请求指定年月区间内的日程，并把区间内各月记为待请求。
     *
     * @return 是否已实际发起网络请求
     */
    private fun startScheduleNetworkRequest(months: Collection<YearMonth>): Boolean {
        // A request is started only after the calendar selection is ready and at least one month
        // is asked for.
        if (!calendarSelectionReady || months.isEmpty()) return false
        val calendarIds = CacheUtil.getCalendarIdList().filter { it.selected }.map { it.calendarId }
        // Reconciliation runs before the empty check, so deselecting every calendar still updates
        // the stored calendar ids.
        reconcileScheduleCalendarIds(calendarIds.toSet())
        if (calendarIds.isEmpty()) return false
        // Only one range request runs at a time. While any month is still pending, new months are
        // refused and the caller gets false.
        if (mViewModel.pendingMonths.isNotEmpty()) return false
        val (start, endInclusive) = yearMonthRangeBounds(months) ?: return false
        var ym = YearMonth.from(start)
        val endYm = YearMonth.from(endInclusive)
        // Every month from the start bound's month through the end bound's month, inclusive, is
        // marked pending. This includes months inside the range that were not in the input.
        while (!ym.isAfter(endYm)) {
            mViewModel.pendingMonths.add(ym)
            ym = ym.plusMonths(1)
        }
        requestCalendarViewModel.getHomeCalendarScheduleWithTime(
            calendarIds, start.toString(), endInclusive.toString()
        )
        return true
    }

    /** 待办日历类型不再可用时回到日程一级类，仅更新 filterState；返回是否已切换。 */
    private fun syncPrimaryIfTodoTypeUnavailable(state: CalendarHomeFilterState): Boolean =
        when {
            state.primary != CalendarPrimaryFilter.Todo -> false
            isTodoCalendarTypeSelectedFromCache() -> false
            else -> {
                mViewModel.filterState.value = state.copy(
                    primary = CalendarPrimaryFilter.Schedule,
                )
                true
            }
        }

    /** 仅在列表/天视图下同步顶栏的 dateTitle。 */
    private fun syncSharedHeaderDateTitle(target: LocalDate, reason: String) {
        val viewMode = mViewModel.filterState.value?.viewMode
        // In month view the header title is left unchanged.
        if (viewMode != CalendarViewMode.List && viewMode != CalendarViewMode.Day) return
        val t = DatetimeUtil.formatLocalDateToMonthYear(target, requireContext())
        logMonthTitle("dateTitle reason=$reason date=$target title=$t")
        mViewModel.dateTitle.set(t)
    }

    private fun syncTodoCompletionInEventsCache(event: CalendarTodoStatusChangedEvent) {
        val scheduleId = event.scheduleId
        val startTime = event.startTime
        val completionTime = event.completionTime
        val updated = mutableListOf<ScheduleEventBean.Schedule>()

        // 替换缓存中所有满足条件的日程，并收集替换后的副本
        fun replaceMatching(matches: (ScheduleEventBean.Schedule) -> Boolean) {
            for (list in eventsCache.values) {
                // replaceAll keeps each cached list object and swaps only the matching elements
                // for copies.
                list.replaceAll { schedule ->
                    if (matches(schedule)) {
                        val copy = schedule.copy(completionTime = completionTime)
                        updated.add(copy)
                        copy
                    } else {
                        schedule
                    }
                }
            }
        }

        replaceMatching { isSameTodoOccurrence(it, scheduleId, startTime) }
        if (updated.isEmpty()) {
            val cachedStartTimes = eventsCache.values.asSequence()
                .flatten()
                .filter { it.scheduleId == scheduleId }
                .map { it.startTime }
                .distinct()
                .toList()
            if (cachedStartTimes.size == 1) {
                replaceMatching { it.scheduleId == scheduleId }
            }
        }
    }

    private fun toggleCalendarPanel() {
        onDateTitleOrArrowClick()
    }

    private fun updateLoadedWindow() {
        val first = mViewModel.loadedMonths.minOrNull()
        val last = mViewModel.loadedMonths.maxOrNull()
        // Nothing is posted when no month is loaded. Otherwise the window runs from the first day
        // of the earliest loaded month to the last day of the latest.
        if (first != null && last != null) {
            mViewModel.loadedWindow.postValue(first.atDay(1) to last.atEndOfMonth())
        }
    }

    /** 切换一级筛选；待办日历类型未选中时不切到待办，切到待办时二级 Tab 归零。 */
    private fun updatePrimary(primary: CalendarPrimaryFilter) {
        val curr = mViewModel.filterState.value ?: CalendarHomeFilterState()
        if (curr.primary == primary) return
        if (primary == CalendarPrimaryFilter.Todo && !isTodoCalendarTypeSelectedFromCache()) {
            return
        }
        mViewModel.filterState.value =
            curr.copy(
                primary = primary,
                todoTab = if (primary == CalendarPrimaryFilter.Todo) 0 else curr.todoTab
            )
    }

    private fun weekDayCircleDrawable(isSelected: Boolean): Drawable? {
        val base = if (isSelected) selectedDayCircleBg else todayDayCircleBg
        // Each call gets its own mutated drawable, so state changes on one day cell do not carry
        // over to others sharing the same constant state. Without a constant state, the shared
        // base drawable is returned.
        val consistent =
            base?.constantState?.newDrawable()?.mutate()
                ?: return base
        return consistent
    }

    override fun createObserver() {
        super.createObserver()
        appViewModel.userInfoMap.observe(viewLifecycleOwner, Observer {
            val myCalendarRefreshKey = it["myCalendarRefreshKey"]
            // A refresh is triggered only when the map holds the key string itself as its value.
            // The flag set here makes the next schedule result a refresh-only update.
            if (myCalendarRefreshKey == "myCalendarRefreshKey") {
                refreshAfterRehomeScheduleRequest = true
                requestCalendarViewModel.getMyCalendar(viewLifecycleOwner, PageRefreshLoadType.REFRESH)
            }
        })

        mViewModel.themeColor.observe(
            viewLifecycleOwner, Observer {
                todayDayCircleBg =
                    ContextCompat.getDrawable(requireContext(), R.drawable.sl_calendar_today_red);

                // The selected-day circle reuses the red today drawable whenever the main color
                // differs from the theme color. Only the theme color gets the white variant.
                selectedDayCircleBg = if (it.mainColor != ResourceUtil.getThemeColor(resources)) {
                    todayDayCircleBg
                } else {
                    ContextCompat.getDrawable(requireContext(), R.drawable.sl_calendar_today_white)
                }

            }
        )


        eventViewModel.calendarTodoStatusChanged.observe(
            viewLifecycleOwner,
            Observer { ev ->
                syncTodoCompletionInEventsCache(ev)
                //刷新列表
                runCatching {
                    todoSearchAdapter.items.replaceAll {
                        if (it.scheduleId == ev.scheduleId) it.copy(
                            completed = ev.completed,
                            completionTime = ev.completionTime,
                            systemCompleted = ev.completed.toInt()
                        ) else it
                    }
                    todoSearchAdapter.notifyDataSetChanged()
                }
                mViewModel.notifyAllRefresh()
            }
        )
        eventViewModel.calendarScheduleTypeSelectionChanged.observe(
            viewLifecycleOwner,
            Observer {
                if (openCalendarListState.get()) {
                    return@Observer
                }
                syncPrimaryIfTodoTypeUnavailable(
                    mViewModel.filterState.value ?: CalendarHomeFilterState()
                )
                prefetchHomeOverviewMonths(false)
                mViewModel.notifyAllRefresh()
            }
        )
        eventViewModel.refreshCalendar.observe(
            viewLifecycleOwner,
            Observer {
                prefetchHomeOverviewMonths(false)
                mViewModel.notifyAllRefresh()
            }
        )

        mViewModel.rangeExpandRequest.observe(
            viewLifecycleOwner,
            Observer { expand ->
                if (openCalendarListState.get()) return@Observer
                // 同步清除待发标志并刷新当前页
                fun pullCalendarOverviewPendingState() {
                    mViewModel.rangeFetchPending.clear()
                    mViewModel.rangeFetchPending.addAll(expand.afterRemove)
                    mViewModel.rangeRetryMonths.clear()
                    mViewModel.rangeRetryMonths.addAll(expand.afterRetryMonths)
                    // Clearing the request value makes it one-shot, so the same months are not
                    // handled twice.
                    mViewModel.ensureYearMonthsRequest.value = null
                    updateLoadedWindow()
                    (viewPager.adapter as? CalendarPagerAdapter)?.refreshCurrent(viewPager.currentItem)
                }
                // On success or an online failure, the pending and retry sets are replaced with
                // the values carried by the request. On an offline failure, rangeRetryMonths is
                // kept so those months can be asked for again.
                when (expand.status) {
                    ApiResult.SUCCESS -> pullCalendarOverviewPendingState()
                    ApiResult.FAILD -> {
                        // If the network state cannot be read, it is treated as online.
                        val online = runCatching { NetworkMonitor.current }.getOrDefault(true)
                        if (online) {
                            pullCalendarOverviewPendingState()
                        } else {
                            // 离线失败：保留 rangeRetryMonths，只刷新当前页
                            mViewModel.ensureYearMonthsRequest.value = null
                            (viewPager.adapter as? CalendarPagerAdapter)?.refreshCurrent(viewPager.currentItem)
                        }
                    }
                    ApiResult.LOADING -> {
                        (viewPager.adapter as? CalendarPagerAdapter)?.refreshCurrent(viewPager.currentItem)
                    }
                }
            }
        )

        mViewModel.ensureYearMonthsRequest.observe(
            viewLifecycleOwner,
            Observer { newMonths ->
                if (openCalendarListState.get()) {
                    return@Observer
                }
                if (newMonths.isEmpty()) return@Observer
                // While a range fetch is in flight, new months are queued instead of starting a
                // second request.
                if (mViewModel.rangeFetchPending.isNotEmpty()) {
                    mViewModel.ensureYearMonthsQueued.addAll(newMonths)
                    return@Observer
                }
                mViewModel.rangeFetchPending.addAll(newMonths)
                val started = startScheduleNetworkRequest(newMonths)
                // If no request started, the pending mark is rolled back and the months move to
                // rangeRetryMonths, so they are not left pending forever.
                if (!started) {
                    CalendarMonthRangeScheduleSession.cancel()
                    mViewModel.rangeFetchPending.removeAll(newMonths.toSet())
                    mViewModel.rangeRetryMonths.addAll(newMonths)
                    mViewModel.ensureYearMonthsRequest.value = null
                    (viewPager.adapter as? CalendarPagerAdapter)?.refreshCurrent(viewPager.currentItem)
                }
            }
        )


        requestCalendarViewModel.scheduleEventBeanListResult.observe(
            viewLifecycleOwner,
            Observer { resultState ->
                onResult(
                    resultState, loadingMessage = "", onSuccess = { resp ->
                        val refreshOnly =
                            refreshAfterRehomeScheduleRequest || CalendarMonthRangeScheduleSession.refreshOnly
                        // 仅刷新时只清理返回中出现的月份
                        val monthsCoveredByResponse = if (refreshOnly) {
                            resp.schedules
                                .mapNotNull { sc -> runCatching { YearMonth.from(LocalDate.parse(sc.date)) }.getOrNull() }
                                .toSet()
                        } else {
                            emptySet()
                        }
                        if (refreshOnly) {
                            // In refresh-only mode, only days in months present in the response
                            // are dropped. Days in other months stay cached.
                            eventsCache.keys.removeIf { key ->
                                YearMonth.from(key) in monthsCoveredByResponse
                            }
                        } else {
                            eventsCache.clear()
                        }
                        var eventDays = 0
                        resp.schedules.forEach { entity ->
                            if (entity.scheduleType == ScheduleType.DayScheduleType && entity.scheduleTime.isNotEmpty()) {
                                // Only day-type schedules with at least one time entry are stored,
                                // and each one replaces any list already cached for that date.
                                eventsCache[LocalDate.parse(entity.date)] = entity.scheduleTime.toMutableList()
                                eventDays++
                            }
                        }
                        CalendarMonthRangeScheduleSession.pending.forEach { ym ->
                            if (refreshOnly && ym !in monthsCoveredByResponse) return@forEach
                            // Each pending month gets an empty list on its first day, so a month
                            // with no events still has a key. putIfAbsent keeps a list that
                            // already holds events for that day.
                            eventsCache.putIfAbsent(ym.atDay(1), mutableListOf())
                        }
                        var todoDays = 0
                        resp.calendarItems.forEach { entity ->
                            if (entity.completed && entity.scheduleType != ScheduleType.DayScheduleType) return@forEach
                            val key = LocalDate.parse(entity.date)
                            if (eventsCache[key] == null) {
                                eventsCache[key] = mutableListOf()
                                todoDays++
                            }
                        }
                        CalendarMonthRangeScheduleSession.pending.forEach { ym ->
                            if (refreshOnly && ym !in monthsCoveredByResponse) return@forEach
                            eventsCache.putIfAbsent(ym.atDay(1), mutableListOf())
                        }
                        AppLogger.d("CalendarOverview", "cache.refresh refreshOnly=$refreshOnly monthsCovered=${monthsCoveredByResponse.size} totalEventDays=$eventDays totalTodoDays=$todoDays totalKeys=${eventsCache.size}")
                        CalendarMonthRangeScheduleSession.cancel()
                        refreshAfterRehomeScheduleRequest = false
                        syncFailedResponseYearMonthKeys(resp, CalendarMonthRangeScheduleSession.pending)
                        mViewModel.rangeFetchPending.removeAll(CalendarMonthRangeScheduleSession.pending.toSet())
                        val actualYearKeys = refreshLoadedYearKeysFromResp(resp, refreshOnly)
                        AppLogger.d("CalendarOverview.yearKeys", "resp=$actualYearKeys refreshOnly=$refreshOnly")
                        CalendarResponseSealer.unseal()
                        mViewModel.lastScheduleResultAt = System.currentTimeMillis()
                        (viewPager.adapter as? CalendarPagerAdapter)?.refreshCurrent(viewPager.currentItem)
                        if (CalendarPreloadController.isArmed && CalendarPreloadController.shouldLaunchForYearKeys(actualYearKeys)) {
                            val active = if (openCalendarListState.get()) {
                                expandedCalendarPager ?: viewPager
                            } else {
                                viewPager
                            }
                            CalendarPreloadController.launch(active.adapter as? CalendarPagerAdapter, allowLowerMonths = false)
                        }
                        // 把 currentYearMonth/ViewMode 同步到各 pager
                        mViewModel.filterState.value?.let { filterState ->
                            val prim = filterState.primary
                            val sec = filterState.secondary
                            val targetViewMode = CalendarResponseSealer.resolveSafeViewMode(prim, sec, resp)
                            val targetYearMonth = CalendarResponseSealer.resolveSafeYearMonth(
                                requested = mViewModel.currentYearMonth,
                                loadedYearKeys = mViewModel.calendarYearKeys,
                                primary = prim
                            )
                            val yearMonthChanged = targetYearMonth != viewPager.currentYearMonth
                            val viewModeChanged = targetViewMode != viewPager.viewMode
                            if (yearMonthChanged) viewPager.currentYearMonth = targetYearMonth
                            if (viewModeChanged) viewPager.viewMode = targetViewMode
                            val adapter = viewPager.adapter as? CalendarPagerAdapter
                            adapter?.attachSafeState(targetViewMode, targetYearMonth)
                            adapter?.notifyDataSetChanged()
                            // The target position is never below 1, and it is 1 when there is no
                            // adapter or no position for the month.
                            if (yearMonthChanged) viewPager.setCurrentItem(maxOf(1, adapter?.getPositionForMonth(targetYearMonth) ?: 1), false)

                            (listPager?.adapter as? CalendarPagerAdapter)?.attachSafeState(targetViewMode, targetYearMonth)
                            (dayPager?.adapter as? CalendarPagerAdapter)?.attachSafeState(targetViewMode, targetYearMonth)
                            // The list pager is refreshed here only when the view mode changed to
                            // a Modern-layer mode.
                            if (viewModeChanged && targetViewMode.layer == CalendarLayer.Modern) {
                                (listPager?.adapter as? CalendarPagerAdapter)?.refreshCurrent(viewPager.currentItem)
                            }

                            expandedCalendarPager?.let { ep ->
                                val eAdapter = ep.adapter as? CalendarPagerAdapter
                                eAdapter?.attachSafeState(targetViewMode, targetYearMonth)
                                if (yearMonthChanged || viewModeChanged) eAdapter?.refreshCurrent(ep.currentItem)
                            }
                        }
                        if (refreshOnly) {
                            (viewPager.adapter as CalendarPagerAdapter?)?.refreshCenterForUserAction()
                            (expandedCalendarPager?.adapter as CalendarPagerAdapter?)
                                ?.refreshCenterForUserAction()
                                ?: run { listPager?.adapter as CalendarPagerAdapter? }
                                    ?.refreshCenterForUserAction()
                            listPager?.adapter?.notifyDataSetChanged()
                            dayPager?.adapter?.notifyDataSetChanged()
                        } else {
                            notifyViewModeSafePagers()
                        }
                        if (openCalendarListState.get()) {
                            // The expanded list is reopened only if preparation reports it is
                            // ready.
                            val ready = prepareForOpenExpanded()
                            if (ready) {
                                openCalendarExpandedList(scheduleTabIndex)
                            }
                        } else if (refreshOnly) {
                            // In refresh-only mode with the expanded list closed, a fetch for the
                            // current month follows.
                            startCurrentMonthHomeOverviewFetch("rehome-refresh-only")
                        }
                    })
            })


        requestScheduleViewModel.todoScheduleResult.observe(
            viewLifecycleOwner,
            Observer {
                onResult(resultState = it,
                    loadingMessage = "",
                    onSuccess = {

                    }, onFailed = {

                    })
            }
        )

        requestCalendarViewModel.getHomeTodoPageListResult.observe(
            this,
            Observer {
                onResult(resultState = it,
                    loadingMessage = "",
                    onSuccess = {
                        it.cancelParentId = null
                        it.action?.isEnd = !it.hasNextPage()
                        val firstPage = todoPageIndex <= 1
                        if (firstPage) {
                            todoSearchAdapter.setList(
                                buildHierarchicalTodoList(it.items, null)
                            )
                            binding.recyclerView.scrollToPosition(0)
                        } else {
                            todoSearchAdapter.addData(it.items)
                        }
                    }, onFailed = {

                    })
            }
        )


        eventViewModel.refreshTodoHomeListTab.observe(
            viewLifecycleOwner,
            Observer { }
        )


        eventViewModel.selectCalendarHomeFragment.observe(
            viewLifecycleOwner,
            object : Observer<Boolean> {
                override fun onChanged(value: Boolean) {
                    if (value) {
                        // 重置标志后刷新已加载的月份
                        eventViewModel.selectCalendarHomeFragment.postValue(false)
                        refreshLoadedMonthsOnBottomTabVisible()
                    }
                }
            },
        )

        eventViewModel.switchCalendarView.observe(
            viewLifecycleOwner,
            Observer {
                if (openCalendarListState.get()) {
                    return@Observer
                }
                when (val target = calendarViewModeForSwitch(
                    it,
                    mViewModel.filterState.value
                )) {
                    CalendarViewMode.Month, CalendarViewMode.List, CalendarViewMode.Day -> {
                        // currentMonth is set before filterState, so anything reacting to the new
                        // view mode already sees the selected date's month.
                        mViewModel.currentMonth = YearMonth.from(selectedDate)
                        mViewModel.filterState.value = mViewModel.filterState.value?.copy(
                            viewMode = target
                        )
                        if (target == CalendarViewMode.List || target == CalendarViewMode.Day) {
                            DatetimeUtil
                                .formatLocalDateToMonthYear(selectedDate, requireContext())
                                .let { formatted ->
                                    logMonthTitle(
                                        "dateTitle reason=switchViewInView date=$selectedDate title=$formatted"
                                    )
                                    mViewModel.dateTitle.set(formatted)
                                }
                        }
                    }
                }
            }
        )

        eventViewModel.changeScheduleTabBarIndex.observe(
            viewLifecycleOwner,
            Observer { index ->
                if (!isTodoCalendarTypeSelectedFromCache()) {
                    if (syncPrimaryIfTodoTypeUnavailable(
                            mViewModel.filterState.value ?: CalendarHomeFilterState()
                        )
                    ) {
                        prefetchHomeOverviewMonths(false)
                        mViewModel.notifyAllRefresh()
                    }
                    return@Observer
                }
                // A null index is treated as the first tab.
                scheduleTabIndex = index ?: 0
                updatePagesGone()
                // Paging restarts from page 1, and the old items are cleared before the refresh
                // request.
                todoPageIndex = 1
                todoSearchAdapter.items.clear()
                todoSearchAdapter.notifyDataSetChanged()
                requestCalendarViewModel.getHomeTodoPageList(
                                             viewLifecycleOwner,mViewModel.currentTimeHomeTab(index ?: 0), todoPageIndex,
                    PageRefreshLoadType.REFRESH
                )
            }
        )

        requestScheduleViewModel.scheduleTypeResult.observe(
            viewLifecycleOwner,
            Observer { resultState ->
                onResult(resultState = resultState,
                    loadingMessage = resources.getString(R.string.sync_loading),
                    onSuccess = { scheduleTypeBean ->
                        val enableSchedule = scheduleTypeBean.calendar
                        AppStoreManager.putBoolean(
                            ScheduleConstants.ENABLE_SCHEDULE, enableSchedule
                        )
                        if (enableSchedule && AppViewModel.isLoginAndSync()) {
                            requestCalendarViewModel.getMyCalendar(viewLifecycleOwner)
                        }
                    })
            }
        )



        requestCalendarViewModel.getMyCalendarResult.observe(
            viewLifecycleOwner,
            Observer { resultState ->
                onResult(resultState = resultState, loadingMessage = "", onSuccess = {
                    val needReconcileTypes = refreshAfterRehomeScheduleRequest
                    if (needReconcileTypes) {
                        // The flag is reset before the asynchronous schedule-type call, so a
                        // second calendar result does not start it again.
                        refreshAfterRehomeScheduleRequest = false
                        ScheduleRepo.getInstance()
                            .getScheduleType(shouldSync = true)
                            .launchFlowOnUI(viewLifecycleOwner) { result ->
                                onResult(
                                    result,
                                    loadingMessage = "",
                                    onSuccess = { scheduleTypeBean ->
                                        val enableSchedule = scheduleTypeBean.calendar
                                        AppStoreManager.putBoolean(
                                            ScheduleConstants.ENABLE_SCHEDULE, enableSchedule
                                        )
                                        AppStoreManager.putLong(
                                            ScheduleConstants.KEY_MAX_DEVICE_LINK_COUNT,
                                            scheduleTypeBean.maxDeviceLinkCount.toLong()
                                        )
                                        CacheUtil.setPlanOnlyType(
                                            scheduleTypeBean.plan.optString(
                                                "scheduleTypeName"
                                            )
                                        )
                                        unbindRelationLiveData.value = null
                                        unbindRelationLiveData.value = scheduleTypeBean
                                            .relation
                                            .optJSONObject("unbind")
                                            ?.optBoolean("unbindDeviceRelation", false) == true

                                        updateRehomeGuideView()
                                        launchRehomeGuideAutoCancelIfNeeded()
                                        prefetchHomeOverviewMonths(false)
                                    },
                                )
                            }
                    } else {
                        // Without a pending rehome refresh, the overview months are prefetched
                        // directly.
                        prefetchHomeOverviewMonths(false)
                    }
                })
            }
        )

    }

    fun buildFragments(selectDate:String): List<Fragment> {
        val week = CalendarMonthFragment()
        val day = CalendarDayTimelineFragment()
        val month = CalendarMonthGridFragment()

        val bundle =Bundle()
        // An empty string leaves out the selectLocalDate key.
        if(selectDate.isNotEmpty()){
            bundle.putSerializable("selectLocalDate",DatetimeUtil.stringToLocalDate(selectDate))
        }
        // All three fragments are given the same Bundle object.
        week.arguments = bundle
        day.arguments = bundle
        month.arguments = bundle

        return listOf(week, day, month)
    }


    fun gotoDetail(position:Int){
        // A position with no item does nothing. The tenant id falls back to 0 when it is unset.
        todoSearchAdapter.getItem(position)?.run {
            val bundle = Bundle().apply {
                putString("scheduleId", scheduleId)
                putLong("calendarId", calendarId)
                putString("scheduleStartTime",startDate)
                putInt("repeat", 0)
                putInt("tenantId", appViewModel.currentTenantId.value ?: 0)
            }
            startContainerActivity(ScheduleDetailFragment::class.java.canonicalName, bundle)
        }

    }

}
