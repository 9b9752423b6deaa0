/*
 * Lays out group members so that the trailing positions are action buttons rather than people.
 * When myMemberType is 1 or 2, the last position is a remove button and the one before it is an
 * add button; otherwise only the last position is an add button. The items at those positions are
 * never read, so the caller's list must end with one or two filler entries. Member rows show the
 * avatar and a name from setName, which also decides whether a company suffix appears.
 */
package com.android.steadywork.ui.adapter.chat

import android.annotation.SuppressLint
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.databinding.AdapterGroupUserBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * @Describe 群成员
 */
class GroupUserAdapter :
    BaseQuickAdapter<SGroupUserInfoBean,
            BaseDataBindingHolder<AdapterGroupUserBinding>>(R.layout.adapter_group_user) {
    var isExternalGroup = false
    var myTenantId = 0
    /**
     * Setting this rebinds every row because it changes how many trailing positions become
     * buttons; isExternalGroup has no such hook and is read only on the next bind.
     */
    var myMemberType = 0 // 我的身份
        set(myMemberType) {
            field = myMemberType
            notifyDataSetChanged()
        }


    @SuppressLint("SetTextI18n")
    private fun setName(
        holder: BaseDataBindingHolder<AdapterGroupUserBinding>,
        item: SGroupUserInfoBean
    ) {
        val binding = holder.dataBinding
        if (binding == null) {
            return
        }
        // With no contact record, the item's nickName is shown and the company suffix is always
        // added.
        val info: ContactUserBean? = appViewModel.getContactUserInfo(item.imUserId, item.myTenantId)
        if (info != null) {
            binding.tvName.text = ContactUtil.getUserAliasOrNickNameByImUserId(
                item.imUserId,
                info.showName,
                item.myTenantId
            )
            // Kotlin binds && tighter than ||, so the suffix shows for memberType 1 in an external
            // group, or for any contact whose tenantId differs from info.myTenantId.
            if (isExternalGroup // 是外部群
                && item.memberType == 1 // 是管理员
                || info.tenantId != info.myTenantId
            ) { // 该成员企业id!=自己的企业id，为外部联系人，都显示公司名称
                binding.tvCompany.text = "@" + item.tenantName
            } else {
                // Cleared explicitly so a recycled row does not keep a previous member's company.
                binding.tvCompany.text = ""
            }
        } else {
            binding.tvName.text = item.nickName
            binding.tvCompany.text = "@" + item.tenantName
        }
    }

    override fun convert(
        holder: BaseDataBindingHolder<AdapterGroupUserBinding>,
        item: SGroupUserInfoBean
    ) {
        val binding = holder.dataBinding
        binding?.let {
            binding.imgHeader.setCornerRadius(100f, 100f, 100f, 100f)
            if (myMemberType == 1
                || myMemberType == 2
            ) {
                // With 10 items and myMemberType 2, position 9 is remove, 8 is add, and 0 to 7 are
                // members.
                if (holder.absoluteAdapterPosition == data.size - 1) { // 移除按钮
                    binding.imgHeader.visibility = View.GONE
                    binding.imgBtn.visibility = View.VISIBLE
                    // The button's word replaces a recycled holder's name; its company is cleared.
                    binding.tvName.setText(R.string.layout_remove)
                    binding.tvCompany.text = ""
                    binding.imgBtn.setImageName("message_group_more_del.png")
                } else if (holder.absoluteAdapterPosition == data.size - 2) { // 添加按钮
                    binding.imgHeader.visibility = View.GONE
                    binding.imgBtn.visibility = View.VISIBLE
                    binding.tvName.setText(R.string.layout_add)
                    binding.tvCompany.text = ""
                    binding.imgBtn.setImageName("message_group_more_add.png")
                } else {
                    binding.imgHeader.visibility = View.VISIBLE
                    binding.imgBtn.visibility = View.GONE
                    binding.imgHeader.setImageHeaderUrl(item.avatar)
                    setName(holder, item)
                }
            } else {
                // With 10 items and any other myMemberType, position 9 is add and 0 to 8 are
                // members.
                if (holder.absoluteAdapterPosition == data.size - 1) { //添加按钮
                    binding.imgHeader.visibility = View.GONE
                    binding.imgBtn.visibility = View.VISIBLE
                    binding.tvName.setText(R.string.layout_add)
                    binding.tvCompany.text = ""
                    binding.imgBtn.setImageName("message_group_more_add.png")
                } else {
                    binding.imgHeader.visibility = View.VISIBLE
                    binding.imgBtn.visibility = View.GONE
                    binding.imgHeader.setImageHeaderUrl(item.avatar)
                    setName(holder, item)
                }
            }
        }
    }
}
