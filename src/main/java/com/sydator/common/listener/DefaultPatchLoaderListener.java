/*
 * Receives download events from PatchDownLoader, logs them, and drives PatchManager in two cases.
 * When the server has no patch for this app version, the local patch is cleared. When a file has
 * been downloaded, old patches are cleaned with that file passed in and the newest patch is
 * loaded. PatchDownLoader calls these methods through its Handler, so they run on the thread that
 * built the downloader.
 */
package com.sydator.common.listener;

import com.sydator.common.PatchManager;
import com.sydator.common.log.PatchLog;

public class DefaultPatchLoaderListener implements PatchLoaderLinstener {
    @Override
    public void onLoadPatchInfoStart() {
        PatchLog.i("start load patch info from net ");
    }

    @Override
    public void onLoadPatchFileStart() {
        PatchLog.i("start load patch file  ");
    }

    @Override
    public void onNoNewPatch(String version) {
        PatchLog.i("there is no new patch ");
    }

    @Override
    public void onNoPatchFound(String version) {
        PatchLog.i("get patchinfo sucess,but there is no patch with version " + version);
        PatchLog.i("clean local patch for that the local patch is Expired");
        // The server answered but has no patch for this version, so any local patch is treated as
        // expired and cleared with a null argument.
        PatchManager.getInstance().cleanPatch(null);
    }

    @Override
    public void onLoaderPatchSuccess(String file) {
        // Cleaning runs before performLoadPatch, and the downloaded file's path is passed to
        // cleanPatch, so the load that follows works on the freshly downloaded patch.
        PatchLog.i("get patch file success : " + file);
        //清除掉旧有的补丁
        PatchManager.getInstance().cleanPatch(file);
        //重新load最新的补丁
        PatchManager.getInstance().performLoadPatch();
    }

    @Override
    public void onLoaderPatchFailed(Throwable errorString) {
        PatchLog.i("get patch file failed : ");
    }

    @Override
    public void onLoaderPatchInfoSuccess(String patchMD5, String patchURL) {
        PatchLog.i("get patch info success ,  patchMd5 is " + patchMD5 + " ,  patchUrl is " + patchURL);
    }

    @Override
    public void onLoaderPatchInfoFailed(Throwable errorString) {
        PatchLog.i("get patch info failed : ", errorString);
    }
}
