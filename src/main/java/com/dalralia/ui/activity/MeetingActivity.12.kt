package com.dalralia.ui.activity

import android.media.projection.MediaProjectionManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import clipboard.ClipboardUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.ext.addSpaceEvery3Chars
import com.android.steadywork.app.ext.showMeetingInManagerDialog
import com.android.steadywork.app.ext.showMeetingMoreDialog
import com.android.steadywork.app.manger.ReceivedShareManager
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.voicecall.AudioRouteBean
import com.android.steadywork.databinding.ActivityMeetingRoomBinding
import com.android.steadywork.ui.fragment.calendar.MeetingSettingFragment
import com.im.imsdk.R
import com.im.imsdk.message.ShareMeetingElement
import com.dalralia.data.model.Attendee
import com.dalralia.data.model.CameraReq
import com.dalralia.data.model.MeetingDetailResp
import com.dalralia.data.model.MeetingManagerAction
import com.dalralia.data.model.MeetingMoreAction
import com.dalralia.data.model.MeetingShareBean
import com.dalralia.data.model.MeetingUserReq
import com.dalralia.data.model.MuteReq
import com.dalralia.livedata.LiveListObserver
import com.dalralia.manager.ConferenceController
import com.dalralia.ui.dialog.MeetingChatDialog
import com.dalralia.ui.dialog.MeetingShareDialog
import com.dalralia.viewmodel.state.MeetingModel
import com.dalralia.vote.MeetingVoteScene
import com.dalralia.widget.PagingScrollHelper
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.valdenia.ui.VoteLauncher
import log.LogUtil
import me.hgj.jetpackmvvm.ext.util.copyToClipboard
import me.hgj.jetpackmvvm.state.ResultState

/**
 * Meeting room screen. It holds the room controls and reacts to paging of the attendee grid.
 */
