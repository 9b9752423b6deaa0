/*
 * Holds the last rendered vote detail and a one-shot reload flag. markNeedReload sets the flag,
 * and consumeNeedReload returns it and clears it.
 */
package com.valdenia.vm

import com.valdenia.data.model.VoteDetailItem
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class VoteDetailViewModel : BaseViewModel() {

    var rendered: VoteDetailItem? = null
        private set

    /** 是否需要重新加载详情 */
    private var needReload: Boolean = false

    fun render(item: VoteDetailItem) {
        rendered = item
    }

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
