package com.netease.evvilix.mine.partnerfundinfo.presenter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.mine.partnerfundinfo.contract.PartnerFundInfoContract;
import com.netease.evvilix.mine.partnerfundinfo.contract.PartnerFundInfoContract.FundInfo;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The partner-fund screen's presenter: loading both queries from the server and the fund status it works out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PartnerFundInfoPresenterTest {

    private HttpServer server;
    private final Map<String, String> answers = new HashMap<String, String>();
    private final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> shown = new ArrayList<String>();
    private FundInfo info;

    private final PartnerFundInfoContract.View2 view = new PartnerFundInfoContract.View2() {
        public void showFundInfo(FundInfo fundInfo) { shown.add("info"); info = fundInfo; }
        public void showEmpty() { shown.add("empty"); }
        public void showContent() { shown.add("content"); }
        public void showError(int code, String message) { shown.add("error " + code + " " + message); }
    };

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                asked.add(exchange.getRequestURI().getPath());
                String answer = answers.get(exchange.getRequestURI().getPath());
                byte[] body = (answer == null ? "{\"retCode\":404,\"retDesc\":\"none\"}" : answer).getBytes("utf-8");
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
                .putString("com.netease.urs.urs_product", "p").putString("com.netease.urs.urs_id", "u1")
                .putString("com.netease.urs.urs_token", "t1").commit();
        URSAuth.getInstance().initMobApp(RuntimeEnvironment.getApplication(), "p", "1");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty(NPMRepository.SERVER_PROPERTY);
    }

    @Test
    public void loadingAskedBothQueriesAndShowsOneMergedFundInfoWithItsRatios() throws Exception {
        answers.put("/interfaces/mobapp/trade/fund/queryFundInfo.do",
                "{\"retCode\":200,\"ret\":{\"maintenanceMargin\":\"300\",\"enableMoney\":\"700\",\"assetNetValue\":\"1000\"}}");
        answers.put("/interfaces/mobapp/trade/deal/queryTodayDeal.do", "{\"retCode\":200,\"ret\":{\"dealCount\":\"3\"}}");
        PartnerFundInfoPresenter presenter = new PartnerFundInfoPresenter();
        presenter.takeView(view);
        presenter.loadInfo("njs");
        await(2);

        assertEquals("content", shown.get(0));
        assertEquals(asked.toString(), 2, asked.size());
        assertEquals("[content, empty, info]", shown.toString());
        assertEquals("1000", info.getAssetNetValue());
        assertEquals("3", info.getDealCount());
        assertEquals(FundInfo.FundStatus.NORMAL, info.getStatus());
        assertEquals(30.0, info.getMarginRatio(), 0.001);
        assertEquals(70.0, info.getRiskRatio(), 0.001);

        // a failed query hides the loading state and shows the server's code and message
        shown.clear();
        answers.remove("/interfaces/mobapp/trade/deal/queryTodayDeal.do");
        presenter.loadInfo("njs");
        await(3);
        assertTrue(shown.toString(), shown.contains("error 404 none"));
        assertEquals("empty", shown.get(shown.indexOf("error 404 none") - 1));
    }

    @Test
    public void theFundStatusFollowsWhichAmountIsZero() {
        PartnerFundInfoPresenter presenter = new PartnerFundInfoPresenter();
        presenter.takeView(view);
        assertEquals(FundInfo.FundStatus.BOTHZERO, statusOf(presenter, "0", "0"));
        assertEquals(FundInfo.FundStatus.MARGINZERO, statusOf(presenter, "0", "50"));
        assertEquals(FundInfo.FundStatus.ENABLEZERO, statusOf(presenter, "50", "-1"));
        assertNull(info.getMarginRatio());
    }

    private FundInfo.FundStatus statusOf(PartnerFundInfoPresenter presenter, String margin, String enable) {
        FundInfo fund = new FundInfo();
        fund.setMaintenanceMargin(margin);
        fund.setEnableMoney(enable);
        presenter.onFundInfoLoaded(fund);
        return info.getStatus();
    }

    /** Volley answers on the main looper: run it until the view has seen enough calls. */
    private void await(int calls) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (shown.size() < calls && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
