/*
 * Shows the attendees of a meeting in a list and lets the user act on them through a manager
 * dialog: mute or unmute, camera, rename, host transfer or reclaim, waiting room, removal and
 * stopping a share. Each action sends a request through RequestRealTimeViewModel or
 * RequestWaitingRoomModel, and the observers set up in createObserver react to the results with
 * toasts, local media switches or host-state updates. The fields meetingId, meIsHost, isSelf and
 * micApplyHandleUserId are shared between the click handlers and those observers. A banner follows
 * ConferenceController's list of pending mic-unmute applications through a list observer that
 * initView registers and onDestroyView removes. newInstance must supply the arguments that
 * initRecycleView reads, and updateData later replaces the list and the host flag.
 */
package com.dalralia.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showMeetingAllOffDialog
import com.android.steadywork.app.ext.showMeetingEditNickNameDialog
import com.android.steadywork.app.ext.showMeetingInManagerDialog
import com.android.steadywork.app.ext.showMeetingMicApplyDialog
import com.android.steadywork.app.ext.showMeetingMuteSelfDialog
import com.android.steadywork.app.ext.showSelectShareMeeting
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.databinding.FragmentPeopleInMeetingBinding
import com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel
import com.dalralia.adapter.PeopleInMeetingAdapter
import com.dalralia.data.model.Attendee
import com.dalralia.data.model.CameraReq
import com.dalralia.data.model.MeetingManagerAction
import com.dalralia.data.model.MeetingShareType
import com.dalralia.data.model.MicApplyHandleReq
import com.dalralia.data.model.MicReq
import com.dalralia.data.model.PeopleMeetingBean
import com.dalralia.data.model.ShareScreenReq
import com.dalralia.ext.isMeetingHostNow
import com.dalralia.livedata.LiveListObserver
import com.dalralia.manager.ConferenceController
import com.dalralia.viewmodel.request.RequestRealTimeViewModel
import com.dalralia.viewmodel.request.RequestWaitingRoomModel
import me.hgj.jetpackmvvm.ext.parseState
import app.theme.ThemeManager

/**
 * @desc : 与会者列表
 */

class PeopleInMeetingFragment : BaseFragment<PunchStatisticsPersonDetailViewModel, FragmentPeopleInMeetingBinding>() {

    /**
     * Bundle keys written by newInstance and read back in initRecycleView.
     */
    companion object {
        const val LIST_KEY = "list"
        const val MEETING_ID = "meetingId"
        const val IS_HOST = "isHost"
        /**
         * The list is copied into an ArrayList because putParcelableArrayList accepts only that
         * type.
         */
        fun newInstance(
            list: List<PeopleMeetingBean>,
            meetingId: String,
            isHost: Boolean
        ): PeopleInMeetingFragment {
            val fragment = PeopleInMeetingFragment()
            fragment.arguments = Bundle().apply {
                putParcelableArrayList(LIST_KEY, ArrayList<PeopleMeetingBean>(list))
                putString(MEETING_ID, meetingId)
                putBoolean(IS_HOST, isHost)
            }
            return fragment
        }
    }

    /**
     * Callback that receives the position chosen in the share-meeting selector opened by
     * ProxyClick.joinMeetingClick.
     */
    interface OnJoinMeetingClickListener {
        fun onJoinMeetingClick(joinType: Int)
    }

    /**
     * Set on every list item click to whether the clicked attendee is the current user. The mic
     * and camera result observers read it, so they see the value from the most recent click.
     */
    private var isSelf = false

    /**
     * Stays empty until initRecycleView reads the arguments, and every request built here sends
     * this value.
     */
    var meetingId = ""
    /**
     * Can change after creation through updateData or a successful host reclaim. The item-click
     * permission check reads it each time.
     */
    var meIsHost = false


    /**
     * One adapter instance for the fragment's life, filled from the arguments and replaced by
     * updateData.
     */
    private val adapter: PeopleInMeetingAdapter by lazy { PeopleInMeetingAdapter() }

    private val requestRealTimeViewmodel: RequestRealTimeViewModel by viewModels()
    private val requestWaitingRoomModel: RequestWaitingRoomModel by viewModels()

