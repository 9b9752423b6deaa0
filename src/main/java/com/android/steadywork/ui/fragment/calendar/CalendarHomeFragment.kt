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
import android.graphics.Typeface
import android.widget.TextView
import androidx.core.view.isVisible
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.withWord
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.databinding.CalendarDayItemMainBinding
import com.android.steadywork.ui.adapter.calendar.CalendarHomeSecondaryFilterItem
import com.android.steadywork.ui.adapter.calendar.CalendarHomeSecondaryFilterUi
import com.base.baselib.theme.ThemeColor
import me.hgj.jetpackmvvm.ext.parseState
import androidx.lifecycle.lifecycleScope
import com.android.steadywork.app.event.CalendarTodoStatusChangedEvent
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.calendar.HomeTodoPageBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.android.steadywork.ui.adapter.calendar.TodoAllListAdapter
import com.contrarywind.view.WheelView
import kotlinx.coroutines.withContext
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import java.util.Locale
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.app.db.room.Repositories
import com.android.steadywork.app.db.room.mapper.toEntities
import com.android.steadywork.app.db.room.mapper.toEntity
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.data.model.bean.calendar.TodoListType
import com.chad.library.adapter4.BaseQuickAdapter
import java.util.ArrayList
import java.util.concurrent.CancellationException
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.app.ext.roundToHighNearestMinutes
import com.android.steadywork.app.util.LunarCalendar
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.kizitonwose.calendar.core.atStartOfMonth
import com.kizitonwose.calendar.core.daysOfWeek
import com.android.steadywork.app.event.CalendarScheduleDeletion
import com.android.steadywork.app.util.CalendarTypeInfoUtil
import java.time.ZoneId
import kotlinx.coroutines.delay
import android.view.MotionEvent
import com.kizitonwose.calendar.core.WeekDay
import com.kizitonwose.calendar.view.WeekDayBinder
import java.time.DayOfWeek
import androidx.lifecycle.Observer
import kotlin.math.abs
import com.android.steadywork.app.App
import com.android.steadywork.app.ext.applyBottomInsetForMainTab
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.floatview.FloatUtils
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.ScheduleChangedEvent

/**
 * Implements View.OnClickListener only for the add-schedule button; the other header actions reach
 * the fragment through ProxyClick, which initView binds to the layout as its click handler.
 */
class CalendarHomeFragment : BaseFragment<CalendarHomeViewModel, FragmentCalendarHomeBinding>(), View.OnClickListener {
    companion object {

        /**
         * Same value as the alpha that bindDayScheduleTypeIcons gives icons on days before today.
         */
        private const val DAY_SCHEDULE_TYPE_ICON_PAST_DATE_ALPHA = 0.6f

        /**
         * Passed as the fallback to CacheUtil.getCalendarHomeViewMode; a stored 1, like any value
         * other than 0 or 2, maps to the Day view mode.
         */
        const val MONTH_CALENDAR_VIEW = 1

        const val WEEK_CALENDAR_VIEW = 2

        /**
         * headerRowCount starts at this value; the drag handle lets the strip's height range
         * between 2 and 5 rows and then snaps it to one of the two.
         */
        private const val HEADER_CALENDAR_MIN_ROWS = 2

        private const val HEADER_CALENDAR_MAX_ROWS = 5

        /**
         * Same dp value that headerCalendarRowHeightPx uses as the base height of one week-strip
         * row.
         */
        private const val HEADER_CALENDAR_DAY_HEIGHT_DP = 46

        private const val TAG_MONTH_TITLE = "CalendarHomeMonthTitle"

        /**
         * Same span that showMonthYearPicker uses: the year wheel covers the current year plus and
         * minus 5, which is 11 entries.
         */
        private const val MONTH_YEAR_PICKER_YEAR_RADIUS = 5

        /**
         * Radius for the picker panel's two bottom corners, used both for the solid background and
         * for the clipping outline.
         */
        private const val MONTH_YEAR_PICKER_BOTTOM_RADIUS_DP = 12f

        /**
         * Same delay that refreshFilterCounts waits before recomputing, so a burst of calls costs
         * only one computation.
         */
        private const val FILTER_COUNT_DEBOUNCE_MS = 80L

        /**
         * Same minimum gap that refreshLoadedMonthsOnBottomTabVisible keeps between two schedule
         * refreshes triggered by the bottom tab.
         */
        private const val TAB_REFRESH_MIN_INTERVAL_MS = 2_000L

        /**
         * Same delay refreshLoadedMonthsOnBottomTabVisible waits before it checks the gap and
         * refreshes.
         */
        private const val BOTTOM_TAB_REFRESH_DEFER_MS = 280L

        /**
         * Same base as the to-do chip ids built in rebuildTodoTabs, which come out as 1_000_000,
         * 1_000_001 and 1_000_002.
         */
        private const val SECONDARY_ID_TODO_BASE = 1_000_000L

        private const val SECONDARY_ID_TYPE_BASE = 2_000_000L
    }

    /**
     * The delayed refresh started when the bottom tab shows this page; each new show, a time zone
     * change and onDestroy cancel it, so at most one waits at a time.
     */
    private var bottomTabRefreshJob: Job? = null

    /**
     * The debounced count job of refreshFilterCounts; each call cancels the previous job before
     * starting a new one.
     */
    private var filterCountRefreshJob: Job? = null

    /**
     * The background job that turns a range reply into cache contents; it is cancelled before a
     * new reply is applied, when the calendar ids change, on reset and in onDestroyView.
     */
    internal var scheduleRangeApplyJob: Job? = null

    /**
     * Largest radius, in months, of a soft refresh that was asked while a range request was
     * pending; null means none is waiting. drainDeferredScheduleRequest runs it before any
     * deferred months.
     */
    private var deferredSoftRefreshRadiusMonths: Long? = null

    /**
     * False when no shown calendars are cached; matchesSelectedCalendarSnapshot then lets every
     * schedule through instead of filtering by calendar.
     */
    private var hasCalendarListSnapshot = false

    /**
     * Wall-clock time of the last bottom-tab refresh; compared with the 2000 ms gap before another
     * one runs.
     */
    private var lastBottomTabRefreshAtMs = 0L

    /**
     * Set once ensureMonthYearPickerBound has styled the wheels and attached the dismiss
     * listeners; later calls return at once.
     */
    private var monthYearPickerBound = false

    /**
     * Assigned in showMonthYearPicker before the overlay becomes visible; dismissMonthYearPicker
     * reads it only when the overlay is visible, adding its first year to the wheel index.
     */
    private lateinit var monthYearPickerYears: IntRange

    /**
     * When true, the next refreshPendingWeekCalendar redraws every day of the week strip instead
     * of only pendingCalendarRefreshDates, then clears the flag.
     */
    private var refreshAllCalendarDays = false

    /**
     * Oval drawables built for the current theme color in ensureWeekDayCellStyleCache;
     * weekDayCircleDrawable hands each cell its own mutated copy.
     */
    private var selectedDayCircleBg: Drawable? = null

    private var todayDayCircleBg: Drawable? = null

    /** The found to-dos whose ticks were pressed, with their rows, in the order sent, until their answers come. */
    private val pendingTodoTicks = ArrayDeque<Pair<TodoDate, Int>>()

    /**
     * Set from the first configured locale; when true, bindDayText shows a festival name on the
     * second line instead of the lunar day text whenever the cache has one.
     */
    private var useChineseFestivalName = false

    /**
     * Theme color the day-cell style cache was built for; the theme observer sets it to 0 so the
     * next ensureWeekDayCellStyleCache call rebuilds everything.
     */
    private var weekDayStyleThemeColor = 0

    /**
     * Incremented on every change to eventsCache; async work records it at start and skips its
     * result when the value has moved on.
     */
    internal var eventsCacheVersion = 0L

    /**
     * Made only on the first view creation (see initView) and reused when the view is recreated;
     * initView gives it the three pages again.
     */
    lateinit var pagerAdapter: CalendarPagerAdapter

    /**
     * Created in initSharedHeader before the week calendar is set up, because the day binder reads
     * festival names and lunar text from it for every cell.
     */
    private lateinit var festivalTextCache: CalendarHomeFestivalTextCache

    /**
     * Page index sent to getHomeTodoPageList: 0 replaces the search list, higher values append.
     * Load-more raises it; an empty or failed later page lowers it again.
     */
    private var pageSize = 0

    /**
     * Captured when the fragment is created; initSharedHeader copies its hour, minute and second
     * onto the first selectCalendar value.
     */
    internal val todayCalendar = Calendar.getInstance()

    /**
     * Date text from the "date" argument; empty means the header starts on today, unless the
     * ViewModel already holds a selected date.
     */
    private var selectDate = ""

    private var calendarBeanList = mutableListOf<CalendarBean>()

    /**
     * From the "isSingle" argument; controls only whether the back button in the header is
     * visible.
     */
    private var isSingle = false

    /** Whose calendars are shown: another user's (CalendarHomeActivity), or mine when empty. */
    private var userId = ""

    /** The cached calendars this page shows: all of mine, or the other user's. */
    private val shownCalendars get() = CacheUtil.calendarIdList.filter { userId.isEmpty() || it.userId.toString() == userId }

    private val requestCalendarViewModel by viewModels<RequestCalendarViewModel>()

    private val requestScheduleViewModel by viewModels<RequestScheduleViewModel>()

    /**
     * Last filter state written to CacheUtil; the filterState observer skips the write when the
     * new state is equal to it.
     */
    private var lastPersistedFilterState: CalendarHomeFilterState? = null

    /**
     * Rows shown in the week strip, 2 or 5 after a drag; restored from CacheUtil in
     * initSharedHeader and saved again at the end of each drag.
     */
    private var headerRowCount: Int = HEADER_CALENDAR_MIN_ROWS

    /**
     * Raw Y of the finger and strip height when the drag began; each move sets the height to the
     * start height plus the finger's travel.
     */
    private var headerDragStartY = 0f

    private var headerDragStartHeight = 0

    /**
     * False until the calendar list request has answered with a list, an empty result or an error.
     * Until then ensureMonthsLoaded parks months and startScheduleNetworkRequest sends nothing.
     */
    private var calendarSelectionReady = false

