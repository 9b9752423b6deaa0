/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. AuthType: the authentication
 * mechanisms a session may be told to use.
 */
package com.libmailcore;

public class AuthType {
    public static final int AuthTypeSASLNone = 0;
    public static final int AuthTypeSASLPlain = 1 << 1;
    public static final int AuthTypeSASLLogin = 1 << 4;
    public static final int AuthTypeXOAuth2 = 1 << 8;
}
