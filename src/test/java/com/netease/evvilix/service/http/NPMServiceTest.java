/*
 * Exercises three outcomes of the app's server calls: an answer parsed into the call's own
 * response type, a refusal that carries a retCode and description, and a network failure. The
 * failure is produced by pointing the repository at an unreachable loopback port and restoring it
 * afterwards. Each listener writes its result into a one-element array, which the await helper
 * polls until it is filled.
 */
package com.netease.evvilix.service.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.service.NPMMarketInfoService;
import com.netease.evvilix.service.NPMUserCenterService;
import com.netease.evvilix.service.response.NPMLiveRoomGetPushResponse;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.silver.AppTestRunner;
import com.sydator.ldhttprequest.LDHttpError;
import com.sydator.service.LDHttpService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The app's server calls (Volley) against the stand-in: what they make of its answer, its refusal and no answer. */
@RunWith(AppTestRunner.class)
public class NPMServiceTest {

    @Test
    public void anAnswerIsParsedIntoTheCallsResponse() throws Exception {
        NPMServiceResponse[] got = new NPMServiceResponse[1];
        NPMUserCenterService.getInstance().liveroomGetPushConfig(collect(got));
        await(got);
        // The listener gets the call's own response subclass, so the cast gives access to its
        // fields.
        NPMLiveRoomGetPushResponse response = (NPMLiveRoomGetPushResponse) got[0];
        assertTrue(response.isSuccess());
        assertEquals("100", response.getResult());
        // isSuccess, getResult and getStatus are all read from the same parsed answer.
        assertEquals(1, response.getStatus()); // the data file's pushConfig
    }

    @Test
    public void aRefusalOrNoAnswerReachesTheListenerWithItsCode() throws Exception {
        // a good the data file hasn't: the stand-in answers retCode 404
        final Object[] got = new Object[1];
        // This call reports through the other listener type, which gets an Object response plus an
        // error.
        NPMMarketInfoService.instance().fetchRealTimeMarketInfoForProduct("sge", "NONE", listener(got));
        await(got);
        assertEquals(404, ((NPMServiceResponse) got[0]).getRetCode());
        assertEquals("没有这个商品", ((NPMServiceResponse) got[0]).getRetDesc());
        assertFalse(((NPMServiceResponse) got[0]).isSuccess());

        // The current address is saved first so the finally block can put it back.
        String server = System.getProperty(NPMRepository.SERVER_PROPERTY);
        System.setProperty(NPMRepository.SERVER_PROPERTY, "http://127.0.0.1:9");
        // init rereads the property; without this call the next request would still go to the old
        // server.
        NPMRepository.init(RuntimeEnvironment.getApplication());
        NPMServiceResponse[] failed = new NPMServiceResponse[1];
        try {
            NPMUserCenterService.getInstance().liveroomGetPushConfig(collect(failed));
            await(failed);
        } finally {
            System.setProperty(NPMRepository.SERVER_PROPERTY, server);
            NPMRepository.init(RuntimeEnvironment.getApplication());
        }
        // Even with no answer, the listener gets an instance of the call's own response type,
        // marked with ERR_NETWORK and not successful.
        assertTrue(failed[0] instanceof NPMLiveRoomGetPushResponse);
        assertEquals(NPMServiceResponse.ERR_NETWORK, failed[0].getRetCode());
        assertFalse(failed[0].isSuccess());
    }

    private static NPMService.NPMHttpServiceListener<NPMServiceResponse> collect(final NPMServiceResponse[] got) {
        return new NPMService.NPMHttpServiceListener<NPMServiceResponse>() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                got[0] = response;
            }
        };
    }

    /**
     * The error argument is ignored; the test only reads the response's code and description.
     */
    private static LDHttpService.LDHttpServiceListener listener(final Object[] got) {
        return new LDHttpService.LDHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(Object response, LDHttpError error) {
                got[0] = response;
            }
        };
    }

    /** Volley answers on the main looper: run it until the answer is in. */
    private static void await(Object[] got) throws Exception {
        // Polls until the slot is filled; if await gives up first, the assertion fails with a
        // message instead of a later cast or null error.
        AppTestRunner.await(() -> got[0] != null);
        assertNotNull("no answer reached the listener", got[0]);
    }
}
