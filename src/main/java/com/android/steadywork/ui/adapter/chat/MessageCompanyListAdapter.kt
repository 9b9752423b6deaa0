/*
 * Shows the enterprise entries of a side panel, each with a title and a colored tag, and lets the
 * list be reordered or trimmed through the drag-and-swipe callbacks. A touch-down on a row's order
 * view reports that row's current position to the OnItemTouchListener. The caller registers that
 * listener through setOnTouchListener before touches occur.
 */
package com.android.steadywork.ui.adapter.chat

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.databinding.ItemMessageCompanyBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback

/**
 * @Describe 边栏可拖动企业联系人列表Adapter
 */
class MessageCompanyListAdapter: BaseQuickAdapter<EnterpriseInfo, MessageCompanyListAdapter.VH>()
    , DragAndSwipeDataCallback {

    private var onItemTouchListener: OnItemTouchListener? = null

    interface OnItemTouchListener {
        fun onTouch(position: Int)
    }

    fun setOnTouchListener(listener: OnItemTouchListener) {
        onItemTouchListener = listener
    }

    /**
     * The binding is inflated with attachToRoot false because RecyclerView attaches the item view
     * itself.
     */
    class VH(parent: ViewGroup,
             val binding: ItemMessageCompanyBinding = ItemMessageCompanyBinding.inflate(
                 LayoutInflater.from(parent.context), parent, false
             )
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * DragAndSwipeDataCallback calls are forwarded to the adapter's own move and removeAt, which update the
     * list and notify the view.
     */
    override fun dataMove(fromPosition: Int, toPosition: Int) {
        move(fromPosition, toPosition)
    }

    override fun dataRemoveAt(position: Int) {
        removeAt(position)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: VH, position: Int, info: EnterpriseInfo?) {
        if (info == null) return
        // tenantId 0 is the combined entry: its title is always the all string, and its tag uses
        // showName, or the all string when showName is empty.
        if (info.tenantId == 0) {
            holder.binding.tvTitle.text = context.getString(R.string.all)
            if(info.showName.isEmpty()) {
                holder.binding.tagCompany.setTagText(context.getString(R.string.all), true)
            } else {
                holder.binding.tagCompany.setTagText(info.showName, true)
            }
        } else {
            holder.binding.tvTitle.text = info.name
            holder.binding.tagCompany.setTagText(info.showName, true)
        }
        holder.binding.tagCompany.setTagColor(info.color)
        // A new listener is set on each bind and layoutPosition is read at touch time, so after a
        // move the reported position is the row's current one.
        holder.binding.orderView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                onItemTouchListener?.onTouch(holder.layoutPosition)
            }
            // Returning false leaves the event unconsumed, so other touch handling on the view
            // still receives it.
            false
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ) = VH(parent)
}
