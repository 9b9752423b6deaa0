/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. IMAPFolder: one folder of the LIST
 * reply, with its path, hierarchy delimiter and flags (from its LIST attributes).
 */
package com.libmailcore;

import java.util.Locale;

public class IMAPFolder {
    static final int IMAPFolderFlagMarked = 1;
    static final int IMAPFolderFlagUnmarked = 1 << 1;
    static final int IMAPFolderFlagNoSelect = 1 << 2;
    static final int IMAPFolderFlagNoInferiors = 1 << 3;
    static final int IMAPFolderFlagInbox = 1 << 4;
    static final int IMAPFolderFlagSentMail = 1 << 5;
    static final int IMAPFolderFlagStarred = 1 << 6;
    static final int IMAPFolderFlagAllMail = 1 << 7;
    static final int IMAPFolderFlagTrash = 1 << 8;
    static final int IMAPFolderFlagDrafts = 1 << 9;
    static final int IMAPFolderFlagSpam = 1 << 10;
    static final int IMAPFolderFlagImportant = 1 << 11;
    static final int IMAPFolderFlagArchive = 1 << 12;

    private final String path;
    private final char delimiter;
    private final int flags;

    /**
     * MailCore2's IMAPFolder has a public constructor and setters for path, delimiter and flags;
     * here a folder is built only inside this package and cannot be changed afterwards.
     */
    IMAPFolder(String path, char delimiter, int flags) {
        this.path = path;
        this.delimiter = delimiter;
        this.flags = flags;
    }

    public String path() {
        return path;
    }

    public char delimiter() {
        return delimiter;
    }

    public int flags() {
        return flags;
    }

    static int flagsFor(String path, String[] attributes) {
        int flags = "INBOX".equalsIgnoreCase(path) ? IMAPFolderFlagInbox : 0;
        if (attributes == null) return flags;
        for (String attribute : attributes) {
            switch (attribute.toLowerCase(Locale.ROOT)) {
                case "\\marked": flags |= IMAPFolderFlagMarked; break;
                case "\\unmarked": flags |= IMAPFolderFlagUnmarked; break;
                case "\\noselect": case "\\nonexistent": flags |= IMAPFolderFlagNoSelect; break;
                case "\\noinferiors": flags |= IMAPFolderFlagNoInferiors; break;
                case "\\sent": flags |= IMAPFolderFlagSentMail; break;
                case "\\flagged": case "\\starred": flags |= IMAPFolderFlagStarred; break;
                case "\\all": case "\\allmail": flags |= IMAPFolderFlagAllMail; break;
                case "\\trash": flags |= IMAPFolderFlagTrash; break;
                case "\\drafts": flags |= IMAPFolderFlagDrafts; break;
                case "\\junk": case "\\spam": flags |= IMAPFolderFlagSpam; break;
                case "\\important": flags |= IMAPFolderFlagImportant; break;
                case "\\archive": flags |= IMAPFolderFlagArchive; break;
                default: break;
            }
        }
        return flags;
    }
}
