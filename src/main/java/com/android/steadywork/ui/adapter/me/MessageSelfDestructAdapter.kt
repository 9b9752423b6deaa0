/*
 * Lists Long self-destruct values, each formatted by DateTimeUtil.formatMessageSelfDestruct. The
 * one equal to defaultSelfDestruct is colored with theme_color, and the rest use the regular text
 * color.
 */
package com.android.steadywork.ui.adapter.me

import androidx.core.content.ContextCompat
import com.android.steadywork.R
import com.android.steadywork.databinding.AdapterMessageSelfDestructBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tencent.qcloud.tuicore.util.DateTimeUtil

/**
 * defaultSelfDestruct is fixed at construction, so highlighting another value needs a new adapter;
 * the default 0 highlights a row only if the list contains 0.
 */
class MessageSelfDestructAdapter(val defaultSelfDestruct: Long = 0) :
    BaseQuickAdapter<Long, BaseDataBindingHolder<AdapterMessageSelfDestructBinding>>(R.layout.adapter_message_self_destruct) {
    override fun convert(
        holder: BaseDataBindingHolder<AdapterMessageSelfDestructBinding>,
        item: Long
    ) {
        holder.dataBinding?.run {
            tvContent.text = DateTimeUtil.formatMessageSelfDestruct(item, false)

            if (defaultSelfDestruct == item) {
                tvContent.setTextColor(ContextCompat.getColor(context, R.color.theme_color))
            } else {
                tvContent.setTextColor(ContextCompat.getColor(context, R.color.text_color_2d2d2d))
            }
        }
    }
}
