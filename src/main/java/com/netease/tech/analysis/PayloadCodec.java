/*
 * Converts bytes to and from Base64 text without line breaks, so the encoded form stays on one
 * line.
 */
package com.netease.tech.analysis;

import android.util.Base64;

/**
 * 上报数据（已加密的字节）与可放进 JSON 和缓存文件的文本之间的转换（Base64）
 */
class PayloadCodec {

    static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
