package com.android.steadywork.ui.fragment.calendar

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.databinding.CalendarDayItemMainBinding
import com.android.steadywork.databinding.FragmentCalendarHomeBinding
import com.android.steadywork.ui.adapter.calendar.CalendarHomeSecondaryFilterItem
import com.android.steadywork.ui.adapter.calendar.CalendarHomeSecondaryFilterUi
import com.android.steadywork.viewmodel.state.CalendarHomeFilterState
import com.android.steadywork.viewmodel.state.CalendarHomeViewModel
import com.android.steadywork.viewmodel.state.CalendarViewMode
import com.base.baselib.theme.ThemeColor
import java.time.LocalDate
import kotlinx.coroutines.Job
import me.hgj.jetpackmvvm.ext.parseState

class CalendarHomeFragment : BaseFragment<CalendarHomeViewModel, FragmentCalendarHomeBinding>(),
    View.OnClickListener {

    private val today = LocalDate.now()
    private var selectedDate: LocalDate = LocalDate.now()
    private var scheduleRangeApplyJob: Job? = null
    private var eventsCacheVersion: Long = 0L
    private var useChineseFestivalName: Boolean = false
    private var weekDayStyleThemeColor: Int = 0
    private lateinit var festivalTextCache: CalendarHomeFestivalTextCache

    /**
     * The same selected type keys are kept as an ordered list for display order, a set for
     * lookups, and a map from key to icon URL.
     */
    private var selectedTypeKeysSnapshot: List<Pair<Int, Int>> = emptyList()
    private var selectedTypeKeySetSnapshot: Set<Pair<Int, Int>> = emptySet()
    private var typeIconUrlSnapshot: Map<Pair<Int, Int>, String> = emptyMap()

    private fun bumpEventsCacheVersion() {
        eventsCacheVersion += 1L
    }

    private fun cancelScheduleRangeApply() {
        // The job is dropped after cancelling, so a later call cancels nothing twice.
        scheduleRangeApplyJob?.cancel()
        scheduleRangeApplyJob = null
    }
    private fun bindSecondaryFilterChips(items: List<CalendarHomeSecondaryFilterItem>) {
        val views =
            listOf(mDatabind.tvSecondaryFilter1, mDatabind.tvSecondaryFilter2, mDatabind.tvSecondaryFilter3)
        // Hide the filter row when there are no items.
        mDatabind.clSecondaryFilter.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        // Only the first three items get a chip. Slots beyond the list length are bound with null
        // and receive no click listener.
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
        // The background is cleared so only the text color and the indicator show the selection.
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

    private fun applyScheduleBarTodayStyle(color: com.base.baselib.theme.ThemeColor) {
        val primary = color.themeColor
        ShapeViewUtil.applySolid(
            mDatabind.tvToday,
            solidColor = primary,
            radiusDp = 8f,
            strokeColor = null,
            strokeWidthDp = 0f,
            pressedAlpha = 0.1f
        )
    }

    private fun buildEventsForRange(
        schedules: List<ScheduleEventBean.Schedule>,
        start: LocalDate,
        end: LocalDate
    ): Map<LocalDate, List<ScheduleEventBean.Schedule>> =
        indexSchedulesByLocalDate(schedules, start, end)

    private fun buildDayScheduleTypeIcons(
        schedules: List<ScheduleEventBean.Schedule>
    ): List<DayScheduleTypeIcon> {
        // With no selected types, nothing is shown, even if the schedules carry icons.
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

    private fun bindDayScheduleTypeIcons(
        binding: CalendarDayItemMainBinding,
        date: LocalDate,
        schedules: List<ScheduleEventBean.Schedule>
    ) {
        val icons = buildDayScheduleTypeIcons(schedules)
        // Days before today are drawn at 0.6 alpha. Today and later days are drawn at full alpha.
        val pastAlpha = if (date.isBefore(today)) 0.6f else 1f
        val hasIcons = icons.isNotEmpty()
        // Visibility is written only when it differs from the current state, so rebinding a cell
        // with the same result leaves the view untouched.
        binding.llScheduleTypeIcons.takeIf { (it.isVisible) != hasIcons }?.visibility = if (hasIcons) View.VISIBLE else View.GONE
        bindSingleDayScheduleTypeIcon(binding.ivScheduleTypeIcon1, icons.getOrNull(0)?.iconUrl, pastAlpha)
        bindSingleDayScheduleTypeIcon(binding.ivScheduleTypeIcon2, icons.getOrNull(1)?.iconUrl, pastAlpha)
        bindSingleDayScheduleTypeIcon(binding.ivScheduleTypeIcon3, icons.getOrNull(2)?.iconUrl, pastAlpha)
    }
    private fun bindSingleDayScheduleTypeIcon(
        view: ScheduleTitleTypeIconView,
        iconUrl: String?,
        pastAlpha: Float
    ) {
        // A missing icon hides and clears the view and restores alpha to 1, so a cell reused for a
        // later day does not stay dimmed.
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
    private fun bindDayText(
        binding: CalendarDayItemMainBinding,
        date: LocalDate
    ) {
        binding.exOneDayText.text = date.dayOfMonth.toString()
        val customHoliday = festivalTextCache.getFestivalName(date)
        // The festival name replaces the lunar text only when Chinese names are enabled and the
        // cache has a name for this date.
        val secondary = if (useChineseFestivalName && customHoliday != null) {
            customHoliday
        } else {
            festivalTextCache.getLunarDayText(date.year, date.monthValue, date.dayOfMonth)
        }
        // Text is set only when it changes. The row is hidden when the resulting text is null or
        // blank.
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

    private fun handleResponse(query: List<CalendarFestivalTypeModelListBaseResp>) {
        // An empty response leaves the cached types and selections unchanged.
        if (query.isNotEmpty()) {
            val cacheTypeList = CacheUtil.getCalendarTypeList()
            // This branch runs at most once per account, because the new-account flag is cleared
            // right after.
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
            // The merged list is cached before the metadata and counts are refreshed, so those
            // refreshes read the new selections. The calendar refresh is posted last.
            CacheUtil.setCalendarTypeList(query)
            refreshCalendarBindingMetadata()
            mViewModel.filterState.value?.let { syncPrimaryIfTodoTypeUnavailable(it) }
            refreshFilterCountsUiOnly()
            eventViewModel.refreshCalendar.postValue(true)
        }
    }

    /**
     * Handle the processing logic of data status
     */
    override fun createObserver() {
        eventViewModel.eventsMap.observe(this) {
            // Months are loaded only when events exist and a work id resolves. Otherwise any
            // deferred request stays pending.
            if (!it.isNullOrEmpty()) {
                val steadyWorkId = resolveSteadyWorkIdForScheduleCache()
                if (!steadyWorkId.isNullOrBlank()) {
                    ensureAnchorMonthsLoaded(selectedDate)
                    drainDeferredScheduleRequest()
                }
            }
        }
        eventViewModel.themeColor.observe(this) { color ->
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
        eventViewModel.switchCalendarView.observe(this) { switchCalendarView ->
            if (switchCalendarView) {
                // Stored mode 0 maps to List and 2 to Month. Any other value, including the
                // default 1, maps to Day.
                val calendarHomeViewMode = when (CacheUtil.getCalendarHomeViewMode(1)) {
                    0 -> CalendarViewMode.List
                    2 -> CalendarViewMode.Month
                    else -> CalendarViewMode.Day
                }
                val current = mViewModel.filterState.value ?: CalendarHomeFilterState()
                // The filter state is written only when the mode changes, which avoids notifying
                // its observers for nothing.
                if (current.viewMode != calendarHomeViewMode) {
                    mViewModel.filterState.value = current.copy(viewMode = calendarHomeViewMode)
                }
                // The trigger is reset to false so it is handled once. The false value is ignored
                // by this observer.
                eventViewModel.switchCalendarView.postValue(false)
            }
        }
        eventViewModel.calendarViewMenuCalendarHomeViewMode.observe(this) { checkedId: Int? ->
            val mode = when (checkedId) {
                0 -> CalendarViewMode.List
                2 -> CalendarViewMode.Month
                else -> CalendarViewMode.Day
            }
            val current = mViewModel.filterState.value ?: CalendarHomeFilterState()
            // Unlike the switch trigger above, this always writes the state, even when the mode is
            // unchanged. A null id selects Day.
            mViewModel.filterState.value = current.copy(viewMode = mode)
        }
        eventViewModel.calendarTypes.observe(this) { result ->
            parseState(result, { resp ->
                handleResponse(resp)
            }, { e ->
                showToast(e)
            })
        }
        mViewModel.schedules.observe(this) { resultState ->
            parseState(resultState, { list ->
                onScheduleListLoaded(this, list)
            }, { e ->
                onScheduleLoadError(this, e)
            }, null, { list ->
                onScheduleListRefreshed(this, list)
            })
        }
    }
}
