/*
 * Shows the participants in the tip list at the bottom of the call screen as avatars only; convert
 * sets just imgHeader from extendValue. When extendValue is null, a null URL is passed, and no
 * other view in the row is changed.
 */
package com.android.steadywork.ui.adapter.voicecall

import android.annotation.SuppressLint
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.voicecall.VoiceCallUserStatusBean
import com.android.steadywork.databinding.AdapterGroupVoiceUserTipBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * Description: 语音聊天底部tip界面用户适配器
 */
class GroupVoiceCallUserTipAdapter :
    BaseQuickAdapter<VoiceCallUserStatusBean, BaseDataBindingHolder<AdapterGroupVoiceUserTipBinding>>(
        R.layout.adapter_group_voice_user_tip
    ) {

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<AdapterGroupVoiceUserTipBinding>,
        item: VoiceCallUserStatusBean
    ) {
        holder.dataBinding?.apply {
            holder.dataBinding?.imgHeader?.setImageHeaderUrl(item.extendValue?.avatar)

        }
    }
}
