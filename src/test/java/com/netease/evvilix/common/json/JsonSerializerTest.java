/*
 * Exercises the JsonSerializer singleton on JSON shaped like server answers. Objects and typed
 * lists deserialize with unknown fields ignored, a serialized PartnerAccount reads back as an
 * NPMExchangeAccount with the same values, and JSON of the wrong shape throws
 * IllegalArgumentException.
 */
package com.netease.evvilix.common.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.netease.evvilix.model.PartnerAccount;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.service.response.QueryOpenAccountTabInfoResponse;

import org.junit.Test;

import java.util.List;

public class JsonSerializerTest {
    private final JsonSerializer json = JsonSerializer.getInstance();

    @Test
    public void readsServerAnswersSkippingUnknownFields() {
        // The nested ret object has an extra array field that the response class has no place for,
        // and parsing must still succeed.
        QueryOpenAccountTabInfoResponse response = json.deserialize(
                "{\"retCode\":200,\"retDesc\":\"ok\",\"serverTime\":1,"
                        + "\"ret\":{\"desc\":\"审核中\",\"url\":\"http://app.example/t\",\"code\":\"3\",\"extra\":[1]}}",
                QueryOpenAccountTabInfoResponse.class);
        assertEquals(200, response.getRetCode());
        assertEquals("审核中", response.getRet().getDesc());
        assertEquals("3", response.getRet().getCode());

        // The two-class form names the container and then the element type, so the list holds
        // NPMExchangeAccount objects, and the capitalized OutMoneyTime key still fills
        // getOutMoneyTime.
        List<NPMExchangeAccount> accounts = json.deserialize(
                "[{\"partnerId\":\"njs\",\"status\":4,\"OutMoneyTime\":\"9:00\"},{\"partnerId\":\"sge\",\"status\":1}]",
                List.class, NPMExchangeAccount.class);
        assertEquals("njs", accounts.get(0).getPartnerId());
        assertEquals("9:00", accounts.get(0).getOutMoneyTime());
        assertEquals(1, accounts.get(1).getStatus());
        // A null JSON string gives null, not an exception.
        assertNull(json.deserialize(null, NPMExchangeAccount.class));
    }

    @Test
    public void partnerAccountCarriesOverToExchangeAccount() {
        PartnerAccount account = new PartnerAccount();
        account.setPartnerId("pmec");
        account.setStatus(3);
        account.setErrorCode(479);
        account.setOutMoneyTime("15:30");
        // The round trip goes through JSON text, so only field names count: the four values carry
        // over between the two classes.
        NPMExchangeAccount copy = json.deserialize(json.serialize(account), NPMExchangeAccount.class);
        assertEquals("pmec", copy.getPartnerId());
        assertEquals(3, copy.getStatus());
        assertEquals(479, copy.getErrorCode());
        assertEquals("15:30", copy.getOutMoneyTime());
    }

    @Test
    public void jsonOfAnotherShapeThrows() {
        // AppPreference reads an account list stored in the older bare-list form this way.
        try {
            // An array given for a single-object class must throw; fail() is reached only if it
            // parses.
            json.deserialize("[{\"partnerId\":\"njs\"}]", NPMExchangeAccount.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
