/*
 * Applies theme-dependent styling and the starting "more options" layout to the view bindings of
 * six new-schedule form fragments. Each per-type apply method sends that form's date and time
 * chips to one shared rounded fill, and its add-file view to a dashed stroke in the theme color.
 * observeAndApply runs the styling once right away with the shared view model's theme, or with the
 * theme manager's current theme when none is set. It then runs it again on every non-null change.
 * The applyDefaultExpandedCollapseUi overloads disable the collapse toggle, or hide the whole
 * collapse bar for meetings, and reset the create button's top margin.
 */
package com.android.steadywork.app.util

import android.graphics.Color
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.theme.ThemeManager
import com.android.steadywork.databinding.FragmentNewAnniversaryTypeBinding
import com.android.steadywork.databinding.FragmentNewBirthdayTypeBinding
import com.android.steadywork.databinding.FragmentNewHolidayTypeBinding
import com.android.steadywork.databinding.FragmentNewMeetingTypeBinding
import com.android.steadywork.databinding.FragmentNewScheduleTypeBinding
import com.android.steadywork.databinding.FragmentNewTodoTypeBinding
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.base.baselib.theme.ThemeColor
import me.hgj.jetpackmvvm.ext.util.dp2px

/**
 * 新建 / 编辑类日程表单：虚线框、更多选项区域可见性等与主题色相关的 UI。
 */
object NewScheduleFormThemeUi {

    /**
     * All sizes are in dp and are converted to pixels by ShapeViewUtil or by dp2px at the point of
     * use.
     */
    private const val ADD_FILE_STROKE_DP = 1f
    private const val DASH_WIDTH_DP = 4f
    private const val DASH_GAP_DP = 4f
    private const val DATE_CHIP_RADIUS_DP = 6f
    private const val CREATE_BTN_TOP_MARGIN_DP = 12f

    /**
     * Returns the theme's card background unchanged; JvmStatic lets Java callers use it without
     * going through INSTANCE.
     */
    @ColorInt
    @JvmStatic
    fun formCardBgColor(tc: ThemeColor): Int = tc.cardBgColor

    fun applyMeetingType(binding: FragmentNewMeetingTypeBinding, tc: ThemeColor) {
        // The meeting form styles its start and end date and time chips plus the duration chip.
        applyDateChips(tc, binding.tvStartDate, binding.tvStartHourAndMinutes, binding.tvEndDate, binding.tvEndHourAndMinutes, binding.tvDuration)
        applyAddFileDashed(binding.tvAddFile, tc)
    }

    fun applyTodoType(binding: FragmentNewTodoTypeBinding, tc: ThemeColor) {
        applyDateChips(
            tc,
            binding.tvTodoDate,
            binding.tvTodoTime,
            binding.tvStartDate,
            binding.tvStartHourAndMinutes,
            binding.tvEndDate,
            binding.tvEndHourAndMinutes,
            binding.tvDuration
        )
        applyAddFileDashed(binding.tvAddFile, tc)
    }

    fun applyHolidayType(binding: FragmentNewHolidayTypeBinding, tc: ThemeColor) {
        // The holiday form has AM/PM chips where the other forms have hour-and-minute chips.
        applyDateChips(tc, binding.tvStartDate, binding.tvStartAmPm, binding.tvEndDate, binding.tvEndAmPm, binding.tvDuration)
        applyAddFileDashed(binding.tvAddFile, tc)
    }

    fun applyAnniversaryType(binding: FragmentNewAnniversaryTypeBinding, tc: ThemeColor) {
        // The anniversary and birthday forms have no date chips, so only the dashed add-file box
        // is themed.
        applyAddFileDashed(binding.tvAddFile, tc)
    }

    fun applyBirthdayType(binding: FragmentNewBirthdayTypeBinding, tc: ThemeColor) {
        applyAddFileDashed(binding.tvAddFile, tc)
    }

    fun applyScheduleType(binding: FragmentNewScheduleTypeBinding, tc: ThemeColor) {
        applyDateChips(tc, binding.tvStartDate, binding.tvStartHourAndMinutes, binding.tvEndDate, binding.tvEndHourAndMinutes, binding.tvDuration)
        applyAddFileDashed(binding.tvAddFile, tc)
    }

