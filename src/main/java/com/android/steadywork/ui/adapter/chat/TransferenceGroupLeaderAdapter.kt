/*
 * Renders group members for choosing a new group owner, showing a display name with search
 * highlighting, an optional post line and a company tag. Names and posts are looked up per row
 * through ContactUtil and appViewModel, keyed by imUserId and the item's own myTenantId. The
 * adapter's myTenantId has to be set before binding, because the company tag is shown whenever a
 * member's tenantId differs from it.
 */
package com.android.steadywork.ui.adapter.chat

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.databinding.AdapterTransferenceGroupLeaderBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import me.hgj.jetpackmvvm.ext.util.matcherSearchText

/**
 * 转让群主
 */
class TransferenceGroupLeaderAdapter :
    BaseQuickAdapter<SGroupUserInfoBean, BaseDataBindingHolder<AdapterTransferenceGroupLeaderBinding>>(
        R.layout.adapter_transference_group_leader) {

    private var searchKey = ""

    /**
     * Compared with each item's tenantId; left at 0, any member whose tenantId is non-zero gets
     * the company tag.
     */
    var myTenantId = 0

    fun setSearchKey(key: String) {
        this.searchKey = key
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<AdapterTransferenceGroupLeaderBinding>,
        item: SGroupUserInfoBean
    ) {
        holder.dataBinding?.run {
            imgHeader.setImageHeaderUrl(item.avatar)
            // The post row is hidden first, so a recycled row shows it only when this member's
            // contact info has a non-empty postName.
            llNikname.isGone = true
            // An empty result from the lookup falls back to the raw nickName; either way the text
            // matching searchKey is tinted.
            val name =
                ContactUtil.getUserAliasOrNickNameByImUserId(item.imUserId, item.nickName, item.myTenantId)
            if (name.isEmpty()) {
                tvName.text = matcherSearchText(
                    context.resources.getColor(R.color.color_EE3F3F),
                    item.nickName,
                    searchKey
                )
            } else {
                tvName.text = matcherSearchText(
                    context.resources.getColor(R.color.color_EE3F3F),
                    name,
                    searchKey
                )
            }
            // A null contact simply leaves the post row hidden.
            val contactUserInfo = appViewModel.getContactUserInfo(item.imUserId, item.myTenantId)
            if (contactUserInfo != null) {
                if (!TextUtils.isEmpty(contactUserInfo.postName)) {
                    llNikname.isVisible = true
                    tvNikname.text = contactUserInfo.postName
                }

            }
            // Hidden by default and shown as "@tenantName" only for members from a different
            // tenant.
            tvCompany.isGone = true
            if (item.tenantId != myTenantId) {
                tvCompany.isVisible = true
                tvCompany.text = "@${item.tenantName}"
            }
        }
    }
}
