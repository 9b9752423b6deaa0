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
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import pickerview.DateTimePicker
import pickerview.TimePickerView
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.localDateToCalendar
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.FragmentNewAnniversaryTypeBinding
import com.android.steadywork.viewmodel.state.EmptyViewModel
import java.time.ZoneId
import java.util.ArrayList
import java.util.Calendar
import me.hgj.jetpackmvvm.ext.util.getScreenWidth
import app.theme.ThemeManager
import pickerbuilder.DatePickerBuilder
import pickerlistener.TimeSelectListener

/**
 * Fragment holding the anniversary schedule form and its bottom-sheet date pickers. The
 * anniversary, birthday and choose-time dialogs all keep their open picker in timePickerView.
 */
class AnniversaryTypeFragment : BaseFragment<EmptyViewModel, FragmentNewAnniversaryTypeBinding>(), View.OnClickListener {

    /**
     * The OK handlers read this when tapped, not when the layout is bound. Each dialog assigns it
     * right after build() and before show(), so a tap always reaches the current picker.
     */
    private var timePickerView: TimePickerView? = null
    private var isChooseDay = true // 点击的day还是time，用于选中视图，处理点击事件
    private var tvDay: TextView? = null
    private var tvTime: TextView? = null

    /**
     * Switches the picker between date columns and time columns and restyles the two tabs to
     * match. The selected tab gets a rounded solid background (radius 20f), the theme color and
     * bold text. The other tab loses its background and goes back to the secondary color.
     */
    private fun setDialogSwitchBg(isDay: Boolean, clPickerView: DateTimePicker) {
        val themeColor = ThemeManager.getInstance().getCurrentTheme()
        if (isDay) {
            isChooseDay = true
            // Flags are in year, month, day, hour, minute, second order. The day tab shows only
            // year, month and day.
            clPickerView.setType(booleanArrayOf(true, true, true, false, false, false))
            tvDay?.let {
                ShapeViewUtil.applySolid(it, themeColor.titleBgColor, 20f)
            }
            tvDay?.setTextColor(themeColor.themeColor)
            tvDay?.typeface = Typeface.DEFAULT_BOLD

            tvTime?.background = null
            tvTime?.setTextColor(themeColor.textSecondaryColor)
            tvTime?.typeface = Typeface.DEFAULT
        } else {
            isChooseDay = false
            // The time tab shows only hour and minute. Seconds are never shown by either tab.
            clPickerView.setType(booleanArrayOf(false, false, false, true, true, false))
            tvTime?.let {
                ShapeViewUtil.applySolid(it, themeColor.titleBgColor, 20f)
            }
            tvTime?.setTextColor(themeColor.themeColor)
            tvTime?.typeface = Typeface.DEFAULT_BOLD

            tvDay?.background = null
            tvDay?.setTextColor(themeColor.textSecondaryColor)
            tvDay?.typeface = Typeface.DEFAULT
        }
    }

