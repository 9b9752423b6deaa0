/*
 * Binds each notification-option row with its title and a check badge driven by the item's
 * isSelect flag, and styles the rows together as one grouped card. The row's adapter position
 * against the size of the data list picks one of three styles: first row, last row or middle row.
 * That style sets the corner radii, the four border flags and whether a bottom separator line
 * shows. Because the first-row check comes before the last-row check, a list with one row gets the
 * first-row style.
 */
package com.android.steadywork.ui.adapter.me

import com.android.steadywork.R
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView
import com.android.steadywork.data.model.bean.me.PcLoginToPhoneNtfSettingBean
import com.android.steadywork.databinding.ItemPcLoginToPhoneNtfBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 选择PC登录时通知方式界面 列表适配器
 */
class PcLoginToPhoneNtfAdapter : BaseQuickAdapter<PcLoginToPhoneNtfSettingBean, BaseDataBindingHolder<ItemPcLoginToPhoneNtfBinding>>(R.layout.item_pc_login_to_phone_ntf) {

    override fun convert(holder: BaseDataBindingHolder<ItemPcLoginToPhoneNtfBinding>, item: PcLoginToPhoneNtfSettingBean) {
        holder.dataBinding?.run {
            title.setText(item.title)
            // bindingAdapterPosition is the holder's current place in the adapter, so the card
            // style follows the row's position in the list at bind time.
            applyGroupedCardStyle(title, holder.bindingAdapterPosition, item)
        }
    }

    /**
     * Badge, corners, border flags and separator are all set on every call, so a recycled view
     * never keeps the style of the row it showed before.
     */
    private fun applyGroupedCardStyle(view: UniversalIconTextItemView, position: Int, item: PcLoginToPhoneNtfSettingBean) {
        val isFirst = position == 0
        // data.lastIndex is size minus one, so in a three-row list position 2 is the last row.
        val isLast = position == data.lastIndex
        view.setEndCheckBadgeVisible(item.isSelect)
        when {
            // Only the first row rounds its top corners, with a 12dp radius, and it keeps its
            // separator line.
            isFirst -> {
                view.setCornerRadiusDp(
                    topStartDp = 12,
                    topEndDp = 12,
                    bottomEndDp = 0,
                    bottomStartDp = 0
                )
                view.setBorderSides(
                    true,
                    true,
                    true,
                    false
                )
                view.setBottomLineVisible(true)
            }

            // Only the last row rounds its bottom corners, and it hides the separator because no
            // row follows it.
            isLast -> {
                view.setCornerRadiusDp(
                    topStartDp = 0,
                    topEndDp = 0,
                    bottomEndDp = 12,
                    bottomStartDp = 12
                )
                view.setBorderSides(
                    true,
                    false,
                    true,
                    true
                )
                view.setBottomLineVisible(false)
            }

            else -> {
                // Middle rows are square on all corners and show the separator line, which joins
                // them into one card.
                view.setCornerRadiusDp(
                    topStartDp = 0,
                    topEndDp = 0,
                    bottomEndDp = 0,
                    bottomStartDp = 0
                )
                view.setBorderSides(
                    true,
                    false,
                    true,
                    false
                )
                view.setBottomLineVisible(true)
            }
        }
    }

}
