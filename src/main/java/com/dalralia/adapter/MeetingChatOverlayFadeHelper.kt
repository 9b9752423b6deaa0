/*
 * Removes chat overlay rows a fixed time after they arrive, fading visible ones out first, with
 * all work on the main thread's Handler. countdowns holds the pending deadline Runnable for each
 * message id, and fadingOut holds the ViewHolder currently animating for an id. An id normally
 * moves from the first map to the second and then out. When a deadline fires, handleDeadline looks
 * up the row's current position and holder through the adapter's lambdas. onBind, onRecycled and
 * cancel keep both maps consistent when RecyclerView reuses a holder mid-fade, re-posting
 * deadlines so the message is still removed later.
 */
package com.dalralia.adapter

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView

class MeetingChatOverlayFadeHelper(
    private val findHolder: (String) -> RecyclerView.ViewHolder?,
    private val positionOfId: (String) -> Int,
    private val removeAt: (Int) -> Unit,
) {

    /**
     * Uses the main looper, so deadlines and re-posted checks run on the same thread as the
     * adapter's data changes.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val countdowns = linkedMapOf<String, Runnable>()
    /**
     * Keyed by id. Lookups by holder scan the entries and compare by identity.
     */
    private val fadingOut = linkedMapOf<String, RecyclerView.ViewHolder>()

    /** 到达展示截止时间后的统一入口 */
    private fun handleDeadline(itemId: String) {
        // Once this entry is gone, a later onBind of this id finds it in neither map and re-posts
        // the deadline, which picks up fades that were interrupted.
        countdowns.remove(itemId)

        /** 已在淡出流程中时防止重复排队 */
        if (fadingOut.containsKey(itemId)) {
            return
        }

        /** 消息已不在 adapter 中时无需处理 */
        val position = positionOfId(itemId)
        if (position < 0) {
            return
        }

        /** Item 仍在展示期，开始淡出；无 ViewHolder 时直接移除数据 */
        val holder = findHolder(itemId)
        if (holder == null) {
            removeAt(position)
            return
        }

        // Recorded before the animation starts so onBind, onRecycled and cancel can find and stop
        // this fade.
        fadingOut[itemId] = holder
        holder.itemView.animate()
            .alpha(0f)
            .setDuration(FADE_OUT_DURATION_MS)
            .withEndAction {
                // If stopFade, cancel, onRecycled or release dropped the entry in the meantime,
                // the row is left in place.
                if (fadingOut.remove(itemId) == null) {
                    return@withEndAction
                }

                /** 淡出完成后再根据最新位置移除数据 */
                val currentPosition = positionOfId(itemId)
                if (currentPosition >= 0) {
                    removeAt(currentPosition)
                }
            }
            .start()
    }

    /** 为新增消息挂上展示截止定时器 */
    fun scheduleRemove(itemId: String) {
        // Duplicate ids are ignored while they are counting down or fading, so each message gets
        // at most one timer. For example, a message added now is checked SHOW_DURATION_MS = 3000
        // ms later.
        if (countdowns.containsKey(itemId) || fadingOut.containsKey(itemId)) {
            return
        }
        val runnable = Runnable { handleDeadline(itemId) }
        countdowns[itemId] = runnable
        handler.postDelayed(runnable, SHOW_DURATION_MS)
    }

    /** 绑定新 item；必要时恢复复用 ViewHolder 上旧消息的残留状态 */
    fun onBind(holder: RecyclerView.ViewHolder, itemId: String) {
        // If this holder was fading a different message, that fade is stopped and its deadline
        // re-posted. The other message is then removed later, either through its own holder or
        // directly by position.
        val boundFadingItemId = fadingOut.entries.firstOrNull { it.value === holder }?.key
        if (boundFadingItemId != null && boundFadingItemId != itemId) {
            stopFade(boundFadingItemId, holder)
            handler.post { handleDeadline(boundFadingItemId) }
        }
        // Leaves a fade running only when this same holder is already fading this same id.
        // Otherwise it clears any animation and alpha left over from earlier use.
        if (fadingOut[itemId] !== holder) {
            holder.itemView.animate().cancel()
            holder.itemView.alpha = 1f
        }
        // An id in neither map has already passed its deadline. The check is posted rather than
        // run inline, which keeps data removal out of the bind call.
        if (!countdowns.containsKey(itemId) && !fadingOut.containsKey(itemId)) {
            handler.post { handleDeadline(itemId) }
        }
    }

    /** ViewHolder 被 RecyclerView 回收时处理残留动画和状态 */
    fun onRecycled(holder: RecyclerView.ViewHolder) {
        val fadingItemId = fadingOut.entries.firstOrNull { it.value === holder }?.key
        if (fadingItemId != null) {
            fadingOut.remove(fadingItemId)
        }
        holder.itemView.animate().cancel()
        holder.itemView.alpha = 1f
        // Posted after alpha is reset. When it runs, the message either has a new holder and fades
        // again, or has none and is removed directly.
        fadingItemId?.let { handler.post { handleDeadline(it) } }
    }

    /** 取消全部定时器和淡出动画，释放引用 */
    fun release() {
        countdowns.values.forEach { handler.removeCallbacks(it) }
        // Also drops the deadline checks posted by onBind and onRecycled, which are not tracked in
        // countdowns.
        handler.removeCallbacksAndMessages(null)
        countdowns.clear()
        // Holders are copied before the map is cleared, so each view can still be reset to full
        // opacity.
        fadingOut.values.toList().also { holders -> fadingOut.clear() }.forEach { holder ->
            holder.itemView.animate().cancel()
            holder.itemView.alpha = 1f
        }
    }

    /** 取消指定消息的定时器和淡出动画 */
    fun cancel(itemId: String) {
        // Used when the adapter drops a row itself, so no later deadline or fade end tries to
        // remove it again.
        countdowns.remove(itemId)?.let { handler.removeCallbacks(it) }
        fadingOut.remove(itemId)?.let { stopFade(itemId, it) }
    }

    /** 停止某条消息正在播放的淡出动画并恢复 alpha */
    private fun stopFade(itemId: String, holder: RecyclerView.ViewHolder) {
        // Removing the entry first means a late end action finds nothing and leaves the row alone.
        fadingOut.remove(itemId)
        holder.itemView.animate().cancel()
        holder.itemView.alpha = 1f
    }

    companion object {
        const val SHOW_DURATION_MS = 3_000L
        /**
         * A visible row therefore leaves about 3800 ms after scheduling: 3000 ms shown plus an 800
         * ms fade.
         */
        const val FADE_OUT_DURATION_MS = 800L
    }
}