    override fun createObserver() {
        super.createObserver()
        // Success does nothing here. On error, each of the five listed error codes shows its own
        // string, and any other code shows nothing.
        requestRealTimeViewmodel.meetingShareScreenResult.observe(this) {
            parseState(it, { }, {
                if (it.errCode == 105) {
                    ToastUtil.showToast(getString(R.string.can_not_share_tips))
                }
                if (it.errCode == 104) {
                    ToastUtil.showToast(getString(R.string.user_share_screen))
                }
                if (it.errCode == 120) {
                    ToastUtil.showToast(getString(R.string.user_share_whiteboard))
                }
                if (it.errCode == 121) {
                    ToastUtil.showToast(getString(R.string.meeting_share_whiteboard_not_ready))
                }
                if (it.errCode == 124) {
                    ToastUtil.showToast(getString(R.string.meeting_share_processing))
                }
            })
        }
        // On success the local voice is toggled only when the last clicked attendee was the
        // current user. The result value is not checked, so muting and unmuting both toggle.
        requestRealTimeViewmodel.meetingMicResult.observe(this) {
            parseState(it, { open ->
                if (isSelf) {
                    ConferenceController.getInstance().mediaController.switchVoice()
                }
            }, { showToast(it) })
        }
        // Unlike the mic result, the local video is switched only when the result is true and the
        // target was the current user.
        requestRealTimeViewmodel.meetingCameraResult.observe(this) {
            parseState(it, { open ->
                if (open && isSelf) {
                    ConferenceController.getInstance().mediaController.switchVideo()
                }
            }, { showToast(it) })
        }
        // A successful removal only shows a toast. The attendee list changes only through
        // updateData.
        requestRealTimeViewmodel.meetingRemoveResult.observe(this) {
            parseState(it, {
                ToastUtil.showToast(getString(R.string.remove_successfully))
            }, { showToast(it) })
        }
        requestWaitingRoomModel.moveResult.observe(this) {
            parseState(it, { ToastUtil.showToast(R.string.meeting_move_to_wait_room_success) }, { ToastUtil.showToast(it.errorMsg) })
        }
        // The TransferHost and ReclaimHost actions both report here. A true value makes this user
        // host and shows the mute-all controls, and false leaves everything unchanged.
        requestRealTimeViewmodel.meetingSetHostResult.observe(this) {
            parseState(it, { reclaimSuccess ->
                if (reclaimSuccess) {
                    this.meIsHost = true
                    mViewModel.isHost.set(meIsHost)
                    mDatabind.openMuteState.visibility = if (mViewModel.isHost.get()) View.VISIBLE else View.GONE
                    mDatabind.closeMuteState.visibility = if (mViewModel.isHost.get())  View.VISIBLE else View.GONE
                }
            }, { showToast(it) })
        }
        requestRealTimeViewmodel.meetingSelectUserNameResult.observe(this) {
            parseState(it, {
            }, { showToast(it) })
        }
        // micApplyHandleUserId holds the target recorded by showMicApplyList. It is cleared before
        // removal on success and also cleared on error, so each result consumes it once. Only
        // error code 7 shows a message.
        requestRealTimeViewmodel.meetingMicApplyHandleResult.observe(this) { resp ->
            parseState(resp, { success ->
                val handledUserId = micApplyHandleUserId
                micApplyHandleUserId = ""
                removeMicApplyUser(handledUserId)
            }, { error ->
                micApplyHandleUserId = ""
                if (error.errCode == 7) {
                    val errorMsg = getString(R.string.E7)
                    showToast(errorMsg)
                }
            })
        }
        // Only a change to host triggers a banner refresh. Losing host status does not refresh it
        // here.
        eventViewModel.meetingHostChange.observe(this) { isHost ->
            if (isHost) {
                refreshMicApplyBanner()
            }
        }
    }

    /**
     * isSelf picks the operation: Close for the user's own camera, CloseUser for someone else's.
     */
    fun getMeetingCamera(
        isSelf: Boolean,
        targetUserId: String
    ) {
        if (isSelf) {
            requestRealTimeViewmodel.getMeetingCamera(meetingId, CameraReq.CameraOperation.Close.value, targetUserId)
        } else {
            requestRealTimeViewmodel.getMeetingCamera(meetingId, CameraReq.CameraOperation.CloseUser.value, targetUserId)
        }
    }


