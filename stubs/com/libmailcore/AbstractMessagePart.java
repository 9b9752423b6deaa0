/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. AbstractMessagePart: a message/rfc822
 * part, with the header and the body of the message it holds.
 */
package com.libmailcore;

public abstract class AbstractMessagePart extends AbstractPart {
    private MessageHeader header = new MessageHeader();
    private AbstractPart mainPart;

    AbstractMessagePart() {
        partType = PartTypeMessage;
        setMimeType("message/rfc822");
    }

    public MessageHeader header() {
        return header;
    }

    void setHeader(MessageHeader header) {
        this.header = header;
    }

    public AbstractPart mainPart() {
        return mainPart;
    }

    void setMainPart(AbstractPart mainPart) {
        this.mainPart = mainPart;
    }

    @Override
    public AbstractPart partForContentID(String contentID) {
        AbstractPart own = super.partForContentID(contentID);
        if (own != null) return own;
        return mainPart == null ? null : mainPart.partForContentID(contentID);
    }
}
