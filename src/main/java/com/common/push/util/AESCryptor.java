/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding and exchanges ciphertext
 * as unwrapped Base64 text. The key is the MD5 digest of a fixed seed, 16 bytes and so an AES-128
 * key, and each call builds a fresh cipher through cipher. Any failure, including null input, bad
 * Base64 or a wrong padding, returns null instead of throwing.
 */
package com.common.push.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 推送消息和本地存储的加解密：AES，密钥为 SEED 的 MD5，结果为 Base64 文本；失败时返回 null
 */
public class AESCryptor {
    private static final String SEED = "com.netease.tech.pushcenter";

    public static String encrypt(String text) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("utf-8"));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String text) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(out, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(SEED.getBytes("utf-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }
}
