package com.android.steadywork.ui.fragment.chat

import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.customerservice.CustomerServiceExternalBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.databinding.FragmentChatGroupBinding
import com.android.steadywork.ui.activity.BaseContainerActivity
import com.android.steadywork.viewmodel.state.GroupChatViewModel
import com.im.imsdk.bean.message.SystemMessageBean
import com.im.imsdk.conversation.Conversation
import com.im.imsdk.conversation.ConversationKey
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.manger.BaseManager
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter

class GroupChatFragment : BaseFragment<GroupChatViewModel, FragmentChatGroupBinding>() {
    private var groupId: String = ""
    private var myTenantId = 0
    private var myImUserId: String = ""
    private var mCurrentUserNumber = 0
    private var container: FrameLayout? = null

    private fun onGroupNameChanged(bean: SystemMessageBean) {
        chatFragment.setTitle(bean.extendValue.groupName)
        // The member count suffix is shown only for groupType 1.
        if (chatFragment.presenter?.chatInfo?.groupType == 1) {
            chatFragment.setTitle2("(" + mCurrentUserNumber + ")")
        }
    }

    private fun refreshMessageAdapter() {
        chatFragment.chatView?.adapterRefresh()
    }

    private fun onMembersRemoved(bean: SystemMessageBean) {
        val userInfos = bean.userInfos
        if (!userInfos.isNullOrEmpty()) {
            // The group leaves the list, but the page stays open and the count is still updated.
            if (userInfos.any { it.userId == myImUserId }) {
                eventViewModel.removeGroupFromList.value = ConversationKey(groupId, myTenantId)
            }
            mCurrentUserNumber--
            chatFragment.setTitle2("(" + mCurrentUserNumber + ")")
            SGroupManager.getGroupInfo(groupId, myTenantId, 50)?.let { groupInfo ->
                chatFragment.setRightIcon2Visible(groupInfo.memberStatus != 3 && groupInfo.groupStatus != 3)
            }
            return
        }
        // A notice with no users removes the whole group from the list and leaves the count
        // unchanged.
        eventViewModel.removeGroupFromList.value = ConversationKey(groupId, myTenantId)
    }

    private fun onMembersQuit(bean: SystemMessageBean) {
        val userInfos = bean.userInfos
        // A null or empty list, or one that includes this user, means this user left. Otherwise
        // someone else quit and only the member count drops.
        if (userInfos.isNullOrEmpty() || userInfos.any { it.userId == myImUserId }) {
            // In a one-to-one chat deleted by the friend, stay on the page and only clear the messages
            if (bean.noticeType == 19) {
                val conversation = ConversationManager.getInstance().getConversation(groupId, myTenantId)
                if (conversation != null && conversation.groupType == 0) {
                    val contactUserInfo = appViewModel.getContactUserInfo(bean.fromId, myTenantId)
                    if (contactUserInfo != null) {
                        chatFragment.setIsDeleteByFriend(contactUserInfo)
                        chatFragment.presenter?.clearLocalMessage()
                        chatFragment.chatView?.messageLayout?.isNeedHideChatPopMenu()
                        chatFragment.chatView?.hideDeletePopupView(ArrayList(), true)
                        chatFragment.chatView?.inputLayout?.exitReply()
                    }
                    return
                }
            }
            eventViewModel.removeGroupFromList.value = ConversationKey(groupId, myTenantId)
            // noticeType 1 removes the group from the list but leaves the page open.
            if (bean.noticeType != 1) {
                finish()
            }
            // If this user was listed, stop here without touching the count. Only the null or
            // empty case falls through to the decrement below.
            if (!userInfos.isNullOrEmpty()) {
                return
            }
            SGroupManager.getGroupInfo(groupId, myTenantId, 52)?.let { groupInfo ->
                chatFragment.setRightIcon2Visible(!(groupInfo.memberStatus == 3 || groupInfo.groupStatus == 3))
            }
        }
        mCurrentUserNumber--
        chatFragment.setTitle2("(" + mCurrentUserNumber + ")")
    }

    private fun closeChat() {
        // Menus and the delete popup are hidden before finish() so none stays shown as the page
        // closes.
        chatFragment.chatView?.messageLayout?.isNeedHideChatPopMenu()
        chatFragment.chatView?.hideDeletePopupView(ArrayList(), true)
        finish()
    }

