/*
 * Keeps one process-wide client for a remote account service. initMobApp registers the app, then
 * caches the returned app ID and a hex key (stored under "id2") in Preference, and the login,
 * ticket, token and cipher calls read those values back. login sends credentials with the cached
 * ID; when the ID or the key is missing, it first runs the init request and then calls itself
 * again. Replies are read either as newline-separated text whose third line is an "&"-joined query
 * string, or as JSON with a retCode field, and the encrypted parts are hex strings that AES
 * decrypts under the stored key. Every method that reads or writes the cache uses preference,
 * which only initMobApp creates, so initMobApp must run first.
 */
package com.netease.urs.auth;

import android.content.Context;
import android.util.Log;

import com.netease.urs.event.OnURSGetTicketListener;
import com.netease.urs.event.OnURSLoginListener;
import com.netease.urs.event.OnURSLogoutListener;
import com.netease.urs.request.AbstractRequester;
import com.netease.urs.request.BaseResponse;
import com.netease.urs.request.ExchageMobLoginTokenRequest;
import com.netease.urs.request.GetAccessTokenRequest;
import com.netease.urs.request.GetTicketRequest;
import com.netease.urs.request.GetTokenRequest;
import com.netease.urs.request.IResponseListener;
import com.netease.urs.request.InitMobAppRequest;
import com.netease.urs.request.RemoveTokenRequest;
import com.netease.urs.request.SafeGetTokenRequest;
import com.netease.urs.request.URSRequestData;
import com.netease.urs.util.AES;
import com.netease.urs.util.DeviceInfo;
import com.netease.urs.util.Preference;
import com.netease.urs.util.Tools;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class URSAuth {
    /**
     * Eagerly created singleton; the private constructor leaves getInstance as the only way to
     * reach it.
     */
    private static URSAuth instance = new URSAuth();
    /**
     * Static, so one setTest call affects every later setTestIP in the process.
     */
    private static boolean testMode = false;

    public void setTest(boolean test) {
        testMode = test;
    }

    private URSAuth() {
    }

    private Context context = null;
    private Preference preference = null;

    public static URSAuth getInstance() {
        return instance;
    }

    public void setTestIP(String ip) {
        if (testMode) {
            URSRequestData.DOMAIN = "http://" + ip;
            URSRequestData.DOMAIN_HTTPS = "https://" + ip;
        }
    }

    /**
     * Reads through preference, so calling this before initMobApp dereferences null.
     */
    public String getCachedID() {
        return preference.getID();
    }

    /* 获取保存的Token  */
    public String getCachedToken() {
        return preference.getToken();
    }

    public void delCachedID() {
        preference.delID();
    }

    public void delCachedToken() {
        preference.delToken();
    }

    /**
     * Only refreshes the context held by DeviceInfo; the cached ID, token and key are untouched.
     */
    public void OnConnectivityAction(Context context) {
        DeviceInfo.getInstance().setContext(context);
    }

    /**
     * 初始化URL App，获取App ID
     * @param context
     * @param product
     * @param productver
     * @return void
     */
    public void initMobApp(Context context, final String product, final String productver) {
        // Each call replaces the stored context and builds a new Preference on it.
        this.context = context;
        preference = new Preference(this.context);
        DeviceInfo.getInstance().setContext(context);

        // When the stored product differs from the argument, the cached ID and token are cleared
        // and the new product and version are saved, which forces a fresh init below.
        String oProduct = preference.getValue(Preference.URS_PRODUCT);
        // The value read here is discarded, so a new productver with the same product clears
        // nothing and is not saved.
        preference.getValue(Preference.URS_PRODUCT_VER);
        if (!oProduct.equals(product)) {
            this.delCachedID();
            this.delCachedToken();
            preference.save(Preference.URS_PRODUCT, product);
            preference.save(Preference.URS_PRODUCT_VER, productver);
        }
        // The network init runs only while no ID is cached, so repeated calls with the same
        // product skip it.
        if (Tools.isEmpty(preference.getID())) {
            InitMobAppRequest initReq = new InitMobAppRequest(product, productver);
            initReq.StartRequest(new IResponseListener() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onRequestComplete(BaseResponse response) {
                    // Only 201 counts as success. The third line of the reply, for example
                    // "id=abc&key=0F1E", gives id "abc" (saved as the ID) and key "0F1E" (saved as
                    // "id2"). Any other code, or fewer than three lines, leaves the cache as it
                    // was and is not reported anywhere.
                    if (response.getRetCode() == 201) {
                        if (!Tools.isEmpty(response.getRetDesc())) {
                            String retdesc = response.getRetDesc();
                            String paras[] = retdesc.split("\n");
                            if (paras != null && paras.length >= 3) {
                                String partStr = paras[2];
                                HashMap<String, String> map = parseQuery(partStr);
                                String id = map.get("id");
                                preference.saveID(id);
                                String key = map.get("key");
                                preference.save("id2", key);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 安全登录，去服务器获取token
     * @param parasMap
     * @param listener
     * @return void
     */
    public void safeLogin(HashMap<String, String> parasMap, OnURSLoginListener listener) {
        // The caller's map is passed on and is changed by login, which adds "id" and
        // "needmainaccount".
        this.login(parasMap, true, listener);
    }

    /**
     * 安全登录，去服务器获取token
     * @param name
     * @param password
     * @param listener
     * @return void
     */
    public void safeLogin(String name, String password, OnURSLoginListener listener) {
        // Builds the map that login requires; both entries must be non-empty or login throws.
        HashMap<String, String> parasMap = new HashMap<String, String>();
        parasMap.put("username", name);
        parasMap.put("password", password);
        this.login(parasMap, true, listener);
    }

    /**
     * 安全登录，获取AES的密文key。toket
     * @param username
     * @param pwd
     * @param listener
     * @return void
     */
    public void getTicket(String username, String pwd, final OnURSGetTicketListener listener) {

        // The key goes into the request. The reply handler reads "id2" again later, so it decrypts
        // with whatever value is stored at that moment.
        String key = preference.getValue("id2");

        GetTicketRequest request = new GetTicketRequest(username, pwd, key);
        request.StartRequest(new IResponseListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onRequestComplete(BaseResponse response) {
                // Without a body the listener gets -1; JSON parsing happens only when a body is
                // present.
                if (response.getOriginalString() != null) {
                    try {
                        JSONObject json = new JSONObject(response.getOriginalString());
                        int retCode = json.getInt("retCode");
                        if (retCode == 200) {
                            String result = json.getString("ticket");
                            // Both the stored key and the ticket are hex strings that AES.toByte
                            // turns into bytes.
                            byte[] bKey = AES.toByte(preference.getValue("id2"));
                            byte[] ecresult = AES.toByte(result);
                            //根据key和token解密密文
                            try {
                                byte[] dsr = AES.decrypt(bKey, ecresult);
                                // The decrypted bytes are turned into text with the platform
                                // default charset.
                                String token = new String(dsr);
                                if (listener != null) {
                                    // Codes passed to the listener are 200 with the token, -2 when
                                    // decryption fails, -1 when there is no body, -3 when the body
                                    // cannot be parsed, or the server's retCode otherwise.
                                    listener.onCompleted(200, token);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (listener != null) {
                                    listener.onCompleted(-2, null);
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onCompleted(retCode, null);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed body reaches the listener as -3.
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onCompleted(-3, null);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onCompleted(-1, null);
                    }
                }
            }
        });
    }

    /**
     * 将用户名和密码登录发送到服务端，并获取登录新令牌
     * @param parasMap
     * @param listener
     */
    private void login(final HashMap<String, String> parasMap, final boolean safe, final OnURSLoginListener listener) {
        // Missing credentials throw at once, in the caller's thread, instead of reaching the
        // listener.
        if (parasMap == null || Tools.isEmpty(parasMap.get("username"))
                || Tools.isEmpty(parasMap.get("password"))) {
            throw new RuntimeException("参数中必须含有username password");
        }
        String id = this.getCachedID();
        String product = preference.getValue(Preference.URS_PRODUCT);
        String productVer = preference.getValue(Preference.URS_PRODUCT_VER);

        // Both the ID and the key are needed to request a token; if either is empty, the else
        // branch fetches them first.
        if (!Tools.isEmpty(id) && !Tools.isEmpty(preference.getValue("id2"))) {
            // These entries are written into the caller's map, so they are still there when the
            // retry in the else branch passes the same map back in.
            parasMap.put("id", id);
            parasMap.put("needmainaccount", "1");
            AbstractRequester request = null;
            // The safe path uses SafeGetTokenRequest and hands it the stored key; the other path
            // sends the map unchanged through GetTokenRequest.
            if (safe) {
                request = new SafeGetTokenRequest(parasMap);
                ((SafeGetTokenRequest) request).setKey(preference.getValue("id2"));
            } else {
                request = new GetTokenRequest(parasMap);
            }
            request.StartRequest(new IResponseListener() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onRequestComplete(BaseResponse response) {
                    // On 201 the token and username start empty. If retDesc is empty or has fewer
                    // than three lines, onLoginSuccess is still called with empty strings and no
                    // token is saved.
                    if (response.getRetCode() == 201) {
                        String token = "";
                        String username = "";
                        if (!Tools.isEmpty(response.getRetDesc())) {
                            String retdesc = response.getRetDesc();
                            String paras[] = retdesc.split("\n");
                            if (paras != null && paras.length >= 3) {
                                // In safe mode the third line holds "result=<hex>". It is
                                // decrypted to a query string such as "username=u&token=t", and
                                // retDesc is replaced with that plaintext, so the third argument
                                // of onLoginSuccess carries the decrypted text.
                                if (safe) {
                                    String partStr = paras[2];
                                    HashMap<String, String> map = parseQuery(partStr);
                                    try {
                                        byte[] bKey = AES.toByte(preference.getValue("id2"));
                                        byte[] result = AES.toByte(map.get("result"));
                                        byte[] dsr = AES.decrypt(bKey, result);
                                        String res = new String(dsr);
                                        //android端解密后得到用户名+token
                                        response.setRetDesc(res);
                                        HashMap<String, String> tokenMap = parseQuery(res);
                                        token = tokenMap.get("token");
                                        username = tokenMap.get("username");
                                        preference.saveToken(token);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (listener != null) {
                                            // The code is negated, so a failed decryption after a
                                            // 201 reply reaches the listener as -201, which keeps
                                            // it apart from server codes.
                                            listener.onLoginFailed(-response.getRetCode(), "decrypt error");
                                        }
                                        // Returning here stops the success callback after the
                                        // failure has been reported.
                                        return;
                                    }
                                } else {
                                    // In plain mode the third line already holds token and
                                    // username in clear text.
                                    String partStr = paras[2];
                                    HashMap<String, String> map = parseQuery(partStr);
                                    token = map.get("token");
                                    username = map.get("username");
                                    preference.saveToken(token);
                                }
                            }
                        }
                        if (listener != null) {
                            listener.onLoginSuccess(token, username, response.getRetDesc());
                        }
                    } else {
                        if (listener != null) {
                            // Any code other than 201 is passed through together with the server's
                            // description.
                            listener.onLoginFailed(response.getRetCode(), response.getRetDesc());
                        }
                    }
                }
            });
        } else {
            // The product and version come from preference, so they are whatever initMobApp last
            // saved.
            InitMobAppRequest initId = new InitMobAppRequest(product, productVer);
            initId.StartRequest(new IResponseListener() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onRequestComplete(BaseResponse response) {
                    // The reply is parsed and cached exactly as in initMobApp.
                    if (response.getRetCode() == 201) {
                        if (!Tools.isEmpty(response.getRetDesc())) {
                            String retdesc = response.getRetDesc();
                            String paras[] = retdesc.split("\n");
                            if (paras != null && paras.length >= 3) {
                                String partStr = paras[2];
                                HashMap<String, String> map = parseQuery(partStr);
                                String id = map.get("id");
                                preference.saveID(id);
                                String key = map.get("key");
                                preference.save("id2", key);
                            }
                        }
                        // The retry re-checks both the cached ID and "id2". If the reply left
                        // "id2" empty, login fails instead of making another init request.
                        if (!Tools.isEmpty(getCachedID()) && !Tools.isEmpty(preference.getValue("id2"))) {
                            login(parasMap, safe, listener);
                        } else {
                            if (listener != null) {
                                listener.onLoginFailed(-1, "获取产品id失败");
                            }
                        }
                    } else {
                        if (listener != null) {
                            // A non-201 init reply fails the login with that reply's own code.
                            listener.onLoginFailed(response.getRetCode(), "获取产品id失败");
                        }
                    }
                }
            });
        }
    }

    /**
     * 安全校验服务器返回的token的正确性
     * @param token
     * @return true:token正确
     */
    public boolean parseToken(String token) {
        // Returns true whenever decryption and parsing throw nothing. A plaintext without "token="
        // still returns true and passes null to saveToken. Any exception, for example a string
        // that is not valid hex or a wrong key, returns false and leaves the stored token
        // unchanged.
        try {
            byte[] bKey = AES.toByte(preference.getValue("id2"));
            byte[] resultByte = AES.toByte(token);
            byte[] dsr = AES.decrypt(bKey, resultByte);
            String res = new String(dsr);
            HashMap<String, String> map = parseQuery(res);
            String token_ = map.get("token");
            preference.saveToken(token_);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 通知服务器端去掉token ,在登出时调用
     * @param listener
     * @return void
     */
    public void removeMobToken(final OnURSLogoutListener listener) {
        // If the token or the ID is empty, no request is sent and the listener is never called.
        String token = this.getCachedToken();
        String id = this.getCachedID();
        if (!Tools.isEmpty(token) && !Tools.isEmpty(id)) {
            RemoveTokenRequest request = new RemoveTokenRequest(token, id);
            request.StartRequest(new IResponseListener() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onRequestComplete(BaseResponse response) {
                    // Logout treats 200 as success, while the login and init replies above use
                    // 201.
                    if (response.getRetCode() == 200) {
                        if (listener != null) {
                            listener.onLogoutSuccess();
                        }
                    } else {
                        if (listener != null) {
                            listener.onLogoutFailed(response.getRetCode(), response.getRetDesc());
                        }
                    }
                }
            });
        }
    }

    /**
     * 解析字符串，把key value放到map中
     * @param query
     * @return HashMap<String,String>
     */
    private HashMap<String, String> parseQuery(String query) {
        // Splits on "&" and then on "=". For example, "a=1&b=&c" gives a→"1", b→"" and c→"",
        // because a missing value becomes "". A value that contains "=" keeps only its first part
        // ("k=x=y" gives k→"x"), and a repeated key keeps its last value. Empty input gives an
        // empty map.
        HashMap<String, String> map = new HashMap<String, String>();

        if (Tools.isEmpty(query)) {
            return map;
        }

        String[] args = query.split("&");

        for (int i = 0; i < args.length; i++) {
            String[] eqaivl = args[i].split("=");
            map.put(eqaivl[0], eqaivl.length > 1 ? eqaivl[1] : "");
        }
        return map;
    }

    /**
     * 加密
     * @param content
     * @return String
     */
    public String encrypt(String content) {

        // Encrypts the UTF-8 bytes of the content with the stored key and returns hex. Any
        // exception, including a null content, yields "" instead of throwing.
        String hexStr;
        try {
            byte[] bKey = AES.toByte(preference.getValue("id2"));
            byte[] bContent = content.getBytes("utf-8");
            byte[] aesResult = AES.encrypt(bKey, bContent);
            hexStr = AES.toHex(aesResult);
        } catch (Exception e) {
            hexStr = "";
            e.printStackTrace();
        }
        return hexStr;
    }

    /**
     * 解密
     * @param dst
     * @return String
     */
    public String decrypt(String dst) {
        // Mirrors encrypt, returning "" on any failure, so callers must handle an empty result.
        String res;
        try {
            byte[] bKey = AES.toByte(preference.getValue("id2"));
            byte[] bResultByte = AES.toByte(dst);
            byte[] dsr = AES.decrypt(bKey, bResultByte);
            res = new String(dsr);
        } catch (Exception e) {
            e.printStackTrace();
            res = "";
        }
        return res;
    }

    /**
     * 将msisdn，appKey，accessToken，timestamp提交给服务器，换取token
     * @param msisdn
     * @param appKey
     * @param accessToken
     * @param timestamp
     * @param listener
     */
    public void exchangeToken(String msisdn, String appKey, String accessToken, String timestamp, final OnURSLoginListener listener) {

        // The four values are sent as given; the reply is JSON, not the line format used by login.
        ExchageMobLoginTokenRequest request = new ExchageMobLoginTokenRequest(msisdn, appKey, accessToken, timestamp);
        request.StartRequest(new IResponseListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onRequestComplete(BaseResponse response) {
                // No body reaches the listener as -1. JSON errors, including a missing "result" or
                // "retDesc", reach it as -3.
                if (response.getOriginalString() != null) {
                    try {
                        JSONObject json = new JSONObject(response.getOriginalString());
                        int retCode = json.getInt("retCode");
                        if (retCode == 200) {
                            //AES 密文解密
                            String result = json.getString("result");
                            // When decryption fails, decrypt returns "", new JSONObject("")
                            // throws, and the catch below reports -3.
                            JSONObject jsonResult = new JSONObject(decrypt(result));
                            String username = jsonResult.getString("username");
                            String token = jsonResult.getString("token");
                            Log.i("zd", "urs exchangeToken() username = " + username);

                            //保存到本地
                            saveURSToken(token);
                            // The token was saved just before, so it is stored even when the
                            // listener is null.
                            if (listener != null) {
                                listener.onLoginSuccess(token, username, "");
                            }
                        } else {
                            // The description comes from "retDesc" in the JSON; if that field is
                            // missing, getString throws and -3 is reported instead.
                            if (listener != null)
                                listener.onLoginFailed(retCode, json.getString("retDesc"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (listener != null)
                            listener.onLoginFailed(-3, "json解析失败");
                    }
                } else {
                    if (listener != null)
                        listener.onLoginFailed(-1, null);
                }
            }
        });
    }

    /**
     * 通过accessToken和openid认证，获取网易通行证
     * @param accessToken
     * @param openid
     * @param listener
     */
    public void getAccessToken(String accessToken, String openid, final OnURSLoginListener listener) {
        // The reply is expected as lines: code, description, then a third line holding
        // "result=<hex>".
        GetAccessTokenRequest request = new GetAccessTokenRequest(accessToken, openid);
        request.StartRequest(new IResponseListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onRequestComplete(BaseResponse response) {
                if (response.getOriginalString() != null) {
                    Log.i("zd", " urs getAccessToken() : " + response.getOriginalString());

                    // Exactly three lines means a full reply, exactly two means code and message
                    // only, and anything else fails with -1.
                    String split[] = response.getOriginalString().split("\n");
                    if (split != null && split.length == 3) {
                        int retCode = Integer.parseInt(split[0]);
                        if (retCode == 201) {
                            // Takes everything after the first "result=" in the third line. For
                            // example, "x=1&result=AB12" gives "AB12".
                            String result = split[2].substring(split[2].indexOf("result=") + 7);
                            //AES 密文解密
                            result = decrypt(result);

                            // The plaintext must read "access_token=T&uid=U" with the token before
                            // the uid. For "access_token=abc&uid=42", tokenIndex is 0 and uidIndex
                            // is 16; since 0+13 ≤ 16 the check passes, the token is the text from
                            // 13 to 16 ("abc") and the uid is the text from 21 on ("42").
                            int uidIndex = result.indexOf("&uid=");
                            int tokenIndex = result.indexOf("access_token=");
                            if (uidIndex < 0 || tokenIndex < 0 || tokenIndex + 13 > uidIndex) {
                                if (listener != null)
                                    listener.onLoginFailed(-1, null);
                                return;
                            }
                            String uid = result.substring(uidIndex + 5);
                            String access_token = result.substring(tokenIndex + 13, uidIndex);
                            // The access token takes the token slot and the uid the username slot
                            // of onLoginSuccess; neither is saved to preference.
                            if (listener != null)
                                listener.onLoginSuccess(access_token, uid, "");
                        } else {
                            if (listener != null)
                                listener.onLoginFailed(retCode, split[1]);
                        }

                    } else if (split != null && split.length == 2) {
                        // A two-line reply is treated as a failure with the server's code and
                        // message.
                        if (listener != null)
                            listener.onLoginFailed(Integer.parseInt(split[0]), split[1]);
                    } else {
                        if (listener != null)
                            listener.onLoginFailed(-1, null);
                    }
                } else {
                    if (listener != null)
                        listener.onLoginFailed(-1, null);
                }
            }
        });
    }

    /**
     * 保存URS返回的用户 token
     * @param token
     */
    public void saveURSToken(String token) {
        // Called by exchangeToken after a successful exchange; callers can also use it to store a
        // token obtained elsewhere.
        preference.saveToken(token);
    }
}
