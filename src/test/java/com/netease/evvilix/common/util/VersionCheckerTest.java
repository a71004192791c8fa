package com.netease.evvilix.common.util;

import static org.junit.Assert.assertEquals;

import com.netease.evvilix.service.response.CheckVersionResponse;
import com.netease.silver.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The rule the settings' check takes (build numbers count): a newer record offers it, a newer minimum forces it. */
@RunWith(AppTestRunner.class)
public class VersionCheckerTest {

    @Test
    public void aNewerRecordIsOfferedANewerMinimumIsForcedAndAnOlderOneIsNot() {
        assertEquals("new", check("1.0.0.1", "1.0"));
        assertEquals("force", check("1.1", "1.0.0.1"));
        assertEquals("up to date", check("0.9.9.9", "0.9"));
    }

    /** What the check does with the record, against the app's version 1.0 (its versionName). */
    private static String check(String version, String minorVer) {
        CheckVersionResponse record = new CheckVersionResponse();
        record.setVersion(version);
        record.setMinorVer(minorVer);
        final String[] result = new String[1];
        new VersionChecker(Robolectric.setupActivity(android.app.Activity.class)).checkBuild(record,
                new VersionChecker.VersionListener() {
                    public void onNewVersionAvaible() {
                        result[0] = "new";
                    }

                    public void onLocalVersionRemainNew() {
                        result[0] = "up to date";
                    }

                    public void onForceReplace() {
                        result[0] = "force";
                    }
                }, false);
        return result[0];
    }
}
