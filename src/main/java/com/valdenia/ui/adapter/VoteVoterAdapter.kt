/*
 * Binds each voter row: the lambda inflates the item binding, and onBindItem fills in the voter's
 * name and header avatar.
 */
package com.valdenia.ui.adapter

import com.android.steadywork.databinding.ItemVoteVoterBinding
import com.valdenia.data.model.Voter

class VoteVoterAdapter : BaseBindingAdapter<Voter, ItemVoteVoterBinding>({ layoutInflater, parent ->
    ItemVoteVoterBinding.inflate(layoutInflater, parent, false)
}) {
    override fun onBindItem(
        binding: ItemVoteVoterBinding,
        position: Int,
        item: Voter?
    ) {
        // A null item returns early, so the row keeps whatever it showed before.
        if (item == null) return
        binding.tvName.text = item.name
        binding.ivAvatar.setImageHeaderUrl(item.avatar ?: "")
    }
}
