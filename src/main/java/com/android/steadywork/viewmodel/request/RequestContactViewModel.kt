/*
 * Exposes the contact, friend and external-group network calls to the UI through one ViewModel.
 * Each call is a pair: an UnPeekLiveData result field and a method that starts the call. Every
 * method hands a suspend block and its result field to the library's request extension, so the
 * outcome arrives as a ResultState posted to that field, and screens observe the field rather than
 * a return value. Most blocks are top-level functions from this package, imported under a Block
 * alias so their names do not clash with the methods here. Four are private functions at the end
 * of the file that call getApiService() directly.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.data.model.bean.contact.ContactTreeOrgBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.friend.AddGroupMembersReq
import com.android.steadywork.data.model.bean.friend.FriendRequestBean
import com.android.steadywork.data.model.bean.friend.GroupItemNode
import com.android.steadywork.data.model.bean.friend.SaveGroupReq
import com.android.steadywork.data.model.bean.friend.SubItemNode
import com.android.steadywork.data.model.bean.req.UpdateExternalCommunicationReq
import com.android.steadywork.data.model.bean.resp.AddFriendResp
import com.android.steadywork.data.model.bean.resp.ContactOrgResp
import com.android.steadywork.data.model.bean.resp.QueryExternalCommunicationModel

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState
import com.android.steadywork.viewmodel.request.addFriend as addFriendBlock
import com.android.steadywork.viewmodel.request.addGroupMembers as addGroupMembersBlock
import com.android.steadywork.viewmodel.request.agreeFriend as agreeFriendBlock
import com.android.steadywork.viewmodel.request.deleteFriend as deleteFriendBlock
import com.android.steadywork.viewmodel.request.deleteFriendRequest as deleteFriendRequestBlock
import com.android.steadywork.viewmodel.request.deleteGroup as deleteGroupBlock
import com.android.steadywork.viewmodel.request.editGroup as editGroupBlock
import com.android.steadywork.viewmodel.request.getAllInitiateFriendCount as getAllInitiateFriendCountBlock
import com.android.steadywork.viewmodel.request.getAllInitiateJoinGroupCount as getAllInitiateJoinGroupCountBlock
import com.android.steadywork.viewmodel.request.getUserInfo as getUserInfoBlock
import com.android.steadywork.viewmodel.request.getAllOrg as getAllOrgBlock
import com.android.steadywork.viewmodel.request.getExternalCommunicationList as getExternalCommunicationListBlock
import com.android.steadywork.viewmodel.request.getExternalFriendsGroup as getExternalFriendsGroupBlock
import com.android.steadywork.viewmodel.request.getFriendRequest as getFriendRequestBlock
import com.android.steadywork.viewmodel.request.getFriends as getFriendsBlock
import com.android.steadywork.viewmodel.request.getOrg as getOrgBlock
import com.android.steadywork.viewmodel.request.getOrgTree as getOrgTreeBlock
import com.android.steadywork.viewmodel.request.getUserList as getUserListBlock
import com.android.steadywork.viewmodel.request.modifyFriendAlias as modifyFriendAliasBlock
import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.friend.NewGroupReq

class RequestContactViewModel : BaseViewModel() {

    /**
     * Receives the organisation fetched by getOrg. Like every result field here it is a var, so
     * assigning a new instance after a screen has started observing would leave that observer on
     * the old object.
     */
    var getOrgResult = UnPeekLiveData<ResultState<ContactOrgResp>>()

    fun getOrg(orgId: Int) {
        // The false and "" are request's show-dialog flag and loading message, so this call shows
        // no dialog. The same pair recurs in most methods below.
        request({ getOrgBlock(orgId) }, getOrgResult, false, "")
    }

    var getAllOrgResult = UnPeekLiveData<ResultState<List<ContactOrgResp>>>()

    fun getAllOrg() {
        request({ getAllOrgBlock() }, getAllOrgResult, false, "")
    }

    var getUserListResult = UnPeekLiveData<ResultState<List<ContactUserBean>>>()

    fun getUserList() {
        request({ getUserListBlock() }, getUserListResult, false, "")
    }

    var getOrgTreeResult = UnPeekLiveData<ResultState<List<ContactTreeOrgBean>>>()

    fun getOrgTree(orgId: Int, forceUpdate: Boolean = true) {
        // Here forceUpdate goes into the block, not into request's dialog flag, which stays false.
        // When omitted, it is true.
        request({ getOrgTreeBlock(orgId, forceUpdate) }, getOrgTreeResult, false, "")
    }

    var getUserInfoResult = UnPeekLiveData<ResultState<ContactUserBean>>()

    fun getUserInfo(userId: Long, orgId: Int, deptId: Int = 0) {
        // orgId is the user's tenant and deptId the asking tenant; deptId defaults to 0 when the
        // caller has none.
        request({ getUserInfoBlock(userId, orgId, deptId) }, getUserInfoResult, false, "")
    }

    var modifyFriendAliasResult = UnPeekLiveData<ResultState<Any>>()

    fun modifyFriendAlias(
        userId: Long,
        loggedInUserId: Int,
        imGroupId: String,
        alias: String,
        orgId: Int
    ) {
        request(
            { modifyFriendAliasBlock(userId, loggedInUserId, imGroupId, alias, orgId) },
            modifyFriendAliasResult, false, ""
        )
    }

    var addFriendResult = UnPeekLiveData<ResultState<AddFriendResp>>()

    fun addFriend(
        userId: Long,
        imUserId: String,
        orgId: Int,
        authenticationInformation: String,
        remark: String,
        loggedInUserId: Int,
        deptId: Int
    ) {
        // The block takes orgId before imUserId and deptId before loggedInUserId, so the argument
        // order differs from this method's parameter list. Keep it matched to the block when
        // editing.
        request(
            {
                addFriendBlock(
                    userId,
                    orgId,
                    imUserId,
                    authenticationInformation,
                    remark,
                    deptId,
                    loggedInUserId
                )
            },
            addFriendResult, false, ""
        )
    }

    var friendRequestBeanResult = UnPeekLiveData<ResultState<List<FriendRequestBean>>>()

    //Get friend request list
    fun getFriendRequest(forceUpdate: Boolean = true) {
        // The block takes no parameters. forceUpdate, true by default, fills request's third
        // argument, the dialog flag, rather than reaching the server call.
        request({ getFriendRequestBlock() }, friendRequestBeanResult, forceUpdate, "")
    }


    var agreeFriendRequestResult = UnPeekLiveData<ResultState<ContactUserBean>>()

    //请求者agree被请求者发来的好友请求
    fun agreeFriend(
        loggedInUserId: Long,
        imUserId: String,
        orgId: Int,
        friendRequestId: Long,
        position: Int,
        forceUpdate: Boolean = true,
        deptId: Int
    ) {
        // position is passed to request as an extra trailing argument and never reaches the block.
        // The block sees only the ids and deptId, and forceUpdate again fills the dialog flag.
        request(
            {
                agreeFriendBlock(
                    loggedInUserId,
                    imUserId,
                    orgId,
                    friendRequestId, deptId
                )
            },
            agreeFriendRequestResult,
            forceUpdate, "", position
        )
    }


    var deleteFriendRequestResult = UnPeekLiveData<ResultState<Any>>()

    fun deleteFriendRequest(friendRequestId: Long, position: Int, forceUpdate: Boolean = true) {
        // Only friendRequestId reaches the block. position and forceUpdate go to request, as in
        // agreeFriend.
        request(
            {
                deleteFriendRequestBlock(
                    friendRequestId
                )
            },
            deleteFriendRequestResult,
            forceUpdate,
            "",
            position
        )
    }

    var friendResult = UnPeekLiveData<ResultState<List<ContactUserBean>>>()

    fun getFriends() {
        request({ getFriendsBlock() }, friendResult, false, "")
    }


    var externalFriendGroupResult = UnPeekLiveData<ResultState<List<GroupItemNode>>>()
    fun getExternalFriendsGroup() {
        request({ getExternalFriendsGroupBlock() }, externalFriendGroupResult, false, "")
    }

    var deleteFriendResult = UnPeekLiveData<ResultState<Any>>()

    fun deleteFriend(
        loggedInUserId: Long, orgId: Int,
        isDeleteBoth: Boolean, position: Int
    ) {
        // Unlike agreeFriend and deleteFriendRequest, position is passed into the block and
        // request gets no trailing argument. The dialog flag is fixed at true, so this call always
        // asks for a dialog.
        request(
            { deleteFriendBlock(loggedInUserId, orgId, isDeleteBoth, position) },
            deleteFriendResult, true, ""
        )
    }

    // ---------------------------External friends and groups--------------------------
    var getAllInitiateFriendCountResult = UnPeekLiveData<ResultState<Int>>()
    fun getAllInitiateFriendCount() {
        // Posts a single Int count. As with the join-group count below, no parameters are sent and
        // no dialog is requested.
        request({ getAllInitiateFriendCountBlock() }, getAllInitiateFriendCountResult, false, "")
    }

    var getAllInitiateJoinGroupCountResult = UnPeekLiveData<ResultState<Int>>()
    fun getAllInitiateJoinGroupCount() {
        request({ getAllInitiateJoinGroupCountBlock() }, getAllInitiateJoinGroupCountResult, false, "")
    }

    var newGroupResult = UnPeekLiveData<ResultState<GroupItemNode>>()
    fun newGroup(name: String, position: Int) {
        // name and position are wrapped into a NewGroupReq by newGroupBlock. The result is the
        // created GroupItemNode, and the dialog flag is true.
        request({ newGroupBlock(name, position) }, newGroupResult, true, "")
    }

    var saveGroupResult = UnPeekLiveData<ResultState<Any>>()
    fun saveGroup(saveGroupReq: SaveGroupReq) {
        // The SaveGroupReq is sent as given, with no changes made here.
        request({ saveGroupBlock(saveGroupReq) }, saveGroupResult, true, "")
    }

    var deleteGroupResult = UnPeekLiveData<ResultState<Any>>()
    fun deleteGroup(groupItemNode: GroupItemNode) {
        // The same GroupItemNode is given to the block and, as a trailing argument, to request.
        request({ deleteGroupBlock(groupItemNode) }, deleteGroupResult, true, "", groupItemNode)
    }

    var editGroupResult = UnPeekLiveData<ResultState<Any>>()
    fun editGroup(groupItemNode: GroupItemNode, name: String) {
        // The new name is written into the caller's node before the request starts. The node
        // therefore holds the new name whether or not the server call succeeds, and the block
        // still receives the name separately.
        groupItemNode.name = name
        request({ editGroupBlock(groupItemNode, name) }, editGroupResult, true, "", groupItemNode)
    }

    var addGroupMembersResult = UnPeekLiveData<ResultState<Any>>()
    fun addGroupMembers(
        groupId: Int,
        externalContactIds: List<Int>,
        subItemNodes: List<SubItemNode>
    ) {
        // Only groupId and the ids reach the server call. subItemNodes go to request alone, so the
        // two lists must describe the same members for the caller to match them up.
        request(
            { addGroupMembersBlock(groupId, externalContactIds) },
            addGroupMembersResult, true, "", subItemNodes
        )
    }

    var removeGroupMembersResult = UnPeekLiveData<ResultState<Any>>()
    fun removeGroupMembers(groupId: Int, externalContactIds: List<Int>) {
        // Removal reuses the AddGroupMembersReq shape. The one object built here is passed both to
        // the block and, as a trailing argument, to request.
        val data = AddGroupMembersReq(groupId, externalContactIds)
        request(
            { removeGroupMembersBlock(data) },
            removeGroupMembersResult, true, "", data
        )
    }

    var externalCommunicationResult = UnPeekLiveData<ResultState<QueryExternalCommunicationModel>>()
    fun getExternalCommunicationList(position: Int, showLoading: Boolean = true) {
        // showLoading, true by default, fills request's dialog flag, while position is the only
        // value given to the block.
        request(
            { getExternalCommunicationListBlock(position) },
            externalCommunicationResult,
            showLoading, ""
        )
    }

    var updateExternalCommunicationResult = UnPeekLiveData<ResultState<Any>>()
    fun updateExternalCommunication(req: UpdateExternalCommunicationReq){
        // The request object is passed unchanged to updateExternalCommunicationBlock and also to
        // request as a trailing argument, with the dialog flag set to true.
        request(
            { updateExternalCommunicationBlock(req) },
            updateExternalCommunicationResult,
            true, "", req
        )
    }
}

/** Adds a contact group with the name, at the position given. */
private suspend fun newGroupBlock(name: String, position: Int) = getApiService().newGroup(NewGroupReq(name, position))

/** Saves the order of the contact groups. */
private suspend fun saveGroupBlock(req: SaveGroupReq) = getApiService().saveGroup(req)

/** Takes external contacts out of a contact group. */
private suspend fun removeGroupMembersBlock(req: AddGroupMembersReq) = getApiService().removeGroupMembers(req)

/** Changes who the user's enterprise may talk to outside it. */
private suspend fun updateExternalCommunicationBlock(req: UpdateExternalCommunicationReq) =
    getApiService().updateExternalCommunication(req)
