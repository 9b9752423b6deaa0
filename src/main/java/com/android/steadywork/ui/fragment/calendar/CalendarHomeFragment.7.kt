package com.android.steadywork.ui.fragment.calendar

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.event.CalendarScheduleDeletion
import com.android.steadywork.app.ext.localDateToCalendar
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.CalendarTypeInfoUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.databinding.FragmentCalendarHomeBinding
import com.android.steadywork.viewmodel.state.CalendarHomeViewModel
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CalendarHomeFragment : BaseFragment<CalendarHomeViewModel, FragmentCalendarHomeBinding>() ,
    View.OnClickListener {

    /** Pending delayed refresh started when the calendar bottom tab becomes visible. */
    private var bottomTabRefreshJob: Job? = null
    private var lastBottomTabRefreshAtMs: Long = 0L

    private val deferredEnsureMonths = LinkedHashSet<YearMonth>()

    private var deferredSoftRefreshRadiusMonths: Long? = null

    /** Debounced recomputation of the selected day's filter counts. */
    private var filterCountRefreshJob: Job? = null

    /** Last computed day counts, reused by [refreshFilterCountsUiOnly]. */
    private var lastDayCounts: CalendarHomeDayCounts = CalendarHomeDayCounts()

    /** Snapshots of the cached calendar and type selection. */
    private var hasCalendarListSnapshot = false
    private var selectedCalendarIdsSnapshot: Set<Long> = emptySet()
    private var selectedTypeKeysSnapshot: List<Pair<Int, Int>> = emptyList()
    private var selectedTypeKeySetSnapshot: Set<Pair<Int, Int>> = emptySet()
    private var typeIconUrlSnapshot: Map<Pair<Int, Int>, String> = emptyMap()

    private var refreshAllCalendarDays = false
    private var selectedDate: LocalDate = LocalDate.now()
    private val eventsCache: MutableMap<LocalDate, MutableList<ScheduleEventBean.Schedule>> = mutableMapOf()
    private var lastKnownSystemZoneId = ZoneId.systemDefault().id
    private val deferredLocalMonths = LinkedHashSet<YearMonth>()
    private val pendingCalendarRefreshDates = LinkedHashSet<LocalDate>()

    private fun refreshCalendarBindingMetadata(refreshWeekCalendar: Boolean = true) {
        val calendarIdList = CacheUtil.getCalendarIdList()
        // This is true when any calendar is cached, even if none is selected.
        hasCalendarListSnapshot = calendarIdList.isNotEmpty()
        val selectedCalendarIds = calendarIdList
            .asSequence()
            .filter { it.selected == true }
            .map { it.calendarId }
            .toSet()
        selectedCalendarIdsSnapshot = selectedCalendarIds

        val allSelectedTypeSnapshots = CacheUtil.getCalendarTypeList()
            .filter {
                it.isCalendarSelect == true &&
                    it.status != 2 &&
                    it.status != 3
            }
        val selectedTypeKeys = allSelectedTypeSnapshots
            .map { dayScheduleTypeKey(it) }
        selectedTypeKeysSnapshot = selectedTypeKeys
        selectedTypeKeySetSnapshot = selectedTypeKeys.toSet()

        val context = requireContext()
        typeIconUrlSnapshot = allSelectedTypeSnapshots.associate { type ->
            dayScheduleTypeKey(type) to
                CalendarTypeInfoUtil.getIconUrl(
                    type.calendarFestivalType,
                    context,
                    type.iconUrl,
                )
        }

        if (refreshWeekCalendar) {
            scheduleWeekCalendarRefresh()
        }
    }

    /**
     * Debounced: recomputes the selected day's counts off the main thread.
     */
    private fun refreshFilterCounts() {
        // Each call cancels the previous job, so only the last call within 80 ms computes and
        // applies counts.
        filterCountRefreshJob?.cancel()
        filterCountRefreshJob = lifecycleScope.launch {
            delay(80)
            val date = mViewModel.selectedLocalDate.value ?: selectedDate
            val scheduleList = mViewModel.eventsMap.value?.get(date) ?: emptyList()
            val myScanId = appViewModel.userInfoMap.value?.values
                ?.map { it.userId }
                ?.toSet()
                ?: emptySet()
            val counts = withContext(Dispatchers.Default) {
                computeMergedDayCounts(scheduleList, myScanId)
            }
            // Counts are kept even when there is no filter state yet, so refreshFilterCountsUiOnly
            // can apply them later.
            lastDayCounts = counts
            val state = mViewModel.filterState.value ?: return@launch
            applyPrimaryUi(state, counts)
            rebuildTodoTabs(state, counts)
        }
    }

    /** Reapplies the filter UI with the last computed counts. */
    private fun refreshFilterCountsUiOnly() {
        val state = mViewModel.filterState.value ?: return
        applyPrimaryUi(state, lastDayCounts)
        rebuildTodoTabs(state, lastDayCounts)
    }

    /**
     * Called when the calendar bottom tab becomes visible; refreshes schedules at most once every
     * two seconds, unless the system time zone changed.
     */
    private fun refreshLoadedMonthsOnBottomTabVisible() {
        // A zone change has already reloaded everything and published the result, so the delayed
        // refresh is not scheduled as well.
        if (refreshSchedulesForSystemTimeZoneChange()) return
        bottomTabRefreshJob?.cancel()
        bottomTabRefreshJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(280)
            val now = System.currentTimeMillis()
            // The timestamp is set only after the 280 ms delay, so cancelled jobs never count. For
            // example, a run at 280 ms sets it; if the tab is shown again at 1000 ms, that job
            // wakes at 1280 ms, only 1000 ms later, and is skipped.
            if (now - lastBottomTabRefreshAtMs < 2000L) return@launch
            lastBottomTabRefreshAtMs = now
            performBottomTabScheduleRefresh()
        }
    }

    /**
     * Consumes [pendingCalendarRefreshDates]: refreshes the whole week calendar when
     * [refreshAllCalendarDays] is set, otherwise only the pending dates.
     */
    private fun refreshPendingWeekCalendar() {
        // The flag is reset before the full refresh. Pending dates are cleared in both branches,
        // since a full refresh covers them.
        if (refreshAllCalendarDays) {
            refreshAllCalendarDays = false
            mDatabind.exOneWeekCalendar.k()
        } else {
            pendingCalendarRefreshDates.forEach { date ->
                mDatabind.exOneWeekCalendar.l(date)
            }
        }
        pendingCalendarRefreshDates.clear()
    }

    private fun refreshSchedulesForSystemTimeZoneChange(): Boolean {
        val currentZoneId = ScheduleTimeZoneUtil.refreshSystemZoneId().id
        if (lastKnownSystemZoneId == currentZoneId) {
            return false
        }
        lastKnownSystemZoneId = currentZoneId
        // The full reload below replaces any tab refresh still waiting.
        bottomTabRefreshJob?.cancel()
        mViewModel.selectCalendar.value = localDateToCalendar(selectedDate)
        resetCachesAndReload()
        publishEventsMap()
        return true
    }

    /** Removes schedules matching [deletion] from the events cache. */
    private fun removeScheduleFromEventsCache(deletion: CalendarScheduleDeletion) {
        var changed = false
        val affectedDates = mutableListOf<LocalDate>()
        val removedDates = mutableListOf<LocalDate>()
        // Emptied days are only collected here and removed after the loop, because removing from
        // the map inside forEach would throw ConcurrentModificationException.
        eventsCache.forEach { (date, schedules) ->
            val updated = schedules.filterNot { matchesScheduleDeletion(it, deletion) }
            when {
                // This branch must come first, so that a day whose schedules were all removed is
                // dropped from the cache rather than kept as an empty list.
                updated.isEmpty() && updated.size != schedules.size -> {
                    removedDates.add(date)
                    affectedDates.add(date)
                }
                updated.size != schedules.size -> {
                    schedules.clear()
                    schedules.addAll(updated)
                    affectedDates.add(date)
                    changed = true
                }
            }
        }
        if (removedDates.isNotEmpty()) {
            removedDates.forEach(eventsCache::remove)
            changed = true
        }
        if (changed) {
            bumpEventsCacheVersion()
            scheduleWeekCalendarRefresh(affectedDates)
        }
    }

    /**
     * Replaces the cached schedules of each day from [startDate] to [endDate]; only days whose
     * schedules changed are refreshed in the week calendar.
     */
    private fun replaceEventsCacheForDateRange(
        pairs: Map<LocalDate, List<ScheduleEventBean.Schedule>>,
        startDate: LocalDate,
        endDate: LocalDate,
    ) {
        val changedDates = mutableListOf<LocalDate>()
        var day = startDate
        // The range includes endDate. Every day in it is rewritten, so a day missing from pairs is
        // removed. For example, for days 1 to 3 with pairs holding only day 2, days 1 and 3 leave
        // the cache.
        while (!day.isAfter(endDate)) {
            val incoming = pairs[day] ?: emptyList()
            val current = eventsCache[day] ?: emptyList()
            if (current != incoming) {
                changedDates.add(day)
            }
            if (incoming.isEmpty()) {
                eventsCache.remove(day)
            } else {
                eventsCache[day] = incoming
                    .sortedBy { it.startTime }
                    .toMutableList()
            }
            day = day.plusDays(1)
        }
        // The version is bumped even when no day changed, but the week calendar is refreshed only
        // for changed days.
        bumpEventsCacheVersion()
        if (changedDates.isNotEmpty()) {
            scheduleWeekCalendarRefresh(changedDates)
        }
    }

    private fun resetCachesAndReload() {
        eventsCache.clear()
        bumpEventsCacheVersion()
        refreshCalendarBindingMetadata()
        mViewModel.loadedMonths.clear()
        mViewModel.networkLoadedMonths.clear()
        mViewModel.localPendingMonths.clear()
        mViewModel.pendingMonths.clear()
        deferredEnsureMonths.clear()
        deferredLocalMonths.clear()
        deferredSoftRefreshRadiusMonths = null
        // In-flight range requests and pending applies are cancelled so that results from before
        // the reset cannot repopulate the cleared cache.
        getRequestCalendarViewModel().cancelHomeScheduleRangeRequest()
        cancelScheduleRangeApply()
        // This runs last, after the caches, month sets and calendar metadata are reset.
        ensureAnchorMonthsLoaded(selectedDate)
    }

    private fun resolveSteadyWorkIdForScheduleCache(): String? {
        val cachedInfo = appViewModel.getMyUserInfo()
        // Lookup order: the current user info, then a cached entry for the current tenant (any
        // entry when the tenant id is 0 or unset), then any entry with a non-blank id. Returns
        // null when none has one.
        cachedInfo?.steadyWorkId?.takeIf { it.isNotBlank() }?.let { return it }
        val tenantId = appViewModel.currentTenantId.value ?: 0
        CacheUtil.getMyUserInfoList()
            ?.firstOrNull { tenantId <= 0 || it.tenantId == tenantId }
            ?.steadyWorkId
            ?.takeIf { it.isNotBlank() }
            ?.let { return it }
        return CacheUtil.getMyUserInfoList()
            ?.firstOrNull { it.steadyWorkId.isNotBlank() }
            ?.steadyWorkId
    }

    private fun restoreEventsCacheFromViewModel() {
        eventsCache.clear()
        // Each day gets a new mutable list, so that in-place edits in
        // removeScheduleFromEventsCache do not touch the view model's lists.
        mViewModel.eventsMap.value.orEmpty().forEach { (date, schedules) ->
            eventsCache[date] = schedules.toMutableList()
        }
    }

}
