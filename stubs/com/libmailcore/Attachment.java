/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. Attachment: a single MIME part with its
 * decoded bytes, parsed from a message or built to be added to one.
 */
package com.libmailcore;

import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Attachment extends AbstractPart {
    private byte[] data;

    Attachment() {
        setUniqueID(UUID.randomUUID().toString());
        setMimeType("application/octet-stream");
    }

    public static Attachment attachmentWithData(String filename, byte[] data) {
        Attachment attachment = new Attachment();
        attachment.setFilename(filename);
        attachment.data = data;
        String mimeType = mimeTypeForFilename(filename);
        if (mimeType != null) attachment.setMimeType(mimeType);
        return attachment;
    }

    /** The MIME type the file name's extension stands for, or null when it is unknown. */
    public static String mimeTypeForFilename(String filename) {
        return filename == null ? null : URLConnection.guessContentTypeFromName(filename);
    }

    public byte[] data() {
        return data;
    }

    void setData(byte[] data) {
        this.data = data;
    }

    /** The bytes read as text in the part's charset, UTF-8 when it names none or an unknown one. */
    public String decodedString() {
        if (data == null) return null;
        Charset charset = StandardCharsets.UTF_8;
        try {
            if (charset() != null) charset = Charset.forName(charset());
        } catch (RuntimeException ignored) {
            // unknown charset name: UTF-8
        }
        return new String(data, charset);
    }
}
