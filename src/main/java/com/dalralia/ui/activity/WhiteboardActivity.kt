/*
 * Hosts the whiteboard page for both the local sharer and for viewers. initView reads the intent
 * extras and takes write access from the token role when it can be parsed. It then builds the
 * credentials and attaches the engine through a WhiteboardPanel. For a writable sharer, publishing
 * needs both the join callback and the appliance callback, or a 2500 ms fallback after join,
 * before it posts a request with bounded retries, while a 15 s watchdog turns any stall into
 * failure. publishDone is the single latch for every outcome, and all delays share one main-thread
 * Handler. ConferenceController holds the cross-page state: share session ids, the pending flag,
 * the publish time and the page-open and dismissed flags.
 */
package com.dalralia.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.support.AppLog
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.databinding.ActivityWhiteboardBinding
import com.dalralia.data.model.Attendee
import com.dalralia.data.model.MeetingShareType
import com.dalralia.data.model.ShareScreenReq
import com.dalralia.data.model.WhiteboardCredentialsBean
import com.dalralia.manager.ConferenceController
import com.dalralia.network.meetingApiService
import com.dalralia.whiteboard.WhiteboardEngine
import com.dalralia.whiteboard.WhiteboardPanel
import com.dalralia.whiteboard.WhiteboardToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import com.android.steadywork.app.util.NavigationBarHelper

/**
 * 白板页面。共享人在这里把白板共享发布出去，观者在这里看白板。
 */
class WhiteboardActivity : BaseActivity<BaseViewModel, ActivityWhiteboardBinding>() {

    /**
     * Obtained in initView and cleared in onDestroy, after onDestroy compares its page token with
     * pageToken.
     */
    private var engine: WhiteboardEngine? = null
    private var panel: WhiteboardPanel? = null
    /**
     * Result code this page last set. onDestroy reads it to tell a plain close (RESULT_CLOSED)
     * from stop-share or share-ended.
     */
    private var pageCloseResult: Int = RESULT_CLOSED

    /**
     * 打开本页时引擎的页面 token。
     * 关页时只有引擎的 token 仍然一致才通知引擎页面已关闭。
     */
    private var pageToken: Int = 0

    // ----- 发布共享（07） -----

    /** 是否由本机发起共享。 */
    private var isSharer: Boolean = false

    /** 是否已经见过 shareType 为白板。 */
    private var seenWhiteboard: Boolean = false
    /**
     * Counts publish API calls in the current publish run: reset to 0 in maybePublishShare, raised
     * by each requestPublishShare, and compared with PUBLISH_MAX_ATTEMPTS. Retries after code 121
     * and after exceptions share this one counter.
     */
    private var publishAttempt: Int = 0

    /**
     * 发布的前置条件和进度。join、appliance 都就绪后才发布，
     * [publishStarted] / [publishDone] 保证只发布一次。
     */
    private var joinedReady: Boolean = false
    private var applianceReady: Boolean = false
    private var publishStarted: Boolean = false
    private var publishDone: Boolean = false
    /**
     * Pending appliance-timeout task posted after join. A real appliance callback or
     * cancelPublishTimers removes it.
     */
    private var applianceFallbackRunnable: Runnable? = null

    /**
     * Runs the settle delay, exception retries, watchdog and appliance fallback on the main
     * thread. cancelPublishTimers empties it completely.
     */
    private val publishHandler = Handler(Looper.getMainLooper())
    private var publishWatchdogRunnable: Runnable? = null

    /** 本机角色是否可写，以 token 里的角色为准。 */
    private var writableRole: Boolean = false

    /**
     * Captured once in initView. If it is empty, requestPublishShare fails the publish at once.
     */
    private var meetingId: String = ""

    /** 当前标题上显示的共享人名字，用来判断是否需要更新标题。 */
    private var shownSharerName: String = ""

