/*
 * Sends a diagnosis log through NetworkDiagnosisRequest and waits for its asynchronous listener to
 * check the response codes. The first send goes to the configured host; the second goes with
 * HOST_SETTING pointed at a local address, where the request fails.
 */
package com.common.ntesfeedback.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.silver.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import plugin.feedback.AppContext;
import plugin.feedback.BaseRequest;
import plugin.feedback.BaseResponse;

/** The diagnosis log goes to the feedback server, which takes it; no server at all gives the network error. */
@RunWith(AppTestRunner.class)
public class NetworkDiagnosisRequestTest {

    /**
     * The listener can run on another thread; a one-slot queue hands the response back, and poll
     * waits up to 10 seconds, returning null if no callback came.
     */
    private static BaseResponse send() throws Exception {
        final BlockingQueue<BaseResponse> responses = new ArrayBlockingQueue<BaseResponse>(1);
        new NetworkDiagnosisRequest(RuntimeEnvironment.getApplication(), "ping ok & trace 3 hops")
                .send(new BaseRequest.ResponseListener() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        responses.add(response);
                    }
                });
        BaseResponse response = responses.poll(10, TimeUnit.SECONDS);
        assertTrue(response != null);
        return response;
    }

    @Test
    public void theLogIsTakenAndNoServerIsANetworkError() throws Exception {
        BaseResponse ok = send();
        assertEquals(200, ok.getRetcode());
        assertEquals("ok", ok.getRetdesc());

        String server = System.getProperty(AppContext.NetworkConfig.HOST_SETTING);
        System.setProperty(AppContext.NetworkConfig.HOST_SETTING, "127.0.0.1:9");
        // finally restores the host even when the assertion fails, because the system property is
        // still set for any later test.
        try {
            assertEquals(BaseRequest.RETCODE_NETWORK_ERROR, send().getRetcode());
        } finally {
            System.setProperty(AppContext.NetworkConfig.HOST_SETTING, server);
        }
    }
}
