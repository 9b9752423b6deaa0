/*
 * Binds each entry of the meeting more-options menu: an icon looked up by image name, a label, an
 * optional red dot and an unread-count badge.
 */
package com.dalralia.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.android.steadywork.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalralia.data.model.MeetingMoreDialogBean
import com.tencent.qcloud.tuicore.component.UnreadCountTextView
import com.yz.fastimage.FastImageView

class MeetingMoreDialogAdapter() : BaseQuickAdapter<MeetingMoreDialogBean, BaseViewHolder>(R.layout.item_meeting_more_dialog) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: MeetingMoreDialogBean) {

        val iconImage = holder.getView<FastImageView>(R.id.iconImage)
        val itemName = holder.getView<TextView>(R.id.itemName)
        val voteRedDot = holder.getView<View>(R.id.voteRedDot)
        val tvChatBadge = holder.getView<UnreadCountTextView>(R.id.tvChatBadge)

        iconImage.setImageName(item.imageUrl)
        itemName.text = item.name
        voteRedDot.visibility = if (item.showRedDot) View.VISIBLE else View.GONE

        // The badge is hidden first and shown only for counts above zero. This way, a recycled
        // view that showed a count does not keep it when the new item's count is zero or negative.
        tvChatBadge.visibility = View.GONE
        if (item.badgeCount > 0) {
            tvChatBadge.visibility = View.VISIBLE
            tvChatBadge.setUnreadCount(item.badgeCount)
        }
    }



}
