package com.android.steadywork.ui.fragment.calendar.type

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.data.model.bean.calendar.FileType
import com.android.steadywork.data.model.bean.calendar.ScheduleUnitDetailFileBean
import com.android.steadywork.data.model.bean.calendar.SelectScheduleFileBean
import com.android.steadywork.data.model.enums.DurationTime
import com.android.steadywork.databinding.FragmentNewMeetingTypeBinding
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.chad.library.adapter.base.BaseQuickAdapter

class MeetingTypeFragment : BaseFragment<NewScheduleShareViewModel, FragmentNewMeetingTypeBinding>(),
    View.OnClickListener {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = sharedVM
        initPicAdapter()

        sharedVM.timeZoneName.observe(this) {
            mDatabind.tvSelectedTimeZone.text = it
        }

        sharedVM.specificCalendar.observe(this) { bean: CalendarBean? ->
            mDatabind.dotView.isVisible = bean != null
            if (bean != null) {
                // The tenant tag is hidden only for a tenantId 0 calendar that is not another
                // user's default calendar.
                if (bean.tenantId == 0 && !bean.isOtherDefaultCalendar) {
                    mDatabind.tagSelectCalendar.isVisible = false
                } else if (bean.isOtherDefaultCalendar) {
                    mDatabind.tagSelectCalendar.setTagText(
                        TenantUtil.getTenantNameById(bean.subscribeTenantId, true)
                    )
                    mDatabind.tagSelectCalendar.setTagColor(TenantUtil.getColorByTenantId(bean.subscribeTenantId))
                } else {
                    mDatabind.tagSelectCalendar.setTagText(
                        TenantUtil.getTenantNameById(bean.tenantId, true)
                    )
                    mDatabind.tagSelectCalendar.setTagColor(TenantUtil.getColorByTenantId(bean.tenantId))
                }
                // A tenantId 0 calendar with subscribeType 1 shows the localized "my calendar"
                // label instead of its stored name.
                if (bean.tenantId == 0 && bean.subscribeType == 1) {
                    mDatabind.tvCalendarName.text = requireContext().getString(R.string.my_calendar)
                } else if (bean.tenantId == 0 && bean.isOtherDefaultCalendar) {
                    mDatabind.tvCalendarName.text =
                        bean.calendarName + requireContext().getString(R.string.name_calendar)
                } else {
                    mDatabind.tvCalendarName.text = bean.calendarName
                }
                val color = bean.color
                // Color.parseColor throws on a malformed string, so only a null or empty colour
                // falls back to the default.
                if (!color.isNullOrEmpty()) {
                    mDatabind.dotView.setDotColor(Color.parseColor(bean.color))
                } else {
                    mDatabind.dotView.setDotColor(Color.parseColor("#327edc"))
                }
                // tenantId on the view model follows the selected calendar. With no calendar it
                // resets to 0.
                sharedVM.tenantId.set(bean.tenantId)
            } else {
                mDatabind.tagSelectCalendar.isVisible = false
                mDatabind.tvCalendarName.text = ""
                sharedVM.tenantId.set(0)
            }
        }

        sharedVM.scheduleType.observe(this) { (type, label) ->
            mDatabind.ivTitleScheduleType.bindScheduleTypeIconOriginal(type, null, label)
        }

        sharedVM.organizerName.observe(this) { text ->
            mDatabind.tvOrganizerName.text = text
        }

        sharedVM.startTime.observe(this) { calendar ->
            mDatabind.tvStartDate.text = DatetimeUtil.formatCalendarToDo(calendar, true, false)
            mDatabind.tvStartHourAndMinutes.text = calendar.time.toTimeStampString("HH:mm")
        }

        sharedVM.endTime.observe(this) { calendar ->
            mDatabind.tvEndDate.text = DatetimeUtil.formatCalendarToDo(calendar, true, false)
            mDatabind.tvEndHourAndMinutes.text = calendar.time.toTimeStampString("HH:mm")
        }

        sharedVM.memberList.observe(this) { list ->
            meetingMemberAdapter.setList(list)
            if (list.isNotEmpty()) {
                mDatabind.tvMemberCount.text = getString(R.string.total_member_count, list.size)
            } else {
                mDatabind.tvMemberCount.text = ""
            }
        }

        sharedVM.isBusy.observe(this) {
            mDatabind.ivIsBusy.isChecked = it
        }

        sharedVM.isSelectContact.observe(this) {
            mDatabind.titleArrow1.isVisible = it
        }

        sharedVM.specialScheduleMeetingRoomData.observe(this) { resp ->
            if (resp != null) {
                sharedVM.isSelectRoomAvailable.set(true)
            }
        }

        sharedVM.isUseDuration.observe(this) { useDuration ->
            if (!sharedVM.shouldUseDurationMatchUi()) {
                mDatabind.clDuration.isVisible = false
                mDatabind.clEndTime.isVisible = true
                return@observe
            }
            // A CUSTOM duration always falls back to the end-time row, even when useDuration is
            // true.
            if (sharedVM.chooseDurationBean.durationEnum == DurationTime.CUSTOM) {
                mDatabind.clDuration.isVisible = false
                mDatabind.clEndTime.isVisible = true
            } else if (useDuration) {
                mDatabind.clEndTime.isVisible = false
                mDatabind.clDuration.isVisible = true
            } else {
                mDatabind.clEndTime.isVisible = true
                mDatabind.clDuration.isVisible = false
            }
        }

        sharedVM.creatorAvatar.observe(this) { avatarUrl ->
            mDatabind.ivCreator.setImageHeaderUrl(avatarUrl)
        }

        sharedVM.notifyTypeTagStr.observe(this) { noticeText ->
            if (noticeText.isEmpty()) {
                mDatabind.tvNoticeTime.text = getString(R.string.schedule_remind_fifteen_minutes)
            } else {
                mDatabind.tvNoticeTime.text = noticeText
            }
        }

        sharedVM.themeText.observe(this) { text ->
            mDatabind.btnClear.isGone = text.isEmpty()
            val etTheme = mDatabind.etTheme
            // Only write back when different, so the cursor is not reset while typing
            if (etTheme.text.toString() != text) {
                etTheme.setText(text)
                // Move the cursor to the end after a programmatic setText, which would otherwise
                // reset it to the start.
                etTheme.setSelection(etTheme.text.length)
            }
        }

        sharedVM.knownMemberList.observe(this) { list ->
            knownMemberAdapter.setList(list)
            if (list.isNotEmpty()) {
                mDatabind.tvKnownMemberCount.text = getString(R.string.total_member_count, list.size)
            } else {
                mDatabind.tvKnownMemberCount.text = ""
            }
        }

        sharedVM.placeText.observe(this) { text ->
            if (mDatabind.etSelectPlace.text.toString() != text) {
                mDatabind.etSelectPlace.setText(text)
            }
        }

        sharedVM.descText.observe(this) { text ->
            if (mDatabind.etDescription.text.toString() != text) {
                mDatabind.etDescription.setText(text)
            }
        }

        sharedVM.specialScheduleMeetingRoomName.observe(this) { text ->
            mDatabind.tvSelectMeetingRoom.text =
                if (text.isEmpty()) getString(R.string.select_meeting_room) else text
        }

        sharedVM.selectMeetingRoomList.observe(this) {
            // The primary room is synced from the list before rendering, so the render reads the
            // updated value.
            syncPrimaryMeetingRoomFromList()
            renderMeetingRoomList()
        }

        sharedVM.selectMeetingRoomFlag.observe(this) {
            renderMeetingRoomList()
        }

        sharedVM.canAddMeetingRoom.observe(this) {
            mDatabind.ivAllowAddMeetingRoom.isChecked = it
        }

        sharedVM.triCalendarUiRefresh.observe(this) {
            // Applies the same default dot colour as the calendar observer when the calendar
            // colour is null or empty.
            val color = sharedVM.specificCalendar.value?.color?.takeIf { it.isNotEmpty() } ?: "#327EDC"
            mDatabind.dotView.setDotColor(Color.parseColor(color))
        }

        sharedVM.specialScheduleKeyword.observe(this) { _ ->
            renderMeetingRoomList()
        }

        sharedVM.netImageList.observe(this) { list ->
            scheduleNetFileAdapter.setList(list)
        }

        sharedVM.infoTime.observe(this) { (startTime, endTime, members) ->
            checkSelectUserState()
        }

        sharedVM.localMediaList.observe(this) { localMediaList ->
            val list = ArrayList<SelectScheduleFileBean>()
            for (media in localMediaList) {
                // Prefer the compressed file when one was produced
                if (!TextUtils.isEmpty(media.compressPath)) {
                    list.add(SelectScheduleFileBean(media.fileName, media.compressPath, media.mimeType))
                    // Skip the realPath fallback below so each media item adds exactly one entry.
                    continue
                }
                list.add(SelectScheduleFileBean(media.fileName, media.realPath, media.mimeType))
            }
            scheduleFileAdapter.setList(list)
        }

        meetingMemberAdapter.setOnItemClickListener { adapter, view, position ->
            ProxyClick().selectContacts()
        }
    }

    private fun initPicAdapter() {
        scheduleFileAdapter.apply {
            addChildClickViewIds(R.id.iv_file_close)
            setOnItemChildClickListener(::onFileChildClick)
        }
        mDatabind.layoutAddFile.rvFile.adapter = scheduleFileAdapter

        scheduleNetFileAdapter.addChildClickViewIds(R.id.img_delete)
        scheduleNetFileAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.img_delete) {
                val bean = scheduleNetFileAdapter.data[position]
                // The view-model removal runs before the per-type lists below are pruned, while
                // bean is still read from adapter data.
                sharedVM.removeNetFile(bean)
                if (bean.type != FileType.FILE) {
                    sharedVM.selectNetPicList.removeAt(position)
                } else {
                    // Work on a copy so that removing from netUnitFileList inside the loop does
                    // not throw ConcurrentModificationException. Every entry with a matching
                    // fileUrl is removed, not just the first.
                    val list = ArrayList<ScheduleUnitDetailFileBean>()
                    list.addAll(sharedVM.netUnitFileList)
                    for (unitBean in list) {
                        if (bean.fileUrl == unitBean.fileUrl) {
                            sharedVM.netUnitFileList.remove(unitBean)
                        }
                    }
                }
                if (bean.type == FileType.IMAGE) {
                    // Same copy-then-remove pattern, so duplicate URLs in imageList are all
                    // dropped.
                    val list = ArrayList<ScheduleUnitDetailFileBean>()
                    list.addAll(sharedVM.imageList)
                    for (unitBean in list) {
                        if (bean.fileUrl == unitBean.fileUrl) {
                            sharedVM.imageList.remove(unitBean)
                        }
                    }
                } else if (bean.type == FileType.VIDEO) {
                    // Same copy-then-remove pattern for videoList.
                    val list = ArrayList<ScheduleUnitDetailFileBean>()
                    list.addAll(sharedVM.videoList)
                    for (unitBean in list) {
                        if (bean.fileUrl == unitBean.fileUrl) {
                            sharedVM.videoList.remove(unitBean)
                        }
                    }
                }
                mDatabind.rvNetFile.requestLayout()
            }
        }
        mDatabind.rvNetFile.adapter = scheduleNetFileAdapter
    }

    private fun onFileChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.iv_file_close -> {
                // The view-model list and the adapter data are trimmed at the same index, so both
                // must hold the same items in the same order.
                sharedVM?.selectFileList?.removeAt(position)
                scheduleFileAdapter.data.removeAt(position)
                // Adapter data was changed directly, so a full refresh is requested by hand.
                scheduleFileAdapter.notifyDataSetChanged()
            }
        }
    }
}
