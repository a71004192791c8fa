/*
 * Writes text to a named file in the external feedback directory, deleting any existing file
 * first, and reports the outcome as an int code. With isEncoded true the file holds Base64 text of
 * the DES-encrypted content; otherwise it holds the content's raw bytes.
 */
package plugin.feedback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TextFileWriter {

    public static int writeTextFile(String content, String fileName, boolean isEncoded) {
        // -5 covers empty content, storage that is not mounted or has no free bytes, and an
        // IOException. -4 means the file could not be created, and 0 means success. The
        // do-while(false) lets each case break to the single return.
        int result = -5;
        do {
            if (StringUtils.isEmpty(content)) {
                break;
            }
            // A state of 0 from getStorageState means external storage is mounted with at least
            // one byte free.
            int storageState = StorageUtils.getStorageState();
            if (storageState != 0) {
                break;
            }

            try {
                File ciphertextFile = new File(StorageUtils.getExternalFeedbackDir() + fileName);
                if (ciphertextFile.exists()) {
                    ciphertextFile.delete();
                }

                if (ciphertextFile.createNewFile()) {
                    FileOutputStream outputStream = new FileOutputStream(ciphertextFile);
                    try {
                        byte[] plainTextByteArray = DesCipher.encrypt(content.getBytes());
                        byte[] dataByte = isEncoded ?
                                Base64.encode(plainTextByteArray).getBytes() :
                                content.getBytes();
                        outputStream.write(dataByte);
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                    result = 0;
                    break;
                } else {
                    result = -4;
                    break;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        } while (false);
        return result;
    }
}
