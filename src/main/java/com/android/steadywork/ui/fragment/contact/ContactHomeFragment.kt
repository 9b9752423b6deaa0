/*
 * Drives the contact home screen by requesting members, organisations, friends, group sessions and
 * pending request counts, and storing the results in the shared app and event view models. It
 * refreshes them again after IM events, socket reconnects and returns to the foreground. Member,
 * organisation and friend requests go out together, but their results are applied in the order
 * members → organisations → friends, with later results held in pending fields until the earlier
 * step signals completion. Most LiveData results are watched with observeForever from
 * createObserver and removed in onDestroy, so each registration and its removal must stay paired.
 * It also warms the avatar cache, requests IM groups for up to five eligible contacts, and loads
 * cached org trees when hosted outside ContainerActivity.
 */
package com.android.steadywork.ui.fragment.contact

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.SWContactsFilterTool
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.resp.ChatSessionResp
import com.android.steadywork.data.model.bean.resp.ContactOrgResp
import com.android.steadywork.data.model.bean.subscription.CreateGroupResp
import com.android.steadywork.data.model.bean.workspace.ScheduleRemindBean
import com.android.steadywork.data.model.bean.workspace.TodoRemindBean
import com.android.steadywork.data.model.enums.FriendStatusType
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.android.steadywork.databinding.FragmentContactHomeBinding
import com.android.steadywork.ui.floatview.FloatUtils
import com.android.steadywork.viewmodel.request.RequestContactViewModel
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.state.ContactHomeViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import android.graphics.Bitmap
import com.android.steadywork.app.db.FriendApplicationDbController
import com.android.steadywork.data.model.enums.FriendRequestStatusType
import com.im.imsdk.event.CustomContentEvent
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.SystemMessageEvent
import com.im.imsdk.event.SystemNotificationEvent
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.message.PCOnlineMessageListener
import com.im.imsdk.gson.GsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.ext.util.toJson
import me.hgj.jetpackmvvm.state.ResultState
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * 联系人首页。
 */
class ContactHomeFragment : BaseFragment<ContactHomeViewModel, FragmentContactHomeBinding>(), PCOnlineMessageListener {

    //获取联系人、通讯录相关的viewModel
    private val requestContactViewModel: RequestContactViewModel by viewModels()
    /**
     * These view models are scoped to the fragment; their result LiveData are observed forever
     * below, so those observers outlive the view and are dropped only in onDestroy.
     */
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()
    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel by viewModels()
    /**
     * Last member list applied; a new result is saved only when it differs by list equality, so an
     * identical repeat skips the save but still advances the chain.
     */
    private var userList: List<ContactUserBean> = ArrayList()
    /**
     * Makes getUserAvatar preload avatars only once per fragment instance.
     */
    private var isFirst: Boolean = true
    /** 全部组织结果是否需等成员列表返回后再应用（与 [pendingAllOrgResp] 成对使用） */
    private var awaitingUserListForAllOrg: Boolean = false
    /**
     * True while a chain is in flight and the organisation step has not finished; friend results
     * arriving then are held in pendingFriendsResp.
     */
    private var awaitingAllOrgForFriends: Boolean = false
    /**
     * Organisation result held until the member list arrives; null when nothing waits, and a later
     * result replaces an earlier held one.
     */
    private var pendingAllOrgResp: List<ContactOrgResp>? = null
    private var pendingFriendsResp: List<ContactUserBean>? = null

