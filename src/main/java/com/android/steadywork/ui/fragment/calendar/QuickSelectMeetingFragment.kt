/*
 * Lets the user pick one or more idle meeting rooms for a time range passed in through the
 * fragment arguments, and returns the choice to the calling activity. initView reads the range,
 * any earlier selection and the schedule ids from the arguments, limits a multi-day range to the
 * start's day, and wires up the adapter. initData then asks requestCalendarViewModel for idle
 * rooms, and the observer set in createObserver shows the answer as a list or as an empty notice.
 * selectedRoomIds mirrors the adapter's selection and controls the Done button. Done returns the
 * rooms through setResult; "select from all" opens SelectMeetingRoomFragment and passes its result
 * back to the caller.
 */
package com.android.steadywork.ui.fragment.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initRightText
import com.android.steadywork.app.ext.roundToHighNearestMinutes
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.subscription.StartAndEndTimeReq
import com.android.steadywork.databinding.FragmentQuickSelectMeetingBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.adapter.calendar.QuickSelectMeetingAdapter
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.state.MeetingViewModel
import me.hgj.jetpackmvvm.ext.parseState
import app.theme.ThemeManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashSet
import kotlin.math.abs

class QuickSelectMeetingFragment : BaseFragment<MeetingViewModel, FragmentQuickSelectMeetingBinding>() {
    /**
     * The room returned as "selectMeetingRoom". It is set to the first entry of
     * adapter.getSelectedRooms() after each click and on submit, and clearSelect sets it to null.
     */
    private var meetingRoomIdleResp: MeetingRoomIdleResp? = null
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()
    private val adapter: QuickSelectMeetingAdapter by lazy { QuickSelectMeetingAdapter() }
    /**
     * A LinkedHashSet keeps insertion order and drops duplicates, so a room found in both
     * "selectMeetingRoom" and "selectMeetingRoomList" is held once. The set is handed to the
     * adapter when the idle list arrives, and it decides whether Done is enabled.
     */
    private val selectedRoomIds = LinkedHashSet<Int>()

    /**
     * Both calendars are assigned in initView from "timeRangePair". initData returns early when
     * there are no arguments, so it never reads them unset.
     */
    private lateinit var startTimeCalendar: Calendar
    private lateinit var endTimeCalendar: Calendar

    private val formatterText = "yyyy-MM-dd HH:mm"
    val formatter = SimpleDateFormat(formatterText)
    /**
     * When true, initData sends an empty string in place of scheduleId.
     */
    var isCopyMode = false
    var scheduleId: String? = null
    var tenantId: Int? = null

