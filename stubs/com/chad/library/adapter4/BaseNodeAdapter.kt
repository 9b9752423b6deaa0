// Stand-in for BaseNodeAdapter of the project's own build of BRVAH 4 (served BRVAH 4 has no
// node adapter): a BaseQuickAdapter over a tree. submitList takes the root nodes; the list shows
// each node followed, while it is open, by its children (getChildNodeList), and openOrClose
// switches a node. Open nodes are matched by isSameNode, so they stay open across new lists.
package com.chad.library.adapter4

import androidx.recyclerview.widget.RecyclerView

abstract class BaseNodeAdapter : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {
    private var roots: List<Any> = emptyList()
    private val opened = ArrayList<Any>()
    private val seen = ArrayList<Any>()

    /** Whether a node that the list shows for the first time starts open. */
    open fun isInitialOpen(position: Int, item: Any): Boolean = false

    abstract fun isSameNode(item1: Any, item2: Any): Boolean

    abstract fun getChildNodeList(position: Int, parent: Any): MutableList<Any>?

    fun isOpened(item: Any?): Boolean = item != null && opened.any { isSameNode(it, item) }

    override fun submitList(list: List<Any>?) {
        roots = list ?: emptyList()
        super.submitList(flatten())
    }

    fun openOrClose(position: Int) {
        val item = getItem(position) ?: return
        if (isOpened(item)) opened.removeAll { isSameNode(it, item) } else opened.add(item)
        super.submitList(flatten())
    }

    private fun flatten(): List<Any> {
        val out = ArrayList<Any>()
        fun add(nodes: List<Any>) {
            for (node in nodes) {
                val position = out.size
                out.add(node)
                if (seen.none { isSameNode(it, node) }) {
                    seen.add(node)
                    if (isInitialOpen(position, node)) opened.add(node)
                }
                if (isOpened(node)) getChildNodeList(position, node)?.let { add(it) }
            }
        }
        add(roots)
        return out
    }
}
