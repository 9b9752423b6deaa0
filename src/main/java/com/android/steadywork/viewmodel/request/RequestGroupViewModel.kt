/*
 * Exposes group, conversation and enterprise operations to the UI as one ViewModel. Each public
 * method wraps a suspend helper call in the library's request function, and that function reports
 * loading, success or error into one of the UnPeekLiveData result fields. Arguments flow from the
 * caller into the helper, and the outcome comes back only through a field, so a screen observes a
 * field and calls the matching method. Several methods share one result field. Many also hand
 * request a trailing extra value beside the call, such as the event, push or bean that started it.
 * The two private functions at the end build the do-not-disturb body that both
 * updateGroupNoDisturb overloads send.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.friend.InviteGroupMemberAgreeBean
import com.android.steadywork.data.model.bean.friend.InviteGroupMemberBean
import com.android.steadywork.data.model.bean.friend.InviteInfoBean
import com.android.steadywork.data.model.bean.friend.Member
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.data.model.bean.message.SetStarParameters
import com.android.steadywork.data.model.bean.req.AddGroupManagerReq
import com.android.steadywork.data.model.bean.req.CreateGroupReq
import com.android.steadywork.data.model.bean.req.CreateTenantGroupReq
import com.android.steadywork.data.model.bean.req.PostChatStarReq
import com.android.steadywork.data.model.bean.req.SaveCompanyOrderReq
import com.android.steadywork.data.model.bean.req.SessionTopBean
import com.android.steadywork.data.model.bean.req.UpdateGroupNoDisturbReq
import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.resp.ChatSessionResp
import com.android.steadywork.data.model.bean.resp.GetGroupAnnouncementResp
import com.android.steadywork.data.model.bean.resp.JoinGroupResp
import com.android.steadywork.data.model.bean.subscription.CreateGroupResp
import com.im.imsdk.bean.message.SystemMessageBean
import com.im.imsdk.event.CustomerServiceEvent
import com.im.imsdk.push.PushBean
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState
import com.android.steadywork.viewmodel.request.agreeInviteGroupMember as agreeInviteGroupMemberRequest
import com.android.steadywork.viewmodel.request.batchPostChatTop as batchPostChatTopRequest
import com.android.steadywork.viewmodel.request.batchUpdateGroupNoDisturb as batchUpdateGroupNoDisturbRequest
import com.android.steadywork.viewmodel.request.createFriendGroup as createFriendGroupRequest
import com.android.steadywork.viewmodel.request.createGroup as createGroupRequest
import com.android.steadywork.viewmodel.request.deleteInviteGroupMember as deleteInviteGroupMemberRequest
import com.android.steadywork.viewmodel.request.exitGroup as exitGroupRequest
import com.android.steadywork.viewmodel.request.getBatchGroupAndToChat2 as getBatchGroupAndToChat2Request
import com.android.steadywork.viewmodel.request.getBatchGroupByCustomerServiceChanged as getBatchGroupByCustomerServiceChangedRequest
import com.android.steadywork.viewmodel.request.getBatchGroupByPush as getBatchGroupByPushRequest
import com.android.steadywork.viewmodel.request.getBatchGroup as getBatchGroupRequest
import com.android.steadywork.viewmodel.request.getFileAssistant as getFileAssistantRequest
import com.android.steadywork.viewmodel.request.getGroupAnnouncement as getGroupAnnouncementRequest
import com.android.steadywork.viewmodel.request.getGroupUser as getGroupUserRequest
import com.android.steadywork.viewmodel.request.getInviteGroupMemberList as getInviteGroupMemberListRequest
import com.android.steadywork.viewmodel.request.getJoinGroupMembersDetail as getJoinGroupMembersDetailRequest
import com.android.steadywork.viewmodel.request.getMyGroup as getMyGroupRequest
import com.android.steadywork.viewmodel.request.getUserInfo as getUserInfoRequest
import com.android.steadywork.viewmodel.request.joinGroup as joinGroupRequest
import com.android.steadywork.viewmodel.request.removeGroupManager as removeGroupManagerRequest
import com.android.steadywork.viewmodel.request.saveCompanyOrder as saveCompanyOrderRequest
import com.android.steadywork.viewmodel.request.setAsGroupLeader as setAsGroupLeaderRequest
import com.android.steadywork.viewmodel.request.setEnterpriseUserSettingDetail as setEnterpriseUserSettingDetailRequest
import com.android.steadywork.viewmodel.request.setGroupManager as setGroupManagerRequest
import com.android.steadywork.viewmodel.request.setGroupMemberMuteStatus as setGroupMemberMuteStatusRequest
import com.android.steadywork.viewmodel.request.setGroupMuteStatus as setGroupMuteStatusRequest
import com.android.steadywork.viewmodel.request.updateAsterisk as updateAsteriskRequest
import com.android.steadywork.viewmodel.request.updateChannelDescription as updateChannelDescriptionRequest
import com.android.steadywork.viewmodel.request.updateChannelType as updateChannelTypeRequest
import com.android.steadywork.viewmodel.request.updateGroupAllowAutoJoin as updateGroupAllowAutoJoinRequest
import com.android.steadywork.viewmodel.request.updateGroupAnnouncement as updateGroupAnnouncementRequest
import com.android.steadywork.viewmodel.request.updateGroupAvatar as updateGroupAvatarRequest
import com.android.steadywork.viewmodel.request.updateGroupDissolution as updateGroupDissolutionRequest
import com.android.steadywork.viewmodel.request.updateGroupName as updateGroupNameRequest

/**
 * Holds no state apart from its result fields. Every method returns Unit, so a caller learns the
 * outcome only by observing the field that method posts to.
 */
