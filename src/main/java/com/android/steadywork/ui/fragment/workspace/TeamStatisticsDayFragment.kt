/*
 * Shows one day of team attendance statistics. The screen has a paged month calendar with coloured
 * dots per day, a summary panel of counts for the selected date, and two child fragments switched
 * by tabs. initView builds the calendar and the child fragments, and initData then sends two
 * requests: a summary for selectedDate and a per-day list for its month. The observers in
 * createObserver store the list in eventsMap and rebind single calendar cells, which read
 * eventsMap and the today flags in bindCalendarDots. Tapping a day changes selectedDate, asks for
 * a new summary and passes a new TeamStatisticsEvenBean to punchApplyViewModel for the children.
 */
package com.android.steadywork.ui.fragment.workspace

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.localDateToCalendar
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.shapeCircle
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.workspace.TeamStatisticsEvenBean
import com.android.steadywork.data.model.bean.workspace.TeamStatisticsListBean
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.CalendarDayItemMineStatisticsBinding
import com.android.steadywork.viewmodel.request.RequestPunchViewModel
import com.android.steadywork.viewmodel.state.PunchApplyViewModel
import com.android.steadywork.viewmodel.state.PunchMainViewModel
import app.theme.ThemeManager
import com.google.android.material.tabs.TabLayout
import com.im.imsdk.manger.BaseManager
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.ViewContainer
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.ext.util.dp2px
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import com.android.steadywork.databinding.FragmentTeamStatisticsDayBinding

/**
 * Uses BaseViewModel only for its themeColor LiveData; all statistics requests go through
 * requestPunchViewModel.
 */
class TeamStatisticsDayFragment : BaseFragment<BaseViewModel, FragmentTeamStatisticsDayBinding>() {
    /**
     * Activity-scoped, so tenantId and the tab totals are the same instances other fragments of
     * the hosting activity see.
     */
    private val punchMainViewModel: PunchMainViewModel by activityViewModels()
    private val punchApplyViewModel: PunchApplyViewModel by activityViewModels()
    /**
     * Fragment-scoped, so the results observed below come only from requests this fragment makes.
     */
    private val requestPunchViewModel: RequestPunchViewModel by viewModels()

    /**
     * Captured once when the fragment is built; every "today" check (highlight, dots, which months
     * are requested, the today override) compares against this value.
     */
    private val today = LocalDate.now()
    private val formatter by lazy { DateTimeFormatter.ofPattern("yyyy-MM-dd") }
    /**
     * Entries are only added or replaced by month responses, so months scrolled past keep their
     * dots.
     */
    private val eventsMap = mutableMapOf<LocalDate, TeamStatisticsListBean>() // 存储事件数据
    private var selectedDate = LocalDate.now() // 默认选中今天

    /**
     * True while the calendar is collapsed to one week row; the scroll listener stops resizing the
     * calendar while it is set.
     */
    private var isShrink = false
    /**
     * Reset in onDestroyView so a recreated view runs initPage again.
     */
    private var isPagerViewInit = false //当前是否初始化 ui
    /**
     * Set in onStop and onDestroyView, cleared in onResume; the scroll listener checks it before
     * using requireContext and the views.
     */
    private var hasDestroy = false
    private var fakeAttendanceFragment: TeamStatisticsNoFilter1Fragment? = null
    private var attendanceFragment: TeamStatisticsNoFilter2Fragment? = null
    /**
     * Either 0 or 1 after coerceIn; survives recreation through onSaveInstanceState.
     */
    private var selectedDetailTab = 0
    /**
     * Filled only from a summary response flagged as the current date; bindCalendarDots uses both
     * flags to replace today's dots from the month list.
     */
    private var todayHaveLeave = false
    private var todayHaveAbnormal = false

    companion object {
        /**
         * The tags let a recreated fragment find its restored children with findFragmentByTag
         * instead of adding a second copy of each.
         */
        private const val KEY_SELECTED_DETAIL_TAB = "selected_detail_tab"
        private const val TAG_FAKE_ATTENDANCE = "TeamStatisticsDay_FakeAttendance"
        private const val TAG_ATTENDANCE = "TeamStatisticsDay_Attendance"
    }

