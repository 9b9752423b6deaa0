/*
 * Shows one user's attendance statistics for a week or a month, lets the user step backward and
 * forward through ranges, and hosts two child pages under a two-tab switcher. The arguments give
 * the user, the range type and a date. initView turns that date into a week or month offset from
 * today and into a date pair, then builds the child pages once per view. initData and each arrow
 * click run refreshRangeForType, which relabels the range, requests the counts from
 * requestPunchViewModel and publishes the same range as epoch milliseconds through the
 * activity-scoped personalStatisticsViewModel. The counts come back through the
 * personalStatisticsResult observer, which fills the summary views and the tab titles.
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
import com.android.steadywork.app.ext.localDateToCalendar
import com.android.steadywork.app.ext.withWord
import com.android.steadywork.app.getEventViewModel
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.workspace.PersonalStatisticsEvenBean
import com.android.steadywork.data.model.bean.workspace.PersonalStatisticsResp
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.FragmentMineStatisticsRangeBinding
import com.android.steadywork.viewmodel.request.RequestPunchViewModel
import com.android.steadywork.viewmodel.state.PersonalStatisticsViewModel
import com.android.steadywork.viewmodel.state.PunchMainViewModel
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.Period
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.TemporalAdjusters
import java.util.Calendar

/**
 * Offset zero means the range that holds today, and negative offsets step into the past. Each
 * offset must change together with its pair: the offset decides the next pair and whether the
 * forward arrow shows, and the pair is what is displayed, requested and sent.
 */
