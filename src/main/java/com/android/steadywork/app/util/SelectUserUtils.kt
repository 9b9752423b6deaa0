/*
 * Helpers for the contact-picking screens. They turn a selection into a new group, a join request,
 * a forward target, calendar or call participants, or a single chat. They also keep the picker's
 * selection map, bottom selected list and list adapters in step as selection events arrive. The
 * object holds no state of its own: it reads contacts, enterprises and groups from appViewModel,
 * SGroupManager and ConversationManager, and reports results through eventViewModel LiveData
 * values and EventBus posts. Selection maps are keyed as "imUserId_tenantId", and in setSelectMap
 * and the schedule helpers canCrossEnterprise decides whether the tenant part of that key is
 * honoured. Create and join results pass through setCreateToast first; when it opens a dialog,
 * closing the page waits for that dialog's confirm callback, otherwise the page closes at once.
 */
package com.android.steadywork.app.util

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.startChatActivity
import com.android.steadywork.app.ext.showCreateGroupAlertDialog
import com.android.steadywork.app.ext.showInviteGroupMemberDialog
import com.android.steadywork.app.manger.GroupMemberManager
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.data.model.bean.bus.FinishForwardBus
import com.android.steadywork.data.model.bean.bus.ForwardSelectContactsBus
import com.android.steadywork.data.model.bean.bus.SelectContactsBus
import com.android.steadywork.data.model.bean.calendar.CalendarDetail
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.android.steadywork.data.model.bean.chat.ForwardUserBean
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.ForwardSelectedContactsBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.req.CreateTenantGroupReq
import com.android.steadywork.data.model.bean.resp.JoinGroupResp
import com.android.steadywork.data.model.bean.subscription.CreateGroupResp
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.adapter.calendar.SelectedContactsAdapter
import com.android.steadywork.ui.adapter.friend.BaseAdapter
import com.android.steadywork.ui.adapter.schedule.ScheduleBaseAdapter
import com.android.steadywork.ui.fragment.chat.ChatMoreFragment
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.group.GroupKey
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.TitleWithTagView
import com.yz.fastimage.FastImageView
import org.greenrobot.eventbus.EventBus
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.state.ResultState

object SelectUserUtils {

    /**
     * 外部企业标签的默认颜色。
     */
    const val EXTERNAL_COMPANY_TAG_COLOR_HEX: String = "#99A1AF"

    //新建聊天
    private fun finishActivity(
        baseFragment: BaseFragment<*, *>,
        sGroupInfoBean: SGroupInfoBean,
        isFinishSelectContacts: Boolean,
        isForwardSelectContacts: Boolean = false,
    ) {
        // The chat is started before this page finishes. For a non-forward flow, an empty
        // SelectContactsBus with flags false and true is handed to EventBus.getDefault().post. Forward flows send
        // FinishForwardBus first and then an empty ForwardSelectContactsBus.
        baseFragment.startChatActivity(
            sGroupInfoBean.groupId,
            sGroupInfoBean.groupType,
            sGroupInfoBean.tenantId,
            sGroupInfoBean.groupName
        )
        // The value is ChatMoreFragment's simple class name, the same value
        // navigateToSingleChatFromCreateGroup publishes after opening a single chat, and it is set
        // only after the chat has been launched.
        eventViewModel.finishActivity.value = ChatMoreFragment::class.java.simpleName
        // isFinishSelectContacts only controls the extra bus posts; the chat is opened and this
        // page is finished either way.
        if (isFinishSelectContacts) {
            if (isForwardSelectContacts) {
                EventBus.getDefault().post(FinishForwardBus(true))
                // Both forward posts carry an empty list with the flags false and true, the same
                // shape the non-forward branch and selectParticipants send.
                EventBus.getDefault()
                    .post(ForwardSelectContactsBus(ArrayList<ForwardSelectedContactsBean>(), false, true))
            } else {
                EventBus.getDefault()
                    .post(SelectContactsBus(ArrayList<SelectedContactsBean>(), false, true))
            }
        }
        // Finishing comes last, so every post above is sent while this fragment's host is still
        // alive.
        baseFragment.finish()
    }

    /**
     * 转发选人后创建群聊成功：不拉起聊天页，关闭选人页。
     */
    private fun finishForwardActivity(
        baseFragment: BaseFragment<*, *>,
        isFinishSelectContacts: Boolean
    ) {
        // Unlike finishActivity, no chat page is opened. FinishForwardBus goes to EventBus.getDefault().post before
        // this page finishes, and the empty ForwardSelectContactsBus follows afterwards.
        EventBus.getDefault().post(FinishForwardBus(true))
        baseFragment.finish()
        if (isFinishSelectContacts) {
            EventBus.getDefault().post(ForwardSelectContactsBus(ArrayList<ForwardSelectedContactsBean>(), false, true))
        }
    }

    /**
     * 从转发列表中筛选出可以转发的人员
     */
    fun checkForwardUserList(
        activity: FragmentActivity,
        list: MutableList<ForwardUserBean>,
        forwardType: Int,
        mLeaveMessage: String,
        conversationType: Int,
        fragmentId: String,
        messageList: List<TUIMessageBean>
    ) {
        //不能发言的群在列表中去除掉
        val removeGroup: MutableList<String> = ArrayList()

        // Collects the groupIds the user may not post to. Each ForwardUserBean is checked against
        // the group info cached under its own myTenantId, and my imUserId is resolved for that
        // item's tenant with getMyImUserIdByTenantId.
        for (item in list) {
            val myImUserId = appViewModel.getMyImUserIdByTenantId(item.myTenantId)
            // When no group info is found, no restriction is applied and the target stays in the
            // list.
            val groupInfo = SGroupManager.getGroupInfo(item.groupId, item.myTenantId, 6)
            // return@let only leaves this item's block; the for loop carries on with the next
            // target, so owners and managers never reach the status checks.
            groupInfo?.let { nonNullGroupInfo ->
                if (nonNullGroupInfo.imUserId == myImUserId ||
                    nonNullGroupInfo.managerIds.contains(myImUserId)) {
                    // 跳过不需要检查的情况（群主或管理员）
                    return@let
                }

                when {
                    // Branches are tested in order and only the first match runs: groupType 7 is
                    // removed outright, before groupStatus and memberStatus are looked at.
                    nonNullGroupInfo.groupType == 7 -> {
                        removeGroup.add(nonNullGroupInfo.groupId)
                    }
                    // 全员禁言
                    nonNullGroupInfo.groupStatus == 4 -> {
                        // 只有不是全员禁言豁免用户时才需要移除
                        if (nonNullGroupInfo.memberStatus != 1) {
                            // Example: groupStatus 4 with memberStatus 1 keeps the group;
                            // groupStatus 4 with memberStatus 2 is removed here, not by the next
                            // branch.
                            removeGroup.add(nonNullGroupInfo.groupId)
                        }
                    }
                    // 个人禁言
                    nonNullGroupInfo.memberStatus == 2 -> {
                        removeGroup.add(nonNullGroupInfo.groupId)
                    }
                }
            }
        }

        //不能发言的群在列表中去除掉
        val result = list.filter { groupInfo ->
            !removeGroup.contains(groupInfo.groupId)
        }

        // Targets are matched by groupId, so every entry sharing a removed groupId is dropped.
        // When any target remains, all of them go out in one ForwardEvent with copies of the
        // message list, and the activity closes; no message is sent from this method itself.
        if (result.isNotEmpty()) {
            EventBus.getDefault().post(
                ForwardEvent(
                    result.toMutableList(),
                    forwardType,
                    mLeaveMessage,
                    conversationType,
                    fragmentId,
                    messageList.toMutableList()
                )
            )
            activity.finish()
        } else {
            // When nothing is left, only the first entry decides which toast shows. For groupType
            // 1 the method re-reads that group's info and shows the mute toast if memberStatus is
            // 2 or groupStatus is 4. Every other case falls through to the generic send-failure
            // toast.
            if (list[0].groupType == 1) {
                val groupInfo = SGroupManager.getGroupInfo(list[0].groupId, list[0].myTenantId, 7)
                //检查单聊是否被禁言
                if(groupInfo != null && (groupInfo.memberStatus == 2 || groupInfo.groupStatus == 4)){
                    ToastUtil.showToast(R.string.you_have_been_mute)
                    return
                }
            }
            ToastUtil.showToast(R.string.send_message_fail)
        }
    }

