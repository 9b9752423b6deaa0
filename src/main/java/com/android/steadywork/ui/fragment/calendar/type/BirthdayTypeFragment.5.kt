package com.android.steadywork.ui.fragment.calendar.type

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import bc.c
import bc.e_2
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.validAllMeUsers
import com.android.steadywork.databinding.FragmentNewBirthdayTypeBinding
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.android.steadywork.viewmodel.state.EmptyViewModel
import app.theme.ThemeManager
import xb.b_2
import zb.h_2
import java.util.Calendar
import me.hgj.jetpackmvvm.ext.util.getScreenWidth
import me.hgj.jetpackmvvm.ext.util.toJson

class BirthdayTypeFragment : BaseFragment<EmptyViewModel, FragmentNewBirthdayTypeBinding>(), View.OnClickListener {

    private val sharedVM: NewScheduleShareViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Only the birthday picker is kept in a field. The all-day picker lives only in a local
     * variable.
     */
    private var timePickerView: c? = null
    private var tvDay: TextView? = null
    private var tvTime: TextView? = null
    private var isChooseDay = false
    private var calendarBeanList: List<CalendarBean> = ArrayList()
    private var organizerBeanList: List<CalendarBean> = ArrayList()

    private val selectOrganizerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    // The typed getSerializableExtra exists only from API 33. Before that, the
                    // safe cast turns an extra of the wrong type into null, and the result is then
                    // ignored.
                    val selectOrganizer = if (Build.VERSION.SDK_INT >= 33) {
                        data.getSerializableExtra("selectOrganizer", ContactUserBean::class.java)
                    } else {
                        data.getSerializableExtra("selectOrganizer") as? ContactUserBean
                    }
                    if (selectOrganizer != null) {
                        Log.e(TAG, "" + meetingMemberAdapter.data.toJson())
                        Log.e(TAG, "${selectOrganizer.steadyWorkUserId} ,  ${sharedVM.organizerId.get()}")
                        Log.e(TAG, "${selectOrganizer.steadyWorkUserId} ,  ${sharedVM.organizerId.get()}")
                        // Drop the newly selected organizer and the previous organizer from the members
                        val list = meetingMemberAdapter.data.filter { bean ->
                            Log.e(TAG, "对比过滤 ${bean.steadyWorkUserId}:${selectOrganizer.steadyWorkUserId}")
                            // The previous organizer is matched by the old organizerId, so this
                            // filter has to run before organizerId is overwritten below. The new
                            // organizer is matched by steadyWorkUserId and the old one by userId.
                            bean.steadyWorkUserId != selectOrganizer.steadyWorkUserId &&
                                    bean.userId != sharedVM.organizerId.get()
                        }.toMutableList()
                        Log.e(TAG, " " + list.toJson())
                        // The new organizer is put at index 0 so the member list always starts
                        // with the organizer.
                        list.add(0, selectOrganizer)
                        sharedVM.organizerId.set(selectOrganizer.userId)
                        sharedVM.updateOrganizerTenantId(selectOrganizer.tenantId)
                        sharedVM.updateCreatorAvatar(selectOrganizer.avatar)
                        // This runs after organizerId holds the new user, so it selects that
                        // user's calendars. A calendar qualifies if the organizer owns it with
                        // subscribeRole 3 or 4, or if it has subscribeType 1 and the organizer is
                        // among validAllMeUsers.
                        organizerBeanList = calendarBeanList.filter { bean ->
                            val isOrganizerValid =
                                (appViewModel.userInfoMap.value?.values ?: ArrayList()).validAllMeUsers()
                                    .any { it.userId == sharedVM.organizerId.get() }
                            (bean.userId == sharedVM.organizerId.get() &&
                                    (bean.subscribeRole == 3 || bean.subscribeRole == 4)) ||
                                    (bean.subscribeType == 1 && isOrganizerValid)
                        }
                        // The first match in calendarBeanList order wins. With no match,
                        // specificCalendar keeps its earlier value.
                        if (organizerBeanList.isNotEmpty()) {
                            sharedVM.specificCalendar = organizerBeanList[0]
                        }
                        sharedVM.updateOrganizerName(selectOrganizer.showName)
                        mDatabind.tvOrganizerCompany.setTagText(
                            TenantUtil.getTenantNameById(selectOrganizer.tenantId, true)
                        )
                        mDatabind.tvOrganizerCompany.setTagColor(TenantUtil.getColorByTenantId(selectOrganizer.tenantId))
                        sharedVM.setMemberListExclusive(list, true)
                    }
                    // This also runs when no organizer came back. With an empty list the count
                    // view is left as it was.
                    if (meetingMemberAdapter.data.isNotEmpty()) {
                        mDatabind.tvMemberCount.visibility = View.VISIBLE
                        mDatabind.tvMemberCount.text =
                            getString(R.string.total_member_count, meetingMemberAdapter.data.size)
                    }
                }
            }
        }

    private val setMeetingResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    // Missing extras fall back to mute 3, remind 2 and an empty password.
                    sharedVM.currentMuteType = data.getIntExtra("meetingMute", 3)
                    sharedVM.currentRemind = data.getIntExtra("meetingRemind", 2)
                    sharedVM.meetingPsw = data.getStringExtra("meetingPsw") ?: ""
                    // The typed call only checks for ArrayList, not the element type, so the cast
                    // is unchecked on both branches.
                    @Suppress("UNCHECKED_CAST")
                    val contactList = if (Build.VERSION.SDK_INT >= 33) {
                        data.getSerializableExtra("contactList", ArrayList::class.java) as? ArrayList<ContactUserBean>
                    } else {
                        data.getSerializableExtra("contactList") as? ArrayList<ContactUserBean>
                    }
                    // Members are matched by userId. If a userId appears twice, the last entry
                    // wins. Members absent from the list, or every member when contactList is
                    // null, keep their current flag.
                    val contactMap = contactList?.associateBy { it.userId }
                    for (bean in meetingMemberAdapter.data) {
                        contactMap?.get(bean.userId)?.let {
                            bean.isMeetingRemindSelect = it.isMeetingRemindSelect
                        }
                    }
                }
            }
        }

    /**
     * isChooseDay is stored so that showBirthdayDialog reopens on the same tab. The selected tab
     * gets bold themed text on a rounded fill with radius 20, and the other tab's fill is cleared.
     */
    private fun setDialogSwitchBg(isDay: Boolean, picker: e_2) {
        val theme = ThemeManager.getInstance().currentTheme
        if (isDay) {
            isChooseDay = true
            com.android.steadywork.R(
                booleanArrayOf(
                    true, true, true, false, false,
                    false
                )
            )   //只显示日期（年月日）
            tvDay?.let { ShapeViewUtil.applySolid(it, theme.getTitleBgColor(), 20f) }
            tvDay?.setTextColor(theme.getThemeColor())
            tvDay?.typeface = Typeface.DEFAULT_BOLD

            tvTime?.background = null
            tvTime?.setTextColor(theme.getTextSecondaryColor())
            tvTime?.typeface = Typeface.DEFAULT
        } else {
            isChooseDay = false
            com.android.steadywork.R(
                booleanArrayOf(
                    false, false,
                    false, true, true, false
                )
            )  //只显示时间（时分）
            tvTime?.let { ShapeViewUtil.applySolid(it, theme.getTitleBgColor(), 20f) }
            tvTime?.setTextColor(theme.getThemeColor())
            tvTime?.typeface = Typeface.DEFAULT_BOLD

            tvDay?.background = null
            tvDay?.setTextColor(theme.getTextSecondaryColor())
            tvDay?.typeface = Typeface.DEFAULT
        }
    }

    //针对一系列带有折叠隐藏功能的控件做可见性设置
    private fun setGroup1CollapseHideVisible(visibility: Boolean) {
        mDatabind.etDescription.visibility = if (visibility) View.VISIBLE else View.GONE
        mDatabind.clNotice.visibility = if (visibility) View.VISIBLE else View.GONE
        mDatabind.clScheduleOrganizer.visibility = if (visibility) View.VISIBLE else View.GONE
        mDatabind.clMember.visibility = if (visibility) View.VISIBLE else View.GONE
        mDatabind.clPlace.visibility = if (visibility) View.VISIBLE else View.GONE
        mDatabind.clFile.visibility = if (visibility) View.VISIBLE else View.GONE
        mDatabind.clIsBusy.visibility = if (visibility) View.VISIBLE else View.GONE
        // clBusy needs both the collapse flag and the schedule type to allow it. scheduleType must
        // be non-null here or this throws.
        mDatabind.clBusy.visibility =
            if (ScheduleTimeZoneUtil.shouldShowViewBusy(sharedVM.scheduleType.value!!.toInt()) && visibility)
                View.VISIBLE else View.GONE
        mDatabind.clEmailNotify.visibility = if (visibility) View.VISIBLE else View.GONE
        mDatabind.clKnown.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * 全天
     */
    private fun showAllDayDialog(
        startDate: Calendar, endDate: Calendar,
        selectCalendar: Calendar, listener: h_2
    ) {
        var tvCancel: TextView? = null
        var tvOk: TextView? = null
        var tvTitle: TextView? = null
        // This starts at the current time and is only used to refresh the title while the wheel
        // moves.
        val selectDate = Calendar.getInstance()
        // The variable is declared before it is built so the button listeners below can reach the
        // finished picker. Clicks can only happen after b() has returned.
        var pvCustomLunar: c? = null
        pvCustomLunar = b_2(context, listener)
            .K(booleanArrayOf(true, true, true, false, false, false))
            .f(true)
            .q(7)
            .t(1.5f)
            .k(23)
            .apply {
                ThemeManager.getInstance().currentTheme.also { theme ->
                    C(theme.getBackgroundColor())
                        .v(true)
                        .e(false)
                        .h(theme.getTitleBgColor())
                        .r("", "", "", "", "", "")
                        .c(true)
                }
            }
            .s(R.layout.pickerview_time_custom_normal) { v, mDateTimePicker ->
                tvCancel = v.findViewById(R.id.tvCancel)
                tvOk = v.findViewById(R.id.tvOk)
                tvTitle = v.findViewById(R.id.tvTitle)
                // The title first shows selectCalendar and then follows the wheel through
                // selectDate.
                tvTitle?.text = DatetimeUtil.formatCalendarToDo(selectCalendar, true, false)
                //手动设置相关属性
                tvTitle?.visibility = View.VISIBLE
                tvCancel?.setOnClickListener {
                    pvCustomLunar?.f()
                }
                tvOk?.setOnClickListener {
                    pvCustomLunar?.I()
                    pvCustomLunar?.f()
                }
            }
            .x(startDate, endDate)
            .l(selectCalendar)
            .F { date ->
                selectDate.time = date
                tvTitle?.text = DatetimeUtil.formatCalendarToDo(selectDate, true, false)
            }.b()
        val mDialog = pvCustomLunar?.j()
        if (mDialog != null) {
            // Full width, anchored at the bottom with zero side margins, so the picker sits as an
            // edge-to-edge bottom sheet.
            val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pvCustomLunar?.k()?.layoutParams = params
            mDialog.window?.also { window ->
                window.attributes = window.attributes.apply {
                    context?.let { width = it.getScreenWidth() } //设置宽度为手机屏幕宽度
                }
                window.setWindowAnimations(R.style.picker_view_slide_anim) //添加动画
                window.setGravity(Gravity.BOTTOM)
                // The dim amount is 0.3, so the background behind the sheet stays partly visible.
                window.setDimAmount(0.3f)
            }
        }
        pvCustomLunar?.x()
    }

    /**
     * 选择生日
     * @param startDate Calendar
     * @param endDate Calendar
     * @param selectCalendar Calendar
     * @param listener h_2
     */
    @SuppressLint("SetTextI18n")
    private fun showBirthdayDialog(
        startDate: Calendar, endDate: Calendar,
        selectCalendar: Calendar, listener: h_2
    ) {
        // isSolarCalendar must be non-null, or this throws. The negated value is what gets passed
        // in.
        timePickerView = b_2(context, listener)
            .u(!sharedVM.isSolarCalendar.value!!)
            .K(booleanArrayOf(true, true, true, false, false, false))
            .f(true)
            .q(7)
            .t(1.5f)
            .k(18)
            .apply {
                ThemeManager.getInstance().currentTheme.also { theme ->
                    C(theme.getBackgroundColor())
                        .v(true)
                        .e(false)
                        .h(theme.getTitleBgColor())
                        .r("", "", "", "", "", "")
                        .c(true)
                }
            }
            .s(R.layout.pickerview_time_common) { v, picker ->
                val tvTitle = v.findViewById<TextView>(R.id.tvTitle)
                // These are fields so setDialogSwitchBg can restyle them. They always point at the
                // views of the most recently built dialog.
                tvDay = v.findViewById(R.id.tvDay)
                tvTime = v.findViewById(R.id.tvTime)

                setDialogSwitchBg(isChooseDay, picker)

                // The title is fixed English text, which is why SetTextI18n is suppressed.
                tvTitle?.text = "Select"
            }
            .x(startDate, endDate)
            .l(selectCalendar)
            .F { _ ->
                ThemeManager.getInstance().currentTheme.getThemeColor()
            }
            .b()
        // The window setup matches showAllDayDialog: a full-width bottom sheet with a slide
        // animation and 0.3 dim.
        val mDialog = timePickerView?.j()
        if (mDialog != null) {
            val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            timePickerView?.k()?.layoutParams = params
            mDialog.window?.also { window ->
                window.attributes = window.attributes.apply {
                    context?.let { width = it.getScreenWidth() } //设置宽度为手机屏幕宽度
                }
                window.setWindowAnimations(R.style.picker_view_slide_anim) //添加动画
                window.setGravity(Gravity.BOTTOM)
                window.setDimAmount(0.3f)
            }
        }
        timePickerView?.x()
    }

}
