/*
 * Binds a group-member management row from the item's contactUserBean, showing the name, the
 * avatar, a company tag and a tag for the user's own tenant, with no selection state. The company
 * tag goes through SelectUserUtils.showTagView when the contact's tenant is in
 * appViewModel.myTenantIdList; otherwise it shows the enterprise name in grey.
 */
package com.android.steadywork.ui.adapter.friend

import android.annotation.SuppressLint
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.bean.friend.SubItemNode
import com.android.steadywork.databinding.AdapterGroupMemberAddOrRemoveBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 *  description :群成员管理列表
 */
class GroupMemberManagementAdapter :
    BaseAdapter<SubItemNode, AdapterGroupMemberAddOrRemoveBinding>(R.layout.adapter_group_member_add_or_remove) {
    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<AdapterGroupMemberAddOrRemoveBinding>,
        item: SubItemNode
    ) {
        val dataBinding = holder.dataBinding
        dataBinding?.apply {
            // Fields are written only when a contact is attached; otherwise the recycled row keeps
            // its earlier text, avatar and tags.
            if (item.contactUserBean != null) {
                tvNickname.text = item.contactUserBean!!.showName
                imgHeader.setImageHeaderUrl(item.contactUserBean!!.avatar)
                //判断是否是同一个企业
                if (appViewModel.myTenantIdList.contains(item.contactUserBean!!.tenantId)) {
                    // Contact belongs to one of the current user's tenants, so the tenant tag
                    // comes from the shared helper.
                    SelectUserUtils.showTagView(
                        item.contactUserBean!!.tenantId,
                        true,
                        tagView,
                        null,
                        false
                    )
                } else {
                    // Contact belongs to another company, so the tag shows its enterprise name in
                    // grey.
                    tagView.setTagText(item.contactUserBean!!.enterpriseName)
                    tagView.setTagColor("#999999")
                }

                //我的租户自己名称
                SelectUserUtils.showTagView(
                    item.contactUserBean!!.myTenantId,
                    true,
                    tagViewMy,
                    null,
                    false
                )

            }
        }
    }
}
