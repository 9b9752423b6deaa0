/*
 * Base adapter that inflates each row's ViewBinding through the constructor factory, wraps it in a
 * VoteBindingVH, and passes the binding to onBindingCreated once per holder and to onBindItem on
 * every bind. Helper methods map a binding back to its current item, refresh a row, and update
 * text without reacting to the change.
 */
package com.valdenia.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * 统一 ViewBinding 的 Adapter 基类。
 */
abstract class BaseBindingAdapter<T : Any, VB : ViewBinding>(
    private val viewBindingFactory: (layoutInflater: LayoutInflater, parent: ViewGroup?) -> VB
) : BaseQuickAdapter<T, VoteBindingVH<VB>>() {

    /** 是否正在静默设置文本，供 TextWatcher 判断是否忽略本次变更 */
    var isBinding: Boolean = false
        private set

    /**
     * Runs once per new holder, so onBindingCreated suits setup that does not depend on the item.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VoteBindingVH<VB> {
        val binding = viewBindingFactory(LayoutInflater.from(context), parent)
        onBindingCreated(binding)
        return VoteBindingVH(binding)
    }

    override fun onBindViewHolder(holder: VoteBindingVH<VB>, position: Int, item: T?) {
        onBindItem(holder.binding, position, item)
    }

    /**
     * 指定创建时的附加逻辑。
     */
    open fun onBindingCreated(binding: VB) = Unit

    /**
     * 在这里完成数据绑定。
     */
    abstract fun onBindItem(binding: VB, position: Int, item: T?)

    /**
     * 便捷获取 item，自动处理越界。
     */
    fun itemAt(binding: VB): T? {
        val itemPosition = positionOf(binding)
        if (itemPosition == RecyclerView.NO_POSITION) return null
        return getItem(itemPosition)
    }

    /**
     * 通过 binding.root 向上查找 RecyclerView 得到当前位置。
     */
    fun positionOf(binding: VB): Int {
        var view: View = binding.root
        // Climbs at most MAX_PARENT_DEPTH ancestors, and RecyclerView is tested before View
        // because a RecyclerView is also a View. For example, if the root sits in a wrapper inside
        // the list, step two returns the wrapper's adapter position. A null parent gives
        // NO_POSITION.
        repeat(MAX_PARENT_DEPTH) {
            val parent = view.parent
            when (parent) {
                is RecyclerView -> return parent.getChildAdapterPosition(view)
                is View -> view = parent
                else -> return RecyclerView.NO_POSITION
            }
        }
        return RecyclerView.NO_POSITION
    }

    fun refreshItem(item: T) {
        // Matches by identity, so an equal copy of the item is not found; only the first match is
        // notified.
        val pos = items.indexOfFirst { it === item }
        if (pos >= 0) {
            notifyItemChanged(pos)
        }
    }

    /**
     * 静默更新 EditText，避免 TextWatcher 递归触发。
     */
    fun setTextSilently(editText: EditText, sequence: CharSequence?) {
        // isBinding stays true only while setText runs, including any watcher callbacks it
        // triggers synchronously; finally resets it even if setText throws.
        isBinding = true
        try {
            editText.setText(sequence)
        } finally {
            isBinding = false
        }
        // 将光标移到末尾，保持输入体验一致
        editText.setSelection(editText.text?.length ?: 0)
    }

    private companion object {
        const val MAX_PARENT_DEPTH = 3
    }
}
