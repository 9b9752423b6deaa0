/*
 * Binds each conference Attendee to a video tile in a RecyclerView through BaseQuickAdapter's
 * convert. On every bind it moves the attendee's own TextureView into the tile's zoomable
 * container and registers that view with ConferenceController's media controller as local or
 * remote video. It then switches the overlays (name, host badge, mic state, avatar or initial,
 * call status) according to the attendee's flags. Taps, double taps and long presses on the
 * container or on the whole tile all go to one OnZoomableClickListener, together with the holder's
 * adapter position. Volume indicators are bound per attendee in convert and released when the
 * holder detaches from the window.
 */
package com.dalralia.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.support.AppLog
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalralia.data.enum_.CallType
import com.dalralia.data.model.Attendee
import com.dalralia.manager.ConferenceController
import com.dalralia.widget.VolumeIndicatorBorder
import com.dalralia.widget.VolumeIndicatorMic
import com.dalralia.widget.ZoomableFrameLayout
import com.yz.fastimage.FastImageView
import com.dalralia.widget.DoubleClickListener

/**
 * 会议室参会人画面 adapter
 */
class MeetingRoomAdapter : BaseQuickAdapter<Attendee, BaseViewHolder>(R.layout.item_meeting_room) {

    /**
     * Fills the given view with the theme's current primary color through ShapeViewUtil. Because
     * convert calls it on every bind, a theme change reaches a tile the next time that tile is
     * rebound.
     */
    fun applyNameHeadText(root: View){
        val theme = ThemeManager.getInstance().currentTheme.primaryColor
        ShapeViewUtil.applySolid(root,theme, 100f)
    }

    /**
     * Single receiver for every tap, double tap and long press. While it is null, clicks are
     * dropped and long presses return false.
     */
    private var onZoomableClickListener: OnZoomableClickListener? = null

    /** The page of seats shown, as chosen from the page indicator. */
    private var pageIndex = 0

    fun getPageIndex(): Int = pageIndex

    /**
     * Only stores the value. Nothing in this adapter reads pageIndex apart from getPageIndex, and
     * setting it triggers no rebind.
     */
    fun setPageIndex(index: Int) {
        pageIndex = index
    }

    fun setZoomableClickListener(listener: OnZoomableClickListener) {
        this.onZoomableClickListener = listener
    }

