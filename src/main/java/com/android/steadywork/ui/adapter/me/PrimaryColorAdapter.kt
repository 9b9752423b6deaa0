/*
 * Shows a list of color ints as round swatches and marks one as chosen with a ring drawn in that
 * same color and a check mark. selectedIndex holds the chosen position, and its setter asks only
 * the old and new rows to redraw. convert then works out whether a row is selected by comparing
 * its layout position with selectedIndex.
 */
package com.android.steadywork.ui.adapter.me

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 主题色选择面板列表适配器。
 * - 纯色圆点：ShapeViewUtil.applySolid 一行配置
 * - 选中光环：空心圆 + visible
 * - 对钩：TextView + visible
 */
class PrimaryColorAdapter :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.adapter_primary_color) {

    /**
     * -1 means nothing is selected.
     */
    var selectedIndex: Int = -1
        set(value) {
            val old = field
            field = value
            // The guard skips the refresh for the old row when nothing was selected before.
            if (old >= 0) notifyItemChanged(old)
            notifyItemChanged(field)
        }

    override fun convert(holder: BaseViewHolder, item: Int) {
        val viewRing = holder.getView<View>(R.id.viewRing)
        val viewSwatch = holder.getView<View>(R.id.viewSwatch)
        val tvCheck = holder.getView<TextView>(R.id.tvCheck)

        // The selected state is worked out again on every bind and is not stored per row.
        val isSelected = holder.layoutPosition == selectedIndex

        // 圆点纯色背景（参数顺序：view / frontColor / radiusDp）
        ShapeViewUtil.applySolid(viewSwatch, item, 26f)

        // A selected row gets a white 26dp circle with a 2dp border in the item's own color. An
        // unselected row gets a transparent 24dp shape and no check.
        if (isSelected) {
            // 同色光环：白色底 + 圆 + 同色边框
            // 参数顺序：view / bgColor / radiusDp / borderColor / borderWidthDp
            ShapeViewUtil.applySolid(
                viewRing,
                0xFFFFFFFF.toInt(),
                26f,
                item,
                2f,
            )
            tvCheck.visibility = View.VISIBLE
        } else {
            // The ring has to be reset here because a recycled view may still show the ring from a
            // row that was selected earlier.
            ShapeViewUtil.applySolid(viewRing, Color.TRANSPARENT, 24f)
            tvCheck.visibility = View.GONE
        }
    }
}
