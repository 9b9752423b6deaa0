/*
 * Binds a contact row with the company name, display name and avatar. The display name is the
 * alias when one is set, otherwise the nickname.
 */
package com.android.steadywork.ui.adapter.friend

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.ViewGroup
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.AdapterFriendsBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * @Description: 好友列表Adapter
 */
class FriendsAdapter : BaseAdapter<ContactUserBean, AdapterFriendsBinding>(R.layout.adapter_friends) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<AdapterFriendsBinding>, item: ContactUserBean) {

        val binding = holder.dataBinding ?: return

        binding.apply {
            //复原好友界面宽度
            val nameParams = tvName.layoutParams
            // Rows are recycled, so the name width is reset to WRAP_CONTENT on every bind instead
            // of keeping the width from an earlier binding.
            nameParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            tvName.layoutParams = nameParams

            tvCompany.text = item.enterpriseName //公司名称
            // TextUtils.isEmpty is true for both a null alias and an empty one.
            if (TextUtils.isEmpty(item.userAlias)){
                tvName.text = item.nickName //用户名称
            }else{
                tvName.text = item.userAlias //用户名称
            }

            //设置头像
            imgHeader.setImageHeaderUrl(item.avatar)
        }

    }


}
