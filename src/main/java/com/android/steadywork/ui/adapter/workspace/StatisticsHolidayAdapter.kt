/*
 * Binds two kinds of entries, leave records (item type 1) and missed-punch reissue records (item
 * type 2), into one shared row layout, filling a title, a time text and an approval badge for
 * each. Leave rows choose their time formatting from timeType: timeType 2 goes through
 * formatTimeString with server timestamps, and any other value goes through formatDateString and
 * markToText with plain dates and half-day marks. Reissue rows parse one server timestamp and show
 * it as month-day hour:minute.
 */
package com.android.steadywork.ui.adapter.workspace

import android.graphics.Color
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.ext.formatServerTimeToOther
import com.android.steadywork.app.ext.getDateWithServerTimeStampToDate
import com.android.steadywork.data.model.bean.workspace.StatisticsLeaveBean
import com.android.steadywork.data.model.bean.workspace.StatisticsReissuesBean
import com.android.steadywork.data.model.enums.PunchApplyApprovalStatus
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * description: 休假调休Adapter
 */
class StatisticsHolidayAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {

    init {
        // Both types inflate the same layout, so convert must set tvPunchTitle, tvTime and
        // tv_holiday_state for every type, because a reused holder may still hold the other type's
        // values.
        addItemType(1, R.layout.item_statistics_holiday)
        addItemType(2, R.layout.item_statistics_holiday)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            1 -> {
                // The cast relies on every entry with itemType 1 being a StatisticsLeaveBean; any
                // other class throws ClassCastException here.
                val data = (item as StatisticsLeaveBean)
                // For timeType 2 the unit follows isAllDay, so a leave name plus days 3 becomes
                // that name, "3" and the day string when all-day, or the hour string when not.
                if (data.timeType == 2) {
                    if (data.isAllDay) {
                        holder.setText(R.id.tvPunchTitle, data.leaveName + data.days + context.getString(R.string.day))
                    } else {
                        holder.setText(R.id.tvPunchTitle, data.leaveName + data.days + context.getString(R.string.hour))
                    }
                    // days is passed as a Float only so formatTimeString can tell a single day
                    // from a multi-day range.
                    holder.setText(R.id.tvTime, formatTimeString(data.startDateTime,data.endDateTime,data.isAllDay,data.days.toFloat()))
                }else{
                    // Any timeType other than 2 always uses the day unit and shows dates with
                    // their morning or afternoon marks.
                    holder.setText(R.id.tvPunchTitle, data.leaveName + data.days + context.getString(R.string.day))
                    holder.setText(R.id.tvTime, formatDateString(data.startDate,data.startDateMark,data.endDate,data.endDateMark))
                }
                // Only the Initiate and Approve statuses restyle the state view. Any other status
                // clears it.
                if(data.approvalStatus == PunchApplyApprovalStatus.Initiate.type){//审批中
                    holder.setBackgroundResource(R.id.tv_holiday_state, R.drawable.bg_f39405_4)
                    holder.setTextColor(R.id.tv_holiday_state, Color.parseColor("#F39405"))
                    holder?.setText(R.id.tv_holiday_state, context.getString(R.string.in_progress))
                }else if(data.approvalStatus == PunchApplyApprovalStatus.Approve.type){//已通过
                    holder.setBackgroundResource(R.id.tv_holiday_state, R.drawable.bg_09bf46_4)
                    holder.setTextColor(R.id.tv_holiday_state, Color.parseColor("#09BF46"))
                    holder?.setText(R.id.tv_holiday_state, context.getString(R.string.Approved))
                }else{
                    // A background resource or colour set for an earlier status stays on a reused
                    // holder unless it is reset, so the fallback sets a transparent background and
                    // empty text explicitly.
                    holder.setBackgroundColor(R.id.tv_holiday_state, Color.TRANSPARENT)
                    holder.setText(R.id.tv_holiday_state, "")
                }
            }
            2 -> {
                val data = (item as StatisticsReissuesBean)
                // A new formatter is built for each bind with the device's default locale, and
                // gives output shaped like "03-07 09:05".
                val sdf = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                // The server value is read as ISO-8601 with milliseconds and a zone offset before
                // it is formatted for display.
                val dateTime = data.dateTime.getDateWithServerTimeStampToDate("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                holder.setText(R.id.tvPunchTitle, context.getString(R.string.missed_punch_application))
                holder.setText(R.id.tvTime, (sdf.format(dateTime!!)))
                // Reissue rows use the same badge drawables, colours and strings as leave rows.
                if(data.approvalStatus == PunchApplyApprovalStatus.Initiate.type){//审批中
                    holder.setBackgroundResource(R.id.tv_holiday_state, R.drawable.bg_f39405_4)
                    holder.setTextColor(R.id.tv_holiday_state, Color.parseColor("#F39405"))
                    holder?.setText(R.id.tv_holiday_state, context.getString(R.string.in_progress))
                }else if(data.approvalStatus == PunchApplyApprovalStatus.Approve.type){//已通过
                    holder.setBackgroundResource(R.id.tv_holiday_state, R.drawable.bg_09bf46_4)
                    holder.setTextColor(R.id.tv_holiday_state, Color.parseColor("#09BF46"))
                    holder?.setText(R.id.tv_holiday_state, context.getString(R.string.Approved))
                }else{
                    holder.setBackgroundColor(R.id.tv_holiday_state, Color.TRANSPARENT)
                    holder.setText(R.id.tv_holiday_state, "")
                }
            }
        }
    }

