/*
 * Holds one option's text, selection flag, count and percentage, all defaulted.
 */
package com.valdenia.data.model

data class VoteDetailOption(
    val id: String = "",
    val text: String = "",
    val isSelected: Boolean = false,
    val count: Int = 0,
    val percentage: Double = 0.0
)
