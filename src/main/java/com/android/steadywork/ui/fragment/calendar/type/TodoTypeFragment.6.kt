package com.android.steadywork.ui.fragment.calendar.type

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.submitCustomReminds
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.data.model.bean.calendar.CreateNewScheduleReq
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.databinding.FragmentNewTodoTypeBinding
import com.android.steadywork.viewmodel.state.EmptyViewModel
import json.JsonUtil
import java.util.Calendar

class TodoTypeFragment :
    BaseFragment<EmptyViewModel, FragmentNewTodoTypeBinding>(),
    View.OnClickListener {

    private var uploadFileList = mutableListOf<UploadFileResp>()
    private var editData: ScheduleDetailResp? = null

    private fun submit2() {

        val userList = mutableListOf<CreateNewScheduleReq.ScheduleMember>().apply {
            // The list index is passed as each member's order, so the adapter order is kept.
            meetingMemberAdapter.data.forEachIndexed { index, item ->
                add(
                    CreateNewScheduleReq.ScheduleMember(
                        item.tenantId,
                        item.userId,
                        item.scheduleEmail,
                        item.isMeetingRemindSelect(),
                        index,
                    )
                )
            }
        }

        val knownUserList = mutableListOf<CreateNewScheduleReq.ScheduleMember>().apply {
            knownMemberAdapter.data.forEachIndexed { index, item ->
                add(
                    CreateNewScheduleReq.ScheduleMember(
                        item.tenantId,
                        item.userId,
                        item.scheduleEmail,
                        item.isMeetingRemindSelect(),
                        index,
                    )
                )
            }
        }
        // Clone so the hour and minute changes below do not alter the calendars held in sharedVM.
        val startTimeCal = sharedVM.selectStartCalendar.value!!.clone() as Calendar
        val endTimeCal = sharedVM.selectEndCalendar.value!!.clone() as Calendar
        var startTime  = ""
        var endTime  = ""
        // All-day events span 00:00 to 23:59 of the chosen days. Example: a 14:30 start becomes
        // 00:00 and a 16:00 end becomes 23:59. Seconds are left unchanged.
        if (sharedVM.isAllDay.value!!) {
            startTimeCal.set(Calendar.HOUR_OF_DAY, 0)
            startTimeCal.set(Calendar.MINUTE, 0)
            endTimeCal.set(Calendar.HOUR_OF_DAY, 23)
            endTimeCal.set(Calendar.MINUTE, 59)
            startTime = sharedVM.beijingSubmitTimeFrom(startTimeCal)
            endTime = sharedVM.beijingSubmitTimeFrom(endTimeCal)
        } else {
            startTime = sharedVM.startTime
            endTime = sharedVM.endTime
        }

        // 记录图片、视频、附件
        val addImageFiles = mutableListOf<UploadFileResp>()
        val addVideoFiles = mutableListOf<UploadFileResp>()
        val addUnitFiles = mutableListOf<UploadFileResp>()

        if (uploadFileList.isNotEmpty()) {
            for (file in uploadFileList) {
                // A null fileType or any non-image type ends up in the video list. Nothing from
                // uploadFileList is added to addUnitFiles.
                if (file.fileType?.contains("image") == true) {
                    addImageFiles.add(file)
                } else {
                    addVideoFiles.add(file)
                }
            }
        }
        // 复制的日程
        if (sharedVM.isCopyMode.value!!) {
            // 图片
            for (imageFile in sharedVM.imageList) {
                addImageFiles.add(
                    UploadFileResp(
                        imageFile.fileName,
                        imageFile.fileUrl ?: "",
                        imageFile.fileSize,
                        "image/*",
                        ".jpg",
                        imageFile.thumbnailUrl,
                    )
                )
            }

            // 视频
            for (videoFile in sharedVM.videoList) {
                addVideoFiles.add(
                    UploadFileResp(
                        videoFile.fileName,
                        videoFile.fileUrl ?: "",
                        videoFile.fileSize,
                        "video/*",
                        ".mp4",
                        videoFile.thumbnailUrl,
                    )
                )
            }
            // 附件
            for (unitFile in sharedVM.netUnitFileList) {
                addUnitFiles.add(
                    UploadFileResp(
                        unitFile.name,
                        unitFile.fileUrl ?: "",
                        unitFile.fileSize,
                        "file",
                        "",
                        unitFile.thumbnailUrl,
                    )
                )
            }
        }

        // 当标题为空时，使用默认文本
        val theme = sharedVM.theme.value.let {
            // Only null or "" fall back to the default text. A title of spaces is sent as is.
            if (it.isNullOrEmpty()) {
                getString(R.string.no_subject)
            } else {
                it
            }
        }

        // Copy mode always goes to newSchedule, even when opened from an existing schedule, so the
        // copy gets a new schedule instead of overwriting the source.
        if (sharedVM.isEditMode.value!! && !sharedVM.isCopyMode.value!!) {
            // Files already stored on the schedule are sent as JSON, or null when the list is
            // empty. Newly uploaded files go separately in fileArr and videoArr.
            val imageJson = if (sharedVM.imageList.isNotEmpty()) JsonUtil.toJson(sharedVM.imageList) else null
            val videoJson = if (sharedVM.videoList.isNotEmpty()) JsonUtil.toJson(sharedVM.videoList) else null
            val filesJson = if (sharedVM.netUnitFileList.isNotEmpty()) JsonUtil.toJson(sharedVM.netUnitFileList) else null

            requestScheduleViewModel.updateSchedule(
                scheduleTypeId = sharedVM.scheduleTypeId.value,
                scheduleType = sharedVM.scheduleType.value,
                inTenantId = sharedVM.specificCalendar.value?.tenantId ?: 0,
                fileArr = addImageFiles,
                videoArr = addVideoFiles,
                curArr = imageJson,
                videoList = videoJson,
                netUnitFileList = filesJson,
                scheduleId = editData!!.scheduleId!!,
                scope = editData!!.scope!!,
                startTime = ScheduleTimeZoneUtil.serverTimeToBeijingDateString(editData!!.startTime!!)
                ,
                inCalendarId = sharedVM.specificCalendar.value?.calendarId,
                beforeCalendarId = editData?.calendarId,
                theme = theme,
                null,
                userList = userList,
                knowList = knownUserList,
                actualStartTime = startTime,
                null,
                endTime = endTime,
                actualEndTime = null,
                isAllDay = sharedVM.isAllDay.value!!,
                null,
                null,
                place = sharedVM.place.value,
                remark = sharedVM.description.value,
                remindTimes = sharedVM.remind,
                repeatType = sharedVM.selectRepeatBean.value!!.repeatEnum.type,
                oldRepeatType = sharedVM.oldRepeat,
                isBusy = if (sharedVM.isBusy.value!!) 1 else 0,
                repeatEndTime = sharedVM.repeatEndTimeForSubmit,
                isCheckedMailNotice = sharedVM.isEmailNotice.value!!,
                organizerId = sharedVM.organizerId.get(),
                organizerTenantId = sharedVM.organizerTenantId.value,
                null,
                meetingRoomList = null,
                isMeeting = false,
                startTimeZone = sharedVM.submitTimeZone,
                reminds = sharedVM.submitCustomReminds()
            )
        } else {
            requestScheduleViewModel.newSchedule(
                scheduleTypeId = sharedVM.scheduleTypeId.value,
                scheduleType = sharedVM.scheduleType.value,
                inTenantId = sharedVM.specificCalendar.value?.tenantId ?: 0,
                fileArr = addImageFiles,
                videoArr = addVideoFiles,
                netUnitFileList = addUnitFiles,
                inCalendarId = sharedVM.specificCalendar.value?.calendarId,
                theme = theme,
                null,
                userList = userList,
                knowList = knownUserList,
                actualStartTime = startTime,
                null,
                endTime = endTime,
                actualEndTime = null,
                isAllDay = sharedVM.isAllDay.value!!,
                null,
                null,
                place = sharedVM.place.value,
                remark = sharedVM.description.value,
                remindTimes = sharedVM.remind,
                repeatType = sharedVM.selectRepeatBean.value!!.repeatEnum.type,
                isBusy = if (sharedVM.isBusy.value!!) 1 else 0,
                repeatEndTime = sharedVM.repeatEndTimeForSubmit,
                isCheckedMailNotice = sharedVM.isEmailNotice.value!!,
                organizerId = sharedVM.organizerId.get(),
                organizerTenantId = sharedVM.organizerTenantId.value,
                null,
                meetingRoomList = null,
                isMeeting = false,
                startTimeZone = sharedVM.submitTimeZone,
                reminds = sharedVM.submitCustomReminds()
            )
        }

    }

    /**
     * 让 **所有者** 用 newType 重新加载自己
     */
    private fun switchScheduleType(newType: Int, detailResp: ScheduleDetailResp?) {
        (requireParentFragment() as? ChildSwitcher)?.replaceChildFragment(newType, detailResp)
    }

    /**
     * 根据对方列表同步当前列表
     * @param listSelf 当前列表
     * @param listAnother 对方列表
     * @return 同步后的列表
     */
    private fun syncListByAnother(listSelf: MutableList<ContactUserBean>, listAnother: List<ContactUserBean>): List<ContactUserBean> {
        // Keeps own entries that are also in listAnother or that have a non-empty scheduleEmail,
        // then appends entries of listAnother not yet present. Example: self [A, B with email, D],
        // another [A, C] gives [A, B, C].
        val listSync = listSelf.filter { it in listAnother || it.scheduleEmail.isNotEmpty() }.toMutableList()
        val continueUserList = listAnother.filter { it !in listSelf }
        listSync.addAll(continueUserList)
        // Refills listSelf in place, so the returned list is the same instance the caller passed.
        listSelf.clear()
        listSelf.addAll(listSync)
        return listSelf
    }

    private fun syncPrimaryMeetingRoomFromList() {
        // Only the first selected room is copied into the single-room fields.
        val first = sharedVM.selectedMeetingRooms.value.firstOrNull()
        // With no room selected, the ids are reset to 0 and the name shows the selection prompt.
        if (first == null) {
            sharedVM.roomId = 0
            sharedVM.roomTenantId = 0
            sharedVM.updateRoomName(getString(R.string.select_meeting_room))
            sharedVM.updateRoomTenantName("")
            sharedVM.updateRoomTenantColor("")
            sharedVM.meetingRoomIdleResp = null
            return
        }

        sharedVM.roomId = first.roomId
        sharedVM.roomTenantId = first.roomTenantId
        sharedVM.updateRoomName(first.roomName)
        sharedVM.updateRoomTenantName(first.roomTenantName)
        sharedVM.updateRoomTenantColor(first.roomTenantColor)
        sharedVM.meetingRoomIdleResp = MeetingRoomIdleResp(
            roomName = first.roomName,
            roomId = first.roomId,
            roomTenantId = first.roomTenantId,
        )
    }
}
