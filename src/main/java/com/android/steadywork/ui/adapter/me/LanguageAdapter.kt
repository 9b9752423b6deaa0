/*
 * Shows RadioItemBean names as one grouped card, with a check badge on the single chosen row.
 * Setting selectIndex rebinds both the previously chosen row and the newly chosen row. For each
 * row, convert then compares the row's layout position with selectIndex to toggle the badge. It
 * also styles the row's corners, side borders and bottom divider by whether the row is first, last
 * or in between.
 */
package com.android.steadywork.ui.adapter.me

import com.android.steadywork.R
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView
import com.android.steadywork.data.model.bean.me.RadioItemBean
import com.android.steadywork.databinding.AdapterLanguageBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class LanguageAdapter :
    BaseQuickAdapter<RadioItemBean, BaseDataBindingHolder<AdapterLanguageBinding>>(R.layout.adapter_language) {

    /**
     * -1 means no row is chosen, so no row's position matches in convert until a real index is
     * assigned.
     */
    var selectIndex: Int = -1
        set(value) {
            notifyItemChanged(field)
            field = value
            notifyItemChanged(value)
        }

    /**
     * 将单个行 View 应用为“分组卡片风格”的边框/圆角
     * @param view 行的 UniversalIconTextItemView
     * @param position 该条在列表中的位置（0-based）
     */
    private fun applyGroupedCardStyle(view: UniversalIconTextItemView, position: Int) {
        val radius = 12
        val noRadius = 0

        val isFirst = position == 0
        // With a single item, position 0 is both first and last; the when checks isFirst before
        // isLast, so that lone row gets top corners only and keeps its bottom divider.
        val isLast = position == data.lastIndex

        when {
            isFirst -> {
                // 首项：顶部圆角，左右上有边，无底边；显示底部分割线
                view.setCornerRadiusDp(radius, radius, noRadius, noRadius)
                view.setBorderSides(left = true, top = true, right = true, bottom = false)
                view.setBottomLineVisible(true)
            }
            isLast -> {
                // 末项：底部圆角，左右下有边，无顶边；不显示底部分割线
                view.setCornerRadiusDp(noRadius, noRadius, radius, radius)
                view.setBorderSides(left = true, top = false, right = true, bottom = true)
                view.setBottomLineVisible(false)
            }
            else -> {
                // 中间项：无圆角、左右有边、无上下边；显示底部分割线
                view.setCornerRadiusDp(noRadius, noRadius, noRadius, noRadius)
                view.setBorderSides(left = true, top = false, right = true, bottom = false)
                view.setBottomLineVisible(true)
            }
        }
    }

    override fun convert(
        holder: BaseDataBindingHolder<AdapterLanguageBinding>,
        item: RadioItemBean
    ) {
        holder.dataBinding?.run {
            viewCountry.setText(item.name)
            if (selectIndex == holder.layoutPosition) {
                viewCountry.setEndCheckBadgeVisible(true)
            } else {
                viewCountry.setEndCheckBadgeVisible(false)
            }

            /**
             * 在这里按项位置应用“首项/中间/末项”的外描边和圆角
             */
            applyGroupedCardStyle(viewCountry, holder.bindingAdapterPosition)
        }
    }

}
