/*
 * Wraps MailCoreManager's IMAP and SMTP operations in blocking calls for the rest of the app.
 * Every operation is started on the main looper through a Handler, and the calling thread waits on
 * a CountDownLatch that the success and failure callbacks count down. For that reason the blocking
 * methods must not be called on the main thread, because the posted start could then never run.
 * Listing first fills a per-folder cache of UID, receivedDate and read entries and stores it with
 * EmailFolderDbController. It then pages through that cache from newest to oldest with
 * fetchValidMessages and the recursive fetchNext, and saves the fetched emails through
 * EmailDbController.
 */
package com.android.steadywork.app.service

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.support.AppLog
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.db.EmailDbController
import com.android.steadywork.app.db.EmailFolderDbController
import com.android.steadywork.app.manger.MailCoreManager
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.email.EmailBean
import com.android.steadywork.data.model.bean.email.EmailConfig
import com.android.steadywork.data.model.bean.email.EmailFolderBean
import com.android.steadywork.data.model.bean.email.EmailFolderBean.UidReceivedDateBean
import com.libmailcore.ErrorCode
import com.libmailcore.IndexSet
import com.libmailcore.MailException
import com.libmailcore.OperationCallback
import com.libmailcore.Range
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * The IMAP and SMTP host, port and connect-type values go to EmailServiceBase, and login reads
 * them back when it initialises MailCoreManager.
 */
