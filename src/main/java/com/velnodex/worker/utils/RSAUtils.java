/*
 * Converts a Base64 X.509 public key string into a PublicKey, then encrypts bytes with it.
 * Failures are logged and returned as null rather than thrown, so callers must null-check both
 * steps.
 */
package com.velnodex.worker.utils;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（RSA/ECB/PKCS1Padding，结果 Base64）
 */
public class RSAUtils {

    /** Base64 的 X.509 公钥串转 PublicKey，失败返回 null */
    public static PublicKey keyStrToPublicKey(String key) {
        try {
            byte[] bytes = Base64.decode(key, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LogUtils.e("RSAUtils", e.toString());
            return null;
        }
    }

    /** 用公钥加密，返回 Base64（NO_WRAP），失败返回 null */
    public static String encryptDataByPublicKey(byte[] data, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 v1.5 padding limits input to the key size minus 11 bytes, e.g. 245 bytes for
            // a 2048-bit key. Longer data or a null key fails with a GeneralSecurityException and
            // yields null. The padding is random, so each call gives different output.
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            LogUtils.e("RSAUtils", e.toString());
            return null;
        }
    }
}
