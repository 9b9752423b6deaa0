/*
 * Renders meeting rooms as rows showing the name, device names, capacity, a tenant tag and a
 * MeetingView timeline built from the room's occupations. The host sets myTenantId and picks a day
 * through setCurrentSelectDate, which stores the day and redraws every row. convert then passes
 * both values, along with the occupation ranges, to each row's MeetingView.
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

class MeetingAdapter : BaseQuickAdapter<MeetingRoomBean, BaseViewHolder>(R.layout.item_meeting) {
    /**
     * Copied into each MeetingView only when its row binds, so rows bound before a change keep the
     * old value until they are rebound.
     */
    var myTenantId = 0

    var selectCalendar: Calendar = Calendar.getInstance()


    /**
     * Maps each device type code to its label and drops codes that fromType does not know, then
     * joins the rest with spaces. For codes [a, b] where b is unknown, the result is only a's
     * label, and an empty list gives an empty string.
     */
    fun getDeviceTypeNames(context: Context, typeList: List<Int>): String {
        return typeList.mapNotNull { type ->
            MeetingRoomDeviceType.fromType(type)?.let { deviceType ->
                context.getString(deviceType.stringResId)
            }
        }.joinToString(" ")
    }

    fun setCurrentSelectDate(selectCurrentCalendar: Calendar){
        this.selectCalendar = selectCurrentCalendar
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: MeetingRoomBean) {
        holder.setText(R.id.tv_item_meeting_name, item.name)
        holder.setVisible(R.id.rl_number, true)
        holder.setVisible(R.id.tv_device, true)
        holder.setText(R.id.tv_item_meeting_name, item.name)
        // A null device list is treated as empty, which leaves the device text blank.
        holder.setText(R.id.tv_device, getDeviceTypeNames(context, item.deviceList?: mutableListOf()))
        holder.setText(R.id.tv_number, item.limitPersons.toString())
        val meetingView: MeetingView = holder.getView(R.id.view_meeting_view)
        val tvTag: TagView = holder.getView(R.id.tvMeetingCompany)
        tvTag.setTagText(TenantUtil.getTenantNameById(item.tenantId, true))
        tvTag.setTagColor(TenantUtil.getColorByTenantId(item.tenantId))
        val list = mutableListOf<MeetingTimeRange>()
        // Each occupation's start and end strings are parsed with an ISO-8601 offset pattern, and
        // a null occupation list gives an empty timeline.
        item.roomOccupations?.forEach {
            MeetingTimeRange(
                it.createdBy,
                startTime = it.startTime.stringToCalendar("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"),
                endTime = it.endTime.stringToCalendar("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
            ).let {list.add(it)}
        }
        meetingView.myTenantId = myTenantId
        meetingView.setMeetingTimes(list)
        meetingView.setCurrentSelectDate(selectCalendar)

    }
}
