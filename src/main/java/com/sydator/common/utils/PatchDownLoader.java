/*
 * Fetches patch info from a server on a worker thread and compares the returned MD5 string with
 * the one saved in SharedPreferences. If they differ, it downloads the patch zip into the patch
 * directory. Each outcome is posted as a Message to a Handler built in the constructor, which
 * forwards it to the listener on the constructing thread. The calls run in this order:
 * loadPatchFromNetwork starts a thread, updatePatchFromNetwork calls requestPatchInfo, then
 * checkIsPatchNeedUpdate, then updatePatchFileFormNet and requestPatchZip. The MD5 is stored only
 * after a download succeeds.
 */
package com.sydator.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sydator.common.listener.DefaultPatchLoaderListener;
import com.sydator.common.log.PatchLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 补丁下载器
 */
public class PatchDownLoader {

    private static final String TAG = "PatchDownLoader";
    /**
     * Sentinel placed in patchMD5 when the server returns no items, and tested in
     * updatePatchFromNetwork to tell "no patch" apart from a real MD5.
     */
    private static final String NO_PATCH = "NOPATCH";


    /**
     * Used only to open the SharedPreferences file that holds the last downloaded MD5.
     */
    private Context mContext;
    /**
     * Sent to the server as the curAppVersion query value and handed to the listener in the "no
     * new patch" and "not found" callbacks.
     */
    private String appVersion;
    // 远端配置服务器用的
    private String appCode;

    /**
     * Folder the patch zip is written into; the constructor creates it if it is missing.
     */
    private File mPatchDir;

    // The setting "patch.server" (e.g. http://127.0.0.1:8080) points the patch info server elsewhere.
    private static String GETPATCHINFO_URL = System.getProperty("patch.server", "http://patchinfo.example") + "/getPatchInfo";
    /**
     * May be null; every branch of PatchHandler checks it before calling it.
     */
    private DefaultPatchLoaderListener listener;

    /**
     * Message codes posted from the worker thread and dispatched in PatchHandler.handleMessage.
     */
    private static final int MESSAGE_LOADER_PATCHINFO_SUCCESS = 700;
    private static final int MESSAGE_LOADER_NONEW_PATCH = 701;
    private static final int MESSAGE_LOADER_NOTFOUND_PATCH = 702;
    private static final int MESSAGE_LOADER_PATCHINFO_FAILED = 703;

    private static final int MESSAGE_LOADER_PATCHFILE_SUCCESS = 704;
    private static final int MESSAGE_LOADER_PATCHFILE_FAILED = 705;

    private static final int MESSAGE_LOADER_PATCHFILE_START = 706;
    private static final int MESSAGE_LOADER_PATCHINFO_START = 707;


    /**
     * Builds the downloader on the calling thread, whose Looper later receives every listener
     * callback.
     */
    public PatchDownLoader(Context mContext, String appVersion, String appCode, DefaultPatchLoaderListener listener, File patchDir) {
        this.mContext = mContext;
        this.listener = listener;
        this.appVersion = appVersion;
        this.appCode = appCode;
        this.mPatchDir = patchDir;
        // Creates the patch folder up front so that requestPatchZip can create its file inside it.
        if (!patchDir.exists()) {
            patchDir.mkdirs();
        }
        // A Handler made with no arguments binds to the current thread's Looper, so this
        // constructor needs a thread that has one, such as the main thread.
        this.handler = new PatchHandler();
    }

    /*<! This is where the request to load patch initiated--->*/
    public void loadPatchFromNetwork() {
        // The volatile flag is set here and cleared in the runnable's finally block, so calls made
        // while a fetch is still running start no second thread.
        if (!isLoadingPatchInfo) {
            isLoadingPatchInfo = true;
            new Thread(loaderPatchInfoRunnable, "patchLoaderThread").start();
        }
    }

    private Handler handler;

