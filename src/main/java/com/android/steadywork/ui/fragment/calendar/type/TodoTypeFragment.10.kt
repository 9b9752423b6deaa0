package com.android.steadywork.ui.fragment.calendar.type

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.selectScheduleTypeDialog
import com.android.steadywork.app.ext.showChooseRemindTimeDialog
import com.android.steadywork.app.ext.showChooseRepeatDialog
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.FileUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.FragmentNewTodoTypeBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.fragment.calendar.DragFragment
import com.android.steadywork.ui.fragment.calendar.QuickSelectMeetingFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleSelectOrganizerFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleTimeZoneSelectFragment
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.luck.picture.lib.config.PictureMimeType
import me.hgj.jetpackmvvm.ext.util.toJson
import java.io.File
import java.util.Calendar
import java.util.Date

class TodoTypeFragment : BaseFragment<EmptyViewModel, FragmentNewTodoTypeBinding>(), View.OnClickListener {
    private lateinit var calendarTypeBeanList:List<CalendarFestivalTypeModelListBaseResp>
    private var editData: ScheduleDetailResp? = null
    private lateinit var distinctList:ArrayList<ContactUserBean>

    //选择会议室
    private lateinit var selectMeetingResultLauncher: ActivityResultLauncher<Intent>

    //选择时区
    private lateinit var selectTimeZoneResultLauncher: ActivityResultLauncher<Intent>

    private lateinit var busyPeopleResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var selectOrganizerLauncher: ActivityResultLauncher<Intent>
    companion object {
        // The "data" key is only put when resp is non-null, so readers must handle a missing key.
        // Arguments are always set, even when empty.
        fun newInstance(resp: ScheduleDetailResp? = null): TodoTypeFragment {
            val fragment = TodoTypeFragment()
            val args = Bundle()
            resp?.let {
                args.putSerializable("data", it)
            }
            fragment.arguments = args
            return fragment
        }
    }

