/*
 * Shows selected contacts as a strip of small avatars. Items whose isShowInBottom is false are not
 * removed. They are collapsed to zero width with no margins and made invisible, so they still hold
 * their positions. A shown item displays its avatar, or the first character of scheduleEmail when
 * that field is set.
 */
package com.android.steadywork.ui.adapter.calendar

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import com.android.steadywork.R
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.databinding.AdapterSelectedContactsBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * description： 已选联系人头像Adapter
 */
class SelectedContactsAdapter :
    BaseQuickAdapter<ContactUserBean, BaseDataBindingHolder<AdapterSelectedContactsBinding>>(R.layout.adapter_selected_contacts) {

    /**
     * Returning the position gives each row its own view type, so a holder is reused only for the
     * same position and its changed layout params stay with that row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<AdapterSelectedContactsBinding>,
        item: ContactUserBean
    ) {
        var layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        if (!item.isShowInBottom){
            layoutParams.width = 0
            layoutParams.marginStart = 0
            layoutParams.marginEnd = 0
            holder.itemView.layoutParams = layoutParams
            holder.itemView.visibility = View.INVISIBLE
            return
        }
        // A width of 0 means this holder was collapsed earlier, so wrap_content and a 10dp end
        // margin are restored. A holder that was never collapsed keeps the layout params from its
        // XML.
        if (layoutParams.width == 0){
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.marginStart = DensityUtil.dp2px(context, 0)
            layoutParams.marginEnd = DensityUtil.dp2px(context, 10)
            holder.itemView.layoutParams = layoutParams
        }
        holder.itemView.visibility = View.VISIBLE
        val binding = holder.dataBinding
        binding?.let {
            binding.imgHeader.visibility = if (item.scheduleEmail.isEmpty()) View.VISIBLE else View.GONE
            binding.tvName.visibility = if (item.scheduleEmail.isNotEmpty()) View.VISIBLE else View.GONE
            if (item.scheduleEmail.isEmpty()){
                binding.imgHeader.setImageHeaderUrl(item.avatar)
            }else{
                // The isEmpty check above ensures the email has at least one character for
                // substring(0,1).
                binding.tvName.setText(item.scheduleEmail.substring(0,1))
            }
        }
    }
}
