/*
 * Lets the user pick a meeting room for a time range on one day and returns the choice to the
 * hosting activity as a result. initView reads the start and end calendars, schedule id, tenant id
 * and any rooms chosen earlier from the arguments. It pulls a range that crosses midnight back to
 * 23:59 of the start day and builds the adapter. initData then requests the day's room list and
 * busy times, and createObserver fills the adapter or shows an empty or error state. Tapping a
 * room opens a popup; its chosen times and the collected rooms go into the result intent before
 * the activity finishes, while ProxyClick clears the selection or switches the day.
 */
package com.android.steadywork.ui.fragment.calendar

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.view.TimePickerView
import com.android.steadywork.R
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.loadServiceInit
import com.android.steadywork.app.ext.roundToLowNearestMinutes
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.ext.showError
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.calendar.MeetingRoomBean
import com.android.steadywork.data.model.bean.calendar.MeetingRoomIdleResp
import com.android.steadywork.data.model.bean.subscription.StartAndEndTimeReq
import com.android.steadywork.databinding.FragmentSelectMeetingRoomBinding
import com.android.steadywork.ui.adapter.calendar.SelectMeetingRoomAdapter
import com.android.steadywork.ui.dialog.MeetingSelectPopup
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.state.SelectMeetingRoomViewModel
import com.kingja.loadsir.core.LoadService
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.util.screenWidth
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Relies on initView running with non-null arguments before initData and initAdapter, because the
 * lateinit calendars and adapter are only assigned inside that arguments block.
 */
