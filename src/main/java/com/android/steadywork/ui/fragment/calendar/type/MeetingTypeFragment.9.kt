package com.android.steadywork.ui.fragment.calendar.type

import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.util.FileCutUtil
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.DurationTimeBean
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.calendar.SelectScheduleFileBean
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.databinding.FragmentNewMeetingTypeBinding
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.luck.picture.lib.entity.LocalMedia
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.combine
import me.hgj.jetpackmvvm.ext.observe
import me.hgj.jetpackmvvm.ext.util.toJson

class MeetingTypeFragment :
    BaseFragment<NewScheduleShareViewModel, FragmentNewMeetingTypeBinding>(), View.OnClickListener {

    private var selectUserListObserver: Observer<SelectedUserBean>? = null

    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.instance.setView(3, mDatabind.waterView)

        mDatabind.viewModel = sharedVM
        mDatabind.appViewModel = appViewModel
        mDatabind.click = ProxyClick()

        applyDefaultExpandedState()

        observe(sharedVM.selectedTimeZoneDisplayLabel) { onTimeZoneLabelChanged(it) }

        // All-day is cleared and a default theme built from the user's own name is set before the
        // theme observer is attached.
        sharedVM.setAllDay(false)
        sharedVM.updateTheme(getString(R.string.someone_meeting, meetingSelfName()))

        observe(sharedVM.specificCalendar) { onSpecificCalendarChanged(it) }

        // Type and image name are combined so the handler always receives a matching pair, and it
        // runs again when either one changes.
        observe(sharedVM.scheduleType.combine(sharedVM.scheduleTypeImageName) { type, imageName ->
            type to imageName
        }) { onScheduleTypeChanged(it) }

        observe(sharedVM.organizerName) { onOrganizerNameChanged(it) }
        observe(sharedVM.selectStartCalendar) { onStartCalendarChanged(it) }
        observe(sharedVM.selectEndCalendar) { onEndCalendarChanged(it) }
        observe(sharedVM.memberList) { onMemberListChanged(it) }
        observe(sharedVM.organizerTenantId) { onOrganizerTenantIdChanged(it) }
        observe(sharedVM.hideRepeatOption) { onHideRepeatOptionChanged(it) }
        observe(sharedVM.selectRepeatBean) { onRepeatBeanChanged(it) }
        observe(sharedVM.isBusy) { onBusyChanged(it) }
        observe(sharedVM.showTypeArrow) { onShowTypeArrowChanged(it) }
        observe(sharedVM.meetingRoomIdleResp) { onMeetingRoomIdleRespChanged(it) }
        observe(sharedVM.haveMatchDuration) { onHaveMatchDurationChanged(it) }
        observe(sharedVM.creatorAvatar) { onCreatorAvatarChanged(it) }
        observe(sharedVM.noticeText) { onNoticeTextChanged(it) }
        observe(sharedVM.theme) { onThemeChanged(it) }
        observe(sharedVM.knownMemberList) { onKnownMemberListChanged(it) }
        observe(sharedVM.place) { onPlaceChanged(it) }
        observe(sharedVM.description) { onDescriptionChanged(it) }
        observe(sharedVM.roomName) { onRoomNameChanged(it) }
        observe(sharedVM.selectedMeetingRooms) { onSelectedMeetingRoomsChanged(it) }
        observe(sharedVM.meetingRoomExpanded) { onMeetingRoomExpandedChanged(it) }
        observe(sharedVM.allowAddMeetingRoom) { onAllowAddMeetingRoomChanged(it) }
        observe(sharedVM.calendarDotColor) { onCalendarDotColorChanged(it) }
        observe(sharedVM.roomTenantColor) { onRoomTenantColorChanged(it) }
        observe(sharedVM.netFileList) { onNetFileListChanged(it) }
        observe(sharedVM.shouldCheckState) { onShouldCheckStateChanged(it) }
        observe(sharedVM.localFileList) { onLocalFileListChanged(it) }

        initPicAdapter()

        // Shows the duration label for the bean already held by the shared view model, before the
        // user picks one.
        mDatabind.tvDuration.setText(
            getString(
                sharedVM.chooseDurationBean.durationEnum.stringResId,
                sharedVM.chooseDurationBean.durationEnum.duration,
            )
        )

        meetingMemberAdapter.setOnItemClickListener { adapter, view, position ->
            onMemberItemClick(adapter, view, position)
        }

        mDatabind.etTheme.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // A null Editable is stored as an empty string, so the theme is never null.
                sharedVM.updateTheme(p0?.toString().orEmpty())
            }

        })

        mDatabind.etSelectPlace.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                sharedVM.updatePlace(p0?.toString().orEmpty())
            }

        })

        mDatabind.etDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                sharedVM.updateDescription(p0?.toString().orEmpty())
            }

        })

        this.getData()

        requestCalendarViewModel.getMyCalendar(0)

        requestScheduleViewModel.calendarfestivaltype()

        mDatabind.tvStartDate.setOnClickListener(this)
        mDatabind.tvStartHourAndMinutes.setOnClickListener(this)
        mDatabind.tvEndDate.setOnClickListener(this)
        mDatabind.tvEndHourAndMinutes.setOnClickListener(this)
        // The size is given in pixels, worked out from the system display density, so it does not
        // follow the user's font scale. For example, at density 2.0 the theme text is 36 px
        // however large the system font is set.
        mDatabind.etTheme.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            18 * Resources.getSystem().displayMetrics.density
        );
        mDatabind.etDescription.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            16 * Resources.getSystem().displayMetrics.density
        );
        mDatabind.etSelectPlace.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            16 * Resources.getSystem().displayMetrics.density
        );
    }

    override fun onClick(v: View) {
        // The pickers range from 2023-01-01 to ten years from now
        val minCalendar = Calendar.getInstance()
        // Only the date is reset. The minimum keeps the current time of day.
        minCalendar.set(Calendar.YEAR, 2023)
        minCalendar.set(Calendar.MONTH, 0)
        minCalendar.set(Calendar.DAY_OF_MONTH, 1)
        val maxCalendar = Calendar.getInstance()
        val selectStart = sharedVM.selectStartCalendar.value
        val selectEnd = sharedVM.selectEndCalendar.value
        // The maximum is the current moment ten years ahead.
        maxCalendar.add(Calendar.YEAR, 10)
        when (v.id) {
            R.id.tv_end_date -> {
                // All-day events pick a date only. The early return keeps the time dialog from
                // opening as well.
                if (sharedVM.isAllDay.value) {
                    showAllDayDialog(minCalendar, maxCalendar, selectEnd) { date, view ->
                        onAllDayEndSelected(date, view)
                    }
                    return
                }
                // Whether any meeting room is selected is read on every click, so the dialog sees
                // the current room state.
                val hasMeetingRooms = sharedVM.selectedMeetingRooms.value.isNotEmpty()
                showChooseTimeDialog(true, false, hasMeetingRooms, minCalendar, maxCalendar, selectEnd) { date, view ->
                    onEndDateSelected(date, view)
                }
            }

            R.id.tv_end_hour_and_minutes -> {
                val hasMeetingRooms = sharedVM.selectedMeetingRooms.value.isNotEmpty()
                showChooseTimeDialog(false, false, hasMeetingRooms, minCalendar, maxCalendar, selectEnd) { date, view ->
                    onEndTimeSelected(date, view)
                }
            }

            R.id.tv_start_date -> {
                if (sharedVM.isAllDay.value) {
                    showAllDayDialog(minCalendar, maxCalendar, selectStart) { date, view ->
                        onAllDayStartSelected(date, view)
                    }
                    return
                }
                val hasMeetingRooms = sharedVM.selectedMeetingRooms.value.isNotEmpty()
                showChooseTimeDialog(true, true, hasMeetingRooms, minCalendar, maxCalendar, selectStart) { date, view ->
                    onStartDateSelected(date, view)
                }
            }

            R.id.tv_start_hour_and_minutes -> {
                val hasMeetingRooms = sharedVM.selectedMeetingRooms.value.isNotEmpty()
                showChooseTimeDialog(false, true, hasMeetingRooms, minCalendar, maxCalendar, selectStart) { date, view ->
                    onStartTimeSelected(date, view)
                }
            }

            else -> return
        }
    }

