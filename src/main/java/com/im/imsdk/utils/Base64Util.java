/*
 * Android Base64 helpers. Decoding accepts URL-safe input with padding left out, and encoding
 * produces the standard alphabet on a single line.
 */
package com.im.imsdk.utils;

import android.util.Base64;

/**
 * Base64：解码兼容 URL 安全字符与缺省的补位（如 JWT 的各段），编码为标准的单行文本
 */
public class Base64Util {
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
