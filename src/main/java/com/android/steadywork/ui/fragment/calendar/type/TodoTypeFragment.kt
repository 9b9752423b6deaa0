package com.android.steadywork.ui.fragment.calendar.type

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.view.TimePickerView
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.withWord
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
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.component.file.FileViewActivity
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.state.ResultState
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.data.model.bean.calendar.BusyListBean
import com.android.steadywork.data.model.bean.calendar.BusyMeetingRoomBean
import com.android.steadywork.data.model.bean.calendar.MeetingScheduleSaveResp
import com.android.steadywork.data.model.enums.UploadResourceType
import com.android.steadywork.ui.fragment.calendar.formatMeetingRoomErrorToast
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.network.AppException
import android.annotation.SuppressLint
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.util.ExoPlayerEngine
import com.android.steadywork.app.util.GlideEngine
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.calendar.FileType
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.calendar.ScheduleUnitDetailFileBean
import com.android.steadywork.data.model.enums.RemindEnum
import com.android.steadywork.ui.adapter.calendar.MeetingMemberAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleFileAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleNetFileAdapter
import com.android.steadywork.ui.adapter.calendar.SelectedMeetingRoomAdapter
import com.android.steadywork.ui.adapter.me.CommonDivider
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import me.hgj.jetpackmvvm.ext.getAppViewModel
import android.app.Activity
import android.graphics.Typeface
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResult
import com.bigkoo.pickerview.view.WheelTime
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.ext.syncFromCalendar
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.validAllMeUsers
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel.SelectedMeetingRoom
import app.theme.ThemeManager
import java.util.Date
import me.hgj.jetpackmvvm.ext.util.toJson
import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelStoreOwner
import com.android.steadywork.app.ext.setPickerDate
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.util.ToastUtil
import me.hgj.jetpackmvvm.ext.util.getScreenWidth
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.android.steadywork.app.ext.submitCustomReminds
import com.android.steadywork.app.util.JsonUtil
import android.Manifest
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import com.android.steadywork.app.util.FileCutUtil
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.calendar.CreateableScheduleTypes
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import app.support.MainThreadRunner
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat.getDrawable
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.android.steadywork.data.model.bean.calendar.SelectScheduleFileBean
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.floor
import kotlinx.coroutines.flow.combine
import me.hgj.jetpackmvvm.ext.observe
import com.android.steadywork.app.ext.showDurationDialog
import com.android.steadywork.app.ext.showSelectPicture
import com.android.steadywork.app.util.SelectPictureUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.fragment.calendar.ScheduleMeetingSettingFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleSelectCalendarFragment
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import androidx.activity.result.ActivityResultLauncher
import com.android.steadywork.app.ext.selectScheduleTypeDialog
import com.android.steadywork.app.ext.showChooseRemindTimeDialog
import com.android.steadywork.app.ext.applyRemindDialogResult
import com.android.steadywork.app.ext.showChooseRepeatDialog
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.util.FileUtil
import com.android.steadywork.ui.fragment.calendar.DragFragment
import com.android.steadywork.ui.fragment.calendar.QuickSelectMeetingFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleSelectOrganizerFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleTimeZoneSelectFragment
import com.luck.picture.lib.config.PictureMimeType

/**
 * Uses an empty view model, so all form state lives in sharedVM. As a View.OnClickListener it
 * receives clicks on the four start and end date and time labels, which initView registers.
 */
