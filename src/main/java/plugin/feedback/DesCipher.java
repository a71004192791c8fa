/*
 * Provides byte-level encryption helpers that report failure by returning null. encrypt runs DES
 * in ECB mode with PKCS5 padding under the class key through encryptWithAlgorithm, which also
 * accepts any key and algorithm name. A separate method mixes a 24-byte block with a repeated
 * string key using bitwise operations.
 */
package plugin.feedback;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
    private static byte[] KEY = {0, 0, 0, 0, 0, 0, 0, 0};

    public static byte[] encrypt(byte[] content) {
        return encryptWithAlgorithm(content, KEY, "DES");
    }

    /**
     * Returns null unless src is exactly 24 bytes and the key's default-charset encoding is 8 to
     * 20 bytes long. Otherwise it builds a 24-byte result position by position.
     */
    public static byte[] obfuscateWithKey(byte[] src, String key) {
        byte[] tresult = null;
        byte b = 0;
        byte c = 0;
        byte d = 0;
        if (src != null) {
            byte[] bkey = key.getBytes();
            int ssrc = src.length;
            int kb = bkey.length;
            if (ssrc == 24 && kb >= 8 && kb <= 20) {
                // repeat the key until it fills 24 bytes
                byte[] keyresult = new byte[24];
                int klen = kb;
                int kindex = ssrc - klen;
                for (d = 0; d < bkey.length; d++) {
                    keyresult[d] = bkey[d];
                }
                c = 1;
                d = 0;
                // For a 10-byte key, the first copy fills 0-9 and kindex is 14. One full copy then
                // fills 10-19 and c becomes 2. kindex 4 copies the first four key bytes into
                // 20-23, and the loop ends at -6.
                while (kindex > 0) {
                    if (kindex > klen) {
                        d = 0;
                        while (d < klen) {
                            keyresult[((klen * c) + d)] = bkey[d];
                            d++;
                        }
                        c++;
                    } else {
                        d = 0;
                        while (d < kindex) {
                            keyresult[(klen * c + d)] = bkey[d];
                            d++;
                        }
                    }
                    kindex -= klen;
                }
                tresult = new byte[24];
                b = 0;
                while (b < ssrc) {
                    // Positions cycle through three operations: b = 0, 3, 6... take key AND
                    // source, b = 1, 4, 7... take key OR source, and b = 2, 5, 8... take key XOR
                    // source.
                    switch ((b + 1) % 3) {
                        case 0:
                            tresult[b] = (byte) (keyresult[b] ^ src[b]);
                            break;
                        case 1:
                            tresult[b] = (byte) (keyresult[b] & src[b]);
                            break;
                        case 2:
                            tresult[b] = (byte) (keyresult[b] | src[b]);
                            break;
                        default:
                            break;
                    }
                    b++;
                }
            }
        }
        return tresult;
    }

    /**
     * Returns null for a null content or key. Any exception from key setup, an unknown algorithm
     * or a key length the algorithm rejects also becomes null, so callers must check the result.
     */
    public static byte[] encryptWithAlgorithm(byte[] content, byte[] raw, String algorithm) {
        byte[] encrypted = null;
        try {
            if (content == null || raw == null) {
                encrypted = null;
            } else {
                SecretKeySpec skeySpec = new SecretKeySpec(raw, algorithm);
                Cipher crtl = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
                crtl.init(Cipher.ENCRYPT_MODE, skeySpec);
                encrypted = crtl.doFinal(content);
            }
        } catch (Exception e) {
            encrypted = null;
        }
        return encrypted;
    }
}
