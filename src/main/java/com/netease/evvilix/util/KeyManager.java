/*
 * Keeps, as one shared instance, the current trade key and chooses which key applies to a request
 * URL. The constructor restores a stored trade key by AES-decrypting the hex value from
 * AppPreference with S_REG_KEY. setTradeKey does the reverse and saves the hex result. getAesKey
 * generates a fresh key, installs and stores it, and returns "key=" plus that key RSA-encrypted
 * under the public key.
 */
package com.netease.evvilix.util;

import com.sydator.service.basic.LDCryptService;
import com.sydator.service.basic.LDDigestService;
import com.netease.evvilix.common.util.RSAUtil;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.util.Tools;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

/**
 * 密钥管理器
 */
public class KeyManager {
    private static final String S_REG_KEY = "REG_KEY_PLACEHOLDER";
    private static final String S_PUBLIC_KEY = "MGcwDQYJKoZIhvcNAQEBBQADVgAwUwJMANINT7iCtiutE/wMdezoFfsK62hr5U1TK0u0KLR59MqoM1/o29qYncIYBjreeV8ZzLqItY1Kw2BlsJk7tNcxT3lFdnsRpS154hY70QIDAQAB";

    /**
     * Eager initialisation runs the constructor, and its AppPreference read, on first use of the
     * class, so AppPreference must be usable by then.
     */
    private static KeyManager instance = new KeyManager();
    private String sTradeKeyCache;
    private SecureRandom random=new SecureRandom();
    /**
     * 加载状态标记
     */
    private boolean isLoading;

    public static KeyManager getInstance(){
        return instance;
    }

    private String sTradeKey;
    
    private KeyManager(){
        String tradeKeyEncr = AppPreference.getInstance().getTradeKey();
        if(tradeKeyEncr != null){
            try {
                // If decryption fails, the error is only logged and sTradeKey stays null, as it
                // does when nothing was stored.
                sTradeKey = new String(LDCryptService.AESDecrypt(
                        LDDigestService.base16Decode(S_REG_KEY), LDDigestService.base16Decode(tradeKeyEncr)), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return isLoading
     */
    public boolean isLoading() {
        return isLoading;
    }

    /**
     * 设置加载状态标记
     * @param isLoading 加载状态标记
     */
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public String getRegKey() {
        return S_REG_KEY;
    }

    public String getsTradeKey() {
        return sTradeKey;
    }

    /**
     * The query string is stripped before matching; for example, "common/regAppDev.do?x=1" returns
     * S_REG_KEY, a path containing "mobapp/trade" returns the current trade key (possibly null),
     * and any other path returns null.
     */
    public String getEncryptionKey(String url) {
        int index = url.indexOf("?");
        if(index >= 0){
            url = url.substring(0,index);
        }
        if(url.endsWith("common/regAppDevice.do")){
            // The system property "evvilix.publicKey", when set, overrides the built-in public
            // key.
            return System.getProperty("evvilix.publicKey", S_PUBLIC_KEY);
        } else if(url.endsWith("common/regAppDev.do")){
            return S_REG_KEY;
        } else if(url.contains("mobapp/trade")){
            return getsTradeKey();
        }

        return null;
    }

    public String getAesKey(){
        String key = getEncryptionKey("common/regAppDevice.do");
        if(key == null){
            return null;
        }
        String aesKey = generateAesKey();

        // The new key is installed and saved before encryption, so even when RSA fails and "" is
        // returned, the stored trade key has already changed.
        setTradeKey(aesKey);
        String content = "key="+aesKey;

        try {
            return RSAUtil.encryptByPublicKey(content.getBytes(),key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String generateAesKey() {
        byte[] seed = new byte[16];
        random.nextBytes(seed);
        // Mixes nanoTime with the hex of 16 SecureRandom bytes and caches the result so that
        // setTradeKey() can install it later.
        sTradeKeyCache = Tools.getMD5(""+System.nanoTime()+LDDigestService.base16Encode(seed));
        return sTradeKeyCache;
    }
    /**
     * Installs the last generated key; if generateAesKey was never called, null is passed on.
     */
    public void setTradeKey() {
        setTradeKey(sTradeKeyCache);
    }
    public void setTradeKey(String sTradeKey) {
        this.sTradeKey = sTradeKey;
        String tradeKeyEncr = null;
        try {
            // A failure here, including a null key, is only logged, and null is then passed to
            // saveTradeKey.
            tradeKeyEncr = LDDigestService.base16Encode(LDCryptService.AESEncrypt(LDDigestService.base16Decode(S_REG_KEY), sTradeKey.getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppPreference.getInstance().saveTradeKey(tradeKeyEncr);
    }
}
