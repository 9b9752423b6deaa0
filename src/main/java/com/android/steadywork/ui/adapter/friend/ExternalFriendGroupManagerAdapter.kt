/*
 * Lists friend groups for reordering or deletion and lets a drag-and-swipe helper change the same
 * data. Drag moves and swipe removals arrive through dataMove and dataRemoveAt, which apply them
 * with move and removeAt so the list stays in step with what is shown. Each row shows either a
 * drag handle or a delete button, chosen by the item's isDelStatus. Pressing the handle reports
 * the row position to the registered OnItemTouchListener.
 */
package com.android.steadywork.ui.adapter.friend

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.data.model.bean.friend.GroupItemNode
import com.android.steadywork.databinding.ItemExternalFriendGroupManagerBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback

/**
 * @Description: 外部好友分组管理
 */
class ExternalFriendGroupManagerAdapter :
    BaseQuickAdapter<GroupItemNode, ExternalFriendGroupManagerAdapter.VH>(), DragAndSwipeDataCallback {

    interface OnItemTouchListener {
        fun onTouch(position : Int) //开始拖动
    }

    private var onItemTouchListener: OnItemTouchListener? = null

    fun setOnTouchListener(listener: OnItemTouchListener){
        onItemTouchListener = listener
    }

    override fun dataMove(fromPosition: Int, toPosition: Int) {
        move(fromPosition, toPosition)
    }

    override fun dataRemoveAt(position: Int) {
        removeAt(position)
    }

    /**
     * By default the binding is a fresh inflation into parent without attaching, so each holder
     * owns its own views.
     */
    class VH(parent: ViewGroup, val binding: ItemExternalFriendGroupManagerBinding = ItemExternalFriendGroupManagerBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: VH, position: Int, item: GroupItemNode?) {
        item ?: return
        holder.binding.tvTitle.text = item.name

        if (item.isDelStatus){
           holder.binding.orderView.visibility = View.GONE
           holder.binding.btnDel.visibility = View.VISIBLE
        }else{
            holder.binding.orderView.visibility = View.VISIBLE
            holder.binding.btnDel.visibility = View.GONE
        }

        holder.binding.orderView.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN){
                // layoutPosition is read when the touch happens rather than taken from the bound
                // position, so it reflects moves made since the row was bound.
                onItemTouchListener?.onTouch(holder.layoutPosition)

            }
            // Returning false leaves the event unconsumed, so the view's other touch handling
            // still runs.
            false
        }
    }

}
