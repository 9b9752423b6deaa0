/*
 * Keeps the rendered vote detail and per-question choice state for the participate screen. render
 * builds the choice list only on the first call, so later renders keep the user's selections but
 * not any changed questions or options. allAnswered is false when there are no questions, and
 * otherwise needs a selection in every question.
 */
package com.valdenia.vm

import com.valdenia.data.model.VoteDetailItem
import com.valdenia.ui.adapter.VoteChoiceOption
import com.valdenia.ui.adapter.VoteChoiceQuestion
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class VoteParticipateViewModel : BaseViewModel() {

    var rendered: VoteDetailItem? = null
        private set

    /** 投票题 UI state 列表，重新 render 时保留已选状态 */
    private val choiceQuestionList = ArrayList<VoteChoiceQuestion>()

    val choiceQuestions: List<VoteChoiceQuestion> get() = choiceQuestionList

    // ================= 选中选项状态 =================

    /** 判断用户是否已完成所有题目的选择 */
    val allAnswered: Boolean
        get() = choiceQuestionList.isNotEmpty() &&
                choiceQuestionList.all { it.selectedOptionIds.isNotEmpty() }

    fun render(detail: VoteDetailItem) {
        rendered = detail
        // Example: a first render with three questions builds three entries with all options
        // unselected; a second render updates rendered but leaves those entries untouched.
        if (choiceQuestionList.isEmpty()) {
            choiceQuestionList.addAll(detail.questions.map { q ->
                VoteChoiceQuestion(
                    questionId = q.id,
                    title = q.title,
                    multi = q.isMultiple,
                    options = q.options.map { opt ->
                        VoteChoiceOption(optionId = opt.id, text = opt.text, selected = false)
                    }
                )
            })
        }
    }
}
