/*
 * Binds enterprise apps in the workspace grid: icon, name, unread badge and sort handle. The badge
 * count comes from emailUnreadCount for the email app and from the item itself for every other
 * app. The host must refresh rows after changing emailUnreadCount, since the field only feeds
 * later binds. Changing sort mode through setSortModeEnabled rebinds every row.
 */
package com.android.steadywork.ui.adapter.workspace

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.databinding.AdapterWorkspaceBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * description: 工作台应用
 * In sort mode every item shows its sort handle; pressing the handle asks the host to start a drag.
 * The email app shows the inbox unread count, which the workspace keeps up to date.
 */
class WorkSpaceAdapter(var emailUnreadCount: Int) :
    BaseQuickAdapter<EnterpriseAppBean, BaseDataBindingHolder<AdapterWorkspaceBinding>>(R.layout.adapter_workspace) {

    private var sortModeEnabled = false

    private var onRequestDrag: ((RecyclerView.ViewHolder) -> Unit)? = null

    fun setSortModeEnabled(enabled: Boolean) {
        sortModeEnabled = enabled
        notifyDataSetChanged()
    }

    fun setOnRequestDragFromSortHandle(listener: (RecyclerView.ViewHolder) -> Unit) {
        onRequestDrag = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(holder: BaseDataBindingHolder<AdapterWorkspaceBinding>, item: EnterpriseAppBean) {
        val binding = holder.dataBinding ?: return
        binding.image.setImageName(item.getWorkIcon())
        binding.name.text = item.getName()
        val count = if (item.applicationType == ApplicationType.Email.type) emailUnreadCount else item.unReadCount
        // Badges are hidden in sort mode, so only the handle shows.
        binding.tvCount.visibility = if (count > 0 && !sortModeEnabled) View.VISIBLE else View.GONE
        // Counts above 99 read "99+", so 120 shows "99+" and 7 shows "7".
        binding.tvCount.text = if (count > 99) "99+" else count.toString()
        binding.itemSortIcon.visibility = if (sortModeEnabled) View.VISIBLE else View.GONE
        binding.itemSortIcon.setOnTouchListener { _, event ->
            if (sortModeEnabled && event.actionMasked == MotionEvent.ACTION_DOWN) {
                onRequestDrag?.invoke(holder)
            }
            // Returning false leaves the touch unconsumed, so the handle's other touch handling
            // still runs after the drag request.
            false
        }
    }
}
