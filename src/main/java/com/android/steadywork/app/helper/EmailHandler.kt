/*
 * Builds MIME messages and runs mailcore IMAP and SMTP operations that send mail, save drafts,
 * mark mail read and delete it. Each operation is callback-based and is started from a post to the
 * main looper. The suspend entry points wrap those callbacks in suspendCancellableCoroutine under
 * a 60 s withTimeoutOrNull, so a timeout turns into false or 0. Deletion is either permanent (flag
 * \Deleted, then expunge) or a move to trash (copy to the trash folder, then permanent delete in
 * the source), and only flags the messages if the copy fails. Authentication failures show a toast
 * and mark the account or sender through MailCoreManager.
 */
package com.android.steadywork.app.helper

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.steadywork.R
import com.android.steadywork.app.db.EmailFolderDbController
import com.android.steadywork.app.manger.MailCoreManager
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.cloud.CloudInputFileBean
import com.libmailcore.Address
import com.libmailcore.Attachment
import com.libmailcore.ErrorCode
import com.libmailcore.IMAPSession
import com.libmailcore.IndexSet
import com.libmailcore.MailException
import com.libmailcore.MessageBuilder
import com.libmailcore.OperationCallback
import com.libmailcore.Range
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.io.File
import kotlin.time.Duration.Companion.milliseconds

object EmailHandler {
    private const val TAG = "EmailHandler"
    /**
     * Limit in milliseconds used by deleteMail, saveDraft and sendMail; when it elapses each of
     * them returns its failure value (false or 0) instead of throwing.
     */
    const val TIME_OUT = 60_000L

    //构建邮件
    internal fun buildTextAndHtmlMessage(
        from: String,
        fromNickname: String = "",
        to: List<String>,
        cc: List<String>?,
        subject: String?,
        text: String?,
        html: String?,
        localAttachments: List<CloudInputFileBean>?
    ): ByteArray {
        // Produces the raw message bytes that saveDraft appends over IMAP and sendMail hands to
        // SMTP; no network work happens here.
        val builder = MessageBuilder()
        // A non-empty nickname puts a display name on the From address; an empty one leaves only
        // the bare mailbox.
        if (fromNickname.isNotEmpty()){
            builder.header().setFrom(Address.addressWithDisplayName(fromNickname, from))
        }else{
            builder.header().setFrom(Address.addressWithMailbox(from))
        }
        builder.header().setTo(to.map { Address.addressWithMailbox(it) })
        builder.header().setSubject(subject)
        // Cc is set only when the list has entries; null and empty lists both leave the header
        // out.
        if (cc != null && cc.isNotEmpty()) {
            builder.header().setCc(cc.map { Address.addressWithMailbox(it) })
        }
        // Null or empty bodies are skipped, so giving both yields a text and an HTML part, and
        // giving neither sets no body at all.
        if (!text.isNullOrEmpty()) {
            builder.setTextBody(text)
        }
        if (!html.isNullOrEmpty()) {
            builder.setHTMLBody(html)
        }
        // Each attachment is read fully into memory. localMedia takes precedence, and filePath is
        // used only when localMedia is null and the path is non-empty; a missing file makes
        // readBytes throw out of this method.
        localAttachments?.forEach {
            it.localMedia?.apply {
                // The attachment is named after the last path segment of availablePath.
                val att = File(availablePath)
                builder.addAttachment(Attachment.attachmentWithData(att.name, att.readBytes()))
            } ?: run {
                if (it.filePath.isNotEmpty()) {
                    val att = File(it.filePath)
                    builder.addAttachment(Attachment.attachmentWithData(att.name, att.readBytes()))
                }
            }
        }
        return builder.data()
    }

    /**
     * 物理删除邮件（永久）
     */
    internal fun deleteMessagesFromSource(
        accountId:Long,
        sourceFolder: String,
        uids: LongArray,
        callBack: (Boolean) -> Unit
    ) {
        // All UIDs go into one IndexSet so a single STORE covers every message. An empty array
        // gives an empty set.
        val indexSet = IndexSet().apply {
            uids.forEach { addIndex(it) }
        }

        // 设置 \Deleted 标志（2 = 设置，8 = \Deleted）
        MailCoreManager.IMAP.storeFlagsByUIDOperation(sourceFolder, indexSet, 2, 8)
            .start(object : OperationCallback {
                override fun succeeded() {
                    // Expunge runs only after the flag is stored, because it removes just flagged
                    // messages. It acts on the whole folder, so other messages already flagged
                    // \Deleted there are removed too.
                    expungeDeletedMessages(sourceFolder, callBack)
                }

                override fun failed(e: MailException) {
                    // On an authentication error the account is also marked through
                    // MailCoreManager and a toast is shown; the callback still receives false.
                    if (e.errorCode() == ErrorCode.ErrorAuthentication){
                        ToastUtil.showToast(R.string.email_auth_error)
                        MailCoreManager.markAuthError(accountId = accountId)
                    }
                    e.printStackTrace()
                    callBack(false)
                }
            })
    }

