// Part of the XPopup stand-in: the adapter of the list popups. Each row is the given item layout
// (or a plain TextView) whose first TextView shows the text and first ImageView the icon.
package com.lxj.xpopup.impl

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

internal class ListItems(
    private val data: Array<String>,
    private val iconIds: IntArray?,
    private val itemLayoutId: Int,
    private val checkedPosition: Int,
    private val isDark: Boolean,
    private val onClick: (Int, String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (itemLayoutId != 0) {
            LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false)
        } else {
            val pad = (14 * parent.resources.displayMetrics.density).toInt()
            TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(-1, -2)
                setPadding(pad, pad, pad, pad)
                gravity = Gravity.CENTER_VERTICAL
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setTextColor(0xFF333333.toInt())
            }
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // Text and icon go to the row's first TextView and first ImageView here, whereas XPopup
        // looks them up by the ids tv_text and iv_image.
        first<TextView>(view)?.apply {
            text = data[position]
            isSelected = position == checkedPosition
            if (isDark) setTextColor(Color.WHITE)
        }
        first<ImageView>(view)?.apply {
            val icon = iconIds?.getOrNull(position)
            visibility = if (icon != null) View.VISIBLE else View.GONE
            if (icon != null) setImageResource(icon)
        }
        view.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) onClick(index, data[index])
        }
    }

    override fun getItemCount(): Int = data.size
}

internal inline fun <reified T : View> first(view: View): T? = firstOf(view, T::class.java)

internal fun <T : View> firstOf(view: View, type: Class<T>): T? {
    if (type.isInstance(view)) return type.cast(view)
    if (view is ViewGroup) for (i in 0 until view.childCount) firstOf(view.getChildAt(i), type)?.let { return it }
    return null
}
