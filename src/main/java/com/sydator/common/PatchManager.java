/*
 * Installs a runtime patch for the app and can undo it. init must run first: it sets the shared
 * static context, the loader class name and a nested folder tree under the app's files dir.
 * loadPatch compares the saved app version and patch ids, reports the result to the install
 * listener, then downloads a patch into apkPath. performLoadPatch verifies that file, unzips it,
 * checks its patch id and loads its dex. For each class the loader lists and marks with
 * ClassReplace, it points the original class's static $ledeIncementalChange field at an instance
 * of the patch class. cleanPatch sets those fields back to null and deletes the files and saved
 * preferences.
 */
package com.sydator.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sydator.common.annotation.ClassReplace;
import com.sydator.common.listener.DefaultInstallListener;
import com.sydator.common.listener.DefaultPatchLoaderListener;
import com.sydator.common.log.PatchLog;
import com.sydator.common.utils.PatchDownLoader;
import com.sydator.common.utils.SignatureSecurityCheck;
import com.sydator.common.utils.Utils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Field;

/**
 * ##########热修复管理器###########
 */
public class PatchManager {

    /**
     * Name of the preferences file. APPVERSION holds the app version that was last patched:
     * performLoadPatch writes it and cleanPatch clears it, along with SP_PATCH_MD5.
     */
    public static final String SP_NAME = "ledefix";
    public static final String APPVERSION = "app_version";
    public static final String SP_PATCH_MD5 = "patch_md5";
    /**
     * Root of the folder tree under getFilesDir(). init nests DEX_SRC inside it and PATCH inside
     * that, giving files/ledepatch/dex_src/patch.
     */
    private static final String DIR = "ledepatch";
    //解压之后的dex文件路径
    private static final String DEX_SRC = "dex_src";
    //patch文件夹
    private static final String PATCH = "patch";
    //当前application 版本
    private static String appVersion;
    //当前application code
    private static String appCode;
    /**
     * Static state set by init and read by every other method, so calling anything before init
     * leaves these null.
     */
    private static Context mContext;
    //补丁加载器的类名
    private static String appPatchLoaderName;
    //下载外网的补丁目录
    private static File apkPath;
    //解压之后的文件目录
    private static File apkUnzipPath;
    //dex 优化输出目录
    private static File optDexPath;
    /**
     * Kept after a successful load so cleanPatch can load the same AbstractPatchLoader again and
     * find which classes to reset.
     */
    private DexClassLoader dexClassLoader;
    private static PatchManager instance = new PatchManager();
    /**
     * Set true only after performLoadPatch finishes and false by cleanPatch; while true, loadPatch
     * does nothing.
     */
    private boolean isLoadded;
    private DefaultPatchLoaderListener loaderListener;
    private DefaultInstallListener installListener;

    /**
     * Default listeners mean listener calls never hit null, and the setters ignore null for the
     * same reason.
     */
    private PatchManager() {
        installListener = new DefaultInstallListener();
        loaderListener = new DefaultPatchLoaderListener();
    }

    public static PatchManager getInstance() {
        return instance;
    }

    /**
     * 初始化路径
     */
    public void init(Context context, String appVersion, String appCode, String applicationPackage) {
        mContext = context;
        this.appCode = appCode;
        this.appVersion = appVersion;
        // For example, the package "com.example.app" gives "com.example.app.AppPatchLoaderImpl";
        // the patch dex must contain this class.
        appPatchLoaderName = applicationPackage + ".AppPatchLoaderImpl";
        apkPath = new File(mContext.getFilesDir(), DIR);
        if (!apkPath.exists()) {
            apkPath.mkdirs();
        }
        // Because these folders are nested, cleanPatchFile skips directories and deletes only
        // plain files at each level.
        apkUnzipPath = new File(apkPath.getAbsolutePath(), DEX_SRC);
        if (!apkUnzipPath.exists()) {
            apkUnzipPath.mkdirs();
        }
        optDexPath = new File(apkUnzipPath.getAbsolutePath(), PATCH);
        if (!optDexPath.exists()) {
            optDexPath.mkdirs();
        }

    }

