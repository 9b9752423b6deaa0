/*
 * Binds File items to item_file rows, showing the name, an icon and a size line. Directories get a
 * folder icon and a count of their entries, which falls back to 0 when listFiles() returns null.
 * Plain files get an icon chosen by FileUtil from the file name, and their byte length formatted
 * by the tuicore FileUtil.
 */
package com.tencent.qcloud.tuikit.tuichat.component.file

import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.databinding.ItemFileBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.im.imsdk.utils.FileUtil
import com.yz.fastimage.FastImageView
import java.io.File

class FileListAdapter : BaseQuickAdapter<File, BaseDataBindingHolder<ItemFileBinding>>(R.layout.item_file) {

    override fun convert(holder: BaseDataBindingHolder<ItemFileBinding>, item: File) {
        // The tv_content id comes from the tuichat R class, while the other ids come from the
        // app's R class.
        holder.getView<TextView>(com.tencent.qcloud.tuikit.tuichat.R.id.tv_content).text = item.name
        if (item.isDirectory) {
            holder.getView<FastImageView>(R.id.iv_image).setImageName("file_folder_icon.png")
            holder.getView<TextView>(R.id.tv_size).text =
                context.getString(R.string.file_size, item.listFiles()?.size ?: 0)
        } else {
            holder.getView<FastImageView>(R.id.iv_image).setImageName(FileUtil.getFileTypeRes(item.getName()))
            holder.getView<TextView>(R.id.tv_size).text =
                com.tencent.qcloud.tuicore.util.FileUtil.formatFileSize(item.length())
        }
    }
}
