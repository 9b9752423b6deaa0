/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. IMAPIdentityOperation: the type that
 * callers hold for an identity exchange; the session itself sends its clientIdentity() with the
 * IMAP ID command when it logs in, so no such operation is ever created.
 */
package com.libmailcore;

public class IMAPIdentityOperation extends IMAPOperation {
    IMAPIdentityOperation(IMAPSession session, int errorCode) {
        super(session, errorCode);
    }
}
