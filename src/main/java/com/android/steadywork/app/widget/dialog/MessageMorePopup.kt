/*
 * Shows a bubble popup anchored to a view that lists message-screen menu rows in a divided
 * vertical list. On creation it fills its own list either from the caller's menus or with two
 * built-in entries, hands that list to the adapter, and wires row clicks. A click reports only the
 * row position through the one-argument method of MorePopup's listener and then closes the popup.
 */
package com.android.steadywork.app.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.message.MessageMoreItemMenuBean
import com.android.steadywork.data.model.bean.message.MessageMoreItemMenuType
import com.android.steadywork.ui.adapter.message.MessageMoreMenuAdapter
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.lxj.xpopup.core.BubbleAttachPopupView

// 消息界面私有的PopupMenu
@SuppressLint("ViewConstructor")
class MessageMorePopup constructor(
    context: Context,
    val listener: MorePopup.OnMenuItemClickListener,
    private val customMenus: List<MessageMoreItemMenuBean>? = null
) : BubbleAttachPopupView(context) {
    /**
     * Rows shown by the adapter; onCreate appends to it, so it is empty until the popup is
     * created.
     */
    val list = mutableListOf<MessageMoreItemMenuBean>()
    private val messageMoreMenuAdapter = MessageMoreMenuAdapter()

    override fun getImplLayoutId(): Int {
        return R.layout.message_more_popup
    }

    override fun onCreate() {
        super.onCreate()
        // A non-null customMenus replaces the defaults entirely, even if it is empty, which leaves
        // no rows.
        if (customMenus != null) {
            list.addAll(customMenus)
        } else {
            // Default order fixes the positions: 0 is the group-chat entry and 1 is the scan
            // entry.
            list.add(MessageMoreItemMenuBean(MessageMoreItemMenuType.DEFAULT, "message_add_group.png", context.getString(R.string.create_group_chat)))
            list.add(MessageMoreItemMenuBean(MessageMoreItemMenuType.DEFAULT, "message_scan_code.png", context.getString(R.string.scan_and_scan)))
        }
        // 显示list
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val divider = MaterialDividerItemDecoration(context, MaterialDividerItemDecoration.VERTICAL)
        divider.setDividerColorResource(context, R.color.split_line_color)
        divider.setDividerThicknessResource(context, R.dimen.split_line)
        // Leaves no divider under the final row.
        divider.isLastItemDecorated = false
        recyclerView.addItemDecoration(divider)
        recyclerView.adapter = messageMoreMenuAdapter
        messageMoreMenuAdapter.setNewInstance(list)
        // Only onItemClick(index) is called, and its default body is empty, so the listener must
        // override that variant. For example, tapping the scan row calls onItemClick(1).
        messageMoreMenuAdapter.setOnItemClickListener { _, _, position ->
            listener.onItemClick(position)
            dismiss()
        }
    }

}
