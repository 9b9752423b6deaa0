/*
 * Groups per-question answers into one ballot request, empty by default.
 */
package com.valdenia.data.model

data class VoteBallotRequest(
    val answers: List<VoteBallotAnswer> = emptyList(),
)
