/*
 * Logs each stage of checking and installing a local patch and acts on check results through the
 * PatchManager singleton. onPatchCheckResult matches codes 603–606: on a version or patch-id
 * mismatch it clears the local patch, and on a full match it loads the existing patch at once.
 * signatureSecurityCheckFail matches 601–602. Any other code falls to a default branch that does
 * nothing.
 */
package com.sydator.common.listener;

import com.sydator.common.PatchManager;
import com.sydator.common.log.PatchLog;

public class DefaultInstallListener implements PactchInstallListener {
    /**
     * Codes 603–606 are the only values onPatchCheckResult acts on, and they reach it as its
     * errorCode argument.
     */
    public static final int PATCH_CHECK_NO_PATCH = 603;//there is no any patch local
    public static final int PATCH_CHECK_OTHER_VERSION_PATCH = 604;//there is old patch local with different version
    public static final int PATCH_CHECK_SAME_VERSION_SAME_PATCHID = 605;//there is old patch local with the same version and the same patchid
    public static final int PATCH_CHECK_SAME_VERSION_OTHER_PATCHID = 606;//there is old patch local with the same version,but  patchid is different

    /**
     * Codes that signatureSecurityCheckFail turns into error logs; any other code is ignored
     * there.
     */
    public static final int PATCH_SIGNATURE_CHECK_FAILED = 601;
    public static final int PATCH_SIGNATURE_VERIFY_FAILED = 602;


    @Override
    public void onPatchCheckStart() {
        PatchLog.i("start check local patch  ");
    }

    @Override
    public void onPatchCheckResult(int errorCode, String version, String oldVersion, String currentPatchId, String oldPatchId) {
        // Only the two mismatch branches clean the local patch, and only the same-version, same-id
        // branch loads one, so each call does at most one PatchManager action.
        switch (errorCode) {
            case PATCH_CHECK_NO_PATCH:
                PatchLog.i("there is no any patch local ");
                PatchLog.i("check for patch with version : " + version);
                break;
            case PATCH_CHECK_OTHER_VERSION_PATCH:
                PatchLog.i("there is old patch local with different version :" + oldVersion + ", curversion is " + version);
                PatchLog.i("clean pacth local  ");
                // The local patch was built for another app version, so it is cleared through
                // PatchManager with a null argument and nothing is loaded in this branch.
                PatchManager.getInstance().cleanPatch(null);
                PatchLog.i("check for new version ");
                break;
            case PATCH_CHECK_SAME_VERSION_SAME_PATCHID:
                PatchLog.i("there is old patch local with  same version : " + version + " and same patchId : " + currentPatchId);
                //直接load
                PatchLog.i("load old patch first ");
                // Version and patch id both match, so the patch already on disk is loaded right
                // away without cleaning, before any update check.
                PatchManager.getInstance().performLoadPatch();
                PatchLog.i("check for update ");
                break;
            case PATCH_CHECK_SAME_VERSION_OTHER_PATCHID:
                PatchLog.i("there is old patch local with  same version : " + version);
                PatchLog.i("but patchId is different oldPatchId is : " + oldPatchId + ", appPatchId is " + currentPatchId);
                PatchLog.i("clean pacth local  ");
                // Same app version but a different patch id, so the local patch is cleared with a
                // null argument, as in the version-mismatch branch, and not loaded.
                PatchManager.getInstance().cleanPatch(null);
                PatchLog.i("check for update ");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPatchServiceStart() {
        PatchLog.i("start patch!!!  ");
    }

    @Override
    public void findPatchFileFail(String where) {
        // The where argument is the location that was searched, and it goes into the error log as
        // given.
        PatchLog.e("error: not found any apk/dex pathfile in  " + where);
    }

    @Override
    public void signatureSecurityCheckFail(int errorCode) {
        switch (errorCode) {
            case PATCH_SIGNATURE_CHECK_FAILED:
                PatchLog.e("error: signature check failed");
                break;
            case PATCH_SIGNATURE_VERIFY_FAILED:
                PatchLog.e("error: signature verify failed, the patch file should user the same signature with app");
                break;
            default:
                break;
        }
    }

    @Override
    public void unzipPatchFileFail() {
        PatchLog.e("error: unzipPatchFileFail");
    }

    @Override
    public void findDexFileFailFail(String where) {
        PatchLog.e("error: not found any .dex file in  " + where);
    }

    @Override
    public void checkPatchIdFail(String appPatchId, String currentPatchId) {
        PatchLog.e("error: check patchid fail , appPatchId is  " + appPatchId + ", but currentpatchid is " + currentPatchId);
    }

    @Override
    public void patchTargetClass(String className) {
        PatchLog.i("patching  class  " + className);
    }

    @Override
    public void patchSuccess() {
        PatchLog.i("patch  sucess!!!!  ");
    }

    @Override
    public void patchFailed(Exception e) {
        PatchLog.e("patch  failed!!!!  ", e);
    }

    @Override
    public void patchFailed(Throwable e) {
        // Both patchFailed overloads log the same message along with the exception.
        PatchLog.e("patch  failed!!!!  ", e);
    }
}
