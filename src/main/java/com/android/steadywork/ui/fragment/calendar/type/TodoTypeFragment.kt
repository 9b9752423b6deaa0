package com.android.steadywork.ui.fragment.calendar.type

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import picker.TimePickerView
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.NewScheduleFormThemeUi
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.data.model.bean.calendar.CreateNewScheduleReq
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailFileBean
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.data.model.bean.subscription.BusyListReq
import com.android.steadywork.data.model.bean.subscription.StartAndEndTimeReq
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import com.android.steadywork.databinding.FragmentNewTodoTypeBinding
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestFileUploadViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.base.baselib.theme.ThemeColor
import com.im.imsdk.utils.MD5Utils
import com.tencent.qcloud.tuicore.util.FileUtil
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.component.file.FileViewActivity
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.state.ResultState

class TodoTypeFragment : BaseFragment<EmptyViewModel, FragmentNewTodoTypeBinding>(),
    View.OnClickListener {

    /**
     * Scoped to the parent fragment, so this state is shared with the parent and its other
     * children rather than owned here.
     */
    private val sharedVM: NewScheduleShareViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()
    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()
    private val requestFileUploadViewModel: RequestFileUploadViewModel by viewModels()

    private val scheduleFileAdapter: ScheduleFileAdapter by lazy { ScheduleFileAdapter() }
    private val scheduleNetFileAdapter: ScheduleNetFileAdapter by lazy { ScheduleNetFileAdapter() }

    private var isChooseDay: Boolean = true
    private var tvDay: TextView? = null
    private var tvTime: TextView? = null

    private var chooseTimeDialogIsStart = true
    private var chooseTimeDialogDraftCalendar: Calendar? = null

    private var timePickerView: TimePickerView? = null

    private var calendarBeanList: MutableList<CalendarBean> = mutableListOf()
    private var organizerBeanList: MutableList<CalendarBean> = mutableListOf()
    private var originCalendarBeanList: MutableList<CalendarBean> = mutableListOf()

    /**
     * Starts from the cached list and is replaced once the calendar type request succeeds.
     */
    private var calendarTypeBeanList: MutableList<CalendarFestivalTypeModelListBaseResp> =
        CacheUtil.getCalendarTypeList()
            .filter { it.isNew }
            .toMutableList()

    private var uploadFileList: MutableList<UploadFileResp> = mutableListOf()

    companion object {
        fun newInstance(data: ScheduleDetailResp? = null): TodoTypeFragment {
            val fragment = TodoTypeFragment()
            val args = Bundle()
            if (data != null) {
                // The "data" key is only written when editing an existing schedule; a bundle
                // without it means a new schedule.
                args.putSerializable("data", data)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private var editData: ScheduleDetailResp? = null

    private fun applyDefaultExpandedState() {
        setGroup1CollapseHideVisible(true)
        NewScheduleFormThemeUi.applyDefaultExpandedCollapseUi(mDatabind)
    }

    private fun checkSelectMeetingRoomState() {
        // Busy state is only requested once at least one room is selected. scheduleId is null for
        // a new schedule, and a missing tenant id is sent as 0.
        if (sharedVM.selectedMeetingRooms.value.isNotEmpty()) {
            requestCalendarViewModel.getMeetingRoomBusy(
                StartAndEndTimeReq(
                    sharedVM.getStartTime(),
                    sharedVM.getEndTime(),
                    editData?.scheduleId
                ),
                sharedVM.tenantId.get() ?: 0
            )
        }
    }

    private fun clickFile(bean: ScheduleDetailFileBean) {
        val info = FileViewActivity.FileViewInfo()
        // The same URL always yields the same msgId.
        info.msgId = bean.fileUrlWithDomain.hashCode().toString()
        info.fileName = bean.fileName
        info.fileSize = bean.fileSize
        info.fileUUID = MD5Utils.getFileMD5String(bean.fileName)
        info.fileUrl = bean.fileUrlWithDomain
        info.filePath = context?.filesDir?.absolutePath + "/files/schedule/" + bean.fileName
        // Open the local copy directly when it has already been fully downloaded
        val file = File(info.filePath)
        // Equal length is the only completeness test. A partial or stale copy falls through to
        // FileViewActivity.
        if (file.exists() && file.length() == info.fileSize) {
            FileUtil.openFile(info.filePath, info.fileName)
            return
        }
        val intent = Intent(context, FileViewActivity::class.java)
        intent.putExtra("BUNDLE_KEY", info)
        // The activity is started from an application context rather than an Activity, which
        // Android only allows with FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        TUIChatService.getAppContext().startActivity(intent)
    }

    private fun onThemeColorChanged(tc: ThemeColor) {
        NewScheduleFormThemeUi.applyTodoType(mDatabind, tc)
    }

    private fun onWaterMarkChanged(changed: Boolean?) {
        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
    }

    private fun onCalendarTypeListResult(result: ResultState<List<CalendarFestivalTypeModelListBaseResp>>) {
        parseState(result, { resp ->
            if (resp.isNotEmpty()) {
                // Besides isNew, statuses 2 and 3 are dropped before
                // CacheUtil.filterNewScheduleTypeList runs. An empty response leaves the previous
                // list in place.
                calendarTypeBeanList = CacheUtil.filterNewScheduleTypeList(
                    resp.filter { it.isNew && it.status != 2 && it.status != 3 }.toMutableList()
                )
                // A new schedule of type 2 preselects the first available type
                if (editData == null && sharedVM.scheduleType.value == 2) {
                    calendarTypeBeanList[0].newScheduleSelect = true
                    sharedVM.updateScheduleTypeId(resp[0].calendarFestivalTypeId)
                    sharedVM.updateScheduleType(resp[0].calendarFestivalType)
                }
            }
        }, { e ->
            showToast(e)
        })
    }

    private fun onUploadFileResult(result: ResultState<UploadFileResp>) {
        parseState(result, { resp ->
            uploadFileList.add(resp)
            // Submit once every local file has been uploaded
            if (uploadFileList.size == sharedVM.localFileList.value.size) {
                submit2()
            }
        }, { e ->
            dismissLoading()
            showToast(e)
        })
    }

    private val selectMeetingResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // -1 is Activity.RESULT_OK; a cancelled selection does not reload the types.
        if (it.resultCode == -1) {
            getCalendarTypeData()
        }
    }

    private var selectUserListObserver: Observer<SelectedUserBean>? = null
    private var distinctList: ArrayList<ContactUserBean> = ArrayList()
    private fun checkSelectUserState() {
        if (meetingMemberAdapter.data.isNotEmpty()) {
            val list = mutableListOf<CreateNewScheduleReq.ScheduleMember>()
            var sort = 0
            // sort counts every member, including the email members that are skipped, so each
            // entry keeps its position in the full adapter list. For example, with members A, B
            // (email) and C, the request holds A with 0 and C with 2.
            meetingMemberAdapter.data.forEach {
                if (it.scheduleEmail.isEmpty()) {
                    list.add(
                        CreateNewScheduleReq.ScheduleMember(
                            it.tenantId,
                            it.userId,
                            null,
                            false,
                            sort
                        )
                    )
                }
                sort++
            }

            requestCalendarViewModel.getUserBusy(BusyListReq(
                list,
                sharedVM.getStartTime(),
                sharedVM.getEndTime(),
                if (sharedVM.isCopyMode.value == true) "" else editData?.scheduleId
            ), sharedVM.tenantId.get() ?: 0)
        }
    }

    private val meetingMemberAdapter by lazy { MeetingMemberAdapter() }
    private val knownMemberAdapter by lazy { MeetingMemberAdapter() }
    private val selectedMeetingRoomAdapter by lazy { SelectedMeetingRoomAdapter() }

    /**
     * 清空已选会议室数据
     */
    private fun clearSelectedMeetingRooms() {
        // Resets every room field together so no id, tenant or colour outlives the selection; the
        // name goes back to the placeholder string.
        sharedVM.setSelectedMeetingRooms(ArrayList())
        sharedVM.setMeetingRoomIdleResp(null)
        sharedVM.setRoomId(0)
        sharedVM.setRoomTenantId(0)
        sharedVM.updateRoomName(getString(R.string.select_meeting_room))
        sharedVM.updateRoomTenantName("")
        sharedVM.updateRoomTenantColor("")
    }

    private val selectCalendarResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Types are reloaded whatever the result code, unlike the meeting room launcher.
        getCalendarTypeData()
    }

    private val selectTimeZoneResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }

    private val setMeetingResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == -1) {
            val data = it.data
            // When a meeting can be created and creation is on, the link type dialog is shown and
            // the returned extras are not read.
            if (sharedVM.canCreateMeeting.value == true && sharedVM.createMeeting.value == true) {
                sharedVM.updateShowLinkTypeDialogState()
            } else {
                // With no meetingLink only the offline icon is set, and none of the link fields
                // are updated.
                if (data?.getStringExtra("meetingLink").isNullOrEmpty()) {
                    mDatabind.ivMeeting.setImageResource(R.drawable.ic_meeting_offline)
                } else {
                    mDatabind.ivMeeting.setImageResource(R.drawable.ic_meeting_online)

                    // Any other meetingType leaves the lock-waiting-room setting unchanged.
                    when (data?.getStringExtra("meetingType")) {
                        "zoom" -> sharedVM.updateEnableLockWaitingRoom(sharedVM.zoomSwitchMeeting.value ?: false)
                        "cloud" -> sharedVM.updateEnableLockWaitingRoom(sharedVM.ywSwitchMeeting.value ?: false)
                        "huion" -> sharedVM.updateEnableLockWaitingRoom(sharedVM.huionSwitchMeeting.value ?: false)
                    }
                    data?.getStringExtra("linkIcon")?.let { it1 ->
                        sharedVM.updateScheduleLinkIcon(it1)
                    }
                    data?.getStringExtra("linkUrl")?.let { it1 ->
                        sharedVM.updateScheduleLinkUrl(it1)
                    }
                    data?.getStringExtra("linkTitle")?.let { it1 ->
                        sharedVM.updateScheduleLinkTitle(it1)
                    }
                    data?.getStringExtra("linkPassword")?.let { it1 ->
                        sharedVM.updateLinkPassword(it1)
                    }
                    // getBooleanExtra and getIntExtra never return null, so these blocks run
                    // whenever data is present. A missing key therefore resets the flag to false
                    // or the id to 0, while a missing string key leaves the earlier value
                    // untouched.
                    data?.getBooleanExtra("enableAttendanceTracking", false)?.let { it1 ->
                        sharedVM.updateEnableAttendanceTracking(it1)
                    }
                    data?.getBooleanExtra("enableCallMeInAdvance", false)?.let { it1 ->
                        sharedVM.updateEnableCallMeInAdvance(it1)
                    }
                    data?.getBooleanExtra("enableJoinBeforeHost", false)?.let { it1 ->
                        sharedVM.updateEnableJoinBeforeHost(it1)
                    }
                    data?.getStringExtra("surveyUrl")?.let { it1 ->
                        sharedVM.updateSurveyUrl(it1)
                    }
                    data?.getStringExtra("vruId")?.let { it1 ->
                        sharedVM.updateVruId(it1)
                    }
                    data?.getIntExtra("vruTenantId", 0)?.let { it1 ->
                        sharedVM.updateVruTenantId(it1)
                    }
                    data?.getIntExtra("duration", 0)?.let { it1 ->
                        sharedVM.updateScheduleDuration(it1)
                    }
                    data?.getIntExtra("hostId", 0)?.let { it1 ->
                        sharedVM.updateHostId(it1)
                    }
                    data?.getIntExtra("attendingEmployees", 0)?.let { it1 ->
                        sharedVM.updateAttendingEmployees(it1)
                    }
                    data?.getStringExtra("meetingId")?.let { it1 ->
                        sharedVM.updateOnlineMeetingId(it1)
                    }
                    data?.getStringExtra("meetingGuid")?.let { it1 ->
                        sharedVM.updateOnlineMeetingGuid(it1)
                    }
                    data?.getStringExtra("meetingType")?.let { it1 ->
                        sharedVM.updateOnlineMeetingPlatform(it1)
                    }
                }
            }
        }
    }

    private val busyPeopleResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == -1) {
            result.data?.let { data ->
                data.getSerializableExtra("selectTimePair")
                    ?.let { selectTimePair ->
                        val lastSelectTimePair = selectTimePair as Pair<Calendar, Calendar>

                        // Both calendars must be set before checkSelectMeetingRoomState, because
                        // it reads the new times through getStartTime and getEndTime.
                        sharedVM.setSelectStartCalendar(lastSelectTimePair.first)
                        sharedVM.setSelectEndCalendar(lastSelectTimePair.second)

                        checkSelectMeetingRoomState()

                        // A slot picked from the busy view is a timed range, so all-day is cleared
                        // and the end time row replaces the duration row.
                        sharedVM.setAllDay(false)
                        mDatabind.clEndTime.visibility = View.VISIBLE
                        mDatabind.clDuration.visibility = View.GONE

                    }
            }
        }
    }

    private val selectOrganizerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == -1) {
            mDatabind.contentSetting.postDelayed(
                kotlinx.coroutines.Runnable {
                mDatabind.contentSetting.forceLayout()
                mDatabind.contentSetting.layout(0, 0, 0, 0)
            }, 100)
        }
    }

    private val mBigFileUploadTaskQueue = HashMap<String, BigFileUploadBean>()
    private val mBigFilePathToUrl = HashMap<String, UploadFileResp>()
}
