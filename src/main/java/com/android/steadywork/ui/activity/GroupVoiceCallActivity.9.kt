package com.android.steadywork.ui.activity

import android.view.View
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.event.TelephoneCallFloatWindowTextEvent
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.manger.CameraPreviewManager
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.app.widget.videochat.ui.layout.PagingScrollHelper
import com.android.steadywork.data.model.bean.voicecall.VoiceCallUserStatusBean
import com.android.steadywork.data.model.enums.CallStatusType
import com.android.steadywork.databinding.ActivityGroupVoiceTelephoneBinding
import com.android.steadywork.viewmodel.state.VoiceTelephoneViewModel
import com.im.imsdk.bean.resp.UserCallStatusBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupVoiceCallActivity : BaseActivity<VoiceTelephoneViewModel, ActivityGroupVoiceTelephoneBinding>(),
    PagingScrollHelper.OnPageChangeListener, CameraPreviewManager.CameraStateListener {


    companion object {

    }

    @JvmField
    var fromImUserId: String? = null


    private var myTenantId = 0

    private lateinit var groupId: String


    /**
     * 设置被邀请人信息
     */
    fun setInvitedUserInfo(){
        // Only the first invited user is shown and recorded as the caller, however many are in the
        // list.
        if(GroupVoiceCallManger.getInstance().invitedUserList.size > 0){
            mDatabind.invokeGroup.visibility = View.VISIBLE
            val invitedUserStatus = GroupVoiceCallManger.getInstance().invitedUserList[0]
            mDatabind.ivWaitingHeader.setImageHeaderUrlRadius(invitedUserStatus.extendValue?.avatar, 20)
            mDatabind.callingHeader.setImageHeaderUrlRadius(invitedUserStatus.extendValue?.avatar, 20)
            mDatabind.tvWaitingName.text = invitedUserStatus.extendValue?.nickName
            mDatabind.tvTitle.visibility = View.GONE
            // The name and avatar are copied only when non-null, so a missing value leaves the
            // previously stored caller info in place.
            invitedUserStatus.extendValue?.nickName?.let {
                GroupVoiceCallManger.getInstance().fromNickName = it
            }
            invitedUserStatus.extendValue?.avatar?.let {
                GroupVoiceCallManger.getInstance().fromHeaderImg = it
            }
        }else{

            if(CallManager.mChannelType == UserCallStatusBean.ChannelType.CUSTOMER_SERVICE_CALL.type){
                // When customerServiceUserType is not 0, the name comes from customerUserName but
                // the avatar comes from the group member lookup.
                if(GroupVoiceCallManger.getInstance().customerServiceUserType != 0){
                    // If fromImUserId is null, nothing in this branch runs: invokeGroup keeps its
                    // current visibility and fromNickName and fromHeaderImg keep their previous
                    // values.
                    fromImUserId?.let {
                        // groupId is lateinit, so it must be assigned before this runs whenever
                        // fromImUserId is set, or the read throws. The same holds for the lookup
                        // in the group-call branch.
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
                    mDatabind.tvWaitingName.text = member?.nickName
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
        // Customer service calls never show the add-member button.
        if(CallManager.mChannelType == UserCallStatusBean.ChannelType.CUSTOMER_SERVICE_CALL.type){
            mDatabind.btnAdd.visibility = View.GONE
        }else{
            mDatabind.btnAdd.visibility = View.VISIBLE

        }
    }

    /**
     * 把a列表的数据同步到b列表(保留b列表其他信息，只修改是否开启了视频，是否占线)
     */
    fun syncBListWithAOptimize(alist: List<VoiceCallUserStatusBean>, blist: List<VoiceCallUserStatusBean>) {
        // 构建用户信息Map，键为userId
        val userInfoMap = alist.associateBy { it.userId }

        // Users in blist with no matching userId in alist are left untouched. If alist repeats a
        // userId, the last entry wins through associateBy.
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
        // Events that arrive while the activity is finishing are dropped.
        if (!isFinishing) {
            // The title changes only while the call status is something other than NOTHING.
            if (eventViewModel.callPhoneStatus.value != CallStatusType.NOTHING.type) {
                mDatabind.tvTitle.text = event.text
            }
        }
    }


}
