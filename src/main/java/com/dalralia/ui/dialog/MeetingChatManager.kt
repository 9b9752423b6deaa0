/*
 * Drives the chat of one meeting group: init builds the GroupInfo context that every other call
 * reads, and each call returns empty, null or false until then. loadHistory and syncOffline run on
 * one shared single-thread executor; sync pages offline messages over HTTP, blocking on a latch,
 * writes them to the local database, then reloads history. Results reach the caller through the
 * main-thread handler. Sends and resends fill sender fields, mark the bean sending (1) and hand it
 * to ChatProvider, whose error path marks it failed (3). release clears the context and sets the
 * released flag, which stops paging and drops pending callbacks.
 */
package com.dalralia.ui.dialog

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.android.steadywork.app.appViewModel
import com.im.imsdk.common.HttpClientUtils
import com.im.imsdk.common.IMLog
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.entitys.MessageBean
import com.im.imsdk.gson.GsonUtil
import com.im.imsdk.bean.resp.OfflineMsgResp
import com.im.imsdk.mapping.MessageMapping
import com.im.imsdk.mapping.MessageStatusMapping
import com.im.imsdk.message.MessageKey
import com.im.imsdk.v1.V2TIMMessage
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.interfaces.GroupChatEventListener
import com.tencent.qcloud.tuikit.tuichat.model.ChatProvider
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.jvm.Volatile

/**
 * 会议页聊天气泡管理类。
 *
 * 只负责: 离线消息同步、历史消息加载、接收监听注册、重发、以及图片/文本发送.
 */
class MeetingChatManager {

    /** 当前聊天上下文 (init 设置). */
    private var chatInfo: GroupInfo? = null

    /** 自己的租户ID. */
    private var myTenantId: Int = 0

    /** 自己的IM用户ID. */
    private var myImUserId: String = ""

    /** 新消息实时到达回调 (registerReceiveListener 设置). */
    private var onReceive: ((TUIMessageBean) -> Unit)? = null

    /**
     * One provider handles every send and resend; the current chatInfo is passed with each call
     * rather than stored in it.
     */
    private val provider = ChatProvider()

    /** 群聊消息接收监听 (实时消息), 注册到 TUIChatService. */
    private var receiveListener: GroupChatEventListener? = null

    /**
     * Written by release on the caller's thread and read on the sync thread and in main-thread
     * posts, so it is volatile; nothing resets it to false, so after release no list callback is
     * delivered even if init runs again.
     */
    @Volatile private var released = false

    /**
     * Every list result goes through this handler, so callers always receive history on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** 离线同步并发闸门: 防止多个生命周期事件同时触发多份同步. */
    private val syncLock = Any()

    /**
     * Read and written only inside synchronized(syncLock); true from the moment a sync is admitted
     * until its onDone runs.
     */
    private var syncing = false
    /**
     * Set when a sync starts, not when it ends, so the throttle counts from the start: a sync
     * admitted at t=1000 blocks a call at t=3500 (2500 < 3000), while a call at t=4100 passes once
     * syncing is false again.
     */
    private var lastSyncAt = 0L

    // ======================================== 初始化 ========================================

    /**
     * 注入聊天上下文.
     * @param imGroupId IM 群组ID.
     * @param groupName 群组名 (用于 GroupInfo, 默认空串).
     * @param myTenantId 当前用户所在租户ID (用于解析自己头像/昵称).
     * @param imUserId 当前用户 IM 用户ID.
     */
    fun init(
        imGroupId: String,
        groupName: String = "",
        myTenantId: Int = 0,
        imUserId: String = ""
    ) {
        // Kept outside GroupInfo because fillSender reads them for every outgoing message.
        this.myTenantId = myTenantId
        this.myImUserId = imUserId
        val info = GroupInfo()
        info.setGroupId(imGroupId)
        info.setGroupName(groupName)
        info.setGroupType(1)
        info.setTenantId(myTenantId)
        info.setMyTenantId(myTenantId)
        info.setMyImUserId(imUserId)
        info.setMerge(false)
        chatInfo = info
    }

