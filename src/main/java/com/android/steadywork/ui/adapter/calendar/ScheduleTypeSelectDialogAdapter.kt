/*
 * Fills each row of the schedule type selection dialog from one type entry. convert picks the
 * label from a fixed type-to-string mapping, or for type 99 uses the entry's own name plus a
 * tenant tag in the tenant's colour. It binds the type icon for every type except 0. Then
 * setImageNameOrNull shows or clears the check mark from isNewScheduleSelect.
 */
package com.android.steadywork.ui.adapter.calendar

import android.graphics.Color
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.data.model.bean.calendar.CalendarFestivalTypeModelListBaseResp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView
import app.theme.ThemeManager

/**
 * Each row inflates item_schedule_type_select_dialog and is bound in convert.
 */
class ScheduleTypeSelectDialogAdapter : BaseQuickAdapter<CalendarFestivalTypeModelListBaseResp, BaseViewHolder>(
    R.layout.item_schedule_type_select_dialog) {

    override fun convert(holder: BaseViewHolder, item: CalendarFestivalTypeModelListBaseResp) {
        val tagName = holder.getView<TagView>(R.id.tagCompanyName)
        val tagType = holder.getView<TextView>(R.id.tvScheduleType)
        val tagIsSelect = holder.getView<FastImageView>(R.id.ivCheck)
        val typeIcon = holder.getView<ScheduleTitleTypeIconView>(R.id.ivScheduleType)

        //清空文本
        tagName.setTagText(null)
        val calendarFestivalType = item.calendarFestivalType
        // Types 1 to 7 map to fixed string resources. Any other type that is not 99 gets an empty
        // label and a cleared icon.
        if (calendarFestivalType != 99) {
            when (calendarFestivalType) {
                //公休(通用)、补班(通用)
                1 -> tagType.text = context.getString(R.string.schedule_list_holiday)
                //日程(通用)
                2 -> tagType.text = context.getString(R.string.schedule)
                //ToDo(通用)
                3 -> tagType.text = context.getString(R.string.todo)
                //生日（通用）
                4 -> tagType.text = context.getString(R.string.birthday)
                //请假(通用)
                5 -> tagType.text = context.getString(R.string.ask_for_leave)
                // Type 6 takes its label from R.string.meet.
                6 -> tagType.text = context.getString(R.string.meet)
                //周年(通用)
                7 -> tagType.text = context.getString(R.string.anniversary)
                else -> {
                    tagType.text = ""
                    // The icon is cleared here, but the check below rebinds it for any type other
                    // than 0. For example, type 8 ends with an empty label and a bound icon, while
                    // type 0 keeps the cleared icon.
                    typeIcon.clearIcon()
                }
            }
        } else {
            //企业自定义
            tagType.text = item.calendarFestivalTypeName
            // The tag shows the tenant name looked up by tenantId. Color.parseColor throws
            // IllegalArgumentException if the tenant colour string cannot be parsed.
            tagName.setTagText(TenantUtil.getCalendarTenantNameById(item.tenantId, true))
            tagName.setTagColor(Color.parseColor(TenantUtil.getColorByTenantId(item.tenantId)))
        }

        if (item.calendarFestivalType != 0) {
            typeIcon.bindScheduleTypeIconOriginal(
                calendarFestivalType = item.calendarFestivalType,
                calendarFestivalTypeName = item.calendarFestivalTypeName,
                iconUrl = item.iconUrl,
            )
        }
        // Unselected rows get their drawable cleared, so a recycled row never keeps a stale check
        // mark.
        setImageNameOrNull(tagIsSelect, item.isNewScheduleSelect)
    }

    /**
     * 类型选择弹窗里，选中态用勾选资源，非选中清空图片。
     */
    private fun setImageNameOrNull(
        fastImageView: FastImageView,
        isChecked: Boolean,
    ) {
        if (isChecked) {
            // Selected rows load check_box_sel.png with a fixed colour and the current theme
            // colour.
            fastImageView.setImageName(
                "check_box_sel.png",
                Color.parseColor("#3D4CA1"),
                ThemeManager.getInstance().currentTheme.themeColor,
            )
        } else {
            fastImageView.setImageDrawable(null)
        }
    }
}