    /**
     * With selfView true (the mute-all bar), self=true sends MuteAll and false sends UnmuteAll
     * with an empty user id. Otherwise, for the user's own row, self=true sends Open only if
     * roomState.canUnMuted allows it; if not, a dialog offers applyMicUnmute and no mic request is
     * sent. For another attendee, self=true sends UnmuteUser and false sends MuteUser. A null
     * itemData sends an empty user id.
     */
    fun getMeetingMic(
        selfView: Boolean,
        self: Boolean,
        open: Boolean,
        isSelf: Boolean = false,
        itemData: PeopleMeetingBean?
    ) {
        if (selfView) {
            val mic = if (self) MicReq.MicOperation.MuteAll else MicReq.MicOperation.UnmuteAll
            requestRealTimeViewmodel.getMeetingMic(meetingId, open, mic.value, "")
        } else {
            if (isSelf) {
                val operation: MicReq.MicOperation
                if (self) {
                    if (ConferenceController.getInstance().roomState.canUnMuted.get()) {
                        operation = MicReq.MicOperation.Open
                    } else {
                        activity?.showMeetingMuteSelfDialog {
                            requestRealTimeViewmodel.applyMicUnmute(meetingId)
                        }
                        return
                    }
                } else {
                    operation = MicReq.MicOperation.Close
                }
                requestRealTimeViewmodel.getMeetingMic(meetingId, open, operation.value, itemData?.userId ?: "")
            } else {
                val mic = if (self) MicReq.MicOperation.UnmuteUser else MicReq.MicOperation.MuteUser
                requestRealTimeViewmodel.getMeetingMic(meetingId, open, mic.value, itemData?.userId ?: "")
            }
        }
    }

    /**
     * initRecycleView runs first so meetingId and the host flag are set from the arguments before
     * the banner and click handlers can send requests.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initRecycleView()
        initMicApplyBanner()
        initShape()
        mDatabind.click = ProxyClick()
    }

    /**
     * Kept so onDestroyView can remove exactly the observer that was registered.
     */
    private var micApplyObserver: LiveListObserver<Attendee>? = null
    /**
     * Evaluated once when the fragment object is constructed, by comparing the room's original
     * host id with the current user's id. It is not refreshed afterwards.
     */
    var meIsOriginalHost: Boolean =
        ConferenceController.getInstance().roomState.originalHost.get() == ConferenceController.getInstance().userState.myUserId.get()
    var onJoinMeetingClickListener: OnJoinMeetingClickListener? = null
    /**
     * Target of the pending apply-handle request: a user id, "0" for all applicants, or empty when
     * nothing is pending.
     */
    private var micApplyHandleUserId: String = ""

