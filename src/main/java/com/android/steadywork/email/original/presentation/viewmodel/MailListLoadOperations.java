/*
 * Holds handles to the IMAP operations and coroutine jobs that load the mail list. There is one
 * slot each for message fetch, mailbox search, folder info and identity, plus three ordered sets
 * for diagnostic fetches, which can run several at once. Callers fill the slots through setters
 * and add to the sets through the getters, which return the live sets. cancelAll cancels
 * everything and empties all state; clearReferences resets only the single slots and leaves the
 * sets untouched.
 */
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

import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;

@StabilityInferred(parameters = 0)
public final class MailListLoadOperations {
    public static final int $stable = 8;
    @Nullable
    private IMAPFetchMessagesOperation fetchOperation;
    @Nullable
    private Job fetchJob;
    /**
     * LinkedHashSet keeps insertion order and ignores a second add of the same operation, so each
     * one is cancelled once, in the order it was registered.
     */
    @NotNull
    private final Set<IMAPFetchContentOperation> diagnosticOperations = new LinkedHashSet<>();
    @NotNull
    private final Set<Job> diagnosticJobs = new LinkedHashSet<>();
    @NotNull
    private final Set<IMAPFetchMessagesOperation> diagnosticHeaderOperations = new LinkedHashSet<>();
    @Nullable
    private IMAPSearchOperation mailboxSearchOperation;
    @Nullable
    private Job mailboxSearchJob;
    @Nullable
    private IMAPFolderInfoOperation folderInfoOperation;
    @Nullable
    private Job folderInfoJob;
    @Nullable
    private IMAPIdentityOperation identityOperation;

    public final void cancelAll() {
        Operation fetchOperation = this.fetchOperation;
        if (fetchOperation != null) {
            fetchOperation.cancel();
        }
        Job fetchJob = this.fetchJob;
        if (fetchJob != null) {
            fetchJob.cancel((CancellationException) null);
        }
        // Copies the set before clearing it and then cancels from the copy, so the loop is not
        // affected if cancelling changes the set. For example, three registered operations are
        // removed first, and then each gets one cancel call.
        List<IMAPFetchContentOperation> contentOperations = CollectionsKt.toList(diagnosticOperations);
        diagnosticOperations.clear();
        for (IMAPFetchContentOperation operation : contentOperations) {
            operation.cancel();
        }
        // Jobs are cancelled from a copy and the set is cleared only afterwards, unlike the two
        // operation sets, which are cleared before their cancel calls.
        for (Job job : CollectionsKt.toList(diagnosticJobs)) {
            job.cancel((CancellationException) null);
        }
        diagnosticJobs.clear();
        // Uses the same copy, clear, cancel sequence as the content operations.
        List<IMAPFetchMessagesOperation> headerOperations = CollectionsKt.toList(diagnosticHeaderOperations);
        diagnosticHeaderOperations.clear();
        for (IMAPFetchMessagesOperation operation : headerOperations) {
            operation.cancel();
        }
        // Each single slot is read once into a local, checked and cancelled; an operation is
        // stopped before its matching job.
        Operation mailboxSearchOperation = this.mailboxSearchOperation;
        if (mailboxSearchOperation != null) {
            mailboxSearchOperation.cancel();
        }
        Job mailboxSearchJob = this.mailboxSearchJob;
        if (mailboxSearchJob != null) {
            mailboxSearchJob.cancel((CancellationException) null);
        }
        Operation folderInfoOperation = this.folderInfoOperation;
        if (folderInfoOperation != null) {
            folderInfoOperation.cancel();
        }
        Job folderInfoJob = this.folderInfoJob;
        if (folderInfoJob != null) {
            folderInfoJob.cancel((CancellationException) null);
        }
        Operation identityOperation = this.identityOperation;
        if (identityOperation != null) {
            identityOperation.cancel();
        }
        // By this point the three sets are already empty, so resetting the single slots leaves
        // every piece of state cleared and makes a repeated call a no-op.
        clearReferences();
    }

    /**
     * Does not cancel anything and does not touch diagnosticOperations, diagnosticJobs or
     * diagnosticHeaderOperations; their entries stay until a caller or cancelAll removes them.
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

    /**
     * Returns the live set, not a copy, so whatever the caller adds here is what cancelAll later
     * cancels.
     */
    @NotNull
    public final Set<IMAPFetchMessagesOperation> getDiagnosticHeaderOperations() {
        return diagnosticHeaderOperations;
    }

    @NotNull
    public final Set<Job> getDiagnosticJobs() {
        return diagnosticJobs;
    }

    @NotNull
    public final Set<IMAPFetchContentOperation> getDiagnosticOperations() {
        return diagnosticOperations;
    }

    @Nullable
    public final Job getFetchJob() {
        return fetchJob;
    }

    @Nullable
    public final IMAPFetchMessagesOperation getFetchOperation() {
        return fetchOperation;
    }

    @Nullable
    public final Job getFolderInfoJob() {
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
    public final Job getMailboxSearchJob() {
        return mailboxSearchJob;
    }

    @Nullable
    public final IMAPSearchOperation getMailboxSearchOperation() {
        return mailboxSearchOperation;
    }

    public final void setFetchJob(@Nullable Job fetchJob) {
        this.fetchJob = fetchJob;
    }

    public final void setFetchOperation(@Nullable IMAPFetchMessagesOperation fetchOperation) {
        this.fetchOperation = fetchOperation;
    }

    public final void setFolderInfoJob(@Nullable Job folderInfoJob) {
        this.folderInfoJob = folderInfoJob;
    }

    public final void setFolderInfoOperation(@Nullable IMAPFolderInfoOperation folderInfoOperation) {
        this.folderInfoOperation = folderInfoOperation;
    }

    public final void setIdentityOperation(@Nullable IMAPIdentityOperation identityOperation) {
        this.identityOperation = identityOperation;
    }

    public final void setMailboxSearchJob(@Nullable Job mailboxSearchJob) {
        this.mailboxSearchJob = mailboxSearchJob;
    }

    public final void setMailboxSearchOperation(@Nullable IMAPSearchOperation mailboxSearchOperation) {
        this.mailboxSearchOperation = mailboxSearchOperation;
    }
}
