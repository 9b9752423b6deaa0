/*
 * Binds schedule-type filter rows, each with a themed check circle that reflects isCalendarSelect,
 * a type icon, a title and a tenant tag. The numeric calendarFestivalType picks the title string.
 * Type 99 uses the server-supplied type name instead and is the only type that shows a tenant name
 * and color. Theme colors are read again on every bind, so a rebind picks up the current theme.
 */
package com.android.steadywork.ui.adapter.calendar

import android.graphics.Color
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.CircleCheckView
import com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ScheduleTypeFilterAdapter :
    BaseQuickAdapter<CalendarFestivalTypeModelListBaseResp, BaseViewHolder>(R.layout.item_scheduel_type_filter) {

    public override fun convert(holder: BaseViewHolder, item: CalendarFestivalTypeModelListBaseResp) {
        val tagCompanyName = holder.getView<TagView>(R.id.tagCompanyName)
        val viewSelect = holder.getView<CircleCheckView>(R.id.viewSelect)
        val tenantName = TenantUtil.getCalendarTenantNameById(
            item.tenantId, singleLine = true
        )
        // Only type 99 carries a tenant label; every other type passes null, so its tag gets no
        // text.
        if (item.calendarFestivalType == 99) {
            tagCompanyName.setTagText(tenantName)
            tagCompanyName.setTagColor(
                Color.parseColor(TenantUtil.getColorByTenantId(item.tenantId))
            )
        } else {
            tagCompanyName.setTagText(null)
        }

        // 根据主题色设置选中的颜色
        val theme = ThemeManager.getInstance().currentTheme
        // Fill, checked stroke and unchecked stroke all use the same theme color.
        viewSelect.setCheckedFillColor(theme.getThemeColor())
        viewSelect.setCheckedStrokeColor(theme.getThemeColor())
        viewSelect.setUncheckedStrokeColor(theme.getThemeColor())
        viewSelect.setStrokeWidthDp(1.5f)

        // The check state comes straight from the item, so toggling must update isCalendarSelect
        // and rebind the row.
        viewSelect.isChecked = item.isCalendarSelect

        val ivScheduleIcon = holder.getView<ScheduleTitleTypeIconView>(R.id.ivScheduleIcon)

        // Codes 1 to 7 map to fixed string resources, and 99 uses calendarFestivalTypeName.
        when (item.calendarFestivalType) {
            2 -> {
                holder.setText(R.id.tvTitle, context.getString(R.string.schedule_list_schedule))
            }
            4 -> {
                holder.setText(R.id.tvTitle, context.getString(R.string.schedule_list_birthday))
            }
            1 -> {
                holder.setText(R.id.tvTitle, context.getString(R.string.schedule_list_holiday))
            }
            5 -> holder.setText(R.id.tvTitle, context.getString(R.string.schedule_list_leave))
            6 -> holder.setText(R.id.tvTitle, context.getString(R.string.meet))
            99 -> holder.setText(R.id.tvTitle, item.calendarFestivalTypeName)
            3 -> holder.setText(R.id.tvTitle, context.getString(R.string.schedule_list_todo))
            7 -> holder.setText(R.id.tvTitle, context.getString(R.string.anniversary))
        }

        //给图标数据
        ivScheduleIcon.bindScheduleTypeIconOriginal(
            item.calendarFestivalType,
            item.calendarFestivalTypeName,
            item.iconUrl
        )
    }
}
