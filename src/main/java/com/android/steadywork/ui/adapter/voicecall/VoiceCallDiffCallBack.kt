/*
 * Lets DiffUtil match voice-call participants by user ID and redraw a row only when its mic,
 * video, occupied flag or status changes. areItemsTheSame settles identity first, and
 * areContentsTheSame is asked only about pairs it matched.
 */
package com.android.steadywork.ui.adapter.voicecall

import androidx.recyclerview.widget.DiffUtil
import com.android.steadywork.data.model.bean.voicecall.VoiceCallUserStatusBean

/**
 * 语音通话UID，判断数据是否改变的DiffCallBack，方便正确刷新界面
 */
class VoiceCallDiffCallBack : DiffUtil.ItemCallback<VoiceCallUserStatusBean>() {
    override fun areItemsTheSame(
        oldItem: VoiceCallUserStatusBean,
        newItem: VoiceCallUserStatusBean
    ): Boolean {
        return oldItem.userId == newItem.userId
    }

    override fun areContentsTheSame(
        oldItem: VoiceCallUserStatusBean,
        newItem: VoiceCallUserStatusBean
    ): Boolean {
        // A null extendValue on both sides counts as equal, so two such rows differ only by
        // status.
        return (oldItem.extendValue?.isOpenMic == newItem.extendValue?.isOpenMic) &&
                (oldItem.extendValue?.isOpenVideo == newItem.extendValue?.isOpenVideo) &&
                (oldItem.extendValue?.isOccupied == newItem.extendValue?.isOccupied &&
                        (oldItem.status == newItem.status))
    }
}
