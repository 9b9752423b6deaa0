/*
 * Summary fields of a vote; endedAt stays null unless a value is given.
 */
package com.valdenia.data.model

data class VoteCardItem(
    val id: String = "",
    val title: String = "",
    val status: Int = 0,
    val isPublished: Boolean = false,
    val hasParticipated: Boolean = false,
    val endedAt: String? = null,
)
