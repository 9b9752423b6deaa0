/*
 * Binds each H5 file-preview menu entry to its row, setting the icon from the bean's icon name and
 * the label from its name.
 */
package com.android.steadywork.ui.adapter.workspace

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.workspace.H5FilePreviewMenuBean
import com.android.steadywork.databinding.ItemH5FilePreviewMenuBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * H5 页面文件预览菜单
 */
class H5FilePreviewMenuAdapter :
    BaseQuickAdapter<H5FilePreviewMenuBean, BaseDataBindingHolder<ItemH5FilePreviewMenuBinding>>(R.layout.item_h5_file_preview_menu) {
    override fun convert(holder: BaseDataBindingHolder<ItemH5FilePreviewMenuBinding>, item: H5FilePreviewMenuBean) {
        // dataBinding is null when the row layout has no data binding, and then the row is left
        // unfilled.
        holder.dataBinding?.let { binding ->
            binding.ivIcon.setImageName(item.icon)
            binding.tvName.text = item.name
        }
    }
}