    /**
     * Replaced together by startTimerTask and cleared by stopTimerTask; a cancelled Timer cannot
     * be rescheduled, so each start creates a new one.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    /**
     * Picks contacts that have no IM group id, whose tenant is in archOrgMap, who have not left
     * and are not the current user, adding them to requestCreateFriendGroupUserMap until it holds
     * five or more, then requests a group for every entry. The map lives in the view model and may
     * already hold entries, which count toward the cap: with an empty map and eligible users A to
     * G, A to E are added and the loop stops at size 5. If nothing is in the map, the avatar
     * preload runs instead.
     */
    @SuppressLint("CheckResult")
    fun createFriendGroup() {
        val tempList = appViewModel.contactKeyIMUserIdMap.values
        for (tmpContactUser in tempList) {
            if (!tmpContactUser.imGroupId.isNullOrEmpty()) {
                continue
            }
            if (!appViewModel.archOrgMap.containsKey(tmpContactUser.tenantId)) {
                continue
            }
            if (tmpContactUser.workStatus == WorkStatusEnum.LeaveOffice.type) {
                continue
            }
            if (tmpContactUser.isMySelf()) {
                continue
            }
            // Keyed by imUserId, so adding the same contact again does not grow the map.
            mViewModel.requestCreateFriendGroupUserMap[tmpContactUser.imUserId] = tmpContactUser
            if (mViewModel.requestCreateFriendGroupUserMap.size >= 5) {
                break
            }
        }
        val pickedUsers = mViewModel.requestCreateFriendGroupUserMap.values
        // Walks the whole map, including entries left from earlier calls; the contact's tenantId
        // is passed for both tenant arguments.
        for (tmpContactUser in pickedUsers) {
            if (tmpContactUser.workStatus == WorkStatusEnum.LeaveOffice.type) {
                continue
            }
            requestGroupViewModel.createFriendGroup(tmpContactUser.userId, tmpContactUser.imUserId, tmpContactUser.tenantId, tmpContactUser.tenantId, false)
        }
        if (mViewModel.requestCreateFriendGroupUserMap.isEmpty()) {
            getUserAvatar()
        }
    }

