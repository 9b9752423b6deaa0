/*
 * Pairs one question id with the option ids chosen for it.
 */
package com.valdenia.data.model

data class VoteBallotAnswer(
    val questionId: String = "",
    val optionIds: List<String> = emptyList(),
)
