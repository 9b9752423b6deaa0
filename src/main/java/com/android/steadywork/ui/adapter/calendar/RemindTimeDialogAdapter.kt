/*
 * Binds reminder choices, preset rows plus custom rows that carry a CustomRemind, each with a tick
 * toggled by tapping the row. Selection lives in each RemindTimeBean's isSelect flag, so the row
 * click handler and the select helpers change the shared data list and then redraw it all. The
 * None row excludes the rest: choosing it clears every other tick, and choosing anything else
 * clears it. Custom rows are rebuilt, added or removed by editing a copy of data and passing it to
 * setList.
 */
package com.android.steadywork.ui.adapter.calendar

import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.RemindTimeBean
import com.android.steadywork.data.model.bean.calendar.CustomRemind
import com.android.steadywork.data.model.enums.RemindEnum
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

class RemindTimeDialogAdapter :
    BaseQuickAdapter<RemindTimeBean, BaseViewHolder>(R.layout.item_remind_time_dialog) {

    /**
     * Receives the tapped custom row's CustomRemind; nothing is removed here, as row removal goes
     * through removeCustomRow.
     */
    var onDeleteCustomClick: ((CustomRemind) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: RemindTimeBean) {
        val theme = ThemeManager.getInstance().getCurrentTheme()
        val tvRemindTime = holder.getView<TextView>(R.id.tvTime)
        val tvCustomTag = holder.getView<TextView>(R.id.tvCustomTag)
        val ivCheck = holder.getView<FastImageView>(R.id.ivCheck)
        val ivDelete = holder.getView<FastImageView>(R.id.ivDelete)

        tvRemindTime.text = item.remindTime
        tvRemindTime.setTextColor(theme.textPrimaryColor)
        tvCustomTag.setTextColor(theme.textSecondaryColor)
        tvCustomTag.visibility = if (item.isCustom) View.VISIBLE else View.GONE
        ivDelete.visibility = if (item.isCustom) View.VISIBLE else View.GONE
        // Holders are recycled, so preset rows clear the listener; otherwise a reused view could
        // still fire a delete for an earlier custom row.
        if (item.isCustom) {
            ivDelete.setImageName("schedule_remind_custom_delete.png")
            ivDelete.setOnClickListener {
                // A custom row whose customRemind is null shows the icon, but tapping it does
                // nothing.
                item.customRemind?.let { onDeleteCustomClick?.invoke(it) }
            }
        } else {
            ivDelete.setOnClickListener(null)
        }
        holder.itemView.setOnClickListener {
            //点击None选项，取消其他所有的选中
            if (item.type == RemindEnum.None.type) {
                // The tapped None row is cleared too, so the toggle below always leaves None
                // selected and every other row unselected.
                data.forEach { it.isSelect = false }
            } else {
                //点击其他选项，取消None的选中
                data.forEach {
                    if (it.type == RemindEnum.None.type) {
                        it.isSelect = false
                    }
                }
            }
            // For other rows this is a plain toggle: a selected preset row tapped once becomes
            // unselected with None still off, and tapping it again reselects it.
            item.isSelect = !item.isSelect
            notifyDataSetChanged()
        }
        if (item.isSelect) {
            ivCheck.setImageName(
                "check_box_sel.png", Color.parseColor("#3D4CA1"), theme.themeColor
            )
        } else {
            ivCheck.setImageName(
                "check_box_nor.png", Color.parseColor("#3D4CA1"), theme.themeColor
            )
        }
    }

    fun getSelectTime(): List<RemindTimeBean> = data

    /** 将自定义选项写入 adapter（仅写入自定义行，不覆盖预设行选中态） */
    fun setCustomRows(customs: List<CustomRemind>, labels: Map<CustomRemind, String>) {
        // Preset rows keep their current isSelect, and all old custom rows are replaced by the
        // given ones, so repeated calls do not duplicate rows; a custom without a label shows its
        // raw value.
        val preset = data.filterNot { it.isCustom }
        val merged = preset.toMutableList()
        customs.forEach { cr ->
            merged += RemindTimeBean(
                remindTime = labels[cr] ?: cr.value.toString(),
                type = 0,
                isCustom = true,
                customRemind = cr
            )
        }
        setList(merged)
    }

    fun addCustomRow(custom: CustomRemind, label: String) {
        // Equal custom rows are not added twice; otherwise the None row is removed from the list
        // entirely rather than just unselected, and the new row is appended already selected.
        val list = data.toMutableList()
        // 已存在则不重复添加
        if (list.any { it.isCustom && it.customRemind == custom }) return
        // 删除"无"选项，新增自定义选项
        list.removeAll { it.type == RemindEnum.None.type }
        list += RemindTimeBean(
            remindTime = label,
            type = 0,
            isSelect = true,
            isCustom = true,
            customRemind = custom
        )
        setList(list)
    }

    fun removeCustomRow(custom: CustomRemind) {
        val list = data.toMutableList()
        list.removeAll { it.isCustom && it.customRemind == custom }
        setList(list)
    }

    fun hasCustom(custom: CustomRemind): Boolean =
        data.any { it.isCustom && it.customRemind == custom }

    /** 选中某个自定义行 */
    fun selectCustom(custom: CustomRemind) {
        // Only sets ticks and never toggles; apart from None, no other row is cleared, and an
        // unknown value changes nothing but still redraws.
        data.firstOrNull { it.isCustom && it.customRemind == custom }?.isSelect = true
        data.firstOrNull { it.type == RemindEnum.None.type }?.isSelect = false
        notifyDataSetChanged()
    }

    /** 选中某个预设行（type 对应 RemindEnum.Xxx.type） */
    fun selectPreset(type: Int) {
        // Matches only non-custom rows, so a custom row with the same type number is left alone.
        data.firstOrNull { !it.isCustom && it.type == type }?.isSelect = true
        data.firstOrNull { it.type == RemindEnum.None.type }?.isSelect = false
        notifyDataSetChanged()
    }

    fun customRows(): List<RemindTimeBean> = data.filter { it.isCustom }
}
