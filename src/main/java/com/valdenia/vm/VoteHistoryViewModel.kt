/*
 * Keeps a copy of the rendered history list and a one-shot reload flag. consumeNeedReload returns
 * the flag and clears it.
 */
package com.valdenia.vm

import com.valdenia.data.model.VoteCardItem
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * 投票历史页 VM：
 *  - onResume 是否需要重新加载列表的标记
 *  - 已渲染的历史列表快照
 */
class VoteHistoryViewModel : BaseViewModel() {

    /** 已渲染的历史列表快照 */
    private val rendered = ArrayList<VoteCardItem>()

    /** 是否需要重新加载列表 */
    private var needReload: Boolean = false

    /**
     * Exposes the backing list read-only; it is the same object replaceItems mutates.
     */
    val items: List<VoteCardItem> get() = rendered

    /** 替换已渲染的历史列表快照 */
    fun replaceItems(list: List<VoteCardItem>) {
        // Clearing first makes this a full replace; passing items itself would clear the source
        // before copying and leave it empty.
        rendered.clear()
        rendered.addAll(list)
    }

    fun isEmpty(): Boolean = rendered.isEmpty()

    fun markNeedReload() {
        needReload = true
    }

    /** 读取并重置 reload 标记 */
    fun consumeNeedReload(): Boolean {
        val result = needReload
        needReload = false
        return result
    }
}