    // Click handlers of the todo form
    inner class ProxyClick {
        fun selectOrganizer() {
            val bundle = Bundle()
            // All flags are cleared first, so at most the current organizer ends up marked. None
            // is marked if organizerId is not in the list.
            distinctList.forEach {
                it.isSelected = false
            }
            val findOrganizer = distinctList.firstOrNull { it.userId == sharedVM.organizerId.get() }
            findOrganizer?.isSelected = true
            bundle.putSerializable("contactList", distinctList)
            selectOrganizerLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(),
                    ScheduleSelectOrganizerFragment::class.java,
                    bundle
                )
            )
        }
        fun selectRepeat() {
            this@TodoTypeFragment.showChooseRepeatDialog(sharedVM.selectRepeatBean.value) {
                //只能选择不重复
                if (it.repeatType == 0){
                    sharedVM.setSelectRepeatBean(it)
                    sharedVM.setLastSelectRepeatBean(it)
                }else{
                    this@TodoTypeFragment.showToast(getString(R.string.not_support_repeat_setting_on_wait_list))
                }
                // Runs whether or not the choice was accepted.
                sharedVM.setDoReminderCountInfo()
            }
        }

        fun selectScheduleType() {
            if (!sharedVM.showTypeArrow.value) return
            calendarTypeBeanList.forEach {
                // Marks the entry matching both the current type and type id, so the dialog can
                // show it as selected.
                if (it.calendarFestivalType == sharedVM.scheduleType.value && it.calendarFestivalTypeId == sharedVM.scheduleTypeId.value) {
                    it.isNewScheduleSelect = true
                }
            }
            Log.e(TAG, "selectScheduleType: ${calendarTypeBeanList.toJson()}", )
            this@TodoTypeFragment.selectScheduleTypeDialog(CacheUtil.filterNewScheduleTypeList(calendarTypeBeanList.toMutableList())) { type, typeId, displaySeq ->
                sharedVM.setScheduleType(0)
                sharedVM.setScheduleColorType(0)
                sharedVM.setScheduleTypeId(0)

                sharedVM.setScheduleType(type)
                sharedVM.setScheduleColorType(displaySeq)
                sharedVM.setScheduleTypeId(typeId)
            }
        }
        fun selectTime() {
            this@TodoTypeFragment.showChooseRemindTimeDialog(sharedVM.remind, sharedVM.customReminds) { selected, configuredCustoms ->
                val selectContains = selected.contains(Remind.CUSTOM)
                // Without the custom option, the custom fields go back to their empty values: unit
                // null, remind count -1, count 0.
                if (!selectContains) {
                    // 清空自定义信息
                    sharedVM.setCustomSelected(false)
                    sharedVM.setCustomUnit(null)
                    sharedVM.setCustomRemindCount(-1)
                    sharedVM.setCustomCount(0)
                }
                // 是否选择了自定义提醒时间
                sharedVM.setCustomSelected(selectContains)

                // 时间提醒
                sharedVM.setRemind(selected)

                // 时间提醒清空
                sharedVM.customReminds.clear()
                for (reminds in configuredCustoms) {
                    sharedVM.customReminds.add(reminds)
                }

            }
        }

        fun selectTimeZone() {
            val bundle = Bundle()
            bundle.putString("selectedTimeZoneIANA",sharedVM.selectedTimeZoneIANA.value)
            selectTimeZoneResultLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(),
                    ScheduleTimeZoneSelectFragment::class.java,
                    bundle
                )
            )
        }

        fun selectTodoDate() {
            val startDate = Calendar.getInstance()
            // Calendar months are 0-based, so 0 is January. Picking is bounded from this day to
            // five years from now.
            startDate.set(2023, 0, 1)
            val endDate = Calendar.getInstance()
            endDate.add(Calendar.YEAR, 5)
            val endCalendar = sharedVM.selectStartCalendar.value
            if (sharedVM.isTodoTimeType.value) {
                showChooseTimeDialog(true, true, false, startDate, endDate, endCalendar) { date: Date, v: View? ->
                    sharedVM.setSelectStartCalendar(date.toCalendar())
                    // Start and end take the same picked moment. The check below then moves the
                    // end to the start's getEndTime() whenever that is later.
                    sharedVM.setSelectEndCalendar(date.toCalendar())
                    sharedVM.setSelectTime(true)
                    if (sharedVM.selectStartCalendar.value!!.getEndTime().after(sharedVM.selectEndCalendar.value)) {
                        sharedVM.selectEndCalendar.value = sharedVM.selectStartCalendar.value!!.getEndTime()
                    }
                }
            }else{
                showAllDayDialog(startDate, endDate, endCalendar) {date, v ->
                    sharedVM.setSelectStartCalendar(date.toAllDayTime())
                    sharedVM.setSelectEndCalendar(date.toAllDayEndCalendar())
                    sharedVM.setSelectTime(true)
                }
            }
        }

        fun selectTodoTime() {
            if (!sharedVM.isTodoTimeType.value) return
            val startDate = Calendar.getInstance()
            startDate.set(2023, 0, 1)
            val endDate = Calendar.getInstance()
            endDate.add(Calendar.YEAR, 5)
            val endCalendar = sharedVM.selectStartCalendar.value
            showChooseTimeDialog(false, true, false, startDate, endDate, endCalendar) { date: Date, v: View? ->
                sharedVM.setSelectStartCalendar(date.toCalendar())
                sharedVM.setIsTodoTimeTypeChanged(true)
                sharedVM.setSelectTime(true)
                // Counts each time change made through this picker.
                sharedVM.setClickChangeCount(sharedVM.clickChangeCount.value + 1)
            }
        }

        fun toggleAllowAddMeetingRoom() {
            sharedVM.setAllowAddMeetingRoom(!sharedVM.allowAddMeetingRoom.value)
        }

        fun toggleMeetingRoomExpand() {
            sharedVM.setMeetingRoomExpanded(!sharedVM.meetingRoomExpanded.value)
        }


        /**
         * 选择会议室
         */
        fun selectMeetingRoom() {
            val bundle = Bundle()
            // Clones are used so that setting the hours does not change the calendar held in
            // sharedVM. All-day sends 00:00–23:59 of the start day.
            val pair = if (sharedVM.isAllDay.value) {
                //标准的00:00-23:59
                val calendar0 = sharedVM.selectStartCalendar.value!!.clone() as Calendar
                val calendar1 = sharedVM.selectStartCalendar.value!!.clone() as Calendar
                calendar0[Calendar.HOUR_OF_DAY] = 0
                calendar0[Calendar.MINUTE] = 0
                calendar1[Calendar.HOUR_OF_DAY] = 23
                calendar1[Calendar.MINUTE] = 59
                Pair(calendar0, calendar1)
            } else {
                Pair(sharedVM.selectStartCalendar.value, sharedVM.selectEndCalendar.value)
            }
            bundle.putSerializable("timeRangePair", pair)
            bundle.putSerializable("scheduleId", editData?.scheduleId)
            // The first room is passed on its own as "selectMeetingRoom". The whole list goes as
            // "selectMeetingRoomList", which is only put when non-empty.
            val firstOrNull = sharedVM.selectedMeetingRooms.value?.firstOrNull()
            firstOrNull?.let {
                val model = MeetingRoomIdleResp(
                    roomName = it.roomName,
                    roomId = it.roomId,
                    tenantId = it.roomTenantId
                )
                bundle.putSerializable("selectMeetingRoom", model)
            }
            if(sharedVM.selectedMeetingRooms.value.isNotEmpty()){
                bundle.putSerializable("selectMeetingRoomList", ArrayList(sharedVM.selectedMeetingRooms.value.map {
                    MeetingRoomIdleResp(
                        roomName = it.roomName,
                        roomId = it.roomId,
                        tenantId = it.roomTenantId
                    )
                }))
            }
            bundle.putBoolean("isCopyMode",sharedVM.isCopyMode.value)
            // A null tenant id is sent as 0.
            bundle.putInt("tenantId",sharedVM.tenantId.get() ?: 0)
            selectMeetingResultLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(),
                    QuickSelectMeetingFragment::class.java,
                    bundle
                )
            )
        }
        fun toBusyList() {
            val bundle = Bundle()
            bundle.putSerializable("timeRangePair",Pair(sharedVM.selectStartCalendar.value,sharedVM.selectEndCalendar.value))
            bundle.putString("busyTimeZoneIANA",sharedVM.submitTimeZone)
            // Only members whose scheduleEmail is empty are passed to the busy view.
            bundle.putSerializable("users", ArrayList(meetingMemberAdapter.data.filter { !it.scheduleEmail.isNotEmpty() }))
            bundle.putSerializable("scheduleId", editData?.scheduleId)
            bundle.putBoolean("isCopyMode",sharedVM.isCopyMode.value)
            bundle.putInt("myTenantId", sharedVM.tenantId.get() ?: 0)
            bundle.putLong("organizerId", sharedVM.organizerId.get() ?: 0)
            bundle.putInt("organizerTenantId", sharedVM.organizerTenantId.value)
            bundle.putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
            busyPeopleResultLauncher.launch(
                ContainerActivity.buildIntent(requireContext(), DragFragment::class.java, bundle)
            )
        }

        fun switchAllDay() {
            sharedVM.setAllDay(!sharedVM.isAllDay.value)
        }
        fun switchIsTime() {
            sharedVM.setIsTodoTime(!sharedVM.isTodoTimeType.value)
            sharedVM.setAllDay(!sharedVM.isTodoTimeType.value)
        }

        fun submit() {
            val needUploadImage = mutableListOf<String>()
            val needUploadVideo = mutableListOf<String>()
            val iterator = sharedVM.localFileList.value.iterator()
            var removed = false
            while (iterator.hasNext()) {
                val media = iterator.next()
                // The compressed file is preferred when present; otherwise realPath must not be
                // null.
                val finalPath = if (media.compressPath.isNullOrEmpty()) media.realPath!! else media.compressPath!!
                if (PictureMimeType.isHasImage(media.mimeType)) {
                    // Images are checked with limit type 1 and videos with type 2. Other mime
                    // types are neither uploaded nor removed.
                    if (!FileUtil.isOverUploadLimit(File(finalPath),1)) {
                        needUploadImage.add(finalPath)
                    } else {
                        scheduleFileAdapter.data.removeIf { it.fileId == finalPath }
                        // Removing through the iterator avoids ConcurrentModificationException
                        // while looping over the same list. The adapter entry whose fileId equals
                        // the path is dropped as well.
                        iterator.remove()
                        removed = true
                    }
                } else if (PictureMimeType.isHasVideo(media.mimeType)) {
                    if (!FileUtil.isOverUploadLimit(File(finalPath), 2)) {
                        needUploadVideo.add(finalPath)
                    } else {
                        scheduleFileAdapter.data.removeIf { it.fileId == finalPath }
                        iterator.remove()
                        removed = true
                    }
                }
            }
            // If any file was over the limit, nothing is submitted. The user sees the toast and
            // must submit again with the remaining files.
            if(removed) {
                scheduleFileAdapter.notifyDataSetChanged()
                this@TodoTypeFragment.showToast(getString(R.string.file_size_limit_exceeded))
                return
            }
            if (sharedVM.selectedMeetingRooms.value.isNotEmpty() ){
                // With rooms selected, submitting needs the room to be available; otherwise an
                // alert names the room and nothing is sent.
                if (sharedVM.isSelectRoomAvailable.get()) {
                    submit(needUploadImage, needUploadVideo)
                } else {
                    this@TodoTypeFragment.showCommonAlertDialog(
                        resources.getString(R.string.alert),
                        getString(R.string.select_meeting_room_not_available, sharedVM.roomName.value)
                    ) {
                    }
                }
            } else {
                submit(needUploadImage, needUploadVideo)
            }
        }
    }
}
