package com.android.steadywork.ui.fragment.calendar.type

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModelStoreOwner
import pickerview.TimePickerView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.setPickerDate
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.FragmentNewTodoTypeBinding
import com.android.steadywork.viewmodel.state.EmptyViewModel
import me.hgj.jetpackmvvm.ext.util.getScreenWidth
import pickerbuilder.DatePickerBuilder
import pickerlistener.OnTimeSelectListener
import java.util.Calendar

// This excerpt holds the meeting-result handling, the all-day and time dialogs with their
// day and time tabs, and the submit check of TodoTypeFragment. The members below are
// declared elsewhere in the class and used by this part:
// private fun getMeetingMemberAdapter(): MeetingMemberAdapter
// private fun getSharedVM(): NewScheduleShareViewModel
// private fun setDialogSwitchBg(isDayMode: Boolean, picker: DateTimePicker)
// private fun submit2()
// private fun uploadFile(list: List<String>, list1: List<String>)
class TodoTypeFragment : BaseFragment<EmptyViewModel, FragmentNewTodoTypeBinding>(), View.OnClickListener {

    /**
     * Kept in a field so the submit button in the custom layout can reach the picker. Each call to
     * showChooseTimeDialog replaces it.
     */
    private var timePickerView: TimePickerView? = null
    private var tvDay: TextView? = null
    private var tvTime: TextView? = null
    private var isChooseDay = false
    /**
     * Holds the latest wheel value while the time dialog is open.
     */
    private var chooseTimeDialogDraftCalendar: Calendar? = null

    @SuppressLint("SetTextI18n")
    private fun showChooseTimeDialog(
        isDayMode: Boolean,
        isStart: Boolean,
        is30MinInterval: Boolean,
        startDate: Calendar,
        endDate: Calendar,
        selectedDate: Calendar,
        onTimeSelectListener: OnTimeSelectListener
    ) {
        chooseTimeDialogIsStart = isStart
        // Set before the picker is built, so the draft holds the starting value even if the wheel
        // is never moved.
        chooseTimeDialogDraftCalendar = ScheduleTimeZoneUtil.calendarForTimePicker(selectedDate)
        val theme = ThemeManager.getInstance().currentTheme
        // This is compared with each shown date so the day label omits the year within the current
        // year.
        val year = Calendar.getInstance()[Calendar.YEAR]
        // MONTH is zero-based here, so January logs as 0.
        Log.e(
            TAG,
            "showChooseTimeDialog: " + selectedDate[Calendar.YEAR] + "," +
                selectedDate[Calendar.MONTH] + "," +
                selectedDate[Calendar.DATE] + "," +
                selectedDate[Calendar.HOUR_OF_DAY] + "," +
                selectedDate[Calendar.MINUTE]
        )
        timePickerView = selectedDate
            .let {
                DatePickerBuilder(context, onTimeSelectListener)
                    .setMinuteInterval(if (is30MinInterval) 30 else 5)
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .setCancelable(true)
                    .setItemVisibleCount(7)
                    .setLineSpacingMultiplier(1.5f)
                        .setTextSize(23)
                    .setSubmitColor(theme.btnTextColor)
                    .setCyclic(true)
                    .setCenterLabel(false)
                    .setTitleBgColor(theme.titleBgColor)
                    .setLabels("", "", "", "", "", "")
                    .setOutsideCancelable(true)
                    .setLayoutRes(R.layout.pickerview_time_custom) { view, pickerView ->
                        val clHeader = view.findViewById<View>(R.id.clHeader)
                        val clDateTimeTab = view.findViewById<View>(R.id.clDateTimeTab)
                        val vTabDivider = view.findViewById<View>(R.id.vHeaderDivider)
                        ShapeViewUtil.applySolid(clHeader, theme.cardBgColor, ShapeViewUtil.CornerRadiiDp(16f, 16f))
                        ShapeViewUtil.applySolid(clDateTimeTab, theme.contentBgColor, 24f)
                        vTabDivider.setBackgroundColor(theme.dividerColor)
                        tvDay = view.findViewById<View>(R.id.tvDay) as TextView
                        tvTime = view.findViewById<View>(R.id.tvTime) as TextView
                        val tvSubmit = view.findViewById<View>(R.id.tvOk) as TextView
                        tvSubmit.setTextColor(theme.themeColor)

                        // The tab labels come from the shared start or end calendar, not from
                        // selectedDate. The !! throws if that calendar is still null.
                        if (isStart) {
                            tvDay?.text = formatDayCapsule(
                                year,
                                this@TodoTypeFragment,
                                getSharedVM().selectStartCalendar.value!!,
                            )
                            tvTime?.text = (getSharedVM().selectStartCalendar.value!!.time).toTimeStampString("HH:mm")
                        } else {
                            tvDay?.text = formatDayCapsule(
                                year,
                                this@TodoTypeFragment,
                                getSharedVM().selectEndCalendar.value!!,
                            )
                            tvTime?.text = (getSharedVM().selectEndCalendar.value!!.time).toTimeStampString("HH:mm")
                        }
                        tvDay?.setOnClickListener {
                            setDialogSwitchBg(true, pickerView)
                        }
                        tvTime?.setOnClickListener {
                            setDialogSwitchBg(false, pickerView)
                        }
                        setDialogSwitchBg(isDayMode, pickerView)
                        tvSubmit.setOnClickListener {
                            // Report the wheel value to onTimeSelectListener first, then close the
                            // dialog.
                            timePickerView?.returnData()
                            timePickerView?.dismiss()
                        }
                    }
                    .setRangDate(startDate, endDate)
                    .setPickerDate(selectedDate)

            }
            .setTimeSelectChangeListener { date ->
                val picked = ScheduleTimeZoneUtil.calendarFromPickerResult(date)
                // Only the label of the active tab follows the wheel. isChooseDay decides which
                // one, and the other label keeps its last text until its tab is used.
                chooseTimeDialogDraftCalendar = picked
                if (isChooseDay) {
                    tvDay?.text = formatDayCapsule(
                        year,
                        this@TodoTypeFragment,
                        picked,
                    )
                } else {
                    tvTime?.text = picked.time.toTimeStampString("HH:mm")
                }
            }
            .build()
        timePickerView?.dialog?.let { dialog: Dialog ->
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            timePickerView?.dialogContainerLayout?.layoutParams = params
            dialog.window?.run {
                val attr = attributes
                // The width is set to the full screen width, and the margins above are zero, so
                // the bottom sheet spans edge to edge.
                this@TodoTypeFragment.context?.let { attr.width = it.getScreenWidth() }
                attributes = attr
                setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                setDimAmount(0.3f)
            }
        }

        timePickerView?.show()
    }

