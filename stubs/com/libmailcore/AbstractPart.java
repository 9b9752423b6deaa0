/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. AbstractPart: what every MIME part
 * tells about itself (type, name, charset, Content-ID, its place in the tree).
 */
package com.libmailcore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractPart {
    /**
     * MailCore2 keeps these numbers public in its own PartType class, which also has a type for
     * multipart/signed; here they are package constants, and multipartType gives Mixed for every
     * subtype but related and alternative, signed included.
     */
    static final int PartTypeSingle = 0;
    static final int PartTypeMessage = 1;
    static final int PartTypeMultipartMixed = 2;
    static final int PartTypeMultipartRelated = 3;
    static final int PartTypeMultipartAlternative = 4;

    private String mimeType;
    private String filename;
    private String charset;
    private String contentID;
    private String uniqueID;
    private boolean inlineAttachment;
    boolean attachmentDisposition;
    int partType = PartTypeSingle;
    final Map<String, String> contentTypeParameters = new LinkedHashMap<>();

    public String mimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String filename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String charset() {
        return charset;
    }

    void setCharset(String charset) {
        this.charset = charset;
    }

    public String contentID() {
        return contentID;
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String uniqueID() {
        return uniqueID;
    }

    void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public boolean isInlineAttachment() {
        return inlineAttachment;
    }

    public void setInlineAttachment(boolean inlineAttachment) {
        this.inlineAttachment = inlineAttachment;
    }

    public int partType() {
        return partType;
    }

    public List<String> allContentTypeParametersNames() {
        return new ArrayList<>(contentTypeParameters.keySet());
    }

    public String contentTypeParameterValueForName(String name) {
        for (Map.Entry<String, String> entry : contentTypeParameters.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) return entry.getValue();
        }
        return null;
    }

    /** This part or the first part below it whose Content-ID is contentID (angle brackets aside). */
    public AbstractPart partForContentID(String contentID) {
        return contentID != null && this.contentID != null
                && stripBrackets(contentID).equals(stripBrackets(this.contentID)) ? this : null;
    }

    static String stripBrackets(String value) {
        String trimmed = value.trim();
        if (trimmed.startsWith("<") && trimmed.endsWith(">")) trimmed = trimmed.substring(1, trimmed.length() - 1);
        return trimmed;
    }

    /** The section number of a child, IMAP style: "1", "2.1", ... */
    static String childSection(String parent, int index) {
        return parent == null || parent.isEmpty() ? String.valueOf(index) : parent + "." + index;
    }

    static int multipartType(String subtype) {
        if ("related".equalsIgnoreCase(subtype)) return PartTypeMultipartRelated;
        if ("alternative".equalsIgnoreCase(subtype)) return PartTypeMultipartAlternative;
        return PartTypeMultipartMixed;
    }
}