class RequestGroupViewModel : BaseViewModel() {

    /**
     * Each field is a var holding an UnPeekLiveData of ResultState. Because it is a var, a field
     * can be swapped for a new instance, and observers attached to the old instance would then
     * receive nothing more.
     */
    var createGroupResult: UnPeekLiveData<ResultState<CreateGroupResp>> = UnPeekLiveData()
    var joinGroupResult: UnPeekLiveData<ResultState<JoinGroupResp>> = UnPeekLiveData()
    var getMyGroupResult: UnPeekLiveData<ResultState<ChatSessionResp>> = UnPeekLiveData()

    /**
     * Four separate batch-group fields keep apart the results of the plain lookup, the
     * push-triggered lookup, the customer-service lookup and the open-chat lookup. A reply for one
     * flow therefore never reaches another flow's observer.
     */
    var getBatchGroupByPushResult: UnPeekLiveData<ResultState<MutableList<SGroupInfoBean>>> =
        UnPeekLiveData()
    var getBatchGroupByCustomerServiceChangedResult: UnPeekLiveData<ResultState<MutableList<SGroupInfoBean>>> =
        UnPeekLiveData()
    var getBatchGroupAndToChatResult2: UnPeekLiveData<ResultState<MutableList<SGroupInfoBean>>> =
        UnPeekLiveData()
    var getBatchGroupResult: UnPeekLiveData<ResultState<MutableList<SGroupInfoBean>>> =
        UnPeekLiveData()


