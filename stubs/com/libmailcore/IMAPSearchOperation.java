/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. IMAPSearchOperation: searches a folder;
 * the UIDs found.
 */
package com.libmailcore;

public class IMAPSearchOperation extends IMAPOperation {
    IndexSet uids;

    IMAPSearchOperation(IMAPSession session, int errorCode) {
        super(session, errorCode);
    }

    public IndexSet uids() {
        return uids;
    }
}