    /**
     * Enabled only while the month-year picker is shown, so Back closes the picker (and jumps to
     * the chosen month) instead of leaving the screen.
     */
    private val monthYearPickerBackCallback =
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                dismissMonthYearPicker()
            }
        }

    /**
     * Adapter for the to-do search list; the paged results of getHomeTodoPageList are submitted to
     * or appended to it.
     */
    private val todoSearchAdapter by lazy { TodoAllListAdapter() }

    /**
     * Built with an empty date string, so all three pages get an argument bundle without
     * selectLocalDate; the list order matches the pager indices in applyPagerForState.
     */
    private val fragments by lazy { buildFragments("") }

    /**
     * Selected calendar ids copied from CacheUtil by refreshCalendarBindingMetadata, so day cells
     * do not filter against CacheUtil for every bind.
     */
    private var selectedCalendarIdsSnapshot: Set<Long> = emptySet()

    /**
     * Keys of the selected schedule types in cache order; buildDayScheduleTypeIcons uses this
     * order to pick which three icons a day shows.
     */
    private var selectedTypeKeysSnapshot: List<Pair<Int, Int>> = emptyList()

    /**
     * Set form of the same keys, for lookups while filtering a day's schedules.
     */
    private var selectedTypeKeySetSnapshot: Set<Pair<Int, Int>> = emptySet()

    /**
     * Icon URL per type key, resolved once by CalendarTypeInfoUtil.getIconUrl when the metadata is
     * refreshed.
     */
    private var typeIconUrlSnapshot: Map<Pair<Int, Int>, String> = emptyMap()

    /**
     * Overwritten from the theme and resources by ensureWeekDayCellStyleCache, which
     * initSharedHeader calls before the week calendar is set up.
     */
    private var dayTextColorWhite = Color.WHITE

    private var dayTextColorPrimary = Color.BLACK

    private var dayTextColorSecondary = Color.GRAY

    private var dayTextColorTheme = Color.BLACK

    private var holidayRestTextColor = Color.GREEN

    private var holidayWorkTextColor = Color.YELLOW

    /**
     * Fixed when the fragment is created; day cells compare with it for the today circle and the
     * past-day icon alpha.
     */
    private val today = LocalDate.now()

    /**
     * Working copy of mViewModel.selectedLocalDate, kept in step by onHomeTabDateChanged; month
     * loading, refresh radii and the selected-cell style are all centred on it.
     */
    internal var selectedDate: LocalDate = LocalDate.now()

    /**
     * Starts as the counts of an empty schedule list for my user ids; each refreshFilterCounts run
     * replaces it and refreshFilterCountsUiOnly reuses it.
     */
    private var lastDayCounts: CalendarHomeDayCounts =
        computeCalendarHomeDayCounts(
            emptyList(),
            appViewModel.userInfoMap.value?.values?.map { it.userId }?.toSet() ?: emptySet(),
        )

    /**
     * Schedules per local date, written on the main thread by the range, deletion and to-do update
     * paths; publishEventsMap copies it into mViewModel.eventsMap, and the day binder reads it
     * directly.
     */
    private val eventsCache = mutableMapOf<LocalDate, List<ScheduleEventBean.Schedule>>()

    /**
     * Zone id seen at the last check; refreshSchedulesForSystemTimeZoneChange compares the current
     * system zone with it on resume and when the bottom tab shows the page.
     */
    private var lastKnownSystemZoneId = TimeZone.getDefault().id

    /**
     * Months asked for while the calendar list was not ready, no steadyWorkId was found or a range
     * request was pending; a linked set keeps first-asked order and drops duplicates.
     */
    private val deferredEnsureMonths = linkedSetOf<YearMonth>()

    /**
     * Months asked for while a local load was still pending; drainDeferredLocalLoad loads them
     * once localPendingMonths is empty.
     */
    internal val deferredLocalMonths = linkedSetOf<YearMonth>()

    /**
     * True while a week-strip refresh is posted, so repeated requests before the next frame post
     * it only once.
     */
    private val pendingCalendarUiRefresh = AtomicBoolean(false)

    /**
     * Dates waiting for a redraw in the week strip; consumed and cleared by
     * refreshPendingWeekCalendar.
     */
    private val pendingCalendarRefreshDates = linkedSetOf<LocalDate>()

    /**
     * True while a visible-week month check is posted, so fast week scrolling queues only one
     * check per frame.
     */
    private val pendingEnsureOnCalendarScroll = AtomicBoolean(false)

    /**
     * Uses the same chevron image in both states and turns it 180 degrees while the picker is
     * open.
     */
    private fun applyCalendarPanelArrow(isPickerShowing: Boolean) {
        mDatabind.ivDateDropdown.apply {
            setImageName("schedule_header_month_chevron.png")
            scaleY = 1f
            rotation = if (isPickerShowing) 180f else 0f
        }
    }

    /**
     * Picks the mode from filterState, or, before a state exists, from the cached view mode (0
     * List, 2 Month, anything else Day). The week strip header is shown in List and Day and hidden
     * in Month.
     */
    private fun applyCalendarSharedHeaderVisibility() {
        val mode = mViewModel.filterState.value?.viewMode
            ?: when (CacheUtil.getCalendarHomeViewMode(MONTH_CALENDAR_VIEW)) {
                0 -> CalendarViewMode.List
                2 -> CalendarViewMode.Month
                else -> CalendarViewMode.Day
            }
        val calendarSurfaceVisible = mode != CalendarViewMode.Month
        val wasVisible = mDatabind.clCalendarSharedHeaderRoot.visibility == View.VISIBLE
        mDatabind.clCalendarSharedHeaderRoot.visibility =
            if (calendarSurfaceVisible) View.VISIBLE else View.GONE
        applyCalendarPanelArrow(isMonthYearPickerShowing())
        if (calendarSurfaceVisible) {
            applyHeaderCalendarHeight()
            if (!wasVisible) {
                // Posted because the strip was gone and has no layout yet; scrolling after the
                // next layout pass brings the selected week into view.
                mDatabind.exOneWeekCalendar.post {
                    if (databindIsNull() == null) return@post
                    mDatabind.exOneWeekCalendar.scrollToWeek(selectedDate)
                }
            }
        }
    }

    /**
     * Sets the strip height to headerRowCount times the row height, for example 5 rows of 138 px
     * give 690 px. Without animation it returns early when both the layout params and the measured
     * height already match; with animation it runs 200 ms from the current height.
     */
    private fun applyHeaderCalendarHeight(animate: Boolean = false) {
        val targetHeight = headerRowCount * headerCalendarRowHeightPx()
        val calendar = mDatabind.exOneWeekCalendar
        if (!animate) {
            val layoutParams = calendar.layoutParams
            if (layoutParams != null && layoutParams.height == targetHeight && calendar.height == targetHeight) {
                return
            }
            calendar.updateLayoutParams { height = targetHeight }
            return
        }
        // Starts from the measured height, falls back to the layout-param height before the first
        // layout, and to the target itself, in which case nothing animates.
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

    /**
     * Keeps the selected day of month but clamps it to the chosen month's length, so day 31
     * becomes 28 when February of a common year is picked; then updates the title, loads the
     * anchor months and selects the date.
     */
    private fun applyMonthJumpFromPicker(year: Int, month: Int) {
        val maxDay = YearMonth.of(year, month).lengthOfMonth()
        val date = LocalDate.of(year, month, selectedDate.dayOfMonth.coerceAtMost(maxDay))
        mViewModel.dateTitle.set(DatetimeUtil.formatLocalDateToMonthYear(date, requireContext()))
        ensureAnchorMonthsLoaded(date)
        mViewModel.selectCalendar.value = date.localDateToCalendar()
        // When the ViewModel already holds this date, only the field is updated and no value is
        // posted, so date observers do not run again.
        if (mViewModel.selectedLocalDate.value == date) {
            selectedDate = date
        } else {
            mViewModel.selectedLocalDate.value = date
        }
        scrollSharedWeekCalendarToDate(date)
    }

    /**
     * Paints the panel with square top corners and rounded bottom corners, and clips children to
     * the same shape so content cannot draw over the rounded corners.
     */
    private fun applyMonthYearPickerPanelBackground(panelView: View, bgColor: Int) {
        val radiusDp = MONTH_YEAR_PICKER_BOTTOM_RADIUS_DP
        val cornerRadiiDp = ShapeViewUtil.CornerRadiiDp(
            topLeft = 0f,
            topRight = 0f,
            bottomRight = MONTH_YEAR_PICKER_BOTTOM_RADIUS_DP,
            bottomLeft = MONTH_YEAR_PICKER_BOTTOM_RADIUS_DP,
        )
        ShapeViewUtil.applySolid(panelView, bgColor, cornerRadiiDp)
        panelView.clipToOutline = true
        // Rounds only the bottom corners of the panel outline.
        panelView.outlineProvider =
            object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: android.graphics.Outline) {
                    // Converts the dp radius on each outline request, for example 12 dp at density
                    // 2.75 give 33 px.
                    val radiusPx = view.resources.displayMetrics.density * radiusDp
                    val path = Path().apply {
                        // The eight radii are x/y pairs for top-left, top-right, bottom-right and
                        // bottom-left, so only the last four, the bottom corners, are rounded.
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

    /**
     * Maps the view mode to the page index that buildFragments creates: List is page 0, Day page
     * 1, Month page 2. The pager is moved only when it is on another page.
     */
    private fun applyPagerForState(state: CalendarHomeFilterState, smooth: Boolean) {
        val target =
            when (state.viewMode) {
                CalendarViewMode.List -> 0
                CalendarViewMode.Day -> 1
                CalendarViewMode.Month -> 2
            }
        if (mDatabind.viewPager.currentItem != target) {
            mDatabind.viewPager.setCurrentItem(target, smooth)
        }
    }

    /**
     * Shows the to-do primary label only when a to-do calendar type is selected in the cache, adds
     * the unfinished to-do count to its text, and styles whichever primary is active.
     */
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

    private fun bumpEventsCacheVersion() {
        eventsCacheVersion += 1L
    }

    private fun cancelScheduleRangeApply() {
        scheduleRangeApplyJob?.cancel()
        scheduleRangeApplyJob = null
    }

    /**
     * Binds at most three chips from the first three items; the row is hidden when the list is
     * empty. Only chips that receive an item get a new click listener.
     */
    private fun bindSecondaryFilterChips(items: List<CalendarHomeSecondaryFilterItem>) {
        val views =
            listOf(mDatabind.tvSecondaryFilter1, mDatabind.tvSecondaryFilter2, mDatabind.tvSecondaryFilter3)
        // Hide the filter row when there are no items.
        mDatabind.clSecondaryFilter.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        views.forEachIndexed { index, view ->
            val item = items.getOrNull(index)
            CalendarHomeSecondaryFilterUi.bindChip(view, item)
            if (item != null) {
                view.setOnClickListener {
                    onTodoTabClick(item)
                }
            }
        }
    }

    // Styles a primary tab label and its indicator as selected or unselected.
    private fun stylePrimaryLabel(color: ThemeColor, view: TextView, indicator: View, selected: Boolean) {
        view.background = null
        view.setTextColor(if (selected) color.themeColor else color.normalTextColor)
        view.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        indicator.visibility = if (selected) View.VISIBLE else View.GONE
        if (selected) {
            indicator.shapeSolid(color.themeColor, 0f)
            return
        }
        indicator.background = null
    }

    /**
     * Gives the Today button the theme color at 10% fill and ripple alpha with 8 dp corners; rerun
     * whenever the theme color changes.
     */
    private fun applyScheduleBarTodayStyle(color: com.base.baselib.theme.ThemeColor) {
        val primary = color.themeColor
        ShapeViewUtil.applySolid(
            mDatabind.tvToday,
            fillColor = primary,
            cornerRadius = 8f,
            strokeColor = null,
            strokeWidthDp = 0f,
            fillAlpha = 0.1f,
            rippleAlpha = 0.1f
        )
    }

    /**
     * Delegates to indexSchedulesByLocalDate; handleScheduleRangeSuccess calls it on
     * Dispatchers.Default, so it must not touch views.
     */
    internal fun buildEventsForRange(
        schedules: List<ScheduleEventBean.Schedule>,
        start: LocalDate,
        end: LocalDate
    ): Map<LocalDate, List<ScheduleEventBean.Schedule>> =
        indexSchedulesByLocalDate(schedules, start, end)

    /**
     * Returns at most three icons for a day, in the order of the selected type keys. For selected
     * keys (99,7), (2,0), (5,0) and a day holding types (5,0) and (99,7) with icons, the result is
     * (99,7) then (5,0).
     */
    private fun buildDayScheduleTypeIcons(
        schedules: List<ScheduleEventBean.Schedule>
    ): List<DayScheduleTypeIcon> {
        if (schedules.isEmpty() || selectedTypeKeysSnapshot.isEmpty()) {
            return emptyList()
        }
        val selectedKeySet = selectedTypeKeySetSnapshot
        val iconMap = typeIconUrlSnapshot
        return schedules
            .asSequence()
            .filter { schedule ->
                // Keep only schedules that match the selected calendars.
                matchesSelectedCalendarSnapshot(schedule)
            }
            .mapNotNull schdule@{ schedule ->
                val key = dayScheduleTypeKey(schedule)
                // Schedules whose type key is not selected contribute no icon; several schedules
                // of one type collapse to one icon through distinctBy.
                if (!selectedKeySet.contains(key)) return@schdule null

                val iconFromCategory = iconMap[key].orEmpty()

                val icon = iconFromCategory
                // When category icon is null (null/""/whitespace) => do not show placeholder icon.
                if (icon.isBlank()) null else DayScheduleTypeIcon(key = key, iconUrl = icon)
            }
            .distinctBy { it.key }
            .associateBy { it.key }
            // Preserve user-selected ordering and at most 3 icons.
            .let { icons -> selectedTypeKeysSnapshot.asSequence().mapNotNull { icons[it] } }
            .take(3)
            .toList()
    }

    /**
     * Icons on days before today get 0.6 alpha. The container's visibility is written only when it
     * changes, which avoids a layout request on every rebind.
     */
    private fun bindDayScheduleTypeIcons(
        binding: CalendarDayItemMainBinding,
        date: LocalDate,
        schedules: List<ScheduleEventBean.Schedule>
    ) {
        val icons = buildDayScheduleTypeIcons(schedules)
        val pastAlpha = if (date.isBefore(today)) 0.6f else 1f
        val hasIcons = icons.isNotEmpty()
        binding.llScheduleTypeIcons.takeIf { (it.isVisible) != hasIcons }?.visibility = if (hasIcons) View.VISIBLE else View.GONE
        bindSingleDayScheduleTypeIcon(binding.ivScheduleTypeIcon1, icons.getOrNull(0)?.iconUrl, pastAlpha)
        bindSingleDayScheduleTypeIcon(binding.ivScheduleTypeIcon2, icons.getOrNull(1)?.iconUrl, pastAlpha)
        bindSingleDayScheduleTypeIcon(binding.ivScheduleTypeIcon3, icons.getOrNull(2)?.iconUrl, pastAlpha)
    }

    /**
     * A missing URL hides the view, clears its icon and resets alpha to 1, so a recycled cell does
     * not keep a past day's fading.
     */
    private fun bindSingleDayScheduleTypeIcon(
        view: ScheduleTitleTypeIconView,
        iconUrl: String?,
        pastAlpha: Float
    ) {
        if (iconUrl.isNullOrEmpty()) {
            if (view.isVisible) {
                view.visibility = View.GONE
                view.clearIcon()
            }
            if (view.alpha != 1f) {
                view.alpha = 1f
            }
            return
        }
        if (!view.isVisible) {
            view.visibility = View.VISIBLE
        }
        view.bindOriginalIconUrl(iconUrl)
        if (view.alpha != pastAlpha) {
            view.alpha = pastAlpha
        }
    }

    /**
     * The second line shows the festival name when Chinese naming is on and the cache has a name
     * for the date, otherwise the lunar day text; it is hidden when blank. Text and visibility are
     * set only when they change.
     */
    private fun bindDayText(
        binding: CalendarDayItemMainBinding,
        date: LocalDate
    ) {
        binding.exOneDayText.text = date.dayOfMonth.toString()
        val customHoliday = festivalTextCache.getFestivalName(date)
        val secondary = if (useChineseFestivalName && customHoliday != null) {
            customHoliday
        } else {
            festivalTextCache.getLunarDayText(date.year, date.monthValue, date.dayOfMonth)
        }
        if (binding.tvLunar.text?.toString() != secondary) {
            binding.tvLunar.text = secondary
        }
        val secondaryTextVisible = !secondary.isNullOrBlank()
        val isCurrentlyVisible = binding.tvLunar.isVisible
        if (isCurrentlyVisible != secondaryTextVisible) {
            binding.tvLunar.visibility =
                if (secondaryTextVisible) View.VISIBLE
                else View.GONE
        }
    }

    /**
     * Merges the fetched schedule types with the cached selection and stores the result; an empty
     * reply leaves the cache and screen as they are.
     */
    private fun handleResponse(query: List<CalendarFestivalTypeModelListBaseResp>) {
        if (query.isNotEmpty()) {
            val cacheTypeList = CacheUtil.getCalendarTypeList()
            // The defaults for a new account apply only when no type list is cached yet; the
            // new-account flag is then cleared so this runs once.
            if (cacheTypeList.isEmpty() && CacheUtil.getIsNewAccount()) {
                query.forEach {
                    // A new account without cached schedule types selects every type on the calendar.
                    it.isCalendarSelect = true
                    // Types 2/3/6 are also selected in the filter.
                    when (it.calendarFestivalType) {
                        2, 3, 6 -> it.isFilterSelect = true
                    }
                }
                CacheUtil.setIsNewAccount(false)
            } else {
                query.forEach { item ->
                    // Only find by type + id.
                    val find =
                        cacheTypeList.firstOrNull { old ->
                            old.calendarFestivalType == item.calendarFestivalType &&
                                    old.calendarFestivalTypeId == item.calendarFestivalTypeId
                        }
                    if (find == null) {
                        // newly added item defaults: calendar-select + filter-select both true
                        item.isCalendarSelect = true
                        item.isFilterSelect = true
                    } else {
                        // Keep: do not modify user-checked "filter-select"
                        item.isFilterSelect = find.isFilterSelect
                        // Cached items with status 2/3 are always calendar-selected.
                        if (find.status == 2 || find.status == 3) {
                            item.isCalendarSelect = true
                        } else {
                            // Others: keep the cached calendar-select
                            item.isCalendarSelect = find.isCalendarSelect
                        }
                    }
                }
            }
            // Stored before the metadata refresh, because refreshCalendarBindingMetadata reads the
            // type list back from CacheUtil.
            CacheUtil.setCalendarTypeList(query)
            refreshCalendarBindingMetadata()
            mViewModel.filterState.value?.let { syncPrimaryIfTodoTypeUnavailable(it) }
            refreshFilterCountsUiOnly()
            // Posting this flag makes onRefreshCalendarFlag soft-refresh the schedules around the
            // selected date with the new type selection.
            eventViewModel.refreshCalendar.postValue(true)
        }
    }

    /**
     * Handle the processing logic of data status
     */
    override fun createObserver() {
        super.createObserver()
        mViewModel.themeColor.observe(viewLifecycleOwner) { color ->
            applyScheduleBarTodayStyle(color)
            setupHeaderDragHandle()
            // Invalidate the week-day cell style cache and rebuild it with the new theme color.
            weekDayStyleThemeColor = 0
            ensureWeekDayCellStyleCache()
            // Refresh the day cells with the new colors.
            scheduleWeekCalendarRefresh()
            // Also refresh the schedule-type filter colors.
            refreshFilterCountsUiOnly()
        }
        // Observed with the fragment as owner rather than the view lifecycle; the cached mode is
        // applied only if it differs, and the flag is then posted back to false.
        eventViewModel.switchCalendarView.observe(this) { switchCalendarView ->
            if (switchCalendarView) {
                val calendarHomeViewMode = when (CacheUtil.getCalendarHomeViewMode(1)) {
                    0 -> CalendarViewMode.List
                    2 -> CalendarViewMode.Month
                    else -> CalendarViewMode.Day
                }
                val current = mViewModel.filterState.value ?: CalendarHomeFilterState()
                if (current.viewMode != calendarHomeViewMode) {
                    mViewModel.filterState.value = current.copy(viewMode = calendarHomeViewMode)
                }
                eventViewModel.switchCalendarView.postValue(false)
            }
        }
        // Resetting the flag first means the same bottom-tab selection is handled once; the
        // refresh itself is throttled by refreshLoadedMonthsOnBottomTabVisible.
        eventViewModel.selectCalendarHomeFragment.observe(
            viewLifecycleOwner,
            object : Observer<Boolean> {
                override fun onChanged(value: Boolean) {
                    if (value) {
                        // 重置标志后刷新已加载的月份
                        eventViewModel.selectCalendarHomeFragment.postValue(false)
                        refreshLoadedMonthsOnBottomTabVisible()
                    }
                }
            },
        )

        requestCalendarViewModel.myFestivalListResult.observe(viewLifecycleOwner) { result ->
            parseState(result, { resp -> handleResponse(resp) }, { e -> showToast(e) })
        }
        // An empty list is handled the same way whether it arrives as a successful empty list or
        // through onEmpty, so the selection becomes ready in every outcome.
        requestCalendarViewModel.getMyCalendarResult.observe(viewLifecycleOwner) { result ->
            parseState(result, { list ->
                if (list.isEmpty()) onCalendarListEmpty(list) else onCalendarListLoaded(list)
            }, { e -> onCalendarListError(e) }, onEmpty = { list -> onCalendarListEmpty(list.orEmpty()) })
        }
        // The range reply carries its request as an attached parameter; onScheduleRangeState uses
        // it to ignore replies for older requests or other calendar ids.
        requestCalendarViewModel.scheduleEventBeanListResult.observe(viewLifecycleOwner) { onScheduleRangeState(it) }
        requestCalendarViewModel.getHomeTodoPageListResult.observe(viewLifecycleOwner) { onTodoPageState(it) }
        requestScheduleViewModel.todoScheduleResult.observe(viewLifecycleOwner) { onTodoToggleState(it) }
        eventViewModel.calendarTodoStatusChanged.observe(viewLifecycleOwner) { onTodoStatusChanged(it) }
        eventViewModel.calendarScheduleTypeSelectionChanged.observe(viewLifecycleOwner) { onBindingsRefreshRequested(it) }
        eventViewModel.refreshCalendar.observe(viewLifecycleOwner) { onRefreshCalendarFlag(it) }
        eventViewModel.refreshTodoHomeListTab.observe(viewLifecycleOwner) { onHomeTabCountChanged(it) }
        mViewModel.rangeExpandRequest.observe(viewLifecycleOwner) { onRangeExpand(it) }
        mViewModel.ensureYearMonthsRequest.observe(viewLifecycleOwner) { onEnsureMonths(it) }
        mViewModel.selectedLocalDate.observe(viewLifecycleOwner) { onHomeTabDateChanged(it) }
    }

    /**
     * Gives each fetched calendar the selection of its last cached entry, selecting calendars not
     * seen before; for example a cached entry with selected false keeps that calendar off. Then
     * caches the list, syncs the calendar ids, marks the selection ready and loads months.
     */
    private fun onCalendarListLoaded(list: List<CalendarBean>) {
        val savedShowList = CacheUtil.calendarIdList
        list.forEach { item ->
            // The last matching cached entry decides the selection; unknown calendars start selected
            val saved = savedShowList.lastOrNull { it.calendarId == item.calendarId }
            item.selected = saved?.selected ?: true
        }
        calendarBeanList = list.toMutableList()
        CacheUtil.setCalendarIdList(list)
        // If the selected ids differ from the ones the range cache was built for,
        // reconcileScheduleCalendarIds cancels the in-flight request and forgets the
        // network-loaded months.
        reconcileScheduleCalendarIds(
            calendarBeanList
                .filter { it.selected }
                .map { it.calendarId }
                .toSet()
        )
        calendarSelectionReady = true
        refreshCalendarBindingMetadata()
        ensureAnchorMonthsLoaded(selectedDate)
        drainDeferredScheduleRequest()
    }

    /**
     * Marks the selection ready even on failure, so month loading goes on with whatever selected
     * calendars CacheUtil already holds.
     */
    private fun onCalendarListError(error: AppException) {
        showToast(error)
        calendarSelectionReady = true
        ensureAnchorMonthsLoaded(selectedDate)
        drainDeferredScheduleRequest()
    }

    /**
     * The empty list is not cached; the selection is marked ready so parked months are loaded with
     * the calendars CacheUtil already holds.
     */
    private fun onCalendarListEmpty(list: List<CalendarBean>) {
        calendarSelectionReady = true
        ensureAnchorMonthsLoaded(selectedDate)
        drainDeferredScheduleRequest()
    }

    /**
     * Marks the matching cached to-do occurrences done or undone, republishes the cache and
     * counts, then stores the changed schedules for steadyWorkId on Dispatchers.IO.
     */
    private fun onTodoStatusChanged(event: CalendarTodoStatusChangedEvent?) {
        event ?: return
        val schedules = syncTodoCompletionInEventsCache(
            event.scheduleId,
            event.startTime,
            event.completed
        )
        // Nothing in the cache matched, so there is nothing to publish or store.
        if (schedules.isEmpty()) return
        publishEventsMap()
        refreshFilterCountsUiOnly()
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

    /**
     * Handles the refresh flag once: a pending deletion is removed from the cache first and
     * refreshed over the whole loaded window; other cases refresh one month on each side of the
     * selected date.
     */
    private fun onRefreshCalendarFlag(needRefresh: Boolean?) {
        if (needRefresh != true) return
        val deletion = eventViewModel.consumeScheduleDeletionOnRefresh()
        val reanchorList = eventViewModel.consumeReanchorCalendarListOnRefresh()
        when {
            deletion != null -> {
                removeScheduleFromEventsCache(deletion)
                publishEventsMap()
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
        // When the primary is switched back to Schedule, the filterState observer already redraws
        // the labels, so the direct redraw is skipped.
        val current = mViewModel.filterState.value as? CalendarHomeFilterState
        if (current == null || !syncPrimaryIfTodoTypeUnavailable(current)) {
            refreshFilterCountsUiOnly()
        }
        // Set back to false right away so the flag is consumed and re-observing it does not repeat
        // the refresh.
        eventViewModel.refreshCalendar.value = false
    }

    /**
     * Loads the month just past the loaded range in the given direction plus its neighbour. With
     * March to August loaded, Backward loads February and March, Forward August and September;
     * with nothing loaded and a May anchor, Backward loads March and April.
     */
    private fun onRangeExpand(expand: CalendarHomeViewModel.RangeExpand?) {
        expand ?: return
        val loaded = mViewModel.loadedMonths
        val minLoaded = loaded.minOrNull()
        val maxLoaded = loaded.maxOrNull()
        val anchorMonth = YearMonth.from(expand.anchor)
        val targetMonth = when (expand.direction) {
            CalendarHomeViewModel.ExpandDirection.Backward -> (minLoaded ?: anchorMonth.minusMonths(1)).minusMonths(1)
            CalendarHomeViewModel.ExpandDirection.Forward -> (maxLoaded ?: anchorMonth.plusMonths(1)).plusMonths(1)
        }
        val adjacentMonth = when (expand.direction) {
            CalendarHomeViewModel.ExpandDirection.Backward -> targetMonth.plusMonths(1)
            CalendarHomeViewModel.ExpandDirection.Forward -> targetMonth.minusMonths(1)
        }
        ensureMonthsLoaded(setOf(targetMonth, adjacentMonth))
    }

    /**
     * A null or empty request does nothing.
     */
    private fun onEnsureMonths(targets: Set<YearMonth>?) {
        targets ?: return
        if (targets.isNotEmpty()) {
            ensureMonthsLoaded(targets)
        }
    }

    /**
     * An empty reply goes through the success path with no groups, so every day of the requested
     * range is cleared and its months count as loaded.
     */
    private fun onScheduleRangeState(resultState: ResultState<List<ScheduleEventBean>>) {
        parseStateAndRequestAttachedParameters(
            resultState,
            onSuccess = { list, weakRef -> handleScheduleRangeSuccess(list.toMutableList(), weakRef) },
            onError = { _, weakRef -> handleScheduleRangeError(weakRef) },
            onEmpty = { _, weakRef -> handleScheduleRangeSuccess(mutableListOf(), weakRef) }
        )
    }

    /**
     * Each reply takes the oldest entry from pendingTodoTicks, so replies must arrive in the order
     * the ticks were sent. On success or an empty reply, the row's status for my user is flipped
     * and the three to-do lists are told to refresh; on error the entry is dropped.
     */
    private fun onTodoToggleState(resultState: ResultState<Any>) {
        parseStateAndRequestAttachedParameters(
            resultState,
            onSuccess = { response, weakRef ->
                pendingTodoTicks.removeFirstOrNull()?.let { (todoData, nowPosition) ->
                    val tempSet = appViewModel.userInfoMap.value?.values?.map { it.userId }
                    // My user is the first participant whose id is among the ids in
                    // appViewModel.userInfoMap; the row shown at the saved position is updated,
                    // not the saved object.
                    todoData.users?.firstOrNull { tempSet?.contains(it.userId) == true }?.let { tempUser ->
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
                pendingTodoTicks.removeFirstOrNull()
                showToast(resp)
            },
            onEmpty = { response, weakRef ->
                pendingTodoTicks.removeFirstOrNull()?.let { (todoData, nowPosition) ->
                    val tempSet = appViewModel.userInfoMap.value?.values?.map { it.userId }
                    todoData.users?.firstOrNull { tempSet?.contains(it.userId) == true }?.let { tempUser ->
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

    /**
     * On page 0 the list is replaced, or emptied with the empty layout shown. On a later page an
     * empty result lowers pageSize, so the next load-more asks for the same page again.
     */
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
                        pageSize--
                    } else {
                        todoSearchAdapter.addAll(data.list)
                    }
                    mDatabind.smartRefreshLayout.finishLoadMore()
                }
            },
            onError = {
                showToast(it)
                if (pageSize > 0) pageSize--
                mDatabind.smartRefreshLayout.finishLoadMore()
                mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
            },
        )
    }

    /**
     * For type 99 the key also carries the type id, so different types under 99 stay apart; every
     * other type uses 0, for example (3, 0) versus (99, 12).
     */
    private fun dayScheduleTypeKey(s: ScheduleEventBean.Schedule): Pair<Int, Int> {
        val t = s.calendarFestivalType
        val id = if (t == 99) s.calendarFestivalTypeId else 0
        return t to id
    }

    /**
     * Keeps the largest radius asked for and never a negative one; asking for 1 and then 6 leaves
     * 6, and asking for -2 alone leaves 0.
     */
    private fun deferSoftRefresh(radiusMonths: Long) {
        deferredSoftRefreshRadiusMonths =
            maxOf(deferredSoftRefreshRadiusMonths ?: 0L, radiusMonths.coerceAtLeast(0))
    }

    /**
     * Does nothing when the picker is already hidden. Otherwise hides it, turns the Back callback
     * off and, unless told not to, jumps to the wheels' month: the year is the first year of the
     * range plus the year index, the month the month index plus 1.
     */
    private fun dismissMonthYearPicker(andJumpToWeek: Boolean = true) {
        val overlay = monthYearPickerOverlay()
        if (overlay.visibility != View.VISIBLE) return
        overlay.visibility = View.GONE
        monthYearPickerBackCallback.isEnabled = false
        if (andJumpToWeek) {
            val year = monthYearPickerYears.first + overlay.findViewById<WheelView>(R.id.year).currentItem
            val month = overlay.findViewById<WheelView>(R.id.month).currentItem + 1
            applyMonthJumpFromPicker(year, month)
        }
        applyCalendarPanelArrow(false)
    }

    // 本地加载全部结束后再处理积压的月份
    internal fun drainDeferredLocalLoad() {
        // Runs only once no local load is pending; the months are copied and cleared before
        // loading, because ensureMonthsLoaded may park some of them again.
        if (mViewModel.localPendingMonths.isEmpty() && deferredLocalMonths.isNotEmpty()) {
            val months = deferredLocalMonths.toSet()
            deferredLocalMonths.clear()
            ensureMonthsLoaded(months)
        }
    }

    // 优先执行被延后的软刷新，否则补拉积压的月份
    internal fun drainDeferredScheduleRequest() {
        // The deferred months stay parked when a soft refresh runs instead; a later drain after
        // that request finishes picks them up.
        val radiusMonths = deferredSoftRefreshRadiusMonths
        if (radiusMonths != null) {
            deferredSoftRefreshRadiusMonths = null
            softRefreshAroundSelectedDate(radiusMonths)
            return
        }
        if (deferredEnsureMonths.isNotEmpty()) {
            val months = deferredEnsureMonths.toSet()
            deferredEnsureMonths.clear()
            ensureMonthsLoaded(months)
        }
    }

    /**
     * Asks for 13 months: the month of the date and six on each side, for example October to
     * August around April.
     */
    private fun ensureAnchorMonthsLoaded(date: LocalDate) {
        val anchor = YearMonth.from(date)
        ensureMonthsLoaded((-6..6).map { i -> anchor.plusMonths(i.toLong()) }.toSet())
    }

    /**
     * Year items are not set here, because showMonthYearPicker rebuilds them around the current
     * year on every opening.
     */
    private fun ensureMonthYearPickerBound() {
        if (monthYearPickerBound) return
        val overlay = monthYearPickerOverlay()
        val theme = ThemeManager.getInstance().getCurrentTheme()
        applyMonthYearPickerPanelBackground(
            overlay.findViewById<View>(R.id.ll_picker_panel),
            theme.panelBackgroundColor
        )
        // Month labels are zero-padded 01 to 12, so a wheel index plus 1 gives the month number.
        val monthLabels = (1..12).map { String.format(Locale.getDefault(), "%02d", it) }
        val yearWheel = overlay.findViewById<WheelView>(R.id.year)
        val monthWheel = overlay.findViewById<WheelView>(R.id.month)
        styleWheel(theme, yearWheel)
        styleWheel(theme, monthWheel)
        monthWheel.setAdapter(ArrayWheelAdapter(monthLabels))
        overlay.findViewById<View>(R.id.view_dim_below).setOnClickListener { dismissMonthYearPicker() }
        overlay.findViewById<View>(R.id.iv_picker_dismiss).setOnClickListener { dismissMonthYearPicker() }
        monthYearPickerBound = true
    }

    private fun styleWheel(vtc: ThemeColor, wheel: WheelView) {
        wheel.setCyclic(false)
        wheel.setItemsVisibleCount(5)
        wheel.setLineSpacingMultiplier(2.5f)
        wheel.setTextSize(16f)
        wheel.setTextColorCenter(vtc.getTextPrimaryColor())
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
        // Syncs the request's calendar ids with the filter first, so the network-loaded months
        // checked below belong to the current selection.
        if (calendarSelectionReady) reconcileScheduleCalendarIds(activeCalendarIds)
        // 未选中任何日历时不请求接口
        val noCalendarIdFilter = activeCalendarIds.isEmpty()

        // 本地候选月份：尚未加载且不在 localPendingMonths 中
            val fromCache = targetMonths.filter { ym ->
            !mViewModel.loadedMonths.contains(ym) &&
                    !mViewModel.localPendingMonths.contains(ym)
        }
        // If any local load is still pending, all targets are parked in deferredLocalMonths and no
        // new local load starts; drainDeferredLocalLoad retries them once the pending loads end.
        val needsLocalLoad = if (fromCache.isNotEmpty() && mViewModel.localPendingMonths.isNotEmpty()) {
            deferredLocalMonths.addAll(targetMonths)
            emptyList()
        } else fromCache

        // Network months are those neither loaded from the network nor pending; none are wanted
        // before the selection is ready or when no calendar is selected.
        val needsNetwork = when {
            !calendarSelectionReady || noCalendarIdFilter -> emptyList()
            else -> targetMonths.filter { ym ->
                !mViewModel.networkLoadedMonths.contains(ym) &&
                        !mViewModel.pendingMonths.contains(ym)
            }
        }

        // Nothing new to load, but the loaded window is republished so observers see the current
        // bounds.
        if (needsLocalLoad.isEmpty() && needsNetwork.isEmpty()) {
            updateLoadedWindow()
            return
        }

        if (needsLocalLoad.isNotEmpty()) {
            mViewModel.localPendingMonths.addAll(needsLocalLoad)

            // The cache version at start; if the cache changed meanwhile, the months are unmarked
            // as pending but not added to loadedMonths.
            val jobVersion = eventsCacheVersion
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                withContext(Dispatchers.Main.immediate) {
                    mViewModel.localPendingMonths.removeAll(needsLocalLoad.toSet())
                    if (jobVersion == eventsCacheVersion) {
                        mViewModel.loadedMonths.addAll(needsLocalLoad)
                    }
                    updateLoadedWindow()
                    drainDeferredLocalLoad()
                }
            }
        }
        if (needsNetwork.isNotEmpty()) {
            // One range request at a time: with none pending it covers the whole span of
            // targetMonths, including months already loaded, otherwise all targets are parked for
            // the next drain.
            if (mViewModel.pendingMonths.isEmpty()) {
                startScheduleNetworkRequest(targetMonths)
            } else {
                // 已有请求进行中时延后补拉
                deferredEnsureMonths.addAll(targetMonths)
            }
        }
        updateLoadedWindow()
    }

    /**
     * When the visible days span two months both get their anchor months; ensureMonthsLoaded
     * filters out those already loaded or pending.
     */
    private fun ensureVisibleWeekMonthsLoaded() {
        val first = mDatabind.exOneWeekCalendar.findFirstVisibleDay()?.date ?: return
        ensureAnchorMonthsLoaded(first)
        val last = mDatabind.exOneWeekCalendar.findLastVisibleDay()?.date
        if (last != null && last != first) {
            ensureAnchorMonthsLoaded(last)
        }
    }

    /**
     * Rebuilds the drawables and colors only when the theme color changed or nothing was built
     * yet, so calling it from every cell bind stays cheap.
     */
    private fun ensureWeekDayCellStyleCache() {
        val theme = ThemeManager.getInstance().getCurrentTheme()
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
            ctx, theme.themeColor, fillAlpha = 0.1f,
        )
        dayTextColorWhite = ContextCompat.getColor(ctx, R.color.text_color_FFFFFF)
        dayTextColorPrimary = ContextCompat.getColor(ctx, R.color.text_color_171930)
        dayTextColorSecondary = ContextCompat.getColor(ctx, R.color.text_color_747683)
    }

    /**
     * Clears the pending mark of every month from the start's month to the end's month; on success
     * these months also count as loaded and network-loaded. A range from the 1st of March to the
     * 31st of May touches March, April and May.
     */
    internal fun finishMonthRangeLoad(startInclusive: LocalDate, endInclusive: LocalDate, success: Boolean) {
        var cursor = YearMonth.from(startInclusive)
        val endMonth = YearMonth.from(endInclusive)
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
        // A reply for an older request or for other calendar ids is dropped without touching the
        // pending marks, which the newer request owns.
        val range = latestScheduleRangeRequest(args) ?: run {
            return
        }
        val dateRange = range.scheduleRange()
        // A range that cannot be parsed leaves the pending months as they are.
        if (dateRange != null) {
            finishMonthRangeLoad(dateRange.first, dateRange.second, success = false)
            drainDeferredScheduleRequest()
            return
        }
    }

    private fun handleScheduleRangeSuccess(
        data: MutableList<ScheduleEventBean>,
        value: Any?
    ) {
        // Stale replies and replies whose range cannot be parsed are ignored here, before any work
        // is done.
        val request = latestScheduleRangeRequest(value) ?: return
        val (rangeStart, rangeEnd) = request.scheduleRange() ?: return

        val steadyWorkId = resolveSteadyWorkIdForScheduleCache()

        // Without a steadyWorkId nothing is stored; the months are unmarked as pending, not marked
        // loaded, and parked work is drained.
        if (steadyWorkId.isNullOrBlank()) {
            finishMonthRangeLoad(rangeStart, rangeEnd, success = false)
            drainDeferredScheduleRequest()
            return
        }

        val flatSchedules = ArrayList<ScheduleEventBean.Schedule>()

        for (group in data) {
            // Groups with subscribeType 3 and subscribeRole 1 have every schedule's content
            // cleared and its name replaced by asterisks before it is cached or stored.
            val masked = group.subscribeType == 3 && group.subscribeRole == 1

            for (schedule in group.scheduleList) {
                if (masked) {
                    schedule.content = ""
                    schedule.name = "****"
                }
                // Each schedule takes its group's color and calendar id, which the calendar filter
                // and the day views read from the schedule itself.
                schedule.color = group.color
                schedule.calendarId = group.calendarId
                flatSchedules.add(schedule)
            }
        }

        // Only the newest reply may be applied; the job of a previous reply is cancelled before
        // this one starts.
        cancelScheduleRangeApply()
        scheduleRangeApplyJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            // Checked again after each slow step, because a newer request or a change of calendar
            // ids can make this reply stale at any time.
            if (!isLatestScheduleRangeRequest(request)) return@launch

            val eventsByDate = buildEventsForRange(flatSchedules, rangeStart, rangeEnd)

            if (!isLatestScheduleRangeRequest(request)) return@launch

            // Another user's schedules are not kept in my local copy.
            if (userId.isEmpty()) try {
                // Replaces the stored schedules of steadyWorkId for the range with this reply's
                // schedules.
                Repositories.lcRepository.refreshRange(
                    steadyWorkId = steadyWorkId,
                    startDate = rangeStart.toString(),
                    endDate = rangeEnd.toString(),
                    list = flatSchedules.toEntities(steadyWorkId = steadyWorkId),
                )
            } catch (t: Throwable) {
                // Cancellation is rethrown so a cancelled job stops; any other storage failure is
                // only logged and the reply is still applied to the screen.
                if (t is CancellationException) throw t

                Log.e(TAG, "Failed to persist calendar range $rangeStart..$rangeEnd", t)
            }

            if (!isLatestScheduleRangeRequest(request)) return@launch

            // applyScheduleRangeSuccess touches the cache and views, so it runs on the main
            // thread.
            withContext(Dispatchers.Main) {
                applyScheduleRangeSuccess(
                    request = request,
                    rangeStart = rangeStart,
                    rangeEnd = rangeEnd,
                    delta = eventsByDate,
                )
            }
        }
    }

    /**
     * Row height scales with [CacheUtil.getFontScale], never below 1x.
     */
    private fun headerCalendarRowHeightPx(): Int {
        // A font scale below 1 counts as 1, so rows never shrink: 46 dp at density 2 give 92 px,
        // and a font scale of 1.3 gives 119 px.
        val fontScale = CacheUtil.fontScale.coerceAtLeast(1f)
        val baseDp = DensityUtil.dp2px(requireContext(), 46)
        return (baseDp * fontScale).toInt()
    }

    private fun initAdapter() {
        mDatabind.emptyLayout.imgEmpty.setImageName("todo_empty.png")
        mDatabind.recycleView.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = todoSearchAdapter
        }
        // Four child views of a row open the detail page; only the completion icon changes state.
        todoSearchAdapter.setTodoType(TodoListType.all.type)
        todoSearchAdapter.addOnItemChildClickListener(R.id.itemLayout,
            object : BaseQuickAdapter.OnItemChildClickListener<TodoDate> {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<TodoDate, *>,
                    view: View,
                    position: Int
                ) {
                    gotoDetail(position)
                }
            })
        todoSearchAdapter.addOnItemChildClickListener(R.id.contentText,
            object : BaseQuickAdapter.OnItemChildClickListener<TodoDate> {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<TodoDate, *>,
                    view: View,
                    position: Int
                ) {
                    gotoDetail(position)
                }
            })
        todoSearchAdapter.addOnItemChildClickListener(R.id.rowParticipants,
            object : BaseQuickAdapter.OnItemChildClickListener<TodoDate> {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<TodoDate, *>,
                    view: View,
                    position: Int
                ) {
                    gotoDetail(position)
                }
            })
        todoSearchAdapter.addOnItemChildClickListener(R.id.rv_avatars,
            object : BaseQuickAdapter.OnItemChildClickListener<TodoDate> {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<TodoDate, *>,
                    view: View,
                    position: Int
                ) {
                    gotoDetail(position)
                }
            })
        todoSearchAdapter.addOnItemChildClickListener(R.id.completeIcon,
            object : BaseQuickAdapter.OnItemChildClickListener<TodoDate> {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<TodoDate, *>,
                    view: View,
                    position: Int
                ) {
                    // Queues the row before sending so the reply handler can find it. If my
                    // participant's status is 1 the request sends 2 and false, otherwise 1 and
                    // true; with no participant of mine it sends 0 and false.
                    val date = adapter.getItem(position) ?: return
                    pendingTodoTicks.addLast(date to position)
                    var us = 0
                    var uf = false
                    val map = appViewModel.userInfoMap.value?.values?.map {
                        it.userId
                    }
                    if (map != null) {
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
                    requestScheduleViewModel.todoSchedule(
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
                // Every change of text starts again from page 0 with the new key; clearing the
                // text empties the list instead of querying.
                mViewModel.searchKey.set(s.toString())

                // A non-empty key resets pageSize to 0 and queries the first page. An empty key
                // resets pageSize to 0, clears the list and shows the empty layout.
                if (s.toString().isNotEmpty()) {
                    pageSize = 0
                    todoSearchAdapter.setKeyWords(mViewModel.searchKey.get())
                    requestCalendarViewModel.getHomeTodoPageList(
                        TodoListType.all.type,
                        pageSize,
                        mViewModel.searchKey.get()
                    )
                } else {
                    mViewModel.searchKey.set("")
                    pageSize = 0
                    todoSearchAdapter.submitList(null)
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

        // The to-do tab is clamped to 0..2, the three tabs rebuildTodoTabs creates.
        val initialState = CalendarHomeFilterState(
            primary = storedPrimaryEnum,
            viewMode = when (storedView) {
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


        // On every state: moves the pager, updates the title, writes the state to CacheUtil when
        // it changed, and redraws the filter labels with the last counts.
        mViewModel.filterState.observe(viewLifecycleOwner) { state ->
            val s = state ?: return@observe
            applyPagerForState(s, smooth = false)
            syncSharedHeaderDateTitle(selectedDate, reason = "view_mode")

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
        // A new published cache recomputes the counts for the selected day.
        mViewModel.eventsMap.observe(viewLifecycleOwner) {
            refreshFilterCounts()
        }
        // A visibility change recomputes the counts and re-applies the pager page; a non-null
        // revision also redraws the whole search list.
        mViewModel.visibilityFilterRevision.observe(viewLifecycleOwner) { rev ->
            refreshFilterCounts()
            applyPagerForState(mViewModel.filterState.value ?: return@observe, false)
            if (rev != null) {
                todoSearchAdapter.notifyDataSetChanged()
            }
        }

    }

    private fun initRefreshLayout() {
        // Pull-to-refresh is off; only load-more is used, and it asks for the next page of the
        // same search key.
        mDatabind.smartRefreshLayout.setEnableRefresh(false)
        mDatabind.smartRefreshLayout.setOnLoadMoreListener {
            pageSize++
            requestCalendarViewModel.getHomeTodoPageList(TodoListType.all.type, pageSize, mViewModel.searchKey.get())
        }
    }

    private fun initSharedHeader() {
        // The date from the arguments, or today, is only a starting value; a date already held by
        // the ViewModel wins, so a recreated view keeps its selection.
        selectedDate = if (selectDate.isNotEmpty()) DatetimeUtil.stringToLocalDate(selectDate) else LocalDate.now()
        if (mViewModel.selectedLocalDate.value == null) {
            mViewModel.selectedLocalDate.value = selectedDate
        } else {
            selectedDate = mViewModel.selectedLocalDate.value ?: selectedDate
        }
        if (mViewModel.selectCalendar.value == null) {
            // The first selected Calendar carries the current time of day, taken from
            // todayCalendar, on the selected date.
            mViewModel.selectCalendar.value = selectedDate.localDateToCalendar().apply {
                set(Calendar.HOUR_OF_DAY, todayCalendar.get(Calendar.HOUR_OF_DAY))
                set(Calendar.MINUTE, todayCalendar.get(Calendar.MINUTE))
                set(Calendar.SECOND, todayCalendar.get(Calendar.SECOND))
            }
        }

        syncSharedHeaderDateTitle(selectedDate, "initSharedHeader")

        // Created before the week calendar is set up, because its day binder reads the festival
        // cache and lunar text.
        festivalTextCache = CalendarHomeFestivalTextCache(requireContext())
        LunarCalendar.init(requireContext().applicationContext)
        val lang = requireContext().resources.configuration.locales[0]
        useChineseFestivalName = lang == Locale.TRADITIONAL_CHINESE || lang == Locale.SIMPLIFIED_CHINESE
        ensureWeekDayCellStyleCache()

        // The snapshots are filled before the first bind; the redraw is skipped because the
        // calendar has not been set up yet.
        refreshCalendarBindingMetadata(false)
        val daysOfWeek = daysOfWeek()
        val currentMonth = YearMonth.now()
        // The strip can scroll 100 months back and 100 months ahead of the current month.
        val startMonth = currentMonth.minusMonths(100)
        val endMonth = currentMonth.plusMonths(100)

        setupWeekCalendar(startMonth, endMonth, daysOfWeek)
        mDatabind.exOneWeekCalendar.scrollToWeek(selectedDate)
        // After each week scroll the title follows the week's first day and the months around the
        // visible days are loaded on the next frame.
        mDatabind.exOneWeekCalendar.weekScrollListener = { week ->
            week.days.firstOrNull()?.date?.let { d ->
                syncSharedHeaderDateTitle(d, "week_scroll")
            }
            scheduleEnsureForVisibleWeek("week_scroll")
        }

        // Restored before the visibility pass so the header gets the saved height right away.
        headerRowCount = CacheUtil.getCalendarHomeHeaderRowCount()
        applyCalendarSharedHeaderVisibility()
        setupHeaderDragHandle()
        val titleDropdownClick = View.OnClickListener { onDateTitleOrArrowClick() }
        mDatabind.tvDateTitle.setOnClickListener(titleDropdownClick)
        mDatabind.ivDateDropdown.setOnClickListener(titleDropdownClick)
    }

    internal fun isLatestScheduleRangeRequest(request: RequestCalendarViewModel.HomeScheduleRangeRequest): Boolean {
        // A reply counts only when it belongs to the newest request and was sent for the calendar
        // ids the range cache is built for.
        return requestCalendarViewModel.isLatestHomeScheduleRangeRequest(request) &&
            request.calendarIds == mViewModel.networkCalendarIds
    }

    private fun isMonthYearPickerShowing(): Boolean = monthYearPickerOverlay().visibility == View.VISIBLE

    private fun jumpToToday() {
        // Closes the picker without jumping to its month, since today is selected right after.
        if (isMonthYearPickerShowing()) {
            dismissMonthYearPicker(false)
        }
        val today = LocalDate.now()
        logMonthTitle("jumpToToday selected=$selectedDate today=$today view=${mViewModel.filterState.value?.viewMode}")

        syncSharedHeaderDateTitle(today, "jumpToToday")
        mViewModel.selectCalendar.value = today.localDateToCalendar()
        mViewModel.selectedLocalDate.value = today

        mDatabind.exOneWeekCalendar.scrollToWeek(today)
        // A timestamp, so every tap is a new value even when today is already selected.
        mViewModel.jumpToTodayEvent.value = System.currentTimeMillis()
    }

    private fun latestScheduleRangeRequest(value: Any?): RequestCalendarViewModel.HomeScheduleRangeRequest? {
        val request = value as? RequestCalendarViewModel.HomeScheduleRangeRequest ?: return null
        if (!isLatestScheduleRangeRequest(request)) return null
        return request
    }

    // Logging hook for the month title; intentionally does nothing.
    private fun logMonthTitle(message: String) {}

    private fun matchesSelectedCalendarSnapshot(schedule: ScheduleEventBean.Schedule): Boolean {
        // With no calendar list, every schedule passes; with a list but nothing selected, none
        // pass; otherwise a schedule passes when its calendar or parent calendar is selected.
        return !hasCalendarListSnapshot ||
            selectedCalendarIdsSnapshot.isNotEmpty() &&
            (schedule.calendarId in selectedCalendarIdsSnapshot ||
                schedule.parentCalendarId in selectedCalendarIdsSnapshot)
    }

    private fun monthYearPickerOverlay(): ViewGroup {
        return mDatabind.root.findViewById(R.id.month_year_picker_overlay)
    }

    private fun onDateTitleOrArrowClick() {
        if (isMonthYearPickerShowing()) {
            dismissMonthYearPicker()
        } else {
            showMonthYearPicker()
        }
    }

    private fun onTodoTabClick(item: CalendarHomeSecondaryFilterItem) {
        // Ignores chips without a tab index and taps made before a filter state exists.
        val tabIndex = item.todoTabIndex ?: return
        val current = mViewModel.filterState.value ?: return
        mViewModel.filterState.value = current.copy(todoTab = tabIndex)
    }

    private fun openNewScheduleFromHeader() {
        // The device's selected day gets the time of day from App.serverTime and is rounded with
        // roundToHighNearestMinutes at 30 minutes; the end is the form start plus one hour. The
        // set calls change the Calendar held by selectCalendar itself when one is held.
        val selected = mViewModel.selectCalendar.value
            ?: (mViewModel.selectedLocalDate.value ?: selectedDate).localDateToCalendar()
        // The selected day is the device's, and so is the time of day put on it.
        val startLocal = Calendar.getInstance().apply { timeInMillis = App.serverTime }
        selected.set(Calendar.HOUR_OF_DAY, startLocal.get(Calendar.HOUR_OF_DAY))
        selected.set(Calendar.MINUTE, startLocal.get(Calendar.MINUTE))
        selected.set(Calendar.SECOND, startLocal.get(Calendar.SECOND))
        val startCalendar = roundToHighNearestMinutes(selected, 30)
        mViewModel.selectCalendar.value = startCalendar
        val formStart = ScheduleTimeZoneUtil.deviceToFormWallClock(startCalendar)
        val endCalendar = (formStart.clone() as Calendar).apply {
            add(Calendar.HOUR, 1)
        }
        val args = Bundle()
        args.putSerializable("selectTimePair", Pair(formStart, endCalendar))
        // Under the to-do primary the form opens with createType 3, as addTodo does.
        if (mViewModel.filterState.value?.primary == CalendarPrimaryFilter.Todo) {
            args.putInt("createType", 3)
        }
        startContainerActivity(NewScheduleFragment::class.java.canonicalName, args)
    }

    private fun performBottomTabScheduleRefresh() {
        // Does nothing until the calendar selection is ready and a steadyWorkId is found.
        if (!calendarSelectionReady) return
        val steadyWorkId = resolveSteadyWorkIdForScheduleCache()
        if (steadyWorkId.isNullOrBlank()) return
        val centerDate = selectedDate
        var targetMonths =
            listOf(
                YearMonth.from(centerDate).minusMonths(1),
                YearMonth.from(centerDate),
                YearMonth.from(centerDate).plusMonths(1),
            )
        // While a range request is pending, a one-month soft refresh is parked instead and runs
        // when the deferred work is drained.
        if (mViewModel.pendingMonths.isNotEmpty()) {
            deferSoftRefresh(1L)
            return
        }
        startScheduleNetworkRequest(targetMonths)
    }

    private fun postPendingWeekCalendarRefresh() {
        // Only the first caller posts; later callers until that frame runs are absorbed, and their
        // dates are already in pendingCalendarRefreshDates.
        if (!pendingCalendarUiRefresh.compareAndSet(false, true)) return
        mDatabind.exOneWeekCalendar.post {
            databindIsNull() ?: run {
                pendingCalendarUiRefresh.set(false)
                return@post
            }
            pendingCalendarUiRefresh.set(false)
            // If the strip is still computing layout, redrawing now could fail, so the refresh is
            // posted again for a later frame.
            if (mDatabind.exOneWeekCalendar.isComputingLayout) {
                postPendingWeekCalendarRefresh()
                return@post
            }
            refreshPendingWeekCalendar()
        }
    }

    internal fun publishEventsMap() {
        // Copies each day's list, so later edits to eventsCache never change a map that observers
        // already hold.
        mViewModel.eventsMap.value = LinkedHashMap<LocalDate, List<ScheduleEventBean.Schedule>>(eventsCache.size).also { snapshot ->
            eventsCache.forEach { (date, list) ->
                snapshot[date] = list.toList()
            }
        }
    }

    private fun rebuildTodoTabs(state: CalendarHomeFilterState, counts: CalendarHomeDayCounts) {
        // The schedule primary has no sub-tabs, so the chip row is hidden.
        if (state.primary == CalendarPrimaryFilter.Schedule) {
            bindSecondaryFilterChips(emptyList())
            return
        }
        val labels = when (state.primary) {
            CalendarPrimaryFilter.Schedule -> emptyList()
            CalendarPrimaryFilter.Todo ->
                if (!isTodoCalendarTypeSelectedFromCache()) {
                    emptyList()
                } else {
                    val baseLabels = listOf(
                        getString(R.string.home_todo_unfinished),
                        getString(R.string.home_todo_completed),
                        getString(R.string.home_todo_created_by_me),
                    )
                    val counts = listOf(
                        counts.todoUnfinished,
                        counts.todoCompleted,
                        counts.todoMyCreated,
                    )
                    // Only the unfinished tab shows a count; the selected chip is the one whose
                    // index equals the state's to-do tab.
                    baseLabels.mapIndexed { index, label ->
                        CalendarHomeSecondaryFilterItem(
                            id = 1_000_000 + index.toLong(),
                            // Only the first tab shows its count.
                            label = if (index == 0) CalendarHomeFilterCountFormat.labelWithOptionalCount(label, counts[index]) else label,
                            selected = state.todoTab == index,
                            todoTabIndex = index,
                        )
                    }
                }
        }
        bindSecondaryFilterChips(labels)
    }

    private fun reconcileScheduleCalendarIds(calendarIds: Set<Long>) {
        // When the ids change, the in-flight request and its apply job are cancelled and the
        // network-loaded and pending months are forgotten, so every month is fetched again for the
        // new selection; local loaded months are kept.
        if (calendarIds == mViewModel.networkCalendarIds) return
        requestCalendarViewModel.cancelHomeScheduleRangeRequest()
        cancelScheduleRangeApply()
        mViewModel.pendingMonths.clear()
        mViewModel.networkLoadedMonths.clear()
        mViewModel.networkCalendarIds = calendarIds
    }

    private fun onHomeTabCountChanged(count: Int?) {
        // Only a positive count triggers a recount; null or 0 is ignored.
        if ((count ?: 0) <= 0) return
        refreshFilterCounts()
    }

    private fun onHomeTabDateChanged(date: LocalDate?) {
        if (date == null) return
        // On a real change both the old and new day cells are redrawn, the strip scrolls only if
        // the new date is off screen, and months around the new date are loaded.
        if (date != selectedDate) {
            val oldDate = selectedDate
            selectedDate = date
            mDatabind.exOneWeekCalendar.notifyDateChanged(oldDate)
            mDatabind.exOneWeekCalendar.notifyDateChanged(selectedDate)
            scrollSharedWeekCalendarToDateIfNeeded(selectedDate)
            syncSharedHeaderDateTitle(selectedDate, "selectedLocalDate")
            ensureAnchorMonthsLoaded(selectedDate)
        }
        refreshFilterCounts()
    }

    // Turns off overscroll on the pager's inner RecyclerView.
    private fun applyPagerOverScrollMode(binding: FragmentCalendarHomeBinding) {
        databindIsNull() ?: return
        // ViewPager2 holds its pages in an inner RecyclerView, its first child, whose overscroll
        // glow is switched off.
        val pagerRecycler = binding.viewPager.getChildAt(0) as? RecyclerView
        pagerRecycler?.overScrollMode = View.OVER_SCROLL_NEVER
    }

    private fun refreshCalendarBindingMetadata(refreshWeekCalendar: Boolean = true) {
        val calendarIdList = shownCalendars
        // Reads the shown calendars and the type list once and keeps their selection, keys and
        // icon URLs as snapshots for the day binder.
        hasCalendarListSnapshot = calendarIdList.isNotEmpty()
        val selectedCalendarIds = calendarIdList
            .asSequence()
            .filter { it.selected == true }
            .map { it.calendarId }
            .toSet()
        selectedCalendarIdsSnapshot = selectedCalendarIds

        // Types with status 2 or 3 are left out, so they never get day icons even when
        // calendar-selected.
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
        filterCountRefreshJob?.cancel()
        filterCountRefreshJob = lifecycleScope.launch {
            // Reads the selected date and events only after the delay, so the counts match the
            // latest selection when calls come quickly.
            delay(80)
            val date = mViewModel.selectedLocalDate.value ?: selectedDate
            val scheduleList = mViewModel.eventsMap.value?.get(date) ?: emptyList()
            val myScanId = appViewModel.userInfoMap.value?.values
                ?.map { it.userId }
                ?.toSet()
                ?: emptySet()
            // Counting runs on Dispatchers.Default; the labels are applied back on the main
            // thread.
            val counts = withContext(Dispatchers.Default) {
                computeCalendarHomeDayCounts(scheduleList, myScanId)
            }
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
        // A changed time zone reloads everything at once and skips the throttled refresh.
        if (refreshSchedulesForSystemTimeZoneChange()) return
        bottomTabRefreshJob?.cancel()
        bottomTabRefreshJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(280)
            val now = System.currentTimeMillis()
            // Refreshes at most once every 2000 ms; a show within that time after the last refresh
            // does nothing.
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
        // A full redraw covers the pending dates too, so they are cleared in both cases.
        if (refreshAllCalendarDays) {
            refreshAllCalendarDays = false
            mDatabind.exOneWeekCalendar.notifyCalendarChanged()
        } else {
            pendingCalendarRefreshDates.forEach { date ->
                mDatabind.exOneWeekCalendar.notifyDateChanged(date)
            }
        }
        pendingCalendarRefreshDates.clear()
    }

    private fun refreshSchedulesForSystemTimeZoneChange(): Boolean {
        // On a change, the pending bottom-tab refresh is cancelled, the selected Calendar is
        // rebuilt for the new zone, and every cache is reset and reloaded.
        val currentZoneId = ScheduleTimeZoneUtil.refreshSystemZoneId().id
        if (lastKnownSystemZoneId == currentZoneId) {
            return false
        }
        lastKnownSystemZoneId = currentZoneId
        bottomTabRefreshJob?.cancel()
        mViewModel.selectCalendar.value = selectedDate.localDateToCalendar()
        resetCachesAndReload()
        publishEventsMap()
        return true
    }

    /** Removes schedules matching [deletion] from the events cache. */
    internal fun removeScheduleFromEventsCache(deletion: CalendarScheduleDeletion) {
        var changed = false
        val affectedDates = mutableListOf<LocalDate>()
        val removedDates = mutableListOf<LocalDate>()
        // A day whose list becomes empty is dropped from the cache after the loop; a shortened day
        // gets its new list. Days without a match are untouched.
        eventsCache.forEach { (date, schedules) ->
            val updated = schedules.filterNot { matchesScheduleDeletion(it, deletion) }
            when {
                updated.isEmpty() && updated.size != schedules.size -> {
                    removedDates.add(date)
                    affectedDates.add(date)
                }
                updated.size != schedules.size -> {
                    eventsCache[date] = updated
                    affectedDates.add(date)
                    changed = true
                }
            }
        }
        if (removedDates.isNotEmpty()) {
            removedDates.forEach(eventsCache::remove)
            changed = true
        }
        // The version and the strip change only when something was removed.
        if (changed) {
            bumpEventsCacheVersion()
            scheduleWeekCalendarRefresh(affectedDates)
        }
    }

    /**
     * Replaces the cached schedules of each day from [startDate] to [endDate]; only days whose
     * schedules changed are refreshed in the week calendar.
     */
    internal fun replaceEventsCacheForDateRange(
        pairs: Map<LocalDate, List<ScheduleEventBean.Schedule>>,
        startDate: LocalDate,
        endDate: LocalDate,
    ) {
        // Every day from startDate to endDate is overwritten: a day missing from pairs is removed,
        // others are sorted by startTime. Only days whose lists differ are redrawn, but the
        // version moves in every case.
        val changedDates = mutableListOf<LocalDate>()
        var day = startDate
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
        bumpEventsCacheVersion()
        if (changedDates.isNotEmpty()) {
            scheduleWeekCalendarRefresh(changedDates)
        }
    }

    private fun resetCachesAndReload() {
        // Clears every cache, set and parked request and cancels the running request before
        // reloading the months around the selected date.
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
        requestCalendarViewModel.cancelHomeScheduleRangeRequest()
        cancelScheduleRangeApply()
        ensureAnchorMonthsLoaded(selectedDate)
    }

    private fun resolveSteadyWorkIdForScheduleCache(): String? {
        // Tries the cached user info first, then the cached user list entry for the current tenant
        // (any entry when the tenant id is 0 or less), then any cached entry with a steadyWorkId.
        val cachedInfo = appViewModel.getMyUserInfo()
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
        // Copies each list, so the cache can be changed without touching the map the ViewModel
        // holds.
        mViewModel.eventsMap.value.orEmpty().forEach { (date, schedules) ->
            eventsCache[date] = schedules.toMutableList()
        }
    }

    /**
     * 在下一帧加载可见周所在月份的日程；日历仍在计算布局时顺延到下一帧。
     */
    private fun scheduleEnsureForVisibleWeek(reason: String) {
        // Does nothing without a binding or while a check is already posted.
        if (databindIsNull() == null || !pendingEnsureOnCalendarScroll.compareAndSet(false, true)) return
        mDatabind.exOneWeekCalendar.post {
            if (databindIsNull() == null) return@post
            pendingEnsureOnCalendarScroll.set(false)
            // While the strip computes layout its visible days are not settled, so the check moves
            // to a later frame.
            if (mDatabind.exOneWeekCalendar.isComputingLayout) {
                scheduleEnsureForVisibleWeek(reason)
                return@post
            }
            ensureVisibleWeekMonthsLoaded()
        }
    }

    private fun RequestCalendarViewModel.HomeScheduleRangeRequest.scheduleRange(): Pair<LocalDate, LocalDate>? = try {
        // Both ends must parse as ISO dates; any failure gives null and the reply is ignored.
        LocalDate.parse(this.startTime) to LocalDate.parse(this.endTime)
    } catch (_: Throwable) {
        null
    }

    private fun scheduleWeekCalendarRefresh(dates: Collection<LocalDate>? = null) {
        // Null dates mean the whole strip: redrawn at once when no layout is running, otherwise on
        // the next frame. Given dates are always collected and redrawn on the next frame.
        val mDatabind = databindIsNull() ?: return
        mDatabind.exOneWeekCalendar.let { calendarView ->
            if (dates == null) {
                refreshAllCalendarDays = true
                if (!calendarView.isComputingLayout) {
                    refreshPendingWeekCalendar()
                    return
                }
            } else {
                pendingCalendarRefreshDates.addAll(dates)
            }
            postPendingWeekCalendarRefresh()
        }
    }

    private fun scrollSharedWeekCalendarToDate(date: LocalDate) {
        // The strip is not scrolled while hidden; applyCalendarSharedHeaderVisibility scrolls it
        // when it is shown again.
        if (mDatabind.clCalendarSharedHeaderRoot.visibility != View.VISIBLE) return
        mDatabind.exOneWeekCalendar.post {
            if (databindIsNull() == null) return@post
            mDatabind.exOneWeekCalendar.scrollToWeek(date)
        }
    }

    private fun scrollSharedWeekCalendarToDateIfNeeded(date: LocalDate) {
        val weekCalendarView = mDatabind.exOneWeekCalendar
        // Scrolls only when the date is outside the visible days or nothing is visible yet, so
        // selecting a day in the visible week does not move the strip.
        val currentStart = weekCalendarView.findFirstVisibleDay()?.date
        val currentEnd = weekCalendarView.findLastVisibleDay()?.date
        if (currentStart != null && currentEnd != null &&
            !date.isBefore(currentStart) && !date.isAfter(currentEnd)
        ) {
            return
        }
        weekCalendarView.scrollToWeek(date)
    }

    private fun selectedScheduleCalendarIds(): Set<Long> =
        shownCalendars
            .asSequence()
            .filter { it.selected }
            .map { it.calendarId }
            .toSet()

    private fun setupHeaderDragHandle() {
        val dragHandle = mDatabind.flHeaderDragHandle
        val weekCalendarView = mDatabind.exOneWeekCalendar
        // Row height is read on each touch so a changed font scale applies; the height stays
        // between 2 and 5 rows. With 92 px rows, dropping at 300 px, above the 322 px midpoint,
        // would give 2 rows; 400 px gives 5.
        dragHandle.setOnTouchListener { handle, event ->
            val rowHeight = headerCalendarRowHeightPx()
            val minH = rowHeight * 2
            val maxH = rowHeight * 5
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    headerDragStartY = event.rawY
                    headerDragStartHeight =
                        weekCalendarView.height.takeIf { it > 0 }
                            ?: weekCalendarView.layoutParams.height
                    // Keeps the parent from taking the gesture while the handle is dragged;
                    // released again when the finger lifts.
                    handle.parent?.requestDisallowInterceptTouchEvent(true)
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaY = (event.rawY - headerDragStartY).toInt()
                    val newH = (headerDragStartHeight + deltaY).coerceIn(minH, maxH)
                    val params = weekCalendarView.layoutParams as ViewGroup.LayoutParams
                    params.height = newH
                    weekCalendarView.layoutParams = params
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    handle.parent?.requestDisallowInterceptTouchEvent(false)
                    val midH = (minH + maxH) / 2
                    headerRowCount = if (weekCalendarView.height > midH) 5 else 2
                    CacheUtil.setCalendarHomeHeaderRowCount(headerRowCount)
                    applyHeaderCalendarHeight(true)
                    true
                }
                else -> false
            }
        }
    }

    private fun setupWeekCalendar(
        startMonth: YearMonth,
        endMonth: YearMonth,
        daysOfWeek: List<DayOfWeek>,
    ) {
        // Each bind fills a recycled cell completely: day and second-line text, type icons, the
        // work/rest badge, then background and colors by selection.
        mDatabind.exOneWeekCalendar.dayBinder = object : WeekDayBinder<WeekDayViewContainer> {

            override fun create(view: View) = WeekDayViewContainer(this@CalendarHomeFragment, view)

            override fun bind(container: WeekDayViewContainer, data: WeekDay) {
                container.day = data
                val binding = container.binding
                ensureWeekDayCellStyleCache()
                bindDayText(binding, data.date)
                bindDayScheduleTypeIcons(binding, data.date, eventsCache[data.date].orEmpty())

                // 节假日日程的 extendValue1 首段：1 为休，其余为班
                val festivalEvent = eventsCache[data.date]
                    ?.firstOrNull { it.calendarFestivalType == 1 }
                // Takes the first schedule of type 1 on the day and the first comma-separated
                // field of its extendValue1: 1 shows rest_word, any other integer work_word, and a
                // non-number hides the badge.
                val festivalInfo = festivalEvent?.extendValue1
                    ?.split(",")
                    ?.getOrNull(0)
                    ?.toIntOrNull()
                if (festivalInfo != null) {
                    if (binding.clWorkRestBadge.visibility != View.VISIBLE) {
                        binding.clWorkRestBadge.visibility = View.VISIBLE
                        binding.clWorkRestBadge.background = null
                    }
                    val isRestDay = festivalInfo == 1
                    binding.tvWorkRestBadge.text = getString(
                        if (isRestDay) R.string.rest_word else R.string.work_word
                    )
                    binding.tvWorkRestBadge.setTextColor(
                        if (isRestDay) holidayRestTextColor else holidayWorkTextColor
                    )
                } else if (binding.clWorkRestBadge.visibility == View.VISIBLE) {
                    binding.clWorkRestBadge.visibility = View.GONE
                }

                val isSelected = data.date == selectedDate
                val isToday = data.date == today

                // Selected beats today: the selected day gets the solid circle and white text,
                // today the faint circle and theme color, other days no circle with weekends in
                // gray.
                when {
                    isSelected -> {
                        binding.clCalendarDay.background = weekDayCircleDrawable(true)
                        binding.exOneDayText.setTextColor(dayTextColorWhite)
                        binding.tvLunar.setTextColor(dayTextColorWhite)
                    }
                    isToday -> {
                        binding.clCalendarDay.background = weekDayCircleDrawable(false)
                        binding.exOneDayText.setTextColor(dayTextColorTheme)
                        binding.tvLunar.setTextColor(dayTextColorTheme)
                    }
                    else -> {
                        binding.clCalendarDay.background = null
                        val isWeekend = data.date.dayOfWeek == DayOfWeek.SATURDAY ||
                            data.date.dayOfWeek == DayOfWeek.SUNDAY
                        binding.exOneDayText.setTextColor(
                            if (isWeekend) Color.GRAY else dayTextColorPrimary
                        )
                        binding.tvLunar.setTextColor(dayTextColorSecondary)
                    }
                }
            }
        }

        // The strip pages one week at a time from the first day of startMonth to the last day of
        // endMonth; its first weekday comes from daysOfWeek().
        mDatabind.exOneWeekCalendar.scrollPaged = true
        mDatabind.exOneWeekCalendar.setup(
            startMonth.atStartOfMonth(),
            endMonth.atEndOfMonth(),
            daysOfWeek.first(),
        )
    }

    private fun showMonthYearPicker() {
        ensureMonthYearPickerBound()
        val overlay = monthYearPickerOverlay()
        val theme = ThemeManager.getInstance().getCurrentTheme()
        val panel = overlay.findViewById<View>(R.id.ll_picker_panel)
        // Styling is reapplied on every opening so theme changes since binding show up.
        applyMonthYearPickerPanelBackground(panel, theme.getCardBgColor())
        val yearWheel = overlay.findViewById<WheelView>(R.id.year)
        val monthWheel = overlay.findViewById<WheelView>(R.id.month)
        yearWheel.setTextColorCenter(theme.getTextPrimaryColor())
        yearWheel.setTextColorOut(theme.getTextSecondaryColor())
        monthWheel.setTextColorCenter(theme.getTextPrimaryColor())
        monthWheel.setTextColorOut(theme.getTextSecondaryColor())
        // In Month view the picker starts on the month the grid page shows, otherwise on the
        // selected date's month.
        val viewMode = mViewModel.filterState.value?.viewMode ?: CalendarViewMode.Day
        val targetMonth = when (viewMode) {
            CalendarViewMode.Month -> {
                (fragments.getOrNull(2) as? CalendarMonthGridFragment)
                    ?.currentVisibleYearMonth()
                    ?: YearMonth.from(selectedDate)
            }
            else -> YearMonth.from(selectedDate)
        }
        val currentYear = LocalDate.now().year
        // The wheel covers the current year plus and minus 5; a target year outside that range is
        // clamped to its nearest end.
        val yearRange = currentYear - 5..currentYear + 5
        monthYearPickerYears = yearRange
        yearWheel.setAdapter(ArrayWheelAdapter(yearRange.map { it.toString() }))
        yearWheel.setCurrentItem(targetMonth.year.coerceIn(yearRange) - yearRange.first)
        monthWheel.setCurrentItem(targetMonth.monthValue - 1)
        overlay.visibility = View.VISIBLE
        monthYearPickerBackCallback.isEnabled = true
        applyCalendarPanelArrow(true)
    }

    /**
     * 刷新选中日期前后 [radiusMonths] 个月的日程数据。
     */
    private fun softRefreshAroundSelectedDate(radiusMonths: Long = 6) {
        // Refreshes the snapshots and page filters first, then requests the months from radius
        // before to radius after the selected month, for example February to April for radius 1
        // around March.
        refreshCalendarBindingMetadata()
        mViewModel.notifyVisibilityFilterChanged()
        val sw = resolveSteadyWorkIdForScheduleCache()
        val selectedCalendarIds = shownCalendars
            .filter { it.selected }
            .map { it.calendarId }
        if (calendarSelectionReady) {
            reconcileScheduleCalendarIds(selectedCalendarIds.toSet())
        }
        val centerMonth = YearMonth.from(selectedDate)
        val radius = radiusMonths.coerceAtLeast(0L)
        val months = (-radius..radius)
            .map { centerMonth.plusMonths(it) }
        val rangeStart = months.first().atDay(1)
        val rangeEnd = months.last().atEndOfMonth()

        // With a ready selection and at least one selected calendar, a pending request parks this
        // refresh, otherwise the months are requested from the network now.
        if (calendarSelectionReady && selectedCalendarIds.isNotEmpty()) {
            if (mViewModel.pendingMonths.isNotEmpty()) {
                deferSoftRefresh(radius)
                return
            }
            startScheduleNetworkRequest(months)
            return
        }

        // Without a network request or steadyWorkId, the months are only unmarked as pending and
        // the current cache is published again.
        if (sw.isNullOrBlank()) {
            months.forEach { mViewModel.pendingMonths.remove(it) }
            updateLoadedWindow()
            publishEventsMap()
            return
        }
        val requestVersion = eventsCacheVersion
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                // Skipped when the cache changed since the refresh started.
                if (eventsCacheVersion != requestVersion) return@withContext
                months.forEach { mViewModel.pendingMonths.remove(it) }
                updateLoadedWindow()
                publishEventsMap()
            }
        }
    }

    private var refreshAfterRehomeScheduleRequest = false

    /** 待办一级类的二级 Tab 下标。 */
    private var scheduleTabIndex: Int = 0

    private var todoPageIndex = 1

    private fun softRefreshRadiusForLoadedWindow(): Long {
        val loaded = mViewModel.loadedMonths
        // With nothing loaded the radius is 1; otherwise it is the largest distance in months from
        // the selected month to a loaded month, at least 1.
        if (loaded.isEmpty()) return 1
        val center = YearMonth.from(selectedDate)
        val centerIdx = center.year.toLong() * 12L + center.monthValue
        // Months count as year times 12 plus month, so a selected March with loaded months from
        // five months earlier to six months later gives a radius of 6.
        return loaded.maxOf { ym -> abs(ym.year.toLong() * 12L + ym.monthValue - centerIdx) }.coerceAtLeast(1L)
    }

    /**
     * 请求指定年月区间内的日程，并把区间内各月记为待请求。
     *
     * @return 是否已实际发起网络请求
     */
    private fun startScheduleNetworkRequest(months: Collection<YearMonth>): Boolean {
        // Returns false without requesting before the selection is ready, for no months, with no
        // selected calendars, while another request is pending, or when no bounds come out.
        if (!calendarSelectionReady || months.isEmpty()) return false
        val calendarIds = shownCalendars.filter { it.selected }.map { it.calendarId }
        reconcileScheduleCalendarIds(calendarIds.toSet())
        if (calendarIds.isEmpty()) return false
        if (mViewModel.pendingMonths.isNotEmpty()) return false
        val (start, endInclusive) = yearMonthRangeBounds(months) ?: return false
        var ym = YearMonth.from(start)
        val endYm = YearMonth.from(endInclusive)
        // Every month from the start's month to the end's month is marked pending, including
        // months already loaded.
        while (!ym.isAfter(endYm)) {
            mViewModel.pendingMonths.add(ym)
            ym = ym.plusMonths(1)
        }
        requestCalendarViewModel.getHomeCalendarScheduleWithTime(
            calendarIds.toMutableList(), start.toString(), endInclusive.toString()
        )
        return true
    }

    /** 待办日历类型不再可用时回到日程一级类，仅更新 filterState；返回是否已切换。 */
    private fun syncPrimaryIfTodoTypeUnavailable(state: CalendarHomeFilterState): Boolean =
        when {
            // Returns true only when it actually switched; callers use that to skip their own
            // label redraw.
            state.primary != CalendarPrimaryFilter.Todo -> false
            isTodoCalendarTypeSelectedFromCache() -> false
            else -> {
                mViewModel.filterState.value = state.copy(
                    primary = CalendarPrimaryFilter.Schedule,
                )
                true
            }
        }

    /** 仅在列表/天视图下同步顶栏的 dateTitle。 */
    private fun syncSharedHeaderDateTitle(target: LocalDate, reason: String) {
        val viewMode = mViewModel.filterState.value?.viewMode
        // In Month view the month grid keeps its own title, so this returns without writing.
        if (viewMode != CalendarViewMode.List && viewMode != CalendarViewMode.Day) return
        // A page that the home dropped (its tabs rebuilt) may still hear its week calendar's first scroll.
        val t = DatetimeUtil.formatLocalDateToMonthYear(target, context ?: return)
        logMonthTitle("dateTitle reason=$reason date=$target title=$t")
        mViewModel.dateTitle.set(t)
    }

    private fun toggleCalendarPanel() {
        onDateTitleOrArrowClick()
    }

    internal fun updateLoadedWindow() {
        val first = mViewModel.loadedMonths.minOrNull()
        val last = mViewModel.loadedMonths.maxOrNull()
        // Nothing is posted while no month is loaded; otherwise the window spans the first day of
        // the earliest month to the last day of the latest.
        if (first != null && last != null) {
            mViewModel.loadedWindow.postValue(first.atDay(1) to last.atEndOfMonth())
        }
    }

    /** 切换一级筛选；待办日历类型未选中时不切到待办，切到待办时二级 Tab 归零。 */
    private fun updatePrimary(primary: CalendarPrimaryFilter) {
        val curr = mViewModel.filterState.value ?: CalendarHomeFilterState()
        if (curr.primary == primary) return
        // The to-do primary cannot be picked while no to-do calendar type is selected; switching
        // to it always starts on the first sub-tab.
        if (primary == CalendarPrimaryFilter.Todo && !isTodoCalendarTypeSelectedFromCache()) {
            return
        }
        mViewModel.filterState.value =
            curr.copy(
                primary = primary,
                todoTab = if (primary == CalendarPrimaryFilter.Todo) 0 else curr.todoTab
            )
    }

    private fun weekDayCircleDrawable(isSelected: Boolean): Drawable? {
        val base = if (isSelected) selectedDayCircleBg else todayDayCircleBg
        // Each cell gets its own mutated copy, so changing one cell's drawable cannot change
        // another; without a constant state the shared drawable is returned.
        val consistent =
            base?.constantState?.newDrawable()?.mutate()
                ?: return base
        return consistent
    }

    fun buildFragments(selectDate:String): List<Fragment> {
        val week = CalendarMonthFragment()
        val day = CalendarDayTimelineFragment()
        val month = CalendarMonthGridFragment()

        val bundle =Bundle()
        // The same bundle object is given to all three pages; without a date it holds no
        // selectLocalDate.
        if(selectDate.isNotEmpty()){
            bundle.putSerializable("selectLocalDate",DatetimeUtil.stringToLocalDate(selectDate))
        }
        week.arguments = bundle
        day.arguments = bundle
        month.arguments = bundle

        return listOf(week, day, month)
    }

    /**
     * Opens the detail of the row at the position with repeat 0 and the current tenant id, or 0
     * when none is set; an empty position does nothing.
     */
    fun gotoDetail(position:Int){
        todoSearchAdapter.getItem(position)?.run {
            val bundle = Bundle().apply {
                putString("scheduleId", scheduleId)
                putLong("calendarId", calendarId)
                putString("scheduleStartTime",startDate)
                putInt("repeat", 0)
                putInt("tenantId", appViewModel.currentTenantId.value ?: 0)
            }
            startContainerActivity(ScheduleDetailFragment::class.java.canonicalName, bundle)
        }

    }

    /**
     * The month request here runs before the calendar list answers, so those months are parked and
     * sent once the selection is ready.
     */
    override fun initData() {
        super.initData()
        requestCalendarViewModel.getMyCalendar()
        requestScheduleViewModel.calendarfestivaltype()
        requestCalendarViewModel.getMyFestivalType(false)
        ensureAnchorMonthsLoaded(selectedDate)
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.iv_add_new_schedule -> openNewScheduleFromHeader()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy, so schedule change events arrive only
        // while the fragment exists.
        IMEventManager.register(this)
        // Requests of the previous view were cancelled in onDestroyView, so their pending marks
        // are cleared and the cache is rebuilt from the ViewModel's published map.
        mViewModel.pendingMonths.clear()
        mViewModel.localPendingMonths.clear()
        restoreEventsCacheFromViewModel()
        mDatabind.rlRoot.background = ThemeManager.getInstance().getCurrentTheme().getBackgroundDrawable()

        // 从 Bundle 获取参数
        arguments?.let { bundle ->
            if (bundle.containsKey("isSingle")) {
                isSingle = bundle.getBoolean("isSingle")
            }
            userId = bundle.getString("userId", "")
            if(bundle.containsKey("date")){
                selectDate = bundle.getString("date", "")
            }
        }

        mDatabind.viewModel = mViewModel
        mDatabind.appViewModel = appViewModel
        // 设置状态栏填充高度
        mDatabind.statusBar.layoutParams.height = App.statusBarHeight;
        mDatabind.click = ProxyClick()
        // Bound to the view lifecycle, so the Back callback goes away with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, monthYearPickerBackCallback)
        mDatabind.scheduleBack.visibility = if(isSingle) View.VISIBLE else View.GONE

        // initSharedHeader must run before initHomeTabs, because the filter observer reads
        // selectedDate and the header views it prepares.
        initSharedHeader()
        initHomeTabs()

        // 设置viewpager
        val firstPagerSetup = !::pagerAdapter.isInitialized
        if (firstPagerSetup) {
            pagerAdapter = CalendarPagerAdapter(childFragmentManager, lifecycle)
        }
        mDatabind.viewPager.adapter = pagerAdapter
        mDatabind.viewPager.isUserInputEnabled = false
        // 禁止 ViewPager2 边界回弹
        mDatabind.viewPager.overScrollMode = View.OVER_SCROLL_NEVER
        if (firstPagerSetup) {

            // On the first setup the pager is put on page 0 on the next frame without animation.
            mDatabind.viewPager.post {
                if (databindIsNull() == null) return@post
                mDatabind.viewPager.setCurrentItem(0, false)
            }
        }
        pagerAdapter.setFragments(fragments, listOf("", "", ""))
        // 确保足够的离屏缓存
        mDatabind.viewPager.offscreenPageLimit = fragments.size
        mDatabind.ivAddNewSchedule.setOnClickListener(this)
        mDatabind.scheduleBack.withWord(mDatabind.root.findViewById(R.id.scheduleBackWord))
        mDatabind.ivAddNewSchedule.withWord(mDatabind.root.findViewById(R.id.addWord))
        mDatabind.ivMore.withWord(mDatabind.root.findViewById(R.id.moreWord))
        mDatabind.ivSearch.withWord(mDatabind.root.findViewById(R.id.searchWord))

        initAdapter()
        initEditText()
        initRefreshLayout()

        mDatabind.recycleView.applyBottomInsetForMainTab(activity)
    }

    /*日程add*/
    @Suppress("unused")
    fun onEvent(event: ScheduleChangedEvent) {
        // Message types 33 and 40 remove the record from the cache; any other type soft-refreshes
        // the whole loaded window and returns.
        val recordId = event.recordId.trim()
        val messageType = event.messageType
        when (messageType) {
            33, 40 -> {
                Log.d(
                    "CalendarHomeFragment",
                    "onEvent: 日程删除/移除 recordId=${recordId} type=${messageType}，本地摘除"
                )
            }
            else -> {
                Log.d("CalendarHomeFragment", "onEvent: 日程新增/变更 recordId=${recordId} type=${messageType}，增量刷新")
                softRefreshAroundSelectedDate(softRefreshRadiusForLoadedWindow())
                return
            }
        }
        if (recordId.isEmpty()) return
        val steadyWorkId = appViewModel.getMyUserInfo()?.steadyWorkId

        // With a steadyWorkId the removal is launched on the main dispatcher; without one it runs
        // inline with an empty id.
        steadyWorkId?.let { steadyId ->
            lifecycleScope.launch(Dispatchers.Main) {
                removeScheduleFromEventsCache(CalendarScheduleDeletion(recordId, steadyId, 3, 0L))
                publishEventsMap()
            }
        } ?: run {
            removeScheduleFromEventsCache(
                CalendarScheduleDeletion(recordId, "", 3, 0L)
            )
            publishEventsMap()
        }
    }

    /** Stores the schedules whose completion changed, once per (calendarId, scheduleId), in the local schedule store. */
    private suspend fun syncTodoCompletionRemote(schedules: List<ScheduleEventBean.Schedule>, steadyWorkId: String) {
        Repositories.lcRepository.insertAll(schedules.distinctBy { it.calendarId to it.scheduleId }.map { it.toEntity(steadyWorkId) })
    }

    /**
     * Sets extendValue1 to "1" or "0" on the first matching schedule of each day, replacing the
     * list rather than editing it, and returns the changed schedules once per calendar, schedule
     * and start time.
     */
    fun syncTodoCompletionInEventsCache(
        scheduleId: String,
        startTime: String,
        isCompleted: Boolean
    ): List<ScheduleEventBean.Schedule> {
        val newState = if (isCompleted) "1" else "0"
        val updated = mutableListOf<ScheduleEventBean.Schedule>()

        fun replaceMatching(
            newState: String,
            updated: MutableList<ScheduleEventBean.Schedule>,
            matches: (ScheduleEventBean.Schedule) -> Boolean
        ) {
            eventsCache.forEach { (date, list) ->
                val hit = list.indexOfFirst(matches)
                if (hit < 0) return@forEach
                val old = list[hit]
                val newSchedule = old.copy(extendValue1 = newState)
                val nu = ArrayList(list).apply { set(hit, newSchedule) }
                eventsCache[date] = nu
                updated.add(newSchedule)
            }
        }

        // A blank start time matches every occurrence of the schedule id.
        replaceMatching(newState, updated) { s ->
            s.scheduleId == scheduleId && (startTime.isBlank() || s.startTime == startTime)
        }
        // 按 startTime 未匹配到时，若该 scheduleId 只对应唯一的 startTime，则仅按 scheduleId 再匹配一次
        if (updated.isEmpty()) {
            // If no start time matched but the schedule id occurs with only one start time in the
            // cache, all of its entries are updated; with two or more start times nothing changes.
            val distinctStarts = eventsCache.values.asSequence().flatten()
                .filter { it.scheduleId == scheduleId }
                .map { it.startTime }
                .toSet()
            if (distinctStarts.size == 1) {
                replaceMatching(newState, updated) { s -> s.scheduleId == scheduleId }
            }
        }
        if (updated.isNotEmpty()) {
            bumpEventsCacheVersion()
        }
        val seen = HashSet<Triple<Long, String, String>>()
        return updated.filter { seen.add(Triple(it.calendarId, it.scheduleId, it.startTime)) }
    }

    override fun onResume() {
        super.onResume()
        // Reloads if the system time zone changed while the page was away, then refreshes the
        // title.
        refreshSchedulesForSystemTimeZoneChange()
        FloatUtils.hide("MainFloatView")
        syncSharedHeaderDateTitle(selectedDate, "onResume")
    }

    override fun onDestroy() {
        bottomTabRefreshJob?.cancel()
        bottomTabRefreshJob = null
        IMEventManager.unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Cancels the request and apply job and clears every pending or parked set, so a recreated
        // view starts without leftovers; the adapter is detached from the pager being destroyed.
        requestCalendarViewModel.cancelHomeScheduleRangeRequest()
        cancelScheduleRangeApply()
        mViewModel.pendingMonths.clear()
        mViewModel.localPendingMonths.clear()
        deferredEnsureMonths.clear()
        deferredLocalMonths.clear()
        deferredSoftRefreshRadiusMonths = null
        refreshAllCalendarDays = false
        pendingCalendarRefreshDates.clear()
        mDatabind.viewPager.adapter = null
        super.onDestroyView()
    }

    /**
     * Click handler set on the layout as its click variable; every action that opens another page
     * closes the month-year picker first without jumping.
     */
    inner class ProxyClick {

        fun toCalendarList() {
            if (isMonthYearPickerShowing()) {
                dismissMonthYearPicker(false)
            }
            val bundle = Bundle()
            bundle.putInt("tenantId", mViewModel.meetTenantId.get())
            startContainerActivity(MyCalendarListFragment::class.java.canonicalName, bundle)
        }

        /**
         * Only shows the search layout and resets paging; the query starts when text is typed.
         */
        fun todoSearch() {
            mDatabind.searchLayout.visibility = View.VISIBLE
            pageSize = 0
        }

        /**
         * Also hides the search layout, unlike clearInput, which keeps it open.
         */
        fun clickCancelSearch() {
            pageSize = 0
            mDatabind.todoEditText.setText("")
            mDatabind.searchLayout.visibility = View.GONE
            mViewModel.searchKey.set("")
            todoSearchAdapter.submitList(null)
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        }

        fun clearInput() {
            pageSize = 0
            mDatabind.todoEditText.setText("")
            mViewModel.searchKey.set("")
            todoSearchAdapter.submitList(null)
            mDatabind.emptyLayout.llEmpty.visibility = View.VISIBLE
        }

        fun goToday() {
            jumpToToday()
        }

        /**
         * Under the to-do primary the in-page to-do search opens instead of the calendar search
         * page.
         */
        fun search() {
            if (isMonthYearPickerShowing()) {
                dismissMonthYearPicker(false)
            }
            // In the to-do view the search looks through the to-dos (the to-do search list).
            if (mViewModel.filterState.value?.primary == CalendarPrimaryFilter.Todo) return todoSearch()
            startContainerActivity(CalendarSearchFragment::class.java.canonicalName)
        }

        fun clickFinish() {
            finish()
        }

        /**
         * Opens the new-schedule form with createType 3, the same value openNewScheduleFromHeader
         * sends under the to-do primary.
         */
        fun addTodo() {
            val bundle = Bundle().apply {
                putInt("createType", 3)
            }
            ContainerActivity.openActivity(requireContext(), NewScheduleFragment::class.java, bundle)
        }

        fun toggleCalendarPanel() {
            this@CalendarHomeFragment.toggleCalendarPanel()
        }
    }

    /**
     * One day icon: the schedule type key it stands for and the icon URL to load.
     */
    data class DayScheduleTypeIcon(
        val key: Pair<Int, Int>,
        val iconUrl: String
    )

    /**
     * Builds type keys the same way as the schedule overload, so keys from the type list and from
     * schedules match in the set lookups.
     */
    private fun dayScheduleTypeKey(model: CalendarFestivalTypeModelListBaseResp): Pair<Int, Int> {
        val type = model.calendarFestivalType
        val subType = if (type == 99) model.calendarFestivalTypeId else 0
        return type to subType
    }
}
