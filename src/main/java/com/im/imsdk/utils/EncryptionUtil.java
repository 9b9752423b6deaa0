/*
 * Encrypts and decrypts JSON files with AES/CBC under a key derived from the app id. encryptJson
 * draws a random 16-byte IV and writes it first, followed by the ciphertext. decryptJson reads the
 * IV back from the first 16 bytes and decrypts the rest. Both methods catch their errors, log them
 * and return null or an empty string.
 */
package com.im.imsdk.utils;

import com.im.imsdk.common.IMLog;
import com.im.imsdk.manger.BaseManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 合并转发的消息列表写入文件前加密：AES/CBC，密钥由应用 id 的 MD5 得到，文件以 16 字节 IV 开头
 */
public class EncryptionUtil {
    private static final String TAG = "EncryptionUtil";

    private static SecretKeySpec key() {
        // The UTF-8 bytes of the hex MD5 text are used, not the raw digest, so the first 16 hex
        // characters form the 128-bit key. imAppId must be the same at encryption and decryption,
        // or decryption fails.
        byte[] md5 = MD5Utils.getMD5String(BaseManager.imAppId).getBytes(StandardCharsets.UTF_8);
        return new SecretKeySpec(Arrays.copyOf(md5, 16), "AES");
    }

    /**
     * @return 写好的文件，失败时为 null
     */
    public static File encryptJson(String json, String path) {
        try {
            byte[] iv = new byte[16];
            // A fresh IV for each file means the same JSON encrypts differently every time. The IV
            // is stored unencrypted at the start of the file.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] data = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
            File file = new File(path);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(iv);
                out.write(data);
            }
            return file;
        } catch (Exception e) {
            IMLog.e(TAG, "encryptJson:" + e.getMessage());
            return null;
        }
    }

    /**
     * @return 解密后的 JSON，失败时为空字符串
     */
    public static String decryptJson(String path) {
        try {
            byte[] content = Files.readAllBytes(new File(path).toPath());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(Arrays.copyOf(content, 16)));
            // Decrypts everything after the 16-byte IV. A file shorter than 16 bytes makes the
            // length negative, which throws and ends in the catch.
            return new String(cipher.doFinal(content, 16, content.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            IMLog.e(TAG, "decryptJson:" + e.getMessage());
            return "";
        }
    }
}
