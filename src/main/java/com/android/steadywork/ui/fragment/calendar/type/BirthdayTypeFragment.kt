/*
 * Drives the birthday form of the new-schedule screen: it copies the fields of a
 * NewScheduleShareViewModel owned by the parent fragment into the layout, writes user edits back
 * to it, and at the end sends a create or update request. Pickers and child screens (attendees,
 * organizer, calendar, meeting settings, busy view) report back through activity-result launchers
 * or the app-wide eventViewModel and change the shared model, whose flows then redraw the views.
 * Before a save, local attachments are uploaded. Small files go up directly; files above five MiB
 * are sliced and sent one file at a time. submit2 fires once the uploaded count equals the local
 * file count. Server answers arrive on observers registered in createObserver and are handed to
 * companion-object handlers that take the fragment as a parameter.
 */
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
import com.bigkoo.pickerview.view.TimePickerView
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.withWord
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.setPickerDate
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
import com.tencent.qcloud.tuicore.util.FileUtil as TUIFileUtil
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.component.file.FileViewActivity
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState
import java.io.File
import java.util.Calendar
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.data.model.bean.calendar.BusyListBean
import com.android.steadywork.data.model.bean.calendar.MeetingScheduleSaveResp
import com.android.steadywork.data.model.enums.UploadResourceType
import com.android.steadywork.ui.fragment.calendar.formatMeetingRoomErrorToast
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ExoPlayerEngine
import com.android.steadywork.app.util.GlideEngine
import com.android.steadywork.app.util.LunarCalendar
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.widget.ColoredDotView
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.data.model.bean.calendar.FileType
import com.android.steadywork.data.model.bean.calendar.ScheduleUnitDetailFileBean
import com.android.steadywork.data.model.enums.RemindEnum
import com.android.steadywork.ui.adapter.calendar.MeetingMemberAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleFileAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleNetFileAdapter
import com.android.steadywork.ui.adapter.me.CommonDivider
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.util.ArrayList
import android.os.Build
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.calendar.SelectScheduleFileBean
import com.android.steadywork.data.model.enums.RepeatEnum
import com.chad.library.adapter.base.BaseQuickAdapter
import me.hgj.jetpackmvvm.ext.util.toJson
import java.util.Date
import java.util.concurrent.TimeUnit
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bigkoo.pickerview.view.WheelTime
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.validAllMeUsers
import com.android.steadywork.data.model.bean.UserInfo
import app.theme.ThemeManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import me.hgj.jetpackmvvm.ext.util.getScreenWidth
import com.android.steadywork.app.ext.localDateToCalendar
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.submitCustomReminds
import com.android.steadywork.data.model.bean.RemindTimeBean
import com.android.steadywork.data.model.bean.calendar.CustomRemind
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.util.JsonUtil
import java.time.ZoneId
import app.support.MainThreadRunner
import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.app.util.FileCutUtil
import com.android.steadywork.data.model.bean.calendar.CreateableScheduleTypes
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import androidx.navigation.fragment.findNavController
import me.hgj.jetpackmvvm.ext.observe
import kotlinx.coroutines.flow.combine
import androidx.activity.result.ActivityResultLauncher
import com.android.steadywork.app.ext.applyRemindDialogResult
import com.android.steadywork.app.ext.showSelectPicture
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.fragment.calendar.ScheduleMeetingSettingFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleSelectCalendarFragment
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import com.android.steadywork.app.ext.showChooseRepeatDialog
import com.android.steadywork.app.ext.selectScheduleTypeDialog
import com.android.steadywork.app.ext.showChooseRemindTimeDialog
import com.android.steadywork.app.util.FileUtil
import com.android.steadywork.ui.fragment.calendar.DragFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleSelectOrganizerFragment
import com.luck.picture.lib.config.PictureMimeType

/**
 * Implements View.OnClickListener, and onClick handles the four date and time labels. Form state
 * lives in sharedVM; the fields here hold only lists and picker state local to this form.
 */
