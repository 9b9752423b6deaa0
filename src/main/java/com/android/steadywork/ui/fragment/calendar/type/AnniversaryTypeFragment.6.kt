package com.android.steadywork.ui.fragment.calendar.type

import android.util.Log
import android.view.View
import android.widget.TextView
import bc.DateTimePicker
import bc.TimePickerView
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.localDateToCalendar
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.submitCustomReminds
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.calendar.CreateNewScheduleReq
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.databinding.FragmentNewAnniversaryTypeBinding
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.base.baselib.theme.ThemeColor
import dc.JsonUtil
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import me.hgj.jetpackmvvm.ext.util.toJson

class AnniversaryTypeFragment : BaseFragment<EmptyViewModel, FragmentNewAnniversaryTypeBinding>(),
    View.OnClickListener {

    private var editData: ScheduleDetailResp? = null
    private var timePickerView: TimePickerView? = null
    private var uploadFileList: MutableList<UploadFileResp> = mutableListOf()

    private var isChooseDay = false
    private var tvDay: TextView? = null
    private var tvTime: TextView? = null

    // Sets up the custom layout of the time picker dialog: colors, the day/time tabs and the OK button
    private fun bindChooseTimeDialogLayout(
        color: ThemeColor,
        isStartTime: Boolean,
        isDaySelected: Boolean,
        view: View,
        picker: DateTimePicker?,
        formatDayCapsule: (Calendar) -> String
    ) {
        val clHeader = view.findViewById<View>(R.id.clHeader)
        val clDateTimeTab = view.findViewById<View>(R.id.clDateTimeTab)
        val vHeaderDivider = view.findViewById<View>(R.id.vHeaderDivider)
        ShapeViewUtil.applySolid(
            clHeader,
            color.dialogBackgroundColor(),
            ShapeViewUtil.CornerRadiiDp(16f, 16f)
        )
        ShapeViewUtil.applySolid(clDateTimeTab, color.tabBackgroundColor(), 24f)
        vHeaderDivider.setBackgroundColor(color.dividerColor())
        // The tabs are kept in fields so onChooseTimeDialogTimeChanged can update them while the
        // dialog is open.
        tvDay = view.findViewById<View>(R.id.tvDay) as TextView
        tvTime = view.findViewById<View>(R.id.tvTime) as TextView
        val tvOk = view.findViewById<View>(R.id.tvOk) as TextView
        tvOk.setTextColor(color.primaryColor())
        // isStartTime picks whether the start or the end calendar seeds the tab texts.
        if (isStartTime) {
            tvDay?.text = formatDayCapsule(sharedVM.selectStartCalendar.value)
            tvTime?.text = sharedVM.selectStartCalendar.value.time.toTimeStampString("HH:mm")
        } else {
            tvDay?.text = formatDayCapsule(sharedVM.selectEndCalendar.value)
            tvTime?.text = sharedVM.selectEndCalendar.value.time.toTimeStampString("HH:mm")
        }
        tvDay?.setOnClickListener {
            setDialogSwitchBg(true, picker!!)
        }
        tvTime?.setOnClickListener {
            setDialogSwitchBg(false, picker!!)
        }
        // picker must be non-null. This call throws right away otherwise, and the tab listeners
        // would throw when tapped.
        setDialogSwitchBg(isDaySelected, picker!!)
        // confirm runs before dismiss so the choice is reported before the dialog closes.
        tvOk.setOnClickListener {
            timePickerView?.confirm()
            timePickerView?.dismiss()
        }
    }

    // Shows the picked value on the day tab or the time tab, whichever is being chosen
    private fun onChooseTimeDialogTimeChanged(date: Date, formatDayCapsule: (Calendar) -> String) {
        // The day tab shows the date in the device's default time zone.
        val localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
        val calendar = localDateToCalendar(localDate)
        // isChooseDay decides which tab receives the new value, so only one tab changes per
        // callback.
        if (isChooseDay) {
            tvDay?.text = formatDayCapsule(calendar)
        } else {
            tvTime?.text = date.toTimeStampString("HH:mm")
        }
    }

    private fun submit(

        uploadImageList: List<String>,
        uploadVideoList: List<String>
    ) {

        // This check runs first. When DatetimeUtil reports the anniversary span as too long, a
        // toast is shown and nothing is sent or uploaded.
        if (DatetimeUtil.isTimeDifferenceGreaterThan30Days(
                sharedVM.selectAnniversaryCalendar.value,
                sharedVM.selectAnniversaryEndCalendar.value
            )
        ) {
            val message =
                getString(R.string.single_event_max_span_15_days)
            ToastUtil.showToast(message)
            return
        }

        //当起止时间不是同一天，并且存在会议室，那么提示不允许修改时间
        if (!DatetimeUtil.isSameDay(
                sharedVM.selectStartCalendar.value,
                sharedVM.selectEndCalendar.value
            )
            && sharedVM.roomId != 0
        ) {
            val title = resources.getString(R.string.alert)
            val message =
                getString(
                    R.string.select_meeting_room_not_available,
                    sharedVM.roomName.value
                )
            // The OK action is empty, so the dialog only informs and the submission stays stopped.
            showCommonAlertDialog(title, message, positiveAction = {

            })
            return

        }

        // With any image or video pending, uploadFile is called instead of submit2. With none, the
        // request is sent directly.
        if (uploadImageList.size + uploadVideoList.size > 0) {
            uploadFile(uploadImageList, uploadVideoList)
        } else {
            submit2()
        }
    }

    private fun submit2() {
        var emailList: MutableList<CreateNewScheduleReq.ScheduleMember> = arrayListOf()
        // The index keeps each participant's position in the adapter order.
        meetingMemberAdapter.data.forEachIndexed { index, contactUserBean ->
            emailList.add(
                CreateNewScheduleReq.ScheduleMember(
                    contactUserBean.tenantId,
                    contactUserBean.userId,
                    contactUserBean.scheduleEmail,
                    contactUserBean.isMeetingRemindSelect(),
                    index
                )
            )
        }
        var knownEmailList: MutableList<CreateNewScheduleReq.ScheduleMember> = arrayListOf()
        knownMemberAdapter.data.forEachIndexed { index, contactUserBean ->
            knownEmailList.add(
                CreateNewScheduleReq.ScheduleMember(
                    contactUserBean.tenantId,
                    contactUserBean.userId,
                    contactUserBean.scheduleEmail,
                    contactUserBean.isMeetingRemindSelect(),
                    index
                )
            )
        }

        val startTime =
            sharedVM.anniversaryStartTime

        val endTime =
            sharedVM.anniversaryEndTime

        var imageList: MutableList<UploadFileResp> = mutableListOf()
        var videoList: MutableList<UploadFileResp> = mutableListOf()
        var fileList: MutableList<UploadFileResp> = mutableListOf()

        // Any fileType not containing "image", null included, goes to the video list. Uploaded
        // files never reach fileList.
        if (uploadFileList.isNotEmpty()) {
            uploadFileList.forEach { uploadFile ->
                if (uploadFile.fileType?.contains("image") == true) {
                    imageList.add(uploadFile)
                } else {
                    videoList.add(uploadFile)
                }
            }
        }

        // In copy mode the existing media and files are re-sent as new entries, with fixed type
        // and extension strings and a null fileUrl turned into "".
        if (sharedVM.isCopyMode.value) {
            //拼接图片链接
            sharedVM.imageList.forEach { aImage ->
                imageList.add(
                    UploadFileResp(
                        aImage.fileName,
                        aImage.fileUrl ?: "",
                        aImage.fileSize,
                        "image/*",
                        ".jpg",
                        aImage.thumbnailUrl
                    )
                )
            }


            sharedVM.videoList.forEach { aVideo ->
                videoList.add(
                    UploadFileResp(
                        aVideo.fileName,
                        aVideo.fileUrl ?: "",
                        aVideo.fileSize,
                        "video/*",
                        ".mp4",
                        aVideo.thumbnailUrl
                    )
                )
            }

            sharedVM.netUnitFileList.forEach { aUnit ->
                Log.e(TAG, "submit2: ${aUnit.toJson()}")
                fileList.add(
                    UploadFileResp(
                        aUnit.name,
                        aUnit.fileUrl ?: "",
                        aUnit.fileSize,
                        "file",
                        "",
                        aUnit.thumbnailUrl
                    )
                )
            }
        }

        // A blank subject is replaced by the no_subject string.
        val subjectText = sharedVM.theme.value.ifEmpty {
            getString(R.string.no_subject)
        }

        // Copy mode always takes the newSchedule branch, even when isEditMode is set, so a copy
        // creates a schedule rather than updating one.
        if (sharedVM.isEditMode.value && !sharedVM.isCopyMode.value) {
            // The existing lists go as JSON, and an empty list is sent as null rather than as an
            // empty JSON array.
            var req1 = if (sharedVM.imageList.isNotEmpty()) {
                JsonUtil.toJson(sharedVM.imageList)
            } else {
                null
            }
            var req2 = if (sharedVM.videoList.isNotEmpty()) {
                JsonUtil.toJson(sharedVM.videoList)
            } else {
                null
            }
            var req3 = if (sharedVM.netUnitFileList.isNotEmpty()) {
                JsonUtil.toJson(sharedVM.netUnitFileList)
            } else {
                null
            }

            // editData and its scheduleId, scope and startTime must be non-null here, otherwise
            // the !! operators throw.
            requestScheduleViewModel.updateSchedule(
                sharedVM.scheduleTypeId.value,
                sharedVM.scheduleType.value,
                sharedVM.specificCalendar.value?.tenantId ?: 0,
                imageList,
                videoList,
                req1,
                req2,
                req3,
                //日程Id
                editData?.scheduleId!!,
                //日程范围
                editData?.scope!!,
                //beginTime
                ScheduleTimeZoneUtil.serverTimeToBeijingDateString(editData?.startTime!!),
                //newCalendarId
                sharedVM.specificCalendar.value?.calendarId,
                //oldCalendarId
                editData?.calendarId,

                subjectText,
                null,
                //meetingParticipants
                emailList,
                //knownParticipants
                knownEmailList,
                //meetingStartTime
                startTime,
                null,
                //meetingEndTime
                endTime,
                null,
                //isAllDay
                sharedVM.isAllDay.value,
                null,
                null,
                //place
                sharedVM.place.value,
                //description
                sharedVM.description.value,
                //remindTimes
                sharedVM.remind,
                //repeatType
                sharedVM.selectRepeatBean.value.repeatEnum.type,
                //repeatType旧值
                sharedVM.oldRepeat,
                //busy状态标识
                if (sharedVM.isBusy.value) 1 else 0,
                //永久重复的结束时间
                sharedVM.repeatEndTimeForSubmit,
                //邮件提醒
                sharedVM.isEmailNotice.value,
                //创建者（organizer）ID
                sharedVM.organizerId.get(),
                //租户ID
                sharedVM.organizerTenantId.value,
                null,
                //calendarType 1阳历2农历
                if (sharedVM.isSolarCalendar.value) 1 else 2,
                null,
                null,
                false,
                //用户当前的时区
                sharedVM.submitTimeZone,
                //新版提醒次数
                sharedVM.submitCustomReminds()
            )
        } else {
            // Outside copy mode fileList is always empty here.
            requestScheduleViewModel.newSchedule(
                sharedVM.scheduleTypeId.value,
                sharedVM.scheduleType.value,
                //租户
                sharedVM.specificCalendar.value?.tenantId ?: 0,
                imageList,
                videoList,
                fileList,
                sharedVM.specificCalendar.value?.calendarId,
                //科目
                subjectText,
                null,
                //meetingParticipants
                emailList,
                //knownParticipants
                knownEmailList,
                //meetingStartTime
                startTime,
                null,
                //meetingEndTime
                endTime,
                null,
                //isAllDay
                sharedVM.isAllDay.value,
                null,
                null,

                //地点
                sharedVM.place.value,
                //描述
                sharedVM.description.value,

                //remindTimes
                sharedVM.remind,
                //repeatType
                sharedVM.selectRepeatBean.value.repeatEnum.type,
                //busy状态标识
                if (sharedVM.isBusy.value) 1 else 0,
                //永久重复的结束时间
                sharedVM.repeatEndTimeForSubmit,
                //邮件提醒
                sharedVM.isEmailNotice.value,
                //创建者（organizer）ID
                sharedVM.organizerId.get(),
                //租户ID
                sharedVM.organizerTenantId.value,
                null,
                //calendarType 1阳历2农历
                if (sharedVM.isSolarCalendar.value) 1 else 2,
                null,
                null,
                false,
                sharedVM.submitTimeZone,
                //新版提醒次数
                sharedVM.submitCustomReminds(),
            )
        }

    }

    private fun switchScheduleType(originalScheduleType: Int, viewData: ScheduleDetailResp?) {
        // requireParentFragment throws when there is no parent fragment. A parent that is not a
        // ChildSwitcher is ignored.
        val parent = requireParentFragment()
        (parent as? ChildSwitcher)?.replaceChildFragment(originalScheduleType, viewData)
    }

    /**
     * Rebuilds listA in place and returns the same instance. Items of A stay if B contains them or
     * their scheduleEmail is non-empty, then items of B missing from A are appended, all by
     * equals. Example: A = [x with empty email, y with email], B = [z] gives [y, z].
     */
    private fun syncListByAnother(
        listA: MutableList<ContactUserBean>,
        listB: List<ContactUserBean>
    ): MutableList<ContactUserBean> {
        // Step 1: 保留A中在B中存在的对象 或 scheduleEmail非空的对象
        val listANew: MutableList<ContactUserBean> = listA
            .filter { itemA ->
                // 条件1: 该对象存在于B中 OR 条件2: scheduleEmail不为空
                listB.contains(itemA) || itemA.scheduleEmail.isNotEmpty()
            }
            .toMutableList()

        // Step 2: 添加B中不在A中的对象（基于equals相等性）
        val newFromB = listB
            .filter { itemB -> !listA.contains(itemB) }

        // 合并结果
        listANew.addAll(newFromB)

        // listANew is a separate list, so clearing listA here does not empty the merged result.
        listA.clear()
        listA.addAll(listANew)
        return listA
    }


}
