package com.android.steadywork.ui.fragment.calendar

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.applyBottomInsetForMainTab
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.localDateToCalendar
import com.android.steadywork.app.ext.roundToHighNearestMinutes
import com.android.steadywork.app.ext.showToast
import app.support.AppLog
import app.theme.ThemeManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.databinding.FragmentCalendarBinding
import com.android.steadywork.ui.adapter.calendar.CalendarDayAdapter
import com.android.steadywork.ui.adapter.calendar.CalendarHomeTodoDayAdapter
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.android.steadywork.viewmodel.state.CalendarHomeViewModel
import com.android.steadywork.viewmodel.state.CalendarPrimaryFilter
import com.android.steadywork.viewmodel.state.CalendarViewModel
import com.android.steadywork.app.db.room.Repositories
import com.android.steadywork.app.db.room.mapper.toEntity
import com.kizitonwose.calendar.core.WeekDay
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState
import kotlinx.coroutines.Dispatchers

/**
 * The generic arguments type mViewModel as CalendarViewModel and mDatabind as
 * FragmentCalendarBinding, and both are used throughout.
 */
class CalendarFragment : BaseFragment<CalendarViewModel, FragmentCalendarBinding>() {

    private var todoListFooterView: View? = null

    var bottomLastVisibleWeekDay: WeekDay? = null
    var topLastVisibleWeekDay: WeekDay? = null

    var minimumWeekDay: WeekDay? = null
    var maximumWeekDay: WeekDay? = null

    /** 防抖：eventsMap 连续变化时合并为一次列表刷新。[onDestroyView] 取消。 */
    private lateinit var eventsMapUiDebouncer: CalendarUiDebouncer

    /**
     * Scoped to this fragment by viewModels(), so their results are observed only in
     * createObserver below.
     */
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()
    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()

    var currentSteadyWorkId: String = ""
    lateinit var calendarHomeViewModel: CalendarHomeViewModel

    /**
     * Replaced as a whole, never mutated, by the debounced events-map observer and by
     * applyTodoCompletionToCalendar; refreshDayList reads only the entry for selectedDate.
     */
    private var sharedEventsMap: Map<LocalDate, List<ScheduleEventBean.Schedule>> = emptyMap()
    private val scheduleListAdapter: CalendarDayAdapter by lazy { CalendarDayAdapter() }
    private val todoDayAdapter: CalendarHomeTodoDayAdapter by lazy { CalendarHomeTodoDayAdapter() }
    private var scheduleListFooterView: View? = null
    /**
     * Fixed when the fragment is constructed, so it does not roll over at midnight while the
     * fragment lives, unlike todayCalendar below.
     */
    private val today: LocalDate = LocalDate.now()
    /**
     * Overwritten by the "selectLocalDate" argument in initView and later by the parent's
     * selectedLocalDate.
     */
    private var selectedDate: LocalDate = LocalDate.now()
    /**
     * Decides which of the two adapters refreshDayList installs and whether new items from the
     * schedule footer carry a createType.
     */
    private var filterPrimary: CalendarPrimaryFilter = CalendarPrimaryFilter.Schedule
    /**
     * With 28 days on each side of today, the window holds 57 days counting today.
     */
    private var startLocalDate = today.minusDays(28)
    private var endLocalDate = today.plusDays(28)

    /** 待办页签，随筛选状态同步，用于列表过滤 */
    private var todoTab: Int = 0

    /** 待办勾选请求发出后暂存，接口成功回调后用于更新 [sharedEventsMap] */
    data class PendingTodoToggle(
        val scheduleId: String,
        val startTime: String,
        val targetCompleted: Boolean
    )

    /** 已发出、尚未回调的勾选请求，按发出顺序排列 */
    private val pendingTodoToggles = ArrayDeque<PendingTodoToggle>()

    /**
     * Set by the getMyCalendarResult observer; it falls back to 0 when no selected calendar has
     * subscribeType 2, and if several do, the last one in the cached list wins.
     */
    var publicCalendarId = 0L;
    val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    /**
     * Builds a new Calendar on every read, so it reflects the current moment at each access.
     */
    private val todayCalendar: Calendar
        get() = Calendar.getInstance()

