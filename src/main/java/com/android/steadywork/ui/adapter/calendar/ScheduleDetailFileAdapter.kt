/*
 * Lists a schedule's attached files, each row showing an image and the file name. Images and
 * videos load a thumbnail from its URL with domain, while plain files get an icon image name that
 * FileUtil derives from the file name.
 */
package com.android.steadywork.ui.adapter.calendar

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.calendar.FileType
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailFileBean
import com.android.steadywork.databinding.ItemScheduleDetailFileBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.im.imsdk.utils.FileUtil
import com.yz.fastimage.FastImageView

/**
 *  日程详情里的文件
 */
class ScheduleDetailFileAdapter :
    BaseQuickAdapter<ScheduleDetailFileBean, BaseDataBindingHolder<ItemScheduleDetailFileBinding>>(R.layout.item_schedule_detail_file) {

    override fun convert(
        holder: BaseDataBindingHolder<ItemScheduleDetailFileBinding>,
        item: ScheduleDetailFileBean
    ) {
        val iv = holder.getView<FastImageView>(R.id.itemIv)
        // The when is an exhaustive expression over FileType, so a new type will not compile until
        // it is handled; every branch yields the same fileName.
        val fileName = when (item.type) {
            FileType.IMAGE -> {
                iv.setImagePath(item.fileThumbnailUrlWithDomain)
                item.fileName
            }

            FileType.VIDEO -> {
                iv.setImagePath(item.fileThumbnailUrlWithDomain)
                item.fileName
            }

            FileType.FILE -> {
                iv.setImageName(FileUtil.getFileTypeRes(item.fileName))
                item.fileName
            }
        }
        holder.setText(R.id.tvFileName, fileName)
    }
}
