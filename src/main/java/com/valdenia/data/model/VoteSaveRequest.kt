/*
 * Bundles title, description, anonymity flag and VoteSaveQuestion list; every field defaults.
 */
package com.valdenia.data.model

data class VoteSaveRequest(
    val title: String = "",
    val description: String = "",
    val isAnonymous: Boolean = false,
    val questions: List<VoteSaveQuestion> = emptyList()
)
