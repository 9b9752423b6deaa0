/*
 * Shows one day's bookings for a meeting room in a bottom popup and lets the user drag out a time
 * range. After the first layout it passes any preset range and the busy list to the scroll view
 * and the drag view. Each drag result is written into startTimeCalendar and endTimeCalendar,
 * trimmed to whole minutes and shown in tvSelectRange. Confirm passes both calendars to onListener
 * unless the end falls at 00:00. The watermark added in onCreate is taken off again in onDismiss.
 */
package com.android.steadywork.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.android.steadywork.R
import com.android.steadywork.app.ext.XPopupExt
import com.android.steadywork.app.ext.withWord
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.button.CommonButton
import com.android.steadywork.app.widget.calendar.MeetingDragNestedScrollView
import com.android.steadywork.app.widget.calendar.MeetingDragView
import com.android.steadywork.app.widget.calendar.OnDragTimeSelectedListener
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.calendar.MeetingRoomBean
import com.lxj.xpopup.core.BottomPopupView
import com.yz.fastimage.FastImageView
import java.util.Calendar
import com.tencent.qcloud.tuicore.util.ScreenUtil

/**
 * Null start and end calendars mean no range is preset. When they are given, drag results set
 * these same objects in place, so the caller's calendars change too.
 */
@SuppressLint("ViewConstructor")
class MeetingSelectPopup(
    context: Context,
    val roomName: String,
    var selectDateCalendar: Calendar,
    var startTimeCalendar: Calendar?,
    var endTimeCalendar: Calendar?,
    val list: MutableList<MeetingRoomBean.RoomOccupationsBean>,
    val tenantId: Int,
    val onListener: (startTime: Calendar, endTime: Calendar) -> Unit,

) : BottomPopupView(context) {

    private lateinit var clAlertRoot: ConstraintLayout
    private lateinit var tvTitle: TextView
    private lateinit var popupClose: FastImageView
    private lateinit var btnConfirmDate: CommonButton
    private lateinit var scrollView: MeetingDragNestedScrollView
    private lateinit var meetingDragView: MeetingDragView
    private lateinit var clBottomSelectTime: ConstraintLayout
    private lateinit var tvSelectRange: TextView


    override fun getImplLayoutId(): Int = R.layout.dialog_meeting_select


    /**
     * Caps the popup at 90% of screen height; a 2000 px screen gives 1800 px.
     */
    override fun getMaxHeight(): Int {
        return (ScreenUtil.getScreenHeight(context) * 0.9f).toInt()
    }

    /**
     * Returning true marks the back press as handled after closing the popup.
     */
    override fun onBackPressed(): Boolean {
        dismiss()
        return true
    }

    override fun onCreate() {
        super.onCreate()
        clAlertRoot = findViewById(R.id.clAlertRoot)
        XPopupExt.fitNavigationBar(this)
        tvTitle = findViewById(R.id.tv_title)
        popupClose = findViewById(R.id.popup_close)
        scrollView = findViewById(R.id.scroll_view)
        tvSelectRange = findViewById(R.id.tvSelectRange)
        btnConfirmDate = findViewById(R.id.btnConfirmDate)
        meetingDragView = findViewById(R.id.meetingDragView)
        clBottomSelectTime = findViewById(R.id.clBottomSelectTime)


        // This registration is undone in onDismiss with the same clAlertRoot.
        WaterMarkManager.getInstance().setView(3, clAlertRoot)

        popupClose.setOnClickListener {
            dismiss()
        }
        popupClose.withWord(findViewById(R.id.popup_close_word))
        tvTitle.text = roomName

        // Posted so the code runs after the pending layout pass rather than during onCreate.
        scrollView.post {
            if (startTimeCalendar != null && endTimeCalendar != null) {
                // The bottom bar is shown only when setTime returns true for the preset range.
                val setTime = scrollView.setTime(startTimeCalendar!!.timeInMillis, endTimeCalendar!!.timeInMillis)
                clBottomSelectTime.isVisible = setTime
            } else {
                clBottomSelectTime.isVisible = false
            }
            scrollView.setMeetingBusyList(selectDateCalendar, list)
            //会议忙时区域
            meetingDragView.setMeetingBusyList(selectDateCalendar, list, tenantId)
        }

        scrollView.setOnTimeSelectedListener(object : OnDragTimeSelectedListener {
            @SuppressLint("SetTextI18n")
            override fun onTimeSelected(startMillis: Long, endMillis: Long) {

                // Created on the first drag when no start was passed in; the drag time written
                // below replaces its whole value.
                if (startTimeCalendar == null) {
                    startTimeCalendar = Calendar.getInstance()
                    startTimeCalendar!!.set(Calendar.YEAR, selectDateCalendar.get(Calendar.YEAR))
                    startTimeCalendar!!.set(Calendar.DAY_OF_YEAR, selectDateCalendar.get(Calendar.DAY_OF_YEAR))
                }

                if (endTimeCalendar == null) {
                    endTimeCalendar = Calendar.getInstance()
                    endTimeCalendar!!.set(Calendar.YEAR, selectDateCalendar.get(Calendar.YEAR))
                    endTimeCalendar!!.set(Calendar.DAY_OF_YEAR, selectDateCalendar.get(Calendar.DAY_OF_YEAR))
                }

                clBottomSelectTime.isVisible = true

                // The dragged millis set the full date and time, not just the hour and minute.
                endTimeCalendar?.timeInMillis = endMillis
                startTimeCalendar?.timeInMillis = startMillis

                // Trims to the minute, so 09:30:42.123 becomes 09:30:00.000 before the calendars
                // are shown or returned.
                startTimeCalendar!!.set(Calendar.SECOND, 0)
                startTimeCalendar!!.set(Calendar.MILLISECOND, 0)
                endTimeCalendar!!.set(Calendar.SECOND, 0)
                endTimeCalendar!!.set(Calendar.MILLISECOND, 0)
                // When isTimeNextDayStart is true, the end date is written before the end time as
                // well. Otherwise only the end time follows the dash.
                tvSelectRange.text = if (DatetimeUtil.isTimeNextDayStart(startTimeCalendar!!, endTimeCalendar!!)) {
                    DatetimeUtil.formatCalendarToDo(startTimeCalendar!!) + " " + startTimeCalendar!!.time.toTimeStampString("HH:mm") + "-" + DatetimeUtil.formatCalendarToDo(endTimeCalendar!!) + endTimeCalendar!!.time.toTimeStampString("HH:mm")
                } else {
                    DatetimeUtil.formatCalendarToDo(startTimeCalendar!!) + " " + startTimeCalendar!!.time.toTimeStampString("HH:mm") + "-" + endTimeCalendar!!.time.toTimeStampString("HH:mm")
                }
            }
        })

        btnConfirmDate.setOnClickListener {
            // A range ending at exactly 00:00, such as 23:00–00:00, is refused with a toast and
            // the popup stays open. This assumes a range exists, either preset or dragged.
            if (endTimeCalendar!!.get(Calendar.HOUR_OF_DAY) == 0 && endTimeCalendar!!.get(Calendar.MINUTE) == 0) {
                ToastUtil.showToast(context.getString(R.string.end_time_cannot_be_zero))
            } else {
                // The caller gets the same calendar instances this popup has been changing, then
                // the popup closes.
                onListener.invoke(startTimeCalendar!!, endTimeCalendar!!)
                dismiss()
            }
        }

    }


    /**
     * Removes the watermark view that onCreate registered on clAlertRoot.
     */
    override fun onDismiss() {
        WaterMarkManager.getInstance().removeViewToForeground(clAlertRoot)
    }

    override fun onShow() {
        super.onShow()
    }
}
