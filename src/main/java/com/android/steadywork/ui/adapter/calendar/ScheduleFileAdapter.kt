/*
 * Shows the files picked for a schedule, each row with its name and an image loaded from
 * item.filePath.
 */
package com.android.steadywork.ui.adapter.calendar

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.calendar.SelectScheduleFileBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

class ScheduleFileAdapter :
    BaseQuickAdapter<SelectScheduleFileBean, BaseViewHolder>(R.layout.item_new_schedule_file) {
    override fun convert(holder: BaseViewHolder, item: SelectScheduleFileBean) {
        holder.setText(R.id.tvFileName, item.fileName)
        val iv = holder.getView<FastImageView>(R.id.ivFileThumbnail)
        // Every file, whatever its kind, goes through setImagePath with its path.
        iv.setImagePath(item.filePath)
    }
}
