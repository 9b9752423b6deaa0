/*
 * Runs the form for creating, editing or copying an anniversary-type schedule. Field values live
 * in a NewScheduleShareViewModel scoped to the parent fragment: initView binds it to the layout
 * and observes its flows, createObserver registers the server-result handlers, and initData then
 * asks for calendars and schedule types. Activity-result launchers write a picked organizer,
 * calendar, meeting room, meeting settings or free time slot back into that model. Submitting
 * uploads local media first, small files directly and large ones in chunks, one large file at a
 * time. Then submit2 sends the new or updated schedule, and a successful save closes the screen.
 */
package com.android.steadywork.ui.fragment.calendar.type

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.view.TimePickerView
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.withWord
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.NewScheduleFormThemeUi
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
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
import com.android.steadywork.databinding.FragmentNewAnniversaryTypeBinding
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestFileUploadViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.base.baselib.theme.ThemeColor
import com.google.gson.Gson
import com.im.imsdk.utils.MD5Utils
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.component.file.FileViewActivity
import java.io.File
import java.util.Calendar
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.state.ResultState
import android.annotation.SuppressLint
import com.android.steadywork.data.model.bean.calendar.BusyListBean
import com.android.steadywork.data.model.bean.calendar.MeetingScheduleSaveResp
import com.android.steadywork.data.model.enums.RemindEnum
import com.android.steadywork.data.model.enums.UploadResourceType
import com.android.steadywork.ui.adapter.calendar.MeetingMemberAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleFileAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleNetFileAdapter
import com.android.steadywork.ui.fragment.calendar.formatMeetingRoomErrorToast
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import android.graphics.Color
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ExoPlayerEngine
import com.android.steadywork.app.util.GlideEngine
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.calendar.FileType
import com.android.steadywork.data.model.bean.calendar.ScheduleUnitDetailFileBean
import com.android.steadywork.data.model.bean.calendar.SelectScheduleFileBean
import com.android.steadywork.ui.adapter.me.CommonDivider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import android.os.Build
import androidx.activity.result.ActivityResult
import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.validAllMeUsers
import com.android.steadywork.data.model.enums.RepeatEnum
import me.hgj.jetpackmvvm.ext.util.toJson
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit
import android.graphics.Typeface
import android.view.Gravity
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import com.bigkoo.pickerview.view.WheelTime
import com.android.steadywork.app.ext.localDateToCalendar
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.util.ShapeViewUtil
import java.time.ZoneId
import me.hgj.jetpackmvvm.ext.util.getScreenWidth
import app.theme.ThemeManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.submitCustomReminds
import com.android.steadywork.data.model.bean.RemindTimeBean
import com.android.steadywork.data.model.bean.calendar.CustomRemind
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.util.JsonUtil
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import app.support.MainThreadRunner
import com.android.steadywork.app.util.FileCutUtil
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.calendar.CreateableScheduleTypes
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import com.android.steadywork.app.ext.applyRemindDialogResult
import me.hgj.jetpackmvvm.ext.observe
import kotlinx.coroutines.flow.combine
import androidx.activity.result.ActivityResultLauncher
import com.android.steadywork.app.ext.selectScheduleTypeDialog
import com.android.steadywork.app.ext.showChooseRemindTimeDialog
import com.android.steadywork.app.ext.showChooseRepeatDialog
import com.android.steadywork.app.ext.showSelectPicture
import com.android.steadywork.app.util.FileUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.fragment.calendar.ScheduleMeetingSettingFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleSelectCalendarFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleSelectOrganizerFragment
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import com.luck.picture.lib.config.PictureMimeType
import com.android.steadywork.ui.fragment.calendar.DragFragment

/**
 * The four start/end date and time views reach onClick, and the other taps on the form reach
 * ProxyClick through data binding. Server answers come back through LiveData observers added in
 * createObserver. Form values travel through sharedVM, so this fragment can be swapped for a
 * sibling type fragment and the values stay.
 */
