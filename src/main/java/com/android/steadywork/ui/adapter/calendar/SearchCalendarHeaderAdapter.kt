/*
 * Header for the search results that always has exactly one row, because it is built with a single
 * placeholder item. convert puts the mutable string into tvTitle in the theme's secondary colour,
 * so a changed string appears only after the row is rebound.
 */
package com.android.steadywork.ui.adapter.calendar

import android.widget.TextView
import com.android.steadywork.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.theme.ThemeManager

class SearchCalendarHeaderAdapter(var string: String): BaseQuickAdapter<Any, BaseViewHolder>(R.layout.header_search_calendar, mutableListOf(Any())) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        holder.setText(R.id.tvTitle, string)
        holder.getView<TextView>(R.id.tvTitle).setTextColor(ThemeManager.getInstance().currentTheme.textSecondaryColor)
    }
}
