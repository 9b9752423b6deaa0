/*
 * Holds a snapshot of the rendered vote list and a reload flag. consumeNeedReload reads the flag
 * and clears it, so each mark causes one reload.
 */
package com.valdenia.vm

import com.valdenia.data.model.VoteCardItem
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class VoteListViewModel : BaseViewModel() {

    /** 是否需要重新加载列表 */
    private var needReload: Boolean = false

    /** 已渲染的投票列表快照 */
    private val rendered = ArrayList<VoteCardItem>()

    val items: List<VoteCardItem> get() = rendered

    /**
     * Copies the elements rather than keeping the caller's list, so later changes to the argument
     * don't alter items.
     */
    fun replaceItems(list: List<VoteCardItem>) {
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