    override fun shouldApplyDynamicScreenOrientation(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 标记白板页面正开着。
        ConferenceController.instance.whiteboardPageOpen = true
        NavigationBarHelper.setup(this, true)
        NavigationBarHelper.refresh(this)
        applySystemBarInsets()
        // 白板页面保持屏幕常亮。
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        NavigationBarHelper.refresh(this)
    }

    override fun createObserver() {
        super.createObserver()
        observeShareState()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Missing string extras become "" through orEmpty. The boolean extras default to false, so
        // an intent without them opens a read-only viewer unless the token says otherwise.
        val appId = intent.getStringExtra(EXTRA_APP_ID).orEmpty()
        val roomUuid = intent.getStringExtra(EXTRA_ROOM_UUID).orEmpty()
        val roomToken = intent.getStringExtra(EXTRA_ROOM_TOKEN).orEmpty()
        val uid = intent.getStringExtra(EXTRA_UID).orEmpty()
        val region = intent.getStringExtra(EXTRA_REGION).orEmpty()
        val writable = intent.getBooleanExtra(EXTRA_WRITABLE, false)
        val sharerNameFromIntent = intent.getStringExtra(EXTRA_SHARER_NAME).orEmpty()
        isSharer = intent.getBooleanExtra(EXTRA_IS_SHARER, false)
        meetingId = ConferenceController.instance.roomState.meetingId.get().orEmpty()

        // 以 token 里的角色为准：2 只读，其他可写；解析不出（-1）时用调用方传的 flag。
        val roleFromToken = WhiteboardToken.role(roomToken)
        // Example: caller passes writable=true but the token role is 2, so effectiveWritable is
        // false and the mismatch below is logged.
        val effectiveWritable = when (roleFromToken) {
            -1 -> writable  // 无法解析 — 用调用方传的 flag
            2 -> false
            else -> true
        }
        writableRole = effectiveWritable
        // Logs only when the token was parsed and disagrees with the caller's flag. An unparsed
        // token (-1) always agrees by construction.
        if (roleFromToken != -1 && effectiveWritable != writable) {
            AppLog.e2("WhiteboardActivity", "角色不一致：调用方说 writable=$writable，token 是 role=$roleFromToken —— 按 token 走（$effectiveWritable）。调用方的判断有脏数据，去查 MeetingActivity 的 isWhiteboardSharing / screenShareId")
        }
        AppLog.d2("WhiteboardActivity", "initView: writable=$effectiveWritable(extra=$writable) isSharer=$isSharer room=$roomUuid uid=$uid token=[${WhiteboardToken.describe(roomToken)}]")

        // Both the room uuid and the token are required. Returning here happens before the engine
        // is obtained, so onDestroy finds engine null and skips onPageClosed, and no watchdog is
        // armed.
        if (roomUuid.isEmpty() || roomToken.isEmpty()) {
            ToastUtil.showToast(R.string.wb_load_failed)
            finish()
            return
        }

        // The same effectiveWritable decides the role string, the writable field and the panel's
        // readOnly flag, so all three always agree.
        val wbRole = if (effectiveWritable) "writer" else "reader"
        val region_ = region
        val credentials = WhiteboardCredentialsBean(
            roomUuid = roomUuid,
            uid = uid,
            roomToken = roomToken,
            role = wbRole,
            writable = effectiveWritable,
            region = region_,
            appIdentifier = appId,
        )

        val e = WhiteboardEngine.obtain(applicationContext).also { engine = it }
        val root: View = findViewById(R.id.wbRoot)
        // Panel callbacks route into this activity. Collapse goes to handleCollapse, and an engine
        // disconnect closes with RESULT_CLOSED. Join and appliance readiness feed the publish
        // gate.
        val p = WhiteboardPanel(
            activity = this,
            root = root,
            engine = e,
            readOnly = !effectiveWritable,
            onCollapse = { handleCollapse() },
            onEngineDisconnected = { reason ->
                AppLog.e2("WhiteboardActivity", "白板连接断开，静默退出：reason=$reason")
                finishSilently("引擎断开 reason=$reason")
            },
            onJoinReady = { onBoardJoined() },
            onApplianceShareReady = { onBoardApplianceReady() },
        ).also { panel = it }

        // 调用方没传共享人名字时自己解析。
        var sharerName = sharerNameFromIntent
        // An empty name from the caller falls back to the cached sharer name, then to a lookup by
        // screenShareId.
        if (sharerName.isEmpty()) {
            sharerName = resolveSharerName()
        }
        p.setTitle(titleFor(sharerName))
        shownSharerName = sharerName
        // Only viewers follow later sharer changes. The sharer's title is always the generic one.
        if (!isSharer) {
            // 观者：共享人名字或共享人变化时更新标题。
            val rs = ConferenceController.instance.roomState
            // An empty argument forces re-resolution. A result is applied only if it is non-empty
            // and differs from the shown name, so an empty lookup never blanks an existing title.
            val updateIfDifferent: (String) -> Unit = { sharer ->
                val name = sharer.ifEmpty { resolveSharerName() }
                if (name.isNotEmpty() && name != shownSharerName) {
                    AppLog.d2("WhiteboardActivity", "共享人名字更新：'$name'（原来 '${shownSharerName.ifEmpty { "空" }}'）")
                    shownSharerName = name
                    p.setTitle(titleFor(name))
                }
            }
            // A null value is treated as empty, which triggers re-resolution.
            rs.whiteboardSharerName.observe(this) { n -> updateIfDifferent(n.orEmpty()) }
            // 共享人变了就重新解析名字。
            rs.screenShareId.observe(this) { updateIfDifferent("") }
        }

        val canvas: FrameLayout = findViewById(R.id.wbCanvas)
        // The display name may be empty; resolveMyDisplayName logs that case.
        e.attach(canvas, credentials, resolveMyDisplayName(uid))
        // Read after attach, so the value compared in onDestroy is the token current once this
        // page attached.
        pageToken = e.currentPageToken()

        // 共享人：限时内没发布成功就回滚。
        if (isSharer && writableRole) {
            // Armed under the same isSharer and writableRole condition that maybePublishShare
            // requires, so readers and viewers never get a watchdog.
            armPublishWatchdog()
        }
    }

