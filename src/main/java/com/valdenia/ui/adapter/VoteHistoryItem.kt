/*
 * Sealed row model for the history list: either a date header or a vote card.
 */
package com.valdenia.ui.adapter

import com.valdenia.data.model.VoteCardItem

sealed class VoteHistoryItem {
    data class Header(val date: String, val year: String) : VoteHistoryItem()
    data class Card(val card: VoteCardItem) : VoteHistoryItem()
}
