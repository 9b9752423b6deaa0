/*
 * Binds each pending microphone request from an Attendee into a row showing the name, either an
 * avatar or an initial, and reject and agree buttons. Button taps go to the onReject and onAgree
 * lambdas passed at construction, which default to doing nothing, so the adapter itself holds no
 * request state.
 */
package com.dalralia.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalralia.data.model.Attendee
import com.yz.fastimage.FastImageView

class MeetingMicApplyAdapter(
    private val onAgree: (Attendee) -> Unit = {},
    private val onReject: (Attendee) -> Unit = {},
) : BaseQuickAdapter<Attendee, BaseViewHolder>(R.layout.item_meeting_mic_apply) {

    override fun convert(holder: BaseViewHolder, item: Attendee) {
        holder.setText(R.id.user_name_tv, item.name)
        val headImg = holder.getView<FastImageView>(R.id.headImg)
        val nameHeadText = holder.getView<TextView>(R.id.nameHeadText)
        // With no avatar URL the image is hidden and the first character of the name is shown
        // instead; an empty name leaves that text empty.
        if (TextUtils.isEmpty(item.avatar)) {
            headImg.visibility = View.GONE
            nameHeadText.visibility = View.VISIBLE
            nameHeadText.text = item.name.take(1)
        } else {
            headImg.visibility = View.VISIBLE
            nameHeadText.visibility = View.GONE
            headImg.setImageHeaderUrl(item.avatar)
        }

        ShapeViewUtil.applySolid(
            holder.getView<ConstraintLayout>(R.id.itemLayout),
            context.getColor(com.im.imsdk.R.color.meeting_people_item),
            12f
        )
        val rejectBtn = holder.getView<TextView>(R.id.rejectBtn)
        ShapeViewUtil.applySolid(rejectBtn, Color.parseColor("#0DFFFFFF"), 10f)
        // Listeners are replaced on every bind, so a recycled row always reports the attendee it
        // currently shows.
        rejectBtn.setOnClickListener { onReject(item) }

        val agreeBtn = holder.getView<TextView>(R.id.agreeBtn)
        ShapeViewUtil.applySolid(agreeBtn, ThemeManager.getInstance().currentTheme.primaryColor, 10f)
        agreeBtn.setOnClickListener { onAgree(item) }
    }
}
