/*
 * Renders each choice question as a card with a 1-based numbered title and a nested list of
 * options. Every card's option list gets its own VoteOptionChoiceAdapter, and all of them share
 * one view pool and report answers through the same onAnswerChanged callback. On bind, the
 * question's multi flag is pushed into the option adapter before its options are submitted.
 */
package com.valdenia.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.databinding.ItemVoteQuestionChoiceBinding
import com.valdenia.ui.VoteCardStyle
import com.valdenia.ui.VoteFormatter

class VoteQuestionChoiceAdapter(
    private val onAnswerChanged: () -> Unit = {}
) : BaseBindingAdapter<VoteChoiceQuestion, ItemVoteQuestionChoiceBinding>(
    viewBindingFactory = { inflater, parent -> ItemVoteQuestionChoiceBinding.inflate(inflater, parent, false) }
) {
    // One pool for all cards, so option rows scrolled out of one card's nested list can be reused
    // by another card's list.
    private val viewPool = RecyclerView.RecycledViewPool()

    override fun onBindingCreated(binding: ItemVoteQuestionChoiceBinding) {
        VoteCardStyle.applyCardRoot(binding.itemLayout)
        binding.rvOptions.apply {
            layoutManager = LinearLayoutManager(context)
            setRecycledViewPool(viewPool)
            itemAnimator = null
            adapter = VoteOptionChoiceAdapter(onAnswerChanged)
        }
    }

    override fun onBindItem(binding: ItemVoteQuestionChoiceBinding, position: Int, item: VoteChoiceQuestion?) {
        val question = item ?: return
        // The title number comes from the adapter position, so position 0 shows question 1.
        binding.tvTitle.text =
            VoteFormatter.questionTitleOf(binding.root.context, position + 1, question.title, question.multi)
        (binding.rvOptions.adapter as? VoteOptionChoiceAdapter)?.apply {
            multi = question.multi
            // Only resubmit when the question holds a different list instance
            if (items !== question.options) {
                // The check is on identity, so changes made inside the same list instance do not
                // trigger a resubmit here.
                submitList(question.options)
            }
        }
    }
}
