/*
 * Fills each row of the message "more" menu with the bean's text and with an icon that
 * FastImageView loads by image name. It keeps no state and handles no clicks itself.
 */
package com.android.steadywork.ui.adapter.message

import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.message.MessageMoreItemMenuBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

/**
 * 消息更多菜单的Adapter
 */
class MessageMoreMenuAdapter : BaseQuickAdapter<MessageMoreItemMenuBean, BaseViewHolder>(R.layout.item_message_more_menu) {

    public override fun convert(holder: BaseViewHolder, item: MessageMoreItemMenuBean) {
        holder.getView<TextView>(R.id.tv_text).text = item.text
        holder.getView<FastImageView>(R.id.iv_icon).setImageName(item.icon)
    }
}
