/*
 * Drives the settings screen for one group chat in one tenant. It shows the group's avatar, name,
 * announcement, member grid and switches, and turns taps into requests on RequestGroupViewModel.
 * Data first comes from the local caches (SGroupManager for the group, GroupMemberManager for the
 * members), then from the server: the getBatchGroup observer stores the group, redraws the header
 * through setGroupInfo and asks for getGroupUser, whose observer caches the members and rebuilds
 * the grid in setData. The no-disturb, top and star switches flip their view-model flag before the
 * request and flip it back when the request fails. IM system messages, sync events and event-bus
 * LiveData keep the screen current, and onDestroy releases the two forever observers and the IM
 * registration.
 */
package com.android.steadywork.ui.fragment.chat

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.formatServerTimeToOther
import com.android.steadywork.app.ext.getStringWithServerTimeStamp
import com.android.steadywork.app.ext.init
import com.android.steadywork.app.ext.showBirthdayDialog
import com.android.steadywork.app.ext.showCancelDisbandDialog
import com.android.steadywork.app.ext.showCommonAlertDialog
import com.android.steadywork.app.ext.showDeleteDialog
import com.android.steadywork.app.ext.showLoadingExt
import com.android.steadywork.app.ext.showSelectPicture
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.ChatUtils
import com.android.steadywork.app.util.PreviewZoomMediaLoader
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.StrUtil
import com.android.steadywork.app.util.SyncManager
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.widget.watermaster.WaterMarkManager
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.data.model.bean.me.PreviewPictureInfo
import com.android.steadywork.data.model.bean.message.SetStarParameters
import com.android.steadywork.data.model.bean.req.CreateGroupReq
import com.android.steadywork.data.model.bean.req.PostChatStarReq
import com.android.steadywork.data.model.bean.req.SessionTopBean
import com.android.steadywork.data.model.enums.ChatSessionAsteriskTypeEnum
import com.android.steadywork.data.model.enums.ChatSessionTopTypeEnum
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.data.model.enums.ReportSourceType
import com.android.steadywork.data.model.enums.UpdateAvatarType
import com.android.steadywork.databinding.FragmentGroupChatMoreBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.activity.PreviewPictureActivity
import com.android.steadywork.ui.activity.chat.GroupChatActivity
import com.android.steadywork.ui.adapter.chat.GroupUserAdapter
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import com.android.steadywork.ui.fragment.friend.ReportFragment
import com.android.steadywork.ui.fragment.group.GroupAnnouncementListFragment
import com.android.steadywork.ui.fragment.me.PreviewPictureFragment
import com.android.steadywork.ui.fragment.message.MessageSearchRecordFragment
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.android.steadywork.viewmodel.state.GroupChatMoreViewModel
import com.im.imsdk.conversation.ConversationDeleteKey
import com.im.imsdk.conversation.ConversationKey
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.SystemMessageEvent
import com.im.imsdk.greendao.PinnedMessageDbController
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.im.imsdk.message.SyncMessageBean
import com.im.imsdk.v1.V2TIMCallback
import com.im.imsdk.v1.V2TIMManager
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import app.theme.ThemeManager
import com.previewlibrary.ZoomMediaLoader
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.network.manager.NetState
import org.json.JSONObject

/**
 * mDatabind binds the layout, and mViewModel holds the observable flags (myMemberType,
 * isNoDisturb, isTop, isStar, isVisMoreView, groupStatus, memberStatus) that the layout and every
 * click handler read.
 */
class GroupChatMoreFragment : BaseFragment<GroupChatMoreViewModel, FragmentGroupChatMoreBinding>() {

    /**
     * Scoped to this fragment through viewModels(), so the result LiveData watched in
     * createObserver answers the calls made from ProxyClick, onEvent, onResume and
     * onNetworkStateChanged.
     */
    private val requestGroupViewModel: RequestGroupViewModel by viewModels()
    /**
     * Created on first use, which is initAdapter.
     */
    private val groupUserAdapter: GroupUserAdapter by lazy { GroupUserAdapter() }

    /**
     * Holds every member in setData's sort order. The grid shows only a prefix of it, but tvNumber
     * and addGroupUser use the whole list.
     */
    private val sGroupUserList = mutableListOf<SGroupUserInfoBean>()
    /**
     * Group bean for groupId and myTenantId. It stays null until the cache or a getBatchGroup
     * result fills it, and most click handlers do nothing while it is null.
     */
    private var mSGroupInfoBean: SGroupInfoBean? = null
    private var myTenantId = 0
    /**
     * Written by the date picker, or cleared by the cancel choice, just before
     * updateGroupDissolution is called. The dissolution result reads it to choose between the set
     * and cancelled branches, so it must be assigned before the request goes out.
     */
    private var selectedDate: Date? = null

    var groupId = ""
    private var myImUserId = ""
    /**
     * Non-empty only after a picture was chosen in setAvatar; the avatar result observer applies
     * the returned URL only in that case.
     */
    private var imgPath = ""

    /**
     * Together with maxRows this gives a grid of 5 columns by 3 rows, 15 cells in all, which
     * setData fills with members plus placeholder cells.
     */
    private val spanCount = 5
    private val maxRows = 3

    /**
     * Kept as fields so onDestroy can remove the same instances that were added with
     * observeForever.
     */
    private var syncEventObserver: Observer<SyncMessageBean>? = null
    private var backToChatEventObserver: Observer<Boolean>? = null

