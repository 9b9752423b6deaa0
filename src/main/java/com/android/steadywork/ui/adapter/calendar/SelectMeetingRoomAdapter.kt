/*
 * Binds meeting room rows for choosing a room and a time slot. Each row shows the room's name,
 * device names, capacity, a tenant tag and a MeetingView timeline of the room's existing bookings.
 * The host passes the chosen date, start, end and room through setSelectTimeRange or
 * setCurrentSelectDate. Both store the values in the adapter's fields and rebind every row. In
 * convert, each timeline gets the room's occupations and the selected start time, and only the row
 * whose roomId matches the stored roomId shows the selected range.
 */
package com.android.steadywork.ui.adapter.calendar

import android.content.Context
import com.android.steadywork.R
import com.android.steadywork.app.ext.stringToCalendar
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.calendar.MeetingView
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.data.model.bean.calendar.MeetingRoomBean
import com.android.steadywork.data.model.bean.calendar.MeetingTimeRange
import com.android.steadywork.data.model.enums.MeetingRoomDeviceType
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.Calendar

class SelectMeetingRoomAdapter(
    private var selectStartTime: Calendar,
    private var selectEndTime: Calendar,
    var roomId: Int? = null
) :
    BaseQuickAdapter<MeetingRoomBean, BaseViewHolder>(R.layout.item_meeting) {

    /**
     * Maps each device type code to its localized name and joins the names with commas. Codes that
     * MeetingRoomDeviceType.fromType does not recognize are dropped, so [1, 99] with only 1 known
     * gives a single name. An empty list gives an empty string.
     */
    fun getDeviceTypeNames(context: Context, typeList: List<Int>): String {
        return typeList
            .mapNotNull { type ->
                MeetingRoomDeviceType.fromType(type)?.let { deviceType ->
                    context.getString(deviceType.stringResId)
                }
            }
            .joinToString(",")
    }

    /**
     * Date handed to the highlighted row's timeline; when it is null, selectStartTime is used
     * instead.
     */
    var selectDate: Calendar? = null

    /**
     * Replaces only the start time used as every timeline's current date; end time, roomId and
     * selectDate keep their values before all rows rebind.
     */
    fun setCurrentSelectDate(selectCurrentCalendar: Calendar) {
        selectStartTime = selectCurrentCalendar
        notifyDataSetChanged()
    }

    /**
     * Start and end are cloned, so later changes to the caller's Calendar objects do not move the
     * stored range.
     */
    fun setSelectTimeRange(
        selectDate: Calendar?,
        startTime: Calendar,
        endTime: Calendar,
        roomId: Int?
    ) {
        this.roomId = roomId
        this.selectDate = selectDate
        selectStartTime = startTime.clone() as Calendar
        selectEndTime = endTime.clone() as Calendar
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: MeetingRoomBean) {
        holder.setVisible(R.id.rl_number, true)
        holder.setVisible(R.id.tv_device, true)
        holder.setText(R.id.tv_item_meeting_name, item.name)
        // A null device list is treated as empty, which leaves the device text blank.
        holder.setText(R.id.tv_device, getDeviceTypeNames(context, item.deviceList ?: emptyList()))
        holder.setText(R.id.tv_number, context.getString(R.string.x_person,item.limitPersons))
        holder.getView<TagView>(R.id.tvMeetingCompany).setTagText(
            TenantUtil.getTenantNameById(item.tenantId)
        )
        holder.getView<TagView>(R.id.tvMeetingCompany).setTagColor(
            TenantUtil.getColorByTenantId(
                item.tenantId
            )
        )
        val mettingView = holder.getView<MeetingView>(R.id.view_meeting_view)
        val meetingList = mutableListOf<MeetingTimeRange>()
        // Each occupation's timestamps are ISO-8601 strings with an offset and milliseconds; they
        // are parsed to Calendars, and createdBy is carried along.
        item.roomOccupations?.forEachIndexed { index, bean ->
            meetingList.add(
                MeetingTimeRange(
                    bean.createdBy,
                    bean.startTime.stringToCalendar("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"),
                    bean.endTime.stringToCalendar("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                )
            )
        }
        mettingView.setMeetingTimes(meetingList)
        // Every row gets the same current date, whether or not it is the selected room.
        mettingView.setCurrentSelectDate(selectStartTime)
        val currentRoomId = item.roomId
        // Rows for other rooms, and all rows when no room is chosen, are reset, so a recycled
        // holder's timeline does not keep a range from an earlier binding.
        if ((roomId == null) || (currentRoomId != roomId)){
            mettingView.resetSelectTimeRange()
        }else{
            // The selection range is built with 0L as its first field, where occupations carry
            // createdBy.
            val selectTime = MeetingTimeRange(0L, selectStartTime, selectEndTime)
            mettingView.setSelectTimeRange(selectDate ?: selectStartTime, selectTime)
        }
    }
}
