/*
 * Encrypts a string with AES using a key cut or padded to 16 UTF-8 bytes and returns the
 * ciphertext as Base64 text.
 */
package com.im.imsdk.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding 加密，密钥取 UTF-8 字节的前 16 位（不足补 0），结果为 Base64
 */
public class AESUtil {
    public static String encrypt(String data, String key) throws Exception {
        // copyOf truncates longer keys and pads shorter ones with zero bytes; for example, a
        // 20-byte key keeps only bytes 0 to 15.
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }
}
