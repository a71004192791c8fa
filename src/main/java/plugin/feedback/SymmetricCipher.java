/*
 * Encrypts and decrypts byte arrays with AES in ECB mode with PKCS5 padding, building a new Cipher
 * from the raw key on every call.
 */
package plugin.feedback;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对称加解密（AES），用于加密保存的系统设置；key 为 16 字节（设置名的 md5）
 */
public class SymmetricCipher {

    /**
     * Padding rounds the ciphertext up to whole 16-byte blocks, so 5 bytes encrypt to 16; decrypt
     * needs the same key.
     */
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static byte[] encrypt(byte[] key, byte[] content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(content);
    }

    public static byte[] decrypt(byte[] key, byte[] content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(content);
    }
}
