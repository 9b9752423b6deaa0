package com.android.steadywork.ui.fragment.calendar.type

import android.util.Log
import android.view.View
import app.support.MainThreadRunner
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.app.util.FileCutUtil
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.CreateableScheduleTypes
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import com.android.steadywork.data.model.bean.validAllMeUsers
import com.android.steadywork.data.model.enums.UploadResourceType
import com.android.steadywork.databinding.FragmentNewBirthdayTypeBinding
import com.android.steadywork.viewmodel.state.EmptyViewModel
import java.io.File
import me.hgj.jetpackmvvm.ext.util.toJson

class BirthdayTypeFragment : BaseFragment<EmptyViewModel, FragmentNewBirthdayTypeBinding>() ,View.OnClickListener{

    private var editData: ScheduleDetailResp? = null

    private var calendarBeanList: MutableList<CalendarBean> = mutableListOf()
    private var organizerBeanList: MutableList<CalendarBean> = mutableListOf()
    private var originCalendarBeanList: MutableList<CalendarBean> = mutableListOf()

    private var uploadFileList: MutableList<UploadFileResp> = mutableListOf()

    private var distinctList: java.util.ArrayList<ContactUserBean> = java.util.ArrayList()

    // 大文件上传队列，key 为本地文件路径
    private val mBigFileUploadTaskQueue = HashMap<String, BigFileUploadBean>()

    /**
     * Keeps listB as the source of truth, modifies listA in place and returns that same list. An
     * entry of listA is kept if listB also holds it or if it has a scheduleEmail. Entries of listB
     * not yet in listA are appended. Matching uses ContactUserBean equality. Example: A=[x,
     * y(email), z], B=[x, w] gives [x, y, w].
     */
    private fun syncListByAnother(listA: MutableList<ContactUserBean>, listB: List<ContactUserBean>):List<ContactUserBean>{
        //以listB为主，增加和减少listB的部分(包含email)
        val filteredA = listA.filter { it in listB || it.scheduleEmail.isNotEmpty() }.toMutableList()

        // 找出listB里有但listA里没有的部分
        val filteredB = listB.filter { it !in listA }

        // 将listA里已有的listB的部分和listA里没有的listB部分合并
        val merged = filteredA + filteredB
        listA.clear()
        listA.addAll(merged)
        return listA
    }

