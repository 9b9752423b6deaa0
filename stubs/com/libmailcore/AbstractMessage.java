/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. AbstractMessage: a message's header and
 * the parts of its body that are attachments or resources of its HTML.
 */
package com.libmailcore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class AbstractMessage {
    private MessageHeader header = new MessageHeader();

    public MessageHeader header() {
        return header;
    }

    public void setHeader(MessageHeader header) {
        this.header = header;
    }

    /** The root of the body, null when the body is not known. */
    abstract AbstractPart rootPart();

    /** The parts that are not body text nor resources of the HTML body. */
    public List<AbstractPart> attachments() {
        List<AbstractPart> attachments = new ArrayList<>();
        classify(rootPart(), false, attachments, new ArrayList<>());
        return attachments;
    }

    /** The parts an HTML body shows inline: the resources of a multipart/related. */
    public List<AbstractPart> htmlInlineAttachments() {
        List<AbstractPart> inline = new ArrayList<>();
        classify(rootPart(), false, new ArrayList<>(), inline);
        return inline;
    }

    public AbstractPart partForContentID(String contentID) {
        AbstractPart root = rootPart();
        return root == null ? null : root.partForContentID(contentID);
    }

    private static void classify(AbstractPart part, boolean relatedResource, List<AbstractPart> attachments,
                                 List<AbstractPart> inline) {
        if (part == null) return;
        if (part instanceof AbstractMultipart) {
            List<AbstractPart> children = ((AbstractMultipart) part).parts();
            boolean related = part.partType() == AbstractPart.PartTypeMultipartRelated;
            for (int i = 0; i < children.size(); i++) {
                classify(children.get(i), related && i > 0, attachments, inline);
            }
        } else if (part instanceof AbstractMessagePart) {
            classify(((AbstractMessagePart) part).mainPart(), false, attachments, inline);
        } else if (!isBodyText(part)) {
            if (relatedResource || (part.isInlineAttachment() && part.contentID() != null)) {
                inline.add(part);
            } else {
                attachments.add(part);
            }
        }
    }

    static boolean isBodyText(AbstractPart part) {
        String type = part.mimeType() == null ? "" : part.mimeType().toLowerCase(Locale.ROOT);
        return (type.equals("text/plain") || type.equals("text/html"))
                && (part.filename() == null || part.filename().isEmpty()) && !part.attachmentDisposition;
    }
}
