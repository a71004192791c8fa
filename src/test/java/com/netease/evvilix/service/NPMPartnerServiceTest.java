package com.netease.evvilix.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.netease.evvilix.cache.PartnerDataCache;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.model.NPMPartner;
import com.netease.urs.auth.URSAuth;
import com.netease.tech.analysis.MobileAnalysis;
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
import java.util.Arrays;

/** The partners and goods the server lists, and each partner's trading day as the charts measure it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NPMPartnerServiceTest {

    private HttpServer server;
    private volatile String seenPath;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                seenPath = exchange.getRequestURI().getPath();
                byte[] body = ("{\"retCode\":200,\"partnerList\":[{\"partnerId\":\"sge\",\"partnerName\":\"SGE\","
                        + "\"openTime\":\"2000\",\"closeTime\":\"0230\"}],"
                        + "\"pgoodsMap\":{\"sge\":[{\"partnerId\":\"sge\",\"goodsId\":\"AG\",\"goodsName\":\"Silver\"}]}}")
                        .getBytes("utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.setProperty(NPMRepository.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        NPMRepository.init(RuntimeEnvironment.getApplication());
        MobileAnalysis.getInstance(); // the app starts its analytics on the main thread, before any call
        LDHttpRequest.initWithContext(RuntimeEnvironment.getApplication());
        PartnerDataCache.getInstance().setContext(RuntimeEnvironment.getApplication());
        // the app starts the account service with the id it keeps (with none it would ask its server)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("com.netease.urs.urs_product", "p").putString("com.netease.urs.urs_id", "u1").commit();
        URSAuth.getInstance().initMobApp(RuntimeEnvironment.getApplication(), "p", "1");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(NPMRepository.SERVER_PROPERTY);
    }

    @Test
    public void theServersPartnersAndGoodsAreStoredAndLookedUp() throws Exception {
        NPMPartnerService service = NPMPartnerService.instance();
        assertNull(service.getPartnerNameByID("sge"));

        service.loadPartnersFromRemote();
        long end = System.currentTimeMillis() + 10000;
        while (service.getTargetNPMPartnerByID("sge") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("/interfaces/partner/queryPartnerAndGoodsInfo.do", seenPath);
        assertEquals("SGE", service.getPartnerNameByID("sge"));
        assertEquals("Silver", service.getGoodsNameById("sge", "AG"));
        assertNotNull(service.getGoodsById("sge", "AG"));
        assertNull(service.getGoodsNameById("sge", "AU"));
        assertEquals(0, service.getGoodsListBasePartnerId("pmec").size());
    }

    @Test
    public void aTradingDayThatRunsPastMidnightIsMeasuredInMinutesFromTheOpen() {
        NPMPartner night = partner("sge", "2000", "0230", null);
        NPMPartner day = partner("pmec", "0900", "1530", "09:00,12:00,15:30");
        PartnerDataCache.getInstance().savePartners(Arrays.asList(night, day));
        NPMPartnerService service = NPMPartnerService.instance();

        assertEquals(390f, service.minutesLenthWithForPartner("sge"), 0);
        assertEquals(0f, service.minutesLocationWithTimeAndPartner("20:00", "sge"), 0);
        assertEquals(240f, service.minutesLocationWithTimeAndPartner("00:00", "sge"), 0);
        assertEquals(390f, service.minutesLocationWithTimeAndPartner("0230", "sge"), 0);
        assertArrayEquals(new String[]{"2000", "0230"}, service.marketChartTimeMarkForPartner("sge"));
        assertArrayEquals(new String[]{"2000-0230"}, service.exchangeTimeSectionsForPartnerNew("sge"));

        assertEquals(390f, service.minutesLenthWithForPartner("pmec"), 0);
        assertEquals(180f, service.minutesLocationWithTimeAndPartner("12:00", "pmec"), 0);
        assertArrayEquals(new String[]{"09:00", "12:00", "15:30"}, service.marketChartTimeMarkForPartner("pmec"));
        assertEquals("0900", service.openTimeForPartner("pmec"));
        assertEquals("1530", service.closeTimeForPartner("pmec"));

        assertEquals(0f, service.minutesLenthWithForPartner("njs"), 0);
        assertArrayEquals(new String[0], service.marketChartTimeMarkForPartner("njs"));
    }

    private static NPMPartner partner(String id, String open, String close, String marks) {
        NPMPartner partner = new NPMPartner();
        partner.setPartnerId(id);
        partner.setOpenTime(open);
        partner.setCloseTime(close);
        partner.setMarketChartTimeText(marks);
        return partner;
    }
}
