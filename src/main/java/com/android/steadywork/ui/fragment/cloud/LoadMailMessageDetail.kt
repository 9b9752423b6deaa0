/*
 * Answers a JS request for one mail's detail. It parses account, folder and uid from the JSON,
 * then looks the mail up in the local database or builds a blank one. It fills in a missing HTML
 * body and inline-attachment map from stored files, and replies at once if a body exists.
 * Otherwise it waits for mail sync on the IO dispatcher, then either continues through
 * mailDetailReady or falls back through mailDetailFallback on the main thread. Any exception is
 * logged and reported to the callback as failure code -1.
 */
package com.android.steadywork.ui.fragment.cloud

import com.android.steadywork.app.db.EmailDbController
import com.android.steadywork.app.service.EmailParseHelper
import com.android.steadywork.data.model.bean.email.Attachment
import com.android.steadywork.data.model.bean.email.EmailBean
import com.android.steadywork.data.model.bean.email.MessageBean
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.AppLog

/**
 * 获取邮件详情
 * @param detailJson 包含 accountId、boxId、uid 的JSON
 * @param jsCallback JS回调函数名称
 */
internal suspend fun CloudFragment.loadMailMessageDetail(detailJson: String, jsCallback: String) {
    try {
        val json = JsonParser.parseString(detailJson).asJsonObject
        // accountId and uid arrive as strings and go through toLong, so a non-numeric value throws
        // and ends in the catch block, as does a missing key.
        val accountId = json.get("accountId").asString.toLong()
        val boxId = json.get("boxId").asString
        val uid = json.get("uid").asString.toLong()

        var emailBeanTemp = EmailDbController.get().getEmailByIdAndUid(accountId, boxId, uid) ?: EmailBean().apply {
            folderName = boxId
            messageId = uid
            this.accountId = accountId
        }
        // 确保邮件正文内容
        if (emailBeanTemp.htmlBody.isNullOrEmpty() && !emailBeanTemp.htmlPath.isNullOrEmpty()) {
            emailBeanTemp.htmlBody = EmailParseHelper.loadHtmlFromFile(requireContext(), emailBeanTemp.accountId.toLong(), emailBeanTemp.htmlPath)
        }
        // 确保内联附件内容
        if ((emailBeanTemp.cidMap ?: emptyMap<String, String>()).isEmpty() && !(emailBeanTemp.inlineAttachments ?: emptyList<Attachment>()).isEmpty()) {
            emailBeanTemp.cidMap = mutableMapOf()
            emailBeanTemp.inlineAttachments.forEach { inlineAttachment ->
                emailBeanTemp.cidMap[inlineAttachment.partId] = EmailParseHelper.fileToBase64(EmailParseHelper.loadAttachmentFile(requireContext(), emailBeanTemp.accountId.toLong(), inlineAttachment.partId, inlineAttachment.filename))
            }
        }
        if (!emailBeanTemp.htmlBody.isNullOrEmpty()) {
            val data = MessageBean.Message.toMessage(emailBeanTemp, boxId)
            callJs(jsCallback, CloudFragment.BaseResponse.onSuccess(data))
            return
        }
        // 当前邮件没有正文时，等待邮箱同步完成后再尝试读取
        val syncCompleted = withContext(Dispatchers.IO) {
            mailSyncCompleted()
        }
        if (syncCompleted) {
            withContext(Dispatchers.IO) {
                mailDetailReady(jsCallback, detailJson)
            }
            return
        }
        // 同步未完成时降级处理
        withContext(Dispatchers.Main) {
            mailDetailFallback(jsCallback)
        }
    } catch (e: Exception) {
        AppLog.eWithException(TAG, "获取邮件列表失败: " + (e.message), e)
        callJs(jsCallback, CloudFragment.BaseResponse.onFailed(-1,
            "获取邮件列表失败: ${e.message}"
        ))
    }
}