    var getGroupUserResult: UnPeekLiveData<ResultState<MutableList<SGroupUserInfoBean>>> =
        UnPeekLiveData()
    var updateGroupAvatarResult: UnPeekLiveData<ResultState<Boolean>> = UnPeekLiveData()
    /**
     * Also receives the outcome of updateGroupAnnouncement, so its observer sees both renames and
     * announcement edits.
     */
    var updateGroupNameResult: UnPeekLiveData<ResultState<Any>> = UnPeekLiveData()
    var exitGroupResult: UnPeekLiveData<ResultState<Any>> = UnPeekLiveData()
    /**
     * Fed both by batchUpdateGroupNoDisturb and by the three-argument updateGroupNoDisturb.
     */
    var updateGroupNoDisturbResult: UnPeekLiveData<ResultState<Any>> = UnPeekLiveData()
    /**
     * Also fed by updateChannelType.
     */
    var updateGroupDissolutionResult: UnPeekLiveData<ResultState<Any>> = UnPeekLiveData()
    var updateSubscriptionProfileResult: UnPeekLiveData<ResultState<Any>> = UnPeekLiveData()
    var postChatTopResult: UnPeekLiveData<ResultState<String>> = UnPeekLiveData()
    var getFileAssistantResult: UnPeekLiveData<ResultState<SGroupInfoBean>> = UnPeekLiveData()
    /**
     * Fed by both setGroupManager and removeGroupManager. The extra handed to request differs
     * between them: a list of members when setting, a single member when removing.
     */
    var setGroupManagerResult: UnPeekLiveData<ResultState<Any>> = UnPeekLiveData()
    var setAsGroupLeaderResult: UnPeekLiveData<ResultState<Any>> = UnPeekLiveData()
    var updateGroupAllowAutoJoinResult: UnPeekLiveData<ResultState<Any>> = UnPeekLiveData()
    var saveCompanyOrderResult: UnPeekLiveData<ResultState<Any>> = UnPeekLiveData()
    var saveCompanyInfoResult: UnPeekLiveData<ResultState<Any>> = UnPeekLiveData()
    /**
     * Fed by setGroupMuteStatus.
     */
    var updateGroupProhibitionResult: UnPeekLiveData<ResultState<Any>> = UnPeekLiveData()
    var setGroupMemberMuteStatusResult: UnPeekLiveData<ResultState<Any>> = UnPeekLiveData()
    var getGroupAnnouncementResult: UnPeekLiveData<ResultState<GetGroupAnnouncementResp>> =
        UnPeekLiveData()
    var inviteGroupMemberInfoResult: UnPeekLiveData<ResultState<InviteGroupMemberBean>> =
        UnPeekLiveData()
    var agreeInviteGroupMemberResult: UnPeekLiveData<ResultState<InviteGroupMemberAgreeBean>> =
        UnPeekLiveData()
    /**
     * Shares its name with the deleteInviteGroupMember method, which posts here. Kotlin keeps a
     * property and a function of the same name apart.
     */
    var deleteInviteGroupMember: UnPeekLiveData<ResultState<InviteGroupMemberAgreeBean>> =
        UnPeekLiveData()
    var joinGroupMembersDetailResult: UnPeekLiveData<ResultState<MutableList<Member>>> =
        UnPeekLiveData()
    /**
     * Fed only by the updateGroupNoDisturb overload that is called with showLoading or
     * conversationInfo.
     */
    var modifyNoDisturbResult: UnPeekLiveData<ResultState<Any>> = UnPeekLiveData()
    /**
     * Fed by updateAsterisk.
     */
    var postChatStarResult: UnPeekLiveData<ResultState<Boolean>> = UnPeekLiveData()
    var getAllAsteriskResult: UnPeekLiveData<ResultState<MutableList<PostChatStarReq.StarGroup>>> = UnPeekLiveData()

    var getUserInfoResult: UnPeekLiveData<ResultState<ContactUserBean>> = UnPeekLiveData()
    var setMessageSelfDestructResult: UnPeekLiveData<ResultState<Any>> = UnPeekLiveData()

    /***
     * 获取用户是否在黑名单中
     */
    fun getUserInfo(userId: Long, tenantId: Int, type: Int) {
        // Runs without a loading dialog. type is sent to the helper with userId and tenantId, and
        // it is also handed to request as the extra.
        request({
            getUserInfoRequest(userId, tenantId, type)
        }, getUserInfoResult,
            false, "", type)
    }

    /**
     * 置顶
     * @param sessionTops 会话
     * @param tenantId 群租户id
     * @param isTop 是否置顶
     */
    fun batchPostChatTop(
        sessionTops: List<SessionTopBean>,
        sessionType: Int,
        isTop: Boolean,
    ) {
        // One isTop value applies to every entry in sessionTops, all of the one session type
        // (ChatSessionTopTypeEnum).
        request({ batchPostChatTopRequest(isTop, sessionType, sessionTops) }, postChatTopResult, true, "")
    }

    /**
     * 邀请群成员详情
     */

    fun getJoinGroupMembersDetail(groupNo: String, bean: InviteInfoBean, tenantId: Int) {
        // Only groupNo and tenantId reach the helper. bean is handed to request as the extra and
        // is not part of the query.
        request({ getJoinGroupMembersDetailRequest(groupNo, tenantId) },
            joinGroupMembersDetailResult, true, "",
            bean)
    }

    /**
     * 设置群管理员
     * @param groupId 群号
     * @param tenantId 群租户id
     * @param members 成员
     * @param infobeans 成员
     */
    fun setGroupManager(
        groupId: String,
        tenantId: Int,
        members: MutableList<AddGroupManagerReq.ManagerBean>,
        infobeans: MutableList<SGroupUserInfoBean>,
    ) {
        // members is what the helper sends. infobeans, the matching member records, is passed on
        // only as request's extra.
        request({ setGroupManagerRequest(groupId, tenantId, members) }, setGroupManagerResult, true, "", infobeans)
    }

