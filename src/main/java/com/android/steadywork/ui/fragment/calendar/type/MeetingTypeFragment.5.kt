package com.android.steadywork.ui.fragment.calendar.type

import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.data.model.enums.RepeatEnum
import com.android.steadywork.databinding.FragmentNewMeetingTypeBinding
import com.android.steadywork.ui.adapter.calendar.MeetingMemberAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleFileAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleNetFileAdapter
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import me.hgj.jetpackmvvm.ext.util.toJson
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class MeetingTypeFragment : BaseFragment<NewScheduleShareViewModel,FragmentNewMeetingTypeBinding>(), View.OnClickListener {

    private val knownMemberAdapter by lazy { MeetingMemberAdapter() }

    private val meetingMemberAdapter by lazy { MeetingMemberAdapter() }

    private val scheduleFileAdapter by lazy { ScheduleFileAdapter() }

    private val scheduleNetFileAdapter by lazy { ScheduleNetFileAdapter() }

    /**
     * Launchers must be registered before the fragment is started, which is why they are property
     * initializers.
     */
    private val selectMeetingResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val selectedMeetingRoom = parseMeetingRoomResult(data)
                    val visibleMeetingRoomIds = parseVisibleMeetingRoomIds(data)
                    // An empty pick clears every room, including any the picker did not show.
                    if (selectedMeetingRoom.isEmpty()) {
                        clearSelectedMeetingRooms()
                    } else {
                        sharedVM.setSelectedMeetingRooms(mergeMeetingRoomsKeepingInvisible(
                            sharedVM.selectedMeetingRooms.value,
                            selectedMeetingRoom,
                            visibleMeetingRoomIds
                        ).toMutableList())

                        val timeRange = data.getSerializableExtra("selectTimePair") as Pair<Calendar, Calendar>?
                        if (timeRange != null) {
                            // The picked time range is ignored for all-day events, but the room
                            // state is still rechecked.
                            if (!sharedVM.isAllDay.value) {
                                sharedVM.setSelectStartCalendar(timeRange.first)
                                sharedVM.setSelectEndCalendar(timeRange.second)
                                mDatabind.clEndTime.visibility = View.VISIBLE
                                mDatabind.clDuration.visibility = View.GONE
                            }
                            checkSelectMeetingRoomState()
                        }
                    }
                    // This runs after both the clear and the merge, so the primary room and the
                    // list always reflect the final selection.
                    syncPrimaryMeetingRoomFromList()
                    renderMeetingRoomList()
                }
            }
        }

    private val selectCalendarResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val calendarBean = if (Build.VERSION.SDK_INT>=33){
                        data.getParcelableExtra("calendarBean",CalendarBean::class.java)
                    }else{
                        data.getParcelableExtra<CalendarBean>("calendarBean")
                    }
                    // A missing or unreadable extra sets the calendar to null rather than keeping
                    // the previous one.
                    sharedVM.specificCalendar = calendarBean
                }
            }
        }

    private fun meetingRoomIdleToSelected(resp: MeetingRoomIdleResp): NewScheduleShareViewModel.SelectedMeetingRoom {
        // A blank tenant name falls back to a lookup by tenant id. Rooms from other tenants always
        // get the fixed grey color.
        val displayName = if (resp.meetingRoomTenantName.isBlank()) {
            TenantUtil.getTenantNameById(resp.tenantId)
        } else {
            resp.meetingRoomTenantName
        }
        return NewScheduleShareViewModel.SelectedMeetingRoom(
            resp.isMyTenant,
            resp.roomId,
            resp.tenantId,
            resp.name,
            displayName,
            if (resp.isMyTenant) TenantUtil.getColorByTenantId(resp.tenantId) else "#99A1AF",
        )
    }

    private fun meetingSelfName(): String {
        val activityVM = getAppViewModel()
        val selfId = CacheUtil.resolveMeetingScheduleTenantId()
        val selfContact = activityVM.getMyUserInfo(selfId)
        if (selfContact != null && selfContact.userId > 0L) {
            return selfContact.showName
        }
        // If the scheduling tenant has no valid user, the first cached user with the meeting app
        // enabled is used, so the map's iteration order decides. The result is empty if none
        // qualifies.
        val fromMap = getAppViewModel().userInfoMap.value
            ?.values
            ?.firstOrNull { userInfo ->
                userInfo.userId > 0L &&
                    CacheUtil.isEnterpriseAppEnable(ApplicationType.Meeting, userInfo.tenantId)
            }
            ?.showName
        return fromMap ?: ""
    }

    private fun mergeMeetingRoomsKeepingInvisible(
        currentRooms: List<NewScheduleShareViewModel.SelectedMeetingRoom>,
        selectedRooms: List<NewScheduleShareViewModel.SelectedMeetingRoom>,
        visibleMeetingRoomIds: Set<Int>
    ): List<NewScheduleShareViewModel.SelectedMeetingRoom> {
        // With no visible ids the picker's selection replaces the whole list. Otherwise rooms the
        // picker did not show are kept, and those it showed are replaced by the new selection.
        // Example: current [A(1), B(2)], visible {2,3}, selected [C(3)] gives [A, C].
        if (visibleMeetingRoomIds.isEmpty()) return selectedRooms
        val merged = currentRooms
            .filter { it.roomId !in visibleMeetingRoomIds }
            .plus(selectedRooms)
        // Deduplicates on tenant plus room id and keeps the first occurrence, so a kept room wins
        // over a selected copy of itself.
        val seen = hashSetOf<String>()
        return merged.filter { room ->
            seen.add("${room.roomTenantId}_${room.roomId}")
        }
    }

    private fun parseMeetingRoomResult(data: android.content.Intent): List<NewScheduleShareViewModel.SelectedMeetingRoom> {
        val result = mutableListOf<NewScheduleShareViewModel.SelectedMeetingRoom>()
        // 优先按多选列表读取，为空时回退到单选结果字段
        val selectedList = if (Build.VERSION.SDK_INT >= 33) {
            data.getSerializableExtra("selectMeetingRoomList", java.util.ArrayList::class.java)
        } else {
            @Suppress("DEPRECATION")
            data.getSerializableExtra("selectMeetingRoomList") as? java.util.ArrayList<*>
        }
        // Items that are not MeetingRoomIdleResp are skipped silently.
        selectedList?.forEach { item ->
            val room = item as? MeetingRoomIdleResp ?: return@forEach
            result.add(meetingRoomIdleToSelected(room))
        }
        // The single-room extra is read only when the multi-select list yields nothing. If neither
        // extra is present the result is empty.
        if (result.isNotEmpty()) return result
        val combinedRoom = if (Build.VERSION.SDK_INT >= 33) {
            data.getSerializableExtra("selectMeetingRoom", MeetingRoomIdleResp::class.java)
        } else {
            @Suppress("DEPRECATION")
            data.getSerializableExtra("selectMeetingRoom") as? MeetingRoomIdleResp
        }
        if (combinedRoom != null) {
            result.add(meetingRoomIdleToSelected(combinedRoom))
            return result
        }
        return result
    }

    private fun parseVisibleMeetingRoomIds(data: android.content.Intent): Set<Int> {
        // A missing extra yields an empty set, which makes the merge replace the whole list.
        return data.getIntegerArrayListExtra("visibleMeetingRoomIds")
            ?.toSet()
            .orEmpty()
    }

    private fun renderMeetingRoomList() {
        val rooms = sharedVM.selectedMeetingRooms.value
        // When collapsed, only the first room is listed. The expand control appears only when
        // there are at least two rooms.
        val displayRooms = if (rooms.size > 1 && sharedVM.meetingRoomExpanded.value == false) {
            rooms.take(1).toMutableList()
        } else {
            rooms.toMutableList()
        }
        selectedMeetingRoomAdapter.setList(displayRooms)

        val hasRoom = rooms.isNotEmpty()
        mDatabind.tvSelectMeetingRoom.visibility = if (hasRoom) View.GONE else View.VISIBLE
        if (!hasRoom) {
            mDatabind.tvSelectMeetingRoom.text = getString(R.string.select_meeting_room)
        }
        mDatabind.clMeetingRoomExpand.visibility = if (rooms.size <= 1) View.GONE else View.VISIBLE
        mDatabind.ivMeetingRoomExpand.setImageName(
            if (sharedVM.meetingRoomExpanded.value == true) "arrow_up_calendar.png" else "arrow_down_calendar.png"
        )
    }

    companion object {

        private fun applyOrganizerCompany(target: MeetingTypeFragment, organizerCompanyId: Int) {
            target.mDatabind.tvOrganizerCompany.setTagText(TenantUtil.getTenantNameById(organizerCompanyId, true))
            target.mDatabind.tvOrganizerCompany.setTagColor(TenantUtil.getColorByTenantId(organizerCompanyId))
        }

        private fun applyRepeatVisibility(target: MeetingTypeFragment, instantScheduling: Boolean) {
            target.mDatabind.clRepeat.visibility = if (instantScheduling) View.GONE else View.VISIBLE
        }

        private fun applyRepeatText(target: MeetingTypeFragment, repeatBean: RepeatScheduleBean) {
            Log.e(target.TAG, "selectRepeat001 ${repeatBean.toJson()}")
            // The end date is appended only for a repeating schedule that has a non-empty end
            // time.
            val noneRepeat = repeatBean.repeatEnum.type == RepeatEnum.None.type
            val endTime = repeatBean.endTime
            val noEndTime = endTime.isNullOrEmpty()
            val repeatStr = target.getString(repeatBean.repeatEnum.stringResId)
            target.mDatabind.tvRepeatTime.text = if (noneRepeat || noEndTime) repeatStr else "$repeatStr, ${endTime}${target.getString(R.string.end)}"
        }

        // 开始时间不早于结束时间时，结束时间顺延 30 分钟
        private fun applyStartTime(target: MeetingTypeFragment, date: Date?) {
            val vm = target.sharedVM
            // A null date throws here.
            vm.updateSelectStartCalendarTime(date!!)
            // Example: start set to 10:00 with end at 09:30 moves the end to 10:30.
            if (vm.selectStartCalendar.value >= vm.selectEndCalendar.value) {
                val endCalendar = vm.selectStartCalendar.value.clone() as Calendar
                endCalendar.add(Calendar.MINUTE, 30)
                vm.setSelectEndCalendar(endCalendar)
            }
            target.checkSelectMeetingRoomState()
        }

        // 需要按时长同步时，结束时间 = 开始时间 + 所选时长
        private fun applyStartTimeWithDuration(target: MeetingTypeFragment, date: Date?) {
            val vm = target.sharedVM
            vm.updateSelectStartCalendarTime(date!!)
            // When syncing, end = start + the chosen duration. Example: start 14:00 with a
            // 45-minute duration gives 14:45. Units other than minutes or hours leave the end
            // unchanged.
            if (vm.shouldSyncEndTimeWithDuration()) {
                val endCalendar = vm.selectStartCalendar.value.clone() as Calendar
                if (vm.chooseDurationBean.durationEnum.unit == TimeUnit.MINUTES) {
                    endCalendar.add(Calendar.MINUTE, vm.chooseDurationBean.durationEnum.duration)
                    vm.setSelectEndCalendar(endCalendar)
                    // The early returns skip checkSelectMeetingRoomState for the duration path.
                    return
                }
                if (vm.chooseDurationBean.durationEnum.unit == TimeUnit.HOURS) {
                    endCalendar.add(Calendar.HOUR, vm.chooseDurationBean.durationEnum.duration)
                    vm.setSelectEndCalendar(endCalendar)
                }
                return
            }
            // Without duration sync, an end at or before the start is pushed to one hour after the
            // start.
            if (vm.selectStartCalendar.value >= vm.selectEndCalendar.value) {
                val endCalendar = vm.selectStartCalendar.value.clone() as Calendar
                endCalendar.add(Calendar.HOUR, 1)
                vm.setSelectEndCalendar(endCalendar)
            }
            target.checkSelectMeetingRoomState()
        }

        /**
         * Same as applyStartTimeWithDuration, except the room state is rechecked on every path.
         */
        private fun applyStartTimeWithDurationAndCheck(target: MeetingTypeFragment, date: Date?) {
            val vm = target.sharedVM
            vm.updateSelectStartCalendarTime(date!!)
            if (vm.shouldSyncEndTimeWithDuration()) {
                val endCalendar = vm.selectStartCalendar.value.clone() as Calendar
                if (vm.chooseDurationBean.durationEnum.unit == TimeUnit.MINUTES) {
                    endCalendar.add(Calendar.MINUTE, vm.chooseDurationBean.durationEnum.duration)
                    vm.setSelectEndCalendar(endCalendar)
                } else if (vm.chooseDurationBean.durationEnum.unit == TimeUnit.HOURS) {
                    endCalendar.add(Calendar.HOUR, vm.chooseDurationBean.durationEnum.duration)
                    vm.setSelectEndCalendar(endCalendar)
                }
            } else if (vm.selectStartCalendar.value >= vm.selectEndCalendar.value) {
                val endCalendar = vm.selectStartCalendar.value.clone() as Calendar
                endCalendar.add(Calendar.HOUR, 1)
                vm.setSelectEndCalendar(endCalendar)
            }
            target.checkSelectMeetingRoomState()
        }

        // 结束时间不晚于开始时间时，开始时间提前 1 小时
        private fun applyEndTime(target: MeetingTypeFragment, date: Date?) {
            val vm = target.sharedVM
            vm.updateSelectEndCalendarTime(date!!)
            // Example: end set to 09:00 with start at 10:00 moves the start to 08:00.
            if (vm.selectStartCalendar.value >= vm.selectEndCalendar.value) {
                val startCalendar = vm.selectEndCalendar.value.clone() as Calendar
                startCalendar.add(Calendar.HOUR, -1)
                vm.setSelectStartCalendar(startCalendar)
            }
            target.checkSelectMeetingRoomState()
        }

    }
}
