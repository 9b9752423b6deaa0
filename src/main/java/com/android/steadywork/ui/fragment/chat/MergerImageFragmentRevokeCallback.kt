/*
 * Handles the outcome of revoking a message shown in MergerImageFragment. Either outcome dismisses
 * the loading indicator. On success the message is removed from the image adapter and its audio
 * playback is stopped, and a revoke event is then posted on EventBus. The pager closes once no
 * items remain.
 */
package com.android.steadywork.ui.fragment.chat

import com.tencent.qcloud.tuicore.component.interfaces.ICallback
import com.tencent.qcloud.tuikit.tuichat.bean.bus.MessageRevokeEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.component.AudioPlayer

import org.greenrobot.eventbus.EventBus

internal class MergerImageFragmentRevokeCallback(private val fragment: MergerImageFragment,private val message:TUIMessageBean) :ICallback {
    override fun onError() {
        fragment.dismissLoading()
    }

    override fun onSuccess() {
        fragment.dismissLoading()
        fragment.imageAdapter.remove(message)
        // Stops playback only when the shared AudioPlayer is currently playing this very message.
        if (
            AudioPlayer.getInstance().messageId == message.id
            && AudioPlayer.getInstance().isPlaying()
        ) {
            AudioPlayer.getInstance().stopPlay()
        }
        // The event carries single-element lists holding the message's group ID and message ID,
        // with both boolean flags set to true.
        EventBus.getDefault().post(
            MessageRevokeEvent(
                mutableListOf(message.v2TIMMessage.groupID),
                mutableListOf(message.id),
                true,
                true
            )
        )
        // Checked after the removal, so revoking the last remaining item closes the pager rather
        // than leaving it empty.
        if (fragment.imageAdapter.data.isEmpty()) {
            fragment.closePager()
        }
    }

}