    /**
     * 取消群管理员
     * @param groupId 群号
     * @param tenantId 群租户id
     * @param members 成员
     */
    fun removeGroupManager(
        groupId: String,
        tenantId: Int,
        members: MutableList<AddGroupManagerReq.ManagerBean>,
        sGroupUserInfoBean: SGroupUserInfoBean,
    ) {
        // Reports into setGroupManagerResult, the same field setGroupManager uses. The two are
        // told apart by the extra: a single SGroupUserInfoBean here, a list there.
        request({ removeGroupManagerRequest(groupId, tenantId, members) }, setGroupManagerResult, true, "", sGroupUserInfoBean)
    }

    /**
     * 同意邀请加入群聊
     */
    fun agreeInviteGroupMember(
        groupNo: String,
        id: Int,
        isAgree: Int
    ) {
        // isAgree is never sent. The helper receives only groupNo and id, and isAgree reaches
        // request solely as the extra.
        request({
            agreeInviteGroupMemberRequest(
                groupNo,
                id
            )
        }, agreeInviteGroupMemberResult, true, "", isAgree)
    }

    /**
     * Same shape as agreeInviteGroupMember but reports into the deleteInviteGroupMember field.
     * Here too, isAgree goes only to request's extra.
     */
    fun deleteInviteGroupMember(
        groupNo: String,
        id: Int,
        isAgree: Int
    ) {
        request({ deleteInviteGroupMemberRequest(groupNo, id) }, deleteInviteGroupMember, true, "", isAgree)
    }

    /**
     * One type value applies to every id in groupIds, and the helper takes type before the id
     * list. conversationInfo may be null; it is only handed to request as the extra.
     */
    fun batchUpdateGroupNoDisturb(
        groupIds: List<String>,
        type: Boolean,
        showLoading: Boolean = true,
        conversationInfo: ConversationInfo? = null,
    ) {
        request({ batchUpdateGroupNoDisturbRequest(type, groupIds) }, updateGroupNoDisturbResult, showLoading, "", conversationInfo)
    }

    /**
     * 设置是否禁言群成员
     * @param groupId 群号
     * @param tenantId 群租户id
     * @param disable 是否禁言
     * @param members 禁言成员
     */
    fun setGroupMemberMuteStatus(
        groupId: String,
        tenantId: Int,
        disable: Boolean,
        time: Int,
        members: MutableList<AddGroupManagerReq.ManagerBean>,
        infobeans: MutableList<SGroupUserInfoBean>,
    ) {
        // The helper takes tenantId last, after members. disable and time are passed through
        // unchanged, and infobeans reaches only request's extra.
        request(
            { setGroupMemberMuteStatusRequest(groupId, disable, time, members, tenantId) },
            setGroupMemberMuteStatusResult,
            true, "", infobeans
        )
    }

    /**
     * 设置是否禁言群
     * @param groupId 群号
     * @param tenantId 群租户id
     * @param disable 是否禁言
     */
    fun setGroupMuteStatus(
        groupId: String,
        tenantId: Int,
        disable: Boolean,
        ) {
        // Applies to the whole group rather than to chosen members, and reports into
        // updateGroupProhibitionResult rather than setGroupMemberMuteStatusResult.
        request({ setGroupMuteStatusRequest(groupId, disable, tenantId) }, updateGroupProhibitionResult, true, "")
    }

    /**
     * 公告群
     */
    fun  getGroupAnnouncement(
        groupId: String,
        current: Int,
        size: Int,
        tenantId: Int
    ) {
        // A paged fetch: current and size go straight to the helper. It shows no loading dialog.
        request({ getGroupAnnouncementRequest(groupId,current,size,tenantId) }, getGroupAnnouncementResult, false, "")
    }

    /**
     * 修改群公告
     * @param groupId 群号
     * @param tenantId 群租户id
     * @param announcement 公告内容
     */
    fun updateGroupAnnouncement(
        groupId: String,
        announcement: String,
        tenantId: Int
    ) {
        // The helper expects tenantId before announcement, the reverse of this method's parameter
        // order. The result lands in updateGroupNameResult, which updateGroupName also feeds.
        request(
            { updateGroupAnnouncementRequest(groupId, tenantId, announcement) },
            updateGroupNameResult,
            true, ""
        )
    }

