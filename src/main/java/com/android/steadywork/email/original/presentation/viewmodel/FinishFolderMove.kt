/*
 * Finishes a folder move by updating the cache on the IO dispatcher, then clearing the selected
 * message, stopping loading and emitting Moved with the mail's uid and target folder.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.mailcore.ImapMessageMoveCoordinator
import com.libmailcore.IMAPMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 在后台更新缓存后清空当前详情并发出移动事件。
private suspend fun MailDetailViewModel.finishFolderMove(
    isTargetJunk:Boolean,
    accountKey:String,
    targetFolder:String,
    mail:IMAPMessage,
    mappedUid:Long?,
    sourceFolder:String,
    isSourceJunk:Boolean,
    result:ImapMessageMoveCoordinator.Result
){
    withContext(Dispatchers.IO){
        updateCacheForFolderMove(
            isTargetJunk,accountKey,targetFolder,mail,mappedUid,
            sourceFolder,isSourceJunk,result
        )
    }
    // If the session ended during the IO work, the UI is left untouched and no event is sent.
    if(!isSessionActive()){
        return
    }
    sessionManager.clearSelectedMessage(sessionSnapshot)
    publish(isLoading=false)
    mutableEvents.tryEmit(MailDetailEvent.Moved(mail.uid(),targetFolder))
}
