package com.android.steadywork.ui.fragment.calendar

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.databinding.FragmentCalendarHomeBinding
import com.android.steadywork.ui.adapter.calendar.TodoAllListAdapter
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.android.steadywork.viewmodel.state.CalendarHomeViewModel
import app.theme.ThemeManager
import com.base.baselib.theme.ThemeColor
import com.contrarywind.view.WheelView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wheel.ListWheelAdapter
import java.time.LocalDate
import java.time.YearMonth
import java.util.Locale

class CalendarHomeFragment :
    BaseFragment<CalendarHomeViewModel, FragmentCalendarHomeBinding>(),
    View.OnClickListener {

    private var selectDate = ""
    /**
     * The fragments are built from selectDate as it stands at first access.
     */
    private val fragments: List<Fragment> by lazy { buildFragments(selectDate) }
    private val todoSearchAdapter by lazy { TodoAllListAdapter() }
    private val requestCalendarViewModel: RequestCalendarViewModel by lazy {
        ViewModelProvider(this)[RequestCalendarViewModel::class.java]
    }
    private val requestScheduleViewModel: RequestScheduleViewModel by lazy {
        ViewModelProvider(this)[RequestScheduleViewModel::class.java]
    }

    private lateinit var monthYearPickerYears: IntRange
    private var deferredSoftRefreshRadiusMonths: Long? = null

    private val monthYearPickerBackCallback =
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                dismissMonthYearPicker(true)
            }
        }

    private var monthYearPickerBound = false

    private var calendarSelectionReady = false
    private var eventsCacheVersion = 0L

    private fun dismissMonthYearPicker(andJumpToWeek: Boolean = true) {
        val overlay = monthYearPickerOverlay()
        // Repeated dismiss taps or back presses do nothing once the overlay is hidden, so the jump
        // runs at most once.
        if (overlay.visibility != View.VISIBLE) return
        overlay.visibility = View.GONE
        // Hands back presses to the normal handling while the picker is hidden.
        monthYearPickerBackCallback.isEnabled = false
        if (andJumpToWeek) {
            // The year wheel index is an offset from the first year in the range. The month wheel
            // index 0 maps to month 1.
            val year = monthYearPickerYears.first + overlay.findViewById<WheelView>(R.id.year).currentItem
            val month = overlay.findViewById<WheelView>(R.id.month).currentItem + 1
            applyMonthJumpFromPicker(year, month)
        }
        applyCalendarPanelArrow(false)
    }

    private val deferredEnsureMonths = LinkedHashSet<YearMonth>()
    private val deferredLocalMonths = LinkedHashSet<YearMonth>()

    // 本地加载全部结束后再处理积压的月份
    private fun drainDeferredLocalLoad() {
        if (mViewModel.localPendingMonths.isEmpty() && deferredLocalMonths.isNotEmpty()) {
            // Copy before clearing, because ensureMonthsLoaded may add months back into this same
            // set.
            val months = deferredLocalMonths.toSet()
            deferredLocalMonths.clear()
            ensureMonthsLoaded(months)
        }
    }

    // 优先执行被延后的软刷新，否则补拉积压的月份
    private fun drainDeferredScheduleRequest() {
        val radiusMonths = deferredSoftRefreshRadiusMonths
        // A deferred soft refresh wins and returns early. Any deferred months stay queued for the
        // next drain.
        if (radiusMonths != null) {
            deferredSoftRefreshRadiusMonths = null
            softRefreshAroundSelectedDate(radiusMonths)
            return
        }
        if (deferredEnsureMonths.isNotEmpty()) {
            // Copy before clearing, because ensureMonthsLoaded may defer these months into this
            // set again.
            val months = deferredEnsureMonths.toSet()
            deferredEnsureMonths.clear()
            ensureMonthsLoaded(months)
        }
    }

    private fun ensureAnchorMonthsLoaded(date: LocalDate) {
        val anchor = YearMonth.from(date)
        // Loads 13 months, from the anchor minus 6 to the anchor plus 6.
        ensureMonthsLoaded((-6..6).map { i -> anchor.plusMonths(i.toLong()) }.toSet())
    }

    private fun ensureMonthYearPickerBound() {
        // The wheels, adapters and click listeners are set up only once per fragment instance.
        if (monthYearPickerBound) return
        val overlay = monthYearPickerOverlay()
        val theme = ThemeManager.getInstance().getCurrentTheme()
        applyMonthYearPickerPanelBackground(
            overlay.findViewById<View>(R.id.ll_picker_panel),
            theme.panelBackgroundColor
        )
        val monthLabels = (1..12).map { String.format(Locale.getDefault(), "%02d", it) }
        val yearWheel = overlay.findViewById<WheelView>(R.id.year)
        val monthWheel = overlay.findViewById<WheelView>(R.id.month)
        styleWheel(theme, yearWheel)
        styleWheel(theme, monthWheel)
        monthWheel.setAdapter(ListWheelAdapter(monthLabels))
        overlay.findViewById<View>(R.id.view_dim_below).setOnClickListener { dismissMonthYearPicker() }
        overlay.findViewById<View>(R.id.iv_picker_dismiss).setOnClickListener { dismissMonthYearPicker() }
        monthYearPickerBound = true
    }

    private fun styleWheel(vtc: ThemeColor, wheel: WheelView) {
        wheel.setCyclic(false)
        wheel.setItemsVisibleCount(5)
        wheel.setLineSpacingMultiplier(2.5f)
        wheel.setTextSize(16f)
        wheel.setTextColorCenter(vtc.textColorCenter)
        wheel.setTextColorOut(vtc.textSecondaryColor)
        wheel.setDividerColor(Color.TRANSPARENT)
        wheel.setAlphaGradient(true)
    }

    /**
     * 懒加载日历日程标点
     *
     * 策略：
     * 1. 本地尚未加载的月份先读本地缓存，网络尚未加载的月份再请求接口。
     * 2. 当前用户识别一律以 `steadyWorkId` 为准。
     */
    private fun ensureMonthsLoaded(targetMonths: Set<YearMonth>) {
        if (targetMonths.isEmpty()) return
        // 日历筛选尚未就绪时先记下月份，待就绪后补拉
        if (!calendarSelectionReady) deferredEnsureMonths.addAll(targetMonths)
        // 拿不到 steadyWorkId 时延后处理
        val steadyWorkId = resolveSteadyWorkIdForScheduleCache() ?: run {
            deferredEnsureMonths.addAll(targetMonths)
            return
        }
        // 使用筛选面板中选中的 calendarIds
        val activeCalendarIds = selectedScheduleCalendarIds()
        if (calendarSelectionReady) reconcileScheduleCalendarIds(activeCalendarIds)
        // 未选中任何日历时不请求接口
        val noCalendarIdFilter = activeCalendarIds.isEmpty()

        // 本地候选月份：尚未加载且不在 localPendingMonths 中
            val fromCache = targetMonths.filter { ym ->
            !mViewModel.loadedMonths.contains(ym) &&
                    !mViewModel.localPendingMonths.contains(ym)
        }
        // While another local load is pending, all target months wait in deferredLocalMonths.
        // drainDeferredLocalLoad retries them once localPendingMonths is empty, which keeps local
        // loads one batch at a time.
        val needsLocalLoad = if (fromCache.isNotEmpty() && mViewModel.localPendingMonths.isNotEmpty()) {
            deferredLocalMonths.addAll(targetMonths)
            emptyList()
        } else fromCache

        val needsNetwork = when {
            // There are no network calls before the calendar filter is ready, or when no calendar
            // is selected. Local cache loading still goes ahead.
            !calendarSelectionReady || noCalendarIdFilter -> emptyList()
            else -> targetMonths.filter { ym ->
                !mViewModel.networkLoadedMonths.contains(ym) &&
                        !mViewModel.pendingMonths.contains(ym)
            }
        }

        if (needsLocalLoad.isEmpty() && needsNetwork.isEmpty()) {
            updateLoadedWindow()
            return
        }

        if (needsLocalLoad.isNotEmpty()) {
            mViewModel.localPendingMonths.addAll(needsLocalLoad)

            val jobVersion = eventsCacheVersion
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                // The month sets are changed only on the main thread. Main.immediate runs this
                // block at once if the coroutine is already on main.
                withContext(Dispatchers.Main.immediate) {
                    mViewModel.localPendingMonths.removeAll(needsLocalLoad.toSet())
                    // A cache version change while this load was in flight means the result is
                    // stale. The months are still cleared from pending but not marked loaded, so a
                    // later call can load them again.
                    if (jobVersion == eventsCacheVersion) {
                        mViewModel.loadedMonths.addAll(needsLocalLoad)
                    }
                    updateLoadedWindow()
                    drainDeferredLocalLoad()
                }
            }
        }
        if (needsNetwork.isNotEmpty()) {
            // Only one network request runs at a time. Months asked for meanwhile wait in
            // deferredEnsureMonths until drainDeferredScheduleRequest runs.
            if (mViewModel.pendingMonths.isEmpty()) {
                // Requests all target months, not only the missing ones, so the request covers the
                // whole window.
                startScheduleNetworkRequest(targetMonths)
            } else {
                // 已有请求进行中时延后补拉
                deferredEnsureMonths.addAll(targetMonths)
            }
        }
        updateLoadedWindow()
    }

    private fun ensureVisibleWeekMonthsLoaded() {
        val first = mDatabind.exOneWeekCalendar.firstItem()?.date ?: return
        ensureAnchorMonthsLoaded(first)
        val last = mDatabind.exOneWeekCalendar.lastItem()?.date
        // A week that spans two months gets a second window around its last day. Overlapping
        // months are skipped as already loaded or pending.
        if (last != null && last != first) {
            ensureAnchorMonthsLoaded(last)
        }
    }

    private var weekDayStyleThemeColor = 0
    private var selectedDayCircleBg: Drawable? = null
    private var todayDayCircleBg: Drawable? = null
    private var dayTextColorWhite = 0

    private var dayTextColorPrimary = 0
    private var dayTextColorSecondary = 0
    private var dayTextColorTheme = 0
    private var holidayRestTextColor = 0
    private var holidayWorkTextColor = 0
    private fun ensureWeekDayCellStyleCache() {
        val theme = ThemeManager.getInstance().getCurrentTheme()
        // The cache is rebuilt only when the theme color changes. A null background means it has
        // not been built yet.
        if (weekDayStyleThemeColor == theme.themeColor && selectedDayCircleBg != null) {
            return
        }
        val ctx = requireContext()
        weekDayStyleThemeColor = theme.themeColor
        dayTextColorTheme = theme.themeColor
        holidayRestTextColor = theme.warningGreenColor
        holidayWorkTextColor = theme.warningYellowColor
        selectedDayCircleBg = ShapeViewUtil.buildSolidOval(
            ctx, theme.themeColor,
        )
        todayDayCircleBg = ShapeViewUtil.buildSolidOval(
            ctx, theme.themeColor, alpha = 0.1f,
        )
        dayTextColorWhite = ContextCompat.getColor(ctx, R.color.text_color_FFFFFF)
        dayTextColorPrimary = ContextCompat.getColor(ctx, R.color.text_color_171930)
        dayTextColorSecondary = ContextCompat.getColor(ctx, R.color.text_color_747683)
    }

    private fun finishMonthRangeLoad(startInclusive: LocalDate, endInclusive: LocalDate, success: Boolean) {
        var cursor = YearMonth.from(startInclusive)
        val endMonth = YearMonth.from(endInclusive)
        // Inclusive month walk. On failure the months only leave pending, so they can be requested
        // again.
        while (!cursor.isAfter(endMonth)) {
            mViewModel.pendingMonths.remove(cursor)
            if (success) {
                mViewModel.loadedMonths.add(cursor)
                mViewModel.networkLoadedMonths.add(cursor)
            }
            cursor = cursor.plusMonths(1)
        }
        updateLoadedWindow()
    }

    private fun handleScheduleRangeError(args: Any?) {
        // No matching request means there is nothing to clear.
        val range = latestScheduleRangeRequest(args) ?: run {
            return
        }
        val dateRange = scheduleRange(range)
        if (dateRange != null) {
            finishMonthRangeLoad(dateRange.first, dateRange.second, success = false)
            drainDeferredScheduleRequest()
            return
        }
    }

}
