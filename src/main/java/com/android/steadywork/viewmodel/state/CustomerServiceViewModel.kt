/*
 * Keeps one master list of customer-service consult sessions and republishes a filtered, sorted
 * view of it through sessions. The list is fed from three places: server pages in
 * onConsultUsersLoaded, local IM conversations in loadLocalSessions, and conversation-change
 * pushes in onConversationInfoChanged. Each change that alters allSessions ends in
 * publishSessions, which filters by selectedStatus and sorts by compareKey. serviceImUserId must
 * be set before local conversations are merged, because isLocalHistory rejects every conversation
 * while it is blank. waitingList is a separate queue of users waiting to be assigned;
 * acceptSession only removes entries from it.
 */
package com.android.steadywork.viewmodel.state

import androidx.lifecycle.MutableLiveData

import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.data.model.bean.customerservice.CustomerServiceConsultUserBean
import com.android.steadywork.data.model.bean.customerservice.CustomerServiceWaitAssignUserBean
import com.android.steadywork.data.model.enums.CustomerServiceConsultGroupStatus
import com.im.imsdk.conversation.Conversation
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.v1.V2TIMConversation
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.util.ConversationUtils

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class CustomerServiceViewModel : BaseViewModel() {

    var tenantId:Int = 0

    /**
     * Unfiltered source for sessions and getOngoingCount. The merge paths check the imGroupId and
     * tenantId pair before adding, so an existing pair is not added a second time.
     */
    private val allSessions = arrayListOf<CustomerServiceConsultUserBean>()

    /**
     * Compared with each conversation's lead id in isLocalHistory; while it is blank, no local
     * conversation is merged.
     */
    var serviceImUserId = ""
    var serviceName = ""

    /**
     * waitPageIndex 代表待接入的页码
     */
    var waitPageIndex = 1
    var consultPageIndex = 1
    val pageSize = 100

    //待接入列表
    val waitingList = MutableLiveData<List<CustomerServiceWaitAssignUserBean>>()

    // 当前显示的售后会话（已根据 selectedStatus 过滤 + 按 compareKey 降序排序）
    val sessions = MutableLiveData<List<CustomerServiceConsultUserBean>>()

    // 当前选中的状态过滤：0=全部 / 1=进行中 / 2=已结束
    val selectedStatus = MutableLiveData<Int>(0)

    /**
     * 当前进行中会话数（用于底部 tab 角标），与状态过滤无关
     */
    fun getOngoingCount(): Int = allSessions.count { it.isOngoing() }

    /**
     * 把本地缓存中符合历史条件、尚未在列表中的客服会话补入列表，并推送刷新
     */
    fun loadLocalSessions() {
        // Adding to this set returns false for a pair already present, so a conversation is
        // skipped whether it is already listed or repeated in the local result.
        val existKeys = allSessions.mapTo(HashSet()) { it.imGroupId to it.tenantId }
        ConversationManager.getInstance().getCustomerServiceConversationList(1).forEach { conversation ->
            if (isLocalHistory(conversation) && existKeys.add(conversation.groupID to conversation.tenantId)) {
                allSessions.add(createLocalSession(conversation, conversation.toConversationInfo()))
            }
        }
        // Publishes even when nothing was added, so onConsultUsersLoaded relies on this call to
        // push its own changes.
        publishSessions()
    }
    fun onConsultUsersLoaded(items: List<CustomerServiceConsultUserBean>, clearExisting: Boolean) {
        // When clearExisting is false, the incoming page is merged into the current list instead
        // of replacing it.
        if (clearExisting) allSessions.clear()
        // 接口返回的会话按 imGroupId + tenantId 关联本地会话，附上本地 conversationInfo。
        // 本地无会话且已结束的直接丢弃。
        val conversationManager = ConversationManager.getInstance()
        val enriched = items.map { item ->
            val conversation = item.imGroupId?.let { conversationManager.getConversation(it, item.tenantId) }
            // An item that has ended and has no local conversation is dropped. An ongoing item
            // without one is kept with a null conversationInfo.
            if (conversation == null && item.isEnded()) null
            else {
                val info = conversation?.toConversationInfo()
                item.copy(conversationInfo = info)
            }
        }.filterNotNull()
        // 同 imGroupId + tenantId 先删旧项再插入新值（upsert），以接口数据为准
        val incomingKeys = enriched.mapNotNullTo(HashSet()) { it.imGroupId?.let { gid -> gid to it.tenantId } }
        // Removing before adding makes the server copy win for a matching pair; its new position
        // at the end does not matter because publishSessions sorts.
        allSessions.removeAll { (it.imGroupId to it.tenantId) in incomingKeys }
        allSessions.addAll(enriched)
        // Adds back local history that the server page did not cover, then publishes once for the
        // whole update.
        loadLocalSessions()
    }

    /**
     * TIM 推送：onConversationInfoChanged
     * - 会话已解散 (groupStatus == 3) → 本地删除
     * - 已有会话 → 更新本地 conversationInfo
     * - 本地缺失且符合历史条件 → 本地新增一条
     */
    fun onConversationInfoChanged(changedInfo: ConversationInfo) {
        // Gives -1 when no entry matches both the group id and the tenant.
        val index = allSessions.indexOfFirst { it.imGroupId == changedInfo.groupId && it.tenantId == changedInfo.tenantId }
        if (changedInfo.groupStatus == 3) { // 已解散，移除会话
            // A dissolved conversation that is not listed changes nothing, so the method returns
            // without republishing.
            if(index < 0) return
            allSessions.removeAt(index)
        }else if (index >= 0) {
            // Replaces the info on the existing object in place; the republish below then re-sorts
            // by the new compareKey.
            allSessions[index].conversationInfo = changedInfo
        } else {
            // 本地缺失该会话 → 重新判定是否纳入历史会话
            val conversation = changedInfo.conversation?.conversation ?: return
            if (!isLocalHistory(conversation)) return
            allSessions.add(createLocalSession(conversation, changedInfo))
        }
        publishSessions()
    }

    /**
     * Only the waiting queue changes; the accepted user is not added to sessions here.
     */
    fun acceptSession(info: CustomerServiceWaitAssignUserBean) {
        val oldValue = waitingList.value ?: arrayListOf()
        val newList = oldValue.filter { it.uid != info.uid }
        waitingList.value = newList
    }

    fun selectStatus(status: Int) {
        // Re-filters the cached list without reloading any data.
        selectedStatus.value = status
        publishSessions()
    }

    private fun createLocalSession(conversation: Conversation, info: ConversationInfo): CustomerServiceConsultUserBean {
        val groupID = conversation.getGroupID()
        val roomId = groupID
        val localGroupInfo = SGroupManager.getGroupInfo(groupID, conversation.getTenantId(), 31)
        val service = localGroupInfo?.customerService
        // The status is chosen in order: a group status of 2 means ended, then a service status of
        // 1 means pending and 2 means consulting. Anything else, including missing group info,
        // counts as ended.
        val localStatus = when {
            conversation.getGroupStatus() == 2 -> CustomerServiceConsultGroupStatus.Ended
            service?.status == 1 -> CustomerServiceConsultGroupStatus.Pending
            service?.status == 2 -> CustomerServiceConsultGroupStatus.Consulting
            else -> CustomerServiceConsultGroupStatus.Ended
        }

        val id = service?.id ?: 0
        // The name falls back from customerName to customerIMUserId and then to the group name.
        // For example, a blank customerName and a null id give the group name.
        val customerName = service?.customerName?.takeIf { it.isNotBlank() }
            ?: service?.customerIMUserId.orEmpty()
        val displayName = customerName.ifBlank { conversation.getGroupName() }
        val avatarUrl = service?.avatar
        val consultType = localStatus.type
        return CustomerServiceConsultUserBean(
            id, roomId, displayName, "", conversation.getTenantId(),
            consultType, avatarUrl, info
        )
    }

    // 推送排序后的列表：按 selectedStatus 筛选 → 按 compareKey 降序。
    private fun publishSessions() {
        val filtered = when (selectedStatus.value) {
            // A null or unknown status falls through to the full list.
            1 -> allSessions.filter { it.isOngoing() }
            2 -> allSessions.filter { it.isEnded() }
            else -> allSessions
        }
        sessions.value = sortSessions(filtered)
    }

    private fun sortSessions(list: List<CustomerServiceConsultUserBean>): MutableList<CustomerServiceConsultUserBean> {
        val descending = object : Comparator<CustomerServiceConsultUserBean> {
            override fun compare(a: CustomerServiceConsultUserBean, b: CustomerServiceConsultUserBean): Int {
                // A session without conversationInfo counts as key 0, so it sorts after any
                // session with a positive key.
                val ta = a.conversationInfo?.compareKey ?: 0L
                val tb = b.conversationInfo?.compareKey ?: 0L
                // Reversing the operands gives descending order: keys 5 and 9 come out as 9, 5.
                // The sort is stable, so equal keys keep their allSessions order.
                return tb.compareTo(ta)
            }
        }
        return ArrayList(list.sortedWith(descending))
    }

    private fun Conversation.toConversationInfo(): ConversationInfo {
        // Wraps the SDK conversation so the TUIKit converter can build a ConversationInfo from it.
        val conversation = V2TIMConversation()
        conversation.setConversation(this)
        return ConversationUtils.convertV2TIMConversation(conversation)
    }

    /**
     * 判定一条本地会话是否应作为历史售后会话纳入列表：负责人为当前客服、customerServiceUserType 为 1、
     * status 为 0、未解散（groupStatus != 3），且有消息或已下单。
     */
    private fun isLocalHistory(conversation: Conversation): Boolean =
        serviceImUserId.isNotBlank() &&
            conversation.getLeadId() == serviceImUserId &&
            !conversation.getGroupID().isNullOrBlank() &&
            conversation.getCustomGroupType() == 1 &&
            conversation.getStatus() == 0 &&
            conversation.getGroupStatus() != 3 &&
            (conversation.getLastMessage() != null || conversation.getOrderKey() > 0L)
}
