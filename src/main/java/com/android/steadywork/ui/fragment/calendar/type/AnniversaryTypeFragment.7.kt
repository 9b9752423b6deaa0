package com.android.steadywork.ui.fragment.calendar.type

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import app.support.MainThreadRunner
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.FileCutUtil
import com.android.steadywork.app.util.NewScheduleFormThemeUi
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.CreateableScheduleTypes
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import com.android.steadywork.data.model.enums.UploadResourceType
import com.android.steadywork.data.model.bean.validAllMeUsers
import com.android.steadywork.databinding.FragmentNewAnniversaryTypeBinding
import com.android.steadywork.viewmodel.state.EmptyViewModel
import me.hgj.jetpackmvvm.ext.util.toJson
import java.io.File

class AnniversaryTypeFragment : BaseFragment<EmptyViewModel, FragmentNewAnniversaryTypeBinding>(),
    View.OnClickListener {

    /**
     * 附件上传
     */
    private lateinit var uploadFileList: MutableList<UploadFileResp>

    private lateinit var distinctList: ArrayList<ContactUserBean>
    private var editData: ScheduleDetailResp? = null
    private lateinit var originCalendarBeanList: MutableList<CalendarBean>
    private lateinit var calendarBeanList: MutableList<CalendarBean>

    /**
     * 可以作为组织者的日历
     */
    private lateinit var organizerBeanList: List<CalendarBean>

    /**
     * 更新日历列表
     */
    private fun updateCalendarList() {
        val ourSelfList =
            appViewModel.userInfoMap.value?.values?.map { it.userId.toLong() } ?: arrayListOf()

        // 但是我好像没有人权限创建某种日程类型
        calendarBeanList = originCalendarBeanList.filter {
            // A calendar stays if subscribeType is 1, or calendarType is 1, or its role is 3 or 4
            // and it allows the currently selected schedule type.
            it.subscribeType == 1 ||
                    (((it.subscribeRole == 3 || it.subscribeRole == 4)
                            && checkHaveThisScheduleType(it.myCreateableScheduleTypes)) || it.calendarType == 1)
        }.toMutableList()
        // When editing, this matches the edited calendar only if it is not held through role 3 or
        // 4. In that case copying to a new schedule with this calendar is turned off.
        val editCal = calendarBeanList.firstOrNull { bean ->
            editData != null && bean.calendarId == editData?.calendarId && bean.subscribeRole != 3 && bean.subscribeRole != 4
        }
        if (editCal != null) {
            sharedVM.setCanCopyNewWithThisCalendar(false)
        }
        //可以使用的日历UserId
        val canUseCalendarUserProvider = ArrayList<ContactUserBean>()
        val ourSelfUsers = appViewModel.userInfoMap.value
            ?.values?.let { validAllMeUsers(it) } ?: arrayListOf<UserInfo>()

        val otherReadableUsers = calendarBeanList.filter {
            (it.subscribeRole == 3 || it.subscribeRole == 4)
        }.mapNotNull { cal ->
            if (cal.tenantId == 0 && !cal.isOtherDefaultCalendar) {
                appViewModel.getContactUserInfo(
                    appViewModel.currentTenantId.value ?: 0,
                    cal.userId
                )
            } else if (cal.tenantId == 0 && cal.isOtherDefaultCalendar) {
                appViewModel.getContactUserInfo(
                    cal.subscribeTenantId ?: 0,
                    cal.userId
                )
            } else {
                appViewModel.getContactUserInfo(cal.tenantId, cal.userId)
            }
        }
        canUseCalendarUserProvider.addAll(0, otherReadableUsers)
        // Inserting at index 0 after the readable users puts our own users at the front. So the
        // fallback organizer at canUseCalendarUserProvider[0] is one of our own users whenever any
        // exist.
        canUseCalendarUserProvider.addAll(0, ourSelfUsers)

        // 在这里将它们进行去重处理
        val uniqueUserIds = mutableSetOf<Long>()
        val uniqueUsers = mutableListOf<ContactUserBean>()

        for (user in canUseCalendarUserProvider) {
            // add() returns false for an id already seen, so the first occurrence wins. Because of
            // the insertion order above, our own entry is kept over a readable calendar's entry
            // for the same userId.
            if (uniqueUserIds.add(user.userId)) {
                uniqueUsers.add(user)
            }
        }
        this.distinctList = ArrayList(uniqueUsers);
        if (canUseCalendarUserProvider.isNotEmpty()) {
            var isHaveOrganizerId = false
            // 默认决定到底谁是组织者
            for (bean in canUseCalendarUserProvider) {
                val user = bean
                if (user.userId == sharedVM.organizerId.get()) {
                    isHaveOrganizerId = true
                    // The organizer is moved to the head of the member list only when
                    // lastScheduleType is 1. Otherwise the member list is left as it is.
                    if (sharedVM.lastScheduleType.value == 1) {
                        // 组织者放到成员列表的第一位
                        val tryGetOrganizerCalendarUser =
                            canUseCalendarUserProvider.firstOrNull { user ->
                                user.userId == sharedVM.organizerId.get()
                            }
                        if (tryGetOrganizerCalendarUser != null) {
                            val tempList =
                                sharedVM.memberList.value.filter {
                                    // Both the organizer's steadyWorkUserId and the current
                                    // organizerId are filtered out, so adding the organizer at
                                    // index 0 leaves exactly one copy.
                                    it.steadyWorkUserId != tryGetOrganizerCalendarUser.steadyWorkUserId &&
                                            it.userId != sharedVM.organizerId.get()
                                }.toMutableList()
                            Log.e(TAG, " ${tempList.toJson()}")
                            tempList.add(0, tryGetOrganizerCalendarUser)
                            sharedVM.setMemberListExclusive(tempList)
                        }
                    }
                    break
                }
            }
            //没有组织者时取第一个可以使用的用户作为组织者
            if (!isHaveOrganizerId) {
                // Index 0 is in range because the list was checked as non-empty above.
                val firstOne = canUseCalendarUserProvider[0]
                sharedVM.updateOrganizerTenantId(firstOne.tenantId)
                sharedVM.updateOrganizerName(firstOne.showName ?: "")
                sharedVM.updateCreatorAvatar(firstOne.avatar ?: "")
                sharedVM.setSpecificCalendar(calendarBeanList.firstOrNull())
                //更新成员
                val tempList =
                    sharedVM.memberList.value.filter {
                        it.steadyWorkUserId != firstOne.steadyWorkUserId &&
                                it.userId != sharedVM.organizerId.get()
                    }.toMutableList()
                tempList.add(0, firstOne)
                sharedVM.setMemberListExclusive(tempList)
                // The organizer id is set only after the filter above has run. The filter compares
                // against the previous organizerId, so the old organizer is dropped from the
                // members; setting the id first would leave the old organizer in the list.
                sharedVM.organizerId.set(firstOne.userId)
            }
        }
        // 构造组织者可以使用的日历
        organizerBeanList = calendarBeanList.filter {
            // The organizer may use calendars it owns. It may also use subscribeType 1 calendars,
            // but only when the organizer is one of our own users.
            it.userId == sharedVM.organizerId.get() || (it.subscribeType == 1 && ourSelfUsers.any { user ->
                user.userId == sharedVM.organizerId.get()
            })
        }
        if (organizerBeanList.isNotEmpty()) {
            // A selected calendar is kept only if the organizer can use it; otherwise the first
            // usable calendar replaces it.
            if (sharedVM.specificCalendar.value != null) {
                val bean = organizerBeanList.firstOrNull { bean ->
                    bean.calendarId == sharedVM.specificCalendar.value?.calendarId
                }
                if (bean == null) {
                    sharedVM.setSpecificCalendar(organizerBeanList[0])
                }
            } else {
                // When editing with nothing selected, the calendar comes from calendarBeanList
                // rather than organizerBeanList, and it is null if the edited calendar is not
                // there.
                if (editData != null) {
                    //编辑、强制定位到这个日历上
                    val bean = calendarBeanList.firstOrNull { bean ->
                        bean.calendarId == editData?.calendarId
                    }
                    sharedVM.setSpecificCalendar(bean)
                } else
                    sharedVM.setSpecificCalendar(organizerBeanList[0])
            }
        }
    }

    /**
     * 文件分片上传时 本地缓存
     */
    private val mBigFileUploadTaskQueue: HashMap<String, BigFileUploadBean> =
        hashMapOf()

    /**
     * 文件分片上传
     */
    private fun uploadBigFile(filePath: String, fileType: Int) {
        val file = File(filePath)
        // A missing file stops here with a toast, and no upload request is made for it.
        if (!file.exists()) {
            dismissLoading()
            showToast(getString(R.string.file_not_found))
            return
        }
        //开始文件分割
        FileCutUtil(file).cut(object :
            FileCutUtil.OnFileCutCallBack {
            override fun onFail() {
                //更新状态
                MainThreadRunner.runOnUiThread {
                    dismissLoading()
                    showToast(getString(R.string.slice_failed))
                }
            }

            override fun onSuccess(cutDir: String, cutNum: Int) {
                val chunkList = mutableListOf<String>()
                // The chunk ids are the indexes as strings, e.g. cutNum 3 gives "0", "1", "2".
                for (i in 0 until cutNum) {
                    chunkList.add(i.toString())
                }
                // This replaces the entry queued in uploadFile() with one that also holds the cut
                // directory and the chunk ids.
                mBigFileUploadTaskQueue[filePath] =
                    BigFileUploadBean(
                        filePath,
                        file.length(),
                        fileType,
                        cutDir, chunkList
                    )
                requestFileUploadViewModel.chunkRequestUploadFile(
                    file.name,
                    cutNum,
                    file.length(),
                    filePath,
                    tenantId = sharedVM.tenantId.get() ?: 0
                )
            }
        })
    }

    /**
     * 建立上传数据队列
     */
    private fun uploadFile(images: List<String>, video: List<String>) {
        uploadFileList.clear()
        images.forEach { file ->
            if (File(file).length() <= 1024 * 1024 * 5)
                requestFileUploadViewModel.uploadImage(
                    file, true, true,
                    UploadResourceType.Schedule.type,
                    tenantId = sharedVM.tenantId.get() ?: 0
                )
            else {
                val mFile = File(file)
                mBigFileUploadTaskQueue[file] =
                    BigFileUploadBean(file, mFile.length(), 1)
            }
        }
        video.forEach { file ->
            if (File(file).length() <= 1024 * 1024 * 5)
                requestFileUploadViewModel.uploadVideo(
                    file,
                    resourceType = UploadResourceType.Schedule.type,
                    tenantId = sharedVM.tenantId.get() ?: 0
                )
            else {
                val mFile = File(file)
                mBigFileUploadTaskQueue[file] =
                    BigFileUploadBean(file, mFile.length(), 2)
            }
        }
        if (mBigFileUploadTaskQueue.isNotEmpty()) {
            // Only one large file is in flight at a time, and every handler takes keys.first() as
            // the current task. That key stays the same only while the map is not changed, so
            // entries must not be added or removed until that task finishes or fails.
            val cuurentTaskKey = mBigFileUploadTaskQueue.keys.first()
            showLoading()
            uploadBigFile(cuurentTaskKey, mBigFileUploadTaskQueue[cuurentTaskKey]!!.fileType)
        }
    }
    fun checkHaveThisScheduleType(scheduleTypeList: List<CreateableScheduleTypes>?): Boolean {
        // A null list returns false. A match needs both the festival type id and the type to equal
        // the current selection.
        scheduleTypeList?.let {
            return it.any { types ->
                (types.calendarFestivalTypeId == sharedVM.scheduleTypeId.value && types.calendarFestivalType == sharedVM.scheduleType.value)
            }
        }
        return false
    }
    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()
        NewScheduleFormThemeUi.observeAndApply(viewLifecycleOwner, sharedVM) { tc ->
            withBinding {
                btnSelectCalendarType.rippleColor = ColorStateList.valueOf(tc.word2)
                addTitleColor = tc.word2
                appCompatImageView3.setColorFilter(tc.word2)//自定义部分
                appCompatImageView4.setColorFilter(tc.word2)//日程时间范围
                appCompatImageView5.setColorFilter(tc.word2)//选择日程类型
                materialTextView2.setTextColor(tc.word2)//安排日程
                appCompatImageView6.setColorFilter(tc.word2)//提前通知
                materialTextView6.setTextColor(tc.word2)

                textView239.setTextColor(tc.word2)//添加水印
                materialTextView5.setTextColor(tc.word2)//添加自定义触发器
                materialTextView11.setTextColor(tc.word2)//附件
                textAppCompatImageView12.setColorFilter(tc.word2)
                materialTextView12.setTextColor(tc.word2)//地点
                materialTextView7.setTextColor(tc.word2)//添加描述
                appCompatTextView23.setTextColor(tc.word2)//日程类型
                btnSelectCalendarType.setStrokeColor(ColorStateList.valueOf(tc.word2))
            }
        }
        eventViewModel.seleWaterMark.observe(this) {
            withBinding {
                appCompatTextView23.setTextColor(ContextCompat.getColor(requireContext(),R.color.primary_text))
                swtshuiyin.isChecked = it
            }
        }
        eventViewModel.selectUserList.observe(this) {
            //update
            it?.let {
                sharedVM.modifyReceiverList(it)
            }
        }
        requestScheduleViewModel.createScheduleReqResult.observe(this) {
            it.parseState({ resp ->
                sharedVM.setFinished(true)
                showToast("创建成功")
                sharedVM.updateCalendarId(resp.scheduleId)
                unSelectedAllThing()
                nav().popBackStack()
            }, {
                showToast(it.errorMessage)
            })
        }
        requestCalendarViewModel.getUserBusyResult.observe(this) {
            it.parseState({ resp ->
                if (TimeUtil.timeDateTo(System.currentTimeMillis()) != resp.oneDayBusy) {
                    sharedVM.setTipCanShow(true)
                    sharedVM.setBusyMsg(resp.oneDayBusy)
                    sharedVM.setAvoidTimeList(resp.conflictSchedule)
                    sharedVM.setShiJianConflictDataList(resp.shijianConflictSchedule)
                } else {//今日已经提醒过 不再提醒
                    sharedVM.setTipCanShow(false)
                    sharedVM.setBusyMsg("")
                    sharedVM.setAvoidTimeList(null)
                    sharedVM.setShiJianConflictDataList(null)
                }
            }, {
                showToast(it.errorMessage)
            })
        }
        requestCalendarViewModel.getMyCalendarResult.observe(this) {
            it.parseState({
                dismissLoading()
                // Selection and colour-block flags are reset on every load. Own calendars get
                // section 0 and the others get 1 or 2.
                this.originCalendarBeanList =
                    (if (!it.SelfCalendar.all.isNullOrEmpty()) {
                        it.SelfCalendar.all.map { calendar ->
                            calendar.isShowColorBlock = false
                            calendar.isSelected = false
                            calendar.section = 0
                            calendar
                        }
                    } else {
                        listOf()
                    } + if (it.SubscribedCalendar.isEnabled && UIUtil.showSubscribedCalendar) {
                        if (!it.SubscribedCalendar.calendar.isNullOrEmpty()) {
                            it.SubscribedCalendar.calendar.map { calendar ->
                                calendar.isShowColorBlock = false
                                calendar.isSelected = false
                                calendar.section = 1
                                calendar
                            }
                        } else listOf()
                    } else listOf() + if (!it.SubscriptionCalendar.calendar.isNullOrEmpty()) {
                        it.SubscriptionCalendar.calendar.map { calendar ->
                            calendar.isShowColorBlock = false
                            calendar.isSelected = false
                            calendar.section = if (it.SubscribedCalendar.isEnabled) 2 else 1
                            calendar
                        }
                    } else {
                        listOf()
                    }).toMutableList()
                // This must run after originCalendarBeanList is assigned, since it filters that
                // list.
                updateCalendarList()
                sharedVM.setCanShow(true)
            }, {
                showToast(it.errorMessage)
                dismissLoading()
            })
        }
        requestFileUploadViewModel.chunkRequestUploadFileResult.observe(this) {
            it.parseState({ resp ->
                resp.uploadId?.let { uploadId ->
                    val cuurentTaskKey = mBigFileUploadTaskQueue.keys.first()
                    mBigFileUploadTaskQueue[cuurentTaskKey]?.let { chunk ->
                        chunk.chunkUploadId = uploadId
                        //验证不存在的切片任务
                        resp.notFound?.let { list ->
                            if (list.isNotEmpty()) {
                                // A first entry of "-1" means every chunk is missing, so the list
                                // is rebuilt with all indexes, e.g. totalChunkNum 4 gives "0" to
                                // "3".
                                if (list.first() == "-1") {
                                    list.clear()
                                    for (index in 0 until resp.totalChunkNum!!)
                                        list.add(index.toString())
                                }
                                //生成切片id 上传队列
                                mBigFileUploadTaskQueue[cuurentTaskKey]!!.nowOptChunkIdList =
                                    list

                                //上传切片
                                requestFileUploadViewModel.chunkUploadFile(
                                    requireContext(),
                                    chunk,
                                    uploadId,
                                    tenantId = sharedVM.tenantId.get() ?: 0
                                )
                            }
                        }.orElse {
                            //直接继续往下进行 不需要
                            chunk.nowOptChunkIdList = mutableListOf()
                            // A null notFound means the server already holds every chunk, so the
                            // task goes straight to merging.
                            for (i in 0 until resp.totalChunkNum!!) {
                                chunk.nowOptChunkIdList!!.add("$i")
                            }
                            //合并分片
                            val data = hashMapOf<String, Any?>()
                            data["chunkUpload_id"] =
                                resp.uploadId
                            data["chunk_num"] =
                                resp.totalChunkNum
                            data["tenant_id"] =
                                sharedVM.tenantId.get()
                            requestFileUploadViewModel.chunkFileMerge(data)
                        }
                    }
                }
            }, {
            })
        }
        requestFileUploadViewModel.chunkUploadFileResult.observe(this) {
            it.parseState({ uploadId ->
                //status  1：存储成功 2：存储失败 5：合并失败 -1：分片原始文件不存在
                if (uploadId.status == 1) {
                    val cuurentTaskKey = mBigFileUploadTaskQueue.keys.first()
                    uploadId.fileResp?.let {
                        if (mBigFileUploadTaskQueue[cuurentTaskKey]!!.fileType == 1) {
                            sharedVM.updateImgs(it)
                            eventViewModel.batchUploadsImgs.updateWaterMark(it.filePath!!)
                            MainThreadRunner.runOnUiThread {
                                showToast(getString(R.string.upload_image_success))
                            }
                        }
                        if (mBigFileUploadTaskQueue[cuurentTaskKey]!!.fileType == 2) {
                            sharedVM.updateVideo(it)
                            MainThreadRunner.runOnUiThread {
                                showToast(getString(R.string.upload_video_success))
                            }
                        }
                    }
                    // The finished task is removed before the next one starts, so keys.first()
                    // then points to the next file.
                    mBigFileUploadTaskQueue.remove(cuurentTaskKey)
                    if (mBigFileUploadTaskQueue.isEmpty()) {
                        MainThreadRunner.runOnUiThread {
                            dismissLoading()
                        }
                    } else {
                        //大任务不为空 切换下一组
                        val cuurentTaskKey = mBigFileUploadTaskQueue.keys.first()
                        uploadBigFile(
                            cuurentTaskKey,
                            mBigFileUploadTaskQueue[cuurentTaskKey]!!.fileType
                        )
                    }
                    return@parseState
                } else if (uploadId.status == 2 || uploadId.status == 5 || uploadId.status == -1) {
                    val cuurentTaskKey = mBigFileUploadTaskQueue.keys.first()
                    showToast("上传大文件  ${File(cuurentTaskKey).name} 失败")
                    mBigFileUploadTaskQueue.remove(cuurentTaskKey)
                    if (mBigFileUploadTaskQueue.isEmpty()) {
                        MainThreadRunner.runOnUiThread {
                            dismissLoading()
                        }
                    } else {
                        val cuurentTaskKey = mBigFileUploadTaskQueue.keys.first()
                        uploadBigFile(
                            cuurentTaskKey,
                            mBigFileUploadTaskQueue[cuurentTaskKey]!!.fileType
                        )
                    }
                    return@parseState
                }
                val cuurentTaskKey = mBigFileUploadTaskQueue.keys.first()
                uploadId.fileResp?.let {
                    mBigFileUploadTaskQueue[cuurentTaskKey]?.let { chunk ->
                        //更新状态
                        chunk.nowOptChunkIdList?.remove(it.chunkIndex.toString())
                        if (chunk.nowOptChunkIdList.isNullOrEmpty()) {
                            //如果队列已空 开始进行切片合并
                            val data = hashMapOf<String, Any?>()
                            data["chunkUpload_id"] = it.uploadId
                            data["chunk_num"] = it.totalChunkNum
                            data["tenant_id"] = sharedVM.tenantId.get()
                            requestFileUploadViewModel.chunkFileMerge(data)
                        }
                    }
                }
            }, {
                //上传失败
                dismissLoading()
            })
        }
        requestFileUploadViewModel.chunkFileMergeResult.observe(this) {
            it.parseState({ resp ->
                val dataSet = mBigFileUploadTaskQueue[filePathSet.poll()]!!
                dataSet.uploadId?.let { uploadId ->
                    uploadId.status = 1
                    uploadId.fileResp = resp
                    //上传成功
                    checkHaveUploadComplete(uploadId)
                    //上传失败
                    if (uploadId.status == 2) {
                        MainThreadRunner.runOnUiThread {
                            showToast("上传文件失败，请重试")
                        }
                    }

                }


            }, {
                dismissLoading()
            })
        }
        requestScheduleViewModel.scheduleTypeResult.observe(this) {
            it.parseState({ resp ->
                sharedVM.setScheduleType(resp)
                // The type and id must be stored before getMyCalendars(), because
                // updateCalendarList() filters calendars through checkHaveThisScheduleType, which
                // reads both values.
                sharedVM.updateScheduleTypeId(resp.id)
                requestCalendarViewModel.getMyCalendars()

            }, {
                dismissLoading()
                showToast("加载异常，请重试")
            })
        }
        requestFileUploadViewModel.uploadFileResult.observe(this) {
            // Both success and failure go through checkHaveUploadComplete, so a failed upload is
            // still counted toward completion.
            it.parseState({ resp ->
                checkHaveUploadComplete(resp)
            }, {
                //更新状态
                checkHaveUploadComplete(it.appException.packZip)
            })
        }
    }


}