    /**
     * 收起页面：共享人等价于停止共享，观者只关闭页面。
     */
    private fun handleCollapse() {
        // The field and the activity result are set together because onDestroy decides from the
        // field, not from the result.
        if (isSharer) {
            setResult(RESULT_STOP_SHARE)
            pageCloseResult = RESULT_STOP_SHARE
        } else {
            pageCloseResult = RESULT_CLOSED
            setResult(RESULT_CLOSED)
        }
        finish()
    }

    /**
     * Back is routed through collapse, so for a sharer pressing back also stops sharing. finish()
     * does the closing.
     */
    override fun onBackPressed() {
        handleCollapse()
    }

    override fun onDestroy() {
        // Cancelled first so that no delayed publish, retry, fallback or watchdog can run after
        // destroy.
        cancelPublishTimers()
        panel?.hide()
        panel = null
        val e = engine
        // The engine is told the page closed only if no other attach has changed its token since
        // this page opened.
        if (e != null && e.currentPageToken() == pageToken) {
            e.onPageClosed()
        }
        engine = null
        // Null is handled here, so onDestroy skips the flag updates when peekInstance returns
        // none.
        val controller = ConferenceController.peekInstance()
        if (controller != null) {
            controller.whiteboardPageOpen = false
            // 白板还在共享时被直接关掉，记为已关闭。
            if (isFinishing && pageCloseResult == RESULT_CLOSED) {
                val type = controller.roomState.shareType.get()
                if (type != null && type == MeetingShareType.Whiteboard.value) {
                    controller.whiteboardDismissed = true
                }
            }
        }
        super.onDestroy()
    }

