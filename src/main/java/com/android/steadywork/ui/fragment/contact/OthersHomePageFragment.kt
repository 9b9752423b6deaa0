/*
 * Shows one contact's profile in a chosen tenant and lets the viewer message, call, star, schedule
 * with or delete that contact. initView reads userId, imUserId and myTenantId from the arguments
 * and loads the cached ContactUserBean into the view model. showContactUserBean turns that bean
 * into visibility flags and name, post and department text. lazyLoadData then asks the server for
 * fresh info, which comes back through createObserver into showContactUserBean again. Actions that
 * need the one-to-one group first call createFriendGroup when imGroupId is empty, set
 * isSendMessage or isSetStar, and finish in the createGroupResult observer. Star state is shared
 * through eventViewModel.starList, keyed "groupId_tenantId", and mirrored in isStar; a forever
 * observer of syncEvent keeps it current until onDestroy removes it.
 */
package com.android.steadywork.ui.fragment.contact

import com.previewlibrary.ZoomMediaLoader
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.setTitleMarginHorizontal
import com.android.steadywork.app.ext.showCallPhoneDialog
import com.android.steadywork.app.ext.showDeleteDialog
import com.android.steadywork.app.ext.showErrorCodeToast
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.startChatActivity
import com.android.steadywork.app.ext.roundToHighNearestMinutes
import com.android.steadywork.app.manger.CustomContentManager
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.app.util.PreviewZoomMediaLoader
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.SyncManager
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.dialog.MorePopup
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.ContactUserOrgBean
import com.android.steadywork.data.model.bean.me.PreviewPictureInfo
import com.android.steadywork.data.model.bean.message.MessageMoreItemMenuBean
import com.android.steadywork.data.model.bean.message.MessageMoreItemMenuType
import com.android.steadywork.data.model.bean.message.SetStarParameters
import com.android.steadywork.data.model.bean.req.PostChatStarReq
import com.android.steadywork.data.model.enums.ChatSessionAsteriskTypeEnum
import com.android.steadywork.data.model.enums.ExternalCommunicationType
import com.android.steadywork.data.model.enums.FriendStatusType
import com.android.steadywork.data.model.enums.UpdateAvatarType
import com.android.steadywork.data.model.enums.UserInfoDisplayEnum
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.android.steadywork.databinding.FragmentOthersHomePageBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.activity.PreviewPictureActivity
import com.android.steadywork.ui.adapter.contact.ContactMoreOrgAdapter
import com.android.steadywork.ui.fragment.calendar.DragFragment
import com.android.steadywork.ui.fragment.chat.ChatMoreFragment
import com.android.steadywork.ui.fragment.me.PreviewPictureFragment
import com.android.steadywork.viewmodel.request.RequestContactViewModel
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.OthersHomePageViewModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.im.imsdk.conversation.ConversationDeleteKey
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.group.GroupKey
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.im.imsdk.message.SyncMessageBean
import com.dalralia.manager.ConferenceController
import com.previewlibrary.GPreviewBuilder
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import com.yz.fastimage.FastImageView
import app.theme.ThemeManager
import com.lxj.xpopup.XPopup
import permission.PermissionInterceptor
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import java.util.ArrayList
import java.util.Calendar

/**
 * Profile screen for one contact, whose state is the bound OthersHomePageViewModel. It can be
 * opened through startContainerActivity, as clickSupervisor does to show a supervisor in a new
 * instance of the same screen.
 */
class OthersHomePageFragment : BaseFragment<OthersHomePageViewModel, FragmentOthersHomePageBinding>() {

    /**
     * Fragment-scoped; fetches the contact's user info and deletes the friend, and createObserver
     * handles both results.
     */
    private val requestContactViewModel: RequestContactViewModel by viewModels()
    /**
     * Fragment-scoped; creates the one-to-one friend group and posts star changes, and
     * createObserver handles both results.
     */
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()

    /**
     * Comes from the "userId" argument and is 0 when absent; initView uses it only to look up
     * imUserId in the cache when that argument is empty.
     */
    private var userId = 0L
    /**
     * The contact's IM id, taken from the arguments or the cache. toChat and openChatActivity use
     * this field, not the bean's copy, when they build the group and the conversation.
     */
    internal var imUserId = ""
    /**
     * Tenant in which the viewer looks at the contact. initView replaces it when the shown id is
     * one of my own accounts. It is part of every star key and of the sync-event filter.
     */
    var myTenantId = 0

    /**
     * Holds the observeForever registration so onDestroy can remove it. Because that observer is
     * not bound to a lifecycle, it would otherwise keep getting events after the fragment is gone.
     */
    private var syncEventObserver: Observer<SyncMessageBean>? = null

    /**
     * Set by toChat just before it asks for a group, so the createGroupResult observer opens the
     * chat once the group id arrives; every outcome of that request clears it.
     */
    private var isSendMessage = false
    /**
     * Set by the star menu entry just before it asks for a group, so the createGroupResult
     * observer calls setStar once the group id arrives; every outcome of that request clears it.
     */
    private var isSetStar = false

