/*
 * Binds a group user into the contacts layout, setting only the avatar from the item.
 */
package com.android.steadywork.ui.adapter.friend

import android.annotation.SuppressLint
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.databinding.AdapterContactsBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class SelectGroupUserAdapter :
    BaseAdapter<SGroupUserInfoBean, AdapterContactsBinding>(R.layout.adapter_contacts) {

    /**
     * Returning the position makes every row its own view type, so a view holder is never reused
     * at a different position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<AdapterContactsBinding>,
        item: SGroupUserInfoBean
    ) {
        // Both branches yield holder.dataBinding, so the value is simply that binding and may be
        // null.
        val dataBinding = if (holder.dataBinding != null) {
            holder.dataBinding
        } else {
            null
        }
        dataBinding?.apply {
            imgHeader.setImageHeaderUrl(item.avatar)
        }
    }

}