    private fun showAllDayDialog(
        startDate: Calendar,
        endDate: Calendar,
        selectedDate: Calendar,
        onTimeSelectListener: OnTimeSelectListener
    ) {
        var tvCancel: TextView? = null
        var tvSubmit: TextView? = null
        var tvTitle: TextView? = null
        // This starts at the current time, not at selectedDate. The title shows selectedDate until
        // the wheel first moves.
        val draftCalendar = Calendar.getInstance()
        // Declared before the build so the cancel and submit listeners can reach the picker once
        // it is assigned.
        var pickerView: TimePickerView? = null
        val theme = ThemeManager.getInstance().currentTheme

        pickerView = selectedDate
            .let {
                DatePickerBuilder(context, onTimeSelectListener)
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .setCancelable(true)
                    .setItemVisibleCount(7)
                    .setLineSpacingMultiplier(1.5f)
                        .setTextSize(23)
                    .setSubmitColor(theme.btnTextColor)
                    .setCyclic(true)
                    .setCenterLabel(false)
                    .setTitleBgColor(theme.titleBgColor)
                    .setLabels("", "", "", "", "", "")
                    .setOutsideCancelable(true)
                    .setLayoutRes(R.layout.pickerview_time_custom_normal) { view, _ ->
                        tvCancel = view.findViewById(R.id.tvCancel)
                        tvSubmit = view.findViewById(R.id.tvOk)
                        tvTitle = view.findViewById(R.id.tvTitle)

                        tvTitle?.text = DatetimeUtil.formatCalendarToDo(selectedDate, true, false)
                        tvTitle?.visibility = TextView.VISIBLE
                        tvCancel?.setOnClickListener {
                            pickerView?.dismiss()
                        }
                        tvSubmit?.setOnClickListener {
                            pickerView?.returnData()
                            pickerView?.dismiss()
                        }
                    }
                    .setRangDate(startDate, endDate)
                    .setPickerDate(selectedDate)

            }
            .setTimeSelectChangeListener { date ->
                draftCalendar.time = date
                tvTitle?.text = DatetimeUtil.formatCalendarToDo(draftCalendar, true, false)
            }
            .build()

        pickerView?.dialog?.let { dialog: Dialog ->
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pickerView?.dialogContainerLayout?.layoutParams = params
            dialog.window?.run {
                val attr = attributes
                this@TodoTypeFragment.context?.let { attr.width = it.getScreenWidth() }
                attributes = attr
                setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                setDimAmount(0.3f)
            }
        }

        pickerView?.show()
    }
    private fun submit(localPathList: List<String>, cloudPathList: List<String>) {
        // A true result blocks submission: a toast is shown, and no upload or submit happens.
        val validStartEnd = DatetimeUtil.isTimeDifferenceGreaterThan30Days(
            getSharedVM().selectStartCalendar.value!!,
            getSharedVM().selectEndCalendar.value!!,
        )
        if (validStartEnd) {
            ToastUtil.showToast(
                getString(R.string.single_event_max_span_15_days),
            )
            return
        }
        // Attachments of either kind go through uploadFile. With no attachments, submit2 runs
        // directly.
        if ((localPathList.size + cloudPathList.size) > 0) {
            uploadFile(localPathList, cloudPathList)
        } else {
            submit2()
        }
    }

