// Stand-in for XPopup's com.lxj.xpopup.impl.BottomListPopupView: a list of choices along the
// bottom of the window, under an optional title. A given layout holds the list (its first
// RecyclerView), the title (the view with id tv_title) and Cancel (tv_cancel); a choice is reported and dismisses.
package com.lxj.xpopup.impl

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lxj.xpopup.widget.VerticalRecyclerView

class BottomListPopupView(
    context: Context,
    private val bindLayoutId: Int,
    private val bindItemLayoutId: Int
) : BottomPopupView(context) {
    private var title: CharSequence? = null
    private var data: Array<String> = emptyArray()
    private var iconIds: IntArray? = null
    private var checkedPosition = -1
    private var selectListener: OnSelectListener? = null

    fun setStringData(
        title: CharSequence?,
        data: Array<String>,
        iconIds: IntArray?,
        checkedPosition: Int,
        selectListener: OnSelectListener?
    ) = apply {
        this.title = title
        this.data = data
        this.iconIds = iconIds
        this.checkedPosition = checkedPosition
        this.selectListener = selectListener
    }

    override fun addInnerContent() {
        val content = if (bindLayoutId != 0) {
            LayoutInflater.from(context).inflate(bindLayoutId, bottomPopupContainer, false)
        } else {
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(if (popupInfo.isDarkTheme) 0xFF2B2B2B.toInt() else Color.WHITE)
                val pad = (16 * resources.displayMetrics.density).toInt()
                addView(TextView(context).apply {
                    id = titleId()
                    setPadding(pad, pad, pad, pad)
                    setTextColor(if (popupInfo.isDarkTheme) Color.WHITE else 0xFF999999.toInt())
                })
                addView(VerticalRecyclerView(context))
            }
        }
        bottomPopupContainer.addView(content)
        content.findViewById<TextView>(titleId())?.apply {
            text = title
            visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (popupInfo.isDarkTheme) setTextColor(Color.WHITE)
        }
        content.findViewById<View>(resources.getIdentifier("tv_cancel", "id", context.packageName))?.setOnClickListener { dismiss() }
        // The list is the first RecyclerView found in the layout here, whereas XPopup looks it up
        // by the id recyclerView.
        first<RecyclerView>(content)?.adapter =
            ListItems(data, iconIds, bindItemLayoutId, checkedPosition, popupInfo.isDarkTheme) { position, text ->
                selectListener?.onSelect(position, text)
                dismiss()
            }
    }

    private fun titleId(): Int = resources.getIdentifier("tv_title", "id", context.packageName).takeIf { it != 0 } ?: 1
}