    // ----- appliance 就绪 -----

    private fun onBoardApplianceReady() {
        // Repeated appliance callbacks are ignored once the flag is set.
        if (applianceReady) return
        applianceReady = true
        // A real callback arriving first cancels the pending timeout.
        applianceFallbackRunnable?.let { publishHandler.removeCallbacks(it); applianceFallbackRunnable = null }
        AppLog.d2("WhiteboardActivity", "发布共享[07]: appliance 就绪（joinedReady=$joinedReady sharer=$isSharer）")
        maybePublishShare()
    }

    // ----- join 就绪 -----

    private fun onBoardJoined() {
        // Repeated join callbacks are ignored, so at most one appliance fallback is scheduled per
        // page.
        if (joinedReady) return
        joinedReady = true
        AppLog.d2("WhiteboardActivity", "发布共享[07]: join 就绪（applianceReady=$applianceReady sharer=$isSharer writable=$writableRole）")
        // 共享人：appliance 回调迟迟不来时，超时后按就绪处理。
        if (isSharer && !applianceReady) {
            applianceFallbackRunnable?.let { publishHandler.removeCallbacks(it) }
            // Re-checks both flags when it fires, because the real callback or a finished publish
            // may have come during the 2500 ms wait.
            applianceFallbackRunnable = Runnable {
                applianceFallbackRunnable = null
                if (!applianceReady && !publishDone) {
                    AppLog.e2("WhiteboardActivity", "发布共享[07]: 等 appliance 回调超时（${APPLIANCE_FALLBACK_MS}ms），按就绪处理")
                    applianceReady = true
                    maybePublishShare()
                }
            }
            // Posted only for the sharer; the writableRole check is left to maybePublishShare.
            publishHandler.postDelayed(applianceFallbackRunnable!!, APPLIANCE_FALLBACK_MS)
        }
        // If appliance readiness was already reported, this call is the one that passes the gate.
        maybePublishShare()
    }

    /**
     * join 和 appliance 都就绪后延时请求发布，只做一次。
     * 本次会话已经发布过则直接跳过。
     */
    private fun maybePublishShare() {
        // Viewers, read-only sharers and runs already started or finished never get past this
        // line.
        if (!isSharer || !writableRole || publishStarted || publishDone) return
        val ctrl = ConferenceController.instance
        // Checked before readiness, so an already-published session latches done even before
        // callbacks arrive. Example: share session 4 with published session 4 skips; session 0
        // never counts as published.
        if (ctrl.whiteboardShareSessionId > 0 &&
            ctrl.whiteboardPublishedSessionId == ctrl.whiteboardShareSessionId
        ) {
            publishDone = true
            cancelPublishTimers()
            AppLog.d2("WhiteboardActivity", "发布共享[07]: 本次会话（${ctrl.whiteboardShareSessionId}）已经发布过，跳过")
            return
        }
        if (!joinedReady || !applianceReady) return

        // Set before the delay so a second call during the 300 ms wait cannot schedule another
        // request.
        publishStarted = true
        publishAttempt = 0
        AppLog.d2("WhiteboardActivity", "发布共享[07]: 条件齐了（session=${ctrl.whiteboardShareSessionId} pending=${ctrl.whiteboardSharePending} published=${ctrl.whiteboardPublishedSessionId}），${PUBLISH_SETTLE_MS}ms 后请求 publish")
        // Posted on publishHandler, so cancelPublishTimers drops it if the run ends first.
        // publishDone is re-checked when it fires.
        publishHandler.postDelayed({
            if (!publishDone) requestPublishShare()
        }, PUBLISH_SETTLE_MS)
    }

