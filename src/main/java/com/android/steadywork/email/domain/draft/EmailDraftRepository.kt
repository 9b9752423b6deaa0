/*
 * Suspending draft operations keyed by account and draft id; delete and save take an
 * expectedRevision.
 */
package com.android.steadywork.email.domain.draft

import com.android.steadywork.email.api.EmailAccountKey

interface EmailDraftRepository {
    suspend fun clearAccount(accountKey: EmailAccountKey)

    /**
     * Returns a Boolean, while save hands back the stored EmailDraft.
     */
    suspend fun delete(accountKey: EmailAccountKey, draftId: String, expectedRevision: Long): Boolean

    suspend fun list(accountKey: EmailAccountKey): List<EmailDraft>

    suspend fun load(accountKey: EmailAccountKey, draftId: String): EmailDraft?

    /**
     * 返回该账号草稿引用的资产 ID。
     */
    suspend fun referencedAssetIds(accountKey: EmailAccountKey): Set<String>

    /**
     * The caller gets the resulting EmailDraft back rather than a flag, so it can read the draft's
     * state after the save.
     */
    suspend fun save(accountKey: EmailAccountKey, draftId: String, emailDraftContent: EmailDraftContent, expectedRevision: Long): EmailDraft
}
