/*
 * Shows each option's vote result and lets the voter row call onVoterRowClick. The count text and
 * progress bar appear only when showResult is set. The voter row follows showVoterEntry, while its
 * names and count are filled in either way.
 */
package com.valdenia.ui.adapter

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.databinding.ItemVoteOptionResultBinding
import com.valdenia.ui.VoteFormatter

/**
 * 查看投票结果页选项结果列表适配器。
 *
 * @param onVoterRowClick 点击参与人数/参与人区域时回调。
 */
class VoteOptionResultAdapter(
    private val onVoterRowClick: (row: VoteOptionRow) -> Unit,
) : BaseBindingAdapter<VoteOptionRow, ItemVoteOptionResultBinding>(
    viewBindingFactory = { inflater, parent ->
        ItemVoteOptionResultBinding.inflate(inflater, parent, false)
    },
) {

    override fun onBindingCreated(binding: ItemVoteOptionResultBinding) {
        binding.voterRow.setOnClickListener {
            // The row is looked up at click time because one listener serves every item this
            // binding later shows; a click with no current item is ignored.
            val currentItem = itemAt(binding) ?: return@setOnClickListener
            onVoterRowClick(currentItem)
        }
    }

    override fun onBindItem(
        binding: ItemVoteOptionResultBinding,
        position: Int,
        item: VoteOptionRow?,
    ) {
        val row = item ?: return
        val context = binding.root.context

        // 结果数值与进度条：仅结果已公开时展示。
        binding.tvCount.visibility = if (row.showResult) View.VISIBLE else View.GONE
        binding.progressBar.visibility = if (row.showResult) View.VISIBLE else View.GONE
        // For example, count 3 and percent 60 are formatted into vote_option_count, and the bar is
        // set to 60.
        if (row.showResult) {
            binding.tvCount.text = context.getString(R.string.vote_option_count, row.count, row.percent)
            binding.progressBar.percent = row.percent
        }

        binding.tvName.text = row.text
        binding.ivMyChoice.visibility = if (row.myChoice) View.VISIBLE else View.GONE

        // 参与人区域仅在满足条件时展示，数值即使未公开也可查看。
        binding.voterRow.visibility = if (row.showVoterEntry) View.VISIBLE else View.GONE
        binding.tvVoters.text = VoteFormatter.voterNamesOf(context, row.voterNames)
        binding.tvVoterCount.text = context.getString(R.string.vote_voter_summary_count, row.count)
    }
}
