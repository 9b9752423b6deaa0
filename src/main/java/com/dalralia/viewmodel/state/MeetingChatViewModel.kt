/*
 * Keeps the meeting group's chat for the meeting screen. start sets up MeetingChatManager for one
 * group and the current tenant's IM user. After that, loaded history, offline sync, received
 * messages and sent messages all become MeetingChatMessage lists in messages. Receive and send
 * callbacks are posted to the main handler before receive sets LiveData values. onCleared releases
 * the manager.
 */
package com.dalralia.viewmodel.state

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.steadywork.app.appViewModel
import com.dalralia.data.model.MeetingChatMessage
import com.dalralia.ui.dialog.MeetingChatManager
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean

/**
 * 会中聊天：会议 IM 群的消息列表（旧到新）与他人新消息的未读数，弹幕只取还没显示过的消息。
 */
class MeetingChatViewModel : ViewModel() {
    private val chatManager = MeetingChatManager()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val renderedIds = HashSet<String>()
    /**
     * Empty until start runs, so refresh does nothing before then.
     */
    private var groupId = ""
    private var imUserId = ""

    val messages = MutableLiveData<List<MeetingChatMessage>>(emptyList())
    val unreadCount = MutableLiveData(0)

    /** 进入会议群聊：读本地历史并开始接收新消息；同一群组重复调用不做事。 */
    fun start(imGroupId: String, title: String) {
        if (imGroupId == groupId) return
        groupId = imGroupId
        // A missing tenant id falls back to 0. The IM user of that tenant decides which messages
        // count as the user's own.
        val tenantId = appViewModel.currentTenantId.value ?: 0
        imUserId = appViewModel.getMyImUserIdByTenantId(tenantId)
        chatManager.init(imGroupId, title, tenantId, imUserId)
        chatManager.loadHistory { replaceAll(it) }
        chatManager.registerReceiveListener { bean ->
            mainHandler.post { receive(bean) }
        }
    }

    /** 回到前台时补拉离线期间的消息。 */
    fun refresh() {
        if (groupId.isEmpty()) return
        chatManager.syncOffline { replaceAll(it) }
    }

    /** Sends a text to the meeting's group: it shows at once and again with the send's outcome. */
    fun send(text: String) {
        // A returned bean is shown at once. The outcome bean posted later replaces the entry with
        // the same id in receive.
        chatManager.sendText(text) { bean, _ -> mainHandler.post { receive(bean) } }?.let { receive(it) }
    }

    /** 弹幕只追加还没显示过的消息。 */
    fun takeUnrenderedForOverlay(list: List<MeetingChatMessage>): List<MeetingChatMessage> =
        list.filter { renderedIds.add(it.id) }

    private fun replaceAll(beans: List<TUIMessageBean>) {
        // Beans that fromImMessage turns into null are dropped.
        messages.value = beans.mapNotNull { MeetingChatMessage.fromImMessage(it, imUserId) }
    }

    private fun receive(bean: TUIMessageBean) {
        val message = MeetingChatMessage.fromImMessage(bean, imUserId) ?: return
        // Drops any entry with the same id and then appends the message, so an updated message
        // moves to the end: [a,b] receiving a new a gives [b,a].
        messages.value = messages.value.orEmpty().filter { it.id != message.id } + message
        // Each received message from someone else adds one, even when it replaces an entry with
        // the same id.
        if (!message.isSelf) unreadCount.value = (unreadCount.value ?: 0) + 1
    }

    override fun onCleared() {
        chatManager.release()
    }
}
