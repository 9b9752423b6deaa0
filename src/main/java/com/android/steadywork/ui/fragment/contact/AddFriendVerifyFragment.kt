package com.android.steadywork.ui.fragment.contact

import com.previewlibrary.ZoomMediaLoader
import com.previewlibrary.GPreviewBuilder
import org.greenrobot.eventbus.EventBus
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.db.FriendApplicationDbController
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showErrorCodeToast
import com.android.steadywork.app.ext.showDeleteDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.CustomContentManager
import com.android.steadywork.app.util.PreviewZoomMediaLoader
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.SyncManager
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.dialog.MorePopup
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.friend.FriendRequestBean
import com.android.steadywork.data.model.bean.me.PreviewPictureInfo
import com.android.steadywork.data.model.bean.message.MessageMoreItemMenuBean
import com.android.steadywork.data.model.bean.message.MessageMoreItemMenuType
import com.android.steadywork.data.model.enums.AddFriendType
import com.android.steadywork.data.model.enums.ExternalCommunicationType
import com.android.steadywork.data.model.enums.FriendRequestStatusType
import com.android.steadywork.data.model.enums.FriendSourceType
import com.android.steadywork.data.model.enums.FriendStatusType
import com.android.steadywork.data.model.enums.UpdateAvatarType
import com.android.steadywork.data.model.enums.UserInfoDisplayEnum
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.android.steadywork.databinding.FragmentAddFriendVerifyBinding
import com.android.steadywork.ui.activity.PreviewPictureActivity
import com.android.steadywork.ui.fragment.me.PreviewPictureFragment
import com.android.steadywork.viewmodel.request.RequestContactViewModel
import com.android.steadywork.viewmodel.state.AddFriendVerifyViewModel
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.group.GroupKey
import com.im.imsdk.mapping.MessageMapping
import com.tencent.qcloud.tuikit.tuichat.bean.bus.UserInfoRefreshEvent
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import com.lxj.xpopup.XPopup
import app.support.AppLog
import me.hgj.jetpackmvvm.ext.parseState
import org.json.JSONObject
import app.theme.ThemeManager

/**
 * 添加好友。
 */
class AddFriendVerifyFragment : BaseFragment<AddFriendVerifyViewModel, FragmentAddFriendVerifyBinding>() {

    private lateinit var friendRequestBean: FriendRequestBean

    /**
     * 0 means no tenant was passed in the arguments.
     */
    private var myTenantId = 0

    private val requestContactViewModel: RequestContactViewModel by viewModels()

    private var userAlias = ""

    /**
     * Names are masked by default unless the caller passes hideInfo as false.
     */
    private var hideInfo = true;

    private var sourceType = FriendSourceType.ScanQRCode.getType()