    /** 在 IO 线程应用全部组织结果。 */
    private fun applyAllOrgResult(list: List<ContactOrgResp>) {
        // Runs on the IO dispatcher inside lifecycleScope, so the work is cancelled if the
        // fragment is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            ApplyAllOrgResultWork(list, this@ContactHomeFragment)
        }
    }

    /**
     * Same pattern as applyAllOrgResult, for the friend list.
     */
    private fun applyFriendsResult(list: List<ContactUserBean>) {
        lifecycleScope.launch(Dispatchers.IO) {
            ApplyFriendsResultWork(list, this@ContactHomeFragment)
        }
    }

    /**
     * Kept in fields so the exact instances can be removed in removeObservers.
     */
    private var getAllOrgResultObserver: Observer<ResultState<List<ContactOrgResp>>>? = null
    private var getUserListResultObserver: Observer<ResultState<List<ContactUserBean>>>? = null
    private var friendsResultObserver: Observer<ResultState<List<ContactUserBean>>>? = null
    private var getAllInitiateFriendCountResultObserver: Observer<ResultState<Int>>? = null
    private var getAllInitiateJoinGroupCountResultObserver: Observer<ResultState<Int>>? = null
    private var createGroupResultObserver: Observer<ResultState<CreateGroupResp>>? = null
    private var imWebSocketConnectStatusObserver: Observer<Boolean>? = null
    private var resetContactObserver: Observer<Boolean>? = null
    private var myGroupResultObserver: Observer<ResultState<ChatSessionResp>>? = null
    private var needCreateImGroupIdExternalContactsObserver: Observer<List<ContactUserBean>>? = null
    private var isCurrentRunningForegroundedObserver: Observer<Boolean>? = null

    override fun createObserver() {
        super.createObserver()
        // While the member list is still outstanding, the organisation result is held; otherwise
        // it is applied at once. On error the organisation step is ended here so any held friend
        // list is released.
        getAllOrgResultObserver = Observer { resultState ->
            parseState(
                resultState,
                { list ->
                    if (awaitingUserListForAllOrg) {
                        pendingAllOrgResp = list
                    } else {
                        applyAllOrgResult(list)
                    }
                },
                {
                    showToast(it)
                    onAllOrgFinishedForChain()
                })
        }
        // Registers only when the LiveData has no active observer, so a second forever observer is
        // not added.
        if (!requestContactViewModel.getAllOrgResult.hasActiveObservers()) {
            requestContactViewModel.getAllOrgResult.observeForever(getAllOrgResultObserver!!)
        }

        // The chain advances on both success and error; if the error branch did not advance it,
        // the held organisation and friend results would wait until the next chain reset the
        // flags.
        getUserListResultObserver = Observer { resultState ->
            parseState(
                resultState,
                { list ->
                    if (list != userList) {
                        userList = list
                        lifecycleScope.launch {
                            SaveContactUsersAndRefresh(list)
                        }
                    }
                    onUserListReadyForChain()
                },
                {
                    showToast(it)
                    onUserListReadyForChain()
                })
        }
        if (!requestContactViewModel.getUserListResult.hasActiveObservers()) {
            requestContactViewModel.getUserListResult.observeForever(getUserListResultObserver!!)
        }

        // Held while the organisation step is pending, otherwise applied; an error only shows a
        // toast and leaves the chain state unchanged.
        friendsResultObserver = Observer { resultState ->
            parseState(
                resultState,
                { list ->
                    if (awaitingAllOrgForFriends) {
                        pendingFriendsResp = list
                    } else {
                        applyFriendsResult(list)
                    }
                },
                {
                    showToast(it)
                })
        }
        if (!requestContactViewModel.friendResult.hasActiveObservers()) {
            requestContactViewModel.friendResult.observeForever(friendsResultObserver!!)
        }

        myGroupResultObserver = Observer {
            parseState(
                it,
                { myGroupResult ->
                    try {
                        // The first session with groupType 11 and tenantId 0 is only logged. The
                        // top and star flags are then applied, and exceptions from both steps are
                        // caught so the save below still runs.
                        val tempGroupChatSession = myGroupResult.sessionList.firstOrNull { session ->
                            session.groupType == 11 && session.tenantId == 0
                        }
                        if (tempGroupChatSession != null) {

                            Log.e("TAG", ": ${tempGroupChatSession.toJson()}")

                        }
                        SGroupManager.applyChatSessionTopAndStar(myGroupResult)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }

                    // Launched whether or not the block above threw.
                    lifecycleScope.launch {
                        saveChatSession(myGroupResult)
                    }
                },
                { showToast(it) }
            )
        }
        requestGroupViewModel.getMyGroupResult.observeForever(myGroupResultObserver!!)

        // Success publishes the count, error shows a toast, and the fourth callback resets the
        // count event to 0.
        getAllInitiateFriendCountResultObserver = Observer {
            parseState(
                it,
                { newFriendRequestCount ->
                    eventViewModel.newFriendRequestCountEvent.value = newFriendRequestCount
                },
                { errMsg ->
                    showToast(errMsg)
                },
                {
                },
                {
                    eventViewModel.newFriendRequestCountEvent.value = 0
                })
        }
        requestContactViewModel.getAllInitiateFriendCountResult.observeForever(getAllInitiateFriendCountResultObserver!!)

        // Same handling as the friend request count, for join-group requests.
        getAllInitiateJoinGroupCountResultObserver = Observer {
            parseState(
                it,
                { newInitiateJoinGroupCount ->
                    eventViewModel.newInitiateJoinGroupCountEvent.value = newInitiateJoinGroupCount
                },
                { errMsg ->
                    showToast(errMsg)
                },
                {
                },
                {
                    eventViewModel.newInitiateJoinGroupCountEvent.value = 0
                })
        }
        requestContactViewModel.getAllInitiateJoinGroupCountResult.observeForever(getAllInitiateJoinGroupCountResultObserver!!)

        // On success, the fragment, the attached parameters and the response go to
        // CreateFriendGroupForUser. On failure, the entry keyed by the attached parameters is
        // removed from requestCreateFriendGroupUserMap, so it no longer counts toward the
        // five-entry cap.
        createGroupResultObserver = Observer {
            parseStateAndRequestAttachedParameters(
                it,
                { createGroupResp, attachedParameters ->
                    lifecycleScope.launch {
                        CreateFriendGroupForUser(this@ContactHomeFragment, attachedParameters, createGroupResp)
                    }
                },
                { _, attachedParameters ->
                    mViewModel.requestCreateFriendGroupUserMap.remove(attachedParameters)
                })
        }
        requestGroupViewModel.createGroupResult.observeForever(createGroupResultObserver!!)

        needCreateImGroupIdExternalContactsObserver = Observer {
            // Each emission starts a new thread that requests a group for every contact still
            // employed. The tenant arguments are getMyTenantId() and the contact's tenantId,
            // unlike createFriendGroup, which passes tenantId twice.
            Thread {
                for (createContactUser in it) {
                    if (createContactUser.workStatus == WorkStatusEnum.LeaveOffice.type) {
                        continue
                    }
                    requestGroupViewModel.createFriendGroup(createContactUser.userId, createContactUser.imUserId, createContactUser.getMyTenantId(), createContactUser.tenantId, false)
                }
            }.start()
        }
        eventViewModel.needCreateImGroupIdExternalContacts.observeForever(needCreateImGroupIdExternalContactsObserver!!)

        // Drops the observer left by any earlier createObserver call before the field is replaced.
        isCurrentRunningForegroundedObserver?.let { appViewModel.isCurrentRunningForegrounded.removeObserver(it) }
        isCurrentRunningForegroundedObserver = Observer {
            if (it) {
                //从后台切回前台后，更新(组织+好友+群)
                getGroupAndContactInfo()
            }
        }
        // The previous instance is removed before a new one is made, so the observer is never
        // registered twice.
        appViewModel.isCurrentRunningForegrounded.removeObserver(isCurrentRunningForegroundedObserver!!)
        appViewModel.isCurrentRunningForegrounded.observeForever(isCurrentRunningForegroundedObserver!!)

        imWebSocketConnectStatusObserver = Observer {
            if (it) {
                //IM 长链接连接成功后，更新(组织+好友+群)
                getGroupAndContactInfo()
            }
        }
        appViewModel.imWebSocketConnectStatus.observeForever(imWebSocketConnectStatusObserver!!)
        // observeForever already delivers the current value synchronously, so when connected this
        // extra call falls inside getGroupAndContactInfo's 5-second window and returns early.
        imWebSocketConnectStatusObserver?.let { li ->
            if (appViewModel.imWebSocketConnectStatus.value == true) li.onChanged(true)
        }

        // Runs the same refreshes as getGroupAndContactInfo, but without the 5-second throttle and
        // without the org tree request.
        resetContactObserver = Observer {
            if (it) {
                //更新组织、好友、群及申请数量
                requestContactChainParallel()
                requestGroupViewModel.getMyGroup(false)
                requestContactViewModel.getAllInitiateFriendCount()
                requestContactViewModel.getAllInitiateJoinGroupCount()
            }
        }
        eventViewModel.resetContactEvent.observeForever(resetContactObserver!!)

        // Bound to the view lifecycle, unlike the forever observers. The list is sorted in place
        // so the newest joinTime comes first, then published. A copy and the current tenant id are
        // captured on the main thread before the IO save starts.
        requestLoginRegisterViewModel.getEnterpriseResult.observe(viewLifecycleOwner, Observer {
            parseState(
                it,
                { enterpriseList ->
                    if (enterpriseList.size > 1) {
                        enterpriseList.sortByDescending { o ->
                            o.joinTime
                        }
                    }
                    appViewModel.enterpriseList.value = enterpriseList
                    val tenantList = enterpriseList.toMutableList()
                    val currentTenantId = appViewModel.currentTenantId.value
                    lifecycleScope.launch(Dispatchers.IO) {
                        SaveEnterprisesAndCurrent(tenantList, currentTenantId)
                    }
                },
                { showToast(it) })
        })

        // Bound to the fragment lifecycle; only a successful result is cached, and failures are
        // ignored.
        requestContactViewModel.getOrgTreeResult.observe(this, Observer {
            parseState(
                it,
                { tempTree ->
                    CacheUtil.setWebOrgTree(tempTree)
                }
            )
        })
    }

    /**
     * First refresh; it also sets the throttle timestamp, so a connect or foreground event within
     * 5 seconds is skipped.
     */
    override fun initData() {
        super.initData()
        getGroupAndContactInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val activityName = activity?.javaClass?.simpleName
        // The nav graph is set up in every host; inside ContainerActivity the local cache is not loaded.
        setupContactNavGraph()
        if (activityName != "ContainerActivity") {
            // 本地缓存的组织+成员在 IO 线程装载，完成后回主线程
            lifecycleScope.launch(Dispatchers.IO) {
                // For each tenant, every organisation is stamped with the tenant id before
                // storing. A tree is built only when the tenant has organisations, and walking it
                // fills contactOrgMap and contactUserMap.
                val localData = CacheUtil.getAllOrgUserList()
                if (localData != null) {
                    for (tempOrgUserResp in localData) {
                        for (tempContactOrg in tempOrgUserResp.organization) {
                            tempContactOrg.tenantId = tempOrgUserResp.tenantId
                        }
                        appViewModel.archOrgMap[tempOrgUserResp.tenantId] = tempOrgUserResp
                        appViewModel.allOrgList[tempOrgUserResp.tenantId] = tempOrgUserResp.organization
                        if (tempOrgUserResp.organization.isNotEmpty()) {
                            val orgTree = SWContactsFilterTool.getInstance().builtOrgTree(tempOrgUserResp.tenantId, tempOrgUserResp.organization)
                            handleLocalContactOrgTree(orgTree)
                            appViewModel.orgBeanTreeMap[tempOrgUserResp.tenantId] = orgTree
                        }
                    }
                    // Reached only when the cache returned data; with no cache,
                    // archOrgMapDataGetFinished is not set here.
                    withContext(Dispatchers.Main) {
                        initViewMainStep()
                    }
                }
            }
        }
    }

    private fun setupContactNavGraph() {
        // The layout's container names no fragment class, so the host is added here the first
        // time (after a recreation the child manager restores it).
        val hostFragment = childFragmentManager.findFragmentById(R.id.contact_fragment_container) as? NavHostFragment
            ?: NavHostFragment().also { host ->
                childFragmentManager.beginTransaction()
                    .replace(R.id.contact_fragment_container, host)
                    .setPrimaryNavigationFragment(host)
                    .commitNow()
            }
        // commitNow attaches the host synchronously, so navController can be read right after the
        // transaction.
        val controller = hostFragment.navController
        // 使用工程内已有的导航图，并强制起始目的地为公司 Fragment
        val navGraph = controller.navInflater.inflate(R.navigation.nav_main)
        // The start destination is overridden before setGraph, so the graph's own start
        // destination is never shown.
        navGraph.setStartDestination(R.id.ContactCompanyFragment)
        controller.setGraph(navGraph, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers for IM events and PC-online updates; the contains check keeps the listener
        // from being added twice. The timer starts here and runs until onDestroy.
        IMEventManager.register(this)
        if (!BaseManager.getInstance().pCOnlineMessageListenerList.contains(this)) {
            BaseManager.getInstance().registerPCOnlineMessageListener(this)
        }
        startTimerTask()
    }

    override fun onDestroy() {
        super.onDestroy()
        removeObservers()
        stopTimerTask()
        // This observer is removed here rather than in removeObservers.
        needCreateImGroupIdExternalContactsObserver?.let {
            eventViewModel.needCreateImGroupIdExternalContacts.removeObserver(it)
        }
    }

    /**
     * Type 1 refreshes the contact chain; types 2 and 3 queue a reminder and show the dialog only
     * for the first queued item. Example: an empty schedule list gets one reminder, its size
     * becomes 1, and the dialog is posted after 1000 ms; a second reminder makes the size 2, so no
     * new post is made. Nothing is posted when mainHandler is null.
     */
    fun onEvent(event: SystemNotificationEvent) {
        when (event.bean.messageType) {
            1 -> {
                //刷新组织架构、成员与好友
                requestContactChainParallel()
            }
            2 -> {
                //更新日程数据，并弹框提醒
                val tempScheduleRemindBean = GsonUtil.jsonToBean(event.bean.content, ScheduleRemindBean::class.java)
                // The non-null assertion throws if the JSON content does not parse to a bean.
                appViewModel.scheduleReminderList.add(tempScheduleRemindBean!!)
                if (appViewModel.scheduleReminderList.size == 1) {
                    mainHandler?.postDelayed({
                        eventViewModel.showScheduleReminderDialog.value = true
                    }, 1000)
                }
            }
            3 -> {
                //更新待办数据，并弹框提醒
                val tempTodoRemindBean = GsonUtil.jsonToBean(event.bean.content, TodoRemindBean::class.java)
                appViewModel.todoReminderList.add(tempTodoRemindBean!!)
                if (appViewModel.todoReminderList.size == 1) {
                    mainHandler?.postDelayed({
                        eventViewModel.showTodoReminderDialog.value = true
                    }, 1000)
                }
            }
        }
    }

    override fun onPCOnlineMessageReceived(pcOnlineList: MutableMap<String, Int>) {
        for ((imUserId, status) in pcOnlineList) {
            // Merges statuses; users absent from this message keep their previous value.
            appViewModel.contactPCOnlineMap[imUserId] = status
        }
    }

    override fun onResume() {
        super.onResume()
        // Hides the floating view each time the fragment resumes.
        FloatUtils.hide("MainFloatView")
    }

    fun onEvent(event: CustomContentEvent) {
        when (event.type) {
            FriendStatusType.APPLICATION_ADD_FRIEND.type -> {
                //获取所有好友申请数量
                requestContactViewModel.getAllInitiateFriendCount()
            }
            FriendStatusType.ADD_FRIEND.type -> {
                //更新新的好友数据
                mainHandler?.postDelayed({
                    requestContactViewModel.getFriends()
                }, 2000)
                lifecycleScope.launch(Dispatchers.IO) {
                    handleAddFriend(event.fromId, event.myTenantId)
                }
            }
            FriendStatusType.DELETE_BY_FRIEND.type -> {
                // Returns early when no cached contact exists for this sender and tenant.
                val tempContactUser = appViewModel.getContactUserInfo(event.fromId, event.myTenantId) ?: return
                lifecycleScope.launch(Dispatchers.IO) {
                    handleFriendDeleted(tempContactUser)
                }
            }
            FriendStatusType.FRIEND_INFO_CHANGE.type -> {
                requestContactViewModel.getFriends()
            }
        }
    }

    fun onEvent(event: SystemMessageEvent) {
        // Only noticeType 23 is handled, and it refreshes the join-group request count.
        when (event.systemMessageBean.noticeType) {
            23 -> {
                requestContactViewModel.getAllInitiateJoinGroupCount()
            }
        }
    }

    private var lastGetGroupAndContactInfoTime: Long = 0
    private fun getGroupAndContactInfo() {
        val currentTime = System.currentTimeMillis()
        // Throttles refreshes to one per 5000 ms. Example: with the last run at 7000 ms, a call at
        // 10000 returns because 3000 < 5000, while a call at 12500 proceeds because 5500 ≥ 5000.
        // The initial 0 lets the first call through.
        if (currentTime - lastGetGroupAndContactInfoTime < 5000) {
            return
        }
        lastGetGroupAndContactInfoTime = currentTime
        requestContactChainParallel()
        requestGroupViewModel.getMyGroup(false)
        requestContactViewModel.getAllInitiateFriendCount()
        requestContactViewModel.getAllInitiateJoinGroupCount()
        // The org tree is requested only on this path.
        requestContactViewModel.getOrgTree(0, false)
    }

    /** 同时请求成员列表、全部组织与好友，结果按 成员 → 组织 → 好友 的顺序应用。 */
    private fun requestContactChainParallel() {
        // Both flags are set and stale held results are cleared before any request goes out, so
        // results from an earlier chain cannot be applied in this one.
        awaitingUserListForAllOrg = true
        awaitingAllOrgForFriends = true
        pendingAllOrgResp = null
        pendingFriendsResp = null
        requestContactViewModel.getUserList()
        requestContactViewModel.getAllOrg()
        requestContactViewModel.getFriends()
    }

    private fun getUserAvatar() {
        if (isFirst) {
            isFirst = false
            for (tempContactUser in appViewModel.contactKeyIMUserIdMap.values) {
                // Skips contacts with an empty avatar, the "default_avatar.png" value, or a
                // left-office status.
                if (TextUtils.isEmpty(tempContactUser.avatar) || tempContactUser.avatar == "default_avatar.png" || tempContactUser.workStatus == WorkStatusEnum.LeaveOffice.type) {
                    continue
                }
                // submit() loads each bitmap into Glide's cache without a view target; the
                // returned future is not kept.
                Glide.with(requireContext())
                    .asBitmap()
                    .load(UrlConfig.avatarUrl + tempContactUser.avatar)
                    .addListener(ContactAvatarListener())
                    .submit()
            }
        }
    }

    /** 本地缓存的组织树装载完成后，在主线程发布当前企业的组织。 */
    private fun initViewMainStep() {
        // Null when no tree was built for the current tenant.
        appViewModel.currentOrg.value = appViewModel.orgBeanTreeMap[appViewModel.currentTenantId.value]
        eventViewModel.archOrgMapDataGetFinished.value = true
    }

    /** 保存群会话列表：按企业写入内存与数据库。 */
    private suspend fun saveChatSession(resp: ChatSessionResp) = withContext(Dispatchers.IO) {
        // Sessions are split by tenant. Example: tenant ids [1, 1, 2] give one save with two
        // sessions for tenant 1 and one save with one session for tenant 2.
        resp.sessionList.groupBy { it.tenantId }.forEach { (tenantId, groups) ->
            SGroupManager.savaSGroupInfo(groups, tenantId)
        }
    }

    /** 对方通过好友申请：本地的待通过申请记为好友。 */
    private fun handleAddFriend(imUserId: String, myTenantId: Int) {
        // Returns when no stored application matches. Only a record in the FriendRequest state is
        // changed to Friend; other states are left as they are.
        val application = FriendApplicationDbController.get().search(imUserId, myTenantId) ?: return
        if (application.status == FriendRequestStatusType.FriendRequest.type) {
            application.status = FriendRequestStatusType.Friend.type
            FriendApplicationDbController.get().insertOrReplace(application)
        }
    }

    /** 被好友删除：标记并保存该联系人。 */
    private fun handleFriendDeleted(contactUser: ContactUserBean) {
        contactUser.isDeleteByFriend = true
        appViewModel.saveContactUserInfo(contactUser, true)
    }

    /** 头像预加载只需写入 Glide 缓存，结果交给 Glide 处理。 */
    private class ContactAvatarListener : RequestListener<Bitmap> {
        /**
         * Returning false from both callbacks lets Glide continue its default handling.
         */
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean) = false
        override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean) = false
    }

    /**
     * Walks the tree depth-first. A user or org id met twice keeps the last node visited, and a
     * null node ends that branch.
     */
    fun handleLocalContactOrgTree(contactOrgBean: ContactOrgBean?) {
        if (contactOrgBean != null) {
            appViewModel.contactOrgMap[contactOrgBean.orgId] = contactOrgBean
            contactOrgBean.user?.let {
                for (user in it) {
                    appViewModel.contactUserMap[user.userId] = user
                }
            }
            contactOrgBean.children?.let {
                for (children in it) {
                     handleLocalContactOrgTree(children)
                }
            }
        }
    }

    private fun removeObservers() {
        IMEventManager.unregister(this)
        // Each removal mirrors a registration in createObserver; an observer left registered would
        // keep this fragment reachable after destroy.
        getAllOrgResultObserver?.let { requestContactViewModel.getAllOrgResult.removeObserver(it) }
        friendsResultObserver?.let { requestContactViewModel.friendResult.removeObserver(it) }
        getUserListResultObserver?.let { requestContactViewModel.getUserListResult.removeObserver(it) }
        getAllInitiateFriendCountResultObserver?.let { requestContactViewModel.getAllInitiateFriendCountResult.removeObserver(it) }
        getAllInitiateJoinGroupCountResultObserver?.let { requestContactViewModel.getAllInitiateJoinGroupCountResult.removeObserver(it) }
        createGroupResultObserver?.let { requestGroupViewModel.createGroupResult.removeObserver(it) }
        imWebSocketConnectStatusObserver?.let { appViewModel.imWebSocketConnectStatus.removeObserver(it) }
        resetContactObserver?.let { eventViewModel.resetContactEvent.removeObserver(it) }
        myGroupResultObserver?.let { requestGroupViewModel.getMyGroupResult.removeObserver(it) }
        isCurrentRunningForegroundedObserver?.let { appViewModel.isCurrentRunningForegrounded.removeObserver(it) }
        if (BaseManager.getInstance().pCOnlineMessageListenerList.contains(this)) {
            BaseManager.getInstance().unRegisterPCOnlineMessageListener(this)
        }
    }

    private fun startTimerTask() {
        timer?.cancel()
        timer = null
        timerTask?.cancel()
        timerTask = null

        timer = Timer()
        val task = ContactHomeStartTimerTask()
        timerTask = task
        // Starts after a 1 ms delay and repeats every 60 × 1000 = 60000 ms on the Timer's own
        // background thread; the earlier cancels leave only one schedule running.
        timer?.schedule(task, 1, 60 * 1000)
    }

    private fun stopTimerTask() {
        timer?.cancel()
        timer = null
        timerTask?.cancel()
        timerTask = null
    }

    /** 全部组织请求结束后，应用暂存的好友结果。 */
    fun onAllOrgFinishedForChain() {
        // Clears the friend wait and applies any friend list held while the organisation result
        // was outstanding; here it is called from the organisation error branch.
        awaitingAllOrgForFriends = false
        val pendingFriends = pendingFriendsResp
        if (pendingFriends != null) {
            pendingFriendsResp = null
            applyFriendsResult(pendingFriends)
        }
    }

    /** 成员列表返回后，应用暂存的全部组织结果。 */
    fun onUserListReadyForChain() {
        // Example: members, then organisations, then friends are requested. If organisations
        // arrive first, they are held, and friends are held too. When members arrive, this applies
        // the held organisations, and friends stay held until onAllOrgFinishedForChain runs.
        awaitingUserListForAllOrg = false
        val pendingAllOrg = pendingAllOrgResp
        if (pendingAllOrg != null) {
            pendingAllOrgResp = null
            applyAllOrgResult(pendingAllOrg)
        }
    }

}
