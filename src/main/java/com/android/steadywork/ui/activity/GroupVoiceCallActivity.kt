/*
 * Runs the full-screen call screen for one-to-one, group and customer-service voice or video
 * calls, on top of the GroupVoiceCallManger singleton, which holds the engine, the invited and
 * member lists and the shared flags. The status in eventViewModel.callPhoneStatus drives initUI,
 * which picks the outgoing, incoming, joining or in-call layout, the local video mute and the
 * button set. Member status lists from the same view model go through handleMemberList, either
 * into a paged grid when the group UI is on or into a big-view and small-float video pair for
 * one-to-one calls. Both user adapters are lateinit and built in initView, so any callback that
 * reaches them needs initView to have run. Window chrome, insets and grid height are applied again
 * after configuration and focus changes, and onDestroy removes the receiver, timer, listeners and
 * observers that earlier steps set up.
 */
package com.android.steadywork.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.manger.CameraPreviewManager
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.app.util.ToastUtil
import com.dalralia.widget.PagingScrollHelper
import com.dalralia.widget.PortraitPageLayoutManager
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.bean.voicecall.VoiceCallUserStatusBean
import com.android.steadywork.data.model.enums.CallStatusType
import com.android.steadywork.databinding.ActivityGroupVoiceTelephoneBinding
import com.android.steadywork.ui.adapter.voicecall.GroupVoiceCallUserAdapter
import com.android.steadywork.ui.adapter.voicecall.GroupVoiceCallUserWaitingAdapter
import com.android.steadywork.viewmodel.request.RequestTelephoneViewModel
import com.android.steadywork.viewmodel.state.VoiceTelephoneViewModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.obnotro.adapter.CallButtonAdapter
import permission.PermissionInterceptor
import java.util.Timer
import java.util.TimerTask
import me.hgj.jetpackmvvm.ext.util.dp2px
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.videochat.ChatBtnBean
import com.android.steadywork.data.model.enums.ListStyleStyleType
import com.dalralia.data.enum_.RoomStyleType
import com.dalralia.util.NavigationBarHider
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState
import androidx.recyclerview.widget.GridLayoutManager
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Build
import android.util.Log
import android.view.animation.AnticipateInterpolator
import android.view.animation.OvershootInterpolator
import com.android.steadywork.app.ext.showSingleButtonDialog
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.util.AppUtil
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.MediaPlayerUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.im.imsdk.bean.resp.UserCallStatusBean
import com.yz.fastimage.FastImageView
import me.jessyan.autosize.utils.AutoSizeUtils
import com.dalralia.data.enum_.CallState
import android.view.ViewGroup
import android.view.autofill.AutofillManager
import com.android.steadywork.app.manger.InAppCallFloatManager
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.widget.videofloatview.PiPHelper
import android.os.Bundle
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import com.android.steadywork.app.ext.showSelectAudioRouteDialog
import com.android.steadywork.app.service.CallInService
import com.android.steadywork.app.service.ForegroundService
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import kotlin.math.abs
import java.util.Date
import android.content.IntentFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.WindowManager
import com.android.steadywork.app.event.TelephoneCallStatusEvent
import com.android.steadywork.app.ext.isSingleScreenLayout
import com.android.steadywork.app.ext.withWordBox
import com.android.steadywork.app.manger.CallSignalingCoordinator
import com.android.steadywork.app.util.DisplayDensityManager
import com.android.steadywork.app.util.NotificationUtils
import com.android.steadywork.ui.adapter.voicecall.VoiceCallDiffCallBack
import com.im.imsdk.message.MessageCenter
import com.im.imsdk.v1.V2TIMCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.android.steadywork.app.event.TelephoneCallFloatWindowTextEvent
import com.android.steadywork.app.manger.GroupMemberManager


/**
 * Besides being the call screen, it takes camera preview callbacks, whose bodies below are empty,
 * and page changes from the member grid's PagingScrollHelper, which drive the dot indicator.
 */
