/*
 * Shows the settings page for an application notice conversation, with switches for pinning,
 * do-not-disturb and starring, plus buttons to publish or open the app. It works in one of two
 * modes: a single group named by `groupId` and `myTenantId`, or an application type whose groups
 * across tenants are gathered into `groupInfoList`. Each click flips its observable flag first,
 * then sends a request. The result observers in `createObserver` undo the flip on error, or save
 * the new state and post sync messages. `initView` must run before any click handler, because the
 * handlers read the state it sets up.
 */
package com.android.steadywork.ui.fragment.message

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.startChatActivity
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.SyncManager
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.message.SetStarParameters
import com.android.steadywork.data.model.bean.req.PostChatStarReq
import com.android.steadywork.data.model.bean.req.SessionTopBean
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.data.model.enums.ChatSessionAsteriskTypeEnum
import com.android.steadywork.data.model.enums.ChatSessionTopTypeEnum
import com.android.steadywork.databinding.FragmentNoticeMoreBinding
import com.android.steadywork.ui.activity.h5.WebCloudActivity
import com.android.steadywork.ui.activity.h5.WebH5Activity
import com.android.steadywork.ui.fragment.calendar.CalendarHomeFragment
import com.android.steadywork.ui.fragment.notice.NoticePublishFragment
import com.android.steadywork.ui.fragment.workspace.PunchMainFragment
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.NoticeMoreViewModel
import com.im.imsdk.appExt.NotificationApplicationType
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.im.imsdk.message.SyncMessageBean
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import org.json.JSONObject

class NoticeMoreFragment : BaseFragment<NoticeMoreViewModel, FragmentNoticeMoreBinding>() {
    /**
     * Assigned only in single-group mode, and only when the group lookup returns a value. Every
     * branch below that runs when `groupInfoList` is empty reads this field, so those branches
     * need it to have been set.
     */
    private lateinit var sGroupInfoBean: SGroupInfoBean
    /**
     * An empty value selects application mode in `initView`.
     */
    private var groupId: String = ""
    private var myTenantId: Int = 0
    /**
     * Stays 0 unless the caller passes a type. `setStar` and the result observers treat any value
     * above 0 as application mode.
     */
    private var applicationType: Int = 0

    /**
     * Built directly on first use, so its result LiveData belong to this fragment alone.
     */
    private val requestGroupViewModel: RequestGroupViewModel by lazy { RequestGroupViewModel() }

    /**
     * Held so that `onDestroy` can remove it. An observer added with `observeForever` is not tied
     * to the lifecycle.
     */
    private var syncEventObserver: Observer<SyncMessageBean>? = null

    /**
     * Filled only in application mode. A non-empty list is what sends every handler and result
     * observer down its batch path.
     */
    private val groupInfoList = mutableListOf<SGroupInfoBean>()  //本租户和非本企业的应用群