    /** 根据展开状态显示或隐藏第一组中可折叠的视图 */
    private fun setGroup1CollapseHideVisible(visible: Boolean) {
        mDatabind.etDescription.visibility = if (visible) View.VISIBLE else View.GONE
        mDatabind.clNotice.visibility = if (visible) View.VISIBLE else View.GONE
        mDatabind.clScheduleOrganizer.visibility = if (visible) View.VISIBLE else View.GONE
        mDatabind.clMember.visibility = if (visible) View.VISIBLE else View.GONE
        mDatabind.clPlace.visibility = if (visible) View.VISIBLE else View.GONE
        mDatabind.clFile.visibility = if (visible) View.VISIBLE else View.GONE
        mDatabind.clIsBusy.visibility = if (visible) View.VISIBLE else View.GONE
        // Busy needs both the expanded state and a schedule type that allows it, so collapsing
        // always hides it.
        mDatabind.clBusy.visibility =
            if (ScheduleTimeZoneUtil.shouldShowViewBusy(getSharedVM().scheduleType.value) && visible) View.VISIBLE else View.GONE
        mDatabind.clEmailNotify.visibility = if (visible) View.VISIBLE else View.GONE
        mDatabind.clKnown.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 展示全天选择日期弹窗
     */
    private fun showAllDayDialog(
        startDate: Calendar,
        endDate: Calendar,
        currentDate: Calendar,
        listener: TimeSelectListener,
    ) {
        // These are assigned only when the custom layout is inflated inside build(). They stay
        // null until then.
        var tvCancel: View? = null
        var tvOk: View? = null
        var tvTitle: TextView? = null // 预览完整日程时间格式
        // Tracks the last scrolled date only to refresh the title preview. The chosen value
        // reaches the caller through listener via returnData.
        val mutableCalendar = Calendar.getInstance() // 用于保存修改的日期
        // Null while the builder runs. The button handlers read it lazily, so it must be set (see
        // below) before the user can tap.
        var pvDoubleTime: TimePickerView? = null
        val build = DatePickerBuilder(context, listener)
            .setType(booleanArrayOf(true, true, true, false, false, false)) // "年月日时分秒"的显示与否，不设置则默认全部显示
            .isDialog(true)
            .setContentTextSize(7)
            .setLineSpacingMultiplier(1.5f)
            .setTopPadding(23)
            .apply {
                // 根据主题配置信息设置 view 样式
                val themeColor = ThemeManager.getInstance().getCurrentTheme()
                setSubmitColor(themeColor.submitTextColor).setCancelable(true)
                    .setTouchOutsideCancelable(false).setTitleBgColor(themeColor.titleBgColor)
                    .setLabel("", "", "", "", "", "")
                    .setDividerVisible(true)
                    .setLayoutRes(R.layout.pickerview_time_custom_normal) { view, clPickerView ->
                        tvCancel = view.findViewById(R.id.tvCancel)
                        tvOk = view.findViewById(R.id.tvOk)
                        tvTitle = view.findViewById(R.id.tvTitle) // 预览标题
                        // 设置初始默认值
                        tvTitle?.text = DatetimeUtil.formatCalendarToDo(currentDate, true, false)
                        tvTitle?.visibility = View.VISIBLE

                        tvCancel?.setOnClickListener {
                            pvDoubleTime?.dismiss()
                        }
                        tvOk?.setOnClickListener {
                            // Deliver the selection to listener first, then close the dialog.
                            pvDoubleTime?.returnData()
                            pvDoubleTime?.dismiss()
                        }
                    }
                    .setRangeDate(startDate, endDate) // 起始终止年月日设定
                    .setDate(currentDate) // 赋予默认值
                    .setTimeSelectChangeListener {
                        // 选择时间变化回调
                        mutableCalendar.time = it
                        tvTitle?.text =
                            DatetimeUtil.formatCalendarToDo(mutableCalendar, true, false)
                    }
            }.build()
        pvDoubleTime = build
        val dialog = pvDoubleTime?.dialog
        if (dialog != null) {
            // Full-width container pinned to the bottom with zero side margins, so the sheet spans
            // the screen edge to edge.
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            ).apply {
                leftMargin = 0
                rightMargin = 0
            }
            // 为 Dialog 设置布局参数
            pvDoubleTime?.dialogContainerLayout?.layoutParams = params

            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) // 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) // 改成Bottom,底部显示
                val lp = dialogWindow.attributes
                // Width is only forced while the fragment has a context. Otherwise the window
                // keeps its default width.
                context?.let { lp.width = getScreenWidth(it) }
                dialogWindow.attributes = lp
                // Light dim behind the sheet.
                dialogWindow.setDimAmount(0.3f)
            }
        }
        pvDoubleTime?.show()
    }

    /**
     * 纪念日日期
     */
    @SuppressLint("SetTextI18n")
    private fun showAnniversaryDialog(
        startDate: Calendar,
        endDate: Calendar,
        currentDate: Calendar,
        listener: TimeSelectListener,
    ) {
        val build = DatePickerBuilder(context, listener)
            .setType(booleanArrayOf(true, true, true, false, false, false)) // "年月日时分秒"的显示与否，不设置则默认全部显示
            .isDialog(true)
            .setContentTextSize(7)
            .setLineSpacingMultiplier(1.5f)
            .setTopPadding(22)
            .apply {
                // 根据主题配置信息设置 view 样式
                val themeColor = ThemeManager.getInstance().getCurrentTheme()
                setSubmitColor(themeColor.submitTextColor).setCancelable(true)
                    .setTouchOutsideCancelable(false).setTitleBgColor(themeColor.titleBgColor)
                    .setLabel("", "", "", "", "", "")
                    .setDividerVisible(true)
                    .setLayoutRes(R.layout.pickerview_time_common) { view, clPickerView ->
                        val tvOk = view.findViewById<TextView>(R.id.tvOk)
                        // Reads timePickerView at click time. It is assigned at the end of this
                        // method, after build().
                        tvOk.setOnClickListener {
                            timePickerView?.returnData()
                            timePickerView?.dismiss()
                        }
                    }
                    .setRangeDate(startDate, endDate) // 起始终止年月日设定
                    .setDate(currentDate) // 赋予默认值
                    .setTimeSelectChangeListener { date ->
                        date.toInstant().atZone(
                            ZoneId.systemDefault()
                        ).toLocalDate().localDateToCalendar()
                    }
            }.build()
        timePickerView = build
        val dialog = timePickerView?.dialog
        if (dialog != null) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            ).apply {
                leftMargin = 0
                rightMargin = 0
            }
            timePickerView?.dialogContainerLayout?.layoutParams = params

            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) // 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) // 改成Bottom,底部显示
                val lp = dialogWindow.attributes
                context?.let { lp.width = getScreenWidth(it) }
                dialogWindow.attributes = lp
                dialogWindow.setDimAmount(0.3f)
            }
        }
        timePickerView?.show()
    }

    /**
     * 生日日期
     */
    @SuppressLint("SetTextI18n")
    private fun showBirthdayDialog(
        startDate: Calendar,
        endDate: Calendar,
        currentDate: Calendar,
        listener: TimeSelectListener,
    ) {
        // A false value switches the picker to lunar dates.
        val isSolar = getSharedVM().isSolarCalendar.value
        val build = DatePickerBuilder(context, listener)
            .setLunarCalendar(!isSolar)
            .setType(booleanArrayOf(true, true, true, false, false, false)) // "年月日时分秒"的显示与否，不设置则默认全部显示
            .isDialog(true)
            .setContentTextSize(7)
            .setLineSpacingMultiplier(1.5f)
            .setTopPadding(22)
            .apply {
                // 根据主题配置信息设置 view 样式
                val themeColor = ThemeManager.getInstance().getCurrentTheme()
                setSubmitColor(themeColor.submitTextColor).setCancelable(true)
                    .setTouchOutsideCancelable(false).setTitleBgColor(themeColor.titleBgColor)
                    .setLabel("", "", "", "", "", "")
                    .setDividerVisible(true)
                    .setLayoutRes(R.layout.pickerview_time_common) { view, clPickerView ->
                        val tvOk = view.findViewById<TextView>(R.id.tvOk)
                        tvOk.setOnClickListener {
                            timePickerView?.returnData()
                            timePickerView?.dismiss()
                        }
                    }
                    .setRangeDate(startDate, endDate) // 起始终止年月日设定
                    .setDate(currentDate) // 赋予默认值
                    .setTimeSelectChangeListener { date ->
                        date.toInstant().atZone(
                            ZoneId.systemDefault()
                        ).toLocalDate().localDateToCalendar()
                    }
            }.build()
        timePickerView = build
        val dialog = timePickerView?.dialog
        if (dialog != null) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            ).apply {
                leftMargin = 0
                rightMargin = 0
            }
            timePickerView?.dialogContainerLayout?.layoutParams = params

            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) // 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) // 改成Bottom,底部显示
                val lp = dialogWindow.attributes
                context?.let { lp.width = getScreenWidth(it) }
                dialogWindow.attributes = lp
                dialogWindow.setDimAmount(0.3f)
            }
        }
        timePickerView?.show()
    }

    /**
     * Date-only picker whose custom header is bound by bindChooseTimeView. year lets the callbacks
     * tell current-year dates apart from others.
     */
    @SuppressLint("SetTextI18n")
    private fun showChooseTimeDialog(
        isDay: Boolean,
        isFirst: Boolean,
        canSwitch: Boolean,
        startDate: Calendar,
        endDate: Calendar,
        currentDate: Calendar,
        listener: TimeSelectListener,
    ) {
        // 主题颜色
        val color = ThemeManager.getInstance().getCurrentTheme()
        // 今年年份
        val year = Calendar.getInstance().get(Calendar.YEAR)

        val builder = DatePickerBuilder(context, listener)
            .setYearRange(if (canSwitch) 30 else 5)
            // "年月日时分秒"的显示与否，不设置则默认全部显示
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    false,
                    false,
                    false,
                )
            )
            .isDialog(true)
            .setContentTextSize(7)
            .setLineSpacingMultiplier(1.5f)
            .setTopPadding(23)
            // 根据主题配置信息设置 view 样式
            .setSubmitColor(color.submitTextColor).setCancelable(true)
            .setTouchOutsideCancelable(false).setTitleBgColor(color.titleBgColor)
            .setLabel("", "", "", "", "", "")
            .setDividerVisible(true)
            .setLayoutRes(
                R.layout.pickerview_time_custom,
            ) { view, clPickerView ->
                bindChooseTimeView(color, this, isFirst, isDay, year, view, clPickerView)
            }
            .setRangeDate(startDate, endDate) // 起始终止年月日设定
            .setDate(currentDate) // 赋予默认值
            .setTimeSelectChangeListener {
                // 选择时间变化回调
                onChooseTimeSelected(this, year, it)
            }
            .build()

        timePickerView = builder
        val dialog = timePickerView?.dialog
        if (dialog != null) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            ).apply {
                leftMargin = 0
                rightMargin = 0
            }
            // 为 Dialog 设置布局参数
            timePickerView?.dialogContainerLayout?.layoutParams = params

            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) // 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) // 改成Bottom,底部显示
                val lp = dialogWindow.attributes
                context?.let { lp.width = getScreenWidth(it) }
                dialogWindow.attributes = lp
                dialogWindow.setDimAmount(0.3f)
            }
        }
        timePickerView?.show()
    }

    companion object {
        /**
         * Shared view model state lives on the parent fragment. requireParentFragment throws if
         * this fragment is not nested in another fragment.
         */
        private fun Fragment.sharedVMOwner(): ViewModelStoreOwner = requireParentFragment()

        /** 会议设置页返回结果处理：同步静音、提醒、密码及成员提醒选择状态 */
        private fun handleMeetingResult(fragment: AnniversaryTypeFragment, result: ActivityResult) {
            // A non-OK result or missing data leaves the shared view model and the member list
            // unchanged.
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    // Missing extras fall back to 3, 2 and an empty password.
                    fragment.getSharedVM().currentMuteType = data.getIntExtra("meetingMute", 3)
                    fragment.getSharedVM().currentRemind = data.getIntExtra("meetingRemind", 2)
                    fragment.getSharedVM().meetingPsw = data.getStringExtra("meetingPsw") ?: ""
                    // From API 33 (TIRAMISU) the class-checked overload is used. Older releases
                    // use the deprecated untyped one.
                    val contactResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getSerializableExtra("contactList", ArrayList::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        data.getSerializableExtra("contactList")
                    } as? ArrayList<ContactUserBean>

                    // If the extra is absent or not an ArrayList, this is null and no member flags
                    // change. If the result repeats a userId, the last entry wins.
                    val contactIdMap = contactResult?.associateBy {
                        it.userId
                    }

                    // Updates the adapter's items in place. Only members whose userId appears in
                    // the result change their remind flag, and the rest keep theirs.
                    val newContactUserBeans = fragment.getMeetingMemberAdapter().data
                    newContactUserBeans.forEach {
                        contactIdMap?.get(it.userId)?.let { contactBean ->
                            it.setMeetingRemindSelect(contactBean.isMeetingRemindSelect)
                        }
                    }
                }
            }
        }

        /**
         * Capsule label: the date without a year when it falls in currentYear, with the year
         * otherwise, then a space and the weekday text. Needs an attached context because of
         * getString and requireContext.
         */
        private fun Fragment.formatDayCapsule(currentYear: Int, date: Calendar): String =
            StringBuilder().apply {
                append(
                    if (date.get(Calendar.YEAR) == currentYear) {
                        val dateStringRes = R.string.schedule_date_pattern_no_year
                        date.time.toTimeStampString(getString(dateStringRes))
                    } else {
                        date.time.toTimeStampString(
                            getString(R.string.schedule_date_pattern_with_year)
                        )
                    }
                )
                append(' ')
                append(DatetimeUtil.transformDateToWeekString2(date, requireContext()))
            }.toString()
    }
}
