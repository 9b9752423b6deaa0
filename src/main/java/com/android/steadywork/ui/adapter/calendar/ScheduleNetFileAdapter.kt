/*
 * Binds attached schedule files to rows that show a thumbnail and the file name.
 */
package com.android.steadywork.ui.adapter.calendar

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.calendar.FileType
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailFileBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.im.imsdk.utils.FileUtil
import com.yz.fastimage.FastImageView

class ScheduleNetFileAdapter :
    BaseQuickAdapter<ScheduleDetailFileBean, BaseViewHolder>(R.layout.item_new_schedule_file) {

    public override fun convert(holder: BaseViewHolder, item: ScheduleDetailFileBean) {
        val ivFileThumbnail = holder.getView<FastImageView>(R.id.ivFileThumbnail)
        // Images and videos load the remote thumbnail URL; plain files get an icon that FileUtil
        // picks from the file name.
        when (item.type) {
            FileType.IMAGE -> ivFileThumbnail.setImagePath(item.fileThumbnailUrlWithDomain)
            FileType.VIDEO -> ivFileThumbnail.setImagePath(item.fileThumbnailUrlWithDomain)
            FileType.FILE -> ivFileThumbnail.setImageName(FileUtil.getFileTypeRes(item.fileName))
        }
        holder.setText(R.id.tvFileName, item.fileName)
    }
}
