/*
 * Provides X25519 key agreement combined with AES-CBC to encrypt and decrypt strings, plus
 * generation of key pairs and IVs as text. encrypt and decrypt follow the same path: Base64-decode
 * both keys, cut them to a fixed length, agree a 32-byte shared secret, hash it with SHA-256 into
 * an AES-256 key, then run the cipher with the hex IV. Because X25519 agreement gives the same
 * secret for (public B, private A) and (public A, private B), text encrypted with one pairing
 * decrypts with the other. Both return "" on any failure instead of throwing.
 */
package com.im.imsdk.utils;

import android.util.Log;

import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.X25519PublicKeyParameters;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.CryptoException;

import org.bouncycastle.crypto.agreement.X25519Agreement;

import org.bouncycastle.crypto.generators.X25519KeyPairGenerator;
import org.bouncycastle.util.encoders.Hex;

public class ECEncryptionHelper {

    /**
     * 解密字符串
     *
     * @param localPublicKey  公钥（Base64编码）
     * @param remotePrivateKey 私钥（Base64编码）
     * @param encryptedText 加密的字符串（Base64编码）
     * @param ivHex IV（十六进制字符串）
     * @return 原始字符串
     */
    public static String decrypt(String localPublicKey, String remotePrivateKey, String encryptedText, String ivHex) {
        try {
            // 检查输入参数是否为空
            if (localPublicKey == null || remotePrivateKey == null || encryptedText == null || ivHex == null) {
                // Null inputs return "" here; other bad input, such as malformed Base64, throws
                // below and also returns "".
                return "";
            }
            // Base64解码公钥
            byte[] publicKeyBytes = Base64.getDecoder().decode(localPublicKey);
            // 截取公钥的前64个字节

            byte[] truncatedPublicKey = Arrays.copyOfRange(publicKeyBytes, 0, 64);

            // Base64解码私钥
            byte[] privateKeyBytes = Base64.getDecoder().decode(remotePrivateKey);
            // 截取私钥的前64个字节
            byte[] truncatedPrivateKey =  Arrays.copyOfRange(privateKeyBytes, 0, 64);

            // 将IV从十六进制字符串转换为字节数组
            byte[] iv = hexStringToByteArray(ivHex);
            // 初始化EC密钥参数
            X25519PrivateKeyParameters ecPrivateKey = new X25519PrivateKeyParameters(truncatedPrivateKey, 0);
            // copyOfRange zero-fills past the end of the decoded bytes, so a 32-byte key becomes
            // 64 bytes with its own bytes first; both key parameters are read from offset 0.
            X25519PublicKeyParameters ecPublicKey = new X25519PublicKeyParameters(truncatedPublicKey, 0);

            // 进行密钥协商
            X25519Agreement keyAgreement = new X25519Agreement();
            keyAgreement.init(ecPrivateKey);
            byte[] sharedSecret = new byte[32];
            keyAgreement.calculateAgreement(ecPublicKey, sharedSecret, 0);

            // 使用SHA-256哈希共享密钥生成AES密钥
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // SHA-256 of the 32-byte secret yields 32 bytes, which SecretKeySpec turns into an
            // AES-256 key.
            byte[] aesKeyBytes = digest.digest(sharedSecret);

            // 使用AES/CBC/PKCS7Padding模式和生成的密钥进行解密
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            SecretKeySpec keySpec = new SecretKeySpec(aesKeyBytes, "AES");
            // The IV must be 16 bytes, i.e. a 32-character hex string; any other length makes init
            // throw, and the catch returns "".
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            // A wrong key, IV or damaged ciphertext usually fails the padding check in doFinal and
            // ends in the catch as "".
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedText));