    /**
     * 请求发布共享。121（占位过期）时重新申请占位后再发，异常时延时重试，
     * 最多 [PUBLISH_MAX_ATTEMPTS] 次。
     */
    private fun requestPublishShare() {
        // Stops retry chains once the page is closing or the run has already ended.
        if (isFinishing || isDestroyed || publishDone) return
        if (meetingId.isEmpty()) {
            onPublishShareFailed("meetingId 为空，没法发布")
            return
        }
        // Counted before the request, so the first call is attempt 1. Example: attempt 1 throws
        // and is retried after 1000 ms; attempt 2 gets 121 and reacquires; attempt 3 gets 121 and
        // fails, since 3 >= 3.
        publishAttempt++
        val startedAt = SystemClock.elapsedRealtime()
        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch {
            try {
                val response = meetingApiService.publishWhiteboardShare(meetingId)
                AppLog.d2("WhiteboardActivity", "发布共享[07]: attempt=$publishAttempt code=${response.code} data=${response.data} msg=${response.message} 耗时=${SystemClock.elapsedRealtime() - startedAt}ms")
                if (response.isSuccess()) {
                    onPublishShareSuccess()
                    return@launch
                }
                when (response.code) {
                    CODE_SHARE_OCCUPIED -> onPublishShareFailed("120 他人占位 / 正在共享")
                    CODE_PLACEHOLDER_EXPIRED -> {
                        // The limit is checked before reacquiring, so the last attempt does not
                        // request a new placeholder.
                        if (publishAttempt >= PUBLISH_MAX_ATTEMPTS) {
                            onPublishShareFailed("121 占位过期，已重试 $publishAttempt 次")
                            return@launch
                        }
                        AppLog.e2("WhiteboardActivity", "发布共享[07]: 占位已过期（10 秒），重新申请后立刻再发")
                        // The placeholder request runs inside this coroutine. On success the retry
                        // starts at once, without the retry delay.
                        if (reacquirePlaceholder()) {
                            requestPublishShare()
                        } else {
                            onPublishShareFailed("121 占位过期，重新申请占位失败")
                        }
                    }
                    else -> onPublishShareFailed("code=${response.code} msg=${response.message}")
                }
            } catch (e: CancellationException) {
                // Rethrown so that lifecycle cancellation is never counted as a failed attempt.
                throw e
            } catch (e: Exception) {
                AppLog.e2("WhiteboardActivity", "发布共享[07]: 异常 attempt=$publishAttempt ${e.javaClass.simpleName}: ${e.message}")
                if (publishAttempt >= PUBLISH_MAX_ATTEMPTS) {
                    onPublishShareFailed("异常：${e.message}")
                } else {
                    // On publishHandler so cancelPublishTimers cancels a pending retry.
                    // publishDone is checked again before retrying.
                    publishHandler.postDelayed({
                        if (!publishDone) requestPublishShare()
                    }, PUBLISH_RETRY_DELAY_MS)
                }
            }
        }
    }

