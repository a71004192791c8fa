/*
 * Encrypts and decrypts text with AES under a key derived from a seed string, and returns the
 * ciphertext as uppercase hex. The string encrypt and decrypt each run the seed through deriveKey
 * and then call the byte-array cipher methods. toHex and toByte convert between ciphertext bytes
 * and hex text. Decryption needs the same seed that was used for encryption, so that the same key
 * is derived.
 */
package com.netease.urs.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AES {
	public static String encrypt(String seed, String cleartext) throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// Seed and text become bytes in the platform default charset, and decrypt builds its
		// result string the same way.
		return toHex(encrypt(deriveKey(seed.getBytes()), cleartext.getBytes()));
	}

	public static String decrypt(String seed, String encrypted) throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] rawKey = deriveKey(seed.getBytes());
		byte[] enc = toByte(encrypted);
		byte[] result = decrypt(rawKey, enc);
		return new String(result);
	}

	/**
	 * Seeds a SHA1PRNG generator with the seed bytes and lets it drive a 128-bit AES key
	 * generation, so the key comes from the seed rather than fresh randomness.
	 */
	private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
		sr.setSeed(seed);
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();
		byte[] raw = skey.getEncoded();
		return raw;
	}

	public static byte[] encrypt(byte[] raw, byte[] clear) throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		// "AES" alone leaves mode and padding to the provider default, and decrypt must use the
		// same transformation.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}

	public static byte[] decrypt(byte[] raw, byte[] encrypted) throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}

	public static String toHex(String s) {
		return toHex(s.getBytes());
	}

	public static String fromHex(String s) {
		return new String(toByte(s));
	}

	public static byte[] toByte(String hexString) {
		// Two characters make one byte; an odd trailing character is dropped, e.g. "4A3" gives the
		// single byte 0x4A.
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		// Integer.valueOf accepts either letter case; "FF" parses to 255, which byteValue turns
		// into -1.
		for (int i = 0; i < len; i++)
			result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
		return result;
	}

	public static String toHex(byte[] buf) {
		// A null array yields "".
		if (buf == null) {
			return "";
		} else {
			StringBuffer result = new StringBuffer(2 * buf.length);
			for (int i = 0; i < buf.length; i++) {
				appendHexByte(result, buf[i]);
			}
			return result.toString();
		}
	}

	private final static String HEX = "0123456789ABCDEF";

	private static void appendHexByte(StringBuffer sb, byte b) {
		// Masking with 0x0f removes the sign extension of negative bytes: -1 shifts to -1, masks
		// to 15, and prints "FF".
		sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}
}
