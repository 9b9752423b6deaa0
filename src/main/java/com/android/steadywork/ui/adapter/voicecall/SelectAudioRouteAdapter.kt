/*
 * Lists audio output routes: each row shows the route name, and ivStatus is visible only for
 * routes with isSelected. Moving the selection means updating the beans and rebinding.
 */
package com.android.steadywork.ui.adapter.voicecall

import android.view.View
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.voicecall.AudioRouteBean
import com.android.steadywork.databinding.AdapterSelectAudioRouteBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * Description: 选择音频输出设备的适配器
 */
class SelectAudioRouteAdapter :
    BaseQuickAdapter<AudioRouteBean, BaseDataBindingHolder<AdapterSelectAudioRouteBinding>>(
        R.layout.adapter_select_audio_route
    ) {

    override fun convert(
        holder: BaseDataBindingHolder<AdapterSelectAudioRouteBinding>,
        item: AudioRouteBean
    ) {
        holder.dataBinding?.apply {
            tvName.text = item.name
            // GONE rather than INVISIBLE, so an unselected row gives up the space of the status
            // icon.
            ivStatus.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        }
    }
}
