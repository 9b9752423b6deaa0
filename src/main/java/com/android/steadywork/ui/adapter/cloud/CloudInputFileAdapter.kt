/*
 * Renders attached files in the cloud input area, picking its source for each row by whether the
 * item carries a LocalMedia. Picked media are loaded from their local path with a file-type
 * placeholder, while other items only show the type icon, name and size stored on the bean.
 */
package com.android.steadywork.ui.adapter.cloud

import android.graphics.drawable.Drawable
import com.android.steadywork.R
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.data.model.bean.cloud.CloudInputFileBean
import com.android.steadywork.databinding.AdapterCloudInputFileBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.im.imsdk.utils.FileUtil
import com.luck.picture.lib.entity.LocalMedia
import com.yz.fastimage.FastImageUtils
import me.hgj.jetpackmvvm.ext.download.FileTool

/**
 * 云盘输入框按发文件列表
 */
class CloudInputFileAdapter :
    BaseQuickAdapter<CloudInputFileBean, BaseDataBindingHolder<AdapterCloudInputFileBinding>>(
        R.layout.adapter_cloud_input_file) {

    override fun convert(
        holder: BaseDataBindingHolder<AdapterCloudInputFileBinding>,
        item: CloudInputFileBean
    ) {
        holder.dataBinding?.apply {
            val localMedia: LocalMedia? = item.localMedia
            // A present LocalMedia takes priority, and its name and size replace the bean's own
            // fileName and fileSize.
            if (localMedia != null) {
                // The file-type drawable is what the image shows until the image at the media path
                // is loaded.
                val drawable: Drawable = FastImageUtils.loadFileDrawable(FileUtil.getFileTypeRes(localMedia.fileName))
                image.setImagePath(SelectPicUtil.getLocalMediaPath(localMedia),drawable)
                tvFileName.text = localMedia.fileName
                textView.text = FileTool.bytes2kb(localMedia.size)
            } else {
                // Clears the view first, so a recycled row does not keep an image loaded from an
                // earlier media path before the type icon is set.
                image.clear()
                image.setImageName(FileUtil.getFileTypeRes(item.fileName))
                tvFileName.text = item.fileName
                // Sizes from both branches go through bytes2kb, so both rows use the same size
                // format.
                textView.text = FileTool.bytes2kb(item.fileSize)
            }
        }
    }

}
