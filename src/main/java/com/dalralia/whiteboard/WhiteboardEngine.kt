/*
 * Runs one shared whiteboard session. It places a WhiteboardView, covered by a touch-blocking
 * overlay, into a host layout, creates the SDK on that view, joins a room, and offers drawing,
 * paging and snapshot actions that report back through a Listener. Join, leave and teardown finish
 * asynchronously, so the class tracks them with in-flight flags and generation counters. Each
 * delayed task or SDK callback captures a counter and returns early if the counter has since
 * changed. Requests that arrive mid-operation are queued: a new join in pendingJoin, an end
 * request in pendingEnd, and a ratio rejoin in rejoinAfterLeave until the leave settles.
 */
package com.dalralia.whiteboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.support.AppLog
import com.melrenix.sdk.CommonCallback
import com.melrenix.sdk.Room
import com.melrenix.sdk.RoomListener
import com.melrenix.sdk.RoomParams
import com.melrenix.sdk.WhiteSdk
import com.melrenix.sdk.WhiteSdkConfiguration
import com.melrenix.sdk.WhiteboardView
import com.melrenix.sdk.domain.ApplianceInitLoadingChangeEvent
import com.melrenix.sdk.domain.MemberInformation
import com.melrenix.sdk.domain.MemberState
import com.melrenix.sdk.domain.Promise
import com.melrenix.sdk.domain.Region
import com.melrenix.sdk.domain.RoomPhase
import com.melrenix.sdk.domain.RoomState
import com.melrenix.sdk.domain.SDKError
import com.melrenix.sdk.domain.SceneState
import com.melrenix.sdk.domain.StrokeType
import com.melrenix.sdk.domain.WindowParams
import com.dalralia.data.model.WhiteboardCredentialsBean
import kotlin.math.abs

/**
 * 白板会话引擎：持有 WhiteboardView / WhiteSdk / Room，负责 join、leave、翻页、画笔与快照。
 */
class WhiteboardEngine private constructor(private val context: Context) {

    /** 画板事件监听（撤销/重做可用状态、成员状态、场景状态、连接状态）。 */
    var listener: Listener? = null

    /**
     * onUndoRedoChanged always receives both flags, pairing the fresh value with the cached other
     * one. onApplianceReady and onConnected have empty defaults. onConnected fires at most once
     * per join.
     */
    interface Listener {
        fun onUndoRedoChanged(canUndo: Boolean, canRedo: Boolean)
        fun onMemberStateChanged(state: MemberState)
        fun onSceneStateChanged(state: SceneState)
        /** appliance 插件加载完成。 */
        fun onApplianceReady() {}
        /** 房间首次连通。 */
        fun onConnected() {}
        fun onReady()
        /** 连接断开。 */
        fun onDisconnected(reason: String?)
    }

    /**
     * Copied from the credentials on attach and again in doJoin. Only this class can change it.
     */
    var writable: Boolean = false
        private set

    /**
     * Replaced on each startSession and cleared in destroyView. doJoin's deferred layout callback
     * compares identity with it to drop joins meant for an earlier SDK.
     */
    private var whiteSdk: WhiteSdk? = null
    /**
     * Null means not in a room. isJoined reports this, and the drawing, paging and snapshot
     * methods return early or report null while it is null. endRoom clears it before leaving.
     */
    internal var room: Room? = null
    /**
     * Set as soon as doJoin starts, before the room connects, so a join that is still pending
     * already counts as in a room in the appliance callback's log.
     */
    internal var joinedRoomUuid: String? = null
    /** 最近一次 join 用的凭据，按新宽高比重连时复用。 */
    private var joinCredentials: WhiteboardCredentialsBean? = null
    /**
     * Only compared with the new credentials in attach's log line.
     */
    private var appIdentifier: String? = null
    /**
     * All delays, timeouts and thread hops go through this one handler. That is why
     * removeCallbacksAndMessages(null) in endRoom and discardResidualSession cancels every pending
     * task at once, including add-page timers, retries and input-gate opens.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Last reported undo and redo availability. Each undo or redo update sends both flags, taking
     * the other one from here.
     */
    private var lastCanUndo = false
    private var lastCanRedo = false
    /**
     * Incremented on each attach. Callers can compare currentPageToken with an earlier reading to
     * tell that a newer attach has happened.
     */
    private var pageToken = 0
    /** 本次 join 是否已通知过 onConnected。 */
    private var connectedNotified = false

    /**
     * Latest state from refreshSceneState. addPage and snapshotAll read it, so they give up until
     * the first refresh after connect.
     */
    internal var sceneState: SceneState? = null
    /** 主动退房/重连中：吞掉随之而来的断开事件，不报给监听方。 */
    private var leaveRequested = false
    /** join 还没有结果。 */
    internal var joinInFlight = false
    /** join 在飞且还没拿到 Room 时收到的结束请求，等 join 有结果后再执行。 */
    private var pendingEnd = false
    /**
     * OR-ed across queued end requests. If any one of several requests asked for destruction,
     * settlePendingEnd still destroys the view.
     */
    private var pendingEndDestroy = false
    /** join 在飞期间排队的新凭据。 */
    private var pendingJoin: WhiteboardCredentialsBean? = null
    /** 输入门：盖在白板上的透明层，房间连上后才放开触摸。 */
    private var inputGate: View? = null
    /** join 时容器的高宽比。 */
    private var joinRatio = 0f
    /**
     * The layout listener from watchViewRatio, kept so detach and destroyView can remove it.
     */
    private var ratioWatcher: View.OnLayoutChangeListener? = null
    /**
     * Debounced rejoin task. Each new qualifying layout change replaces it.
     */
    private var ratioRejoinTask: Runnable? = null
    /** leave 成功后按新宽高比重连用的凭据。 */
    private var rejoinAfterLeave: WhiteboardCredentialsBean? = null
    /** leave 看门狗：回调迟迟不来时按失败收尾。 */
    private var leaveWatchdogRunnable: Runnable = Runnable {}
    /** 等房间进入 disconnected 的收尾队列，超时按「没断开」处理。 */
    private val waitDisconnectActions = mutableListOf<(Boolean) -> Unit>()
    /**
     * One timeout shared by every queued disconnect waiter. A newer wait replaces it, and when it
     * fires it fails every waiter still queued.
     */
    private var waitDisconnectTimeoutRunnable: Runnable = Runnable {}
    /** join 失败后自动重试用的凭据与次数；凭据过期则放弃。 */
    private var joinRetryCredentials: WhiteboardCredentialsBean? = null
    /**
     * Index into JOIN_RETRY_DELAYS_MS for the next retry. It is reset by cancelJoinRetry and by
     * any join that is not an automatic retry.
     */
    private var joinRetryCount = 0

    /** 可选用户昵称，写入 MemberInformation。 */
    private var userNickName = ""
    /**
     * Non-null from startSession until destroyView. doJoin and openInputGateAfter treat null as a
     * destroyed session.
     */
    private var whiteboardView: WhiteboardView? = null

