package com.android.steadywork.ui.fragment.calendar.type

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.selectScheduleTypeDialog
import com.android.steadywork.app.ext.showChooseRemindTimeDialog
import com.android.steadywork.app.ext.showChooseRepeatDialog
import com.android.steadywork.app.ext.showSelectPicture
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.databinding.FragmentNewHolidayTypeBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.fragment.calendar.DragFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleMeetingSettingFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleSelectCalendarFragment
import com.android.steadywork.ui.fragment.calendar.ScheduleSelectOrganizerFragment
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.luck.picture.lib.config.PictureMimeType
import me.hgj.jetpackmvvm.ext.util.toJson
import java.io.File
import java.time.LocalDate

class HolidayTypeFragment: BaseFragment<EmptyViewModel, FragmentNewHolidayTypeBinding>() , View.OnClickListener {


    companion object {
        /**
         * The arguments Bundle is always set, even when empty. "data" is stored only for an
         * existing schedule, so a missing key means a new one.
         */
        fun newInstance(data: ScheduleDetailResp? = null): HolidayTypeFragment {
            val args = Bundle()
            data?.let {
                args.putSerializable("data", data)
            }
            val fragment = HolidayTypeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var calendarTypeBeanList: List<CalendarFestivalTypeModelListBaseResp>

    private lateinit var organizerBeanList: List<CalendarBean>

    private var editData: ScheduleDetailResp? = null

    override fun layoutId(): Int {
        return R.layout.fragment_new_holiday_type
    }

    private var isCollapse = false
    private lateinit var distinctList: ArrayList<ContactUserBean>

    private lateinit var selectCalendarResultLauncher: ActivityResultLauncher<Intent>

    private lateinit var setMeetingResultLauncher: ActivityResultLauncher<Intent>

    private lateinit var busyPeopleResultLauncher: ActivityResultLauncher<Intent>

    private lateinit var selectOrganizerLauncher: ActivityResultLauncher<Intent>

    inner class ProxyClick{
        //选择日性
        fun selectScheduleType(){
            // The type picker opens only when showTypeArrow is exactly true. Both null and false
            // return here.
            if (getSharedVM().showTypeArrow.value != true){
                return
            }
            calendarTypeBeanList.forEach {
                // An entry is marked only when both the festival type and its id match the shared
                // view model's current selection.
                if (it.calendarFestivalType == getSharedVM().scheduleType.value && it.calendarFestivalTypeId ==  getSharedVM().scheduleTypeId.value){
                    it.isNewScheduleSelect = true
                }
            }
            Log.e(TAG, "selectScheduleType: ${calendarTypeBeanList.toJson()}", )
            selectScheduleTypeDialog(CacheUtil.filterNewScheduleTypeList(calendarTypeBeanList.toMutableList())) { scheduleType, typeId, color ->
                getSharedVM().setScheduleType(scheduleType, typeId, color)
            }
        }

        //选择日程可用性
        fun selectBusyState(){
            getSharedVM().setIsBusy(!getSharedVM().isBusy().value)
        }


        fun selectRepeat(){
            Log.e(TAG, "selectRepeat004: ${getSharedVM().selectRepeatBean.value.toJson()}")
            showChooseRepeatDialog(getSharedVM().selectRepeatBean.value){
                // Picking the same repeatId again does nothing, so the current bean is not marked
                // deleted or replaced.
                if (it?.repeatId != getSharedVM().selectRepeatBean.value?.repeatId){
                    // oldRepeatBean keeps the rule from before the first change. Later changes in
                    // the same session do not overwrite it.
                    if (getSharedVM().oldRepeatBean == null){
                        getSharedVM().oldRepeatBean = getSharedVM().selectRepeatBean.value
                    }
                    // The outgoing bean is flagged isDel before it is replaced, so anything still
                    // holding it sees it as removed.
                    getSharedVM().selectRepeatBean.value?.isDel = true
                    getSharedVM().selectRepeatBean.value = RepeatScheduleBean(it?.repeatId, it?.repeatType, it?.repeat,it?.repeatEndDate).apply {
                        id = it?.id
                        // A null repeatId means no repeat, so the start and end text is rebuilt
                        // from the selected calendars.
                        if (it?.repeatId == null){
                            getSharedVM().updateStartAndEndTimeText(getSharedVM().selectStartCalendar.value, getSharedVM().selectEndCalendar.value,)
                        }
                        // For repeatId 0 the list holds a single pair keyed 5. Its date comes from
                        // the old rule's first entry, or falls back to LocalDate.now().toString()
                        // in ISO yyyy-MM-dd form.
                        if (it?.repeatId == 0){
                            isPermanentEditFlag = 1
                            repeatList = mutableListOf(Pair(5, getSharedVM().oldRepeatBean?.repeatList?.firstOrNull()?.second ?: LocalDate.now().toString()))
                        }
                    }
                    Log.e(TAG, "selectRepeat005: ${getSharedVM().selectRepeatBean.value.toJson()}")
                }
            }
        }


        fun switchRest(){
            getSharedVM().updateHolidayType(1)
        }

        fun switchWork(){
            getSharedVM().updateHolidayType(2)
        }

        fun switchAllDay() {
            getSharedVM().setAllDay(!getSharedVM().isAllDay().value)
        }

        //全局展开或收起
        fun collapse(){
            // When collapsed, the arrow points down and the group is hidden. When expanded, the
            // arrow points up and the group is shown.
            isCollapse = !isCollapse
            mDatabind.tvAllCollapse.visibility = View.VISIBLE
            mDatabind.ivAllCollapseArrow.setImageName(if (isCollapse) "arrow_down_calendar.png" else "arrow_up_calendar.png")
            setGroup1CollapseHideVisible(!isCollapse)
        }

        //选择日程安排中心
        fun selectCalendar(){
            // Nothing is launched while no specific calendar is set.
            getSharedVM().specificCalendar.value?.let {
                val bundle = Bundle().apply {
                    putParcelable("calendar", it)
                    // A null tenantId is sent as 0.
                    putInt("tenantId", getSharedVM().tenantId.get() ?: 0)
                    Log.e(TAG, "selectCalendar: ${organizerBeanList.toJson()}", )
                    putParcelableArrayList("calendarBeanList",ArrayList(organizerBeanList))
                }
                selectCalendarResultLauncher.launch(
                    ContainerActivity.buildIntent(
                        requireContext(), ScheduleSelectCalendarFragment::class.java,  bundle))
            }
        }

        //设置提醒时间
        fun selectTime(){
            showChooseRemindTimeDialog(getSharedVM().remind, getSharedVM().customReminds) { reminds, customReminds ->
                getSharedVM().setRemindData(reminds, customReminds)
            }
        }

        //摄像头拍摄或选择相册
        fun selectFile(){
            // Local files and network pictures share one cap of 5. For example, 3 local plus 2
            // network already blocks another pick.
            if (getSharedVM().localFileList.value.size + getSharedVM().selectNetPicList.size >= 5){
                showToast(getString(R.string.upload_limit_5))
                return
            }
            requireActivity().showSelectPicture { }
        }

        //确认
        fun submit(){
            //图片视频文件处理
            val picList = mutableListOf<String>()
            val videoList = mutableListOf<String>()
            var isOverSize = false
            // An explicit iterator lets oversized files be removed from localFileList during the
            // loop without a ConcurrentModificationException.
            val iterator = getSharedVM().localFileList.value.iterator()
            while (iterator.hasNext()) {
                val file = iterator.next()
                val realPath = file.compressPath.takeIf { !it.isNullOrEmpty() }!!  ?: file.realPath!!
                // Files that are neither image nor video go into neither list, so they are not
                // passed to submit.
                if (PictureMimeType.isHasImage(file.mimeType)) {
                    if (com.android.steadywork.app.util.FileUtil.isOverUploadLimit( File(realPath), 1)) {
                        isOverSize = true
                        // Adapter rows with the same path are dropped too, so the preview matches
                        // the trimmed file list.
                        scheduleFileAdapter.data.removeIf { it.path == realPath }
                        iterator.remove()
                    } else  {
                        picList.add(realPath)
                    }
                } else if (PictureMimeType.isHasVideo(file.mimeType)) {
                    if (com.android.steadywork.app.util.FileUtil.isOverUploadLimit( File(realPath), 2)) {
                        isOverSize = true
                        scheduleFileAdapter.data.removeIf { it.path == realPath }
                        iterator.remove()
                    } else  {
                        videoList.add(realPath)
                    }
                }
            }

            // One oversized file aborts the whole submit. The removals above stay, so the next tap
            // submits only the remaining files.
            if (isOverSize) {
                scheduleFileAdapter.notifyDataSetChanged()
                showToast(getString(R.string.file_size_limit_exceeded))
                return
            }




            // This calls the outer submit with the collected paths, not this method.
            submit(picList,videoList)
        }

        //添加参与人
        fun selectContacts(){
            val bundle = Bundle().apply {
                val checkedContactsList = arrayListOf<SelectedContactsBean>()
                // The current meeting members are passed so they show as already checked in the
                // picker.
                meetingMemberAdapter.data.forEach {
                    checkedContactsList.add(SelectedContactsBean(it.imUserId, it.tenantId, it.scheduleEmail,it.isExternalFriend))
                }
                putSerializable("SelectedContactsList", ArrayList<SelectedContactsBean>(checkedContactsList))
                putBoolean("isCanCancelMyself", true)
                putInt("type", FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type)
                putInt("myTenantId", getSharedVM().tenantId.get() ?: 0)
                putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
                putBoolean("isNeedAddEmail", true)
            }
            startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle)
        }

        //高级设置选择主持人
        fun  selectOrganizer(){

            val bundle = Bundle()
            // All flags are cleared first so that only the contact matching organizerId ends up
            // selected. With duplicates, only the first match is marked.
            distinctList.forEach {
                it.isSelected = false
            }
            distinctList.find { it.userId ==  getSharedVM().organizerId.get() }?.apply {
                isSelected = true
            }
            bundle.putSerializable("contactList", distinctList)
            selectOrganizerLauncher.launch(ContainerActivity.buildIntent(requireContext(),
                ScheduleSelectOrganizerFragment::class.java, bundle))
        }

        //添加参与人
        fun selectKnownContacts(){
            val bundle = Bundle().apply {
                val checkedContactsList = arrayListOf<SelectedContactsBean>()
                knownMemberAdapter.data.forEach {
                    checkedContactsList.add(SelectedContactsBean(it.imUserId, it.tenantId, it.scheduleEmail,it.isExternalFriend))
                }
                putSerializable("SelectedContactsList", ArrayList<SelectedContactsBean>(checkedContactsList))

                val mustSelectedContactsList = arrayListOf<String>()
                // This local list shadows the distinctList property, so the organizer picker's
                // list is untouched here.
                val distinctList = mutableListOf<ContactUserBean>()
                val organizerContactUserBean = appViewModel.getContactUserInfo(getSharedVM().organizerTenantId.value, getSharedVM().organizerId.get())
                val values = appViewModel.contactKeyIMUserIdMap.values
                // Every contact entry that shares the organizer's steadyWorkUserId is locked as
                // selected, one per tenant. Keys take the form imUserId_tenantId, for example
                // "12_3".
                distinctList.addAll(values.filter { it.steadyWorkUserId == organizerContactUserBean?.steadyWorkUserId })
                for (bean in distinctList) {
                    bean.isSelected = true
                    mustSelectedContactsList.add("${bean.imUserId}_${bean.tenantId}")
                }

                // The locked keys are sent as an Array<String>, not a list.
                putSerializable("MustSelectedContactsList", mustSelectedContactsList.toTypedArray())

                putBoolean("isCanCancelMyself", true)
                putInt("type", FriendFragmentType.SCHEDULE_SELECT_PARTICIPANTS.type)
                putInt("myTenantId", getSharedVM().tenantId.get() ?: 0)
                putInt("source", 4)
                putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
                putBoolean("isNeedAddEmail", true)
            }
            startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle)
        }

        //会议设置
        fun meetingSet(){
            val bundle = Bundle()
            // A null organizerId is sent as host 0.
            bundle.putLong("hostId", getSharedVM().organizerId.get() ?: 0)
            bundle.putString("meetingPsw", getSharedVM().meetingPsw)
            bundle.putInt("meetingMute", getSharedVM().currentMuteType)
            bundle.putInt("meetingRemind", getSharedVM().currentRemind)
            bundle.putSerializable("contactList", ArrayList(meetingMemberAdapter.data))
            Log.e(TAG,"meetingSet: ${ArrayList(meetingMemberAdapter.data).filter { it.isMeetingRemindSelect }.size}" )
            setMeetingResultLauncher.launch(ContainerActivity.buildIntent(requireContext(), ScheduleMeetingSettingFragment::class.java,bundle))
        }

        fun emailNotify(){
            // While editing an existing schedule, the email notice cannot be toggled unless copy
            // mode is on.
            if (editData != null && !getSharedVM().isCopyMode().value){
                return
            }
            getSharedVM().setEmailNotice(!getSharedVM().isEmailNotice().value)
        }

        //忙闲名单
        fun toBusyList(){
            val bundle = Bundle().apply {
                putSerializable(
                    "timeRangePair",
                    Pair(getSharedVM().selectStartCalendar.value, getSharedVM().selectEndCalendar.value)
                )
                Log.e(TAG, "toBusyList:人数 ${meetingMemberAdapter.data.size}",)
                // Only members with an empty scheduleEmail are sent to the busy list.
                putSerializable("users", ArrayList(meetingMemberAdapter.data.filter {
                    it.scheduleEmail.isEmpty()
                }))
                // scheduleId is null for a new schedule, and null is stored under the key as is.
                val scheduleId = editData?.scheduleId
                putSerializable("scheduleId", scheduleId)
                putBoolean("isCopyMode", getSharedVM().isCopyMode().value)
                putInt("myTenantId", getSharedVM().tenantId.get() ?: 0)
                putLong("organizerId", getSharedVM().organizerId.get() ?: 0)
                putInt("organizerTenantId", getSharedVM().organizerTenantId.value)
                putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
            }
            busyPeopleResultLauncher.launch(ContainerActivity.buildIntent(requireContext(), DragFragment::class.java, bundle))
        }
    }
}
