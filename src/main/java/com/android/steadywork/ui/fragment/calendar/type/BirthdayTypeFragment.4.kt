package com.android.steadywork.ui.fragment.calendar.type

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.LunarCalendar
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.ContactForSelectBean
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.calendar.SelectScheduleFileBean
import com.android.steadywork.data.model.enums.RepeatEnum
import com.android.steadywork.databinding.FragmentNewBirthdayTypeBinding
import com.android.steadywork.ui.adapter.calendar.MeetingMemberAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleFileAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleNetFileAdapter
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.entity.LocalMedia
import me.hgj.jetpackmvvm.ext.util.toJson
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class BirthdayTypeFragment : BaseFragment<EmptyViewModel, FragmentNewBirthdayTypeBinding>(),
    View.OnClickListener {

    private fun initView(isSolarCalendar: Boolean) {
        mDatabind.ivSolarCalendar.setImageName(if (isSolarCalendar) "radio_dot_selected.png" else "radio_dot_normal.png")
        mDatabind.ivLunarCalendar.setImageName(if (!isSolarCalendar) "radio_dot_selected.png" else "radio_dot_normal.png")
        if (isSolarCalendar) {
            mDatabind.tvBirthday.setText(DatetimeUtil.formatCalendarYMD(sharedVM.selectAnniversaryCalendar.value))
        } else {
            // Calendar.MONTH is zero-based, so March gives 2 and is passed on as 3.
            val year = sharedVM.selectAnniversaryCalendar.value.get(Calendar.YEAR)
            val month = sharedVM.selectAnniversaryCalendar.value.get(Calendar.MONTH)
            val date = sharedVM.selectAnniversaryCalendar.value.get(Calendar.DATE)
            mDatabind.tvBirthday.setText(
                LunarCalendar.solarToLunarChineseWithYear(year, month + 1, date)
            )
        }
    }

    private fun onGuestsSelected(triple: Triple<Calendar, Calendar, List<*>>) {
        val (startCalendar, endCalendar, guestList) = triple
        checkSelectUserState()
    }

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

    private fun onMemberItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        ProxyClick().selectContacts()
    }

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

            // The first match wins, so subscribeType 1 takes precedence over
            // isOtherDefaultCalendar when tenantId is 0.
            if (calendarBean.tenantId == 0 && calendarBean.subscribeType == 1) {
                mDatabind.tvCalendarName.setText(requireContext().getString(R.string.my_calendar))
            } else if (calendarBean.tenantId == 0 && calendarBean.isOtherDefaultCalendar) {
                mDatabind.tvCalendarName.setText("${calendarBean.calendarName}${requireContext().getString(R.string.name_calendar)}")
            } else {
                mDatabind.tvCalendarName.setText(calendarBean.calendarName)
            }
            // Only a null or empty color falls back to the default; any other unparsable string
            // makes parseColor throw.
            if (calendarBean.color.isNullOrEmpty()) {
                mDatabind.dotView.setDotColor(Color.parseColor("#327edc"))
            } else {
                mDatabind.dotView.setDotColor(Color.parseColor(calendarBean.color))
            }
            // The tenant is stored even when the tag is hidden; a null bean leaves both the view
            // and the tenant untouched.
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

    private fun initView(memberList: List<ContactForSelectBean>) {
        meetingMemberAdapter.setList(memberList)
        if (memberList.isNotEmpty()) {
            mDatabind.tvMemberCount.setText(getString(R.string.total_member_count, memberList.size))
        } else {
            // An empty list shows no count text rather than a zero.
            mDatabind.tvMemberCount.setText("")
        }
    }

    private fun initView(tenantId: Int) {
        mDatabind.tvOrganizerCompany.setTagText(TenantUtil.getTenantNameById(tenantId, true))
        mDatabind.tvOrganizerCompany.setTagColor(TenantUtil.getColorByTenantId(tenantId))
    }

    private fun initRepeatView(canRepeat: Boolean) {
        mDatabind.clRepeat.visibility = if (canRepeat) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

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
        // Equal times also count as a clash, so the end always ends up strictly later. For
        // example, a start of 10:00 with an end of 09:45 gives an end of 10:30.
        if (sharedVM.selectStartCalendar.value >= sharedVM.selectEndCalendar.value) {
            // Calendar is mutable, so the copy keeps the add from also shifting the stored start.
            val calendar = sharedVM.selectStartCalendar.value.clone() as Calendar
            calendar.add(Calendar.MINUTE, 30)
            sharedVM.setSelectEndCalendar(calendar)
        }
    }

    // Keeps the end time in line with the chosen duration, or one hour after the start
    private fun onStartTimeSelected(date: Date?, view: View?) {
        sharedVM.updateSelectStartCalendarTime(date!!)
        // When duration sync is on, the end becomes start plus the chosen duration, e.g. start
        // 10:00 with 45 minutes gives 10:45. A unit other than minutes or hours leaves the end
        // unchanged, and the one-hour fallback below is not reached.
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
            val calendar = sharedVM.selectStartCalendar.value.clone() as Calendar
            // For example, a start of 10:00 over an end of 09:30 gives an end of 11:00.
            calendar.add(Calendar.HOUR, 1)
            sharedVM.setSelectEndCalendar(calendar)
        }
    }

    // Moves the start time to one hour before the end when the new end is not after it
    private fun onEndTimeSelected(date: Date?, view: View?) {
        sharedVM.updateSelectEndCalendarTime(date!!)
        // For example, an end of 09:00 under a start of 09:30 moves the start to 08:00; only the
        // start is adjusted, never the end just picked.
        if (sharedVM.selectStartCalendar.value >= sharedVM.selectEndCalendar.value) {
            val calendar = sharedVM.selectEndCalendar.value.clone() as Calendar
            calendar.add(Calendar.HOUR, -1)
            sharedVM.setSelectStartCalendar(calendar)
        }
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    private fun selectMeetingResultLauncherCallback(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { intentData ->
                if (intentData.getSerializableExtra("selectMeetingRoom") == null) {
                    sharedVM.setRoomId(0)
                    sharedVM.setRoomTenantId(0)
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
                    // Because of erasure this cast checks only for Pair; wrong element types fail
                    // later, when first or second is used as a Calendar.
                    val timePair = it as Pair<Calendar, Calendar>
                    sharedVM.setSelectStartCalendar(timePair.first)
                    sharedVM.setSelectEndCalendar(timePair.second)
                    // A room slot carries exact times, so all-day is switched off.
                    sharedVM.setAllDay(false)
                }
            }
        }
    }

    /**
     * Registration happens as a property initializer so the launcher exists before the fragment is
     * created; registering later, such as inside a click handler, is rejected by the AndroidX
     * result API.
     */
    private val selectMeetingResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            selectMeetingResultLauncherCallback(it)
        }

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

    private val selectCalendarResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            selectCalendarResultLauncherCallback(it)
        }

    private val scheduleFileAdapter by lazy {
        ScheduleFileAdapter()
    }

    private val scheduleNetFileAdapter by lazy {
        ScheduleNetFileAdapter()
    }

    private val meetingMemberAdapter by lazy {
        MeetingMemberAdapter()
    }

    /**
     * This is a separate instance, so the known list never shares data with meetingMemberAdapter.
     */
    private val knownMemberAdapter by lazy {
        MeetingMemberAdapter()
    }

}
