/*
 * Draws one row per user: the name plus a BusyView given that user's busy intervals and the shared
 * selected range. setSelectTimeRange must run before any row binds, because convert reads the
 * lateinit startTime and endTime; it stores copies and rebinds every row.
 */
package com.android.steadywork.ui.adapter.calendar

import com.android.steadywork.R
import com.android.steadywork.app.ext.stringToCalendar
import com.android.steadywork.app.widget.calendar.BusyView
import com.android.steadywork.data.model.bean.calendar.BusyListBean
import com.android.steadywork.data.model.bean.calendar.MeetingTimeRange
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.Calendar

class BusyListAdapter : BaseQuickAdapter<BusyListBean, BaseViewHolder>(R.layout.item_busy_user) {

    //开始时间
    lateinit var startTime: Calendar
    lateinit var endTime: Calendar

    fun setSelectTimeRange(start: Calendar, end: Calendar) {
        // Cloning keeps later changes the caller makes to its Calendar objects from moving the
        // range shown.
        this.startTime = start.clone() as Calendar
        this.endTime = end.clone() as Calendar
        notifyDataSetChanged()
    }

    override fun convert(
        holder: BaseViewHolder,
        item: BusyListBean
    ) {
        holder.setText(R.id.tv_item_user_name, item.nickName)
        val busyView = holder.getView<BusyView>(R.id.view_busy_view)
        val busyBeans = arrayListOf<MeetingTimeRange>()
        // An empty userBusy leaves busyBeans empty, so the view receives no busy spans.
        if (item.userBusy.isNotEmpty()) {
            item.userBusy.forEach {
                // Both ends are parsed with a millisecond, time-zone-offset pattern.
                val busyTimeBean = MeetingTimeRange(
                    it.userId,
                    it.startTime.stringToCalendar("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"),
                    it.endTime.stringToCalendar("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                )
                busyBeans.add(busyTimeBean)
            }
        }

        busyView.setBusyTimes(busyBeans)
        //设置当前选择时间
        val newTimeRange = MeetingTimeRange(0L, startTime, endTime)
        busyView.setSelectTimeRange(newTimeRange)
    }
}