    /**
     * Most view states below are set in both branches of each choice. Holders are recycled, so a
     * state left unset would keep whatever the previous attendee bound into that holder.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: Attendee) {
        AppLog.d2("MeetingRoomAdapter","item = ${item}")
        val nameTxt = holder.getView<TextView>(R.id.nameText)
        val nameTxtTwo = holder.getView<TextView>(R.id.nameTextTwo)
        val nameHeadView = holder.getView<TextView>(R.id.nameHeadText)
        val hostIconView = holder.getView<FastImageView>(R.id.hostIcon)
        val muteStateIcon = holder.getView<FastImageView>(R.id.muteStateIcon)
        val layoutNameBg = holder.getView<LinearLayout>(R.id.layoutNameBg)
        val layoutHeard = holder.getView<RelativeLayout>(R.id.layoutHeard)
        val phoneIcon = holder.getView<FastImageView>(R.id.phoneIcon)
        val blackLayout = holder.getView<RelativeLayout>(R.id.blackLayout)
        val headImg = holder.getView<FastImageView>(R.id.headImg)
        val hostIconTwo = holder.getView<FastImageView>(R.id.hostIconTwo)
        val meetingScreenShareView = holder.getView<FastImageView>(R.id.meetingScreenShare)
        val outRoomLayout = holder.getView<LinearLayout>(R.id.outRoomNameLayout)
        val videoContainer = holder.getView<ZoomableFrameLayout>(R.id.textureView)
        val callingText = holder.getView<TextView>(R.id.callingText)
        val root = holder.getView<ConstraintLayout>(R.id.ll_item)
        val callingTwoText = holder.getView<TextView>(R.id.callingTextTwo)
        val micLayout = holder.getView<RelativeLayout>(R.id.miclayout)
        applyNameHeadText(nameHeadView)

        // Screen-share tiles bind both indicators with an empty key instead of the attendee's uid.
        // Every other tile keys them by mUid converted to a string.
        if (item.isShareScreen) {
            holder.getView<VolumeIndicatorBorder>(R.id.volume_indicator_border).onBindToRecyclerView("")
            holder.getView<VolumeIndicatorMic>(R.id.volume_indicator_mic).onBindToRecyclerView("")
        } else {
            holder.getView<VolumeIndicatorBorder>(R.id.volume_indicator_border).onBindToRecyclerView(item.mUid.toString())
            holder.getView<VolumeIndicatorMic>(R.id.volume_indicator_mic).onBindToRecyclerView(item.mUid.toString())
        }

        //TextureView 加入容器 根据 user_id设置对应TextureView 用于回显
        // 1. 清空容器（关键：避免复用时残留旧视图）
        videoContainer.removeAllViews()
        // 2. 获取 TextureView，并从原父容器中移除
        val textureView = item.textureView
        // An Android View can have only one parent, and addView throws IllegalStateException when
        // the child already has one. The attendee's TextureView may still sit in another tile's
        // container, so it is detached from that parent before it is added here.
        if (textureView.parent != null) {
            (textureView.parent as ViewGroup).removeAllViews()
        }

        //渲染画面
        videoContainer.addView(textureView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))

        // 2. 绑定渲染画面
        if (item.userId == ConferenceController.getInstance().userState.myUserId.get()) {
            // The local user's tile, found by comparing with myUserId, is set up as local video.
            // Every other attendee goes through setupRemoteVideo with the same TextureView and
            // mUid, so rendering targets the view that was just placed in the container.
            ConferenceController.getInstance().mediaController.setupLocalVideo(
                item.textureView,
                item.mUid
            )
        } else {
            ConferenceController.getInstance().mediaController.setupRemoteVideo(
                item.textureView,
                item.mUid,
                2
            )
        }

        // Zoom and drag are allowed only in big mode. The explicit false matters because a
        // recycled container may still have them enabled from an earlier big-mode attendee.
        if (item.isBigMode) {
            videoContainer.setZoomAndDragEnabled(true)
        }else{
            videoContainer.setZoomAndDragEnabled(false)
        }
        // These listeners are replaced on each bind and capture this item. The position, by
        // contrast, is read from bindingAdapterPosition when the event fires, so it reflects any
        // inserts or removals made since the bind.
        videoContainer.setOnChildViewClickListener(object : ZoomableFrameLayout.OnChildViewClickListener {
            override fun onChildViewClick(child: View, event: MotionEvent) {
                this@MeetingRoomAdapter.onZoomableClickListener?.onItemClick(item, holder.bindingAdapterPosition)
            }
        })
        videoContainer.setOnChildViewDoubleClickListener(object : ZoomableFrameLayout.OnChildViewDoubleClickListener{
            override fun onChildViewDoubleClick(child: View, event: MotionEvent) {
                this@MeetingRoomAdapter.onZoomableClickListener?.onItemDoubleClick(item,holder.bindingAdapterPosition)
            }
        })
        videoContainer.setOnChildViewLongClickListener(object : ZoomableFrameLayout.OnChildViewLongClickListener {
            override fun onChildViewLongClick(child: View, event: MotionEvent) {
                val position = holder.bindingAdapterPosition
                // NO_POSITION means the holder is no longer tied to an adapter item, so the long
                // press is ignored.
                if (position == RecyclerView.NO_POSITION) return
                this@MeetingRoomAdapter.onZoomableClickListener?.onLongClick(item, position)
            }
        })
        // The whole tile forwards clicks as well, so tiles whose video container is GONE (avatar,
        // occupied or call states) still reach onItemClick and onItemDoubleClick.
        // DoubleClickListener takes separate onClick and onDoubleClick callbacks.
        root.setOnClickListener(DoubleClickListener(onClick = { v ->
            onZoomableClickListener?.onItemClick(item,holder.bindingAdapterPosition)
        }, onDoubleClick = { v ->
            onZoomableClickListener?.onItemDoubleClick(item,holder.bindingAdapterPosition)
        }))

        // Returns the listener's result as the consumed flag. With no listener, or with the holder
        // at NO_POSITION, it returns false and the press is not consumed.
        root.setOnLongClickListener { v ->
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnLongClickListener false
            onZoomableClickListener?.onLongClick(item, position) ?: false
        }

        nameTxt.text = item.name
        nameTxtTwo.text = item.name

        // A screen-share tile hides both host badges and the mute icon and shows the share marker
        // instead. Host badges appear only on non-share tiles whose attendee is host.
        if (item.isShareScreen) {
            hostIconView.visibility = View.GONE
            hostIconTwo.visibility = View.GONE
            muteStateIcon.visibility = View.GONE
            meetingScreenShareView.visibility = View.VISIBLE
        } else {
            muteStateIcon.visibility = View.VISIBLE
            meetingScreenShareView.visibility = View.GONE

            if (item.isHost) {
                hostIconView.visibility = View.VISIBLE
                hostIconTwo.visibility = View.VISIBLE
            } else {
                hostIconView.visibility = View.GONE
                hostIconTwo.visibility = View.GONE
            }
        }

        if (item.mic) {
            muteStateIcon.setImageName("meeting_list_mic_open.png")
        } else {
            muteStateIcon.setImageName("meeting_list_mic_close.png")
        }

        // TextUtils.isEmpty is true for a null or empty avatar. The fallback shows the first
        // character of the name, e.g. "Alice" gives "A", and an empty name gives an empty string.
        if (TextUtils.isEmpty(item.avatar)) {
            headImg.visibility = View.GONE
            nameHeadView.text = item.name.take(1)
            nameHeadView.visibility = View.VISIBLE
        } else {
            headImg.visibility = View.VISIBLE
            nameHeadView.visibility = View.GONE
            headImg.setImageHeaderUrl(item.avatar)
        }


        // With status 1 the mic row is shown, and the tile shows either the occupied overlay or
        // live content. Any other status falls through to the call-state branch, which hides the
        // video.
        if (item.status == 1) {
            phoneIcon.visibility = View.GONE
            callingTwoText.visibility = View.GONE
            micLayout.visibility = View.VISIBLE
            // An occupied attendee gets the black overlay with the occupied text and no video,
            // even when the camera is on.
            if (item.isOccupied) {
                layoutHeard.visibility = View.VISIBLE
                blackLayout.visibility = View.VISIBLE
                callingText.visibility = View.VISIBLE
                callingText.text = context.getString(R.string.meeting_occupied)
                videoContainer.visibility = View.GONE
            } else {
                blackLayout.visibility = View.GONE
                callingText.visibility = View.GONE
                outRoomLayout.visibility = View.GONE
                // Video is shown when the camera is on or the tile carries a screen share.
                // Otherwise the avatar header takes its place.
                if (item.cam || item.isShareScreen) {
                    layoutHeard.visibility = View.GONE
                    videoContainer.visibility = View.VISIBLE
                } else {
                    videoContainer.visibility = View.GONE
                    layoutHeard.visibility = View.VISIBLE
                }
            }
        } else {

            // Call status is shown only for attendees whose appId is non-empty and not
            // "anonymous". An isCall value that matches none of the five CallType branches leaves
            // phoneIcon, callingText and callingTwoText as the previous bind left them.
            if (TextUtils.isEmpty(item.appId) == false && item.appId != "anonymous") {
                when (item.isCall) {
                    CallType.Call.getType() -> {
                        callingText.visibility = View.GONE
                        phoneIcon.visibility = View.VISIBLE
                        callingTwoText.visibility = View.GONE
                    }

                    CallType.Calling.getType() -> {
                        callingText.visibility = View.VISIBLE
                        phoneIcon.visibility = View.GONE
                        callingText.text = context.getString(R.string.meeting_calling_text)
                        callingTwoText.visibility = View.GONE
                    }

                    // Expired, Reject and RejectByBusy all show the phone icon with a second-line
                    // message. Only Calling uses the first-line callingText.
                    CallType.Expired.getType() -> {
                        callingText.visibility = View.GONE
                        phoneIcon.visibility = View.VISIBLE
                        callingTwoText.text = context.getString(R.string.meeting_out_call_timeout)
                        callingTwoText.visibility = View.VISIBLE
                    }

                    CallType.Reject.getType() -> {
                        callingText.visibility = View.GONE
                        phoneIcon.visibility = View.VISIBLE
                        callingTwoText.visibility = View.VISIBLE
                        callingTwoText.text =
                            context.getString(R.string.meeting_out_call_no_goto_meeting)
                    }

                    CallType.RejectByBusy.getType() -> {
                        callingText.visibility = View.GONE
                        phoneIcon.visibility = View.VISIBLE
                        callingTwoText.visibility = View.VISIBLE
                        callingTwoText.text = context.getString(R.string.meeting_busy_meeting)
                    }
                }
            } else {
                phoneIcon.visibility = View.GONE
                callingText.visibility = View.GONE
                callingTwoText.visibility = View.GONE
            }
            // Whatever the call state, a tile outside status 1 hides the mic row and the video and
            // shows the black overlay with the avatar header.
            micLayout.visibility = View.GONE
            blackLayout.visibility = View.VISIBLE
            layoutHeard.visibility = View.VISIBLE
            videoContainer.visibility = View.GONE
            outRoomLayout.visibility = View.GONE
        }
    }

    /**
     * Every callback receives the bound Attendee and its adapter position. onLongClick's result
     * becomes the tile root's long-click consumed flag, while the container's long-click path
     * discards it.
     */
    interface OnZoomableClickListener {
        fun onLongClick(attendee: Attendee, position: Int): Boolean
        fun onItemClick(attendee: Attendee,position: Int)
        fun onItemDoubleClick(attendee: Attendee,position: Int)
    }

    /**
     * The indicators are released when the view leaves the window.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Pairs with the onBindToRecyclerView calls that convert makes on the same two indicator
        // views.
        holder.getView<VolumeIndicatorBorder>(R.id.volume_indicator_border).onRecycledByRecyclerView()
        holder.getView<VolumeIndicatorMic>(R.id.volume_indicator_mic).onRecycledByRecyclerView()
    }
}
