/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. IMAPCapability: the indexes that
 * IMAPCapabilityOperation.capabilities() holds for the server's capabilities.
 */
package com.libmailcore;

public class IMAPCapability {
    public static final int IMAPCapabilityIdle = 7;
    public static final int IMAPCapabilityMove = 10;
}