    override fun initView(savedInstanceState: Bundle?) {
        // Called again from the `seleWaterMark` observer in `createObserver`, so the watermark
        // follows later changes.
        WaterMarkManager.getInstance().setView(8, mDatabind.waterView)

        //绑定点击事件
        mDatabind.click = ProxyClick()
        mDatabind.viewModel = mViewModel


        // `getInt` on a Bundle returns 0 for a missing key, so 0 here means the caller gave no
        // value.
        groupId = arguments?.getString("groupId") ?: ""
        myTenantId = arguments?.getInt("myTenantId") ?: 0
        applicationType = arguments?.getInt("applicationType") ?: 0


        ShapeViewUtil.applySolid(
            mDatabind.llItems,
            ThemeManager.getInstance().getCurrentTheme().cardBgColor,
            12f,
            strokeColor = ThemeManager.getInstance().getCurrentTheme().cardBorderColor,
            strokeWidthDp = 1f,
            rippleAlpha = 0.5f
        )


        //有群组ID 则是普通的群组
        if (groupId.isNotEmpty()) {
            // A null result closes the page, so no later handler runs with `sGroupInfoBean` unset.
            val groupInfo = SGroupManager.getGroupInfo(groupId, myTenantId, 140)
            if (groupInfo != null) {
                sGroupInfoBean = groupInfo

                // The switches start from the cached group state. Clicks then flip them before the
                // request is sent.
                mViewModel.isTop.set(sGroupInfoBean.isTop)
                mViewModel.isNoDisturb.set(sGroupInfoBean.isNoDisturb)

                //标题栏
                mDatabind.titleLayout.titleLayout.initClose(
                    this,
                    EnterpriseAppBean.getName(context, sGroupInfoBean.applicationType)
                )

                mDatabind.ivIcon.setImageName(EnterpriseAppBean.getIcon(sGroupInfoBean.applicationType))
                mDatabind.tvNotice.text =
                    EnterpriseAppBean.getName(context, sGroupInfoBean.applicationType)
                // Only the types listed here change the buttons. Any other type keeps the
                // visibility the layout gives `btnAction` and `btnEnterApp`.
                when (sGroupInfoBean.applicationType) {
                    ApplicationType.Notice.type -> {
                        //需要在根据权限判断显示
                        if (appViewModel.canPublishNotice(myTenantId)) {
                            mDatabind.btnAction.visibility = View.VISIBLE
                            mDatabind.btnAction.text = getString(R.string.publish_notice)
                        }

                        mDatabind.btnEnterApp.visibility = View.GONE
                    }

                    ApplicationType.Attendance.type -> {
                        mDatabind.btnEnterApp.visibility = View.GONE
                    }

                    ApplicationType.Wages.type -> {
                        mDatabind.btnEnterApp.visibility = View.GONE
                    }

                    ApplicationType.TeamNotice.type -> {
                        mDatabind.btnEnterApp.visibility = View.GONE
                    }
                }

                // The star key is the group id, an underscore, then the tenant id, for example
                // "g1_3". `setStar` builds the same key, so the membership test matches there.
                mViewModel.isStar.set(eventViewModel.starList.contains(groupId + "_" + myTenantId))

            } else {
                closePager()
            }
        } else {
            // With no group id and no positive type, nothing is loaded, and the switches keep the
            // view model's defaults.
            if (applicationType > 0) {
                // In application mode the star key is the name of the notification type. This is
                // the key `setStar` builds for the same case.
                mViewModel.isStar.set(
                    eventViewModel.starList.contains(
                        NotificationApplicationType.fromType(
                            applicationType
                        ).name
                    )
                )

                // Each enterprise app entry with a matching type adds its group, looked up by IM
                // group id and tenant. Entries whose lookup returns null are skipped. The title
                // and icon are set again for each match, always with the same values.
                val list = appViewModel.enterpriseAppList.value
                if (list != null) {
                    for (bean in list) {
                        if (bean.applicationType == applicationType) {
                            //获取群组信息
                            val groupInfo =
                                SGroupManager.getGroupInfo(bean.imGroupID, bean.tenantId, 141)
                            if (groupInfo != null) {
                                groupInfoList.add(groupInfo)
                            }

                            //标题栏
                            mDatabind.titleLayout.titleLayout.initClose(
                                this@NoticeMoreFragment,
                                EnterpriseAppBean.getName(requireContext(), applicationType)
                            )

                            mDatabind.ivIcon.setImageName(EnterpriseAppBean.getIcon(applicationType))
                            mDatabind.tvNotice.text =
                                EnterpriseAppBean.getName(requireContext(), applicationType)
                        }
                    }
                }

                // A switch shows on if any group has it on. For example, with two groups where
                // only one is pinned, isTop becomes true, and a click then sends false for both.
                if (groupInfoList.isNotEmpty()) {
                    var isTopFlag = false
                    var isNoDisturbFlag = false
                    for (bean in groupInfoList) {
                        if (bean.isTop) isTopFlag = true
                        if (bean.isNoDisturb) isNoDisturbFlag = true

                    }
                    mViewModel.isTop.set(isTopFlag)
                    mViewModel.isNoDisturb.set(isNoDisturbFlag)
                }
            }
        }

    }

    override fun createObserver() {
        // Redraws the watermark whenever this event fires.
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setView(8, mDatabind.waterView)
        }


