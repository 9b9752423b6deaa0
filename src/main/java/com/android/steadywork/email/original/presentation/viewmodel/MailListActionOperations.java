/*
 * Tracks the in-flight IMAP operations, coroutine job and move coordinator started by mail list
 * actions, so they can be stopped together. Callers store each handle through its setter when the
 * work starts. cancelAll cancels every handle that is set and then drops all references, while
 * clearReferences drops them without cancelling. Nothing here starts work or watches for
 * completion, so keeping the fields current is up to the caller.
 */
package com.android.steadywork.email.original.presentation.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import com.android.steadywork.email.original.data.mailcore.ImapMessageMoveCoordinator;
import com.libmailcore.IMAPOperation;
import com.libmailcore.IMAPSearchOperation;
import com.libmailcore.Operation;

import org.jetbrains.annotations.Nullable;

import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;

@StabilityInferred(parameters = 0)
public final class MailListActionOperations {
    public static final int $stable = 8;
    /**
     * Mark-all-read keeps three handles: a search operation, a job and an operation. cancelAll
     * cancels each one that is set.
     */
    @Nullable
    private IMAPSearchOperation markAllReadSearchOperation;
    @Nullable
    private Job markAllReadSearchJob;
    @Nullable
    private IMAPOperation markAllReadOperation;
    @Nullable
    private IMAPOperation markOperation;
    @Nullable
    private IMAPOperation deleteOperation;
    /**
     * Unlike the other slots this is not an IMAPOperation; cancelAll calls the coordinator's own
     * cancel method.
     */
    @Nullable
    private ImapMessageMoveCoordinator moveCoordinator;
    @Nullable
    private IMAPOperation unstarBeforeMoveOperation;
    @Nullable
    private IMAPOperation expungeOperation;
    @Nullable
    private IMAPOperation folderOperation;

    /**
     * Copies each field into a local before the null check, so the value tested is the value
     * cancelled, then cancels the non-null handles in declaration order; the search operation is
     * stopped before its job. A job is cancelled with a null cause, which gives the coroutine
     * default cancellation. It ends with clearReferences, so a second call finds every slot null
     * and does nothing.
     */
    public final void cancelAll() {
        Operation markAllReadSearchOperation = this.markAllReadSearchOperation;
        if (markAllReadSearchOperation != null) {
            markAllReadSearchOperation.cancel();
        }
        Job markAllReadSearchJob = this.markAllReadSearchJob;
        if (markAllReadSearchJob != null) {
            markAllReadSearchJob.cancel((CancellationException) null);
        }
        Operation markAllReadOperation = this.markAllReadOperation;
        if (markAllReadOperation != null) {
            markAllReadOperation.cancel();
        }
        Operation markOperation = this.markOperation;
        if (markOperation != null) {
            markOperation.cancel();
        }
        Operation deleteOperation = this.deleteOperation;
        if (deleteOperation != null) {
            deleteOperation.cancel();
        }
        ImapMessageMoveCoordinator moveCoordinator = this.moveCoordinator;
        if (moveCoordinator != null) {
            moveCoordinator.cancel();
        }
        Operation unstarBeforeMoveOperation = this.unstarBeforeMoveOperation;
        if (unstarBeforeMoveOperation != null) {
            unstarBeforeMoveOperation.cancel();
        }
        Operation expungeOperation = this.expungeOperation;
        if (expungeOperation != null) {
            expungeOperation.cancel();
        }
        Operation folderOperation = this.folderOperation;
        if (folderOperation != null) {
            folderOperation.cancel();
        }
        // Without this, the getters would still return the cancelled handles and a later cancelAll
        // would cancel them again.
        clearReferences();
    }

    /**
     * Nulls all nine slots without cancelling anything, so it fits work that has already ended. A
     * running operation left here can no longer be reached through this object.
     */
    public final void clearReferences() {
        markAllReadSearchOperation = null;
        markAllReadSearchJob = null;
        markAllReadOperation = null;
        markOperation = null;
        deleteOperation = null;
        moveCoordinator = null;
        unstarBeforeMoveOperation = null;
        expungeOperation = null;
        folderOperation = null;
    }

    @Nullable
    public final IMAPOperation getDeleteOperation() {
        return deleteOperation;
    }

    @Nullable
    public final IMAPOperation getExpungeOperation() {
        return expungeOperation;
    }

    @Nullable
    public final IMAPOperation getFolderOperation() {
        return folderOperation;
    }

    @Nullable
    public final IMAPOperation getMarkAllReadOperation() {
        return markAllReadOperation;
    }

    @Nullable
    public final Job getMarkAllReadSearchJob() {
        return markAllReadSearchJob;
    }

    @Nullable
    public final IMAPSearchOperation getMarkAllReadSearchOperation() {
        return markAllReadSearchOperation;
    }

    @Nullable
    public final IMAPOperation getMarkOperation() {
        return markOperation;
    }

    @Nullable
    public final ImapMessageMoveCoordinator getMoveCoordinator() {
        return moveCoordinator;
    }

    @Nullable
    public final IMAPOperation getUnstarBeforeMoveOperation() {
        return unstarBeforeMoveOperation;
    }

    /**
     * Setters replace the stored handle without cancelling the previous one. A caller that starts
     * a new delete while one is running must cancel the old handle first, or it is no longer
     * reachable here.
     */
    public final void setDeleteOperation(@Nullable IMAPOperation deleteOperation) {
        this.deleteOperation = deleteOperation;
    }

    public final void setExpungeOperation(@Nullable IMAPOperation expungeOperation) {
        this.expungeOperation = expungeOperation;
    }

    public final void setFolderOperation(@Nullable IMAPOperation folderOperation) {
        this.folderOperation = folderOperation;
    }

    public final void setMarkAllReadOperation(@Nullable IMAPOperation markAllReadOperation) {
        this.markAllReadOperation = markAllReadOperation;
    }

    public final void setMarkAllReadSearchJob(@Nullable Job markAllReadSearchJob) {
        this.markAllReadSearchJob = markAllReadSearchJob;
    }

    public final void setMarkAllReadSearchOperation(@Nullable IMAPSearchOperation markAllReadSearchOperation) {
        this.markAllReadSearchOperation = markAllReadSearchOperation;
    }

    public final void setMarkOperation(@Nullable IMAPOperation markOperation) {
        this.markOperation = markOperation;
    }

    public final void setMoveCoordinator(@Nullable ImapMessageMoveCoordinator moveCoordinator) {
        this.moveCoordinator = moveCoordinator;
    }

    public final void setUnstarBeforeMoveOperation(@Nullable IMAPOperation unstarBeforeMoveOperation) {
        this.unstarBeforeMoveOperation = unstarBeforeMoveOperation;
    }
}
