/*
 * Reads the whole response body into memory and passes its UTF-8 text to the subclass's
 * parseString.
 */
package com.common.push.task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读出全部响应内容，按 UTF-8 转为字符串后交给 parseString
 */
public abstract class StreamResponseParser extends ResponseParser {

    @Override
    public PushResult parse(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        // read blocks until at least one byte is available, so only end of stream, returning -1,
        // ends the loop.
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        return parseString(new String(out.toByteArray(), "utf-8"));
    }

    protected abstract PushResult parseString(String data);
}
