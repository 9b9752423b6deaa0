package com.tencent.qcloud.tuikit.tuichat.ui.view.message

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.databinding.ChatAdapterMergerImageMessageBinding
import com.android.steadywork.ui.adapter.friend.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.VideoMessageBean

/**
 * The preview grid of a merged-images message in the chat: the first pictures and videos that it
 * holds, the last one telling how many more there are.
 */
class ChatMergerImageMessageAdapter :
    BaseAdapter<TUIMessageBean, ChatAdapterMergerImageMessageBinding>(R.layout.chat_adapter_merger_image_message) {

    /** How many pictures and videos the message holds in all. */
    var imgNumber = 0

    override fun convert(holder: BaseDataBindingHolder<ChatAdapterMergerImageMessageBinding>, item: TUIMessageBean) {
        super.convert(holder, item)
        val pos = getItemPosition(item)
        holder.dataBinding?.apply {
            val path = when (item) {
                is ImageMessageBean -> item.localImagePath
                is VideoMessageBean -> item.dataPath
                else -> null
            }
            if (path.isNullOrEmpty()) {
                GlideEngine.clear(image)
            } else {
                GlideEngine.loadCornerImageWithoutPlaceHolder(image, path, null, 0f)
            }
            rlVideo.visibility = if (item is VideoMessageBean) View.VISIBLE else View.GONE
            val more = imgNumber - itemCount
            if (pos == itemCount - 1 && more > 0) {
                tvImgNumber.visibility = View.VISIBLE
                tvImgNumber.text = "+$more"
            } else {
                tvImgNumber.visibility = View.GONE
            }
        }
    }
}