    /**
     * Opens SelectUserFragment in join-group mode. Every current member goes into
     * MustSelectedContactsList as "imUserId_tenantId" (for example "u7_3"), and every UserInfo in
     * appViewModel.userInfoMap goes into hideUserIds as "userId_tenantId".
     */
    private fun addGroupUser() {
        val bundle = Bundle()
        bundle.putSerializable("groupId", groupId)
        bundle.putStringArray("MustSelectedContactsList", sGroupUserList.map {
            "${it.imUserId}_${it.tenantId}"
        }.toTypedArray())
        bundle.putInt("type", FriendFragmentType.JOIN_GROUP.type)
        bundle.putInt("myTenantId", myTenantId)
        val hideUserIds = ArrayList<String>()
        // The cast is to a nullable map, so a null LiveData value adds no hidden users.
        val userInfoMap = (appViewModel.userInfoMap.value as HashMap<Int, UserInfo>?)
        userInfoMap?.values?.forEach {
            hideUserIds.add("${it.userId}_${it.tenantId}")
        }
        bundle.putSerializable("hideUserIds", hideUserIds)
        bundle.putInt("orgId", 0)
        bundle.putIntArray("intersectionTenantIds", SelectUserUtils.getMyAllTenantId())
        startContainerActivity(SelectUserFragment::class.java.canonicalName, bundle)
    }

    /**
     * Maps grid clicks to actions by position, because setData appends placeholder cells after the
     * members. Example with 6 members: for memberType 2 the data holds 8 cells, where index 6
     * opens addGroupUser and index 7 opens removeGroupUser; for memberType 0 it holds 7 cells,
     * where index 6 opens addGroupUser and indexes 0–5 show the member. Clicks are ignored while
     * mSGroupInfoBean is null.
     */
    private fun initAdapter() {
        groupUserAdapter.myTenantId = myTenantId
        mDatabind.rvList.init(GridLayoutManager(context, spanCount), groupUserAdapter, false).setHasFixedSize(false)
        groupUserAdapter.setOnItemClickListener { _, _, i ->
            if (mSGroupInfoBean != null) {
                // For memberType 1 or 2 the last cell leads to removeGroupUser and the one before
                // it to addGroupUser. For other types the last cell leads to addGroupUser and the
                // one before it is a real member.
                if (i == groupUserAdapter.data.size - 1) {
                    // 添加成员（群主可以删除群成员）
                    if (mViewModel.myMemberType.get()!!.toInt() == 1 || mViewModel.myMemberType.get()!!.toInt() == 2) {
                        removeGroupUser()
                        return@setOnItemClickListener
                    } else {
                        addGroupUser()
                        return@setOnItemClickListener
                    }
                } else if (i == groupUserAdapter.data.size - 2) {
                    if (mViewModel.myMemberType.get()!!.toInt() == 1 || mViewModel.myMemberType.get()!!.toInt() == 2) {
                        addGroupUser()
                        return@setOnItemClickListener
                    } else {
                        context?.let { ChatUtils.seeGroupMemberInfo(it, groupUserAdapter.data[i]) }
                        return@setOnItemClickListener
                    }
                } else {
                    context?.let { ChatUtils.seeGroupMemberInfo(it, groupUserAdapter.data[i]) }
                }
            }
        }
    }

    /**
     * Opens GroupAllUserFragment with type 2. viewAll sends the same extras with type 1, and
     * groupType falls back to 1 when there is no bean.
     */
    private fun removeGroupUser() {
        val bundle = Bundle()
        bundle.putString("groupId", groupId)
        bundle.putInt("myTenantId", myTenantId)
        bundle.putInt("type", 2)
        bundle.putString("leaderImUserId", mSGroupInfoBean?.imUserId) // 群主的imUserId
        bundle.putInt("groupType", mSGroupInfoBean?.groupType ?: 1)
        startContainerActivity(GroupAllUserFragment::class.java.canonicalName, bundle)
    }

    /**
     * Rebuilds the member grid from a full member list. It sorts and stores the list, works out
     * this user's memberType from it, updates the dissolution row, and fills at most 15 cells
     * including placeholders.
     */
    private fun setData(list: List<SGroupUserInfoBean>) {
        sGroupUserList.clear()

        // false sorts before true, so memberType 1 comes first, then 2, then everyone else by the
        // uppercased pinyin of target, with ties broken by creationDate. For example a memberType
        // 2 member named "Zhang" precedes a memberType 0 member named "An".
        val sortedList = list.sortedWith(
            compareBy<SGroupUserInfoBean> { it.memberType != 1 }
                .thenBy { it.memberType != 2 }
                .thenBy { StrUtil.toPinyin(it.target).uppercase(Locale.ROOT) }
                .thenBy { it.creationDate })

        sGroupUserList.addAll(sortedList)

        // Reset to 0 first, so a user who is no longer listed with type 1 or 2 loses the extra
        // cells. The scan matches on myImUserId and reads the unsorted input.
        mViewModel.myMemberType.set(0)
        list.forEach {
            when (it.memberType) {
                1 -> {
                    if (myImUserId == it.imUserId) {
                        mViewModel.myMemberType.set(1)

                    }
                }
                2 -> {
                    if (myImUserId == it.imUserId) {
                        mViewModel.myMemberType.set(2)
                    }
                }
            }

        }

        // Only memberType 1 updates the dissolution row: it shows the stored date as yyyy-MM-dd
        // when hasDissolution is set, and the off text otherwise.
        mSGroupInfoBean?.let { g ->
            if (mViewModel.myMemberType.get()!!.toInt() == 1) {
                if (g.hasDissolution) {
                    // 定时解散群聊
                    mDatabind.scheduleDisbandGroup.setRightText(g.dissolutionDate.getStringWithServerTimeStamp(outPattern = "yyyy-MM-dd") ?: "")
                } else {
                    // 定时解散群聊
                    mDatabind.scheduleDisbandGroup.setRightText(getString(R.string.schedule_disband_group_off))
                }
            }
        }

        // Counts every member, not just those shown in the grid.
        mDatabind.tvNumber.text = sGroupUserList.size.toString()

        val gridMembers = mutableListOf<SGroupUserInfoBean>()

        // memberType 1 or 2 reserves two placeholder cells, so at most 13 members are shown; other
        // types reserve one cell and show at most 14. Example: 20 members and memberType 2 gives
        // the first 13 sorted members plus 2 empty beans, 15 cells in all.
        if (mViewModel.myMemberType.get()!!.toInt() == 1 || mViewModel.myMemberType.get()!!.toInt() == 2) {
            if (sGroupUserList.size > spanCount * maxRows - 2) {
                gridMembers.addAll(sGroupUserList.subList(0, spanCount * maxRows - 2)) // 包含添加和删除成员
            } else {
                gridMembers.addAll(sGroupUserList)
            }

            // The extra placeholder cell that only memberType 1 or 2 gets.
            gridMembers.add(SGroupUserInfoBean())

        } else {
            if (sGroupUserList.size > spanCount * maxRows - 1) {
                gridMembers.addAll(sGroupUserList.subList(0, spanCount * maxRows - 1))
            } else {
                gridMembers.addAll(sGroupUserList)
            }
        }
        // The placeholder cell added for every member type; it is always the last cell.
        gridMembers.add(SGroupUserInfoBean())

        // Hands the adapter the member type computed above, so it matches the layout of the
        // placeholder cells.
        groupUserAdapter.myMemberType = mViewModel.myMemberType.get()!!

        groupUserAdapter.isExternalGroup = gridMembers.any { it.tenantId != 0 && it.tenantId != myTenantId }
        groupUserAdapter.setList(gridMembers)
    }


