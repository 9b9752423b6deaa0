/*
 * Binds a selectable group-member row: the round selection mark is filled with the theme's primary
 * colour and shows a tick when the item is checked, or uses the unchecked colour with a check_nor
 * border when it is not. When the row has a contactUserBean, it also fills in the name and avatar,
 * a company tag, and a tag for the user's own tenant. The company tag goes through
 * SelectUserUtils.showTagView when the contact's tenant is one of the current user's tenants;
 * otherwise it shows the contact's enterprise name in grey.
 */
package com.android.steadywork.ui.adapter.friend

import android.annotation.SuppressLint
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.friend.SubItemNode
import com.android.steadywork.databinding.AdapterGroupMemberAddOrRemoveBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.theme.ThemeManager

class GroupMemberAddOrRemoveAdapter :
    BaseAdapter<SubItemNode, AdapterGroupMemberAddOrRemoveBinding>(R.layout.adapter_group_member_add_or_remove) {
    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<AdapterGroupMemberAddOrRemoveBinding>,
        item: SubItemNode
    ) {
        val dataBinding = holder.dataBinding
        dataBinding?.apply {
            // The selection background is always made visible, and only its fill and the tick
            // change with isChecked.
            imgSelBg.visibility = View.VISIBLE
            if (item.isChecked) {
                imgSel.visibility = View.VISIBLE
                ShapeViewUtil.applySolid(
                    imgSelBg,
                    ThemeManager.instance.currentTheme.primaryColor(), 99f, null
                )
            } else {
                imgSel.visibility = View.GONE
                // The unchecked state adds a border in the check_nor colour, which the checked
                // state does not pass.
                ShapeViewUtil.applySolid(
                    imgSelBg,
                    ThemeManager.instance.currentTheme.uncheckedBgColor(),
                    99f, context.getColor(R.color.check_nor), 1F, 0f
                )
            }
            // Name, avatar and tags are only written when a contact is attached; a row without one
            // keeps whatever a recycled view last showed in those fields.
            if (item.contactUserBean != null) {
                tvNickname.text = item.contactUserBean!!.showName
                imgHeader.setImageHeaderUrl(item.contactUserBean!!.avatar)
                //判断是否是同一个企业
                if (appViewModel.myTenantIdList.contains(item.contactUserBean!!.tenantId)) {
                    // Contact belongs to one of the current user's tenants, so the tenant tag is
                    // drawn by the shared helper.
                    SelectUserUtils.showTagView(
                        item.contactUserBean!!.tenantId,
                        true,
                        tagView,
                        null,
                        false
                    )
                } else {
                    // Contact is from another company, so the tag shows that company's name in
                    // fixed grey text.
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
