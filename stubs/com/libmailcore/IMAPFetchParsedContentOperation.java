/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. IMAPFetchParsedContentOperation:
 * fetches a whole message and parses it.
 */
package com.libmailcore;

public class IMAPFetchParsedContentOperation extends IMAPOperation {
    MessageParser parser;

    IMAPFetchParsedContentOperation(IMAPSession session, int errorCode) {
        super(session, errorCode);
    }

    public MessageParser parser() {
        return parser;
    }
}
