/*
 * Stand-in for MailCore2's com.libmailcore (a native mail library that no registry serves),
 * written over JavaMail (com.sun.mail:android-mail). Only the members the project calls.
 * OperationCallback: told on the main thread how a started operation ended.
 */
package com.libmailcore;

public interface OperationCallback {
    void succeeded();

    void failed(MailException exception);
}