    /**
     * 加载补丁，将从网络下载补丁到内置路径
     */
    public void loadPatch() {
        try {
            // Skips the check and the download when init has not set the loader name or a patch is
            // already loaded.
            if (!TextUtils.isEmpty(appPatchLoaderName) && !isLoadded) {
                installListener.onPatchCheckStart();
                SharedPreferences patchSp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                String lastAppVersion = patchSp.getString(APPVERSION, null);
                String patchId = getAppPatchId();
                String currentPatchId = getPatchId();
                // A missing saved version gives NO_PATCH, a different version gives
                // OTHER_VERSION_PATCH, matching ids give SAME_PATCHID and anything else gives
                // OTHER_PATCHID. Only the listener sees this result.
                if (lastAppVersion == null) {
                    installListener.onPatchCheckResult(DefaultInstallListener.PATCH_CHECK_NO_PATCH, appVersion, lastAppVersion, patchId, currentPatchId);
                } else if (!appVersion.equals(lastAppVersion)) {
                    //发现app升级
                    installListener.onPatchCheckResult(DefaultInstallListener.PATCH_CHECK_OTHER_VERSION_PATCH, appVersion, lastAppVersion, patchId, currentPatchId);
                } else if (appVersion.equals(lastAppVersion) && patchId.equals(currentPatchId)) {
                    //patchId 未变化
                    installListener.onPatchCheckResult(DefaultInstallListener.PATCH_CHECK_SAME_VERSION_SAME_PATCHID, appVersion, lastAppVersion, patchId, currentPatchId);
                } else {
                    //发现patchId有变化
                    installListener.onPatchCheckResult(DefaultInstallListener.PATCH_CHECK_SAME_VERSION_OTHER_PATCHID, appVersion, lastAppVersion, patchId, currentPatchId);
                }
                //从网络下载补丁
                PatchDownLoader patchDownLoader = new PatchDownLoader(mContext, appVersion, appCode, loaderListener, apkPath);
                // The download runs whichever check result was reported, with apkPath as its
                // target folder.
                patchDownLoader.loadPatchFromNetwork();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Every failure, including the manifest lookup in getAppPatchId, goes to patchFailed.
            e.printStackTrace();
            installListener.patchFailed(e);
        } catch (Exception e) {
            e.printStackTrace();
            installListener.patchFailed(e);
        } catch (Throwable e) {
            e.printStackTrace();
            installListener.patchFailed(e);
        }
    }

    private String getAppPatchId() throws PackageManager.NameNotFoundException {
        // Reads the PATCH_ID meta-data from the installed app's manifest and falls back to
        // "unKnown" when it is absent.
        ApplicationInfo appInfo = mContext.getPackageManager()
                .getApplicationInfo(mContext.getPackageName(),
                        PackageManager.GET_META_DATA);
        String patchId = null;
        if (appInfo != null && appInfo.metaData != null) {
            patchId = appInfo.metaData.getString("PATCH_ID");
        }
        if (patchId == null) {
            patchId = "unKnown";
        }
        return patchId;
    }

    /**
     * Takes the text after the first underscore of the first file in the unzip folder whose name
     * starts with "patchid": "patchid_42" gives "42". The fallback differs from getAppPatchId's
     * "unKnown", so two missing ids never count as equal.
     */
    private String getPatchId() {
        String currentPatchId = "unKnownPatchId";
        if (apkUnzipPath != null) {
            File files[] = apkUnzipPath.listFiles();
            for (File file : files) {
                if (file.getName().startsWith("patchid")) {
                    currentPatchId = file.getName().split("_")[1];
                    break;
                }
            }
            if (currentPatchId == null)
                currentPatchId = "unKnownPatchId";
        }
        return currentPatchId;
    }

    /**
     * 清空本地补丁
     */
    private void cleanPatchFile(String usingPath) {
        // usingPath is compared with absolute paths, so a caller can keep the file in use. Every
        // plain file in the unzip and dex-output folders is deleted.
        for (File file : apkPath.listFiles()) {
            if (!file.isDirectory() && !file.getAbsolutePath().equals(usingPath)) {
                file.delete();
            }
        }
        for (File file : apkUnzipPath.listFiles()) {
            if (!file.isDirectory()) {
                file.delete();
            }
        }
        File files[] = optDexPath.listFiles();
        for (File file : files) {
            if (!file.isDirectory()) {
                file.delete();
            }
        }
        PatchLog.i("clean patch files success ");

    }

    /**
     * 清除已加载的补丁和本地补丁文件
     */
    public void cleanPatch(String usingPath) {
        try {
            // Undoes the patch only if one was loaded in this process. It asks the same loader for
            // its class list and sets each target field to null.
            if (isLoadded && dexClassLoader != null) {
                AbstractPatchLoader applicationCreate = (AbstractPatchLoader) Class.forName(appPatchLoaderName, true, dexClassLoader).newInstance();
                String[] needtoFixs = applicationCreate.getPatchedClasses();
                for (String needtoFix : needtoFixs) {
                    Class<?> clazz = dexClassLoader.loadClass(needtoFix);
                    ClassReplace classReplace = clazz.getAnnotation(ClassReplace.class);
                    if (classReplace != null) {
                        Class rawClass = classReplace.toFixClass();
                        Class<?> originalClazz = getClass().getClassLoader().loadClass(rawClass.getName());
                        Field field = originalClazz.getDeclaredField("$ledeIncementalChange");
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
                isLoadded = false;
                PatchLog.i("clean loadded patch success ");
            }
            // Files and saved values are cleared even when nothing was loaded. Without APPVERSION,
            // the next loadPatch reports NO_PATCH.
            cleanPatchFile(usingPath);
            //清空已经打过补丁的版本号
            mContext.getSharedPreferences(PatchManager.SP_NAME, Context.MODE_PRIVATE).edit().putString(PatchManager.APPVERSION, null).commit();
            //清空当前md5
            mContext.getSharedPreferences(PatchManager.SP_NAME, Context.MODE_PRIVATE).edit().putString(PatchManager.SP_PATCH_MD5, null).commit();
            PatchLog.i("clean patch success ");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 修复app执行方法
     */
    public void performLoadPatch() {
        try {
            installListener.onPatchServiceStart();
            File patchFile = null;
            // Uses the first .apk or .dex that listFiles returns, and that order is not defined.
            for (File file : apkPath.listFiles()) {
                if (file.getName().endsWith(".apk") || file.getName().endsWith(".dex")) {
                    patchFile = file;
                    break;
                }
            }
            if (patchFile == null) {
                installListener.findPatchFileFail(apkPath.getAbsolutePath());
                return;
            }
            PatchLog.i("start  SignatureSecurityCheck");
            SignatureSecurityCheck signatureCheck = new SignatureSecurityCheck(mContext, installListener);
            // A failed signature check stops the load before anything is unzipped.
            boolean isvalid = signatureCheck.verifySignature(patchFile);
            if (!isvalid) {
                return;
            }
            PatchLog.i("start unzip  apkFile");
            try {
                Utils.unZip(patchFile.getAbsolutePath(), apkUnzipPath.getAbsolutePath());
            } catch (Exception e) {
                installListener.unzipPatchFileFail();
                return;
            }
            // The id check comes after unzipping because getPatchId reads the extracted "patchid"
            // file. A mismatch stops the load before any dex is opened.
            String patchId = getAppPatchId();
            String currentPatchId = getPatchId();
            if (!patchId.equals(currentPatchId)) {
                installListener.checkPatchIdFail(patchId, currentPatchId);
                return;
            }
            String dexPath = null;
            // Only the first .dex found in the unzip folder is loaded.
            for (File file : apkUnzipPath.listFiles()) {
                //提取解压后的dex路径
                if (file.getName().endsWith(".dex")) {
                    dexPath = apkUnzipPath.getAbsolutePath() + "/" + file.getName();
                    break;
                }
            }
            if (TextUtils.isEmpty(dexPath)) {
                installListener.findDexFileFailFail(apkUnzipPath.getAbsolutePath());
                return;
            }
            // Empties the dex output folder so optimized output from an earlier patch is not
            // reused.
            for (File file : optDexPath.listFiles()) {
                //去掉之前打的补丁
                file.delete();
            }
            //初始化DexClassLoader
            dexClassLoader = new DexClassLoader(dexPath, optDexPath.getAbsolutePath(), null, getClass().getClassLoader());
            // The new loader's parent is this class's loader, so patch classes can resolve app
            // classes. The loader class is initialized as it is loaded.
            AbstractPatchLoader applicationCreate = (AbstractPatchLoader) Class.forName(appPatchLoaderName, true, dexClassLoader).newInstance();
            String[] needtoFixs = applicationCreate.getPatchedClasses();
            for (String needtoFix : needtoFixs) {
                //从补丁dex中加载的class
                Class<?> clazz = dexClassLoader.loadClass(needtoFix);
                // Listed classes without ClassReplace are loaded but not installed.
                ClassReplace classReplace = clazz.getAnnotation(ClassReplace.class);
                if (classReplace != null) {
                    //实例化新的dex中要替换的class
                    Object newInstance = clazz.newInstance();
                    // The target is loaded again through the app's own loader, so the field set
                    // below belongs to the running class and not to any copy in the patch dex.
                    Class rawClass = classReplace.toFixClass();
                    //通过全路径获取原来的加载class 对象
                    Class<?> originalClazz = getClass().getClassLoader().loadClass(rawClass.getName());
                    //静态IncementalChange 变量名的值赋值为current dex 的class实例
                    Field field = originalClazz.getDeclaredField("$ledeIncementalChange");
                    // The field is set with a null receiver, so it must be static on the original
                    // class.
                    field.setAccessible(true);
                    //源码class的IncementalChange 变量指向dex中的同名clazz 的实例
                    field.set(null, newInstance);
                    installListener.patchTargetClass(rawClass.getName());
                }
            }
            //标记当前patch 已经加载
            isLoadded = true;
            //保存已经打过补丁的版本号
            mContext.getSharedPreferences(PatchManager.SP_NAME, Context.MODE_PRIVATE).edit().putString(PatchManager.APPVERSION, appVersion).commit();
            // Success is reported only after every listed class has been installed and the version
            // has been saved.
            installListener.patchSuccess();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            installListener.patchFailed(e);
        } catch (InstantiationException e) {
            e.printStackTrace();
            installListener.patchFailed(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            installListener.patchFailed(e);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            installListener.patchFailed(e);
        } catch (Exception e) {
            e.printStackTrace();
            installListener.patchFailed(e);
        } catch (Throwable e) {
            e.printStackTrace();
            installListener.patchFailed(e);
        }

    }

    public DefaultPatchLoaderListener getLoaderListener() {
        return loaderListener;
    }

    /**
     * 提供修复补丁进度的监听器
     */
    public void setLoaderListener(DefaultPatchLoaderListener loaderListener) {
        // A null argument keeps the current listener.
        if (loaderListener != null)
            this.loaderListener = loaderListener;
    }

    public DefaultInstallListener getInstallListener() {
        return installListener;
    }

    /**
     * 提供安装补丁进度的监听器
     */
    public void setInstallListener(DefaultInstallListener installListener) {
        if (installListener != null)
            this.installListener = installListener;
    }

    /**
     * 是否打开日志,release 版本一律请设置false
     */
    public void isDebug(boolean isShow) {
        // Sets a static flag on PatchLog, so it affects all logging from this library.
        PatchLog.isLogOpen = isShow;
    }
}