    private fun updateCalendarList() {
        val myUserIds = getAppViewModel().userInfoMap.value?.values?.map { it.userId } ?: mutableListOf()
        // 过滤掉无法发起日程的日历，只保留可作为组织人日历的部分
        calendarBeanList = originCalendarBeanList.filter {
            // A calendar is kept if subscribeType is 1, if calendarType is 1, or if subscribeRole
            // is 3 or 4 and it allows the current schedule type and type id.
            it.subscribeType == 1 || ((it.subscribeRole == 3 || it.subscribeRole == 4) && checkHaveThisScheduleType(it.myCreateableScheduleTypes)) || it.calendarType == 1
        }.toMutableList()

        // Copying as a new schedule is turned off when the edited schedule's calendar is still
        // kept but its subscribeRole is neither 3 nor 4.
        var hiddenCurrentCalendarId = calendarBeanList.find { editData != null && it.calendarId == editData!!.calendarId && (it.subscribeRole != 3 && it.subscribeRole != 4) }

        if (hiddenCurrentCalendarId != null) {
            sharedVM.setCanCopyNewWithThisCalendar(false)
        }

        val memberBeanList = mutableListOf<ContactUserBean>()
        val allMeUserList = getAppViewModel().userInfoMap.value?.values?.let { validAllMeUsers(it) } ?: mutableListOf()
        calendarBeanList.forEach {
            if (it.subscribeRole == 3 || it.subscribeRole == 4) {
                // The tenant used for the contact lookup depends on the calendar. With tenantId 0
                // it is the current tenant, or subscribeTenantId when this is another user's
                // default calendar. Otherwise it is the calendar's own tenantId. A missing tenant
                // falls back to 0.
                if (it.tenantId == 0 && !it.isOtherDefaultCalendar) {
                    getAppViewModel().getContactUserInfo(getAppViewModel().currentTenantId.value?:0,it.userId)?.let { it1 ->
                        memberBeanList.add(
                            it1
                        )
                    }
                } else if (it.tenantId == 0 && it.isOtherDefaultCalendar) {
                    getAppViewModel().getContactUserInfo(it.subscribeTenantId ?: 0, it.userId)?.let { it1 ->
                        memberBeanList.add(
                            it1
                        )
                    }
                } else {
                    getAppViewModel().getContactUserInfo(it.tenantId,it.userId)?.let { it1 ->
                        memberBeanList.add(
                            it1
                        )
                    }
                }
            }
        }

        //自己在前面，自己创建的日程放第一
        memberBeanList.addAll(0, allMeUserList)

        //不显示重复member
        distinctList = ArrayList(memberBeanList.distinctBy { it.userId })

        // The user's own accounts are inserted ahead of the members, so index 0 is the first own
        // account whenever one exists.
        if(memberBeanList.isNotEmpty()){
            //组织人如果不是默认值(自己，先判断组织人的逻辑)
            if (memberBeanList.find { it.userId == sharedVM.organizerId.get() } != null) {
                // The member list is rebuilt only when lastScheduleType is 1. The organizer goes
                // first and every other entry sharing its steadyWorkUserId or organizerId is
                // dropped.
                if (sharedVM.lastScheduleType.value == 1) {
                    val creator = memberBeanList.find { it.userId == sharedVM.organizerId.get()  }
                    creator?.let {bean->
                        //同一跨部门，且排除自己
                        val members =
                            sharedVM.memberList.value?.filter { it.steadyWorkUserId != bean.steadyWorkUserId && it.userId != sharedVM.organizerId.get() }?.toMutableList()
                        Log.e(TAG, " ${toJson(members)}")
                        members?.add(0,bean)
                        members?.let { it1 ->
                            sharedVM.setMemberListExclusive(it1)
                        }
                    }
                }
                //组织人为默认值(自己，先判断组织人的逻辑)
            } else {
                // The organizer is not among the members, so the first entry becomes the
                // organizer. Its tenant, name and avatar replace the previous ones, and the first
                // kept calendar is selected.
                memberBeanList[0].apply {
                    sharedVM.updateOrganizerTenantId(tenantId)
                    sharedVM.updateOrganizerName(showName ?: "")
                    sharedVM.updateCreatorAvatar(avatar ?: "")
                    sharedVM.setSpecificCalendar(calendarBeanList.firstOrNull())
                    // 参与人的信息根据组织人来做调整，组织人需要放在参与人的第一个
                    val members =
                        sharedVM.memberList.value?.filter { it.steadyWorkUserId != steadyWorkUserId && it.userId != sharedVM.organizerId.get() }?.toMutableList()
                    members?.add(0,this)
                    members?.let { it1 ->
                        sharedVM.setMemberListExclusive(it1)
                    }
                    // organizerId is set only after the member filter above, so that filter still
                    // removes the previous organizer.
                    memberBeanList[0].apply {
                        sharedVM.organizerId.set(userId)
                    }
                }
            }
        }

        // 组织人自己的日历，或组织人是自己的账号时的订阅日历
        organizerBeanList = calendarBeanList.filter{it.userId == sharedVM.organizerId.get() ||
                (allMeUserList.any { it0 -> it0.userId == sharedVM.organizerId.get() } && it.subscribeType == 1)
        }.toMutableList()

        // With no calendar chosen, the edited schedule's calendar is used, or else the organizer's
        // first calendar. A chosen calendar that does not belong to the organizer is replaced by
        // the organizer's first calendar.
        if (organizerBeanList.isNotEmpty()) {
            if (sharedVM.specificCalendar.value == null) {
                if (editData != null) {
                    sharedVM.setSpecificCalendar(calendarBeanList.find { editData != null && it.calendarId == editData!!.calendarId })
                } else {
                    sharedVM.setSpecificCalendar(organizerBeanList[0])
                }
            } else {
                if (organizerBeanList.find { it.calendarId == sharedVM.specificCalendar.value?.calendarId } == null) {
                    sharedVM.setSpecificCalendar(organizerBeanList[0])
                }
            }
        }
    }

