/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. IMAPFetchMessagesOperation: fetches
 * messages of a folder by UID.
 */
package com.libmailcore;

import java.util.ArrayList;
import java.util.List;

public class IMAPFetchMessagesOperation extends IMAPOperation {
    List<IMAPMessage> messages;
    List<String> extraHeaders = new ArrayList<>();

    IMAPFetchMessagesOperation(IMAPSession session, int errorCode) {
        super(session, errorCode);
    }

    public List<IMAPMessage> messages() {
        return messages;
    }

    /** Header fields to fetch besides the standard ones; set before start(). */
    public void setExtraHeaders(List<String> extraHeaders) {
        this.extraHeaders = extraHeaders == null ? new ArrayList<>() : new ArrayList<>(extraHeaders);
    }
}
