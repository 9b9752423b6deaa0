/*
 * Shows one person's attendance for a chosen day. The top part is a scrollable month calendar
 * whose day cells carry normal, abnormal and leave dots; below it is a card with the start and end
 * punch rows, the rule name and the worked duration, plus a list of that day's leave and reissue
 * applications. The fragment asks the request view models for a month of daily records, for a
 * future day's rule and for the day's holiday list. Its observers store records in eventsMap by
 * date, then redraw calendar cells and the card. selectedDate picks the branch: updateBeforeView
 * for past days, updateTodayView for today, or the future-rule result for later days. Observers
 * are registered in createObserver before initData sends requests; lastRequestedMonth stops the
 * same month being fetched twice in a row; hasDestroy and isShrink gate all posted calendar height
 * work.
 */
package com.android.steadywork.ui.fragment.workspace

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.formatServerTimeToOther
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.shapeCircle
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.workspace.MineStatisticsBeforeResp
import com.android.steadywork.data.model.bean.workspace.StatisticsHolidayBean
import com.android.steadywork.data.model.bean.workspace.StatisticsLeaveBean
import com.android.steadywork.data.model.bean.workspace.StatisticsReissuesBean
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.data.model.enums.PunchApplyApprovalStatus
import com.android.steadywork.data.model.enums.PunchInStateEnum
import com.android.steadywork.data.model.enums.PunchInStateMap
import com.android.steadywork.data.model.enums.PunchRecordMap
import com.android.steadywork.data.model.enums.PunchRecordType
import com.android.steadywork.data.model.enums.PunchStatus
import com.android.steadywork.databinding.FragmentMineStatisticsDayBinding
import com.android.steadywork.ui.activity.h5.WebH5Activity
import com.android.steadywork.ui.adapter.workspace.StatisticsHolidayAdapter
import com.android.steadywork.viewmodel.request.RequestPunchViewModel
import com.android.steadywork.viewmodel.request.RequestWorkSpaceViewModel
import com.android.steadywork.viewmodel.state.PunchMainViewModel
import app.theme.ThemeManager
import app.support.AppLog
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.view.MonthDayBinder
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.coroutines.Job
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.util.dp2px

/**
 * 我的考勤-天
 */
