/*
 * Renders the owner and administrator list of a group, where an item with id -1 is an
 * add-administrator entry rather than a person. Names for real members prefer the contact record
 * looked up through appViewModel. groupMember is set by the caller before binding and controls
 * whether each member row shows its remove label.
 */
package com.android.steadywork.ui.adapter.chat

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.databinding.AdapterGroupManagerBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * @Describe 群主/管理员Adapter
 */
class GroupManagerAdapter :
    BaseQuickAdapter<SGroupUserInfoBean,
            BaseDataBindingHolder<AdapterGroupManagerBinding>>(R.layout.adapter_group_manager) {

    var groupMember = 0 // 为1时显示移除按钮

    override fun convert(
        holder: BaseDataBindingHolder<AdapterGroupManagerBinding>,
        item: SGroupUserInfoBean
    ) {
        val binding = holder.dataBinding
        binding?.let {
            // The -1 placeholder shows the add icon and the add_manager text, and never a remove
            // label.
            if (item.id == -1L) {
                binding.imgAdd.visibility = View.VISIBLE
                binding.imgHeader.visibility = View.GONE
                binding.tvName.text = context.getString(R.string.add_manager)
                binding.tvRemove.visibility = View.GONE
            } else {
                binding.imgAdd.visibility = View.GONE
                binding.imgHeader.visibility = View.VISIBLE
                // A known contact's alias or nickname is resolved by ContactUtil; otherwise the
                // nickname carried on the member item is shown.
                val info: ContactUserBean? =
                    appViewModel.getContactUserInfo(item.imUserId, item.myTenantId)
                if (info != null) {
                    binding.tvName.text = ContactUtil.getUserAliasOrNickNameByImUserId(
                        info.imUserId,
                        info.showName,
                        info.myTenantId
                    )
                } else {
                    binding.tvName.text = item.nickName
                }
                if (groupMember == 1) {
                    binding.tvRemove.visibility = View.VISIBLE
                } else {
                    binding.tvRemove.visibility = View.GONE
                }
                binding.imgHeader.setImageHeaderUrl(item.avatar)
            }
            // The divider is hidden only when the list holds a single entry, such as only the add
            // placeholder.
            if (data.size == 1) {
                binding.line.visibility = View.GONE
            } else {
                binding.line.visibility = View.VISIBLE
            }
        }
    }
}
