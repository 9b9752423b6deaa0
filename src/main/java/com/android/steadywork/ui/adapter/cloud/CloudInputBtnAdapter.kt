/*
 * Binds each button bean's image name and label into one cell of the cloud input button list.
 */
package com.android.steadywork.ui.adapter.cloud

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.cloud.CloudInputBtnBean
import com.android.steadywork.databinding.AdapterCloudInputBtnBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 云盘输入框按钮列表
 */
class CloudInputBtnAdapter :
    BaseQuickAdapter<CloudInputBtnBean, BaseDataBindingHolder<AdapterCloudInputBtnBinding>>(
        R.layout.adapter_cloud_input_btn) {

    override fun convert(
        holder: BaseDataBindingHolder<AdapterCloudInputBtnBinding>,
        item: CloudInputBtnBean
    ) {
        holder.dataBinding?.apply {
            icon.setImageName(item.imageName)
            // Only the icon and name are bound; any click handling is left to whoever owns the
            // adapter.
            textView.text = item.name
        }
    }
}
