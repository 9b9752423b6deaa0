/*
 * Collects and submits a meeting schedule form. The form is a child page, and its field values
 * live in a NewScheduleShareViewModel owned by the parent fragment. initView binds each
 * shared-state stream to a small handler that only renders it. Pickers, activity-result launchers
 * and the data-bound ProxyClick methods write new values back into sharedVM. Changes to the time
 * range or member list start busy queries for rooms and members, and their results drive the busy
 * panel and the room-availability flag. Submitting checks the times and rooms, then uploads local
 * attachments: files up to 5 MB go directly, larger ones in chunks, one big file at a time. The
 * create or update request is built only once the number of finished uploads matches the local
 * file count.
 */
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
import com.bigkoo.pickerview.view.TimePickerView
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
import com.tencent.qcloud.tuicore.util.FileUtil as TUIFileUtil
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
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.withWord
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.data.model.bean.calendar.BusyListBean
import com.android.steadywork.data.model.bean.calendar.BusyMeetingRoomBean
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.data.model.bean.calendar.MeetingScheduleSaveResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.ui.fragment.calendar.formatMeetingRoomErrorToast
import com.im.imsdk.utils.ToastUtils
import me.hgj.jetpackmvvm.ext.parseState
import android.annotation.SuppressLint
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.util.ExoPlayerEngine
import com.android.steadywork.app.util.GlideEngine
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.data.model.bean.calendar.FileType
import com.android.steadywork.data.model.enums.RemindEnum
import com.android.steadywork.data.model.enums.UploadResourceType
import com.android.steadywork.ui.adapter.calendar.MeetingMemberAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleFileAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleNetFileAdapter
import com.android.steadywork.ui.adapter.calendar.SelectedMeetingRoomAdapter
import com.android.steadywork.ui.adapter.me.CommonDivider
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import android.graphics.Color
import android.text.TextUtils
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleUnitDetailFileBean
import com.android.steadywork.data.model.bean.calendar.SelectScheduleFileBean
import com.android.steadywork.data.model.enums.DurationTime
import com.chad.library.adapter.base.BaseQuickAdapter
import android.os.Build
import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.data.model.enums.RepeatEnum
import me.hgj.jetpackmvvm.ext.util.toJson
import java.util.Date
import java.util.concurrent.TimeUnit
import android.graphics.Typeface
import android.view.Gravity
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModelStoreOwner
import com.bigkoo.pickerview.view.WheelTime
import com.android.steadywork.app.ext.setPickerDate
import com.android.steadywork.app.ext.syncFromCalendar
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.ShapeViewUtil
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.ext.util.getScreenWidth
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.submitCustomReminds
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.util.JsonUtil
import kotlin.math.abs
import android.webkit.URLUtil
import app.support.MainThreadRunner
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.FileCutUtil
import com.android.steadywork.data.model.bean.calendar.CreateableScheduleTypes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import com.android.steadywork.data.model.bean.DurationTimeBean
import kotlinx.coroutines.flow.combine
import me.hgj.jetpackmvvm.ext.observe
import com.android.steadywork.app.ext.showDurationDialog
import com.android.steadywork.app.ext.showSelectPicture
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.fragment.calendar.ScheduleMeetingSettingFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleSelectCalendarFragment
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import com.android.steadywork.app.ext.showChooseRemindTimeDialog
import com.android.steadywork.app.ext.showChooseRepeatDialog
import com.android.steadywork.app.ext.selectScheduleTypeDialog
import com.android.steadywork.app.util.FileUtil
import com.android.steadywork.app.ext.applyRemindDialogResult
import com.android.steadywork.ui.fragment.calendar.DragFragment
import com.android.steadywork.ui.fragment.calendar.QuickSelectMeetingFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleSelectOrganizerFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleTimeZoneSelectFragment
import com.luck.picture.lib.config.PictureMimeType

/**
 * Handles clicks on the four start and end date/time labels that initView wires to it. Every other
 * click in the layout goes through a ProxyClick instance bound to the layout's click variable.
 */
