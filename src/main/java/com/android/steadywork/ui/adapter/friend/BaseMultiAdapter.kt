package com.android.steadywork.ui.adapter.friend

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Multi-type adapter base whose convert does nothing, so subclasses do the binding. It adds only a
 * stop flag and a recorded position that starts at -1.
 */
open class BaseMultiAdapter<T : MultiItemEntity>(list: MutableList<T>) :
    BaseMultiItemQuickAdapter<T, BaseViewHolder>(list) {

    //是否停止
    var isStop = false

    //记录的位置,默认-1
    var isGetPosition = -1

    override fun convert(holder: BaseViewHolder, item: T) {
        // 由子类实现
    }
}
