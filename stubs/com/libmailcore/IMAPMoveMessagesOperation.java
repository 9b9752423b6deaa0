/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. IMAPMoveMessagesOperation: moves
 * messages to another folder (UID MOVE).
 */
package com.libmailcore;

import java.util.Map;

public class IMAPMoveMessagesOperation extends IMAPOperation {
    Map<Long, Long> uidMapping;

    IMAPMoveMessagesOperation(IMAPSession session, int errorCode) {
        super(session, errorCode);
    }

    /** Source UID to the UID in the destination, when the server tells it (UIDPLUS). */
    public Map<Long, Long> uidMapping() {
        return uidMapping;
    }
}
