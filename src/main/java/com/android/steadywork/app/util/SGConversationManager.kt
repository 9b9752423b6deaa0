/*
 * Reconciles the server's group list with the locally stored groups and the IM conversation cache.
 * updateCacheConversation loads local groups for the user's tenants and marks any group missing
 * from the server list as deleted through markDeleted. It saves the combined list, then walks
 * appViewModel.groupListMap to patch cached conversations whose name, avatar, pin state or tenant
 * differ, posting a sync event on the main thread when the pin state changes. Changed
 * conversations are written in one batch and listeners are notified once. The conversation list is
 * then force-refreshed, and the server groups, filtered by the requested search type, are
 * returned.
 */
package com.android.steadywork.app.util

import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.db.SGroupsDbController
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.enums.SearchType
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.manger.BaseManager
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SGConversationManager {
    companion object {

        /**
         * 将群组标记为已删除
         */
        fun markDeleted(bean: SGroupInfoBean) {
            // For groupType 6 the deleted state goes on both memberStatus and
            // customerService.status; other types only set groupStatus, and only when neither
            // groupStatus nor memberStatus is already 3. A type-6 group whose
            // customerService.status is already 3 falls through to the second branch.
            if (bean.groupType == 6 && bean.customerService.status != 3) {
                bean.memberStatus = 3
                bean.customerService.status = 3
            } else if (bean.groupStatus != 3 && bean.memberStatus != 3) {
                bean.groupStatus = 3
            }
        }

        /**
         * 分页对群的会话信息进行更新，包括全局会话列表更新
         * */
        suspend fun updateCacheConversation(
            serviceList: MutableList<SGroupInfoBean>,
            searchGroupType: Int,
            page: Int,
        ): List<SGroupInfoBean> = withContext(Dispatchers.IO) {
            val myTenantIdList = appViewModel.getMyTenantIdList()
            // 获取本地所有群组信息
            val dbList = SGroupsDbController.get().searchAll(myTenantIdList)
            // A hash set keeps the membership test in the filter below constant time per local
            // group.
            val serviceIds = serviceList.mapTo(hashSetOf(), SGroupInfoBean::getGroupId)
            // markDeleted returns Unit, so the comparison is always true and only marks each
            // matched group as it is collected; for local ids {A,B,C} and server ids {A,C}, only B
            // is marked and kept.
            val deletedItems = dbList.filterTo(mutableListOf()) {
                it.groupId !in serviceIds && markDeleted(it) == Unit
            }
            // Snapshot taken before deleted items are appended, so the filtered result holds only
            // groups the server returned.
            val activeList = serviceList.toList()
            // 找出已退出的群组
            if (deletedItems.isNotEmpty()) {
                // 把已退出的加一并加入到数据上去，后面一并处理
                serviceList.addAll(deletedItems)
            }
            // 先保存全量群数据，再更新会话
            SGroupManager.savaSGroupInfo(serviceList.toMutableList(), 8)
            // 遍历所有群组，更新对应会话中的显示信息，比如群名称，群头像，置顶状态等
            val conversations = appViewModel.groupListMap.values.mapNotNullTo(arrayListOf()) {
                // Groups with no cached conversation give null here and are dropped by
                // mapNotNullTo.
                ConversationManager.getInstance().getConversationNotQueryDB(it.groupId, it.tenantId)
                    ?.run {
                        // 同步群组状态
                        groupStatus = it.groupStatus
                        // groupStatus is copied first, so a deleted group's cached conversation
                        // still gets status 3, but it is kept out of the batch write.
                        if (it.groupStatus == 3) {
                            // 群已删除！
                            return@run null
                        }
                        // Only conversations that differ are returned for the batch; unchanged
                        // ones give null.
                        if (groupName == null ||
                            groupName != it.groupName ||
                            groupFaceUrl != it.groupAvatar ||
                            isPinned != it.isTop ||
                            tenantId == 0 // 由于之前的数据可能tid为0，需要刷新一遍
                        ) {
                            tenantId = it.tenantId
                            // 更新群名称
                            groupName = it.groupName
                            // 更新群头像
                            groupFaceUrl = it.groupAvatar
                            // 更新置顶状态
                            if (isPinned != it.isTop) {
                                isPinned = it.isTop
                                // 对于这种变更同步到其他的登录设备
                                val jsonObject = JSONObject()
                                // imUserId is added only when user info exists for this tenant.
                                appViewModel.getMyUserInfo(tenantId)?.imUserId?.let { imUserId ->
                                    jsonObject.put("imUserId", imUserId)
                                }
                                jsonObject.put("groupId", it.groupId)
                                // The first argument is 1 when the conversation becomes pinned and
                                // 2 when it becomes unpinned.
                                val bean = if (isPinned) {
                                    ChatMessageBuilder.buildSyncMessageBean(
                                        1,
                                        appViewModel.getMyImUserIdByTenantId(tenantId),
                                        jsonObject.toString()
                                    )
                                } else {
                                    ChatMessageBuilder.buildSyncMessageBean(
                                        2,
                                        appViewModel.getMyImUserIdByTenantId(tenantId),
                                        jsonObject.toString()
                                    )
                                }
                                // The value is set on the main thread because this runs on an IO thread.
                                withContext(Dispatchers.Main) {
                                    eventViewModel.syncEvent.value = bean
                                }
                            }
                            this
                        } else {
                            null
                        }
                    }
            }

            // 批量插入会话，不触发通知，在最后统一时机触发通知
            if (conversations.isNotEmpty()) {
                // One transactional write followed by a single change notification for the whole
                // batch.
                ConversationManager.getInstance()
                    .insertOrReplaceInTxConversation(conversations)
                ConversationManager.getInstance().onConversationChanged(conversations)
            }

            // 全局会话更新完毕，更新会话列表状态时机到了
            withContext(Dispatchers.Main) {
                // Runs even when no conversation changed, so the list view always refreshes after
                // a reconcile.
                BaseManager.getInstance().conversationListener?.onForceRefresh()
            }

            // 根据groupType进行过滤
            return@withContext when (searchGroupType) {
                // Search types not matched below yield an empty list.
                SearchType.GROUP.type -> activeList.filter { it.groupType == 1 }
                SearchType.CHANNEL.type -> activeList.filter { it.groupType == 7 }
                SearchType.GROUP_AND_CHANNEL.type -> activeList
                SearchType.GROUP_AND_CAN_SPEAK_CHANNEL.type -> {
                    // Collects the imUserIds from userInfoMap, or an empty set when the map is
                    // null.
                    val friends = appViewModel.userInfoMap.value?.values?.map { it.imUserId }?.toSet()
                        ?: emptySet()
                    // 普通群组不受禁言限制 只有频道才有禁言限制
                    activeList.filter {
                        // A channel (type 7) is kept only if its imUserId or any of its managerIds
                        // is in that set.
                        it.groupType == 1 ||
                                (it.groupType == 7 && (it.imUserId in friends || it.managerIds.any { s -> s in friends }))
                    }
                }
                else -> mutableListOf()
            }
        }

    }
}
