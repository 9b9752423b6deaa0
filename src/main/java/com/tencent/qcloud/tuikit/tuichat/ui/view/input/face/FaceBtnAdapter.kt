/*
 * Adapter for the emoji group buttons. Each FaceBean shows its icon by image name, and the row
 * whose position equals selectIndex gets a shaded background.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input.face

import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceBean
import com.yz.fastimage.FastImageView

class FaceBtnAdapter : BaseQuickAdapter<FaceBean,BaseViewHolder>(R.layout.emoji_group_item) {

    /**
     * Any assignment redraws the whole list, so both the old and the new selected rows update.
     */
    var selectIndex=0
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    override fun convert(holder: BaseViewHolder, item: FaceBean) {
        holder.getView<FastImageView>(R.id.img_face).setImageName(item.icon)
        val btn = holder.getView<RelativeLayout>(R.id.btn_face)
        // Every row is given a background, selected or transparent, so recycled views do not keep
        // an old highlight.
        if (selectIndex==holder.absoluteAdapterPosition){
            btn.setBackgroundResource(R.drawable.bg_ededed_5)
        }else{
            btn.setBackgroundResource(R.color.transparent)
        }
    }


}
