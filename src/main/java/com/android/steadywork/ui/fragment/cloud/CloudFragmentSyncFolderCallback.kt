/*
 * Collects IMAP folders from a fetch operation into a shared list and then counts down a latch, so
 * a waiting thread can proceed. Success and failure each count the latch down once, so the waiter
 * continues either way. On failure the list stays unchanged.
 */
package com.android.steadywork.ui.fragment.cloud

import com.android.steadywork.R
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.email.EmailFolderBean
import com.android.steadywork.data.model.bean.email.IMAPFolderFlag
import app.support.AppLog
import com.libmailcore.IMAPFetchFoldersOperation
import com.libmailcore.MailException
import com.libmailcore.OperationCallback
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class CloudFragmentSyncFolderCallback(
    private val operation: IMAPFetchFoldersOperation,
    private val countDownLatch: Ref.ObjectRef<CountDownLatch>,
    private val fragment: CloudFragment,
    private val emailFolderList: MutableList<EmailFolderBean>
) : OperationCallback {

    override fun failed(e: MailException) {
        AppLog.d2(fragment.TAG, "failed: syncEmailFolder  " + e.message)
        // The toast needs the fragment to be resumed; other error codes are only logged.
        if (fragment.isResumed()) {
            if (e.errorCode() == 5) {
                ToastUtil.showToast(R.string.email_auth_error)
            }
        }
        e.printStackTrace()
        countDownLatch.element.countDown()
    }

    override fun succeeded() {
        // Folders whose flags have the 4 bit set are skipped. Each kept folder is stored with its
        // path as both path and name, under the view model's account.
        val folders = operation.folders()!!
        for (folder in folders) {
            val specialFolder: Int = IMAPFolderFlag.getSpecialBoxType(folder.path(), folder.flags())
            if ((folder.flags() and 4) == 0) {
                AppLog.d2(fragment.TAG, "syncEmailFolder: path  " + folder.path())
                val emailFolderBean = EmailFolderBean()
                emailFolderBean.setAccountId(fragment.mViewModel.accountId)
                emailFolderBean.setPath(folder.path())
                emailFolderBean.setBoxType(specialFolder)
                emailFolderBean.setName(folder.path())
                emailFolderList.add(emailFolderBean)
            }
        }
        countDownLatch.element.countDown()
    }
}
