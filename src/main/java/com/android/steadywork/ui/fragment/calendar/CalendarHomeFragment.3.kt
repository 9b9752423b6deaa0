package com.android.steadywork.ui.fragment.calendar

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.event.CalendarTodoStatusChangedEvent
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.HomeTodoPageBean
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.data.model.bean.calendar.TodoDate
import com.android.steadywork.databinding.FragmentCalendarHomeBinding
import com.android.steadywork.viewmodel.state.CalendarHomeFilterState
import com.android.steadywork.viewmodel.state.CalendarHomeViewModel
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState

class CalendarHomeFragment :
    BaseFragment<CalendarHomeViewModel, FragmentCalendarHomeBinding>(),
    View.OnClickListener {

    var selectedDate: LocalDate = LocalDate.now()

    private var calendarBeanList: List<CalendarBean> = mutableListOf()

    private var pageSize = 0

    private var nowPosition = 0

    private var todoData: TodoDate? = null
    private var calendarSelectionReady: Boolean = false
    private var deferredSoftRefreshRadiusMonths: Long? = null

    private fun onCalendarListLoaded(list: List<CalendarBean>) {
        val savedShowList = CacheUtil.getCalendarIdList()
        list.forEach { item ->
            // The last matching cached entry decides the selection; unknown calendars start selected
            val saved = savedShowList.lastOrNull { it.calendarId == item.calendarId }
            item.selected = saved?.selected ?: true
        }
        calendarBeanList = list
        // The cache is rewritten with the merged selection, so calendars missing from the new list
        // drop out of it.
        CacheUtil.setCalendarIdList(list)
        // Schedule calendar ids are reconciled to the selected set before readiness is flagged.
        reconcileScheduleCalendarIds(
            calendarBeanList
                .filter { it.selected }
                .map { it.calendarId }
                .toSet()
        )
        // Readiness is set on success, error and empty alike, and always before the deferred
        // request is drained, so a queued schedule request is never left waiting.
        calendarSelectionReady = true
        refreshCalendarBindingMetadata()
        ensureAnchorMonthsLoaded(selectedDate)
        drainDeferredScheduleRequest()
    }

    private fun onCalendarListError(error: AppException) {
        showToast(error)
        calendarSelectionReady = true
        ensureAnchorMonthsLoaded(selectedDate)
        drainDeferredScheduleRequest()
    }

    private fun onCalendarListEmpty(list: List<CalendarBean>) {
        calendarSelectionReady = true
        ensureAnchorMonthsLoaded(selectedDate)
        drainDeferredScheduleRequest()
    }

    private fun onTodoStatusChanged(event: CalendarTodoStatusChangedEvent?) {
        event ?: return
        val schedules = syncTodoCompletionInEventsCache(
            event.scheduleId,
            event.startTime,
            event.completed
        )
        // When no cached schedule matched, the UI and the remote side are left untouched.
        if (schedules.isEmpty()) return
        publishEventsMap()
        refreshFilterCountsUiOnly()
        // The local cache is already updated. Only the remote sync is skipped when no id resolves.
        val steadyId = resolveSteadyWorkIdForScheduleCache() ?: return
        lifecycleScope.launch(Dispatchers.IO) { syncTodoCompletionRemote(schedules, steadyId) }
    }

    private fun onBindingsRefreshRequested(unit: Unit) {
        refreshCalendarBindingMetadata()
        (mViewModel.filterState.value as? CalendarHomeFilterState)?.let { current ->
            syncPrimaryIfTodoTypeUnavailable(current)
        }
        mViewModel.notifyVisibilityFilterChanged()
    }

    private fun onRefreshCalendarFlag(needRefresh: Boolean?) {
        // Only an explicit true triggers a refresh. Null and false are ignored.
        if (needRefresh != true) return
        val deletion = eventViewModel.consumeScheduleDeletionOnRefresh()
        val reanchorList = eventViewModel.consumeReanchorCalendarListOnRefresh()
        // Both flags are consumed first. When a deletion is present, the reanchor branch does not
        // run.
        when {
            deletion != null -> {
                removeScheduleFromEventsCache(deletion)
                publishEventsMap()
                // After a deletion, the refresh spans the whole loaded window, not just one month.
                softRefreshAroundSelectedDate(softRefreshRadiusForLoadedWindow())
            }
            reanchorList -> {
                mViewModel.requestListReanchorAfterRefresh(selectedDate)
                softRefreshAroundSelectedDate(1)
            }
            else -> {
                softRefreshAroundSelectedDate(1)
            }
        }
        val current = mViewModel.filterState.value as? CalendarHomeFilterState
        // Counts are refreshed here only when there is no filter state or the primary sync
        // returned false.
        if (current == null || !syncPrimaryIfTodoTypeUnavailable(current)) {
            refreshFilterCountsUiOnly()
        }
        // The flag is reset so that a later true is observed again.
        eventViewModel.refreshCalendar.value = false
    }

    private fun onRangeExpand(expand: CalendarHomeViewModel.RangeExpand?) {
        expand ?: return
        val loaded = mViewModel.loadedMonths
        val minLoaded = loaded.minOrNull()
        val maxLoaded = loaded.maxOrNull()
        val anchorMonth = YearMonth.from(expand.anchor)
        val targetMonth = when (expand.direction) {
            // The target is one month past the loaded edge. For example, with Mar..May loaded,
            // PREV targets Feb and NEXT targets Jun. With nothing loaded and an anchor in Apr,
            // PREV targets Feb and NEXT targets Jun.
            CalendarHomeViewModel.ExpandDirection.PREV -> (minLoaded ?: anchorMonth.minusMonths(1)).minusMonths(1)
            CalendarHomeViewModel.ExpandDirection.NEXT -> (maxLoaded ?: anchorMonth.plusMonths(1)).plusMonths(1)
        }
        val adjacentMonth = when (expand.direction) {
            CalendarHomeViewModel.ExpandDirection.PREV -> targetMonth.plusMonths(1)
            CalendarHomeViewModel.ExpandDirection.NEXT -> targetMonth.minusMonths(1)
        }
        // The month between the target and the loaded range is requested too. When nothing is
        // loaded yet, this fills the gap next to the anchor.
        ensureMonthsLoaded(setOf(targetMonth, adjacentMonth))
    }

    private fun onEnsureMonths(targets: Set<YearMonth>?) {
        // Null or empty targets trigger no load.
        targets ?: return
        if (targets.isNotEmpty()) {
            ensureMonthsLoaded(targets)
        }
    }

    private fun onScheduleRangeState(resultState: ResultState<List<ScheduleEventBean>>) {
        parseStateAndRequestAttachedParameters(
            resultState,
            onSuccess = { list, weakRef -> handleScheduleRangeSuccess(list, weakRef) },
            onError = { _, weakRef -> handleScheduleRangeError(weakRef) },
            onEmpty = { _, weakRef -> handleScheduleRangeSuccess(emptyList(), weakRef) }
        )
    }

    private fun onTodoToggleState(resultState: ResultState<Any>) {
        parseStateAndRequestAttachedParameters(
            resultState,
            onSuccess = { response, weakRef ->
                todoData?.apply {
                    val tempSet = appViewModel.userInfoMap.value?.values?.map { it.userId }
                    users?.firstOrNull { tempSet?.contains(it.userId) == true }?.let { tempUser ->
                        if (tempUser.userStatus == 1) {
                            (todoSearchAdapter.getItem(nowPosition)?.users?.firstOrNull { it.userId == tempUser.userId })?.let { thisUser ->
                                thisUser.userStatus = 0  // 更新特定用户的 userStatus
                                todoSearchAdapter.notifyItemChanged(
                                    nowPosition,
                                    thisUser
                                )  // 更新列表项
                                ToastUtil.showToast(requireActivity().getString(R.string.todo_home_list_toast_uncomplete))
                            }
                        } else {
                            (todoSearchAdapter.getItem(nowPosition)?.users?.firstOrNull { it.userId == tempUser.userId })?.let { thisUser ->
                                thisUser.userStatus = 1  // 更新特定用户的 userStatus
                                todoSearchAdapter.notifyItemChanged(
                                    nowPosition,
                                    thisUser
                                )  // 更新列表项
                                ToastUtil.showToast(requireActivity().getString(R.string.todo_home_list_toast_complete))
                            }
                        }
                    }
                    // 更新列表
                    // 更新 未完成列表
                    eventViewModel.refreshTodoUnFinish.postValue(true)
                    // 更新 完成列表
                    eventViewModel.refreshTodoComplete.postValue(true)
                    // 更新 我创建的列表
                    eventViewModel.refreshTodoMyCreate.postValue(true)
                }
            },
            onError = { resp, weakRef ->
                showToast(resp)
            },
            onEmpty = { response, weakRef ->
                todoData?.apply {
                    // An empty response applies the same flip as success, but shows no toast.
                    val tempSet = appViewModel.userInfoMap.value?.values?.map { it.userId }
                    users?.firstOrNull { tempSet?.contains(it.userId) == true }?.let { tempUser ->
                        if (tempUser.userStatus == 1) {
                            (todoSearchAdapter.getItem(nowPosition)?.users?.firstOrNull { it.userId == tempUser.userId })?.let { thisUser ->
                                thisUser.userStatus = 0  // 更新特定用户的 userStatus
                                todoSearchAdapter.notifyItemChanged(
                                    nowPosition,
                                    thisUser
                                )  // 更新列表项
                            }
                        } else {
                            (todoSearchAdapter.getItem(nowPosition)?.users?.firstOrNull { it.userId == tempUser.userId })?.let { thisUser ->
                                thisUser.userStatus = 1  // 更新特定用户的 userStatus
                                todoSearchAdapter.notifyItemChanged(
                                    nowPosition,
                                    thisUser
                                )  // 更新列表项
                            }
                        }
                    }
                    // 更新列表
                    // 更新 未完成列表
                    eventViewModel.refreshTodoUnFinish.postValue(true)
                    // 更新 完成列表
                    eventViewModel.refreshTodoComplete.postValue(true)
                    // 更新 我创建的列表
                    eventViewModel.refreshTodoMyCreate.postValue(true)
                }
            },
        )
    }

    private fun onTodoPageState(resultState: ResultState<HomeTodoPageBean>) {
        parseState(
            resultState = resultState,
            onSuccess = { data ->
                if (pageSize == 0) {
                    if (data.list.isNotEmpty()) {
                        mDatabind.emptyLayout.llEmpty.visibility = View.GONE
                        todoSearchAdapter.submitList(data.list)
                    } else {
                        todoSearchAdapter.submitList(null)
                        mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                    }
                } else {
                    if (data.list.isEmpty()) {
                        // An empty page rolls the page counter back, so the next load-more asks
                        // for the same page again.
                        pageSize--
                    } else {
                        todoSearchAdapter.addAll(data.list)
                    }
                    mDatabind.smartRefreshLayout.finishLoadMore()
                }
            },
            onError = {
                showToast(it)
                pageSize--
                mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
            },
        )
    }

    private fun dayScheduleTypeKey(s: ScheduleEventBean.Schedule): Pair<Int, Int> {
        val t = s.calendarFestivalType
        // Only type 99 is told apart by calendarFestivalTypeId. Every other type gets id 0, so (3,
        // 5) and (3, 8) give the same key (3, 0).
        val id = if (t == 99) s.calendarFestivalTypeId else 0
        return t to id
    }

    private fun deferSoftRefresh(radiusMonths: Long) {
        // Keeps the widest pending radius, with a missing value counted as 0 and negative input
        // clamped to 0. For example, pending 2 and new 1 keeps 2, and pending 2 and new -3 still
        // keeps 2.
        deferredSoftRefreshRadiusMonths =
            maxOf(deferredSoftRefreshRadiusMonths ?: 0L, radiusMonths.coerceAtLeast(0))
    }

}
