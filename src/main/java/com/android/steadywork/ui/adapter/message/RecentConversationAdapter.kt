/*
 * Renders recent conversations and chooses the avatar, name and external marker by groupType. Type
 * 0 is a one-to-one chat looked up through appViewModel, and type 1 is a group looked up through
 * SGroupManager. Type 7 is a subscription channel, and type 11 is drawn from the item's own icon
 * path and title.
 */
package com.android.steadywork.ui.adapter.message

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.databinding.ItemRecentConversationBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView

/**
 * 最近会话聊天的Adapter
 */
class RecentConversationAdapter : BaseQuickAdapter<ConversationInfo, BaseDataBindingHolder<ItemRecentConversationBinding>>(
        R.layout.item_recent_conversation
) {

    public override fun convert(holder: BaseDataBindingHolder<ItemRecentConversationBinding>, item: ConversationInfo) {
        val conversationIconView = holder.getView<ConversationIconView>(R.id.conversation_icon)
        // The external marker is hidden first because holders are recycled. Neither the type 11
        // branch nor any unmatched groupType value ever sets the marker again.
        holder.dataBinding?.viewExternal?.visibility=View.GONE
        if(item.groupType==0){
            val contactUserInfo = appViewModel.getContactUserInfo(item.conversation.conversation)
            if (contactUserInfo != null) {
                conversationIconView.setImageHeaderUrl(contactUserInfo.avatar)
                holder.setText(R.id.tv_name, contactUserInfo.showName)
                // A contact counts as external when its tenantId differs from myTenantId. For
                // example, tenant 5 seen from tenant 3 shows the marker.
                val isExternal=contactUserInfo.tenantId!=contactUserInfo.myTenantId//是否是外部联系人
                holder.dataBinding?.viewExternal?.visibility=if(isExternal) View.VISIBLE else View.GONE
            }else{
                conversationIconView.setImageName("default_avatar.png")
                holder.setText(R.id.tv_name,"")
            }
        }else if(item.groupType==1){
            // The group icon is set from the whole ConversationInfo before the name lookup, so it
            // appears even when no group info is found.
            conversationIconView.setConversation(item)
            val groupId = item.groupId
            val groupInfo = SGroupManager.getGroupInfo(groupId,  item.tenantId, false, 46)
            if (groupInfo != null) {
                holder.setText(R.id.tv_name, groupInfo.groupName)
                //是否是外部群
                holder.dataBinding?.viewExternal?.visibility=if(groupInfo.isExternalGroup) View.VISIBLE else View.GONE
            } else {
                // An unknown group falls back to the conversation's stored groupName, and its
                // marker stays hidden.
                holder.setText(R.id.tv_name, item.conversation.groupName)
                holder.dataBinding?.viewExternal?.visibility=View.GONE
            }
        }else if(item.groupType==7){//订阅号
            conversationIconView.setChannelImageHeaderUrl(item.conversation.faceUrl)
            holder.setText(R.id.tv_name, item.title)
            holder.dataBinding?.viewExternal?.visibility=View.GONE
        }else if(item.groupType==11){
            conversationIconView.setImageHeaderUrl(item.iconPath, 11, context.resources.getInteger(R.integer.avatar_radius))
            holder.setText(R.id.tv_name, item.title)
        }
    }
}
