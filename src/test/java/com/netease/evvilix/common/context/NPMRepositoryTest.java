/*
 * Checks that NPMRepository.init reads SERVER_PROPERTY and that resolveUrl then points http and
 * https URLs at that server, keeping path and query. Other schemes are left alone, and without the
 * property URLs come back unchanged.
 */
package com.netease.evvilix.common.context;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NPMRepositoryTest {

    /**
     * Clears the property and inits again so that later tests see URLs that are not redirected.
     */
    @After
    public void tearDown() {
        System.clearProperty(NPMRepository.SERVER_PROPERTY);
        NPMRepository.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void serverSettingPointsTheNamedHostsAtIt() {
        System.clearProperty(NPMRepository.SERVER_PROPERTY);
        NPMRepository.init(RuntimeEnvironment.getApplication());
        String url = "https://fa.service.example/interfaces/homeInfo/newsList.do?page=1";
        assertEquals(url, NPMRepository.resolveUrl(url));
        assertEquals("1.0", NPMRepository.getVersion());

        System.setProperty(NPMRepository.SERVER_PROPERTY, "http://127.0.0.1:8123/");
        NPMRepository.init(RuntimeEnvironment.getApplication());
        assertEquals("http://127.0.0.1:8123/interfaces/homeInfo/newsList.do?page=1", NPMRepository.resolveUrl(url));
        // The server's trailing slash is not doubled, and a URL with no path becomes the server
        // with ?x=1 attached directly.
        assertEquals("http://127.0.0.1:8123?x=1", NPMRepository.resolveUrl("http://api.example?x=1"));
        assertEquals("ntesfa://home?tab=trade", NPMRepository.resolveUrl("ntesfa://home?tab=trade"));
    }
}
