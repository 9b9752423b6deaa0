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
import bc.c
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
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
import com.android.steadywork.data.model.bean.calendar.ScheduleReminderSetting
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
import com.tencent.qcloud.tuicore.util.FileUtil
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.component.file.FileViewActivity
import java.io.File
import java.util.Calendar
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.state.ResultState

class AnniversaryTypeFragment : BaseFragment<EmptyViewModel, FragmentNewAnniversaryTypeBinding>(),
    View.OnClickListener {
    /**
     * Scoped to the activity, so every form fragment in the activity reads and writes the same
     * state.
     */
    private val sharedVM: NewScheduleShareViewModel by viewModels(ownerProducer = { requireActivity() })
    private var selectUserListObserver: Observer<SelectedUserBean>? = null

    private val scheduleFileAdapter by lazy { ScheduleFileAdapter(ArrayList(), true) }
    private val scheduleNetFileAdapter by lazy { ScheduleNetFileAdapter(ArrayList()) }
    private val meetingMemberAdapter by lazy { MeetingMemberAdapter(ArrayList()) }
    private val knownMemberAdapter by lazy { MeetingMemberAdapter(ArrayList()) }
    private var editData: ScheduleDetailResp? = null
    private var isChooseDay: Boolean = true
    private var timePickerView: c? = null
    private var tvTime: TextView? = null
    private var tvDay: TextView? = null
    private var isCollapse = false
    private var calendarBeanList: MutableList<CalendarBean> = ArrayList()
    private var organizerBeanList: MutableList<CalendarBean> = ArrayList()
    private var originCalendarBeanList: MutableList<CalendarBean> = ArrayList()

    /**
     * Read from cache once, when the fragment is constructed. Only types marked isNew are kept.
     */
    private var calendarTypeBeanList: MutableList<CalendarFestivalTypeModelListBaseResp> =
        CacheUtil.getCalendarTypeList().filter { it.isNew }.toMutableList()

    private val requestCalendarViewModel by viewModels<RequestCalendarViewModel>()
    private val requestScheduleViewModel by viewModels<RequestScheduleViewModel>()
    private val requestFileUploadViewModel by viewModels<RequestFileUploadViewModel>()
    private var uploadFileList: MutableList<UploadFileResp> = ArrayList()

    private var distinctList: ArrayList<ContactUserBean> = ArrayList()

    private val selectMeetingResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { data ->
                    val selectReminders = data.getSerializableExtra("selectReminders")
                    if (selectReminders != null) {
                        // The returned reminders replace the old list instead of being appended to
                        // it.
                        sharedVM.anniversaryReminders.clear()
                        sharedVM.anniversaryReminders.addAll(selectReminders as List<ScheduleReminderSetting>)

                        selectReminderAdapter.submitList(sharedVM.anniversaryReminders)
                        (mDatabind as FragmentNewAnniversaryTypeBinding).rvReminder.isVisible =
                            sharedVM.anniversaryReminders.isNotEmpty()
                        // The busy row is only hidden here. An empty reminder list does not bring
                        // it back.
                        if (sharedVM.anniversaryReminders.isNotEmpty()) {
                            (mDatabind as FragmentNewAnniversaryTypeBinding).clBusy.isVisible =
                                false
                        }
                        // Known members are kept only while at least one reminder reminds all
                        // members. Otherwise they are cleared, and the known-member views are
                        // hidden and emptied.
                        if (!sharedVM.anniversaryReminders.any { it.remindAllMember }) {
                            sharedVM.anniversaryKnownReminders.clear()
                            (mDatabind as FragmentNewAnniversaryTypeBinding).tvKnownMemberCount.isVisible =
                                false
                            (mDatabind as FragmentNewAnniversaryTypeBinding).rvKnownMember.isVisible =
                                false
                            knownMemberAdapter.submitList(sharedVM.anniversaryKnownReminders)
                        }
                    }
                }
            }
        }

    private val selectCalendarResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { data ->
                    val selectCalendar = data.getSerializableExtra("selectCalendar")
                    if (selectCalendar != null) {
                        sharedVM.selectCalendarList =
                            (selectCalendar as ArrayList<CalendarBean>).toMutableList()

                        // The chosen calendars replace the shared selection before the data is
                        // reloaded.
                        getData()
                    }
                }
            }
        }

    private val setMeetingResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { data ->
                    val repeatRule = data.getSerializableExtra("repeatRule")
                    if (repeatRule != null) {
                        sharedVM.rruleBean = repeatRule as CreateNewScheduleReq.ScheduleRRuleBean
                        sharedVM.minRruleBean = sharedVM.rruleBean?.toMinBean()
                        val sb = StringBuilder()
                        // Only type -1 or 1 and up recompute minAllDay and the year-limited min
                        // rule and build the repeat text. Any other type keeps the plain
                        // toMinBean() result and an empty repeatStr.
                        if (sharedVM.anniversaryTypeId == -1L || sharedVM.anniversaryTypeId >= 1) {
                            sharedVM.minAllDay = if (sharedVM.allDay) 1 else 0
                            sharedVM.minRruleBean =
                                sharedVM.rruleBean?.toMinBean(sharedVM.minStartOnlyYear)
                            rruleView(sharedVM.rruleBean, sb)
                        }
                        sharedVM.rrule = Gson().toJson(sharedVM.rruleBean)
                        sharedVM.minRrule = Gson().toJson(sharedVM.minRruleBean)
                        sharedVM.repeatStr = sb.toString()
                        anniversaryRepeatTvs.forEach { it.text = sharedVM.repeatStr }
                    }
                }
            }
        }

    // Returns the start and end time picked on the busy-people screen.
    private val busyPeopleResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val selectTimePair = data.getSerializableExtra("selectTimePair")
                    if (selectTimePair != null) {
                        @Suppress("UNCHECKED_CAST")
                        val pair = selectTimePair as Pair<Calendar, Calendar>
                        sharedVM.selectStartCalendar = pair.first
                        sharedVM.selectEndCalendar = pair.second
                        // A slot picked on the busy screen is a timed range, so all-day is
                        // switched off.
                        sharedVM.allDay = false
                    }
                }
            }
        }

    private val selectOrganizerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // Nothing changes unless "selectCalendarList" is present, although only userId is read
            // from the result.
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                val selectList = data.getSerializableExtra("selectCalendarList")
                if (selectList != null) {
                    // A missing userId becomes 0, and sharedVM.organizerId is still set to it.
                    val userId = data.getLongExtra("userId", 0L)
                    sharedVM.organizerId = userId

                    organizerNameTvs.forEach {
                        it.text = buildString {
                            append("(")
                            // If no organizer bean matches the id, the label falls back to the
                            // generic organizer string, shown as "(…)".
                            append(organizerBeanList.firstOrNull { calendarBean ->
                                calendarBean.userId == userId
                            }?.nickname ?: getString(R.string.organizer))
                            append(")")
                        }
                        it.isVisible = true
                    }
                }
            }
        }

    private fun applyDefaultExpandedState() {
        // Resets the collapse flag first, so the later busy-row visibility checks see the form as
        // expanded.
        isCollapse = false
        setGroup1CollapseHideVisible(true)
        NewScheduleFormThemeUi.applyDefaultExpandedCollapseUi(mDatabind)
    }

    // Asks for the busy state of the selected members that have no schedule e-mail.
    private fun checkSelectUserState() {
        Log.e(TAG, "checkSelectUserState: getUserBusy")
        // Even when every member has a schedule e-mail, the request is still sent, with an empty
        // member list.
        if (meetingMemberAdapter.data.isNotEmpty()) {
            val memberList = ArrayList<CreateNewScheduleReq.ScheduleMember>()
            // index is the member's position in the full adapter list, not in memberList. Members
            // that are skipped leave gaps in the index.
            meetingMemberAdapter.data.forEachIndexed { index, bean ->
                if (bean.scheduleEmail.isEmpty()) {
                    memberList.add(
                        CreateNewScheduleReq.ScheduleMember(bean.tenantId, bean.userId, null, false, index)
                    )
                }
            }
            val busyListReq = BusyListReq(
                memberList,
                sharedVM.anniversaryStartTime,
                sharedVM.anniversaryEndTime,
                if (sharedVM.isCopyMode.value) "" else editData?.scheduleId
            )
            // A missing tenant id is sent as 0.
            requestCalendarViewModel.getUserBusy(busyListReq, sharedVM.tenantId.get() ?: 0)
        }
    }

    private fun clickFile(scheduleDetailFileBean: ScheduleDetailFileBean) {
        FileViewActivity.FileViewInfo().let {
            // The message id comes from the URL hash, so the same URL always gives the same id.
            it.msgId = scheduleDetailFileBean.fileUrlWithDomain.hashCode().toString()
            it.fileName = scheduleDetailFileBean.fileName
            it.fileSize = scheduleDetailFileBean.fileSize
            it.fileUUID = MD5Utils.getFileMD5String(scheduleDetailFileBean.fileName)
            it.fileUrl = scheduleDetailFileBean.fileUrlWithDomain

            // If context is null, the path holds the text "null" and the existence check fails.
            it.filePath =
                "${context?.filesDir?.absolutePath}/files/schedule/" + scheduleDetailFileBean.fileName

            val file = File(it.filePath)
            // The local copy is opened only if its length equals the expected size. Otherwise the
            // viewer activity handles the file.
            if (file.exists() && file.length() == it.fileSize) {
                FileUtil.openFile(it.filePath, it.fileName)
            } else {
                val intent = Intent(context, FileViewActivity::class.java)
                intent.putExtra("BUNDLE_KEY", it)
                // The application context has no task of its own, so NEW_TASK is needed to start
                // an activity from it.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                TUIChatService.getAppContext().startActivity(intent)
            }
        }
    }

    private fun onThemeColorChanged(tc: ThemeColor) {
        NewScheduleFormThemeUi.applyAnniversaryType(mDatabind, tc)
    }

    private fun onWaterMarkChanged(show: Boolean?) {
        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
    }

    // Source 0 and 3 update the meeting members, source 4 the known members.
    private fun onSelectUserListChanged(bean: SelectedUserBean) {
        if (bean.source == 0 || bean.source == 3) {
            val list = ArrayList<ContactUserBean>()
            if (bean.source == 3) {
                // Source 3 merges into the current members instead of replacing them.
                list.addAll(syncListByAnother(meetingMemberAdapter.data, bean.contactUserBeans))
            } else {
                // Source 0 replaces the member list but carries over isMeetingRemindSelect from
                // members already shown, matched by userId.
                val oldMemberMap = meetingMemberAdapter.data.associateBy { it.userId }
                for (newMember in bean.contactUserBeans) {
                    val oldMember = oldMemberMap[newMember.userId]
                    if (oldMember != null) {
                        newMember.isMeetingRemindSelect = oldMember.isMeetingRemindSelect
                    }
                }
                list.addAll(bean.contactUserBeans)
            }
            sharedVM.setMemberListExclusive(list)
            // The shared selection is cleared once consumed, so the same selection is not applied
            // again.
            eventViewModel.selectUserList.clear()
            mDatabind.rvMeetingMember.isVisible = list.isNotEmpty()
            mDatabind.tvMemberCount.isVisible = list.isNotEmpty()
            mDatabind.tvMemberCount.text = getString(R.string.total_member_count, list.size)
            // Members with a schedule e-mail are not counted. With 3 members, 1 of them with an
            // e-mail, the count is 2. The busy row then shows only if the schedule type allows it
            // and the form is not collapsed.
            val innerMemberCount = list.filter { it.scheduleEmail.isEmpty() }.size
            mDatabind.clBusy.isVisible =
                ScheduleTimeZoneUtil.shouldShowViewBusy(sharedVM.scheduleType.value) &&
                        innerMemberCount > 0 && !isCollapse
        } else if (bean.source == 4) {
            // Source 4 replaces the known members. Any other source is ignored.
            val list = ArrayList<ContactUserBean>()
            list.addAll(bean.contactUserBeans)
            sharedVM.setKnownMemberListExclusive(list)
            mDatabind.rvKnownMember.isVisible = list.isNotEmpty()
            mDatabind.tvKnownMemberCount.isVisible = list.isNotEmpty()
        }
    }

    // Submits once every local file has been uploaded.
    private fun onUploadFileResult(result: ResultState<UploadFileResp>) {
        parseState(result, { resp ->
            uploadFileList.add(resp)
            // Submission waits until every local file has a result. With 3 local files, submit2
            // runs after the third success. A failure leaves the count short, so that batch never
            // submits.
            if (uploadFileList.size == sharedVM.localFileList.value.size) {
                submit2()
            }
        }, { e ->
            dismissLoading()
            showToast(e)
        })
    }

    companion object {
        fun newInstance(scheduleDetailResp: ScheduleDetailResp? = null) =
            AnniversaryTypeFragment().apply {
                // Arguments are always set. "data" is present only when editing an existing
                // schedule.
                arguments = Bundle().apply {
                    if (scheduleDetailResp != null) {
                        putSerializable("data", scheduleDetailResp)
                    }
                }
            }
    }

    private val mBigFileUploadTaskQueue = HashMap<String, BigFileUploadBean>()
    private val mBigFilePathToUrl = HashMap<String, UploadFileResp>()
}
