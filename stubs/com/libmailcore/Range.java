/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. Range: the indexes location through
 * location + length, both ends included; a length of RangeMax reaches without bound.
 */
package com.libmailcore;

public class Range {
    public static final long RangeMax = Long.MAX_VALUE;

    public long location;
    public long length;

    public Range(long location, long length) {
        this.location = location;
        this.length = length;
    }

    /** The last index, or RangeMax when the range has no bound. */
    long rightBound() {
        return length >= RangeMax - location ? RangeMax : location + length;
    }
}