    /**
     * Last phase reported by the room listener, reset to null in endRoom and destroyView.
     * disconnectFirst treats null like disconnected.
     */
    private var phase: RoomPhase? = null
    /** leave 已发出、还没落定。 */
    private var leaveInFlight = false
    /** leave 批次号：晚到的 leave / 看门狗回调据此忽略。 */
    private var leaveGeneration = 0
    /**
     * Destroy request for the leave in flight. endRoom may raise it while a leave is pending, and
     * the watchdog and disconnect paths read it when the leave settles.
     */
    private var leaveDestroyWhenDone = false
    /** 发过 join、还没成功 leave。 */
    internal var everJoined = false
    internal var joinWritable = false
    internal var joinedWritable = false
    /** 已触发加页、还没看到场景页数增长。 */
    private var addPageInFlight = false
    /** 加页后跳到新页的剩余重试次数 + 加页前的页数。 */
    private var pendingNewPageRetries = 0
    /**
     * Page count when addPage fired. The add counts as confirmed once a refresh reports more pages
     * than this; for example, a baseline of 3 followed by a refresh showing 4 scenes.
     */
    private var addPageBaselineCount = 0
    /** 每次新建 WhiteSdk 递增，旧 SDK 的回调据此忽略。 */
    private var sessionGeneration = 0
    /**
     * Bumped by each addPage and by endRoom. The confirm timeout and the jump tasks capture it and
     * stop once it changes.
     */
    internal var addPageGeneration = 0
    /** join 批次号：过期的 join 相关回调据此忽略。 */
    internal var joinGeneration = 0
    /** joinRoom 已真正调用给 SDK。 */
    private var joinSent = false
    /**
     * Cleared on each startSession. Set when the appliance plugin reports successful loading for
     * the current session and join.
     */
    private var applianceReady = false

    /**
     * The pen colour and width last chosen. usePen and useHighlighter reapply them when switching
     * back to the pencil.
     */
    private var lastColor = Color.BLACK
    private var lastWidth = 3.0

    /**
     * Runs the scheduled automatic retry. It is skipped if a join is already in flight. Otherwise
     * it is re-sent through doJoin with sameRoomRecovery so the retry count is kept, or abandoned
     * with a disconnect report once WhiteboardToken.isExpired reports the token expired.
     */
    private val joinRetryRunnable = Runnable {
        val creds = joinRetryCredentials ?: return@Runnable
        if (joinInFlight) {
            AppLog.debug(TAG, "join 自动重试跳过：已有 join 在飞")
            return@Runnable
        }
        if (!WhiteboardToken.isExpired(creds.roomToken)) {
            AppLog.debug(TAG, "join 自动重试：第 $joinRetryCount 次")
            doJoin(creds, true)
            return@Runnable
        }
        joinRetryCredentials = null
        AppLog.e(TAG, "join 自动重试放弃：token 已过期")
        listener?.onDisconnected("join: 重试期间 token 过期")
    }

    /**
     * Always starts over: bumps pageToken, cancels a pending retry, tears down any previous view
     * and SDK, then builds a new view and joins. A non-empty displayName replaces the stored
     * nickname; otherwise the previous nickname is kept.
     */
    fun attach(
        target: FrameLayout,
        credentials: WhiteboardCredentialsBean,
        displayName: String = ""
    ) {
        writable = credentials.writable
        pageToken++
        if (displayName.isNotEmpty()) userNickName = displayName
        cancelJoinRetry()

        AppLog.debug(TAG, "attach: writable=${credentials.writable} role=${credentials.role} name='$userNickName' room=${credentials.roomUuid} uid=${credentials.uid} token=[${WhiteboardToken.describe(credentials.roomToken)}] view=${whiteboardView != null} appId=${appIdentifier == credentials.appIdentifier} phase=$phase joinedRoom=$joinedRoomUuid joinedWritable=$joinedWritable joinInFlight=$joinInFlight everJoined=$everJoined pendingEnd=$pendingEnd")
        AppLog.debug(TAG, "attach[05]: leaveInFlight=$leaveInFlight attached=${whiteboardView?.isAttachedToWindow} size=${whiteboardView?.width}x${whiteboardView?.height} parent=${(whiteboardView?.parent as? ViewGroup)?.javaClass?.simpleName}")
        // 每次 attach 都丢掉旧会话，用新的 WebView 起会话
        discardResidualSession()
        startSession(credentials, target)
    }

    /**
     * 仅摘下视图：会话不结束。
     */
    fun detach() {
        // Clearing the listener first means no further events reach the departing page. The room
        // stays joined and the SDK stays on the view; only the view is removed from its parent. A
        // join still waiting for layout is cancelled, because the view may not be laid out again.
        listener = null
        ratioWatcher?.let { w -> runCatching { whiteboardView?.removeOnLayoutChangeListener(w) } }
        ratioWatcher = null
        ratioRejoinTask?.let { mainHandler.removeCallbacks(it) }
        ratioRejoinTask = null
        rejoinAfterLeave = null
        cancelUnsentJoin()
        cancelJoinRetry()
        whiteboardView?.let { runCatching { (it.parent as? ViewGroup)?.removeView(it) } }
    }

    /**
     * Dropping rejoinAfterLeave first stops a successful leave from rejoining. The view is kept.
     */
    fun leaveRoom() {
        rejoinAfterLeave = null
        endRoom(destroyWhenDone = false)
    }

    /** 退房并销毁 WebView。 */
    fun release() {
        // Dropping rejoinAfterLeave first stops onLeaveSettled from rejoining before the view is
        // destroyed.
        rejoinAfterLeave = null
        endRoom(destroyWhenDone = true)
    }

    /**
     * Detaches first so the closing page receives no disconnect reports, then ends the room and
     * destroys the view.
     */
    fun onPageClosed() {
        AppLog.debug(TAG, "onPageClosed: 退房间并销毁 room=$joinedRoomUuid phase=$phase leaveInFlight=$leaveInFlight hasRoom=${room != null}")
        detach()
        endRoom(true)
    }

    fun isJoined(): Boolean = room != null

    fun currentPageToken(): Int = pageToken

    fun currentScenePath(): String? = sceneState?.scenePath

    fun clearScene() {
        room?.cleanScene(true)
    }

    fun undo() {
        room?.undo()
    }

    fun redo() {
        room?.redo()
    }

    fun nextPage() {
        // The scene state is re-read 200 ms after the SDK confirms the page turn. Errors are
        // ignored and the listener is not told about them.
        room?.nextPage(object : Promise<Boolean> {
            override fun then(result: Boolean?) {
                mainHandler.postDelayed({ refreshSceneState() }, 200L)
            }
            override fun catchEx(t: SDKError?) {}
        })
    }

    fun prevPage() {
        room?.prevPage(object : Promise<Boolean> {
            override fun then(result: Boolean?) {
                mainHandler.postDelayed({ refreshSceneState() }, 200L)
            }
            override fun catchEx(t: SDKError?) {}
        })
    }

