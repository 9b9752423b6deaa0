/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. MessagePart: a message/rfc822 part,
 * of a parsed message or of a fetched IMAP body structure.
 */
package com.libmailcore;

public class MessagePart extends AbstractMessagePart {
    MessagePart(String section) {
        setUniqueID(section);
    }
}