    private class PatchHandler extends Handler {
        /**
         * <li>{@link #MESSAGE_LOADER_PATCHINFO_SUCCESS}: successfully get remote patch info</li>
         * <li>{@link #MESSAGE_LOADER_NONEW_PATCH}: all patch in remote are not new patch</li>
         * <li>{@link #MESSAGE_LOADER_NOTFOUND_PATCH}: no patch available</li>
         * <li>{@link #MESSAGE_LOADER_PATCHINFO_FAILED}: failed to get remote patch info</li>
         * <li>{@link #MESSAGE_LOADER_PATCHFILE_SUCCESS}: patch file downloaded, {@code Object obj} holds its absolute path</li>
         * <li>{@link #MESSAGE_LOADER_PATCHFILE_FAILED}: patch file download failed, {@code Object obj} holds the exception</li>
         *
         * @param msg
         */
        @Override
        public void handleMessage(Message msg) {
            // Each case unwraps msg.obj into the type its sender posted: a RemotePatchInfo, a
            // version String, a Throwable or a file path.
            switch (msg.what) {
                // success to get remote patch info
                // obtain message with {@code RemotePatchInfo} instance as obj
                case MESSAGE_LOADER_PATCHINFO_SUCCESS:
                    RemotePatchInfo patchInfo = (RemotePatchInfo) msg.obj;
                    if (listener != null) {
                        listener.onLoaderPatchInfoSuccess(patchInfo.patchMD5, patchInfo.patchURL);
                    }
                    break;
                // patch info 的版本是老的
                case MESSAGE_LOADER_NONEW_PATCH:
                    if (listener != null) {
                        listener.onNoNewPatch(appVersion);
                    }
                    break;
                // 没找到
                case MESSAGE_LOADER_NOTFOUND_PATCH:
                    if (listener != null) {
                        // msg.obj here is the appVersion string posted by updatePatchFromNetwork.
                        listener.onNoPatchFound((String) msg.obj);
                    }
                    break;
                case MESSAGE_LOADER_PATCHINFO_FAILED:
                    // failed to get remote patch info
                    Throwable e = (Throwable) msg.obj;
                    if (listener != null) {
                        listener.onLoaderPatchInfoFailed(e);
                    }
                    break;
                case MESSAGE_LOADER_PATCHFILE_SUCCESS:
                    if (listener != null) {
                        listener.onLoaderPatchSuccess((String) msg.obj);
                    }
                    break;
                case MESSAGE_LOADER_PATCHFILE_FAILED:
                    Throwable t = (Throwable) msg.obj;
                    if (listener != null) {
                        listener.onLoaderPatchFailed(t);
                    }
                    break;
                case MESSAGE_LOADER_PATCHFILE_START:
                    if (listener != null) {
                        listener.onLoadPatchFileStart();
                    }
                    break;
                case MESSAGE_LOADER_PATCHINFO_START:
                    if (listener != null) {
                        listener.onLoadPatchInfoStart();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This method request the server to get the info of patches.
     */
    private void updatePatchFromNetwork() {
        // Returns at once on the main thread, where Android forbids network I/O; the worker thread
        // started by loadPatchFromNetwork passes this check.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
        // Reachability is judged by resolving the info server's host name; if that fails, nothing
        // is posted and the fetch ends quietly.
        if (!isInternetAvailable())
            return;
        // This code is for getting the patch info from server
        handler.obtainMessage(MESSAGE_LOADER_PATCHINFO_START).sendToTarget();
        // requestPatchInfo has already posted its own success or failure message before it
        // returns.
        PatchDownLoader.RemotePatchInfo patchInfo = requestPatchInfo();

        // Null means the request failed, and that failure was already reported to the listener.
        if (patchInfo == null) {
            return;
        }
        // patch does not needed to update
        if (patchInfo != null && NO_PATCH.equals(patchInfo.patchMD5)) {
            // Example: the server replies {"items":[]}, so patchMD5 is NOPATCH, and the listener's
            // onNoPatchFound receives appVersion.
            handler.obtainMessage(MESSAGE_LOADER_NOTFOUND_PATCH, appVersion).sendToTarget();
        } else {
            // Example: stored "A" and server "B" means a download; stored "B" and server "B" means
            // MESSAGE_LOADER_NONEW_PATCH.
            if (checkIsPatchNeedUpdate(patchInfo.patchMD5)) {
                // update patch zip file
                updatePatchFileFormNet(patchInfo.patchMD5, patchInfo.patchURL);
            } else {
                // patch is in latest version, no need to update patch file
                handler.obtainMessage(MESSAGE_LOADER_NONEW_PATCH, appVersion).sendToTarget();
            }
            // The runnable's finally block clears this flag too, which covers the early returns
            // above.
            isLoadingPatchInfo = false;
        }
    }

    /**
     * Returns true only if the host of the info URL resolves; any exception, such as a DNS
     * failure, is printed and gives false. It blocks while resolving, so it belongs off the main
     * thread.
     */
    public boolean isInternetAvailable() {
        boolean result = false;
        try {
            InetAddress ipAddr = InetAddress.getByName(new URL(GETPATCHINFO_URL).getHost());
            if (!ipAddr.toString().equals("")) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Stops updatePatchFileFormNet from being re-entered while a download is running.
     */
    private boolean isLoadingPatchFile = false;
    private volatile boolean isLoadingPatchInfo = false;

    /**
     * Runs the whole fetch on its own thread, and the finally block resets isLoadingPatchInfo even
     * if updatePatchFromNetwork throws.
     */
    private Runnable loaderPatchInfoRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                updatePatchFromNetwork();
            } finally {
                isLoadingPatchInfo = false;
            }
        }
    };

    /**
     * The MD5 is saved only after requestPatchZip reports success, so a failed download keeps the
     * old value and the next check retries it.
     */
    public void updatePatchFileFormNet(String patchMd5, String patchUrl) {
        if (!isLoadingPatchFile) {
            isLoadingPatchFile = true;
            boolean result = requestPatchZip(patchUrl);
            if (result) {
                // The preferences name and key must match those in checkIsPatchNeedUpdate, or
                // every check would see no stored MD5 and download again.
                SharedPreferences preferences = mContext.getSharedPreferences("ledefix", Context.MODE_PRIVATE);
                preferences.edit().putString("patch_md5", patchMd5).commit();
            }
            isLoadingPatchFile = false;
        }
    }

    /**
     * This method request the server to get the info of patches.
     *
     * @return Patches information which are tested to be latest
     */
    private RemotePatchInfo requestPatchInfo() {
        RemotePatchInfo patchInfo = null;
        HttpURLConnection urlConnection = null;
        // Builds a GET query such as ?appCode=<appCode>&curAppVersion=<appVersion> on the info
        // URL.
        String urlString = GETPATCHINFO_URL + "?appCode=" + appCode + "&curAppVersion=" + appVersion;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(10000);
            urlConnection.connect();

            // A response other than HTTP 200 is reported as an IOException carrying the status
            // code, and the method then returns null.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String response = Utils.getStringFromStream(urlConnection.getInputStream());
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }

                PatchLog.i("appbi response is : " + response);
                // The body must be a JSON object with an "items" array; if it is missing, org.json
                // throws, the catch block reports failure, and null is returned.
                JSONObject result = new JSONObject(response);
                JSONArray items = null;
                if (result != null) {
                    items = result.getJSONArray("items");
                }

                patchInfo = new RemotePatchInfo();
                // Only the first item is used, and its patchZipMD5 value is trimmed so that
                // surrounding whitespace does not break the comparison with the stored MD5.
                if (items != null && items.length() > 0) {
                    patchInfo.patchMD5 = items.getJSONObject(0).getString("patchZipMD5").trim();
                    patchInfo.patchURL = items.getJSONObject(0).getString("patchZipUrl");
                } else {
                    patchInfo.patchMD5 = NO_PATCH;
                    patchInfo.patchURL = "";
                }
                // get patch info, pass it on as a {@code RemotePatchInfo}
                handler.obtainMessage(MESSAGE_LOADER_PATCHINFO_SUCCESS, patchInfo).sendToTarget();
            } else {
                handler.obtainMessage(MESSAGE_LOADER_PATCHINFO_FAILED, new IOException("HTTP " + urlConnection.getResponseCode())).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.obtainMessage(MESSAGE_LOADER_PATCHINFO_FAILED, e).sendToTarget();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Null whenever an exception or non-200 status occurred; otherwise an object that has
        // already been posted as MESSAGE_LOADER_PATCHINFO_SUCCESS.
        return patchInfo;
    }


    /**
     * @param patchMD5 the md5 value of patches which is tested to be latest
     *                 <p>
     *                 it will query shared-preference to check whether it needs to updating patch.
     * @return check whether patch needs to update.
     * true, need to update; otherwise, not.
     */
    private boolean checkIsPatchNeedUpdate(String patchMD5) {
        // Example: nothing stored yet gives null and true; a stored value equal to patchMD5 gives
        // false.
        SharedPreferences preferences = mContext.getSharedPreferences("ledefix", Context.MODE_PRIVATE);
        String oldPatchMD5 = preferences.getString("patch_md5", null);
        if (oldPatchMD5 == null || !(oldPatchMD5.equals(patchMD5))) {
            return true;
        }
        return false;
    }

    /**
     * This method request the server to download latest patch zip
     *
     * @return whether the patch zip file was downloaded
     */
    private boolean requestPatchZip(String patchURL) {
        boolean success = false;
        String filePath = null;
        // The start event is posted before the URL is parsed.
        handler.obtainMessage(MESSAGE_LOADER_PATCHFILE_START).sendToTarget();
        long cur = System.currentTimeMillis();

        try {
            URL url = new URL(patchURL);
            String file = url.getPath();
            // The file name is the last path segment, for example "/p/fix.zip" gives "fix.zip".
            filePath = file.substring(file.lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
            // A URL that cannot be parsed returns false and posts no failure message to the
            // listener.
            return false;
        }
        // url with a timestamp parameter to avoid cache
        String downUrl = patchURL + (patchURL.contains("?") ? "&" : "?") + "v=" + cur;
        HttpURLConnection urlConnection = null;
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            File tmpPatchFile = new File(mPatchDir, filePath);
            // A file left from an earlier download with the same name is deleted, so the new bytes
            // do not mix with the old ones.
            if (tmpPatchFile.exists()) {
                tmpPatchFile.delete();
            }
            try {
                tmpPatchFile.createNewFile();
            } catch (IOException e) {
                // If the file cannot be created, the method returns false and sends no failure
                // message.
                return false;
            }
            fos = new FileOutputStream(tmpPatchFile);
            URL url = new URL(downUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // The connect timeout is 30 seconds here, against 10 seconds for the info request.
            urlConnection.setConnectTimeout(30000);
            urlConnection.connect();
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                byte[] buf = new byte[1024];
                int len;
                is = urlConnection.getInputStream();
                if (is != null) {
                    // Copies the body in 1024-byte chunks until read returns -1 at end of stream.
                    while ((len = is.read(buf)) != (-1)) {
                        fos.write(buf, 0, len);
                    }
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                // The result becomes true only after a 200 response whose body was fully written
                // and closed.
                success = true;

                // The absolute path goes to onLoaderPatchSuccess, which cleans old patches and
                // loads this one.
                handler.obtainMessage(MESSAGE_LOADER_PATCHFILE_SUCCESS, tmpPatchFile.getAbsolutePath()).sendToTarget();
            } else {
                fos.close();
                // On a non-200 status, the empty or partial file is removed before the failure is
                // reported.
                tmpPatchFile.delete();
                handler.obtainMessage(MESSAGE_LOADER_PATCHFILE_FAILED, new IOException("HTTP " + urlConnection.getResponseCode())).sendToTarget();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O error during the connection or copy is reported as
            // MESSAGE_LOADER_PATCHFILE_FAILED carrying the exception.
            handler.obtainMessage(MESSAGE_LOADER_PATCHFILE_FAILED, e).sendToTarget();
        } finally {
            // Releases the streams and the connection on every path, including the exception path
            // where the closes inside the try were skipped.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return success;
    }

    /**
     * Plain holder that carries the first item's MD5 and URL from requestPatchInfo to the Handler
     * and the caller; patchMD5 may hold the NO_PATCH sentinel.
     */
    private class RemotePatchInfo {
        String patchMD5;
        String patchURL;
    }
}