    /**
     * Adds at most one page at a time, up to MAX_PAGE_COUNT (10) pages. The in-flight flag clears
     * when a refresh shows the count grew, when the 3000 ms confirm timer fires, or when jump
     * retries run out. The jump to the new page is first tried 300 ms after the add.
     */
    fun addPage() {
        val room = room ?: return
        val scenes = sceneState?.scenes
        if (scenes == null) {
            AppLog.debug(TAG, "场景状态还没到，忽略加页")
            return
        }
        if (addPageInFlight) {
            AppLog.debug(TAG, "上一次加页还没确认，忽略加页")
            return
        }
        if (scenes.size >= MAX_PAGE_COUNT) {
            AppLog.debug(TAG, "已达页数上限 $MAX_PAGE_COUNT，忽略加页")
            return
        }
        val generation = ++addPageGeneration
        pendingNewPageRetries = ADD_PAGE_JUMP_RETRIES
        addPageInFlight = true
        addPageBaselineCount = scenes.size
        // Fallback so a lost confirmation cannot block adding pages for good. The generation check
        // stops an older add's timer from clearing a newer add's flag.
        mainHandler.postDelayed({ if (generation == addPageGeneration) addPageInFlight = false }, ADD_PAGE_CONFIRM_TIMEOUT_MS)
        room.addPage()
        mainHandler.postDelayed({ jumpToNewPageIfReady(generation) }, ADD_PAGE_JUMP_DELAY_MS)
    }

    /**
     * Caches the state first, then confirms a pending add if the page count rose, then notifies
     * the listener. Null results and errors are dropped.
     */
    fun refreshSceneState() {
        val room = room ?: return
        room.getSceneState(object : Promise<SceneState> {
            override fun then(state: SceneState?) {
                if (state == null) return
                sceneState = state
                confirmAddPageIfGrown(state.scenes?.size ?: 0)
                listener?.onSceneStateChanged(state)
            }
            override fun catchEx(t: SDKError?) {}
        })
    }

    /**
     * Reports null at once when not in a room. Otherwise SnapshotPromise is handed the callback.
     */
    fun snapshot(scenePath: String, callback: (Bitmap?) -> Unit) {
        val room = room
        if (room == null) {
            callback(null)
            return
        }
        room.getSceneSnapshotImage(scenePath, SnapshotPromise(callback))
    }

    /** 逐页快照，每页最多等 PAGE_SNAPSHOT_TIMEOUT_MS，超时跳过该页。 */
    fun snapshotAll(onProgress: (Int, Int) -> Unit, onDone: (List<Bitmap>) -> Unit) {
        val state = sceneState
        val scenes = state?.scenes
        if (state == null || scenes == null || scenes.isEmpty()) {
            onDone(emptyList())
            return
        }
        // Scenes with a missing or empty name produce no path, so the path list can be shorter
        // than the scene list.
        val paths = buildScenePaths(state)
        if (paths.isEmpty()) {
            onDone(emptyList())
            return
        }
        val bitmaps = ArrayList<Bitmap>(paths.size)
        var index = 0
        fun step() {
            if (index >= paths.size) {
                onDone(bitmaps)
                return
            }
            val path = paths[index]
            // Shared by the timeout and the callback so only the first of them counts. A snapshot
            // that arrives after its timeout is dropped.
            var settled = false
            val timeout = Runnable {
                if (!settled) {
                    settled = true
                    onProgress(++index, paths.size)
                    step()
                }
            }
            mainHandler.postDelayed(timeout, PAGE_SNAPSHOT_TIMEOUT_MS)
            snapshot(path) { bitmap ->
                if (settled) return@snapshot
                settled = true
                mainHandler.removeCallbacks(timeout)
                if (bitmap != null) bitmaps.add(bitmap)
                onProgress(++index, paths.size)
                step()
            }
        }
        step()
    }

    /**
     * The colour is remembered even when not in a room, so the next switch to pen or highlighter
     * applies it.
     */
    fun setStrokeColor(color: Int) {
        lastColor = color
        editMemberState { it.setStrokeColor(rgbOf(color)) }
    }

    fun setStrokeWidth(width: Double) {
        lastWidth = width
        editMemberState { it.setStrokeWidth(width) }
    }

    /**
     * The arrow uses fixed defaults (width 5.0, black, fully opaque) and leaves lastColor and
     * lastWidth untouched, so the pen keeps its own settings.
     */
    fun useArrow() {
        editMemberState {
            it.setCurrentApplianceName("arrow")
            it.setStrokeWidth(ARROW_DEFAULT_WIDTH)
            it.setStrokeColor(rgbOf(ARROW_DEFAULT_COLOR))
            it.setStrokeOpacity(1.0)
        }
    }

    /**
     * Only the appliance name is changed in the member state that is sent; the other fields go
     * back unchanged.
     */
    fun useEraser() {
        editMemberState { it.setCurrentApplianceName("eraser") }
    }

    /**
     * Same pencil as usePen but at HIGHLIGHTER_ALPHA (0.35) opacity, reusing the last pen colour
     * and width.
     */
    fun useHighlighter() {
        editMemberState {
            it.setCurrentApplianceName("pencil")
            it.setStrokeType(StrokeType.Normal)
            it.setStrokeWidth(lastWidth)
            it.setStrokeColor(rgbOf(lastColor))
            it.setStrokeOpacity(HIGHLIGHTER_ALPHA)
        }
    }

    fun usePen() {
        editMemberState {
            it.setCurrentApplianceName("pencil")
            it.setStrokeType(StrokeType.Normal)
            it.setStrokeWidth(lastWidth)
            it.setStrokeColor(rgbOf(lastColor))
            it.setStrokeOpacity(1.0)
        }
    }

    /**
     * Read-modify-write. It starts from the room's current member state, or a new one if there is
     * none, so fields the block does not touch are sent unchanged. When not in a room the edit is
     * dropped.
     */
    private fun editMemberState(block: (MemberState) -> Unit) {
        val room = room ?: return
        val state = room.memberState ?: MemberState()
        block(state)
        room.setMemberState(state)
    }

    /**
     * Splits an ARGB int into red, green and blue; alpha is dropped. Example: colour 0x336699
     * gives [51, 102, 153].
     */
    private fun rgbOf(color: Int): IntArray =
        intArrayOf(color shr 16 and 0xff, color shr 8 and 0xff, color and 0xff)

