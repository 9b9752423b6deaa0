/*
 * Runs the publisher-side "more" settings page of a subscription group, shown to its owner or
 * managers. It draws the group's header, settings and a member grid from the local caches
 * (SGroupManager, GroupMemberManager) and then refreshes them with getBatchGroup followed by
 * getGroupUser. Setting changes such as star, no-disturb, dissolution date and avatar go through
 * RequestGroupViewModel and RequestFileUploadViewModel, whose result observers write back into
 * sGroupInfoBean and the caches. IM system events and sync events keep the page current while it
 * is open, and they can close it or swap it for SubscriberMoreFragment when the user is no longer
 * owner or manager.
 */
package com.android.steadywork.ui.fragment.subscription

import com.previewlibrary.GPreviewBuilder
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.theme.ThemeManager
import com.previewlibrary.ZoomMediaLoader
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showBirthdayDialog
import com.android.steadywork.app.ext.showCancelDisbandDialog
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showDeleteDialog
import com.android.steadywork.app.ext.showLoadingExt
import com.android.steadywork.app.ext.showSelectPicture
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.formatServerTimeToOther
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.ChatUtils
import com.android.steadywork.app.util.PreviewZoomMediaLoader
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.StrUtil
import com.android.steadywork.app.util.SyncManager
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.data.model.bean.me.PreviewPictureInfo
import com.android.steadywork.data.model.bean.message.SetStarParameters
import com.android.steadywork.data.model.bean.req.CreateGroupReq
import com.android.steadywork.data.model.bean.req.PostChatStarReq
import com.android.steadywork.data.model.enums.ChatSessionAsteriskTypeEnum
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.data.model.enums.ReportSourceType
import com.android.steadywork.data.model.enums.UpdateAvatarType
import com.android.steadywork.databinding.FragmentPublisherMoreBinding
import com.android.steadywork.ui.activity.PreviewPictureActivity
import com.android.steadywork.ui.activity.SubscriptionQRCodeActivity
import com.android.steadywork.ui.adapter.subscription.SubscriptionUserAdapter
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import com.android.steadywork.ui.fragment.chat.GroupAllUserFragment
import com.android.steadywork.ui.fragment.chat.SubscriberManagerFragment
import com.android.steadywork.ui.fragment.chat.UpdateGroupNameFragment
import com.android.steadywork.ui.fragment.friend.ReportFragment
import com.android.steadywork.ui.fragment.me.PreviewPictureFragment
import com.android.steadywork.ui.fragment.message.MessageSearchRecordFragment
import com.android.steadywork.viewmodel.request.RequestFileUploadViewModel
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.PublisherMoreViewModel
import com.im.imsdk.bean.message.SystemMessageBean
import com.im.imsdk.conversation.ConversationDeleteKey
import com.im.imsdk.conversation.ConversationKey
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.SystemMessageEvent
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.im.imsdk.message.SyncMessageBean
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.network.manager.NetState
import org.json.JSONObject

/**
 * Holds the group key (groupId plus myTenantId) read from the arguments and reuses it for every
 * request, cache lookup and event filter on this page.
 */