        //设置置顶结果
        requestGroupViewModel.postChatTopResult.observe(this, {
            // The error lambda undoes the flip that `clickTop` made before sending the request.
            parseState(it, {

            }, {
                showToast(it)
                //如果失败，恢复之前的状态
                mViewModel.isTop.set(!mViewModel.isTop.get())
            }, null, {
                // In application mode, every group gets the new pin state saved. Only the first
                // group's tenant and group id go into the single sync bean.
                var bean: SyncMessageBean? = null
                if (groupInfoList.isNotEmpty()) {
                    val imUserList = mutableListOf<String>()
                    for (info in groupInfoList) {
                        info.isTop = mViewModel.isTop.get()
                        SGroupManager.savaSGroupInfo(info)

                        // 1 marks pinning and 2 marks unpinning, as in the original comment. The
                        // bean is built once, on the first loop pass.
                        if (bean == null) {
                            // 1: 置顶, 2: 取消置顶
                            bean = ChatMessageBuilder.buildSyncMessageBean(
                                if (mViewModel.isTop.get()) 1 else 2,
                                appViewModel.getMyImUserIdByTenantId(info.tenantId),
                                info.groupId
                            )
                        }
                        imUserList.add(info.groupId + "_" + info.tenantId)
                    }
                    // Setting `applicationType` on the bean lets receivers match it by type
                    // instead of by group.
                    bean?.applicationType = applicationType

                    eventViewModel.syncEvent.postValue(bean)
                    // The application-wide sync uses the IM user id looked up for tenant id 0.
                    SyncManager.syncConversationTopMessage(
                        applicationType, appViewModel.getMyImUserIdByTenantId(0), mViewModel.isTop.get()
                    )

                } else {
                    // Single-group mode saves the state and posts a sync for `sGroupInfoBean`
                    // only.
                    sGroupInfoBean.isTop = mViewModel.isTop.get()
                    //保存在数据库中
                    SGroupManager.savaSGroupInfo(sGroupInfoBean)
                    //发出同步消息
                    val bean = ChatMessageBuilder.buildSyncMessageBean(
                        if (mViewModel.isTop.get()) 1 else 2,
                        appViewModel.getMyImUserIdByTenantId(myTenantId),
                        sGroupInfoBean.groupId
                    )
                    eventViewModel.syncEvent.postValue(bean)
                    SyncManager.syncConversationTopMessage(
                        sGroupInfoBean.groupId,
                        appViewModel.getMyImUserIdByTenantId(myTenantId),
                        mViewModel.isTop.get()
                    )
                }

            })
        })

        //免打扰设置结果
        requestGroupViewModel.updateGroupNoDisturbResult.observe(this, {
            // The error lambda undoes the flip that `clickNotDisturb` made.
            parseState(it, {

            }, {
                showToast(it)
                //如果失败，恢复之前的状态
                mViewModel.isNoDisturb.set(!mViewModel.isNoDisturb.get())
            }, null, {
                // Each group posts its own sync bean, with content {"groupId": id}. Then one more
                // bean goes out with {"applicationType": type}. For example, two groups give three
                // `postValue` calls.
                if (groupInfoList.isNotEmpty()) {
                    for (info in groupInfoList) {
                        info.isNoDisturb = mViewModel.isNoDisturb.get()
                        SGroupManager.savaSGroupInfo(info)

                        val jsonStr = JSONObject()
                        jsonStr.put("groupId", info.groupId)
                        // 8: 免打扰, 9: 取消免打扰
                        val bean = ChatMessageBuilder.buildSyncMessageBean(
                            if (mViewModel.isNoDisturb.get()) 8 else 9,
                            appViewModel.getMyImUserIdByTenantId(info.tenantId),
                            jsonStr.toString()
                        )
                        eventViewModel.syncEvent.postValue(bean)

                    }

                    val jsonStr = JSONObject()
                    jsonStr.put("applicationType", applicationType)
                    val bean = ChatMessageBuilder.buildSyncMessageBean(
                        if (mViewModel.isNoDisturb.get()) 8 else 9,
                        appViewModel.getMyImUserIdByTenantId(0), jsonStr.toString()
                    )
                    eventViewModel.syncEvent.postValue(bean)
                    // The conversation-level change is sent by application type, using the IM user
                    // id for tenant id 0.
                    SyncManager.syncDisturbChangeMessage(
                        mViewModel.isNoDisturb.get(),
                        applicationType, null, appViewModel.getMyImUserIdByTenantId(0)
                    )
                } else {
                    // Single-group mode saves and syncs only this group, with content {"groupId":
                    // groupId}.
                    sGroupInfoBean.isNoDisturb = mViewModel.isNoDisturb.get()
                    //保存在数据库中
                    SGroupManager.savaSGroupInfo(sGroupInfoBean)

                    val jsonStr = JSONObject()
                    jsonStr.put("groupId", groupId)
                    val bean = ChatMessageBuilder.buildSyncMessageBean(
                        if (mViewModel.isNoDisturb.get()) 8 else 9,
                        appViewModel.getMyImUserIdByTenantId(myTenantId),
                        jsonStr.toString()
                    )
                    eventViewModel.syncEvent.postValue(bean)

                    SyncManager.syncDisturbChangeMessage(
                        mViewModel.isNoDisturb.get(),
                        sGroupInfoBean.groupId,
                        null,
                        appViewModel.getMyImUserIdByTenantId(myTenantId)
                    )
                }
            })
        })


