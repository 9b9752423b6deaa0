/*
 * Holds a question's id, title, multi flag and options, and derives which options are selected.
 */
package com.valdenia.ui.adapter

/**
 * 选择题模型。
 */
data class VoteChoiceQuestion(
    val questionId: String = "",
    val title: String = "",
    val multi: Boolean = false,
    val options: List<VoteChoiceOption> = emptyList()
) {
    /**
     * Recomputed on each read, in option order; empty when nothing is selected.
     */
    val selectedOptionIds: List<String>
        get() = options.filter { it.selected }.map { it.optionId }
}