class GroupVoiceCallActivity :
    BaseActivity<VoiceTelephoneViewModel, ActivityGroupVoiceTelephoneBinding>(),
    CameraPreviewManager.CameraStateListener,
    PagingScrollHelper.OnPageChangeListener {

    /**
     * Delivers userInfoResult and runs getGroupCallStatus, which the polling timer in
     * getInvitedPeopleInfo calls once a second.
     */
    private val requestTelephoneViewModel: RequestTelephoneViewModel by viewModels()

    /**
     * Read from the "autoAnswer" extra; when true, initView skips its startup permission request.
     */
    private var autoAnswer = false

    /**
     * Comes from the "fromNickName" extra or else from the manager; setInvitedUserInfo shows it
     * when the group member lookup has no nickname.
     */
    private var fromNickName: String? = null

    /**
     * Caller's IM id, from the extra or the manager; setInvitedUserInfo looks the caller up in
     * GroupMemberManager with it, and shows nothing for that path while it is null.
     */
    var fromImUserId: String? = null

    /**
     * Kept so onDestroy can remove it; observeForever does not follow the lifecycle, so the
     * observer would stay attached otherwise.
     */
    private var selectUserListObserver: Observer<SelectedUserBean>? = null

    /**
     * Written by handlePiPModeChanged; onUserLeaveHint reads it so it does not ask for
     * picture-in-picture while already in it.
     */
    private var isInPiPMode = false

    /**
     * True when the activity was opened without a usable groupId; initView then restores channel
     * and ids from the manager rather than starting a new session.
     */
    private var openByMinWindow = false

    /**
     * Created only when setupCameraPreview is called with true; releaseCameraPreview checks
     * isInitialized before destroying it.
     */
    private lateinit var cameraManager: CameraPreviewManager

    /**
     * Rebuilt on each member list from the ids of members whose status is not 3.
     */
    private var selectedUserList = mutableListOf<String>()

    private var groupId = ""

    private var myImUserId = ""

    /**
     * Taken from the "myTenantId" extra (0 when absent), or looked up from the manager's IM id
     * when restoring from the minimized window.
     */
    private var myTenantId = 0

    private val OVERLAYS_REQUEST_CODE = 100

    private val INVITE_USER_CODE = 101

    private val callButtonAdapter by lazy { CallButtonAdapter() }

    /**
     * Feeds the paged in-call grid; built in initView together with the waiting adapter, both
     * using VoiceCallDiffCallBack for diff updates.
     */
    private lateinit var groupVoiceCallUserAdapter: GroupVoiceCallUserAdapter

    /**
     * Feeds the five-column waiting grid that holds members while the call grid is hidden.
     */
    internal lateinit var groupVoiceCallUserWaitingAdapter: GroupVoiceCallUserWaitingAdapter

    /**
     * Set by both permission callbacks: true on full grant, false on any denial.
     */
    private var hasPermissions = false

    /**
     * Guards unregisterFinishReceiver so the receiver is unregistered at most once.
     */
    private var finishReceiverRegistered = false

    /**
     * Closes the screen on an ACTION_FINISH broadcast; initView registers it as not exported, so
     * other apps' broadcasts do not reach it.
     */
    private val finishReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == ACTION_FINISH) {
                    finish()
                }
            }
        }

    /**
     * Starts at -1, which no layout mode equals, so the first applyGroupCallMemberList counts as a
     * mode change and calls setList.
     */
    private var oldGridLayoutMode = -1

    private var dotViews: MutableList<ImageView>? = null

    /** The audio route the call engine reports, kept as it changes. */
    private var curRouting = -1

    /**
     * Page count the dot indicator was last built for; updateCallGridIndicator rebuilds the dots
     * only when the count differs.
     */
    private var oldIndicatorPageCount = 0

    /**
     * Global layout listener that syncs the grid height; it removes itself once a sync succeeds.
     */
    private var callRecycleViewLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Last height handed to the page layout manager; an unforced sync with the same height does
     * nothing.
     */
    private var lastCallRecyclerHeight = 0

    private var recycleHeight = 0

    /**
     * Timer and task for the once-a-second group call status poll; stopTimerTask cancels and
     * clears both.
     */
    private var mGetInviteStatusTimer: Timer? = null

    private var mGetInviteStatusTimerTask: TimerTask? = null

    /**
     * Lays out the grid in pages; it receives the measured height and the speaker mode that the
     * big-tile logic switches.
     */
    private var pageLayoutManager = PortraitPageLayoutManager()

    /**
     * Starts at -1, so the first member list with an extend value runs applyVideoLayout; after
     * that it only runs again when the remote isOpenVideo value changes.
     */
    private var isOpenCam = -1

    // Re-lays out the call grid after the window size changes
    private val foldWindowRefreshRunnable = Runnable {
        // Counts from the manager's invitedUserList, not from the grid adapter's data.
        refreshCallGridLayout(GroupVoiceCallManger.instance.invitedUserList.size, true)
    }

    /**
     * Chooses between a full reset and a diff update. When the grid mode changes, for example from
     * 4 to 5 members (mode 3 to mode 4), setList replaces everything; otherwise setDiffNewData
     * gets a mutable copy, so the diff only animates changed items. The grid is then relaid with
     * the scroll reset.
     */
    private fun applyGroupCallMemberList(userList: List<VoiceCallUserStatusBean>) {
        val nextLayoutMode = getCallGridLayoutMode(userList.size)
        val layoutModeChanged = nextLayoutMode != oldGridLayoutMode
        oldGridLayoutMode = nextLayoutMode
        if (layoutModeChanged) {
            groupVoiceCallUserAdapter.setList(userList)
        } else {
            groupVoiceCallUserAdapter.setDiffNewData(userList.toMutableList())
        }

        refreshCallGridLayout(userList.size, true)
    }

    /**
     * The GRID_MODE values match the numbers getCallGridLayoutMode returns, and MAX_USERS_PER_PAGE
     * sets the page split in getCallGridPageCount.
     */
    companion object {
        /**
         * initView's IntentFilter spells out the same action string.
         */
        const val ACTION_FINISH = "com.android.steadywork.action.FINISH_GROUP_VOICE_CALL"
        private const val GRID_PAGE_SIZE = 9
        private const val GRID_MODE_EMPTY = 0
        private const val GRID_MODE_ONE = 1
        private const val GRID_MODE_TWO = 2
        private const val GRID_MODE_FOUR = 3
        private const val GRID_MODE_SIX = 4
        private const val GRID_MODE_NINE = 5
        private const val MAX_USERS_PER_PAGE = 9
        const val TAG = "OneVoiceCallActivity"


        const val TYPE_VOICE_REJECT = "type_voice_reject" //语音挂断
    }

    /**
     * Asks for the manager's required permissions and answers the call only when all are granted.
     * On success it stops the status poll, hides the waiting block and the preview, shows the
     * title and the audio route button. On failure the loading is dismissed; only code 50 also
     * shows a toast, resets the status to NOTHING and closes.
     */
    private fun answerClick() {
        XXPermissions.with(this)
            .permission(GroupVoiceCallManger.requiredPermissions)
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    // Any denial clears hasPermissions; a permanent denial also sets
                    // App.needDisconnect and opens the system permission page.
                    hasPermissions = false
                    //如果是被永久拒绝就跳转到应用权限系统设置页面
                    if (doNotAskAgain) {
                        App.needDisconnect = true
                        XXPermissions.startPermissionActivity(this@GroupVoiceCallActivity)
                    }
                }

                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // A partial grant does nothing: no loading and no answer.
                    if (all) {
                        showLoading()
                        hasPermissions = true
                        GroupVoiceCallManger.instance.answer({
                            dismissLoading()
                            // Stops the per-second poll started in getInvitedPeopleInfo, since the
                            // call is now answered.
                            stopTimerTask()
                            mDatabind.rootWaiting.visibility = View.GONE
                            mDatabind.tvTitle.visibility = View.VISIBLE
                            mDatabind.myVideoPreview.visibility = View.GONE

                            showTopSwitchVoice(true)
                        }, { code, msg ->
                            dismissLoading()
                            if (code == 50) {
                                ToastUtil.showToast(R.string.chat_group_calling)
                                eventViewModel.callPhoneStatus.postValue(CallStatusType.NOTHING.type)
                                finish(8)
                            }
                        })
                    }
                }
            })
    }

    /**
     * Goes edge to edge and paints status bar, navigation bar and decor with one dark colour, so
     * no light strip shows behind the transparent system areas.
     */
    private fun applyCallWindowChrome() {
        val backgroundColor = ContextCompat.getColor(this, R.color.color_0C0E12)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = backgroundColor
        window.navigationBarColor = backgroundColor
        window.decorView.setBackgroundColor(backgroundColor)
    }

    /**
     * Drops any padding or inset handling on the root, then gives the button bar a bottom margin
     * of the larger of 16dp and the bottom gesture inset. At density 3, 16dp is 48px: a 63px
     * gesture inset gives 63, a zero inset gives 48.
     */
    private fun applyCallWindowInsets() {
        mDatabind.rootView.setPadding(0, 0, 0, 0)
        ViewCompat.setOnApplyWindowInsetsListener(mDatabind.rootView, null)

        val defaultBottomInsetPx = dp2px(16)
        ViewCompat.setOnApplyWindowInsetsListener(mDatabind.videoButtonLayout) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemGestures())
            val bottomInsetPx = maxOf(defaultBottomInsetPx, systemBars.bottom)
            view.setPadding(0, 0, 0, 0)
            val params = view.layoutParams as? ConstraintLayout.LayoutParams
            // The margin is only written when it differs, so repeated inset passes do not trigger
            // new layouts; the insets are returned unconsumed.
            if (params != null && params.bottomMargin != bottomInsetPx) {
                params.bottomMargin = bottomInsetPx
                view.layoutParams = params
            }
            insets
        }
        ViewCompat.requestApplyInsets(mDatabind.videoButtonLayout)
    }

    /**
     * On a full camera grant the manager opens the camera and the preview shows; otherwise a toast
     * explains the denial.
     */
    private fun checkCameraPermission() {
        XXPermissions.with(this)
            .permission(Permission.CAMERA)
            .request { _, all ->
                if (all) {
                    cameraManager.checkPermissionAndOpenCamera()
                    mDatabind.myVideoPreview.visibility = View.VISIBLE
                } else {
                    ToastUtil.showToast(R.string.meeting_camera_permission_denied)
                }
            }
    }

    private fun applyVideoLayout() {
        if (GroupVoiceCallManger.instance.invitedUserList.isEmpty()) return
        val isMySingleVideo = GroupVoiceCallManger.instance.mySingVideoIsFloatWindow
        val mainUser = GroupVoiceCallManger.instance.invitedUserList[0]
        val mainUserId = mainUser.extendValue?.steadyWorkUserId

        val mainUserAvatar = mainUser.extendValue?.avatar
        val mainUserIsVideo = mainUser.extendValue?.isOpenVideo == 1
        val isClickCloseCamera = GroupVoiceCallManger.instance.muteLocalVideoStream
        // Branch where the remote side takes the big view and mine takes the float.
        if ((isClickCloseCamera && !mainUserIsVideo) || isMySingleVideo) {
            if (mainUserId != null) {
                GroupVoiceCallManger.instance.setupRemoteVideo(mDatabind.myScreenVideo, mainUserId, 1)
            }
            mDatabind.myScreenVideo.visibility =
                if (mainUserIsVideo) View.VISIBLE else View.GONE
            mDatabind.callingHeader.visibility =
                if (mainUserIsVideo) View.GONE else View.VISIBLE
            if (!mainUserIsVideo) {
                mDatabind.callingHeader.setImageHeaderUrlRadius(mainUserAvatar, 20)
            }

            GroupVoiceCallManger.instance.setupLocalVideo(mDatabind.smallFloatVideo, GroupVoiceCallManger.instance.myUid)
            val myInfo = appViewModel.getMyUserInfo("")
            myInfo?.let { mDatabind.smallFloatHeader.setImageHeaderUrlRadius(it.avatar, 20) }
            // True shows my float video, false my avatar, following whether my camera is on.
            updateSmallFloatVideoContent(!isClickCloseCamera)
        } else {
            GroupVoiceCallManger.instance.setupLocalVideo(mDatabind.myScreenVideo, GroupVoiceCallManger.instance.myUid)
            mDatabind.myScreenVideo.visibility =
                if (isClickCloseCamera) View.GONE else View.VISIBLE
            mDatabind.callingHeader.visibility =
                if (isClickCloseCamera) View.VISIBLE else View.GONE
            if (isClickCloseCamera) {
                appViewModel.getMyUserInfo("")
                    ?.let { mDatabind.callingHeader.setImageHeaderUrlRadius(it.avatar, 20) }
            }
            if (mainUserId != null) {
                GroupVoiceCallManger.instance.setupRemoteVideo(mDatabind.smallFloatVideo, mainUserId, 1)
            }
            mDatabind.smallFloatHeader.setImageHeaderUrlRadius(
                mainUserAvatar,
                20
            )
            // Shows the remote video in the float when the remote has video, else the remote
            // avatar.
            updateSmallFloatVideoContent(mainUserIsVideo)
        }
        // The float's overall visibility is decided separately, by call status and both cameras.
        updateSmallWindowVisibility()
    }

    /**
     * Only acts in group UI with more than one tile. With exactly two tiles, or a tap on the first
     * tile, it toggles: in small style the tapped user is enlarged, otherwise moveUserID is put
     * back. In a larger grid a tap on any other tile enlarges that user. It then jumps to page 0
     * and redraws the first item, which holds the enlarged user.
     */
    private fun clickBigMode(position: Int) {
        if (shouldShowGroupUI() && groupVoiceCallUserAdapter.data.size > 1) {
            if (groupVoiceCallUserAdapter.data.size == 2 || position == 0) {
                if (GroupVoiceCallManger.getInstance().isListStyle().get() == RoomStyleType.small.type) {
                    pageLayoutManager.enableSpeakerMode(true)
                    setBigUser(groupVoiceCallUserAdapter.data[position].userId)
                } else {
                    pageLayoutManager.enableSpeakerMode(false)
                    setSmall(GroupVoiceCallManger.getInstance().moveUserID)
                }
            } else {
                pageLayoutManager.enableSpeakerMode(true)
                setBigUser(groupVoiceCallUserAdapter.data[position].userId)
            }
            pageLayoutManager.scrollToPage(0)
            groupVoiceCallUserAdapter.notifyItemChanged(0)
        }
    }

    private fun doRefreshCallWindowOnFoldChange() {
        applyCallWindowChrome()
        NavigationBarHider.hideNavigationBar(this)
        refreshCallStatusBarHeight()
        refreshCallContentFrame()
        ViewCompat.requestApplyInsets(mDatabind.videoButtonLayout)
        mDatabind.rootView.post {
            if (!isFinishing && !isDestroyed) {
                refreshCallButtonLayout()
            }
        }
    }

    /** 根据通话人数返回网格布局模式 */
    private fun getCallGridLayoutMode(userCount: Int): Int = when {
        // Example: 5 members miss the first four cases, land on userCount <= 6 and give 4,
        // GRID_MODE_SIX; 7 or more give 5.
        userCount <= 0 -> 0
        userCount == 1 -> 1
        userCount == 2 -> 2
        userCount <= 4 -> 3
        userCount <= 6 -> 4
        else -> 5
    }

    /**
     * Ceiling division by the page size: 9 members give 1 page, 10 give 2, and no members still
     * give 1.
     */
    private fun getCallGridPageCount(userCount: Int): Int {
        if (userCount <= 0) return 1
        return (userCount + MAX_USERS_PER_PAGE - 1) / MAX_USERS_PER_PAGE
    }

    /**
     * customerServiceUserType 0 picks the customer invite text; any other value picks the client
     * text.
     */
    private fun getCustomerServiceInviteTips(): String {
        if (GroupVoiceCallManger.getInstance().customerServiceUserType == 0) {
            return getString(R.string.voice_chat_invite_you_customer)
        }
        return getString(R.string.voice_chat_invite_you_client)
    }

    /**
     * The value passed in is the audio route from currentAgoraAudioRoute, and -1 is ignored. Other
     * values update the top icon; routes 3 and 4 set the speaker button's image and label to on,
     * any other route to off. The whole button list is then redrawn.
     */
    private fun handleCallStatusChanged(activity: GroupVoiceCallActivity, integer: Int?) {
        if (integer != -1) {
            activity.refreshTopSwitchVoiceIcon(integer)

            if (integer == 3 || integer == 4) {
                val chatBtnBean = GroupVoiceCallManger.getInstance().callBtnList
                    .firstOrNull { it.btnType == ChatBtnBean.BtnType.Speaker.value }
                if (chatBtnBean != null) {
                    chatBtnBean.btnImage = "call_speaker.png"
                    chatBtnBean.btnText = activity.getString(R.string.video_chat_speaker_on)
                }


            } else {

                val chatBtnBean = GroupVoiceCallManger.getInstance().callBtnList
                    .firstOrNull { it.btnType == ChatBtnBean.BtnType.Speaker.value }
                if (chatBtnBean != null) {
                    chatBtnBean.btnImage = "call_speaker_off.png"
                    chatBtnBean.btnText = activity.getString(R.string.video_chat_speaker_close)
                }

            }
            activity.callButtonAdapter.notifyDataSetChanged()

        }

    }

    private fun invitePeopleSelected(it: SelectedUserBean) {
        GroupVoiceCallManger.getInstance().invitePeople(it.contactUserBeans)
    }

    private fun handleUserInfoResult(activity: GroupVoiceCallActivity, resultState: ResultState<UserInfo>) {
        activity.parseState(resultState, onSuccess = { ignoreUserInfo(it) }, onError = { ignoreAppException(it) })
    }

    private fun ignoreUserInfo(it: UserInfo) {
    }

    private fun ignoreAppException(it: AppException) {
    }

    /**
     * Builds the UI list from the raw member list and sends it where the current mode wants it.
     * Members with status 3 are dropped, and my own entry goes first. In group UI the list feeds
     * the waiting adapter while the grid is hidden and the grid otherwise. In one-to-one mode it
     * only acts while the status is CALLING, syncing flags into the manager's invited list and
     * relaying video when the remote camera changes.
     */
    private fun handleMemberList(
        activity: GroupVoiceCallActivity,
        memberList: List<VoiceCallUserStatusBean>,
    ) {
        val uiList = ArrayList<VoiceCallUserStatusBean>()

        activity.selectedUserList.clear()
        for (user in memberList) {
            // Status 3 members are left out of both selectedUserList and the UI.
            if (user.status != 3) {
                activity.selectedUserList.add(user.userId)
                // A new bean per member means later edits on adapter items, such as isBigMode in
                // setBigUser, land on these copies, not on the beans of the observed list.
                val userData = VoiceCallUserStatusBean(
                    user.userId,
                    user.status,
                    user.latestConnectionTime,
                    user.groupId, user.channelType, user.extendValue
                )

                // Example: members [B, me, C] become [me, B, C].
                if (user.userId == activity.myImUserId) {
                    uiList.add(0, userData)
                } else {
                    uiList.add(userData)
                }
            }
        }

        // In big style the enlarged user is moved to the front again; if that user is no longer in
        // the list, speaker mode, moveUserID, the saved position and the style are all reset to
        // the small layout.
        if (GroupVoiceCallManger.getInstance().isListStyle().get() == ListStyleStyleType.big.type) {
            val it = uiList.firstOrNull { it.userId == GroupVoiceCallManger.getInstance().moveUserID }
            if (it != null) {
                uiList.remove(it)
                uiList.add(0, it)
            } else {
                activity.pageLayoutManager.enableSpeakerMode(false)
                GroupVoiceCallManger.getInstance().moveUserID = ""
                GroupVoiceCallManger.getInstance().setMoveUserPosition(-1)
                GroupVoiceCallManger.getInstance().isListStyle().set(ListStyleStyleType.small.type)
            }
        }

        if (activity.shouldShowGroupUI()) {
            // While the grid is hidden (a call coming in) the members show in the waiting list.
            if (!activity.mDatabind.videoGroupLayout.isVisible) {
                activity.groupVoiceCallUserWaitingAdapter.setDiffNewData(uiList.toMutableList())
                return
            }
            activity.applyGroupCallMemberList(uiList)
            return
        }
        // One-to-one updates apply only while the status is CALLING.
        if (eventViewModel.callPhoneStatus.value != CallStatusType.CALLING.type)
            return


        val call =
            GroupVoiceCallManger.getInstance()


        if (call.invitedUserList.size > 0) {
            // Copies the open-video and occupied flags from the new list into the manager's
            // invited users, matched by userId.
            activity.syncBListWithAOptimize(uiList, call.invitedUserList)
            val extendValue = call.invitedUserList.first().extendValue
            if (extendValue != null && extendValue.isOccupied == 1) {
                activity.mDatabind.systemCallingText.visibility = View.VISIBLE
            } else {
                activity.mDatabind.systemCallingText.visibility = View.GONE
            }
            val extendValue1 = call.invitedUserList.first().extendValue
            if (extendValue1 != null && extendValue1.isOpenVideo == 1) {
                call.setOpponentPeopleCam(true)
            } else {
                call.setOpponentPeopleCam(false)
            }
            // Example: isOpenCam -1 and remote isOpenVideo 1 store 1 and run applyVideoLayout; the
            // next list that still says 1 returns here.
            if (extendValue1 != null && activity.isOpenCam == extendValue1.isOpenVideo) return
            if (extendValue1 != null) {
                activity.isOpenCam = extendValue1.isOpenVideo
            }
            activity.applyVideoLayout()
        } else{
            // With no invited users, a customer-service call takes its avatar from the member list
            // instead.
            if (activity.isCustomerServiceCall()) {
                activity.updateCustomerServiceCallingUi(uiList)
            }
        }


    }

    /**
     * Receives callUiChange; when it is true and the call is not customer service, the grid is
     * shown 200ms later on the main handler.
     */
    private fun handleVideoGroupVisible(activity: GroupVoiceCallActivity, video: Boolean?) {
        if (video == true && !activity.isCustomerServiceCall()) {
            activity.mainHandler.postDelayed(
                {
                    showVideoGroupLayout(activity)
                }, 200
            )
        }
    }

    /**
     * Turns the screen into the grid view: it hides the one-to-one header, invite block, float and
     * big video, sets the title and relays the grid for the current adapter size.
     */
    private fun showVideoGroupLayout(activity: GroupVoiceCallActivity) {
        activity.mDatabind.videoGroupLayout.visibility = View.VISIBLE
        activity.mDatabind.callingHeader.visibility = View.GONE
        activity.mDatabind.invokeGroup.visibility = View.GONE
        activity.showSmallFloatVideo(false)

        activity.mDatabind.myScreenVideo.visibility = View.GONE
        activity.mDatabind.tvTitle.visibility = View.VISIBLE
        activity.mDatabind.tvTitle.text = activity.getString(R.string.video_chat_title)

        activity.mDatabind.tipsText.visibility = View.GONE
        activity.setupCameraPreview(false)

        activity.refreshCallGridLayout(activity.groupVoiceCallUserAdapter.data.size)
    }

    private fun handleCallStatusForLayout(activity: GroupVoiceCallActivity, it: Int?) {
        if (it == CallStatusType.CALLING.type) {
            activity.setupCameraPreview(false)
            if (activity.shouldShowGroupUI()) {
                activity.mDatabind.videoGroupLayout.visibility = View.VISIBLE
                activity.callButtonAdapter.setList(GroupVoiceCallManger.getInstance().getBtnDataList(0))

                activity.mDatabind.myScreenVideo.visibility = View.GONE
                activity.mDatabind.recyclerViewCalling.post {
                    activity.refreshCallGridLayout(activity.groupVoiceCallUserAdapter.data.size, true)
                }
            } else {
                activity.mDatabind.videoGroupLayout.visibility = View.INVISIBLE
                val call = GroupVoiceCallManger.getInstance()
                call.muteLocalVideoStream(call.muteLocalVideoStream)
                activity.applyVideoLayout()

                activity.callButtonAdapter.setList(call.getBtnDataList(0))
                eventViewModel.currentAgoraAudioRoute.set(eventViewModel.currentAgoraAudioRoute.get())
            }

            activity.mDatabind.tipsText.visibility = View.GONE

            activity.mDatabind.rootWaiting.visibility = View.GONE
            activity.mDatabind.invokeGroup.visibility = View.GONE
            activity.mDatabind.invokeTipsText.visibility = View.GONE
            activity.groupVoiceCallUserWaitingAdapter.data.clear()

            activity.showAddPeopleBtn()
        }
    }

    /**
     * Keeps the window and the root view, with all their children, out of autofill.
     */
    private fun disableActivityAutofill() {
        window.decorView.importantForAutofill =
            View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        mDatabind.rootView.importantForAutofill =
            View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }

    /**
     * 统一的PiP模式处理逻辑
     */
    private fun handlePiPModeChanged(isInPiPMode: Boolean) {
        // Stored so onUserLeaveHint does not ask for picture-in-picture again.
        this.isInPiPMode = isInPiPMode
        if (isInPiPMode) {
            // 隐藏按钮等控件
            mDatabind.callButtonRecycleView.visibility = View.GONE
            (mDatabind.btnTopSwitchVoice.parent as View).visibility = View.GONE
            mDatabind.btnTopSwitchVoiceArrow.visibility = View.GONE
            (mDatabind.btnClose.parent as View).visibility = View.GONE
            (mDatabind.btnAdd.parent as View).visibility = View.GONE
            mDatabind.tvTitle.visibility = View.GONE
            mDatabind.indicatorLayout.visibility = View.GONE
            mDatabind.tipsText.visibility = View.GONE
            mDatabind.systemCallingText.visibility = View.GONE
            mDatabind.statusBar.visibility = View.GONE
            // 非群组界面时隐藏通话头部
            if (!shouldShowGroupUI()) {
                mDatabind.callingHeader.visibility = View.GONE
            }
        } else {
            // 恢复按钮等控件
            mDatabind.callButtonRecycleView.visibility = View.VISIBLE
            (mDatabind.btnClose.parent as View).visibility = View.VISIBLE
            showAddPeopleBtn()
            mDatabind.tvTitle.visibility = View.VISIBLE
            mDatabind.statusBar.visibility = View.VISIBLE
            // Leaving picture-in-picture runs initUI again for the current status, which brings
            // back the views it manages, for example the route button through showTopSwitchVoice.
            eventViewModel.callPhoneStatus.value?.let { initUI(it) }
            refreshTopSwitchVoiceIcon()
            // 更新小窗口可见性
            updateSmallWindowVisibility()
        }
    }

    /**
     * Three columns of call buttons; each click goes to handleCallButtonClick.
     */
    private fun initButtonRecycleView() {
        mDatabind.callButtonRecycleView.layoutManager =
            GridLayoutManager(this, 3)
        mDatabind.callButtonRecycleView.adapter = callButtonAdapter
        callButtonAdapter.setOnItemClickListener { adapter, view, i ->
            handleCallButtonClick(this, adapter, view, i)
        }
    }

    /**
     * The call buttons: mic and camera mute, speaker, camera switch, answer and hang-up. A toggled
     * button takes the icon and label the call manager now gives it.
     */
    private fun handleCallButtonClick(
        activity: GroupVoiceCallActivity,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Clicks that come too close together are dropped before any action is taken.
        if (ClickUtil.isFastClick()) return
        val item = adapter.getItem(position) as? ChatBtnBean ?: return
        val call = GroupVoiceCallManger.instance
        when (item.btnType) {
            ChatBtnBean.BtnType.Mic.value -> call.muteLocalAudioStream(!call.muteLocalAudioStream)
            ChatBtnBean.BtnType.Camera.value -> call.muteLocalVideoStream(!call.muteLocalVideoStream)
            // Route 3 switches to 1; any other route switches to 3.
            ChatBtnBean.BtnType.Speaker.value ->
                call.setAudioRoute(if (eventViewModel.currentAgoraAudioRoute.get() == 3) 1 else 3)
            ChatBtnBean.BtnType.SwitchCamera.value -> call.switchCamera()
            ChatBtnBean.BtnType.Answer.value -> activity.answerClick()
            // A call coming in is turned down; one going out or going on is left. Either ends here.
            ChatBtnBean.BtnType.Hangup.value ->
                if (eventViewModel.callPhoneStatus.value == CallStatusType.CALL_IN.type) call.handleRejectAnswer() else call.stopCall()
        }
        // After the action the button takes the icon and text of the same type from list 0; a type
        // missing there keeps its old look.
        call.getBtnDataList(0).firstOrNull { it.btnType == item.btnType }?.let { fresh ->
            item.btnImage = fresh.btnImage
            item.btnText = fresh.btnText
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * 手动横竖屏
     */
    private fun setRequestedOrientation(landscape: Boolean) {
        val currentOrientation = resources.configuration.orientation
        if (landscape && currentOrientation == Configuration.ORIENTATION_PORTRAIT || (!landscape) && currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 需要切换方向
            requestedOrientation = if (landscape) {
                // 切换到横屏
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                // 切换到竖屏
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    /**
     * Group UI needs the manager's flag and a channel that is not customer service.
     */
    private fun shouldShowGroupUI(): Boolean =
        GroupVoiceCallManger.instance.showGroupUI && !isCustomerServiceCall()

    /**
     * The field is cleared first, so a second call returns at once; runCatching keeps a failed
     * removal from throwing.
     */
    private fun removeCallRecycleViewLayoutListener() {
        val listener = callRecycleViewLayoutListener ?: return
        callRecycleViewLayoutListener = null
        runCatching {
            mDatabind.recyclerViewCalling.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    /**
     * The placeholder only gets a new height and layout request when the status bar height
     * changed.
     */
    private fun refreshCallStatusBarHeight() {
        // 获取 StatusBar 高度并设置给占位 View
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(this@GroupVoiceCallActivity)
        if (mDatabind.statusBar.layoutParams.height != statusBarHeight) {
            mDatabind.statusBar.layoutParams.height = statusBarHeight
            mDatabind.statusBar.requestLayout()
        }
    }

    /**
     * The route comes from the argument, else the view model, else -1. Routes 0–2 give the
     * earpiece icon, 3–4 the speaker, 5 and 10 bluetooth. Any other value falls back to the
     * manager's mCurrentAudioRoute, where 2 means speaker and 3 bluetooth. Example: route -1 with
     * mCurrentAudioRoute 3 gives the bluetooth icon.
     */
    private fun refreshTopSwitchVoiceIcon(currentAudioRoute: Int? = null) {

        val route = currentAudioRoute
            ?: eventViewModel.currentAgoraAudioRoute.get()
            ?: -1

        val iconName = when (route) {

            0, 1, 2 ->
                "call_earpiece_nav.png"

            3, 4 ->
                "call_speaker_nav.png"

            5, 10 ->
                "call_bluetooth_nav.png"
            else -> {
                when (GroupVoiceCallManger.instance.mCurrentAudioRoute) {
                    2 -> "call_speaker_nav.png"
                    3 -> "call_bluetooth_nav.png"
                    else -> "call_earpiece_nav.png"
                }
            }
        }

        mDatabind.btnTopSwitchVoice.setImageName(iconName)
    }

    /**
     * Forces the content frame, its first child and the binding root to MATCH_PARENT with zero
     * padding; onResume runs this 10ms after resuming.
     */
    private fun refreshCallContentFrame() {
        // 重置内容容器和根布局的大小与内边距
        val contentView = findViewById<ViewGroup>(android.R.id.content) ?: return
        contentView.setPadding(0, 0, 0, 0)
        val contentLayoutParams = contentView.layoutParams
        contentLayoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        contentLayoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        contentView.layoutParams = contentLayoutParams
        if (contentView.childCount > 0) {
            val rootContentView = contentView.getChildAt(0)
            rootContentView.setPadding(0, 0, 0, 0)
            val rootContentLayoutParams = rootContentView.layoutParams
            rootContentLayoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            rootContentLayoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            rootContentView.layoutParams = rootContentLayoutParams
        }

        val bindingRootParams = mDatabind.root.layoutParams
        bindingRootParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        bindingRootParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        mDatabind.root.layoutParams = bindingRootParams
        mDatabind.rootView.setPadding(0, 0, 0, 0)
        contentView.requestLayout()
        mDatabind.root.requestLayout()
    }

    private fun minimizeCallCompat() {
        // 支持画中画时进入画中画，否则显示通话通知并关闭页面
        if (PiPHelper.isPiPSupported()) {
            showSmallFloatVideo(false)
            PiPHelper.enterPiPMode(this)
        } else {
            showCallNotification()
            finish(7)
        }
    }

    private fun refreshCallButtonLayout() {
        mDatabind.root.requestLayout()
        mDatabind.rootView.requestLayout()
        mDatabind.videoButtonLayout.requestLayout()
        mDatabind.callButtonRecycleView.requestLayout()
        if (callButtonAdapter.data.isNotEmpty()) {
            callButtonAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Despite its name, the first argument is a member count, turned into a page count for the
     * dots. The height sync runs after the next layout pass; if the recycler is unmeasured or the
     * grid is gone, it is tried once more, forced, on the following post.
     */
    private fun refreshCallGridLayout(oldIndicatorPageCount: Int, resetScroll: Boolean = false) {
        updateCallGridIndicator(getCallGridPageCount(oldIndicatorPageCount))
        mDatabind.videoGroupLayout.requestLayout()
        mDatabind.recyclerViewCalling.post {
            if (!syncCallRecycleViewLayoutHeight(resetScroll)) {
                mDatabind.recyclerViewCalling.post {
                    syncCallRecycleViewLayoutHeight(true)
                }
            }
        }
    }

    /**
     * Attaches paging to the grid and feeds its page changes to onPageChange. The item animator is
     * removed so whole-list refreshes do not animate. The global layout listener keeps syncing
     * height until one sync succeeds. Plain item taps and zoomable taps both go to clickBigMode.
     */
    private fun initCallRecycleView() {
        val pagingScrollHelper = PagingScrollHelper()
        pagingScrollHelper.setUpRecycleView(mDatabind.recyclerViewCalling)
        pagingScrollHelper.setOnPageChangeListener(this)
        pagingScrollHelper.updateLayoutManager()
        pagingScrollHelper.scrollToPosition(0)
        mDatabind.recyclerViewCalling.itemAnimator = null
        mDatabind.recyclerViewCalling.isHorizontalScrollBarEnabled = true
        mDatabind.recyclerViewCalling.adapter = groupVoiceCallUserAdapter
        mDatabind.recyclerViewCalling.layoutManager = pageLayoutManager

        callRecycleViewLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            if (syncCallRecycleViewLayoutHeight()) {
                removeCallRecycleViewLayoutListener()
            }
        }.also { listener ->
            mDatabind.recyclerViewCalling.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
        //点击大屏
        groupVoiceCallUserAdapter.setOnItemClickListener { _, _, position: Int ->
            clickBigMode(position)
        }
        //点击某个屏幕
        groupVoiceCallUserAdapter.setZoomableClickListener(
            object : GroupVoiceCallUserAdapter.OnZoomableClickListener {
                override fun onItemClick(item: VoiceCallUserStatusBean, position: Int) {
                    clickBigMode(position)
                }
            })
    }

    /**
     * Counts single voice, group voice and customer-service channels as voice calls.
     */
    private fun isVoiceCallChannel(): Boolean {
        return CallManager.mChannelType == UserCallStatusBean.ChannelType.SINGLE_VOICE.type ||
                CallManager.mChannelType == UserCallStatusBean.ChannelType.GROUP_VOICE.type ||
                isCustomerServiceCall()
    }

    private fun isCustomerServiceCall(): Boolean {
        return CallManager.mChannelType == UserCallStatusBean.ChannelType.CUSTOMER_SERVICE_CALL.type
    }

    /**
     * Cancels any autofill session before teardown; a failure in the system call is swallowed.
     */
    private fun releaseAutofillClient() {
        runCatching {
            getSystemService(AutofillManager::class.java)?.cancel()
        }
        window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }

    /**
     * Detaches listeners and adapters so these views no longer point at the activity's lambdas
     * after destroy.
     */
    private fun releaseCallUiBindings() {
        removeCallRecycleViewLayoutListener()
        ViewCompat.setOnApplyWindowInsetsListener(mDatabind.rootView, null)
        ViewCompat.setOnApplyWindowInsetsListener(mDatabind.videoButtonLayout, null)
        mDatabind.smallFloatContainer.setOnTouchListener(null)
        mDatabind.recyclerViewCalling.adapter = null
        mDatabind.recyclerViewWaiting.adapter = null
        mDatabind.callButtonRecycleView.adapter = null
    }

    /**
     * When the call is minimized only the local preview is detached, and the engine keeps running
     * for the float window; otherwise the camera manager is destroyed if it was ever created.
     */
    private fun releaseCameraPreview() {
        if (InAppCallFloatManager.isMinimized()) {
            GroupVoiceCallManger.instance.detachLocalVideoPreview()
            return
        }
        if (::cameraManager.isInitialized) {
            cameraManager.destroy()
        }
    }

    /**
     * Removing before posting makes several triggers that come before the run collapse into one
     * refresh.
     */
    private fun scheduleRefreshCallWindowOnFoldChange() {
        window.decorView.removeCallbacks(foldWindowRefreshRunnable)
        window.decorView.post(foldWindowRefreshRunnable)
    }

    //画布点击事件
    private fun setBigUser(userId: String) {
        // 大屏幕样式下先把之前的大屏用户放回原来的位置
        if (GroupVoiceCallManger.instance.isListStyle.get() == ListStyleStyleType.big.type) {
            // Sets userId as the enlarged tile. In big style the previous big user is first put
            // back at its saved index, or at the end when that index is out of range. The chosen
            // user's id and index are then saved and the user moves to the front with isBigMode
            // set. Example: [A,B,C,D], tap C gives [C,A,B,D] with index 2; then tap D: C goes back
            // to 2, giving [A,B,C,D], then [D,A,B,C].
            val moveUserBean =
                groupVoiceCallUserAdapter.data.firstOrNull { it -> it.userId == GroupVoiceCallManger.instance.moveUserID }
            moveUserBean?.let {
                groupVoiceCallUserAdapter.data.remove(it)
                groupVoiceCallUserAdapter.notifyDataSetChanged()
                it.isBigMode = false
                if (GroupVoiceCallManger.instance.moveUserPosition < groupVoiceCallUserAdapter.data.size && GroupVoiceCallManger.instance.moveUserPosition >= 0) {
                    groupVoiceCallUserAdapter.data.add(
                        GroupVoiceCallManger.instance.moveUserPosition,
                        it
                    )
                } else {
                    groupVoiceCallUserAdapter.data.add(it)
                }
                groupVoiceCallUserAdapter.notifyDataSetChanged()
            }

        }
        // 设置新的大屏幕用户
        for (i in groupVoiceCallUserAdapter.data.indices) {
            // Index i is stored as moveUserPosition and used later by setSmall and by the next
            // setBigUser to put the user back.
            GroupVoiceCallManger.instance.isListStyle.set(ListStyleStyleType.big.type)
            val user: VoiceCallUserStatusBean = groupVoiceCallUserAdapter.data[i]
            if (user.userId == userId) {
                GroupVoiceCallManger.instance.moveUserID = userId
                GroupVoiceCallManger.instance.moveUserPosition = i
                groupVoiceCallUserAdapter.data.remove(user)
                user.isBigMode = true
                groupVoiceCallUserAdapter.data.add(0, user)
                groupVoiceCallUserAdapter.notifyDataSetChanged()
                break
            }
        }
        refreshCallGridLayout(groupVoiceCallUserAdapter.data.size, false)
    }

    private fun setClick() {
        // Each top icon presses with its word.
        listOf(mDatabind.btnTopSwitchVoice, mDatabind.btnClose, mDatabind.btnAdd).forEach { it.withWordBox() }
        // The route picker is blocked with a toast while isOccupied reports CALL.
        mDatabind.btnTopSwitchVoice.setOnClickListener {

            if (ClickUtil.isFastClick()) return@setOnClickListener
            if (GroupVoiceCallManger.instance.isOccupied().value == CallState.CALL) {
                ToastUtil.showToast(R.string.meeting_occupied)
                return@setOnClickListener
            }
            // The dialog's item types are not the numbers passed to setAudioRoute: type 1 gives
            // route 1, type 2 gives 2, types 3–4 give 4 and types 7–8 give 3. The icon is set at
            // once, before the route change is reported.
            showSelectAudioRouteDialog(GroupVoiceCallManger.instance.mCurrentAudioRoute) { item ->
                when (item.type) {
                    1 -> {
                        mDatabind.btnTopSwitchVoice.setImageName("call_earpiece_nav.png")
                        GroupVoiceCallManger.instance.setAudioRoute(1)
                    }

                    2 -> {
                        mDatabind.btnTopSwitchVoice.setImageName("call_speaker_nav.png")
                        GroupVoiceCallManger.instance.setAudioRoute(2)
                    }

                    3, 4 -> {
                        mDatabind.btnTopSwitchVoice.setImageName("call_earpiece_nav.png")
                        GroupVoiceCallManger.instance.setAudioRoute(4)
                    }

                    7, 8 -> {
                        mDatabind.btnTopSwitchVoice.setImageName("call_bluetooth_nav.png")
                        GroupVoiceCallManger.instance.setAudioRoute(3)
                    }
                }
            }
        }

        // Marks the call minimized before finishing, so releaseCameraPreview in onDestroy only
        // detaches the preview and the call goes on.
        mDatabind.btnClose.setOnClickListener {
            if (ClickUtil.isFastClick()) return@setOnClickListener
            showSmallFloatVideo(false)
            InAppCallFloatManager.markMinimized()
            finish()
        }

        // Opens the contact picker for joining the call, with every current member whose status is
        // neither 3 nor -1 locked as selected.
        mDatabind.btnAdd.setOnClickListener {
            if (!shouldShowGroupUI()) showSmallFloatVideo(false)
            val mustSelectedContactsList = mutableListOf<String>()
            val currentCallUsers = GroupVoiceCallManger.instance.allUserList.filter {
                it.status != 3 &&
                        it.status != -1
            }
            currentCallUsers.forEach {
                // Keys are "imUserId_tenantId"; a member without an extend value gives
                // "null_null".
                mustSelectedContactsList.add("${it.extendValue?.imUserId}_${it.extendValue?.tenantId}")
            }

            val bundle = Bundle()
            bundle.putInt("type", FriendFragmentType.JOIN_VIDEO_CHAT.type)
            bundle.putInt("myTenantId", appViewModel.currentTenantId.value ?: 0)
            bundle.putStringArray("MustSelectedContactsList", mustSelectedContactsList.toTypedArray())
            bundle.putInt("orgId", 0)
            bundle.putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
            startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle)
        }
    }

    /**
     * Reverses setBigUser: the user loses big mode and goes back to the saved index when it is in
     * range, else to the end, and the style returns to small. The grid is relaid either way, even
     * when the user is not found.
     */
    private fun setSmall(userId: String) {
        val oldItem = groupVoiceCallUserAdapter.data.firstOrNull { it.userId == userId }
        if (oldItem != null) {
            GroupVoiceCallManger.instance.isListStyle().set(ListStyleStyleType.small.type)
            groupVoiceCallUserAdapter.data.remove(oldItem)
            oldItem.isBigMode = false
            val myPosition = GroupVoiceCallManger.instance.moveUserPosition
            if (myPosition < groupVoiceCallUserAdapter.data.size && GroupVoiceCallManger.instance.moveUserPosition >= 0) {
                groupVoiceCallUserAdapter.data.add(GroupVoiceCallManger.instance.moveUserPosition, oldItem)
            }
            else groupVoiceCallUserAdapter.data.add(oldItem)
            groupVoiceCallUserAdapter.notifyDataSetChanged()
        }
        refreshCallGridLayout(groupVoiceCallUserAdapter.data.size)
    }

    /**
     * Makes the float window draggable and tappable. Down records the start; each move shifts it
     * by the raw delta and clamps it inside the parent. On release, a total move under 10dp on
     * both axes counts as a tap and swaps the videos; anything more snaps it to the nearer side.
     * Example at density 3: a 30px slop, so moving 12px and 5px is a tap.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupSmallWindowDrag() {
        var dX = 0f
        var dY = 0f
        var initialTouchX = 0f
        var initialTouchY = 0f
        val dragSlopPx = dp2px(this, 10)

        mDatabind.smallFloatContainer.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.animate().cancel()
                    dX = event.rawX
                    dY = event.rawY
                    initialTouchX = dX
                    initialTouchY = dY
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.rawX - dX
                    val deltaY = event.rawY - dY

                    v.translationX += deltaX
                    v.translationY += deltaY

                    // 边界限制
                    val parent = v.parent as? View ?: return@setOnTouchListener true
                    val parentWidth = parent.width
                    val parentHeight = parent.height
                    val left = v.left + v.translationX
                    val top = v.top + v.translationY
                    val right = left + v.width
                    val bottom = top + v.height

                    // Each edge is clamped by undoing the overshoot; example: left at -20 adds 20
                    // to translationX.
                    if (left < 0) v.translationX -= left
                    if (top < 0) v.translationY -= top
                    if (right > parentWidth) v.translationX -= (right - parentWidth)
                    if (bottom > parentHeight) v.translationY -= (bottom - parentHeight)

                    // The reference point moves each event, so the next delta is counted from here
                    // and not from the first touch.
                    dX = event.rawX
                    dY = event.rawY
                    true
                }

                MotionEvent.ACTION_UP -> {
                    val movedX = abs(event.rawX - initialTouchX)
                    val movedY = abs(event.rawY - initialTouchY)
                    val moved = movedX >= dragSlopPx || movedY >= dragSlopPx

                    if (!moved) {
                        swapSmallAndBigVideo()
                    } else {
                        snapToEdge(v)
                    }
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Snaps horizontally to the side the view's centre is on, 16dp from that edge, and leaves the
     * vertical position alone. Example at density 3: parent 1080, left 800, width 300, translation
     * -100 give centre 850, past 540, so the target is 1080-48-300-800 = -68.
     */
    private fun snapToEdge(v: View) {
        val parent = v.parent as? View ?: return
        val parentWidth = parent.width
        val currentCenterX = v.left + v.translationX + v.width / 2f
        val margin = dp2px(this, 16)

        // 目标：吸附左边或右边
        val targetTranslationX = if (currentCenterX < parentWidth / 2f) {
            margin - v.left
        } else {
            parentWidth - margin - v.width - v.left
        }

        v.animate()
            .translationX(targetTranslationX.toFloat())
            .setDuration(250)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    /**
     * 停止计时器
     */
    private fun stopTimerTask() {
        // Both are cancelled and cleared, so calling this again, or with no timer, does nothing
        // further.
        mGetInviteStatusTimer?.cancel()
        mGetInviteStatusTimerTask?.cancel()
        mGetInviteStatusTimer = null
        mGetInviteStatusTimerTask = null
    }

    /**
     * 显示/隐藏 顶部音频切换按钮
     */
    private fun showTopSwitchVoice(isShow: Boolean) {
        (mDatabind.btnTopSwitchVoice.parent as View).visibility = if (isShow) View.VISIBLE else View.GONE
        mDatabind.btnTopSwitchVoiceArrow.visibility = if (isShow) View.VISIBLE else View.GONE
        // The icon is only refreshed when the button is shown.
        if (isShow) {
            refreshTopSwitchVoiceIcon()
        }
    }

    /**
     * 显示/隐藏 小窗视频
     */
    private fun showSmallFloatVideo(isShow: Boolean) {
        // Hides or shows the whole float container; what sits inside it is set by
        // updateSmallFloatVideoContent.
        mDatabind.smallFloatContainer.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * False only hides the local preview. True builds a new camera manager bound to the preview
     * view, sets it up, then asks for the camera permission, whose grant opens the camera.
     */
    private fun setupCameraPreview(isVideoCall: Boolean) {
        if (!isVideoCall) {
            mDatabind.myVideoPreview.visibility = View.GONE
            return
        }

        cameraManager = CameraPreviewManager()
        cameraManager.setCameraStateListener(this, mDatabind.myVideoPreview)
        cameraManager.setupCamera()
        checkCameraPermission()
    }

    /**
     * Flips the flag applyVideoLayout reads to put the remote side in the big view, then lays out
     * again.
     */
    private fun swapSmallAndBigVideo() {
        GroupVoiceCallManger.instance.mySingVideoIsFloatWindow = !GroupVoiceCallManger.instance.mySingVideoIsFloatWindow
        applyVideoLayout()
    }

    private fun showCallNotification() {
        CallInService.stopService(this)
        ForegroundService.startForegroundService(this)
    }

    /**
     * Returns false while the grid is GONE or the recycler has no height yet, so callers retry;
     * INVISIBLE passes, since it keeps its size. An unforced call with an unchanged height returns
     * true without work; otherwise the new height goes to the page layout manager.
     */
    private fun syncCallRecycleViewLayoutHeight(force: Boolean = false): Boolean {
        if (mDatabind.videoGroupLayout.visibility == View.GONE) return false

        val recycler = mDatabind.recyclerViewCalling
        val finalHeight = recycler.height
        if (finalHeight <= 0) return false
        if (!force && finalHeight == lastCallRecyclerHeight) return true

        lastCallRecyclerHeight = finalHeight
        recycleHeight = finalHeight
        pageLayoutManager.setLayoutHeight(finalHeight)
        recycler.requestLayout()
        return true
    }

    private fun updateCallGridIndicator(pageSize: Int) {
        // Visibility is set on each call, with dots only for more than one page; the dots
        // themselves are rebuilt only when the count changes.
        mDatabind.indicatorLayout.visibility = if (pageSize > 1) View.VISIBLE else View.GONE
        if (pageSize == oldIndicatorPageCount) return

        oldIndicatorPageCount = pageSize
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // These margins are raw pixels, not dp; the first dot starts selected, and onPageChange
        // moves the selection.
        layoutParams.setMargins(8, 8, 8, 8)
        dotViews = mutableListOf()
        dotViews?.clear()
        mDatabind.indicatorLayout.removeAllViews()

        for (i in 0 until pageSize) {
            val dotView = ImageView(this)
            dotView.layoutParams = layoutParams
            dotView.setImageResource(if (i == 0) R.drawable.circle_metting_select else R.drawable.circle_metting_normal)
            dotView.isSelected = i == 0
            dotViews?.add(dotView)
            mDatabind.indicatorLayout.addView(dotView)
        }
    }

    private fun unregisterFinishReceiver() {
        if (!finishReceiverRegistered) return
        finishReceiverRegistered = false
        runCatching { unregisterReceiver(finishReceiver) }
    }

    private fun updateCustomerServiceCallingUi(list: List<VoiceCallUserStatusBean>) {
        // Picks the first other user with status 2, else any other user. A blank or missing avatar
        // falls back to the manager's customerAvatar, and the result is stored as fromHeaderImg,
        // so later layouts show the same picture.
        val peer = list.firstOrNull { it.userId != myImUserId && it.status == 2 }
            ?: list.firstOrNull { it.userId != myImUserId }
        val phoneUrl = peer?.extendValue?.avatar?.takeIf { it.isNotBlank() }
            ?: GroupVoiceCallManger.instance.customerAvatar

        mDatabind.callingHeader.setImageHeaderUrlRadius(phoneUrl, 20)
        mDatabind.callingHeader.visibility = View.VISIBLE
        GroupVoiceCallManger.instance.fromHeaderImg = phoneUrl
    }

    private fun updateSmallFloatVideoContent(isVoiceMode: Boolean) {
        // True shows the float's video view, false its avatar.
        mDatabind.smallFloatVideo.visibility = if (isVoiceMode) View.VISIBLE else View.GONE
        mDatabind.smallFloatHeader.visibility = if (isVoiceMode) View.GONE else View.VISIBLE
    }

    /**
     * Group UI never shows the float. During a call it shows unless my camera is muted and the
     * opponent's is off; example: muted with the opponent camera on still shows it. Any other
     * status hides it.
     */
    private fun updateSmallWindowVisibility() {
        when {
            shouldShowGroupUI() -> showSmallFloatVideo(false)
            eventViewModel.callPhoneStatus.value == CallStatusType.CALLING.type ->
                showSmallFloatVideo(!(GroupVoiceCallManger.instance.muteLocalVideoStream && !GroupVoiceCallManger.instance.opponentPeopleCam))
            else -> showSmallFloatVideo(false)
        }
    }

    /**
     * Wires the shared view model's live data to the screen; every observer except the selection
     * one follows this activity's lifecycle.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        super.createObserver()

        eventViewModel.currentAgoraAudioRoute.observe(this){
            // The latest route is stored, then the speaker button and top icon are brought in line
            // with it.
            curRouting = it
            handleCallStatusChanged(this, it)
        }

        val observer = Observer<SelectedUserBean> {
        }
        selectUserListObserver = observer
        // Attached forever, so onDestroy has to remove it through selectUserListObserver.
        eventViewModel.selectUserList.observeForever(observer)

        requestTelephoneViewModel.userInfoResult.observe(this) {
            handleUserInfoResult(this, it)
        }
        // For customer-service calls the avatar is refreshed after handleMemberList, whatever its
        // early returns did.
        eventViewModel.groupVoiceCallStatusList.observe(this) {
            handleMemberList(this, it)
            if (isCustomerServiceCall()) {
                updateCustomerServiceCallingUi(it)
            }
        }

        // True hides the small text layout, false shows it with the current float text. The same
        // flag picks the float's video or avatar and may bring up the grid.
        eventViewModel.callUiChange.observe(this) {
            Log.d(TAG, "[${javaClass.simpleName}] Observer call UI=$it")
            if (it) {
                mDatabind.smallLayout.visibility = View.GONE
            } else {
                mDatabind.smallFloatText.text = eventViewModel.callFloatWindowText.value ?: ""
                mDatabind.smallLayout.visibility = View.VISIBLE
            }
            updateSmallFloatVideoContent(it)
            handleVideoGroupVisible(this, it)
        }

        // Each status change runs initUI again.
        eventViewModel.callPhoneStatus.observe(this) {
            initUI(it)
        }
    }

    @SuppressLint("ImplicitSamInstance")
    fun finish(type: Int) {
        finish()
    }

    /**
     * 获取被邀请的人员信息
     */
    fun getInvitedPeopleInfo(myImUserId: String, groupId: String) {
        //有人呼入，等待这个人接通
        if (eventViewModel.callPhoneStatus.value == CallStatusType.CALL_IN.type) {
            // Customer-service incoming calls just hide the waiting block and start no poll.
            if (isCustomerServiceCall()) {
                mDatabind.rootWaiting.visibility = View.GONE
                return
            }
            // Any earlier timer is cancelled first, so repeated calls do not pile up polls.
            mGetInviteStatusTimer?.cancel()
            mGetInviteStatusTimerTask?.cancel()

            mGetInviteStatusTimer = Timer()
            val task = object : TimerTask() {
                override fun run() {
                    requestTelephoneViewModel.getGroupCallStatus(myImUserId, groupId)
                }
            }
            mGetInviteStatusTimerTask = task

            // The first run is now, then every 1000ms on the Timer's own thread, until
            // stopTimerTask runs on answer or destroy.
            mGetInviteStatusTimer?.schedule(task, Date(), 1000)
        }
    }

    /**
     * Lays out the screen for one status: CALLING, CALL_IN, JOIN_GROUP_VOICE or CALL_OUT; any
     * other value changes nothing. Each branch chooses grid or one-to-one views, the route button,
     * the local video mute and the button list. getBtnDataList gets 0 in a call, on join and for
     * most outgoing calls, 3 for incoming voice, 1 for incoming video and 2 for outgoing
     * one-to-one voice.
     */
    fun initUI(type: Int) {
        if (type == CallStatusType.CALLING.type) {
            showTopSwitchVoice(true)
            if (shouldShowGroupUI()) {
                mDatabind.videoGroupLayout.visibility = View.VISIBLE
                // Writes the current mute value back through the manager's setter, so the engine
                // matches the flag.
                GroupVoiceCallManger.instance.muteLocalVideoStream(GroupVoiceCallManger.instance.muteLocalVideoStream)
                setupCameraPreview(false)
                mDatabind.myScreenVideo.visibility = View.GONE
                // post() defers the swap until the RecyclerView has been laid out. Nothing is
                // replaced while no member list has come yet.
                mDatabind.recyclerViewCalling.post {
                    eventViewModel.groupVoiceCallStatusList.value?.let { handleMemberList(this, it) }
                }
            } else {
                mDatabind.videoGroupLayout.visibility = View.INVISIBLE
                mDatabind.callingHeader.setImageHeaderUrlRadius(
                    GroupVoiceCallManger.instance.fromHeaderImg, 20
                )
                // One-to-one calls keep the current mute, then lay out the big and small video.
                GroupVoiceCallManger.instance.muteLocalVideoStream(GroupVoiceCallManger.instance.muteLocalVideoStream)
                applyVideoLayout()
            }
            mDatabind.tvTitle.visibility = View.VISIBLE
            mDatabind.tipsText.visibility = View.GONE
            mDatabind.rootWaiting.visibility = View.GONE
            // A one-to-one voice call keeps the other person's picture and name.
            mDatabind.invokeGroup.visibility = if (shouldShowGroupUI() || !isVoiceCallChannel()) View.GONE else View.VISIBLE
            mDatabind.invokeTipsText.visibility = View.GONE
            callButtonAdapter.setList(GroupVoiceCallManger.instance.getBtnDataList(0))
        } else if (type == CallStatusType.CALL_IN.type) {
            showTopSwitchVoice(false)
            if (shouldShowGroupUI()) {
                if (CallManager.mChannelType == UserCallStatusBean.ChannelType.GROUP_VOICE.type ||
                        CallManager.mChannelType == UserCallStatusBean.ChannelType.SINGLE_VOICE.type ||
                        CallManager.mChannelType == UserCallStatusBean.ChannelType.CUSTOMER_SERVICE_CALL.type) {
                    setupCameraPreview(false)
                    callButtonAdapter.setList(GroupVoiceCallManger.instance.getBtnDataList(3))
                    if (CallManager.mChannelType == UserCallStatusBean.ChannelType.CUSTOMER_SERVICE_CALL.type) {
                        if (GroupVoiceCallManger.instance.customerServiceUserType == 0) { // 客户
                            mDatabind.invokeTipsText.text = getString(R.string.voice_chat_invite_you_customer)
                        } else { // 用户
                            mDatabind.invokeTipsText.text = getString(R.string.voice_chat_invite_you_client)
                        }
                    } else {
                        mDatabind.invokeTipsText.text = getString(R.string.voice_group_chat_invite_you, intent.getStringExtra("groupName").orEmpty())
                    }
                    // Incoming voice calls start with local video muted.
                    GroupVoiceCallManger.instance.muteLocalVideoStream = true
                } else {
                    mDatabind.invokeTipsText.text = getString(R.string.video_group_chat_invite_you, intent.getStringExtra("groupName").orEmpty())
                    setupCameraPreview(true)
                    callButtonAdapter.setList(GroupVoiceCallManger.instance.getBtnDataList(1))
                }

                mDatabind.videoGroupLayout.visibility = View.INVISIBLE
            } else {
                mDatabind.videoGroupLayout.visibility = View.INVISIBLE
                // A one-to-one call shows its caller above; the call members' list is a group call's.
                mDatabind.rootWaiting.visibility = View.GONE

                // Logs the channel type and business id that choose the one-to-one path below.
                Log.e(TAG, "CallManager.mChannelType: ${CallManager.mChannelType}" +
                        "  mBusinessID:${CallManager.mBusinessID}")

                if (isCustomerServiceCall() ||
                    CallManager.mChannelType == UserCallStatusBean.ChannelType.SINGLE_VOICE.type) {
                    mDatabind.invokeTipsText.text = if (isCustomerServiceCall()) {
                        getCustomerServiceInviteTips()
                    } else {
                        getString(R.string.voice_chat_invite_you)
                    }
                    setupCameraPreview(false)
                    GroupVoiceCallManger.instance.muteLocalVideoStream = true
                    callButtonAdapter.setList(GroupVoiceCallManger.instance.getBtnDataList(3))
                } else {
                    mDatabind.invokeTipsText.text = getString(R.string.video_chat_invite_you)
                    setupCameraPreview(true)
                    callButtonAdapter.setList(GroupVoiceCallManger.instance.getBtnDataList(1))
                }
            }

            (mDatabind.btnAdd.parent as View).visibility = View.GONE
            // Fills the caller's avatar and name and stores them in the manager for later layouts.
            setInvitedUserInfo()

            eventViewModel.callFloatWindowText.value = getString(R.string.waiting)
            // The grid ends hidden on every incoming path, so handleMemberList sends members to
            // the waiting list until the call is answered.
            mDatabind.videoGroupLayout.visibility = View.INVISIBLE
            mDatabind.invokeTipsText.visibility = View.VISIBLE
        } else if (type == CallStatusType.JOIN_GROUP_VOICE.type) {
            // Joining turns group UI on unless the call is customer service.
            GroupVoiceCallManger.instance.showGroupUI = !isCustomerServiceCall()
            showTopSwitchVoice(true)

            if (shouldShowGroupUI()) {
                mDatabind.videoGroupLayout.visibility = View.VISIBLE
                mDatabind.myScreenVideo.visibility = View.GONE
            } else {
                mDatabind.videoGroupLayout.visibility = View.INVISIBLE
                setInvitedUserInfo()

                mDatabind.callingHeader.setImageHeaderUrlRadius(
                    GroupVoiceCallManger.instance.fromHeaderImg, 20)
                mDatabind.myScreenVideo.visibility = View.GONE
            }

            setupCameraPreview(false)
            callButtonAdapter.setList(GroupVoiceCallManger.instance.getBtnDataList(0))

            // Local video starts on only when the channel is neither group voice nor customer
            // service; example: a group video join leaves it on.
            if (CallManager.mChannelType != UserCallStatusBean.ChannelType.GROUP_VOICE.type &&
                CallManager.mChannelType != UserCallStatusBean.ChannelType.CUSTOMER_SERVICE_CALL.type) {
                GroupVoiceCallManger.instance.muteLocalVideoStream = false
            } else {
                GroupVoiceCallManger.instance.muteLocalVideoStream = true
            }
            GroupVoiceCallManger.instance.muteLocalVideoStream(GroupVoiceCallManger.instance.muteLocalVideoStream)
        } else if (type == CallStatusType.CALL_OUT.type) { //主呼
            showTopSwitchVoice(true)
            if (shouldShowGroupUI()) {
                mDatabind.tipsText.visibility = View.INVISIBLE
                mDatabind.tvTitle.visibility = View.VISIBLE
                mDatabind.tvTitle.text = getString(R.string.video_chat_title)
                setupCameraPreview(false)
                mDatabind.myScreenVideo.visibility = View.GONE
                mDatabind.videoGroupLayout.visibility = View.VISIBLE

                // Group voice starts with the camera muted and group video with it on; other
                // channel types keep the current value.
                if (CallManager.mChannelType == UserCallStatusBean.ChannelType.GROUP_VOICE.type) {
                    GroupVoiceCallManger.instance.muteLocalVideoStream = true
                } else if (CallManager.mChannelType == UserCallStatusBean.ChannelType.GROUP_VIDEO.type) {
                    GroupVoiceCallManger.instance.muteLocalVideoStream = false
                }

                callButtonAdapter.setList(GroupVoiceCallManger.instance.getBtnDataList(0))
                GroupVoiceCallManger.instance.muteLocalVideoStream(GroupVoiceCallManger.instance.muteLocalVideoStream)
            } else {
                mDatabind.tvTitle.visibility = View.GONE
                mDatabind.tipsText.visibility = View.VISIBLE
                setInvitedUserInfo()
                mDatabind.videoGroupLayout.visibility = View.INVISIBLE
                // One-to-one calls start with video unless the channel is single voice or customer
                // service; single voice gets button list 2, customer service list 0.
                if (CallManager.mChannelType != UserCallStatusBean.ChannelType.SINGLE_VOICE.type &&
                    !isCustomerServiceCall()) {
                    setupCameraPreview(true)
                    GroupVoiceCallManger.instance.muteLocalVideoStream = false
                    GroupVoiceCallManger.instance.muteLocalVideoStream(false)
                    callButtonAdapter.setList(GroupVoiceCallManger.instance.getBtnDataList(0))
                } else {
                    setupCameraPreview(false)
                    GroupVoiceCallManger.instance.muteLocalVideoStream = true
                    GroupVoiceCallManger.instance.muteLocalVideoStream(true)
                    if (isCustomerServiceCall()) {
                        callButtonAdapter.setList(GroupVoiceCallManger.instance.getBtnDataList(0))
                    } else {
                        callButtonAdapter.setList(GroupVoiceCallManger.instance.getBtnDataList(2))
                    }
                }
            }
            // The float window shows the waiting text until the call connects.
            eventViewModel.callFloatWindowText.value = getString(R.string.waiting)
            mDatabind.rootWaiting.visibility = View.GONE
            mDatabind.invokeTipsText.visibility = View.GONE
        }
    }

    /**
     * Sets up the screen in a fixed order: window flags and receiver, window chrome, then the
     * starting status and call ids from the intent, the channel on the manager, the first initUI,
     * permissions, clicks and finally both adapters. initUI runs before the adapters exist; its
     * CALLING branch only reaches the grid adapter inside a post, which runs after this method
     * returns.
     */
    override fun initView(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        disableActivityAutofill()
        // Same action string as ACTION_FINISH; the flag set next lets onDestroy unregister it
        // once.
        ContextCompat.registerReceiver(
            this,
            finishReceiver,
            IntentFilter("com.android.steadywork.action.FINISH_GROUP_VOICE_CALL"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        finishReceiverRegistered = true

        applyCallWindowChrome()
        NavigationBarHider.hideNavigationBar(this)
        applyCallWindowInsets()
        refreshCallStatusBarHeight()
        refreshCallContentFrame()

        mDatabind.viewModel = mViewModel
        StatusBarUtil.setDarkMode(this)

        // 仅在首次创建或非单屏布局时写入初始通话状态
        if (savedInstanceState == null || !isSingleScreenLayout()) {
            // Without a "type" extra the call is treated as outgoing.
            eventViewModel.callPhoneStatus.value =
                intent.getIntExtra("type", CallStatusType.CALL_OUT.type)
        }

        // 初始化参数
        groupId = intent.getStringExtra("groupId").toString()
        autoAnswer = intent.getBooleanExtra("autoAnswer", false)
        myTenantId = intent.getIntExtra("myTenantId", 0)
        GroupVoiceCallManger.instance.setMyTenantId(myTenantId)
        myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
        // Customer-service calls turn group UI off before any layout is chosen.
        if (isCustomerServiceCall()) {
            GroupVoiceCallManger.instance.setShowGroupUI(false)
        }
        fromNickName = intent.getStringExtra("fromNickName")
            ?: GroupVoiceCallManger.instance.fromNickName
        fromImUserId = intent.getStringExtra("fromImUserId")
            ?: GroupVoiceCallManger.instance.fromImUserId
        
        // 初始化按钮列表
        initButtonRecycleView()

        fromNickName?.let { GroupVoiceCallManger.instance.setFromNickName(it) }
        fromImUserId?.let { GroupVoiceCallManger.instance.setFromImUserId(it) }
        // A missing extra turns into the string "null" through toString, so both an empty id and
        // "null" mean the screen reopens an existing call.
        openByMinWindow = TextUtils.isEmpty(groupId) || groupId == "null"
        if (!TextUtils.isEmpty(groupId) && groupId != "null") {
            GroupVoiceCallManger.instance.groupId = groupId
            GroupVoiceCallManger.instance.setChannel(groupId, myImUserId, 0)
        }
        // Restoring from the float window: channel, IM id and tenant come from the manager, and
        // the current route is written back to its own live value.
        if (openByMinWindow) {
            groupId = GroupVoiceCallManger.instance.channel
            myImUserId = GroupVoiceCallManger.instance.myImUserId
            myTenantId = appViewModel.getMyTenantIdByImUserId(GroupVoiceCallManger.instance.myImUserId)
            eventViewModel.currentAgoraAudioRoute.set(eventViewModel.currentAgoraAudioRoute.get())
        } else {
            // An incoming call starts the manager's countdown and makes sure the call session and
            // socket exist for the tenant.
            if (eventViewModel.callPhoneStatus.value == CallStatusType.CALL_IN.type) {
                GroupVoiceCallManger.instance.startCountDown()
            }
            GroupVoiceCallManger.instance.groupId = groupId
            GroupVoiceCallManger.instance.setChannel(groupId, myImUserId, 1)
            if (eventViewModel.callPhoneStatus.value == CallStatusType.CALL_IN.type) {
                CallSignalingCoordinator.ensureCallSessionAndSocket(myTenantId)
            }
        }
        
        // 获取被邀请成员信息
        getInvitedPeopleInfo(myImUserId, groupId)
        // Polling the invited members only starts for incoming calls; outgoing and join calls set
        // the channel again with their own mode numbers.
        if (!openByMinWindow) { //不是从 悬浮窗 回来的
            if (eventViewModel.callPhoneStatus.value == CallStatusType.CALL_OUT.type) { //是主动呼出的
                GroupVoiceCallManger.instance.groupId = groupId
                GroupVoiceCallManger.instance.setChannel(groupId, myImUserId, 2)
            } else if (eventViewModel.callPhoneStatus.value == CallStatusType.JOIN_GROUP_VOICE.type) {
                GroupVoiceCallManger.instance.groupId = groupId
                GroupVoiceCallManger.instance.setChannel(groupId, myImUserId, 3)
                // A failed join shows the busy toast only for code 50, but always resets the
                // status and closes. A successful join moves to CALLING through postValue, so the
                // status observer lays out the call, and then the manager joins the media channel.
                MessageCenter.getInstance().joinGroupVoice(
                    groupId, myImUserId,
                    object : V2TIMCallback {
                        override fun onError(code: Int, msg: String) {
                            if (code == 50) {
                                ToastUtil.showToast(R.string.chat_group_calling)
                            }
                            eventViewModel.callPhoneStatus.postValue(CallStatusType.NOTHING.type)
                            finish(1)
                        }

                        override fun onSuccess() {
                            // Joined, the user is in the call (as one who answers).
                            eventViewModel.callPhoneStatus.postValue(CallStatusType.CALLING.type)
                            GroupVoiceCallManger.instance.joinAgora()
                        }
                    })
            }
        }

        // 初始化 ui
        eventViewModel.callPhoneStatus.value?.let { initUI(it) }
        // Skipped for auto-answer and while finishing. A full grant, when notifications are
        // allowed, replaces the incoming-call service with the foreground service; a permanent
        // denial opens the settings page.
        if (!autoAnswer && !isFinishing()) {
            // 申请权限
            XXPermissions.with(this)
                .permission(GroupVoiceCallManger.requiredPermissions)
                .interceptor(PermissionInterceptor())
                .request(object : OnPermissionCallback {
                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        super.onDenied(permissions, never)
                        hasPermissions = false
                        if (never) {
                            App.isNeedDisconnect = true
                            XXPermissions.startPermissionActivity(
                                this@GroupVoiceCallActivity
                            )
                        }
                    }

                    override fun onGranted(permissions: List<String>, all: Boolean) {
                        if (all) {
                            hasPermissions = true
                            if (NotificationUtils.canShowNotification(this@GroupVoiceCallActivity)) {
                                CallInService.stopService(this@GroupVoiceCallActivity)
                                ForegroundService.startForegroundService(this@GroupVoiceCallActivity)
                            }
                        }
                    }
                })
        }
        setClick()
        setupSmallWindowDrag()

        // Five columns for waiting members.
        mDatabind.recyclerViewWaiting.layoutManager = GridLayoutManager(
            baseContext, 5
        )
        groupVoiceCallUserWaitingAdapter = GroupVoiceCallUserWaitingAdapter()
        groupVoiceCallUserWaitingAdapter.setDiffCallback(VoiceCallDiffCallBack())
        mDatabind.recyclerViewWaiting.adapter = groupVoiceCallUserWaitingAdapter
        groupVoiceCallUserAdapter = GroupVoiceCallUserAdapter()
        groupVoiceCallUserAdapter.setDiffCallback(VoiceCallDiffCallBack())
        initCallRecycleView()
        showAddPeopleBtn()
    }

    /**
     * Coming back to full screen removes the in-app float window, hides the navigation bar again
     * and reapplies the button inset. The frame reset runs 10ms later.
     */
    override fun onResume() {
        super.onResume()
        if (InAppCallFloatManager.isMinimized()) {
            InAppCallFloatManager.destroy()
        }
        // 强制隐藏导航栏
        NavigationBarHider.hideNavigationBar(this)
        ViewCompat.requestApplyInsets(mDatabind.videoButtonLayout)
        if (!shouldShowGroupUI()) {
            updateSmallWindowVisibility()
        }
        mainHandler.postDelayed({ refreshCallContentFrame() }, 10)
    }

    /**
     * Picture-in-picture is entered automatically only during a connected call, on a supported
     * device, and when not already in it or finishing.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // 当app即将进入后台时自动进入画中画模式
        if (PiPHelper.isPiPSupported() && !isInPiPMode && !isFinishing) {
            if (eventViewModel.callPhoneStatus.value == CallStatusType.CALLING.type) {
                PiPHelper.enterPiPMode(this)
            }
        }
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        handlePiPModeChanged(isInPictureInPictureMode)
    }

    override fun onStop() {
        super.onStop()
        // The float is hidden whenever the screen stops being visible; onResume decides again for
        // one-to-one calls.
        showSmallFloatVideo(false)
    }

    /**
     * Registers for both onMessageEvent handlers, unregistered in onDestroy, and asks the manager
     * for audio focus.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // 请求音频焦点
        GroupVoiceCallManger.instance.requestAudioFocus()
    }

    /**
     * CALLING brings the title back. NOTHING closes the screen unless the forced-logout dialog is
     * on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TelephoneCallStatusEvent) {
        if (!isFinishing()) {
            val status = event.status
            if (status == CallStatusType.CALLING.type) {
                mDatabind.tvTitle.visibility = View.VISIBLE
            } else if (status == CallStatusType.NOTHING.type
                && !appViewModel.forceLogoutDialogIsShowing.get()
            ) {
                // 关闭界面
                finish(10)
            }
        }
    }

    /**
     * Releases everything this screen set up before calling super: autofill, receiver, views,
     * camera, the pending fold refresh, the keep-screen-on flag, the poll, the forever observer
     * and EventBus.
     */
    @SuppressLint("ImplicitSamInstance")
    override fun onDestroy() {
        releaseAutofillClient()
        unregisterFinishReceiver()
        releaseCallUiBindings()
        releaseCameraPreview()
        window.decorView.removeCallbacks(foldWindowRefreshRunnable)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        stopTimerTask()
        selectUserListObserver?.let {
            eventViewModel.selectUserList.removeObserver(it)
        }
        selectUserListObserver = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * Back is swallowed, so the screen is left only through its own buttons, broadcasts or status
     * changes.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Selects the dot at the new page index and clears the rest; an index past the dots leaves all
     * of them unselected.
     */
    override fun onPageChange(index: Int) {
        dotViews?.let { dotViews ->
            for (i in dotViews.indices) {
                val v = dotViews[i]
                if (v != null) {
                    v.isSelected = index == i
                    v.setImageResource(if (index == i) R.drawable.circle_metting_select else R.drawable.circle_metting_normal)
                }
            }
        }
    }

    override fun onCameraOpened() {
        // 相机已打开
    }

    override fun onCameraClosed() {
        // 相机已关闭
    }

    override fun onCameraError(error: String) {
        // 相机错误
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Physical density is restored first, then one refresh of the window and grid is queued.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DisplayDensityManager.ensurePhysicalDensity(this)
        scheduleRefreshCallWindowOnFoldChange()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Regaining focus queues the same refresh, which coalesces with any from a configuration
        // change.
        if (hasFocus && !isFinishing && !isDestroyed) {
            scheduleRefreshCallWindowOnFoldChange()
        }
    }

    /**
     * 设置被邀请人信息
     */
    fun setInvitedUserInfo(){
        // The first invited user supplies avatar and name when there is one. Otherwise
        // customer-service calls use the customer's name and, depending on
        // customerServiceUserType, the group member's avatar or the stored customer avatar. Other
        // calls look the caller up by fromImUserId. Each path writes fromNickName and
        // fromHeaderImg back to the manager.
        if(GroupVoiceCallManger.getInstance().invitedUserList.size > 0){
            mDatabind.invokeGroup.visibility = View.VISIBLE
            val invitedUserStatus = GroupVoiceCallManger.getInstance().invitedUserList[0]
            mDatabind.ivWaitingHeader.setImageHeaderUrlRadius(invitedUserStatus.extendValue?.avatar, 20)
            mDatabind.callingHeader.setImageHeaderUrlRadius(invitedUserStatus.extendValue?.avatar, 20)
            mDatabind.tvWaitingName.text = invitedUserStatus.extendValue?.nickName
            mDatabind.tvTitle.visibility = View.GONE
            invitedUserStatus.extendValue?.nickName?.let {
                GroupVoiceCallManger.getInstance().fromNickName = it
            }
            invitedUserStatus.extendValue?.avatar?.let {
                GroupVoiceCallManger.getInstance().fromHeaderImg = it
            }
        }else{

            if(CallManager.mChannelType == UserCallStatusBean.ChannelType.CUSTOMER_SERVICE_CALL.type){
                if(GroupVoiceCallManger.getInstance().customerServiceUserType != 0){
                    fromImUserId?.let {
                        val member = GroupMemberManager.searchByGroupIdAndImUserId(groupId, it, myTenantId)
                        mDatabind.invokeGroup.visibility = View.VISIBLE
                        mDatabind.ivWaitingHeader.setImageHeaderUrlRadius(member?.avatar, 20)
                        mDatabind.callingHeader.setImageHeaderUrlRadius(member?.avatar, 20)
                        mDatabind.tvWaitingName.text = GroupVoiceCallManger.getInstance().customerUserName
                        mDatabind.tvTitle.visibility = View.GONE
                        GroupVoiceCallManger.getInstance().fromNickName = GroupVoiceCallManger.getInstance().customerUserName
                        member?.avatar?.let {
                            GroupVoiceCallManger.getInstance().fromHeaderImg = it
                        }
                    }
                }else{
                    mDatabind.invokeGroup.visibility = View.VISIBLE
                    mDatabind.ivWaitingHeader.setImageHeaderUrlRadius(GroupVoiceCallManger.getInstance().customerAvatar, 20)
                    mDatabind.callingHeader.setImageHeaderUrlRadius(GroupVoiceCallManger.getInstance().customerAvatar, 20)
                    mDatabind.tvWaitingName.text = GroupVoiceCallManger.getInstance().customerName
                    mDatabind.tvTitle.visibility = View.GONE
                    GroupVoiceCallManger.getInstance().fromNickName = GroupVoiceCallManger.getInstance().customerName
                    GroupVoiceCallManger.getInstance().fromHeaderImg = GroupVoiceCallManger.getInstance().customerAvatar
                }
            }else{
                fromImUserId?.let {
                    val member = GroupMemberManager.searchByGroupIdAndImUserId(groupId, it, myTenantId)
                    mDatabind.invokeGroup.visibility = View.VISIBLE
                    mDatabind.ivWaitingHeader.setImageHeaderUrlRadius(member?.avatar, 20)
                    mDatabind.callingHeader.setImageHeaderUrlRadius(member?.avatar, 20)
                    // A caller whose group's members this phone doesn't hold yet is named as the call's notice names them.
                    mDatabind.tvWaitingName.text = member?.nickName ?: fromNickName
                    mDatabind.tvTitle.visibility = View.GONE
                    member?.nickName?.let {
                        GroupVoiceCallManger.getInstance().fromNickName = it
                    }
                    member?.avatar?.let {
                        GroupVoiceCallManger.getInstance().fromHeaderImg = it
                    }
                }
            }


        }
    }

    /**
     * 是否展示添加成员按钮
     */
    fun showAddPeopleBtn(){
        // Customer-service calls never offer adding people; every other channel shows the add
        // button.
        if(CallManager.mChannelType == UserCallStatusBean.ChannelType.CUSTOMER_SERVICE_CALL.type){
            (mDatabind.btnAdd.parent as View).visibility = View.GONE
        }else{
            (mDatabind.btnAdd.parent as View).visibility = View.VISIBLE

        }
    }

    /**
     * 把a列表的数据同步到b列表(保留b列表其他信息，只修改是否开启了视频，是否占线)
     */
    fun syncBListWithAOptimize(alist: List<VoiceCallUserStatusBean>, blist: List<VoiceCallUserStatusBean>) {
        // 构建用户信息Map，键为userId
        val userInfoMap = alist.associateBy { it.userId }

        // Only the open-video and occupied flags are copied; all other fields of the manager's
        // beans stay as they are. Matching goes through a userId map, so duplicate ids in the new
        // list resolve to the last one, and an entry without an extend value on either side is
        // skipped.
        blist.forEach { userB ->
            userInfoMap[userB.userId]?.let { userInfoA ->
                val extendA = userInfoA.extendValue ?: return@let
                val extendB = userB.extendValue ?: return@let

                // 更新状态（null安全检查）
                extendB.isOpenVideo = extendA.isOpenVideo
                extendB.isOccupied = extendA.isOccupied
            }
        }
    }

    /**
     * 接收通话小窗口文本消息通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TelephoneCallFloatWindowTextEvent) {
        // The title takes the float text while the screen is not finishing and a call is active.
        if (!isFinishing) {
            if (eventViewModel.callPhoneStatus.value != CallStatusType.NOTHING.type) {
                mDatabind.tvTitle.text = event.text
            }
        }
    }

}
