/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. IMAPFetchContentOperation: fetches a
 * whole message or one part of it, decoded.
 */
package com.libmailcore;

public class IMAPFetchContentOperation extends IMAPOperation {
    byte[] data;

    IMAPFetchContentOperation(IMAPSession session, int errorCode) {
        super(session, errorCode);
    }

    public byte[] data() {
        return data;
    }
}