class MeetingTypeFragment :
    BaseFragment<NewScheduleShareViewModel, FragmentNewMeetingTypeBinding>(),
    View.OnClickListener {
    /**
     * Scoped to the parent fragment, so the form values outlive this child when the parent swaps
     * it for another schedule type page. It is kept apart from mViewModel, which this class reads
     * only for themeColor.
     */
    private val sharedVM: NewScheduleShareViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Null while creating a schedule. getData fills it from the "data" argument. Submission and
     * several pickers treat non-null as edit mode, and sharedVM.isCopyMode separates copying from
     * real editing.
     */
    private var editData: ScheduleDetailResp? = null

    /**
     * Built on first access with whatever editData holds at that moment, so the first access must
     * come after getData has read the arguments. The first callback reports whether a list of
     * creatable types contains the current type. The trailing callback draws the organizer company
     * tag for a tenant id, the same way applyOrganizerCompany does.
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

    /**
     * Puts the form back into its unfolded state: isCollapse false, group 1 secondary rows shown,
     * and the theme UI's expanded look applied. initView runs this before any observer, so the
     * first member-list emission sees isCollapse as false when it decides on the busy panel.
     */
    private fun applyDefaultExpandedState() {
        isCollapse = false
        setGroup1CollapseHideVisible(true)
        NewScheduleFormThemeUi.applyDefaultExpandedCollapseUi(mDatabind)
    }

    /**
     * These request view models are scoped to this fragment, not the parent. Their results reach
     * only the observers registered in createObserver, and they are discarded along with this
     * page.
     */
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()

    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()

    private val requestFileUploadViewModel: RequestFileUploadViewModel by viewModels()

    /**
     * Rows for local attachments, rebuilt from sharedVM.localFileList. Row positions must stay
     * aligned with that list, because deleting a row removes the same index from both.
     */
    private val scheduleFileAdapter by lazy { ScheduleFileAdapter() }

    /**
     * Rows for attachments already stored on the server, filled from sharedVM.netFileList.
     * Positions are also used as indexes into sharedVM.selectNetPicList when a row is deleted.
     */
    private val scheduleNetFileAdapter by lazy { ScheduleNetFileAdapter() }

    /**
     * Participant list. Its data is the source for member busy queries, the organizer merge, the
     * meeting settings page and the submitted member list, where each item's position becomes its
     * index.
     */
    private val meetingMemberAdapter by lazy { MeetingMemberAdapter() }

    /**
     * Second participant list, fed only by selection results with source 4 and submitted as
     * knownMemberList.
     */
    private val knownMemberAdapter by lazy { MeetingMemberAdapter() }

    /**
     * Shows the chosen rooms: every room when expanded, or only the first when collapsed and more
     * than one is selected (see renderMeetingRoomList).
     */
    private val selectedMeetingRoomAdapter by lazy { SelectedMeetingRoomAdapter() }

    /**
     * Kept so onDestroy can detach it. eventViewModel.selectUserList is app-wide and is observed
     * with the fragment as owner.
     */
    private var selectUserListObserver : Observer<SelectedUserBean>? = null

    /**
     * True while group 1 is folded. onMemberListChanged reads it to keep the busy panel hidden
     * while folded.
     */
    private var isCollapse = false

    /**
     * Day tab label inside the currently open time picker. setupChooseTimeDialogView assigns it,
     * so it stays null until the first such dialog.
     */
    private var tvDay: TextView? = null

    /**
     * Time tab label inside the currently open time picker. It is assigned together with tvDay.
     */
    private var tvTime: TextView? = null

    /**
     * Which tab of the open time picker is active. It decides whether scrolling rewrites the day
     * label or the time label.
     */
    private var isChooseDay = true

    /**
     * The last value scrolled in the open picker. Switching tabs re-syncs the wheels to this draft
     * instead of the committed start or end, so half-made choices survive a tab switch.
     */
    private var chooseTimeDialogDraftCalendar: Calendar? = null

    /**
     * Whether the open picker edits the start time. It picks the committed calendar that
     * setDialogSwitchBg falls back to when no draft exists.
     */
    private var chooseTimeDialogIsStart = true

    /**
     * The choose-time dialog currently shown. Its OK button calls returnData on this instance,
     * which hands the picked date to the listener given to showChooseTimeDialog.
     */
    private var timePickerView: TimePickerView? = null

    /**
     * Calendars the user may create in, copied from the coordinator each time remote calendars or
     * user info change.
     */
    private var calendarBeanList: MutableList<CalendarBean> = mutableListOf()

    /**
     * The unfiltered calendar list from the last getMyCalendar response.
     */
    private var originCalendarBeanList: MutableList<CalendarBean> = mutableListOf()

    /**
     * Starts from the cached type list (only isNew entries) when the fragment is constructed.
     * onCalendarTypesResult replaces it once the server list arrives. selectScheduleType builds
     * its dialog from it.
     */
    private var calendarTypeBeanList = CacheUtil.getCalendarTypeList()
        .filter { it.isNew }
        .toMutableList()

    /**
     * 选择参会会议室Launcher
     */
    private val selectMeetingResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            when (result.resultCode) {
                // A successful room picker result can carry a new time range, a room selection, or
                // both, and each is applied on its own. A time range forces a timed schedule and
                // swaps the duration row for the explicit end-time row. Room busy is re-queried
                // right after the times change.
                Activity.RESULT_OK -> {
                    val data: Intent? = result.data
                    if (data != null) {
                        // as? returns null for a missing extra or one of another type, and then
                        // the time part is skipped.
                        val pair = data.getSerializableExtra("selectTimePair") as? Pair<Calendar, Calendar>
                        if (pair != null) {
                            sharedVM.setSelectStartCalendar(pair.first)
                            sharedVM.setSelectEndCalendar(pair.second)
                            checkSelectMeetingRoomState()
                            sharedVM.setAllDay(false)
                            mDatabind.clEndTime.visibility = View.VISIBLE
                            mDatabind.clDuration.visibility = View.GONE
                        }
                        // An empty room result leaves the current selection as it is. Otherwise
                        // the returned rooms are merged with selected rooms that the picker did
                        // not show, so those are not lost.
                        val rooms = parseMeetingRoomResult(data)
                        if (rooms.isNotEmpty()) {
                            sharedVM.setSelectedMeetingRooms(
                                mergeMeetingRoomsKeepingInvisible(sharedVM.selectedMeetingRooms.value, rooms, parseVisibleMeetingRoomIds(data))
                            )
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
                // The returned "calendarBean" extra goes straight to setSpecificCalendar. A result
                // without it passes null.
                Activity.RESULT_OK -> {
                    val data: Intent? = result.data
                    if (data != null) {
                        sharedVM.setSpecificCalendar(data.getParcelableExtra<CalendarBean>("calendarBean"))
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
        ) { result -> handleSelectTimeZoneResult(this, result) }

    /**
     * 主会议室设置Launcher
     */
    private val setMeetingResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleMeetingResult(this, result) }

    /**
     * 时间冲突参数Launcher
     */
    private val busyPeopleResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            when (result.resultCode) {
                // The busy-people page returns only a time range. It gets the same handling as the
                // time part of the room picker result: new start and end, a room busy recheck,
                // all-day switched off, and the end-time row shown.
                Activity.RESULT_OK -> {
                    val data: Intent? = result.data
                    if (data != null) {
                        val serializableExtra = data.getSerializableExtra("selectTimePair")
                        if (serializableExtra != null) {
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
        ) { result -> handleSelectOrganizerResult(this, result) }

    /**
     * Big files keyed by local path, from the moment uploadFile queues them until their merge
     * succeeds. It is a HashMap, so keys.first() follows hash order, not the order the files were
     * queued.
     */
    private val mBigFileUploadTaskQueue: HashMap<String, BigFileUploadBean> = hashMapOf()

    /**
     * Merge responses by local path, written each time a big file finishes.
     */
    private val mBigFilePathToUrl: HashMap<String, UploadFileResp> = hashMapOf()

    /**
     * Responses from every finished upload, direct or merged. uploadFile clears it. When its size
     * reaches the local file count, submit2 sends the schedule.
     */
    private var uploadFileList: MutableList<UploadFileResp> = mutableListOf()

    /**
     * 已选会议室时查询会议室忙闲
     */
    private fun checkSelectMeetingRoomState() {
        // Asks for room busy state only when a room is selected. It sends the shared start and end
        // time strings, the edited schedule's id (null when creating) and the form tenant, where a
        // null tenant becomes 0. onBusyMeetingRoomResult handles the answer.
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
        // Only members without a scheduleEmail are queried, but each keeps its index in the full
        // list. Example: members [A with email, B, C] send B as index 1 and C as index 2. If every
        // member has an email, the request still goes out with an empty list.
        if (meetingMemberAdapter.data.isNotEmpty()) {
            val list = mutableListOf<CreateNewScheduleReq.ScheduleMember>()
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

    /**
     * Resets every room field together: the list, the idle response, the primary ids, the name
     * back to the prompt text, and the tenant name and color. onScheduleSaveResult uses it on
     * error 233 and then redraws the room list.
     */
    private fun clearSelectedMeetingRooms() {
        sharedVM.setSelectedMeetingRooms(ArrayList())
        sharedVM.setMeetingRoomIdleResp(null)
        sharedVM.roomId = 0
        sharedVM.roomTenantId = 0
        sharedVM.updateRoomName(getString(R.string.select_meeting_room))
        sharedVM.updateRoomTenantName("")
        sharedVM.updateRoomTenantColor("")
    }

    /**
     * 已下载完整时直接打开，否则进入文件预览页下载
     */
    private fun clickFile(bean: ScheduleDetailFileBean) {
        // The view info is derived from the file: msgId is the hash of the full URL, so the same
        // URL always gives the same id, and fileUUID is the MD5 of the file name.
        val info = FileViewActivity.FileViewInfo()
        info.msgId = bean.fileUrlWithDomain.hashCode().toString()
        info.fileName = bean.fileName
        info.fileSize = bean.fileSize
        info.fileUUID = MD5Utils.getMD5String(bean.fileName)
        info.fileUrl = bean.fileUrlWithDomain
        // Files are kept under filesDir/files/schedule/ and named after their server file name.
        val scheduleDir = File(context?.filesDir?.absolutePath + "/files/schedule/")
        info.filePath = context?.filesDir?.absolutePath + "/files/schedule/" + bean.fileName
        val file = File(info.filePath)
        // Returns without opening anything when the name resolves outside the schedule directory.
        // Example: a name "../x" resolves to filesDir/files/x, which does not start with the
        // schedule directory plus a separator.
        if (!file.canonicalPath.startsWith(scheduleDir.canonicalPath + File.separator)) {
            return
        }
        // A local file whose length equals the reported size counts as fully downloaded and opens
        // directly. A partial or missing file goes to FileViewActivity, which gets the URL to
        // download.
        if (file.exists() && file.length() == info.fileSize) {
            TUIFileUtil.openFile(info.filePath, info.fileName)
            return
        }
        val intent = Intent(context, FileViewActivity::class.java)
        intent.putExtra("BUNDLE_KEY", info)
        // The activity is started from TUIChatService's application context rather than an
        // activity, which is why FLAG_ACTIVITY_NEW_TASK is set.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        TUIChatService.getAppContext().startActivity(intent)
    }

    /**
     * Restyles the whole form for each themeColor emission from mViewModel.
     */
    private fun onMeetingThemeColorChanged(tc: ThemeColor) {
        NewScheduleFormThemeUi.applyMeetingType(mDatabind, tc)
    }

    /**
     * The emitted flag is not read. Each emission repeats the watermark setup that initView does
     * on waterView.
     */
    private fun onWaterMarkChanged(b: Boolean?) {
        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
    }

    companion object {

        /**
         * Always sets an arguments bundle, even an empty one. The detail response is stored under
         * "data" only when given, and getData reads it back from there.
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

        private fun applyOrganizerCompany(target: MeetingTypeFragment, organizerCompanyId: Int) {
            target.mDatabind.tvOrganizerCompany.setTagText(TenantUtil.getTenantNameById(organizerCompanyId, true))
            target.mDatabind.tvOrganizerCompany.setTagColor(TenantUtil.getColorByTenantId(organizerCompanyId))
        }

        /**
         * true hides the repeat row. setGroup1CollapseHideVisible also sets clRepeat, so whichever
         * of the two runs last decides the row's visibility.
         */
        private fun applyRepeatVisibility(target: MeetingTypeFragment, instantScheduling: Boolean) {
            target.mDatabind.clRepeat.visibility = if (instantScheduling) View.GONE else View.VISIBLE
        }

        /**
         * Shows only the repeat label when the rule is None or has no end time. Otherwise it shows
         * the label, a comma, the end time and the localized end suffix, for example "Weekly, E"
         * followed by that suffix for end time E.
         */
        private fun applyRepeatText(target: MeetingTypeFragment, repeatBean: RepeatScheduleBean) {
            Log.e(target.TAG, "selectRepeat001 ${repeatBean.toJson()}")
            val noneRepeat = repeatBean.repeatEnum.type == RepeatEnum.None.type
            val endTime = repeatBean.endTime
            val noEndTime = endTime.isNullOrEmpty()
            val repeatStr = target.getString(repeatBean.repeatEnum.stringResId)
            target.mDatabind.tvRepeatTime.text = if (noneRepeat || noEndTime) repeatStr else "$repeatStr, ${endTime}${target.getString(R.string.end)}"
        }

        // 开始时间不早于结束时间时，结束时间顺延 30 分钟
        private fun applyStartTime(target: MeetingTypeFragment, date: Date?) {
            val vm = target.sharedVM
            // The picker always supplies a date, hence !!. Example: picking 10:00 while the end is
            // 09:30 moves the end to 10:30. An equal start and end is moved the same way.
            vm.updateSelectStartCalendarTime(date!!)
            if (vm.selectStartCalendar.value >= vm.selectEndCalendar.value) {
                val endCalendar = vm.selectStartCalendar.value.clone() as Calendar
                endCalendar.add(Calendar.MINUTE, 30)
                vm.setSelectEndCalendar(endCalendar)
            }
            target.checkSelectMeetingRoomState()
        }

        // 需要按时长同步时，结束时间 = 开始时间 + 所选时长
        private fun applyStartTimeWithDuration(target: MeetingTypeFragment, date: Date?) {
            val vm = target.sharedVM
            vm.updateSelectStartCalendarTime(date!!)
            // Example with sync on: a 45-minute duration and a 14:00 start give a 14:45 end, and a
            // 2-hour duration gives 16:00. A duration in any other unit leaves the end as it is,
            // and the room check still runs before returning.
            if (vm.shouldSyncEndTimeWithDuration()) {
                val endCalendar = vm.selectStartCalendar.value.clone() as Calendar
                if (vm.chooseDurationBean.durationEnum.unit == TimeUnit.MINUTES) {
                    endCalendar.add(Calendar.MINUTE, vm.chooseDurationBean.durationEnum.duration)
                    vm.setSelectEndCalendar(endCalendar)
                    // The early returns recheck the room state before leaving the duration path.
                    target.checkSelectMeetingRoomState()
                    return
                }
                if (vm.chooseDurationBean.durationEnum.unit == TimeUnit.HOURS) {
                    endCalendar.add(Calendar.HOUR, vm.chooseDurationBean.durationEnum.duration)
                    vm.setSelectEndCalendar(endCalendar)
                }
                target.checkSelectMeetingRoomState()
                return
            }
            // Without duration sync the end moves only when the start has reached it. Example:
            // start 15:00 against end 14:00 gives a 16:00 end.
            if (vm.selectStartCalendar.value >= vm.selectEndCalendar.value) {
                val endCalendar = vm.selectStartCalendar.value.clone() as Calendar
                endCalendar.add(Calendar.HOUR, 1)
                vm.setSelectEndCalendar(endCalendar)
            }
            target.checkSelectMeetingRoomState()
        }

        /**
         * Same as applyStartTimeWithDuration: the room state is rechecked on every path.
         */
        private fun applyStartTimeWithDurationAndCheck(target: MeetingTypeFragment, date: Date?) {
            val vm = target.sharedVM
            vm.updateSelectStartCalendarTime(date!!)
            if (vm.shouldSyncEndTimeWithDuration()) {
                val endCalendar = vm.selectStartCalendar.value.clone() as Calendar
                if (vm.chooseDurationBean.durationEnum.unit == TimeUnit.MINUTES) {
                    endCalendar.add(Calendar.MINUTE, vm.chooseDurationBean.durationEnum.duration)
                    vm.setSelectEndCalendar(endCalendar)
                } else if (vm.chooseDurationBean.durationEnum.unit == TimeUnit.HOURS) {
                    endCalendar.add(Calendar.HOUR, vm.chooseDurationBean.durationEnum.duration)
                    vm.setSelectEndCalendar(endCalendar)
                }
            } else if (vm.selectStartCalendar.value >= vm.selectEndCalendar.value) {
                val endCalendar = vm.selectStartCalendar.value.clone() as Calendar
                endCalendar.add(Calendar.HOUR, 1)
                vm.setSelectEndCalendar(endCalendar)
            }
            target.checkSelectMeetingRoomState()
        }

        // 结束时间不晚于开始时间时，开始时间提前 1 小时
        private fun applyEndTime(target: MeetingTypeFragment, date: Date?) {
            val vm = target.sharedVM
            // Example: picking 09:00 as the end while the start is 09:30 moves the start to 08:00.
            // Any change ends with a room busy recheck for the new range.
            vm.updateSelectEndCalendarTime(date!!)
            if (vm.selectStartCalendar.value >= vm.selectEndCalendar.value) {
                val startCalendar = vm.selectEndCalendar.value.clone() as Calendar
                startCalendar.add(Calendar.HOUR, -1)
                vm.setSelectStartCalendar(startCalendar)
            }
            target.checkSelectMeetingRoomState()
        }

        private fun handleSelectOrganizerResult(
            fragment: MeetingTypeFragment,
            result: ActivityResult
        ) {
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    // Android 13 and later use the typed overload of getSerializableExtra. Older
                    // versions cast, and any other type becomes null.
                    val contactUserBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getSerializableExtra("selectOrganizer", ContactUserBean::class.java)
                    } else {
                        data.getSerializableExtra("selectOrganizer") as? ContactUserBean
                    }
                    if (contactUserBean != null) {
                        // Check if APP is open
                        if (!CacheUtil.isEnterpriseAppEnable(
                                ApplicationType.Meeting,
                                contactUserBean.tenantId
                            )
                        ) {
                            val msg = fragment.getString(R.string.app_no_open)
                            fragment.showToast(msg)
                        } else {
                            // A member is dropped when it matches the new organizer on either
                            // steadyWorkUserId or userId, because it is kept only if both differ.
                            // The organizer is then inserted at index 0, so it always leads the
                            // list.
                            val oldMemberList = fragment.meetingMemberAdapter.data
                                .filter {
                                    (it.steadyWorkUserId != contactUserBean.steadyWorkUserId)
                                            && (it.userId != contactUserBean.userId)
                                }
                                .toMutableList()
                            oldMemberList.add(0, contactUserBean)
                            fragment.sharedVM.setMemberListExclusive(oldMemberList, true)
                            fragment.calendarOrganizerCoordinator.applyOrganizerSelection(contactUserBean,
                                false
                            )
                        }
                    }
                    // Member part update
                    if (fragment.meetingMemberAdapter.data.isNotEmpty()) {
                        fragment.mDatabind.tvMemberCount.visibility = View.VISIBLE
                        fragment.mDatabind.tvMemberCount.text =
                            fragment.getString(
                                R.string.total_member_count,
                                fragment.meetingMemberAdapter.data.size
                            )
                    }
                }
            }
        }

        private fun handleSelectTimeZoneResult(fragment: MeetingTypeFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val selectedTimeZoneIANA = data.getStringExtra("selectedTimeZoneIANA")
                    if (selectedTimeZoneIANA != null) {
                        fragment.sharedVM.setSelectedTimeZoneIANA(selectedTimeZoneIANA)
                    }
                }
            }
        }

        private fun createSelectedMeetingRoomAdapter(): SelectedMeetingRoomAdapter =
            SelectedMeetingRoomAdapter()

        private fun handleMeetingResult(fragment: MeetingTypeFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    // Missing extras fall back to mute 3, remind 2, an empty password and the
                    // waiting room off.
                    fragment.sharedVM.currentMuteType = data.getIntExtra("meetingMute", 3)
                    fragment.sharedVM.currentRemind = data.getIntExtra("meetingRemind", 2)
                    fragment.sharedVM.meetingPsw = data.getStringExtra("meetingPsw") ?: ""
                    fragment.sharedVM.waitingRoomEnabled = data.getBooleanExtra("waitingRoomEnabled", false)
                    val contactListSelected =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            data.getSerializableExtra(
                                "contactList",
                                ArrayList::class.java
                            ) as? ArrayList<ContactUserBean>
                        } else {
                            data.getSerializableExtra("contactList") as? ArrayList<ContactUserBean>
                        }
                    // Create a map for fast lookup of selected contacts by userId
                    val contactListSelectedMap = contactListSelected?.associateBy { it.userId }
                    // Only update the selection status of existing members, do not add new ones
                    fragment.meetingMemberAdapter.data.forEach { memberBean ->
                        contactListSelectedMap?.get(memberBean.userId)?.let { selectedContact ->
                            memberBean.isMeetingRemindSelect = selectedContact.isMeetingRemindSelect
                        }
                    }
                }
            }
        }

        private fun createSharedVMOwner(fragment: MeetingTypeFragment): ViewModelStoreOwner =
            fragment.requireParentFragment()

        private fun formatDayCapsule(currentYear: Int, fragment: MeetingTypeFragment, calendar: Calendar): String {
            // Leaves out the year when the date falls in currentYear, then appends the localized
            // weekday. Callers pass the current year from Calendar.getInstance().
            val dateString = if (calendar.get(Calendar.YEAR) == currentYear) {
                calendar.time.toTimeStampString(
                    fragment.getString(R.string.schedule_date_pattern_no_year)
                )
            } else {
                calendar.time.toTimeStampString(
                    fragment.getString(R.string.schedule_date_pattern_with_year)
                )
            }
            return "$dateString ${DatetimeUtil.transformDateToWeekString2(calendar, fragment.requireContext())}"
        }
    }

    private fun onBigFileUploadSuccess(fragment: MeetingTypeFragment, resp: UploadFileResp, finishedPath: Any?) {
        // finishedPath is the file path attached to chunkFileMerge, which is also the queue key.
        // The response is recorded and the entry is removed before the next file starts.
        fragment.mBigFilePathToUrl[finishedPath as String] = resp
        fragment.mBigFileUploadTaskQueue.remove(finishedPath)
        fragment.uploadFileList.add(resp)
        // Start the next queued big file upload
        if (fragment.mBigFileUploadTaskQueue.isNotEmpty()) {
            val filePath = fragment.mBigFileUploadTaskQueue.keys.first()
            val fileType = fragment.mBigFileUploadTaskQueue[filePath]!!.fileType
            fragment.uploadBigFile(filePath, fileType)
        }

        // The count covers direct and merged uploads together. Example: two small images and one
        // large video give three local files, and submit2 runs when the third response arrives,
        // whichever kind it is.
        if (fragment.uploadFileList.size == fragment.sharedVM.localFileList.value.size) {
            fragment.submit2()
        }
    }

    private fun onBigFileUploadFailure(fragment: MeetingTypeFragment, e: AppException, tag: Any?) {

        // Only the loading state and a toast follow. The failed entry stays queued and no further
        // big file starts, so the form is not submitted from this upload round.
        fragment.dismissLoading()
        fragment.showToast(e)

    }

    private fun onCalendarTypesResult(
        fragment: MeetingTypeFragment,
        result: ResultState<List<CalendarFestivalTypeModelListBaseResp>>
    ) {

        fragment.parseState(result, onSuccess = {
            if (it.isNotEmpty()) {
                val calendarFestivalTypeList = ArrayList<CalendarFestivalTypeModelListBaseResp>()
                for (calendarFestivalTypeModelListBaseResp in it) {
                    // Keeps only types marked isNew whose status is neither 2 nor 3, then passes
                    // them through CacheUtil.filterNewScheduleTypeList.
                    if (calendarFestivalTypeModelListBaseResp.isNew && calendarFestivalTypeModelListBaseResp.status != 2 && calendarFestivalTypeModelListBaseResp.status != 3) {
                        calendarFestivalTypeList.add(calendarFestivalTypeModelListBaseResp)
                    }
                }
                fragment.calendarTypeBeanList =
                    CacheUtil.filterNewScheduleTypeList(calendarFestivalTypeList.toMutableList())
                val firstType = fragment.calendarTypeBeanList.firstOrNull()
                // The first type is preselected only when creating and the current scheduleType is
                // 2. An empty response leaves the cached type list in place.
                if (firstType != null && fragment.editData == null && fragment.sharedVM.scheduleType.value == 2
                ) {
                    firstType.isNewScheduleSelect = true
                    fragment.sharedVM.updateScheduleTypeId(firstType.calendarFestivalTypeId)
                    fragment.sharedVM.updateScheduleType(firstType.calendarFestivalType)

                }
            }
        }, onError = { fragment.showToast(it) })

    }

    private fun onUploadFileResult(fragment: MeetingTypeFragment, result: ResultState<UploadFileResp>) {

        fragment.parseState(result, onSuccess = {
            fragment.uploadFileList.add(it)

            if (fragment.uploadFileList.size == fragment.sharedVM.localFileList.value.size) {
                fragment.submit2()
            }

        }, onError = {
            fragment.dismissLoading()
            fragment.showToast(it)
        })

    }

    private fun onSelectedUsersChanged(fragment: MeetingTypeFragment, bean: SelectedUserBean) {

        // Source 0 and 3 results replace the participant list, source 4 replaces the known
        // members, and any other source is ignored.
        if (bean.source == 0 || bean.source == 3) {
            val contactUsers = ArrayList<ContactUserBean>()
            if (bean.source == 3) {
                // Source 3 merges the result into the current members (see syncListByAnother), so
                // members with a schedule email survive even if they are not in the result.
                contactUsers.addAll(fragment.syncListByAnother(fragment.meetingMemberAdapter.data, bean.contactUserBeans))
            } else {
                // Source 0 takes the returned list as is, but carries each existing member's
                // isMeetingRemindSelect over by userId. That way reopening the picker does not
                // reset the remind choices.
                val existMembers = fragment.meetingMemberAdapter.data.associateBy { it.userId }
                bean.contactUserBeans.forEach {
                    val existUser = existMembers[it.userId]
                    if (existUser != null) {
                        it.isMeetingRemindSelect = existUser.isMeetingRemindSelect
                    }
                }
                contactUsers.addAll(bean.contactUserBeans)
            }

            fragment.sharedVM.setMemberListExclusive(contactUsers)

            // The app-wide selection is cleared once it has been handled, so it is not applied
            // again.
            eventViewModel.selectUserList.clear()

            fragment.mDatabind.rvMeetingMember.visibility =
                if (contactUsers.isNotEmpty()) View.VISIBLE else View.GONE
            fragment.mDatabind.tvMemberCount.visibility =
                if (contactUsers.isNotEmpty()) View.VISIBLE else View.GONE
            fragment.mDatabind.tvMemberCount.text =
                fragment.getString(R.string.total_member_count, contactUsers.size)

            // The busy panel is shown only when at least one member has no schedule email, because
            // only those members can be queried for busy state.
            val busyUserList = ArrayList<ContactUserBean>()
            contactUsers.forEach {
                if (it.scheduleEmail.isEmpty()) {
                    busyUserList.add(it)
                }
            }
            val busyUserSize = busyUserList.size
            fragment.mDatabind.clBusy.visibility = if (busyUserSize > 0) View.VISIBLE else View.GONE

        } else if (bean.source == 4) {

            val agendaContactUserList = ArrayList<ContactUserBean>()
            agendaContactUserList.addAll(bean.contactUserBeans)
            // Known members get their own list and count, and the busy panel is not touched.
            fragment.sharedVM.setKnownMemberListExclusive(agendaContactUserList)

            fragment.mDatabind.rvKnownMember.visibility =
                if (agendaContactUserList.isNotEmpty()) View.VISIBLE else View.GONE
            fragment.mDatabind.tvKnownMemberCount.visibility =
                if (agendaContactUserList.isNotEmpty()) View.VISIBLE else View.GONE

        }

    }

    private fun onScheduleSaveResult(fragment: MeetingTypeFragment, resultState: ResultState<MeetingScheduleSaveResp>) {

        fragment.parseState(resultState, onSuccess = {

            val meetingRoomErrorMessage = formatMeetingRoomErrorToast(it.meetingRoomError)
            if (meetingRoomErrorMessage != null) {
                fragment.showToast(meetingRoomErrorMessage)
                return@parseState
            }

            eventViewModel.requestCalendarRefresh(!fragment.sharedVM.isEditMode.value || fragment.sharedVM.isCopyMode.value)
            fragment.finish()
        }, onError = {
            if (it.errCode == 233) {
                fragment.clearSelectedMeetingRooms()
                fragment.renderMeetingRoomList()
            }

            if (it.errCode == 314) {
                ToastUtils.showToast(fragment.context?.getString(R.string.app_no_open))
                return@parseState
            }

            fragment.showToast(it, *arrayOf(fragment.sharedVM.roomName.value))

        })

    }

    private fun onBusyListResult(fragment: MeetingTypeFragment, resultState: ResultState<List<BusyListBean>>) {

        fragment.parseState(resultState, onSuccess = {

            if (it.isNotEmpty()) {
                fragment.mDatabind.clBusy.visibility = View.VISIBLE
                // Example: three results with one busy give the busy message with count 1 in the
                // warning color. No busy results give the all-available text.
                val busyList = it.filter { list -> list.busy }
                val busySize = busyList.size
                if (busySize == 0) {
                    fragment.mDatabind.tvBusyState.text = fragment.getString(R.string.all_available)
                    fragment.mDatabind.tvBusyState.setTextColor(fragment.resources.getColor(R.color.text_color_327edc))
                } else {
                    fragment.mDatabind.tvBusyState.text =
                        fragment.getString(R.string.x_person_are_busy, busySize)
                    fragment.mDatabind.tvBusyState.setTextColor(fragment.resources.getColor(R.color.text_color_FF8021))
                }

            }

        }, onError = { fragment.showToast(it) }

        )

    }

    private fun onBusyMeetingRoomResult(
        fragment: MeetingTypeFragment,
        resultState: ResultState<List<BusyMeetingRoomBean>>
    ) {

        fragment.parseState(resultState, onSuccess = {
            val busyMap = it.associateBy { bean -> bean.roomId }
            val selectedRooms = fragment.sharedVM.selectedMeetingRooms.value

            val hasConflict = selectedRooms.any { busyMap[it.roomId]?.busy == true }
            fragment.sharedVM.isSelectRoomAvailable.set(!hasConflict)

            if (hasConflict) {
                // The name shown comes from the first selected room that is busy, taken from the
                // busy response. It is empty when the response has no name.
                val conflictRoomName = selectedRooms.firstNotNullOfOrNull { room ->
                    busyMap[room.roomId]?.takeIf { busyBean -> busyBean.busy }?.name
                } ?: ""
                fragment.sharedVM.updateRoomName(fragment.getString(R.string.x_meeting_room_occupied, conflictRoomName))
            } else {
                // With no conflict, the primary room fields are rewritten from the list, which
                // also restores the room name after an earlier conflict message.
                fragment.syncPrimaryMeetingRoomFromList()
            }
        }, onError = {
        })

    }

    private fun onSpecificCalendarChanged(fragment: MeetingTypeFragment, map: HashMap<*, *>?) {

        // Runs on user info changes only while no calendar has been chosen, the map is non-empty
        // and remote calendars have already loaded. The creatable list is then rebuilt with the
        // new user info.
        if (fragment.sharedVM.specificCalendar.value == null) {
            if (map != null && map.isNotEmpty()) {
                if (fragment.calendarOrganizerCoordinator.remoteCalendars.isEmpty()) {
                    return
                }
                fragment.calendarOrganizerCoordinator.refreshFromRemoteCalendars()
                fragment.calendarBeanList = fragment.calendarOrganizerCoordinator.creatableCalendars.toMutableList()
            }
        }

    }

    private fun onRemoteCalendarsResult(fragment: MeetingTypeFragment, resultState: ResultState<List<CalendarBean>>) {

        fragment.parseState(resultState, {
            // The raw list is kept, and the coordinator gets its own copy before it is asked to
            // recompute creatable calendars.
            fragment.originCalendarBeanList = it.toMutableList()
            fragment.calendarOrganizerCoordinator.remoteCalendars = it.toMutableList()
            fragment.calendarOrganizerCoordinator.refreshFromRemoteCalendars()
            fragment.calendarBeanList = fragment.calendarOrganizerCoordinator.creatableCalendars.toMutableList()
        }, { fragment.showToast(it) })

    }

    private fun onFileUploadState(fragment: MeetingTypeFragment, result: ResultState<String>) {

        // The attached parameter is the file path passed to chunkRequestUploadFile, which is the
        // queue key used to find the file's upload state.
        fragment.parseStateAndRequestAttachedParameters(result, { fileId: String, req: Any? ->
            fragment.onBigFileIdCreated(fileId, req)
        }, { e: AppException, _: Any? ->
            fragment.onBigFileIdError(e)
        })

    }

    // 大文件拿到 fileId 后，先并发上传最多 3 个分片
    private fun onBigFileIdCreated(fileId: String, filePathKey: Any?) {
        // A result whose path is no longer queued is ignored.
        val bean = mBigFileUploadTaskQueue[filePathKey as String]
        if (bean != null) {
            bean.fileId = fileId
            // Example: with five chunks, lastIndex is 2 and chunks 0, 1 and 2 start. With one
            // chunk the second pass finds nothing pending and breaks.
            val lastIndex = bean.chunkList.size.coerceAtMost(2)
            for (i in 0..lastIndex) {
                val pending = bean.chunkList - bean.chunkUploadingList.toSet()
                if (pending.isEmpty()) {
                    break
                }
                // The first chunk not yet in flight is marked as uploading before its request goes
                // out, so the next pass skips it.
                val chunkIndex = pending.first().toInt()
                bean.chunkUploadingList.add(chunkIndex.toString())
                val file = File(bean.chunkDir, chunkIndex.toString())
                requestFileUploadViewModel.chunkUploadFile(
                    bean.fileId,
                    chunkIndex,
                    "${bean.chunkDir}/$chunkIndex",
                    MD5Utils.getFileMD5String(file),
                    bean.fileType,
                    "${bean.filePath}%%%$chunkIndex",
                    tenantId = sharedVM.tenantId.get() ?: 0
                )
            }
        }
    }

    private fun onBigFileIdError(e: AppException) {
        // Getting no fileId ends the upload attempt with a toast.
        dismissLoading()
        showToast(e)
    }

    // 分片上传结果：附加参数为 "文件路径%%%分片序号"
    private fun onChunkUploadResult(result: ResultState<Any>) {
        parseStateAndRequestAttachedParameters(
            result,
            { _, _ -> },
            { e, _ ->
                dismissLoading()
                showToast(e)
            }
        ) { _, attached ->
            val parts = (attached as String).split("%%%")
            val filePathKey = parts[0]
            val chunkIndexText = attached.split("%%%")[1]
            val bean = mBigFileUploadTaskQueue[filePathKey]
            if (bean != null) {
                // The chunk leaves both lists: chunkList holds chunks not yet confirmed and
                // chunkUploadingList holds those in flight. An empty chunkList means every chunk
                // was confirmed.
                bean.chunkList.remove(chunkIndexText)
                bean.chunkUploadingList.remove(chunkIndexText)
                if (bean.chunkList.isEmpty()) {
                    // 所有分片上传完成，合并文件
                    val file = File(bean.filePath)
                    // The merge request sends the whole file's MD5 and attaches the file path.
                    // chunkFileMergeResult hands that path to onBigFileUploadSuccess.
                    requestFileUploadViewModel.chunkFileMerge(
                        bean.fileId,
                        file.name,
                        MD5Utils.getFileMD5String(file),
                        bean.filePath,
                        UploadResourceType.Schedule.type,
                        tenantId = sharedVM.tenantId.get() ?: 0
                    )
                } else {
                    // 继续上传下一个未上传的分片
                    val pending = bean.chunkList - bean.chunkUploadingList.toSet()
                    if (pending.isNotEmpty()) {
                        val chunkIndex = pending.first().toInt()
                        bean.chunkUploadingList.add(chunkIndex.toString())
                        val file = File(bean.chunkDir, chunkIndex.toString())
                        val chunkPath = "${bean.chunkDir}/$chunkIndex"
                        requestFileUploadViewModel.chunkUploadFile(
                            bean.fileId,
                            chunkIndex,
                            chunkPath,
                            MD5Utils.getFileMD5String(file),
                            bean.fileType,
                            "${bean.filePath}%%%$chunkIndex",
                            tenantId = sharedVM.tenantId.get() ?: 0
                        )
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun getData() {
        //获取 arguments 传递过来的数据
        arguments?.run {
            // Arguments without "data" leave editData null.
            if (this.containsKey("data")) {
                editData = this.getSerializable("data") as? ScheduleDetailResp
            }
            // A new schedule gets a single 15-minute reminder, and its label reaches the screen
            // through the noticeText observer.
            if (editData == null) {
                // 默认 15 分钟前提醒
                sharedVM.remind.clear()
                sharedVM.remind.add(RemindEnum.FifteenMinutes.type)
                sharedVM.updateNoticeText(requireContext().getString(R.string.schedule_remind_fifteen_minutes))
            }
        }
    }

    private fun initPicAdapter() {
        // 文件适配器(本地文件)
        mDatabind.rvFile.init(
            LinearLayoutManager(context), scheduleFileAdapter
        )
        // 文件适配器(网络文件)
        mDatabind.rvNetFile.init(
            LinearLayoutManager(context), scheduleNetFileAdapter
        )
        // The selected-room list uses a plain vertical layout.
        mDatabind.rvMeetingRoomList.init(
            LinearLayoutManager(context),
            selectedMeetingRoomAdapter
        )
        //会议成员
        mDatabind.rvMeetingMember.init(
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true),
            meetingMemberAdapter
        )

        // 添加列表 item 分割线 (本地文件 recyclerV)
        mDatabind.rvFile.addItemDecoration(
            CommonDivider(context, 1)
        )
        // 添加列表 item 分割线 (网络文件 recyclerV)
        mDatabind.rvNetFile.addItemDecoration(
            CommonDivider(context, 1)
        )

        // 文件适配器添加的 文件图片和 删除图标 控件 ID
        scheduleFileAdapter.addChildClickViewIds(R.id.img_pic, R.id.img_delete)
        // 网络文件适配器添加的 文件图片和 删除图标 控件 ID
        scheduleNetFileAdapter.addChildClickViewIds(R.id.img_pic, R.id.img_delete)
        // Only the clear button inside a room row reacts to child clicks.
        selectedMeetingRoomAdapter.addChildClickViewIds(R.id.btnClear)

        selectedMeetingRoomAdapter.setOnItemChildClickListener { _, _, position ->
            val room = selectedMeetingRoomAdapter.data.getOrNull(position) ?: return@setOnItemChildClickListener
            // The room is removed by id and tenant together. With one room or none left the list
            // folds. The primary room fields are rebuilt before the list is redrawn.
            sharedVM.removeSelectedMeetingRoom(room.roomId, room.roomTenantId)
            if (sharedVM.selectedMeetingRooms.value.size <= 1) {
                sharedVM.setMeetingRoomExpanded(false)
            }
            syncPrimaryMeetingRoomFromList()
            renderMeetingRoomList()
        }

        // When creating, the preview index is the row position in the local list.
        scheduleFileAdapter.setOnItemClickListener { _, _, position ->
            // 创建日程
            if (editData == null) {
                val uris = sharedVM.localFileList.value
                // 预览照片 可以左右滑动
                SelectPicUtil.preview(
                    activity,
                    position,
                    uris
                )
            } else {
                // 编辑日程
                val attachment = editData!!.attachment
                if (attachment.isNullOrBlank()) {
                    SelectPicUtil.preview(
                        activity,
                        position,
                        sharedVM.localFileList.value
                    )
                } else {
                    // When editing with stored attachments, net pictures come first in the preview
                    // list, so the index is shifted by their count. Example: two net pictures and
                    // a tap on local row 1 open preview index 3.
                    val uris = ArrayList<LocalMedia>()
                    uris.addAll(sharedVM.selectNetPicList)
                    uris.addAll(sharedVM.localFileList.value)
                    PictureSelector.create(this@MeetingTypeFragment)
                        .openPreview()
                        .setVideoPlayerEngine(ExoPlayerEngine())
                        .setImageEngine(GlideEngine.getInstance())
                        .startActivityPreview(
                            sharedVM.selectNetPicList.size + position,
                            false,
                            uris
                        )
                }
            }
        }

        // 网络文件列表点击
        scheduleNetFileAdapter.setOnItemClickListener { _, _, position ->
            val bean = scheduleNetFileAdapter.data[position]
            if (bean.type == FileType.FILE) {
                // 文件点击
                clickFile(bean)
            } else {
                // Network pictures come first in this list; FILE entries before this position are
                // not in it.
                val uris = ArrayList<LocalMedia>()
                uris.addAll(sharedVM.selectNetPicList)
                uris.addAll(sharedVM.localFileList.value)
                // Example: rows [FILE, IMAGE, FILE, VIDEO] and a tap on row 3 give preview index
                // 1, the count of non-FILE rows before it.
                val previewIndex = scheduleNetFileAdapter.data.take(position).count { it.type != FileType.FILE }
                PictureSelector.create(this@MeetingTypeFragment)
                    .openPreview()
                    .setVideoPlayerEngine(ExoPlayerEngine())
                    .setImageEngine(GlideEngine.getInstance())
                    .startActivityPreview(
                        previewIndex,
                        false,
                        uris
                    )
            }
        }

        // 本地文件布局控件的点击
        scheduleFileAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.img_delete -> {
                    scheduleFileAdapter.remove(scheduleFileAdapter.data[position])
                    // The shared list loses the same index as the adapter, which relies on the two
                    // lists staying aligned.
                    sharedVM.setLocalFileList(sharedVM.localFileList.value.toMutableList().apply { removeAt(position) })
                    // 通知 recyclerView 的 lineLayout 重绘
                    mDatabind.rvFile.requestLayout()
                }
            }
        }

        // 网络文件布局控件的点击
        scheduleNetFileAdapter.setOnItemChildClickListener { adapter, view, position ->
            onNetFileChildClick(this, adapter, view, position)
        }

        //已认识的人
        mDatabind.rvKnownMember.init(
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true),
            knownMemberAdapter
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.btnClear.withWord(mDatabind.root.findViewById(R.id.clearWord))
        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)

        // The binding gets the shared model, the app model and a click handler before any observer
        // fires.
        mDatabind.viewModel = sharedVM
        mDatabind.appViewModel = appViewModel
        mDatabind.click = ProxyClick()

        applyDefaultExpandedState()

        observe(sharedVM.selectedTimeZoneDisplayLabel) { onTimeZoneLabelChanged(it) }

        // Each view creation starts as a timed schedule titled with the user's own meeting name.
        // Values in the edit data are not read here.
        sharedVM.setAllDay(false)
        sharedVM.updateTheme(getString(R.string.someone_meeting, meetingSelfName()))

        observe(sharedVM.specificCalendar) { onSpecificCalendarChanged(it) }

        // Combining the two streams redraws the type icon when either the type or its image name
        // changes.
        observe(sharedVM.scheduleType.combine(sharedVM.scheduleTypeImageName) { type, imageName ->
            type to imageName
        }) { onScheduleTypeChanged(it) }

        observe(sharedVM.organizerName) { onOrganizerNameChanged(it) }
        observe(sharedVM.selectStartCalendar) { onStartCalendarChanged(it) }
        observe(sharedVM.selectEndCalendar) { onEndCalendarChanged(it) }
        observe(sharedVM.memberList) { onMemberListChanged(it) }
        observe(sharedVM.organizerTenantId) { onOrganizerTenantIdChanged(it) }
        observe(sharedVM.hideRepeatOption) { onHideRepeatOptionChanged(it) }
        observe(sharedVM.selectRepeatBean) { onRepeatBeanChanged(it) }
        observe(sharedVM.isBusy) { onBusyChanged(it) }
        observe(sharedVM.showTypeArrow) { onShowTypeArrowChanged(it) }
        observe(sharedVM.meetingRoomIdleResp) { onMeetingRoomIdleRespChanged(it) }
        observe(sharedVM.haveMatchDuration) { onHaveMatchDurationChanged(it) }
        observe(sharedVM.creatorAvatar) { onCreatorAvatarChanged(it) }
        observe(sharedVM.noticeText) { onNoticeTextChanged(it) }
        observe(sharedVM.theme) { onThemeChanged(it) }
        observe(sharedVM.knownMemberList) { onKnownMemberListChanged(it) }
        observe(sharedVM.place) { onPlaceChanged(it) }
        observe(sharedVM.description) { onDescriptionChanged(it) }
        observe(sharedVM.roomName) { onRoomNameChanged(it) }
        observe(sharedVM.selectedMeetingRooms) { onSelectedMeetingRoomsChanged(it) }
        observe(sharedVM.meetingRoomExpanded) { onMeetingRoomExpandedChanged(it) }
        observe(sharedVM.allowAddMeetingRoom) { onAllowAddMeetingRoomChanged(it) }
        observe(sharedVM.calendarDotColor) { onCalendarDotColorChanged(it) }
        observe(sharedVM.roomTenantColor) { onRoomTenantColorChanged(it) }
        observe(sharedVM.netFileList) { onNetFileListChanged(it) }
        observe(sharedVM.shouldCheckState) { onShouldCheckStateChanged(it) }
        observe(sharedVM.localFileList) { onLocalFileListChanged(it) }

        initPicAdapter()

        // Shows the duration label for the duration already chosen in sharedVM.
        mDatabind.tvDuration.setText(
            getString(
                sharedVM.chooseDurationBean.durationEnum.stringResId,
                sharedVM.chooseDurationBean.durationEnum.duration,
            )
        )

        meetingMemberAdapter.setOnItemClickListener { adapter, view, position ->
            onMemberItemClick(adapter, view, position)
        }

        // These watchers push each edit into sharedVM. The matching observers call setText only
        // when the text differs, which keeps the two from feeding each other endlessly.
        mDatabind.etTheme.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                sharedVM.updateTheme(s?.toString().orEmpty())
            }

        })

        mDatabind.etSelectPlace.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                sharedVM.updatePlace(s?.toString().orEmpty())
            }

        })

        mDatabind.etDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                sharedVM.updateDescription(s?.toString().orEmpty())
            }

        })

        // Runs after every observer is registered, so the default reminder it writes reaches the
        // notice label through noticeText.
        this.getData()

        mDatabind.tvStartDate.setOnClickListener(this)
        mDatabind.tvStartHourAndMinutes.setOnClickListener(this)
        mDatabind.tvEndDate.setOnClickListener(this)
        mDatabind.tvEndHourAndMinutes.setOnClickListener(this)
        // Sizes are given in pixels from the system display density. Example: 18 at density 3
        // gives 54 px.
        mDatabind.etTheme.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            18 * Resources.getSystem().displayMetrics.density
        );
        mDatabind.etDescription.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            16 * Resources.getSystem().displayMetrics.density
        );
        mDatabind.etSelectPlace.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            16 * Resources.getSystem().displayMetrics.density
        );
    }

    private fun onTimeZoneLabelChanged(label: String) {
        mDatabind.tvSelectedTimeZone.text = label
    }

    private fun onSpecificCalendarChanged(calendar: CalendarBean?) {
        // Falls back to the default blue when no specific calendar is set. The company tag is
        // hidden for a tenantId 0 calendar that is not another user's default calendar.
        mDatabind.tagSelectCalendar.isVisible = calendar != null && (calendar.tenantId != 0 || calendar.isOtherDefaultCalendar)
        // The tag tenant is subscribeTenantId for another user's default calendar, otherwise the
        // calendar's tenantId, and 0 when there is no calendar.
        val tagTenantId = if (calendar?.isOtherDefaultCalendar == true) calendar.subscribeTenantId else calendar?.tenantId ?: 0
        mDatabind.tagSelectCalendar.setTagText(TenantUtil.getTenantNameById(tagTenantId, true))
        mDatabind.tagSelectCalendar.setTagColor(TenantUtil.getColorByTenantId(tagTenantId))
        // A tenantId 0 calendar with subscribeType 1 shows the "my calendar" label instead of its stored name.
        mDatabind.tvCalendarName.text = when {
            calendar == null -> ""
            calendar.tenantId == 0 && calendar.subscribeType == 1 -> getString(R.string.my_calendar)
            calendar.tenantId == 0 && calendar.isOtherDefaultCalendar -> calendar.calendarName + getString(R.string.name_calendar)
            else -> calendar.calendarName
        }
        // A null or empty color string falls back to the fixed hex color.
        sharedVM.updateCalendarDotColor(Color.parseColor(calendar?.color?.ifEmpty { null } ?: "#327EDC"))
    }

    private fun onScheduleTypeChanged(pair: Pair<Int, String>) {
        mDatabind.ivTitleScheduleType.bindScheduleTypeIconOriginal(pair.first, null, pair.second)
    }

    private fun onOrganizerNameChanged(text: String) {
        mDatabind.tvOrganizerName.text = text
    }

    private fun onStartCalendarChanged(calendar: Calendar) {
        // Each redraw compares the calendar's year with today's year, so only dates in another
        // year show the year.
        mDatabind.tvStartDate.text = formatDayCapsule(Calendar.getInstance().get(Calendar.YEAR), this, calendar)
        mDatabind.tvStartHourAndMinutes.text = calendar.time.toTimeStampString("HH:mm")
    }

    private fun onEndCalendarChanged(calendar: Calendar) {
        mDatabind.tvEndDate.text = formatDayCapsule(Calendar.getInstance().get(Calendar.YEAR), this, calendar)
        mDatabind.tvEndHourAndMinutes.text = calendar.time.toTimeStampString("HH:mm")
    }

    private fun onMemberListChanged(list: List<ContactUserBean>) {
        meetingMemberAdapter.setList(list)
        // The busy panel needs a schedule type that allows it, at least one member, and the
        // section not collapsed.
        mDatabind.clBusy.visibility =
            if (ScheduleTimeZoneUtil.shouldShowViewBusy(sharedVM.scheduleType.value)
                && list.isNotEmpty() && !isCollapse
            ) View.VISIBLE else View.GONE
        mDatabind.tvMemberCount.text =
            if (list.isNotEmpty()) getString(R.string.total_member_count, list.size) else ""
    }

    private fun onOrganizerTenantIdChanged(tenantId: Int) {
        applyOrganizerCompany(this, tenantId)
    }

    private fun onHideRepeatOptionChanged(hide: Boolean) {
        // true hides the repeat row.
        applyRepeatVisibility(this, hide)
    }

    private fun onRepeatBeanChanged(bean: RepeatScheduleBean) {
        applyRepeatText(this, bean)
    }

    private fun onBusyChanged(isBusy: Boolean) {
        mDatabind.ivIsBusy.setChecked(isBusy)
    }

    private fun onShowTypeArrowChanged(visible: Boolean) {
        mDatabind.titleArrow1.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // 会议室空闲信息变化时，同步会议室名称、id 及所属租户
    private fun onMeetingRoomIdleRespChanged(resp: MeetingRoomIdleResp?) {
        // An empty or missing name leaves the room, ids and tenant untouched.
        if (resp != null && resp.name.isNotEmpty()) {
            sharedVM.updateRoomName(resp.name)
            sharedVM.roomId = resp.roomId
            sharedVM.roomTenantId = resp.tenantId
            sharedVM.updateRoomTenantColor(TenantUtil.getColorByTenantId(resp.tenantId))
            sharedVM.updateRoomTenantName(TenantUtil.getTenantNameById(resp.tenantId))
            // A room with a name from the idle response is marked available until a busy result
            // says otherwise.
            sharedVM.isSelectRoomAvailable.set(true)
        }
    }

    private fun onHaveMatchDurationChanged(match: Boolean) {
        // A matching duration shows the duration row; otherwise the end time is picked directly.
        val useDuration = match && sharedVM.shouldUseDurationMatchUi()
        mDatabind.clDuration.visibility = if (useDuration) View.VISIBLE else View.GONE
        mDatabind.clEndTime.visibility = if (useDuration) View.GONE else View.VISIBLE
    }

    private fun onCreatorAvatarChanged(avatarUrl: String) {
        mDatabind.ivCreator.setImageHeaderUrl(avatarUrl)
    }

    private fun onNoticeTextChanged(noticeText: String) {
        mDatabind.tvNoticeTime.text =
            noticeText.ifEmpty { getString(R.string.schedule_remind_fifteen_minutes) }
    }

    private fun onThemeChanged(text: String) {
        mDatabind.btnClear.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        // setText runs only when the field differs, so typing does not reset the cursor.
        if (mDatabind.etTheme.text.toString() != text) {
            mDatabind.etTheme.setText(text)
            mDatabind.etTheme.setSelection(mDatabind.etTheme.text.length)
        }
    }

    private fun onKnownMemberListChanged(list: List<ContactUserBean>) {
        knownMemberAdapter.setList(list)
        mDatabind.tvKnownMemberCount.text =
            if (list.isNotEmpty()) getString(R.string.total_member_count, list.size) else ""
    }

    private fun onPlaceChanged(text: String) {
        // Same equality guard as the theme field, to keep the cursor while typing.
        if (mDatabind.etSelectPlace.text.toString() != text) mDatabind.etSelectPlace.setText(text)
    }

    private fun onDescriptionChanged(text: String) {
        // Same equality guard, so typing into the description does not reset it.
        if (mDatabind.etDescription.text.toString() != text) mDatabind.etDescription.setText(text)
    }

    private fun onRoomNameChanged(text: String) {
        // Only used while no room is selected. With rooms, renderMeetingRoomList hides this label.
        if (sharedVM.selectedMeetingRooms.value.isEmpty()) {
            mDatabind.tvSelectMeetingRoom.text = text.ifEmpty { getString(R.string.select_meeting_room) }
        }
    }

    private fun onSelectedMeetingRoomsChanged(rooms: List<NewScheduleShareViewModel.SelectedMeetingRoom>) {
        // The primary room fields are refreshed first, so the redraw reads names and colors that
        // match the new list.
        syncPrimaryMeetingRoomFromList()
        renderMeetingRoomList()
    }

    private fun onMeetingRoomExpandedChanged(expanded: Boolean) {
        // Expanding or folding only changes how many rows are drawn.
        renderMeetingRoomList()
    }

    private fun onAllowAddMeetingRoomChanged(allow: Boolean) {
        mDatabind.ivAllowAddMeetingRoom.setChecked(allow)
    }

    private fun onCalendarDotColorChanged(color: Int) {
        mDatabind.dotView.setDotColor(color)
    }

    private fun onRoomTenantColorChanged(color: String) {
        // A new tenant color redraws the rows so they use it.
        renderMeetingRoomList()
    }

    private fun onNetFileListChanged(list: List<ScheduleDetailFileBean>) {
        scheduleNetFileAdapter.setList(list)
    }

    private fun onShouldCheckStateChanged(triple: Triple<Calendar, Calendar, List<ContactUserBean>>) {
        // Any change to start, end or members triggers a new member busy query.
        checkSelectUserState()
    }

    private fun onLocalFileListChanged(list: List<LocalMedia>) {
        // The compressed path is used when the picker produced one.
        scheduleFileAdapter.setList(list.map {
            SelectScheduleFileBean(it.fileName, if (!TextUtils.isEmpty(it.compressPath)) it.compressPath else it.realPath, it.mimeType)
        })
    }

    private fun onMemberItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Any member item opens contact selection.
        ProxyClick().selectContacts()
    }

    private fun onNetFileChildClick(fragment: MeetingTypeFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only the delete icon removes a stored attachment.
        if (view.id != R.id.img_delete) return
        val bean = fragment.scheduleNetFileAdapter.data[position]
        // The bean leaves the shared net list first, then the lists that feed the edit submission.
        fragment.sharedVM.removeNetFile(bean)
        // selectNetPicList shares indexes with the net adapter's data; files are matched by URL.
        if (bean.type != FileType.FILE) {
            fragment.sharedVM.selectNetPicList.removeAt(position)
        } else {
            fragment.sharedVM.netUnitFileList.removeAll { it.fileUrl == bean.fileUrl }
        }
        // Images and videos are also removed by URL from the lists that submit2 turns into JSON,
        // so a deleted one is not sent back.
        if (bean.type == FileType.IMAGE) {
            fragment.sharedVM.imageList.removeAll { it.fileUrl == bean.fileUrl }
        } else if (bean.type == FileType.VIDEO) {
            fragment.sharedVM.videoList.removeAll { it.fileUrl == bean.fileUrl }
        }
    }

    private fun onFileChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.iv_file_close -> {
                sharedVM.setLocalFileList(sharedVM.localFileList.value.toMutableList().apply { removeAt(position) })
                scheduleFileAdapter.data.removeAt(position)
                scheduleFileAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun meetingRoomIdleToSelected(resp: MeetingRoomIdleResp): NewScheduleShareViewModel.SelectedMeetingRoom {
        // A blank tenant name falls back to a lookup by tenant id. Rooms of the user's own tenant
        // use the tenant color, other rooms a fixed color.
        val displayName = if (resp.meetingRoomTenantName.isBlank()) {
            TenantUtil.getTenantNameById(resp.tenantId)
        } else {
            resp.meetingRoomTenantName
        }
        return NewScheduleShareViewModel.SelectedMeetingRoom(
            resp.isMyTenant(),
            resp.roomId,
            resp.tenantId,
            resp.name,
            displayName,
            if (resp.isMyTenant()) TenantUtil.getColorByTenantId(resp.tenantId) else "#99A1AF",
        )
    }

    private fun meetingSelfName(): String {
        // Prefers the user's own info for the resolved meeting tenant when it has a positive
        // userId.
        val activityVM = getAppViewModel()
        val selfId = CacheUtil.resolveMeetingScheduleTenantId()
        val selfContact = activityVM.getMyUserInfo(selfId)
        if (selfContact != null && selfContact.userId > 0L) {
            return selfContact.showName
        }
        // Otherwise takes the first cached user, in map iteration order, with a positive id whose
        // tenant has the Meeting app enabled. With none it returns an empty string, so the title
        // has no name.
        val fromMap = getAppViewModel().userInfoMap.value
            ?.values
            ?.firstOrNull { userInfo ->
                userInfo.userId > 0L &&
                    CacheUtil.isEnterpriseAppEnable(ApplicationType.Meeting, userInfo.tenantId)
            }
            ?.showName
        return fromMap ?: ""
    }

    private fun mergeMeetingRoomsKeepingInvisible(
        currentRooms: List<NewScheduleShareViewModel.SelectedMeetingRoom>,
        selectedRooms: List<NewScheduleShareViewModel.SelectedMeetingRoom>,
        visibleMeetingRoomIds: Set<Int>
    ): List<NewScheduleShareViewModel.SelectedMeetingRoom> {
        // An empty visible set means the returned rooms replace the whole selection.
        if (visibleMeetingRoomIds.isEmpty()) return selectedRooms
        // Otherwise current rooms the picker did not show are kept ahead of the returned ones, and
        // duplicates by tenant and id are dropped, keeping the first. Example: current [B id 5],
        // visible {1, 2}, returned [C id 2] gives [B, C].
        val merged = currentRooms
            .filter { it.roomId !in visibleMeetingRoomIds }
            .plus(selectedRooms)
        val seen = hashSetOf<String>()
        return merged.filter { room ->
            seen.add("${room.roomTenantId}_${room.roomId}")
        }
    }

    private fun parseMeetingRoomResult(data: android.content.Intent): List<NewScheduleShareViewModel.SelectedMeetingRoom> {
        val result = mutableListOf<NewScheduleShareViewModel.SelectedMeetingRoom>()
        // 优先按多选列表读取，为空时回退到单选结果字段
        val selectedList = if (Build.VERSION.SDK_INT >= 33) {
            data.getSerializableExtra("selectMeetingRoomList", java.util.ArrayList::class.java)
        } else {
            @Suppress("DEPRECATION")
            data.getSerializableExtra("selectMeetingRoomList") as? java.util.ArrayList<*>
        }
        selectedList?.forEach { item ->
            val room = item as? MeetingRoomIdleResp ?: return@forEach
            result.add(meetingRoomIdleToSelected(room))
        }
        // The single-room field is read only when the list gave nothing. Without either, the
        // result is empty.
        if (result.isNotEmpty()) return result
        val combinedRoom = if (Build.VERSION.SDK_INT >= 33) {
            data.getSerializableExtra("selectMeetingRoom", MeetingRoomIdleResp::class.java)
        } else {
            @Suppress("DEPRECATION")
            data.getSerializableExtra("selectMeetingRoom") as? MeetingRoomIdleResp
        }
        if (combinedRoom != null) {
            result.add(meetingRoomIdleToSelected(combinedRoom))
            return result
        }
        return result
    }

    private fun parseVisibleMeetingRoomIds(data: android.content.Intent): Set<Int> {
        // A missing extra gives an empty set, and mergeMeetingRoomsKeepingInvisible then replaces
        // the selection.
        return data.getIntegerArrayListExtra("visibleMeetingRoomIds")
            ?.toSet()
            .orEmpty()
    }

    private fun renderMeetingRoomList() {
        val rooms = sharedVM.selectedMeetingRooms.value
        // Only an explicit false counts as folded, so a null value shows every room. Example:
        // three rooms folded give one row with the expand control visible.
        val displayRooms = if (rooms.size > 1 && sharedVM.meetingRoomExpanded.value == false) {
            rooms.take(1).toMutableList()
        } else {
            rooms.toMutableList()
        }
        selectedMeetingRoomAdapter.setList(displayRooms)

        val hasRoom = rooms.isNotEmpty()
        mDatabind.tvSelectMeetingRoom.visibility = if (hasRoom) View.GONE else View.VISIBLE
        if (!hasRoom) {
            mDatabind.tvSelectMeetingRoom.text = getString(R.string.select_meeting_room)
        }
        // The expand control only appears with two or more rooms.
        mDatabind.clMeetingRoomExpand.visibility = if (rooms.size <= 1) View.GONE else View.VISIBLE
        mDatabind.ivMeetingRoomExpand.setImageName(
            if (sharedVM.meetingRoomExpanded.value == true) "arrow_up_calendar.png" else "arrow_down_calendar.png"
        )
    }

    private fun setDialogSwitchBg(
        showDays: Boolean,
        pickerView: WheelTime
    ) {
        val theme = ThemeManager.getInstance().currentTheme
        // Use the current selection as the basis for switching between day and time (draft calendar)
        val current = chooseTimeDialogDraftCalendar ?: if (chooseTimeDialogIsStart) {
            sharedVM.selectStartCalendar.value
        } else {
            sharedVM.selectEndCalendar.value
        }
        if (showDays) {
            isChooseDay = true
            // The day tab shows the year, month and day wheels only.
            pickerView.setType(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    false,
                    false,
                    false
                )
            )
            pickerView.syncFromCalendar(current)

            // The active tab gets the title background, theme color and bold text, and the other
            // tab is reset to plain text.
            tvDay?.let { ShapeViewUtil.applySolid(it, theme.titleBgColor, 20f) }
            tvDay?.setTextColor(theme.themeColor)
            tvDay?.typeface = Typeface.DEFAULT_BOLD

            tvTime?.background = null
            tvTime?.setTextColor(theme.textSecondaryColor)
            tvTime?.typeface = Typeface.DEFAULT
        } else {
            isChooseDay = false
            // The time tab shows the hour and minute wheels only. Both tabs re-sync the wheels
            // from the same calendar.
            pickerView.setType(
                booleanArrayOf(
                    false,
                    false,
                    false,
                    true,
                    true,
                    false
                )
            )
            pickerView.syncFromCalendar(current)

            tvTime?.let { ShapeViewUtil.applySolid(it, theme.titleBgColor, 20f) }
            tvTime?.setTextColor(theme.themeColor)
            tvTime?.typeface = Typeface.DEFAULT_BOLD

            tvDay?.background = null
            tvDay?.setTextColor(theme.textSecondaryColor)
            tvDay?.typeface = Typeface.DEFAULT
        }
    }

    // Shows or hides the secondary fields of the first form group
    private fun setGroup1CollapseHideVisible(visible: Boolean) {
        with(mDatabind) {
            etDescription.visibility = if (visible) View.VISIBLE else View.GONE
            clNotice.visibility = if (visible) View.VISIBLE else View.GONE
            clRepeat.visibility = if (visible) View.VISIBLE else View.GONE
            clCalendar.visibility = if (visible) View.VISIBLE else View.GONE
            clIsBusy.visibility = if (visible) View.VISIBLE else View.GONE
            clTimeZone.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun showAllDayDialog(
        startDateCalendar: Calendar,
        endDateCalendar: Calendar,
        selectedCalendar: Calendar,
        onChooseTimeDialogRefresh: OnTimeSelectListener
    ) {
        var tvOk: TextView? = null
        val titleCalendar = Calendar.getInstance()
        var pvTime: TimePickerView? = null
        var tvTitle: TextView? = null
        var tvCancel: TextView? = null
        // A date-only picker for all-day schedules. The picked date goes to the listener when OK
        // calls returnData, and Cancel just dismisses.
        val builder = TimePickerBuilder(context, onChooseTimeDialogRefresh)
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    false,
                    false,
                    false
                )
            )
            .setCancelable(true).setItemsVisibleCount(7)
            .setLineSpacingMultiplier(1.5f).setTextSize(23)
            .setTitleTextColor(ThemeManager.getInstance().currentTheme.textPrimaryColor)
            .setCyclic(true).setDividerVisible(false)
            .setTitleBgColor(ThemeManager.getInstance().currentTheme.titleBgColor)
            .setLabels(
                "",
                "",
                "",
                "",
                "",
                ""
            )
            .setCenterLabel(true)
            .setLayoutRes(R.layout.pickerview_time_custom_normal) { view, _ ->
                tvCancel = view.findViewById<TextView>(R.id.tvCancel)
                // pvTime is assigned only after build, but these click handlers run later, when
                // the dialog is already shown.
                tvOk = view.findViewById<TextView>(R.id.tvOk)
                tvTitle = view.findViewById<TextView>(R.id.tvTitle)
                tvTitle?.text =
                    DatetimeUtil.formatCalendarToDo(selectedCalendar, true, false)
                tvTitle?.visibility = View.VISIBLE
                tvCancel?.setOnClickListener {
                    pvTime?.dismiss()
                }
                tvOk?.setOnClickListener {
                    pvTime?.returnData()
                    pvTime?.dismiss()
                }
            }
            .setRangDate(startDateCalendar, endDateCalendar)
        pvTime = builder.setPickerDate(selectedCalendar)
            .setTimeSelectChangeListener {
                // The title follows the wheels while the user scrolls.
                titleCalendar.time = it
                tvTitle?.text = DatetimeUtil.formatCalendarToDo(titleCalendar, true, false)
            }
            .build()
        val dialog = pvTime?.getDialog()
        if (dialog != null) {
            // The dialog is stretched to full screen width and anchored to the bottom with a slide
            // animation and a light dim.
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime?.getDialogContainerLayout()?.layoutParams = params
            dialog.window?.let { win ->
                val wl = win.attributes
                context?.let { wl.width = it.getScreenWidth() }
                win.attributes = wl
                win.setWindowAnimations(R.style.picker_view_slide_anim)
                win.setGravity(Gravity.BOTTOM)
                win.setDimAmount(0.3f)
            }
        }
        pvTime?.show()
    }

    @SuppressLint("SetTextI18n")
    private fun showChooseTimeDialog(
        isAllDay: Boolean,
        isStart: Boolean,
        isByHalfHour: Boolean,
        startDate: Calendar,
        endDate: Calendar,
        selectedCalendar: Calendar,
        onChooseTimeDialogRefresh: OnTimeSelectListener
    ) {
        // Save current dialog state (used when switching between "day/time")
        chooseTimeDialogIsStart = isStart
        // The draft starts from the selected calendar converted for the picker's clock.
        // onChooseTimeDialogTimeSelect converts picked dates back the other way.
        chooseTimeDialogDraftCalendar = ScheduleTimeZoneUtil.calendarForTimePicker(selectedCalendar)

        // Theme
        val theme = ThemeManager.getInstance().currentTheme
        // Current year
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)

        // Minutes step by 30 when the caller passes true (the click handler passes whether rooms
        // are selected), otherwise by 5.
        val builder = TimePickerBuilder(context, onChooseTimeDialogRefresh)
            .setMinuteInterval(
                if (isByHalfHour) 30 else 5
            )
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    false,
                    false,
                    false
                )
            )
            .setCancelable(true).setItemsVisibleCount(7)
            .setLineSpacingMultiplier(1.5f).setTextSize(23)
            .setTitleTextColor(theme.textPrimaryColor)
            .setCyclic(true).setDividerVisible(false)
            .setTitleBgColor(theme.titleBgColor)
            .setLabels(
                "",
                "",
                "",
                "",
                "",
                ""
            )
            .setCenterLabel(true)
            .setLayoutRes(R.layout.pickerview_time_custom) { v, picker ->
                setupChooseTimeDialogView(theme, isStart, isAllDay, currentYear, v, picker)
            }
            .setRangDate(startDate, endDate)
        // Starts on date wheels. setupChooseTimeDialogView then switches to the tab the first
        // argument asks for.
        timePickerView = builder.setPickerDate(selectedCalendar)
            .setTimeSelectChangeListener {
                onChooseTimeDialogTimeSelect(currentYear, it)
            }
            .build()
        val dialog = timePickerView?.getDialog()
        if (dialog != null) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            timePickerView?.getDialogContainerLayout()?.layoutParams = params
            dialog.window?.let { win ->
                val wl = win.attributes
                context?.let { wl.width = it.getScreenWidth() }
                win.attributes = wl
                win.setWindowAnimations(R.style.picker_view_slide_anim)
                win.setGravity(Gravity.BOTTOM)
                win.setDimAmount(0.3f)
            }
        }
        timePickerView?.show()
    }

    /**
     * 时间选择弹窗自定义布局：设置主题色、开始/结束时间文本以及日期/时间切换
     */
    private fun setupChooseTimeDialogView(
        color: ThemeColor,
        isStart: Boolean,
        chooseDay: Boolean,
        type: Int,
        view: View,
        picker: WheelTime?
    ) {
        // The type parameter carries the current year for formatDayCapsule, and chooseDay picks
        // the tab that opens.
        val header = view.findViewById<View>(R.id.clHeader)
        val dateTimeTab = view.findViewById<View>(R.id.clDateTimeTab)
        val headerDivider = view.findViewById<View>(R.id.vHeaderDivider)
        ShapeViewUtil.applySolid(header!!, color.dialogHeaderBg(), ShapeViewUtil.CornerRadiiDp(16f, 16f))
        ShapeViewUtil.applySolid(dateTimeTab!!, color.dateTimeTabBg(), 24f)
        headerDivider.setBackgroundColor(color.dividerColor())
        tvDay = view.findViewById<View>(R.id.tvDay) as TextView
        tvTime = view.findViewById<View>(R.id.tvTime) as TextView
        val tvOk = view.findViewById<View>(R.id.tvOk) as TextView
        tvOk.setTextColor(color.confirmTextColor())
        if (isStart) {
            // Header labels start from the committed start or end, not from the draft.
            tvDay?.text = formatDayCapsule(type, this, sharedVM.selectStartCalendar.value as Calendar)
            tvTime?.text = (sharedVM.selectStartCalendar.value as Calendar).time.toTimeStampString("HH:mm")
        } else {
            tvDay?.text = formatDayCapsule(type, this, sharedVM.selectEndCalendar.value as Calendar)
            tvTime?.text = (sharedVM.selectEndCalendar.value as Calendar).time.toTimeStampString("HH:mm")
        }
        // Tab clicks reuse the same wheel view and only switch which wheels show.
        tvDay?.setOnClickListener { setDialogSwitchBg(true, picker!!) }
        tvTime?.setOnClickListener { setDialogSwitchBg(false, picker!!) }
        setDialogSwitchBg(chooseDay, picker!!)
        // OK hands the picked date to the listener, which applies it through one of the apply
        // functions.
        tvOk.setOnClickListener {
            timePickerView?.returnData()
            timePickerView?.dismiss()
        }
    }

    /**
     * 滚动选择时间后刷新当前选中的日期或时间文本
     */
    private fun onChooseTimeDialogTimeSelect(type: Int, date: Date?) {
        // Each scroll updates the draft so a tab switch keeps it, and only the active tab's label
        // changes.
        val calendar = ScheduleTimeZoneUtil.calendarFromPickerResult(date!!)
        chooseTimeDialogDraftCalendar = calendar
        if (isChooseDay) {
            tvDay?.text = formatDayCapsule(type, this, calendar)
        } else {
            tvTime?.text = calendar.time.toTimeStampString("HH:mm")
        }
    }

    /**
     * 校验时间与会议室后提交，有附件时先上传
     */
    private fun submit(uploadIds: List<String>, oldFiles: List<String>) {
        // Checks run in order and stop at the first failure with a toast or dialog. Nothing is
        // uploaded before they all pass.
        val isWrongTime = DatetimeUtil.isTimeDifferenceGreaterThan30Days(
            (sharedVM.selectStartCalendar).value as Calendar,
            (sharedVM.selectEndCalendar).value as Calendar
        )
        if (isWrongTime) {
            val str = getString(R.string.single_event_max_span_15_days)
            ToastUtil.showToast(str)
            return
        }

        // For schedule type 6, a start before the current moment is rejected.
        if ((sharedVM.scheduleType).value == 6) {
            val startCal = (sharedVM.selectStartCalendar).value as Calendar
            // The form's times are its time zone's wall clock.
            if (ScheduleTimeZoneUtil.instantFromWallClock(startCal, sharedVM.getSubmitTimeZone()).toEpochMilli() < System.currentTimeMillis()) {
                val str = getString(R.string.meeting_start_time_earlier_tip)
                ToastUtil.showToast(str)
                return
            }
        }

        val st = (sharedVM.selectStartCalendar).value as Calendar
        val ed = (sharedVM.selectEndCalendar).value as Calendar
        // Example: 09:00 to 10:00 the next day is 25 hours and is rejected. Exactly 24 hours
        // passes.
        val diff = abs(st.timeInMillis - ed.timeInMillis)
        if (diff > 24L * 60 * 60 * 1000) {
            val str = getString(R.string.meeting_lasting_more_than_24_hours_tip)
            ToastUtil.showToast(str)
            return
        }

        // Example: 22:00 to 01:00 the next day with a room selected shows the alert and blocks
        // saving. The same span without rooms is allowed.
        if (!DatetimeUtil.isSameDay(
                (sharedVM.selectStartCalendar).value as Calendar,
                (sharedVM.selectEndCalendar).value as Calendar
            )
        ) {
            // 跨天 且 只当选择会议室时给个提示
            if ((sharedVM.selectedMeetingRooms).value.isNotEmpty()) {
                // 弹窗提示 不让提交保存
                val alertTitle = resources.getString(R.string.alert)
                val msg =
                    getString(R.string.select_meeting_room_not_available, sharedVM.roomName.value)
                showCommonAlertDialog(alertTitle, msg, confirmListener = { })
                return
            }
        }

        // Any picture or video path goes through uploadFile, which ends in submit2 once every
        // upload has answered. Otherwise submit2 runs at once.
        if (uploadIds.size+oldFiles.size > 0) {
            uploadFile(uploadIds, oldFiles)
        } else {
            submit2()
        }
    }

    private fun submit2() {
        val memberList = ArrayList<CreateNewScheduleReq.ScheduleMember>()
        // Each member's position becomes its index, so the order on screen is the order sent.
        meetingMemberAdapter.data.forEachIndexed { index, bean ->
            memberList.add(
                CreateNewScheduleReq.ScheduleMember(
                    bean.tenantId, bean.userId, bean.scheduleEmail, bean.isMeetingRemindSelect, index
                )
            )
        }
        val knownMemberList = ArrayList<CreateNewScheduleReq.ScheduleMember>()
        knownMemberAdapter.data.forEachIndexed { index, bean ->
            knownMemberList.add(
                CreateNewScheduleReq.ScheduleMember(
                    bean.tenantId, bean.userId, bean.scheduleEmail, bean.isMeetingRemindSelect, index
                )
            )
        }
        val startCalendar = (sharedVM.selectStartCalendar.value as Calendar).clone() as Calendar
        val endCalendar = (sharedVM.selectEndCalendar.value as Calendar).clone() as Calendar
        val submitStartTime: String
        val submitEndTime: String
        // For all-day schedules, copies of the calendars are set to the whole day and converted
        // with beijingSubmitTimeFrom. Timed schedules use the VM's precomputed start and end
        // strings.
        if (sharedVM.isAllDay.value as Boolean) {
            // 全天日程：开始取 00:00，结束取 23:59
            startCalendar.set(Calendar.HOUR_OF_DAY, 0)
            startCalendar.set(Calendar.MINUTE, 0)
            endCalendar.set(Calendar.HOUR_OF_DAY, 23)
            endCalendar.set(Calendar.MINUTE, 59)
            submitStartTime = sharedVM.beijingSubmitTimeFrom(startCalendar)
            submitEndTime = sharedVM.beijingSubmitTimeFrom(endCalendar)
        } else {
            submitStartTime = sharedVM.startTime
            submitEndTime = sharedVM.endTime
        }
        val imageFiles = ArrayList<UploadFileResp>()
        val videoFiles = ArrayList<UploadFileResp>()
        val netFiles = ArrayList<UploadFileResp>()
        if (uploadFileList.isNotEmpty()) {
            for (resp in uploadFileList) {
                val fileType = resp.fileType
                // Example: "image/jpeg" goes to images, while "video/mp4", any other type, or a
                // null type goes to videos.
                if (fileType != null && fileType.contains("image")) {
                    imageFiles.add(resp)
                    continue
                }
                videoFiles.add(resp)
            }
        }
        // A copy re-sends the stored images, videos and files as new upload responses, since the
        // new schedule has no attachments of its own yet.
        if (sharedVM.isCopyMode.value as Boolean) {
            for (bean in sharedVM.imageList) {
                imageFiles.add(
                    UploadFileResp(bean.fileName.orEmpty(), bean.fileUrl ?: "", bean.fileSize, "image/*", ".jpg", bean.thumbnailUrl)
                )
            }
            for (bean in sharedVM.videoList) {
                videoFiles.add(
                    UploadFileResp(bean.fileName.orEmpty(), bean.fileUrl ?: "", bean.fileSize, "video/*", ".mp4", bean.thumbnailUrl)
                )
            }
            for (bean in sharedVM.netUnitFileList) {
                Log.e(TAG, "submit2: " + bean.toJson())
                netFiles.add(
                    UploadFileResp(bean.name.orEmpty(), bean.fileUrl ?: "", bean.fileSize, "file", "", bean.thumbnailUrl)
                )
            }
        }
        val subject = (sharedVM.theme.value as String).ifEmpty { getString(R.string.no_subject) }
        // Rooms keep their selection order as index. The first room also fills the single roomId
        // and roomTenantId fields, which are 0 without rooms.
        val meetingRooms = sharedVM.selectedMeetingRooms.value.mapIndexed { index, room ->
            CreateNewScheduleReq.MeetingRoom(room.roomId, room.roomTenantId, index)
        }.toMutableList()
        val firstRoom = sharedVM.selectedMeetingRooms.value.firstOrNull()
        // A real edit sends the kept stored media as JSON next to the new uploads. editData must
        // be non-null here, since its id, scope and start time are read with !!.
        if (sharedVM.isEditMode.value as Boolean && !(sharedVM.isCopyMode.value as Boolean)) {
            val imageJson = if (sharedVM.imageList.isNotEmpty()) JsonUtil.toJson(sharedVM.imageList) else null
            val videoJson = if (sharedVM.videoList.isNotEmpty()) JsonUtil.toJson(sharedVM.videoList) else null
            val netFileJson =
                if (sharedVM.netUnitFileList.isNotEmpty()) JsonUtil.toJson(sharedVM.netUnitFileList) else null
            val requestScheduleViewModel = requestScheduleViewModel
            val scheduleTypeId = sharedVM.scheduleTypeId.value as Int?
            val scheduleType = sharedVM.scheduleType.value as Int?
            val tenantId = (sharedVM.specificCalendar.value as CalendarBean?)?.tenantId ?: 0
            val scheduleId = editData?.scheduleId!!
            val scope: Int = editData?.scope!!
            val oldStartTime = ScheduleTimeZoneUtil.serverTimeToBeijingDateString(editData?.startTime!!)
            val calendarId = (sharedVM.specificCalendar.value as CalendarBean?)?.calendarId
            val oldCalendarId = editData?.calendarId
            val allDay = sharedVM.isAllDay.value as Boolean
            val roomId = if (firstRoom != null) firstRoom.roomId else 0
            val roomTenantId = if (firstRoom != null) firstRoom.roomTenantId else 0
            val place = sharedVM.place.value as String?
            val description = sharedVM.description.value as String?
            val remind = sharedVM.remind
            val repeatType = (sharedVM.selectRepeatBean.value as RepeatScheduleBean).repeatEnum.type
            val oldRepeat = sharedVM.oldRepeat
            val busy = if (sharedVM.isBusy.value as Boolean) 1 else 0
            val repeatEndTimeForSubmit = sharedVM.repeatEndTimeForSubmit
            val emailNotice = sharedVM.isEmailNotice.value as Boolean?
            val organizerId = sharedVM.organizerId.get()
            val organizerTenantId = sharedVM.organizerTenantId.value as Int?
            val setting = if (sharedVM.scheduleType.value == 6) {
                CreateNewScheduleReq.MeetingSetting(
                    sharedVM.currentMuteType, sharedVM.currentRemind, 1, sharedVM.meetingPsw,
                    sharedVM.meetingPsw.isNotEmpty(), sharedVM.waitingRoomEnabled
                )
            } else {
                null
            }
            requestScheduleViewModel.updateSchedule(
                scheduleTypeId, scheduleType, tenantId, imageFiles, videoFiles,
                imageJson, videoJson, netFileJson, scheduleId, scope, oldStartTime, calendarId, oldCalendarId,
                subject, null, memberList, knownMemberList, submitStartTime, null, submitEndTime, null,
                allDay, roomId, roomTenantId, place, description, remind, repeatType, oldRepeat, busy,
                repeatEndTimeForSubmit, emailNotice, organizerId, organizerTenantId, setting,
                meetingRoomList = meetingRooms,
                allowAddMeetingRoom = sharedVM.allowAddMeetingRoom.value as Boolean?,
                timeZone = sharedVM.getSubmitTimeZone(),
                customRemindList = sharedVM.submitCustomReminds()
            )
            return
        }
        // Creating or copying sends the netFiles list instead of JSON. Both requests answer
        // through createScheduleReqResult.
        requestScheduleViewModel.newSchedule(
            sharedVM.scheduleTypeId.value as Int?,
            sharedVM.scheduleType.value as Int?,
            (sharedVM.specificCalendar.value as CalendarBean?)?.tenantId ?: 0,
            imageFiles, videoFiles, netFiles,
            (sharedVM.specificCalendar.value as CalendarBean?)?.calendarId,
            subject, null, memberList, knownMemberList, submitStartTime, null, submitEndTime, null,
            sharedVM.isAllDay.value as Boolean?,
            if (firstRoom != null) firstRoom.roomId else 0,
            if (firstRoom != null) firstRoom.roomTenantId else 0,
            sharedVM.place.value as String?,
            sharedVM.description.value as String?,
            sharedVM.remind,
            (sharedVM.selectRepeatBean.value as RepeatScheduleBean).repeatEnum.type,
            if (sharedVM.isBusy.value as Boolean) 1 else 0,
            sharedVM.repeatEndTimeForSubmit,
            sharedVM.isEmailNotice.value as Boolean?,
            sharedVM.organizerId.get(),
            sharedVM.organizerTenantId.value as Int?,
            if (sharedVM.scheduleType.value == 6) {
                CreateNewScheduleReq.MeetingSetting(
                    sharedVM.currentMuteType, sharedVM.currentRemind, 1, sharedVM.meetingPsw,
                    sharedVM.meetingPsw.isNotEmpty(), sharedVM.waitingRoomEnabled
                )
            } else null,
            meetingRoomList = meetingRooms,
            allowAddMeetingRoom = sharedVM.allowAddMeetingRoom.value as Boolean?,
            timeZone = sharedVM.getSubmitTimeZone(),
            customRemindList = sharedVM.submitCustomReminds()
        )
    }

    /**
     * 切换其他类型日程，交由父 Fragment 替换子页面
     */
    private fun switchScheduleType(scheduleType: Int, scheduleDetailResp: ScheduleDetailResp?) {
        (requireParentFragment() as? ChildSwitcher)?.run { replaceChildFragment(scheduleType, scheduleDetailResp) }

    }

    private fun syncListByAnother(list: MutableList<ContactUserBean>, another: List<ContactUserBean>): MutableList<ContactUserBean> {
        // Keeps current members that appear in the new list or have a schedule email, then appends
        // new ones not already present, comparing by equals. Example: [A, B with email, C] and [A,
        // D] give [A, B, D].
        val syncListA = list.filter {
            another.contains(it) || it.scheduleEmail.isNotEmpty()
        }.toMutableList()
        val newItemsB = another.filter {
            !list.contains(it)
        }
        syncListA.addAll(newItemsB)
        // The passed list, the adapter's own data, is rewritten in place and returned.
        list.clear()
        list.addAll(syncListA)
        return list
    }

    private fun syncPrimaryMeetingRoomFromList() {
        // The first selected room becomes the primary one and is copied into the single-room
        // fields. With no rooms those fields are reset the same way clearSelectedMeetingRooms
        // resets them.
        val primary = sharedVM.selectedMeetingRooms.value.firstOrNull()
        if (primary == null) {
            sharedVM.roomId = 0
            sharedVM.roomTenantId = 0
            sharedVM.updateRoomName(getString(R.string.select_meeting_room))
            sharedVM.updateRoomTenantName("")
            sharedVM.updateRoomTenantColor("")
            sharedVM.setMeetingRoomIdleResp(null)
            return
        }
        sharedVM.roomId = primary.roomId
        sharedVM.roomTenantId = primary.roomTenantId
        sharedVM.updateRoomName(primary.roomName)
        sharedVM.updateRoomTenantName(primary.roomTenantName)
        sharedVM.updateRoomTenantColor(primary.roomTenantColor)
        // The idle response is rebuilt from the primary room, so later readers of
        // meetingRoomIdleResp see the same room.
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
        // A missing file ends loading with a toast, and its queue entry stays.
        if (!fileToUpload.exists()) {
            dismissLoading()
            showToast(getString(R.string.file_not_found))
            return
        }
        FileCutUtil(fileToUpload).cut(object : FileCutUtil.OnFileCutCallBack {
            override fun onFail() {
                // Failure is posted to the main thread before touching the UI.
                MainThreadRunner.post {
                    dismissLoading()
                    showToast(getString(R.string.slice_failed))
                }
            }
            override fun onSuccess(cutDir: String, lastNumber: Int) {
                // Chunk names are "0" up to lastNumber minus one. Example: 4 gives
                // ["0","1","2","3"].
                val token = ArrayList<String>().apply {
                    var index = 0
                    while (index < lastNumber) {
                        add(index.toString())
                        index++
                    }
                }
                // Replaces the placeholder queued by uploadFile with one carrying the chunk
                // directory and list, then asks for a fileId using the chunk count and total
                // length.
                mBigFileUploadTaskQueue[uri] = BigFileUploadBean(uri, fileToUpload.length(), fileType, cutDir, token)
                requestFileUploadViewModel.chunkRequestUploadFile(fileToUpload.name, lastNumber, fileToUpload.length(), uri, tenantId = sharedVM.tenantId.get() ?: 0)
            }
        })
    }

    private fun uploadFile(imageList: List<String>, videoList: List<String>) {
        // Only the response list is reset for a new round.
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
            } else requestFileUploadViewModel.uploadVideo(path = video, resourceType = UploadResourceType.Schedule.type, tenantId = sharedVM.tenantId.get() ?: 0)
        }
        // Only one big file starts here. The rest follow one by one from onBigFileUploadSuccess,
        // and the loading state is shown only when big files exist.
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
        // A match needs both the type id and the type. return@forEach moves on to the next item
        // rather than stopping, which leaves the result the same. A null list gives false.
        var existenceIsTrue = false
        types?.forEach {
            if ((it.calendarFestivalTypeId == sharedVM.scheduleTypeId.value) && (it.calendarFestivalType == sharedVM.scheduleType.value)) {
                existenceIsTrue = true
                return@forEach
            }
        }
        return existenceIsTrue
    }

    /**
     * The calendars and the schedule types are asked for once their answers are observed
     * (initData runs after createObserver): an answer that came back before would be dropped.
     */
    override fun initData() {
        requestCalendarViewModel.getMyCalendar(0)

        requestScheduleViewModel.calendarfestivaltype()
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        // The base observers are registered first. Everything below must exist before initData
        // sends its requests.
        super.createObserver()
        // The theme observer lives only as long as the view. The others below are tied to the
        // fragment and live until it is destroyed.
        mViewModel.themeColor.observe(viewLifecycleOwner) { onMeetingThemeColorChanged(it) }
        eventViewModel.seleWaterMark.observe(this) { onWaterMarkChanged(it) }
        // The participant observer is kept in a field so onDestroy can detach it from the app-wide
        // event model.
        selectUserListObserver = Observer<SelectedUserBean> { onSelectedUsersChanged(this, it) }.also {
            eventViewModel.selectUserList.observe(this, it)
        }
        requestScheduleViewModel.createScheduleReqResult.observe(this) { onScheduleSaveResult(this, it) }
        requestCalendarViewModel.getUserBusyResult.observe(this) { onBusyListResult(this, it) }
        requestCalendarViewModel.getRoomBusyResult.observe(this) { onBusyMeetingRoomResult(this, it) }
        requestCalendarViewModel.getMyCalendarResult.observe(this) { onRemoteCalendarsResult(this, it) }
        appViewModel.userInfoMap.observe(this) { onSpecificCalendarChanged(this, it) }
        requestScheduleViewModel.scheduleTypeResult.observe(this) { onCalendarTypesResult(this, it) }
        requestFileUploadViewModel.chunkRequestUploadFileResult.observe(this) { onFileUploadState(this, it) }
        requestFileUploadViewModel.chunkUploadFileResult.observe(this) { onChunkUploadResult(it) }
        // A merge success passes the attached file path on to onBigFileUploadSuccess, and a
        // failure passes it to onBigFileUploadFailure.
        requestFileUploadViewModel.chunkFileMergeResult.observe(this) { result ->
            parseStateAndRequestAttachedParameters(result, { resp, path -> onBigFileUploadSuccess(this, resp, path) }, { e, path -> onBigFileUploadFailure(this, e, path) })
        }
        requestFileUploadViewModel.uploadFileResult.observe(this) { onUploadFileResult(this, it) }
    }

    override fun onClick(v: View) {
        // The pickers range from 2023-01-01 to ten years from now
        val minCalendar = Calendar.getInstance()
        // Only year, month and day are set, so the lower bound keeps the current time of day.
        minCalendar.set(Calendar.YEAR, 2023)
        minCalendar.set(Calendar.MONTH, 0)
        minCalendar.set(Calendar.DAY_OF_MONTH, 1)
        val maxCalendar = Calendar.getInstance()
        val selectStart = sharedVM.selectStartCalendar.value
        val selectEnd = sharedVM.selectEndCalendar.value
        maxCalendar.add(Calendar.YEAR, 10)
        when (v.id) {
            R.id.tv_end_date -> {
                // All-day schedules pick the end with the date-only dialog. Timed ones open the
                // full picker on its day tab, with half-hour minutes when rooms are selected.
                if (sharedVM.isAllDay.value) {
                    showAllDayDialog(minCalendar, maxCalendar, selectEnd) { date, view ->
                        applyEndTime(this, date)
                    }
                    return
                }
                val hasMeetingRooms = sharedVM.selectedMeetingRooms.value.isNotEmpty()
                showChooseTimeDialog(true, false, hasMeetingRooms, minCalendar, maxCalendar, selectEnd) { date, view ->
                    applyEndTime(this, date)
                }
            }

            R.id.tv_end_hour_and_minutes -> {
                val hasMeetingRooms = sharedVM.selectedMeetingRooms.value.isNotEmpty()
                // The time labels open the picker on its time tab even for all-day schedules.
                showChooseTimeDialog(false, false, hasMeetingRooms, minCalendar, maxCalendar, selectEnd) { date, view ->
                    applyEndTime(this, date)
                }
            }

            R.id.tv_start_date -> {
                if (sharedVM.isAllDay.value) {
                    // The start date uses duration sync for timed schedules
                    // (applyStartTimeWithDuration). All-day start dates use applyStartTime.
                    showAllDayDialog(minCalendar, maxCalendar, selectStart) { date, view ->
                        applyStartTime(this, date)
                    }
                    return
                }
                val hasMeetingRooms = sharedVM.selectedMeetingRooms.value.isNotEmpty()
                showChooseTimeDialog(true, true, hasMeetingRooms, minCalendar, maxCalendar, selectStart) { date, view ->
                    applyStartTimeWithDuration(this, date)
                }
            }

            R.id.tv_start_hour_and_minutes -> {
                val hasMeetingRooms = sharedVM.selectedMeetingRooms.value.isNotEmpty()
                showChooseTimeDialog(false, true, hasMeetingRooms, minCalendar, maxCalendar, selectStart) { date, view ->
                    applyStartTimeWithDurationAndCheck(this, date)
                }
            }

            else -> return
        }
    }