    @SuppressLint("SuspiciousIndentation")
    private fun initRecycleView() {
        mDatabind.recyclerView.adapter = adapter
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(context)
        // A missing list argument leaves the adapter empty. A missing id gives an empty meetingId,
        // and a missing flag means not host.
        arguments?.getParcelableArrayList<PeopleMeetingBean>(LIST_KEY)?.let {
            adapter.setList(it)
        }
        meetingId = arguments?.getString(MEETING_ID) ?: ""
        meIsHost = arguments?.getBoolean(IS_HOST, false) ?: false
        mViewModel.isHost.set(meIsHost)
        mDatabind.openMuteState.visibility = if (mViewModel.isHost.get()) View.VISIBLE else View.GONE
        mDatabind.closeMuteState.visibility = if (mViewModel.isHost.get()) View.VISIBLE else View.GONE
        val meetingStatus = ConferenceController.getInstance()
        // The dialog opens only for a host (any row), for the original host on the current host's
        // row, or for the user's own row. Any other click does nothing.
        adapter.setOnItemClickListener { _, _, pos ->
            val itemData = adapter.getItem(pos)
            isSelf = itemData.userId == meetingStatus.userState.myUserId.get()
            if (meIsHost || (meIsOriginalHost && itemData.isHost)  || isSelf) {
                // Rows whose appId equals the literal "anonymous" are flagged so the dialog can
                // treat them differently.
                val anonymous = itemData.appId == "anonymous"
                showMeetingInManagerDialog(
                    meIsHost,
                    itemData.mic,
                    itemData.cam,
                    isSelf,
                    meIsOriginalHost,
                    meetingStatus.roomState.isCurrentSharer(itemData.userId, itemData.name),
                    anonymous
                ) {
                    when (it) {
                        // UnMute and Mute differ only in self=true or false. Both pass the row's
                        // unmute value as open.
                        MeetingManagerAction.UnMute -> getMeetingMic(selfView = false, self = true, open = itemData.unmute, isSelf = isSelf, itemData = itemData)
                        MeetingManagerAction.Mute -> getMeetingMic(selfView = false, self = false, open = itemData.unmute, isSelf = isSelf, itemData = itemData)
                        MeetingManagerAction.ChangeName -> {
                            // A non-host may rename only when roomState.canChangeName is true. A
                            // host may always rename.
                            if (!meIsHost && !(ConferenceController.getInstance().roomState.canChangeName.get())) {
                                ToastUtil.showToast(R.string.meeting_manager_mute_self_tip2)
                            } else {
                                showMeetingEditNickNameDialog(itemData.name) {
                                    requestRealTimeViewmodel.getMeetingSelectUserName(meetingId, it, itemData.userId)
                                }
                            }
                        }
                        MeetingManagerAction.TransferHost -> requestRealTimeViewmodel.getMeetingSetHost(meetingId, itemData.userId)
                        MeetingManagerAction.MoveToWaitRoom -> requestWaitingRoomModel.move(meetingId, itemData.userId)
                        MeetingManagerAction.RemoveFromMeeting -> requestRealTimeViewmodel.getMeetingRemove(meetingId, itemData.userId)
                        MeetingManagerAction.CloseVideo -> getMeetingCamera(isSelf, itemData.userId)
                        MeetingManagerAction.OpenVideo -> {
                            // A non-host may open video only when roomState.canOpenCamera allows
                            // it. A host always sends the Open request for the row's user.
                            if (!meIsHost && !ConferenceController.getInstance().roomState.canOpenCamera.get()) {
                                ToastUtil.showToast(R.string.meeting_manager_mute_self_tip1)
                            } else {
                                requestRealTimeViewmodel.getMeetingCamera(meetingId, CameraReq.CameraOperation.Open.value, itemData.userId)
                            }
                        }
                        // Reclaiming sets the current user as host. The result is handled by the
                        // meetingSetHostResult observer.
                        MeetingManagerAction.ReclaimHost -> requestRealTimeViewmodel.getMeetingSetHost(meetingId, ConferenceController.getInstance().userState.myUserId.get())
                        MeetingManagerAction.StopShareScreen -> {
                            // Any share type other than Whiteboard, including null, is sent as
                            // Screen. For example, a null type becomes
                            // MeetingShareType.Screen.value, while Whiteboard is passed through
                            // unchanged.
                            var shareType = ConferenceController.getInstance().roomState.shareType.get()
                            if (shareType == null || shareType != MeetingShareType.Whiteboard.value) {
                                shareType = MeetingShareType.Screen.value
                            }
                            requestRealTimeViewmodel.getMeetingShareScreen(meetingId, ShareScreenReq.ShareScreenOperation.HostUnshare.value, shareType)
                        }
                        MeetingManagerAction.InviteOpenVideo -> {
                            // Same camera request as OpenVideo but with the InviteOpen operation
                            // and an extra true argument.
                            requestRealTimeViewmodel.getMeetingCamera(meetingId, CameraReq.CameraOperation.InviteOpen.value, itemData.userId, true)
                        }
                    }
                }
            }
        }

    }

    /**
     * ClickUtil.isFastClick filters repeated taps so the apply dialog is not opened twice.
     */
    private fun initMicApplyBanner() {
        mDatabind.micApplyBanner.setOnClickListener {
            if (!ClickUtil.isFastClick()) {
                showMicApplyList()
            }
        }
        // Every kind of list change, whether whole list, range, single item, insert, move or
        // removal, calls the base handler first and then recomputes the banner.
        micApplyObserver = object : LiveListObserver<Attendee>() {
            override fun onDataChanged(list: MutableList<Attendee>) {
                super.onDataChanged(list)
                refreshMicApplyBanner()
            }

            override fun onItemRangeChanged(start: Int, count: Int) {
                super.onItemRangeChanged(start, count)
                refreshMicApplyBanner()
            }
            override fun onItemChanged(index: Int, item: Attendee) {
                super.onItemChanged(index, item)
                refreshMicApplyBanner()
            }
            override fun onItemInserted(index: Int, item: Attendee) {
                super.onItemInserted(index, item)
                refreshMicApplyBanner()
            }
            override fun onItemMoved(fromIndex: Int, toIndex: Int, item: Attendee) {
                super.onItemMoved(fromIndex, toIndex, item)
                refreshMicApplyBanner()
            }
            override fun onItemRemoved(index: Int, item: Attendee) {
                super.onItemRemoved(index, item)
                refreshMicApplyBanner()
            }
        }
        // Registered without a lifecycle owner, so it stays attached until onDestroyView removes
        // it.
        ConferenceController.getInstance().userState.micApplyUsers.observe(micApplyObserver!!)
    }

    /**
     * Fills the apply dot with the current theme's primary colour. The other values are passed to
     * ShapeViewUtil as given.
     */
    private fun initShape() {
        ShapeViewUtil.applySolid(
            mDatabind.micApplyDot,
            ThemeManager.getInstance().getCurrentTheme().primaryColor,
            100f,
            Color.WHITE,
            1f,
            1f
        )
    }

