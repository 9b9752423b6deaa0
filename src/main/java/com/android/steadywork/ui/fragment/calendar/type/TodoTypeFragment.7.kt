package com.android.steadywork.ui.fragment.calendar.type

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.FileCutUtil
import com.android.steadywork.app.util.NewScheduleFormThemeUi
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.validAllMeUsers
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.CreateableScheduleTypes
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import com.android.steadywork.data.model.enums.UploadResourceType
import com.android.steadywork.databinding.FragmentNewTodoTypeBinding
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import me.hgj.jetpackmvvm.ext.util.toJson
import app.support.MainThreadRunner
import java.io.File

/**
 *待办类型
 */
class TodoTypeFragment : BaseFragment<EmptyViewModel, FragmentNewTodoTypeBinding>(),
    View.OnClickListener {

    companion object {
        fun newInstance() = TodoTypeFragment()
    }

    private var editData: ScheduleDetailResp? = null

    private var calendarBeanList = mutableListOf<CalendarBean>()

    private var organizerBeanList = mutableListOf<CalendarBean>()

    private var originCalendarBeanList = mutableListOf<CalendarBean>()

    /**
     * 上传图片或视频集合(单次能选择多个，需要批量上传)
     */
    private var uploadFileList = mutableListOf<UploadFileResp>()

    private val mBigFileUploadTaskQueue = HashMap<String, BigFileUploadBean>()

    private var distinctList = arrayListOf<ContactUserBean>()

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvRepeat -> {
                //切换日程重复规则
                if (getSharedVM().calendarRepeatModeEnum.get() == CalendarRepeatModeEnum.REPEAT_CUSTOM) {
                    navigate(R.id.CustomRepeatDF)
                } else if (getSharedVM().calendarRepeatModeEnum.get() != CalendarRepeatModeEnum.REPEAT_NONE) {
                    popupWindowRepeatMode(v)
                }
                hideKeyboard()
            }

            R.id.finish -> {
                NewScheduleUtil.sendFromLocalOrUpload(
                    mViewModel,
                    uploadFileList = uploadFileList,
                    requestScheduleViewModel = requestScheduleViewModel,
                    requestCalendarViewModel = requestCalendarViewModel,
                    requestFileUploadViewModel = requestFileUploadViewModel,
                    onAutoSyncCreateOutlook = onAutoSyncCreateOutlook,
                    onLocalSchedule = onLocalSchedule,
                    onSaveEditOutlook = onSaveEditOutlook
                )
            }

            R.id.icBack -> {
                onBackPressed()
            }

            R.id.rlParticipant -> {
                hideKeyboard()
                navigate(R.id.selectPeopleNewDF)
            }

            R.id.rlRoom -> {
                val cb = getSharedVM().timeConflict.get()
                // The room picker opens only when timeConflict is exactly true. Null and false
                // both show the toast.
                if (cb == null || !cb) {
                    ToastUtils.showShort(R.string.room_time_conflict_1)
                    return
                }
                hideKeyboard()
                cancelFocus(binding.etScheduleTitle)
                navigate(R.id.selectMeetingRoomsDF)
            }

            R.id.pr -> {
                NavigationDialogHelper.navigateToReminderPopupWindowDialog(
                    this,
                    onSaveReminderData = { id, list ->
                        getSharedVM().currentSelectRemindTypeId.set(id)
                        getSharedVM().remindTypes = list
                    }, getSharedVM().currentSelectRemindTypeId.get() as Int
                )
            }

            R.id.ll_choose_city -> {
                hideKeyboard()
                PopupDialogHelper.navigateToLocationNamePopupWindowDialog(
                    this,
                    getSharedVM().currentLatitude.get(),
                    getSharedVM().currentLongitude.get(),
                    getSharedVM().location.get(), {
                        // A null result clears the location. The id and coordinates are set to 0
                        // and the name to an empty string.
                        if (it == null) {
                            getSharedVM().locationId.set(0)
                            getSharedVM().location.set("")
                            getSharedVM().latitude.set(0.0)
                            getSharedVM().longitude.set(0.0)
                        } else {
                            getSharedVM().locationId.set(it.LocationId)
                            getSharedVM().location.set(it.LocationName)
                            getSharedVM().latitude.set(it.Latitude)
                            getSharedVM().longitude.set(it.Longitude)
                        }
                    })
            }

            R.id.ll_cancel -> {
                //点击了取消按钮
                KeyboardUtils.hideSoftInput(
                    binding.ll, true
                )
                onBackPressed()
            }
        }
    }


    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()
        NewScheduleFormThemeUi.observeAndApply(viewLifecycleOwner, getSharedVM()) {
            NewScheduleUtil.updateUI(it, binding, getSharedVM())
        }

        eventViewModel.seleWaterMark.observe(this) {
        }

        eventViewModel.selectUserList.observe(this) {
            getSharedVM().setMemberListExclusive(it)
        }

        requestScheduleViewModel.createScheduleReqResult.observe(this) {
            parseState(it, onSuccess = {
                if (getSharedVM().source.get() == 0) {
                    getSharedVMEvent().refreshScheduleTime.value = true
                } else {
                    getSharedVMEvent().refreshCalendarData.value = true
                }
                navigateUp()
            })
        }
        requestCalendarViewModel.getUserBusyResult.observe(this) {
            parseState(it, onSuccess = { data ->
                if (data.StartTime == null || data.EndTime == null) {
                    return@parseState
                }
                if (NewScheduleUtil.checkOtherBusyParameter(
                        getSharedVM().isAllDay.get(),
                        getSharedVM().startTime.get(),
                        getSharedVM().endTime.get(),
                        data.StartTime!!,
                        data.EndTime!!,
                        false
                    )
                ) {
                    PopupDialogHelper.navigateToScheduleConflictPopupWindowDialog(
                        this,
                        data,
                        PopupCalendarModeEnum.EVENT,
                        onDuplicateData = {
                            getSharedVM().repeatMode = it.repositoryEvent?.repeatMode
                            getSharedVM().repeatCustomValue = it.repositoryEvent?.repeatCustomValue
                            getSharedVM().repeatFrequency = it.repositoryEvent?.repeatFrequency
                            getSharedVM().repeatExpirationSelectedTimestamp = DateTimeFormatUtils.getCurrentTimeMillis(
                                it.repositoryEvent?.repeatExpiration?.time,
                                DateTimeFormatUtils.TIME_MEASURES_DAY
                            ) / 1000
                            getSharedVM().start_time.set(it.repositoryEvent?.event?.StartTime)
                            getSharedVM().end_time.set(it.repositoryEvent?.event?.EndTime)
                        },
                        onSelectData = {
                            getSharedVM().repeatMode = it.repositoryEvent?.repeatMode
                            getSharedVM().repeatCustomValue = it.repositoryEvent?.repeatCustomValue
                            getSharedVM().repeatFrequency = it.repositoryEvent?.repeatFrequency
                            getSharedVM().repeatExpirationSelectedTimestamp = DateTimeFormatUtils.getCurrentTimeMillis(
                                it.repositoryEvent?.repeatExpiration?.time,
                                DateTimeFormatUtils.TIME_MEASURES_DAY
                            ) / 1000
                            getSharedVM().start_time.set(it.repositoryEvent?.event?.StartTime)
                            getSharedVM().end_time.set(it.repositoryEvent?.event?.EndTime)
                        }
                    )
                    return@parseState
                }

            }, onError = { e ->
                ToastUtils.showShort(e.getErrorMsg())
            })
        }
        requestCalendarViewModel.getRoomBusyResult.observe(this) {
            parseState(it, onSuccess = { data ->
                if (data.StartTime == null || data.EndTime == null) {
                    return@parseState
                }
                if (NewScheduleUtil.checkOtherBusyParameter(
                        getSharedVM().isAllDay.get(),
                        getSharedVM().startTime.get(),
                        getSharedVM().endTime.get(),
                        data.StartTime!!,
                        data.EndTime!!,
                        false
                    )
                ) {
                    PopupDialogHelper.navigateToScheduleConflictPopupWindowDialog(
                        this,
                        data,
                        PopupCalendarModeEnum.EVENT,
                        onDuplicateData = {
                            getSharedVM().repeatMode = it.repositoryEvent?.repeatMode
                            getSharedVM().repeatCustomValue = it.repositoryEvent?.repeatCustomValue
                            getSharedVM().repeatFrequency = it.repositoryEvent?.repeatFrequency
                            getSharedVM().repeatExpirationSelectedTimestamp = DateTimeFormatUtils.getCurrentTimeMillis(
                                it.repositoryEvent?.repeatExpiration?.time,
                                DateTimeFormatUtils.TIME_MEASURES_DAY
                            ) / 1000
                            getSharedVM().start_time.set(it.repositoryEvent?.event?.StartTime)
                            getSharedVM().end_time.set(it.repositoryEvent?.event?.EndTime)
                        },
                        onSelectData = {
                            getSharedVM().repeatMode = it.repositoryEvent?.repeatMode
                            getSharedVM().repeatCustomValue = it.repositoryEvent?.repeatCustomValue
                            getSharedVM().repeatFrequency = it.repositoryEvent?.repeatFrequency
                            getSharedVM().repeatExpirationSelectedTimestamp = DateTimeFormatUtils.getCurrentTimeMillis(
                                it.repositoryEvent?.repeatExpiration?.time,
                                DateTimeFormatUtils.TIME_MEASURES_DAY
                            ) / 1000
                            getSharedVM().start_time.set(it.repositoryEvent?.event?.StartTime)
                            getSharedVM().end_time.set(it.repositoryEvent?.event?.EndTime)
                        }
                    )
                    return@parseState
                }
            }, onError = { e ->
                ToastUtils.showShort(e.getErrorMsg())
            })
        }

        requestCalendarViewModel.getMyCalendarResult.observe(this) {
            parseState(it, onSuccess = { list ->
                originCalendarBeanList = list.toMutableList()
                updateCalendarList()
            }, onError = { e ->
                ToastUtils.showShort(e.getErrorMsg())
            })
        }

        requestFileUploadViewModel.chunkRequestUploadFileResult.observe(this) {
            parseState(it, onSuccess = { resp ->
                uploadBigFile(resp.FilePath!!, resp.ResourceType)
            }, onError = { e ->

            })
        }

        requestFileUploadViewModel.chunkUploadFileResult.observe(this) {
            parseState(it, onSuccess = { resp ->
                if (mBigFileUploadTaskQueue.isNullOrEmpty()) {
                    NewScheduleUtil.sendFromLocalOrUpload(
                        mViewModel,
                        uploadFileList = uploadFileList,
                        requestScheduleViewModel = requestScheduleViewModel,
                        requestCalendarViewModel = requestCalendarViewModel,
                        requestFileUploadViewModel = requestFileUploadViewModel,
                        onAutoSyncCreateOutlook = onAutoSyncCreateOutlook,
                        onLocalSchedule = onLocalSchedule,
                        onSaveEditOutlook = onSaveEditOutlook
                    )
                }
            }, onError = { e ->

            })
        }

        requestFileUploadViewModel.chunkFileMergeResult.observe(this) {
            parseState(it, onSuccess = { resp ->
                if (!TextUtils.isEmpty(resp.FilePath)) {
                    // One entry per Index is kept. A later merge result for the same Index
                    // replaces the earlier one and moves to the end of the list.
                    val bean = uploadFileList.find { f ->
                        f.Index == resp.Index
                    }
                    if (bean != null) {
                        uploadFileList.remove(bean)
                        uploadFileList.add(resp)
                    } else {
                        uploadFileList.add(resp)
                    }
                    val filePath = resp.FilePath
                    // The queue is keyed by the local path given to uploadBigFile. This removal
                    // takes effect only when the merge response's FilePath equals that key.
                    // Otherwise the same file is picked again below.
                    mBigFileUploadTaskQueue.remove(filePath)
                    if (!mBigFileUploadTaskQueue.isNullOrEmpty()) {
                        val set = mBigFileUploadTaskQueue.keys
                        // HashMap key order is not insertion order, so the next file picked is any
                        // pending entry, not the next one selected.
                        val key = set.first()
                        showLoading()
                        uploadBigFile(key, mBigFileUploadTaskQueue[key]!!.fileType)
                    }
                }
            }, onError = { e ->

            })
        }

        requestScheduleViewModel.scheduleTypeResult.observe(this) {
            // The list is not used. The calendar filter depends on the current schedule type, so
            // it is recomputed from the stored calendars.
            parseState(it, onSuccess = { list ->
                updateCalendarList()
            }, onError = { e ->
                ToastUtils.showShort(e.getErrorMsg())
            })
        }

        requestFileUploadViewModel.uploadFileResult.observe(this) {
            parseState(it, onSuccess = { resp ->
                if (resp.Success) {
                    if (!TextUtils.isEmpty(resp.FilePath)) {
                        uploadFileList.add(resp)
                    } else {
                        ToastUtils.showShort(getString(R.string.file_upload_failed_1))
                        if (uploadFileList.isNotEmpty()) {
                            getSharedVM().selectFilePath.value = uploadFileList[0].FilePath
                        }
                    }
                    // The schedule is sent only once the number of upload results equals the
                    // number of selected paths. Big files add their results through the merge
                    // observer, not through this one.
                    if (uploadFileList.size == getSharedVM().selectFilePath.value?.size) {
                        NewScheduleUtil.sendFromLocalOrUpload(
                            mViewModel,
                            uploadFileList = uploadFileList,
                            requestScheduleViewModel = requestScheduleViewModel,
                            requestCalendarViewModel = requestCalendarViewModel,
                            requestFileUploadViewModel = requestFileUploadViewModel,
                            onAutoSyncCreateOutlook = onAutoSyncCreateOutlook,
                            onLocalSchedule = onLocalSchedule,
                            onSaveEditOutlook = onSaveEditOutlook
                        )
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.file_upload_failed_1))
                    dismissLoading()
                }
            }, onError = { e ->
                ToastUtils.showShort(e.getErrorMsg())
                dismissLoading()
            })
        }
    }

    /**
     * 点击保存(自动同步日历)
     */
    @Suppress
    private var onAutoSyncCreateOutlook: () -> Unit = {
        if (ActivityCompat.checkSelfPermission(
                requireContext(), Manifest.permission.READ_CALENDAR
            ) == PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                requireContext(), Manifest.permission.WRITE_CALENDAR
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Both READ_CALENDAR and WRITE_CALENDAR must be granted before sending. Otherwise the
            // send happens only from onGranted, and a denial sends nothing from here.
            NewScheduleUtil.sendFromLocalOrUpload(
                mViewModel,
                uploadFileList = uploadFileList,
                requestScheduleViewModel = requestScheduleViewModel,
                requestCalendarViewModel = requestCalendarViewModel,
                requestFileUploadViewModel = requestFileUploadViewModel,
                onAutoSyncCreateOutlook = onAutoSyncCreateOutlook,
                onLocalSchedule = onLocalSchedule,
                onSaveEditOutlook = onSaveEditOutlook
            )
        } else {
            requestCalendarPermissions(object : PermissionCallback {
                override fun onGranted() {
                    NewScheduleUtil.sendFromLocalOrUpload(
                        mViewModel,
                        uploadFileList = uploadFileList,
                        requestScheduleViewModel = requestScheduleViewModel,
                        requestCalendarViewModel = requestCalendarViewModel,
                        requestFileUploadViewModel = requestFileUploadViewModel,
                        onAutoSyncCreateOutlook = onAutoSyncCreateOutlook,
                        onLocalSchedule = onLocalSchedule,
                        onSaveEditOutlook = onSaveEditOutlook
                    )
                }
            })
        }
    }

    /**
     * 本地日程
     */
    @Suppress
    private var onLocalSchedule: () -> Unit = {
        if (ActivityCompat.checkSelfPermission(
                requireContext(), Manifest.permission.READ_CALENDAR
            ) == PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                requireContext(), Manifest.permission.WRITE_CALENDAR
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            NewScheduleUtil.sendFromLocalOrUpload(
                mViewModel,
                uploadFileList = uploadFileList,
                requestScheduleViewModel = requestScheduleViewModel,
                requestCalendarViewModel = requestCalendarViewModel,
                requestFileUploadViewModel = requestFileUploadViewModel,
                onAutoSyncCreateOutlook = onAutoSyncCreateOutlook,
                onLocalSchedule = onLocalSchedule,
                onSaveEditOutlook = onSaveEditOutlook
            )
        } else {
            requestCalendarPermissions(object : PermissionCallback {
                override fun onGranted() {
                    NewScheduleUtil.sendFromLocalOrUpload(
                        mViewModel,
                        uploadFileList = uploadFileList,
                        requestScheduleViewModel = requestScheduleViewModel,
                        requestCalendarViewModel = requestCalendarViewModel,
                        requestFileUploadViewModel = requestFileUploadViewModel,
                        onAutoSyncCreateOutlook = onAutoSyncCreateOutlook,
                        onLocalSchedule = onLocalSchedule,
                        onSaveEditOutlook = onSaveEditOutlook
                    )
                }
            })
        }
    }

    /**
     * 保存并同步修改过的日程
     */
    @Suppress
    private var onSaveEditOutlook: () -> Unit = {
        if (ActivityCompat.checkSelfPermission(
                requireContext(), Manifest.permission.READ_CALENDAR
            ) == PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                requireContext(), Manifest.permission.WRITE_CALENDAR
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            NewScheduleUtil.sendFromLocalOrUpload(
                mViewModel,
                uploadFileList = uploadFileList,
                requestScheduleViewModel = requestScheduleViewModel,
                requestCalendarViewModel = requestCalendarViewModel,
                requestFileUploadViewModel = requestFileUploadViewModel,
                onAutoSyncCreateOutlook = onAutoSyncCreateOutlook,
                onLocalSchedule = onLocalSchedule,
                onSaveEditOutlook = onSaveEditOutlook
            )
        } else {
            requestCalendarPermissions(object : PermissionCallback {
                override fun onGranted() {
                    NewScheduleUtil.sendFromLocalOrUpload(
                        mViewModel,
                        uploadFileList = uploadFileList,
                        requestScheduleViewModel = requestScheduleViewModel,
                        requestCalendarViewModel = requestCalendarViewModel,
                        requestFileUploadViewModel = requestFileUploadViewModel,
                        onAutoSyncCreateOutlook = onAutoSyncCreateOutlook,
                        onLocalSchedule = onLocalSchedule,
                        onSaveEditOutlook = onSaveEditOutlook
                    )
                }
            })
        }
    }

    private fun updateCalendarList() {
        // A map that is null or not a HashMap gives an empty list, so no identities are added.
        val userInfoList =
            (appViewModel.userInfoMap.value as? HashMap<Int, UserInfo>)?.values ?: arrayListOf()
        val jobNumberList = userInfoList.map { i -> i.userId }
        val list = arrayListOf<CalendarBean>()
        originCalendarBeanList.forEach { b ->
            //如果是其他自己日历类型，只保留我创建的日程类型数据源
            if (b.subscribeType != 1) {
                val have = (b.subscribeRole == 3 || b.subscribeRole == 4)
                        && checkHaveThisScheduleType(b.myCreateableScheduleTypes)
                if (have) {
                    list.add(b)
                } else {
                    //如果是自己的日历，则不用判断这一类型是否在自己创建的日历类型列表中
                    if (b.calendarType == 1) {
                        list.add(b)
                    }
                }
            } else {
                list.add(b)
            }
        }
        calendarBeanList = list.toMutableList()
        //判断复制的日程是否存在不允许创建的日历
        val bean = calendarBeanList.find { c ->
            c.calendarId == editData?.calendarId && c.subscribeRole != 3 && c.subscribeRole != 4
        }
        if (bean != null) {
            getSharedVM().setCanCopyNewWithThisCalendar(false)
        }
        val tempList = arrayListOf<ContactUserBean>()
        //公司内我的全部有效身份
        val allMeUsers = (appViewModel.userInfoMap.value as? HashMap<Int, UserInfo>)?.values
            ?.let { validAllMeUsers(it) } ?: arrayListOf<UserInfo>()
        //遍历可用日历，可用日历类型为：默认OA日历，自己的日历，公共日历，共享日历之一，则所属人如果存在公司内可用名单列表中
        //则添加为可用创建日程的人
        for (bean in calendarBeanList) {
            if (bean.subscribeRole == 3 || bean.subscribeRole == 4) {
                // The tenant used for the contact lookup depends on the calendar. A default
                // calendar (tenantId 0) uses the current tenant, or 0 when none is set. Another
                // user's default calendar uses subscribeTenantId. Any other calendar uses its own
                // tenantId. Calendars whose contact is not found add no one.
                if (bean.tenantId == 0 && !bean.isOtherDefaultCalendar) {
                    //默认OA日历
                    val contactBean = appViewModel.getContactUserInfo(
                        appViewModel.currentTenantId.value ?: 0,
                        bean.userId
                    )
                    contactBean?.let { u ->
                        tempList.add(u)
                    }
                } else if (bean.tenantId == 0 && bean.isOtherDefaultCalendar) {
                    //其他OA日历
                    val contactBean = appViewModel.getContactUserInfo(
                        bean.subscribeTenantId ?: 0,
                        bean.userId
                    )
                    contactBean?.let { u ->
                        tempList.add(u)
                    }
                } else {
                    //自己的日历，公共日历，共享日历
                    val contactBean = appViewModel.getContactUserInfo(
                        bean.tenantId,
                        bean.userId
                    )
                    contactBean?.let { u ->
                        tempList.add(u)
                    }
                }
            }
        }
        //把公司内我的身份全部添加到当前成员里面去
        tempList.addAll(0, allMeUsers)
        // distinctBy keeps the first occurrence, so my own identities win over contacts with the
        // same userId. The organizer logic below still reads tempList, duplicates included.
        distinctList = tempList.distinctBy { it.userId }.toCollection(ArrayList())
        if (tempList.isNotEmpty()) {
            val have = tempList.find { bean ->
                bean.userId == getSharedVM().organizerId.get()
            }
            //如果没有此可选日历中没有此身份则默认选择其他身份的第一个
            if (have == null) {
                val first = tempList[0]
                //设置组织者租户
                getSharedVM().updateOrganizerTenantId(first.tenantId)
                //设置organizerName
                getSharedVM().updateOrganizerName(first.showName ?: "")
                //设置organizerAvatar
                getSharedVM().updateCreatorAvatar(first.avatar ?: "")
                getSharedVM().setSpecificCalendar(calendarBeanList.firstOrNull())
                // The previous organizer and any member sharing first's steadyWorkUserId are
                // removed, then first is put at index 0. This filter reads the old organizerId, so
                // it must run before organizerId is set below.
                getSharedVM().setMemberListExclusive(
                    (getSharedVM().memberList.value?.filter { c -> c.steadyWorkUserId != first.steadyWorkUserId && c.userId != getSharedVM().organizerId.get() }
                        ?.toMutableList() ?: mutableListOf()).apply {
                        add(0, first)
                    }
                )
                getSharedVM().organizerId.set(first.userId)
            } else {
                // For lastScheduleType 1, the existing organizer is moved to the front of the
                // member list. Any member sharing its steadyWorkUserId is dropped.
                if (getSharedVM().lastScheduleType.value == 1) {
                    val c = tempList.find { bean ->
                        bean.userId == getSharedVM().organizerId.get()
                    }
                    c?.let { cc ->
                        val newList = getSharedVM().memberList.value?.toMutableList()
                            ?.filter { it.steadyWorkUserId != cc.steadyWorkUserId && it.userId != getSharedVM().organizerId.get() }
                        val newNewList = newList?.toMutableList() ?: mutableListOf()
                        Log.e(TAG, " ${newNewList.toJson()}")
                        newNewList.add(0, cc)
                        getSharedVM().setMemberListExclusive(newNewList)
                    }
                }
            }
        }
        val list1 = mutableListOf<CalendarBean>()
        calendarBeanList.forEach { b ->
            //选择的是我的身份时，除所属日历外也显示订阅的日历
            val isIdentity = allMeUsers.any { m -> m.userId == getSharedVM().organizerId.get() }
            // Only the organizer's own calendars are offered. Subscribed calendars are added when
            // the organizer is one of my identities.
            if (b.userId == getSharedVM().organizerId.get() || (b.subscribeType == 1 && isIdentity)) {
                list1.add(b)
            }
        }
        organizerBeanList = list1
        if (organizerBeanList.isNotEmpty()) {
            if (getSharedVM().specificCalendar.value == null) {
                // When editing, the edited schedule's calendar is chosen. If it is not among the
                // available calendars, the selection is set to null.
                editData?.let {
                    val calendarBean =
                        calendarBeanList.find { c -> c.calendarId == it.calendarId }
                    getSharedVM().setSpecificCalendar(calendarBean)
                } ?: run {
                    getSharedVM().setSpecificCalendar(organizerBeanList[0])
                }
            } else {
                val calendarBean = organizerBeanList.find { c ->
                    val specificCalendar = getSharedVM().specificCalendar.value
                    specificCalendar != null && c.calendarId == specificCalendar.calendarId
                }
                // A selection that does not belong to the current organizer is reset to the
                // organizer's first calendar. With no organizer calendars, the selection is left
                // as it is.
                if (calendarBean == null) {
                    getSharedVM().setSpecificCalendar(organizerBeanList[0])
                }
            }
        }
    }

    /**
     * 判断是否有这个日程类型
     */
    fun checkHaveThisScheduleType(list: List<CreateableScheduleTypes>?): Boolean {
        var have = false
        list?.let {
            run f@{
                for (i in it.indices) {
                    // A type matches only when both the id and the type equal the current
                    // selection. A null list gives false. return@f leaves the loop at the first
                    // match.
                    if (it[i].calendarFestivalTypeId == getSharedVM().scheduleTypeId.value
                        && it[i].calendarFestivalType == getSharedVM().scheduleType.value
                    ) {
                        have = true
                        return@f
                    }
                }
            }
        }
        return have
    }

    /**
     * 上传大文件
     */
    private fun uploadBigFile(filePath: String, fileType: Int) {
        val file = File(filePath)
        // A missing file stops the chain. Later queued files are not started from here.
        if (!file.exists()) {
            dismissLoading()
            showToast(getString(R.string.file_not_found))
            return
        }
        val cutUtil = FileCutUtil(file)
        cutUtil.cut(object : FileCutUtil.OnFileCutCallBack {
            override fun onSuccess(cutDir: String, index: Int) {
                val indexList = mutableListOf<String>()
                // index is the chunk count, so the names run from "0" to index - 1. For example, 3
                // chunks give "0", "1", "2".
                for (i in 0 until index) {
                    indexList.add("$i")
                }
                // This overwrites the placeholder entry put in by uploadFile for the same path.
                // The entry now also holds the chunk directory and the chunk indices.
                mBigFileUploadTaskQueue[filePath] = BigFileUploadBean(
                    filePath, file.length(), fileType, cutDir, indexList
                )
                requestFileUploadViewModel.chunkRequestUploadFile(
                    file.name, index, file.length(), filePath, tenantId = getSharedVM().tenantId.get() ?: 0
                )
            }

            override fun onFail() {
                // Loading and the toast are posted to the main thread, so this works on whichever
                // thread FileCutUtil calls back.
                MainThreadRunner.runOnMain {
                    dismissLoading()
                    showToast(getString(R.string.slice_failed))
                }
            }
        })
    }

    /**
     * 遍历上传图片或视频
     */
    private fun uploadFile(
        imgUploadPathsList: MutableList<String>, videoUploadPathsList: MutableList<String>
    ) {
        // Results from an earlier batch are dropped so the size check in the upload observer
        // counts only this batch. The big-file queue is not cleared here.
        uploadFileList.clear()
        imgUploadPathsList.forEach { path ->
            if (File(path).length() > 5 * 1024 * 1024) {
                val file = File(path)
                mBigFileUploadTaskQueue[path] = BigFileUploadBean(path, file.length(), 1)
            } else {
                requestFileUploadViewModel.uploadImage(
                    path,
                    true,
                    true,
                    UploadResourceType.Schedule.type,
                    tenantId = getSharedVM().tenantId.get() ?: 0
                )
            }
        }
        videoUploadPathsList.forEach { path ->
            if (File(path).length() > 5 * 1024 * 1024) {
                val file = File(path)
                mBigFileUploadTaskQueue[path] = BigFileUploadBean(path, file.length(), 2)
            } else {
                requestFileUploadViewModel.uploadVideo(
                    path, UploadResourceType.Schedule.type, tenantId = getSharedVM().tenantId.get() ?: 0
                )
            }
        }
        // Only one queued file is started here, so big files upload one at a time. The next one
        // starts from the chunkFileMergeResult observer after the current file's merge succeeds.
        if (!mBigFileUploadTaskQueue.isNullOrEmpty()) {
            showLoading()
            val set = mBigFileUploadTaskQueue.keys
            val key = set.first()
            uploadBigFile(key, mBigFileUploadTaskQueue[key]!!.fileType)
        }
    }

}
