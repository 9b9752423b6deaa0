/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. IMAPIdleOperation: waits with IMAP IDLE
 * until the folder changes; succeeds then, or when interruptIdle() ends the wait.
 */
package com.libmailcore;

public class IMAPIdleOperation extends IMAPOperation {
    volatile com.sun.mail.imap.IMAPFolder idleFolder;
    volatile boolean interrupted;

    IMAPIdleOperation(IMAPSession session, int errorCode) {
        super(session, errorCode);
    }

    /** Ends the wait; the operation then succeeds. */
    public void interruptIdle() {
        interrupted = true;
        IMAPSession.abortIdle(this);
    }

    @Override
    public void cancel() {
        super.cancel();
        interruptIdle();
    }
}
