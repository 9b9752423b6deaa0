/*
 * Fills each email-account row with its address, a selected mark and an error icon that is shown
 * when the account's auth has failed.
 */
package com.android.steadywork.ui.adapter.calendar

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.email.EmailAccountBean
import com.android.steadywork.databinding.ItemEmailSwitchBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class EmailSwitchAdapter : BaseQuickAdapter<EmailAccountBean, BaseDataBindingHolder<ItemEmailSwitchBinding>>(
    R.layout.item_email_switch
) {
    override fun convert(
        holder: BaseDataBindingHolder<ItemEmailSwitchBinding>,
        item: EmailAccountBean
    ) {
        holder.setText(R.id.tv_email, item.email)
        // The check mark follows list position, not account data, so only the row at position 0
        // shows it.
        holder.setVisible(R.id.iv_selected, holder.bindingAdapterPosition==0)
        holder.setVisible(R.id.iv_error, item.isAuthError)
    }
}
