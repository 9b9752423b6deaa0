package com.android.steadywork.app.widget.flowLayout

import android.view.View

/** The tags of a [TagFlowLayout]: the data and a view for each item. */
abstract class TagAdapter<T> @JvmOverloads constructor(datas: List<T> = emptyList()) {

    @JvmField
    protected var mTagDatas: List<T> = datas

    internal var onDataChanged: (() -> Unit)? = null

    fun getCount(): Int = mTagDatas.size

    fun getItem(position: Int): T = mTagDatas[position]

    /** Rebuilds the layout's tags from the data. */
    fun notifyDataChanged() {
        onDataChanged?.invoke()
    }

    abstract fun getView(parent: FlowLayout?, position: Int, t: T): View
}