class TodoTypeFragment : BaseFragment<EmptyViewModel, FragmentNewTodoTypeBinding>(),
    View.OnClickListener {
    /**
     * Scoped to the parent fragment, so the values outlive this fragment when the parent replaces
     * it with another schedule-type fragment through switchScheduleType.
     */
    private val sharedVM: NewScheduleShareViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * The three request view models are scoped to this fragment, so only this instance observes
     * their results in createObserver.
     */
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()

    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()

    private val requestFileUploadViewModel: RequestFileUploadViewModel by viewModels()

    /**
     * Lists the local files the user picked. Its rows follow sharedVM.localFileList by position,
     * and the delete handler relies on this when it removes the same index from both.
     */
    private val scheduleFileAdapter: ScheduleFileAdapter by lazy { ScheduleFileAdapter() }

    /**
     * Lists the files already stored on the server and is refilled from sharedVM.netFileList
     * whenever that flow emits.
     */
    private val scheduleNetFileAdapter: ScheduleNetFileAdapter by lazy { ScheduleNetFileAdapter() }

    /**
     * True while the open picker shows the date tab. The scroll listener uses it to decide whether
     * the day capsule or the time capsule shows the new value.
     */
    private var isChooseDay: Boolean = true

    /**
     * Date capsule of the custom picker layout, looked up again each time showChooseTimeDialog
     * inflates that layout.
     */
    private var tvDay: TextView? = null

    private var tvTime: TextView? = null

    /**
     * Whether the open time dialog edits the start (true) or the end. setDialogSwitchBg falls back
     * to the matching stored calendar when no draft exists.
     */
    private var chooseTimeDialogIsStart = true

    /**
     * Value the user last scrolled to in the open dialog. Switching between the date and time tabs
     * re-syncs the wheels to this pending value rather than to the stored one, so a half-made
     * choice is not lost.
     */
    private var chooseTimeDialogDraftCalendar: Calendar? = null

    /**
     * The time dialog that is open now, kept so the OK button in its layout can call returnData
     * and dismiss on it.
     */
    private var timePickerView: TimePickerView? = null

    /**
     * Calendars this user may put the to-do in, refiltered from originCalendarBeanList by every
     * updateCalendarList call.
     */
    private var calendarBeanList: MutableList<CalendarBean> = mutableListOf()

    /**
     * Subset of the usable calendars that belongs to the current organizer. It is the list
     * selectCalendar offers, and its first entry is the default calendar.
     */
    private var organizerBeanList: MutableList<CalendarBean> = mutableListOf()

    /**
     * Unfiltered answer of getMyCalendar, kept so updateCalendarList can filter it again.
     */
    private var originCalendarBeanList: MutableList<CalendarBean> = mutableListOf()

    /**
     * Starts from the cached type list, keeping only entries flagged new, and is replaced by
     * onCalendarTypeListResult once the server answers.
     */
    private var calendarTypeBeanList: MutableList<CalendarFestivalTypeModelListBaseResp> =
        CacheUtil.getCalendarTypeList()
            .filter { it.isNew }
            .toMutableList()

    /**
     * Upload answers for the current submit. Small uploads and finished chunked uploads each add
     * one entry, and reaching the size of the local file list triggers submit2.
     */
    private var uploadFileList: MutableList<UploadFileResp> = mutableListOf()

    companion object {

        // Builds the fragment with an optional detail object stored under "data", which getData
        // reads to enter edit mode. This factory sets an arguments bundle even when no detail is
        // given.
        fun newInstance(data: ScheduleDetailResp? = null): TodoTypeFragment {
            val fragment = TodoTypeFragment()
            val args = Bundle()
            if (data != null) {
                args.putSerializable("data", data)
            }
            fragment.arguments = args
            return fragment
        }

        private fun onDateSelected(
            fragment: TodoTypeFragment,
            date: Date?,
            view: View
        ) {
            fragment.sharedVM.updateSelectEndCalendarTime(date!!)
            val start = fragment.sharedVM.selectStartCalendar.value
            val end = fragment.sharedVM.selectEndCalendar.value
            if (start.compareTo(end) >= 0) {
                fragment.sharedVM.setSelectStartCalendar(
                    (end.clone() as Calendar).apply { add(Calendar.HOUR, -1) })
            }
            fragment.checkSelectMeetingRoomState()
        }

        // Applies the answer of the meeting settings screen: mute type, reminder and password fall
        // back to 3, 2 and an empty string when their extras are missing. Of each returned contact
        // only the remind flag is copied, onto the current member with the same userId; members
        // the screen did not return keep their flag, and a missing contact list changes no member.
        private fun onMeetingResult(fragment: TodoTypeFragment, result: ActivityResult) {
            if (result.resultCode == android.app.Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    fragment.sharedVM.currentMuteType = data.getIntExtra("meetingMute", 3)
                    fragment.sharedVM.currentRemind = data.getIntExtra("meetingRemind", 2)
                    fragment.sharedVM.meetingPsw = data.getStringExtra("meetingPsw") ?: ""
                    // From TIRAMISU on, the typed getSerializableExtra is used; older versions use
                    // the deprecated untyped call with a safe cast, so a wrong type gives null in
                    // both branches.
                    val contacts = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        @Suppress("UNCHECKED_CAST")
                        data.getSerializableExtra("contactList", java.util.ArrayList::class.java) as? java.util.ArrayList<ContactUserBean>
                    } else {
                        @Suppress("DEPRECATION", "UNCHECKED_CAST")
                        data.getSerializableExtra("contactList") as? java.util.ArrayList<ContactUserBean>
                    }
                    val newMap = contacts?.associateBy { it.userId }
                    fragment.meetingMemberAdapter.data.forEach {
                        val newData = newMap?.get(it.userId)
                        if (newData != null) {
                            it.isMeetingRemindSelect = newData.isMeetingRemindSelect
                        }
                    }
                }
            }
        }

        // Builds the text of the picker's date capsule: the date without a year when it falls in
        // currentYear and with the year otherwise, then a space and the week-day string. With
        // currentYear 2024, a date in 2024 uses schedule_date_pattern_no_year and a date in 2025
        // uses schedule_date_pattern_with_year.
        private fun formatDayCapsule(
            currentYear: Int,
            fragment: TodoTypeFragment,
            calendar: Calendar,
        ): String {
            val datePart = if (calendar.get(Calendar.YEAR) == currentYear) {
                calendar.time.toTimeStampString(fragment.getString(R.string.schedule_date_pattern_no_year))
            } else {
                calendar.time.toTimeStampString(
                    fragment.getString(R.string.schedule_date_pattern_with_year),
                )
            }

            return "$datePart " + DatetimeUtil.transformDateToWeekString2(
                calendar,
                fragment.requireContext(),
            )
        }

        private fun parentOwner(fragment: TodoTypeFragment): ViewModelStoreOwner = fragment.requireParentFragment()

        fun newInstance() = TodoTypeFragment()
    }

    /**
     * Detail of the schedule being edited or copied, read from the arguments by getData. It is
     * null while creating, and several methods use that to tell a new schedule apart.
     */
    private var editData: ScheduleDetailResp? = null

    /**
     * Shows the toggled row groups and lets NewScheduleFormThemeUi apply the expanded look.
     * initView calls it before it registers any observer.
     */
    private fun applyDefaultExpandedState() {
        setGroup1CollapseHideVisible(true)
        NewScheduleFormThemeUi.applyDefaultExpandedCollapseUi(mDatabind)
    }

    /**
     * Asks the server whether the selected rooms are busy between the shared start and end times,
     * sending the edited schedule's id, or null when creating, and the shared tenant id or 0.
     * Nothing is sent while no room is selected. The answer arrives in onMeetingRoomBusyLoaded,
     * which sets isSelectRoomAvailable for the submit check.
     */
    private fun checkSelectMeetingRoomState() {
        if (sharedVM.selectedMeetingRooms.value.isNotEmpty()) {
            requestCalendarViewModel.getMeetingRoomBusy(
                StartAndEndTimeReq(
                    sharedVM.startTime,
                    sharedVM.endTime,
                    editData?.scheduleId
                ),
                sharedVM.tenantId.get() ?: 0
            )
        }
    }

    private fun clickFile(bean: ScheduleDetailFileBean) {
        val info = FileViewActivity.FileViewInfo()
        info.msgId = bean.fileUrlWithDomain.hashCode().toString()
        info.fileName = bean.fileName
        info.fileSize = bean.fileSize
        info.fileUUID = MD5Utils.getMD5String(bean.fileName)
        info.fileUrl = bean.fileUrlWithDomain
        info.filePath = context?.filesDir?.absolutePath + "/files/schedule/" + bean.fileName
        // Open the local copy directly when it has already been fully downloaded
        val file = File(info.filePath)
        // A local copy counts as complete only when its length equals the reported file size; a
        // partial copy falls through to the viewer activity.
        if (file.exists() && file.length() == info.fileSize) {
            com.tencent.qcloud.tuicore.util.FileUtil.openFile(info.filePath, info.fileName)
            return
        }
        // The activity is started from the application context, which is not an activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed.
        val intent = Intent(context, FileViewActivity::class.java)
        intent.putExtra("BUNDLE_KEY", info)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        TUIChatService.getAppContext().startActivity(intent)
    }

    private fun onThemeColorChanged(tc: ThemeColor) {
        NewScheduleFormThemeUi.applyTodoType(mDatabind, tc)
    }

    /**
     * The changed value is not used; every emission applies the watermark to waterView again.
     */
    private fun onWaterMarkChanged(changed: Boolean?) {
        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
    }

    /**
     * Keeps the types flagged new whose status is neither 2 nor 3, passes them through
     * CacheUtil.filterNewScheduleTypeList and stores the result for selectScheduleType. An empty
     * answer keeps the previous list, and an error only shows a toast.
     */
    private fun onCalendarTypeListResult(result: ResultState<List<CalendarFestivalTypeModelListBaseResp>>) {
        parseState(result, { resp ->
            if (resp.isNotEmpty()) {
                calendarTypeBeanList = CacheUtil.filterNewScheduleTypeList(
                    resp.filter { it.isNew && it.status != 2 && it.status != 3 }.toMutableList()
                )
                // A new schedule of type 2 preselects the first available type
                if (editData == null && sharedVM.scheduleType.value == 2 && calendarTypeBeanList.isNotEmpty()) {
                    calendarTypeBeanList[0].isNewScheduleSelect = true
                    sharedVM.updateScheduleTypeId(calendarTypeBeanList[0].calendarFestivalTypeId)
                    sharedVM.updateScheduleType(calendarTypeBeanList[0].calendarFestivalType)
                }
            }
        }, { e ->
            showToast(e)
        })
    }

    /**
     * Each small upload that succeeds is added to uploadFileList. With three local files, submit2
     * runs on the third answer, whether that answer came here or through onBigFileUploaded. A
     * failure hides the loading and shows a toast; the list is reset only by the next uploadFile.
     */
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

    /**
     * Receives the answer of the room picker that ProxyClick.selectMeetingRoom starts.
     */
    private val selectMeetingResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleMeetingResult(this, result)
    }

    /**
     * Kept so onDestroy can remove it from eventViewModel.selectUserList, which lives outside this
     * fragment.
     */
    private var selectUserListObserver: Observer<SelectedUserBean>? = null

    /**
     * Candidate organizers built by updateCalendarList, one per userId. selectOrganizer hands this
     * list to the organizer screen, and selectContacts marks the organizer's identities from it as
     * selected.
     */
    private var distinctList: ArrayList<ContactUserBean> = ArrayList()

    /**
     * Sends the members without a schedule email to the busy check. sort counts every member, so
     * skipped email members leave gaps: members A, B with an email, and C are sent as A with sort
     * 0 and C with sort 2. In copy mode the schedule id is sent as an empty string, otherwise the
     * edited id or null. It runs whenever sharedVM.shouldCheckState emits.
     */
    private fun checkSelectUserState() {
        if (meetingMemberAdapter.data.isNotEmpty()) {
            val list = mutableListOf<CreateNewScheduleReq.ScheduleMember>()
            var sort = 0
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
                sharedVM.startTime,
                sharedVM.endTime,
                if (sharedVM.isCopyMode.value == true) "" else editData?.scheduleId
            ), sharedVM.tenantId.get() ?: 0)
        }
    }

    /**
     * Holds the meeting members, the organizer first. submit2, checkSelectUserState and the
     * selection screens read its data directly as the member list.
     */
    private val meetingMemberAdapter by lazy { MeetingMemberAdapter() }

    /**
     * Holds the people to notify, which submit2 sends as notifiers.
     */
    private val knownMemberAdapter by lazy { MeetingMemberAdapter() }

    /**
     * Shows the selected rooms; renderMeetingRoomList decides how many of them are visible.
     */
    private val selectedMeetingRoomAdapter by lazy { SelectedMeetingRoomAdapter() }

    /**
     * 清空已选会议室数据
     */
    private fun clearSelectedMeetingRooms() {
        // Also resets the primary room id, tenant and label, the same values
        // syncPrimaryMeetingRoomFromList sets for an empty list.
        sharedVM.setSelectedMeetingRooms(ArrayList())
        sharedVM.setMeetingRoomIdleResp(null)
        sharedVM.roomId = 0
        sharedVM.roomTenantId = 0
        sharedVM.updateRoomName(getString(R.string.select_meeting_room))
        sharedVM.updateRoomTenantName("")
        sharedVM.updateRoomTenantColor("")
    }

    /**
     * The calendar screen returns the chosen calendar, which handleCalendarResult writes to the
     * shared model.
     */
    private val selectCalendarResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleCalendarResult(this, result)
    }

    /**
     * The time-zone screen returns an IANA id, which handleTimeZoneResult stores.
     */
    private val selectTimeZoneResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleTimeZoneResult(this, result)
    }

    /**
     * Receives the meeting settings started by ProxyClick.meetingSet.
     */
    private val setMeetingResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onMeetingResult(this, it)
    }

    /**
     * The busy-people screen answers with resultCode -1, which is Activity.RESULT_OK, and a
     * "selectTimePair" holding start and end.
     */
    private val busyPeopleResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == -1) {
            result.data?.let { data ->
                data.getSerializableExtra("selectTimePair")
                    ?.let { selectTimePair ->
                        val lastSelectTimePair = selectTimePair as Pair<Calendar, Calendar>

                        sharedVM.setSelectStartCalendar(lastSelectTimePair.first)
                        sharedVM.setSelectEndCalendar(lastSelectTimePair.second)

                        checkSelectMeetingRoomState()

                        // Picking a slot there makes the schedule timed: all-day is turned off,
                        // the end-time row is shown and the duration row hidden.
                        sharedVM.setAllDay(false)
                        mDatabind.clEndTime.visibility = View.VISIBLE
                        mDatabind.clDuration.visibility = View.GONE

                    }
            }
        }
    }

    /**
     * Receives the organizer chosen on the screen that ProxyClick.selectOrganizer opens.
     */
    private val selectOrganizerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        handleOrganizerResult(this, it)
    }

    /**
     * Files over 5 MB waiting for or in chunked upload, keyed by file path. Each entry tracks the
     * server file id, the chunk directory, the chunks still to send and the chunks in flight.
     * HashMap order, not insertion order, decides which queued file starts next.
     */
    private val mBigFileUploadTaskQueue = HashMap<String, BigFileUploadBean>()

    /**
     * Final upload answers of finished chunked files, keyed by file path.
     */
    private val mBigFilePathToUrl = HashMap<String, UploadFileResp>()

    /**
     * Handles a contact selection published through eventViewModel.selectUserList and updates the
     * member or notifier list in the shared model, together with the visibility of its row and its
     * count.
     */
    private fun onUserSelected(fragment: TodoTypeFragment, bean: SelectedUserBean) {
        // Sources 0 and 3 update the meeting members, source 4 the known members.
        if ((bean.source == 0) || (bean.source == 3)
        ) {
            // 通过 source 获取当前添加的类型。
            val tempList = mutableListOf<ContactUserBean>()
            // Source 3 syncs the current members with the returned list through syncListByAnother,
            // which keeps members that have a schedule email.
            if (bean.source == 3) {
                val list = fragment.syncListByAnother(
                    fragment.meetingMemberAdapter.data,
                    bean.contactUserBeans
                )
                tempList.addAll(list)
            } else {
                // Source 0 replaces the members with the returned list, but each returned contact
                // keeps the remind flag of the old member with the same userId; new contacts keep
                // their own flag.
                val oldContactUserBeanMap =
                    fragment.meetingMemberAdapter.data.associateBy { it.userId }

                bean.contactUserBeans.forEach {
                    val oldContactUserBean = oldContactUserBeanMap[it.userId]
                    oldContactUserBean?.let { oldBean ->
                        it.isMeetingRemindSelect = oldBean.isMeetingRemindSelect
                    }
                }
                tempList.addAll(bean.contactUserBeans)
            }

            // The shared list is set first; the memberList observer in initView then refills the
            // adapter.
            fragment.sharedVM.setMemberListExclusive(tempList)

            eventViewModel.selectUserList.clear()

            fragment.mDatabind.rvMeetingMember.visibility =
                if (tempList.isNotEmpty()) View.VISIBLE else View.GONE
            fragment.mDatabind.tvMemberCount.visibility =
                if (tempList.isNotEmpty()) View.VISIBLE else View.GONE

            fragment.mDatabind.tvMemberCount.text =
                fragment.getString(R.string.total_member_count, tempList.size)

            val withoutDefaultSelectUnOpenCalendarUserList = mutableListOf<ContactUserBean>()
            tempList.forEach {
                if (it.scheduleEmail.isEmpty()) {
                    withoutDefaultSelectUnOpenCalendarUserList.add(it)
                }
            }

        } else if (bean.source == 4) {

            // Source 4 replaces the notified people with the returned list and shows or hides
            // their row.
            val tempList = mutableListOf<ContactUserBean>()
            tempList.addAll(bean.contactUserBeans)

            fragment.sharedVM.setKnownMemberListExclusive(tempList)

            fragment.mDatabind.rvKnownMember.visibility =
                if (tempList.isNotEmpty()) View.VISIBLE else View.GONE

            fragment.mDatabind.tvKnownMemberCount.visibility =
                if (tempList.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Routes the save answer: success goes to onMeetingSaved and failure to onMeetingSaveError.
     */
    private fun onMeetingSaveState(fragment: TodoTypeFragment, it: ResultState<MeetingScheduleSaveResp>) {
        val dataConvert: (MeetingScheduleSaveResp) -> Unit = { data -> onMeetingSaved(fragment, data) }
        val errorConvert: (AppException) -> Unit = { error -> onMeetingSaveError(fragment, error) }
        fragment.parseState(it, dataConvert, errorConvert)
    }

    /**
     * A non-null room error text from formatMeetingRoomErrorToast is shown and the screen stays
     * open. Otherwise the calendar refresh is requested with true for a created or copied schedule
     * and false for a plain edit, the to-do home list is flagged, and the fragment finishes.
     */
    private fun onMeetingSaved(fragment: TodoTypeFragment, it: MeetingScheduleSaveResp) {
        formatMeetingRoomErrorToast(it.meetingRoomError)?.let { msg ->
            fragment.showToast(msg)
            return
        }
        eventViewModel.requestCalendarRefresh(!fragment.sharedVM.isEditMode.value || fragment.sharedVM.isCopyMode.value)
        eventViewModel.refreshTodoHomeList.value = true
        fragment.finish()
    }

    private fun onMeetingSaveError(fragment: TodoTypeFragment, it: AppException) {
        // Error code 233 clears the selected rooms and redraws the room list before the toast,
        // which gets the current room name.
        if (it.errCode == 233) {
            fragment.clearSelectedMeetingRooms()
            fragment.renderMeetingRoomList()
        }
        fragment.showToast(it, fragment.sharedVM.roomName.value)
    }

    private fun onBusyListState(fragment: TodoTypeFragment, it: ResultState<List<*>>) {
        val dataConvert: (List<*>) -> Unit = { list -> onBusyListLoaded(fragment, list) }
        val errorConvert: (AppException) -> Unit = { error -> onBusyListError(fragment, error) }
        fragment.parseState(it, dataConvert, errorConvert)
    }

    /**
     * Shows the busy row only for a non-empty answer and counts the entries flagged busy. With
     * three answers of which one is busy, the row shows x_person_are_busy with 1 in
     * text_color_FF8021; with none busy it shows all_available in text_color_327edc. An empty
     * answer leaves the row as it was.
     */
    private fun onBusyListLoaded(fragment: TodoTypeFragment, it: List<*>) {
        if (it.isNotEmpty()) {
            fragment.mDatabind.clBusy.visibility = View.VISIBLE
            var busyCount = 0
            val data = it as List<BusyListBean>
            data.forEach {
                if (it.busy) {
                    busyCount++
                }
            }
            if (busyCount == 0) {
                fragment.mDatabind.tvBusyState.text = fragment.getString(R.string.all_available)
                fragment.mDatabind.tvBusyState.setTextColor(fragment.resources.getColor(R.color.text_color_327edc))
            } else {
                fragment.mDatabind.tvBusyState.text = fragment.getString(R.string.x_person_are_busy, busyCount)
                fragment.mDatabind.tvBusyState.setTextColor(fragment.resources.getColor(R.color.text_color_FF8021))
            }
        }
    }

    private fun onBusyListError(fragment: TodoTypeFragment, it: AppException) {
        fragment.showToast(it)
    }

    private fun onMeetingRoomBusyState(fragment: TodoTypeFragment, it: ResultState<List<*>>) {
        val dataConvert: (List<*>) -> Unit = { list -> onMeetingRoomBusyLoaded(fragment, list) }
        val errorConvert: (AppException) -> Unit = { error -> onMeetingRoomBusyError(error) }
        fragment.parseState(it, dataConvert, errorConvert)
    }

    /**
     * Matches the answer to the selected rooms by roomId; rooms missing from the answer count as
     * free. If any selected room is busy, availability is set to false, the label turns
     * text_color_FF8021 and the room name shows the first busy room in x_meeting_room_occupied.
     * For selected rooms 5 and 7 with room 7 busy, the label names room 7. When none is busy, the
     * primary room fields are restored from the first selected room.
     */
    private fun onMeetingRoomBusyLoaded(fragment: TodoTypeFragment, it: List<*>) {
        val data = it as List<BusyMeetingRoomBean>
        val dataMap = data.associateBy { it.roomId }
        val selectedRooms = fragment.sharedVM.selectedMeetingRooms.value
        val hasBusyRoom = selectedRooms.any { dataMap[it.roomId]?.busy == true }
        fragment.sharedVM.isSelectRoomAvailable.set(!hasBusyRoom)
        fragment.mDatabind.tvSelectMeetingRoom.setTextColor(fragment.resources.getColor(if (hasBusyRoom) R.color.text_color_FF8021 else R.color.text_color_2d2d2d))
        if (hasBusyRoom) {
            val busyRoomName = selectedRooms.firstNotNullOfOrNull { selectedRoom ->
                dataMap[selectedRoom.roomId]?.takeIf { it.busy }?.name
            }.orEmpty()
            fragment.sharedVM.updateRoomName(fragment.getString(R.string.x_meeting_room_occupied, busyRoomName))
        } else {
            fragment.syncPrimaryMeetingRoomFromList()
        }
    }

    private fun onMeetingRoomBusyError(it: AppException) {
    }

    private fun onCalendarListState(fragment: TodoTypeFragment, it: ResultState<List<*>>) {
        val dataConvert: (List<*>) -> Unit = { list -> onCalendarListLoaded(fragment, list) }
        val errorConvert: (AppException) -> Unit = { error -> onCalendarListError(fragment, error) }
        fragment.parseState(it, dataConvert, errorConvert)
    }

    /**
     * Replaces the raw calendar list and runs updateCalendarList again, which refilters it and may
     * change the organizer and the selected calendar.
     */
    private fun onCalendarListLoaded(
        fragment: TodoTypeFragment,
        it: List<*>,
    ) {
        fragment.originCalendarBeanList = (it as List<CalendarBean>).toMutableList()

        fragment.updateCalendarList()
    }

    private fun onCalendarListError(fragment: TodoTypeFragment, it: AppException) {
        fragment.showToast(it)
    }

    /**
     * Handles the answer of chunkRequestUploadFile. The attached tag is the file path, used as the
     * key into mBigFileUploadTaskQueue.
     */
    private fun onChunkUploadState(fragment: TodoTypeFragment, result: ResultState<String>) {
        val dataConvert: (String, Any?) -> Unit = { fileId, tag -> onChunkUploadSuccess(fragment, fileId, tag) }
        val errorConvert: (AppException, Any?) -> Unit = { error, tag -> onChunkUploadError(fragment, error, tag) }
        fragment.parseStateAndRequestAttachedParameters(result, onSuccess = dataConvert, onError = errorConvert)
    }

    /**
     * Once the server has given a file id, starts the first chunks. A path that is no longer
     * queued is ignored.
     */
    private fun onChunkUploadSuccess(fragment: TodoTypeFragment, fileId: String, tag: Any?) {

        fragment.mBigFileUploadTaskQueue[tag as String]?.let { bigFileUploadBean ->
            bigFileUploadBean.fileId = fileId
            // The loop runs min(chunk count, 2) + 1 times and each pass takes the first chunk not
            // yet in flight, so at most three chunks go out together. For a file cut into 2 chunks
            // the third pass finds none left and sends nothing.
            for (i in 0..minOf(bigFileUploadBean.chunkList.size, 2)) {
                //找到还未参与分段上传的分段
                bigFileUploadBean.chunkList.minus(bigFileUploadBean.chunkUploadingList.toSet()).let {
                    if (it.isEmpty()) {
                        //所有分段均已在上传中
                    } else {
                        //正在分段上传
                        val index = it.first().toInt()
                        bigFileUploadBean.chunkUploadingList.add(index.toString())
                        //使用index作为key同时去队列中取出该段
                        val chunkFile = File(bigFileUploadBean.chunkDir, index.toString())
                        // Each chunk is read from chunkDir under its index name and sent with its
                        // own MD5. The tag "<path>%%%<index>" lets onMergeSuccess find the file
                        // and the chunk when the answer comes.
                        fragment.requestFileUploadViewModel.chunkUploadFile(
                            fileId = bigFileUploadBean.fileId,
                            chunkIndex = index,
                            chunkPath = "${bigFileUploadBean.chunkDir}/${index}",
                            md5 = MD5Utils.getFileMD5String(chunkFile),
                            fileType = bigFileUploadBean.fileType,
                            tag = "${bigFileUploadBean.filePath}%%%$index",
                            tenantId = fragment.sharedVM.tenantId.get() ?: 0,
                        )
                    }
                }
            }
        }


    }

    /**
     * A failed chunk only hides the loading and shows a toast; the file stays queued.
     */
    private fun onChunkUploadError(fragment: TodoTypeFragment, it: AppException, tag: Any?) {
        fragment.dismissLoading()
        fragment.showToast(it)
    }

    /**
     * Handles the answer for each chunk. An empty answer counts as success, so the next chunk
     * still starts.
     */
    private fun onMergeState(fragment: TodoTypeFragment, result: ResultState<Any?>) {
        val dataConvert: (Any?, Any?) -> Unit = { data, tag -> onMergeIgnore(data, tag) }
        val errorConvert: (AppException, Any?) -> Unit = { error, tag -> onMergeError(fragment, error, tag) }
        val successConvert = { data: Any?, tag: Any? -> onMergeSuccess(fragment, data, tag) }
        fragment.parseStateAndRequestAttachedParameters(result, onSuccess = successConvert, onError = errorConvert, onEmpty = successConvert)
    }

    private fun onMergeIgnore(data: Any?, tag: Any?) {
    }

    private fun onMergeError(fragment: TodoTypeFragment, it: AppException, tag: Any?) {
        fragment.dismissLoading()
        fragment.showToast(it)
    }

    /**
     * Splits the tag back into path and chunk index and drops the finished chunk from both the
     * pending and the in-flight lists.
     */
    private fun onMergeSuccess(fragment: TodoTypeFragment, data: Any?, tag: Any?) {
        val filePath = (tag as String).split("%%%")[0]
        val chunkIndex = tag.split("%%%")[1]
        fragment.mBigFileUploadTaskQueue[filePath]?.let { task ->
            task.chunkList.remove(chunkIndex)

            task.chunkUploadingList.remove(chunkIndex)

            // The merge is requested only when no chunk is left, with the MD5 of the whole file;
            // its answer reaches onBigFileUploaded.
            if (task.chunkList.isEmpty()) {
                //分片最终合并
                val file = File(task.filePath)
                fragment.requestFileUploadViewModel.chunkFileMerge(
                    fileId = task.fileId,
                    fileName = file.name,
                    md5 = MD5Utils.getFileMD5String(file),
                    filePath = task.filePath,
                    resourceType = UploadResourceType.Schedule.type,
                    tenantId = fragment.sharedVM.tenantId.get() ?: 0,
                )
            } else {
                // Otherwise the first chunk not in flight is sent, so the number in flight stays
                // the same. With chunks 0 to 4 and 0, 1, 2 in flight, chunk 1 finishing starts
                // chunk 3.
                task.chunkList.minus(task.chunkUploadingList.toSet()).let {//正在分段上传
                    if (it.isNotEmpty()) {
                        val first = it.first().toInt()
                        task.chunkUploadingList.add(first.toString())
                        //使用index作为key同时去队列中取出该段
                        val chunkFile = File(task.chunkDir, first.toString())
                        fragment.requestFileUploadViewModel.chunkUploadFile(
                            fileId = task.fileId,
                            chunkIndex = first,
                            chunkPath = "${task.chunkDir}/${first}",
                            md5 = MD5Utils.getFileMD5String(chunkFile),
                            fileType = task.fileType,
                            tag = "${task.filePath}%%%${first}",
                            tenantId = fragment.sharedVM.tenantId.get() ?: 0,
                        )
                    }
                }
            }
        }
    }

    /**
     * Reads the edit detail from the arguments. Without a detail, the reminders are reset to the
     * fifteen-minute one and the notice text follows. Arguments without "data" also count as a new
     * schedule.
     */
    @SuppressLint("SetTextI18n")
    private fun getData() {
        arguments?.let {
            if (it.containsKey("data")) {
                // 编辑模式：取出传入的详情对象
                editData = it.getSerializable("data") as? ScheduleDetailResp
            }
            // 新建时设置默认提醒（提前十五分钟）
            if (editData == null) {
                sharedVM.remind.clear()
                sharedVM.remind.add(RemindEnum.FifteenMinutes.type)
                sharedVM.updateNoticeText(
                    requireContext().getString(R.string.schedule_remind_fifteen_minutes)
                )
            }
        }
    }

    /**
     * Attaches layout managers and adapters to the file, room and member lists and registers the
     * row click handlers. The member lists are horizontal with reverseLayout set to true.
     */
    private fun initPicAdapter() {
        mDatabind.rvFile.init(LinearLayoutManager(context), scheduleFileAdapter)
        mDatabind.rvNetFile.init(LinearLayoutManager(context), scheduleNetFileAdapter)
        mDatabind.rvMeetingRoomList.init(
            LinearLayoutManager(context),
            selectedMeetingRoomAdapter
        )
        mDatabind.rvMeetingMember.init(
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true),
            meetingMemberAdapter
        )
        mDatabind.rvFile.addItemDecoration(CommonDivider(context, 1))
        mDatabind.rvNetFile.addItemDecoration(CommonDivider(context, 1))
        scheduleFileAdapter.addChildClickViewIds(R.id.img_pic, R.id.img_delete)
        scheduleNetFileAdapter.addChildClickViewIds(R.id.img_pic, R.id.img_delete)
        selectedMeetingRoomAdapter.addChildClickViewIds(R.id.btnClear)
        // Removing a room matches both room id and tenant id. With one room or none left, the list
        // is collapsed; then the primary room fields and the visible list are brought in line.
        selectedMeetingRoomAdapter.setOnItemChildClickListener { _, _, position ->
            val selectedMeetingRoom = selectedMeetingRoomAdapter.data.getOrNull(position)
                ?: return@setOnItemChildClickListener
            sharedVM.removeSelectedMeetingRoom(
                selectedMeetingRoom.roomId,
                selectedMeetingRoom.roomTenantId
            )
            if (sharedVM.selectedMeetingRooms.value.size <= 1) {
                sharedVM.setMeetingRoomExpanded(false)
            }
            syncPrimaryMeetingRoomFromList()
            renderMeetingRoomList()
        }
        // When an existing attachment is being edited, the preview set is the server pictures
        // followed by the local files, so the local position is shifted by the number of server
        // pictures: with 2 server pictures, tapping the first local file opens index 2. Otherwise
        // only the local files are previewed.
        scheduleFileAdapter.setOnItemClickListener { _, _, position ->
            if (editData != null && !editData?.attachment.isNullOrBlank()) {
                val tmpList = mutableListOf<LocalMedia>()
                tmpList.addAll(sharedVM.selectNetPicList)
                tmpList.addAll(sharedVM.localFileList.value)
                PictureSelector.create(this)
                    .openPreview()
                    .setVideoPlayerEngine(ExoPlayerEngine())
                    .setImageEngine(GlideEngine.getInstance())
                    .startActivityPreview(
                        position + sharedVM.selectNetPicList.size,
                        false,
                        ArrayList(tmpList)
                    )

            } else {
                SelectPicUtil.preview(activity, position, sharedVM.localFileList.value)
            }

        }
        // A plain file opens through clickFile. Images and videos preview within the server
        // pictures followed by the local files, at an index equal to the number of non-file rows
        // before the tapped one: for rows image, file, image, tapping the third opens index 1.
        scheduleNetFileAdapter.setOnItemClickListener { _, _, position ->
            val item = scheduleNetFileAdapter.data[position]
            if (item.type == FileType.FILE) {
                clickFile(item)
            } else {
                val tmpList = mutableListOf<LocalMedia>()
                tmpList.addAll(sharedVM.selectNetPicList)
                tmpList.addAll(sharedVM.localFileList.value)
                val previewIndex = scheduleNetFileAdapter.data.take(position).count { it.type != FileType.FILE }
                PictureSelector.create(this)
                    .openPreview().setVideoPlayerEngine(ExoPlayerEngine())
                    .setImageEngine(GlideEngine.getInstance())
                    .startActivityPreview(
                        previewIndex,
                        false,
                        ArrayList(tmpList)
                    )
            }
        }
        // Deleting a local file removes the same position from the adapter and from a copy of the
        // shared list, so both stay in step.
        scheduleFileAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.img_delete -> {
                    scheduleFileAdapter.remove(scheduleFileAdapter.data[position])
                    sharedVM.setLocalFileList(sharedVM.localFileList.value.toMutableList().apply { removeAt(position) })
                    mDatabind.rvFile.requestLayout()
                }
            }
        }
        // Deleting a server file removes it from the shared net list. Pictures are removed by
        // position from selectNetPicList, and plain files by URL from netUnitFileList.
        scheduleNetFileAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.img_delete -> {
                    val item = scheduleNetFileAdapter.data[position]
                    sharedVM.removeNetFile(item)
                    if (item.type != FileType.FILE) {
                        sharedVM.selectNetPicList.removeAt(position)
                    } else {
                        // The loop runs over a copy so that removing from the shared list does not
                        // raise ConcurrentModificationException. Every entry with the same URL is
                        // removed.
                        val tempNetUnitList = mutableListOf<ScheduleUnitDetailFileBean>()
                        tempNetUnitList.addAll(sharedVM.netUnitFileList)
                        tempNetUnitList.forEach {
                            if (item.fileUrl == it.fileUrl) {
                                sharedVM.netUnitFileList.remove(it)
                            }
                        }
                    }
                    // Images and videos are also removed by URL from imageList or videoList, which
                    // submit2 sends as the kept server files.
                    if (item.type == FileType.IMAGE) {
                        val tempImageList = mutableListOf<ScheduleUnitDetailFileBean>()
                        tempImageList.addAll(sharedVM.imageList)
                        tempImageList.forEach {
                            if (item.fileUrl == it.fileUrl) {
                                sharedVM.imageList.remove(it)
                            }
                        }
                    } else if (item.type == FileType.VIDEO) {
                        val tempVideoList = mutableListOf<ScheduleUnitDetailFileBean>()
                        tempVideoList.addAll(sharedVM.videoList)
                        tempVideoList.forEach {
                            if (item.fileUrl == it.fileUrl) {
                                sharedVM.videoList.remove(it)
                            }
                        }
                    }

                    mDatabind.rvNetFile.requestLayout()
                }
            }
        }

        mDatabind.rvKnownMember.init(
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true),
            knownMemberAdapter
        )
    }

    /**
     * Chunked files go one after another: once a file is merged, the next queued path is started.
     * Its answer counts towards uploadFileList like a small upload, so submit2 runs when that
     * total equals the number of local files.
     */
    private fun onBigFileUploaded(resp: UploadFileResp, path: Any?) {
        // 记录上传结果
        mBigFilePathToUrl[path as String] = resp
        mBigFileUploadTaskQueue.remove(path)
        uploadFileList.add(resp)

        if (mBigFileUploadTaskQueue.isNotEmpty()) {
            val nextPath = mBigFileUploadTaskQueue.keys.first()
            val nextBean = mBigFileUploadTaskQueue[nextPath]!!
            uploadBigFile(nextPath, nextBean.fileType)
        }

        // 所有本地文件上传完成后提交
        if (uploadFileList.size == sharedVM.localFileList.value.size) {
            submit2()
        }
    }

    /**
     * A failed merge hides the loading and shows a toast; the other queued files are not started.
     */
    private fun onBigFileUploadFailed(e: AppException, path: Any?) {
        dismissLoading()
        showToast(e)
    }

    private fun onTimeZoneChanged(timeZone: String) {
        mDatabind.tvSelectedTimeZone.text = timeZone
    }

    /**
     * Shows the chosen calendar. A calendar with tenant 0 that is not isOtherDefaultCalendar hides
     * the tenant tag; other default calendars are tagged with the subscribed tenant, and all
     * others with their own tenant. A null calendar changes nothing.
     */
    @SuppressLint("SetTextI18n")
    private fun onCalendarChanged(calendarBean: CalendarBean?) {
        calendarBean?.let {
                if (it.tenantId == 0 && !it.isOtherDefaultCalendar) {
                    mDatabind.tagSelectCalendar.visibility = View.GONE
                } else {
                    if (it.isOtherDefaultCalendar) {
                    mDatabind.tagSelectCalendar.setTagText(
                        TenantUtil.getTenantNameById(it.subscribeTenantId, true)
                    )
                    mDatabind.tagSelectCalendar.setTagColor(TenantUtil.getColorByTenantId(it.subscribeTenantId))
                } else {
                    mDatabind.tagSelectCalendar.setTagText(
                        TenantUtil.getTenantNameById(it.tenantId, true)
                    )
                    mDatabind.tagSelectCalendar.setTagColor(TenantUtil.getColorByTenantId(it.tenantId))
                }
                }
                // Naming: tenant 0 with subscribeType 1 shows my_calendar, tenant 0 with
                // isOtherDefaultCalendar shows its name plus the name_calendar suffix, and all
                // others show calendarName.
                if (it.tenantId == 0 && it.subscribeType == 1)mDatabind.tvCalendarName.text =
                    requireContext().getString(R.string.my_calendar)
                else if (it.tenantId == 0 && it.isOtherDefaultCalendar)mDatabind.tvCalendarName.text =
                    it.calendarName + requireContext().getString(R.string.name_calendar)
                else mDatabind.tvCalendarName.text = it.calendarName

            // A calendar without a color string gets the dot color "#327edc".
            if (it.color.isNullOrEmpty()){
                mDatabind.dotView
                    .setDotColor(Color.parseColor("#327edc"))
            }else{
                mDatabind.dotView
                    .setDotColor(Color.parseColor(it.color))
            }
                // The shared tenant id follows the calendar, and later busy checks, uploads and
                // selection screens send it.
                sharedVM.tenantId.set(it.tenantId)

        }

    }

    private fun onBusyChanged(isBusy: Boolean) {
        mDatabind.ivIsBusy.setChecked(isBusy)
    }

    private fun onTitleArrowChanged(showArrow: Boolean) {
        mDatabind.titleArrow1.visibility = if (showArrow) View.VISIBLE else View.GONE
    }

    private fun onMeetingRoomIdle(resp: MeetingRoomIdleResp?) {
        if (resp != null) {
            sharedVM.isSelectRoomAvailable.set(true)
        }
    }

    private fun onCreatorAvatarChanged(url: String) {
        mDatabind.ivCreator.setImageHeaderUrl(url)
    }

    /**
     * Switches the open picker between the date wheels (year, month, day) and the time wheels
     * (hour, minute), then syncs them to the draft or, without one, to the stored start or end.
     * The active capsule gets the theme's title background with radius 20 and bold theme-colored
     * text; the other loses its background and goes back to the normal secondary color.
     */
    private fun setDialogSwitchBg(day: Boolean, picker: WheelTime) {
        val theme = ThemeManager.getInstance().currentTheme
        val baseCal = chooseTimeDialogDraftCalendar ?: run {
            if (chooseTimeDialogIsStart) {
                sharedVM.selectStartCalendar.value
            } else {
                sharedVM.selectEndCalendar.value
            }
        }
        if (day) {
            isChooseDay = true
            picker.setType(booleanArrayOf(true, true, true, false, false, false))
            picker.syncFromCalendar(baseCal)
            tvDay?.let {
                ShapeViewUtil.applySolid(
                    it,
                    theme.titleBgColor,
                    20f
                )
            }
            tvDay?.setTextColor(theme.themeColor)
            tvDay?.typeface = Typeface.DEFAULT_BOLD
            tvTime?.background = null
            tvTime?.setTextColor(theme.textSecondaryColor)
            tvTime?.typeface = Typeface.DEFAULT
        } else {
            isChooseDay = false
            // Show only hour + minute, hide year-month-day
            picker.setType(booleanArrayOf(false, false, false, true, true, false))
            picker.syncFromCalendar(baseCal)
            tvTime?.let {
                ShapeViewUtil.applySolid(
                    it,
                    theme.titleBgColor,
                    20f
                )
            }
            tvTime?.setTextColor(theme.themeColor)
            tvTime?.typeface = Typeface.DEFAULT_BOLD
            tvDay?.background = null
            tvDay?.setTextColor(theme.textSecondaryColor)
            tvDay?.typeface = Typeface.DEFAULT
        }
    }

    /** First group of controls: time-related rows are always hidden, the others follow the flag */
    private fun setGroup1CollapseHideVisible(isEventContainWeb: Boolean) {
        // The flag only affects the second set of rows; applyDefaultExpandedState passes true.
        val state = if (isEventContainWeb) View.VISIBLE else View.GONE

        fun applyVisibility(visibility: Int, vararg views: View) = views.forEach { it.visibility = visibility }

        with(mDatabind) {
            // Always hide
            applyVisibility(View.GONE, clStartTime, clEndTime, clDuration, clAllDay, clIsBusy, clBusy, clMeetingRoom, clPlace)
            // Toggle
            applyVisibility(
                state,
                clTimeZone,
                clScheduleOrganizer,
                clFile,
                etDescription
            )
            applyVisibility(state, clCalendar, clEmailNotify)
            applyVisibility(state, clKnown)

        }
    }

    /**
     * Turns a room from the picker into the shared model entry. A blank tenant name falls back to
     * the name looked up by tenant id, and rooms whose isMyTenant() is false get the fixed color
     * "#99A1AF" instead of the tenant color.
     */
    private fun meetingRoomIdleToSelected(resp: MeetingRoomIdleResp): NewScheduleShareViewModel.SelectedMeetingRoom {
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

    /**
     * Merges a picker answer that may have shown only some rooms. Current rooms whose ids were
     * visible are replaced by the new selection, and the others are kept in front. With current
     * rooms 1 and 2, visible ids {1, 3} and selection [3], the result is [2, 3]. Duplicates are
     * dropped by tenant and room id, keeping the first one. With no visible ids, the selection is
     * returned as it is.
     */
    private fun mergeMeetingRoomsKeepingInvisible(
        currentRooms: List<NewScheduleShareViewModel.SelectedMeetingRoom>,
        selectedRooms: List<NewScheduleShareViewModel.SelectedMeetingRoom>,
        visibleMeetingRoomIds: Set<Int>
    ): List<NewScheduleShareViewModel.SelectedMeetingRoom> {
        if (visibleMeetingRoomIds.isEmpty()) return selectedRooms
        val merged = currentRooms
            .filter { it.roomId !in visibleMeetingRoomIds }
            .plus(selectedRooms)
        val seen = hashSetOf<String>()
        return merged.filter { room ->
            seen.add("${room.roomTenantId}_${room.roomId}")
        }
    }

    /**
     * 解析会议室反馈的 Intent，转换为 Model 实体
     */
    private fun parseMeetingRoomResult(data: Intent): List<SelectedMeetingRoom> {
        // Items that are not MeetingRoomIdleResp are skipped.
        val result = mutableListOf<SelectedMeetingRoom>()
        // 先取多选的会议室列表
        val multi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            data.getSerializableExtra(
                "selectMeetingRoomList",
                ArrayList::class.java
            )
        else
            @Suppress("DEPRECATION")
            data.getSerializableExtra("selectMeetingRoomList") as? ArrayList<*>
        multi?.forEach { item ->
            (item as? MeetingRoomIdleResp)?.let { result.add(meetingRoomIdleToSelected(it)) }
        }

        // 若列表为空，再尝试单个字段 selectMeetingRoom
        if (result.isEmpty()) {
            val single = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                data.getSerializableExtra(
                    "selectMeetingRoom",
                    MeetingRoomIdleResp::class.java
                )
            else
                @Suppress("DEPRECATION")
                data.getSerializableExtra("selectMeetingRoom") as? MeetingRoomIdleResp
            single?.let { result.add(meetingRoomIdleToSelected(it)) }
        }
        return result
    }

    /**
     * 解析可见会议室 IDs
     */
    private fun parseVisibleMeetingRoomIds(data: Intent): Set<Int> {
        // A missing extra gives an empty set, so mergeMeetingRoomsKeepingInvisible treats the
        // returned rooms as the whole selection.
        return data.getIntegerArrayListExtra("visibleMeetingRoomIds")?.toSet() ?: emptySet()
    }

    /**
     * 渲染会议室 RV 列表
     */
    private fun renderMeetingRoomList() {
        // While collapsed only the first room is shown; with three rooms selected and the list
        // collapsed, one row is visible. The expand row appears only when more than one room is
        // selected, and the placeholder label only when none is.
        val full = sharedVM.selectedMeetingRooms.value
        val expanded = sharedVM.meetingRoomExpanded.value == true
        val visible = if (full.size > 1 && !expanded) full.take(1).toMutableList()
        else full.toMutableList()
        selectedMeetingRoomAdapter.setList(visible)

        mDatabind.tvSelectMeetingRoom.visibility =
            if (full.isEmpty()) View.VISIBLE else View.GONE
        // 如果所有会议室都没选择，按钮标题设置为 请选择会议室
        if (full.isEmpty()) {
            mDatabind.tvSelectMeetingRoom.text = getString(R.string.select_meeting_room)
        }
        mDatabind.clMeetingRoomExpand.visibility =
            if (full.size > 1) View.VISIBLE else View.GONE
        mDatabind.ivMeetingRoomExpand.setImageName(
            if (expanded) "arrow_up_calendar.png"
            else "arrow_down_calendar.png"
        )
    }

    /**
     * Writes the returned calendar to the shared model. A missing extra passes null, which
     * onCalendarChanged ignores.
     */
    private fun handleCalendarResult(
        fragment: TodoTypeFragment,
        result: ActivityResult
    ) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return

        val bean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            data.getParcelableExtra("calendarBean", CalendarBean::class.java)
        } else {
            @Suppress("DEPRECATION")
            data.getParcelableExtra<CalendarBean>("calendarBean")
        }

        fragment.sharedVM.setSpecificCalendar(bean)
    }

    private fun handleMeetingResult(
        fragment: TodoTypeFragment,
        result: ActivityResult
    ) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return

        // 1. 新选中的会议室列表
        val newRooms = fragment.parseMeetingRoomResult(data)
        // 2. 可见 ID 集合
        val visibleIds = fragment.parseVisibleMeetingRoomIds(data)

        // An empty answer is taken as clearing every room.
        if (newRooms.isEmpty()) {
            fragment.clearSelectedMeetingRooms()
        } else {
            // 3. 基于可见 ID 合并，保留不可见的
            val merged = fragment.mergeMeetingRoomsKeepingInvisible(
                fragment.sharedVM.selectedMeetingRooms.value,
                newRooms,
                visibleIds
            )
            fragment.sharedVM.setSelectedMeetingRooms(merged.toMutableList())

            // 4. 时间逻辑
            val selectTime = data.getSerializableExtra("selectTimePair")
            selectTime?.let {
                @Suppress("UNCHECKED_CAST")
                val timePair = it as Pair<Calendar, Calendar>
                if (fragment.sharedVM.isAllDay.value != true) {   // ✅ 只有在「非全天事件」时才更新选择时间
                    fragment.sharedVM.setSelectStartCalendar(timePair.first)
                    fragment.sharedVM.setSelectEndCalendar(timePair.second)
                    // ✅ 显示结束时间，隐藏时长
                    fragment.mDatabind.clEndTime.visibility = View.VISIBLE
                    fragment.mDatabind.clDuration.visibility = View.GONE
                }
                // Room availability is checked again whenever a time pair comes back, even when
                // the schedule is all-day.
                fragment.checkSelectMeetingRoomState()
            }
        }

        // 5. 渲染和 Primary 同步
        fragment.syncPrimaryMeetingRoomFromList()
        fragment.renderMeetingRoomList()
    }

    /**
     * 处理组织者选择结果
     */
    private fun handleOrganizerResult(fragment: TodoTypeFragment, result: ActivityResult) {
        // Puts the chosen organizer first in the members after dropping any member with the same
        // steadyWorkUserId and the previous organizer's userId, and updates the organizer id,
        // tenant, avatar and name.
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return

        val contactUserBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            data.getSerializableExtra("selectOrganizer", ContactUserBean::class.java)
        } else {
            @Suppress("DEPRECATION")
            data.getSerializableExtra("selectOrganizer") as? ContactUserBean
        }

        contactUserBean?.let { organizer ->
            // 对比过滤
            val currentList = fragment.meetingMemberAdapter.data
            val filteredList = currentList
                .filter {
                    Log.e(fragment.TAG,"对比过滤 ${it.steadyWorkUserId}:${organizer.steadyWorkUserId}")
                    it.steadyWorkUserId != organizer.steadyWorkUserId
                }
                .filter { it.userId != sharedVM.organizerId.get() }
                .toMutableList()
            Log.e(fragment.TAG," ${filteredList.toJson()}")

            // 把 organizer 插到第一位
            filteredList.add(0, organizer)

            // 更新 shared cache
            sharedVM.organizerId.set(organizer.userId)
            sharedVM.updateOrganizerTenantId(organizer.tenantId)
            sharedVM.updateCreatorAvatar(organizer.avatar)

            // The organizer's calendars are rebuilt: calendars the organizer owns with
            // subscribeRole 3 or 4, plus every subscribeType 1 calendar when the organizer is one
            // of my valid identities. The first of them becomes the selected calendar; with none,
            // the selection stays.
            val vaildOrganizerBeanList: List<CalendarBean> = buildList {
                for (subscribeBean in calendarBeanList) {
                    val isInBeAbleToSelectIds =
                        appViewModel.userInfoMap.value?.values?.validAllMeUsers()?.any {
                            it.userId == sharedVM.organizerId.get()
                        } ?: false
                    // 组织者本人且角色为 3 或 4 的日历，或组织者为有效用户时订阅类型为 1 的日历
                    if ((subscribeBean.userId == sharedVM.organizerId.get() && (subscribeBean.subscribeRole == 3 ||  subscribeBean.subscribeRole == 4)
                                ) || (subscribeBean.subscribeType == 1 && isInBeAbleToSelectIds)
                    ) {
                        add(subscribeBean)
                    }
                }
            }
            fragment.organizerBeanList = vaildOrganizerBeanList.toMutableList()
            // 默认选中第一个可用日历
            if (fragment.organizerBeanList.isNotEmpty())
                fragment.sharedVM.setSpecificCalendar(fragment.organizerBeanList[0])

            sharedVM.updateOrganizerName(organizer.getShowName())
            fragment.mDatabind.tvOrganizerCompany.setTagText(
                TenantUtil.getTenantNameById(
                    organizer.tenantId,
                    true
                )
            )
            fragment.mDatabind.tvOrganizerCompany.setTagColor(
                TenantUtil.getColorByTenantId(
                    organizer.tenantId
                )
            )

            // update viewModel
            fragment.sharedVM.setMemberListExclusive(filteredList, true)
        }

        // The member count is shown only when members exist; with none, the row keeps its state.
        if (fragment.meetingMemberAdapter.data.isNotEmpty()) {
            fragment.mDatabind.tvMemberCount.visibility = View.VISIBLE
            fragment.mDatabind.tvMemberCount.text =
                fragment.getString(R.string.total_member_count, fragment.meetingMemberAdapter.data.size)
        }

    }

    /**
     * 处理时区变更结果
     */
    private fun handleTimeZoneResult(
        fragment: TodoTypeFragment,
        result: ActivityResult
    ) {
        // Only a non-null IANA id is stored; the label then follows through the
        // selectedTimeZoneDisplayLabel observer.
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        data.getStringExtra("selectedTimeZoneIANA")?.let { iana ->
            fragment.sharedVM.setSelectedTimeZoneIANA(iana)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showChooseTimeDialog(
        isDayMode: Boolean,
        isStart: Boolean,
        is30MinInterval: Boolean,
        startDate: Calendar,
        endDate: Calendar,
        selectedDate: Calendar,
        onTimeSelectListener: OnTimeSelectListener
    ) {
        // Builds a bottom-sheet picker from the custom layout. onClick passes true for
        // is30MinInterval when a room is selected, giving a 30-minute step instead of 5. The
        // capsules first show the stored start or end, and the opening tab follows isDayMode.
        chooseTimeDialogIsStart = isStart
        // The draft starts as the selected date converted by
        // ScheduleTimeZoneUtil.calendarForTimePicker; picked dates are converted back with
        // calendarFromPickerResult.
        chooseTimeDialogDraftCalendar = ScheduleTimeZoneUtil.calendarForTimePicker(selectedDate)
        val theme = ThemeManager.getInstance().currentTheme
        // The current year decides whether the capsule text includes the year.
        val year = Calendar.getInstance()[Calendar.YEAR]
        Log.e(
            TAG,
            "showChooseTimeDialog: " + selectedDate[Calendar.YEAR] + "," +
                selectedDate[Calendar.MONTH] + "," +
                selectedDate[Calendar.DATE] + "," +
                selectedDate[Calendar.HOUR_OF_DAY] + "," +
                selectedDate[Calendar.MINUTE]
        )
        timePickerView = selectedDate
            .let {
                TimePickerBuilder(context, onTimeSelectListener)
                    .setMinuteInterval(if (is30MinInterval) 30 else 5)
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .setCancelable(true)
                    .setItemVisibleCount(7)
                    .setLineSpacingMultiplier(1.5f)
                        .setTextSize(23)
                    .setSubmitColor(theme.btnTextColor)
                    .setCyclic(true)
                    .setCenterLabel(false)
                    .setTitleBgColor(theme.titleBgColor)
                    .setLabels("", "", "", "", "", "")
                    .setOutSideCancelable(true)
                    .setLayoutRes(R.layout.pickerview_time_custom) { view, pickerView ->
                        val clHeader = view.findViewById<View>(R.id.clHeader)
                        val clDateTimeTab = view.findViewById<View>(R.id.clDateTimeTab)
                        val vTabDivider = view.findViewById<View>(R.id.vHeaderDivider)
                        ShapeViewUtil.applySolid(clHeader, theme.cardBgColor, ShapeViewUtil.CornerRadiiDp(16f, 16f))
                        ShapeViewUtil.applySolid(clDateTimeTab, theme.contentBgColor, 24f)
                        vTabDivider.setBackgroundColor(theme.dividerColor)
                        tvDay = view.findViewById<View>(R.id.tvDay) as TextView
                        tvTime = view.findViewById<View>(R.id.tvTime) as TextView
                        val tvSubmit = view.findViewById<View>(R.id.tvOk) as TextView
                        tvSubmit.setTextColor(theme.themeColor)

                        if (isStart) {
                            tvDay?.text = formatDayCapsule(
                                year,
                                this@TodoTypeFragment,
                                sharedVM.selectStartCalendar.value!!,
                            )
                            tvTime?.text = (sharedVM.selectStartCalendar.value!!.time).toTimeStampString("HH:mm")
                        } else {
                            tvDay?.text = formatDayCapsule(
                                year,
                                this@TodoTypeFragment,
                                sharedVM.selectEndCalendar.value!!,
                            )
                            tvTime?.text = (sharedVM.selectEndCalendar.value!!.time).toTimeStampString("HH:mm")
                        }
                        tvDay?.setOnClickListener {
                            setDialogSwitchBg(true, pickerView)
                        }
                        tvTime?.setOnClickListener {
                            setDialogSwitchBg(false, pickerView)
                        }
                        setDialogSwitchBg(isDayMode, pickerView)
                        // OK calls returnData, which hands the wheels' value to
                        // onTimeSelectListener, and then dismisses; closing any other way leaves
                        // the stored times as they are.
                        tvSubmit.setOnClickListener {
                            timePickerView?.returnData()
                            timePickerView?.dismiss()
                        }
                    }
                    .setRangDate(startDate, endDate)
                    .setPickerDate(selectedDate)

            }
            .setTimeSelectChangeListener { date ->
                val picked = ScheduleTimeZoneUtil.calendarFromPickerResult(date)
                chooseTimeDialogDraftCalendar = picked
                if (isChooseDay) {
                    tvDay?.text = formatDayCapsule(
                        year,
                        this@TodoTypeFragment,
                        picked,
                    )
                } else {
                    tvTime?.text = picked.time.toTimeStampString("HH:mm")
                }
            }
            .build()
        // The dialog container takes the full width at the bottom, and the window is widened to
        // the screen width with a slide animation and 0.3 dim.
        timePickerView?.dialog?.let { dialog: Dialog ->
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            timePickerView?.dialogContainerLayout?.layoutParams = params
            dialog.window?.run {
                val attr = attributes
                this@TodoTypeFragment.context?.let { attr.width = it.getScreenWidth() }
                attributes = attr
                setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                setDimAmount(0.3f)
            }
        }

        timePickerView?.show()
    }

    /**
     * Date-only picker with cancel and OK buttons. Its title shows the formatted date and follows
     * the wheels through draftCalendar; the listener receives the day only on OK. pickerView is
     * declared before build because the button handlers in the layout callback need it afterwards.
     */
    private fun showAllDayDialog(
        startDate: Calendar,
        endDate: Calendar,
        selectedDate: Calendar,
        onTimeSelectListener: OnTimeSelectListener
    ) {
        var tvCancel: TextView? = null
        var tvSubmit: TextView? = null
        var tvTitle: TextView? = null
        val draftCalendar = Calendar.getInstance()
        var pickerView: TimePickerView? = null
        val theme = ThemeManager.getInstance().currentTheme

        pickerView = selectedDate
            .let {
                TimePickerBuilder(context, onTimeSelectListener)
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .setCancelable(true)
                    .setItemVisibleCount(7)
                    .setLineSpacingMultiplier(1.5f)
                        .setTextSize(23)
                    .setSubmitColor(theme.btnTextColor)
                    .setCyclic(true)
                    .setCenterLabel(false)
                    .setTitleBgColor(theme.titleBgColor)
                    .setLabels("", "", "", "", "", "")
                    .setOutSideCancelable(true)
                    .setLayoutRes(R.layout.pickerview_time_custom_normal) { view, _ ->
                        tvCancel = view.findViewById(R.id.tvCancel)
                        tvSubmit = view.findViewById(R.id.tvOk)
                        tvTitle = view.findViewById(R.id.tvTitle)

                        tvTitle?.text = DatetimeUtil.formatCalendarToDo(selectedDate, true, false)
                        tvTitle?.visibility = TextView.VISIBLE
                        tvCancel?.setOnClickListener {
                            pickerView?.dismiss()
                        }
                        tvSubmit?.setOnClickListener {
                            pickerView?.returnData()
                            pickerView?.dismiss()
                        }
                    }
                    .setRangDate(startDate, endDate)
                    .setPickerDate(selectedDate)

            }
            .setTimeSelectChangeListener { date ->
                draftCalendar.time = date
                tvTitle?.text = DatetimeUtil.formatCalendarToDo(draftCalendar, true, false)
            }
            .build()

        pickerView?.dialog?.let { dialog: Dialog ->
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pickerView?.dialogContainerLayout?.layoutParams = params
            dialog.window?.run {
                val attr = attributes
                this@TodoTypeFragment.context?.let { attr.width = it.getScreenWidth() }
                attributes = attr
                setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                setDimAmount(0.3f)
            }
        }

        pickerView?.show()
    }

    private fun submit(localPathList: List<String>, cloudPathList: List<String>) {
        // When the util reports the start-to-end span as too long, a toast is shown and nothing is
        // uploaded or sent.
        val validStartEnd = DatetimeUtil.isTimeDifferenceGreaterThan30Days(
            sharedVM.selectStartCalendar.value!!,
            sharedVM.selectEndCalendar.value!!,
        )
        if (validStartEnd) {
            ToastUtil.showToast(
                getString(R.string.single_event_max_span_15_days),
            )
            return
        }
        // The first list holds image paths and the second video paths, as ProxyClick.submit passes
        // them. With any file the upload runs first and submit2 follows from the upload answers;
        // otherwise submit2 runs at once.
        if ((localPathList.size + cloudPathList.size) > 0) {
            uploadFile(localPathList.toMutableList(), cloudPathList.toMutableList())
        } else {
            submit2()
        }
    }

    private fun submit2() {

        // Members and notified people are sent in list order, each with its position as sort and
        // its remind flag.
        val userList = mutableListOf<CreateNewScheduleReq.ScheduleMember>().apply {
            meetingMemberAdapter.data.forEachIndexed { index, item ->
                add(
                    CreateNewScheduleReq.ScheduleMember(
                        item.tenantId,
                        item.userId,
                        item.scheduleEmail,
                        item.isMeetingRemindSelect(),
                        index,
                    )
                )
            }
        }

        val knownUserList = mutableListOf<CreateNewScheduleReq.ScheduleMember>().apply {
            knownMemberAdapter.data.forEachIndexed { index, item ->
                add(
                    CreateNewScheduleReq.ScheduleMember(
                        item.tenantId,
                        item.userId,
                        item.scheduleEmail,
                        item.isMeetingRemindSelect(),
                        index,
                    )
                )
            }
        }
        val startTimeCal = sharedVM.selectStartCalendar.value!!.clone() as Calendar
        val endTimeCal = sharedVM.selectEndCalendar.value!!.clone() as Calendar
        var startTime  = ""
        var endTime  = ""
        // All-day schedules are stretched to 00:00 on the start day and 23:59 on the end day and
        // converted with beijingSubmitTimeFrom; timed ones use the shared startTime and endTime
        // strings as they are.
        if (sharedVM.isAllDay.value!!) {
            startTimeCal.set(Calendar.HOUR_OF_DAY, 0)
            startTimeCal.set(Calendar.MINUTE, 0)
            endTimeCal.set(Calendar.HOUR_OF_DAY, 23)
            endTimeCal.set(Calendar.MINUTE, 59)
            startTime = sharedVM.beijingSubmitTimeFrom(startTimeCal)
            endTime = sharedVM.beijingSubmitTimeFrom(endTimeCal)
        } else {
            startTime = sharedVM.startTime
            endTime = sharedVM.endTime
        }

        // 记录图片、视频、附件
        val addImageFiles = mutableListOf<UploadFileResp>()
        val addVideoFiles = mutableListOf<UploadFileResp>()
        val addUnitFiles = mutableListOf<UploadFileResp>()

        // An upload answer whose fileType contains "image" counts as an image; every other answer
        // is sent as a video.
        if (uploadFileList.isNotEmpty()) {
            for (file in uploadFileList) {
                if (file.fileType?.contains("image") == true) {
                    addImageFiles.add(file)
                } else {
                    addVideoFiles.add(file)
                }
            }
        }
        // 复制的日程
        if (sharedVM.isCopyMode.value!!) {
            // 图片
            for (imageFile in sharedVM.imageList) {
                addImageFiles.add(
                    UploadFileResp(
                        imageFile.fileName.orEmpty(),
                        imageFile.fileUrl ?: "",
                        imageFile.fileSize,
                        "image/*",
                        ".jpg",
                        imageFile.thumbnailUrl,
                    )
                )
            }

            // 视频
            for (videoFile in sharedVM.videoList) {
                addVideoFiles.add(
                    UploadFileResp(
                        videoFile.fileName.orEmpty(),
                        videoFile.fileUrl ?: "",
                        videoFile.fileSize,
                        "video/*",
                        ".mp4",
                        videoFile.thumbnailUrl,
                    )
                )
            }
            // 附件
            for (unitFile in sharedVM.netUnitFileList) {
                addUnitFiles.add(
                    UploadFileResp(
                        unitFile.name.orEmpty(),
                        unitFile.fileUrl ?: "",
                        unitFile.fileSize,
                        "file",
                        "",
                        unitFile.thumbnailUrl,
                    )
                )
            }
        }

        // 当标题为空时，使用默认文本
        val theme = sharedVM.theme.value.let {
            if (it.isNullOrEmpty()) {
                getString(R.string.no_subject)
            } else {
                it
            }
        }

        // An edit that is not a copy calls updateSchedule and sends the kept server files as JSON
        // strings, null for empty lists, together with the original start time, scope, old
        // calendar and old repeat; editData must then be non-null. Everything else, copies
        // included, calls newSchedule. Both send no rooms and allowAddMeetingRoom false, and the
        // answer arrives in onMeetingSaveState.
        if (sharedVM.isEditMode.value!! && !sharedVM.isCopyMode.value!!) {
            val imageJson = if (sharedVM.imageList.isNotEmpty()) JsonUtil.toJson(sharedVM.imageList) else null
            val videoJson = if (sharedVM.videoList.isNotEmpty()) JsonUtil.toJson(sharedVM.videoList) else null
            val filesJson = if (sharedVM.netUnitFileList.isNotEmpty()) JsonUtil.toJson(sharedVM.netUnitFileList) else null

            requestScheduleViewModel.updateSchedule(
                calendarFestivalTypeId = sharedVM.scheduleTypeId.value,
                calendarFestivalType = sharedVM.scheduleType.value,
                calendarTenantId = sharedVM.specificCalendar.value?.tenantId ?: 0,
                images = addImageFiles,
                videos = addVideoFiles,
                imageUrls = imageJson,
                videoUrls = videoJson,
                fileUrls = filesJson,
                scheduleId = editData!!.scheduleId!!,
                scope = editData!!.scope!!,
                upStartTime = ScheduleTimeZoneUtil.serverTimeToBeijingDateString(editData!!.startTime!!)
                ,
                calendarId = sharedVM.specificCalendar.value?.calendarId,
                oldCalendarId = editData?.calendarId,
                name = theme,
                null,
                scheduleMembers = userList,
                notifiers = knownUserList,
                startTime = startTime,
                null,
                endTime = endTime,
                endTimeMark = null,
                isAllDay = sharedVM.isAllDay.value!!,
                null,
                null,
                place = sharedVM.place.value,
                content = sharedVM.description.value,
                remind = sharedVM.remind,
                repeat = sharedVM.selectRepeatBean.value!!.repeatEnum.type,
                oldRepeat = sharedVM.oldRepeat,
                busyType = if (sharedVM.isBusy.value!!) 1 else 0,
                repeatEndTime = sharedVM.repeatEndTimeForSubmit,
                isEmailNotice = sharedVM.isEmailNotice.value!!,
                organizer = sharedVM.organizerId.get(),
                organizerTenantId = sharedVM.organizerTenantId.value,
                null,
                meetingRoomList = null,
                allowAddMeetingRoom = false,
                timeZone = sharedVM.getSubmitTimeZone(),
                customRemindList = sharedVM.submitCustomReminds()
            )
        } else {
            requestScheduleViewModel.newSchedule(
                calendarFestivalTypeId = sharedVM.scheduleTypeId.value,
                calendarFestivalType = sharedVM.scheduleType.value,
                calendarTenantId = sharedVM.specificCalendar.value?.tenantId ?: 0,
                images = addImageFiles,
                videos = addVideoFiles,
                files = addUnitFiles,
                calendarId = sharedVM.specificCalendar.value?.calendarId,
                name = theme,
                null,
                scheduleMembers = userList,
                notifiers = knownUserList,
                startTime = startTime,
                null,
                endTime = endTime,
                endTimeMark = null,
                isAllDay = sharedVM.isAllDay.value!!,
                null,
                null,
                place = sharedVM.place.value,
                content = sharedVM.description.value,
                remind = sharedVM.remind,
                repeat = sharedVM.selectRepeatBean.value!!.repeatEnum.type,
                busyType = if (sharedVM.isBusy.value!!) 1 else 0,
                repeatEndTime = sharedVM.repeatEndTimeForSubmit,
                isEmailNotice = sharedVM.isEmailNotice.value!!,
                organizer = sharedVM.organizerId.get(),
                organizerTenantId = sharedVM.organizerTenantId.value,
                null,
                meetingRoomList = null,
                allowAddMeetingRoom = false,
                timeZone = sharedVM.getSubmitTimeZone(),
                customRemindList = sharedVM.submitCustomReminds()
            )
        }

    }

    /**
     * 让 **所有者** 用 newType 重新加载自己
     */
    private fun switchScheduleType(newType: Int, detailResp: ScheduleDetailResp?) {
        (requireParentFragment() as? ChildSwitcher)?.replaceChildFragment(newType, detailResp)
    }

    /**
     * 根据对方列表同步当前列表
     * @param listSelf 当前列表
     * @param listAnother 对方列表
     * @return 同步后的列表
     */
    private fun syncListByAnother(listSelf: MutableList<ContactUserBean>, listAnother: List<ContactUserBean>): List<ContactUserBean> {
        // The current list keeps members still in the other list and those with a schedule email,
        // then gets the other list's new members appended. Current [A, B with email, C] and other
        // [A, D] give [A, B, D]. listSelf, which is the adapter's data, is changed in place and
        // returned. Membership uses the equals of ContactUserBean.
        val listSync = listSelf.filter { it in listAnother || it.scheduleEmail.isNotEmpty() }.toMutableList()
        val continueUserList = listAnother.filter { it !in listSelf }
        listSync.addAll(continueUserList)
        listSelf.clear()
        listSelf.addAll(listSync)
        return listSelf
    }

    /**
     * Copies the first selected room into the single-room fields and the idle response; with no
     * room these fields go back to the placeholder state.
     */
    private fun syncPrimaryMeetingRoomFromList() {
        val first = sharedVM.selectedMeetingRooms.value.firstOrNull()
        if (first == null) {
            sharedVM.roomId = 0
            sharedVM.roomTenantId = 0
            sharedVM.updateRoomName(getString(R.string.select_meeting_room))
            sharedVM.updateRoomTenantName("")
            sharedVM.updateRoomTenantColor("")
            sharedVM.setMeetingRoomIdleResp(null)
            return
        }

        sharedVM.roomId = first.roomId
        sharedVM.roomTenantId = first.roomTenantId
        sharedVM.updateRoomName(first.roomName)
        sharedVM.updateRoomTenantName(first.roomTenantName)
        sharedVM.updateRoomTenantColor(first.roomTenantColor)
        sharedVM.setMeetingRoomIdleResp(MeetingRoomIdleResp(
            roomName = first.roomName,
            roomId = first.roomId,
            roomTenantId = first.roomTenantId,
        ))
    }

    override fun onClick(v: View) {
        // Pickers opened here range from 1 January 2023, at the current time of day, to ten years
        // from now.
        val minCalendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, 2023)
            set(Calendar.MONTH, 0)
            set(Calendar.DAY_OF_MONTH, 1)
        }
        val maxCalendar = Calendar.getInstance()
        val startCalendar = sharedVM.selectStartCalendar.value
        val endCalendar = sharedVM.selectEndCalendar.value
        maxCalendar.add(Calendar.YEAR, 10)

        when (v.id) {
            //开始时间
            R.id.tv_start_date -> {
                // All-day schedules get the date-only dialog; timed ones get the day tab or the
                // time tab, with a 30-minute step when a room is selected.
                if (sharedVM.isAllDay.value) {
                    showAllDayDialog(minCalendar, maxCalendar, startCalendar) { date, _ ->
                        sharedVM.updateSelectStartCalendarTime(date)
                    }
                    return
                }
                val hasMeetingRoom = sharedVM.selectedMeetingRooms.value.isNotEmpty()
                showChooseTimeDialog(true, true, hasMeetingRoom, minCalendar, maxCalendar, startCalendar) { date, _ ->
                    sharedVM.updateSelectStartCalendarTime(date)
                }
            }

            //开始时 分
            R.id.tv_start_hour_and_minutes -> {
                val hasMeetingRoom = sharedVM.selectedMeetingRooms.value.isNotEmpty()
                showChooseTimeDialog(false, true, hasMeetingRoom, minCalendar, maxCalendar, startCalendar) { date, _ ->
                    sharedVM.updateSelectStartCalendarTime(date)
                }
            }

            //结束时间
            R.id.tv_end_date -> {
                if (sharedVM.isAllDay.value) {
                    showAllDayDialog(minCalendar, maxCalendar, endCalendar) { date, _ ->
                        sharedVM.updateSelectEndCalendarTime(date)
                    }
                    return
                }
                val hasMeetingRoom = sharedVM.selectedMeetingRooms.value.isNotEmpty()
                showChooseTimeDialog(true, false, hasMeetingRoom, minCalendar, maxCalendar, endCalendar) { date, _ ->
                    sharedVM.updateSelectEndCalendarTime(date)
                }
            }

            //结束时 分
            R.id.tv_end_hour_and_minutes -> {
                val hasMeetingRoom = sharedVM.selectedMeetingRooms.value.isNotEmpty()
                showChooseTimeDialog(false, false, hasMeetingRoom, minCalendar, maxCalendar, endCalendar) { date, _ ->
                    sharedVM.updateSelectEndCalendarTime(date)
                }
            }
        }

    }

    /**
     * The calendars and the schedule types are asked for once their answers are observed
     * (initData runs after createObserver): an answer that came back before would be dropped.
     */
    override fun initData() {
        // A missing tenant id is sent as 0.
        requestCalendarViewModel.getMyCalendar(sharedVM.tenantId.get() ?: 0)
        requestScheduleViewModel.calendarfestivaltype()
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        // Chunked upload answers come in three steps: chunkRequestUploadFileResult gives the file
        // id, chunkUploadFileResult reports each chunk, and chunkFileMergeResult reports the
        // merged file, whose attached path reaches onBigFileUploaded.
        super.createObserver()
        mViewModel.themeColor.observe(viewLifecycleOwner) { onThemeColorChanged(it) }
        eventViewModel.seleWaterMark.observe(this) { onWaterMarkChanged(it) }
        // The observer is kept so onDestroy can remove it again.
        selectUserListObserver = Observer<SelectedUserBean> { onUserSelected(this, it) }.also {
            eventViewModel.selectUserList.observe(this, it)
        }
        requestScheduleViewModel.createScheduleReqResult.observe(this) { onMeetingSaveState(this, it) }
        requestCalendarViewModel.getUserBusyResult.observe(this) { onBusyListState(this, it) }
        requestCalendarViewModel.getRoomBusyResult.observe(this) { onMeetingRoomBusyState(this, it) }
        requestCalendarViewModel.getMyCalendarResult.observe(this) { onCalendarListState(this, it) }
        requestScheduleViewModel.scheduleTypeResult.observe(this) { onCalendarTypeListResult(it) }
        requestFileUploadViewModel.chunkRequestUploadFileResult.observe(this) { onChunkUploadState(this, it) }
        requestFileUploadViewModel.chunkUploadFileResult.observe(this) { onMergeState(this, it) }
        requestFileUploadViewModel.chunkFileMergeResult.observe(this) { result ->
            parseStateAndRequestAttachedParameters(result, { resp, path -> onBigFileUploaded(resp, path) }, { e, path -> onBigFileUploadFailed(e, path) })
        }
        requestFileUploadViewModel.uploadFileResult.observe(this) { onUploadFileResult(it) }
    }

    /**
     * Rebuilds the usable calendars, the candidate organizers and the organizer's calendars from
     * the raw list, then makes sure the organizer and the selected calendar are valid.
     */
    private fun updateCalendarList() {
        val userInfoList =
            (appViewModel.userInfoMap.value as? HashMap<Int, UserInfo>)?.values ?: arrayListOf()
        val jobNumberList = userInfoList.map { i -> i.userId }
        val list = arrayListOf<CalendarBean>()
        // subscribeType 1 calendars are always kept. Others are kept when their subscribeRole is 3
        // or 4 and they allow the current schedule type, or when their calendarType is 1.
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
        // An edited or copied schedule whose calendar is usable but has no role 3 or 4 blocks
        // copying into that calendar.
        if (bean != null) {
            sharedVM.canCopyNewWithThisCalendar = false
        }
        val tempList = arrayListOf<ContactUserBean>()
        //公司内我的全部有效身份
        val allMeUsers = (appViewModel.userInfoMap.value as? HashMap<Int, UserInfo>)?.values
            ?.let { validAllMeUsers(it) } ?: arrayListOf<UserInfo>()
        //遍历可用日历，可用日历类型为：默认OA日历，自己的日历，公共日历，共享日历之一，则所属人如果存在公司内可用名单列表中
        //则添加为可用创建日程的人
        for (bean in calendarBeanList) {
            // The owner of each role 3 or 4 calendar becomes a candidate organizer, looked up in
            // the current tenant for the default calendar, in the subscribed tenant for other
            // default calendars, and in the calendar's tenant otherwise. Owners not found are
            // skipped.
            if (bean.subscribeRole == 3 || bean.subscribeRole == 4) {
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
        // All my identities are put in front before duplicates are dropped by userId, so an
        // identity wins over the same user found through a calendar.
        distinctList = tempList.distinctBy { it.userId }.toCollection(ArrayList())
        if (tempList.isNotEmpty()) {
            val have = tempList.find { bean ->
                bean.userId == sharedVM.organizerId.get()
            }
            //如果没有此可选日历中没有此身份则默认选择其他身份的第一个
            if (have == null) {
                val first = tempList[0]
                //设置组织者租户
                sharedVM.updateOrganizerTenantId(first.tenantId)
                //设置organizerName
                sharedVM.updateOrganizerName(first.showName ?: "")
                //设置organizerAvatar
                sharedVM.updateCreatorAvatar(first.avatar ?: "")
                sharedVM.setSpecificCalendar(calendarBeanList.firstOrNull())
                sharedVM.setMemberListExclusive(
                    (sharedVM.memberList.value?.filter { c -> c.steadyWorkUserId != first.steadyWorkUserId && c.userId != sharedVM.organizerId.get() }
                        ?.toMutableList() ?: mutableListOf()).apply {
                        add(0, first)
                    }
                )
                sharedVM.organizerId.set(first.userId)
            } else {
                // When the previous schedule type was 1, the organizer's contact is moved to the
                // front of the members in the same way.
                if (sharedVM.lastScheduleType.value == 1) {
                    val c = tempList.find { bean ->
                        bean.userId == sharedVM.organizerId.get()
                    }
                    c?.let { cc ->
                        val newList = sharedVM.memberList.value?.toMutableList()
                            ?.filter { it.steadyWorkUserId != cc.steadyWorkUserId && it.userId != sharedVM.organizerId.get() }
                        val newNewList = newList?.toMutableList() ?: mutableListOf()
                        Log.e(TAG, " ${newNewList.toJson()}")
                        newNewList.add(0, cc)
                        sharedVM.setMemberListExclusive(newNewList)
                    }
                }
            }
        }
        // The organizer's calendars are those the organizer owns, plus subscribeType 1 calendars
        // when the organizer is one of my identities.
        val organizerCalendars = mutableListOf<CalendarBean>()
        calendarBeanList.forEach { b ->
            //选择的是我的身份时，除所属日历外也显示订阅的日历
            val isIdentity = allMeUsers.any { m -> m.userId == sharedVM.organizerId.get() }
            if (b.userId == sharedVM.organizerId.get() || (b.subscribeType == 1 && isIdentity)) {
                organizerCalendars.add(b)
            }
        }
        organizerBeanList = organizerCalendars
        // Without a selected calendar, the edited schedule's calendar is chosen, or the first
        // organizer calendar when creating; a selected calendar that is no longer among the
        // organizer's calendars is replaced by the first one.
        if (organizerBeanList.isNotEmpty()) {
            if (sharedVM.specificCalendar.value == null) {
                editData?.let {
                    val calendarBean =
                        calendarBeanList.find { c -> c.calendarId == it.calendarId }
                    sharedVM.setSpecificCalendar(calendarBean)
                } ?: run {
                    sharedVM.setSpecificCalendar(organizerBeanList[0])
                }
            } else {
                val calendarBean = organizerBeanList.find { c ->
                    val specificCalendar = sharedVM.specificCalendar.value
                    specificCalendar != null && c.calendarId == specificCalendar.calendarId
                }
                if (calendarBean == null) {
                    sharedVM.setSpecificCalendar(organizerBeanList[0])
                }
            }
        }
    }

    /**
     * 判断是否有这个日程类型
     */
    fun checkHaveThisScheduleType(list: List<CreateableScheduleTypes>?): Boolean {
        // True only when an entry matches both the current type id and the type; return@f leaves
        // the loop at the first match. A null list gives false.
        var have = false
        list?.let {
            run f@{
                for (i in it.indices) {
                    if (it[i].calendarFestivalTypeId == sharedVM.scheduleTypeId.value
                        && it[i].calendarFestivalType == sharedVM.scheduleType.value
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
        // A missing file hides the loading, shows a toast and stops.
        val file = File(filePath)
        if (!file.exists()) {
            dismissLoading()
            showToast(getString(R.string.file_not_found))
            return
        }
        // FileCutUtil cuts the file into chunks. onSuccess receives the chunk directory and the
        // chunk count; 3 chunks give the names "0", "1" and "2".
        val cutUtil = FileCutUtil(file)
        cutUtil.cut(object : FileCutUtil.OnFileCutCallBack {
            override fun onSuccess(cutDir: String, index: Int) {
                val indexList = mutableListOf<String>()
                for (i in 0 until index) {
                    indexList.add("$i")
                }
                mBigFileUploadTaskQueue[filePath] = BigFileUploadBean(
                    filePath, file.length(), fileType, cutDir, indexList
                )
                // The server is asked for a file id with the name, chunk count and length; the
                // answer reaches onChunkUploadSuccess with the path as tag.
                requestFileUploadViewModel.chunkRequestUploadFile(
                    file.name, index, file.length(), filePath, tenantId = sharedVM.tenantId.get() ?: 0
                )
            }

            override fun onFail() {
                // A failed cut hides the loading and shows a toast through
                // MainThreadRunner.runOnMain.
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
        // Previous answers are cleared so a repeated submit counts from zero.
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
                    tenantId = sharedVM.tenantId.get() ?: 0
                )
            }
        }
        videoUploadPathsList.forEach { path ->
            if (File(path).length() > 5 * 1024 * 1024) {
                val file = File(path)
                mBigFileUploadTaskQueue[path] = BigFileUploadBean(path, file.length(), 2)
            } else {
                requestFileUploadViewModel.uploadVideo(
                    path, UploadResourceType.Schedule.type, tenantId = sharedVM.tenantId.get() ?: 0
                )
            }
        }
        // The loading is shown here only for queued chunked files; the first queued file starts,
        // and onBigFileUploaded starts the rest.
        if (!mBigFileUploadTaskQueue.isNullOrEmpty()) {
            showLoading()
            val set = mBigFileUploadTaskQueue.keys
            val key = set.first()
            uploadBigFile(key, mBigFileUploadTaskQueue[key]!!.fileType)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Binds the shared model, the app model and the click proxy to the layout before any
        // observer runs, so the first emissions find the binding ready.
        mDatabind.btnClear.withWord(mDatabind.root.findViewById(R.id.clearWord))
        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
        mDatabind.viewModel = sharedVM
        mDatabind.appViewModel = appViewModel
        mDatabind.click = ProxyClick()
        applyDefaultExpandedState()

        observe(sharedVM.selectedTimeZoneDisplayLabel) { onTimeZoneChanged(it) }

        mDatabind.clRepeat.visibility = View.GONE

        // A new schedule starts as not busy; edits and copies keep their value.
        if (!sharedVM.isEditMode.value && !sharedVM.isCopyMode.value) {
            sharedVM.setIsBusy(false)
        }

        observe(sharedVM.specificCalendar) { onCalendarChanged(it) }

        // The title icon is refreshed when either the type or its image name changes.
        observe(
            combine(
                sharedVM.scheduleType,
                sharedVM.scheduleTypeImageName
            ) { a, b ->
                a to b
            }
        ) {
            mDatabind.ivTitleScheduleType.bindScheduleTypeIconOriginal(it.first, null, it.second)
        }

        observe(sharedVM.organizerName) {
            mDatabind.tvOrganizerName.text = it
        }
        observe(sharedVM.selectStartCalendar) {
            // Reassigning the binding variable makes the layout expressions re-read the shared
            // model; the to-do's date and time have no expression, so they are set here.
            mDatabind.viewModel = sharedVM
            it?.let { start ->
                mDatabind.tvTodoDate.text = DatetimeUtil.formatCalendarToDo(start)
                mDatabind.tvTodoTime.text = start.time.toTimeStampString("HH:mm")
            }
        }

        observe(sharedVM.selectEndCalendar) {
            mDatabind.viewModel = sharedVM
        }

        // The count text is empty when there are no members.
        observe(sharedVM.memberList) {
            meetingMemberAdapter.setList(it)
            mDatabind.tvMemberCount.text =
                if (it.isNotEmpty()) getString(R.string.total_member_count, it.size) else ""
        }
        observe(sharedVM.organizerTenantId) {
            mDatabind.tvOrganizerCompany.setTagText(TenantUtil.getTenantNameById(it, true))
            mDatabind.tvOrganizerCompany.setTagColor(TenantUtil.getColorByTenantId(it))
        }
        observe(sharedVM.knownMemberList) {
            knownMemberAdapter.setList(it)
            mDatabind.tvKnownMemberCount.text =
                if (it.isNotEmpty()) getString(R.string.total_member_count, it.size) else ""
        }

        observe(sharedVM.isBusy) { onBusyChanged(it) }

        observe(sharedVM.showTypeArrow) { onTitleArrowChanged(it) }

        observe(sharedVM.meetingRoomIdleResp) { onMeetingRoomIdle(it) }

        observe(sharedVM.creatorAvatar) { onCreatorAvatarChanged(it) }

        // An empty notice text leaves the label as it was.
        observe(sharedVM.noticeText) {
            mDatabind.viewModel = sharedVM
            if (it.isNotEmpty()) mDatabind.tvNoticeTime.text = it

        }

        observe(sharedVM.isEmailNotice) {
            mDatabind.viewModel = sharedVM
        }

        observe(sharedVM.isTodoTimeType) {
            mDatabind.viewModel = sharedVM
        }

        observe(sharedVM.theme) {
            mDatabind.viewModel = sharedVM
        }

        observe(sharedVM.place) {
            mDatabind.viewModel = sharedVM
        }

        // Each description change also re-enables the description field.
        observe(sharedVM.description) {
            mDatabind.viewModel = sharedVM
            mDatabind.etDescription.isEnabled = true
        }

        observe(sharedVM.roomName) {
            mDatabind.viewModel = sharedVM
        }

        observe(sharedVM.selectedMeetingRooms) { renderMeetingRoomList() }

        observe(sharedVM.meetingRoomExpanded) { renderMeetingRoomList() }

        observe(sharedVM.calendarDotColor) {
            mDatabind.dotView.setDotColor(it)
        }

        observe(sharedVM.netFileList) {
            scheduleNetFileAdapter.setList(it)
        }
        observe(sharedVM.shouldCheckState) { checkSelectUserState() }
        // Only a refresh is triggered; the adapter rows are changed by selectFile and the delete
        // handler themselves.
        observe(sharedVM.localFileList) {
            scheduleFileAdapter.notifyDataSetChanged()
        }

        initPicAdapter()
        // The duration label is filled from the current duration choice.
        mDatabind.tvDuration.text = getString(
            sharedVM.chooseDurationBean.durationEnum.stringResId,
            sharedVM.chooseDurationBean.durationEnum.duration
        )
        // Tapping any member opens the contact selection.
        meetingMemberAdapter.setOnItemClickListener { _, _, _ ->
            ProxyClick().selectContacts()
        }

        mDatabind.etTheme.apply {
            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        var newTheme = s?.toString() ?: ""
                        // The update is skipped when the text already equals the shared title, so
                        // writing the same text back causes no further update.
                        if (sharedVM.theme.value != newTheme) {
                            sharedVM.updateTheme(newTheme)
                        }
                    }

                }
            )
        }
        mDatabind.etSelectPlace.apply {
            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        sharedVM.updatePlace(s?.toString() ?: "")
                    }
                }
            )
        }

        mDatabind.etDescription.apply {
            addTextChangedListener(
                object : TextWatcher {
                    /*
                         * 当内容开始变化时触发
                         */
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        sharedVM.updateDescription(s?.toString() ?: "")


                    }
                }
            )
        }

        // getData runs after the observers are registered, so the default reminder text reaches
        // noticeText while it is observed.
        getData()
        mDatabind.apply {
            tvStartDate.setOnClickListener(this@TodoTypeFragment)
            tvStartHourAndMinutes.setOnClickListener(this@TodoTypeFragment)
            tvEndDate.setOnClickListener(this@TodoTypeFragment)
            tvEndHourAndMinutes.setOnClickListener(this@TodoTypeFragment)
        }
        mDatabind.etTheme.apply {
            // The sizes are set in pixels from the system density, so they follow density but not
            // the font scale: with density 3, 18 gives 54 px.
            var adaptionSize18 = (18f * Resources.getSystem().displayMetrics.density)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                adaptionSize18.toFloat()
            )
        }
        mDatabind.etDescription.apply {
            var adaptionSize = (16 * Resources.getSystem().displayMetrics.density)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                adaptionSize.toFloat()
            )
        }
        mDatabind.etSelectPlace.apply {
            var adaptionSize16 = (16 * Resources.getSystem().displayMetrics.density)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                adaptionSize16.toFloat()
            )
        }
    }

    override fun onDestroy() {
        // The selection observer is removed and FileCutUtil is asked to delete its cached chunk
        // files.
        super.onDestroy()
        selectUserListObserver?.let { eventViewModel.selectUserList.removeObserver(it) }
        FileCutUtil.cleanCutCacheFiles()
    }

    /**
     * Click handlers for the layout, which initView binds as its click variable; the member row
     * click also creates an instance.
     */
    inner class ProxyClick {

        fun sendLocalFile() {

        }

        fun selectRepeat() {
            // The chosen repeat is stored in the shared model as it comes back.
            showChooseRepeatDialog(sharedVM.selectRepeatBean.value) {
                Log.e(
                    TAG,
                    "selectRepeat0099 " +
                        "${it == sharedVM.selectRepeatBean.value}, ${it === sharedVM.selectRepeatBean.value}"
                )
                sharedVM.setRepeatBean(it)
            }
        }

        fun selectKnownContacts() {
            // Opens the contact selection for the notified people with source 4, so the answer
            // reaches the notifier branch of onUserSelected. The current notified people are
            // passed as already selected.
            val bundle = Bundle()
            val existingSelectedData: List<ContactUserBean> = knownMemberAdapter.data
            val selectedData = mutableListOf<SelectedContactsBean>()
            for (existingData in existingSelectedData) {
                selectedData.add(
                    SelectedContactsBean(
                        existingData.imUserId,
                        existingData.tenantId,
                        existingData.scheduleEmail,
                        existingData.isExternalFriend,
                    )
                )
            }
            bundle.putSerializable("SelectedContactsList", ArrayList(selectedData))

            val selectedIdData = mutableListOf<String>()
            val organizerId = sharedVM.organizerId.get()
            val organizerTenantId = sharedVM.organizerTenantId.value ?: 0

            // Every contact with the organizer's steadyWorkUserId is marked selected and listed as
            // "imUserId_tenantId" in the must-select list; here all known contacts are searched.
            val contactUserInfo =
                appViewModel.getContactUserInfo(organizerTenantId, organizerId)
            val contactUserInfoList = appViewModel.contactKeyIMUserIdMap.values.filter {
                it.steadyWorkUserId == contactUserInfo?.steadyWorkUserId
            } as ArrayList
            for (contactUserInfo1 in contactUserInfoList as ArrayList<ContactUserBean>) {
                contactUserInfo1.selected = true
                selectedIdData.add(contactUserInfo1.imUserId + "_" + contactUserInfo1.tenantId)
            }

            bundle.putSerializable(
                "MustSelectedContactsList",
                selectedIdData.toTypedArray()
            )
            bundle.putBoolean("isCanCancelMyself", true)
            bundle.putInt("type", FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type)
            bundle.putInt("myTenantId", sharedVM.tenantId.get() ?: 0)
            bundle.putInt("source", 4)
            bundle.putIntArray(
                "intersectionTenantIds",
                SelectUserUtils.getMyAllTenantId()
            )
            bundle.putBoolean("isNeedAddEmail", true)
            startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle)
        }

        /**
         * 添加联系人
         */
        fun selectContacts() {
            // Opens the same selection for the meeting members without setting a source. The
            // must-select list holds the organizer's identities found in distinctList.
            val bundle = Bundle()
            val existingSelectedData: List<ContactUserBean> = meetingMemberAdapter.data
            val selectedData = mutableListOf<SelectedContactsBean>()
            for (existingData in existingSelectedData) {
                selectedData.add(
                    SelectedContactsBean(
                        existingData.imUserId,
                        existingData.tenantId,
                        existingData.scheduleEmail,
                        existingData.isExternalFriend,
                    )
                )
            }
            bundle.putSerializable("SelectedContactsList", ArrayList(selectedData))

            val selectedIdData = mutableListOf<String>()
            val organizerId = sharedVM.organizerId.get()
            val organizerTenantId = sharedVM.organizerTenantId.value ?: 0

            val contactUserInfo =
                appViewModel.getContactUserInfo(organizerTenantId, organizerId)
            val contactUserInfoList = distinctList.filter {
                it.steadyWorkUserId == contactUserInfo?.steadyWorkUserId
            } as ArrayList
            for (contactUserInfo1 in contactUserInfoList as ArrayList<ContactUserBean>) {
                contactUserInfo1.selected = true
                selectedIdData.add(contactUserInfo1.imUserId + "_" + contactUserInfo1.tenantId)
            }

            bundle.putSerializable(
                "MustSelectedContactsList",
                selectedIdData.toTypedArray()
            )
            bundle.putBoolean("isCanCancelMyself", true)
            bundle.putInt("type", FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type)
            bundle.putInt("myTenantId", sharedVM.tenantId.get() ?: 0)
            bundle.putIntArray(
                "intersectionTenantIds",
                SelectUserUtils.getMyAllTenantId()
            )
            bundle.putBoolean("isNeedAddEmail", true)
            startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle)
        }

        /**
         * TODO的日历选择
         */
        fun selectCalendar() {
            // Nothing opens until a calendar is selected. The organizer's calendars are offered,
            // and the choice comes back through handleCalendarResult.
            sharedVM.specificCalendar.value?.let { calendarBean ->
                val bundle = Bundle();
                bundle.putParcelable("calendar", calendarBean)
                bundle.putInt("tenantId", sharedVM.tenantId.get() ?: 0)
                Log.e(TAG, "selectCalendar: ${organizerBeanList.toJson()}")
                bundle.putParcelableArrayList("calendarBeanList", ArrayList(organizerBeanList));
                selectCalendarResultLauncher.launch(
                    ContainerActivity.buildIntent(
                        requireContext(),
                        ScheduleSelectCalendarFragment::class.java,
                        bundle
                    )
                )

            }
        }

        fun clear() {
            mDatabind.etTheme.setText("")
        }

        /**
         * 邮件通知
         */
        fun emailNotify() {
            // The email notice toggles only when creating or copying; for an edit of an existing
            // schedule the tap does nothing.
            if (editData!=null&& sharedVM.isCopyMode.value != true){
            }else{
                sharedVM.setEmailNotice(!sharedVM.isEmailNotice.value!!)
            }
        }

        fun meetingSet(){
            // Passes the organizer id, password, mute type, reminder and current members;
            // onMeetingResult applies the answer.
            val bundle = Bundle()
            bundle.putLong("hostId",sharedVM.organizerId.get()?:0)
            bundle.putString("meetingPsw",sharedVM.meetingPsw)
            bundle.putInt("meetingMute",sharedVM.currentMuteType)
            bundle.putInt("meetingRemind",sharedVM.currentRemind)
            bundle.putSerializable("contactList",ArrayList(meetingMemberAdapter.data))
            setMeetingResultLauncher.launch(
                ContainerActivity.buildIntent(
                requireContext(),
                ScheduleMeetingSettingFragment::class.java,
                    bundle
            )
            )
        }

        /**
         * 忙碌设置
         */
        fun selectBusyState() {
            sharedVM.setIsBusy(!sharedVM.isBusy.value!!)
        }

        fun chooseDuration() {
            // The new end is the start plus the chosen duration: a start of 10:00 with 30 minutes
            // ends at 10:30. Units other than minutes and hours leave the end unchanged.
            this@TodoTypeFragment.showDurationDialog(sharedVM.chooseDurationBean) {
                sharedVM.chooseDurationBean = it
                mDatabind.tvDuration.text =
                    getString(it.durationEnum.stringResId, it.durationEnum.duration)
                val tempCalendar = sharedVM.selectStartCalendar.value
                if (it.durationEnum.unit == TimeUnit.MINUTES) {
                    val newEndCalendar = tempCalendar.clone() as Calendar
                    newEndCalendar.add(Calendar.MINUTE, it.durationEnum.duration)
                    sharedVM.setSelectEndCalendar(newEndCalendar)
                } else if (it.durationEnum.unit == TimeUnit.HOURS) {
                    val newEndCalendar = tempCalendar.clone() as Calendar
                    newEndCalendar.add(Calendar.HOUR, it.durationEnum.duration)
                    sharedVM.setSelectEndCalendar(newEndCalendar)
                }
            }
        }

        fun collapse() {
            sharedVM.setTodoExpandState(!sharedVM.isTodoExpand.value!!)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun selectFile() {
            // The limit counts local files plus server pictures: with 5 or more, a toast is shown
            // and no picker opens.
            if (sharedVM.localFileList.value!!.size + sharedVM.selectNetPicList.size >= 5) {
                showToast(getString(R.string.upload_limit_5))
                return
            }

            requireActivity().showSelectPicture {
                // Option 1 takes one photo and appends it. Option 2 replaces the local files with
                // a multi-choice limited to 5 minus server pictures minus server files, so 2
                // pictures and 1 file leave 2. Rows use the compressed path when there is one,
                // otherwise the real path.
                when (it) {
                    1 -> SelectPicUtil.photographCropResultLocalMedia(
                        requireActivity()
                    ) { result ->
                        sharedVM.setLocalFileList(sharedVM.localFileList.value + result)
                        if (!TextUtils.isEmpty(result.compressPath)) {
                            scheduleFileAdapter.data.add(
                                SelectScheduleFileBean(
                                    result.fileName,
                                    result.compressPath,
                                    result.mimeType,
                                )
                            )
                        } else {
                            scheduleFileAdapter.data.add(
                                SelectScheduleFileBean(
                                    result.fileName,
                                    result.realPath,
                                    result.mimeType,
                                )
                            )
                        }
                        scheduleFileAdapter.notifyDataSetChanged()
                    }

                    2 -> SelectPicUtil.selectPostMultiple(
                        requireActivity(),
                        sharedVM.localFileList.value,
                        5 - sharedVM.selectNetPicList.size - sharedVM.netUnitFileList.size
                    ) {
                        sharedVM.setLocalFileList(it.toList())
                        scheduleFileAdapter.setList(
                            it.map { media ->
                                if (!TextUtils.isEmpty(media.compressPath)) {
                                    SelectScheduleFileBean(media.fileName, media.compressPath, media.mimeType)
                                } else {
                                    SelectScheduleFileBean(media.fileName, media.realPath, media.mimeType)
                                }
                            }
                        )
                    }
                }
            }
        }

        fun selectOrganizer() {
            // All candidates are unmarked first, then only the current organizer is marked, so the
            // list never arrives with two selected entries.
            val bundle = Bundle()
            distinctList.forEach {
                it.isSelected = false
            }
            val findOrganizer = distinctList.firstOrNull { it.userId == sharedVM.organizerId.get() }
            findOrganizer?.isSelected = true
            bundle.putSerializable("contactList", distinctList)
            selectOrganizerLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(),
                    ScheduleSelectOrganizerFragment::class.java,
                    bundle
                )
            )
        }

        fun selectScheduleType() {
            // Does nothing while the type arrow is hidden. The current type is marked in the list
            // before the dialog opens.
            if (!sharedVM.showTypeArrow.value) return
            calendarTypeBeanList.forEach {
                if (it.calendarFestivalType == sharedVM.scheduleType.value && it.calendarFestivalTypeId == sharedVM.scheduleTypeId.value) {
                    it.isNewScheduleSelect = true
                }
            }
            Log.e(TAG, "selectScheduleType: ${calendarTypeBeanList.toJson()}", )
            this@TodoTypeFragment.selectScheduleTypeDialog(CacheUtil.filterNewScheduleTypeList(calendarTypeBeanList.toMutableList())) { type, typeId, tenantId ->
                // 类型未变化不处理
                if (type == sharedVM.scheduleType.value && typeId == sharedVM.scheduleTypeId.value) {
                    return@selectScheduleTypeDialog
                }
                sharedVM.updateLastScheduleType(sharedVM.scheduleType.value)
                sharedVM.updateScheduleType(type)
                sharedVM.updateScheduleTypeTenantId(tenantId)
                sharedVM.updateScheduleTypeId(typeId)
                switchScheduleType(type, editData)
            }
        }

        fun selectTime() {
            // The reminder dialog starts from the current reminders and custom reminders, and the
            // text built from its result becomes the notice text.
            this@TodoTypeFragment.showChooseRemindTimeDialog(sharedVM.remind, sharedVM.customReminds) { selected, configuredCustoms ->
                val text = applyRemindDialogResult(requireContext(), sharedVM, selected, configuredCustoms)
                sharedVM.updateNoticeText(text)
            }
        }

        fun selectTimeZone() {
            // The screen gets the current IANA id, and its answer reaches handleTimeZoneResult.
            val bundle = Bundle()
            bundle.putString("selectedTimeZoneIANA",sharedVM.selectedTimeZoneIANA.value)
            selectTimeZoneResultLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(),
                    ScheduleTimeZoneSelectFragment::class.java,
                    bundle
                )
            )
        }

        fun selectTodoDate() {
            // The range runs from 1 January 2023, at the current time of day, to five years from
            // now, and the picker starts from the stored start.
            val startDate = Calendar.getInstance()
            startDate.set(2023, 0, 1)
            val endDate = Calendar.getInstance()
            endDate.add(Calendar.YEAR, 5)
            val endCalendar = sharedVM.selectStartCalendar.value
            if (sharedVM.isTodoTimeType.value) {
                showChooseTimeDialog(true, true, false, startDate, endDate, endCalendar) { date: Date, v: View? ->
                    sharedVM.setSelectStartCalendar(ScheduleTimeZoneUtil.calendarFromPickerResult(date))
                    // Start and end take the same picked moment. The check below then moves the
                    // end to the start's endTime whenever that is later.
                    sharedVM.setSelectEndCalendar(ScheduleTimeZoneUtil.calendarFromPickerResult(date))
                }
            }else{
                showAllDayDialog(startDate, endDate, endCalendar) {date, v ->
                    // An all-day to-do spans the picked day from 00:00:00 to 23:59:59.
                    val day = ScheduleTimeZoneUtil.calendarFromPickerResult(date)
                    sharedVM.setSelectStartCalendar((day.clone() as Calendar).apply {
                        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
                    })
                    sharedVM.setSelectEndCalendar((day.clone() as Calendar).apply {
                        set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59)
                    })
                }
            }
        }

        fun selectTodoTime() {
            // Only timed to-dos have a time picker; the chosen time replaces the start only.
            if (!sharedVM.isTodoTimeType.value) return
            val startDate = Calendar.getInstance()
            startDate.set(2023, 0, 1)
            val endDate = Calendar.getInstance()
            endDate.add(Calendar.YEAR, 5)
            val endCalendar = sharedVM.selectStartCalendar.value
            showChooseTimeDialog(false, true, false, startDate, endDate, endCalendar) { date: Date, v: View? ->
                sharedVM.setSelectStartCalendar(ScheduleTimeZoneUtil.calendarFromPickerResult(date))
            }
        }

        fun toggleAllowAddMeetingRoom() {
            sharedVM.setAllowAddMeetingRoom(!sharedVM.allowAddMeetingRoom.value)
        }

        fun toggleMeetingRoomExpand() {
            sharedVM.setMeetingRoomExpanded(!sharedVM.meetingRoomExpanded.value)
        }

        /**
         * 选择会议室
         */
        fun selectMeetingRoom() {
            // All-day schedules send the start day from 00:00 to 23:59, timed ones the stored
            // start and end. The first room and the full selection are passed so the picker can
            // show them.
            val bundle = Bundle()
            val pair = if (sharedVM.isAllDay.value) {
                //标准的00:00-23:59
                val dayStart = sharedVM.selectStartCalendar.value!!.clone() as Calendar
                val dayEnd = sharedVM.selectStartCalendar.value!!.clone() as Calendar
                dayStart[Calendar.HOUR_OF_DAY] = 0
                dayStart[Calendar.MINUTE] = 0
                dayEnd[Calendar.HOUR_OF_DAY] = 23
                dayEnd[Calendar.MINUTE] = 59
                Pair(dayStart, dayEnd)
            } else {
                Pair(sharedVM.selectStartCalendar.value, sharedVM.selectEndCalendar.value)
            }
            bundle.putSerializable("timeRangePair", pair)
            bundle.putSerializable("scheduleId", editData?.scheduleId)
            val firstOrNull = sharedVM.selectedMeetingRooms.value?.firstOrNull()
            firstOrNull?.let {
                val model = MeetingRoomIdleResp(
                    roomName = it.roomName,
                    roomId = it.roomId,
                    tenantId = it.roomTenantId
                )
                bundle.putSerializable("selectMeetingRoom", model)
            }
            if(sharedVM.selectedMeetingRooms.value.isNotEmpty()){
                bundle.putSerializable("selectMeetingRoomList", ArrayList(sharedVM.selectedMeetingRooms.value.map {
                    MeetingRoomIdleResp(
                        roomName = it.roomName,
                        roomId = it.roomId,
                        tenantId = it.roomTenantId
                    )
                }))
            }
            bundle.putBoolean("isCopyMode",sharedVM.isCopyMode.value)
            bundle.putInt("tenantId",sharedVM.tenantId.get() ?: 0)
            selectMeetingResultLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(),
                    QuickSelectMeetingFragment::class.java,
                    bundle
                )
            )
        }

        fun toBusyList() {
            // Only members without a schedule email are sent, with the time range, submit time
            // zone, schedule id, copy flag and organizer details.
            val bundle = Bundle()
            bundle.putSerializable("timeRangePair",Pair(sharedVM.selectStartCalendar.value,sharedVM.selectEndCalendar.value))
            bundle.putString("busyTimeZoneIANA",sharedVM.getSubmitTimeZone())
            bundle.putSerializable("users", ArrayList(meetingMemberAdapter.data.filter { !it.scheduleEmail.isNotEmpty() }))
            bundle.putSerializable("scheduleId", editData?.scheduleId)
            bundle.putBoolean("isCopyMode",sharedVM.isCopyMode.value)
            bundle.putInt("myTenantId", sharedVM.tenantId.get() ?: 0)
            bundle.putLong("organizerId", sharedVM.organizerId.get() ?: 0)
            bundle.putInt("organizerTenantId", sharedVM.organizerTenantId.value)
            bundle.putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
            busyPeopleResultLauncher.launch(
                ContainerActivity.buildIntent(requireContext(), DragFragment::class.java, bundle)
            )
        }

        fun switchAllDay() {
            sharedVM.setAllDay(!sharedVM.isAllDay.value)
        }

        fun switchIsTime() {
            // Switching between timed and all-day also sets all-day to the opposite: a to-do that
            // becomes timed is no longer all-day.
            sharedVM.setIsTodoTime(!sharedVM.isTodoTimeType.value)
            sharedVM.setAllDay(!sharedVM.isTodoTimeType.value)
        }

        fun submit() {
            // Checks the local files before upload, using the compressed path when there is one
            // and the real path otherwise. An image over limit 1 or a video over limit 2 is
            // removed from the list and the adapter; other types are neither uploaded nor removed.
            val needUploadImage = mutableListOf<String>()
            val needUploadVideo = mutableListOf<String>()
            val remaining = sharedVM.localFileList.value.toMutableList()
            val iterator = remaining.iterator()
            var removed = false
            while (iterator.hasNext()) {
                val media = iterator.next()
                val finalPath = if (media.compressPath.isNullOrEmpty()) media.realPath!! else media.compressPath!!
                if (PictureMimeType.isHasImage(media.mimeType)) {
                    if (!FileUtil.isOverUploadLimit(File(finalPath),1)) {
                        needUploadImage.add(finalPath)
                    } else {
                        scheduleFileAdapter.data.removeIf { it.filePath == finalPath }
                        // Removing through the iterator avoids ConcurrentModificationException
                        // while looping over the same list. The adapter entry whose filePath equals
                        // the path is dropped as well.
                        iterator.remove()
                        removed = true
                    }
                } else if (PictureMimeType.isHasVideo(media.mimeType)) {
                    if (!FileUtil.isOverUploadLimit(File(finalPath), 2)) {
                        needUploadVideo.add(finalPath)
                    } else {
                        scheduleFileAdapter.data.removeIf { it.filePath == finalPath }
                        iterator.remove()
                        removed = true
                    }
                }
            }
            // When anything was removed, the shortened list is stored, a toast is shown and
            // nothing is sent, so the user sees the change before submitting again.
            if(removed) {
                sharedVM.setLocalFileList(remaining)
                scheduleFileAdapter.notifyDataSetChanged()
                this@TodoTypeFragment.showToast(getString(R.string.file_size_limit_exceeded))
                return
            }
            // With rooms selected, the submit goes on only while isSelectRoomAvailable is true;
            // otherwise an alert names the room.
            if (sharedVM.selectedMeetingRooms.value.isNotEmpty() ){
                if (sharedVM.isSelectRoomAvailable.get()) {
                    submit(needUploadImage, needUploadVideo)
                } else {
                    this@TodoTypeFragment.showCommonAlertDialog(
                        resources.getString(R.string.alert),
                        getString(R.string.select_meeting_room_not_available, sharedVM.roomName.value)
                    ) {
                    }
                }
            } else {
                submit(needUploadImage, needUploadVideo)
            }
        }
    }
}
