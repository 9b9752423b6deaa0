/*
 * Lists the organisations a user belongs to. Each ContactUserOrgBean row shows the org name and
 * the org chain string built for the adapter's tenantId. A divider is drawn under every row except
 * the last.
 */
package com.android.steadywork.ui.adapter.contact

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.contact.ContactUserOrgBean
import com.android.steadywork.databinding.ItemContactMoreOrgBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 *  @desc： 查看更多组织架构
 */

class ContactMoreOrgAdapter(
    val tenantId: Int
) : BaseQuickAdapter<ContactUserOrgBean, BaseDataBindingHolder<ItemContactMoreOrgBinding>>(
    R.layout.item_contact_more_org
) {

    override fun convert(holder: BaseDataBindingHolder<ItemContactMoreOrgBinding>, item: ContactUserOrgBean) {
        holder.setText(R.id.tv_department, item.orgName)
        // For the divider below, a holder with no bindingAdapter counts as zero items, so its
        // divider stays hidden.
        holder.setText(R.id.tv_department_chain, item.getOrgChainString(tenantId))
        //最后一项不显示分割线
        holder.setVisible(
            R.id.line,
            holder.bindingAdapterPosition < (holder.bindingAdapter?.itemCount ?: 0) - 1
        )
    }

}
