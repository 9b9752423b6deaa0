/*
 * Binds forward-target rows as an avatar plus a name. Group rows first try to draw the group's
 * icon from the info that SGroupManager.getGroupInfo returns for the item's groupId and
 * myTenantId. When that lookup returns null, they fall back to the item's avatar URL. The corner
 * radius for every avatar comes from an integer resource.
 */
package com.android.steadywork.ui.adapter.chat

import android.text.TextUtils
import com.android.steadywork.R
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.data.model.bean.chat.ForwardUserBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView

/**
 * 消息转发的人的adapter
 */
class ForwardUserAdapter : BaseQuickAdapter<ForwardUserBean, BaseViewHolder>(
    R.layout.adapter_forward_dialog){

    override fun convert(holder: BaseViewHolder, item: ForwardUserBean) {
        val cornerRadius = context.resources.getInteger(R.integer.avatar_radius)
        if (item.isGroup){
            val imgHeader = holder.getView<ConversationIconView>(R.id.img_header)
            // A null result means no group info is available, so the else branch draws the stored
            // avatar URL instead.
            val groupInfo = SGroupManager.getGroupInfo(item.groupId,item.myTenantId,30)
            if (groupInfo != null){
                imgHeader.setGroupInfo(groupInfo,cornerRadius)
            }else{
                imgHeader.setGroupImageHeaderUrl(item.avatar,cornerRadius)
            }
        }else{
            val imgHeader = holder.getView<ConversationIconView>(R.id.img_header)
            imgHeader.setImageHeaderUrl(item.avatar,cornerRadius)
        }
        // Each circle carries its name, as the dialog names a single target: the alias when set.
        holder.setText(R.id.tv_name, if (TextUtils.isEmpty(item.userAlias)) item.nickName else item.userAlias)
    }
}
