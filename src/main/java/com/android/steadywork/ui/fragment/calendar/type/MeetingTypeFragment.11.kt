package com.android.steadywork.ui.fragment.calendar.type

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showChooseRemindTimeDialog
import com.android.steadywork.app.ext.showChooseRepeatDialog
import com.android.steadywork.app.ext.selectScheduleTypeDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.FileUtil
import com.android.steadywork.app.util.RemindTimeUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.databinding.FragmentNewMeetingTypeBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.fragment.calendar.DragFragment
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.android.steadywork.ui.fragment.calendar.QuickSelectMeetingFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleSelectOrganizerFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleTimeZoneSelectFragment
import com.luck.picture.lib.config.PictureMimeType
import me.hgj.jetpackmvvm.ext.util.toJson
import java.io.File
import java.util.ArrayList
import java.util.Calendar

class MeetingTypeFragment : BaseFragment<NewScheduleShareViewModel, FragmentNewMeetingTypeBinding>(),
    View.OnClickListener {

    companion object {
        /**
         * @param resp 从详情页复用参数
         */
        fun newInstance(resp: ScheduleDetailResp? = null): MeetingTypeFragment {
            return MeetingTypeFragment().apply {
                arguments = Bundle().apply {
                    // The "data" key is only present when a detail response is given. The
                    // arguments bundle itself is always set.
                    resp?.let { putSerializable("data", it) }
                }
            }
        }
    }

    private var editData: ScheduleDetailResp? = null

    private var calendarTypeBeanList: List<CalendarFestivalTypeModelListBaseResp>

    private val selectMeetingResultLauncher: ActivityResultLauncher<Intent>
    private val selectTimeZoneResultLauncher: ActivityResultLauncher<Intent>
    private val busyPeopleResultLauncher: ActivityResultLauncher<Intent>

    private val selectOrganizerLauncher: ActivityResultLauncher<Intent>


    inner class ProxyClick {

        /**
         * 日程类型
         */
        fun selectScheduleType() {
            // When the type arrow is hidden, the type cannot be changed, so the dialog is not
            // shown.
            if (sharedVM.getShowTypeArrow().value == false) return
            // Only an entry matching both the current type and the current type id is flagged.
            // Other entries keep whatever flag they already had.
            calendarTypeBeanList.forEach {
                if (it.calendarFestivalType == sharedVM.getScheduleType().value
                    && it.calendarFestivalTypeId == sharedVM.getScheduleTypeId().value
                ) {
                    it.setNewScheduleSelect(true)
                }
            }
            Log.e(TAG, "selectScheduleType: ${calendarTypeBeanList.toJson()}")
            val filterNewScheduleTypeList =
                CacheUtil.filterNewScheduleTypeList(calendarTypeBeanList.toMutableList())
            selectScheduleTypeDialog(this@MeetingTypeFragment, filterNewScheduleTypeList) { scheduleType, phoneticType, scheduleTypeId ->
                if (this@MeetingTypeFragment.activity?.isDestroyed == false && !this@MeetingTypeFragment.isRemoving) {
                    this@MeetingTypeFragment.sharedVM.setScheduleType(scheduleType)
                    this@MeetingTypeFragment.sharedVM.setPhoneticType(phoneticType)
                    this@MeetingTypeFragment.sharedVM.setScheduleTypeId(scheduleTypeId)
                    // 跟随类型修改提醒
                    val data =
                        CacheUtil.getSingleTypeList().filter { it.typeId == scheduleType }[0]
                    sharedVM.setRemind(RemindTimeUtil().convertRemindTime(data.remind))
                }
            }
        }


        /**
         * 选择组织者
         */
        fun selectOrganizer() {
            val bundle = Bundle()
            // All organizers are cleared first, then only the one matching the current organizerId
            // is flagged. If nothing matches, none is selected.
            calendarOrganizerCoordinator.getSelectableOrganizers().forEach {
                it.isSelected = false
            }
            val findList = calendarOrganizerCoordinator.getSelectableOrganizers().find {
                it.userId == sharedVM.organizerId.get()
            }
            findList?.isSelected = true
            bundle.putSerializable(
                "contactList",
                calendarOrganizerCoordinator.getSelectableOrganizers()
            )
            selectOrganizerLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(),
                    ScheduleSelectOrganizerFragment::class.java,
                    bundle
                )
            )
        }

        /**
         * 重复规则
         */
        fun selectRepeat() {
            Log.e(TAG, "selectRepeat004: ${sharedVM.getSelectRepeatBean().value.toJson()}")
            showChooseRepeatDialog(
                this@MeetingTypeFragment, sharedVM.getSelectRepeatBean().value
            ) { bean ->
                if (this@MeetingTypeFragment.activity?.isDestroyed == false && !this@MeetingTypeFragment.isRemoving) {
                    this@MeetingTypeFragment.sharedVM.setSelectRepeatBean(bean)
                }
            }
        }

        /**
         * 日程提醒时间
         */
        fun selectTime() {
            showChooseRemindTimeDialog(
                this@MeetingTypeFragment,
                sharedVM.getRemind(),
                sharedVM.getCustomReminds()
            ) { selected, configuredCustoms ->
                if (this@MeetingTypeFragment.activity?.isDestroyed == false && !this@MeetingTypeFragment.isRemoving) {
                    // The selection is copied into a new mutable list before it is stored.
                    this@MeetingTypeFragment.sharedVM.setRemind(selected.toMutableList())
                    this@MeetingTypeFragment.sharedVM.setCustomReminds(configuredCustoms)
                }
            }
        }

        /**
         * 选择时区
         */
        fun selectTimeZone() {
            val bundle = Bundle()
            bundle.putString(
                "selectedTimeZoneIANA",
                sharedVM.getSelectedTimeZoneIANA().value
            )
            selectTimeZoneResultLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(),
                    ScheduleTimeZoneSelectFragment::class.java,
                    bundle
                )
            )
        }


        /**
         * 全天
         */
        fun switchAllDay() {
            // A null value counts as false, so the first toggle turns all-day on.
            sharedVM.setAllDay(!(sharedVM.isAllDay().value ?: false))
        }


        fun selectMeetingRoom() {
            val bundle = Bundle()
            bundle.putSerializable(
                "timeRangePair",
                if (sharedVM.isAllDay().value == true) {
                    // Clones are taken so that setting the hours does not change the shared start
                    // calendar. For an all-day meeting the range covers 00:00 to 23:59 of the
                    // start day. Seconds and milliseconds keep their original values.
                    val calendar00 = (sharedVM.getSelectStartCalendar().value!!.clone() as Calendar)
                    val calendar23 = (sharedVM.getSelectStartCalendar().value!!.clone() as Calendar)
                    calendar00.set(Calendar.HOUR_OF_DAY, 0)
                    calendar00.set(Calendar.MINUTE, 0)

                    calendar23.set(Calendar.HOUR_OF_DAY, 23)
                    calendar23.set(Calendar.MINUTE, 59)
                    calendar00 to calendar23
                } else {
                    sharedVM.getSelectStartCalendar().value to sharedVM.getSelectEndCalendar().value
                }
            )
            bundle.putSerializable(
                "scheduleId", editData?.getScheduleId()
            )
            // The first selected room is also passed on its own. The full list is only put in the
            // bundle when at least one room is selected.
            sharedVM.getSelectedMeetingRooms().value.firstOrNull()?.let { item ->
                bundle.putSerializable(
                    "selectMeetingRoom",
                    MeetingRoomIdleResp(roomId = item.roomId, roomName = item.roomName, tenantId = item.roomTenantId)
                )
            }

            if (sharedVM.getSelectedMeetingRooms().value.isNotEmpty()) {
                bundle.putSerializable("selectMeetingRoomList",
                    ArrayList(sharedVM.getSelectedMeetingRooms().value.map {
                        MeetingRoomIdleResp(roomId = it.roomId, roomName = it.roomName, tenantId = it.roomTenantId)
                    }))
            }

            bundle.putBoolean("isCopyMode", sharedVM.isCopyMode().value ?: false)
            // An unset tenant id is sent as 0. Organizer id and tenant ids below fall back to 0 in
            // the same way.
            bundle.putInt("tenantId", sharedVM.tenantId.get() ?: 0)

            selectMeetingResultLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(),
                    QuickSelectMeetingFragment::class.java,
                    bundle
                )
            )
        }

        fun toggleMeetingRoomExpand() {
            sharedVM.setMeetingRoomExpanded(!(sharedVM.getMeetingRoomExpanded().value ?: false))
        }

        /**
         * 是否允许参会人添加会议室
         */
        fun toggleAllowAddMeetingRoom() {
            sharedVM.setAllowAddMeetingRoom(!(sharedVM.getAllowAddMeetingRoom().value ?: false))
        }

        /**
         * 提交日程信息
         */
        fun submit() {
            // A new meeting (no editData) is treated like a copy. Both must wait until the meeting
            // calendars have loaded and need a specific calendar chosen. Editing an existing
            // meeting skips both checks.
            val isCopyMode = editData == null || sharedVM.isCopyMode().value == true
            if (isCopyMode && !calendarOrganizerCoordinator.getHasLoadedMeetingCalendars()) {
                showToast(this@MeetingTypeFragment, getString(R.string.loading_dot))
                return
            }
            if (isCopyMode && sharedVM.getSpecificCalendar().value == null) {
                showToast(this@MeetingTypeFragment, getString(R.string.no_calendar_for_meeting))
                return
            }

            // 处理文件消息
            val pictureList = mutableListOf<String>()
            val videoList = mutableListOf<String>()
            // An explicit iterator is used so that oversized entries can be removed from the
            // shared local file list while it is being walked.
            val iterator = sharedVM.getLocalFileList().value.iterator()
            var filterFile = false
            while (iterator.hasNext()) {
                val localFile = iterator.next()
                // The compressed path is preferred. realPath is only used when compressPath is
                // null or empty, and the !! throws if realPath is null too.
                val filePath = if (localFile.compressPath.isNullOrEmpty())
                    localFile.realPath!!
                else
                    localFile.compressPath!!

                // 判断是图片还是视频
                if (PictureMimeType.isHasImage(localFile.mimeType)) {
                    val tempFile = File(filePath)
                    // Images are checked with limit type 1 and videos with type 2. Files that are
                    // neither image nor video go into neither list and are not size-checked.
                    if (FileUtil.isOverUploadLimit(tempFile, 1)) {
                        filterFile = true
                        // The adapter row is matched by its schedulingFileName against the same
                        // path, so the list and the view drop the same file.
                        scheduleFileAdapter.data.removeIf {
                            it.schedulingFileName == filePath
                        }
                        iterator.remove()
                        continue
                    } else {
                        pictureList.add(filePath)
                    }
                } else if (PictureMimeType.isHasVideo(localFile.mimeType)) {
                    val tempFile = File(filePath)
                    if (FileUtil.isOverUploadLimit(tempFile, 2)) {
                        filterFile = true
                        scheduleFileAdapter.data.removeIf {
                            it.schedulingFileName == filePath
                        }
                        iterator.remove()
                        continue
                    } else {
                        videoList.add(filePath)
                    }
                }
            }
            // If any file was dropped, submission stops. The user then sees the trimmed list and
            // must submit again, so nothing is sent with files missing silently.
            if (filterFile) {
                scheduleFileAdapter.notifyDataSetChanged()
                showToast(
                    this@MeetingTypeFragment,
                    getString(R.string.file_size_limit_exceeded)
                )
                return
            }

            // Without rooms, the meeting is submitted directly. With rooms, it is submitted only
            // when the selection is available. Otherwise an alert names the room and nothing is
            // sent, because the confirm action is empty.
            if (sharedVM.getSelectedMeetingRooms().value.isNullOrEmpty()) {
                submit(pictureList, videoList)
            } else if (sharedVM?.isSelectRoomAvailable()?.get()!!) {
                submit(pictureList, videoList)
            } else {
                this@MeetingTypeFragment.showCommonAlertDialog(
                    title = resources.getString(R.string.alert),
                    content = getString(
                        R.string.select_meeting_room_not_available,
                        this@MeetingTypeFragment.sharedVM?.getRoomName()?.value
                    ),
                    confirmClick = {
                    }
                )
            }
        }


        /**
         * 跳转日程列表
         */
        fun toBusyList() {
            val bundle = Bundle()
            bundle.putSerializable(
                "timeRangePair",
                sharedVM.getSelectStartCalendar().value to sharedVM.getSelectEndCalendar().value
            )

            bundle.putString("busyTimeZoneIANA", sharedVM.getSubmitTimeZone())
            bundle.putSerializable(
                "users",
                ArrayList(meetingMemberAdapter.data.filter { it.scheduleEmail.isEmpty() })
            )
            Log.e(TAG, "toBusyList:人数 ${meetingMemberAdapter.data.size}")

            bundle.putSerializable(
                "scheduleId", editData?.getScheduleId()
            )
            bundle.putBoolean("isCopyMode", sharedVM.isCopyMode().value ?: false)
            // 我的租户id
            bundle.putInt("myTenantId", sharedVM.tenantId.get() ?: 0)
            //  组织者id和tenantId
            bundle.putLong("organizerId", sharedVM.organizerId.get() ?: 0L)
            bundle.putInt(
                "organizerTenantId", sharedVM.organizerTenantId.value ?: 0
            )

            bundle.putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
            busyPeopleResultLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(), DragFragment::class.java, bundle
                )
            )
        }
    }

}