    /**
     * Copies the bean into the flags and views. When the bean is null it asks the server instead
     * (third argument true, while the other getBatchGroup calls pass false), and the batch
     * observer calls this method again once a matching group arrives.
     */
    private fun setGroupInfo() {
        mSGroupInfoBean?.let { g ->
            mViewModel.groupStatus.set(g.groupStatus)
            mViewModel.memberStatus.set(g.memberStatus)
            // The avatar and its arrow change only when the group has an avatar; otherwise the
            // views keep their previous state.
            if (!g.groupAvatar.isNullOrEmpty()) {
                mDatabind.ivAvatar.setGroupInfo(g)
                mDatabind.ivAvatarNext.visibility = View.VISIBLE
            }

            if (!g.groupName.isNullOrEmpty()) {
                // isDefaultName 0 shows the not_set_name text instead of the stored name, and
                // setName sends an empty name in the same case.
                if (g.isDefaultName == 0) {
                    mDatabind.bvName.setRightText(getString(R.string.not_set_name))
                } else {
                    mDatabind.bvName.setRightText(g.groupName)
                }
                mDatabind.bvName.isShowRightIcon(View.VISIBLE)
            }
            mDatabind.button.text = getString(R.string.exit_group)
            // The disband label replaces the exit label only in a review build when the bean's
            // imUserId equals its myImUserId.
            if (App.isReviewVersion && g.imUserId == g.myImUserId) {
                mDatabind.button.text = getString(R.string.disband_the_group_chat)
            }

            mDatabind.tvAnnouncement.text = if (g.announcementMessage.isNullOrEmpty()) {
                // 未设置
                getString(R.string.not_set)
            } else {
                TUIChatUtils.attachmentTextToGroupNotice(g.announcementMessage)
            }

            // 免打扰
            mViewModel.isNoDisturb.set(g.isNoDisturb)
            // True when either groupStatus or memberStatus is 3. announcement, setAvatar and
            // setName pass it on or use it to limit editing.
            mViewModel.isVisMoreView.set(g.groupStatus == 3 || g.memberStatus == 3)
            // The star key has the form "groupId_tenantId", the same form setStar sends and the
            // star result adds or removes.
            mViewModel.isStar.set(eventViewModel.starList.contains("${g.groupId}_${myTenantId}"))

            mViewModel.isTop.set(g.isTop)
        } ?: run {
            requestGroupViewModel.getBatchGroup(mutableListOf(groupId), myTenantId, true)
        }
    }

