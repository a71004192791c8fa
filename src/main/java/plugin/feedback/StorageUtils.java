package plugin.feedback;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

    /**
     * Return external feedback working directory
     *
     * @return external feedback working directory
     */
    public static String getExternalFeedbackDir() {
        String extPath = Environment.getExternalStorageDirectory() + File.separator + "netease_evvilix" + File.separator;
        File extDir = new File(extPath);
        if (!extDir.exists()) {
            extDir.mkdirs();
        }
        return extPath;
    }

    /**
     * Return internal feedback working directory
     *
     * @return internal feedback working directory
     */
    public static String getInternalFeedbackDir(Context context) {
        String intPath = context.getFilesDir().getAbsolutePath() + File.separator + "netease_evvilix" + File.separator;
        File intDir = new File(intPath);
        if (!intDir.exists()) {
            intDir.mkdirs();
        }
        return intPath;
    }

    /**
     * Return external available bytes
     *
     * @return external available bytes
     */
    public static double getExternalAvailableBytes() {
        File pathFile = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(pathFile.getPath());
        double extAvBlock = stat.getAvailableBlocks();
        double result = extAvBlock * stat.getBlockSize(); // in Byte
        return result;
    }

    public static String getFeedbackDir(Context context) {
        String saveDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // If external storage is available
            saveDir = StorageUtils.getExternalFeedbackDir();
        } else {
            // If external storage is not available
            saveDir = StorageUtils.getInternalFeedbackDir(context);
        }
        return saveDir;
    }


    public static int getStorageState() {
        /*
         * 0 - is OK to store data
         * 1 - not enough free space
         * 2 - has no external storage
         * 3 - external storage is checking
         */
        String externalStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_CHECKING.equals(externalStorageState)) {
            return 3;
        } else if (!Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            return 2;
        } else {
            double externalAvailableBytes = getExternalAvailableBytes();
            if (externalAvailableBytes < 1) {
                return 1;
            }
            return 0;
        }
    }
}