    private fun onKeyDown() {
        // The listener is registered only when the host is a BaseContainerActivity.
        if (activity is BaseContainerActivity) {
            (activity as BaseContainerActivity).setOnKeyDownListener(object : BaseActivity.OnKeyDownListener {
                override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
                    // Back is always consumed here: while multi-select is on it only cancels that,
                    // otherwise the page closes.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (chatFragment.chatView?.isMultiSelect == true) {
                            chatFragment.chatView?.cancleMultiSelect()
                        } else {
                            chatFragment.chatView?.finishActivity()
                        }

                        return true
                    }
                    return false
                }
            })
        }
    }

    private fun removeView(isUseAnim: Boolean) {
        // Any exception while detaching or animating is printed and swallowed.
        try {
            if (container?.parent != null) {
                (container?.parent as? ViewGroup)?.removeView(container)
            }
            if (isUseAnim) {
                checkSVGAAnimate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setGroupStatus(bean: SGroupInfoBean) {
        // Pushes for other groups, or for groupType 0, are ignored.
        if (bean.groupId == groupId && bean.groupType != 0) {
            mCurrentUserNumber = bean.currentUserNumber
            chatFragment.setTitle(bean.groupName)
            chatFragment.setTitle2("(" + mCurrentUserNumber + ")")
            // Both chatInfo references are set so either path reads the same statuses.
            chatFragment.chatInfo?.setExternalGroup(bean.isExternalGroup)
            chatFragment.chatInfo?.setGroupStatus(bean.groupStatus)
            chatFragment.chatInfo?.setMemberStatus(bean.memberStatus)
            chatFragment.chatView?.chatInfo?.setExternalGroup(bean.isExternalGroup)
            chatFragment.chatView?.chatInfo?.setGroupStatus(bean.groupStatus)
            chatFragment.chatView?.chatInfo?.setMemberStatus(bean.memberStatus)

            val conversation: Conversation? = ConversationManager.getInstance().getConversation(bean.groupId, bean.tenantId)

            // Status 3 checks come before groupStatus 4. When both statuses are 3, both
            // inGroupError calls run, with the groupStatus one last.
            if (bean.groupStatus == 3 || bean.memberStatus == 3) {
                if (bean.memberStatus == 3) {
                    // The removed tip is skipped for channels.
                    if (chatFragment.chatView?.isChannel == false) {
                        chatFragment.inGroupError(getString(R.string.tip_you_removed_group))
                    }
                }
                if (bean.groupStatus == 3) {
                    // The groupStatus 3 tip needs a cached conversation; chatSessionStatus 3 shows
                    // the removed text instead of the dissolve text.
                    if (conversation != null) {
                        if (conversation.chatSessionStatus == 3) {
                            chatFragment.inGroupError(getString(R.string.tip_you_removed_group))
                        } else {
                            chatFragment.inGroupError(getString(R.string.tip_dissolve_group))
                        }
                    }
                }
            } else if (bean.groupStatus == 4) {
                setMuteView(bean)
            } else if (bean.groupType == 7 || bean.groupType == 1) {
                chatFragment.inGroupNormal()
            }

            // The list is redrawn only when the external flag actually changes, so repeated status
            // pushes don't refresh it.
            if (conversation != null && conversation.isExternalGroup != bean.isExternalGroup) {
                conversation.isExternalGroup = bean.isExternalGroup
                chatFragment.chatView?.adapterRefresh()
            }
            // The new groupStatus is written back to the stored conversation on every call.
            if (conversation != null) {
                conversation.groupStatus = bean.groupStatus
                ConversationManager.getInstance().insertOrReplaceConversation(conversation, 16)
            }
        }
    }

    private fun setMuteView(bean: SGroupInfoBean?) {
        // Mute state is handled only for groupType 1.
        if (bean != null && bean.groupType == 1){
            if (bean.groupStatus == 4) {
                if (bean.memberStatus == 1) {
                    chatFragment.chatView?.cancelMuteView()
                } else {
                    if (chatFragment.presenter?.myMemberType == 0 && bean.memberStatus != 3) {
                        chatFragment.chatView?.setMuteView(true)
                    } else {
                        chatFragment.chatView?.cancelMuteView()
                    }
                }
            } else {
                if (bean.memberStatus == 2) {
                    chatFragment.chatView?.setMuteView(false)
                } else {
                    chatFragment.chatView?.cancelMuteView()
                }
            }

            // This check runs last, so memberType 1 or 2 is always unmuted, whatever was decided
            // above.
            val currentFriend: SGroupUserInfoBean? = GroupChatPresenter.sCurrentGroupMembers.get(bean.myImUserId)
            if (currentFriend != null && (currentFriend.memberType == 1 || currentFriend.memberType == 2)) {
                chatFragment.chatView?.cancelMuteView()
            }
        }
    }

    private fun setNotificationInfo(bean: SGroupInfoBean) {
        chatFragment.setTitle(bean.getApplicationTitle(context))
    }

    private fun setupCustomerServiceEndListener() {
        chatFragment.setOnCustomerServiceEndClickListener { consultGroupId ->
            if (ClickUtil.isFastClick()) return@setOnCustomerServiceEndClickListener
            if (presenter?.chatInfo?.groupType != 6) {
                return@setOnCustomerServiceEndClickListener
            }
            if (SGroupManager.getGroupInfo(groupId, myTenantId, 72) == null) return@setOnCustomerServiceEndClickListener
            // toInt() throws NumberFormatException if consultGroupId is not numeric.
            requestCustomerServiceViewModel.endConsult(consultGroupId.toInt())
        }
    }

    private fun setupCustomerServiceNewConsultListener() {
        chatFragment.chatView?.setOnCustomerServiceNewConsultClickListener {
            if (ClickUtil.isFastClick()) return@setOnCustomerServiceNewConsultClickListener
            val chatInfo = presenter?.chatInfo
            if (chatInfo?.groupType != 6) {
                return@setOnCustomerServiceNewConsultClickListener
            }

            val groupEntity = SGroupManager.getGroupInfo(groupId, myTenantId, 73)
            // Fallback order is consultLink, then chatInfo.leadId, then the group's imUserId,
            // skipping blanks at each step.
            val leadId = groupEntity?.customerService?.consultLink?.takeIf { it.isNotBlank() }
                ?: chatInfo.leadId?.takeIf { it.isNotBlank() }
                ?: groupEntity?.imUserId

            groupEntity?.let {
                // imUserId, the last fallback, is not blank-checked above, so it is checked here.
                // No request is made without cached group info.
                leadId.takeIf { !it.isNullOrBlank() }?.let { linkKey ->
                    requestCustomerServiceViewModel.getCustomerServiceConsultGroup(
                        CustomerServiceExternalBean(
                            null,
                            null,
                            it.groupName,
                            null,
                            it.groupAvatar,
                            null,
                            null,
                            null,
                            null,
                            null,
                            myTenantId,
                            groupId,
                            it.imUserId,
                            linkKey,
                            1003,
                            null
                        ),
                        myTenantId,
                        true
                    )
                }
            }
        }
    }

    private fun setupCustomerServiceRateListener() {
        chatFragment.setOnCustomerServiceRateClickListener { serviceMessage ->
            if (ClickUtil.isFastClick()) return@setOnCustomerServiceRateClickListener
            if (presenter?.chatInfo?.groupType != 6) {
                return@setOnCustomerServiceRateClickListener
            }
            // 24 * 60 * 60 * 1000L is 86,400,000 ms, so a rating is refused once more than one day
            // has passed since the message, measured against server time rather than the device
            // clock.
            if (BaseManager.getInstance().getServerTime() - serviceMessage.messageTime > 24 * 60 * 60 * 1000L) {
                ToastUtil.showToast(R.string.E609)
                return@setOnCustomerServiceRateClickListener
            }
            if (SGroupManager.getGroupInfo(groupId, myTenantId, 71) == null) return@setOnCustomerServiceRateClickListener

            // This toInt() throws the same way on a non-numeric consultGroupId.
            val consultGroupId = serviceMessage.v2TIMMessage.customerServiceTipsElem.extendValueBean.consultGroupId.toInt()
            requestCustomerServiceViewModel.rateConsult(consultGroupId, serviceMessage.score)
        }
    }

}
