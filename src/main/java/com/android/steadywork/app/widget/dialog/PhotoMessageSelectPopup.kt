/*
 * Shows a bubble popup, anchored to a view, with a single "select" menu row in a divided list. The
 * row is added when the popup is created and handed to the adapter. A click forwards the row
 * position to the caller's listener and then dismisses the popup.
 */
package com.android.steadywork.app.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.message.MessageMoreItemMenuBean
import com.android.steadywork.data.model.bean.message.MessageMoreItemMenuType
import com.android.steadywork.ui.adapter.message.PhotoMessageSelectMenuAdapter
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.lxj.xpopup.core.BubbleAttachPopupView

@SuppressLint("ViewConstructor")
class PhotoMessageSelectPopup constructor(
    context: Context,
    val listener: OnMenuItemClickListener
) : BubbleAttachPopupView(context) {
    /**
     * Filled in onCreate; the adapter is given this same list object.
     */
    val list = mutableListOf<MessageMoreItemMenuBean>()
    private val messageSelectMenuAdapter = PhotoMessageSelectMenuAdapter()

    override fun getImplLayoutId(): Int {
        return R.layout.message_more_popup
    }

    override fun onCreate() {
        super.onCreate()
        // This is the only row, so the position passed to the listener is 0.
        list.add(MessageMoreItemMenuBean(MessageMoreItemMenuType.DEFAULT, "message_nav_mult_sel.png", context.getString(R.string.select)))
        // 显示list
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val divider = MaterialDividerItemDecoration(context, MaterialDividerItemDecoration.VERTICAL)
        divider.setDividerColorResource(context, R.color.split_line_color)
        divider.setDividerThicknessResource(context, R.dimen.split_line)
        divider.isLastItemDecorated = false
        recyclerView.addItemDecoration(divider)
        recyclerView.adapter = messageSelectMenuAdapter
        messageSelectMenuAdapter.setNewInstance(list)
        messageSelectMenuAdapter.setOnItemClickListener { _, _, position ->
            listener.onItemClick(position)
            dismiss()
        }
    }

    /**
     * Its method has no default body, so every caller must implement it.
     */
    interface OnMenuItemClickListener {
        fun onItemClick(position: Int)
    }

}