    /** 创建群聊成员列表（含按钮勾选与 mustSelectedContacts），供单人单聊校验与 createGroup 共用。 */
    fun collectValidCreateGroupMembers(
        contactUserBeans: List<ContactUserBean>,
        mustSelectedContacts: List<String>,
        myTenantId: Int,
    ): List<ContactUserBean> {
        // A LinkedHashMap keyed by imUserId_tenantId removes duplicates and keeps first-insertion
        // order. A later put for an existing key replaces the value but not its position, so
        // preset contacts stay ahead of button-picked ones.
        val linked = LinkedHashMap<String, ContactUserBean>()
        for (key in mustSelectedContacts) {
            if (key.isEmpty()) continue
            // Example: "u1_3" gives imUserId u1 and tenant 3. "u1" and "u1_x" have no usable
            // second part, so they fall back to myTenantId.
            val parts = key.split("_")
            val imUserId = parts[0]
            val tenantId = parts.getOrNull(1)?.toIntOrNull() ?: myTenantId
            // If the contact is not found under the key's tenant, a second lookup uses myTenantId.
            // When both lookups miss, the key is skipped without notice.
            val contactInfo = appViewModel.getContactUserInfo(imUserId, tenantId)
                ?: appViewModel.getContactUserInfo(imUserId, myTenantId)
            contactInfo?.let { contact ->
                if (isValidCreateGroupMember(contact)) {
                    // The map key is rebuilt from the found contact, so a preset found through the
                    // fallback tenant is stored under that tenant, not under the one in the
                    // original key.
                    linked["${contact.imUserId}_${contact.tenantId}"] = contact
                }
            }
        }
        // Picked contacts pass the same isValidCreateGroupMember rule; one equal to a preset
        // overwrites it in place.
        for (item in contactUserBeans) {
            if (isValidCreateGroupMember(item)) {
                linked["${item.imUserId}_${item.tenantId}"] = item
            }
        }
        // The result is empty when every candidate is invalid; createGroup handles size 1 and size
        // 0 differently.
        return linked.values.toList()
    }

    /**
     * 创建讨论组
     */
    fun createGroup(
        fragment: Fragment,
        contactUserBeans: MutableList<ContactUserBean>,
        mWorkStatus: Int,
        selectType: Int,
        mustSelectedContacts: MutableList<String>,
        mGroupId: String,
        createListener: ((groupName: String, MutableList<CreateTenantGroupReq.MemberBean>) -> Unit),
        joinListener: ((intercommunityExtends: String, MutableList<CreateTenantGroupReq.MemberBean>) -> Unit),
        isFinishSelectContacts: Boolean,
        isForwardSelectFlow: Boolean = false,
    ) {
        // members is the request payload and accountsList is the imUserId_tenantId set that keeps
        // it free of duplicates; stringBuffer builds the default group name in the same order that
        // members are added.
        val members = mutableListOf<CreateTenantGroupReq.MemberBean>()
        // account
        val accountsList = LinkedHashSet<String>()
        val stringBuffer = StringBuffer()

        // mWorkStatus is passed here, and below, wherever a tenant id is expected.
        val myUserInfo = appViewModel.getMyUserInfo(mWorkStatus)

        //我自己的昵称作为群名开头，并取我的 imUserId
        val myName = myUserInfo?.let {
            // The name starts with my nickname. When getMyUserInfo returns null, nothing is
            // appended and myName becomes an empty string.
            stringBuffer.append(it.nickName)
            // myName ends up holding my imUserId, not a nickname; the join branch uses it to find
            // my own member record.
            it.imUserId
        } ?: ""

        // 创建群聊类型时，把首选联系人也添加到联系人列表中
        // 其他类型的群聊这步多余
        if (selectType == FriendFragmentType.CREATE_GROUP.type && mustSelectedContacts.isNotEmpty()) {
            // Preset keys feed members only for CREATE_GROUP. Each key contributes only its
            // imUserId part and is looked up with mWorkStatus, whatever tenant suffix the key
            // carries; keys that resolve to nothing are dropped.
            mustSelectedContacts.forEach {
                if (it.isNotEmpty()) {
                    val imUserId = it.split("_")[0]
                    appViewModel.getContactUserInfo(imUserId, mWorkStatus)?.let { contact ->
                        if (accountsList.add("${contact.imUserId}_${contact.tenantId}")) {
                            // accountsList.add returns false for a repeat, so a contact listed
                            // both as preset and as picked appears once in members and once in the
                            // name.
                            members.add(
                                CreateTenantGroupReq.MemberBean(
                                    contact.userId, contact.imUserId, contact.tenantId
                                )
                            )
                            // Names are joined with the full-width enumeration comma: own nickname
                            // A, then B, gives "A、B". With no own nickname, the name starts with
                            // that separator.
                            stringBuffer.append("、${contact.nickName}")
                        }
                    }
                }
            }
        }

        //选联系人里面添加
        for (contact in contactUserBeans) {
            // Picked contacts are added after presets, so when both share a key, the preset entry
            // is the one kept.
            if (accountsList.add("${contact.imUserId}_${contact.tenantId}")) {
                members.add(
                    CreateTenantGroupReq.MemberBean(
                        contact.userId, contact.imUserId, contact.tenantId
                    )
                )
                stringBuffer.append("、${contact.nickName}")
            }
        }


        // Only CREATE_GROUP and the two join types do anything; any other selectType returns
        // without calling a listener.
        if (selectType == FriendFragmentType.CREATE_GROUP.type) {
            // The forward picker re-checks membership validity with
            // collectValidCreateGroupMembers, using mWorkStatus as the tenant. The normal create
            // flow skips this check and passes members as built.
            if (isForwardSelectFlow) {
                val validMembers = collectValidCreateGroupMembers(
                    contactUserBeans,
                    mustSelectedContacts,
                    mWorkStatus
                )
                // Exactly one valid member turns the group into a single chat. If the fragment is
                // not a BaseFragment, or navigation returns false because the contact has no
                // imGroupId, a create-failed toast shows instead.
                if (validMembers.size == 1) {
                    if (fragment is BaseFragment<*, *> &&
                        navigateToSingleChatFromCreateGroup(
                            fragment,
                            validMembers[0],
                            isFinishSelectContacts
                        )
                    ) {
                        return
                    }
                    ToastUtil.showToast(R.string.group_chat_create_failed)
                    return
                }
                // Size is not 1 at this point, so this only catches zero valid members, and it
                // returns without any message.
                if (validMembers.size < 2) {
                    return
                }
            }
            // The name is capped: a buffer above 30 chars keeps its first 29 and gets "..."
            // appended, so 40 chars become 32. A buffer of exactly 30 stays as it is. Length
            // counts UTF-16 chars.
            val sName = if (stringBuffer.length > 30) {
                "${stringBuffer.toString().substring(0, 29)}..."
            } else {
                stringBuffer.toString()
            }
            // createListener gets the name and the deduplicated members; the request itself is up
            // to the caller's lambda.
            createListener.invoke(sName, members)
        } else if (selectType == FriendFragmentType.JOIN_GROUP.type || selectType == FriendFragmentType.JOIN_SUBSCRIPTION.type) {
            // Join flow: the target group must be in the local cache under mWorkStatus. A missing
            // entry shows the E80 toast and closes the picker.
            val entity = SGroupManager.getGroupInfo(mGroupId, mWorkStatus, 4)
            if (entity != null) {
                // Groups that allow auto-join are joined straight away with an empty reason
                // string.
                if (entity.isAllowAutoJoin) {
                    joinListener.invoke("", members)
                } else {
                    //成员类型为 1、2 时直接加入，其余成员先弹出邀请对话框
                    val member = GroupMemberManager.searchByGroupIdAndImUserId(mGroupId, myName, mWorkStatus)
                    // My member record is looked up by myName, which holds my imUserId. Member
                    // types 1 and 2 join directly; any other type must enter a reason in the
                    // invite dialog, which is then passed on. If my record is missing, no listener
                    // is called and the page stays open.
                    if (member != null) {
                        if (member.memberType != 1 && member.memberType != 2) {
                            fragment.showInviteGroupMemberDialog { reason ->
                                joinListener.invoke(reason, members)
                            }
                        } else {
                            joinListener.invoke("", members)
                        }
                    }
                }
                // This return keeps the failure handling below for the missing-group case only.
                return
            }
            ToastUtil.showToast(R.string.E80)
            // The empty SelectContactsBus is posted before the activity finishes, in the same
            // shape finishActivity uses.
            if (isFinishSelectContacts) {
                EventBus.getDefault().post(SelectContactsBus(ArrayList<SelectedContactsBean>(), false, true))
            }
            fragment.activity?.finish()
        }
    }

