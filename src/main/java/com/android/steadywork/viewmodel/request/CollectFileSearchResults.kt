/*
 * Finds file attachments in group conversations whose names contain a keyword and turns each match
 * into a search result, newest first. For each conversation key that has the user's own id, it
 * loads candidate messages from the group message database. It skips self-destructing messages and
 * messages that fail to map, then emits one result per matching file element. Cancellation of the
 * given scope is checked before each key and each message.
 */
package com.android.steadywork.viewmodel.request

import com.im.imsdk.conversation.ConversationKey
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.message.FileElement
import com.im.imsdk.mapping.MessageMapping
import com.im.imsdk.v1.V2TIMManager
import com.im.imsdk.v1.V2TIMMessage
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean
import com.tencent.qcloud.tuikit.tuisearch.util.TUISearchLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

suspend fun RequestMessageViewModel.collectFileSearchResults(
    coroutineScope: CoroutineScope,
    keys: List<ConversationKey>,
    keyword: String
): List<SearchDataBean> {
    val out = ArrayList<SearchDataBean>()
    val groupDb = GroupMessageDbController.getInstance()
    for (key in keys) {
        // Throws a cancellation exception if the scope is no longer active, so a long scan over
        // many conversations stops early.
        coroutineScope.ensureActive()
        val userId = key.myImUserId
        // Candidates are looked up per group and user, so a key without the user's id yields
        // nothing and is passed over.
        if (userId.isNullOrEmpty()) continue
        val candidates = groupDb.getFileSearchCandidates(key.groupId, userId)
        for (msg in candidates) {
            coroutineScope.ensureActive()
            val tMessage = try {
                // Messages with a positive selfDestruct value are left out. The catch below
                // handles only RuntimeException, so any other error from mapping propagates to the
                // caller.
                if (msg.selfDestruct > 0) continue
                MessageMapping.getTMessage(msg)
            } catch (e: RuntimeException) {
                TUISearchLog.e(TAG, "Could not read file message ${msg.messageId}: ${e.message}")
                continue
            }
            val carrier = V2TIMMessage().apply { message = tMessage }
            // First non-empty of remark, name card and nickname; falls back to the group id
            val displayName =
                listOf(carrier.friendRemark, carrier.nameCard, carrier.nickName)
                    .firstOrNull { !it.isNullOrEmpty() } ?: key.groupId
            // A null or empty sender falls back to the currently logged-in user.
            val senderUserId =
                carrier.sender?.takeIf { it.isNotEmpty() } ?: V2TIMManager.getInstance().loginUser
            // Elements are walked last to first, so within one message the later file is added to
            // the results first.
            for (element in tMessage.messageBaseElements.asReversed()) {
                if (element !is FileElement) continue
                // An empty keyword matches every file, and a null file name never matches a
                // non-empty keyword. For example, "pdf" matches "Report.PDF".
                if (keyword.isNotEmpty() &&
                    element.fileName?.contains(keyword, ignoreCase = true) != true
                ) {
                    continue
                }
                val dataBean = SearchDataBean().apply {
                    title = displayName
                    iconPath = carrier.faceUrl
                    userID = senderUserId
                    groupID = key.groupId
                    tenantId = key.tenantId
                    fileName = element.fileName
                    fileSize = element.fileSize
                    // A new message that keeps the original id, group, receiver and times, and
                    // holds only this one file element.
                    locateTimMessage = V2TIMMessage().apply {
                        message.msgID = tMessage.msgID
                        message.groupID = key.groupId
                        message.receiverUserID = userId
                        message.serverTime = tMessage.serverTime
                        message.clientTime = tMessage.clientTime
                        message.addElement(element)
                    }
                }
                out.add(dataBean)
            }
        }
    }
    // Sorting by server time, newest first, is stable, so results with equal times keep their scan
    // order.
    out.sortByDescending { it.locateTimMessage.message.serverTime }
    return out
}
