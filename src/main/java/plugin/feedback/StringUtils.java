/*
 * Collects string, hashing and Android helpers. putSystemSetting can encrypt a value with
 * SymmetricCipher under the MD5 of the setting name and store the Base64 text; getSystemSetting
 * reverses those steps. The query helpers list parameter names, including ones without a value,
 * and map each to its value.
 */
package plugin.feedback;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 字符串处理类
 */

public class StringUtils {
    /**
     * 类名
     */
    public static final String className = StringUtils.class.getName();


    /**
     * These digits are uppercase, so bytesToHex output is uppercase and md5String lowercases it
     * afterwards.
     */
    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    private static double EARTH_RADIUS_KM = 6378.137;

    /**
     * Rounds half up for positive values: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.0 and
     * becomes 5. At density 2.75, 8.25 + 0.5 truncates to 8.
     */
    public static int dpToPx(Context context, int dps) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dps * scale + 0.5f);
    }

    /**
     * 浮点数转字符串
     */
    public static String floatToString(float f, boolean isKeepTail0) {
        // Only a trailing ".0" is removed, and only when isKeepTail0 is false. 2.0f becomes "2",
        // 2.5f stays "2.5", and "1.0E10" is unchanged.
        String s = f + "";
        int index = s.indexOf(".");
        if (index != -1 && s.length() > index + 1) {
            if (!isKeepTail0) {
                try {
                    if (s.endsWith(".0")) {
                        s = s.substring(0, s.length() - 2);
                    }
                } catch (Exception e) {
                }
            }
        }
        return s;
    }

    public static String getSystemSetting(Context context, String name, boolean encrypted) {
        ContentResolver resolver = context.getContentResolver();
        String value = Settings.System.getString(resolver, name);
        // Decryption reverses putSystemSetting: Base64 decode, then decrypt with the MD5 of the
        // name, then build a String in the platform charset. A missing or empty stored value, or
        // any failure, yields null.
        if (encrypted) {
            if (!TextUtils.isEmpty(value)) {
                try {
                    byte[] key = md5Bytes(name);
                    byte[] reValue = Base64.decode(value);
                    byte[] decryptedText = SymmetricCipher.decrypt(key, reValue);
                    value = new String(decryptedText);
                } catch (Exception e) {
                    value = null;
                    e.printStackTrace();
                }
            } else {
                value = null;
            }
        }
        return value;
    }

    /**
     * Perform MD5 hash for string data
     */
    public static String md5String(String source) {
        // If md5Bytes returns null, bytesToHex throws and the catch keeps "". Otherwise the result
        // is 32 lowercase hex characters.
        String returnString = "";
        try {
            returnString = bytesToHex(md5Bytes(source));
            returnString = returnString.toLowerCase(Locale.CHINA);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnString;
    }

    /**
     * Returns null for a null throwable. Otherwise it writes one frame per line, each ending in a
     * newline, so a trace with no frames gives "".
     */
    public static String stackTraceToString(Throwable throwable) {
        String trace = null;
        if (throwable != null && throwable.getStackTrace() != null) {
            trace = "";
            for (StackTraceElement traceElement : throwable.getStackTrace()) {
                trace = trace + traceElement.toString();
                trace = trace + "\n";
            }
        }
        return trace;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Masking before the unsigned shift keeps negative bytes in 0-15, so {0x0F, (byte)
            // 0xA0} gives "0FA0".
            hex.append(HEX_DIGITS[(bytes[i] & 0xF0) >>> 4]);
            hex.append(HEX_DIGITS[bytes[i] & 0x0F]);
        }
        return hex.toString();
    }

    /**
     * 获取查询参数。
     *
     * @return 查询参数列表。
     */
    public static HashMap<String, String> getQueryParams(Uri uri) {
        HashMap<String, String> params;

        // A null uri gives an empty map. For a repeated name, getQueryParameter supplies the first
        // value.
        if (uri == null) {
            params = new HashMap<String, String>();
        } else {
            Set<String> paramNames = getQueryParamNames(uri);

            params = new HashMap<String, String>();

            for (String pn : paramNames) {
                params.put(pn, uri.getQueryParameter(pn));
            }
        }

        return params;
    }

    /**
     * 写设置，可加密
     */
    public static boolean putSystemSetting(Context context, String settingName, String settingValue,
                                           boolean encrypted) {
        boolean result = false;
        try {
            String value = settingValue;
            // A null or empty value is stored unencrypted even when encrypted is true. The method
            // returns true whenever no step threw.
            if (encrypted && !TextUtils.isEmpty(settingValue)) {
                //加密
                byte[] key = md5Bytes(settingName);
                byte[] encryptedText = SymmetricCipher.encrypt(key, settingValue.getBytes());
                String encodeValue = Base64.encode(encryptedText);
                value = encodeValue;
            }
            ContentResolver resolver = context.getContentResolver();
            Settings.System.putString(resolver, settingName, value);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 计算字符串是否为空字符串,包括null
     *
     * @return boolean
     */
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static byte[] readAllBytes(InputStream stream) {
        byte[] data = null;
        if (stream != null) {
            ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();

            byte[] buf = new byte[512];
            int length = 0;

            try {
                // Reads 512-byte chunks until read returns zero or less. An IOException discards
                // the data and returns null, as a null stream does. The caller keeps the stream,
                // and it is not closed here.
                while ((length = stream.read(buf, 0, buf.length)) > 0) {
                    byteOutput.write(buf, 0, length);
                }
            } catch (IOException e) {
                return data;
            }

            data = byteOutput.toByteArray();
        }

        return data;
    }

    /**
     * 获取完整的参数名称（区别于 API 中提供的 Uri#getQueryParameterNames，当某个参数没有值是仍然返回改参数名）
     *
     * @return 参数名称列表。
     */
    public static Set<String> getQueryParamNames(Uri uri) {
        String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        }

        Set<String> names = new LinkedHashSet<String>();
        int start = 0;
        // The body runs at least once, so an empty query yields one empty name, while a trailing
        // '&' adds none. In "a=1&b&c=3", "a" ends at '=', "b" has no '=' before its '&' and ends
        // there, and "c" ends at '='. Duplicates keep their first position.
        do {
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;

            int separator = query.indexOf('=', start);
            if (separator > end || separator == -1) {
                separator = end;
            }

            String name = query.substring(start, separator);
            names.add(URLDecoder.decode(name));

            start = end + 1;
        } while (start < query.length());

        return Collections.unmodifiableSet(names);
    }

    /**
     * 计算字符串是否非空
     *
     * @return boolean
     */
    public static boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    /**
     * Returns the 16-byte MD5 digest of the UTF-8 bytes, or null when hashing fails, including for
     * a null source.
     */
    public static byte[] md5Bytes(String source) {
        byte[] returnBytes = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(source.getBytes("UTF-8"));
            returnBytes = md.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnBytes;
    }

    /**
     * Null or empty input gives "". replaceAll takes regular expressions, and the doubled escape
     * is needed to produce one literal backslash.
     */
    public static String normalizeFullWidthPunctuation(String str) {
        if (isEmpty(str)) {
            return "";
        }
        str = str.replaceAll("【", "[");
        str = str.replaceAll("】", "]");
        str = str.replaceAll("（", "(");
        str = str.replaceAll("）", ")");
        str = str.replaceAll("！", "!");
        str = str.replaceAll("、", ",");
        str = str.replaceAll("，", ",");
        str = str.replaceAll("。", ".");
        str = str.replaceAll("；", ";");
        str = str.replaceAll("＼", "\\\\");
        str = str.replaceAll("／", "/");
        str = str.replaceAll("：", ":");
        return str;
    }

    /**
     * Returns 0 for null, non-numeric or out-of-range input, which cannot be told apart from a
     * parsed "0".
     */
    public static int parseIntSafe(String in) {
        int out = 0;
        try {
            out = Integer.parseInt(in);
        } catch (Exception e) {
        }
        return out;
    }
}