    /**
     * 是否可以跨企业
     */
    fun canCrossEnterprise(
        myImTenantId: Int, intersectionTenantIds: MutableList<Int>, selectType: Int = -1
    ): Boolean {
        // Group and subscription picks may always span enterprises. For other types, the only
        // refusal is an intersection list of exactly my tenant: mine 5 with [5] gives false, while
        // [5, 8], [8] or an empty list give true. Callers that omit selectType get the default -1
        // and so only the list rule.
        return if (selectType == FriendFragmentType.CREATE_SUBSCRIPTION.type || selectType == FriendFragmentType.JOIN_SUBSCRIPTION.type || selectType == FriendFragmentType.CREATE_GROUP.type || selectType == FriendFragmentType.JOIN_GROUP.type) {
            true
        } else {
            !(intersectionTenantIds.size == 1 && intersectionTenantIds[0] == myImTenantId)
        }
    }

    /** 创建或加入群聊后的提示；返回 true 表示展示了对话框。 */
    fun setCreateToast(
        fragment: Fragment,
        isCreateGroupMember: Boolean,
        data: JoinGroupResp.JoinGroupReturnErrorCode?,
        invalidEnterpriseImUserIds: List<String>? = null,
        invalidUserRelationImUserIds: List<String>? = null,
        invalidExternalContactImUserIds: List<String>? = null,
        invalidOtherTenantImUserIds: List<String>? = null,
        myImTenantId: Int,
        onConfirm: () -> Unit,
    ): Boolean {
        // The dialog text is built in a fixed order: deactivated-enterprise names, stranger names,
        // a newline if either was added, the external-contact note, the other-tenant note, then
        // the status-specific line from data.
        val alertMessage = StringBuffer()
        var invalidUserRelationNames = ""
        var invalidEnterpriseImUserNames = ""
        // Ids are resolved in myImTenantId only. Ids with no contact there are dropped, so a list
        // made only of unknown ids adds no text at all.
        invalidEnterpriseImUserIds?.forEach { imUserId ->
            appViewModel.getContactUserInfo(imUserId, myImTenantId)?.let { userInfo ->
                val split = if (invalidEnterpriseImUserNames.isEmpty()) "" else ","
                // Each name gets a leading space, and every later one a comma before it: Ann then
                // Bob gives " Ann, Bob".
                invalidEnterpriseImUserNames += "${split} ${userInfo.showName}"
            }
        }
        invalidUserRelationImUserIds?.forEach { imUserId ->
            appViewModel.getContactUserInfo(imUserId, myImTenantId)?.let { userInfo ->
                val split = if (invalidUserRelationNames.isEmpty()) "" else ","
                invalidUserRelationNames += "${split} ${userInfo.showName}"
            }
        }
        if (invalidEnterpriseImUserNames.isNotEmpty()) {
            alertMessage.append(
                fragment.getString(
                    R.string.enterprise_deactivating_unsel, invalidEnterpriseImUserNames
                )
            )
        }
        if (invalidUserRelationNames.isNotEmpty()) {
            alertMessage.append(fragment.getString(R.string.is_stranger_unsel, invalidUserRelationNames))
        }
        if (alertMessage.isNotEmpty()) {
            alertMessage.append("\n")
        }

        // isCreateGroupMember only picks between the create and join wording of the string
        // resource; the same name list is used for both.
        if (!invalidExternalContactImUserIds.isNullOrEmpty()) {
            if (isCreateGroupMember) {
                alertMessage.append(
                    fragment.getString(
                        R.string.not_in_friend_list, getUserNames(invalidExternalContactImUserIds, myImTenantId)
                    )
                )
            } else {
                alertMessage.append(
                    fragment.getString(
                        R.string.not_in_friend_list_join_group, getUserNames(invalidExternalContactImUserIds, myImTenantId)
                    )
                )
            }

        }

        // The other-tenant note carries no names; only whether the list is non-empty matters.
        if (!invalidOtherTenantImUserIds.isNullOrEmpty()) {
            if (isCreateGroupMember) {
                alertMessage.append(fragment.getString(R.string.dont_have_chat_permisson))
            } else {
                alertMessage.append(fragment.getString(R.string.dont_have_chat_permisson_join_group))
            }

        }

        // Only statuses 2, 4 and 5 list names, taken from data.invalidUserListImUserIds. Status 3
        // adds a fixed line, and any other status adds nothing.
        if (data != null) {
            when (data.status) {
                2 -> {
                    alertMessage.append(
                        fragment.getString(
                            R.string.group_not_invite_per, getUserNames(
                                data.invalidUserListImUserIds, myImTenantId
                            )
                        )
                    )
                }
                3 -> {
                    alertMessage.append(fragment.getString(R.string.cant_invite))
                }
                4,
                5,
                -> {
                    alertMessage.append(
                        fragment.getString(
                            R.string.invite_faile, getUserNames(
                                data.invalidUserListImUserIds, myImTenantId
                            )
                        )
                    )
                }
            }
        }

        // Returns true only when a dialog is shown. onConfirm runs only from that dialog, so
        // callers must do their own follow-up on false, as joinGroupParseState and both create
        // callbacks do.
        if (alertMessage.isNotEmpty()) {
            fragment.showCreateGroupAlertDialog(alertMessage.toString(), onConfirm)
            return true
        } else {
            return false
        }
    }

