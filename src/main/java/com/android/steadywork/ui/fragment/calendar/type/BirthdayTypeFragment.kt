package com.android.steadywork.ui.fragment.calendar.type

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import bc.c
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.NewScheduleFormThemeUi
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.CreateNewScheduleReq
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailFileBean
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.data.model.bean.subscription.BusyListReq
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import com.android.steadywork.databinding.FragmentNewBirthdayTypeBinding
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestFileUploadViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.base.baselib.theme.ThemeColor
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.im.imsdk.utils.MD5Utils
import com.tencent.qcloud.tuicore.util.FileUtil
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.component.file.FileViewActivity
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState
import java.io.File
import java.util.Calendar

class BirthdayTypeFragment : BaseFragment<EmptyViewModel, FragmentNewBirthdayTypeBinding>(),
    View.OnClickListener {
    private var editData: ScheduleDetailResp? = null
    private var isCollapse = false
    /**
     * This is scoped to the activity, so sibling fragments in the same activity share this state.
     */
    private val sharedVM: NewScheduleShareViewModel by viewModels({ requireActivity() })
    private val requestCalendarViewModel by viewModels<RequestCalendarViewModel>()
    private val requestScheduleViewModel by viewModels<RequestScheduleViewModel>()
    private val requestFileUploadViewModel by viewModels<RequestFileUploadViewModel>()
    private var tvTime: TextView? = null
    private var tvDay: TextView? = null

    private val scheduleFileAdapter by lazy { ScheduleFileAdapter() }
    private val scheduleNetFileAdapter by lazy { ScheduleNetFileAdapter() }

    // 会议室
    private val meetingMemberAdapter by lazy { MeetingMemberAdapter(emptyList(), ItemModule.MEETINGS) }
    private val knownMemberAdapter by lazy { MeetingMemberAdapter(emptyList(), ItemModule.KNOWN_MEMBERS) }

    private var selectUserListObserver: Observer<SelectedUserBean>? = null

    private var isChooseDay = true
    private var calendarBeanList: MutableList<CalendarBean> = ArrayList()
    private var organizerBeanList: MutableList<CalendarBean> = ArrayList()
    private var originCalendarBeanList: MutableList<CalendarBean> = ArrayList()
    /**
     * This is read from the cache once, when the fragment is created, and keeps only the types
     * marked new.
     */
    private var calendarTypeBeanList = CacheUtil.getCalendarTypeList().filter { it.isNew }.toMutableList()
    private var uploadFileList = mutableListOf<UploadFileResp>()
    private var timePickerView: c? = null
    private var distinctList = ArrayList<ContactUserBean>()


    private fun applyDefaultExpandedState() {
        isCollapse = false
        setGroup1CollapseHideVisible(true)
        NewScheduleFormThemeUi.applyDefaultExpandedCollapseUi(mDatabind)
    }

    private fun checkSelectUserState(){
        Log.e(TAG, "checkSelectUserState: getUserBusy")

        val selectUserList = mutableListOf<CreateNewScheduleReq.ScheduleMember>()
        // The busy check runs only when meeting members exist. Only members without a schedule
        // email are sent, and each keeps its adapter index, so the indices can have gaps.
        if (meetingMemberAdapter.data.isNotEmpty()) {
            meetingMemberAdapter.data.forEachIndexed { index, it ->
                if (it.scheduleEmail.isEmpty()) {
                    selectUserList.add(
                        CreateNewScheduleReq.ScheduleMember(
                            it.tenantId,
                            it.userId,
                            null,
                            false,
                            index,
                        )
                    )
                }
            }

            val startTime = sharedVM.anniversaryStartTime
            val endTime = sharedVM.anniversaryEndTime

            // In copy mode an empty id is sent instead of the edited schedule's id. isCopyMode
            // must hold a Boolean, or the cast throws.
            val scheduleId: String? = if (sharedVM.isCopyMode.value as Boolean) {
                ""
            } else {
                editData?.scheduleId
            }

            val busyListReq = BusyListReq(
                selectUserList,
                startTime,
                endTime,
                scheduleId
            )
            // An unset tenant falls back to 0.
            val tenantId = sharedVM.tenantId.get() ?: 0
            requestCalendarViewModel.getUserBusy(busyListReq, tenantId)
        }
    }

    private fun clickFile(bean: ScheduleDetailFileBean) {
        val info = FileViewActivity.FileViewInfo()
        // The message id comes from the URL's hash, so the same file URL always maps to the same
        // id.
        info.msgId = bean.fileUrlWithDomain.hashCode().toString()
        info.fileName = bean.fileName
        info.fileSize = bean.fileSize
        info.fileUUID = MD5Utils.getFileMD5String(bean.fileName)
        info.fileUrl = bean.fileUrlWithDomain
        // A null path means the name resolved outside the schedule folder, so nothing is opened.
        info.filePath = scheduleFilePath(bean.fileName) ?: return
        // 本地已有完整文件时直接打开，否则进入下载预览页
        val file = File(info.filePath)
        // A local copy is opened only when its length equals the expected size; a partial or stale
        // file goes to the preview page instead.
        if (file.exists() && file.length() == info.fileSize) {
            FileUtil.openFile(info.filePath, info.fileName)
            return
        }
        val intent = Intent(context, FileViewActivity::class.java)
        intent.putExtra("BUNDLE_KEY", info)
        // This flag is required because the activity is started from the app context rather than
        // from an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        TUIChatService.getAppContext().startActivity(intent)
    }

    private fun scheduleFilePath(fileName: String): String? {
        val baseDir = File("${context?.filesDir?.absolutePath}/files/schedule")
        val target = File(baseDir, fileName)
        val basePath = baseDir.canonicalPath + File.separator
        // The canonical path resolves any ".." in the file name; a name that would land outside
        // the schedule folder yields null. The trailing separator keeps a sibling folder such as
        // "schedule2" from passing the prefix test.
        return if (target.canonicalPath.startsWith(basePath)) target.path else null
    }

    private fun onThemeColorChanged(tc: ThemeColor) {
        NewScheduleFormThemeUi.applyBirthdayType(mDatabind, tc)
    }

    private fun onWaterMarkChanged(changed: Boolean) {
        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
    }

    private fun onUploadFileResult(result: ResultState<UploadFileResp>) {
        parseState(result, { resp ->
            uploadFileList.add(resp)
            // 所有本地文件上传完成后再提交
            if (uploadFileList.size == sharedVM.localFileList.value!!.size) {
                submit2()
            }
        }, { e: AppException ->
            dismissLoading()
            showToast(e)
        })
    }

    private val selectMeetingResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                val calendarBean = it.getSerializableExtra(Constant.DATA_ITEM) as MeetingsBean
                val isRemove = it.getBooleanExtra(Constant.DELETE, false)
                if (isRemove) {
                    sharedVM.meetingBean = null
                    // The label depends on the current module: participants get the invitation
                    // text, everything else gets the meeting text.
                    mDatabind.tvAddMeeting.text = if (sharedVM.currentModule == ItemModule.PARTICIPANTS) {
                        getString(R.string.text_add_invitation)
                    } else {
                        getString(R.string.text_add_meeting)
                    }
                    sharedVM.meetingName = ""
                } else {
                    sharedVM.meetingBean = calendarBean
                    sharedVM.meetingName = calendarBean.meetingTitle
                    mDatabind.tvAddMeeting.text = sharedVM.meetingName
                    sharedVM.meetingStartTime = calendarBean.startTime
                    sharedVM.meetingEndTime = calendarBean.endTime
                    sharedVM.meetingDuration = calendarBean.duration

                    // 隐藏时长设置
                    mDatabind.durationChildLayout.visibility = View.GONE
                    //更新开始时间,结束时间
                    getCurrentDate(setMeetingResultLauncher)
                }
            }
        }
    }

    private val selectCalendarResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                val calendarBean = it.getSerializableExtra(Constant.DATA_ITEM) as CalendarBean
                val isRemove = it.getBooleanExtra(Constant.DELETE, false)
                if (isRemove) {
                    mDatabind.tvOwner.text = ""
                    sharedVM.organizerList.clear()
                    sharedVM.calendarId = ""
                    // Removing the calendar resets the tenant to 0, the same fallback the busy
                    // check uses.
                    sharedVM.tenantId.set(0)
                } else {
                    mDatabind.tvOwner.text = calendarBean.name
                    sharedVM.organizerList.clear()
                    sharedVM.organizerList.add(calendarBean)
                    sharedVM.calendarId = calendarBean.objectId
                    sharedVM.tenantId.set(calendarBean.tenantId)
                }

                // 先筛出「已选参与邀请人」且未设邮箱的记录（在清空前快照）
                val participantsNeedingEmail = sharedVM.selectUserList.filter { sel ->
                    (sel.isSelect || sel.isParticipants) && sel.email.isNullOrEmpty()
                }.map {
                    it
                }

                sharedVM.selectUserList.clear()
                uploadFileList.clear()
                mDatabind.tvAddMeeting.text = if (sharedVM.currentModule == ItemModule.PARTICIPANTS) {
                    getString(R.string.text_add_invitation)
                } else {
                    getString(R.string.text_add_meeting)
                }

                // With the form hidden, no prompt is shown and the busy check runs straight away.
                if (mDatabind.scrollView.visibility != View.VISIBLE) {
                    checkSelectUserState()
                    return@let
                }

                // If any invitee lacks an email, only the notice is shown and the busy check is
                // skipped.
                if (participantsNeedingEmail.isNotEmpty()) {
                    // 提示用户：被邀请人邮箱未核实
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(com.base.baselib.R.string.tip)
                        .setMessage(com.base.baselib.R.string.contact_invitation_email_not_verified)
                        .setNeutralButton(com.base.baselib.R.string.btn_confirm, null)
                        .create()
                        .show()

                } else {
                    checkSelectUserState()
                }
            }
        }
    }

    private val setMeetingResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                sharedVM.meetingStartTime = it.getStringExtra("startTime")
                sharedVM.meetingEndTime = it.getStringExtra("endTime")
                sharedVM.currentTimeModule = TimeModule.MEETING
                timeSetFirstType()
            }
        }
    }

    private val busyPeopleResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                // If the pair is missing, nothing changes. Picking a slot from the busy view
                // always turns off all-day.
                val timePair = it.getSerializableExtra("selectTimePair") as Pair<Calendar, Calendar>? ?: return@let
                sharedVM.selectStartCalendar = timePair.first
                sharedVM.selectEndCalendar = timePair.second
                sharedVM.allDay = false
            }
        }
    }

    private val selectOrganizerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                val calendarBean = it.getSerializableExtra(Constant.DATA_ITEM) as CalendarBean
                val isRemove = it.getBooleanExtra(Constant.DELETE, false)
                // The list is cleared on both paths, so it never holds more than one organizer.
                sharedVM.organizerList.clear()
                if (isRemove) {
                    mDatabind.tvOwner.text = ""
                    sharedVM.calendarId = ""
                    sharedVM.calendarName = ""
                    sharedVM.organizerList.clear()
                    sharedVM.organizerBean = null
                    sharedVM.setReminderEmptyBoolean = false
                } else {
                    mDatabind.tvOwner.text = calendarBean.name
                    if (NotificationLanguageSyncer.isLocaleChanged) {
                        getNotificationLanguageList(calendarBean.objectId)
                        // The flag is reset after the fetch, so the language list is reloaded only
                        // once per locale change.
                        NotificationLanguageSyncer.isLocaleChanged = false
                    }

                    sharedVM.organizerList.add(calendarBean)
                    sharedVM.calendarId = calendarBean.objectId
                    sharedVM.calendarName = calendarBean.name
                    sharedVM.organizerBean = calendarBean
                }
            }
        }
    }

    private val mBigFileUploadTaskQueue: HashMap<String, BigFileUploadBean> = HashMap()
    private val mBigFilePathToUrl = HashMap<String, UploadFileResp>()


    companion object {
        fun newInstance(editData: ScheduleDetailResp? = null): BirthdayTypeFragment {
            val fragment = BirthdayTypeFragment()
            val bundle = Bundle()
            // The arguments bundle is always set. Without editData, the "data" key is simply
            // absent.
            if (editData !== null) {
                bundle.putSerializable("data", editData)
            }
            fragment.arguments = bundle

            return fragment
        }
    }
}