class PublisherMoreFragment :
    BaseFragment<PublisherMoreViewModel, FragmentPublisherMoreBinding>() {
    /**
     * Backs every group request made here; its LiveData results are observed in createObserver.
     */
    private val requestGroupViewModel by viewModels<RequestGroupViewModel>()
    /**
     * Used only to upload a picked avatar file before the group record is pointed at it.
     */
    private val requestFileUploadViewModel by viewModels<RequestFileUploadViewModel>()
    private val subscriptionUserAdapter by lazy { SubscriptionUserAdapter() }
    /**
     * Sorted copy of the full member list from the latest setData; the grid shows at most part of
     * it, and addGroupUser sends it as the preselected contacts.
     */
    private val sGroupUserList = mutableListOf<SGroupUserInfoBean>()
    /**
     * Empty until initView reads the arguments; each event and sync filter compares against this
     * value.
     */
    private var groupId = ""
    /**
     * Set by onPause and cleared by onResume, so a membership event can replace the page only
     * while it is in front.
     */
    private var isPause = false
    /**
     * Cached or fetched record for this group and tenant; stays null until one is found, and most
     * click handlers do nothing while it is null.
     */
    private var sGroupInfoBean: SGroupInfoBean? = null
    /**
     * IM user id of the signed-in account in myTenantId, resolved once in initView; it is compared
     * with member ids and event user lists to decide this user's role.
     */
    private var myImUserId: String = ""
    /**
     * Date picked for automatic dissolution, or null when the user cancels it;
     * updateGroupDissolutionResult reads it to tell which of the two requests finished.
     */
    private var selectedDate: Date? = null
    private var myTenantId = 0
    /**
     * Local file path of an avatar picked on this page; a non-empty value lets
     * updateGroupAvatarResult apply the new image.
     */
    private var imgPath = ""
    /**
     * Kept as fields because they are registered with observeForever and must be removed by hand
     * in onDestroy.
     */
    private var backToChatEventObserver: Observer<Boolean>? = null
    private var syncEventObserver: Observer<SyncMessageBean>? = null
    /**
     * Grid has 5 columns and at most 3 rows; setData uses both to cap the member cells.
     */
    private val spanCount = 5
    private val maxRows = 3

    /**
     * Wires every result observer, then the two app-wide observers; without the removal in
     * onDestroy, the observeForever registrations would outlive the fragment.
     */
    override fun createObserver() {
        super.createObserver()
        // Second step of the refresh chain: the members are merged into the local cache for this
        // group and tenant and then drawn by setData.
        requestGroupViewModel.getGroupUserResult.observe(this) {
            parseState(it, { list ->
                GroupMemberManager.insertWithDiff(groupId, list, myTenantId)
                setData(list)
            }, { e ->
                showToast(e)
            })
        }

        // The picked avatar is uploaded first; the group then takes the uploaded file's name.
        requestFileUploadViewModel.uploadAvatarResult.observe(this) {
            parseState(it, { url -> requestGroupViewModel.updateGroupAvatar(groupId, url, myTenantId) }, { e -> showToast(e) })
        }

        //更新群头像
        requestGroupViewModel.updateGroupAvatarResult.observe(this) {
            // The attached parameter carries the uploaded file name that became the new avatar, so
            // the header can show it without another fetch.
            parseStateAndRequestAttachedParameters(it, { _, attached ->
                if (imgPath.isNotEmpty()) {
                    mDatabind.bvAvatar.setRightText("")
                    val fileName = attached as String
                    mDatabind.bvAvatar.setRightImageHeader(fileName)
                    mDatabind.bvAvatar.isShowRightIcon(View.VISIBLE)
                    sGroupInfoBean?.apply {
                        groupAvatar = fileName
                        SGroupManager.savaSGroupInfo(this)
                    }
                }
            }, { e, _ ->
                showToast(e)
            })
        }

        //获取群组信息
        requestGroupViewModel.getBatchGroupResult.observe(this) {
            // First step of the refresh chain: of the records returned, only the one whose
            // tenantId equals myTenantId is used, so an empty list or a list without this tenant
            // leaves the page unchanged.
            parseState(it, { list ->
                if (list.isNotEmpty()) {
                    list.find { r -> r.tenantId == myTenantId }?.let { sGroupInfoBean ->
                        this@PublisherMoreFragment.sGroupInfoBean = sGroupInfoBean
                        SGroupManager.savaSGroupInfo(sGroupInfoBean)
                        setGroupInfo()
                        // Member loading is chained after the group record so the grid and role
                        // state follow the freshest group data.
                        requestGroupViewModel.getGroupUser(
                            mutableListOf(sGroupInfoBean.groupId),
                            myTenantId
                        )
                    }
                }
            }, { e ->
                showToast(e)
            })
        }

        //退出群或者解散群通知
        requestGroupViewModel.exitGroupResult.observe(this) {
            // Success does nothing; the teardown sits in the last callback passed to parseState.
            parseState(it, { _ ->

            }, { e ->
                showToast(e)
            }, {}, {
                // Local group, member and message stores for this group and tenant are cleared
                // first. App-wide events then close the chat page, delete the conversation and
                // drop the group from lists, and this page closes last.
                SGroupManager.deleteGroup(groupId, myTenantId)
                GroupMemberManager.removeByGroupId(groupId, myTenantId)
                GroupMessageDbController.getInstance()
                    .delete(groupId, TenantImUserIdMapping.getImUserIdByTenantId(myTenantId))
                appViewModel.messagePageFinish.value = true
                eventViewModel.deleteConversation.value =
                    ConversationDeleteKey(groupId, myTenantId, true)
                eventViewModel.removeGroupFromList.value = ConversationKey(groupId, myTenantId)
                closePager()
            })
        }

        //更新群自动解散时间
        requestGroupViewModel.updateGroupDissolutionResult.observe(this) {
            // Finishes both setting and cancelling the dissolution date; selectedDate decides
            // which one it was.
            parseState(it, { _ ->

            }, { errMessage ->
                showToast(errMessage)
            }, {}, {
                sGroupInfoBean?.apply {
                    // A non-null selectedDate means a date was set: the bean is marked and the
                    // date is shown as yyyy-MM-dd. A null one means the date was cancelled and the
                    // "off" text is restored.
                    val dissolutionDate = selectedDate
                    if (dissolutionDate != null) {
                        this.hasDissolution = true
                        this.dissolutionDate = dissolutionDate.toTimeStampString()
                        mDatabind.scheduleDisbandGroup.setRightText(
                            this.dissolutionDate.formatServerTimeToOther(
                                outPattern = "yyyy-MM-dd"
                            ) ?: ""
                        )
                        ToastUtil.showToast(
                            getString(
                                R.string.group_auto_disband_set_success,
                                this.dissolutionDate.formatServerTimeToOther(
                                    outPattern = "yyyy-MM-dd",
                                )
                            )
                        )
                    } else {
                        // Cancel path: the flag and stored date are cleared before the bean is
                        // saved below.
                        this.hasDissolution = false
                        this.dissolutionDate = ""
                        mDatabind.scheduleDisbandGroup.setRightText(getString(R.string.schedule_disband_group_off))
                        ToastUtil.showToast(getString(R.string.cancelled_success))
                    }
                    SGroupManager.savaSGroupInfo(this)
                }
            })
        }

        //设置标星标星
        requestGroupViewModel.postChatStarResult.observe(this) {
            // The attached SetStarParameters echoes the request, so the success path knows whether
            // the star was added or removed and under which key.
            parseStateAndRequestAttachedParameters(it, { _, attached ->
                val parameters = attached as SetStarParameters
                // The in-memory starList is what initView and setStar read, so it is kept in step
                // here; an empty starKey is never added.
                if (parameters.isAsterisk) {
                    if (!TextUtils.isEmpty(parameters.starKey))
                        eventViewModel.starList.add(parameters.starKey)
                } else {
                    eventViewModel.starList.remove(parameters.starKey)
                }
                // Only the first starred group is synced, using the IM user id of that group's
                // tenant rather than myImUserId.
                if (parameters.asteriskGroups.isNotEmpty()) {
                    val chatGroup = parameters.asteriskGroups.first()
                    // This local value shadows the fragment's myImUserId inside the block.
                    val myImUserId = TenantImUserIdMapping.getImUserIdByTenantId(chatGroup.tenantId)
                    SyncManager.syncConversationStarMessage(
                        chatGroup.imGroupId,
                        myImUserId,
                        parameters.isAsterisk
                    )
                }
            }, { _, _ ->
                mViewModel.isStar.set(!mViewModel.isStar.get())
            })
        }

        //更新免打扰
        requestGroupViewModel.updateGroupNoDisturbResult.observe(this) {
            // Failure rolls back the switch that doDisturb flipped before sending; the last
            // callback stores and syncs the new value.
            parseState(it, { _ ->

            }, { e ->
                showToast(e)
                mViewModel.isNoDisturb.set(!mViewModel.isNoDisturb.get())
            }, {}, {
                // The value saved and synced is the switch state that doDisturb set before the
                // request, not anything returned by the server.
                sGroupInfoBean?.apply {
                    this.isNoDisturb = mViewModel.isNoDisturb.get()
                    SyncManager.syncDisturbChangeMessage(
                        mViewModel.isNoDisturb.get(),
                        this.groupId,
                        myImUserId = this.myImUserId
                    )
                    SGroupManager.savaSGroupInfo(this)
                }
            })
        }
        // Applies no-disturb and star changes that arrive as sync messages, for example from
        // another device, but only when they match this groupId and myTenantId.
        syncEventObserver = Observer { messageBean: SyncMessageBean ->
            when (messageBean.syncType) {
                //免打扰设置
                8 -> {
                    // Only a payload without an imUserId key turns the switch on, so a payload
                    // naming a specific user is ignored here.
                    val jsonObject = JSONObject(messageBean.syncContent)
                    if (jsonObject.has("groupId") && jsonObject.getString("groupId") == groupId && messageBean.myTenantId == myTenantId) {
                        if (!jsonObject.has("imUserId")) {
                            mViewModel.isNoDisturb.set(true)
                        }
                    }
                }
                //免打扰取消设置
                9 -> {
                    val jsonObject = JSONObject(messageBean.syncContent)
                    if (jsonObject.has("groupId") && jsonObject.getString("groupId") == groupId && messageBean.myTenantId == myTenantId) {
                        if (!jsonObject.has("imUserId")) {
                            mViewModel.isNoDisturb.set(false)
                        }
                    }
                }
                //标星会话增加
                16 -> {
                    // For star syncs the content is the bare groupId, and only applicationType 0
                    // is honoured.
                    if (messageBean.applicationType == 0 && messageBean.syncContent == groupId && messageBean.myTenantId == myTenantId) {
                        mViewModel.isStar.set(true)
                    }
                }
                //标星会话删除
                17 -> {
                    if (messageBean.applicationType == 0 && messageBean.syncContent == groupId && messageBean.myTenantId == myTenantId) {
                        mViewModel.isStar.set(false)
                    }
                }
            }
        }
        // observeForever keeps receiving while the fragment's view is gone, so a sync can update
        // the view model even from a background page.
        eventViewModel.syncEvent.observeForever(syncEventObserver!!)
        // A true value closes this page; event type 5 in onEvent sets this same event, so it also
        // closes this page.
        backToChatEventObserver = Observer { isClose ->
            if (isClose) closePager()
        }
        eventViewModel.backToChatEvent.observeForever(backToChatEventObserver!!)
    }

    /**
     * Paints first from the local group and member caches so the page is filled without waiting
     * for the network.
     */
    override fun initData() {
        super.initData()
        setGroupInfo()
        setData(GroupMemberManager.searchByGroupId(groupId, myTenantId).toMutableList())
    }


    /**
     * Reads the arguments, restores the star state and cached group record, registers for IM
     * events and styles the button. The loader cast assumes a PreviewZoomMediaLoader is installed;
     * any other loader type makes the cast throw.
     */
    override fun initView(savedInstanceState: Bundle?) {
        (ZoomMediaLoader.getInstance().getLoader() as PreviewZoomMediaLoader).setDefultHeader(R.drawable.subscription_avatar)
        mDatabind.titleLayout.titleLayout.initClose(this, getString(R.string.more))
        // 初始化界面管理器
        mDatabind.viewModel = mViewModel
        // 初始化点击事件
        mDatabind.click = ProxyClick()
        initAdapter()
        // Without arguments, groupId stays empty and myTenantId stays 0. A missing groupId key
        // becomes the text "null" through toString.
        arguments?.let {
            groupId = it.getString("groupId").toString()
            myTenantId = it.getInt("myTenantId", 0)
            myImUserId = TenantImUserIdMapping.getImUserIdByTenantId(myTenantId)
            // Star state comes from the shared starList under the key groupId_tenantId; for
            // example groupId g1 with tenant 5 is looked up as "g1_5".
            mViewModel.isStar.set(
                eventViewModel.starList.contains(
                    "${groupId}_$myTenantId"
                )
            )
            sGroupInfoBean = SGroupManager.getGroupInfo(groupId, myTenantId, 146)
            setGroupInfo()
        }
        // Registration makes onEvent receive SystemMessageEvent; onDestroy unregisters it.
        IMEventManager.register(this)
        // Gives the button a white fill and the current theme colour.
        ShapeViewUtil.applySolid(
            mDatabind.button,
            Color.WHITE,
            12f,
            ThemeManager.getInstance().getCurrentTheme().getThemeColor(),
            1f,
            0f
        )
    }

    /**
     * The last two grid cells are the blank placeholders added by setData. The last cell opens
     * member removal, the one before it opens member adding, and every other cell opens that
     * member's profile.
     */
    private fun initAdapter() {
        mDatabind.rvList.init(GridLayoutManager(context, spanCount), subscriptionUserAdapter)
        subscriptionUserAdapter.setOnItemClickListener { _, _, position ->
            sGroupInfoBean?.let {
                // Before setData has filled the grid, any tap opens member adding; after that
                // there are always at least the two placeholder cells. Taps are ignored while
                // sGroupInfoBean is null.
                if (subscriptionUserAdapter.itemCount <= 1) {
                    addGroupUser()
                } else if (position == subscriptionUserAdapter.data.size - 1) {
                    removeGroupUser()
                } else if (position == subscriptionUserAdapter.data.size - 2) {
                    addGroupUser()
                } else {
                    context?.run {
                        ChatUtils.seeGroupMemberInfo(
                            this,
                            subscriptionUserAdapter.data[position]
                        )
                    }
                }
            }
        }
    }

    /**
     * Undoes the IM registration and both observeForever registrations made in initView and
     * createObserver.
     */
    override fun onDestroy() {
        super.onDestroy()
        IMEventManager.unregister(this)
        backToChatEventObserver?.run {
            eventViewModel.backToChatEvent.removeObserver(this)
        }
        syncEventObserver?.run {
            eventViewModel.syncEvent.removeObserver(this)
        }
    }

    /**
     * Handles IM system notices for this group only; events for another groupId or tenant return
     * at once. Some branches post their UI work to mainHandler, and others change state directly.
     */
    fun onEvent(event: SystemMessageEvent) {
        if (groupId != event.groupId || myTenantId != event.myTenantId) {
            return
        }
        // Inside apply, this is the SystemMessageBean, so its fields are reached through
        // this@apply.
        event.systemMessageBean.apply {
            when (this.noticeType) {
                // Types 1 and 3: if this user caused the event the page closes; otherwise the
                // group record is reloaded from cache, and type 3 also reloads members.
                1, 3 -> {
                    mainHandler?.post {
                        if (this@apply.fromId == myImUserId) closePager()
                        else {
                            if (this@apply.noticeType == 3) {
                                requestGroupViewModel.getGroupUser(
                                    mutableListOf(groupId),
                                    myTenantId
                                )
                            }
                            sGroupInfoBean =
                                SGroupManager.getGroupInfo(groupId, myTenantId, 144)
                            setGroupInfo()
                        }
                    }
                }
                // Types 2 and 4 always reload members from the server and the group record from
                // cache.
                2, 4 -> {
                    requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
                    mainHandler?.post {
                        sGroupInfoBean = SGroupManager.getGroupInfo(groupId, myTenantId, 145)
                        setGroupInfo()
                    }
                }
                // Type 6 shows the new group name from the event payload and updates the bean in
                // memory only.
                6 -> {
                    mainHandler?.post {
                        mDatabind.bvName.setRightText(this@apply.extendValue.groupName)
                        mDatabind.bvName.isShowRightIcon(View.VISIBLE)
                        sGroupInfoBean?.groupName = this@apply.extendValue.groupName
                    }
                }
                // Type 7 shows the new avatar from the event payload; unlike the local upload
                // path, the bean is not saved to SGroupManager.
                7 -> {
                    mainHandler?.post {
                        mDatabind.bvAvatar.setRightGroupImageHeaderRadius(
                            this@apply.extendValue.groupAvatar,
                            99f,
                            7
                        )
                        mDatabind.bvAvatar.isShowRightIcon(View.VISIBLE)
                        sGroupInfoBean?.groupAvatar = this@apply.extendValue.groupAvatar
                    }
                }
                // Type 8 replaces the announcement, falling back to the "not set" text when it is
                // empty.
                8 -> {
                    mainHandler?.post {
                        sGroupInfoBean?.apply {
                            this.announcement = event.systemMessageBean.extendValue.groupAnnouncement
                            mDatabind.tvDescription.text =
                                if (!this.announcement.isNullOrEmpty()) this.announcement else getString(
                                    R.string.not_set
                                )
                        }
                    }
                }
                // Types 19 and 20 close the page only when this user is among the affected users.
                19, 20 -> {
                    if (this.isUserInfoContains(myImUserId)) {
                        closePager()
                    }
                }
                // Type 5: a user whose role is already 1 closes at once. A listed user is promoted
                // to role 1, and the backToChatEvent it fires also reaches this page's own
                // observer, which then closes it.
                5 -> {
                    if (mViewModel.myMemberType.get() == 1) {
                        closePager()
                        return
                    }
                    if (this.isUserInfoContains(myImUserId)) {
                        mViewModel.myMemberType.set(1)
                        mViewModel.setBtnName()
                        eventViewModel.backToChatEvent.value = true
                    }
                }
                // Type 24 sets this user's role to 2 when listed, then refetches the group in
                // every case.
                24 -> {
                    if (this.isUserInfoContains(myImUserId)) {
                        mViewModel.myMemberType.set(2)
                        mViewModel.setBtnName()
                    }
                    requestGroupViewModel.getBatchGroup(mutableListOf(groupId), myTenantId, false)
                }
                // Type 25: if this user is listed and the page is in front, the page is swapped
                // for the subscriber view and the handler returns; otherwise the group is
                // refetched.
                25 -> {
                    val userInfos = this.userInfos
                    userInfos.forEach { user ->
                        if (user.userId == myImUserId && !isPause) {
                            val bundle =
                                Bundle().apply {
                                    putString("imUserId", myImUserId)
                                    putString("groupId", groupId)
                                    putInt("myTenantId", myTenantId)
                                }
                            startContainerActivity(
                                SubscriberMoreFragment::class.java.canonicalName,
                                bundle
                            )
                            finish()
                            return
                        }
                    }
                    requestGroupViewModel.getBatchGroup(mutableListOf(groupId), myTenantId, false)
                }
            }
        }
    }

    //添加订阅成员
    private fun addGroupUser() {
        val bundle = Bundle()
        bundle.putSerializable("groupId", groupId)
        bundle.putInt("type", FriendFragmentType.JOIN_SUBSCRIPTION.type)
        bundle.putStringArray(
            "MustSelectedContactsList",
            sGroupUserList.map { "${it.imUserId}_${it.tenantId}" }
                .toMutableList().toTypedArray()
        )
        bundle.putInt("myTenantId", myTenantId)
        val imUserIdTenantIdList = arrayListOf<String>()
        // Each value of userInfoMap becomes an imUserId_tenantId style entry; a null value yields
        // "null_null".
        val userInfos =
            appViewModel.userInfoMap.value as HashMap<Int, UserInfo?>?
        userInfos?.values?.forEach {
            imUserIdTenantIdList.add("${it?.userId}_${it?.tenantId}")
        }
        bundle.putSerializable(
            "hideUserIds",
            imUserIdTenantIdList
        )
        //要判断一下引用者和被引用者有交集的租户，只能选择交集的租户
        bundle.putInt("orgId", 0)
        // The intersection is fixed to this group's tenant alone, so only contacts of myTenantId
        // can be picked.
        bundle.putIntArray("intersectionTenantIds", intArrayOf(myTenantId))
        startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle)
    }

    //移除订阅成员
    private fun removeGroupUser() {
        // Shares GroupAllUserFragment with viewAll but sends type 2 instead of 1; groupType falls
        // back to 1 when the bean is null.
        val bundle = Bundle()
        bundle.putString("groupId", groupId)
        bundle.putInt("myTenantId", myTenantId)
        bundle.putInt("type", 2)
        bundle.putInt("groupType", sGroupInfoBean?.groupType ?: 1)
        bundle.putString("leaderImUserId", sGroupInfoBean?.imUserId)
        startContainerActivity(GroupAllUserFragment::class.java.canonicalName, bundle)
    }

    /**
     * Copies the cached or fetched group record onto the views and the view model; nothing happens
     * while sGroupInfoBean is null.
     */
    private fun setGroupInfo() {
        sGroupInfoBean?.apply {
            // Avatar and name are shown only when present, so an empty value keeps whatever the
            // views already show.
            if (!this.groupAvatar.isNullOrEmpty()) {
                mDatabind.bvAvatar.setRightGroupImageHeaderRadius(this.groupAvatar, 99f, 7)
                mDatabind.bvAvatar.isShowRightIcon(View.VISIBLE)
            }
            if (!this.groupName.isNullOrEmpty()) {
                // An isDefaultName of 0 shows the "not set" name text instead of the stored name.
                if (this.isDefaultName == 0) {
                    mDatabind.bvName.setRightText(getString(R.string.not_set_name))
                } else {
                    mDatabind.bvName.setRightText(this.groupName)
                }
                mDatabind.bvName.isShowRightIcon(View.VISIBLE)
            }
            mDatabind.tvDescription.text =
                if (!this.announcement.isNullOrEmpty()) this.announcement else getString(
                    R.string.not_set
                )
            // channelType 2 is labelled private; every other value is labelled public.
            mDatabind.bvGroupType.setRightText(
                if (this.channelType == 2) getString(R.string.privacy) else getString(
                    R.string.public_text
                )
            )
            // The stored dissolution date is reformatted to yyyy-MM-dd; a value the formatter
            // cannot parse shows as empty.
            if (this.hasDissolution) {
                mDatabind.scheduleDisbandGroup.setRightText(
                    this.dissolutionDate.formatServerTimeToOther(
                        outPattern = "yyyy-MM-dd"
                    ) ?: ""
                )
            } else {
                mDatabind.scheduleDisbandGroup.setRightText(getString(R.string.schedule_disband_group_off))
            }
            mDatabind.bvGroupId.setRightText(this.channelId)
            // Turned on when either the group status or the member status equals 3; button naming
            // and the avatar preview read it.
            mViewModel.isVisMoreView.set(
                (this.groupStatus == 3 || this.memberStatus == 3)
            )
            mViewModel.isNoDisturb.set(this.isNoDisturb)
        }
    }

    /**
     * Sorts the members, works out this user's role from them and fills the grid with a capped
     * member list followed by two blank placeholder cells.
     */
    @SuppressLint("SetTextI18n")
    private fun setData(list: MutableList<SGroupUserInfoBean>) {
        // Boolean keys sort false first, so role 1 comes before role 2, then everyone else, each
        // tier ordered by pinyin of the nickname and then by creation date.
        list.sortWith(
            compareBy<SGroupUserInfoBean>(
                { it.memberType != 1 },
                { it.memberType != 2 },
                { plain -> StrUtil.toPinyin(plain.nickName) }, // 第三排序条件：nickName升序
                { it.creationDate }, // 第四排序条件：creationDate升序
            )
        )
        // The list passed in is sorted in place and then copied, so callers see their own list
        // reordered.
        sGroupUserList.clear()
        sGroupUserList.addAll(list)
        // Role resets to 0 and becomes 1 or 2 only if this user's row has that memberType; a user
        // missing from the list stays 0.
        mViewModel.myMemberType.set(0)
        sGroupUserList.forEach {
            when (it.memberType) {
                1 -> {//群主
                    if (myImUserId == it.imUserId) {
                        mViewModel.myMemberType.set(it.memberType)
                    }
                }
                2 -> {//管理员
                    if (myImUserId == it.imUserId) {
                        mViewModel.myMemberType.set(it.memberType)
                    }
                }
            }
        }
        // The count shows every member even when the grid is capped.
        mViewModel.setBtnName()
        mDatabind.tvNumber.setText("${sGroupUserList.size}")
        val data = mutableListOf<SGroupUserInfoBean>()
        // 5 columns times 3 rows is 15 cells, minus the 2 placeholders, leaves 13 members; with 20
        // members the grid shows the first 13 plus two blanks.
        val maxCount = spanCount * maxRows - 2
        if (sGroupUserList.size > maxCount) {
            data.addAll(sGroupUserList.subList(0, maxCount))
        } else {
            data.addAll(sGroupUserList)
        }
        // Two blank beans fill the add and remove cells that the item click listener recognises by
        // position.
        data.add(SGroupUserInfoBean())
        data.add(SGroupUserInfoBean())
        subscriptionUserAdapter.setList(data)
    }

    /**
     * A restored connection triggers a full refetch of group and members.
     */
    override fun onNetworkStateChanged(netState: NetState) {
        super.onNetworkStateChanged(netState)
        if (netState.isSuccess) {
            requestGroupViewModel.getBatchGroup(mutableListOf(groupId), myTenantId, false)
        }
    }

    /**
     * Marks the page as not in front, which stops event type 25 from swapping pages.
     */
    override fun onPause() {
        super.onPause()
        isPause = true
    }

    /**
     * If the cached record shows this user is neither the owner nor a manager, the page is
     * replaced by SubscriberMoreFragment; a refetch is sent either way.
     */
    override fun onResume() {
        super.onResume()
        isPause = false
        SGroupManager.getGroupInfo(groupId,myTenantId,147)?.run {
            // The owner is the record's imUserId and managers are listed in managerIds; explicit
            // labels are needed because the run receiver has fields with the same names.
            if (this.imUserId != this@PublisherMoreFragment.myImUserId && !this.managerIds.contains(this@PublisherMoreFragment.myImUserId)) {
                val bundle =
                    Bundle().apply {
                        putString("imUserId", this@PublisherMoreFragment.myImUserId)
                        putString("groupId", this@PublisherMoreFragment.groupId)
                        putInt("myTenantId", this@PublisherMoreFragment.myTenantId)
                    }
                startContainerActivity(
                    SubscriberMoreFragment::class.java.canonicalName,
                    bundle
                )
                finish()
            }
        }
        requestGroupViewModel.getBatchGroup(mutableListOf(groupId), myTenantId, false)
    }

    /**
     * Handlers handed to the binding as click; each one reads the current groupId, myTenantId and
     * sGroupInfoBean.
     */
    inner class ProxyClick {

        /** 标星会话 */
        fun setStar() {
            // The switch flips before the request is sent; postChatStarResult flips it back if the
            // request fails.
            mViewModel.isStar.set(!mViewModel.isStar.get())
            val starKey = "${groupId}_$myTenantId"
            // Adds when starKey is not yet in starList and removes when it is.
            val isAdd =
                eventViewModel.starList.isEmpty() || !eventViewModel.starList.contains(starKey)
            requestGroupViewModel.updateAsterisk(
                mutableListOf(
                    PostChatStarReq.StarGroup(
                        groupId,
                        myTenantId
                    )
                ), isAdd, ChatSessionAsteriskTypeEnum.ChatGroup.type, 0, 0, starKey
            )
        }

        /** 免打扰 */
        fun doDisturb() {
            // Same optimistic flip as setStar; updateGroupNoDisturbResult reverts it on error and
            // saves it on success.
            mViewModel.isNoDisturb.set(!mViewModel.isNoDisturb.get())
            showLoadingExt()
            requestGroupViewModel.updateGroupNoDisturb(
                groupId,
                myTenantId,
                mViewModel.isNoDisturb.get()
            )
        }

        /** 定时解散订阅 */
        fun scheduleDisbandGroup() {
            // The dialog offers either picking a date or cancelling an existing one, based on
            // hasDissolution; both paths set selectedDate before the request so the result
            // observer can tell them apart.
            sGroupInfoBean?.let { bean ->
                showCancelDisbandDialog(
                    bean.hasDissolution,
                    getString(R.string.cancel_schedule_delete),
                    { dialog ->
                        val tomorrow = Calendar.getInstance()
                        // The picker allows dates from one day ahead to one year ahead and opens
                        // on the day after today.
                        val nextYear = Calendar.getInstance()
                        val initialDate = Calendar.getInstance()
                        tomorrow.add(Calendar.DATE, 1)
                        nextYear.add(Calendar.YEAR, 1)
                        initialDate.add(Calendar.DATE, 1)
                        showBirthdayDialog(
                            getString(R.string.choose_date),
                            tomorrow,
                            nextYear,
                            initialDate
                        ) { date, _ ->
                            selectedDate = date
                            // The picked date is sent as a yyyy-MM-dd string; the chooser dialog
                            // closes only after the request is sent.
                            requestGroupViewModel.updateGroupDissolution(
                                bean.groupId,
                                date.toTimeStampString("yyyy-MM-dd"),
                                myTenantId
                            )
                            dialog?.dismiss()
                        }
                    },
                    {
                        // Cancelling sends an empty date string, and the null selectedDate makes
                        // the result observer restore the "off" state.
                        selectedDate = null
                        requestGroupViewModel.updateGroupDissolution(bean.groupId, "", myTenantId)
                    }
                )
            }
        }

        /** 搜索历史记录 */
        fun searchHistory() {
            // The group record may be null here; the search screen also gets the key fields
            // separately.
            val bundle = Bundle().apply {
                putParcelable("groupInfo", sGroupInfoBean)
                putString("groupId", groupId)
                putInt("myTenantId", myTenantId)
            }
            startContainerActivity(MessageSearchRecordFragment::class.java.canonicalName, bundle)
        }

        /** 订阅公告 */
        fun announcement() {
            // Passes the role and isVisMoreView so the profile editor can decide what to allow; a
            // null announcement is sent as an empty string.
            sGroupInfoBean?.let { bean ->
                val bundle = Bundle().apply {
                    putString("groupId", bean.groupId)
                    putInt("groupMember", mViewModel.myMemberType.get())
                    putBoolean("isVisMoreView", mViewModel.isVisMoreView.get())
                    putString(
                        "groupAnnouncement",
                        if (!bean.announcement.isNullOrEmpty()) bean.announcement else ""
                    )
                    putInt("myTenantId", myTenantId)
                }
                startContainerActivity(
                    UpdateSubscriptionProfileFragment::class.java.canonicalName,
                    bundle
                )
            }
        }

        /** 订阅管理员 */
        fun publishManager() {
            // Opens manager handling with this user's role so that screen can scope its actions.
            val bundle = Bundle().apply {
                putInt("groupMember", mViewModel.myMemberType.get())
                putString("groupId", groupId)
                putInt("myTenantId", myTenantId)
            }
            startContainerActivity(SubscriberManagerFragment::class.java.canonicalName, bundle)
        }

        /** 取消订阅或解散订阅 */
        fun signOut() {
            // Does nothing when no user info exists for myTenantId.
            appViewModel.getMyUserInfo(myTenantId)?.apply userInfo@{
                // Role 1 gets a delete confirmation and an exitGroup call with extra flags; every
                // other role gets an unsubscribe alert and the default exitGroup call.
                if (mViewModel.myMemberType.get() == 1) {
                    val userId = this.userId
                    val imUserId = this.imUserId
                    showDeleteDialog(
                        resources.getString(R.string.confirm_delete_subscription),
                        arrayOf(resources.getString(R.string.ok)),
                        {
                            mutableListOf<CreateGroupReq.MemberBean>().apply {
                                add(
                                    CreateGroupReq.MemberBean(
                                        userId,
                                        imUserId
                                    )
                                )
                                // Either way, the final callback of exitGroupResult clears local
                                // data and closes the page.
                                requestGroupViewModel.exitGroup(groupId, myTenantId, this, false, true)
                            }
                        }
                    )
                } else {
                    (activity as AppCompatActivity).showCommonAlertDialog(
                        getString(R.string.unsubscribe),
                        getString(R.string.unsubscribe_dialog)
                    ) {
                        requestGroupViewModel.exitGroup(
                            groupId,
                            myTenantId,
                            mutableListOf<CreateGroupReq.MemberBean>().apply {
                                add(
                                    CreateGroupReq.MemberBean(
                                        this@userInfo.userId,
                                        this@userInfo.imUserId
                                    )
                                )
                            }
                        )
                    }
                }

            }
        }

        /** 切换订阅类型 */
        fun toUpdateType() {
            // Reads channelType straight from sGroupInfoBean, which must already be loaded.
            val bundle = Bundle().apply {
                putString("groupId", groupId)
                putInt("myTenantId", myTenantId)
                putInt("channelType", sGroupInfoBean!!.channelType)
            }
            startContainerActivity(SubscriptionTypeFragment::class.java.canonicalName, bundle)
        }

        /** 订阅二维码 */
        fun qrcode() {
            val bundle = Bundle().apply {
                putParcelable("groupInfo", sGroupInfoBean)
                putString("groupId", groupId)
                putInt("myTenantId", myTenantId)
            }
            // Starts the QR code screen as its own activity, with the same keys used for search
            // history.
            val intent = Intent(requireActivity(), SubscriptionQRCodeActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }

        /** 查看全部成员 */
        fun viewAll() {
            val bundle = Bundle().apply {
                putString("groupId", groupId)
                putInt("myTenantId", myTenantId)
                // Type 1 is the plain member list, as opposed to type 2 in removeGroupUser.
                putInt("type", 1)
                putInt("groupType", sGroupInfoBean?.groupType ?: 1)
                putString("leaderImUserId", sGroupInfoBean?.imUserId)
            }
            startContainerActivity(GroupAllUserFragment::class.java.canonicalName, bundle)
        }

        /** 举报 */
        fun clickReport() {
            // Inside apply, groupId and tenantId resolve to the bean's own fields because the
            // apply receiver is nearer than the fragment; myTenantId is labelled explicitly.
            sGroupInfoBean?.apply {
                val bundle = Bundle().apply {
                    putString(
                        "target_id_key", groupId
                    )
                    putInt(
                        "target_tenant_id_key", tenantId
                    )
                    putInt(
                        "report_source_key", ReportSourceType.Group.type
                    )
                    putInt("myTenantId", this@PublisherMoreFragment.myTenantId)
                }
                startContainerActivity(ReportFragment::class.java.canonicalName, bundle)
            }
        }

        /** 设置订阅名称 */
        fun setName() {
            // Only runs once the group record is known.
            sGroupInfoBean?.run {
                val bundle = Bundle().apply {
                    putString("groupId", groupId)
                    putInt("groupType", groupType)
                    // A default name (isDefaultName 0) is sent as empty so the editor starts
                    // blank.
                    putString("groupName", if (isDefaultName == 0) "" else groupName)
                    putBoolean("isVisMoreView", false)
                    putInt("myTenantId", this@PublisherMoreFragment.myTenantId)
                }
                startContainerActivity(UpdateGroupNameFragment::class.java.canonicalName, bundle)
            }
        }

        /** 设置订阅头像 */
        fun setAvatar() {
            // With an avatar, the current image opens in a full-screen preview; without one, a new
            // image can be picked and uploaded.
            if (sGroupInfoBean != null) {
                activity?.run {
                    // The preview gets hasRightBtn true only when isVisMoreView is off and this
                    // user's role is 1 or 2; the image URL is UrlConfig.avatarUrl followed by the
                    // stored file name.
                    if (!sGroupInfoBean?.groupAvatar.isNullOrEmpty()) {
                        val bundle = Bundle().apply {
                            putInt("myTenantId", myTenantId)
                            putInt("from", UpdateAvatarType.GroupAvatar.type)
                            putString("groupId", groupId)
                            putInt("groupType", 7)
                            if (mViewModel.isVisMoreView.get()) {
                                putBoolean("hasRightBtn", false)
                            } else if (mViewModel.myMemberType.get() != 1
                                && mViewModel.myMemberType.get() != 2
                            ) {
                                putBoolean("hasRightBtn", false)
                            } else {
                                putBoolean("hasRightBtn", true)
                            }
                        }
                        // 预览当前订阅头像
                        GPreviewBuilder.from(this)
                            .to(
                                PreviewPictureActivity::class.java,
                                bundle
                            )
                            .setSingleData(PreviewPictureInfo("${UrlConfig.avatarUrl}${sGroupInfoBean!!.groupAvatar}"))
                            .setUserFragment(PreviewPictureFragment::class.java)
                            .setDrag(false)
                            .setCurrentIndex(0)
                            .setFullscreen(true)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .start()
                    } else {
                        // Without an avatar, only owner or admin can set one. Choice 1 goes
                        // through photographCrop and 2 through selectSingleCrop. The path is kept
                        // in imgPath, which updateGroupAvatarResult checks, and uploaded first.
                        if (mViewModel.myMemberType.get() != 0) {
                            showSelectPicture {
                                if (it == 1)
                                    SelectPicUtil.photographCrop(this) {
                                        imgPath = it
                                        requestFileUploadViewModel.uploadAvatar(imgPath, myTenantId)
                                    }
                                else if (it == 2)
                                    SelectPicUtil.selectSingleCrop(this) {
                                        imgPath = it
                                        requestFileUploadViewModel.uploadAvatar(imgPath, myTenantId)
                                    }
                            }
                        }
                    }
                }
            }
        }

    }

}
