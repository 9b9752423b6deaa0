/*
 * Lists the attachments chosen for a notice in item_notice_file rows. Each row shows the name, the
 * formatted size, a type icon derived from the file name and a delete icon that is always visible.
 * Two computed properties scan the current data on every access, separating plain files from items
 * whose type equals UploadFileType.IMAGE or VIDEO.
 */
package com.android.steadywork.ui.adapter.workspace

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.workspace.UploadNoticeFileBean
import com.android.steadywork.databinding.ItemNoticeFileBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tencent.qcloud.tuicore.util.FileUtil
import com.yz.fastimage.FastImageView

class PublishNoticeFileAdapter :
    BaseQuickAdapter<UploadNoticeFileBean,
            BaseDataBindingHolder<ItemNoticeFileBinding>>(R.layout.item_notice_file) {

    /**
     * 获取非图片和视频集合
     */
    val fileData: MutableList<UploadNoticeFileBean> get() {
                // A new list is built on each read, so changing it does not change the adapter's
                // data.
                val list = mutableListOf<UploadNoticeFileBean>()
                data.forEach {
                    if (it.type != UploadFileType.IMAGE && it.type != UploadFileType.VIDEO) {
                        list.add(it)
                    }
                }
                return list
            }

    /**
     * 获取非图片和视频的数量
     */
    val notMediaCount: Int get() {
                // Counts the same items that fileData would return, without allocating a list.
                var count = 0
                data.forEach {
                    if (it.type != UploadFileType.IMAGE && it.type != UploadFileType.VIDEO) {
                        count = count.plus(1)
                    }
                }
                return count
            }

    override fun convert(
        holder: BaseDataBindingHolder<ItemNoticeFileBinding>,
        item: UploadNoticeFileBean
    ) {
        holder.setText(R.id.tv_attachment_title, item.fileName)
        // A null fileSize is formatted as 0.
        holder.setText(
            R.id.tv_attachment_size, FileUtil.formatFileSize(item.fileSize ?: 0)
        )
        val imgAttachment = holder.getView<FastImageView>(R.id.iv_attachment)
        val imgDelete = holder.getView<FastImageView>(R.id.img_delete)
        imgDelete.visibility = View.VISIBLE
        // The icon comes from the IM SDK's FileUtil, which is a different class from the imported
        // FileUtil used for the size.
        imgAttachment.setImageName(com.im.imsdk.utils.FileUtil.getFileTypeRes(item.fileName))
    }

    /**
     * 枚举类上传文件类型
     */
    enum class UploadFileType(val type: String) {
        FILE("File"),
        VIDEO("Video"),
        IMAGE("Image")
    }

}