inner class ProxyClick {

    private fun chooseDurationLambda(bean: DurationTimeBean): Unit {
        // The chosen bean is stored before the end time is derived, so later reads of
        // chooseDurationBean match the label shown.
        sharedVM.chooseDurationBean = bean

        mDatabind.tvDuration.setText(
            getString(
                bean.durationEnum.stringResId,
                bean.durationEnum.duration,
            )
        )

        if (bean.durationEnum.duration > 0) {
            // The start calendar is cloned so that adding the duration never moves the start time
            // itself.
            val newEndCal = sharedVM.selectStartCalendar.value.clone() as Calendar

            // An end time is only derived for MINUTES or HOURS units. Any other unit leaves the
            // end calendar unchanged.
            if (bean.durationEnum.unit == TimeUnit.MINUTES) {
                // With a 09:30 start, 30 minutes gives a 10:00 end.
                newEndCal.add(
                    Calendar.MINUTE, bean.durationEnum.duration
                )

                sharedVM.setSelectEndCalendar(newEndCal)
            } else if (bean.durationEnum.unit == TimeUnit.HOURS) {
                // Calendar.HOUR is added as elapsed hours, so a 09:30 start plus 2 gives 11:30.
                newEndCal.add(
                    Calendar.HOUR, bean.durationEnum.duration
                )

                sharedVM.setSelectEndCalendar(newEndCal)
            }
        } else {
            // A duration of zero or less means no fixed length. When the duration-match UI is in
            // use, the explicit end-time row replaces the duration row.
            if (sharedVM.shouldUseDurationMatchUi()) {
                mDatabind.clEndTime.visibility = View.VISIBLE
                mDatabind.clDuration.visibility = View.GONE
            }
        }
    }

    // 1: take a photo, 2: pick several files from the gallery
    private fun selectFileLambda(type: Int) {
        when (type) {
            1 -> {
                SelectPicUtil.photographCropResultLocalMedia(requireActivity()) {
                    onPhotographResult(it)
                }
            }

            2 -> {
                SelectPicUtil.selectPostMultiple(
                    requireActivity(),
                    sharedVM.localFileList.value,
                    5 - sharedVM.selectNetPicList.size - sharedVM.netUnitFileList.size
                ) {
                    onMultipleSelected(it)
                }
            }
        }
    }

    private fun onPhotographResult(result: LocalMedia) {
        sharedVM.localFileList.value.add(result)
        // The compressed path is used when the picker produced one; otherwise the real path is
        // used.
        if (!TextUtils.isEmpty(result.compressPath)) {
            scheduleFileAdapter.data.add(
                SelectScheduleFileBean(
                    result.fileName, result.compressPath, result.mimeType
                )
            )
        } else {
            scheduleFileAdapter.data.add(
                SelectScheduleFileBean(
                    result.fileName, result.realPath, result.mimeType
                )
            )
        }
        // The adapter's data list was changed directly, so it has to be told to redraw.
        scheduleFileAdapter.notifyDataSetChanged()
    }

    private fun onMultipleSelected(selected: List<LocalMedia>) {
        // The current local list is passed to the picker as its starting selection, so the result
        // replaces the list and the adapter data instead of adding to them.
        sharedVM.localFileList.value.clear()
        sharedVM.localFileList.value.addAll(selected)
        val list = mutableListOf<SelectScheduleFileBean>()
        selected.forEach {
            if (!TextUtils.isEmpty(it.compressPath)) {
                list.add(
                    SelectScheduleFileBean(
                        it.fileName, it.compressPath, it.mimeType
                    )
                )
            } else {
                list.add(
                    SelectScheduleFileBean(
                        it.fileName, it.realPath, it.mimeType
                    )
                )
            }
        }
        scheduleFileAdapter.setList(list)
    }

    private fun selectRepeatLambda(bean: RepeatScheduleBean) {
        Log.e(TAG, "selectRepeat002 " + bean.toJson())
        Log.e(
            TAG,
            "selectRepeat0099 ${bean == sharedVM.selectRepeatBean.value}, ${bean === sharedVM.selectRepeatBean.value}"
        )
        sharedVM.setRepeatBean(bean)
    }

}

override fun onDestroy() {
    super.onDestroy()
    // The observer is removed only if one was registered, so it is not left attached after this
    // fragment is destroyed.
    this.selectUserListObserver?.run {
        eventViewModel.selectUserList.removeObserver(this)
    }
    // Cached cut files are removed when the fragment goes away.
    FileCutUtil.cleanCutCacheFiles()
}

companion object {
    fun newInstance(
        resp: ScheduleDetailResp? = null,

        ): MeetingTypeFragment {
        val fragment = MeetingTypeFragment()
        val args = Bundle()
        // The "data" argument is only put when a response is given. Readers must treat a missing
        // key as a new meeting.
        if (resp != null) {
            args.putSerializable("data", resp)
        }
        fragment.arguments = args
        return fragment
    }
}

}
