package com.valdenia.ui.adapter

/**
 * 单个选择项。
 */
data class VoteChoiceOption(
    val optionId: String = "",
    val text: String = "",
    var selected: Boolean = false
)
