package com.android.steadywork.ui.fragment.calendar.type

import android.annotation.SuppressLint
import android.view.View
import android.webkit.URLUtil
import app.support.MainThreadRunner
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.FileCutUtil
import com.android.steadywork.app.util.NewScheduleFormThemeUi
import com.android.steadywork.data.model.bean.calendar.CreateableScheduleTypes
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import com.android.steadywork.data.model.enums.UploadResourceType
import com.android.steadywork.databinding.FragmentNewMeetingTypeBinding
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.parseState
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Meeting (festival) type
 */
class MeetingTypeFragment: BaseFragment<NewScheduleShareViewModel, FragmentNewMeetingTypeBinding>(), View.OnClickListener {
    private var uploadFileList: MutableList<UploadFileResp> = ArrayList()
    private val mBigFileUploadTaskQueue: HashMap<String, BigFileUploadBean> = HashMap()

    /**
     * Keeps entries of list that are in another or have a non-empty scheduleEmail, then appends
     * entries of another not yet in list. list [A, B(email), C] with another [A, D] becomes [A, B,
     * D]. The same list instance is changed in place and returned.
     */
    private fun syncListByAnother(list: MutableList<ContactUserBean>, another: List<ContactUserBean>): MutableList<ContactUserBean> {
        val syncListA = list.filter {
            another.contains(it) || it.scheduleEmail.isNotEmpty()
        }.toMutableList()
        val newItemsB = another.filter {
            !list.contains(it)
        }
        syncListA.addAll(newItemsB)
        list.clear()
        list.addAll(syncListA)
        return list
    }

    /**
     * The first selected room is treated as primary. With no rooms, every room field resets: id 0,
     * the placeholder name, empty tenant name and colour, and no idle response.
     */
    private fun syncPrimaryMeetingRoomFromList() {
        val primary = sharedVM.selectedMeetingRooms.value.firstOrNull()
        if (primary == null) {
            sharedVM.setRoomId(0)
            sharedVM.setRoomTenantId(0)
            sharedVM.updateRoomName(getString(R.string.select_meeting_room))
            sharedVM.updateRoomTenantName("")
            sharedVM.updateRoomTenantColor("")
            sharedVM.setMeetingRoomIdleResp(null)
            return
        }
        sharedVM.setRoomId(primary.roomId)
        sharedVM.setRoomTenantId(primary.roomTenantId)
        sharedVM.updateRoomName(primary.roomName)
        sharedVM.updateRoomTenantName(primary.roomTenantName)
        sharedVM.updateRoomTenantColor(primary.roomTenantColor)
        sharedVM.setMeetingRoomIdleResp(
            MeetingRoomIdleResp(
                roomName = primary.roomName,
                roomId = primary.roomId,
                roomTenantId = primary.roomTenantId
            )
        )
    }