    /** 解析加入群聊的请求状态 */
    fun joinGroupParseState(
        fragment: BaseFragment<*, *>,
        resultState: ResultState<JoinGroupResp>,
        contactUserBeans: MutableList<ContactUserBean>,
        mGroupId: String,
        myImTenantId: Int,
        selectType: Int,
        isFor: Boolean,
    ) {
        // parseState routes the result to a success, an error or a partial-data handler. The
        // partial-data handler shows the same notice with an empty confirm, so the page stays open
        // there.
        fragment.parseState(resultState, {
            // On success, a shown dialog defers closing to its confirm button; with no dialog the
            // page closes at once. On both paths, isFor adds the empty SelectContactsBus before
            // finish.
            val showedDialog = setCreateToast(
                fragment = fragment,
                isCreateGroupMember = false,
                data = it.joinGroupReturnErrorCode,
                invalidEnterpriseImUserIds = it.invalidEnterpriseImUserIds,
                invalidUserRelationImUserIds = it.invalidUserRelationImUserIds,
                invalidExternalContactImUserIds = it.invalidExternalContactImUserIds,
                invalidOtherTenantImUserIds = it.invalidOtherTenantImUserIds,
                myImTenantId = myImTenantId,
            ) {
                run {
                    if (isFor) {
                        EventBus.getDefault().post(SelectContactsBus(ArrayList<SelectedContactsBean>(), false, true))
                    }
                    fragment.finish()
                }
            }
            if (!showedDialog) {
                if (isFor) {
                    EventBus.getDefault().post(SelectContactsBus(ArrayList<SelectedContactsBean>(), false, true))
                }
                fragment.finish()
            }
        }, {
            // The error toast gets a flag telling it whether this was a subscription join.
            fragment.showToast(it, selectType == FriendFragmentType.JOIN_SUBSCRIPTION.type)
            // Only errCode 80 closes the page, after setting eventViewModel.backToChatEvent and
            // appViewModel.messagePageFinish. Other errors leave the picker open for another try.
            if (it.errCode == 80) {
                eventViewModel.backToChatEvent.value = true
                appViewModel.messagePageFinish.value = true
                if (isFor) {
                    EventBus.getDefault()
                        .post(SelectContactsBus(ArrayList<SelectedContactsBean>(), false, true))
                }
                fragment.finish()
            }
        }, onShowingPartialData = {
            //展示toast
            setCreateToast(
                fragment = fragment,
                isCreateGroupMember = false,
                data = it.joinGroupReturnErrorCode,
                invalidEnterpriseImUserIds = it.invalidEnterpriseImUserIds,
                invalidUserRelationImUserIds = it.invalidUserRelationImUserIds,
                invalidExternalContactImUserIds = it.invalidExternalContactImUserIds,
                invalidOtherTenantImUserIds = it.invalidOtherTenantImUserIds,
                myImTenantId = myImTenantId
            ) { }
        })
    }

