/*
 * Binds member avatars as circular images. Each one uses the member's own picture URL, or else the
 * avatar from the contact looked up by tenant and user id, or else an empty string. Every item
 * except the last gets a negative end margin so the row overlaps.
 */
package com.android.steadywork.ui.adapter.calendar

import android.view.ViewGroup
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView
import me.hgj.jetpackmvvm.ext.util.dp2px

class OverlappedMemberAvatarAdapter :
    BaseQuickAdapter<ScheduleEventBean.Schedule.Member, BaseViewHolder>(
        R.layout.item_avatar_overlapped,
    ) {

    override fun convert(holder: BaseViewHolder, item: ScheduleEventBean.Schedule.Member) {
        val avatarView: FastImageView = holder.getView(R.id.iv_avatar)
        val resolvedAvatar: String = when {
            item.picture.isNotBlank() -> item.picture
            else -> appViewModel.getContactUserInfo(item.tenantId, item.userId)
                ?.avatar
                ?: ""
        }
        avatarView.setImageCircleAvatarUrl(resolvedAvatar)
        // The margin is written in both branches because holders are recycled, and a holder moved
        // to the last position must lose its old negative margin. The cast throws if the parent's
        // layout parameters are not MarginLayoutParams.
        val isLast: Boolean = holder.layoutPosition == itemCount - 1
        val params = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // Negative end margin makes neighbouring avatars overlap
        params.marginEnd = if (isLast) {
            0
        } else {
            dp2px(context, -12)
        }
        holder.itemView.layoutParams = params
    }
}
