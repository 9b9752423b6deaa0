package com.android.steadywork.ui.fragment.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import svga.SvgaLoader
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.data.model.bean.GroupSetSystemMsgBean
import com.android.steadywork.data.model.bean.chat.RefreshChatListUserNameBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.databinding.FragmentChatGroupBinding
import com.android.steadywork.viewmodel.state.GroupChatViewModel
import com.im.imsdk.bean.message.SystemMessageBean
import com.im.imsdk.message.SyncFriendSetBean
import com.im.imsdk.message.SyncMessageBean
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.state.ResultState

// Group chat screen: LiveData and event observers, the SVGA overlay display,
// and the rich text and approval / performance count helpers.
class GroupChatFragment : BaseFragment<GroupChatViewModel, FragmentChatGroupBinding>() {

    private var svgaImageView: SVGAImageView? = null
    private var container:FrameLayout?= null
    private var batchGroupResultObserver: Observer<ResultState<List<SGroupInfoBean>>>? = null
    private var groupMessageClearObserver: Observer<SystemMessageBean>? = null
    private var groupMessageDeleteObserver: Observer<SystemMessageBean>? = null
    private var groupSetSystemMsgTypeObserver: Observer<GroupSetSystemMsgBean>? = null
    private var imWebSocketConnectStatusObserver: Observer<Boolean>? = null
    private var messagePageFinishObserver: Observer<Boolean>? = null
    private var myTenantId: Int = 0
    private var notifyChatViewChangedObserver: Observer<RefreshChatListUserNameBean>? = null
    private var searchUserInfoByImUserIdObserver: Observer<String>? = null
    private var syncEventObserver: Observer<SyncMessageBean>? = null
    private var syncFriendSetChangeObserver: Observer<SyncFriendSetBean>? = null

    @SuppressLint("ClickableViewAccessibility")
    private fun showSVGAOverlayFromAssets(activity: Activity,
                                          svgaFileName: String) {
        // Returns before any view is created, so nothing is added to a window that is being torn
        // down.
        if (activity.isFinishing || activity.isDestroyed) return

        // 1. 创建装载器（Loader）
        val loader = SvgaLoader(activity)

        // 2. 生成全屏覆盖 SVGAImageView
        val imageView = SVGAImageView(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // Touches and focus pass through the overlay to the chat below it while the animation
            // plays.
            isClickable = false
            isFocusable = false
            setBackgroundColor(0x00000000)
        }
        // Kept in fields so removeView can find and detach the overlay from the callbacks.
        svgaImageView = imageView

        // 3. 创建容器 FrameLayout（便于统一清除）
        val frameLayout = FrameLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(0x00000000)
            addView(imageView)
        }
        container = frameLayout

        // 4. 添加到 Activity 根 View
        val rootView: ViewGroup = activity.window?.decorView as? ViewGroup ?: return
        // Attaching to the decor view makes the overlay cover the whole window, including the
        // title bar. A window without a ViewGroup decor view returns before anything is attached.
        rootView.addView(frameLayout)

        try {
            val pathfile = AppConfig.svgaPathDir + svgaFileName
            val svgaFile = File(pathfile)
            // A file of the same name under svgaPathDir takes precedence over the asset bundled in
            // the APK.
            val svgaResult: InputStream = if (svgaFile.exists()) {
                val fileInputStream = FileInputStream(svgaFile)
                fileInputStream
            } else {
                // 5. 从 assets 加载 SVGA
                val assetStream = activity.assets.open("svga/$svgaFileName")
                assetStream
            }
            // 6. 加载 SVGA 动画
            val callback = object : SvgaLoader.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // The loader receives the open stream, so it is closed in both callbacks and
                    // not after load() returns. Parsing may finish later.
                    svgaResult.close()
                    // Parsing can finish after the activity has started closing. In that case the
                    // overlay is taken down and no animation starts.
                    if (activity.isFinishing || activity.isDestroyed) {
                        removeView(false)
                        return
                    }
                    svgaImageView?.let { view ->
                        view.callback = object : SVGACallback {
                            override fun onPause() {}

                            override fun onFinished() {
                                removeView(false)
                            }

                            // The overlay is removed on the first repeat as well as on finish, so
                            // the animation is shown only once.
                            override fun onRepeat() {
                                removeView(false)
                            }

                            override fun onStep(frame: Int, percentage: Double) {}
                        }
                        view.setVideoItem(videoItem)
                        view.startAnimation()
                    }
                }