    private fun isHostNow(): Boolean = isMeetingHostNow()

    /**
     * Returns early when the binding is gone, because the list observer can fire while no view
     * exists. The banner shows only when applications exist and the user is host now, and it names
     * the first applicant. For example, two applicants with the user as host shows the banner with
     * the first one's name.
     */
    private fun refreshMicApplyBanner() {
        if (!isBindingAlive()) return
        val applyUsers = ConferenceController.getInstance().userState.micApplyUsers.list
        val visible = applyUsers.isNotEmpty() && isHostNow()
        mDatabind.micApplyBannerWrapper.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            mDatabind.micApplyContent.text = getString(R.string.meeting_mic_apply_banner_requesting, applyUsers.first().name)
        }
    }

    /**
     * An empty id means there is no pending target, so nothing is removed.
     */
    private fun removeMicApplyUser(userId: String) {
        if (userId.isEmpty()) return
        val micApplyUsers = ConferenceController.getInstance().userState.micApplyUsers
        // "0" stands for all pending applications
        if (userId == "0") {
            micApplyUsers.clear()
            return
        }

        // Only the first entry with a matching user id is removed. If none matches, the list is
        // left unchanged.
        val removeIndex = micApplyUsers.list.indexOfFirst { it.userId == userId }
        if (removeIndex >= 0) {
            micApplyUsers.remove(removeIndex)
        }
    }

    /**
     * Non-hosts and a detached fragment get no dialog.
     */
    private fun showMicApplyList() {
        if (!isHostNow()) {
            return
        }
        val activity = activity ?: return
        val micApplyUsers = ConferenceController.getInstance().userState.micApplyUsers
        // The four callbacks are approve one, reject one, approve all and reject all. Each stores
        // its target before sending so the result observer knows which entries to remove.
        activity.showMeetingMicApplyDialog(
            micApplyUsers,
            { user ->
                micApplyHandleUserId = user.userId
                requestRealTimeViewmodel.handleMicUnmuteApply(
                    meetingId,
                    MicApplyHandleReq(true, user.userId)
                )
            },
            { user ->
                micApplyHandleUserId = user.userId
                requestRealTimeViewmodel.handleMicUnmuteApply(
                    meetingId,
                    MicApplyHandleReq(false, user.userId)
                )
            },
            {
                micApplyHandleUserId = "0"
                requestRealTimeViewmodel.handleMicUnmuteApply(
                    meetingId,
                    MicApplyHandleReq(true, "0")
                )
            },
            {
                micApplyHandleUserId = "0"
                requestRealTimeViewmodel.handleMicUnmuteApply(
                    meetingId,
                    MicApplyHandleReq(false, "0")
                )
            }
        )
    }


    /**
     * Set as the layout's click handler in initView.
     */
    inner class ProxyClick {
        fun joinMeetingClick() {
            showSelectShareMeeting { position ->
                onJoinMeetingClickListener?.onJoinMeetingClick(position)
            }
        }

        fun micOnClick() {
            // Sends UnmuteAll with open=true through the selfView path of getMeetingMic.
            getMeetingMic(true, false, true, itemData = null)
        }

        fun micOffClick() {
            // The dialog's choice becomes the open value of the MuteAll request.
            showMeetingAllOffDialog { isMute -> getMeetingMic(true, true, isMute, itemData = null) }
        }
    }

    /**
     * Removes the manually registered list observer before the view goes away so it no longer
     * calls refreshMicApplyBanner.
     */
    override fun onDestroyView() {
        micApplyObserver?.let {
            ConferenceController.getInstance().userState.micApplyUsers.removeObserver(it)
        }
        micApplyObserver = null
        super.onDestroyView()
    }


    /**
     * Returns silently when the fragment is not attached. Otherwise it updates the host flag and
     * mute-all controls the same way initRecycleView does, then replaces the whole list and
     * redraws it.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(data: List<PeopleMeetingBean>, meIsHost: Boolean) {
        if(!isAdded || isDetached || context == null) return
        this.meIsHost = meIsHost
        mViewModel.isHost.set(meIsHost)
        mDatabind.openMuteState.visibility = if (mViewModel.isHost.get()) View.VISIBLE else View.GONE
        mDatabind.closeMuteState.visibility = if (mViewModel.isHost.get()) View.VISIBLE else View.GONE
        adapter.data.clear()
        adapter.data.addAll(data)
        adapter.setList(data.toMutableList())
        adapter.notifyDataSetChanged()
    }
}
