// Stand-in for XPopup's com.lxj.xpopup.impl.AttachListPopupView: a list of choices dropped from
// its anchor (XPopup.Builder.atView); a choice is reported and dismisses.
package com.lxj.xpopup.impl

import android.content.Context
import android.graphics.drawable.GradientDrawable
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.placeAttached
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lxj.xpopup.widget.VerticalRecyclerView

class AttachListPopupView(context: Context) : BasePopupView(context) {
    private var data: Array<String> = emptyArray()
    private var iconIds: IntArray? = null
    private var selectListener: OnSelectListener? = null

    fun setStringData(data: Array<String>, iconIds: IntArray?, selectListener: OnSelectListener?) = apply {
        this.data = data
        this.iconIds = iconIds
        this.selectListener = selectListener
    }

    override fun addInnerContent() {
        val list = VerticalRecyclerView(context)
        list.background = GradientDrawable().apply {
            setColor(if (popupInfo.isDarkTheme) 0xFF2B2B2B.toInt() else 0xFFFFFFFF.toInt())
            cornerRadius = 6 * resources.displayMetrics.density
        }
        list.elevation = 4 * resources.displayMetrics.density
        // Rows are always plain TextViews here (item layout 0) with no row checked, whereas
        // XPopup's AttachListPopupView can also take a list layout and an item layout.
        list.adapter = ListItems(data, iconIds, 0, -1, popupInfo.isDarkTheme) { position, text ->
            selectListener?.onSelect(position, text)
            dismiss()
        }
        popupContentView.addView(list, LayoutParams(-1, -2))
    }

    override fun layoutContent() {
        val anchor = anchorRect() ?: return
        placeAttached(popupContentView, anchor, popupInfo, width, height)
    }
}
