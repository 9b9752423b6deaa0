/*
 * Shows report pictures as a two-type grid where type 1 displays a chosen image and type 2 is an
 * add tile that only needs its layout. Each SelectPicBean's item type picks which layout it uses.
 */
package com.android.steadywork.ui.adapter.friend

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.friend.SelectPicBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

class ReportPicAdapter(list: MutableList<SelectPicBean>) :
    BaseMultiItemQuickAdapter<SelectPicBean, BaseViewHolder>(list) {
    init {
        addItemType(1, R.layout.adapter_report_pic)
        addItemType(2, R.layout.adapter_report_pic_add)
    }

    override fun convert(holder: BaseViewHolder, item: SelectPicBean) {
        // Only picture rows load an image path; the add tile needs no binding.
        if (holder.itemViewType == 1) {
            val imgPic: FastImageView? = holder.getView(R.id.img_pic)
            imgPic?.setImagePath(item.image)

        }
    }
}
