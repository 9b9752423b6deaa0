/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. IMAPAppendMessageOperation: appends a
 * message to a folder.
 */
package com.libmailcore;

public class IMAPAppendMessageOperation extends IMAPOperation {
    long createdUID;

    IMAPAppendMessageOperation(IMAPSession session, int errorCode) {
        super(session, errorCode);
    }

    /** The new message's UID, 0 when the server does not tell it (no UIDPLUS). */
    public long createdUID() {
        return createdUID;
    }
}
