/*
 * Binds meeting reminder-time options into item_remind_time_dialog rows. Each row shows the bean's
 * title, and a themed check mark appears only when isSelect is true. selectTime returns the whole
 * backing list, selected or not, so callers must filter by isSelect themselves.
 */
package com.android.steadywork.ui.adapter.meet

import android.graphics.Color
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.MeetingCallNoticeBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView
import app.theme.ThemeManager

/**
 * 会前提醒弹窗的Adapter
 */
class MeetingCallNoticeDialogAdapter : BaseQuickAdapter<MeetingCallNoticeBean, BaseViewHolder>(R.layout.item_remind_time_dialog) {

    public override fun convert(holder: BaseViewHolder, item: MeetingCallNoticeBean) {
        val tvTime = holder.getView<TextView>(R.id.tvTime)
        val ivCheck = holder.getView<FastImageView>(R.id.ivCheck)
        tvTime.text = item.title
        // The else branch clears the image so that a recycled row never keeps a check mark from a
        // previous item.
        if (item.isSelect) {
            ivCheck.setImageName("check_box_sel.png",Color.parseColor("#3D4CA1"), ThemeManager.Companion.getInstance().currentTheme.tintColor)
        } else {
            ivCheck.setImageDrawable(null)
        }
    }

    /**
     * 获取列表的全部数据
     */
    val selectTime:List<MeetingCallNoticeBean>
        get() = data
}
