/*
 * Binds each enterprise application status entry to a UniversalIconTextItemView row with the app's
 * manage name, icon and status label, coloured from the current theme. After the fixed sizes and
 * colours are set, applyGroupedCardStyle chooses corners, borders and divider from the row's
 * position, so the rows together look like one rounded card.
 */
package com.android.steadywork.ui.adapter.workspace

import com.android.steadywork.R
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean
import com.android.steadywork.data.model.bean.resp.EnterpriseApplicationStatusBean
import com.android.steadywork.databinding.AdapterAppManageBinding
import app.theme.ThemeManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 工作台应用管理
 */
class AppManageAdapter : BaseQuickAdapter<EnterpriseApplicationStatusBean, BaseDataBindingHolder<AdapterAppManageBinding>>(
        R.layout.adapter_app_manage
    ) {
    override fun convert(holder: BaseDataBindingHolder<AdapterAppManageBinding>, item: EnterpriseApplicationStatusBean) {
        holder.dataBinding?.itemView?.run {
            val theme = ThemeManager.getInstance().currentTheme
            setText(EnterpriseAppBean.getManageName(context, item.applicationType))
            setLeftImageName(EnterpriseAppBean.getWorkSpaceIcon(item.applicationType))

            setLeftIconSizeDp(40)
            setTextStartGapDp(8)
            setItemHeightDp(76)
            setItemPaddingDp(16, 8, 16, 8)
            setTextSizeSp(14f)
            setRightTextSizeSp(14f)
            setRightTextArrowGapDp(10)
            setRightText(item.statusLabel(context))
            // Enabled apps show their status label in the main text colour and all others in the
            // weak colour.
            setRightTextColorInt(if (item.isEnabled()) theme.textMainColor else theme.textWeakColor)
            setFillColorInt(theme.cardBgColor)
            setFillColorAlpha(0.5f)
            setBottomLineColorInt(theme.dividerColor)

            // The style depends on the row's position and the list size at bind time, so a row's
            // shape is correct only as of its last bind.
            applyGroupedCardStyle(this, holder.bindingAdapterPosition)
        }
    }

    private fun applyGroupedCardStyle(view: UniversalIconTextItemView, position: Int) {
        // Radius in dp for the outer corners of the grouped card.
        val cornerRadiusDp = 12
        val isFirst = position == 0
        // convert runs only for existing items, so a list of one item makes that row both first
        // and last.
        val isLast = position == data.lastIndex

        // One item gets four rounded corners, a full border and no divider. The first row gets a
        // rounded top, no bottom border and a divider. The last row gets a rounded bottom, no top
        // border and no divider. Middle rows are square, with side borders and a divider.
        when {
            isFirst && isLast -> {
                view.setCornerRadiusDp(cornerRadiusDp, cornerRadiusDp, cornerRadiusDp, cornerRadiusDp)
                view.setBorderSides(left = true, top = true, right = true, bottom = true)
                view.setBottomLineVisible(false)
            }

            isFirst -> {
                view.setCornerRadiusDp(cornerRadiusDp, cornerRadiusDp, 0, 0)
                view.setBorderSides(left = true, top = true, right = true, bottom = false)
                view.setBottomLineVisible(true)
            }

            isLast -> {
                view.setCornerRadiusDp(0, 0, cornerRadiusDp, cornerRadiusDp)
                view.setBorderSides(left = true, top = false, right = true, bottom = true)
                view.setBottomLineVisible(false)
            }

            else -> {
                view.setCornerRadiusDp(0, 0, 0, 0)
                view.setBorderSides(left = true, top = false, right = true, bottom = false)
                view.setBottomLineVisible(true)
            }
        }
    }
}