class MineStatisticsRangeFragment :
    BaseFragment<BaseViewModel, FragmentMineStatisticsRangeBinding>() {

    private val punchMainViewModel: PunchMainViewModel by activityViewModels()
    private val personalStatisticsViewModel: PersonalStatisticsViewModel by activityViewModels()
    private val requestPunchViewModel: RequestPunchViewModel by viewModels()
    /**
     * Fixed when the fragment is constructed, so every offset is counted from that day even if the
     * fragment outlives it. It is declared above dayPair and monthPair because property
     * initializers run in order, and those two read it.
     */
    private val today: LocalDate = LocalDate.now()
    /**
     * Lazy because getString needs the fragment attached to a context, which is not yet the case
     * while fields are being initialized.
     */
    private val monthDayFormatter by lazy { DateTimeFormatter.ofPattern(getString(R.string.mm_dd)) }
    private val monthFormatter by lazy { DateTimeFormatter.ofPattern(getString(R.string.mm)) }
    /**
     * Compared against StatisticsTimeType.WEEK and MONTH. Any other value leaves the range fields
     * untouched and makes the start and end getters fall back to the current time.
     */
    private var timeType: Int = StatisticsTimeType.WEEK.type
    private var userId: Long = 0
    private var weekOffset = 0
    private var monthOffset = 0
    /**
     * The initial pairs are the current Monday-to-Sunday week and the current month; initView
     * replaces the one that matches timeType from the arguments.
     */
    private var dayPair: Pair<LocalDate, LocalDate> = getWeekOffsetMondayAndSunday(0)
    private var monthPair: Pair<LocalDate, LocalDate> = getMonthOffsetStartAndEnd(0)
    /**
     * References to the two child pages, cleared in onDestroyView; showDetailTab does nothing
     * while either one is null.
     */
    private var attendanceFragment: PersonStatisticsNoFilter2Fragment? = null
    private var fakeAttendanceFragment: PersonStatisticsNoFilter1Fragment? = null
    /**
     * Set at the end of initPage and reset in onDestroyView, so each new view builds its tabs and
     * child pages once.
     */
    private var isPagerViewInit = false
    private var lastAbnormalCount: Int? = null
    private var lastFakeCount: Int? = null
    /**
     * 0 selects the fake-attendance page and 1 the attendance page; the value is saved and
     * restored across recreation.
     */
    private var selectedDetailTab = 0

    companion object {
        private const val KEY_SELECTED_DETAIL_TAB = "selected_detail_tab"
        private const val TAG_FAKE_ATTENDANCE = "MineStatisticsRange_FakeAttendance"
        private const val TAG_ATTENDANCE = "MineStatisticsRange_Attendance"
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()
        // Recolors the tab text whenever the theme color changes.
        mViewModel.themeColor.observe(viewLifecycleOwner){
            applyTabLayoutTheme()
        }
        getEventViewModel().seleWaterMark.observe(viewLifecycleOwner) {
            WaterMarkManager.getInstance().setView(9,mDatabind.mScrollView)
        }
        // Only the success callback of parseState does anything; the other two callbacks are
        // empty, so a failed request leaves the previous numbers on screen.
        requestPunchViewModel.personalStatisticsResult.observe(viewLifecycleOwner) {
            // Each count shows as a dash in the neutral color when it is zero, and as the number
            // in a highlight color otherwise. For example, latelyNum 3 shows 3 in the red text
            // color, while latelyNum 0 shows a dash.
            parseState(it, { personalStatisticsResp: PersonalStatisticsResp ->
                mDatabind.tvAbnormal1.text =
                    if (personalStatisticsResp.latelyNum == 0) "-" else personalStatisticsResp.latelyNum.toString()
                mDatabind.tvAbnormal2.text =
                    if (personalStatisticsResp.earlyNum == 0) "-" else personalStatisticsResp.earlyNum.toString()
                mDatabind.tvAbnormal3.text =
                    if (personalStatisticsResp.lackNum == 0) "-" else personalStatisticsResp.lackNum.toString()
                mDatabind.tvAbnormal4.text =
                    if (personalStatisticsResp.absenteeismNum == 0) "-" else personalStatisticsResp.absenteeismNum.toString()
                mDatabind.tvAttendance1.text =
                    if (personalStatisticsResp.leaveNum == 0) "-" else personalStatisticsResp.leaveNum.toString()
                mDatabind.tvAbnormal1.setTextColor(
                    resources.getColor(
                        if (personalStatisticsResp.latelyNum == 0) R.color.text_color_2D2D2D else R.color.text_color_EF5E5E
                    )
                )
                mDatabind.tvAbnormal2.setTextColor(
                    resources.getColor(
                        if (personalStatisticsResp.earlyNum == 0) R.color.text_color_2D2D2D else R.color.text_color_EF5E5E
                    )
                )
                mDatabind.tvAbnormal3.setTextColor(
                    resources.getColor(
                        if (personalStatisticsResp.lackNum == 0) R.color.text_color_2D2D2D else R.color.text_color_EF5E5E
                    )
                )
                mDatabind.tvAbnormal4.setTextColor(
                    resources.getColor(
                        if (personalStatisticsResp.absenteeismNum == 0) R.color.text_color_2D2D2D else R.color.text_color_EF5E5E
                    )
                )
                mDatabind.tvAttendance1.setTextColor(
                    resources.getColor(
                        if (personalStatisticsResp.leaveNum == 0) R.color.text_color_2D2D2D else R.color.text_color_ffae21
                    )
                )
                // The ring view receives the raw abnormal and normal day counts; the two texts
                // below repeat them after their labels.
                mDatabind.statisticsView.setAbnormalPercent(
                    personalStatisticsResp.abnormalNum,
                    personalStatisticsResp.normalNum
                )
                mDatabind.tvStatistics1.text =
                    getString(R.string.abnormal_days) + personalStatisticsResp.abnormalNum
                mDatabind.tvStatistics2.text =
                    getString(R.string.normal_days) + personalStatisticsResp.normalNum
                // The first tab counts leave plus clock-in reissues, so leaveNum 2 and
                // clockInReissueNum 1 label it with 3 in brackets. The second tab counts abnormal
                // days.
                val fakeCount = personalStatisticsResp.leaveNum + personalStatisticsResp.clockInReissueNum
                lastFakeCount = fakeCount
                lastAbnormalCount = personalStatisticsResp.abnormalNum
                mDatabind.tabLayout.getTabAt(0)?.text =
                    getString(R.string.fake_attendance) +
                        "(" + fakeCount + ")"
                mDatabind.tabLayout.getTabAt(1)?.text =
                    getString(R.string.attendance) +
                        "(" + personalStatisticsResp.abnormalNum + ")"
            }, {

            }, {

            })
        }
        // When either list total from the shared view model is zero, the pager's height is set to
        // MATCH_PARENT; a non-zero total leaves the height as it is.
        personalStatisticsViewModel.leaveTotalFlow
            .onEach {
                if(it == 0){
                    mDatabind.viewPager.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
            .launchIn(
                viewLifecycleOwner.lifecycleScope
            )
        personalStatisticsViewModel.abnormalTotalFlow
            .onEach {
                if(it == 0){
                    mDatabind.viewPager.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
            .launchIn(
                viewLifecycleOwner.lifecycleScope
            )
    }

    /**
     * Takes the unselected and selected tab text colors from the theme that is current at call
     * time.
     */
    private fun applyTabLayoutTheme() {
        val theme = ThemeManager.getInstance().getCurrentTheme()
        mDatabind.tabLayout.setTabTextColors(
            theme.textSecondaryColor,
            theme.themeColor,
        )
    }

    /**
     * Publishes the current range as epoch milliseconds along with the user, the type, a zero and
     * the tenant. Called after every refresh and on each resume.
     */
    private fun changeSelectTimeRange(){
        personalStatisticsViewModel.sendSelectType(
            PersonalStatisticsEvenBean(
                getCurrentStartTime(),
                getCurrentEndTime(),
                timeType,userId,0,punchMainViewModel.tenantId.get()
            )
        )
    }

    /**
     * For a week or month, the end is the pair's last day converted through localDateToCalendar.
     * For any other type, both getters return the current time.
     */
    private fun getCurrentEndTime(): Long {
        if (timeType == StatisticsTimeType.WEEK.type) {
            return dayPair.second.localDateToCalendar().time.time
        } else if (timeType == StatisticsTimeType.MONTH.type) {
            return monthPair.second.localDateToCalendar().time.time
        }
        return Calendar.getInstance().time.time
    }

    private fun getCurrentStartTime(): Long {
        if (timeType == StatisticsTimeType.WEEK.type) {
            return dayPair.first.localDateToCalendar().time.time
        } else if (timeType == StatisticsTimeType.MONTH.type) {
            return monthPair.first.localDateToCalendar().time.time
        }
        return Calendar.getInstance().time.time
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // Restores the chosen tab after recreation; a new fragment starts on tab 0.
        selectedDetailTab = savedInstanceState?.getInt(KEY_SELECTED_DETAIL_TAB) ?: 0
        mDatabind.ivBeforeDate.withWord(mDatabind.root.findViewById(R.id.beforeDateWord))
        mDatabind.ivAfterDate.withWord(mDatabind.root.findViewById(R.id.afterDateWord))
        // Without arguments, the user id stays 0 and the range stays the current week.
        arguments?.let {
            userId = it.getLong("userId", 0)
            timeType = it.getInt("timeType", StatisticsTimeType.WEEK.type)
            // The given date only decides the offset, and the pair is then rebuilt from today. So
            // any day inside a week selects that whole Monday-to-Sunday week, and any day of a
            // month selects the whole month.
            val bundleDate = parseBundleDateToLocalDate(it.getString("date"))
            when (timeType) {
                StatisticsTimeType.WEEK.type -> {
                    weekOffset = getWeekOffsetFromGivenDate(bundleDate)
                    dayPair = getWeekOffsetMondayAndSunday(weekOffset)
                }

                StatisticsTimeType.MONTH.type -> {
                    monthOffset = getOffsetFromGivenDateForMonth(bundleDate)
                    monthPair = getMonthOffsetStartAndEnd(monthOffset)
                }

                else -> {

                }
            }
        }

        // Only the bottom corners of the date bar are rounded.
        mDatabind.clDateChoose.shapeSolid(
            ThemeManager.getInstance().getCurrentTheme().cardBgColor,
            ShapeViewUtil.CornerRadiiDp(0f, 0f, 16f, 16f),
            0, 0f, 0.5f,
        )

        mDatabind.clStatisticsView.shapeSolid(
            ThemeManager.getInstance().getCurrentTheme().cardBgColor, 16f,
            ThemeManager.getInstance().getCurrentTheme().cardBorderColor, 0f, 0.5f,
        )
        WaterMarkManager.getInstance().setView(9, mDatabind.mScrollView)
        applyTabLayoutTheme()

        // The layout's click bindings call the ProxyClick methods.
        mDatabind.click = ProxyClick()

        // Guards against building the child pages twice for the same view.
        if (!isPagerViewInit) {
            initPage()
        }
    }

    /**
     * This runs on every new view, reloading the clock-in data and resending the range to the
     * child fragments, once the answer is observed (initData runs after createObserver): an answer
     * that came back before would be dropped.
     */
    override fun initData() {
        refreshRangeForType()
    }

    /**
     * Titles are added in the order of the two child pages, so tab index 0 maps to the
     * fake-attendance page and index 1 to the attendance page, matching showDetailTab.
     */
    private fun initPage() {
        val titles = listOf(
            getString(R.string.fake_attendance),
            getString(R.string.attendance),
        )
        // Both fresh instances carry the range known at this point. They are dropped if the child
        // fragment manager already holds pages restored under the tags.
        val newFakeAttendanceFragment = PersonStatisticsNoFilter1Fragment.newInstance(
            PersonalStatisticsEvenBean(
                getCurrentStartTime(),
                getCurrentEndTime(),
                timeType, userId, 0, punchMainViewModel.tenantId.get()
            )
        )
        val newAttendanceFragment = PersonStatisticsNoFilter2Fragment.newInstance(
            PersonalStatisticsEvenBean(
                getCurrentStartTime(),
                getCurrentEndTime(),
                timeType, userId, 0, punchMainViewModel.tenantId.get()
            )
        )
        // After recreation, the child fragment manager restores the old pages under their tags.
        // Reusing them keeps those pages from being added a second time.
        fakeAttendanceFragment =
            childFragmentManager.findFragmentByTag(TAG_FAKE_ATTENDANCE) as? PersonStatisticsNoFilter1Fragment
                ?: newFakeAttendanceFragment
        attendanceFragment =
            childFragmentManager.findFragmentByTag(TAG_ATTENDANCE) as? PersonStatisticsNoFilter2Fragment
                ?: newAttendanceFragment

        // Tabs are rebuilt before the listener is attached, so the automatic selection of the
        // first added tab does not run showDetailTab.
        mDatabind.tabLayout.removeAllTabs()
        titles.forEach {
            mDatabind.tabLayout.addTab(mDatabind.tabLayout.newTab().setText(it))
        }
        mDatabind.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showDetailTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Committing after the state is saved would throw. In that case no pages are added, no tab
        // is selected and isPagerViewInit stays false.
        if (childFragmentManager.isStateSaved) return
        val transaction = childFragmentManager.beginTransaction()
        val fakeFragment = fakeAttendanceFragment
        val attendanceFragment = this.attendanceFragment
        if (fakeFragment != null && attendanceFragment != null) {
            if (!fakeFragment.isAdded) {
                transaction.add(R.id.view_pager, fakeFragment, TAG_FAKE_ATTENDANCE)
            }
            if (!attendanceFragment.isAdded) {
                transaction.add(R.id.view_pager, attendanceFragment, TAG_ATTENDANCE)
            }
            // The transaction sets visibility directly, so the correct page is shown whether or
            // not the later select() call fires the listener.
            if (selectedDetailTab == 1) {
                transaction.hide(fakeFragment)
                transaction.show(attendanceFragment)
            } else {
                transaction.show(fakeFragment)
                transaction.hide(attendanceFragment)
            }
        }
        transaction.commit()
        // Clamped so that a saved value outside 0..1 still picks an existing tab.
        mDatabind.tabLayout.getTabAt(selectedDetailTab.coerceIn(0, 1))?.select()
        isPagerViewInit = true
    }

    /**
     * Accepts a plain ISO date, then an ISO date-time with an offset, then an ISO local date-time.
     * A null or blank string means today, and if all three formats fail, the last
     * DateTimeParseException propagates to the caller.
     */
    private fun parseBundleDateToLocalDate(dateStr: String?): LocalDate {
        if (dateStr.isNullOrBlank()) return LocalDate.now()
        return try {
            LocalDate.parse(dateStr, DateTimeFormatter.ISO_LOCAL_DATE)
        } catch (e: DateTimeParseException) {
            try {
                OffsetDateTime.parse(dateStr).toLocalDate()
            } catch (e2: DateTimeParseException) {
                LocalDateTime.parse(dateStr, DateTimeFormatter.ISO_LOCAL_DATE_TIME).toLocalDate()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshRangeForType() {
        // Built on each call. The parent title shows the year of the range's first day, so a week
        // that crosses into a new year is titled with the year of its Monday.
        val yearFormatter = DateTimeFormatter.ofPattern(getString(R.string.yyyy))
        when (timeType) {
            StatisticsTimeType.WEEK.type -> {
                // The forward arrow is visible only for past ranges, so it hides at offset 0.
                mDatabind.ivAfterDate.visibility =
                    if (weekOffset < 0) View.VISIBLE else View.GONE
                mDatabind.tvChooseDate.text =
                    "${dayPair.first.format(monthDayFormatter)}-${dayPair.second.format(monthDayFormatter)}"
                (parentFragment as? MineStatisticsFragment)?.setDateTitle(yearFormatter.format(dayPair.first))
                // The clock-in request takes the dates as ISO strings from LocalDate.toString,
                // while changeSelectTimeRange below sends the same range as milliseconds.
                requestPunchViewModel.getPersonalClockIn(
                    userId,
                    dayPair.first.toString(),
                    dayPair.second.toString(),
                    punchMainViewModel.tenantId.get()
                )
            }

            StatisticsTimeType.MONTH.type -> {
                mDatabind.ivAfterDate.visibility =
                    if (monthOffset < 0) View.VISIBLE else View.GONE
                mDatabind.tvChooseDate.text = monthPair.first.format(monthFormatter)
                (parentFragment as? MineStatisticsFragment)?.setDateTitle(yearFormatter.format(monthPair.first))
                requestPunchViewModel.getPersonalClockIn(
                    userId,
                    monthPair.first.toString(),
                    monthPair.second.toString(),
                    punchMainViewModel.tenantId.get()
                )
            }
        }
        // Runs for every type, including ones not matched above, which then send the current time
        // as both bounds.
        changeSelectTimeRange()
    }

    /**
     * 获取 从指定日期，日期范围是周一～周日中的偏移量
     */
    private fun getWeekOffsetFromGivenDate(specifiedDate: LocalDate): Int {
        // Both dates are snapped back to their Monday, so the day difference is always a multiple
        // of 7 and the division is exact. For example, a date whose Monday lies 14 days before
        // this week's Monday gives -14 and offset -2, and any date within this week gives 0.
        val currentDayOfWeek = DayOfWeek.MONDAY
        //获取指定日期当前周的周一日期
        val specifiedMonday = specifiedDate.with(TemporalAdjusters.previousOrSame(currentDayOfWeek))
        // 计算差异天数
        val diffDays = today.with(TemporalAdjusters.previousOrSame(currentDayOfWeek))
            .until(specifiedMonday, java.time.temporal.ChronoUnit.DAYS).toInt()
        val offset = (diffDays / 7).toInt() // 计算周数差异
        return offset
    }

    /**
     * 获取 从指定日期起的月份偏移量
     */
    private fun getOffsetFromGivenDateForMonth(specifiedDate: LocalDate): Int {
        // The offset is the whole-month Period between the first days of today's month and the
        // given date's month. For example, the same day of the month two months earlier gives -2.
        return Period.between(today.withDayOfMonth(1), specifiedDate.withDayOfMonth(1)).toTotalMonths().toInt()
    }

    /**
     * 获取日期范围：[星期一]～[星期日]
     */
    private fun getWeekOffsetMondayAndSunday(weekOffset: Int): Pair<LocalDate, LocalDate> {
        // The date is first moved by whole weeks from today, then widened to its Monday and
        // Sunday. For offset -1 when today is a Monday, this gives the Monday 7 days ago and the
        // Sunday 1 day ago.
        return when {
            weekOffset == 0 -> {
                val monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                val sunday = today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))
                monday to sunday
            }

            weekOffset < 0 -> {
                val monday = today.minusWeeks(Math.abs(weekOffset).toLong())
                    .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                val sunday = today.minusWeeks(Math.abs(weekOffset).toLong())
                    .with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))
                monday to sunday
            }

            else -> {
                val monday = today.plusWeeks(Math.abs(weekOffset).toLong())
                    .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                val sunday = today.plusWeeks(Math.abs(weekOffset).toLong())
                    .with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))
                monday to sunday
            }
        }
    }

    /**
     * 获取日期范围：[月初]～[月末]
     */
    private fun getMonthOffsetStartAndEnd(monthOffset: Int): Pair<LocalDate, LocalDate> {
        // Each branch moves today by whole months, then takes day 1 and the last day of that
        // month. For offset 0 the end stays a plain date, because toLocalDate drops the time added
        // by atTime. With offset -1 and a previous month of 30 days, the pair runs from day 1 to
        // day 30 of that month.
        return when {
            monthOffset == 0 -> {
                val monthStart = today.withDayOfMonth(1)
                val monthEnd = today.withDayOfMonth(today.month.length(today.isLeapYear))
                    .atTime(LocalTime.MAX)
                    .toLocalDate()

                monthStart to monthEnd
            }

            monthOffset < 0 -> {
                val monthStart =
                    today.minusMonths(Math.abs(monthOffset).toLong()).withDayOfMonth(1)
                val monthEnd = today.minusMonths(Math.abs(monthOffset).toLong())
                    .withDayOfMonth(today.minusMonths(Math.abs(monthOffset).toLong()).lengthOfMonth())
                monthStart to monthEnd
            }

            else -> {
                val monthStart = today.plusMonths(Math.abs(monthOffset).toLong()).withDayOfMonth(1)
                val monthEnd = today.plusMonths(Math.abs(monthOffset).toLong())
                    .withDayOfMonth(today.plusMonths(Math.abs(monthOffset).toLong()).lengthOfMonth())

                monthStart to monthEnd
            }
        }
    }

    /**
     * Click targets bound through mDatabind.click. Each arrow updates one offset and its pair for
     * the current type, then refreshes; other types change nothing but still refresh.
     */
    inner class ProxyClick {
        @SuppressLint("SetTextI18n")
        fun minusDate() {
            when (timeType) {
                StatisticsTimeType.WEEK.type -> {
                    mDatabind.ivAfterDate.visibility = View.VISIBLE
                    weekOffset -= 1
                    dayPair = getWeekOffsetMondayAndSunday(weekOffset)
                }

                StatisticsTimeType.MONTH.type -> {
                    mDatabind.ivAfterDate.visibility = View.VISIBLE
                    monthOffset -= 1
                    monthPair = getMonthOffsetStartAndEnd(monthOffset)
                }

            }
            refreshRangeForType()
        }

        @SuppressLint("SetTextI18n")
        fun plusDate() {
            when (timeType) {
                StatisticsTimeType.WEEK.type -> {
                    if (weekOffset > 0) return
                    mDatabind.ivAfterDate.visibility =
                        if (weekOffset == -1) View.GONE else View.VISIBLE
                    weekOffset += 1
                    dayPair = getWeekOffsetMondayAndSunday(weekOffset)
                }


                StatisticsTimeType.MONTH.type -> {
                    if (monthOffset > 0) return
                    mDatabind.ivAfterDate.visibility =
                        if (monthOffset == -1) View.GONE else View.VISIBLE
                    monthOffset += 1
                    monthPair = getMonthOffsetStartAndEnd(monthOffset)
                }

            }
            refreshRangeForType()
        }

        /**
         * The detail screen opens on its statistics page (position 0) with abnormalType
         * preselected; clickPersonalClockIn opens the records page (position 1) instead.
         */
        fun clickPersonalStatistics(abnormalType: Int) {
            toPunchStatisticsPersonalDetail(0, abnormalType)
        }

        fun clickPersonalClockIn(abnormalType: Int) {
            toPunchStatisticsPersonalDetail(1, abnormalType)
        }
    }

    /**
     * Passes the range as epoch milliseconds of the pair's days; for a type other than week or
     * month, the start and end keys are left out.
     */
    private fun toPunchStatisticsPersonalDetail(position: Int, abnormalType: Int) {
        val bundle = Bundle()
        //查询类型
        bundle.putInt("statisticsTimeType", timeType)
        //时间范围
        if (timeType == StatisticsTimeType.WEEK.type) {
            bundle.putLong("startDate", dayPair.first.localDateToCalendar().time.time)
            bundle.putLong("endDate", dayPair.second.localDateToCalendar().time.time)
        } else if (timeType == StatisticsTimeType.MONTH.type) {
            bundle.putLong("startDate", monthPair.first.localDateToCalendar().time.time)
            bundle.putLong("endDate", monthPair.second.localDateToCalendar().time.time)
        }
        //0 考勤统计
        //1 考勤记录
        bundle.putInt("position", position)
        //查询用户
        bundle.putLong("userId", userId)
        // The same abnormalType goes under a key chosen by position, so the detail screen receives
        // only the option for the page it opens on.
        if (position == 0) {
            bundle.putInt("optionPosition1", abnormalType)
        } else {
            bundle.putInt("optionPosition2", abnormalType)
        }
        bundle.putInt("tenantId",punchMainViewModel.tenantId.get())
        startContainerActivity(
            PunchStatisticsPersonDetailFragment::class.java.canonicalName, bundle
        )
    }

    /**
     * Clamps first, so the stored tab is always 0 or 1 even when the pages are not built yet and
     * the method returns early.
     */
    private fun showDetailTab(position: Int) {
        selectedDetailTab = position.coerceIn(0, 1)
        val fakeFragment = fakeAttendanceFragment ?: return
        val attendanceFragment = this.attendanceFragment ?: return
        childFragmentManager.beginTransaction().apply {
            if (selectedDetailTab == 1) {
                hide(fakeFragment)
                show(attendanceFragment)
            } else {
                show(fakeFragment)
                hide(attendanceFragment)
            }
            commit()
        }
    }

    /**
     * Stores the tab so that initView can reselect it after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_SELECTED_DETAIL_TAB, selectedDetailTab)
    }

    /**
     * Republishes the current range on every resume, in addition to the sends from
     * refreshRangeForType.
     */
    override fun onResume() {
        super.onResume()
        changeSelectTimeRange()
    }

    /**
     * Clears the replay buffer of selectTypeFlow so a later collector does not receive this view's
     * last range. It also drops the child references and resets isPagerViewInit so the next view
     * rebuilds its pages.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        personalStatisticsViewModel.selectTypeFlow.resetReplayCache()
        fakeAttendanceFragment = null
        attendanceFragment = null
        isPagerViewInit = false
    }
}
