package com.android.steadywork.ui.fragment.calendar.type

import android.util.Log
import android.view.View
import android.widget.TextView
import bc.DateTimePicker
import bc.TimePickerView
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.submitCustomReminds
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.CreateNewScheduleReq
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.databinding.FragmentNewMeetingTypeBinding
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.base.baselib.theme.ThemeColor
import dc.JsonUtil
import me.hgj.jetpackmvvm.ext.util.toJson
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

/**
 * 会议
 */
class MeetingTypeFragment : BaseFragment<NewScheduleShareViewModel, FragmentNewMeetingTypeBinding>(),
    View.OnClickListener {
    private var editData: ScheduleDetailResp? = null

    private var isChooseDay = false
    private var tvDay: TextView? = null
    private var tvTime: TextView? = null

    private var timePickerView: TimePickerView? = null
    private var chooseTimeDialogDraftCalendar: Calendar? = null

    /**
     * 时间选择弹窗自定义布局：设置主题色、开始/结束时间文本以及日期/时间切换
     */
    private fun setupChooseTimeDialogView(
        color: ThemeColor,
        isStart: Boolean,
        chooseDay: Boolean,
        type: Int,
        view: View,
        picker: DateTimePicker?
    ) {
        val header = view.findViewById<View>(R.id.clHeader)
        val dateTimeTab = view.findViewById<View>(R.id.clDateTimeTab)
        val headerDivider = view.findViewById<View>(R.id.vHeaderDivider)
        ShapeViewUtil.applySolid(header!!, color.dialogHeaderBg(), ShapeViewUtil.CornerRadiiDp(16f, 16f))
        ShapeViewUtil.applySolid(dateTimeTab!!, color.dateTimeTabBg(), 24f)
        headerDivider.setBackgroundColor(color.dividerColor())
        // The day and time labels are kept in fields so that onChooseTimeDialogTimeSelect can
        // refresh them while the dialog is open.
        tvDay = view.findViewById<View>(R.id.tvDay) as TextView
        tvTime = view.findViewById<View>(R.id.tvTime) as TextView
        val tvOk = view.findViewById<View>(R.id.tvOk) as TextView
        tvOk.setTextColor(color.confirmTextColor())
        if (isStart) {
            // Both labels start from the shared view model's current start or end calendar, so the
            // dialog opens on the value already chosen.
            tvDay?.text = formatDayCapsule(type, this, getSharedVM().selectStartCalendar.value as Calendar)
            tvTime?.text = (getSharedVM().selectStartCalendar.value as Calendar).time.toTimeStampString("HH:mm")
        } else {
            tvDay?.text = formatDayCapsule(type, this, getSharedVM().selectEndCalendar.value as Calendar)
            tvTime?.text = (getSharedVM().selectEndCalendar.value as Calendar).time.toTimeStampString("HH:mm")
        }
        tvDay?.setOnClickListener { setDialogSwitchBg(true, picker!!) }
        tvTime?.setOnClickListener { setDialogSwitchBg(false, picker!!) }
        // picker must be non-null. The day and time tab listeners and this initial call throw
        // otherwise.
        setDialogSwitchBg(chooseDay, picker!!)
        tvOk.setOnClickListener {
            timePickerView?.returnData()
            timePickerView?.dismiss()
        }
    }

    /**
     * 滚动选择时间后刷新当前选中的日期或时间文本
     */
    private fun onChooseTimeDialogTimeSelect(type: Int, date: Date?) {
        // A null date throws here.
        val calendar = ScheduleTimeZoneUtil.calendarFromPickerResult(date!!)
        // The scrolled value is kept as a draft. Only the label matching the current tab (day or
        // time) is refreshed.
        chooseTimeDialogDraftCalendar = calendar
        if (isChooseDay) {
            tvDay?.text = formatDayCapsule(type, this, calendar)
        } else {
            tvTime?.text = calendar.time.toTimeStampString("HH:mm")
        }
    }

    private var uploadFileList: List<UploadFileResp> = ArrayList()

    /**
     * 校验时间与会议室后提交，有附件时先上传
     */
    private fun submit(uploadIds: List<String>, oldFiles: List<String>) {
        // Checks run in this order and each one stops at its first failure with a single toast or
        // dialog. Nothing is uploaded or sent unless every check passes.
        val isWrongTime = DatetimeUtil.isTimeDifferenceGreaterThan30Days(
            (getSharedVM().selectStartCalendar).value as Calendar,
            (getSharedVM().selectEndCalendar).value as Calendar
        )
        if (isWrongTime) {
            val str = getString(R.string.single_event_max_span_15_days)
            ToastUtil.showToast(str)
            return
        }

        // Only schedule type 6 refuses a start earlier than the current system time. Other types
        // may start in the past.
        if ((getSharedVM().scheduleType).value == 6) {
            val startCal = (getSharedVM().selectStartCalendar).value as Calendar
            if (startCal.timeInMillis < System.currentTimeMillis()) {
                val str = getString(R.string.meeting_start_time_earlier_tip)
                ToastUtil.showToast(str)
                return
            }
        }

        val st = (getSharedVM().selectStartCalendar).value as Calendar
        val ed = (getSharedVM().selectEndCalendar).value as Calendar
        // abs makes the check independent of which calendar is later. The limit is 24 * 60 * 60 *
        // 1000 = 86,400,000 ms: exactly 24 hours passes, and one millisecond more is refused.
        val diff = abs(st.timeInMillis - ed.timeInMillis)
        if (diff > 24L * 60 * 60 * 1000) {
            val str = getString(R.string.meeting_lasting_more_than_24_hours_tip)
            ToastUtil.showToast(str)
            return
        }

        // Crossing into another day only blocks saving when at least one meeting room is selected.
        // Without rooms, a start and end on different days go through.
        if (!DatetimeUtil.isSameDay(
                (getSharedVM().selectStartCalendar).value as Calendar,
                (getSharedVM().selectEndCalendar).value as Calendar
            )
        ) {
            // 跨天 且 只当选择会议室时给个提示
            if ((getSharedVM().selectedMeetingRooms).value.isNotEmpty()) {
                // 弹窗提示 不让提交保存
                val alertTitle = resources.getString(R.string.alert)
                val msg =
                    getString(R.string.select_meeting_room_not_available, getSharedVM().roomName.value)
                showCommonAlertDialog(alertTitle, msg, onPositiveClick = { })
                return
            }
        }

        // Any new upload id or old file sends the flow to uploadFile. Only an attachment-free
        // schedule goes straight to submit2.
        if (uploadIds.size+oldFiles.size > 0) {
            uploadFile(uploadIds, oldFiles)
        } else {
            submit2()
        }
    }

    private fun submit2() {
        val memberList = ArrayList<CreateNewScheduleReq.ScheduleMember>()
        // The adapter position becomes the member's order in the request, so reordering the list
        // changes the submitted order.
        getMeetingMemberAdapter().data.forEachIndexed { index, bean ->
            memberList.add(
                CreateNewScheduleReq.ScheduleMember(
                    bean.tenantId, bean.userId, bean.scheduleEmail, bean.isMeetingRemindSelect, index
                )
            )
        }
        val knownMemberList = ArrayList<CreateNewScheduleReq.ScheduleMember>()
        getKnownMemberAdapter().data.forEachIndexed { index, bean ->
            knownMemberList.add(
                CreateNewScheduleReq.ScheduleMember(
                    bean.tenantId, bean.userId, bean.scheduleEmail, bean.isMeetingRemindSelect, index
                )
            )
        }
        // The calendars are cloned so the all-day hour and minute changes below never alter the
        // shared view model's selected start and end.
        val startCalendar = (getSharedVM().selectStartCalendar.value as Calendar).clone() as Calendar
        val endCalendar = (getSharedVM().selectEndCalendar.value as Calendar).clone() as Calendar
        val submitStartTime: String
        val submitEndTime: String
        // Only hour and minute are overwritten; seconds keep whatever the picked calendars held.
        // Timed schedules instead use the view model's already prepared startTime and endTime
        // strings.
        if (getSharedVM().isAllDay.value as Boolean) {
            // 全天日程：开始取 00:00，结束取 23:59
            startCalendar.set(Calendar.HOUR_OF_DAY, 0)
            startCalendar.set(Calendar.MINUTE, 0)
            endCalendar.set(Calendar.HOUR_OF_DAY, 23)
            endCalendar.set(Calendar.MINUTE, 59)
            submitStartTime = getSharedVM().beijingSubmitTimeFrom(startCalendar)
            submitEndTime = getSharedVM().beijingSubmitTimeFrom(endCalendar)
        } else {
            submitStartTime = getSharedVM().startTime
            submitEndTime = getSharedVM().endTime
        }
        val imageFiles = ArrayList<UploadFileResp>()
        val videoFiles = ArrayList<UploadFileResp>()
        val netFiles = ArrayList<UploadFileResp>()
        if (uploadFileList.isNotEmpty()) {
            for (resp in uploadFileList) {
                val fileType = resp.fileType
                // A file counts as an image only if its fileType is non-null and contains "image".
                // Everything else, including a null type, goes to videoFiles.
                if (fileType != null && fileType.contains("image")) {
                    imageFiles.add(resp)
                    continue
                }
                videoFiles.add(resp)
            }
        }
        // In copy mode the existing attachments are rewrapped as new upload entries. Type and
        // extension are fixed per list (".jpg", ".mp4", none), whatever the real file is.
        if (getSharedVM().isCopyMode.value as Boolean) {
            for (bean in getSharedVM().imageList) {
                imageFiles.add(
                    UploadFileResp(bean.fileName, bean.fileUrl ?: "", bean.fileSize, "image/*", ".jpg", bean.thumbnailUrl)
                )
            }
            for (bean in getSharedVM().videoList) {
                videoFiles.add(
                    UploadFileResp(bean.fileName, bean.fileUrl ?: "", bean.fileSize, "video/*", ".mp4", bean.thumbnailUrl)
                )
            }
            for (bean in getSharedVM().netUnitFileList) {
                Log.e(TAG, "submit2: " + bean.toJson())
                netFiles.add(
                    UploadFileResp(bean.name, bean.fileUrl ?: "", bean.fileSize, "file", "", bean.thumbnailUrl)
                )
            }
        }
        // An empty subject is replaced by the no_subject text, so the request never carries a
        // blank subject.
        val subject = (getSharedVM().theme.value as String).ifEmpty { getString(R.string.no_subject) }
        // The index records the selection order of the rooms. The first room is also sent
        // separately below as roomId and roomTenantId, with 0 for both when none is selected.
        val meetingRooms = getSharedVM().selectedMeetingRooms.value.mapIndexed { index, room ->
            CreateNewScheduleReq.MeetingRoom(room.roomId, room.roomTenantId, index)
        }.toMutableList()
        val firstRoom = getSharedVM().selectedMeetingRooms.value.firstOrNull()
        // Only edit mode without copy mode updates the existing schedule. Copy mode falls through
        // to newSchedule even when editing, so it creates a separate schedule.
        if (getSharedVM().isEditMode.value as Boolean && !(getSharedVM().isCopyMode.value as Boolean)) {
            // Existing attachments are sent as JSON, with null when a list is empty. netFiles is
            // not passed on this path; network files go only through netFileJson.
            val imageJson = if (getSharedVM().imageList.isNotEmpty()) JsonUtil.toJson(getSharedVM().imageList) else null
            val videoJson = if (getSharedVM().videoList.isNotEmpty()) JsonUtil.toJson(getSharedVM().videoList) else null
            val netFileJson =
                if (getSharedVM().netUnitFileList.isNotEmpty()) JsonUtil.toJson(getSharedVM().netUnitFileList) else null
            val requestScheduleViewModel = getRequestScheduleViewModel()
            val scheduleTypeId = getSharedVM().scheduleTypeId.value as Int?
            val scheduleType = getSharedVM().scheduleType.value as Int?
            val tenantId = (getSharedVM().specificCalendar.value as CalendarBean?)?.tenantId ?: 0
            // Edit mode requires editData with scheduleId, scope and startTime set. Any of them
            // being null throws here.
            val scheduleId = editData?.scheduleId!!
            val scope: Int = editData?.scope!!
            val oldStartTime = ScheduleTimeZoneUtil.serverTimeToBeijingDateString(editData?.startTime!!)
            val calendarId = (getSharedVM().specificCalendar.value as CalendarBean?)?.calendarId
            val oldCalendarId = editData?.calendarId
            val allDay = getSharedVM().isAllDay.value as Boolean
            val roomId = if (firstRoom != null) firstRoom.roomId else 0
            val roomTenantId = if (firstRoom != null) firstRoom.roomTenantId else 0
            val place = getSharedVM().place.value as String?
            val description = getSharedVM().description.value as String?
            val remind = getSharedVM().remind
            val repeatType = (getSharedVM().selectRepeatBean.value as RepeatScheduleBean).repeatEnum.type
            val oldRepeat = getSharedVM().oldRepeat
            // Busy is sent as 1 or 0 rather than as a Boolean.
            val busy = if (getSharedVM().isBusy.value as Boolean) 1 else 0
            val repeatEndTimeForSubmit = getSharedVM().repeatEndTimeForSubmit
            val emailNotice = getSharedVM().isEmailNotice.value as Boolean?
            val organizerId = getSharedVM().organizerId.get()
            val organizerTenantId = getSharedVM().organizerTenantId.value as Int?
            val setting = if (getSharedVM().scheduleType.value == 6) {
                CreateNewScheduleReq.MeetingSetting(
                    getSharedVM().currentMuteType, getSharedVM().currentRemind, 1, getSharedVM().meetingPsw,
                    getSharedVM().meetingPsw.isNotEmpty(), getSharedVM().waitingRoomEnabled
                )
            } else {
                null
            }
            requestScheduleViewModel.updateSchedule(
                scheduleTypeId, scheduleType, tenantId, imageFiles, videoFiles,
                imageJson, videoJson, netFileJson, scheduleId, scope, oldStartTime, calendarId, oldCalendarId,
                subject, null, memberList, knownMemberList, submitStartTime, null, submitEndTime, null,
                allDay, roomId, roomTenantId, place, description, remind, repeatType, oldRepeat, busy,
                repeatEndTimeForSubmit, emailNotice, organizerId, organizerTenantId, setting,
                meetingRoomList = meetingRooms,
                allowAddMeetingRoom = getSharedVM().allowAddMeetingRoom.value as Boolean?,
                timeZone = getSharedVM().submitTimeZone,
                customRemindList = getSharedVM().submitCustomReminds()
            )
            return
        }
        getRequestScheduleViewModel().newSchedule(
            getSharedVM().scheduleTypeId.value as Int?,
            getSharedVM().scheduleType.value as Int?,
            (getSharedVM().specificCalendar.value as CalendarBean?)?.tenantId ?: 0,
            imageFiles, videoFiles, netFiles,
            (getSharedVM().specificCalendar.value as CalendarBean?)?.calendarId,
            subject, null, memberList, knownMemberList, submitStartTime, null, submitEndTime, null,
            getSharedVM().isAllDay.value as Boolean?,
            if (firstRoom != null) firstRoom.roomId else 0,
            if (firstRoom != null) firstRoom.roomTenantId else 0,
            getSharedVM().place.value as String?,
            getSharedVM().description.value as String?,
            getSharedVM().remind,
            (getSharedVM().selectRepeatBean.value as RepeatScheduleBean).repeatEnum.type,
            if (getSharedVM().isBusy.value as Boolean) 1 else 0,
            getSharedVM().repeatEndTimeForSubmit,
            getSharedVM().isEmailNotice.value as Boolean?,
            getSharedVM().organizerId.get(),
            getSharedVM().organizerTenantId.value as Int?,
            if (getSharedVM().scheduleType.value == 6) {
                CreateNewScheduleReq.MeetingSetting(
                    getSharedVM().currentMuteType, getSharedVM().currentRemind, 1, getSharedVM().meetingPsw,
                    getSharedVM().meetingPsw.isNotEmpty(), getSharedVM().waitingRoomEnabled
                )
            } else null,
            meetingRoomList = meetingRooms,
            allowAddMeetingRoom = getSharedVM().allowAddMeetingRoom.value as Boolean?,
            timeZone = getSharedVM().submitTimeZone,
            customRemindList = getSharedVM().submitCustomReminds()
        )
    }

    /**
     * 切换其他类型日程，交由父 Fragment 替换子页面
     */
    private fun switchScheduleType(scheduleType: Int, scheduleDetailResp: ScheduleDetailResp?) {
        (requireParentFragment() as? ChildSwitcher)?.run { replaceChildFragment(scheduleType, scheduleDetailResp) }

    }
}