            // 返回解密后的字符串
            return new String(decryptedBytes);
        } catch (Exception e) {
            Log.e("ECEncryptionHelper", "decrypt failed", e);
            return "";
        }
    }

    /**
     * 加密字符串
     *
     * @param localPublicKey  公钥（Base64编码）
     * @param remotePrivateKey 私钥（Base64编码）
     * @param originalString 需要加密的原始字符串
     * @param ivHex IV（十六进制字符串）
     * @return 加密后的字符串（Base64编码）
     */
    public static String encrypt(String localPublicKey, String remotePrivateKey, String originalString, String ivHex) {
        // There is no null check here: a null argument throws inside the try and returns "" like
        // any other failure.
        try {
            // Base64解码公钥
            byte[] publicKeyBytes = Base64.getDecoder().decode(localPublicKey);
            // 截取公钥的前32个字节

            byte[] truncatedPublicKey = Arrays.copyOfRange(publicKeyBytes, 0, 32);

            // Base64解码私钥
            byte[] privateKeyBytes = Base64.getDecoder().decode(remotePrivateKey);
            // 截取私钥的前32个字节
            byte[] truncatedPrivateKey =  Arrays.copyOfRange(privateKeyBytes, 0, 32);

            // 将IV从十六进制字符串转换为字节数组
            byte[] iv = hexStringToByteArray(ivHex);

            // The truncated public key and the IV are logged as hex through printByteArray before
            // key agreement.
            printByteArray("publicKey", truncatedPublicKey);
            printByteArray("iv", iv);

            // 初始化EC密钥参数
            X25519PrivateKeyParameters ecPrivateKey = new X25519PrivateKeyParameters(truncatedPrivateKey, 0);
            // Keys are cut to 32 bytes here but to 64 in decrypt; in both, copyOfRange zero-fills
            // a shorter key and the key parameters are read from offset 0.
            X25519PublicKeyParameters ecPublicKey = new X25519PublicKeyParameters(truncatedPublicKey, 0);

            // 进行密钥协商
            X25519Agreement keyAgreement = new X25519Agreement();
            keyAgreement.init(ecPrivateKey);
            byte[] sharedSecret = new byte[32];
            keyAgreement.calculateAgreement(ecPublicKey, sharedSecret, 0);

            // 使用SHA-256哈希共享密钥生成AES密钥
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] aesKeyBytes = digest.digest(sharedSecret);

            // 使用AES/CBC/PKCS7Padding模式和生成的密钥进行加密
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            SecretKeySpec keySpec = new SecretKeySpec(aesKeyBytes, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            // The plaintext is encoded as UTF-8, and PKCS7 padding rounds the output up to whole
            // 16-byte blocks: a 5-byte string gives 16 bytes, a 16-byte one gives 32.
            byte[] encryptedBytes = cipher.doFinal(originalString.getBytes(StandardCharsets.UTF_8));

            printByteArray("encryptedBytes", encryptedBytes);
            // 返回Base64编码的加密字符串
            return Base64.getEncoder().encodeToString(encryptedBytes);
        } catch (Exception e) {
            Log.e("ECEncryptionHelper", "encrypt failed", e);
            return "";
        }
    }

    /**
     * 将十六进制字符串转换为字节数组
     *
     * @param hexString 十六进制字符串
     * @return 字节数组
     */
    public static byte[] hexStringToByteArray(String hexString) {
        int len = hexString.length();
        // Two hex characters make one byte, e.g. "0aff" gives {0x0A, (byte) 0xFF}.
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // An odd-length string makes charAt(i + 1) throw on its last pair, a non-hex character
            // gives digit -1 and a byte with no error raised, and a null string throws at
            // length().
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * 生成公私钥和IV
     *
     * @return KeyPairResult对象，包含生成的公钥（Base64编码）、私钥（Base64编码）和IV（十六进制字符串）
     * @throws CryptoException 如果生成失败则抛出
     */
    public static KeyPairResult generateKeyPair() throws CryptoException {
        try {
            // 初始化密钥对生成器
            X25519KeyPairGenerator generator = new X25519KeyPairGenerator();
            generator.init(new KeyGenerationParameters(new SecureRandom(), 255));

            // 生成密钥对 (公钥和私钥)
            AsymmetricCipherKeyPair keyPair = generator.generateKeyPair();

            X25519PrivateKeyParameters privateKey = (X25519PrivateKeyParameters) keyPair.getPrivate();
            X25519PublicKeyParameters publicKey = (X25519PublicKeyParameters) keyPair.getPublic();

            // 生成随机IV
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);

            // 将公钥、私钥转化为Base64字符串，IV转化为十六进制字符串
            String publicKeyString = Base64.getEncoder().encodeToString(publicKey.getEncoded());
            // getEncoded gives 32 raw bytes for each key, so each Base64 string is 44 characters;
            // the 16-byte IV becomes 32 hex characters, the length encrypt and decrypt need.
            String privateKeyString = Base64.getEncoder().encodeToString(privateKey.getEncoded());
            String ivString = Hex.toHexString(iv);

            // 返回结果
            return new KeyPairResult(publicKeyString, privateKeyString, ivString);
        } catch (Exception e) {
            // Any failure, including an unexpected key type in the casts, is rethrown as
            // CryptoException with the cause kept.
            throw new CryptoException("Failed to generate key pair", e);
        }
    }

    /**
     * 生成公私钥和IV
     *
     * @return 字符串数组：[0]公钥、[1]私钥，均为Base64编码；[2]IV，十六进制字符串
     * @throws CryptoException 如果生成失败则抛出
     */
    public static String[] generateKeyPair2() throws CryptoException {
        try {
            // One SecureRandom feeds both the key generator and the IV, where generateKeyPair
            // creates two; the output formats are the same.
            SecureRandom random = new SecureRandom();
            String[] result = new String[3];
            // 初始化密钥对生成器
            X25519KeyPairGenerator generator = new X25519KeyPairGenerator();
            generator.init(new KeyGenerationParameters(random, 255));

            // 生成密钥对 (公钥和私钥)
            AsymmetricCipherKeyPair keyPair = generator.generateKeyPair();
            byte[] privateKey = ((X25519PrivateKeyParameters) keyPair.getPrivate()).getEncoded();
            byte[] publicKey = ((X25519PublicKeyParameters) keyPair.getPublic()).getEncoded();

            // 生成随机IV
            byte[] iv = new byte[16];
            random.nextBytes(iv);

            // 将公钥、私钥转化为Base64字符串，IV转化为十六进制字符串
            result[0] = Base64.getEncoder().encodeToString(publicKey);
            result[1] = Base64.getEncoder().encodeToString(privateKey);
            result[2] = Hex.toHexString(iv);

            // 返回结果
            return result;
        } catch (Exception e) {
            throw new CryptoException("Failed to generate key pair", e);
        }
    }

    /**
     * Immutable holder for generateKeyPair's three strings, each fixed at construction.
     */
    public static class KeyPairResult {
        private final String publicKey;
        private final String privateKey;
        private final String iv;

        public KeyPairResult(String publicKey, String privateKey, String iv) {
            this.publicKey = publicKey;
            this.privateKey = privateKey;
            this.iv = iv;
        }

        public String getIv() {
            return iv;
        }

        public String getPrivateKey() {
            return privateKey;
        }

        public String getPublicKey() {
            return publicKey;
        }
    }

    public static void printByteArray(String tag, byte[] byteArray) {

        // 创建一个 StringBuilder 来构建要打印的字符串
        StringBuilder builder = new StringBuilder();

        // 遍历字节数组，将每个字节转换为十六进制字符串并添加到 StringBuilder 中
        for (byte b : byteArray) {
            // Each byte becomes two uppercase hex digits, e.g. {0x0A, -1} gives "0AFF"; the line
            // is logged at error level with tag "=" + tag.
            builder.append(String.format("%02X", b));
        }
        // 使用 Android 的日志库打印字节数组
        Log.e("=" + tag, builder.toString());
    }
}
