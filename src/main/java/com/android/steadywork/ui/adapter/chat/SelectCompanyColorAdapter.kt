/*
 * Shows a palette of company tag colors, each a swatch with a check image visible for the selected
 * entry. convert only reads the item, so changing the selection takes a data update and a rebind.
 */
package com.android.steadywork.ui.adapter.chat

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.chat.CompanyColorBean
import com.android.steadywork.ui.dialog.CustomCheckBoxView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

/**
 * @Describe 选择企业标签颜色Adapter
 */
class SelectCompanyColorAdapter :
    BaseQuickAdapter<CompanyColorBean, BaseViewHolder>(R.layout.item_company_color) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: CompanyColorBean) {
        val colorView = holder.getView<CustomCheckBoxView>(R.id.roundColorView)
        val ivSelected = holder.getView<FastImageView>(R.id.ivSelected)
        // Color.parseColor throws IllegalArgumentException for a string that is neither a #RRGGBB
        // or #AARRGGBB value nor a color name it knows.
        colorView.setViewColor(Color.parseColor(item.color))
        ivSelected.visibility = if (item.selected) View.VISIBLE else View.GONE
    }
}
