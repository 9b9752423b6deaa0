/*
 * Binds each chat message to a history row showing the sender's avatar and display name from the
 * group lookups, the time formatted from the message timestamp, and the body with emoji handling.
 * The tenant id stored by setMyTenantId is read on every bind and passed to both lookups, so it
 * has to be set before rows are bound; setting it does not redraw rows already on screen.
 */
package com.android.steadywork.ui.adapter.chat

import android.text.TextUtils
import com.android.steadywork.R
import com.android.steadywork.databinding.ItemChatHistoryBinding
import com.android.steadywork.ui.adapter.friend.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextAtMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import java.util.Date

class ChatHistoryAdapter : BaseAdapter<TUIMessageBean, ItemChatHistoryBinding>(R.layout.item_chat_history) {

    /**
     * 当前租户ID
     */
    private var myTenantId = 0
    /**
     * Only stores the value; a row picks it up the next time convert runs for it.
     */
    fun setMyTenantId(myTenantId:Int){
        this.myTenantId = myTenantId
    }

    override fun convert(holder: BaseDataBindingHolder<ItemChatHistoryBinding>, msg: TUIMessageBean) {
        super.convert(holder, msg)
        val binding = holder.dataBinding
        // Without a binding nothing is set, so the row keeps whatever it showed before.
        if (binding != null) {
            //头像
            binding.ivAvatar.setImageHeaderUrl(
                TUIChatUtils.getGroupDisplayAvatar(
                    msg.groupId,
                    msg.senderUserID,
                    msg.faceUrl,
                    myTenantId
                )
            )
            //消息时间
            binding.tvTime.text = DateTimeUtil.getTimeFormatText(Date(msg.messageTime), false)
            //昵称
            var nickName = TUIChatUtils.getGroupDisplayName(
                msg.groupId,
                msg.senderUserID,
                msg.nickName,
                false,
                myTenantId
            )
            // An empty name clears the title.
            if (!TextUtils.isEmpty(nickName)) {
                // Names longer than 14 characters are cut to their first 14 and get "..."
                // appended, so a 20-character name becomes 17 characters; a name of exactly 14 is
                // shown whole.
                if (nickName.length > 14) {
                    nickName = nickName.substring(0, 14)
                    nickName += "..."
                }
                binding.title.text = nickName
            } else {
                binding.title.text = ""
            }

            var text: String
            // Text messages use their text and fall back to a non-empty extra only when text is
            // null; an empty but non-null text is shown as it is.
            if (msg is TextMessageBean) {
                // This branch and the one below resolve the body the same way.
                if (msg is TextAtMessageBean) {
                    text = if (msg.text != null) {
                        msg.text
                    } else if (!TextUtils.isEmpty(msg.extra)) {
                        (msg.extra as String?)!!
                    } else {
                        ""
                    }
                } else {
                    text = if (msg.text != null) {
                        msg.text
                    } else if (!TextUtils.isEmpty(msg.extra)) {
                        (msg.extra as String?)!!
                    } else {
                        ""
                    }
                }
            } else {
                // Any other message kind shows its extra as the body.
                text = msg.extra as String
            }
            FaceManager.handlerEmojiText(binding.subTitle, text, false)
        }


    }
}
