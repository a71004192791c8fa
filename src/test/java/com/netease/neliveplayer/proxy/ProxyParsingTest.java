/*
 * Checks two proxy parsers. GslbCallback, given a reply string, fills the NEGslbOutParam already
 * held by its GslbRequester rather than returning a new one, which is why gslb() sets
 * requester.result before the call. TacticsRequester asks the configured server for download
 * tactics for each URL.
 */
package com.netease.neliveplayer.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netease.silver.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ProxyParsingTest {

    private static NEGslbOutParam gslb(String json) {
        GslbRequester requester = new GslbRequester();
        requester.result = new NEGslbOutParam();
        new GslbCallback(requester).onHttpComplete(json);
        return requester.result;
    }

    @Test
    public void gslbRepliesFillTheResultInPlace() {
        // With every key present, the pull URLs stay a JSON array and the sdk parameters become
        // strings, so the number 3 reads back as "3".
        NEGslbOutParam full = gslb("{\"requestId\":\"r1\",\"pullUrls\":[\"rtmp://a/1\",\"rtmp://b/1\"],"
                + "\"sdkParasRet\":{\"bufferTime\":3,\"codec\":\"hw\"}}");
        assertEquals("r1", full.requestId);
        assertEquals("rtmp://b/1", full.pullUrls.optString(1));
        assertEquals("3", full.sdkParams.get("bufferTime"));
        assertEquals("hw", full.sdkParams.get("codec"));

        // An empty object leaves requestId empty but the array and the map null.
        NEGslbOutParam bare = gslb("{}");
        assertEquals("", bare.requestId);
        assertNull(bare.pullUrls);
        assertNull(bare.sdkParams);

        // Input that is not JSON leaves even requestId null.
        NEGslbOutParam broken = gslb("not json");
        assertNull(broken.requestId);
    }

    @Test
    public void tacticsComeFromTheConfiguredServerAndAnUnknownUrlHasNone() throws Exception {
        // the data file's rule for rtmp:// urls
        DownTactics tactics = new TacticsRequester().requestTactics("rtmp://live/1", RuntimeEnvironment.getApplication());
        assertEquals(200, tactics.code);
        assertEquals("500", tactics.params.get("preloadMs"));
        // A URL scheme with no rule gets code 404.
        assertEquals(404, new TacticsRequester().requestTactics("ftp://live/1", RuntimeEnvironment.getApplication()).code);
    }
}
