/*
 * Binds one tile per call participant. It sets avatar, name and mic icon, then chooses between
 * video surface, avatar and status text from status. Each item's own texture view is moved into
 * the tile, and GroupVoiceCallManger attaches local or remote video depending on whether the
 * participant is the current user. Volume indicators are bound by user id on bind and released
 * when the view is detached. Taps inside the zoomable layout go to the listener set through
 * setZoomableClickListener.
 */
package com.android.steadywork.ui.adapter.voicecall

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.dalralia.widget.VolumeIndicatorBorder
import com.dalralia.widget.VolumeIndicatorMic
import com.dalralia.widget.ZoomableFrameLayout
import android.view.MotionEvent
import com.android.steadywork.data.model.bean.voicecall.VoiceCallUserStatusBean
import com.android.steadywork.databinding.AdapterGroupVoiceUserBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * Description: 语音聊天页面主界面用户适配器
 */
class GroupVoiceCallUserAdapter :
    BaseQuickAdapter<VoiceCallUserStatusBean, BaseDataBindingHolder<AdapterGroupVoiceUserBinding>>(
        R.layout.adapter_group_voice_user
    ) {

    /**
     * Stays null until setZoomableClickListener is called; taps before that are dropped.
     */
    private var onZoomableClickListener: OnZoomableClickListener? = null

    fun setZoomableClickListener(listener: OnZoomableClickListener) {
        onZoomableClickListener = listener
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<AdapterGroupVoiceUserBinding>,
        item: VoiceCallUserStatusBean
    ) {
        holder.dataBinding?.apply {
            // Inside apply, holder.dataBinding is the same binding read again, so these safe calls
            // act on the receiver.
            holder.dataBinding?.imgHeader?.setImageHeaderUrl(item.extendValue?.avatar)
            holder.dataBinding?.nameText?.text = item.extendValue?.nickName
            // Only the value 1 shows the mic as on; a null extendValue shows it as off.
            if (item.extendValue?.isOpenMic == 1) {
                holder.dataBinding?.muteStateIcon?.setImageName("meeting_mic_on.png")
            } else {
                holder.dataBinding?.muteStateIcon?.setImageName("meeting_mic_off.png")
            }
            // Statuses other than -1, 1, 2, 4 and 5 change no other visibility here. Only status 2
            // can show systemPhoneText.
            holder.dataBinding?.systemPhoneText?.visibility = View.GONE
            when (item.status) {
                -1 -> {
                    holder.dataBinding?.textureView?.visibility = View.GONE
                    holder.dataBinding?.imgHeader?.visibility = View.VISIBLE
                    holder.dataBinding?.callingText?.visibility = View.GONE
                }

                1 -> {
                    holder.dataBinding?.textureView?.visibility = View.GONE
                    holder.dataBinding?.imgHeader?.visibility = View.VISIBLE
                    holder.dataBinding?.callingText?.visibility = View.VISIBLE
                    holder.dataBinding?.callingText?.setText(context.getString(R.string.meeting_calling_text))
                }

                2 -> {
                    // isOccupied wins over isOpenVideo: with both equal to 1, the avatar and
                    // systemPhoneText show and the video surface is hidden.
                    if (item.extendValue?.isOccupied == 1) {
                        holder.dataBinding?.systemPhoneText?.visibility = View.VISIBLE
                        holder.dataBinding?.imgHeader?.visibility = View.VISIBLE
                        holder.dataBinding?.textureView?.visibility = View.GONE
                    } else {
                        holder.dataBinding?.systemPhoneText?.visibility = View.GONE
                        if (item.extendValue?.isOpenVideo == 1) {
                            holder.dataBinding?.textureView?.visibility = View.VISIBLE
                            holder.dataBinding?.imgHeader?.visibility = View.GONE
                        } else {
                            holder.dataBinding?.textureView?.visibility = View.GONE
                            holder.dataBinding?.imgHeader?.visibility = View.VISIBLE
                        }
                    }
                    holder.dataBinding?.callingText?.visibility = View.GONE
                }

                5 -> {
                    holder.dataBinding?.textureView?.visibility = View.GONE
                    holder.dataBinding?.imgHeader?.visibility = View.VISIBLE
                    holder.dataBinding?.callingText?.visibility = View.VISIBLE
                    holder.dataBinding?.callingText?.setText(context.getString(R.string.call_voice_reject))
                }

                4 -> {
                    holder.dataBinding?.textureView?.visibility = View.GONE
                    holder.dataBinding?.imgHeader?.visibility = View.VISIBLE
                    holder.dataBinding?.callingText?.visibility = View.VISIBLE
                    holder.dataBinding?.callingText?.setText(context.getString(R.string.meeting_busy_meeting))
                }
            }
            // Cleared first because a reused holder may still hold another participant's texture
            // view.
            holder.dataBinding?.textureView?.removeAllViews()
            val view = item.getTextureView()
            // A view can have only one parent, and adding a view that is still attached elsewhere
            // throws IllegalStateException. Here every child of the old parent is removed, not
            // just this view.
            if (view.parent != null) {
                (view.parent as ViewGroup).removeAllViews()
            }
            // Added even when the surface is hidden by the status above, so each item's view stays
            // inside its own tile.
            holder.dataBinding?.textureView?.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // Set in both branches because a reused holder may still have zoom enabled from a
            // big-mode item.
            if (item.isBigMode) {
                holder.dataBinding?.textureView?.setZoomAndDragEnabled(true)
            } else {
                holder.dataBinding?.textureView?.setZoomAndDragEnabled(false)
            }
            holder.dataBinding?.textureView?.setOnChildViewClickListener(object : ZoomableFrameLayout.OnChildViewClickListener {
                override fun onChildViewClick(child: View, event: MotionEvent) {
                    // The position is read at tap time, so it follows later moves; it is
                    // RecyclerView.NO_POSITION when the item is no longer in the adapter.
                    onZoomableClickListener?.onItemClick(item, holder.bindingAdapterPosition)
                }
            })
            //设置推流
            if (item.extendValue?.steadyWorkUserId.toString() == appViewModel.getMyUserInfo("")?.steadyWorkUserId) {
                // This branch is taken when the id's text equals the current user's
                // steadyWorkUserId. let skips the setup when the id is null.
                item.extendValue?.steadyWorkUserId?.let {
                    GroupVoiceCallManger.getInstance().setupLocalVideo(
                        item.getTextureView(),
                        it
                    )
                }
            } else {
                // Every other participant gets remote video with the fixed argument 1.
                item.extendValue?.steadyWorkUserId?.let {
                    GroupVoiceCallManger.getInstance().setupRemoteVideo(
                        item.getTextureView(),
                        it,
                        1
                    )
                }
            }
            // The id is passed as text, so a null id becomes "null"; both indicators are released
            // in onViewDetachedFromWindow.
            holder.dataBinding?.volumeIndicatorBorder?.onBindToRecyclerView(item.extendValue?.steadyWorkUserId.toString())
            holder.dataBinding?.volumeIndicatorMic?.onBindToRecyclerView(item.extendValue?.steadyWorkUserId.toString())
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseDataBindingHolder<AdapterGroupVoiceUserBinding>) {
        super.onViewDetachedFromWindow(holder)
        // Released whenever the view leaves the window, also for a holder whose item was removed.
        holder.getView<VolumeIndicatorBorder>(R.id.volume_indicator_border).onRecycledByRecyclerView()
        holder.getView<VolumeIndicatorMic>(R.id.volume_indicator_mic).onRecycledByRecyclerView()
    }

    /**
     * Receives the tapped participant and its adapter position.
     */
    interface OnZoomableClickListener {
        fun onItemClick(item: VoiceCallUserStatusBean, position: Int)
    }

}
