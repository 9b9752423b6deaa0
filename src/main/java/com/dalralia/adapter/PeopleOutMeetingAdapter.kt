/*
 * Binds PeopleMeetingBean rows for invited people who are outside the meeting, showing the name,
 * an avatar or initial, a host tag and the call state. The call icon shows the disabled image only
 * while isCall is Calling. The label text follows whichever CallType isCall matches.
 */
package com.dalralia.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.steadywork.R
import com.android.steadywork.app.ext.withWordBox
import com.android.steadywork.app.util.ShapeViewUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalralia.data.enum_.CallType
import com.dalralia.data.model.PeopleMeetingBean
import com.yz.fastimage.FastImageView
import me.hgj.jetpackmvvm.ext.view.invisible

/**
 * 会议外部人
 */
class PeopleOutMeetingAdapter :
    BaseQuickAdapter<PeopleMeetingBean, BaseViewHolder>(R.layout.item_people_out_meeting) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: PeopleMeetingBean) {

        holder.setText(R.id.nameTv, item.name)

        val headImg = holder.getView<FastImageView>(R.id.headImg)
        val headTxt = holder.getView<TextView>(R.id.nameHeadText)
        val callIcon = holder.getView<FastImageView>(R.id.callIcon)
        callIcon.withWordBox()
        val root = holder.getView<ConstraintLayout>(R.id.itemLayout)
        ShapeViewUtil.applySolid(root, context.getColor(com.im.imsdk.R.color.meeting_people_item), 12f)

        // Without an avatar, the picture is hidden with invisible() and the name's first character
        // is shown in its place.
        if (TextUtils.isEmpty(item.avatar)) {
            headImg.invisible()
            headTxt.visibility = View.VISIBLE
            headTxt.text = item.name.take(1)
        } else {
            headImg.visibility = View.VISIBLE
            headTxt.visibility = View.GONE
            headImg.setImageHeaderUrl(item.avatar)
        }

        if (item.isHost) {
            holder.setGone(R.id.host_tag, false)
        } else {
            holder.setGone(R.id.host_tag, true)
        }

        // The label is first hidden only for anonymous rows. The Call branch then hides it for
        // everyone, while the other branches change only its text, so their visibility comes from
        // this line. For example, a non-anonymous Reject row shows its label and an anonymous one
        // does not.
        holder.setGone(R.id.callTv, item.appId == "anonymous")
        // An isCall value matching none of these branches leaves the icon and label text from the
        // previous bind.
        when (item.isCall) {
            CallType.Call.getType() -> {
                holder.setText(R.id.callTv, context.getString(R.string.meeting_out_call))
                holder.setGone(R.id.callTv, true)
                callIcon.setImageName("meeting_enable_call.png")
            }

            CallType.Calling.getType() -> {
                callIcon.setImageName("meeting_disenable_call.png")
                holder.setText(R.id.callTv, context.getString(R.string.meeting_out_calling))
            }

            CallType.Expired.getType() -> {
                holder.setText(R.id.callTv, context.getString(R.string.meeting_out_call_timeout))
                callIcon.setImageName("meeting_enable_call.png")
            }

            CallType.Reject.getType() -> {
                holder.setText(R.id.callTv, context.getString(R.string.meeting_out_call_no_goto_meeting))
                callIcon.setImageName("meeting_enable_call.png")
            }

            CallType.RejectByBusy.getType()  ->{
                holder.setText(R.id.callTv, context.getString(R.string.meeting_busy_meeting))
                callIcon.setImageName("meeting_enable_call.png")
            }
        }
    }
}
