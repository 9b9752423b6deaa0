/*
 * Binds PeopleMeetingBean rows for people currently in the meeting, showing the name, an avatar or
 * initial, a screen-share marker, a host or "me" tag, and mic and camera icons. Screen-share and
 * self detection compare the row's userId with values read from ConferenceController at bind time.
 * A row therefore reflects a new sharer or host only after it is rebound.
 */
package com.dalralia.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalralia.data.model.PeopleMeetingBean
import com.dalralia.manager.ConferenceController
import com.yz.fastimage.FastImageView
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.view.invisible

/**
 * 会议中人 adapter
 */
class PeopleInMeetingAdapter
    : BaseQuickAdapter<PeopleMeetingBean, BaseViewHolder>(R.layout.item_people_in_meeting) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: PeopleMeetingBean) {
        holder.setText(R.id.user_name_tv, item.name)
        val headImg = holder.getView<FastImageView>(R.id.headImg)
        val screenIcon = holder.getView<FastImageView>(R.id.share_screen_icon)
        val root = holder.getView<ConstraintLayout>(R.id.itemLayout)
        ShapeViewUtil.applySolid(root, context.getColor(com.im.imsdk.R.color.meeting_people_item), 12f)
        //判断是否是共享屏幕
        if (item.userId == ConferenceController.getInstance().roomState.screenShareId.get()) {
            screenIcon.visibility = View.VISIBLE
        } else {
            screenIcon.visibility = View.GONE
        }

        val headTxt = holder.getView<TextView>(R.id.nameHeadText)
        // Without an avatar, the picture is hidden with invisible() and the name's first character
        // is shown in its place, e.g. "Bob" gives "B".
        if (TextUtils.isEmpty(item.avatar)) {
            headImg.invisible()
            headTxt.visibility = View.VISIBLE
            headTxt.text = item.name.take(1)
        } else {
            headImg.visibility = View.VISIBLE
            headTxt.visibility = View.GONE
            headImg.setImageHeaderUrl(item.avatar)
        }

        // On the local user's own row the tag is always visible, and it reads the host-and-me
        // string when that user is host. On other rows the tag appears only for hosts.
        if (ConferenceController.getInstance().userState.myUserId.get() == item.userId) {
            holder.setGone(R.id.host_tag, false)
            //我(作者)
            if (item.isHost) {
                holder.setText(R.id.host_tag, appContext.getString(R.string.meeting_author_and_me))
            } else {
                holder.setText(R.id.host_tag, appContext.getString(R.string.me))
            }
        } else {
            if (item.isHost) {
                holder.setGone(R.id.host_tag, false)
                holder.setText(
                    R.id.host_tag,
                    appContext.getString(R.string.meeting_share_dialog_author)
                )
            } else {
                holder.setGone(R.id.host_tag, true)
            }
        }
        // mic_icon 显示摄像头状态，video_icon 显示麦克风状态
        val mediaParkIcon = holder.getView<FastImageView>(R.id.mic_icon)
        val mediaParkIconTwo = holder.getView<FastImageView>(R.id.video_icon)
        if (item.mic) {
            mediaParkIconTwo.setImageName("invitee_list_mic_open.png")
        } else {
            mediaParkIconTwo.setImageName("invitee_list_mic_close.png")
        }

        // Both icons are set in both branches, so a recycled row never keeps the previous person's
        // mic or camera image.
        if (item.cam) {
            mediaParkIcon.setImageName("invitee_list_video_open.png")
        } else {
            mediaParkIcon.setImageName("invitee_list_video_close.png")
        }
    }
}
