/*
 * Shows recent meeting chat messages as short-lived translucent bubbles, each starting with a
 * colored speaker name followed by the message. New messages enter through addDataSorted, which
 * inserts them by timestamp and hands each id to MeetingChatOverlayFadeHelper for timed removal.
 * trimToLatest drops the oldest rows and cancels their timers. The helper reaches back into this
 * adapter through three lambdas: one finds a row's position, one finds its ViewHolder in the
 * attached RecyclerView, and one removes it. Binding, recycling and detaching are forwarded to the
 * helper so fades survive view reuse.
 */
package com.dalralia.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.util.ShapeViewUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalralia.data.model.MeetingChatOverlayItem
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager

class MeetingChatOverlayAdapter :
    BaseQuickAdapter<MeetingChatOverlayItem, BaseViewHolder>(R.layout.item_meeting_chat_overlay_bubble) {

    private var attachedRecyclerView: RecyclerView? = null

    /**
     * Lookups go by message id, not position, because positions shift as rows are added or faded
     * out. findHolder yields null when the id is gone, when no RecyclerView is attached, or when
     * the row has no holder laid out.
     */
    private val fadeHelper = MeetingChatOverlayFadeHelper(
        findHolder = { id ->
            val position = data.indexOfFirst { it.id == id }
            if (position >= 0) {
                attachedRecyclerView?.findViewHolderForAdapterPosition(position)
            } else {
                null
            }
        },
        positionOfId = { id -> data.indexOfFirst { it.id == id } },
        removeAt = ::removeItemAt,
    )
    private val bubbleCornerRadii = ShapeViewUtil.CornerRadiiDp(4f, 16f, 16f, 16f)

    fun trimToLatest(maxCount: Int = MAX_OVERLAY_COUNT) {
        // Removes from the front, where the oldest rows sit. For example, 8 rows with maxCount 6
        // gives removeCount 2: index 0 is removed twice, then one range notification covers
        // positions 0..1.
        if (data.size <= maxCount) return
        val removeCount = data.size - maxCount
        repeat(removeCount) {
            val removed = data.removeAt(0)
            // Cancels the dropped id's countdown or fade so the helper never acts later on a row
            // that no longer exists.
            fadeHelper.cancel(removed.id)
        }
        notifyItemRangeRemoved(0, removeCount)
    }

    fun addDataSorted(items: Collection<MeetingChatOverlayItem>) {
        val sortedItems = items.sortedBy { it.timeMillis }
        var insertIndex = data.size
        sortedItems.forEach { item ->
            while (insertIndex > 0 && data[insertIndex - 1].timeMillis > item.timeMillis) {
                insertIndex -= 1
            }
            data.add(insertIndex, item)
            notifyItemInserted(insertIndex)
            // Every inserted message starts its display countdown here. The helper ignores ids
            // that are already counting down or fading.
            fadeHelper.scheduleRemove(item.id)
            insertIndex += 1
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The bubble background is applied once per created holder, not on every bind, at 80%
        // alpha over the overlay bubble color.
        return super.onCreateDefViewHolder(parent, viewType).also { holder ->
            ShapeViewUtil.applySolid(
                view = holder.itemView,
                fillColor = ContextCompat.getColor(parent.context, R.color.meeting_chat_overlay_bubble_bg),
                cornerRadiiDp = bubbleCornerRadii,
                fillAlpha = 0.8f,
            )
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Clearing the reference makes findHolder return null, and release drops all pending
        // timers and resets any fading views.
        attachedRecyclerView = null
        fadeHelper.release()
    }

    override fun convert(holder: BaseViewHolder, item: MeetingChatOverlayItem) {
        // Runs before the text is set, so a reused holder that was fading for another message is
        // restored to full opacity first.
        fadeHelper.onBind(holder, item.id)
        val tvContent = holder.getView<TextView>(R.id.tvChatOverlayBubble)
        val text = SpannableStringBuilder("${item.speaker}：${item.content}")
        // The span covers the speaker name plus the full-width colon. For example, speaker "Li"
        // and content "hi" give "Li：hi" with a span of 0..3. minOf keeps the end within the text
        // length.
        text.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.subtitle_board_speaker)),
            0,
            minOf(item.speaker.length + 1, text.length),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        FaceManager.handlerEmojiText(tvContent, text, false, false)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        fadeHelper.onRecycled(holder)
    }

    /**
     * The fade helper calls this with a position it has just looked up again, either after a fade
     * ends or when the row has no holder.
     */
    private fun removeItemAt(position: Int) {
        data.removeAt(position)
        notifyItemRemoved(position)
    }

    companion object {
        const val MAX_OVERLAY_COUNT = 6
    }
}