class BirthdayTypeFragment : BaseFragment<EmptyViewModel, FragmentNewBirthdayTypeBinding>(),
    View.OnClickListener {
    /**
     * Schedule being edited or copied, read from the "data" argument in getData. Null means a new
     * schedule, and several branches test for it: the default reminder, the email toggle and the
     * default calendar.
     */
    private var editData: ScheduleDetailResp? = null

    /**
     * True while the optional rows are folded away. collapse toggles it, and the busy panel stays
     * hidden while it is set.
     */
    private var isCollapse = false

    /**
     * Scoped to the parent fragment, so the sibling type fragments swapped in by
     * switchScheduleType see the same form state.
     */
    private val sharedVM: NewScheduleShareViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private val requestCalendarViewModel by viewModels<RequestCalendarViewModel>()

    private val requestScheduleViewModel by viewModels<RequestScheduleViewModel>()

    private val requestFileUploadViewModel by viewModels<RequestFileUploadViewModel>()

    private var tvTime: TextView? = null

    private var tvDay: TextView? = null

    /**
     * Rows for locally picked media. Their positions line up with sharedVM.localFileList because
     * both are rebuilt from that list in the same order.
     */
    private val scheduleFileAdapter by lazy { ScheduleFileAdapter() }

    /**
     * Rows for attachments already stored on the server, fed from sharedVM.netFileList. Images and
     * videos open the preview; plain files open through clickFile.
     */
    private val scheduleNetFileAdapter by lazy { ScheduleNetFileAdapter() }

    // 会议室
    private val meetingMemberAdapter by lazy { MeetingMemberAdapter() }

    /**
     * Known members. submit2 sends these rows as knowMemberParams in display order.
     */
    private val knownMemberAdapter by lazy { MeetingMemberAdapter() }

    /**
     * Kept so that onDestroy can remove it, because it is registered on the app-wide
     * eventViewModel with the fragment as owner.
     */
    private var selectUserListObserver: Observer<SelectedUserBean>? = null

    /**
     * Which tab of the date/time picker is active. setDialogSwitchBg sets it, and the picker's
     * change listener reads it to decide whether the day label or the time label is refreshed.
     */
    private var isChooseDay = true

    /**
     * Calendars this schedule may be filed under. updateCalendarList derives them from
     * originCalendarBeanList.
     */
    private var calendarBeanList: MutableList<CalendarBean> = ArrayList()

    /**
     * The subset of calendarBeanList that the current organizer can use. selectCalendar offers it,
     * and it supplies the default specificCalendar.
     */
    private var organizerBeanList: MutableList<CalendarBean> = ArrayList()

    /**
     * Raw answer of getMyCalendar, kept so that the filtered lists can be rebuilt.
     */
    private var originCalendarBeanList: MutableList<CalendarBean> = ArrayList()

    /**
     * Starts from the cached type list (isNew entries only) and is replaced when the server list
     * arrives in onScheduleTypeListLoaded.
     */
    private var calendarTypeBeanList = CacheUtil.getCalendarTypeList().filter { it.isNew }.toMutableList()

    /**
     * Server answers for every uploaded local file, whether sent directly or in chunks. Its size
     * is compared with the local file count to decide when submit2 runs, so uploadFile clears it
     * before each round.
     */
    private var uploadFileList = mutableListOf<UploadFileResp>()

    /**
     * showBirthdayDialog and showChooseTimeDialog store their picker here so that their OK
     * handlers can call returnData and dismiss on it.
     */
    private var timePickerView: TimePickerView? = null

    /**
     * Possible organizers, one entry per userId, built in updateCalendarList. selectOrganizer
     * hands it to the organizer picker, and selectContacts marks the organizer's entries in it.
     */
    private var distinctList = ArrayList<ContactUserBean>()

    /**
     * Resets the fold state so every optional row is shown, then lets NewScheduleFormThemeUi style
     * the collapse control to match.
     */
    private fun applyDefaultExpandedState() {
        isCollapse = false
        setGroup1CollapseHideVisible(true)
        NewScheduleFormThemeUi.applyDefaultExpandedCollapseUi(mDatabind)
    }

    /**
     * Asks the server which attendees are busy during the anniversary time range. Only attendees
     * without a schedule email are queried, and nothing is sent when the member list is empty. The
     * answer arrives in onBusyListState.
     */
    private fun checkSelectUserState(){
        Log.e(TAG, "checkSelectUserState: getUserBusy")

        val selectUserList = mutableListOf<CreateNewScheduleReq.ScheduleMember>()
        if (meetingMemberAdapter.data.isNotEmpty()) {
            meetingMemberAdapter.data.forEachIndexed { index, it ->
                if (it.scheduleEmail.isEmpty()) {
                    // Each entry keeps its index in the full member list, not in the filtered one.
                    // With members [A with email, B without], only B is sent, with index 1.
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

            // The busy query covers the anniversary range, not
            // selectStartCalendar/selectEndCalendar.
            val startTime = sharedVM.anniversaryStartTime
            val endTime = sharedVM.anniversaryEndTime

            // A copy is a new schedule, so it sends an empty id instead of the edited schedule's
            // id.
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
            // Falls back to tenant 0 when no tenant is set yet.
            val tenantId = sharedVM.tenantId.get() ?: 0
            requestCalendarViewModel.getUserBusy(busyListReq, tenantId)
        }
    }

    /**
     * Opens a server attachment. It opens straight from local storage when a complete copy is
     * there; otherwise it goes through FileViewActivity, which receives the file info under
     * BUNDLE_KEY.
     */
    private fun clickFile(bean: ScheduleDetailFileBean) {
        val info = FileViewActivity.FileViewInfo()
        // The id is the hash of the full URL, so the same file URL always maps to the same id.
        info.msgId = bean.fileUrlWithDomain.hashCode().toString()
        info.fileName = bean.fileName
        info.fileSize = bean.fileSize
        info.fileUUID = MD5Utils.getMD5String(bean.fileName)
        info.fileUrl = bean.fileUrlWithDomain
        // A name that would resolve outside the schedule folder gives null, and the method returns
        // without opening anything.
        info.filePath = scheduleFilePath(bean.fileName) ?: return
        // 本地已有完整文件时直接打开，否则进入下载预览页
        val file = File(info.filePath)
        // A local file counts as complete only when its byte length equals the expected fileSize.
        // A shorter copy is sent to the viewer instead.
        if (file.exists() && file.length() == info.fileSize) {
            TUIFileUtil.openFile(info.filePath, info.fileName)
            return
        }
        val intent = Intent(context, FileViewActivity::class.java)
        intent.putExtra("BUNDLE_KEY", info)
        // NEW_TASK is needed because the activity is started from the application context of
        // TUIChatService, not from an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        TUIChatService.getAppContext().startActivity(intent)
    }

    /**
     * Builds the local path of an attachment under filesDir/files/schedule. Both paths are made
     * canonical so that ".." parts or links cannot leave the folder. For a name such as "../x",
     * the canonical target no longer starts with the folder path plus a separator, and null is
     * returned.
     */
    private fun scheduleFilePath(fileName: String): String? {
        val baseDir = File("${context?.filesDir?.absolutePath}/files/schedule")
        val target = File(baseDir, fileName)
        // The trailing separator stops a sibling folder whose name merely begins with "schedule"
        // from passing the prefix test.
        val basePath = baseDir.canonicalPath + File.separator
        return if (target.canonicalPath.startsWith(basePath)) target.path else null
    }

    private fun onThemeColorChanged(tc: ThemeColor) {
        NewScheduleFormThemeUi.applyBirthdayType(mDatabind, tc)
    }

    /**
     * Attaches the watermark to waterView again each time the event fires.
     */
    private fun onWaterMarkChanged(changed: Boolean) {
        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
    }

    /**
     * Result of one direct, non-chunked upload. Each success is appended to uploadFileList. When
     * that list reaches the size of localFileList, which also counts the chunked files added by
     * onFileUploadSuccess, submit2 sends the schedule. A failure hides the loading view and shows
     * the error; files already uploaded stay in the list.
     */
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

    /**
     * Launchers must be registered while the fragment is being created, so they are fields rather
     * than objects built at click time.
     */
    private val selectMeetingResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        selectMeetingResultLauncherCallback(result)
    }

    private val selectCalendarResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        selectCalendarResultLauncherCallback(result)
    }

    private val setMeetingResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        setMeetingResult(result)
    }

    /**
     * Busy view result. A returned "selectTimePair" becomes the new start and end and switches the
     * schedule off all-day. A missing pair leaves everything as it was.
     */
    private val busyPeopleResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                val timePair = it.getSerializableExtra("selectTimePair") as Pair<Calendar, Calendar>? ?: return@let
                sharedVM.setSelectStartCalendar(timePair.first)
                sharedVM.setSelectEndCalendar(timePair.second)
                sharedVM.setAllDay(false)
            }
        }
    }

    private val selectOrganizerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        selectOrganizerResult(result)
    }

    /**
     * Meeting settings result. It copies the mute type, remind mode and password into the shared
     * model, then updates each current attendee's meeting-remind flag from the returned contact
     * list, matched by userId.
     */
    private fun setMeetingResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val mData: Intent? = result.data
            mData?.let { its ->
                sharedVM.currentMuteType = its.getIntExtra("meetingMute", 0x3)
                sharedVM.currentRemind = its.getIntExtra("meetingRemind", 0x2)
                sharedVM.meetingPsw = its.getStringExtra("meetingPsw") ?: ""

                // API 33 added the typed getSerializableExtra. Older versions need the deprecated
                // untyped call plus a cast, which yields null on a type mismatch.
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
                // Keying by userId lets each attendee be looked up once. An attendee missing from
                // the returned list keeps its current flag.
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

    /**
     * Organizer picker result. It stores the chosen user's id, tenant and avatar, narrows
     * organizerBeanList to the calendars the new organizer can use, shows the organizer's tenant
     * tag, and removes the organizer from the known members.
     */
    private fun selectOrganizerResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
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
                        // True when the new organizer is one of the signed-in user's own valid
                        // accounts. Only then are subscribed calendars (subscribeType 1) offered
                        // too.
                        val organizerIsValidUser = validUserList.any {
                            it.userId == sharedVM.organizerId.get()
                        }
                        // Reads organizerId after it was set above, so the filter applies to the
                        // new organizer.
                        bean.userId == sharedVM.organizerId.get() || (bean.subscribeType == 1 && organizerIsValidUser)
                    }
                    organizerBeanList = sharedCalendarItems.toMutableList()

                    //默认添加第一个日程本归属
                    if (organizerBeanList.isNotEmpty() && sharedVM.specificCalendar.value == null) {
                        // The first matching calendar is taken only when none is chosen yet. An
                        // existing choice is kept even if it belonged to the previous organizer.
                        sharedVM.setSpecificCalendar(organizerBeanList[0])
                    }

                    sharedVM.updateOrganizerName(selectedUser.showName)
                    // The tag text and the tag color both come from TenantUtil, keyed by the
                    // organizer's tenant id.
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

    /**
     * Large files waiting for or in chunked upload, keyed by local path. An entry is removed when
     * its merge succeeds.
     */
    private val mBigFileUploadTaskQueue: HashMap<String, BigFileUploadBean> = HashMap()

    /**
     * Merge answers, keyed by the local path of the sliced file.
     */
    private val mBigFilePathToUrl = HashMap<String, UploadFileResp>()

    companion object {

        // Builds the fragment with an optional schedule under "data", which getData reads back.
        // Without one the bundle stays empty and the form opens as a new schedule.
        fun newInstance(editData: ScheduleDetailResp? = null): BirthdayTypeFragment {
            val fragment = BirthdayTypeFragment()
            val bundle = Bundle()
            if (editData !== null) {
                bundle.putSerializable("data", editData)
            }
            fragment.arguments = bundle

            return fragment
        }

        // Handles the contact picker result posted on eventViewModel. Sources 0 and 3 replace the
        // attendees, and source 4 replaces the known members (selectKnownContacts asks for that
        // source). Any other source is ignored.
        private fun onSelectedUsersChanged(fragment: BirthdayTypeFragment, bean: SelectedUserBean) {
            //选人数据变化
            if (bean.source == 0 || bean.source == 3) {
                val list = arrayListOf<ContactUserBean>()
                if (bean.source == 3) {
                    // Source 3 merges the picked list into the current attendees with
                    // syncListByAnother, which also rewrites the adapter's list in place.
                    val aList = fragment.syncListByAnother(fragment.meetingMemberAdapter.data, bean.contactUserBeans)
                    list.addAll(aList)
                } else {
                    // 按 userId 从当前 adapter 的数据中同步会议提醒开关状态
                    val previousById = fragment.meetingMemberAdapter.data.associateBy { it.userId }
                    // A fresh pick does not carry the meeting-remind flag, so it is copied from
                    // the previous attendee with the same userId. Newcomers keep their own value.
                    bean.contactUserBeans.forEach { selected ->
                        previousById[selected.userId]?.let { previous ->
                            selected.isMeetingRemindSelect = previous.isMeetingRemindSelect
                        }
                    }
                    list.addAll(bean.contactUserBeans)
                }
                //存储选择的会议成员
                fragment.sharedVM.setMemberListExclusive(list)
                //清空临时存储的未被选中的数据
                eventViewModel.selectUserList.clear()
                // The count label and the list rows are hidden together when nobody is picked.
                if (list.isNotEmpty()) {
                    fragment.mDatabind.rvMeetingMember.visibility = View.VISIBLE
                    fragment.mDatabind.tvMemberCount.visibility = View.VISIBLE
                } else {
                    fragment.mDatabind.rvMeetingMember.visibility = View.GONE
                    fragment.mDatabind.tvMemberCount.visibility = View.GONE
                }
                fragment.mDatabind.tvMemberCount.text = fragment.getString(R.string.total_member_count, list.size)
                //统计没有日程邮箱的成员
                val externalUserList = list.filter { it.scheduleEmail.isEmpty() }
                // The busy check can only query attendees without a schedule email. The busy panel
                // therefore needs at least one such attendee, a schedule type that allows it, and
                // an unfolded form.
                val externalUserCount = externalUserList.size
                if (ScheduleTimeZoneUtil.shouldShowViewBusy(fragment.sharedVM.scheduleType.value) && externalUserCount > 0 && !fragment.isCollapse) {
                    fragment.mDatabind.clBusy.visibility = View.VISIBLE
                } else {
                    fragment.mDatabind.clBusy.visibility = View.GONE
                }
            } else if (bean.source == 4) {
                //已知成员
                val list = arrayListOf<ContactUserBean>()
                // Known members are stored exactly as picked; their remind flags are not merged.
                list.addAll(bean.contactUserBeans)
                //存储选择的已知成员
                fragment.sharedVM.setKnownMemberListExclusive(list)
                if (list.isNotEmpty()) {
                    fragment.mDatabind.rvKnownMember.visibility = View.VISIBLE
                    fragment.mDatabind.tvKnownMemberCount.visibility = View.VISIBLE
                } else {
                    fragment.mDatabind.rvKnownMember.visibility = View.GONE
                    fragment.mDatabind.tvKnownMemberCount.visibility = View.GONE
                }
            }
        }

        // Save answer. A meeting-room error text keeps the form open with a toast. Otherwise the
        // calendars are refreshed, told whether a new schedule was made (create or copy), and the
        // screen closes.
        private fun onScheduleSaveSuccess(fragment: BirthdayTypeFragment, resp: MeetingScheduleSaveResp) {
            formatMeetingRoomErrorToast(resp.meetingRoomError)?.let {
                fragment.showToast(it)
                return
            }
            // A copy is saved as a new schedule even though edit mode is on.
            val isCreateNew = !fragment.sharedVM.isEditMode.value || fragment.sharedVM.isCopyMode.value
            eventViewModel.requestCalendarRefresh(isCreateNew)
            fragment.finish()
        }

        // For error code 233 the chosen room is cleared and its label reset before the toast. The
        // toast also receives the current room name.
        private fun onScheduleSaveError(fragment: BirthdayTypeFragment, e: AppException) {
            if (e.errCode == 233) {
                fragment.sharedVM.roomId = 0
                fragment.sharedVM.roomTenantId = 0
                fragment.sharedVM.updateRoomName(fragment.getString(R.string.select_meeting_room))
            }

            fragment.showToast(e, fragment.sharedVM.roomName.value)
        }

        private fun onMeetingScheduleSaveState(fragment: BirthdayTypeFragment, resultState: ResultState<MeetingScheduleSaveResp>) {
            fragment.parseState(
                resultState,
                {
                    //保存成功
                    onScheduleSaveSuccess(fragment, it)
                },
                {
                    //保存失败
                    onScheduleSaveError(fragment, it)
                }
            )
        }

        // Busy answer. An empty list leaves the panel and the label as they were. Otherwise
        // busyCount is the number of entries flagged busy: [busy, free, busy] gives 2 and the
        // orange "x_person_are_busy" text, while 0 gives the blue all-available text.
        private fun onBusyListLoaded(fragment: BirthdayTypeFragment, list: List<BusyListBean>) {
            if (list.isNotEmpty()) {
                // Panel visibility follows the same type and fold rules as in
                // onSelectedUsersChanged.
                if (ScheduleTimeZoneUtil.shouldShowViewBusy(fragment.sharedVM.scheduleType.value) && !fragment.isCollapse) {
                    fragment.mDatabind.clBusy.visibility = View.VISIBLE
                } else {
                    fragment.mDatabind.clBusy.visibility = View.GONE
                }
                //统计忙碌成员数量
                val busyCount = list.map { if (it.busy) 1 else 0 }.fold(0) { acc, it -> acc + it }
                if (busyCount == 0) {
                    fragment.mDatabind.tvBusyState.text = fragment.getString(R.string.all_available)
                    fragment.mDatabind.tvBusyState.setTextColor(fragment.resources.getColor(R.color.text_color_327edc))
                } else {
                    fragment.mDatabind.tvBusyState.text = fragment.getString(R.string.x_person_are_busy, busyCount)
                    fragment.mDatabind.tvBusyState.setTextColor(fragment.resources.getColor(R.color.text_color_FF8021))
                }
            }
        }

        private fun onBusyListError(fragment: BirthdayTypeFragment, e: AppException) {
            fragment.showToast(e)
        }

        private fun onBusyListState(fragment: BirthdayTypeFragment, resultState: ResultState<List<BusyListBean>>) {
            fragment.parseState(
                resultState,
                {
                    //查询成员忙碌列表成功
                    onBusyListLoaded(fragment, it)
                },
                {
                    //查询成员忙碌列表失败
                    onBusyListError(fragment, it)
                }
            )
        }

        private fun onOriginCalendarLoaded(fragment: BirthdayTypeFragment, list: MutableList<CalendarBean>) {
            //获取原始日历成功
            fragment.originCalendarBeanList = list
            //更新日历
            fragment.updateCalendarList()
        }

        private fun onOriginCalendarError(fragment: BirthdayTypeFragment, e: AppException) {
            //获取原始日历失败
            fragment.showToast(e)
        }

        private fun onOriginCalendarState(fragment: BirthdayTypeFragment, resultState: ResultState<MutableList<CalendarBean>>) {
            fragment.parseState(
                resultState,
                {
                    //获取原始日历成功
                    onOriginCalendarLoaded(fragment, it)
                },
                {
                    //获取原始日历失败
                    onOriginCalendarError(fragment, it)
                }
            )
        }

        // Called with the server file id for a sliced file; the tag is the file's local path. It
        // stores the id and starts the first slices in parallel. Later slices start one at a time
        // as earlier ones finish in onChunkUploadSuccess.
        private fun onBigFileInitSuccess(fragment: BirthdayTypeFragment, fileId: String, filePath: Any?) {
            fragment.mBigFileUploadTaskQueue[filePath as String]?.let { bigFile ->
                bigFile.fileId = fileId
                //同时开始上传前几个分片
                val chunkCount = 2
                (0..bigFile.chunkList.size.coerceAtMost(chunkCount)).forEach { _ ->
                    val haveNotUploadChunkList =
                        bigFile.chunkList.minus(bigFile.chunkUploadingList.toSet())

                    // The range 0..min(n, chunkCount) is inclusive, so up to min(n, 2) + 1 passes
                    // run, and each pass takes the first slice not yet marked uploading. With one
                    // slice, the first pass sends slice 0; the second finds nothing left and
                    // returns from the whole method.
                    if (haveNotUploadChunkList.isEmpty())
                        return

                    //切片解析
                    val chunkNumber = haveNotUploadChunkList.first().toInt()
                    //标记上传中
                    bigFile.chunkUploadingList.add(chunkNumber.toString())
                    //上传
                    val file = File(bigFile.chunkDir, chunkNumber.toString())
                    // The tag joins the local path and the slice number with "%%%", and
                    // onChunkUploadSuccess splits it to find the upload and the slice again. The
                    // MD5 is taken over the slice file, not the whole file.
                    fragment.requestFileUploadViewModel.chunkUploadFile(
                        fileId = bigFile.fileId,
                        chunkIndex = chunkNumber,
                        chunkPath = "${bigFile.chunkDir}/$chunkNumber",
                        md5 = MD5Utils.getFileMD5String(file),
                        fileType = bigFile.fileType,
                        tag = "${bigFile.filePath}%%%$chunkNumber",
                        myTenantId = fragment.sharedVM.tenantId.get() ?: 0
                    )
                }
            }
        }

        // A failure to get a file id ends the upload round with a toast. The queue entry is left
        // in place.
        private fun onBigFileInitError(fragment: BirthdayTypeFragment, e: AppException, tag: Any?) {
            fragment.dismissLoading()
            fragment.showToast(e)
        }

        private fun onBigFileInitState(fragment: BirthdayTypeFragment, result: ResultState<String>) {
            fragment.parseStateAndRequestAttachedParameters(
                result,
                { fileId, state ->
                    //获取fileId 成功
                    onBigFileInitSuccess(fragment, fileId, state)
                },
                { e, state ->
                    //获取fileId 失败
                    onBigFileInitError(fragment, e, state)
                }
            )
        }

        private fun onChunkUploadIgnored(data: Any?, tag: Any?) {}

        private fun onChunkUploadError(fragment: BirthdayTypeFragment, e: AppException, tag: Any?) {
            fragment.dismissLoading()
            fragment.showToast(e)
        }

        // A slice has finished, so it is dropped from both the pending list and the in-flight
        // list. With no pending slices left, the server is asked to merge, using the MD5 of the
        // whole source file. Otherwise the next slice not in flight starts. Example: slices 0–4
        // with 0, 1 and 2 in flight. When 0 ends, pending is [1..4] and in flight is [1, 2], so
        // slice 3 starts.
        private fun onChunkUploadSuccess(fragment: BirthdayTypeFragment, data: Any?, tag: Any?) {
            (tag as String).split("%%%").let {
                val filePath = it[0]
                val chunkNumber = it[1]
                fragment.mBigFileUploadTaskQueue[filePath]?.let { bigFile ->
                    bigFile.chunkList.remove(chunkNumber)
                    bigFile.chunkUploadingList.remove(chunkNumber)
                    // chunkList empties only after every slice has come back, so the merge is
                    // requested once per file.
                    if (bigFile.chunkList.isEmpty()) {
                        //分片全部上传完成，合并文件
                        val file = File(bigFile.filePath)
                        fragment.requestFileUploadViewModel.chunkFileMerge(
                            bigFile.fileId,
                            file.name,
                            MD5Utils.getFileMD5String(file),
                            bigFile.filePath,
                            UploadResourceType.Schedule.type,
                            myTenantId = fragment.sharedVM.tenantId.get() ?: 0
                        )
                        // Returns so that no further slice is looked for after the merge request.
                        return
                    }

                    val haveNotUploadChunkList = bigFile.chunkList.minus(bigFile.chunkUploadingList.toSet())
                    if (haveNotUploadChunkList.isNotEmpty()) {
                        //切片解析
                        val chunkNumber = haveNotUploadChunkList.first().toInt()
                        //标记上传中
                        bigFile.chunkUploadingList.add(chunkNumber.toString())
                        //上传
                        val file = File(bigFile.chunkDir, chunkNumber.toString())
                        fragment.requestFileUploadViewModel.chunkUploadFile(
                            fileId = bigFile.fileId,
                            chunkIndex = chunkNumber,
                            chunkPath = "${bigFile.chunkDir}/$chunkNumber",
                            md5 = MD5Utils.getFileMD5String(file),
                            fileType = bigFile.fileType,
                            tag = "${bigFile.filePath}%%%$chunkNumber",
                            myTenantId = fragment.sharedVM.tenantId.get() ?: 0
                        )
                    }
                }
            }
        }

        // The upload moves on from the onEmpty branch. The regular success callback does nothing.
        private fun onChunkUploadState(fragment: BirthdayTypeFragment, result: ResultState<Any>) {
            fragment.parseStateAndRequestAttachedParameters(
                result,
                { data, state ->
                    //成功回调不处理
                    onChunkUploadIgnored(data, state)
                },
                { e, state ->
                    //分片上传失败
                    onChunkUploadError(fragment, e, state)
                },
                onEmpty = { data, state ->
                    //分片上传完成，继续上传下一片或合并文件
                    onChunkUploadSuccess(fragment, data, state)
                }
            )
        }

        // Merge answer for one chunked file. The result is recorded, the file leaves the queue and
        // joins uploadFileList, and the next queued large file (whichever key the HashMap yields
        // first) is sliced. Once uploadFileList matches the local file count, the schedule is
        // submitted.
        private fun onFileUploadSuccess(
            fragment: BirthdayTypeFragment,
            resp: UploadFileResp,
            state: Any?
        ) {
            // The tag passed to chunkFileMerge is the local path.
            fragment.mBigFilePathToUrl[state as String] = resp
            fragment.mBigFileUploadTaskQueue.remove(state)
            fragment.uploadFileList.add(resp)
            //不为空就继续上传
            if (fragment.mBigFileUploadTaskQueue.isNotEmpty()) {
                val filePath = fragment.mBigFileUploadTaskQueue.keys.first()
                val bean = fragment.mBigFileUploadTaskQueue[filePath]!!
                fragment.uploadBigFile(filePath, bean.fileType)
            }
            //所有文件上传完成
            if (fragment.uploadFileList.size == (fragment.sharedVM.localFileList.value).size) {
                fragment.submit2()
            }
        }

        // Ends the upload round with a toast, and the loading view is hidden.
        private fun onFileUploadError(fragment: BirthdayTypeFragment, e: AppException, tag: Any?) {
            fragment.dismissLoading()
            fragment.showToast(e)
        }

        private fun onFileUploadState(fragment: BirthdayTypeFragment, result: ResultState<UploadFileResp>) {
            fragment.parseStateAndRequestAttachedParameters(
                result,
                { resp, state ->
                    //上传成功
                    onFileUploadSuccess(fragment, resp, state)
                },
                { e, state ->
                    //上传失败
                    onFileUploadError(fragment, e, state)
                }
            )
        }

        /**
         * 格式化日期胶囊显示的日期部分（含星期几）。
         * 跨年时同时显示年月日，同年时仅显示月日。
         */
        private fun formatDayCapsule(year: Int, schedule: BirthdayTypeFragment, calendar: Calendar): String {
            // A calendar in the given year uses the pattern without a year; any other year uses
            // the pattern with a year. The weekday string from DatetimeUtil is appended after a
            // space.
            val dayString = if (calendar.get(Calendar.YEAR) == year) {
                calendar.time.toTimeStampString(schedule.getString(R.string.schedule_date_pattern_no_year))
            } else {
                calendar.time.toTimeStampString(schedule.getString(R.string.schedule_date_pattern_with_year))
            }
            return "$dayString ${
                DatetimeUtil.transformDateToWeekString2(calendar, schedule.requireContext())
            }"
        }

        /**
         * 初始化生日选择弹窗的确认按钮点击事件。
         */
        private fun bindBirthdayDialogView(
            fragment: BirthdayTypeFragment,
            customView: View,
            dialog: WheelTime
        ) {
            (customView.findViewById<View>(R.id.tvOk) as TextView).setOnClickListener {
                // returnData hands the selected date to the builder's OnTimeSelectListener before
                // the dialog closes.
                fragment.timePickerView?.returnData()
                fragment.timePickerView?.dismiss()
            }
        }

        /**
         * 生日日期选择回调，只做日期转换，结果不使用。
         */
        private fun onBirthdayDateSelected(date: Date) {
            val localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
            localDate.localDateToCalendar()
        }
    }

    /**
     * Keeps the new-schedule types whose status is neither 2 nor 3, then lets CacheUtil filter
     * them further. For a new schedule whose current type is 2, the first remaining entry becomes
     * the selected type. Edits keep the type they were opened with.
     */
    private fun onScheduleTypeListLoaded(resp: List<CalendarFestivalTypeModelListBaseResp>) {
        if (resp.isNotEmpty()) {
            // 只保留新建可用的日程类型
            calendarTypeBeanList = CacheUtil.filterNewScheduleTypeList(
                resp.filter { it.isNew && it.status != 2 && it.status != 3 }.toMutableList()
            )
            if (editData == null && sharedVM.scheduleType.value == 2 && calendarTypeBeanList.isNotEmpty()) {
                val selected = calendarTypeBeanList[0]
                selected.isNewScheduleSelect = true
                sharedVM.updateScheduleTypeId(selected.calendarFestivalTypeId)
                sharedVM.updateScheduleType(selected.calendarFestivalType)
            }
        }
    }

    private fun onScheduleTypeListError(e: AppException) {
        showToast(e)
    }

    /**
     * Reads the schedule passed by newInstance. With none, the reminder list is reset to the
     * single fifteen-minute entry and its label is set. Edits keep their stored reminders.
     */
    @SuppressLint("SetTextI18n")
    private fun getData() {
        arguments?.let { arguments ->
            if (arguments.containsKey("data")) {
                editData = arguments.getSerializable("data") as? ScheduleDetailResp
            }
            if (editData == null) {
                // 新建时默认提前十五分钟提醒
                sharedVM.remind.clear()
                sharedVM.remind.add(RemindEnum.FifteenMinutes.type)
                sharedVM.updateNoticeText(requireContext().getString(R.string.schedule_remind_fifteen_minutes))
            }
        }
    }

    /**
     * Wires the attachment and member lists. Member rows use a horizontal layout with
     * reverseLayout set, so the first member sits at the end edge.
     */
    private fun initPicAdapter() {
        mDatabind.rvFile.init(LinearLayoutManager(context), scheduleFileAdapter)
        mDatabind.rvNetFile.init(LinearLayoutManager(context), scheduleNetFileAdapter)
        mDatabind.rvMeetingMember.init(
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true),
            meetingMemberAdapter
        )
        mDatabind.rvFile.addItemDecoration(CommonDivider(context, 1))
        mDatabind.rvNetFile.addItemDecoration(CommonDivider(context, 1))
        // Child clicks are registered for the picture icon and the delete icon. The handlers below
        // act only on img_delete.
        this.scheduleFileAdapter.addChildClickViewIds(R.id.img_pic, R.id.img_delete)
        this.scheduleNetFileAdapter.addChildClickViewIds(R.id.img_pic, R.id.img_delete)
        this.scheduleFileAdapter.setOnItemClickListener { _, _, position ->
            //点击图片预览
            val editData = editData
            // For a new schedule, or an edit without attachment text, only local media are
            // previewed, starting at the tapped position.
            if (editData == null) {
                SelectPicUtil.preview(activity, position, sharedVM.localFileList.value)
            } else {
                if (editData.attachment.isNullOrBlank()) {
                    SelectPicUtil.preview(
                        activity,
                        position,
                        sharedVM.localFileList.value
                    )
                } else {
                    // 合并网络图片与本地文件一起预览
                    val showList: ArrayList<LocalMedia> = ArrayList()
                    // Server pictures come first in the preview list, so the start index is
                    // shifted by their count. With 2 server pictures, tapping local row 1 opens
                    // item 3.
                    showList.addAll(sharedVM.selectNetPicList)
                    showList.addAll(sharedVM.localFileList.value)
                    PictureSelector.create(this).openPreview()
                        .setVideoPlayerEngine(ExoPlayerEngine())
                        .setImageEngine(GlideEngine.getInstance())
                        .startActivityPreview(
                            (position + sharedVM.selectNetPicList.size),
                            false,
                            ArrayList(showList)
                        )
                }
            }
        }
        this.scheduleNetFileAdapter.setOnItemClickListener { _, _, position ->
            //点击图片预览
            val data: ScheduleDetailFileBean = this.scheduleNetFileAdapter.data[position]
            // Plain files go to clickFile. Images and videos open the preview, where net pictures
            // lead the list and the FILE entries before this position are skipped.
            if (data.type == FileType.FILE) {
                clickFile(data)
            } else {
                val pictures: ArrayList<LocalMedia> = ArrayList()
                pictures.addAll(sharedVM.selectNetPicList)
                pictures.addAll(sharedVM.localFileList.value)
                // Worked case: with rows [IMAGE, FILE, VIDEO] and a tap on row 2, one non-FILE row
                // comes before it, so the preview starts at index 1.
                val previewIndex = this.scheduleNetFileAdapter.data.take(position).count { it.type != FileType.FILE }
                PictureSelector.create(this).openPreview()
                    .setVideoPlayerEngine(ExoPlayerEngine())
                    .setImageEngine(GlideEngine.getInstance())
                    .startActivityPreview(previewIndex, false, ArrayList(pictures))
            }
        }
        this.scheduleFileAdapter.setOnItemChildClickListener { _, view, position ->
            //图片/视频删除
            when (view.id) {
                R.id.img_delete -> {
                    // The adapter row and the localFileList entry are removed at the same
                    // position. That works because the adapter is rebuilt from localFileList in
                    // the same order.
                    this.scheduleFileAdapter.remove(this.scheduleFileAdapter.data[position])
                    // Builds a fresh list from the current value without that entry and passes it
                    // to setLocalFileList. Any emission reaches onFilesSelected through the
                    // localFileList observer.
                    sharedVM.setLocalFileList(sharedVM.localFileList.value.toMutableList().apply { removeAt(position) })
                    mDatabind.rvFile.requestLayout()
                }
            }
        }
        this.scheduleNetFileAdapter.setOnItemChildClickListener { _, view, position ->
            //图片/视频删除
            when (view.id) {
                R.id.img_delete -> {
                    val netFile: ScheduleDetailFileBean =
                        this.scheduleNetFileAdapter.data[position]
                    // The file leaves the shared list of server files first. The lists used for
                    // the request are trimmed below.
                    sharedVM.removeNetFile(netFile)
                    if (netFile.type != FileType.FILE) {
                        // Image and video rows are removed from selectNetPicList at the tapped row
                        // position.
                        sharedVM.selectNetPicList.removeAt(position)
                    } else {
                        // The loops walk a copy so that removing from the original list does not
                        // throw ConcurrentModificationException. Every entry with the same fileUrl
                        // is removed.
                        val nUnitFileList: MutableList<ScheduleUnitDetailFileBean> = ArrayList()
                        nUnitFileList.addAll(sharedVM.netUnitFileList)
                        for (bean: ScheduleUnitDetailFileBean in nUnitFileList) {
                            if (netFile.fileUrl == bean.fileUrl) {
                                sharedVM.netUnitFileList.remove(bean)
                            }
                        }
                    }
                    // Images and videos are also removed from imageList or videoList by fileUrl,
                    // because submit2 sends those lists for edits and copies.
                    when (netFile.type) {
                        FileType.IMAGE -> {
                            val iUnitFileList: MutableList<ScheduleUnitDetailFileBean> =
                                ArrayList()
                            iUnitFileList.addAll(sharedVM.imageList)
                            for (bean: ScheduleUnitDetailFileBean in iUnitFileList) {
                                if (netFile.fileUrl == bean.fileUrl) {
                                    sharedVM.imageList.remove(bean)
                                }
                            }
                        }

                        FileType.VIDEO -> {
                            val vUnitFileList: MutableList<ScheduleUnitDetailFileBean> =
                                ArrayList()
                            vUnitFileList.addAll(sharedVM.videoList)
                            for (bean: ScheduleUnitDetailFileBean in vUnitFileList) {
                                if (netFile.fileUrl == bean.fileUrl) {
                                    sharedVM.videoList.remove(bean)
                                }
                            }
                        }

                        else -> {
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
     * Lunar mode converts the solar date. Calendar.MONTH counts from 0, hence the + 1 (0 becomes
     * month 1).
     */
    private fun showBirthday(calendar: Calendar) {
        if (sharedVM.isSolarCalendar.value) {
            mDatabind.tvBirthday.text = DatetimeUtil.formatCalendarYMD(calendar)
        } else {
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            mDatabind.tvBirthday.text = LunarCalendar.solarToLunarChineseWithYear(year, month, day)
        }
    }

    /**
     * The list arrives untyped from knownMemberList, so it is cast to fit the adapter. The count
     * label is blank for an empty list.
     */
    @Suppress("UNCHECKED_CAST")
    private fun showKnownMembers(list: List<*>) {
        knownMemberAdapter.setList(list as Collection<Nothing>)
        if (list.isNotEmpty()) {
            mDatabind.tvKnownMemberCount.text = getString(R.string.total_member_count, list.size)
        } else {
            mDatabind.tvKnownMemberCount.text = ""
        }
    }

    private fun showBusy(checked: Boolean) {
        mDatabind.ivIsBusy.setChecked(checked)
    }

    private fun showTitleArrow(visible: Boolean) {
        mDatabind.titleArrow1.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showCreatorAvatar(avatarUrl: String) {
        mDatabind.ivCreator.setImageHeaderUrl(avatarUrl)
    }

    /**
     * An empty text falls back to the fifteen-minute label, matching the default that getData sets
     * for new schedules.
     */
    private fun showNoticeText(noticeText: String) {
        if (noticeText.isEmpty()) {
            mDatabind.tvNoticeTime.text = getString(R.string.schedule_remind_fifteen_minutes)
        } else {
            mDatabind.tvNoticeTime.text = noticeText
        }
    }

    /**
     * The switch always shows the value. emailNotify blocks changes in the same edit-but-not-copy
     * case.
     */
    private fun showEmailNotify(checked: Boolean) {
        mDatabind.ivEmailNotify.setChecked(checked)
        // 编辑(非复制)模式下邮件通知置灰
        if (sharedVM.isEditMode.value && !sharedVM.isCopyMode.value) {
            mDatabind.ivEmailNotify.alpha = 0.5f
        }
    }

    /**
     * Updates the field only when it differs from the model. The theme TextWatcher writes every
     * edit to the model, whose flow calls this method again. Without the check, setText would
     * start that cycle over and move the cursor on each keystroke. After a real change the cursor
     * goes to the end. The clear button shows only for non-empty text.
     */
    private fun showTheme(text: String) {
        mDatabind.btnClear.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        val etTheme: EditText = mDatabind.etTheme
        if (etTheme.text.toString() != text) {
            etTheme.setText(text)
            etTheme.setSelection(etTheme.text.length)
        }
    }

    /**
     * Same guard as showTheme. The place watcher always writes to the model, and the equality
     * check here stops the echo.
     */
    private fun showPlace(text: String) {
        if (mDatabind.etSelectPlace.text.toString() != text) {
            mDatabind.etSelectPlace.setText(text)
        }
    }

    private fun showDescription(text: String) {
        if (mDatabind.etDescription.text.toString() != text) {
            mDatabind.etDescription.setText(text)
        }
    }

    /**
     * The dot color comes from the chosen calendar's color, with a fixed default when no calendar
     * is chosen.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun showCalendarColor(value: Int) {
        val dotView: ColoredDotView = mDatabind.dotView
        val calendar: CalendarBean? = sharedVM.specificCalendar.value
        val color = calendar?.color ?: "#327EDC"
        dotView.setDotColor(Color.parseColor(color))
    }

    private fun showNetFiles(list: List<ScheduleDetailFileBean>) {
        scheduleNetFileAdapter.setList(list)
    }

    /**
     * Runs when isSolarCalendar changes. It swaps the radio icons and redraws the birthday text in
     * the chosen calendar, using the same month + 1 conversion as showBirthday.
     */
    private fun initView(isSolarCalendar: Boolean) {
        mDatabind.ivSolarCalendar.setImageName(if (isSolarCalendar) "radio_dot_selected.png" else "radio_dot_normal.png")
        mDatabind.ivLunarCalendar.setImageName(if (!isSolarCalendar) "radio_dot_selected.png" else "radio_dot_normal.png")
        if (isSolarCalendar) {
            mDatabind.tvBirthday.setText(DatetimeUtil.formatCalendarYMD(sharedVM.selectAnniversaryCalendar.value))
        } else {
            val year = sharedVM.selectAnniversaryCalendar.value.get(Calendar.YEAR)
            val month = sharedVM.selectAnniversaryCalendar.value.get(Calendar.MONTH)
            val date = sharedVM.selectAnniversaryCalendar.value.get(Calendar.DATE)
            mDatabind.tvBirthday.setText(
                LunarCalendar.solarToLunarChineseWithYear(year, month + 1, date)
            )
        }
    }

    /**
     * Any emission of shouldCheckState reruns the busy check, which reads the model and the member
     * rows itself.
     */
    private fun onGuestsSelected(triple: Triple<Calendar, Calendar, List<*>>) {
        val (startCalendar, endCalendar, guestList) = triple
        checkSelectUserState()
    }

    /**
     * Rebuilds the local attachment rows from localFileList, preferring the compressed copy's path
     * when one exists.
     */
    private fun onFilesSelected(localMediaList: List<LocalMedia>) {
        val list = ArrayList<SelectScheduleFileBean>()
        localMediaList.forEach { localMedia ->
            if (!TextUtils.isEmpty(localMedia.compressPath)) {
                list.add(
                    SelectScheduleFileBean(
                        localMedia.fileName,
                        localMedia.compressPath,
                        localMedia.mimeType
                    )
                )
            } else {
                list.add(
                    SelectScheduleFileBean(
                        localMedia.fileName,
                        localMedia.realPath,
                        localMedia.mimeType
                    )
                )
            }
        }
        scheduleFileAdapter.setList(list)
    }

    /**
     * Tapping any attendee row opens the contact picker.
     */
    private fun onMemberItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        ProxyClick().selectContacts()
    }

    /**
     * Shows the chosen calendar. The tenant tag is hidden for a personal calendar (tenantId 0 and
     * not another user's default). Another user's default calendar is tagged with its
     * subscribeTenantId, and any other calendar with its own tenantId. A null calendar changes
     * nothing.
     */
    private fun initView(calendarBean: CalendarBean?) {
        if (calendarBean != null) {
            if (calendarBean.tenantId == 0 && !calendarBean.isOtherDefaultCalendar) {
                mDatabind.tagSelectCalendar.visibility = View.GONE
            } else {
                if (calendarBean.isOtherDefaultCalendar) {
                    mDatabind.tagSelectCalendar.setTagText(
                        TenantUtil.getTenantNameById(
                            calendarBean.subscribeTenantId, true
                        )
                    )
                    mDatabind.tagSelectCalendar.setTagColor(
                        TenantUtil.getColorByTenantId(calendarBean.subscribeTenantId)
                    )
                } else {
                    mDatabind.tagSelectCalendar.setTagText(
                        TenantUtil.getTenantNameById(
                            calendarBean.tenantId, true
                        )
                    )
                    mDatabind.tagSelectCalendar.setTagColor(
                        TenantUtil.getColorByTenantId(
                            calendarBean.tenantId
                        )
                    )
                }
            }

            // Naming: subscribeType 1 with tenant 0 shows the my-calendar label, another user's
            // default calendar gets the name_calendar suffix, and anything else shows
            // calendarName.
            if (calendarBean.tenantId == 0 && calendarBean.subscribeType == 1) {
                mDatabind.tvCalendarName.setText(requireContext().getString(R.string.my_calendar))
            } else if (calendarBean.tenantId == 0 && calendarBean.isOtherDefaultCalendar) {
                mDatabind.tvCalendarName.setText("${calendarBean.calendarName}${requireContext().getString(R.string.name_calendar)}")
            } else {
                mDatabind.tvCalendarName.setText(calendarBean.calendarName)
            }
            if (calendarBean.color.isNullOrEmpty()) {
                mDatabind.dotView.setDotColor(Color.parseColor("#327edc"))
            } else {
                mDatabind.dotView.setDotColor(Color.parseColor(calendarBean.color))
            }
            // sharedVM.tenantId follows the chosen calendar, so later uploads, busy queries and
            // pickers send this tenant.
            sharedVM.tenantId.set(calendarBean.tenantId)
        }
    }

    private fun initView(type: Pair<Int, String>) {
        val (scheduleType, scheduleIcon) = type
        mDatabind.ivTitleScheduleType.bindScheduleTypeIconOriginal(scheduleType, null, scheduleIcon)
    }

    private fun initView(name: String) {
        mDatabind.tvOrganizerName.setText(name)
    }

    /**
     * Shows the attendees; the count label is blank when there are none.
     */
    private fun initView(memberList: List<ContactUserBean>) {
        meetingMemberAdapter.setList(memberList)
        if (memberList.isNotEmpty()) {
            mDatabind.tvMemberCount.setText(getString(R.string.total_member_count, memberList.size))
        } else {
            mDatabind.tvMemberCount.setText("")
        }
    }

    private fun initView(tenantId: Int) {
        mDatabind.tvOrganizerCompany.setTagText(TenantUtil.getTenantNameById(tenantId, true))
        mDatabind.tvOrganizerCompany.setTagColor(TenantUtil.getColorByTenantId(tenantId))
    }

    /**
     * clRepeat is hidden when the observed hideRepeatOption value is true and shown otherwise.
     */
    private fun initRepeatView(canRepeat: Boolean) {
        mDatabind.clRepeat.visibility = if (canRepeat) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * The end time is appended only to a repeating rule that has one. A yearly rule with an end
     * time shows its label, a comma, the end time and the "end" text. None, or a blank end time,
     * shows just the label.
     */
    private fun initView(type: RepeatScheduleBean) {
        Log.e(TAG, "selectRepeat001 ${type.toJson()}")
        val repeatType = type.repeatEnum.type
        val endTime = type.endTime
        val repeatStr = getString(type.repeatEnum.stringResId)
        val showEndTime =
            !(repeatType == RepeatEnum.None.type || endTime.isNullOrEmpty())
        val repeatInfo = if (showEndTime) {
            "$repeatStr, $endTime${getString(R.string.end)}"
        } else {
            repeatStr
        }
        mDatabind.tvRepeatTime.setText(repeatInfo)
    }

    // Moves the end time to half an hour after the start when the new start is not before it
    private fun onStartDateSelected(date: Date?, view: View?) {
        sharedVM.updateSelectStartCalendarTime(date!!)
        // Example: the start moves to 10:00 while the end is 09:30. Since start >= end, the end
        // becomes 10:30. A start before the end leaves the end alone.
        if (sharedVM.selectStartCalendar.value >= sharedVM.selectEndCalendar.value) {
            // The clone keeps the start Calendar itself unchanged when 30 minutes are added.
            val calendar = sharedVM.selectStartCalendar.value.clone() as Calendar
            calendar.add(Calendar.MINUTE, 30)
            sharedVM.setSelectEndCalendar(calendar)
        }
    }

    // Keeps the end time in line with the chosen duration, or one hour after the start
    private fun onStartTimeSelected(date: Date?, view: View?) {
        sharedVM.updateSelectStartCalendarTime(date!!)
        // With duration sync on, the end is the start plus the duration: 45 minutes from 14:00
        // gives 14:45, and two hours gives 16:00. Units other than minutes or hours leave the end
        // as it was.
        if (sharedVM.shouldSyncEndTimeWithDuration()) {
            val calendar = sharedVM.selectStartCalendar.value.clone() as Calendar
            if (sharedVM.chooseDurationBean.durationEnum.unit == TimeUnit.MINUTES) {
                calendar.add(Calendar.MINUTE, sharedVM.chooseDurationBean.durationEnum.duration)
                sharedVM.setSelectEndCalendar(calendar)
                return
            }
            if (sharedVM.chooseDurationBean.durationEnum.unit == TimeUnit.HOURS) {
                calendar.add(Calendar.HOUR, sharedVM.chooseDurationBean.durationEnum.duration)
                sharedVM.setSelectEndCalendar(calendar)
                return
            }
        } else if (sharedVM.selectStartCalendar.value >= sharedVM.selectEndCalendar.value) {
            // Without sync, an end that is no longer after the start is pushed to one hour after
            // it.
            val calendar = sharedVM.selectStartCalendar.value.clone() as Calendar
            calendar.add(Calendar.HOUR, 1)
            sharedVM.setSelectEndCalendar(calendar)
        }
    }

    // Moves the start time to one hour before the end when the new end is not after it
    private fun onEndTimeSelected(date: Date?, view: View?) {
        sharedVM.updateSelectEndCalendarTime(date!!)
        // Example: the end is set to 09:00 while the start is 09:30, so the start becomes 08:00.
        // This method and the start handlers together keep the start before the end.
        if (sharedVM.selectStartCalendar.value >= sharedVM.selectEndCalendar.value) {
            val calendar = sharedVM.selectEndCalendar.value.clone() as Calendar
            calendar.add(Calendar.HOUR, -1)
            sharedVM.setSelectStartCalendar(calendar)
        }
    }

    /**
     * Meeting room result. An empty selection clears the room id, tenant, idle data and label. A
     * chosen room stores its idle data and, when a time pair is present, its start and end, and
     * turns all-day off.
     */
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    private fun selectMeetingResultLauncherCallback(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { intentData ->
                if (intentData.getSerializableExtra("selectMeetingRoom") == null) {
                    sharedVM.roomId = 0
                    sharedVM.roomTenantId = 0
                    sharedVM.updateRoomName(getString(R.string.select_meeting_room))
                    sharedVM.setMeetingRoomIdleResp(null)
                    return
                }
                val selectMeetingRoomIdleResp = intentData.getSerializableExtra("selectMeetingRoom")
                selectMeetingRoomIdleResp?.let {
                    sharedVM.setMeetingRoomIdleResp(it as MeetingRoomIdleResp)
                }
                val selectTimePair = intentData.getSerializableExtra("selectTimePair")
                selectTimePair?.let {
                    val timePair = it as Pair<Calendar, Calendar>
                    sharedVM.setSelectStartCalendar(timePair.first)
                    sharedVM.setSelectEndCalendar(timePair.second)
                    sharedVM.setAllDay(false)
                }
            }
        }
    }

    /**
     * Calendar picker result. A missing parcel sets the choice to null, which
     * initView(CalendarBean?) ignores.
     */
    private fun selectCalendarResultLauncherCallback(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { intentData ->
                val selectType =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intentData.getParcelableExtra(
                            "calendarBean", CalendarBean::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION") intentData.getParcelableExtra<CalendarBean>("calendarBean")
                    }
                sharedVM.setSpecificCalendar(selectType)
            }
        }
    }

    /**
     * Switches the picker wheels between date only and time only and highlights the active tab.
     * The Boolean array follows the picker library's order: year, month, day, hours, minutes,
     * seconds. isChooseDay is updated here so the change listener knows which tab label to
     * refresh.
     */
    private fun setDialogSwitchBg(isDay: Boolean, picker: WheelTime) {
        val theme = ThemeManager.getInstance().currentTheme
        if (isDay) {
            isChooseDay = true
            picker.setType(
                booleanArrayOf(
                    true, true, true, false, false,
                    false
                )
            )   //只显示日期（年月日）
            tvDay?.let { ShapeViewUtil.applySolid(it, theme.getTitleBgColor(), 20f) }
            tvDay?.setTextColor(theme.getThemeColor())
            tvDay?.typeface = Typeface.DEFAULT_BOLD

            tvTime?.background = null
            tvTime?.setTextColor(theme.getTextSecondaryColor())
            tvTime?.typeface = Typeface.DEFAULT
        } else {
            isChooseDay = false
            picker.setType(
                booleanArrayOf(
                    false, false,
                    false, true, true, false
                )
            )  //只显示时间（时分）
            tvTime?.let { ShapeViewUtil.applySolid(it, theme.getTitleBgColor(), 20f) }
            tvTime?.setTextColor(theme.getThemeColor())
            tvTime?.typeface = Typeface.DEFAULT_BOLD

            tvDay?.background = null
            tvDay?.setTextColor(theme.getTextSecondaryColor())
            tvDay?.typeface = Typeface.DEFAULT
        }
    }

    //针对一系列带有折叠隐藏功能的控件做可见性设置
    private fun setGroup1CollapseHideVisible(visibility: Boolean) {
        // Every row listed here hides when the form is folded and shows when it is unfolded.
        mDatabind.etDescription.visibility = if (visibility) View.VISIBLE else View.GONE
        mDatabind.clNotice.visibility = if (visibility) View.VISIBLE else View.GONE
        mDatabind.clScheduleOrganizer.visibility = if (visibility) View.VISIBLE else View.GONE
        mDatabind.clMember.visibility = if (visibility) View.VISIBLE else View.GONE
        mDatabind.clPlace.visibility = if (visibility) View.VISIBLE else View.GONE
        mDatabind.clFile.visibility = if (visibility) View.VISIBLE else View.GONE
        mDatabind.clIsBusy.visibility = if (visibility) View.VISIBLE else View.GONE
        // clBusy needs both an unfolded form and a schedule type for which ScheduleTimeZoneUtil
        // allows the busy view. Its other show/hide paths apply the same type rule.
        mDatabind.clBusy.visibility =
            if (ScheduleTimeZoneUtil.shouldShowViewBusy(sharedVM.scheduleType.value!!.toInt()) && visibility)
                View.VISIBLE else View.GONE
        mDatabind.clEmailNotify.visibility = if (visibility) View.VISIBLE else View.GONE
        mDatabind.clKnown.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * 全天
     */
    private fun showAllDayDialog(
        startDate: Calendar, endDate: Calendar,
        selectCalendar: Calendar, listener: OnTimeSelectListener
    ) {
        // Date-only picker for all-day schedules. The title shows the currently selected day and
        // follows the wheels as they turn.
        var tvCancel: TextView? = null
        var tvOk: TextView? = null
        var tvTitle: TextView? = null
        val selectDate = Calendar.getInstance()
        // Declared before building so the layout callbacks can refer to it. They run on clicks,
        // after build has assigned it.
        var pvCustomLunar: TimePickerView? = null
        pvCustomLunar = TimePickerBuilder(context, listener)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setCancelable(true)
            .setItemsVisibleCount(7)
            .setLineSpacingMultiplier(1.5f)
            .setTextSize(23)
            .apply {
                ThemeManager.getInstance().currentTheme.also { theme ->
                    setBgColor(theme.getBackgroundColor())
                        .setCyclic(true)
                        .setDividerVisible(false)
                        .setTitleBgColor(theme.getTitleBgColor())
                        .setLabels("", "", "", "", "", "")
                        .setCenterLabel(true)
                }
            }
            .setLayoutRes(R.layout.pickerview_time_custom_normal) { v, mDateTimePicker ->
                tvCancel = v.findViewById(R.id.tvCancel)
                tvOk = v.findViewById(R.id.tvOk)
                tvTitle = v.findViewById(R.id.tvTitle)
                tvTitle?.text = DatetimeUtil.formatCalendarToDo(selectCalendar, true, false)
                //手动设置相关属性
                tvTitle?.visibility = View.VISIBLE
                tvCancel?.setOnClickListener {
                    pvCustomLunar?.dismiss()
                }
                tvOk?.setOnClickListener {
                    // returnData fires the listener passed in (onStartDateSelected or
                    // onEndTimeSelected) before the dialog closes.
                    pvCustomLunar?.returnData()
                    pvCustomLunar?.dismiss()
                }
            }
            .setRangDate(startDate, endDate)
            .setPickerDate(selectCalendar)
            .setTimeSelectChangeListener { date ->
                selectDate.time = date
                tvTitle?.text = DatetimeUtil.formatCalendarToDo(selectDate, true, false)
            }.build()
        // Turns the dialog into a bottom sheet: full screen width, no side margins, a slide
        // animation and a light dim.
        val mDialog = pvCustomLunar?.getDialog()
        if (mDialog != null) {
            val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pvCustomLunar?.getDialogContainerLayout()?.layoutParams = params
            mDialog.window?.also { window ->
                window.attributes = window.attributes.apply {
                    context?.let { width = it.getScreenWidth() } //设置宽度为手机屏幕宽度
                }
                window.setWindowAnimations(R.style.picker_view_slide_anim) //添加动画
                window.setGravity(Gravity.BOTTOM)
                window.setDimAmount(0.3f)
            }
        }
        pvCustomLunar?.show()
    }

    /**
     * 选择生日
     * @param startDate Calendar
     * @param endDate Calendar
     * @param selectCalendar Calendar
     * @param listener OnTimeSelectListener
     */
    @SuppressLint("SetTextI18n")
    private fun showBirthdayDialog(
        startDate: Calendar, endDate: Calendar,
        selectCalendar: Calendar, listener: OnTimeSelectListener
    ) {
        // Birthday picker. It stores itself in timePickerView because bindBirthdayDialogView
        // closes it through that field. The wheels are lunar whenever the form is not in solar
        // mode.
        timePickerView = TimePickerBuilder(context, listener)
            .setLunarCalendar(!sharedVM.isSolarCalendar.value!!)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setCancelable(true)
            .setItemsVisibleCount(7)
            .setLineSpacingMultiplier(1.5f)
            .setTextSize(18)
            .apply {
                ThemeManager.getInstance().currentTheme.also { theme ->
                    setBgColor(theme.getBackgroundColor())
                        .setCyclic(true)
                        .setDividerVisible(false)
                        .setTitleBgColor(theme.getTitleBgColor())
                        .setLabels("", "", "", "", "", "")
                        .setCenterLabel(true)
                }
            }
            .setLayoutRes(R.layout.pickerview_time_common) { v, picker ->
                val tvTitle = v.findViewById<TextView>(R.id.tvTitle)
                tvDay = v.findViewById(R.id.tvDay)
                tvTime = v.findViewById(R.id.tvTime)

                // Restores the tab highlight and the wheel set from isChooseDay, the tab last
                // chosen in any picker of this form.
                setDialogSwitchBg(isChooseDay, picker)
                bindBirthdayDialogView(this, v, picker)

                tvTitle?.text = "Select"
            }
            .setRangDate(startDate, endDate)
            .setPickerDate(selectCalendar)
            .setTimeSelectChangeListener { _ ->
                ThemeManager.getInstance().currentTheme.getThemeColor()
            }
            .build()
        val mDialog = timePickerView?.getDialog()
        if (mDialog != null) {
            val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            timePickerView?.getDialogContainerLayout()?.layoutParams = params
            mDialog.window?.also { window ->
                window.attributes = window.attributes.apply {
                    context?.let { width = it.getScreenWidth() } //设置宽度为手机屏幕宽度
                }
                window.setWindowAnimations(R.style.picker_view_slide_anim) //添加动画
                window.setGravity(Gravity.BOTTOM)
                window.setDimAmount(0.3f)
            }
        }
        timePickerView?.show()
    }

    /**
     * 显示选择日期/时间 Tab 切换对话框（Birthday 专用样式）。
     *
     * @param isStartSelected        是否初始高亮选择日期 Tab
     * @param selectedTabIsStart     true = 显示开始时间，false = 显示结束时间
     * @param selectMaxMinute        为 true 时传 30，否则传 5
     * @param currentCalendar        当前开始日历
     * @param currentEndCalendar     当前结束日历
     * @param selectMinCalendar      传给选择器的日历
     * @param onSelectedCalendarTime 确认日期/时间后的回调
     */

    @SuppressLint("SetTextI18n")
    private fun showChooseTimeDialog(
        isStartSelected: Boolean,
        selectedTabIsStart: Boolean,
        selectMaxMinute: Boolean,
        currentCalendar: Calendar,
        currentEndCalendar: Calendar,
        selectMinCalendar: Calendar,
        onSelectedCalendarTime: OnTimeSelectListener
    ) {
        // Date/time picker for timed schedules. Minute steps are 30 when selectMaxMinute is set
        // (callers pass it when a meeting room is chosen) and 5 otherwise. The tabs show the start
        // or end value depending on selectedTabIsStart, and isStartSelected decides whether the
        // date tab or the time tab is active first.
        val colors = ThemeManager.getInstance().currentTheme
        // The current year, used to drop the year from day labels that fall in it.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        timePickerView = TimePickerBuilder(context, onSelectedCalendarTime)
            .setMinuteInterval(if (selectMaxMinute) 30 else 5)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setCancelable(true)
            .setItemsVisibleCount(7)
            .setLineSpacingMultiplier(1.5f)
            .setTextSize(23)
            .setTitleTextColor(colors.pickerTextColor)
            .setCyclic(true)
            .setDividerVisible(false)
            .setTitleBgColor(colors.titleBgColor)
            .setLabels("", "", "", "", "", "")
            .setCenterLabel(true)
            .setLayoutRes(R.layout.pickerview_time_custom) { v, pickerView ->
                val clHeader = v.findViewById<View>(R.id.clHeader)
                val clDateTimeTab = v.findViewById<View>(R.id.clDateTimeTab)
                val vHeaderDivider = v.findViewById<View>(R.id.vHeaderDivider)
                ShapeViewUtil.applySolid(
                    clHeader,
                    colors.cardBgColor,
                    ShapeViewUtil.CornerRadiiDp(16f, 16f)
                )
                ShapeViewUtil.applySolid(clDateTimeTab, colors.contentBgColor, 24f)
                vHeaderDivider.setBackgroundColor(colors.dividerColor)
                // 绑定 Tab TextView
                tvDay = v.findViewById<View>(R.id.tvDay) as TextView
                tvTime = v.findViewById<View>(R.id.tvTime) as TextView
                val tvOk = v.findViewById<View>(R.id.tvOk) as TextView
                tvOk.setTextColor(colors.themeColor)

                if (selectedTabIsStart)  {
                    tvDay?.text =
                        formatDayCapsule(
                            year,
                            this@BirthdayTypeFragment,
                            sharedVM.selectStartCalendar.value
                        )
                    tvTime?.text =
                        sharedVM.selectStartCalendar.value.time.toTimeStampString("HH:mm")
                } else {
                    tvDay?.text = formatDayCapsule(
                        year,
                        this@BirthdayTypeFragment,
                        sharedVM.selectEndCalendar.value
                    )
                    tvTime?.text =
                        sharedVM.selectEndCalendar.value.time.toTimeStampString("HH:mm")
                }

                // Tab 切换点击事件

                tvDay?.setOnClickListener {
                    // Tab taps only change which wheels are shown. The picked value is delivered
                    // by the OK button.
                    setDialogSwitchBg(true, pickerView)
                }
                tvTime?.setOnClickListener {
                    setDialogSwitchBg(false, pickerView)
                }
                setDialogSwitchBg(
                    isStartSelected,
                    pickerView
                )


                // 确认按钮
                tvOk.setOnClickListener {
                    // returnData passes the wheel value to the listener given by onClick, which is
                    // the start handler or the end handler.
                    timePickerView?.returnData()
                    timePickerView?.dismiss()
                }
            }
            // 选中日期变化时刷新对应 Tab 的日期文本和星期文本
            .setRangDate(currentCalendar, currentEndCalendar)
            .setPickerDate(selectMinCalendar)
            .setTimeSelectChangeListener { date ->
                val localDate = date.toInstant()
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate()
                // While the date tab is active, the day label is redrawn from the wheel date.
                // Otherwise the time label gets the HH:mm of the wheel value.
                val selectCalendar = localDate.localDateToCalendar()
                if (isChooseDay) {
                    tvDay?.text = formatDayCapsule(
                        year,
                        this@BirthdayTypeFragment,
                        selectCalendar
                    )
                } else {
                    tvTime?.text = date.toTimeStampString("HH:mm")
                }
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

            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                val lp = dialogWindow.attributes
                context?.let { lp.width = it.getScreenWidth() }
                dialogWindow.attributes = lp
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)
                dialogWindow.setGravity(Gravity.BOTTOM)
                dialogWindow.setDimAmount(0.3f)
            }
        }
        timePickerView?.show()
    }

    /**
     * 提交生日日程数据到服务端。
     */
    private fun submit(deleteImageList: List<String>, deleteAttachList: List<String>) {
        // These checks run before any upload. A too-long anniversary span, or a multi-day schedule
        // with a room, stops the save.
        if (DatetimeUtil.isTimeDifferenceGreaterThan30Days(
                sharedVM.selectAnniversaryCalendar.value,
                sharedVM.selectAnniversaryEndCalendar.value
            )
        ) {
            // 校验：时间跨度过长时提示
            ToastUtil.showToast(getString(R.string.single_event_max_span_15_days))
            return
        }

        // 已选会议室时，日程须在同一天内结束
        if (!DatetimeUtil.isSameDay(
                sharedVM.selectStartCalendar.value,
                sharedVM.selectEndCalendar.value
            )
            && sharedVM.roomId != 0
        ) {
            // The alert names the chosen room. The empty lambda means that dismissing it does
            // nothing else.
            showCommonAlertDialog(
                resources.getString(R.string.alert),
                getString(R.string.select_meeting_room_not_available, sharedVM.roomName.value)
            ) {}
            return
        }

        // Uploads go first when there are local images or videos, and their results call submit2.
        // With nothing to upload, the request is built at once.
        if (deleteImageList.size + deleteAttachList.size > 0) {
            // 有图片或附件时先走 uploadFile
            uploadFile(deleteImageList, deleteAttachList)
        } else {
            submit2()
        }
    }

    /**
     * 将本地图片/视频/文件列表转换为请求参数并提交数据。
     */
    private fun submit2() {

        // Attendees are sent in adapter order, with their position as the order value, together
        // with the email and the meeting-remind flag.
        val meetingPersonParams = arrayListOf<CreateNewScheduleReq.ScheduleMember>()
        meetingMemberAdapter.data.forEachIndexed { index, meetingBean ->
            meetingPersonParams.add(
                CreateNewScheduleReq.ScheduleMember(
                    meetingBean.tenantId,
                    meetingBean.userId,
                    meetingBean.scheduleEmail,
                    meetingBean.isMeetingRemindSelect(),
                    index
                )
            )
        }
        val knowMemberParams = arrayListOf<CreateNewScheduleReq.ScheduleMember>()
        knownMemberAdapter.data.forEachIndexed { index, meetingBean ->
            knowMemberParams.add(
                CreateNewScheduleReq.ScheduleMember(
                    meetingBean.tenantId,
                    meetingBean.userId,
                    meetingBean.scheduleEmail,
                    meetingBean.isMeetingRemindSelect(),
                    index
                )
            )
        }

        val anniversaryStartTime = sharedVM.anniversaryStartTime
        val anniversaryEndTime = sharedVM.anniversaryEndTime

        // 待上传图片列表
        val imgUploadList = ArrayList<UploadFileResp>()
//        复制的比较特殊，他的东西是网络的，但是格式又是旧格式的，和新格式不一样
        // 待上传视频列表
        val videoUploadList = ArrayList<UploadFileResp>()
        // 待上传文件列表
        val fileUploadList = ArrayList<UploadFileResp>()
        // Uploaded results are sorted by fileType. Anything containing "image" is sent as an
        // image; everything else, including a null type, is sent as a video.
        if (uploadFileList.isNotEmpty()) {
            uploadFileList.forEach {
                if (it.fileType?.contains("image") == true) {
                    imgUploadList.add(it)
                } else {
                    videoUploadList.add(it)
                }
            }
        }
        // In copy mode, the source schedule's server files are sent again as new attachments,
        // wrapped as UploadFileResp with fixed types and extensions.
        if (sharedVM.isCopyMode.value) {
            sharedVM.imageList.forEach {
                imgUploadList.add(
                    UploadFileResp(
                        it.fileName.orEmpty(),
                        it.fileUrl ?: "",
                        it.fileSize,
                        "image/*",
                        ".jpg",
                        it.thumbnailUrl
                    )
                )
            }
            sharedVM.videoList.forEach {
                videoUploadList.add(
                    UploadFileResp(
                        it.fileName.orEmpty(),
                        it.fileUrl ?: "",
                        it.fileSize,
                        "video/*",
                        ".mp4",
                        it.thumbnailUrl
                    )
                )
            }
            sharedVM.netUnitFileList.forEach {
                Log.e(TAG, "submit2: ${it.toJson()}")
                fileUploadList.add(
                    UploadFileResp(
                        it.name.orEmpty(),
                        it.fileUrl ?: "",
                        it.fileSize,
                        "file",
                        "",
                        it.thumbnailUrl
                    )
                )
            }
        }

        // A blank title is sent as the no_subject text.
        val subject = sharedVM.theme.value.takeIf { it.isNotEmpty() }
            ?: getString(R.string.no_subject)

        // Editing (not copying) sends the kept server attachments as JSON, or null when a list is
        // empty, plus the scope and start time of the original. editData must be set in this mode,
        // because its id, scope and start time are read with !!.
        if (sharedVM.isEditMode.value && !sharedVM.isCopyMode.value) {
            val imagesJson =
                if (sharedVM.imageList.isNotEmpty()) JsonUtil.toJson(sharedVM.imageList) else null//已有图片
            val videosJson =
                if (sharedVM.videoList.isNotEmpty()) JsonUtil.toJson(sharedVM.videoList) else null
            val filesJson =
                if (sharedVM.netUnitFileList.isNotEmpty()) JsonUtil.toJson(sharedVM.netUnitFileList) else null//已有的文件

            // Both requests send the calendar flag as 1 for solar and 2 for lunar. The save answer
            // arrives on createScheduleReqResult and is handled by onMeetingScheduleSaveState.
            requestScheduleViewModel.updateSchedule(
                sharedVM.scheduleTypeId.value,//日程类型编辑
                sharedVM.scheduleType.value,//日程类型
                sharedVM.specificCalendar.value?.tenantId ?: 0,
                imgUploadList,
                videoUploadList,
                imagesJson,
                videosJson,
                filesJson,
                editData?.scheduleId!!,
                editData?.scope!!,
                ScheduleTimeZoneUtil.serverTimeToBeijingDateString(editData?.startTime!!),
                sharedVM.specificCalendar.value?.calendarId,
                editData?.calendarId,
                subject,
                null,
                meetingPersonParams,
                knowMemberParams,
                anniversaryStartTime,
                null,
                anniversaryEndTime,
                null,
                sharedVM.isAllDay.value,
                null,
                null,
                sharedVM.place.value,
                sharedVM.description.value,
                sharedVM.remind,
                sharedVM.selectRepeatBean.value.repeatEnum.type,//重复
                sharedVM.oldRepeat,
                if (sharedVM.isBusy.value) 1 else 0,//忙碌
                sharedVM.repeatEndTimeForSubmit,//重复结束时间
                sharedVM.isEmailNotice.value,
                sharedVM.organizerId.get(),//组织者id
                sharedVM.organizerTenantId.value,//组织者租户id
                null,
                if (sharedVM.isSolarCalendar.value) 1 else 2,
                null,
                null,
                false,
                sharedVM.getSubmitTimeZone(),
                sharedVM.submitCustomReminds()
            )
        } else {
            //添加
            requestScheduleViewModel.newSchedule(
                sharedVM.scheduleTypeId.value,//日程类型创建
                sharedVM.scheduleType.value,
                sharedVM.specificCalendar.value?.tenantId ?: 0,
                imgUploadList,
                videoUploadList,
                fileUploadList,
                sharedVM.specificCalendar.value?.calendarId,
                subject,
                null,
                meetingPersonParams,
                knowMemberParams,
                anniversaryStartTime,
                null,
                anniversaryEndTime,
                null,
                sharedVM.isAllDay.value,
                null,
                null,
                sharedVM.place.value,
                sharedVM.description.value,
                sharedVM.remind,//提醒
                sharedVM.selectRepeatBean.value.repeatEnum.type,//重复
                if (sharedVM.isBusy.value) 1 else 0,//忙碌
                sharedVM.repeatEndTimeForSubmit,//重复结束时间
                sharedVM.isEmailNotice.value,//邮件提醒
                sharedVM.organizerId.get(),//组织者id
                sharedVM.organizerTenantId.value,//组织者租户id
                null,
                if (sharedVM.isSolarCalendar.value) 1 else 2,
                null,
                null,
                false,
                sharedVM.getSubmitTimeZone(),
                sharedVM.submitCustomReminds()
            )
        }
    }

    /**
     * 切换日程子类型，调用父 Fragment 的 replaceChildFragment。
     *
     * @param scheduleType 目标日程类型
     */
    private fun switchScheduleType(scheduleType: Int, scheduleDetail: ScheduleDetailResp?) {
        // Only a parent that implements ChildSwitcher can swap the form. With any other parent the
        // screen stays as it is.
        requireParentFragment().takeIf { it is ChildSwitcher }?.apply {
            (this as ChildSwitcher).replaceChildFragment(scheduleType, scheduleDetail)
        }
    }

    /**
     * Makes listA follow listB while keeping email-only guests. Items of A stay if they are in B
     * or have a schedule email, then B's new items are appended, and the result is written back
     * into listA, which is also returned. Example: A = [x, y with email, z] and B = [x, w] give
     * [x, y, w]. Membership uses ContactUserBean equality.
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
            // A calendar qualifies if it is subscribed (subscribeType 1), if its role is 3 or 4
            // and it allows the current schedule type, or if its calendarType is 1.
            it.subscribeType == 1 || ((it.subscribeRole == 3 || it.subscribeRole == 4) && checkHaveThisScheduleType(it.myCreateableScheduleTypes)) || it.calendarType == 1
        }.toMutableList()

        // When the edited schedule's calendar is in the list with a role other than 3 or 4,
        // copying into that calendar is switched off.
        var hiddenCurrentCalendarId = calendarBeanList.find { editData != null && it.calendarId == editData!!.calendarId && (it.subscribeRole != 3 && it.subscribeRole != 4) }

        if (hiddenCurrentCalendarId != null) {
            sharedVM.canCopyNewWithThisCalendar = false
        }

        // Candidate organizers are the owners of every role-3 or role-4 calendar. Each is looked
        // up under the tenant that fits the calendar kind: the current tenant for a personal
        // calendar, subscribeTenantId for another user's default calendar, and tenantId otherwise.
        // Owners not found in contacts are skipped.
        val memberBeanList = mutableListOf<ContactUserBean>()
        val allMeUserList = getAppViewModel().userInfoMap.value?.values?.let { validAllMeUsers(it) } ?: mutableListOf()
        calendarBeanList.forEach {
            if (it.subscribeRole == 3 || it.subscribeRole == 4) {
                if (it.tenantId == 0 && !it.isOtherDefaultCalendar) {
                    getAppViewModel().getContactUserInfo(getAppViewModel().currentTenantId.value?:0,it.userId)?.let { contact ->
                        memberBeanList.add(
                            contact
                        )
                    }
                } else if (it.tenantId == 0 && it.isOtherDefaultCalendar) {
                    getAppViewModel().getContactUserInfo(it.subscribeTenantId ?: 0, it.userId)?.let { contact ->
                        memberBeanList.add(
                            contact
                        )
                    }
                } else {
                    getAppViewModel().getContactUserInfo(it.tenantId,it.userId)?.let { contact ->
                        memberBeanList.add(
                            contact
                        )
                    }
                }
            }
        }

        //自己在前面，自己创建的日程放第一
        memberBeanList.addAll(0, allMeUserList)

        //不显示重复member
        distinctList = ArrayList(memberBeanList.distinctBy { it.userId })

        // The user's own accounts were put first and duplicates by userId were dropped for
        // distinctList. This block runs only when there are candidates, and it decides whether the
        // current organizer stays.
        if(memberBeanList.isNotEmpty()){
            //组织人如果不是默认值(自己，先判断组织人的逻辑)
            if (memberBeanList.find { it.userId == sharedVM.organizerId.get() } != null) {
                // Only applied when the last type was 1; other previous types keep the attendee
                // list as it is.
                if (sharedVM.lastScheduleType.value == 1) {
                    val creator = memberBeanList.find { it.userId == sharedVM.organizerId.get()  }
                    creator?.let {bean->
                        //同一跨部门，且排除自己
                        val members =
                            sharedVM.memberList.value?.filter { it.steadyWorkUserId != bean.steadyWorkUserId && it.userId != sharedVM.organizerId.get() }?.toMutableList()
                        Log.e(TAG, " ${members.toJson()}")
                        // Attendees that share the organizer's steadyWorkUserId or userId were
                        // removed before the organizer is inserted at index 0, so the organizer
                        // appears once.
                        members?.add(0,bean)
                        members?.let { organizerFirst ->
                            sharedVM.setMemberListExclusive(organizerFirst)
                        }
                    }
                }
                //组织人为默认值(自己，先判断组织人的逻辑)
            } else {
                // No candidate matches the organizer id, so the first candidate becomes the
                // organizer; it is one of the user's own accounts whenever any exist. Its tenant,
                // name, avatar, first calendar and the reordered attendee list are set before its
                // id.
                memberBeanList[0].apply {
                    sharedVM.updateOrganizerTenantId(tenantId)
                    sharedVM.updateOrganizerName(showName ?: "")
                    sharedVM.updateCreatorAvatar(avatar ?: "")
                    sharedVM.setSpecificCalendar(calendarBeanList.firstOrNull())
                    // 参与人的信息根据组织人来做调整，组织人需要放在参与人的第一个
                    val members =
                        sharedVM.memberList.value?.filter { it.steadyWorkUserId != steadyWorkUserId && it.userId != sharedVM.organizerId.get() }?.toMutableList()
                    members?.add(0,this)
                    members?.let { organizerFirst ->
                        sharedVM.setMemberListExclusive(organizerFirst)
                    }
                    memberBeanList[0].apply {
                        sharedVM.organizerId.set(userId)
                    }
                }
            }
        }

        // 组织人自己的日历，或组织人是自己的账号时的订阅日历
        organizerBeanList = calendarBeanList.filter{it.userId == sharedVM.organizerId.get() ||
                (allMeUserList.any { meUser -> meUser.userId == sharedVM.organizerId.get() } && it.subscribeType == 1)
        }.toMutableList()

        // Default calendar. When none is chosen, an edit takes the edited schedule's calendar from
        // calendarBeanList and a new schedule takes the organizer's first calendar. A chosen
        // calendar that is not one of the organizer's is replaced by the first one. With no
        // organizer calendars the choice is left alone.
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

    /**
     * Slices a large file through FileCutUtil and asks the server for a file id. The slice list
     * holds the names "0" to sliceCount-1 in the cut folder. A missing file ends the round with a
     * toast.
     */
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
                val fragmentList = ArrayList<String>()
                for (i in 0 until sliceCount) {
                    fragmentList.add("$i")
                }
                mBigFileUploadTaskQueue[filePath] =
                    BigFileUploadBean(filePath, sourceFile.length(), fileType,cutDir, fragmentList)
                // The local path is passed as the request tag, so onBigFileInitSuccess gets it
                // back and finds this queue entry.
                requestFileUploadViewModel.chunkRequestUploadFile(sourceFile.name, sliceCount, sourceFile.length(), filePath,tenantId = sharedVM.tenantId.get()?:0)
            }

            override fun onFail() {
                // The UI work of the failure callback is posted to the main thread.
                MainThreadRunner.runOnUiThread {
                    dismissLoading()
                    showToast(getString(R.string.slice_failed))
                }
            }
        })
    }

    /**
     * Starts one upload round. Files above 5242880 bytes (5 × 1024 × 1024) go to the chunk queue
     * with type 1 for images or 2 for videos. Smaller files are uploaded directly and reported
     * through onUploadFileResult. Example: with a 6 MB image and a 1 MB video, the video uploads
     * at once and the image is queued and sliced.
     */
    private fun uploadFile(images: List<String>, videos: List<String>) {
        // Cleared so that the count compared with localFileList covers only this round.
        uploadFileList.clear()
        //上传图片，超过 5MB 的放入大文件上传队列
        images.forEach {
            val file = File(it)
            if (file.length() > 5242880L) {
                val sourceFile = File(it)
                mBigFileUploadTaskQueue[it] =
                    BigFileUploadBean(it, sourceFile.length(),1)
            } else {
                requestFileUploadViewModel.uploadImage(it, true, true,resourceType = UploadResourceType.Schedule.type,tenantId = sharedVM.tenantId.get()?:0)
            }
        }
        videos.forEach {
            val file = File(it)
            if (file.length() > 5242880L) {
                val sourceFile = File(it)
                mBigFileUploadTaskQueue[it] =
                    BigFileUploadBean(it, sourceFile.length(),2)
            } else {
                requestFileUploadViewModel.uploadVideo(it , resourceType = UploadResourceType.Schedule.type , tenantId = sharedVM.tenantId.get()?:0)
            }
        }
        // Only one large file is sliced now; the others follow one by one from
        // onFileUploadSuccess. The loading view is shown only on this path.
        if (mBigFileUploadTaskQueue.isNotEmpty()) {
            val key = mBigFileUploadTaskQueue.keys.first()
            showLoading()
            uploadBigFile(key, mBigFileUploadTaskQueue[key]!!.fileType)
        }
    }

    /**
     * True when the calendar lists a creatable type whose id and type both equal the current ones.
     * A null list gives false.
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

    /**
     * The calendars and the schedule types are asked for once their answers are observed
     * (initData runs after createObserver): an answer that came back before would be dropped.
     */
    override fun initData() {
        requestCalendarViewModel.getMyCalendar(sharedVM.tenantId.get() ?: 0)
        requestScheduleViewModel.calendarfestivaltype()
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()
        // The theme color follows the view lifecycle; the other observers below use the fragment
        // as owner.
        mViewModel.themeColor.observe(viewLifecycleOwner) { onThemeColorChanged(it) }
        eventViewModel.seleWaterMark.observe(this) { onWaterMarkChanged(it) }
        // The observer is kept in a field so that onDestroy can remove it from the app-wide
        // eventViewModel.
        selectUserListObserver = Observer<SelectedUserBean> { onSelectedUsersChanged(this, it) }.also {
            eventViewModel.selectUserList.observe(this, it)
        }
        requestScheduleViewModel.createScheduleReqResult.observe(this) { onMeetingScheduleSaveState(this, it) }
        requestCalendarViewModel.getUserBusyResult.observe(this) { onBusyListState(this, it) }
        requestCalendarViewModel.getMyCalendarResult.observe(this) { result ->
            parseState(result, { onOriginCalendarLoaded(this, it.toMutableList()) }, { onOriginCalendarError(this, it) })
        }
        requestScheduleViewModel.scheduleTypeResult.observe(this) { result ->
            parseState(result, { onScheduleTypeListLoaded(it) }, { onScheduleTypeListError(it) })
        }
        // The chunk flow is a file id answer, then slice answers, then a merge answer, each routed
        // to its companion handler.
        requestFileUploadViewModel.chunkRequestUploadFileResult.observe(this) { onBigFileInitState(this, it) }
        requestFileUploadViewModel.chunkUploadFileResult.observe(this) { onChunkUploadState(this, it) }
        requestFileUploadViewModel.chunkFileMergeResult.observe(this) { onFileUploadState(this, it) }
        requestFileUploadViewModel.uploadFileResult.observe(this) { onUploadFileResult(it) }
    }

    /**
     * Sets up bindings, defaults and observers. New schedules and copies default to a yearly
     * repeat, every birthday form is all-day, and only brand-new schedules reset busy to off.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.btnClear.withWord(mDatabind.root.findViewById(R.id.clearWord))
        WaterMarkManager.getInstance()
            .setView(3, mDatabind.waterView)
        mDatabind.viewModel = sharedVM
        mDatabind.appViewModel = appViewModel
        mDatabind.click = ProxyClick()

        /** 初始化默认展开状态 */
        applyDefaultExpandedState()
        if (sharedVM.isEditMode.value == false ||
            sharedVM.isCopyMode.value == true
        ) {
            sharedVM.setRepeatBean(
                RepeatScheduleBean(
                    RepeatEnum.EveryYear,
                    true
                )
            )
        }
        sharedVM.setAllDay(true)
        if (sharedVM.isEditMode.value == false &&
            sharedVM.isCopyMode.value == false
        ) {
            sharedVM.setIsBusy(false)
        }
        // Each observe below routes one shared-model flow to the method that draws it. The
        // overloaded initView is chosen by the value type of the flow.
        observe(sharedVM.selectAnniversaryCalendar) {
            showBirthday(it)
        }
        observe(sharedVM.isSolarCalendar) {
            initView(it)
        }
        observe(sharedVM.specificCalendar) {
            initView(it)
        }
        // Type and icon name are combined so the title icon is redrawn when either one changes.
        observe(combine(sharedVM.scheduleType, sharedVM.scheduleTypeImageName) { type, icon ->
            type to icon
        }) {
            initView(it)
        }
        observe(sharedVM.organizerName) {
            initView(it)
        }
        observe(sharedVM.memberList) {
            initView(it)
        }
        observe(sharedVM.organizerTenantId) {
            initView(it)
        }
        observe(sharedVM.hideRepeatOption) {
            initRepeatView(it)
        }
        observe(sharedVM.selectRepeatBean) {
            initView(it)
        }
        observe(sharedVM.isBusy) {
            showBusy(it)
        }
        observe(sharedVM.knownMemberList) {
            showKnownMembers(it)
        }
        observe(sharedVM.showTypeArrow) {
            showTitleArrow(it)
        }
        observe(sharedVM.creatorAvatar) {
            showCreatorAvatar(it)
        }
        observe(sharedVM.noticeText) {
            showNoticeText(it)
        }
        observe(sharedVM.isEmailNotice) {
            showEmailNotify(it)
        }
        observe(sharedVM.theme) {
            showTheme(it)
        }
        observe(sharedVM.place) {
            showPlace(it)
        }
        observe(sharedVM.description) {
            showDescription(it)
        }
        observe(sharedVM.calendarDotColor) {
            showCalendarColor(it)
        }
        observe(sharedVM.netFileList) {
            showNetFiles(it)
        }
        observe(sharedVM.shouldCheckState) {
            onGuestsSelected(it)
        }
        observe(sharedVM.localFileList) {
            onFilesSelected(it)
        }
        initPicAdapter()
        meetingMemberAdapter.setOnItemClickListener { adapter, view, position ->
            onMemberItemClick(adapter, view, position)
        }

        // The text watchers push every edit into the shared model. The theme watcher skips writing
        // an unchanged value.
        mDatabind.etTheme.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val value = s?.toString() ?: ""
                if (sharedVM.theme.value != value) {
                    sharedVM.updateTheme(value)
                }
            }
        })
        mDatabind.etSelectPlace.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                sharedVM.updatePlace(s?.toString() ?: "")
            }
        })
        mDatabind.etDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                sharedVM.updateDescription(s?.toString() ?: "")
            }
        })
        // getData runs after the observers exist, so the default reminder label it sets is drawn
        // by showNoticeText.
        getData()
        // Sizes are given in pixels from the system density, which equals 18 and 16 dp, so the
        // user's font scale is not applied.
        mDatabind.etTheme.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            18 * Resources.getSystem().displayMetrics.density
        )
        mDatabind.etDescription.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            16 * Resources.getSystem().displayMetrics.density
        )
        mDatabind.etSelectPlace.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            16 * Resources.getSystem().displayMetrics.density
        )
    }

    /**
     * Handles the date and time labels. All-day schedules get the date-only dialog for the date
     * labels. Otherwise, and always for the hour labels, the tabbed dialog opens with the date tab
     * (date labels) or the time tab (hour labels) active.
     */
    override fun onClick(v: View) {
        // minDate is the first day of a fixed year, with the current time of day; maxDate is ten
        // years from now.
        val minDate = Calendar.getInstance().apply {
            set(Calendar.YEAR, 2023)
            set(Calendar.MONTH, 0)
            set(Calendar.DAY_OF_MONTH, 1)
        }
        val maxDate = Calendar.getInstance().apply {
            add(Calendar.YEAR, 10)
        }
        val startCalendar = sharedVM.selectStartCalendar.value
        val endCalendar = sharedVM.selectEndCalendar.value
        when (v.id) {
            R.id.tv_start_date -> {//开始时间-年月
                if (sharedVM.isAllDay.value) {
                    showAllDayDialog(minDate, maxDate, startCalendar) { date, view -> onStartDateSelected(date, view) }
                } else {
                    showChooseTimeDialog(true, true, sharedVM.roomId != 0, startCalendar, endCalendar, minDate) { date, view ->
                        onStartTimeSelected(date, view)
                    }
                }
            }

            R.id.tv_start_hour_and_minutes -> {//开始时间-时分
                showChooseTimeDialog(false, true, sharedVM.roomId != 0, startCalendar, endCalendar, minDate) { date, view ->
                    onStartTimeSelected(date, view)
                }
            }

            R.id.tv_end_date -> {//结束时间-年月
                if (sharedVM.isAllDay.value) {
                    showAllDayDialog(minDate, maxDate, endCalendar) { date, view -> onEndTimeSelected(date, view) }
                } else {
                    showChooseTimeDialog(true, false, sharedVM.roomId != 0, startCalendar, endCalendar, minDate) { date, view ->
                        onEndTimeSelected(date, view)
                    }
                }
            }

            R.id.tv_end_hour_and_minutes -> {//结束时间-时分
                showChooseTimeDialog(false, false, sharedVM.roomId != 0, startCalendar, endCalendar, minDate) { date, view ->
                    onEndTimeSelected(date, view)
                }
            }
        }
    }

    /**
     * Removes the event observer registered with the fragment as owner and clears the slice cache
     * left by FileCutUtil.
     */
    override fun onDestroy() {
        super.onDestroy()
        selectUserListObserver?.let {
            eventViewModel.selectUserList.removeObserver(it)
        }
        FileCutUtil.cleanCutCacheFiles()
    }

    /**
     * Click handlers bound through mDatabind.click. The class is inner so the handlers can read
     * the fragment's adapters and state.
     */
    inner class ProxyClick {

        /**
         * Birthday picker ranging from a fixed early day up to now. A date after the current
         * moment is refused with a toast; any other date becomes the anniversary date.
         */
        fun selectBirthday() {
            val p = Calendar.getInstance()
            p[Calendar.YEAR] = 1900
            p[Calendar.MONTH] = Calendar.JANUARY
            p[Calendar.DATE] = 1
            val c = Calendar.getInstance()
            showBirthdayDialog(p, c, sharedVM.selectAnniversaryCalendar.value) { date: Date, _: View? ->
                if (date.after(Date())) {
                    ToastUtil.showToast(getString(R.string.schedule_selected_date_after_today))
                } else {
                    sharedVM.updateAnniversaryCalendarTime(date)
                }
            }
        }

        /**
         * 选择文件后的回调：用选中的本地文件替换 ViewModel 中的列表，并刷新附件列表（有压缩路径时优先使用压缩路径）。
         */
        private fun onLocalMediaSelected(it: List<LocalMedia>) {
            sharedVM.setLocalFileList(it)
            val list = ArrayList<SelectScheduleFileBean>()
            for (media in it) {
                if (!TextUtils.isEmpty(media.compressPath)) {
                    list.add(SelectScheduleFileBean(media.fileName, media.compressPath, media.mimeType))
                } else {
                    list.add(SelectScheduleFileBean(media.fileName, media.realPath, media.mimeType))
                }
            }
            scheduleFileAdapter.setList(list)
        }

        /**
         * 选择重复规则后的回调：写回 ViewModel 当前选中的重复规则。
         */
        private fun onRepeatSelected(bean: RepeatScheduleBean) {
            Log.e(TAG, "selectRepeat002 ${bean.toJson()}")
            Log.e(
                TAG,
                "selectRepeat0099 ${bean == sharedVM.selectRepeatBean.value}, ${bean === sharedVM.selectRepeatBean.value}"
            )
            sharedVM.setRepeatBean(bean)
        }

        /**
         * 切换日程类型：类型与类型 ID 均未变化时不处理；部分类型会把重复规则重置为不重复，会议类型需有企业开通会议。
         */
        private fun onScheduleTypeSelected(scheduleType: Int, scheduleTypeId: Int, scheduleTypeTenantId: Int) {
            // The scheduleType and scheduleTypeId flows must hold values here, because !! throws
            // otherwise.
            if (scheduleType == sharedVM.scheduleType.value!! && scheduleTypeId == sharedVM.scheduleTypeId.value!!) {
                return
            }
            if (scheduleType == 6 && !CacheUtil.isMeetingEnabledForAnyEnterprise()) {
                return
            }
            // The previous type is saved first; updateCalendarList reads it back as
            // lastScheduleType.
            sharedVM.updateLastScheduleType(sharedVM.scheduleType.value!!)
            sharedVM.updateScheduleType(scheduleType)
            sharedVM.updateScheduleTypeId(scheduleTypeId)
            sharedVM.updateScheduleTypeTenantId(scheduleTypeTenantId)
            // Types 2, 3, 6 and 99 reset the repeat rule to None before switching; 1, 4 and 7 keep
            // it. Any other value updates the type fields but switches nothing.
            when (scheduleType) {
                1 -> switchScheduleType(scheduleType, editData)
                2 -> {
                    sharedVM.setRepeatBean(RepeatScheduleBean(RepeatEnum.None, true))
                    switchScheduleType(scheduleType, editData)
                }
                3 -> {
                    sharedVM.setRepeatBean(RepeatScheduleBean(RepeatEnum.None, true))
                    switchScheduleType(scheduleType, editData)
                }
                4 -> switchScheduleType(scheduleType, editData)
                6 -> {
                    // By this point the type fields already hold 6. A selection without a
                    // meeting-enabled enterprise was turned back above, before any field changed.
                    if (!CacheUtil.isMeetingEnabledForAnyEnterprise()) {
                        return
                    }
                    sharedVM.setRepeatBean(RepeatScheduleBean(RepeatEnum.None, true))
                    switchScheduleType(scheduleType, editData)
                }
                7 -> switchScheduleType(scheduleType, editData)
                99 -> {
                    sharedVM.setRepeatBean(RepeatScheduleBean(RepeatEnum.None, true))
                    switchScheduleType(scheduleType, editData)
                }
            }
        }

        /**
         * 设置提醒后的回调：应用提醒弹窗的选择结果，并更新提醒文案。
         */
        private fun onRemindSelected(selected: List<RemindTimeBean>, configuredCustoms: List<CustomRemind>) {
            val noticeText = applyRemindDialogResult(requireContext(), sharedVM, selected, configuredCustoms)
            sharedVM.updateNoticeText(noticeText)
        }

        private fun hasFilePath(path: String, it: SelectScheduleFileBean): Boolean {
            return it.filePath == path
        }

        private fun matchesFilePath(path: String, it: SelectScheduleFileBean): Boolean {
            return it.filePath == path
        }

        /**
         * Clearing the field also clears the model, through the theme TextWatcher.
         */
        fun clear() {
            mDatabind.etTheme.setText("")

        }

        /**
         * 点击折叠或展开，切换折叠状态，并同步分组区块的显隐与箭头图标。
         */
        fun collapse() {
            // tvAllCollapse is made visible on every toggle; nothing here hides it again.
            isCollapse = !isCollapse
            mDatabind.tvAllCollapse.visibility=View.VISIBLE
            mDatabind.ivAllCollapseArrow.setImageName(if (isCollapse) "arrow_down_calendar.png" else "arrow_up_calendar.png")
            setGroup1CollapseHideVisible(!isCollapse)
        }

        /**
         * 点击邮件通知，切换 ViewModel 中的邮件提醒开关；编辑已有日程且非复制模式时不可切换。
         */
        fun emailNotify() {
            // Only new schedules and copies can toggle the email notice.
            if (editData == null || sharedVM.isCopyMode.value!!) {
                sharedVM.setEmailNotice(!sharedVM.isEmailNotice.value!!)
            }
        }

        /**
         * 点击会议设置，将主持人、密码、静音方式、提醒和参会人封装为 Bundle，打开 ScheduleMeetingSettingFragment 进行会议配置。
         */
        fun meetingSet() {
            val bundle = Bundle()
            bundle.putLong("hostId", sharedVM.organizerId.get() ?: 0L)
            bundle.putString("meetingPsw", sharedVM.meetingPsw)
            bundle.putInt("meetingMute", sharedVM.currentMuteType)
            bundle.putInt("meetingRemind", sharedVM.currentRemind)
            // The attendee list is copied into a new ArrayList so the bundle holds a Serializable
            // list object.
            bundle.putSerializable("contactList", ArrayList(meetingMemberAdapter.data))
            Log.e(
                TAG,
                "meetingSet: ${meetingMemberAdapter.data.filter { it.isMeetingRemindSelect }.size}"
            )
            setMeetingResultLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(), ScheduleMeetingSettingFragment::class.java, bundle
                )
            )
        }

        /**
         * 点击切换忙碌状态。
         */
        fun selectBusyState() {
            sharedVM.setIsBusy(!sharedVM.isBusy.value!!)
        }

        /**
         * 点击选择日历，携带当前日历、租户 ID 和日历列表打开 ScheduleSelectCalendarFragment。
         */
        fun selectCalendar() {
            // Nothing opens until a calendar is chosen. The picker gets only the organizer's
            // calendars, not every usable one.
            sharedVM.specificCalendar.value?.let { calendarBean ->
                val bundle = Bundle()
                bundle.putParcelable("calendar", calendarBean)
                bundle.putInt("tenantId", sharedVM.tenantId.get() ?: 0)
                Log.e(TAG, "selectCalendar: ${organizerBeanList.toJson()}")
                bundle.putParcelableArrayList("calendarBeanList", ArrayList(organizerBeanList))
                selectCalendarResultLauncher.launch(
                    ContainerActivity.buildIntent(
                        requireContext(), ScheduleSelectCalendarFragment::class.java, bundle
                    )
                )
            }
        }

        /**
         * 选择参会人：以当前参会人构建已选列表，将与组织者 steadyWorkUserId 相同的联系人标记为选中，
         * 并收集 `imUserId_tenantId` 作为必选项，配置 isCanCancelMyself、type 等参数后打开 SelectUserFragment。
         */
        fun selectContacts() {
            // Current attendees are passed in as pre-selected. The answer comes back through
            // eventViewModel.selectUserList and onSelectedUsersChanged.
            val bundle = Bundle()
            val serializable = ArrayList<SelectedContactsBean>()
            meetingMemberAdapter.data.forEach {
                serializable.add(
                    SelectedContactsBean(
                        imUserId = it.imUserId,
                        tenantId = it.tenantId,
                        scheduleEmail = it.scheduleEmail,
                        isExternalFriend = it.isExternalFriend
                    )
                )
            }
            bundle.putSerializable("SelectedContactsList", ArrayList(serializable))
            val mustCheckArr = arrayListOf<String>()
            val organizerUserBean = appViewModel.getContactUserInfo(
                sharedVM.organizerTenantId.value!!, sharedVM.organizerId.get()
            )
            // Every account that shares the organizer's steadyWorkUserId is forced selected under
            // the key imUserId_tenantId. Setting selected also changes those entries of
            // distinctList.
            distinctList.filter { it.steadyWorkUserId == organizerUserBean?.steadyWorkUserId }.forEach {
                it.selected = true
                mustCheckArr.add("${it.imUserId}_${it.tenantId}")
            }

            bundle.putSerializable("MustSelectedContactsList", mustCheckArr.toTypedArray())
            bundle.putBoolean("isCanCancelMyself", true)
            bundle.putInt("type", FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type)
            bundle.putInt("myTenantId", sharedVM.tenantId.get() ?: 0)
            bundle.putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
            bundle.putBoolean("isNeedAddEmail", true)
            startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle = bundle)
        }

        /**
         * 点击选择文件：已选文件达到 5 个时提示上限，否则弹出图片选择框。
         */
        fun selectFile() {
            // The limit counts local files plus server pictures, and 5 or more refuses new picks.
            if (sharedVM.localFileList.value!!.size + sharedVM.selectNetPicList.size >= 5) {
                showToast(getString(R.string.upload_limit_5))
                return
            }
            // Camera results are appended to the current local files. The multi-picker gets the
            // current files as its selection and a maximum of 5 minus the server pictures and
            // server files.
            requireActivity().showSelectPicture { type ->
                when (type) {
                    //拍照
                    1 -> SelectPicUtil.photographCropResultLocalMedia(requireActivity()) { result ->
                        onLocalMediaSelected(sharedVM.localFileList.value + result)
                    }

                    //多选
                    2 -> SelectPicUtil.selectPostMultiple(requireActivity(), sharedVM.localFileList.value, 5 - sharedVM.selectNetPicList.size - sharedVM.netUnitFileList.size) {
                        onLocalMediaSelected(it)
                    }
                }
            }
        }

        /**
         * 选择已知联系人，构建 MustSelectedContactsList 标记组织人，并设置 source 和 type 参数调起 SelectUserFragment。
         */
        fun selectKnownContacts() {
            // Same setup as selectContacts, but for known members. The must-select accounts come
            // from every known contact, and source 4 makes onSelectedUsersChanged store the answer
            // as known members.
            val bundle = Bundle()
            val serializable = ArrayList<SelectedContactsBean>()
            knownMemberAdapter.data.forEach {
                serializable.add(
                    SelectedContactsBean(
                        imUserId = it.imUserId,
                        tenantId = it.tenantId,
                        scheduleEmail = it.scheduleEmail,
                        isExternalFriend = it.isExternalFriend
                    )
                )
            }
            bundle.putSerializable("SelectedContactsList", ArrayList(serializable))
            val mustCheckArr = arrayListOf<String>()
            val organizerUserBean = appViewModel.getContactUserInfo(
                sharedVM.organizerTenantId.value!!,
                sharedVM.organizerId.get()
            )
            appViewModel.contactKeyIMUserIdMap.values.filter { it.steadyWorkUserId == organizerUserBean?.steadyWorkUserId }
                .forEach {
                it.selected = true
                mustCheckArr.add("${it.imUserId}_${it.tenantId}")
            }

            bundle.putSerializable("MustSelectedContactsList", mustCheckArr.toTypedArray())
            bundle.putBoolean("isCanCancelMyself", true)
            bundle.putInt("type", FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type)
            bundle.putInt("myTenantId", sharedVM.tenantId.get() ?: 0)
            bundle.putInt("source", 4)
            bundle.putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
            bundle.putBoolean("isNeedAddEmail", true)
            startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle = bundle)
        }

        /**
         * Clears every isSelected flag in distinctList, marks the current organizer and hands the
         * list to the organizer picker. The answer arrives in selectOrganizerResult.
         */
        fun selectOrganizer() {
            val bundle = Bundle()
            distinctList.forEach { i ->
                i.isSelected = false
            }
            val orgId = distinctList.find { it.userId == sharedVM.organizerId.get() }
            orgId?.isSelected = true
            bundle.putSerializable("contactList", distinctList)
            selectOrganizerLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(),
                    ScheduleSelectOrganizerFragment::class.java,
                    bundle
                )
            )
        }

        fun selectRepeat() {
            Log.e(TAG, "selectRepeat004: ${sharedVM.selectRepeatBean.value.toJson()}")
            showChooseRepeatDialog(sharedVM.selectRepeatBean.value) { bean ->
                onRepeatSelected(bean)
            }
        }

        /**
         * Does nothing when the type arrow is hidden. Otherwise it marks the current type as
         * selected before showing the dialog.
         */
        fun selectScheduleType() {
            if (!sharedVM.showTypeArrow.value) return
            calendarTypeBeanList.forEach {
                if (it.calendarFestivalType == sharedVM.scheduleType.value &&
                    it.calendarFestivalTypeId == sharedVM.scheduleTypeId.value
                ) {
                    it.isNewScheduleSelect = true
                }
            }
            Log.e(TAG, "selectScheduleType: ${calendarTypeBeanList.toJson()}")
            this@BirthdayTypeFragment.selectScheduleTypeDialog(
                CacheUtil.filterNewScheduleTypeList(calendarTypeBeanList.toMutableList())
            ) { i, vp, j ->
                onScheduleTypeSelected(i, vp, j)
            }
        }

        fun selectTime() {
            this@BirthdayTypeFragment.showChooseRemindTimeDialog(
                sharedVM.remind,
                sharedVM.customReminds
            ) { selected, configuredCustoms ->
                onRemindSelected(selected, configuredCustoms)
            }
        }

        /**
         * Checks local files before saving. Each image or video over its upload limit (FileUtil is
         * asked with 1 for images and 2 for videos) is removed from both the list and the rows. If
         * any file was removed, the trimmed list is stored, a toast shows and nothing is sent, so
         * the user must tap save again.
         */
        fun submit() {
            val fileList = ArrayList<String>()
            val videoList = ArrayList<String>()
            // 过滤超过限制的文件
            val list: MutableList<LocalMedia> = sharedVM.localFileList.value.toMutableList()
            var fileSizeLimitExceeded = false
            val iterator: MutableIterator<LocalMedia> = list.iterator()
            while (iterator.hasNext()) {
                val media: LocalMedia = iterator.next()
                // compressPath wins when present. Otherwise realPath must be set, because !!
                // throws on null.
                val mediaPath: String = if (!media.compressPath.isNullOrEmpty()) {
                    media.compressPath!!
                } else {
                    media.realPath!!
                }
                // 图片
                if (PictureMimeType.isHasImage(media.mimeType)) {
                    if (FileUtil.isOverUploadLimit(File(mediaPath), 1)) {
                        scheduleFileAdapter.data.removeIf {
                            it.filePath == mediaPath
                        }
                        iterator.remove()
                        fileSizeLimitExceeded = true
                    } else {
                        fileList.add(mediaPath)
                    }
                    // 视频
                } else if (PictureMimeType.isHasVideo(media.mimeType)) {
                    if (FileUtil.isOverUploadLimit(File(mediaPath), 2)) {
                        scheduleFileAdapter.data.removeIf {
                            it.filePath == mediaPath
                        }
                        iterator.remove()
                        fileSizeLimitExceeded = true
                    } else {
                        videoList.add(mediaPath)
                    }
                }
            }
            if (fileSizeLimitExceeded) {
                sharedVM.setLocalFileList(list)
                scheduleFileAdapter.notifyDataSetChanged()
                showToast(getString(R.string.file_size_limit_exceeded))
                return
            }

            // Files that are neither an image nor a video are in neither list and are not
            // uploaded.
            submit(fileList, videoList)
        }

        fun switchSolar(isChecked: Boolean) {
            sharedVM.setIsSolarCalendar(isChecked)
        }

        /**
         * Opens the busy view for the anniversary range, passing only attendees without a schedule
         * email. A chosen slot returns through busyPeopleResultLauncher.
         */
        fun toBusyList() {
            val bundle = Bundle()
            bundle.putSerializable(
                "timeRangePair", Pair(
                    sharedVM.selectAnniversaryCalendar.value,
                    sharedVM.selectAnniversaryEndCalendar.value
                )
            )
            bundle.putSerializable("users",
                ArrayList(meetingMemberAdapter.data.filter { it.scheduleEmail.isEmpty() }))
            Log.e(TAG, "toBusyList:人数 ${meetingMemberAdapter.data.size}")
            bundle.putSerializable("scheduleId", editData?.scheduleId)
            bundle.putBoolean("isCopyMode", sharedVM.isCopyMode.value)
            bundle.putInt("myTenantId", sharedVM.tenantId.get() ?: 0)
            bundle.putLong("organizerId", sharedVM.organizerId.get() ?: 0L)
            bundle.putInt("organizerTenantId", sharedVM.organizerTenantId.value)
            bundle.putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())

            busyPeopleResultLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(),
                    DragFragment::class.java,
                    bundle
                )
            )
        }
    }
}
