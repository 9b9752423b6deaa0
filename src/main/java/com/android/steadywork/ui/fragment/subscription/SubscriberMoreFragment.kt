/*
 * Backs the subscriber-side settings screen for one subscription group, picked out by the groupId
 * and myTenantId arguments read in initView. Screen state lives in the observable flags of
 * SubscriberMoreViewModel (isNoDisturb, isStar, isVisMoreView), which are bound through data
 * binding. The cached SGroupInfoBean fills the text views through setGroupInfo. The no-disturb and
 * star taps in ProxyClick flip a flag at once and fire a RequestGroupViewModel call; the observers
 * set up in createObserver then either commit the change to the caches and event view model or
 * flip the flag back on error. IM system messages (onEvent) and sync messages (syncEventObserver)
 * refresh the same state, and some of them close the screen or replace it with
 * PublisherMoreFragment.
 */
package com.android.steadywork.ui.fragment.subscription

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.android.steadywork.R
import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.app.getEventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.event.NoDisturbEvent
import com.android.steadywork.app.ext.initClose
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showLoadingExt
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.PreviewZoomMediaLoader
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.SyncManager
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.message.SetStarParameters
import com.android.steadywork.data.model.bean.req.CreateGroupReq
import com.android.steadywork.data.model.bean.req.PostChatStarReq
import com.android.steadywork.data.model.enums.ChatSessionAsteriskTypeEnum
import com.android.steadywork.data.model.enums.ReportSourceType
import com.android.steadywork.databinding.FragmentSubscriberMoreBinding
import com.android.steadywork.ui.activity.SubscriptionQRCodeActivity
import com.android.steadywork.ui.fragment.friend.ReportFragment
import com.android.steadywork.ui.fragment.message.MessageSearchRecordFragment
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.SubscriberMoreViewModel
import app.theme.ThemeManager
import com.previewlibrary.ZoomMediaLoader
import com.im.imsdk.conversation.ConversationDeleteKey
import com.im.imsdk.conversation.ConversationKey
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.SystemMessageEvent
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.im.imsdk.message.SyncMessageBean
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder

import java.util.ArrayList

import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.network.manager.NetState

import org.json.JSONObject

/**
 * @Description 订阅者更多
 */

class SubscriberMoreFragment : BaseFragment<SubscriberMoreViewModel, FragmentSubscriberMoreBinding>() {

    /**
     * Kept in a field so that the exact instance given to observeForever in createObserver can be
     * removed in onDestroy; a forever observer is not tied to a lifecycle and would go on
     * receiving events after the fragment is gone.
     */
    private var syncEventObserver: Observer<SyncMessageBean>? = null

    /**
     * Set in onPause and cleared in onResume; onEvent checks it so that notice types 5 and 24 only
     * redirect to PublisherMoreFragment while this screen is in the foreground.
     */
    private var isPause = false

    /**
     * Part of every cache key, event filter and request here, because the same groupId can exist
     * under several tenants; getBatchGroupResult keeps only the entry whose tenantId matches this
     * value.
     */
    private var myTenantId = 0

    private val requestGroupViewModel: RequestGroupViewModel by viewModels()

    /**
     * Both ids come from the fragment arguments in initView; myImUserId is the current user's IM
     * id for myTenantId and is compared with senders, member lists, the group's imUserId and
     * managerIds.
     */
    private var groupId = ""
    private var myImUserId = ""

    /**
     * Latest group snapshot, from the SGroupManager cache or a getBatchGroup response; while it is
     * null, setGroupInfo, clickReport and profile do nothing.
     */
    private var sGroupInfoBean: SGroupInfoBean? = null