    /**
     * 时间格式化
     */
    private fun formatTimeString(startDateTime: String, endDateTime: String, isAllDay: Boolean, days:Float): String {
        // All-day leaves longer than one day show "MM/dd - MM/dd"; one day or less, including 0.5,
        // shows only the start day. Other leaves show start and end with hours and minutes. A null
        // from formatServerTimeToOther becomes an empty string, so a side that fails to format
        // leaves only the " - " around it.
        if (isAllDay){
            return if (days > 1){
                "${startDateTime.formatServerTimeToOther(outPattern = "MM/dd") ?: ""} - ${endDateTime.formatServerTimeToOther(outPattern = "MM/dd") ?: ""}"
            }else{
                startDateTime.formatServerTimeToOther(outPattern = "MM/dd") ?: ""
            }
        }
        return "${startDateTime.formatServerTimeToOther(outPattern = "MM/dd HH:mm") ?: ""} - ${endDateTime.formatServerTimeToOther(outPattern = "MM/dd HH:mm") ?: ""}"
    }

    /**
     * 拼接时间
     */
    fun formatDateString(startDate: String,startDateMark:Int, endDate: String,endDateMark:Int): String {
        // The half-day strings come from the application instance, not from the adapter's context.
        val context = App.instance

        val yearFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
        val noYearFormatter = DateTimeFormatter.ofPattern("MM/dd")

        // LocalDate.parse accepts only ISO yyyy-MM-dd text and throws DateTimeParseException for
        // anything else.
        val start = LocalDate.parse(startDate)
        val end = LocalDate.parse(endDate)

        // The year is dropped only when both dates share it, giving "MM/dd(mark) - MM/dd(mark)"; a
        // range that crosses years shows "yyyy/MM/dd(mark)" on both sides.
        val yearFormat = if (start.year == end.year) noYearFormatter else yearFormatter

        val startStr = "${start.format(yearFormat)}(${markToText(context,startDateMark)})"
        val endStr = "${end.format(yearFormat)}(${markToText(context,endDateMark)})"

        return "$startStr - $endStr"
    }

    /**
     * 上下午 转换类型
     */
    private fun markToText(context: App, mark: Int): String {
        // Mark 1 maps to the morning string and 2 to the afternoon string; any other value gives
        // "", which leaves empty brackets after that date.
        return when (mark) {
            1 -> context.getString(R.string.am)
            2 -> context.getString(R.string.pm)
            else -> ""
        }
    }

}
