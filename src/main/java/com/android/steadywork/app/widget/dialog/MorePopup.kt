/*
 * Shows an arrowless bubble popup with a white background and a light shadow, listing the caller's
 * menu rows in a divided vertical list. The caller's list is copied into the adapter when the
 * popup is created. A row click reports both the position and that row's menu type, then dismisses
 * the popup. The nested listener interface is also used by MessageMorePopup, which calls only its
 * one-argument method.
 */
package com.android.steadywork.app.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.message.MessageMoreItemMenuBean
import com.android.steadywork.data.model.bean.message.MessageMoreItemMenuType
import com.android.steadywork.ui.adapter.message.MoreMenuAdapter
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.android.steadywork.app.util.DensityUtil

// 私有的PopupMenu
@SuppressLint("ViewConstructor")
class MorePopup constructor(
    context: Context,
    list: List<MessageMoreItemMenuBean>,
    val listener: OnMenuItemClickListener
) : BubbleAttachPopupView(context) {
    /**
     * Kept as given; only a copy reaches the adapter.
     */
    val mList: List<MessageMoreItemMenuBean> = list
    private val moreMenuAdapter = MoreMenuAdapter()

    override fun getImplLayoutId(): Int {
        return R.layout.message_more_popup
    }

    override fun onCreate() {
        super.onCreate()
        // A zero arrow size draws the bubble without a pointer.
        setArrowHeight(0)
        setArrowWidth(0)
        setBubbleBgColor(Color.WHITE)
        setBubbleShadowSize(DensityUtil.dp2px(context, 3f))

        setBubbleShadowColor(ContextCompat.getColor(context, R.color.color_000000_12))

        // Clears the layout's own background so the bubble's white fill and shadow are what show.
        popupImplView.setBackgroundResource(0)
        // 显示list
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val divider = MaterialDividerItemDecoration(context, MaterialDividerItemDecoration.VERTICAL)
        divider.setDividerColorResource(context, R.color.split_line_color)
        divider.setDividerThicknessResource(context, R.dimen.split_line)
        divider.isLastItemDecorated = false
        recyclerView.addItemDecoration(divider)
        recyclerView.adapter = moreMenuAdapter
        moreMenuAdapter.setNewInstance(mList.toMutableList())
        moreMenuAdapter.setOnItemClickListener { _, _, position ->
            listener.onItemClick(position, moreMenuAdapter.getItem(position).type)
            dismiss()
        }
    }

    /**
     * Both methods have empty default bodies, so an implementer overrides only the variant its
     * popup calls: the two-argument one here, the one-argument one in MessageMorePopup.
     */
    interface OnMenuItemClickListener {
        fun onItemClick(index: Int) {}
        fun onItemClick(index: Int, type: MessageMoreItemMenuType) {}
    }
}
