/*
 * Binds calendar picker rows. Each row has a colored dot, filled when the calendar is selected and
 * hollow otherwise, plus a check icon, a tenant tag and a title. The title's wording depends on
 * the subscription type. Each row is built only from its CalendarBean and TenantUtil lookups, and
 * the last row drops its divider.
 */
package com.android.steadywork.ui.adapter.calendar

import android.graphics.Color
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.ColoredDotView
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.data.model.bean.calendar.CalendarBean
import com.android.steadywork.databinding.ItemScheduleSelectCalendarBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class ScheduleSelectCalendarAdapter :
    BaseQuickAdapter<CalendarBean, BaseDataBindingHolder<ItemScheduleSelectCalendarBinding>>(R.layout.item_schedule_select_calendar) {

    public override fun convert(
        holder: BaseDataBindingHolder<ItemScheduleSelectCalendarBinding>,
        item: CalendarBean
    ) {
        // Compares the holder's position with the list's last index; with three items, only
        // position 2 hides its divider.
        val isLastItem = holder.bindingAdapterPosition == data.lastIndex
        val divider: View = holder.getView(R.id.rowDivider)
        divider.setBackgroundColor(Color.WHITE)
        divider.visibility = if (isLastItem) View.GONE else View.VISIBLE

        // Selection drives both the check icon, which is gone when unselected, and whether the dot
        // is drawn hollow.
        holder.setGone(R.id.ivSelect, !item.selected)
        holder.getView<View>(R.id.ivEndIcon).visibility = View.VISIBLE

        val viewSelect = holder.getView<ColoredDotView>(R.id.viewSelect)
        val tagCompanyName = holder.getView<TagView>(R.id.tagCompanyName)

        // A color may arrive without '#', so "327edc" becomes "#327edc". Null falls back to
        // "#327edc". An unparseable value also falls back to "#327edc".
        try {
            if (item.color != null && !item.color.contains("#")) {
                viewSelect.setDotColor(Color.parseColor("#" + item.color))
            } else {
                viewSelect.setDotColor(Color.parseColor(item.color ?: "#327edc"))
            }
        } catch (e: Exception) {
            viewSelect.setDotColor(Color.parseColor("#327edc"))
        }
        viewSelect.setIsHollow(!item.selected)

        tagCompanyName.setTagText(
            TenantUtil.getCalendarTenantNameById(item.subscribeTenantId, singleLine = true)
        )
        tagCompanyName.setTagColor(
            Color.parseColor(TenantUtil.getColorByTenantId(item.subscribeTenantId))
        )
        // Type 3 rows keep the plain or suffixed calendar name and add a subtitle naming the
        // sharer by nickname.
        if (item.subscribeType == 3) {
            // Calendar shared by another user
            if (item.isOtherDefaultCalendar) {
                holder.setText(
                    R.id.tvTitle,
                    item.calendarName + context.getString(R.string.name_calendar)
                )
            } else {
                holder.setText(R.id.tvTitle, item.calendarName)
            }
            holder.setVisible(R.id.tvSubtitle, true)
            holder.setText(R.id.tvSubtitle, context.getString(R.string.share_by_x, item.nickName))
        } else {
            // Type 1 with tenantId 0 gets the my_calendar title and no tenant tag. Every other
            // non-shared calendar shows the tag.
            if (item.subscribeType == 1 && item.tenantId == 0) {
                holder.setText(R.id.tvTitle, context.getString(R.string.my_calendar))
                tagCompanyName.visibility = View.GONE
            } else {
                tagCompanyName.visibility = View.VISIBLE
                if (item.isOtherDefaultCalendar) {
                    holder.setText(
                        R.id.tvTitle,
                        item.calendarName + context.getString(R.string.name_calendar)
                    )
                } else {
                    holder.setText(R.id.tvTitle, item.calendarName)
                }
            }
            // Non-shared rows remove the subtitle entirely, so it takes no space.
            holder.setGone(R.id.tvSubtitle, true)
        }
    }
}
