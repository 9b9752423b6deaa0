package com.android.steadywork.ui.fragment.calendar.type

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import bc.c
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.NewScheduleFormThemeUi
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.CreateNewScheduleReq
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailFileBean
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.data.model.bean.subscription.BusyListReq
import com.android.steadywork.data.model.bean.subscription.StartAndEndTimeReq
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import com.android.steadywork.databinding.FragmentNewMeetingTypeBinding
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.android.steadywork.ui.fragment.calendar.OrganizerCalendarMode
import com.android.steadywork.ui.fragment.calendar.ScheduleFormCalendarOrganizerCoordinator
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestFileUploadViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.base.baselib.theme.ThemeColor
import com.im.imsdk.utils.MD5Utils
import com.tencent.qcloud.tuicore.util.FileUtil
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.component.file.FileViewActivity
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import kotlin.Pair
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState

/**
 * Schedule form fragment for the meeting type.
 */
class MeetingTypeFragment :
    BaseFragment<NewScheduleShareViewModel, FragmentNewMeetingTypeBinding>(),
    View.OnClickListener {

    /**
     * Scoped to the parent fragment so the form state is shared beyond this fragment.
     * requireParentFragment throws if this fragment is not hosted inside another fragment.
     */
    private val sharedVM: NewScheduleShareViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private var editData: ScheduleDetailResp? = null

    /**
     * editData is read only when the coordinator is first used. Assigning editData after that does
     * not reach the coordinator.
     */
    private val calendarOrganizerCoordinator by lazy {
        ScheduleFormCalendarOrganizerCoordinator(
            sharedVM,
            editData,
            OrganizerCalendarMode.Meeting,
            { list -> checkHaveThisScheduleType(list) },
        ) { tenantId ->
            mDatabind.tvOrganizerCompany.setTagText(TenantUtil.getTenantNameById(tenantId, true))
            mDatabind.tvOrganizerCompany.setTagColor(TenantUtil.getColorByTenantId(tenantId))
        }
    }

    private fun applyDefaultExpandedState() {
        // isCollapse is updated before the views so that both agree on the expanded state.
        isCollapse = false
        setGroup1CollapseHideVisible(true)
        NewScheduleFormThemeUi.applyDefaultExpandedCollapseUi(mDatabind)
    }
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()

    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()

    private val requestFileUploadViewModel: RequestFileUploadViewModel by viewModels()

    private val scheduleFileAdapter by lazy { ScheduleFileAdapter() }

    private val scheduleNetFileAdapter by lazy { ScheduleNetFileAdapter() }

    private val meetingMemberAdapter by lazy { MeetingMemberAdapter(MeetingMemberType.MEETING_MEMBER) }

    private val knownMemberAdapter by lazy { MeetingMemberAdapter(MeetingMemberType.KNOWN_MEMBER) }

    private val selectedMeetingRoomAdapter by lazy { SelectedMeetingRoomAdapter() }

    private var selectUserListObserver : Observer<SelectedUserBean>? = null

    private var isCollapse = false

    private var tvDay: TextView? = null
    private var tvTime: TextView? = null
    private var isChooseDay = true
    private var chooseTimeDialogDraftCalendar: Calendar? = null
    private var chooseTimeDialogIsStart = true
    private var timePickerView: c? = null
    private var calendarBeanList: MutableList<CalendarBean> = mutableListOf()
    private var originCalendarBeanList: MutableList<CalendarBean> = mutableListOf()
    /**
     * Read from the cache once, when the fragment is constructed, and limited to types where
     * isNew() is true.
     */
    private var calendarTypeBeanList = CacheUtil.getCalendarTypeList()
        .filter { it.isNew() }
        .toMutableList()

    /**
     * 选择参会会议室Launcher
     */
    private val selectMeetingResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    val data: Intent? = result.data
                    if (data != null) {
                        // The cast is unchecked for the Pair's element types. A missing or
                        // non-Pair extra leaves the times unchanged.
                        val pair = data.getSerializableExtra("selectTimePair") as? Pair<Calendar, Calendar>
                        if (pair != null) {
                            sharedVM.setSelectStartCalendar(pair.first)
                            sharedVM.setSelectEndCalendar(pair.second)
                            checkSelectMeetingRoomState()
                            // A picked slot always has explicit start and end times. The form
                            // therefore leaves all-day mode and shows the end time instead of the
                            // duration.
                            sharedVM.setAllDay(false)
                            mDatabind.clEndTime.visibility = View.VISIBLE
                            mDatabind.clDuration.visibility = View.GONE
                        }
                    }
                }
            }
        }

    /**
     * 选择日历Launcher
     */
    private val selectCalendarResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    val data: Intent? = result.data
                    if (data != null) {
                        // The result must carry a CalendarBean under "selectCalendar", because
                        // this cast has no fallback.
                        val calendar = data.getSerializableExtra("selectCalendar") as CalendarBean
                        sharedVM.setCalendarBean(calendar)
                        //通过日历获取选择时区
                        val findTimeZoneIndex = calendarOrganizerCoordinator.getTypeBeanList().indexOfFirst {
                            it.timeZone == calendar.timezoneV2
                        }
                        if (findTimeZoneIndex != -1) {
                            sharedVM.setCalendarTypeTimeZone(findTimeZoneIndex)
                        }
                    }
                }
            }
        }

    /**
     * 选择时区Launcher
     */
    private val selectTimeZoneResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    val data: Intent? = result.data
                    if (data != null) {
                        // A missing position falls back to 0, the first zone in the list.
                        val position = data.getIntExtra("position", 0)
                        calendarOrganizerCoordinator.bindPrimaryTimezoneFromList(position)
                        calendarOrganizerCoordinator.applySelectedPrimaryTimezoneUi()
                    }
                }
            }
        }

    /**
     * 主会议室设置Launcher
     */
    private val setMeetingResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    val data: Intent? = result.data
                    if (data != null) {
                        val meetingRoomIdleResp = data.getParcelableExtra("selectData") as? MeetingRoomIdleListBean
                        if (meetingRoomIdleResp != null) {
                            sharedVM.setMeetingRoomIdleResp(meetingRoomIdleResp)
                        }
                    }
                }
            }
        }
    /**
     * 时间冲突参数Launcher
     */
    private val busyPeopleResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    val data: Intent? = result.data
                    if (data != null) {
                        val serializableExtra = data.getSerializableExtra("selectTimePair")
                        if (serializableExtra != null) {
                            // The extra must be a Pair, otherwise this cast throws.
                            val pair = serializableExtra as Pair<Calendar, Calendar>
                            sharedVM.setSelectStartCalendar(pair.first)
                            sharedVM.setSelectEndCalendar(pair.second)
                            checkSelectMeetingRoomState()
                            sharedVM.setAllDay(false)
                            mDatabind.clEndTime.visibility = View.VISIBLE
                            mDatabind.clDuration.visibility = View.GONE
                        }
                    }
                }
            }
        }

    /**
     * 选择组织者Launcher
     */
    private val selectOrganizerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    val data: Intent? = result.data
                    if (data != null) {
                        val bean = data.getParcelableExtra("selectData") as MemberInfo?
                        if (bean != null) {
                            sharedVM.setMeetingOrganizer(bean)
                        }
                    }
                }
            }
        }
    private val mBigFileUploadTaskQueue: HashMap<String, BigFileUploadBean> = hashMapOf()

    private val mBigFilePathToUrl: HashMap<String, UploadFileResp> = hashMapOf()

    private var uploadFileList: MutableList<UploadFileResp> = mutableListOf()

    /**
     * 已选会议室时查询会议室忙闲
     */
    private fun checkSelectMeetingRoomState() {
        // The room busy check runs only when rooms are selected. A missing tenant id is sent as 0.
        if (sharedVM.selectedMeetingRooms.value.isNotEmpty()) {
            requestCalendarViewModel.getMeetingRoomBusy(
                StartAndEndTimeReq(sharedVM.startTime, sharedVM.endTime, editData?.scheduleId),
                sharedVM.tenantId.get() ?: 0
            )
        }
    }

    /**
     * 查询无日程邮箱的参会人忙闲
     */
    private fun checkSelectUserState() {
        Log.e(TAG, "checkSelectUserState: getUserBusy")
        if (meetingMemberAdapter.data.isNotEmpty()) {
            val list = mutableListOf<CreateNewScheduleReq.ScheduleMember>()
            // index is the member's position in the full adapter list, not in the filtered list.
            // For example, with [A with email, B, C], only B and C are sent, with indices 1 and 2.
            meetingMemberAdapter.data.forEachIndexed { index, bean ->
                if (bean.scheduleEmail.isEmpty()) {
                    list.add(CreateNewScheduleReq.ScheduleMember(bean.tenantId, bean.userId, null, false, index))
                }
            }
            // In copy mode an empty id is sent instead of the edited schedule's id.
            val scheduleId = if (sharedVM.isCopyMode.value) "" else editData?.scheduleId
            requestCalendarViewModel.getUserBusy(
                BusyListReq(list, sharedVM.startTime, sharedVM.endTime, scheduleId),
                sharedVM.tenantId.get() ?: 0
            )
        }
    }

    private fun clearSelectedMeetingRooms() {
        // All room fields are reset together so that no id, tenant or idle response from the old
        // selection is left behind. The name falls back to the placeholder text.
        sharedVM.setSelectedMeetingRooms(ArrayList())
        sharedVM.setMeetingRoomIdleResp(null)
        sharedVM.setRoomId(0)
        sharedVM.setRoomTenantId(0)
        sharedVM.updateRoomName(getString(R.string.select_meeting_room))
        sharedVM.updateRoomTenantName("")
        sharedVM.updateRoomTenantColor("")
    }

    /**
     * 已下载完整时直接打开，否则进入文件预览页下载
     */
    private fun clickFile(bean: ScheduleDetailFileBean) {
        val info = FileViewActivity.FileViewInfo()
        // The message id comes from the URL's hash, so the same URL always maps to the same id.
        info.msgId = bean.fileUrlWithDomain.hashCode().toString()
        info.fileName = bean.fileName
        info.fileSize = bean.fileSize
        // This hashes the file name, not its contents. Two files with the same name get the same
        // UUID.
        info.fileUUID = MD5Utils.getFileMD5String(bean.fileName)
        info.fileUrl = bean.fileUrlWithDomain
        val scheduleDir = File(context?.filesDir?.absolutePath + "/files/schedule/")
        info.filePath = context?.filesDir?.absolutePath + "/files/schedule/" + bean.fileName
        val file = File(info.filePath)
        // Canonical paths resolve any ".." in the file name, so a name that would leave the
        // schedule directory returns without opening anything. The trailing separator stops a
        // sibling such as "schedule2" from passing the prefix test.
        if (!file.canonicalPath.startsWith(scheduleDir.canonicalPath + File.separator)) {
            return
        }
        // A local copy counts as complete only when its length equals fileSize. A partial or stale
        // file goes through the preview page to be downloaded again.
        if (file.exists() && file.length() == info.fileSize) {
            FileUtil.openFile(info.filePath, info.fileName)
            return
        }
        val intent = Intent(context, FileViewActivity::class.java)
        intent.putExtra("BUNDLE_KEY", info)
        // The activity is started from the application context, not the fragment, so it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        TUIChatService.getAppContext().startActivity(intent)
    }

    private fun onMeetingThemeColorChanged(tc: ThemeColor) {
        NewScheduleFormThemeUi.applyMeetingType(mDatabind, tc)
    }

    private fun onWaterMarkChanged(b: Boolean?) {
        // The Boolean argument is not used. Every change re-applies the watermark to waterView.
        WaterMarkManager.instance.setView(3, mDatabind.waterView)
    }

    private fun onUploadFileResult(result: ResultState<UploadFileResp>) {
        // The attached parameter is passed through to both callbacks.
        parseStateAndRequestAttachedParameters(
            result,
            { resp: UploadFileResp, param: Any? -> onFileUploadSuccess(resp, param) },
            { e: AppException, param: Any? -> onFileUploadError(e, param) }
        )
    }

    companion object {
        /**
         * The "data" key is written only when resp is non-null, so its absence marks a schedule
         * without detail data.
         */
        fun newInstance(resp: ScheduleDetailResp? = null): MeetingTypeFragment {
            val fragment = MeetingTypeFragment()
            val bundle = Bundle()
            if (resp != null) {
                bundle.putSerializable("data", resp)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