    override fun initView(savedInstanceState: Bundle?) {
        // With no saved state, or no saved key, the first tab is used.
        selectedDetailTab = savedInstanceState?.getInt(KEY_SELECTED_DETAIL_TAB) ?: 0
        // A null or blank "date" argument falls back to the current date.
        selectedDate = parseBundleDateToLocalDate(arguments?.getString("date"))
        WaterMarkManager.getInstance().setView(9, mDatabind.waterView)
        mDatabind.click = ProxyClick()
        setupSummaryClicks()
        applyTabLayoutTheme()

        // The calendar spans 100 months on either side of the current one, 201 months in all.
        val currentMonth = YearMonth.now()
        val startMonth = currentMonth.minusMonths(100)
        val endMonth = currentMonth.plusMonths(100)
        val daysOfWeek = daysOfWeek()
        setupMonthCalendar(startMonth, endMonth, currentMonth, daysOfWeek)
        // After a new view is created, onDestroyView has already cleared the flag, so the tabs and
        // children are rebuilt for it.
        if (!isPagerViewInit) {
            initPage()
        }

        val globalColor = ThemeManager.getInstance().getCurrentTheme()
        mDatabind.clStatisticsView.shapeSolid(
            globalColor.cardBgColor,
            16f, // CornerRadius
            globalColor.cardBorderColor,
            0f,
            0.5f // StrokeWidth
        )

        mDatabind.clOneMonthCalendar.shapeSolid(
            globalColor.cardBgColor,
            ShapeViewUtil.CornerRadiiDp(0f, 0f, 16f, 16f),
            0,
            0f,
            0.5f // StrokeWidth
        )
        // The "as of" time comes from the server clock, formatted to minutes, and is set once per
        // view.
        mDatabind.tvStatisticsTime.text = getString(
            R.string.statistics_as_of,
            DatetimeUtil.formatDate(BaseManager.getInstance().serverTime, "yyyy-MM-dd HH:mm"))
    }