    /**
     * 先按当前主题色应用一次，之后主题色变化时再次应用。
     */
    fun observeAndApply(
        lifecycleOwner: LifecycleOwner,
        sharedVM: NewScheduleShareViewModel,
        apply: (ThemeColor) -> Unit
    ) {
        // The immediate push makes sure styling runs even when the LiveData holds no value yet.
        // When it does hold one, observe also delivers it once the owner is active, so apply may
        // run twice and must tolerate being repeated.
        pushCurrentThemeColor(sharedVM, apply)
        sharedVM.themeColor.observe(lifecycleOwner) { color ->
            if (color != null) {
                apply(color)
            }
        }
    }

    /**
     * 更多选项展开区初始展示哪些控件。
     */
    fun applyDefaultExpandedCollapseUi(binding: FragmentNewTodoTypeBinding) {
        // These forms keep the collapse bar visible but hide its label and arrow and remove its
        // click listener, so tapping it no longer toggles anything.
        hideCollapseEntry(binding.clCollapse, binding.tvAllCollapse, binding.ivAllCollapseArrow, binding.btnCreate)
    }

    fun applyDefaultExpandedCollapseUi(binding: FragmentNewScheduleTypeBinding) {
        hideCollapseEntry(binding.clCollapse, binding.tvAllCollapse, binding.ivAllCollapseArrow, binding.btnCreate)
    }

    fun applyDefaultExpandedCollapseUi(binding: FragmentNewHolidayTypeBinding) {
        hideCollapseEntry(binding.clCollapse, binding.tvAllCollapse, binding.ivAllCollapseArrow, binding.btnCreate)
    }

    fun applyDefaultExpandedCollapseUi(binding: FragmentNewBirthdayTypeBinding) {
        hideCollapseEntry(binding.clCollapse, binding.tvAllCollapse, binding.ivAllCollapseArrow, binding.btnCreate)
    }

    fun applyDefaultExpandedCollapseUi(binding: FragmentNewAnniversaryTypeBinding) {
        hideCollapseEntry(binding.clCollapse, binding.tvAllCollapse, binding.ivAllCollapseArrow, binding.btnCreate)
    }

    fun applyDefaultExpandedCollapseUi(binding: FragmentNewMeetingTypeBinding) {
        // Meetings hide the entire collapse bar instead of only its label and arrow.
        hideMeetingCollapseBar(binding.clCollapse, binding.btnCreate)
    }

    // region private helpers
    private fun pushCurrentThemeColor(
        sharedVM: NewScheduleShareViewModel,
        onThemeColor: (ThemeColor) -> Unit
    ) {
        onThemeColor(sharedVM.themeColor.value ?: ThemeManager.getInstance().currentTheme)
    }

    private fun applyDateChips(color: ThemeColor, vararg views: View) {
        // The color is parsed on every call, and every chip gets this same fixed fill with 6 dp
        // corners.
        val bg = Color.parseColor("#ECEDF0")
        views.forEach { view ->
            ShapeViewUtil.applySolid(view, bg, DATE_CHIP_RADIUS_DP)
        }
    }

    private fun applyAddFileDashed(view: View, color: ThemeColor) {
        // The result is a transparent box with 6 dp corners and a 1 dp stroke in the theme color,
        // drawn as 4 dp dashes separated by 4 dp gaps.
        ShapeViewUtil.applySolidDashedStroke(
            view = view,
            fillColor = Color.TRANSPARENT,
            cornerRadiusDp = 6f,
            strokeColor = color.themeColor,
            strokeWidthDp = ADD_FILE_STROKE_DP,
            dashWidthDp = DASH_WIDTH_DP,
            dashGapDp = DASH_GAP_DP,
        )
    }

    private fun hideCollapseEntry(
        clCollapse: View,
        tvAllCollapse: View,
        ivArrow: View,
        btnCreate: View
    ) {
        tvAllCollapse.visibility = View.GONE
        ivArrow.visibility = View.GONE
        clCollapse.setOnClickListener(null)
        adjustCreateButtonTopMargin(btnCreate)
    }

    private fun hideMeetingCollapseBar(clCollapse: View, btnCreate: View) {
        clCollapse.visibility = View.GONE
        adjustCreateButtonTopMargin(btnCreate)
    }

    private fun adjustCreateButtonTopMargin(btnCreate: View) {
        // If the button's parent is not a ConstraintLayout, the safe cast yields null and the
        // margin is left unchanged.
        val lp = btnCreate.layoutParams as? ConstraintLayout.LayoutParams ?: return
        // dp2px takes an Int, so 12f becomes 12 dp before conversion; at density 3 that is 36 px.
        // Assigning layoutParams back asks the view to lay out again with the new margin.
        lp.topMargin = btnCreate.dp2px(CREATE_BTN_TOP_MARGIN_DP.toInt())
        btnCreate.layoutParams = lp
    }

    // endregion
}
