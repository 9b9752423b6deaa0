package com.android.steadywork.ui.fragment.calendar

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewOutlineProvider
import androidx.activity.OnBackPressedCallback
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.localDateToCalendar
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.data.model.bean.calendar.TodoDate
import com.android.steadywork.databinding.FragmentCalendarHomeBinding
import com.android.steadywork.ui.adapter.calendar.CalendarPagerAdapter
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.android.steadywork.viewmodel.state.CalendarHomeFilterState
import com.android.steadywork.viewmodel.state.CalendarHomeViewModel
import com.android.steadywork.viewmodel.state.CalendarPrimaryFilter
import com.android.steadywork.viewmodel.state.CalendarViewMode
import java.time.LocalDate
import java.time.YearMonth
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.ranges.IntRange
import kotlinx.coroutines.Job
import app.theme.ThemeManager

class CalendarHomeFragment : BaseFragment<CalendarHomeViewModel, FragmentCalendarHomeBinding>(), View.OnClickListener {
    
    companion object {
        private const val DAY_SCHEDULE_TYPE_ICON_PAST_DATE_ALPHA = 0.6f
        const val MONTH_CALENDAR_VIEW = 1
        const val WEEK_CALENDAR_VIEW = 2
        private const val HEADER_CALENDAR_MIN_ROWS = 2
        private const val HEADER_CALENDAR_MAX_ROWS = 5
        private const val HEADER_CALENDAR_DAY_HEIGHT_DP = 46
        private const val TAG_MONTH_TITLE = "CalendarHomeMonthTitle"
        private const val MONTH_YEAR_PICKER_YEAR_RADIUS = 5
        private const val MONTH_YEAR_PICKER_BOTTOM_RADIUS_DP = 12f
        private const val FILTER_COUNT_DEBOUNCE_MS = 80L
        private const val TAB_REFRESH_MIN_INTERVAL_MS = 2_000L
        private const val BOTTOM_TAB_REFRESH_DEFER_MS = 280L
        private const val SECONDARY_ID_TODO_BASE = 1_000_000L
        private const val SECONDARY_ID_TYPE_BASE = 2_000_000L
    }

    private var bottomTabRefreshJob: Job? = null
    private var filterCountRefreshJob: Job? = null
    private var scheduleRangeApplyJob: Job? = null
    private var deferredSoftRefreshRadiusMonths: Long? = null
    private var hasCalendarListSnapshot = false
    private var lastBottomTabRefreshAtMs = 0L
    private var monthYearPickerBound = false
    private lateinit var monthYearPickerYears: IntRange
    private var refreshAllCalendarDays = false
    private var selectedDayCircleBg: Drawable? = null
    private var todayDayCircleBg: Drawable? = null
    private var todoData: TodoDate? = null
    private var useChineseFestivalName = false
    private var weekDayStyleThemeColor = 0

    private var eventsCacheVersion = 0L

    lateinit var pagerAdapter: CalendarPagerAdapter
    private lateinit var festivalTextCache: CalendarHomeFestivalTextCache
    private var pageSize = 0
    private val todayCalendar = Calendar.getInstance()
    private var selectDate = ""
    private var calendarBeanList = mutableListOf<CalendarBean>()
    private var nowPosition = 0
    private var isSingle = false


