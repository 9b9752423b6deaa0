package com.android.steadywork.ui.fragment.calendar.type

import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import bc.c
import bc.e_2
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.validAllMeUsers
import com.android.steadywork.databinding.FragmentNewHolidayTypeBinding
import com.android.steadywork.ui.adapter.calendar.ScheduleFileAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleNetFileAdapter
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.android.steadywork.viewmodel.state.EmptyViewModel
import app.theme.ThemeManager
import java.util.Calendar
import java.util.Date
import me.hgj.jetpackmvvm.ext.util.getScreenWidth
import xb.b_2
import zb.h_2

class HolidayTypeFragment : BaseFragment<EmptyViewModel, FragmentNewHolidayTypeBinding>(),
    View.OnClickListener {

    //节假日类型时，使用
    private var isChooseDay = false
    private var tvDay: TextView? = null //选择的是按天的几天节假日  true
    private var tvTime: TextView? = null //选择的是按小时的几个小时  false

    private val calWorkStartTime by lazy { Calendar.getInstance() }
    private val calWorkEndTime by lazy { Calendar.getInstance() }
    private var workStartTime: String = "09:00"
    private var workEndTime: String = "18:00"

    private var calendarBeanList: MutableList<CalendarBean> = ArrayList()
    private var organizerBeanList: List<CalendarBean> = ArrayList()

    private var lastFloatClickTimes: Long = 0

    private val knownAdapter by lazy { CommonListAdapter() }
    /**
     * Lazy, so sharedVM is first resolved on the adapter's first use.
     */
    private val meetingMemberAdapter: MeetingMemberAdapter by lazy {
        MeetingMemberAdapter(sharedVM)
    }
    private val scheduleFileAdapter: ScheduleFileAdapter by lazy {
        ScheduleFileAdapter()
    }
    private val scheduleNetFileAdapter: ScheduleNetFileAdapter by lazy {
        ScheduleNetFileAdapter()
    }

    /**
     * The view model is scoped to the parent fragment so sibling fragments share it.
     * requireParentFragment throws if this fragment is not nested.
     */
    private val sharedVM: NewScheduleShareViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Views are passed as lambdas, so mDatabind is read only when the helper calls them, not while
     * this field is being initialised.
     */
    private val mEmailSwitcherHelper = object : EmailSwitcherHelper(
        fragment = this,
        clSchedule = { mDatabind.clToDo },
        llAttendees = { mDatabind.llAttendees },
        clAddAttendees = { mDatabind.clAddAttendees },
        rvAttendees = { mDatabind.rvAttendees },
        rvContactSearchResult = { mDatabind.rvContactSearchResult },
        etNewAttendees = { mDatabind.etNewAttendees },
        etNewName = { mDatabind.etNewName },
        switchView = { mDatabind.switchEmailInvite },
        layoutSwitchGuide = { mDatabind.layoutSwitchGuide },
        tvSwitchGuideContent = { mDatabind.tvSwitchGuideContent },
        ivSwitchGuideClose = { mDatabind.ivSwitchGuideClose },
        sharedVmProvider = { sharedVM },
    ) {}


    /**
     * The end mark and end time are written first, so the two checks below compare against the new
     * end. Example: start 11:00 and end moved to 10:00 on the same day gives start 09:00.
     */
    private fun onEndTimeChangedA(date: Date, v: View?, isStart: Int) {
        sharedVM.updateEndTimeMark(isStart)
        sharedVM.updateSelectEndCalendarTime(date)
        if (DatetimeUtil.isSameDay(sharedVM.selectStartCalendar.value, sharedVM.selectEndCalendar.value)
            && sharedVM.startTimeMark.value > sharedVM.endTimeMark.value
        ) {
            sharedVM.updateStartTimeMark(1)
        }
        // This runs after the mark reset, so when the start is pulled back it takes the end's mark
        // (isStart) instead of 1.
        if (sharedVM.selectStartCalendar.value >= sharedVM.selectEndCalendar.value) {
            sharedVM.updateStartTimeMark(isStart)
            // The clone keeps the one-hour shift from changing the end Calendar held by the view
            // model.
            val cs = sharedVM.selectEndCalendar.value.clone() as Calendar
            cs.add(Calendar.HOUR, -1)
            sharedVM.setSelectStartCalendar(cs)
        }
        checkSelectMeetingRoomState()
    }

    /**
     * Same rules as onEndTimeChangedA: a start at or after the end becomes end minus one hour.
     */
    private fun onEndTimeChangedB(date: Date, v: View?, isStart: Int) {
        sharedVM.updateEndTimeMark(isStart)
        sharedVM.updateSelectEndCalendarTime(date)
        if (DatetimeUtil.isSameDay(sharedVM.selectStartCalendar.value, sharedVM.selectEndCalendar.value)
            && sharedVM.startTimeMark.value > sharedVM.endTimeMark.value
        ) {
            sharedVM.updateStartTimeMark(1)
        }
        if (sharedVM.selectStartCalendar.value >= sharedVM.selectEndCalendar.value) {
            sharedVM.updateStartTimeMark(isStart)
            val cs = sharedVM.selectEndCalendar.value.clone() as Calendar
            cs.add(Calendar.HOUR, -1)
            sharedVM.setSelectStartCalendar(cs)
        }
        checkSelectMeetingRoomState()
    }

    /**
     * This only acts on RESULT_OK with non-null data. Missing extras fall back to mute 0x3, remind
     * 0x2 and an empty password.
     */
    private fun setMeetingResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val mData: Intent? = result.data
            mData?.let { its ->
                sharedVM.setCurrentMuteType(its.getIntExtra("meetingMute", 0x3))
                sharedVM.setCurrentRemind(its.getIntExtra("meetingRemind", 0x2))
                sharedVM.setMeetingPsw(its.getStringExtra("meetingPsw") ?: "")

                // API 33 and up use the typed overload. A wrong type gives null through as?, and
                // then no member is updated.
                val selectedList: ArrayList<ContactUserBean>? =
                    if (Build.VERSION.SDK_INT >= 33) {
                        its.getSerializableExtra(
                            "contactList",
                            ArrayList::class.java
                        ) as? ArrayList<ContactUserBean>
                    } else {
                        @Suppress("DEPRECATION")
                        its.getSerializableExtra("contactList") as? ArrayList<ContactUserBean>
                    }
                // Only members whose userId appears in the returned list get a new remind flag.
                // With duplicate userIds, the last entry wins.
                val selectUserIdMap = selectedList?.associateBy { it.userId }

                // 更新当前会议成员的会议提醒选择状态
                meetingMemberAdapter.data.forEach { user ->
                    if (selectUserIdMap != null) {
                        selectUserIdMap[user.userId]?.let { selectedUser ->
                            user.isMeetingRemindSelect = selectedUser.isMeetingRemindSelect
                        }
                    }
                }
            }
        }
    }

    /**
     * The organizer id is set before filtering, because the filter compares against organizerId.
     */
    private fun selectOrganizerResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val mData: Intent? = result.data
            mData?.let { its ->
                val selectedUser = if (Build.VERSION.SDK_INT >= 33) {
                    its.getSerializableExtra("selectOrganizer", ContactUserBean::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    its.getSerializableExtra("selectOrganizer") as? ContactUserBean
                }
                if (selectedUser != null) {
                    sharedVM.organizerId.set(selectedUser.userId)
                    sharedVM.updateOrganizerTenantId(selectedUser.tenantId)
                    sharedVM.updateCreatorAvatar(selectedUser.avatar)
                    //重新设置organizerBeanList，仅显示当前组织者的日程本
                    val sharedCalendarItems = calendarBeanList.filter { bean ->
                        val validUserList =
                            (getAppViewModel().userInfoMap.value?.values ?: ArrayList<UserInfo>()).validAllMeUsers()
                        val organizerIsValidUser = validUserList.any {
                            it.userId == sharedVM.organizerId.get()
                        }
                        // This keeps calendars owned by the organizer, plus subscribed ones
                        // (subscribeType 1) when the organizer is among the valid users. An empty
                        // userInfoMap leaves only owned calendars.
                        bean.userId == sharedVM.organizerId.get() || (bean.subscribeType == 1 && organizerIsValidUser)
                    }
                    organizerBeanList = sharedCalendarItems

                    //默认添加第一个日程本归属
                    if (organizerBeanList.isNotEmpty() && sharedVM.specificCalendar.value == null) {
                        sharedVM.setSpecificCalendar(organizerBeanList[0])
                    }

                    sharedVM.updateOrganizerName(selectedUser.showName)
                    mDatabind.tvOrganizerCompany.setTagText(
                        TenantUtil.getTenantNameById(
                            selectedUser.tenantId,
                            true
                        )
                    )
                    mDatabind.tvOrganizerCompany.setTagColor(
                        TenantUtil.getColorByTenantId(
                            selectedUser.tenantId
                        )
                    )
                    //从已知成员中移除组织者
                    sharedVM.removeKnownMemberExclusive(mutableListOf(selectedUser), true)
                }
            }
        }
    }

    private fun selectCalendarResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val mData: Intent? = result.data
            mData?.let { its ->
                val calendarBean: CalendarBean? = if (Build.VERSION.SDK_INT >= 33) {
                    its.getParcelableExtra("calendarBean", CalendarBean::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    its.getParcelableExtra("calendarBean")
                }
                // A missing extra gives null, which is passed on as is.
                sharedVM.setSpecificCalendar(calendarBean)
            }
        }
    }

    /**
     * true selects the day mode and false the hour mode. isChooseDay mirrors the choice, and the
     * chosen TextView gets the theme colour and bold text.
     */
    private fun setDialogSwitchBg(check: Boolean, pvTime: e_2) {
        val currentTheme = ThemeManager.getInstance().getCurrentTheme()
        if (check) {
            isChooseDay = true
            com.android.steadywork.R(booleanArrayOf(true, true, true, false, false, false))
            tvDay?.let {
                ShapeViewUtil.applySolid(
                    it,
                    currentTheme.getTitleBgColor(),
                    20f
                )
            }
            tvDay?.setTextColor(currentTheme.getThemeColor())
            tvDay?.typeface = Typeface.DEFAULT_BOLD

            tvTime?.background = null
            tvTime?.setTextColor(currentTheme.getTextSecondaryColor())
            tvTime?.typeface = Typeface.DEFAULT
        } else {
            isChooseDay = false
            com.android.steadywork.R(booleanArrayOf(false, false, false, true, true, false))
            tvTime?.let {
                ShapeViewUtil.applySolid(
                    it,
                    currentTheme.getTitleBgColor(),
                    20f
                )
            }
            tvTime?.setTextColor(currentTheme.getThemeColor())
            tvTime?.typeface = Typeface.DEFAULT_BOLD

            tvDay?.background = null
            tvDay?.setTextColor(currentTheme.getTextSecondaryColor())
            tvDay?.typeface = Typeface.DEFAULT
        }
    }

    //折叠时隐藏第一组的选项
    private fun setGroup1CollapseHideVisible(visible: Boolean) {
        mDatabind.apply {
            etDescription.isVisible = visible
            clNotice.isVisible = visible
            clIsBusy.isVisible = visible
            clEmailNotify.isVisible = visible
            clScheduleOrganizer.isVisible = visible
            clMember.isVisible = visible
            // clBusy needs both the schedule type to allow it and the group to be expanded.
            clBusy.isVisible =
                ScheduleTimeZoneUtil.shouldShowViewBusy(sharedVM.scheduleType.value) && visible
            clPlace.isVisible = visible
            clFile.isVisible = visible
            clKnown.isVisible = visible
        }
    }

    private fun showAllDayDialog(
        startDate: Calendar,
        endDate: Calendar,
        currentDate: Calendar,
        listener: h_2
    ) {
        var tvCancel: TextView? = null
        var tvOk: TextView? = null
        var tvTitle: TextView? = null
        // This starts as the current time, not currentDate. Only the scroll callback updates it.
        val selectedDate = Calendar.getInstance()

        // 选择器是一个匿名类，在自身完成初始化前给匿名类内的内部方法使用
        // 提前定义一个变量保存引用，通过该引用访问选择器的属性和方法
        var pickerViewRef: c? = null

        val timePickerView =
            //时间选择器
            b_2(context, listener)
                .K(booleanArrayOf(true, true, true, false, false, false))
                .f(true)
                .q(7)
                .t(1.5f)
                .k(23)
                .C(ThemeManager.getInstance().getCurrentTheme().getTextPrimaryColor())
                .v(true)
                .e(false)
                .h(ThemeManager.getInstance().getCurrentTheme().getTitleBgColor())
                .r("", "", "", "", "", "")
                .c(true)
                .s(R.layout.pickerview_time_custom_normal) { v, pickerView ->
                    tvCancel = v.findViewById(R.id.tvCancel)
                    tvOk = v.findViewById(R.id.tvOk)
                    tvTitle = v.findViewById(R.id.tvTitle)
                    // The title starts with currentDate and then follows each scrolled value.
                    tvTitle?.text = DatetimeUtil.formatCalendarToDo(currentDate, true, false)
                    tvTitle?.visibility = View.VISIBLE

                    tvCancel?.setOnClickListener {
                        pickerViewRef?.f()
                    }
                    tvOk?.setOnClickListener {
                        //完成
                        pickerViewRef?.I()
                        pickerViewRef?.f()
                    }
                }
                .x(startDate, endDate)
                .l(currentDate)
                .F { date ->
                    selectedDate.time = date
                    tvTitle?.text = DatetimeUtil.formatCalendarToDo(selectedDate, true, false)
                }
                .b()
        // Assigned right after b() so the layout callbacks can reach the built object.
        pickerViewRef = timePickerView

        //设置选择器屏幕宽度满屏
        val dialog: Dialog? = timePickerView?.j()
        dialog?.let {
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0
            // Zero side margins and MATCH_PARENT let the content span the full width, anchored to
            // the bottom.
            pickerViewRef?.k()?.setLayoutParams(layoutParams)
            val window: Window? = dialog.window
            if (window != null) {
                val params = window.attributes
                // Without an attached context, the window keeps its default width.
                context?.let { ctx ->
                    params.width = ctx.getScreenWidth()
                }
                window.attributes = params
                window.setWindowAnimations(R.style.picker_view_slide_anim)
                window.setGravity(Gravity.BOTTOM)
                window.setDimAmount(0.3f)
            }
        }

        // Called last, once the layout and window settings are in place.
        pickerViewRef?.x()
    }
}
