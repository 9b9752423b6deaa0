/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. MessageBuilder: builds an RFC 822
 * message from a header, a text and/or HTML body, attachments and the HTML's related (inline)
 * resources, with javax.mail.internet.MimeMessage.
 */
package com.libmailcore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.activation.DataHandler;
import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimePart;
import javax.mail.internet.MimeUtility;
import javax.mail.util.ByteArrayDataSource;

public class MessageBuilder extends AbstractMessage {
    private String textBody;
    private String htmlBody;
    private final List<Attachment> attachments = new ArrayList<>();
    private final List<Attachment> relatedAttachments = new ArrayList<>();

    public void setTextBody(String textBody) {
        this.textBody = textBody;
    }

    public void setHTMLBody(String htmlBody) {
        this.htmlBody = htmlBody;
    }

    public void addAttachment(Attachment attachment) {
        attachments.add(attachment);
    }

    public void addRelatedAttachment(Attachment attachment) {
        relatedAttachments.add(attachment);
    }

    @Override
    AbstractPart rootPart() {
        return null;
    }

    /** The whole message: multipart/mixed around the attachments, related around the HTML. */
    public byte[] data() {
        try {
            MimeMessage message = new MimeMessage(MessageParser.SESSION);
            header().writeTo(message);
            if (attachments.isEmpty()) {
                fillBody(message);
            } else {
                MimeMultipart mixed = new MimeMultipart("mixed");
                MimeBodyPart body = new MimeBodyPart();
                fillBody(body);
                mixed.addBodyPart(body);
                for (Attachment attachment : attachments) mixed.addBodyPart(attachmentPart(attachment));
                message.setContent(mixed);
            }
            message.saveChanges();
            message.setHeader("Message-ID", header().messageIdForWriting());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            message.writeTo(bytes);
            return bytes.toByteArray();
        } catch (MessagingException | IOException e) {
            throw new IllegalStateException("Message could not be built: " + e.getMessage(), e);
        }
    }

    /** Text only, HTML only, or multipart/alternative with both. */
    private void fillBody(MimePart target) throws MessagingException {
        if (htmlBody == null) {
            target.setText(textBody == null ? "" : textBody, "UTF-8", "plain");
            return;
        }
        if (textBody == null) {
            fillHtml(target);
            return;
        }
        MimeMultipart alternative = new MimeMultipart("alternative");
        MimeBodyPart text = new MimeBodyPart();
        text.setText(textBody, "UTF-8", "plain");
        alternative.addBodyPart(text);
        MimeBodyPart html = new MimeBodyPart();
        fillHtml(html);
        alternative.addBodyPart(html);
        target.setContent(alternative);
    }

    private void fillHtml(MimePart target) throws MessagingException {
        if (relatedAttachments.isEmpty()) {
            target.setText(htmlBody, "UTF-8", "html");
            return;
        }
        MimeMultipart related = new MimeMultipart("related");
        MimeBodyPart html = new MimeBodyPart();
        html.setText(htmlBody, "UTF-8", "html");
        related.addBodyPart(html);
        for (Attachment attachment : relatedAttachments) related.addBodyPart(attachmentPart(attachment));
        target.setContent(related);
    }

    private static MimeBodyPart attachmentPart(Attachment attachment) throws MessagingException {
        MimeBodyPart part = new MimeBodyPart();
        String mimeType = attachment.mimeType() == null ? "application/octet-stream" : attachment.mimeType();
        byte[] data = attachment.data() == null ? new byte[0] : attachment.data();
        part.setDataHandler(new DataHandler(new ByteArrayDataSource(data, mimeType)));
        if (attachment.filename() != null) {
            try {
                part.setFileName(MimeUtility.encodeText(attachment.filename(), "UTF-8", null));
            } catch (UnsupportedEncodingException e) {
                throw new MessagingException(e.getMessage(), e);
            }
        }
        part.setDisposition(attachment.isInlineAttachment() ? Part.INLINE : Part.ATTACHMENT);
        if (attachment.contentID() != null) part.setContentID("<" + AbstractPart.stripBrackets(attachment.contentID()) + ">");
        return part;
    }
}
