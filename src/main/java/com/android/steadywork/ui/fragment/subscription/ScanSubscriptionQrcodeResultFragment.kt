/*
 * Shows a group passed in the fragment arguments and lets the current user subscribe to it.
 * initView reads the group bean and fills the state view model bound to the layout. The subscribe
 * click sends a join request with the user as the only member, and createObserver reacts to the
 * join result. On success it updates the stored group, makes sure a local IM conversation exists,
 * opens the channel chat and closes this page. On failure it shows a toast.
 */
package com.android.steadywork.ui.fragment.subscription

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.startChannelActivity
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.req.CreateTenantGroupReq
import com.android.steadywork.databinding.FragmentScanSubscriptionQrcodeResultBinding
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.ScanSubscriptionQrcodeResultViewModel
import com.im.imsdk.conversation.Conversation
import com.im.imsdk.conversation.ConversationManager
import java.util.ArrayList
import me.hgj.jetpackmvvm.ext.parseState

class ScanSubscriptionQrcodeResultFragment : BaseFragment<ScanSubscriptionQrcodeResultViewModel, FragmentScanSubscriptionQrcodeResultBinding>() {

    /**
     * Set only in initView from the "data" argument. If that argument is missing it stays null,
     * the bound fields receive null, subscribe sends nothing and the success branch does nothing.
     */
    var sGroupInfoBean: SGroupInfoBean ?= null

    private val requestGroupViewModel: RequestGroupViewModel by viewModels()

    override fun createObserver() {
        requestGroupViewModel.joinGroupResult.observe(this, Observer { resultState ->
            parseState(resultState, {
                // Success branch: the group is marked with member status 0 and saved locally
                // before any navigation, so the chat opens from already updated data.
                sGroupInfoBean?.let {
                    it.memberStatus = 0
                    SGroupManager.savaSGroupInfo(it)
                    //判断本地数据库是否有该会话
                    var conversationItem : Conversation ?= ConversationManager.getInstance().getConversation(it.groupId, it.tenantId)
                    if (conversationItem == null) {
                        //im创建会话
                        ConversationManager.getInstance().createConversation(
                            it.groupKey,
                            it.groupName,
                            it.groupAvatar,
                            it.groupType,
                            it.imUserId,
                            false,
                            null
                        ) { conversation ->
                            //启动频道聊天页面
                            startChannelActivity(it.groupId, 7, it.tenantId, it.groupName, it.imUserId, 0, it.isNoDisturb)
                            // In the create branch the chat opens and the page finishes only
                            // inside the callback, after the conversation exists.
                            finish()
                        }
                    } else {
                        // An existing conversation with status 1 is reset to 0 and refreshed with
                        // true and 17. Any other status is refreshed with false and 18 and left
                        // unchanged.
                        if (conversationItem.status == 1) {
                            conversationItem.status = 0
                            ConversationManager.getInstance().refreshConversationList(conversationItem, true, 17)
                        } else {
                            ConversationManager.getInstance().refreshConversationList(conversationItem, false, 18)
                        }
                        //启动频道聊天页面
                        startChannelActivity(it.groupId, 7, it.tenantId, it.groupName, it.imUserId, 0, it.isNoDisturb)
                        finish()
                    }
                }
            }, {
                // Failure branch: the error from parseState is shown as a toast and the page stays
                // open, so subscribe can be tapped again.
                showToast(it, true)
            })
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            sGroupInfoBean = it.getParcelable("data")
        }

        mDatabind.click = ProxyClick()
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.titleLayout.initClose(this)
        mViewModel.headerImage.set(sGroupInfoBean?.groupAvatar)
        mViewModel.nickname.set(sGroupInfoBean?.groupName)
        // The subscriber count is formatted into the subscription_people string.
        mViewModel.member.set(getString(R.string.subscription_people, sGroupInfoBean?.currentUserNumber))
    }

    inner class ProxyClick {
        fun subscribe() {
            // Does nothing when the current user info is null. Otherwise the join request carries
            // a one-item member list built from that user's ids.
            var myUserInfoBean = appViewModel.getMyUserInfo()
            myUserInfoBean?.run {
                val memberList = ArrayList<CreateTenantGroupReq.MemberBean>()
                memberList.add(CreateTenantGroupReq.MemberBean(this.userId, this.imUserId, this.tenantId))
                sGroupInfoBean?.run {
                    // Joins with the group's own groupId and tenantId, not the user's tenantId.
                    requestGroupViewModel.joinGroup(this.groupId, this.tenantId, memberList)
                }
            }
        }
    }
}
