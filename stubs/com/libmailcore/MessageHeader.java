/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. MessageHeader: a message's header
 * fields, read from and written to a javax.mail MimeMessage. Extra headers are the fields
 * besides the address, subject, date and threading ones.
 */
package com.libmailcore;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Header;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

public class MessageHeader {
    private static final List<String> STANDARD_FIELDS = Arrays.asList(
            "message-id", "references", "in-reply-to", "date", "subject", "from", "sender",
            "reply-to", "to", "cc", "bcc");
    private static final Pattern MESSAGE_ID = Pattern.compile("<([^>]*)>");
    private static final Pattern REPLY_PREFIX = Pattern.compile(
            "^\\s*((re|fw|fwd|aw|wg|sv|vs|回复|答复|转发)\\s*(\\[\\d+\\])?\\s*[:：]\\s*)+", Pattern.CASE_INSENSITIVE);
    private static final Pattern LIST_TAG = Pattern.compile("^\\s*(\\[[^\\]]*\\]\\s*)+");

    /**
     * A new header here has no Message-ID and no date until a message is built from it
     * (messageIdForWriting, writeTo). MailCore2 instead generates both when a header is created.
     */
    private String messageID;
    private List<String> references;
    private List<String> inReplyTo;
    private Date date;
    private Date receivedDate;
    private String subject;
    private Address from;
    private List<Address> to;
    private List<Address> cc;
    private List<Address> bcc;
    private final Map<String, String> extraHeaders = new LinkedHashMap<>();

