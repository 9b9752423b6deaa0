/*
 * Lists duration choices in a dialog and shows a check icon on the selected row. setSelectBean
 * marks the rows whose duration and unit match, rebinds all rows and stores the bean that
 * getSelectTime returns. Each row's label is formatted from the enum's string resource and its
 * duration. The check image is styled with the current theme.
 */
package com.android.steadywork.ui.adapter.calendar

import android.graphics.Color
import android.widget.TextView

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.DurationTimeBean
import com.android.steadywork.data.model.enums.DurationTime
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

import app.theme.ThemeManager

class DurationChooseDialogAdapter :
    BaseQuickAdapter<DurationTimeBean, BaseViewHolder>(R.layout.item_remind_time_dialog) {

    /**
     * This initial one-hour value does not touch the rows' flags. Until setSelectBean is called,
     * the checks come only from each row's own isSelect.
     */
    var selectBean = DurationTimeBean(DurationTime.HOUR_1, true)
        private set

    fun getSelectTime(): DurationTimeBean = selectBean

    fun setSelectBean(value: DurationTimeBean) {
        // Rows match on duration and unit, not identity, so an equal bean built elsewhere still
        // marks its row. Every other row's flag is cleared.
        this.data.forEach {
            it.isSelect = it.durationEnum.duration == value.durationEnum.duration && it.durationEnum.unit == value.durationEnum.unit
        }
        this.notifyDataSetChanged()
        // Stores the bean that was passed in, not the matching row from data.
        selectBean = value
    }

    override fun convert(holder: BaseViewHolder, item: DurationTimeBean) {
        val tvTime = holder.getView<TextView>(R.id.tvTime)
        val ivCheck = holder.getView<FastImageView>(R.id.ivCheck)

        tvTime.text = context.getString(item.durationEnum.stringResId, item.durationEnum.duration)
        if (item.isSelect) {
            ivCheck.setImageName(
                "check_box_sel.png",
                Color.parseColor("#3D4CA1"),
                ThemeManager.Companion.getInstance().getCurrentTheme().getImageStyle()
            )
        } else {
            // Clearing the image is needed because holders are recycled; otherwise an unselected
            // row could keep a previous row's check.
            ivCheck.setImageDrawable(null)
        }
    }
}
