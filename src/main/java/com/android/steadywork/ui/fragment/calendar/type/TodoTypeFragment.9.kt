package com.android.steadywork.ui.fragment.calendar.type

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showDurationDialog
import com.android.steadywork.app.ext.showSelectPicture
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.SelectPictureUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.calendar.SelectScheduleFileBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.FragmentNewTodoTypeBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.fragment.calendar.ScheduleMeetingSettingFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleSelectCalendarFragment
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import com.android.steadywork.viewmodel.state.EmptyViewModel
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit
import me.hgj.jetpackmvvm.ext.util.toJson

class TodoTypeFragment : BaseFragment<EmptyViewModel, FragmentNewTodoTypeBinding>(),
    View.OnClickListener {

    /**
     * Passed as "calendarBeanList" to the calendar picker.
     */
    private var organizerBeanList: List<CalendarBean> = ArrayList()
    private var distinctList: ArrayList<ContactUserBean> = ArrayList()
    private var editData: ScheduleDetailResp ? = null

    private val selectCalendarResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.data != null) {
                // The result code is not checked, so any returned intent carrying a "calendar"
                // extra updates the special calendar. A missing extra is ignored.
                val selectCalendarBean = result.data!!.getParcelableExtra<CalendarBean>("calendar")
                if (selectCalendarBean != null) {
                    getSharedVM().updateSpecialCalendar(selectCalendarBean)
                }
            }
        }

    private val setMeetingResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.data != null) {
                // If the settings screen omits an extra, mute type falls back to 1 and remind to
                // 0.
                getSharedVM().updateMeetingPsw(result.data!!.getStringExtra("password"))
                getSharedVM().updateCurrentMuteType(result.data!!.getIntExtra("currentMuteType",1))
                getSharedVM().updateCurrentRemind(result.data!!.getIntExtra("currentRemind",0))
            }
        }

    /**
     * Click handlers for this page. Every state change goes through getSharedVM(), not through
     * fields of this fragment.
     */
    inner class ProxyClick {

        fun selectKnownContacts() {
            val bundle = Bundle()
            val existingSelectedData: List<ContactUserBean> = getKnownMemberAdapter().data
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
            // Only imUserId, tenantId, scheduleEmail and isExternalFriend of each current member
            // are passed on to the picker.
            bundle.putSerializable("SelectedContactsList", ArrayList(selectedData))

            val selectedIdData = mutableListOf<String>()
            val organizerId = getSharedVM().organizerId.get()
            // A missing organizer tenant falls back to 0 before the contact lookup.
            val organizerTenantId = getSharedVM().organizerTenantId.value ?: 0

            val contactUserInfo =
                appViewModel.getContactUserInfo(organizerTenantId, organizerId)
            // Every contact sharing the organizer's steadyWorkUserId is marked selected. This
            // covers the same person under each tenant, and each one is sent as a must-select id
            // in "imUserId_tenantId" form.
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
            bundle.putInt("myTenantId", getSharedVM().tenantId.get() ?: 0)
            // Only this entry point passes "source", so the two pickers differ here as well as in
            // their member lists.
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
            val bundle = Bundle()
            val existingSelectedData: List<ContactUserBean> = getMeetingMemberAdapter().data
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
            val organizerId = getSharedVM().organizerId.get()
            val organizerTenantId = getSharedVM().organizerTenantId.value ?: 0

            val contactUserInfo =
                appViewModel.getContactUserInfo(organizerTenantId, organizerId)
            // Same as selectKnownContacts, but the organizer's entries are matched from
            // distinctList and the current selection comes from the meeting member adapter.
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
            bundle.putInt("myTenantId", getSharedVM().tenantId.get() ?: 0)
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
            // Nothing opens when no specific calendar is set yet.
            getSharedVM().specificCalendar.value?.let { calendarBean ->
                val bundle = Bundle();
                bundle.putParcelable("calendar", calendarBean)
                bundle.putInt("tenantId", getSharedVM().tenantId.get() ?: 0)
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
            // When editData is set and copy mode is off, the toggle does nothing. New or copied
            // schedules flip the flag, and a null isEmailNotice throws.
            if (editData!=null&& getSharedVM().isCopyMode.value != true){
            }else{
                getSharedVM().setEmailNotice(!getSharedVM().isEmailNotice.value!!)
            }
        }

        fun meetingSet(){
            val bundle = Bundle()
            bundle.putLong("hostId",getSharedVM().organizerId.get()?:0)
            bundle.putString("meetingPsw",getSharedVM().getMeetingPsw())
            bundle.putInt("meetingMute",getSharedVM().getCurrentMuteType())
            bundle.putInt("meetingRemind",getSharedVM().getCurrentRemind())
            // The current meeting members go along so the settings screen can offer them, together
            // with the organizer as "hostId" (0 if unset).
            bundle.putSerializable("contactList",ArrayList(getMeetingMemberAdapter().data))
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
            // isBusy must already hold a value, or the !! throws.
            getSharedVM().setIsBusy(!getSharedVM().isBusy.value!!)
        }

        fun chooseDuration() {
            showDurationDialog(this@TodoTypeFragment, getSharedVM().chooseDurationBean) {
                getSharedVM().updateChooseDurationBean(it)
                val tempCalendar = getSharedVM().selectStartCalendar.value
                if (it.durationEnum.unit == TimeUnit.MINUTES) {
                    // Cloning keeps the start Calendar held by the view model unchanged when the
                    // end time is moved forward.
                    val newEndCalendar = tempCalendar.clone() as Calendar
                    newEndCalendar.add(Calendar.MINUTE, it.durationEnum.duration)
                    getSharedVM().setSelectEndCalendar(newEndCalendar)
                } else if (it.durationEnum.unit == TimeUnit.HOURS) {
                    val newEndCalendar = tempCalendar.clone() as Calendar
                    newEndCalendar.add(Calendar.HOUR, it.durationEnum.duration)
                    getSharedVM().setSelectEndCalendar(newEndCalendar)
                }
            }
        }

        fun collapse() {
            // isTodoExpand must already hold a value, or the !! throws.
            getSharedVM().setTodoExpandState(!getSharedVM().isTodoExpand.value!!)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun selectFile() {
            // Local files and already-uploaded network pictures share one cap of 5; at 5 or more
            // the picker never opens and only a toast is shown.
            if (getSharedVM().localFileList.value!!.size + getSharedVM().selectNetPicList.size >= 5) {
                showToast(this@TodoTypeFragment, getString(R.string.upload_limit_5))
                return
            }

            showSelectPicture(requireActivity()) {
                when (it) {
                    1 -> {
                        val mPicFileList = mutableListOf<SelectScheduleFileBean>()
                        mPicFileList.addAll(getSharedVM().localFileList.value!!)
                        // The picker limit counts only network pictures. For example, with 2
                        // network pictures it allows up to 3 picks. The local files already held
                        // are copied into mPicFileList first and kept.
                        SelectPictureUtil.openSystemPhoto(
                            requireContext(),
                            5 - getSharedVM().selectNetPicList.size
                        ) { picFiles ->
                            Log.e(TAG, "onActivityResult: " + picFiles[0])
                            picFiles.forEach { picFile ->
                                mPicFileList.removeAll { it.filePath == picFile }
                                mPicFileList += SelectScheduleFileBean().apply {
                                        // The MIME type is built from the text after the last dot.
                                        // For example, "/a/b.jpg" gives "image/jpg". With no dot,
                                        // lastIndexOf returns -1, so the whole path follows
                                        // "image/".
                                        fileType =
                                            "image/${picFile.substring(picFile.lastIndexOf(".") + 1)}"
                                        filePath = picFile
                                        fileSize = getFileSizeFromPath(picFile)
                                        isSelect = true
                                    }

                            }
                            getSharedVM().updateLocalFileList(mPicFileList)

                        }
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(resp: ScheduleDetailResp? = null): TodoTypeFragment {
            val fragment = TodoTypeFragment()
            val bundle = Bundle()
            // The "data" key is written only when a response is given. Without one, the arguments
            // bundle is empty.
            if (resp != null) {
                bundle.putSerializable("data", resp)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

}
