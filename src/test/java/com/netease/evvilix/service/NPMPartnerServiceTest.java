/*
 * Checks how NPMPartnerService looks up partners and goods, and how it derives a trading-day scale
 * in minutes from each partner's open and close times. The first test loads the list from the
 * server and waits until it is stored. The second test skips the network and saves two hand-built
 * partners straight into PartnerDataCache.
 */
package com.netease.evvilix.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.netease.evvilix.cache.PartnerDataCache;
import com.netease.evvilix.model.NPMPartner;
import com.netease.silver.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

/** The partners and goods the server lists, and each partner's trading day as the charts measure it. */
@RunWith(AppTestRunner.class)
public class NPMPartnerServiceTest {

    @Test
    public void theServersPartnersAndGoodsAreStoredAndLookedUp() throws Exception {
        NPMPartnerService service = NPMPartnerService.instance();
        service.loadPartnersFromRemote();
        // Loading finishes in the background, so the test waits until sge can be looked up.
        AppTestRunner.await(() -> service.getTargetNPMPartnerByID("sge") != null);
        // the data file's partners and goods
        assertEquals("上海黄金交易所", service.getPartnerNameByID("sge"));
        assertEquals("白银T+D", service.getGoodsNameById("sge", "AG(T+D)"));
        assertNotNull(service.getGoodsById("pmec", "PT"));
        // A goods id the partner doesn't list gives a null name.
        assertNull(service.getGoodsNameById("sge", "AU"));
        assertEquals(3, service.getGoodsListBasePartnerId("pmec").size());
    }

    @Test
    public void aTradingDayThatRunsPastMidnightIsMeasuredInMinutesFromTheOpen() {
        // Open 20:00 and close 02:30, with no marks text: 240 minutes up to midnight plus 150
        // after it make the 390 checked below.
        NPMPartner night = partner("sge", "2000", "0230", null);
        // 09:00 to 15:30 is 6.5 hours, the same 390 minutes as the night session.
        NPMPartner day = partner("pmec", "0900", "1530", "09:00,12:00,15:30");
        PartnerDataCache.getInstance().savePartners(Arrays.asList(night, day));
        NPMPartnerService service = NPMPartnerService.instance();

        assertEquals(390f, service.minutesLenthWithForPartner("sge"), 0);
        assertEquals(0f, service.minutesLocationWithTimeAndPartner("20:00", "sge"), 0);
        // Midnight lies 240 minutes after the 20:00 open, so the position counts across the day
        // boundary.
        assertEquals(240f, service.minutesLocationWithTimeAndPartner("00:00", "sge"), 0);
        // Times are accepted with or without the colon, and the close falls at the full length.
        assertEquals(390f, service.minutesLocationWithTimeAndPartner("0230", "sge"), 0);
        // With no marks text, the marks are the open and close times.
        assertArrayEquals(new String[]{"2000", "0230"}, service.marketChartTimeMarkForPartner("sge"));
        assertArrayEquals(new String[]{"2000-0230"}, service.exchangeTimeSectionsForPartnerNew("sge"));

        assertEquals(390f, service.minutesLenthWithForPartner("pmec"), 0);
        // 12:00 minus the 09:00 open gives 180.
        assertEquals(180f, service.minutesLocationWithTimeAndPartner("12:00", "pmec"), 0);
        assertArrayEquals(new String[]{"09:00", "12:00", "15:30"}, service.marketChartTimeMarkForPartner("pmec"));
        assertEquals("0900", service.openTimeForPartner("pmec"));
        assertEquals("1530", service.closeTimeForPartner("pmec"));

        // A partner that was never saved gives a length of zero and no marks, rather than an
        // exception.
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
