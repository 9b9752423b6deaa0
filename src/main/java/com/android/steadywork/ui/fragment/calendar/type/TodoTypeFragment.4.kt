package com.android.steadywork.ui.fragment.calendar.type

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import picker.DateTimePicker
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.syncFromCalendar
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.validAllMeUsers
import com.android.steadywork.databinding.FragmentNewTodoTypeBinding
import com.android.steadywork.ui.adapter.calendar.ScheduleFileAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleNetFileAdapter
import com.android.steadywork.ui.adapter.calendar.SelectedMeetingRoomAdapter
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel.SelectedMeetingRoom
import com.android.steadywork.viewmodel.state.EmptyViewModel
import app.theme.ThemeManager
import java.util.Calendar
import java.util.Date
import me.hgj.jetpackmvvm.ext.util.toJson

class TodoTypeFragment : BaseFragment<EmptyViewModel, FragmentNewTodoTypeBinding>(),
    View.OnClickListener {

    private var calendarBeanList: List<CalendarBean> = mutableListOf()
    private var chooseTimeDialogIsStart = false

    companion object {

        /**
         * Sets the picked date as the end time. If start is then not before end, start is moved to
         * one hour before end: end 10:00 with start 10:30 gives start 09:00. A null date throws
         * here.
         */
        private fun onDateSelected(
            fragment: TodoTypeFragment,
            date: Date?,
            view: View
        ) {
            fragment.sharedVM.updateSelectEndCalendarTime(date!!)
            val start = fragment.sharedVM.selectStartCalendar.value
            val end = fragment.sharedVM.selectEndCalendar.value
            if (start.compareTo(end) >= 0) {
                fragment.sharedVM.setSelectStartCalendar(
                    (end.clone() as Calendar).apply { add(Calendar.HOUR, -1) })
            }
            // Runs after both times are final so the meeting-room state sees the adjusted start.
            fragment.checkSelectMeetingRoomState()
        }
    }

    // ========= Adapters & UI =========
    private val scheduleFileAdapter by lazy { ScheduleFileAdapter() }
    private val scheduleNetFileAdapter by lazy { ScheduleNetFileAdapter() }
    private val selectedMeetingRoomAdapter by lazy { SelectedMeetingRoomAdapter() }

    /* Day/Time dialog views */
    private var tvDay: TextView? = null
    private var tvTime: TextView? = null

    /** Time being edited in the time dialog; when null the selected start or end time is used */
    private var chooseTimeDialogDraftCalendar: Calendar? = null
    private var isChooseDay: Boolean = false

    private var organizerBeanList: List<CalendarBean> = mutableListOf()


    private fun setDialogSwitchBg(day: Boolean, picker: DateTimePicker) {
        val theme = ThemeManager.getInstance().currentTheme
        // An unsaved draft in the dialog takes priority; without one, the picker opens on
        // whichever bound (start or end) the dialog is editing.
        val baseCal = chooseTimeDialogDraftCalendar ?: run {
            if (chooseTimeDialogIsStart) {
                sharedVM.selectStartCalendar.value
            } else {
                sharedVM.selectEndCalendar.value
            }
        }
        if (day) {
            isChooseDay = true
            // Day mode shows only year, month and day. The picker is resynced from the same base
            // calendar on every switch, so changing mode does not lose the draft.
            picker.setVisibleFields(*booleanArrayOf(true, true, true, false, false, false))
            syncFromCalendar(picker, baseCal)
            tvDay?.let {
                ShapeViewUtil.applySolid(
                    it,
                    theme.titleBgColor,
                    20f
                )
            }
            tvDay?.setTextColor(theme.themeColor)
            tvDay?.typeface = Typeface.DEFAULT_BOLD
            tvTime?.background = null
            tvTime?.setTextColor(theme.textSecondaryColor)
            tvTime?.typeface = Typeface.DEFAULT
        } else {
            isChooseDay = false
            // Show only hour + minute, hide year-month-day
            picker.setVisibleFields(*booleanArrayOf(false, false, false, true, true, false))
            syncFromCalendar(picker, baseCal)
            tvTime?.let {
                ShapeViewUtil.applySolid(
                    it,
                    theme.titleBgColor,
                    20f
                )
            }
            tvTime?.setTextColor(theme.themeColor)
            tvTime?.typeface = Typeface.DEFAULT_BOLD
            tvDay?.background = null
            tvDay?.setTextColor(theme.textSecondaryColor)
            tvDay?.typeface = Typeface.DEFAULT
        }
    }

    /** First group of controls: time-related rows are always hidden, the others follow the flag */
    private fun setGroup1CollapseHideVisible(isEventContainWeb: Boolean) {
        val state = if (isEventContainWeb) View.VISIBLE else View.GONE

        fun applyVisibility(visibility: Int, vararg views: View) = views.forEach { it.visibility = visibility }

        with(mDatabind) {
            // Always hide
            applyVisibility(View.GONE, clStartTime, clEndTime, clDuration, clAllDay, clIsBusy, clBusy, clMeetingRoom, clPlace)
            // Toggle
            applyVisibility(
                state,
                clTimeZone,
                clScheduleOrganizer,
                clFile,
                etDescription
            )
            applyVisibility(state, clCalendar, clEmailNotify)
            applyVisibility(state, clKnown)

        }
    }

    /**
     * 解析会议室反馈的 Intent，转换为 Model 实体
     */
    private fun parseMeetingRoomResult(data: Intent): List<SelectedMeetingRoom> {
        // The multi-select list is read first. Entries that are not MeetingRoomIdleResp are
        // skipped silently.
        val result = mutableListOf<SelectedMeetingRoom>()
        // 先取多选的会议室列表
        val multi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            data.getSerializableExtra(
                "selectMeetingRoomList",
                ArrayList::class.java
            )
        else
            @Suppress("DEPRECATION")
            data.getSerializableExtra("selectMeetingRoomList") as? ArrayList<*>
        multi?.forEach { item ->
            (item as? MeetingRoomIdleResp)?.let { result.add(meetingRoomIdleToSelected(it)) }
        }

        // 若列表为空，再尝试单个字段 selectMeetingRoom
        if (result.isEmpty()) {
            val single = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                data.getSerializableExtra(
                    "selectMeetingRoom",
                    MeetingRoomIdleResp::class.java
                )
            else
                @Suppress("DEPRECATION")
                data.getSerializableExtra("selectMeetingRoom") as? MeetingRoomIdleResp
            single?.let { result.add(meetingRoomIdleToSelected(it)) }
        }
        return result
    }

    /**
     * 解析可见会议室 IDs
     */
    private fun parseVisibleMeetingRoomIds(data: Intent): Set<Int> {
        // A missing extra gives an empty set, and duplicate ids collapse.
        return data.getIntegerArrayListExtra("visibleMeetingRoomIds")?.toSet() ?: emptySet()
    }


    /**
     * 渲染会议室 RV 列表
     */
    private fun renderMeetingRoomList() {
        val full = sharedVM.selectedMeetingRooms.value
        val expanded = sharedVM.meetingRoomExpanded.value == true
        // While collapsed, only the first room is shown. The expand row appears only when there is
        // more than one room, so a single room is always shown in full.
        val visible = if (full.size > 1 && !expanded) full.take(1).toMutableList()
        else full.toMutableList()
        selectedMeetingRoomAdapter.setList(visible)

        mDatabind.tvSelectMeetingRoom.visibility =
            if (full.isEmpty()) View.VISIBLE else View.GONE
        // 如果所有会议室都没选择，按钮标题设置为 请选择会议室
        if (full.isEmpty()) {
            mDatabind.tvSelectMeetingRoom.text = getString(R.string.select_meeting_room)
        }
        mDatabind.clMeetingRoomExpand.visibility =
            if (full.size > 1) View.VISIBLE else View.GONE
        mDatabind.ivMeetingRoomExpand.setImageName(
            if (expanded) "arrow_up_calendar.png"
            else "arrow_down_calendar.png"
        )
    }

    //进入子界面的处理逻辑

    /**
     * 日历选择处理
     */
    private val selectCalendarResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleCalendarResult(this, result)
    }
    private fun handleCalendarResult(
        fragment: TodoTypeFragment,
        result: ActivityResult
    ) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return

        val bean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // A missing extra yields null, and that null is still passed on to
            // setSpecificCalendar.
            data.getParcelableExtra("calendarBean", CalendarBean::class.java)
        } else {
            @Suppress("DEPRECATION")
            data.getParcelableExtra<CalendarBean>("calendarBean")
        }

        fragment.sharedVM.setSpecificCalendar(bean)
    }



    /**
     * 处理自选会议室
     */
    private val selectMeetingResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleMeetingResult(this, result)
    }
    private fun handleMeetingResult(
        fragment: TodoTypeFragment,
        result: ActivityResult
    ) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return

        // 1. 新选中的会议室列表
        val newRooms = fragment.parseMeetingRoomResult(data)
        // 2. 可见 ID 集合
        val visibleIds = fragment.parseVisibleMeetingRoomIds(data)

        // An empty result clears every selected room, including ones outside the visible ids.
        if (newRooms.isEmpty()) {
            fragment.clearSelectedMeetingRooms()
        } else {
            // 3. 基于可见 ID 合并，保留不可见的
            val merged = fragment.mergeMeetingRoomsKeepingInvisible(
                fragment.sharedVM.selectedMeetingRooms.value,
                newRooms,
                visibleIds
            )
            fragment.sharedVM.setSelectedMeetingRooms(merged.toMutableList())

            // 4. 时间逻辑
            val selectTime = data.getSerializableExtra("selectTimePair")
            selectTime?.let {
                @Suppress("UNCHECKED_CAST")
                val timePair = it as Pair<Calendar, Calendar>
                // All-day events keep their dates. The room state is still rechecked below in both
                // cases.
                if (fragment.sharedVM.isAllDay.value != true) {   // ✅ 只有在「非全天事件」时才更新选择时间
                    fragment.sharedVM.setSelectStartCalendar(timePair.first)
                    fragment.sharedVM.setSelectEndCalendar(timePair.second)
                    // ✅ 显示结束时间，隐藏时长
                    fragment.mDatabind.clEndTime.visibility = View.VISIBLE
                    fragment.mDatabind.clDuration.visibility = View.GONE
                }
                fragment.checkSelectMeetingRoomState()
            }
        }

        // 5. 渲染和 Primary 同步
        fragment.syncPrimaryMeetingRoomFromList()
        fragment.renderMeetingRoomList()
    }

    /**
     * 处理组织者选择结果
     */
    private fun handleOrganizerResult(fragment: TodoTypeFragment, result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return

        val contactUserBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            data.getSerializableExtra("selectOrganizer", ContactUserBean::class.java)
        } else {
            @Suppress("DEPRECATION")
            data.getSerializableExtra("selectOrganizer") as? ContactUserBean
        }

        contactUserBean?.let { organizer ->
            // 对比过滤
            val currentList = fragment.meetingMemberAdapter.data
            // This drops the newly chosen organizer, matched by steadyWorkUserId. It also drops
            // the previous organizer, matched by userId, because organizerId is still the old
            // value here. Moving the update at 319 above this filter would stop the old organizer
            // from being removed.
            val filteredList = currentList
                .filter {
                    Log.e(fragment.getTAG(),"对比过滤 ${it.steadyWorkUserId}:${organizer.steadyWorkUserId}")
                    it.steadyWorkUserId != organizer.steadyWorkUserId
                }
                .filter { it.userId != sharedVM.organizerId.get() }
                .toMutableList()
            Log.e(fragment.getTAG()," ${filteredList.toJson()}")

            // 把 organizer 插到第一位
            filteredList.add(0, organizer)

            // 更新 shared cache
            sharedVM.organizerId.set(organizer.userId)
            sharedVM.updateOrganizerTenantId(organizer.tenantId)
            sharedVM.updateCreatorAvatar(organizer.avatar)

            // This runs after organizerId is updated, so the calendars are matched against the new
            // organizer. A calendar qualifies if it belongs to the organizer with subscribeRole 3
            // or 4, or if it has subscribeType 1 while the organizer is among the valid users. If
            // the user map is null, only the first rule applies.
            val vaildOrganizerBeanList: List<CalendarBean> = buildList {
                for (subscribeBean in calendarBeanList) {
                    val isInBeAbleToSelectIds =
                        appViewModel.userInfoMap.value?.values?.validAllMeUsers()?.any {
                            it.userId == sharedVM.organizerId.get()
                        } ?: false
                    // 组织者本人且角色为 3 或 4 的日历，或组织者为有效用户时订阅类型为 1 的日历
                    if ((subscribeBean.userId == sharedVM.organizerId.get() && (subscribeBean.subscribeRole == 3 ||  subscribeBean.subscribeRole == 4)
                                ) || (subscribeBean.subscribeType == 1 && isInBeAbleToSelectIds)
                    ) {
                        add(subscribeBean)
                    }
                }
            }
            fragment.organizerBeanList = vaildOrganizerBeanList
            // 默认选中第一个可用日历
            if (fragment.organizerBeanList.isNotEmpty())
                fragment.sharedVM.setSpecificCalendar(fragment.organizerBeanList[0])

            sharedVM.updateOrganizerName(organizer.getShowName())
            fragment.mDatabind.tvOrganizerCompany.setTagText(
                TenantUtil.getTenantNameById(
                    organizer.tenantId,
                    true
                )
            )
            fragment.mDatabind.tvOrganizerCompany.setTagColor(
                TenantUtil.getColorByTenantId(
                    organizer.tenantId
                )
            )

            // update viewModel
            fragment.sharedVM.setMemberListExclusive(filteredList, true)
        }

        // The count is only ever set visible here. An empty list leaves the view as it was.
        if (fragment.meetingMemberAdapter.data.isNotEmpty()) {
            fragment.mDatabind.tvMemberCount.visibility = View.VISIBLE
            fragment.mDatabind.tvMemberCount.text =
                fragment.getString(R.string.total_member_count, fragment.meetingMemberAdapter.data.size)
        }

    }

    /**
     * Launchers are created as property initializers because registerForActivityResult must be
     * called before the fragment reaches STARTED.
     */
    private val selectOrganizerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleOrganizerResult(this, result)
    }

    /**
     * 处理时区变更结果
     */
    private fun handleTimeZoneResult(
        fragment: TodoTypeFragment,
        result: ActivityResult
    ) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        // A missing extra keeps the current time zone.
        data.getStringExtra("selectedTimeZoneIANA")?.let { iana ->
            fragment.sharedVM.setSelectedTimeZoneIANA(iana)
        }
    }
    private val selectTimeZoneResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleTimeZoneResult(this, result)
    }
}
