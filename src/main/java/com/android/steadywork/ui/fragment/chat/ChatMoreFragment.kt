/*
 * Shows and edits the settings of a one-to-one chat: the peer's name, avatar, optional phone and
 * post rows, the mute, pin-to-top and star flags, and actions for friend deletion, clearing
 * history, pinned messages, reporting and group creation. initView reads the peer's IM user id,
 * the conversation's groupId and myTenantId from the arguments and fills the bound
 * ChatMoreViewModel from the cached contact. onResume and friend add or delete events refresh that
 * state through setView. Each toggle flips its view-model flag first and then sends a request;
 * createObserver either flips it back when the result carries a message, or saves and broadcasts
 * the new state. Sync events and IM system notices update the same flags or close the page.
 */
package com.android.steadywork.ui.fragment.chat

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showErrorCodeToast
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.showDeleteDialog
import com.android.steadywork.app.ext.showCallPhoneDialog
import com.android.steadywork.app.ext.withWordBox
import com.android.steadywork.app.manger.CustomContentManager
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.SyncManager
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.bean.message.SetStarParameters
import com.android.steadywork.data.model.bean.req.PostChatStarReq
import com.android.steadywork.data.model.bean.req.SessionTopBean
import com.android.steadywork.data.model.bean.resp.ContactOrgResp
import com.android.steadywork.data.model.enums.ChatSessionAsteriskTypeEnum
import com.android.steadywork.data.model.enums.ChatSessionTopTypeEnum
import com.android.steadywork.data.model.enums.ExternalCommunicationType
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.data.model.enums.FriendStatusType
import com.android.steadywork.data.model.enums.ReportSourceType
import com.android.steadywork.data.model.enums.UserInfoDisplayEnum
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.android.steadywork.databinding.FragmentChatMoreBinding
import com.android.steadywork.ui.activity.chat.GroupChatActivity
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.android.steadywork.ui.fragment.friend.ReportFragment
import com.android.steadywork.ui.fragment.message.MessageSearchRecordFragment
import com.android.steadywork.viewmodel.request.RequestContactViewModel
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.ChatMoreViewModel
import com.im.imsdk.conversation.ConversationDeleteKey
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.SystemMessageEvent
import com.im.imsdk.greendao.PinnedMessageDbController
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.im.imsdk.message.SyncFriendSetBean
import com.im.imsdk.message.SyncMessageBean
import com.im.imsdk.v1.V2TIMCallback
import com.im.imsdk.v1.V2TIMManager
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import org.json.JSONObject

/**
 * Bound to FragmentChatMoreBinding: the layout reads its state from mViewModel and sends taps to
 * ProxyClick, while a few views get their listeners in setClick.
 */
class ChatMoreFragment : BaseFragment<ChatMoreViewModel, FragmentChatMoreBinding>() {

    /**
     * Both request view models are scoped to this fragment by viewModels(), so their result
     * LiveData are observed only here.
     */
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()

    private val requestContactViewModel: RequestContactViewModel by viewModels()

    /**
     * IM user id of the chat peer, read from the "imUserId" argument; it is used to look up the
     * cached contact and to filter friend-change events.
     */
    private var otherImUserId = ""

    /**
     * Conversation id from the "groupId" argument; sync payloads and system events are matched
     * against it together with myTenantId.
     */
    private var groupId: String = ""
        get() {
            return field
        }

    /**
     * The current user's IM id under myTenantId, resolved in initView; it stays empty until then.
     */
    private var myImUserId = ""
        get() {
            return field
        }

    /**
     * Peer's user id copied from the cached contact; it stays -1 if no contact was found, and it
     * is sent in the friend-deletion sync message.
     */
    private var userId = -1L //用户id

    /**
     * Both sync observers are registered with observeForever, which is not tied to a lifecycle, so
     * onDestroy must remove them by these same references.
     */
    private  var syncEventObserver: Observer<SyncMessageBean> ?= null