    /**
     * 结束房间：先等断开，再 leave；destroyWhenDone 时最后销毁 WebView。
     */
    private fun endRoom(destroyWhenDone: Boolean) {
        // It mutates shared state and handler tasks, so a call from another thread is re-posted to
        // the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { endRoom(destroyWhenDone) }
            return
        }
        if (leaveInFlight) {
            // 上一次 leave 还没落定，只补记销毁要求
            if (destroyWhenDone) leaveDestroyWhenDone = true
            return
        }
        if (joinInFlight && room == null) {
            // join 在飞、还没有 Room：记下来，等 join 有结果后再结束
            pendingEnd = true
            pendingEndDestroy = pendingEndDestroy || destroyWhenDone
            return
        }
        // Captured before the reset below clears room, phase and the joined id.
        val sdk = whiteSdk
        val r = room
        val rid = joinedRoomUuid
        val closeEmbeddedNow = r != null
        AppLog.debug(TAG, "endRoom[05]: destroyWhenDone=$destroyWhenDone room=$rid hasRoom=$closeEmbeddedNow phase=$phase everJoined=$everJoined joinInFlight=$joinInFlight joinedWritable=$joinedWritable")
        // Computed from the phase before the reset. A room that never reported a phase, or is
        // already disconnected, is passed to disconnectFirst as nothing to wait for.
        val cleanPhase = phase == null || phase == RoomPhase.disconnected
        // 没发过 join 就不 leave
        val shouldLeaveOrClose = everJoined || joinInFlight

        // Resets join state and bumps joinGeneration. After this, every pending join callback,
        // deferred layout join and input-gate task sees a stale generation.
        room = null; sceneState = null; joinedRoomUuid = null; joinInFlight = false
        pendingJoin = null; joinCredentials = null; joinSent = false; joinedWritable = false; joinWritable = false
        joinGeneration++
        phase = null; connectedNotified = false
        addPageGeneration++; addPageInFlight = false
        // From here on, the room listener forwards no phases or disconnects to the listener.
        leaveRequested = true
        cancelJoinRetry()
        // Cancels every pending task on the shared handler: add-page timers, snapshot timeouts,
        // the ratio rejoin and disconnect timeouts.
        mainHandler.removeCallbacksAndMessages(null)

