/*
 * Flow collector that puts a non-null message into the reply state of the fragment's chat view,
 * then resets the shared reply event to null; a null emission does nothing.
 */
package com.android.steadywork.ui.fragment.chat

import com.android.steadywork.app.eventViewModel
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 回复消息
 */
class ReplyMessageCollector<T>(private val fragment: MergeGroupChatFragment) : FlowCollector<TUIMessageBean?> {
    override suspend fun emit(value: TUIMessageBean?) {
        if (value !=null) {
            fragment.chatFragment.chatView?.replyMessage(value)
            //清空全局事件
            eventViewModel.sendReplayMsgEvent(null)
        }
    }
}
