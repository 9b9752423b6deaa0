package com.android.steadywork.ui.fragment.calendar.type

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.validAllMeUsers
import com.android.steadywork.data.model.enums.RepeatEnum
import com.android.steadywork.databinding.FragmentNewAnniversaryTypeBinding
import com.android.steadywork.ui.adapter.calendar.MeetingMemberAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleFileAdapter
import com.android.steadywork.ui.adapter.calendar.ScheduleNetFileAdapter
import com.android.steadywork.viewmodel.state.EmptyViewModel
import me.hgj.jetpackmvvm.ext.util.toJson
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Handlers and observers live in the companion and take the fragment as a parameter instead of
 * capturing it.
 */
class AnniversaryTypeFragment:BaseFragment<EmptyViewModel, FragmentNewAnniversaryTypeBinding>(), View.OnClickListener {

    /**
     * Candidate calendars that are filtered each time a new organizer is picked.
     */
    private var calendarBeanList: List<CalendarBean> = ArrayList()

    /**
     * Rebuilt from calendarBeanList on every organizer selection.
     */
    private var organizerBeanList: List<CalendarBean> = ArrayList()

    companion object {

        // Handles the organizer picker result. A result that is not RESULT_OK, or one without
        // data, changes nothing.
        private val selectOrganizerResult = fun(s: AnniversaryTypeFragment, re: ActivityResult) {
            if (re.resultCode == Activity.RESULT_OK) {
                val data: Intent? = re.data

                if (data != null) {
                    // API 33 and above use the typed getSerializableExtra overload. Older versions
                    // read the value untyped and check it with `is` below.
                    if (Build.VERSION.SDK_INT >= 33) {
                        data.getSerializableExtra("selectOrganizer", ContactUserBean::class.java).let { organizer ->
                            //2. 处理已添加的列表，筛选非新组织者且满足条件的项

                            organizer?.let {
                                Log.e(s.TAG, "${s.meetingMemberAdapter.data.toJson()}")
                                Log.e(s.TAG, "${organizer.steadyWorkUserId} ,  ${s.sharedVM.organizerId.get().toString()}")

                                Log.e(s.TAG, "${organizer.steadyWorkUserId} ,  ${s.sharedVM.organizerId.get().toString()}")
                                // Runs before organizerId is reassigned below, so it drops both
                                // the newly picked organizer (matched by steadyWorkUserId) and the
                                // previous organizer (matched by userId). Moving the reassignment
                                // above this filter would let the old organizer stay in the member
                                // list.
                                val filteredList = s.meetingMemberAdapter.data.filter { item ->
                                    //排除条件：与新组织人相同，或 userId 等于当前组织人 id
                                    Log.e(s.TAG, "对比过滤 ${item.steadyWorkUserId}:${organizer.steadyWorkUserId}")
                                    item.steadyWorkUserId != organizer.steadyWorkUserId &&
                                            item.userId != s.sharedVM.organizerId.get()
                                }.toMutableList()

                                Log.e(s.TAG, " ${filteredList.toJson()}")


                                // 3. 将 organizer 添加到列表首位
                                filteredList.add(0, organizer)

                                //当前主组织人
                                s.sharedVM.organizerId.set(organizer.userId)
                                s.sharedVM.updateOrganizerTenantId(organizer.tenantId)

                                //组织人头像
                                s.sharedVM.updateCreatorAvatar(organizer.avatar)

                                var list2 = ArrayList<CalendarBean>()
                                s.calendarBeanList.forEach {
                                    // The result depends only on the new organizer, not on the
                                    // calendar entry: it is true when the organizer is one of the
                                    // current user's valid accounts.
                                    var isContain = (appViewModel.userInfoMap.value?.values ?: arrayListOf()).validAllMeUsers().any { it.userId == s.sharedVM.organizerId.get() }

                                    // A calendar is kept when it belongs to the new organizer with
                                    // subscribeRole 3 or 4, or when it has subscribeType 1 and the
                                    // organizer is one of the user's own accounts.
                                    if (it.userId == s.sharedVM.organizerId.get() && (it.subscribeRole == 3 || it.subscribeRole == 4)) {
                                        list2.add(it)
                                    } else if (it.subscribeType == 1 && isContain) {
                                        list2.add(it)
                                    }
                                }
                                s.organizerBeanList = list2
                                if (list2.isNotEmpty())
                                    // The first matching calendar becomes the selected one. If
                                    // nothing matches, the previously selected calendar is left as
                                    // it was.
                                    s.sharedVM.setSpecificCalendar(list2.get(0))


                                //组织人名称
                                s.sharedVM.updateOrganizerName(organizer.showName)

                                //3. 组织人公司名
                                s.mDatabind.tvOrganizerCompany.setTagText(TenantUtil.getTenantNameById(organizer.tenantId, true))
                                s.mDatabind.tvOrganizerCompany.setTagColor(TenantUtil.getColorByTenantId(organizer.tenantId))

                                // The organizer sits at index 0 of this list, ahead of the
                                // remaining members.
                                s.sharedVM.setMemberListExclusive(filteredList, true)
                            }

                        }
                    } else {
                        data.getSerializableExtra("selectOrganizer").let {
                            if (it is ContactUserBean) {
                                val organizer: ContactUserBean? = it
                                organizer?.let {
                                    Log.e(s.TAG, "${s.meetingMemberAdapter.data.toJson()}")
                                    Log.e(s.TAG, "${organizer.steadyWorkUserId} ,  ${s.sharedVM.organizerId.get().toString()}")

                                    Log.e(s.TAG, "${organizer.steadyWorkUserId} ,  ${s.sharedVM.organizerId.get().toString()}")

                                    // Same filter as the API 33 branch. It has to run before
                                    // organizerId is changed to the new organizer so that the
                                    // previous organizer is removed.
                                    val filteredList = s.meetingMemberAdapter.data.filter { item ->
                                        //排除条件：与新组织人相同，或 userId 等于当前组织人 id
                                        Log.e(s.TAG, "对比过滤 ${item.steadyWorkUserId}:${organizer.steadyWorkUserId}")
                                        item.steadyWorkUserId != organizer.steadyWorkUserId &&
                                                item.userId != s.sharedVM.organizerId.get()
                                    }.toMutableList()

                                    Log.e(s.TAG, " ${filteredList.toJson()}")


                                    // 3. 将 organizer 添加到列表首位
                                    filteredList.add(0, organizer)

                                    s.sharedVM.organizerId.set(organizer.userId)
                                    //当前组织人

                                    s.sharedVM.updateOrganizerTenantId(organizer.tenantId)

                                    s.sharedVM.updateCreatorAvatar(organizer.avatar)

                                    var list2 = ArrayList<CalendarBean>()
                                    s.calendarBeanList.forEach {
                                        var isContain = (appViewModel.userInfoMap.value?.values ?: arrayListOf()).validAllMeUsers().any { it.userId == s.sharedVM.organizerId.get() }

                                        if (it.userId == s.sharedVM.organizerId.get() && (it.subscribeRole == 3 || it.subscribeRole == 4)) {
                                            list2.add(it)
                                        } else if (it.subscribeType == 1 && isContain) {
                                            list2.add(it)
                                        }
                                    }
                                    s.organizerBeanList = list2
                                    if (list2.isNotEmpty())
                                        s.sharedVM.setSpecificCalendar(list2.get(0))


                                    //组织人名称
                                    s.sharedVM.updateOrganizerName(organizer.showName)

                                    //3. 组织人公司名
                                    s.mDatabind.tvOrganizerCompany.setTagText(TenantUtil.getTenantNameById(organizer.tenantId, true))
                                    s.mDatabind.tvOrganizerCompany.setTagColor(TenantUtil.getColorByTenantId(organizer.tenantId))

                                    s.sharedVM.setMemberListExclusive(filteredList, true)
                                }
                            } else {
                                // The value of this let is discarded, so an extra of another type
                                // is ignored without any error.
                                null
                            }
                        }
                    }

                    // Reads the adapter's current data. When the list is empty, the count view's
                    // visibility is left as it was.
                    if (s.meetingMemberAdapter.data.isNotEmpty()) {
                        s.mDatabind.tvMemberCount.visibility = View.VISIBLE
                        s.mDatabind.tvMemberCount.text = s.getString(R.string.total_member_count, s.meetingMemberAdapter.data.size)
                    }
                }
            }
        }

        // Handles the meeting room picker result. A result that is not RESULT_OK, or one without
        // data, is ignored.
        private val selectMeetingResult = fun(s: AnniversaryTypeFragment, re: ActivityResult) {
            if (re.resultCode == Activity.RESULT_OK) {
                val data: Intent? = re.data

                if (data != null) {
                    // A missing room extra means the room was cleared: the ids reset to 0, the
                    // name goes back to the placeholder text and the idle response becomes null.
                    if (data.getSerializableExtra("selectMeetingRoom") == null) {

                        s.sharedVM.setRoomId(0)
                        s.sharedVM.setRoomTenantId(0)
                        s.sharedVM.updateRoomName(s.getString(R.string.select_meeting_room))
                        s.sharedVM.setMeetingRoomIdleResp(null)


                    } else {
                        // A cast with `as` throws if the extra holds any type other than
                        // MeetingRoomIdleResp.
                        var room = (data.getSerializableExtra("selectMeetingRoom") as MeetingRoomIdleResp?)


                        room?.let {
                            s.sharedVM.setMeetingRoomIdleResp(room)
                        }

                        // 检查空闲时间对是否存在
                        (data.getSerializableExtra("selectTimePair") as Pair<Calendar, Calendar>?)?.let { pair ->
                            s.sharedVM.setSelectStartCalendar(pair.first)
                            s.sharedVM.setSelectEndCalendar(pair.second)

                            s.sharedVM.setAllDay(false)

                        }
                    }
                }


            }
        }
        // Handles the calendar picker result and replaces the selected calendar.
        private val selectCalendarResult = fun(s: AnniversaryTypeFragment, re: ActivityResult) {
            if (re.resultCode == Activity.RESULT_OK) {
                val data: Intent? = re.data

                if (data != null) {
                    // The bean may be null, and null is passed on to setSpecificCalendar
                    // unchanged.
                    val calendarBean: CalendarBean? = if (Build.VERSION.SDK_INT >= 33) {
                        data.getParcelableExtra("calendarBean", CalendarBean::class.java)
                    } else {
                        data.getParcelableExtra("calendarBean")
                    }
                    s.sharedVM.setSpecificCalendar(calendarBean)
                }


            }
        }

        private fun scheduleFileAdapterInit(): ScheduleFileAdapter = ScheduleFileAdapter()

        private fun scheduleNetFileAdapterInit(): ScheduleNetFileAdapter = ScheduleNetFileAdapter()

        private fun meetingMemberAdapterInit(): MeetingMemberAdapter = MeetingMemberAdapter()

        private fun knownMemberAdapterInit(): MeetingMemberAdapter = MeetingMemberAdapter()

        // Shows the company name and colour for tenant id i.
        private fun initViewOrganizerCompanyObserver(s: AnniversaryTypeFragment, i: Int) {
            s.mDatabind.tvOrganizerCompany.setTagText(TenantUtil.getTenantNameById(i, true))
            s.mDatabind.tvOrganizerCompany.setTagColor(TenantUtil.getColorByTenantId(i))

        }

        private fun initViewMemberListObserver(s: AnniversaryTypeFragment, list: List<ContactUserBean>) {
            s.meetingMemberAdapter.setList(list)
            //数量赋值
            if (list.isNotEmpty()) {
                s.mDatabind.tvMemberCount.text = s.getString(R.string.total_member_count, list.size)
            } else {
                // An empty list clears the text but does not hide the view.
                s.mDatabind.tvMemberCount.text = ""
            }
        }

        private fun initViewIsBusyObserver(s: AnniversaryTypeFragment, b: Boolean) {
            s.mDatabind.ivIsBusy.setChecked(b)
        }

        private fun initViewRepeatObserver(s: AnniversaryTypeFragment, it: RepeatScheduleBean) {
            Log.e(s.TAG, "selectRepeat001 ${it.toJson()}")
            //如果选择了截止日期，则需要赋值
            val repeatEnum = it.repeatEnum
            val endTime = it.endTime
            // isEmpty is true when the schedule repeats but has no end date. In that case only the
            // repeat label is shown, with no ", <endTime>" suffix.
            var isEmpty = repeatEnum.type != RepeatEnum.None.type && (endTime == null || endTime.isEmpty())

            var str = s.getString(it.repeatEnum.stringResId)

            if (repeatEnum.type != RepeatEnum.None.type && !isEmpty) {
                str += ", $endTime" + s.getString(R.string.end)
            }


            s.mDatabind.tvRepeatTime.text = str

        }

        private fun initViewRepeatVisibilityObserver(s: AnniversaryTypeFragment, b: Boolean) {


            // true hides the repeat row and false shows it.
            s.mDatabind.clRepeat.visibility = if (b) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }


        // An end time equal to or before the new start is pushed to start plus 30 minutes, for
        // example start 10:00 and end 09:45 becomes end 10:30. A later end time is left alone.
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

        // When syncing with the chosen duration, the end becomes start plus that duration, for
        // example 14:00 with 90 minutes gives 15:30. A unit other than MINUTES or HOURS leaves the
        // end unchanged. Without syncing, only an end time at or before the start is moved, to
        // start plus 1 hour.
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

        // Same behaviour as onClickStartDateWithDuration.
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
        // A start time equal to or after the new end is moved to end minus 1 hour, for example end
        // 09:00 and start 09:30 becomes start 08:00.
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
        // Same behaviour as onClickEndDate.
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
        // Same behaviour as onClickEndDate.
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

    }

}
