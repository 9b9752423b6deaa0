/*
 * Shows a team's attendance statistics for one week or one month, with arrows to step the range, a
 * count summary and two child lists switched by tabs. Arguments give the tenant, the week or month
 * mode and a date, which becomes an offset from today. The offset yields the range's first and
 * last day. Each range change runs refreshRangeForType, which updates the label and the parent's
 * year title, requests totals from RequestPunchViewModel and sends the range to the shared
 * PunchApplyViewModel. The answer fills the summary and the tab counts, and the children are found
 * again by tag after recreation.
 */
package com.android.steadywork.ui.fragment.workspace

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.localDateToCalendar
import com.android.steadywork.app.ext.withWord
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.workspace.TeamStatisticsEvenBean
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.FragmentTeamStatisticsRangeBinding
import com.android.steadywork.viewmodel.request.RequestPunchViewModel
import com.android.steadywork.viewmodel.state.PunchApplyViewModel
import com.android.steadywork.viewmodel.state.PunchMainViewModel
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.Period
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import kotlin.math.abs

/**
 * 周/月内嵌「假出勤 / 出勤」（TeamStatisticsNoFilter1/2）。
 */
class TeamStatisticsRangeFragment : BaseFragment<BaseViewModel, FragmentTeamStatisticsRangeBinding>() {

    /**
     * Index of the visible child: 1 shows the attendance list and any other value shows the first
     * list. onSaveInstanceState saves it and initView reads it back.
     */
    private var selectedDetailTab = 0
    /**
     * initPage sets this at its end and onDestroyView clears it. initView builds the pager only
     * while it is false.
     */
    private var isPagerViewInit = false
    /**
     * These references are held only while the view exists. While either is null, showDetailTab
     * only records the index.
     */
    private var fakeAttendanceFragment: TeamStatisticsNoFilter1Fragment? = null
    private var attendanceFragment: TeamStatisticsNoFilter2Fragment? = null

    /**
     * This view model is activity-scoped, so the tenant id stored here outlives this fragment's
     * view and is shared with other fragments that obtain it through activityViewModels.
     */
    private val punchMainViewModel: PunchMainViewModel by activityViewModels()
    /**
     * This one is also activity-scoped. It receives the selected range through sendSelectType and
     * supplies the two list totals observed in createObserver.
     */
    private val punchApplyViewModel: PunchApplyViewModel by activityViewModels()

    /**
     * This view model is fragment-scoped. Its teamStatisticsResult carries the summary answer for
     * each range request.
     */
    private val requestPunchViewModel: RequestPunchViewModel by viewModels()
    // 周偏移量，0 表示本周，-1 表示上周，1 表示下周，以此类推
    private var weekOffset: Int = 0
    // 月偏移量，0 表示本月，-1 表示上月，1 表示下月，以此类推
    private var monthOffset: Int = 0
    /**
     * Captured once when the fragment is constructed. Every offset and range is counted from this
     * day, not from the clock at the moment of use.
     */
    private val today: LocalDate = LocalDate.now()
    /**
     * Both pairs start at the current week and month. initView replaces only the pair for the mode
     * given in the arguments.
     */
    private var weekPair: Pair<LocalDate, LocalDate> = getWeekOffsetMondayAndSunday(0)
    private var monthPair: Pair<LocalDate, LocalDate> = getMonthOffsetStartAndEnd(0)
    /**
     * This is lazy because getString needs the fragment attached to a context, and that is not yet
     * true when fields are initialised.
     */
    private val monthDayFormatter by lazy {
        DateTimeFormatter.ofPattern(getString(R.string.mm_dd))
    }
    private val monthFormatter by lazy {
        DateTimeFormatter.ofPattern(getString(R.string.mm))
    }
    /**
     * The mode is compared with StatisticsTimeType.WEEK.type and MONTH.type. With any other value,
     * refreshRangeForType only broadcasts the range, using today as the start and 0 as the end.
     */
    private var timeType = StatisticsTimeType.WEEK.type

