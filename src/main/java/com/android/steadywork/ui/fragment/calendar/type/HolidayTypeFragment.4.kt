package com.android.steadywork.ui.fragment.calendar.type

import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.calendar.SelectScheduleFileBean
import com.android.steadywork.databinding.FragmentNewHolidayTypeBinding
import com.android.steadywork.ui.adapter.calendar.MeetingMemberAdapter
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.entity.LocalMedia
import java.util.Calendar
import java.util.Date

class HolidayTypeFragment :
    BaseFragment<EmptyViewModel, FragmentNewHolidayTypeBinding>(),
    View.OnClickListener {

    private var isCollapse = false

    private fun createMeetingMemberAdapter(): MeetingMemberAdapter = MeetingMemberAdapter()

    private fun createKnownMemberAdapter(): MeetingMemberAdapter = MeetingMemberAdapter()

    private fun onTitleArrowVisibleChanged(visible: Boolean) {
        mDatabind.titleArrow1.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // 会议室空闲信息变化时，同步会议室名称、id 及所属租户
    private fun onMeetingRoomIdleRespChanged(resp: MeetingRoomIdleResp?) {
        // Reads the shared state value, not the resp argument. An empty or missing name leaves the
        // room, ids and tenant untouched. Missing ids fall back to 0.
        if (!getSharedVM().meetingRoomIdleResp.value?.name.isNullOrEmpty()) {
            getSharedVM().updateRoomName(getSharedVM().meetingRoomIdleResp.value?.name ?: "")
            getSharedVM().roomId = getSharedVM().meetingRoomIdleResp.value?.roomId ?: 0
            getSharedVM().roomTenantId = getSharedVM().meetingRoomIdleResp.value?.tenantId ?: 0
            // An unknown tenant id gives an empty name, so the current colour and name are sent
            // again and the earlier tag is kept.
            if (TenantUtil.getTenantNameById(getSharedVM().roomTenantId).isEmpty()) {
                getSharedVM().updateRoomTenantColor(getSharedVM().roomTenantColor.value)
                getSharedVM().updateRoomTenantName(getSharedVM().roomTenantName.value)
            } else {
                getSharedVM().updateRoomTenantColor(TenantUtil.getColorByTenantId(getSharedVM().roomTenantId))
                getSharedVM().updateRoomTenantName(TenantUtil.getTenantNameById(getSharedVM().roomTenantId))
            }
            getSharedVM().isSelectRoomAvailable.set(true)
        }
    }

    private fun onCreatorAvatarChanged(avatarUrl: String) {
        mDatabind.ivCreator.setImageHeaderUrl(avatarUrl)
    }

    private fun onNoticeTextChanged(noticeText: String) {
        if (noticeText.isEmpty()) {
            // Empty notice text shows the fifteen-minute reminder label.
            mDatabind.tvNoticeTime.text = getString(R.string.schedule_remind_fifteen_minutes)
        } else {
            mDatabind.tvNoticeTime.text = noticeText
        }
    }

    private fun onEmailNotifyChanged(checked: Boolean) {
        mDatabind.ivEmailNotify.isChecked = checked
        // 编辑（非复制）模式下邮件通知置灰
        if (getSharedVM().isEditMode.value && !getSharedVM().isCopyMode.value) {
            mDatabind.ivEmailNotify.alpha = 0.5f
        }
    }

    private fun onThemeChanged(text: String) {
        mDatabind.btnClear.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        val etTheme = mDatabind.etTheme
        // setText runs only when the field differs, so text echoed back from state does not reset
        // the cursor while typing. The cursor is then put at the end.
        if (etTheme.text.toString() != text) {
            etTheme.setText(text)
            etTheme.setSelection(etTheme.text.length)
        }
    }

    private fun onHolidayTypeChanged(type: Int) {
        // Type 1 selects the rest option; every other value selects work.
        if (type == 1) {
            mDatabind.ivHolidayWork.setImageName("radio_dot_normal.png")
            mDatabind.ivHolidayRest.setImageName("radio_dot_selected.png")
        } else {
            mDatabind.ivHolidayWork.setImageName("radio_dot_selected.png")
            mDatabind.ivHolidayRest.setImageName("radio_dot_normal.png")
        }
    }

    private fun onPlaceChanged(text: String) {
        if (mDatabind.etSelectPlace.text.toString() != text) {
            mDatabind.etSelectPlace.setText(text)
        }
    }

    private fun onDescriptionChanged(text: String) {
        if (mDatabind.etDescription.text.toString() != text) {
            mDatabind.etDescription.setText(text)
        }
    }

    private fun onRoomNameChanged(text: String) {
        if (text.isNotEmpty()) {
            mDatabind.tvSelectMeetingRoom.text = text
        } else {
            mDatabind.tvSelectMeetingRoom.text = getString(R.string.select_meeting_room)
        }
    }

    private fun onRoomTenantNameChanged(text: String) {
        // An empty name leaves the tag as it was; it is not hidden.
        if (text.isNotEmpty()) {
            mDatabind.tvMeetingCompany.visibility = View.VISIBLE
            mDatabind.tvMeetingCompany.setTagText(text)
        }
    }

    private fun onSpecificCalendarChanged(calendarType: Int) {
        // Falls back to the default blue when no specific calendar is set.
        val color = getSharedVM().specificCalendar.value?.color ?: "#327EDC"
        mDatabind.dotView.setDotColor(Color.parseColor(color))
    }

    private fun onRoomTenantColorChanged(color: String) {
        mDatabind.tvMeetingCompany.setTagColor(color)
    }

    @Suppress("UNCHECKED_CAST")
    private fun onNetFilesChanged(list: List<Any>) {
        (getScheduleNetFileAdapter() as BaseQuickAdapter<Any, *>).setList(list)
    }

    private fun onCheckUserEvent(triple: Triple<Calendar, Calendar, List<*>>) {
        val (startCalendar, endCalendar, members) = triple
        checkSelectUserState()
    }

    // 优先使用压缩后的路径
    private fun onLocalMediaSelected(localMediaList: List<LocalMedia>) {
        val list = ArrayList<SelectScheduleFileBean>()
        for (media in localMediaList) {
            // An empty check also covers a null compress path.
            if (!TextUtils.isEmpty(media.compressPath)) {
                list.add(SelectScheduleFileBean(media.fileName, media.compressPath, media.mimeType))
            } else {
                list.add(SelectScheduleFileBean(media.fileName, media.realPath, media.mimeType))
            }
        }
        getScheduleFileAdapter().setList(list)
    }

    private fun onMemberItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Any member item opens contact selection, whatever the position.
        ProxyClick().selectContacts()
    }

    private fun onOrganizerNameChanged(text: String) {
        mDatabind.tvOrganizerName.text = text
    }

    private fun onStartTimeMarkChanged(mark: Int) {
        mDatabind.tvStartAmPm.text = if (mark == 1) getString(R.string.am) else getString(R.string.pm)
    }

    private fun onEndTimeMarkChanged(mark: Int) {
        mDatabind.tvEndAmPm.text = if (mark == 1) getString(R.string.am) else getString(R.string.pm)
    }

    private fun onStartCalendarChanged(calendar: Calendar) {
        mDatabind.tvStartDate.text = DatetimeUtil.formatCalendarToDo(calendar, true, false)
    }

    private fun onEndCalendarChanged(calendar: Calendar) {
        mDatabind.tvEndDate.text = DatetimeUtil.formatCalendarToDo(calendar, true, false)
    }

    @Suppress("UNCHECKED_CAST")
    private fun onMembersChanged(list: List<Any>) {
        (getMeetingMemberAdapter() as BaseQuickAdapter<Any, *>).setList(list)
        // The busy panel needs three things: a schedule type that allows it, at least one member,
        // and the section not collapsed.
        mDatabind.clBusy.visibility =
            if (ScheduleTimeZoneUtil.shouldShowViewBusy(getSharedVM().scheduleType.value)
                && list.isNotEmpty() && !isCollapse
            ) View.VISIBLE else View.GONE
        // An empty member list clears the count text.
        if (list.size > 0) {
            mDatabind.tvMemberCount.text = getString(R.string.total_member_count, list.size)
        } else {
            mDatabind.tvMemberCount.text = ""
        }
    }

    private fun onOrganizerTenantChanged(tenantId: Int) {
        mDatabind.tvOrganizerCompany.setTagText(TenantUtil.getTenantNameById(tenantId, true))
        mDatabind.tvOrganizerCompany.setTagColor(TenantUtil.getColorByTenantId(tenantId))
    }

    // 开始时间不早于结束时间时，结束时间顺延 30 分钟
    private fun onStartTimeSelected(date: Date?, view: View?) {
        // The picker must deliver a non-null date; a null here throws.
        getSharedVM().updateSelectStartCalendarTime(date!!)
        if (getSharedVM().selectStartCalendar.value >= getSharedVM().selectEndCalendar.value) {
            // Clone before shifting, so the end time is built from a copy and the start calendar
            // held in state is not moved too. Example: start 10:00, end 09:45, so the end becomes
            // 10:30.
            val calendar = getSharedVM().selectStartCalendar.value.clone() as Calendar
            calendar.add(Calendar.MINUTE, 30)
            getSharedVM().setSelectEndCalendar(calendar)
        }
        checkSelectMeetingRoomState()
    }

    private fun onStartDateWithMarkSelected(date: Date, view: View?, mark: Int) {
        Log.e(TAG, "onClick: $mark")
        getSharedVM().updateStartTimeMark(mark)
        getSharedVM().updateSelectStartCalendarTime(date)
        // Mark 1 is shown as AM and anything else as PM. If start and end fall on the same day and
        // the start is PM while the end is AM, the end is forced to PM (2) before the order check
        // below.
        if (DatetimeUtil.isSameDay(getSharedVM().selectStartCalendar.value, getSharedVM().selectEndCalendar.value)
            && getSharedVM().startTimeMark.value > getSharedVM().endTimeMark.value
        ) {
            getSharedVM().updateEndTimeMark(2)
        }
        // If the start is still not before the end, the end takes the start's mark and moves to
        // one hour after the start. Example: start 14:00, end 13:00, so the end becomes 15:00. The
        // plain start-time picker shifts by 30 minutes instead.
        if (getSharedVM().selectStartCalendar.value >= getSharedVM().selectEndCalendar.value) {
            getSharedVM().updateEndTimeMark(mark)
            val calendar = getSharedVM().selectStartCalendar.value.clone() as Calendar
            calendar.add(Calendar.HOUR, 1)
            getSharedVM().setSelectEndCalendar(calendar)
        }
        checkSelectMeetingRoomState()
    }

    private fun onStartDateWithMarkPicked(date: Date, view: View?, mark: Int) {
        Log.e(TAG, "onClick: $mark")
        getSharedVM().updateStartTimeMark(mark)
        getSharedVM().updateSelectStartCalendarTime(date)
        if (DatetimeUtil.isSameDay(getSharedVM().selectStartCalendar.value, getSharedVM().selectEndCalendar.value)
            && getSharedVM().startTimeMark.value > getSharedVM().endTimeMark.value
        ) {
            getSharedVM().updateEndTimeMark(2)
        }
        // Same AM/PM rule and one-hour push as the handler above.
        if (getSharedVM().selectStartCalendar.value >= getSharedVM().selectEndCalendar.value) {
            getSharedVM().updateEndTimeMark(mark)
            val calendar = getSharedVM().selectStartCalendar.value.clone() as Calendar
            calendar.add(Calendar.HOUR, 1)
            getSharedVM().setSelectEndCalendar(calendar)
        }
        checkSelectMeetingRoomState()
    }

    // 结束时间不晚于开始时间时，开始时间提前 1 小时
    private fun onEndTimeSelected(date: Date?, view: View?) {
        getSharedVM().updateSelectEndCalendarTime(date!!)
        if (getSharedVM().selectStartCalendar.value >= getSharedVM().selectEndCalendar.value) {
            val calendar = getSharedVM().selectEndCalendar.value.clone() as Calendar
            // Clone the end and move the start to one hour before it. Example: end 09:00, start
            // 10:00, so the start becomes 08:00.
            calendar.add(Calendar.HOUR, -1)
            getSharedVM().setSelectStartCalendar(calendar)
        }
        checkSelectMeetingRoomState()
    }
}