    /**
     * Records whether the open time dialog edits the start or the end.
     */
    private var chooseTimeDialogIsStart = false

    companion object {
        private fun onMeetingResult(fragment: TodoTypeFragment, result: ActivityResult) {
            if (result.resultCode == android.app.Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    // A missing extra falls back to mute 3, remind 2 and an empty password.
                    // Nothing is read unless the result is RESULT_OK and carries data.
                    fragment.getSharedVM().currentMuteType = data.getIntExtra("meetingMute", 3)
                    fragment.getSharedVM().currentRemind = data.getIntExtra("meetingRemind", 2)
                    fragment.getSharedVM().meetingPsw = data.getStringExtra("meetingPsw") ?: ""
                    // From TIRAMISU on, use the typed overload. Older releases only have the
                    // deprecated untyped one.
                    val contacts = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        @Suppress("UNCHECKED_CAST")
                        data.getSerializableExtra("contactList", java.util.ArrayList::class.java) as? java.util.ArrayList<ContactUserBean>
                    } else {
                        @Suppress("DEPRECATION", "UNCHECKED_CAST")
                        data.getSerializableExtra("contactList") as? java.util.ArrayList<ContactUserBean>
                    }
                    // If userIds repeat, the last contact wins. Contacts with no matching adapter
                    // member are ignored. A null list leaves every member unchanged.
                    val newMap = contacts?.associateBy { it.userId }
                    // Only the remind flag is copied, and only onto members already in the
                    // adapter. None are added or removed.
                    fragment.getMeetingMemberAdapter().data.forEach {
                        val newData = newMap?.get(it.userId)
                        if (newData != null) {
                            it.isMeetingRemindSelect = newData.isMeetingRemindSelect
                        }
                    }
                }
            }
        }

        private fun formatDayCapsule(
            currentYear: Int,
            fragment: TodoTypeFragment,
            calendar: Calendar,
        ): String {
            // The year is left out only when it matches currentYear. For example, a date in the
            // current year gets the no-year pattern.
            val datePart = if (calendar.get(Calendar.YEAR) == currentYear) {
                calendar.time.toTimeStampString(fragment.getString(R.string.schedule_date_pattern_no_year))
            } else {
                calendar.time.toTimeStampString(
                    fragment.getString(R.string.schedule_date_pattern_with_year),
                )
            }

            // The result is the date part, a space, then the weekday text.
            return "$datePart " + DatetimeUtil.transformDateToWeekString2(
                calendar,
                fragment.requireContext(),
            )
        }

        /**
         * requireParentFragment throws IllegalStateException when this fragment has no parent
         * fragment.
         */
        private fun parentOwner(fragment: TodoTypeFragment): ViewModelStoreOwner = fragment.requireParentFragment()
    }
}
