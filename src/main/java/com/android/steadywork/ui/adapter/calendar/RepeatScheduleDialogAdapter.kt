/*
 * Shows the repeat options as a single-choice list, where each row prints its RepeatEnum label and
 * shows a check image only when selected. Selection is driven by the selectBean property:
 * assigning it rewrites isSelect on every row and redraws, and getSelectTime returns it.
 */
package com.android.steadywork.ui.adapter.calendar

import android.graphics.Color
import android.widget.TextView
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.RepeatScheduleBean
import com.android.steadywork.data.model.enums.RepeatEnum
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

class RepeatScheduleDialogAdapter :
    BaseQuickAdapter<RepeatScheduleBean, BaseViewHolder>(R.layout.item_remind_time_dialog) {

    /**
     * Starts as None selected. The setter selects every row whose repeatEnum.type matches; other
     * rows are unselected.
     */
    var selectBean: RepeatScheduleBean = RepeatScheduleBean(RepeatEnum.None, isSelect = true)
        set(value) {
            data.forEach {
                // Rows are matched by repeatEnum.type rather than identity, so a bean built
                // elsewhere with the same enum still selects the list's own row.
                it.isSelect = it.repeatEnum.type == value.repeatEnum.type
            }
            notifyDataSetChanged()
            field = value
        }

    override fun convert(holder: BaseViewHolder, item: RepeatScheduleBean) {
        val tvRemindTime = holder.getView<TextView>(R.id.tvTime)
        val ivCheck = holder.getView<FastImageView>(R.id.ivCheck)

        tvRemindTime.text = context.getText(item.repeatEnum.stringResId)
        if (item.isSelect) {
            ivCheck.setImageName(
                "check_box_sel.png",
                Color.parseColor("#3D4CA1"),
                ThemeManager.getInstance().getCurrentTheme().themeColor
            )
        } else {
            // Clearing the image also wipes a check left behind on a recycled view.
            ivCheck.setImageDrawable(null)
        }
    }

    fun getSelectTime() = selectBean
}
