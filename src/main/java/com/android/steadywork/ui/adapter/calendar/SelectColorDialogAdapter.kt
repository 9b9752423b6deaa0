/*
 * Shows each color string as a RoundCornerView swatch in its row, parsed with Color.parseColor,
 * which accepts forms such as #RRGGBB and throws IllegalArgumentException on unparseable strings.
 */
package com.android.steadywork.ui.adapter.calendar

import android.graphics.Color

import com.android.steadywork.R
import com.android.steadywork.app.widget.calendar.RoundCornerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SelectColorDialogAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_color_dialog) {
    public override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<RoundCornerView>(R.id.view_color)
            .setColor(Color.parseColor(item))
    }
}