class MeetingActivity : BaseActivity<MeetingModel, ActivityMeetingRoomBinding>(),
    PagingScrollHelper.OnPageChangeListener {

    private var meetingId: String = ""

    var meetingBean: MeetingDetailResp? = null

    var micApplyUsersObserver: LiveListObserver<Attendee>? = null

    var targetUserId: MutableList<String> = mutableListOf()

    var leaveMeetingObserver: Observer<Int>? = null

    private var message: TUIMessageBean? = null

    var waitingUserListObserver: LiveListObserver<Attendee>? = null

    var meetingShareScreenResultObserver: Observer<ResultState<MeetingShareBean>>? = null

    var isShareMeeting = false

    private val shareMeetingFragmentId: String = ""

    private var selectVideo = false

    var mediaProjectionManager: MediaProjectionManager? = null
    private var attendee: Attendee? = null

    private var meetingPeopleDialog: MaterialDialog? = null

    /**
     * Shares the meeting to a chat when [isShareMeeting] is set, otherwise copies the invitation text.
     */
    fun setDetailData(meetingDate: MeetingDetailResp) {
        // The detail is stored before branching so that `clickShareMeeting` passes the latest
        // detail to its dialog.
        meetingBean = meetingDate
        if (isShareMeeting) {
            try {
                val creator = ShareMeetingElement.Attendee(
                    meetingDate.creator.avatar,
                    meetingDate.creator.name,
                    meetingDate.creator.userId.toString()
                )
                // at most the first five attendees go into the card
                val attendees = meetingDate.attendees
                    .subList(0, meetingDate.attendees.size.coerceAtMost(5))
                    .map {
                        ShareMeetingElement.Attendee(it.avatar, it.name, it.userId.toString())
                    }
                // The count passed is the size of the trimmed list, not the meeting's total. For
                // example, 8 attendees give a count of 5.
                val bean = ChatMessageBuilder.buildShareMeetingMessage(
                    meetingDate.id,
                    meetingDate.name,
                    meetingDate.startTime,
                    meetingDate.endTime,
                    creator,
                    attendees,
                    attendees.size
                )
                message = bean
                // A null message skips sharing without any notice. `message` still records the
                // null.
                if (bean != null) {
                    ReceivedShareManager.toShareMessage(
                        this,
                        arrayListOf(bean),
                        shareMeetingFragmentId,
                        18,
                        appViewModel.getMyUserInfo()?.tenantId ?: 0
                    )
                }
            } catch (e: Exception) {
                // Any failure while building or sending the card is only logged. The user gets no
                // toast.
                LogUtil.e(TAG, "shareApproval " + e.message)
            }
            // The share path returns here on success and on failure, so it never falls through to
            // the clipboard copy below.
            return
        }
        val builder = StringBuilder()
        builder.append(
            meetingDate.host.name +
                    getString(com.android.steadywork.R.string.somebody_invite_you_join_meeting) + "\n"
        )
        builder.append(getString(com.android.steadywork.R.string.meeting_objeces_colon) + meetingDate.name + "\n")
        builder.append(
            getString(com.android.steadywork.R.string.meeting_time) + ":" +
                    DatetimeUtil.formatFullDateTimeRange(meetingDate.startTime, meetingDate.endTime) + "\n"
        )
        builder.append(getString(com.android.steadywork.R.string.meeting_link) + ":" + meetingDate.meetingUrl + "\n")
        builder.append(
            getString(com.android.steadywork.R.string.meeting_share_dialog_number) + ":" +
                    meetingDate.number.addSpaceEvery3Chars()
        )
        // The password line is added only when a password exists. The number line has no trailing
        // newline, so the copied text never ends with one.
        if (meetingDate.password.isNotEmpty()) {
            builder.append(
                "\n" + getString(com.android.steadywork.R.string.meeting_share_dialog_password) + ":" +
                        meetingDate.password
            )
        }
        copyToClipboard(builder.toString())
        ToastUtil.showToast(getString(com.android.steadywork.R.string.copy_successful))
    }

    /**
     * Opens the per-attendee management menu and maps each chosen action to a mute, camera,
     * remove, pin or share request.
     */
    fun showSettingDialog(attendee: Attendee) {
        // Attendees whose status is not 1 never open the management dialog.
        if (attendee.status != 1) return
        val attendeeUserId = attendee.userId
        val ctrl = ConferenceController.getInstance()
        // True when the tapped attendee is the local user.
        val isSelected = attendeeUserId == ctrl.userState.myUserId.get()
        val userIsOriginalHost = ctrl.roomState.originalHost.get() ==
                ctrl.userState.myUserId.get()
        val isHost = isHost()

        // Only three callers get the dialog: a current host, the original host acting on an
        // attendee who is a host, or anyone acting on their own tile. Everyone else returns here
        // silently.
        if (!isHost && (!userIsOriginalHost || !attendee.isHost) && !isSelected) return

        attendee.appId.apply {
            // An `appId` of "anonymous" marks the attendee as anonymous for the dialog.
            val isAnonymousUser = this == "anonymous"

            showMeetingInManagerDialog(
                this@MeetingActivity,
                isHost,
                attendee.mic,
                attendee.cam,
                isSelected,
                userIsOriginalHost,
                ctrl.roomState.isCurrentSharer(attendee.userId, attendee.name),
                isAnonymousUser
            ) {
                when (it) {
                    MeetingManagerAction.STOP_SPEAK -> {
                        // The flag after `muteAll()` is true only when the target is someone other
                        // than the local user.
                        getRequestRealTimeViewmodel().getMeetingMute(
                            meetingId,
                            MuteReq.MuteOperation.Open.value, attendee.muteAll(), !isSelected,
                            arrayListOf<MeetingUserReq.Attendees>().apply {
                                add(
                                    MeetingUserReq.Attendees(
                                        attendee.name,
                                        attendee.role,
                                        attendee.userId
                                    )
                                )
                            })
                    }
                    MeetingManagerAction.ALLOW_SPEAK -> {
                        getRequestRealTimeViewmodel().getMeetingMute(
                            meetingId,
                            MuteReq.MuteOperation.Close.value, attendee.muteAll(), !isSelected,
                            arrayListOf<MeetingUserReq.Attendees>().apply {
                                add(
                                    MeetingUserReq.Attendees(
                                        attendee.name,
                                        attendee.role,
                                        attendee.userId
                                    )
                                )
                            })
                    }
                    MeetingManagerAction.ENABLE_CAM -> {
                        getRequestRealTimeViewmodel().getMeetingCamera(
                            meetingId,
                            CameraReq.CameraOperation.Close.value,
                            attendee.muteAll(),
                            !isSelected,
                            arrayListOf<MeetingUserReq.Attendees>().apply {
                                add(
                                    attendee.userId.let { userId ->
                                        MeetingUserReq.Attendees(
                                            attendee.name,
                                            attendee.role,
                                            userId
                                        )
                                    }
                                )
                            })
                    }
                    MeetingManagerAction.DISABLE_CAM -> {
                        getRequestRealTimeViewmodel().getMeetingCamera(
                            meetingId,
                            CameraReq.CameraOperation.Open.value,
                            attendee.muteAll(),
                            !isSelected,
                            arrayListOf<MeetingUserReq.Attendees>().apply {
                                add(
                                    attendee.userId.let { userId ->
                                        MeetingUserReq.Attendees(
                                            attendee.name,
                                            attendee.role,
                                            userId
                                        )
                                    }
                                )
                            })
                    }
                    MeetingManagerAction.REMOVE -> {
                        // Passes 1 when the caller is a host and 2 otherwise, along with whether
                        // the target is the local user.
                        showDeleteTipsDialog(if (isHost) 1 else 2, isSelected, attendee)
                    }
                    MeetingManagerAction.CANCEL_PINNED -> {
                        ConferenceController.getInstance().unpin()
                    }
                    MeetingManagerAction.PIN -> {
                        // All pins and the local pinned flag are cleared before pinning, so at
                        // most one user stays pinned.
                        getRVManager().unpinAll()
                        ConferenceController.getInstance().userState.pinned.set(false)
                        ConferenceController.getInstance().pin(attendee.userId)
                    }
                    MeetingManagerAction.STOP_SHARE -> {
                        ConferenceController.getInstance().mediaController.stopScreenShareOrWhiteboard()
                    }

                    else -> {
                    }
                }

            }

        }

    }

    /**
     * Click handlers bound to the room layout. Being inner, they read and change the activity's
     * meeting state directly.
     */
    inner class ProxyClick {

        fun clickManagerPeople() {
            // This guard allows only one member dialog at a time. The reference is cleared only by
            // that dialog's own dismiss listener.
            if (this@MeetingActivity.meetingPeopleDialog != null) {
                return
            }

            val dialog =
                showAMeetingMemberDialogViewModel(
                    this@MeetingActivity,
                    { it.isShareScreen },
                    { position ->
                        when (position) {
                            // Both callbacks handle positions the same way: 1 adds contacts and 2
                            // shares the meeting to chat. Other positions do nothing.
                            1 -> {
                                selectContacts()
                            }
                            2 -> {
                                // `setDetailData` reads this flag to choose between sharing a card
                                // to chat and copying the invitation text.
                                isShareMeeting = true
                                getMeetingDetailById()
                            }
                        }
                    },
                    { position ->
                        when (position) {
                            1 -> {
                                selectContacts()
                            }
                            2 -> {
                                isShareMeeting = true
                                getMeetingDetailById()
                            }
                        }
                    }
                )

            dialog.setOnDismissListener {
                // The identity check keeps a late dismiss of an older dialog from clearing the
                // reference to a newer one.
                if (this@MeetingActivity.meetingPeopleDialog === dialog) {
                    this@MeetingActivity.meetingPeopleDialog = null
                }
            }
            this@MeetingActivity.meetingPeopleDialog = dialog
        }

        fun clickMeetingEnd() {
            // Leave and end are separate actions. Only the warning text depends on whether the
            // caller is a host.
            showAlertDialog(
                getString(R.string.meeting_exit),
                if (isHost()) getString(R.string.meeting_leave_host_warn) else getString(R.string.meeting_leave_member_warn),
                { getRequestRealTimeViewmodel().getMeetingLeave(meetingId) },
                getString(R.string.meeting_leave),
                { getRequestRealTimeViewmodel().getMeetingEnd(meetingId) },
                getString(R.string.meeting_end)
            )
        }

        fun clickOpenVideo() {
            // Nothing happens unless every requested camera permission is granted.
            requestCameraPermissionResult { permissions, all ->
                if (all) {
                    val isHost = isHost()
                    val conferenceController = ConferenceController.getInstance()
                    val canOpenCamera =
                        conferenceController.roomState.canOpenCamera.get() as Boolean
                    // When the room allows cameras, everyone toggles freely. The `as Boolean`
                    // casts here throw if a state value is null or not a Boolean.
                    if (canOpenCamera) {
                        val videoEnable =
                            conferenceController.mediaState.isVideoEnable.get() as Boolean
                        if (videoEnable) {
                            selectVideo = false
                            // The icon changes before the request result arrives. `selectVideo`
                            // records the requested state, not a confirmed one.
                            mDatabind.videoIcon
                                .setImageName("meeting_tab_video_close.png")
                            mDatabind.videoIcon
                                .setColorFilter(
                                    ContextCompat.getColor(
                                        this@MeetingActivity,
                                        R.color.color_00000000
                                    )
                                )
                            getRequestRealTimeViewmodel().getMeetingCamera(
                                meetingId,
                                CameraReq.CameraOperation.Close.value,
                                conferenceController.userState.myUserId.get() as String
                            )

                        } else {
                            selectVideo = true
                            mDatabind.videoIcon
                                .setImageName("meeting_tab_video_open.png")
                            mDatabind.videoIcon
                                .setColorFilter(
                                    ContextCompat.getColor(
                                        this@MeetingActivity,
                                        R.color.color_00000000
                                    )
                                )
                            getRequestRealTimeViewmodel().getMeetingCamera(
                                meetingId,
                                CameraReq.CameraOperation.Open.value,
                                conferenceController.userState.myUserId.get() as String
                            )
                        }
                    } else if (!isHost && !(conferenceController.userState.temporaryCamera.get() as Boolean)) {
                        val videoEnable =
                            conferenceController.mediaState.isVideoEnable.get() as Boolean
                        if (videoEnable) {
                            selectVideo = false
                            mDatabind.videoIcon
                                .setImageName("meeting_tab_video_close.png")
                            mDatabind.videoIcon
                                .setColorFilter(
                                    ContextCompat.getColor(
                                        this@MeetingActivity,
                                        R.color.color_00000000
                                    )
                                )
                            getRequestRealTimeViewmodel().getMeetingCamera(
                                meetingId,
                                CameraReq.CameraOperation.Close.value,
                                conferenceController.userState.myUserId.get() as String
                            )
                        } else {
                            ToastUtil.showToast(getString(com.android.steadywork.R.string.meeting_manager_mute_self_tip1))
                        }
                    } else {
                        val videoEnable =
                            conferenceController.mediaState.isVideoEnable.get() as Boolean

                        if (videoEnable) {
                            selectVideo = false
                            mDatabind.videoIcon
                                .setImageName("meeting_tab_video_close.png")
                            mDatabind.videoIcon
                                .setColorFilter(
                                    ContextCompat.getColor(
                                        this@MeetingActivity,
                                        R.color.color_00000000
                                    )
                                )
                            getRequestRealTimeViewmodel().getMeetingCamera(
                                meetingId,
                                CameraReq.CameraOperation.Close.value,
                                conferenceController.userState.myUserId.get() as String
                            )
                            // Turning the camera off in this branch drops the temporary camera
                            // grant. A member then falls into the branch above and cannot reopen
                            // the camera until the grant is set again.
                            conferenceController.userState.temporaryCamera.set(false)

                        } else {
                            selectVideo = true
                            mDatabind.videoIcon
                                .setImageName("meeting_tab_video_open.png")
                            mDatabind.videoIcon
                                .setColorFilter(
                                    ContextCompat.getColor(
                                        this@MeetingActivity,
                                        R.color.color_00000000
                                    )
                                )
                            getRequestRealTimeViewmodel().getMeetingCamera(
                                meetingId,
                                CameraReq.CameraOperation.Open.value,
                                conferenceController.userState.myUserId.get() as String
                            )
                        }
                    }

                }
            }
        }

        /**
         * offers screen sharing or the whiteboard
         */
        fun clickShareScreen() {
            val onShareScreen = { shareScreen() }
            val onWhiteBoard = { whiteBoard() }
            // A host in host-only mode always gets the host dialog. Everyone else, and a host when
            // the mode is off, gets the member dialog only if members may share. Otherwise nothing
            // is shown.
            if (isHost() && (ConferenceController.getInstance().roomState.allowOnlyHostShareScreen.get() as Boolean)) {
                showMeetingInSharingDialogOnlyHost(this@MeetingActivity, onShareScreen, onWhiteBoard)
                return
            }
            if (ConferenceController.getInstance().roomState.allowMembersShareScreen.get() as Boolean) {
                showMeetingInSharingDialogOnlyMember(this@MeetingActivity, onShareScreen, onWhiteBoard)
            }
        }

        fun clickRoomMore() {
            showMeetingMoreDialog(this@MeetingActivity, this@MeetingActivity, { action ->
                when (action) {
                    MeetingMoreAction.ADD -> {
                        selectContacts()
                    }
                    MeetingMoreAction.SHARE -> {
                        // The same menu helper is reused for the share submenu. The last argument
                        // is true here and false for the top-level menu.
                        showMeetingMoreDialog(this@MeetingActivity, this@MeetingActivity, { subAction ->
                            when (subAction) {
                                MeetingMoreAction.SHARE_TO_CHAT -> {
                                    isShareMeeting = true
                                    getMeetingDetailById()
                                }
                                MeetingMoreAction.COPY_URL -> {
                                    // The share flag stays set after a share to chat, so this
                                    // branch must clear it to get the clipboard text instead.
                                    isShareMeeting = false
                                    getMeetingDetailById()
                                }
                                else -> {

                                }
                            }
                        }, true)
                    }
                    MeetingMoreAction.CHAT -> {
                        // Posting to the main handler defers showing the chat until the current
                        // menu callback has returned.
                        getMainHandler().post {
                            MeetingChatDialog.show(this@MeetingActivity)
                        }
                    }
                    MeetingMoreAction.SUBTITLE -> {
                        // Subtitles toggle against the current media state: enabled stops them,
                        // otherwise they start.
                        if (ConferenceController.getInstance().mediaState.isSubtitleEnable.get() as Boolean) {
                            getRequestRealTimeViewmodel().stopSpeechToText(meetingId)
                        } else {
                            getRequestRealTimeViewmodel().startSpeechToText(meetingId)
                        }
                    }
                    MeetingMoreAction.TRANSCRIPTION -> {
                        val roomState = ConferenceController.getInstance().roomState
                        // A member without transcription control gets a toast naming the action
                        // they tried, start or stop, and no request is sent.
                        if (!isHost() && !(roomState.allowMembersControlTranscription.get() as Boolean)) {
                            ToastUtil.showToast(
                                if (roomState.transcriptionEnabled.get() as Boolean) {
                                    com.android.steadywork.R.string.meeting_transcription_host_only_stop
                                } else {
                                    com.android.steadywork.R.string.meeting_transcription_host_only_start
                                }
                            )
                        } else if (roomState.transcriptionEnabled.get() as Boolean) {
                            getRequestRealTimeViewmodel().stopTranscription(meetingId)
                        } else {
                            getRequestRealTimeViewmodel().startTranscription(meetingId)
                        }
                    }
                    MeetingMoreAction.VOTE -> {
                        // The vote badge is cleared before the vote list opens.
                        ConferenceController.getInstance().roomState.voteBadgeVisible.set(false)
                        VoteLauncher.openList(
                            this@MeetingActivity,
                            MeetingVoteScene(meetingId),
                        )
                    }

                    MeetingMoreAction.SETTING -> {
                        startContainerActivity(MeetingSettingFragment::class.java.canonicalName)
                    }

                    else -> {

                    }
                }
            }, false)
        }

        fun clickShareMeeting() {
            MeetingShareDialog(this@MeetingActivity).let {
                it.show(meetingId, isHost(), meetingBean)
                // The listener is attached after `show`. Each shared URL gets a toast and is then
                // copied.
                it.onShareMeetingListener = { url ->
                    ToastUtil.showToast(getString(com.android.steadywork.R.string.copy_successful))
                    ClipboardUtil.copyText(url)
                }
            }
        }

        fun clickSwitchAudioRoute(it: AudioRouteBean) {
            // Types 3 and 4 share one route, as do 7 and 8. Any other type is ignored. The second
            // argument is always the first plus 4, for example 1 → 5 and 4 → 8.
            when (it.type) {
                1 -> {
                    ConferenceController.getInstance().mediaController.setAudioRoute(
                        1,
                        5
                    )
                }
                2 -> {
                    ConferenceController.getInstance().mediaController.setAudioRoute(
                        2,
                        6
                    )
                }
                3, 4 -> {
                    ConferenceController.getInstance().mediaController.setAudioRoute(
                        4,
                        8
                    )
                }
                7, 8 -> {
                    ConferenceController.getInstance().mediaController.setAudioRoute(
                        3,
                        7
                    )
                }
            }
        }
    }
}
