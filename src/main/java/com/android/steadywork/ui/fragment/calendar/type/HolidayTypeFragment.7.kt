package com.android.steadywork.ui.fragment.calendar.type

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.Observer
import app.support.MainThreadRunner
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.FileCutUtil
import com.android.steadywork.app.util.NewScheduleFormThemeUi
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.CreateableScheduleTypes
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import com.android.steadywork.data.model.bean.validAllMeUsers
import com.android.steadywork.data.model.enums.UploadResourceType
import com.android.steadywork.databinding.FragmentNewHolidayTypeBinding
import com.android.steadywork.viewmodel.state.EmptyViewModel
import java.io.File

class HolidayTypeFragment :
    BaseFragment<EmptyViewModel, FragmentNewHolidayTypeBinding>(),
    View.OnClickListener {
    /*编辑日程的数据*/
    private var editData: ScheduleDetailResp? = null

    //分享给我的日历日历列表 拿到这个列表后过滤掉不符合要求的。只能选 订阅，分享日历中有权限创建组织者日程的才能添加
    private var calendarBeanList: MutableList<CalendarBean> = mutableListOf()
    private var organizerBeanList: MutableList<CalendarBean> = mutableListOf()
    /**
     * This is the unfiltered source. updateCalendarList rebuilds calendarBeanList and
     * organizerBeanList from it without changing it.
     */
    private var originCalendarBeanList: MutableList<CalendarBean> = mutableListOf()

    private var uploadFileList: MutableList<UploadFileResp> = mutableListOf() //上传多个文件接口返回的文件列表，需要等所有文件均上传完毕才进行创建日程

    private var distinctList: ArrayList<ContactUserBean> = ArrayList() //去重过后的人员列表

    // 用于处理大文件上传的队列
    private val mBigFileUploadTaskQueue = hashMapOf<String, BigFileUploadBean>()
    private fun updateCalendarList() {
        val steadyWorkUserIdList = appViewModel.userInfoMap.value?.values?.map { it.userId } ?: mutableListOf()
        // A calendar is kept if any one of these holds: subscribeType 1, role 3 or 4 with rights
        // for the current schedule type, or calendarType 1.
        val allCalendarList = originCalendarBeanList.filter { calendar ->
            when {
                // 第一个 when 条件检查 subscribeType
                calendar.subscribeType == 1 -> {
                    true
                }

                // 第二个 when 条件检查 subscribeRole，如果是 3 或 4，检查是否有权限创建节假日
                (calendar.subscribeRole == 3 || calendar.subscribeRole == 4) &&
                        checkHaveThisScheduleType(calendar.myCreateableScheduleTypes) -> {
                    true
                }

                // 第三个 when 条件检查 calendarType
                calendar.calendarType == 1 -> {
                    true
                }

                else -> {
                    false
                }
            }
        }.toMutableList()

        val defaultCalendarList = allCalendarList.toMutableList()
        calendarBeanList = defaultCalendarList
        //判断当前选中的日历是否在允许创建节假日的日历列表中
        val findInCamera = editData?.let { editData ->
            calendarBeanList.firstOrNull {
                // Only a non-role-3/4 calendar that still passes the filter counts. Finding one
                // turns off copying a new schedule with this calendar.
                it.calendarId == editData.calendarId &&
                        it.subscribeRole != 3 &&
                        it.subscribeRole != 4
            }
        }

        findInCamera?.let {
            sharedVM.setCanCopyNewWithThisCalendar(false)
        }

        //更新组织者列表
        val allMyUsers = appViewModel.userInfoMap.value?.values?.validAllMeUsers() ?: mutableListOf()
        // Organizer candidates are the owners of role 3 or 4 calendars, with all my own users
        // placed in front of them.
        val userList = mutableListOf<ContactUserBean>().apply {
            //遍历 allCalendarList 筛选出 subscribeRole 为 3 或 4 的元素
            allCalendarList.forEach {
                // 检查条件
                when {
                    it.subscribeRole == 3 || it.subscribeRole == 4 -> {
                        // 根据条件执行不同的操作
                        when {
                            // A tenantId of 0 means the calendar has no tenant of its own. The
                            // current tenant is used, or subscribeTenantId for another user's
                            // default calendar. Either falls back to 0 when null.
                            it.tenantId == 0 && !it.isOtherDefaultCalendar -> {
                                appViewModel.getContactUserInfo(
                                    appViewModel.currentTenantId.value ?: 0,
                                    it.userId
                                )?.let { userBean ->
                                    add(userBean)
                                }
                            }

                            it.tenantId == 0 && it.isOtherDefaultCalendar -> {
                                appViewModel.getContactUserInfo(it.subscribeTenantId ?: 0, it.userId)?.let { userBean ->
                                    add(userBean)
                                }
                            }

                            else -> {
                                appViewModel.getContactUserInfo(it.tenantId, it.userId)?.let { userBean ->
                                    add(userBean)
                                }
                            }
                        }
                    }
                }
            }
            //将自己的所有皆为人 添加到分组人员的前面
            addAll(0, allMyUsers)
        }
        //去掉userList中相同的 userId的ContactUserBean,重新保存到distinctList中
        val seenUserIds = mutableSetOf<Long>()
        val distinctList = ArrayList<ContactUserBean>().apply {
            userList.forEach {
                // Set.add returns false for an id already seen, so the first entry wins. My own
                // users were put at the front, so their entries are the ones kept.
                if (seenUserIds.add(it.userId)) {
                    add(it)
                }
            }
        }

        this.distinctList = distinctList as ArrayList<ContactUserBean>
        //如果 distinctList 不为空，则更新组织者相关信息
        if (userList.isNotEmpty()) {
            // 检查 userId 是否在 distinctList 中
            val isUserIdInList = userList.any { it.userId == sharedVM.organizerId.get() }
            // 如果 userId 不在 distinctList 中，则更新组织者相关信息
            if (isUserIdInList.not()) {
                // The fallback organizer is distinctList[0], which is one of my own users whenever
                // allMyUsers is non-empty. It is safe to index because userList was non-empty, so
                // distinctList holds at least one entry.
                distinctList[0].run {
                    sharedVM.updateOrganizerTenantId(tenantId)
                    // A null name or avatar is stored as an empty string.
                    sharedVM.updateOrganizerName(showName ?: "")
                    sharedVM.updateCreatorAvatar(avatar ?: "")
                    sharedVM.setSpecificCalendar(calendarBeanList.firstOrNull())
                    val filteredList = sharedVM.memberList.value?.filter {
                        it.steadyWorkUserId != steadyWorkUserId && it.userId != sharedVM.organizerId.get()
                    }?.toMutableList()
                    filteredList?.add(0, distinctList[0])
                    sharedVM.setMemberListExclusive(filteredList ?: mutableListOf())
                    // The organizer id is set last because the member filter above must still see
                    // the previous organizer id to remove that member.
                    sharedVM.organizerId.set(userId)
                }
            }
        }
        // This keeps calendars owned by the organizer, plus subscribed (subscribeType 1) calendars
        // when the organizer is one of my own users. A null organizerId matches none of the first
        // kind.
        val filteredOrganizerCalendarBeanList =
            calendarBeanList.filter {
                // 检查 organizerId 是否为 null，并且 it.userId 是否等于 organizerId
                val organizerId = sharedVM.organizerId.get()
                val isOrganizerIdInList = allMyUsers.any { it.userId == organizerId }
                // 过滤条件
                organizerId != null && it.userId == organizerId ||
                        (it.subscribeType == 1 && isOrganizerIdInList)
            }
        organizerBeanList = filteredOrganizerCalendarBeanList.toMutableList()
        // With no calendar for the organizer, specificCalendar is left as it was, which may be the
        // value set above.
        if (organizerBeanList.isNotEmpty()) {
            //添加特定节假的安排到哪个日历下面
            if (sharedVM.specificCalendar.value == null) {
                // When editing, the edited schedule's calendar is looked up in calendarBeanList.
                // If it was filtered out, specificCalendar is set to null.
                if (editData != null) {
                    val findCalendar =
                        calendarBeanList.firstOrNull {
                            editData?.let { editData ->
                                it.calendarId == editData.calendarId
                            } == true
                        }
                    sharedVM.setSpecificCalendar(findCalendar)
                } else {
                    sharedVM.setSpecificCalendar(organizerBeanList[0])
                }
            } else {
                //如果原来的日历不在可以添加日程的列表中则初始化为新的日程列表第一个的日历
                val findCalendar = organizerBeanList.firstOrNull { it.calendarId == sharedVM.specificCalendar.value?.calendarId }
                // The current selection is kept only while it is still one of the organizer's
                // calendars.
                if (findCalendar == null) {
                    sharedVM.setSpecificCalendar(organizerBeanList[0])
                }
            }
        }
    }

    private fun uploadBigFile(
        path: String,
        fileType: Int,
    ) {
        val file = File(path)
        // A missing file ends the upload and hides the loading shown before the call.
        if (file.exists().not()) {
            dismissLoading()
            showToast(getString(R.string.file_not_found))
            return
        }
        FileCutUtil(file).cut(object : FileCutUtil.OnFileCutCallBack {
            override fun onSuccess(
                cutDir: String,
                fileSlicesCount: Int,
            ) {
                //文件分片合并任务 执行列表
                val taskList = mutableListOf<String>()
                // The task list holds slice indices as strings. For example, 3 slices give "0",
                // "1", "2".
                for (index in 0 until fileSlicesCount) {
                    taskList.add(index.toString())
                }
                // This entry, keyed by path, replaces any earlier one for the same file.
                mBigFileUploadTaskQueue[path] =
                    BigFileUploadBean(
                        path,
                        file.length(),
                        fileType,
                        cutDir,
                        taskList,
                    )
                //首先请求大文件上传的接口，拿到分片上传的文件名列表
                requestFileUploadViewModel.chunkRequestUploadFile(
                    file.name,
                    chunkSize = fileSlicesCount,
                    fileSize = file.length(),
                    path = path,
                    tenantId = sharedVM.tenantId.get() ?: 0,
                )
            }

            override fun onFail() {
                //任何分片都不会执行 这可能是一个文件不存在的问题
                MainThreadRunner.runOnMainThread {
                    dismissLoading()
                    showToast(getString(R.string.slice_failed))
                }
            }
        })
    }

    //上传多个文件
    private fun uploadFile(
        imageList: List<String>,
        videoList: List<String>,
    ) {
        uploadFileList.clear()
        imageList.forEach {
            //这样判定 代表 如果超过5M我就执行大文件上传
            if (File(it).length() > 5 * 1024 * 1024) {
                val file = File(it)
                // This entry has no cut directory or task list yet. uploadBigFile replaces it
                // under the same path once slicing succeeds.
                mBigFileUploadTaskQueue[it] =
                    BigFileUploadBean(
                        path = it,
                        fileSize = file.length(),
                        fileType = 1,
                    )
            } else {
                requestFileUploadViewModel.uploadImage(
                    it,
                    isWatermark = true,
                    isCompress = true,
                    resourceType = UploadResourceType.Schedule.type,
                    tenantId = sharedVM.tenantId.get() ?: 0,
                )
            }
        }
        videoList.forEach {
            //这样判定 代表 如果超过5M我就执行大文件上传
            if (File(it).length() > 5 * 1024 * 1024) {
                val file = File(it)
                mBigFileUploadTaskQueue[it] =
                    BigFileUploadBean(
                        path = it,
                        fileSize = file.length(),
                        fileType = 2,
                    )
            } else {
                requestFileUploadViewModel.uploadVideo(
                    it,
                    resourceType = UploadResourceType.Schedule.type,
                    tenantId = sharedVM.tenantId.get() ?: 0,
                )
            }
        }
        // HashMap keys have no insertion order, so "first" is any queued big file, not the first
        // one picked. Only that one starts uploading here; the others stay in the map.
        if (mBigFileUploadTaskQueue.isNotEmpty()) {
            val key = mBigFileUploadTaskQueue.keys.first()
            showLoading()
            uploadBigFile(key, mBigFileUploadTaskQueue[key]!!.fileType)
        }
    }

    /**
     * 检查是否有此节假日类型的权限
     * @param myCreateableScheduleTypes List<CreateableScheduleTypes>?
     * @return Boolean
     */
    fun checkHaveThisScheduleType(myCreateableScheduleTypes: List<CreateableScheduleTypes>?): Boolean {
        // Both the festival type id and the type must match the current selection. A null list
        // gives false.
        val isHaveType =
            myCreateableScheduleTypes?.any { schedule ->
                schedule.calendarFestivalTypeId == sharedVM.scheduleTypeId.value && schedule.calendarFestivalType == sharedVM.scheduleType.value
            } ?: false
        return isHaveType
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()
        NewScheduleFormThemeUi.observeAndApply(
            viewLifecycleOwner,
            sharedVM,
        ) {
        }

        //监听用户选择的水印状态
        eventViewModel.seleWaterMark.observe(this, Observer {
        })

        eventViewModel.selectUserList.observe(this, Observer {
        })

        //订阅创建日程的请求结果
        requestScheduleViewModel.createScheduleReqResult.observe(this, Observer { resultState ->
        })

        requestCalendarViewModel.getUserBusyResult.observe(this, Observer { resultState ->
        })

        requestCalendarViewModel.getRoomBusyResult.observe(this, Observer { resultState ->
        })

        //获取我的日历数据
        requestCalendarViewModel.getMyCalendarResult.observe(this, Observer { resultState ->
        })

        //大文件分片上传前向拿到服务器的标识
        requestFileUploadViewModel.chunkRequestUploadFileResult.observe(this, Observer { resultState ->
        })

        //请求分片文件上传的结果
        requestFileUploadViewModel.chunkUploadFileResult.observe(this, Observer { resultState ->
        })

        //请求分片文件合并的结果
        requestFileUploadViewModel.chunkFileMergeResult.observe(this, Observer { resultState ->
        })

        //请求创建日程所需的 日程类型Id数据
        requestScheduleViewModel.scheduleTypeResult.observe(this, Observer { resultState ->
        })


        //请求上传多个文件的结果
        requestFileUploadViewModel.uploadFileResult.observe(this, Observer { resultState ->
        })
    }
}
