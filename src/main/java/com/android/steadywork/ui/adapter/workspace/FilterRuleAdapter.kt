/*
 * Binds punch-rule filter rows: a checkbox icon that follows each rule's isSelected flag, tinted
 * with the theme colour, and the rule name as the title.
 */
package com.android.steadywork.ui.adapter.workspace

import android.graphics.Color
import com.android.steadywork.data.model.bean.workspace.PunchRuleBean
import app.theme.ThemeManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView
import com.android.steadywork.R

/**
 * 打卡规则筛选的适配器
 */
class FilterRuleAdapter :
    BaseQuickAdapter<PunchRuleBean, BaseViewHolder>(R.layout.item_filter_punch_rule) {
    override fun convert(holder: BaseViewHolder, item: PunchRuleBean) {
        val themeColor = ThemeManager.getInstance().currentTheme.themeColor

        val view = holder.getView<FastImageView>(R.id.ivSelect)

        // Only the image name depends on isSelected; both branches pass the same colour arguments.
        if (item.isSelected) {
            view.setImageName("check_box_sel.png", CHECK_BOX_SRC_COLOR, themeColor)
        } else {
            view.setImageName("check_box_nor.png", CHECK_BOX_SRC_COLOR, themeColor)
        }

        holder.setText(R.id.tvTitle, item.clockInRulName)
    }

    companion object {
        /**
         * Parsed once when the class loads, not on every bind.
         */
        private val CHECK_BOX_SRC_COLOR = Color.parseColor("#3D4CA1")
    }
}