    /**
     * 设置为群主
     * @param groupId 群号
     * @param tenantId 群租户id
     * @param userInfoBean 群成员
     */
    fun setAsGroupLeader(
        groupId: String,
        tenantId: Int,
        userInfoBean: SGroupUserInfoBean
    ) {
        // userInfoBean is both sent to the helper as the member to promote and handed to request
        // as the extra.
        request(
            { setAsGroupLeaderRequest(groupId, tenantId, userInfoBean) },
            setAsGroupLeaderResult,
            true, "", userInfoBean
        )
    }

    /**
     * 修改是否允许自动入群
     * @param groupId 群号
     * @param isPermission 是否允许
     * @param tenantId 群租户id
     */
    fun updateGroupAllowAutoJoin(
        groupId: String,
        isPermission: Boolean,
        tenantId: Int
    ) {
        request(
            { updateGroupAllowAutoJoinRequest(groupId, isPermission, tenantId) },
            updateGroupAllowAutoJoinResult,
            true, ""
        )
    }

    /**
     * 保存企业交单信息
     */
    fun saveCompanyOrder(
        bean: SaveCompanyOrderReq
    ) {
        // Both enterprise saves, this one and setEnterpriseUserSettingDetail, run without a
        // loading dialog and report into separate fields. The whole request bean is forwarded
        // unchanged.
        request({ saveCompanyOrderRequest(bean) }, saveCompanyOrderResult, false, "")
    }

    /**
     * 保存企业员工信息
     */
    fun setEnterpriseUserSettingDetail(
        bean: EnterpriseInfo
    ) {
        request({ setEnterpriseUserSettingDetailRequest(bean) }, saveCompanyInfoResult, false, "")
    }

    /**
     * 根据群组id 批量查询群组基本信息
     * @param groupIds List<String>
     * @param showLoading
     */
    fun getBatchGroup(
        groupIds: MutableList<String>,
        tenantId: Int = 0,
        showLoading: Boolean
    ) {
        // tenantId defaults to 0 but comes before showLoading, which has no default. A caller that
        // omits tenantId must therefore name showLoading: getBatchGroup(ids, showLoading = false)
        // queries with tenant 0. tenantId is also handed to request as the extra.
        request({ getBatchGroupRequest(groupIds, tenantId) }, getBatchGroupResult, showLoading, "", tenantId)
    }


    /**
     * 根据群组id 批量查询群组基本信息
     * @param groupIds List<String>
     * @param showLoading
     */
    fun getBatchGroupAndToChat2(
        groupIds: MutableList<String>,
        tenantId: Int,
        showLoading: Boolean
    ) {
        // Unlike the other batch-group lookups, this one hands no extra to request.
        request(
            { getBatchGroupAndToChat2Request(groupIds, tenantId) },
            getBatchGroupAndToChatResult2,
            showLoading,
            ""
        )
    }

    /**
     * 根据群组id 批量查询群成员
     * @param groupIds List<String>
     */
    fun getGroupUser(
        groupIds: MutableList<String>,
        tenantId: Int
    ) {
        // Looks up members for several groups without a loading dialog. It shares
        // getGroupUserResult with the overload below, so both calls reach the same observers.
        request({ getGroupUserRequest(groupIds, tenantId) }, getGroupUserResult, false, "")
    }

    fun getGroupUser(
        groupIds: MutableList<String>,
        myTenantId: Int,
        message: SystemMessageBean
    ) {
        // Writes myTenantId into the caller's message before the call, so the SystemMessageBean
        // handed to request as the extra already carries the tenant used for the lookup. The write
        // stays on the caller's object after the call.
        message.myTenantId = myTenantId
        request({ getGroupUserRequest(groupIds, myTenantId) }, getGroupUserResult, false, "", message)
    }

    /**
     * 根据群ids 批量查询群组基本信息
     * @param groupIds List<String>
     * @param showLoading  Boolean
     */
    fun getBatchGroupByCustomerServiceChanged(
        groupIds: MutableList<String>,
        myTenantId: Int,
        showLoading: Boolean,
        event: CustomerServiceEvent
    ) {
        // The CustomerServiceEvent goes to request only as the extra. The helper sees just
        // groupIds and myTenantId.
        request(
            { getBatchGroupByCustomerServiceChangedRequest(groupIds, myTenantId) },
            getBatchGroupByCustomerServiceChangedResult,
            showLoading,
            "",
            event
        )
    }