    private fun uploadBigFile(filePath: String, fileType: Int) {
        val sourceFile = File(filePath)
        if (!sourceFile.exists()) {
            dismissLoading()
            showToast(getString(R.string.file_not_found))
            return
        }
        val fileCutUtil = FileCutUtil(sourceFile)
        fileCutUtil.cut(object : FileCutUtil.OnFileCutCallBack {
            override fun onSuccess(cutDir: String, sliceCount: Int) {
                // Slice names are their indices, "0" to sliceCount - 1.
                val fragmentList = ArrayList<String>()
                for (i in 0 until sliceCount) {
                    fragmentList.add("$i")
                }
                // The entry is keyed by path, so a repeated path replaces the earlier entry.
                mBigFileUploadTaskQueue[filePath] =
                    BigFileUploadBean(filePath, sourceFile.length(), fileType,cutDir, fragmentList)
                requestFileUploadViewModel.chunkRequestUploadFile(sourceFile.name, sliceCount, sourceFile.length(), filePath,tenantId = sharedVM.tenantId.get()?:0)
            }

            override fun onFail() {
                // The cut may report failure off the main thread, so the UI work is posted to it.
                MainThreadRunner.runOnUiThread {
                    dismissLoading()
                    showToast(getString(R.string.slice_failed))
                }
            }
        })
    }

    private fun uploadFile(images: List<String>, videos: List<String>) {
        uploadFileList.clear()
        //上传图片，超过 5MB 的放入大文件上传队列
        images.forEach {
            val file = File(it)
            // 5242880 bytes is 5 × 1024 × 1024. Only files strictly larger are queued for chunked
            // upload. A file of exactly that size is uploaded directly.
            if (file.length() > 5242880L) {
                val sourceFile = File(it)
                mBigFileUploadTaskQueue[it] =
                    BigFileUploadBean(it, sourceFile.length(),1)
            } else {
                requestFileUploadViewModel.uploadImage(it, true, true,responseType = UploadResourceType.Schedule.type,tenantId = sharedVM.tenantId.get()?:0)
            }
        }
        videos.forEach {
            val file = File(it)
            if (file.length() > 5242880L) {
                val sourceFile = File(it)
                mBigFileUploadTaskQueue[it] =
                    BigFileUploadBean(it, sourceFile.length(),2)
            } else {
                requestFileUploadViewModel.uploadVideo(it , responseType = UploadResourceType.Schedule.type , tenantId = sharedVM.tenantId.get()?:0)
            }
        }
        // Only one queued file starts here. HashMap key order does not follow insertion order.
        if (mBigFileUploadTaskQueue.isNotEmpty()) {
            val key = mBigFileUploadTaskQueue.keys.first()
            showLoading()
            uploadBigFile(key, mBigFileUploadTaskQueue[key]!!.fileType)
        }
    }

    /**
     * Returns true only if some entry matches both the current type id and type. A null or empty
     * list gives false.
     */
    fun checkHaveThisScheduleType(list: List<CreateableScheduleTypes>?): Boolean {
        if(list != null){
            if (list.find {
                    it.calendarFestivalTypeId == sharedVM.scheduleTypeId.value && it.calendarFestivalType == sharedVM.scheduleType.value
                } != null) {
                return true
            }
        }
        return false
    }
}
