package com.sydator.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.sydator.common.listener.DefaultInstallListener;
import com.sydator.common.log.PatchLog;

import java.io.File;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 补丁签名校验
 * <p>
 * A patch is an apk (a signed jar). Every entry outside META-INF must be signed, its content must
 * match its signature, and the signers must be exactly the certificates the app itself is signed
 * with. Anything else is refused: 601 when the patch is unsigned or its signature does not verify,
 * 602 when it is signed by someone other than the app.
 */
public class SignatureSecurityCheck {

    private Context mContext;
    private DefaultInstallListener installListener;

    public SignatureSecurityCheck(Context context, DefaultInstallListener installListener) {
        this.mContext = context;
        this.installListener = installListener;
    }

    /**
     * @return true only when the patch is signed with the app's own signature
     */
    public boolean verifySignature(File patchFile) {
        Set<String> patchCerts;
        try {
            patchCerts = getPatchCertificates(patchFile);
        } catch (Throwable e) {
            PatchLog.e("patch signature check failed", e);
            patchCerts = null;
        }
        if (patchCerts == null || patchCerts.isEmpty()) {
            installListener.signatureSecurityCheckFail(DefaultInstallListener.PATCH_SIGNATURE_CHECK_FAILED);
            return false;
        }
        Set<String> appCerts = getAppCertificates();
        if (appCerts.isEmpty() || !appCerts.equals(patchCerts)) {
            installListener.signatureSecurityCheckFail(DefaultInstallListener.PATCH_SIGNATURE_VERIFY_FAILED);
            return false;
        }
        PatchLog.i("patch signature verify success");
        return true;
    }

    /**
     * Reads every entry so the jar verifier checks its digest; returns null when any entry is
     * unsigned or the signers differ between entries.
     */
    private Set<String> getPatchCertificates(File patchFile) throws Exception {
        Set<String> certs = null;
        JarFile jarFile = new JarFile(patchFile, true);
        try {
            byte[] buffer = new byte[8192];
            Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                InputStream is = jarFile.getInputStream(entry);
                try {
                    while (is.read(buffer) != -1) {
                        // 读完整个条目才会校验摘要
                    }
                } finally {
                    is.close();
                }
                Certificate[] entryCerts = entry.getCertificates();
                if (entryCerts == null || entryCerts.length == 0) {
                    return null;
                }
                Set<String> entrySet = new HashSet<String>();
                for (Certificate cert : entryCerts) {
                    entrySet.add(Arrays.toString(cert.getEncoded()));
                }
                if (certs == null) {
                    certs = entrySet;
                } else if (!certs.equals(entrySet)) {
                    return null;
                }
            }
        } finally {
            jarFile.close();
        }
        return certs;
    }

    private Set<String> getAppCertificates() {
        Set<String> certs = new HashSet<String>();
        try {
            PackageInfo packageInfo = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures != null) {
                for (Signature signature : packageInfo.signatures) {
                    certs.add(Arrays.toString(signature.toByteArray()));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            PatchLog.e("app signature not found", e);
        }
        return certs;
    }
}