    /**
     * The two tags let initPage find the children that childFragmentManager kept after the view or
     * the activity was recreated.
     */
    companion object {
        private const val KEY_SELECTED_DETAIL_TAB = "selected_detail_tab"
        private const val TAG_FAKE_ATTENDANCE = "TeamStatisticsRange_FakeAttendance"
        private const val TAG_ATTENDANCE = "TeamStatisticsRange_Attendance"
    }

    override fun createObserver() {
        super.createObserver()
        // Tab text colours are read from ThemeManager each time, so a theme change repaints the
        // tabs.
        mViewModel.themeColor.observe(viewLifecycleOwner) {
            applyTabLayoutTheme()
        }
        // The watermark view is set again whenever the watermark selection changes.
        eventViewModel.seleWaterMark.observe(viewLifecycleOwner) {
            WaterMarkManager.getInstance().setView(9, mDatabind.waterView)
        }
        requestPunchViewModel.teamStatisticsResult.observe(viewLifecycleOwner) {
            // On success the summary and both tab titles are rebuilt from one response. The first
            // tab counts leaveNum plus clockInReissueNum; for example, 3 + 2 shows as "(5)". The
            // second tab shows abnormalNum alone. On error the summary is cleared and the tab
            // titles lose their counts.
            parseStateAndRequestAttachedParameters(
                resultState = it,
                onSuccess = { resp, _ ->
                    bindSummary(
                        resp.latelyNum,
                        resp.earlyNum,
                        resp.lackNum,
                        resp.absenteeismNum,
                        resp.leaveNum,
                        resp.abnormalNum,
                        resp.normalNum
                    )
                    val tabLeave = resp.leaveNum + resp.clockInReissueNum
                    mDatabind.tabLayout.getTabAt(0)?.text = "${getString(R.string.fake_attendance)}($tabLeave)"
                    mDatabind.tabLayout.getTabAt(1)?.text = "${getString(R.string.attendance)}(${resp.abnormalNum})"

                }, onError = { _, _ ->
                    bindSummary(0, 0, 0, 0, 0, 0, 0)
                    mDatabind.tabLayout.getTabAt(0)?.text = getString(R.string.fake_attendance)
                    mDatabind.tabLayout.getTabAt(1)?.text = getString(R.string.attendance)
                }
            )
        }
        // A total of zero from either child makes the pager container fill its parent. A nonzero
        // total leaves the height as it is.
        punchApplyViewModel.leaveTotalFlow.onEach { num ->
            if (num == 0) {
                mDatabind.viewPager.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        punchApplyViewModel.abnormalTotalFlow.onEach { num ->
            if (num == 0) {
                mDatabind.viewPager.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // If the bundle or the key is missing, the value is 0, which means the first tab.
        selectedDetailTab = savedInstanceState
            ?.getInt(KEY_SELECTED_DETAIL_TAB)
            ?: 0
        mDatabind.ivBeforeDate.withWord(mDatabind.root.findViewById(R.id.beforeDateWord))
        mDatabind.ivAfterDate.withWord(mDatabind.root.findViewById(R.id.afterDateWord))
        arguments?.let {
            // When the key is absent the tenant is 0. It is read again for every request, every
            // broadcast and every detail screen.
            punchMainViewModel.tenantId.set(it.getInt("tenantId"))
        }
        arguments?.let {
            timeType = it.getInt("timeType", StatisticsTimeType.WEEK.type)
            val dateBundle = parseBundleDateToLocalDate(it.getString("date"))
            if (timeType == StatisticsTimeType.WEEK.type) {
                // For example, a week-mode date in the week two weeks before today's gives
                // weekOffset -2 and the Monday-to-Sunday pair of that week.
                weekOffset = getWeekOffsetFromGivenDate(dateBundle)
                weekPair = getWeekOffsetMondayAndSunday(weekOffset)
            } else {
                // This counts whole months between the two first days, years included. A date
                // fourteen months back gives -14, with toTotalMonths folding the year into months.
                monthOffset = getOffsetFromGivenDateForMonth(dateBundle)
                monthPair = getMonthOffsetStartAndEnd(monthOffset)
            }
        }
        mDatabind.clDateChoose.shapeSolid(
            ThemeManager.getInstance().currentTheme.cardBgColor,
            ShapeViewUtil.CornerRadiiDp(0f, 0f, 16f, 16f),
            0,
            0f, 0.5f
        )
        WaterMarkManager.getInstance().setView(9, mDatabind.waterView)
        // The layout calls the range arrows and the option clicks through this object.
        mDatabind.click = ProxyClick()
        setupSummaryClicks()
        applyTabLayoutTheme()
        // The flag lives on the fragment instance. onDestroyView resets it, so initPage runs once
        // per view.
        if (!isPagerViewInit) {
            initPage()
        }
    }

    /**
     * The range's summary is asked for once its answer is observed (initData runs after
     * createObserver): an answer that came back before would be dropped.
     */
    override fun initData() {
        refreshRangeForType()
    }

    /**
     * Builds the two tabs and attaches both children to the same container. One child is shown and
     * the other hidden, so both stay alive while the user switches between them.
     */
    private fun initPage() {
        val titles = listOf(
            getString(R.string.fake_attendance),
            getString(R.string.attendance),
        )
        // Fresh instances carry the current range, but they are used only when the tag lookup
        // finds nothing.
        val baseFake = TeamStatisticsNoFilter1Fragment.newInstance(buildEventBean())
        val baseAttend = TeamStatisticsNoFilter2Fragment.newInstance(buildEventBean())
        fakeAttendanceFragment = (childFragmentManager.findFragmentByTag(TAG_FAKE_ATTENDANCE) as? TeamStatisticsNoFilter1Fragment)
            ?: baseFake
        attendanceFragment = (childFragmentManager.findFragmentByTag(TAG_ATTENDANCE) as? TeamStatisticsNoFilter2Fragment)
            ?: baseAttend
        // Tab positions 0 and 1 follow the titles' order and match the indexes used by
        // showDetailTab and selectedDetailTab.
        mDatabind.tabLayout.removeAllTabs()
        titles.forEach {
            mDatabind.tabLayout.addTab(mDatabind.tabLayout.newTab().setText(it))
        }
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first added tab is not delivered to it.
        mDatabind.tabLayout.addOnTabSelectedListener(object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                showDetailTab(tab.position)
            }
            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab) = Unit
            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab) = Unit
        })
        // Committing after the state is saved would throw. Returning here also skips the tab
        // selection and leaves isPagerViewInit false.
        if (childFragmentManager.isStateSaved) return
        childFragmentManager.beginTransaction().apply {
            // Children that are already added are only shown or hidden. Adding them again under
            // the same tag is avoided by the isAdded checks.
            if (fakeAttendanceFragment != null && attendanceFragment != null) {
                fakeAttendanceFragment?.let {
                    if (!it.isAdded) {
                        add(R.id.viewPager, it, TAG_FAKE_ATTENDANCE)
                    }
                }
                attendanceFragment?.let {
                    if (!it.isAdded) {
                        add(R.id.viewPager, it, TAG_ATTENDANCE)
                    }
                }
                if (selectedDetailTab == 1) {
                    hide(fakeAttendanceFragment!!)
                    show(attendanceFragment!!)
                } else {
                    show(fakeAttendanceFragment!!)
                    hide(attendanceFragment!!)
                }
            }
        }.commit()
        // Selecting tab 1 fires onTabSelected and so runs showDetailTab. Selecting tab 0, which is
        // already selected, is a reselect and does nothing.
        mDatabind.tabLayout.getTabAt(selectedDetailTab.coerceIn(0, 1))?.select()
        isPagerViewInit = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the tab index is saved. The range offsets are rebuilt from the arguments' date in
        // initView.
        outState.putInt(KEY_SELECTED_DETAIL_TAB, selectedDetailTab)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The references are dropped and the pager is marked for setup again. The children stay
        // registered in childFragmentManager under their tags.
        fakeAttendanceFragment = null
        attendanceFragment = null
        isPagerViewInit = false
    }

