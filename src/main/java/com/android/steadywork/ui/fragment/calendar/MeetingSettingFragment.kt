/*
 * Shows and edits the meeting settings screen: this device's preferences are kept in the CacheUtil
 * meeting set, and for the current host the room permissions are mirrored in
 * ConferenceController.roomState. Taps arrive through ProxyClick, which is bound to the layout.
 * Local preferences go straight to update, which sets the switch, the cached field and, for room
 * permissions, roomState. Room-permission taps go through getMeetingRoomState, which sends the
 * whole permission set with one flag flipped and records the click in pendingClickType; the
 * meetingRoomStateResult observer then applies the click or reverts it. Resolution changes write
 * the label at once and are stored in the cache and roomState only on a successful response, and
 * initUI rebuilds every switch and runs again when the host changes.
 */
package com.android.steadywork.ui.fragment.calendar

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showEmpty
import com.android.steadywork.app.ext.showError
import com.android.steadywork.app.ext.showMeetingBigItemType
import com.android.steadywork.app.ext.showMeetingResolution
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.databinding.FragmentMeetingSettingBinding
import com.android.steadywork.ui.adapter.calendar.MeetingAdapter
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel
import com.android.steadywork.viewmodel.state.MeetingViewModel
import com.kingja.loadsir.core.LoadService
import com.dalralia.data.model.MeetingRoomStateReq
import com.dalralia.ext.isMeetingHostNow
import com.dalralia.manager.ConferenceController
import com.dalralia.viewmodel.request.RequestRealTimeViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import me.hgj.jetpackmvvm.ext.parseState

/**
 * Implements View.OnClickListener, but onClick matches no view ids; the switches are driven by
 * ProxyClick instead.
 */
