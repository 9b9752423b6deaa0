/*
 * Binds each more-menu row by writing the item's text into tv_text through the holder, without
 * view binding.
 */
package com.android.steadywork.ui.adapter.message

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.message.MessageMoreItemMenuBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 更多弹窗菜单的Adapter，每项只显示菜单文字
 */
class MoreMenuAdapter : BaseQuickAdapter<MessageMoreItemMenuBean, BaseViewHolder>(R.layout.item_more_menu) {

    override fun convert(holder: BaseViewHolder, item: MessageMoreItemMenuBean) {
        holder.setText(R.id.tv_text, item.text)
    }
}
