package com.android.steadywork.ui.fragment.calendar.type

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.selectScheduleTypeDialog
import com.android.steadywork.app.ext.showChooseRemindTimeDialog
import com.android.steadywork.app.ext.showChooseRepeatDialog
import com.android.steadywork.app.ext.showSelectPicture
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.FileUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.FragmentNewAnniversaryTypeBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.fragment.calendar.ScheduleMeetingSettingFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleSelectCalendarFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleSelectOrganizerFragment
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.luck.picture.lib.config.PictureMimeType
import me.hgj.jetpackmvvm.ext.util.toJson
import java.io.File
import java.util.Calendar
import java.util.Date

class AnniversaryTypeFragment : BaseFragment<EmptyViewModel, FragmentNewAnniversaryTypeBinding>(),
    View.OnClickListener {

    companion object {
        fun newInstance(data: ScheduleDetailResp? = null): AnniversaryTypeFragment {
            val result = AnniversaryTypeFragment()
            val bundle = Bundle()
            if (data != null) {
                // The "data" key is written only for a non-null schedule, so a missing key means a
                // new anniversary rather than an edit.
                bundle.putSerializable("data", data)
            }
            result.arguments = bundle
            return result
        }
    }

    private var editData: ScheduleDetailResp? = null

    private var isCollapse = false

    private var organizerBeanList: List<CalendarBean> = ArrayList()

    private var calendarTypeBeanList: List<CalendarFestivalTypeModelListBaseResp> = ArrayList()

    private var distinctList: ArrayList<ContactUserBean> = arrayListOf()

    private val selectCalendarResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val setMeetingResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val selectOrganizerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    inner class ProxyClick {

        /** 折叠 */
        fun collapse() {
            // The arrow points down while collapsed, and group 1 is shown only when expanded.
            isCollapse = !isCollapse
            mDatabind.tvAllCollapse.visibility = View.VISIBLE
            mDatabind.ivAllCollapseArrow.setImageName(if (isCollapse) "arrow_down_calendar.png" else "arrow_up_calendar.png")
            setGroup1CollapseHideVisible(!isCollapse)
        }

        /** 邮件通知 */
        fun emailNotify() {
            // When editing an existing schedule, email notice can be toggled only in copy mode.
            if (editData != null && !getSharedVM().isCopyMode.value) return
            getSharedVM().setEmailNotice(!getSharedVM().isEmailNotice.value)
        }

        /** 选择忙碌状态 */
        fun selectBusyState() {
            getSharedVM().setIsBusy(!getSharedVM().isBusy.value)
        }

        /** 会议设置 */
        fun meetingSet() {
            val bundle = Bundle()
            bundle.putLong("hostId", getSharedVM().organizerId.get() ?: 0)
            bundle.putString("meetingPsw", getSharedVM().meetingPsw)
            bundle.putInt("meetingMute", getSharedVM().currentMuteType)
            bundle.putInt("meetingRemind", getSharedVM().currentRemind)
            // Wrapped in an ArrayList so the member list can go into the Bundle as Serializable.
            bundle.putSerializable(
                "contactList",
                ArrayList(getMeetingMemberAdapter().data)
            )
            Log.e(TAG, "meetingSet: ${getMeetingMemberAdapter().data.filter { it.isMeetingRemindSelect }.size}" )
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
            // The picker allows dates from 1 January 1900 up to the current moment.
            val p = Calendar.getInstance()
            p[Calendar.YEAR] = 1900
            p[Calendar.MONTH] = Calendar.JANUARY
            p[Calendar.DATE] = 1
            val c = Calendar.getInstance()
            // The previous pick, if any, is passed so the picker reopens on it.
            val currentCalendar = getSharedVM().selectAnniversaryCalendar.value // 点击上次选中的日期

            showAnniversaryDialog(p, c, currentCalendar) { date: Date, v: View ->
                getSharedVM().setAnniversaryCalendar(Calendar.getInstance().apply { time = date })
            }
        }

        /** 切换阳历/阴历 */
        fun switchSolar(isChecked: Boolean) {
            getSharedVM().setIsSolarCalendar(isChecked)
        }

        /** 选择重复 */
        fun selectRepeat() {
            Log.e(TAG, "selectRepeat004: ${getSharedVM().selectRepeatBean.value.toJson()}")
            showChooseRepeatDialog(this@AnniversaryTypeFragment, getSharedVM().selectRepeatBean.value) {
                    bean: RepeatScheduleBean ->
                getSharedVM().setSelectRepeatBean(bean)

            }
        }

        /** 选择日程类型  配置的自定义+默认  */
        fun selectScheduleType() {
            // Type selection is ignored while the type arrow is hidden.
            if (!getSharedVM().showTypeArrow.value) return

            // Marks the entry matching both the current type and type id, so the dialog opens with
            // it pre-selected. Flags are only ever set here.
            calendarTypeBeanList.forEach {
                if (it.calendarFestivalType == getSharedVM().scheduleType.value
                    && it.calendarFestivalTypeId == getSharedVM().scheduleTypeId.value) {
                    it.isNewScheduleSelect = true
                }
            }
            Log.e(TAG, "selectScheduleType: ${calendarTypeBeanList.toJson()}", )
            selectScheduleTypeDialog(this@AnniversaryTypeFragment, CacheUtil.filterNewScheduleTypeList(calendarTypeBeanList.toMutableList())) { scheduleTypeColor: Int, scheduleTypeId: Int, scheduleType: Int ->
                getSharedVM().setScheduleTypeColor(scheduleTypeColor)
                getSharedVM().setScheduleTypeId(scheduleTypeId)
                getSharedVM().setScheduleType(scheduleType)
            }
        }

        /** 选择提醒时间  配置的自定义+默认  */
        fun selectTime() {
            // Custom reminders are stored before the selected times are added.
            showChooseRemindTimeDialog(this@AnniversaryTypeFragment, getSharedVM().remind, getSharedVM().customReminds) {
                selectTimes, customs ->
                getSharedVM().setCustomReminds(customs)
                getSharedVM().addRemind(selectTimes)

            }
        }

        /** 存储位置  */
        fun selectCalendar() {// 点击选择日历
            // Nothing is launched while no specific calendar is set.
            getSharedVM().specificCalendar.value?.let { calendarBean ->
                val bundle = Bundle()
                bundle.putParcelable("calendar", calendarBean)
                // A missing tenant id is sent as 0. The host id and myTenantId below use the same
                // default.
                bundle.putInt("tenantId", getSharedVM().tenantId.get()?:0)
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
            bundle.putSerializable(
                "SelectedContactsList",
                ArrayList(getMeetingMemberAdapter().data.map {
                    SelectedContactsBean(
                        it.imUserId,
                        it.tenantId,
                        it.scheduleEmail,
                        it.isExternalFriend
                    )
                }))
            val mustSelectContactsList = arrayListOf<String>()
            val myInfo = appViewModel.getContactUserInfo(
                getSharedVM().organizerTenantId.value,
                getSharedVM().organizerId.get()
            )
            // Contacts sharing the organizer's steadyWorkUserId are flagged selected and passed as
            // mandatory picks, keyed as "imUserId_tenantId".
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
            bundle.putInt("myTenantId", getSharedVM().tenantId.get() ?: 0)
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
                ArrayList(getKnownMemberAdapter().data.map {
                    SelectedContactsBean(
                        it.imUserId,
                        it.tenantId,
                        it.scheduleEmail,
                        it.isExternalFriend
                    )
                }))
            val mustSelectContactsList = arrayListOf<String>()
            val myInfo = appViewModel.getContactUserInfo(
                getSharedVM().organizerTenantId.value,
                getSharedVM().organizerId.get()
            )

            // Unlike selectContacts, mandatory picks come from the app-wide contact map rather
            // than distinctList.
            appViewModel.getContactKeyIMUserIdMap().values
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
            bundle.putInt("myTenantId", getSharedVM().tenantId.get() ?: 0)
            bundle.putInt("source", 4)
            bundle.putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
            bundle.putBoolean("isNeedAddEmail", true)
            startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle)
        }

        /** 添加组织者  */
        fun selectOrganizer() {
            val bundle = Bundle()
            // selectContacts may have set selected on several entries of distinctList. Clearing
            // them first leaves at most the current organizer marked. If no userId matches, none
            // is marked.
            distinctList.forEach { it.selected = false }
            distinctList.firstOrNull { it.userId == getSharedVM().organizerId.get() }?.selected = true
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
            // Local picks and already uploaded network pictures share one cap of 5. With 3 local
            // and 2 network files, selectCount is 5 and picking is refused.
            val selectCount =
                (getSharedVM().localFileList.value.size + getSharedVM().selectNetPicList.size)
            if (selectCount >= 5) {
                showToast(getString(R.string.upload_limit_5))
                return
            }
            requireActivity().showSelectPicture { }
        }

        /** 提交选中文件/视频 */
        fun submit() {
            val selectPicList: ArrayList<String> =
                arrayListOf()
            val selectVideoList: ArrayList<String> =
                arrayListOf()
            var hasOverSize = false
            // Iterates with an explicit iterator so oversized files can be dropped from
            // localFileList while walking it; removing through the list itself would throw.
            val iterator = getSharedVM().localFileList.value.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                // Prefers the compressed copy and falls back to realPath. One of the two must be
                // non-empty or the !! throws.
                val compressPath =
                    if (next.compressPath.isNullOrEmpty()) next.realPath!! else next.compressPath!!
                if (PictureMimeType.isHasImage(next.mimeType)) {
                    val file = File(compressPath)
                    // An oversized image is taken out of both the file adapter and localFileList,
                    // so the two stay in step. Files that are neither image nor video are left in
                    // place but never submitted.
                    if (FileUtil.isOverUploadLimit(file, 1)) {
                        getScheduleFileAdapter().data.removeIf {
                            it.filePath == compressPath
                        }
                        iterator.remove()
                        hasOverSize = true
                    } else selectPicList.add(compressPath)
                } else if (PictureMimeType.isHasVideo(next.mimeType)) {
                    val file = File(compressPath)
                    // Videos are checked with limit argument 2, images with 1.
                    if (FileUtil.isOverUploadLimit(file, 2)) {
                        getScheduleFileAdapter().data.removeIf {
                            it.filePath == compressPath
                        }
                        iterator.remove()
                        hasOverSize = true
                    } else selectVideoList.add(compressPath)
                }
            }
            // If anything was dropped, the submit is aborted and the shortened list is redrawn, so
            // the user sees what was removed before trying again.
            if (hasOverSize) {
                getScheduleFileAdapter().notifyDataSetChanged()
                showToast(getString(R.string.file_size_limit_exceeded))
                return
            }
            // Reached only when every image and video is within its limit.
            this@AnniversaryTypeFragment.submit(selectPicList, selectVideoList)
        }


    }

}
