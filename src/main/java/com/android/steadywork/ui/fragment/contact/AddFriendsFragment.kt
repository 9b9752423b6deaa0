/*
 * Friend-request screen: initView reads the target user and tenant ids from the arguments and
 * wires the title bar, where back closes the page and send shows loading, keeps an AddFriendReq
 * and calls addFriend. The addFriend observer either notifies and closes when the request still
 * needs approval, or, when the server reports the users are already friends, syncs the
 * relationship and requests the profile. The profile observer saves the contact, opens the other
 * user's home page, sends an ADD_FRIEND custom message whose callback creates a conversation, and
 * then closes. Loading is dismissed on every error path.
 */
package com.android.steadywork.ui.fragment.contact

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.initRightText
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.CustomContentManager
import com.android.steadywork.app.util.SyncManager
import com.android.steadywork.data.model.bean.contact.AddFriendReq
import com.android.steadywork.data.model.enums.FriendSourceType
import com.android.steadywork.data.model.enums.FriendStatusType
import com.android.steadywork.databinding.FragmentAddFriendBinding
import com.android.steadywork.viewmodel.request.RequestContactViewModel
import com.android.steadywork.viewmodel.state.AddFriendViewModel
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.group.GroupKey
import com.im.imsdk.mapping.MessageMapping
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 添加好友界面
 * */
class AddFriendsFragment : BaseFragment<AddFriendViewModel, FragmentAddFriendBinding>() {

    //操作联系人的ViewModel
    private val requestContactViewModel: RequestContactViewModel by viewModels()

    //添加好友的入参
    private lateinit var addFriendReq: AddFriendReq

    //是否是好友
    private var isFriend = false

    private var myTenantId = 0

    private var tenantId = 0

    private var userId = 0L

    private var imUserId = ""

    /**
     * Falls back to ScanQRCode when no sourceType argument is passed.
     */
    private var sourceType = FriendSourceType.ScanQRCode.type//来源

    override fun createObserver() {
        super.createObserver()
        //添加好友请求结果
        requestContactViewModel.addFriendResult.observe(this, Observer { resultState ->
            parseState(resultState, {
                // A false isFriend means the request is pending, so an application message goes to
                // the returned IM group under my tenant.
                if (!it.isFriend) {
                    showToast(getString(R.string.friend_request_add_success))
                    dismissLoading()
                    CustomContentManager.sendCustomContentMessage(it.imGroupId, myTenantId, null, FriendStatusType.APPLICATION_ADD_FRIEND.type)
                    closePager()
                } else {
                    //同步处理
                    SyncManager.syncFriendRelationshipChangeMessage(addFriendReq.userId, 4, addFriendReq.imUserId,
                        appViewModel.getMyImUserIdByTenantId(myTenantId))
                    isFriend = true
                    // The page stays until the profile arrives; getUserInfoResult closes it.
                    requestContactViewModel.getUserInfo(userId, tenantId, myTenantId)
                }
            }, {
                // On error the page stays open, so the user can edit and send again.
                dismissLoading()
                showToast(it)
            }, onEmpty = {
                closePager()
            })
        })
        //获取用户信息
        requestContactViewModel.getUserInfoResult.observe(this, Observer { resultState ->
            parseState(resultState, {
                dismissLoading()
                //更新用户资料
                appViewModel.saveContactUserInfo(it, true)
                //将所选联系人传递到用户详情页面
                val bundle = Bundle()
                //IM的userID
                bundle.putString("imUserId", it.imUserId)
                //我的租户ID
                bundle.putInt("myTenantId", it.myTenantId)
                // The profile page gets imUserId and myTenantId from the fetched user info, not
                // from this page's arguments.
                startContainerActivity(OthersHomePageFragment::class.java.canonicalName, bundle)
                //send model type custom content message
                CustomContentManager.sendCustomContentMessage(it.imGroupId, myTenantId, null, FriendStatusType.ADD_FRIEND.type) { messageBean ->
                    ConversationManager.getInstance().createConversation(GroupKey(
                        it.imGroupId, it.myIMUserId, it.myTenantId), it.userAlias ?: it.nickName, it.avatar, 0, it.imUserId, MessageMapping.getTMessage(messageBean))
                }
                closePager()
            }, {
                dismissLoading()
                showToast(it)
            })
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.titleLayout.apply {
            initRightText(getString(R.string.friend_request),
                "nav_back.png", resources.getString(R.string.login_send), {
                    closePager()
                }, {
                    showLoading()
                    // Built from the same values passed to addFriend, so the sync step in the
                    // result observer uses matching ids.
                    addFriendReq = AddFriendReq(userId, tenantId, imUserId, mViewModel.authenticationInformation.get(),
                        mViewModel.remark.get(), sourceType)
                    requestContactViewModel.addFriend(userId, imUserId, tenantId, mViewModel.authenticationInformation.get(),
                        mViewModel.remark.get(), myTenantId, sourceType)
                })
        }
        //获取上个界面传递的参数并解析
        arguments?.let {
            // Missing numeric keys read as 0, since getLong and getInt default to zero.
            userId = it.getLong("userId")
            // If the key is absent, calling toString on the null result gives the text "null".
            imUserId = it.getString("imUserId").toString()
            tenantId = it.getInt("tenantId")
            myTenantId = it.getInt("myTenantId")
            // An explicit default keeps the QR-code source when the caller omits the key.
            sourceType = it.getInt("sourceType", FriendSourceType.ScanQRCode.type)
        }
    }

}