    private fun uploadBigFile(uri: String, fileType: Int) {
        val fileToUpload = File(uri)
        if (!fileToUpload.exists()) {
            dismissLoading()
            showToast(getString(R.string.file_not_found))
            return
        }
        // Slicing callbacks post UI work to the main thread before dismissing loading or showing
        // toasts.
        FileCutUtil(fileToUpload).cut(object : FileCutUtil.OnFileCutCallBack {
            override fun onFail() {
                MainThreadRunner.post {
                    dismissLoading()
                    showToast(getString(R.string.slice_failed))
                }
            }
            override fun onSuccess(cutDir: String, lastNumber: Int) {
                // One token per chunk index, "0" to lastNumber-1; lastNumber 3 gives
                // ["0","1","2"]. Each chunk upload result removes its index, and an empty list
                // starts the merge.
                val token = ArrayList<String>().apply {
                    var index = 0
                    while (index < lastNumber) {
                        add(index.toString())
                        index++
                    }
                }
                // Replaces the size-only entry with one holding the chunk directory and tokens,
                // under the same path key that chunk results return as identification.
                mBigFileUploadTaskQueue[uri] = BigFileUploadBean(uri, fileToUpload.length(), fileType, cutDir, token)
                requestFileUploadViewModel.chunkRequestUploadFile(fileToUpload.name, lastNumber, fileToUpload.length(), uri, tenantId = sharedVM.tenantId.get() ?: 0)
            }
        })
    }
    /**
     * Files over 5 * 1024 * 1024 = 5,242,880 bytes are queued as type 1 (image) or 2 (video) for
     * chunked upload; smaller ones are uploaded directly.
     */
    private fun uploadFile(imageList: List<String>, videoList: List<String>) {
        uploadFileList.clear()
        imageList.forEach { image ->
            if (File(image).length() > (5 * 1024 * 1024)) {
                val fileToUpload = File(image)
                mBigFileUploadTaskQueue[image] = BigFileUploadBean(image, fileToUpload.length(), 1)
            } else requestFileUploadViewModel.uploadImage(image, true, true, UploadResourceType.Schedule.type, tenantId = sharedVM.tenantId.get() ?: 0)
        }
        videoList.forEach { video ->
            if (File(video).length() > (5 * 1024 * 1024)) {
                val fileToUpload = File(video)
                mBigFileUploadTaskQueue[video] = BigFileUploadBean(video, fileToUpload.length(), 2)
            } else requestFileUploadViewModel.uploadVideo(path = video, sourceType = UploadResourceType.Schedule.type, tenantId = sharedVM.tenantId.get() ?: 0)
        }
        // Only the first queued file is started here; the merge result observer chains the rest.
        if (mBigFileUploadTaskQueue.isNotEmpty()) {
            val uri = mBigFileUploadTaskQueue.keys.first()
            showLoading()
            uploadBigFile(uri, mBigFileUploadTaskQueue[uri]!!.fileType)
        }
    }
    /**
     * Whether the list contains the currently selected schedule type
     */
    fun checkHaveThisScheduleType(types: List<CreateableScheduleTypes>?): Boolean {
        // True only when both type id and type match; a null list gives false. return@forEach ends
        // only the current element's call, but the flag is never reset once set.
        var existenceIsTrue = false
        types?.forEach {
            if ((it.calendarFestivalTypeId == sharedVM.scheduleTypeId.value) && (it.calendarFestivalType == sharedVM.scheduleType.value)) {
                existenceIsTrue = true
                return@forEach
            }
        }
        return existenceIsTrue
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()
        NewScheduleFormThemeUi.observeAndApply(viewLifecycleOwner, sharedVM) { themeColor ->
        }
        eventViewModel.seleWaterMark.observe(this) { update ->
            if (update) {
                sharedVM.updateMeetingParticipants(listOf())
                syncPrimaryMeetingRoomFromList()
            }
        }
        eventViewModel.selectUserList.observe(this) { userList ->
            if (userList.update) when (userList.type) {
                PageType.NewScheduleMeeting -> {
                    val selectedUserBeans = userList.selectedUserBeans
                    val allMeetingUsers = userList.selectedUserIds
                    // Selected ids are split into people and room accounts by userRole. An id with
                    // no matching bean lands in neither list.
                    val meetingUsers = allMeetingUsers?.filter { id ->
                        selectedUserBeans?.firstOrNull { id == it.userId && it.userRole != CalendarMemberRole.RoomAccount.value } != null
                    } ?: arrayListOf()
                    val meetingRooms = allMeetingUsers?.filter { id ->
                        selectedUserBeans?.firstOrNull { id == it.userId && it.userRole == CalendarMemberRole.RoomAccount.value } != null
                    } ?: arrayListOf()
                    requestCalendarViewModel.getUserAndRoomBusy(users = meetingUsers, rooms = meetingRooms, isMeeting = false, timeStart = sharedVM.startTimeK.get(), timeEnd = sharedVM.endTimeK.get())
                }
                else -> {}
            }
        }

        //Schedule Form ViewModel
        requestScheduleViewModel.createScheduleReqResult.observe(this) { resultState ->
            parseState(resultState, {
                sharedVM.setActivityId(it.activityId)
                // activityId is stored before this check. With start at or after end, the calendar
                // refresh and partake update are skipped.
                if (sharedVM.startTimeK.get() >= sharedVM.endTimeK.get()) return@parseState
                // A new schedule always refreshes. An edit refreshes only when the editor is the
                // organiser and the known original date differs from the new start date.
                val needUpdateCalendar = if (sharedVM.isEditStatus.get()) { //edit schedule
                    if (sharedVM.viewScheduleResp.value?.orgUserId == nowAccountInfo.value?.userId) { //Editor is host
                        if (oldScheduleDate.isEmpty()) false
                        else !(oldScheduleDate == sharedVM.startDate.get())
                    } else {
                        false
                    }
                } else true
                //Refresh the calendar
                if (needUpdateCalendar) appViewModel.refreshCalendarFlag.postValue(sharedVM.startTimeK.get())
                if (model != null && (sharedVM.isShareAuth.get() || (sharedVM.viewScheduleResp.value?.collaborationRule == true))) {
                    eventViewModel.schedulePartakeIn(it.partakeIn)
                }
                appModel?.setAfterReport(true)
            }, {
                when (it.code) {
                    ResponseCodes.CalendarArchived -> {
                        eventViewModel.scheduleShareFormTypeTab.update { tab ->
                            tab("")
                        }
                    }
                    else -> {}
                }
            })
        }
        requestCalendarViewModel.getUserBusyResult.observe(this) { resultState ->
            parseState(resultState, {
                it.forEach { _getUserBusy ->
                    sharedVM.attendanceModels.value?.firstOrNull { _user ->
                        _user.contactUserProfile.userId == _getUserBusy.userId
                    }!!.getUserBusy.set(_getUserBusy)
                }
            })
        }
        requestCalendarViewModel.getRoomBusyResult.observe(this) { resultState ->
            parseState(resultState, {
                // Only the first room's idle result is used; an empty result keeps the previous
                // one.
                if (it.isNotEmpty()) sharedVM.setMeetingRoomIdleResp(it[0])
            })
        }
        appViewModel.userInfoMap.observe(this) { userMap ->
        }
        requestCalendarViewModel.getMyCalendarResult.observe(this) { resultState ->
        }

        //File upload
        requestFileUploadViewModel.chunkRequestUploadFileResult.observe(this) { resultState ->
            parseState(resultState, {
                val bigFile = mBigFileUploadTaskQueue[it.identification!!]!!
                try {
                    // iterate over all files
                    File(bigFile.cutDir).listFiles()?.forEach { file ->
                        GlobalScope.launch(Dispatchers.IO) {
                            // The chunk number is the file name before its first dot, so "2.tmp"
                            // gives "2". It has to match a token string for the removal on a
                            // result to take effect.
                            val fileNo: String = file.name.split(".")[0]//File labels
                            val chatType: MediaType =
                                "image/".toMediaTypeOrNull()!!
                            // Choose a file to upload
                            val fileBody = file.asRequestBody(chatType)
                            val requestBody = MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("file", fileNo + "." + FileUtils.getExtension(file), fileBody)
                                .build()
                            requestFileUploadViewModel.chunkUploadFile(fileNo, it.identification, requestBody, sharedVM.tenantId.get() ?: 0)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        }
        requestFileUploadViewModel.chunkUploadFileResult.observe(this) { resultState ->
            parseState(resultState, {
                // A result whose identification is "false" is ignored.
                if (it.identification == "false") return@parseState
                val bigFile = mBigFileUploadTaskQueue[it.identification]
                // Removes only this chunk's index string. A repeated result for the same chunk
                // removes nothing more.
                bigFile!!.token -= it.chunk.toString()
                val thisResp = uploadFileList.firstOrNull { resp ->
                    resp.path == it.identification
                }
                // One entry per path. Later chunk results overwrite fileId, so the merge uses the
                // id from the last chunk result.
                if (thisResp == null) {
                    uploadFileList.add(UploadFileResp(fileId = it.fileId, path = it.identification))
                } else {
                    thisResp.fileId = it.fileId
                }
                // The merge is requested only once every chunk index has been removed. Params are
                // fileId, path, then "image" for type 1 or "video" for type 2.
                if (bigFile.token.isEmpty()) {
                    requestFileUploadViewModel.chunkFileMerge(it.fileId, cutNum = bigFile.cutNum, params = arrayListOf<String>().also { params ->
                        when(bigFile.fileType) {
                            1 -> params.apply {
                                add(it.fileId)
                                add(bigFile.path)
                                add("image")
                                }
                            2 -> params.apply {
                                add(it.fileId)
                                add(bigFile.path)
                                add("video")
                            }
                        }
                    }, bigFile.fileType, sharedVM.tenantId.get() ?: 0)
                }
            })
        }
        requestFileUploadViewModel.chunkFileMergeResult.observe(this) { resultState ->
            parseState(resultState, {
                dismissLoading()
                when (it.type) {
                    1 -> {
                        val thisResp = uploadFileList.firstOrNull { resp -> resp.fileId == it.fileId }!!
                        thisResp.fileExt = it.fileExt
                        thisResp.fileName = it.fileName
                        thisResp.fileSize = it.fileSize
                        thisResp.fileTyoe = it.fileTyoe
                        thisResp.filePorder = it.filePorder
                        thisResp.fileDesc = it.fileDesc
                    }
                    2 -> {
                        val thisResp = uploadFileList.first { resp -> resp.fileId == it.fileId }
                        thisResp.fileExt = it.fileExt
                        thisResp.fileName = it.fileName
                        thisResp.fileSize = it.fileSize
                        thisResp.fileTyoe = it.fileTyoe
                        thisResp.filePorder = it.filePorder
                        thisResp.fileDesc = it.fileDesc
                    }
                }
                // Drops the queue entry whose path's last segment equals the returned fileId;
                // "/a/b/x.jpg" is compared as "x.jpg".
                mBigFileUploadTaskQueue.remove(key = mBigFileUploadTaskQueue.keys.find { path -> val parts = path.split("/"); parts[parts.lastIndex].replace(File.separator, "") == it.fileId })
                //Continue uploading
                if (mBigFileUploadTaskQueue.isNotEmpty()) {
                    showLoading()
                    // An empty queued path shows an error and stops the chain without creating the
                    // schedule.
                    if (mBigFileUploadTaskQueue.keys.first().isNullOrEmpty()) {
                        showToast(getString(R.string.image_null_error))
                        sharedVM.showSubmittingTransparentDialog.setUnit()
                        return@parseState
                    }
                    val uri = mBigFileUploadTaskQueue.keys.first()
                    uploadBigFile(uri, mBigFileUploadTaskQueue[uri]!!.fileType)
                } else {
                    //End
                    requestScheduleViewModel.createSchehule(sharedVM.getAddCalendarReq())
                }
            })
        }

        //current account schedule type
        requestScheduleViewModel.scheduleTypeResult.observe(this) { resultState ->
            parseState(resultState, { data ->
                if (sharedVM.isEditStatus.get()) {
                    val scheduleTypeList = data.firstOrNull { it.calendarFestivalTypeId == sharedVM.scheduleTypeId.value }?.persitedTypeList ?: arrayListOf()
                    val scheduleTypeDisplay = if (isAmericaVersion || nCompany()) {
                        findScheduleType(scheduleTypeList, sharedVM.scheduleType.value ?: CalendarFestivalType.OtherSupportServices.value)
                    } else {
                        // Outside those two cases the first persisted type is shown, so
                        // scheduleTypeList must not be empty here.
                        scheduleTypeList[0]
                    }
                    if (scheduleTypeDisplay != null) {
                        sharedVM.setScheduleType(scheduleTypeDisplay.calendarFestivalType)
                        sharedVM.updateScheduleFormTypeDisplay(scheduleTypeDisplay)
                    }
                    scheduleFormTypeList.clear()
                    scheduleFormTypeList.addAll(scheduleTypeList)
                } else sharedVM.setScheduleTypeList(data, sharedVM.scheduleType.value ?: CalendarFestivalType.Holiday.value)
            }, {
                // On failure, the previously loaded createable types are used instead.
                sharedVM.setScheduleTypeList(requestScheduleViewModel.createableScheduleTypes.value!!, sharedVM.scheduleType.value ?: CalendarFestivalType.Holiday.value)
            })
        }
        //upload file
        requestFileUploadViewModel.uploadFileResult.observe(this) { resultState ->
            parseState(resultState, {
                // The returned fileId goes to the first entry whose path is still a file URL.
                uploadFileList.firstOrNull { needUpload -> URLUtil.isFileUrl(needUpload.path) }?.fileId = it.first().fileId
            }, { })
            // Runs after success and failure alike. The schedule is submitted only once no entry
            // keeps a file URL path.
            if (uploadFileList.all { !URLUtil.isFileUrl(it.path) }) {
                dismissLoading()
                //Add new meeting form
                requestScheduleViewModel.createSchehule(sharedVM.getAddCalendarReq().apply { uploadFiles = uploadFileList })
            }
        }
    }
}
