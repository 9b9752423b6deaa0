/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. ErrorCode: the error numbers that
 * MailException.errorCode() returns and the callers test.
 */
package com.libmailcore;

/**
 * Only some of MailCore2's codes are declared here; its ErrorCode has more, such as ErrorNone,
 * ErrorRename and ErrorDelete.
 */
public class ErrorCode {
    public static final int ErrorConnection = 1;
    public static final int ErrorParse = 3;
    public static final int ErrorCertificate = 4;
    public static final int ErrorAuthentication = 5;
    public static final int ErrorNonExistantFolder = 11;
    public static final int ErrorCreate = 14;
    public static final int ErrorAppend = 16;
    public static final int ErrorCopy = 17;
    public static final int ErrorExpunge = 18;
    public static final int ErrorFetch = 19;
    public static final int ErrorIdle = 20;
    public static final int ErrorStore = 23;
    public static final int ErrorCapability = 24;
    public static final int ErrorStartTLSNotAvailable = 25;
    public static final int ErrorSendMessage = 30;
    public static final int ErrorNoRecipient = 38;
}
