package com.android.steadywork.email.original.presentation.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import com.libmailcore.IMAPFetchContentOperation;
import com.libmailcore.IMAPFetchMessagesOperation;
import com.libmailcore.IMAPFolderInfoOperation;
import com.libmailcore.IMAPIdentityOperation;
import com.libmailcore.IMAPSearchOperation;
import com.libmailcore.Operation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import o00.n2_2;

/**
 * Tracks handles for loading the mail list: the main fetch, mailbox search, folder info and
 * identity. It also holds any number of diagnostic fetches, kept in insertion-ordered sets.
 */
@StabilityInferred(parameters = 0)
public final class MailListLoadOperations {
    public static final int $stable = 8;
    @Nullable
    private IMAPFetchMessagesOperation fetchOperation;
    @Nullable
    private n2_2 fetchJob;
    /**
     * The getters return these sets themselves, not copies, so outside code edits them in place.
     * cancelAll empties them.
     */
    @NotNull
    private final Set<IMAPFetchContentOperation> diagnosticOperations = new LinkedHashSet<>();
    @NotNull
    private final Set<n2_2> diagnosticJobs = new LinkedHashSet<>();
    @NotNull
    private final Set<IMAPFetchMessagesOperation> diagnosticHeaderOperations = new LinkedHashSet<>();
    @Nullable
    private IMAPSearchOperation mailboxSearchOperation;
    @Nullable
    private n2_2 mailboxSearchJob;
    @Nullable
    private IMAPFolderInfoOperation folderInfoOperation;
    @Nullable
    private n2_2 folderInfoJob;
    @Nullable
    private IMAPIdentityOperation identityOperation;

    /**
     * Cancels everything held here, both single slots and diagnostic sets, then drops the
     * single-slot references.
     */
    public final void cancelAll() {
        Operation fetchOperation = this.fetchOperation;
        if (fetchOperation != null) {
            fetchOperation.cancel();
        }
        n2_2 fetchJob = this.fetchJob;
        if (fetchJob != null) {
            n2_2.a_2.b(fetchJob, null, 1, null);
        }
        // The set is copied and cleared before cancelling. If a cancel removes or adds entries,
        // the loop still runs over the snapshot.
        List<IMAPFetchContentOperation> contentOperations = CollectionsKt.toList(diagnosticOperations);
        diagnosticOperations.clear();
        for (IMAPFetchContentOperation operation : contentOperations) {
            operation.cancel();
        }
        // Jobs are iterated from a copy but cleared only after the loop, unlike the two operation
        // sets.
        for (n2_2 job : CollectionsKt.toList(diagnosticJobs)) {
            n2_2.a_2.b(job, null, 1, null);
        }
        diagnosticJobs.clear();
        List<IMAPFetchMessagesOperation> headerOperations = CollectionsKt.toList(diagnosticHeaderOperations);
        diagnosticHeaderOperations.clear();
        for (IMAPFetchMessagesOperation operation : headerOperations) {
            operation.cancel();
        }
        Operation mailboxSearchOperation = this.mailboxSearchOperation;
        if (mailboxSearchOperation != null) {
            mailboxSearchOperation.cancel();
        }
        n2_2 mailboxSearchJob = this.mailboxSearchJob;
        if (mailboxSearchJob != null) {
            n2_2.a_2.b(mailboxSearchJob, null, 1, null);
        }
        Operation folderInfoOperation = this.folderInfoOperation;
        if (folderInfoOperation != null) {
            folderInfoOperation.cancel();
        }
        n2_2 folderInfoJob = this.folderInfoJob;
        if (folderInfoJob != null) {
            n2_2.a_2.b(folderInfoJob, null, 1, null);
        }
        Operation identityOperation = this.identityOperation;
        if (identityOperation != null) {
            identityOperation.cancel();
        }
        // This is not reached if any cancel throws. Later handles then stay uncancelled and every
        // single slot stays set.
        clearReferences();
    }

    /**
     * Clears only the single-handle slots. The diagnostic sets are left as they are and are
     * emptied only by cancelAll.
     */
    public final void clearReferences() {
        fetchOperation = null;
        fetchJob = null;
        mailboxSearchOperation = null;
        mailboxSearchJob = null;
        folderInfoOperation = null;
        folderInfoJob = null;
        identityOperation = null;
    }

    @NotNull
    public final Set<IMAPFetchMessagesOperation> getDiagnosticHeaderOperations() {
        return diagnosticHeaderOperations;
    }

    @NotNull
    public final Set<n2_2> getDiagnosticJobs() {
        return diagnosticJobs;
    }

    @NotNull
    public final Set<IMAPFetchContentOperation> getDiagnosticOperations() {
        return diagnosticOperations;
    }

    @Nullable
    public final n2_2 getFetchJob() {
        return fetchJob;
    }

    @Nullable
    public final IMAPFetchMessagesOperation getFetchOperation() {
        return fetchOperation;
    }

    @Nullable
    public final n2_2 getFolderInfoJob() {
        return folderInfoJob;
    }

    @Nullable
    public final IMAPFolderInfoOperation getFolderInfoOperation() {
        return folderInfoOperation;
    }

    @Nullable
    public final IMAPIdentityOperation getIdentityOperation() {
        return identityOperation;
    }

    @Nullable
    public final n2_2 getMailboxSearchJob() {
        return mailboxSearchJob;
    }

    @Nullable
    public final IMAPSearchOperation getMailboxSearchOperation() {
        return mailboxSearchOperation;
    }

    public final void setFetchJob(@Nullable n2_2 fetchJob) {
        this.fetchJob = fetchJob;
    }

    public final void setFetchOperation(@Nullable IMAPFetchMessagesOperation fetchOperation) {
        this.fetchOperation = fetchOperation;
    }

    public final void setFolderInfoJob(@Nullable n2_2 folderInfoJob) {
        this.folderInfoJob = folderInfoJob;
    }

    public final void setFolderInfoOperation(@Nullable IMAPFolderInfoOperation folderInfoOperation) {
        this.folderInfoOperation = folderInfoOperation;
    }

    public final void setIdentityOperation(@Nullable IMAPIdentityOperation identityOperation) {
        this.identityOperation = identityOperation;
    }

    public final void setMailboxSearchJob(@Nullable n2_2 mailboxSearchJob) {
        this.mailboxSearchJob = mailboxSearchJob;
    }

    public final void setMailboxSearchOperation(@Nullable IMAPSearchOperation mailboxSearchOperation) {
        this.mailboxSearchOperation = mailboxSearchOperation;
    }
}
