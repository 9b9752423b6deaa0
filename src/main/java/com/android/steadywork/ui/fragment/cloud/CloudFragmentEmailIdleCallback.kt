/*
 * Reacts to an IMAP capability check by starting mailbox IDLE watching on the current account's
 * folder of box type 1. The idle manager gets two callbacks. One reports the largest cached UID of
 * that folder. The other runs on each IDLE event: it refreshes the folder on the view lifecycle
 * scope and compares a folder state signature before and after. On a change it reloads the web
 * view, and in every case it then restarts listening. Listening stops once the fragment's view is
 * gone.
 */
package com.android.steadywork.ui.fragment.cloud

import androidx.lifecycle.lifecycleScope
import com.android.steadywork.app.db.EmailFolderDbController
import com.android.steadywork.data.model.bean.email.EmailFolderBean
import com.libmailcore.IMAPCapabilityOperation
import com.libmailcore.MailException
import com.libmailcore.OperationCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.support.AppLog

class CloudFragmentEmailIdleCallback(
    private val capabilityOperation: IMAPCapabilityOperation,
    private val fragment: CloudFragment
) : OperationCallback {
    /**
     * Called when the IMAP capability operation fails.
     */
    override fun failed(exception: MailException?) {
        exception?.printStackTrace()
        AppLog.e2(fragment.TAG, "IDLE  : capabilityOperation failed:" + exception?.message)
    }

    /**
     * Called when the IMAP capability operation succeeds; starts IDLE if the server supports it.
     */
    override fun succeeded() {
        val idleCapability = capabilityOperation.capabilities()
        // 7: IDLE capability index
        val supportIdle: Boolean = idleCapability.containsIndex(7L)
        AppLog.d2(fragment.TAG, "IDLE  : supportIdle $supportIdle")
        // Without IDLE support nothing is started, and the same holds when the account has no
        // folder of box type 1.
        if (!supportIdle) return
        val accountId: Long = fragment.mViewModel.accountId
        val emailFolderBean: EmailFolderBean =
            EmailFolderDbController.get().getEmailFolderByBoxType(
                accountId,
                1
            ) ?: return
        fragment.emailIdleManager.start(
            accountId,
            emailFolderBean.getPath(),
            maxUid@{
                // The folder is reread from the database on each call, so the UID reflects mail
                // cached since start; a missing folder or an empty list yields 0.
                val folder: EmailFolderBean = EmailFolderDbController.get()
                    .getEmailFolder(accountId, emailFolderBean.getPath()) ?: return@maxUid 0L
                // 取本地已缓存邮件中最大的 UID
                folder.getUidReceivedDateBeans()?.maxOfOrNull { it.uid } ?: 0L
            },
            onIdleEvent@{ folderName: String, restart: () -> Unit ->
                if (fragment.isViewDestroyed || !fragment.isAdded()) {
                    // A detached fragment or destroyed view ends IDLE and skips the restart, so no
                    // refresh runs against it.
                    fragment.emailIdleManager.stop()
                    return@onIdleEvent
                }
                fragment.viewLifecycleOwner
                    .lifecycleScope.launch {
                        // 记录刷新前的文件夹状态
                        val beforeSignature: String =
                            fragment.getEmailFolderStateSignature(accountId, folderName)
                        var hasChanged = false
                        try {
                            fragment.refreshEmailList(folderName, 0L)
                            // 刷新后检查文件夹状态是否有变化
                            val afterSignature: String =
                                fragment.getEmailFolderStateSignature(accountId, folderName)
                            // Any difference in signature counts as a change; a refresh that
                            // stores nothing new leaves them equal.
                            hasChanged = beforeSignature != afterSignature

                            // 文件夹有变化且当前为邮件列表 H5 页面时重新加载 WebView
                            if (hasChanged && fragment.isEmailListH5Page()) {
                                fragment.mWebView?.reload()
                            }

                            AppLog.d2(
                                fragment.TAG,
                                "邮箱 IDLE 自动刷新完成: $folderName, hasFolderChanged=$hasChanged"
                            )
                        } catch (e: Exception) {
                            AppLog.eWithException(fragment.TAG, "邮箱 IDLE 自动刷新失败", e)
                        } finally {
                            // Restart runs in finally, so a failed refresh still resumes
                            // listening; the 5000 ms delay applies to both the unchanged and the
                            // failed cases.
                            if (hasChanged) {
                                restart()
                            } else {
                                // 无本地变化，延迟一下后重新监听
                                AppLog.d2(
                                    fragment.TAG,
                                    "邮箱 IDLE 无本地变化，延迟重新监听: $folderName"
                                )
                                delay(5000)
                                restart()
                            }
                        }
                    }
            }
        )
    }
}
