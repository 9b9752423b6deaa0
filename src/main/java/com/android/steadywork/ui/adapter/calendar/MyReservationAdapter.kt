/*
 * Renders each reservation row with its title, a date followed by a start–end time range, and a
 * horizontal strip of meeting room names, each optionally followed by a tenant tag. convert
 * formats the text from the schedule's start and end strings, then hands off to bindMeetingRooms.
 * bindMeetingRooms rebuilds the strip from nothing on every bind, using addText and addTenantTag
 * to append views to the container. Tenant details come first from the app-wide view model and
 * otherwise from the tenant fields stored on the room.
 */
package com.android.steadywork.ui.adapter.calendar

import android.content.Context
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.base.baselib.theme.ThemeColor
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MyReservationAdapter :
    BaseQuickAdapter<ScheduleEventBean.Schedule, BaseViewHolder>(R.layout.item_reservation) {

    override fun convert(holder: BaseViewHolder, item: ScheduleEventBean.Schedule) {
        holder.setText(R.id.tv_title, item.name)

        // Both ends are parsed, but only the start supplies the date part, so a reservation that
        // runs past midnight shows the start date with only the end's clock time.
        val startCal: java.util.Calendar =
            DatetimeUtil.stringToCalendar(item.startTime)
        val endCal: java.util.Calendar =
            DatetimeUtil.stringToCalendar(item.endTime)

        val startDateText: String =
            DatetimeUtil.formatCalendarReservation(
                context,
                startCal,
            )
        val startTimeText: String = startCal.time.toTimeStampString("HH:mm")
        val endTimeText: String = endCal.time.toTimeStampString("HH:mm")
        // For example, a start at 09:00 and an end at 10:30 produce "<start date text>
        // 09:00-10:30", where the date text comes from formatCalendarReservation.
        val dateTimeRange: String = "$startDateText $startTimeText-$endTimeText"

        holder.setText(R.id.tv_time, dateTimeRange)

        bindMeetingRooms(
            holder = holder,
            schedule = item
        )
    }

    private fun bindMeetingRooms(
        holder: BaseViewHolder,
        schedule: ScheduleEventBean.Schedule,
    ) {
        val roomsContainer: LinearLayout = holder.getView(R.id.ll_meeting_rooms)
        val roomsScroll: HorizontalScrollView = holder.getView(R.id.meeting_rooms_scroll)
        val placeTitleText: TextView = holder.getView(R.id.tv_place_title)
        // The container belongs to a recycled holder, so without this the views from the
        // previously bound schedule would stay and pile up.
        roomsContainer.removeAllViews()
        // The theme, context and density are read once per bind and passed into every view the
        // helpers create.
        val themeColor: ThemeColor = ThemeManager.getInstance().getCurrentTheme()
        val context: Context = holder.itemView.context
        val density: Float = context.resources.displayMetrics.density

        // These local wrappers capture the context, theme and container, so calls in the loop pass
        // only text. Inside them, the call with more arguments resolves to the private member
        // overload.
        fun addText(
            text: String,
        ): AppCompatTextView {
            return addText(context, themeColor, roomsContainer, text)
        }

        fun addTenantTag(
            text: String,
            color: String,
        ) {
            addTenantTag(context, themeColor, roomsContainer, density, text, color)
        }

        // Rooms with blank names are dropped, a null list becomes empty, and the stable sort
        // groups rooms of the same tenant: tenant ids [3, 1, 3] come out as [1, 3, 3] with the two
        // 3s in their original order.
        val visibleRooms: List<ScheduleEventBean.Schedule.MeetingRoom> =
            schedule.meetingRooms
                ?.filter { it.meetingRoomName.isNotBlank() }
                ?.sortedBy { it.meetingRoomTenantId }
                .orEmpty()

        if (visibleRooms.isNotEmpty()) {
            placeTitleText.visibility = View.VISIBLE
            roomsScroll.visibility = View.VISIBLE
            // The separator goes before every room except the first, so two rooms render as name
            // A, tag, "、", name B, tag.
            visibleRooms.forEachIndexed { index, room ->
                if (index > 0) {
                    addText("、")
                }
                addText(room.meetingRoomName)
                // Tenant info from the view model takes priority over the tenant name and color
                // stored on the room.
                val tenantInfo: EnterpriseInfo? =
                    appViewModel.getTenantEnterpriseInfo(room.meetingRoomTenantId)
                if (tenantInfo != null) {
                    // Prefer the short name, fall back to the full name when it is empty
                    val tenantName: String = tenantInfo.shortName
                        ?.takeIf { it.isNotEmpty() }
                        ?: tenantInfo.name
                    addTenantTag(tenantName, tenantInfo.color)
                } else {
                    // When neither source has a tenant name, the room name is shown without a tag.
                    if (room.meetingRoomTenantName.isNotBlank()) {
                        addTenantTag(room.meetingRoomTenantName, room.meetingRoomTenantColor)
                    }
                }
            }
        } else if (schedule.roomName.isNotBlank()) {
            placeTitleText.visibility = View.VISIBLE
            roomsScroll.visibility = View.VISIBLE
            addText(schedule.roomName)
        } else {
            placeTitleText.visibility = View.GONE
            roomsScroll.visibility = View.GONE
        }
    }

    private fun addText(
        context: Context,
        themeColor: ThemeColor,
        roomsContainer: LinearLayout,
        text: String,
    ): AppCompatTextView {
        // Each label uses the theme's primary text color at 14sp and wraps its content, so labels
        // and tags sit side by side in the scrolling row.
        val tv = AppCompatTextView(context)
        tv.text = text
        tv.setTextColor(themeColor.getTextPrimaryColor())
        tv.textSize = 14f
        tv.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        roomsContainer.addView(tv)
        return tv
    }

    private fun addTenantTag(
        context: Context,
        themeColor: ThemeColor,
        roomsContainer: LinearLayout,
        density: Float,
        text: String,
        tagColor: String,
    ) {
        val tag = TagView(context)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The 2dp start margin separates the tag from the room name just before it.
        params.marginStart = dp(density, 2)
        tag.layoutParams = params
        tag.setTagText("@$text", true)
        tag.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 12f)
        // A blank tenant color falls back to the theme's secondary text color.
        if (tagColor.isNotBlank()) {
            tag.setTagColor(tagColor)
        } else {
            tag.setTagColor(themeColor.getTextSecondaryColor())
        }
        roomsContainer.addView(tag)
    }

    private fun dp(density: Float, value: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 2dp at density 2.75 gives 5.5
        // + 0.5 = 6.0, so 6px.
        return ((value * density) + 0.5f).toInt()
    }
}
