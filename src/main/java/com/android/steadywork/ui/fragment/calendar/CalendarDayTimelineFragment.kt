/*
 * Shows one selected calendar day: the day's schedules are filtered, then split between a bar of
 * grouped chips and an hourly timeline view. The date, the events and the filter state come from
 * the parent fragment's CalendarHomeViewModel. Every observer of that state ends in bindDay, which
 * redraws the whole day. Tapping the chip bar opens a bottom sheet that lists the day's visible
 * schedules grouped by type. Taps inside the sheet close it first and only then start the detail
 * or profile screen. specialSchedulesDialog allows at most one sheet at a time and is cleared on
 * dismiss or when the view is destroyed.
 */
package com.android.steadywork.ui.fragment.calendar

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.isSameDay
import com.android.steadywork.app.ext.applyBottomInsetForMainTab
import com.android.steadywork.app.ext.localDateToCalendar
import com.android.steadywork.app.ext.roundToHighNearestMinutes
import com.android.steadywork.app.network.apiService
import com.android.steadywork.app.util.CalendarTypeInfoUtil
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.HolidayScheduleDisplayUtil
import com.android.steadywork.app.util.LeaveScheduleDisplayUtil
import com.android.steadywork.app.util.ScheduleLeaveRecognitionUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailReq
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.FragmentCalendarDayTimelineBinding
import com.android.steadywork.ui.adapter.calendar.CalendarTodoDisplayUtils
import com.android.steadywork.ui.adapter.calendar.ScheduleTypeIconStyleHelper
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.android.steadywork.viewmodel.state.CalendarHomeViewModel
import com.android.steadywork.viewmodel.state.CalendarPrimaryFilter
import com.android.steadywork.viewmodel.state.CalendarViewMode
import com.android.steadywork.viewmodel.state.CalendarViewModel
import com.base.baselib.theme.ThemeColor
import app.theme.ThemeManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.yz.fastimage.FastImageView
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar

/**
 * initView calls requireParentFragment, so this fragment must be hosted as a child fragment;
 * otherwise that call throws IllegalStateException.
 */
class CalendarDayTimelineFragment : BaseFragment<CalendarViewModel, FragmentCalendarDayTimelineBinding>() {

    /**
     * Scoped to the parent fragment rather than to this one, so it outlives this view and is
     * shared with anything else that uses the parent as its owner.
     */
    private lateinit var homeVm: CalendarHomeViewModel
    /**
     * bindDay reads this local copy, not the LiveData, so the observers assign it before they call
     * bindDay.
     */
    private var selectedDate: LocalDate = LocalDate.now()
    /**
     * A date with no key is treated as a day with no schedules, because bindDay reads the map with
     * orEmpty.
     */
    private var eventsMap: Map<LocalDate, List<ScheduleEventBean.Schedule>> = emptyMap()
    /**
     * Holds the filtered schedules of the selected day as of the last bindDay, both all-day and
     * timed. The sheet and the all-day click guards read it, so it only changes when bindDay runs
     * again.
     */
    private var dayItems: List<ScheduleEventBean.Schedule> = emptyList()
    /**
     * Non-null while a sheet is showing. showSpecialSchedules returns early when it is set, and
     * the dismiss listener and onDestroyView clear it.
     */
    private var specialSchedulesDialog: BottomSheetDialog? = null

    override fun initView(savedInstanceState: Bundle?) {
        homeVm = ViewModelProvider(requireParentFragment()).get(com.android.steadywork.viewmodel.state.CalendarHomeViewModel::class.java)
        mDatabind.viewModel = mViewModel
        mDatabind.root.applyBottomInsetForMainTab(activity)
        // Seeds the date before the observers attach, so a bind that runs before the first date
        // emission still uses the parent's current date.
        selectedDate = homeVm.selectedLocalDate.value ?: LocalDate.now()
        // The timeline reports an hour index for empty slots and a schedule for event taps; both
        // callbacks are wired once for the life of the view.
        mDatabind.dayTimeline.onBlankHourClick = { openNewScheduleAtHour(it) }
        mDatabind.dayTimeline.onEventClick = { openScheduleDetail(it) }
        // The row and the expand button share the same guard. The section that holds them is
        // hidden when the bar has no items, so these taps only occur once the bar shows chips.
        mDatabind.llAllDayContent.setOnClickListener {
            if (dayItems.isNotEmpty()) showSpecialSchedules()
        }
        mDatabind.flAllDayExpand.setOnClickListener {
            if (dayItems.isNotEmpty()) showSpecialSchedules()
        }
    }