    private val requestCalendarViewModel by viewModels<RequestCalendarViewModel>()
    private val requestScheduleViewModel by viewModels<RequestScheduleViewModel>()
    private var lastPersistedFilterState: CalendarHomeFilterState? = null
    private var headerRowCount: Int = HEADER_CALENDAR_MIN_ROWS
    private var headerDragStartY = 0f
    private var headerDragStartHeight = 0
    private var calendarSelectionReady = false
    private val monthYearPickerBackCallback =
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                dismissMonthYearPicker()
            }
        }
    private val todoSearchAdapter by lazy { createTodoSearchAdapter() }

    private val fragments by lazy { createFragments(this) }

    private var selectedCalendarIdsSnapshot: Set<Long> = emptySet()
    private var selectedTypeKeysSnapshot: List<Pair<Int, Int>> = emptyList()
    private var selectedTypeKeySetSnapshot: Set<Pair<Int, Int>> = emptySet()
    private var typeIconUrlSnapshot: Map<Pair<Int, Int>, String> = emptyMap()
    private var dayTextColorWhite = Color.WHITE
    private var dayTextColorPrimary = Color.BLACK
    private var dayTextColorSecondary = Color.GRAY
    private var dayTextColorTheme = Color.BLACK
    private var holidayRestTextColor = Color.GREEN
    private var holidayWorkTextColor = Color.YELLOW
    /**
     * Captured once when the fragment is created, and it does not advance if the fragment outlives
     * the day.
     */
    private val today = LocalDate.now()
    internal var selectedDate: LocalDate = LocalDate.now()
    /**
     * Starts from an empty event list and the user ids currently known to appViewModel, or an
     * empty set when it has none.
     */
    private var lastDayCounts: CalendarHomeDayCounts =
        computeCalendarHomeDayCounts(
            emptyList(),
            appViewModel.userInfoMap.value?.values?.map { it.userId }?.toSet() ?: emptySet(),
        )
    private val eventsCache = mutableMapOf<LocalDate, List<ScheduleEventBean.Schedule>>()
    private var lastKnownSystemZoneId = TimeZone.getDefault().id
    private val deferredEnsureMonths = linkedSetOf<YearMonth>()
    internal val deferredLocalMonths = linkedSetOf<YearMonth>()
    private val pendingCalendarUiRefresh = AtomicBoolean(false)
    private val pendingCalendarRefreshDates = linkedSetOf<LocalDate>()
    private val pendingEnsureOnCalendarScroll = AtomicBoolean(false)

    private fun applyCalendarPanelArrow(isPickerShowing: Boolean) {
        mDatabind.ivDateDropdown.apply {
            setImageName("schedule_header_month_chevron.png")
            scaleY = 1f
            rotation = if (isPickerShowing) 180f else 0f
        }
    }

    private fun applyCalendarSharedHeaderVisibility() {
        // Falls back to the cached view mode while filterState has no value yet. Cached code 0
        // means List and 2 means Month, and anything else means Day, so the default
        // MONTH_CALENDAR_VIEW (1) opens in Day.
        val mode = mViewModel.filterState.value?.viewMode
            ?: when (CacheUtil.getCalendarHomeViewMode(MONTH_CALENDAR_VIEW)) {
                0 -> CalendarViewMode.List
                2 -> CalendarViewMode.Month
                else -> CalendarViewMode.Day
            }
        // The shared week/month header is shown for List and Day and hidden only for Month.
        val calendarSurfaceVisible = mode != CalendarViewMode.Month
        val wasVisible = mDatabind.clCalendarSharedHeaderRoot.visibility == View.VISIBLE
        mDatabind.clCalendarSharedHeaderRoot.visibility =
            if (calendarSurfaceVisible) View.VISIBLE else View.GONE
        applyCalendarPanelArrow(isMonthYearPickerShowing())
        if (calendarSurfaceVisible) {
            applyHeaderCalendarHeight()
            // The selected date is re-applied only when the header goes from hidden to visible. It
            // is posted so it runs after layout, and it returns early if the binding is gone by
            // then.
            if (!wasVisible) {
                mDatabind.exOneWeekCalendar.post {
                    if (databindIsNull() == null) return@post
                    mDatabind.exOneWeekCalendar.s(selectedDate)
                }
            }
        }
    }

    private fun applyHeaderCalendarHeight(animate: Boolean = false) {
        // The height is the row count times the row height, e.g. 3 rows at 150px give 450px.
        val targetHeight = headerRowCount * headerCalendarRowHeightPx()
        val calendar = mDatabind.exOneWeekCalendar
        if (!animate) {
            val layoutParams = calendar.layoutParams
            // Skips the update when both the requested and the measured height already match, so
            // no extra layout pass is requested.
            if (layoutParams != null && layoutParams.height == targetHeight && calendar.height == targetHeight) {
                return
            }
            calendar.updateLayoutParams { height = targetHeight }
            return
        }
        // Starts from the measured height once laid out, then the layout-param height, and
        // otherwise the target height, which makes the next check skip the animation.
        val startHeight = calendar.height.takeIf { it > 0 } ?: calendar.layoutParams?.height ?: targetHeight
        if (startHeight == targetHeight) return
        ValueAnimator.ofInt(startHeight, targetHeight).apply {
            duration = 200L
            addUpdateListener {
                val value = it.animatedValue as Int
                calendar.updateLayoutParams { height = value }
            }
            start()
        }
    }

    private fun applyMonthJumpFromPicker(year: Int, month: Int) {
        // Clamps the day to the target month's length, e.g. the 31st jumping to a 30-day month
        // becomes the 30th.
        val maxDay = YearMonth.of(year, month).lengthOfMonth()
        val date = LocalDate.of(year, month, selectedDate.dayOfMonth.coerceAtMost(maxDay))
        mViewModel.dateTitle.set(DatetimeUtil.formatLocalDateToMonthYear(date, requireContext()))
        // The anchor months are requested before the new selection is published below.
        ensureAnchorMonthsLoaded(date)
        mViewModel.selectCalendar.value = date.localDateToCalendar()
        // When the observed date already equals the target, only the local field is synced, so the
        // same date is not set on it again.
        if (mViewModel.selectedLocalDate.value == date) {
            selectedDate = date
        } else {
            mViewModel.selectedLocalDate.value = date
        }
        scrollSharedWeekCalendarToDate(date)
    }

    private fun applyMonthYearPickerPanelBackground(panelView: View, bgColor: Int) {
        // Kept in dp and converted with the current density on each outline call, so the radius
        // follows the view's resources.
        val radiusDp = MONTH_YEAR_PICKER_BOTTOM_RADIUS_DP
        val cornerRadiiDp = ShapeViewUtil.CornerRadiiDp(
            topStart = 0f,
            topEnd = 0f,
            bottomEnd = MONTH_YEAR_PICKER_BOTTOM_RADIUS_DP,
            bottomStart = MONTH_YEAR_PICKER_BOTTOM_RADIUS_DP,
        )
        ShapeViewUtil.applySolid(panelView, bgColor, cornerRadiiDp)
        // With the custom outline below, the children are clipped to the rounded bottom corners as
        // well.
        panelView.clipToOutline = true
        // Rounds only the bottom corners of the panel outline.
        panelView.outlineProvider =
            object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: android.graphics.Outline) {
                    val radiusPx = view.resources.displayMetrics.density * radiusDp
                    val path = Path().apply {
                        // The radii array holds x/y pairs in the order top-left, top-right,
                        // bottom-right, bottom-left, so only the last two corners are rounded.
                        addRoundRect(
                            0f,
                            0f,
                            view.width.toFloat(),
                            view.height.toFloat(),
                            floatArrayOf(
                                0f,
                                0f,
                                0f,
                                0f,
                                radiusPx,
                                radiusPx,
                                radiusPx,
                                radiusPx,
                            ),
                            Path.Direction.CW,
                        )
                    }
                    outline.setPath(path)
                }
            }
    }

    private fun applyPagerForState(state: CalendarHomeFilterState, smooth: Boolean) {
        // Page indices are List 0, Day 1 and Month 2. These agree with the cached view-mode codes
        // read in applyCalendarSharedHeaderVisibility.
        val target =
            when (state.viewMode) {
                CalendarViewMode.List -> 0
                CalendarViewMode.Day -> 1
                CalendarViewMode.Month -> 2
            }
        // setCurrentItem is not called again when the pager already shows the target page.
        if (mDatabind.viewPager.currentItem != target) {
            mDatabind.viewPager.setCurrentItem(target, smooth)
        }
    }

    private fun applyPrimaryUi(state: CalendarHomeFilterState, counts: CalendarHomeDayCounts) {
        val theme = ThemeManager.getInstance().getCurrentTheme()
        val todoVisible = isTodoCalendarTypeSelectedFromCache()
        mDatabind.clPrimaryTodo.visibility = if (todoVisible) View.VISIBLE else View.GONE
        mDatabind.tvPrimarySchedule.text = getString(R.string.schedule_list_schedule)
        mDatabind.tvPrimaryTodo.text =
            CalendarHomeFilterCountFormat.labelWithOptionalCount(
                getString(R.string.schedule_list_todo),
                counts.todoUnfinished,
            )
        stylePrimaryLabel(
            theme,
            mDatabind.tvPrimarySchedule,
            mDatabind.viewPrimaryScheduleIndicator,
            state.primary == CalendarPrimaryFilter.Schedule,
        )
        stylePrimaryLabel(
            theme,
            mDatabind.tvPrimaryTodo,
            mDatabind.viewPrimaryTodoIndicator,
            todoVisible && state.primary == CalendarPrimaryFilter.Todo,
        )
        applyCalendarSharedHeaderVisibility()
    }

}
