/*
 * Rebuilds an editable draft from cache. The cached mail needs the draft bit and editable MIME,
 * and the header parsed from that MIME replaces the cached one. Any missing piece or thrown
 * exception yields null.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPMessage
import com.libmailcore.MessageParser

// 优先从缓存 MIME 还原草稿消息，缺失或出错时返回 null。
private fun MailDetailViewModel.loadSavedDraftMessage(
    accountKey:String,
    mailFolder:String,
    mailUid:Long,
    uidValidity:Long
):IMAPMessage?=runCatching{
    val cachedMail=cacheStore.find(accountKey,mailFolder,mailUid)
        ?:return@runCatching null
    // Combining both flag sets keeps the draft bit if either set still has it.
    val resolvedFlags=cachedMail.flags or cachedMail.originalFlags
    // 0x10：草稿标记
    if(resolvedFlags and 0x10==0){
        return@runCatching null
    }
    val editableMime=cacheStore.findEditableMime(
        accountKey,
        mailFolder,
        mailUid,
        uidValidity,
        cachedMail.messageId
    )?:return@runCatching null
    val parser=MessageParser.messageParserWithData(editableMime)
    val parsedHeader=parser.header()
        ?:return@runCatching null
    cachedMail.toImapMessage().apply{
        setHeader(parsedHeader)
    }
}.getOrNull()
