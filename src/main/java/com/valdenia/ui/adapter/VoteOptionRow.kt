package com.valdenia.ui.adapter

// ============ 查看投票结果页相关 ============

/**
 * 查看投票结果页选项行数据，适配器只负责展示。
 *
 * @param percent 百分比数值。
 */
data class VoteOptionRow(
    val optionId: String = "",
    val text: String = "",
    val count: Int = 0,
    val percent: Int = 0,
    val myChoice: Boolean = false,
    val showResult: Boolean = true,
    val showVoterEntry: Boolean = false,
    val voterNames: List<String> = emptyList(),
)
