/*
 * Static AES encrypt and decrypt that share one cipher setup.
 */
package com.sydator.service.basic;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with a raw key.
 */
public class LDCryptService {

	public static byte[] AESEncrypt(byte[] key, byte[] data) throws Exception {
		return aes(Cipher.ENCRYPT_MODE, key, data);
	}

	public static byte[] AESDecrypt(byte[] key, byte[] data) throws Exception {
		return aes(Cipher.DECRYPT_MODE, key, data);
	}

	/**
	 * The key must be 16, 24 or 32 bytes, or init throws. Encryption pads to the next 16-byte
	 * block, so 20 bytes of input become 32.
	 */
	private static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}
}