    /**
     * Observers registered with this follow the fragment lifecycle. The syncEvent and
     * backToChatEvent observers use observeForever and stay active until onDestroy removes them.
     */
    override fun createObserver() {
        super.createObserver()
        // The watermark is drawn again on every emission so the background follows the current
        // choice.
        eventViewModel.seleWaterMark.observe(this) {
            WaterMarkManager.getInstance().setViewToBackground(1, mDatabind.waterView)
        }

        requestGroupViewModel.getGroupUserResult.observe(this) { resultState ->
            parseState(resultState, {
                // The member cache is updated from the server list before the grid is rebuilt from
                // that same list.
                GroupMemberManager.insertWithDiff(groupId, it, myTenantId)
                setData(it)
            }, {
                showToast(it)
            })
        }

        // The request's attached parameter is taken as the new avatar URL. It is shown and saved
        // into the cached group, but only if a picture was chosen on this screen.
        requestGroupViewModel.updateGroupAvatarResult.observe(this) { resultState ->
            parseStateAndRequestAttachedParameters(resultState, { _, requestAttachedParameters ->
                if (imgPath.isNotEmpty()) {
                    val avatarUrl = requestAttachedParameters as String
                    mDatabind.ivAvatar.setGroupImageHeaderUrl(avatarUrl)
                    mSGroupInfoBean?.apply {
                        groupAvatar = avatarUrl
                        SGroupManager.savaSGroupInfo(this)
                    }
                }
            }, { appException, _ ->
                showToast(appException)
            })
        }

        requestGroupViewModel.getBatchGroupResult.observe(this) { resultState ->
            parseState(resultState, { list ->
                if (list.isNotEmpty()) {
                    // Only the entry for myTenantId is used; if there is none, nothing changes.
                    // Otherwise the whole list is saved, the header is redrawn and members are
                    // requested, so every getBatchGroup call also refreshes the grid.
                    list.firstOrNull {
                        it.tenantId == myTenantId
                    }?.let {
                        mSGroupInfoBean = it
                        SGroupManager.savaSGroupInfo(list, 77)
                        setGroupInfo()
                        requestGroupViewModel.getGroupUser(mutableListOf(it.groupId), myTenantId)

                    }
                }
            }, { appException ->
                showToast(appException)
            })
        }

        // Cleanup runs in onEmpty while onSuccess does nothing. The local group, its members, its
        // messages and its conversation are removed first, then the events are posted, and the
        // page closes last.
        requestGroupViewModel.exitGroupResult.observe(this) { resultState ->
            parseState(resultState, onError = {
                showToast(it)
            }, onSuccess = {}, onEmpty = {
                SGroupManager.deleteGroup(groupId, myTenantId)
                // 同时删除群成员
                GroupMemberManager.removeByGroupId(groupId, myTenantId)
                // 同时删除聊天记录
                GroupMessageDbController.getInstance().delete(groupId, myImUserId)
                // 同时删除会话
                V2TIMManager.getConversationManager().removeConversation(groupId, myTenantId)
                eventViewModel.deleteConversation.value = ConversationDeleteKey(groupId, myTenantId, true)
                // 结束群聊界面
                eventViewModel.removeGroupFromList.value = ConversationKey(groupId, myTenantId)
                appViewModel.messagePageFinish.value = true
                closePager()
            })
        }

        // An error flips back the switch that doDisturb turned early. An empty result saves the
        // new value into the bean and broadcasts it.
        requestGroupViewModel.updateGroupNoDisturbResult.observe(this) { resultState ->
            parseState(resultState, onError = { appException ->
                showToast(appException)
                mViewModel.isNoDisturb.set(!mViewModel.isNoDisturb.get())
            }, onSuccess = {}, onEmpty = {
                mSGroupInfoBean?.let {
                    it.isNoDisturb = mViewModel.isNoDisturb.get()
                    SyncManager.syncDisturbChangeMessage(
                        it.isNoDisturb, it.groupId, myImUserId = appViewModel.getMyImUserIdByTenantId(myTenantId)
                    )
                    SGroupManager.savaSGroupInfo(it)
                }
            })
        }

        // On error the isStar flag turned by setStar is restored. On success starList is updated
        // and the change is broadcast.
        requestGroupViewModel.postChatStarResult.observe(this) { resultState ->
            parseStateAndRequestAttachedParameters(resultState, onError = { _, _ ->
                mViewModel.isStar.set(!mViewModel.isStar.get())
            }, onSuccess = { _, rap ->
                val starParameters = rap as SetStarParameters
                if (starParameters.isAsterisk) {
                    // An empty starKey is never added, while removal runs whatever the key holds.
                    if (!TextUtils.isEmpty(starParameters.starKey)) {
                        eventViewModel.starList.add(starParameters.starKey)
                    }
                } else {
                    eventViewModel.starList.remove(starParameters.starKey)
                }
                if (starParameters.asteriskGroups.isNotEmpty()) {
                    // Only the first star group is broadcast. Type 16 is built for star and 17 for
                    // unstar, the same values the sync observer below reacts to; the local
                    // myImUserId here comes from that group's tenantId.
                    val starGroup = starParameters.asteriskGroups.first()
                    val myImUserId = TenantImUserIdMapping.getImUserIdByTenantId(starGroup.tenantId)
                    val syncBean = ChatMessageBuilder.buildSyncMessageBean(
                        if (starParameters.isAsterisk) 16 else 17,
                        myImUserId, starGroup.imGroupId
                    )
                    eventViewModel.syncEvent.postValue(syncBean)

                    SyncManager.syncConversationStarMessage(starGroup.imGroupId, myImUserId!!, starParameters.isAsterisk)
                }
            })
        }

        // The branch depends on selectedDate, which the picker or cancel handler set before the
        // request. A date marks the group for dissolution and shows it as yyyy-MM-dd; null clears
        // the flag and the date.
        requestGroupViewModel.updateGroupDissolutionResult.observe(this) { resultState ->
            parseState(resultState, onError = {
                showToast(it)
            }, onSuccess = {}, onEmpty = {
                mSGroupInfoBean?.let { g ->
                    val date = selectedDate
                    if (date != null) {
                        g.hasDissolution = true
                        g.dissolutionDate = date.toTimeStampString()
                        mDatabind.scheduleDisbandGroup.setRightText(g.dissolutionDate.formatServerTimeToOther(outPattern = "yyyy-MM-dd") ?: "")
                        ToastUtil.showToast(getString(R.string.group_auto_disband_set_success, g.dissolutionDate.formatServerTimeToOther(outPattern = "yyyy-MM-dd")))
                    } else {
                        g.hasDissolution = false
                        g.dissolutionDate = ""
                        mDatabind.scheduleDisbandGroup.setRightText(getString(R.string.schedule_disband_group_off))
                        ToastUtil.showToast(getString(R.string.cancelled_success))
                    }
                    SGroupManager.savaSGroupInfo(g)
                }
            })
        }

        // Handles sync types 8, 9, 16 and 17 and ignores all others. The top change sends types 1
        // and 2, and the star change sends 16 and 17.
        syncEventObserver = Observer {
            when (it.syncType) {
                8 -> { //免打扰
                    // syncContent must be a JSON object here, since JSONObject throws
                    // JSONException otherwise. A match needs a groupId equal to this group, the
                    // same tenant, and no imUserId key.
                    val j = JSONObject(it.syncContent)
                    if (j.has("groupId") && j.getString("groupId") == groupId && it.myTenantId == myTenantId && !j.has("imUserId")) {
                        mViewModel.isNoDisturb.set(true)
                    }
                }

                9 -> { //取消免打扰
                    val j = JSONObject(it.syncContent)
                    if (j.has("groupId") && j.getString("groupId") == groupId && it.myTenantId == myTenantId && !j.has("imUserId")) {
                        mViewModel.isNoDisturb.set(false)
                    }
                }

                // For types 16 and 17 syncContent is the bare group id, and applicationType must
                // be 0.
                16 -> {
                    // 群聊标注
                    if (it.applicationType == 0 && it.syncContent == groupId && it.myTenantId == myTenantId) {
                        mViewModel.isStar.set(true)
                    }
                }

                17 -> {
                    // 群聊标注取消
                    if (it.applicationType == 0 && it.syncContent == groupId && it.myTenantId == myTenantId) {
                        mViewModel.isStar.set(false)
                    }
                }
            }
        }
        // observeForever keeps delivering while the fragment is stopped; onDestroy removes it.
        syncEventObserver?.let {
            eventViewModel.syncEvent.observeForever(it)
        }

        // For noticeType 2 or 4 the group is reloaded from the cache and redrawn inside
        // mainHandler.post; nothing happens if mainHandler is null.
        eventViewModel.groupSetSystemMsg.observe(this) {
            if (it.noticeType == 2 || it.noticeType == 4) {
                mainHandler?.post {
                    mSGroupInfoBean = SGroupManager.getGroupInfo(groupId, myTenantId, 78)
                    setGroupInfo()
                }
            }
        }

        // A true value closes this page; false is ignored.
        backToChatEventObserver = Observer {
            if (it) {
                closePager()
            }
        }
        eventViewModel.backToChatEvent.observeForever(backToChatEventObserver!!)

        // On error the isTop flag turned by setTop is restored. On success the new value is saved
        // and broadcast as sync type 1 when isTop is true and 2 when false.
        requestGroupViewModel.postChatTopResult.observe(this) { resultState ->
            parseState(resultState, onError = { appException ->
                showToast(appException)
                mViewModel.isTop.set(!mViewModel.isTop.get())
            }, onSuccess = {
                mSGroupInfoBean?.also { g ->
                    g.isTop = mViewModel.isTop.get()
                    SGroupManager.savaSGroupInfo(g)
                    val syncBean = ChatMessageBuilder.buildSyncMessageBean(
                        if (mViewModel.isTop.get()) 1 else 2,
                        appViewModel.getMyImUserIdByTenantId(myTenantId),
                        g.groupId
                    )
                    eventViewModel.syncEvent.postValue(syncBean)
                    SyncManager.syncConversationTopMessage(
                        g.groupId, appViewModel.getMyImUserIdByTenantId(myTenantId), mViewModel.isTop.get()
                    )
                }
            })
        }
    }


