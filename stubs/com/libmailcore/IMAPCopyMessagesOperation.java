/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. IMAPCopyMessagesOperation: copies
 * messages to another folder.
 */
package com.libmailcore;

import java.util.Map;

public class IMAPCopyMessagesOperation extends IMAPOperation {
    Map<Long, Long> uidMapping;

    IMAPCopyMessagesOperation(IMAPSession session, int errorCode) {
        super(session, errorCode);
    }

    /** Source UID to the UID in the destination, when the server tells it (UIDPLUS). */
    public Map<Long, Long> uidMapping() {
        return uidMapping;
    }
}
