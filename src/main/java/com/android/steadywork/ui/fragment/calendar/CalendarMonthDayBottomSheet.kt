/*
 * A bottom sheet that lists one day's schedules, taken from the parent fragment's
 * CalendarHomeViewModel and filtered by its current filter state. The companion's show() puts the
 * date into the arguments as an epoch day and sets the click callbacks directly on the new
 * instance. onViewCreated reads the shared view model, themes the sheet, fills the header and
 * starts observing. Three LiveData sources all lead to one re-render of the list. onStart expands
 * the sheet and, after layout, caps the list height so the whole sheet fits within 65% of the
 * screen.
 */
package com.android.steadywork.ui.fragment.calendar

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.shapeSolidDashed
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.databinding.BottomSheetCalendarMonthDayBinding
import com.android.steadywork.ui.adapter.calendar.CalendarMonthDayDrawerAdapter
import com.android.steadywork.viewmodel.state.CalendarHomeViewModel
import com.android.steadywork.viewmodel.state.CalendarPrimaryFilter
import app.theme.ThemeManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * 用于展示单天日程的底部抽屉。
 */
class CalendarMonthDayBottomSheet : BottomSheetDialogFragment() {

    companion object {
        const val TAG: String = "CalendarMonthDayBottomSheet"
        private const val ARG_DATE_EPOCH_DAY = "arg_date_epoch_day"

        /**
         * 展示指定日期的日程详情抽屉。
         * 若已有同 TAG 的抽屉存在，则不再重复弹出。
         */
        fun show(
            fragmentManager: FragmentManager,
            date: LocalDate,
            onScheduleClick: (ScheduleEventBean.Schedule) -> Unit,
            onNewScheduleClick: (LocalDate) -> Unit,
        ) {
            // The TAG check stops a second tap from stacking another sheet on top while one is
            // still attached.
            if (fragmentManager.findFragmentByTag(TAG) != null) {
                return
            }
            CalendarMonthDayBottomSheet().apply {
                arguments = Bundle().apply {
                    // The date travels as an epoch-day Long, so the instance rebuilds its
                    // LocalDate from arguments rather than keeping a field.
                    putLong(ARG_DATE_EPOCH_DAY, date.toEpochDay())
                }
                // The callbacks are plain instance fields, not arguments. They are only ever
                // called through ?.invoke, so a null callback is skipped.
                this.onScheduleClick = onScheduleClick
                this.onNewScheduleClick = onNewScheduleClick
            }.show(fragmentManager, TAG)
        }
    }

    private var _binding: BottomSheetCalendarMonthDayBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView. Code that can run outside that window
     * checks _binding instead.
     */
    private val binding get() = _binding!!

    /**
     * Falls back to today when no arguments were set, for example when the sheet is created
     * without show().
     */
    private val date by lazy {
        LocalDate.ofEpochDay(
            arguments?.getLong(ARG_DATE_EPOCH_DAY) ?: LocalDate.now().toEpochDay()
        )
    }
    private lateinit var homeVm: CalendarHomeViewModel
    private val adapter by lazy { CalendarMonthDayDrawerAdapter() }

    var onScheduleClick: ((ScheduleEventBean.Schedule) -> Unit)? = null
    var onNewScheduleClick: ((LocalDate) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }

    // 让 Dialog 背景变暗（越大越黑），范围 0f ~ 1f
    override fun onCreateDialog(
        savedInstanceState: Bundle?
    ): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // A higher value gives a darker backdrop. At 0.75f the content behind is mostly hidden.
        dialog.window?.setDimAmount(0.75f)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetCalendarMonthDayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // This is the Material container view that wraps the content. Making it transparent lets
        // the rounded corners of llSheetRoot show through.
        val sheet = dialog?.findViewById<View>(com.android.steadywork.R.id.design_bottom_sheet) ?: return
        sheet.setBackgroundColor(Color.TRANSPARENT)

        val screenHeight = resources.displayMetrics.heightPixels
        // For example, a 2000px-tall screen gives a target of 1300px.
        val peekHeightTarget = (screenHeight * 0.65f).toInt() // 弹出高度可调

