/*
 * Binds each invitable member's avatar and display name. The tenant id fixed at construction is
 * passed to ContactUtil together with the member's imUserId and name, so the shown alias or
 * nickname is resolved for that tenant.
 */
package com.android.steadywork.ui.adapter.chat

import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.data.model.bean.friend.Member
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

/**
 * @Describe 邀请成员Adapter
 */
class InviteGroupMemberAdapter(private val myTenantId: Int) :
    BaseQuickAdapter<Member, BaseViewHolder>(R.layout.adapter_invite_group_member_dialog) {

    override fun convert(holder: BaseViewHolder, item: Member) {
        holder.getView<FastImageView>(R.id.img_header).setImageHeaderUrl(item.avatar)
        holder.getView<TextView>(R.id.tv_nickname).text = ContactUtil.getUserAliasOrNickNameByImUserId(
            item.imUserId,
            item.name,
            myTenantId
        )
    }
}
