package com.android.steadywork.email.original.presentation.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import com.libmailcore.IMAPFetchContentOperation;
import com.libmailcore.IMAPFetchMessagesOperation;
import com.libmailcore.IMAPFolderInfoOperation;
import com.libmailcore.IMAPIdentityOperation;
import com.libmailcore.IMAPSearchOperation;
import com.libmailcore.Operation;

import gf0.l_2;
import gf0.m_2;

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
    @m_2
    private IMAPFetchMessagesOperation fetchOperation;
    @m_2
    private n2_2 fetchJob;
    /**
     * The getters return these sets themselves, not copies, so outside code edits them in place.
     * cancelAll empties them.
     */
    @l_2
    private final Set<IMAPFetchContentOperation> diagnosticOperations = new LinkedHashSet<>();
    @l_2
    private final Set<n2_2> diagnosticJobs = new LinkedHashSet<>();
    @l_2
    private final Set<IMAPFetchMessagesOperation> diagnosticHeaderOperations = new LinkedHashSet<>();
    @m_2
    private IMAPSearchOperation mailboxSearchOperation;
    @m_2
    private n2_2 mailboxSearchJob;
    @m_2
    private IMAPFolderInfoOperation folderInfoOperation;
    @m_2
    private n2_2 folderInfoJob;
    @m_2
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

    @l_2
    public final Set<IMAPFetchMessagesOperation> getDiagnosticHeaderOperations() {
        return diagnosticHeaderOperations;
    }

    @l_2
    public final Set<n2_2> getDiagnosticJobs() {
        return diagnosticJobs;
    }

    @l_2
    public final Set<IMAPFetchContentOperation> getDiagnosticOperations() {
        return diagnosticOperations;
    }

    @m_2
    public final n2_2 getFetchJob() {
        return fetchJob;
    }

    @m_2
    public final IMAPFetchMessagesOperation getFetchOperation() {
        return fetchOperation;
    }

    @m_2
    public final n2_2 getFolderInfoJob() {
        return folderInfoJob;
    }

    @m_2
    public final IMAPFolderInfoOperation getFolderInfoOperation() {
        return folderInfoOperation;
    }

    @m_2
    public final IMAPIdentityOperation getIdentityOperation() {
        return identityOperation;
    }

    @m_2
    public final n2_2 getMailboxSearchJob() {
        return mailboxSearchJob;
    }

    @m_2
    public final IMAPSearchOperation getMailboxSearchOperation() {
        return mailboxSearchOperation;
    }

    public final void setFetchJob(@m_2 n2_2 fetchJob) {
        this.fetchJob = fetchJob;
    }

    public final void setFetchOperation(@m_2 IMAPFetchMessagesOperation fetchOperation) {
        this.fetchOperation = fetchOperation;
    }

    public final void setFolderInfoJob(@m_2 n2_2 folderInfoJob) {
        this.folderInfoJob = folderInfoJob;
    }

    public final void setFolderInfoOperation(@m_2 IMAPFolderInfoOperation folderInfoOperation) {
        this.folderInfoOperation = folderInfoOperation;
    }

    public final void setIdentityOperation(@m_2 IMAPIdentityOperation identityOperation) {
        this.identityOperation = identityOperation;
    }

    public final void setMailboxSearchJob(@m_2 n2_2 mailboxSearchJob) {
        this.mailboxSearchJob = mailboxSearchJob;
    }

    public final void setMailboxSearchOperation(@m_2 IMAPSearchOperation mailboxSearchOperation) {
        this.mailboxSearchOperation = mailboxSearchOperation;
    }
}