    override fun createObserver() {
        // Every observer below redraws through bindDay, so any change to the date, the events, the
        // filter revision or the view mode refreshes the chips and the timeline together.
        super.createObserver()
        homeVm.selectedLocalDate.observe(viewLifecycleOwner) { date ->
            if (date == null) return@observe
            selectedDate = date
            // The title is written only in Day mode, so this date change does not overwrite the
            // title that another view mode shows.
            if (homeVm.filterState.value?.viewMode == CalendarViewMode.Day) {
                homeVm.dateTitle.set(DatetimeUtil.formatLocalDateToMonthYear(date, requireContext()))
            }
            bindDay()
        }
        homeVm.eventsMap.observe(viewLifecycleOwner) { map ->
            eventsMap = map ?: emptyMap()
            bindDay()
        }
        homeVm.visibilityFilterRevision.observe(viewLifecycleOwner) { rev ->
            if ((rev ?: 0) <= 0) return@observe
            bindDay()
        }
        homeVm.jumpToTodayEvent.observe(viewLifecycleOwner) {
            // Only acts in Day mode. Setting selectedLocalDate runs the date observer above, which
            // updates selectedDate and rebinds; selectCalendar is updated in the same step as a
            // Calendar value.
            if (homeVm.filterState.value?.viewMode != CalendarViewMode.Day) return@observe
            val today = LocalDate.now()
            homeVm.selectedLocalDate.value = today
            homeVm.selectCalendar.value = today.localDateToCalendar()
        }
        homeVm.filterState.observe(viewLifecycleOwner) { state ->
            if (state?.viewMode == CalendarViewMode.Day) {
                homeVm.dateTitle.set(DatetimeUtil.formatLocalDateToMonthYear(selectedDate, requireContext()))
                bindDay()
            }
        }
    }

    private fun bindDay() {
        // For example, with three schedules on the date where one passes
        // isExcludedFromHourlyTimeline, the bar gets one chip group and the timeline gets two
        // events.
        val raw = eventsMap[selectedDate].orEmpty()
        // dayItems is assigned before the partition, so the sheet later lists both the bar items
        // and the timed items.
        dayItems = filterVisible(raw)
        val (allDayItems, timedItems) = dayItems.partition(::isExcludedFromHourlyTimeline)
        layoutAllDayBar(allDayItems)
        mDatabind.dayTimeline.setDay(selectedDate, timedItems)
    }

    // Applies the home filter state and the visible user set to the day's schedules.
    private fun filterVisible(list: List<ScheduleEventBean.Schedule>): List<ScheduleEventBean.Schedule> {
        // Without a filter state the day's list is returned unchanged.
        val state = homeVm.filterState.value ?: return list
        // The set of user ids comes from the values of appViewModel.userInfoMap; it is empty when
        // that map is not loaded.
        val userIds = appViewModel.userInfoMap.value?.values?.map { it.userId }?.toSet() ?: emptySet()
        return filterHomeSchedules(
            list,
            state.primary,
            state.todoTab,
            userIds,
            HomeVisibilityFilterSnapshot.fromCache()
        )
    }

    /**
     * Chooses the all-day bar or the hourly timeline. Schedules that the leave check accepts go to
     * the bar when dayDisplay reports all day, morning or afternoon, or when it reports nothing
     * and they cover the whole day. Raw festival type 1 goes to the bar when dayPart returns a
     * part. Raw types 4 and 7 always go to the bar, and anything else goes there only when it
     * spans the whole selected day.
     */
    private fun isExcludedFromHourlyTimeline(schedule: ScheduleEventBean.Schedule): Boolean {
        if (LeaveScheduleDisplayUtil.isLeave(
                schedule.calendarFestivalType,
                schedule.calendarFestivalTypeId,
                schedule.name
            )
        ) {
            val display = LeaveScheduleDisplayUtil.dayDisplay(
                startTime = schedule.startTime,
                endTime = schedule.endTime,
                fallbackValue = schedule.timeShowType,
                timeShowType = schedule.startTimeMark,
                attendanceValue = schedule.endTimeMark,
                date = selectedDate
            )
            // A null display makes the membership test false, so the result then depends only on
            // the whole-day check.
            return display?.kind in setOf(
                LeaveScheduleDisplayUtil.DayDisplayKind.ALL_DAY,
                LeaveScheduleDisplayUtil.DayDisplayKind.MORNING,
                LeaveScheduleDisplayUtil.DayDisplayKind.AFTERNOON
            ) || (display == null && occupiesWholeSelectedDay(schedule))
        }
        // The raw calendarFestivalType is tested here and below, not effectiveType, so the checks
        // differ from the grouping and sorting code.
        if (schedule.calendarFestivalType == 1) {
            return HolidayScheduleDisplayUtil.dayPart(
                startTime = schedule.startTime,
                endTime = schedule.endTime,
                startMark = schedule.startTimeMark,
                endMark = schedule.endTimeMark,
                date = selectedDate
            ) != null
        }
        if (schedule.calendarFestivalType == 4 || schedule.calendarFestivalType == 7) return true
        return occupiesWholeSelectedDay(schedule)
    }

