/*
 * Shows each action sheet entry as a text row with an optional divider below it. The holder
 * inflates the row layout, and each bind fills it using colours from the current theme.
 */
package com.android.steadywork.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.databinding.ItemActionSheetBinding
import com.android.steadywork.ui.dialog.ActionSheetItem
import com.chad.library.adapter4.BaseQuickAdapter
import app.theme.ThemeManager

/**
 * 通用操作菜单项适配器。
 */
class ActionSheetItemAdapter : BaseQuickAdapter<ActionSheetItem, ActionSheetItemAdapter.VH>() {

    override fun onBindViewHolder(holder: VH, position: Int, item: ActionSheetItem?) {
        // A null item returns early, so a recycled row keeps its previous content.
        item ?: return
        val theme = ThemeManager.instance.getCurrentTheme()
        holder.binding.apply {
            tvActionText.text = item.text
            tvActionText.setTextColor(item.textColor ?: theme.primaryTextColor())
            // The last row never gets a divider. For example, with 3 items, position 2 is not less
            // than 2, so its divider stays hidden even when the item asks for one.
            val showDivider = item.showDivider && position < itemCount - 1
            viewDivider.visibility = if (showDivider) View.VISIBLE else View.GONE
            // The theme is read on every bind, so a rebind picks up the current divider colour.
            if (showDivider) {
                viewDivider.setBackgroundColor(theme.dividerColor)
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    /**
     * The binding is inflated with attachToParent false, because RecyclerView attaches the root
     * itself.
     */
    class VH(parent: ViewGroup, val binding: ItemActionSheetBinding = ItemActionSheetBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ))
        : RecyclerView.ViewHolder(binding.root)
}
