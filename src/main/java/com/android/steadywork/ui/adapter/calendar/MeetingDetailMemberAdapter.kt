/*
 * Shows a meeting's members as a row of avatar cards, capped at maxVisibleCount. Each member
 * appears either as the first letter of their email or as an avatar image, with an optional accept
 * or refuse badge. The three flags control the stroke, the spacing and the badge. They are read
 * only when a row binds, so they should be set before the data.
 */
package com.android.steadywork.ui.adapter.calendar

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.yz.fastimage.FastImageView
import me.hgj.jetpackmvvm.ext.util.dp2px

class MeetingDetailMemberAdapter :
    BaseQuickAdapter<ScheduleDetailResp.Member, BaseViewHolder>(
        R.layout.item_schedule_meeting_detail_member,
    ) {

    companion object {
        private const val STROKE_WIDTH_DP = 2
    }

    /**
     * When true, a single visible card is drawn without a stroke.
     */
    var strokeOnlyWhenMultiple: Boolean = false
    var wrapGrid: Boolean = false
    var showParticipationState: Boolean = true

    /**
     * itemCount reports at most this many, so 5 members with the default of 3 bind only the first
     * 3.
     */
    var maxVisibleCount: Int = 3

    override fun getItemCount(): Int = super.getItemCount().coerceAtMost(maxVisibleCount)

    fun isTodoType(isTodo:Boolean){
        this.isTodo = isTodo
        notifyDataSetChanged()
    }

    private var isTodo = false;

    override fun convert(
        holder: BaseViewHolder,
        item: ScheduleDetailResp.Member
    ) {

        val ivScheduleMember = holder.getView<FastImageView>(R.id.ivScheduleMember)
        val ivState = holder.getView<FastImageView>(R.id.ivState)
        val tvName = holder.getView<TextView>(R.id.tv_name)

        // A non-empty email takes priority over any picture: the image is hidden and the name view
        // shows only the email's first character.
        val isEmailAvatar = item.email.isNotEmpty()

        ivScheduleMember.visibility = if (isEmailAvatar) View.GONE else View.VISIBLE
        tvName.visibility = if (isEmailAvatar) View.VISIBLE else View.GONE


        if (isEmailAvatar) {
            //显示邮箱
            tvName.text = item.email.substring(0, 1)
        } else {
            // When the member has no picture, this falls back to the cached contact for the same
            // tenant and user. A missing contact or avatar gives an empty url.
            val headerSource = when {
                item.picture.isNotBlank() -> item.picture
                else -> appViewModel.getContactUserInfo(item.tenantId, item.userId)?.avatar.orEmpty()
            }
            ivScheduleMember.setImageHeaderUrl(headerSource)
        }
        if (showParticipationState.not()) {
            ivState.visibility = View.GONE
            ivState.setImageName("")
        } else {
            // Status 1 shows the accept badge and 2 the refuse badge, each raised in z above the
            // avatar. Any other status hides the badge.
            when (item.userStatus) {
                1 -> {
                    ivState.visibility = View.VISIBLE
                    ivState.setImageName("schedule_accept.png")
                    ivState.bringToFront()
                    ivState.translationZ = 2f
                }

                2 -> {
                    ivState.visibility = View.VISIBLE
                    ivState.setImageName("schedule_refuse.png")
                    ivState.bringToFront()
                    ivState.translationZ = 2f
                }

                else -> {
                    ivState.visibility = View.GONE
                    ivState.setImageName("")
                }
            }
        }
        holder.getView<MaterialCardView>(R.id.cv_avatar)
            .setStrokeWidth(
                if (strokeOnlyWhenMultiple && itemCount <= 1) 0
                else context.dp2px(STROKE_WIDTH_DP)
            )

        // A -12dp end margin makes the cards overlap. The last visible card gets 0 so the row ends
        // flush, and wrapGrid gives every card 0. Both branches write the margin because holders
        // are reused.
        val isLast = holder.layoutPosition == itemCount - 1
        val itemView = holder.itemView
        val lp = itemView.layoutParams as ViewGroup.MarginLayoutParams
        // wrapGrid 模式：让 item 自然向右排；默认模式向左叠加

        lp.marginEnd = if (wrapGrid || isLast) {
            0
        } else {
            context.dp2px(-12)
        }
        itemView.layoutParams = lp
    }

}
