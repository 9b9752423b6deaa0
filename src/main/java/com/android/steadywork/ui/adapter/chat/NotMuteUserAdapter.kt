/*
 * Lists group members who are not muted, reusing the group-manager row layout, with an item of id
 * -1 standing for an add-member entry. Each real member gets a name from the contact record when
 * appViewModel has one. Its remove label's visibility depends on isMuteAll and the member's
 * memberType.
 */
package com.android.steadywork.ui.adapter.chat

import android.annotation.SuppressLint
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
 * @Describe 非禁言成员Adapter
 */
class NotMuteUserAdapter :
    BaseQuickAdapter<SGroupUserInfoBean,
            BaseDataBindingHolder<AdapterGroupManagerBinding>>(R.layout.adapter_group_manager) {
    /**
     * Read only while binding; changing it does not rebind rows by itself.
     */
    var isMuteAll = false

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<AdapterGroupManagerBinding>, item: SGroupUserInfoBean) {
        val binding = holder.dataBinding
        binding?.let {
            // The -1 placeholder shows the add icon and add_group_member text with no remove
            // label.
            if (item.id == -1L) {
                binding.imgAdd.visibility = View.VISIBLE
                binding.imgHeader.visibility = View.GONE
                binding.tvName.text = context.getString(R.string.add_group_member)
                binding.tvRemove.visibility = View.GONE
            } else {
                binding.imgAdd.visibility = View.GONE
                binding.imgHeader.visibility = View.VISIBLE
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
                binding.imgHeader.setImageHeaderUrl(item.avatar)
                // With isMuteAll true, only members whose memberType is 0 get the remove label;
                // otherwise every real member gets it.
                if (isMuteAll) {
                    binding.tvRemove.visibility =
                        if (item.memberType == 0) View.VISIBLE else View.GONE
                } else {
                    binding.tvRemove.visibility = View.VISIBLE
                }
            }
            // A single entry, such as only the placeholder, gets no divider.
            if (data.size == 1) {
                binding.line.visibility = View.GONE
            } else {
                binding.line.visibility = View.VISIBLE
            }
        }
    }
}
