/*
 * Shows participants who have joined but are not yet streaming. An item whose more flag is set
 * shows textView instead of the avatar, and is used as an overflow cell in the list the caller
 * builds.
 */
package com.android.steadywork.ui.adapter.voicecall

import android.annotation.SuppressLint
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.voicecall.VoiceCallUserStatusBean
import com.android.steadywork.databinding.AdapterGroupVoiceUserWaitingBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * Description: 多人语音聊天加入未推流用户子Adapter
 */
class GroupVoiceCallUserWaitingAdapter :
    BaseQuickAdapter<VoiceCallUserStatusBean, BaseDataBindingHolder<AdapterGroupVoiceUserWaitingBinding>>(
        R.layout.adapter_group_voice_user_waiting
    ) {

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<AdapterGroupVoiceUserWaitingBinding>,
        item: VoiceCallUserStatusBean
    ) {
        holder.dataBinding?.apply {
            // The avatar is loaded even for more items, where the header is then hidden.
            imgHeader.setImageHeaderUrl(item.extendValue?.avatar)
            // Both views are set in each branch because reused holders keep the visibility from
            // their previous item.
            if (item.more) {
                imgHeader.visibility = View.GONE
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
                imgHeader.visibility = View.VISIBLE
            }
        }
    }
}
