/*
 * Binds mute options into the same item_remind_time_dialog row layout. It writes the title and
 * draws the themed check mark only when isSelect is true. selectTime returns the full backing
 * list, so selected entries must be picked out by isSelect.
 */
package com.android.steadywork.ui.adapter.meet

import android.graphics.Color
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.MeetingMuteBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView
import app.theme.ThemeManager

/**
 * 会议静音选项弹窗的Adapter
 */
class MeetingMuteDialogAdapter : BaseQuickAdapter<MeetingMuteBean, BaseViewHolder>(R.layout.item_remind_time_dialog) {

    public override fun convert(holder: BaseViewHolder, item: MeetingMuteBean) {
        val tvTime = holder.getView<TextView>(R.id.tvTime)
        val ivCheck = holder.getView<FastImageView>(R.id.ivCheck)
        tvTime.text = item.title
        // Clearing the drawable in the else branch stops recycled rows from showing a stale check
        // mark.
        if (item.isSelect) {
            ivCheck.setImageName("check_box_sel.png",Color.parseColor("#3D4CA1"), ThemeManager.Companion.getInstance().currentTheme.tintColor)
        } else {
            ivCheck.setImageDrawable(null)
        }
    }

    /**
     * 获取列表的全部数据
     */
    val selectTime:List<MeetingMuteBean>
        get() = data
}
