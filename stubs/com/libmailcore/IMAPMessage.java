/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. IMAPMessage: what a fetch tells about
 * one message on the server (UID, flags, size, header and body structure), built from a
 * com.sun.mail.imap.IMAPMessage.
 */
package com.libmailcore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.mail.Flags;
import javax.mail.MessagingException;
import javax.mail.internet.MimeUtility;
import javax.mail.internet.ParameterList;

import com.sun.mail.imap.protocol.BODYSTRUCTURE;

public class IMAPMessage extends AbstractMessage {
    static final int MessageFlagSeen = 1;
    static final int MessageFlagAnswered = 1 << 1;
    static final int MessageFlagFlagged = 1 << 2;
    static final int MessageFlagDeleted = 1 << 3;
    static final int MessageFlagDraft = 1 << 4;
    /** Flags kept as IMAP keywords, in bit order from 1 << 5. */
    static final String[] KEYWORD_FLAGS = {"$MDNSent", "$Forwarded", "$SubmitPending", "$Submitted"};

    private long uid;
    private long sequenceNumber;
    private int flags;
    private int originalFlags;
    private List<String> customFlags = new ArrayList<>();
    private long size;
    private AbstractPart mainPart;

    public long uid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long sequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public int flags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int originalFlags() {
        return originalFlags;
    }

    public void setOriginalFlags(int originalFlags) {
        this.originalFlags = originalFlags;
    }

    public List<String> customFlags() {
        return customFlags;
    }

    public void setCustomFlags(List<String> customFlags) {
        this.customFlags = customFlags;
    }

    public long size() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public AbstractPart mainPart() {
        return mainPart;
    }

    @Override
    AbstractPart rootPart() {
        return mainPart;
    }

    /** Builds the message from a fetched one; the structure only when it was fetched. */
    static IMAPMessage from(com.sun.mail.imap.IMAPMessage fetched, long uid, BODYSTRUCTURE structure,
                            boolean threading, boolean allHeaders, Collection<String> extraHeaders)
            throws MessagingException {
        IMAPMessage message = new IMAPMessage();
        message.uid = uid;
        message.sequenceNumber = fetched.getMessageNumber();
        Flags fetchedFlags = fetched.getFlags();
        message.flags = flagsToBits(fetchedFlags);
        message.originalFlags = message.flags;
        message.customFlags = customFlagsOf(fetchedFlags);
        message.size = Math.max(0, fetched.getSizeLong());
        message.setHeader(MessageHeader.fromMime(fetched, threading, allHeaders, extraHeaders));
        if (structure != null) message.mainPart = rootOf(structure, "");
        return message;
    }

    static int flagsToBits(Flags flags) {
        int bits = 0;
        if (flags.contains(Flags.Flag.SEEN)) bits |= MessageFlagSeen;
        if (flags.contains(Flags.Flag.ANSWERED)) bits |= MessageFlagAnswered;
        if (flags.contains(Flags.Flag.FLAGGED)) bits |= MessageFlagFlagged;
        if (flags.contains(Flags.Flag.DELETED)) bits |= MessageFlagDeleted;
        if (flags.contains(Flags.Flag.DRAFT)) bits |= MessageFlagDraft;
        for (int i = 0; i < KEYWORD_FLAGS.length; i++) {
            if (flags.contains(KEYWORD_FLAGS[i])) bits |= 1 << (5 + i);
        }
        return bits;
    }

    static Flags bitsToFlags(int bits, List<String> customFlags) {
        Flags flags = new Flags();
        if ((bits & MessageFlagSeen) != 0) flags.add(Flags.Flag.SEEN);
        if ((bits & MessageFlagAnswered) != 0) flags.add(Flags.Flag.ANSWERED);
        if ((bits & MessageFlagFlagged) != 0) flags.add(Flags.Flag.FLAGGED);
        if ((bits & MessageFlagDeleted) != 0) flags.add(Flags.Flag.DELETED);
        if ((bits & MessageFlagDraft) != 0) flags.add(Flags.Flag.DRAFT);
        for (int i = 0; i < KEYWORD_FLAGS.length; i++) {
            if ((bits & (1 << (5 + i))) != 0) flags.add(KEYWORD_FLAGS[i]);
        }
        if (customFlags != null) {
            for (String custom : customFlags) flags.add(custom);
        }
        return flags;
    }

    private static List<String> customFlagsOf(Flags flags) {
        List<String> custom = new ArrayList<>();
        for (String keyword : flags.getUserFlags()) {
            boolean known = false;
            for (String flag : KEYWORD_FLAGS) known |= flag.equalsIgnoreCase(keyword);
            if (!known) custom.add(keyword);
        }
        return custom;
    }

    /** The body of a message, or of a message/rfc822 part at section prefix. */
    private static AbstractPart rootOf(BODYSTRUCTURE structure, String prefix) {
        if (structure.isMulti()) return partOf(structure, prefix);
        return partOf(structure, AbstractPart.childSection(prefix, 1));
    }

    private static AbstractPart partOf(BODYSTRUCTURE structure, String section) {
        if (structure.isMulti()) {
            Multipart multipart = new Multipart(structure.subtype == null ? "mixed" : structure.subtype, section);
            for (int i = 0; i < structure.bodies.length; i++) {
                multipart.parts().add(partOf(structure.bodies[i], AbstractPart.childSection(section, i + 1)));
            }
            return multipart;
        }
        if (structure.isNested()) {
            MessagePart part = new MessagePart(section);
            if (structure.envelope != null) {
                MessageHeader header = new MessageHeader();
                header.setSubject(decode(structure.envelope.subject));
                header.setDate(structure.envelope.date);
                header.setMessageID(structure.envelope.messageId);
                List<Address> from = Address.fromInternetAddresses(structure.envelope.from);
                if (from != null && !from.isEmpty()) header.setFrom(from.get(0));
                header.setTo(Address.fromInternetAddresses(structure.envelope.to));
                header.setCc(Address.fromInternetAddresses(structure.envelope.cc));
                part.setHeader(header);
            }
            if (structure.bodies != null && structure.bodies.length > 0) {
                part.setMainPart(rootOf(structure.bodies[0], section));
            }
            return part;
        }
        IMAPPart part = new IMAPPart(section, IMAPPart.encodingFor(structure.encoding), Math.max(0, structure.size));
        part.setMimeType((structure.type + "/" + structure.subtype).toLowerCase(Locale.ROOT));
        ParameterList parameters = structure.cParams;
        if (parameters != null) {
            java.util.Enumeration<String> names = parameters.getNames();
            while (names.hasMoreElements()) {
                String name = names.nextElement();
                part.contentTypeParameters.put(name, parameters.get(name));
            }
            part.setCharset(parameters.get("charset"));
        }
        String filename = structure.dParams == null ? null : structure.dParams.get("filename");
        if (filename == null && parameters != null) filename = parameters.get("name");
        part.setFilename(decode(filename));
        if (structure.id != null) part.setContentID(AbstractPart.stripBrackets(structure.id));
        part.setInlineAttachment("inline".equalsIgnoreCase(structure.disposition));
        part.attachmentDisposition = "attachment".equalsIgnoreCase(structure.disposition);
        return part;
    }

    static String decode(String text) {
        if (text == null) return null;
        try {
            return MimeUtility.decodeText(text);
        } catch (java.io.UnsupportedEncodingException e) {
            return text;
        }
    }
}