        //标记星标结果
        requestGroupViewModel.postChatStarResult.observe(this, {
            // The error lambda only undoes the `isStar` flip from `setStar`. The success lambda
            // reads the attached parameters as a `SetStarParameters`.
            parseStateAndRequestAttachedParameters(it, null, { errorMsg, uiState ->

                mViewModel.isStar.set(!mViewModel.isStar.get())
            }, null, { _, attachedParameters ->
                val parameter = attachedParameters as SetStarParameters

                // A key is added to the shared star list only if it is non-empty. On unstar the
                // key is removed whatever its value.
                if (parameter.isAsterisk) {
                    if (!TextUtils.isEmpty(parameter.starKey))
                        eventViewModel.starList.add(parameter.starKey)
                } else {
                    eventViewModel.starList.remove(parameter.starKey)
                }
                //同步
                if (parameter.asteriskGroups.isNotEmpty()) {
                    // Only the first group sets the IM user id used for the sync. A positive
                    // application type sends empty content and attaches the type to the bean.
                    val asteriskGroups = parameter.asteriskGroups.first()
                    val myImUserId = TenantImUserIdMapping.getImUserIdByTenantId(asteriskGroups.tenantId)
                    // 16: 星标, 17: 取消星标
                    val bean = ChatMessageBuilder.buildSyncMessageBean(
                        if (parameter.isAsterisk) 16 else 17,
                        myImUserId,
                        if (parameter.applicationType > 0) "" else asteriskGroups.imGroupId
                    )
                    if (parameter.applicationType > 0) {
                        bean.applicationType = parameter.applicationType
                    }
                    eventViewModel.syncEvent.postValue(bean)
                    //更新聊天列表的星标状态
                    if (parameter.applicationType > 0) {
                        // `myImUserId!!` throws if the tenant mapping has no IM user id for that
                        // tenant.
                        SyncManager.syncConversationStarMessage(
                            parameter.applicationType, myImUserId!!, parameter.isAsterisk
                        )
                    } else {
                        SyncManager.syncConversationStarMessage(
                            asteriskGroups.imGroupId,
                            myImUserId!!,
                            parameter.isAsterisk
                        )
                    }
                }
            })


        })