class ImapEmailService(imapHost: String, imapPort: Int, imapConnectType: Int,
                       smtpHost: String, smtpPort: Int, smtpConnectType: Int)
    : EmailServiceBase(imapHost, imapPort, imapConnectType, smtpHost, smtpPort, smtpConnectType) {

    /**
     * Cleared at the start of each login and set only when the IMAP check or the SMTP login fails.
     * It stays null after a successful login or after an exception thrown before the wait.
     */
    private var loginErrorMessage: String? = null
    override fun getLoginErrorMessage(): String? = loginErrorMessage

    /**
     * Initialises MailCoreManager with these credentials, then runs the IMAP account check and the
     * SMTP login side by side. The latch starts at 2 and each callback counts it down once, on
     * success or failure, so the await returns only after both have finished. The method returns
     * true only when neither side failed.
     */
    override fun login(username: String, password: String, emailConfig: EmailConfig, isSelfSigned: Boolean): Boolean {
        setUsername(username)
        loginErrorMessage = null
        return try {
            MailCoreManager.init(imapHost, imapPort, imapConnectType, smtpHost, smtpPort, smtpConnectType, username, password, isSelfSigned)
            val checkAccountSession = MailCoreManager.IMAP.checkAccountOperation()
            val loginSession = MailCoreManager.SMTP.loginOperation()
            val latch = CountDownLatch(2)
            // Starts as true, and a failure on either side clears it. authError is set when any
            // failing side reports ErrorAuthentication.
            val isConnected = AtomicBoolean(true)
            val authError = AtomicBoolean(false)
            // Records which side failed. If both fail, the callback that runs later overwrites the
            // value.
            var errorType = ""
            // The operations start on the main looper while this thread blocks in latch.await
            // below.
            Handler(Looper.getMainLooper()).post {
                checkAccountSession.start(object : OperationCallback {
                    override fun succeeded() {
                        AppLog.d2(TAG, "Connected to IMAP server: $imapHost $imapPort")
                        latch.countDown()
                    }

                    override fun failed(e: MailException) {
                        errorType = "IMAP"
                        if (e.errorCode() == ErrorCode.ErrorAuthentication) {
                            authError.set(true)
                        }
                        e.printStackTrace()
                        AppLog.e2(TAG, "Failed to connect to IMAP server: $imapHost $imapPort code:${e.errorCode()}")
                        isConnected.set(false)
                        latch.countDown()
                    }
                })
                loginSession.start(object : OperationCallback {
                    override fun succeeded() {
                        AppLog.d2(TAG, "Connected to SMTP server: $smtpHost  ${smtpPort}")
                        latch.countDown()
                    }

                    override fun failed(e: MailException) {
                        errorType = "SMTP"
                        if (e.errorCode() == ErrorCode.ErrorAuthentication) {
                            authError.set(true)
                        }
                        e.printStackTrace()
                        AppLog.e2(TAG, "Failed to connect to SMTP server: $smtpHost  ${smtpPort} code ${e.errorCode()}")
                        isConnected.set(false)
                        latch.countDown()
                    }
                })
            }
            latch.await()
            if (!isConnected.get()) {
                // Chooses the authentication or the connection message and formats it with
                // errorType. For example, an SMTP auth failure gives email_auth_failed with
                // "SMTP".
                loginErrorMessage = if (authError.get()) {
                    App.instance.getString(R.string.email_auth_failed, errorType)
                } else {
                    App.instance.getString(R.string.email_connect_failed, errorType)
                }
            }
            isConnected.get()
        } catch (e: Exception) {
            // Any exception, for example one from MailCoreManager.init, gives false and leaves
            // loginErrorMessage null.
            e.printStackTrace()
            false
        }
    }

    /**
     * maxUid is passed to fetchValidMessages as its timestamp, so it is compared with receivedDate
     * values and not with UIDs. A value of 0 means no cutoff and also forces the cache to be
     * refreshed.
     */
    override fun getLatestEmails(folderName: String, accountId: Long, maxUid: Long, pageSize: Int): List<EmailBean> {
        Log.e(TAG, "getLatestEmails: $folderName  $accountId  $maxUid  $pageSize" )
        val emails = mutableListOf<EmailBean>()
        val emailFolder = EmailFolderDbController.get().getEmailFolder(accountId, folderName)
        // An unknown folder returns an empty list without any network call.
        emailFolder ?: return emails
        // The latch starts at count 0 so the await below returns at once when the cache refresh is
        // skipped.
        var latch = CountDownLatch(0)
        var authError = false
        // The cache is rebuilt on the first page (maxUid 0) or when no cache exists. The rebuild
        // asks for every UID from 1 to Range.RangeMax.
        if (maxUid == 0L || emailFolder.uidReceivedDateBeans == null) {
            latch = CountDownLatch(1)
            val indexSet = IndexSet.indexSetWithRange(Range(1L, Range.RangeMax))
            val operation =
                MailCoreManager.IMAP.fetchMessagesByUIDOperation(folderName, 9, indexSet)
            Handler(Looper.getMainLooper()).post {
                operation.start(object : OperationCallback {
                    override fun succeeded() {
                        val uidReceivedDateBeans = mutableListOf<UidReceivedDateBean>()
                        val messages = operation.messages()
                        messages.forEach {
                            val isRead = (it.flags() and 1) != 0
                            uidReceivedDateBeans.add(UidReceivedDateBean(it.uid(), it.header().receivedDate().time,isRead))
                        }
                        // The list is sorted newest first so that take(pageSize) in fetchNext
                        // picks the newest entries. It is saved before countDown, so the cache is
                        // stored by the time the caller resumes.
                        if (uidReceivedDateBeans.size > 1) {
                            uidReceivedDateBeans.sortByDescending { it.receivedDate }
                        }
                        emailFolder.uidReceivedDateBeans = uidReceivedDateBeans
                        EmailFolderDbController.get().saveEmailFolder(emailFolder)
                        latch.countDown()
                    }

                    // On failure the old cache stays as it was. The latch is still counted down so
                    // the caller never hangs.
                    override fun failed(e: MailException) {
                        if (e.errorCode() == ErrorCode.ErrorAuthentication) {
                            authError = true
                            ToastUtil.showToast(R.string.email_auth_error)
                            // 标记认证错误
                            MailCoreManager.markAuthError(accountId = accountId)
                        }
                        e.printStackTrace()
                        latch.countDown()
                    }
                })
            }
        }
        latch.await()
        // authError is written in the callback and read only after latch.await. An authentication
        // failure returns an empty list without paging.
        if (!authError) {//未授权的不需要在这里再次操作了
            latch = CountDownLatch(1)
            // A new latch waits for fetchValidMessages, whose callback may run after several
            // chained fetches.
            fetchValidMessages(emailFolder, maxUid, pageSize, false) {
                emails.addAll(it)
                latch.countDown()
            }
            latch.await()
        }
        return emails
    }

    /**
     * Same refresh-then-page flow as getLatestEmails, but fetchValidMessages gets isUnread true,
     * so only entries not marked read are requested.
     */
    override fun getUnreadEmails(folderName: String, accountId: Long, maxUid: Long, pageSize: Int): List<EmailBean> {
        val emails = mutableListOf<EmailBean>()
        val emailFolder = EmailFolderDbController.get().getEmailFolder(accountId, folderName)
        emailFolder ?: return emails
        var latch = CountDownLatch(0)
        if (maxUid == 0L || emailFolder.uidReceivedDateBeans == null) {
            latch = CountDownLatch(1)
            val indexSet = IndexSet.indexSetWithRange(Range(1L, Range.RangeMax))
            val operation =
                MailCoreManager.IMAP.fetchMessagesByUIDOperation(folderName, 9, indexSet)
            Handler(Looper.getMainLooper()).post {
                operation.start(object : OperationCallback {
                    override fun succeeded() {
                        val uidReceivedDateBeans = mutableListOf<UidReceivedDateBean>()
                        val messages = operation.messages()
                        messages.forEach {
                            val isRead = (it.flags() and 1) != 0
                            uidReceivedDateBeans.add(UidReceivedDateBean(it.uid(), it.header().receivedDate().time,isRead))
                        }
                        if (uidReceivedDateBeans.size > 1) {
                            uidReceivedDateBeans.sortByDescending { it.receivedDate }

                        }
                        emailFolder.uidReceivedDateBeans = uidReceivedDateBeans
                        EmailFolderDbController.get().saveEmailFolder(emailFolder)
                        latch.countDown()

                    }

                    // The account to mark is taken from the folder bean's accountId and not from
                    // the parameter. If that accountId is null, only the toast is shown.
                    override fun failed(e: MailException) {
                        if (e.errorCode() == ErrorCode.ErrorAuthentication) {
                            ToastUtil.showToast(R.string.email_auth_error)
                            // 标记认证错误
                            emailFolder.accountId?.let { MailCoreManager.markAuthError(accountId = it) }
                        }
                        e.printStackTrace()
                        latch.countDown()
                    }
                })
            }
        }
        latch.await()
        // Unlike getLatestEmails, paging runs here even after an authentication failure. It then
        // uses whatever cache already exists.
        latch = CountDownLatch(1)
        fetchValidMessages(emailFolder, maxUid, pageSize, true) {
            emails.addAll(it)
            latch.countDown()
        }
        latch.await()
        return emails
    }
    /*
    UidReceivedDateBeans返回的时间戳是以毫秒级别的了,接收邮件的时候要注意一下毫秒级别的时间戳是否有问题
     */
    private fun fetchValidMessages(
        bean: EmailFolderBean,
        timestamp: Long,
        pageSize: Int,
        isUnread: Boolean,
        function: (List<EmailBean>) -> Unit
    ) {
        // Collects emails across every recursive fetchNext step and is passed whole to the
        // callback at the end.
        val list = mutableListOf<EmailBean>()
        val folderName = bean.name
        val accountId = bean.accountId
        // The cache is copied so that sorting leaves the folder bean untouched. A null cache
        // becomes an empty list, so fetchNext finds no UIDs and calls back at once with nothing.
        val uidReceivedDateBeans = ArrayList(bean.uidReceivedDateBeans ?: ArrayList())

        val sortedBeans = uidReceivedDateBeans.sortedByDescending { it.receivedDate }

        // New Refs start paging in batch mode (singleFetchTimeStamp 0) with no failures counted.
        fetchNext(list, pageSize, Ref.LongRef(), Ref.IntRef(), function, timestamp, isUnread, sortedBeans, bean, this, folderName, accountId)
    }


    /**
     * 按接收时间从新到旧分批获取邮件,直至已获取pageSize封、没有可获取的uid或失败次数达到pageSize为止,再回调已获取到的邮件
     *
     * @param timestamp 只获取早于该时间的邮件, 为0时不过滤
     */
    private fun fetchNext(
        list: MutableList<EmailBean>,
        pageSize: Int,
        singleFetchTimeStamp: Ref.LongRef,
        errorSize: Ref.IntRef,
        function: (List<EmailBean>) -> Unit,
        timestamp: Long,
        isUnread: Boolean,
        uidReceivedDateBeans: List<UidReceivedDateBean>,
        bean: EmailFolderBean,
        service: ImapEmailService,
        folderName: String?,
        accountId: Long?
    ) {
        // Paging state lives in the two Refs: singleFetchTimeStamp 0 means batch mode, -1 means
        // the batch succeeded and paging is done, and a positive value means the messages of one
        // receivedDate are fetched at a time. errorSize stops paging once failures reach pageSize,
        // even if fewer than pageSize emails were collected.
        if (list.size >= pageSize || singleFetchTimeStamp.element == -1L || errorSize.element >= pageSize) {
            function(list)
            return
        }
        // In batch mode, with pageSize 2 and entries received at 300, 200 and 100 ms, timestamp 0
        // selects the UIDs at 300 and 200. Timestamp 250 selects those at 200 and 100, because the
        // comparison is strictly less than.
        val uidList: List<Long> = when {
            singleFetchTimeStamp.element == 0L -> {
                when {
                    timestamp == 0L -> { //第一次获取,不需要时间戳过滤
                        if (isUnread) uidReceivedDateBeans.filter { !it.isRead }.take(pageSize).map { it.uid }
                        else uidReceivedDateBeans.take(pageSize).map { it.uid }
                    }

                    isUnread -> {
                        uidReceivedDateBeans.filter { !it.isRead && it.receivedDate < timestamp }.take(pageSize).map { it.uid }
                    }

                    else -> {
                        uidReceivedDateBeans.filter { it.receivedDate < timestamp }.take(pageSize).map { it.uid }
                    }
                }
            }
            else -> {
                // Single mode asks for every entry whose receivedDate equals the current
                // timestamp, so entries with the same millisecond share that step. With
                // isUnread, only the unread entries at that timestamp are asked for.
                if (isUnread) uidReceivedDateBeans.filter { !it.isRead && it.receivedDate == singleFetchTimeStamp.element }.map { it.uid }
                else uidReceivedDateBeans.filter { it.receivedDate == singleFetchTimeStamp.element }.map { it.uid }
            }
        }
        // With no entries left to ask for, for example when everything is read or nothing is older
        // than the cutoff, the emails collected so far are returned.
        if (uidList.isEmpty()) {
            function(list)
            return
        }
        uidList.forEach {
            Log.d("TAG", " singleFetchTimeStamp ${singleFetchTimeStamp.element}    uid:  $it")
        }
        val set = IndexSet()
        uidList.forEach { set.addIndex(it) }

        // Fetches exactly the selected UIDs from the bean's folder. The selected set stays small
        // because batch mode is capped at pageSize.
        val operation =
            MailCoreManager.IMAP.fetchMessagesByUIDOperation(
                bean.name,
                541,
                set
            )
        Handler(Looper.getMainLooper()).post {
            operation.start(object : OperationCallback {
                override fun succeeded() {
                    val messages = operation.messages() ?: emptyList()
                    for (message in messages) {
                        val sequenceNumber = message.uid()
                        // folderName and accountId are forced non-null here, and the message UID
                        // is passed to parseMessageBasic as sequenceNumber.
                        list.add(service.parseMessageBasic(message, sequenceNumber, folderName!!, accountId!!))
                    }
                    // The whole accumulated list is re-sorted and saved on every step, so emails
                    // from earlier steps are saved again.
                    if (list.size > 1) {
                        list.sortByDescending { it.timestamp }
                    }
                    EmailDbController.get().saveEmails(list)
                    // In single mode the next step moves to the newest entry older than this
                    // timestamp (unread only when isUnread), because uidReceivedDateBeans is sorted
                    // newest first.
                    if (singleFetchTimeStamp.element > 0) {
                        val next = nextSingleFetchTimeStamp(uidReceivedDateBeans, singleFetchTimeStamp.element, isUnread)
                        if (next != null) {
                            singleFetchTimeStamp.element = next
                        } else {
                            function(list)
                            return
                        }
                    } else {
                        // A successful batch ends paging through the -1 marker, even when it
                        // returned fewer than pageSize messages.
                        singleFetchTimeStamp.element = -1
                    }
                    // The recursion runs from inside the callback, so each step starts only after
                    // the previous one has finished.
                    fetchNext(list, pageSize, singleFetchTimeStamp, errorSize, function, timestamp, isUnread, uidReceivedDateBeans, bean, service, folderName, accountId)
                }

                override fun failed(e: MailException) {
                    // Batch and single-step failures both count toward the pageSize failure limit.
                    // For example, with pageSize 3, a failed batch of UIDs received at 300, 200
                    // and 200 counts 1 and switches to 300. Fetching 300 and then the shared 200
                    // step reaches 3 emails and stops.
                    errorSize.element = errorSize.element + 1
                    Log.e(service.TAG, "failed: errorSize ${errorSize.element}   error ${e.errorCode()}")
                    e.printStackTrace()
                    if (singleFetchTimeStamp.element == 0L) { //改为按最后一个uid的接收时间逐个获取
                        // A failed batch falls back to fetching one receivedDate at a time, starting
                        // at the receivedDate of the first UID in that batch. If that UID is not in the
                        // list, this stays 0 and the batch is retried until errorSize reaches
                        // pageSize.
                        singleFetchTimeStamp.element = uidReceivedDateBeans.firstOrNull() { it.uid == uidList.first() }?.receivedDate ?: 0L
                    } else {    //跳到下一个时间戳,没有了就返回
                        val next = nextSingleFetchTimeStamp(uidReceivedDateBeans, singleFetchTimeStamp.element, isUnread)
                        if (next != null) {
                            singleFetchTimeStamp.element = next
                        } else {
                            function(list)
                            return
                        }
                    }
                    fetchNext(list, pageSize, singleFetchTimeStamp, errorSize, function, timestamp, isUnread, uidReceivedDateBeans, bean, service, folderName, accountId)
                }
            })
        }
    }

    /**
     * Returns the receivedDate of the first entry older than current, skipping read entries when
     * isUnread. Because the list is sorted newest first, this is the next older timestamp. It
     * returns null when none is left.
     */
    private fun nextSingleFetchTimeStamp(beans: List<UidReceivedDateBean>, current: Long, isUnread: Boolean): Long? =
        beans.firstOrNull { it.receivedDate < current && (!isUnread || !it.isRead) }?.receivedDate

    /**
     * Fetches the fully parsed message whose UID is emailBean.messageId, which must parse as a
     * Long or toLong throws before anything starts. On success the same emailBean is filled in
     * place. On failure it is returned unchanged. The call blocks until the callback runs.
     */
    override fun getMessageContent(emailBean: EmailBean): EmailBean {
        val latch = CountDownLatch(1)
        val operation = MailCoreManager.IMAP.fetchParsedMessageByUIDOperation(
            emailBean.folderName, emailBean.messageId.toLong(), true
        )
        Handler(Looper.getMainLooper()).post {
            operation.start(object : OperationCallback {
                override fun succeeded() {
                    val parser = operation.parser()
                    // A null parser leaves emailBean as it was but still releases the latch.
                    parser?.let { parseParseMessageContent(it, emailBean) }
                    latch.countDown()
                }

                override fun failed(e: MailException) {
                    if (e.errorCode() == ErrorCode.ErrorAuthentication) {
                        ToastUtil.showToast(R.string.email_auth_error)
                        // 标记认证错误
                        MailCoreManager.markAuthError(accountId = emailBean.accountId)
                    }
                    latch.countDown()
                }
            })
        }
        latch.await()
        return emailBean
    }

    /**
     * Runs one batch of unread entries without blocking and without any retry. It appends to the
     * caller's emails list and saves that whole list. onFetchFinish gets 0 on success, and on
     * failure it gets the receivedDate of the first requested UID, or 0 when that UID cannot be
     * found.
     */
    fun fetchEmailList(emailFolderBean: EmailFolderBean, timestamp: Long, pageSize: Int, folderName: String, accountId: Long, emails: MutableList<EmailBean>, onFetchFinish: ((Long) -> Unit)? = null) {
        val uidList: List<Long>
        // This relies on the stored order of uidReceivedDateBeans, which is newest first after a
        // refresh, because nothing here sorts it. A timestamp of 0 takes the first pageSize unread
        // entries, and any other value keeps only entries received strictly before it.
        if (timestamp == 0L) {
            uidList = emailFolderBean.uidReceivedDateBeans.filter { !it.isRead }.take(pageSize).map { it.uid }
        } else {
            uidList = emailFolderBean.uidReceivedDateBeans.filter { !it.isRead && it.receivedDate < timestamp }.take(pageSize).map { it.uid }
        }
        uidList.forEach { Log.d("TAG", "uid:  $it") }
        val set = IndexSet()
        uidList.forEach { set.addIndex(it) }
        val operation = MailCoreManager.IMAP.fetchMessagesByUIDOperation(
            folderName, 523, set
        )
        Handler(Looper.getMainLooper()).post {
            operation.start(object : OperationCallback {
                override fun succeeded() {
                    val messages = operation.messages() ?: emptyList()
                    for (message in messages) {
                        val sequenceNumber = message.uid()
                        emails.add(parseMessageBasic(message, sequenceNumber, folderName, accountId))
                    }
                    if (emails.size > 1) {
                        emails.sortByDescending { it.timestamp }
                    }
                    EmailDbController.get().saveEmails(emails)
                    onFetchFinish?.invoke(0L)
                }

                override fun failed(e: MailException) {
                    e.printStackTrace()
                    Log.e("TAG", "uidList[0]:  ${uidList.firstOrNull()}")
                    //获取失败时回调第一个uid的接收时间
                    val receivedDate = emailFolderBean.uidReceivedDateBeans.firstOrNull { it.uid == uidList.firstOrNull() }?.receivedDate ?: 0L

                    onFetchFinish?.invoke(receivedDate)
                }
            })
        }
    }
}
