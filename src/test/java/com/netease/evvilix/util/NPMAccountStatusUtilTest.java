/*
 * Runs NPMAccountStatusUtil's account queries against exchange accounts saved in AppPreference.
 * The utility instance is fetched once, yet its answers follow each save, so the saved accounts
 * are what it reads. The first test raises one partner's status step by step and checks which
 * queries turn true at each step. The second checks that a partner left out of the channel's
 * supported list is ignored.
 */
package com.netease.evvilix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.publicservice.NPMExchangeAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NPMAccountStatusUtilTest {
    private final NPMAccountStatusUtil util = NPMAccountStatusUtil.getInstance();

    @Before
    public void setUp() {
        NPMRepository.init(RuntimeEnvironment.getApplication());
        AppPreference.getInstance().setContext(RuntimeEnvironment.getApplication());
        // Each test starts with no stored accounts, which the first assertions rely on.
        AppPreference.getInstance().clearExchangeAccounts();
    }

    /**
     * Saving the same partner again replaces its status, which the step-by-step climb below relies
     * on.
     */
    private static void save(String partnerId, int status) {
        NPMExchangeAccount account = new NPMExchangeAccount();
        account.setPartnerId(partnerId);
        account.setStatus(status);
        AppPreference.getInstance().saveExchangeAccount(account);
    }

    @Test
    public void statesClimbFromOpenedToTradingToPaid() {
        assertEquals(NPMExchangeAccount.NPMExchangeAccountStatusNoInfo, util.getPartnerAccountStatusByPartnerId("njs"));
        assertFalse(util.hasOpenAccountPartner());
        assertFalse(util.hasOpenAccountPartnerInfo("njs"));

        save("njs", NPMExchangeAccount.NPMExchangeAccountStatusInit);
        assertTrue(util.hasOpenAccountPartnerInfo("njs"));
        // An Init account counts as information on file but not as an opened account.
        assertFalse(util.isOpenAccount("njs"));

        save("njs", NPMExchangeAccount.NPMExchangeAccountStatusAccountOpen);
        assertTrue(util.hasOpenAccountPartner());
        assertFalse(util.isTradeEnable("njs"));
        // An open account alone is neither trade-enabled nor in this list; a signed contract is
        // both.
        assertTrue(util.getOpenAccountEnablePartner().isEmpty());

        save("njs", NPMExchangeAccount.NPMExchangeAccountStatusContractSigned);
        save("sge", NPMExchangeAccount.NPMExchangeAccountStatusPayment);
        assertTrue(util.isTradeEnable("njs"));
        assertFalse(util.isPayment("njs"));
        assertTrue(util.isPayment("sge"));
        assertTrue(util.hasPaymentPartner());
        assertEquals(Arrays.asList("njs", "sge"), util.getOpenAccountEnablePartner());
        // True because sge is at Payment; pmec has no account here, and neither has hht in the
        // next check.
        assertTrue(util.hasTradeEnablePartner(Arrays.asList("pmec", "sge")));
        assertFalse(util.hasTradeEnablePartner(Arrays.asList("pmec", "hht")));
    }

    @Test
    public void partnersTheServerFiltersOutAreIgnored() {
        save("pmec", NPMExchangeAccount.NPMExchangeAccountStatusNormal);
        // A Normal account also counts as a payment partner.
        assertTrue(util.hasPaymentPartner());

        AppPreference.getInstance().saveExtendIniSupportPartners(
                "{\"" + NPMRepository.getChannel() + "\":[\"njs\",\"sge\"]}");
        // With the channel's list naming njs and sge, the other two partners are filtered out.
        assertEquals(Arrays.asList("pmec", "hht"), PartnerFilterUtil.getFilterOutPartners());
        assertNull(util.getPartnerAccountByPartnerId("pmec"));
        assertFalse(util.hasPaymentPartner());
        AppPreference.getInstance().saveExtendIniSupportPartners(null);
    }
}