/**
 * Holds no state of its own, so the instance bound in initView and the one onMemberItemClick
 * creates act the same. Its public methods are the layout's click targets.
 */
inner class ProxyClick {

    private fun chooseDurationLambda(bean: DurationTimeBean): Unit {
        // The chosen duration is stored even when it does not move the end.
        sharedVM.chooseDurationBean = bean

        mDatabind.tvDuration.setText(
            getString(
                bean.durationEnum.stringResId,
                bean.durationEnum.duration,
            )
        )

        // A positive duration moves the end to start plus duration. Example: 30 minutes from 10:00
        // gives 10:30. A non-positive one switches to the explicit end-time row when
        // duration-match UI applies.
        if (bean.durationEnum.duration > 0) {
            val newEndCal = sharedVM.selectStartCalendar.value.clone() as Calendar

            if (bean.durationEnum.unit == TimeUnit.MINUTES) {
                newEndCal.add(
                    Calendar.MINUTE, bean.durationEnum.duration
                )

                sharedVM.setSelectEndCalendar(newEndCal)
            } else if (bean.durationEnum.unit == TimeUnit.HOURS) {
                newEndCal.add(
                    Calendar.HOUR, bean.durationEnum.duration
                )

                sharedVM.setSelectEndCalendar(newEndCal)
            }
        } else {
            if (sharedVM.shouldUseDurationMatchUi()) {
                mDatabind.clEndTime.visibility = View.VISIBLE
                mDatabind.clDuration.visibility = View.GONE
            }
        }
    }

    // 1: take a photo, 2: pick several files from the gallery
    private fun selectFileLambda(type: Int) {
        when (type) {
            1 -> {
                SelectPicUtil.photographCropResultLocalMedia(requireActivity()) {
                    onPhotographResult(it)
                }
            }

            2 -> {
                // The picker gets the current local files as its selection and room for 5 minus
                // the stored pictures and files. Example: one stored picture and two stored files
                // leave 2.
                SelectPicUtil.selectPostMultiple(
                    requireActivity(),
                    sharedVM.localFileList.value,
                    5 - sharedVM.selectNetPicList.size - sharedVM.netUnitFileList.size
                ) {
                    onMultipleSelected(it)
                }
            }
        }
    }

    private fun onPhotographResult(result: LocalMedia) {
        // The photo is appended to the shared list and gets an adapter row, using the compressed
        // path when there is one.
        sharedVM.setLocalFileList(sharedVM.localFileList.value + result)
        if (!TextUtils.isEmpty(result.compressPath)) {
            scheduleFileAdapter.data.add(
                SelectScheduleFileBean(
                    result.fileName, result.compressPath, result.mimeType
                )
            )
        } else {
            scheduleFileAdapter.data.add(
                SelectScheduleFileBean(
                    result.fileName, result.realPath, result.mimeType
                )
            )
        }
        scheduleFileAdapter.notifyDataSetChanged()
    }

    private fun onMultipleSelected(selected: List<LocalMedia>) {
        // The multi-select result replaces the whole local list, because the picker started from
        // the current list.
        sharedVM.setLocalFileList(selected.toList())
        val list = mutableListOf<SelectScheduleFileBean>()
        selected.forEach {
            if (!TextUtils.isEmpty(it.compressPath)) {
                list.add(
                    SelectScheduleFileBean(
                        it.fileName, it.compressPath, it.mimeType
                    )
                )
            } else {
                list.add(
                    SelectScheduleFileBean(
                        it.fileName, it.realPath, it.mimeType
                    )
                )
            }
        }
        scheduleFileAdapter.setList(list)
    }

    private fun selectRepeatLambda(bean: RepeatScheduleBean) {
        Log.e(TAG, "selectRepeat002 " + bean.toJson())
        Log.e(
            TAG,
            "selectRepeat0099 ${bean == sharedVM.selectRepeatBean.value}, ${bean === sharedVM.selectRepeatBean.value}"
        )
        // The repeat rule is written to sharedVM, and onRepeatBeanChanged redraws its text.
        sharedVM.setRepeatBean(bean)
    }

        //选择连接人
        fun selectContacts() {
            // Current members are sent as preselected contacts. The answer comes back through
            // eventViewModel.selectUserList to onSelectedUsersChanged.
            val bundle = Bundle().apply {
                val selectedContacts = meetingMemberAdapter.data.map {
                    SelectedContactsBean(
                        it.imUserId,
                        it.tenantId,
                        it.scheduleEmail,
                        it.isExternalFriend()
                    )
                }
                putSerializable(
                    "SelectedContactsList",
                    ArrayList(selectedContacts)
                )
                val mustSelectedContacts = mutableListOf<String>()
                //是否可以取消选中自己
                val isCanCancelMyself = true
                val mustSelected = appViewModel.getContactUserInfo(
                    sharedVM.organizerTenantId.value ?: 0,
                    sharedVM.organizerId.get()
                )

                // The organizer's entries among the selectable organizers are matched by
                // steadyWorkUserId and sent as must-select keys "imUserId_tenantId".
                val myList = calendarOrganizerCoordinator.selectableOrganizers.filter { filterItem ->
                    filterItem.steadyWorkUserId == mustSelected?.steadyWorkUserId
                }
                myList.forEach {
                    it.isSelected = true
                    mustSelectedContacts.add(
                        it.imUserId + "_" + it.tenantId
                    )
                }
                putSerializable(
                    "MustSelectedContactsList",
                    mustSelectedContacts.toTypedArray()
                )
                putBoolean("isCanCancelMyself", isCanCancelMyself)
                putInt(
                    "type",
                    FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type
                )
                putInt(
                    "myTenantId",
                    sharedVM.tenantId.get() ?: 0
                )
                putIntArray(
                    "intersectionTenantIds",
                    SelectUserUtils.myAllTenantId
                )
                putBoolean("isNeedAddEmail", true)
            }
            startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle)
        }

        //从已知成员中选择
        fun selectKnownContacts() {
            val bundle = Bundle().apply {
                // Same bundle as selectContacts but built from known members. Candidates come from
                // the full contact map, and source 4 routes the answer to the known-member branch.
                val selectedContacts = knownMemberAdapter.data.map {
                    SelectedContactsBean(
                        it.imUserId,
                        it.tenantId,
                        it.scheduleEmail,
                        it.isExternalFriend()
                    )
                }
                putSerializable(
                    "SelectedContactsList",
                    ArrayList(selectedContacts)
                )
                val mustSelectedContacts = mutableListOf<String>()
                //是否可以取消选中自己
                val isCanCancelMyself = true
                val mustSelected = appViewModel.getContactUserInfo(
                    sharedVM.organizerTenantId.value ?: 0,
                    sharedVM.organizerId.get()
                )

                val myList =
                    appViewModel.contactKeyIMUserIdMap.values.filter { filterItem ->
                        filterItem.steadyWorkUserId == mustSelected?.steadyWorkUserId
                    }
                myList.forEach {
                    it.isSelected = true
                    mustSelectedContacts.add(
                        it.imUserId + "_" + it.tenantId
                    )
                }
                putSerializable(
                    "MustSelectedContactsList",
                    mustSelectedContacts.toTypedArray()
                )

                putBoolean("isCanCancelMyself", isCanCancelMyself)
                putInt(
                    "type",
                    FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type
                )
                putInt(
                    "myTenantId",
                    sharedVM.tenantId.get() ?: 0
                )
                putInt(
                    "source",
                    4
                )
                putIntArray(
                    "intersectionTenantIds",
                    SelectUserUtils.myAllTenantId
                )
                putBoolean("isNeedAddEmail", true)
            }
            startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle)
        }

        //折叠操作
        fun collapse() {
            // Each call flips the fold state. The busy panel follows only on the next member-list
            // emission.
            isCollapse = !isCollapse
            mDatabind.tvAllCollapse.visibility = View.VISIBLE
            mDatabind.ivAllCollapseArrow.apply {
                setImageName(if (isCollapse) "arrow_down_calendar.png" else "arrow_up_calendar.png")
            }
            setGroup1CollapseHideVisible(!isCollapse)
        }

        //设置
        fun meetingSet() {
            val bundle = Bundle()
            // The current meeting settings and the full member list are sent. A missing organizer
            // id becomes 0, and handleMeetingResult applies the answer.
            bundle.putLong("hostId", sharedVM.organizerId.get() ?: 0L)
            bundle.putString("meetingPsw", sharedVM.meetingPsw)
            bundle.putInt("meetingMute", sharedVM.currentMuteType)
            bundle.putInt("meetingRemind", sharedVM.currentRemind)
            bundle.putBoolean("waitingRoomEnabled", sharedVM.waitingRoomEnabled)
            bundle.putSerializable("contactList", ArrayList(meetingMemberAdapter.data))
            Log.e(TAG, "meetingSet: " + meetingMemberAdapter.data.filter {
                it.isMeetingRemindSelect
            }.size
            )
            setMeetingResultLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(), ScheduleMeetingSettingFragment::class.java, bundle
                )
            )
        }

        //忙碌
        fun selectBusyState() {
            // Flips the busy flag, and onBusyChanged redraws the switch.
            sharedVM.setIsBusy(!(sharedVM.isBusy.value as Boolean))
        }

        fun selectCalendar() {
            // 检查状态
            if (!calendarOrganizerCoordinator.hasLoadedMeetingCalendars) {
                showToast(getString(R.string.loading_dot))
                return
            }
            calendarOrganizerCoordinator.syncDisplayedCalendarWithOrganizer()
            // 获取当前日历
            val calendarBean = sharedVM.specificCalendar.value
            if (calendarBean == null) {
                showToast(getString(R.string.no_calendar_for_meeting))
                return
            }
            //获取组织者的日程列表（没有的话 直接使用当前模式的日历）
            val chooseCalendarBeanList =
                calendarOrganizerCoordinator
                    .organizerPickerCalendars
                    .takeIf { it.isNotEmpty() } ?: mutableListOf<CalendarBean>().apply {
                    calendarBean.let {
                        add(it)
                    }
                }
            val bundle = Bundle().apply {
                //选择日历的数据
                putParcelable("calendar", calendarBean)
                // A tenant id of 0 or below falls back to the organizer's tenant, and to 0 if
                // there is none.
                val currentTenantId = calendarOrganizerCoordinator.resolveCalendarTenantId(calendarBean)
                putInt(
                    "tenantId",
                    if (currentTenantId <= 0){
                        sharedVM.organizerTenantId.value ?: 0
                    }else{
                        currentTenantId
                    },
                )
                Log.e(TAG, "selectCalendar: " + chooseCalendarBeanList.toJson())
                putParcelableArrayList("calendarBeanList", ArrayList(chooseCalendarBeanList))
            }
            selectCalendarResultLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(),
                    ScheduleSelectCalendarFragment::class.java,
                    bundle
                )
            )
        }

        //清除
        fun clear() {
            // Emptying the field goes through its watcher to updateTheme, which then hides the
            // clear button.
            mDatabind.etTheme.setText("")
        }

        //添加附件
        fun selectFile() {
            // Local files and stored pictures together are capped at 5. Example: three local and
            // two stored show the limit toast.
            if (sharedVM.localFileList.value.orEmpty().size + sharedVM.selectNetPicList.size >= 5) {
                showToast(getString(R.string.upload_limit_5))
                return
            }
            requireActivity().showSelectPicture { type ->
                selectFileLambda(type)
            }
        }

        //选择时间-时长
        fun chooseDuration() {
            // The dialog starts at the current duration, and chooseDurationLambda applies the
            // choice.
            showDurationDialog(sharedVM.chooseDurationBean) { bean ->
                chooseDurationLambda(bean)
            }
        }

        fun emailNotify() {
            // Email notice can only be toggled when creating or copying.
            if (editData == null || sharedVM.isCopyMode.value as Boolean) {
                sharedVM.setEmailNotice(!(sharedVM.isEmailNotice.value as Boolean))
            }
        }

        //切换日程模式
        fun onScheduleTypeSelected(
            scheduleType: Int, scheduleTypeId: Int, scheduleTypeTenantId: Int
        ) {
            //切换的时候逻辑的处理
            if (scheduleType != sharedVM.scheduleType.value || scheduleTypeId != sharedVM.scheduleTypeId.value) {
                sharedVM.updateLastScheduleType(sharedVM.scheduleType.value ?: 0)
                //更新ScheduleType的值（用来切换）
                sharedVM.updateScheduleType(scheduleType)
                sharedVM.updateScheduleTypeId(scheduleTypeId)
                sharedVM.updateScheduleTypeTenantId(scheduleTypeTenantId)

                when (scheduleType) {
                    1, 2, 3 -> {
                        switchScheduleType(scheduleType, editData)
                    }
                    //会议
                    6 -> {
                        // Type 6 switches only when some enterprise has meetings enabled. Types
                        // not listed update the values without switching pages.
                        if (!CacheUtil.isMeetingEnabledForAnyEnterprise()) {
                            return
                        }
                        switchScheduleType(scheduleType, editData)
                    }

                    4, 7, 99 -> {
                        switchScheduleType(scheduleType, editData)
                    }
                }
            }
        }

        /**
         * 日程类型
         */
        fun selectScheduleType() {
            // Does nothing while the type arrow is hidden. The entry for the current type is
            // flagged as selected, and other flags are not cleared.
            if (sharedVM.showTypeArrow.value == false) return
            calendarTypeBeanList.forEach {
                if (it.calendarFestivalType == sharedVM.scheduleType.value
                    && it.calendarFestivalTypeId == sharedVM.scheduleTypeId.value
                ) {
                    it.isNewScheduleSelect = true
                }
            }
            Log.e(TAG, "selectScheduleType: ${calendarTypeBeanList.toJson()}")
            val filterNewScheduleTypeList =
                CacheUtil.filterNewScheduleTypeList(calendarTypeBeanList.toMutableList())
            this@MeetingTypeFragment.selectScheduleTypeDialog(filterNewScheduleTypeList) { scheduleType, scheduleTypeId, scheduleTypeTenantId ->
                if (this@MeetingTypeFragment.activity?.isDestroyed == false && !this@MeetingTypeFragment.isRemoving) {
                    onScheduleTypeSelected(scheduleType, scheduleTypeId, scheduleTypeTenantId)
                }
            }
        }

        /**
         * 选择组织者
         */
        fun selectOrganizer() {
            val bundle = Bundle()
            // Every candidate is unflagged, then the one whose userId equals the organizer id is
            // flagged. handleSelectOrganizerResult applies the choice.
            calendarOrganizerCoordinator.selectableOrganizers.forEach {
                it.isSelected = false
            }
            val findList = calendarOrganizerCoordinator.selectableOrganizers.find {
                it.userId == sharedVM.organizerId.get()
            }
            findList?.isSelected = true
            bundle.putSerializable(
                "contactList",
                calendarOrganizerCoordinator.selectableOrganizers
            )
            selectOrganizerLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(),
                    ScheduleSelectOrganizerFragment::class.java,
                    bundle
                )
            )
        }

        /**
         * 重复规则
         */
        fun selectRepeat() {
            Log.e(TAG, "selectRepeat004: ${sharedVM.selectRepeatBean.value.toJson()}")
            // The chosen rule is applied only while the page is still alive.
            showChooseRepeatDialog(
                this@MeetingTypeFragment, sharedVM.selectRepeatBean.value
            ) { bean ->
                if (this@MeetingTypeFragment.activity?.isDestroyed == false && !this@MeetingTypeFragment.isRemoving) {
                    selectRepeatLambda(bean)
                }
            }
        }

        /**
         * 日程提醒时间
         */
        fun selectTime() {
            // The dialog starts from the current reminders and custom reminders.
            // applyRemindDialogResult turns the choice into the notice text.
            this@MeetingTypeFragment.showChooseRemindTimeDialog(
                sharedVM.remind,
                sharedVM.customReminds
            ) { selected, configuredCustoms ->
                if (this@MeetingTypeFragment.activity?.isDestroyed == false && !this@MeetingTypeFragment.isRemoving) {
                    val text = applyRemindDialogResult(requireContext(), sharedVM, selected, configuredCustoms)
                    this@MeetingTypeFragment.sharedVM.updateNoticeText(text)
                }
            }
        }

        /**
         * 选择时区
         */
        fun selectTimeZone() {
            val bundle = Bundle()
            // The current zone is sent so the picker can mark it, and handleSelectTimeZoneResult
            // stores the answer.
            bundle.putString(
                "selectedTimeZoneIANA",
                sharedVM.selectedTimeZoneIANA.value
            )
            selectTimeZoneResultLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(),
                    ScheduleTimeZoneSelectFragment::class.java,
                    bundle
                )
            )
        }

        /**
         * 全天
         */
        fun switchAllDay() {
            // A null flag counts as false, so the first toggle turns all-day on.
            sharedVM.setAllDay(!(sharedVM.isAllDay.value ?: false))
        }

        fun selectMeetingRoom() {
            val bundle = Bundle()
            bundle.putSerializable(
                "timeRangePair",
                if (sharedVM.isAllDay.value == true) {
                    val dayStart = (sharedVM.selectStartCalendar.value!!.clone() as Calendar)
                    val dayEnd = (sharedVM.selectStartCalendar.value!!.clone() as Calendar)
                    dayStart.set(Calendar.HOUR_OF_DAY, 0)
                    dayStart.set(Calendar.MINUTE, 0)

                    dayEnd.set(Calendar.HOUR_OF_DAY, 23)
                    dayEnd.set(Calendar.MINUTE, 59)
                    dayStart to dayEnd
                } else {
                    sharedVM.selectStartCalendar.value to sharedVM.selectEndCalendar.value
                }
            )
            bundle.putSerializable(
                "scheduleId", editData?.scheduleId
            )
            // The first room goes out as the single selection and all rooms as the list. The
            // answer returns through selectMeetingResultLauncher.
            sharedVM.selectedMeetingRooms.value.firstOrNull()?.let { item ->
                bundle.putSerializable(
                    "selectMeetingRoom",
                    MeetingRoomIdleResp(roomId = item.roomId, roomName = item.roomName, tenantId = item.roomTenantId)
                )
            }

            if (sharedVM.selectedMeetingRooms.value.isNotEmpty()) {
                bundle.putSerializable("selectMeetingRoomList",
                    ArrayList(sharedVM.selectedMeetingRooms.value.map {
                        MeetingRoomIdleResp(roomId = it.roomId, roomName = it.roomName, tenantId = it.roomTenantId)
                    }))
            }

            bundle.putBoolean("isCopyMode", sharedVM.isCopyMode.value ?: false)
            bundle.putInt("tenantId", sharedVM.tenantId.get() ?: 0)

            selectMeetingResultLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(),
                    QuickSelectMeetingFragment::class.java,
                    bundle
                )
            )
        }

        fun toggleMeetingRoomExpand() {
            // A null value counts as folded, so the first toggle expands.
            sharedVM.setMeetingRoomExpanded(!(sharedVM.meetingRoomExpanded.value ?: false))
        }

        /**
         * 是否允许参会人添加会议室
         */
        fun toggleAllowAddMeetingRoom() {
            // A null value counts as off, so the first toggle turns it on.
            sharedVM.setAllowAddMeetingRoom(!(sharedVM.allowAddMeetingRoom.value ?: false))
        }

        /**
         * 提交日程信息
         */
        fun submit() {
            // True when creating as well as when copying. New schedules need loaded calendars and
            // a chosen calendar before anything else runs.
            val isCopyMode = editData == null || sharedVM.isCopyMode.value == true
            if (isCopyMode && !calendarOrganizerCoordinator.hasLoadedMeetingCalendars) {
                showToast(getString(R.string.loading_dot))
                return
            }
            if (isCopyMode && sharedVM.specificCalendar.value == null) {
                showToast(getString(R.string.no_calendar_for_meeting))
                return
            }

            // 处理文件消息
            val pictureList = mutableListOf<String>()
            val videoList = mutableListOf<String>()
            val keptFiles = sharedVM.localFileList.value.toMutableList()
            val iterator = keptFiles.iterator()
            var filterFile = false
            while (iterator.hasNext()) {
                val localFile = iterator.next()
                // The compressed path is preferred, and the real path is used otherwise.
                val filePath = if (localFile.compressPath.isNullOrEmpty())
                    localFile.realPath!!
                else
                    localFile.compressPath!!

                // 判断是图片还是视频
                if (PictureMimeType.isHasImage(localFile.mimeType)) {
                    val tempFile = File(filePath)
                    // Images are checked with limit kind 1 and videos with kind 2. Files that are
                    // neither are kept in the list but not uploaded.
                    if (FileUtil.isOverUploadLimit(tempFile, 1)) {
                        filterFile = true
                        // The adapter row is matched by its filePath against the same path, so the list and the view drop the same file.
                        scheduleFileAdapter.data.removeIf {
                            it.filePath == filePath
                        }
                        iterator.remove()
                        continue
                    } else {
                        pictureList.add(filePath)
                    }
                } else if (PictureMimeType.isHasVideo(localFile.mimeType)) {
                    val tempFile = File(filePath)
                    if (FileUtil.isOverUploadLimit(tempFile, 2)) {
                        filterFile = true
                        scheduleFileAdapter.data.removeIf {
                            it.filePath == filePath
                        }
                        iterator.remove()
                        continue
                    } else {
                        videoList.add(filePath)
                    }
                }
            }
            // When any file was dropped, the trimmed list is stored and shown and submission
            // stops. The user sees what was removed and submits again.
            if (filterFile) {
                sharedVM.setLocalFileList(keptFiles)
                scheduleFileAdapter.notifyDataSetChanged()
                showToast(getString(R.string.file_size_limit_exceeded))
                return
            }

            // Without rooms the form submits at once. With rooms it needs the availability flag
            // set by the busy and idle-response handlers, otherwise an alert naming the room is
            // shown.
            if (sharedVM.selectedMeetingRooms.value.isNullOrEmpty()) {
                submit(pictureList, videoList)
            } else if (sharedVM?.isSelectRoomAvailable?.get()!!) {
                submit(pictureList, videoList)
            } else {
                this@MeetingTypeFragment.showCommonAlertDialog(
                    title = resources.getString(R.string.alert),
                    content = getString(
                        R.string.select_meeting_room_not_available,
                        this@MeetingTypeFragment.sharedVM?.roomName?.value
                    ),
                    confirmListener = {
                    }
                )
            }
        }

        /**
         * 跳转日程列表
         */
        fun toBusyList() {
            val bundle = Bundle()
            // The current range goes out as it is, even for all-day schedules, along with the
            // submit time zone.
            bundle.putSerializable(
                "timeRangePair",
                sharedVM.selectStartCalendar.value to sharedVM.selectEndCalendar.value
            )

            bundle.putString("busyTimeZoneIANA", sharedVM.getSubmitTimeZone())
            // Only members without a schedule email are sent, matching the members that
            // checkSelectUserState queries.
            bundle.putSerializable(
                "users",
                ArrayList(meetingMemberAdapter.data.filter { it.scheduleEmail.isEmpty() })
            )
            Log.e(TAG, "toBusyList:人数 ${meetingMemberAdapter.data.size}")

            bundle.putSerializable(
                "scheduleId", editData?.scheduleId
            )
            bundle.putBoolean("isCopyMode", sharedVM.isCopyMode.value ?: false)
            // 我的租户id
            bundle.putInt("myTenantId", sharedVM.tenantId.get() ?: 0)
            //  组织者id和tenantId
            bundle.putLong("organizerId", sharedVM.organizerId.get() ?: 0L)
            bundle.putInt(
                "organizerTenantId", sharedVM.organizerTenantId.value ?: 0
            )

            bundle.putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
            // The picked range comes back through busyPeopleResultLauncher.
            busyPeopleResultLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(), DragFragment::class.java, bundle
                )
            )
        }
    }

override fun onDestroy() {
    // The app-wide participant observer is detached after the base teardown, and then
    // FileCutUtil.cleanCutCacheFiles runs. This also happens when the page closes during an
    // upload.
    super.onDestroy()
    this.selectUserListObserver?.run {
        eventViewModel.selectUserList.removeObserver(this)
    }
    FileCutUtil.cleanCutCacheFiles()
}
}
