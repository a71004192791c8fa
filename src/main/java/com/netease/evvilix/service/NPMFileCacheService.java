/*
 * Keeps byte blobs in files named by the caller inside the app's private files folder, found
 * through NPMRepository's Context. saveHttpResponse writes the given bytes to a file, and
 * readHttpResponse reads the whole file back. Both catch IOException, print it and carry on. A
 * failed read returns null and a failed write leaves the caller unaware.
 */
package com.netease.evvilix.service;

import com.netease.evvilix.common.context.NPMRepository;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files the app keeps in its private files folder, read and written whole.
 */
public class NPMFileCacheService {

    private static final NPMFileCacheService instance = new NPMFileCacheService();

    public static NPMFileCacheService getInstance() {
        return instance;
    }

    public String getFilePath(String name) {
        return new File(NPMRepository.getContext().getFilesDir(), name).getAbsolutePath();
    }

    /**
     * The saved bytes, or null when nothing was saved under this name.
     */
    public byte[] readHttpResponse(String name) {
        File file = new File(getFilePath(name));
        if (!file.exists()) {
            return null;
        }
        // The buffer is sized once from the file's length at this moment.
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int read = 0;
            // read may return fewer bytes than asked, so it loops until the buffer is full or the
            // stream ends. If the stream ends early, the rest of the buffer stays zero and is
            // still returned.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including when the stream was never opened and is still null.
            close(in);
        }
    }

    public void saveHttpResponse(String name, byte[] data) {
        FileOutputStream out = null;
        try {
            // Without append, FileOutputStream empties an existing file before writing, so the new
            // data replaces the old.
            out = new FileOutputStream(getFilePath(name));
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * Swallows close failures after printing them, so a close error never hides the method's own
     * result.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
