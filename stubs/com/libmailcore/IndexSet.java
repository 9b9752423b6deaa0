/*
 * Stand-in for MailCore2's com.libmailcore, over JavaMail. IndexSet: a set of message numbers or
 * UIDs, kept as sorted, merged ranges.
 */
package com.libmailcore;

import java.util.ArrayList;
import java.util.List;

public class IndexSet {
    private final List<Range> ranges = new ArrayList<>();

    public IndexSet() {
    }

    public static IndexSet indexSet() {
        return new IndexSet();
    }

    public static IndexSet indexSetWithIndex(long index) {
        IndexSet set = new IndexSet();
        set.addIndex(index);
        return set;
    }

    public static IndexSet indexSetWithRange(Range range) {
        IndexSet set = new IndexSet();
        set.addRange(range);
        return set;
    }

    public void addIndex(long index) {
        addRange(new Range(index, 0));
    }

    void addRange(Range range) {
        long start = range.location;
        long end = range.rightBound();
        List<Range> merged = new ArrayList<>();
        int insertAt = 0;
        for (Range current : ranges) {
            long currentEnd = current.rightBound();
            if (currentEnd != Range.RangeMax && currentEnd + 1 < start) {
                merged.add(current);
                insertAt = merged.size();
            } else if (end != Range.RangeMax && end + 1 < current.location) {
                merged.add(current);
            } else {
                start = Math.min(start, current.location);
                end = Math.max(end, currentEnd);
            }
        }
        merged.add(insertAt, new Range(start, end == Range.RangeMax ? Range.RangeMax : end - start));
        ranges.clear();
        ranges.addAll(merged);
    }

    public boolean containsIndex(long index) {
        for (Range range : ranges) {
            if (index >= range.location && index <= range.rightBound()) return true;
        }
        return false;
    }

    /** The number of indexes, capped at Integer.MAX_VALUE for unbounded ranges. */
    public int count() {
        long total = 0;
        for (Range range : ranges) {
            if (range.rightBound() == Range.RangeMax) return Integer.MAX_VALUE;
            total += range.length + 1;
        }
        return (int) Math.min(total, Integer.MAX_VALUE);
    }

    public List<Range> allRanges() {
        List<Range> copy = new ArrayList<>();
        for (Range range : ranges) copy.add(new Range(range.location, range.length));
        return copy;
    }
}
