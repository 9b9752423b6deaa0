package com.android.steadywork.ui.fragment.calendar.type

import android.annotation.SuppressLint
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.theme.ThemeManager
import picker.TimePickerView
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.localDateToCalendar
import com.android.steadywork.app.ext.submitCustomReminds
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.calendar.CreateNewScheduleReq
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.databinding.FragmentNewHolidayTypeBinding
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.contrarywind.view.WheelView
import json.JsonUtil
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import me.hgj.jetpackmvvm.ext.util.getScreenWidth
import me.hgj.jetpackmvvm.ext.util.toJson
import adapter.WheelAdapter
import builder.DatePickerBuilder

/**
 * Holiday-type schedule form. It reads its state from the shared view model and submits through
 * the request view model, either as an update or as a new schedule.
 */
class HolidayTypeFragment :
    BaseFragment<EmptyViewModel, FragmentNewHolidayTypeBinding>(),
    View.OnClickListener {


    private var timePickerView: TimePickerView? = null

    private var editData: ScheduleDetailResp? = null

    /**
     * Starts empty. submit2 sorts whatever this holds into image and non-image lists.
     */
    private var uploadFileList: List<UploadFileResp> = ArrayList()

    /**
     * Rejects the span check first, so nothing is uploaded for a range that will be refused.
     */
    private fun submit(
        attachmentFileMd5List: List<String>,
        imgMd5List: List<String>,
    ) {
        val start = getSharedVM().selectStartCalendar.value
        val end = getSharedVM().selectEndCalendar.value
        if (DatetimeUtil.isTimeDifferenceGreaterThan30Days(
                selectedStartDateTime = start, selectedEndDateTime = end
            )
        ) {
            val maxTip = getString(R.string.single_event_max_span_15_days)
            ToastUtil.showToast(maxTip)
            return
        }
        // The upload path is taken only when at least one attachment or image md5 is given. With
        // both lists empty it goes straight to submit2.
        if (attachmentFileMd5List.size + imgMd5List.size > 0) {
            uploadFile(attachmentFileMd5List, imgMd5List)
        } else {
            submit2()
        }
    }

    private fun submit2() {
        // The sequence is the position in the adapter, so the order shown in the list is the order
        // sent.
        val meetingMemberList =
            getMeetingMemberAdapter().data.mapIndexed { index, contactUserBean ->
                CreateNewScheduleReq.ScheduleMember(
                    tenantId = contactUserBean.tenantId,
                    userId = contactUserBean.userId,
                    emailAddress = contactUserBean.scheduleEmail,
                    isReminder = contactUserBean.isMeetingRemindSelect,
                    sequence = index
                )
            }
        val memberKnown = getKnownMemberAdapter().data.mapIndexed { index, contactUserBean ->
            CreateNewScheduleReq.ScheduleMember(
                tenantId = contactUserBean.tenantId,
                userId = contactUserBean.userId,
                emailAddress = contactUserBean.scheduleEmail,
                isReminder = contactUserBean.isMeetingRemindSelect,
                sequence = index
            )
        }

        // Clones are used so the all-day hour and minute changes below never alter the calendars
        // held by the shared view model.
        val startCalendar = getSharedVM().selectStartCalendar.value?.clone() as Calendar
        val endCalendar = getSharedVM().selectEndCalendar.value?.clone() as Calendar
        val startDateTime: String
        val endDateTime: String
        // All-day covers the whole of each end date. For example, a start at 14:30 becomes 00:00
        // on its day, and an end at 09:10 becomes 23:59 on its day.
        if (getSharedVM().isAllDay.value == true) {
            startCalendar.set(Calendar.HOUR_OF_DAY, 0)
            startCalendar.set(Calendar.MINUTE, 0)
            endCalendar.set(Calendar.HOUR_OF_DAY, 23)
            endCalendar.set(Calendar.MINUTE, 59)

            startDateTime = getSharedVM().beijingSubmitTimeFrom(startCalendar)
            endDateTime = getSharedVM().beijingSubmitTimeFrom(endCalendar)
        } else {
            startDateTime = getSharedVM().startTime
            endDateTime = getSharedVM().endTime
        }


        val imageList = mutableListOf<UploadFileResp>()
        val videoList = mutableListOf<UploadFileResp>()
        val netUnitList = mutableListOf<UploadFileResp>()
        // Anything whose fileType does not contain "image" goes to videoList, including non-video
        // files. Uploaded files never go to netUnitList.
        if (uploadFileList.isNotEmpty()) {
            for (item in uploadFileList) {
                if (item.fileType?.contains("image") == true) {
                    imageList.add(item)
                } else {
                    videoList.add(item)
                }
            }
        }
        //如果是复制前进行，要把imageList videolist和netUnitList放进去
        if (getSharedVM().isCopyMode.value == true) {
            for (imgUrl in getSharedVM().imageList) {
                imageList.add(
                    UploadFileResp(
                        fileName = imgUrl.fileName,
                        fileType = "image/*",
                        fileUrl = imgUrl.fileUrl ?: "",
                        fileSize = imgUrl.fileSize,
                        fileFormat = ".jpg",
                        thumbnailUrl = imgUrl.thumbnailUrl
                    )
                )
            }
            for (videoUrl in getSharedVM().videoList) {
                videoList.add(
                    UploadFileResp(
                        fileName = videoUrl.fileName,
                        fileType = "video/*",
                        fileUrl = videoUrl.fileUrl ?: "",
                        fileSize = videoUrl.fileSize,
                        fileFormat = ".mp4",
                        thumbnailUrl = videoUrl.thumbnailUrl
                    )
                )
            }
            for (unitFileUrl in getSharedVM().netUnitFileList) {
                Log.e(
                    TAG, "submit2: ${unitFileUrl.toJson()}"
                )
                netUnitList.add(
                    UploadFileResp(
                        fileName = unitFileUrl.name,
                        fileType = "file",
                        fileUrl = unitFileUrl.fileUrl ?: "",
                        fileSize = unitFileUrl.fileSize,
                        fileFormat = "",
                        thumbnailUrl = unitFileUrl.thumbnailUrl
                    )
                )
            }
        }
        //如果没有填写主题，那么添加上 no subject 的标题
        val subject = getSharedVM().theme.value.run {
            if (this.isEmpty()) {
                getString(R.string.no_subject)
            } else {
                this
            }
        }
        //编辑模式时走此逻辑
        if (getSharedVM().isEditMode.value == true && getSharedVM().isCopyMode.value == false) {
            // Existing attachments are sent as JSON, or as null when there are none, rather than
            // as an empty array.
            val picList = if (getSharedVM().imageList.isNotEmpty()) {
                JsonUtil.toJson(getSharedVM().imageList)
            } else {
                null
            }
            val videoJson = if (getSharedVM().videoList.isNotEmpty()) {
                JsonUtil.toJson(getSharedVM().videoList)
            } else {
                null
            }
            val fileList = if (getSharedVM().netUnitFileList.isNotEmpty()) {
                JsonUtil.toJson(getSharedVM().netUnitFileList)
            } else {
                null
            }
            val calendarBean = getSharedVM().specificCalendar.value

            // isAllday is derived from the marks, not from the isAllDay flag: it is true only when
            // the start mark is 1 and the end mark is 2.
            getRequestScheduleViewModel().updateSchedule(
                scheduleTypeId = getSharedVM().scheduleTypeId.value,
                scheduleType = getSharedVM().scheduleType.value,
                dimension = calendarBean?.tenantId ?: 0,
                imgList = imageList,
                attachmentFileList = videoList,
                relatedPic = picList,
                relatedAttachment = videoJson,
                relatedFile = fileList,
                scheduleId = editData?.scheduleId!!,
                scope = editData?.scope!!,
                scheduleDate = ScheduleTimeZoneUtil.serverTimeToBeijingDateString(
                    editData?.startTime!!
                ),
                specificMemberId = calendarBean?.calendarId,
                calendarId = editData?.calendarId,
                topic = subject,
                topicColor = null,
                knownMemberList = memberKnown,
                meetingMembers = meetingMemberList,
                startTime = startDateTime,
                startTimeMark = getSharedVM().startTimeMark.value,
                endTime = endDateTime,
                endTimeMark = getSharedVM().endTimeMark.value,
                isAllday = getSharedVM().startTimeMark.value == 1 && getSharedVM().endTimeMark.value == 2,
                conferenceRoomId = null,
                copyMeetingUrl = null,
                place = getSharedVM().place.value,
                description = getSharedVM().description.value,
                minuteId = getSharedVM().remind,
                repeatType = getSharedVM().selectRepeatBean.value!!.repeatEnum.type,
                old_repeat_type = getSharedVM().oldRepeat,
                display = if (getSharedVM().isBusy.value == true) 1 else 0,
                repeatEndTime = getSharedVM().repeatEndTimeForSubmit,
                isNotifyEmails = getSharedVM().isEmailNotice.value,
                organizer = getSharedVM().organizerId.get(),
                organizerTenantId = getSharedVM().organizerTenantId.value,
                organizerTimeZone = null,
                decorateHolidayType = getSharedVM().holidayType.value,
                natureDayId = null,
                hiddenSchedule = false,
                timeZone = getSharedVM().submitTimeZone,
                customReminds = getSharedVM().submitCustomReminds()
            )
        } else {
            // relatedFile carries netUnitList, which is filled only in copy mode. Otherwise it is
            // empty.
            val calendarBean = getSharedVM().specificCalendar.value
            getRequestScheduleViewModel().newSchedule(
                scheduleTypeId = getSharedVM().scheduleTypeId.value,
                scheduleType = getSharedVM().scheduleType.value,
                dimension = calendarBean?.tenantId ?: 0,
                imgList = imageList,
                attachmentFileList = videoList,
                relatedFile = netUnitList,
                calendarId = calendarBean?.calendarId,
                topic = subject,
                topicColor = null,
                knownMemberList = memberKnown,
                meetingMembers = meetingMemberList,
                startTime = startDateTime,
                startTimeMark = getSharedVM().startTimeMark.value,
                endTime = endDateTime,
                endTimeMark = getSharedVM().endTimeMark.value,
                isAllday = getSharedVM().startTimeMark.value == 1 && getSharedVM().endTimeMark.value == 2,
                conferenceRoomId = null,
                copyMeetingUrl = null,
                place = getSharedVM().place.value,
                description = getSharedVM().description.value,
                minuteId = getSharedVM().remind,
                repeatType = getSharedVM().selectRepeatBean.value!!.repeatEnum.type,
                display = if (getSharedVM().isBusy.value == true) 1 else 0,
                repeatEndTime = getSharedVM().repeatEndTimeForSubmit,
                isNotifyEmails = getSharedVM().isEmailNotice.value,
                organizer = getSharedVM().organizerId.get(),
                organizerTenantId = getSharedVM().organizerTenantId.value,
                organizerTimeZone = null,
                decorateHolidayType = getSharedVM().holidayType.value,
                natureDayId = null,
                hiddenSchedule = false,
                timeZone = getSharedVM().submitTimeZone,
                customReminds = getSharedVM().submitCustomReminds()
            )
        }
    }

    /**
     * Date-only picker (year, month and day columns), with an extra AM/PM wheel whose choice is
     * returned as the mark. 1 is the first item and 2 the second.
     */
    @SuppressLint("SetTextI18n")
    private fun showChooseTimeDialog(
        isStart: Boolean,
        minDate: Calendar,
        maxDate: Calendar,
        date: Calendar,
        function: (date: Date, view: View, mark: Int) -> Unit,
    ) {
        // This is a var captured by both the wheel listener and the picker callback, so the
        // callback reports the mark selected last, not the initial one.
        var mark = if (isStart) {
            getSharedVM().startTimeMark.value!!
        } else {
            getSharedVM().endTimeMark.value!!
        }
        timePickerView = DatePickerBuilder(context) { date, view ->
            Log.e(TAG, "showChooseTimeDialog: $mark")
            function.invoke(date!!, view, mark)
        }.setLunarCalendar(!getSharedVM().isSolarCalendar.value!!)
            .setType(booleanArrayOf(true, true, true, false, false, false)).setAlphaGradient(true)
            .setItemVisibleCount(7).setLineSpacingMultiplier(1.5f)
            .setContentTextSize(18).setTextColorCenter(ThemeManager.getInstance().currentTheme.pickerTextColor)
            .setDialogMode(true)
            .setCyclic(false).setDividerColor(ThemeManager.getInstance().currentTheme.pickerDividerColor)
            .setLabel("", "", "", "", "", "").setCenterLabel(true)
            .setLayoutRes(R.layout.pickerview_time_common) { it, picker ->
                val tv_ok = it.findViewById<TextView>(R.id.tvOk)
                val amPm = it.findViewById<WheelView>(R.id.amPm)
                amPm.setCyclic(false)
                val items = ArrayList<String>().apply {
                    add(requireContext().getString(R.string.am))
                    add(requireContext().getString(R.string.pm))
                }
                // Mark 1 selects the first item. Any other value selects the second.
                if (mark == 1) {
                    amPm.setCurrentItem(0)
                } else {
                    amPm.setCurrentItem(1)
                }
                amPm.setAdapter(WheelAdapter(items))
                amPm.setOnItemSelectedListener {
                    // The wheel index maps to the mark as index + 1, so 0 gives 1 and 1 gives 2.
                    // These are the same values the isAllday check compares against.
                    mark = it + 1
                    Log.e(TAG, "onItemSelected: ${items[it]}")
                }
                // The custom layout replaces the picker's own confirm button. returnData fires the
                // select callback before the dialog closes.
                tv_ok.setOnClickListener {
                    timePickerView?.returnData()
                    timePickerView?.dismiss()
                }
            }.setRangeDate(minDate, maxDate).setDate(date)
            .setTimeSelectChangeListener { dateStr ->
                dateStr.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().localDateToCalendar()
            }.build()
        // A dialog exists only because dialog mode is on. Without it the sizing below is skipped.
        val dialog = timePickerView?.dialog

        if (dialog != null) {
            // Pins the content to the bottom edge with no side margins.
            val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )

            params.leftMargin = 0
            params.rightMargin = 0
            timePickerView?.dialogContainerLayout?.layoutParams = params
            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                val lp = dialogWindow.attributes
                context?.let { lp.width = it.getScreenWidth() }   // ← 真正控制宽度
                dialogWindow.attributes = lp

                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)
                dialogWindow.setGravity(Gravity.BOTTOM)
                dialogWindow.setDimAmount(0.3f)
            }
        }
        timePickerView?.show()
    }

    /**
     * Does nothing unless the parent fragment implements ChildSwitcher. requireParentFragment
     * throws if there is no parent fragment.
     */
    private fun switchScheduleType(type: Int, resp: ScheduleDetailResp) {
        val childFragment = requireParentFragment()
        val switcher: ChildSwitcher? = if (childFragment is ChildSwitcher) childFragment else null

        switcher?.replaceChildFragment(type, resp)

    }

    /**
     * 以 listA 为主，同步 listB，返回同步后的列表
     */
    private fun syncListByAnother(
        listA: MutableList<ContactUserBean>,
        listB: List<ContactUserBean>
    ): MutableList<ContactUserBean> {
        // A separate list is needed because listA is still read by both filters. Clearing it first
        // would lose its items.
        val resultList = mutableListOf<ContactUserBean>()

        // 1. 从 A 中筛选：必须保留
        // 条件1：B 里也有 → 保留
        // 条件2：邮箱 > 0 → 保留
        resultList.addAll(
            listA.filter { itemA ->
                itemA in listB || itemA.scheduleEmail.length > 0
            }
        )

        // 2. 从 B 中获取所有 A 中没有的元素 → 全部保留
        val bNotInA = listB.filter { itemB ->
            itemB !in listA
        }
        // Duplicates within B that are absent from A are all added.
        resultList.addAll(bNotInA)

        // 3. 修改 A，让 A 与 result 完全一致
        listA.clear()
        // listA is changed in place, and the same instance is returned, so callers holding listA
        // see the result.
        listA.addAll(resultList)

        // 4. 返回同步后的列表
        return listA
    }

}
