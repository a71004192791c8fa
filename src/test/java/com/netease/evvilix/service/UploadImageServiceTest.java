/*
 * Uploads a small file through UploadImageService twice. The first upload runs after a login and
 * must come back with retCode 200. The second runs with the repository's server property pointing
 * at a loopback port, and the listener must get null. The upload helper blocks until the listener
 * has been called.
 */
package com.netease.evvilix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;


import com.loopj.android.http.RequestParams;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.silver.AppTestRunner;
import com.netease.urs.auth.URSAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** The identity card upload (async-http): one multipart POST, its answer to the listener, or null when it fails. */
@RunWith(AppTestRunner.class)
public class UploadImageServiceTest {

    @Test
    public void thePictureGoesUpAndTheAnswerOrNullOnFailureReachesTheListener() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "front.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write("JPEG-BYTES".getBytes("iso-8859-1"));
        out.close();
        Map<String, Object> params = new HashMap<String, Object>();
        // The file goes in as a path string and the partner as a plain field of the params map.
        params.put("file", picture.getAbsolutePath());
        params.put("partnerId", "sge");

        // The login must come first, because the path below reads the cached id and the token from
        // the logged-in state.
        AppTestRunner.logIn("demo@example.com", "demo1234");
        // as PartnerUploadPresenter puts it
        String path = "/interfaces/mobapp/img/integration/upload.do?login_id=" + URSAuth.getInstance().getCachedID()
                + "&login_token=" + NPMUserService.instance().getToken();
        NPMServiceResponse answer = upload("http://" + AppTestRunner.startServer() + path, params);
        assertEquals(200, answer.getRetCode());

        // the server can't be reached
        System.setProperty(NPMRepository.SERVER_PROPERTY, "http://127.0.0.1:9");
        NPMRepository.init(RuntimeEnvironment.getApplication());
        try {
            // The URL is the same as in the first upload; only the repository's server property
            // differs, and with it the answer is null.
            assertNull(upload("http://" + AppTestRunner.startServer() + path, params));
        } finally {
            // The finally block restores the address even when the assertion fails, so the tests
            // that run later reach the server again.
            System.setProperty(NPMRepository.SERVER_PROPERTY, "http://" + AppTestRunner.startServer());
            NPMRepository.init(RuntimeEnvironment.getApplication());
        }
    }

    private static NPMServiceResponse upload(String url, Map<String, Object> params) throws Exception {
        // The second slot records that the listener was called at all, so a null response can be
        // told apart from no answer.
        final Object[] got = new Object[2];
        new UploadImageService().uploadIdentityCardImage(url, new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                got[0] = response;
                got[1] = Boolean.TRUE;
            }
        }, new RequestParams(), params);
        AppTestRunner.await(() -> got[1] != null);
        // await can give up without the flag being set; this assertion then fails with a message
        // instead of returning a null that looks like a failed upload.
        assertNotNull("no answer reached the listener", got[1]);
        return (NPMServiceResponse) got[0];
    }
}
