/*
 * Drives the holiday-type branch of a schedule form hosted inside a parent fragment, keeping every
 * form value in a NewScheduleShareViewModel owned by that parent. initView mirrors that shared
 * state into the binding through one observer per value, while text watchers, picker dialogs and
 * launched screens write user input back into it. createObserver handles the answers from three
 * request view models: calendars, schedule types, participant busy state, file uploads and
 * schedule creation. Submitting runs ProxyClick.submit, then submit, then either submit2 directly
 * or uploadFile first. uploadFile sends small files in one call each and larger ones in chunks,
 * one big file at a time, and submit2 runs once uploadFileList holds one result per local file.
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
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.withWord
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.setPickerDate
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
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.android.steadywork.R
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.data.model.enums.UploadResourceType
import com.android.steadywork.ui.fragment.calendar.formatMeetingRoomErrorToast
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import android.annotation.SuppressLint
import android.graphics.Color
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.util.ExoPlayerEngine
import com.android.steadywork.app.util.GlideEngine
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.data.model.bean.calendar.FileType
import com.android.steadywork.data.model.bean.calendar.ScheduleUnitDetailFileBean
import com.android.steadywork.data.model.enums.RepeatEnum
import com.android.steadywork.ui.adapter.calendar.MeetingMemberAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleFileAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleNetFileAdapter
import com.android.steadywork.ui.adapter.me.CommonDivider
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import me.hgj.jetpackmvvm.ext.util.toJson
import me.hgj.jetpackmvvm.network.AppException
import android.text.TextUtils
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.calendar.SelectScheduleFileBean
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.Date
import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.graphics.Typeface
import android.os.Build
import android.view.Gravity
import android.view.Window
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import com.bigkoo.pickerview.view.WheelTime
import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.validAllMeUsers
import app.theme.ThemeManager
import me.hgj.jetpackmvvm.ext.util.getScreenWidth
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import android.view.ViewGroup
import com.android.steadywork.app.ext.localDateToCalendar
import com.android.steadywork.app.ext.submitCustomReminds
import com.android.steadywork.app.util.ToastUtil
import com.contrarywind.view.WheelView
import com.android.steadywork.app.util.JsonUtil
import java.time.ZoneId
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import app.support.MainThreadRunner
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.FileCutUtil
import com.android.steadywork.data.model.bean.calendar.CreateableScheduleTypes
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import com.android.steadywork.app.ext.applyRemindDialogResult
import kotlinx.coroutines.flow.combine
import me.hgj.jetpackmvvm.ext.observe
import com.android.steadywork.app.ext.selectScheduleTypeDialog
import com.android.steadywork.app.ext.showChooseRemindTimeDialog
import com.android.steadywork.app.ext.showChooseRepeatDialog
import com.android.steadywork.app.ext.showSelectPicture
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.fragment.calendar.DragFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleMeetingSettingFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleSelectCalendarFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleSelectOrganizerFragment
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import com.luck.picture.lib.config.PictureMimeType
import java.time.LocalDate

/**
 * Implements View.OnClickListener so the start date, start AM/PM, end date and end AM/PM views can
 * share the single onClick handler, which opens the time picker with a callback that fits the
 * tapped view.
 */
