/*
 * Abstract parser for a 200 response body; NetworkTask closes the stream once parse returns or
 * throws.
 */
package com.common.push.task;

import java.io.IOException;
import java.io.InputStream;

/**
 * 把服务器 200 响应的内容解析为结果
 */
public abstract class ResponseParser {
    public abstract PushResult parse(InputStream in) throws IOException;
}
