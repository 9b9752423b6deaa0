/*
 * Holds one question's result title, multi-choice flag and option rows.
 */
package com.valdenia.ui.adapter

data class VoteQuestionRow(
    val title: String,
    val multi: Boolean,
    val options: List<VoteOptionRow>
)
