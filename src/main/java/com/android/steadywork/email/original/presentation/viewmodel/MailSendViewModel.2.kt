package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.original.data.business.BusinessComponent
import com.android.steadywork.email.original.data.business.accountsettings.TenantMailConfigModel
import com.android.steadywork.email.original.data.business.accountsettings.UserDefaultSignatureModel
import com.android.steadywork.email.original.data.business.accountsettings.UserDefaultSignatureType
import com.android.steadywork.email.original.data.local.MailCacheStore
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.data.network.ApiResult
import com.libmailcore.Address
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Presentation layer ViewModel for composing and sending mail.
 */
class MailSendViewModel : BaseViewModel() {
    /** Lazily initialized cache store. */
    val cacheStore: MailCacheStore by lazy {
        val account = sessionManager.snapshot()?.email
        // With no session this uses an empty account key, and lazy keeps that store even after a
        // session appears.
        MailCacheStore.getInstance(account ?: "")
    }

    /**
     * The lazy cacheStore reads this field, so cacheStore must not be read before construction
     * finishes.
     */
    private val sessionManager = MailSessionManager.getInstance()

    /**
     * Reads the original MIME part through MailCore's IMAP fetch operation. The operation is created on
     * the main dispatcher and the whole fetch gives up after 30 seconds.
     *
     * @param source 原邮件、folder 和 MIME part identifier。
     */
    private suspend fun fetchOriginalAttachment(source: MailOriginalAttachmentSource): ByteArray? = withTimeoutOrNull(30_000L) {
        // A null operation and the 30-second timeout both yield null, so callers cannot tell "no
        // part" from "gave up".
        val operation = withContext(Dispatchers.Main.immediate) { source.fetchOriginalAttachmentOperation() } ?: return@withTimeoutOrNull null
        // Start and cancel are handed over so the await can stop the operation; failures are
        // reported against the current session.
        awaitMailCoreOperation(
            "original attachment fetch",
            operation::start,
            operation::cancel,
            { error -> MailAuthorizationErrors.report(error, sessionManager.snapshot()) }
        ) { operation.data() }
    }

    fun formatScheduledDate(millis: Long): String {
        return scheduledDateFormat().format(Date(millis))
    }

    /** Returns whether any recipient's domain differs from the sender's domain. */
    private fun hasExternalRecipient(
        sender: String,
        recipients: List<Address>
    ): Boolean {
        // A sender without a parseable domain never counts any recipient as external.
        val senderDomain = emailDomain(sender) ?: return false
        return recipients.isNotEmpty() && recipients.any { recipient ->
            emailDomain(recipient.mailbox()) != senderDomain
        }
    }

    /** Treats an untouched composer as "nothing to save". */
    private fun MailSendInput.isEmptyForAutoSave(): Boolean = to.isBlank() &&
        cc.isBlank() &&
        bcc.isBlank() &&
        subject.isBlank() &&
        body.isBlank() &&
        htmlBody.isNullOrBlank() &&
        signatureHtml.isNullOrBlank() &&
        attachments.isEmpty() &&
        inlineAttachments.isEmpty() &&
        scheduledAtMillis == null

    /** Denies the send when external sending is blocked (by flag or tenant config) and a recipient is external. */
    private fun isExternalSendDenied(
        sender: String,
        recipients: List<Address>,
        config: TenantMailConfigModel?,
        externalSendBlocked: Boolean
    ): Boolean = (externalSendBlocked || config?.allowExternalSend == false) &&
        hasExternalRecipient(sender, recipients)

    /** Rejects blank values and the literal "null" placeholder. */
    private fun isValidMailbox(value: String?): Boolean = !value.isNullOrBlank() && !value.equals("null", ignoreCase = true)

    /**
     * Loads the default signature for the given scene, failing when no tenant session is available.
     *
     * @param type Default-signature caller scene.
     */
    suspend fun loadCurrentDefaultSignature(type: UserDefaultSignatureType): ApiResult<UserDefaultSignatureModel> {
        // Checked first so the repository is never called without a tenant session.
        if (BusinessComponent.sessionStore.currentSession() == null) {
            return ApiResult.Failure(-4101, "WMail tenant session is unavailable")
        }
        return BusinessComponent.accountSettingsRepository.getUserDefaultSignature(type)
    }
}