    override fun createObserver() {
        super.createObserver()

        // The watermark is re-applied to this page's view whenever the watermark selection
        // changes.
        eventViewModel.seleWaterMark.observe(this, Observer {
            WaterMarkManager.getInstance().setView(2, mDatabind.waterView)
        })

        eventViewModel.syncEvent.observe(this) {
            // Only sync events of type 6 are inspected, and only one whose JSON carries this
            // page's friendRequestId closes it. Unparsable content is logged and the page stays
            // open.
            if (it.syncType == 6) {
                try {
                    val json = JSONObject(it.syncContent)
                    if (json.has("friendRequestId")) {
                        val friendRequestId = json.getLong("friendRequestId")
                        if (friendRequestBean.friendRequestId != null && friendRequestBean.friendRequestId == friendRequestId) {
                            closePager()
                        }
                    }
                } catch (e: Exception) {
                    AppLog.e2(TAG, e.message)
                }
            }
        }

        requestContactViewModel.getUserInfoResult.observe(this, Observer {
            parseState(it, {
                // Contact data is saved locally only when the server reports the user as a friend.
                if (it.isFriend) {//如果是好友，保存好友数据
                    appViewModel.saveContactUserInfo(it, true)
                }

                mViewModel.contactUserBean.value = it

                // For a user who has left the office, the no-permission text and the nickname are
                // shown and a UserInfoRefreshEvent is posted, whatever displayKeys contains.
                if (it.workStatus == WorkStatusEnum.LeaveOffice.getType()) {
                    EventBus.getDefault().post(UserInfoRefreshEvent(true))
                    mViewModel.isLeaveOffice.set(true)
                    mDatabind.tvLeaveOfficeDesc.text = getString(R.string.no_permission_to_someone, it.nickName)
                    mDatabind.tvFirstName.text = it.nickName
                }
                // Only the fields named in displayKeys overwrite the avatar, name and company
                // shown from the application in initView. Unlisted fields keep those initial
                // values.
                it.displayKeys?.let { keys ->
                    for (item in keys) {
                        when (item) {
                            UserInfoDisplayEnum.HeadPortrait.getValue() -> {
                                mDatabind.imgHeader.setImageHeaderUrl(it.avatar)
                            }
                            UserInfoDisplayEnum.Name.getValue() -> {
                                mDatabind.tvFirstName.text = it.nickName
                            }
                            UserInfoDisplayEnum.Company.getValue() -> {
                                mDatabind.tvLastName.text = it.enterpriseName;
                            }
                        }
                    }
                }
            }, {
                showToast(it)
            })
        })

        requestContactViewModel.deleteFriendRequestResult.observe(viewLifecycleOwner, Observer { resultState ->
            parseState(resultState, {
            }, {
                showToast(it)
            }, {
            }, {
                //发送消息
                SyncManager.syncFriendApplicationInfoChangeMessage(2, friendRequestBean.friendRequestId, friendRequestBean.userId, friendRequestBean.tenantId, appViewModel.getMyImUserIdByTenantId(friendRequestBean.myTenantId))
                eventViewModel.deleteFriendApply.setValue(friendRequestBean.friendRequestId)
                //关闭页面
                closePager()
            })
        })

        requestContactViewModel.agreeFriendRequestResult.observe(viewLifecycleOwner, Observer { resultState ->
            parseState(resultState, {
                eventViewModel.addFriendSuccessEvent.setValue(it.imUserId)
                //发送消息
                SyncManager.syncFriendApplicationInfoChangeMessage(1, friendRequestBean.friendRequestId, friendRequestBean.userId, friendRequestBean.tenantId, appViewModel.getMyImUserIdByTenantId(friendRequestBean.myTenantId))
                appViewModel.saveContactUserInfo(it, true)
                // The stored application is marked Friend and persisted before agreeFriendApply is
                // posted, so the database already holds the agreed status when that event goes
                // out.
                friendRequestBean.status = FriendRequestStatusType.Friend.getType()
                FriendApplicationDbController.get().insertOrReplace(friendRequestBean)
                eventViewModel.agreeFriendApply.setValue(friendRequestBean.friendRequestId)

                mViewModel.addFriendType.set(AddFriendType.Friend.getType())
                // The conversation is created only inside the message callback, using the sent
                // message, so it never exists without that message. The alias is used as its
                // title, falling back to the nickname when the alias is null.
                CustomContentManager.sendCustomContentMessage(it.imGroupId, it.myTenantId, null, FriendStatusType.ADD_FRIEND.getType(), onSuccess = { messageBean ->
                    ConversationManager.getInstance().createConversation(GroupKey(it.imGroupId, it.myIMUserId, it.myTenantId), it.userAlias ?: it.nickName, it.avatar, 0, it.imUserId, MessageMapping.getTMessage(messageBean))
                })
                val bundle = Bundle()
                bundle.putString("imUserId", it.imUserId)
                bundle.putInt("myTenantId", it.myTenantId)
                // The friend's home page is opened and this page finished, so Back does not return
                // to an application that has already been accepted.
                startContainerActivity(OthersHomePageFragment::class.java.canonicalName, bundle)
                finish()
            }, {
                // Codes 225 and 229 show different permission messages but are handled the same
                // way afterwards: the application is broadcast as removed and the page closes.
                // Every other error only shows a toast.
                if (it.errCode == 225 || it.errCode == 229) {
                    if (it.errCode == 229) {
                        ToastUtil.showToast(TUIChatUtils.getResString(context, R.string.other_dont_have_permission))
                    } else {
                        ToastUtil.showToast(TUIChatUtils.getResString(context, R.string.dont_have_permission))
                    }
                    eventViewModel.deleteFriendApply.setValue(friendRequestBean.friendRequestId)
                    closePager()
                } else {
                    showToast(it)
                }
            })
        })
    }

