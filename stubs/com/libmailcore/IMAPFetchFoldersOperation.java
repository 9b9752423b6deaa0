/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. IMAPFetchFoldersOperation: lists every
 * folder of the account.
 */
package com.libmailcore;

import java.util.List;

public class IMAPFetchFoldersOperation extends IMAPOperation {
    List<IMAPFolder> folders;

    IMAPFetchFoldersOperation(IMAPSession session, int errorCode) {
        super(session, errorCode);
    }

    public List<IMAPFolder> folders() {
        return folders;
    }
}
