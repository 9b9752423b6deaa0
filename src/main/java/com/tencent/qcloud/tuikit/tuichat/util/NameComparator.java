/*
 * Orders display names by the category of their first non-blank character: digits, then letters,
 * then CJK ideographs, then anything else. Null or blank names sort before all others. Within one
 * category, digits and letters compare case-insensitively, ideographs use a Chinese-locale
 * Collator, and everything else uses String.compareTo. The private constructor leaves INSTANCE as
 * the only instance.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class NameComparator implements Comparator<String> {

    public static final NameComparator INSTANCE = new NameComparator();

    private NameComparator() {
    }

    private int charType(char ch) {
        // CJK ideographs also pass Character.isLetter, so this test must run first or they would
        // rank as letters.
        if (isChinese(ch)) {
            return 2;
        }
        if (Character.isDigit(ch)) {
            return 0;
        }
        if (Character.isLetter(ch)) {
            return 1;
        }
        return 3;
    }

    private boolean isChinese(char ch) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A;
    }

    @Override
    public int compare(String o1, String o2) {
        if (o1 == null || o1.trim().isEmpty()) {
            return (o2 == null || o2.trim().isEmpty()) ? 0 : -1;
        }
        if (o2 == null || o2.trim().isEmpty()) {
            return 1;
        }
        o1 = o1.trim();
        o2 = o2.trim();
        int type1 = charType(o1.charAt(0));
        int type2 = charType(o2.charAt(0));
        if (type1 != type2) {
            // The rank difference decides: "9a" against "abc" gives 0 - 1 = -1, so the name
            // starting with a digit comes first.
            return type1 - type2;
        }
        if (type1 == 0 || type1 == 1) {
            // For example, "Bob" and "alice" are both letters and compare ignoring case, which
            // puts "alice" first.
            return o1.compareToIgnoreCase(o2);
        }
        if (type1 == 2) {
            return Collator.getInstance(Locale.CHINA).compare(o1, o2);
        }
        return o1.compareTo(o2);
    }
}
