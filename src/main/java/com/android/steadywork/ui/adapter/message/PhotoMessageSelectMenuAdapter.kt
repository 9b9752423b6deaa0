/*
 * Fills each row of the photo-message selection menu from MessageMoreItemMenuBean by setting the
 * text and loading the icon by image name. Apart from its layout, it binds rows the same way as
 * MessageMoreMenuAdapter.
 */
package com.android.steadywork.ui.adapter.message

import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.message.MessageMoreItemMenuBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

/**
 * 图片消息选择操作的菜单
 */
class PhotoMessageSelectMenuAdapter : BaseQuickAdapter<MessageMoreItemMenuBean, BaseViewHolder>(R.layout.item_photo_message_select_menu) {

    public override fun convert(holder: BaseViewHolder, item: MessageMoreItemMenuBean) {
        holder.getView<TextView>(R.id.tv_text).text = item.text
        holder.getView<com.yz.fastimage.FastImageView>(R.id.iv_icon).setImageName(item.icon)
    }
}
