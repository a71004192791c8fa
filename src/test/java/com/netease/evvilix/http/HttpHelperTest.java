/*
 * Tests of HttpHelper's enqueued calls with the JsonCallback and StringCallback adapters. Each
 * callback writes what it got into a small array, and await runs the main looper until the first
 * slot is filled. The tests cover a parsed JSON answer and the threads its hooks run on. They also
 * cover three kinds of failure that all reach onFailure as an IOException, and a plain string
 * body.
 */
package com.netease.evvilix.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.http.request.ApplyRoomRequest;
import com.netease.evvilix.http.request.MarketInfoRequest;
import com.netease.evvilix.http.response.LiveBasicResponse;
import com.netease.silver.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/** The okhttp calls (live room, charts, news) against the stand-in: how the callbacks take an answer or its absence. */
@RunWith(AppTestRunner.class)
public class HttpHelperTest {

    @Test
    public void aJsonAnswerIsParsedFirstOffTheMainThreadThenHandedOverOnIt() throws Exception {
        // slot 0 gets the result or the exception, slot 1 whether beforeResponse ran on the main
        // looper, and slot 2 the looper onSuccess ran on; an array lets the anonymous callback
        // write to them.
        final Object[] got = new Object[3];
        // room 1 of the data file, asked for without a login: the stand-in's refusal is still a parsed answer
        HttpHelper.getInstatnce().newCall(new ApplyRoomRequest(1)).enqueue(new JsonCallback<LiveBasicResponse>(LiveBasicResponse.class) {
            @Override
            public void beforeResponse(LiveBasicResponse result) {
                got[1] = Looper.myLooper() == Looper.getMainLooper();
            }

            @Override
            public void onSuccess(LiveBasicResponse result, Response response, Call call) {
                got[2] = Looper.myLooper();
                got[0] = result;
            }

            @Override
            public void onFailure(Exception e, Call call) {
                got[0] = e;
            }
        });
        await(got);
        LiveBasicResponse response = (LiveBasicResponse) got[0];
        // the cast above only works if onSuccess ran, so the refusal arrives as a parsed answer
        // and not as a failure.
        assertFalse(response.isSuccess());
        assertEquals("登录状态失效，请重新登录", response.getResultDesc());
        // beforeResponse ran off the main thread, and onSuccess ran afterwards on the main looper.
        assertEquals(Boolean.FALSE, got[1]);
        assertSame(Looper.getMainLooper(), got[2]);
    }

    @Test
    public void anErrorStatusAnAnswerThatIsNotJsonOrNoAnswerGoesToOnFailure() throws Exception {
        String server = System.getProperty(NPMRepository.SERVER_PROPERTY);
        // a path the server doesn't know (404), a picture, a dead port
        String[] paths = {"http://api.example/interfaces/no/such.do", "http://api.example/stubimg/x-8x8.png", null};
        // the null entry switches the server to an address where nothing answers before its call;
        // finally restores it after every entry, also after the entries that did not change it.
        for (final String path : paths) {
            if (path == null) {
                System.setProperty(NPMRepository.SERVER_PROPERTY, "http://127.0.0.1:9");
                NPMRepository.init(RuntimeEnvironment.getApplication());
            }
            final Object[] got = new Object[1];
            try {
                HttpHelper.getInstatnce().newCall(new RequestBuilder() {
                    @Override
                    public String getPath() {
                        // the null case keeps a path the server knows, so only the unreachable
                        // address makes it fail.
                        return path != null ? path : "http://api.example/interfaces/liveroom/roomList.do";
                    }
                }).enqueue(new JsonCallback<LiveBasicResponse>(LiveBasicResponse.class) {
                    @Override
                    public void onSuccess(LiveBasicResponse result, Response response, Call call) {
                        got[0] = result;
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        got[0] = e;
                    }
                });
                await(got);
            } finally {
                System.setProperty(NPMRepository.SERVER_PROPERTY, server);
                NPMRepository.init(RuntimeEnvironment.getApplication());
            }
            // all three cases, an error status, a body that is not JSON and no connection at all,
            // are expected to reach onFailure as an IOException.
            assertTrue(path + ": " + got[0], got[0] instanceof IOException);
        }
    }

    @Test
    public void aStringCallbackGetsTheBodyOfAGetWithTheBuildersQuery() throws Exception {
        final Object[] got = new Object[1];
        // StringCallback hands over the body unparsed, so the check below is a plain substring
        // test on the answer.
        HttpHelper.getInstatnce().newCall(new MarketInfoRequest("pmec", "PT")).enqueue(new StringCallback() {
            @Override
            public void onSuccess(String result, Response response, Call call) {
                got[0] = result;
            }

            @Override
            public void onFailure(Exception e, Call call) {
                got[0] = e;
            }
        });
        await(got);
        // the stand-in answers the good the query names
        assertTrue(String.valueOf(got[0]), got[0] instanceof String && ((String) got[0]).contains("现货铂金"));
    }

    /** The callbacks answer on the main looper: run it until the answer is in. */
    private static void await(Object[] got) throws Exception {
        // polls the runner until slot 0 is set; the assertion afterwards gives a readable failure
        // when no callback ever ran.
        AppTestRunner.await(() -> got[0] != null);
        assertNotNull("no answer reached the callback", got[0]);
    }
}
