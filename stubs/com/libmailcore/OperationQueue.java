/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. OperationQueue: a session's one worker
 * thread, which runs its operations in turn on the session's one connection, and the operations
 * still pending, so that they can all be cancelled.
 */
package com.libmailcore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class OperationQueue {
    private final ExecutorService executor;
    private final Set<Operation> pending = Collections.newSetFromMap(new IdentityHashMap<>());

    OperationQueue(String name) {
        executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    void submit(Operation operation, Runnable work) {
        synchronized (pending) {
            pending.add(operation);
        }
        executor.execute(work);
    }

    void finished(Operation operation) {
        synchronized (pending) {
            pending.remove(operation);
        }
    }

    void cancelAll() {
        List<Operation> operations;
        synchronized (pending) {
            operations = new ArrayList<>(pending);
        }
        for (Operation operation : operations) operation.cancel();
    }
}
