/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. Multipart: a multipart/* part, of a
 * parsed message or of a fetched IMAP body structure.
 */
package com.libmailcore;

public class Multipart extends AbstractMultipart {
    Multipart(String subtype, String section) {
        partType = multipartType(subtype);
        setMimeType("multipart/" + subtype.toLowerCase(java.util.Locale.ROOT));
        setUniqueID(section);
    }
}
