/*
 * Binds each Tag to the adapter_company_sub_tag row. tv_name gets the tag name and iv_icon loads
 * the tag's icon through FastImageView.
 */
package com.android.steadywork.ui.adapter.contact

import android.annotation.SuppressLint
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.contact.Tag
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

/**
 *  @desc： 标签
 */
class CompanyTagAdapter : BaseQuickAdapter<Tag, BaseViewHolder>(R.layout.adapter_company_sub_tag) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: Tag) {
        holder.setText(R.id.tv_name, item.tagName)
        // A null or empty iconUrl falls back to the bundled avatart_tag.png image name, so every
        // bind sets the icon and a recycled row never keeps an earlier tag's picture.
        if (item.iconUrl.isNullOrEmpty()) {
            holder.getView<FastImageView>(R.id.iv_icon).apply { setImageName("avatart_tag.png") }
        } else {
            holder.getView<FastImageView>(R.id.iv_icon).apply { setImageName(item.iconUrl) }
        }
    }
}
