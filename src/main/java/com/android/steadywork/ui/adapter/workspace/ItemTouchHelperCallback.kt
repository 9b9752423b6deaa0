/*
 * Drives drag-to-reorder for a WorkSpaceAdapter through ItemTouchHelper. getMovementFlags allows
 * dragging in all four directions only while isDragEnabled returns true. onMove moves the item
 * within the adapter's data list and notifies the adapter, and clearView runs when a drag ends.
 * Long-press dragging is off, so the drag has to be started from outside, for example through the
 * helper's startDrag.
 */
package com.android.steadywork.ui.adapter.workspace

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView拖拽功能
 * @param adapter 实现BaseQuickAdapter来支持拖拽
 * @param isDragEnabled 返回true在可拖拽时
 */
class ItemTouchHelperCallback(
    private val adapter: WorkSpaceAdapter,
    private val isDragEnabled: () -> Boolean = { true },
) : ItemTouchHelper.Callback() {
    // Set by each accepted move and reset in clearView, so it shows whether the drag that just
    // ended changed the order.
    private var hasMoved = false

    // 禁用默认长按拖拽，仅保留自定义拖拽开关
    override fun isLongPressDragEnabled(): Boolean = false

    // 禁用侧滑
    override fun isItemViewSwipeEnabled(): Boolean = false

    // 可拖拽时支持上下左右四个方向的拖拽
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return if (!isDragEnabled()) {
            makeMovementFlags(0, 0)
        } else {
            // 允许所有方向移动
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            // 侧滑删除方向为0（不支持）
            val swipeFlags = 0
            makeMovementFlags(dragFlags, swipeFlags)
        }
    }

    // 当item被拖拽到其他位置时调用
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Checked again because the flag can turn off while a drag is in progress.
        if (!isDragEnabled()) return false

        val fromPosition = viewHolder.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition
        // A holder may have no adapter position, for example during a layout change, and then the
        // move is refused.
        if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) return false

        // 移动数据并通知Adapter
        val movedApp = adapter.data.removeAt(fromPosition)
        adapter.data.add(toPosition, movedApp)
        adapter.notifyItemMoved(fromPosition, toPosition)
        hasMoved = true
        return true
    }

    // 侧滑删除（不使用）
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        if (!hasMoved) return
        hasMoved = false
    }
}