    /**
     * 返回温馨提示弹框内显示的用户名
     */
    private fun getUserNames(imUserIds: List<String>, myImTenantId: Int): String {
        // Builds a display string in the same " Ann, Bob" form as setCreateToast, using each id's
        // alias or nickname from ContactUtil.
        var userNames = ""
        imUserIds.forEach { imUserId ->
            var isCheckExternal = false
            // Each tenant from getMyAllTenantId is tried with getContactUserInfoNotExternal; a hit
            // in any of them marks the id as found.
            getMyAllTenantId().forEach { myTenantId ->
                appViewModel.getContactUserInfoNotExternal(
                    imUserId, myTenantId
                )?.let { user ->
                    val split = if (userNames.isEmpty()) "" else ","
                    userNames += "${split} ${
                        ContactUtil.getUserAliasOrNickNameByImUserId(
                            user.imUserId, user.nickName, myTenantId
                        )
                    }"
                    isCheckExternal = true
                }
            }
            // Only ids found in none of my enterprises fall back to getContactUserInfo in
            // myImTenantId; ids unknown there as well add nothing.
            if (!isCheckExternal) {
                appViewModel.getContactUserInfo(imUserId, myImTenantId)?.let { user ->
                    val split = if (userNames.isEmpty()) "" else ","
                    userNames += "${split} ${
                        ContactUtil.getUserAliasOrNickNameByImUserId(
                            user.imUserId, user.nickName, myImTenantId
                        )
                    }"
                }
            }
        }
        return userNames
    }

    /** 联系人不在已有列表且不在任何无效名单中时才需要添加 */
    private fun shouldAdd(
        contact: ContactUserBean,
        resp: JoinGroupResp,
        existingImUserIds: List<String>,
    ): Boolean {
        // Checks compare by imUserId only. A null invalid list counts as not containing the id,
        // through the == true and != true comparisons.
        if (existingImUserIds.contains(contact.imUserId)) {
            return false
        }
        if (resp.invalidEnterpriseImUserIds?.contains(contact.imUserId) == true) {
            return false
        }
        if (resp.invalidUserRelationImUserIds?.contains(contact.imUserId) == true) {
            return false
        }
        if (resp.invalidExternalContactImUserIds?.contains(contact.imUserId) == true) {
            return false
        }
        return resp.invalidOtherTenantImUserIds?.contains(contact.imUserId) != true
    }

    /** 当前账号所有企业的 tenantId（仅大于 0 的） */
    fun getMyAllTenantId(): IntArray {
        // Returns an empty array when the enterprise list is not loaded. Tenant ids of 0 or below
        // are skipped, and the order follows the enterprise list.
        return appViewModel.enterpriseList.value
            ?.mapNotNull { info -> info.tenantId.takeIf { it > 0 } }
            ?.toIntArray() ?: IntArray(0)
    }

    val myAllTenantId: IntArray
        @JvmName("myAllTenantIdValue") get() = getMyAllTenantId()

    /** 给定的 orgId 是否为我所在某个企业的组织 */
    fun isCompany(orgId: Int): Boolean {
        // Compares orgId with the org stored in orgBeanTreeMap under each of my positive tenant
        // ids. Returns false when the list is null or no tenant has a matching entry.
        appViewModel.enterpriseList.value?.forEach { info ->
            if (info.tenantId > 0) {
                val org = appViewModel.orgBeanTreeMap[info.tenantId] as ContactOrgBean?
                if (org != null && orgId == org.orgId) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 检查点击返回键的当前情况
     */
    fun onKeyDown(activity: ContainerActivity, count: Int) {
        // Replaces the activity's key listener. count is captured when this runs, so later changes
        // in the caller are not seen; with count 0, the back key is left unhandled by returning
        // false.
        activity.setOnKeyDownListener(object : BaseActivity.OnKeyDownListener {
            override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
                if (event.keyCode == KeyEvent.KEYCODE_BACK && count > 0) {
                    activity.finish()
                    return true
                }
                return false
            }
        })
    }

    /**
     * 选完参与人后回传结果并关闭选人页
     */
    fun selectParticipants(
        fragment: Fragment,
        isCalendar: Boolean,
        isBusy: Boolean,
        contactUserBeans: MutableList<ContactUserBean>,
        isFinishSelectContacts: Boolean,
        resultType: Int,
        selectType: Int,
        existingCount: Int,
    ) {
        // Only video-call joins check the cap, counting existing participants plus new picks.
        // Example with callMemberLimit 8: 3 existing and 6 new give 9, so the toast shows and
        // nothing is posted. A limit of 0 or 1 turns the check off.
        if (selectType == FriendFragmentType.JOIN_VIDEO_CHAT.type) {
            val total = existingCount + contactUserBeans.size
            // 通话人数上限
            if (AppConfig.callMemberLimit > 1 && total > AppConfig.callMemberLimit) {
                val message = App.instance.getString(R.string.call_member_limit, AppConfig.callMemberLimit)
                ToastUtil.showToast(message)
                return
            }
        }
        // Exactly one destination receives the result, chosen in this order: calendar, busy
        // lookup, then the generic selectUserList with resultType.
        if (isCalendar) {
            val users = ArrayList<CalendarDetail.User>()
            for (contact in contactUserBeans) {
                users.add(
                    CalendarDetail.User(
                        contact.avatar,
                        contact.tenantId,
                        contact.nickName,
                        2,
                        1,
                        contact.userId,
                        contact.imUserId
                    )
                )
            }
            eventViewModel.selectCalendarUser.value = users
        } else if (isBusy) {
            for (contact in contactUserBeans) {
                // The busy path marks each contact as selected in place before publishing that
                // same list object.
                contact.isSelected = true
            }
            eventViewModel.selectContactsBusy.value = contactUserBeans
        } else {
            eventViewModel.selectUserList.value = SelectedUserBean(contactUserBeans, resultType)
        }
        // The picker closes on every path that reaches here; only the limit check returns earlier.
        if (isFinishSelectContacts) {
            EventBus.getDefault().post(SelectContactsBus(ArrayList<SelectedContactsBean>(), false, true))
        }
        fragment.activity?.finish()
    }

    /**
     * @param bundle：传递的参数
     */
    fun setBundleData(bundle: Bundle, selectedContactsAdapter: SelectedContactsAdapter) {
        // Splits the bottom list in two. busyData collects email rows and people who resolve as
        // contacts or external friends; adrList keeps the rest as ScheduleDetailResp.Member
        // entries, along with their meeting-remind choice.
        val busyData = ArrayList<SelectedContactsBean>()
        val adrList = ArrayList<ScheduleDetailResp.Member>()
        selectedContactsAdapter.data.forEach {
            if (it.scheduleEmail.isNotEmpty()) {
                //说明通过邮箱选择的
                busyData.add(
                    SelectedContactsBean(
                        it.imUserId, it.myTenantId, it.scheduleEmail, it.isExternalFriend
                    )
                )
            } else {
                //根据关系判断 给不同的参数
                val isRemove = appViewModel.getContactUserInfo(it.tenantId, it.userId) != null ||
                    appViewModel.getContactUserInfo(it.imUserId, it.tenantId) != null ||
                    appViewModel.externalFriendKeyIMUserIdMap.values.any { user -> user.imUserId == it.imUserId }
                // isRemove is true when any of three lookups hits: a contact by tenantId and
                // userId, one by imUserId and tenantId, or an external friend with the same
                // imUserId.
                if (isRemove) {
                    busyData.add(
                        SelectedContactsBean(
                            it.imUserId, it.myTenantId, it.scheduleEmail, it.isExternalFriend
                        )
                    )
                } else {
                    adrList.add(
                        ScheduleDetailResp.Member(
                            it.imUserId,
                            it.nickName,
                            it.avatar,
                            userId = it.userId,
                            tenantId = it.tenantId,
                            isMeetingRemind = it.isMeetingRemindSelect
                        )
                    )
                }
            }
        }
        // Both lists are stored as shallow clones, so later changes to busyData or adrList do not
        // reach the bundle.
        bundle.putSerializable("SelectedContactsList", busyData.clone() as ArrayList<*>)
        bundle.putSerializable(
            "notInContactAndExternalList", adrList.clone() as java.util.ArrayList<*>
        )
    }

    /**
     * Star and tag start hidden and are switched on only on a match. The star shows only when the
     * list is multi-enterprise and is creating group members. In multi-enterprise mode every
     * enterprise with the tenant id is applied, so the last match wins; otherwise the first match
     * is used.
     */
    fun showTagView(
        tenantId: Int, isMultiEnterprise: Boolean, tagView: TagView, starView: FastImageView?,
        isCreateGroupMember: Boolean = true
    ) {
        starView?.visibility = View.GONE
        if (isMultiEnterprise && isCreateGroupMember) {
            starView?.visibility = View.VISIBLE
        }
        tagView.visibility = View.GONE
        if (isMultiEnterprise) {
            appViewModel.enterpriseList.value?.forEach {
                if (it.tenantId == tenantId) {
                    tagView.visibility = View.VISIBLE
                    tagView.setTagColor(it.color)
                    tagView.setTagText(it.showName)
                }
            }
        } else if (appViewModel.enterpriseList.value != null) {
            val optional = appViewModel.enterpriseList.value!!.stream()
                .filter { it.tenantId == tenantId }
                .findFirst()
            if (optional.isPresent) {
                val enterprise = optional.get()
                tagView.visibility = View.VISIBLE
                tagView.setTagColor(enterprise.color)
                tagView.setTagText(enterprise.showName)
            }
        }
    }

    /**
     * Same selection rules as the TagView overload, but colours go through Color.parseColor, which
     * expects a string such as #RRGGBB.
     */
    fun showTagView(
        tenantId: Int, isMultiEnterprise: Boolean, titleWithTagView: TitleWithTagView,
        starView: FastImageView?, isCreateGroupMember: Boolean = true
    ) {
        starView?.visibility = View.GONE
        if (isMultiEnterprise && isCreateGroupMember) {
            starView?.visibility = View.VISIBLE
        }
        if (isMultiEnterprise) {
            appViewModel.enterpriseList.value?.forEach {
                if (it.tenantId == tenantId) {
                    titleWithTagView.setTagTextColor(Color.parseColor(it.color))
                    titleWithTagView.setTagText(it.showName)
                }
            }
        } else if (appViewModel.enterpriseList.value != null) {
            val optional = appViewModel.enterpriseList.value!!.stream()
                .filter { it.tenantId == tenantId }
                .findFirst()
            if (optional.isPresent) {
                val enterprise = optional.get()
                titleWithTagView.setTagTextColor(Color.parseColor(enterprise.color))
                titleWithTagView.setTagText(enterprise.showName)
            }
        }
    }

    /**
     *  获取tenantId集合
     */
    fun getTenantIds(types: Int, myImTenantId: Int): MutableList<Int> {
        // Always returns exactly one id. Type 11 prefers appViewModel.currentTenantId and falls
        // back to myImTenantId when that is null; every other type uses myImTenantId.
        val tenantIds = mutableListOf<Int>()
        if (types == 11) {
            appViewModel.currentTenantId.value?.let {
                tenantIds.add(it)
            } ?: let {
                tenantIds.add(myImTenantId)
            }
        } else {
            tenantIds.add(myImTenantId)
        }
        return tenantIds
    }

    /**
     * 处理新建群聊的回调
     */
    fun handleCreateGroupCallBack(
        fragment: BaseFragment<*, *>,
        it: CreateGroupResp,
        tenantId: Int,
        groupName: String,
        myImUserId: String,
        isFinishSelectContacts: Boolean,
        isForwardSelectFlow: Boolean = false,
    ) {
        // A positive currentUserNumber is taken as a created group. Its info is then saved to
        // SGroupManager with the chosen name, an empty avatar and announcement, and me as
        // imUserId. With 0 members nothing is saved and this method never closes the page.
        val sGroupInfoBean = SGroupInfoBean()
        if (it.currentUserNumber > 0) {
            sGroupInfoBean.groupId = it.groupId
            sGroupInfoBean.groupType = it.groupType
            sGroupInfoBean.maxUserNumber = it.maxUserNumber
            sGroupInfoBean.currentUserNumber = it.currentUserNumber
            sGroupInfoBean.groupName = groupName
            sGroupInfoBean.groupAvatar = ""
            sGroupInfoBean.announcement = ""
            sGroupInfoBean.imUserId = myImUserId
            sGroupInfoBean.tenantId = tenantId
            SGroupManager.savaSGroupInfo(sGroupInfoBean)

            // A conversation is created only when mapConversation has no entry for the groupId, so
            // a repeated callback does not create a second one.
            if (!ConversationManager.getInstance().mapConversation.containsKey(it.groupId)) {
                ConversationManager.getInstance().createConversation(
                    sGroupInfoBean.groupKey,
                    sGroupInfoBean.groupName,
                    sGroupInfoBean.groupAvatar,
                    sGroupInfoBean.groupType,
                    myImUserId,
                    false,
                    null,
                    null
                )
            }
        }

        // The dialog lists rejected members, and closing the page and opening the chat wait for
        // its confirm. When no dialog is needed, finishActivity runs straight away, so it runs
        // once on either path.
        val showedCreateToast = setCreateToast(
            fragment = fragment,
            isCreateGroupMember = true,
            data = it.joinGroupReturnErrorCode,
            invalidEnterpriseImUserIds = it.invalidEnterpriseImUserIds,
            invalidUserRelationImUserIds = it.invalidUserRelationImUserIds,
            invalidExternalContactImUserIds = it.invalidExternalContactImUserIds,
            invalidOtherTenantImUserIds = it.invalidOtherTenantImUserIds,
            myImTenantId = tenantId,
        ) {
            if (it.currentUserNumber > 0) {
                finishActivity(fragment, sGroupInfoBean, isFinishSelectContacts, isForwardSelectFlow)
            }
        }
        if (!showedCreateToast) {
            if (it.currentUserNumber > 0) {
                finishActivity(fragment, sGroupInfoBean, isFinishSelectContacts, isForwardSelectFlow)
            }
        }
    }

    /**
     * 处理转发场景下，新建群聊的回调：创建群聊并通过 [ForwardEvent] 回传新群，解析拒绝回执后关闭选人页。
     */
    fun handleForwardCreateGroupCallBack(
        fragment: BaseFragment<*, *>,
        it: CreateGroupResp,
        tenantId: Int,
        groupName: String,
        myImUserId: String,
        isFinishSelectContacts: Boolean,
        forwardType: Int,
        leaveMessage: String,
        conversationType: Int,
        fragmentId: String,
        messageList: List<TUIMessageBean> = emptyList()
    ) {
        // Same save and conversation steps as handleCreateGroupCallBack, after which the new group
        // is posted as the only forward target.
        val sGroupInfoBean = SGroupInfoBean()
        if (it.currentUserNumber > 0) {
            sGroupInfoBean.groupId = it.groupId
            sGroupInfoBean.groupType = it.groupType
            sGroupInfoBean.maxUserNumber = it.maxUserNumber
            sGroupInfoBean.currentUserNumber = it.currentUserNumber
            sGroupInfoBean.groupName = groupName
            sGroupInfoBean.groupAvatar = ""
            sGroupInfoBean.announcement = ""
            sGroupInfoBean.imUserId = myImUserId
            sGroupInfoBean.tenantId = tenantId
            SGroupManager.savaSGroupInfo(sGroupInfoBean)

            if (!ConversationManager.getInstance().mapConversation.containsKey(it.groupId)) {
                ConversationManager.getInstance().createConversation(
                    sGroupInfoBean.groupKey,
                    sGroupInfoBean.groupName,
                    sGroupInfoBean.groupAvatar,
                    sGroupInfoBean.groupType,
                    myImUserId,
                    false,
                    null,
                    null
                )
            }

            // The ForwardEvent is posted before any dialog, so forwarding to the new group is not
            // held back by the rejected-member notice; only closing the picker waits for confirm.
            // A null groupId becomes an empty string.
            EventBus.getDefault().post(ForwardEvent(mutableListOf(ForwardUserBean(
                sGroupInfoBean.groupAvatar,
                sGroupInfoBean.groupName,
                "",
                true,
                sGroupInfoBean.groupId ?: "",
                "",
                0,
                sGroupInfoBean.tenantId
            )), forwardType, leaveMessage, conversationType, fragmentId, messageList.toMutableList()))
        }

        // finishForwardActivity opens no chat, unlike the normal create callback.
        val showedCreateToast = setCreateToast(
            fragment = fragment,
            isCreateGroupMember = true,
            data = it.joinGroupReturnErrorCode,
            invalidEnterpriseImUserIds = it.invalidEnterpriseImUserIds,
            invalidUserRelationImUserIds = it.invalidUserRelationImUserIds,
            invalidExternalContactImUserIds = it.invalidExternalContactImUserIds,
            invalidOtherTenantImUserIds = it.invalidOtherTenantImUserIds,
            myImTenantId = tenantId,
        ) {
            if (it.currentUserNumber > 0) {
                finishForwardActivity(fragment, isFinishSelectContacts)
            }
        }
        if (!showedCreateToast) {
            if (it.currentUserNumber > 0) {
                finishForwardActivity(fragment, isFinishSelectContacts)
            }
        }
    }

    /** 创建群聊成员资格校验：未离职、未被好友删除、未被外部联系人删除。 */
    fun isValidCreateGroupMember(user: ContactUserBean): Boolean {
        // Any one of these three flags rules the contact out; nothing else, such as the tenant, is
        // checked.
        if (user.workStatus == WorkStatusEnum.LeaveOffice.type) return false
        if (user.isDeleteByFriend) return false
        if (user.isDeleteByExternalContact) return false
        return true
    }

    /** 根据选人事件更新选中表、底部已选列表与联系人适配器。 */
    fun <T, DB : ViewDataBinding> setSelectMap(
        event: SelectContactsBus,
        selectMap: HashMap<String, ContactUserBean>,
        myImTenantId: Int,
        intersectionTenantIds: MutableList<Int>,
        contactsAdapter: BaseAdapter<T, DB>,
        selectedContactsAdapter: SelectedContactsAdapter,
        selectType: Int = -1
    ) {
        // Each bus row is keyed imUserId_tenantId. Email rows bypass selectMap and only toggle the
        // bottom list.
        event.selectedUsers.forEach {
            val key = "${it.imUserId}_${it.tenantId}"
            if (event.isSelect) {
                if (it.email.isEmpty()) {
                    // Keys that are already selected are ignored, so a repeated select event adds
                    // nothing twice.
                    if (!selectMap.containsKey(key)) {
                        val imUserId = key.split("_")[0]
                        // Called without selectType, so only the intersection-list rule applies
                        // here, even for group types.
                        val canCrossEnterprise =
                            canCrossEnterprise(
                                myImTenantId,
                                intersectionTenantIds
                            )

                        // With crossing allowed and a non-external friend, the key's tenant is
                        // used; otherwise myImTenantId is. Example: key u1_8 with my tenant 5
                        // gives tenant 8 when crossing is allowed, and 5 when it is not.
                        val saveTenantId =
                            if (canCrossEnterprise && !it.isExternalFriend) {
                                key.split("_")[1].toInt()
                            } else {
                                myImTenantId
                            }
                        val selected =
                            appViewModel.getContactUserInfo(imUserId, saveTenantId)
                        // For group and subscription types, a pick is refused only when the
                        // adapter reports another identity of this person as already selected. For
                        // other types, it needs noSelectedOrMyself, or crossing being off.
                        selected?.let { user ->
                            val select = when (selectType) {
                                FriendFragmentType.CREATE_SUBSCRIPTION.type,
                                FriendFragmentType.JOIN_SUBSCRIPTION.type,
                                FriendFragmentType.CREATE_GROUP.type,
                                FriendFragmentType.JOIN_GROUP.type,
                                -> !contactsAdapter.isAnotherIdentitySelected(user)

                                else -> contactsAdapter.noSelectedOrMyself(user) || !canCrossEnterprise
                            }
                            // Four updates happen together so that selectMap, the bottom list and
                            // the adapter's steadyWorkId map stay in step; the deselect branch
                            // undoes the last three.
                            if (select) {
                                user.isSelected = true
                                selectMap[key] = user
                                selectedContactsAdapter.addData(user)
                                contactsAdapter.putSteadyWorkIdMap(user)
                            }
                        }
                    }
                } else {
                    syncSelectedAdapterForEmailBusRow(it, true, selectedContactsAdapter)
                }
            } else {
                // Deselect removes by key only; a key that is not in selectMap leaves everything
                // unchanged.
                if (it.email.isEmpty()) {
                    selectMap[key]?.let { item ->
                        selectedContactsAdapter.remove(item)
                        contactsAdapter.removeSteadyWorkIdMap(item)
                    }
                    selectMap.remove(key)
                } else {
                    syncSelectedAdapterForEmailBusRow(it, false, selectedContactsAdapter)
                }
            }
        }
    }

    /**
     * 创建群聊时若有效成员仅有一人，改为跳转与对方的单聊会话（会话不存在时先创建）。
     * @return 是否已处理（true 时调用方应 return）
     */
    fun navigateToSingleChatFromCreateGroup(
        fragment: BaseFragment<*, *>,
        contactUserBean: ContactUserBean,
        sFor: Boolean,
    ): Boolean {
        // imGroupId is used as the single-chat conversation id. Without it the method returns
        // false, and createGroup then shows its failure toast.
        val conversationId = contactUserBean.imGroupId
        if (conversationId.isNullOrEmpty()) {
            return false
        }
        // myTenantId is used when above 0, otherwise the contact's tenantId: myTenantId 0 with
        // tenantId 7 gives 7.
        val chatTenantId = contactUserBean.myTenantId.takeIf { it > 0 } ?: contactUserBean.tenantId
        val storedTitle = ContactUtil.getUserAliasOrNickNameByImUserId(
            contactUserBean.imUserId, contactUserBean.showName, chatTenantId
        )
        // If no own imUserId is known for that tenant and the lookup returns an empty string, the
        // one stored on the contact goes into the conversation key.
        val myIMUserId = appViewModel.getMyImUserIdByTenantId(chatTenantId).ifEmpty {
            contactUserBean.myIMUserId
        }

        // A local function, so the existing-conversation path and the create callback run
        // identical navigation. It opens chat type 0, publishes the same finishActivity name as
        // finishActivity, and with sFor posts both forward close events.
        fun gotoChat() {
            fragment.startChatActivity(
                contactUserBean.imGroupId,
                0,
                chatTenantId,
                storedTitle,
                contactUserBean.isNoDisturb
            )
            eventViewModel.finishActivity.value = ChatMoreFragment::class.java.simpleName
            if (sFor) {
                EventBus.getDefault().post(FinishForwardBus(true))
                EventBus.getDefault()
                    .post(ForwardSelectContactsBus(ArrayList<ForwardSelectedContactsBean>(), false, true))
            }
            fragment.finish()
        }

        // When the conversation is missing, navigation waits for createConversation's callback.
        // Either way, true is returned at once, possibly before navigation has happened.
        val existing = ConversationManager.getInstance()
            .getConversation(contactUserBean.imGroupId, chatTenantId)
        if (existing == null) {
            ConversationManager.getInstance().createConversation(
                GroupKey(contactUserBean.imGroupId, myIMUserId, chatTenantId),
                storedTitle,
                contactUserBean.avatar,
                0,
                contactUserBean.imUserId,
                false,
                null,
            ) { _ -> gotoChat() }
        } else {
            gotoChat()
        }
        return true
    }

    // 取消选中联系人（可按 steadyWorkId 一并取消同一人员的其他身份），返回被移除的记录
    fun <T, DB : ViewDataBinding> clearSchedulePersonDeselection(
        anchor: ContactUserBean,
        selectMap: MutableMap<String, ContactUserBean>,
        adapter: ScheduleBaseAdapter<T, DB>,
        selectedContactsAdapter: SelectedContactsAdapter,
        listContacts: Iterable<ContactUserBean>,
        isSelected: Boolean,
    ): MutableList<SelectedContactsBean> {
        // records collects one SelectedContactsBean per removed entry, built with tenantId rather
        // than myTenantId.
        val records: MutableList<SelectedContactsBean> = mutableListOf()
        anchor.isSelected = false

        // When deselecting a chosen person who has a steadyWorkId, every selected identity sharing
        // that id is removed: entries u1_5 and u9_8 with the same steadyWorkId both go. Otherwise
        // only the anchor's own key is removed.
        val keysToRemove = if (isSelected && !anchor.steadyWorkId.isNullOrEmpty()) {
            selectMap.filterValues { user ->
                user.steadyWorkId == anchor.steadyWorkId
            }.keys.toList()
        } else {
            listOf("${anchor.imUserId}_${anchor.tenantId}")
        }

        // If the anchor's key is not in selectMap, the anchor itself is still cleaned from the
        // bottom list and the adapter map; other keys missing from the map are skipped.
        keysToRemove.forEach { key ->
            val removedItem = selectMap.remove(key)
                ?: if (key == "${anchor.imUserId}_${anchor.tenantId}") anchor else null

            removedItem?.let {
                it.isSelected = false
                adapter.removeSteadyWorkIdMap(it)
                removeFromSelectedContactsAdapter(selectedContactsAdapter, it)

                records.add(
                    SelectedContactsBean(it.imUserId, it.tenantId, it.scheduleEmail, it.isExternalFriend)
                )
            }
        }

        // The visible list rows are unflagged with the same match rule used for the keys above.
        listContacts.forEach { user ->
            val matchesAction = if (isSelected && !anchor.steadyWorkId.isNullOrEmpty()) {
                user.steadyWorkId == anchor.steadyWorkId
            } else {
                user.imUserId == anchor.imUserId && user.tenantId == anchor.tenantId
            }

            if (matchesAction) {
                user.isSelected = false
            }
        }

        return records
    }

    /**
     * 从底部已选列表中移除对应联系人：有邮箱时按邮箱匹配，否则按 imUserId 与 tenantId 匹配。
     */
    fun removeFromSelectedContactsAdapter(
        selectedContactsAdapter: SelectedContactsAdapter,
        contactUserBean: ContactUserBean,
    ) {
        // Only the first matching row is removed, and nothing happens when no row matches.
        val item = selectedContactsAdapter.data.firstOrNull { existing ->
            if (contactUserBean.scheduleEmail.isNotEmpty()) {
                existing.scheduleEmail == contactUserBean.scheduleEmail
            } else {
                existing.imUserId == contactUserBean.imUserId && existing.tenantId == contactUserBean.tenantId
            }
        } ?: return
        selectedContactsAdapter.remove(item)
    }

    /** 日程页将选人事件中的一行解析为可写入选中表的 [ContactUserBean]，仅负责查询，不修改状态。 */
    fun resolveContactUserForScheduleSelect(
        selectedContactsBean: SelectedContactsBean,
        myTenantId: Int,
        intersectionTenantIds: MutableList<Int>,
    ): ContactUserBean? {
        // The cross-enterprise answer is passed as the isMultiEnterprise flag, which decides
        // whether bean.tenantId is honoured.
        return resolveContactUserForScheduleSelectEvent(
            selectedContactsBean,
            myTenantId,
            intersectionTenantIds,
            canCrossEnterprise(myTenantId, intersectionTenantIds),
        )
    }

    /** 恢复日程已选联系人：仅有邮箱时只加入底部已选栏，否则解析联系人后写入选中表。 */
    fun restoreScheduleSelectedContact(
        bean: SelectedContactsBean,
        myTenantId: Int,
        intersectionTenantIds: MutableList<Int>,
        selectMap: MutableMap<String, ContactUserBean>,
        selectedContactsAdapter: SelectedContactsAdapter,
        onRestored: ((ContactUserBean) -> Unit)? = null,
    ) {
        // Rows without an imUserId are email-only: they go to the bottom list as
        // ContactUserBean(email) and never into selectMap. A row with neither value is ignored.
        if (bean.imUserId.isEmpty()) {
            if (bean.email.isNotEmpty()) {
                selectedContactsAdapter.addData(ContactUserBean(bean.email))
            }
            return
        }
        // Resolved users are keyed by their own imUserId_tenantId, which can differ from the
        // bean's when the fallback tenant found them; rows that cannot be resolved are dropped.
        resolveContactUserForScheduleSelect(bean, myTenantId, intersectionTenantIds)?.let { user ->
            user.isSelected = true
            selectMap["${user.imUserId}_${user.tenantId}"] = user
            selectedContactsAdapter.addData(user)
            onRestored?.invoke(user)
        }
    }

    private fun resolveContactUserForScheduleSelectEvent(
        bean: SelectedContactsBean,
        myTenantId: Int,
        intersectionTenantIds: MutableList<Int>,
        isMultiEnterprise: Boolean,
    ): ContactUserBean? {
        val imUserId = bean.imUserId
        if (imUserId.isEmpty()) {
            return null
        }
        // External friends ignore bean.tenantId. The lookup tries myTenantId, then each distinct
        // positive intersection tenant, then the external friend map, and finally
        // getUserForAllEnterprise, returning the first hit.
        if (bean.isExternalFriend) {
            appViewModel.getContactUserInfo(imUserId, myTenantId)?.let { return it }
            intersectionTenantIds.distinct().forEach { tenantId ->
                if (tenantId > 0) {
                    appViewModel.getContactUserInfo(imUserId, tenantId)?.let { return it }
                }
            }
            appViewModel.externalFriendKeyIMUserIdMap.values.find { user ->
                user.imUserId == imUserId
            }?.let { return it }
            return appViewModel.getUserForAllEnterprise(imUserId)
        }
        // Others use bean.tenantId only when crossing is allowed, with myTenantId as the fallback.
        // With bean tenant 8, mine 5 and crossing off, only tenant 5 is tried.
        val saveTenantId = if (isMultiEnterprise) bean.tenantId else myTenantId
        return appViewModel.getContactUserInfo(imUserId, saveTenantId)
            ?: appViewModel.getContactUserInfo(imUserId, myTenantId)
    }

    /** 按邮箱同步底部已选栏：已存在则移除，选中且不存在时添加。 */
    private fun syncSelectedAdapterForEmailBusRow(
        bean: SelectedContactsBean,
        isSelect: Boolean,
        selectedContactsAdapter: SelectedContactsAdapter,
    ) {
        val busEmail = bean.email
        if (busEmail.isEmpty()) {
            return
        }
        // Rows are matched by scheduleEmail. A select event for an email that is already shown
        // removes it, so repeated selects toggle; a deselect removes it if present.
        val existingIndex = selectedContactsAdapter.data.indexOfFirst { item ->
            item.scheduleEmail == busEmail
        }
        if (isSelect) {
            if (existingIndex >= 0) {
                selectedContactsAdapter.removeAt(existingIndex)
                return
            }
            selectedContactsAdapter.addData(ContactUserBean(busEmail))
        } else {
            if (existingIndex >= 0) {
                selectedContactsAdapter.removeAt(existingIndex)
            }
        }
    }

    /** 创建日程选人页：选人事件回传时合并到选中表与底部已选栏。 */
    fun <T, DB : ViewDataBinding> setScheduleSelectMap(
        event: SelectContactsBus,
        selectMap: MutableMap<String, ContactUserBean>,
        myImTenantId: Int,
        intersectionTenantIds: MutableList<Int>,
        contactsAdapter: ScheduleBaseAdapter<T, DB>,
        selectedContactsAdapter: SelectedContactsAdapter,
    ) {
        event.selectedUsers.forEach { bean ->
            val key = "${bean.imUserId}_${bean.tenantId}"
            if (event.isSelect) {
                if (bean.email.isEmpty()) {
                    // Same select flow as setSelectMap, except that resolution goes through
                    // resolveContactUserForScheduleSelectEvent and the bottom-list add goes
                    // through ScheduleBottomTrayUtils.addIfNeeded with the crossing flag.
                    if (!selectMap.containsKey(key)) {
                        val canCrossEnterprise =
                            canCrossEnterprise(myImTenantId, intersectionTenantIds)
                        val selected = resolveContactUserForScheduleSelectEvent(
                            bean,
                            myImTenantId,
                            intersectionTenantIds,
                            canCrossEnterprise,
                        )
                        selected?.let {
                            // There is no group-type branch here: a pick is taken when the
                            // adapter's noSelectedOrMyself agrees or crossing is off.
                            val select = contactsAdapter.noSelectedOrMyself(it) || !canCrossEnterprise
                            if (select) {
                                it.isSelected = true
                                selectMap[key] = it
                                ScheduleBottomTrayUtils.addIfNeeded(
                                    it,
                                    contactsAdapter,
                                    selectedContactsAdapter,
                                    canCrossEnterprise,
                                )
                                contactsAdapter.putSteadyWorkIdMap(it)
                            }
                        }
                    }
                } else {
                    syncSelectedAdapterForEmailBusRow(bean, true, selectedContactsAdapter)
                }
            } else {
                if (bean.email.isEmpty()) {
                    val canCrossEnterprise =
                        canCrossEnterprise(myImTenantId, intersectionTenantIds)
                    // The entry to remove comes from selectMap, or is re-resolved when the key is
                    // absent, so its steadyWorkId can still drive the removal.
                    val removed = selectMap[key] ?: resolveContactUserForScheduleSelectEvent(
                        bean,
                        myImTenantId,
                        intersectionTenantIds,
                        canCrossEnterprise,
                    )
                    // With crossing on and a steadyWorkId present, every identity of that person
                    // leaves selectMap; otherwise only this key does. Only the keys of the map
                    // built here are used.
                    val keysToRemove: List<String> = when {
                        canCrossEnterprise &&
                            removed != null &&
                            !removed.steadyWorkId.isNullOrEmpty() -> {
                            selectMap.filterValues { user -> user.steadyWorkId == removed.steadyWorkId }
                        }
                        else -> mapOf(key to removed)
                    }.keys.toList()

                    // Keys missing from selectMap are skipped, so a re-resolved user that was
                    // never stored changes nothing.
                    keysToRemove.forEach { keyToRemove ->
                        val removedItem = selectMap.remove(keyToRemove)
                        removedItem?.let {
                            it.isSelected = false
                            selectedContactsAdapter.remove(it)
                            contactsAdapter.removeSteadyWorkIdMap(it)
                        }
                    }
                } else {
                    syncSelectedAdapterForEmailBusRow(bean, false, selectedContactsAdapter)
                }
            }
        }
    }

    /** 转发选人场景：根据选人事件更新选中表与底部已选列表。 */
    fun setForwardSelectMap(
        event: ForwardSelectContactsBus,
        selectMap: HashMap<String, ContactUserBean>,
        myImTenantId: Int,
        selectedContactsAdapter: SelectedContactsAdapter,
    ) {
        event.selectedUsers.forEach {
            val key = "${it.imUserId}_${it.tenantId}"
            if (event.isSelect) {
                // There is no cross-enterprise check here: non-external rows always use the key's
                // tenant, while external friends use myImTenantId. Key u1_8 marked external, with
                // mine 5, looks up tenant 5. Unknown contacts are dropped, and no adapter
                // steadyWorkId map is involved in this flow.
                if (!selectMap.containsKey(key)) {
                    // 外部好友使用 myImTenantId
                    val imUserId = key.split("_")[0]
                    val saveTenantId =
                        if (!it.isExternalFriend)
                            key.split("_")[1].toInt()
                        else myImTenantId
                    val selected =
                        appViewModel.getContactUserInfo(imUserId, saveTenantId)
                    selected?.let { user ->
                        user.isSelected = true
                        selectMap[key] = user
                        selectedContactsAdapter.addData(user)
                    }
                }
            } else {
                selectMap[key]?.let { user -> selectedContactsAdapter.remove(user) }
                selectMap.remove(key)
            }
        }
    }

    /** 是否展示该联系人：离职、隐藏名单、跨企业限制、隐藏标记及 [SWContactsFilterTool] 过滤。 */
    fun shouldDisplayUser(
        user: ContactUserBean,
        myImTenantId: Int,
        hideUserIds: ArrayList<String>,
        intersectionTenantIds: MutableList<Int>,
    ): Boolean {
        // hideUserIds entries are built from userId, not imUserId, joined with tenantId, for
        // example 42_5.
        val userId = "${user.userId}_${user.tenantId}"
        if (user.workStatus == WorkStatusEnum.LeaveOffice.type) return false
        if (hideUserIds.contains(userId)) return false
        // Users from another enterprise are hidden only when canCrossEnterprise, called with the
        // default selectType, says no.
        if (user.myTenantId != myImTenantId &&
            !canCrossEnterprise(myImTenantId, intersectionTenantIds)
        ) return false
        if (user.isHide) return false
        // SWContactsFilterTool holds removed userIds per tenant id. A user is hidden when its
        // tenant has a set containing its userId, and is kept when the tenant has no entry.
        val tenantMap = SWContactsFilterTool.instance.setSearchRemoveUserIds
        val contactFilterMap = tenantMap[user.tenantId]
        return !(contactFilterMap != null && contactFilterMap.contains(user.userId))
    }
}
