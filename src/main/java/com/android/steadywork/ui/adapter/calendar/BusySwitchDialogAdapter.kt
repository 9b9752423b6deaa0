/*
 * Lists busy and not-busy options for a dialog: each row's label comes from isBusyText, and a
 * check box image appears only on items whose isSelect is true.
 */
package com.android.steadywork.ui.adapter.calendar

import android.graphics.Color
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.workspace.BusySwitchBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView
import app.theme.ThemeManager

class BusySwitchDialogAdapter :
    BaseQuickAdapter<BusySwitchBean, BaseViewHolder>(R.layout.item_remind_time_dialog) {

    /**
     * Selected rows draw check_box_sel.png with a fixed color and the current theme's icon color;
     * unselected rows clear the drawable so a recycled row loses an earlier check.
     */
    private fun setImageNameOrNull(dataImage: FastImageView, isSelect: Boolean) {
        if (isSelect) {
            dataImage.setImageName(
                "check_box_sel.png",
                Color.parseColor("#3D4CA1"),
                ThemeManager.getInstance().currentTheme.getIconColor()
            )
        } else {
            dataImage.setImageDrawable(null)
        }
    }

    override fun convert(holder: BaseViewHolder, item: BusySwitchBean) {
        val textView = holder.getView<TextView>(R.id.tvTime)
        val dataImage = holder.getView<FastImageView>(R.id.ivCheck)
        // Both strings are loaded on each bind, and isBusyText picks which one the row shows.
        val busyText = context.getString(R.string.busy)
        val notBusyText = context.getString(R.string.not_busy)
        textView.text = if (item.isBusyText) busyText else notBusyText
        setImageNameOrNull(dataImage, item.isSelect)
    }
}
