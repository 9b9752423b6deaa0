/*
 * Shows up to six contacts as an overlapping row of avatars, giving every header except the last a
 * -12dp start margin.
 */
package com.android.steadywork.ui.adapter.calendar

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView
import me.hgj.jetpackmvvm.ext.util.dp2px

class MeetingMemberAdapter :
    BaseQuickAdapter<ContactUserBean, BaseViewHolder>(
        R.layout.item_schedule_meeting_member,
    ) {

    /**
     * With 8 contacts only the first 6 bind, and the last-item check below compares against this
     * capped count.
     */
    override fun getItemCount(): Int = super.getItemCount().coerceAtMost(6)

    override fun convert(
        holder: BaseViewHolder,
        item: ContactUserBean
    ) {
        val ivScheduleMember = holder.getView<FastImageView>(R.id.ivScheduleMember)
        // A null or blank avatar becomes null. When resolveHeaderUrl yields null, the view is
        // cleared first, so a reused holder drops the previous image.
        item.avatar.takeIf { !it.isNullOrBlank() }.let { avatarUrl ->
            if (FastImageView.resolveHeaderUrl(avatarUrl) == null) {
                ivScheduleMember.clear()
            }
            ivScheduleMember.setImageHeaderUrl(avatarUrl)
        }

        val head = holder.getView<ConstraintLayout>(R.id.cl_header)
        val lp = head.layoutParams as ViewGroup.MarginLayoutParams
        val isLast = holder.layoutPosition == itemCount - 1
        lp.marginStart = if (isLast) {
            0
        } else {
            context.dp2px(-12)
        }
        head.layoutParams = lp
    }


}
