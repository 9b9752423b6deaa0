/*
 * Shows a vote history list that mixes date header rows and vote card rows taken from
 * VoteHistoryItem. Each row kind is registered in init with its own create and bind callbacks. The
 * onItemViewType lambda maps each entry's subclass to the matching type constant, and that
 * constant selects the callbacks. Card rows use a data-binding layout whose bean variable receives
 * the card, while header rows set two text views directly.
 */
package com.valdenia.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.databinding.ItemVoteDateHeaderBinding
import com.android.steadywork.databinding.ItemVoteHistoryCardBinding
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.valdenia.ui.VoteCardStyle

class VoteHistoryAdapter : BaseMultiItemAdapter<VoteHistoryItem>() {

    companion object {
        /**
         * These values only need to be distinct; they key the listeners registered in init.
         */
        private const val TYPE_HEADER = 1
        private const val TYPE_CARD = 2
    }

    init {
        // 卡片条目
        addItemType(
            TYPE_CARD,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<VoteHistoryItem, VoteBindingVH<ItemVoteHistoryCardBinding>> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): VoteBindingVH<ItemVoteHistoryCardBinding> {
                    val binding = ItemVoteHistoryCardBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                    // Styling is applied once per created holder rather than on each bind, so
                    // recycled card views keep it.
                    VoteCardStyle.applyCardRoot(binding.itemLayout)
                    return VoteBindingVH(binding)
                }

                override fun onBind(
                    holder: VoteBindingVH<ItemVoteHistoryCardBinding>,
                    position: Int,
                    item: VoteHistoryItem?
                ) {
                    // A non-Card item yields null, which clears the bean instead of leaving a
                    // recycled card's data.
                    val card = (item as? VoteHistoryItem.Card)?.card
                    holder.binding.bean = card
                    // Applies the bean change now rather than on the next frame, so a recycled row
                    // does not briefly show the previous card.
                    holder.binding.executePendingBindings()
                }
            }
        )

        // 日期标题
        addItemType(
            TYPE_HEADER,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<VoteHistoryItem, HeaderVH> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): HeaderVH {
                    val binding = ItemVoteDateHeaderBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                    return HeaderVH(binding)
                }

                override fun onBind(holder: HeaderVH, position: Int, item: VoteHistoryItem?) {
                    // Non-header items leave the row untouched.
                    val header = item as? VoteHistoryItem.Header ?: return
                    holder.binding.tvDate.text = header.date
                    holder.binding.tvYear.text = header.year
                }
            }
        )

        // 以 item 类型作为 viewType
        onItemViewType { position, list ->
            when (list[position]) {
                is VoteHistoryItem.Header -> TYPE_HEADER
                is VoteHistoryItem.Card -> TYPE_CARD
            }
        }
    }

    class HeaderVH(val binding: ItemVoteDateHeaderBinding) : RecyclerView.ViewHolder(binding.root)
}
