/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. Address: one mailbox with an optional
 * display name, parsed from and written to RFC 822 text with javax.mail.internet.InternetAddress.
 */
package com.libmailcore;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

public class Address {
    private String displayName;
    private String mailbox;

    public static Address addressWithMailbox(String mailbox) {
        return addressWithDisplayName(null, mailbox);
    }

    public static Address addressWithDisplayName(String displayName, String mailbox) {
        Address address = new Address();
        address.displayName = displayName == null || displayName.isEmpty() ? null : displayName;
        address.mailbox = mailbox;
        return address;
    }

    /** Parses "Name <box@host>" or "box@host"; null when the text holds no address. */
    public static Address addressWithRFC822String(String text) {
        List<Address> addresses = addressesWithRFC822String(text);
        return addresses.isEmpty() ? null : addresses.get(0);
    }

    public static List<Address> addressesWithRFC822String(String text) {
        List<Address> result = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) return result;
        try {
            for (InternetAddress parsed : InternetAddress.parseHeader(text, false)) {
                Address address = fromInternetAddress(parsed);
                if (address != null) result.add(address);
            }
        } catch (AddressException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        return result;
    }

    public static String RFC822StringForAddresses(List<Address> addresses) {
        StringBuilder text = new StringBuilder();
        if (addresses == null) return "";
        for (Address address : addresses) {
            if (address == null) continue;
            if (text.length() > 0) text.append(", ");
            // toUnicodeString leaves a non-ASCII display name unencoded, so this gives the text of
            // MailCore2's non-encoded form, while MailCore2's RFC822StringForAddresses encodes
            // such names for a header.
            text.append(address.toInternetAddress().toUnicodeString());
        }
        return text.toString();
    }

    static Address fromInternetAddress(javax.mail.Address address) {
        if (!(address instanceof InternetAddress)) return null;
        InternetAddress internet = (InternetAddress) address;
        if (internet.isGroup()) return null;
        return addressWithDisplayName(internet.getPersonal(), internet.getAddress());
    }

    static List<Address> fromInternetAddresses(javax.mail.Address[] addresses) {
        if (addresses == null) return null;
        List<Address> result = new ArrayList<>();
        for (javax.mail.Address address : addresses) {
            Address converted = fromInternetAddress(address);
            if (converted != null) result.add(converted);
        }
        return result;
    }

    InternetAddress toInternetAddress() {
        try {
            return new InternetAddress(mailbox == null ? "" : mailbox, displayName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static InternetAddress[] toInternetAddresses(List<Address> addresses) {
        List<InternetAddress> result = new ArrayList<>();
        if (addresses != null) {
            for (Address address : addresses) {
                if (address != null) result.add(address.toInternetAddress());
            }
        }
        return result.toArray(new InternetAddress[0]);
    }

    public String displayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String mailbox() {
        return mailbox;
    }

    @Override
    public String toString() {
        return toInternetAddress().toUnicodeString();
    }
}
