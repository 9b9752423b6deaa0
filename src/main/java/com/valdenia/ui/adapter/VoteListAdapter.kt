/*
 * Lists vote cards: each card's root layout is styled once when its binding is created, and each
 * bind passes the item to data binding.
 */
package com.valdenia.ui.adapter

import com.android.steadywork.databinding.ItemVoteCardBinding
import com.valdenia.data.model.VoteCardItem
import com.valdenia.ui.VoteCardStyle

/**
 * 投票列表适配器。
 */
class VoteListAdapter : BaseBindingAdapter<VoteCardItem, ItemVoteCardBinding>(
    viewBindingFactory = { inflater, parent ->
        ItemVoteCardBinding.inflate(inflater, parent, false)
    },
) {
    override fun onBindingCreated(binding: ItemVoteCardBinding) {
        // 为卡片根布局应用统一样式。
        VoteCardStyle.applyCardRoot(binding.itemLayout)
    }

    override fun onBindItem(binding: ItemVoteCardBinding, position: Int, item: VoteCardItem?) {
        binding.bean = item
        // Applies the new bean at once rather than on the next frame.
        binding.executePendingBindings()
    }
}
