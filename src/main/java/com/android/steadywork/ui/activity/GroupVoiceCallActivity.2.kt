package com.android.steadywork.ui.activity

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.manger.CameraPreviewManager
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.app.widget.videochat.ui.layout.PagingScrollHelper
import com.android.steadywork.app.widget.videochat.ui.layout.PortraitPageLayoutManager
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.bean.videochat.ChatBtnBean
import com.android.steadywork.data.model.bean.voicecall.VoiceCallUserStatusBean
import com.android.steadywork.data.model.enums.CallStatusType
import com.android.steadywork.data.model.enums.ListStyleStyleType
import com.android.steadywork.databinding.ActivityGroupVoiceTelephoneBinding
import com.android.steadywork.ui.adapter.voicecall.GroupVoiceCallUserAdapter
import com.android.steadywork.ui.adapter.voicecall.GroupVoiceCallUserWaitingAdapter
import com.android.steadywork.viewmodel.request.RequestTelephoneViewModel
import com.android.steadywork.viewmodel.state.VoiceTelephoneViewModel
import com.dalralia.data.enum_.RoomStyleType
import com.dalralia.util.NavigationBarHider
import com.obnotro.adapter.CallButtonAdapter
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState

class GroupVoiceCallActivity : BaseActivity<VoiceTelephoneViewModel, ActivityGroupVoiceTelephoneBinding>(),
    PagingScrollHelper.OnPageChangeListener, CameraPreviewManager.CameraStateListener {

    private lateinit var groupVoiceCallUserAdapter: GroupVoiceCallUserAdapter
    private val requestTelephoneViewModel by lazy { ViewModelProvider(this)[RequestTelephoneViewModel::class.java] }
    private lateinit var pageLayoutManager: PortraitPageLayoutManager
    lateinit var groupVoiceCallUserWaitingAdapter: GroupVoiceCallUserWaitingAdapter
    private var selectedUserList = mutableListOf<String>()
    private var myImUserId: String = ""
    private var isOpenCam = 0

    private val callButtonAdapter: CallButtonAdapter by lazy { CallButtonAdapter(android.R.layout.simple_list_item_1, arrayListOf()) }

    private val foldWindowRefreshRunnable = Runnable {
        // The runnable can run after the activity starts finishing, so it does nothing then.
        if (!isFinishing && !isDestroyed) {
            doRefreshCallWindowOnFoldChange()
        }
    }

    private fun clickBigMode(position: Int) {
        if (shouldShowGroupUI() && groupVoiceCallUserAdapter.data.size > 1) {
            // With exactly two users, or a tap on the first tile, a tap toggles between big and
            // small. Otherwise the tapped user is always enlarged.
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
            // The enlarged user sits at position 0, so the view returns to page 0 and that item is
            // redrawn.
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
        // Posted so the buttons are laid out after the insets request. The lifecycle is checked
        // again because this runs later.
        mDatabind.rootView.post {
            if (!isFinishing && !isDestroyed) {
                refreshCallButtonLayout()
            }
        }
    }

    /** 根据通话人数返回网格布局模式 */
    private fun getCallGridLayoutMode(userCount: Int): Int = when {
        // 0 users give mode 0; 3 or 4 users share mode 3, 5 or 6 share mode 4, and 7 or more all
        // use mode 5.
        userCount <= 0 -> 0
        userCount == 1 -> 1
        userCount == 2 -> 2
        userCount <= 4 -> 3
        userCount <= 6 -> 4
        else -> 5
    }

    private fun getCallGridPageCount(userCount: Int): Int {
        // An empty call still reports one page, so callers never see zero pages.
        if (userCount <= 0) return 1
        // Ceiling division, e.g. 10 users give (10 + 8) / 9 = 2 pages and 9 users give 1.
        return (userCount + MAX_USERS_PER_PAGE - 1) / MAX_USERS_PER_PAGE
    }

    private fun getCustomerServiceInviteTips(): String {
        // Type 0 picks the customer wording; any other value picks the client wording.
        if (GroupVoiceCallManger.getInstance().customerServiceUserType == 0) {
            return getString(R.string.voice_chat_invite_you_customer)
        }
        return getString(R.string.voice_chat_invite_you_client)
    }

    private fun handleCallStatusChanged(activity: GroupVoiceCallActivity, integer: Int?) {
        // -1 skips all icon and button updates.
        if (integer != -1) {
            activity.refreshTopSwitchVoiceIcon(integer)

            // Status 3 or 4 shows the speaker-on icon and text; any other value shows the off
            // state.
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
            // The bean is changed in place, so the whole adapter must be refreshed to show it.
            activity.callButtonAdapter.notifyDataSetChanged()

        }

    }

    private fun invitePeopleSelected(it: SelectedUserBean) {
        GroupVoiceCallManger.getInstance().invitePeople(it.contactUserBeans)
    }

    private fun handleUserInfoResult(activity: GroupVoiceCallActivity, resultState: ResultState<UserInfo>) {
        // Both the user info and any error are consumed without effect.
        activity.parseState(resultState, onSuccess = { ignoreUserInfo(it) }, onError = { ignoreAppException(it) })
    }

    private fun ignoreUserInfo(it: UserInfo) {
    }

    private fun ignoreAppException(it: AppException) {
    }

    private fun handleMemberList(
        activity: GroupVoiceCallActivity,
        memberList: List<VoiceCallUserStatusBean>,
    ) {
        val uiList = ArrayList<VoiceCallUserStatusBean>()

        // Rebuilt from scratch on every update, so it mirrors only the latest member list.
        activity.selectedUserList.clear()
        for (user in memberList) {
            // Members with status 3 are left out of both the selected ids and the displayed list.
            if (user.status != 3) {
                activity.selectedUserList.add(user.userId)
                val userData = VoiceCallUserStatusBean(
                    user.userId,
                    user.status,
                    user.latestConnectionTime,
                    user.groupId, user.channelType, user.extendValue
                )

                // The local user goes to index 0, though the big-mode move below can push it back.
                if (user.userId == activity.myImUserId) {
                    uiList.add(0, userData)
                } else {
                    uiList.add(userData)
                }
            }
        }

        // In big mode the enlarged user is moved to the front. If that user has left the list, all
        // big-mode state is reset to small with no user and position -1.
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
            // While the grid is hidden the new list is dropped, though the selected ids above were
            // already updated.
            if (!activity.mDatabind.videoGroupLayout.isVisible) {
                return
            }
            activity.applyGroupCallMemberList(uiList)
            return
        }
        // The one-to-one path reacts to member changes only while calling.
        if (eventViewModel.callPhoneStatus.value != CallStatusType.CALLING.type)
            return


        val call =
            GroupVoiceCallManger.getInstance()


        if (call.invitedUserList.size > 0) {
            activity.syncBListWithAOptimize(uiList, call.invitedUserList)
            // Only the first invited user's extended values drive the occupied text and the
            // opponent camera state.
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
            // Returns early when the camera flag is unchanged, so the layout is rebuilt only on a
            // real change. A null extendValue skips this and always rebuilds.
            if (extendValue1 != null && activity.isOpenCam == extendValue1.isOpenVideo) return
            if (extendValue1 != null) {
                activity.isOpenCam = extendValue1.isOpenVideo
            }
            activity.applyVideoLayout()
        } else{
            if (activity.isCustomerServiceCall()) {
                activity.updateCustomerServiceCallingUi(uiList)
            }
        }


    }

    private fun handleVideoGroupVisible(activity: GroupVoiceCallActivity, video: Boolean?) {
        // Shown after 200 ms, and never for customer service calls.
        if (video == true && !activity.isCustomerServiceCall()) {
            activity.mainHandler.postDelayed(
                {
                    showVideoGroupLayout(activity)
                }, 200
            )
        }
    }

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
                // Posted so the grid is sized after the list view takes the visibility change
                // above.
                activity.mDatabind.recyclerViewCalling.post {
                    activity.refreshCallGridLayout(activity.groupVoiceCallUserAdapter.data.size, true)
                }
            } else {
                activity.mDatabind.videoGroupLayout.visibility = View.INVISIBLE
                val call = GroupVoiceCallManger.getInstance()
                // Passes the manager's own stored mute state back to reapply it.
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

    private fun disableActivityAutofill() {
        // The NO_EXCLUDE_DESCENDANTS flag keeps autofill off for the whole window tree, not only
        // these two views.
        window.decorView.importantForAutofill =
            View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        mDatabind.rootView.importantForAutofill =
            View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }

    companion object{
        private const val MAX_USERS_PER_PAGE = 9
    }
}
