/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. IMAPNamespace: a folder namespace
 * (prefix and delimiter) that joins path components into a folder path.
 */
package com.libmailcore;

import java.util.List;

public class IMAPNamespace {
    private final String prefix;
    private final char delimiter;

    private IMAPNamespace(String prefix, char delimiter) {
        this.prefix = prefix == null ? "" : prefix;
        this.delimiter = delimiter;
    }

    public static IMAPNamespace namespaceWithPrefix(String prefix, char delimiter) {
        return new IMAPNamespace(prefix, delimiter);
    }

    public String pathForComponents(List<String> components) {
        StringBuilder path = new StringBuilder(prefix);
        for (String component : components) {
            if (path.length() > 0 && path.charAt(path.length() - 1) != delimiter) path.append(delimiter);
            path.append(component);
        }
        return path.toString();
    }
}
