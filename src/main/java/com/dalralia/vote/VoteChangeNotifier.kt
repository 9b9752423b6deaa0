package com.dalralia.vote

import android.os.Handler
import android.os.Looper
import com.dalralia.data.model.MeetingVoteChangeBean

/**
 * 投票记录变更通知器。
 *
 * 宿主通过 [bind] 注册处理器与判定函数，通过 [unbind] 取消；
 * [dispatch] 在有处理器且判定函数返回 true 时，于主线程回调处理器。
 */
object VoteChangeNotifier {

    /** 收到变更后的处理器 */
    @Volatile
    private var handler: ((MeetingVoteChangeBean) -> Unit)? = null

    /** 是否关心该条变更 */
    @Volatile
    private var interested: ((MeetingVoteChangeBean) -> Boolean)? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 绑定监听。
     * @param handler 收到变更后的回调
     * @param interested 返回 true 时回调，false 忽略
     */
    fun bind(handler: (MeetingVoteChangeBean) -> Unit, interested: (MeetingVoteChangeBean) -> Boolean = { true }) {
        // Single slot: binding replaces any earlier handler and predicate.
        this.handler = handler
        this.interested = interested
    }

    /**
     * 分发一条投票变更。
     * @return 是否已交给处理器
     */
    fun dispatch(bean: MeetingVoteChangeBean): Boolean {
        // Captured locals: a concurrent unbind cannot null the callback, and the posted call still
        // runs after unbind.
        val h = handler ?: return false
        val i = interested
        // A null predicate, possible mid-unbind, counts as not interested.
        if (i?.invoke(bean) == true) {
            mainHandler.post { h.invoke(bean) }
            return true
        }
        return false
    }

    /** 取消监听；仅当传入的正是当前绑定的处理器时生效 */
    fun unbind(handler: (MeetingVoteChangeBean) -> Unit) {
        // Reference identity, so a stale host cannot clear a newer binding.
        if (this.handler === handler) {
            this.handler = null
            this.interested = null
        }
    }
}
