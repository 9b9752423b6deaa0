/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. IMAPIdentity: the client identity that
 * a session sends with the IMAP ID command (RFC 2971) after it logs in.
 */
package com.libmailcore;

import java.util.LinkedHashMap;
import java.util.Map;

public class IMAPIdentity {
    final Map<String, String> info = new LinkedHashMap<>();

    public void setVendor(String vendor) {
        info.put("vendor", vendor);
    }

    public void setName(String name) {
        info.put("name", name);
    }

    public void setVersion(String version) {
        info.put("version", version);
    }

    public void setInfoForKey(String key, String value) {
        info.put(key, value);
    }
}
