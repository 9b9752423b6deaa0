/*
 * Binds pinned message rows with sender avatar and name, send time, and the message's extra text
 * in a freshly inflated text view. In a single chat (groupType 0), messages from the other side
 * show the header and nickname passed to the constructor. Own messages and all group messages use
 * the message's own values.
 */
package com.android.steadywork.ui.adapter.message.pin

import android.view.LayoutInflater
import com.android.steadywork.R
import com.android.steadywork.databinding.AdapterBasePinMessageBinding
import com.android.steadywork.databinding.AdapterPinTextBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import java.util.Date

/**
 * 置顶消息列表的Adapter：头像、昵称、发送时间和消息内容，右侧为更多按钮(imgMore)
 * 单聊(groupType 0)时对方的头像和昵称取自页面传入的值
 */
class PinMessageBaseAdapter(
    private val myTenantId: Int,
    private val groupType: Int,
    private val singleChatHeader: String,
    private val singleChatNickname: String
) : BaseQuickAdapter<TUIMessageBean, BaseDataBindingHolder<AdapterBasePinMessageBinding>>(R.layout.adapter_base_pin_message) {

    override fun convert(holder: BaseDataBindingHolder<AdapterBasePinMessageBinding>, item: TUIMessageBean) {
        val binding = holder.dataBinding ?: return
        if (groupType == 0 && !item.isSelf) {
            binding.imgHeader.setImageHeaderUrl(singleChatHeader)
            binding.tvName.text = singleChatNickname
        } else {
            binding.imgHeader.setImageHeaderUrl(item.faceUrl)
            binding.tvName.text = item.nickName
        }
        binding.tvTime.text = DateTimeUtil.getTimeFormatText(Date(item.messageTime))
        // Clearing first keeps recycled rows from stacking content views; the inflate call below
        // attaches the new view to flContent.
        binding.flContent.removeAllViews()
        val content = AdapterPinTextBinding.inflate(LayoutInflater.from(context), binding.flContent, true)
        content.tvText.text = item.extra
    }
}
