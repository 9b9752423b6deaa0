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
import picker.TimePickerPopup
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
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import com.android.steadywork.databinding.FragmentNewHolidayTypeBinding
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
import java.util.Calendar
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.state.ResultState

class HolidayTypeFragment : BaseFragment<EmptyViewModel, FragmentNewHolidayTypeBinding>(),
    View.OnClickListener {

    /**
     * Scoped to the parent fragment, so every fragment under the same parent reads and writes one
     * shared form state, such as times, type and files.
     */
    private val sharedVM: NewScheduleShareViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()

    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()

    private val requestFileUploadViewModel: RequestFileUploadViewModel by viewModels()

    companion object {
        fun newInstance(data: ScheduleDetailResp? = null): HolidayTypeFragment {
            val fragment = HolidayTypeFragment()
            val bundle = Bundle()
            if (data != null) {
                // With no data the "data" key is left out, so reading it back gives null and the
                // form opens empty.
                bundle.putSerializable("data", data)
            }
            fragment.arguments = bundle
            return fragment
        }

    }

    private fun applyDefaultExpandedState() {
        // Resets the collapse flag together with the views so the two stay in step.
        isCollapse = false
        setGroup1CollapseHideVisible(true)
        NewScheduleFormThemeUi.applyDefaultExpandedCollapseUi(mDatabind)
    }

    private var timePickerView: TimePickerPopup? = null

    private var editData: ScheduleDetailResp? = null


    private var isCollapse = false

    private var selectUserListObserver: Observer<SelectedUserBean>? = null

    private var tvDay: TextView? = null
    private var tvTime: TextView? = null

    private fun checkSelectMeetingRoomState() {

    }

    private fun checkSelectUserState() {
        Log.e(TAG, "checkSelectUserState: getUserBusy")
        if (meetingMemberAdapter.data.isNotEmpty()) {
            val scheduleMembers: MutableList<CreateNewScheduleReq.ScheduleMember> =
                ArrayList<CreateNewScheduleReq.ScheduleMember>()
            for ((index, data) in meetingMemberAdapter.data.withIndex()) {
                // Only members without a schedule email are sent for the busy check. Each keeps
                // its index in the full adapter list, so gaps appear where email members were
                // skipped.
                if (data.scheduleEmail.isEmpty()) {
                    scheduleMembers.add(
                        CreateNewScheduleReq.ScheduleMember(
                            data.tenantId,
                            data.userId,
                            null,
                            false,
                            index
                        )
                    )
                }
            }
            requestCalendarViewModel.getUserBusy(
                BusyListReq(
                    scheduleMembers,
                    sharedVM.getStartTime(),
                    sharedVM.getEndTime(),
                    (if (sharedVM.isCopyMode.value) "" else editData?.scheduleId)
                ),
                sharedVM.tenantId.get() ?: 0
            )

        }

    }

    private val scheduleFileAdapter: ScheduleFileAdapter by lazy {
        ScheduleFileAdapter()
    }

    private val scheduleNetFileAdapter: ScheduleNetFileAdapter by lazy {
        ScheduleNetFileAdapter()
    }

    private val meetingMemberAdapter: MeetingMemberAdapter by lazy {
        MeetingMemberAdapter()
    }

    private val knownMemberAdapter: MeetingMemberAdapter by lazy {
        MeetingMemberAdapter()
    }

    private var isChooseDay = true

    private var calendarBeanList: MutableList<CalendarBean> = mutableListOf()

    private var organizerBeanList: MutableList<CalendarBean> = mutableListOf()

    private var originCalendarBeanList: MutableList<CalendarBean> = mutableListOf()

    /**
     * Starts from the cached type list, keeping only entries with isNew set. It is replaced when
     * onCalendarTypeListResult succeeds with a non-empty list.
     */
    private var calendarTypeBeanList: MutableList<CalendarFestivalTypeModelListBaseResp> =
        CacheUtil.getCalendarTypeList().filter { it.isNew }.toMutableList()

    private var uploadFileList: MutableList<UploadFileResp> = mutableListOf()

    private var distinctList: ArrayList<ContactUserBean> = ArrayList()



    private val selectCalendarResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onSelectCalendarResult(this, result) }

    private val setMeetingResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->  onSetMeetingResult(this, result) }

    // Applies the time range picked on the busy-people screen as a non all-day schedule
    private val busyPeopleResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val serializableExtra = data.getSerializableExtra("selectTimePair")
                    if (serializableExtra != null) {
                        // The extra is read as a Pair of start and end Calendar values.
                        val pair = serializableExtra as Pair<Calendar, Calendar>
                        sharedVM.selectStartCalendar = pair.first
                        sharedVM.selectEndCalendar = pair.second
                        checkSelectMeetingRoomState()
                        // A picked range is never all-day, so the end-time row is shown and the
                        // duration row hidden.
                        sharedVM.isAllDay = false
                        mDatabind.clEndTime.visibility = View.VISIBLE
                        mDatabind.clDuration.visibility = View.GONE
                    }
                }
            }
        }

    private val selectOrganizerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onSelectOrganizerResult(this, result) }

    private val mBigFileUploadTaskQueue: HashMap<String, BigFileUploadBean> = HashMap()

    private val mBigFilePathToUrl: HashMap<String, UploadFileResp> = HashMap()

    private fun clickFile(bean: ScheduleDetailFileBean) {
        val fileViewInfo = FileViewActivity.FileViewInfo()
        // The same file URL always yields the same msgId, because it is derived from the URL's
        // hash.
        fileViewInfo.msgId = bean.fileUrlWithDomain.hashCode().toString()
        fileViewInfo.fileName = bean.fileName
        fileViewInfo.fileSize = bean.fileSize
        fileViewInfo.fileUUID = MD5Utils.getFileMD5String(bean.fileName)
        fileViewInfo.fileUrl = bean.fileUrlWithDomain

        val newFileName = bean.fileName
        // The local copy is looked up by file name only, so two files with the same name share one
        // path.
        fileViewInfo.filePath = context?.filesDir?.absolutePath + "/files/schedule/" + newFileName
        val file = File(fileViewInfo.filePath)
        // The file opens directly only if the local copy exists and its length matches the
        // expected size. Otherwise it goes to FileViewActivity.
        if (file.exists() && file.length() == fileViewInfo.fileSize) {
            FileUtil.openFile(fileViewInfo.filePath, fileViewInfo.fileName)
        } else {
            val intent = Intent(context, FileViewActivity::class.java)
            intent.putExtra("BUNDLE_KEY", fileViewInfo)
            // Starting an activity from the application context rather than an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            TUIChatService.getAppContext().startActivity(intent)
        }


    }

    private fun onThemeColorChanged(tc: ThemeColor) {
        NewScheduleFormThemeUi.applyHolidayType(mDatabind, tc)
    }

    private fun onWaterMarkChanged(changed: Boolean) {
        WaterMarkManager.instance.setView(3, mDatabind.waterView)
    }

    private fun onCalendarTypeListResult(result: ResultState<List<CalendarFestivalTypeModelListBaseResp>>) {
        parseState(result, { resp ->
            if (resp.isNotEmpty()) {
                calendarTypeBeanList = CacheUtil.filterNewScheduleTypeList(
                    resp.filter { it.isNew && it.status != 2 && it.status != 3 }.toMutableList()
                )
                // A new holiday schedule starts with the first type selected
                if (editData == null && sharedVM.scheduleType.value == 2) {
                    calendarTypeBeanList[0].isNewScheduleSelect = true
                    sharedVM.updateScheduleTypeId(calendarTypeBeanList[0].calendarFestivalTypeId)
                    sharedVM.updateScheduleType(calendarTypeBeanList[0].calendarFestivalType)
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

}
