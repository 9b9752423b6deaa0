/*
 * Holds a question whose options are plain strings rather than option objects.
 */
package com.valdenia.data.model

data class VoteSaveQuestion(
    val title: String = "",
    val isMultiple: Boolean = false,
    val options: List<String> = emptyList()
)