        // No join was sent to the SDK, so there is nothing to leave. Only the optional destroy
        // runs.
        if (sdk == null || !shouldLeaveOrClose) {
            if (destroyWhenDone) destroyView()
            return
        }
        // New leave generation. onLeaveSettled ignores callbacks from an older leave, and this
        // leave's own callbacks once it has settled.
        val gen = ++leaveGeneration
        leaveInFlight = true
        leaveDestroyWhenDone = destroyWhenDone
        mainHandler.removeCallbacks(leaveWatchdogRunnable)
        // After LEAVE_WATCHDOG_MS (5000 ms) without a result, the leave counts as failed. It uses
        // the destroy request as it stands at that moment.
        val watchdog = Runnable {
            if (!leaveInFlight) return@Runnable
            AppLog.e(TAG, "leave 看门狗：5000ms 还没回调，判定这条 WebView 已脏")
            onLeaveSettled(leaveDestroyWhenDone, false, gen)
        }
        leaveWatchdogRunnable = watchdog
        mainHandler.postDelayed(watchdog, LEAVE_WATCHDOG_MS)
        // With a Room, the leave goes through disconnectFirst. done(false) fails the leave without
        // calling leaveRoom; done(true) moves on to leaveNow.
        if (r != null) {
            disconnectFirst(r, nothingToWaitFor = cleanPhase) { emitted ->
                if (!emitted) {
                    AppLog.e(TAG, "endRoom: 等 3000ms 房间仍未 disconnected → 按需销毁 WebView")
                    onLeaveSettled(leaveDestroyWhenDone, false, gen)
                } else {
                    leaveNow(sdk, leaveDestroyWhenDone, gen)
                }
            }
            return
        }
        // Joined but with no Room object. The leave is abandoned rather than sent, and the view is
        // destroyed only if that was requested.
        leaveInFlight = false
        mainHandler.removeCallbacks(leaveWatchdogRunnable)
        AppLog.e(TAG, "endRoom: 没有 Room 对象可断开 → 不 leave，直接销毁（避免 CloseUnconfirmed 被缓存）")
        if (destroyWhenDone) destroyView()
    }

    /**
     * A resolved promise, a rejected promise and a thrown exception all end in onLeaveSettled with
     * the same generation. The watchdog and this call therefore cannot both settle the leave.
     */
    private fun leaveNow(sdk: WhiteSdk, destroyWhenDone: Boolean, gen: Int) {
        runCatching {
            sdk.leaveRoom(object : Promise<Any?> {
                override fun then(result: Any?) { onLeaveSettled(destroyWhenDone, true, gen) }
                override fun catchEx(error: SDKError?) { onLeaveSettled(destroyWhenDone, false, gen) }
            })
        }.onFailure {
            onLeaveSettled(destroyWhenDone, false, gen)
        }
    }

    /**
     * leave 落定：失败时只在 destroyWhenDone 下销毁；成功时若排着按新宽高比重连则重连。
     */
    private fun onLeaveSettled(destroyWhenDone: Boolean, ok: Boolean, gen: Int = leaveGeneration) {
        // Drops a result whose generation is no longer current, or any result when no leave is
        // pending. This is how the watchdog and the real callback exclude each other.
        if (gen != leaveGeneration || !leaveInFlight) {
            AppLog.debug(TAG, "onLeaveSettled: 迟到回调（gen=$gen 当前=$leaveGeneration）→ 忽略 ok=$ok")
            return
        }
        leaveInFlight = false
        mainHandler.removeCallbacks(leaveWatchdogRunnable)
        AppLog.debug(TAG, "onLeaveSettled[05]: ok=$ok destroy=$destroyWhenDone everJoined=$everJoined")
        // A failed leave keeps everJoined set. If a ratio rejoin was waiting on it, disconnect
        // reporting is re-enabled and a disconnect is reported, because the room was neither left
        // nor rejoined.
        if (!ok) {
            AppLog.e(TAG, "onLeaveSettled: 失败${if (destroyWhenDone) " → 销毁 WebView" else "，WebView 保留到下个页面"}")
            val failedRatioRejoin = rejoinAfterLeave
            rejoinAfterLeave = null
            if (destroyWhenDone) {
                destroyView()
            } else if (failedRatioRejoin != null) {
                leaveRequested = false
                listener?.onDisconnected("leave: 按新宽高比重连前退房失败")
            }
            return
        }
        // After a successful leave no joined room remains, so a later endRoom with no new join
        // skips leaving.
        everJoined = false
        val ratioQueue = rejoinAfterLeave
        rejoinAfterLeave = null
        // A ratio rejoin is skipped when destruction was requested. Posting it lets this settle
        // finish before the new join starts.
        if (ratioQueue != null && !destroyWhenDone) {
            AppLog.debug(TAG, "onLeaveSettled: 按新宽高比重连白板 ${ratioQueue.roomUuid}")
            mainHandler.post { joinRoom(ratioQueue) }
            return
        }
        if (destroyWhenDone) {
            destroyView()
        }
    }

    /**
     * 销毁 WebView 并重置房间与 join 相关状态（只在主线程执行）。
     */
    private fun destroyView() {
        // The gate, the watcher and the ratio task are removed in every case. The view teardown
        // and the state reset run only when a view exists.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post {
                destroyView()
            }
            return
        }
        inputGate?.let { gate -> runCatching { (gate.parent as? ViewGroup)?.removeView(gate) } }
        inputGate = null
        ratioWatcher?.let { w -> runCatching { whiteboardView?.removeOnLayoutChangeListener(w) } }
        ratioWatcher = null
        ratioRejoinTask?.let { mainHandler.removeCallbacks(it) }
        ratioRejoinTask = null
        rejoinAfterLeave = null
        joinRatio = 0f
        val v = whiteboardView
        if (v != null) {
            whiteboardView = null
            whiteSdk = null
            room = null
            appIdentifier = null
            joinedRoomUuid = null
            phase = null
            joinInFlight = false
            leaveInFlight = false
            mainHandler.removeCallbacks(leaveWatchdogRunnable)
            pendingJoin = null; joinCredentials = null; joinSent = false; joinedWritable = false; joinWritable = false; everJoined = false
            leaveRequested = false; addPageInFlight = false
            // Each teardown step is wrapped on its own so one throwing step does not stop the
            // rest.
            runCatching { (v.parent as? ViewGroup)?.removeView(v) }
            runCatching { v.removeAllViews() }
            runCatching { v.onPause() }
            runCatching { v.destroy() }
        }
    }

    /**
     * 有残留的 WebView/SDK 时整体作废：旧的回调全部过期，再销毁视图。
     */
    private fun discardResidualSession() {
        // Does nothing on the first attach. Both generations are bumped before destroying, so late
        // join and leave callbacks from the old session find stale numbers. Queued disconnect
        // waiters are dropped without being called.
        if (whiteboardView == null && whiteSdk == null) return
        AppLog.debug(TAG, "attach: 丢弃残留会话（新页面 = 新 WebView）phase=$phase joined=$joinedRoomUuid leaveInFlight=$leaveInFlight joinInFlight=$joinInFlight everJoined=$everJoined")
        joinGeneration++
        leaveGeneration++
        joinInFlight = false
        leaveInFlight = false
        pendingEnd = false
        pendingEndDestroy = false
        leaveRequested = false
        waitDisconnectActions.clear()
        mainHandler.removeCallbacksAndMessages(null)
        destroyView()
    }

    /** 作废一次还没真正发给 SDK 的 join。 */
    private fun cancelUnsentJoin() {
        // Only a join still waiting for layout qualifies, since joinSent stays false until just
        // before the SDK call. Bumping joinGeneration makes the pending layout listener return
        // without joining. A join already sent is left alone.
        if (joinInFlight && !joinSent) {
            AppLog.debug(TAG, "cancelUnsentJoin: 作废一次还没发出去的 join")
            joinGeneration++
            joinInFlight = false
            joinCredentials = null
            pendingJoin = null
            joinedRoomUuid = null
        }
    }

    /**
     * 先断开房间再继续：done(true) 表示已断开（或无需等待），done(false) 表示等到超时仍未断开。
     */
    private fun disconnectFirst(r: Room, nothingToWaitFor: Boolean = false, done: (Boolean) -> Unit) {
        // The settled flag lets exactly one of the timeout, the grace check, the error path or the
        // disconnect notification reach done. With nothingToWaitFor, or a null or disconnected
        // phase, done(true) is posted without calling disconnect.
        var settled = false
        val entry: (Boolean) -> Unit = { emitted ->
            if (!settled) {
                settled = true
                mainHandler.removeCallbacks(waitDisconnectTimeoutRunnable)
                done(emitted)
            }
        }
        val current = phase
        if (!nothingToWaitFor && current != RoomPhase.disconnected && current != null) {
            waitDisconnectActions.add(entry)
            mainHandler.removeCallbacks(waitDisconnectTimeoutRunnable)
            // Fails every waiter queued at the moment it fires, not just the one that scheduled
            // it.
            waitDisconnectTimeoutRunnable = Runnable {
                val pending = waitDisconnectActions.toList()
                waitDisconnectActions.clear()
                AppLog.e(TAG, "等 disconnected 超时（${DISCONNECT_WAIT_TIMEOUT_MS}ms），按「没断开」处理")
                for (f in pending) f(false)
            }
            mainHandler.postDelayed(waitDisconnectTimeoutRunnable, DISCONNECT_WAIT_TIMEOUT_MS)
            runCatching {
                r.disconnect(object : Promise<Any?> {
                    override fun then(result: Any?) {
                        // 给 phase 事件一点时间再判断是否已断开
                        mainHandler.postDelayed({ entry(phase == RoomPhase.disconnected) }, DISCONNECT_PHASE_GRACE_MS)
                    }
                    // A failed or throwing disconnect counts as disconnected, so ending or
                    // rejoining still goes ahead.
                    override fun catchEx(error: SDKError?) { mainHandler.post { entry(true) } }
                })
            }.onFailure {
                mainHandler.post { entry(true) }
            }
            return
        }
        mainHandler.post { entry(true) }
    }

    /**
     * Resolves every queued waiter with true and cancels the shared timeout. The list is copied
     * and cleared first, so a waiter that queues a new wait is not run in this pass.
     */
    private fun notifyRoomDisconnected() {
        if (waitDisconnectActions.isEmpty()) return
        val pending = waitDisconnectActions.toList()
        waitDisconnectActions.clear()
        mainHandler.removeCallbacks(waitDisconnectTimeoutRunnable)
        for (f in pending) f(true)
    }

    /**
     * Only growth past the baseline confirms the add; an equal or smaller count leaves it pending.
     */
    internal fun confirmAddPageIfGrown(pages: Int) {
        if (addPageInFlight && pages > addPageBaselineCount) addPageInFlight = false
    }

    /**
     * A stale generation or a missing room ends the attempt. Otherwise JumpToNewPagePromise is
     * given the generation, the engine and the room.
     */
    private fun jumpToNewPageIfReady(generation: Int) {
        if (generation != addPageGeneration) return
        val r = room ?: return
        r.getSceneState(JumpToNewPagePromise(generation, this, r))
    }

    /**
     * With ADD_PAGE_JUMP_RETRIES at 4, each add gets its first attempt plus up to four retries 300
     * ms apart. Running out of retries clears the in-flight flag.
     */
    internal fun retryJumpToNewPage(generation: Int) {
        if (generation != addPageGeneration) return
        if (pendingNewPageRetries <= 0) {
            addPageInFlight = false
            return
        }
        pendingNewPageRetries--
        mainHandler.postDelayed({ jumpToNewPageIfReady(generation) }, ADD_PAGE_JUMP_DELAY_MS)
    }

    private fun buildScenePaths(state: SceneState): List<String> {
        val scenes = state.scenes ?: return emptyList()
        return scenes.indices.mapNotNull { scenePathAt(state, it) }
    }

    /**
     * Joins the context path and the scene name with exactly one slash. Context "/" with name "a"
     * gives "/a"; context "/b" gives "/b/a". A missing context path counts as "/". An out-of-range
     * index or an unnamed scene gives null.
     */
    internal fun scenePathAt(state: SceneState, index: Int): String? {
        val name = state.scenes?.getOrNull(index)?.name
        if (name.isNullOrEmpty()) return null
        val contextPath = state.contextPath ?: "/"
        return (if (contextPath.endsWith("/")) contextPath else "$contextPath/") + name
    }

    private fun openInputGateSoon() = openInputGateAfter(INPUT_GATE_DELAY_MS, "默认工具已落地")

    /** 延迟放开输入门；期间若已换了 join 批次或视图已销毁则不动。 */
    internal fun openInputGateAfter(delayMs: Long, reason: String) {
        // Captures joinGeneration now, so a rejoin or end before the delay leaves the gate closed.
        // This only hides the gate; rejoinForRatioChange shows it again.
        val gen = joinGeneration
        mainHandler.postDelayed({
            if (gen != joinGeneration || whiteboardView == null) return@postDelayed
            val g = inputGate
            if (g != null && g.visibility != View.GONE) {
                g.visibility = View.GONE
                AppLog.debug(TAG, "inputGate: $reason，放开画布触摸（delay=${delayMs}ms）")
            }
        }, delayMs)
    }

    private fun matchParentParams() =
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

    /**
     * 新建 WhiteboardView + 输入门 + WhiteSdk，然后 join。
     */
    private fun startSession(bean: WhiteboardCredentialsBean, host: FrameLayout) {
        leaveInFlight = false
        mainHandler.removeCallbacks(leaveWatchdogRunnable)
        // The host is cleared first, so it holds only this view and the gate, and the view fills
        // it.
        val v = WhiteboardView(WhiteboardView.getFixedContext(context))
        v.layoutParams = matchParentParams()
        v.setBackgroundColor(Color.WHITE)
        host.removeAllViews()
        host.addView(v)
        whiteboardView = v
        // Zeroed so the ratio watcher stays idle until doJoin records the join ratio.
        joinRatio = 0f
        watchViewRatio(v)
        // 输入门：连上房间前拦住触摸
        val gate = View(context)
        // Clickable with no handler, so it consumes touches until hidden. Being added after the
        // view puts it on top in the FrameLayout.
        gate.isClickable = true
        gate.isFocusable = false
        host.addView(gate, matchParentParams())
        inputGate = gate

        appIdentifier = bean.appIdentifier
        val config = WhiteSdkConfiguration(bean.appIdentifier, true)
        config.setRegion(parseRegion(bean.region))
        config.setLog(false)
        config.setEnableAppliancePlugin(true)
        config.setUseMultiViews(true)
        val sdk = WhiteSdk(v, context, config)
        whiteSdk = sdk
        applianceReady = false
        // Each SDK gets a fresh session number, so callbacks from a replaced SDK are ignored.
        sdk.setCommonCallbacks(newCommonCallback(++sessionGeneration))
        AppLog.debug(TAG, "startSession: 多视图 + appliance 插件 appId=${bean.appIdentifier} region=${bean.region}")
        joinRoom(bean)
    }

    /**
     * Only the end of loading counts: loading must be false, and a non-null status must equal
     * "success" ignoring case (a null status is accepted). The session must still match, and after
     * the hop to the main thread, so must the join generation.
     */
    private fun newCommonCallback(session: Int) = object : CommonCallback {
        override fun onApplianceInitLoadingChange(data: ApplianceInitLoadingChangeEvent?) {
            val loading = data?.loading
            val inRoom = joinedRoomUuid != null
            AppLog.debug(TAG, "applianceInitLoadingChange[07]: loading=$loading phase=${data?.phase} status=${data?.status} joinGen=$joinGeneration session=$session joined=$inRoom")
            if (loading != false) return
            val status = data?.status
            if (status != null && !status.equals("success", ignoreCase = true)) {
                AppLog.e(TAG, "applianceReady[07]: 插件加载结束但 status=$status，不当作就绪 phase=${data?.phase}")
                return
            }
            // 旧 SDK 晚到的回调忽略
            if (session != sessionGeneration) {
                AppLog.debug(TAG, "applianceReady[07]: 旧会话(session=$session) 的回调，忽略（当前 $sessionGeneration）")
                return
            }
            val gen = joinGeneration
            mainHandler.post {
                if (gen != joinGeneration) {
                    AppLog.debug(TAG, "applianceReady[07]: joinGen $gen 已过期（当前 $joinGeneration），忽略")
                    return@post
                }
                applianceReady = true
                listener?.onApplianceReady()
            }
        }
    }

    /**
     * 连房间：已有 join 在飞时排队；已进过房则先断开再 join。
     */
    private fun joinRoom(bean: WhiteboardCredentialsBean) {
        // While a join is in flight, equivalent credentials (same room, uid and writable, token
        // not expired) are dropped. Any other credentials replace pendingJoin, so only the latest
        // queued set survives.
        if (joinInFlight) {
            val p = joinCredentials
            val same = p != null && p.roomUuid == bean.roomUuid &&
                p.uid == bean.uid && p.writable == bean.writable &&
                !WhiteboardToken.isExpired(p.roomToken)
            if (same) {
                AppLog.debug(TAG, "joinRoom: 与在飞的那次凭据等价，等它回调")
                return
            }
            AppLog.debug(TAG, "joinRoom: 上一次 join 还在飞，排队等它落地后再用新凭据重连 (writable=${bean.writable} ${WhiteboardToken.describe(bean.roomToken)})")
            pendingJoin = bean
            return
        }
        // Recorded before any disconnect, so the ratio rejoin and the in-flight dedupe see the
        // target credentials.
        joinWritable = bean.writable
        joinCredentials = bean
        val re = room
        // Reconnecting over a joined room: it disconnects first with joinInFlight and
        // leaveRequested set, so phase changes during the wait are not reported, then joins only
        // if nothing newer has started.
        if (re != null && everJoined) {
            joinInFlight = true
            leaveRequested = true
            val gen = joinGeneration
            disconnectFirst(re) {
                joinInFlight = false
                if (gen == joinGeneration) doJoin(bean)
            }
            return
        }
        doJoin(bean, sameRoomRecovery = false)
    }

    /** 发起 join；视图还没布局好时等下一次布局再发。自动重试时不清重试计数。 */
    private fun doJoin(bean: WhiteboardCredentialsBean, sameRoomRecovery: Boolean = false) {
        val v = whiteboardView ?: return
        val sdk = whiteSdk ?: return
        // A join that is not an automatic retry starts a fresh retry budget.
        if (!sameRoomRecovery) {
            joinRetryCount = 0
            joinRetryCredentials = null
        }
        writable = bean.writable
        joinWritable = bean.writable
        joinCredentials = bean
        // Marked as joined before the SDK call, so endRoom still leaves even if no join result
        // ever arrives.
        joinInFlight = true
        everJoined = true
        joinedRoomUuid = bean.roomUuid
        // Generation for this attempt. The layout path checks it, and it is passed to JoinPromise.
        val generation = ++joinGeneration
        connectedNotified = false
        leaveRequested = false
        joinSent = false
        // If the view is not laid out yet, or a layout is pending, the SDK call waits for the next
        // layout pass. The one-shot listener removes itself and re-checks that the SDK and the
        // generation are unchanged.
        if (!v.isLaidOut || v.isLayoutRequested) {
            v.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or_: Int, ob: Int) {
                    view.removeOnLayoutChangeListener(this)
                    if (whiteSdk !== sdk || generation != joinGeneration) return
                    val params = RoomParams(bean.roomUuid, bean.roomToken, bean.uid)
                    params.setRegion(parseRegion(bean.region))
                    params.setWritable(bean.writable)
                    AppLog.debug(TAG, "doJoin: generation=$generation uid=${bean.uid} room=${bean.roomUuid} writable=${bean.writable} token=[${WhiteboardToken.describe(bean.roomToken)}]")
                    // 容器高宽比；视图还没尺寸时用屏幕尺寸
                    val h = if (view.width > 0 && view.height > 0) view.height.toFloat() else context.resources.displayMetrics.heightPixels.toFloat()
                    val w = if (view.width > 0 && view.height > 0) view.width.toFloat() else context.resources.displayMetrics.widthPixels.toFloat()
                    // Height over width; for example, a 1080×1920 view gives 1920/1080 ≈ 1.78. It
                    // is stored as joinRatio for the ratio watcher.
                    val ratio = h / w
                    joinRatio = ratio
                    params.setWindowParams(WindowParams().setContainerSizeRatio(ratio).setChessboard(false))
                    if (userNickName.isNotEmpty()) {
                        val info = MemberInformation()
                        info.setNickName(userNickName)
                        info.setUserId(bean.uid)
                        params.setMemberInfo(info)
                    }
                    // Set just before the call, so cancelUnsentJoin no longer treats this join as
                    // cancellable.
                    joinSent = true
                    sdk.joinRoom(params, roomListener, JoinPromise(generation, this@WhiteboardEngine, bean))
                }
            })
            return
        }
        // Immediate path, with the same checks and parameters as the deferred layout path.
        if (whiteSdk !== sdk || generation != joinGeneration) return
        val params = RoomParams(bean.roomUuid, bean.roomToken, bean.uid)
        params.setRegion(parseRegion(bean.region))
        params.setWritable(bean.writable)
        AppLog.debug(TAG, "doJoin: generation=$generation uid=${bean.uid} room=${bean.roomUuid} writable=${bean.writable} token=[${WhiteboardToken.describe(bean.roomToken)}]")
        // 容器高宽比；视图还没尺寸时用屏幕尺寸
        val h = if (v.width > 0 && v.height > 0) v.height.toFloat() else context.resources.displayMetrics.heightPixels.toFloat()
        val w = if (v.width > 0 && v.height > 0) v.width.toFloat() else context.resources.displayMetrics.widthPixels.toFloat()
        val ratio = h / w
        joinRatio = ratio
        params.setWindowParams(WindowParams().setContainerSizeRatio(ratio).setChessboard(false))
        if (userNickName.isNotEmpty()) {
            val info = MemberInformation()
            info.setNickName(userNickName)
            info.setUserId(bean.uid)
            params.setMemberInfo(info)
        }
        joinSent = true
        sdk.joinRoom(params, roomListener, JoinPromise(generation, this@WhiteboardEngine, bean))
    }

    /** 错误信息含下列原因时不自动重试；空信息视为可重试。 */
    internal fun isRetryableJoinError(error: String?): Boolean {
        val e = error ?: ""
        if (e.isEmpty()) return true
        return !(e.contains("InvalidJoinParameters") || e.contains("WritableAccessForbidden") ||
            e.contains("StaleScope") || e.contains("AlreadyJoined") ||
            e.contains("LeaveTimeout") || e.contains("CloseUnconfirmed"))
    }

    /** 按 JOIN_RETRY_DELAYS_MS 安排下一次自动重试；次数用完或 token 过期则放弃。 */
    internal fun scheduleJoinRetry(creds: WhiteboardCredentialsBean): Boolean {
        if (joinRetryCount >= JOIN_RETRY_DELAYS_MS.size) { cancelJoinRetry(); return false }
        if (WhiteboardToken.isExpired(creds.roomToken)) { cancelJoinRetry(); return false }
        val delay = JOIN_RETRY_DELAYS_MS[joinRetryCount]
        joinRetryCount++
        joinRetryCredentials = creds
        AppLog.debug(TAG, "join 失败，${delay}ms 后自动重试（第 $joinRetryCount/${JOIN_RETRY_DELAYS_MS.size} 次）")
        mainHandler.removeCallbacks(joinRetryRunnable)
        mainHandler.postDelayed(joinRetryRunnable, delay)
        return true
    }

    internal fun cancelJoinRetry() {
        mainHandler.removeCallbacks(joinRetryRunnable)
        joinRetryCredentials = null
        joinRetryCount = 0
    }

    /** join 有结果时若排着结束请求，则执行它。 */
    internal fun settlePendingEnd(room: Room?): Boolean {
        if (!pendingEnd) return false
        pendingEnd = false
        val destroy = pendingEndDestroy
        pendingEndDestroy = false
        joinInFlight = false
        pendingJoin = null
        if (room == null) {
            if (destroy) destroyView()
            return true
        }
        this.room = room
        endRoom(destroy)
        return true
    }

    /**
     * Case-insensitive. "us" and "us-sv" map to the same region, and any unmatched value falls
     * back to Region.cn.
     */
    private fun parseRegion(raw: String): Region = when (raw.lowercase()) {
        "sg" -> Region.sg
        "us", "us-sv" -> Region.us
        "gb-lon" -> Region.gb_lon
        "in-mum" -> Region.in_mum
        "eu" -> Region.eu
        else -> Region.cn
    }

    /** 容器高宽比偏离 join 时的比例超过阈值时，按新比例重连。 */
    private fun watchViewRatio(v: WhiteboardView) {
        ratioWatcher?.let { v.removeOnLayoutChangeListener(it) }
        val watcher = View.OnLayoutChangeListener { _, l, t, r, b, _, _, _, _ ->
            val w = r - l
            val h = b - t
            if (w <= 0 || h <= 0 || joinRatio <= 0f) return@OnLayoutChangeListener
            val ratio = h.toFloat() / w
            if (abs(ratio - joinRatio) / joinRatio < RATIO_REJOIN_THRESHOLD) return@OnLayoutChangeListener
            scheduleRatioRejoin(ratio)
        }
        ratioWatcher = watcher
        v.addOnLayoutChangeListener(watcher)
    }

    /**
     * Debounce: every qualifying layout change cancels the previous task, so the rejoin runs 400
     * ms after the last change, using the latest ratio.
     */
    private fun scheduleRatioRejoin(ratio: Float) {
        ratioRejoinTask?.let { mainHandler.removeCallbacks(it) }
        val task = Runnable { ratioRejoinTask = null; rejoinForRatioChange(ratio) }
        ratioRejoinTask = task
        mainHandler.postDelayed(task, RATIO_REJOIN_DELAY_MS)
    }

    /**
     * Skipped while a join, a leave or a queued end is pending, or when there are no credentials
     * or no view. Otherwise it closes the input gate and ends the room without destroying it; on
     * success, onLeaveSettled rejoins with the stored credentials.
     */
    private fun rejoinForRatioChange(ratio: Float) {
        if (joinInFlight || leaveInFlight || pendingEnd) return
        val creds = joinCredentials ?: return
        if (whiteboardView == null) return
        AppLog.debug(TAG, "容器宽高比 $joinRatio → $ratio，按新比例重连白板（room=${creds.roomUuid}）")
        joinRatio = ratio
        rejoinAfterLeave = creds
        inputGate?.let { it.visibility = View.VISIBLE; it.isClickable = true }
        endRoom(destroyWhenDone = false)
    }

    /** 用排队的新凭据重连；没有可用凭据时返回 false。 */
    internal fun rejoinPending(): Boolean {
        val next = pendingJoin ?: return false
        pendingJoin = null
        // Queued credentials without a room id or token are discarded, and the call reports that
        // no rejoin happened.
        if (next.roomUuid.isEmpty() || next.roomToken.isEmpty()) return false
        AppLog.debug(TAG, "rejoinPending: 用排队的新凭据重连 writable=${next.writable} [${WhiteboardToken.describe(next.roomToken)}]")
        joinRoom(next)
        return true
    }

    /**
     * One listener instance is shared by every join this engine sends.
     */
    private val roomListener = object : RoomListener {
        override fun onPhaseChanged(phase: RoomPhase?) {
            // The phase and the disconnect waiters are updated even during a requested leave,
            // because disconnectFirst relies on them. Only the reports to the listener are
            // suppressed.
            this@WhiteboardEngine.phase = phase
            AppLog.debug(TAG, "onPhaseChanged: $phase leaveRequested=$leaveRequested joinInFlight=$joinInFlight")
            if (phase == RoomPhase.disconnected) {
                notifyRoomDisconnected()
            }
            if (leaveRequested) return
            when (phase) {
                RoomPhase.connected -> {
                    // Every connected phase refreshes the scene state. onConnected and the
                    // input-gate opening run once per join.
                    refreshSceneState()
                    if (!connectedNotified) {
                        connectedNotified = true
                        listener?.onConnected()
                        openInputGateSoon()
                    }
                }
                RoomPhase.disconnected -> {
                    // A disconnect while rejoining, or while an automatic retry is scheduled, is
                    // expected and not reported.
                    if (joinInFlight) {
                        AppLog.debug(TAG, "phase=disconnected：正在重新 join，忽略")
                        return
                    }
                    if (joinRetryCredentials != null) {
                        AppLog.debug(TAG, "phase=disconnected：正在等自动重试，忽略")
                        return
                    }
                    listener?.onDisconnected("phase=disconnected, connectedOnce=$connectedNotified")
                }
                else -> {}
            }
        }
        override fun onRoomStateChanged(state: RoomState?) {
            state?.memberState?.let { listener?.onMemberStateChanged(it) }
        }
        // Marks the phase disconnected for later waits. If a retry is scheduled, the error is not
        // reported.
        override fun onDisconnectWithError(e: java.lang.Exception?) {
            if (leaveRequested) return
            phase = RoomPhase.disconnected
            joinRetryCredentials?.let {
                AppLog.debug(TAG, "phase=error：正在等自动重试，忽略 ${e?.message}")
                return
            }
            listener?.onDisconnected("phase=error: ${e?.message}")
        }
        // Kicks are reported even while a retry is scheduled; only a requested leave hides them.
        override fun onKickedWithReason(reason: String?) {
            if (leaveRequested) return
            phase = RoomPhase.disconnected
            listener?.onDisconnected("phase=kicked: $reason")
        }
        // The new undo flag is sent together with the cached redo flag, and only then is the cache
        // updated.
        override fun onCanUndoStepsUpdate(canUndoSteps: Long) {
            listener?.onUndoRedoChanged(canUndoSteps > 0, lastCanRedo)
            lastCanUndo = canUndoSteps > 0
        }
        override fun onCanRedoStepsUpdate(canRedoSteps: Long) {
            listener?.onUndoRedoChanged(lastCanUndo, canRedoSteps > 0)
            lastCanRedo = canRedoSteps > 0
        }
        override fun onCatchErrorWhenAppendFrame(userId: Long, error: java.lang.Exception?) {
            AppLog.e(TAG, "appendFrame 出错: ${error?.message}")
        }
    }

    companion object {
        private const val ADD_PAGE_CONFIRM_TIMEOUT_MS = 3000L
        private const val ADD_PAGE_JUMP_DELAY_MS = 300L
        private const val ADD_PAGE_JUMP_RETRIES = 4
        private const val ARROW_DEFAULT_WIDTH = 5.0
        private const val DISCONNECT_PHASE_GRACE_MS = 800L
        private const val DISCONNECT_WAIT_TIMEOUT_MS = 3000L
        const val HIGHLIGHTER_ALPHA = 0.35
        private const val INPUT_GATE_DELAY_MS = 300L
        private const val INPUT_GATE_FALLBACK_MS = 6000L
        private const val LEAVE_WATCHDOG_MS = 5000L
        const val MAX_PAGE_COUNT = 10
        private const val PAGE_SNAPSHOT_TIMEOUT_MS = 8000L
        private const val RATIO_REJOIN_DELAY_MS = 400L
        private const val RATIO_REJOIN_THRESHOLD = 0.08f
        private const val TAG = "WhiteboardEngine"

        private var session: WhiteboardEngine? = null
        private val ARROW_DEFAULT_COLOR = Color.BLACK
        /**
         * Indexed by joinRetryCount; its size, 3, is the retry budget.
         */
        private val JOIN_RETRY_DELAYS_MS = longArrayOf(1000L, 2500L, 5000L)

        /**
         * Returns the single process-wide engine. The Context from the first call is kept for all
         * later callers.
         */
        fun obtain(context: Context): WhiteboardEngine {
            session?.let { return it }
            val engine = WhiteboardEngine(context)
            session = engine
            return engine
        }

        /**
         * Leaves the room but keeps the view. Does nothing if no engine has been obtained.
         */
        fun onShareStopped() {
            session?.leaveRoom()
        }

        /**
         * Leaves and destroys the view. The engine itself stays cached for the next obtain.
         */
        fun releaseSession() {
            session?.release()
        }
    }
}
