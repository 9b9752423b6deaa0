/*
 * Lists time zones by their ScheduleTimeZoneCatalog label and colors each row from the current
 * theme at bind time. It marks the row whose IANA id exactly equals selectedIANA.
 */
package com.android.steadywork.ui.adapter.calendar

import android.view.View
import android.widget.TextView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.ScheduleTimeZoneCatalog
import com.android.steadywork.data.model.bean.calendar.ScheduleTimeZoneItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ScheduleTimeZoneAdapter :
    BaseQuickAdapter<ScheduleTimeZoneItem, BaseViewHolder>(R.layout.item_schedule_time_zone) {

    /** 当前选中的 IANA，用于显示 ✓ */
    var selectedIANA: String = ""
        set(value) {
            // Any assignment rebinds all rows, so both the previous and the new selected row
            // refresh.
            field = value
            notifyDataSetChanged()
        }

    public override fun convert(holder: BaseViewHolder, item: ScheduleTimeZoneItem) {
        val color = ThemeManager.getInstance().currentTheme
        holder.setText(R.id.tv_time_zone_name, ScheduleTimeZoneCatalog.displayLabel(item.iana))
        holder.getView<TextView>(R.id.tv_time_zone_name).setTextColor(color.textColorValue)
        holder.getView<TextView>(R.id.iv_checked).setTextColor(color.themeColor)
        holder.getView<View>(R.id.view_divider).setBackgroundColor(color.dividerColor)

        val isSelected = item.iana == selectedIANA
        // When hidden, the mark keeps its space, so labels stay aligned across rows.
        holder.setVisible(R.id.iv_checked, isSelected)
    }
}