    public String messageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID == null ? null : AbstractPart.stripBrackets(messageID);
    }

    public List<String> references() {
        return references;
    }

    public void setReferences(List<String> references) {
        this.references = references;
    }

    public List<String> inReplyTo() {
        return inReplyTo;
    }

    public void setInReplyTo(List<String> inReplyTo) {
        this.inReplyTo = inReplyTo;
    }

    public Date date() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date receivedDate() {
        return receivedDate;
    }

    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    public String subject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /** The subject without its reply and forward prefixes ("Re:", "Fwd:", ...). */
    public String partialExtractedSubject() {
        return subject == null ? null : REPLY_PREFIX.matcher(subject).replaceFirst("").trim();
    }

    /** The subject without reply and forward prefixes nor leading "[list]" tags. */
    public String extractedSubject() {
        String partial = partialExtractedSubject();
        if (partial == null) return null;
        String previous;
        do {
            previous = partial;
            partial = REPLY_PREFIX.matcher(LIST_TAG.matcher(partial).replaceFirst("")).replaceFirst("").trim();
        } while (!partial.equals(previous));
        return partial;
    }

    public Address from() {
        return from;
    }

    public void setFrom(Address from) {
        this.from = from;
    }

    public List<Address> to() {
        return to;
    }

    public void setTo(List<Address> to) {
        this.to = to;
    }

    public List<Address> cc() {
        return cc;
    }

    public void setCc(List<Address> cc) {
        this.cc = cc;
    }

    public List<Address> bcc() {
        return bcc;
    }

    public void setBcc(List<Address> bcc) {
        this.bcc = bcc;
    }

    public String extraHeaderValueForName(String name) {
        String key = findExtraHeader(name);
        return key == null ? null : extraHeaders.get(key);
    }

    public void setExtraHeader(String name, String value) {
        removeExtraHeader(name);
        if (value != null) extraHeaders.put(name, value);
    }

    public void removeExtraHeader(String name) {
        String key = findExtraHeader(name);
        if (key != null) extraHeaders.remove(key);
    }

    public List<String> allExtraHeadersNames() {
        return new ArrayList<>(extraHeaders.keySet());
    }

    private String findExtraHeader(String name) {
        for (String key : extraHeaders.keySet()) {
            if (key.equalsIgnoreCase(name)) return key;
        }
        return null;
    }

    /**
     * Reads the fields of a parsed or fetched message: threading adds References and In-Reply-To.
     * With allExtras every other field becomes an extra header; otherwise only the named ones.
     */
    static MessageHeader fromMime(MimeMessage message, boolean threading, boolean allExtras,
                                  Collection<String> extraNames) throws MessagingException {
        MessageHeader header = new MessageHeader();
        String messageId = message.getMessageID();
        if (messageId != null) header.setMessageID(messageId);
        if (threading) {
            header.references = messageIds(message.getHeader("References", " "));
            header.inReplyTo = messageIds(message.getHeader("In-Reply-To", " "));
        }
        header.date = message.getSentDate();
        header.receivedDate = message.getReceivedDate() != null ? message.getReceivedDate() : header.date;
        header.subject = message.getSubject();
        List<Address> from = Address.fromInternetAddresses(message.getFrom());
        header.from = from == null || from.isEmpty() ? null : from.get(0);
        header.to = Address.fromInternetAddresses(message.getRecipients(Message.RecipientType.TO));
        header.cc = Address.fromInternetAddresses(message.getRecipients(Message.RecipientType.CC));
        header.bcc = Address.fromInternetAddresses(message.getRecipients(Message.RecipientType.BCC));
        if (allExtras) {
            Enumeration<Header> all = message.getAllHeaders();
            while (all.hasMoreElements()) {
                Header field = all.nextElement();
                if (!STANDARD_FIELDS.contains(field.getName().toLowerCase(Locale.ROOT))
                        && header.findExtraHeader(field.getName()) == null) {
                    header.extraHeaders.put(field.getName(), decode(message.getHeader(field.getName(), ",")));
                }
            }
        } else if (extraNames != null) {
            for (String name : extraNames) {
                String value = message.getHeader(name, ",");
                if (value != null) header.extraHeaders.put(name, decode(value));
            }
        }
        return header;
    }

    /** Writes the fields onto a message being built; a missing Date or Message-ID is made up. */
    void writeTo(MimeMessage message) throws MessagingException {
        if (from != null) message.setFrom(from.toInternetAddress());
        if (to != null && !to.isEmpty()) message.setRecipients(Message.RecipientType.TO, Address.toInternetAddresses(to));
        if (cc != null && !cc.isEmpty()) message.setRecipients(Message.RecipientType.CC, Address.toInternetAddresses(cc));
        if (bcc != null && !bcc.isEmpty()) message.setRecipients(Message.RecipientType.BCC, Address.toInternetAddresses(bcc));
        if (subject != null) message.setSubject(subject, "UTF-8");
        message.setSentDate(date != null ? date : new Date());
        if (inReplyTo != null && !inReplyTo.isEmpty()) message.setHeader("In-Reply-To", bracketed(inReplyTo));
        if (references != null && !references.isEmpty()) {
            message.setHeader("References", MimeUtility.fold(12, bracketed(references)));
        }
        for (Map.Entry<String, String> extra : extraHeaders.entrySet()) {
            try {
                String value = MimeUtility.encodeText(extra.getValue(), "UTF-8", null);
                message.setHeader(extra.getKey(), MimeUtility.fold(extra.getKey().length() + 2, value));
            } catch (UnsupportedEncodingException e) {
                throw new MessagingException(e.getMessage(), e);
            }
        }
    }

    /** The Message-ID to write: the header's own, or a new one. */
    String messageIdForWriting() {
        if (messageID == null || messageID.isEmpty()) {
            messageID = UUID.randomUUID() + "@" + (from != null && from.mailbox() != null && from.mailbox().contains("@")
                    ? from.mailbox().substring(from.mailbox().indexOf('@') + 1) : "localhost");
        }
        return "<" + messageID + ">";
    }

    private static String bracketed(List<String> ids) {
        StringBuilder text = new StringBuilder();
        for (String id : ids) {
            if (text.length() > 0) text.append(' ');
            text.append('<').append(AbstractPart.stripBrackets(id)).append('>');
        }
        return text.toString();
    }

    private static List<String> messageIds(String value) {
        if (value == null) return null;
        List<String> ids = new ArrayList<>();
        Matcher matcher = MESSAGE_ID.matcher(value);
        while (matcher.find()) ids.add(matcher.group(1));
        return ids;
    }

    private static String decode(String value) {
        if (value == null) return null;
        try {
            return MimeUtility.decodeText(MimeUtility.unfold(value));
        } catch (UnsupportedEncodingException e) {
            return MimeUtility.unfold(value);
        }
    }
}
