/*
 * Updates the cache after a move to trash by applying the coordinator's uid mapping, then deleting
 * the source entry. A failure is logged and returned, never thrown.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.ImapMessageMoveCoordinator

// 更新本地缓存中的 UID 映射并删除源缓存。
internal fun MailDetailViewModel.updateCacheForTrashMove(
    accountKey:String,
    sourceFolder:String,
    destinationFolder:String,
    result:ImapMessageMoveCoordinator.Result,
    uid:Long
):Result<Unit> =runCatching{
    cacheStore.moveBatch(accountKey,sourceFolder,destinationFolder,result.uidMapping)
    // This path uses the caller's uid, so it needs no IMAPMessage.
    cacheStore.delete(accountKey,sourceFolder,uid)
}.onFailure{cause->
    MailDebugLogger.e("MailDetailViewModel","Mail cache update failed",cause)
}
