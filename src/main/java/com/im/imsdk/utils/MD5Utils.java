/*
 * Computes MD5 digests of UTF-8 text or of a file's bytes and renders them as 32 lowercase hex
 * characters. Any failure returns an empty string.
 */
package com.im.imsdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 摘要，结果为小写十六进制
 */
public class MD5Utils {

    public static String getMD5String(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFileMD5String(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            // Reads the file in 8 KB chunks, so large files are hashed without being loaded into
            // memory whole.
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x keeps leading zeros, so byte 0x0a becomes "0a", and a negative byte such as -1
            // prints as "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
