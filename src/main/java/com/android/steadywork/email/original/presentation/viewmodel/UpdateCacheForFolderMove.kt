/*
 * Updates the cache after a folder move. Exceptions are logged and returned as a failed Result,
 * not thrown, so callers carry on either way.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.ImapMessageMoveCoordinator
import com.libmailcore.IMAPMessage

// 应用移动 UID 映射、垃圾邮件来源记录，并清理源文件夹缓存。
internal fun MailDetailViewModel.updateCacheForFolderMove(
    isTargetJunk:Boolean,
    accountKey:String,
    targetFolder:String,
    mail:IMAPMessage,
    mappedUid:Long?,
    sourceFolder:String,
    isSourceJunk:Boolean,
    result:ImapMessageMoveCoordinator.Result
):Result<Unit> =runCatching{
    // Entering a junk folder records the mail's origin, and leaving one drops that record. A
    // junk-to-junk move only records.
    if(isTargetJunk){
        cacheStore.saveJunkOrigin(accountKey,targetFolder,mail,mappedUid,sourceFolder)
    }else if(isSourceJunk){
        cacheStore.deleteJunkOrigin(accountKey,sourceFolder,mail)
    }
    cacheStore.moveBatch(accountKey,sourceFolder,targetFolder,result.uidMapping)
    // Because delete is called explicitly, the source entry for this uid is gone even if
    // uidMapping lacks it.
    cacheStore.delete(accountKey,sourceFolder,mail.uid())
}.onFailure{cause->
    MailDebugLogger.e("MailDetailViewModel","Mail cache update failed",cause)
}
