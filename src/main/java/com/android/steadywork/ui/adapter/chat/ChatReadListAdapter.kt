/*
 * Binds each read-receipt entry to a row with the reader's avatar and a display name resolved
 * through ContactUtil, falling back to the entry's own names when that lookup comes back empty.
 */
package com.android.steadywork.ui.adapter.chat

import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.data.model.bean.chat.ReadListBean
import com.android.steadywork.databinding.ItemChatReadBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.yz.fastimage.FastImageView

class ChatReadListAdapter :
    BaseQuickAdapter<ReadListBean, BaseDataBindingHolder<ItemChatReadBinding>>(R.layout.item_chat_read) {

    override fun convert(
        holder: BaseDataBindingHolder<ItemChatReadBinding>,
        item: ReadListBean
    ) {

        //头像
        (holder.getView(R.id.ivAvatar) as FastImageView).setImageHeaderUrl(item.avatar)
        //name
        var userAlias = item.userAlias
        // An alias that is null or empty is replaced by the nickname before the lookup.
        if (userAlias.isNullOrEmpty()) {
            userAlias = item.nickName
        }
        // A null id or name is passed as an empty string.
        val nickname = ContactUtil.getUserAliasOrNickNameByImUserId(item.imUserId ?: "", userAlias ?: "")
        // On an empty result, real-name mode for the current tenant shows nickName; otherwise it
        // shows the original userAlias, which may itself be empty.
        if (nickname.isEmpty()) {
            if (ContactUtil.isRealNameModel(appViewModel.currentTenantId.value)) {
                holder.getView<TextView>(R.id.tv_nick_name).text = item.nickName
            } else {
                holder.getView<TextView>(R.id.tv_nick_name).text = item.userAlias
            }
        } else {
            holder.getView<TextView>(R.id.tv_nick_name).text = nickname
        }

    }
}