class MeetingSettingFragment :
    BaseFragment<MeetingViewModel, FragmentMeetingSettingBinding>(),
    View.OnClickListener {

    /**
     * Scoped to this fragment; used only for the meeting room list and its retry.
     */
    private val requestCalendarViewModel: RequestCalendarViewModel by viewModels()

    /**
     * Scoped to this fragment; it carries both the resolution request and the room-permission
     * request, and createObserver observes the results of both.
     */
    private val requestRealTimeViewmodel: RequestRealTimeViewModel by viewModels()

    private val adapter: MeetingAdapter by lazy { MeetingAdapter() }

    /**
     * Its tenantId goes to the adapter and to the room-list retry, and 0 is used when this is
     * null.
     */
    var selectBean: EnterpriseInfo? = null

    /**
     * Turns selectDate into the yyyy-MM-dd reservationId used by the room-list retry; it uses the
     * device's default locale.
     */
    val formatter = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Starts at the current moment; only its date part reaches the request, through formatter.
     */
    var selectDate: Calendar = Calendar.getInstance()

    /**
     * Switches the room list between its success, empty and error views; because it is lateinit,
     * it has to be assigned before getMeetingRoomResult delivers a value.
     */
    private lateinit var loadSir: LoadService<Any>

    /**
     * Holds the room-permission click being handled. The result observer and
     * revertRoomStateSwitch read it when the response arrives; a second click before then is
     * reset and does not change which switch that response is applied to.
     */
    private var clickType: String = ""

    // Room-permission click whose request is still waiting for a response.
    private var pendingClickType: String = ""

    // canChat value carried by the pending request.
    private var sentCanChat: Boolean = false

    //分辨率
    private var resolutionType: Int = 0

    /**
     * Bound as the layout's click handler in initView. The room-permission methods only record
     * clickType and defer to getMeetingRoomState. The personal preferences flip the cached value
     * and hand it to update, so they take effect without any request.
     */
    inner class ProxyClick {


        /**
         * 允许成员重命名
         */
        fun rename() {

            clickType = "allowRename"
            getMeetingRoomState()
        }

        /**
         * 分辨率
         */
        fun setHdScreen() {

            // Read from roomState rather than the cache, so the picker opens on the resolution now
            // in force; the !! throws if roomState holds none.
            val resolution = ConferenceController.instance.roomState.mResolution.get()

            showMeetingResolution(resolution!!) {

                // The picker is shown to everyone, but only the host's choice is applied and sent;
                // others get a toast and the label stays as it was.
                if (isMeetingHostNow()) {
                    upDateResolution(it, true)
                } else {
                    ToastUtil.showToast(requireActivity().getString(R.string.meeting_setting_noHost))
                }
            }
        }

        /**
         * 是否显示会议时长
         */
        fun showMeetingDuration() {
            // Stays on this device: the negated cached flag goes to update, which stores it and
            // sets the switch.
            update("showMeetingDuration", !CacheUtil.getMeetingSet().showMeetingDuration)
        }

        fun switchCanChat() {
            clickType = "canChat"
            getMeetingRoomState()
        }

        fun turnOnVideo() {
            clickType = "enableVideo"
            getMeetingRoomState()
        }

        fun unmuteOneself() {
            clickType = "selfUnmute"
            getMeetingRoomState()
        }

        fun switchSpeaker() {
            update("autoSpeakerOn", !CacheUtil.getMeetingSet().autoSpeakerOn)
        }

        fun switchMicro() {
            update("autoMicOn", !CacheUtil.getMeetingSet().autoMicOn)
        }

        fun switchFloat() {
            update("enableFloatingWindow", !CacheUtil.getMeetingSet().enableFloatingWindow)
        }

        /**
         * 允许成员控制字幕转写
         */
        fun switchTranscription() {
            clickType = "allowTranscription"
            getMeetingRoomState()
        }

        fun switchWaitingRoom() {

            clickType = "enableWaitingRoom"
            getMeetingRoomState()
        }

        /**
         * 弹幕开关
         */
        fun switchDanmaku() {

            // Danmaku state lives in userState rather than the cache; update writes it back there
            // and leaves the cached meeting set unchanged.
            val danmakuEnabled = ConferenceController.instance.userState.danmakuEnabled.get()
            update("danmaku", !danmakuEnabled)
        }

        /**
         * 是否允许双击
         */
        fun canDoubleClick() {

            // The new value goes three ways: to the cache and switch via update, to userState for
            // the running meeting, and to a posted meetingSettingClickDouble event.
            val enabled = !CacheUtil.getMeetingSet().canDoubleClick
            update("canDoubleClick", enabled)
            ConferenceController.instance.userState.canDoubleClick.set(enabled)

            eventViewModel.meetingSettingClickDouble.postValue(true)
        }

        fun switchCamera() {
            update("autoCameraOn", !CacheUtil.getMeetingSet().autoCameraOn)
        }

        //大图
        fun setBigItem() {
            // The picker starts at the cached choice; the result is only cached, with no label
            // change and no request.
            val bigType = CacheUtil.getMeetingSet().bigItemType
            showMeetingBigItemType(bigType) {
                upDateBigItem(it)
            }
        }

        /**
         * 共享屏幕
         */
        fun share() {
            clickType = "enableShare"
            getMeetingRoomState()
        }

        /**
         * 网络测试
         */
        fun netTest() {

            // Calling is checked second but takes precedence: when both are true, the calling
            // message is shown.
            val isInMeeting = ConferenceController.instance.isInRoom()
            val isCalling = CallManager.checkIsCalling(false)

            if (!isInMeeting && !isCalling) {

                // The test screen opens only when neither a meeting nor a call is active.
                startContainerActivity(MeetingNetTestFragment::class.java.canonicalName!!)

            } else if (isCalling) {
                ToastUtil.showToast(getString(R.string.calling_phone_not_net_tips))
            } else {
                ToastUtil.showToast(getString(R.string.meeting_room_not_net_tips))
            }
        }
    }

    /**
     * Writes only the cache; nothing on this screen displays the choice.
     */
    fun upDateBigItem(type: Int) {
        val meetingSet = CacheUtil.getMeetingSet()
        meetingSet.bigItemType = type
        CacheUtil.setMeetingSet(meetingSet)
    }

    @SuppressLint("SetTextI18n")
    fun upDateResolution(type: Int, isNetUpDate: Boolean = false) {
        // Saved so the meetingResolutionResult observer knows which value to store when the
        // response arrives.
        resolutionType = type
        // The label shows the number with a P suffix, so 720 becomes 720P; it changes before the
        // server answers and is reverted on failure.
        mDatabind.resolutionText.setText("${type}P")
        // initUI passes false, so the label is set without sending a request.
        if (isNetUpDate) {

            // meetingId must be present in roomState, or the !! throws.
            requestRealTimeViewmodel.setMeetingResolution(
                ConferenceController.instance.roomState.meetingId.get()!!,
                type
            )
        }
    }

    /**
     * Applies one setting by key: it sets the switch, the cached field and, for room permissions,
     * the matching roomState value. An unlisted key leaves everything as is, although the cache is
     * still written back. Callers pass the new value, not the old one.
     */
    fun update(field: String, isOpen: Boolean) {

        // Read fresh on each call, so the consecutive calls made from initUI see each other's
        // writes.
        val meetingSet = CacheUtil.getMeetingSet()
        when (field) {
            "autoMicOn" -> {
                mDatabind.ivSwitchMicro.setSwitchChecked(isOpen)
                meetingSet.autoMicOn = isOpen
            }

            "autoCameraOn" -> {
                mDatabind.ivSwitchCamera.setSwitchChecked(isOpen)
                meetingSet.autoCameraOn = isOpen
            }

            "autoSpeakerOn" -> {
                mDatabind.ivSwitchSpeaker.setSwitchChecked(isOpen)
                meetingSet.autoSpeakerOn = isOpen
            }

            "enableFloatingWindow" -> {
                // The floating-window control is shown through image names rather than a checked
                // state.
                mDatabind.ivSwitchFloat.setImageName(
                    if (isOpen) "switch_open_icon.png"
                    else "switch_close_icon.png"
                )
                meetingSet.enableFloatingWindow = isOpen
            }

            "enableShare" -> {
                mDatabind.ivSharePermission.setSwitchChecked(isOpen)
                meetingSet.enableShare = isOpen
                ConferenceController.instance.roomState.canShare.set(isOpen)
            }

            "canDoubleClick" -> {
                mDatabind.canDoubleClickSwitch.setSwitchChecked(isOpen)
                meetingSet.canDoubleClick = isOpen
            }

            "showMeetingDuration" -> {
                mDatabind.showMeetingDuration.setSwitchChecked(isOpen)
                meetingSet.showMeetingDuration = isOpen
            }

            "enableVideo" -> {
                mDatabind.ivVideoPermission.setSwitchChecked(isOpen)
                meetingSet.enableVideo = isOpen
                ConferenceController.instance.roomState.canOpenCamera.set(isOpen)
            }

            "canChat" -> {
                mDatabind.ivCanChat.setSwitchChecked(isOpen)
                meetingSet.canChat = isOpen
                // Setting roomState.canChat also fires the observer in createObserver that sets
                // this same switch.
                ConferenceController.instance.roomState.canChat.set(isOpen)
            }

            "allowRename" -> {
                mDatabind.ivChangeName.setSwitchChecked(isOpen)
                meetingSet.allowRename = isOpen
                ConferenceController.instance.roomState.canChangeName.set(isOpen)
            }

            "selfUnmute" -> {
                mDatabind.ivUnmuteOneself.setSwitchChecked(isOpen)
                meetingSet.selfUnmute = isOpen
                ConferenceController.instance.roomState.canUnMuted.set(isOpen)
            }

            "allowTranscription" -> {
                mDatabind.ivTranscriptionPermission.setSwitchChecked(isOpen)
                meetingSet.allowMembersControlTranscription = isOpen
                ConferenceController.instance.roomState.allowMembersControlTranscription.set(isOpen)
            }

            "enableWaitingRoom" -> {
                mDatabind.ivWaitingRoom.setSwitchChecked(isOpen)
                meetingSet.enableWaitingRoom = isOpen
                ConferenceController.instance.roomState.waitingRoomEnabled.set(isOpen)
            }

            "danmaku" -> {
                // danmaku is the only key with no cached field; its state lives in userState.
                mDatabind.ivShowDanmaku.setSwitchChecked(isOpen)
                ConferenceController.instance.userState.danmakuEnabled.set(isOpen)
            }
        }

        // Written even for danmaku or an unknown key, in which case the meeting set is unchanged.
        CacheUtil.setMeetingSet(meetingSet)
    }

    override fun initView(savedInstanceState: Bundle?) {

        val circleLayout = mDatabind.waterView
        WaterMarkManager.getInstance().setView(3, circleLayout)

        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        // initUI reads and writes mDatabind, so it runs after the bindings are set.
        initUI()

        // The back arrow closes the screen; the right-hand action does nothing.
        mDatabind.titleLayout.titleLayout.init(getString(R.string.setting), "nav_back.png", "",
            { finish() }, {})

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
        }
    }

    /**
     * 当拥有者发生改变时，需要刷新
     */
    fun initUI() {

        // Called from initView and on each host change. For the host, room permissions are copied
        // from roomState into the cache, so the request built in getMeetingRoomState starts from
        // the live room; other users keep the cached values.
        val meetingSet = CacheUtil.getMeetingSet()
        val isHost = isMeetingHostNow()

        // Host-only controls are hidden for everyone else, including the waiting-room switch.
        mDatabind.hostSettingLayout.visibility = if (isHost) View.VISIBLE else View.GONE
        mDatabind.ivWaitingRoom.visibility = if (isHost) View.VISIBLE else View.GONE
        mDatabind.clMeetingManage.visibility = if (isHost) View.VISIBLE else View.GONE

        if (isHost) {//主持人按房间状态同步设置

            // Each !! throws if roomState lacks that value while this user is the host.
            meetingSet.allowRename = ConferenceController.instance.roomState.canChangeName.get()!!
            meetingSet.enableShare = ConferenceController.instance.roomState.canShare.get()!!
            meetingSet.enableVideo = ConferenceController.instance.roomState.canOpenCamera.get()!!
            meetingSet.selfUnmute = ConferenceController.instance.roomState.canUnMuted.get()!!
            meetingSet.enableWaitingRoom =
                ConferenceController.instance.roomState.waitingRoomEnabled.get()!!
            meetingSet.allowMembersControlTranscription =
                ConferenceController.instance.roomState.allowMembersControlTranscription.get()!!
            meetingSet.canChat =
                ConferenceController.instance.roomState.canChat.get()!!

            // Each update re-reads and rewrites the cache, storing the roomState value and setting
            // its switch; the assignments above change only this local copy, which is used further
            // down for the switches.
            update("enableShare", ConferenceController.instance.roomState.canShare.get()!!)
            update("enableVideo", ConferenceController.instance.roomState.canOpenCamera.get()!!)
            update("allowRename", ConferenceController.instance.roomState.canChangeName.get()!!)
            update("selfUnmute", ConferenceController.instance.roomState.canUnMuted.get()!!)
            update("enableWaitingRoom", ConferenceController.instance.roomState.waitingRoomEnabled.get()!!)
            update("allowTranscription",
                ConferenceController.instance.roomState.allowMembersControlTranscription.get()!!)
            update("canChat",
                ConferenceController.instance.roomState.canChat.get()!!)

            // isNetUpDate defaults to false, so this only sets resolutionType and the label.
            upDateResolution(ConferenceController.instance.roomState.mResolution.get()!!)
        }

        // Re-applies the cached value to its switch; the value itself does not change.
        update("canDoubleClick", meetingSet.canDoubleClick)
        // Likewise rewrites the cached big-item choice with its own value.
        upDateBigItem(meetingSet.bigItemType)

        // For the host these values came from roomState above; for anyone else they are the cached
        // ones.
        mDatabind.ivSharePermission.setSwitchChecked(meetingSet.enableShare)
        mDatabind.ivVideoPermission.setSwitchChecked(meetingSet.enableVideo)
        mDatabind.ivChangeName.setSwitchChecked(meetingSet.allowRename)
        mDatabind.ivUnmuteOneself.setSwitchChecked(meetingSet.selfUnmute)
        mDatabind.ivSwitchMicro.setSwitchChecked(meetingSet.autoMicOn)
        mDatabind.ivSwitchSpeaker.setSwitchChecked(meetingSet.autoSpeakerOn)
        mDatabind.ivSwitchCamera.setSwitchChecked(meetingSet.autoCameraOn)
        mDatabind.ivSwitchFloat.setImageName(
            if (meetingSet.enableFloatingWindow) "switch_open_icon.png"
            else "switch_close_icon.png"
        )
        mDatabind.showMeetingDuration.setSwitchChecked(meetingSet.showMeetingDuration)
        mDatabind.canDoubleClickSwitch.setSwitchChecked(meetingSet.canDoubleClick)
        // Danmaku is read from userState for every user, host or not.
        update("danmaku",
                ConferenceController.instance.userState.danmakuEnabled.get()!!)
    }

    override fun createObserver() {
        super.createObserver()

        // A true value rebuilds the whole screen, so host-only controls appear or hide as the host
        // changes.
        eventViewModel.meetingHostChange.observe(this) {
            if (it) initUI()
        }

        // These four switches also follow roomState or userState whenever those values change,
        // including changes made by update here.
        ConferenceController.instance.roomState.waitingRoomEnabled.observe(this) {
            mDatabind.ivWaitingRoom.setSwitchChecked(it)
        }

        ConferenceController.instance.roomState.allowMembersControlTranscription.observe(this) {
            mDatabind.ivTranscriptionPermission.setSwitchChecked(it)
        }

        ConferenceController.instance.roomState.canChat.observe(this) {
            mDatabind.ivCanChat.setSwitchChecked(it)
        }

        ConferenceController.instance.userState.danmakuEnabled.observe(this){
            mDatabind.ivShowDanmaku.setSwitchChecked(it)
        }

        requestCalendarViewModel.getMeetingRoomResult.observe(this) {
            parseState(it, { list ->

                if (list.isNotEmpty()) {
                    // tenantId falls back to 0 when no selectBean is set.
                    adapter.myTenantId = selectBean?.tenantId ?: 0
                    loadSir.showSuccess()
                    adapter.setList(list)
                } else {
                    loadSir.showEmpty()
                }
            }, { err ->
                showToast(err)
                // The error view's retry repeats the room-list request for selectDate in
                // yyyy-MM-dd form, with a null second argument and the same tenantId fallback.
                loadSir.showError {

                    val reservationId = formatter.format(selectDate.time)
                    requestCalendarViewModel.getMeetingRoomList(
                        reservationId,
                        null,
                        selectBean?.tenantId ?: 0
                    )
                }
            })
        }

        requestRealTimeViewmodel.meetingResolutionResult.observe(this) { state ->
            parseState(state, {
                // A false result leaves the cached resolution and roomState untouched, and the
                // label goes back to the resolution held in roomState.
                if (it) {
                    // Stores resolutionType, set by upDateResolution before the request, in both
                    // the cache and roomState; for example, picking 1080 shows 1080P at once, and
                    // success stores 1080 in both.
                    val meetingSet = CacheUtil.getMeetingSet()
                    meetingSet.resolution = resolutionType
                    CacheUtil.setMeetingSet(meetingSet)

                    ConferenceController.instance.roomState.mResolution.set(resolutionType)
                } else {
                    mDatabind.resolutionText.setText("${ConferenceController.instance.roomState.mResolution.get()}P")
                }
            }, {
                // On a failed request the label goes back to the roomState resolution, which was
                // never changed.
                showToast(it)
                mDatabind.resolutionText.setText("${ConferenceController.instance.roomState.mResolution.get()}P")
            })
        }

        // Response to getMeetingRoomState. pendingClickType is cleared on every outcome, so the
        // next room-permission tap can send again.
        requestRealTimeViewmodel.meetingRoomStateResult.observe(this) { state ->
            parseState(state, {
                pendingClickType = ""
                // A false result only clears the pending click; no switch, cache value or
                // roomState value is touched.
                if (it) {
                    // Runs only after the server reports success. Each branch flips the cached
                    // flag, or for canChat sets the sent value, which also updates roomState through update.
                    when (clickType) {

                        "enableShare" -> {
                            // Flipping gives the sent value because getMeetingRoomState changed
                            // only a local copy of the meeting set, so the cache still holds the
                            // old value.
                            update(
                                "enableShare",
                                !CacheUtil.getMeetingSet().enableShare
                            )
                        }

                        "enableVideo" -> {
                            update(
                                "enableVideo",
                                !CacheUtil.getMeetingSet().enableVideo
                            )
                        }

                        "selfUnmute" -> {
                            update(
                                "selfUnmute",
                                !CacheUtil.getMeetingSet().selfUnmute
                            )
                        }

                        "allowTranscription" -> {
                            update(
                                "allowTranscription",
                                !CacheUtil.getMeetingSet().allowMembersControlTranscription
                            )
                        }

                        "canChat" -> {
                            // canChat uses the saved value rather than a negation. For example, if
                            // roomState.canChat is false and the host taps, true is sent and
                            // stored in sentCanChat; on success, update sets the switch, the cache
                            // and roomState.canChat to true.
                            update(
                                "canChat",
                                sentCanChat
                            )
                        }

                        "allowRename" -> {
                            update(
                                "allowRename",
                                !CacheUtil.getMeetingSet().allowRename
                            )
                        }

                        "enableWaitingRoom" -> {
                            update(
                                "enableWaitingRoom",
                                !CacheUtil.getMeetingSet().enableWaitingRoom
                            )
                        }
                    }
                }
            }, {
                // On error the clicked switch is reset to its roomState value, which the request
                // never changed.
                showToast(it)
                revertRoomStateSwitch()
                pendingClickType = ""
            })
        }
    }

    /**
     * 只需要回退当前被点击的 switch 开关状态即可
     */
    private fun revertRoomStateSwitch() {
        // Resets only the switch for the current clickType to its roomState value and leaves the
        // cache and roomState alone. It is called on a request error, and also when a tap arrives
        // while a request is pending, in which case clickType names the new tap.
        val roomState = ConferenceController.instance.roomState

        when (clickType) {
            "enableShare" -> {
                mDatabind.ivSharePermission.setSwitchChecked(
                    roomState.canShare.get()
                )
            }

            "enableVideo" -> {
                mDatabind.ivVideoPermission.setSwitchChecked(
                    roomState.canOpenCamera.get()
                )
            }

            "selfUnmute" -> {
                mDatabind.ivUnmuteOneself.setSwitchChecked(
                    roomState.canUnMuted.get()
                )
            }

            "allowTranscription" -> {
                mDatabind.ivTranscriptionPermission.setSwitchChecked(
                    roomState.allowMembersControlTranscription.get()
                )
            }

            "canChat" -> {
                mDatabind.ivCanChat.setSwitchChecked(
                    roomState.canChat.get()
                )
            }

            "allowRename" -> {
                mDatabind.ivChangeName.setSwitchChecked(
                    roomState.canChangeName.get()
                )
            }

            "enableWaitingRoom" -> {
                mDatabind.ivWaitingRoom.setSwitchChecked(
                    roomState.waitingRoomEnabled.get()
                )
            }
        }
    }

    /**
     * Sends the host's full room-permission set with the clicked flag inverted; non-hosts get no
     * request and no message. Only one request may be in flight: while pendingClickType is set,
     * the new tap's switch is reset and clickType is restored, so the coming response is applied
     * to the earlier click.
     */
    fun getMeetingRoomState() {

        if (isMeetingHostNow()) {

            if (pendingClickType.isNotEmpty()) {
                revertRoomStateSwitch()
                clickType = pendingClickType
                return
            }

            // A local copy that is not written back here, so the cache changes only in the result
            // observer.
            val meetingSet = CacheUtil.getMeetingSet()

            when (clickType) {
                "enableShare" -> {
                    // Most flags are inverted from roomState, which holds the live room value.
                    meetingSet.enableShare = !ConferenceController.instance.roomState.canShare.get()
                }
                "enableVideo" -> {
                    // enableVideo alone is inverted from the cached value rather than from
                    // roomState.
                    meetingSet.enableVideo = !meetingSet.enableVideo
                }
                "selfUnmute" -> {
                    meetingSet.selfUnmute = !ConferenceController.instance.roomState.canUnMuted.get()
                }
                "allowTranscription" -> {
                    meetingSet.allowMembersControlTranscription = !ConferenceController.instance.roomState.allowMembersControlTranscription.get()
                }
                "canChat" -> {
                    meetingSet.canChat = !ConferenceController.instance.roomState.canChat.get()
                }
                "allowRename" -> {
                    meetingSet.allowRename = !ConferenceController.instance.roomState.canChangeName.get()
                }
                "enableWaitingRoom" -> {
                    meetingSet.enableWaitingRoom = !ConferenceController.instance.roomState.waitingRoomEnabled.get()
                }
            }

            // Every permission is sent, with only the clicked one changed; the rest come from the
            // cache, which initUI synced from roomState for the host.
            val param = MeetingRoomStateReq(
                meetingSet.allowRename,
                meetingSet.enableVideo,
                meetingSet.enableShare,
                meetingSet.selfUnmute,
                waitingRoomEnabled = meetingSet.enableWaitingRoom,
                allowMembersControlTranscription = meetingSet.allowMembersControlTranscription,
                canChat = meetingSet.canChat
            )

            // Recorded before the request so that taps during the wait are held off; either
            // outcome in the observer clears it.
            pendingClickType = clickType
            sentCanChat = meetingSet.canChat
            // meetingId is cast to String, so a missing id throws here.
            requestRealTimeViewmodel.getMeetingRoomState(
                ConferenceController.instance.roomState.meetingId.get() as String,
                param
            )
        }
    }

    override fun onClick(v: View) {
        // Rapid repeat taps are dropped, and no view ids are matched below, so other taps have no
        // effect either.
        if (ClickUtil.isFastClick()) return
        when (v.id) {
        }
    }

    /**
     * Only calls the base class.
     */
    override fun onResume() {
        super.onResume()
    }
}