    //选择会议室
    private val selectMeetingResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK with non-null data is forwarded. Each of the three extras is
                // copied only if present, and the host activity then finishes, so the picker's
                // choice goes straight to this fragment's caller.
                val data = result.data
                if (data != null) {
                    val intentResult = Intent().apply {
                        data.getSerializableExtra("selectMeetingRoom")?.let {
                            putExtra("selectMeetingRoom", it as MeetingRoomIdleResp)
                        }
                        (data.getSerializableExtra("selectMeetingRoomList") as? ArrayList<*>)?.let {
                            putExtra("selectMeetingRoomList", it)
                        }
                        data.getSerializableExtra("selectTimePair")?.let {
                            putExtra("selectTimePair", it as Pair<Calendar, Calendar>)
                        }
                    }
                    requireActivity().setResult(Activity.RESULT_OK, intentResult)
                    requireActivity().finish()
                }
            }
        }

    override fun createObserver() {
        super.createObserver()
        // Applies the watermark to clContent again each time seleWaterMark emits.
        eventViewModel.seleWaterMark.observe(this) { _ ->
            WaterMarkManager.getInstance().setView(3, mDatabind.clContent)
        }
        requestCalendarViewModel.getMeetingRoomIdleResult.observe(this) {
            // On success the list is either shown or replaced by the empty notice. On failure the
            // error is shown as a toast.
            parseState(it, { data ->
                val isEmpty = data.isEmpty()
                if (!isEmpty) {
                    mDatabind.clEmpty.visibility = View.GONE
                    mDatabind.clContent.visibility = View.VISIBLE
                    adapter.setList(data)
                    // Passes the restored selection to the adapter after setList has replaced the
                    // rows.
                    adapter.setSelectedRoomIds(selectedRoomIds)
                    updateDoneButtonState()
                    // The date and times come from the calendars as clamped in initView, so a
                    // multi-day range shows, for example, 14:00 to 23:59.
                    val dateText = DatetimeUtil.formatCalendarToDo(startTimeCalendar)
                    val start = startTimeCalendar.time.toTimeStampString("HH:mm")
                    val end = endTimeCalendar.time.toTimeStampString("HH:mm")
                    mDatabind.tvIdleNotice.text = getString(R.string.available_meeting_rooms, dateText, start, end)
                } else {
                    mDatabind.clEmpty.visibility = View.VISIBLE
                    mDatabind.clContent.visibility = View.GONE
                    val dateText = DatetimeUtil.formatCalendarToDo(startTimeCalendar)
                    val start = startTimeCalendar.time.toTimeStampString("HH:mm")
                    val end = endTimeCalendar.time.toTimeStampString("HH:mm")
                    mDatabind.tvNoMeetingRoom.text = getString(R.string.no_available_meeting_rooms, dateText, start, end)
                }
            }, { error ->
                showToast(error)
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 初始化水印
        WaterMarkManager.getInstance().setView(3, mDatabind.clContent)

        mDatabind.viewModel = mViewModel
        mDatabind.appViewModel = appViewModel
        mDatabind.click = ProxyClick()

        // With no arguments nothing is read, and no idle request is made.
        arguments?.let { bundle ->
            val timePair = bundle.getSerializable("timeRangePair") as Pair<Calendar, Calendar>
            scheduleId = bundle.getSerializable("scheduleId") as? String
            // getInt returns 0 when "tenantId" is missing.
            tenantId = bundle.getInt("tenantId")
            isCopyMode = bundle.getBoolean("isCopyMode")

            // 是否恢复之前的选择
            val restoreSelection = bundle.getBoolean("restoreSelection", true)
            if (restoreSelection) {
                meetingRoomIdleResp = bundle.getSerializable("selectMeetingRoom") as? MeetingRoomIdleResp
                // A roomId of 0 is never added, both here and for the list entries below.
                if (meetingRoomIdleResp != null && meetingRoomIdleResp?.roomId != 0) {
                    selectedRoomIds.add(meetingRoomIdleResp!!.roomId)
                }
                (bundle.getSerializable("selectMeetingRoomList") as? ArrayList<*>)?.forEach { item ->
                    val room = item as? MeetingRoomIdleResp
                    if (room != null && room.roomId != 0) {
                        selectedRoomIds.add(room.roomId)
                    }
                }
            }

            // The calendars in the arguments are used as they are, so the clamp below changes
            // timePair.second in place.
            startTimeCalendar = timePair.first
            endTimeCalendar = timePair.second

            // 如果起始和结束时间不在同一天，将结束时间调整为起始时间的23:59
            if (!DatetimeUtil.isSameDay(startTimeCalendar, endTimeCalendar)) {
                // The end is clamped to 23:59 on the start's day, so the idle query and the notice
                // text cover a single day. YEAR and DAY_OF_YEAR are copied from the start.
                endTimeCalendar.set(Calendar.YEAR, startTimeCalendar.get(Calendar.YEAR))
                // Example: a start at 14:00 and an end at 09:00 two days later become 14:00 to
                // 23:59 on the start's day. YEAR is set first so that an end in the next year also
                // returns to the start's year.
                endTimeCalendar.set(Calendar.DAY_OF_YEAR, startTimeCalendar.get(Calendar.DAY_OF_YEAR))
                endTimeCalendar.set(Calendar.HOUR_OF_DAY, 23)
                // Only the hour and minute are set, so the end keeps its original seconds and
                // milliseconds.
                endTimeCalendar.set(Calendar.MINUTE, 59)
            }
        }

        mDatabind.rvMeeting.adapter = adapter

        // 初始化标题栏
        val titleLayout = mDatabind.titleLayout.titleLayout
        val context = titleLayout.context
        // The close icon calls finish(). Done submits only when selectedRoomIds is not empty,
        // which guards it as well as the disabled state.
        titleLayout.initRightText(
            context.getString(R.string.select_meeting_room),
            "nav_close.png", context.getString(R.string.done), { finish() }, {
                if (selectedRoomIds.isNotEmpty()) {
                    submitSelection()
                }
            })

        // Sets the button from the selection restored above, before any idle list has arrived.
        updateDoneButtonState()

        // 点击会议室卡片时切换选中状态
        adapter.setOnItemClickListener { _, _, position ->
            val clicked = adapter.data[position]
            // After the toggle, selectedRoomIds is rebuilt from the adapter, so the two stay
            // equal.
            adapter.toggleSelection(clicked.roomId)
            // 同步 selectedRoomIds 与 adapter 的选中状态
            selectedRoomIds.clear()
            val selectedList = adapter.getSelectedRooms()
            selectedRoomIds.addAll(selectedList.map { it.roomId })
            // 更新 meetingRoomIdleResp 为第一个选中项
            meetingRoomIdleResp = selectedList.firstOrNull()
            updateDoneButtonState()
        }
    }

    /**
     * The free rooms are asked for once their answer is observed (initData runs after
     * createObserver): an answer that came back before would be dropped.
     */
    override fun initData() {
        arguments ?: return
        // Both bounds are turned into submit strings by the same ScheduleTimeZoneUtil call with
        // the same argument.
        val startTimeStr = ScheduleTimeZoneUtil.localCalendarToBeijingSubmitTime(startTimeCalendar, 6)
        val endTimeStr = ScheduleTimeZoneUtil.localCalendarToBeijingSubmitTime(endTimeCalendar, 6)

        // 复制模式下不传scheduleId
        val requestScheduleId = if (isCopyMode) "" else scheduleId
        val request = StartAndEndTimeReq(startTimeStr, endTimeStr, requestScheduleId)
        // tenantId falls back to 0 when it was never set.
        requestCalendarViewModel.getRoomListIdle(request, tenantId ?: 0)
    }

    /**
     * 提交选择并返回结果
     */
    private fun submitSelection() {
        // Reads the selection from the adapter, not from selectedRoomIds, and returns nothing when
        // it is empty.
        val selectedList = adapter.getSelectedRooms()
        if (selectedList.isEmpty()) return

        // 更新 meetingRoomIdleResp 为选中列表的第一个元素
        meetingRoomIdleResp = selectedList.firstOrNull()

        // 将当前列表中所有会议室id 转为list
        val meetingRoomIdList = ArrayList(adapter.data.map { item -> item.roomId })
        // 开始和结束时间向上取整到半小时，间隔不足半小时时结束时间后延半小时
        startTimeCalendar = roundToHighNearestMinutes(startTimeCalendar, 30)
        endTimeCalendar = roundToHighNearestMinutes(endTimeCalendar, 30)
        // The gap is taken as an absolute value in whole minutes. Example: if both calendars come
        // back as 10:30, diffMinutes is 0, below 30, so the end moves to 11:00.
        val diffMinutes = abs(startTimeCalendar.timeInMillis - endTimeCalendar.timeInMillis) / (1000 * 60)
        if (diffMinutes < 30) {
            endTimeCalendar.add(Calendar.MINUTE, 30)
        }

        val resultIntent = Intent().apply {
            putExtra("selectMeetingRoom", meetingRoomIdleResp)
            putExtra("selectMeetingRoomList", selectedList)
            putIntegerArrayListExtra("visibleMeetingRoomIds", meetingRoomIdList)
            // The Pair of Calendars travels as a Serializable extra, the same form the launcher
            // above casts back.
            putExtra("selectTimePair", Pair(startTimeCalendar, endTimeCalendar))
        }
        requireActivity().setResult(Activity.RESULT_OK, resultIntent)
        requireActivity().finish()
    }

    /**
     * 更新完成按钮状态
     */
    private fun updateDoneButtonState() {
        // Done is enabled only while a room is selected. The disabled look uses alpha 0.5 and the
        // theme's textSecondaryColor.
        val isEnabled = selectedRoomIds.isNotEmpty()
        val currentTheme = ThemeManager.getInstance().currentTheme
        val doneView = mDatabind.titleLayout.rightText
        doneView.isEnabled = isEnabled
        doneView.isClickable = isEnabled
        doneView.alpha = if (isEnabled) 1.0f else 0.5f
        val colorState = if (isEnabled) currentTheme.themeColor else currentTheme.textSecondaryColor
        doneView.setTextColor(colorState)
    }

    inner class ProxyClick {
        /**
         * Clears the selection in all three places it is held and disables Done.
         */
        fun clearSelect() {
            meetingRoomIdleResp = null
            selectedRoomIds.clear()
            adapter.clearSelection()
            updateDoneButtonState()
        }

        fun selectFromAll() {
            // Uses the same keys that initView reads, so the full picker starts with the current
            // range, ids and selection.
            val bundle = Bundle().apply {
                putSerializable("timeRangePair", Pair(startTimeCalendar, endTimeCalendar))
                putSerializable("scheduleId", scheduleId)
                putInt("tenantId", tenantId ?: 0)
                putSerializable("selectMeetingRoom", meetingRoomIdleResp)
                val selectedList = adapter.getSelectedRooms()
                if (selectedList.isNotEmpty()) {
                    // The list is added only when something is selected; "selectMeetingRoom" is
                    // always put, even when null.
                    putSerializable("selectMeetingRoomList", ArrayList(selectedList))
                }
            }
            val intent = ContainerActivity.buildIntent(requireContext(), SelectMeetingRoomFragment::class.java, bundle)
            selectMeetingResultLauncher.launch(intent)
        }
    }
}
