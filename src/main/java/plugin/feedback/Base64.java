/*
 * Converts between byte arrays and standard Base64 text with '+', '/' and '=' padding. encode
 * packs every three input bytes into a 24-bit int and emits four sextets, then pads a one- or
 * two-byte tail. decode reads the text in four-character groups through sextetValue and writes the
 * recovered bytes to an in-memory stream.
 */
package plugin.feedback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64 {
    private static final char[] ALPHABET;

    static {
        ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    }

    /**
     * Maps one Base64 character to its 6-bit value: 'A'-'Z' give 0-25, 'a'-'z' give 26-51 and
     * '0'-'9' give 52-61. '=' counts as 0 so a padded group can still be summed, and any other
     * character throws.
     */
    private static int sextetValue(char code) {
        int i;
        if ((code >= 'A') && (code <= 'Z')) {
            i = code - 65;
        } else if ((code >= 'a') && (code <= 'z')) {
            i = code - 97 + 26;
        } else if ((code >= '0') && (code <= '9')) {
            i = code - 48 + 26 + 26;
        } else {
            switch (code) {
                case '+':
                    i = 62;
                    break;
                case '/':
                    i = 63;
                    break;
                case '=':
                    i = 0;
                    break;
                default:
                    throw new RuntimeException("unexpected code: " + code);
            }
        }
        return i;
    }

    public static String encode(byte[] plainTextByteArray) {
        int length = plainTextByteArray.length;
        StringBuffer buffer = new StringBuffer(3 * plainTextByteArray.length / 2);
        // Full triples run while at least three bytes remain, so afterwards index points at a tail
        // of zero, one or two bytes.
        int limit = length - 3;
        int index;
        for (index = 0; index <= limit; index += 3) {
            int triple = (0xFF & plainTextByteArray[index]) << 16 | (0xFF & plainTextByteArray[(index + 1)]) << 8 | 0xFF & plainTextByteArray[(index + 2)];
            buffer.append(ALPHABET[(0x3F & triple >> 18)]);
            buffer.append(ALPHABET[(0x3F & triple >> 12)]);
            buffer.append(ALPHABET[(0x3F & triple >> 6)]);
            buffer.append(ALPHABET[(triple & 0x3F)]);
        }
        // With two bytes left, {0x4D, 0x61} gives triple 0x4D6100 and sextets 19, 22, 4, so the
        // output is "TWE=". The fourth sextet holds only zero fill and is replaced by '='.
        if (index == length - 2) {
            int high = (0xFF & plainTextByteArray[index]) << 16;
            int triple = high | (0xFF & plainTextByteArray[(index + 1)]) << 8;
            buffer.append(ALPHABET[(0x3F & triple >> 18)]);
            buffer.append(ALPHABET[(0x3F & triple >> 12)]);
            buffer.append(ALPHABET[(0x3F & triple >> 6)]);
            buffer.append("=");
        } else if (index == length - 1) {
            int high = (0xFF & plainTextByteArray[index]) << 16;
            buffer.append(ALPHABET[(0x3F & high >> 18)]);
            buffer.append(ALPHABET[(0x3F & high >> 12)]);
            buffer.append("==");
        }
        return buffer.toString();
    }

    private static void decodeToStream(String s, OutputStream output) throws IOException {
        int i = 0;
        int length = s.length();
        while (true) {
            // skip whitespace and control characters between groups
            while ((i < length) && (s.charAt(i) <= ' ')) {
                i++;
            }
            if (i == length) {
                return;
            }
            // Each group needs four characters after the skipped whitespace, or charAt throws.
            // Tracing "TWE=": 19<<18 + 22<<12 + 4<<6 + 0 = 0x4D6100, which yields 0x4D and 0x61
            // before the '=' in fourth place stops decoding.
            int j = sextetValue(s.charAt(i)) << 18;
            int k = j + (sextetValue(s.charAt(i + 1)) << 12);
            int l = k + (sextetValue(s.charAt(i + 2)) << 6);
            int value = l + sextetValue(s.charAt(i + 3));
            output.write(0xFF & value >> 16);
            // Padding ends decoding, so any text after the first padded group is ignored.
            if (s.charAt(i + 2) == '=') {
                return;
            }
            output.write(0xFF & value >> 8);
            if (s.charAt(i + 3) == '=') {
                return;
            }
            output.write(value & 0xFF);
            i += 4;
        }
    }

    /**
     * Returns the decoded bytes. An IOException is rethrown as an unchecked exception with no
     * message, and an invalid character propagates from sextetValue.
     */
    public static byte[] decode(String s) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            decodeToStream(s, output);
            byte[] re = output.toByteArray();
            try {
                output.close();
            } catch (IOException e) {
                System.err.println("Error while decoding BASE64: " + e.toString());
            }
            return re;
        } catch (IOException e) {
            throw new RuntimeException();
        }
    }
}
