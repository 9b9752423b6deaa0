package com.android.steadywork.ui.fragment.calendar.type

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModelStoreOwner
import bc.c
import bc.e_2
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.setPickerDate
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.syncFromCalendar
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.databinding.FragmentNewMeetingTypeBinding
import com.android.steadywork.ui.adapter.calendar.SelectedMeetingRoomAdapter
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.ext.util.getScreenWidth
import xb.b_2
import zb.h_2
import java.util.Calendar

class MeetingTypeFragment : BaseFragment<NewScheduleShareViewModel, FragmentNewMeetingTypeBinding>(),
    View.OnClickListener {

    companion object {

        private fun handleSelectOrganizerResult(
            fragment: MeetingTypeFragment,
            result: ActivityResult
        ) {
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    // From Android 13 (TIRAMISU) on, the typed overload is used. Older versions
                    // fall back to a safe cast that yields null on a type mismatch.
                    val contactUserBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getSerializableExtra("selectOrganizer", ContactUserBean::class.java)
                    } else {
                        data.getSerializableExtra("selectOrganizer") as? ContactUserBean
                    }
                    // A missing extra, or one of another type, gives null here, and no member or
                    // organizer change is made.
                    if (contactUserBean != null) {
                        // Check if APP is open
                        if (!CacheUtil.isEnterpriseAppEnable(
                                ApplicationType.Meeting,
                                contactUserBean.tenantId
                            )
                        ) {
                            // The selection is dropped when the Meeting app is not enabled for the
                            // contact's tenant. The member count below is still refreshed.
                            val msg = fragment.getString(R.string.app_no_open)
                            showToast(fragment, msg)
                        } else {
                            // Removes every member that matches the chosen organizer by either
                            // steadyWorkUserId or userId, so the organizer is never listed twice.
                            // For example, members [A, B] with B chosen becomes [B, A].
                            val oldMemberList = fragment.meetingMemberAdapter.data
                                .filter {
                                    (it.steadyWorkUserId != contactUserBean.steadyWorkUserId)
                                            && (it.userId != contactUserBean.userId)
                                }
                                .toMutableList()
                            // The organizer is always placed first, ahead of the remaining members
                            // in their original order.
                            oldMemberList.add(0, contactUserBean)
                            fragment.sharedVM.setMemberListExclusive(oldMemberList, true)
                            fragment.calendarOrganizerCoordinator.applyOrganizerSelection(contactUserBean,
                                false
                            )
                        }
                    }
                    // Member part update
                    if (fragment.meetingMemberAdapter.data.isNotEmpty()) {
                        // This runs whether or not a new organizer was applied. The count is shown
                        // only when there is at least one member.
                        fragment.mDatabind.tvMemberCount.visibility = View.VISIBLE
                        fragment.mDatabind.tvMemberCount.text =
                            fragment.getString(
                                R.string.total_member_count,
                                fragment.meetingMemberAdapter.data.size
                            )
                    }
                }
            }
        }

        private fun handleSelectTimeZoneResult(fragment: MeetingTypeFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val selectedTimeZoneIANA = data.getStringExtra("selectedTimeZoneIANA")
                    if (selectedTimeZoneIANA != null) {
                        // A missing time zone extra leaves the current selection unchanged.
                        fragment.sharedVM.setSelectedTimeZoneIANA(selectedTimeZoneIANA)
                    }
                }
            }
        }

        private fun createSelectedMeetingRoomAdapter(): SelectedMeetingRoomAdapter =
            SelectedMeetingRoomAdapter()

        private fun handleMeetingResult(fragment: MeetingTypeFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    // Missing extras fall back to 3, 2, an empty password and a disabled waiting
                    // room.
                    fragment.sharedVM.currentMuteType = data.getIntExtra("meetingMute", 3)
                    fragment.sharedVM.currentRemind = data.getIntExtra("meetingRemind", 2)
                    fragment.sharedVM.meetingPsw = data.getStringExtra("meetingPsw") ?: ""
                    fragment.sharedVM.waitingRoomEnabled = data.getBooleanExtra("waitingRoomEnabled", false)
                    val contactListSelected =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // Only the list type is checked here, not its element type. Element
                            // types are trusted through the unchecked cast.
                            data.getSerializableExtra(
                                "contactList",
                                ArrayList::class.java
                            ) as? ArrayList<ContactUserBean>
                        } else {
                            data.getSerializableExtra("contactList") as? ArrayList<ContactUserBean>
                        }
                    // Create a map for fast lookup of selected contacts by userId
                    val contactListSelectedMap = contactListSelected?.associateBy { it.userId }
                    // Only update the selection status of existing members, do not add new ones
                    fragment.meetingMemberAdapter.data.forEach { memberBean ->
                        contactListSelectedMap?.get(memberBean.userId)?.let { selectedContact ->
                            memberBean.isMeetingRemindSelect = selectedContact.isMeetingRemindSelect
                        }
                    }
                }
            }
        }

        /**
         * requireParentFragment throws if this fragment has no parent. The shared view model is
         * scoped to the parent, so other fragments using the same owner see the same state.
         */
        private fun createSharedVMOwner(fragment: MeetingTypeFragment): ViewModelStoreOwner =
            fragment.requireParentFragment()

        private fun formatDayCapsule(currentYear: Int, fragment: MeetingTypeFragment, calendar: Calendar): String {
            // A date in the current year uses the no-year pattern, and any other year uses the
            // with-year pattern. The weekday is appended after a single space.
            val dateString = if (calendar.get(Calendar.YEAR) == currentYear) {
                toTimeStampString(
                    calendar.time,
                    fragment.getString(R.string.schedule_date_pattern_no_year)
                )
            } else {
                toTimeStampString(
                    calendar.time,
                    fragment.getString(R.string.schedule_date_pattern_with_year)
                )
            }
            return "$dateString ${DatetimeUtil.transformDateToWeekString2(calendar, fragment.requireContext())}"
        }
    }

    // ========== Choose Time Dialog ==========

    private var timePickerView: c? = null
    // Day/Time
    private var tvDay: TextView? = null
    private var tvTime: TextView? = null

    private var isChooseDay = false
    private var chooseTimeDialogIsStart = false
    /**
     * This holds the value being edited while the dialog is open. It is read by setDialogSwitchBg
     * so that switching tabs keeps it.
     */
    private var chooseTimeDialogDraftCalendar: Calendar? = null

    private fun setDialogSwitchBg(
        showDays: Boolean,
        pickerView: e_2
    ) {
        val theme = ThemeManager.getInstance().currentTheme
        // Use the current selection as the basis for switching between day and time (draft calendar)
        val current = chooseTimeDialogDraftCalendar ?: if (chooseTimeDialogIsStart) {
            sharedVM.selectStartCalendar.value
        } else {
            sharedVM.selectEndCalendar.value
        }
        if (showDays) {
            isChooseDay = true
            com.android.steadywork.R(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    false,
                    false,
                    false
                )
            )
            // The picker is re-synced after the switch so the wheels show the draft value, not the
            // value they held before.
            pickerView.syncFromCalendar(current)

            tvDay?.let { ShapeViewUtil.applySolid(it, theme.titleBgColor, 20f) }
            tvDay?.setTextColor(theme.themeColor)
            tvDay?.typeface = Typeface.DEFAULT_BOLD

            // The other tab's background is cleared so that only one tab looks selected.
            tvTime?.background = null
            tvTime?.setTextColor(theme.textSecondaryColor)
            tvTime?.typeface = Typeface.DEFAULT
        } else {
            isChooseDay = false
            com.android.steadywork.R(
                booleanArrayOf(
                    false,
                    false,
                    false,
                    true,
                    true,
                    false
                )
            )
            pickerView.syncFromCalendar(current)

            tvTime?.let { ShapeViewUtil.applySolid(it, theme.titleBgColor, 20f) }
            tvTime?.setTextColor(theme.themeColor)
            tvTime?.typeface = Typeface.DEFAULT_BOLD

            tvDay?.background = null
            tvDay?.setTextColor(theme.textSecondaryColor)
            tvDay?.typeface = Typeface.DEFAULT
        }
    }

    // Shows or hides the secondary fields of the first form group
    private fun setGroup1CollapseHideVisible(visible: Boolean) {
        with(mDatabind) {
            etDescription.visibility = if (visible) View.VISIBLE else View.GONE
            clNotice.visibility = if (visible) View.VISIBLE else View.GONE
            clRepeat.visibility = if (visible) View.VISIBLE else View.GONE
            clCalendar.visibility = if (visible) View.VISIBLE else View.GONE
            clIsBusy.visibility = if (visible) View.VISIBLE else View.GONE
            clTimeZone.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun showAllDayDialog(
        startDateCalendar: Calendar,
        endDateCalendar: Calendar,
        selectedCalendar: Calendar,
        onChooseTimeDialogRefresh: h_2
    ) {
        // These are declared before the builder because the layout callback captures them. pvTime
        // is only assigned afterwards, and the click listeners read it when clicked, by which time
        // it is set.
        var tvOk: TextView? = null
        // This is a separate instance, so title updates while scrolling never modify the
        // selectedCalendar passed in.
        val selectedCalendar1 = Calendar.getInstance()
        var pvTime: c? = null
        var tvTitle: TextView? = null
        var tvCancel: TextView? = null
        val builder = b_2(context, onChooseTimeDialogRefresh)
            .K(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    false,
                    false,
                    false
                )
            )
            .f(true).q(7)
            .t(1.5f).k(23)
            .C(ThemeManager.getInstance().currentTheme.textPrimaryColor)
            .v(true).e(false)
            .h(ThemeManager.getInstance().currentTheme.titleBgColor)
            .r(
                "",
                "",
                "",
                "",
                "",
                ""
            )
            .c(true)
            .s(R.layout.pickerview_time_custom_normal) { view, _ ->
                tvCancel = view.findViewById<TextView>(R.id.tvCancel)
                tvOk = view.findViewById<TextView>(R.id.tvOk)
                tvTitle = view.findViewById<TextView>(R.id.tvTitle)
                tvTitle?.text =
                    DatetimeUtil.formatCalendarToDo(selectedCalendar, true, false)
                tvTitle?.visibility = View.VISIBLE
                tvCancel?.setOnClickListener {
                    pvTime?.f()
                }
                tvOk?.setOnClickListener {
                    pvTime?.I()
                    pvTime?.f()
                }
            }
            .x(startDateCalendar, endDateCalendar)
        pvTime = setPickerDate(builder, selectedCalendar)
            .F {
                selectedCalendar1.time = it
                tvTitle?.text = DatetimeUtil.formatCalendarToDo(selectedCalendar1, true, false)
            }
            .b()
        val dialog = pvTime?.j()
        if (dialog != null) {
            // Full width, wrap height and bottom gravity with zero side margins keep the picker
            // content flush with the screen edges.
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime?.k()?.layoutParams = params
            dialog.window?.let { win ->
                val wl = win.attributes
                // If the fragment has no context, the window keeps its default width.
                context?.let { wl.width = it.getScreenWidth() }
                win.attributes = wl
                win.setWindowAnimations(R.style.picker_view_slide_anim)
                win.setGravity(Gravity.BOTTOM)
                win.setDimAmount(0.3f)
            }
        }
        pvTime?.x()
    }

    @SuppressLint("SetTextI18n")
    private fun showChooseTimeDialog(
        isAllDay: Boolean,
        isStart: Boolean,
        isByHalfHour: Boolean,
        startDate: Calendar,
        endDate: Calendar,
        selectedCalendar: Calendar,
        onChooseTimeDialogRefresh: h_2
    ) {
        // Save current dialog state (used when switching between "day/time")
        chooseTimeDialogIsStart = isStart
        // The draft must be set before the dialog is built, because switching between day and time
        // reads it rather than the shared start and end values.
        chooseTimeDialogDraftCalendar = ScheduleTimeZoneUtil.calendarForTimePicker(selectedCalendar)

        // Theme
        val theme = ThemeManager.getInstance().currentTheme
        // Current year
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)

        val builder = b_2(context, onChooseTimeDialogRefresh)
            .y(
                if (isByHalfHour) 30 else 5
            )
            .K(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    false,
                    false,
                    false
                )
            )
            .f(true).q(7)
            .t(1.5f).k(23)
            .C(theme.textPrimaryColor)
            .v(true).e(false)
            .h(theme.titleBgColor)
            .r(
                "",
                "",
                "",
                "",
                "",
                ""
            )
            .c(true)
            .s(R.layout.pickerview_time_custom) { v, picker ->
                onChooseTimeViewBound(
                    theme,
                    this,
                    isStart,
                    isAllDay,
                    currentYear,
                    v,
                    picker
                )
            }
            .x(startDate, endDate)
        // The picker is kept in a field, unlike in showAllDayDialog, where it stays local.
        timePickerView = setPickerDate(builder, selectedCalendar)
            .F {
                onChooseTimeDateSelected(this, currentYear, it)
            }
            .b()
        val dialog = timePickerView?.j()
        if (dialog != null) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            timePickerView?.k()?.layoutParams = params
            dialog.window?.let { win ->
                val wl = win.attributes
                context?.let { wl.width = it.getScreenWidth() }
                win.attributes = wl
                win.setWindowAnimations(R.style.picker_view_slide_anim)
                win.setGravity(Gravity.BOTTOM)
                win.setDimAmount(0.3f)
            }
        }
        // This is called only after the content layout and window attributes are set, so they
        // apply to the dialog as it opens.
        timePickerView?.x()
    }

}
