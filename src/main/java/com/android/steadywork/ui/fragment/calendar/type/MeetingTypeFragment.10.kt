package com.android.steadywork.ui.fragment.calendar.type

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showDurationDialog
import com.android.steadywork.app.ext.showSelectPicture
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.FragmentNewMeetingTypeBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.android.steadywork.ui.fragment.calendar.ScheduleMeetingSettingFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleSelectCalendarFragment
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import me.hgj.jetpackmvvm.ext.util.toJson

class MeetingTypeFragment : BaseFragment<NewScheduleShareViewModel, FragmentNewMeetingTypeBinding>(),
    View.OnClickListener {

    companion object {
        fun newInstance(resp: ScheduleDetailResp? = null): MeetingTypeFragment {
            val fragment = MeetingTypeFragment()
            val bundle = Bundle()
            if (resp != null) {
                // The "data" key is set only when editing or copying, so a new schedule gets an
                // empty bundle without it.
                bundle.putSerializable("data", resp)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private var editData: ScheduleDetailResp? = null

    private var isCollapse = false

    private val selectCalendarResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result?.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            intent?.let { it ->
                mViewModel.updateSpecificCalendar(it.getParcelableExtra<CalendarBean>("calendar"))
                it.getParcelableArrayListExtra<CalendarBean>("calendarBeanList")?.toMutableList()
                    ?.let { originalCalendarBeanList ->
                        if (originalCalendarBeanList.isNotEmpty()) {
                            // The meeting calendars are replaced only when the returned list is
                            // non-empty, but the user's calendar list and the overlap check are
                            // still updated with an empty list.
                            calendarOrganizerCoordinator.replaceMeetingCalendars(originalCalendarBeanList)
                        }
                        //更新一下用户中选中的日历
                        appViewModel.updateUserCalendarList(originalCalendarBeanList)
                        // This runs after both calendar updates, so the overlap check sees the
                        // newly chosen calendar.
                        mViewModel.checkOverlappingSchedules()
                    }
            }
        }
    }

    private val setMeetingResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    inner class ProxyClick {

        //选择连接人
        fun selectContacts() {
            val bundle = Bundle().apply {
                // Current members are passed as preselected so the picker opens with them already
                // checked.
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

                // Organizer entries are marked selected on the coordinator's own objects, so
                // isSelected stays set after the picker closes.
                val myList = calendarOrganizerCoordinator.selectableOrganizers.filter { filterItem ->
                    filterItem.steadyWorkUserId == mustSelected?.steadyWorkUserId
                }
                myList.forEach {
                    it.isSelected = true
                    // The key is imUserId and tenantId joined by an underscore, e.g. "abc" and 12
                    // give "abc_12".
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

                // Unlike selectContacts, the organizer is looked up among all cached contacts, not
                // only selectableOrganizers.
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
            // Collapsed shows the down arrow and hides group 1; expanded shows the up arrow and
            // group 1.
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
            // A missing organizer id is sent as 0.
            bundle.putLong("hostId", sharedVM.organizerId.get() ?: 0L)
            bundle.putString("meetingPsw", sharedVM.meetingPsw)
            bundle.putInt("meetingMute", sharedVM.currentMuteType)
            bundle.putInt("meetingRemind", sharedVM.currentRemind)
            bundle.putBoolean("waitingRoomEnabled", sharedVM.waitingRoomEnabled)
            // The full member list is passed so the settings screen can show remind selections per
            // member.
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
            // isBusy must already hold a value; the cast fails on null.
            sharedVM.setIsBusy(!(sharedVM.isBusy.value as Boolean))
        }

        fun selectCalendar() {
            // 检查状态
            if (!calendarOrganizerCoordinator.hasLoadedMeetingCalendars) {
                showToast(getString(R.string.loading_dot))
                return
            }
            // Syncing first makes specificCalendar reflect the current organizer before it is read
            // below.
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
                    // With no organizer calendars, the picker is offered just the current
                    // calendar.
                    calendarBean.let {
                        add(it)
                    }
                }
            val bundle = Bundle().apply {
                //选择日历的数据
                putParcelable("calendar", calendarBean)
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
            mDatabind.etTheme.setText("")
        }

        //添加附件
        fun selectFile() {
            // Local files and network pictures share one limit of 5, e.g. 3 local plus 2 network
            // already blocks adding more.
            if (sharedVM.localFileList.value.orEmpty().size + sharedVM.selectNetPicList.size >= 5) {
                showToast(getString(R.string.upload_limit_5))
                return
            }
            showSelectPicture(requireActivity()) { type ->
                onFileTypeSelected(this@MeetingTypeFragment, type)
            }
        }

        //选择时间-时长
        fun chooseDuration() {
            showDurationDialog(sharedVM.chooseDurationBean) { bean ->
                onDurationChosen(this@MeetingTypeFragment, bean)
            }
        }

        fun emailNotify() {
            // The email notice can be toggled only for a new schedule or in copy mode; when
            // editing, it keeps its saved value.
            if (editData == null || sharedVM.isCopyMode.value as Boolean) {
                // isEmailNotice must already hold a value; the cast fails on null.
                sharedVM.setEmailNotice(!(sharedVM.isEmailNotice.value as Boolean))
            }
        }

        //切换日程模式
        fun onScheduleTypeSelected(
            scheduleType: Int, scheduleTypeId: Int, scheduleTypeTenantId: Int
        ) {
            //切换的时候逻辑的处理
            if (scheduleType != sharedVM.scheduleType.value || scheduleTypeId != sharedVM.scheduleTypeId.value) {
                // The previous type is recorded before it is overwritten, with 0 when none is set.
                sharedVM.updateLastScheduleType(sharedVM.scheduleType.value ?: 0)
                //更新ScheduleType的值（用来切换）
                sharedVM.updateScheduleType(scheduleType)
                sharedVM.updateScheduleTypeId(scheduleTypeId)
                sharedVM.updateScheduleTypeTenantId(scheduleTypeTenantId)

                // Types not listed here still update the shared type fields but do not switch the
                // layout.
                when (scheduleType) {
                    1, 2, 3 -> {
                        switchScheduleType(scheduleType, editData)
                    }
                    //会议
                    6 -> {
                        // The type fields have already been changed at this point, so returning
                        // here leaves them updated without a switch.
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
    }
}
