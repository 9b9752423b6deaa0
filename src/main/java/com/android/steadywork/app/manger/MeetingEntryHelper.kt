/*
 * Joins a conference from either a meeting number or a meeting ID, keeping one helper per host
 * FragmentActivity in a companion map. Each public entry point checks call state, resets the flow
 * fields, registers the LiveData observers, shows loading and fires the first request. Each
 * success callback then fires the next request: simple info, meeting detail, in-process check, an
 * optional leave, and finally the join. The private fields carry state between these callbacks, so
 * they are set before the first request. When the activity is destroyed, the helper dismisses its
 * UI and removes itself from the map.
 */
package com.android.steadywork.app.manger

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.ext.dismissLoadingExt
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showLoadingExt
import com.android.steadywork.app.ext.showMeetingDurationLimitDialogIfNeeded
import com.android.steadywork.app.ext.showMeetingPasswordDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.AppUtil
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.fragment.calendar.MeetingDetailFragment
import com.android.steadywork.viewmodel.request.RequestScheduleViewModel
import com.dalralia.data.model.JoinReq
import com.dalralia.ext.handleJoinNeedWaitingRoom
import com.dalralia.manager.ConferenceController
import com.dalralia.ui.activity.MeetingActivity
import com.dalralia.viewmodel.request.RequestMeetingJoinModel
import com.dalralia.viewmodel.request.RequestRealTimeViewModel
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 会议入会入口助手。
 *
 * 通话/系统电话检查 → 获取会议详情（判断状态）/ 会议简单信息（判断是否需要密码）→
 * 按需输入密码 → 获取进行中会议 → 若已在其它会议中，确认后离会并释放会控 →
 * 加入会议 → 配置会控后启动 [MeetingActivity]。
 * 入会失败时先交给 [handleJoinNeedWaitingRoom] 处理等候室。
 * 会议不处于未开始/进行中状态（或详情获取失败）时跳转 [MeetingDetailFragment] 查看详情。
 *
 * 使用方式：`MeetingEntryHelper.joinByMeetingNum(context, meetingNum)`
 */
