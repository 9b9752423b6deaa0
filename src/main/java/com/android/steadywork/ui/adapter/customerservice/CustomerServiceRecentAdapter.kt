/*
 * Lists recent customer service conversations with a ListAdapter. Each submitted list is diffed
 * off the main thread against the old one, matching rows by group id and rebinding a row only when
 * its group name or face URL changed. Each row shows the avatar and name, and a tap passes that
 * row's conversation to the onClick given to the constructor.
 */
package com.android.steadywork.ui.adapter.customerservice

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.databinding.ItemCustomerServiceRecentBinding
import com.im.imsdk.conversation.Conversation

/**
 * 最近联系的客服，点击打开会话
 */
class CustomerServiceRecentAdapter(private val onClick: (Conversation) -> Unit) :
    ListAdapter<Conversation, CustomerServiceRecentAdapter.VH>(Diff) {

    class VH(val binding: ItemCustomerServiceRecentBinding) : RecyclerView.ViewHolder(binding.root)

    private object Diff : DiffUtil.ItemCallback<Conversation>() {
        /**
         * Rows with the same groupID count as one item, so a renamed group updates in place rather
         * than being removed and re-added.
         */
        override fun areItemsTheSame(oldItem: Conversation, newItem: Conversation) = oldItem.groupID == newItem.groupID
        override fun areContentsTheSame(oldItem: Conversation, newItem: Conversation) =
            oldItem.groupName == newItem.groupName && oldItem.groupFaceUrl == newItem.groupFaceUrl
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemCustomerServiceRecentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        holder.binding.ivAvatar.setCustomerServiceImageHeaderUrl(item.groupFaceUrl)
        holder.binding.tvName.text = item.groupName
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
