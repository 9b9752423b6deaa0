/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. IMAPFolderInfoOperation: selects a
 * folder and reads its state.
 */
package com.libmailcore;

public class IMAPFolderInfoOperation extends IMAPOperation {
    IMAPFolderInfo info;

    IMAPFolderInfoOperation(IMAPSession session, int errorCode) {
        super(session, errorCode);
    }

    public IMAPFolderInfo info() {
        return info;
    }
}