class MeetingEntryHelper(private val activity: FragmentActivity) :
    DefaultLifecycleObserver {

    /**
     * These view models are built directly rather than obtained from a provider, so they live as
     * long as this helper, while their LiveData is observed with the activity as owner.
     */
    private val requestMeetingJoinModel: RequestMeetingJoinModel = RequestMeetingJoinModel()
    private val requestScheduleViewModel: RequestScheduleViewModel = RequestScheduleViewModel()
    private val requestRealTimeViewModel: RequestRealTimeViewModel = RequestRealTimeViewModel()

    /**
     * Holds the owner the observers were registered with, so that ensureObservers registers them
     * only once; onDestroy resets it to null.
     */
    private var observedOwner: LifecycleOwner? = null
    /**
     * Kept so that a successful join and onDestroy can close the password dialog, which stays open
     * while the later requests run.
     */
    private var passwordDialog: MaterialDialog? = null

    // 当前流程上下文
    private var meetingId = ""          // 会议ID
    /**
     * Filled either from the number the caller passes or from the number in the detail response;
     * used for the simple-info lookup and as the argument for the detail screen.
     */
    private var pendingMeetingNum = ""  // 待加入的会议号
    private var password = ""           // 入会密码
    /**
     * Stored when simple info arrives, because on the number path the detail callback runs
     * afterwards and receives only status and number.
     */
    private var pendingPasswordEnabled = false // 简单信息是否需要密码
    /**
     * Read by both onSimpleInfoLoaded and onMeetingDetailLoaded to choose which request comes
     * next, so the two entry paths run the same callbacks in opposite order.
     */
    private var entryByMeetingId = false // 入口类型：true 通过会议ID进入 / false 通过会议号进入

    /**
     * Registering here guarantees that onDestroy runs for cleanup and for removal from the
     * companion map.
     */
    init {
        // 跟随 Activity 生命周期清理
        activity.lifecycle.addObserver(this)
    }

    /**
     * Reads meetingId and password at call time, so both must be settled before this runs; camera
     * and mic flags come from the cached meeting settings, and the nickname falls back to an empty
     * string when no user info is available.
     */
    private fun buildJoinReq(): JoinReq {
        val meetingSet = CacheUtil.getMeetingSet()
        val bean = appViewModel.getMyUserInfo()
        return JoinReq(
            meetingSet.autoCameraOn,
            meetingId,
            meetingSet.autoMicOn,
            password,
            bean?.nickName ?: ""
        )
    }

    /**
     * 入口预检查：
     *  - 会议包内是否正在通话；
     *  - 系统电话是否通话（使用宿主项目自己的检测）。
     * @return 允许进入返回 true，否则返回 false（系统电话通话时弹 Toast）。
     */
    private fun checkPreConditions(): Boolean {
        // Returns false without a toast, unlike the system-call check below.
        if (CallManager.checkIsCalling()) {
            return false
        }
        if (AppUtil.isSystemTelephonyCalling(activity)) {
            ToastUtil.showToast(activity.getString(R.string.system_telephony_calling))
            return false
        }
        return true
    }

    /**
     * Observing the same LiveData again with the same owner would add another observer, so each
     * result would trigger its next request twice; the identity check prevents that.
     */
    private fun ensureObservers() {
        if (observedOwner === activity) return
        observedOwner = activity

        // 获取会议简单信息（判断是否需要密码）
        requestMeetingJoinModel.simpleInfoResult.observe(activity) { resultState ->
            requestMeetingJoinModel.parseState(resultState, { bean ->
                onSimpleInfoLoaded(bean.passwordEnabled, bean.meetingId)
            }, { e ->
                activity.dismissLoadingExt()
                // An error ends the flow here: loading is dismissed and no further request is
                // made.
                activity.showToast(e)
            })
        }

        // 获取会议详情（判断会议是否进行中）
        requestScheduleViewModel.meetingDetailResult.observe(activity) { resultState ->
            requestScheduleViewModel.parseState(resultState, { detail ->
                onMeetingDetailLoaded(detail.status, detail.number)
            }, {
                // If the detail request fails, no toast is shown; the user goes to the detail
                // screen instead, which also dismisses loading.
                openMeetingDetailFragment()
            })
        }

        // 进入会议结果
        requestMeetingJoinModel.meetingJoinResult.observe(activity) { resultState ->
            requestMeetingJoinModel.parseState(resultState, { bean ->
                activity.dismissLoadingExt()
                // The password dialog is closed only on success, so after a failed join it is
                // still there for another attempt.
                if (passwordDialog?.isShowing == true) {
                    passwordDialog?.dismiss()
                }
                // Puts the flow's meetingId on the response before it is handed to the controller.
                bean.meetingId = meetingId
                // 在接口返回时将会议信息配置到会控模块后，再打开会议页面
                val meetingSet = CacheUtil.getMeetingSet()
                // MeetingActivity is started only inside the callback, after the controller has
                // been given the join response and the cached camera, mic and speaker flags.
                ConferenceController.getInstance().setJoinConfig(true, bean, meetingSet.autoCameraOn, meetingSet.autoMicOn, meetingSet.autoSpeakerOn) {
                    activity.startActivity(Intent(activity, MeetingActivity::class.java))
                }
            }, { e ->
                activity.dismissLoadingExt()
                // Errors are tried in order: the waiting-room handler first, which ends the
                // callback if it returns true; then the duration-limit dialog; and only if neither
                // applies, a generic toast.
                if (activity.handleJoinNeedWaitingRoom(e, meetingId)) {
                    return@parseState
                }
                if (!activity.showMeetingDurationLimitDialogIfNeeded(e.errCode)) {
                    activity.showToast(e)
                }
            })
        }

        // 获取用户进行中会议
        requestMeetingJoinModel.getUserInProcessResult.observe(activity) { resultState ->
            requestMeetingJoinModel.parseState(resultState, { inMeet ->
                joinMeeting(inMeet.inProcessMeetingId)
            }, { e ->
                activity.dismissLoadingExt()
                activity.showToast(e)
            })
        }

        // 离开会议结果：离会成功后释放会控模块并启动会议入会请求
        requestRealTimeViewModel.meetingLeaveResult.observe(activity) { resultState ->
            requestRealTimeViewModel.parseState(resultState, {
                // 离会并清理资源，再入新会
                InAppMeetingFloatManager.destroy()
                // After a successful leave, the float manager is destroyed, the controller is
                // released and enterRoomTime is reset to 0. Only then is a join request rebuilt
                // from the preserved meetingId and password and sent.
                ConferenceController.getInstance().release()
                App.enterRoomTime.set(0L)
                val req = buildJoinReq()
                requestMeetingJoinModel.joinMeeting(req)
            }, { e ->
                activity.dismissLoadingExt()
                activity.showToast(e)
            })
        }
    }

    /**
     * A null in-process ID is passed as an empty string. The lambda is the path that asks the user
     * to confirm leaving another meeting, and joinNoMeeting decides whether it runs.
     */
    private fun joinMeeting(inProcessMeetingId: String?) {
        val req = buildJoinReq()
        requestMeetingJoinModel.joinNoMeeting(req, inProcessMeetingId ?: "") {
            // 关闭loading框
            activity.dismissLoadingExt()
            // 提示当前已在其它会议中
            val contentStr = if (ConferenceController.getInstance().roomState.meetingId.get().length > 0) {
                // The tip depends on whether the controller currently holds a meeting ID:
                // meeting_in_tip when it does, meeting_in_tip1 when it is empty.
                activity.getString(R.string.meeting_in_tip)
            } else {
                activity.getString(R.string.meeting_in_tip1)
            }
            // 使用宿主工程自己的通用弹窗退出并加入会议
            activity.showCommonAlertDialog(activity.getString(R.string.meeting_in), contentStr, activity.getString(R.string.meeting_in)) {
                // On confirm, a meeting held by the controller is left first, and the leave
                // observer then sends the join. With no held meeting, the join is sent directly.
                activity.showLoadingExt()
                val meetId = ConferenceController.getInstance().roomState.meetingId.get()
                if (meetId.isNotEmpty()) {
                    requestRealTimeViewModel.getMeetingLeave(meetId)
                } else {
                    // Reuses the request captured when joinMeeting started, not a rebuilt one.
                    requestMeetingJoinModel.joinMeeting(req)
                }
            }
        }
    }

    /**
     * 获取会议详情成功 → 判断会议状态。
     *  - 未开始(0) / 进行中(1)：继续加入流程（必要时校验密码）；
     *  - 其它状态：直接使用 [MeetingDetailFragment] 查看详情。
     */
    private fun onMeetingDetailLoaded(status: Int, number: String) {
        // The number from the detail response is kept only when it is non-empty, so a number the
        // caller passed is not replaced with a blank one.
        if (number.isNotEmpty()) {
            pendingMeetingNum = number
        }
        // Status 0 or 1 continues toward joining; any other value, for example 2, opens the detail
        // screen.
        if (status == STATUS_TO_BEGIN || status == STATUS_IN_PROGRESS) {
            if (entryByMeetingId) {
                // 通过会议ID进入：复用会议号进入流程（获取会议简单信息）
                if (pendingMeetingNum.isNotEmpty()) {
                    // On the ID path this triggers the simple-info callback, which calls
                    // proceedJoin with the password flag, so the chain is detail, then simple
                    // info, then join. Without a number, the flow falls back to joining with no
                    // password prompt.
                    requestMeetingJoinModel.getMeetingInfoByMeetingNum(pendingMeetingNum)
                } else {
                    // 会议详情接口未返回会议号时，退化为直接进入流程
                    proceedJoin(false)
                }
            } else {
                // 通过会议号进入：按简单信息给出的密码要求继续
                proceedJoin(pendingPasswordEnabled)
            }
        } else {
            // 其它状态：直接使用详情界面查看
            openMeetingDetailFragment()
        }
    }

    /**
     * 获取会议简单信息成功 → 判断是否需要密码。
     * 通过会议号进入时回填会议ID后再走「获取会议详情」分支判断状态；
     * 通过会议ID进入时直接进入加入流程。
     */
    private fun onSimpleInfoLoaded(passwordEnabled: Boolean, meetingId: String) {
        // On the number path this value is consumed later, when the detail result arrives.
        pendingPasswordEnabled = passwordEnabled
        if (entryByMeetingId) {
            // 通过会议ID进入：直接进入加入流程
            proceedJoin(passwordEnabled)
        } else {
            // 通过会议号进入：走完获取会议详情（状态判断）
            this.meetingId = meetingId
            // The meeting ID from simple info becomes the one used to join; the detail callback
            // then continues with pendingPasswordEnabled.
            requestScheduleViewModel.getMeetingDetailById(meetingId)
        }
    }

    /** [MeetingDetailFragment] 模式的入口：构造 args 后跳转详情界面。 */
    private fun openMeetingDetailFragment() {
        activity.dismissLoadingExt()
        val args = Bundle()
        when {
            // Only one key is set: the number when known, otherwise the ID. If both are empty, the
            // bundle is passed empty.
            pendingMeetingNum.isNotEmpty() -> args.putString("meetingNum", pendingMeetingNum)
            meetingId.isNotEmpty() -> args.putString("meetingId", meetingId)
        }
        ContainerActivity.openActivity(activity, MeetingDetailFragment::class.java, args)
    }

    /** 进入加入流程：需要密码则弹密码弹窗，否则直接获取进行中会议。 */
    private fun proceedJoin(passwordEnabled: Boolean) {
        // Loading is dismissed so the password dialog can be used. Submitting shows loading again,
        // stores the password and continues with the in-process check.
        if (passwordEnabled) {
            activity.dismissLoadingExt()
            passwordDialog = activity.showMeetingPasswordDialog {
                activity.showLoadingExt()
                password = it
                requestMeetingJoinModel.getUserInProcess()
            }
        } else {
            // Clears any password left from an earlier attempt, so buildJoinReq sends an empty
            // one.
            password = ""
            requestMeetingJoinModel.getUserInProcess()
        }
    }

    /**
     * Closes the dialog and loading, then drops the helper from the map so that the next call for
     * this context builds a fresh helper.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (passwordDialog?.isShowing == true) {
            passwordDialog?.dismiss()
        }
        passwordDialog = null
        activity.dismissLoadingExt()
        observedOwner = null
        helpers.remove(activity)
    }

    // ========== 对外入口：根据调用处传递的会议号/会议ID发起入会 ==========

    /**
     * 通过会议ID进入：
     * 检查通话/系统电话 → 获取会议详情（判断状态）→ 按会议号获取会议简单信息（判断密码）→
     * 输入密码(如有) → 获取进行中会议 → 加入会议 → 成功启动会议界面。
     */
    fun joinByMeetingId(meetingId: String) {
        // Only the ends are trimmed, whereas the number entry removes every space.
        val id = meetingId.trim()
        if (id.isEmpty()) {
            return
        }
        if (!checkPreConditions()) {
            return
        }
        ensureObservers()
        activity.showLoadingExt()
        // The fields are set before the request, so the callbacks see this flow. Clearing
        // pendingMeetingNum stops a number from a previous flow from being reused.
        entryByMeetingId = true
        this.meetingId = id
        pendingMeetingNum = ""
        // 通过会议ID进入：先获取会议详情，再判断会议状态
        requestScheduleViewModel.getMeetingDetailById(id)
    }

    /**
     * 通过数字会议号进入：
     * 检查通话/系统电话 → 获取会议简单信息（判断密码）→ 获取会议详情(判断状态) →
     * 输入密码(如有) → 获取进行中会议 → 加入会议。
     */
    fun joinByMeetingNum(meetingNum: String) {
        // Every space is removed, so "123 456 789" becomes "123456789".
        val num = meetingNum.replace(" ", "")
        if (num.isEmpty()) {
            return
        }
        if (!checkPreConditions()) {
            return
        }
        ensureObservers()
        activity.showLoadingExt()
        entryByMeetingId = false
        pendingMeetingNum = num
        // The ID is cleared here and filled in by the simple-info callback.
        meetingId = ""
        // 通过会议号进入：先获取会议简单信息（密码）
        requestMeetingJoinModel.getMeetingInfoByMeetingNum(num)
    }

    // 其余生命周期回调保持默认实现
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * These are the only two status values that onMeetingDetailLoaded lets continue toward
     * joining.
     */
    companion object {
        /** 会议状态：未开始 */
        private const val STATUS_TO_BEGIN = 0
        /** 会议状态：进行中 */
        private const val STATUS_IN_PROGRESS = 1

        // 以宿主 Activity 维度缓存助手，在 Activity 销毁时释放
        private val helpers = mutableMapOf<FragmentActivity, MeetingEntryHelper>()

        /**
         * Walks the baseContext chain until it reaches a FragmentActivity. It returns null for a
         * context such as the application context, in which case the entry calls do nothing.
         */
        private fun findFragmentActivity(context: Context): FragmentActivity? {
            var c: Context? = context
            while (c is ContextWrapper) {
                if (c is FragmentActivity) {
                    return c
                }
                c = c.baseContext
            }
            return if (c is FragmentActivity) c else null
        }

        /** 通过数字会议号进入会议（完整入会流程）。 */
        @JvmStatic
        fun joinByMeetingNum(context: Context, meetingNum: String) {
            val activity = findFragmentActivity(context) ?: return
            // getOrPut reuses one helper per activity, so a new call overwrites the flow fields of
            // any flow already in progress on that activity.
            val helper = helpers.getOrPut(activity) { MeetingEntryHelper(activity) }
            helper.joinByMeetingNum(meetingNum)
        }

        /** 通过会议ID进入会议（完整入会流程）。 */
        @JvmStatic
        fun joinByMeetingId(context: Context, meetingId: String) {
            val activity = findFragmentActivity(context) ?: return
            val helper = helpers.getOrPut(activity) { MeetingEntryHelper(activity) }
            helper.joinByMeetingId(meetingId)
        }
    }
}