class SelectMeetingRoomFragment :
    BaseFragment<SelectMeetingRoomViewModel, FragmentSelectMeetingRoomBinding>() {


    /**
     * Created in initView from the incoming range and the preselected room id, then attached to
     * rvList by initAdapter.
     */
    private lateinit var adapter: SelectMeetingRoomAdapter
    /**
     * Wraps rvList so the list can switch between success, empty and error pages.
     */
    private lateinit var loadSir: LoadService<Any>

    /**
     * Turns a calendar into the year-month-day string that getMeetingRoomList takes as the day to
     * query.
     */
    val formatter = SimpleDateFormat("yyyy-MM-dd")

    val hourAndMinutes = SimpleDateFormat("HH:mm")
    /**
     * Start and end of the requested range; selectDate and the initView clamp change them in
     * place, and the popup callback replaces them.
     */
    private lateinit var selectStartCalendar: Calendar
    private lateinit var selectEndCalendar: Calendar
    /**
     * Separate copy of the incoming start, so later in-place edits to selectStartCalendar do not
     * change it; stays null when no timeRangePair argument is given.
     */
    private var selectDateCalendar: Calendar?=null
    /**
     * True only when a room arrived in the arguments; the popup preselects the range only in that
     * case and only for that same room.
     */
    private var haaSelectedTimeRange = false
    /**
     * Held in a field so the custom layout's Cancel and OK buttons can reach the picker, which is
     * built after their listeners are declared.
     */
    var timePickerView: TimePickerView? = null

    private var scheduleId: String? = null

    /**
     * Stays 0 when the arguments carry no tenantId, because Bundle.getInt defaults to 0.
     */
    private var tenantId = 0

    /**
     * 当前选中的会议室
     */
    private var meetingRoomIdleResp: MeetingRoomIdleResp? = null

    /**
     * 保存选中的会议室集合
     */
    private val  selectedRoomMap = linkedMapOf<Int, MeetingRoomIdleResp>()

    /**
     * Scoped to this fragment through viewModels(), so the list requests and their LiveData live
     * as long as the fragment does.
     */
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()


    override fun createObserver() {
        super.createObserver()
        // Reapplies the watermark to rvList each time the shared watermark event fires.
        eventViewModel.seleWaterMark.observe(this) {
            //设置水印
            WaterMarkManager.getInstance().setView(
                3, mDatabind.rvList
            )
        }
        // parseState sends the result to the success lambda with the room list, or to the failure
        // lambda with an error message.
        requestCalendarViewModel.getMeetingRoomResult.observe(this, Observer { resultState ->
            parseState(resultState, { list ->
                if(list.isNotEmpty()){
                    loadSir.showSuccess()
                    adapter.setList(list)
                }else{
                    // An empty day shows the no-room page and hides the date bar clDate.
                    val   status = getString(R.string.no_meeting_room)
                   loadSir.showEmpty(image = "no_meeting_room.png", message = status)
                    mDatabind.clDate.visibility = View.GONE
                }
            }, {
                //请求失败
                showToast(it)
                // Retry reformats selectStartCalendar at the time of the tap, so it reloads
                // whichever day is selected by then.
                loadSir.showError {
                    val date = formatter.format(selectStartCalendar.time)
                    requestCalendarViewModel.getMeetingRoomList(date,scheduleId,tenantId)
                }
            })
        })
    }

    /**
     * Sends two requests: the room list for the start day as a date string, and busy times for the
     * start and end converted by ScheduleTimeZoneUtil and sent with the schedule id.
     */
    override fun initData() {
        super.initData()
        val date = formatter.format(selectStartCalendar.time)
        requestCalendarViewModel.getMeetingRoomList(date,scheduleId,tenantId)
        val formatStartTime =
            ScheduleTimeZoneUtil.localCalendarToBeijingSubmitTime(selectStartCalendar, 6)
        val formatEndTime =
            ScheduleTimeZoneUtil.localCalendarToBeijingSubmitTime(selectEndCalendar, 6)
        val bean = StartAndEndTimeReq(formatStartTime, formatEndTime,scheduleId)
        requestCalendarViewModel.getMeetingRoomBusy(bean,tenantId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        //设置水印
        WaterMarkManager.getInstance().setView(
            3, mDatabind.rvList
        )
        // All setup of the calendars, the selected rooms and the adapter happens here, so it is
        // skipped when arguments are null.
        arguments?.let { bundle ->

            if (bundle.containsKey("timeRangePair")) {
                // The pair holds the start Calendar first and the end Calendar second.
                val   timeRangePair  = bundle.getSerializable("timeRangePair") as Pair<*, *>

                selectStartCalendar = timeRangePair.first as Calendar
                selectEndCalendar = (bundle.getSerializable("timeRangePair") as Pair<*, *>).second as Calendar
                val calendar  = Calendar.getInstance()
                calendar.timeInMillis = selectStartCalendar.timeInMillis
                selectDateCalendar =          calendar
            } else {
                // Without a range, start and end are both now rounded down to 30 minutes, so 10:47
                // gives a zero-length 10:30-10:30 range.
                selectStartCalendar = roundToLowNearestMinutes(Calendar.getInstance(), 30) //向下取整到最近的30分钟
                selectEndCalendar = roundToLowNearestMinutes(Calendar.getInstance(), 30)
            }
            //如果选中的时间在同一天，设置为选中的开始时间到结束时间，否则设置为开始时间到23:59
            if (DatetimeUtil.isSameDay(selectStartCalendar, selectEndCalendar)) {
                // Shows the start day plus start and end as HH:mm.
                mDatabind.tvSelectRange.text = DatetimeUtil.formatCalendarToDo(selectStartCalendar) + " " +
                        "${selectStartCalendar.time.toTimeStampString("HH:mm")}-${selectEndCalendar.time.toTimeStampString("HH:mm")}"
            } else {
                // When the range crosses midnight, the end is pulled back onto the start's day at
                // 23:59 so the room search covers a single day. Only the year, day of year, hour
                // and minute change, so seconds and milliseconds stay as they were.
                selectEndCalendar.set(Calendar.YEAR, selectStartCalendar.get(Calendar.YEAR))
                selectEndCalendar.set(Calendar.DAY_OF_YEAR, selectStartCalendar.get(Calendar.DAY_OF_YEAR)) //将天设为开始日
                // For example, 22:00 to 01:00 the next day becomes 22:00-23:59 on the start day.
                selectEndCalendar.set(Calendar.HOUR_OF_DAY, 23)
                selectEndCalendar.set(Calendar.MINUTE, 59)
                mDatabind.tvSelectRange.text = DatetimeUtil.formatCalendarToDo(selectStartCalendar) + " " +
                        "${selectStartCalendar.time.toTimeStampString("HH:mm")}-23:59"
            }
            // as? leaves scheduleId null when the key is missing or is not a String.
            scheduleId = bundle.getSerializable("scheduleId") as? String
            tenantId = bundle.getInt("tenantId")
            val selectMeetingRoom = bundle.getSerializable("selectMeetingRoom")

            // Room chosen on an earlier visit; null means nothing was chosen yet.
            meetingRoomIdleResp =  selectMeetingRoom as? MeetingRoomIdleResp
            val selectMeetingRoomList = bundle.getSerializable("selectMeetingRoomList")
            val  selectMeetingRoomArrayList =    selectMeetingRoomList  as? ArrayList<MeetingRoomIdleResp>
            selectMeetingRoomArrayList?.let {
                for (roomBean in selectMeetingRoomArrayList) {
                    // Entries with roomId 0 are skipped, and a repeated id overwrites the earlier
                    // entry while keeping its place in the linked map.
                    if(roomBean.roomId != 0){
                        selectedRoomMap[roomBean.roomId] = roomBean
                    }

                }
            }

            // With no chosen room, the "already selected" bar stays hidden and the popup opens
            // without a preselected range.
            if (meetingRoomIdleResp == null) {
                // 如果没有选中的会议室，不显示
                haaSelectedTimeRange = false
                mDatabind.clSelectRoom.visibility = View.GONE
            } else {
                meetingRoomIdleResp?.let {
                    if(it.roomId != 0){
                        // The chosen room is added to the map too, so it is included in the
                        // returned list even when it was not in selectMeetingRoomList.
                        selectedRoomMap[it.roomId] =  it
                    }
                    haaSelectedTimeRange = true
                    mDatabind.tvSelectRoom.text = getString(R.string.has_select_meeting_room) + it.name
                    mDatabind.clSelectRoom.visibility = View.VISIBLE
                }
            }
            // The adapter receives the range and the chosen room id, which is null when no room
            // was passed; selectDateCalendar may also be null here.
            adapter = SelectMeetingRoomAdapter(selectStartCalendar, selectEndCalendar,meetingRoomIdleResp?.roomId)
            adapter.setSelectTimeRange(selectDateCalendar,selectStartCalendar, selectEndCalendar,meetingRoomIdleResp?.roomId)
        }
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.titleLayout.initClose(
            activity, getString(R.string.select_meeting_room), backIcon = "nav_close.png"
        )
        initAdapter()
        // The retry callback here is empty; the error branch in createObserver sets its own retry.
        loadSir = mDatabind.rvList.loadServiceInit { }
        // Shows the start day on the date button.
        mDatabind.tvChooseDate.text = DatetimeUtil.formatCalendarToDo(selectStartCalendar)
    }

    /**
     *
     * @param startCalendar: Calendar
     * @param endCalendar: Calendar
     * @param currentCalendar: Calendar
     * @param listener: OnTimeSelectListener
     */
    private fun showChooseDateDialog(
        startCalendar: Calendar,
        endCalendar: Calendar,
        currentCalendar: Calendar,
        listener: OnTimeSelectListener
    ) {
        // Builds a date-only picker with year, month and day wheels and the time wheels hidden,
        // limited to startCalendar..endCalendar and opened on currentCalendar.
        val pvTime = TimePickerBuilder(context, listener)
            //年月日时分秒的显示与否
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setCyclic(true)
            .setItemsVisibleCount(7) //设置显示行数
            .setLineSpacingMultiplier(1.5f)
            .setTextSize(23) //设置字体大小
            .setTextColorCenter(resources.getColor(R.color.text_color_2D2D2D))
            .setDividerVisible(true)
            .setCancelable(false)
            .setBgColor(resources.getColor(R.color.dialog_item_color_FFFFFF))
            .setLabel("", "", "", "", "", "")
            .setOutSideCancelable(true) //设置点击屏幕之外True为可取消
            .setLayoutRes(R.layout.pickerview_time_custom_normal) { view, _ ->
                view.findViewById<TextView>(R.id.tvCancel)
                    .setOnClickListener { timePickerView?.dismiss() }
                // returnData runs before dismiss so the OnTimeSelectListener gets the chosen date;
                // Cancel only dismisses, so the listener is not called.
                view.findViewById<TextView>(R.id.tvOk).setOnClickListener {
                    timePickerView?.returnData()
                    timePickerView?.dismiss()

                }
            }
            .setRangDate(startCalendar, endCalendar) //起始终止年月日设定
            .setDate(currentCalendar) //当前选中日期
            .build()
        timePickerView = pvTime
        // Restyles the picker's dialog as a full-width bottom sheet with a slide animation and 0.3
        // dim.
        val mDialog = timePickerView?.getDialog()
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            timePickerView?.dialogContainerLayout
                ?.setLayoutParams(params)
            val dialogWindow: Window? = mDialog.getWindow()
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                val lp =
                    dialogWindow.attributes
                // Width is set to the screen width only while the fragment is attached to a
                // context.
                context?.let { lp.width = it.screenWidth }
                dialogWindow.attributes = lp
                dialogWindow.setDimAmount(0.3f)
            }
        }

        pvTime.show()

    }


    /**
     * Each room tap opens a MeetingSelectPopup with that room's occupations (an empty list when
     * null) and handles the times it returns.
     */
    private fun initAdapter() {
        mDatabind.rvList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val roomBean = adapter.data[position] as MeetingRoomBean
            // Turns the tapped MeetingRoomBean into the MeetingRoomIdleResp shape used for the
            // result and the selectedRoomMap.
            val resp =  MeetingRoomIdleResp(roomBean.devices,0,roomBean.name,roomBean.roomId,roomBean.tenantId)
            XPopup.Builder(context)
            .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .enableDrag(true)
                .isLightStatusBar(true)
                .asCustom(
                    MeetingSelectPopup(
                        requireActivity(),
                        roomBean.name,
                        selectStartCalendar,
                        if(haaSelectedTimeRange && meetingRoomIdleResp?.roomId == resp.roomId) selectStartCalendar else null,
                        if(haaSelectedTimeRange && meetingRoomIdleResp?.roomId ==  resp.roomId) selectEndCalendar else null,
                        adapter.data[position].roomOccupations?:arrayListOf(),
                        tenantId){ startTime, endTime ->
                        selectStartCalendar  =  startTime
                        // The popup's times replace the fragment's range, and the tapped room is
                        // added to the map, or replaced if its roomId is already there.
                        selectEndCalendar =  endTime
                        selectedRoomMap[ resp.roomId] =  resp
                        val  intent  =  Intent()
                        intent.putExtra("selectMeetingRoom", resp)
                        // The list is copied from the map's values in insertion order, so it
                        // carries every room collected so far, including the one just picked.
                        intent.putExtra("selectMeetingRoomList", ArrayList(selectedRoomMap.values))
                        // selectTimePair holds the start and end chosen in the popup, which the
                        // caller gets with the room.
                        intent.putExtra("selectTimePair",Pair(selectStartCalendar,selectEndCalendar))
                        requireActivity().setResult(
                            RESULT_OK,
                            intent
                        )
                        // Closes the activity right after the result is set, so this screen only
                        // hands back one pick.
                        requireActivity().finish()
                    }
                ).show()
        }
    }

    /**
     * Set as the layout's click target through mDatabind.click.
     */
    inner class ProxyClick {

        /**
         * Sets a result with an empty room list but leaves the activity open, so a later room pick
         * replaces that result.
         */
        fun clearSelect() {
            val  activity = requireActivity()
            val  intent = Intent()
            intent.putExtra("selectMeetingRoomList", arrayListOf<MeetingRoomIdleResp>())
            activity.setResult(
                RESULT_OK,
                intent
            )
            meetingRoomIdleResp = null
            selectedRoomMap.clear()
            mDatabind.clSelectRoom.visibility = View.GONE
            // Clearing the adapter's roomId and refreshing all rows removes the selected
            // highlight.
            adapter.roomId = null
            adapter.notifyDataSetChanged()
        }

        /**
         * The picker allows dates from today to ten years ahead and opens on the current start
         * day.
         */
        fun selectDate() {
            // 选择日期
            val startTime = Calendar.getInstance()
            val endTime = Calendar.getInstance().apply {
                add(Calendar.YEAR, 10)
            }
            showChooseDateDialog(startTime, endTime, selectStartCalendar) { time, view ->
                //选择时间
                selectStartCalendar.time = time
                // The end takes the new start's year, month and day, which keeps the range on one
                // day while the end's time of day is kept.
                selectEndCalendar.set(Calendar.YEAR, selectStartCalendar.get(Calendar.YEAR))
                selectEndCalendar.set(Calendar.MONTH, selectStartCalendar.get(Calendar.MONTH))
                selectEndCalendar.set(Calendar.DAY_OF_MONTH, selectStartCalendar.get(Calendar.DAY_OF_MONTH))
                mDatabind.tvChooseDate.text = DatetimeUtil.formatCalendarToDo(selectStartCalendar)
                val date = formatter.format(time)
                // Reloads rooms for the picked day, then gives the adapter the updated range and
                // current day.
                requestCalendarViewModel.getMeetingRoomList(date,scheduleId,tenantId)
                adapter.setSelectTimeRange(selectDateCalendar,selectStartCalendar, selectEndCalendar,meetingRoomIdleResp?.roomId)
                adapter.setCurrentSelectDate(selectStartCalendar)
            }
        }
    }

}
