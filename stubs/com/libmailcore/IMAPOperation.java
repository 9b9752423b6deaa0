/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. IMAPOperation: an operation of an
 * IMAPSession (also the plain kind: check account, store flags, expunge, create folder).
 */
package com.libmailcore;

public class IMAPOperation extends Operation {
    IMAPOperation(IMAPSession session, int errorCode) {
        super(session.queue, errorCode);
    }
}