    /** 重新申请白板共享占位，成功返回 true。 */
    private suspend fun reacquirePlaceholder(): Boolean {
        try {
            // Requests a Share operation of type Whiteboard for the same meeting.
            val response = meetingApiService.getMeetingShareScreen(
                meetingId,
                ShareScreenReq(ShareScreenReq.ShareScreenOperation.Share.value, MeetingShareType.Whiteboard.value),
            )
            AppLog.d2("WhiteboardActivity", "发布共享[07]: 重新申请占位 code=${response.code} msg=${response.message}")
            if (response.isSuccess()) {
                // Marks the share pending again. onPublishShareSuccess clears it.
                ConferenceController.instance.whiteboardSharePending = true
                return true
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLog.e2("WhiteboardActivity", "发布共享[07]: 重新申请占位异常 ${e.message}")
        }
        // Both a non-success response and a non-cancellation exception end up here as false.
        return false
    }

    private fun onPublishShareSuccess() {
        // Success and failure both test and set publishDone, so whichever outcome comes first wins
        // and later ones are ignored.
        if (publishDone) return
        publishDone = true
        cancelPublishTimers()
        val ctrl = ConferenceController.instance
        // maybePublishShare compares against this value, so reopening the page in the same share
        // session skips publishing.
        ctrl.whiteboardPublishedSessionId = ctrl.whiteboardShareSessionId
        ctrl.whiteboardSharePending = false
        // observeShareState measures its grace window from this time.
        ctrl.whiteboardPublishedAt = SystemClock.elapsedRealtime()
        ctrl.markWhiteboardSharePublishedLocally()
        AppLog.d2("WhiteboardActivity", "发布共享[07]: 成功（session=${ctrl.whiteboardShareSessionId}），本地已置 shareType=2，事件 5 到达后会再校一次")
    }

    /**
     * 共享类型离开白板时静默关闭页面；刚发布后的宽限期内忽略旧值。
     */
    private fun observeShareState() {
        val rs = ConferenceController.instance.roomState
        // Observed with this activity as owner, so it stops when the page is destroyed.
        rs.shareType.observe(this) { value ->
            AppLog.d2("WhiteboardActivity", "observeShareState: shareType=$value seenWhiteboard=$seenWhiteboard")
            // Non-whiteboard values before the first whiteboard value are ignored, so a stale
            // value at page start does not close the page.
            if (value != MeetingShareType.Whiteboard.value) {
                if (seenWhiteboard) {
                    val ctrl = ConferenceController.instance
                    val elapsed = SystemClock.elapsedRealtime() - ctrl.whiteboardPublishedAt
                    // Example: published at t=100000 ms and a non-whiteboard value arrives at
                    // 103000, so 3000 < 5000 and it is ignored; at 106000 the page closes. A time
                    // of 0 means never published, so there is no grace.
                    if (ctrl.whiteboardPublishedAt > 0 && elapsed < PUBLISH_EVENT_GRACE_MS) {
                        AppLog.d2("WhiteboardActivity", "observeShareState: 刚 publish ${elapsed}ms，忽略旧值 type=$value")
                        return@observe
                    }
                    finishSilently("shareType 变成 $value（共享结束）", RESULT_SHARE_ENDED)
                }
            } else {
                seenWhiteboard = true
            }
        }
    }

    private fun finishSilently(msg: String, resultCode: Int = RESULT_CLOSED) {
        // Only the first close sets the result; later calls while finishing return here.
        if (isFinishing) return
        AppLog.e2("WhiteboardActivity", "静默退出页面：$msg")
        pageCloseResult = resultCode
        setResult(resultCode)
        finish()
    }

    /**
     * 发布失败：提示、回滚共享状态，然后以停止共享的结果关闭页面。
     */
    private fun onPublishShareFailed(reason: String) {
        if (publishDone) return
        publishDone = true
        cancelPublishTimers()
        AppLog.e2("WhiteboardActivity", "发布共享[07]: 失败 → 回滚：$reason")
        ToastUtil.showToast(R.string.meeting_share_whiteboard_publish_failed)
        // Whiteboard is recorded as the last share type before the controller's whiteboard share
        // state is reset.
        ConferenceController.instance.roomState.lastShareType = MeetingShareType.Whiteboard.value
        ConferenceController.instance.resetWhiteboardShareState()
        // The result is set only if nothing else has already started finishing the page.
        if (!isFinishing) {
            pageCloseResult = RESULT_STOP_SHARE
            setResult(RESULT_STOP_SHARE)
            finish()
        }
    }

    /**
     * 取消看门狗和 appliance 超时，并清掉 handler 上所有待执行的任务。
     */
    private fun cancelPublishTimers() {
        // The two stored runnables are removed by reference. removeCallbacksAndMessages(null) then
        // also drops the settle-delay and retry lambdas, which have no stored reference.
        publishWatchdogRunnable?.let { publishHandler.removeCallbacks(it) }
        publishWatchdogRunnable = null
        applianceFallbackRunnable?.let { publishHandler.removeCallbacks(it) }
        applianceFallbackRunnable = null
        publishHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 看门狗：[PUBLISH_WATCHDOG_MS] 内没发布成功就按失败处理。
     */
    private fun armPublishWatchdog() {
        // Counts 15 s from initView, whatever the progress. It does not cancel a request in
        // flight, but the publishDone latch makes a late success a no-op.
        publishWatchdogRunnable = Runnable {
            publishWatchdogRunnable = null
            if (!publishDone) {
                onPublishShareFailed("看门狗 ${PUBLISH_WATCHDOG_MS}ms 内没发布成功（joined=$joinedReady appliance=$applianceReady attempt=$publishAttempt）")
            }
        }
        publishHandler.postDelayed(publishWatchdogRunnable!!, PUBLISH_WATCHDOG_MS)
    }

    /**
     * 本机在白板上显示的名字：先按自己的 userId 找，再按白板 uid 匹配 userId 或 sub。
     */
    private fun resolveMyDisplayName(uid: String): String {
        val ctrl = ConferenceController.instance
        val myUserId = ctrl.userState.myUserId.get()
        // originalList is preferred; allUsers is used only when originalList is empty.
        val originalList = ctrl.userState.originalList.list
        val attendees = if (originalList.isEmpty()) ctrl.userState.allUsers.list else originalList
        // Lookup order: own userId first, then the whiteboard uid as a userId, then as a sub.
        var me: Attendee? = if (myUserId!!.isNotEmpty()) {
            attendees!!.firstOrNull { it.userId == myUserId }
        } else {
            null
        }
        if (me == null) {
            me = attendees!!.firstOrNull { it.userId == uid }
                ?: attendees.firstOrNull { it.sub == uid }
        }
        // An Attendee with no name and no match at all both give "".
        val name = me?.name ?: ""
        if (name.isEmpty()) {
            AppLog.e2("WhiteboardActivity", "没解析出自己的名字，光标标签会显示 uid：myUserId='$myUserId' 白板uid='$uid' 成员数=${attendees.size}")
        }
        return name
    }

    /**
     * 共享人名字：优先用已缓存的名字，否则按 screenShareId 从成员列表里解析。
     */
    private fun resolveSharerName(): String {
        val rs = ConferenceController.instance.roomState
        // A non-empty cached name wins, with no member lookup.
        val cached = rs.whiteboardSharerName.get()!!
        if (cached.isNotEmpty()) return cached
        val attendees = ConferenceController.instance.userState.originalList.list
        // Holds screenShareId, which is passed as the identity to resolve.
        val myUid = rs.screenShareId.get()
        val resolved = rs.resolveWhiteboardSharerName(myUid, attendees)
        if (resolved == null) {
            AppLog.e2("WhiteboardActivity", "解析共享人名字失败：screenShareId='${rs.screenShareId.get()}' 成员数=${attendees.size} 成员id=${attendees.take(5).map { "${it.userId}/${it.sub}" }}")
        }
        // A failed lookup returns "", which callers treat as unknown.
        return resolved.orEmpty()
    }

    /**
     * The sharer always sees the generic title. A viewer sees the name-formatted title only when
     * the name is non-empty.
     */
    private fun titleFor(sharerName: String): String =
        if (isSharer || sharerName.isEmpty()) getString(R.string.wb_title)
        else getString(R.string.wb_share_title, sharerName)

    /**
     * 顶栏加上状态栏高度，根布局底部留出系统栏的高度。
     */
    private fun applySystemBarInsets() {
        val topBar: View? = findViewById(R.id.wbTopBar)
        if (topBar != null) {
            val statusBarH = StatusBarUtil.getStatusBarHeight(this)
            // Height and top padding grow by the same status bar height, so the bar extends under
            // the status bar and keeps its content below it. Running this twice would add the
            // height twice.
            topBar.layoutParams = topBar.layoutParams.apply { height += statusBarH }
            topBar.setPadding(topBar.paddingLeft, topBar.paddingTop + statusBarH,
                topBar.paddingRight, topBar.paddingBottom)
        }

        val root: View? = findViewById(R.id.wbRoot)
        if (root != null) {
            // Only the bottom padding follows the system-bar inset. Returning insets unchanged
            // leaves them for child views too.
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                val nav = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, nav.bottom)
                insets
            }
            // Asks for an inset pass so the listener runs without waiting for the next system
            // change.
            ViewCompat.requestApplyInsets(root)
        }
    }