    /**
     * Every observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
     * and registered again with a new view.
     */
    override fun createObserver() {
        super.createObserver()
        // The emitted value is ignored; each emission only reapplies the watermark to the root
        // layout.
        eventViewModel.seleWaterMark.observe(viewLifecycleOwner) { result ->
            //显示水印
            WaterMarkManager.getInstance().setView(3, mDatabind.clRoot)
        }
        requestCalendarViewModel.scheduleEventBeanListResult.observe(viewLifecycleOwner) { resultState: ResultState<List<ScheduleEventBean>> ->
        }
        // Every outcome removes the oldest pending toggle: an error drops it and shows a toast,
        // while success and empty both go through handleTodoToggleSuccess, which removes and
        // applies it. Responses therefore pair with toggles in request order.
        requestScheduleViewModel.todoScheduleResult.observe(viewLifecycleOwner) { resultState: ResultState<Any?> ->
            parseStateAndRequestAttachedParameters(
                resultState,
                onSuccess = { _, originSuccessData ->
                    handleTodoToggleSuccess(originSuccessData)
                },
                onError = { resp: AppException, _: Any? ->
                    pendingTodoToggles.removeFirstOrNull()
                    showToast(resp)
                },
                onEmpty = { _, originSuccessData ->
                    // 业务失败时不阻断 UI，更新逻辑按成功路径兜底
                    handleTodoToggleSuccess(originSuccessData)
                }
            )
        }
        // On success, calendarIds is rebuilt from the cached calendar list rather than from the
        // response payload, keeping only entries marked selected.
        requestCalendarViewModel.getMyCalendarResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, onSuccess = {
                mViewModel.calendarIds.clear()
                var isPublic = false;
                for (bean in CacheUtil.getCalendarIdList()) {
                    if (bean.selected) {
                        mViewModel.calendarIds.add(bean.calendarId)
                        // Only a selected calendar can set publicCalendarId, so an unselected
                        // calendar with subscribeType 2 is ignored.
                        if (bean.subscribeType == 2) {
                            isPublic = true
                            publicCalendarId = bean.calendarId
                        }
                    }
                }
                if (!isPublic) {
                    // Clears any id left over from an earlier result in which a calendar with
                    // subscribeType 2 was selected.
                    publicCalendarId = 0L
                }
            }, onError = {
                showToast(it)
            })
        }
        requestCalendarViewModel.setRankResult.observe(viewLifecycleOwner) {
            // The success data is cast to CalendarFestivalTypeModelListBaseResp, so any other type
            // throws ClassCastException; the attached request parameter becomes its rank.
            parseStateAndRequestAttachedParameters(
                it,
                onSuccess = { requestAttachedData, originSuccessData ->
                    (originSuccessData as CalendarFestivalTypeModelListBaseResp).rank =
                        requestAttachedData.toInt()
                }, onError = { error, originSuccessData ->
                    showToast(error)
                })

        }
        // A false value is ignored. On true, the list is rebuilt only from the sharedEventsMap
        // already held, with no request made here.
        eventViewModel.refreshCalendar.observe(viewLifecycleOwner) { result ->
            if (result) {
                AppLog.d2(TAG, "createObserver: refresh")
                refreshDayList()
                eventViewModel.refreshTodoList.value = false;
            }
        }

    }


    /**
     * The order matters: the parent's view model and the debouncer are created before the
     * observers below that use them.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 获取当前用户的 steadyWorkId
        val currentTenant = appViewModel.getMyUserInfo();
        currentSteadyWorkId = currentTenant?.steadyWorkId ?: "";
        //显示水印
        WaterMarkManager.getInstance().setView(3, mDatabind.clRoot)
        val args = arguments
        if (args != null && args.containsKey("selectLocalDate")) {

            // Applied before any observer runs, so the first refresh and the date label use the
            // passed date.
            val localDate = args.getSerializable("selectLocalDate") as LocalDate
            selectedDate = localDate
        }
        // requireParentFragment throws IllegalStateException unless this fragment is hosted inside
        // another fragment.
        calendarHomeViewModel = ViewModelProvider(requireParentFragment()).get(
            CalendarHomeViewModel::class.java
        )
        // Runs on the view lifecycle scope and is cancelled in onDestroyView, so a pending refresh
        // cannot outlive the view.
        eventsMapUiDebouncer = CalendarUiDebouncer(viewLifecycleOwner.lifecycleScope)
        mDatabind.viewModel = mViewModel

        //初始化列表底部添加事件
        scheduleListFooterView = layoutInflater.inflate(R.layout.footer_view_schedule_event_list, null)
        // Both footers inflate the same layout; the theme observer below restyles them on every
        // theme emission.
        applyNewScheduleFooterStyle(scheduleListFooterView!!)
        ThemeManager.getInstance().getThemeLiveData().observe(viewLifecycleOwner) {
            scheduleListFooterView?.let { applyNewScheduleFooterStyle(it) }
            todoListFooterView?.let { applyNewScheduleFooterStyle(it) }
        }
        scheduleListFooterView!!.setOnClickListener{ openNewScheduleForSelectedDay() }
        scheduleListAdapter.addFooterView(scheduleListFooterView!!)

        todoListFooterView = layoutInflater.inflate(R.layout.footer_view_schedule_event_list, null)
        // The only difference from the schedule footer is this label and the click target.
        todoListFooterView!!.findViewById<TextView>(R.id.tvNewSchedule).setText(R.string.item_add_new_todo)
        applyNewScheduleFooterStyle(todoListFooterView!!)
        todoListFooterView!!.setOnClickListener { openNewTodoForSelectedDay() }
        todoDayAdapter.addFooterView(todoListFooterView!!)
        //初始化列表
        mDatabind.rvSchedule.init(LinearLayoutManager(requireContext()), scheduleListAdapter)
        mDatabind.rvSchedule.applyBottomInsetForMainTab(activity)
        // Completion taps never change the item directly; they go through the pending-toggle
        // queue.
        todoDayAdapter.onCompleteClick = { schedule -> requestToggleTodo(schedule) }

        // Seeds the filter fields from the current state before the observers below are
        // registered.
        calendarHomeViewModel.filterState.value?.let { state ->
            filterPrimary = state.primary
            todoTab = state.todoTab
        }

        // Null values and the date already shown are skipped, which avoids a redundant rebuild
        // when the same date is emitted again.
        calendarHomeViewModel.selectedLocalDate.observe(viewLifecycleOwner) { localDate ->
            if (localDate != null && localDate != selectedDate) {
                selectedDate = localDate
                refreshDayList()
                mDatabind.tvDate.text = DatetimeUtil.formatCalendarToDo(selectedDate.localDateToCalendar())
            }
        }
        // Every non-null state rebuilds the list, but the scroll to the top happens only when the
        // primary filter changes. Posting the scroll lets it run after the adapter swap, and the
        // safe call skips it when databindIsNull returns null.
        calendarHomeViewModel.filterState.observe(viewLifecycleOwner) { state ->
            if (state == null) return@observe
            val oldPrimary = filterPrimary
            filterPrimary = state.primary
            todoTab = state.todoTab
            refreshDayList()
            if (oldPrimary != filterPrimary) {
                mDatabind.rvSchedule.post { databindIsNull()?.rvSchedule?.scrollToPosition(0) }
            }
        }
        // Both the assignment and the refresh run inside the debounced block, so a burst of
        // emissions applies only the map scheduled last. A toggle that sets eventsMap below also
        // comes back through here and refreshes once more with the same map.
        calendarHomeViewModel.eventsMap.observe(viewLifecycleOwner) { map ->
            eventsMapUiDebouncer.schedule {
                sharedEventsMap = map ?: emptyMap()
                refreshDayList()
            }
        }
        // Status changes from elsewhere are applied directly and do not touch the pending-toggle
        // queue.
        eventViewModel.calendarTodoStatusChanged.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                handleCalendarTodoStatusChanged(event.scheduleId, event.startTime, event.completed)
            }
        }
        // The title shows the month and year of selectedDate, which may be the date passed in the
        // arguments.
        calendarHomeViewModel.dateTitle.set(
            DatetimeUtil.formatLocalDateToMonthYear(selectedDate)
        )
        scheduleListAdapter.setOnItemClickListener { _, _, position ->
            openScheduleDetail(scheduleListAdapter.getItem(position))
        }
        todoDayAdapter.setOnItemClickListener { _, _, position ->
            openScheduleDetail(todoDayAdapter.getItem(position))
        }

        // 通知 Fragment 初始选中日期为当前日期
        calendarHomeViewModel.selectCalendar.value = Calendar.getInstance()
        mDatabind.tvDate.text = DatetimeUtil.formatCalendarToDo(selectedDate.localDateToCalendar())


    }

    /**
     * 新建按钮样式：主题底色、浅灰虚线描边，文字为主题弱文字色。
     */
    private fun applyNewScheduleFooterStyle(footer: View) {
        // A footer without tvNewSchedule is left unstyled.
        val tv = footer.findViewById<TextView>(R.id.tvNewSchedule) ?: return
        val theme = ThemeManager.getInstance().getCurrentTheme()

        // Draws a 14dp rounded fill in the theme's list colour with a 1dp dashed border of 4dp
        // dashes and 4dp gaps.
        ShapeViewUtil.applySolidDashedStroke(
            view = tv,
            fillColor = theme.listBgColor,
            cornerRadiusDp = 14f,
            strokeColor = Color.parseColor("#D8D8D8"),
            strokeWidthDp = 1f,
            dashWidthDp = 4f,
            dashGapDp = 4f
        )
        tv.setTextColor(theme.textWeakColor)
    }

    /** 默认时间：选中日的时分秒取当前时刻再向上对齐（步长 30 分钟），结束时间为开始后 1 小时。 */
    private fun defaultSelectTimePairForSelectedDay(): Pair<Calendar, Calendar> {
        // The date comes from selectedDate and the hour, minute and second from the current
        // UI-zone time, so choosing another day keeps the present time of day.
        val startCal = selectedDate.localDateToCalendar()
        val nowCal = ScheduleTimeZoneUtil.nowCalendarForUi()
        startCal.set(Calendar.HOUR_OF_DAY, nowCal.get(Calendar.HOUR_OF_DAY))
        startCal.set(Calendar.MINUTE, nowCal.get(Calendar.MINUTE))
        startCal.set(Calendar.SECOND, nowCal.get(Calendar.SECOND))
        val intervalMinutes = 30
        val roundedCal = roundToHighNearestMinutes(startCal, intervalMinutes)
        // Cloning keeps the start value intact while the one-hour offset is added to the end.
        val endCal = roundedCal.clone() as Calendar
        endCal.add(Calendar.HOUR, 1)
        return roundedCal to endCal
    }

    private fun openNewScheduleForSelectedDay() {
        val bundle = Bundle()
        bundle.putSerializable("selectTimePair", defaultSelectTimePairForSelectedDay())
        if (filterPrimary == CalendarPrimaryFilter.Todo) {
            bundle.putInt("createType", 3)
        }
        startContainerActivity(
            NewScheduleFragment::class.java.canonicalName,
            bundle
        )
    }

    private fun openNewTodoForSelectedDay() {
        val bundle = Bundle()
        bundle.putSerializable("selectTimePair", defaultSelectTimePairForSelectedDay())
        bundle.putInt("createType", 3)
        startContainerActivity(
            NewScheduleFragment::class.java.canonicalName,
            bundle
        )
    }

    private fun openScheduleDetail(schedule: ScheduleEventBean.Schedule) {
        val bundle = Bundle()
        // The whole schedule is passed along with its separate keys; tenantId falls back to 0 when
        // the current tenant is null.
        bundle.putSerializable("fullData", schedule)
        bundle.putString("scheduleId", schedule.scheduleId)
        bundle.putLong("calendarId", schedule.calendarId)
        bundle.putString("scheduleStartTime", schedule.startTime)
        bundle.putInt("repeat", schedule.repeat)
        bundle.putInt("tenantId", appViewModel.currentTenantId.value ?: 0)
        startContainerActivity(
            ScheduleDetailFragment::class.java.canonicalName,
            bundle
        )
    }

    /**
     * Only forwards to filterHomeSchedules, fixing the argument order used by refreshDayList.
     */
    private fun filterByTypes(
        original: List<ScheduleEventBean.Schedule>,
        primary: CalendarPrimaryFilter,
        todoTab: Int,
        festivalSelected: Set<Long>
    ) = filterHomeSchedules(original, primary, todoTab, festivalSelected)

    /**
     * Only the selected day's entry is read, and a missing day gives an empty list. The adapter is
     * reassigned only when it differs, because setting a RecyclerView adapter discards the
     * laid-out views and scroll position.
     */
    private fun refreshDayList() {
        // Collects the userId of every entry in userInfoMap, empty when the map is null, and
        // passes the set as the last filter argument.
        val currentUserId = appViewModel.userInfoMap.value?.values?.map { it.userId }?.toSet() ?: emptySet()
        val raw = sharedEventsMap[selectedDate] ?: emptyList()
        val filtered = filterByTypes(raw, filterPrimary, todoTab, currentUserId)
        if (filterPrimary == CalendarPrimaryFilter.Todo) {
            if (mDatabind.rvSchedule.adapter != todoDayAdapter) {
                mDatabind.rvSchedule.adapter = todoDayAdapter
            }
            todoDayAdapter.updateAdapterForDate(filtered, selectedDate)
        } else {
            if (mDatabind.rvSchedule.adapter != scheduleListAdapter) {
                mDatabind.rvSchedule.adapter = scheduleListAdapter
            }
            scheduleListAdapter.updateAdapterForDate(filtered, selectedDate)
        }
    }

    private fun requestToggleTodo(schedule: ScheduleEventBean.Schedule) {
        val isCompleted = isCalendarTodoCompleted(schedule)
        // Toggles are held in request order, and each response applies to the oldest one still
        // waiting.
        val toggle = PendingTodoToggle(
            scheduleId = schedule.scheduleId,
            startTime = schedule.startTime,
            targetCompleted = !isCompleted
        )
        pendingTodoToggles.addLast(toggle)
        requestScheduleViewModel.todoSchedule(
            schedule.scheduleId,
            schedule.startTime,
            schedule.repeat,
            if (isCompleted) 2 else 1,
            !isCompleted,
            appViewModel.currentTenantId.value ?: 0
        )
    }

    private fun handleTodoToggleSuccess(originSuccessData: Any?) {
        // A Boolean response wins; otherwise the oldest pending target is used, and with an empty
        // queue the value falls back to false.
        val targetCompleted = (originSuccessData as? Boolean)
            ?: pendingTodoToggles.firstOrNull()?.targetCompleted ?: false
        persistTodoStatusChangesOrRefresh(applyPendingTodoToggle(targetCompleted))
    }

    private fun handleCalendarTodoStatusChanged(scheduleId: String, startTime: String, completed: Boolean) {
        persistTodoStatusChangesOrRefresh(
            applyTodoCompletionToCalendar(scheduleId, startTime, completed)
        )
    }

    private fun applyPendingTodoToggle(targetCompleted: Boolean): List<ScheduleEventBean.Schedule> {
        // The oldest pending toggle is taken before applying it, so a success callback with no
        // request waiting changes nothing.
        val pending = pendingTodoToggles.removeFirstOrNull() ?: return emptyList()
        // The pending toggle supplies the occurrence keys, while the completion value may come
        // from the response.
        return applyTodoCompletionToCalendar(pending.scheduleId, pending.startTime, targetCompleted)
    }

    /**
     * An empty list returns at once. With a blank user id a refresh is posted instead of saving;
     * otherwise entries are saved on the IO dispatcher, one per calendarId and scheduleId pair.
     */
    private fun persistTodoStatusChangesOrRefresh(changedItems: List<ScheduleEventBean.Schedule>) {
        if (changedItems.isEmpty()) return
        if (currentSteadyWorkId.isBlank()) {
            eventViewModel.refreshCalendar.postValue(true)
            return
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            Repositories.lcRepository.insertAll(
                changedItems
                    .distinctBy { it.calendarId to it.scheduleId }
                    .map { it.toEntity(currentSteadyWorkId) }
            )
        }
    }

    /**
     * 更新本地日程完成状态。
     *
     * @return 本次发生变更的日程条目；无变更时为空。
     */
    private fun applyTodoCompletionToCalendar(
        scheduleId: String,
        startTime: String,
        completed: Boolean
    ): List<ScheduleEventBean.Schedule> {
        // Completion is stored in extendValue1 as the string "1" or "0".
        val completeState = if (completed) "1" else "0"
        val changed = mutableListOf<ScheduleEventBean.Schedule>()
        // Every day's list is scanned and a new map is built. Matches become copies that are also
        // recorded in changed, so the lists held in the old map stay unchanged.
        val updated = sharedEventsMap.mapValues { (_, list) ->
            list.map { schedule ->
                if (isSameTodoOccurrence(schedule, scheduleId, startTime)) {
                    schedule.copy(extendValue1 = completeState).also { changed.add(it) }
                } else {
                    schedule
                }
            }
        }
        // When nothing matched, the map, the parent's cache and the view model are left alone, and
        // the empty result makes persistence a no-op.
        if (changed.isNotEmpty()) {
            sharedEventsMap = updated
            (parentFragment as? CalendarHomeFragment)
                ?.syncTodoCompletionInEventsCache(scheduleId, startTime, completed)
            calendarHomeViewModel.eventsMap.value = updated
            if (filterPrimary == CalendarPrimaryFilter.Todo) {
                refreshDayList()
            }
        }
        return changed
    }

    /**
     * 只保留类型属于已选节日类型（日历选中或状态为 2/3，且筛选选中）的日程
     */
    fun filterSchedules(
        scheduleList: List<ScheduleEventBean.Schedule>,
        originList: List<CalendarFestivalTypeModelListBaseResp>
    ): List<ScheduleEventBean.Schedule> {
        // An entry must pass both filters to be kept; for example, one with isCalendarSelect
        // false, status 2 and isFilterSelect true is kept. Schedules are then matched on the pair
        // of festival type and type id.
        val selectedPairs = originList.asSequence()
            .filter { it.isCalendarSelect || it.status == 2 || it.status == 3 }
            .filter { it.isFilterSelect }
            .map { it.calendarFestivalType to it.calendarFestivalTypeId }
            .toSet()
        return scheduleList.filter { (it.calendarFestivalType to it.calendarFestivalTypeId) in selectedPairs }
    }

    /**
     * 判断起始日期 [dateToCheck] 是否在 [startLocalDate,  endLocalDate] 范围内
     */
    fun isDateInRange(
        dateToCheck: LocalDate,
        startLocalDate: LocalDate?,
        endLocalDate: LocalDate?
    ): Boolean {
        // Both ends are inclusive, so a date equal to either bound counts as in range.
        return !dateToCheck.isBefore(startLocalDate) && !dateToCheck.isAfter(endLocalDate)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Cancelled before super.onDestroyView so a queued refresh cannot reach the binding after
        // the view is gone.
        eventsMapUiDebouncer.cancel()
        scheduleListFooterView = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume, so a user change made elsewhere applies here, and the
        // calendar list is requested again each time.
        val currentTenant = appViewModel.getMyUserInfo();
        currentSteadyWorkId = currentTenant?.steadyWorkId ?: "";
        requestCalendarViewModel.getMyCalendar();
    }

    /**
     * noSortList: 新数据列表
     * bList: 老数据列表，选择状态按 noSortList 中同键项同步
     * @return 同步后的最新列表
     */
    fun syncSelect(noSortList: List<CalendarFestivalTypeModelListBaseResp>, bList: MutableList<CalendarFestivalTypeModelListBaseResp>): MutableList<CalendarFestivalTypeModelListBaseResp> {
        // Keys are pairs of festival type and type id; for duplicate keys in noSortList, the last
        // entry wins.
        val oldKeyMap = noSortList.associateBy { it.calendarFestivalType to it.calendarFestivalTypeId  }

        // 同步旧数据的选择状态
        bList.forEach { oldItem ->
            val newItem = oldKeyMap[oldItem.calendarFestivalType to oldItem.calendarFestivalTypeId ]
            // Only the two selection flags are copied; all other fields of the old item stay as
            // they were.
            if (newItem != null) {
                oldItem.isCalendarSelect = newItem.isCalendarSelect
                oldItem.isFilterSelect = newItem.isFilterSelect
            }
        }

        // 找出新数据中旧数据里不存在的项（格式：calendarFestivalType 和 calendarFestivalTypeId 对）
        val oldKeys = bList.map { it.calendarFestivalType to it.calendarFestivalTypeId }.toSet()
        val newItems = noSortList.filter { newItem ->
            (newItem.calendarFestivalType to newItem.calendarFestivalTypeId) !in oldKeys
        }

        // 如果有新数据，添加到旧列表后面
        if (newItems.isNotEmpty()) {
            // bList is changed in place and the same instance is returned. For example, old keys A
            // and B with new keys B and C give B the new flags, append C, and return A, B, C.
            bList.addAll(newItems)
            Log.d(TAG, "syncSelect: added ${newItems.size} new items")
        }

        return bList
    }
}
