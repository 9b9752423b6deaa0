/*
 * Encrypts text with an SM2 public key using Bouncy Castle. The curve parameters are loaded once
 * into a shared static field. The hex public key is decoded to a curve point, and the UTF-8 bytes
 * are encrypted in C1C3C2 order and returned as hex. A failure is logged and returns an empty
 * string.
 */
package com.im.imsdk.utils;

import com.im.imsdk.common.IMLog;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * 消息内容的 SM2 公钥加密（sm2p256v1，C1C3C2），公钥与密文均为十六进制
 */
public class SM2Utils {
    private static ECDomainParameters domainParameters;

    /**
     * 预先载入曲线参数
     */
    public static synchronized void init() {
        // Lazy set-up under the class lock, so concurrent first callers build the parameters only
        // once.
        if (domainParameters == null) {
            X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
            domainParameters = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH());
        }
    }

    /**
     * 加密失败时返回空字符串，调用方此时按明文发送
     */
    public static String encrypt(String text, String publicKeyHex) {
        try {
            // Called on every encrypt, so encryption works even if init was never called
            // beforehand; after the first call this only checks for null.
            init();
            // A malformed hex string or a bytes value that is not a valid encoded curve point
            // throws here and lands in the catch.
            ECPublicKeyParameters publicKey = new ECPublicKeyParameters(domainParameters.getCurve().decodePoint(Hex.decode(publicKeyHex)), domainParameters);
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            // A random source is supplied because SM2 encryption is randomized, so equal inputs
            // give different ciphertexts.
            engine.init(true, new ParametersWithRandom(publicKey, new SecureRandom()));
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            return Hex.toHexString(engine.processBlock(data, 0, data.length));
        } catch (Exception e) {
            IMLog.e("SM2Utils", "encrypt:" + e.getMessage());
            return "";
        }
    }
}