    /**
     * Draws from the local caches so the screen has content before any network answer; onResume
     * then asks the server.
     */
    override fun initData() {
        super.initData()
        setGroupInfo()
        setData(GroupMemberManager.searchByGroupId(groupId, myTenantId))
    }

    /**
     * Reads the arguments before initAdapter, so the adapter gets the real myTenantId, and
     * registers for IM events last.
     */
    override fun initView(savedInstanceState: Bundle?) {
        (ZoomMediaLoader.getInstance().getLoader() as PreviewZoomMediaLoader).setDefultHeader(R.drawable.group_default_avatar)
        mDatabind.titleLayout.titleLayout.init(
            resources.getString(R.string.more), "chat_nav_back.png", "", {
                closePager()
            }, {

            },
            titleColor = ThemeManager.getInstance().currentTheme.textPrimaryColor,
            background = ThemeManager.getInstance().currentTheme.titleBgColor,
        )
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        WaterMarkManager.getInstance().setViewToBackground(1, mDatabind.waterView)
        arguments?.let {
            groupId = it.getString("groupId").toString()
            myTenantId = it.getInt("myTenantId", 0)
            // Maps the tenant to this user's IM id; onEvent, setData and deleteChatHistory compare
            // against this value.
            myImUserId = TenantImUserIdMapping.getImUserIdByTenantId(myTenantId)
            // A cache miss leaves the bean null, so the setGroupInfo call below falls through to a
            // server request.
            mSGroupInfoBean = SGroupManager.getGroupInfo(groupId, myTenantId, 76)
            (mViewModel.isStar.set(eventViewModel.starList.contains("${groupId}_${myTenantId}")))
            setGroupInfo()
        }
        initAdapter()
        // Makes onEvent receive SystemMessageEvent; onDestroy undoes it.
        IMEventManager.register(this)
    }

