/*
 * Lists resolution options by their text and shows the check icon only on entries whose isSelect
 * flag is set. The adapter only displays that flag and never changes it.
 */
package com.dalralia.adapter

import android.view.View
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.databinding.ItemMeetingResolutionBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dalralia.data.model.ResolutionData
import com.yz.fastimage.FastImageView

class MeetingResolutionAdapter() : BaseQuickAdapter<ResolutionData, BaseDataBindingHolder<ItemMeetingResolutionBinding>>(R.layout.item_meeting_resolution) {

    override fun convert(holder: BaseDataBindingHolder<ItemMeetingResolutionBinding>, item: ResolutionData) {
        val nameText = holder.getView<TextView>(R.id.nameText)
        val selectedIcon = holder.getView<FastImageView>(R.id.selectedIcon)

        // 显示分辨率
        nameText.text = item.resolutionText
        // Visibility is set in both cases because a recycled row may still show the icon from a
        // previously selected entry.
        selectedIcon.visibility = if (item.isSelect) View.VISIBLE else View.GONE
    }


}
