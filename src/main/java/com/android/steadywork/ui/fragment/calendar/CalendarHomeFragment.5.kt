package com.android.steadywork.ui.fragment.calendar

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.db.room.Repositories
import com.android.steadywork.app.db.room.mapper.toEntities
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.data.model.bean.calendar.TodoDate
import com.android.steadywork.data.model.bean.calendar.TodoListType
import com.android.steadywork.databinding.FragmentCalendarHomeBinding
import com.android.steadywork.viewmodel.state.CalendarHomeFilterState
import com.android.steadywork.viewmodel.state.CalendarHomeViewModel
import com.android.steadywork.viewmodel.state.CalendarPrimaryFilter
import com.android.steadywork.viewmodel.state.CalendarViewMode
import com.chad.library.adapter4.BaseQuickAdapter
import java.time.LocalDate
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CalendarHomeFragment : BaseFragment<CalendarHomeViewModel, FragmentCalendarHomeBinding>(),
    View.OnClickListener {

    private var nowPosition: Int = 0
    private var todoData: TodoDate? = null
    private var lastPersistedFilterState: CalendarHomeFilterState? = null
    private var pageSize: Int = 0

    internal var scheduleRangeApplyJob: Job? = null

    internal lateinit var selectedDate: LocalDate


    private fun handleScheduleRangeSuccess(
        data: MutableList<ScheduleEventBean>,
        value: Any?
    ) {
        val request = latestScheduleRangeRequest(value) ?: return
        val (rangeStart, rangeEnd) = scheduleRange(request) ?: return

        val steadyWorkId = resolveSteadyWorkIdForScheduleCache()

        // Without a steady-work id nothing is flattened, cached or applied, but the load still
        // finishes. Queued requests are drained so a deferred request does not stay stuck behind
        // this one.
        if (steadyWorkId.isNullOrBlank()) {
            finishMonthRangeLoad(rangeStart, rangeEnd, transitionSpinnerExitAnim = false)
            drainDeferredScheduleRequest()
            return
        }

        val flatSchedules = ArrayList<ScheduleEventBean.Schedule>()

        for (group in data) {
            // In masked groups each schedule's content is cleared and its name replaced before it
            // is cached or shown. Schedules in all other groups keep their text.
            val masked = group.subscribeType == 3 && group.subscribeRole == 1

            for (schedule in group.scheduleList) {
                if (masked) {
                    schedule.content = ""
                    schedule.name = "****"
                }
                // The group's color and calendarId are written onto each schedule in place, so the
                // beans in data are changed too.
                schedule.color = group.color
                schedule.calendarId = group.calendarId
                flatSchedules.add(schedule)
            }
        }

        // Only one apply job runs at a time. The previous one is cancelled before a new one is
        // launched.
        cancelScheduleRangeApply()
        scheduleRangeApplyJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            // Any newer range request makes this result stale. The check is repeated after each
            // slow step (building, persisting) so an old response never overwrites a newer one.
            if (!isLatestScheduleRangeRequest(request)) return@launch

            val eventsByDate = buildEventsForRange(flatSchedules, rangeStart, rangeEnd)

            if (!isLatestScheduleRangeRequest(request)) return@launch

            try {
                Repositories.lcRepository.refreshRange(
                    tenantAccount = steadyWorkId,
                    startInclusive = rangeStart.toString(),
                    endInclusive = rangeEnd.toString(),
                    schedules = flatSchedules.toEntities(tenantAccount = steadyWorkId),
                )
            } catch (t: Throwable) {
                // Rethrown so cancelling this job from cancelScheduleRangeApply() still stops it.
                // The Throwable catch would otherwise swallow the cancellation and let the job
                // carry on to the apply step.
                if (t is CancellationException) throw t

                Log.e(TAG, "Failed to persist calendar range $rangeStart..$rangeEnd", t)
            }

            // Persist failures are only logged. The in-memory events are still applied if this
            // request is still the latest.
            if (!isLatestScheduleRangeRequest(request)) return@launch

            // UI state is applied on the main thread. Building and persisting stay on
            // Dispatchers.Default.
            withContext(Dispatchers.Main) {
                applyScheduleRangeResult(
                    request = request,
                    rangeStart = rangeStart,
                    rangeEnd = rangeEnd,
                    eventsByDate = eventsByDate,
                )
            }
        }
    }

    /**
     * Row height scales with [CacheUtil.getFontScale], never below 1x.
     */
    private fun headerCalendarRowHeightPx(): Int {
        // Font scales below 1 are raised to 1, so rows never shrink. For example, if dp2px gives
        // 138 px, a scale of 1.3 yields 179 px and a scale of 0.85 yields 138 px.
        val fontScale = CacheUtil.getFontScale().coerceAtLeast(1f)
        val baseDp = DensityUtil.dp2px(requireContext(), 46)
        return (baseDp * fontScale).toInt()
    }

    private fun initAdapter() {
        mDatabind.emptyLayout.imgEmpty.setImageName("todo_empty.png")
        mDatabind.recycleView.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = getTodoSearchAdapter()
        }
        getTodoSearchAdapter().todoType = TodoListType.all.type
        // Tapping the row, its text, the participants or the avatars all open the same detail.
        // Only completeIcon behaves differently.
        getTodoSearchAdapter().addOnItemChildClickListener(R.id.itemLayout,
            object : BaseQuickAdapter.OnItemChildClickListener<TodoDate> {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<TodoDate, *>,
                    view: View,
                    position: Int
                ) {
                    gotoDetail(position)
                }
            })
        getTodoSearchAdapter().addOnItemChildClickListener(R.id.contentText,
            object : BaseQuickAdapter.OnItemChildClickListener<TodoDate> {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<TodoDate, *>,
                    view: View,
                    position: Int
                ) {
                    gotoDetail(position)
                }
            })
        getTodoSearchAdapter().addOnItemChildClickListener(R.id.rowParticipants,
            object : BaseQuickAdapter.OnItemChildClickListener<TodoDate> {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<TodoDate, *>,
                    view: View,
                    position: Int
                ) {
                    gotoDetail(position)
                }
            })
        getTodoSearchAdapter().addOnItemChildClickListener(R.id.rv_avatars,
            object : BaseQuickAdapter.OnItemChildClickListener<TodoDate> {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<TodoDate, *>,
                    view: View,
                    position: Int
                ) {
                    gotoDetail(position)
                }
            })
        getTodoSearchAdapter().addOnItemChildClickListener(R.id.completeIcon,
            object : BaseQuickAdapter.OnItemChildClickListener<TodoDate> {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<TodoDate, *>,
                    view: View,
                    position: Int
                ) {
                    todoData =
                        adapter.getItem(position)
                    nowPosition = position
                    val date = todoData ?: return
                    var us = 0
                    var uf = false
                    val map = appViewModel.userInfoMap.value?.values?.map {
                        it.userId
                    }
                    if (map != null) {
                        // us and uf come from the first listed user whose id is among
                        // appViewModel's users. userStatus 1 gives us=2 and uf=false, any other
                        // status gives us=1 and uf=true, and no match keeps us=0 and uf=false.
                        val fUser = date.users?.find { u -> map.contains(u.userId) }
                        if (fUser != null) {
                            if (fUser.userStatus == 1) {
                                us = 2
                            } else {
                                us = 1
                                uf = true
                            }
                        }
                    }
                    // A missing current tenant id is sent as 0.
                    getRequestScheduleViewModel().todoSchedule(
                        date.scheduleId,
                        date.startDate,
                        0,
                        us,
                        uf,
                        appViewModel.currentTenantId.value ?: 0
                    )
                }
            })
    }

    private fun initEditText() {
        mDatabind.todoEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                mViewModel.searchKey.set(s.toString())

                // A non-empty key queries with the current pageSize. An empty key resets pageSize
                // to 0, clears the list and shows the empty layout.
                if (s.toString().isNotEmpty()) {
                    getTodoSearchAdapter().keyWords = mViewModel.searchKey.get()
                    getRequestCalendarViewModel().getHomeTodoPageList(
                        TodoListType.all.type,
                        pageSize,
                        mViewModel.searchKey.get()
                    )
                } else {
                    mViewModel.searchKey.set("")
                    pageSize = 0
                    getTodoSearchAdapter().submitList(null)
                    mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun initHomeTabs() {
        val storedPrimary = CacheUtil.getCalendarHomePrimary(0)
        val storedView = CacheUtil.getCalendarHomeViewMode(1)
        val storedTodoTab = CacheUtil.getCalendarHomeTodoTab(0)

        val storedPrimaryEnum = if (storedPrimary == 1) {
            if (isTodoCalendarTypeSelectedFromCache()) CalendarPrimaryFilter.Todo else CalendarPrimaryFilter.Schedule
        } else {
            CalendarPrimaryFilter.Schedule
        }
        if (storedPrimary == 2 || (storedPrimary == 1 && storedPrimaryEnum == CalendarPrimaryFilter.Schedule)) {
            CacheUtil.setCalendarHomePrimary(0)
        }

        val initialState = CalendarHomeFilterState(
            primary = storedPrimaryEnum,
            viewMode = when (storedView) {
                // Unknown stored view values fall back to Day.
                0 -> CalendarViewMode.List
                2 -> CalendarViewMode.Month
                else -> CalendarViewMode.Day
            },
            todoTab = storedTodoTab.coerceIn(0, 2),
        )

        mViewModel.filterState.value = initialState

        mDatabind.tvPrimarySchedule.setOnClickListener {
            updatePrimary(CalendarPrimaryFilter.Schedule)
        }
        mDatabind.tvPrimaryTodo.setOnClickListener {
            updatePrimary(CalendarPrimaryFilter.Todo)
        }


        mViewModel.filterState.observe(viewLifecycleOwner) { state ->
            val s = state ?: return@observe
            applyPagerForState(s, syncMonthPlaceholdersFromEvents = false)
            // selectedDate is lateinit, so it must be set before this observer first runs.
            syncSharedHeaderDateTitle(selectedDate, source = "view_mode")

            // Caching happens only when the state actually changes. lastPersistedFilterState
            // starts as null, so the first emission is always written.
            if (lastPersistedFilterState != s) {
                lastPersistedFilterState = s
                CacheUtil.setCalendarHomePrimary(
                    when (s.primary) {
                        CalendarPrimaryFilter.Schedule -> 0
                        CalendarPrimaryFilter.Todo -> 1
                    }
                )
                CacheUtil.setCalendarHomeViewMode(
                    when (s.viewMode) {
                        CalendarViewMode.List -> 0
                        CalendarViewMode.Day -> 1
                        CalendarViewMode.Month -> 2
                    }
                )
                CacheUtil.setCalendarHomeTodoTab(s.todoTab)
            }
            refreshFilterCountsUiOnly()
        }
        mViewModel.eventsMap.observe(viewLifecycleOwner) {
            refreshFilterCounts()
        }
        mViewModel.visibilityFilterRevision.observe(viewLifecycleOwner) { rev ->
            refreshFilterCounts()
            // If there is no filter state, the counts are still refreshed but the pager is left as
            // is.
            applyPagerForState(mViewModel.filterState.value ?: return@observe, false)
            if (rev != null) {
                getTodoSearchAdapter().notifyDataSetChanged()
            }
        }

        mViewModel.selectedLocalDate.observe(viewLifecycleOwner) { sel ->
            val p = mViewModel.viewPagerPageIndex.value ?: return@observe
            // The day detail strip follows the selected date only in Day mode on pager page 0.
            if (mViewModel.filterState.value?.viewMode == CalendarViewMode.Day && p == 0) {
                refreshDayDetailStrip(sel)
            }
        }
    }

}
