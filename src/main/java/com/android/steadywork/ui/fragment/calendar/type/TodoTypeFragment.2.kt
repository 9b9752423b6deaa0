package com.android.steadywork.ui.fragment.calendar.type

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.data.model.bean.calendar.BusyListBean
import com.android.steadywork.data.model.bean.calendar.BusyMeetingRoomBean
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.MeetingScheduleSaveResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import com.android.steadywork.data.model.enums.UploadResourceType
import com.android.steadywork.databinding.FragmentNewTodoTypeBinding
import com.android.steadywork.ui.fragment.calendar.formatMeetingRoomErrorToast
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.im.imsdk.utils.MD5Utils
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState
import java.io.File

class TodoTypeFragment : BaseFragment<EmptyViewModel, FragmentNewTodoTypeBinding>(), View.OnClickListener {

    private var originCalendarBeanList: List<CalendarBean> = listOf()


    /**
     * Large-file upload tasks, keyed by the string each chunk result carries back as its tag.
     */
    private val mBigFileUploadTaskQueue = hashMapOf<String, BigFileUploadBean>()


    private fun onUserSelected(fragment: TodoTypeFragment, bean: SelectedUserBean) {
        // Sources 0 and 3 update the meeting members, source 4 the known members.
        if ((bean.source == 0) || (bean.source == 3)
        ) {
            // 通过 source 获取当前添加的类型。
            val tempList = mutableListOf<ContactUserBean>()
            // Source 3 merges the new selection into the current members through
            // syncListByAnother.
            if (bean.source == 3) {
                val list = fragment.syncListByAnother(
                    fragment.meetingMemberAdapter.data,
                    bean.contactUserBeans
                )
                tempList.addAll(list)
            } else {
                val oldContactUserBeanMap =
                    fragment.meetingMemberAdapter.data.associateBy { it.userId }

                // Carries each member's isMeetingRemindSelect over from the current list by
                // userId, changing the incoming beans in place; new users keep their own value.
                bean.contactUserBeans.forEach {
                    val oldContactUserBean = oldContactUserBeanMap[it.userId]
                    oldContactUserBean?.let { oldBean ->
                        it.isMeetingRemindSelect = oldBean.isMeetingRemindSelect
                    }
                }
                tempList.addAll(bean.contactUserBeans)
            }

            fragment.sharedVM.setMemberListExclusive(tempList)

            // Cleared only after the list has been handed to sharedVM.
            eventViewModel.selectUserList.clear()

            // Both views are hidden when the member list is empty.
            fragment.mDatabind.rvMeetingMember.visibility =
                if (tempList.isNotEmpty()) View.VISIBLE else View.GONE
            fragment.mDatabind.tvMemberCount.visibility =
                if (tempList.isNotEmpty()) View.VISIBLE else View.GONE

            fragment.mDatabind.tvMemberCount.text =
                fragment.getString(R.string.total_member_count, tempList.size)

            val withoutDefaultSelectUnOpenCalendarUserList = mutableListOf<ContactUserBean>()
            tempList.forEach {
                if (it.scheduleEmail.isEmpty()) {
                    withoutDefaultSelectUnOpenCalendarUserList.add(it)
                }
            }

        } else if (bean.source == 4) {

            val tempList = mutableListOf<ContactUserBean>()
            tempList.addAll(bean.contactUserBeans)

            fragment.sharedVM.setKnownMemberListExclusive(tempList)

            fragment.mDatabind.rvKnownMember.visibility =
                if (tempList.isNotEmpty()) View.VISIBLE else View.GONE

            fragment.mDatabind.tvKnownMemberCount.visibility =
                if (tempList.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Routes a save result to onMeetingSaved or onMeetingSaveError through parseState.
     */
    private fun onMeetingSaveState(fragment: TodoTypeFragment, it: ResultState<MeetingScheduleSaveResp>) {
        val dataConvert: (MeetingScheduleSaveResp) -> Unit = { data -> onMeetingSaved(fragment, data) }
        val errorConvert: (AppException) -> Unit = { error -> onMeetingSaveError(fragment, error) }
        fragment.parseState(it, dataConvert, errorConvert)
    }

    private fun onMeetingSaved(fragment: TodoTypeFragment, it: MeetingScheduleSaveResp) {
        // A meeting-room error shows a toast and returns early, so the screen stays open and
        // nothing is refreshed.
        formatMeetingRoomErrorToast(it.meetingRoomError)?.let { msg ->
            fragment.showToast(msg)
            return
        }
        // The refresh flag is true when creating a new schedule or copying one, and false for a
        // plain edit.
        eventViewModel.requestCalendarRefresh(!fragment.sharedVM.isEditMode.value || fragment.sharedVM.isCopyMode.value)
        eventViewModel.refreshTodoHomeList.value = true
        fragment.finish()
    }

    private fun onMeetingSaveError(fragment: TodoTypeFragment, it: AppException) {
        // On error code 233 the selected rooms are cleared and the room list redrawn before the
        // toast is shown.
        if (it.errCode == 233) {
            fragment.clearSelectedMeetingRooms()
            fragment.renderMeetingRoomList()
        }
        fragment.showToast(it, fragment.sharedVM.roomName.value)
    }

    private fun onBusyListState(fragment: TodoTypeFragment, it: ResultState<List<*>>) {
        val dataConvert: (List<*>) -> Unit = { list -> onBusyListLoaded(fragment, list) }
        val errorConvert: (AppException) -> Unit = { error -> onBusyListError(fragment, error) }
        fragment.parseState(it, dataConvert, errorConvert)
    }

    private fun onBusyListLoaded(fragment: TodoTypeFragment, it: List<*>) {
        // An empty list leaves clBusy and the busy text as they were.
        if (it.isNotEmpty()) {
            fragment.mDatabind.clBusy.visibility = View.VISIBLE
            var busyCount = 0
            // The cast is unchecked; a wrong element type only fails with ClassCastException when
            // elements are read.
            val data = it as List<BusyListBean>
            data.forEach {
                if (it.busy) {
                    busyCount++
                }
            }
            if (busyCount == 0) {
                fragment.mDatabind.tvBusyState.text = fragment.getString(R.string.all_available)
                fragment.mDatabind.tvBusyState.setTextColor(fragment.resources.getColor(R.color.text_color_327edc))
            } else {
                fragment.mDatabind.tvBusyState.text = fragment.getString(R.string.x_person_are_busy, busyCount)
                fragment.mDatabind.tvBusyState.setTextColor(fragment.resources.getColor(R.color.text_color_FF8021))
            }
        }
    }

    private fun onBusyListError(fragment: TodoTypeFragment, it: AppException) {
        fragment.showToast(it)
    }

    private fun onMeetingRoomBusyState(fragment: TodoTypeFragment, it: ResultState<List<*>>) {
        val dataConvert: (List<*>) -> Unit = { list -> onMeetingRoomBusyLoaded(fragment, list) }
        val errorConvert: (AppException) -> Unit = { error -> onMeetingRoomBusyError(error) }
        fragment.parseState(it, dataConvert, errorConvert)
    }

    private fun onMeetingRoomBusyLoaded(fragment: TodoTypeFragment, it: List<*>) {
        val data = it as List<BusyMeetingRoomBean>
        val dataMap = data.associateBy { it.roomId }
        val selectedRooms = fragment.sharedVM.selectedMeetingRooms.value
        // Selected rooms missing from the response count as not busy.
        val hasBusyRoom = selectedRooms.any { dataMap[it.roomId]?.busy == true }
        fragment.sharedVM.isSelectRoomAvailable.set(!hasBusyRoom)
        fragment.mDatabind.tvSelectMeetingRoom.setTextColor(fragment.resources.getColor(if (hasBusyRoom) R.color.text_color_FF8021 else R.color.text_color_2d2d2d))
        if (hasBusyRoom) {
            // Names only the first busy selected room; a null name becomes an empty string.
            val busyRoomName = selectedRooms.firstNotNullOfOrNull { selectedRoom ->
                dataMap[selectedRoom.roomId]?.takeIf { it.busy }?.name
            }.orEmpty()
            fragment.sharedVM.updateRoomName(fragment.getString(R.string.x_meeting_room_occupied, busyRoomName))
        } else {
            fragment.syncPrimaryMeetingRoomFromList()
        }
    }

    /**
     * Errors are ignored, so the room colour and name keep their previous values.
     */
    private fun onMeetingRoomBusyError(it: AppException) {
    }

    private fun onCalendarListState(fragment: TodoTypeFragment, it: ResultState<List<*>>) {
        val dataConvert: (List<*>) -> Unit = { list -> onCalendarListLoaded(fragment, list) }
        val errorConvert: (AppException) -> Unit = { error -> onCalendarListError(fragment, error) }
        fragment.parseState(it, dataConvert, errorConvert)
    }

    private fun onCalendarListLoaded(
        fragment: TodoTypeFragment,
        it: List<*>,
    ) {
        // The full server list is kept so updateCalendarList can derive the shown list from it
        // again.
        fragment.originCalendarBeanList = it as List<CalendarBean>

        fragment.updateCalendarList()
    }

    private fun onCalendarListError(fragment: TodoTypeFragment, it: AppException) {
        fragment.showToast(it)
    }

    private fun onChunkUploadState(fragment: TodoTypeFragment, result: ResultState<String>) {
        val dataConvert: (String, Any?) -> Unit = { fileId, tag -> onChunkUploadSuccess(fragment, fileId, tag) }
        val errorConvert: (AppException, Any?) -> Unit = { error, tag -> onChunkUploadError(fragment, error, tag) }
        fragment.parseStateAndRequestAttachedParameters(result, dataConvert = dataConvert, errorConvert = errorConvert)
    }

    private fun onChunkUploadSuccess(fragment: TodoTypeFragment, fileId: String, tag: Any?) {

        // The tag is the queue key; an unknown key skips the whole step.
        fragment.mBigFileUploadTaskQueue[tag as String]?.let { bigFileUploadBean ->
            bigFileUploadBean.fileId = fileId
            // The range is inclusive, so this runs up to three passes and starts at most three
            // chunks at once; with one chunk it runs twice and the second pass finds nothing left.
            for (i in 0..minOf(bigFileUploadBean.chunkList.size, 2)) {
                //找到还未参与分段上传的分段
                bigFileUploadBean.chunkList.minus(bigFileUploadBean.chunkUploadingList.toSet()).let {
                    if (it.isEmpty()) {
                        //所有分段均已在上传中
                    } else {
                        //正在分段上传
                        val index = it.first().toInt()
                        bigFileUploadBean.chunkUploadingList.add(index.toString())
                        //使用index作为key同时去队列中取出该段
                        val chunkFile = File(bigFileUploadBean.chunkDir, index.toString())
                        fragment.requestFileUploadViewModel.chunkUploadFile(
                            fileId = bigFileUploadBean.fileId,
                            chunkIndex = index,
                            fileName = "${bigFileUploadBean.chunkDir}/${index}",
                            chunkMD5 = MD5Utils.getFileMD5String(chunkFile),
                            mimeType = bigFileUploadBean.fileType,
                            tag = "${bigFileUploadBean.filePath}%%%$index",
                            tenantId = fragment.sharedVM.tenantId.get() ?: 0,
                        )
                    }
                }
            }
        }


    }

    private fun onChunkUploadError(fragment: TodoTypeFragment, it: AppException, tag: Any?) {
        fragment.dismissLoading()
        fragment.showToast(it)
    }

    private fun onMergeState(fragment: TodoTypeFragment, result: ResultState<Any?>) {
        val dataConvert: (Any?, Any?) -> Unit = { data, tag -> onMergeIgnore(data, tag) }
        val errorConvert: (AppException, Any?) -> Unit = { error, tag -> onMergeError(fragment, error, tag) }
        val successConvert = { data: Any?, tag: Any? -> onMergeSuccess(fragment, data, tag) }
        fragment.parseStateAndRequestAttachedParameters(result, dataConvert = dataConvert, errorConvert = errorConvert, successConvert = successConvert)
    }

    /**
     * Data results need no handling here; chunk completions go through successConvert.
     */
    private fun onMergeIgnore(data: Any?, tag: Any?) {
    }

    private fun onMergeError(fragment: TodoTypeFragment, it: AppException, tag: Any?) {
        fragment.dismissLoading()
        fragment.showToast(it)
    }

    private fun onMergeSuccess(fragment: TodoTypeFragment, data: Any?, tag: Any?) {
        // Expects the "filePath%%%index" tag form; split(...)[1] throws if the separator is
        // absent.
        val string1 = (tag as String).split("%%%")[0]
        val string2 = tag.split("%%%")[1]
        fragment.mBigFileUploadTaskQueue[string1]?.let { task ->
            task.chunkList.remove(string2)

            // Removing from both lists marks this chunk done. Once chunkList is empty every chunk
            // has finished and the merge is requested.
            task.chunkUploadingList.remove(string2)

            if (task.chunkList.isEmpty()) {
                //分片最终合并
                val file = File(task.filePath)
                fragment.requestFileUploadViewModel.chunkFileMerge(
                    fileId = task.fileId,
                    fileName = file.name,
                    md5 = MD5Utils.getFileMD5String(file),
                    filePath = task.filePath,
                    bizType = UploadResourceType.Schedule.type,
                    tenantId = fragment.sharedVM.tenantId.get() ?: 0,
                )
            } else {
                // Each finished chunk starts at most one new one, so the number in flight never
                // grows past what onChunkUploadSuccess started.
                task.chunkList.minus(task.chunkUploadingList.toSet()).let {//正在分段上传
                    if (it.isNotEmpty()) {
                        val first = it.first().toInt()
                        task.chunkUploadingList.add(first.toString())
                        //使用index作为key同时去队列中取出该段
                        val chunkFile = File(task.chunkDir, first.toString())
                        fragment.requestFileUploadViewModel.chunkUploadFile(
                            fileId = task.fileId,
                            chunkIndex = first,
                            fileName = "${task.chunkDir}/${first}",
                            chunkMD5 = MD5Utils.getFileMD5String(chunkFile),
                            mimeType = task.fileType,
                            tag = "${task.filePath}%%%${first}",
                            tenantId = fragment.sharedVM.tenantId.get() ?: 0,
                        )
                    }
                }
            }
        }
    }


    //普通文件上传
    private fun onUploadState(fragment: TodoTypeFragment, result: ResultState<UploadFileResp>) {
        val dataConvert: (UploadFileResp, Any?) -> Unit = { resp, tag -> handleUploadResult(fragment, resp, tag) }
        val errorConvert: (AppException, Any?) -> Unit = { error, tag -> handleUploadError(fragment, error, tag) }
        fragment.parseStateAndRequestAttachedParameters(result, dataConvert = dataConvert, errorConvert = errorConvert)
    }


}