    /**
     * RESULT_CLOSED has the same value as Activity.RESULT_OK (-1).
     */
    companion object {
        /** 共享已结束，页面随之关闭。 */
        const val RESULT_SHARE_ENDED = 1002
        /** 共享人关闭页面，等价于停止共享。 */
        const val RESULT_STOP_SHARE = 1001
        /** 只是关闭页面。 */
        const val RESULT_CLOSED = -1
        /**
         * Response codes from the publish call that get their own handling in requestPublishShare.
         */
        private const val CODE_SHARE_OCCUPIED = 120
        private const val CODE_PLACEHOLDER_EXPIRED = 121
        /** appliance 回调超时。 */
        private const val APPLIANCE_FALLBACK_MS = 2500L
        /** 条件齐了之后延多久再请求发布。 */
        private const val PUBLISH_SETTLE_MS = 300L
        /** 发布看门狗时长。 */
        private const val PUBLISH_WATCHDOG_MS = 15000L
        /** 最多发布几次。 */
        private const val PUBLISH_MAX_ATTEMPTS = 3
        /** 异常后重试的延时。 */
        private const val PUBLISH_RETRY_DELAY_MS = 1000L
        /** 刚发布后这段时间内忽略 shareType 的旧值。 */
        private const val PUBLISH_EVENT_GRACE_MS = 5000L

        /**
         * Keys shared by buildIntent and initView. A key missing from the intent reads back as ""
         * or false.
         */
        private const val EXTRA_APP_ID = "wb_app_id"
        private const val EXTRA_ROOM_UUID = "wb_room_uuid"
        private const val EXTRA_ROOM_TOKEN = "wb_room_token"
        private const val EXTRA_UID = "wb_uid"
        private const val EXTRA_REGION = "wb_region"
        private const val EXTRA_WRITABLE = "wb_writable"
        private const val EXTRA_IS_SHARER = "wb_is_sharer"
        private const val EXTRA_SHARER_NAME = "wb_sharer_name"

        /**
         * The writable flag written here is the caller's view; initView lets the token role
         * override it.
         */
        fun buildIntent(
            context: Context,
            credentials: WhiteboardCredentialsBean,
            isSharer: Boolean,
            sharerName: String,
        ): Intent = Intent(context, WhiteboardActivity::class.java).apply {
            putExtra(EXTRA_APP_ID, credentials.appIdentifier)
            putExtra(EXTRA_ROOM_UUID, credentials.roomUuid)
            putExtra(EXTRA_ROOM_TOKEN, credentials.roomToken)
            putExtra(EXTRA_UID, credentials.uid)
            putExtra(EXTRA_REGION, credentials.region)
            putExtra(EXTRA_WRITABLE, credentials.writable)
            putExtra(EXTRA_IS_SHARER, isSharer)
            putExtra(EXTRA_SHARER_NAME, sharerName)
        }

        /**
         * 用于日志排查的 intent 摘要，不含 token。
         */
        fun describeIntent(intent: Intent): String =
            "writable=${intent.getBooleanExtra(EXTRA_WRITABLE, false)} " +
                "isSharer=${intent.getBooleanExtra(EXTRA_IS_SHARER, false)} " +
                "room=${intent.getStringExtra(EXTRA_ROOM_UUID)} " +
                "uid=${intent.getStringExtra(EXTRA_UID)}"
    }
}
