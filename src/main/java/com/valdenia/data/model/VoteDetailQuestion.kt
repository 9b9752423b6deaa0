/*
 * Groups a question title and multiple flag with its VoteDetailOption list.
 */
package com.valdenia.data.model

data class VoteDetailQuestion(
    val id: String = "",
    val title: String = "",
    val isMultiple: Boolean = false,
    val options: List<VoteDetailOption> = emptyList()
)
