package com.sydator.common.listener;

/**
 * 补丁应用监听器
 */
interface PactchInstallListener {
    /**
     * 开始检查补丁 patch check
     */
    void onPatchCheckStart();

    /**
     * @param errorCode
     * @param version       当前app 的版本
     * @param oldVersion    不一致旧补丁的版本
     * @param appPatchId    当前app的补丁的版本
     * @param currentPathId 当前已经存在的补丁的版本
     */
    void onPatchCheckResult(int errorCode, String version, String oldVersion, String appPatchId, String currentPathId);

    void onPatchServiceStart();

    void findPatchFileFail(String dir);

    void signatureSecurityCheckFail(int errorCode);

    void unzipPatchFileFail();

    void findDexFileFailFail(String dir);

    /**
     * @param appPatchId    当前app的补丁版本
     * @param patchPathId   即将应用的补丁版本
     */
    void checkPatchIdFail(String appPatchId, String patchPathId);

    void patchTargetClass(String clsName);

    void patchSuccess();

    void patchFailed(Exception e);

    void patchFailed(Throwable e);
}