class AnniversaryTypeFragment : BaseFragment<EmptyViewModel, FragmentNewAnniversaryTypeBinding>(),
    View.OnClickListener {
    /**
     * Owned by the parent fragment, so every type fragment the parent swaps in through
     * switchScheduleType reads and writes the same form state. requireParentFragment throws
     * IllegalStateException if this fragment is attached directly to an activity, so it must be
     * hosted as a child fragment.
     */
    private val sharedVM: NewScheduleShareViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Kept as a field so onDestroy can remove exactly this observer from
     * eventViewModel.selectUserList.
     */
    private var selectUserListObserver: Observer<SelectedUserBean>? = null

    /**
     * The file adapters are created lazily through the companion factories on first use, which
     * happens in initPicAdapter, called from initView.
     */
    private val scheduleFileAdapter by lazy { scheduleFileAdapterInit() }

    private val scheduleNetFileAdapter by lazy { scheduleNetFileAdapterInit() }

    /**
     * meetingMemberAdapter and knownMemberAdapter are two separate MeetingMemberAdapter instances,
     * one for participants and one for known contacts. Their data lists are what submit2 turns
     * into the request's two member lists.
     */
    private val meetingMemberAdapter by lazy { meetingMemberAdapterInit() }

    private val knownMemberAdapter by lazy { knownMemberAdapterInit() }

    /**
     * Schedule read by getData from the "data" argument. Null means a new schedule. Non-null means
     * editing or copying, and isCopyMode tells those two apart. submit2 needs it non-null in a
     * plain edit because it reads scheduleId, scope and startTime with !!.
     */
    private var editData: ScheduleDetailResp? = null

    /**
     * Which tab of the custom time picker is active. setDialogSwitchBg sets it, and
     * onChooseTimeDialogTimeChanged reads it to decide whether a wheel change updates the day
     * label or the time label.
     */
    private var isChooseDay: Boolean = true

    /**
     * Last picker built by showAnniversaryDialog or showChooseTimeDialog. Their OK buttons call
     * returnData and dismiss on this field, so it is assigned right after build and before show,
     * and opening another picker replaces the reference.
     */
    private var timePickerView: TimePickerView? = null

    /**
     * Header labels of the custom time-picker layout, found in bindChooseTimeDialogLayout. They
     * stay null until that dialog has been shown once, hence the safe calls wherever they are
     * used.
     */
    private var tvTime: TextView? = null

    private var tvDay: TextView? = null

    /**
     * True while the lower part of the form is folded by collapse. busyObserver and
     * onSelectUserListChanged check it, so a late busy answer or member change does not show the
     * busy row inside a collapsed form.
     */
    private var isCollapse = false

    /**
     * Calendars kept by updateCalendarList from originCalendarBeanList. A calendar is kept when it
     * has subscribeType 1, or when its subscribeRole is 3 or 4 and the current schedule type may
     * be created in it, or when its calendarType is 1.
     */
    private var calendarBeanList: MutableList<CalendarBean> = ArrayList()

    /**
     * Subset of calendarBeanList the current organizer may store into. It is rebuilt by
     * updateCalendarList and by selectOrganizerResult, and handed to the calendar picker in
     * selectCalendar.
     */
    private var organizerBeanList: MutableList<CalendarBean> = ArrayList()

    /**
     * Unfiltered list from the last getMyCalendar answer. updateCalendarList always filters from
     * this copy rather than from calendarBeanList.
     */
    private var originCalendarBeanList: MutableList<CalendarBean> = ArrayList()

    /**
     * Starts from the cached type list, keeping only entries with isNew, so the type dialog has
     * data before the server answers. scheduleTypeObserver replaces it once calendarfestivaltype
     * returns.
     */
    private var calendarTypeBeanList: MutableList<CalendarFestivalTypeModelListBaseResp> =
        CacheUtil.getCalendarTypeList().filter { it.isNew }.toMutableList()

    /**
     * The request view models are scoped to this fragment, unlike sharedVM, so they are cleared
     * when this fragment is finally destroyed.
     */
    private val requestCalendarViewModel by viewModels<RequestCalendarViewModel>()

    private val requestScheduleViewModel by viewModels<RequestScheduleViewModel>()

    private val requestFileUploadViewModel by viewModels<RequestFileUploadViewModel>()

    /**
     * Upload results of the current submit, from both direct uploads and merged chunk uploads.
     * uploadFile clears it first. onUploadFileResult and uploadResultObserver call submit2 once
     * its size reaches the number of local files, so for three picked files the third result
     * triggers the save.
     */
    private var uploadFileList: MutableList<UploadFileResp> = ArrayList()

    /**
     * Users whose calendars can be used, one per userId, rebuilt by updateCalendarList.
     * selectOrganizer passes it to the organizer picker, and selectContacts uses it to mark the
     * organizer's own accounts as must-select.
     */
    private var distinctList: ArrayList<ContactUserBean> = ArrayList()

    /**
     * The launchers are registered while the fragment is constructed, because
     * registerForActivityResult must be called before the fragment is created. Each callback hands
     * this fragment to a companion function that applies the result.
     */
    private val selectMeetingResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            selectMeetingResult(this, it)
        }

    private val selectCalendarResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            selectCalendarResult(this, it)
        }

    private val setMeetingResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleMeetingResult(this, it)
        }

    // Returns the start and end time picked on the busy-people screen.
    private val busyPeopleResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing intent or a missing extra leaves the current start and end untouched.
                result.data?.let { data ->
                    val selectTimePair = data.getSerializableExtra("selectTimePair")
                    if (selectTimePair != null) {
                        // The cast does not check the generic types. The extra must really hold a
                        // Pair of Calendar values, or reading pair.first fails with
                        // ClassCastException.
                        @Suppress("UNCHECKED_CAST")
                        val pair = selectTimePair as Pair<Calendar, Calendar>
                        sharedVM.setSelectStartCalendar(pair.first)
                        sharedVM.setSelectEndCalendar(pair.second)
                        // A picked slot carries exact hours, so the schedule stops being all-day.
                        sharedVM.setAllDay(false)
                    }
                }
            }
        }

    private val selectOrganizerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            selectOrganizerResult(this, result)
        }

    /**
     * Called from initView before the observers start, so the form opens with every foldable row
     * visible and the collapse UI in its expanded state.
     */
    private fun applyDefaultExpandedState() {
        isCollapse = false
        setGroup1CollapseHideVisible(true)
        NewScheduleFormThemeUi.applyDefaultExpandedCollapseUi(mDatabind)
    }

    // Asks for the busy state of the selected members that have no schedule e-mail.
    private fun checkSelectUserState() {
        Log.e(TAG, "checkSelectUserState: getUserBusy")
        // Nothing is requested for an empty member list, so the busy row keeps whatever text it
        // had.
        if (meetingMemberAdapter.data.isNotEmpty()) {
            val memberList = ArrayList<CreateNewScheduleReq.ScheduleMember>()
            // index is the member's position in the full adapter list, counting the members with
            // an e-mail that are skipped. For [A with e-mail, B, C] the request holds B with index
            // 1 and C with index 2.
            meetingMemberAdapter.data.forEachIndexed { index, bean ->
                if (bean.scheduleEmail.isEmpty()) {
                    memberList.add(
                        CreateNewScheduleReq.ScheduleMember(bean.tenantId, bean.userId, null, false, index)
                    )
                }
            }
            // The schedule id is an empty string in copy mode, the edited schedule's id when
            // editing, and null for a new schedule. The time range is the anniversary start and
            // end, not the meeting start and end.
            val busyListReq = BusyListReq(
                memberList,
                sharedVM.anniversaryStartTime,
                sharedVM.anniversaryEndTime,
                if (sharedVM.isCopyMode.value) "" else editData?.scheduleId
            )
            // The answer arrives in busyObserver. Tenant 0 is sent while no calendar has set
            // sharedVM.tenantId.
            requestCalendarViewModel.getUserBusy(busyListReq, sharedVM.tenantId.get() ?: 0)
        }
    }

    /**
     * Opens an attachment. A copy already saved under the app's files directory is opened
     * directly; otherwise the file viewer activity is started with a FileViewInfo describing the
     * remote file.
     */
    private fun clickFile(scheduleDetailFileBean: ScheduleDetailFileBean) {
        FileViewActivity.FileViewInfo().let {
            // msgId comes from the URL's hashCode and fileUUID from the MD5 of the file name, so
            // the same attachment always maps to the same identifiers.
            it.msgId = scheduleDetailFileBean.fileUrlWithDomain.hashCode().toString()
            it.fileName = scheduleDetailFileBean.fileName
            it.fileSize = scheduleDetailFileBean.fileSize
            it.fileUUID = MD5Utils.getMD5String(scheduleDetailFileBean.fileName)
            it.fileUrl = scheduleDetailFileBean.fileUrlWithDomain

            // Cached copies are looked up by file name only, under filesDir/files/schedule.
            it.filePath =
                "${context?.filesDir?.absolutePath}/files/schedule/" + scheduleDetailFileBean.fileName

            val file = File(it.filePath)
            // A file counts as ready only when its length equals the reported fileSize. A partial
            // or different file with the same name goes to the viewer instead.
            if (file.exists() && file.length() == it.fileSize) {
                com.tencent.qcloud.tuicore.util.FileUtil.openFile(it.filePath, it.fileName)
            } else {
                val intent = Intent(context, FileViewActivity::class.java)
                intent.putExtra("BUNDLE_KEY", it)
                // The viewer is started from the application context, which has no activity task,
                // so FLAG_ACTIVITY_NEW_TASK is set.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                TUIChatService.getAppContext().startActivity(intent)
            }
        }
    }

    private fun onThemeColorChanged(tc: ThemeColor) {
        // Runs for every themeColor change observed on viewLifecycleOwner. NewScheduleFormThemeUi
        // applies the anniversary colours to the whole binding.
        NewScheduleFormThemeUi.applyAnniversaryType(mDatabind, tc)
    }

    private fun onWaterMarkChanged(show: Boolean?) {
        // The observed value is not read. Each change reapplies the watermark setup to waterView,
        // the same call initView makes.
        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
    }

    // Source 0 and 3 update the meeting members, source 4 the known members.
    private fun onSelectUserListChanged(bean: SelectedUserBean) {
        if (bean.source == 0 || bean.source == 3) {
            val list = ArrayList<ContactUserBean>()
            if (bean.source == 3) {
                // syncListByAnother edits the adapter's own data list in place and returns it. The
                // result keeps members that have an e-mail even when they were not in the new
                // pick.
                list.addAll(syncListByAnother(meetingMemberAdapter.data, bean.contactUserBeans))
            } else {
                // Members picked again keep their isMeetingRemindSelect flag, matched by userId.
                // If B had it on and is picked again, the new B bean gets it on too.
                val oldMemberMap = meetingMemberAdapter.data.associateBy { it.userId }
                for (newMember in bean.contactUserBeans) {
                    val oldMember = oldMemberMap[newMember.userId]
                    if (oldMember != null) {
                        newMember.isMeetingRemindSelect = oldMember.isMeetingRemindSelect
                    }
                }
                list.addAll(bean.contactUserBeans)
            }
            // setMemberListExclusive feeds memberList, whose observer refreshes the adapter. The
            // shared pick list in eventViewModel is then emptied.
            sharedVM.setMemberListExclusive(list)
            eventViewModel.selectUserList.clear()
            mDatabind.rvMeetingMember.isVisible = list.isNotEmpty()
            mDatabind.tvMemberCount.isVisible = list.isNotEmpty()
            mDatabind.tvMemberCount.text = getString(R.string.total_member_count, list.size)
            // Only members without a scheduleEmail count here. With four picked and one
            // e-mail-only guest, innerMemberCount is 3, so the busy row can show.
            val innerMemberCount = list.filter { it.scheduleEmail.isEmpty() }.size
            mDatabind.clBusy.isVisible =
                ScheduleTimeZoneUtil.shouldShowViewBusy(sharedVM.scheduleType.value) &&
                        innerMemberCount > 0 && !isCollapse
        } else if (bean.source == 4) {
            val list = ArrayList<ContactUserBean>()
            list.addAll(bean.contactUserBeans)
            // Known members simply replace the list, and no remind flags are carried over from the
            // previous known members.
            sharedVM.setKnownMemberListExclusive(list)
            mDatabind.rvKnownMember.isVisible = list.isNotEmpty()
            mDatabind.tvKnownMemberCount.isVisible = list.isNotEmpty()
        }
    }

    // Submits once every local file has been uploaded.
    private fun onUploadFileResult(result: ResultState<UploadFileResp>) {
        // On failure, loading is dismissed and nothing is submitted. The results already gathered
        // stay in uploadFileList until the next uploadFile clears it.
        parseState(result, { resp ->
            uploadFileList.add(resp)
            // Direct uploads and merged chunk uploads both add to this list, so the save starts on
            // whichever path delivers the last result.
            if (uploadFileList.size == sharedVM.localFileList.value.size) {
                submit2()
            }
        }, { e ->
            dismissLoading()
            showToast(e)
        })
    }

    companion object {

        /**
         * The "data" key is present only when a schedule is passed. getData treats its absence as
         * creating a new schedule.
         */
        fun newInstance(scheduleDetailResp: ScheduleDetailResp? = null) =
            AnniversaryTypeFragment().apply {
                arguments = Bundle().apply {
                    if (scheduleDetailResp != null) {
                        putSerializable("data", scheduleDetailResp)
                    }
                }
            }

        /**
         * Applies the organizer picked in ScheduleSelectOrganizerFragment. Members equal to the
         * new organizer by steadyWorkUserId, or to the previous organizer by userId, are dropped,
         * and the new organizer goes first. Then the organizer id, tenant, avatar, name and
         * company tag are updated. The first calendar the new organizer may use becomes the
         * selected calendar.
         */
        private val selectOrganizerResult = fun(fragment: AnniversaryTypeFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data

                if (data != null) {
                    // From API 33 the typed getSerializableExtra is used. The else branch reads
                    // the untyped extra, checks its type, and runs the same steps.
                    if (Build.VERSION.SDK_INT >= 33) {
                        data.getSerializableExtra("selectOrganizer", ContactUserBean::class.java).let { organizer ->
                            //2. 处理已添加的列表，筛选非新组织者且满足条件的项

                            organizer?.let {
                                Log.e(fragment.TAG, "${fragment.meetingMemberAdapter.data.toJson()}")
                                Log.e(fragment.TAG, "${organizer.steadyWorkUserId} ,  ${fragment.sharedVM.organizerId.get().toString()}")

                                Log.e(fragment.TAG, "${organizer.steadyWorkUserId} ,  ${fragment.sharedVM.organizerId.get().toString()}")
                                // organizerId still holds the previous organizer here, since it is
                                // set only after filtering. For members [Old, X, New] with New
                                // picked, the list becomes [X], then [New, X].
                                val filteredList = fragment.meetingMemberAdapter.data.filter { item ->
                                    //排除条件：与新组织人相同，或 userId 等于当前组织人 id
                                    Log.e(fragment.TAG, "对比过滤 ${item.steadyWorkUserId}:${organizer.steadyWorkUserId}")
                                    item.steadyWorkUserId != organizer.steadyWorkUserId &&
                                            item.userId != fragment.sharedVM.organizerId.get()
                                }.toMutableList()

                                Log.e(fragment.TAG, " ${filteredList.toJson()}")


                                // 3. 将 organizer 添加到列表首位
                                filteredList.add(0, organizer)

                                //当前主组织人
                                fragment.sharedVM.organizerId.set(organizer.userId)
                                fragment.sharedVM.updateOrganizerTenantId(organizer.tenantId)

                                //组织人头像
                                fragment.sharedVM.updateCreatorAvatar(organizer.avatar)

                                var organizerCalendars = ArrayList<CalendarBean>()
                                fragment.calendarBeanList.forEach {
                                    // isContain does not depend on the calendar in the loop. It is
                                    // true when the new organizer is one of the current user's own
                                    // accounts.
                                    var isContain = (appViewModel.userInfoMap.value?.values ?: arrayListOf()).validAllMeUsers().any { it.userId == fragment.sharedVM.organizerId.get() }

                                    // A calendar is kept when it belongs to the new organizer with
                                    // subscribeRole 3 or 4, or when it has subscribeType 1 and the
                                    // organizer is one of the user's own accounts.
                                    if (it.userId == fragment.sharedVM.organizerId.get() && (it.subscribeRole == 3 || it.subscribeRole == 4)) {
                                        organizerCalendars.add(it)
                                    } else if (it.subscribeType == 1 && isContain) {
                                        organizerCalendars.add(it)
                                    }
                                }
                                fragment.organizerBeanList = organizerCalendars
                                if (organizerCalendars.isNotEmpty())
                                    // With no usable calendar, the previous selection stays as it
                                    // was.
                                    fragment.sharedVM.setSpecificCalendar(organizerCalendars.get(0))


                                //组织人名称
                                fragment.sharedVM.updateOrganizerName(organizer.showName)

                                //3. 组织人公司名
                                fragment.mDatabind.tvOrganizerCompany.setTagText(TenantUtil.getTenantNameById(organizer.tenantId, true))
                                fragment.mDatabind.tvOrganizerCompany.setTagColor(TenantUtil.getColorByTenantId(organizer.tenantId))

                                fragment.sharedVM.setMemberListExclusive(filteredList, true)
                            }

                        }
                    } else {
                        data.getSerializableExtra("selectOrganizer").let {
                            if (it is ContactUserBean) {
                                val organizer: ContactUserBean? = it
                                organizer?.let {
                                    Log.e(fragment.TAG, "${fragment.meetingMemberAdapter.data.toJson()}")
                                    Log.e(fragment.TAG, "${organizer.steadyWorkUserId} ,  ${fragment.sharedVM.organizerId.get().toString()}")

                                    Log.e(fragment.TAG, "${organizer.steadyWorkUserId} ,  ${fragment.sharedVM.organizerId.get().toString()}")

                                    val filteredList = fragment.meetingMemberAdapter.data.filter { item ->
                                        //排除条件：与新组织人相同，或 userId 等于当前组织人 id
                                        Log.e(fragment.TAG, "对比过滤 ${item.steadyWorkUserId}:${organizer.steadyWorkUserId}")
                                        item.steadyWorkUserId != organizer.steadyWorkUserId &&
                                                item.userId != fragment.sharedVM.organizerId.get()
                                    }.toMutableList()

                                    Log.e(fragment.TAG, " ${filteredList.toJson()}")


                                    // 3. 将 organizer 添加到列表首位
                                    filteredList.add(0, organizer)

                                    fragment.sharedVM.organizerId.set(organizer.userId)
                                    //当前组织人

                                    fragment.sharedVM.updateOrganizerTenantId(organizer.tenantId)

                                    fragment.sharedVM.updateCreatorAvatar(organizer.avatar)

                                    var organizerCalendars = ArrayList<CalendarBean>()
                                    fragment.calendarBeanList.forEach {
                                        var isContain = (appViewModel.userInfoMap.value?.values ?: arrayListOf()).validAllMeUsers().any { it.userId == fragment.sharedVM.organizerId.get() }

                                        if (it.userId == fragment.sharedVM.organizerId.get() && (it.subscribeRole == 3 || it.subscribeRole == 4)) {
                                            organizerCalendars.add(it)
                                        } else if (it.subscribeType == 1 && isContain) {
                                            organizerCalendars.add(it)
                                        }
                                    }
                                    fragment.organizerBeanList = organizerCalendars
                                    if (organizerCalendars.isNotEmpty())
                                        fragment.sharedVM.setSpecificCalendar(organizerCalendars.get(0))


                                    //组织人名称
                                    fragment.sharedVM.updateOrganizerName(organizer.showName)

                                    //3. 组织人公司名
                                    fragment.mDatabind.tvOrganizerCompany.setTagText(TenantUtil.getTenantNameById(organizer.tenantId, true))
                                    fragment.mDatabind.tvOrganizerCompany.setTagColor(TenantUtil.getColorByTenantId(organizer.tenantId))

                                    fragment.sharedVM.setMemberListExclusive(filteredList, true)
                                }
                            } else {
                                null
                            }
                        }
                    }

                    // The count shows the adapter's data as it stands after the branches above. An
                    // empty adapter leaves the count view unchanged.
                    if (fragment.meetingMemberAdapter.data.isNotEmpty()) {
                        fragment.mDatabind.tvMemberCount.visibility = View.VISIBLE
                        fragment.mDatabind.tvMemberCount.text = fragment.getString(R.string.total_member_count, fragment.meetingMemberAdapter.data.size)
                    }
                }
            }
        }

        /**
         * Applies the meeting-room picker result. When the room extra is absent, the room is
         * cleared: id and tenant go to 0, the name falls back to the placeholder string and the
         * idle response becomes null. A picked room is stored. If a time pair also comes back,
         * start and end move to it and all-day is turned off; without one, the current times stay.
         */
        private val selectMeetingResult = fun(fragment: AnniversaryTypeFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data

                if (data != null) {
                    if (data.getSerializableExtra("selectMeetingRoom") == null) {

                        fragment.sharedVM.roomId = 0
                        fragment.sharedVM.roomTenantId = 0
                        fragment.sharedVM.updateRoomName(fragment.getString(R.string.select_meeting_room))
                        fragment.sharedVM.setMeetingRoomIdleResp(null)


                    } else {
                        var room = (data.getSerializableExtra("selectMeetingRoom") as MeetingRoomIdleResp?)


                        room?.let {
                            fragment.sharedVM.setMeetingRoomIdleResp(room)
                        }

                        // 检查空闲时间对是否存在
                        (data.getSerializableExtra("selectTimePair") as Pair<Calendar, Calendar>?)?.let { pair ->
                            fragment.sharedVM.setSelectStartCalendar(pair.first)
                            fragment.sharedVM.setSelectEndCalendar(pair.second)

                            fragment.sharedVM.setAllDay(false)

                        }
                    }
                }


            }
        }

        /**
         * Applies the calendar chosen in ScheduleSelectCalendarFragment. A missing parcelable is
         * passed to setSpecificCalendar as null.
         */
        private val selectCalendarResult = fun(fragment: AnniversaryTypeFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data

                if (data != null) {
                    val calendarBean: CalendarBean? = if (Build.VERSION.SDK_INT >= 33) {
                        data.getParcelableExtra("calendarBean", CalendarBean::class.java)
                    } else {
                        data.getParcelableExtra("calendarBean")
                    }
                    fragment.sharedVM.setSpecificCalendar(calendarBean)
                }


            }
        }

        /**
         * Factories for the lazy adapter fields. Each call returns a new instance, and each lazy
         * field calls its factory once.
         */
        private fun scheduleFileAdapterInit(): ScheduleFileAdapter = ScheduleFileAdapter()

        private fun scheduleNetFileAdapterInit(): ScheduleNetFileAdapter = ScheduleNetFileAdapter()

        private fun meetingMemberAdapterInit(): MeetingMemberAdapter = MeetingMemberAdapter()

        private fun knownMemberAdapterInit(): MeetingMemberAdapter = MeetingMemberAdapter()

        // Shows the company name and colour for tenantId.
        private fun initViewOrganizerCompanyObserver(fragment: AnniversaryTypeFragment, tenantId: Int) {
            fragment.mDatabind.tvOrganizerCompany.setTagText(TenantUtil.getTenantNameById(tenantId, true))
            fragment.mDatabind.tvOrganizerCompany.setTagColor(TenantUtil.getColorByTenantId(tenantId))

        }

        /**
         * Runs on every memberList emission. Unlike onSelectUserListChanged, it blanks the count
         * text instead of hiding the view when the list is empty.
         */
        private fun initViewMemberListObserver(fragment: AnniversaryTypeFragment, list: List<ContactUserBean>) {
            fragment.meetingMemberAdapter.setList(list)
            //数量赋值
            if (list.isNotEmpty()) {
                fragment.mDatabind.tvMemberCount.text = fragment.getString(R.string.total_member_count, list.size)
            } else {
                fragment.mDatabind.tvMemberCount.text = ""
            }
        }

        private fun initViewIsBusyObserver(fragment: AnniversaryTypeFragment, isBusy: Boolean) {
            fragment.mDatabind.ivIsBusy.setChecked(isBusy)
        }

        /**
         * Builds the repeat label from the repeat option's string. When a repeat other than None
         * has a non-empty endTime, it appends ", ", the end time and the end string. With None, or
         * with no end time, only the option name shows.
         */
        private fun initViewRepeatObserver(fragment: AnniversaryTypeFragment, repeatSchedule: RepeatScheduleBean) {
            Log.e(fragment.TAG, "selectRepeat001 ${repeatSchedule.toJson()}")
            //如果选择了截止日期，则需要赋值
            val repeatEnum = repeatSchedule.repeatEnum
            val endTime = repeatSchedule.endTime
            var isEmpty = repeatEnum.type != RepeatEnum.None.type && (endTime == null || endTime.isEmpty())

            var repeatText = fragment.getString(repeatSchedule.repeatEnum.stringResId)

            if (repeatEnum.type != RepeatEnum.None.type && !isEmpty) {
                repeatText += ", $endTime" + fragment.getString(R.string.end)
            }


            fragment.mDatabind.tvRepeatTime.text = repeatText

        }

        /**
         * hideRepeat true removes the repeat row from the layout with GONE.
         */
        private fun initViewRepeatVisibilityObserver(fragment: AnniversaryTypeFragment, hideRepeat: Boolean) {


            fragment.mDatabind.clRepeat.visibility = if (hideRepeat) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        private val onClickStartDateOnly = fun(f: AnniversaryTypeFragment, date: Date, v: View) {
            // 1. 先更新开始时间
            f.sharedVM.updateSelectStartCalendarTime(date)

            // 2. 检查开始时间是否大于结束时间
            if (f.sharedVM.selectStartCalendar.value!! >= f.sharedVM.selectEndCalendar.value!!) {
                // 3. 如果大于，则更新结束时间为开始时间+30分钟
                val newEndCalendar = f.sharedVM.selectStartCalendar.value!!.clone() as Calendar
                newEndCalendar.add(Calendar.MINUTE, 30)

                f.sharedVM.setSelectEndCalendar(newEndCalendar)
            }
        }

        private val onClickStartDateWithDuration = fun(f: AnniversaryTypeFragment, date: Date, v: View) {
            // 1. 先更新开始时间
            f.sharedVM.updateSelectStartCalendarTime(date)

            // 2. 是否按所选时长同步结束时间
            if (f.sharedVM.shouldSyncEndTimeWithDuration()) {
                // 3. 结束时间为开始时间加上所选时长
                val newEndCalendar = f.sharedVM.selectStartCalendar.value!!.clone() as Calendar
                if (f.sharedVM.chooseDurationBean.durationEnum.unit == TimeUnit.MINUTES) {
                    newEndCalendar.add(Calendar.MINUTE, f.sharedVM.chooseDurationBean.durationEnum.duration)

                    f.sharedVM.setSelectEndCalendar(newEndCalendar)
                } else if (f.sharedVM.chooseDurationBean.durationEnum.unit == TimeUnit.HOURS) {
                    newEndCalendar.add(Calendar.HOUR, f.sharedVM.chooseDurationBean.durationEnum.duration)

                    f.sharedVM.setSelectEndCalendar(newEndCalendar)
                }

            } else {
                if (f.sharedVM.selectStartCalendar.value!! >= f.sharedVM.selectEndCalendar.value!!) {
                    // 3. 如果大于，则更新结束时间为开始时间+1小时
                    val newEndCalendar = f.sharedVM.selectStartCalendar.value!!.clone() as Calendar
                    newEndCalendar.add(Calendar.HOUR, 1)

                    f.sharedVM.setSelectEndCalendar(newEndCalendar)
                }
            }

        }

        private val onClickStartDateWithDurationAlt = fun(f: AnniversaryTypeFragment, date: Date, v: View) {
            // 1. 先更新开始时间
            f.sharedVM.updateSelectStartCalendarTime(date)

            // 2. 是否按所选时长同步结束时间
            if (f.sharedVM.shouldSyncEndTimeWithDuration()) {
                // 3. 结束时间为开始时间加上所选时长
                val newEndCalendar = f.sharedVM.selectStartCalendar.value!!.clone() as Calendar
                if (f.sharedVM.chooseDurationBean.durationEnum.unit == TimeUnit.MINUTES) {
                    newEndCalendar.add(Calendar.MINUTE, f.sharedVM.chooseDurationBean.durationEnum.duration)

                    f.sharedVM.setSelectEndCalendar(newEndCalendar)
                } else if (f.sharedVM.chooseDurationBean.durationEnum.unit == TimeUnit.HOURS) {
                    newEndCalendar.add(Calendar.HOUR, f.sharedVM.chooseDurationBean.durationEnum.duration)

                    f.sharedVM.setSelectEndCalendar(newEndCalendar)
                }

            } else {
                if (f.sharedVM.selectStartCalendar.value!! >= f.sharedVM.selectEndCalendar.value!!) {
                    // 3. 如果大于，则更新结束时间为开始时间+1小时
                    val newEndCalendar = f.sharedVM.selectStartCalendar.value!!.clone() as Calendar
                    newEndCalendar.add(Calendar.HOUR, 1)

                    f.sharedVM.setSelectEndCalendar(newEndCalendar)
                }
            }

        }

        private val onClickEndDate = fun(f: AnniversaryTypeFragment, date: Date, v: View) {
            // 1. 先更新结束时间
            f.sharedVM.updateSelectEndCalendarTime(date)
            // 2. 检查开始时间是否大于结束时间
            if (f.sharedVM.selectStartCalendar.value!! >= f.sharedVM.selectEndCalendar.value!!) {
                // 3. 如果大于，则更新开始时间为结束时间-1小时
                val newStartCalendar = f.sharedVM.selectEndCalendar.value!!.clone() as Calendar
                newStartCalendar.add(Calendar.HOUR, -1)

                f.sharedVM.setSelectStartCalendar(newStartCalendar)

            }

        }

        private val onClickEndDateDup = fun(f: AnniversaryTypeFragment, date: Date, v: View) {
            // 1. 先更新结束时间
            f.sharedVM.updateSelectEndCalendarTime(date)
            // 2. 检查开始时间是否大于结束时间
            if (f.sharedVM.selectStartCalendar.value!! >= f.sharedVM.selectEndCalendar.value!!) {
                // 3. 如果大于，则更新开始时间为结束时间-1小时
                val newStartCalendar = f.sharedVM.selectEndCalendar.value!!.clone() as Calendar
                newStartCalendar.add(Calendar.HOUR, -1)

                f.sharedVM.setSelectStartCalendar(newStartCalendar)

            }

        }

        private val onClickEndDateCopy = fun(f: AnniversaryTypeFragment, date: Date, v: View) {
            // 1. 先更新结束时间
            f.sharedVM.updateSelectEndCalendarTime(date)
            // 2. 检查开始时间是否大于结束时间
            if (f.sharedVM.selectStartCalendar.value!! >= f.sharedVM.selectEndCalendar.value!!) {
                // 3. 如果大于，则更新开始时间为结束时间-1小时
                val newStartCalendar = f.sharedVM.selectEndCalendar.value!!.clone() as Calendar
                newStartCalendar.add(Calendar.HOUR, -1)

                f.sharedVM.setSelectStartCalendar(newStartCalendar)
            }

        }

        private fun Fragment.sharedVMOwner(): ViewModelStoreOwner = requireParentFragment()

        /** 会议设置页返回结果处理：同步静音、提醒、密码及成员提醒选择状态 */
        private fun handleMeetingResult(fragment: AnniversaryTypeFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    // Missing extras fall back to 3 for the mute type, 2 for the remind type and
                    // an empty password.
                    fragment.sharedVM.currentMuteType = data.getIntExtra("meetingMute", 3)
                    fragment.sharedVM.currentRemind = data.getIntExtra("meetingRemind", 2)
                    fragment.sharedVM.meetingPsw = data.getStringExtra("meetingPsw") ?: ""
                    // The contact list comes back as a raw ArrayList. The as? cast yields null
                    // when the extra is missing or of another type, and then no member flag
                    // changes.
                    val contactResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getSerializableExtra("contactList", ArrayList::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        data.getSerializableExtra("contactList")
                    } as? ArrayList<ContactUserBean>

                    val contactIdMap = contactResult?.associateBy {
                        it.userId
                    }

                    // The flags are written onto the adapter's own beans in place, matched by
                    // userId. Members not in the returned list keep their flag, and the adapter is
                    // not redrawn in this method.
                    val newContactUserBeans = fragment.meetingMemberAdapter.data
                    newContactUserBeans.forEach {
                        contactIdMap?.get(it.userId)?.let { contactBean ->
                            it.setMeetingRemindSelect(contactBean.isMeetingRemindSelect)
                        }
                    }
                }
            }
        }

        /**
         * Formats the day label for the picker header. Dates in currentYear use the no-year
         * pattern and others the with-year pattern, followed by a space and the weekday from
         * DatetimeUtil.
         */
        private fun Fragment.formatDayCapsule(currentYear: Int, date: Calendar): String =
            StringBuilder().apply {
                append(
                    if (date.get(Calendar.YEAR) == currentYear) {
                        val dateStringRes = R.string.schedule_date_pattern_no_year
                        date.time.toTimeStampString(getString(dateStringRes))
                    } else {
                        date.time.toTimeStampString(
                            getString(R.string.schedule_date_pattern_with_year)
                        )
                    }
                )
                append(' ')
                append(DatetimeUtil.transformDateToWeekString2(date, requireContext()))
            }.toString()
    }

    /**
     * Large-file uploads, keyed by file path. uploadFile adds a bare entry, uploadBigFile replaces
     * it with the chunk list once cutting succeeds, and uploadResultObserver removes it after the
     * merge. Being a HashMap, keys.first() picks the next file in hash order, not in the order the
     * files were chosen.
     */
    private val mBigFileUploadTaskQueue = HashMap<String, BigFileUploadBean>()

    private val mBigFilePathToUrl = HashMap<String, UploadFileResp>()

    /**
     * On success, a meetingRoomError formatted by formatMeetingRoomErrorToast is shown as a toast
     * and the screen stays open. Otherwise a calendar refresh is requested and the screen
     * finishes. The refresh flag is true for new and copied schedules and false for a plain edit.
     */
    private fun saveScheduleObserver(owner: AnniversaryTypeFragment, result: ResultState<MeetingScheduleSaveResp>) {
        owner.parseState(result, {
            val roomError = formatMeetingRoomErrorToast(it.meetingRoomError)
            if (roomError != null) {
                showToast(roomError)
                return@parseState
            }
            eventViewModel.requestCalendarRefresh(!sharedVM.isEditMode.value || sharedVM.isCopyMode.value)
            finish()
        }, {
            // For errCode 233, the room id, tenant and name are reset before the error toast,
            // which receives sharedVM.roomName.value as read after that reset.
            if (it.errCode == 233) {
                sharedVM.roomId = 0
                sharedVM.roomTenantId = 0
                sharedVM.updateRoomName( getString(R.string.select_meeting_room))
            }
            showToast(it, sharedVM.roomName.value)
        })
    }

    private fun busyObserver(owner: AnniversaryTypeFragment, result: ResultState<List<BusyListBean>>) {
        owner.parseState(result, {
            // An empty answer is ignored, so the busy row keeps its previous visibility and text.
            if (it.isEmpty()) return@parseState
            mDatabind.clBusy.visibility =
                if (ScheduleTimeZoneUtil.shouldShowViewBusy(sharedVM.scheduleType.value) && !isCollapse) View.VISIBLE else View.GONE
            // count is the number of entries flagged busy. Zero shows the all-available text in
            // text_color_327edc. Any other value shows the x-persons-busy text with that count, in
            // text_color_FF8021.
            val count = it.count { bean ->
                bean.busy
            }
            if (count == 0) {
                mDatabind.tvBusyState.text = getString(R.string.all_available)
                mDatabind.tvBusyState.setTextColor(resources.getColor(R.color.text_color_327edc))
            } else {
                mDatabind.tvBusyState.text = getString(R.string.x_person_are_busy, count)
                mDatabind.tvBusyState.setTextColor(resources.getColor(R.color.text_color_FF8021))
            }
        }, {
            showToast(it)
        })
    }

    /**
     * Keeps the raw answer in originCalendarBeanList, then recomputes the usable calendars, the
     * organizer and the selected calendar through updateCalendarList.
     */
    private fun calendarListObserver(owner: AnniversaryTypeFragment, result: ResultState<List<CalendarBean>>) {
        owner.parseState(result, {
            originCalendarBeanList = it.toMutableList()
            updateCalendarList()
        }, {
            showToast(it)
        })
    }

    /**
     * Handles the answer to chunkRequestUploadFile. The returned string is the upload's fileId,
     * and mark is the file path used as the queue key. A path no longer in the queue is ignored.
     */
    private fun fileIdObserver(owner: AnniversaryTypeFragment, result: ResultState<String>) {
        owner.parseStateAndRequestAttachedParameters(result, { bean, mark ->
            mBigFileUploadTaskQueue[mark as String]?.run {
                fileId = bean
                // Up to threadSize + 1 chunks start at once, because 0..threadSize is inclusive.
                // With five chunks, threadSize is 2 and chunks 0, 1 and 2 start. With one chunk,
                // threadSize is 1, and the second pass finds nothing pending and returns.
                val threadSize = chunkList.size.coerceAtMost(2)
                (0..threadSize).forEach { _ ->
                    val pendingChunks = chunkList - chunkUploadingList.toSet()
                    if (pendingChunks.isEmpty()) return@run
                    //取第一个未在上传中的分片
                    val indexStr = pendingChunks.first()
                    val index = indexStr.toInt()
                    chunkUploadingList.add(index.toString())
                    val file = File(chunkDir, index.toString())
                    // The request tag joins the file path and the chunk index with "%%%".
                    // chunkUploadObserver splits it back to find the queue entry and the chunk.
                    requestFileUploadViewModel.chunkUploadFile(
                        fileId,
                        index,
                        "$chunkDir/$index",
                        MD5Utils.getFileMD5String(file),
                        fileType,
                        "$filePath%%%$index",
                        tenantId = sharedVM.tenantId.get() ?: 0
                    )
                }
            }
        }, { stateError, _ ->
            dismissLoading()
            showToast(stateError)
        })
    }

    /**
     * The success callback is empty, and the failure callback stops loading and shows the error.
     * The trailing callback receives the tag built in fileIdObserver and does the chunk
     * bookkeeping.
     */
    private fun chunkUploadObserver(owner: AnniversaryTypeFragment, result: ResultState<Any>) {
        owner.parseStateAndRequestAttachedParameters(result, { _, _ ->
        }, { stateError, _ ->
            dismissLoading()
            showToast(stateError)
        }) { _, tag ->
            val arr = (tag as String).split("%%%")
            // arr[0] is the file path that keys mBigFileUploadTaskQueue, and arr[1] is the chunk
            // index as a string.
            val mark = arr[0]
            val chunkIndex = arr[1]
            mBigFileUploadTaskQueue[mark]?.run {
                // The finished chunk leaves both lists, so chunkList holds exactly the chunks not
                // yet done.
                chunkList.remove(chunkIndex)
                chunkUploadingList.remove(chunkIndex)
                // When the last chunk is done, the server is asked to merge them, with the whole
                // file's MD5 and the Schedule resource type. The result arrives in
                // uploadResultObserver.
                if (chunkList.isEmpty()) {
                    //列表为空 说明所有切片已完成
                    val file = File(filePath)
                    //全部完成后通知服务端完成合并文件
                    requestFileUploadViewModel.chunkFileMerge(
                        fileId,
                        file.name,
                        MD5Utils.getFileMD5String(file),
                        filePath,
                        UploadResourceType.Schedule.type,
                        tenantId = sharedVM.tenantId.get() ?: 0
                    )
                } else {
                    //继续上传队列中的下一个切片
                    val pendingChunks = chunkList - chunkUploadingList.toSet()
                    // Otherwise one new chunk starts for each finished chunk, so the number in
                    // flight stays the same until the pending set runs out.
                    if (pendingChunks.isEmpty()) return@run
                    //取第一个未在上传中的分片
                    val indexStr = pendingChunks.first()
                    val index = indexStr.toInt()
                    chunkUploadingList.add(index.toString())
                    val file = File(chunkDir, index.toString())
                    requestFileUploadViewModel.chunkUploadFile(
                        fileId,
                        index,
                        "$chunkDir/$index",
                        MD5Utils.getFileMD5String(file),
                        fileType,
                        "$filePath%%%$index",
                        tenantId = sharedVM.tenantId.get() ?: 0
                    )
                }
            }

        }
    }

    /**
     * Handles a merged large file. Its result is recorded by path, the file leaves the queue and
     * its result counts toward uploadFileList. The next queued file, if any, then starts, so large
     * files are cut and sent one after another.
     */
    private fun uploadResultObserver(owner: AnniversaryTypeFragment, result: ResultState<UploadFileResp>) {
        owner.parseStateAndRequestAttachedParameters(result, { bean, mark ->
            mBigFilePathToUrl[mark as String] = bean
            mBigFileUploadTaskQueue.remove(mark)
            uploadFileList.add(bean)
            if (mBigFileUploadTaskQueue.isNotEmpty()) {
                val next = mBigFileUploadTaskQueue.keys.first()
                uploadBigFile(next, mBigFileUploadTaskQueue[next]!!.fileType)
            }
            // The save starts only when direct and chunked results together match the number of
            // local files.
            if (uploadFileList.size == sharedVM.localFileList.value.size) {
                submit2()
            }
        }, { stateError, _ ->
            dismissLoading()
            showToast(stateError)
        })
    }

    /**
     * Keeps types with isNew whose status is neither 2 nor 3, then applies
     * CacheUtil.filterNewScheduleTypeList. When creating a schedule whose scheduleType is 2, the
     * first remaining type is preselected and its id and type are written to sharedVM. An empty
     * answer leaves the cached list in place.
     */
    private fun scheduleTypeObserver(owner: AnniversaryTypeFragment, result: ResultState<List<CalendarFestivalTypeModelListBaseResp>>) {
        owner.parseState(result, {
            if (it.isNotEmpty()) {
                val beans = it.filter { bean ->
                    bean.isNew && bean.status != 2 && bean.status != 3
                }.toMutableList() as MutableList<CalendarFestivalTypeModelListBaseResp>
                calendarTypeBeanList = CacheUtil.filterNewScheduleTypeList(beans)
                if (editData == null && sharedVM.scheduleType.value == 2 && calendarTypeBeanList.isNotEmpty()) {
                    calendarTypeBeanList[0].isNewScheduleSelect = true
                    sharedVM.updateScheduleTypeId(calendarTypeBeanList[0].calendarFestivalTypeId)
                    sharedVM.updateScheduleType(calendarTypeBeanList[0].calendarFestivalType)
                }
            }
        }, {
            showToast(it)
        })
    }

    @SuppressLint("SetTextI18n")
    private fun getData() {
        // getData runs at the end of initView. For a new schedule it resets the remind list to the
        // single fifteen-minute entry and sets the matching notice text.
        arguments?.apply {
            if (containsKey("data")) {
                editData = getSerializable("data") as? ScheduleDetailResp
            }
            if (editData == null) {
                sharedVM.remind.clear()
                sharedVM.remind.add(RemindEnum.FifteenMinutes.type)
                sharedVM.updateNoticeText(requireContext().getString(R.string.schedule_remind_fifteen_minutes))
            }
        }

    }

  private fun initPicAdapter(){
    // The member lists are horizontal with reverseLayout true, so in a left-to-right layout the
    // first member is drawn at the right edge.
    mDatabind.rvFile.init(LinearLayoutManager(context), scheduleFileAdapter)
    mDatabind.rvNetFile.init(LinearLayoutManager(context), scheduleNetFileAdapter)
    mDatabind.rvMeetingMember.init(LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,true), meetingMemberAdapter)
    mDatabind.rvFile.addItemDecoration(CommonDivider(context, 1))
    mDatabind.rvNetFile.addItemDecoration(CommonDivider(context, 1))
    // Child views must be registered for setOnItemChildClickListener to fire on them. Only
    // img_delete is handled below.
    scheduleFileAdapter.addChildClickViewIds(R.id.img_pic, R.id.img_delete)
    scheduleNetFileAdapter.addChildClickViewIds(R.id.img_pic, R.id.img_delete)

    // With existing attachments, local files are previewed after the network media
    scheduleFileAdapter.setOnItemClickListener { adapter, view, position ->
      editData?.run {
        // A blank or null attachment means there is no network media to show before the local
        // files. Otherwise, with 2 network pictures, tapping local item 1 opens the preview at 2 +
        // 1 = 3.
        if(attachment == null || attachment?.isBlank() == true){
          SelectPicUtil.preview(activity, position, sharedVM.localFileList.value)
        } else {
          val list = arrayListOf<LocalMedia>().apply {
            addAll(sharedVM.selectNetPicList)
            addAll(sharedVM.localFileList.value)
          }
          PictureSelector.create(this@AnniversaryTypeFragment).openPreview()
            .setVideoPlayerEngine(ExoPlayerEngine())
            .setImageEngine(GlideEngine.getInstance())
            .startActivityPreview(sharedVM.selectNetPicList.size + position, false, list)
        }
      }?: apply {
        // A null editData, that is a new schedule, also previews local files only.
        SelectPicUtil.preview(activity, position, sharedVM.localFileList.value)
      }
    }

    scheduleNetFileAdapter.setOnItemClickListener { adapter, view, position ->
      val data = scheduleNetFileAdapter.data[position] as ScheduleDetailFileBean
      if (data.type == FileType.FILE) {
        clickFile(data)
      } else {
        //合并图片、视频列表
        val list = arrayListOf<LocalMedia>().apply {
          addAll(sharedVM.selectNetPicList)
          addAll(sharedVM.localFileList.value)
        }
        // previewIndex counts the non-file items before the tap, because plain files are not in
        // the preview list. For [FILE, IMAGE, VIDEO], tapping the VIDEO at position 2 opens index
        // 1.
        val previewIndex = scheduleNetFileAdapter.data.take(position).count { it.type != FileType.FILE }
        PictureSelector.create(this@AnniversaryTypeFragment).openPreview()
          .setVideoPlayerEngine(ExoPlayerEngine())
          .setImageEngine(GlideEngine.getInstance())
          .startActivityPreview(previewIndex, false, list)
      }
    }

    scheduleFileAdapter.setOnItemChildClickListener { _, view, position ->
      when (view.id) {
        R.id.img_delete -> {
          // The row and the same position in localFileList are both removed. This keeps the
          // adapter and the local list aligned position by position.
          scheduleFileAdapter.remove(scheduleFileAdapter.data[position])
          sharedVM.setLocalFileList(sharedVM.localFileList.value.toMutableList().apply { removeAt(position) })
          mDatabind.rvFile.requestLayout()
        }
      }
    }

    scheduleNetFileAdapter.setOnItemChildClickListener { _, view, position ->
      when (view.id) {
        R.id.img_delete -> {
          val bean = scheduleNetFileAdapter.data[position] as ScheduleDetailFileBean
          // Deleting an existing attachment also drops its entry by fileUrl from netUnitFileList,
          // imageList or videoList, which submit2 sends when editing or copying. Each list is
          // copied first, so removal does not happen while iterating the same list.
          sharedVM.removeNetFile(bean)
          if (bean.type == FileType.FILE) {
            val selectNetUnitFileList = arrayListOf<ScheduleUnitDetailFileBean>()
            selectNetUnitFileList.addAll(sharedVM.netUnitFileList)
            selectNetUnitFileList.forEach { theBean ->
              if (bean.fileUrl == theBean.fileUrl) sharedVM.netUnitFileList.remove(theBean)
            }
          }else{
            //同步删除选中列表中的图片和视频
            sharedVM.selectNetPicList.removeAt(position)
          }
          if (bean.type == FileType.IMAGE) {
            //同步删除网络图片列表中的图片
            val selectImageList = arrayListOf<ScheduleUnitDetailFileBean>()
            selectImageList.addAll(sharedVM.imageList)
            selectImageList.forEach { theBean ->
              if (bean.fileUrl  == theBean.fileUrl) sharedVM.imageList.remove(theBean)
            }
          } else if (bean.type == FileType.VIDEO) {
            //同步删除网络视频列表中的视频
            val selectVideoList = arrayListOf<ScheduleUnitDetailFileBean>()
            selectVideoList.addAll(sharedVM.videoList)
            selectVideoList.forEach { theBean ->
              if (bean.fileUrl  == theBean.fileUrl) sharedVM.videoList.remove(theBean)
            }
          }
          mDatabind.rvNetFile.requestLayout()
        }
      }
    }

    // Known members use the same reversed horizontal layout as the meeting members.
    mDatabind.rvKnownMember.init(LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,true), knownMemberAdapter)
  }

  private fun calendarChanged(calendar: Calendar){
    mDatabind.tvAnniversary.text = DatetimeUtil.formatCalendarYMD(calendar)
  }

  /**
   * An empty list blanks the count text. The visibility of tvKnownMemberCount is set in
   * onSelectUserListChanged.
   */
  private fun knownMembersChanged(list: List<ContactUserBean>){
    knownMemberAdapter.setList(list)
    if (list.isNotEmpty()) {
      mDatabind.tvKnownMemberCount.text = getString(R.string.total_member_count, list.size)
    } else {
      mDatabind.tvKnownMemberCount.text = ""
    }
  }

  private fun titleArrowVisible(boolean: Boolean){
    mDatabind.titleArrow1.isVisible = boolean
  }

  private fun creatorAvatarChanged(headerUrl: String){
    mDatabind.ivCreator.setImageHeaderUrl(headerUrl)
  }

  private fun noticeTextChanged(str: String){
    // An empty notice text shows the fifteen-minute label, matching the default getData sets for
    // new schedules.
    if (str.isEmpty()) {
      mDatabind.tvNoticeTime.text = getString (
        R.string.schedule_remind_fifteen_minutes)
    }else{
      mDatabind.tvNoticeTime.text = str
    }
  }

  private fun emailNotifyChanged(boolean: Boolean){
    mDatabind.ivEmailNotify.setChecked(boolean)
    // In a plain edit the switch is dimmed, and emailNotify also refuses changes there.
    if (sharedVM.isEditMode.value  && !sharedVM.isCopyMode.value) {
      mDatabind.ivEmailNotify.alpha = 0.5F
    }
  }

  private fun themeTextChanged(str: String){
    mDatabind.btnClear.visibility = if(str.isEmpty()) View.GONE else View.VISIBLE
    // Text is written back only when it differs, because setText fires the TextWatcher and resets
    // the cursor. When it differs, for example when edit data loads, the cursor is moved to the
    // end.
    if (mDatabind.etTheme.text.toString() != str) {
      mDatabind.etTheme.setText(str)
      mDatabind.etTheme.setSelection(mDatabind.etTheme.text.length)
    }
  }

  private fun placeTextChanged(str: String){
    // The same guard as for the theme keeps typing from looping through updatePlace and this
    // observer.
    if (mDatabind.etSelectPlace.text.toString() != str) {
      mDatabind.etSelectPlace.setText(str)
    }
  }

  private fun descriptionTextChanged(str: String){
    if (mDatabind.etDescription.text.toString() != str) {
      mDatabind.etDescription.setText(str)
    }
  }

  private fun calendarColorChanged(int: Int){
    // The observed value is not used. The dot takes the selected calendar's colour string, or the
    // default when no calendar is selected.
    mDatabind.dotView.setDotColor(Color.parseColor(sharedVM.specificCalendar.value?.color ?: "#327EDC"))
  }

  private fun netFileListChanged(list: List<ScheduleDetailFileBean>){
    scheduleNetFileAdapter.setList(list)
  }

  private fun stateChanged(triple: Triple<Calendar, Calendar, List<ContactUserBean>>){
    // Each new start, end or member value from shouldCheckState asks the server for busy states
    // again.
    checkSelectUserState()
  }

  private fun calendarBeanChanged(calendarBean: CalendarBean?){
    if (calendarBean != null) {
      // The tenant tag is hidden for tenant 0 calendars that are not isOtherDefaultCalendar.
      // Other-default calendars are tagged with subscribeTenantId, and all others with tenantId.
      if (calendarBean.tenantId == 0 && !calendarBean.isOtherDefaultCalendar) {
        mDatabind.tagSelectCalendar.visibility = View.GONE
      } else if (calendarBean.isOtherDefaultCalendar) {
        mDatabind.tagSelectCalendar.setTagText(
          TenantUtil.getTenantNameById(calendarBean.subscribeTenantId, true))
        mDatabind.tagSelectCalendar.setTagColor(
          TenantUtil.getColorByTenantId(calendarBean.subscribeTenantId))
      } else {
        mDatabind.tagSelectCalendar.setTagText(
          TenantUtil.getTenantNameById(calendarBean.tenantId, true))
        mDatabind.tagSelectCalendar.setTagColor(
          TenantUtil.getColorByTenantId(calendarBean.tenantId))
      }
      // For the name, tenant 0 with subscribeType 1 shows the my-calendar string, and tenant 0
      // other-default calendars get the calendar-name suffix. All others show calendarName
      // unchanged.
      if (calendarBean.tenantId == 0 && calendarBean.subscribeType == 1) {
        mDatabind.tvCalendarName.text = requireContext().getString(R.string.my_calendar)
      } else if (calendarBean.tenantId == 0 && calendarBean.isOtherDefaultCalendar) {
        mDatabind.tvCalendarName.text = (
          calendarBean.calendarName+requireContext().getString(R.string.name_calendar))
      } else {
        mDatabind.tvCalendarName.text = calendarBean.calendarName
      }
      // A null or empty colour falls back to the default dot colour. Color.parseColor throws
      // IllegalArgumentException on a malformed string.
      if (calendarBean.color.isNullOrEmpty()) {
        mDatabind.dotView.setDotColor(
          Color.parseColor("#327edc")
        )
      } else {
        mDatabind.dotView.setDotColor(Color.parseColor(calendarBean.color))
      }

      // The calendar's tenant becomes sharedVM.tenantId, which the busy check, the uploads and the
      // calendar picker then send.
      sharedVM.tenantId.set(calendarBean.tenantId)
    }
  }

  private fun localMediaChanged(list: List<LocalMedia>){
    val files = arrayListOf<SelectScheduleFileBean>()
    list.forEach {
      //压缩
      if (!TextUtils.isEmpty(it.compressPath)) {
        files.add(SelectScheduleFileBean(it.fileName, it.compressPath, it.mimeType))
      } else {
        //原文件
        files.add(SelectScheduleFileBean(it.fileName, it.realPath, it.mimeType))
      }
    }
    scheduleFileAdapter.setList(files)
  }

  private fun selectContactsClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int){
    // Any tap on a member opens the participant picker, and position is not used.
    ProxyClick().selectContacts()
  }

  private fun scheduleTypeChanged(pair: Pair<Int, String>){
    mDatabind.ivTitleScheduleType.bindScheduleTypeIconOriginal(
      pair.first,
      null,
      pair.second)
  }

  private fun organizerNameChanged(str: String){
    mDatabind.tvOrganizerName.text = str
  }

    /**
     * Switches the picker between the date wheels (year, month, day) and the time wheels (hour,
     * minute), and records the tab in isChooseDay. The active tab gets a rounded fill in the title
     * background colour and bold theme-coloured text. The other tab loses its background and goes
     * back to the normal typeface.
     */
    private fun setDialogSwitchBg(isDay: Boolean, clPickerView: WheelTime) {
        val themeColor = ThemeManager.getInstance().getCurrentTheme()
        if (isDay) {
            isChooseDay = true
            clPickerView.setType(booleanArrayOf(true, true, true, false, false, false))
            tvDay?.let {
                ShapeViewUtil.applySolid(it, themeColor.titleBgColor, 20f)
            }
            tvDay?.setTextColor(themeColor.themeColor)
            tvDay?.typeface = Typeface.DEFAULT_BOLD

            tvTime?.background = null
            tvTime?.setTextColor(themeColor.textSecondaryColor)
            tvTime?.typeface = Typeface.DEFAULT
        } else {
            isChooseDay = false
            clPickerView.setType(booleanArrayOf(false, false, false, true, true, false))
            tvTime?.let {
                ShapeViewUtil.applySolid(it, themeColor.titleBgColor, 20f)
            }
            tvTime?.setTextColor(themeColor.themeColor)
            tvTime?.typeface = Typeface.DEFAULT_BOLD

            tvDay?.background = null
            tvDay?.setTextColor(themeColor.textSecondaryColor)
            tvDay?.typeface = Typeface.DEFAULT
        }
    }

    /** 根据展开状态显示或隐藏第一组中可折叠的视图 */
    private fun setGroup1CollapseHideVisible(visible: Boolean) {
        mDatabind.etDescription.visibility = if (visible) View.VISIBLE else View.GONE
        mDatabind.clNotice.visibility = if (visible) View.VISIBLE else View.GONE
        mDatabind.clScheduleOrganizer.visibility = if (visible) View.VISIBLE else View.GONE
        mDatabind.clMember.visibility = if (visible) View.VISIBLE else View.GONE
        mDatabind.clPlace.visibility = if (visible) View.VISIBLE else View.GONE
        mDatabind.clFile.visibility = if (visible) View.VISIBLE else View.GONE
        mDatabind.clIsBusy.visibility = if (visible) View.VISIBLE else View.GONE
        // The busy row also needs a schedule type for which
        // ScheduleTimeZoneUtil.shouldShowViewBusy is true.
        mDatabind.clBusy.visibility =
            if (ScheduleTimeZoneUtil.shouldShowViewBusy(sharedVM.scheduleType.value) && visible) View.VISIBLE else View.GONE
        mDatabind.clEmailNotify.visibility = if (visible) View.VISIBLE else View.GONE
        mDatabind.clKnown.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 展示全天选择日期弹窗
     */
    private fun showAllDayDialog(
        startDate: Calendar,
        endDate: Calendar,
        currentDate: Calendar,
        listener: OnTimeSelectListener,
    ) {
        // The OK and cancel listeners read pvDoubleTime only when tapped, so it may still be null
        // while the layout is built here.
        var tvCancel: View? = null
        var tvOk: View? = null
        var tvTitle: TextView? = null // 预览完整日程时间格式
        // Holds the wheel's current value so the title can preview it. The listener gets the date
        // from returnData on OK.
        val mutableCalendar = Calendar.getInstance() // 用于保存修改的日期
        var pvDoubleTime: TimePickerView? = null
        val build = TimePickerBuilder(context, listener)
            .setType(booleanArrayOf(true, true, true, false, false, false)) // "年月日时分秒"的显示与否，不设置则默认全部显示
            .isDialog(true)
            .setItemVisibleCount(7)
            .setLineSpacingMultiplier(1.5f)
            .setContentTextSize(23)
            .apply {
                // 根据主题配置信息设置 view 样式
                val themeColor = ThemeManager.getInstance().getCurrentTheme()
                // setOutSideCancelable(false) keeps taps outside the picker from closing it.
                setSubmitColor(themeColor.submitTextColor).setCancelable(true)
                    .setOutSideCancelable(false).setTitleBgColor(themeColor.titleBgColor)
                    .setLabel("", "", "", "", "", "")
                    .setDividerVisible(true)
                    .setLayoutRes(R.layout.pickerview_time_custom_normal) { view, clPickerView ->
                        tvCancel = view.findViewById(R.id.tvCancel)
                        tvOk = view.findViewById(R.id.tvOk)
                        tvTitle = view.findViewById(R.id.tvTitle) // 预览标题
                        // 设置初始默认值
                        tvTitle?.text = DatetimeUtil.formatCalendarToDo(currentDate, true, false)
                        tvTitle?.visibility = View.VISIBLE

                        tvCancel?.setOnClickListener {
                            pvDoubleTime?.dismiss()
                        }
                        tvOk?.setOnClickListener {
                            pvDoubleTime?.returnData()
                            pvDoubleTime?.dismiss()
                        }
                    }
                    .setRangDate(startDate, endDate) // 起始终止年月日设定
                    .setDate(currentDate) // 赋予默认值
                    .setTimeSelectChangeListener {
                        // 选择时间变化回调
                        mutableCalendar.time = it
                        tvTitle?.text =
                            DatetimeUtil.formatCalendarToDo(mutableCalendar, true, false)
                    }
            }.build()
        pvDoubleTime = build
        val dialog = pvDoubleTime?.dialog
        if (dialog != null) {
            // The container spans the full width at the bottom with no side margins, and the
            // window is made screen-wide with a 0.3 dim, so the picker shows as a bottom sheet.
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            ).apply {
                leftMargin = 0
                rightMargin = 0
            }
            // 为 Dialog 设置布局参数
            pvDoubleTime?.dialogContainerLayout?.layoutParams = params

            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) // 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) // 改成Bottom,底部显示
                val lp = dialogWindow.attributes
                context?.let { lp.width = getScreenWidth(it) }
                dialogWindow.attributes = lp
                dialogWindow.setDimAmount(0.3f)
            }
        }
        pvDoubleTime?.show()
    }

    /**
     * 纪念日日期
     */
    @SuppressLint("SetTextI18n")
    private fun showAnniversaryDialog(
        startDate: Calendar,
        endDate: Calendar,
        currentDate: Calendar,
        listener: OnTimeSelectListener,
    ) {
        // The custom layout's OK button returns the wheel date to listener through timePickerView,
        // which is assigned right after build and before show.
        val build = TimePickerBuilder(context, listener)
            .setType(booleanArrayOf(true, true, true, false, false, false)) // "年月日时分秒"的显示与否，不设置则默认全部显示
            .isDialog(true)
            .setItemVisibleCount(7)
            .setLineSpacingMultiplier(1.5f)
            .setContentTextSize(22)
            .apply {
                // 根据主题配置信息设置 view 样式
                val themeColor = ThemeManager.getInstance().getCurrentTheme()
                setSubmitColor(themeColor.submitTextColor).setCancelable(true)
                    .setOutSideCancelable(false).setTitleBgColor(themeColor.titleBgColor)
                    .setLabel("", "", "", "", "", "")
                    .setDividerVisible(true)
                    .setLayoutRes(R.layout.pickerview_time_common) { view, clPickerView ->
                        val tvOk = view.findViewById<TextView>(R.id.tvOk)
                        tvOk.setOnClickListener {
                            timePickerView?.returnData()
                            timePickerView?.dismiss()
                        }
                    }
                    .setRangDate(startDate, endDate) // 起始终止年月日设定
                    .setDate(currentDate) // 赋予默认值
                    .setTimeSelectChangeListener { date ->
                        date.toInstant().atZone(
                            ZoneId.systemDefault()
                        ).toLocalDate().localDateToCalendar()
                    }
            }.build()
        timePickerView = build
        val dialog = timePickerView?.dialog
        if (dialog != null) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            ).apply {
                leftMargin = 0
                rightMargin = 0
            }
            timePickerView?.dialogContainerLayout?.layoutParams = params

            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) // 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) // 改成Bottom,底部显示
                val lp = dialogWindow.attributes
                context?.let { lp.width = getScreenWidth(it) }
                dialogWindow.attributes = lp
                dialogWindow.setDimAmount(0.3f)
            }
        }
        timePickerView?.show()
    }

    /**
     * 生日日期
     */
    @SuppressLint("SetTextI18n")
    private fun showBirthdayDialog(
        startDate: Calendar,
        endDate: Calendar,
        currentDate: Calendar,
        listener: OnTimeSelectListener,
    ) {
        val isSolar = sharedVM.isSolarCalendar.value
        val build = TimePickerBuilder(context, listener)
            .setLunarCalendar(!isSolar)
            .setType(booleanArrayOf(true, true, true, false, false, false)) // "年月日时分秒"的显示与否，不设置则默认全部显示
            .isDialog(true)
            .setItemVisibleCount(7)
            .setLineSpacingMultiplier(1.5f)
            .setContentTextSize(22)
            .apply {
                // 根据主题配置信息设置 view 样式
                val themeColor = ThemeManager.getInstance().getCurrentTheme()
                setSubmitColor(themeColor.submitTextColor).setCancelable(true)
                    .setOutSideCancelable(false).setTitleBgColor(themeColor.titleBgColor)
                    .setLabel("", "", "", "", "", "")
                    .setDividerVisible(true)
                    .setLayoutRes(R.layout.pickerview_time_common) { view, clPickerView ->
                        val tvOk = view.findViewById<TextView>(R.id.tvOk)
                        tvOk.setOnClickListener {
                            timePickerView?.returnData()
                            timePickerView?.dismiss()
                        }
                    }
                    .setRangDate(startDate, endDate) // 起始终止年月日设定
                    .setDate(currentDate) // 赋予默认值
                    .setTimeSelectChangeListener { date ->
                        date.toInstant().atZone(
                            ZoneId.systemDefault()
                        ).toLocalDate().localDateToCalendar()
                    }
            }.build()
        timePickerView = build
        val dialog = timePickerView?.dialog
        if (dialog != null) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            ).apply {
                leftMargin = 0
                rightMargin = 0
            }
            timePickerView?.dialogContainerLayout?.layoutParams = params

            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) // 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) // 改成Bottom,底部显示
                val lp = dialogWindow.attributes
                context?.let { lp.width = getScreenWidth(it) }
                dialogWindow.attributes = lp
                dialogWindow.setDimAmount(0.3f)
            }
        }
        timePickerView?.show()
    }

    /**
     * Date-only picker whose custom header is bound by bindChooseTimeDialogLayout. year lets the callbacks
     * tell current-year dates apart from others.
     */
    @SuppressLint("SetTextI18n")
    private fun showChooseTimeDialog(
        isDay: Boolean,
        isFirst: Boolean,
        canSwitch: Boolean,
        startDate: Calendar,
        endDate: Calendar,
        currentDate: Calendar,
        listener: OnTimeSelectListener,
    ) {
        // 主题颜色
        val color = ThemeManager.getInstance().getCurrentTheme()
        // 今年年份
        val year = Calendar.getInstance().get(Calendar.YEAR)

        // The minute step is 30 when canSwitch is true, which onClick passes when a meeting room
        // is chosen, and 5 otherwise. Only the date wheels are set here;
        // bindChooseTimeDialogLayout then calls setDialogSwitchBg, which switches to the time
        // wheels when isDay is false. formatDayCapsule captures this year's number, so
        // current-year dates drop the year in the header.
        val builder = TimePickerBuilder(context, listener)
            .setMinuteInterval(if (canSwitch) 30 else 5)
            // "年月日时分秒"的显示与否，不设置则默认全部显示
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    false,
                    false,
                    false,
                )
            )
            .isDialog(true)
            .setItemVisibleCount(7)
            .setLineSpacingMultiplier(1.5f)
            .setContentTextSize(23)
            // 根据主题配置信息设置 view 样式
            .setSubmitColor(color.submitTextColor).setCancelable(true)
            .setOutSideCancelable(false).setTitleBgColor(color.titleBgColor)
            .setLabel("", "", "", "", "", "")
            .setDividerVisible(true)
            .setLayoutRes(
                R.layout.pickerview_time_custom,
            ) { view, clPickerView ->
                bindChooseTimeDialogLayout(color, isFirst, isDay, view, clPickerView) { formatDayCapsule(year, it) }
            }
            .setRangDate(startDate, endDate) // 起始终止年月日设定
            .setDate(currentDate) // 赋予默认值
            .setTimeSelectChangeListener {
                // 选择时间变化回调
                onChooseTimeDialogTimeChanged(it) { formatDayCapsule(year, it) }
            }
            .build()

        timePickerView = builder
        val dialog = timePickerView?.dialog
        if (dialog != null) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            ).apply {
                leftMargin = 0
                rightMargin = 0
            }
            // 为 Dialog 设置布局参数
            timePickerView?.dialogContainerLayout?.layoutParams = params

            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) // 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) // 改成Bottom,底部显示
                val lp = dialogWindow.attributes
                context?.let { lp.width = getScreenWidth(it) }
                dialogWindow.attributes = lp
                dialogWindow.setDimAmount(0.3f)
            }
        }
        timePickerView?.show()
    }

    // Sets up the custom layout of the time picker dialog: colors, the day/time tabs and the OK button
    private fun bindChooseTimeDialogLayout(
        color: ThemeColor,
        isStartTime: Boolean,
        isDaySelected: Boolean,
        view: View,
        picker: WheelTime?,
        formatDayCapsule: (Calendar) -> String
    ) {
        val clHeader = view.findViewById<View>(R.id.clHeader)
        val clDateTimeTab = view.findViewById<View>(R.id.clDateTimeTab)
        val vHeaderDivider = view.findViewById<View>(R.id.vHeaderDivider)
        ShapeViewUtil.applySolid(
            clHeader,
            color.dialogBackgroundColor(),
            ShapeViewUtil.CornerRadiiDp(16f, 16f)
        )
        ShapeViewUtil.applySolid(clDateTimeTab, color.tabBackgroundColor(), 24f)
        vHeaderDivider.setBackgroundColor(color.dividerColor())
        tvDay = view.findViewById<View>(R.id.tvDay) as TextView
        tvTime = view.findViewById<View>(R.id.tvTime) as TextView
        val tvOk = view.findViewById<View>(R.id.tvOk) as TextView
        tvOk.setTextColor(color.primaryColor())
        // The header starts from the shared start or end value rather than from currentDate.
        // onClick passes those same shared values, so the two agree.
        if (isStartTime) {
            tvDay?.text = formatDayCapsule(sharedVM.selectStartCalendar.value)
            tvTime?.text = sharedVM.selectStartCalendar.value.time.toTimeStampString("HH:mm")
        } else {
            tvDay?.text = formatDayCapsule(sharedVM.selectEndCalendar.value)
            tvTime?.text = sharedVM.selectEndCalendar.value.time.toTimeStampString("HH:mm")
        }
        tvDay?.setOnClickListener {
            // picker is required to be non-null, because the !! calls throw if the picker library
            // passes null.
            setDialogSwitchBg(true, picker!!)
        }
        tvTime?.setOnClickListener {
            setDialogSwitchBg(false, picker!!)
        }
        setDialogSwitchBg(isDaySelected, picker!!)
        // OK pushes the wheel value to the listener given to showChooseTimeDialog, then closes the
        // dialog.
        tvOk.setOnClickListener {
            timePickerView?.returnData()
            timePickerView?.dismiss()
        }
    }

    // Shows the picked value on the day tab or the time tab, whichever is being chosen
    private fun onChooseTimeDialogTimeChanged(date: Date, formatDayCapsule: (Calendar) -> String) {
        // The day label uses the local calendar date only, dropping the time of day.
        val localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
        val calendar = localDate.localDateToCalendar()
        if (isChooseDay) {
            tvDay?.text = formatDayCapsule(calendar)
        } else {
            tvTime?.text = date.toTimeStampString("HH:mm")
        }
    }

    private fun submit(

        uploadImageList: List<String>,
        uploadVideoList: List<String>
    ) {

        // When DatetimeUtil reports a gap over 30 days between the anniversary start and end, a
        // toast is shown and nothing is sent.
        if (DatetimeUtil.isTimeDifferenceGreaterThan30Days(
                sharedVM.selectAnniversaryCalendar.value,
                sharedVM.selectAnniversaryEndCalendar.value
            )
        ) {
            val message =
                getString(R.string.single_event_max_span_15_days)
            ToastUtil.showToast(message)
            return
        }

        //当起止时间不是同一天，并且存在会议室，那么提示不允许修改时间
        if (!DatetimeUtil.isSameDay(
                sharedVM.selectStartCalendar.value,
                sharedVM.selectEndCalendar.value
            )
            && sharedVM.roomId != 0
        ) {
            val title = resources.getString(R.string.alert)
            val message =
                getString(
                    R.string.select_meeting_room_not_available,
                    sharedVM.roomName.value
                )
            // The alert only informs. Its confirm action is empty, and the method returns either
            // way.
            showCommonAlertDialog(title, message, confirmListener = {

            })
            return

        }

        // When there is any image or video to send, uploads run first and submit2 follows from the
        // upload observers. Otherwise the schedule is saved at once.
        if (uploadImageList.size + uploadVideoList.size > 0) {
            uploadFile(uploadImageList, uploadVideoList)
        } else {
            submit2()
        }
    }

    /**
     * Builds and sends the save request from the member adapters, the uploaded files and the
     * shared form state. Every member keeps its list position as its index, including e-mail-only
     * guests.
     */
    private fun submit2() {
        var emailList: MutableList<CreateNewScheduleReq.ScheduleMember> = arrayListOf()
        meetingMemberAdapter.data.forEachIndexed { index, contactUserBean ->
            emailList.add(
                CreateNewScheduleReq.ScheduleMember(
                    contactUserBean.tenantId,
                    contactUserBean.userId,
                    contactUserBean.scheduleEmail,
                    contactUserBean.isMeetingRemindSelect(),
                    index
                )
            )
        }
        var knownEmailList: MutableList<CreateNewScheduleReq.ScheduleMember> = arrayListOf()
        knownMemberAdapter.data.forEachIndexed { index, contactUserBean ->
            knownEmailList.add(
                CreateNewScheduleReq.ScheduleMember(
                    contactUserBean.tenantId,
                    contactUserBean.userId,
                    contactUserBean.scheduleEmail,
                    contactUserBean.isMeetingRemindSelect(),
                    index
                )
            )
        }

        // Start and end are the anniversary times held by sharedVM, not the meeting start and end.
        val startTime =
            sharedVM.anniversaryStartTime

        val endTime =
            sharedVM.anniversaryEndTime

        var imageList: MutableList<UploadFileResp> = mutableListOf()
        var videoList: MutableList<UploadFileResp> = mutableListOf()
        var fileList: MutableList<UploadFileResp> = mutableListOf()

        if (uploadFileList.isNotEmpty()) {
            // Any uploaded entry whose fileType does not contain "image" is sent as a video.
            uploadFileList.forEach { uploadFile ->
                if (uploadFile.fileType?.contains("image") == true) {
                    imageList.add(uploadFile)
                } else {
                    videoList.add(uploadFile)
                }
            }
        }

        // In copy mode, the kept existing pictures, videos and files are added to the new
        // schedule's lists as UploadFileResp entries. Each kind gets a fixed MIME type and
        // extension, and null names or URLs are replaced by "".
        if (sharedVM.isCopyMode.value) {
            //拼接图片链接
            sharedVM.imageList.forEach { aImage ->
                imageList.add(
                    UploadFileResp(
                        aImage.fileName ?: "",
                        aImage.fileUrl ?: "",
                        aImage.fileSize,
                        "image/*",
                        ".jpg",
                        aImage.thumbnailUrl
                    )
                )
            }


            sharedVM.videoList.forEach { aVideo ->
                videoList.add(
                    UploadFileResp(
                        aVideo.fileName ?: "",
                        aVideo.fileUrl ?: "",
                        aVideo.fileSize,
                        "video/*",
                        ".mp4",
                        aVideo.thumbnailUrl
                    )
                )
            }

            sharedVM.netUnitFileList.forEach { aUnit ->
                Log.e(TAG, "submit2: ${aUnit.toJson()}")
                fileList.add(
                    UploadFileResp(
                        aUnit.name ?: "",
                        aUnit.fileUrl ?: "",
                        aUnit.fileSize,
                        "file",
                        "",
                        aUnit.thumbnailUrl
                    )
                )
            }
        }

        // An empty theme is sent as the no-subject string.
        val subjectText = sharedVM.theme.value.ifEmpty {
            getString(R.string.no_subject)
        }

        // A plain edit calls updateSchedule with the kept attachments as JSON, null for an empty
        // list, plus the old calendar id, scope, start time and old repeat type. New and copied
        // schedules go through newSchedule, which takes the files as a list.
        if (sharedVM.isEditMode.value && !sharedVM.isCopyMode.value) {
            var imagesJson = if (sharedVM.imageList.isNotEmpty()) {
                JsonUtil.toJson(sharedVM.imageList)
            } else {
                null
            }
            var videosJson = if (sharedVM.videoList.isNotEmpty()) {
                JsonUtil.toJson(sharedVM.videoList)
            } else {
                null
            }
            var netFilesJson = if (sharedVM.netUnitFileList.isNotEmpty()) {
                JsonUtil.toJson(sharedVM.netUnitFileList)
            } else {
                null
            }

            // editData must be non-null here, because scheduleId, scope and startTime are read
            // with !!. startTime is converted by ScheduleTimeZoneUtil before it is sent.
            requestScheduleViewModel.updateSchedule(
                sharedVM.scheduleTypeId.value,
                sharedVM.scheduleType.value,
                sharedVM.specificCalendar.value?.tenantId ?: 0,
                imageList,
                videoList,
                imagesJson,
                videosJson,
                netFilesJson,
                //日程Id
                editData?.scheduleId!!,
                //日程范围
                editData?.scope!!,
                //beginTime
                ScheduleTimeZoneUtil.serverTimeToBeijingDateString(editData?.startTime!!),
                //newCalendarId
                sharedVM.specificCalendar.value?.calendarId,
                //oldCalendarId
                editData?.calendarId,

                subjectText,
                null,
                //meetingParticipants
                emailList,
                //knownParticipants
                knownEmailList,
                //meetingStartTime
                startTime,
                null,
                //meetingEndTime
                endTime,
                null,
                //isAllDay
                sharedVM.isAllDay.value,
                null,
                null,
                //place
                sharedVM.place.value,
                //description
                sharedVM.description.value,
                //remindTimes
                sharedVM.remind,
                //repeatType
                sharedVM.selectRepeatBean.value.repeatEnum.type,
                //repeatType旧值
                sharedVM.oldRepeat,
                //busy状态标识
                if (sharedVM.isBusy.value) 1 else 0,
                //永久重复的结束时间
                sharedVM.repeatEndTimeForSubmit,
                //邮件提醒
                sharedVM.isEmailNotice.value,
                //创建者（organizer）ID
                sharedVM.organizerId.get(),
                //租户ID
                sharedVM.organizerTenantId.value,
                null,
                //calendarType 1阳历2农历
                if (sharedVM.isSolarCalendar.value) 1 else 2,
                null,
                null,
                false,
                //用户当前的时区
                sharedVM.getSubmitTimeZone(),
                //新版提醒次数
                sharedVM.submitCustomReminds()
            )
        } else {
            // The selected calendar's tenant, or 0, is sent as the schedule tenant, and the
            // organizer's id and tenant are sent as the creator.
            requestScheduleViewModel.newSchedule(
                sharedVM.scheduleTypeId.value,
                sharedVM.scheduleType.value,
                //租户
                sharedVM.specificCalendar.value?.tenantId ?: 0,
                imageList,
                videoList,
                fileList,
                sharedVM.specificCalendar.value?.calendarId,
                //科目
                subjectText,
                null,
                //meetingParticipants
                emailList,
                //knownParticipants
                knownEmailList,
                //meetingStartTime
                startTime,
                null,
                //meetingEndTime
                endTime,
                null,
                //isAllDay
                sharedVM.isAllDay.value,
                null,
                null,

                //地点
                sharedVM.place.value,
                //描述
                sharedVM.description.value,

                //remindTimes
                sharedVM.remind,
                //repeatType
                sharedVM.selectRepeatBean.value.repeatEnum.type,
                //busy状态标识
                if (sharedVM.isBusy.value) 1 else 0,
                //永久重复的结束时间
                sharedVM.repeatEndTimeForSubmit,
                //邮件提醒
                sharedVM.isEmailNotice.value,
                //创建者（organizer）ID
                sharedVM.organizerId.get(),
                //租户ID
                sharedVM.organizerTenantId.value,
                null,
                //calendarType 1阳历2农历
                if (sharedVM.isSolarCalendar.value) 1 else 2,
                null,
                null,
                false,
                sharedVM.getSubmitTimeZone(),
                //新版提醒次数
                sharedVM.submitCustomReminds(),
            )
        }

    }

    private fun switchScheduleType(originalScheduleType: Int, viewData: ScheduleDetailResp?) {
        // Asks the parent to replace this child with the fragment for the chosen type. Nothing
        // happens when the parent is not a ChildSwitcher.
        val parent = requireParentFragment()
        (parent as? ChildSwitcher)?.replaceChildFragment(originalScheduleType, viewData)
    }

    /**
     * Merges a new pick into listA using equals. Items of listA stay when listB contains them or
     * when they have a scheduleEmail, then listB items missing from listA are appended. For A = [X
     * with e-mail, Y, Z] and B = [Y, W], the result is [X, Y, W]. listA itself is cleared,
     * refilled and returned.
     */
    private fun syncListByAnother(
        listA: MutableList<ContactUserBean>,
        listB: List<ContactUserBean>
    ): MutableList<ContactUserBean> {
        // Step 1: 保留A中在B中存在的对象 或 scheduleEmail非空的对象
        val listANew: MutableList<ContactUserBean> = listA
            .filter { itemA ->
                // 条件1: 该对象存在于B中 OR 条件2: scheduleEmail不为空
                listB.contains(itemA) || itemA.scheduleEmail.isNotEmpty()
            }
            .toMutableList()

        // Step 2: 添加B中不在A中的对象（基于equals相等性）
        val newFromB = listB
            .filter { itemB -> !listA.contains(itemB) }

        // 合并结果
        listANew.addAll(newFromB)

        listA.clear()
        listA.addAll(listANew)
        return listA
    }

    /**
     * 更新日历列表
     */
    private fun updateCalendarList() {
        val ourSelfList =
            appViewModel.userInfoMap.value?.values?.map { it.userId.toLong() } ?: arrayListOf()

        // 但是我好像没有人权限创建某种日程类型
        calendarBeanList = originCalendarBeanList.filter {
            it.subscribeType == 1 ||
                    (((it.subscribeRole == 3 || it.subscribeRole == 4)
                            && checkHaveThisScheduleType(it.myCreateableScheduleTypes)) || it.calendarType == 1)
        }.toMutableList()
        // editCal is a calendar that matches the edited schedule and whose subscribeRole is
        // neither 3 nor 4. Finding one sets canCopyNewWithThisCalendar to false.
        val editCal = calendarBeanList.firstOrNull { bean ->
            editData != null && bean.calendarId == editData?.calendarId && bean.subscribeRole != 3 && bean.subscribeRole != 4
        }
        if (editCal != null) {
            sharedVM.canCopyNewWithThisCalendar = false
        }
        //可以使用的日历UserId
        val canUseCalendarUserProvider = ArrayList<ContactUserBean>()
        val ourSelfUsers = appViewModel.userInfoMap.value
            ?.values?.let { validAllMeUsers(it) } ?: arrayListOf<UserInfo>()

        // For each calendar with subscribeRole 3 or 4, the owner is looked up as a contact.
        // Ordinary tenant 0 calendars are looked up in the current tenant, tenant 0 other-default
        // calendars in subscribeTenantId, and all others in their own tenant. Owners not found are
        // dropped by mapNotNull.
        val otherReadableUsers = calendarBeanList.filter {
            (it.subscribeRole == 3 || it.subscribeRole == 4)
        }.mapNotNull { cal ->
            if (cal.tenantId == 0 && !cal.isOtherDefaultCalendar) {
                appViewModel.getContactUserInfo(
                    appViewModel.currentTenantId.value ?: 0,
                    cal.userId
                )
            } else if (cal.tenantId == 0 && cal.isOtherDefaultCalendar) {
                appViewModel.getContactUserInfo(
                    cal.subscribeTenantId ?: 0,
                    cal.userId
                )
            } else {
                appViewModel.getContactUserInfo(cal.tenantId, cal.userId)
            }
        }
        // Both addAll(0, ...) calls insert at the front, so the user's own accounts come before
        // the other owners.
        canUseCalendarUserProvider.addAll(0, otherReadableUsers)
        canUseCalendarUserProvider.addAll(0, ourSelfUsers)

        // 在这里将它们进行去重处理
        val uniqueUserIds = mutableSetOf<Long>()
        val uniqueUsers = mutableListOf<ContactUserBean>()

        // Duplicates by userId keep their first appearance, so an own account is kept over the
        // same user found through a shared calendar.
        for (user in canUseCalendarUserProvider) {
            if (uniqueUserIds.add(user.userId)) {
                uniqueUsers.add(user)
            }
        }
        this.distinctList = ArrayList(uniqueUsers);
        if (canUseCalendarUserProvider.isNotEmpty()) {
            // If the current organizer is among the usable users, the organizer stays. When
            // lastScheduleType is 1, the member list is also rebuilt with the organizer first,
            // dropping the organizer's other entries by steadyWorkUserId or userId.
            var isHaveOrganizerId = false
            // 默认决定到底谁是组织者
            for (bean in canUseCalendarUserProvider) {
                val user = bean
                if (user.userId == sharedVM.organizerId.get()) {
                    isHaveOrganizerId = true
                    if (sharedVM.lastScheduleType.value == 1) {
                        // 组织者放到成员列表的第一位
                        val tryGetOrganizerCalendarUser =
                            canUseCalendarUserProvider.firstOrNull { user ->
                                user.userId == sharedVM.organizerId.get()
                            }
                        if (tryGetOrganizerCalendarUser != null) {
                            val tempList =
                                sharedVM.memberList.value.filter {
                                    it.steadyWorkUserId != tryGetOrganizerCalendarUser.steadyWorkUserId &&
                                            it.userId != sharedVM.organizerId.get()
                                }.toMutableList()
                            Log.e(TAG, " ${tempList.toJson()}")
                            tempList.add(0, tryGetOrganizerCalendarUser)
                            sharedVM.setMemberListExclusive(tempList)
                        }
                    }
                    break
                }
            }
            //没有组织者时取第一个可以使用的用户作为组织者
            if (!isHaveOrganizerId) {
                // Otherwise the first usable user becomes the organizer; this is one of the user's
                // own accounts whenever any exist. The first usable calendar is selected and the
                // members are rebuilt with that user first. organizerId is updated last, so the
                // filter still drops the previous organizer's id.
                val firstOne = canUseCalendarUserProvider[0]
                sharedVM.updateOrganizerTenantId(firstOne.tenantId)
                sharedVM.updateOrganizerName(firstOne.showName ?: "")
                sharedVM.updateCreatorAvatar(firstOne.avatar ?: "")
                sharedVM.setSpecificCalendar(calendarBeanList.firstOrNull())
                //更新成员
                val tempList =
                    sharedVM.memberList.value.filter {
                        it.steadyWorkUserId != firstOne.steadyWorkUserId &&
                                it.userId != sharedVM.organizerId.get()
                    }.toMutableList()
                tempList.add(0, firstOne)
                sharedVM.setMemberListExclusive(tempList)
                sharedVM.organizerId.set(firstOne.userId)
            }
        }
        // 构造组织者可以使用的日历
        organizerBeanList = calendarBeanList.filter {
            it.userId == sharedVM.organizerId.get() || (it.subscribeType == 1 && ourSelfUsers.any { user ->
                user.userId == sharedVM.organizerId.get()
            })
        }.toMutableList()
        // organizerBeanList holds calendars owned by the organizer, plus subscribeType 1 calendars
        // when the organizer is one of the user's own accounts. An empty set leaves the selected
        // calendar as it is.
        if (organizerBeanList.isNotEmpty()) {
            // A selected calendar outside the organizer's set is replaced by the first one in it.
            // With none selected, editing selects the edited schedule's calendar from
            // calendarBeanList, which may be null, and creating selects the first organizer
            // calendar.
            if (sharedVM.specificCalendar.value != null) {
                val bean = organizerBeanList.firstOrNull { bean ->
                    bean.calendarId == sharedVM.specificCalendar.value?.calendarId
                }
                if (bean == null) {
                    sharedVM.setSpecificCalendar(organizerBeanList[0])
                }
            } else {
                if (editData != null) {
                    //编辑、强制定位到这个日历上
                    val bean = calendarBeanList.firstOrNull { bean ->
                        bean.calendarId == editData?.calendarId
                    }
                    sharedVM.setSpecificCalendar(bean)
                } else
                    sharedVM.setSpecificCalendar(organizerBeanList[0])
            }
        }
    }

    /**
     * 文件分片上传
     */
    private fun uploadBigFile(filePath: String, fileType: Int) {
        // A missing file stops the upload with a toast. Other queued files are not started, and
        // submit2 is not reached.
        val file = File(filePath)
        if (!file.exists()) {
            dismissLoading()
            showToast(getString(R.string.file_not_found))
            return
        }
        //开始文件分割
        FileCutUtil(file).cut(object :
            FileCutUtil.OnFileCutCallBack {
            // Failure is posted to the main thread through MainThreadRunner before the loading
            // view and toast are touched.
            override fun onFail() {
                //更新状态
                MainThreadRunner.runOnUiThread {
                    dismissLoading()
                    showToast(getString(R.string.slice_failed))
                }
            }

            override fun onSuccess(cutDir: String, cutNum: Int) {
                // Chunks are named "0" to cutNum - 1 inside cutDir, so a file cut into 4 gives
                // ["0", "1", "2", "3"].
                val chunkList = mutableListOf<String>()
                for (i in 0 until cutNum) {
                    chunkList.add(i.toString())
                }
                // The queue entry is replaced by one that carries the chunk directory and chunk
                // list before the session request, so fileIdObserver finds it by the same path.
                mBigFileUploadTaskQueue[filePath] =
                    BigFileUploadBean(
                        filePath,
                        file.length(),
                        fileType,
                        cutDir, chunkList
                    )
                requestFileUploadViewModel.chunkRequestUploadFile(
                    file.name,
                    cutNum,
                    file.length(),
                    filePath,
                    tenantId = sharedVM.tenantId.get() ?: 0
                )
            }
        })
    }

    /**
     * 建立上传数据队列
     */
    private fun uploadFile(images: List<String>, video: List<String>) {
        // Files of at most 1024 * 1024 * 5 = 5,242,880 bytes upload in one request each, and their
        // results arrive in onUploadFileResult. Larger ones are queued by path, with fileType 1
        // for images and 2 for videos.
        uploadFileList.clear()
        images.forEach { file ->
            if (File(file).length() <= 1024 * 1024 * 5)
                requestFileUploadViewModel.uploadImage(
                    file, true, true,
                    UploadResourceType.Schedule.type,
                    tenantId = sharedVM.tenantId.get() ?: 0
                )
            else {
                val mFile = File(file)
                mBigFileUploadTaskQueue[file] =
                    BigFileUploadBean(file, mFile.length(), 1)
            }
        }
        video.forEach { file ->
            if (File(file).length() <= 1024 * 1024 * 5)
                requestFileUploadViewModel.uploadVideo(
                    file,
                    resourceType = UploadResourceType.Schedule.type,
                    tenantId = sharedVM.tenantId.get() ?: 0
                )
            else {
                val mFile = File(file)
                mBigFileUploadTaskQueue[file] =
                    BigFileUploadBean(file, mFile.length(), 2)
            }
        }
        // Only one large file starts here, together with the loading indicator, and
        // uploadResultObserver starts the next one after each merge. This method calls showLoading
        // only when there is a large file.
        if (mBigFileUploadTaskQueue.isNotEmpty()) {
            val cuurentTaskKey = mBigFileUploadTaskQueue.keys.first()
            showLoading()
            uploadBigFile(cuurentTaskKey, mBigFileUploadTaskQueue[cuurentTaskKey]!!.fileType)
        }
    }

    /**
     * Returns true when the calendar's creatable types include the currently selected
     * scheduleTypeId and scheduleType pair, and false for a null list.
     */
    fun checkHaveThisScheduleType(scheduleTypeList: List<CreateableScheduleTypes>?): Boolean {
        scheduleTypeList?.let {
            return it.any { types ->
                (types.calendarFestivalTypeId == sharedVM.scheduleTypeId.value && types.calendarFestivalType == sharedVM.scheduleType.value)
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
        // LiveData here is observed with the fragment as owner, except themeColor, which follows
        // viewLifecycleOwner.
        super.createObserver()
        mViewModel.themeColor.observe(viewLifecycleOwner) { onThemeColorChanged(it) }
        eventViewModel.seleWaterMark.observe(this) { onWaterMarkChanged(it) }
        selectUserListObserver = Observer<SelectedUserBean> { onSelectUserListChanged(it) }.also {
            eventViewModel.selectUserList.observe(this, it)
        }
        requestScheduleViewModel.createScheduleReqResult.observe(this) { saveScheduleObserver(this, it) }
        requestCalendarViewModel.getUserBusyResult.observe(this) { busyObserver(this, it) }
        requestCalendarViewModel.getMyCalendarResult.observe(this) { calendarListObserver(this, it) }
        requestScheduleViewModel.scheduleTypeResult.observe(this) { scheduleTypeObserver(this, it) }
        requestFileUploadViewModel.chunkRequestUploadFileResult.observe(this) { fileIdObserver(this, it) }
        requestFileUploadViewModel.chunkUploadFileResult.observe(this) { chunkUploadObserver(this, it) }
        requestFileUploadViewModel.chunkFileMergeResult.observe(this) { uploadResultObserver(this, it) }
        requestFileUploadViewModel.uploadFileResult.observe(this) { onUploadFileResult(it) }
    }

    /**
     * Binds sharedVM, appViewModel and ProxyClick to the layout and sets the defaults. It then
     * observes the shared flows, wires the adapters and text watchers, and reads the arguments
     * last.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.btnClear.withWord(mDatabind.root.findViewById(R.id.clearWord))
        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)

        mDatabind.setViewModel(sharedVM)
        mDatabind.appViewModel = appViewModel
        mDatabind.click = ProxyClick()

        applyDefaultExpandedState()

        //新建或复制时默认每年重复
        if (sharedVM.isEditMode.value == false || sharedVM.isCopyMode.value == true) {
            // New and copied schedules default to yearly repeat. All-day is then turned on in
            // every mode, and only a brand-new schedule is set to not busy.
            sharedVM.setRepeatBean(RepeatScheduleBean(RepeatEnum.EveryYear, true))
        }
        sharedVM.setAllDay(true)
        //创建时默认闲
        if (sharedVM.isEditMode.value == false && sharedVM.isCopyMode.value == false) {
            sharedVM.setIsBusy(false)
        }

        observe(sharedVM.selectAnniversaryCalendar) { calendar ->
            calendarChanged(calendar)
        }

        observe(sharedVM.knownMemberList) {
            knownMembersChanged(it)
        }

        observe(sharedVM.specificCalendar) {
            calendarBeanChanged(it)
        }

        // 合并日程类型与类型图标名
        observe(
            combine(sharedVM.scheduleType, sharedVM.scheduleTypeImageName) { type, imageName ->
                Pair(type, imageName)
            }
        ) { detail ->
            scheduleTypeChanged(detail)
        }

        observe(sharedVM.organizerName) { name ->
            organizerNameChanged(name)
        }

        observe(sharedVM.memberList) {
            initViewMemberListObserver(this, it)
        }

        observe(sharedVM.organizerTenantId) { tenantId ->
            initViewOrganizerCompanyObserver(this, tenantId)
        }

        observe(sharedVM.hideRepeatOption) { repeatPicker ->
            initViewRepeatVisibilityObserver(this, repeatPicker)
        }

        observe(sharedVM.selectRepeatBean) { repeatOption ->
            initViewRepeatObserver(this, repeatOption)
        }

        observe(sharedVM.isBusy) { busy ->
            initViewIsBusyObserver(this, busy)
        }

        observe(sharedVM.showTypeArrow) { showArrow ->
            titleArrowVisible(showArrow)
        }

        observe(sharedVM.creatorAvatar) {
            creatorAvatarChanged(it)
        }

        observe(sharedVM.noticeText) {
            noticeTextChanged(it)
        }

        observe(sharedVM.isEmailNotice) {
            emailNotifyChanged(it)
        }

        observe(sharedVM.theme) {
            themeTextChanged(it)
        }

        observe(sharedVM.place) {
            placeTextChanged(it)
        }

        observe(sharedVM.description) {
            descriptionTextChanged(it)
        }
        observe(sharedVM.calendarDotColor) { colorStr ->
            calendarColorChanged(colorStr)
        }

        observe(sharedVM.netFileList) {
            netFileListChanged(it)
        }

        observe(sharedVM.shouldCheckState) {
            stateChanged(it)
        }

        observe(sharedVM.localFileList) {
            localMediaChanged(it)
        }

        //初始化照片选择数组
        initPicAdapter()

        meetingMemberAdapter.setOnItemClickListener { adapter, view, position ->
            selectContactsClick(adapter, view, position)
        }
        mDatabind.etTheme.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                val text = editable?.toString() ?: ""
                // 只有当输入内容与当前保存的主题不同时才更新
                if (sharedVM.theme.value != text) {
                    sharedVM.updateTheme(text)
                }
            }
        })

        mDatabind.etSelectPlace.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val input = editable?.toString() ?: ""
                sharedVM.updatePlace(input)
            }
        })

        mDatabind.etDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val input = editable?.toString() ?: ""
                sharedVM.updateDescription(input)
            }
        })

        // getData runs after the observers are set, so editData is still null when they first
        // emit.
        getData()
        // Sizes are set in pixels from the system display density: 18 for the theme, 16 for
        // description and place. The user's font-scale setting does not change them.
        mDatabind.etTheme.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            18f * Resources.getSystem().displayMetrics.density
        )

        mDatabind.etDescription.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            16f * Resources.getSystem().displayMetrics.density
        )

        mDatabind.etSelectPlace.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            16f * Resources.getSystem().displayMetrics.density
        )

    }

    override fun onClick(v: View) {
        // maxCalendarTime is the earliest date the pickers allow, and minCalendarTime the latest,
        // ten years from now. Both bounds keep the current time of day.
        val maxCalendarTime = Calendar.getInstance()
        maxCalendarTime.set(2023, Calendar.JANUARY, 1)

        val minCalendarTime = Calendar.getInstance()
        val startCalendar = sharedVM.selectStartCalendar.value
        val endCalendar = sharedVM.selectEndCalendar.value
        minCalendarTime.add(Calendar.YEAR, 10)
        when (v.id) {
            R.id.tv_start_hour_and_minutes, R.id.tv_start_date, R.id.tv_end_hour_and_minutes, R.id.tv_end_date ->
                when (v.id) {
                    // For the end date, all-day schedules get the date-only all-day dialog, and
                    // others get the time picker opened on its day tab. Both write the choice
                    // through updateSelectEndCalendarTime.
                    R.id.tv_end_date -> {
                        if (sharedVM.isAllDay.value == true) {
                            showAllDayDialog(
                                startDate = maxCalendarTime,
                                endDate = minCalendarTime,
                                currentDate = endCalendar
                            ) { date, view ->
                                sharedVM.updateSelectEndCalendarTime(date)
                            }
                        } else
                            showChooseTimeDialog(
                                isDay = true,
                                isFirst = false,
                                canSwitch = sharedVM.roomId != 0,
                                startDate = maxCalendarTime,
                                endDate = minCalendarTime,
                                currentDate = endCalendar
                            ) { date, view ->
                                sharedVM.updateSelectEndCalendarTime(date)
                            }
                    }

                    // The hour views open the same picker on its time tab. isFirst tells the
                    // header whether to show the start value or the end value.
                    R.id.tv_end_hour_and_minutes -> {
                        showChooseTimeDialog(
                            isDay = false,
                            isFirst = false,
                            canSwitch = sharedVM.roomId != 0,
                            startDate = maxCalendarTime,
                            endDate = minCalendarTime,
                            currentDate = endCalendar
                        ) { date, view ->
                            sharedVM.updateSelectEndCalendarTime(date)
                        }
                    }

                    R.id.tv_start_date -> {
                        if (sharedVM.isAllDay.value == true) {
                            showAllDayDialog(
                                startDate = maxCalendarTime,
                                endDate = minCalendarTime,
                                currentDate = startCalendar
                            ) { date, view ->
                                sharedVM.updateSelectStartCalendarTime(date)
                            }
                        } else {

                            showChooseTimeDialog(
                                isDay = true,
                                isFirst = true,
                                canSwitch = sharedVM.roomId != 0,
                                startDate = maxCalendarTime,
                                endDate = minCalendarTime,
                                currentDate = startCalendar
                            ) { date, view ->
                                sharedVM.updateSelectStartCalendarTime(date)
                            }
                        }
                    }

                    R.id.tv_start_hour_and_minutes -> {
                        showChooseTimeDialog(
                            isDay = false,
                            isFirst = true,
                            canSwitch = sharedVM.roomId != 0,
                            startDate = maxCalendarTime,
                            endDate = minCalendarTime,
                            currentDate = startCalendar
                        ) { date, view ->
                            sharedVM.updateSelectStartCalendarTime(date)
                        }
                    }

                    else -> {
                    }
                }
        }
    }

    /**
     * 页面点击事件代理
     */
    inner class ProxyClick {

        // 纪念日时间选择回调
        private fun onAnniversaryTimeSelected(date: Date?, view: View?) {
            sharedVM.updateAnniversaryCalendarTime(date!!)
        }

        // 附件来源选择回调：1 拍照，2 多选
        private fun onFileSourceSelected(type: Int) {
            when (type) {
                // A camera result is appended to both the adapter and localFileList, and its row
                // uses the compressed path when there is one.
                1 -> SelectPicUtil.photographCropResultLocalMedia(requireActivity()) { result: LocalMedia ->
                    if (!TextUtils.isEmpty(result.compressPath)) {
                        scheduleFileAdapter.data.add(
                            SelectScheduleFileBean(result.fileName, result.compressPath, result.mimeType)
                        )
                    } else {
                        scheduleFileAdapter.data.add(
                            SelectScheduleFileBean(result.fileName, result.realPath, result.mimeType)
                        )
                    }
                    scheduleFileAdapter.notifyDataSetChanged()
                    sharedVM.setLocalFileList(sharedVM.localFileList.value + result)
                }

                // The multi-picker starts from the current local files and caps the total at 5
                // minus network pictures and network files. With 2 pictures and 1 file already
                // attached, 2 more can be picked. The returned list replaces both localFileList
                // and the adapter rows.
                2 -> SelectPicUtil.selectPostMultiple(
                    requireActivity(),
                    sharedVM.localFileList.value,
                    5 - sharedVM.selectNetPicList.size - sharedVM.netUnitFileList.size
                ) { mediaList ->
                    sharedVM.setLocalFileList(mediaList)
                    val list = ArrayList<SelectScheduleFileBean>()
                    for (media in mediaList) {
                        if (!TextUtils.isEmpty(media.compressPath)) {
                            list.add(SelectScheduleFileBean(media.fileName, media.compressPath, media.mimeType))
                        } else {
                            list.add(SelectScheduleFileBean(media.fileName, media.realPath, media.mimeType))
                        }
                    }
                    scheduleFileAdapter.setList(list)
                }
            }
        }

        // 重复规则选择回调
        private fun onRepeatSelected(bean: RepeatScheduleBean) {
            Log.e(TAG, "selectRepeat002 " + bean.toJson())
            Log.e(
                TAG,
                "selectRepeat0099 " + (bean == sharedVM.selectRepeatBean.value) + ", " +
                        (bean === sharedVM.selectRepeatBean.value)
            )
            sharedVM.setRepeatBean(bean)
        }

        // 日程类型选择回调，类型与类型 id 都未变化时不处理
        private fun onScheduleTypeSelected(type: Int, typeId: Int, tenantId: Int) {
            if (type == sharedVM.scheduleType.value && typeId == sharedVM.scheduleTypeId.value) {
                return
            }
            // The previous type is stored first, because updateCalendarList checks
            // lastScheduleType when it repositions the organizer.
            sharedVM.updateLastScheduleType(sharedVM.scheduleType.value)
            sharedVM.updateScheduleType(type)
            sharedVM.updateScheduleTypeId(typeId)
            sharedVM.updateScheduleTypeTenantId(tenantId)
            // Types 1, 4 and 7 switch fragments and keep the repeat. Types 2, 3 and 99 reset
            // repeat to None first. Type 6 does the same only when meetings are enabled for some
            // enterprise. Any other type stays in this fragment.
            when (type) {
                1, 4, 7 -> switchScheduleType(type, editData)
                2, 3, 99 -> {
                    sharedVM.setRepeatBean(RepeatScheduleBean(RepeatEnum.None, true))
                    switchScheduleType(type, editData)
                }

                6 -> {
                    if (!CacheUtil.isMeetingEnabledForAnyEnterprise()) {
                        return
                    }
                    sharedVM.setRepeatBean(RepeatScheduleBean(RepeatEnum.None, true))
                    switchScheduleType(type, editData)
                }
            }
        }

        // 提醒时间选择回调
        private fun onRemindSelected(selected: List<RemindTimeBean>, configuredCustoms: List<CustomRemind>) {
            val text = applyRemindDialogResult(requireContext(), sharedVM, selected, configuredCustoms)
            sharedVM.updateNoticeText(text)
        }

        // 提交时按文件路径匹配附件
        private fun isSameFilePath(path: String?, file: SelectScheduleFileBean): Boolean {
            return file.filePath == path
        }

        fun clear() {
            mDatabind.etTheme.setText("")
        }

        /** 折叠 */
        fun collapse() {
            // Each tap flips the state, swaps the arrow image and shows or hides the foldable
            // rows. tvAllCollapse is made visible on every tap.
            isCollapse = !isCollapse
            mDatabind.tvAllCollapse.visibility = View.VISIBLE
            mDatabind.ivAllCollapseArrow.setImageName(if (isCollapse) "arrow_down_calendar.png" else "arrow_up_calendar.png")
            setGroup1CollapseHideVisible(!isCollapse)
        }

        /** 邮件通知 */
        fun emailNotify() {
            // When editing an existing schedule outside copy mode, the e-mail setting stays
            // unchanged.
            if (editData != null && !sharedVM.isCopyMode.value) return
            sharedVM.setEmailNotice(!sharedVM.isEmailNotice.value)
        }

        /** 选择忙碌状态 */
        fun selectBusyState() {
            sharedVM.setIsBusy(!sharedVM.isBusy.value)
        }

        /** 会议设置 */
        fun meetingSet() {
            // Sends the organizer as host, plus the current mute, remind, password and
            // participants. handleMeetingResult applies what comes back.
            val bundle = Bundle()
            bundle.putLong("hostId", sharedVM.organizerId.get() ?: 0)
            bundle.putString("meetingPsw", sharedVM.meetingPsw)
            bundle.putInt("meetingMute", sharedVM.currentMuteType)
            bundle.putInt("meetingRemind", sharedVM.currentRemind)
            bundle.putSerializable(
                "contactList",
                ArrayList(meetingMemberAdapter.data)
            )
            Log.e(TAG, "meetingSet: ${meetingMemberAdapter.data.filter { it.isMeetingRemindSelect }.size}" )
            setMeetingResultLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(),
                    ScheduleMeetingSettingFragment::class.java,
                    bundle
                )
            )
        }

        /** 选择庆祝 */
        fun selectAnniversary() {
            // The picker allows dates from the start of 1900 up to today, so an anniversary cannot
            // be set in the future.
            val p = Calendar.getInstance()
            p[Calendar.YEAR] = 1900
            p[Calendar.MONTH] = Calendar.JANUARY
            p[Calendar.DATE] = 1
            val c = Calendar.getInstance()
            val currentCalendar = sharedVM.selectAnniversaryCalendar.value // 点击上次选中的日期

            showAnniversaryDialog(p, c, currentCalendar) { date: Date, v: View ->
                onAnniversaryTimeSelected(date, v)
            }
        }

        /** 切换阳历/阴历 */
        fun switchSolar(isChecked: Boolean) {
            sharedVM.setIsSolarCalendar(isChecked)
        }

        /** 选择重复 */
        fun selectRepeat() {
            Log.e(TAG, "selectRepeat004: ${sharedVM.selectRepeatBean.value.toJson()}")
            showChooseRepeatDialog(this@AnniversaryTypeFragment, sharedVM.selectRepeatBean.value) {
                    bean: RepeatScheduleBean ->
                sharedVM.setRepeatBean(bean)

            }
        }

        /** 选择日程类型  配置的自定义+默认  */
        fun selectScheduleType() {
            // Only reachable while the type arrow is shown. The current type is flagged so the
            // dialog marks it as selected.
            if (!sharedVM.showTypeArrow.value) return

            calendarTypeBeanList.forEach {
                if (it.calendarFestivalType == sharedVM.scheduleType.value
                    && it.calendarFestivalTypeId == sharedVM.scheduleTypeId.value) {
                    it.isNewScheduleSelect = true
                }
            }
            Log.e(TAG, "selectScheduleType: ${calendarTypeBeanList.toJson()}", )
            this@AnniversaryTypeFragment.selectScheduleTypeDialog(CacheUtil.filterNewScheduleTypeList(calendarTypeBeanList.toMutableList())) { type: Int, typeId: Int, tenantId: Int ->
                onScheduleTypeSelected(type, typeId, tenantId)
            }
        }

        /** 选择提醒时间  配置的自定义+默认  */
        fun selectTime() {
            this@AnniversaryTypeFragment.showChooseRemindTimeDialog(sharedVM.remind, sharedVM.customReminds) {
                selectTimes, customs ->
                onRemindSelected(selectTimes, customs)

            }
        }

        /** 存储位置  */
        fun selectCalendar() {// 点击选择日历
            // Nothing opens until a calendar is selected. The picker lists organizerBeanList only,
            // and its choice comes back through selectCalendarResult.
            sharedVM.specificCalendar.value?.let { calendarBean ->
                val bundle = Bundle()
                bundle.putParcelable("calendar", calendarBean)
                bundle.putInt("tenantId", sharedVM.tenantId.get()?:0)
                Log.e(TAG, "selectCalendar: ${organizerBeanList.toJson()}" )
                bundle.putParcelableArrayList("calendarBeanList", ArrayList(organizerBeanList))
                selectCalendarResultLauncher.launch(
                    ContainerActivity.buildIntent(
                        requireContext(),
                        ScheduleSelectCalendarFragment::class.java,
                        bundle
                    )
                )
            }
        }

        /** 添加会议成员  */
        fun selectContacts() {
            // 参加人员选择
            val bundle = Bundle()
            // The picker receives the current participants as imUserId, tenant, e-mail and
            // external flag. Accounts in distinctList that share the organizer's steadyWorkUserId
            // are marked selected and sent as must-select keys of the form imUserId_tenantId.
            bundle.putSerializable(
                "SelectedContactsList",
                ArrayList(meetingMemberAdapter.data.map {
                    SelectedContactsBean(
                        it.imUserId,
                        it.tenantId,
                        it.scheduleEmail,
                        it.isExternalFriend
                    )
                }))
            val mustSelectContactsList = arrayListOf<String>()
            val myInfo = appViewModel.getContactUserInfo(
                sharedVM.organizerTenantId.value,
                sharedVM.organizerId.get()
            )
            distinctList.filter { it.steadyWorkUserId == myInfo?.steadyWorkUserId }
                .forEach {
                    it.selected = true
                    mustSelectContactsList.add("${it.imUserId}_${it.tenantId}")
                }
            bundle.putSerializable(
                "MustSelectedContactsList",
                mustSelectContactsList.toTypedArray()
            )
            bundle.putBoolean("isCanCancelMyself", true)
            bundle.putInt("type", FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.getType())
            bundle.putInt("myTenantId", sharedVM.tenantId.get() ?: 0)
            bundle.putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
            bundle.putBoolean("isNeedAddEmail", true)
            startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle)
        }

        /** 添加已知联系人  */
        fun selectKnownContacts() {
            // 参加人员选择
            val bundle = Bundle()
            bundle.putSerializable(
                "SelectedContactsList",
                ArrayList(knownMemberAdapter.data.map {
                    SelectedContactsBean(
                        it.imUserId,
                        it.tenantId,
                        it.scheduleEmail,
                        it.isExternalFriend
                    )
                }))
            val mustSelectContactsList = arrayListOf<String>()
            val myInfo = appViewModel.getContactUserInfo(
                sharedVM.organizerTenantId.value,
                sharedVM.organizerId.get()
            )

            // Unlike selectContacts, the must-select accounts come from
            // appViewModel.contactKeyIMUserIdMap, and their selected flag is set on those shared
            // contact objects.
            appViewModel.contactKeyIMUserIdMap.values
                .filter { it.steadyWorkUserId == myInfo?.steadyWorkUserId }
                .forEach {
                    it.selected = true
                    mustSelectContactsList.add("${it.imUserId}_${it.tenantId}")
                }

            bundle.putSerializable(
                "MustSelectedContactsList",
                mustSelectContactsList.toTypedArray()
            )
            bundle.putBoolean("isCanCancelMyself", true)
            bundle.putInt("type", FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.getType())
            bundle.putInt("myTenantId", sharedVM.tenantId.get() ?: 0)
            // Only this picker passes source 4, and onSelectUserListChanged handles source 4 by
            // replacing the known-member list.
            bundle.putInt("source", 4)
            bundle.putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
            bundle.putBoolean("isNeedAddEmail", true)
            startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle)
        }

        /** 添加组织者  */
        fun selectOrganizer() {
            val bundle = Bundle()
            // Every entry is unselected first, then only the current organizer is marked, so the
            // picker opens with at most one selection.
            distinctList.forEach { it.selected = false }
            distinctList.firstOrNull { it.userId == sharedVM.organizerId.get() }?.selected = true
            bundle.putSerializable("contactList", distinctList)
            selectOrganizerLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(),
                    ScheduleSelectOrganizerFragment::class.java,
                    bundle
                )
            )
        }

        /** 选择文件  */
        fun selectFile() {
            // The limit of 5 counts local files and network pictures. Reaching it shows a toast
            // instead of the source chooser.
            val selectCount =
                (sharedVM.localFileList.value.size + sharedVM.selectNetPicList.size)
            if (selectCount >= 5) {
                showToast(getString(R.string.upload_limit_5))
                return
            }
            requireActivity().showSelectPicture { onFileSourceSelected(it) }
        }

        /** 提交选中文件/视频 */
        fun submit() {
            // Sorts local media into pictures and videos by MIME type, using the compressed path
            // when present. A file that FileUtil.isOverUploadLimit rejects is dropped from both
            // localFileList and the adapter, and the submit then stops with a toast, so the user
            // must tap again. Media that is neither image nor video is neither sent nor dropped.
            val selectPicList: ArrayList<String> =
                arrayListOf()
            val selectVideoList: ArrayList<String> =
                arrayListOf()
            var hasOverSize = false
            val remaining = sharedVM.localFileList.value.toMutableList()
            val iterator = remaining.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                val compressPath =
                    if (next.compressPath.isNullOrEmpty()) next.realPath!! else next.compressPath!!
                if (PictureMimeType.isHasImage(next.mimeType)) {
                    val file = File(compressPath)
                    if (FileUtil.isOverUploadLimit(file, 1)) {
                        scheduleFileAdapter.data.removeIf {
                            it.filePath == compressPath
                        }
                        iterator.remove()
                        hasOverSize = true
                    } else selectPicList.add(compressPath)
                } else if (PictureMimeType.isHasVideo(next.mimeType)) {
                    val file = File(compressPath)
                    if (FileUtil.isOverUploadLimit(file, 2)) {
                        scheduleFileAdapter.data.removeIf {
                            it.filePath == compressPath
                        }
                        iterator.remove()
                        hasOverSize = true
                    } else selectVideoList.add(compressPath)
                }
            }
            if (hasOverSize) {
                sharedVM.setLocalFileList(remaining)
                scheduleFileAdapter.notifyDataSetChanged()
                showToast(getString(R.string.file_size_limit_exceeded))
                return
            }
            this@AnniversaryTypeFragment.submit(selectPicList, selectVideoList)
        }

        fun toBusyList() {
            // Opens the drag-to-pick screen with the anniversary range, the members without
            // e-mail, the schedule id, the copy flag and the organizer. The picked slot returns
            // through busyPeopleResultLauncher.
            val bundle = Bundle()
            //选择时间
            bundle.putSerializable(
                "timeRangePair", Pair(
                    sharedVM.selectAnniversaryCalendar.value,
                    sharedVM.selectAnniversaryEndCalendar.value
                )
            )
            bundle.putSerializable(
                "users", meetingMemberAdapter.data.filter { it.scheduleEmail.isEmpty() }.let {
                    ArrayList(it)
                }
            )

            Log.e(TAG, "toBusyList:人数 ${meetingMemberAdapter.data.size}")
            bundle.putSerializable("scheduleId", editData?.scheduleId)
            bundle.putBoolean("isCopyMode", sharedVM.isCopyMode.value!!)
            bundle.putInt("myTenantId", sharedVM.tenantId.get() ?: 0)
            bundle.putLong("organizerId", sharedVM.organizerId.get() ?: 0L)
            bundle.putInt("organizerTenantId", sharedVM.organizerTenantId.value!!)
            bundle.putIntArray("intersectionTenantIds", SelectUserUtils.myAllTenantId)
            busyPeopleResultLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(),
                    DragFragment::class.java, bundle
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 移除选人观察者
        selectUserListObserver?.let {
            eventViewModel.selectUserList.removeObserver(it)
        }
        // Runs on every destroy, after the selection observer has been removed.
        FileCutUtil.cleanCutCacheFiles()
    }
}
