package com.android.steadywork.ui.fragment.calendar.type

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.applyRemindDialogResult
import com.android.steadywork.app.ext.showSelectPicture
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.calendar.SelectScheduleFileBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.data.model.enums.RepeatEnum
import com.android.steadywork.databinding.FragmentNewBirthdayTypeBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.fragment.calendar.ScheduleMeetingSettingFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleSelectCalendarFragment
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.luck.picture.lib.entity.LocalMedia
import java.util.ArrayList
import java.util.Calendar
import me.hgj.jetpackmvvm.ext.util.toJson

class BirthdayTypeFragment :
    BaseFragment<EmptyViewModel, FragmentNewBirthdayTypeBinding>(),
    View.OnClickListener {

    private var editData: ScheduleDetailResp? = null
    private var isCollapse = true
    /**
     * Both launchers are lateinit and must be assigned before meetingSet or selectCalendar run, or
     * the access throws.
     */
    private lateinit var selectCalendarResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var setMeetingResultLauncher: ActivityResultLauncher<Intent>

    private lateinit var organizerBeanList: List<CalendarBean>


    private lateinit var distinctList: ArrayList<ContactUserBean>

    inner class ProxyClick() {
        /**
         * 选择文件后的回调：用选中的本地文件替换 ViewModel 中的列表，并刷新附件列表（有压缩路径时优先使用压缩路径）。
         */
        private fun onLocalMediaSelected(it: List<LocalMedia>) {
            // The list is cleared and refilled in place, so observers holding the same instance
            // see the new contents. The value must be non-null.
            sharedVM.localFileList.value!!.clear()
            sharedVM.localFileList.value!!.addAll(it)
            val list = ArrayList<SelectScheduleFileBean>()
            for (media in it) {
                // The compressed path is used when it is non-empty; a null or empty compressPath
                // falls back to realPath.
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
            // Returns only when both the type and its ID match the current ones, so picking
            // another type entry with the same type number still switches. Both ViewModel values
            // must be non-null here or `!!` throws.
            if (scheduleType == sharedVM.scheduleType.value!! && scheduleTypeId == sharedVM.scheduleTypeId.value!!) {
                return
            }
            // The previous type is recorded before the new one overwrites it. Reversing these
            // lines would store the new type as the last one.
            sharedVM.updateLastScheduleType(sharedVM.scheduleType.value!!)
            sharedVM.updateScheduleType(scheduleType)
            sharedVM.updateScheduleTypeId(scheduleTypeId)
            sharedVM.updateScheduleTypeTenantId(scheduleTypeTenantId)
            // Types 2, 3, 6 and 99 reset the repeat rule to none before switching, while 1, 4 and
            // 7 keep it. Any other number still updates the four ViewModel fields but switches
            // nothing.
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
                    // By this point the type fields already hold 6. Without a meeting-enabled
                    // enterprise, only the repeat reset and the switch are skipped.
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
        private fun onRemindSelected(selected: List<Int>, configuredCustoms: List<Int>) {
            val noticeText = requireContext().applyRemindDialogResult(sharedVM, selected, configuredCustoms)
            sharedVM.updateNoticeText(noticeText)
        }

        private fun hasFilePath(path: String, it: SelectScheduleFileBean): Boolean {
            return it.filePath == path
        }

        private fun matchesFilePath(path: String, it: SelectScheduleFileBean): Boolean {
            return it.filePath == path
        }

        // Only the theme text is cleared; other fields keep their values.
        fun clear() {
            mDatabind.etTheme.setText("")

        }

        /**
         * 点击折叠或展开，切换折叠状态，并同步分组区块的显隐与箭头图标。
         */
        fun collapse() {
            // The state flips first, so the icon and the group visibility follow the new state.
            // The group is shown only while expanded.
            isCollapse = !isCollapse
            mDatabind.tvAllCollapse.visibility=View.VISIBLE
            mDatabind.ivAllCollapseArrow.setImageName(if (isCollapse) "arrow_down_calendar.png" else "arrow_up_calendar.png")
            setGroup1CollapseHideVisible(!isCollapse)
        }


        /**
         * 点击邮件通知，切换 ViewModel 中的邮件提醒开关；编辑已有日程且非复制模式时不可切换。
         */
        fun emailNotify() {
            // Toggling works when creating a new schedule (no editData) or in copy mode. When
            // editing an existing schedule, the click does nothing.
            if (editData == null || sharedVM.isCopyMode.value!!) {
                sharedVM.setEmailNotice(!sharedVM.isEmailNotice.value!!)
            }
        }


        /**
         * 点击会议设置，将主持人、密码、静音方式、提醒和参会人封装为 Bundle，打开 ScheduleMeetingSettingFragment 进行会议配置。
         */
        fun meetingSet() {
            val bundle = Bundle()
            // A missing organizer ID is sent as 0.
            bundle.putLong("hostId", sharedVM.organizerId.get() ?: 0L)
            bundle.putString("meetingPsw", sharedVM.meetingPsw)
            bundle.putInt("meetingMute", sharedVM.currentMuteType)
            bundle.putInt("meetingRemind", sharedVM.currentRemind)
            // Copying into an ArrayList gives the Bundle a Serializable snapshot of the current
            // members.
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
         * 点击选择生日，弹出日期选择框，可选范围从 1900-01-01 开始；非公历时结束日期延后一年。
         * 当前选中的周年纪念日日期作为选择器的默认值。
         */
        fun selectBirthday() {
            // Only the date fields are set, so the start keeps the current time of day. Month 0 is
            // January.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, 1900)
            calendar.set(Calendar.MONTH, 0)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            val nextCalendar = Calendar.getInstance()
            // For a solar calendar the range ends today; otherwise it ends one year from today.
            if (!sharedVM.isSolarCalendar.value!!) {
                nextCalendar.add(Calendar.YEAR, 1)
            }
            Log.e(TAG, "selectBirthday:${nextCalendar.get(Calendar.YEAR)}")
            showBirthdayDialog(
                calendar, nextCalendar, sharedVM.selectAnniversaryCalendar.value,
                ::onBirthdaySelected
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
            // Nothing opens while no specific calendar is set.
            sharedVM.specificCalendar.value?.let { calendarBean ->
                val bundle = Bundle()
                bundle.putParcelable("calendar", calendarBean)
                bundle.putInt("tenantId", sharedVM.tenantId.get() ?: 0)
                Log.e(TAG, "selectCalendar: ${organizerBeanList.toJson()}")
                // organizerBeanList is lateinit. Reaching this before it is assigned throws
                // UninitializedPropertyAccessException.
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
            // This marks matching entries in distinctList as selected, which changes those objects
            // in place. Each one is also sent as "imUserId_tenantId" (for example "123_45") so the
            // organizer cannot be unselected. If the organizer lookup returns null, entries whose
            // steadyWorkUserId is null match instead.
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
            // Local and network files count toward one limit. For example, 3 local plus 2 network
            // files makes 5, which blocks another pick.
            if (sharedVM.localFileList.value!!.size + sharedVM.selectNetPicList.size >= 5) {
                showToast(getString(R.string.upload_limit_5))
                return
            }
            requireActivity().showSelectPicture { onFileSelected(it) }
        }

        /**
         * 选择已知联系人，构建 MustSelectedContactsList 标记组织人，并设置 source 和 type 参数调起 SelectUserFragment。
         */
        fun selectKnownContacts() {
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
            // Unlike selectContacts, this scans every contact in the shared appViewModel map, so
            // the selected flag is set on objects other screens also read.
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


    }

    companion object {
        /**
         * The "data" key is added only for a non-null resp. arguments is always set, so reading it
         * yields a Bundle even when creating a new schedule.
         */
        fun newInstance(resp: ScheduleDetailResp? = null): BirthdayTypeFragment {
            val fragment = BirthdayTypeFragment()
            val bundle = Bundle()
            if (resp != null) {
                bundle.putSerializable("data", resp)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

}
