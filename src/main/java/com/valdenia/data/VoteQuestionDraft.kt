/*
 * Editable vote question; optionSeq starts at the initial option count.
 */
package com.valdenia.data

data class VoteQuestionDraft(
    var index: Int = 0,
    var title: String = "",
    var multi: Boolean = false,
    val options: MutableList<String> = mutableListOf(),
) {
    var optionSeq: Int = options.size
}
