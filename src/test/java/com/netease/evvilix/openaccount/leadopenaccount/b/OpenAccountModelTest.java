package com.netease.evvilix.openaccount.leadopenaccount.b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.openaccount.leadopenaccount.a.OpenAccountContract;
import com.netease.tech.analysis.MobileAnalysis;
import com.netease.urs.auth.URSAuth;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sydator.ldhttprequest.LDHttpRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The lead screen's account check: the partner accounts the server returns are kept, and SGE payment decides. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OpenAccountModelTest {

    private HttpServer server;
    private volatile String answer;
    private final List<String> results = new CopyOnWriteArrayList<String>();

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = answer.getBytes("utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.setProperty(NPMRepository.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        NPMRepository.init(RuntimeEnvironment.getApplication());
        MobileAnalysis.getInstance();
        LDHttpRequest.initWithContext(RuntimeEnvironment.getApplication());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("com.netease.urs.urs_product", "p").putString("com.netease.urs.urs_id", "u1").commit();
        URSAuth.getInstance().initMobApp(RuntimeEnvironment.getApplication(), "p", "1");
        AppPreference.getInstance().setContext(RuntimeEnvironment.getApplication());
        AppPreference.getInstance().clearExchangeAccounts();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(NPMRepository.SERVER_PROPERTY);
    }

    private void fetch() throws InterruptedException {
        results.clear();
        OpenAccountModel model = new OpenAccountModel();
        model.addCallBack(new OpenAccountContract.ModelContract.ModelCallback() {
            @Override
            public void onAccountChecked(boolean open) {
                results.add("checked:" + open);
            }

            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFailure(int errorCode, String message) {
                results.add("failure");
            }
        });
        model.fetchAccountInfo();
        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theReturnedAccountsAreKeptAndOnlyPaymentOnCountsAsOpen() throws Exception {
        answer = "{\"retCode\":200,\"ret\":{\"sgePaymentOn\":1,\"realname\":\"Li Lei\","
                + "\"accountList\":[{\"partnerId\":\"sge\",\"status\":1}]}}";
        fetch();
        assertEquals("[checked:true]", results.toString());
        assertEquals("Li Lei", AppPreference.getInstance().getExchangeAccounts().getRealname());
        assertEquals("sge", AppPreference.getInstance().getExchangeAccounts().getAccountList().get(0).getPartnerId());

        answer = "{\"retCode\":200,\"ret\":{\"sgePaymentOn\":0,\"realname\":\"Han Meimei\",\"accountList\":[]}}";
        fetch();
        assertEquals("[checked:false]", results.toString());
        assertEquals("Han Meimei", AppPreference.getInstance().getExchangeAccounts().getRealname());

        answer = "{\"retCode\":500,\"retDesc\":\"busy\"}";
        fetch();
        assertEquals("[checked:false]", results.toString());
        assertEquals("Han Meimei", AppPreference.getInstance().getExchangeAccounts().getRealname());
    }
}
