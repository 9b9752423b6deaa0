package com.android.steadywork.ui.fragment.calendar.type

import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat.getDrawable
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.util.FileCutUtil
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.calendar.SelectScheduleFileBean
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.databinding.FragmentNewTodoTypeBinding
import com.android.steadywork.ui.fragment.calendar.NewScheduleShareViewModel
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.android.steadywork.viewmodel.state.EmptyViewModel
import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.floor
import kotlinx.coroutines.flow.combine
import me.hgj.jetpackmvvm.ext.observe

class TodoTypeFragment : BaseFragment<EmptyViewModel, FragmentNewTodoTypeBinding>(),
    View.OnClickListener {
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()
    private val requestScheduleViewModel: RequestScheduleViewModel by viewModels()
    private val scheduleFileAdapter: ScheduleFileAdapter by lazy {
        ScheduleFileAdapter()
    }
    private val sharedVM: NewScheduleShareViewModel by activityViewModels()
    private var selectUserListObserver: Observer<SelectedUserBean>? = null

    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance().setView(3, mDatabind.waterView)
        mDatabind.viewModel = sharedVM
        mDatabind.appViewModel = appViewModel
        mDatabind.click = ProxyClick()
        applyDefaultExpandedState()

        observe(sharedVM.selectedTimeZoneDisplayLabel) {
            mDatabind.tvStartAddressTime.text = it
            mDatabind.tvEndAddressTime.text = it
        }

        // The repeat row is never shown for this type.
        mDatabind.clRepeat.visibility = View.GONE

        // Only a new schedule is reset to not busy. Edit and copy keep the busy flag they were
        // loaded with.
        if (!sharedVM.isEditMode.value && !sharedVM.isCopyMode.value) {
            sharedVM.setIsBusy(false)
        }

        observe(sharedVM.specificCalendar) {
            mDatabind.tvSpecificCalendarType.text = it.calendartype.calendar_name
            mDatabind.tvSpecificCalendarType.setCompoundDrawables(
                null,
                null,
                null,
                null,
            )
            mDatabind.tvSpecificCalendarType.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )

            try {
                mDatabind.tvSpecificCalendarType.setCompoundDrawables(
                    null,
                    null,
                    null,
                    null,
                )
                mDatabind.tvSpecificCalendarType.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
                // A null permission throws here and the empty catch swallows it, so the typeface
                // is left as it was. Calendars without permission are shown in italics.
                if (it.permission.get()!!) {
                    mDatabind.tvSpecificCalendarType.setTypeface(null)
                } else {
                    mDatabind.tvSpecificCalendarType.setTypeface(null, Typeface.ITALIC)
                }
            } catch (e: Exception) {
            }

        }

        // Icon and type name are paired, so they always update together. Nothing is shown until
        // both flows have emitted at least once.
        observe(
            combine(
                sharedVM.scheduleType,
                sharedVM.scheduleTypeImageName
            ) { a, b ->
                a to b
            }
        ) {
            mDatabind.ivScheduleTypeIcon.setImageDrawable(
                getDrawable(requireContext(), it.second)
            )
            mDatabind.tvShowScheduleType.text = it.first
        }

        observe(sharedVM.organizerName) {
            mDatabind.tvName.text = it
        }
        observe(sharedVM.isTodoExpand) {
            mDatabind.tvName.text = sharedVM.organizerName.value
            // The organizer arrow is shown to the organizer of an existing schedule, or whenever
            // the screen is not in edit mode.
            mDatabind.ivEditOrganizerArrow.isVisible =
                (sharedVM.scheduleDetailBean?.isOrganizer == true || !sharedVM.isEditMode.value)
        }
        observe(sharedVM.selectStartCalendar) {
            // Reassigning the binding variable makes the layout expressions re-read the shared
            // model, since these values are not otherwise pushed into the views.
            mDatabind.viewModel = sharedVM
        }

        observe(sharedVM.selectEndCalendar) {
            mDatabind.viewModel = sharedVM
        }

        observe(sharedVM.memberList) {
            meetingMemberAdapter.setList(sharedVM.getDisplayMemberList())
        }
        observe(sharedVM.organizerTenantId) {
            // Tenant colouring waits until the own account is known. Organizer changes and member
            // changes rebuild the same map.
            if (sharedVM.selfAccount == null) return@observe
            meetingMemberAdapter.setTenantColorSumMap(
                getTenantColorSumMap(),
                sharedVM.renderingMembers ?: emptyList()
            )
        }
        observe(sharedVM.knownMemberList) {
            if (sharedVM.selfAccount == null) return@observe
            meetingMemberAdapter.setTenantColorSumMap(
                getTenantColorSumMap(),
                sharedVM.renderingMembers ?: emptyList()
            )
        }

        observe(sharedVM.isBusy) {
            mDatabind.switchBusy.isChecked = it
        }

        observe(sharedVM.showTypeArrow) {
            mDatabind.ivSelectTypeArrow.isVisible = it
        }

        observe(sharedVM.meetingRoomIdleResp) {
            meetingRoomAdapter.setIdleResultList(it)
        }

        observe(sharedVM.creatorAvatar) {
            mDatabind.viewModel = sharedVM

        }

        observe(sharedVM.noticeText) {
            mDatabind.viewModel = sharedVM

        }

        observe(sharedVM.isEmailNotice) {
            mDatabind.viewModel = sharedVM
        }

        observe(sharedVM.isTodoTimeType) {
            mDatabind.viewModel = sharedVM
        }

        observe(sharedVM.theme) {
            mDatabind.viewModel = sharedVM
        }

        observe(sharedVM.place) {
            mDatabind.viewModel = sharedVM
        }

        observe(sharedVM.description) {
            val pattern = "(\\d{5,}|(http|https):\\/\\/[^\\s]*)"
            val r = Pattern.compile(pattern)
            // The read-only overlay with a "...More" cut is used only on API Q and up, in edit
            // mode, while the description field is focusable, and only when the text holds a run
            // of five or more digits or an http/https link. In every other case the overlay is
            // hidden and the field stays editable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !sharedVM.isEditMode.value || !r.matcher(
                    it.trim()
                ).find() || !mDatabind.etDescription.isFocusable
            ) {
                mDatabind.tvDescription.isVisible = false
                mDatabind.viewModel = sharedVM
                mDatabind.etDescription.isEnabled = true
            } else {
                mDatabind.tvDescription.isVisible = true
                mDatabind.etDescription.isEnabled = false
                mDatabind.viewModel = sharedVM
                // Width reserved for the suffix: the measured "...More" plus 10px of slack.
                val len =
                    mDatabind.etDescription.paint.measureText("...More") + 10f
                ViewTreeObserver.OnPreDrawListener {
                    val maxLines = mDatabind.etDescription.maxLines
                    val layout = mDatabind.etDescription.layout
                    // If the text already fits the measured height, nothing is cut and this frame
                    // draws normally.
                    if (layout.height <= mDatabind.etDescription.measuredHeight) return@OnPreDrawListener true
                    // Character offset where the last allowed line ends. The text is cut here, so
                    // maxLines must be at least 1.
                    val lastLineEnd = layout.getLineEnd(maxLines - 1)
                    val substring = it.substring(0, lastLineEnd)
                    val measureText =
                        mDatabind.etDescription.paint.measureText(substring.replace("\n", ""))
                    // Dropped characters are estimated by assuming each character is about
                    // textSize wide. For example, len 100px and textSize 40px give floor(2.5) = 2.
                    // This branch then drops 4 characters; the other drops 3 and appends "...".
                    if (measureText + len > layout.width) {
                        sharedVM.updateDescription(
                            substring.subSequence(
                                0,
                                substring.length - floor(len / mDatabind.etDescription.paint.textSize)
                                    .toInt() - 2
                            ).toString()
                        )
                    } else {
                        val textSize = floor(len / mDatabind.etDescription.paint.textSize)
                        sharedVM.updateDescription(
                            substring.subSequence(
                                0,
                                substring.length - textSize.toInt() - 1
                            ).toString() + "..."
                        )
                    }
                    // Returning false skips drawing this frame, so the shortened text shows on the
                    // next pass instead of flashing the full text first.
                    false
                }.apply {
                    // The listener stays until the overlay's next layout change, and a tap on the
                    // overlay registers it again.
                    mDatabind.tvDescription.viewTreeObserver.addOnPreDrawListener(this)
                    mDatabind.tvDescription.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                        mDatabind.tvDescription.viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    mDatabind.tvDescription.setOnClickListener {
                        mDatabind.tvDescription.viewTreeObserver.addOnPreDrawListener(this)
                    }
                }
            }
        }

        observe(sharedVM.roomName) {
            mDatabind.viewModel = sharedVM
        }

        observe(sharedVM.selectedMeetingRooms) {
            val displayList = sharedVM.getDisplayMeetingRoomList()
            meetingRoomAdapter.setList(displayList)
        }

        observe(sharedVM.meetingRoomExpanded) { expanded ->
            val resp = sharedVM.meetingRoomIdleResp.value ?: return@observe
            meetingRoomAdapter.setIdleResultList(resp)
        }

        observe(sharedVM.allowAddMeetingRoom) { allow ->
            meetingRoomAdapter.setAllowAdd(allow && sharedVM.isOrganizerNow())
        }

        observe(sharedVM.calendarDotColor) {
            mDatabind.calendarPoint.setBackgroundColor(it)
        }

        observe(sharedVM.roomTenantColor) {
            val displayList = sharedVM.getDisplayMeetingRoomList() ?: return@observe
            meetingRoomAdapter.setTenantColorSumMap(
                getTenantColorSumMap(),
                displayList
            )
        }
        observe(sharedVM.netFileList) {
            // Files already on the server have only a name, so path and mime type stay empty.
            scheduleFileAdapter.setList(it.map {
                SelectScheduleFileBean(
                    it,
                    "",
                    "",
                )
            })
        }
        observe(sharedVM.shouldCheckState) { }
        observe(sharedVM.localFileList) {
            scheduleFileAdapter.notifyDataSetChanged()
        }

        initPicAdapter()
        mDatabind.tvDuration.text = getString(
            sharedVM.chooseDurationBean.durationEnum.stringResId,
            sharedVM.chooseDurationBean.durationEnum.duration
        )
        meetingMemberAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = meetingMemberAdapter.data[position]
            Log.e(TAG, "initOnClick MeetingName ${bean.account} $position")
            // In copy mode (not edit), tapping a member of the own tenant does nothing.
            if (!sharedVM.isEditMode.value && sharedVM.isCopyMode.value && bean.tenant_id == sharedVM.selfAccount?.tenant_id) {
                return@setOnItemClickListener
            }
            // Position 0 behaves differently. An add entry with tenant_id 0 first expands the
            // nickname index, and a non-add entry opens a profile only for the own tenant.
            if (position == 0) {
                if (bean.isAdd) {
                    if (bean.tenant_id == 0)
                        changeExpandedNicknameIndex(sharedVM, position)
                    jumpSelectUser(requireActivity())
                } else {
                    //跳转通讯录详情页面
                    if (bean.tenant_id == sharedVM.selfAccount?.tenant_id) {
                        jumpProfileInfoPage()
                    }
                }
            } else {
                if (bean.isAdd) {
                    //跳转选择人视图
                    jumpSelectUser(requireActivity())
                } else if (bean.isManage) {
                    sharedVM.cancelOrganizer()
                    //切换管理员
                } else {
                    //跳转通讯录详情页面
                    if (bean.tenant_id == sharedVM.selfAccount?.tenant_id) {
                        jumpProfileInfoPage()
                    } else {
                        jumpContactProfileInfoPage(bean.tenant_id)
                    }
                }
            }
        }

        mDatabind.etTheme.apply {
            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        var newTheme = s?.toString() ?: ""
                        // Only a real change is pushed. Writing back the text the binding already
                        // holds then causes no extra update.
                        if (sharedVM.theme.value != newTheme) {
                            sharedVM.updateTheme(newTheme)
                        }
                    }

                }
            )
        }
        mDatabind.etSelectPlace.apply {
            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        sharedVM.updatePlace(s?.toString() ?: "")
                    }
                }
            )
        }

        mDatabind.etDescription.apply {
            addTextChangedListener(
                object : TextWatcher {
                    /*
                         * 当内容开始变化时触发
                         */
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        sharedVM.updateDescription(s?.toString() ?: "")


                    }
                }
            )
        }

        getData()
        // With no tenant id, calendars are requested for tenant 0.
        requestCalendarViewModel.getMyCalendar(sharedVM.tenantId.get() ?: 0)

        requestScheduleViewModel.calendarfestivaltype()
        mDatabind.apply {
            tvStartDate.setOnClickListener(this@TodoTypeFragment)
            tvStartHourAndMinutes.setOnClickListener(this@TodoTypeFragment)
            tvEndDate.setOnClickListener(this@TodoTypeFragment)
            tvEndHourAndMinutes.setOnClickListener(this@TodoTypeFragment)
        }
        mDatabind.etTheme.apply {
            // Sizes are set in pixels from the system display density, so they do not follow the
            // user's font scale the way sp would. At density 2.75, for example, 18 gives 49.5px.
            var adaptionSize18 = (18f * Resources.getSystem().displayMetrics.density)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                adaptionSize18.toFloat()
            )
        }
        mDatabind.etDescription.apply {
            var adaptionSize = (16 * Resources.getSystem().displayMetrics.density)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                adaptionSize.toFloat()
            )
        }
        mDatabind.etSelectPlace.apply {
            var adaptionSize16 = (16 * Resources.getSystem().displayMetrics.density)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                adaptionSize16.toFloat()
            )
        }
    }

    override fun onClick(v: View) {
        // Month 0 is January, so the earliest selectable day is 1 January 2023. The latest is ten
        // years from now, and both bounds keep the current time of day.
        val minCalendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, 2023)
            set(Calendar.MONTH, 0)
            set(Calendar.DAY_OF_MONTH, 1)
        }
        val maxCalendar = Calendar.getInstance()
        val startCalendar = sharedVM.selectStartCalendar.value
        val endCalendar = sharedVM.selectEndCalendar.value
        maxCalendar.add(Calendar.YEAR, 10)

        when (v.id) {
            //开始时间
            R.id.tv_start_date -> {
                // All-day schedules pick a date only. The return keeps the timed dialog from
                // opening as well.
                if (sharedVM.isAllDay.value) {
                    showAllDayDialog(minCalendar, maxCalendar, startCalendar) { date, _ ->
                        sharedVM.updateStartDate(date)
                    }
                    return
                }
                val hasMeetingRoom = sharedVM.selectedMeetingRooms.value.isNotEmpty()
                // The first flag is true for date fields and false for hour/minute fields. The
                // second is true for start and false for end, and the meeting-room flag is passed
                // through.
                showChooseTimeDialog(true, true, hasMeetingRoom, minCalendar, maxCalendar, startCalendar) { date, _ ->
                    sharedVM.updateStartDate(date)
                }
            }

            //开始时 分
            R.id.tv_start_hour_and_minutes -> {
                val hasMeetingRoom = sharedVM.selectedMeetingRooms.value.isNotEmpty()
                showChooseTimeDialog(false, true, hasMeetingRoom, minCalendar, maxCalendar, startCalendar) { date, _ ->
                    sharedVM.updateStartDate(date)
                }
            }

            //结束时间
            R.id.tv_end_date -> {
                if (sharedVM.isAllDay.value) {
                    showAllDayDialog(minCalendar, maxCalendar, endCalendar) { date, _ ->
                        sharedVM.updateEndDate(date)
                    }
                    return
                }
                val hasMeetingRoom = sharedVM.selectedMeetingRooms.value.isNotEmpty()
                showChooseTimeDialog(true, false, hasMeetingRoom, minCalendar, maxCalendar, endCalendar) { date, _ ->
                    sharedVM.updateEndDate(date)
                }
            }

            //结束时 分
            R.id.tv_end_hour_and_minutes -> {
                val hasMeetingRoom = sharedVM.selectedMeetingRooms.value.isNotEmpty()
                showChooseTimeDialog(false, false, hasMeetingRoom, minCalendar, maxCalendar, endCalendar) { date, _ ->
                    sharedVM.updateEndDate(date)
                }
            }
        }

    }

    /**
     * Removes the shared select-user observer so it does not outlive this fragment, and deletes
     * cached cut files.
     */
    override fun onDestroy() {
        super.onDestroy()
        selectUserListObserver?.let { eventViewModel.selectUserList.removeObserver(it) }
        FileCutUtil.cleanCutCacheFiles()
    }

    companion object {
        /**
         * With no detail the bundle stays empty, which opens a new schedule. Otherwise the detail
         * is stored under "data".
         */
        fun newInstance(resp: ScheduleDetailResp? = null): TodoTypeFragment {
            val fragment = TodoTypeFragment()
            val bundle = Bundle()
            if (resp != null) {
                bundle.putSerializable("data", resp)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    inner class ProxyClick {
        fun openNoticeSelect() {
            jumpSelectPage()
        }

        fun chooseDuration(duration: View) {
            //选择时长
            chooseDuration(duration.context, sharedVM.chooseDurationBean) {
                sharedVM.setChooseDurationBean(it)
                mDatabind.tvDuration.text =
                    getString(it.durationEnum.stringResId, it.durationEnum.duration)
                // A positive duration sets end = start + duration on a clone, so the start
                // calendar is not changed. For example, 09:30 plus 45 minutes gives 10:15. Units
                // other than minutes and hours leave the end unchanged.
                if (it.durationEnum.duration > 0) {
                    val sdf = sharedVM.selectStartCalendar.value.clone() as Calendar
                    if (it.durationEnum.unit == TimeUnit.MINUTES) {
                        sdf.add(Calendar.MINUTE, it.durationEnum.duration)
                        sharedVM.setSelectEndCalendar(sdf)
                    } else if (it.durationEnum.unit == TimeUnit.HOURS) {
                        // Calendar.HOUR is the 12-hour field, but add() on it still moves the time
                        // forward by whole hours.
                        sdf.add(Calendar.HOUR, it.durationEnum.duration)
                        sharedVM.setSelectEndCalendar(sdf)
                    }
                    //当前时间戳+duration得到一个时间戳，再转为日期显示。
                } else {
                    mDatabind.clEndTime.visibility = View.VISIBLE
                    mDatabind.clDuration.visibility = View.GONE
                }

            }
        }

        fun selectFile(imageView: View) {
            showPhotoPop(imageView) {
                when (it) {
                    1 -> SelectPicUtil.photographCropResultLocalMedia(
                        requireActivity()
                    ) { result ->
                        sharedVM.localFileList.value.add(result)
                        // The compressed file is preferred, and the original path is used only
                        // when there is none.
                        if (!TextUtils.isEmpty(result.compressPath)) {
                            scheduleFileAdapter.data.add(
                                SelectScheduleFileBean(
                                    result.fileName,
                                    result.compressPath,
                                    result.mimeType,
                                )
                            )
                        } else {
                            scheduleFileAdapter.data.add(
                                SelectScheduleFileBean(
                                    result.fileName,
                                    result.realPath,
                                    result.mimeType,
                                )
                            )
                        }
                        scheduleFileAdapter.notifyDataSetChanged()
                    }

                    2 -> SelectPicUtil.selectPostMultiple(
                        requireActivity(),
                        sharedVM.localFileList.value,
                        5 - sharedVM.selectNetPicList.size - sharedVM.netUnitFileList.size
                    ) {
                        // The picker result replaces the whole local selection rather than adding
                        // to it.
                        sharedVM.localFileList.value.clear()
                        sharedVM.localFileList.value.addAll(it)
                        scheduleFileAdapter.setList(
                            it.map { media ->
                                if (!TextUtils.isEmpty(media.compressPath)) {
                                    SelectScheduleFileBean(media.fileName, media.compressPath, media.mimeType)
                                } else {
                                    SelectScheduleFileBean(media.fileName, media.realPath, media.mimeType)
                                }
                            }
                        )
                    }
                }
            }
        }

        fun sendLocalFile() {

        }

        fun selectRepeat() {
            showSelectRepeatDialogFragment(
                requireContext(),
                showPop = true,
                lifecycleOwner = this@TodoTypeFragment,
                sharedVM.selectRepeatBean.value,
                {
                    Log.e(
                        TAG,
                        "selectRepeat0099 " +
                            "${it == sharedVM.selectRepeatBean.value}, ${it === sharedVM.selectRepeatBean.value}"
                    )
                    sharedVM.setRepeatBean(it)
                }
            )
        }
    }

}