    /**
     * Reports true only from the expunge's succeeded callback. The outer try covers creating and
     * posting the operation, and the inner one covers starting it, so an exception in either step
     * reaches callBack as false instead of escaping.
     */
    internal fun expungeDeletedMessages(sourceFolder: String, callBack: (Boolean) -> Unit) {
        try {
            val expungeOperation = MailCoreManager.IMAP.expungeOperation(sourceFolder)
            // 在主线程中启动清除操作
            Handler(Looper.getMainLooper()).post {

                try {
                    expungeOperation.start(object : OperationCallback {
                        override fun succeeded() {
                            callBack(true)
                        }

                        override fun failed(e: MailException) {
                            e.printStackTrace()
                            callBack(false)
                        }
                    })
                } catch (e: Exception) {
                    callBack(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callBack(false)
        }
    }

    /**
     * 标记邮件为已删除（普通删除）
     */
    internal fun fallbackToFlagDelete(
        accountId:Long,
        sourceFolder: String,
        uids: LongArray,
        callBack: (Boolean) -> Unit
    ) {
        // Flags the messages \Deleted without expunging them, so success here means the messages
        // are flagged, not removed from the folder.
        val indexSet = IndexSet()
        uids.forEach { indexSet.addIndex(it) }

        // 2 = 设置，8 = \Deleted
        MailCoreManager.IMAP.storeFlagsByUIDOperation(sourceFolder, indexSet, 2, 8)
            .start(object : OperationCallback {
                override fun succeeded() {
                    Log.i(TAG, "标记邮件删除成功: ${uids.contentToString()}")
                    callBack(true)
                }

                override fun failed(e: MailException) {
                    if (e.errorCode() == ErrorCode.ErrorAuthentication){
                        ToastUtil.showToast(R.string.email_auth_error)
                        MailCoreManager.markAuthError(accountId = accountId)
                    }
                    Log.e(TAG, "标记邮件删除失败: ${e.message}")
                    callBack(false)
                }
            })
    }

    /**
     * 获取已删除邮件文件夹名称
     */
    private fun getTrashFolderName(accountId: Long): String {
        // 5 = 已删除文件夹类型
        val folderBean =
            EmailFolderDbController.get().getEmailFolderByBoxType(accountId, 5)
        // The trash folder is looked up in the local folder table by box type 5. When no row
        // exists, the fixed name is used, and the copy step targets that name as given.
        if (folderBean != null) {
            Log.i(TAG, "已删除文件夹名称: ${folderBean.name}")
            return folderBean.name
        } else {
            return "Deleted Messages"
        }
    }

    /**
     * 移动到已删除文件夹
     */
    internal fun moveToTrashFolder(
        accountId:Long,
        sourceFolder: String,
        uids: LongArray,
        callBack: (Boolean) -> Unit
    ) {
        // Emulates a move as a copy into trash followed by the permanent delete in
        // deleteMessagesFromSource. The copy is posted to the main looper before it starts.
        val indexSet = IndexSet()
        uids.forEach { indexSet.addIndex(it) }

        // 获取已删除文件夹名称
        val trashFolderName: String = getTrashFolderName(accountId)
        // 先复制到已删除文件夹
        val copyOperation = MailCoreManager.IMAP.copyMessagesOperation(sourceFolder, indexSet, trashFolderName)
        Handler(Looper.getMainLooper()).post {
            copyOperation.start(object : OperationCallback {
                override fun succeeded() {
                    // The source is flagged and expunged only after the copy succeeds, so a failed
                    // copy never removes the originals.
                    deleteMessagesFromSource(accountId,sourceFolder, uids, callBack)
                }

                // A failed copy marks an auth error if needed and then falls back to flagging in
                // place. The callback result then reflects only whether the flag was stored.
                override fun failed(e: MailException) {
                    if (e.errorCode() == ErrorCode.ErrorAuthentication){
                        ToastUtil.showToast(R.string.email_auth_error)
                        MailCoreManager.markAuthError(accountId = accountId)
                    }
                    e.printStackTrace()
                    // 如果复制失败，回退到普通删除方式
                    fallbackToFlagDelete(accountId,sourceFolder, uids, callBack)
                }
            })
        }
    }

    /**
     * Suspends until the chosen delete path reports back, returning false on timeout. Each path
     * calls its callback once, and the cont.isActive checks skip resuming after cancellation or
     * timeout.
     */
    suspend fun deleteMail(
        accountId: Long,
        folderName: String,
        uids: LongArray,
        isExpunge: Boolean
    ): Boolean = withTimeoutOrNull(TIME_OUT.milliseconds) {
        suspendCancellableCoroutine { cont ->
            if (uids.isEmpty() && cont.isActive) {
                // An empty UID array resolves at once with false and starts no server work.
                cont.resume(false) {}
                return@suspendCancellableCoroutine
            }
            if (isExpunge) {
                // The permanent path is posted to the main looper here, while moveToTrashFolder
                // posts its own copy operation.
                Handler(Looper.getMainLooper()).post {
                    deleteMessagesFromSource(accountId, folderName, uids) {
                        // 检查协程是否已取消，避免重复恢复
                        if (cont.isActive) {
                            cont.resume(it) {}
                        }
                    }
                }
            } else {
                moveToTrashFolder(accountId, folderName, uids) {
                    // 检查协程是否已取消，避免重复恢复
                    if (cont.isActive) {
                        cont.resume(it) {}
                    }
                }
            }
        }
    } ?: false

    /**
     * 标记邮件为已读
     */
    fun markAsRead(folder: String, uids: LongArray, callBack: (Boolean) -> Unit) {
        // Adds \Seen to every given UID on the shared IMAP session. Unlike the delete paths, a
        // failure here does not mark an authentication error; it only logs and reports false.
        val indexSet = IndexSet()
        uids.forEach { indexSet.addIndex(it) }

        // 0 = 添加，1 = \Seen
        val operation =
            MailCoreManager.IMAP.storeFlagsByUIDOperation(folder, indexSet, 0, 1)

        Handler(Looper.getMainLooper()).post {
            operation.start(object : OperationCallback {
                override fun succeeded() {
                    Log.i(TAG, "标记邮件已读成功: ${uids.contentToString()}")
                    callBack(true)
                }

                override fun failed(e: MailException) {
                    e.printStackTrace()
                    callBack(false)
                }
            })
        }
    }

    //存草稿
    suspend fun saveDraft(
        draftFolder: String,
        imapSession: IMAPSession,
        from: String,
        fromNickname: String = "",
        to: List<String>,
        cc: List<String>,
        subject: String?,
        text: String?,
        html: String?,
        localAttachments: List<CloudInputFileBean>?,
        uid: String? = null
    ): Long = withTimeoutOrNull(TIME_OUT.milliseconds) {
        // Appends the built message to draftFolder with the \Draft flag and resumes with its UID,
        // or 0 on failure, timeout or an empty fallback fetch. The message is built synchronously
        // before the post, so an attachment read error throws out of saveDraft.
        suspendCancellableCoroutine { cont ->
            // Set below when an earlier draft is given; it runs only once the append succeeds.
            var deletePrevious = {}

            // 16 = \Draft
            val appendOperation = imapSession.appendMessageOperation(
                draftFolder, buildTextAndHtmlMessage(from, fromNickname,to, cc, subject, text, html, localAttachments), 16
            )

            Handler(Looper.getMainLooper()).post {
                appendOperation.start(object : OperationCallback {
                    override fun succeeded() {
                        // The earlier copy is deleted only after the new one is stored;
                        // deletePrevious stays a no-op when no earlier UID was passed.
                        deletePrevious()
                        val uid = appendOperation.createdUID()

                        // A non-positive createdUID means the append returned no UID, so the code
                        // recovers one by fetching the folder's messages.
                        if (uid <= 0) {
                            if (cont.isActive) {
                                // Range 1 to RangeMax spans every UID in the draft folder.
                                val indexSet = IndexSet.indexSetWithRange(Range(1, Range.RangeMax))

                                val operation = imapSession.fetchMessagesByUIDOperation(
                                    draftFolder, 9, indexSet
                                )

                                operation.start(object : OperationCallback {
                                    override fun succeeded() {
                                        val messages = operation.messages()
                                        if (!messages.isNullOrEmpty()) {
                                            if (messages.size > 1) {
                                                // IMAP UIDs increase within a mailbox, so sorting
                                                // descending puts the highest first, and that one is
                                                // taken as the new draft. For example, UIDs 3, 7 and
                                                // 12 resolve to 12.
                                                messages.sortByDescending { it.uid() }
                                            }
                                            if (cont.isActive) {
                                                cont.resume(messages.first().uid()) {}
                                            }
                                        } else {
                                            if (cont.isActive) {
                                                // An empty fetch result yields 0, the same value as
                                                // a failure.
                                                cont.resume(0L) {}
                                            }
                                        }
                                    }

                                    override fun failed(e: MailException?) {
                                        e?.printStackTrace()
                                        if (cont.isActive) {
                                            cont.resume(0L) {}
                                        }
                                    }
                                })
                            }
                        } else {
                            if (cont.isActive) {
                                cont.resume(uid) {}
                            }
                        }
                    }

                    override fun failed(e: MailException) {
                        if (e.errorCode() == ErrorCode.ErrorAuthentication){
                            ToastUtil.showToast(R.string.email_auth_error)
                            // Here the auth error is marked by the sender address rather than by
                            // an account id.
                            MailCoreManager.markAuthError(smtpUsername = from)
                        }
                        e.printStackTrace()
                        if (cont.isActive) {
                            cont.resume(0L) {}
                        }
                    }
                })
            }
            // When a previous draft UID is given, that copy is flagged and expunged once the new copy
            // is appended; a failed or cancelled append keeps it. Its failures are only logged and
            // never change the returned UID. A uid of "0" means there is no earlier copy.
            if (!uid.isNullOrEmpty() && uid != "0") {
                // 2 = 设置，8 = \Deleted
                val deleteOperation = imapSession.storeFlagsByUIDOperation(
                    draftFolder,
                    IndexSet.indexSetWithIndex(uid.toLong()),
                    2,
                    8
                )
                // Flags the old UID \Deleted, then expunges the draft folder. Any other message
                // there that is already flagged \Deleted is removed along with it.
                deletePrevious = {
                    deleteOperation.start(object : OperationCallback {
                        override fun succeeded() {
                            imapSession.expungeOperation(draftFolder)
                                .start(object : OperationCallback {
                                    override fun succeeded() {
                                    }

                                    override fun failed(e: MailException) {
                                        e.printStackTrace()
                                    }
                                })
                        }

                        override fun failed(e: MailException) {
                            e.printStackTrace()
                        }
                    })
                }
            }
            // Cancellation, including the 60 s timeout, cancels only the append. The replacement
            // delete and the fallback fetch, once started, keep running.
            cont.invokeOnCancellation {
                appendOperation.cancel()
            }
        }
    } ?: 0

    //Send the email
    suspend fun sendMail(
        from: String,
        fromNickname: String = "",
        to: List<String>,
        cc: List<String>,
        subject: String?,
        text: String?,
        html: String?,
        localAttachments: List<CloudInputFileBean>?
    ): Boolean =
        withTimeoutOrNull(TIME_OUT.milliseconds) {
            // Sends the built bytes over the shared SMTP session. It resumes with true on success,
            // false on failure, and false on timeout.
            suspendCancellableCoroutine { cont ->
                val data =
                    buildTextAndHtmlMessage(from, fromNickname,to, cc, subject, text, html, localAttachments)

                // The message is built before the post, so an attachment read error throws from
                // sendMail itself and not from the callback.
                val operation = MailCoreManager.SMTP.sendMessageOperation(data)
                Handler(Looper.getMainLooper()).post {
                    operation.start(object : OperationCallback {
                        override fun succeeded() {
                            if (cont.isActive) {
                                cont.resume(true) {}
                            }
                        }

                        override fun failed(e: MailException) {
                            if (e.errorCode() == ErrorCode.ErrorAuthentication){
                                ToastUtil.showToast(R.string.email_auth_error)
                                // Auth failures are recorded by the sender address, matching
                                // saveDraft.
                                MailCoreManager.markAuthError(smtpUsername = from)
                            }
                            e.printStackTrace()
                            if (cont.isActive) {
                                cont.resume(false) {}
                            }
                        }
                    })
                }
                // Cancellation, including the timeout, cancels the SMTP operation; a late callback
                // is then ignored by the isActive checks.
                cont.invokeOnCancellation { operation.cancel() }
            }
        } ?: false
}