    // ======================================== 历史消息 ========================================

    /**
     * 加载历史消息.
     * 读本地数据库取 [count] 条, 解析为 [TUIMessageBean], 过时的发送中(1) 标记为发送失败(3),
     * 反转后返回.
     *
     * @param count 加载条数, 默认 [HISTORY_COUNT].
     * @param callback 主线程回调结果列表.
     */
    fun loadHistory(count: Int = HISTORY_COUNT, callback: (List<TUIMessageBean>) -> Unit) {
        // Before init or after release both ids are empty; the empty result is still posted, but
        // postResult drops it once released is set.
        val groupId = chatInfo?.groupId.orEmpty()
        val imUserId = chatInfo?.myImUserId.orEmpty()
        if (groupId.isEmpty() || imUserId.isEmpty()) {
            postResult(callback, emptyList())
            return
        }
        // Queued on the single sync thread, so a load requested during a sync runs only after that
        // sync task returns.
        SYNC_EXECUTOR.execute {
            val history = readHistory(groupId, imUserId, count)
            postResult(callback, history)
        }
    }

    // ======================================== 注册接收监听 ========================================

    /**
     * 注册新消息实时到达回调.
     * 内部注册 TUIChatService 群聊监听, 仅接收本页群组新消息, 透传给 [listener].
     * 重复调用只替换回调, 底层监听只注册一次.
     */
    fun registerReceiveListener(listener: (TUIMessageBean) -> Unit) {
        // The callback is replaced first, so a repeated call takes effect even though it returns
        // on the next line.
        onReceive = listener
        // 1. 非首次注册: 仅更新回调, 底层监听已存在无需重注册
        if (receiveListener != null) return
        // 2. 首次注册: 捕获 groupId, 构建监听对象注册到 SDK, 记录引用用于后续移除
        val groupId: String? = chatInfo?.groupId
        // Only onReceiveNewMessage forwards anything; every other group event is received and
        // ignored.
        val listener = object : GroupChatEventListener {
            override fun onReceiveNewMessage(message: TUIMessageBean) {
                // 2.1 限定到本群; groupId 为空时不接收任何消息
                if (!groupId.isNullOrEmpty() && message.groupId == groupId) {
                    onReceive?.invoke(message)
                }
            }

            override fun onReceiveMessageRead(
                groupId: String,
                myImUserId: String,
                map: Map<Int, List<Long>>?
            ) {
            }

            override fun onReceiveMessageModified(messageBean: TUIMessageBean) {
            }

            override fun onReceiveMessageEdited(message: TUIMessageBean?) {
            }

            override fun onReceiveMessageSelfDestructStart(
                groupId: String,
                myImUserId: String,
                sendTime: Long,
                destructTime: Long
            ) {
            }

            override fun onReceiveMessageCleaned(key: MessageKey) {
            }

            override fun onReceiveMessageSelfDestructEnd(
                groupId: String?, myImUserId: String?, seq: Long
            ) {
            }

            override fun clearGroupMessage(groupId: String) {
            }

            override fun onGroupChatMessageRefresh(groupId: String) {
            }

            override fun handleRevoke(groupIds: List<String>, msgIds: List<String>) {
            }

            override fun handleDelete(
                groupIds: List<String>, msgIds: List<String>, deleteImUserId: String
            ) {
            }

            override fun onGroupNameChanged(groupId: String, newName: String) {
            }

            override fun onGroupAnnouncementChanged(
                groupId: String, myImUserId: String, value: Int
            ) {
            }

            override fun exitGroupChat(groupId: String) {
            }

            override fun onGroupForceExit(groupId: String?) {
            }

            override fun onApplied(groupId: String?, status: Int) {
            }
        }
        // Kept so unregisterReceiveListener can remove exactly this instance from the service.
        receiveListener = listener
        TUIChatService.getInstance().addGroupChatEventListener(listener)
    }