    override fun onResume() {
        super.onResume()
        // Sends the current range again each time the fragment returns to the foreground.
        changeSelectTimeRange()
    }

    /**
     * Accepts a plain ISO date first, then an ISO date-time with an offset, then one without. A
     * blank or null value means today. If all three parses fail, the last DateTimeParseException
     * reaches the caller.
     */
    private fun parseBundleDateToLocalDate(raw: String?): LocalDate {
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

    private fun applyTabLayoutTheme() {
        val theme = ThemeManager.getInstance().currentTheme
        // Unselected tabs use the secondary text colour and the selected tab uses the theme
        // colour.
        mDatabind.tabLayout.setTabTextColors(theme.textSecondaryColor, theme.themeColor)
    }

    //所给定日期的时间 是 案例当前时间 的周偏移值
    private fun getWeekOffsetFromGivenDate(weekDate: LocalDate): Int {
        // 周一
        val startOfWeek = DayOfWeek.MONDAY
        // 获取周一 本周日期
        val date = today.with(TemporalAdjusters.previousOrSame(startOfWeek))
        // 给定日期所在周的周一
        val weekMonday = weekDate.with(TemporalAdjusters.previousOrSame(startOfWeek))
        // Both dates are moved to a Monday first, so the day count is a multiple of 7. For
        // example, a Monday 14 days before this week's Monday gives -14 / 7 = -2.
        return (date.until(weekMonday, ChronoUnit.DAYS) / 7).toInt()
    }

    //所给定日期的时间 是 案例当前时间 的月偏移值
    private fun getOffsetFromGivenDateForMonth(weekDate: LocalDate): Int {
        // 均取月初，只比较月份
        val duration = Period.between(today.withDayOfMonth(1), weekDate.withDayOfMonth(1))
        // 返回当前日期相对当前时间的月偏移值
        return duration.toTotalMonths().toInt()
    }

    /**
     *  获取月偏移数据
     * */
    private fun getMonthOffsetStartAndEnd(offset: Int): Pair<LocalDate, LocalDate> {
        // 距离当前时间的 第一天,最后一天  0 当月  -1 上月  1 下月 以次类推
        val monthNum = abs(offset).toLong()
        // 当月
        if (offset == 0) {
            // For offset 0 the range runs from the 1st to the last day of today's month, for
            // example the 1st to the 29th in a leap-year February. The
            // atTime(LocalTime.MAX).toLocalDate() step returns the same date.
            val start = today.withDayOfMonth(1)
            val end = today.withDayOfMonth(today.month.length(today.isLeapYear)).atTime(
                LocalTime.MAX).toLocalDate()
            return Pair(start, end)
        }
        // 上月
        if (offset < 0) {
            // Shifting today first may clamp its day (the 31st minus one month lands on the 30th
            // or earlier). The first and last days are then set from the shifted month, so the
            // clamping has no effect.
            val start = today.minusMonths(monthNum).withDayOfMonth(1)
            val end = today.minusMonths(monthNum).let { it.withDayOfMonth(it.lengthOfMonth()) }
            return Pair(start, end)
        }
        // 下月
        val start = today.plusMonths(monthNum).withDayOfMonth(1)

        val end = today.plusMonths(monthNum).let { it.withDayOfMonth(it.lengthOfMonth()) }

        return Pair(start, end)
    }

    /**
     *  获取周偏移数据
     * */
    private fun getWeekOffsetMondayAndSunday(offset: Int): Pair<LocalDate, LocalDate> {
        // 距离当前时间的 星期，第一天，最后一天 0 这周 -1 上周 -7 天 1  下周 +7 天 以次类推
        val monthNum = abs(offset).toLong()
        // 本周
        if (offset == 0) {
            // previousOrSame and nextOrSame keep today when it is already a Monday or a Sunday, so
            // the pair always spans Monday to Sunday of today's week.
            val start = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            val end = today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))
            return Pair(start, end)
        }
        // 上周
        if (offset < 0) {
            // The date is shifted by whole weeks before the adjusters run, so offset -1 gives the
            // Monday to Sunday seven days earlier.
            val start =
                today.minusWeeks(monthNum).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            val end =
                today.minusWeeks(monthNum).with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))
            return Pair(start, end)
        }
        // 下周
        val start =
            today.plusWeeks(monthNum).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val end = today.plusWeeks(monthNum).with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))
        return Pair(start, end)
    }

    @SuppressLint("SetTextI18n")
    private fun refreshRangeForType() {
        // The year text comes from the range's first day, so a week running from late December
        // into January shows the earlier year.
        val yearFormatter = DateTimeFormatter.ofPattern(getString(R.string.yyyy))

        if (timeType == StatisticsTimeType.WEEK.type) {
            // The forward arrow is hidden for the current or a later period and shown only for
            // past ones.
            if (weekOffset >= 0) {
                mDatabind.ivAfterDate.visibility = View.GONE
            } else {
                mDatabind.ivAfterDate.visibility = View.VISIBLE
            }
            mDatabind.tvChooseDate.text =
                "${weekPair.first.format(monthDayFormatter)}-${weekPair.second.format(monthDayFormatter)}"
            // 获取年份
            (parentFragment as? TeamStatisticsFragment)?.setDateTitle(
                yearFormatter.format(
                    weekPair.first
                )
            )
            // LocalDate.toString gives the ISO yyyy-MM-dd form, which is what the request
            // receives.
            val start = weekPair.first.toString()
            val end = weekPair.second.toString()
            requestPunchViewModel.getTeamStatistics(
                start,
                end, false,punchMainViewModel.tenantId.get()
            )
        } else if (timeType == StatisticsTimeType.MONTH.type) {
            if (monthOffset >= 0) {
                mDatabind.ivAfterDate.visibility = View.GONE
            } else {
                mDatabind.ivAfterDate.visibility = View.VISIBLE

            }
            mDatabind.tvChooseDate.text = monthPair.first.format(monthFormatter)
            (parentFragment as? TeamStatisticsFragment)?.setDateTitle(
                yearFormatter.format(
                    monthPair.first
                )
            )
            val start = monthPair.first.toString()
            val end = monthPair.second.toString()
            requestPunchViewModel.getTeamStatistics(
                start,
                end, false,punchMainViewModel.tenantId.get()
            )
        }
        // This runs for every mode, after the request, so the children get the same range the
        // summary asked for.
        changeSelectTimeRange()
    }

    /**
     * Dates travel as epoch milliseconds from localDateToCalendar. startIndex becomes
     * optionPosition and defaults to 0.
     */
    private fun buildEventBean(startIndex: Int = 0): TeamStatisticsEvenBean {
        return TeamStatisticsEvenBean(
            startDate = getCurrentStartTime(),
            endDate = getCurrentEndTime(),
            statisticsTimeType = timeType,
            optionPosition = startIndex,
            myTenantId = punchMainViewModel.tenantId.get()
        )
    }

    private fun changeSelectTimeRange() {
        punchApplyViewModel.sendSelectType(buildEventBean())
    }

    /**
     * In a mode other than week or month, the start is today and getCurrentEndTime returns 0.
     */
    private fun getCurrentStartTime(): Long {
        return if (timeType == StatisticsTimeType.WEEK.type) {
            weekPair.first.localDateToCalendar().time.time
        } else if (timeType == StatisticsTimeType.MONTH.type) {
            monthPair.first.localDateToCalendar().time.time
        } else {
            today.localDateToCalendar().time.time
        }
    }

    private fun getCurrentEndTime(): Long {
        return if (timeType == StatisticsTimeType.WEEK.type) {
            weekPair.second.localDateToCalendar().time.time
        } else if (timeType == StatisticsTimeType.MONTH.type) {
            monthPair.second.localDateToCalendar().time.time
        } else {
            0
        }
    }

    /**
     * A zero count shows as a dash in the normal colour. A nonzero count shows in red for the four
     * abnormal kinds and in yellow for leave. Unlike the first tab's title, the leave cell shows
     * leaveNum alone, without reissues.
     */
    private fun bindSummary(
        lateNum: Int,
        leaveEarlyNum: Int,
        forgetNum: Int,
        absenceNum: Int,
        leaveNum: Int,
        abnormalNum: Int,
        normalNum: Int,
    ) {
        val titleBinding = mDatabind.statisticsContent
        val theme = ThemeManager.getInstance().currentTheme
        titleBinding.tvAbnormal1.text = if (lateNum == 0) "-" else lateNum.toString()
        titleBinding.tvAbnormal2.text = if (leaveEarlyNum == 0) "-" else leaveEarlyNum.toString()
        titleBinding.tvAbnormal3.text = if (forgetNum == 0) "-" else forgetNum.toString()
        titleBinding.tvAbnormal4.text = if (absenceNum == 0) "-" else absenceNum.toString()
        titleBinding.tvAttendance1.text = if (leaveNum == 0) "-" else leaveNum.toString()
        titleBinding.tvAbnormal1.setTextColor(if (lateNum == 0) theme.normalColor else theme.warningRedColor)
        titleBinding.tvAbnormal2.setTextColor(if (leaveEarlyNum == 0) theme.normalColor else theme.warningRedColor)
        titleBinding.tvAbnormal3.setTextColor(if (forgetNum == 0) theme.normalColor else theme.warningRedColor)
        titleBinding.tvAbnormal4.setTextColor(if (absenceNum == 0) theme.normalColor else theme.warningRedColor)
        titleBinding.tvAttendance1.setTextColor(if (leaveNum == 0) theme.normalColor else theme.warningYellowColor)
        // The chart receives only the abnormal and normal counts. The two captions below show them
        // after their labels.
        titleBinding.statisticsView.setAbnormalPercent(abnormalNum, normalNum)
        titleBinding.tvStatistics1.text = getString(R.string.attendance_abnormal_count) +abnormalNum
        titleBinding.tvStatistics2.text = getString(R.string.attendance_normal_count) +normalNum
    }

    /**
     * Each value and its title open the same detail screen. Leave opens position 0 with option 0.
     * The four abnormal cells open position 1 with options 2 to 5, in display order.
     */
    private fun setupSummaryClicks() {
        val titleBinding = mDatabind.statisticsContent
        titleBinding.tvAttendance1.setOnClickListener { toPunchStatisticsTeamDetail(0, 0) }
        titleBinding.tvAttendanceTitle1.setOnClickListener { toPunchStatisticsTeamDetail(0, 0) }
        titleBinding.tvAbnormal1.setOnClickListener { toPunchStatisticsTeamDetail(1, 2) }
        titleBinding.tvAbnormalTitle1.setOnClickListener { toPunchStatisticsTeamDetail(1, 2) }
        titleBinding.tvAbnormal2.setOnClickListener { toPunchStatisticsTeamDetail(1, 3) }
        titleBinding.tvAbnormalTitle2.setOnClickListener { toPunchStatisticsTeamDetail(1, 3) }
        titleBinding.tvAbnormal3.setOnClickListener { toPunchStatisticsTeamDetail(1, 4) }
        titleBinding.tvAbnormalTitle3.setOnClickListener { toPunchStatisticsTeamDetail(1, 4) }
        titleBinding.tvAbnormal4.setOnClickListener { toPunchStatisticsTeamDetail(1, 5) }
        titleBinding.tvAbnormalTitle4.setOnClickListener { toPunchStatisticsTeamDetail(1, 5) }
    }

    private fun showDetailTab(index: Int) {
        // The index is recorded before the null checks, so onSaveInstanceState keeps it even when
        // no children are held.
        selectedDetailTab = index.coerceIn(0, 1)
        val fake = fakeAttendanceFragment ?: return
        val real = attendanceFragment ?: return
        childFragmentManager.beginTransaction().apply {
            if (selectedDetailTab == 1) {
                hide(fake)
                show(real)
            } else {
                show(fake)
                hide(real)
            }
        }.commit()
    }

    /**
     * The option index goes under optionPosition1 for position 0 and under optionPosition2
     * otherwise. The detail screen opens in a container activity with the current range, mode and
     * tenant.
     */
    private fun toPunchStatisticsTeamDetail(position: Int, optionPosition: Int) {
        val bundle = Bundle()
        bundle.putInt("statisticsTimeType", timeType)
        bundle.putLong("startDate", getCurrentStartTime())
        bundle.putLong("endDate", getCurrentEndTime())
        bundle.putInt("position", position)
        if (position == 0) {
            bundle.putInt("optionPosition1", optionPosition)
        } else {
            bundle.putInt("optionPosition2", optionPosition)
        }
        bundle.putInt("tenantId", punchMainViewModel.tenantId.get())
        startContainerActivity(PunchStatisticsTeamDetailFragment::class.java.canonicalName, bundle)
    }

    inner class ProxyClick {

        /**
         * No step is taken once the offset is already above 0. For example, from -3 the offset
         * moves to -2 and the arrow stays visible. refreshRangeForType then sets the arrow again
         * from the new offset.
         */
        fun plusDate() {
            // 这周 下一周 上一周
            if (timeType == StatisticsTimeType.WEEK.type) {
                if (weekOffset > 0) return
                if (weekOffset == -1) {
                    mDatabind.ivAfterDate.visibility = View.GONE
                } else {
                    mDatabind.ivAfterDate.visibility = View.VISIBLE
                }
                weekOffset++

                // 获取下一周的周一和周日
                weekPair = getWeekOffsetMondayAndSunday(weekOffset)
            } else if (timeType == StatisticsTimeType.MONTH.type) {
                if (monthOffset > 0) return
                if (monthOffset == -1) {
                    mDatabind.ivAfterDate.visibility = View.GONE
                } else {
                    mDatabind.ivAfterDate.visibility = View.VISIBLE
                }

                monthOffset += 1
                monthPair = getMonthOffsetStartAndEnd(monthOffset)

            }
            refreshRangeForType()
        }

        /**
         * This has no lower bound: each click moves one more week or month back and shows the
         * forward arrow.
         */
        fun minusDate() {
            if (timeType == StatisticsTimeType.WEEK.type) {
                mDatabind.ivAfterDate.visibility = View.VISIBLE
                weekOffset--
                weekPair = getWeekOffsetMondayAndSunday(weekOffset)
            } else if (timeType == StatisticsTimeType.MONTH.type) {
                mDatabind.ivAfterDate.visibility = View.VISIBLE
                monthOffset -= 1
                monthPair = getMonthOffsetStartAndEnd(monthOffset)
            }
            refreshRangeForType()
        }

        /**
         * Layout hook that opens the detail screen at position 0 with the option given by the
         * layout.
         */
        fun clickTeamStatistics(optionPosition:Int) {
            toPunchStatisticsTeamDetail(0,optionPosition)
        }

        /**
         * Layout hook that opens the detail screen at position 1 with the option given by the
         * layout.
         */
        fun clickTeamClockIn(optionPosition: Int) {
            toPunchStatisticsTeamDetail(1,optionPosition )
        }
    }
}