    /**
     * Bound as mDatabind.click, so the layout calls these handlers directly.
     */
    inner class ProxyClick {
        /**
         * The dialog offers setting or cancelling. Setting opens a date picker that runs from
         * tomorrow to one year ahead and starts at tomorrow; cancelling sends an empty date. Both
         * paths store selectedDate first for the result observer.
         */
        fun scheduleDisbandGroup() {
            mSGroupInfoBean?.let { g ->
                showCancelDisbandDialog(g.hasDissolution, getString(R.string.cancel_schedule_disband_group), {
                    val instanceMin = Calendar.getInstance().apply {
                        add(Calendar.DATE, +1)
                    }
                    val instanceMax = Calendar.getInstance().apply {
                        add(Calendar.YEAR, +1)
                    }
                    val instance = Calendar.getInstance().apply {
                        add(Calendar.DATE, +1)
                    }
                    showBirthdayDialog(getString(R.string.choose_date), instanceMin, instanceMax, instance, { date, _ ->
                        selectedDate = date
                        // The chosen date is sent as yyyy-MM-dd, and the picker dialog is
                        // dismissed only after the request has been made.
                        requestGroupViewModel.updateGroupDissolution(g.groupId, date!!.toTimeStampString("yyyy-MM-dd"), myTenantId)
                        it?.dismiss()
                    })
                }, {
                    selectedDate = null
                    requestGroupViewModel.updateGroupDissolution(g.groupId, "", myTenantId)
                })

            }
        }


        /**
         * Passes the current member type so the next screen can decide what is allowed.
         */
        fun groupManager() {
            val bundle = Bundle()
            bundle.putInt("groupMember", mViewModel.myMemberType.get()!!.toInt())
            bundle.putString("groupId", groupId)
            bundle.putInt("myTenantId", myTenantId)
            startContainerActivity(GroupManagerFragment::class.java.canonicalName, bundle)
        }


        /**
         * Does nothing until the group bean is loaded.
         */
        fun announcement() { // 群公告
            mSGroupInfoBean?.let { g ->
                val bundle = Bundle()
                bundle.putString("groupId", g.groupId)
                bundle.putInt("groupMember", mViewModel.myMemberType.get()!!.toInt())
                bundle.putBoolean("isVisMoreView", mViewModel.isVisMoreView.get())
                bundle.putInt("myTenantId", myTenantId)
                startContainerActivity(GroupAnnouncementListFragment::class.java.canonicalName, bundle)
            }
        }

        /**
         * Does nothing when no user info exists for myTenantId. memberType 1 in a review build
         * gets a two-choice disband dialog; everyone else gets a plain exit confirmation.
         */
        fun signOut() {
            (appViewModel.getMyUserInfo(myTenantId)?.let {
                if (mViewModel.myMemberType.get()!!.toInt() == 1 && App.isReviewVersion) {
                    showDeleteDialog(
                        resources.getString(R.string.confirm_disband_group_and_clear_message), arrayOf(
                            resources.getString(R.string.only_dismiss_group), resources.getString(R.string.disband_and_clear)
                        )
                    ) { pos: Int ->
                        val memberList = ArrayList<CreateGroupReq.MemberBean>()
                        memberList.add(CreateGroupReq.MemberBean(it.userId, it.imUserId!!))
                        // pos 0 (the only_dismiss_group choice) sends true as the fourth argument,
                        // and the fifth is always true.
                        requestGroupViewModel.exitGroup(groupId, myTenantId, memberList, pos == 0, true)
                    }
                } else {
                    (activity as AppCompatActivity).showCommonAlertDialog(getString(R.string.hint), getString(R.string.exit_group_alert), confirmListener = {


                        val memberList: ArrayList<CreateGroupReq.MemberBean> = ArrayList()
                        memberList.add(CreateGroupReq.MemberBean(it.userId, it.imUserId))
                        requestGroupViewModel.exitGroup(groupId, myTenantId, memberList)
                    })
                }

            })
        }

        /**
         * With an existing group avatar it opens the preview. Without one, any member type other
         * than 0 may pick a new picture; memberType 0 gets no action.
         */
        fun setAvatar() {
            if (mSGroupInfoBean == null) return
            val fragmentActivity = activity ?: return

            if (mSGroupInfoBean != null) {
                if (!mSGroupInfoBean?.groupAvatar.isNullOrEmpty()) {
                    val bundle = Bundle()
                    bundle.putInt("myTenantId", myTenantId)
                    bundle.putInt("from", UpdateAvatarType.GroupAvatar.type)
                    bundle.putString("groupId", groupId)
                    bundle.putInt("groupType", 1)
                    // The preview's right button appears only for memberType 1 or 2, and never
                    // when isVisMoreView is true.
                    if (mViewModel.isVisMoreView.get()) {
                        bundle.putBoolean("hasRightBtn", false)
                    } else {
                        if (mViewModel.myMemberType.get()!!.toInt() == 1 || mViewModel.myMemberType.get()!!.toInt() == 2) {
                            bundle.putBoolean("hasRightBtn", true)
                        } else {
                            bundle.putBoolean("hasRightBtn", false)
                        }
                    }
                    // The preview shows the bean's avatar field at index 0, with no dragging and a
                    // dot indicator.
                    com.previewlibrary.GPreviewBuilder.from(fragmentActivity).to(PreviewPictureActivity::class.java, bundle)
                        .setSingleData(PreviewPictureInfo(mSGroupInfoBean!!.avatar))
                        .setUserFragment(PreviewPictureFragment::class.java).setCurrentIndex(0)
                        .setDrag(false).setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Dot).start()
                } else {
                    if (mViewModel.myMemberType.get()!!.toInt() != 0) {
                        // Choice 1 uses photographCrop and choice 2 uses selectSingleCrop. Both
                        // store imgPath before uploading, so the avatar result will apply the URL.
                        fragmentActivity.showSelectPicture {
                            when (it) {
                                1 -> {
                                    SelectPicUtil.photographCrop(fragmentActivity) {
                                        imgPath = it
                                        requestGroupViewModel.updateGroupAvatar(groupId, it, myTenantId)
                                    }
                                }

                                2 -> {
                                    SelectPicUtil.selectSingleCrop(fragmentActivity) {
                                        imgPath = it
                                        requestGroupViewModel.updateGroupAvatar(groupId, it, myTenantId)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Opens the rename screen with the group's type and current name.
         */
        fun setName() {
            mSGroupInfoBean?.let { g ->
                val bundle = Bundle()
                bundle.putString("groupId", g.groupId)
                bundle.putInt("groupType", g.groupType)
                // A default name is sent as empty, matching the not_set_name display.
                bundle.putString("groupName", if (g.isDefaultName == 0) "" else g.groupName)
                // 群管理 ==》设置群名 无权限
                bundle.putBoolean("isVisMoreView", mViewModel.myMemberType.get()!!.toInt() == 0 || mViewModel.isVisMoreView.get())
                bundle.putInt("myTenantId", myTenantId)
                startContainerActivity(UpdateGroupNameFragment::class.java.canonicalName, bundle)
            }
        }


        /**
         * Flips isTop before the request, and the result observer reverts it on error. It uses the
         * bean's own tenantId.
         */
        fun setTop() {
            mSGroupInfoBean?.let {
                mViewModel.isTop.set(!mViewModel.isTop.get())
                requestGroupViewModel.batchPostChatTop(
                    mutableListOf(SessionTopBean(it.groupId, it.tenantId)), ChatSessionTopTypeEnum.ChatGroup.type, mViewModel.isTop.get()
                )
            }
        }


        /**
         * Lists all members; this is the same screen removeGroupUser opens, with type 1 instead of
         * 2.
         */
        fun viewAll() {
            val bundle = Bundle()
            bundle.putString("groupId", groupId)
            bundle.putInt("myTenantId", myTenantId)
            bundle.putInt("type", 1)
            bundle.putString("leaderImUserId", mSGroupInfoBean?.imUserId) // 群主的imUserId
            bundle.putInt("groupType", mSGroupInfoBean?.groupType ?: 1)
            startContainerActivity(GroupAllUserFragment::class.java.canonicalName, bundle)
        }

        /**
         * Flips the switch before the request; the result observer reverts it on error.
         */
        fun doDisturb() { // 免打扰
            mViewModel.isNoDisturb.set(!mViewModel.isNoDisturb.get())
            showLoadingExt()
            requestGroupViewModel.updateGroupNoDisturb(groupId, myTenantId, mViewModel.isNoDisturb.get())
        }


        /**
         * The request direction comes from starList, not from the flag just flipped. Example: if
         * "g1_3" is in starList, isAsterisk is false and the group is unstarred.
         */
        fun setStar() {
            mViewModel.isStar.set(!mViewModel.isStar.get())
            val starKey = "${groupId}_$myTenantId"
            val isAsterisk = eventViewModel.starList.isEmpty() || !eventViewModel.starList.contains(starKey)
            requestGroupViewModel.updateAsterisk(
                mutableListOf(PostChatStarReq.StarGroup(groupId, myTenantId)), isAsterisk, ChatSessionAsteriskTypeEnum.ChatGroup.type, 0, 0, starKey
            )
        }

        /**
         * Builds the ContainerActivity intent itself with the fragment name and bundle extras.
         * Pinned ids are read for groupId only, and an empty list gives an empty array.
         */
        fun clickPin() {
            val contentIntent = Intent(requireContext(), ContainerActivity::class.java)
            contentIntent.putExtra("fragment", PinMessageFragment::class.java.canonicalName)
            val bundle = Bundle()
            val messageIds = mutableListOf<Long>()
            PinnedMessageDbController.getInstance().getList(groupId).forEach {
                messageIds.add(it.messageId)
            }
            bundle.putLongArray("msgIds", messageIds.stream().mapToLong { it }.toArray())
            bundle.putInt("myTenantId", myTenantId)
            bundle.putInt("groupType", 1)
            bundle.putString("groupId", groupId)
            bundle.putString("myImUserId", myImUserId)
            contentIntent.putExtra("bundle", bundle)
            startActivity(contentIntent)
        }

        /**
         * Nothing happens without an attached activity.
         */
        fun deleteChatHistory() {
            if (activity != null) {
                // Only when the group's imUserId equals myImUserId are two choices shown, and
                // index 0 clears for everyone. A null bean gives false here, which leads to the
                // single-choice dialog.
                if (mSGroupInfoBean?.imUserId.equals(myImUserId)) {
                    showDeleteDialog(
                        resources.getString(R.string.confirm_delete_all_message), arrayOf(
                            resources.getString(R.string.delete_for_everyone), resources.getString(R.string.delete_for_me)
                        )
                    ) { index ->
                        V2TIMManager.getMessageManager().clearGroupHistoryMessage(
                            groupId, myImUserId, index == 0, appViewModel.getMyUserInfo(myTenantId)?.nickName,
                            ProxyClickDeleteCallback()
                        )
                    }
                } else {
                    // There is only one choice, so the index is ignored and false is always
                    // passed.
                    showDeleteDialog(
                        resources.getString(R.string.confirm_delete_all_message), arrayOf(
                            resources.getString(R.string.delete_for_me)
                        )
                    ) { _ ->
                        V2TIMManager.getMessageManager()
                            .clearGroupHistoryMessage(groupId, myImUserId, false, appViewModel.getMyUserInfo(myTenantId)?.nickName, ProxyClickDeleteCallback())
                    }
                }
            }
        }

        /**
         * Callback shared by both clear-history dialogs.
         */
        inner class ProxyClickDeleteCallback : V2TIMCallback {
            override fun onSuccess() {
                ToastUtil.showToast("清空成功")
                // The page closes only after the history was cleared. On error the message is
                // shown and the page stays open. As on the 1:1 page, the chat under it closes
                // through the finishActivity event (posted: the engine answers on its own thread).
                eventViewModel.finishActivity.postValue(GroupChatActivity::class.java.simpleName)
                mainHandler?.post {
                    closePager()
                }
            }

            override fun onError(code: Int, desc: String?) {
                // A null description shows an empty toast, and the page stays open.
                ToastUtil.showToast(desc.orEmpty())
            }

        }


        /**
         * Reports the group under its own tenantId and sends myTenantId as a separate extra.
         */
        fun clickReport() {
            mSGroupInfoBean?.let {
                val bundle = Bundle()
                bundle.putString("target_id_key", it.groupId)
                bundle.putInt("target_tenant_id_key", it.tenantId)
                bundle.putInt("report_source_key", ReportSourceType.Group.type)
                bundle.putInt("myTenantId", myTenantId)
                startContainerActivity(ReportFragment::class.java.canonicalName, bundle)
            }

        }

        fun searchHistory() {
            val bundle = Bundle()
            // The bean is put in even when it is null.
            bundle.putParcelable("groupInfo", mSGroupInfoBean)

            bundle.putString("groupId", groupId)
            bundle.putInt("myTenantId", myTenantId)
            startContainerActivity(MessageSearchRecordFragment::class.java.canonicalName, bundle)
        }
    }


    /**
     * Reacts only to events for this groupId and myTenantId. Several branches set myMemberType at
     * once and then call getBatchGroup; its observer fetches members, and setData recomputes
     * myMemberType from the new list.
     */
    fun onEvent(event: SystemMessageEvent) {
        if (event.groupId == groupId && event.myTenantId == myTenantId) {
            when (event.systemMessageBean.noticeType) {
                19, 20 -> {
                    // A null or empty user list closes the page, as does a list that contains this
                    // user. Any other list refreshes both the members and the group.
                    if (!event.systemMessageBean.userInfos.isNullOrEmpty()) {
                        if (event.systemMessageBean.userInfos.any {
                                it.userId == myImUserId
                            }) {
                            closePager()
                        } else {
                            requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
                            requestGroupViewModel.getBatchGroup(mutableListOf(groupId), myTenantId, false)
                        }
                    } else {
                        closePager()
                    }
                }

                24 -> {
                    // Listing this user sets memberType 2; the group is refreshed either way.
                    if (event.systemMessageBean.userInfos.any { it.userId == myImUserId }) {
                        mViewModel.myMemberType.set(2)
                    }
                    requestGroupViewModel.getBatchGroup(mutableListOf(groupId), myTenantId, false)

                }

                25 -> {
                    // Listing this user sets memberType 0; the group is refreshed either way.
                    if (event.systemMessageBean.userInfos.any { it.userId == myImUserId }) {
                        mViewModel.myMemberType.set(0)
                    }
                    requestGroupViewModel.getBatchGroup(mutableListOf(groupId), myTenantId, false)

                }

                1, 3 -> {
                    // Runs inside mainHandler.post. If this user sent the notice the page closes;
                    // otherwise type 3 also refreshes members, and both types reload the group
                    // from the cache and the server.
                    mainHandler?.post {
                        if (event.systemMessageBean.fromId == myImUserId) {
                            closePager()
                        } else {
                            if (event.systemMessageBean.noticeType == 3) {
                                requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
                            }
                            requestGroupViewModel.getBatchGroup(mutableListOf(groupId), myTenantId, false)
                            mSGroupInfoBean = SGroupManager.getGroupInfo(groupId, myTenantId, 75)
                            setGroupInfo()
                        }
                    }
                }

                5 -> {
                    // The sender drops to memberType 0, and a listed user rises to 1. If this user
                    // is neither, the type is left as it was.
                    if (myImUserId == event.systemMessageBean.fromId) {
                        mViewModel.myMemberType.set(0)
                    } else if (event.systemMessageBean.userInfos.any { it.userId == myImUserId }) {
                        mViewModel.myMemberType.set(1)
                    }
                    requestGroupViewModel.getBatchGroup(mutableListOf(groupId), myTenantId, false)

                }

                // Both members and the group are refreshed.
                2, 4 -> {
                    requestGroupViewModel.getGroupUser(mutableListOf(groupId), myTenantId)
                    requestGroupViewModel.getBatchGroup(mutableListOf(groupId), myTenantId, false)

                }

                6 -> {
                    // Updates the cached bean's name and the name row inside mainHandler.post.
                    mainHandler?.post {
                        mSGroupInfoBean?.also {
                            it.groupName = event.systemMessageBean.extendValue.groupName
                        }
                        mDatabind.bvName.setRightText(event.systemMessageBean.extendValue.groupName)
                        mDatabind.bvName.isShowRightIcon(View.VISIBLE)
                    }
                }

                7 -> {
                    // Shows and caches the new avatar URL inside mainHandler.post.
                    mainHandler?.post {
                        mDatabind.ivAvatar.setGroupImageHeaderUrl(event.systemMessageBean.extendValue.groupAvatar)
                        mDatabind.ivAvatarNext.visibility = View.VISIBLE
                        mSGroupInfoBean?.also {
                            it.groupAvatar = event.systemMessageBean.extendValue.groupAvatar
                        }

                    }
                }

                8 -> {
                    // Stores the announcement into the bean and shows not_set when it is empty,
                    // inside mainHandler.post and only when the bean exists.
                    mainHandler?.post {
                        mSGroupInfoBean?.also {
                            // 更新本地
                            it.announcement = event.systemMessageBean.extendValue.groupAnnouncement
                            mDatabind.tvAnnouncement.text = if (it.announcement.isNullOrEmpty()) {
                                // 未设置
                                getString(R.string.not_set)
                            } else {
                                TUIChatUtils.attachmentTextToGroupNotice(it.announcement)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onNetworkStateChanged(netState: NetState) {
        super.onNetworkStateChanged(netState)
        // A restored connection refetches the group, and the batch observer then refreshes members
        // too.
        if (netState.isSuccess) {
            requestGroupViewModel.getBatchGroup(mutableListOf(groupId), myTenantId, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so changes made on screens opened from here show up on return.
        requestGroupViewModel.getBatchGroup(mutableListOf(groupId), myTenantId, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the IM registration and both forever observers; without this they would keep
        // calling into a destroyed fragment.
        IMEventManager.unregister(this)
        syncEventObserver?.let {
            eventViewModel.syncEvent.removeObserver(it)
        }
        backToChatEventObserver?.let {
            eventViewModel.backToChatEvent.removeObserver(it)
        }
    }
}