    /**
     * Receives the result of the schedule screen that ProxyClick.viewSchedule opens; only
     * RESULT_OK with a "selectTimePair" extra gets past the checks.
     */
    private val busyPeopleResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { intent ->
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra("selectTimePair")?.let {
                        @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
                        val requestTimeRangePair = it as Pair<Calendar, Calendar>
                    }
                }
            }
        }

    /**
     * Registers the lifecycle-bound observers for this fragment plus one forever observer for sync
     * events; all of them read and write the shared contactUserBean and isStar.
     */
    override fun createObserver() {
        super.createObserver()
        // Re-applies the watermark with the same call as initView whenever the watermark selection
        // event fires.
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setView(2, mDatabind.waterView)
        }
        // Fresh user info requested by lazyLoadData is rendered by showContactUserBean, which also
        // saves it to the app cache; a failure only shows a toast.
        requestContactViewModel.getUserInfoResult.observe(this) { resultState ->
            parseState(
                resultState,
                { contactUserBeanInfo ->
                    showContactUserBean(contactUserBeanInfo)
                },
                {
                    showToast(it)
                })
        }
        // Handles the groups created by initData, toChat and the star menu; the pending flags
        // decide which follow-up action, if any, runs.
        requestGroupViewModel.createGroupResult.observe(this) { resultState ->
            parseState(resultState, {
                // The group id is written into the bean and the bean is assigned back so observers
                // of contactUserBean are notified; it is then saved to the app cache with the new
                // id.
                mViewModel.contactUserBean.value?.let { userBean ->
                    userBean.imGroupId = it.groupId
                    mViewModel.contactUserBean.value = userBean
                    appViewModel.saveContactUserInfo(userBean, true)
                    // The star key joins the new group id and my tenant, for example group "g1" in
                    // tenant 5 gives "g1_5", which is the same form setStar builds.
                    mViewModel.isStar.set(
                        eventViewModel.starList.contains(
                            "${userBean.imGroupId}_${userBean.getMyTenantId()}"
                        )
                    )
                    // Rebuilt because the star entry only exists once imGroupId is set, so the
                    // more icon may now become visible.
                    getMorePopBtn()
                    // If both flags are set, sending a message wins and the star change is not
                    // made.
                    if (isSendMessage) {
                        toChat(userBean.isExternalFriend(), userBean)
                    } else if (isSetStar) {
                        setStar(it.groupId, userBean.imUserId)
                    }
                }
                // The flags are reset after success, error and an empty answer, so a later group
                // creation such as the one in initData does not replay an old action.
                isSendMessage = false
                isSetStar = false
            }, {
                showToast(it)
                isSendMessage = false
                isSetStar = false
            }, onEmpty = {
                isSendMessage = false
                isSetStar = false
            })
        }

        // The event value is used as a non-null bean and re-rendered, so a changed alias shows in
        // the name lines at once.
        eventViewModel.userAliasChangedEvent.observe(this@OthersHomePageFragment) {
            showContactUserBean(it!!)
        }

        eventViewModel.deleteByFriend.observe(this@OthersHomePageFragment) { imUserId ->
            if (imUserId == mViewModel.contactUserBean.value?.imUserId) {
            }
        }

        // Copies the nickname and avatar of my account in myTenantId onto the shown bean, and only
        // while the shown bean is my own account.
        appViewModel.userInfoMap.observe(this@OthersHomePageFragment) {
            it?.get(myTenantId)?.let { userBean ->
                if (userBean.imUserId == mViewModel.contactUserBean.value?.imUserId) {
                    // The bean is changed in place and then assigned back, because LiveData only
                    // notifies on assignment.
                    mViewModel.contactUserBean.value?.let {
                        it.setNickName(userBean.getNickName())
                        it.avatar = userBean.avatar
                        mViewModel.contactUserBean.value = it
                    }
                }
            }
        }

        // Applies a confirmed star change to the shared starList and tells the other endpoints
        // through a sync message; the request carries a SetStarParameters as its attached
        // parameters.
        requestGroupViewModel.postChatStarResult.observe(this@OthersHomePageFragment) { resultState ->
            // The answer may come with or without data; both count as success.
            val onStarred: (Boolean?, Any?) -> Unit = { _, attachedParameters ->
                    val parameters = attachedParameters as SetStarParameters
                    if (parameters.isAsterisk) {
                        // A star with an empty key is not added to the list.
                        if (!TextUtils.isEmpty(parameters.starKey)) {
                            eventViewModel.starList.add(parameters.starKey)
                        }
                    } else {
                        // Cancelling a star removes its key from the shared list.
                        eventViewModel.starList.remove(parameters.starKey)
                    }
                    if (parameters.asteriskGroups.isNotEmpty()) {
                        // Only the first group is synced; setStar always sends a list with exactly
                        // one group.
                        parameters.asteriskGroups.first().let { asteriskGroup ->
                            SyncManager.syncConversationStarMessage(
                                asteriskGroup.imGroupId,
                                TenantImUserIdMapping.getImUserIdByTenantId(asteriskGroup.tenantId),
                                parameters.isAsterisk
                            )
                        }
                    }
                }
            // On error isStar is flipped back, because setStar flips it before it sends the
            // request.
            parseStateAndRequestAttachedParameters(
                resultState,
                onSuccess = onStarred,
                onError = { _, _ ->
                    mViewModel.isStar.set(!mViewModel.isStar.get())
                },
                onEmpty = onStarred
            )
        }

        // 16 adds and 17 removes the star of a conversation
        val observer = Observer<SyncMessageBean> { syncEvent ->
            mViewModel.contactUserBean.value?.let { userBean ->
                when (syncEvent.getSyncType()) {
                    16 -> {
                        // The event counts only when its application type is 0, its content is
                        // this contact's group id and its tenant is this screen's tenant; events
                        // for other conversations leave isStar unchanged.
                        if (syncEvent.getApplicationType() == 0 && syncEvent.getSyncContent() == userBean.imGroupId && syncEvent.getMyTenantId() == myTenantId) {
                            mViewModel.isStar.set(true)
                        }
                    }

                    17 -> {
                        // Same filter as the add case, so only a removal for this conversation and
                        // tenant clears isStar.
                        if (syncEvent.getApplicationType() == 0 && syncEvent.getSyncContent() == userBean.imGroupId && syncEvent.getMyTenantId() == myTenantId) {
                            mViewModel.isStar.set(false)
                        }
                    }
                }
            }
        }
        // Stored before it is registered so that onDestroy can always find it.
        syncEventObserver = observer
        // observeForever keeps delivering while the fragment is stopped, so a star change made on
        // another screen is already shown when the user returns.
        eventViewModel.syncEvent.observeForever(observer)

        // Of the four lambdas, only the error lambda (a toast) and the last lambda do work; the
        // last one runs the whole local cleanup for the deleted friend.
        requestContactViewModel.deleteFriendResult.observe(this@OthersHomePageFragment) { resultState ->
            parseState(
                resultState,
                {
                },
                {
                    showToast(it)
                },
                {
                },
                {
                    // The cleanup needs my own user info in the contact's tenant for the sync
                    // message; without it nothing below runs.
                    mViewModel.contactUserBean.value?.let { userBean ->
                        appViewModel.getMyUserInfo(userBean.getMyTenantId())?.let { myInfo ->
                            SyncManager.syncFriendRelationshipChangeMessage(
                                userBean.userId,
                                2,
                                userBean.imUserId,
                                myInfo.imUserId
                            )
                            // Removes the contact from the cache and raises friendListChange so
                            // friend lists reload.
                            appViewModel.removeContactUserInfo(userBean)
                            eventViewModel.friendListChange.value = true
                            // Conversation cleanup runs only when a group existed: the
                            // conversation-delete event, the local group messages for my IM id in
                            // this tenant, and a custom message with the DELETE_BY_FRIEND type.
                            if (userBean.imGroupId.isNotEmpty()) {
                                eventViewModel.deleteConversation.value =
                                    ConversationDeleteKey(
                                        userBean.imGroupId,
                                        myTenantId,
                                        true
                                    )
                                GroupMessageDbController.getInstance().delete(
                                    userBean.imGroupId,
                                    TenantImUserIdMapping.getImUserIdByTenantId(
                                        myTenantId
                                    )
                                )
                                CustomContentManager.sendCustomContentMessage(
                                    userBean.imGroupId,
                                    myTenantId,
                                    null,
                                    FriendStatusType.DELETE_BY_FRIEND.getType()
                                )
                            }
                            // Goes back to MainActivity and selects tab index 0 through the shared
                            // event.
                            startActivity(
                                Intent(
                                    context,
                                    MainActivity::class.java
                                )
                            )
                            eventViewModel.changeMainTabBarIndex.value = 0
                        }
                    }
                }
            )
        }
    }

    /**
     * Resolves who is shown and in which tenant, loads the cached bean and wires the title bar and
     * buttons; if no cached bean is found the page is closed.
     */
    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        WaterMarkManager.getInstance().setView(2, mDatabind.waterView)
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.titleLayout.initClose(
            this,
            "",
            0,
            "nav_back.png",
            ThemeManager.getInstance().getCurrentTheme().getNavIconColor()
        )
        mDatabind.titleLayout.middleContainer.setTitleMarginHorizontal(50f)
        // Missing arguments fall back to 0 or an empty string, which the cache lookups below then
        // fail to match.
        userId = arguments?.getLong("userId") ?: 0L
        imUserId = arguments?.getString("imUserId", "") ?: ""
        myTenantId = arguments?.getInt("myTenantId", 0) ?: 0

        // True when the shown IM id is any of my own accounts, in any tenant.
        val isMyImUserId = appViewModel.myImUserIdList.contains(imUserId)
        // True only when the shown user is not me in any tenant, neither by my IM id list nor by
        // my info in myTenantId. For example, opening my own profile gives false, which hides the
        // alias action and the schedule button.
        val isChatRoomUser = if (isMyImUserId) {
            false
        } else {
            !(appViewModel.getMyUserInfo(myTenantId)?.imUserId == imUserId)
        }
        mViewModel.showAliasAction.set(isChatRoomUser)
        if (!isChatRoomUser) {
            mDatabind.viewSchedule.visibility = View.GONE
        }

        if (isMyImUserId) {
            // For one of my own accounts, the tenant becomes the one that owns that IM id, so the
            // lookups below use the right tenant.
            myTenantId = appViewModel.getMyTenantIdByImUserId(imUserId)
        }
        mViewModel.myTenantId.set(myTenantId)
        // When only userId was passed, the IM id is looked up in the cached contacts of
        // myTenantId, and stays empty if the contact is not cached.
        if (imUserId.isEmpty() && userId != 0L) {
            imUserId = appViewModel.getContactUserInfo(myTenantId, userId)?.imUserId ?: ""
        }
        appViewModel.myTenantIdList
        // The screen needs a cached bean; a null result closes the page, and the later calls then
        // see a null contactUserBean.
        val userBean = appViewModel.getContactUserInfo(imUserId, myTenantId)
        if (userBean != null) {
            mViewModel.contactUserBean.value = userBean
            // Call buttons are hidden when the shown user is my own account in this tenant;
            // onResume computes this again.
            mViewModel.showCallVoiceButton.set(!(userBean.imUserId == appViewModel.getMyUserInfo(myTenantId)?.imUserId))
            // Placeholder text; showContactUserBean replaces it with the nickname carrying the
            // leave-office prefix.
            mDatabind.tvLeaveOfficeDesc.text =
                getString(R.string.no_permission_to_someone, userBean.getNickName())
            showContactUserBean(userBean)
            // For internal contacts, the alias setting follows the tenant's real-name mode, and
            // detail visibility comes from the contact's place in the org tree of its own tenant.
            if (!userBean.isExternalFriend()) {
                mViewModel.showSetAlias.set((ContactUtil).isRealNameModel(myTenantId))
                //获取所在企业真实名科的显示权限
                appViewModel.orgBeanTreeMap[userBean.tenantId]?.let {
                    checkShowDetail(imUserId, it)
                } ?: {}
            }
        } else {
            closePager()
        }
        // A radius of 200 on every corner turns the avatar into a circle at its usual size.
        mDatabind.imgHeader.setCornerRadius(200f, 200f, 200f, 200f)
        showPostOrCompany()
        // showOrg is only called for internal contacts; an external contact or a missing bean
        // skips it.
        if (mViewModel.contactUserBean.value?.isExternalFriend() == false) {
            showOrg(
                mViewModel.contactUserBean.value?.tenantId,
                mViewModel.contactUserBean.value?.orgs
            )
        }
        // Sets the title bar a second time with a title and a more icon: back finishes the
        // activity, and more opens the popup anchored at the right icon.
        mDatabind.titleLayout.titleLayout.init(
            resources.getString(R.string.user_info),
            "nav_back.png",
            "nav_more.png",
            "",
            {
                activity?.finish()
            },
            {
                showMorePop(mDatabind.titleLayout.rightIcon)
            }
        )
        initClick()
        // Called after the bean is loaded, so the more icon is shown only if the current state
        // yields at least one menu entry.
        getMorePopBtn()
        initListener()
        initShape()
    }

    // Asked once createObserver listens: the result goes only to observers older than it.
    override fun initData() {
        mViewModel.contactUserBean.value?.let { userBean ->
            if (TextUtils.isEmpty(userBean.imGroupId)) {
                // A group is created here with neither pending flag set, so its result only stores
                // the group id and the star state. The contact's own tenantId is passed for both
                // tenant arguments.
                requestGroupViewModel.createFriendGroup(
                    userBean.userId,
                    userBean.imUserId,
                    userBean.tenantId,
                    userBean.tenantId,
                    false
                )
            } else {
                // With an existing group, the star state is read from the shared list using the
                // "groupId_myTenantId" key.
                mViewModel.isStar.set(eventViewModel.starList.contains("${userBean.imGroupId}_${userBean.getMyTenantId()}"))
            }
        }
    }

    /**
     * Builds the menu entries from the current star and friend state and hides the more icon when
     * the list is empty. It is called at setup to set the icon, again after a group is created,
     * and each time the popup opens.
     */
    private fun getMorePopBtn(): MutableList<MessageMoreItemMenuBean> {
        // Without a context the list stays empty, and the more icon below is hidden.
        val popItems = mutableListOf<MessageMoreItemMenuBean>()
        context?.let {
            // The star entry needs a group. Its label follows isStar: cancel_star while starred,
            // set_as_star otherwise.
            if (mViewModel.contactUserBean.value?.imGroupId.isNullOrEmpty().not()) {
                if (mViewModel.isStar.get()) {
                    popItems.add(
                        MessageMoreItemMenuBean(
                            MessageMoreItemMenuType.SET_STAR,
                            "",
                            it.getString(R.string.cancel_star)
                        )
                    )
                } else {
                    popItems.add(
                        MessageMoreItemMenuBean(
                            MessageMoreItemMenuType.SET_STAR,
                            "",
                            it.getString(R.string.set_as_star)
                        )
                    )
                }
            }
            // Delete is offered only for external friends, and only when my info in the contact's
            // tenant includes the Delete communication type.
            if (mViewModel.contactUserBean.value?.isExternalFriend() == true) {
                val myInfo =
                    appViewModel.getMyUserInfo(mViewModel.contactUserBean.value?.getMyTenantId() ?: 0)
                if (myInfo?.getExternalCommunicationType()
                        ?.contains(ExternalCommunicationType.Delete.getType()) == true
                ) {
                    popItems.add(
                        MessageMoreItemMenuBean(
                            MessageMoreItemMenuType.DELETE_FRIEND,
                            "",
                            it.getString(R.string.steady_delete_friend)
                        )
                    )
                }
            }
        }
        // Hiding the icon keeps the user from opening an empty popup.
        if (popItems.isEmpty()) {
            mDatabind.titleLayout.rightIcon.visibility = View.GONE
        } else {
            mDatabind.titleLayout.rightIcon.visibility = View.VISIBLE
        }
        return popItems
    }

    private fun initClick() {
        mDatabind.btnSendMessage.setOnClickListener {
            // When the screen was opened from a chat, sending a message closes this page and posts
            // ChatMoreFragment's name to finishActivity instead of opening another chat.
            if (arguments?.getBoolean("isFromToChat")!!) {
                eventViewModel.finishActivity.value =
                    ChatMoreFragment::class.java.simpleName
                activity?.finish()
                return@setOnClickListener
            }
            // Uses the same path as the createGroupResult follow-up, so a missing group is created
            // first.
            mViewModel.contactUserBean.value?.let {
                toChat(it.isExternalFriend(), it)
            }
        }
    }

    /**
     * Depth-first search of the org tree for the given IM id; a match sets showDetail to the
     * opposite of the user's hidden flag. return ends only the current level, so sibling subtrees
     * higher up are still searched and a later match sets showDetail again. With no match,
     * showDetail is left as it was.
     */
    private fun checkShowDetail(checkImUserId: String, orgInfo: ContactOrgBean) {
        orgInfo.user?.forEach { userBean ->
            if (userBean.imUserId == checkImUserId) {
                mViewModel.showDetail.set(!userBean.isHide())
                return
            }
        }
        orgInfo.children?.forEach { children ->
            checkShowDetail(checkImUserId, children)
        }
    }

    /**
     * Stores and caches the bean, then turns visibility flags on from display keys. Apart from the
     * supervisor row, flags are only ever set to true here, so a second call with newer data can
     * add rows but never hide them.
     */
    private fun showContactUserBean(userBean: ContactUserBean) {
        mViewModel.contactUserBean.value = userBean
        appViewModel.saveContactUserInfo(userBean, true)
        mViewModel.showCallVoiceButton.set(!(userBean.imUserId == appViewModel.getMyUserInfo(myTenantId)?.imUserId))
        if (!userBean.isExternalFriend()) {
            // Internal contacts use the display keys configured for my tenant in archOrgMap; with
            // no entry for the tenant, no flag changes.
            val orgResp = appViewModel.archOrgMap.get(myTenantId)
            orgResp?.internallyUserBaseInfoDisplayKeys?.forEach {
                when (it) {
                    UserInfoDisplayEnum.HeadPortrait.getValue() -> {
                        mViewModel.showHeadPortrait.set(true)
                    }

                    UserInfoDisplayEnum.Name.getValue() -> {
                        mViewModel.showName.set(true)
                    }

                    UserInfoDisplayEnum.Department.getValue() -> {
                        // The single department row stays hidden once the expanded list of
                        // departments is showing.
                        if (mDatabind.recyclerViewMoreDepartment.visibility != View.VISIBLE) {
                            mViewModel.showDepartment.set(true)
                        }
                    }

                    UserInfoDisplayEnum.Sex.getValue() -> {
                        mViewModel.showNameSex.set(true)
                    }

                    UserInfoDisplayEnum.Alias.getValue() -> {
                        // The alias row is shown only when the contact has an alias.
                        if (userBean.getUserAlias().isNullOrEmpty().not()) {
                            mViewModel.showAlias.set(true)
                        }
                    }

                    UserInfoDisplayEnum.PhoneNo.getValue() -> {
                        // The phone row is shown only when the contact has a phone number.
                        if (userBean.phoneNo.isNotEmpty()) {
                            mViewModel.showPhoneNo.set(true)
                        }
                    }

                    UserInfoDisplayEnum.Supervisor.getValue() -> {
                        // A supervisorUserId of 0 means there is no supervisor, so this row can
                        // switch off as well as on.
                        if (userBean.supervisorUserId == 0L) {
                            mViewModel.showSupervisor.set(false)
                        } else {
                            mViewModel.showSupervisor.set(true)
                        }
                    }

                    UserInfoDisplayEnum.Post.getValue() -> {
                        mViewModel.showPost.set(true)
                    }

                    UserInfoDisplayEnum.Company.getValue() -> {
                        mViewModel.showCompany.set(true)
                    }

                    // CompanyAddress is matched but turns nothing on.
                    UserInfoDisplayEnum.CompanyAddress.getValue() -> {
                    }

                    UserInfoDisplayEnum.IDCard.getValue() -> {
                        mViewModel.showIDCard.set(true)
                    }

                    UserInfoDisplayEnum.PassportNo.getValue() -> {
                        mViewModel.showPassportNo.set(true)
                    }

                    UserInfoDisplayEnum.PassportName.getValue() -> {
                        mViewModel.showPassportName.set(true)
                    }

                    UserInfoDisplayEnum.Nationality.getValue() -> {
                        mViewModel.showNationality.set(true)
                    }

                    UserInfoDisplayEnum.Nativeplace.getValue() -> {
                        mViewModel.showNativeplace.set(true)
                    }

                    UserInfoDisplayEnum.Education.getValue() -> {
                        mViewModel.showEducation.set(true)
                    }

                    UserInfoDisplayEnum.Major.getValue() -> {
                        mViewModel.showMajor.set(true)
                    }

                    UserInfoDisplayEnum.EmergencyContact.getValue() -> {
                        mViewModel.showEmergencyContact.set(true)
                    }

                    UserInfoDisplayEnum.Address.getValue() -> {
                        mViewModel.showAddress.set(true)
                    }

                    UserInfoDisplayEnum.Bank.getValue() -> {
                        mViewModel.showBank.set(true)
                    }

                    UserInfoDisplayEnum.BankName.getValue() -> {
                        mViewModel.showBankName.set(true)
                    }

                    UserInfoDisplayEnum.BankCard.getValue() -> {
                        mViewModel.showBankCard.set(true)
                    }

                    UserInfoDisplayEnum.CardTitel.getValue() -> {
                        mViewModel.showCardTitel.set(true)
                    }

                    else -> {

                    }
                }
            }
            // The alias can also be enabled through the name display keys, under the same
            // non-empty alias condition.
            orgResp?.internallyNameDisplayKeys?.forEach {
                if (it == UserInfoDisplayEnum.Alias.getValue() && userBean.getUserAlias()
                        .isNullOrEmpty().not()
                ) {
                    mViewModel.showAlias.set(true)
                }
            }
        } else {
            // For external contacts the sex row is always on, and the keys come from the bean
            // itself instead of the tenant's configuration.
            mViewModel.showNameSex.set(true)
            if (!userBean.displayKeys.isNullOrEmpty()) {
                userBean.displayKeys.forEach {
                    when (it) {
                        UserInfoDisplayEnum.HeadPortrait.getValue() -> {
                            mViewModel.showHeadPortrait.set(true)
                        }

                        UserInfoDisplayEnum.Name.getValue() -> {
                            mViewModel.showName.set(true)
                        }

                        UserInfoDisplayEnum.Department.getValue() -> {
                            if (mDatabind.recyclerViewMoreDepartment.visibility != View.VISIBLE) {
                                mViewModel.showDepartment.set(true)
                            }
                        }

                        UserInfoDisplayEnum.Sex.getValue() -> {
                            mViewModel.showNameSex.set(true)
                        }

                        UserInfoDisplayEnum.PhoneNo.getValue() -> {
                            mViewModel.showPhoneNo.set(true)
                        }

                        UserInfoDisplayEnum.Supervisor.getValue() -> {
                            if (userBean.supervisorUserId == 0L) {
                                mViewModel.showSupervisor.set(false)
                            } else {
                                mViewModel.showSupervisor.set(true)
                            }
                        }

                        UserInfoDisplayEnum.Post.getValue() -> {
                            mViewModel.showPost.set(true)
                        }

                        UserInfoDisplayEnum.Company.getValue() -> {
                            mViewModel.showCompany.set(true)
                        }

                        UserInfoDisplayEnum.CompanyAddress.getValue() -> {
                        }

                        UserInfoDisplayEnum.IDCard.getValue() -> {
                            mViewModel.showIDCard.set(true)
                        }

                        UserInfoDisplayEnum.PassportNo.getValue() -> {
                            mViewModel.showPassportNo.set(true)
                        }

                        UserInfoDisplayEnum.PassportName.getValue() -> {
                            mViewModel.showPassportName.set(true)
                        }

                        UserInfoDisplayEnum.Nationality.getValue() -> {
                            mViewModel.showNationality.set(true)
                        }

                        UserInfoDisplayEnum.Nativeplace.getValue() -> {
                            mViewModel.showNativeplace.set(true)
                        }

                        UserInfoDisplayEnum.Education.getValue() -> {
                            mViewModel.showEducation.set(true)
                        }

                        UserInfoDisplayEnum.Major.getValue() -> {
                            mViewModel.showMajor.set(true)
                        }

                        UserInfoDisplayEnum.EmergencyContact.getValue() -> {
                            mViewModel.showEmergencyContact.set(true)
                        }

                        UserInfoDisplayEnum.Address.getValue() -> {
                            mViewModel.showAddress.set(true)
                        }

                        UserInfoDisplayEnum.Bank.getValue() -> {
                            mViewModel.showBank.set(true)
                        }

                        UserInfoDisplayEnum.BankName.getValue() -> {
                            mViewModel.showBankName.set(true)
                        }

                        UserInfoDisplayEnum.BankCard.getValue() -> {
                            mViewModel.showBankCard.set(true)
                        }

                        UserInfoDisplayEnum.CardTitel.getValue() -> {
                            mViewModel.showCardTitel.set(true)
                        }

                        UserInfoDisplayEnum.EnglishName.getValue() -> {
                            // The English name row is shown, with its text set, only when the bean
                            // has an English name.
                            mViewModel.contactUserBean.value?.let {
                                if (!it.englishName.isNullOrEmpty()) {
                                    mViewModel.showEnglishName.set(true)
                                    mDatabind.viewEnglish.setRightText(it.englishName)
                                }
                            }
                        }

                        else -> {

                        }
                    }
                }
            } else {
                // External contacts with no display keys show just the name and the avatar.
                mViewModel.showName.set(true)
                mViewModel.showHeadPortrait.set(true)
            }
        }
        // With an alias, the first line shows the alias and the second the nickname, both with the
        // leave-office prefix. For internal contacts this happens only when showAlias was turned
        // on above. For example, alias "Boss" and nickname "Li" show "Boss" above "Li"; without an
        // alias only "Li" shows.
        if (userBean.isExternalFriend()) {
            if (userBean.getUserAlias().isNullOrEmpty().not()) {
                mDatabind.tvFirstName.visibility = View.VISIBLE
                mDatabind.tvFirstName.text = userBean.withLeaveOfficeDisplayPrefix(userBean.getUserAlias())
                mDatabind.tvLastName.visibility = View.VISIBLE
                mDatabind.tvLastName.text = userBean.withLeaveOfficeDisplayPrefix(userBean.getNickName())
            } else {
                mDatabind.tvFirstName.visibility = View.VISIBLE
                mDatabind.tvFirstName.text = userBean.withLeaveOfficeDisplayPrefix(userBean.getNickName())
            }
        } else {
            if (mViewModel.showAlias.get() && userBean.getUserAlias().isNullOrEmpty().not()) {
                mDatabind.tvFirstName.visibility = View.VISIBLE
                mDatabind.tvFirstName.text = userBean.withLeaveOfficeDisplayPrefix(userBean.getUserAlias())
                mDatabind.tvLastName.visibility = View.VISIBLE
                mDatabind.tvLastName.text = userBean.withLeaveOfficeDisplayPrefix(userBean.getNickName())
            } else {
                mDatabind.tvFirstName.visibility = View.VISIBLE
                mDatabind.tvFirstName.text =
                    userBean.withLeaveOfficeDisplayPrefix(userBean.getNickName())
                mDatabind.tvLastName.visibility = View.GONE
            }
        }
        // The no-permission text uses the nickname with the prefix, matching the name lines.
        mDatabind.tvLeaveOfficeDesc.text = getString(
            R.string.no_permission_to_someone,
            userBean.withLeaveOfficeDisplayPrefix(userBean.getNickName())
        )

        if (!userBean.isExternalFriend()) {
            // Internal contacts get their post and departments redrawn from the new bean.
            showPostOrCompany()
            showOrg(userBean.tenantId, userBean.orgs)
        }
    }

    private fun showPostOrCompany() {
        // External contacts show their enterprise name and lose the schedule button; the post line
        // is not set for them.
        if (mViewModel.contactUserBean.value?.isExternalFriend() == true) {
            mDatabind.viewSchedule.visibility = View.GONE
            mDatabind.tvCompany.visibility = View.VISIBLE
            mDatabind.tvCompany.text = mViewModel.contactUserBean.value?.enterpriseName
            return
        }
        //如果离职过就不要显示职位了
        if (mViewModel.contactUserBean.value?.workStatus == WorkStatusEnum.LeaveOffice.getType()) {
            return
        }
        // A null bean or post name sets the text to null, which leaves the post line empty.
        mDatabind.tvPost.text = mViewModel.contactUserBean.value?.postName
    }

    private fun showOrg(tenantId: Int?, orgs: MutableList<ContactUserOrgBean>?) {
        // A missing tenant or org list leaves the department views untouched.
        if (tenantId == null || orgs == null) {
            return
        }
        if (orgs.isNotEmpty()) {
            // The first org is the main department, shown with its chain built for the tenant.
            mDatabind.tvDepartment.text = orgs[0].orgName
            mDatabind.tvDepartmentChain.text = orgs[0].getOrgChainString(tenantId)
        }
        // With more than one org a "show more" row appears. Tapping it swaps the row for a list of
        // the remaining orgs; for example, 3 orgs list orgs[1] and orgs[2].
        if (orgs.size > 1) {
            if (mDatabind.recyclerViewMoreDepartment.visibility != View.VISIBLE) {
                mDatabind.clShowMoreDepartment.visibility = View.VISIBLE
            }
            // The listener is set again on each call, so it always uses the latest org list; the
            // adapter is only built when the row is tapped.
            mDatabind.clShowMoreDepartment.setOnClickListener {
                mDatabind.clShowMoreDepartment.visibility = View.GONE
                mDatabind.recyclerViewMoreDepartment.visibility = View.VISIBLE
                val adapter = ContactMoreOrgAdapter(tenantId)
                mDatabind.recyclerViewMoreDepartment.layoutManager =
                    LinearLayoutManager(context)
                mDatabind.recyclerViewMoreDepartment.adapter = adapter
                adapter.setList(orgs.subList(1, orgs.size))
                // A tapped department opens its page only if the org can be found for this tenant
                // by id.
                adapter.setOnItemClickListener { _, _, position ->
                    ContactUtil.getContactOrgById(
                        tenantId,
                        adapter.data[position].orgId
                    )?.let {
                        val bundle = Bundle()
                        bundle.putInt("tenantId", it.tenantId)
                        bundle.putInt("orgId", it.orgId)
                        startContainerActivity(ContactDepartmentFragment::class.java.canonicalName, bundle)
                    }
                }
            }
        }
    }

    /**
     * Asks for fresh info with the contact's userId and tenantId plus my tenant; the
     * createObserver handler renders the result.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        mViewModel.contactUserBean.value?.let {
            requestContactViewModel.getUserInfo(it.userId, it.tenantId, myTenantId)
        }
    }

    /**
     * External contacts open the chat only when TUIChatUtils.showExternalContactToast returns
     * false. Internal contacts without a group set isSendMessage and create one first, and the
     * createGroupResult observer calls this method again once imGroupId is filled.
     */
    private fun toChat(isExternal: Boolean, userBean: ContactUserBean) {
        if (isExternal) {
            if (TUIChatUtils.showExternalContactToast(
                    context,
                    myTenantId,
                    true,
                    userBean.imUserId,
                    false
                ).not()
            ) {
                openChatActivity(userBean)
            }
        } else {
            if (TextUtils.isEmpty(userBean.imGroupId)) {
                isSendMessage = true
                requestGroupViewModel.createFriendGroup(
                    userBean.userId,
                    imUserId,
                    myTenantId,
                    userBean.tenantId,
                    true
                )
            } else {
                openChatActivity(userBean)
            }
        }
    }

    private fun openChatActivity(userBean: ContactUserBean) {
        // The conversation is looked up by group id and my tenant taken from the bean.
        val conversation =
            ConversationManager.getInstance()
                .getConversation(userBean.imGroupId, userBean.getMyTenantId())
        // A missing local conversation is created first, and the chat opens in its callback with
        // the nickname as title. An existing conversation opens at once, titled with the alias or
        // nickname resolved by ContactUtil.
        if (conversation == null) {
            ConversationManager.getInstance()
                .createConversation(
                    GroupKey(
                        userBean.imGroupId,
                        imUserId,
                        userBean.getMyTenantId()
                    ), userBean.getNickName(),
                    userBean.avatar,
                    0,
                    imUserId, false, null
                ) {
                    startChatActivity(
                        userBean.imGroupId,
                        0,
                        userBean.getMyTenantId(),
                        userBean.getNickName(),
                        userBean.isNoDisturb
                    )
                }
        } else {
            startChatActivity(
                userBean.imGroupId,
                0,
                userBean.getMyTenantId(),
                ContactUtil.getUserAliasOrNickNameByImUserId(
                    imUserId,
                    userBean.getShowName(),
                    myTenantId
                ),
                userBean.isNoDisturb
            )
        }
    }

    private fun showMorePop(view: View) {
        // Items are rebuilt at each open, so the star label matches the current isStar.
        context?.let { ctx ->
            val popItems = getMorePopBtn()
            val popup = MorePopup(
                ctx,
                popItems,
                object : MorePopup.OnMenuItemClickListener {
                    override fun onItemClick(position: Int, type: MessageMoreItemMenuType) {
                        when (type) {
                            MessageMoreItemMenuType.SET_STAR -> {
                                mViewModel.contactUserBean.value?.let { userBean ->
                                    if (TextUtils.isEmpty(userBean.imGroupId)) {
                                        // Without a group the star change waits: isSetStar makes
                                        // createGroupResult call setStar with the new group id.
                                        isSetStar = true
                                        requestGroupViewModel.createFriendGroup(
                                            userBean.userId,
                                            userBean.imUserId,
                                            userBean.tenantId,
                                            userBean.tenantId,
                                            false
                                        )
                                    } else {
                                        setStar(userBean.imGroupId, userBean.imUserId)
                                    }
                                }
                            }

                            MessageMoreItemMenuType.DELETE_FRIEND -> {
                                mViewModel.contactUserBean.value?.let { userBean ->
                                    if (userBean.isExternalFriend()) {
                                        // For an external friend the Delete permission is checked
                                        // again. If my info exists but lacks it, the error toast
                                        // is shown and the handler returns without opening the
                                        // dialog.
                                        val myInfo = appViewModel.getMyUserInfo(userBean.getMyTenantId())
                                        if (myInfo != null && !myInfo.getExternalCommunicationType()
                                                .contains(ExternalCommunicationType.Delete.getType())
                                        ) {
                                            showErrorCodeToast(289)
                                            return
                                        }
                                    }
                                    // The third argument to deleteFriend is true only when the
                                    // second option, the delete_for_me string, is picked.
                                    val deleteOptions = arrayOf(
                                        resources.getString(R.string.delete_for_everyone),
                                        resources.getString(R.string.delete_for_me))
                                    val deleteTitle = resources.getString(R.string.confirm_delete_friend_and_clear_message)
                                    showDeleteDialog(deleteTitle, deleteOptions, { index ->
                                        requestContactViewModel.deleteFriend(
                                            userBean.userId,
                                            userBean.tenantId,
                                            index == 1,
                                            userBean.getMyTenantId()
                                        )
                                    })
                                }
                            }

                            else -> {}
                        }
                    }
                }
            )
            // The popup is anchored at the tapped icon, has no shadow background and is destroyed
            // on dismiss, so each open builds a fresh one.
            XPopup.Builder(ctx)
                .atView(view)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .asCustom(popup)
                .show()
        }
    }

    /**
     * isStar is flipped first so the UI changes at once; the error handler flips it back.
     * isAsterisk is true when the key is not in starList, and also when the list is empty. For
     * example, with starList ["g1_5"], group "g1" and tenant 5 the request unstars. combineString
     * is sent with the request.
     */
    private fun setStar(groupId: String, imUserId: String) {
        mViewModel.isStar.set(!mViewModel.isStar.get())
        val combineString = "${groupId}_${myTenantId}"
        val isAsterisk = if (eventViewModel.starList.isNotEmpty()) {
            !eventViewModel.starList.contains(combineString)
        } else {
            true
        }
        requestGroupViewModel.updateAsterisk(
            mutableListOf(
                PostChatStarReq.StarGroup(
                    groupId,
                    myTenantId
                )
            ),
            isAsterisk,
            ChatSessionAsteriskTypeEnum.ChatGroup.type,
            0,
            0,
            combineString
        )
    }

    /**
     * Runs these checks in order, and any failure ends the call: the group exists, an external
     * friend is allowed the Add type, no conference is running, the contact is not myself, the IM
     * socket is not known to be down, and the external-contact check passes. Then the call
     * permissions are requested.
     */
    fun clickCallVoice(callType: Int) {
        mViewModel.contactUserBean.value?.let { userBean ->
            if (userBean.imGroupId.isNullOrEmpty()) {
                // Without a group there is nothing to call, and nothing is shown.
                return@let
            }
            if (userBean.isExternalFriend()) {
                val myInfo = appViewModel.getMyUserInfo(myTenantId)
                if (myInfo != null && !myInfo.getExternalCommunicationType()
                        .contains(ExternalCommunicationType.Add.getType())
                ) {
                    showToast(getString(R.string.dont_have_permission_unable_to_chat))
                    return
                }
            }
            if (ConferenceController.getInstance().isInRoom()) {
                val msg = getString(R.string.meeting_is_calling)
                ToastUtil.showToast(msg)
                return
            }
            // The self check compares steadyWorkUserId with my default user info, not the one for
            // myTenantId.
            if (userBean.steadyWorkUserId == appViewModel.getMyUserInfo()?.steadyWorkUserId) {
                val msg = getString(R.string.forbidden_to_talk_to_yourself)
                ToastUtil.showToast(msg)
                return
            }
            // Only an explicit false blocks the call; a status that has not been set yet lets it
            // through.
            if (appViewModel.imWebSocketConnectStatus.value == false) {
                val msg = getString(R.string.voice_call_net_error)
                ToastUtil.showToast(msg)
                return
            }
            if (TUIChatUtils.showExternalContactToast(
                    context,
                    myTenantId,
                    true,
                    userBean.imUserId,
                    false
                )
            ) {
                return
            }
            XXPermissions.with(this@OthersHomePageFragment)
                .permission(GroupVoiceCallManger.getRequiredPermissions())
                .interceptor(PermissionInterceptor())
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        // The call starts only when every requested permission is granted, and it
                        // reads the bean again at that moment.
                        if (allGranted) {
                            // starts a video (0) or voice (1) call with the shown contact
                            mViewModel.contactUserBean.value?.let { contactUserBean ->
                                GroupVoiceCallManger.startSingleCall(
                                    requireContext(),
                                    contactUserBean,
                                    myTenantId,
                                    callType
                                )
                            }
                        }
                    }
                })
        }
    }

    private fun initListener() {
        // Buttons map to callType 0 for video and 1 for voice.
        mDatabind.btnCallVideo.setOnClickListener {
            clickCallVoice(0)
        }
        mDatabind.btnCallVoice.setOnClickListener {
            clickCallVoice(1)
        }
    }

    private fun initShape() {
        // Both call buttons get a white fill, a radius of 12 and a 1-wide stroke in the theme's
        // stroke color.
        ShapeViewUtil.applySolid(mDatabind.btnCallVideo, Color.WHITE, 12f, ThemeManager.getInstance().getCurrentTheme().getStrokeColor(), 1f, 0f)
        ShapeViewUtil.applySolid(mDatabind.btnCallVoice, Color.WHITE, 12f, ThemeManager.getInstance().getCurrentTheme().getStrokeColor(), 1f, 0f)
    }

    /**
     * Bound to the layout as click, so the layout invokes these handlers.
     */
    inner class ProxyClick {

        /**
         * Works in two steps. The first tap only reveals the number and returns; later taps open a
         * dialog whose confirmation opens the dialer. When my area code equals the contact's, the
         * bare number is used; otherwise the number is prefixed, for example area code "44" and
         * number "123" give "+44 123".
         */
        fun clickCallPhone() {
            if (!mViewModel.showPhoneNumber.get()) {
                mViewModel.showPhoneNumber.set(true)
                val phoneNumber =
                    if (appViewModel.getMyUserInfo()?.areaCode == mViewModel.contactUserBean.value?.areaCode) {
                        mViewModel.contactUserBean.value?.phoneNo ?: ""
                    } else {
                        "+${mViewModel.contactUserBean.value?.areaCode} ${mViewModel.contactUserBean.value?.phoneNo}"
                    }
                mDatabind.viewPhone.setRightText(phoneNumber)
                return
            }
            // Nothing happens for a missing area code or phone number after the number has been
            // revealed.
            if (mViewModel.contactUserBean.value?.areaCode.isNullOrEmpty()) {
                return
            }
            if (mViewModel.contactUserBean.value?.phoneNo.isNullOrEmpty()) {
                return
            }
            val phoneNumber =
                if (appViewModel.getMyUserInfo()?.areaCode == mViewModel.contactUserBean.value?.areaCode) {
                    mViewModel.contactUserBean.value?.phoneNo ?: ""
                } else {
                    "+${mViewModel.contactUserBean.value?.areaCode} ${mViewModel.contactUserBean.value?.phoneNo}"
                }
            if (phoneNumber.length > 0) {
                showCallPhoneDialog(phoneNumber) {
                    activity?.let {
                        // ACTION_DIAL only fills in the dialer, so the user still confirms the
                        // call there.
                        val intent = Intent(Intent.ACTION_DIAL)
                        val data = Uri.parse("tel:$phoneNumber")
                        intent.data = data
                        it.startActivity(intent)
                    }
                }
            }
        }

        fun clickDepartment() {
            mViewModel.contactUserBean.value?.let {
                if (it.orgs.isNotEmpty()) {
                    // Opens the main department, orgs[0], only if it can be found in the contact's
                    // tenant.
                    ContactUtil.getContactOrgById(it.tenantId, it.orgs[0].orgId)?.let { contactOrg ->
                        val bundle = Bundle()
                        bundle.putInt("tenantId", contactOrg.tenantId)
                        bundle.putInt("orgId", contactOrg.orgId)
                        startContainerActivity(ContactDepartmentFragment::class.java.canonicalName, bundle)
                    }
                }
            }
        }

        fun clickPreviewAvatar() {
            mViewModel.contactUserBean.value?.let { contactUserBean ->
                val bundle = Bundle()
                // MeAvatar is chosen when the shown user is my account in this tenant, and
                // OtherAvatar otherwise.
                val from = if (contactUserBean.imUserId == appViewModel.getMyUserInfo(myTenantId)?.imUserId) {
                    UpdateAvatarType.MeAvatar
                } else {
                    UpdateAvatarType.OtherAvatar
                }
                bundle.putInt("from", from.getType())
                bundle.putInt("myTenantId", myTenantId)
                val defaultHeaderId = R.drawable.default_avatar
                (ZoomMediaLoader.getInstance().getLoader() as PreviewZoomMediaLoader).setDefultHeader(defaultHeaderId)
                // When the avatar cannot be resolved to a URL, an android.resource URI of the
                // default avatar drawable is previewed instead.
                val avatar =
                    FastImageView.resolveHeaderUrl(contactUserBean.avatar)
                        ?: ("android.resource://" + requireContext().packageName + "/" + defaultHeaderId)
                // Opens a full-screen, single-image preview at index 0 with dragging and single
                // fling turned off; the bundle carries the avatar type and tenant.
                GPreviewBuilder.from(this@OthersHomePageFragment)
                    .to(PreviewPictureActivity::class.java, bundle)
                    .setSingleData(PreviewPictureInfo(avatar))
                    .setUserFragment(PreviewPictureFragment::class.java)
                    .setDrag(false)
                    .setCurrentIndex(0)
                    .setSingleFling(false)
                    .setFullscreen(true)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start()
            }
        }

        fun clickSetUserAlias() {
            mViewModel.contactUserBean.value?.let { contactUserBean ->
                val bundle = Bundle()
                // The current alias is passed so the alias screen starts with it filled in.
                bundle.putString("imUserId", contactUserBean.imUserId)
                bundle.putString("userAlias", contactUserBean.getUserAlias())
                bundle.putInt("myTenantId", myTenantId)
                startContainerActivity(ContactSetUserAliasFragment::class.java.canonicalName,
                    bundle)
            }
        }

        fun clickSupervisor() {
            mViewModel.contactUserBean.value?.let { contactUserBean ->
                val supervisor = appViewModel.contactKeyIMUserIdMap.values.firstOrNull {
                    it.tenantId == contactUserBean.tenantId && it.userId == contactUserBean.supervisorUserId
                }
                if (supervisor != null) {
                    val bundle = Bundle()
                    bundle.putString("imUserId", supervisor.imUserId)
                    bundle.putInt("myTenantId", supervisor.getMyTenantId())
                    // Opens another profile screen for the supervisor with the supervisor's IM id
                    // and my tenant.
                    startContainerActivity(OthersHomePageFragment::class.java.canonicalName, bundle)
                }
            }
        }

        fun viewSchedule() {
            val bundle = Bundle()
            var roundedStart = Calendar.getInstance()
            // The start is the current time passed through roundToHighNearestMinutes with a
            // 30-minute step; the end is one hour later.
            roundedStart = roundToHighNearestMinutes(roundedStart, 30)
            // The start is cloned, so adding an hour moves only the end. For example, a start of
            // 10:30 gives 10:30 to 11:30.
            val nextHour = roundedStart.clone() as Calendar
            nextHour.add(Calendar.HOUR_OF_DAY, 1)
            val timeRangePair: Pair<Calendar, Calendar> = Pair(roundedStart, nextHour)
            val me = appViewModel.getMyUserInfo()
            val contactUser = mViewModel.contactUserBean.value
            val users = mutableListOf(me as ContactUserBean, contactUser!!)

            bundle.putSerializable("timeRangePair", timeRangePair)
            bundle.putSerializable("users", ArrayList(users))
            bundle.putSerializable("scheduleId", "")
            bundle.putBoolean("isCopyMode", false)
            // The schedule screen opens in create mode, not copy mode, with an empty scheduleId
            // and limited to all my tenant ids.
            bundle.putBoolean("isCreateMode", true)
            bundle.putInt("myTenantId", myTenantId)
            bundle.putLong("organizerId", me.userId)
            bundle.putInt("organizerTenantId", me.tenantId)
            bundle.putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
            // Launched through busyPeopleResultLauncher so its result comes back to this fragment.
            busyPeopleResultLauncher.launch(
                ContainerActivity.buildIntent(
                    requireContext(),
                    DragFragment::class.java,
                    bundle
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the forever sync observer registered in createObserver.
        syncEventObserver?.let {
            eventViewModel.syncEvent.removeObserver(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Recomputes the call buttons using the bean's own getMyTenantId, in case my accounts
        // changed while the screen was in the background.
        mViewModel.contactUserBean.value?.let { userBean ->
            mViewModel.showCallVoiceButton.set(!(userBean.imUserId == appViewModel.getMyUserInfo(userBean.getMyTenantId())?.imUserId))
        }
    }
}
