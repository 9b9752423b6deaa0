/*
 * When message deletion succeeds, notifies two channels: the shared view model's
 * groupMessageDelete LiveData receives the system message, and the default EventBus receives a
 * MessageDeleteEvent.
 */
package com.android.steadywork.ui.fragment.message

import com.android.steadywork.app.eventViewModel
import com.im.imsdk.bean.message.SystemMessageBean
import com.im.imsdk.entitys.MessageBean
import com.im.imsdk.v1.V2TIMCallback
import com.tencent.qcloud.tuikit.tuichat.bean.bus.MessageDeleteEvent
import org.greenrobot.eventbus.EventBus

class DeleteMessagesCallback(
    private val systemMessageBean: SystemMessageBean,
    private val messageBean: MessageBean
) :
    V2TIMCallback {
    override fun onSuccess() {
        eventViewModel.groupMessageDelete.postValue(systemMessageBean)
        // The event carries the message's group ID and receiver, plus every entry of messageIds
        // converted with toString into a mutable list.
        EventBus.getDefault()
            .post(
                MessageDeleteEvent(
                    messageBean.groupId,
                    messageBean.getReceiver(),
                    systemMessageBean.messageIds.map { it.toString() }.toMutableList()
                )
            )
    }

    override fun onError(code: Int, desc: String?) {
    }

}
