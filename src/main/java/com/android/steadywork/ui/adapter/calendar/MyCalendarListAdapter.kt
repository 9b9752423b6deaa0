/*
 * Binds each CalendarBean to a calendar list row with a colored check circle, a tenant tag, a
 * title and an optional subtitle. The check circle uses the calendar's own color, and the tag uses
 * a color looked up by subscribeTenantId. The title depends on subscribeType. Type 3 adds a
 * subtitle naming the sharer. Type 1 with tenantId 0 uses the my_calendar string and hides the
 * tag. Every other row shows only the name.
 */
package com.android.steadywork.ui.adapter.calendar

import android.graphics.Color
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.CircleCheckView
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.theme.ThemeManager

class MyCalendarListAdapter :
    BaseQuickAdapter<CalendarBean, BaseViewHolder>(R.layout.item_all_calendar_list) {

    override fun convert(holder: BaseViewHolder, item: CalendarBean) {
        val cb = holder.getView<CircleCheckView>(R.id.ivSelect)
        cb.visibility = View.VISIBLE

        // The tag is made visible on every bind because the own-calendar branch below hides it and
        // holders are recycled.
        val tagView = holder.getView<TagView>(R.id.tagCompanyName)
        tagView.visibility = View.VISIBLE

        // The color is accepted with or without a leading #, so "ff0000" becomes "#ff0000". A null
        // color becomes "#null", fails to parse, and falls back to the fixed default, as does any
        // other parse failure.
        val checkedColor = try {
            if (item.color?.contains("#") == true) {
                Color.parseColor(item.color)
            } else {
                Color.parseColor("#" + item.color)
            }
        } catch (e: Exception) {
            Color.parseColor("#327edc")
        }
        cb.setCheckedFillColor(checkedColor)
        cb.setCheckedStrokeColor(checkedColor)
        cb.setUncheckedStrokeColor(ThemeManager.getInstance().getCurrentTheme().uncheckedStrokeColor)
        cb.setStrokeWidthDp(1.5f)
        cb.isChecked = item.selected
        holder.setVisible(R.id.ivEndIcon, true)
        // 第二个参数取默认值，仅显式传第三个参数
        tagView.setTagText(TenantUtil.getCalendarTenantNameById(item.subscribeTenantId, true), limit = false)

        val newColorResult = item.subscribeTenantId
        // Unlike the check color above, this tenant color string is parsed without a fallback.
        tagView.setTagColor(Color.parseColor(TenantUtil.getColorByTenantId(newColorResult)))
        // Shared calendars get a subtitle built from nickName through the share_by_x format
        // string.
        if (item.subscribeType == 3) {
            // Flagged calendars get the name_calendar suffix appended to calendarName.
            if (item.isOtherDefaultCalendar) {
                holder.setText(
                    R.id.tvTitle,
                    item.calendarName + context.getString(R.string.name_calendar)
                )
            } else {
                holder.setText(
                    R.id.tvTitle,
                    item.calendarName
                )
            }
            holder.setVisible(R.id.tvSubtitle, true)
            holder.setText(
                R.id.tvSubtitle,
                context.getString(R.string.share_by_x, item.nickName)
            )
        } else {
            // Only the combination of type 1 and tenantId 0 replaces the name with the fixed
            // my_calendar title.
            if (item.subscribeType == 1 && item.tenantId == 0) {
                holder.setText(
                    R.id.tvTitle,
                    context.getString(R.string.my_calendar)
                )
                tagView.visibility = View.GONE
            } else {
                if (item.isOtherDefaultCalendar) {
                    holder.setText(
                        R.id.tvTitle,
                        item.calendarName + context.getString(R.string.name_calendar)
                    )
                } else {
                    holder.setText(
                        R.id.tvTitle,
                        item.calendarName
                    )
                }
            }
            // The subtitle is hidden for every non-shared row so that a recycled holder does not
            // keep an old sharer line.
            holder.setGone(R.id.tvSubtitle, true)
        }
    }
}
