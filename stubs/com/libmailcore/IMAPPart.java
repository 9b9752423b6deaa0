/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. IMAPPart: a single part of a message's
 * IMAP body structure; its bytes are fetched by section number (partID).
 */
package com.libmailcore;

public class IMAPPart extends AbstractPart {
    static final int EncodingBase64 = 3;
    static final int EncodingQuotedPrintable = 4;

    private final String partID;
    private final int encoding;
    private final long size;

    IMAPPart(String partID, int encoding, long size) {
        this.partID = partID;
        this.encoding = encoding;
        this.size = size;
        setUniqueID(partID);
    }

    public String partID() {
        return partID;
    }

    public int encoding() {
        return encoding;
    }

    /** The encoded size on the server. */
    public long size() {
        return size;
    }

    /** The size once decoded: three quarters of a base64 body, else the encoded size. */
    public long decodedSize() {
        return encoding == EncodingBase64 ? size * 3 / 4 : size;
    }

    static int encodingFor(String name) {
        if (name == null) return 0;
        switch (name.toLowerCase(java.util.Locale.ROOT)) {
            case "7bit": return 0;
            case "8bit": return 1;
            case "binary": return 2;
            case "base64": return EncodingBase64;
            case "quoted-printable": return EncodingQuotedPrintable;
            default: return 5;
        }
    }

    static String encodingName(int encoding) {
        if (encoding == EncodingBase64) return "base64";
        if (encoding == EncodingQuotedPrintable) return "quoted-printable";
        return null;
    }
}