    /**
     * 释放: 移除接收监听, 清空聊天上下文.
     */
    fun release() {
        // Set before unregistering so queued posts and a paging loop on the sync thread stop even
        // while the listener is being removed.
        released = true
        unregisterReceiveListener()
        chatInfo = null
    }

    /** 移除底层群聊监听并清空回调. */
    private fun unregisterReceiveListener() {
        // Also clears onReceive, so a message already being delivered on another thread reaches no
        // callback afterwards.
        receiveListener?.let { TUIChatService.getInstance().removeGroupChatEventListener(it) }
        receiveListener = null
        onReceive = null
    }

    // ======================================== 重发 ========================================

    /**
     * 重发消息.
     * 已发送中 (status==1) 不重发; 否则置状态为发送中并填充发送者后重新发送.
     *
     * @param bean 待重发消息.
     * @param callback 结果回调.
     * @return true=已发起重发; false=未初始化或消息正在发送中.
     */
    fun resend(
        bean: TUIMessageBean,
        callback: ((TUIMessageBean, Boolean) -> Unit)? = null
    ): Boolean {
        // Without a context nothing is sent and the bean is left untouched.
        val info = chatInfo ?: return false
        // Status 1 means a send is in flight; this check keeps a double tap from sending twice.
        if (bean.status == 1) return false
        // Set before sending so a second resend during the flight returns false; only
        // resultCallback's error path moves it to 3, which makes resend possible again.
        bean.status = 1
        fillSender(bean)
        provider.sendMessage(bean, info, resultCallback(bean, callback))
        return true
    }

    // ======================================== 发送 ========================================

    /**
     * 发送图片消息.
     * 按给定路径构造 image message → 填充发送者 → 置发送中 → 透传发送.
     *
     * @param path 图片本地路径.
     * @param original 是否原图.
     * @param callback 发送结果回调.
     * @return 构造好的消息 Bean 便于列表乐观插入; null=路径为空或未初始化无法发送.
     */
    fun sendImage(
        path: String,
        original: Boolean,
        callback: ((TUIMessageBean, Boolean) -> Unit)? = null
    ): TUIMessageBean? {
        if (path.isBlank()) return null
        val info = chatInfo ?: return null
        // The path becomes a file Uri; the !! throws if the builder returns no message, so callers
        // get an exception rather than null in that case.
        val bean: TUIMessageBean = ChatMessageBuilder.buildImageMessage(Uri.fromFile(File(path)), original)!!
        fillSender(bean)
        bean.status = 1
        // The bean is returned right after this call for optimistic insertion, and the callback
        // later receives the same instance; the id is copied only when the provider returns a
        // non-empty one.
        val id = provider.sendMessage(bean, info, resultCallback(bean, callback))!!
        if (id.isNotEmpty()) bean.setId(id)
        return bean
    }

    /**
     * 发送文本消息.
     *
     * 通过自管理 [chatInfo] 发送: [ChatMessageBuilder.buildTextMessage] 构造文本消息 → 填充发送者 →
     * 置发送中 → 透传 [ChatProvider.sendMessage] 发送.
     *
     * @param text 文本内容.
     * @param callback 发送结果回调.
     * @return 构造好的消息 Bean 便于列表乐观插入; null=参数非法/未初始化无法发送.
     */
    fun sendText(
        text: String,
        callback: ((TUIMessageBean, Boolean) -> Unit)? = null
    ): TUIMessageBean? {
        // Same flow as sendImage: blank text or a missing context returns null before any message
        // is built.
        if (text.isBlank()) return null
        val info = chatInfo ?: return null
        val bean = ChatMessageBuilder.buildTextMessage(text)!!
        fillSender(bean)
        bean.status = 1
        // As with images, the !! throws if the provider returns null, and an empty id leaves the
        // bean's own id in place.
        val id = provider.sendMessage(bean, info, resultCallback(bean, callback))!!
        if (id.isNotEmpty()) bean.setId(id)
        return bean
    }

