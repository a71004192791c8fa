/*
 * Checks that PatchManager loads a patch only when its signature matches the app's, using keys
 * made at run time with the JDK's keytool and jarsigner. setUp makes the app's key, writes its
 * certificate into the shadowed PackageInfo, sets PATCH_ID 7 and clears Target's patch field. It
 * then initialises PatchManager and installs a listener that records each outcome as a string.
 * Each test builds small jar patches and may sign them or alter them afterwards. load() puts one
 * patch alone in the patch folder, runs performLoadPatch and expects exactly one listener event.
 */
package com.sydator.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.sydator.common.annotation.ClassReplace;
import com.netease.silver.AppTestRunner;
import com.sydator.common.listener.DefaultInstallListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

/**
 * The app's start asks the stand-in for its patch, and with none offered keeps none. A patch is
 * loaded only when it is signed with the app's own certificate. The test makes its own keys; the app's
 * signature is set to the first one.
 */
@RunWith(AppTestRunner.class)
public class PatchVerificationTest {

    /**
     * Holds the built jars and keystores; they are removed after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    /**
     * Filled by the listener; load() clears it before each run.
     */
    private final List<String> events = new ArrayList<String>();
    private File appKey;

    /** The app class the patch stands in for. */
    public static class Target {
        /**
         * A successful load sets this to an instance of the patch class; setUp clears it so one
         * test's patch cannot carry into the next.
         */
        static LedeIncementalChange $ledeIncementalChange;
    }

    /**
     * ClassReplace ties this patch to Target, and AppPatchLoaderImpl lists it, which is how a
     * valid patch ends up in Target's field.
     */
    @ClassReplace(toFixClass = Target.class)
    public static class FixPatch implements LedeIncementalChange {
        @Override
        public boolean isNeedPatch(Object target, int methodId, Object[] args) {
            // Claims every method and returns null: the tests check only that the patch is
            // installed, not that it is called.
            return true;
        }

        @Override
        public Object accessDispatch(Object target, int methodId, Object... args) {
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        appKey = keystore("app");
        // The keystore is read back to take the certificate under alias "k"; its encoded bytes
        // become the app's single signature, which patch signers are compared against.
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(new FileInputStream(appKey), "secret".toCharArray());
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(ks.getCertificate("k").getEncoded())};
        info.applicationInfo.metaData = new Bundle();
        // The same number as the patchid_7 entry that every built patch contains.
        info.applicationInfo.metaData.putString("PATCH_ID", "7");
        Target.$ledeIncementalChange = null;

        // The last argument names this test package.
        PatchManager.getInstance().init(app, "1.0", "test", "com.sydator.common");
        PatchManager.getInstance().setInstallListener(new DefaultInstallListener() {
            @Override
            public void signatureSecurityCheckFail(int errorCode) {
                events.add("refused " + errorCode);
            }

            @Override
            public void checkPatchIdFail(String appPatchId, String currentPatchId) {
                events.add("patch id " + currentPatchId);
            }

            @Override
            public void patchSuccess() {
                events.add("loaded");
            }

            @Override
            public void patchFailed(Throwable e) {
                events.add("failed " + e);
            }
        });
    }

    @Test
    public void theStartAsksForThePatchAndWithNoneOfferedDropsAPatchLeftFromBefore() throws Exception {
        // left by an earlier run; the start's answer is handled once the main looper runs
        final File old = new File(app.getFilesDir(), "ledepatch/old.apk");
        assertTrue(old.createNewFile());
        // await pumps the main looper so the start's reply is handled; the test passes once the
        // file is gone, within 10 s.
        AppTestRunner.await(() -> !old.exists());
        assertFalse(old.exists());
    }

    @Test
    public void patchesNotSignedByTheAppAreRefusedAndNotUnpacked() throws Exception {
        File unsigned = patch("unsigned.apk");
        // As asserted, an unsigned jar, a tampered jar and a file that is not a jar all give 601,
        // while a jar validly signed by another key gives 602.
        assertEquals("refused 601", load(unsigned));

        File otherSigner = sign(patch("other.apk"), keystore("other"));
        assertEquals("refused 602", load(otherSigner));

        File tampered = tamper(sign(patch("tampered.apk"), appKey));
        assertEquals("refused 601", load(tampered));

        File bareDex = tmp.newFile("classes.dex");
        assertEquals("refused 601", load(bareDex));

        // No refusal installed the patch or unpacked it into dex_src.
        assertNull(Target.$ledeIncementalChange);
        File unzipDir = new File(app.getFilesDir(), "ledepatch/dex_src");
        assertFalse(new File(unzipDir, "patchid_7").exists());
    }

