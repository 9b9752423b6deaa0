package com.valdenia.vm

import com.valdenia.data.VoteQuestionDraft
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Plain mutable form state with no observers. The Applied flags keep edit prefill and default
 * topic from being applied more than once.
 */
class VoteCreateViewModel : BaseViewModel() {
    /** 本地草稿题目列表 */
    val questionDrafts: MutableList<VoteQuestionDraft> = ArrayList()

    /** 下一个题目 seq 自增计数器 */
    var questionSeq = 0

    /** 表单草稿文本 */
    var topic = ""
    var desc = ""
    var anonymous = false

    /** 编辑投票的目标 voteId */
    var editVoteId: String? = null

    /** 编辑模式：是否已从详情预填好表单 */
    var editDetailApplied = false

    /** 入口传入的默认话题 seq */
    var defaultTopicSeq: Int = 0

    /** defaultTopicSeq 是否已应用到表单 */
    var defaultTopicApplied = false
}
