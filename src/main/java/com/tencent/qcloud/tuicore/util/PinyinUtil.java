package com.tencent.qcloud.tuicore.util;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.Locale;

/**
 * Search of names by their pinyin: a keyword finds a name by its characters, its full pinyin or
 * the initials of its syllables.
 */
public class PinyinUtil {

    /** The pinyin of every character of the text, in lower case and joined together. */
    public static String getFullPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Pinyin.toPinyin(text, "").toLowerCase(Locale.ROOT);
    }

    /** Whether the name holds the keyword, or its full pinyin or its initials start with or hold it. */
    public static boolean match(String keyword, String name) {
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(name)) {
            return false;
        }
        String key = keyword.toLowerCase(Locale.ROOT);
        if (name.toLowerCase(Locale.ROOT).contains(key)) {
            return true;
        }
        StringBuilder initials = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            String syllable = Pinyin.toPinyin(name.charAt(i));
            initials.append(syllable.isEmpty() ? "" : Character.toLowerCase(syllable.charAt(0)));
        }
        return getFullPinyin(name).contains(key) || initials.toString().contains(key);
    }
}