    // ======================================== 离线同步 ========================================

    /**
     * 拉取群聊离线消息写入本地数据库.
     * 从本地最大 serverMessageId 起分页拉取至多 [MAX_PAGES] 页; 首次无本地消息时
     * 先拉首页获取服务端 maxMessageId, 再补拉最近 [HISTORY_COUNT] 条;
     * 补拉无结果时兜底用首页数据. 拉取结果做消息状态映射与 receiver 填充后
     * 整批写库.
     *
     * 自带节流与闸门: 3 秒内不重复同步, 同步中不并发.
     *
     * @param callback 同步结束后以本地历史在主线程回调.
     */
    fun syncOffline(callback: ((List<TUIMessageBean>) -> Unit)? = null) {
        // Before init no request is made; the callback still gets whatever loadHistory posts.
        val groupId = chatInfo?.groupId.orEmpty()
        val imUserId = chatInfo?.myImUserId.orEmpty()
        if (groupId.isEmpty() || imUserId.isEmpty()) {
            callback?.let { loadHistory { list -> it(list) } }
            return
        }
        // 节流 + 闸门: 3 秒内不重复同步, 同步中不并发
        val now = System.currentTimeMillis()
        // Check and set happen in one synchronized block so two lifecycle events cannot both be
        // admitted.
        val canSync = synchronized(syncLock) {
            if (syncing || now - lastSyncAt < SYNC_THROTTLE_MS) {
                false
            } else { syncing = true; lastSyncAt = now; true }
        }
        // A throttled or overlapping call skips the network and only returns local history.
        if (!canSync) {
            // 跳过同步, 直接返回本地历史
            callback?.let { loadHistory { list -> it(list) } }
            return
        }
        SYNC_EXECUTOR.execute {
            // Guards onDone so the syncing reset and the callback happen once, even if an
            // exception follows an earlier finishSync.
            var finished = false
            val onDone: () -> Unit = {
                if (!finished) {
                    finished = true
                    synchronized(syncLock) { syncing = false }
                    // loadHistory queues another task on the same single thread, so the history
                    // read runs after this sync task returns.
                    callback?.let { loadHistory { list -> it(list) } }
                }
            }
            try {
                // doSync must call finishSync on every exit path; if it throws instead, the catch
                // calls onDone so syncing never stays stuck at true.
                doSync(groupId, imUserId, onDone)
            } catch (e: Exception) {
                IMLog.e(TAG, "syncOffline failed: ${e.message}")
                onDone()
            }
        }
    }

