/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. AbstractMultipart: a multipart/* part
 * and its children.
 */
package com.libmailcore;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractMultipart extends AbstractPart {
    private final List<AbstractPart> parts = new ArrayList<>();

    public List<AbstractPart> parts() {
        return parts;
    }

    @Override
    public AbstractPart partForContentID(String contentID) {
        AbstractPart own = super.partForContentID(contentID);
        if (own != null) return own;
        for (AbstractPart part : parts) {
            AbstractPart found = part.partForContentID(contentID);
            if (found != null) return found;
        }
        return null;
    }
}