class HolidayTypeFragment : BaseFragment<EmptyViewModel, FragmentNewHolidayTypeBinding>(),
    View.OnClickListener {
    /**
     * Scoped to the parent fragment through requireParentFragment, so this form and any sibling
     * form that switchScheduleType swaps in read and write the same state. The first access must
     * come after the fragment is attached to that parent, otherwise requireParentFragment throws.
     */
    private val sharedVM: NewScheduleShareViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Fragment-scoped request view model for calendar data. getMyCalendarResult, getUserBusyResult
     * and getRoomBusyResult are observed in createObserver with this fragment as owner.
     */
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()

    /**
     * Issues the schedule-type query and the create/update calls. Their results arrive through
     * scheduleTypeResult and createScheduleReqResult.
     */
    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()

    /**
     * Runs both upload paths: single-call image/video uploads, and the chunked init, chunk upload
     * and merge sequence that the three chunk observers in createObserver drive.
     */
    private val requestFileUploadViewModel: RequestFileUploadViewModel by viewModels()

    companion object {

        // Packs an optional schedule under the key "data" and always sets a bundle, so arguments
        // is never null. getData reads that key back, and a non-null editData is what tells edit
        // or copy mode apart from creating a new schedule.
        fun newInstance(data: ScheduleDetailResp? = null): HolidayTypeFragment {
            val fragment = HolidayTypeFragment()
            val bundle = Bundle()
            if (data != null) {
                bundle.putSerializable("data", data)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Clears isCollapse before showing the first group of rows, because onMembersChanged also
     * reads that flag to decide whether the busy row may appear.
     */
    private fun applyDefaultExpandedState() {
        isCollapse = false
        setGroup1CollapseHideVisible(true)
        NewScheduleFormThemeUi.applyDefaultExpandedCollapseUi(mDatabind)
    }

    /**
     * Holds the picker that showChooseTimeDialog built, because the custom OK button in its layout
     * must call returnData and dismiss on it. Each opening of the dialog replaces it.
     */
    private var timePickerView: TimePickerView? = null

    /**
     * Filled by getData from the fragment arguments. It stays non-null in both edit and copy mode,
     * and isCopyMode is what tells those two apart.
     */
    private var editData: ScheduleDetailResp? = null

    /**
     * Toggled by ProxyClick.collapse. onMembersChanged keeps the busy row hidden while this is
     * true, even when there are members.
     */
    private var isCollapse = false

    /**
     * Kept as a field so onDestroy can detach it from eventViewModel.selectUserList, which is also
     * observed with this fragment as lifecycle owner.
     */
    private var selectUserListObserver: Observer<SelectedUserBean>? = null

    private var tvDay: TextView? = null

    private var tvTime: TextView? = null

    private fun checkSelectMeetingRoomState() {

    }

    /**
     * Asks for the busy state of participants who have no scheduleEmail. Each member sent keeps
     * its index in the full adapter list, so indices can skip: members A, B (with email), C are
     * sent as indices 0 and 2. In copy mode an empty id is sent in place of the edited schedule's
     * id. Nothing is sent when the member list is empty. The answer lands in the getUserBusyResult
     * observer.
     */
    private fun checkSelectUserState() {
        Log.e(TAG, "checkSelectUserState: getUserBusy")
        if (meetingMemberAdapter.data.isNotEmpty()) {
            val scheduleMembers: MutableList<CreateNewScheduleReq.ScheduleMember> =
                ArrayList<CreateNewScheduleReq.ScheduleMember>()
            for ((index, data) in meetingMemberAdapter.data.withIndex()) {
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
                    sharedVM.startTime,
                    sharedVM.endTime,
                    (if (sharedVM.isCopyMode.value) "" else editData?.scheduleId)
                ),
                sharedVM.tenantId.get() ?: 0
            )

        }

    }

    /**
     * Lists the local pictures and videos picked for upload. Its entries are kept in the same
     * order as sharedVM.localFileList, which the delete handler relies on when it removes by
     * position.
     */
    private val scheduleFileAdapter: ScheduleFileAdapter by lazy {
        ScheduleFileAdapter()
    }

    /**
     * Lists files that already live on the server, fed from sharedVM.netFileList. Pictures and
     * plain files share it, told apart by FileType.
     */
    private val scheduleNetFileAdapter: ScheduleNetFileAdapter by lazy {
        ScheduleNetFileAdapter()
    }

    /**
     * Participant list. Its data is read directly when submit2 builds scheduleMembers and when the
     * busy check and the busy-list screen are prepared.
     */
    private val meetingMemberAdapter: MeetingMemberAdapter by lazy {
        MeetingMemberAdapter()
    }

    /**
     * List of notified people. submit2 sends its data as notifiers.
     */
    private val knownMemberAdapter: MeetingMemberAdapter by lazy {
        MeetingMemberAdapter()
    }

    /**
     * Set by setDialogSwitchBg to record whether the day tab (true) or the time tab (false) of a
     * picker is active.
     */
    private var isChooseDay = true

    /**
     * The calendars a holiday can be created in, as filtered by updateCalendarList from
     * originCalendarBeanList.
     */
    private var calendarBeanList: MutableList<CalendarBean> = mutableListOf()

    /**
     * calendarBeanList narrowed to the current organizer's calendars. It is the option list passed
     * to the calendar picker, and the fallback when the chosen calendar is no longer allowed.
     */
    private var organizerBeanList: MutableList<CalendarBean> = mutableListOf()

    /**
     * The unfiltered answer of getMyCalendar, kept so updateCalendarList can filter it again.
     */
    private var originCalendarBeanList: MutableList<CalendarBean> = mutableListOf()

    /**
     * Starts from the cached types marked new, so the type dialog has entries before
     * calendarfestivaltype answers. onCalendarTypeListResult replaces it when a non-empty answer
     * arrives.
     */
    private var calendarTypeBeanList: MutableList<CalendarFestivalTypeModelListBaseResp> =
        CacheUtil.getCalendarTypeList().filter { it.isNew }.toMutableList()

    /**
     * Collects upload results from both the single-call and the chunked path. It is cleared at the
     * start of uploadFile, and submit2 fires when its size equals the number of local files.
     */
    private var uploadFileList: MutableList<UploadFileResp> = mutableListOf()

    /**
     * Organizer candidates, unique by userId, rebuilt by updateCalendarList. selectOrganizer flags
     * the current organizer in it and passes it to the organizer picker.
     */
    private var distinctList: ArrayList<ContactUserBean> = ArrayList()

    /**
     * The launchers are created as field initializers, so they are registered while the fragment
     * is being constructed, which registerForActivityResult needs before the fragment is created.
     */
    private val selectCalendarResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> selectCalendarResult(result) }

    /**
     * Receives the meeting settings screen's result, which setMeetingResult applies to the shared
     * mute, remind and password values and to each member's remind flag.
     */
    private val setMeetingResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->  setMeetingResult(result) }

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
                        // The extra is cast without checking its element types, so the busy-list
                        // screen must put a Pair of two Calendar objects under "selectTimePair".
                        val pair = serializableExtra as Pair<Calendar, Calendar>
                        sharedVM.setSelectStartCalendar(pair.first)
                        sharedVM.setSelectEndCalendar(pair.second)
                        checkSelectMeetingRoomState()
                        // A time range picked on that screen has hours, so all-day is switched off
                        // before the end row is shown and the duration row hidden.
                        sharedVM.setAllDay(false)
                        mDatabind.clEndTime.visibility = View.VISIBLE
                        mDatabind.clDuration.visibility = View.GONE
                    }
                }
            }
        }

    /**
     * Receives the organizer chosen on the organizer screen, which selectOrganizerResult applies.
     */
    private val selectOrganizerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> selectOrganizerResult(result) }

    /**
     * Big-file uploads keyed by local path. Each bean holds the server fileId, its pending chunk
     * names (chunkList) and the chunks in flight (chunkUploadingList). An entry stays until its
     * merge succeeds. Because this is a HashMap, "first key" picks no particular order among
     * queued files.
     */
    private val mBigFileUploadTaskQueue: HashMap<String, BigFileUploadBean> = HashMap()

    /**
     * Merge results keyed by local path, filled by onBigFileUploaded.
     */
    private val mBigFilePathToUrl: HashMap<String, UploadFileResp> = HashMap()

    /**
     * Opens an uploaded file. A local copy under filesDir/files/schedule/ with the same name and
     * exactly the expected size is opened in place. Otherwise FileViewActivity is started from the
     * chat service's application context, which needs FLAG_ACTIVITY_NEW_TASK because that context
     * is not an activity. msgId comes from the hash of the URL and fileUUID from the MD5 of the
     * file name.
     */
    private fun clickFile(bean: ScheduleDetailFileBean) {
        val fileViewInfo = FileViewActivity.FileViewInfo()
        fileViewInfo.msgId = bean.fileUrlWithDomain.hashCode().toString()
        fileViewInfo.fileName = bean.fileName
        fileViewInfo.fileSize = bean.fileSize
        fileViewInfo.fileUUID = MD5Utils.getMD5String(bean.fileName)
        fileViewInfo.fileUrl = bean.fileUrlWithDomain

        val newFileName = bean.fileName
        fileViewInfo.filePath = context?.filesDir?.absolutePath + "/files/schedule/" + newFileName
        val file = File(fileViewInfo.filePath)
        // A size mismatch, such as a partly downloaded copy with the same name, sends the user to
        // the viewer instead of opening the local file.
        if (file.exists() && file.length() == fileViewInfo.fileSize) {
            FileUtil.openFile(fileViewInfo.filePath, fileViewInfo.fileName)
        } else {
            val intent = Intent(context, FileViewActivity::class.java)
            intent.putExtra("BUNDLE_KEY", fileViewInfo)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            TUIChatService.getAppContext().startActivity(intent)
        }


    }

    /**
     * Re-applies the holiday form's colors whenever the shared theme color changes.
     */
    private fun onThemeColorChanged(tc: ThemeColor) {
        NewScheduleFormThemeUi.applyHolidayType(mDatabind, tc)
    }

    /**
     * The flag's value is not read: each change rebinds the watermark view.
     */
    private fun onWaterMarkChanged(changed: Boolean) {
        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
    }

    /**
     * Drops types not marked new and types whose status is 2 or 3, then passes the rest through
     * CacheUtil.filterNewScheduleTypeList. An empty answer keeps the previous list, and a failure
     * only shows a toast.
     */
    private fun onCalendarTypeListResult(result: ResultState<List<CalendarFestivalTypeModelListBaseResp>>) {
        parseState(result, { resp ->
            if (resp.isNotEmpty()) {
                calendarTypeBeanList = CacheUtil.filterNewScheduleTypeList(
                    resp.filter { it.isNew && it.status != 2 && it.status != 3 }.toMutableList()
                )
                // A new holiday schedule starts with the first type selected
                if (editData == null && sharedVM.scheduleType.value == 2 && calendarTypeBeanList.isNotEmpty()) {
                    // Only a new schedule whose current type is 2 gets the first type preselected,
                    // and the shared type id and type follow that choice. In edit mode the type
                    // comes from the existing schedule.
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
     * Handles one result of a small-file upload. Example: with three local files, one of them
     * large, submit2 fires on whichever of the three results arrives last, from here or from
     * onBigFileUploaded. A failure hides the loading view, and the list stays short, so submit2 is
     * not called.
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
     * The calendars and the schedule types are asked for once their answers are observed
     * (initData runs after createObserver): an answer that came back before would be dropped.
     */
    override fun initData() {
        // Tenant 0 is used when the shared view model has no tenant yet. The answer is handled by
        // the getMyCalendarResult observer, which calls updateCalendarList.
        requestCalendarViewModel.getMyCalendar(sharedVM.tenantId.get() ?: 0)
        requestScheduleViewModel.calendarfestivaltype()
    }

    /**
     * Registers the request-result observers first, then calls the base implementation, then adds
     * the theme, watermark, schedule-type and upload observers. All use this fragment as owner,
     * and selectUserListObserver is also stored so onDestroy can remove it.
     */
    override fun createObserver() {
        // Handles the selection that SelectUserFragment posts to eventViewModel.selectUserList.
        // Source 0 and 3 fill the participants and source 4 fills the known members;
        // selectKnownContacts sends 4 and selectContacts sends no source. Any other source is
        // ignored.
        selectUserListObserver = Observer<SelectedUserBean> {
            when (it.source) {
                0, 3 -> {
                    val syncList = mutableListOf<ContactUserBean>()
                    // Source 3 merges through syncListByAnother, which keeps email-only
                    // participants not in the new selection. Source 0 takes the returned list as
                    // is, carrying each user's meeting-remind flag over from the existing entry
                    // with the same userId.
                    if (it.source == 3) {
                        syncList.addAll(
                            syncListByAnother(
                                meetingMemberAdapter.data,
                                it.contactUserBeans
                            )
                        )
                    } else {
                        // associateBy keeps the last entry when two current members share a
                        // userId.
                        val originMap = meetingMemberAdapter.data.associateBy { it.userId }
                        it.contactUserBeans.forEach { item ->
                            val origin = originMap[item.userId]
                            if (origin != null) {
                                item.isMeetingRemindSelect = origin.isMeetingRemindSelect
                            }
                        }
                        syncList.addAll(it.contactUserBeans)
                    }

                    // The participant list is replaced in the shared view model, and the member
                    // observer then refreshes the adapter. After that the pending selection in the
                    // event view model is cleared.
                    sharedVM.setMemberListExclusive(syncList)
                    eventViewModel.selectUserList.clear()

                    mDatabind.rvMeetingMember.isVisible = syncList.isNotEmpty()
                    mDatabind.tvMemberCount.isVisible = syncList.isNotEmpty()
                    if (syncList.isNotEmpty()) {
                        mDatabind.tvMemberCount.text =
                            getString(R.string.total_member_count, syncList.size)
                    } else {
                        mDatabind.tvMemberCount.text = ""
                    }

                    // The busy row counts only members without scheduleEmail, the same rule
                    // checkSelectUserState and toBusyList use. It appears only when the schedule
                    // type allows busy viewing.
                    val filterMeetingMemberItems = syncList.filter { item ->
                        item.scheduleEmail.isEmpty()
                    }
                    val filterMeetingMemberItemsSize = filterMeetingMemberItems.size

                    mDatabind.clBusy.isVisible =
                        ScheduleTimeZoneUtil.shouldShowViewBusy(sharedVM.scheduleType.value) && filterMeetingMemberItemsSize > 0
                }

                4 -> {
                    val syncList = mutableListOf<ContactUserBean>()
                    syncList.addAll(it.contactUserBeans)
                    // Source 4 replaces the known members as a whole, and the count row follows
                    // whether the list is empty.
                    sharedVM.setKnownMemberListExclusive(syncList, true)
                    mDatabind.rvKnownMember.isVisible = syncList.isNotEmpty()
                    mDatabind.tvKnownMemberCount.isVisible = syncList.isNotEmpty()
                }

                else -> {}
            }
        }.also {
            eventViewModel.selectUserList.observe(this, it)
        }

        // A successful answer can still carry a meeting-room error. If formatMeetingRoomErrorToast
        // maps it to a message, the toast is shown and the form stays open. Otherwise a calendar
        // refresh is requested, flagged true for new or copied schedules, and the form closes. On
        // error code 233 the room choice is reset before the toast names the room.
        requestScheduleViewModel.createScheduleReqResult.observe(this) {
            parseState(
                it,
                {
                    val error = it.meetingRoomError
                    val errorMsgRes = formatMeetingRoomErrorToast(error)
                    if (errorMsgRes != null) {
                        showToast(errorMsgRes)
                        return@parseState
                    }
                    eventViewModel.requestCalendarRefresh(sharedVM.isEditMode.value == false || sharedVM.isCopyMode.value == true)
                    finish()
                },
                {
                    if (it.errCode == 233) {
                        sharedVM.roomId = 0
                        sharedVM.roomTenantId = 0
                        mDatabind.tvMeetingCompany.isVisible = false
                        sharedVM.updateRoomName(getString(R.string.select_meeting_room))
                    }
                    showToast(it, sharedVM.roomName.value)
                }
            )
        }

        // Counts the busy entries in the answer. Example: four members with one busy show the "x
        // people busy" text with 1 in orange, and none busy shows "all available" in blue. An
        // empty answer leaves the previous text.
        requestCalendarViewModel.getUserBusyResult.observe(this) {
            parseState(
                it,
                {
                    if (it.isEmpty()) return@parseState
                    var count = 0
                    for (item in it) {
                        if (item.busy) count++
                    }
                    if (count == 0) {
                        mDatabind.tvBusyState.text = getString(R.string.all_available)
                        mDatabind.tvBusyState.setTextColor(resources.getColor(R.color.text_color_327edc))
                    } else {
                        mDatabind.tvBusyState.text = getString((R.string.x_person_are_busy), count)
                        mDatabind.tvBusyState.setTextColor(resources.getColor(R.color.text_color_FF8021))
                    }
                },
                {
                    showToast(it)
                }
            )
        }

        // Only the entry whose roomId matches the selected room is applied: busy marks the room
        // unavailable and shows the occupied-room name in orange, free restores the plain name and
        // color. Failures are ignored.
        requestCalendarViewModel.getRoomBusyResult.observe(this) {
            parseState(
                it,
                {
                    for (item in it) {
                        if (item.roomId == sharedVM.roomId) {
                            if (item.busy) {
                                sharedVM.isSelectRoomAvailable.set(false)
                                mDatabind.tvSelectMeetingRoom.setTextColor(
                                    resources.getColor(
                                        R.color.text_color_FF8021
                                    )
                                )
                                sharedVM.updateRoomName(
                                    getString(
                                        R.string.x_meeting_room_occupied,
                                        item.name
                                    )
                                )
                            } else {
                                sharedVM.updateRoomName(item.name ?: "")
                                mDatabind.tvSelectMeetingRoom.setTextColor(
                                    resources.getColor(
                                        R.color.text_color_2d2d2d
                                    )
                                )
                                sharedVM.isSelectRoomAvailable.set(true)
                            }
                        }
                    }
                },
                {

                }
            )
        }

        // The raw list is stored first because updateCalendarList always filters from
        // originCalendarBeanList.
        requestCalendarViewModel.getMyCalendarResult.observe(this) {
            parseState(
                it,
                {
                    originCalendarBeanList = it.toMutableList()
                    updateCalendarList()
                },
                {
                    showToast(it)
                }
            )
        }

        //文件上传请求初始化成功
        requestFileUploadViewModel.chunkRequestUploadFileResult.observe(this) { result ->
            parseStateAndRequestAttachedParameters(result, onSuccess = { fileId, identify ->
                mBigFileUploadTaskQueue[identify as String]?.let { bean ->
                    bean.fileId = fileId
                    // Example: a bean with 5 chunks gives chunks = 2 and three passes, which start
                    // chunks "0", "1" and "2". A bean with 1 chunk gives two passes, and the
                    // second finds nothing left.
                    val chunks = bean.chunkList.size.coerceAtMost(2)
                    // starts up to chunks + 1 uploads, stopping early once no chunk is left
                    repeat(chunks + 1) {
                        // Pending chunks minus those already in flight are the ones not started
                        // yet. chunkList is built in index order by uploadBigFile, so first()
                        // takes the lowest such index.
                        val uploadFileList = bean.chunkList.minus(bean.chunkUploadingList.toSet())
                        if (uploadFileList.isNotEmpty()) {
                            val value = uploadFileList.first().toInt()
                            // The chunk is marked in flight before its request is sent, so the
                            // next pass of the loop does not pick it again.
                            bean.chunkUploadingList.add(value.toString())
                            val file = File(bean.chunkDir, "$value")
                            // The last string is the tag, the path and the chunk index joined by
                            // "%%%". It comes back with the success callback, which splits it to
                            // find the bean and the chunk.
                            requestFileUploadViewModel.chunkUploadFile(
                                bean.fileId,
                                value,
                                "${bean.chunkDir}/${value}",
                                MD5Utils.getFileMD5String(file),
                                bean.fileType,
                                "${bean.filePath}%%%${value}",
                                tenantId = sharedVM.tenantId.get() ?: 0
                            )
                        }
                    }
                }
            }, onError = { it, any ->
                dismissLoading()
                showToast(it)
            })
        }

        //文件分块上传成功回调
        requestFileUploadViewModel.chunkUploadFileResult.observe(this) { result ->
            parseStateAndRequestAttachedParameters(
                result,
                onSuccess = { _, value ->
                    val identify = (value as String).split("%%%")[0]
                    val chunk = (value as String).split("%%%")[1]
                    mBigFileUploadTaskQueue[identify]?.let { bean ->
                        bean.chunkList.remove(chunk)
                        // A finished chunk leaves both lists, and each success starts at most one
                        // new chunk, so the number of chunks in flight never rises above what the
                        // first loop started.
                        bean.chunkUploadingList.remove(chunk)

                        // Once no chunk is pending, the merge is requested with the MD5 of the
                        // whole file. Its answer is handled by the chunkFileMergeResult observer.
                        if (bean.chunkList.isEmpty()) {
                            val file = File(bean.filePath)
                            requestFileUploadViewModel.chunkFileMerge(
                                bean.fileId, file.name, MD5Utils.getFileMD5String(file),
                                bean.filePath, UploadResourceType.Schedule.type,
                                tenantId = sharedVM.tenantId.get() ?: 0
                            )
                        } else {
                            // Picks the next unstarted chunk the same way the first loop does.
                            // When every remaining chunk is already in flight, nothing new starts.
                            val uploadFileList =
                                bean.chunkList.minus(bean.chunkUploadingList.toSet())
                            if (uploadFileList.isNotEmpty()) {
                                val chunkString = uploadFileList.first().toInt()
                                bean.chunkUploadingList.add(chunkString.toString())
                                val chunkFile = File(bean.chunkDir, "$chunkString")
                                requestFileUploadViewModel.chunkUploadFile(
                                    bean.fileId,
                                    chunkString,
                                    "${bean.chunkDir}/${chunkString}",
                                    MD5Utils.getFileMD5String(chunkFile),
                                    bean.fileType,
                                    "${bean.filePath}%%%${chunkString}",
                                    tenantId = sharedVM.tenantId.get() ?: 0
                                )
                            }
                        }
                    }
                },
                onError = { error, extraValue ->
                    dismissLoading()
                    showToast(error)
                }
            )
        }

        //文件合并成功回调
        requestFileUploadViewModel.chunkFileMergeResult.observe(this) { result ->
            parseStateAndRequestAttachedParameters(result,
                onSuccess = { uploadFileResp, any ->
                    onBigFileUploaded(uploadFileResp, any)
                },
                onError = { error, extraValue ->
                    onBigFileUploadError(error, extraValue)
                }
            )

        }
        // The base class's observers are added only after the request observers above are
        // registered.
        super.createObserver()
        NewScheduleFormThemeUi.observeAndApply(
            viewLifecycleOwner,
            sharedVM,
        ) {
            onThemeColorChanged(it)
        }

        //监听用户选择的水印状态
        eventViewModel.seleWaterMark.observe(this, Observer {
            onWaterMarkChanged(it)
        })

        //请求创建日程所需的 日程类型Id数据
        requestScheduleViewModel.scheduleTypeResult.observe(this, Observer { resultState ->
            onCalendarTypeListResult(resultState)
        })


        //请求上传多个文件的结果
        requestFileUploadViewModel.uploadFileResult.observe(this, Observer { resultState ->
            onUploadFileResult(resultState)
        })
    }

    /**
     * The tag is the local path the merge request was sent with. The file's entry is removed from
     * the queue before the next queued big file starts, so big files upload one at a time. The
     * completeness check runs after the result has been added, so the last file to finish, big or
     * small, triggers submit2.
     */
    private fun onBigFileUploaded(resp: UploadFileResp, tag: Any?) {
        mBigFilePathToUrl[tag as String] = resp
        mBigFileUploadTaskQueue.remove(tag)
        uploadFileList.add(resp)
        // Start the next queued big file upload
        if (mBigFileUploadTaskQueue.isNotEmpty()) {
            val filePath = mBigFileUploadTaskQueue.keys.first()
            uploadBigFile(filePath, mBigFileUploadTaskQueue[filePath]!!.fileType)
        }
        if (uploadFileList.size == sharedVM.localFileList.value.size) {
            submit2()
        }
    }

    /**
     * Hides loading and shows the error. The failed file stays in the queue and no further big
     * file is started.
     */
    private fun onBigFileUploadError(e: AppException, tag: Any?) {
        dismissLoading()
        showToast(e)
    }

    /**
     * Reads the schedule being edited or copied from the arguments. For a new schedule it resets
     * the shared state: yearly repeat, no reminders, the "none" notice text, not busy and all day.
     * The member list is emptied only when lastScheduleType is 0. In edit mode nothing is reset,
     * so the shared state prepared elsewhere is kept.
     */
    @SuppressLint("SetTextI18n")
    private fun getData() {
        // 获取传递过来的编辑数据
        arguments?.takeIf { it.containsKey("data") }?.let {
            editData = it.getSerializable("data") as? ScheduleDetailResp
        }

        // 如果不是编辑模式，则初始化默认数据到共享ViewModel
        if (editData == null) {
            sharedVM.setRepeatBean(RepeatScheduleBean(RepeatEnum.EveryYear, true))
            sharedVM.remind.clear()
            sharedVM.customReminds.clear()
            sharedVM.selectedCustomReminds.clear()
            sharedVM.updateNoticeText(requireContext().getString(R.string.schedule_remind_none))
            sharedVM.setIsBusy(false)
            sharedVM.setAllDay(true)
            if (sharedVM.lastScheduleType.value == 0) {
                sharedVM.setMemberList(mutableListOf())
            }
        }
    }

    /**
     * Both member lists use horizontal layout managers with reverseLayout set to true.
     */
    private fun initPicAdapter() {
        mDatabind.rvFile.init(LinearLayoutManager(context), scheduleFileAdapter)
        mDatabind.rvNetFile.init(LinearLayoutManager(context), scheduleNetFileAdapter)
        mDatabind.rvMeetingMember.init(
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, true),
            meetingMemberAdapter
        )
        mDatabind.rvFile.addItemDecoration(CommonDivider(context, DividerItemDecoration.VERTICAL))
        mDatabind.rvNetFile.addItemDecoration(CommonDivider(context, DividerItemDecoration.VERTICAL))

        // 设置点击事件
        scheduleFileAdapter.addChildClickViewIds(R.id.img_pic, R.id.img_delete)
        scheduleNetFileAdapter.addChildClickViewIds(R.id.img_pic, R.id.img_delete)

        // With no schedule, or an edited schedule without attachment text, only the local files
        // are previewed. Otherwise the preview holds the net pictures followed by the local files,
        // so the tapped position is offset: with 2 net pictures, tapping local item 1 opens
        // preview index 3.
        scheduleFileAdapter.setOnItemClickListener { _, view, position ->
            val editData = editData
            if (editData == null) {
                SelectPicUtil.preview(activity, position, sharedVM.localFileList.value)
            } else if (!editData.attachment.isNullOrBlank()) {
                val picList = mutableListOf<LocalMedia>().apply {
                    addAll(sharedVM.selectNetPicList)
                    addAll(sharedVM.localFileList.value)
                }
                PictureSelector.create(this@HolidayTypeFragment)
                    .openPreview()
                    .setVideoPlayerEngine(ExoPlayerEngine())
                    .setImageEngine(GlideEngine.instance)
                    .startActivityPreview(
                        position + sharedVM.selectNetPicList.size,
                        false,
                        ArrayList(picList)
                    )
            } else {
                SelectPicUtil.preview(activity, position, sharedVM.localFileList.value)
            }
        }

        scheduleNetFileAdapter.setOnItemClickListener { _, _, position ->
            val bean = scheduleNetFileAdapter.data[position] as ScheduleDetailFileBean
            if (bean.type == FileType.FILE) {
                clickFile(bean)
            } else {
                // Net pictures come first in this list. It holds no FILE entries, so those before
                // this position are skipped.
                val picList = mutableListOf<LocalMedia>().apply {
                    addAll(sharedVM.selectNetPicList)
                    addAll(sharedVM.localFileList.value)
                }
                // Example: adapter data [IMAGE, FILE, VIDEO], tapping position 2 counts one
                // non-file entry before it and opens preview index 1.
                val previewIndex = scheduleNetFileAdapter.data.take(position).count { it.type != FileType.FILE }
                PictureSelector.create(this).openPreview()
                    .setVideoPlayerEngine(ExoPlayerEngine())
                    .setImageEngine(GlideEngine.instance)
                    .startActivityPreview(previewIndex, false, ArrayList(picList))
            }
        }

        scheduleFileAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.img_delete) {
                // Removes the same position from the adapter and from localFileList, which holds
                // only while both lists keep the same order, as onLocalMediaSelected and
                // selectFile build them.
                scheduleFileAdapter.remove(scheduleFileAdapter.data[position])
                sharedVM.setLocalFileList(sharedVM.localFileList.value.toMutableList().apply { removeAt(position) })
                mDatabind.rvFile.requestLayout()
            }
        }

        scheduleNetFileAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.img_delete) {
                val bean = scheduleNetFileAdapter.data[position] as ScheduleDetailFileBean
                // Pictures are removed from selectNetPicList by adapter position, which matches
                // only while pictures sit in front of any plain files in the adapter. Plain files
                // are removed from netUnitFileList by URL.
                sharedVM.removeNetFile(bean)
                if (bean.type != FileType.FILE) {
                    sharedVM.selectNetPicList.removeAt(position)
                } else {
                    val beanList = mutableListOf<ScheduleUnitDetailFileBean>().apply {
                        addAll(sharedVM.netUnitFileList)
                    }
                    // Iterates a copy so entries can be removed from sharedVM.netUnitFileList
                    // without disturbing the loop. Every entry with the same URL goes.
                    beanList.forEach {
                        if (bean.fileUrl == it.fileUrl) {
                            sharedVM.netUnitFileList.remove(it)
                        }
                    }
                }
                // The image and video lists are what submit2 serializes in edit mode and re-sends
                // in copy mode, so a deleted file must also leave them, matched by URL.
                if (bean.type == FileType.IMAGE) {
                    val picList = mutableListOf<ScheduleUnitDetailFileBean>().apply {
                        addAll(sharedVM.imageList)
                    }
                    picList.forEach {
                        if (bean.fileUrl == it.fileUrl) {
                            sharedVM.imageList.remove(it)
                        }
                    }
                } else if (bean.type == FileType.VIDEO) {
                    val videoList = mutableListOf<ScheduleUnitDetailFileBean>().apply {
                        addAll(sharedVM.videoList)
                    }
                    videoList.forEach {
                        if (bean.fileUrl == it.fileUrl) {
                            sharedVM.videoList.remove(it)
                        }
                    }
                }
                mDatabind.rvNetFile.requestLayout()
            }
        }

        // Known members get the same horizontal, reversed layout as participants.
        mDatabind.rvKnownMember.init(
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, true),
            knownMemberAdapter
        )
    }

    /**
     * Does nothing for a null calendar. The tenant tag is hidden for a personal calendar (tenant
     * 0, not another user's default). Another user's default calendar shows its subscribe tenant,
     * and the rest show their own tenant. The tenant id is written back last, so later busy,
     * upload and calendar requests use the chosen calendar's tenant.
     */
    private fun onCalendarSelected(bean: CalendarBean?) {
        // 设置日历颜色和租户标签
        bean?.let {
            if (it.tenantId == 0 && !it.isOtherDefaultCalendar) {
                mDatabind.tagSelectCalendar.visibility = View.GONE
            } else {
                if (it.isOtherDefaultCalendar) {
                    mDatabind.tagSelectCalendar.setTagText(
                        TenantUtil.getTenantNameById(
                            it.subscribeTenantId,
                            true
                        )
                    )
                    mDatabind.tagSelectCalendar.setTagColor(
                        TenantUtil.getColorByTenantId(
                            it.subscribeTenantId
                        )
                    )
                } else {
                    mDatabind.tagSelectCalendar.setTagText(
                        TenantUtil.getTenantNameById(
                            it.tenantId,
                            true
                        )
                    )
                    mDatabind.tagSelectCalendar.setTagColor(
                        TenantUtil.getColorByTenantId(
                            it.tenantId
                        )
                    )
                }
            }
            // Tenant-0 calendars with subscribeType 1 show the "my calendar" label, another user's
            // default calendar shows its name plus the name-calendar suffix, and all others show
            // calendarName as is.
            if (it.tenantId == 0 && it.subscribeType == 1) {
                mDatabind.tvCalendarName.text =
                    requireContext().getString(R.string.my_calendar)
            } else if (it.tenantId == 0 && it.isOtherDefaultCalendar) {
                mDatabind.tvCalendarName.text =
                    it.calendarName + requireContext().getString(R.string.name_calendar)
            } else {
                mDatabind.tvCalendarName.text = it.calendarName
            }
            // Color.parseColor throws for a string it cannot parse, so a calendar color must be a
            // valid color string. Empty or null falls back to the blue default.
            if (it.color.isNullOrEmpty()) {
                mDatabind.dotView.setDotColor(Color.parseColor("#327edc"))
            } else {
                mDatabind.dotView.setDotColor(Color.parseColor(it.color))
            }
            sharedVM.tenantId.set(it.tenantId)
        }
    }

    /**
     * Redraws the title icon from the schedule type and its image name, which initView combines
     * into one pair.
     */
    private fun onScheduleTypeChanged(pair: Pair<Int, String>) {
        mDatabind.ivTitleScheduleType.bindScheduleTypeIconOriginal(
            pair.first,
            null,
            pair.second
        )
    }

    private fun onRepeatVisibilityChanged(isVisible: Boolean) {
        // The flag means "hide", so true removes the repeat row.
        mDatabind.clRepeat.visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    /**
     * Shows the repeat name, and for a repeating schedule with a non-empty end time appends ", "
     * plus the end time and the "end" label. No repeat, or a repeat without an end time, shows the
     * name alone.
     */
    private fun onRepeatChanged(bean: RepeatScheduleBean) {
        Log.e(TAG, "selectRepeat001 " + bean.toJson())
        val boolean = bean.repeatEnum.type != RepeatEnum.None.type
        val endTime = bean.endTime
        val noEnd = boolean && (endTime.isNullOrEmpty())
        val repeatStr = getString(bean.repeatEnum.stringResId)
        mDatabind.tvRepeatTime.text =
            if (boolean && !noEnd) "$repeatStr, $endTime${getString(R.string.end)}" else repeatStr
    }

    private fun onBusyChanged(isBusy: Boolean) {
        mDatabind.ivIsBusy.setChecked(isBusy)
    }

    /**
     * Refreshes the known-member list, and shows a count only when there is at least one entry.
     */
    private fun onKnownMembersChanged(knownPersonList: List<ContactUserBean>) {
        knownMemberAdapter.setList(knownPersonList)
        if (knownPersonList.isNotEmpty()) {
            mDatabind.tvKnownMemberCount.text =
                getString(R.string.total_member_count, knownPersonList.size)
        } else {
            mDatabind.tvKnownMemberCount.text = ""
        }
    }

    private fun createMeetingMemberAdapter(): MeetingMemberAdapter = MeetingMemberAdapter()

    private fun createKnownMemberAdapter(): MeetingMemberAdapter = MeetingMemberAdapter()

    private fun onTitleArrowVisibleChanged(visible: Boolean) {
        mDatabind.titleArrow1.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // 会议室空闲信息变化时，同步会议室名称、id 及所属租户
    private fun onMeetingRoomIdleRespChanged(resp: MeetingRoomIdleResp?) {
        // The parameter is not read: the current value is taken from the shared view model, and
        // nothing changes unless it has a name. The room tenant's name and color come from
        // TenantUtil when it knows the tenant. Otherwise the existing shared values are posted
        // again.
        if (!sharedVM.meetingRoomIdleResp.value?.name.isNullOrEmpty()) {
            sharedVM.updateRoomName(sharedVM.meetingRoomIdleResp.value?.name ?: "")
            sharedVM.roomId = sharedVM.meetingRoomIdleResp.value?.roomId ?: 0
            sharedVM.roomTenantId = sharedVM.meetingRoomIdleResp.value?.tenantId ?: 0
            if (TenantUtil.getTenantNameById(sharedVM.roomTenantId).isEmpty()) {
                sharedVM.updateRoomTenantColor(sharedVM.roomTenantColor.value)
                sharedVM.updateRoomTenantName(sharedVM.roomTenantName.value)
            } else {
                sharedVM.updateRoomTenantColor(TenantUtil.getColorByTenantId(sharedVM.roomTenantId))
                sharedVM.updateRoomTenantName(TenantUtil.getTenantNameById(sharedVM.roomTenantId))
            }
            sharedVM.isSelectRoomAvailable.set(true)
        }
    }

    private fun onCreatorAvatarChanged(avatarUrl: String) {
        mDatabind.ivCreator.setImageHeaderUrl(avatarUrl)
    }

    /**
     * An empty notice text shows the fifteen-minute label.
     */
    private fun onNoticeTextChanged(noticeText: String) {
        if (noticeText.isEmpty()) {
            mDatabind.tvNoticeTime.text = getString(R.string.schedule_remind_fifteen_minutes)
        } else {
            mDatabind.tvNoticeTime.text = noticeText
        }
    }

    /**
     * In edit mode, though not in copy mode, the switch is dimmed, and emailNotify ignores taps in
     * that case too.
     */
    private fun onEmailNotifyChanged(checked: Boolean) {
        mDatabind.ivEmailNotify.setChecked(checked)
        // 编辑（非复制）模式下邮件通知置灰
        if (sharedVM.isEditMode.value && !sharedVM.isCopyMode.value) {
            mDatabind.ivEmailNotify.alpha = 0.5f
        }
    }

    /**
     * setText runs only when the text differs. Otherwise the theme TextWatcher, which writes back
     * into the shared view model, and this observer would keep setting each other. The cursor is
     * moved to the end after an outside change.
     */
    private fun onThemeChanged(text: String) {
        mDatabind.btnClear.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        val etTheme = mDatabind.etTheme
        if (etTheme.text.toString() != text) {
            etTheme.setText(text)
            etTheme.setSelection(etTheme.text.length)
        }
    }

    /**
     * Type 1, which switchRest sets, selects the rest radio. Any other value, such as the 2 that
     * switchWork sets, selects the work radio.
     */
    private fun onHolidayTypeChanged(type: Int) {
        if (type == 1) {
            mDatabind.ivHolidayWork.setImageName("radio_dot_normal.png")
            mDatabind.ivHolidayRest.setImageName("radio_dot_selected.png")
        } else {
            mDatabind.ivHolidayWork.setImageName("radio_dot_selected.png")
            mDatabind.ivHolidayRest.setImageName("radio_dot_normal.png")
        }
    }

    /**
     * Same equality guard as the theme: the place watcher writes every edit back, and this stops
     * the loop.
     */
    private fun onPlaceChanged(text: String) {
        if (mDatabind.etSelectPlace.text.toString() != text) {
            mDatabind.etSelectPlace.setText(text)
        }
    }

    /**
     * Same guard for the description, whose watcher also writes back on every edit.
     */
    private fun onDescriptionChanged(text: String) {
        if (mDatabind.etDescription.text.toString() != text) {
            mDatabind.etDescription.setText(text)
        }
    }

    /**
     * An empty room name falls back to the "select meeting room" label.
     */
    private fun onRoomNameChanged(text: String) {
        if (text.isNotEmpty()) {
            mDatabind.tvSelectMeetingRoom.text = text
        } else {
            mDatabind.tvSelectMeetingRoom.text = getString(R.string.select_meeting_room)
        }
    }

    /**
     * Only a non-empty name shows the tenant tag. An empty one leaves the tag as it was.
     */
    private fun onRoomTenantNameChanged(text: String) {
        if (text.isNotEmpty()) {
            mDatabind.tvMeetingCompany.visibility = View.VISIBLE
            mDatabind.tvMeetingCompany.setTagText(text)
        }
    }

    /**
     * The parameter is not read: the dot color comes from the chosen calendar, blue when there is
     * none.
     */
    private fun onSpecificCalendarChanged(calendarType: Int) {
        val color = sharedVM.specificCalendar.value?.color ?: "#327EDC"
        mDatabind.dotView.setDotColor(Color.parseColor(color))
    }

    private fun onRoomTenantColorChanged(color: String) {
        mDatabind.tvMeetingCompany.setTagColor(color)
    }

    /**
     * The adapter is viewed as taking Any so the untyped list from sharedVM.netFileList can be
     * set. Every element must in fact be a ScheduleDetailFileBean, because the click handlers cast
     * each entry to that type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun onNetFilesChanged(list: List<Any>) {
        (scheduleNetFileAdapter as BaseQuickAdapter<Any, *>).setList(list)
    }

    /**
     * Each shouldCheckState emission reruns the participant busy check, which reads the current
     * times from the shared view model.
     */
    private fun onCheckUserEvent(triple: Triple<Calendar, Calendar, List<*>>) {
        val (startCalendar, endCalendar, members) = triple
        checkSelectUserState()
    }

    // 优先使用压缩后的路径
    private fun onLocalMediaSelected(localMediaList: List<LocalMedia>) {
        // Rebuilds the file adapter from localFileList on every emission, so the adapter keeps the
        // list's order.
        val list = ArrayList<SelectScheduleFileBean>()
        for (media in localMediaList) {
            if (!TextUtils.isEmpty(media.compressPath)) {
                list.add(SelectScheduleFileBean(media.fileName, media.compressPath, media.mimeType))
            } else {
                list.add(SelectScheduleFileBean(media.fileName, media.realPath, media.mimeType))
            }
        }
        scheduleFileAdapter.setList(list)
    }

    /**
     * Tapping any participant opens the participant picker with the current list preselected.
     */
    private fun onMemberItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        ProxyClick().selectContacts()
    }

    private fun onOrganizerNameChanged(text: String) {
        mDatabind.tvOrganizerName.text = text
    }

    /**
     * Mark 1 shows AM, and any other value shows PM.
     */
    private fun onStartTimeMarkChanged(mark: Int) {
        mDatabind.tvStartAmPm.text = if (mark == 1) getString(R.string.am) else getString(R.string.pm)
    }

    private fun onEndTimeMarkChanged(mark: Int) {
        mDatabind.tvEndAmPm.text = if (mark == 1) getString(R.string.am) else getString(R.string.pm)
    }

    private fun onStartCalendarChanged(calendar: Calendar) {
        mDatabind.tvStartDate.text = DatetimeUtil.formatCalendarToDo(calendar, true, false)
    }

    private fun onEndCalendarChanged(calendar: Calendar) {
        mDatabind.tvEndDate.text = DatetimeUtil.formatCalendarToDo(calendar, true, false)
    }

    /**
     * The busy row needs all three: a type that allows busy viewing, at least one member, and the
     * form expanded.
     */
    @Suppress("UNCHECKED_CAST")
    private fun onMembersChanged(list: List<Any>) {
        (meetingMemberAdapter as BaseQuickAdapter<Any, *>).setList(list)
        mDatabind.clBusy.visibility =
            if (ScheduleTimeZoneUtil.shouldShowViewBusy(sharedVM.scheduleType.value)
                && list.isNotEmpty() && !isCollapse
            ) View.VISIBLE else View.GONE
        if (list.size > 0) {
            mDatabind.tvMemberCount.text = getString(R.string.total_member_count, list.size)
        } else {
            mDatabind.tvMemberCount.text = ""
        }
    }

    private fun onOrganizerTenantChanged(tenantId: Int) {
        mDatabind.tvOrganizerCompany.setTagText(TenantUtil.getTenantNameById(tenantId, true))
        mDatabind.tvOrganizerCompany.setTagColor(TenantUtil.getColorByTenantId(tenantId))
    }

    // 开始时间不早于结束时间时，结束时间顺延 30 分钟
    private fun onStartTimeSelected(date: Date?, view: View?) {
        // Example: picking 10:00 while the end is 09:30 moves the end to 10:30. A null date throws
        // here.
        sharedVM.updateSelectStartCalendarTime(date!!)
        if (sharedVM.selectStartCalendar.value >= sharedVM.selectEndCalendar.value) {
            val calendar = sharedVM.selectStartCalendar.value.clone() as Calendar
            calendar.add(Calendar.MINUTE, 30)
            sharedVM.setSelectEndCalendar(calendar)
        }
        checkSelectMeetingRoomState()
    }

    /**
     * Marks are half days: 1 is AM and 2 is PM, matching the picker wheel. When start and end fall
     * on the same day and the start is PM while the end is AM, the end becomes PM. If the start is
     * still not before the end, the end takes the start's mark and is set one hour after the
     * start.
     */
    private fun onStartDateWithMarkSelected(date: Date, view: View?, mark: Int) {
        Log.e(TAG, "onClick: $mark")
        sharedVM.updateStartTimeMark(mark)
        sharedVM.updateSelectStartCalendarTime(date)
        if (DatetimeUtil.isSameDay(sharedVM.selectStartCalendar.value, sharedVM.selectEndCalendar.value)
            && sharedVM.startTimeMark.value > sharedVM.endTimeMark.value
        ) {
            sharedVM.updateEndTimeMark(2)
        }
        if (sharedVM.selectStartCalendar.value >= sharedVM.selectEndCalendar.value) {
            sharedVM.updateEndTimeMark(mark)
            val calendar = sharedVM.selectStartCalendar.value.clone() as Calendar
            calendar.add(Calendar.HOUR, 1)
            sharedVM.setSelectEndCalendar(calendar)
        }
        checkSelectMeetingRoomState()
    }

    /**
     * Reached from the start AM/PM view, and applies the same steps as the start-date callback.
     */
    private fun onStartDateWithMarkPicked(date: Date, view: View?, mark: Int) {
        Log.e(TAG, "onClick: $mark")
        sharedVM.updateStartTimeMark(mark)
        sharedVM.updateSelectStartCalendarTime(date)
        if (DatetimeUtil.isSameDay(sharedVM.selectStartCalendar.value, sharedVM.selectEndCalendar.value)
            && sharedVM.startTimeMark.value > sharedVM.endTimeMark.value
        ) {
            sharedVM.updateEndTimeMark(2)
        }
        if (sharedVM.selectStartCalendar.value >= sharedVM.selectEndCalendar.value) {
            sharedVM.updateEndTimeMark(mark)
            val calendar = sharedVM.selectStartCalendar.value.clone() as Calendar
            calendar.add(Calendar.HOUR, 1)
            sharedVM.setSelectEndCalendar(calendar)
        }
        checkSelectMeetingRoomState()
    }

    // 结束时间不晚于开始时间时，开始时间提前 1 小时
    private fun onEndTimeSelected(date: Date?, view: View?) {
        // Example: picking an end of 09:00 while the start is 10:00 moves the start to 08:00.
        sharedVM.updateSelectEndCalendarTime(date!!)
        if (sharedVM.selectStartCalendar.value >= sharedVM.selectEndCalendar.value) {
            val calendar = sharedVM.selectEndCalendar.value.clone() as Calendar
            calendar.add(Calendar.HOUR, -1)
            sharedVM.setSelectStartCalendar(calendar)
        }
        checkSelectMeetingRoomState()
    }

    private val calWorkStartTime by lazy { Calendar.getInstance() }

    private val calWorkEndTime by lazy { Calendar.getInstance() }

    private var workStartTime: String = "09:00"

    private var workEndTime: String = "18:00"

    private var lastFloatClickTimes: Long = 0

    /**
     * Mirror of the start logic for the end date. When both are on the same day and the start is
     * PM while the new end is AM, the start becomes AM. If the start is still not before the end,
     * the start takes the end's mark and is set one hour before the end.
     */
    private fun onEndTimeChangedA(date: Date, v: View?, isStart: Int) {
        sharedVM.updateEndTimeMark(isStart)
        sharedVM.updateSelectEndCalendarTime(date)
        if (DatetimeUtil.isSameDay(sharedVM.selectStartCalendar.value, sharedVM.selectEndCalendar.value)
            && sharedVM.startTimeMark.value > sharedVM.endTimeMark.value
        ) {
            sharedVM.updateStartTimeMark(1)
        }
        if (sharedVM.selectStartCalendar.value >= sharedVM.selectEndCalendar.value) {
            sharedVM.updateStartTimeMark(isStart)
            val cs = sharedVM.selectEndCalendar.value.clone() as Calendar
            cs.add(Calendar.HOUR, -1)
            sharedVM.setSelectStartCalendar(cs)
        }
        checkSelectMeetingRoomState()
    }

    /**
     * Reached from the end AM/PM view, and applies the same steps as the end-date callback.
     */
    private fun onEndTimeChangedB(date: Date, v: View?, isStart: Int) {
        sharedVM.updateEndTimeMark(isStart)
        sharedVM.updateSelectEndCalendarTime(date)
        if (DatetimeUtil.isSameDay(sharedVM.selectStartCalendar.value, sharedVM.selectEndCalendar.value)
            && sharedVM.startTimeMark.value > sharedVM.endTimeMark.value
        ) {
            sharedVM.updateStartTimeMark(1)
        }
        if (sharedVM.selectStartCalendar.value >= sharedVM.selectEndCalendar.value) {
            sharedVM.updateStartTimeMark(isStart)
            val cs = sharedVM.selectEndCalendar.value.clone() as Calendar
            cs.add(Calendar.HOUR, -1)
            sharedVM.setSelectStartCalendar(cs)
        }
        checkSelectMeetingRoomState()
    }

    /**
     * Applies the meeting settings screen's answer: mute, remind and password, each with a default
     * when missing. The contact list is read with the typed API on Android 13 and later. Each
     * current participant takes the remind flag of the returned contact with the same userId, and
     * participants not in the returned list keep their own. Nothing changes unless the result is
     * OK with data.
     */
    private fun setMeetingResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val mData: Intent? = result.data
            mData?.let { its ->
                sharedVM.currentMuteType = its.getIntExtra("meetingMute", 0x3)
                sharedVM.currentRemind = its.getIntExtra("meetingRemind", 0x2)
                sharedVM.meetingPsw = its.getStringExtra("meetingPsw") ?: ""

                val selectedList: ArrayList<ContactUserBean>? =
                    if (Build.VERSION.SDK_INT >= 33) {
                        its.getSerializableExtra(
                            "contactList",
                            ArrayList::class.java
                        ) as? ArrayList<ContactUserBean>
                    } else {
                        @Suppress("DEPRECATION")
                        its.getSerializableExtra("contactList") as? ArrayList<ContactUserBean>
                    }
                val selectUserIdMap = selectedList?.associateBy { it.userId }

                // 更新当前会议成员的会议提醒选择状态
                meetingMemberAdapter.data.forEach { user ->
                    if (selectUserIdMap != null) {
                        selectUserIdMap[user.userId]?.let { selectedUser ->
                            user.isMeetingRemindSelect = selectedUser.isMeetingRemindSelect
                        }
                    }
                }
            }
        }
    }

    private fun selectOrganizerResult(result: ActivityResult) {
        // On an OK result with a chosen user, that user becomes organizer and their tenant,
        // avatar, name and tag are applied. organizerBeanList is narrowed to calendars the
        // organizer owns, plus subscribeType 1 calendars when the organizer is one of my valid
        // users. Its first calendar is chosen only if none was. The organizer is then removed from
        // the known members.
        if (result.resultCode == RESULT_OK) {
            val mData: Intent? = result.data
            mData?.let { its ->
                val selectedUser = if (Build.VERSION.SDK_INT >= 33) {
                    its.getSerializableExtra("selectOrganizer", ContactUserBean::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    its.getSerializableExtra("selectOrganizer") as? ContactUserBean
                }
                if (selectedUser != null) {
                    sharedVM.organizerId.set(selectedUser.userId)
                    sharedVM.updateOrganizerTenantId(selectedUser.tenantId)
                    sharedVM.updateCreatorAvatar(selectedUser.avatar)
                    //重新设置organizerBeanList，仅显示当前组织者的日程本
                    val sharedCalendarItems = calendarBeanList.filter { bean ->
                        val validUserList =
                            (getAppViewModel().userInfoMap.value?.values ?: ArrayList<UserInfo>()).validAllMeUsers()
                        val organizerIsValidUser = validUserList.any {
                            it.userId == sharedVM.organizerId.get()
                        }
                        bean.userId == sharedVM.organizerId.get() || (bean.subscribeType == 1 && organizerIsValidUser)
                    }
                    organizerBeanList = sharedCalendarItems.toMutableList()

                    //默认添加第一个日程本归属
                    if (organizerBeanList.isNotEmpty() && sharedVM.specificCalendar.value == null) {
                        sharedVM.setSpecificCalendar(organizerBeanList[0])
                    }

                    sharedVM.updateOrganizerName(selectedUser.showName)
                    mDatabind.tvOrganizerCompany.setTagText(
                        TenantUtil.getTenantNameById(
                            selectedUser.tenantId,
                            true
                        )
                    )
                    mDatabind.tvOrganizerCompany.setTagColor(
                        TenantUtil.getColorByTenantId(
                            selectedUser.tenantId
                        )
                    )
                    //从已知成员中移除组织者
                    sharedVM.removeKnownMemberExclusive(mutableListOf(selectedUser), true)
                }
            }
        }
    }

    private fun selectCalendarResult(result: ActivityResult) {
        // The calendar read from the extra is passed on as is, null included, and the
        // specificCalendar observer then redraws the calendar row.
        if (result.resultCode == RESULT_OK) {
            val mData: Intent? = result.data
            mData?.let { its ->
                val calendarBean: CalendarBean? = if (Build.VERSION.SDK_INT >= 33) {
                    its.getParcelableExtra("calendarBean", CalendarBean::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    its.getParcelableExtra("calendarBean")
                }
                sharedVM.setSpecificCalendar(calendarBean)
            }
        }
    }

    /**
     * true shows only the year, month and day wheels and highlights the day tab. false shows only
     * the hour and minute wheels and highlights the time tab. The inactive tab loses its
     * background and bold type.
     */
    private fun setDialogSwitchBg(check: Boolean, pvTime: WheelTime) {
        val currentTheme = ThemeManager.getInstance().currentTheme
        if (check) {
            isChooseDay = true
            pvTime.setType(booleanArrayOf(true, true, true, false, false, false))
            tvDay?.let {
                ShapeViewUtil.applySolid(
                    it,
                    currentTheme.getTitleBgColor(),
                    20f
                )
            }
            tvDay?.setTextColor(currentTheme.getThemeColor())
            tvDay?.typeface = Typeface.DEFAULT_BOLD

            tvTime?.background = null
            tvTime?.setTextColor(currentTheme.getTextSecondaryColor())
            tvTime?.typeface = Typeface.DEFAULT
        } else {
            isChooseDay = false
            pvTime.setType(booleanArrayOf(false, false, false, true, true, false))
            tvTime?.let {
                ShapeViewUtil.applySolid(
                    it,
                    currentTheme.getTitleBgColor(),
                    20f
                )
            }
            tvTime?.setTextColor(currentTheme.getThemeColor())
            tvTime?.typeface = Typeface.DEFAULT_BOLD

            tvDay?.background = null
            tvDay?.setTextColor(currentTheme.getTextSecondaryColor())
            tvDay?.typeface = Typeface.DEFAULT
        }
    }

    //折叠时隐藏第一组的选项
    private fun setGroup1CollapseHideVisible(visible: Boolean) {
        // The busy row also needs a type that allows busy viewing, so expanding does not show it
        // for other types. Unlike onMembersChanged, this step does not look at the member count.
        mDatabind.apply {
            etDescription.isVisible = visible
            clNotice.isVisible = visible
            clIsBusy.isVisible = visible
            clEmailNotify.isVisible = visible
            clScheduleOrganizer.isVisible = visible
            clMember.isVisible = visible
            clBusy.isVisible =
                ScheduleTimeZoneUtil.shouldShowViewBusy(sharedVM.scheduleType.value) && visible
            clPlace.isVisible = visible
            clFile.isVisible = visible
            clKnown.isVisible = visible
        }
    }

    /**
     * Builds a date-only, full-width picker at the bottom of the screen, limited to startDate
     * through endDate. Its title starts at currentDate and follows the scrolled date. OK hands the
     * date to listener and dismisses; cancel only dismisses.
     */
    private fun showAllDayDialog(
        startDate: Calendar,
        endDate: Calendar,
        currentDate: Calendar,
        listener: OnTimeSelectListener
    ) {
        var tvCancel: TextView? = null
        var tvOk: TextView? = null
        var tvTitle: TextView? = null
        val selectedDate = Calendar.getInstance()

        // 选择器是一个匿名类，在自身完成初始化前给匿名类内的内部方法使用
        // 提前定义一个变量保存引用，通过该引用访问选择器的属性和方法
        var pickerViewRef: TimePickerView? = null

        val timePickerView =
            //时间选择器
            TimePickerBuilder(context, listener)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setCancelable(true)
                .setItemsVisibleCount(7)
                .setLineSpacingMultiplier(1.5f)
                .setTextSize(23)
                .setTitleTextColor(ThemeManager.getInstance().currentTheme.getTextPrimaryColor())
                .setCyclic(true)
                .setDividerVisible(false)
                .setTitleBgColor(ThemeManager.getInstance().currentTheme.getTitleBgColor())
                .setLabels("", "", "", "", "", "")
                .setCenterLabel(true)
                .setLayoutRes(R.layout.pickerview_time_custom_normal) { v, pickerView ->
                    tvCancel = v.findViewById(R.id.tvCancel)
                    tvOk = v.findViewById(R.id.tvOk)
                    tvTitle = v.findViewById(R.id.tvTitle)
                    tvTitle?.text = DatetimeUtil.formatCalendarToDo(currentDate, true, false)
                    tvTitle?.visibility = View.VISIBLE

                    tvCancel?.setOnClickListener {
                        pickerViewRef?.dismiss()
                    }
                    tvOk?.setOnClickListener {
                        //完成
                        pickerViewRef?.returnData()
                        pickerViewRef?.dismiss()
                    }
                }
                .setRangDate(startDate, endDate)
                .setPickerDate(currentDate)
                .setTimeSelectChangeListener { date ->
                    selectedDate.time = date
                    tvTitle?.text = DatetimeUtil.formatCalendarToDo(selectedDate, true, false)
                }
                .build()
        // The custom layout's click handlers run only after build returns, by which time this
        // reference is set, so they can reach the picker.
        pickerViewRef = timePickerView

        //设置选择器屏幕宽度满屏
        val dialog: Dialog? = timePickerView?.getDialog()
        // Without a dialog the layout changes are skipped. With one, the container fills the width
        // at the bottom, and the window is set to the screen width, slides in and dims the rest of
        // the screen to 0.3.
        dialog?.let {
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0
            pickerViewRef?.getDialogContainerLayout()?.setLayoutParams(layoutParams)
            val window: Window? = dialog.window
            if (window != null) {
                val params = window.attributes
                context?.let { ctx ->
                    params.width = ctx.getScreenWidth()
                }
                window.attributes = params
                window.setWindowAnimations(R.style.picker_view_slide_anim)
                window.setGravity(Gravity.BOTTOM)
                window.setDimAmount(0.3f)
            }
        }

        pickerViewRef?.show()
    }

    /**
     * The first list holds image paths and the second video paths, as ProxyClick.submit passes
     * them. Ranges that DatetimeUtil flags as longer than 30 days are refused with a toast. With
     * any file to send, uploading comes first and submit2 follows from the upload callbacks; with
     * none, submit2 runs at once.
     */
    private fun submit(
        attachmentFileMd5List: List<String>,
        imgMd5List: List<String>,
    ) {
        val start = sharedVM.selectStartCalendar.value
        val end = sharedVM.selectEndCalendar.value
        if (DatetimeUtil.isTimeDifferenceGreaterThan30Days(
                selectedStartDateTime = start, selectedEndDateTime = end
            )
        ) {
            val maxTip = getString(R.string.single_event_max_span_15_days)
            ToastUtil.showToast(maxTip)
            return
        }
        if (attachmentFileMd5List.size + imgMd5List.size > 0) {
            uploadFile(attachmentFileMd5List, imgMd5List)
        } else {
            submit2()
        }
    }

    /**
     * Sends the form as a new schedule, or as an update in edit mode outside copy mode.
     * Participants and known members go with their list index. Times are built from the calendars
     * when all-day is on and taken from the shared time strings otherwise. Empty subjects become
     * the no-subject text. The answer arrives in createScheduleReqResult.
     */
    private fun submit2() {
        val meetingMemberList =
            meetingMemberAdapter.data.mapIndexed { index, contactUserBean ->
                CreateNewScheduleReq.ScheduleMember(
                    tenantId = contactUserBean.tenantId,
                    userId = contactUserBean.userId,
                    contactUserBean.scheduleEmail,
                    contactUserBean.isMeetingRemindSelect,
                    index
                )
            }
        val memberKnown = knownMemberAdapter.data.mapIndexed { index, contactUserBean ->
            CreateNewScheduleReq.ScheduleMember(
                tenantId = contactUserBean.tenantId,
                userId = contactUserBean.userId,
                contactUserBean.scheduleEmail,
                contactUserBean.isMeetingRemindSelect,
                index
            )
        }

        // Cloned so the hour and minute changes below do not touch the calendars the form is
        // showing.
        val startCalendar = sharedVM.selectStartCalendar.value?.clone() as Calendar
        val endCalendar = sharedVM.selectEndCalendar.value?.clone() as Calendar
        val startDateTime: String
        val endDateTime: String
        // Example: an all-day start at 14:20 is sent as 00:00 and its end as 23:59 on their own
        // days. Only the hour and minute are set, so seconds are kept.
        if (sharedVM.isAllDay.value == true) {
            startCalendar.set(Calendar.HOUR_OF_DAY, 0)
            startCalendar.set(Calendar.MINUTE, 0)
            endCalendar.set(Calendar.HOUR_OF_DAY, 23)
            endCalendar.set(Calendar.MINUTE, 59)

            startDateTime = sharedVM.beijingSubmitTimeFrom(startCalendar)
            endDateTime = sharedVM.beijingSubmitTimeFrom(endCalendar)
        } else {
            startDateTime = sharedVM.startTime
            endDateTime = sharedVM.endTime
        }


        val imageList = mutableListOf<UploadFileResp>()
        val videoList = mutableListOf<UploadFileResp>()
        val netUnitList = mutableListOf<UploadFileResp>()
        if (uploadFileList.isNotEmpty()) {
            for (item in uploadFileList) {
                // Any upload whose fileType does not contain "image", null included, is sent as a
                // video.
                if (item.fileType?.contains("image") == true) {
                    imageList.add(item)
                } else {
                    videoList.add(item)
                }
            }
        }
        //如果是复制前进行，要把imageList videolist和netUnitList放进去
        if (sharedVM.isCopyMode.value == true) {
            // In copy mode the existing server files are resent as new upload entries with fixed
            // type and format strings. In edit mode they are sent as JSON lists instead.
            for (imgUrl in sharedVM.imageList) {
                imageList.add(
                    UploadFileResp(
                        fileName = imgUrl.fileName ?: "",
                        fileType = "image/*",
                        fileUrl = imgUrl.fileUrl ?: "",
                        fileSize = imgUrl.fileSize,
                        fileFormat = ".jpg",
                        thumbnailUrl = imgUrl.thumbnailUrl
                    )
                )
            }
            for (videoUrl in sharedVM.videoList) {
                videoList.add(
                    UploadFileResp(
                        fileName = videoUrl.fileName ?: "",
                        fileType = "video/*",
                        fileUrl = videoUrl.fileUrl ?: "",
                        fileSize = videoUrl.fileSize,
                        fileFormat = ".mp4",
                        thumbnailUrl = videoUrl.thumbnailUrl
                    )
                )
            }
            for (unitFileUrl in sharedVM.netUnitFileList) {
                Log.e(
                    TAG, "submit2: ${unitFileUrl.toJson()}"
                )
                netUnitList.add(
                    UploadFileResp(
                        fileName = unitFileUrl.name ?: "",
                        fileType = "file",
                        fileUrl = unitFileUrl.fileUrl ?: "",
                        fileSize = unitFileUrl.fileSize,
                        fileFormat = "",
                        thumbnailUrl = unitFileUrl.thumbnailUrl
                    )
                )
            }
        }
        //如果没有填写主题，那么添加上 no subject 的标题
        val subject = sharedVM.theme.value.run {
            // The no-subject text is used only when the theme is empty; blank text is sent as
            // typed.
            if (this.isEmpty()) {
                getString(R.string.no_subject)
            } else {
                this
            }
        }
        //编辑模式时走此逻辑
        if (sharedVM.isEditMode.value == true && sharedVM.isCopyMode.value == false) {
            // Edit mode needs editData with scheduleId, scope and startTime, because each is read
            // with !! below. The remaining server files are sent as JSON, or null when a list is
            // empty.
            val picList = if (sharedVM.imageList.isNotEmpty()) {
                JsonUtil.toJson(sharedVM.imageList)
            } else {
                null
            }
            val videoJson = if (sharedVM.videoList.isNotEmpty()) {
                JsonUtil.toJson(sharedVM.videoList)
            } else {
                null
            }
            val fileList = if (sharedVM.netUnitFileList.isNotEmpty()) {
                JsonUtil.toJson(sharedVM.netUnitFileList)
            } else {
                null
            }
            val calendarBean = sharedVM.specificCalendar.value

            // The isAllDay flag sent here is derived from the marks, start AM (1) and end PM (2),
            // and not from isAllDay, which only decided how the times above were built. No room is
            // sent, and room adding is turned off.
            requestScheduleViewModel.updateSchedule(
                calendarFestivalTypeId = sharedVM.scheduleTypeId.value,
                calendarFestivalType = sharedVM.scheduleType.value,
                calendarTenantId = calendarBean?.tenantId ?: 0,
                images = imageList,
                videos = videoList,
                imageUrls = picList,
                videoUrls = videoJson,
                fileUrls = fileList,
                scheduleId = editData?.scheduleId!!,
                scope = editData?.scope!!,
                upStartTime = ScheduleTimeZoneUtil.serverTimeToBeijingDateString(
                    editData?.startTime!!
                ),
                calendarId = calendarBean?.calendarId,
                oldCalendarId = editData?.calendarId,
                name = subject,
                members = null,
                notifiers = memberKnown,
                scheduleMembers = meetingMemberList,
                startTime = startDateTime,
                startTimeMark = sharedVM.startTimeMark.value,
                endTime = endDateTime,
                endTimeMark = sharedVM.endTimeMark.value,
                isAllDay = sharedVM.startTimeMark.value == 1 && sharedVM.endTimeMark.value == 2,
                roomId = null,
                roomTenantId = null,
                place = sharedVM.place.value,
                content = sharedVM.description.value,
                remind = sharedVM.remind,
                repeat = sharedVM.selectRepeatBean.value!!.repeatEnum.type,
                oldRepeat = sharedVM.oldRepeat,
                busyType = if (sharedVM.isBusy.value == true) 1 else 0,
                repeatEndTime = sharedVM.repeatEndTimeForSubmit,
                isEmailNotice = sharedVM.isEmailNotice.value,
                organizer = sharedVM.organizerId.get(),
                organizerTenantId = sharedVM.organizerTenantId.value,
                meeting = null,
                holidayType = sharedVM.holidayType.value,
                birthDayType = null,
                allowAddMeetingRoom = false,
                timeZone = sharedVM.getSubmitTimeZone(),
                customRemindList = sharedVM.submitCustomReminds()
            )
        } else {
            val calendarBean = sharedVM.specificCalendar.value
            // Copy mode also takes this path, so a copy is created as a new schedule carrying the
            // re-sent files in files, images and videos.
            requestScheduleViewModel.newSchedule(
                calendarFestivalTypeId = sharedVM.scheduleTypeId.value,
                calendarFestivalType = sharedVM.scheduleType.value,
                calendarTenantId = calendarBean?.tenantId ?: 0,
                images = imageList,
                videos = videoList,
                files = netUnitList,
                calendarId = calendarBean?.calendarId,
                name = subject,
                members = null,
                notifiers = memberKnown,
                scheduleMembers = meetingMemberList,
                startTime = startDateTime,
                startTimeMark = sharedVM.startTimeMark.value,
                endTime = endDateTime,
                endTimeMark = sharedVM.endTimeMark.value,
                isAllDay = sharedVM.startTimeMark.value == 1 && sharedVM.endTimeMark.value == 2,
                roomId = null,
                roomTenantId = null,
                place = sharedVM.place.value,
                content = sharedVM.description.value,
                remind = sharedVM.remind,
                repeat = sharedVM.selectRepeatBean.value!!.repeatEnum.type,
                busyType = if (sharedVM.isBusy.value == true) 1 else 0,
                repeatEndTime = sharedVM.repeatEndTimeForSubmit,
                isEmailNotice = sharedVM.isEmailNotice.value,
                organizer = sharedVM.organizerId.get(),
                organizerTenantId = sharedVM.organizerTenantId.value,
                meeting = null,
                holidayType = sharedVM.holidayType.value,
                birthDayType = null,
                allowAddMeetingRoom = false,
                timeZone = sharedVM.getSubmitTimeZone(),
                customRemindList = sharedVM.submitCustomReminds()
            )
        }
    }

    /**
     * Opens a date picker with an extra AM/PM wheel. Lunar mode is used when the shared view model
     * is not set to solar. The range is minDate through maxDate, starting at date. mark starts
     * from the current start or end mark, and moving the wheel sets it to index + 1, so AM gives 1
     * and PM gives 2. OK calls function with the picked date, the view and the latest mark.
     */
    @SuppressLint("SetTextI18n")
    private fun showChooseTimeDialog(
        isStart: Boolean,
        minDate: Calendar,
        maxDate: Calendar,
        date: Calendar,
        function: (date: Date, view: View, mark: Int) -> Unit,
    ) {
        var mark = if (isStart) {
            sharedVM.startTimeMark.value!!
        } else {
            sharedVM.endTimeMark.value!!
        }
        timePickerView = TimePickerBuilder(context) { date, view ->
            Log.e(TAG, "showChooseTimeDialog: $mark")
            // mark is a captured local var, so the value passed is the one the AM/PM wheel holds
            // when OK is tapped.
            function.invoke(date!!, view, mark)
        }.setLunarCalendar(!sharedVM.isSolarCalendar.value!!)
            .setType(booleanArrayOf(true, true, true, false, false, false)).isAlphaGradient(true)
            .setItemVisibleCount(7).setLineSpacingMultiplier(1.5f)
            .setContentTextSize(18).setTextColorCenter(ThemeManager.getInstance().currentTheme.pickerTextColor)
            .isDialog(true)
            .setCyclic(false).setDividerColor(ThemeManager.getInstance().currentTheme.pickerDividerColor)
            .setLabel("", "", "", "", "", "").setCenterLabel(true)
            .setLayoutRes(R.layout.pickerview_time_common) { it, picker ->
                val tv_ok = it.findViewById<TextView>(R.id.tvOk)
                val amPm = it.findViewById<WheelView>(R.id.amPm)
                amPm.setCyclic(false)
                val items = ArrayList<String>().apply {
                    add(requireContext().getString(R.string.am))
                    add(requireContext().getString(R.string.pm))
                }
                // Mark 1 starts the wheel on AM (item 0), and any other mark starts it on PM.
                if (mark == 1) {
                    amPm.setCurrentItem(0)
                } else {
                    amPm.setCurrentItem(1)
                }
                amPm.setAdapter(ArrayWheelAdapter(items))
                amPm.setOnItemSelectedListener {
                    mark = it + 1
                    Log.e(TAG, "onItemSelected: ${items[it]}")
                }
                tv_ok.setOnClickListener {
                    timePickerView?.returnData()
                    timePickerView?.dismiss()
                }
            }.setRangDate(minDate, maxDate).setDate(date)
            .setTimeSelectChangeListener { dateStr ->
                dateStr.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().localDateToCalendar()
            }.build()
        val dialog = timePickerView?.dialog

        // The picker is built with isDialog(true), so a dialog is expected. It is stretched to
        // full width at the bottom with the slide animation and 0.3 dim.
        if (dialog != null) {
            val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )

            params.leftMargin = 0
            params.rightMargin = 0
            timePickerView?.dialogContainerLayout?.layoutParams = params
            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                val lp = dialogWindow.attributes
                context?.let { lp.width = it.getScreenWidth() }   // ← 真正控制宽度
                dialogWindow.attributes = lp

                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)
                dialogWindow.setGravity(Gravity.BOTTOM)
                dialogWindow.setDimAmount(0.3f)
            }
        }
        timePickerView?.show()
    }

    /**
     * Asks the parent to swap in the form for the chosen type and passes editData, so the new form
     * works on the same schedule. A parent that is not a ChildSwitcher leaves the form in place.
     */
    private fun switchScheduleType(type: Int, resp: ScheduleDetailResp?) {
        val childFragment = requireParentFragment()
        val switcher: ChildSwitcher? = if (childFragment is ChildSwitcher) childFragment else null

        switcher?.replaceChildFragment(type, resp)

    }

    /**
     * 以 listA 为主，同步 listB，返回同步后的列表
     */
    private fun syncListByAnother(
        listA: MutableList<ContactUserBean>,
        listB: List<ContactUserBean>
    ): MutableList<ContactUserBean> {
        // Example with equals-based matching: A = [x, y with email], B = [z, x] gives [x, y, z]. A
        // is cleared and refilled, so the list returned is A itself, and meetingMemberAdapter.data
        // changes in place.
        val resultList = mutableListOf<ContactUserBean>()

        // 1. 从 A 中筛选：必须保留
        // 条件1：B 里也有 → 保留
        // 条件2：邮箱 > 0 → 保留
        resultList.addAll(
            listA.filter { itemA ->
                itemA in listB || itemA.scheduleEmail.length > 0
            }
        )

        // 2. 从 B 中获取所有 A 中没有的元素 → 全部保留
        val bNotInA = listB.filter { itemB ->
            itemB !in listA
        }
        // Entries of B that A lacks go after the kept entries of A, in B's order.
        resultList.addAll(bNotInA)

        // 3. 修改 A，让 A 与 result 完全一致
        listA.clear()
        listA.addAll(resultList)

        // 4. 返回同步后的列表
        return listA
    }

    /**
     * Rebuilds the calendars a holiday can go to, the organizer candidates and the organizer's
     * calendars, then makes sure a valid calendar is chosen. A calendar is kept if its
     * subscribeType is 1, its calendarType is 1, or its subscribeRole is 3 or 4 with permission
     * for the current holiday type.
     */
    private fun updateCalendarList() {
        val steadyWorkUserIdList = appViewModel.userInfoMap.value?.values?.map { it.userId } ?: mutableListOf()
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
                // The copy flag is cleared only when the edited schedule's calendar is in the list
                // with a role other than 3 or 4. A missing calendar leaves the flag as it was.
                it.calendarId == editData.calendarId &&
                        it.subscribeRole != 3 &&
                        it.subscribeRole != 4
            }
        }

        findInCamera?.let {
            sharedVM.canCopyNewWithThisCalendar = false
        }

        //更新组织者列表
        val allMyUsers = appViewModel.userInfoMap.value?.values?.validAllMeUsers() ?: mutableListOf()
        // Candidates are my valid users first, then the owners of role 3 or 4 calendars. A
        // personal calendar uses the current tenant, another user's default calendar uses its
        // subscribe tenant, and the rest use their own tenant. Owners not found are skipped.
        val userList = mutableListOf<ContactUserBean>().apply {
            //遍历 allCalendarList 筛选出 subscribeRole 为 3 或 4 的元素
            allCalendarList.forEach {
                // 检查条件
                when {
                    it.subscribeRole == 3 || it.subscribeRole == 4 -> {
                        // 根据条件执行不同的操作
                        when {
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
        // The first entry for each userId wins, so my own users, inserted at the front, keep
        // priority over calendar owners with the same id.
        val distinctList = ArrayList<ContactUserBean>().apply {
            userList.forEach {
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
                // A non-empty userList implies distinctList[0] exists. When the current organizer
                // is not a candidate, the first candidate becomes organizer, the first calendar is
                // chosen, and the member list is put in front of the new organizer.
                distinctList[0].run {
                    sharedVM.updateOrganizerTenantId(tenantId)
                    sharedVM.updateOrganizerName(showName ?: "")
                    sharedVM.updateCreatorAvatar(avatar ?: "")
                    sharedVM.setSpecificCalendar(calendarBeanList.firstOrNull())
                    // Runs before organizerId is updated, so it drops members matching the new
                    // organizer's steadyWorkUserId and the previous organizer's userId.
                    val filteredList = sharedVM.memberList.value?.filter {
                        it.steadyWorkUserId != steadyWorkUserId && it.userId != sharedVM.organizerId.get()
                    }?.toMutableList()
                    filteredList?.add(0, distinctList[0])
                    sharedVM.setMemberListExclusive(filteredList ?: mutableListOf())
                    sharedVM.organizerId.set(userId)
                }
            }
        }
        // A calendar belongs to the organizer if the organizer owns it, or if its subscribeType is
        // 1 and the organizer is one of my valid users.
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
        // When no calendar is chosen yet, edit mode picks the edited schedule's calendar, which
        // can be null if it was filtered out, and a new schedule picks the organizer's first. A
        // chosen calendar that is not among the organizer's is replaced by the first.
        if (organizerBeanList.isNotEmpty()) {
            //添加特定节假的安排到哪个日历下面
            if (sharedVM.specificCalendar.value == null) {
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
                if (findCalendar == null) {
                    sharedVM.setSpecificCalendar(organizerBeanList[0])
                }
            }
        }
    }

    /**
     * A missing file stops with a toast. Otherwise the file is cut into slices in a cut directory,
     * its queue entry is replaced by a full bean with chunk names "0" to n−1, and the upload is
     * initialised with the path as tag. The init answer starts the chunk uploads.
     */
    private fun uploadBigFile(
        path: String,
        fileType: Int,
    ) {
        val file = File(path)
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
                // Example: 4 slices give the chunk names "0", "1", "2" and "3".
                for (index in 0 until fileSlicesCount) {
                    taskList.add(index.toString())
                }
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
                    chunks = fileSlicesCount,
                    fileLength = file.length(),
                    filePath = path,
                    tenantId = sharedVM.tenantId.get() ?: 0,
                )
            }

            override fun onFail() {
                //任何分片都不会执行 这可能是一个文件不存在的问题
                MainThreadRunner.runOnMainThread {
                    // The failure callback posts to the main thread before hiding loading and
                    // showing the toast.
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
        // Results from an earlier attempt are dropped so the completeness count starts at zero.
        uploadFileList.clear()
        imageList.forEach {
            //这样判定 代表 如果超过5M我就执行大文件上传
            if (File(it).length() > 5 * 1024 * 1024) {
                // Files over 5 × 1024 × 1024 = 5,242,880 bytes are queued as big files, type 1 for
                // images and 2 for videos. Smaller images are uploaded compressed in one call.
                val file = File(it)
                mBigFileUploadTaskQueue[it] =
                    BigFileUploadBean(
                        it,
                        file.length(),
                        1,
                    )
            } else {
                requestFileUploadViewModel.uploadImage(
                    it,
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
                        it,
                        file.length(),
                        2,
                    )
            } else {
                // Smaller videos are uploaded in one call without compression.
                requestFileUploadViewModel.uploadVideo(
                    it,
                    resourceType = UploadResourceType.Schedule.type,
                    tenantId = sharedVM.tenantId.get() ?: 0,
                )
            }
        }
        // Only the first queued big file starts here. onBigFileUploaded starts each next one, and
        // the loading view is shown only on this big-file path.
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
        // True only if an entry matches both the current type id and the current type. A null list
        // gives false.
        val isHaveType =
            myCreateableScheduleTypes?.any { schedule ->
                schedule.calendarFestivalTypeId == sharedVM.scheduleTypeId.value && schedule.calendarFestivalType == sharedVM.scheduleType.value
            } ?: false
        return isHaveType
    }

    fun observerCommonDataWhenInit() = false

    fun setToolBar() = false

    /**
     * Binds the shared and app view models and the click proxy, resets to the expanded form, then
     * registers one observer per shared value before getData runs, so the defaults getData writes
     * for a new schedule reach the views. Adapters, text watchers, date click listeners and fixed
     * text sizes are set up after that.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.btnClear.withWord(mDatabind.root.findViewById(R.id.clearWord))
        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
        mDatabind.viewModel = sharedVM
        mDatabind.appViewModel = appViewModel
        mDatabind.click = ProxyClick()
        applyDefaultExpandedState()
        //监听
        observe(sharedVM.specificCalendar) {
            // Each calendar change redraws the calendar row and moves the shared tenant to that
            // calendar's tenant.
            onCalendarSelected(it)
        }
        // combine emits the pair whenever either the type or its image name changes, so the title
        // icon always gets both values.
        observe(combine(
            sharedVM.scheduleType,
            sharedVM.scheduleTypeImageName,
        ) { scheduleType, scheduleTypeImageName ->
            scheduleType to scheduleTypeImageName
        }) { (scheduleType, scheduleTypeImageName) ->
            onScheduleTypeChanged(scheduleType to scheduleTypeImageName)
            Log.d(TAG, "initView: $scheduleTypeImageName")
        }
        observe(sharedVM.holidayType) {
            onHolidayTypeChanged(it)
        }
        observe(sharedVM.organizerName) {
            onOrganizerNameChanged(it)
        }
        observe(sharedVM.startTimeMark) {
            onStartTimeMarkChanged(it)
        }
        observe(sharedVM.endTimeMark) {
            onEndTimeMarkChanged(it)
        }
        observe(sharedVM.selectStartCalendar) {
            onStartCalendarChanged(it)
        }
        observe(sharedVM.selectEndCalendar) {
            onEndCalendarChanged(it)
        }
        observe(sharedVM.memberList) {
            onMembersChanged(it)
        }
        observe(sharedVM.organizerTenantId) {
            onOrganizerTenantChanged(it)
        }
        observe(sharedVM.hideRepeatOption) {
            onRepeatVisibilityChanged(it)
        }
        observe(sharedVM.selectRepeatBean) {
            onRepeatChanged(it)
        }
        observe(sharedVM.isBusy) {
            onBusyChanged(it)
        }
        observe(sharedVM.knownMemberList) {
            onKnownMembersChanged(it)
        }
        observe(sharedVM.showTypeArrow) {
            onTitleArrowVisibleChanged(it)
        }
        //监听会议室
        observe(sharedVM.meetingRoomIdleResp) {
            onMeetingRoomIdleRespChanged(it)
        }
        observe(sharedVM.creatorAvatar) {
            onCreatorAvatarChanged(it)
        }
        observe(sharedVM.noticeText) {
            onNoticeTextChanged(it)
        }
        observe(sharedVM.isEmailNotice) {
            onEmailNotifyChanged(it)
        }
        observe(sharedVM.theme) {
            onThemeChanged(it)
        }
        observe(sharedVM.place) {
            onPlaceChanged(it)
        }
        observe(sharedVM.description) {
            onDescriptionChanged(it)
        }
        observe(sharedVM.roomName) {
            onRoomNameChanged(it)
        }
        observe(sharedVM.roomTenantName) {
            onRoomTenantNameChanged(it)
        }
        observe(sharedVM.calendarDotColor) {
            onSpecificCalendarChanged(it)
        }
        observe(sharedVM.roomTenantColor) {
            onRoomTenantColorChanged(it)
        }
        observe(sharedVM.netFileList) {
            onNetFilesChanged(it)
        }
        observe(sharedVM.shouldCheckState) {
            onCheckUserEvent(it)
        }
        //本地文件
        observe(sharedVM.localFileList) {
            onLocalMediaSelected(it)
        }
        // Adapter setup runs after the observers are registered, before the member click listener
        // below is attached to meetingMemberAdapter.
        initPicAdapter()
        // The duration label is filled once from the shared duration choice and is not observed
        // afterwards.
        mDatabind.tvDuration.text =
            getString(sharedVM.chooseDurationBean.durationEnum.stringResId, sharedVM.chooseDurationBean.durationEnum.duration)
        //参与人点击编辑
        meetingMemberAdapter.setOnItemClickListener { adapter, view, position ->
            onMemberItemClick(adapter, view, position)
        }

        // Writes only when the text differs from the shared value. Together with the guard in
        // onThemeChanged, this keeps the field and the view model from feeding each other.
        mDatabind.etTheme.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                // 避免不必要的更新
                if (sharedVM.theme.value != text) {
                    sharedVM.updateTheme(text)
                }
            }
        })
        //选择地点
        mDatabind.etSelectPlace.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                // Writes on every edit, and the equality check in onPlaceChanged keeps the echo
                // from resetting the field.
                sharedVM.updatePlace(text)
            }
        })
        //描述
        mDatabind.etDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                sharedVM.updateDescription(text)
            }
        })
        // Reads the arguments last, after every observer and listener is in place.
        getData()
        mDatabind.apply {
            // The four date views share onClick, which tells them apart by view id.
            tvStartDate.setOnClickListener(this@HolidayTypeFragment)
            tvStartAmPm.setOnClickListener(this@HolidayTypeFragment)
            tvEndDate.setOnClickListener(this@HolidayTypeFragment)
            tvEndAmPm.setOnClickListener(this@HolidayTypeFragment)
        }
        mDatabind.apply {
            // Sizes are computed in pixels from the system density, e.g. 18 × 3.0 = 54 px on a
            // density-3 screen. Set in px, they do not follow the user's font scale.
            etTheme.setTextSize(TypedValue.COMPLEX_UNIT_PX, Resources.getSystem().displayMetrics.density * 18f)
            etDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, Resources.getSystem().displayMetrics.density * 16f)
            etSelectPlace.setTextSize(TypedValue.COMPLEX_UNIT_PX, Resources.getSystem().displayMetrics.density * 16f)
        }
    }

    override fun onClick(v: View) {
        // The lower bound of the pickers is the fixed year, month and day set here. The upper
        // bound is ten years from now.
        val startDate = Calendar.getInstance()
        startDate[Calendar.YEAR] = 2023
        startDate[Calendar.MONTH] = Calendar.JANUARY
        startDate[Calendar.DAY_OF_MONTH] = 1
        val endDate = Calendar.getInstance()
        val selectStartTime = sharedVM.selectStartCalendar.value
        val selectEndTime = sharedVM.selectEndCalendar.value
        endDate.add(Calendar.YEAR, 10)
        when (v.id) {
            //开始日期
            R.id.tv_start_date -> {
                // The start-date callback labels the wheel title AM or PM by whether the hour is
                // before 12, then applies the date and mark.
                showChooseTimeDialog(true, startDate, endDate, selectStartTime) { date, view, mark ->
                    //上午
                    val amString = getString(R.string.am)
                    //下午
                    val pmString = getString(R.string.pm)
                    (view as View?)?.findViewById<TextView>(R.id.wheelTitle1)?.text =
                        if (date.hours < 12) amString else pmString
                    onStartDateWithMarkSelected(date, view, mark)
                }
            }

            R.id.tv_start_am_pm -> {
                showChooseTimeDialog(true, startDate, endDate, selectStartTime) { date, view, mark ->

                    onStartDateWithMarkPicked(date, view, mark)
                }

            }

            //结束日期
            R.id.tv_end_date -> {
                // The end-date callback labels the title the same way and applies the end date and
                // mark.
                showChooseTimeDialog(false, startDate, endDate, selectEndTime) { date, view, mark ->
                    //上午
                    val amString = getString(R.string.am)
                    //下午
                    val pmString = getString(R.string.pm)
                    (view as View?)?.findViewById<TextView>(R.id.wheelTitle1)?.text =
                        if (date.hours < 12) amString else pmString
                    onEndTimeChangedA(date, view, mark)
                }
            }
            //结束日期
            R.id.tv_end_am_pm -> {
                showChooseTimeDialog(false, startDate, endDate, selectEndTime) { date, view, mark ->

                    onEndTimeChangedB(date, view, mark)
                }
            }
        }
    }

    /**
     * Bound to the layout as the click proxy, so its methods run from data-binding click handlers
     * in the layout.
     */
    inner class ProxyClick {

        /**
         * 清空主题
         */
        fun clear() {
            // Clearing the field goes through the theme watcher, which writes the empty text into
            // the shared view model.
            mDatabind.etTheme.setText("")
        }

        /**
         * 会议室空闲弹窗
         */
        fun showRoomInfo() {}

        /**
         * 跳转到会议室选择
         */
        fun selectMeetingRoom() {
        }

        /**
         * 地点
         */
        fun selectAddress() {
        }

        /**
         * 时长弹窗
         */
        fun chooseDuration() {
        }

        /**
         * 日程类型
         */
        fun selectScheduleType() {
            // A choice equal to the current type and id does nothing. Otherwise the previous type
            // is recorded and the new type, id and tenant are written. Types 1, 2, 3, 4, 7 and 99
            // then swap the form. Type 6 swaps it only when some enterprise has meetings enabled.
            // Other types leave this form in place.
            selectScheduleTypeDialog(CacheUtil.filterNewScheduleTypeList(calendarTypeBeanList.toMutableList())) { type, typeId, tenantId ->
                // 类型未变化不处理
                if (type == sharedVM.scheduleType.value && typeId == sharedVM.scheduleTypeId.value) {
                    return@selectScheduleTypeDialog
                }
                sharedVM.updateLastScheduleType(sharedVM.scheduleType.value)
                sharedVM.updateScheduleType(type)
                sharedVM.updateScheduleTypeId(typeId)
                sharedVM.updateScheduleTypeTenantId(tenantId)
                when (type) {
                    1, 2, 3, 4, 7, 99 -> {
                        switchScheduleType(type, editData)
                    }

                    //会议
                    6 -> {
                        if (!CacheUtil.isMeetingEnabledForAnyEnterprise()) {
                            return@selectScheduleTypeDialog
                        }
                        switchScheduleType(type, editData)
                    }
                }
            }
        }

        /**
         * 工作汇报规则设置双方可见
         */
        fun setBothCheck() {
        }

        /**
         * 已知人员
         */
        fun selectKnown() {
        }

        /**
         * 提醒
         */
        fun selectTime() {
            // The dialog starts from the current reminders. Its result is applied to the shared
            // view model, and the returned text becomes the notice label.
            showChooseRemindTimeDialog(sharedVM.remind, sharedVM.customReminds) { selected, configuredCustoms ->
                val text = applyRemindDialogResult(requireContext(), sharedVM, selected, configuredCustoms)
                sharedVM.updateNoticeText(text)
            }
        }

        /**
         * 选择重复类型
         */
        fun selectRepeat() {
            // The chosen repeat goes into the shared view model, and onRepeatChanged then redraws
            // the repeat text.
            showChooseRepeatDialog(sharedVM.selectRepeatBean.value) { bean ->
                Log.e(TAG, "selectRepeat002 ${bean.toJson()}")
                Log.e(TAG, "selectRepeat0099 ${bean == sharedVM.selectRepeatBean.value}, ${bean === sharedVM.selectRepeatBean.value}")
                sharedVM.setRepeatBean(bean)
            }
        }

        /**
         * 会议成员
         */
        fun addScheduleMember() {
        }

        /**
         * 是否为新建
         */
        private fun isShowJobDialog(): Boolean = editData == null

        /**
         * 选择文件事件
         */
        @SuppressLint("CheckResult")
        fun selectFile() {
            requireActivity().showSelectPicture { type ->
                when (type) {
                    //拍照
                    1 -> SelectPicUtil.photographCropResultLocalMedia(requireActivity()) { result ->
                        if (!TextUtils.isEmpty(result.compressPath)) {
                            // Camera results are appended to the adapter and to localFileList with
                            // the compressed path first, so both lists grow in the same order.
                            scheduleFileAdapter.data.add(SelectScheduleFileBean(result.fileName, result.compressPath, result.mimeType))
                        } else {
                            scheduleFileAdapter.data.add(SelectScheduleFileBean(result.fileName, result.realPath, result.mimeType))
                        }
                        scheduleFileAdapter.notifyDataSetChanged()
                        sharedVM.setLocalFileList(sharedVM.localFileList.value + result)
                    }

                    //多选
                    2 -> SelectPicUtil.selectPostMultiple(requireActivity(), sharedVM.localFileList.value, 5 - sharedVM.selectNetPicList.size - sharedVM.netUnitFileList.size) {
                        // Up to 5 attachments in total. Example: 2 net pictures and 1 net file
                        // leave room for 2 local picks, and the returned selection replaces the
                        // local list and the adapter.
                        sharedVM.setLocalFileList(it)
                        scheduleFileAdapter.setList(it.map { media ->
                            if (!TextUtils.isEmpty(media.compressPath)) {
                                SelectScheduleFileBean(media.fileName, media.compressPath, media.mimeType)
                            } else {
                                SelectScheduleFileBean(media.fileName, media.realPath, media.mimeType)
                            }
                        })
                    }
                }
            }
        }

        /**
         * 发布
         */
        fun submit() {
            //图片视频文件处理
            val picList = mutableListOf<String>()
            // Collects the image and video paths to upload, preferring the compressed path.
            val videoList = mutableListOf<String>()
            var isOverSize = false
            // An explicit iterator lets oversized files be removed from the file list during the
            // loop without a ConcurrentModificationException.
            val remaining = sharedVM.localFileList.value.toMutableList()
            val iterator = remaining.iterator()
            while (iterator.hasNext()) {
                val file = iterator.next()
                // With no compressed path, realPath must be non-null, because it is read with !!.
                val realPath = file.compressPath.takeIf { !it.isNullOrEmpty() } ?: file.realPath!!
                if (PictureMimeType.isHasImage(file.mimeType)) {
                    // Images are checked against upload limit 1 and videos against limit 2. An
                    // oversized file leaves both the adapter and the working copy of the list.
                    if (com.android.steadywork.app.util.FileUtil.isOverUploadLimit(File(realPath), 1)) {
                        isOverSize = true
                        scheduleFileAdapter.data.removeIf { it.filePath == realPath }
                        iterator.remove()
                    } else {
                        picList.add(realPath)
                    }
                } else if (PictureMimeType.isHasVideo(file.mimeType)) {
                    if (com.android.steadywork.app.util.FileUtil.isOverUploadLimit(File(realPath), 2)) {
                        isOverSize = true
                        scheduleFileAdapter.data.removeIf { it.filePath == realPath }
                        iterator.remove()
                    } else {
                        videoList.add(realPath)
                    }
                }
            }

            // Any oversized file stops the submit after the trimmed list is saved and the toast is
            // shown, so the user must tap submit again. Files that are neither image nor video are
            // neither uploaded nor removed.
            if (isOverSize) {
                sharedVM.setLocalFileList(remaining)
                scheduleFileAdapter.notifyDataSetChanged()
                showToast(getString(R.string.file_size_limit_exceeded))
                return
            }

            this@HolidayTypeFragment.submit(picList, videoList)
        }

        //选择日程可用性
        fun selectBusyState(){
            // Flips the shared busy flag, and onBusyChanged redraws the switch.
            sharedVM.setIsBusy(!sharedVM.isBusy.value)
        }

        fun switchRest(){
            // 1 is the value onHolidayTypeChanged treats as the rest choice.
            sharedVM.updateHolidayType(1)
        }

        fun switchWork(){
            // 2 selects the work radio in onHolidayTypeChanged.
            sharedVM.updateHolidayType(2)
        }

        fun switchAllDay() {
            sharedVM.setAllDay(!sharedVM.isAllDay.value)
        }

        //全局展开或收起
        fun collapse(){
            // The collapse label is always shown, the arrow points down while collapsed, and the
            // first group of rows is hidden or shown to match.
            isCollapse = !isCollapse
            mDatabind.tvAllCollapse.visibility = View.VISIBLE
            mDatabind.ivAllCollapseArrow.setImageName(if (isCollapse) "arrow_down_calendar.png" else "arrow_up_calendar.png")
            setGroup1CollapseHideVisible(!isCollapse)
        }

        //选择日程安排中心
        fun selectCalendar(){
            // Opens the calendar picker only when a calendar is already chosen, offering
            // organizerBeanList and the current tenant.
            sharedVM.specificCalendar.value?.let {
                val bundle = Bundle().apply {
                    putParcelable("calendar", it)
                    putInt("tenantId", sharedVM.tenantId.get() ?: 0)
                    Log.e(TAG, "selectCalendar: ${organizerBeanList.toJson()}", )
                    putParcelableArrayList("calendarBeanList",ArrayList(organizerBeanList))
                }
                selectCalendarResultLauncher.launch(
                    ContainerActivity.buildIntent(
                        requireContext(), ScheduleSelectCalendarFragment::class.java,  bundle))
            }
        }

        //添加参与人
        fun selectContacts(){
            // The current participants go over as preselected contacts with their IM id, tenant,
            // email and external flag. The selection returns through
            // eventViewModel.selectUserList, not through an activity result.
            val bundle = Bundle().apply {
                val checkedContactsList = arrayListOf<SelectedContactsBean>()
                meetingMemberAdapter.data.forEach {
                    checkedContactsList.add(SelectedContactsBean(it.imUserId, it.tenantId, it.scheduleEmail,it.isExternalFriend))
                }
                putSerializable("SelectedContactsList", ArrayList<SelectedContactsBean>(checkedContactsList))
                putBoolean("isCanCancelMyself", true)
                putInt("type", FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type)
                putInt("myTenantId", sharedVM.tenantId.get() ?: 0)
                putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
                putBoolean("isNeedAddEmail", true)
            }
            startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle)
        }

        //高级设置选择主持人
        fun  selectOrganizer(){

            // Clears the selected flag on every candidate, then marks the current organizer,
            // changing the beans in distinctList itself before it is passed to the organizer
            // screen.
            val bundle = Bundle()
            distinctList.forEach {
                it.isSelected = false
            }
            distinctList.find { it.userId ==  sharedVM.organizerId.get() }?.apply {
                isSelected = true
            }
            bundle.putSerializable("contactList", distinctList)
            selectOrganizerLauncher.launch(ContainerActivity.buildIntent(requireContext(),
                ScheduleSelectOrganizerFragment::class.java, bundle))
        }

        //添加参与人
        fun selectKnownContacts(){
            // Same picker as for participants, but source 4 routes the answer to the known
            // members. Every contact sharing the organizer's steadyWorkUserId is marked as
            // must-select under the key imUserId_tenantId.
            val bundle = Bundle().apply {
                val checkedContactsList = arrayListOf<SelectedContactsBean>()
                knownMemberAdapter.data.forEach {
                    checkedContactsList.add(SelectedContactsBean(it.imUserId, it.tenantId, it.scheduleEmail,it.isExternalFriend))
                }
                putSerializable("SelectedContactsList", ArrayList<SelectedContactsBean>(checkedContactsList))

                val mustSelectedContactsList = arrayListOf<String>()
                val distinctList = mutableListOf<ContactUserBean>()
                val organizerContactUserBean = appViewModel.getContactUserInfo(sharedVM.organizerTenantId.value, sharedVM.organizerId.get())
                val values = appViewModel.contactKeyIMUserIdMap.values
                distinctList.addAll(values.filter { it.steadyWorkUserId == organizerContactUserBean?.steadyWorkUserId })
                for (bean in distinctList) {
                    bean.isSelected = true
                    mustSelectedContactsList.add("${bean.imUserId}_${bean.tenantId}")
                }

                putSerializable("MustSelectedContactsList", mustSelectedContactsList.toTypedArray())

                putBoolean("isCanCancelMyself", true)
                putInt("type", FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type)
                putInt("myTenantId", sharedVM.tenantId.get() ?: 0)
                putInt("source", 4)
                putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
                putBoolean("isNeedAddEmail", true)
            }
            startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle)
        }

        //会议设置
        fun meetingSet(){
            // Opens meeting settings with the organizer as host, the current password, mute and
            // remind values, and the participant list. setMeetingResult applies the answer.
            val bundle = Bundle()
            bundle.putLong("hostId", sharedVM.organizerId.get() ?: 0)
            bundle.putString("meetingPsw", sharedVM.meetingPsw)
            bundle.putInt("meetingMute", sharedVM.currentMuteType)
            bundle.putInt("meetingRemind", sharedVM.currentRemind)
            bundle.putSerializable("contactList", ArrayList(meetingMemberAdapter.data))
            Log.e(TAG,"meetingSet: ${ArrayList(meetingMemberAdapter.data).filter { it.isMeetingRemindSelect }.size}" )
            setMeetingResultLauncher.launch(ContainerActivity.buildIntent(requireContext(), ScheduleMeetingSettingFragment::class.java,bundle))
        }

        fun emailNotify(){
            // In edit mode, though not in copy mode, the email notice cannot be toggled.
            if (editData != null && !sharedVM.isCopyMode.value){
                return
            }
            sharedVM.setEmailNotice(!sharedVM.isEmailNotice.value)
        }

        //忙闲名单
        fun toBusyList(){
            // Opens the busy-list screen with the current range, the participants without email,
            // the schedule id (null for a new schedule) and the copy flag. A range picked there
            // returns through busyPeopleResultLauncher.
            val bundle = Bundle().apply {
                putSerializable(
                    "timeRangePair",
                    Pair(sharedVM.selectStartCalendar.value, sharedVM.selectEndCalendar.value)
                )
                Log.e(TAG, "toBusyList:人数 ${meetingMemberAdapter.data.size}",)
                putSerializable("users", ArrayList(meetingMemberAdapter.data.filter {
                    it.scheduleEmail.isEmpty()
                }))
                val scheduleId = editData?.scheduleId
                putSerializable("scheduleId", scheduleId)
                putBoolean("isCopyMode", sharedVM.isCopyMode.value)
                putInt("myTenantId", sharedVM.tenantId.get() ?: 0)
                putLong("organizerId", sharedVM.organizerId.get() ?: 0)
                putInt("organizerTenantId", sharedVM.organizerTenantId.value)
                putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
            }
            busyPeopleResultLauncher.launch(ContainerActivity.buildIntent(requireContext(), DragFragment::class.java, bundle))
        }
    }

    fun initObserver() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The selection observer is removed explicitly from the app-wide event view model, and the
        // cached file slices are deleted afterwards.
        selectUserListObserver?.let {
            eventViewModel.selectUserList.removeObserver(it)
        }
        //清理裁剪缓存
        FileCutUtil.cleanCutCacheFiles()
    }

    /**
     * The layout inflated into FragmentNewHolidayTypeBinding.
     */
    override fun layoutId(): Int {
        return R.layout.fragment_new_holiday_type
    }
}
