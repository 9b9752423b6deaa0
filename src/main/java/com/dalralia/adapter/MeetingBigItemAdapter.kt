/*
 * Binds each BigItemTypeData row of item_meeting_bigitem. The item's text goes into nameText, and
 * the selectedIcon image is shown only when isSelect is true, so selected entries are marked with
 * an icon.
 */
package com.dalralia.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.databinding.ItemMeetingBigitemBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dalralia.data.model.BigItemTypeData
import com.yz.fastimage.FastImageView

class MeetingBigItemAdapter :
    BaseQuickAdapter<BigItemTypeData, BaseDataBindingHolder<ItemMeetingBigitemBinding>>(R.layout.item_meeting_bigitem) {

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<ItemMeetingBigitemBinding>,
        item: BigItemTypeData,
    ) {
        val tvName = holder.getView<TextView>(R.id.nameText)
        val selectedIcon = holder.getView<FastImageView>(R.id.selectedIcon)
        tvName.text = item.text
        // GONE rather than INVISIBLE, so unselected rows do not reserve space for the icon.
        selectedIcon.visibility = if (item.isSelect) View.VISIBLE else View.GONE
    }
}