    private  var syncFriendSetChangeObserver: Observer<SyncFriendSetBean> ?= null

    /**
     * Tenant under which the current user sees this chat; it is 0 when the argument is absent,
     * because Bundle.getInt defaults to 0.
     */
    private var myTenantId = 0

    override fun createObserver() {
        super.createObserver()

        // Re-applies the watermark to waterView whenever the watermark choice changes.
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setView(1, mDatabind.waterView)
        }

        //修改消息免打扰返回
        requestGroupViewModel.modifyNoDisturbResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, {
            }, {
                showToast(it)
                // doDisturb already flipped the flag before the request, so this handler shows the
                // message and flips the flag back.
                mViewModel.isNoDisturb().set(! mViewModel.isNoDisturb().get())
            },{
            },{
                // Here the flag already holds the new value: it is written into the cached
                // contact, sent onward through SyncManager and saved with appViewModel, and then
                // the friend list and the conversation list are told to refresh.
                val friendInfo = mViewModel.friendInfo.value
                if (friendInfo != null) {
                    friendInfo.isNoDisturb = mViewModel.isNoDisturb().get()
                    SyncManager.syncDisturbChangeMessage(friendInfo.isNoDisturb, groupId, otherImUserId, myImUserId)
                    appViewModel.saveContactUserInfo(friendInfo, true)
                    eventViewModel.friendListChange.value = true
                    eventViewModel.notifyConversationChanged.postValue(true)
                }
            })
        }

        // The value is reset to an empty string before closing, because LiveData hands its last
        // value to any new observer, which would otherwise close a freshly opened instance of this
        // page at once.
        eventViewModel.finishActivity.observe(this) {
            if (it == ChatMoreFragment::class.java.simpleName) {
                eventViewModel.finishActivity.value = ""
                closePager()
            }
        }

        //设置星标
        requestGroupViewModel.postChatStarResult.observe(this) { resultState ->
            parseStateAndRequestAttachedParameters(resultState, null, { _, _ ->
                mViewModel.isStar().set(!mViewModel.isStar().get())
            }, null, { _, requestAttachedParameters ->
                val setStarParameters = requestAttachedParameters as SetStarParameters
                // Keeps eventViewModel.starList, keyed as groupId_tenantId, in line with the
                // result; an empty key is never added, and removing a key that is absent changes
                // nothing.
                if (setStarParameters.isAsterisk) {
                    if (!TextUtils.isEmpty(setStarParameters.starKey)) {
                        eventViewModel.starList.add(setStarParameters.starKey)
                    }
                } else {
                    eventViewModel.starList.remove(setStarParameters.starKey)
                }
                // Only the first star group is synced, and both star paths in this fragment send a
                // single group. Sync type 16 marks the chat starred and 17 unstarred, the same
                // codes the syncEvent observer below reads. The IM user id comes from that group's
                // tenant, not from the field.
                if (setStarParameters.asteriskGroups.isNotEmpty()) {
                    val starGroup = setStarParameters.asteriskGroups[0]
                    val myImUserId = TenantImUserIdMapping.getImUserIdByTenantId(starGroup.tenantId)
                    val syncMessageBean = ChatMessageBuilder.buildSyncMessageBean(if (setStarParameters.isAsterisk) 16 else 17, myImUserId, starGroup.imGroupId)
                    eventViewModel.syncEvent.postValue(syncMessageBean)
                    SyncManager.syncConversationStarMessage(starGroup.imGroupId, myImUserId, setStarParameters.isAsterisk)
                }
            })
        }

        //对方设置变更
        syncFriendSetChangeObserver = Observer {
            // Only changes about the current peer matter. Type 2 opens the main screen on its
            // first tab and closes this page; type 3 copies the new remark into the cached
            // friendInfo and reposts it so the bound views update.
            if (it.imUserId == otherImUserId) {
                val friendInfo = mViewModel.friendInfo.value
                when (it.type) {
                    2 -> {
                        startActivity(Intent(context, MainActivity::class.java))
                        eventViewModel.changeMainTabBarIndex.value = 0
                        closePager()
                    }
                    3 -> {//修改备注
                        if (friendInfo != null) {
                            friendInfo.userAlias = it.remark
                            mViewModel.friendInfo.postValue(friendInfo)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        // From here the observer stays active beyond this fragment's lifecycle until onDestroy
        // removes it.
        eventViewModel.syncFriendSetChange.observeForever(syncFriendSetChangeObserver!!)

        syncEventObserver = Observer {
            // For types 8 and 9, syncContent is parsed as a JSON object; types 16 and 17 compare
            // it directly with groupId. Every case also requires the event's tenant to equal
            // myTenantId. Type 8 turns mute on and type 9 turns it off, when the payload names
            // this groupId and carries an imUserId.
            when (it.syncType) {
                8 -> {
                    val jsonObject = JSONObject(it.syncContent)
                    if (jsonObject.has("groupId") && jsonObject.getString("groupId") == groupId && it.myTenantId == myTenantId) {
                        if (jsonObject.has("imUserId")) {
                            mViewModel.isNoDisturb().set(true)
                        }
                    }
                }
                9 -> {
                    val jsonObject = JSONObject(it.syncContent)
                    if (jsonObject.has("groupId") && jsonObject.getString("groupId") == groupId && it.myTenantId == myTenantId) {
                        if (jsonObject.has("imUserId")) {
                            mViewModel.isNoDisturb().set(false)
                        }
                    }
                }
                16 -> {
                    // The star flag follows only when applicationType is 0; for example,
                    // syncContent "g1" with groupId "g1" and a matching tenant sets the star.
                    if (it.applicationType == 0 && it.syncContent == groupId && it.myTenantId == myTenantId) {
                        mViewModel.isStar().set(true)
                    }
                }
                17 -> {
                    if (it.applicationType == 0 && it.syncContent == groupId && it.myTenantId == myTenantId) {
                        mViewModel.isStar().set(false)
                    }
                }
                else -> {
                }
            }
        }
        eventViewModel.syncEvent.observeForever(syncEventObserver!!)

        // The page refreshes from the cache only when the removed friend is this peer; an added
        // friend refreshes it in every case.
        eventViewModel.deleteByFriend.observe(this) {
            if (it == otherImUserId) {
                setView()
            }
        }

        eventViewModel.addByFriend.observe(this) {
            setView()
        }

        //删除好友结果
        requestContactViewModel.deleteFriendResult.observe(this) { resultState ->
            parseState(resultState, {

            }, {
                showToast(it)
            },{

            },{
                // The deletion is broadcast with relationship code 2. Then the contact is dropped
                // from the cache, the conversation is deleted for this tenant, the locally stored
                // messages of groupId are removed, a DELETE_BY_FRIEND notice is sent into the
                // conversation, and the app returns to the main screen's first tab.
                SyncManager.syncFriendRelationshipChangeMessage(userId, 2, otherImUserId, myImUserId)
                val friendInfo = mViewModel.friendInfo.value
                if (friendInfo != null) {
                    appViewModel.removeContactUserInfo(friendInfo)
                    eventViewModel.friendListChange.value = true
                    eventViewModel.deleteConversation.value = ConversationDeleteKey(groupId, friendInfo.myTenantId, true)
                    GroupMessageDbController.getInstance().delete(groupId, TenantImUserIdMapping.getImUserIdByTenantId(friendInfo.myTenantId))
                    CustomContentManager.sendCustomContentMessage(groupId, friendInfo.myTenantId, null, FriendStatusType.DELETE_BY_FRIEND.type)
                    //返回首页
                    startActivity(Intent(context, MainActivity::class.java))
                    eventViewModel.changeMainTabBarIndex.value = 0
                }
            })
        }

        //设置置顶
        requestGroupViewModel.postChatTopResult.observe(this) { resultState ->
            parseState(resultState, {
            }, {
                showToast(it)
                // setTop flipped the flag before the request, so this path flips it back.
                mViewModel.isTop().set(! mViewModel.isTop().get())
            }, null, {
                val friendInfo = mViewModel.friendInfo.value
                if (friendInfo != null) {
                    // The new top state is saved to the contact store, then announced locally with
                    // sync type 1 for pinned or 2 for unpinned, and sent onward through
                    // SyncManager.
                    friendInfo.isTop = mViewModel.isTop().get()
                    ContactUtil.saveFriendInfo(mutableListOf(friendInfo))
                    val syncMessageBean = ChatMessageBuilder.buildSyncMessageBean(if (mViewModel.isTop().get()) 1 else 2, appViewModel.getMyImUserIdByTenantId(myTenantId), friendInfo.imGroupId)
                    eventViewModel.syncEvent.postValue(syncMessageBean)
                    SyncManager.syncConversationTopMessage(friendInfo.imGroupId, appViewModel.getMyImUserIdByTenantId(myTenantId), mViewModel.isTop().get())
                }
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The watermark is applied once here; the seleWaterMark observer applies it again on later
        // changes.
        WaterMarkManager.getInstance().setView(1, mDatabind.waterView)
        // Registers for IM events so that onEvent receives SystemMessageEvent; onDestroy
        // unregisters.
        IMEventManager.register(this)
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        // Add member's word under it presses as the icon does.
        mDatabind.imgBtn.withWordBox()
        mDatabind.titleLayout.setOnLeftIconClickListener {
            finish()
        }
        val bundle = arguments
        if (bundle != null) {
            // The arguments decide which conversation and tenant this page is about, so they are
            // read before any cache lookup.
            otherImUserId = bundle.getString("imUserId").toString()
            groupId = bundle.getString("groupId").toString()
            myTenantId = bundle.getInt("myTenantId")
            myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
            // The star state comes from the shared starList under the key groupId_tenantId; for
            // example, groupId g1 and tenant 5 give g1_5. It is set even when no cached contact
            // exists.
            mViewModel.isStar().set(eventViewModel.starList.contains("${groupId}_${myTenantId}"))
            var contactUserInfo = appViewModel.getContactUserInfo(otherImUserId, myTenantId)
            if (contactUserInfo != null) {
                mDatabind.tvName.text = ContactUtil.getUserAliasOrNickNameByImUserId(otherImUserId, contactUserInfo.showName, myTenantId)
                mViewModel.friendInfo.value = contactUserInfo
                userId = contactUserInfo.userId
                mViewModel.isNoDisturb().set(contactUserInfo.isNoDisturb)
                mViewModel.isTop().set(contactUserInfo.isTop)
                mViewModel.isStar().set(eventViewModel.starList.contains("${groupId}_${myTenantId}"))
                mDatabind.ivAvatar.setImageHeaderUrl(contactUserInfo.avatar)
                // The delete button starts hidden. It is shown only for an external friend when
                // the current user's externalCommunicationType includes the Delete type, and
                // clickDeleteFriend checks the same rule again.
                mDatabind.btnDeleteFriend.visibility = View.GONE
                if (contactUserInfo.isExternalFriend) {
                    val myUserInfo = appViewModel.getMyUserInfo(myTenantId)
                    if (myUserInfo != null &&myUserInfo.externalCommunicationType.contains(ExternalCommunicationType.Delete.type)) {
                        mDatabind.btnDeleteFriend.visibility = View.VISIBLE
                    }
                }
                // Internal contacts follow the tenant's organisation settings in archOrgMap. The
                // phone row is shown only when a number exists, and the post row shows the post
                // name or is hidden when the name is empty. Keys other than phone and post are
                // ignored.
                if (mViewModel.friendInfo.value != null && ! mViewModel.friendInfo.value!!.isExternalFriend) {
                    val contactOrgResp = appViewModel.archOrgMap[myTenantId] as ContactOrgResp?
                    //开启了用户信息显示
                    if (contactOrgResp != null) {
                        if (contactOrgResp.internallyUserBaseInfoDisplayKeys != null) {
                            for (key in contactOrgResp.internallyUserBaseInfoDisplayKeys) {
                                when (key) {
                                    UserInfoDisplayEnum.PhoneNo.value -> {
                                        if (!mViewModel.friendInfo.value?.phoneNo.isNullOrEmpty()) {
                                            mViewModel.getShowPhoneNo().set(true)
                                            mDatabind.viewPhone.setRightTextColor(ThemeManager.getInstance().getCurrentTheme().themeColor)
                                        }
                                    }
                                    UserInfoDisplayEnum.Post.value -> {
                                        if (mViewModel.friendInfo.value?.postName.isNullOrEmpty()) {
                                            mViewModel.getShowPost().set(false)
                                        } else {
                                            mViewModel.getShowPost().set(true)
                                            mDatabind.viewPost.setRightText(mViewModel.friendInfo.value?.postName?:"")
                                        }
                                    }
                                    else -> {

                                    }
                                }
                            }
                        }
                    }
                } else {
                    //外部联系人判断
                    if (mViewModel.friendInfo.value?.displayKeys != null && mViewModel.friendInfo.value?.displayKeys!!.isNotEmpty()) {
                        // External contacts carry their own displayKeys. The phone row needs a
                        // non-empty number, while the post row is shown without checking for a
                        // post name.
                        mViewModel.friendInfo.value?.let {
                            it.displayKeys?.forEach {
                                when (it) {
                                    UserInfoDisplayEnum.PhoneNo.value -> {
                                        mViewModel.friendInfo.value?.let {
                                            if (it.phoneNo?.length?:0 > 0) {
                                                mViewModel.getShowPhoneNo().set(true)
                                            }
                                        }
                                    }
                                    UserInfoDisplayEnum.Post.value -> {
                                        mViewModel.getShowPost().set(true)
                                    }
                                    else -> {

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Listeners are attached only after the views have been filled.
        setClick()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from IM events and removes both forever-observers; otherwise they would keep
        // running and keep this fragment referenced after it is gone.
        IMEventManager.unregister(this)
        if (syncEventObserver != null) {
            eventViewModel.syncEvent.removeObserver(syncEventObserver!!)
        }
        if (syncFriendSetChangeObserver != null) {
            eventViewModel.syncFriendSetChange.removeObserver(syncFriendSetChangeObserver!!)
        }
    }

    /**
     * 监听系统消息
     */
    fun onEvent(event: SystemMessageEvent) {
        // Events for other conversations or tenants are ignored, and the current user's IM id is
        // looked up again for the comparison.
        if (groupId == event.groupId && myTenantId == event.myTenantId) {
            val myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
            when(event.systemMessageBean.noticeType) {
                19 -> {
                    // Notice 19 closes the page when the notice's user info contains the current
                    // user. closePager runs through mainHandler's post, and nothing happens if
                    // mainHandler is null.
                    mainHandler?.post {
                        if (event.systemMessageBean.isUserInfoContains(myImUserId)) {
                            closePager()
                        }
                    }
                }
                // Notice 33 closes the page when any listed user has the current user's IM id, and
                // it stops at the first match; an empty list does nothing.
                33 -> {
                    val userInfos = event.systemMessageBean.userInfos
                    if (userInfos.isEmpty()) {
                        return
                    }
                    for (userInfo in userInfos) {
                        if (userInfo.userId == myImUserId) {
                            mainHandler?.post {
                                closePager()
                            }
                            return
                        }
                    }
                }
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the cached contact each time the page returns, so it picks up changes made on
        // pages it opened.
        setView()
    }

    /**
     * 界面点击事件
     */
    inner class ProxyClick {
        /**
         * 删除好友
         */
        fun clickDeleteFriend() {
            // External friends may be deleted only when the current user's
            // externalCommunicationType contains the Delete type; otherwise error code 289 is
            // shown. If myUserInfo is null, the check passes.
            mViewModel.friendInfo.value?.let {
                if (it.isExternalFriend) {
                    val myUserInfo = appViewModel.getMyUserInfo(it.myTenantId)
                    if (myUserInfo != null && !myUserInfo.externalCommunicationType.contains(ExternalCommunicationType.Delete.type)) {
                        showErrorCodeToast(289)
                        return
                    }
                }
                // The items are ordered everyone, then me, so the flag passed to deleteFriend is
                // true when the second item, delete for me, is chosen.
                val items = arrayOf(resources.getString(R.string.delete_for_everyone), resources.getString(R.string.delete_for_me))
                showDeleteDialog(resources.getString(R.string.confirm_delete_friend_and_clear_message), items, { which ->
                    requestContactViewModel.deleteFriend(it.userId, it.tenantId, which == 1, it.myTenantId)
                })
            }
        }

        fun clickPhone() {
            // The first tap reveals the number in the phone row, and later taps offer to dial it.
            if (!mViewModel.showPhoneNumber.get()) {
                mViewModel.showPhoneNumber.set(true)
                var phoneNumber = ""
                val myUserInfo = appViewModel.getMyUserInfo()
                // The area code is left out when it equals the current user's. For example,
                // areaCode 44 on both sides with phoneNo 5551234 gives 5551234, while the friend's
                // 1 against the current user's 44 gives +1 5551234.
                if (myUserInfo?.areaCode == mViewModel.friendInfo.value?.areaCode) {
                    phoneNumber = mViewModel.friendInfo.value?.phoneNo ?: ""
                } else {
                    phoneNumber = "+${mViewModel.friendInfo.value?.areaCode} ${mViewModel.friendInfo.value?.phoneNo}"
                }
                mDatabind.viewPhone.setRightText(phoneNumber)
            } else {
                // Dialling needs both an area code and a number; ACTION_DIAL only opens the dialer
                // with the number filled in.
                if (!mViewModel.friendInfo.value?.areaCode.isNullOrEmpty() && !mViewModel.friendInfo.value?.phoneNo.isNullOrEmpty()) {
                    var phoneNumber = ""
                    val myUserInfo = appViewModel.getMyUserInfo()
                    if (myUserInfo?.areaCode == mViewModel.friendInfo.value?.areaCode) {
                        phoneNumber = mViewModel.friendInfo.value?.phoneNo ?: ""
                    } else {
                        phoneNumber = "+${mViewModel.friendInfo.value?.areaCode} ${mViewModel.friendInfo.value?.phoneNo}"
                    }
                    if (phoneNumber.isNotEmpty()) {
                        showCallPhoneDialog(phoneNumber) {
                            activity?.let { activity ->
                                val intent = Intent(Intent.ACTION_DIAL)
                                intent.data = Uri.parse("tel:$phoneNumber");
                                activity.startActivity(intent)
                            }
                        }
                    }
                }
            }
        }

        fun clickPin() {
            val intent = Intent(requireContext(), ContainerActivity::class.java)
            intent.putExtra("fragment", PinMessageFragment::class.java.canonicalName)
            val bundle = Bundle()
            val msgIds = ArrayList<Long>()
            // Collects the ids of the messages pinned in groupId from the local database and
            // passes them on as a long array.
            PinnedMessageDbController.getInstance().getList(groupId).forEach {
                msgIds.add(it.messageId)
            }
            bundle.putLongArray("msgIds", msgIds.stream().mapToLong { obj: Long -> obj }.toArray())
            bundle.putInt("myTenantId", myTenantId)
            bundle.putInt("groupType", 0)
            var contactUserInfo = appViewModel.getContactUserInfo(otherImUserId, myTenantId)
            // A peer who is not in the contact cache is looked up in
            // externalFriendDeleteKeyIMUserIdMap under imUserId_tenantId, so the header can still
            // get an avatar and a name; if both lookups fail, empty strings are passed.
            if (contactUserInfo == null) {
                val deleteAndKey = "${otherImUserId}_${myTenantId}"
                contactUserInfo = appViewModel.externalFriendDeleteKeyIMUserIdMap[deleteAndKey]
            }
            var face: String? = ""
            var nickName: String? = ""
            contactUserInfo?.let {
                face = it.avatar
                nickName = it.showName
            }
            bundle.putString("singleChatHeader", face)
            bundle.putString("singleChatNickname", nickName)
            bundle.putString("groupId", groupId)
            bundle.putString("myImUserId", myImUserId)
            intent.putExtra("bundle", bundle)
            startActivity(intent)
        }

        fun clickReport() {
            val bean = mViewModel.friendInfo.value
            if (bean != null) {
                val bundle = Bundle()
                // The report target is the peer's user id as a string, together with the peer's
                // own tenant, tagged as coming from a single chat.
                bundle.putString("target_id_key", bean.userId.toString())
                bundle.putInt("target_tenant_id_key", bean.tenantId)
                bundle.putInt("report_source_key", ReportSourceType.SingleChat.type)
                bundle.putInt("myTenantId", bean.myTenantId)
                startContainerActivity(ReportFragment::class.java.canonicalName, bundle)
            }
        }

        fun clickToCreateGroup() {
            // Nothing happens for a peer whose workStatus is LeaveOffice.
            if (mViewModel.friendInfo.value?.workStatus == WorkStatusEnum.LeaveOffice.type) {
                return
            }
            val bundle = Bundle()
            bundle.putSerializable("groupId", groupId)
            // The peer is preselected. Every user in appViewModel.userInfoMap goes into
            // hideUserIds as userId_tenantId, and the peer goes into MustSelectedContactsList
            // under the contact's tenant.
            bundle.putSerializable("SelectedMemberList", arrayListOf(SelectedContactsBean(otherImUserId, myTenantId, "", mViewModel.friendInfo.value?.isExternalFriend ?: false)))
            val userInfoMap = appViewModel.userInfoMap.value
            val hideUserIds = arrayListOf<String>()
            userInfoMap?.values?.forEach {
                hideUserIds.add("${it.userId}_${it.tenantId}")
            }
            bundle.putSerializable("hideUserIds", hideUserIds)
            bundle.putInt("type", FriendFragmentType.CREATE_GROUP.type)
            val mustSelectedContactsList = arrayListOf<String>()
            val contactUserInfo = appViewModel.getContactUserInfo(otherImUserId, myTenantId)
            if (contactUserInfo != null) {
                mustSelectedContactsList.add("${otherImUserId}_${contactUserInfo.tenantId}")
            }
            bundle.putStringArray("MustSelectedContactsList", mustSelectedContactsList.toTypedArray())
            bundle.putInt("myTenantId", myTenantId)
            bundle.putInt("orgId", 0)
            bundle.putIntArray("intersectionTenantIds", SelectUserUtils.myAllTenantId)
            startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle)
        }

        fun clickUserInfo() {
            var bean = mViewModel.friendInfo.value
            if (bean != null) {
                val bundle = Bundle()
                bundle.putString("imUserId", bean.imUserId)
                bundle.putInt("myTenantId", bean.myTenantId)
                startContainerActivity(OthersHomePageFragment::class.java.canonicalName, bundle)
            }
        }

        fun doDisturb() {
            var bean = mViewModel.friendInfo.value
            if (bean != null) {
                // The flag flips before the request; the modifyNoDisturbResult observer flips it
                // back when the result comes back with a message.
                mViewModel.isNoDisturb().set(! mViewModel.isNoDisturb().get())
                requestGroupViewModel.updateGroupNoDisturb(bean.imGroupId, bean.myTenantId, mViewModel.isNoDisturb().get(), true)
            }
        }

        fun setStar() {
            // Flips the displayed star first, but decides the request from starList rather than
            // from the flag: a key absent from the list, or an empty list, means star, and a key
            // present means unstar. With g1_5 in the list, isAsterisk is false.
            mViewModel.isStar().set(!mViewModel.isStar().get())
            val asteriskKey = "${groupId}_${myTenantId}"
            val isAsterisk = eventViewModel.starList.isEmpty() || !eventViewModel.starList.contains(asteriskKey)
            requestGroupViewModel.updateAsterisk(arrayListOf(PostChatStarReq.StarGroup(groupId, myTenantId)), isAsterisk , ChatSessionAsteriskTypeEnum.ChatGroup.type, 0, 0, asteriskKey)
        }

        fun setTop() {
            var bean = mViewModel.friendInfo.value
            if (bean != null) {
                // The flag flips before the request, and the request sends the new value;
                // postChatTopResult reverts it on the message path.
                mViewModel.isTop().set(!mViewModel.isTop().get())
                requestGroupViewModel.batchPostChatTop(arrayListOf(SessionTopBean(bean.imGroupId, bean.myTenantId)), ChatSessionTopTypeEnum.ChatGroup.type, mViewModel.isTop().get())
            }
        }
    }

    private fun setClick() {
        // The setStar view runs the same logic as ProxyClick.setStar, attached here as a plain
        // listener.
        mDatabind.setStar.setOnClickListener {
            mViewModel.isStar().set(!mViewModel.isStar().get())
            val asteriskKey = "${groupId}_${myTenantId}"
            val isAsterisk = eventViewModel.starList.isEmpty() || !eventViewModel.starList.contains(asteriskKey)
            requestGroupViewModel.updateAsterisk(arrayListOf(PostChatStarReq.StarGroup(groupId, myTenantId)), isAsterisk , ChatSessionAsteriskTypeEnum.ChatGroup.type, 0, 0, asteriskKey)
        }
        mDatabind.searchChatHistory.setOnClickListener {
            var bean = mViewModel.friendInfo.value
            if (bean != null) {
                val bundle = Bundle()
                bundle.putSerializable("friendInfo", bean)
                bundle.putString("groupId", groupId)
                bundle.putInt("myTenantId", myTenantId)
                startContainerActivity(MessageSearchRecordFragment::class.java.canonicalName, bundle)
            }
        }
        mDatabind.clearChatHistory.setOnClickListener {
            // The items are ordered everyone, then me, so clearGroupHistoryMessage gets true when
            // the first item is chosen.
            val items = arrayOf(resources.getString(R.string.delete_for_everyone), resources.getString(R.string.delete_for_me))
            showDeleteDialog(resources.getString(R.string.confirm_delete_all_message), items, { which ->
                V2TIMManager.getMessageManager().clearGroupHistoryMessage(groupId, TenantImUserIdMapping.getImUserIdByTenantId(myTenantId), which == 0, appViewModel.getMyUserInfo(myTenantId)?.nickName, object : V2TIMCallback {
                    override fun onSuccess() {
                        // On success, the locally stored messages for this conversation and tenant
                        // are removed as well.
                        GroupMessageDbController.getInstance().delete(groupId, TenantImUserIdMapping.getImUserIdByTenantId(myTenantId))
                        // Clearing the history closes the chat screen through the finishActivity
                        // event, which is matched by GroupChatActivity's simple name (posted: the
                        // engine answers on its own thread).
                        eventViewModel.finishActivity.postValue(GroupChatActivity::class.java.simpleName)
                    }

                    // The callback code is shown as an error toast, and local messages are kept.
                    override fun onError(code: Int, desc: String) {
                        showErrorCodeToast(code)
                    }
                })
            })
        }
    }

    private fun setView() {
        // Refreshes friendInfo and the avatar from the contact cache; when the peer is not cached,
        // the previous values stay.
        val contactUserInfo = appViewModel.getContactUserInfo(otherImUserId, myTenantId)
        if (contactUserInfo != null) {
            mViewModel.friendInfo.value = contactUserInfo
            mDatabind.ivAvatar.setImageHeaderUrl(contactUserInfo.avatar)
        }
    }
}
