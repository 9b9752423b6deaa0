/*
 * Shows a grid of picked photos plus an add tile. Each SelectPicBean's item type chooses the
 * layout: type 1 loads the picture from item.image, and type 2 gets a light grey rounded
 * background.
 */
package com.android.steadywork.ui.adapter.registration

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.friend.SelectPicBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

class CompanyDocPicAdapter(data: MutableList<SelectPicBean>) :
    BaseMultiItemQuickAdapter<SelectPicBean, BaseViewHolder>(data) {

    init {
        addItemType(1, R.layout.adapter_company_doc_pic)
        // These values must match the item type each SelectPicBean reports, because the base
        // adapter picks the layout by that value.
        addItemType(2, R.layout.adapter_company_doc_pic_add)
    }

    /**
     * Only rebinds every item through notifyDataSetChanged; no size is computed here.
     */
    fun notifySquareSizeChanged() {
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: SelectPicBean) {
        when (holder.itemViewType) {
            1 -> {
                val imageView = holder.getView<FastImageView>(R.id.img_pic)
                imageView.setImagePath(item.image)
            }

            2 -> {
                ShapeViewUtil.applySolid(
                    view = holder.getView<View>(R.id.img_add),
                    fillColor = context.getColor(R.color.color_EEEEEE),
                    cornerRadius = 12f,
                )
            }
        }
    }
}
