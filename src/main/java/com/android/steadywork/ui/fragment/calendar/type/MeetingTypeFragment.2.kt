package com.android.steadywork.ui.fragment.calendar.type

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.calendar.BusyListBean
import com.android.steadywork.data.model.bean.calendar.BusyMeetingRoomBean
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.data.model.bean.calendar.MeetingScheduleSaveResp
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import com.android.steadywork.databinding.FragmentNewMeetingTypeBinding
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.android.steadywork.ui.fragment.calendar.formatMeetingRoomErrorToast
import com.im.imsdk.utils.ToastUtils
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState

class MeetingTypeFragment : BaseFragment<NewScheduleShareViewModel, FragmentNewMeetingTypeBinding>(),
    View.OnClickListener {

    private var editData: ScheduleDetailResp? = null

    private var calendarBeanList: List<CalendarBean> = ArrayList()

    private var originCalendarBeanList: List<CalendarBean> = ArrayList()

    private var calendarTypeBeanList: List<CalendarFestivalTypeModelListBaseResp> = ArrayList()

    private var uploadFileList: MutableList<UploadFileResp> = ArrayList()

    private val mBigFileUploadTaskQueue = HashMap<String, BigFileUploadBean>()

    private val mBigFilePathToUrl = HashMap<String, UploadFileResp>()

    /**
     * Runs when one big file finishes uploading. o is the local file path, used as the key in both
     * maps. The finished path is removed from the queue before the next one is picked, so the same
     * file is never uploaded twice.
     */
    private fun onBigFileUploadSuccess(fragment: MeetingTypeFragment, resp: UploadFileResp, o: Any?) {
        fragment.mBigFilePathToUrl[o as String] = resp
        fragment.mBigFileUploadTaskQueue.remove(o)
        fragment.uploadFileList.add(resp)
        // Start the next queued big file upload
        if (fragment.mBigFileUploadTaskQueue.isNotEmpty()) {
            // Big files upload one at a time. Each success starts the next queued path. The queue
            // is a HashMap, so the next file follows hash order, not the order files were added.
            val filePath = fragment.mBigFileUploadTaskQueue.keys.first()
            val fileType = fragment.mBigFileUploadTaskQueue[filePath]!!.fileType
            fragment.uploadBigFile(filePath, fileType)
        }

        // Small and big uploads both add to uploadFileList, so whichever result arrives last sees
        // equal counts and calls submit2. Example: 3 local files, with 2 already uploaded, so the
        // third success submits.
        if (fragment.uploadFileList.size == fragment.sharedVM.localFileList.value.size) {
            fragment.submit2()
        }
    }

    /**
     * A failure starts no further queued upload and never reaches submit2. The loading dialog is
     * dismissed so the user can retry.
     */
    private fun onBigFileUploadFailure(fragment: MeetingTypeFragment, e: AppException, o: Any?) {

        fragment.dismissLoading()
        fragment.showToast(e)

    }

    private fun onCalendarTypesResult(
        fragment: MeetingTypeFragment,
        result: ResultState<List<CalendarFestivalTypeModelListBaseResp>>
    ) {

        fragment.parseState(result, onSuccess = {
            if (it.isNotEmpty()) {
                val calendarFestivalTypeList = ArrayList<CalendarFestivalTypeModelListBaseResp>()
                for (calendarFestivalTypeModelListBaseResp in it) {
                    // Only types marked isNew whose status is neither 2 nor 3 are offered.
                    if (calendarFestivalTypeModelListBaseResp.isNew && calendarFestivalTypeModelListBaseResp.status != 2 && calendarFestivalTypeModelListBaseResp.status != 3) {
                        calendarFestivalTypeList.add(calendarFestivalTypeModelListBaseResp)
                    }
                }
                fragment.calendarTypeBeanList =
                    CacheUtil.filterNewScheduleTypeList(calendarFestivalTypeList.toMutableList())
                // A default type is preselected only for a new schedule (no editData) when
                // scheduleType is 2. Editing keeps the stored type.
                if (fragment.editData == null && fragment.sharedVM.scheduleType.value == 2
                ) {
                    fragment.calendarTypeBeanList[0].newScheduleSelect = true
                    fragment.sharedVM.updateScheduleTypeId(it[0].calendarFestivalTypeId)
                    fragment.sharedVM.updateScheduleType(it[0].calendarFestivalType)

                }
            }
        }, onError = { fragment.showToast(it) })

    }

    private fun onUploadFileResult(fragment: MeetingTypeFragment, result: ResultState<UploadFileResp>) {

        fragment.parseState(result, onSuccess = {
            fragment.uploadFileList.add(it)

            if (fragment.uploadFileList.size == fragment.sharedVM.localFileList.value.size) {
                fragment.submit2()
            }

        }, onError = {
            fragment.dismissLoading()
            fragment.showToast(it)
        })

    }

    private fun onSelectedUsersChanged(fragment: MeetingTypeFragment, bean: SelectedUserBean) {

        // Source 0 replaces the members with the picker result. Source 3 merges the picker result
        // with the current adapter list. Source 4 sets the known members instead.
        if (bean.source == 0 || bean.source == 3) {
            val contactUsers = ArrayList<ContactUserBean>()
            if (bean.source == 3) {
                contactUsers.addAll(fragment.syncListByAnother(fragment.meetingMemberAdapter.data, bean.contactUserBeans))
            } else {
                // A user who is already a member keeps their isMeetingRemindSelect choice after
                // being picked again, matched by userId.
                val existMembers = fragment.meetingMemberAdapter.data.associateBy { it.userId }
                bean.contactUserBeans.forEach {
                    val existUser = existMembers[it.userId]
                    if (existUser != null) {
                        it.isMeetingRemindSelect = existUser.isMeetingRemindSelect
                    }
                }
                contactUsers.addAll(bean.contactUserBeans)
            }

            fragment.sharedVM.setMemberListExclusive(contactUsers)

            // The shared selection is cleared once it has been copied into sharedVM.
            eventViewModel.selectUserList.clear()

            fragment.mDatabind.rvMeetingMember.visibility =
                if (contactUsers.isNotEmpty()) View.VISIBLE else View.GONE
            fragment.mDatabind.tvMemberCount.visibility =
                if (contactUsers.isNotEmpty()) View.VISIBLE else View.GONE
            fragment.mDatabind.tvMemberCount.text =
                fragment.getString(R.string.total_member_count, contactUsers.size)

            val busyUserList = ArrayList<ContactUserBean>()
            contactUsers.forEach {
                // The busy row is shown only when at least one member has an empty scheduleEmail.
                if (it.scheduleEmail.isEmpty()) {
                    busyUserList.add(it)
                }
            }
            val busyUserSize = busyUserList.size
            fragment.mDatabind.clBusy.visibility = if (busyUserSize > 0) View.VISIBLE else View.GONE

        } else if (bean.source == 4) {

            val agendaContactUserList = ArrayList<ContactUserBean>()
            agendaContactUserList.addAll(bean.contactUserBeans)
            fragment.sharedVM.setKnownMemberListExclusive(agendaContactUserList)

            fragment.mDatabind.rvKnownMember.visibility =
                if (agendaContactUserList.isNotEmpty()) View.VISIBLE else View.GONE
            fragment.mDatabind.tvKnownMemberCount.visibility =
                if (agendaContactUserList.isNotEmpty()) View.VISIBLE else View.GONE

        }

    }

    private fun onScheduleSaveResult(fragment: MeetingTypeFragment, resultState: ResultState<MeetingScheduleSaveResp>) {

        fragment.parseState(resultState, onSuccess = {

            val meetingRoomErrorMessage = formatMeetingRoomErrorToast(it.meetingRoomError)
            if (meetingRoomErrorMessage != null) {
                fragment.showToast(meetingRoomErrorMessage)
                // A meeting room error ends success handling. There is no calendar refresh and the
                // screen stays open.
                return@parseState
            }

            eventViewModel.requestCalendarRefresh(!fragment.sharedVM.isEditMode.value || fragment.sharedVM.isCopyMode.value)
            fragment.finish()
        }, onError = {
            if (it.errCode == 233) {
                // On error 233 the chosen rooms are dropped and the room list is redrawn, then the
                // generic toast still follows.
                fragment.clearSelectedMeetingRooms()
                fragment.renderMeetingRoomList()
            }

            if (it.errCode == 314) {
                // Error 314 shows only app_no_open and skips the generic toast.
                ToastUtils.showToast(fragment.context?.getString(R.string.app_no_open))
                return@parseState
            }

            fragment.showToast(it, *arrayOf(fragment.sharedVM.roomName.value))

        })

    }

    private fun onBusyListResult(fragment: MeetingTypeFragment, resultState: ResultState<List<BusyListBean>>) {

        fragment.parseState(resultState, onSuccess = {

            if (it.isNotEmpty()) {
                fragment.mDatabind.clBusy.visibility = View.VISIBLE
                val busyList = it.filter { list -> list.busy }
                val busySize = busyList.size
                if (busySize == 0) {
                    fragment.mDatabind.tvBusyState.text = fragment.getString(R.string.all_available)
                    fragment.mDatabind.tvBusyState.setTextColor(fragment.resources.getColor(R.color.text_color_327edc))
                } else {
                    fragment.mDatabind.tvBusyState.text =
                        fragment.getString(R.string.x_person_are_busy, busySize)
                    fragment.mDatabind.tvBusyState.setTextColor(fragment.resources.getColor(R.color.text_color_FF8021))
                }

            }

        }, onError = { fragment.showToast(it) }

        )

    }

    private fun onBusyMeetingRoomResult(
        fragment: MeetingTypeFragment,
        resultState: ResultState<List<BusyMeetingRoomBean>>
    ) {

        // If any selected room is reported busy, isSelectRoomAvailable becomes false and the name
        // of the first busy room is shown. That name falls back to "" when it is null. Errors are
        // ignored, so the previous availability stays.
        fragment.parseState(resultState, onSuccess = {
            val busyMap = it.associateBy { bean -> bean.roomId }
            val selectedRooms = fragment.sharedVM.selectedMeetingRooms.value

            val hasConflict = selectedRooms.any { busyMap[it.roomId]?.busy == true }
            fragment.sharedVM.isSelectRoomAvailable.set(!hasConflict)

            if (hasConflict) {
                val conflictRoomName = selectedRooms.firstNotNullOfOrNull { room ->
                    busyMap[room.roomId]?.takeIf { busyBean -> busyBean.busy }?.name
                } ?: ""
                fragment.sharedVM.updateRoomName(fragment.getString(R.string.x_meeting_room_occupied, conflictRoomName))
            } else {
                fragment.syncPrimaryMeetingRoomFromList()
            }
        }, onError = {
        })

    }

    private fun onSpecificCalendarChanged(fragment: MeetingTypeFragment, map: HashMap<*, *>?) {

        // Calendars are recomputed only while no specific calendar is chosen. This is skipped
        // until the remote calendars have loaded.
        if (fragment.sharedVM.specificCalendar.value == null) {
            if (map != null && map.isNotEmpty()) {
                if (fragment.calendarOrganizerCoordinator.remoteCalendars.isEmpty()) {
                    return
                }
                fragment.calendarOrganizerCoordinator.refreshFromRemoteCalendars()
                fragment.calendarBeanList = fragment.calendarOrganizerCoordinator.creatableCalendars
            }
        }

    }

    private fun onRemoteCalendarsResult(fragment: MeetingTypeFragment, resultState: ResultState<List<CalendarBean>>) {

        fragment.parseState(resultState, {
            // originCalendarBeanList keeps the full server list. calendarBeanList holds only the
            // calendars the coordinator allows new schedules in.
            fragment.originCalendarBeanList = it
            fragment.calendarOrganizerCoordinator.remoteCalendars = it.toMutableList()
            fragment.calendarOrganizerCoordinator.refreshFromRemoteCalendars()
            fragment.calendarBeanList = fragment.calendarOrganizerCoordinator.creatableCalendars
        }, { fragment.showToast(it) })

    }

    private fun onFileUploadState(fragment: MeetingTypeFragment, result: ResultState<String>) {

        fragment.parseStateAndRequestAttachedParameters(result, { fileId: String, req: Any? ->
            fragment.onFileUploadSuccess(fragment, fileId, req)
        }, { e: AppException, req: Any? ->
            fragment.onFileUploadFailure(fragment, e, req)
        })

    }

}
