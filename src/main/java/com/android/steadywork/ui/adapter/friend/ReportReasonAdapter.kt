/*
 * Shows report reasons as a single-choice list in which the chosen row gets a primary-colour
 * background and text. The choice is kept as a row position in selectIndex, and a tap redraws the
 * whole list.
 */
package com.android.steadywork.ui.adapter.friend

import com.android.steadywork.R
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.databinding.AdapterReportReasonBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.theme.ThemeManager

/**
 *  description :举报理由
 */
class ReportReasonAdapter : BaseQuickAdapter<String, BaseDataBindingHolder<AdapterReportReasonBinding>>(R.layout.adapter_report_reason) {
    /**
     * Holds the position of the selected row; -1 means no reason is selected, so every row draws
     * in the unselected style.
     */
    var selectIndex = -1

    override fun convert(holder: BaseDataBindingHolder<AdapterReportReasonBinding>, item: String) {
        holder.dataBinding?.apply {
            tvReason.text = item
            // Selection is matched by position rather than by text, so inserting or removing items
            // moves the highlight to whatever row now has that index.
            if (holder.bindingAdapterPosition == selectIndex) {
                //文字颜色 选中
                 ShapeViewUtil.applySolid(
                     rlBg,
                     ThemeManager.instance.currentTheme.primaryColor(),
                     DensityUtil.dp2px(context, 2).toFloat(),
                     ThemeManager.instance.currentTheme.primaryColor(), 1f, 0.2f)
                tvReason.setTextColor(ThemeManager.instance.currentTheme.primaryColor())
            } else {
                ShapeViewUtil.applySolid(
                    rlBg,
                    ThemeManager.instance.currentTheme.uncheckedBgColor(),
                    DensityUtil.dp2px(context, 2).toFloat(),
                    ThemeManager.instance.currentTheme.primaryColor(), 1f, 0.5f)
                //文字颜色 未选中
                tvReason.setTextColor(ThemeManager.instance.currentTheme.secondaryTextColor())
            }
        }
        // The listener is set again on every bind. A full notifyDataSetChanged redraws every row,
        // so the row that was selected before goes back to the unselected style.
        holder.itemView.setOnClickListener {
            selectIndex = holder.bindingAdapterPosition
            notifyDataSetChanged()
        }
    }


}
