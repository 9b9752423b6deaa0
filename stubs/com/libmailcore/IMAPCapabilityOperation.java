/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. IMAPCapabilityOperation: reads the
 * server's capabilities.
 */
package com.libmailcore;

public class IMAPCapabilityOperation extends IMAPOperation {
    IndexSet capabilities;

    IMAPCapabilityOperation(IMAPSession session, int errorCode) {
        super(session, errorCode);
    }

    /** The IMAPCapability indexes the server announces. */
    public IndexSet capabilities() {
        return capabilities;
    }
}