    override fun createObserver() {
        requestGroupViewModel.exitGroupResult.observe(this, Observer { resultState ->
            parseState(
                resultState, {
                },
                {
                    showToast(it)
                },
                {

                },
                {
                    //刷新会话列表
                    getEventViewModel().deleteConversation.value = ConversationDeleteKey(groupId, myTenantId, true)
                    // These removals are all keyed by groupId and myTenantId, so the same group
                    // held under another tenant is left untouched.
                    getEventViewModel().removeGroupFromList.value = ConversationKey(groupId, myTenantId)
                    SGroupManager.deleteGroup(groupId, myTenantId)
                    GroupMemberManager.removeByGroupId(groupId, myTenantId)
                    // Stored messages are keyed by the IM user id mapped from the tenant, not by
                    // the myImUserId field.
                    GroupMessageDbController.getInstance().delete(groupId, TenantImUserIdMapping.getImUserIdByTenantId(myTenantId))
                    getAppViewModel().messagePageFinish.value = true
                    closePager()
                }
            )
        })
        // doDisturb has already flipped isNoDisturb before the request is sent, so the error
        // branch flips it back and the final branch commits it.
        requestGroupViewModel.updateGroupNoDisturbResult.observe(this, Observer { resultState ->
            parseState(
                resultState, {

                },
                {
                    showToast(it)
                    // Undoes the toggle from doDisturb: if the user had just switched it on, a
                    // failed request leaves it off again.
                    mViewModel.isNoDisturb.set(!mViewModel.isNoDisturb.get())
                },
                {

                },
                {
                    // Without a snapshot the new state stays only in the view model flag; nothing
                    // is cached, synced or posted as a NoDisturbEvent.
                    sGroupInfoBean?.let {
                        it.isNoDisturb = mViewModel.isNoDisturb.get()
                        SyncManager.syncDisturbChangeMessage(it.isNoDisturb, it.groupId, null, it.myImUserId)
                        SGroupManager.savaSGroupInfo(it)
                        getEventViewModel().noDisturbEvent.postValue(NoDisturbEvent(it.groupId, it.isNoDisturb))
                    }

                }
            )
        })
        // The response can hold this group under several tenants; only the entry for myTenantId
        // replaces the snapshot and is cached and redrawn. An empty list or no match leaves the
        // current snapshot as it is.
        requestGroupViewModel.getBatchGroupResult.observe(this, Observer { resultState ->
            parseState(
                resultState, {
                    if (it.isNotEmpty()) {
                        val findGroup = it.find { group ->
                            group.tenantId == myTenantId
                        }
                        findGroup?.let {
                            this@SubscriberMoreFragment.sGroupInfoBean = it
                            SGroupManager.savaSGroupInfo(it)
                            setGroupInfo()
                        }
                    }
                },
                {
                    showToast(it)
                }
            )
        })
        // The attached SetStarParameters echo what setStar sent, so the success path knows whether
        // this was a star or an unstar; on error the toggle from setStar is reverted.
        requestGroupViewModel.postChatStarResult.observe(this, Observer { resultState ->
            parseStateAndRequestAttachedParameters(
                resultState,
                onError = { _, _ ->
                    mViewModel.isStar.set(!mViewModel.isStar.get())
                }
            ) { _, attachedParameters ->
                val starParameters = attachedParameters as SetStarParameters
                // starList holds keys of the form groupId_tenantId; for example group g1 under
                // tenant 5 gives "g1_5", the same key initView checks to set isStar.
                if (starParameters.isAsterisk) {
                    //添加
                    if (!TextUtils.isEmpty(starParameters.starKey)) {
                        getEventViewModel().starList.add(starParameters.starKey)
                    }
                } else {
                    //移除
                    getEventViewModel().starList.remove(starParameters.starKey)
                }

                // Only the first group is synced, which matches setStar sending a single
                // StarGroup. Type 16 is sent for a star and 17 for an unstar, the same values the
                // sync observer below turns into isStar true and false.
                if (starParameters.asteriskGroups.isNotEmpty()) {
                    val starGroup = starParameters.asteriskGroups.first()
                    val imUserId = TenantImUserIdMapping.getImUserIdByTenantId(starGroup.tenantId)
                    //标星会话发生改变，通知C端更新会话列表
                    val chatMessageBuilder: SyncMessageBean = ChatMessageBuilder.buildSyncMessageBean(
                        if (starParameters.isAsterisk) 16 else 17,
                        imUserId,
                        starGroup.imGroupId
                    )
                    getEventViewModel().syncEvent.postValue(chatMessageBuilder)
                    SyncManager.syncConversationStarMessage(starGroup.imGroupId, imUserId!!, starParameters.isAsterisk)
                }
            }
        })

        // Applies changes made elsewhere: types 8 and 9 set no-disturb on and off, 16 and 17 set
        // and clear the star, each only when the message targets this groupId and myTenantId.
        syncEventObserver = Observer {
            when (it.syncType) {
                8 -> {
                    val groupJson = JSONObject(it.syncContent)
                    // Here syncContent is parsed as JSON, and JSONObject throws JSONException if
                    // it is not valid JSON; payloads that carry an imUserId key leave the switch
                    // alone.
                    if (groupJson.has("groupId") && groupJson.getString("groupId") == groupId && it.myTenantId == myTenantId && !groupJson.has("imUserId")) {
                        mViewModel.isNoDisturb.set(true)
                    }
                }

                9 -> {
                    val groupJson = JSONObject(it.syncContent)
                    if (groupJson.has("groupId") && groupJson.getString("groupId") == groupId && it.myTenantId == myTenantId && !groupJson.has("imUserId")) {
                        mViewModel.isNoDisturb.set(false)
                    }
                }

                16 -> {
                    // For star sync the content is compared as a bare group id, not as JSON, and
                    // only applicationType 0 is handled.
                    if (it.applicationType == 0) {
                        if (it.syncContent == groupId && it.myTenantId == myTenantId) {
                            mViewModel.isStar.set(true)
                        }
                    }
                }

                17 -> {
                    if (it.applicationType == 0) {
                        if (it.syncContent == groupId && it.myTenantId == myTenantId) {
                            mViewModel.isStar.set(false)
                        }
                    }
                }
            }
        }

        // observeForever delivers whatever the lifecycle state, which is why onDestroy has to
        // remove this observer.
        syncEventObserver?.let {
            getEventViewModel().syncEvent.observeForever(it)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The cast only succeeds if the global ZoomMediaLoader was set up with a
        // PreviewZoomMediaLoader; any other loader throws ClassCastException.
        val loader: PreviewZoomMediaLoader = (ZoomMediaLoader.getInstance().getLoader() as PreviewZoomMediaLoader)
        loader.setDefultHeader(R.drawable.subscription_avatar)
        mDatabind.click = ProxyClick()
        mDatabind.viewModel = mViewModel

        mDatabind.titleLayout.titleLayout.initClose(this@SubscriberMoreFragment, resources.getString(R.string.more))

        // The cached group is drawn right away, before any network result arrives. Without
        // arguments, groupId stays empty, myTenantId stays 0, and no snapshot is loaded.
        arguments?.let {
            groupId = it.getString("groupId").toString()
            myTenantId = it.getInt("myTenantId", 0)
            myImUserId = getAppViewModel().getMyImUserIdByTenantId(myTenantId)
            // Initial star state comes from the shared starList key rather than from the snapshot.
            mViewModel.isStar.set(getEventViewModel().starList.contains("${groupId}_${myTenantId}"))
            sGroupInfoBean = SGroupManager.getGroupInfo(groupId, myTenantId, 151)
            setGroupInfo()
        }
        IMEventManager.register(this)
        ShapeViewUtil.applySolid(
            mDatabind.button,
            Color.WHITE,
            12F,
            ThemeManager.getInstance().getCurrentTheme().getThemeColor(),
            1F,
            0F
        )
    }

    /**
     * Undoes both registrations made in initView and createObserver, so neither onEvent nor the
     * sync observer fires for a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        IMEventManager.unregister(this)
        syncEventObserver?.let {
            getEventViewModel().syncEvent.removeObserver(it)
        }
    }

    /**
     * Acts only on messages for this group and tenant. View work is posted to mainHandler, and if
     * mainHandler is null those updates are skipped. closePager and finish in cases 4, 19, 20, 5
     * and 24 run directly, without posting.
     */
    fun onEvent(event: SystemMessageEvent) {
        if (groupId == event.groupId && myTenantId == event.myTenantId) {
            val systemMessageBean = event.systemMessageBean
            //处理系统消息
            when (systemMessageBean.noticeType) {
                // If the current user sent the message the page closes; otherwise type 3 also
                // refetches members, and the cached group is redrawn.
                1, 3 -> {
                    mainHandler?.post {
                        if (systemMessageBean.fromId.equals(myImUserId)) {
                            closePager()
                        } else {
                            if (systemMessageBean.noticeType == 3) {
                                requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
                            }
                            //更新群组信息
                            sGroupInfoBean = SGroupManager.getGroupInfo(groupId, myTenantId, 148)
                            setGroupInfo()
                        }
                    }
                }

                2 -> {
                    requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
                    mainHandler?.post {
                        //更新群组信息
                        sGroupInfoBean = SGroupManager.getGroupInfo(groupId, myTenantId, 149)
                        setGroupInfo()
                    }
                }

                // If the current user is in the message's user list the page closes, and the
                // return skips the refresh; otherwise members are refetched and the cached group
                // redrawn.
                4 -> {
                    systemMessageBean.getUserInfos().forEach {
                        if (it.userId == myImUserId) {
                            closePager()
                            return
                        }
                    }
                    requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
                    mainHandler?.post {
                        //更新群组信息
                        sGroupInfoBean = SGroupManager.getGroupInfo(groupId, myTenantId, 150)
                        setGroupInfo()
                    }
                }

                // Closes whenever the current user is among the message's users.
                19, 20 -> {
                    if (systemMessageBean.isUserInfoContains(myImUserId)) {
                        closePager()
                    }
                }

                // Replaces this page with PublisherMoreFragment, passing the same three ids, when
                // the current user is listed and the screen is not paused; onResume runs a
                // matching check against the cache when the user comes back.
                5, 24 -> {
                    systemMessageBean.getUserInfos().forEach {
                        if (it.userId == myImUserId && !isPause) {
                            val bundle = Bundle()
                            bundle.putString("imUserId", myImUserId)
                            bundle.putString("groupId", groupId)
                            bundle.putInt("myTenantId", myTenantId)
                            startContainerActivity(PublisherMoreFragment::class.java.canonicalName, bundle)
                            finish()
                            return
                        }
                    }
                }
                // Types 6, 7 and 8 copy the name, avatar or announcement from extendValue into
                // both the view and the snapshot, without reading the cache again.
                6 -> {
                    mainHandler?.post {
                        mDatabind.tvSubscriptionName.setText(systemMessageBean.extendValue.groupName)
                        sGroupInfoBean?.groupName = systemMessageBean.extendValue.groupName
                    }
                }

                7 -> {
                    mainHandler?.post {
                        mDatabind.ivAvatar.setSubscriptionImageHeaderUrl(systemMessageBean.extendValue.groupAvatar)
                        sGroupInfoBean?.groupAvatar = systemMessageBean.extendValue.groupAvatar
                    }
                }

                8 -> {
                    mainHandler?.post {
                        sGroupInfoBean?.apply {
                            announcement = systemMessageBean.extendValue.groupAnnouncement
                            // Same fallback as setGroupInfo: a null or empty announcement shows
                            // the not_set text.
                            mDatabind.constraintLayout3.setSubText(
                                if (announcement.isNullOrEmpty()) {
                                    getString(R.string.not_set)
                                } else {
                                    this.announcement
                                }
                            )
                        }
                    }
                }
            }

        }
    }

    /**
     * Refetches the group once connectivity returns, so getBatchGroupResult can redraw the screen
     * from current data.
     */
    override fun onNetworkStateChanged(netState: NetState) {
        super.onNetworkStateChanged(netState)
        if (netState.isSuccess) {
            requestGroupViewModel.getBatchGroup(mutableListOf(groupId), myTenantId, false)
        }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    /**
     * Checks the cache first: if the cached group's imUserId equals myImUserId, or managerIds
     * contains it, the page is swapped for PublisherMoreFragment. The getBatchGroup request below
     * is still sent in that case.
     */
    override fun onResume() {
        super.onResume()
        isPause = false
        //成为群主或管理员时切换到发布者页面
        val sGroupInfo = SGroupManager.getGroupInfo(groupId, myTenantId, 152)
        if (sGroupInfo != null && (sGroupInfo.imUserId.equals(myImUserId) || sGroupInfo.managerIds.contains(myImUserId))) {
            val bundle = Bundle()
            bundle.putString("imUserId", myImUserId)
            bundle.putString("groupId", groupId)
            bundle.putInt("myTenantId", myTenantId)
            startContainerActivity(PublisherMoreFragment::class.java.canonicalName, bundle)
            finish()
        }
        requestGroupViewModel.getBatchGroup(mutableListOf(groupId), myTenantId, false)
    }

    /**
     * Copies the snapshot into the views and flags; does nothing while it is null.
     */
    @SuppressLint("SetTextI18n")
    private fun setGroupInfo() {
        sGroupInfoBean?.apply {
            mDatabind.ivAvatar.setSubscriptionImageHeaderUrl(this.groupAvatar)
            // An empty name leaves the current text in place; isDefaultName 0 shows the
            // not_set_name text instead of groupName.
            if (!this.groupName.isNullOrEmpty()) {
                if (this.isDefaultName == 0) {
                    mDatabind.tvSubscriptionName.setText(getString(R.string.not_set_name))
                } else {
                    mDatabind.tvSubscriptionName.setText(this.groupName)
                }
            }
            mDatabind.constraintLayout3.setSubText(
                if (announcement.isNullOrEmpty()) {
                    getString(R.string.not_set)
                } else {
                    this.announcement
                }
            )

            mDatabind.tvSubscriptionId.setText("ID:$channelId")
            mDatabind.tvSubscriberCount.setText(getString(R.string.subscription_people, currentUserNumber))
            // Overwrites isNoDisturb with the cached value, including a toggle whose request has
            // not yet returned.
            mViewModel.isNoDisturb.set(this.isNoDisturb)
            //是否显示更多按钮
            mViewModel.isVisMoreView.set((this.groupStatus == 3 || this.memberStatus == 3))

            if (channelType == 2) {
                //不显示二维码
                mDatabind.bvQrcode.visibility = View.GONE
            } else {
                mDatabind.bvQrcode.visibility = View.GONE
            }
        }
    }

    /**
     * Click targets bound through mDatabind.click; each action reads the fragment's ids and
     * snapshot directly.
     */
    inner class ProxyClick {
        /**
         * Opens the report page only once a snapshot exists, passing the group's own tenantId as
         * the target and myTenantId separately.
         */
        fun clickReport() {
            sGroupInfoBean?.let {
                val bundle = Bundle().apply {
                    putString("target_id_key", it.groupId)
                    putInt("target_tenant_id_key", it.tenantId)
                    putInt("target_tenant_id_key", it.tenantId)
                    putInt("report_source_key", ReportSourceType.Group.type)
                    putInt("myTenantId", this@SubscriberMoreFragment.myTenantId)
                }
                this@SubscriberMoreFragment.startContainerActivity(ReportFragment::class.java.canonicalName, bundle)
            }
        }

        /**
         * Flips the flag first so the switch moves at once, then sends the new value; for example
         * turning it on sends true, and updateGroupNoDisturbResult reverts it if the request
         * fails.
         */
        fun doDisturb() {
            mViewModel.isNoDisturb.set(!mViewModel.isNoDisturb.get())
            showLoadingExt()
            requestGroupViewModel.updateGroupNoDisturb(groupId, myTenantId, mViewModel.isNoDisturb.get())
        }

        /**
         * Always passes isLeader false; the announcement comes from the snapshot and the
         * isVisMoreView flag from the view model.
         */
        fun profile() {
            sGroupInfoBean?.let {
                val bundle = Bundle()
                bundle.putString("groupId", it.groupId)
                bundle.putBoolean("isLeader", false)
                bundle.putBoolean("isVisMoreView", mViewModel.isVisMoreView.get())
                bundle.putString("groupAnnouncement", it.announcement)
                bundle.putInt("myTenantId", myTenantId)
                startContainerActivity(UpdateSubscriptionProfileFragment::class.java.canonicalName, bundle)
            }
        }

        /**
         * The snapshot goes in as a Parcelable and can be null if no group has been loaded yet.
         */
        fun qrcode() {
            val bundle = Bundle().apply {
                putParcelable("groupInfo", sGroupInfoBean)
                putString("groupId", groupId)
                putInt("myTenantId", myTenantId)
            }
            val intent = Intent(requireActivity(), SubscriptionQRCodeActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }

        /**
         * Same extras as qrcode, but opened in the container activity rather than its own
         * activity.
         */
        fun searchHistory() {
            val bundle = Bundle().apply {
                putParcelable("groupInfo", sGroupInfoBean)
                putString("groupId", groupId)
                putInt("myTenantId", myTenantId)
            }
            startContainerActivity(MessageSearchRecordFragment::class.java.canonicalName, bundle)
        }

        /**
         * The request direction comes from starList, not from the isStar value just flipped. If
         * the list is empty or lacks the key, type is true (star); if "g1_5" is already there, it
         * is false. starKey is attached so that postChatStarResult can update starList.
         */
        fun setStar() {
            mViewModel.isStar.set(!mViewModel.isStar.get())
            val starKey = "${groupId}_${myTenantId}"
            val type = if (getEventViewModel().starList.isEmpty()) {
                true
            } else {
                !getEventViewModel().starList.contains(starKey)
            }
            requestGroupViewModel.updateAsterisk(
                mutableListOf(
                    PostChatStarReq.StarGroup(
                        imGroupId = groupId,
                        tenantId = myTenantId
                    )
                ),
                type,
                ChatSessionAsteriskTypeEnum.ChatGroup.type,
                0,
                0,
                starKey
            )
        }

        /**
         * No dialog appears without the current user's info for this tenant. On confirm, that user
         * is sent as the only member to remove, and exitGroupResult handles the cleanup.
         */
        fun unsubscribe() {
            //账号信息不能为空
            getAppViewModel().getMyUserInfo(myTenantId)?.let {
                (this@SubscriberMoreFragment.activity as AppCompatActivity).showCommonAlertDialog(
                    this@SubscriberMoreFragment.getString(R.string.unsubscribe),
                    this@SubscriberMoreFragment.getString(R.string.unsubscribe_dialog),
                    confirmListener = {
                        val members = ArrayList<CreateGroupReq.MemberBean>().apply {
                            add(
                                CreateGroupReq.MemberBean(
                                    it.userId, it.imUserId
                                )
                            )
                        }
                        requestGroupViewModel.exitGroup(groupId, myTenantId, members)
                    }
                )
            }
        }
    }
}
