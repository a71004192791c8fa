/*
 * Declares a per-partner encryption key lookup and getRegKey, which takes no partner.
 */
package com.netease.evvilix.publicservice;

/**
 * 交易密钥
 */
public interface NPMTradeKeyService {

    String getEncryptionKey(String partnerID);

    String getRegKey();
}