    /**
     * The summary and the month's dots are asked for once their answers are observed (initData
     * runs after createObserver): an answer that came back before would be dropped.
     */
    override fun initData() {
        // The boolean travels with the request and comes back as the attached parameter in the
        // observer, so only the summary for the current date updates the today flags.
        requestCurrentDateStatistics(selectedDate.isEqual(today))
        // Requests the whole month that contains the selected date, e.g. 2024-03-17 gives
        // 2024-03-01 to 2024-03-31.
        requestMonthStatistics(selectedDate.withDayOfMonth(1))
    }
    /**
     * Unselected tabs use the secondary text colour and the selected tab uses the theme colour;
     * the theme observer calls this again.
     */
    private fun applyTabLayoutTheme() {

        val colorStateList = ThemeManager.getInstance().getCurrentTheme()
        mDatabind.tabLayout.setTabTextColors(
            colorStateList.textSecondaryColor,
            colorStateList.themeColor,
        )
    }
    override fun createObserver() {
        super.createObserver()
        mViewModel.themeColor.observe(viewLifecycleOwner) {
            applyTabLayoutTheme()
            // Rebinds every cell, so the bind code reads the new theme colours.
            mDatabind.exOneMonthCalendar.notifyCalendarChanged()
        }
        eventViewModel.seleWaterMark.observe(viewLifecycleOwner) {
            WaterMarkManager.getInstance().setView(9, mDatabind.waterView)
        }
        requestPunchViewModel.teamStatisticsResult.observe(viewLifecycleOwner) { resultState ->
            parseStateAndRequestAttachedParameters(resultState, { resp, isCurrentDate ->
                    if (isCurrentDate as Boolean) {
                        // Today's leave flag comes from leaveNum alone.
                        todayHaveLeave = resp.leaveNum > 0
                        // Any of the four counts counts as abnormal, e.g. latelyNum 0 and lackNum
                        // 2 gives true; month-list dots use abnormalNum instead.
                        todayHaveAbnormal = resp.latelyNum > 0 || resp.earlyNum > 0 || resp.lackNum > 0 || resp.absenteeismNum > 0
                        // Rebinds only today's cell, so bindCalendarDots applies the new flags.
                        mDatabind.exOneMonthCalendar.notifyDateChanged(today)
                    }
                    bindSummary(
                        resp.latelyNum,
                        resp.earlyNum,
                        resp.lackNum,
                        resp.absenteeismNum,
                        resp.leaveNum,
                        resp.abnormalNum,
                        resp.normalNum
                    )

                }, {
                    // On failure every count is shown as zero, which bindSummary renders as "-".
                    _,_->
                    bindSummary(0, 0, 0, 0, 0, 0, 0)
                })
        }

        // Each entry's date string becomes a LocalDate key and only that cell is rebound. The
        // empty error and completion callbacks leave the existing dots as they are.
        requestPunchViewModel.teamStatisticsListResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, {
                it.forEach { statistics ->
                    val date = DatetimeUtil.stringToLocalDate(statistics.date)
                    eventsMap[date] = statistics
                    mDatabind.exOneMonthCalendar.notifyDateChanged(date)
                }
            }, {
            }, {
            })
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Appends the live total to the first tab's title, e.g. a total of 3 shows the title
            // followed by "(3)"; collection stops when the view lifecycle ends.
            punchApplyViewModel.leaveTotalFlow.collect { total ->
                mDatabind.tabLayout.getTabAt(0)?.text = "${getString(R.string.fake_attendance)}($total)"
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            punchApplyViewModel.abnormalTotalFlow.collect { total ->
                mDatabind.tabLayout.getTabAt(1)?.text = "${getString(R.string.attendance)}($total)"
            }
        }
    }


    /**
     * Restored children found by tag take precedence over the freshly built instances, which are
     * then not used.
     */
    private fun initPage() {
        val titles = listOf(getString(R.string.fake_attendance), getString(R.string.attendance))
        val createdFragment1 = TeamStatisticsNoFilter1Fragment.newInstance(buildEventBean())
        val createdFragment2 = TeamStatisticsNoFilter2Fragment.newInstance(buildEventBean())
        fakeAttendanceFragment = childFragmentManager
            .findFragmentByTag(TAG_FAKE_ATTENDANCE) as? TeamStatisticsNoFilter1Fragment
            ?: createdFragment1
        attendanceFragment = childFragmentManager
            .findFragmentByTag(TAG_ATTENDANCE) as? TeamStatisticsNoFilter2Fragment
            ?: createdFragment2
        // Clears the tabs first so each call ends up with exactly two.
        mDatabind.tabLayout.removeAllTabs()
        titles.forEach { title ->
            mDatabind.tabLayout.addTab(mDatabind.tabLayout.newTab().setText(title))
        }
        // Registered before the select call below, so changing the tab from the restored index
        // shows the matching child.
        mDatabind.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showDetailTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // Committing after state is saved would throw, so the method returns before adding
        // children, selecting a tab, setting isPagerViewInit or sending the time range.
        if (childFragmentManager.isStateSaved) return
        childFragmentManager.beginTransaction().apply {
            // return@apply only leaves the apply block, so an empty transaction is still
            // committed.
            val fake = fakeAttendanceFragment ?: return@apply
            val attendance = attendanceFragment ?: return@apply
            // Restored children are already in the container, and adding them again would fail.
            if (!fake.isAdded) {
                add(R.id.viewPager, fake, TAG_FAKE_ATTENDANCE)
            }
            if (!attendance.isAdded) {
                add(R.id.viewPager, attendance, TAG_ATTENDANCE)
            }
            if (selectedDetailTab == 1) {
                hide(fake)
                show(attendance)
            } else {
                show(fake)
                hide(attendance)
            }
        }.commit()
        // For tab 0 the first added tab is already selected, so no callback fires; the transaction
        // above has already set the visibility.
        mDatabind.tabLayout.getTabAt(selectedDetailTab.coerceIn(0, 1))?.select()
        isPagerViewInit = true
        // Pushes the selected day to the children so they load data for it.
        changeSelectTimeRange() //页面交换时 请求默认table 的数据
    }
    /**
     * Hides one child and shows the other instead of replacing them, so both keep their state and
     * loaded data.
     */
    private fun showDetailTab(position: Int) {
        // 只做显示/隐藏，不调用 setViewPager 不重建 ViewPager
        selectedDetailTab = position.coerceIn(0, 1)
        val fake = fakeAttendanceFragment ?: return
        val attendance = attendanceFragment ?: return
        childFragmentManager.beginTransaction().apply {
            if (selectedDetailTab == 1) {
                hide(fake)
                show(attendance)
            } else {
                show(fake)
                hide(attendance)
            }
        }.commit()
    }
    /**
     * The day starts at the millisecond value that localDateToCalendar gives for selectedDate; the
     * time type is DAY and the tenant is read fresh on every call.
     */
    private fun buildEventBean(optionPosition: Int = 0): TeamStatisticsEvenBean {
        val calendar = selectedDate.localDateToCalendar()
        val startTimeMillis = calendar.timeInMillis
        return TeamStatisticsEvenBean(
            startTimeMillis,
            0,
            StatisticsTimeType.DAY.type,
            optionPosition,
            punchMainViewModel.tenantId.get()
        )
    }

    private fun changeSelectTimeRange() {
        // The bean is built from the current selectedDate, so each call reflects the latest tapped
        // day.
        punchApplyViewModel.sendSelectType(buildEventBean())
    }

    private fun requestCurrentDateStatistics(isCurrentDate: Boolean) {
        // Start and end are the same ISO yyyy-MM-dd string from LocalDate.toString, so the summary
        // covers one day.
        val startDate = selectedDate.toString()
        val endDate = selectedDate.toString()
        requestPunchViewModel.getTeamStatistics(
            startDate,
            endDate,
            isCurrentDate,
            punchMainViewModel.tenantId.get()
        )
    }

    private fun requestMonthStatistics(firstDay: LocalDate) {
        // lengthOfMonth handles short months, e.g. 2024-02-01 gives 2024-02-29.
        val lastDay = firstDay.withDayOfMonth(firstDay.lengthOfMonth())
        val startTime = firstDay.format(formatter)
        val endTime = lastDay.format(formatter)
        requestPunchViewModel.getTeamStatisticsList(startTime, endTime, punchMainViewModel.tenantId.get())
    }

    /**
     * A zero count shows "-" in the main text colour, and a non-zero one shows the number, e.g.
     * rEarlyNum 3 gives "3" in red. Leave uses yellow instead of red.
     */
    private fun bindSummary(
        rLatelyNum: Int,
        rEarlyNum: Int,
        rLackNum: Int,
        rAbsenteeismNum: Int,
        rLeaveNum: Int,
        rAbnormaNum: Int,
        rNormalNum: Int,
    ) {
        mDatabind.statisticsContent.apply {
            val globalColor = ThemeManager.getInstance().getCurrentTheme()
            tvAbnormal1.text = if (rLatelyNum == 0) "-" else rLatelyNum.toString()
            tvAbnormal2.text = if (rEarlyNum == 0) "-" else rEarlyNum.toString()
            tvAbnormal3.text = if (rLackNum == 0) "-" else rLackNum.toString()
            tvAbnormal4.text = if (rAbsenteeismNum == 0) "-" else rAbsenteeismNum.toString()
            tvAttendance1.text = if (rLeaveNum == 0) "-" else rLeaveNum.toString()
            tvAbnormal1.setTextColor(if (rLatelyNum == 0) globalColor.textMainColor else globalColor.warningRedColor)
            tvAbnormal2.setTextColor(if (rEarlyNum == 0) globalColor.textMainColor else globalColor.warningRedColor)
            tvAbnormal3.setTextColor(if (rLackNum == 0) globalColor.textMainColor else globalColor.warningRedColor)
            tvAbnormal4.setTextColor(if (rAbsenteeismNum == 0) globalColor.textMainColor else globalColor.warningRedColor)
            tvAttendance1.setTextColor(if (rLeaveNum == 0) globalColor.textMainColor else globalColor.warningYellowColor)
            // The chart gets the abnormal and normal counts and the two labels below show the same
            // numbers.
            statisticsView.setAbnormalPercent(rAbnormaNum, rNormalNum)
            tvStatistics1.text = getString(R.string.attendance_abnormal_count) + rAbnormaNum
            tvStatistics2.text = getString(R.string.attendance_normal_count) + rNormalNum
        }
    }

    /**
     * Each value and its title open the detail screen with the same arguments: leave opens
     * position 0, option 0; late, early, lack and absenteeism open position 1 with options 2, 3, 4
     * and 5.
     */
    private fun setupSummaryClicks() {
        mDatabind.statisticsContent.apply {
            tvAttendance1.setOnClickListener { toPunchStatisticsTeamDetail(0, 0) }
            tvAttendanceTitle1.setOnClickListener { toPunchStatisticsTeamDetail(0, 0) }
            tvAbnormal1.setOnClickListener { toPunchStatisticsTeamDetail(1, 2) }
            tvAbnormalTitle1.setOnClickListener { toPunchStatisticsTeamDetail(1, 2) }
            tvAbnormal2.setOnClickListener { toPunchStatisticsTeamDetail(1, 3) }
            tvAbnormalTitle2.setOnClickListener { toPunchStatisticsTeamDetail(1, 3) }
            tvAbnormal3.setOnClickListener { toPunchStatisticsTeamDetail(1, 4) }
            tvAbnormalTitle3.setOnClickListener { toPunchStatisticsTeamDetail(1, 4) }
            tvAbnormal4.setOnClickListener { toPunchStatisticsTeamDetail(1, 5) }
            tvAbnormalTitle4.setOnClickListener { toPunchStatisticsTeamDetail(1, 5) }
        }
    }

    /**
     *   每一个日期视图创建并且为其子视图铺上数据
     */
    inner class DayViewContainer(view: View) : ViewContainer(view) {
        lateinit var day: CalendarDay // Will be set when this container is bound. See the dayBinder.
        /**
         * Each cell shows the day number, a background circle and up to three dots.
         */
        private val binding = CalendarDayItemMineStatisticsBinding.bind(view)
        val textView: TextView = binding.exOneDayText
        val normalDot: View = binding.viewWorkDot3
        val askForLeaveDot: View = binding.viewWorkDot2
        val abnormalDot: View = binding.viewWorkDot1
        val bg: View = binding.clCalendarDay

        init {
            // Only dates of the displayed month respond, and tapping the selected date again does
            // nothing.
            view.setOnClickListener {
                if (day.position == DayPosition.MonthDate) {
                    if (day.date != selectedDate) {
                        val oldDate = selectedDate // 保存旧日期
                        selectedDate = day.date // 更新选中日期
                        // 局部刷新新旧日期
                        mDatabind.exOneMonthCalendar.notifyDateChanged(day.date)
                        mDatabind.exOneMonthCalendar.notifyDateChanged(oldDate)
                        // Passes false even when the tapped day is today, so the today flags
                        // change only from the initData request.
                        requestCurrentDateStatistics(false)
                        changeSelectTimeRange()
                    }
                }
            }
        }
    }

    // 绑定日期
    private fun setupMonthCalendar(
        startMonth: YearMonth,
        endMonth: YearMonth,
        currentMonth: YearMonth,
        daysOfWeek: List<DayOfWeek>
    ) {
        // Highlight precedence is selected date first, then today with a faint circle, then the
        // plain colour.
        mDatabind.exOneMonthCalendar.dayBinder = object : MonthDayBinder<DayViewContainer> {
            override fun create(view: View) = DayViewContainer(view)

            override fun bind(container: DayViewContainer, data: CalendarDay) {
                container.day = data // Remember the CalendarDay for click handling.
                if (data.position == DayPosition.MonthDate) {
                    container.textView.visibility = View.VISIBLE
                    container.textView.text = data.date.dayOfMonth.toString()
                    val globalColor = ThemeManager.getInstance().getCurrentTheme()
                    if (data.date == selectedDate) {
                        container.textView.setTextColor(resources.getColor(R.color.text_color_FFFFFF))
                        container.bg.shapeCircle(globalColor.themeColor)
                    } else if (data.date == today) {
                        container.textView.setTextColor(globalColor.themeColor)
                        container.bg.shapeCircle(globalColor.themeColor, alpha = 0.1F)
                    } else {
                        container.textView.setTextColor(globalColor.textMainColor)
                        container.bg.background = null
                    }
                    bindCalendarDots(container, data.date)
                } else {
                    container.askForLeaveDot.visibility = View.GONE
                    container.abnormalDot.visibility = View.GONE
                    container.normalDot.visibility = View.GONE //无数据点标记
                    container.textView.visibility = View.GONE
                    container.bg.background = null
                }
            }
        }
        // Resizes the calendar to the visible month's row count, e.g. 6 week rows make it 6 × 44dp
        // tall; a null month gives a height of 0.
        mDatabind.exOneMonthCalendar.monthScrollListener = {
            if (!hasDestroy && !isShrink) {
                val cellHeight = requireContext().dp2px(44)
                val weekCount = mDatabind.exOneMonthCalendar.findFirstVisibleMonth()?.weekDays?.size ?:0
                val newHeight = cellHeight * weekCount
                mDatabind.exOneMonthCalendar.layoutParams =
                    mDatabind.exOneMonthCalendar.layoutParams.apply {
                        height = newHeight
                    }
                updateTitle()

                // 获取新滚动到的月份
                val newMonth = mDatabind.exOneMonthCalendar.findFirstVisibleMonth()?.yearMonth
                newMonth?.let { month ->
                    // 比较月份
                    if (month.year < today.year || (month.year == today.year && month.month.value <= today.month.value)) {
                        val firstDay = month.atDay(1)
                        requestMonthStatistics(firstDay)
                    }
                }
            }
        }
        // The first day of the week comes from daysOfWeek(), which follows the device locale.
        mDatabind.exOneMonthCalendar.setup(startMonth, endMonth, daysOfWeek.first())
        mDatabind.exOneMonthCalendar.scrollToMonth(currentMonth)
        // The scroll to the selected date is posted so it runs after layout, and the binding is
        // checked again inside because the view may be gone by then.
        databindIsNull()?.let {
            it.exOneMonthCalendar.post {
                databindIsNull()?.exOneMonthCalendar?.scrollToDate(selectedDate)
            }
        }
    }

    /**
     * Leave or a clock-in reissue shows the leave dot, abnormalNum above zero shows the abnormal
     * dot, and no leave and no abnormal on a day not after today shows the normal dot. A day with
     * only clockInReissueNum 1 shows both the leave and normal dots; a day without an entry shows
     * none.
     */
    private fun bindCalendarDots(container: DayViewContainer, date: LocalDate) {
        val leaveAndClockIn = eventsMap[date]?.let { it.leaveNum > 0 || it.clockInReissueNum > 0 } ?: false
        val latlyAndEarlyAndLackAndAbsenteeism = eventsMap[date]?.let { it.abnormalNum > 0 } ?: false
        val normal = eventsMap[date]?.let { it.leaveNum <= 0 && it.abnormalNum <= 0 && !date.isAfter(today) } ?: false //当前日期之后 还未到所以无数据显示
        container.askForLeaveDot.visibility = if (leaveAndClockIn) View.VISIBLE else View.GONE
        container.abnormalDot.visibility = if (latlyAndEarlyAndLackAndAbsenteeism) View.VISIBLE else View.GONE
        container.normalDot.visibility = if (normal) View.VISIBLE else View.GONE //正常天数不做区分 所有天数展示都一样

        // Only when the month list has an entry for today are all three dots replaced by the
        // summary flags, so today never shows the normal dot together with another dot.
        if (eventsMap[date] != null && date.isEqual(today)){ //特殊处理 当天
            container.abnormalDot.visibility = if (todayHaveAbnormal) View.VISIBLE else View.GONE
            container.askForLeaveDot.visibility = if (todayHaveLeave) View.VISIBLE else View.GONE
            container.normalDot.visibility = if (todayHaveLeave||todayHaveAbnormal) View.GONE else View.VISIBLE
        }
    }

    /**
     * Bound to the layout through mDatabind.click, so its methods are called from data-binding
     * expressions.
     */
    inner class ProxyClick {
        fun clickTeamStatistics(optionPosition: Int) {
            toPunchStatisticsTeamDetail(0, optionPosition)
        }

        fun clickTeamClockIn(optionPosition: Int) {
            toPunchStatisticsTeamDetail(1, optionPosition)
        }

        /**
         * The arrow rotates on every toggle. Both branches test the old isShrink, which is flipped
         * only at the end.
         */
        fun switchCalendar() {
            mDatabind.ivArrow.rotation += 180f
            if (!isShrink) {
                //展示星期
                mDatabind.exOneMonthCalendar.layoutParams =
                    mDatabind.exOneMonthCalendar.layoutParams.apply {
                        // Collapsed mode fits one 45dp row, turns off month paging and scrolls to
                        // the selected date's week.
                        height = DensityUtil.dp2px(requireContext(), 45)
                    }
                mDatabind.exOneMonthCalendar.scrollPaged = false
                mDatabind.exOneMonthCalendar.scrollToDate(
                    selectedDate
                )
            } else {
                // 恢复每月的日历展示模式
                val cellHeight =
                    requireContext().dp2px(45)
                // Expanding sizes the calendar to the first visible month's rows at 45dp each and
                // turns paging back on.
                val weekCount = mDatabind.exOneMonthCalendar.findFirstVisibleMonth()?.weekDays?.size ?:0
                val newHeight = cellHeight * weekCount
                mDatabind.exOneMonthCalendar.layoutParams =
                    mDatabind.exOneMonthCalendar.layoutParams.apply {
                        height = newHeight
                    }

                mDatabind.exOneMonthCalendar.scrollPaged = true
            }
            isShrink = !isShrink
        }

    }

    /**
     * The string is tried as a date, then as a date-time with offset, then as a local date-time.
     * The date is taken as written, with no conversion to the device zone, e.g.
     * "2024-03-01T23:30:00+08:00" gives 2024-03-01. If the last parse fails, its
     * DateTimeParseException is not caught.
     */
    private fun parseBundleDateToLocalDate(dateStr: String?): LocalDate {
        if (dateStr.isNullOrBlank()) {
            return LocalDate.now()
        }
        return try {
            // 1) 最常用：yyyy-MM-dd
            LocalDate.parse(dateStr, DateTimeFormatter.ISO_LOCAL_DATE)
        } catch (e: DateTimeParseException) {
            try {
                // 2) 带偏移时间：2026-05-05T00:00:00+08:00
                OffsetDateTime.parse(dateStr).toLocalDate()
            } catch (e1: DateTimeParseException) {
                // 3) 本地时间：2026-05-05T00:00:00
                LocalDateTime.parse(dateStr, DateTimeFormatter.ISO_LOCAL_DATE_TIME).toLocalDate()
            }
        }
    }

    /**
     * The option index is stored under optionPosition1 for position 0 and under optionPosition2
     * otherwise, so the detail screen receives only the key for the chosen position.
     */
    private fun toPunchStatisticsTeamDetail(position: Int, optionPosition: Int) {
        val bundle = Bundle().apply {
            putInt("statisticsTimeType", StatisticsTimeType.DAY.type)
            val calendar = selectedDate.localDateToCalendar()
            putLong("startDate", calendar.timeInMillis)
            putInt("position", position)
            if (position == 0) {
                putInt("optionPosition1", optionPosition)
            } else {
                putInt("optionPosition2", optionPosition)
            }
            putInt("tenantId", punchMainViewModel.tenantId.get())
        }
        // Opens the detail fragment inside a container activity by its class name, passing the
        // bundle.
        startContainerActivity(
            PunchStatisticsTeamDetailFragment::class.java.canonicalName,
            bundle
        )
    }

    /**
     * Posted so the first visible month is read after the scroll has settled; the title is set
     * only when the parent is a TeamStatisticsFragment.
     */
    @SuppressLint("SetTextI18n")
    private fun updateTitle() {
        databindIsNull()?.let {

            it.exOneMonthCalendar.post {
                databindIsNull()?.exOneMonthCalendar?.findFirstVisibleMonth()?.let { month ->
                    (parentFragment as? TeamStatisticsFragment)
                        ?.apply {
                            setDateTitle(
                                DatetimeUtil.formatYearMonthToMonthYear(month.yearMonth),
                            )
                        }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the tab index is saved; the selected date comes back from the "date" argument
        // instead.
        outState.putInt(KEY_SELECTED_DETAIL_TAB, selectedDetailTab)
    }

    override fun onDestroyView() {
        // Drops the child references and clears isPagerViewInit so the next view rebuilds them,
        // and stops the scroll listener.
        super.onDestroyView()
        hasDestroy = true
        fakeAttendanceFragment = null
        attendanceFragment = null
        isPagerViewInit = false
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the scroll listener's resizing and month requests.
        hasDestroy = false
    }

    override fun onStop() {
        super.onStop()
        // Stops the scroll listener while the fragment is not visible.
        hasDestroy = true
    }
}