    /**
     * Returns true only when the schedule starts at or before 00:00 and ends at or after 23:59 of
     * the selected day. A schedule from 00:00 to 23:59 qualifies, one from 00:30 to 23:59 does
     * not, and one running from the previous day into the next day does. Blank times and
     * zero-length or reversed ranges return false.
     */
    private fun occupiesWholeSelectedDay(schedule: ScheduleEventBean.Schedule): Boolean {
        if (schedule.startTime.isNullOrBlank() || schedule.endTime.isNullOrBlank()) return false
        val start = ScheduleTimeZoneUtil.serverTimeToLocalDateTime(
            schedule.startTime,
            schedule.calendarFestivalType,
            schedule.timeShowType,
            schedule.calendarFestivalTypeId,
            schedule.name
        )
        val end = ScheduleTimeZoneUtil.serverTimeToLocalDateTime(
            schedule.endTime,
            schedule.calendarFestivalType,
            schedule.timeShowType,
            schedule.calendarFestivalTypeId,
            schedule.name
        )
        if (!start.isBefore(end)) return false
        val dayStart = selectedDate.atStartOfDay()
        // The end bound is one minute before midnight, so a schedule that ends at 23:59 still
        // counts as covering the whole day.
        val dayEndInclusive = selectedDate.plusDays(1).atStartOfDay().minusMinutes(1)
        return !start.isAfter(dayStart) && !end.isBefore(dayEndInclusive)
    }