        // 让 sheet 高度跟随内容
        sheet.layoutParams = sheet.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }

        val behavior = BottomSheetBehavior.from(sheet)
        // The sheet opens fully expanded, and skipCollapsed makes a drag down dismiss it instead
        // of stopping at the peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        behavior.isDraggable = true
        behavior.peekHeight = peekHeightTarget

        // 布局完成后，计算 rvSchedules 在弹出高度内可用的剩余高度
        binding.rvSchedules.post {
            val rootHeight = binding.llSheetRoot.height
            // Subtracts the non-list height from the target. For example, a 1500px root with a
            // 1000px list leaves 500px of header, so a 1300px target gives the list 800px.
            val availableForRv = (peekHeightTarget - (rootHeight - binding.rvSchedules.height)).coerceAtLeast(0)
            // rv 超出剩余空间时，把高度限制为剩余空间（使用确切像素）
            if (binding.rvSchedules.height > availableForRv && availableForRv > 0) {
                val newParams = binding.rvSchedules.layoutParams
                newParams.height = availableForRv
                binding.rvSchedules.layoutParams = newParams
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to the parent fragment, so the sheet must be shown from a child
        // FragmentManager, or requireParentFragment throws.
        homeVm = ViewModelProvider(requireParentFragment())[CalendarHomeViewModel::class.java]

        // homeVm has to be assigned first, because applyTheme reads its filter state and setupList
        // triggers the first render.
        applyTheme()
        bindHeader()
        setupList()
        observeSchedules()

        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.tvNewSchedule.setOnClickListener {
            onNewScheduleClick?.invoke(date)
            dismissAllowingStateLoss()
        }
    }

    private fun applyTheme() {
        val theme = ThemeManager.getInstance().getCurrentTheme()
        // Only the two top corners are rounded, so the sheet looks flush with the bottom edge of
        // the screen.
        ShapeViewUtil.applySolid(
            binding.llSheetRoot,
            fillColor = theme.getContentBgColor(),
            cornerRadiiDp = ShapeViewUtil.CornerRadiiDp(16f, 16f, 0f, 0f),
            strokeColor = null,
            strokeWidthDp = 0f,
            fillAlpha = 1f
        )
        binding.tvNewSchedule.shapeSolidDashed(
            theme.getContentBgColor(),
            14f,
            theme.getThemeColor(),
            1f,
            4f,
            4f,
            0f
        )

        binding.tvNewSchedule.setTextColor(theme.getThemeColor())
        val isTodoPage = homeVm.filterState.value?.let { it.primary == CalendarPrimaryFilter.Todo } == true
        binding.tvNewSchedule.setText(if (isTodoPage) R.string.item_add_new_todo else R.string.item_add_new_schedule)
    }

    private fun bindHeader() {
        val theme = ThemeManager.getInstance().getCurrentTheme()
        // Pads the day to two digits, so the 5th shows as "05".
        binding.tvDayNum.text = String.format(Locale.getDefault(), "%02d", date.dayOfMonth)
        binding.tvDayNum.setTextColor(theme.getTextPrimaryColor())

        binding.tvMonthYear.text = formatMonthYear(date)
        binding.tvMonthYear.setTextColor(theme.getTextSecondaryColor())
    }

    private fun formatMonthYear(date: LocalDate): String {
        // Both Chinese language settings format with Locale.CHINA. Any other value, including an
        // unset one, falls back to English.
        val locale = when (CacheUtil.getLanguage()) {
            "zh-Hant",
            "zh-Hans" -> Locale.CHINA
            else -> Locale.ENGLISH
        }
        val formatter = DateTimeFormatter.ofPattern(getString(R.string.yyyy_mmm), locale)
        return date.format(formatter)
    }

    private fun observeSchedules() {
        // Each source triggers the same full re-render. LiveData also sends its current value when
        // observation starts, so the list fills without waiting for a change.
        homeVm.eventsMap.observe(viewLifecycleOwner) { renderSchedules() }
        homeVm.filterState.observe(viewLifecycleOwner) { renderSchedules() }
        homeVm.visibilityFilterRevision.observe(viewLifecycleOwner) { renderSchedules() }
    }

    private fun renderSchedules() {
        // Guards against a callback arriving after the view binding has been released.
        if (_binding == null) return
        val schedules = resolveSchedules()
        adapter.submit(date, schedules)
        binding.rvSchedules.visibility = if (schedules.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun resolveSchedules(): List<ScheduleEventBean.Schedule> {
        val filter = homeVm.filterState.value
        val events = homeVm.eventsMap.value?.get(date).orEmpty()
        // Without a filter state, every event for the day is shown unfiltered.
        if (filter == null) return events
        // Collects the user IDs of everyone in the app-wide user info map and passes them as
        // myUserIds. An empty or null map gives an empty set.
        val visibleCollaboratorUserIds = appViewModel.userInfoMap.value?.values?.map { it.userId }?.toSet().orEmpty()
        return filterHomeSchedules(
            scheduleList = events,
            primary = filter.primary,
            tab = filter.todoTab,
            myUserIds = visibleCollaboratorUserIds,
        )
    }

    private fun setupList() {
        binding.rvSchedules.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSchedules.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // The item is handed to the caller before the sheet closes, and
            // dismissAllowingStateLoss avoids a crash if state is already saved.
            onScheduleClick?.invoke(item)
            dismissAllowingStateLoss()
        }
        // Renders immediately with whatever values the view model holds at that point.
        renderSchedules()
    }
}
