/*
 * Serves a partner's encryption key and the registration key by forwarding both calls to
 * KeyManager.getInstance(), holding no state here.
 */
package com.netease.evvilix.publicserviceimpl;

import com.netease.evvilix.publicservice.NPMTradeKeyService;
import com.netease.evvilix.util.KeyManager;

public class TradeKeyImpl implements NPMTradeKeyService{
	@Override
    public String getEncryptionKey(String partnerID){
        return KeyManager.getInstance().getEncryptionKey(partnerID);
    }

	@Override
    public String getRegKey(){
        return KeyManager.getInstance().getRegKey();
    }
}
