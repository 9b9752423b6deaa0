package com.android.steadywork.email.domain.draft;

import com.android.steadywork.email.api.EmailAccountKey;

import annotations.NonNull2;
import annotations.Nullable2;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Drafts are scoped per account; delete and save carry the revision the caller last saw.
 */
public interface EmailDraftRepository {
    @Nullable2
    Object clearAccount(@NonNull2 EmailAccountKey accountKey, @NonNull2 Continuation<? super Unit> continuation);

    /**
     * expectedRevision ties the delete to one draft version; the Boolean reports the outcome.
     */
    @Nullable2
    Object delete(@NonNull2 EmailAccountKey accountKey, @NonNull2 String draftId, long expectedRevision, @NonNull2 Continuation<? super Boolean> continuation);

    @Nullable2
    Object list(@NonNull2 EmailAccountKey accountKey, @NonNull2 Continuation<? super List<EmailDraft>> continuation);

    @Nullable2
    Object load(@NonNull2 EmailAccountKey accountKey, @NonNull2 String draftId, @NonNull2 Continuation<? super EmailDraft> continuation);

    /**
     * 返回该账号草稿引用的资产 ID。
     */
    @Nullable2
    Object referencedAssetIds(@NonNull2 EmailAccountKey accountKey, @NonNull2 Continuation<? super Set<String>> continuation);

    /**
     * expectedRevision guards against overwriting a newer draft; see
     * EmailDraftRevisionConflictException.
     */
    @Nullable2
    Object save(@NonNull2 EmailAccountKey accountKey, @NonNull2 String draftId, @NonNull2 EmailDraftContent emailDraftContent, long expectedRevision, @NonNull2 Continuation<? super EmailDraft> continuation);
}
