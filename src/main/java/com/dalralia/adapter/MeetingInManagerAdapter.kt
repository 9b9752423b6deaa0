/*
 * Binds MeetingManagerAction rows by resolving each item's textRes through the view's context and
 * showing the string in itemName.
 */
package com.dalralia.adapter

import android.widget.TextView
import com.android.steadywork.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalralia.data.model.MeetingManagerAction

class MeetingInManagerAdapter :
    BaseQuickAdapter<MeetingManagerAction, BaseViewHolder>(R.layout.item_meeting_in_manager) {

    override fun convert(holder: BaseViewHolder, item: MeetingManagerAction) {
        val name = holder.getView<TextView>(R.id.itemName)
        // textRes must be a valid string resource id, or getString throws
        // Resources.NotFoundException.
        name.text = name.context.getString(item.textRes)

    }
}
