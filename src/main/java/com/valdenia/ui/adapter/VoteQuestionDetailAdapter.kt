/*
 * Shows read-only result cards: each VoteQuestionRow becomes a numbered title above a nested list
 * of result rows. A tap on a voter row passes its VoteOptionRow to onVoterRowClick. The nested
 * lists share one view pool.
 */
package com.valdenia.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.databinding.ItemVoteQuestionDetailBinding
import com.valdenia.ui.VoteCardStyle
import com.valdenia.ui.VoteFormatter
import com.valdenia.widget.VoteGapDecoration

class VoteQuestionDetailAdapter(
    private val onVoterRowClick: (VoteOptionRow) -> Unit
) : BaseBindingAdapter<VoteQuestionRow, ItemVoteQuestionDetailBinding>(
    viewBindingFactory = { inflater, parent -> ItemVoteQuestionDetailBinding.inflate(inflater, parent, false) }
) {
    private val viewPool = RecyclerView.RecycledViewPool()

    override fun onBindingCreated(binding: ItemVoteQuestionDetailBinding) {
        VoteCardStyle.applyCardRoot(binding.itemLayout)

        binding.rvOptions.apply {
            layoutManager = LinearLayoutManager(context)
            setRecycledViewPool(viewPool)
            itemAnimator = null
            // The gap decoration is added once when the binding is created, so rebinding never
            // stacks extra decorations.
            addItemDecoration(VoteGapDecoration(10))
            adapter = VoteOptionResultAdapter(onVoterRowClick)
        }
    }

    override fun onBindItem(binding: ItemVoteQuestionDetailBinding, position: Int, item: VoteQuestionRow?) {
        val question = item ?: return
        // Position 0 is titled as question 1, with the multi flag passed to the formatter.
        binding.tvTitle.text =
            VoteFormatter.questionTitleOf(binding.root.context, position + 1, question.title, question.multi)
        (binding.rvOptions.adapter as? VoteOptionResultAdapter)?.submitList(question.options)
    }
}