    private fun layoutAllDayBar(allDayItems: List<ScheduleEventBean.Schedule>) {
        val theme = ThemeManager.instance.currentTheme
        // The section is hidden when the list is empty but is still cleared below, so chips from
        // an earlier day never stay inside the hidden section.
        mDatabind.llAllDaySection.isVisible = allDayItems.isNotEmpty()
        val isNight = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        // In night mode the bar uses the theme's content background; otherwise it uses a fixed
        // color resource.
        mDatabind.llAllDaySection.setBackgroundColor(
            if (isNight) theme.contentBgColor else requireContext().getColor(R.color.calendar_day_all_day_bar_bg)
        )
        // The chips are rebuilt from scratch on every bind, so repeated binds do not stack
        // duplicate chips.
        mDatabind.llAllDayChips.removeAllViews()
        val row = LinearLayout(requireContext()).apply {
            gravity = Gravity.CENTER_VERTICAL
            setOnClickListener { showSpecialSchedules() }
        }
        // Each group becomes one rounded chip that shows the first item's type icon and a count
        // such as "x3" for three items of the same type and type id.
        val groups = groupSchedulesByType(allDayItems)
        groups.forEachIndexed { index, groupItems ->
            val group = LinearLayout(requireContext()).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dp(10), 0, dp(10), 0)
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    dp(32)
                ).apply {
                    // The first chip has no start margin; later chips are spaced 8dp apart.
                    if (index > 0) marginStart = dp(8)
                }
                ShapeViewUtil.applySolid(
                    this,
                    if (isNight) theme.cardBgColor else Color.rgb(230, 231, 237),
                    8f
                )
                setOnClickListener { showSpecialSchedules() }
            }
            // The first item stands for the whole group, which is valid because the grouping key
            // is its effective type and type id.
            val iconView = typeIcon(groupItems.first()).apply {
                ShapeViewUtil.applySolidOval(this, context.getColor(R.color.schedule_title_icon_outer_bg))
                clipToOutline = true
            }
            // These 20dp params replace the 24dp params that typeIcon sets, because addView with
            // params applies the params passed to it.
            group.addView(iconView, LinearLayout.LayoutParams(dp(20), dp(20)))
            group.addView(TextView(requireContext()).apply {
                text = "x" + groupItems.size
                textSize = 14f
                includeFontPadding = false
                gravity = Gravity.CENTER_VERTICAL
                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                setTextColor(if (isNight) theme.textPrimaryColor else Color.rgb(84, 90, 97))
            }, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                dp(20)
            ).apply { marginStart = dp(4) })
            row.addView(group)
        }
        // Horizontal scrolling keeps many chips on one line, and fillViewport stretches the row
        // when the chips are narrower than the bar.
        val scrollView = android.widget.HorizontalScrollView(requireContext()).apply {
            isHorizontalScrollBarEnabled = false
            isFillViewport = true
            addView(row)
        }
        mDatabind.llAllDayChips.addView(scrollView)
    }

    /**
     * Ranks effective types for display: 2 first, then 6, 4, 5, 1 and 7, with any other type last.
     * Type 4 ranks ahead of 5 even though it is numerically smaller.
     */
    private fun typeOrder(schedule: ScheduleEventBean.Schedule): Int {
        return when (effectiveType(schedule)) {
            2 -> 0
            6 -> 1
            5 -> 3
            4 -> 2
            1 -> 4
            7 -> 5
            else -> 6
        }
    }

    /**
     * Sorts by type rank, then type id, then start time, then title, and then groups by the pair
     * of effective type and type id. Kotlin's groupBy keeps keys in first-seen order, so the
     * groups and the items inside each group follow the sort. For example, one type-2 item and two
     * type-4 items with the same type id give [[type 2], [4a, 4b]]. All unranked types share rank
     * 6 but still form separate groups.
     */
    private fun groupSchedulesByType(items: List<ScheduleEventBean.Schedule>): Collection<List<ScheduleEventBean.Schedule>> =
        items.sortedWith(
            compareBy(
                { typeOrder(it) },
                { it.calendarFestivalTypeId },
                { parseStartSortKey(it) },
                { titleOf(it) }
            )
        ).groupBy { effectiveType(it) to it.calendarFestivalTypeId }.values

    private fun parseStartSortKey(schedule: ScheduleEventBean.Schedule): Long {
        // Blank start times, and times that fail to convert, get Long.MAX_VALUE, so they sort
        // after dated items of the same type and type id.
        if (schedule.startTime.isNullOrBlank()) return Long.MAX_VALUE
        return runCatching {
            // The system zone is used only to obtain a comparable number; only the relative order
            // of the values matters.
            ScheduleTimeZoneUtil.serverTimeToLocalDateTime(
                schedule.startTime,
                schedule.calendarFestivalType,
                schedule.timeShowType,
                schedule.calendarFestivalTypeId,
                schedule.name
            ).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        }.getOrDefault(Long.MAX_VALUE)
    }

    private fun titleOf(schedule: ScheduleEventBean.Schedule): String {
        // Used as the last sort key. It calls requireContext, so sorting must happen while the
        // fragment is attached.
        return CalendarTodoDisplayUtils.title(requireContext(), schedule)
    }

    /**
     * The grouping, sorting, icon, avatar and emphasis logic branch on this value. The timeline
     * split, the special title and formatScheduleTime use the raw calendarFestivalType instead.
     */
    private fun effectiveType(schedule: ScheduleEventBean.Schedule): Int {
        return ScheduleLeaveRecognitionUtil.effectiveType(
            schedule.calendarFestivalType,
            schedule.calendarFestivalTypeId,
            schedule.name
        )
    }

    private fun typeIcon(schedule: ScheduleEventBean.Schedule): ScheduleTitleTypeIconView {
        // The type metadata may be null; its name and icon URL are then passed to the icon view as
        // null.
        val typeInfo = com.android.steadywork.ui.adapter.calendar.ScheduleTypeIconStyleHelper
            .resolveTypeMeta(effectiveType(schedule), schedule.calendarFestivalTypeId)
        // A new view is created on each call, since one view cannot be added to two parents.
        return ScheduleTitleTypeIconView(requireContext()).apply {
            setIconBackgroundVisible(false)
            bindScheduleTypeIconOriginal(
                effectiveType(schedule),
                typeInfo?.calendarFestivalTypeName,
                typeInfo?.iconUrl
            )
            layoutParams = LinearLayout.LayoutParams(dp(24), dp(24))
        }
    }

    /**
     * For example, hour 9 on the selected date becomes 09:00:00. That time is rounded by
     * roundToHighNearestMinutes to 30 minutes, converted with deviceToFormWallClock, and used as
     * the start, with the end one hour later.
     */
    private fun openNewScheduleAtHour(hour: Int) {
        val start = selectedDate.localDateToCalendar().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        val roundedStart = ScheduleTimeZoneUtil.deviceToFormWallClock(roundToHighNearestMinutes(start, 30))
        // The start is cloned so that adding an hour to the end does not also move the start in
        // the pair.
        val end = (roundedStart.clone() as Calendar).apply { add(Calendar.HOUR, 1) }
        val args = Bundle().apply {
            putSerializable("selectTimePair", Pair(roundedStart, end))
            if (homeVm.filterState.value?.primary == CalendarPrimaryFilter.Todo) {
                putInt("createType", 3)
            }
        }
        startContainerActivity(NewScheduleFragment::class.java.canonicalName, args)
    }

    private fun openScheduleDetail(schedule: ScheduleEventBean.Schedule) {
        // The detail screen receives the whole schedule plus its identifying fields. tenantId
        // falls back to 0 when the app has no current tenant.
        val args = Bundle().apply {
            putSerializable("fullData", schedule)
            putString("scheduleId", schedule.scheduleId)
            putLong("calendarId", schedule.calendarId)
            putString("scheduleStartTime", schedule.startTime)
            putInt("repeat", schedule.repeat)
            putInt("tenantId", com.android.steadywork.app.appViewModel.currentTenantId.value ?: 0)
        }
        startContainerActivity(ScheduleDetailFragment::class.java.canonicalName, args)
    }

    private fun showSpecialSchedules() {
        // Prevents a second sheet from opening, including a rapid second tap before the first
        // sheet has been shown.
        if (specialSchedulesDialog != null) return
        val theme = ThemeManager.instance.currentTheme
        val isNight = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        val sheetContentColor = if (isNight) theme.contentBgColor else Color.rgb(238, 241, 244)
        val sheetTextColor = if (isNight) theme.textPrimaryColor else Color.rgb(84, 90, 97)
        val dialog = BottomSheetDialog(requireContext())
        // Holds the avatar-loading coroutines for this sheet so that dismissing the sheet cancels
        // them.
        val contactJobs = mutableListOf<kotlinx.coroutines.Job>()
        // Holds a navigation action that is deferred until the dismiss listener runs; only the
        // first action is kept.
        var openedFromSchedule: (() -> Unit)? = null
        dialog.setOnDismissListener {
            contactJobs.forEach { it.cancel() }
            // The identity check lets only the current sheet clear the field and run the deferred
            // action. onDestroyView clears the field before dismissing, so no navigation starts
            // after the view is gone.
            if (specialSchedulesDialog === dialog) {
                specialSchedulesDialog = null
                openedFromSchedule?.invoke()
            }
        }

        // Remembers the action and runs it from the dismiss listener once the sheet is gone.
        fun dismissAndOpen(open: () -> Unit) {
            // Taps made after the first action has been captured, or once the sheet is closing,
            // are ignored.
            if (dialog.isShowing && openedFromSchedule == null) {
                openedFromSchedule = open
                // Turning off window animations removes the sheet at once, before the next screen
                // starts.
                dialog.window?.setWindowAnimations(0)
                dialog.dismiss()
            }
        }

        val content = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            background = GradientDrawable().apply {
                setColor(sheetContentColor)
                // GradientDrawable takes x and y radius pairs for the top-left, top-right,
                // bottom-right and bottom-left corners, so only the top corners are rounded by
                // 24dp.
                cornerRadii = floatArrayOf(
                    dp(24).toFloat(),
                    dp(24).toFloat(),
                    dp(24).toFloat(),
                    dp(24).toFloat(),
                    0f,
                    0f,
                    0f,
                    0f
                )
            }
            // Clips the children to the rounded background, so the scrolled list cannot draw over
            // the corners.
            clipToOutline = true
        }

        val header = FrameLayout(requireContext())
        // The title spans the full width and is centered, with the close button drawn over its end
        // edge.
        header.addView(
            createLabel(getString(R.string.all), 18f, theme.textPrimaryColor).apply {
                gravity = Gravity.CENTER
            },
            FrameLayout.LayoutParams(-1, dp(56))
        )
        header.addView(
            ImageView(requireContext()).apply {
                setImageResource(R.drawable.ic_calendar_special_close)
                setPadding(dp(15), dp(15), dp(15), dp(15))
                contentDescription = getString(R.string.put_away)
                setOnClickListener { dialog.dismiss() }
            },
            FrameLayout.LayoutParams(dp(44), dp(44), Gravity.CENTER_VERTICAL or Gravity.END).apply {
                marginEnd = dp(6)
            }
        )
        content.addView(header)
        // A 1dp translucent black divider separates the header from the list.
        content.addView(View(requireContext()).apply { setBackgroundColor(0x0D000000) }, LinearLayout.LayoutParams(-1, dp(1)))

        val list = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(16), dp(16), dp(12), dp(24))
        }
        // Uses the same grouping as the chip bar, but over all of dayItems. Each group gets a
        // header row showing its icon and "name (count)", followed by one block per schedule.
        groupSchedulesByType(dayItems).forEachIndexed { groupIndex, groupItems ->
            val first = groupItems.first()
            val typeInfo = com.android.steadywork.ui.adapter.calendar.ScheduleTypeIconStyleHelper
                .resolveTypeMeta(effectiveType(first), first.calendarFestivalTypeId)
            // The group name shown in the header comes from this type info, not from the
            // schedule's own name.
            val displayInfo = CalendarTypeInfoUtil.getScheduleInfo(
                effectiveType(first),
                requireContext(),
                typeInfo?.calendarFestivalTypeName,
                typeInfo?.iconUrl
            )
            list.addView(
                LinearLayout(requireContext()).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    addView(typeIcon(first))
                    addView(
                        createLabel("${displayInfo.name} (${groupItems.size})", 16f, theme.textPrimaryColor),
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(24)).apply {
                            marginStart = dp(16)
                        }
                    )
                },
                LinearLayout.LayoutParams(-1, dp(24)).apply {
                    // The first group header sits directly under the list padding; later headers
                    // get a 20dp gap.
                    if (groupIndex > 0) topMargin = dp(20)
                }
            )

            groupItems.forEach { item ->
                val type = effectiveType(item)
                // Based on the end time, this decides the grey background, the muted content and
                // the faded tenant color of the block.
                val expired = ScheduleTimeZoneUtil.isServerTimeExpired(
                    item.endTime,
                    item.calendarFestivalType,
                    item.calendarFestivalTypeId,
                    item.name
                )
                // Emphasized types get a larger, primary-colored title plus the time and organizer
                // rows.
                val emphasized = type in setOf(2, 6, 3, 99)
                val block = LinearLayout(requireContext()).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(dp(16), dp(12), dp(16), dp(12))
                    ShapeViewUtil.applySolid(
                        this,
                        if (expired) Color.rgb(232, 235, 240) else Color.rgb(224, 226, 237),
                        12f
                    )
                }

                // Each block has at most one avatar. Type 4 starts with an empty placeholder that
                // the fetch below fills in. Type 7 shows the organizer's contact. Type 5 shows its
                // first member, using the member's picture before the contact avatar, with a
                // placeholder when there are no members. Other types show no avatar.
                val avatarUsers: List<Pair<String, ContactUserBean?>> = when (type) {
                    4 -> listOf("" to null)
                    7 -> listOf(
                        com.android.steadywork.app.appViewModel
                            .getContactUserInfo(item.organizerTenantId, item.organizer)
                            ?.let { (it.avatar ?: "") to it }
                            ?: ("" to null)
                    )
                    5 -> item.members.orEmpty().take(1).map { member ->
                        val contactInfo = com.android.steadywork.app.appViewModel
                            .getContactUserInfo(member.tenantId, member.userId)
                        (member.picture.takeIf { it.isNotBlank() } ?: contactInfo?.avatar ?: "") to contactInfo
                    }.ifEmpty { listOf("" to null) }
                    else -> emptyList()
                }
                avatarUsers.forEach { (avatarUrl, initialUser) ->
                    var avatarUser = initialUser
                    val avatarView = com.yz.fastimage.FastImageView(requireContext()).apply {
                        setOval(true)
                        setImageCircleAvatarUrl(avatarUrl)
                        setOnClickListener {
                            val user = avatarUser ?: return@setOnClickListener
                            // Taps do nothing without a user, with non-positive ids, with a blank
                            // imUserId, or when steadyWorkUserId is "-1".
                            if (user.userId <= 0L || user.tenantId <= 0) return@setOnClickListener
                            if (user.imUserId.isNullOrBlank() || user.steadyWorkUserId == "-1") return@setOnClickListener
                            val homePageArgs = Bundle().apply {
                                putString("imUserId", user.imUserId)
                                putLong("userId", user.userId)
                                putInt("myTenantId", user.tenantId)
                            }
                            dismissAndOpen {
                                startContainerActivity(OthersHomePageFragment::class.java.canonicalName, homePageArgs)
                            }
                        }
                    }
                    if (type == 4) {
                        // Runs in the view lifecycle scope, so destroying the view also cancels
                        // the job. Keeping it in contactJobs also cancels it when the sheet is
                        // dismissed.
                        contactJobs += viewLifecycleOwner.lifecycleScope.launch {
                            val request = ScheduleDetailReq(
                                scheduleId = item.scheduleId,
                                startTime = item.startTime,
                                repeat = item.repeat,
                                calendarId = item.calendarId
                            )
                            // Network or parsing failures become null and leave the placeholder in
                            // place.
                            val response = runCatching {
                                com.android.steadywork.app.network.apiService.getScheduleDetail(request)
                            }.getOrNull()
                            // Throws if the job was cancelled during the request, so a closed
                            // sheet's views are not updated.
                            ensureActive()
                            if (response == null || !response.isSuccess) return@launch
                            // The member with the smallest sort value provides the avatar; with no
                            // members nothing changes.
                            val firstMember = response.data?.members?.minByOrNull { it.sort } ?: return@launch
                            val memberUserInfo = com.android.steadywork.app.appViewModel
                                .getContactUserInfo(firstMember.tenantId, firstMember.userId)
                            avatarView.setImageCircleAvatarUrl(
                                firstMember.picture.takeIf { it.isNotBlank() }
                                    ?: memberUserInfo?.avatar
                                    ?: ""
                            )
                            avatarUser = memberUserInfo
                        }
                    }
                    block.addView(avatarView, LinearLayout.LayoutParams(dp(28), dp(28)).apply {
                        marginEnd = dp(6)
                    })
                }

                // The text column takes the remaining width through its weight, so the trailing
                // labels and the badge stay at the end of the row.
                val textBlock = LinearLayout(requireContext()).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(
                        createLabel(
                            specialScheduleTitleOf(item),
                            if (emphasized) 16f else 14f,
                            if (emphasized) theme.textPrimaryColor else sheetTextColor
                        )
                    )
                    if (emphasized) {
                        formatScheduleTime(item)?.let { timeText ->
                            addView(
                                createMetadataRow(theme, sheetTextColor, R.drawable.ic_schedule_popup_time, timeText),
                                LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(6) }
                            )
                        }
                        val contactInfo = com.android.steadywork.app.appViewModel
                            .getContactUserInfo(item.organizerTenantId, item.organizer)
                        // The organizer's contact nickname is used first. Otherwise the name of a
                        // member whose tenant and user id match the organizer is used, and only
                        // when the organizer id is positive.
                        val organizer = contactInfo?.nickName?.takeIf { it.isNotBlank() }
                            ?: item.members.orEmpty()
                                .firstOrNull {
                                    item.organizer > 0 && it.tenantId == item.organizerTenantId &&
                                        it.userId == item.organizer && !it.name.isNullOrBlank()
                                }
                                ?.name
                        if (!organizer.isNullOrBlank()) {
                            val organizerContent = SpannableStringBuilder(organizer)
                            // The tenant name is appended in the tenant's color. A color string
                            // that cannot be parsed falls back to the theme color.
                            val tenantName = TenantUtil.getTenantNameById(item.organizerTenantId, true)
                            if (tenantName.isNotBlank()) {
                                val baseColor = runCatching {
                                    Color.parseColor(TenantUtil.getColorByTenantId(item.organizerTenantId))
                                }.getOrDefault(theme.themeColor)
                                val color = if (expired) {
                                    // Scales the existing alpha by 89/255; for example, an opaque
                                    // 255 becomes 89.
                                    ColorUtils.setAlphaComponent(baseColor, Color.alpha(baseColor) * 89 / 255)
                                } else {
                                    baseColor
                                }
                                organizerContent.append(' ').append(
                                    tenantName,
                                    ForegroundColorSpan(color),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            addView(
                                createMetadataRow(theme, sheetTextColor, R.drawable.ic_schedule_popup_person, organizerContent),
                                LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(4) }
                            )
                        }
                    }
                }
                block.addView(textBlock, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

                // Only effective type 5 gets a trailing text from formatLeaveTime, and only when
                // it returns a value.
                if (type == 5) {
                    formatLeaveTime(item)?.let { block.addView(createLabel(it, 14f, sheetTextColor)) }
                }
                // Effective type 1 gets a trailing all-day, morning or afternoon label; when
                // dayPart returns null no label is added.
                if (type == 1) {
                    val partText = HolidayScheduleDisplayUtil.dayPart(
                        startTime = item.startTime,
                        endTime = item.endTime,
                        startMark = item.startTimeMark,
                        endMark = item.endTimeMark,
                        date = selectedDate
                    )?.let { part ->
                        when (part) {
                            HolidayScheduleDisplayUtil.DayPart.ALL_DAY -> R.string.all_day
                            HolidayScheduleDisplayUtil.DayPart.MORNING -> R.string.am
                            HolidayScheduleDisplayUtil.DayPart.AFTERNOON -> R.string.pm
                        }
                    }?.let { getString(it) }
                    partText?.let { block.addView(createLabel(it, 14f, sheetTextColor)) }
                }
                if (item.isOrganizer) {
                    block.addView(
                        com.yz.fastimage.FastImageView(requireContext()).apply {
                            setImageName(
                                "schedule_day_self_organizer_icon.png",
                                Color.rgb(86, 101, 187),
                                theme.themeColor
                            )
                        },
                        LinearLayout.LayoutParams(dp(20), dp(20)).apply { marginStart = dp(6) }
                    )
                }
                // Runs after all children are added, so the whole block is greyed. The avatar
                // image loaded later by the fetch is set after this runs.
                if (expired) muteContent(block)
                block.setOnClickListener {
                    // The detail screen opens through the deferred action, after the sheet has
                    // been dismissed.
                    dismissAndOpen {
                        openScheduleDetail(item)
                    }
                }
                list.addView(
                    block,
                    LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(12) }
                )
            }
        }
        content.addView(
            NestedScrollView(requireContext()).apply {
                isFillViewport = true
                isVerticalScrollBarEnabled = false
                addView(list)
            },
            LinearLayout.LayoutParams(-1, -2, 1f)
        )
        dialog.setContentView(content)
        // Sizing waits until the sheet is shown, because the parent's size is known only then.
        dialog.setOnShowListener {
            // design_bottom_sheet is the Material container that holds the content; it is made
            // transparent so the rounded background shows through.
            val sheetView = dialog.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            sheetView.setBackgroundColor(Color.TRANSPARENT)

            // Falls back to the display size when the parent has not been laid out yet.
            val availableHeight = (sheetView.parent as? View)?.height
                ?.takeIf { it > 0 }
                ?: resources.displayMetrics.heightPixels
            val availableWidth = (sheetView.parent as? View)?.width
                ?.takeIf { it > 0 }
                ?: resources.displayMetrics.widthPixels
            // Caps the sheet at 78% of the available height. For example, with a parent 2000px
            // tall the cap is 1560; content measuring 900 gives a 900px sheet, and taller content
            // is held to 1560.
            val maxSheetHeight = (availableHeight * 0.78f).toInt()
            val widthSpec = View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(maxSheetHeight, View.MeasureSpec.AT_MOST)
            content.measure(widthSpec, heightSpec)
            sheetView.layoutParams = sheetView.layoutParams.apply {
                height = minOf(content.measuredHeight, maxSheetHeight)
            }
            // Opens straight to the expanded state and skips the collapsed state when it is
            // dragged down.
            BottomSheetBehavior.from(sheetView).apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
            dialog.window?.setDimAmount(0.6f)
        }
        // The field is set before show, so a second call made while the sheet is appearing returns
        // at the guard.
        specialSchedulesDialog = dialog
        dialog.show()
    }

    /**
     * leftRgb is the text color. Sizes of 14sp and above use the medium font and smaller sizes the
     * regular one; for example, 12f gives regular sans-serif.
     */
    private fun createLabel(text: CharSequence, sizeSp: Float, leftRgb: Int): TextView =
        TextView(requireContext()).apply {
            this.text = text
            textSize = sizeSp
            includeFontPadding = false
            setTextColor(leftRgb)
            typeface = Typeface.create(if (sizeSp >= 14f) "sans-serif-medium" else "sans-serif", Typeface.NORMAL)
        }

    /**
     * Walks the tree recursively: text turns grey, images drop to an alpha of 89/255, and each
     * child of a group is visited. TextView and ImageView are tested before ViewGroup.
     */
    private fun muteContent(view: View) {
        when (view) {
            is TextView -> view.setTextColor(Color.rgb(203, 203, 203))
            is ImageView -> view.alpha = 89f / 255f
            is ViewGroup -> for (i in 0 until view.childCount) muteContent(view.getChildAt(i))
        }
    }

    private fun createMetadataRow(
        theme: ThemeColor,
        color: Int,
        @DrawableRes iconRes: Int,
        text: CharSequence
    ): LinearLayout =
        LinearLayout(requireContext()).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(
                androidx.appcompat.widget.AppCompatImageView(requireContext()).apply {
                    setImageResource(iconRes)
                    // The icon and the label are both tinted with the theme's secondary text
                    // color.
                    imageTintList = ColorStateList.valueOf(theme.textSecondaryColor)
                },
                LinearLayout.LayoutParams(dp(14), dp(14))
            )
            addView(
                createLabel(text, 12f, theme.textSecondaryColor).apply {
                    // Font padding is turned back on here after createLabel turns it off, giving
                    // the small label its normal line height.
                    includeFontPadding = true
                },
                LinearLayout.LayoutParams(0, -2, 1f).apply { marginStart = dp(4) }
            )
        }

    private fun specialScheduleTitleOf(item: ScheduleEventBean.Schedule): String {
        // Only raw type 1 gets the special title. Its name gets a prefix when userType is 2, and a
        // suffix chosen from the first comma-separated field of extendValue1: 1, a missing field
        // or a non-number gives the rest suffix, and any other number, as in "2,x", gives the work
        // suffix.
        if (item.calendarFestivalType != 1) return titleOf(item)
        val title = (if (item.userType == 2) getString(R.string.known_title_prefix) else "") + (item.name ?: "")
        val suffix = when (item.extendValue1?.split(",")?.firstOrNull()?.toIntOrNull() ?: 1) {
            1 -> getString(R.string.calendar_special_rest_with_bracket)
            else -> getString(R.string.calendar_special_work_with_bracket)
        }
        return title + suffix
    }

    /**
     * Returns null for a blank start. Without an end it returns the all-day text or "HH:mm".
     * Across days it uses formatScheduleDetailTime for raw type 2 and a start-to-end
     * formatCalendarToDo range for other types. On one day it returns the all-day text, only the
     * start for type 3, or a range such as "09:00 - 10:30".
     */
    private fun formatScheduleTime(item: ScheduleEventBean.Schedule): String? {
        val type = item.calendarFestivalType
        if (item.startTime.isBlank()) return null
        val start = ScheduleTimeZoneUtil.serverTimeToLocalCalendar(
            item.startTime,
            type,
            item.timeShowType
        )
        val trustedAllDay = ScheduleTimeZoneUtil.isTrustedAllDay(item.isAllDay, item.startTime, type)
        // Treated as all-day when timeShowType is 1 or when isTrustedAllDay accepts the schedule;
        // only the trusted flag is passed on to formatScheduleDetailTime.
        val allDay = item.timeShowType == 1 || trustedAllDay
        val endTime = item.endTime
        if (endTime.isBlank()) {
            return if (allDay) getString(R.string.all_day) else DatetimeUtil.formatDate(start.time, "HH:mm")
        }
        val end = ScheduleTimeZoneUtil.serverTimeToLocalCalendar(
            endTime,
            type,
            item.timeShowType
        )
        val sameDay = start.time.isSameDay(end.time)
        if (!sameDay) {
            return if (type == 2) {
                DatetimeUtil.formatScheduleDetailTime(start, end, trustedAllDay, requireContext())
            } else {
                "${DatetimeUtil.formatCalendarToDo(start, false, showTime = true)} - ${DatetimeUtil.formatCalendarToDo(end, false, showTime = true)}"
            }
        }
        if (allDay) return getString(R.string.all_day)
        val startText = DatetimeUtil.formatDate(start.time, "HH:mm")
        if (type == 3) return startText
        return "$startText - ${DatetimeUtil.formatDate(end.time, "HH:mm")}"
    }

    private fun formatLeaveTime(item: ScheduleEventBean.Schedule): String? {
        // A null result means the block gets no trailing leave label.
        return LeaveScheduleDisplayUtil.formatLeaveDayText(
            context = requireContext(),
            startTime = item.startTime,
            endTime = item.endTime,
            fallbackValue = item.timeShowType,
            timeShowType = item.startTimeMark,
            attendanceValue = item.endTimeMark,
            date = selectedDate
        )
    }

    private fun textLabel(text: String, sizeSp: Float = 14f): TextView = TextView(requireContext()).apply {
        this.text = text
        textSize = sizeSp
        setTextColor(ThemeManager.instance.currentTheme.textPrimaryColor)
        setPadding(dp(8), dp(6), dp(8), dp(6))
    }

    /**
     * The result is truncated toward zero; for example, at a density of 2.75, dp(10) gives 27.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    override fun onDestroyView() {
        // The field is cleared before dismiss, so the dismiss listener's identity check fails and
        // no deferred navigation runs. Dismissing still cancels the avatar jobs.
        specialSchedulesDialog?.let {
            specialSchedulesDialog = null
            it.dismiss()
        }
        super.onDestroyView()
    }
}
