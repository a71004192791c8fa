/*
 * Converts byte arrays to hex text and back.
 */
package com.sydator.service.basic;

/**
 * Hex (base 16) text for byte arrays, two lowercase digits a byte.
 */
public class LDDigestService {

	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	public static String base16Encode(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// Masking after the shift keeps negative bytes in range 0 to 15, so byte -1 gives
			// "ff".
			sb.append(DIGITS[(b >> 4) & 0x0f]).append(DIGITS[b & 0x0f]);
		}
		return sb.toString();
	}

	public static byte[] base16Decode(String hex) {
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			// Each pair is parsed as 0 to 255 and cast down, so "ff" becomes -1; a non-hex pair
			// throws NumberFormatException.
			data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return data;
	}
}
