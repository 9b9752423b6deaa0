/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. Operation: one piece of mail work.
 * start()
 * queues it on its session's worker thread; its callback hears the result on the main thread,
 * unless it was cancelled first.
 */
package com.libmailcore;

import android.os.Handler;
import android.os.Looper;

public abstract class Operation {
    interface Task {
        void run() throws Exception;
    }

    private final OperationQueue queue;
    private final int errorCode;
    Task task;
    private volatile boolean cancelled;
    private volatile OperationCallback callback;

    /** errorCode: the code reported for a failure that maps to no other. */
    Operation(OperationQueue queue, int errorCode) {
        this.queue = queue;
        this.errorCode = errorCode;
    }

    public void start(OperationCallback callback) {
        this.callback = callback;
        queue.submit(this, () -> {
            MailException failure = null;
            if (!cancelled) {
                try {
                    task.run();
                } catch (Throwable error) {
                    failure = MailException.from(error, errorCode);
                }
            }
            queue.finished(this);
            MailException result = failure;
            new Handler(Looper.getMainLooper()).post(() -> finish(result));
        });
    }

    private void finish(MailException failure) {
        OperationCallback listener = callback;
        callback = null;
        if (cancelled || listener == null) return;
        if (failure == null) {
            listener.succeeded();
        } else {
            listener.failed(failure);
        }
    }

    public void cancel() {
        cancelled = true;
        callback = null;
        queue.finished(this);
    }

    boolean isCancelled() {
        return cancelled;
    }
}
