// Stand-in for XPopup's com.lxj.xpopup.widget.VerticalRecyclerView: a RecyclerView that lists
// its items from top to bottom, with an optional thin divider between them.
package com.lxj.xpopup.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class VerticalRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    private var divider: DividerItemDecoration? = null

    init {
        layoutManager = LinearLayoutManager(context)
    }

    fun setupDivider(isDark: Boolean) {
        divider?.let { removeItemDecoration(it) }
        val line = GradientDrawable().apply {
            setColor(if (isDark) 0xFF3A3A3A.toInt() else 0xFFEEEEEE.toInt())
            setSize(1, 1)
        }
        divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply { setDrawable(line) }
        addItemDecoration(divider!!)
    }
}
