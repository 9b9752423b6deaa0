/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. IMAPFolderInfo: a folder's state when
 * it was selected (UIDNEXT, UIDVALIDITY, HIGHESTMODSEQ, message count, first unseen UID).
 */
package com.libmailcore;

public class IMAPFolderInfo {
    private final long uidNext;
    private final long uidValidity;
    private final long modSequenceValue;
    private final int messageCount;
    private final long firstUnseenUid;

    IMAPFolderInfo(long uidNext, long uidValidity, long modSequenceValue, int messageCount, long firstUnseenUid) {
        this.uidNext = uidNext;
        this.uidValidity = uidValidity;
        this.modSequenceValue = modSequenceValue;
        this.messageCount = messageCount;
        this.firstUnseenUid = firstUnseenUid;
    }

    public long uidNext() {
        return uidNext;
    }

    public long uidValidity() {
        return uidValidity;
    }

    public long modSequenceValue() {
        return modSequenceValue;
    }

    public int messageCount() {
        return messageCount;
    }

    public long firstUnseenUid() {
        return firstUnseenUid;
    }
}