                override fun onError() {
                    svgaResult.close()
                    removeView(false)
                }
            }

            loader.load(svgaResult, svgaFileName, callback, false)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while opening the file or asset, or while starting the load, removes the
            // overlay that is already attached.
            removeView(false)
        }
    }

    /**
     * 创建LiveData观察者，本类中定义的LiveData在此处实现监听
     */
    override fun createObserver() {
        super.createObserver()

        /**
         * 客服组变化通知
         */
        eventViewModel.customerServiceGroupChangedEvent.observe(this) { event ->
            if (event.customerIds.any { it.toLong() == appViewModel.userInfoBean.get()!!.id
                }) {
                if (event.customerIds.size > 1) {
                    binding.titleBar.setRightTitle("(" + event.customerIds.size + ")")
                } else {
                    binding.titleBar.setRightTitle("")
                }
            }
        }
        eventViewModel.seleWaterMark.observe(this){
          // The range is inclusive, so 0..88 gives 89 values, and 45 of them are even (0, 2, …,
          // 88). About 45 out of 89 seleWaterMark events show the overlay, and the rest do
          // nothing.
          val number =(0..88).random()
            if(number % 2 == 0){
                val activity =  requireActivity()
                showSVGAOverlayFromAssets(activity,"hit.svga")
            }
        }
        /**
         * 激活群聊结果
         */
        getRequestGroupViewModel().joinGroupResult.observe(this) { resultState ->
            parseState(resultState, { successBean ->
                if (appViewModel.notice.value!!) {
                    ToastUtil.show(getString(R.string.Toast21))
                } else {
                    ToastUtil.show(getString(R.string.Toast20))
                }
                // notice is forced to true after the toast. The first result while it is false
                // shows Toast20, and later results show Toast21 for as long as it stays true.
                appViewModel.notice.value = true
            })
        }
        /**
         * 获取解散的群成员结果
         */
        getRequestGroupViewModel().getGroupUserResult.observe(this) { resultState ->
            parseState(resultState, { successBean ->
                appViewModel.deleteUserList.value = successBean
            })
        }
        // observeForever is not tied to the fragment lifecycle. The observer is kept in a field so
        // onDestroy can remove it. The same applies to the other observer fields.
        batchGroupResultObserver = Observer<ResultState<List<SGroupInfoBean>>> { state ->
            binding.titleBar.rightImageView.isClickable = true
            parseState(state, { successBean ->
                val presenter = getChatFragment().presenter
                presenter?.let {
                    val chatInfo = it.chatInfo
                    chatInfo?.let { info ->
                        if (info.chatName.isEmpty()) {
                            binding.titleBar.setTitle(
                                successBean[0].name,
                                ITitleBarLayout.Position.MIDDLE
                            )
                        } else {
                            binding.titleBar.setTitle(
                                info.chatName,
                                ITitleBarLayout.Position.MIDDLE
                            )
                        }
                    }

                }
            })
        }.also {
            getRequestGroupViewModel().getBatchGroupResult.observeForever(it)
        }
        /**
         * 添加好友结果
         */
        getRequestContactViewModel().friendResult.observe(this) { resultState ->
            parseState(resultState, { successBean ->
                appViewModel.friend.value = successBean
            })
        }

        /**
         * 监听IM长连接状态
         */
        imWebSocketConnectStatusObserver = Observer<Boolean> {
            appViewModel.imWebSocketConnectState.value = it
        }.also {
            appViewModel.imWebSocketConnectStatus.observeForever(it)
        }
        /**
         * 通讯录更新，需要从聊天界面中导航的事件,更新聊天页面好友（群成员）备注和分组成员信息
         */
        searchUserInfoByImUserIdObserver?.let {
            eventViewModel.searchUserInfoByImUserId.observeForever(it)
        }

        /**
         * 更新群基本信息
         */
        notifyChatViewChangedObserver = Observer<RefreshChatListUserNameBean> {
            QLog.v(TAG, "刷新群消息统计通知")
            if(!TextUtils.isEmpty(it.timConversationId)){
                val mChatInfo = presenter!!.chatInfo
                if(!TextUtils.isEmpty(mChatInfo!!.id))
                {
                    // Conversation ids are compared case-insensitively.
                    if(mChatInfo.id.lowercase() == it.timConversationId.lowercase()){
                        // Blanks the id inside the current value, so the same value delivered
                        // again fails the isEmpty check and does not refresh the count twice.
                        eventViewModel.notifyChatViewChanged.value!!.timConversationId =""
                        appViewModel.refreshGroupMessageCount()
                    }
                }
             }
        }.also {
            eventViewModel.notifyChatViewChanged.observeForever(it)
        }

        /**
         * 同步成员备注结果
         */
        syncFriendSetChangeObserver = Observer<SyncFriendSetBean> {
            QLog.v(
                TAG,
                "同步成员备注结果...当前好友IMUserId=${it.imUserId},被修改好友IMUserId=${it.friendId},备注:${it.friendDescription}"
                        + "，设置成功：${it.isSuccess}"
            )
            if (it.isSuccess) {
                presenter!!.updateChatInfoName()
            }
        }.also {
            eventViewModel.syncFriendSetChange.observeForever(it)
        }
        /**
         * 群组消息删除同步
         */
        groupMessageDeleteObserver = Observer<SystemMessageBean> {
            QLog.v(TAG, "群消息-收到群消息删除同步事件通知...${it}")
            val presenter = getChatFragment()!!.presenter
            presenter?.let { presenter ->
                val chatInfo = presenter.chatInfo
                chatInfo?.let { info ->
                    //判断群组ID是否和本地一致
                    if (info.mId.lowercase() == it.groupTimId.lowercase()) {
                        presenter.deleteConversation(it.groupTimId, true)
                        //返回最近会话界面
                        requireActivity().finish()
                    }
                }
            }
        }.also {
            eventViewModel.groupMessageDelete.observeForever(it)
        }

        /**
         * 群组消息清空同步
         */
        groupMessageClearObserver = Observer<SystemMessageBean> {
            QLog.v(TAG, "群消息-收到群消息清空同步事件通知...${it}")
            val presenter = getChatFragment().presenter
            presenter?.let { pre ->
                val chatInfo = pre.chatInfo
                chatInfo?.let { info ->
                    //判断群组ID是否和本地一致
                    if (info.mId.lowercase() == it.groupTimId.lowercase()) {
                        ToastUtil.show(getString(R.string.Toast28))
                    }
                    // 刷新UI
                    pre.updateLastStatus(true)
                }
            }

        }.also {
            eventViewModel.groupMessageClear.observeForever(it)
        }

        getRequestGroupViewModel().updateGroupNoDisturbResult.observe(this) { resultState ->
            parseState(resultState, { successBean ->
                if (successBean) {
                    // 群消息免打扰操作成功
                    if (DATA.isMessageNoDisturb == 1) {
                        ToastUtil.show(getString(R.string.Toast27))
                    } else {
                        ToastUtil.show(getString(R.string.Toast26))
                    }
                    // 重新获取群信息
                    getRequestGroupViewModel().updateChatInfoGroup(DATA.isMessageNoDisturb, DATA.isMessageHaveRead)
                }
            })
        }

        /**
         * 群消息IM接收设置结果
         */
        groupSetSystemMsgTypeObserver = Observer<GroupSetSystemMsgBean> {
            QLog.v(TAG, "收到群消息IM接收设置事件通知...${it}")
            if (it.groupTimId.lowercase() == presenter!!.chatInfo.mId.lowercase()) {
                MessageReceiveOption = it.messageReceiveOption
                getChatFragment().setMessageReceiveOption(it.messageReceiveOption)
            }
        }.also {
            eventViewModel.groupSetSystemMsg.observeForever(it)
        }

        /**
         * 免打扰联系人列表更新
         */
        messagePageFinishObserver = Observer<Boolean>() {
            getChatFragment().MessageReceiveOptionsByFriendIdList = appViewModel.messageReceiveOptionsByFriendIdList.value
        }.also {
            appViewModel.messagePageFinish.observeForever(it)
        }
        syncEventObserver = Observer<SyncMessageBean> {
            QLog.v(TAG, "SyncMessageBean..................." )
            val pre = getChatFragment().presenter
            val chatInfo = pre.chatInfo
            chatInfo?.let { info ->
                if(!TextUtils.isEmpty(info.mId)) {
                    pre.updateLastStatus(true)
                }
            }
        }.also {
            eventViewModel.syncEvent.observeForever(it)
        }
        // 获取审批流程每个节点和流程状态信息
        getRequestFlowInstanceViewModel().getInstanceStatusResult.observe(
            this
        ) { resultState: ResultState<ApproveStatusBean?>? ->
            parseState(
                resultState!!,
                { successBean: ApproveStatusBean? ->
                    val presenter = getChatFragment().presenter
                    presenter?.let {
                        it.approveStatusBean = successBean
                    }
                })
        }
        getRequestFlowInstanceViewModel().verificationFlowInstanceResult.observe(this) { resultState: ResultState<Boolean>? ->
            parseState(
                resultState!!,
                { _: Boolean? ->
                    getRequestFlowInstanceViewModel().getFlowInstanceCountWithWait(
                        presenter!!.chatInfo.applicationId!!
                    )
                })
        }
        /**
         * 当前用户审批统计数量
         */
        getRequestFlowInstanceViewModel().getFlowInstanceCountWithWaitResult.observe(this,
            { resultState: ResultState<Long?>? ->
                parseState(
                    resultState!!,
                    { successBean: Long? ->
                        val index =
                            appViewModel.chatListUserNameLiveData.value!!.indexOfFirst { it.groupId == "FlowInstance" }
                        // indexOfFirst returns -1 when there is no FlowInstance row, and then the
                        // list is left untouched. A count of 0 shows MESSAGE_NOT_READ_DEFAULT
                        // instead of "0".
                        if (index != -1) {
                            if (successBean != 0L) appViewModel.chatListUserNameLiveData.value!![index].newMessageCount =
                                successBean.toString() else appViewModel.chatListUserNameLiveData.value!![index].newMessageCount =
                                ChatMessageListActivity.MESSAGE_NOT_READ_DEFAULT
                            appViewModel.chatListUserNameLiveData.notifyDataSetChange(
                                index
                            )
                        }
                        // Only tenants seeded in getFlowInstanceCountWithWait are updated, which
                        // turns their -1 into the returned count. A result for a tenant that was
                        // never seeded leaves the map unchanged.
                        if (mFlowInstanceCountMap.containsKey(appViewModel.userInfoBean.get()!!.tenantId)) {
                            mFlowInstanceCountMap[appViewModel.userInfoBean.get()!!.tenantId] =
                                successBean!!.toInt()
                        }
                        SvaRxBus.post(
                            RxBusData(
                                RxBusData.EventType.REFRESH_APPROVAL_STATISTIC_TOTAL,
                                TotalApprovalStatisticsBean()
                            )
                        )
                    })
            })

        /**
         * 当前用户绩效待办事项统计数量
         */
        getRequestPerformanceViewModel().getPerformanceTodoCountResult.observe(this
        ) { resultState: ResultState<LongArray?>? ->
            parseState(
                resultState!!,
                { successBean: LongArray? ->
                    val index =
                        appViewModel.chatListUserNameLiveData.value!!.indexOfFirst { it.groupId == "Self" }
                    val todoCount = successBean!![TYPE_KEY]
                    if (index != -1) {
                        // As with approvals, a zero count shows MESSAGE_NOT_READ_DEFAULT. A
                        // missing Self row is skipped.
                        if (todoCount != 0L) appViewModel.chatListUserNameLiveData.value!![index].newMessageCount =
                            todoCount.toString() else appViewModel.chatListUserNameLiveData.value!![index].newMessageCount =
                            ChatMessageListActivity.MESSAGE_NOT_READ_DEFAULT
                        appViewModel.chatListUserNameLiveData.notifyDataSetChange(
                            index
                        )
                    }
                    if (mPerformanceCountMap.containsKey(appViewModel.userInfoBean.get()!!.tenantId)) {
                        mPerformanceCountMap[appViewModel.userInfoBean.get()!!.tenantId] =
                            todoCount!!.toInt()
                    }
                    SvaRxBus.post(
                        RxBusData(
                            RxBusData.EventType.REFRESH_PERFORMANCE_STATISTIC_TOTAL,
                            TotalPerformanceStatisticsBean()
                        )
                    )
                })
        }
        getRequestLoginRegisterViewModel().getAllMeResult.observe(this) { resultState: ResultState<AccountInfoBean?>? ->
            parseState(
                resultState!!,
                { successBean: AccountInfoBean? ->
                    // 存储新的小程序
                    appViewModel.enterpriseAppList.value = successBean!!.enterpriseApps.map {
                        EnterpriseAppBean().apply {
                            applicationType = it.applicationType
                            applicationId = it.applicationId
                            applicationName = it.applicationName
                            bindMenus = it.bindMenus.map {
                                EnterpriseAppBindMenuBean().apply {
                                    // The menu icon is stored as fileBaseUrl followed by the
                                    // returned icon path.
                                    icon = "${AppConfig.fileBaseUrl}${it.icon}"
                                    menuId = it.menuId
                                    menuName = it.menuName
                                    sort = it.sort
                                    menuType = it.menuType
                                }
                            }
                        }
                    }
                })
        }
        getRequestContactViewModel().getUserInfoResult.observe(
            this
        ) { resultState: ResultState<UsersInfo?>? ->
            parseState(
                resultState!!,
                { successBean: UsersInfo? ->
                    appViewModel.userInfoBean.set(successBean)
                    // The tenant is cached here for the count maps and the count event. It stays 0
                    // until the first successful user info result.
                    myTenantId = appViewModel.userInfoBean.get()!!.tenantId
                })
        }
        getRequestNoticeViewModel().revokeNoticeResult.observe(this
        ) { resultState: ResultState<Boolean?>? ->
            parseState(
                resultState!!,
                { _: Boolean? ->
                    ToastUtil.show(getString(R.string.Toast18))
                    // A plain local function with no coroutine involved. It calls
                    // getFlowInstanceCountWithWait directly on the observer's thread.
                    fun runBlocking() {
                        getFlowInstanceCountWithWait()
                    }

                    runBlocking()
                })
        }

        eventViewModel.getFlowInstanceCountWithWaitEvent.observe(
            this
        ) { _: Boolean? ->
            run {
                // -1 marks a tenant whose count was requested but has not come back yet. While it
                // is -1 the event is ignored, so repeated events do not stack up requests. A
                // tenant missing from the map, or one already holding a count, is requested again.
                if (mFlowInstanceCountMap[myTenantId] != null) {
                    if (mFlowInstanceCountMap[myTenantId] == -1) {
                        return@observe
                    }
                }
                getRequestFlowInstanceViewModel().getFlowInstanceCountWithWait(
                    presenter!!.chatInfo.applicationId!!
                )
            }
        }
        // The collection lives in lifecycleScope. It keeps running while the fragment is stopped
        // and is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            eventViewModel.replayMsgEvent.collect {
                getChatFragment().onReplayMsgEvent(it)
            }
        }
        lifecycleScope.launch {
            eventViewModel.mergerImageDownloadSuccessEvent.collect {
                getChatFragment().onMergerImageDownloadSuccess(it)
            }
        }
        eventViewModel.isPlaySvgaEmojiAnimate.observe(
            this
        ) { play: Boolean? -> getChatFragment().isPlaySvgaEmojiAnimate = play }
        getRequestCustomerServiceViewModel().rateConsultResult.observe(
            this
        ) { resultState: ResultState<Boolean?>? ->
            parseState(
                resultState!!,
                { successBean: Boolean? ->
                    if (successBean!!) {
                        ToastUtil.show(getString(R.string.Toast29))
                        presenter!!.enableRateConsult()
                    }
                })
        }
        getRequestCustomerServiceViewModel().endConsultResult.observe(this
        ) { resultState: ResultState<EndConsultBean?>? ->
            parseState(
                resultState!!,
                { successBean: EndConsultBean? ->
                    presenter!!.enableEndConsult()
                    val tips = if (successBean!!.isRate) getString(R.string.text_end_consult_success) else getString(
                        R.string.text_unrecognized_end_consult_success
                    )
                    ToastUtil.show(tips)
                    appViewModel.messagePageUpdateInfo.value = true
                })
        }
        getRequestCustomerServiceViewModel().getCustomerServiceConsultGroupResult.observe(
            this) { resultState ->
            parseState(resultState!!, { info ->
                // 获取群成员头像更新群成员
                requireActivity().presentWaitDialog(getString(R.string.text_get_group_member_avatar))
                TimCustomerServiceUtil.refreshMemberFaceUrl(info.imUserId, info.id.toString())
                getChatFragment().setCustomerServiceGroup(true)})
        }
        getRequestBusinessCardViewModel().getBusinessSettingInfoResult.observe(this, Observer { resultState ->
            parseState(resultState, { businessSettingInfo ->
                getChatFragment().BusinessSettingInfoBean = businessSettingInfo
                getChatFragment().setForbidSelfOperatingMode(0,businessSettingInfo.forbidSelfOperatingMode)})
        })
    }
    /**
     * 添加允许长按编辑
     */
    fun editRichText(){
        getChatFragment().chatView?.editRichText()
    }
    /**
     * 进入编辑文本模式
     */
    fun enterRichText(tv: TextView){
        getChatFragment().chatView?.enterRichText(tv)
    }
    /**
     * 获取当前输入框文本
     */
    fun getCurrentInputText():String{
        return getChatFragment().chatView?.inputLayout?.inputTextString ?: ""
    }
    /**
     * Maps tenantId to the last approval count. -1 is the seed written just before a request. A
     * result only overwrites keys that are already present.
     */
    private val mFlowInstanceCountMap: MutableMap<Int, Int> = HashMap()
    private val mPerformanceCountMap: MutableMap<Int, Int> = HashMap()

    /**
     * 审批待办统计数量
     */
    fun getFlowInstanceCountWithWait() {
        if (presenter != null && presenter!!.chatInfo != null) {
            if (presenter!!.chatInfo.groupId == "FlowInstance") {
                // The map is rebuilt on each call. Every FlowInstance enterprise app adds its
                // tenant as -1, duplicate tenants collapse into one key, and one count request
                // goes out per distinct tenant.
                mFlowInstanceCountMap.clear()
                if (appViewModel.enterpriseAppList.value != null) {
                    for (bean in appViewModel.enterpriseAppList.value!!) {
                        if (bean.applicationType == ApplicationType.FlowInstance.type) {
                            mFlowInstanceCountMap[bean.tenantId] = -1
                        }
                    }
                }
                for (tenantId in mFlowInstanceCountMap.keys) {
                    getRequestFlowInstanceViewModel().getFlowInstanceCountWithWait(
                        tenantId
                    )
                }
            } else if (presenter!!.chatInfo.groupId == "Self") {
                // The Self group requests its performance count with tenant 0.
                getRequestPerformanceViewModel().getPerformanceTodoCount(0)
            } else if (presenter!!.chatInfo.applicationType != 0) {
                // Application chats take their title from the application type.
                getChatFragment().setTitle(
                    EnterpriseAppBean.getName(
                        requireContext(),
                        presenter!!.chatInfo.applicationType
                    )
                )
                if (presenter!!.chatInfo.applicationType == ApplicationType.FlowInstance.type) {
                    getChatFragment().presenter?.queryApproveStatus()
                    // Merged chats skip the per-tenant request. Only unmerged ones count the
                    // current tenant.
                    if (presenter?.chatInfo?.isMerge == false) {
                        mFlowInstanceCountMap.clear()
                        // An unmerged chat tracks only the current tenant. myTenantId is still 0
                        // until a user info result has arrived.
                        mFlowInstanceCountMap[myTenantId] = -1
                        getRequestFlowInstanceViewModel().getFlowInstanceCountWithWait(
                            myTenantId
                        )
                    }
                    getRequestLoginRegisterViewModel().getAllMe(false)
                } else if (presenter!!.chatInfo.applicationType == ApplicationType.Self.type) {
                    if (presenter?.chatInfo?.isMerge == false) {
                        mPerformanceCountMap.clear()
                        mPerformanceCountMap[myTenantId] = -1
                        getRequestPerformanceViewModel().getPerformanceTodoCount(
                            myTenantId
                        )
                    }
                    getRequestLoginRegisterViewModel().getAllMe(false)
                }
            }
        }
    }

    /**
     * 当前聊天的群聊 presenter
     */
    val presenter: GroupChatPresenter?
        get() = getChatFragment().presenter

    override fun onSessionClosed() {
        super.onSessionClosed()
        // Records the last known IM connection state on the presenter when the session closes.
        presenter!!.isMergeImDown = appViewModel.imWebSocketConnectState.value!!
    }
    override fun onStop() {
        super.onStop()
        // Stops the side rail animation and the loading indicator while the screen is not visible.
        cancelSideRailAnimate()
        hideProgressLoadingHr()
    }

    /**
     * Removes every observeForever observer registered in createObserver. Observers registered
     * with observe(this) are released by the lifecycle itself.
     */
    override fun onDestroy() {
        super.onDestroy()
        syncEventObserver?.let {
            eventViewModel.syncEvent.removeObserver(it)
        }
        imWebSocketConnectStatusObserver?.let {
            appViewModel.imWebSocketConnectStatus.removeObserver(it)
        }
        notifyChatViewChangedObserver?.let {
            eventViewModel.notifyChatViewChanged.removeObserver(it)
        }
        searchUserInfoByImUserIdObserver?.let {
            eventViewModel.searchUserInfoByImUserId.removeObserver(it)
        }
        syncFriendSetChangeObserver?.let {
            eventViewModel.syncFriendSetChange.removeObserver(it)
        }
        groupMessageDeleteObserver?.let {
            eventViewModel.groupMessageDelete.removeObserver(it)
        }
        groupSetSystemMsgTypeObserver?.let {
            eventViewModel.groupSetSystemMsg.removeObserver(it)
        }
        messagePageFinishObserver?.let {
            appViewModel.messagePageFinish.removeObserver(it)
        }
        groupMessageClearObserver?.let {
            eventViewModel.groupMessageClear.removeObserver(it)
        }
        batchGroupResultObserver?.let {
            getRequestGroupViewModel().getBatchGroupResult.removeObserver(it)
        }
        if (presenter != null) {
            // Marks the merged IM link as down once this screen is gone.
            presenter!!.isMergeImDown = true
        }
    }
}