    @Test
    public void aPatchSignedWithTheAppsKeyIsLoaded() throws Exception {
        assertEquals("loaded", load(sign(patch("good.apk"), appKey)));
        assertTrue(Target.$ledeIncementalChange instanceof FixPatch);
    }

    /** Puts the file alone in the patch folder, runs the load and returns what the listener heard. */
    private String load(File patchFile) throws Exception {
        File dir = new File(app.getFilesDir(), "ledepatch");
        // Files from an earlier load are removed so performLoadPatch sees only this one;
        // subfolders such as dex_src stay.
        for (File f : dir.listFiles()) {
            if (f.isFile()) {
                f.delete();
            }
        }
        copy(patchFile, new File(dir, patchFile.getName()));
        events.clear();
        PatchManager.getInstance().performLoadPatch();
        // The message shows everything heard when the count is not one.
        assertEquals(events.toString(), 1, events.size());
        return events.get(0);
    }

    /**
     * An empty patchid_7 marker and a classes.dex with a few bytes, enough for jarsigner to digest
     * and sign.
     */
    private File patch(String name) throws Exception {
        File file = tmp.newFile(name);
        JarOutputStream jar = new JarOutputStream(new FileOutputStream(file));
        jar.putNextEntry(new JarEntry("patchid_7"));
        jar.closeEntry();
        jar.putNextEntry(new JarEntry("classes.dex"));
        jar.write("dex".getBytes("utf-8"));
        jar.closeEntry();
        jar.close();
        return file;
    }

    /** A copy whose classes.dex no longer matches its signed digest. */
    private File tamper(File signed) throws Exception {
        File out = new File(tmp.getRoot(), "x-" + signed.getName());
        // Opened without verification so the signed entries can be copied as they are.
        JarFile in = new JarFile(signed, false);
        JarOutputStream jar = new JarOutputStream(new FileOutputStream(out));
        Enumeration<JarEntry> entries = in.entries();
        while (entries.hasMoreElements()) {
            JarEntry e = entries.nextElement();
            jar.putNextEntry(new JarEntry(e.getName()));
            // Only classes.dex is rewritten; the META-INF manifest and signature files are copied
            // unchanged, so the signed digest no longer matches the new bytes.
            if (e.getName().equals("classes.dex")) {
                jar.write("evil".getBytes("utf-8"));
            } else {
                InputStream is = in.getInputStream(e);
                byte[] buf = new byte[4096];
                int n;
                while ((n = is.read(buf)) != -1) {
                    jar.write(buf, 0, n);
                }
                is.close();
            }
            jar.closeEntry();
        }
        jar.close();
        in.close();
        // Written under a temporary name and then renamed, so "tampered.apk" becomes
        // "tampered-tampered.apk"; the name keeps the .apk ending load copies it with.
        File back = new File(tmp.getRoot(), signed.getName().replace(".apk", "") + "-tampered.apk");
        out.renameTo(back);
        return back;
    }

    private File keystore(String name) throws Exception {
        File ks = new File(tmp.getRoot(), name + ".p12");
        // A 2048-bit RSA key pair under alias "k", valid for two days, with the given name as its
        // CN, in a PKCS12 keystore.
        run(tool("keytool"), "-genkeypair", "-keystore", ks.getPath(), "-storetype", "PKCS12",
                "-storepass", "secret", "-keypass", "secret", "-alias", "k", "-keyalg", "RSA",
                "-keysize", "2048", "-dname", "CN=" + name, "-validity", "2");
        return ks;
    }

    private File sign(File jar, File keystore) throws Exception {
        // Signs the jar in place, adding the META-INF signature files, and returns the same File.
        run(tool("jarsigner"), "-keystore", keystore.getPath(), "-storetype", "PKCS12",
                "-storepass", "secret", jar.getPath(), "k");
        return jar;
    }

    private static String tool(String name) {
        File bin = new File(System.getProperty("java.home"), "bin/" + name);
        // Uses the running JDK's tools and fails early if that runtime lacks them.
        assertTrue(bin.getPath(), bin.exists());
        return bin.getPath();
    }

    private static void run(String... cmd) throws Exception {
        // Output is merged and read to the end so the process cannot block on a full pipe before
        // waitFor; a nonzero exit fails the test.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        InputStream is = p.getInputStream();
        while (is.read() != -1) {
            // drain
        }
        assertEquals(0, p.waitFor());
    }

    private static void copy(File from, File to) throws Exception {
        // Byte-for-byte copy in 4 KB chunks.
        InputStream is = new FileInputStream(from);
        FileOutputStream os = new FileOutputStream(to);
        byte[] buf = new byte[4096];
        int n;
        while ((n = is.read(buf)) != -1) {
            os.write(buf, 0, n);
        }
        is.close();
        os.close();
    }
}
