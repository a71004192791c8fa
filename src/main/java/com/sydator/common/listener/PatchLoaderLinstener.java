package com.sydator.common.listener;

/**
 * 补丁下载 监听器
 */
interface PatchLoaderLinstener {
    /**
     * 开始搜索补丁  patch load info
     */
    void onLoadPatchInfoStart();
    /**
     * 开始下载补丁文件  download patch file
     */
    void onLoadPatchFileStart();

    /**
     * 无需更新
     *
     * @param version
     */
    void onNoNewPatch(String version);

    /**
     * 补丁版本无效  NO_PATCH
     * @param version   当前app的版本
     */
    void onNoPatchFound(String version);

    void onLoaderPatchSuccess(String file);

    void onLoaderPatchFailed(Throwable e);

    void onLoaderPatchInfoSuccess(String patchMD5, String patchURL);

    void onLoaderPatchInfoFailed(Throwable e);

}
