/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. SMTPOperation: an operation of an
 * SMTPSession (log in, check the account, send).
 */
package com.libmailcore;

public class SMTPOperation extends Operation {
    SMTPOperation(SMTPSession session, int errorCode) {
        super(session.queue, errorCode);
    }
}
