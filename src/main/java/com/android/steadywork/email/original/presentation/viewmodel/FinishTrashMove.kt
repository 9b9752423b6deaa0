/*
 * Finishes a move to trash the same way: it updates the cache on IO, then, for an active session,
 * clears the selection, resets recallInProgress, stops loading and emits Deleted.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.mailcore.ImapMessageMoveCoordinator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 完成删除迁移的收尾，刷新页面状态并发出删除事件。
private suspend fun MailDetailViewModel.finishTrashMove(
    uid:Long,
    sourceFolder:String,
    isRecall:Boolean,
    accountKey:String,
    destinationFolder:String,
    result:ImapMessageMoveCoordinator.Result
){
    withContext(Dispatchers.IO){
        updateCacheForTrashMove(accountKey,sourceFolder,destinationFolder,result,uid)
    }
    if(!isSessionActive()){
        return
    }
    sessionManager.clearSelectedMessage(sessionSnapshot)
    recallInProgress=false
    publish(isLoading=false)
    // On this path the last Deleted argument is always false.
    mutableEvents.tryEmit(MailDetailEvent.Deleted(uid,sourceFolder,isRecall,false))
}