class MineStatisticsDayFragment :
    BaseFragment<BaseViewModel, FragmentMineStatisticsDayBinding>() {

    /**
     * Shared with the host activity; its tenantId is passed to every request and also decides
     * whether the handle-abnormal buttons may show.
     */
    internal val punchMainViewModel: PunchMainViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so its LiveData results are observed only here, through
     * viewLifecycleOwner.
     */
    internal val requestPunchViewModel by viewModels<RequestPunchViewModel>()
    internal val requestWorkSpaceViewModel by viewModels<RequestWorkSpaceViewModel>()
    /**
     * Holds leave beans followed by reissue beans in one list; the item click handler tells them
     * apart by type.
     */
    private val holidayAdapter by lazy { StatisticsHolidayAdapter() }

    /**
     * A value of 0 means no userId came in the arguments; initView then falls back to the
     * signed-in user for the current tenant, and it stays 0 if that lookup gives nothing.
     */
    internal var userId: Long = 0
    /**
     * Only records that have a clock-in rule or at least one approval are stored. Records from
     * every month fetched pile up here and a later response for the same date replaces the entry.
     * The day binder reads it for dots and getTodayBean reads today's entry.
     */
    internal val eventsMap = mutableMapOf<LocalDate, MineStatisticsBeforeResp>()
    /**
     * Captured once when the fragment is constructed, so every today comparison in this class uses
     * that date for as long as the instance lives.
     */
    internal val today = LocalDate.now()
    /**
     * Pattern for the start and end bounds of record requests, giving zero-padded values such as
     * "...-03-07" for month 3, day 7.
     */
    internal val formatter by lazy { DateTimeFormatter.ofPattern("yyyy-MM-dd") }

    /**
     * When false, detail rows are not clickable, toClockInDetails returns at once and the
     * handle-abnormal buttons stay hidden.
     */
    private var isMine: Boolean = true
    /**
     * Set when the date from the arguments differs from today; initView then posts a scroll so the
     * calendar lands on that date.
     */
    private var isSpecificDay: Boolean = false
    /**
     * Read by every render path and request; it is assigned only in initView, from the "date"
     * argument or today.
     */
    internal var selectedDate: LocalDate = LocalDate.now()
    /**
     * Last holiday response, kept even when null; toClockInDetails needs it to look up pending or
     * approved reissues.
     */
    private var statisticsHolidayBean: StatisticsHolidayBean? = null
    /**
     * True while the calendar is collapsed to one row; height recalculation and title updates on
     * scroll are skipped in that state.
     */
    private var isShrink: Boolean = false
    /**
     * Rule id for the rule page link: set by today's result, a future-day rule or a rendered
     * record, and 0 until one of them arrives.
     */
    private var currentClockInRuleId = 0
    /**
     * Last month passed to requestMonthStatistics; only an equal month is skipped, so going back
     * to an earlier month fetches it again.
     */
    private var lastRequestedMonth: YearMonth? = null

    //服务器返回数据里面每天的数据，使用的是这个
    internal var mineStatisticsBeforeResp: MineStatisticsBeforeResp? = null

    /**
     * True after onStop or onDestroyView and false again in onResume; posted calendar work checks
     * it so nothing resizes a stopped view.
     */
    private var hasDestroy: Boolean = false

    /**
     * onResume cancels both jobs before starting a new single-day request, so an earlier request
     * still running is stopped first.
     */
    internal var todayJob: Job? = null
    internal var beforeJob: Job? = null

    /**
     * Detail entry depends only on whether this is the user's own attendance; per-row status
     * checks are applied on top in applyDetailRowsClickable.
     */
    private fun canEnterClockInDetails(): Boolean = isMine

    /** 无打卡时显示 llNoPunch，并隐藏打卡区域 */
    private fun renderNoPunchVisible(show: Boolean) {
        // Showing the no-punch block also hides the punch container, but hiding it leaves the
        // container as it was; callers that need the container back use renderPunchContainer.
        mDatabind.llNoPunch.isVisible = show
        if (show) {
            mDatabind.clPunchContainer.isVisible = false
        }
    }

    /** 打卡信息区域：llNoPunch 与 clPunchContainer 二选一 */
    private fun renderPunchContainer(show: Boolean) {
        // Keeps the two areas exclusive: exactly one of the punch container and the no-punch block
        // is visible after this call.
        mDatabind.clPunchContainer.isVisible = show
        mDatabind.llNoPunch.isVisible = !show
    }

    /** 打卡区域的几种显示状态 */
    sealed class PunchUiState {
        /** 无打卡：显示 llNoPunch，隐藏整个打卡区域 */
        data object NoData : PunchUiState()

        /** 今天 / 以前：有打卡数据，按状态决定是否显示第一/第二行 */
        data class PastOrToday(
            val showDetailContainer: Boolean,
            val showDetail1: Boolean,
            val showDetail2: Boolean,
            val detailClickable: Boolean
        ) : PunchUiState()

        /** 未来日期：显示工作时间与打卡规则 */
        data class Future(
            val showDetailContainer: Boolean,
            val showDetail1: Boolean,
            val showDetail2: Boolean
        ) : PunchUiState()
    }

    /**
     * NoData and Future clear the chips and hide both handle buttons, because no punch data
     * belongs to them; Future rows are never clickable. PastOrToday leaves chips, method rows and
     * handle buttons untouched, so the bind* methods must fill them afterwards. NoData keeps the
     * detail container visible but hides both rows inside it.
     */
    internal fun applyPunchState(state: PunchUiState) {
        when (state) {
            is PunchUiState.NoData -> {
                renderNoPunchVisible(true)
                mDatabind.clPunchDetailContainer.isVisible = true
                renderDetailVisibility(false, false)
                renderDetailClickable(false)
                clearPunchChips()
                mDatabind.tvHandle1.isVisible = false
                mDatabind.tvHandle2.isVisible = false
            }
            is PunchUiState.Future -> {
                renderPunchContainer(true)
                mDatabind.clPunchDetailContainer.isVisible = state.showDetailContainer
                renderDetailVisibility(state.showDetail1, state.showDetail2)
                renderDetailClickable(false)
                clearPunchChips()
                mDatabind.tvHandle1.isVisible = false
                mDatabind.tvHandle2.isVisible = false
            }
            is PunchUiState.PastOrToday -> {
                renderPunchContainer(true)
                mDatabind.clPunchDetailContainer.isVisible = state.showDetailContainer
                renderDetailVisibility(state.showDetail1, state.showDetail2)
                renderDetailClickable(state.detailClickable)
            }
        }
    }

    /**
     * The divider between the rows depends on both rows, so it is recomputed whenever either
     * visibility changes.
     */
    private fun renderDetailVisibility(showDetail1: Boolean, showDetail2: Boolean) {
        mDatabind.clDetail1.isVisible = showDetail1
        mDatabind.clDetail2.isVisible = showDetail2
        updateDetailDivider()
    }

    /**
     * A row is clickable only when the state allows it and the user is viewing their own record;
     * applyDetailRowsClickable may later narrow this per status.
     */
    private fun renderDetailClickable(clickable: Boolean) {
        val enabled = clickable && canEnterClockInDetails()
        mDatabind.clDetail1.isClickable = enabled
        mDatabind.clDetail2.isClickable = enabled
    }

    /** 隐藏并清空两行详情 chip 与打卡方式 */
    private fun clearPunchChips() {
        // Text is cleared as well as hidden, because applyPunchChipStyle and setPunchChipText
        // decide from blank text whether a chip gets a background.
        mDatabind.tvPunchEventDetail1.isVisible = false
        mDatabind.tvPunchEventDetail2.isVisible = false
        mDatabind.tvPunchEventDetail1.text = ""
        mDatabind.tvPunchEventDetail2.text = ""
        mDatabind.llPunchMethod1.isVisible = false
        mDatabind.llPunchMethod2.isVisible = false
        mDatabind.tvPunchEventDetail1.background = null
        mDatabind.tvPunchEventDetail2.background = null
    }

    /**
     * Registers every observer on viewLifecycleOwner; it has to run before initData, otherwise the
     * first month and holiday answers would have no observer to reach.
     */
    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()

        // A theme colour change re-tints only the two handle buttons; the other views pick up
        // theme colours on their next bind.
        mViewModel.themeColor.observe(viewLifecycleOwner) {
            applyHandleButtonTheme()
        }

        // Reapplies the watermark to the scroll view with the same arguments initView uses
        // whenever a watermark selection event arrives.
        eventViewModel.seleWaterMark.observe(viewLifecycleOwner) {
            WaterMarkManager.getInstance().setView(9, mDatabind.mScrollView)
        }

        // 应用列表 / 当前租户变化后刷新「处理异常」按钮显隐
        appViewModel.enterpriseAppList.observe(viewLifecycleOwner) {
            refreshHandleAbnormalButtonsForTenantChange()
        }

        // Both tenant signals feed one refresh because handle-button visibility depends on the
        // tenant id and on whether that tenant has the flow-instance app enabled.
        appViewModel.currentTenantId.observe(viewLifecycleOwner) {
            refreshHandleAbnormalButtonsForTenantChange()
        }

        // Today's result only supplies the rule id and redraws today's cell; the card for today is
        // built from eventsMap. An error whose code is in NO_PUNCH_ERR_CODES shows the no-punch
        // block, and any other error leaves the view as it was.
        requestPunchViewModel.mineStatisticsTodayResult.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState,
                { bean ->
                    currentClockInRuleId = bean.clockInRuleId
                    // 刷新今天的日历格子
                    mDatabind.exOneMonthCalendar.notifyDateChanged(today)
                },
                { error ->
                    if (error.errCode in NO_PUNCH_ERR_CODES) {
                        renderNoPunchVisible(true)
                    }
                },
                {},
            )
        }

        // Handles both the month range requests and the single-day request from onResume. Items
        // with clockInRuleId 0 and approveNum 0 are dropped; an item with rule 0 and approveNum 2
        // is kept and shows only a leave dot. After the loop the card is re-rendered for
        // selectedDate unless that date is after today.
        requestPunchViewModel.mineStatisticsBeforeResult.observe(viewLifecycleOwner) { result ->
            parseState(
                result,
                { beforeResp ->
                    for (item in beforeResp) {
                        // 有打卡规则或有审批时才算有数据
                        if (item.clockInRuleId != 0 || item.approveNum > 0) {
                            // The date string from the server becomes the map key, so the key and
                            // the calendar cell refer to the same LocalDate.
                            val date = DatetimeUtil.stringToLocalDate(item.date)
                            eventsMap[date] = item
                            // 刷新该日期的日历格子
                            mDatabind.exOneMonthCalendar.notifyDateChanged(date)

                            // Runs for each stored item, so after the loop it holds the selected
                            // day's record, or null if the map has none for that date.
                            mineStatisticsBeforeResp = eventsMap[selectedDate]
                        }
                    }

                    // 选中日期不在今天之后时刷新打卡信息
                    if (!selectedDate.isAfter(today)) {
                        // Today has its own renderer because today's statuses include
                        // not-yet-punched states and out-of-range labels.
                        if (!selectedDate.isEqual(today)) {
                            updateBeforeView()
                        } else {
                            updateTodayView()
                        }
                    }

                },
                {},
                {},
            )
        }

        // Future days show the rule's planned times instead of punches. A non-positive id means no
        // rule applies and shows the no-punch block. With ruleType 3 both time rows are hidden;
        // for other types both rows show the start time and the off time, prefixed by the next-day
        // label on its own line when offWorkTimeIsNextDay is true.
        requestPunchViewModel.mineStatisticsAfterResult.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState,
                { data ->
                    if (data.id <= 0) {
                        applyPunchState(PunchUiState.NoData)
                    } else {
                        currentClockInRuleId = data.id
                        applyPunchState(
                            PunchUiState.Future(
                                showDetailContainer = true,
                                showDetail1 = data.ruleType != 3,
                                showDetail2 = data.ruleType != 3,
                            )
                        )
                        mDatabind.tvTime1.text = data.startWorkTime
                        mDatabind.tvTime2.text =
                            if (data.offWorkTimeIsNextDay) getString(R.string.next_day) + "\n" + data.offWorkTime else data.offWorkTime
                        // Future days have no worked time, so the duration slot shows the
                        // placeholder string.
                        mDatabind.tvPunchTime.text = getString(R.string.work_time_placeholder)
                        mDatabind.tvPunchType.text =
                            getString(R.string.punch_rule) + ":" + data.name
                        val skin = ThemeManager.getInstance().getCurrentTheme()
                        mDatabind.tvPunchEvent1.setTextColor(skin.textSecondaryColor)
                        mDatabind.tvPunchEvent2.setTextColor(skin.textSecondaryColor)
                        // Passing NotYetInTime for both rows makes applyPunchTimeTextStyle draw
                        // the planned times in grey and normal weight instead of black and bold.
                        applyPunchTimeColor(PunchInStateEnum.NotYetInTime.type, PunchInStateEnum.NotYetInTime.type)
                    }
                },
                { error ->
                    if (error.errCode in NO_PUNCH_ERR_CODES) {
                        applyPunchState(PunchUiState.NoData)
                    }
                },
                {},
            )
        }

        // The bean is stored before the null check so toClockInDetails sees a missing response. A
        // null response returns early and the adapter keeps its previous list; otherwise leaves
        // come first, then reissues.
        requestWorkSpaceViewModel.getPersonaStatisticsHolidayResult.observe(viewLifecycleOwner) { taskResp ->
            parseState(
                taskResp,
                { response ->
                    statisticsHolidayBean = response
                    if (response == null) return@parseState

                    val list = mutableListOf<MultiItemEntity>()
                    for (statisticsLeaveBean in response.leaves) {
                        list.add(statisticsLeaveBean)
                    }
                    for (underLineBean in response.clockInReissues) {
                        list.add(underLineBean)
                    }
                    holidayAdapter.setList(list)
                },
                {},
            )
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            userId = it.getLong("userId", 0)
            isMine = it.getBoolean("isMine", true)
            // parseBundleDateToLocalDate accepts a plain date, an offset date-time or a local
            // date-time, and falls back to today for a null or blank value.
            selectedDate = parseBundleDateToLocalDate(it.getString("date"))

            if (!selectedDate.isEqual(today)) {
                isSpecificDay = true
            }
        }

        // The fallback user id depends on punchMainViewModel.tenantId, so the activity-scoped view
        // model must already hold the tenant when this runs.
        if (userId == 0L) {
            userId = appViewModel.getMyUserInfo(punchMainViewModel.tenantId.get())?.userId ?: 0L
        }


        WaterMarkManager.getInstance().setView(9, mDatabind.mScrollView)

        applyHandleButtonTheme()

        // The calendar library orders the weekdays from the locale's first day of week; first() of
        // this list becomes the calendar's week start.
        val daysOfWeek = daysOfWeek()

        val currentMonth = YearMonth.now()

        // The calendar can scroll 100 months before and after the current month, 201 months in
        // all.
        val startMonth = currentMonth.minusMonths(100)
        val endMonth = currentMonth.plusMonths(100)

        setupMonthCalendar(startMonth, endMonth, currentMonth, daysOfWeek)

        // Data binding calls ProxyClick's methods from the layout's click handlers.
        mDatabind.click = ProxyClick()

        mDatabind.rvHoliday.init(LinearLayoutManager(context), holidayAdapter, false)
        // Fixed size is off because the list length, and so its height inside the scroll view,
        // changes with each holiday response.
        mDatabind.rvHoliday.setHasFixedSize(false)
        // Leave and reissue items open their approval page by flowInstanceId; any other item type
        // gives null and the click does nothing.
        holidayAdapter.setOnItemClickListener { _, _, position ->
            val underLineBean = holidayAdapter.data[position]

            val applyNo = when (underLineBean) {
                is StatisticsLeaveBean -> {
                    underLineBean.flowInstanceId
                }
                is StatisticsReissuesBean -> {
                    underLineBean.flowInstanceId
                }
                else -> {
                    null
                }
            }

            if (applyNo != null) {
                context?.let {
                    WebH5Activity.openActivity(
                        it,
                        ApplicationType.FlowInstance,
                        punchMainViewModel.tenantId.get(),
                        "ExamineDetail?id=${applyNo}"
                    )
                }
            }
        }

        // 如果是指定某一天，还得定位到默认选中项
        if (isSpecificDay) {
            // databindIsNull gives the binding or null once the view is gone. Posting waits for
            // the calendar's first layout so scrollToDate can find the month, and the binding is
            // checked again inside because the view may be destroyed by then.
            val binding = databindIsNull() ?: return
            binding.exOneMonthCalendar.post {
                val currentBinding = databindIsNull() ?: return@post
                // Rebinds the selected cell so its filled-circle highlight is drawn before the
                // scroll.
                currentBinding.exOneMonthCalendar.notifyDateChanged(selectedDate)
                currentBinding.exOneMonthCalendar.scrollToDate(selectedDate)
            }
        }

        // The calendar card is rounded only at its two bottom corners, by 16dp each.
        mDatabind.clOneMonthCalendar.shapeSolid(
            ThemeManager.getInstance().getCurrentTheme().cardBgColor,
            ShapeViewUtil.CornerRadiiDp(0f, 0f, 16f, 16f),
            0,
            0f,
            0.5f
        )

        mDatabind.clPunchDetailContainer.shapeSolid(ThemeManager.getInstance().getCurrentTheme().cardBgColor, 16f, 0, 0f, 0.5f)
        mDatabind.centerLayout.shapeSolid(ThemeManager.getInstance().getCurrentTheme().cardBgColor, 16f, 0, 0f, 0.5f)
    }

    /**
     * The month and the day's holidays are asked for once their answers are observed (initData
     * runs after createObserver): an answer that came back before would be dropped.
     */
    override fun initData() {
        requestMonthStatistics(YearMonth.from(selectedDate))
        // The holiday list is asked for a single day: start and end are both selectedDate in ISO
        // form.
        requestWorkSpaceViewModel.getPersonStatisticsHoliday(
            selectedDate.toString(),
            selectedDate.toString(),
            userId,
            punchMainViewModel.tenantId.get()
        )
    }

    override fun onDestroyView() {
        // Marks the view as gone so callbacks already posted to the calendar skip their layout
        // work.
        super.onDestroyView()

        hasDestroy = true
    }

    /**
     * Refreshes the day each time the fragment resumes. Past and today ask for a one-day record
     * range, which passes through the same observer and updates eventsMap. Future days ask for the
     * rule instead. The one-day request does not touch lastRequestedMonth.
     */
    override fun onResume() {
        super.onResume()

        hasDestroy = false

        val selectedDay = selectedDate

        requestWorkSpaceViewModel.getPersonStatisticsHoliday(
            selectedDay.toString(),
            selectedDay.toString(),
            userId,
            punchMainViewModel.tenantId.get()
        )

        if (!selectedDay.isAfter(today)) {
            // Any earlier day request still running is cancelled so only the newest one keeps
            // going.
            beforeJob?.cancel()
            todayJob?.cancel()
            beforeJob = requestPunchViewModel.getMineStatisticsBeforeRecord(
                userId,
                selectedDay.format(formatter),
                selectedDay.format(formatter),
                punchMainViewModel.tenantId.get()
            )
        } else {
            // LocalDate.toString gives the same yyyy-MM-dd text as formatter for four-digit years.
            requestPunchViewModel.getMineStatisticsAfterRecord(
                userId,
                selectedDay.toString(),
                punchMainViewModel.tenantId.get()
            )
        }
    }

    /** 容器显示后补齐月历高度与标题 */
    fun onStatisticsContainerShown() {
        // Called when the parent shows this container; posted so the calendar has laid out its
        // months before the height is measured, and skipped while collapsed.
        if (!isAdded) return
        mDatabind.exOneMonthCalendar.post {
            if (databindIsNull() == null || hasDestroy || isShrink) return@post
            applyExOneMonthCalendarHeightForFirstVisibleMonth()
            mDatabind.exOneMonthCalendar.scrollToDate(selectedDate)
            updateTitle()
        }
    }

    override fun onStop() {
        super.onStop()

        // Pairs with onResume, which clears the flag again; between them no posted calendar resize
        // or title update runs.
        hasDestroy = true
    }

    /**
     * Height is 44dp per week row of the first visible month: a month that spans 5 rows gives 5 ×
     * 44 = 220dp in pixels. A row count of 0 returns early so the calendar is never set to zero
     * height.
     */
    private fun applyExOneMonthCalendarHeightForFirstVisibleMonth() {
        if (hasDestroy || isShrink) return
        val exOneMonthCalendar = mDatabind.exOneMonthCalendar
        val dayCellHeight = requireContext().dp2px(44)
        val rowCount = exOneMonthCalendar.findFirstVisibleMonth()?.weekDays.orEmpty().size
        if (rowCount <= 0) return
        val params = exOneMonthCalendar.layoutParams
        params.height = dayCellHeight * rowCount
        exOneMonthCalendar.layoutParams = params
    }

    @SuppressLint("SetTextI18n")
    private fun setupMonthCalendar(
        startMonth: YearMonth,
        endMonth: YearMonth,
        currentMonth: YearMonth,
        daysOfWeek: List<DayOfWeek>
    ) {
        mDatabind.exOneMonthCalendar.dayBinder =
            object : MonthDayBinder<MineStatisticsDayViewContainer> {
                // Each day cell container receives this fragment so it can reach the fragment's
                // shared state, such as selectedDate and eventsMap.
                override fun create(view: View) = MineStatisticsDayViewContainer(this@MineStatisticsDayFragment, view)

                override fun bind(container: MineStatisticsDayViewContainer, data: CalendarDay) {
                    // The bound day is kept on the container because cells are recycled and the
                    // container has to know which date it currently shows.
                    container.day = data

                    // Only dates of the month itself are drawn; leading and trailing days of other
                    // months are blanked in the else branch.
                    if (data.position == DayPosition.MonthDate) {
                        container.textView.visibility = View.VISIBLE
                        container.textView.text = data.date.dayOfMonth.toString()
                        val skin = ThemeManager.getInstance().getCurrentTheme()

                        // 设置选中日期背景
                        if (data.date == selectedDate) {
                            // The selected date takes priority over today: if both are the same
                            // day the cell gets the filled theme-colour circle, not the today text
                            // colour.
                            container.textView.setTextColor(resources.getColor(R.color.text_color_FFFFFF))
                            container.bg.shapeCircle(skin.themeColor)
                        } else if (data.date.isEqual(today)) {
                            container.textView.setTextColor(skin.themeColor)
                            container.bg.background = null
                        } else {
                            container.textView.setTextColor(skin.textDarkColorValue)
                            container.bg.background = null
                        }

                        // isNormalEvent decides the green dot; isHaveApply marks today with
                        // pending approvals so the second pass below can hide the green dot.
                        var isNormalEvent = false
                        var isHaveApply = false


                        if (eventsMap.containsKey(data.date)) {
                            val resp = eventsMap[data.date]!!
                            // Future dates never get normal or abnormal dots, only a leave dot
                            // when approvals exist.
                            if (data.date.isAfter(today)) {
                                container.normalDot.visibility = View.GONE
                                container.abnormalDot.visibility = View.GONE
                                container.askForLeaveDot.visibility =
                                    if (resp.approveNum > 0) View.VISIBLE else View.GONE
                            } else {
                                // For today, a set start time counts as normal only once it has
                                // been reached. A start of "09:00" with the clock at 08:30 gives
                                // false. A start flagged for the next day also gives false.
                                // LocalTime.parse expects an "HH:mm" or "HH:mm:ss" string.
                                if (data.date.isEqual(today) && resp.startWorkStartTime.isNotEmpty()) {
                                    // 当前时间已到上班开始时间，且开始时间不在次日，才算正常
                                    isNormalEvent =
                                        !LocalTime.now()
                                            .isBefore(LocalTime.parse(resp.startWorkStartTime)) && !resp.startWorkStartTimeIsNextDay
                                } else {
                                    isNormalEvent = true
                                }
                                // Lack or late on the start punch, or early or lack on the off
                                // punch, shows the abnormal dot and cancels the normal dot.
                                if (resp.startWorkStatus == PunchStatus.LACK.type || resp.startWorkStatus == PunchStatus.LATELY.type || resp.offWorkStatus == PunchStatus.EARLY.type || resp.offWorkStatus == PunchStatus.LACK.type) {
                                    container.abnormalDot.visibility = View.VISIBLE
                                    container.normalDot.visibility = View.GONE
                                    isNormalEvent = false
                                } else {
                                    container.abnormalDot.visibility = View.GONE
                                }

                                // Holiday, supplement, go-out or record type 7 on either punch
                                // shows the leave dot and cancels the normal dot.
                                if (resp.startWorkRecordType == PunchRecordType.HOLIDAY.type || resp.offWorkRecordType == PunchRecordType.HOLIDAY.type || resp.startWorkRecordType == PunchRecordType.SUPPLEMENT.type || resp.offWorkRecordType == PunchRecordType.SUPPLEMENT.type || resp.startWorkRecordType == PunchRecordType.GoOut.type || resp.offWorkRecordType == PunchRecordType.GoOut.type || resp.startWorkRecordType == 7 || resp.offWorkRecordType == 7) {
                                    container.askForLeaveDot.visibility = View.VISIBLE
                                    container.normalDot.visibility = View.GONE
                                    isNormalEvent = false
                                } else {
                                    container.askForLeaveDot.visibility = View.GONE
                                }

                                if (isNormalEvent) {
                                    container.normalDot.visibility = View.VISIBLE
                                }

                                // Only today's cell tracks approvals here, because the second pass
                                // below runs only for today.
                                isHaveApply = data.date.isEqual(today) && resp.approveNum > 0

                                // Any approval forces the leave dot, even when an abnormal dot is
                                // also showing.
                                if (resp.approveNum > 0) {
                                    container.askForLeaveDot.visibility = View.VISIBLE
                                }
                            }
                        } else {
                            container.normalDot.visibility = View.GONE
                            container.askForLeaveDot.visibility = View.GONE
                            container.abnormalDot.visibility = View.GONE
                        }

                        // Recomputes today's cell from the same map entry, with a narrower leave
                        // test that checks holiday only. Example: today with approveNum 1 and
                        // normal statuses ends with the leave dot and no green dot, because
                        // isHaveApply hides it.
                        getTodayBean()?.let {
                            if (data.date.isEqual(today)) {
                                isNormalEvent = if (it.startWorkStartTime.isNotEmpty()) {
                                    // 当前时间已到上班开始时间，且开始时间不在次日，才算正常
                                    !LocalTime.now()
                                        .isBefore(LocalTime.parse(it.startWorkStartTime)) && !it.startWorkStartTimeIsNextDay
                                } else {
                                    true
                                }
                                if (it.startWorkStatus == PunchStatus.LACK.type || it.startWorkStatus == PunchStatus.LATELY.type || it.offWorkStatus == PunchStatus.EARLY.type || it.offWorkStatus == PunchStatus.LACK.type) {
                                    isNormalEvent = false
                                    container.abnormalDot.visibility = View.VISIBLE
                                    container.normalDot.visibility = View.GONE
                                } else {
                                    container.abnormalDot.visibility = View.GONE
                                }

                                if (it.startWorkRecordType == PunchRecordType.HOLIDAY.type || it.offWorkRecordType == PunchRecordType.HOLIDAY.type) {
                                    isNormalEvent = false
                                    container.askForLeaveDot.visibility = View.VISIBLE
                                    container.normalDot.visibility = View.GONE
                                } else {
                                    container.askForLeaveDot.visibility = View.GONE
                                }

                                if (isHaveApply) {
                                    container.askForLeaveDot.visibility = View.VISIBLE
                                    container.normalDot.visibility = View.GONE
                                }
                                container.normalDot.visibility =
                                    if (isNormalEvent && !isHaveApply) View.VISIBLE else View.GONE
                            }
                        }
                    } else {
                        // Cells are recycled between positions, so out-of-month cells must clear
                        // every dot, the text and the background they may have had before.
                        container.askForLeaveDot.visibility = View.GONE
                        container.abnormalDot.visibility = View.GONE
                        container.normalDot.visibility = View.GONE
                        container.textView.visibility = View.GONE
                        container.bg.background=null
                    }
                }
            }

        // Each settled month scroll resizes the calendar to that month's rows, updates the parent
        // title and asks for that month's records; requestMonthStatistics skips the call when the
        // same month was the last one asked for.
        mDatabind.exOneMonthCalendar.monthScrollListener = { calendarMonth ->
            if (!hasDestroy && !isShrink) {
                applyExOneMonthCalendarHeightForFirstVisibleMonth()
                updateTitle()

                val current = mDatabind.exOneMonthCalendar.findFirstVisibleMonth()
                val visibleMonthValue = current?.yearMonth?.month?.value ?: -1
                AppLog.d2(TAG,"setupMonthCalendar: ${visibleMonthValue},${today.month.value}")
                current?.yearMonth?.let { requestMonthStatistics(it) }
            }
        }

        // The range and week start must be set before any scroll call, because scrollToMonth and
        // scrollToDate look up months inside this range.
        mDatabind.exOneMonthCalendar.setup(
            startMonth,
            endMonth,
            daysOfWeek.first()
        )

        // Scrolling to the current month right away gives a sensible first frame; the posted
        // scrollToDate then moves to selectedDate once layout is done.
        mDatabind.exOneMonthCalendar.scrollToMonth(currentMonth)
        // 布局完成后滚动到选中日期
        val binding = databindIsNull() ?: return
        binding.exOneMonthCalendar.post {
            val currentBinding = databindIsNull() ?: return@post
            currentBinding.exOneMonthCalendar.scrollToDate(selectedDate)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTitle() {
        val binding = databindIsNull() ?: return
        binding.exOneMonthCalendar.post {
            databindIsNull()?.exOneMonthCalendar?.findFirstVisibleMonth()?.yearMonth?.let {
                (parentFragment as? MineStatisticsFragment)?.setDateTitle(DatetimeUtil.formatYearMonthToMonthYear(it))
            }
        }
    }

    /**
     * Click targets bound as click in the layout; every method reads and writes the fragment's
     * state directly.
     */
    inner class ProxyClick {

        // 切换日历与上下箭头
        fun switchCalendar() {


            // Each tap turns the arrow half a turn, so its direction alternates with isShrink.
            mDatabind.ivArrow.rotation += 180f

            // Collapsing sets a fixed single-row height of 45dp and turns off paged scrolling,
            // then scrolls to selectedDate so the visible row is the selected one.
            if (!isShrink) {
                // 收起为单行，高度缩小
                val param = mDatabind.exOneMonthCalendar.layoutParams
                param.height = DensityUtil.dp2px(requireContext(), 45)
                mDatabind.exOneMonthCalendar.layoutParams = param
                mDatabind.exOneMonthCalendar.scrollPaged = false

                mDatabind.exOneMonthCalendar.scrollToDate(selectedDate)
            } else {
                // 切换到月视图，高度恢复
                val dayCellHeight = requireContext().dp2px(45)
                val rowCount = mDatabind.exOneMonthCalendar.findFirstVisibleMonth()?.weekDays.orEmpty().size

                val height = dayCellHeight * rowCount
                val param = mDatabind.exOneMonthCalendar.layoutParams
                param.height = height
                mDatabind.exOneMonthCalendar.layoutParams = param
                mDatabind.exOneMonthCalendar.scrollPaged = true
            }

            // Flipped last so both branches above act on the state from before the tap.
            isShrink = !isShrink
        }

        /** 前往打卡规则详情 */
        fun clockInRule() {
            // Opens the rule page for currentClockInRuleId; before any result arrives that id is
            // 0.
            context?.let {
                WebH5Activity.openActivity(
                    it,
                    ApplicationType.ClockIn,
                    punchMainViewModel.tenantId.get(),
                    "clockInRules?clockInRuleId=${currentClockInRuleId}"
                )
            }
        }

        /**
         * clockContent 1 means the start punch and any other value means the off punch. The method
         * returns quietly unless the user views their own record, the holiday bean has arrived and
         * a record exists for the selected day; today's record comes from eventsMap[today], any
         * other day's from mineStatisticsBeforeResp.
         */
        fun toClockInDetails(clockContent: Int) {
            if (!isMine || !canEnterClockInDetails()) return
            val statisticsHolidayBean = statisticsHolidayBean ?: return
            val item = (if (!selectedDate.isEqual(today)) {
                mineStatisticsBeforeResp
            } else {
                getTodayBean()
            }) ?: return

            val bundle = Bundle()
            bundle.putInt("clockInType", clockContent)

            // A reissue counts as existing when its approval is in progress or already approved.
            val flowInstanceStatus = arrayOf(
                PunchApplyApprovalStatus.Initiate.type,//审批状态，进行中
                PunchApplyApprovalStatus.Approve.type,//审批状态，已通过
            )


            if (clockContent == 1) {
                //  此处使用的是首次打卡的字段
                bundle.putString(
                    "clockInTime",
                    if (item.startWorkStatus != PunchInStateEnum.Missing.type) item.startWorkClockTime else ""
                )
                bundle.putInt("startWorkStatus", item.startWorkStatus)
                bundle.putInt("startWorkRecordType", item.startWorkRecordType)
                bundle.putString("device", item.startWorkSN)

                var statisticsReissuesBean: StatisticsReissuesBean? = null
                // Takes the first start reissue (type 1) that is in progress or approved; its
                // flowInstanceId goes into the bundle so the details page can link to it.
                for (clockInReissuesBean in statisticsHolidayBean.clockInReissues) {
                    if (clockInReissuesBean.type == 1 && clockInReissuesBean.approvalStatus in flowInstanceStatus) {
                        statisticsReissuesBean = clockInReissuesBean
                        break
                    }
                }
                val hasClockInRecord = statisticsReissuesBean != null
                bundle.putBoolean("hasClockInRecord", hasClockInRecord)
                if (hasClockInRecord) {
                    bundle.putString("flowInstanceId", statisticsReissuesBean!!.flowInstanceId)
                }
            } else {
                //  此处使用的是末次打卡的字段
                bundle.putString(
                    "clockInTime",
                    if (item.offWorkStatus != PunchInStateEnum.Missing.type) item.offWorkClockTime else ""
                )
                bundle.putInt("offWorkStatus", item.offWorkStatus)
                bundle.putInt("offWorkRecordType", item.offWorkRecordType)
                bundle.putString("device", item.offWorkSN)

                var statisticsReissuesBean: StatisticsReissuesBean? = null
                // Same lookup as for the start row, but for off-work reissues (type 2).
                for (clockInReissuesBean in statisticsHolidayBean.clockInReissues) {
                    if (clockInReissuesBean.type == 2 && clockInReissuesBean.approvalStatus in flowInstanceStatus) {
                        statisticsReissuesBean = clockInReissuesBean
                        break
                    }
                }
                val hasClockInRecord = statisticsReissuesBean != null
                bundle.putBoolean("hasClockInRecord", hasClockInRecord)
                if (hasClockInRecord) {
                    bundle.putString("flowInstanceId", statisticsReissuesBean!!.flowInstanceId)
                }
            }
            // The details page learns from the record whether reissue may be requested.
            bundle.putBoolean("isRenewApply", item.isRenewApply) // 是否支持补卡
            bundle.putInt("tenantId", punchMainViewModel.tenantId.get())
            bundle.putString("selectDate", selectedDate.toString())

            // Unlike "selectDate", which is ISO, month and day are not zero-padded here: month 3,
            // day 7 gives "...-3-7" instead of "...-03-07".
            bundle.putString("data", "${selectedDate.year}-${selectedDate.monthValue}-${selectedDate.dayOfMonth}")

            startContainerActivity(
                ClockInDetailsFragment::class.java.canonicalName, bundle
            )
        }
    }

    private fun applyHandleButtonTheme() {
        val skin = ThemeManager.getInstance().getCurrentTheme()
        // Both handle buttons get the current theme colour with 8dp corners; the colour observer
        // calls this again when the theme changes.
        mDatabind.tvHandle1.shapeSolid(skin.themeColor, 8f)
        mDatabind.tvHandle2.shapeSolid(skin.themeColor, 8f)
    }

    @SuppressLint("SetTextI18n")
    internal fun updateBeforeView() {
        val item = eventsMap[selectedDate]

        if (item == null || item.clockInRuleId == 0 || item.startWorkStatus == 0 || item.offWorkStatus == 0) {
            AppLog.d2(TAG, "updateBeforeView: 没有数据")
            applyPunchState(PunchUiState.NoData)
            return
        }

        // 这里才有打卡信息
        applyPunchState(
            PunchUiState.PastOrToday(
                showDetailContainer = true,
                showDetail1 = true,
                showDetail2 = true,
                detailClickable = true
            )
        )

        // 只有今天之前的日期才在这里绑定详情
        val isBeforeToday: Boolean = DatetimeUtil.stringToLocalDate(item.date).isBefore(today)

        // A record dated today or later stops after switching to the PastOrToday state; today's
        // details come from updateTodayView.
        if (!isBeforeToday) {
            return
        }

        applyDetailRowsClickable(item.startWorkStatus, item.offWorkStatus)

        currentClockInRuleId = item.clockInRuleId

        // Shows the punch container over the no-punch block and refreshes the divider between the
        // two rows.
        setInfoVisible()

        bindPunchTimesTextBefore(item)

        mDatabind.tvPunchType.text = getString(R.string.punch_rule) + ":" + item.clockInRuleName

        // 补卡功能使用
        if (item.isRenewApply) {
            // A handle button shows only when reissue is allowed, the record type is NORMAL or 7,
            // the status is lack, late or early, and shouldShowHandleAbnormalButtons passes.
            applyHandleAbnormalButtonVisibility(
                (item.startWorkRecordType == PunchRecordType.NORMAL.type || item.startWorkRecordType == 7) && isBeforeStartStateError(item),
                (item.offWorkRecordType == PunchRecordType.NORMAL.type || item.offWorkRecordType == 7) && isBeforeOffStateError(item)
            )
        } else {
            applyHandleAbnormalButtonVisibility(false, false)
        }

        // The duration is treated as minutes and truncated by toInt(): 510.6 becomes 510 before it
        // is converted into hours and minutes.
        mDatabind.tvPunchTime.text =
            "(" + DatetimeUtil.convertMinutesToHoursAndMinutes(item.actualityWorkDuration.toInt()) + ")"

        // Clears old chip text and backgrounds so a previous day's style cannot remain on a chip
        // that this bind does not restyle.
        resetPunchDetailForRebind()

        // A time that cannot be reformatted becomes an empty string, so the chip shows an empty
        // pair of brackets instead of failing.
        val offWorkClockTime: String = item.offWorkClockTime.formatServerTimeToOther(outPattern = "HH:mm") ?: ""

        val startWorkClockTime: String = item.startWorkClockTime.formatServerTimeToOther(outPattern = "HH:mm") ?: ""

        // A punch dated after selectedDate gets the next-day label directly in front of the time,
        // with no line break, unlike the time column.
        val offTimeText = if (isSelectDateIsNextDay(item.offWorkClockTime)) {
            getString(R.string.next_day) + offWorkClockTime
        } else {
            offWorkClockTime
        }

        // Order matters: status chips first; then labels, which may recolour or strip a chip; then
        // method rows, which read chip visibility; then the NoNeed restyle; and last the text
        // style and vertical alignment, which also read chip visibility.
        bindStartPunchStatusBefore(
            item,
            if (isSelectDateIsNextDay(item.startWorkClockTime)) getString(R.string.next_day) + startWorkClockTime else startWorkClockTime
        )
        bindStartPunchLabelBefore(item)
        bindOffPunchStatusBefore(item, offTimeText)
        bindOffPunchLabelBefore(item)
        bindStartClockMethodUi(item)
        bindOffClockMethodUi(item)
        ensureNoNeedDetailChipStyles(item.startWorkStatus, item.offWorkStatus)
        applyPunchEventTimeStyle(item.startWorkStatus, item.offWorkStatus)
    }

    private fun setInfoVisible() {
        // The divider is refreshed because the rows' visibility may have changed since it was last
        // computed.
        renderPunchContainer(true)
        updateDetailDivider()
    }

    /** 打卡状态 chip 的样式 */
    enum class PunchChipStyle {
        NORMAL,
        EXCEPTION,
        NO_NEED
    }

    /**
     * A blank or hidden chip loses its background and keeps its text colour. A chip with text gets
     * a 4dp-rounded background of the style colour at 10% alpha, with text in the full colour.
     */
    private fun applyPunchChipStyle(view: TextView, style: PunchChipStyle) {
        val text = view.text?.toString().orEmpty()
        if (text.trim().isEmpty() || view.visibility != View.VISIBLE) {
            view.background = null
            return
        }
        val skin = ThemeManager.getInstance().getCurrentTheme()
        when (style) {
            PunchChipStyle.NORMAL -> {
                view.shapeSolid(skin.warningGreenColor, 4f, alpha = 0.1f)
                view.setTextColor(skin.warningGreenColor)
            }
            PunchChipStyle.EXCEPTION -> {
                view.shapeSolid(skin.warningRedColor, 4f, alpha = 0.1f)
                view.setTextColor(skin.warningRedColor)
            }
            PunchChipStyle.NO_NEED -> {
                view.shapeSolid(skin.textSecondaryColor, 4f, alpha = 0.1f)
                view.setTextColor(skin.textSecondaryColor)
            }
        }
    }

    /**
     * Joins prefix and state with one space and drops whichever side is blank: ("",
     * "Normal(09:01)") gives "Normal(09:01)". Two blanks hide the chip and clear its background.
     */
    private fun setPunchChipText(view: TextView, eventText: String, stateText: String) {
        val joined = buildString {
            val e = eventText.trim()
            val s = stateText.trim()
            when {
                e.isEmpty() -> append(s)
                s.isEmpty() -> append(e)
                else -> append(e).append(" ").append(s)
            }
        }
        view.text = joined
        val visible = view.text?.toString().orEmpty().trim().isNotEmpty()
        view.isVisible = visible
        if (!visible) {
            view.background = null
        }
    }

    /** 上班打卡状态 chip：写入文本与样式 */
    @SuppressLint("SetTextI18n")
    private fun bindStartPunchStatusBefore(item: MineStatisticsBeforeResp, startTimeText: String) {
        // The chip is made visible first so applyPunchChipStyle, which skips hidden views, will
        // style it. A status that no branch handles leaves the chip visible with the empty text
        // set by the earlier reset.
        mDatabind.tvPunchEventDetail1.visibility = View.VISIBLE
        when (item.startWorkStatus) {
            // Normal, late and leave-early chips show the state name with the punch time in
            // brackets; missing and no-need chips show the state name only.
            PunchInStateEnum.Normal.type -> {
                setPunchChipText(
                    mDatabind.tvPunchEventDetail1,
                    "",
                    "${PunchInStateMap.getEnumString(requireContext(), item.startWorkStatus)}($startTimeText)"
                )
                applyPunchChipStyle(mDatabind.tvPunchEventDetail1, PunchChipStyle.NORMAL)
            }
            PunchInStateEnum.Missing.type -> {
                setPunchChipText(
                    mDatabind.tvPunchEventDetail1,
                    "",
                    getString(PunchInStateEnum.Missing.stringResId)
                )
                applyPunchChipStyle(mDatabind.tvPunchEventDetail1, PunchChipStyle.EXCEPTION)
            }
            PunchInStateEnum.NoNeed.type -> {
                setPunchChipText(
                    mDatabind.tvPunchEventDetail1,
                    "",
                    getString(PunchInStateEnum.NoNeed.stringResId)
                )
                applyPunchChipStyle(mDatabind.tvPunchEventDetail1, PunchChipStyle.NO_NEED)
            }
            PunchInStateEnum.Lately.type, PunchInStateEnum.LeaveEarly.type -> {
                setPunchChipText(
                    mDatabind.tvPunchEventDetail1,
                    "",
                    "${PunchInStateMap.getEnumString(requireContext(), item.startWorkStatus)}($startTimeText)"
                )
                applyPunchChipStyle(mDatabind.tvPunchEventDetail1, PunchChipStyle.EXCEPTION)
            }
        }
    }

    /** 上班打卡事件的文案与颜色 */
    @SuppressLint("SetTextI18n")
    private fun bindStartPunchLabelBefore(item: MineStatisticsBeforeResp) {
        // Red for missing, late or leave-early, otherwise dark text, for normal record types.
        val skin = ThemeManager.getInstance().getCurrentTheme()
        val isAbnormalState =
            item.startWorkStatus == PunchInStateEnum.Missing.type ||
                item.startWorkStatus == PunchInStateEnum.Lately.type ||
                item.startWorkStatus == PunchInStateEnum.LeaveEarly.type

        // Record types other than NORMAL and 7 rewrite the label: back-to-work with the type in
        // brackets for a leave clock-in, or the start label formatted with the type. NORMAL and 7
        // keep the layout's label text unless this was a leave clock-in.
        if (item.startWorkRecordType != PunchRecordType.NORMAL.type && item.startWorkRecordType != 7) {
            mDatabind.tvPunchEvent1.text = if (item.isStartWorkLeaveClockIn)
                "${getString(R.string.back_to_work)}(${
                    PunchRecordMap.getEnumString(
                        requireContext(),
                        item.startWorkRecordType
                    )
                })"
            else
                getString(
                    R.string.work_start_parenthesis,
                    PunchRecordMap.getEnumString(requireContext(), item.startWorkRecordType)
                )
        } else {
            mDatabind.tvPunchEvent1.setTextColor(
                if (isAbnormalState) skin.warningRedColor else skin.textDarkColorValue
            )
            if (item.isStartWorkLeaveClockIn) {
                mDatabind.tvPunchEvent1.text = getString(R.string.back_to_work)
            }
        }
        // Holiday, supplement and go-out labels turn orange; unless the status is NoNeed the chip
        // text turns orange too and loses its tinted background.
        if (item.startWorkRecordType == PunchRecordType.HOLIDAY.type ||
            item.startWorkRecordType == PunchRecordType.SUPPLEMENT.type ||
            item.startWorkRecordType == PunchRecordType.GoOut.type
        ) {
            mDatabind.tvPunchEvent1.setTextColor(resources.getColor(R.color.text_color_ffae21))
            if (item.startWorkStatus != PunchInStateEnum.NoNeed.type) {
                mDatabind.tvPunchEventDetail1.setTextColor(resources.getColor(R.color.text_color_ffae21))
                mDatabind.tvPunchEventDetail1.background = null
            }
        } else if (item.startWorkRecordType == PunchRecordType.CORRECT.type || item.startWorkRecordType == 7) {
            mDatabind.tvPunchEvent1.setTextColor(
                if (isAbnormalState) skin.warningRedColor else skin.textDarkColorValue
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindStartPunchStatusToday(
        item: MineStatisticsBeforeResp,
        startTimeText: String,
    ) {
        when (item.startWorkStatus) {
            PunchInStateEnum.Normal.type -> {
                setPunchChipText(
                    mDatabind.tvPunchEventDetail1,
                    "",
                    "${PunchInStateMap.getEnumString(requireContext(), item.startWorkStatus)}($startTimeText)"
                )
                applyPunchChipStyle(mDatabind.tvPunchEventDetail1, PunchChipStyle.NORMAL)
            }

            PunchInStateEnum.Missing.type -> {
                setPunchChipText(
                    mDatabind.tvPunchEventDetail1,
                    "",
                    getString((PunchInStateEnum.Missing.stringResId))
                )
                applyPunchChipStyle(mDatabind.tvPunchEventDetail1, PunchChipStyle.EXCEPTION)
            }

            PunchInStateEnum.NoNeed.type -> {
                setPunchChipText(
                    mDatabind.tvPunchEventDetail1,
                    "",
                    getString((PunchInStateEnum.NoNeed.stringResId))
                )
                applyPunchChipStyle(mDatabind.tvPunchEventDetail1, PunchChipStyle.NO_NEED)
            }

            PunchInStateEnum.Lately.type,
            PunchInStateEnum.LeaveEarly.type -> {
                setPunchChipText(
                    mDatabind.tvPunchEventDetail1,
                    "",
                    "${PunchInStateMap.getEnumString(requireContext(), item.startWorkStatus)}($startTimeText)"
                )
                applyPunchChipStyle(mDatabind.tvPunchEventDetail1, PunchChipStyle.EXCEPTION)
            }

            PunchInStateEnum.NotYetInTime.type,
            PunchInStateEnum.NotPunchingInTime.type -> {
                setPunchChipText(mDatabind.tvPunchEventDetail1, "", "")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindStartPunchLabelToday(item: MineStatisticsBeforeResp) {
        val skin = ThemeManager.getInstance().getCurrentTheme()

        if (item.startWorkRecordType == PunchRecordType.OutOfRange.type) {
            mDatabind.tvPunchEvent1.setTextColor(skin.warningRedColor)
        } else {
            if (item.startWorkRecordType != PunchRecordType.NORMAL.type && item.startWorkRecordType != 7) {
                mDatabind.tvPunchEvent1.text = if (item.isStartWorkLeaveClockIn) {
                    if (item.startWorkRecordType == PunchRecordType.HOLIDAY.type) {
                        getString(R.string.back_to_work)
                    } else {
                        "${getString(R.string.back_to_work)}(${
                            PunchRecordMap.getEnumString(
                                requireContext(),
                                item.startWorkRecordType
                            )
                        })"
                    }
                } else {
                    getString(
                        R.string.work_start_parenthesis,
                        PunchRecordMap.getEnumString(requireContext(), item.startWorkRecordType)
                    )
                }

                if (item.startWorkRecordType == PunchRecordType.HOLIDAY.type ||
                    item.startWorkRecordType == PunchRecordType.SUPPLEMENT.type ||
                    item.startWorkRecordType == PunchRecordType.GoOut.type
                ) {
                    mDatabind.tvPunchEvent1.setTextColor(resources.getColor(R.color.text_color_ffae21))
                    if (item.startWorkStatus != PunchInStateEnum.NoNeed.type) {
                        mDatabind.tvPunchEventDetail1.setTextColor(resources.getColor(R.color.text_color_ffae21))
                        mDatabind.tvPunchEventDetail1.background = null
                    }
                }
            } else {
                mDatabind.tvPunchEvent1.setTextColor(
                    when (item.startWorkStatus) {
                        PunchInStateEnum.Missing.type,
                        PunchInStateEnum.Lately.type,
                        PunchInStateEnum.LeaveEarly.type -> skin.warningRedColor
                        PunchInStateEnum.Normal.type -> skin.textDarkColorValue
                        else -> skin.textSecondaryColor
                    }
                )
                if (item.isStartWorkLeaveClockIn) {
                    mDatabind.tvPunchEvent1.text = getString(R.string.back_to_work)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindStartClockMethodUi(item: MineStatisticsBeforeResp) {
        val chipVisible = mDatabind.tvPunchEventDetail1.isVisible
        val statusNormal =
            item.startWorkRecordType == PunchRecordType.NORMAL.type || item.startWorkRecordType == 7
        val labelRes = clockResultTypeLabelRes(item.startWorkVerify, item.startWorkWifiName)
        val showMethod = chipVisible && statusNormal && labelRes != null
        mDatabind.llPunchMethod1.isVisible = showMethod
        if (!showMethod) return

        mDatabind.tvPunchMethod1.text = getString(labelRes!!)
        // The icon is hidden when the verify code has no image name, while the text label still
        // shows.
        val imageName = clockResultTypeImageName(item.startWorkVerify, item.startWorkWifiName)
        if (!imageName.isNullOrEmpty()) {
            mDatabind.ivPunchMethod1.isVisible = true
            mDatabind.ivPunchMethod1.setImageName(imageName)
        } else {
            mDatabind.ivPunchMethod1.isVisible = false
        }
        mDatabind.tvPunchMethod1.setTextColor(ThemeManager.getInstance().getCurrentTheme().textSecondaryColor)
    }

    @SuppressLint("SetTextI18n")
    private fun updateTodayView() {
        val item = getTodayBean()

        if (item == null) {
            applyPunchState(PunchUiState.NoData)
            return
        }

        if (item.clockInRuleId != 0 && item.startWorkStatus != 0 && item.offWorkStatus != 0) {
            applyPunchState(
                PunchUiState.PastOrToday(
                    showDetailContainer = true,
                    showDetail1 = true,
                    showDetail2 = true,
                    detailClickable = true
                )
            )
            // Only normal statuses are coloured here; the other colours are set later by the label
            // binders.
            if (item.startWorkStatus == PunchInStateEnum.Normal.type) {
                mDatabind.tvPunchEvent1.setTextColor(ThemeManager.getInstance().getCurrentTheme().textDarkColorValue)
            }
            if (item.offWorkStatus == PunchInStateEnum.Normal.type) {
                mDatabind.tvPunchEvent2.setTextColor(ThemeManager.getInstance().getCurrentTheme().textDarkColorValue)
            }

            applyDetailRowsClickable(item.startWorkStatus, item.offWorkStatus)

            // A worked duration of exactly 0.0 shows the bare placeholder; any other value shows
            // the prefix string plus the converted minutes in brackets.
            if (item.actualityWorkDuration == 0.0) {
                mDatabind.tvPunchTime.text = getString(R.string.work_time_placeholder)
            } else {
                mDatabind.tvPunchTime.text = "(" + getString(R.string.work_time_placeholder_2) + DatetimeUtil.convertMinutesToHoursAndMinutes(item.actualityWorkDuration.toInt()) + ")"
            }

            bindPunchTimesTextToday(item)

            currentClockInRuleId = item.clockInRuleId

            mDatabind.tvPunchType.text = getString(R.string.punch_rule) + ":" + item.clockInRuleName

            // 补卡功能使用
            if (item.isRenewApply) {
                applyHandleAbnormalButtonVisibility(
                    (item.startWorkRecordType == PunchRecordType.NORMAL.type || item.startWorkRecordType == 7) && isTodayStartStateError(item),
                    (item.offWorkRecordType == PunchRecordType.NORMAL.type || item.offWorkRecordType == 7) && isTodayOffStateError(item)
                )
            } else {
                applyHandleAbnormalButtonVisibility(false, false)
            }

            resetPunchDetailForRebind()
            // 统一转为 HH:mm
            val offWorkClockTime: String = item.offWorkClockTime.formatServerTimeToOther(outPattern = "HH:mm") ?: ""

            val startWorkClockTime: String = item.startWorkClockTime.formatServerTimeToOther(outPattern = "HH:mm") ?: ""

            // Both times are already cut to HH:mm; unlike past days, today's start chip gets no
            // next-day prefix.
            bindStartPunchStatusToday(item, startWorkClockTime)
            bindStartPunchLabelToday(item)
            bindOffPunchStatusToday(item, startWorkClockTime, offWorkClockTime)
            bindOffPunchLabelToday(item)
            // Runs after the status chips so the wi-fi or location text can be put in front of the
            // chip text that is already there.
            bindPunchExceptionLocationToday(item)
            bindStartClockMethodUi(item)
            bindOffClockMethodUi(item)
            ensureNoNeedDetailChipStyles(item.startWorkStatus, item.offWorkStatus)
            applyPunchEventTimeStyle(item.startWorkStatus, item.offWorkStatus)
        } else {
            applyPunchState(PunchUiState.NoData)
        }
    }

    /**
     * Future days have no handle buttons, so they need no redraw; past days and today re-run their
     * full render, which rechecks the tenant gate.
     */
    private fun refreshHandleAbnormalButtonsForTenantChange() {
        when {
            selectedDate.isAfter(today) -> Unit
            !selectedDate.isEqual(today) -> updateBeforeView()
            else -> updateTodayView()
        }
    }

    private fun shouldShowHandleAbnormalButtons(): Boolean {
        // Needs the user's own view, a positive tenant id and the flow-instance app enabled for
        // that tenant in CacheUtil.
        val tenantId = punchMainViewModel.tenantId.get()
        return isMine && tenantId > 0 && CacheUtil.isFlowInstanceAppEnabled(tenantId)
    }

    private fun applyHandleAbnormalButtonVisibility(startWorkStatus: Boolean, offWorkStatus: Boolean) {
        val canShow = shouldShowHandleAbnormalButtons()
        // Visibility is recomputed on every call, so a tenant change can hide buttons that were
        // shown before.
        mDatabind.tvHandle1.isVisible = startWorkStatus && canShow
        mDatabind.tvHandle2.isVisible = offWorkStatus && canShow
    }

    private fun applyDetailRowsClickable(startWorkStatus: Int, offWorkStatus: Int) {
        // Runs after applyPunchState, so the status check here replaces the blanket clickable
        // value set there.
        val entry = canEnterClockInDetails()
        // 状态 3、6、7 的行不可点击
        val startWorkIsClickableStatus =
            startWorkStatus != 3 && startWorkStatus != 6 && startWorkStatus != 7
        val offWorkIsClickableStatus =
            offWorkStatus != 3 && offWorkStatus != 6 && offWorkStatus != 7
        mDatabind.clDetail1.isClickable = entry && startWorkIsClickableStatus
        mDatabind.clDetail2.isClickable = entry && offWorkIsClickableStatus
    }

    /** 清空两行详情 chip 的文案与背景，供重新绑定时使用 */
    private fun resetPunchDetailForRebind() {
        // Text is cleared without hiding the chips; each bind step decides visibility again.
        mDatabind.tvPunchEventDetail1.text = ""
        mDatabind.tvPunchEventDetail2.text = ""
        mDatabind.tvPunchEventDetail1.background = null
        mDatabind.tvPunchEventDetail2.background = null
    }

    private fun ensureNoNeedDetailChipStyles(startWorkStatus: Int, offWorkStatus: Int) {
        // Runs after the label binders so a visible NoNeed chip always ends with the grey style,
        // whatever colours were set before.
        if (startWorkStatus == PunchInStateEnum.NoNeed.type &&
            mDatabind.tvPunchEventDetail1.isVisible
        ) {
            applyPunchChipStyle(mDatabind.tvPunchEventDetail1, PunchChipStyle.NO_NEED)
        }
        if (offWorkStatus == PunchInStateEnum.NoNeed.type &&
            mDatabind.tvPunchEventDetail2.isVisible
        ) {
            applyPunchChipStyle(mDatabind.tvPunchEventDetail2, PunchChipStyle.NO_NEED)
        }
    }

    /** 按上下班状态设置两行打卡事件的字体样式，并同步行内竖直对齐 */
    private fun applyPunchEventTimeStyle(startWorkStatus: Int, offWorkStatus: Int) {
        // Runs last because the vertical alignment depends on chip visibility as left by every
        // earlier step.
        applyPunchEventTextStyle(mDatabind.tvPunchEvent1, startWorkStatus)
        applyPunchEventTextStyle(mDatabind.tvPunchEvent2, offWorkStatus)
        syncAllPunchEventRowVerticalAlignment()
    }

    /**
     * 根据详情 chip 是否可见，调整两行打卡事件的竖直约束。
     */
    private fun syncAllPunchEventRowVerticalAlignment() {
        syncPunchEventRowVerticalAlignment(true)
        syncPunchEventRowVerticalAlignment(false)
    }

    private fun syncPunchEventRowVerticalAlignment(isFirstRow: Boolean) {
        // With a visible chip the row is placed between the parent top and the chip top; without
        // it the row is centred between the parent top and bottom. The opposite bottom constraint
        // is set to UNSET in each case so the two are never set together.
        val rowContainer = if (isFirstRow) mDatabind.llPunchEventRow1 else mDatabind.llPunchEventRow2
        val detail = if (isFirstRow) mDatabind.tvPunchEventDetail1 else mDatabind.tvPunchEventDetail2
        val twoLines = detail.isVisible
        val lp = rowContainer.layoutParams as ConstraintLayout.LayoutParams
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        if (twoLines) {
            lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            lp.bottomToTop = detail.id
        } else {
            lp.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        // Assigning the params back makes the layout pick up the changed constraints.
        rowContainer.layoutParams = lp
    }

    private fun isFreePunchFullDayLeave(item: MineStatisticsBeforeResp): Boolean {
        // Free punch (ruleType 3) with both punches on holiday: the whole detail container is
        // hidden for such a day.
        return item.ruleType == 3 &&
            item.startWorkRecordType == PunchRecordType.HOLIDAY.type &&
            item.offWorkRecordType == PunchRecordType.HOLIDAY.type
    }

    private fun updateDetailDivider() {
        // The divider shows only when both rows are visible.
        mDatabind.view1.isVisible = mDatabind.clDetail1.isVisible && mDatabind.clDetail2.isVisible
    }

    @SuppressLint("SetTextI18n")
    private fun bindPunchTimesTextBefore(item: MineStatisticsBeforeResp) {
        if (item.ruleType == 3) {
            // A not-punching status hides that row for free-punch rules.
            mDatabind.clDetail1.isVisible =
                item.startWorkStatus != PunchInStateEnum.NotPunchingInTime.type
            mDatabind.clDetail2.isVisible =
                item.offWorkStatus != PunchInStateEnum.NotPunchingInTime.type
            mDatabind.tvTime1.text = if (item.startWorkStatus == PunchInStateEnum.Missing.type) {
                item.startWorkTime
            } else {
                if (isSelectDateIsNextDay(item.startWorkClockTime)) {
                    getString(R.string.next_day) + "\n" + item.startWorkClockTime.formatServerTimeToOther(outPattern = "HH:mm")
                } else {
                    item.startWorkClockTime.formatServerTimeToOther(outPattern = "HH:mm")
                }
            }

            mDatabind.tvTime2.text = if (item.offWorkStatus == PunchInStateEnum.Missing.type) {
                getString(R.string.next_day) + "\n" + item.startWorkTime
            } else if (item.offWorkStatus == PunchInStateEnum.NoNeed.type) {
                getString(R.string.next_day) + "\n" + item.startWorkTime
            } else {
                val offWorkTime = item.offWorkClockTime.formatServerTimeToOther(outPattern = "HH:mm")
                // The next-day label goes on its own line when the off punch falls on a later date
                // than the start punch or after selectedDate.
                if (isOffWorkNextDay(item.startWorkClockTime, item.offWorkClockTime) || isSelectDateIsNextDay(item.offWorkClockTime)) {
                    getString(R.string.next_day) + "\n" + offWorkTime
                } else {
                    offWorkTime
                }
            }
        } else {
            mDatabind.clDetail1.isVisible = true
            mDatabind.clDetail2.isVisible = true
            mDatabind.tvTime1.text = item.startWorkTime
            mDatabind.tvTime2.text =
                if (item.offWorkTimeIsNextDay) getString(R.string.next_day) + "\n" + item.offWorkTime else item.offWorkTime
        }

        updateDetailDivider()
        // Decided after the rows are set so a free-punch full-day leave hides the container
        // whatever the row flags say.
        mDatabind.clPunchDetailContainer.isVisible = !isFreePunchFullDayLeave(item)
        applyPunchTimeColor(item.startWorkStatus, item.offWorkStatus)
    }

    @SuppressLint("SetTextI18n")
    private fun bindPunchTimesTextToday(item: MineStatisticsBeforeResp) {
        if (item.ruleType == 3) {
            val singleLabel =
                item.startWorkRecordType == PunchRecordType.HOLIDAY.type &&
                    item.offWorkRecordType == PunchRecordType.HOLIDAY.type
            if (singleLabel) {
                mDatabind.clDetail1.isVisible = false
                mDatabind.clDetail2.isVisible = false
            } else {
                mDatabind.clDetail1.isVisible =
                    item.startWorkStatus != PunchInStateEnum.NotPunchingInTime.type &&
                        item.startWorkStatus != PunchInStateEnum.NotYetInTime.type
                mDatabind.clDetail2.isVisible =
                    item.offWorkStatus != PunchInStateEnum.NotPunchingInTime.type &&
                        item.offWorkStatus != PunchInStateEnum.NotYetInTime.type
            }

            mDatabind.tvTime1.text = when (item.startWorkStatus) {
                PunchInStateEnum.Missing.type ->
                    item.startWorkTime.formatServerTimeToOther(outPattern = "HH:mm")
                PunchInStateEnum.NoNeed.type -> item.startWorkTime
                else ->
                    item.startWorkClockTime.formatServerTimeToOther(outPattern = "HH:mm")
            }

            mDatabind.tvTime2.text = when (item.offWorkStatus) {
                PunchInStateEnum.Missing.type ->
                    getString(R.string.next_day) + "\n" + item.offWorkClockTime.formatServerTimeToOther(outPattern = "HH:mm")
                PunchInStateEnum.NoNeed.type ->
                    getString(R.string.next_day) + "\n" + item.startWorkTime
                else ->
                    item.offWorkClockTime.formatServerTimeToOther(outPattern = "HH:mm")
            }
        } else {
            mDatabind.clDetail1.isVisible = true
            mDatabind.clDetail2.isVisible = true
            mDatabind.tvTime1.text = item.startWorkTime
            mDatabind.tvTime2.text =
                if (item.offWorkTimeIsNextDay) getString(R.string.next_day) + "\n" + item.offWorkTime else item.offWorkTime
        }

        updateDetailDivider()
        mDatabind.clPunchDetailContainer.isVisible = !isFreePunchFullDayLeave(item)
        applyPunchTimeColor(item.startWorkStatus, item.offWorkStatus)
    }

    private fun isSelectDateIsNextDay(startWorkClockTime: String): Boolean {
        // The string must be an ISO date-time with offset, otherwise OffsetDateTime.parse throws.
        // The date is taken in the string's own offset: 01:10 on the day after selectedDate gives
        // true.
        val startDateTime = OffsetDateTime.parse(startWorkClockTime)
        val startDate = startDateTime.toLocalDate()
        return startDate.isAfter(selectedDate)
    }

    private fun isOffWorkNextDay(startWorkClockTime: String, offWorkClockTime: String): Boolean {
        // Compares calendar dates, not durations: a start at 22:00 on one day and an off punch at
        // 06:00 the next gives true; the same two times on one date give false.
        val startDateTime = OffsetDateTime.parse(startWorkClockTime)
        val startDate = startDateTime.toLocalDate()

        val offDateTime = OffsetDateTime.parse(offWorkClockTime)
        val offDate = offDateTime.toLocalDate()

        return offDate.isAfter(startDate)
    }

    /**
     * Lack, late and early are the statuses that can offer a handle button; the four wrappers
     * below apply this one test to the start or off status.
     */
    private fun isAbnormalWorkStatusForHandle(status: Int): Boolean {
        return status == PunchStatus.LACK.type ||
            status == PunchStatus.LATELY.type ||
            status == PunchStatus.EARLY.type
    }

    private fun isBeforeStartStateError(item: MineStatisticsBeforeResp): Boolean {
        return isAbnormalWorkStatusForHandle(item.startWorkStatus)
    }

    private fun isBeforeOffStateError(item: MineStatisticsBeforeResp): Boolean {
        return isAbnormalWorkStatusForHandle(item.offWorkStatus)
    }

    private fun isTodayStartStateError(item: MineStatisticsBeforeResp): Boolean {
        return isAbnormalWorkStatusForHandle(item.startWorkStatus)
    }

    private fun isTodayOffStateError(item: MineStatisticsBeforeResp): Boolean {
        return isAbnormalWorkStatusForHandle(item.offWorkStatus)
    }

    private fun applyPunchTimeColor(startWorkStatus: Int, offWorkStatus: Int) {
        applyPunchTimeTextStyle(mDatabind.tvTime1, startWorkStatus)
        applyPunchTimeTextStyle(mDatabind.tvTime2, offWorkStatus)
    }

    private fun applyPunchTimeTextStyle(textView: TextView, workStatus: Int) {
        // Not-yet and not-punching statuses draw the time in grey and normal weight; every other
        // status draws it in black and bold.
        val isPlaceholderStatus =
            workStatus == PunchInStateEnum.NotYetInTime.type ||
                workStatus == PunchInStateEnum.NotPunchingInTime.type
        textView.setTextColor(
            resources.getColor(
                if (isPlaceholderStatus) R.color.text_color_747683 else R.color.text_color_000000
            )
        )
        textView.setTypeface(null, if (isPlaceholderStatus) Typeface.NORMAL else Typeface.BOLD)
    }

    /**
     * 未打卡类状态（[PunchInStateEnum.NotYetInTime]、[PunchInStateEnum.NotPunchingInTime]）显示为常规次要色，其余状态加粗。
     */
    private fun applyPunchEventTextStyle(textView: TextView, startWorkStatus: Int) {
        // Only the normal-weight case overrides the colour; bold statuses keep the colour set
        // earlier by the label binders.
        val notPunchedInTime =
            startWorkStatus == PunchInStateEnum.NotYetInTime.type ||
                startWorkStatus == PunchInStateEnum.NotPunchingInTime.type
        val textStyle = if (notPunchedInTime) Typeface.NORMAL else Typeface.BOLD
        textView.setTypeface(null, textStyle)
        if (textStyle == Typeface.NORMAL) {
            textView.setTextColor(ThemeManager.getInstance().getCurrentTheme().textSecondaryColor)
        }
    }

    private fun bindOffClockMethodUi(item: MineStatisticsBeforeResp) {
        // Mirrors bindStartClockMethodUi for the off row, and likewise has to run after the off
        // chip has been bound.
        val chipVisible = mDatabind.tvPunchEventDetail2.isVisible
        val statusNormal =
            item.offWorkRecordType == PunchRecordType.NORMAL.type || item.offWorkRecordType == 7
        val labelRes = clockResultTypeLabelRes(item.offWorkVerify, item.offWorkWifiName)
        val showMethod = chipVisible && statusNormal && labelRes != null
        mDatabind.llPunchMethod2.isVisible = showMethod
        if (!showMethod) return

        mDatabind.tvPunchMethod2.text = getString(labelRes!!)
        val imageName = clockResultTypeImageName(item.offWorkVerify, item.offWorkWifiName)
        if (!imageName.isNullOrEmpty()) {
            mDatabind.ivPunchMethod2.isVisible = true
            mDatabind.ivPunchMethod2.setImageName(imageName)
        } else {
            mDatabind.ivPunchMethod2.isVisible = false
        }
        mDatabind.tvPunchMethod2.setTextColor(ThemeManager.getInstance().getCurrentTheme().textSecondaryColor)
    }

    /**
     * Maps the verify code to a label. For code 98 the wi-fi label is used when a wi-fi name
     * exists and the phone label otherwise. Unknown codes give null, which hides the method row.
     */
    private fun clockResultTypeLabelRes(verify: Int, wifiName: String = ""): Int? {
        return when (verify) {
            1 -> R.string.clock_result_type_finger
            4 -> R.string.clock_result_type_ic
            15 -> R.string.clock_result_type_face
            98 -> if (wifiName.isNotEmpty()) R.string.clock_result_type_wifi else R.string.phone
            99 -> R.string.clock_result_type_location
            else -> null
        }
    }

    private fun clockResultTypeImageName(verify: Int, wifiName: String = ""): String? {
        // Image names for the method icon; codes 98 and 99 both choose between the wi-fi and
        // mobile images by whether a wi-fi name exists.
        return when (verify) {
            1 -> "clock_result_type_finger.png"
            4 -> "clock_result_type_ic.png"
            15 -> "clock_result_type_face.png"
            98 -> {
                if (wifiName.isNotEmpty()) "clock_result_type_wifi.png" else "clock_result_type_mobile.png"
            }

            99 -> {
                if (wifiName.isNotEmpty()) "clock_result_type_wifi.png" else "clock_result_type_mobile.png"
            }

            else -> null
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindOffPunchStatusBefore(item: MineStatisticsBeforeResp, offTimeText: String) {
        // The caller already adds the next-day label when the off punch is after selectedDate, so
        // the label is added here only for an off punch after the start punch's date that is not
        // after selectedDate; the label is never added twice.
        var offText = offTimeText
        if (!isSelectDateIsNextDay(item.offWorkClockTime) && isOffWorkNextDay(item.startWorkClockTime, item.offWorkClockTime)) {
            offText = getString(R.string.next_day) + offText
        }
        when (item.offWorkStatus) {
            PunchInStateEnum.Normal.type -> {
                setPunchChipText(
                    mDatabind.tvPunchEventDetail2,
                    "",
                    "${PunchInStateMap.getEnumString(requireContext(), item.offWorkStatus)}($offText)"
                )
                applyPunchChipStyle(mDatabind.tvPunchEventDetail2, PunchChipStyle.NORMAL)
            }
            PunchInStateEnum.Missing.type -> {
                setPunchChipText(
                    mDatabind.tvPunchEventDetail2,
                    "",
                    getString(PunchInStateEnum.Missing.stringResId)
                )
                applyPunchChipStyle(mDatabind.tvPunchEventDetail2, PunchChipStyle.EXCEPTION)
            }
            PunchInStateEnum.NoNeed.type -> {
                setPunchChipText(
                    mDatabind.tvPunchEventDetail2,
                    "",
                    getString(PunchInStateEnum.NoNeed.stringResId)
                )
                applyPunchChipStyle(mDatabind.tvPunchEventDetail2, PunchChipStyle.NO_NEED)
            }
            PunchInStateEnum.Lately.type, PunchInStateEnum.LeaveEarly.type -> {
                setPunchChipText(
                    mDatabind.tvPunchEventDetail2,
                    "",
                    "${PunchInStateMap.getEnumString(requireContext(), item.offWorkStatus)}($offText)"
                )
                applyPunchChipStyle(mDatabind.tvPunchEventDetail2, PunchChipStyle.EXCEPTION)
            }
        }
        // The chip is forced visible after binding, including when the text it received is empty.
        mDatabind.tvPunchEventDetail2.isVisible = true
    }

    @SuppressLint("SetTextI18n")
    private fun bindOffPunchLabelBefore(item: MineStatisticsBeforeResp) {
        val skin = ThemeManager.getInstance().getCurrentTheme()
        val isAbnormalState =
            item.offWorkStatus == PunchInStateEnum.Missing.type ||
                item.offWorkStatus == PunchInStateEnum.Lately.type ||
                item.offWorkStatus == PunchInStateEnum.LeaveEarly.type

        if (item.offWorkRecordType != PunchRecordType.NORMAL.type && item.offWorkRecordType != 7) {
            mDatabind.tvPunchEvent2.text = if (item.isOffWorkLeaveClockIn) {
                "${getString(R.string.leave_work)}(${
                    PunchRecordMap.getEnumString(
                        requireContext(),
                        item.offWorkRecordType
                    )
                })"
            } else {
                getString(
                    R.string.off_work_parenthesis,
                    PunchRecordMap.getEnumString(requireContext(), item.offWorkRecordType)
                )
            }
        } else {
            mDatabind.tvPunchEvent2.setTextColor(
                if (isAbnormalState) skin.warningRedColor else skin.textDarkColorValue
            )
            if (item.isOffWorkLeaveClockIn) {
                mDatabind.tvPunchEvent2.text = getString(R.string.leave_work)
            }
        }
        if (item.offWorkRecordType == PunchRecordType.HOLIDAY.type ||
            item.offWorkRecordType == PunchRecordType.SUPPLEMENT.type ||
            item.offWorkRecordType == PunchRecordType.GoOut.type
        ) {
            mDatabind.tvPunchEvent2.setTextColor(resources.getColor(R.color.text_color_ffae21))
            if (item.offWorkStatus != PunchInStateEnum.NoNeed.type) {
                mDatabind.tvPunchEventDetail2.setTextColor(resources.getColor(R.color.text_color_ffae21))
                mDatabind.tvPunchEventDetail2.background = null
            }
        } else if (item.offWorkRecordType == PunchRecordType.CORRECT.type || item.offWorkRecordType == 7) {
            mDatabind.tvPunchEvent2.setTextColor(
                if (isAbnormalState) skin.warningRedColor else skin.textDarkColorValue
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindOffPunchStatusToday(
        item: MineStatisticsBeforeResp,
        @Suppress("UNUSED_PARAMETER") startTimeText: String,
        offTimeText: String,
    ) {
        var offText = offTimeText
        if (isOffWorkNextDay(item.startWorkClockTime, item.offWorkClockTime)) {
            offText = getString(R.string.next_day) + offText
        }
        when (item.offWorkStatus) {
            PunchInStateEnum.Normal.type -> {
                setPunchChipText(
                    mDatabind.tvPunchEventDetail2,
                    "",
                    "${PunchInStateMap.getEnumString(requireContext(), item.offWorkStatus)}($offText)"
                )
                applyPunchChipStyle(mDatabind.tvPunchEventDetail2, PunchChipStyle.NORMAL)
            }
            PunchInStateEnum.Missing.type -> {
                setPunchChipText(
                    mDatabind.tvPunchEventDetail2,
                    "",
                    getString(PunchInStateEnum.Missing.stringResId)
                )
                applyPunchChipStyle(mDatabind.tvPunchEventDetail2, PunchChipStyle.EXCEPTION)
            }
            PunchInStateEnum.NoNeed.type -> {
                setPunchChipText(
                    mDatabind.tvPunchEventDetail2,
                    "",
                    getString(PunchInStateEnum.NoNeed.stringResId)
                )
                applyPunchChipStyle(mDatabind.tvPunchEventDetail2, PunchChipStyle.NO_NEED)
            }
            PunchInStateEnum.Lately.type, PunchInStateEnum.LeaveEarly.type -> {
                setPunchChipText(
                    mDatabind.tvPunchEventDetail2,
                    "",
                    "${PunchInStateMap.getEnumString(requireContext(), item.offWorkStatus)}($offText)"
                )
                applyPunchChipStyle(mDatabind.tvPunchEventDetail2, PunchChipStyle.EXCEPTION)
            }
            // Not-yet and not-punching states get empty text, which hides the off chip.
            PunchInStateEnum.NotYetInTime.type, PunchInStateEnum.NotPunchingInTime.type -> {
                setPunchChipText(mDatabind.tvPunchEventDetail2, "", "")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindOffPunchLabelToday(item: MineStatisticsBeforeResp) {
        val skin = ThemeManager.getInstance().getCurrentTheme()
        if (item.offWorkRecordType == PunchRecordType.OutOfRange.type) {
            mDatabind.tvPunchEvent2.setTextColor(skin.warningRedColor)
        } else if (item.offWorkRecordType != PunchRecordType.NORMAL.type && item.offWorkRecordType != 7) {
            mDatabind.tvPunchEvent2.text = if (item.isOffWorkLeaveClockIn) {
                if (item.offWorkRecordType == PunchRecordType.HOLIDAY.type) {
                    getString(R.string.leave_work)
                } else {
                    "${getString(R.string.leave_work)}(${
                        PunchRecordMap.getEnumString(
                            requireContext(),
                            item.offWorkRecordType
                        )
                    })"
                }
            } else {
                getString(
                    R.string.off_work_parenthesis,
                    PunchRecordMap.getEnumString(requireContext(), item.offWorkRecordType)
                )
            }
        } else {
            mDatabind.tvPunchEvent2.setTextColor(
                when (item.offWorkStatus) {
                    PunchInStateEnum.Missing.type,
                    PunchInStateEnum.Lately.type,
                    PunchInStateEnum.LeaveEarly.type -> skin.warningRedColor
                    PunchInStateEnum.Normal.type -> skin.textDarkColorValue
                    else -> skin.textSecondaryColor
                }
            )
            if (item.isOffWorkLeaveClockIn) {
                mDatabind.tvPunchEvent2.text = getString(R.string.leave_work)
            }
        }

        if (item.offWorkRecordType == PunchRecordType.HOLIDAY.type ||
            item.offWorkRecordType == PunchRecordType.SUPPLEMENT.type ||
            item.offWorkRecordType == PunchRecordType.GoOut.type
        ) {
            mDatabind.tvPunchEvent2.setTextColor(resources.getColor(R.color.text_color_ffae21))
            if (item.offWorkStatus != PunchInStateEnum.NoNeed.type) {
                mDatabind.tvPunchEventDetail2.setTextColor(resources.getColor(R.color.text_color_ffae21))
                mDatabind.tvPunchEventDetail2.background = null
            }
        }
    }

    private fun bindPunchExceptionLocationToday(item: MineStatisticsBeforeResp) {
        // Only out-of-range punches get a prefix: code 98 gives the wi-fi text, 99 the location
        // text, and any other code none.
        var startExceptionText = ""
        if (item.startWorkRecordType == PunchRecordType.OutOfRange.type) {
            startExceptionText = when (item.startWorkVerify) {
                98 -> getString(R.string.wi_fi_abnormal)
                99 -> getString(R.string.location_abnormal)
                else -> ""
            }
        }

        var offExceptionText = ""
        if (item.offWorkRecordType == PunchRecordType.OutOfRange.type) {
            offExceptionText = when (item.offWorkVerify) {
                98 -> getString(R.string.wi_fi_abnormal)
                99 -> getString(R.string.location_abnormal)
                else -> ""
            }
        }

        applyExceptionPrefixToDetail(mDatabind.tvPunchEventDetail1, startExceptionText)
        applyExceptionPrefixToDetail(mDatabind.tvPunchEventDetail2, offExceptionText)
    }

    private fun applyExceptionPrefixToDetail(detailTextView: TextView, exceptionText: String) {
        // Hidden chips and blank prefixes are skipped; otherwise the chip becomes prefix + space +
        // the existing text.
        if (exceptionText.isBlank() || !detailTextView.isVisible) return
        val detailText = detailTextView.text?.toString().orEmpty()
        setPunchChipText(detailTextView, exceptionText, detailText)
    }

    /**
     * Today's entry, as filled by the month or day results; null until one of them arrives or when
     * today had neither a rule nor approvals.
     */
    private fun getTodayBean(): MineStatisticsBeforeResp? = eventsMap[today]

    private fun parseBundleDateToLocalDate(raw: String?): LocalDate {
        // Tries a plain ISO date, then an offset date-time, then a local date-time. A string that
        // matches none of the three makes the last parse throw DateTimeParseException.
        if (raw.isNullOrBlank()) return LocalDate.now()
        return try {
            LocalDate.parse(raw, DateTimeFormatter.ISO_LOCAL_DATE)
        } catch (e: DateTimeParseException) {
            try {
                OffsetDateTime.parse(raw).toLocalDate()
            } catch (e1: DateTimeParseException) {
                LocalDateTime.parse(raw, DateTimeFormatter.ISO_LOCAL_DATE_TIME).toLocalDate()
            }
        }
    }

    private fun requestMonthStatistics(month: YearMonth) {
        // Skips only a repeat of the month asked for last: scrolling from month A to B and back to
        // A asks for A again.
        if (lastRequestedMonth == month) return
        lastRequestedMonth = month
        // Asks for the whole month, from day 1 to the last day; a month of 30 days covers day 1 to
        // day 30.
        requestPunchViewModel.getMineStatisticsBeforeRecord(
            userId,
            month.atDay(1).format(formatter),
            month.atEndOfMonth().format(formatter),
            punchMainViewModel.tenantId.get()
        )
    }

    companion object {
        private const val TAG = "MineStatisticsDayFrag"
        /** 表示无打卡的错误码 */
        private val NO_PUNCH_ERR_CODES = listOf(149, 150, 305)

    }
}