    // Asked once createObserver listens: the result goes only to observers older than it.
    override fun initData() {
        arguments ?: return
        //获取用户信息
        requestContactViewModel.getUserInfo(friendRequestBean.userId, friendRequestBean.tenantId, friendRequestBean.myTenantId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance().setView(2, mDatabind.waterView)
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        mDatabind.titleLayout.apply {
            //点击关闭按钮
            setOnLeftIconClickListener {
                closePager()
            }
            setOnRightIconClickListener {
                showMorePop(mDatabind.titleLayout.rightIconView)
            }
        }

        arguments?.let {
            myTenantId = it.getInt("myTenantId", 0)
            hideInfo = it.getBoolean("hideInfo", true)
            mViewModel.addFriendType.set(it.getInt("addFriendType"))
            // A friendRequestBean argument is required; without it the !! throws and the page
            // cannot open.
            friendRequestBean = it.getParcelable<FriendRequestBean>("friendRequestBean")!!
            // A myTenantId of 0 means the caller passed none, so the tenant stored on the
            // application is used instead.
            if (myTenantId == 0) {
                myTenantId = friendRequestBean.myTenantId
            }

            // sourceType keeps its ScanQRCode default unless the caller supplies one.
            if (it.containsKey("sourceType")) {
                sourceType = it.getInt("sourceType", sourceType)
            }
            mViewModel.sourceType.set(sourceType)

            if (it.containsKey("userAlias")) {
                userAlias = it.getString("userAlias").toString()
            }

            if (mViewModel.addFriendType.get() == AddFriendType.Verify.getType()) {
                mViewModel.authenticationInformation.set(friendRequestBean.message)

                mDatabind.imgHeader.setImageHeaderUrl(friendRequestBean.avatar)
                mDatabind.tvFirstName.text = friendRequestBean.nickName
                mDatabind.tvLastName.text = friendRequestBean.orgName

            } else if (mViewModel.addFriendType.get() == AddFriendType.AddFriend.getType()) {
                mDatabind.imgHeader.setImageHeaderUrl(friendRequestBean.avatar)
                mDatabind.tvFirstName.text = friendRequestBean.nickName
                mDatabind.tvLastName.text = friendRequestBean.orgName
            }
        }
        getMorePopBtn()

        ShapeViewUtil.applySolid(mDatabind.btnCall, ThemeManager.getInstance().getCurrentTheme().getButtonColor(), 8F, ThemeManager.getInstance().getCurrentTheme().getButtonStrokeColor(), 1F, 0F)

        ShapeViewUtil.applySolid(mDatabind.topInfoLayout, Color.WHITE, 12F, Color.WHITE, 1F, 0.5F)
        ShapeViewUtil.applySolid(mDatabind.tvLeaveOfficeDesc, Color.WHITE, 12F, ThemeManager.getInstance().getCurrentTheme().getBorderColor(), 1F, 1F)

        ShapeViewUtil.applySolid(mDatabind.viewSetUserAlias, Color.WHITE, 12F, ThemeManager.getInstance().getCurrentTheme().getBorderColor(), 1F, 1F)
        ShapeViewUtil.applySolid(mDatabind.yzLayout, Color.WHITE, 12F, ThemeManager.getInstance().getCurrentTheme().getBorderColor(), 1F, 0.5F)
    }

    /**
     * With hideInfo false the name is returned as is. Otherwise only the last character stays
     * visible: "Alice" becomes "****e", while names shorter than 3 are padded to three characters,
     * so "Al" becomes "**l" and "A" becomes "**A". An empty name makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private fun getMaskName(name: String): String {
        if (!hideInfo) {
            return name
        } else {
            if (name.length >= 3) {
                var mark = StringBuilder()
                for (i in 0 until name.length - 1) {
                    mark.append("*")
                }
                mark.append(name.substring(name.length - 1, name.length))
                return mark.toString()
            } else {
                return "**" + name.substring(name.length - 1, name.length)
            }
        }
    }


    /**
     * Builds the menu entries for the title bar's right icon and shows that icon only when the
     * list is not empty. showMorePop passes the same list to the popup.
     */
    private fun getMorePopBtn(): MutableList<MessageMoreItemMenuBean> {
        val btnList = mutableListOf<MessageMoreItemMenuBean>()

        if (btnList.isEmpty()) {
            mDatabind.titleLayout.setRightIconVisible(false)
        } else {
            mDatabind.titleLayout.setRightIconVisible(true)
        }

        return btnList
    }

    private fun showMorePop(view: View) {
        context?.let { context ->
            val btnList = getMorePopBtn()
            val moreView = MorePopup(context, btnList, object : MorePopup.OnMenuItemClickListener {
                override fun onItemClick(index: Int) {
                    super.onItemClick(index)
                }

                override fun onItemClick(index: Int, menuType: MessageMoreItemMenuType) {
                    when (menuType) {
                        //删除好友
                        MessageMoreItemMenuType.DELETE_FRIEND -> {
                            val contactUserBean = mViewModel.contactUserBean.value
                            if (contactUserBean != null) {

                                // Deleting an external friend requires the Delete right in the
                                // user's own externalCommunicationType. If that user info is
                                // missing, the check is skipped and deletion proceeds.
                                if (contactUserBean.isExternalFriend()) {
                                    val myUserBean = appViewModel.getMyUserInfo(contactUserBean.myTenantId)
                                    if (myUserBean != null) {
                                        if (!myUserBean.externalCommunicationType.contains(ExternalCommunicationType.Delete.getType())) {
                                            showErrorCodeToast(289)
                                            return
                                        }
                                    }
                                }

                                // The delete flag sent to the server is true only when the dialog
                                // reports result 1.
                                showDeleteDialog(title = resources.getString(R.string.confirm_delete_friend_and_clear_message), actions = arrayOf(resources.getString(R.string.delete_for_everyone), resources.getString(R.string.delete_for_me)), { result: Int ->
                                    requestContactViewModel.deleteFriend(contactUserBean.userId, contactUserBean.tenantId, result == 1, contactUserBean.myTenantId)
                                })
                            }
                        }

                        else -> {

                        }
                    }
                }

            })
            XPopup.Builder(context).atView(view).hasShadowBg(false).isDestroyOnDismiss(true).asCustom(moreView).show()
        }
    }

    inner class ProxyClick {

        /**
         * 拒绝好友请求
         */
        fun deleteApplication() {
            val friendRequestId = friendRequestBean.friendRequestId
            requestContactViewModel.deleteFriendRequest(friendRequestId, 0, true)
        }

        /**
         * 点击添加好友
         */
        fun addFriend() {
            // In AddFriend mode the request is not sent from here. After the Add right check, the
            // flow moves on to AddFriendsFragment and this page finishes. In any other mode, the
            // button accepts the pending application.
            if (mViewModel.addFriendType.get() == AddFriendType.AddFriend.getType()) {
                val companyUserBean = appViewModel.getMyUserInfo(myTenantId)
                // The Add check is skipped when either the user info or its
                // externalCommunicationType is null, so adding proceeds.
                if (companyUserBean != null) {
                    val externalCommunicationType = companyUserBean.externalCommunicationType
                    if (externalCommunicationType != null) {
                        if (!externalCommunicationType.contains(ExternalCommunicationType.Add.getType())) {
                            ToastUtil.showToast(TUIChatUtils.getResString(context, R.string.E225))
                            return
                        }
                    }
                }
                val bundle = Bundle()
                bundle.putLong("userId", friendRequestBean.userId)
                bundle.putString("imUserId", friendRequestBean.imUserId)
                bundle.putInt("tenantId", friendRequestBean.tenantId)
                bundle.putInt("myTenantId", myTenantId)
                bundle.putInt("sourceType", sourceType)
                startContainerActivity(AddFriendsFragment::class.java.canonicalName, bundle)
                finish()
            } else {
                //同意好友请求
                requestContactViewModel.agreeFriend(friendRequestBean.friendRequestId, friendRequestBean.imUserId, friendRequestBean.tenantId, friendRequestBean.userId, 0, true, friendRequestBean.myTenantId)
            }
        }

        /**
         * 预览头像
         */
        fun clickPreviewAvatar() {
            val bundleInfo = Bundle()
            bundleInfo.putInt("from", UpdateAvatarType.OtherAvatar.getType())

            (ZoomMediaLoader.getInstance().getLoader() as PreviewZoomMediaLoader).apply {
                setDefultHeader(R.drawable.default_avatar)
            }
            GPreviewBuilder.from(this@AddFriendVerifyFragment)
                    .to(PreviewPictureActivity::class.java, bundleInfo)
                    .setSingleData(PreviewPictureInfo(UrlConfig.getAvatarUrl() + friendRequestBean!!.avatar))
                    .setUserFragment(PreviewPictureFragment::class.java)
                    .setDrag(false)
                    .setCurrentIndex(0)
                    .setSingleFling(false)
                    .setFullscreen(true)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start()
        }

        /**
         * 设置备注
         */
        fun clickSetUserAlias() {
            val bundle = Bundle()
            bundle.putString("imUserId", friendRequestBean.imUserId)
            // userAlias stays an empty string unless the caller passed one.
            bundle.putString("userAlias", userAlias)
            bundle.putInt("myTenantId", friendRequestBean.myTenantId)
            startContainerActivity(ContactSetUserAliasFragment::class.java.canonicalName, bundle)
        }
    }
}