    /** 离线同步内部实现 (在 [SYNC_EXECUTOR] 线程执行). */
    private fun doSync(groupId: String, imUserId: String, finishSync: () -> Unit) {
        // A value above zero means local messages exist and paging can resume from them.
        var latestId = GroupMessageDbController.getInstance()
            .getMaxServerMessageId(groupId, imUserId)
        val messages = ArrayList<MessageBean>()
        if (latestId > 0) {
            // At most MAX_PAGES (2) pages of PAGE_SIZE (100), so one sync fetches at most 200
            // messages.
            for (i in 0 until MAX_PAGES) {
                // Checked before each request; a release between pages ends the sync without
                // writing anything.
                if (released) {
                    finishSync(); return
                }
                val page = requestPage(groupId, imUserId, latestId).first
                if (page.isEmpty()) break
                messages.addAll(page)
                // The last message's id becomes the next cursor, e.g. a page ending at 5120 makes
                // the next request start from 5120; a null id falls back to 0.
                latestId = page.last().messageId ?: 0L
                // A page shorter than PAGE_SIZE means the server has nothing more after it.
                if (page.size < PAGE_SIZE) break
            }
        } else {
            // 首次: 从头拉一页以获取服务端最大消息ID, 再补拉最近的历史
            val (firstPage, serverMaxId) = requestPage(groupId, imUserId, 0L)
            // Example: serverMaxId 350 gives startId 330, so the second request starts from 330; a
            // serverMaxId of 20 or less skips it and the fallback keeps the last 20 of the first
            // page.
            val startId = serverMaxId - HISTORY_COUNT
            if (startId > 0) {
                val (tail, _) = requestPage(groupId, imUserId, startId)
                messages.addAll(tail)
            }
            if (messages.isEmpty()) {
                messages.addAll(firstPage.takeLast(HISTORY_COUNT))
            }
        }
        // An empty result (including a timed-out or failed request) finishes without touching the
        // database.
        if (messages.isEmpty()) {
            finishSync(); return
        }
        // Server status values are mapped to local ones and the receiver is set to the current
        // user before the write.
        for (msg in messages) {
            val s = msg.messageStatus
            msg.messageStatus = MessageStatusMapping.getTMessageStatus(s)
            msg.extendValue?.setReceiver(imUserId)
        }
        // finishSync runs from the insert's completion callback, so syncing stays true until the
        // write reports done.
        GroupMessageDbController.getInstance().insertOrReplaceInTx(messages) {
            IMLog.i(TAG, "syncOffline inserted ${messages.size} messages, group=$groupId")
            finishSync()
        }
    }