    /**
     * 收到推送时批量查询群组基本信息
     */
    fun getBatchGroupByPush(
        groupIds: MutableList<String>,
        myTenantId: Int,
        showLoading: Boolean,
        pushBean: PushBean
    ) {
        // pushBean goes to request only as the extra. The lookup itself uses just groupIds and
        // myTenantId.
        request(
            { getBatchGroupByPushRequest(groupIds, myTenantId) },
            getBatchGroupByPushResult,
            showLoading,
            "",
            pushBean
        )
    }

    fun updateGroupAvatar(
        groupId: String,
        path: String,
        tenantId: Int,
        showLoading: Boolean = true
    ) {
        // path is sent as the new avatar and also handed to request as the extra. This result
        // field carries a Boolean rather than Any.
        request(
            { updateGroupAvatarRequest(groupId, path, tenantId) },
            updateGroupAvatarResult,
            showLoading,
            "",
            path
        )
    }

    fun updateGroupName(
        groupId: String,
        groupName: String,
        tenantId: Int,
    ) {
        // The helper receives tenantId before groupName, the reverse of this method's parameter
        // order.
        request(
            { updateGroupNameRequest(groupId, tenantId, groupName) },
            updateGroupNameResult,
            true,
            ""
        )
    }

    fun exitGroup(
        groupId: String,
        tenantId: Int,
        members: MutableList<CreateGroupReq.MemberBean>,
        isDeleteHistory: Boolean = false,
        isDeleteChat: Boolean = false,
    ) {
        // The helper takes isDeleteChat before isDeleteHistory, the reverse of this method's
        // parameters, and tenantId last. Both flags default to false, so exitGroup(id, tenant,
        // members) sends false for both.
        request(
            { exitGroupRequest(groupId, members, isDeleteChat, isDeleteHistory, tenantId) },
            exitGroupResult,
            true,
            ""
        )
    }

    /**
     * A call with exactly groupId, tenantId and type resolves to this overload, because Kotlin
     * prefers the candidate that needs no default arguments. It reports into
     * updateGroupNoDisturbResult. The helper wraps groupId alone in a one-element list inside
     * UpdateGroupNoDisturbReq.
     */
    fun updateGroupNoDisturb(
        groupId: String,
        tenantId: Int,
        type: Boolean,
    ) {
        request(
            { updateGroupNoDisturbRequest(groupId, tenantId, type) },
            updateGroupNoDisturbResult,
            true,
            ""
        )
    }

    fun updateGroupDissolution(
        groupId: String,
        date: String,
        tenantId: Int,
    ) {
        // date is forwarded as the string it was given, with tenantId passed last.
        request(
            { updateGroupDissolutionRequest(groupId, date, tenantId) },
            updateGroupDissolutionResult,
            true,
            ""
        )
    }

    fun updateChannelDescription(
        groupId: String,
        description: String,
        tenantId: Int,
    ) {
        // Reports into updateSubscriptionProfileResult, the only method that posts there.
        request(
            { updateChannelDescriptionRequest(groupId, description, tenantId) },
            updateSubscriptionProfileResult,
            true,
            ""
        )
    }

    fun updateChannelType(
        groupId: String,
        type: Int,
        tenantId: Int,
    ) {
        // Shares updateGroupDissolutionResult with updateGroupDissolution, so that field's
        // observer sees both kinds of change.
        request(
            { updateChannelTypeRequest(groupId, type, tenantId) },
            updateGroupDissolutionResult,
            true,
            ""
        )
    }

    /**
     * Yields a single SGroupInfoBean for the tenant. showLoading defaults to true.
     */
    fun getFileAssistant(tenantId: Int, showLoading: Boolean = true) {
        request(
            { getFileAssistantRequest(tenantId) },
            getFileAssistantResult,
            showLoading,
            ""
        )
    }

    /**
     * The helper is called with no arguments: no tenant and no id.
     */
    fun getMyGroup(showLoading: Boolean) {
        request({ getMyGroupRequest() }, getMyGroupResult, showLoading, "")
    }