        //同步消息通用
        syncEventObserver = Observer<SyncMessageBean> { messageSync ->
            when (messageSync.syncType) {
                //同步标记为星标
                16 -> {
                    // In application mode, a star sync applies when its type matches. In
                    // single-group mode it applies when both the content and the tenant match this
                    // page's group.
                    if (applicationType != 0) {
                        if (messageSync.applicationType == applicationType) {
                            mViewModel.isStar.set(true)
                        }
                    } else {
                        if (messageSync.syncContent == groupId && messageSync.myTenantId == myTenantId) {
                            mViewModel.isStar.set(true)
                        }
                    }
                }
                //同步取消标记为星标
                17 -> {
                    // This mirrors the 16 branch, but clears the star.
                    if (applicationType != 0) {
                        if (messageSync.applicationType == applicationType) {
                            mViewModel.isStar.set(false)
                        }
                    } else {
                        if (messageSync.syncContent == groupId && messageSync.myTenantId == myTenantId) {
                            mViewModel.isStar.set(false)
                        }
                    }
                }
                else -> {}
            }
        }.apply {
            // Registered with `observeForever`, so syncs from anywhere keep updating this page
            // until `onDestroy` removes it.
            eventViewModel.syncEvent.observeForever(this)
        }
    }


    /**
     * Bound to the layout through `mDatabind.click` in `initView`. Every method here assumes
     * `initView` has already filled the mode fields.
     */
    inner class ProxyClick {
        //是否免打扰
        fun clickNotDisturb() {
            //调用接口进行设置免打扰
            mViewModel.isNoDisturb.set(!mViewModel.isNoDisturb.get())
            // The flag is flipped first, so the request carries the new value. Application mode
            // sends every gathered group id in one batch call.
            if (groupInfoList.isNotEmpty()) {
                val groupNoDisturbList = mutableListOf<String>()
                for (bean in groupInfoList) {
                    groupNoDisturbList.add(bean.groupId)
                }

                requestGroupViewModel.batchUpdateGroupNoDisturb(
                    groupNoDisturbList,
                    mViewModel.isNoDisturb.get()
                )

            } else {
                // Single-group mode needs `sGroupInfoBean`.
                requestGroupViewModel.updateGroupNoDisturb(
                    sGroupInfoBean.groupId,
                    sGroupInfoBean.tenantId,
                    mViewModel.isNoDisturb.get()
                )
            }
        }

        //是否置顶
        fun clickTop() {
            //调用接口进行设置置顶
            mViewModel.isTop.set(!mViewModel.isTop.get())
            // Both modes use the batch call. Single-group mode passes a one-element list.
            if (groupInfoList.isNotEmpty()) {
                val list = mutableListOf<SessionTopBean>()
                for (bean in groupInfoList) {
                    list.add(SessionTopBean(bean.groupId, bean.tenantId))
                }
                requestGroupViewModel.batchPostChatTop(list, sessionType = ChatSessionTopTypeEnum.ChatGroup.type, isTop = mViewModel.isTop.get())
            } else {
                requestGroupViewModel.batchPostChatTop(
                    mutableListOf(
                        SessionTopBean(
                            sGroupInfoBean.groupId,
                            sGroupInfoBean.tenantId
                        )
                    ),
                    sessionType = ChatSessionTopTypeEnum.ChatGroup.type,
                    isTop = mViewModel.isTop.get()
                )
            }
        }

        //是否星标
        fun setStar() {
            // The switch flips at once, but the value sent is not read from it. `isAsterisk` below
            // comes from the shared star list.
            mViewModel.isStar.set(!mViewModel.isStar.get())
            val asteriskList: MutableList<PostChatStarReq.StarGroup> =
                mutableListOf<PostChatStarReq.StarGroup>()
            val starKey: String
            // Application mode stars every enterprise app group of this type. Single-group mode
            // stars just this group and tenant.
            if (applicationType > 0) {
                starKey = NotificationApplicationType.fromType(applicationType).name
                val appList = appViewModel.enterpriseAppList.value
                if (appList != null) {
                    for (appBean in appList) {
                        if (appBean.applicationType == applicationType) {
                            asteriskList.add(
                                PostChatStarReq.StarGroup(
                                    appBean.imGroupID,
                                    appBean.tenantId
                                )
                            )
                        }
                    }
                }
            } else {
                starKey = groupId + "_" + myTenantId
                asteriskList.add(
                    PostChatStarReq.StarGroup(groupId, myTenantId)
                )
            }

            // If the key is already in the star list, the request unstars (false). Otherwise it
            // stars (true). For example, with "g1_3" present, the request sends false.
            val isAsterisk: Boolean = if (!eventViewModel.starList.isNullOrEmpty()
                && eventViewModel.starList.contains(starKey)
            ) {
                false
            } else {
                true
            }
            // The star key goes with the request so the result observer can add or remove it from
            // the star list.
            requestGroupViewModel.updateAsterisk(
                asteriskList,
                isAsterisk,
                ChatSessionAsteriskTypeEnum.ChatGroup.type, 0, applicationType,
                starKey
            )
        }


        //点击设置Action
        fun clickAction() {
            // Only Notice does anything here: it opens the publish page for this tenant. This
            // handler reads `sGroupInfoBean`, so it needs single-group mode.
            when (sGroupInfoBean.applicationType) {
                ApplicationType.Notice.type -> {
                    val bundle = Bundle().apply {
                        putInt("myTenantId", myTenantId)
                    }
                    startContainerActivity(NoticePublishFragment::class.java, bundle)
                }
            }
        }


        //点击设置ENTER
        fun clickEnterApp() {
            // This handler also reads `sGroupInfoBean`. Each type opens its own screen.
            when (sGroupInfoBean.applicationType) {
                ApplicationType.Schedule.type -> {
                    val bundle = Bundle().apply {
                        putBoolean("isSingle", true)
                    }
                    startContainerActivity(CalendarHomeFragment::class.java, bundle)
                }

                ApplicationType.FlowInstance.type -> {
                    context?.let { it ->
                        WebH5Activity.openActivity(
                            it,
                            ApplicationType.FlowInstance,
                            tenantId = myTenantId,
                            routerName = "mainPage",
                        )
                    }
                }

                ApplicationType.MeetingRoom.type -> {
                    val bundle = Bundle().apply {
                        putBoolean("isSingle", true)
                    }
                    startContainerActivity(CalendarHomeFragment::class.java, bundle)
                    // The tab index (2) is set 50 ms after the calendar container is started,
                    // through `mainHandler` when it is not null.
                    mainHandler?.postDelayed({
                        //延迟操作
                        eventViewModel.changeScheduleTabBarIndex.value = 2
                    }, 50)
                }

                ApplicationType.Notice.type -> {
                    // If the group lookup returns null, the click does nothing.
                    val groupInfo = SGroupManager.getGroupInfo(groupId, myTenantId, 142)
                    if (groupInfo != null) {
                        // When a conversation exists and its status is 1, the local conversation
                        // is updated first with zero values, and then the chat opens.
                        val conversation = ConversationManager.getInstance().getConversation(
                            groupInfo.groupId, myTenantId
                        )
                        conversation?.let { conv ->
                            if (conv.status == 1) {
                                ConversationManager.getInstance().updateLocalConversation(
                                    conv, null, 0, 0, 0
                                )
                            }

                            //跳转聊天界面
                            startChatActivity(
                                groupInfo.groupId,
                                conv.groupType,
                                groupInfo.tenantId,
                                groupInfo.groupName,
                                groupInfo.isNoDisturb,
                                1
                            )
                        } ?: ConversationManager.getInstance().createConversation(
                            groupInfo.groupKey,
                            groupInfo.groupName,
                            groupInfo.groupAvatar,
                            groupInfo.groupType,
                            groupInfo.imUserId,
                            false,
                            null
                        ) { conv ->

                            startChatActivity(
                                groupInfo.groupId,
                                conv.groupType,
                                conv.tenantId,
                                groupInfo.groupName,
                                groupInfo.isNoDisturb,
                                1
                            )

                        }
                    }
                }

                ApplicationType.ClockIn.type -> {
                    startContainerActivity(PunchMainFragment::class.java.canonicalName)
                }

                ApplicationType.Self.type -> {
                    context?.let { it ->
                        WebH5Activity.openActivity(
                            it,
                            ApplicationType.Self,
                            myTenantId,
                            "home",
                            UrlConfig.performanceH5Url, false, -1, null
                        )
                    }
                }

                // Attendance and Wages do nothing here. `initView` also hides the enter button for
                // them.
                ApplicationType.Attendance.type -> {
                }

                ApplicationType.Wages.type -> {
                }

                ApplicationType.CloudDrive.type -> {
                    WebCloudActivity.openActivity(
                        requireContext(),
                        myTenantId,
                        "recent-view",
                        true
                    )
                }
            }
        }
    }

    /**
     * Removing the `observeForever` observer stops sync events from reaching this fragment after
     * it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        syncEventObserver?.let {
            eventViewModel.syncEvent.removeObserver(it)
        }
    }
}