    /**
     * 拉取一页离线消息.
     * @return Pair(消息列表, 服务端最大消息ID).
     */
    private fun requestPage(
        groupId: String,
        imUserId: String,
        latestMessageId: Long
    ): Pair<List<MessageBean>, Long> {
        // fetchSize equals PAGE_SIZE, which is what the short-page check in doSync relies on.
        val params = HashMap<String, Any>()
        params["groupId"] = groupId
        params["latestMessageId"] = latestMessageId
        params["fetchSize"] = PAGE_SIZE
        params["hasFilter"] = false
        // The user id is substituted into the path placeholder.
        val url = "\$1/groupchatmessage/offlinemsg".replace("\$1", imUserId)
        // The latch turns the asynchronous HTTP call into a blocking one on the sync thread; both
        // callbacks count it down.
        val latch = CountDownLatch(1)
        var messages: List<MessageBean> = emptyList()
        var serverMaxId = 0L
        HttpClientUtils.get(
            url, params,
            object : HttpClientUtils.OnRequestCallBack {
                override fun onSuccess(response: String) {
                    // A parse failure leaves the defaults (empty list, 0), and the finally still
                    // releases the waiting thread.
                    try {
                        val resp = GsonUtil.jsonToBean(response, OfflineMsgResp::class.java)
                        messages = resp?.data ?: emptyList()
                        serverMaxId = resp?.maxMessageId ?: 0L
                    } catch (e: Exception) {
                        IMLog.e(TAG, "requestPage parse failed: ${e.message}")
                    } finally {
                        latch.countDown()
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    IMLog.e(TAG, "requestPage failed: $errorCode $errorMessage")
                    latch.countDown()
                }
            })
        // 最长等待 10 秒, 超时后返回已有结果
        latch.await(REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        // Returns whatever the callback set by then; after an error or a timeout that is (empty,
        // 0), which ends paging or triggers the first-sync fallback.
        return Pair(messages, serverMaxId)
    }

    // ======================================== 内部工具 ========================================

    /**
     * 填充发送方信息: 优先取当前用户资料中的 imUserId, 兜底 init 传入的值;
     * 从 [com.android.steadywork.app.appViewModel] 解析昵称/头像, 标记为自己发送的群消息.
     */
    private fun fillSender(bean: TUIMessageBean) {
        // Profile lookup is per tenant, so it uses the tenant id stored by init.
        val myInfo = appViewModel.getMyUserInfo(myTenantId)
        // If the profile is missing or has no IM id, the id passed to init is used; nickname and
        // avatar then become empty strings.
        val userId = myInfo?.imUserId ?: myImUserId
        bean.sender = userId
        bean.nickName = myInfo?.nickName ?: ""
        bean.faceUrl = myInfo?.avatar ?: ""
        bean.isSelf = true
        bean.isGroup = true
    }

    /** 在主线程投递结果回调. */
    private fun postResult(callback: ((List<TUIMessageBean>) -> Unit), list: List<TUIMessageBean>) {
        // The released check runs at delivery time, so results queued before release are dropped
        // too.
        mainHandler.post { if (!released) callback(list) }
    }

    /** 读取本地历史消息并解析为 [TUIMessageBean] 列表, 反转查询顺序后返回. */
    private fun readHistory(groupId: String, imUserId: String, count: Int): List<TUIMessageBean> {
        // searchPaging: 关键词为空=全量查询, 取 count 条.
        val dbMessages = GroupMessageDbController.getInstance().searchPaging(
            groupId, imUserId, "", 0, count, true
        )
        // 转换为 V2TIMMessage 包装以复用 ChatMessageParser 解析
        val timMessages = dbMessages.mapNotNull { bean ->
            try {
                // A row that cannot be mapped is skipped instead of failing the whole list.
                val tMessage = MessageMapping.getTMessage(bean) ?: return@mapNotNull null
                V2TIMMessage().also { it.message = tMessage }
            } catch (e: Exception) {
                IMLog.e(TAG, "loadHistory getTMessage failed: ${e.message}")
                null
            }
        }
        // A null parse result becomes an empty list, so callers always get a non-null list.
        var result = ChatMessageParser.parseMessageList(timMessages) ?: emptyList<TUIMessageBean>()
        // 过时的发送中消息标记为发送失败
        val now = System.currentTimeMillis()
        // messageTime is compared with currentTimeMillis, e.g. now 200000 and messageTime 120000
        // differ by 80000 > 60000, so the message shows as failed (3) and can be resent.
        for (msg in result) {
            if (msg.status == 1 &&
                now - msg.messageTime > SENDING_TIMEOUT_MS
            ) {
                msg.status = 3
            }
        }
        // Returns the rows in the reverse of the order searchPaging produced.
        return result.reversed()
    }

    /**
     * 构造发送回调: 失败时置为发送失败, 结果透传给 [callback].
     */
    private fun resultCallback(
        bean: TUIMessageBean,
        callback: ((TUIMessageBean, Boolean) -> Unit)?
    ): IUIKitCallback<TUIMessageBean> = object : IUIKitCallback<TUIMessageBean> {
        // Success leaves bean.status as it is and passes the original bean, not the returned
        // message, to the callback.
        override fun onSuccess(message: TUIMessageBean?) {
            callback?.invoke(bean, true)
        }

        override fun onError(module: String?, errCode: Int, errMsg: String?) {
            // Marking failure here is what lets resend accept this bean again.
            bean.status = 3
            callback?.invoke(bean, false)
        }
    }

    /**
     * Shared by all instances, including the executor.
     */
    companion object {
        private const val TAG = "MeetingChatManager"

        /** 群聊同步参数. */
        private const val PAGE_SIZE = 100
        private const val MAX_PAGES = 2
        private const val HISTORY_COUNT = 20
        private const val SENDING_TIMEOUT_MS = 60_000L
        /** 离线同步请求超时. */
        private const val REQUEST_TIMEOUT_MS = 10_000L
        /** 同步节流窗口: 避免生命周期频繁触发重复同步. */
        private const val SYNC_THROTTLE_MS = 3_000L

        // 单线程池, 串行执行离线同步与历史读取
        private const val SYNC_THREAD_NAME = "meeting-chat-sync"
        /**
         * One named thread for every manager instance, so syncs and history reads from all of them
         * run strictly one after another.
         */
        private val SYNC_EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor { r ->
            Thread(r, SYNC_THREAD_NAME)
        }
    }
}