    /**
     * Paged and silent, like getGroupAnnouncement, with tenantId passed after the page values.
     */
    fun getInviteGroupMemberList(current: Int, size: Int, tenantId: Int) {
        request(
            { getInviteGroupMemberListRequest(current, size, tenantId) },
            inviteGroupMemberInfoResult,
            false,
            ""
        )
    }

    fun joinGroup(
        groupId: String, tenantId: Int, members: MutableList<CreateTenantGroupReq.MemberBean>, reason: String? = "",
        blacklistBy: List<Long>? = null
    ) {
        // reason.orEmpty() turns a null reason into an empty string, and
        // blacklistBy.orEmpty().toMutableList() turns null into a new empty list, so the helper
        // never receives null. For example, joinGroup(id, 5, members, null, null) sends an empty
        // reason and an empty blacklist.
        request(
            { joinGroupRequest(groupId, tenantId, members, reason.orEmpty(), blacklistBy.orEmpty().toMutableList()) },
            joinGroupResult, true, ""
        )
    }

    fun createGroup(
        tenantId: Int,
        groupName: String,
        members: MutableList<CreateTenantGroupReq.MemberBean>,
        joinModalityType: Int,
        showLoading: Boolean = true
    ) {
        // Reports into createGroupResult, which createFriendGroup also feeds. Only
        // createFriendGroup hands an extra to request.
        request(
            { createGroupRequest(tenantId, groupName, members, joinModalityType) },
            createGroupResult,
            showLoading,
            ""
        )
    }

    fun createFriendGroup(
        tenantId: Long,
        imUserId: String,
        conversationType: Int,
        friendId: Int,
        showLoading: Boolean = true
    ) {
        // tenantId here is a Long. The helper takes friendId before conversationType, and imUserId
        // is both sent and handed to request as the extra.
        request(
            { createFriendGroupRequest(tenantId, imUserId, friendId, conversationType) },
            createGroupResult,
            showLoading,
            "",
            imUserId
        )
    }

    /**
     * 设置/取消 星标
     * @param asteriskGroups MutableList<StarGroup>
     * @param isAsterisk Boolean
     * @param isMore Int
     * @param isGroup Int
     * @param tenantId Int
     */
    fun updateAsterisk(
        asteriskGroups: MutableList<PostChatStarReq.StarGroup>,
        isAsterisk: Boolean,
        isMore: Int,
        isGroup: Int,
        tenantId: Int,
        starKey: String,
        showLoading: Boolean = true
    ) {
        // Bundles all six inputs for request's extra. isGroup, tenantId and starKey reach only
        // this bundle, because the helper is sent just isAsterisk, isMore and asteriskGroups.
        val setStarParameters = SetStarParameters(
            isAsterisk,
            isMore,
            starKey,
            isGroup,
            tenantId,
            asteriskGroups
        )
        request(
            {
                updateAsteriskRequest(isAsterisk, isMore, asteriskGroups) },
            postChatStarResult,
            showLoading,
            "",
            setStarParameters
        )
    }

    fun getAllAsterisk() {
    }

    /**
     * 修改免打扰
     */
    fun updateGroupNoDisturb(
        imGroupId: String,
        tenantId: Int,
        type: Boolean,
        showLoading: Boolean = true,
        conversationInfo: ConversationInfo? = null,
    ) {
        // This overload is chosen whenever showLoading or conversationInfo is passed. For example,
        // updateGroupNoDisturb(id, 3, true, false) runs without a loading dialog and reports into
        // modifyNoDisturbResult. updateImGroupNoDisturbRequest delegates to the same builder, so
        // this overload and the three-argument one build the request body in the same way.
        request(
            { updateImGroupNoDisturbRequest(imGroupId, tenantId, type) },
            modifyNoDisturbResult,
            showLoading,
            "",
            conversationInfo
        )
    }
}

/** Turns a group's do-not-disturb on or off, for the user in the enterprise. */
private suspend fun updateGroupNoDisturbRequest(groupId: String, tenantId: Int, isNoDisturb: Boolean) =
    getApiService().updateGroupNoDisturb(groupId, tenantId, UpdateGroupNoDisturbReq(isNoDisturb, mutableListOf(groupId)))

/** The same, for a group named by its IM group id. */
private suspend fun updateImGroupNoDisturbRequest(imGroupId: String, tenantId: Int, isNoDisturb: Boolean) =
    updateGroupNoDisturbRequest(imGroupId, tenantId, isNoDisturb)
